/*
 * Draws the saved-series screen from the view model's watchlist state: a header with a count of
 * saved series, then either an empty-state panel or a lazily built list of cards. WatchlistScreen
 * collects the watchlist once and recomposes on each new list, so the header count and the choice
 * between branches always come from the same snapshot. WatchlistItemCard is a stateless row that
 * shows one series and reports card, play and remove taps through its three callbacks, leaving any
 * state change to whoever supplies them. Navigation stays with the caller through the screen's
 * click lambdas.
 */
package com.example.ui.screens.watchlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkRemove
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.example.R
import com.example.model.Series
import com.example.ui.theme.darkBackground
import com.example.ui.theme.darkSurface
import com.example.ui.theme.darkSurfaceElevated
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary
import com.example.ui.theme.textTertiary

/**
 * The default view model comes from viewModel(), so it is scoped to the nearest
 * ViewModelStoreOwner and survives recomposition and configuration changes; callers can pass their
 * own instance instead, for example in tests.
 */
@Composable
fun WatchlistScreen(
    onSeriesClick: (Series) -> Unit,
    onPlayClick: (Series, String) -> Unit,
    onExploreClick: () -> Unit,
    model: WatchlistViewModel = viewModel()
) {
    // collectAsState() with no initial value only compiles against a StateFlow, so the first frame
    // already holds the current list, and every later emission recomposes this screen.
    val watchlist by model.watchlist.collectAsState()

    Column(
        Modifier
            .fillMaxSize()
            .background(darkBackground)
            .statusBarsPadding()
            .testTag("watchlist_screen"),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Top header
        Row(
            Modifier.fillMaxWidth().padding(vertical = 12.dp, horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 36dp circular badge with a 1dp gold ring holds the 20dp bookmark icon; the icon
            // has a null content description, so accessibility services skip it.
            Box(
                Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(darkSurfaceElevated)
                    .border(1.dp, mainwalGold, CircleShape),
                Alignment.Center
            ) {
                Icon(Icons.Default.Bookmark, null, tint = mainwalGold, modifier = Modifier.size(20.dp))
            }
            Spacer(Modifier.width(10.dp))
            Column {
                // Kotlin's uppercase() is locale-invariant, so the translated title is capitalised
                // the same way on every device locale.
                Text(
                    text = stringResource(R.string.watchlist_title).uppercase(),
                    style = MaterialTheme.typography.titleMedium.copy(color = textPrimary, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
                )
                // The count is read from the same collected list, so a list of 3 shows "3 saved
                // series"; it is built in code rather than from a string resource.
                Text(
                    text = "${watchlist.size} saved series",
                    style = MaterialTheme.typography.labelSmall.copy(color = mainwalGold, fontSize = 11.sp)
                )
            }
        }

        // An empty list replaces the whole list area with a centred explanation and a button that
        // hands control to onExploreClick.
        if (watchlist.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(32.dp), Alignment.Center) {
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        Modifier
                            .size(72.dp)
                            .clip(CircleShape)
                            .background(darkSurfaceElevated)
                            .border(1.dp, Color(0xFF2C283E), CircleShape),
                        Alignment.Center
                    ) {
                        Icon(Icons.Default.BookmarkRemove, null, tint = mainwalGold, modifier = Modifier.size(36.dp))
                    }
                    Spacer(Modifier.height(18.dp))
                    Text(stringResource(R.string.watchlist_empty_title), style = MaterialTheme.typography.titleMedium.copy(color = textPrimary, fontWeight = FontWeight.Bold), textAlign = TextAlign.Center)
                    Spacer(Modifier.height(8.dp))
                    Text(stringResource(R.string.watchlist_empty_desc), style = MaterialTheme.typography.bodySmall.copy(color = textSecondary, lineHeight = 20.sp), textAlign = TextAlign.Center)
                    Spacer(Modifier.height(24.dp))
                    Button(
                        onClick = onExploreClick,
                        modifier = Modifier.testTag("watchlist_browse_button"),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = mainwalGold, contentColor = Color.Black)
                    ) {
                        Text("Browse Library", fontWeight = FontWeight.Bold)
                    }
                }
            }
        } else {
            // The 90dp bottom content padding lets the last card scroll that far above the bottom
            // edge, and spacedBy(12.dp) adds gaps only between cards.
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 90.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The item content is built once per list and then called with the item scope and
                // the row index for each visible row.
                val itemContent = WatchlistItemContent(watchlist, onSeriesClick, onPlayClick, model)
                // The key lambda casts each element to Series and uses its id, so every element
                // must be a Series and ids must be unique, because LazyColumn rejects duplicate
                // keys; stable keys keep row state tied to a series when the list reorders.
                items(
                    count = watchlist.size,
                    key = ItemKeyLookup({ (it as Series).id }, watchlist),
                    contentType = ItemContentTypeLookup(NullContentType, watchlist)
                ) { index -> itemContent(this, index) }
            }
        }
    }
}

/**
 * A full-width card whose whole surface is clickable; the Play and remove buttons take their own
 * taps, so pressing them does not also fire onClick.
 */
@Composable
fun WatchlistItemCard(
    series: Series,
    onClick: () -> Unit,
    onPlayClick: () -> Unit,
    onRemoveClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag("watchlist_card_${series.id}"),
        shape = RoundedCornerShape(14.dp),
        color = darkSurfaceElevated,
        border = BorderStroke(1.dp, darkSurfaceElevated)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // Poster
            Box(
                Modifier
                    .size(width = 75.dp, height = 105.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(darkSurface),
                Alignment.TopStart
            ) {
                // Coil loads the poster with a crossfade and crops it to fill the 75 by 105dp box;
                // until an image is drawn, or if loading fails, the box's darkSurface background
                // shows through the rounded clip.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(series.posterUrl).crossfade(true).build(),
                    contentDescription = series.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
            
            Spacer(Modifier.width(12.dp))
            
            // weight(1f) gives this column the width left after the 75dp poster, the 12dp spacer
            // and the remove button, so long titles and genre lists are cut off with an ellipsis
            // instead of pushing the button off the card.
            Column(Modifier.weight(1f)) {
                Text(series.title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium.copy(color = textPrimary, fontWeight = FontWeight.Bold))
                Spacer(Modifier.height(3.dp))
                // Genre display names are joined with a bullet, so genres named A and B show "A •
                // B", and an empty genre list shows an empty line.
                Text(series.genres.joinToString(" • ") { it.displayName }, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall.copy(color = textSecondary, fontSize = 11.sp))
                Spacer(Modifier.height(4.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(series.language.displayName, color = mainwalGold, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    Text(" • ", color = textTertiary, fontSize = 10.sp)
                    // totalEpisodes is printed as is, so a value of 12 reads "12 Episodes".
                    Text("${series.totalEpisodes} Episodes", color = textTertiary, fontSize = 11.sp)
                }
                
                Spacer(Modifier.height(8.dp))
                
                // The Play button is held to 32dp high with slim padding so it fits inside the
                // 105dp poster height next to the text above it.
                Button(
                    onClick = onPlayClick,
                    modifier = Modifier.height(32.dp),
                    shape = RoundedCornerShape(8.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = mainwalGold, contentColor = Color.Black)
                ) {
                    Text("PLAY", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
            
            // The remove button shows a filled bookmark to mark the series as saved; tapping it
            // only calls onRemoveClick, and the test tag carries the series id so tests can target
            // it.
            IconButton(onClick = onRemoveClick, modifier = Modifier.testTag("watchlist_remove_${series.id}")) {
                Icon(Icons.Default.Bookmark, null, tint = mainwalGold, modifier = Modifier.size(20.dp))
            }
        }
    }
}
