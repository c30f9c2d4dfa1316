/*
 * Builds the OAuth repository on the gateway runtime and pending-sign-in preferences, with the
 * same redirect URI bound into both start and exchange calls. It also derives PKCE challenges and
 * turns sign-in failures into user-facing text.
 */
@file:JvmName("OAuthRepositoryKt")

package com.drarovel.shortrush.feature.auth

import android.content.Context
import com.drarovel.shortrush.feature.backend.GatewayRuntime
import com.drarovel.shortrush.feature.backend.userMessage
import com.drarovel.shortrush.i18n.AppText
import com.squareup.wire.GrpcException
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CancellationException
import kotlin.text.Charsets

/**
 * Takes the SHA-256 of the ASCII verifier and encodes it as URL-safe Base64 without padding, so
 * the 32-byte digest always becomes 43 characters.
 */
internal fun pkceChallenge(verifier: String): String =
    Base64.getUrlEncoder().withoutPadding().encodeToString(
        MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)),
    )

internal fun oauthRepository(context: Context, redirectUri: String): OAuthRepository {
    val runtime = GatewayRuntime.get(context)
    return BrowserOAuthRepository(
        store = PreferencesPendingOAuthStore(context),
        startRequest = { provider, challenge -> runtime.startOAuth(provider, redirectUri, challenge) },
        exchangeRequest = { provider, code, verifier ->
            runtime.exchangeOAuth(provider, code, redirectUri, verifier)
        },
    )
}

/**
 * Cancellation is rethrown so coroutine cancellation is not swallowed as an error. An
 * IllegalStateException, such as a failed session save, shows its own message.
 */
internal fun Throwable.oauthMessage(provider: SocialProvider? = null): String = when (this) {
    is CancellationException -> throw this
    // gRPC status codes: 9 FAILED_PRECONDITION, 12 UNIMPLEMENTED, 16 UNAUTHENTICATED
    is GrpcException -> when (grpcStatus.code) {
        // Both statuses map to the provider-specific backend-unavailable text.
        9, 12 -> AppText.oauthBackendUnavailable(provider)
        16 -> AppText.oauthInvalidCallback
        else -> userMessage()
    }

    is IllegalStateException -> message ?: AppText.oauthInvalidResponse
    else -> userMessage()
}
