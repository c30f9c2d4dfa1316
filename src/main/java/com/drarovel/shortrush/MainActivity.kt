/*
 * Hosts the main screen and keeps the signed-in email as Compose state, so the whole UI follows
 * the account. The email is read from the auth repository when the UI is set up, again on first
 * composition and on each resume, and is set to null on logout. Each change passes through
 * key(email), which discards the host subtree and builds a new one. In demo builds that host is
 * DemoHost, with one MainViewModel per email; otherwise it is BackendHost.
 */
package com.drarovel.shortrush

import android.content.Intent
import android.graphics.Color as AndroidColor
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.drarovel.shortrush.feature.auth.authRepository
import com.drarovel.shortrush.feature.backend.BackendHost
import com.drarovel.shortrush.feature.main.MainScreen
import com.drarovel.shortrush.feature.main.MainViewModel
import com.drarovel.shortrush.framework.FrameworkApp
import com.drarovel.shortrush.ui.design.DesignWindow
import com.drarovel.shortrush.ui.design.DramaTheme

class MainActivity : ChineseActivity() {
    private var email by mutableStateOf<String?>(null)

    override fun onResume() {
        super.onResume()
        // Picks up a sign-in that finished in SignInActivity while this activity was paused; it is
        // skipped while serviceAllowed is false.
        if (serviceAllowed) email = authRepository(this).currentEmail
    }

    override fun onAccessGranted(savedInstanceState: Bundle?) {
        val repository = authRepository(this)
        email = repository.currentEmail
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(AndroidColor.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(AndroidColor.TRANSPARENT),
        )
        // Clearing email changes the key below, so the signed-out host is built fresh with an
        // empty email.
        val onLogout = {
            repository.signOut()
            email = null
        }
        val onLogin = {
            startActivity(
                Intent(this, SignInActivity::class.java)
                    .putExtra("return_to_main", true),
            )
        }
        setProtectedContent {
            LaunchedEffect(Unit) {
                email = repository.currentEmail
            }
            FrameworkApp(loggingEnabled = BuildConfig.DEBUG) {
                DramaTheme {
                    DesignWindow {
                        // Recreate the host whenever the signed-in account changes
                        key(email) {
                            if (BuildConfig.DEMO_MODE) {
                                // A signed-out user reaches the host as empty strings rather than
                                // null.
                                DemoHost(email.orEmpty(), repository.currentName.orEmpty(), onLogout, onLogin)
                            } else BackendHost(
                                email = email.orEmpty(),
                                onLogout = onLogout,
                                onLogin = onLogin,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Demo mode: the offline app over the local catalog, its library kept per account by
 * MainViewModel.
 */
@Composable
internal fun DemoHost(email: String, displayName: String, onLogout: () -> Unit, onLogin: () -> Unit) {
    val context = LocalContext.current
    // remember has no keys, so this model lives until the caller's key(email) drops the subtree. A
    // new email therefore gets a new MainViewModel.
    val model = remember { MainViewModel(context, email) }
    val state by model.state.collectAsState()
    MainScreen(
        state = state,
        email = email,
        onEvent = model::onEvent,
        onLogout = onLogout,
        onLogin = onLogin,
        displayName = displayName,
    )
}
