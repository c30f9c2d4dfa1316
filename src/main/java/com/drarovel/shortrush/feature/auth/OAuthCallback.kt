/*
 * Parameters of an OAuth redirect; returned is true once code or error is non-blank.
 */
package com.drarovel.shortrush.feature.auth

internal data class OAuthCallback(
    val code: String = "",
    val error: String = "",
    val state: String = "",
) {
    val returned: Boolean get() = code.isNotBlank() || error.isNotBlank()
}
