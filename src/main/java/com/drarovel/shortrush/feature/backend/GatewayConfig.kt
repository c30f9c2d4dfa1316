package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.i18n.LanguageSettings

/**
 * Backend gateway settings and request metadata.
 */
data class GatewayConfig(
    val appCode: String,
    val locale: String = "",
    val region: String = "",
    val deviceId: String = "",
    val userId: () -> String = { "" },
    val homeBlocks: Map<String, String> = emptyMap(),
    val boards: Map<String, String> = emptyMap(),
) {
    // A blank locale falls back to the app's language setting.
    val requestLocale: String
        get() = locale.ifBlank { LanguageSettings.apiLocale }
}
