package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchlistMapFlow(private val flow: Flow<List<Series>>, private val repository: ApiMediaRepository) : Flow<List<Series>> {
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        // Watchlist membership is checked on each upstream emission, not when the watchlist itself
        // changes.
        flow.collect(WatchlistMapCollector(collector, repository))
    }

}
