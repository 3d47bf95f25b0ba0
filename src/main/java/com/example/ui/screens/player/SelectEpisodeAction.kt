/*
 * Click handler that jumps the pager straight to the chosen episode's list position and closes the
 * episodes sheet; an episode missing from the list does nothing.
 */
package com.example.ui.screens.player

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.example.model.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectEpisodeAction(
    private val episodes: List<Episode>,
    private val episode: Episode,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val showEpisodesSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // indexOf compares with equals and returns the first match, or -1 when absent.
        val index = episodes.indexOf(episode)
        if (index >= 0) {
            coroutineScope.launch {
                pagerState.scrollToPage(index)
            }
            // The sheet closes at once, without waiting for the launched scroll.
            showEpisodesSheet.value = false
        }
    }
}
