/*
 * UI tests for the home feed and the discover tab. Each test starts from a fresh repository on the
 * home feed. The tests scroll the lazy lists to tagged rows and posters to check the catalogue
 * rows, the language filter, adding to the watchlist from the hero, back navigation from another
 * tab, and opening a series from discover.
 */
package com.example

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeDiscoverTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun toHome() {
        freshRepository()
        rule.skipToHome()
    }

    /**
     * Rows far down the lazy home list are not composed until scrolled to, so assertions on them
     * must follow this scroll.
     */
    private fun scrollHomeTo(tag: String) = rule.onNodeWithTag("home_list").performScrollToNode(hasTestTag(tag))

    /**
     * The same poster tag can appear in more than one row, so the match is limited to posters
     * inside the named row.
     */
    private fun posterInRow(seriesId: String, row: String) =
        rule.onNode(hasTestTag("poster_$seriesId") and hasAnyAncestor(hasTestTag("row_$row")))

    @Test
    fun homeShowsHeroAndRowsOfTheCatalogue() {
        rule.onNodeWithText("Love Beyond Limits").assertExists()
        scrollHomeTo("continue_row")
        rule.onNodeWithTag("continue_series_4").assertExists()
        scrollHomeTo("row_Horror")
        posterInRow("series_5", "Horror").assertExists()
        // performScrollToNode fails when no node matches, so this loop checks that each of these
        // rows exists.
        for (row in listOf(rule.string(R.string.home_trending), "Crime", "Family", "Haryanvi Series")) {
            scrollHomeTo("row_$row")
        }
    }

    @Test
    fun punjabiFilterLeavesOnlyPunjabiSeriesInGenreRows() {
        // After the Punjabi filter, the hero shows a Punjabi series, and genre rows without
        // Punjabi series disappear.
        rule.onNodeWithTag("language_chip_PUNJABI").performClick()
        rule.onNodeWithText("Dil Da Mamla").assertExists()
        scrollHomeTo("row_Romance")
        posterInRow("series_6", "Romance").assertExists()
        posterInRow("series_1", "Romance").assertDoesNotExist()
        scrollHomeTo("row_Comedy")
        rule.onNodeWithTag("row_Horror").assertDoesNotExist()
        rule.onNodeWithTag("row_Thriller").assertDoesNotExist()
    }

    @Test
    fun addToWatchlistPutsTheSeriesOnTheWatchlistTab() {
        rule.onNodeWithTag("language_chip_PUNJABI").performClick()
        rule.clickHeroButton(rule.string(R.string.home_hero_add_watchlist))
        rule.openTab("watchlist")
        rule.onNode(hasScrollAction() and hasAnyAncestor(hasTestTag("watchlist_screen")))
            .performScrollToNode(hasTestTag("watchlist_card_series_6"))
        // The default watchlist holds two series, and the hero adds a third.
        rule.onNodeWithText("3 saved series").assertExists()
    }

    @Test
    fun backFromAnotherTabReturnsHome() {
        rule.openTab("search")
        rule.waitForIdle()
        // Back is dispatched on the UI thread because the dispatcher must run on the main thread.
        // The expected result is a return to home, not leaving the app.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithTag("home_hero").assertExists()
    }

    @Test
    fun discoverListsEverySeriesMarksTrendingAndOpensOne() {
        rule.openTab("discover")
        rule.onNodeWithTag("hot_series_1", useUnmergedTree = true).assertExists()
        // Only some series carry the trending mark. series_1 has it and series_3 does not.
        rule.onNodeWithTag("hot_series_3", useUnmergedTree = true).assertDoesNotExist()
        rule.onNodeWithTag("discover_grid").performScrollToNode(hasTestTag("discover_series_8"))
        rule.onNodeWithTag("discover_grid").performScrollToNode(hasTestTag("discover_series_3"))
        rule.onNodeWithTag("discover_series_3").performClick()
        rule.waitFor(hasTestTag("series_details"))
        rule.onNode(hasText("Shaadi Express") and hasAnyAncestor(hasTestTag("series_details"))).assertExists()
    }
}
