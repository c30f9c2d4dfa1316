package com.drarovel.shortrush.feature.main

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.ui.design.DramaTheme
import org.robolectric.Robolectric

/**
 * Shows a feature/main screen inside one of the app's own activities, in the app's theme, until
 * the remote app that hosts these screens joins the build.
 */
internal fun showInApp(content: @Composable () -> Unit): ComponentActivity =
    Robolectric.buildActivity(LegalActivity::class.java).setup().get().apply { setContent { DramaTheme(content) } }
