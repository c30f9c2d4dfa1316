/*
 * Removes a stored lifecycle observer when the disposable effect that returned this object is
 * disposed, so it stops receiving events.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(observer)
}
