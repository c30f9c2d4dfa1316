/*
 * Checks that LegalActivity loads the chosen legal document from assets in the current app
 * language. shown starts the activity with a legal_document extra, finds its WebView and reads the
 * data last passed to loadDataWithBaseURL. asset reads the expected file under legal/<folder>/ to
 * compare against. The language is reset to English after each test.
 */
package com.drarovel.shortrush

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.feature.main.LegalDocument
import com.drarovel.shortrush.i18n.AppLanguage
import com.drarovel.shortrush.i18n.LanguageSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<ShortRushApp>()

    @After fun english() = LanguageSettings.set(app, AppLanguage.English)

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null when there
     * is none.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    private fun shown(extra: String): String {
        val intent = Intent(app, LegalActivity::class.java).putExtra("legal_document", extra)
        val activity = Robolectric.buildActivity(LegalActivity::class.java, intent).setup().get()
        compose.waitForIdle()
        // Robolectric's shadow records the data of the last loadDataWithBaseURL call, which is
        // taken here as the page content.
        return shadowOf(activity.window.decorView.webView()).lastLoadDataWithBaseURL.data
    }

    private fun asset(language: String, document: LegalDocument) =
        app.assets.open("legal/$language/${document.file}").bufferedReader().readText()

    @Test
    fun opensEachDocumentInBothLanguagesAndFallsBackToTerms() {
        for ((language, folder) in listOf(AppLanguage.English to "en", AppLanguage.Chinese to "zh")) {
            LanguageSettings.set(app, language)
            assertEquals(asset(folder, LegalDocument.Terms), shown(LegalDocument.Terms.name))
            assertEquals(asset(folder, LegalDocument.Privacy), shown(LegalDocument.Privacy.name))
        }
        // An unknown document name shows Terms. The text is Chinese because the loop left the
        // language set to Chinese.
        assertEquals(asset("zh", LegalDocument.Terms), shown("Refunds"))
    }
}
