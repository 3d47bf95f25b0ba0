/*
 * A user record: id is required, while name and mobile may be absent.
 */
package com.example.network.dto

import com.squareup.moshi.Json

data class UserDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "mobile") val mobile: String? = null
)
