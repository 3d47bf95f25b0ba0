package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Projects whether a series id exists in the current watchlist snapshot.
 */
class SeriesInWatchlistFlow(
    private val upstream: Flow<List<Series>>,
    private val seriesId: String
) : Flow<Boolean> {
    /**
     * Each upstream snapshot is mapped by SeriesInWatchlistCollector, so collection is cold and
     * restarts upstream for every collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SeriesInWatchlistCollector(collector, seriesId))
    }
}
