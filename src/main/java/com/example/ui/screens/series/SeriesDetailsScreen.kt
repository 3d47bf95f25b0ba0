/*
 * Shows one series. The screen collects the series and its watchlist flag from the view model and
 * shows a spinner until the series arrives. After that it builds one lazy list with three parts: a
 * banner header with back and share buttons, a block of facts with play and watchlist buttons, and
 * one row per episode. The episode rows are drawn by an item renderer that is built once per
 * series and play callback and then called with each index. EpisodeListItem draws a single episode
 * row, and its test tag is what the tests use to find episodes.
 */
package com.example.ui.screens.series

import android.content.Intent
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.example.R
import com.example.model.Episode
import com.example.model.Series
import com.example.ui.theme.darkBackground
import com.example.ui.theme.darkSurfaceElevated
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary
import com.example.ui.theme.textTertiary

@Composable
fun SeriesDetailsScreen(
    seriesId: String,
    onBack: () -> Unit,
    onPlayClick: (Series, String) -> Unit,
    viewModel: SeriesDetailsViewModel = viewModel(factory = SeriesDetailsViewModel.provideFactory(seriesId))
) {
    // Both flows are collected as Compose state, so a new series or a watchlist toggle recomposes
    // the screen.
    val series by viewModel.series.collectAsState()
    val isInWatchlist by viewModel.isInWatchlist.collectAsState()
    // Delegated properties cannot be smart-cast, so the series is copied into a local value; after
    // the null check below, the rest of the body can use it as non-null.
    val current = series
    // A null series is treated as still loading. The early return means nothing below this point
    // runs until the view model emits a series.
    if (current == null) {
        Box(Modifier.fillMaxSize().background(darkBackground), Alignment.Center) {
            CircularProgressIndicator(color = mainwalGold)
        }
        return
    }
    // The context and the chooser title are read here, during composition, because the share click
    // lambda runs outside composition and cannot call stringResource or read LocalContext.
    val context = LocalContext.current
    val shareTitle = stringResource(R.string.series_share)
    // Keyed on both the series and the play callback, so the episode renderer is rebuilt only when
    // one of them changes, not on every recomposition.
    val episodeContent = remember(current, onPlayClick) { EpisodeItemContent(current.episodes, onPlayClick, current) }

    LazyColumn(Modifier.fillMaxSize().background(darkBackground).testTag("series_details"), contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            Box(Modifier.fillMaxWidth().height(260.dp)) {
                AsyncImage(
                    model = current.bannerUrl,
                    contentDescription = current.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize().background(darkSurfaceElevated)
                )
                // The gradient is drawn over the banner and ends in the page background colour, so
                // the image fades into the list below it.
                Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0x66000000), darkBackground))))
                Row(Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp)) {
                    IconButton(onClick = onBack, content = ComposableSingletonsSeriesDetailsScreen.backIcon)
                    // The weighted spacer takes all free width, which pushes the share button to
                    // the far end of the row from the back button.
                    Spacer(Modifier.weight(1f))
                    // Sharing builds a plain-text SEND intent and wraps it in a system chooser.
                    // The tests read that chooser back and check its inner SEND intent.
                    IconButton(onClick = {
                        val send = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, current.title)
                            // For example, a title "T" with tagline "G" gives the text "Watch T:
                            // G".
                            putExtra(Intent.EXTRA_TEXT, "Watch ${current.title}: ${current.tagline}")
                        }
                        context.startActivity(Intent.createChooser(send, shareTitle))
                    }, content = ComposableSingletonsSeriesDetailsScreen.shareIcon)
                }
            }
        }
        item {
            Column(Modifier.padding(horizontal = 16.dp)) {
                Text(current.title, style = MaterialTheme.typography.headlineSmall, color = textPrimary, fontWeight = FontWeight.Black)
                Spacer(Modifier.height(6.dp))
                // Genres are joined by bullets, followed by the language and the rating. Genres
                // Thriller and Suspense in Hindi rated 4.8 give "Thriller • Suspense • Hindi • ★
                // 4.8", the exact text the details test looks for.
                Text(
                    "${current.genres.joinToString(" • ") { it.displayName }} • ${current.language.displayName} • ★ ${current.rating}",
                    color = textSecondary,
                    fontSize = 12.sp
                )
                // The count comes from totalEpisodes, not from the size of the loaded episode
                // list, so the two can differ.
                Text(stringResource(R.string.series_episodes_count, current.totalEpisodes), color = mainwalGold, fontSize = 12.sp)
                Spacer(Modifier.height(10.dp))
                Text(current.synopsis, color = textSecondary, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(14.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Play opens the first episode in list order. If the list is empty, it builds
                    // an id from the series id instead, so series_4 falls back to "series_4_ep_1".
                    Button(
                        onClick = { onPlayClick(current, current.episodes.firstOrNull()?.id ?: "${current.id}_ep_1") },
                        colors = ButtonDefaults.buttonColors(containerColor = mainwalGold, contentColor = Color.Black),
                        content = ComposableSingletonsSeriesDetailsScreen.playEpisodeButtonContent
                    )
                    // The click goes straight to the view model. The icon and label below switch
                    // on the collected isInWatchlist flag, so the button changes only after the
                    // view model's flow emits the new value.
                    OutlinedButton(
                        onClick = viewModel::toggleWatchlist,
                        modifier = Modifier.testTag("details_watchlist_toggle"),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = textPrimary)
                    ) {
                        Icon(if (isInWatchlist) Icons.Default.Check else Icons.Default.Add, null, tint = mainwalGold, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(4.dp))
                        Text(if (isInWatchlist) "In Watchlist" else "Add to Watchlist")
                    }
                }
                Spacer(Modifier.height(18.dp))
                Text("Episodes", style = MaterialTheme.typography.titleMedium, color = textPrimary, fontWeight = FontWeight.Bold)
            }
        }
        // Each episode row is keyed by its episode id, and a lazy list requires its keys to be
        // unique, so two episodes with the same id are not allowed here. Every row gets the same
        // null content type.
        items(
            count = current.episodes.size,
            key = ItemKeyLambda({ (it as Episode).id }, current.episodes),
            contentType = ItemContentTypeLambda(NullContentTypeLambda, current.episodes)
        ) { index -> episodeContent(this, index) }
    }
}

/**
 * Draws one tappable episode row. The caller decides what a tap does and may pass a modifier,
 * which this row extends.
 */
@Composable
fun EpisodeListItem(episode: Episode, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Modifier order matters here. Clipping comes before the background and the click, so both
    // follow the rounded shape. Padding comes after clickable, so the padded area is also
    // tappable. The test tag "episode_<id>" is what the tests scroll to and click.
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(darkSurfaceElevated)
            .clickable(onClick = onClick).padding(8.dp).testTag("episode_${episode.id}"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = episode.thumbnailUrl,
            contentDescription = episode.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(96.dp, 60.dp).clip(RoundedCornerShape(6.dp)).background(darkBackground)
        )
        Spacer(Modifier.width(10.dp))
        // The text column takes the width left over after the fixed-size thumbnail.
        Column(Modifier.weight(1f)) {
            Text("Episode ${episode.episodeNumber}", color = textTertiary, fontSize = 11.sp)
            Text(episode.title, color = textPrimary, fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(episode.durationFormatted, color = textSecondary, fontSize = 11.sp)
                Spacer(Modifier.width(8.dp))
                // Premium episodes get the premium badge in gold, and all other episodes get the
                // free badge in secondary text colour.
                Text(
                    stringResource(if (episode.isPremium) R.string.badge_premium else R.string.badge_free),
                    color = if (episode.isPremium) mainwalGold else textSecondary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.width(8.dp))
                Icon(Icons.Default.Favorite, null, tint = Color(0xFFE53935), modifier = Modifier.size(12.dp))
                // The leading space separates the like count from the heart icon without needing a
                // spacer.
                Text(" ${episode.likesCount}", color = textSecondary, fontSize = 11.sp)
            }
        }
    }
}
