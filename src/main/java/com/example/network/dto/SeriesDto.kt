package com.example.network.dto

import com.example.model.Genre
import com.example.model.Language
import com.example.model.Series
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys absent from the payload take the defaults declared here, because SeriesDtoJsonAdapter
 * passes a mask that selects them.
 */
@JsonClass(generateAdapter = true)
data class SeriesDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String? = null,
    @Json(name = "poster_url") val posterUrl: String? = null,
    @Json(name = "banner_url") val bannerUrl: String? = null,
    @Json(name = "genre") val genre: String? = null, // Comma-separated genre display names
    @Json(name = "language") val language: String? = null, // Language display name, e.g. "Hindi"
    @Json(name = "rating") val rating: Float = 4.8f,
    @Json(name = "is_featured") val isFeatured: Boolean = false,
    @Json(name = "is_trending") val isTrending: Boolean = false,
    @Json(name = "episodes") val episodes: List<EpisodeDto>? = null,
    @Json(name = "in_watchlist") val inWatchlist: Boolean = false
) {
    /**
     * Never throws on missing optional data. Genre names are trimmed, and names that do not
     * resolve are dropped. A null or unresolvable language becomes HINDI. The tagline always ends
     * in "...", even for a description shorter than 60 characters, so "Love story" becomes "Love
     * story...".
     */
    fun toDomain(): Series {
        val seriesId = id
        
        // Extract genres (split comma separated genres or default to Drama)
        val genres = genre?.split(",")?.mapNotNull { name ->
            Genre.fromDisplayName(name.trim())
        } ?: listOf(Genre.DRAMA)
        
        // Ensure there's at least one genre
        val finalGenres = if (genres.isEmpty()) listOf(Genre.DRAMA) else genres
        
        // Language parsing
        val lang = Language.fromDisplayName(language ?: "Hindi") ?: Language.HINDI
        
        // Mapped episodes
        val domainEpisodes = episodes?.map { it.toDomain(seriesId) } ?: emptyList()
        
        // Tagline built from the start of the description
        val generatedTagline = description?.take(60)?.let { "$it..." } ?: "Short Stories. Big Emotions."
        
        // bannerUrl tries banner_url, then poster_url, then the fixed image. totalEpisodes is the
        // mapped episode count, but it is 5 when the list is null or empty: three episodes give 3,
        // none give 5.
        return Series(
            id = seriesId,
            title = title,
            tagline = generatedTagline,
            synopsis = description ?: "",
            genres = finalGenres,
            language = lang,
            posterUrl = posterUrl ?: "https://images.unsplash.com/photo-1518199266791-5375a83190b7?auto=format&fit=crop&w=600&q=80",
            bannerUrl = bannerUrl ?: posterUrl ?: "https://images.unsplash.com/photo-1518199266791-5375a83190b7?auto=format&fit=crop&w=1200&q=80",
            totalEpisodes = if (domainEpisodes.isNotEmpty()) domainEpisodes.size else 5,
            releaseYear = 2026,
            isTrending = isTrending,
            isNewRelease = isTrending,
            isFeatured = isFeatured,
            rating = rating,
            viewsCountFormatted = "1.2M",
            episodes = domainEpisodes
        )
    }
}
