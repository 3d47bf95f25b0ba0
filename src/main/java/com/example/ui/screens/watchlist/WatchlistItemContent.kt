/*
 * Draws the watchlist card for one list index and routes its card, play and remove clicks to the
 * given callbacks and the view model.
 */
package com.example.ui.screens.watchlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.model.Series

class WatchlistItemContent(
    private val items: List<Series>,
    private val onSeriesClick: (Series) -> Unit,
    private val onPlayClick: (Series, String) -> Unit,
    private val viewModel: WatchlistViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val series = items[index]
        // Play passes the first episode's id, or "<series id>_ep_1" if the series has no episodes,
        // so id "s9" gives "s9_ep_1".
        WatchlistItemCard(
            series = series,
            onClick = { onSeriesClick(series) },
            onPlayClick = {
                onPlayClick(series, series.episodes.firstOrNull()?.id ?: "${series.id}_ep_1")
            },
            onRemoveClick = { viewModel.removeFromWatchlist(series.id) },
        )
    }
}
