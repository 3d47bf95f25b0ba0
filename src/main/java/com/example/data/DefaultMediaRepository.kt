/*
 * Holds the catalog, watchlist, recent searches, continue-watching entries, liked episode ids and
 * user profile in memory as MutableStateFlows seeded with fixed sample values. Each read method
 * returns a flow that maps or combines these backing flows, so collectors get a freshly filtered
 * result whenever a write replaces a value. Each write copies the current value, changes the copy
 * and assigns it back, and that assignment is what makes the StateFlow emit. toggleEpisodeLike
 * writes both the liked-id set and the series list, so readers of series data see the new like
 * state. getInstance hands out one shared instance.
 */
package com.example.data

import com.example.model.Episode
import com.example.model.Genre
import com.example.model.Language
import com.example.model.Series
import com.example.model.UserProfile
import com.example.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Nothing is persisted, so all state lasts only as long as this object.
 */
class DefaultMediaRepository : MediaRepository {

    // In-memory state flows for dynamic, reactive data updates
    private val _seriesList = MutableStateFlow<List<Series>>(DemoDataSource.getAllSeries())
    /**
     * These are Series ids, matched against Series.id in getWatchlist, and an id with no matching
     * series is kept but filtered out there.
     */
    private val _watchlistIds = MutableStateFlow<Set<String>>(setOf("series_1", "series_4"))
    private val _recentSearches = MutableStateFlow<List<String>>(
        listOf("Love Beyond Limits", "Horror", "Punjabi", "Crime")
    )
    /**
     * toggleEpisodeLike decides the direction of a toggle from this set, not from Episode.isLiked.
     */
    private val _likedEpisodeIds = MutableStateFlow<Set<String>>(setOf("series_1_ep_1", "series_4_ep_1"))
    
    // Continue watching with mock data
    private val _continueWatching = MutableStateFlow<List<WatchProgress>>(
        listOf(
            WatchProgress(
                seriesId = "series_1",
                seriesTitle = "Love Beyond Limits",
                seriesPosterUrl = "https://images.unsplash.com/photo-1518199266791-5375a83190b7?w=600&auto=format&fit=crop&q=80",
                lastEpisodeId = "series_1_ep_2",
                lastEpisodeNumber = 2,
                episodeTitle = "Ep 2: Midnight Revelation",
                playbackPositionMs = 84000L,
                durationMs = 150000L
            ),
            WatchProgress(
                seriesId = "series_4",
                seriesTitle = "Last Message",
                seriesPosterUrl = "https://images.unsplash.com/photo-1508700115892-45ecd05ae2ad?w=600&auto=format&fit=crop&q=80",
                lastEpisodeId = "series_4_ep_1",
                lastEpisodeNumber = 1,
                episodeTitle = "Ep 1: The Encounter",
                playbackPositionMs = 45000L,
                durationMs = 138000L
            )
        )
    )
    
    private val _userProfile = MutableStateFlow<UserProfile>(
        UserProfile(
            phoneNumber = "+00 00000 00000",
            displayName = "Demo Viewer",
            isVip = true,
            languagePreference = Language.HINDI,
            videoQualityPreference = "Auto (Full HD)",
            notificationsEnabled = true
        )
    )

    /**
     * asStateFlow gives callers a read-only view, so state changes only through this class's
     * methods.
     */
    override fun getAllSeries(): Flow<List<Series>> = _seriesList.asStateFlow()

    override fun getFeaturedSeries(): Flow<List<Series>> {
        return _seriesList.map { list -> list.filter { it.isFeatured } }
    }

    override fun getTrendingSeries(): Flow<List<Series>> {
        return _seriesList.map { list -> list.filter { it.isTrending } }
    }

    override fun getNewReleases(): Flow<List<Series>> {
        return _seriesList.map { list -> list.filter { it.isNewRelease } }
    }

    override fun getSeriesByGenre(genre: Genre): Flow<List<Series>> {
        return _seriesList.map { list -> list.filter { it.genres.contains(genre) } }
    }

    override fun getSeriesByLanguage(language: Language): Flow<List<Series>> {
        return _seriesList.map { list -> list.filter { it.language == language } }
    }

    /**
     * Emits null when no series has the id, and emits again each time the list is replaced, even
     * by a change to another series.
     */
    override fun getSeriesById(id: String): Flow<Series?> {
        return _seriesList.map { list -> list.find { it.id == id } }
    }

    /**
     * Emits null if either the series or the episode within it is missing.
     */
    override fun getEpisode(seriesId: String, episodeId: String): Flow<Episode?> {
        return _seriesList.map { list ->
            list.find { it.id == seriesId }?.episodes?.find { it.id == episodeId }
        }
    }

    override fun searchSeries(query: String): Flow<List<Series>> {
        return _seriesList.map { list ->
            val trimmed = query.trim().lowercase()
            // A blank or whitespace-only query returns the whole catalog rather than nothing.
            if (trimmed.isEmpty()) {
                list
            } else {
                list.filter { series ->
                    series.title.lowercase().contains(trimmed) ||
                    series.tagline.lowercase().contains(trimmed) ||
                    series.language.displayName.lowercase().contains(trimmed) ||
                    series.genres.any { it.displayName.lowercase().contains(trimmed) } ||
                    series.episodes.any { it.title.lowercase().contains(trimmed) }
                }
            }
        }
    }

    override fun getRecentSearches(): Flow<List<String>> = _recentSearches.asStateFlow()

    /**
     * The list stays duplicate-free, newest first and at most 10 long; for example, adding " Crime
     * " to the seeded list moves "Crime" from last to first.
     */
    override fun addRecentSearch(query: String) {
        val trimmed = query.trim()
        if (trimmed.isNotEmpty()) {
            val current = _recentSearches.value.toMutableList()
            // Removal is an exact, case-sensitive match, so "crime" and "Crime" are kept as
            // separate entries.
            current.remove(trimmed) // remove duplicate if present
            current.add(0, trimmed) // add to front
            if (current.size > 10) {
                _recentSearches.value = current.take(10)
            } else {
                _recentSearches.value = current
            }
        }
    }

    override fun clearRecentSearches() {
        _recentSearches.value = emptyList()
    }

    override fun getWatchlist(): Flow<List<Series>> {
        // A change to either the series list or the watchlist ids re-emits the filtered list.
        return combine(_seriesList, _watchlistIds) { list, ids ->
            list.filter { it.id in ids }
        }
    }

    override fun isSeriesInWatchlist(seriesId: String): Flow<Boolean> {
        return _watchlistIds.map { it.contains(seriesId) }
    }

    /**
     * Adds the id if absent and removes it if present, and the new set makes getWatchlist and
     * isSeriesInWatchlist re-emit.
     */
    override fun toggleWatchlist(seriesId: String) {
        val current = _watchlistIds.value.toMutableSet()
        if (seriesId in current) {
            current.remove(seriesId)
        } else {
            current.add(seriesId)
        }
        _watchlistIds.value = current
    }

    override fun getContinueWatching(): Flow<List<WatchProgress>> = _continueWatching.asStateFlow()

    /**
     * Keeps at most one entry per series, most recent first and capped at 20, so resuming a series
     * moves its entry to the front.
     */
    override fun updateWatchProgress(progress: WatchProgress) {
        val current = _continueWatching.value.toMutableList()
        // Replace existing progress for the same seriesId
        current.removeAll { it.seriesId == progress.seriesId }
        // Add to the start
        current.add(0, progress)
        // Keep only top 20
        _continueWatching.value = current.take(20)
    }

    override fun toggleEpisodeLike(seriesId: String, episodeId: String) {
        val current = _likedEpisodeIds.value.toMutableSet()
        // The like count moves in the same direction as the set: if the id was present, the
        // episode becomes unliked and likesCount drops by 1, otherwise it becomes liked and rises
        // by 1.
        val isLiked = episodeId in current
        
        if (isLiked) {
            current.remove(episodeId)
        } else {
            current.add(episodeId)
        }
        _likedEpisodeIds.value = current
        
        // Update the local in-memory series list so UI changes
        val updatedSeriesList = _seriesList.value.map { series ->
            if (series.id == seriesId) {
                // Only the episode with the matching id in the matching series is copied, and
                // every other series and episode object is reused unchanged.
                val updatedEpisodes = series.episodes.map { ep ->
                    if (ep.id == episodeId) {
                        ep.copy(
                            isLiked = !isLiked,
                            likesCount = if (!isLiked) ep.likesCount + 1 else ep.likesCount - 1
                        )
                    } else ep
                }
                series.copy(episodes = updatedEpisodes)
            } else series
        }
        // Replacing the list makes every flow derived from _seriesList re-emit, including
        // getWatchlist through combine.
        _seriesList.value = updatedSeriesList
    }

    override fun getUserProfile(): Flow<UserProfile> = _userProfile.asStateFlow()

    override fun updateUserProfile(profile: UserProfile) {
        _userProfile.value = profile
    }

    companion object {
        @Volatile
        private var instance: DefaultMediaRepository? = null

        fun getInstance(): DefaultMediaRepository {
            return instance ?: synchronized(this) {
                instance ?: DefaultMediaRepository().also { instance = it }
            }
        }
    }
}
