/*
 * Closes the store's discover feed when the Compose disposable effect that returned this object is
 * disposed.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.DisposableEffectResult

class DiscoverFeedDisposable(private val store: RemoteStore) :
    DisposableEffectResult {
    override fun dispose() {
        store.discoverFeed.close()
    }
}
