package com.example.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.example.R
import com.example.model.Series
import com.example.ui.theme.darkBackground
import com.example.ui.theme.darkSurfaceElevated
import com.example.ui.theme.mainwalGold
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary
import com.example.ui.theme.textTertiary

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchScreen(onSeriesClick: (Series) -> Unit, viewModel: SearchViewModel = viewModel()) {
    val query = viewModel.searchQuery.collectAsState()
    val results by viewModel.searchResults.collectAsState()
    val recentSearches by viewModel.recentSearches.collectAsState()

    Column(Modifier.fillMaxSize().background(darkBackground).statusBarsPadding().padding(top = 12.dp)) {
        OutlinedTextField(
            value = query.value,
            onValueChange = viewModel::onQueryChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("search_field"),
            placeholder = { Text(stringResource(R.string.search_placeholder)) },
            leadingIcon = { Icon(Icons.Default.Search, null, tint = textTertiary) },
            trailingIcon = {
                if (query.value.isNotEmpty()) {
                    IconButton(onClick = viewModel::clearQuery) {
                        Icon(Icons.Default.Close, contentDescription = stringResource(R.string.search_clear), tint = textSecondary)
                    }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.submitSearch(query.value) })
        )
        Spacer(Modifier.height(8.dp))
        if (query.value.isBlank()) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                if (recentSearches.isNotEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SectionTitle(stringResource(R.string.search_recent), Modifier.weight(1f))
                        TextButton(onClick = viewModel::clearRecentSearches) { Text("Clear All", color = mainwalGold) }
                    }
                    recentSearches.forEach { recent ->
                        Row(
                            Modifier.fillMaxWidth().clickable { viewModel.submitSearch(recent) }.padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Default.History, null, tint = textTertiary, modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(10.dp))
                            Text(recent, color = textSecondary, modifier = Modifier.testTag("recent_search"))
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                }
                SectionTitle(stringResource(R.string.search_trending))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    viewModel.trendingKeywords.forEach { keyword ->
                        SuggestionChip(onClick = { viewModel.submitSearch(keyword) }, label = { Text(keyword) })
                    }
                }
            }
        } else if (results.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(32.dp), Alignment.TopCenter) {
                Text(stringResource(R.string.search_no_results), color = textSecondary)
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize().testTag("search_results"),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(
                    count = results.size,
                    key = SearchItemKeyAt({ it.id }, results),
                    contentType = SearchItemContentTypeAt(SearchItemNullContentType, results),
                    itemContent = searchItemContent(results, viewModel, query, onSeriesClick)
                )
            }
        }
    }
}

@Composable
private fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier = modifier.padding(vertical = 8.dp),
        style = MaterialTheme.typography.titleSmall,
        color = textPrimary,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun SearchResultItem(series: Series, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(darkSurfaceElevated)
            .clickable(onClick = onClick).padding(8.dp).testTag("search_result_${series.id}"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = series.posterUrl,
            contentDescription = series.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(60.dp, 85.dp).clip(RoundedCornerShape(6.dp)).background(darkBackground)
        )
        Spacer(Modifier.width(12.dp))
        Column {
            Text(series.title, color = textPrimary, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(series.genres.joinToString(" • ") { it.displayName }, color = textSecondary, fontSize = 12.sp, maxLines = 1)
            Text("${series.language.displayName} • ${stringResource(R.string.series_episodes_count, series.totalEpisodes)}", color = mainwalGold, fontSize = 11.sp)
        }
    }
}
