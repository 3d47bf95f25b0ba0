/*
 * Adapts a flow of series lists into a flow of one series by id. Each collect wraps its collector
 * in SeriesByIdMapCollector, so every upstream list yields one value.
 */
package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesByIdMapFlow(private val flow: Flow<List<Series>>, private val repository: ApiMediaRepository, private val id: String) : Flow<Series?> {
    override suspend fun collect(collector: FlowCollector<Series?>) {
        flow.collect(SeriesByIdMapCollector(collector, repository, id))
    }

}
