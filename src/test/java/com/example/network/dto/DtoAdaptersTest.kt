/*
 * Checks Moshi parsing of SeriesDto and EpisodeDto and their mapping to domain models. The same
 * adapter parses twice, so defaults must be filled on every parse. Missing or null ids must be
 * rejected.
 */
package com.example.network.dto

import com.example.model.Genre
import com.example.model.Language
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DtoAdaptersTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val series = moshi.adapter(SeriesDto::class.java)
    private val episode = moshi.adapter(EpisodeDto::class.java)

    @Test
    fun seriesFillsDefaultsAgainThroughTheCachedConstructor() {
        val first = series.fromJson("""{"id": "a", "title": "A", "genre": "horror, Love Story, Opera", "language": "punjabi"}""")!!
        assertEquals(SeriesDto("a", "A", genre = "horror, Love Story, Opera", language = "punjabi"), first)
        val second = series.fromJson("""{"id": "b", "title": "B", "rating": 3.5, "unknown": [1]}""")!!
        // Unknown keys are ignored and fields that are absent take the constructor defaults.
        assertEquals(SeriesDto("b", "B", rating = 3.5f), second)

        val domain = first.toDomain()
        // Genre text is split on commas and matched whatever its case, so "Love Story" maps to
        // LOVE_STORY, and the unrecognised "Opera" is dropped.
        assertEquals(listOf(Genre.HORROR, Genre.LOVE_STORY), domain.genres)
        assertEquals(Language.PUNJABI, domain.language)
        // No episode count was given, and the domain model must show 5.
        assertEquals(5, domain.totalEpisodes)
        // A series with no genre maps to DRAMA.
        assertEquals(listOf(Genre.DRAMA), second.toDomain().genres)
    }

    @Test
    fun episodeFillsDefaultsAndPrefersTheVideoAsset() {
        val plain = episode.fromJson("""{"id": "e1", "title": "T"}""")!!
        assertEquals(EpisodeDto(id = "e1", title = "T"), plain)
        val withVideo = episode.fromJson(
            """{"id": "e2", "title": "T", "is_free": false, "video": {"duration_seconds": 3725, "direct_play_url": "https://v/2.mp4"}}"""
        )!!.toDomain("s")
        // 3725 s is 62 min 5 s, giving "62:05"; the direct play URL is used, and the series id
        // comes from the argument.
        assertEquals(listOf("62:05", "https://v/2.mp4", "s"), listOf(withVideo.durationFormatted, withVideo.videoUrl, withVideo.seriesId))
        // is_free false makes the episode premium, and with no intro times given the intro window
        // is 0 to 6000 ms.
        assertEquals(true to (0L..6000L), withVideo.isPremium to (withVideo.introStartMs..withVideo.introEndMs))
    }

    @Test
    fun nullOrMissingIdFails() {
        // The id is required and non-null, so a null or absent id throws JsonDataException.
        assertThrows(JsonDataException::class.java) { series.fromJson("""{"id": null, "title": "A"}""") }
        assertThrows(JsonDataException::class.java) { series.fromJson("""{"title": "A"}""") }
        assertThrows(JsonDataException::class.java) { episode.fromJson("""{"id": null, "title": "T"}""") }
    }
}
