/*
 * Loads the language settings first and then builds the AndroidAccessGuard once per process,
 * exposing it with a private setter.
 */
package com.drarovel.shortrush

import android.app.Application
import com.drarovel.accessguard.AccessGuardConfig
import com.drarovel.accessguard.AndroidAccessGuard
import com.drarovel.shortrush.i18n.LanguageSettings

class ShortRushApp : Application() {
    lateinit var accessGuard: AndroidAccessGuard
        private set

    override fun onCreate() {
        super.onCreate()
        LanguageSettings.load(this)
        accessGuard = AndroidAccessGuard(
            context = this,
            config = AccessGuardConfig(false),
            countryUrl = "https://ipwho.is/?fields=success,country_code",
        )
    }
}
