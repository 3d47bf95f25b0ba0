/*
 * Holds one episode's display and playback data, tied to its series through seriesId.
 */
package com.example.model

/**
 * By default the intro spans 0 to 6000 ms, the first six seconds, and durationFormatted is stored
 * as given rather than derived from durationSeconds.
 */
data class Episode(
    val id: String,
    val seriesId: String,
    val episodeNumber: Int,
    val title: String,
    val synopsis: String,
    val durationSeconds: Int,
    val durationFormatted: String,
    val videoUrl: String,
    val thumbnailUrl: String,
    val isPremium: Boolean,
    val likesCount: Long = 12400L,
    val isLiked: Boolean = false,
    val introStartMs: Long = 0L,
    val introEndMs: Long = 6000L
)
