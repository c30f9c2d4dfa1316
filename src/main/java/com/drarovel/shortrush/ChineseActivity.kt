/*
 * Gates each subclass Activity behind the access guard held by the application. onCreate counts
 * live activities, asks for a recheck, shows the status screen and collects the guard's state
 * flow. The first Allowed state runs onAccessGranted once, and Blocked schedules a single exit two
 * seconds later. setProtectedContent shows the subclass content only while the state is Allowed,
 * and otherwise a black status screen with retry and exit buttons when the state is Unavailable.
 * attachBaseContext supplies a context set to the saved language before any of this runs.
 */
package com.drarovel.shortrush

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.drarovel.shortrush.i18n.LanguageSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Base Activity that checks region access and shows a gate screen until access is allowed. */
abstract class ChineseActivity : ComponentActivity() {
    /**
     * This is looked up on every read and needs the Application to be a ShortRushApp, or the cast
     * throws.
     */
    private val access get() = (application as ShortRushApp).accessGuard

    protected val serviceAllowed get() = access.state.value == com.drarovel.accessguard.AccessState.Allowed

    protected fun recheckAccess() {
        access.recheck()
    }

    /**
     * These flags stop the collector from calling onAccessGranted or the exit twice when the flow
     * emits Allowed or Blocked again, for example after a recheck in onResume.
     */
    private var initialized = false
    private var exitScheduled = false

    /**
     * onCreate is final so subclasses cannot skip the gate; they build their UI in onAccessGranted
     * instead.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first Activity created starts a new guard session.
        if (activityCount++ == 0) access.guard.newSession()
        access.recheck()
        // Empty content means the status screen shows until the subclass calls setProtectedContent
        // with real content.
        setProtectedContent {}
        lifecycleScope.launch {
            access.state.collect { state ->
                if (state == com.drarovel.accessguard.AccessState.Allowed && !initialized) { initialized = true; onAccessGranted(savedInstanceState) }
                // The delay suspends the collector, so the blocked message stays visible for two
                // seconds before the tasks are removed.
                if (state == com.drarovel.accessguard.AccessState.Blocked && !exitScheduled) { exitScheduled = true; delay(2_000); exitApplication() }
            }
        }
    }

    /**
     * Once every activity is destroyed the count is back to zero, so the next onCreate starts a
     * new session.
     */
    override fun onDestroy() { activityCount -= 1; super.onDestroy() }

    override fun onResume() {
        super.onResume()
        // No recheck is requested while the state is still Checking.
        if (access.state.value != com.drarovel.accessguard.AccessState.Checking) access.recheck()
    }

    protected fun setProtectedContent(content: @Composable () -> Unit) = setContent {
        val state by access.state.collectAsState()
        if (state == com.drarovel.accessguard.AccessState.Allowed) content() else MaterialTheme {
            Surface(Modifier.fillMaxSize(), color = Color.Black, contentColor = Color.White) {
                Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(when (state) {
                        com.drarovel.accessguard.AccessState.Blocked -> "当前地区暂不提供服务"
                        com.drarovel.accessguard.AccessState.Unavailable -> "暂时无法连接网络，请检查网络连接后重试"
                        else -> "正在检查服务地区…"
                    })
                    if (state == com.drarovel.accessguard.AccessState.Unavailable) {
                        Button(onClick = { access.recheck() }, colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black)) { Text("重新检测") }
                        // Lets the user leave when the access check cannot complete.
                        TextButton(onClick = { exitApplication() }, colors = ButtonDefaults.textButtonColors(contentColor = Color.White)) { Text("退出") }
                    }
                }
            }
        }
    }

    protected abstract fun onAccessGranted(savedInstanceState: Bundle?)

    private fun exitApplication() {
        // This finishes every task of the app, not only this one; the !! throws if the service is
        // null.
        getSystemService(ActivityManager::class.java)!!.appTasks.forEach { it.finishAndRemoveTask() }
        finishAndRemoveTask()
    }

    override fun attachBaseContext(newBase: Context) {
        // Apply the saved app language to this Activity's context.
        LanguageSettings.load(newBase)
        val locale = LanguageSettings.current.locale
        val configuration = Configuration(newBase.resources.configuration).apply {
            setLocales(LocaleList(locale))
            setLayoutDirection(locale)
        }
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
    /**
     * The counter lives in the companion, so it is shared by all subclass instances in the
     * process.
     */
    companion object { private var activityCount = 0 }
}
