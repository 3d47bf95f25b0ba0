/*
 * Maps each emitted series list to the episode matching both ids, emitting null when either the
 * series, even after the repository fallback, or the episode is missing.
 */
package com.example.data

import com.example.model.Episode
import com.example.model.Series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EpisodeMapFlow(
    private val flow: Flow<List<Series>>,
    private val repository: ApiMediaRepository,
    private val seriesId: String,
    private val episodeId: String
) : Flow<Episode?> {
    override suspend fun collect(collector: FlowCollector<Episode?>) {
        // Each collect call collects upstream anew.
        flow.collect(
            EpisodeMapCollector(
                collector = collector,
                repository = repository,
                seriesId = seriesId,
                episodeId = episodeId
            )
        )
    }
}
