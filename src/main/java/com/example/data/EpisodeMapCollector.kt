package com.example.data

import com.example.model.Episode
import com.example.model.Series

import kotlinx.coroutines.flow.FlowCollector

class EpisodeMapCollector(
    private val collector: FlowCollector<Episode?>,
    private val repository: ApiMediaRepository,
    private val seriesId: String,
    private val episodeId: String
) : FlowCollector<List<Series>> {
    override suspend fun emit(value: List<Series>) {
        // Series missing from the emitted list are looked up through the repository's fallback
        val series = value.find { it.id == seriesId } ?: repository.fallbackFindSeries(seriesId)
        // A null series or no matching episode id yields null rather than skipping the emission.
        val episode = series?.episodes?.find { it.id == episodeId }
        // Exactly one value is emitted downstream for every list received, so updates stay in step
        // with the source.
        collector.emit(episode)
    }
}
