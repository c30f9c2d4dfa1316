/*
 * Root composable that starts Koin with the framework module, then draws the caller's content
 * inside AppTheme.
 */
package com.drarovel.shortrush.framework

import androidx.compose.runtime.Composable
import com.drarovel.shortrush.framework.di.frameworkModule
import com.drarovel.shortrush.framework.ui.theme.AppTheme
import org.koin.compose.KoinApplication
import org.koin.dsl.koinConfiguration

@Composable
fun FrameworkApp(
    loggingEnabled: Boolean = false,
    content: @Composable () -> Unit,
) {
    KoinApplication(
        koinConfiguration { modules(frameworkModule(loggingEnabled)) }.appDeclaration,
    ) {
        AppTheme {
            content()
        }
    }
}
