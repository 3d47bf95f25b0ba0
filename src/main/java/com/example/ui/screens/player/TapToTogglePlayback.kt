/*
 * Tap handler that pauses ExoPlayer if it is playing and plays it otherwise, then flashes a
 * play/pause indicator flag. invoke suspends inside detectTapGestures, so it keeps handling taps
 * for as long as the pointer scope stays active.
 */
package com.example.ui.screens.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TapToTogglePlayback(
    private val exoPlayer: ExoPlayer,
    private val coroutineScope: CoroutineScope,
    private val showPlayPauseIndicator: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = {
                if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play()
                // Show the play/pause indicator briefly, then hide it.
                showPlayPauseIndicator.value = true
                coroutineScope.launch {
                    // Each tap starts its own hide job: with taps 500 ms apart, the first job
                    // hides the indicator 400 ms after the second tap.
                    delay(900)
                    showPlayPauseIndicator.value = false
                }
            },
        )
    }
}
