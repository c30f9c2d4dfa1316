/*
 * Stores the pending sign-in as four keys in a private preferences file. Each write replaces the
 * whole record, and a read rebuilds it only when every required key is present.
 */
package com.drarovel.shortrush.feature.auth

import android.content.Context
import android.content.SharedPreferences
import com.drarovel.shortrush.i18n.AppText

internal class PreferencesPendingOAuthStore(context: Context) : PendingOAuthStore {
    private val preferences: SharedPreferences = context.getSharedPreferences("pending_oauth", Context.MODE_PRIVATE)

    /**
     * Yields null when provider, state or verifier is missing, or when the stored provider name
     * matches no SocialProvider constant. A missing start time reads as 0.
     */
    override fun read(): PendingOAuth? = runCatching {
        PendingOAuth(
            provider = SocialProvider.valueOf(requireNotNull(preferences.getString("provider", null))),
            state = requireNotNull(preferences.getString("state", null)),
            startedAt = preferences.getLong("started_at", 0L),
            verifier = requireNotNull(preferences.getString("verifier", null)),
        )
    }.getOrNull()

    override fun write(value: PendingOAuth?) {
        // Clearing first makes write(null) erase the record and drops any stale keys.
        val editor = preferences.edit().clear()
        value?.let {
            editor
                .putString("provider", it.provider.name)
                .putString("state", it.state)
                .putLong("started_at", it.startedAt)
                .putString("verifier", it.verifier)
        }
        // commit is synchronous, so a failed save surfaces here as an IllegalStateException
        // carrying the localized message.
        if (!editor.commit()) error(AppText.cannotSaveSession)
    }
}
