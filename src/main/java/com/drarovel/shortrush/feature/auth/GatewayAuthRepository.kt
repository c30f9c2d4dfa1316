/*
 * Adapts a shared gateway runtime to the AuthRepository interface. The profile getters read the
 * runtime's current session tokens. Sign-in and registration block until the runtime call
 * finishes, and turn any exception's user message into a failed Result. Sign-out clears the local
 * session at once, then revokes the refresh token in the background.
 */
package com.drarovel.shortrush.feature.auth

import android.content.Context

import com.drarovel.shortrush.feature.backend.ApiCalls
import com.drarovel.shortrush.feature.backend.GatewayRuntime
import com.drarovel.shortrush.feature.backend.userMessage

import identity.LogoutRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class GatewayAuthRepository(context: Context) : AuthRepository {
  private val runtime = GatewayRuntime.get(context)

  override val currentEmail: String?
    get() = runtime.session.tokens?.user?.let { it.email.ifBlank { it.phone.orEmpty().ifBlank { it.id } } }

  override val currentName: String?
    get() = runtime.session.tokens?.user?.nickname?.trim()?.takeIf { it.isNotBlank() }

  override fun signIn(email: String, password: String): Result<Unit> = try {
    // runBlocking holds the calling thread until login finishes, and any exception it throws is
    // reported as a failed Result.
    runBlocking { runtime.login(email, password) }
    Result.success(Unit)
  } catch (error: Exception) {
    Result.failure(IllegalStateException(error.userMessage()))
  }

  override fun register(email: String, password: String, nickname: String): Result<Unit> = try {
    runBlocking { runtime.register(email, password, nickname) }
    Result.success(Unit)
  } catch (error: Exception) {
    Result.failure(IllegalStateException(error.userMessage()))
  }

  override fun signOut() {
    // The tokens are captured before the session is cleared, so the background logout can still
    // send the refresh token.
    val tokens = runtime.session.tokens
    runtime.session.clear()
    tokens?.let {
      CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
        // Errors from the logout call are swallowed, so sign-out still takes effect locally when
        // the server request fails.
        runCatching {
          ApiCalls { it.access_token }.run(
            runtime.auth.Logout(),
            LogoutRequest("shortrush", it.refresh_token),
          )
        }
      }
    }
  }
}
