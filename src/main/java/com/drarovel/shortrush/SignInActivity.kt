/*
 * Hosts the sign-in screen. It builds a SignInViewModel whose auth and OAuth repositories share
 * one callback URI, renders the model's state, and opens a browser when the model asks for one.
 * When the browser redirects back, onNewIntent stores the new intent and bumps a counter. That
 * change relaunches an effect that parses the callback and forwards it to the model. Once the
 * state reports signedIn, it shows a toast and finishes, first starting MainActivity on a fresh
 * task unless the intent asked to return to main.
 */
package com.drarovel.shortrush

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drarovel.shortrush.feature.auth.SignInEffect
import com.drarovel.shortrush.feature.auth.SignInEvent
import com.drarovel.shortrush.feature.auth.SignInScreen
import com.drarovel.shortrush.feature.auth.SignInViewModel
import com.drarovel.shortrush.feature.auth.authRepository
import com.drarovel.shortrush.feature.auth.authSuccessText
import com.drarovel.shortrush.feature.auth.oauthRepository
import com.drarovel.shortrush.feature.auth.openAuthBrowser
import com.drarovel.shortrush.feature.auth.parseOAuthCallback
import com.drarovel.shortrush.feature.main.LegalDocument
import com.drarovel.shortrush.ui.design.DesignWindow
import com.drarovel.shortrush.ui.design.DramaTheme
import kotlinx.coroutines.flow.collectLatest

class SignInActivity : ChineseActivity() {
    // Bumped on every new intent so the OAuth callback gets consumed again.
    private var oauthIntentVersion by mutableIntStateOf(0)
    private lateinit var model: SignInViewModel

    override fun onAccessGranted(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        // A factory is needed because the view model takes constructor arguments; create runs only
        // when the provider holds no instance for this activity yet, so the repositories are built
        // once per model.
        model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SignInViewModel(
                authRepository(this@SignInActivity),
                oauth = oauthRepository(this@SignInActivity, "taktdrama://oauth/callback")
            ) as T
        })[SignInViewModel::class.java]
        setProtectedContent {
            // Runs on first composition and again whenever oauthIntentVersion changes, so a
            // callback in the launching intent and one delivered later through onNewIntent are
            // both handled.
            LaunchedEffect(oauthIntentVersion) { consumeOAuthIntent(intent) }
            val state by model.state.collectAsState()
            LaunchedEffect(model) {
                // collectLatest drops handling of an older effect when a newer one arrives; if
                // starting the browser throws, the failure goes back to the model as an event
                // instead of crashing.
                model.effect.collectLatest { effect ->
                    when (effect) {
                        is SignInEffect.OpenBrowser -> runCatching {
                            openAuthBrowser(this@SignInActivity, effect.url)
                        }.onFailure {
                            model.onEvent(SignInEvent.BrowserOpenFailed)
                        }
                    }
                }
            }
            // Keyed on signedIn, so it reruns only when that value flips and acts only on the
            // change to true.
            LaunchedEffect(state.signedIn) {
                if (state.signedIn) {
                    Toast.makeText(
                        this@SignInActivity.applicationContext,
                        authSuccessText(state.mode),
                        Toast.LENGTH_SHORT
                    ).show()
                    // With the flag false, MainActivity is started with NEW_TASK and CLEAR_TASK so
                    // the existing task, this screen included, is replaced; with it true,
                    // finishing alone returns to the caller.
                    if (!intent.getBooleanExtra(RETURN_TO_MAIN, false)) {
                        startActivity(
                            Intent(this@SignInActivity, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                    }
                    finish()
                }
            }
            DramaTheme { DesignWindow {
                SignInScreen(
                    state = state,
                    onEvent = model::onEvent,
                    onClose = ::dismissSignIn,
                    onTerms = {
                        LegalActivity.open(this@SignInActivity, LegalDocument.Terms)
                    },
                    onPrivacy = {
                        LegalActivity.open(this@SignInActivity, LegalDocument.Privacy)
                    }
                )
            } }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The flag is ORed across intents. For example, an original intent with true and a
        // callback intent without the extra gives true, so the return-to-main choice survives the
        // redirect.
        val returnToMain = this.intent.getBooleanExtra(RETURN_TO_MAIN, false) ||
            intent.getBooleanExtra(RETURN_TO_MAIN, false)
        // Replacing this.intent makes consumeOAuthIntent and the signedIn handler read the new
        // data and the merged flag.
        this.intent = intent.putExtra(RETURN_TO_MAIN, returnToMain)
        recheckAccess()
        oauthIntentVersion++
    }

    /**
     * Applies the same exit rule as a successful sign-in when the user closes the screen.
     */
    private fun dismissSignIn() {
        if (!intent.getBooleanExtra(RETURN_TO_MAIN, false)) {
            startActivity(
                Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
        finish()
    }

    private fun consumeOAuthIntent(value: Intent?) {
        // Intents whose data is missing or is not this callback return early, leaving the model
        // untouched.
        val callback = parseOAuthCallback(value?.data, "taktdrama://oauth/callback") ?: return
        model.onEvent(SignInEvent.OAuthReturned(callback.code, callback.error, callback.state))
        // Clearing the data means a later run of the effect on this same intent object finds
        // nothing to consume.
        value?.data = null
    }

    companion object {
        const val RETURN_TO_MAIN = "return_to_main"
    }
}
