/*
 * Keeps the debug session as an email and an optional nickname in a private preferences file. The
 * getters read these keys back, register signs in and then saves the nickname, and signOut wipes
 * the whole file.
 */
package com.drarovel.shortrush.feature.auth

import android.content.Context
import android.content.SharedPreferences

import com.drarovel.shortrush.BuildConfig
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.i18n.LanguageSettings

/**
 * Debug-only authentication that keeps the session in local preferences; release builds refuse to sign in.
 */
class LocalDevelopmentAuthRepository(context: Context) : AuthRepository {
  private val preferences = context.applicationContext.getSharedPreferences("development_session", Context.MODE_PRIVATE)

  override val currentEmail: String?
    get() = if (BuildConfig.DEBUG) preferences.getString("email", null) else null

  override val currentName: String?
    get() = if (BuildConfig.DEBUG) {
      preferences.getString("nickname", null)?.trim()?.takeIf { it.isNotBlank() }
        ?: currentEmail?.substringBefore("@")?.trim()?.takeIf { it.isNotBlank() }
    } else null

  override fun signIn(email: String, password: String): Result<Unit> = runCatching {
    if (!BuildConfig.DEBUG) throw IllegalStateException(AppText.accountServiceUnavailable)
    if (!LoginValidation.validate(email, password, lang = LanguageSettings.copyLang).isValid) {
      throw IllegalArgumentException(AppText.invalidCredentialsFormat)
    }
    val normalizedEmail = email.trim()
    val previousEmail = preferences.getString("email", null)
    val editor = preferences.edit().putString("email", normalizedEmail)
    // Signing in with a different email drops the old nickname so it is not shown for another
    // account; signing in again with the same email keeps it.
    if (previousEmail != normalizedEmail) editor.remove("nickname")
    // commit writes synchronously, so a failed write comes back as a failed Result instead of
    // being lost.
    if (!editor.commit()) throw IllegalStateException(AppText.cannotSaveSession)
  }

  override fun register(email: String, password: String, nickname: String): Result<Unit> =
    signIn(email, password).onSuccess {
      if (nickname.isNotBlank() && BuildConfig.DEBUG) {
        // apply writes asynchronously, so a failure to save the nickname is not reported to the
        // caller.
        preferences.edit().putString("nickname", nickname.trim()).apply()
      }
    }

  override fun signOut() {
    preferences.edit().clear().apply()
  }
}
