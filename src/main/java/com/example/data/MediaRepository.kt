/*
 * Declares the data contract the screens read from: catalogue queries, search history, watchlist,
 * watch progress, likes and the user profile. Every read returns a Flow, so a collector receives
 * new values over time. Every write returns nothing, so its effect can only be seen by reading a
 * flow again.
 */
package com.example.data

import com.example.model.Episode
import com.example.model.Genre
import com.example.model.Language
import com.example.model.Series
import com.example.model.UserProfile
import com.example.model.WatchProgress
import kotlinx.coroutines.flow.Flow

/**
 * The catalogue, watchlist, watch history, likes and profile that every screen reads.
 */
interface MediaRepository {
    fun getAllSeries(): Flow<List<Series>>
    fun getFeaturedSeries(): Flow<List<Series>>
    fun getTrendingSeries(): Flow<List<Series>>
    fun getNewReleases(): Flow<List<Series>>
    fun getSeriesByGenre(genre: Genre): Flow<List<Series>>
    fun getSeriesByLanguage(language: Language): Flow<List<Series>>
    /**
     * Nullable result types for a single series or episode lookup.
     */
    fun getSeriesById(id: String): Flow<Series?>
    fun getEpisode(seriesId: String, episodeId: String): Flow<Episode?>
    fun searchSeries(query: String): Flow<List<Series>>
    fun getRecentSearches(): Flow<List<String>>
    fun addRecentSearch(query: String)
    fun clearRecentSearches()
    fun getWatchlist(): Flow<List<Series>>
    fun isSeriesInWatchlist(seriesId: String): Flow<Boolean>
    fun toggleWatchlist(seriesId: String)
    fun getContinueWatching(): Flow<List<WatchProgress>>
    fun updateWatchProgress(progress: WatchProgress)
    fun toggleEpisodeLike(seriesId: String, episodeId: String)
    fun getUserProfile(): Flow<UserProfile>
    fun updateUserProfile(profile: UserProfile)
}
