/*
 * Holds composable label lambdas for the auth form. Each draws a localized string through Label at
 * size 13, except the email hint, which uses size 11 and Muted.
 */
package com.drarovel.shortrush.feature.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted

val emailLabel: @Composable (() -> Unit) = { Label(stringResource(R.string.email), 13) }

val emailHintLabel: @Composable (() -> Unit) = {
    Label(stringResource(R.string.email_hint), 11, muted)
}

val nicknameOptionalLabel: @Composable (() -> Unit) = { Label(stringResource(R.string.nickname_optional), 13) }

val passwordLabel: @Composable (() -> Unit) = { Label(stringResource(R.string.password), 13) }
