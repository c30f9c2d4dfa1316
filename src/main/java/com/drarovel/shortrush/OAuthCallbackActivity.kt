/*
 * Receives the OAuth redirect and finishes at once if it does not parse as a callback for the
 * app's redirect URI. Otherwise it forwards the raw URI to SignInActivity.
 */
package com.drarovel.shortrush

import android.content.Intent
import android.os.Bundle
import com.drarovel.shortrush.feature.auth.parseOAuthCallback

class OAuthCallbackActivity : ChineseActivity() {
    override fun onAccessGranted(savedInstanceState: Bundle?) {
        val callback = parseOAuthCallback(intent.data, "taktdrama://oauth/callback")
        if (callback == null) {
            finish()
            return
        }
        // CLEAR_TOP with SINGLE_TOP hands the data to an already running SignInActivity through
        // onNewIntent instead of stacking a second one.
        startActivity(
            Intent(this, SignInActivity::class.java)
                .setData(intent.data)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
        finish()
    }
}
