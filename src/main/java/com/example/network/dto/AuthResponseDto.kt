/*
 * A reply with a required success flag and an optional access token and user, read from snake_case
 * keys.
 */
package com.example.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponseDto(
    @Json(name = "success") val success: Boolean,
    @Json(name = "access_token") val accessToken: String? = null,
    @Json(name = "user") val user: UserDto? = null
)
