/*
 * Video details where every field may be absent: a duration in seconds and two playback URLs.
 */
package com.example.network.dto

import com.squareup.moshi.Json

data class VideoAssetDto(
    @Json(name = "duration_seconds") val durationSeconds: Int? = null,
    @Json(name = "playback_url") val playbackUrl: String? = null,
    @Json(name = "direct_play_url") val directPlayUrl: String? = null
)
