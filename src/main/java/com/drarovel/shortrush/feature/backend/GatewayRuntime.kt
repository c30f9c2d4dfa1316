package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.auth.SocialProvider
import identity.OAuthProvider

/**
 * Exhaustive when: a new SocialProvider won't compile until mapped here.
 */
internal fun SocialProvider.wireProvider(): OAuthProvider = when (this) {
    SocialProvider.Google -> OAuthProvider.OAUTH_PROVIDER_GOOGLE
    SocialProvider.Facebook -> OAuthProvider.OAUTH_PROVIDER_FACEBOOK
}
