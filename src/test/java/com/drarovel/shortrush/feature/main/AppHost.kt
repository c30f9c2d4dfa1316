package com.drarovel.shortrush.feature.main

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.ui.design.DramaTheme
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

private val shown = mutableListOf<ActivityController<LegalActivity>>()

/**
 * Shows a feature/main screen inside one of the app's own activities, in the app's theme, until
 * the remote app that hosts these screens joins the build.
 */
internal fun showInApp(content: @Composable () -> Unit): ComponentActivity =
    Robolectric.buildActivity(LegalActivity::class.java).setup().also { shown += it }.get().apply { setContent { DramaTheme(content) } }

/**
 * Destroys the shown activities, which releases the players their screens hold, then runs what that
 * queued on the main looper: Robolectric drops the queue after a test, and a dropped dispatch of
 * Compose's process-wide AndroidUiDispatcher.Main leaves it waiting for ever, so no later test's
 * activity would recompose or resume its effects.
 */
internal fun closeApps() {
    shown.onEach { it.pause().stop().destroy() }.clear()
    shadowOf(Looper.getMainLooper()).idle()
}
