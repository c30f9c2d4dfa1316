package com.drarovel.shortrush.feature.main

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarovel.shortrush.BuildConfig
import com.drarovel.shortrush.DemoHost
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.SignInActivity
import com.drarovel.shortrush.feature.auth.LocalDevelopmentAuthRepository
import com.drarovel.shortrush.framework.FrameworkApp
import com.drarovel.shortrush.ui.design.DesignWindow
import com.drarovel.shortrush.ui.design.DramaTheme
import java.net.URI
import org.robolectric.Robolectric
import standin.gateway.Assets
import standin.gateway.Catalogue

/**
 * The app as MainActivity shows it in demo mode: its BuildConfig.DEMO_MODE branch, DemoHost for the
 * signed-in email, over the LocalDevelopmentAuthRepository that authRepository() gives in demo
 * mode. DEMO_MODE is a constant and CI builds with demo.mode=false, which compiles that branch out,
 * so this composes the same content, the same way, in one of the app's activities.
 */
internal class DemoApp {
    private val controller = Robolectric.buildActivity(LegalActivity::class.java).setup()
    val activity = controller.get()
    val repository = LocalDevelopmentAuthRepository(activity)
    private var email by mutableStateOf(repository.currentEmail)

    init {
        activity.setContent {
            FrameworkApp(loggingEnabled = BuildConfig.DEBUG) {
                DramaTheme {
                    DesignWindow {
                        key(email) {
                            DemoHost(
                                email.orEmpty(),
                                repository.currentName.orEmpty(),
                                onLogout = {
                                    repository.signOut()
                                    email = null
                                },
                                onLogin = {
                                    activity.startActivity(
                                        Intent(activity, SignInActivity::class.java).putExtra("return_to_main", true),
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /** What MainActivity.onResume does on the way back from sign-in: read the account again. */
    fun resume() {
        email = repository.currentEmail
    }

    /** Ends the app, as leaving it does; a new DemoApp is the next start. */
    fun close() {
        controller.pause().stop().destroy()
    }
}

/**
 * Points the JVM's http proxy setting at the stand-in's media server, which answers the one
 * plain-http demo video (DemoVideoSource) with its silent WAV; closing takes the setting back.
 */
internal fun demoVideoProxy(): AutoCloseable {
    val media = Assets(Catalogue.load())
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", URI(media.media("x")).port.toString())
    return AutoCloseable {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        media.close()
    }
}
