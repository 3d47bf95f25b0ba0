/*
 * Builds the home tab from a single uiState flow. While loading it shows only a spinner. Otherwise
 * it shows one lazy column holding the top bar, language chips, an optional featured hero, an
 * optional continue-watching strip and a run of titled series rows. Language chips, the hero's
 * watchlist button and continue-watching cards go through the view model. Series taps and the
 * hero's play button call onSeriesClick and onPlayClick directly.
 */
package com.example.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.example.R
import com.example.model.Genre
import com.example.model.Language
import com.example.model.Series
import com.example.model.WatchProgress
import com.example.ui.components.SeriesHorizontalRow
import com.example.ui.theme.darkBackground
import com.example.ui.theme.darkSurfaceElevated
import com.example.ui.theme.mainwalChipColors
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary

@Composable
fun HomeScreen(
    onSeriesClick: (Series) -> Unit,
    onPlayClick: (Series, String) -> Unit,
    onSearchClick: () -> Unit,
    viewModel: HomeViewModel = viewModel()
) {
    // Each new uiState rebuilds the whole screen from that one snapshot.
    val state by viewModel.uiState.collectAsState()
    // While loading, only the spinner is drawn, and the return skips everything below it, rows
    // included.
    if (state.isLoading) {
        Box(Modifier.fillMaxSize().background(darkBackground), Alignment.Center) {
            CircularProgressIndicator(color = mainwalGold)
        }
        return
    }
    // Pairs each row title with its list in a fixed order, then drops empty lists: if state.horror
    // is empty, no horror row appears. The titles also serve as item keys further down, so they
    // must be distinct.
    val rows = listOf(
        stringResource(R.string.home_trending) to state.trending,
        stringResource(R.string.home_new_releases) to state.newReleases,
        Genre.ROMANCE.displayName to state.romance,
        Genre.DRAMA.displayName to state.drama,
        Genre.COMEDY.displayName to state.comedy,
        Genre.THRILLER.displayName to state.thriller,
        Genre.CRIME.displayName to state.crime,
        Genre.HORROR.displayName to state.horror,
        Genre.FAMILY.displayName to state.family,
        "${Language.HINDI.displayName} Series" to state.hindi,
        "${Language.HARYANVI.displayName} Series" to state.haryanvi,
        "${Language.PUNJABI.displayName} Series" to state.punjabi
    ).filter { it.second.isNotEmpty() }

    LazyColumn(
        Modifier.fillMaxSize().background(darkBackground).testTag("home_list"),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        // The top bar is a list item, so it scrolls away with the content.
        item { HomeTopBar(onSearchClick) }
        item {
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    // The all-languages chip is selected when no filter is set; tapping it passes
                    // null, which clears the filter.
                    FilterChip(
                        selected = state.selectedLanguageFilter == null,
                        onClick = { viewModel.selectLanguage(null) },
                        label = ComposableSingletons.allLanguagesLabel,
                        colors = mainwalChipColors()
                    )
                }
                // One chip per Language entry, in declaration order. Exactly one chip is selected
                // when the filter is null or one of these entries, because every chip compares
                // against the single selectedLanguageFilter.
                items(Language.entries) { language ->
                    FilterChip(
                        selected = state.selectedLanguageFilter == language,
                        onClick = { viewModel.selectLanguage(language) },
                        label = { Text(language.displayName) },
                        colors = mainwalChipColors(),
                        modifier = Modifier.testTag("language_chip_${language.name}")
                    )
                }
            }
        }
        // The hero appears only when at least one series is featured, and it uses the first of
        // them. Its watchlist button calls toggleWatchlist with the hero's id on every tap.
        state.featured.firstOrNull()?.let { hero ->
            item { HeroSection(hero, onPlayClick, onAddToWatchlist = { viewModel.toggleWatchlist(hero.id) }) }
        }
        // The heading and the strip share one item, so they appear or vanish together.
        if (state.continueWatching.isNotEmpty()) {
            item {
                Text(
                    stringResource(R.string.home_continue_watching),
                    modifier = Modifier.padding(start = 16.dp, top = 14.dp, bottom = 6.dp),
                    style = MaterialTheme.typography.titleMedium,
                    color = textPrimary,
                    fontWeight = FontWeight.Bold
                )
                LazyRow(
                    Modifier.testTag("continue_row"),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Keyed by seriesId, so the list must hold at most one entry per series. Each
                    // card hands onPlayClick to the view model rather than calling it itself.
                    items(state.continueWatching, key = { it.seriesId }) { progress ->
                        ContinueWatchingCard(progress, onClick = { viewModel.playContinueWatching(progress, onPlayClick) })
                    }
                }
            }
        }
        // Each pair is destructured into its title and series list, and the title is the item key.
        items(rows, key = { it.first }) { (title, series) ->
            SeriesHorizontalRow(title = title, series = series, onSeriesClick = onSeriesClick)
        }
    }
}

@Composable
private fun HomeTopBar(onSearchClick: () -> Unit) {
    // Status bar padding keeps the bar clear of the system status bar, which the home list does
    // not pad for elsewhere.
    Row(
        Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take all the width left over, which pushes the label and the
        // search button to the end of the row.
        Text(
            stringResource(R.string.app_name),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge,
            color = mainwalGold,
            fontWeight = FontWeight.Black
        )
        Box(Modifier.clip(RoundedCornerShape(6.dp)).background(darkSurfaceElevated)) {
            ComposableSingletons.vipPassLabel()
        }
        IconButton(onClick = onSearchClick, content = ComposableSingletons.searchIcon)
    }
}

@Composable
private fun HeroSection(series: Series, onPlayClick: (Series, String) -> Unit, onAddToWatchlist: () -> Unit) {
    // The 320 dp height is applied before the 12 dp top padding, so the padding comes out of the
    // 320 dp and the content area is 308 dp tall.
    Box(Modifier.fillMaxWidth().height(320.dp).padding(top = 12.dp).testTag("home_hero")) {
        AsyncImage(
            model = series.bannerUrl,
            contentDescription = series.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize().background(darkSurfaceElevated)
        )
        // A gradient from transparent to the screen background, laid over the image, darkens its
        // lower part. This keeps the text readable and blends the hero into the list.
        Box(
            Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, darkBackground)))
        )
        Column(Modifier.align(Alignment.BottomStart).padding(16.dp)) {
            Box(Modifier.clip(RoundedCornerShape(4.dp)).background(Color(0xCC000000))) {
                ComposableSingletons.featuredLabel()
            }
            Spacer(Modifier.height(8.dp))
            Text(series.title, style = MaterialTheme.typography.headlineSmall, color = textPrimary, fontWeight = FontWeight.Black)
            Text(series.tagline, style = MaterialTheme.typography.bodyMedium, color = textSecondary)
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Plays the first episode. A series with no episodes falls back to an id built as
                // seriesId_ep_1, such as series_3_ep_1, which matches the demo data's id shape.
                Button(
                    onClick = { onPlayClick(series, series.episodes.firstOrNull()?.id ?: "${series.id}_ep_1") },
                    colors = ButtonDefaults.buttonColors(containerColor = mainwalGold, contentColor = Color.Black),
                    content = ComposableSingletons.watchNowButtonContent
                )
                OutlinedButton(
                    onClick = onAddToWatchlist,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = textPrimary),
                    content = ComposableSingletons.addWatchlistButtonContent
                )
            }
        }
    }
}

@Composable
private fun ContinueWatchingCard(progress: WatchProgress, onClick: () -> Unit) {
    Column(Modifier.width(150.dp).clickable(onClick = onClick).testTag("continue_${progress.seriesId}")) {
        // A fixed 150 by 90 dp frame crops the poster to a landscape shape.
        Box(Modifier.size(150.dp, 90.dp).clip(RoundedCornerShape(8.dp)).background(darkSurfaceElevated)) {
            AsyncImage(
                model = progress.seriesPosterUrl,
                contentDescription = progress.seriesTitle,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
        // The lambda form reads progressPercentage at the time the bar is drawn.
        LinearProgressIndicator(
            progress = { progress.progressPercentage },
            modifier = Modifier.fillMaxWidth().height(3.dp),
            color = mainwalGold,
            trackColor = darkSurfaceElevated
        )
        // The series title and episode title each keep to one line with an ellipsis, so cards stay
        // the same height.
        Text(progress.seriesTitle, color = textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(progress.episodeTitle, color = textSecondary, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
