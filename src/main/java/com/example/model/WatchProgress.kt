/*
 * Records a viewer's position in a series' last episode, timestamped when the record is created.
 */
package com.example.model

data class WatchProgress(
    val seriesId: String,
    val seriesTitle: String,
    val seriesPosterUrl: String,
    val lastEpisodeId: String,
    val lastEpisodeNumber: Int,
    val episodeTitle: String,
    val playbackPositionMs: Long,
    val durationMs: Long,
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Clamped to 0..1, so 30000 of 60000 ms gives 0.5; a zero or negative duration yields 0 rather
     * than dividing.
     */
    val progressPercentage: Float
        get() = if (durationMs > 0) (playbackPositionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
}
