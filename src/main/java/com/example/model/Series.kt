/*
 * Describes one series: catalog text, genres, language, artwork and flags for listing sections,
 * with its episodes empty by default.
 */
package com.example.model

/**
 * totalEpisodes is set separately and is not counted from episodes.
 */
data class Series(
    val id: String,
    val title: String,
    val tagline: String,
    val synopsis: String,
    val genres: List<Genre>,
    val language: Language,
    val posterUrl: String,
    val bannerUrl: String,
    val totalEpisodes: Int,
    val releaseYear: Int = 2026,
    val isTrending: Boolean = false,
    val isNewRelease: Boolean = false,
    val isFeatured: Boolean = false,
    val rating: Float = 4.8f,
    val viewsCountFormatted: String = "1.2M",
    val episodes: List<Episode> = emptyList()
)
