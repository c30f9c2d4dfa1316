/*
 * Wraps an AccessGuard with Android connectivity monitoring: a network callback relaunches recheck
 * on the main-thread scope whenever a network appears, is lost or changes capabilities. Each
 * recheck passes to guard.check whether any network is a VPN and whether the active network has
 * internet, or null and false when monitoring failed. Call close when done to stop callbacks and
 * cancel pending work.
 */
package com.drarovel.accessguard

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AndroidAccessGuard(
    context: Context,
    config: AccessGuardConfig,
    countryUrl: String
) {
    /**
     * Main.immediate keeps callback work, and the lastNetwork and closed fields, on the main
     * thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val connectivity = context.applicationContext
        .getSystemService(ConnectivityManager::class.java)!!
    val guard = AccessGuard(config, scope) { fetchCountry(countryUrl) }
    private var registered = false
    private var closed = false

    private var lastNetwork: String? = null
    val state: StateFlow<AccessState>
        get() = guard.state

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = changed()
        override fun onLost(network: Network) = changed()
        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) = changed()

        private fun changed() {
            scope.launch { if (!closed) recheck(false) }
        }
    }

    init {
        // A malformed URL also throws here, before the callback is registered below.
        require(URL(countryUrl).protocol == "https") { "Country lookup must use HTTPS" }
    }

    init {
        if (config.enabled) {
            try {
                // clearCapabilities drops the builder's default capabilities so every network,
                // VPNs included, triggers the callback.
                connectivity.registerNetworkCallback(
                    NetworkRequest.Builder().clearCapabilities().build(),
                    callback
                )
                registered = true
            } catch (_: Exception) {
                // A registration failure, such as a SecurityException, reports null for VPN and
                // false for internet; registered stays false, so every later recheck does the
                // same.
                guard.check(null, false)
            }
        }
    }

    fun recheck(force: Boolean = true) {
        if (closed || !guard.config.enabled) return
        if (!registered) {
            guard.check(null, false)
            return
        }
        try {
            // Scans all networks, not just the active one; any VPN transport counts.
            val vpn = connectivity.allNetworks.any { network ->
                connectivity.getNetworkCapabilities(network)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            }
            val active = connectivity.activeNetwork
            val internet = active
                ?.let(connectivity::getNetworkCapabilities)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

            // Skip the check unless forced or the network situation has changed
            val signature = "$active/$vpn/$internet"
            if (!force && signature == lastNetwork) return

            // Forced checks also store the signature, so a following callback with the same active
            // network, VPN and internet state is skipped.
            lastNetwork = signature
            guard.check(vpn, internet)
        } catch (_: Exception) {
            guard.check(null, false)
        }
    }

    fun close() {
        closed = true
        // Unregistering a callback that was never registered throws, hence this condition.
        if (registered) {
            connectivity.unregisterNetworkCallback(callback)
        }
        scope.cancel()
    }
}
