/*
 * Checks that the splash shows the app name and tagline, then opens MainActivity and finishes
 * itself once enough time has passed on the Compose test clock.
 */
package com.drarovel.shortrush

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<SplashActivity>()

    @Test
    fun showsTheBrandThenOpensMainAfter900Ms() {
        val splash = compose.activity
        compose.onNodeWithText(splash.getString(R.string.app_name)).assertExists()
        compose.onNodeWithText(splash.getString(R.string.splash_tagline)).assertExists()

        // Nothing has started at 800 ms, and MainActivity has started by 1000 ms, so the handoff
        // falls within that window.
        compose.mainClock.advanceTimeBy(800)
        assertNull(shadowOf(splash).nextStartedActivity)
        compose.mainClock.advanceTimeBy(200)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
