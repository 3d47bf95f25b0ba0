/*
 * Turns each emitted set of ids into one boolean, true only when the set contains the series id.
 */
package com.example.data

import kotlinx.coroutines.flow.FlowCollector

class SeriesInWatchlistMapCollector(private val collector: FlowCollector<Boolean>, private val seriesId: String) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        collector.emit(value.contains(seriesId))
    }

}
