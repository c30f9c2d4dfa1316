package com.drarovel.shortrush.feature.backend

import android.content.Context
import android.content.SharedPreferences
import com.drarovel.shortrush.i18n.AppText
import identity.TokenResponse
import java.util.Base64

/**
 * The signed-in tokens, kept in private preferences so a cold start stays signed in. tokens hands
 * back the same instance until it is replaced, so callers can tell sessions apart by identity.
 */
class SecureSession(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("secure_session", Context.MODE_PRIVATE)

    // An entry that no longer decodes reads as signed out.
    @Volatile
    var tokens: TokenResponse? = preferences.getString("tokens", null)?.let {
        runCatching { TokenResponse.ADAPTER.decode(Base64.getDecoder().decode(it)) }.getOrNull()
    }
        private set

    /** Epoch milliseconds at which the access token expires. */
    @Volatile
    var expiresAt: Long = preferences.getLong("expires_at", 0L)
        private set

    @Synchronized
    fun save(tokens: TokenResponse) = write(tokens)

    /** Replaces the tokens only while expected is still the current instance. */
    @Synchronized
    fun replaceIfCurrent(expected: TokenResponse, replacement: TokenResponse): Boolean {
        if (tokens !== expected) return false
        write(replacement)
        return true
    }

    @Synchronized
    fun clear() {
        tokens = null
        expiresAt = 0L
        if (!preferences.edit().clear().commit()) error(AppText.cannotSaveSession)
    }

    private fun write(value: TokenResponse) {
        // expires_in counts seconds from now.
        val expiry = System.currentTimeMillis() + value.expires_in * 1_000
        val saved = preferences.edit()
            .putString("tokens", Base64.getEncoder().encodeToString(TokenResponse.ADAPTER.encode(value)))
            .putLong("expires_at", expiry)
            .commit()
        // commit reports failure, unlike apply; a failed write throws with a user-facing message.
        if (!saved) error(AppText.cannotSaveSession)
        tokens = value
        expiresAt = expiry
    }
}
