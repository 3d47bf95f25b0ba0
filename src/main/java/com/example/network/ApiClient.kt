package com.example.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the backend client. The base URL is the system property mainwal.api.url, this machine by
 * default. Moshi picks the committed *JsonAdapter classes for the types marked
 * @JsonClass(generateAdapter = true) and reads the other DTOs by reflection.
 */
object ApiClient {
    private val baseUrl: String = System.getProperty("mainwal.api.url", "http://localhost:8080/")

    val service: MainwalApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(MainwalApiService::class.java)
    }
}
