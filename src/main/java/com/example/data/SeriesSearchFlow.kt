package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Projects a catalog snapshot stream into episode-aware search results.
 */
class SeriesSearchFlow(
    private val upstream: Flow<List<Series>>,
    private val query: String
) : Flow<List<Series>> {
    /**
     * Wraps the collector per collection, so each collector filters independently with the same
     * fixed query.
     */
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        upstream.collect(SeriesSearchCollector(collector, query))
    }
}
