/*
 * Narrows each emitted series list to flagged new releases, or to its last six when none are
 * flagged.
 */
package com.example.data

import com.example.model.Series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewReleasesMapFlow(
    private val flow: Flow<List<Series>>
) : Flow<List<Series>> {
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        flow.collect(NewReleasesMapCollector(collector))
    }
}
