/*
 * Renders the About and Premium screens alone through showInApp, without MainActivity, and keeps
 * the host activity it returns to read started intents. For each legal entry, the intent the tap
 * produced is used to build a real LegalActivity. The test then checks its title, compares the
 * HTML its WebView loaded with the matching asset, and closes it before the next document.
 * closeApps runs after each test.
 */
package com.drarovel.shortrush.feature.main

import android.content.Context
import android.webkit.WebView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.BuildConfig
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.R
import com.drarovel.shortrush.i18n.LanguageSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutLegalPremiumTest {
    @get:Rule val compose = createEmptyComposeRule()
    @After fun close() = closeApps()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null when
     * there is none.
     */
    private fun android.view.View.webView(): WebView? = this as? WebView
        ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    @Test
    fun aboutShowsVersionAndOpensEachLegalDocument() {
        val host = showInApp {
            val activity = LocalContext.current
            AboutScreen({}, { LegalActivity.open(activity, LegalDocument.Terms) }, { LegalActivity.open(activity, LegalDocument.Privacy) })
        }
        // The manifest carries the build's version.
        compose.onNodeWithText(context.getString(R.string.app_version, BuildConfig.VERSION_NAME)).assertExists()
        // Picks the asset folder matching the current language, which is where the page's HTML is
        // read from.
        val language = if (LanguageSettings.chinese) "zh" else "en"
        for ((document, title) in listOf(LegalDocument.Terms to R.string.terms_of_use, LegalDocument.Privacy to R.string.privacy_policy)) {
            compose.onNodeWithTag(if (document == LegalDocument.Terms) "terms_entry" else "privacy_entry").performClick()
            val intent = shadowOf(host).nextStartedActivity
            // setup() runs the activity through create, start and resume, so its page is composed
            // and its WebView has loaded.
            val controller = Robolectric.buildActivity(LegalActivity::class.java, intent).setup()
            val legal = controller.get()
            val page = hasAnyAncestor(hasTestTag("legal_page"))
            compose.onNode(hasText(context.getString(title)) and page).assertExists()
            val html = context.assets.open("legal/$language/${document.file}").bufferedReader().readText()
            // The page must load exactly the asset's text as data, compared character for
            // character.
            assertEquals(html, shadowOf(legal.window.decorView.webView()).lastLoadDataWithBaseURL.data)
            // onNode needs a single match, so the legal page has to carry exactly one clickable
            // node. Clicking it finishes the activity.
            compose.onNode(hasClickAction() and page).performClick()
            assertTrue(legal.isFinishing)
            // Tearing the activity down keeps its legal_page out of the next document's
            // single-node lookups.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun premiumSubscribeOnlySaysItIsUnavailable() {
        val host = showInApp { PremiumScreen {} }
        compose.onNodeWithText(context.getString(R.string.plan_yearly)).performClick()
        compose.onNodeWithText(context.getString(R.string.subscribe)).performClick()
        assertEquals(context.getString(R.string.premium_unavailable), ShadowToast.getTextOfLatestToast())
        // Subscribing starts no activity; the toast is the only effect.
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
