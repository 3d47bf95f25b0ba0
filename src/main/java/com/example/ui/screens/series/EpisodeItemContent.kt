/*
 * Renders one episode row of a lazy list. Given an index, it takes the episode from items and
 * shows an EpisodeListItem. A click on that item calls onPlayEpisode with the series and the
 * episode's id.
 */
package com.example.ui.screens.series

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.model.Episode
import com.example.model.Series

internal class EpisodeItemContent(
    private val items: List<Episode>,
    private val onPlayEpisode: Function2<Series, String, Unit>,
    private val series: Series
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items; get throws IndexOutOfBoundsException otherwise.
        val episode = items.get(index)
        // Click handler is kept across recompositions while its inputs stay the same.
        val onClick = remember(onPlayEpisode, series, episode) {
            { onPlayEpisode(series, episode.id) }
        }
        // With 5dp vertical padding on each row, two adjacent rows end up 10dp apart.
        EpisodeListItem(
            episode = episode,
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 5.dp)
        )
    }

}
