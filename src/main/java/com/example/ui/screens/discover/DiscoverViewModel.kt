/*
 * Exposes the repository's series stream to the discover screen as a StateFlow that starts empty
 * and keeps its latest list while the screen collects.
 */
package com.example.ui.screens.discover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppRepositoryProvider
import com.example.data.MediaRepository
import com.example.model.Series
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class DiscoverViewModel(
    repository: MediaRepository = AppRepositoryProvider.repository
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick resubscription reuses the current list instead of restarting the flow.
     */
    val allSeries: StateFlow<List<Series>> = repository.getAllSeries()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )
}
