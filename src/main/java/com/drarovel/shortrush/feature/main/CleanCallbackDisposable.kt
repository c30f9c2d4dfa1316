/*
 * Disposes a Compose effect by calling the callback's current value with false.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

private class CleanCallbackDisposable(
    private val cleanCallback: State<(Boolean) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        cleanCallback.value(false)
    }
}
