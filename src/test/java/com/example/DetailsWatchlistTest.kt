/*
 * UI tests for the series details screen and the watchlist tab, run under Robolectric. Before each
 * test, a fresh repository is installed and the app is taken to the home feed. Each test then
 * opens screens by their test tags and checks the facts, sharing, episode playback, the watchlist
 * toggle in both directions, and the empty watchlist state.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailsWatchlistTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun toHome() {
        // Replaces the repository before the activity goes past the login screen, so each test
        // starts with the same default watchlist, likes and history.
        freshRepository()
        rule.skipToHome()
    }

    /**
     * The poster may be off screen in the lazy home list, so the list is scrolled until the poster
     * is composed before it is clicked.
     */
    private fun openFromHome(seriesId: String) {
        rule.onNodeWithTag("home_list").performScrollToNode(hasTestTag("poster_$seriesId"))
        rule.onNodeWithTag("poster_$seriesId").performClick()
        rule.waitFor(hasTestTag("series_details"))
    }

    private fun details() = rule.onNodeWithTag("series_details")

    @Test
    fun detailsShowFactsEpisodesShareAndBack() {
        openFromHome("series_4")
        rule.onNodeWithText(rule.string(R.string.series_episodes_count, 4)).assertExists()
        rule.onNodeWithText("Thriller • Suspense • Hindi • ★ 4.8").assertExists()
        rule.onNodeWithContentDescription("Share").performClick()
        // Robolectric records the started activity instead of showing it. Here that is the
        // chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Last Message"))
        details().performScrollToNode(hasTestTag("episode_series_4_ep_4"))
        // The badge text sits inside a clickable row that merges its children's semantics, so it
        // can only be found in the unmerged tree.
        rule.onNodeWithText(rule.string(R.string.badge_premium), useUnmergedTree = true).assertExists()

        // The header with the Back button is the first list item. The list is scrolled back to
        // index 0 so that item is composed again before the click.
        details().performScrollToIndex(0)
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitFor(hasTestTag("home_list"))
    }

    @Test
    fun toggleAddsToAndRemovesFromTheWatchlistTab() {
        openFromHome("series_3")
        rule.onNodeWithTag("details_watchlist_toggle").performClick()
        rule.onNodeWithText("In Watchlist").assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.openTab("watchlist")
        rule.waitFor(hasTestTag("watchlist_card_series_3"))
        rule.onNodeWithTag("watchlist_card_series_3").performClick()
        rule.waitFor(hasTestTag("series_details"))
        // The second tap removes the series again. After going back, its card must be gone from
        // the watchlist tab.
        rule.onNodeWithTag("details_watchlist_toggle").performClick()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitFor(hasTestTag("watchlist_screen"))
        rule.onNodeWithTag("watchlist_card_series_3").assertDoesNotExist()
    }

    @Test
    fun episodeRowOpensThePlayerOfThatEpisode() {
        openFromHome("series_4")
        details().performScrollToNode(hasTestTag("episode_series_4_ep_3"))
        rule.onNodeWithTag("episode_series_4_ep_3").performClick()
        rule.waitFor(hasTestTag("player_episode_title"))
        rule.onNodeWithTag("player_episode_title").assertTextEquals("Ep 3: Trace")
    }

    @Test
    fun watchlistPlayOpensTheFirstEpisode() {
        rule.openTab("watchlist")
        rule.onNodeWithTag("watchlist_card_series_4").assertExists()
        rule.onAllNodesWithText("PLAY")[0].performClick()
        rule.waitFor(hasTestTag("player_episode_title"))
        rule.onNodeWithTag("player_episode_title").assertTextEquals("Ep 1: First Glance")
    }

    @Test
    fun emptyWatchlistLeadsToDiscover() {
        rule.openTab("watchlist")
        // The default watchlist holds series_1 and series_4, so removing both leaves it empty.
        rule.onNodeWithTag("watchlist_remove_series_1").performClick()
        rule.onNodeWithTag("watchlist_remove_series_4").performClick()
        rule.onNodeWithText(rule.string(R.string.watchlist_empty_title)).assertExists()
        rule.onNodeWithTag("watchlist_browse_button").performClick()
        rule.onNodeWithTag("discover_grid").assertExists()
    }
}
