/*
 * Closed set of form inputs: field edits, mode toggle, submit, social provider choice, OAuth
 * return values and browser launch failure.
 */
package com.drarovel.shortrush.feature.auth

import com.drarovel.shortrush.framework.presentation.UiEvent

sealed interface SignInEvent : UiEvent {
    data class Email(val value: String) : SignInEvent
    data class Password(val value: String) : SignInEvent
    data class Nickname(val value: String) : SignInEvent
    data object ToggleMode : SignInEvent
    data object Submit : SignInEvent
    data class Social(val provider: SocialProvider) : SignInEvent
    /**
     * state defaults to empty, so callers may supply only code and error.
     */
    data class OAuthReturned(val code: String, val error: String, val state: String = "") : SignInEvent
    data object BrowserOpenFailed : SignInEvent
}
