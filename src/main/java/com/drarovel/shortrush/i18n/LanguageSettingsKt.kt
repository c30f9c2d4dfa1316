/*
 * Walks ContextWrapper base contexts recursively to find the hosting Activity, or returns null,
 * and picks English or Chinese copy from LanguageSettings.
 */
@file:JvmName("LanguageSettingsKt")

package com.drarovel.shortrush.i18n

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
  is Activity -> this
  is ContextWrapper -> baseContext.findActivity()
  else -> null
}

/** Pick copy by active language. */
fun t(en: String, zh: String): String = if (LanguageSettings.chinese) zh else en
