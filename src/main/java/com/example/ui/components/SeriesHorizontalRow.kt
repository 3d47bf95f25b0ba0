/*
 * Lays out a heading above a horizontally scrolling row. The row is filled through index-based
 * items, with the key, content type and item content each supplied by a wrapper object built
 * around the series list.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.Series
import com.example.ui.theme.textPrimary

/** A titled row of posters; a tap on one reports its series. */
@Suppress("UNCHECKED_CAST")
@Composable
fun SeriesHorizontalRow(title: String, series: List<Series>, onSeriesClick: (Series) -> Unit, modifier: Modifier = Modifier) {
    // The test tag carries the title, so two rows with the same title on one screen share a tag.
    Column(modifier.padding(vertical = 8.dp).testTag("row_$title")) {
        Text(
            title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            style = MaterialTheme.typography.titleMedium,
            color = textPrimary,
            fontWeight = FontWeight.Bold
        )
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The count form of items passes each position as an Int, which is why each wrapper is
            // cast to an index-taking function. The key wrapper is given a lambda that reads
            // Series.id. Keys within one lazy row must be unique, or the row fails.
            items(
                count = series.size,
                key = SeriesHorizontalRowItemKeyWrapper({ (it as Series).id }, series) as (Int) -> Any,
                contentType = SeriesHorizontalRowItemContentTypeWrapper(SeriesHorizontalRowItemContentTypeDefault, series),
                itemContent = SeriesHorizontalRowItemContent(series, onSeriesClick) as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }
}
