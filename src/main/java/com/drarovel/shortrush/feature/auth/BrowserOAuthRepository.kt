/*
 * Runs a two-step browser OAuth login with PKCE. start makes a verifier, gets an authorization
 * URL, and stores one pending record with the URL's state, start time and verifier. complete
 * checks a callback against that record, then sends the code and verifier to the exchange request.
 */
package com.drarovel.shortrush.feature.auth

import com.drarovel.shortrush.i18n.AppText
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

internal class BrowserOAuthRepository(
    private val store: PendingOAuthStore,
    private val startRequest: suspend (SocialProvider, String) -> String,
    private val exchangeRequest: suspend (SocialProvider, String, String) -> Unit,
    private val now: () -> Long = System::currentTimeMillis,
) : OAuthRepository {
    override suspend fun start(provider: SocialProvider): String {
        // Drops any earlier pending login, so only one can be in progress at a time.
        cancel()
        // PKCE code verifier: 32 random bytes, base64url without padding
        val verifier = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(32).also(SecureRandom()::nextBytes))
        val authUrl = startRequest(provider, pkceChallenge(verifier))
        if (!isSafeAuthUrl(authUrl)) error(AppText.oauthInvalidResponse)
        val state = authUrlState(authUrl)
        if (state.isNullOrBlank()) error(AppText.oauthInvalidResponse)
        // Written only after the URL and its state pass checks, so a failed start leaves nothing
        // pending.
        store.write(PendingOAuth(provider, state, now(), verifier))
        return authUrl
    }

    override suspend fun complete(callback: OAuthCallback) {
        val pending = store.read()
        // Pending login must be at most 10 minutes old and its state must match the callback
        val valid = pending != null
            && now() - pending.startedAt in 0L..600_000L
            && MessageDigest.isEqual(pending.state.toByteArray(Charsets.UTF_8), callback.state.toByteArray(Charsets.UTF_8))
        if (!valid) error(AppText.oauthInvalidCallback)
        // Cleared before the error and code checks, so a matched callback is used once even when
        // it then fails.
        cancel()
        if (callback.error.isNotBlank()) error(AppText.oauthCancelled)
        if (callback.code.isBlank()) error(AppText.oauthInvalidCallback)
        exchangeRequest(pending.provider, callback.code, pending.verifier)
    }

    override fun cancel() = store.write(null)
}
