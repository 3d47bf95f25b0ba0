/*
 * Holds the search query as state and derives search results and recent searches from the
 * repository as state flows for the UI. Each change to the query restarts the repository search
 * through flatMapLatest. submitSearch also records the query in recent searches.
 */
package com.example.ui.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppRepositoryProvider
import com.example.data.MediaRepository
import com.example.model.Series
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

class SearchViewModel(
    private val repository: MediaRepository = AppRepositoryProvider.repository
) : ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * flatMapLatest cancels the previous query's search flow when a new query arrives, so only the
     * newest query's flow emits; an empty list shows until its first emission.
     */
    val searchResults: StateFlow<List<Series>> = _searchQuery
        .flatMapLatest { query ->
            repository.searchSeries(query)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    val recentSearches: StateFlow<List<String>> = repository.getRecentSearches()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    val trendingKeywords = listOf(
        "Love Beyond Limits", "Last Message", "Ek Aur Mauka",
        "Horror", "Suspense", "Punjabi", "Haryanvi", "Arranged Marriage"
    )

    fun onQueryChange(query: String) {
        _searchQuery.value = query
    }

    /**
     * Blank or whitespace-only queries are ignored entirely, so neither the query nor recent
     * searches change; onQueryChange, by contrast, accepts any text.
     */
    fun submitSearch(query: String) {
        if (query.isNotBlank()) {
            _searchQuery.value = query
            repository.addRecentSearch(query)
        }
    }

    fun clearQuery() {
        _searchQuery.value = ""
    }

    fun clearRecentSearches() {
        repository.clearRecentSearches()
    }
}
