/*
 * Tests ApiMediaRepository against a MockWebServer, with a DefaultMediaRepository beneath it
 * holding the demo data. repository() routes /series to the swappable seriesResponse, answers
 * every other path with an empty JSON object, and consumes the request sent at construction. The
 * tests check that a non-empty catalogue replaces the demo list and that failures keep it. They
 * also check that local changes become backend calls and that the watchlist, search, progress,
 * like and recent-search rules hold.
 */
package com.example.data

import com.example.model.WatchProgress
import com.example.network.MainwalApiService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
class ApiMediaRepositoryTest {
    private val server = MockWebServer()
    /**
     * Starts as HTTP 500, so a test that sets no catalogue sees a failed sync; tests reassign it
     * before calling repository().
     */
    private var seriesResponse = MockResponse().setResponseCode(500)

    private fun repository(): ApiMediaRepository {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/series") seriesResponse else MockResponse().setBody("{}")
        }
        val service = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build().create(MainwalApiService::class.java)
        // takeRequest blocks until a request arrives, so this consumes the construction request
        // and later takeRequest calls see only requests the test triggers.
        return ApiMediaRepository(DefaultMediaRepository(), service).also { server.takeRequest() }
    }

    private fun catalogue(json: String) = MockResponse().setBody("""{"data": $json}""")

    private fun ids(repository: MediaRepository) = runBlocking { repository.getAllSeries().first().map { it.id } }

    @After
    fun stop() = server.shutdown()

    @Test
    fun serverCatalogueReplacesDemoListAndRowsFallBackWithoutFlags() = runBlocking {
        seriesResponse = catalogue((1..7).joinToString(",", "[", "]") { """{"id": "s$it", "title": "Show $it"}""" })
        val repository = repository()
        // The sync finishes asynchronously, so the flow is awaited for up to 5 s until s1 appears
        // before the lists are read.
        withTimeout(5_000) { repository.getAllSeries().first { list -> list.any { it.id == "s1" } } }
        assertEquals((1..7).map { "s$it" }, ids(repository))
        // With no flags in the JSON, featured must be the first three, trending the next five (s2
        // to s6) and new releases all but the first.
        assertEquals(listOf("s1", "s2", "s3"), repository.getFeaturedSeries().first().map { it.id })
        assertEquals(listOf("s2", "s3", "s4", "s5", "s6"), repository.getTrendingSeries().first().map { it.id })
        assertEquals((2..7).map { "s$it" }, repository.getNewReleases().first().map { it.id })
        // A demo id still resolves to its demo title after the server list has replaced the
        // catalogue.
        assertEquals("Love Beyond Limits", repository.getSeriesById("series_1").first()?.title)
    }

    @Test
    fun errorOrEmptyCatalogueKeepsDemoList() {
        val demo = DemoDataSource.getAllSeries().map { it.id }
        val repository = repository()
        // The sleeps give the asynchronous sync time to receive the 500 and later the empty list;
        // neither may replace the demo ids.
        Thread.sleep(300)
        assertEquals(demo, ids(repository))
        seriesResponse = catalogue("[]")
        repository.syncFromApi()
        // Waits until the manual sync request has reached the server.
        server.takeRequest()
        Thread.sleep(300)
        assertEquals(demo, ids(repository))
    }

    @Test
    fun changesAreSentToTheBackend() {
        val repository = repository()
        repository.toggleWatchlist("series_3")
        // series_3 starts outside the watchlist, so the first toggle posts it and the second
        // deletes it by id.
        server.takeRequest().let { assertEquals("POST /watchlist {\"series_id\":\"series_3\"}", "${it.method} ${it.path} ${it.body.readUtf8()}") }
        repository.toggleWatchlist("series_3")
        server.takeRequest().let { assertEquals("DELETE /watchlist/series_3", "${it.method} ${it.path}") }
        repository.updateWatchProgress(WatchProgress("series_2", "Ek Aur Mauka", "", "series_2_ep_1", 1, "Ep 1", 61_500, 150_000))
        server.takeRequest().let {
            assertEquals("/watch-history", it.path)
            // The 61_500 ms position must appear in the body in seconds, beginning with 61.
            assertTrue(it.body.readUtf8().contains("\"last_position\":61"))
        }
    }

    @Test
    fun watchlistFlowsFollowToggles() = runBlocking {
        // The API repository and the plain default one run the same scenario and must behave
        // alike.
        for (repository in listOf(repository(), DefaultMediaRepository())) {
            // Starting at null lets first wait for a real emission instead of matching a default.
            val watchlist = MutableStateFlow<List<String>?>(null)
            val inWatchlist = MutableStateFlow<Boolean?>(null)
            val jobs = listOf(
                launch(Dispatchers.IO) { repository.getWatchlist().collect { list -> watchlist.value = list.map { it.id } } },
                launch(Dispatchers.IO) { repository.isSeriesInWatchlist("series_3").collect { inWatchlist.value = it } }
            )
            withTimeout(5_000) {
                // The demo watchlist starts as series_1 and series_4; toggling keeps id order,
                // putting series_3 in the middle and then dropping series_1.
                watchlist.first { it == listOf("series_1", "series_4") }
                inWatchlist.first { it == false }
                repository.toggleWatchlist("series_3")
                watchlist.first { it == listOf("series_1", "series_3", "series_4") }
                inWatchlist.first { it == true }
                repository.toggleWatchlist("series_1")
                watchlist.first { it == listOf("series_3", "series_4") }
            }
            // runBlocking waits for its children, so the endless collectors must be cancelled or
            // the test never returns.
            jobs.forEach { it.cancel() }
        }
    }

    @Test
    fun searchProgressLikesAndRecentSearchRules() = runBlocking {
        val repository = repository()
        // A blank query yields nothing, and the next query must be trimmed and matched
        // case-insensitively on episode titles.
        assertEquals(emptyList<String>(), repository.searchSeries("  ").first())
        assertEquals(listOf("series_1"), repository.searchSeries("  midnight REVELATION ").first().map { it.id })

        (1..12).forEach { repository.updateWatchProgress(WatchProgress("s$it", "Show $it", "", "s${it}_ep_1", 1, "Ep 1", 0, 1)) }
        repository.updateWatchProgress(WatchProgress("s5", "Show 5", "", "s5_ep_2", 2, "Ep 2", 0, 1))
        val progress = repository.getContinueWatching().first()
        // Twelve series are written but only ten entries are kept, newest first; re-watching s5
        // moves it to the front without a second s5 entry, giving s5, s12, s11.
        assertEquals(10, progress.size)
        assertEquals(listOf("s5", "s12", "s11"), progress.take(3).map { it.seriesId })
        assertEquals(1, progress.count { it.seriesId == "s5" })

        val episode = { runBlocking { repository.getEpisode("series_1", "series_1_ep_1").first()!! } }
        repository.toggleEpisodeLike("series_1", "series_1_ep_1")
        // Liking adds one to 49_000 and marks the episode as liked; a second toggle undoes both.
        assertEquals(49_001L to true, episode().let { it.likesCount to it.isLiked })
        repository.toggleEpisodeLike("series_1", "series_1_ep_1")
        assertEquals(49_000L to false, episode().let { it.likesCount to it.isLiked })

        repository.addRecentSearch(" Punjabi ")
        assertEquals(listOf("Punjabi", "Love Beyond Limits", "Horror", "Crime"), repository.getRecentSearches().first())
        (1..12).forEach { repository.addRecentSearch("q$it") }
        // After twelve more queries only the latest ten remain, q12 down to q3.
        assertEquals((12 downTo 3).map { "q$it" }, repository.getRecentSearches().first())
    }
}
