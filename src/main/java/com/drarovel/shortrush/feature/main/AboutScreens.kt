/*
 * Renders the About page and the legal-document page. AboutScreen looks up the installed version
 * name and shows the brand mark, the app name, the version and two ProfileRow entries. Taps on
 * those entries go to the onTerms and onPrivacy callbacks the caller passes in, so the caller
 * decides where to navigate. LegalDocumentScreen picks a title from the document, reads an HTML
 * asset from a language folder and shows it in a WebView with scripting, DOM storage, file access
 * and content access turned off. Both screens put a DetailHeader on top and give the rest of the
 * height to a weighted body.
 */
package com.drarovel.shortrush.feature.main

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.drarovel.shortrush.R
import com.drarovel.shortrush.i18n.LanguageSettings
import com.drarovel.shortrush.ui.design.BrandMark
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel

@Composable
fun AboutScreen(
    onBack: () -> Unit,
    onTerms: () -> Unit,
    onPrivacy: () -> Unit
) {
    val context = LocalContext.current
    // Keying on context means the package lookup runs once per context and not on every
    // recomposition. runCatching turns a failed lookup into null, and a null or blank name falls
    // back to "1.0": "" shows as "1.0", while "2.3" stays "2.3".
    val versionName = remember(context) {
        val installedVersion = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        installedVersion.orEmpty().ifBlank { "1.0" }
    }
    Column(Modifier.fillMaxSize().testTag("about_page")) {
        DetailHeader(stringResource(R.string.about), onBack = onBack)
        // weight(1f) gives this scrolling column all the height left under the header, so the
        // header stays fixed while the content scrolls.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(28.dp))
            BrandMark(size = 76)
            Spacer(Modifier.height(16.dp))
            Label(
                stringResource(R.string.app_name),
                size = 22,
                bold = true
            )
            Spacer(Modifier.height(6.dp))
            Label(stringResource(R.string.app_version, versionName), size = 12, color = muted)
            Spacer(Modifier.height(28.dp))
            ProfileRow(
                stringResource(R.string.terms_of_use),
                stringResource(R.string.terms_subtitle),
                modifier = Modifier.testTag("terms_entry"),
                onClick = onTerms
            )
            Spacer(Modifier.height(8.dp))
            ProfileRow(
                stringResource(R.string.privacy_policy),
                stringResource(R.string.privacy_subtitle),
                modifier = Modifier.testTag("privacy_entry"),
                onClick = onPrivacy
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * A tappable row with a title and a muted subtitle, ending in a chevron.
 */
@Composable
fun ProfileRow(title: String, subtitle: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the press feedback follow
    // the 16dp rounded corners. padding comes last, so it sits inside the click area and the
    // padded margin is tappable too.
    Row(
        modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(panel)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 17.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted text column takes all the width the chevron does not need, which pushes the
        // chevron to the end of the row.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Label(title, 15, bold = true)
            Label(subtitle, 11, muted)
        }
        Label("\u203a", 20, muted)
    }
}

@Composable
fun LegalDocumentScreen(
    document: LegalDocument,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Every document other than Terms gets the privacy policy title.
    val title = stringResource(
        if (document == LegalDocument.Terms) R.string.terms_of_use else R.string.privacy_policy
    )
    // The language flag is read during composition, and locale is a key of the remember below, so
    // a language change re-reads the asset.
    val locale = if (LanguageSettings.chinese) "zh" else "en"
    val content = remember(locale, document) {
        runCatching {
            context.assets.open("legal/$locale/${document.file}")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
        }.getOrDefault("")
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(ink)
            .clipToBounds()
            .testTag("legal_page")
    ) {
        // The opaque ink background and zIndex(1f) draw the header above the WebView. clipToBounds
        // on the outer column keeps web content inside the page.
        Box(Modifier.fillMaxWidth().background(ink).zIndex(1f)) {
            DetailHeader(title, onBack = onBack)
        }
        AndroidView(
            factory = { viewContext ->
                WebView(viewContext).apply {
                    setBackgroundColor(0xFF0B0B0D.toInt())
                    isVerticalScrollBarEnabled = false
                    // Scrolling stays inside the WebView: it does not pass scroll to the parent
                    // and has no overscroll effect.
                    isNestedScrollingEnabled = false
                    overScrollMode = WebView.OVER_SCROLL_NEVER
                    settings.apply {
                        javaScriptEnabled = false
                        domStorageEnabled = false
                        allowFileAccess = false
                        allowContentAccess = false
                    }
                    // Links inside the document are never followed.
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean = true
                    }
                }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            update = { webView ->
                // The content hash kept in the tag avoids reloading unchanged HTML.
                val signature = content.hashCode()
                if (webView.tag != signature) {
                    // The tag starts out null, so the first update always loads, even when the
                    // content is empty.
                    webView.tag = signature
                    // No base URL or history URL is given, so the HTML is loaded inline as UTF-8
                    // text and its relative links have nothing to resolve against.
                    webView.loadDataWithBaseURL(
                        null,
                        content,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
            }
        )
    }
}
