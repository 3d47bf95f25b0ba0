/*
 * Drives the player screen through MainActivity under Robolectric, covering episode switching, the
 * episodes sheet, likes and load errors. Each test first resets the repository, skips to home and
 * opens the player with the hero's Watch Now button. Changes made in the player are then checked
 * where they show up again, on the home list's continue row or on the series details.
 */
package com.example

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openPlayerFromWatchNow() {
        freshRepository()
        rule.skipToHome()
        rule.clickHeroButton(rule.string(R.string.home_hero_watch_now))
        // The tests read the player's controls, so setup waits until the episode title is
        // composed.
        rule.waitFor(hasTestTag("player_episode_title"))
    }

    private fun title() = rule.onNodeWithTag("player_episode_title")

    @Test
    fun firstEpisodeSkipsIntroThenNextShowsSecond() {
        title().assertTextEquals("Ep 1: First Glance")
        rule.onNodeWithText(rule.string(R.string.player_skip_intro)).performClick()
        // Skip intro must hide itself once it has been tapped.
        rule.onNodeWithText(rule.string(R.string.player_skip_intro)).assertDoesNotExist()
        rule.onNodeWithText(rule.string(R.string.player_next_episode)).performClick()
        // waitForIdle lets the episode switch settle before the title is read.
        rule.waitForIdle()
        title().assertTextEquals("Ep 2: Midnight Revelation")
    }

    @Test
    fun sheetRowOpensEpisodeAndLeavingPutsItFirstInContinueWatching() {
        rule.onNodeWithContentDescription(rule.string(R.string.player_episodes_sheet)).performClick()
        rule.onNodeWithText("Ep 4: Broken Promises").performClick()
        rule.waitForIdle()
        title().assertTextEquals("Ep 4: Broken Promises")
        // Next episode must still be offered on Ep 4, so that episode is not the last in the
        // sheet.
        rule.onNodeWithText(rule.string(R.string.player_next_episode)).assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitFor(hasTestTag("home_list"))
        // The continue row can lie below the fold, so the list is scrolled to it before its
        // children are read; child 0 must be series_1, showing the episode just left.
        rule.onNodeWithTag("home_list").performScrollToNode(hasTestTag("continue_row"))
        rule.onNodeWithTag("continue_row").onChildAt(0)
            .assert(hasTestTag("continue_series_1"))
            .assert(hasText("Ep 4: Broken Promises"))
    }

    @Test
    fun likeRaisesCountAndSeriesDetailsShowIt() {
        // The fresh repository starts this episode at 49000, and one tap must add exactly one.
        rule.onNodeWithTag("player_likes").assertTextEquals("49000")
        rule.onNodeWithTag("player_like").performClick()
        rule.onNodeWithTag("player_likes").assertTextEquals("49001")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitFor(hasTestTag("home_list"))
        rule.onNodeWithTag("home_list").performScrollToNode(hasTestTag("poster_series_1"))
        rule.onNodeWithTag("poster_series_1").performClick()
        rule.waitFor(hasTestTag("series_details"))
        rule.onNodeWithTag("series_details").performScrollToNode(hasTestTag("episode_series_1_ep_1"))
        // The series details row must carry the updated count, matched here with its leading
        // space.
        rule.onNodeWithTag("episode_series_1_ep_1").assert(hasText(" 49001"))
    }

    @Test
    fun errorLineShowsWhenVideoCannotLoadAndTapRetries() {
        // The demo addresses can't be reached here; ExoPlayer gives up after its retries, which
        // wait on Robolectric's clock.
        val showsError = {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            rule.onAllNodes(hasTestTag("player_error")).fetchSemanticsNodes().isNotEmpty()
        }
        // Each poll moves the main looper on by 500 ms, so the 20 s limit bounds real waiting
        // while ExoPlayer's retries run on the fake clock.
        rule.waitUntil(20_000, showsError)
        rule.onNodeWithTag("player_error").performClick()
        // Tapping the error line retries and clears it; the address still fails, so the error must
        // come back.
        rule.onNodeWithTag("player_error").assertDoesNotExist()
        rule.waitUntil(20_000, showsError)
    }
}
