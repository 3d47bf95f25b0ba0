package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.FlowCollector

class WatchlistMapCollector(private val collector: FlowCollector<List<Series>>, private val repository: ApiMediaRepository) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        // Watchlist ids are read once per emission; later id changes only apply on the next list.
        val wlIds = repository._watchlistIds.value
        collector.emit(value.filter { wlIds.contains(it.id) })
    }

}
