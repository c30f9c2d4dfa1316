/*
 * Keeps two shared composable lambdas as mutable JVM fields, each drawing DefaultErrorIllustration
 * with no arguments, for reuse as default slot content.
 */
package com.drarovel.shortrush.framework.ui.state

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    @JvmField
    internal var lambda1277537540: @Composable () -> Unit = { DefaultErrorIllustration() }

    @JvmField
    internal var lambda1989361721: @Composable () -> Unit = { DefaultErrorIllustration() }
}
