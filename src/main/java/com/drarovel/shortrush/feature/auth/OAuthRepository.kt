/*
 * Contract to start, complete from a callback, or cancel an OAuth sign-in.
 */
package com.drarovel.shortrush.feature.auth

internal interface OAuthRepository {
    suspend fun start(provider: SocialProvider): String
    suspend fun complete(callback: OAuthCallback)
    fun cancel()
}
