/*
 * Publishes the current NetworkState as a StateFlow, which always holds a value.
 */
package com.drarovel.shortrush.framework.network

import kotlinx.coroutines.flow.StateFlow

interface NetworkMonitor {
    val state: StateFlow<NetworkState>
}
