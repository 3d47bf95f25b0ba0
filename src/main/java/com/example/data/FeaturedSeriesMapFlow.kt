/*
 * Narrows each emitted series list to the featured ones, or to its first three when none are
 * featured.
 */
package com.example.data

import com.example.model.Series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeaturedSeriesMapFlow(
    private val flow: Flow<List<Series>>
) : Flow<List<Series>> {
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        flow.collect(FeaturedSeriesMapCollector(collector))
    }
}
