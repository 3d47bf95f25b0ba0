package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class WatchlistMapFlow(private val flow: Flow<List<Series>>, private val repository: ApiMediaRepository) : Flow<List<Series>> {
    override suspend fun collect(collector: FlowCollector<List<Series>>) {
        // Watchlist membership is checked on each upstream emission and whenever the watchlist
        // itself changes.
        combine(flow, repository._watchlistIds) { list, _ -> list }.collect(WatchlistMapCollector(collector, repository))
    }

}
