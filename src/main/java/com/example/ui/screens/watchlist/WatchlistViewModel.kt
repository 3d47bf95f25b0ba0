package com.example.ui.screens.watchlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppRepositoryProvider
import com.example.data.MediaRepository
import com.example.model.Series
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * My List screen ViewModel — emits the watchlist of series saved by the user.
 */
class WatchlistViewModel(
    private val repository: MediaRepository = AppRepositoryProvider.repository
) : ViewModel() {

    /**
     * Upstream stays collected 5 seconds after the last subscriber leaves, so a brief gap such as
     * rotation doesn't restart it; emits an empty list first.
     */
    val watchlist: StateFlow<List<Series>> = repository.getWatchlist()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Remove a series from My List. */
    fun removeFromWatchlist(seriesId: String) {
        viewModelScope.launch { repository.toggleWatchlist(seriesId) }
    }
}
