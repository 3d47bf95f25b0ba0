/*
 * Maps a watch-history record parsed from JSON, which holds positions in seconds and optional
 * nested series and episode objects, to the WatchProgress domain model, with placeholders when the
 * nested objects are absent.
 */
package com.example.network.dto

import com.example.model.WatchProgress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatchHistoryItemDto(
    @Json(name = "id") val id: String,
    @Json(name = "series_id") val seriesId: String,
    @Json(name = "episode_id") val episodeId: String,
    @Json(name = "last_position") val lastPosition: Int = 0,
    @Json(name = "duration") val duration: Int = 0,
    @Json(name = "series") val series: SeriesDto? = null,
    @Json(name = "episode") val episode: EpisodeDto? = null
) {
    /**
     * Seconds become milliseconds through Long arithmetic, so large Int values do not overflow:
     * lastPosition 45 gives 45000 ms, duration 90 gives 90000 ms, and a duration of 0 or below
     * falls back to 120000 ms.
     */
    fun toDomain(): WatchProgress {
        return WatchProgress(
            seriesId = seriesId,
            seriesTitle = series?.title ?: "Micro Drama",
            seriesPosterUrl = series?.posterUrl ?: "",
            lastEpisodeId = episodeId,
            lastEpisodeNumber = episode?.episodeNumber ?: 1,
            episodeTitle = episode?.title ?: "Episode 1",
            playbackPositionMs = lastPosition * 1000L,
            durationMs = if (duration > 0) duration * 1000L else 120_000L
        )
    }
}
