/*
 * Copies ExoPlayer events into Compose state holders that the player UI reads: buffering flag,
 * duration, playing flag and error text. When playback ends it also animates the shared pager one
 * page forward in the given coroutine scope, unless the current page is the last index of
 * episodes.
 */
package com.example.ui.screens.player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.example.model.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerListener(
    private val exoPlayer: ExoPlayer,
    private val pagerState: PagerState,
    private val episodes: List<Episode>,
    private val coroutineScope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val durationMs: MutableLongState,
    private val isPlaying: MutableState<Boolean>,
    private val playbackError: MutableState<String>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Loading is true only while buffering; every other state, including READY, ENDED and
        // IDLE, clears it.
        isLoading.value = playbackState == Player.STATE_BUFFERING
        when (playbackState) {
            Player.STATE_READY -> {
                // Stores at least 1 ms, so an unknown duration (ExoPlayer reports C.TIME_UNSET, a
                // negative value) becomes 1 rather than negative.
                durationMs.value = exoPlayer.duration.coerceAtLeast(1L)
            }
            Player.STATE_ENDED -> {
                // Advance to the next episode when the current one finishes, unless it is the last.
                if (pagerState.currentPage < episodes.size - 1) {
                    // animateScrollToPage suspends, and this callback is not a suspend function,
                    // so the scroll needs its own coroutine.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onIsPlayingChanged(isPlayingState: Boolean) {
        isPlaying.value = isPlayingState
    }

    override fun onPlayerError(error: PlaybackException) {
        // Clearing loading here stops a buffering state from outliving the failure.
        isLoading.value = false
        playbackError.value =
            "Playback error: ${error.errorCodeName}. Tap to retry."
    }
}
