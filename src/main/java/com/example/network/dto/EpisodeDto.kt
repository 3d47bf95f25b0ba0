package com.example.network.dto

import com.example.model.Episode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpisodeDto(
    @Json(name = "id") val id: String,
    @Json(name = "series_id") val seriesId: String? = null,
    @Json(name = "episode_number") val episodeNumber: Int = 1,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String? = null,
    @Json(name = "thumbnail_url") val thumbnailUrl: String? = null,
    @Json(name = "duration") val duration: Int = 120,
    @Json(name = "is_free") val isFree: Boolean = true,
    @Json(name = "video") val video: VideoAssetDto? = null,
    @Json(name = "likes_count") val likesCount: Long? = null,
    @Json(name = "is_liked") val isLiked: Boolean = false
) {
    /**
     * The parent series id defaults to this DTO's seriesId, or to "" when that is null.
     */
    fun toDomain(parentSeriesId: String = seriesId ?: ""): Episode {
        // A duration from the video asset overrides the top-level one, which itself defaults to
        // 120 seconds.
        val finalDuration = video?.durationSeconds ?: duration
        val mins = finalDuration / 60
        val secs = finalDuration % 60
        // For 125 seconds this gives "02:05"; minutes are not capped, so 3725 seconds gives
        // "62:05".
        val formattedDuration = "%02d:%02d".format(mins, secs)
        
        return Episode(
            id = id,
            seriesId = parentSeriesId,
            episodeNumber = episodeNumber,
            title = title,
            synopsis = description ?: "",
            durationSeconds = finalDuration,
            durationFormatted = formattedDuration,
            videoUrl = video?.playbackUrl ?: video?.directPlayUrl ?: "https://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerBlazes.mp4",
            thumbnailUrl = thumbnailUrl ?: "https://images.unsplash.com/photo-1518199266791-5375a83190b7?auto=format&fit=crop&w=600&q=80",
            isPremium = !isFree,
            likesCount = likesCount ?: 12400,
            isLiked = isLiked,
            introStartMs = 0,
            introEndMs = 6000
        )
    }
}
