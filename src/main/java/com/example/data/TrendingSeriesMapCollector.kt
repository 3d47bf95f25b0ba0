package com.example.data

import com.example.model.Series
import kotlinx.coroutines.flow.FlowCollector

class TrendingSeriesMapCollector(private val collector: FlowCollector<List<Series>>) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        // With six series and none trending, emits the second through sixth; an empty list stays
        // empty.
        val trending = value.filter { it.isTrending }
        // Without any trending series, fall back to up to five series after the first one.
        collector.emit(if (trending.isEmpty()) value.drop(1).take(5) else trending)
    }

}
