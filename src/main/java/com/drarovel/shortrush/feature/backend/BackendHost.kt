/*
 * Shows the remote app when the gateway backend can be obtained, and otherwise an error screen
 * whose only action leads back to sign-in.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted

@Composable
fun BackendHost(email: String, onLogout: () -> Unit, onLogin: () -> Unit) {
    val ctx = LocalContext.current
    val runtime = remember { GatewayRuntime.get(ctx) }
    // Reading backend may throw, so runCatching keeps the failure as a value; remember without
    // keys runs this lookup only on first composition, not on each recomposition.
    val result = remember { runCatching { runtime.backend } }
    val backend = result.getOrNull()
    if (backend != null) {
        RemoteApp(api = backend, email = email, onLogin = onLogin, onLogout = onLogout)
    } else {
        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.Start) {
            Label(stringResource(R.string.config_incomplete), 22, bold = true)
            // The failure's own message is shown when it has one; a null message, or no exception
            // at all, falls back to the generic gateway hint.
            Label(result.exceptionOrNull()?.message ?: stringResource(R.string.config_gateway), 14, muted)
            TextButton(onClick = onLogin) { Label(stringResource(R.string.back_to_sign_in)) }
        }
    }
}
