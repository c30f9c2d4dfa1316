/*
 * One in-flight sign-in: its provider, state, start time and PKCE verifier.
 */
package com.drarovel.shortrush.feature.auth

internal data class PendingOAuth(
    val provider: SocialProvider,
    val state: String,
    val startedAt: Long,
    val verifier: String,
)
