package com.example.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.example.model.Series

// Row content for a search result; a click submits the current query and opens the series
fun searchItemContent(
    items: List<Series>,
    viewModel: SearchViewModel,
    query: State<String>,
    onSeriesClick: (Series) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item: Series = items[index]
    SearchResultItem(item) {
        // Reads the query at click time, so the text currently typed is what gets submitted and
        // stored; a blank query is ignored.
        viewModel.submitSearch(query.value)
        onSeriesClick(item)
    }
}
