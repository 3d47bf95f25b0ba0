/*
 * Declares the nullable home-feed payload: a hero series plus three series lists, each defaulting
 * to null when its key is absent.
 */
package com.example.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeFeedDto(
  @Json(name = "hero") val hero: SeriesDto? = null,
  @Json(name = "featured") val featured: List<SeriesDto>? = null,
  @Json(name = "trending") val trending: List<SeriesDto>? = null,
  @Json(name = "new_releases") val newReleases: List<SeriesDto>? = null,
)
