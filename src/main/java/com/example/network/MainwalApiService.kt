/*
 * Declares the backend calls that Retrofit turns into HTTP requests, all of them suspending: one
 * read of the series list, and writes for the watchlist, likes, profile and watch history. Request
 * bodies are plain maps serialised to JSON.
 */
package com.example.network

import com.example.network.dto.SeriesListResponseDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface MainwalApiService {
    @GET("series")
    suspend fun getSeries(): SeriesListResponseDto

    @POST("watchlist")
    suspend fun addToWatchlist(@Body body: Map<String, String>)

    @DELETE("watchlist/{seriesId}")
    suspend fun removeFromWatchlist(@Path("seriesId") seriesId: String)

    @POST("likes")
    suspend fun likeEpisode(@Body body: Map<String, String>)

    @PUT("profile")
    suspend fun updateProfile(@Body body: Map<String, String>)

    @POST("watch-history")
    suspend fun updateWatchHistory(@Body body: Map<String, @JvmSuppressWildcards Any>)
}
