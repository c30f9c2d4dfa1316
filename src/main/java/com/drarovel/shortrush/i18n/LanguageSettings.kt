/*
 * Keeps the chosen app language in memory and in private shared preferences, and copies it into
 * the JVM default Locale. load reads the stored tag at startup, falling back to English's tag; set
 * writes the tag, then updates current and the Locale. toggle and applyAndRecreate both go through
 * set, so every change is persisted first.
 */
package com.drarovel.shortrush.i18n

import android.content.Context
import android.content.SharedPreferences
import com.drarovel.shortrush.feature.auth.CopyLang
import java.util.Locale

/** Persisted app language (defaults to English on first launch). */
object LanguageSettings {
  private const val Prefs = "app_locale"
  private const val Key = "language"

  /**
   * Volatile so that a change made on one thread is seen by reads of current on other threads.
   */
  @Volatile
  var current: AppLanguage = AppLanguage.English
    private set

  val chinese: Boolean
    get() = current == AppLanguage.Chinese

  val apiLocale: String
    get() = current.apiLocale

  val copyLang: CopyLang
    get() = current.copyLang

  private fun prefs(context: Context): SharedPreferences =
    (context.applicationContext ?: context).getSharedPreferences(Prefs, Context.MODE_PRIVATE)

  fun load(context: Context) {
    current = AppLanguage.fromTag(prefs(context).getString(Key, AppLanguage.English.tag))
    Locale.setDefault(current.locale)
  }

  fun set(context: Context, language: AppLanguage) {
    // commit writes synchronously, so the tag is stored before applyAndRecreate recreates the
    // activity.
    prefs(context).edit().putString(Key, language.tag).commit()
    current = language
    Locale.setDefault(language.locale)
  }

  fun toggle(context: Context): AppLanguage {
    // Any language other than English switches to English.
    val next = if (current == AppLanguage.English) AppLanguage.Chinese else AppLanguage.English
    set(context, next)
    return next
  }

  /** Persist the language and recreate the hosting activity, if any. */
  fun applyAndRecreate(context: Context, language: AppLanguage) {
    set(context, language)
    context.findActivity()?.recreate()
  }
}
