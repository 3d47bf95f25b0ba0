/*
 * Serves the series catalog, watchlist, recent searches, watch progress, episode likes and user
 * profile from in-memory MutableStateFlows. Readers observe these flows, and every write replaces
 * the whole value. Each write updates the local state first, then launches a background API call
 * on an IO scope, and a failed call is only logged. At construction the catalog starts from the
 * demo dataset, continue-watching is seeded from the fallback repository, and syncFromApi swaps in
 * the server catalog when the server returns one. Featured, trending, genre, language, id,
 * episode, search and watchlist views wrap _seriesList in separate flow classes.
 */
package com.example.data

import android.util.Log
import com.example.model.Episode
import com.example.model.Genre
import com.example.model.Language
import com.example.model.Series
import com.example.model.UserProfile
import com.example.model.WatchProgress
import com.example.network.ApiClient
import com.example.network.MainwalApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * MediaRepository backed by the remote API.
 * Keeps a local in-memory cache and falls back to the demo dataset
 * when the backend is unavailable.
 */
class ApiMediaRepository(
    private val fallback: DefaultMediaRepository = DefaultMediaRepository.getInstance(),
    internal val apiService: MainwalApiService = ApiClient.service
) : MediaRepository {

    /**
     * SupervisorJob keeps one failed background call from cancelling the other calls launched on
     * this scope, and Dispatchers.IO keeps network work off the caller's thread.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val tag = "ApiMediaRepository"

    // === LOCAL STATE CACHE ===
    // We use local in-memory MutableStateFlows as a reactive cache, synchronizing remotely
    private val _seriesList = MutableStateFlow<List<Series>>(DemoDataSource.getAllSeries())
    /**
     * Starts with two ids. Unlike the other state flows it is internal, so code elsewhere in the
     * module can read it.
     */
    internal val _watchlistIds = MutableStateFlow<Set<String>>(setOf("series_1", "series_4"))
    private val _continueWatching = MutableStateFlow<List<WatchProgress>>(emptyList())
    private val _recentSearches = MutableStateFlow<List<String>>(listOf("Love Beyond Limits", "Horror", "Punjabi", "Crime"))
    private val _userProfile = MutableStateFlow(
        UserProfile(
            phoneNumber = "+91 90000 00000",
            displayName = "Demo Viewer",
            isVip = true,
            languagePreference = Language.HINDI,
            videoQualityPreference = "Auto (Full HD)",
            notificationsEnabled = true
        )
    )

    init {
        // Populate initial continue watching from the fallback repository
        repositoryScope.launch {
            // The collector runs on every emission from the fallback, but it copies only while the
            // local list is still empty. Once updateWatchProgress has added an entry, later
            // fallback emissions are ignored.
            fallback.getContinueWatching().collect { initialProgress ->
                if (_continueWatching.value.isEmpty()) {
                    _continueWatching.value = initialProgress
                }
            }
        }

        // Perform asynchronous remote sync on launch
        syncFromApi()
    }

    /**
     * Performs a remote catalog sync from the backend.
     * If backend server is unavailable, we safely retain local fallback dataset.
     */
    fun syncFromApi() {
        repositoryScope.launch {
            try {
                val response = apiService.getSeries()
                // A null or empty response leaves the current catalog in place, so the demo data
                // is never replaced by nothing. A non-empty response replaces the whole list,
                // which discards likes toggled locally before the sync finished.
                if (response.data != null && response.data.isNotEmpty()) {
                    val serverSeries = response.data.map { dto -> dto.toDomain() }
                    Log.d(tag, "Successfully synced ${serverSeries.size} series from backend API.")
                    _seriesList.value = serverSeries
                }
            } catch (e: Exception) {
                Log.i(tag, "Backend API unavailable, using offline fallback: ${e.message}")
                // Local offline cache/demo data is kept as is
            }
        }
    }

    // 1. SERIES DISCOVERY
    override fun getAllSeries(): Flow<List<Series>> = _seriesList.asStateFlow()

    override fun getFeaturedSeries(): Flow<List<Series>> = FeaturedSeriesMapFlow(_seriesList)

    override fun getTrendingSeries(): Flow<List<Series>> = TrendingSeriesMapFlow(_seriesList)

    override fun getNewReleases(): Flow<List<Series>> = NewReleasesMapFlow(_seriesList)

    override fun getSeriesByGenre(genre: Genre): Flow<List<Series>> = SeriesByGenreMapFlow(_seriesList, genre)

    override fun getSeriesByLanguage(language: Language): Flow<List<Series>> = SeriesByLanguageMapFlow(_seriesList, language)

    override fun getSeriesById(id: String): Flow<Series?> = SeriesByIdMapFlow(_seriesList, this, id)

    // Looks the series up in the bundled demo dataset
    internal fun fallbackFindSeries(id: String): Series? {
        // Searches only the bundled demo data, not _seriesList, so it never sees server-synced
        // series or locally liked copies.
        return DemoDataSource.getAllSeries().find { it.id == id }
    }

    override fun getEpisode(seriesId: String, episodeId: String): Flow<Episode?> =
        EpisodeMapFlow(_seriesList, this, seriesId, episodeId)

    override fun searchSeries(query: String): Flow<List<Series>> = SeriesSearchFlow(_seriesList, query)

    // 2. RECENT SEARCHES
    override fun getRecentSearches(): Flow<List<String>> = _recentSearches.asStateFlow()

    override fun addRecentSearch(query: String) {
        // Blank queries are dropped. Other queries are trimmed, so " Horror " and "Horror" count
        // as one entry.
        if (query.isBlank()) return
        val trimmed = query.trim()
        val currentList = _recentSearches.value.toMutableList()
        // Removing the exact match first, then inserting at index 0, moves a repeated query to the
        // front instead of duplicating it. For example, [A, B, C] plus "B" gives [B, A, C].
        // take(10) then drops the oldest entries beyond ten.
        currentList.remove(trimmed)
        currentList.add(0, trimmed)
        _recentSearches.value = currentList.take(10)
    }

    override fun clearRecentSearches() {
        _recentSearches.value = emptyList()
    }

    // 3. WATCHLIST
    override fun getWatchlist(): Flow<List<Series>> = WatchlistMapFlow(_seriesList, this)

    override fun isSeriesInWatchlist(seriesId: String): Flow<Boolean> = SeriesInWatchlistFlow(_watchlistIds, seriesId)

    override fun toggleWatchlist(seriesId: String) {
        val currentSet = _watchlistIds.value.toMutableSet()
        // The old membership is captured before the set is changed, so the background sync
        // receives the new state: true after an add, false after a remove.
        val wasWatchlisted = currentSet.contains(seriesId)
        if (!wasWatchlisted) {
            currentSet.add(seriesId)
        } else {
            currentSet.remove(seriesId)
        }
        _watchlistIds.value = currentSet

        // Sync remote request in background
        repositoryScope.launch { toggleWatchlistSync(!wasWatchlisted, seriesId) }
    }

    // 4. CONTINUE WATCHING
    override fun getContinueWatching(): Flow<List<WatchProgress>> = _continueWatching.asStateFlow()

    override fun updateWatchProgress(progress: WatchProgress) {
        val currentList = _continueWatching.value.toMutableList()
        // The list keeps one entry per series, newest first. For example, progress for series X on
        // [Y, X, Z] gives [X', Y, Z], capped at ten entries.
        currentList.removeAll { it.seriesId == progress.seriesId }
        currentList.add(0, progress)
        _continueWatching.value = currentList.take(10)

        // Sync remote backend progress update in background
        repositoryScope.launch { syncWatchProgress(progress) }
    }

    // 5. LIKES / REACTIONS
    override fun toggleEpisodeLike(seriesId: String, episodeId: String) {
        // A new list is built with copies of only the matching series and episode, so the
        // StateFlow sees an unequal value and emits it. All other elements are reused as they are.
        val currentSeriesList = _seriesList.value.toList()
        val updatedSeriesList = currentSeriesList.map { series ->
            if (series.id == seriesId) {
                val updatedEpisodes = series.episodes.map { ep ->
                    if (ep.id == episodeId) {
                        // The count moves with the flag. For example, an unliked episode at 42
                        // becomes liked at 43, and toggling again returns it to 42.
                        val newIsLiked = !ep.isLiked
                        ep.copy(
                            isLiked = newIsLiked,
                            likesCount = if (newIsLiked) ep.likesCount + 1L else ep.likesCount - 1L
                        )
                    } else ep
                }
                series.copy(episodes = updatedEpisodes)
            } else series
        }
        _seriesList.value = updatedSeriesList

        // Sync remote backend like update in background
        repositoryScope.launch {
            try {
                // Only the episode id is sent, with the same request for a like and an unlike.
                apiService.likeEpisode(mapOf("episode_id" to episodeId))
            } catch (e: Exception) {
                Log.i(tag, "Remote episode like sync deferred: ${e.message}")
            }
        }
    }

    // 6. USER PROFILE
    override fun getUserProfile(): Flow<UserProfile> = _userProfile.asStateFlow()

    override fun updateUserProfile(profile: UserProfile) {
        _userProfile.value = profile

        // Sync remote backend profile changes in background
        repositoryScope.launch {
            try {
                // Only the display name and phone number reach the server. Language, video
                // quality, notifications and VIP status change only in memory.
                apiService.updateProfile(
                    mapOf(
                        "name" to profile.displayName,
                        "mobile" to profile.phoneNumber
                    )
                )
            } catch (e: Exception) {
                Log.i(tag, "Remote profile sync deferred: ${e.message}")
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: ApiMediaRepository? = null

        fun getInstance(): ApiMediaRepository {
            // The first check skips the lock once an instance exists. The second check inside the
            // lock stops two racing threads from each creating one, and @Volatile makes the stored
            // instance visible to all threads.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: ApiMediaRepository()
                INSTANCE = instance
                instance
            }
        }
    }
}
