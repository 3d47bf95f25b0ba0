/*
 * Exposes one series and its watchlist flag, both looked up by seriesId, as StateFlows built from
 * repository flows in init. Until the first emission they hold null and false. toggleWatchlist
 * asks the repository to flip the flag. provideFactory builds a factory that passes seriesId to
 * the constructor with the default repository.
 */
package com.example.ui.screens.series

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.example.data.AppRepositoryProvider
import com.example.data.MediaRepository
import com.example.model.Series

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

public class SeriesDetailsViewModel(
    private val seriesId: String,
    private val repository: MediaRepository = AppRepositoryProvider.repository
) : ViewModel() {
    public val series: StateFlow<Series?>
    public val isInWatchlist: StateFlow<Boolean>
    init {
        // WhileSubscribed(5000L) keeps the upstream flow running for 5 seconds after the last
        // collector stops, so a brief gap does not restart the lookup.
        this.series = repository.getSeriesById(seriesId).stateIn(
            scope = this.viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )
        this.isInWatchlist = repository.isSeriesInWatchlist(seriesId).stateIn(
            scope = this.viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = false
        )
    }
/**
 * The call is fire-and-forget in viewModelScope and returns nothing. Any new state can reach the
 * UI only through isInWatchlist.
 */
public    fun toggleWatchlist() {
        viewModelScope.launch { repository.toggleWatchlist(
            seriesId
        ) }
    }
    public companion object {
        public fun provideFactory(seriesId: String): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
@Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {

                    // Whatever modelClass is asked for, this returns a SeriesDetailsViewModel. A
                    // request for another class fails with ClassCastException at the caller.
                    return SeriesDetailsViewModel(seriesId = seriesId) as T
                }
            }
        }
    }
}
