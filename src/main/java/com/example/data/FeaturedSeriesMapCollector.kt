package com.example.data

import com.example.model.Series

import kotlinx.coroutines.flow.FlowCollector

class FeaturedSeriesMapCollector(
    private val collector: FlowCollector<List<Series>>
) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        val featured = value.filter { it.isFeatured }
        // Without any featured series, the first three are used instead
        val result = if (featured.isEmpty()) value.take(3) else featured
        collector.emit(result)
    }
}
