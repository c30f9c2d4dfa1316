/*
 * Contract for account access: the signed-in user, plus sign-in, registration and sign-out.
 */
package com.drarovel.shortrush.feature.auth

interface AuthRepository {
    val currentEmail: String?
    val currentName: String?
    fun signIn(email: String, password: String): Result<*>
    fun register(email: String, password: String, nickname: String): Result<*>
    fun signOut()
}
