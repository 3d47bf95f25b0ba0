package com.example.data

import com.example.model.Series

import kotlinx.coroutines.flow.FlowCollector

class NewReleasesMapCollector(
    private val collector: FlowCollector<List<Series>>
) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        val newReleases = value.filter { it.isNewRelease }
        // Without any flagged new releases, the last six series are used instead
        val result = if (newReleases.isEmpty()) value.takeLast(6) else newReleases
        collector.emit(result)
    }
}
