package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here, where Robolectric is the Android host: `mvn test -Dtest=AppLauncher`
 * launches MainActivity, waits past the splash and saves the login screen it reaches as a PNG,
 * then skips sign-in and saves the home feed, whose catalogue comes from the backend when it
 * answers. Not part of the test suite (surefire's default names leave it out).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val loginTitle = rule.activity.getString(R.string.login_title)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(loginTitle)).fetchSemanticsNodes().isNotEmpty() }
        save("target/app-start.png")
        rule.onNodeWithText(rule.activity.getString(R.string.login_skip)).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasTestTag("home_hero")).fetchSemanticsNodes().isNotEmpty() }
        Thread.sleep(2_000) // the catalogue sync runs in the background
        rule.waitForIdle()
        save("target/app-home.png")
    }

    private fun save(path: String) {
        val file = File(path).absoluteFile
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screen saved to $file")
    }
}
