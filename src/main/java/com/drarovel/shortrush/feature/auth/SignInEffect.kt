package com.drarovel.shortrush.feature.auth

import com.drarovel.shortrush.framework.presentation.UiEffect

/**
 * OpenBrowser is the only effect, so SignInActivity's when needs no else branch.
 */
sealed interface SignInEffect : UiEffect {
    data class OpenBrowser(val url: String) : SignInEffect
}
