package com.example

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.example.data.ApiMediaRepository
import com.example.data.AppRepositoryProvider
import com.example.data.DefaultMediaRepository

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** A new app repository, so that tests don't see each other's watchlist, likes and history. */
fun freshRepository() {
    AppRepositoryProvider.repository = ApiMediaRepository(DefaultMediaRepository())
}

fun AppRule.string(id: Int, vararg args: Any): String = activity.getString(id, *args)

fun AppRule.waitFor(matcher: SemanticsMatcher) =
    waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/** Past the splash, skips sign-in and waits for the home feed. */
fun AppRule.skipToHome() {
    mainClock.advanceTimeBy(2_000)
    onNodeWithText(string(R.string.login_skip)).performClick()
    waitFor(hasTestTag("home_hero"))
}

/** Clicks a button of the home hero, scrolled whole into view above the bottom bar. */
fun AppRule.clickHeroButton(text: String) {
    onNodeWithTag("home_list").performScrollToNode(hasTestTag("home_hero"))
    onNode(hasText(text) and hasAnyAncestor(hasTestTag("home_hero"))).performClick()
}

fun AppRule.openTab(route: String) = onNodeWithTag("nav_item_$route").performClick()
