/*
 * Immutable form snapshot whose defaults give empty fields, sign-in mode, default errors, not
 * busy, no message, not signed in.
 */
package com.drarovel.shortrush.feature.auth

import com.drarovel.shortrush.framework.presentation.UiState

data class SignInState(
    val email: String = "",
    val password: String = "",
    val nickname: String = "",
    val mode: AuthMode = AuthMode.SignIn,
    val errors: LoginErrors = LoginErrors(),
    val busy: Boolean = false,
    val message: String? = null,
    val signedIn: Boolean = false,
) : UiState
