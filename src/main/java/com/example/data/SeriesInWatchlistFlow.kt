package com.example.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Projects whether a series id exists in the current watchlist snapshot.
 */
class SeriesInWatchlistFlow(
    private val upstream: Flow<Set<String>>,
    private val seriesId: String
) : Flow<Boolean> {
    /**
     * Each upstream id set is mapped by SeriesInWatchlistMapCollector, so collection is cold and
     * restarts upstream for every collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SeriesInWatchlistMapCollector(collector, seriesId))
    }
}
