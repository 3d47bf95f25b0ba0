/*
 * Draws one poster card at a fixed 110 dp width: a cropped image with rounded corners, a one-line
 * title and a star rating, with the whole card clickable. A second overload takes a Composer and
 * change flags. It invokes the composable card through a cast lambda, for callers that hold those
 * values instead of a composable scope.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.model.Series
import com.example.ui.theme.darkSurfaceElevated
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary

/** A poster over a plain placeholder colour, with the title and rating beneath. */
@Composable
fun SeriesPosterCard(series: Series, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The fixed width keeps every card in a row the same size, whatever the title length.
    Column(modifier.width(110.dp).clickable(onClick = onClick).testTag("poster_${series.id}")) {
        // The 110 by 160 dp box clips the image to rounded corners. Its background shows until the
        // image draws, or stays if it never does.
        Box(
            Modifier.size(110.dp, 160.dp).clip(RoundedCornerShape(10.dp)).background(darkSurfaceElevated)
        ) {
            AsyncImage(
                model = series.posterUrl,
                contentDescription = series.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
        Spacer(Modifier.height(6.dp))
        // One line with an ellipsis keeps every card the same height.
        Text(series.title, color = textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Star, null, tint = mainwalGold, modifier = Modifier.size(12.dp))
            // The rating is printed in Float's default text form, so 4.9f shows as 4.9 after a
            // space that separates it from the star.
            Text(" ${series.rating}", color = textSecondary, fontSize = 11.sp)
        }
    }
}

/**
 * The form SeriesHorizontalRowItemContent calls from its lowered composable lambda: it runs the
 * composable above on the caller's composer.
 */
fun SeriesPosterCard(series: Series, onClick: () -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { SeriesPosterCard(series, onClick) }
    // The cast lets the caller's composer and change flags drive the lambda directly; changed is
    // passed through unaltered.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}
