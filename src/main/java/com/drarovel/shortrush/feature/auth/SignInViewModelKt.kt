/*
 * Top-level helper delegating an auth mode's success text to AppText.
 */
@file:JvmName("SignInViewModelKt")

package com.drarovel.shortrush.feature.auth

import com.drarovel.shortrush.i18n.AppText

fun authSuccessText(mode: AuthMode): String = AppText.authSuccess(mode)
