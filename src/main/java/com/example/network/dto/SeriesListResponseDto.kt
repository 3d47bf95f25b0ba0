package com.example.network.dto

import com.squareup.moshi.Json

/** The envelope of the series list: the catalogue is under "data". */
data class SeriesListResponseDto(
    @Json(name = "data") val data: List<SeriesDto>? = null
)
