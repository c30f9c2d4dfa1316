/*
 * Wraps content in MaterialTheme and picks a light or a dark color scheme from a flag that follows
 * the system dark-mode setting unless the caller passes one.
 */
package com.drarovel.shortrush.framework.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only the listed roles are set here; every other role keeps the default that lightColorScheme
 * supplies, and darkColorScheme does the same for DarkColors.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF335CFF),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFDCE3FF),
    onPrimaryContainer = Color(0xFF102568),
    secondary = Color(0xFF526070),
    background = Color(0xFFF8F9FD),
    surface = Color.White,
    error = Color(0xFFBA1A1A)
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFFB7C4FF),
    onPrimary = Color(0xFF002A78),
    primaryContainer = Color(0xFF163FCA),
    onPrimaryContainer = Color(0xFFDCE3FF),
    secondary = Color(0xFFBAC7D8),
    background = Color(0xFF111318),
    surface = Color(0xFF191C22),
    error = Color(0xFFFFB4AB)
)

@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
