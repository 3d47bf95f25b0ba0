/*
 * Exercises the search tab after a repository reset: matching by genre and episode title, storing
 * recent searches, trending chips and the empty-result message.
 */
package com.example

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun toSearch() {
        freshRepository()
        rule.skipToHome()
        rule.openTab("search")
    }

    /**
     * performTextInput inserts into the field's current text, so tests clear the field before
     * typing a new query.
     */
    private fun search(query: String) = rule.onNodeWithTag("search_field").performTextInput(query)

    @Test
    fun genreAndEpisodeTitleFindTheirSeries() {
        // A genre word finds series_5; the episode title then finds series_1, and series_5 must be
        // gone.
        search("horror")
        rule.waitFor(hasTestTag("search_result_series_5"))
        rule.onNodeWithContentDescription(rule.string(R.string.search_clear)).performClick()
        search("midnight revelation")
        rule.waitFor(hasTestTag("search_result_series_1"))
        rule.onNodeWithTag("search_result_series_5").assertDoesNotExist()
    }

    @Test
    fun tappedResultIsStoredInRecentSearchesAndOpensTheSeries() {
        search("Haveli")
        rule.waitFor(hasTestTag("search_result_series_5"))
        rule.onNodeWithTag("search_result_series_5").performClick()
        rule.waitFor(hasTestTag("series_details"))
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithContentDescription(rule.string(R.string.search_clear)).performClick()
        // useUnmergedTree lets the query reach tagged nodes that are merged into a parent's
        // semantics; the tapped title must head the recent list.
        rule.onAllNodesWithTag("recent_search", useUnmergedTree = true).onFirst().assertTextEquals("Haveli")
    }

    @Test
    fun trendingChipSearchesAndUnknownQueryShowsNoResults() {
        // The trending chip can be off screen, so it is scrolled into view first; tapping it
        // searches its title.
        rule.onNodeWithText("Ek Aur Mauka").performScrollTo().performClick()
        rule.waitFor(hasTestTag("search_result_series_2"))
        rule.onNodeWithContentDescription(rule.string(R.string.search_clear)).performClick()
        search("zzzz")
        // A query that matches nothing shows the no-results text.
        rule.onNodeWithText(rule.string(R.string.search_no_results)).assertExists()
    }

    @Test
    fun clearAllEmptiesRecentSearches() {
        // Fresh data holds recent searches, so the header shows; after Clear All both the header
        // and every entry must be gone.
        rule.onNodeWithText(rule.string(R.string.search_recent)).assertExists()
        rule.onNodeWithText("Clear All").performClick()
        rule.onNodeWithText(rule.string(R.string.search_recent)).assertDoesNotExist()
        rule.onNodeWithTag("recent_search", useUnmergedTree = true).assertDoesNotExist()
    }
}
