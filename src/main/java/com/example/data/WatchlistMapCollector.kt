package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.FlowCollector

class WatchlistMapCollector(private val collector: FlowCollector<List<Series>>, private val repository: ApiMediaRepository) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        // Watchlist ids are read on each emission, which WatchlistMapFlow also makes on id changes.
        val wlIds = repository._watchlistIds.value
        collector.emit(value.filter { wlIds.contains(it.id) })
    }

}
