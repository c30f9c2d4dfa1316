/*
 * Lists the supported app languages with their tag, Locale and API locale string, plus a lookup by
 * tag.
 */
package com.drarovel.shortrush.i18n

import com.drarovel.shortrush.feature.auth.CopyLang
import java.util.Locale

enum class AppLanguage(val tag: String, val locale: Locale, val apiLocale: String) {
    English("en", Locale.ENGLISH, "en-US"),
    Chinese("zh-CN", Locale.SIMPLIFIED_CHINESE, "zh-CN");

    val copyLang: CopyLang get() = if (this == Chinese) CopyLang.Chinese else CopyLang.English

    companion object {
        /**
         * Matching ignores case, so "ZH-cn" gives Chinese; a null or unknown tag such as "fr"
         * falls back to English.
         */
        fun fromTag(value: String?): AppLanguage = entries.firstOrNull { it.tag.equals(value, ignoreCase = true) } ?: English
    }
}
