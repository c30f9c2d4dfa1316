/*
 * Shows one legal document full screen. Callers use open, which stores the enum constant's name in
 * the intent; the activity turns that name back into a LegalDocument and hands it to
 * LegalDocumentScreen, whose back action finishes the activity.
 */
package com.drarovel.shortrush

import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.drarovel.shortrush.feature.main.LegalDocument
import com.drarovel.shortrush.feature.main.LegalDocumentScreen
import com.drarovel.shortrush.ui.design.DesignWindow
import com.drarovel.shortrush.ui.design.DramaTheme

class LegalActivity : ChineseActivity() {
    override fun onAccessGranted(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(AndroidColor.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(AndroidColor.TRANSPARENT),
        )
        // valueOf throws IllegalArgumentException for an unknown name, so runCatching turns that
        // into null. A missing extra and a name like "xyz" both end at Terms.
        val document = intent.getStringExtra(ExtraDocument)
            ?.let { runCatching { LegalDocument.valueOf(it) }.getOrNull() }
            ?: LegalDocument.Terms
        setProtectedContent {
            DramaTheme {
                DesignWindow {
                    LegalDocumentScreen(
                        document = document,
                        onBack = { finish() },
                    )
                }
            }
        }
    }

    companion object {
        private const val ExtraDocument = "legal_document"

        /**
         * Only the constant's name travels as a string extra, which is why the reader side goes
         * through valueOf.
         */
        fun open(context: Context, document: LegalDocument) {
            context.startActivity(
                Intent(context, LegalActivity::class.java)
                    .putExtra(ExtraDocument, document.name),
            )
        }
    }
}
