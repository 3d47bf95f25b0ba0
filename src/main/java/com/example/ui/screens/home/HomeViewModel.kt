/*
 * Builds the home screen state by joining the full catalogue, the continue-watching list and the
 * chosen language into one StateFlow that is rebuilt whenever any of the three emits. Watchlist
 * toggles and continue-watching playback run as coroutines in the view model scope against the
 * same repository.
 */
package com.example.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.AppRepositoryProvider
import com.example.data.MediaRepository
import com.example.model.Genre
import com.example.model.Language
import com.example.model.Series
import com.example.model.WatchProgress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeViewModel(
    private val repository: MediaRepository = AppRepositoryProvider.repository
) : ViewModel() {

    /**
     * Null means no filter; each new value makes the combine below emit a fresh state.
     */
    private val _selectedLanguage = MutableStateFlow<Language?>(null)
    val selectedLanguage: StateFlow<Language?> = _selectedLanguage.asStateFlow()

    /**
     * Subscribers see the loading state until all three inputs have emitted once; collection stops
     * 5 seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<HomeUiState> = combine(
        repository.getAllSeries(),
        repository.getContinueWatching(),
        _selectedLanguage
    ) { allSeries, continueWatchingList, selectedLang ->
        
        val filteredSeries = if (selectedLang != null) {
            // Example: with HINDI selected, a Punjabi drama drops out of the drama row but stays
            // in the punjabi row, which reads allSeries.
            allSeries.filter { it.language == selectedLang }
        } else {
            allSeries
        }

        // Genre rows can overlap: a series tagged DRAMA and CRIME appears in both, while one
        // tagged ROMANCE and LOVE_STORY appears in romance only once.
        HomeUiState(
            featured = filteredSeries.filter { it.isFeatured },
            continueWatching = continueWatchingList,
            trending = filteredSeries.filter { it.isTrending },
            newReleases = filteredSeries.filter { it.isNewRelease },
            
            romance = filteredSeries.filter { it.genres.contains(Genre.ROMANCE) || it.genres.contains(Genre.LOVE_STORY) },
            drama = filteredSeries.filter { it.genres.contains(Genre.DRAMA) },
            comedy = filteredSeries.filter { it.genres.contains(Genre.COMEDY) },
            thriller = filteredSeries.filter { it.genres.contains(Genre.THRILLER) || it.genres.contains(Genre.SUSPENSE) },
            crime = filteredSeries.filter { it.genres.contains(Genre.CRIME) },
            horror = filteredSeries.filter { it.genres.contains(Genre.HORROR) },
            family = filteredSeries.filter { it.genres.contains(Genre.FAMILY) },
            
            hindi = allSeries.filter { it.language == Language.HINDI },
            haryanvi = allSeries.filter { it.language == Language.HARYANVI },
            punjabi = allSeries.filter { it.language == Language.PUNJABI },
            
            selectedLanguageFilter = selectedLang,
            isLoading = false
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = HomeUiState(isLoading = true)
    )

    fun selectLanguage(language: Language?) {
        _selectedLanguage.value = language
    }

    fun toggleWatchlist(seriesId: String) {
        viewModelScope.launch {
            repository.toggleWatchlist(seriesId)
        }
    }

    /**
     * Looks the series up as the player does, so an entry whose series is not in the catalogue on
     * screen (the demo history beside the backend's catalogue) still plays its last episode.
     */
    fun playContinueWatching(progress: WatchProgress, onPlay: (Series, String) -> Unit) {
        // first() takes one value and stops collecting; if no series is found, onPlay is never
        // called.
        viewModelScope.launch {
            repository.getSeriesById(progress.seriesId).first()?.let { onPlay(it, progress.lastEpisodeId) }
        }
    }
}
