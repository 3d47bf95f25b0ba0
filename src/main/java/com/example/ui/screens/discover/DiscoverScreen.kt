/*
 * Shows the whole catalogue, taken from the view model's allSeries state, as a three-column grid
 * of posters under a heading. Each cell reports its series on tap, and trending series carry a
 * corner badge. The grid recomposes whenever the state flow emits a new list.
 */
package com.example.ui.screens.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.example.model.Series
import com.example.ui.theme.darkBackground
import com.example.ui.theme.darkSurfaceElevated
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary

@Composable
fun DiscoverScreen(onSeriesClick: (Series) -> Unit, viewModel: DiscoverViewModel = viewModel()) {
    // collectAsState with no initial value reads the current value of a state flow, so the grid
    // has data on its first frame.
    val allSeries by viewModel.allSeries.collectAsState()
    Column(Modifier.fillMaxSize().background(darkBackground).statusBarsPadding()) {
        Text(
            "Discover",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleLarge,
            color = textPrimary,
            fontWeight = FontWeight.Black
        )
        // Fixed(3) splits the width into three equal columns after the 12 dp side padding and two
        // 10 dp gaps. On a 360 dp width, each column is (360 - 24 - 20) / 3, about 105 dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize().testTag("discover_grid"),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Keys are series ids, so they must be unique within the list; they let the grid keep
            // each cell's state when the list changes.
            items(allSeries, key = { it.id }) { series ->
                Column(Modifier.clickable { onSeriesClick(series) }.testTag("discover_${series.id}")) {
                    // An aspect ratio of 0.7 makes the height equal the width divided by 0.7: a
                    // cell 105 dp wide is 150 dp tall.
                    Box(Modifier.fillMaxWidth().aspectRatio(0.7f).clip(RoundedCornerShape(8.dp)).background(darkSurfaceElevated)) {
                        AsyncImage(
                            model = series.posterUrl,
                            contentDescription = series.title,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize()
                        )
                        // Only trending series get the badge, which is aligned to the poster's
                        // top-end corner over the image.
                        if (series.isTrending) {
                            Box(
                                Modifier.align(Alignment.TopEnd).padding(4.dp).clip(RoundedCornerShape(4.dp))
                                    .background(Color(0xFFD32F2F)).testTag("hot_${series.id}")
                            ) {
                                ComposableSingletons.hotBadge()
                            }
                        }
                    }
                    Text(series.title, color = textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // The language's display name sits under the title in the accent colour.
                    Text(series.language.displayName, color = mainwalGold, fontSize = 10.sp)
                }
            }
        }
    }
}
