package com.example.data

import android.util.Log

/**
 * Mirrors a watchlist change to the remote API; failures are only logged.
 */
internal suspend fun ApiMediaRepository.toggleWatchlistSync(willAdd: Boolean, seriesId: String) {
    // Exceptions are swallowed, so the local toggle stands even when the remote call fails.
    try {
        if (willAdd) {
            apiService.addToWatchlist(mapOf("series_id" to seriesId))
        } else {
            apiService.removeFromWatchlist(seriesId)
        }
    } catch (e: Exception) {
        Log.i(tag, "Remote watchlist sync deferred: ${e.message}")
    }
}
