/*
 * Sends one WatchProgress snapshot to the remote watch-history endpoint as a map of series,
 * episode, position and duration, using the repository's apiService and tag.
 */
package com.example.data

import android.util.Log
import com.example.model.WatchProgress

internal suspend fun ApiMediaRepository.syncWatchProgress(progress: WatchProgress) {
    try {
        // Positions are sent to the remote API in whole seconds; failures are only logged.
        val positionSec = (progress.playbackPositionMs / 1000L).toInt()
        // Integer division truncates, so 90999 ms becomes 90 s, and the Long result is then
        // narrowed to Int.
        val durationSec = (progress.durationMs / 1000L).toInt()
        apiService.updateWatchHistory(
            mapOf(
                "series_id" to progress.seriesId,
                "episode_id" to progress.lastEpisodeId,
                "last_position" to positionSec,
                "duration" to durationSec
            )
        )
    } catch (e: Exception) {
        Log.i(tag, "Remote watch history sync deferred: ${e.message}")
    }
}
