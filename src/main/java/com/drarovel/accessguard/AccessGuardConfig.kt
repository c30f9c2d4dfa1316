/*
 * These are the settings AccessGuard reads; blocked country codes match case-insensitively.
 */
package com.drarovel.accessguard

data class AccessGuardConfig(
    val enabled: Boolean = true,
    val blockVpn: Boolean = true,
    val blockedCountries: Set<String> = setOf("CN"),
)
