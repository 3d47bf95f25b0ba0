/*
 * UI tests for the login flow and the profile tab. Each test starts from a fresh repository, with
 * the clock advanced past the splash. The tests cover phone number filtering and the length check,
 * the OTP and verify steps, profile settings that persist when the tab is left and reopened, the
 * privacy link intent, and deleting the account, which returns the app to a guest session.
 */
package com.example

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginProfileTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun pastSplash() {
        freshRepository()
        // The test clock is moved forward instead of waiting, so the splash ends and the login
        // screen is showing when each test begins.
        rule.mainClock.advanceTimeBy(2_000)
    }

    @Test
    fun nonDigitsAreDroppedAndNineDigitsLeaveGetOtpDisabled() {
        // The field drops non-digits, so "98765x4321" becomes nine digits, which is one short of
        // what Get OTP needs.
        rule.onNodeWithTag("phone_field").performTextInput("98765x4321")
        rule.onNodeWithTag("phone_field").assertTextContains("987654321")
        rule.onNodeWithTag("get_otp_button").assertIsNotEnabled()
    }

    @Test
    fun numberCodeAndVerifyReachTheTabs() {
        rule.onNodeWithTag("phone_field").performTextInput("9876543210")
        rule.onNodeWithTag("get_otp_button").assertIsEnabled().performClick()
        // Changing the number goes back to the phone step and keeps the number already typed.
        rule.onNodeWithText("Change Phone Number").performClick()
        rule.onNodeWithTag("phone_field").assertTextContains("9876543210")
        rule.onNodeWithTag("get_otp_button").performClick()
        // Verify stays disabled until a code is entered. Auto-fill supplies one.
        rule.onNodeWithTag("verify_button").assertIsNotEnabled()
        rule.onNodeWithText("Auto-fill").performClick()
        rule.onNodeWithTag("verify_button").assertIsEnabled().performClick()
        rule.waitFor(hasTestTag("main_screen"))
    }

    @Test
    fun profileChoicesShowAgainAfterLeavingTheTab() {
        rule.onNodeWithText(rule.string(R.string.login_skip)).performClick()
        rule.openTab("profile")
        rule.onNodeWithText("Demo Viewer").assertExists()
        rule.onNodeWithText(rule.string(R.string.profile_vip_member)).assertExists()
        // Settings lower in the list are scrolled into view first, because a click needs the node
        // to be on screen.
        rule.onNodeWithTag("profile_language_PUNJABI").performClick()
        rule.onNodeWithTag("profile_quality_720p").performScrollTo().performClick()
        rule.onNodeWithTag("profile_notifications").performScrollTo().performClick()
        // Leaving the tab and coming back checks that the choices are kept outside the profile
        // screen's own composition.
        rule.openTab("home")
        rule.openTab("profile")
        rule.onNodeWithTag("profile_language_PUNJABI").assertIsSelected()
        rule.onNodeWithTag("profile_quality_720p").assertIsSelected()
        // Notifications start switched on, so one click leaves the switch off.
        rule.onNodeWithTag("profile_notifications").assertIsOff()

        rule.onNodeWithText("Privacy Policy").performScrollTo().performClick()
        // The privacy link is expected to start a VIEW intent whose data is the URL from
        // resources.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(rule.string(R.string.privacy_policy_url)), intent.data)
    }

    @Test
    fun confirmedDeleteReturnsToLoginAsGuest() {
        rule.onNodeWithText(rule.string(R.string.login_skip)).performClick()
        rule.openTab("profile")
        rule.onNodeWithText(rule.string(R.string.profile_delete_account)).performScrollTo().performClick()
        // Confirming in the dialog deletes the account and goes back to login. Skipping again then
        // shows a guest profile with free membership.
        rule.onNodeWithText("Delete").performClick()
        rule.waitFor(hasTestTag("login_screen"))
        rule.onNodeWithText(rule.string(R.string.login_skip)).performClick()
        rule.openTab("profile")
        rule.onNodeWithText("Guest User").assertExists()
        rule.onNodeWithText(rule.string(R.string.profile_free_member)).assertExists()
    }
}
