package com.drarovel.shortrush

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun showsTheBrandThenOpensMainAfter900Ms() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val shown = texts(splash.window.decorView)
        assertTrue(shown.containsAll(listOf(splash.getString(R.string.app_name), splash.getString(R.string.splash_tagline))))

        // The wait runs on real time; the navigation then runs on the main looper.
        Thread.sleep(600)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        var next = shadowOf(splash).nextStartedActivity
        var waited = 0
        while (next == null && waited < 5_000) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            waited += 100
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }
}
