/*
 * Gates service calls on an access verdict built from VPN status, connectivity and a country
 * lookup. check sets the verdict, launching an asynchronous lookup when needed. A generation
 * counter shared with newSession discards results from superseded lookups. protect runs work only
 * while the state is Allowed and cancels it if the state later changes.
 */
package com.drarovel.accessguard

import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class AccessGuard(
    val config: AccessGuardConfig,
    private val scope: CoroutineScope,
    internal val countryLookup: suspend () -> String,
) {
    /**
     * Every check and newSession increments this; a lookup writes its result only if the value it
     * captured still matches.
     */
    private var generation = 0L
    private var lookup: Job? = null
    private val mutableState = MutableStateFlow<AccessState>(if (config.enabled) AccessState.Checking else AccessState.Allowed)
    val state: StateFlow<AccessState> = mutableState.asStateFlow()

    fun newSession() {
        generation += 1
        lookup?.cancel()
        mutableState.value = if (config.enabled) AccessState.Checking else AccessState.Allowed
    }

    fun check(vpn: Boolean?, connected: Boolean) {
        val currentGeneration = ++generation
        lookup?.cancel()
        if (!config.enabled) {
            mutableState.value = AccessState.Allowed
            return
        }
        // A blocked verdict stays until the next session.
        if (mutableState.value == AccessState.Blocked) return
        if (config.blockVpn && vpn == true) {
            mutableState.value = AccessState.Blocked
            return
        }
        // With no connection or a null vpn flag, the verdict is Unavailable and no lookup runs.
        if (!connected || vpn == null) {
            mutableState.value = AccessState.Unavailable
            return
        }
        mutableState.value = AccessState.Checking
        lookup = scope.launch {
            val next = try {
                val code = withTimeout(12_000L) {
                    countryLookup()
                }.trim().uppercase()
                when {
                    // Codes outside the ISO two-letter list give Unavailable, not Allowed.
                    code !in Locale.getISOCountries() -> AccessState.Unavailable
                    config.blockedCountries.any { it.equals(code, ignoreCase = true) } -> AccessState.Blocked
                    else -> AccessState.Allowed
                }
            } catch (timeout: TimeoutCancellationException) {
                AccessState.Unavailable
            } catch (cancellation: CancellationException) {
                // This must follow the timeout catch, because TimeoutCancellationException is a
                // CancellationException; a genuine cancel is rethrown so the coroutine stops.
                throw cancellation
            } catch (error: Exception) {
                AccessState.Unavailable
            }
            // Ignore results of lookups superseded by a newer check or session.
            if (currentGeneration == generation) mutableState.value = next
        }
    }

    suspend fun <T> protect(work: suspend () -> T): T = coroutineScope {
        if (state.value != AccessState.Allowed) {
            throw IOException("Service access unavailable")
        }
        // The request is lazy, so the work starts only at await, after the observer has
        // subscribed.
        val request = async(start = CoroutineStart.LAZY) { work() }
        // Cancels the request as soon as access is no longer allowed.
        val observer = launch(start = CoroutineStart.UNDISPATCHED) {
            state.first { it != AccessState.Allowed }
            request.cancel(CancellationException("Service access withdrawn"))
        }
        try {
            request.await()
        } finally {
            // Stopping the observer lets coroutineScope return once the request ends.
            observer.cancel()
        }
    }
}
