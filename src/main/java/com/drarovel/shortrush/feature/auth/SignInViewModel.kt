/*
 * Runs a sign-in and registration screen. User events update an immutable state held by
 * BaseViewModel, and submit and OAuth events run repository calls on the io dispatcher before
 * writing the outcome back into state. Email and password requests go to AuthRepository once
 * LoginValidation passes. Social sign-in asks the optional OAuthRepository for a URL, emits an
 * OpenBrowser effect, and later completes the returned callback through the same repository.
 */
package com.drarovel.shortrush.feature.auth

import com.drarovel.shortrush.framework.presentation.BaseViewModel
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.i18n.LanguageSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SignInViewModel(
    private val repository: AuthRepository,
    private val io: CoroutineDispatcher = Dispatchers.IO,
    private val oauth: OAuthRepository? = null,
) : BaseViewModel<SignInState, SignInEvent, SignInEffect>(SignInState()) {
    override fun onEvent(event: SignInEvent) {
        // While busy, every event is dropped, including typing and an OAuthReturned callback. Once
        // signedIn is true, the view model accepts no further events.
        if (state.value.busy || state.value.signedIn) return
        when (event) {
            is SignInEvent.Email -> {
                // Registration caps the email at 24 characters.
                val email = if (state.value.mode == AuthMode.Register) event.value.take(24) else event.value
                updateState { copy(email = email, errors = errors.copy(email = null), message = null) }
            }
            is SignInEvent.Nickname -> updateState { copy(nickname = event.value, message = null) }
            is SignInEvent.Password -> updateState { copy(password = event.value, errors = errors.copy(password = null), message = null) }
            SignInEvent.ToggleMode -> updateState {
                val nextMode = if (mode == AuthMode.SignIn) AuthMode.Register else AuthMode.SignIn
                // Switching into Register trims an email already longer than 24 characters to
                // match the typing cap. Errors are reset because they were computed for the other
                // mode.
                copy(mode = nextMode, email = if (nextMode == AuthMode.Register) email.take(24) else email, errors = LoginErrors(), message = null)
            }
            SignInEvent.Submit -> {
                // The request uses this snapshot, so it sends exactly the values that were
                // validated.
                val currentState = state.value
                val errors = LoginValidation.validate(
                    email = currentState.email,
                    password = currentState.password,
                    register = currentState.mode == AuthMode.Register,
                    lang = LanguageSettings.copyLang,
                )
                // Errors are stored even when invalid so the fields can show them. On failure the
                // handler returns before busy is set.
                updateState { copy(errors = errors) }
                if (!errors.isValid) return
                // Any OAuth flow started by a Social event is cancelled before the password
                // request begins.
                oauth?.cancel()
                updateState { copy(busy = true) }
                launch {
                    val result = withContext(io) {
                        if (currentState.mode == AuthMode.Register) {
                            repository.register(currentState.email, currentState.password, currentState.nickname.trim())
                        } else {
                            repository.signIn(currentState.email, currentState.password)
                        }
                    }
                    // The password is cleared on success and on failure. On failure, the message
                    // comes from the exception, signedIn stays false and busy drops, so the user
                    // can retry.
                    updateState {
                        copy(
                            busy = false,
                            password = "",
                            message = result.exceptionOrNull()?.message,
                            signedIn = result.isSuccess,
                        )
                    }
                }
            }
            is SignInEvent.Social -> {
                if (oauth == null) {
                    updateState { copy(message = AppText.socialUnconfigured(event.provider)) }
                } else {
                    updateState { copy(message = null, busy = true) }
                    launch {
                        try {
                            val authUrl = withContext(io) { oauth.start(event.provider) }
                            // Busy is cleared before the effect is emitted, so the screen is
                            // interactive while the browser opens.
                            updateState { copy(busy = false) }
                            emitEffect(SignInEffect.OpenBrowser(authUrl))
                        } catch (error: Exception) {
                            // Busy stays true here until finally clears it.
                            updateState { copy(message = error.oauthMessage(event.provider)) }
                        } finally {
                            updateState { copy(busy = false) }
                        }
                    }
                }
            }
            is SignInEvent.OAuthReturned -> {
                updateState { copy(busy = true, message = null) }
                launch {
                    try {
                        // Without an OAuthRepository this throws IllegalStateException carrying
                        // oauthInvalidCallback, which the catch turns into a shown message.
                        checkNotNull(oauth) { AppText.oauthInvalidCallback }
                        withContext(io) {
                            oauth.complete(OAuthCallback(event.code, event.error, event.state))
                        }
                        // A completed callback forces SignIn mode and drops any typed password.
                        updateState { copy(password = "", mode = AuthMode.SignIn, signedIn = true) }
                    } catch (error: Exception) {
                        updateState { copy(message = error.oauthMessage()) }
                    } finally {
                        updateState { copy(busy = false) }
                    }
                }
            }
            SignInEvent.BrowserOpenFailed -> {
                // Busy was already cleared after the URL was fetched, so only the pending flow and
                // the message need handling.
                oauth?.cancel()
                updateState { copy(message = AppText.oauthBrowserFailed) }
            }
        }
    }
}
