/*
 * Once onAccessGranted is called, this sets transparent dark system bars, shows the themed splash
 * screen, and after 900 ms opens MainActivity and closes itself.
 */
package com.drarovel.shortrush

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import com.drarovel.shortrush.feature.auth.SplashScreen
import com.drarovel.shortrush.ui.design.DesignWindow
import com.drarovel.shortrush.ui.design.DramaTheme
import kotlinx.coroutines.delay

class SplashActivity : ChineseActivity() {
    override fun onAccessGranted(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )
        setProtectedContent {
            DramaTheme {
                DesignWindow {
                    SplashScreen()
                    // Keyed on Unit, the effect starts once when the splash enters composition and
                    // is not restarted on recomposition. finish() drops the splash from the back
                    // stack, so Back does not return to it.
                    LaunchedEffect(Unit) {
                        delay(900)
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finish()
                    }
                }
            }
        }
    }
}
