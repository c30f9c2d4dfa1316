/*
 * Per-field messages from validation; null means the field passed.
 */
package com.drarovel.shortrush.feature.auth

data class LoginErrors(
  val email: String? = null,
  val password: String? = null,
) {
  val isValid: Boolean get() = email == null && password == null
}
