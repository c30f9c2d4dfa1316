/*
 * Picks the Chinese text only for CopyLang.Chinese, and English otherwise.
 */
@file:JvmName("LoginValidationKt")

package com.drarovel.shortrush.feature.auth

internal fun t(lang: CopyLang, en: String, zh: String): String = if (lang == CopyLang.Chinese) zh else en
