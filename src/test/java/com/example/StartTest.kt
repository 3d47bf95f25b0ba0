/*
 * Checks that the splash screen shows the tagline and then gives way to the login screen.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun splashShowsTaglineThenLogin() {
        // Freezing the Compose clock holds the splash; advancing 2000 ms must be enough to reach
        // login.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText(rule.activity.getString(R.string.tagline)).assertExists()
        rule.mainClock.advanceTimeBy(2000)
        rule.onNodeWithText(rule.activity.getString(R.string.login_title)).assertExists()
    }
}
