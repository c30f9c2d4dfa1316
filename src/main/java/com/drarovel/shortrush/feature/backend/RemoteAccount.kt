/*
 * Shows the signed-in account's email or phone and an editable nickname, loading the profile from
 * the gateway runtime and saving changes back through it. A keyed effect does the loading, and
 * bumping its retry counter runs it again. The busy flag is shared by load and save, so it
 * disables the field, save and logout buttons while either runs. A successful save reports the new
 * name through onNameChanged and then leaves the page.
 */
package com.drarovel.shortrush.feature.backend

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.main.DetailHeader
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import identity.UserInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun RemoteAccount(onBack: () -> Unit, onLogout: () -> Unit, onNameChanged: (String) -> Unit = {}) {
    val context = LocalContext.current
    val runtime = remember { GatewayRuntime.get(context) }
    val scope = rememberCoroutineScope()
    var profile by remember { mutableStateOf<UserInfo?>(null) }
    var nickname by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(true) }
    // Used only as the effect key, so each increment cancels any running load and starts a new
    // one.
    var retry by remember { mutableIntStateOf(0) }

    LaunchedEffect(retry) {
        busy = true
        error = null
        try {
            profile = runtime.getProfile()
            // Each load replaces the nickname field with the server value, discarding unsaved
            // edits.
            nickname = profile!!.nickname
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the effect, for example when retry changes, ends it
            // instead of being reported as a load error.
            throw e
        } catch (e: Exception) {
            // A failed reload keeps the already loaded profile and only notifies.
            if (profile != null) context.showKeepAliveLoadError() else error = e.userMessage()
        } finally {
            busy = false
        }
    }

    Column(Modifier.fillMaxSize().background(ink).testTag("account_page"), verticalArrangement = Arrangement.Top) {
        DetailHeader(stringResource(R.string.account), onBack)
        Column(Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The spinner appears only before the first profile arrives; during a reload the
            // existing form stays visible but disabled.
            if (busy && profile == null) RequestLoading(Modifier.fillMaxWidth(), Color(0xFFF7F7F5))
            profile?.let { user ->
                Label(user.email.ifBlank { user.phone }, 14, muted)
                // Input is capped at 50 characters, so pasting 60 characters keeps the first 50.
                OutlinedTextField(nickname, { nickname = it.take(50) }, enabled = !busy, modifier = Modifier.fillMaxWidth().testTag("account_nickname"), singleLine = true, label = { Label("昵称", 14, muted) })
            }
            // The error panel shows only while no profile is loaded; its retry action clears the
            // error and increments retry, which reruns the load.
            error?.takeIf { profile == null }?.let { RequestError(it, { error = null; retry++ }, Modifier.fillMaxWidth(), Color(0xFFF7F7F5)) }
            Button({
                scope.launch {
                    busy = true
                    error = null
                    try {
                        // The profile non-null assertion relies on the button being enabled only
                        // when a profile exists; the current avatar is sent unchanged.
                        val saved = runtime.updateProfile(nickname.trim(), profile!!.avatar)
                        profile = saved
                        // If the saved profile comes back with a blank nickname, the trimmed local
                        // input is reported instead.
                        onNameChanged(saved.nickname.ifBlank { nickname.trim() })
                        onBack()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // On failure the page stays open with the edited nickname, and only a
                        // toast reports the error.
                        Toast.makeText(context.applicationContext, e.userMessage(), Toast.LENGTH_SHORT).show()
                    } finally {
                        busy = false
                    }
                }
            }, enabled = profile != null && !busy && nickname.isNotBlank(), modifier = Modifier.fillMaxWidth().heightIn(min = 42.dp), shape = RoundedCornerShape(99.dp), colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = ink)) { Label("保存", 14, ink, true) }
            TextButton(onLogout, enabled = !busy) { Label("退出当前 Gateway 账号", 14, muted) }
        }
    }
}
