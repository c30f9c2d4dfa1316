/*
 * Unit tests for AccessGuard, run on a TestScope whose virtual clock drives the guard's lookups.
 * Each test builds a guard with a stubbed country lookup, calls check with VPN and connectivity
 * flags, advances the scope and reads the state flow. Together they pin the order of decisions: a
 * disabled guard allows first, then the network flags decide, then the lookup's country. A timeout
 * or a new session cuts a pending lookup short.
 */
package com.drarovel.accessguard

import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class AccessGuardTest {
    private val scope = TestScope()

    /**
     * The lookup is a suspend lambda, so a test can make it return, throw, hang or wait on a
     * deferred.
     */
    private fun guard(enabled: Boolean = true, lookup: suspend () -> String) =
        AccessGuard(AccessGuardConfig(enabled = enabled), scope, lookup)

    /**
     * Runs one check on a connected, non-VPN network and lets the launched lookup finish before
     * reading the state.
     */
    private fun verdict(lookup: suspend () -> String): AccessState {
        val guard = guard(lookup = lookup)
        guard.check(vpn = false, connected = true)
        scope.runCurrent()
        return guard.state.value
    }

    @Test
    fun disabledGuardAllowsWithoutLookup() {
        // The lookup throws if it is called, so Allowed here also proves that no lookup ran.
        val guard = guard(enabled = false) { error("no lookup when disabled") }
        guard.check(vpn = true, connected = false)
        assertEquals(AccessState.Allowed, guard.state.value)
    }

    @Test
    fun networkStateDecidesBeforeAnyLookup() {
        val guard = guard { error("no lookup") }
        // A null VPN flag counts as unknown and gives Unavailable, just like having no connection.
        guard.check(vpn = null, connected = true)
        assertEquals(AccessState.Unavailable, guard.state.value)
        guard.check(vpn = false, connected = false)
        assertEquals(AccessState.Unavailable, guard.state.value)
        guard.check(vpn = true, connected = true)
        // A VPN on a connected network blocks at once, without a lookup.
        assertEquals(AccessState.Blocked, guard.state.value)
        // A block holds until the next session.
        guard.check(vpn = false, connected = true)
        assertEquals(AccessState.Blocked, guard.state.value)
    }

    @Test
    fun countryLookupGivesTheVerdict() {
        // Whitespace and letter case in the answer do not matter. The answer "XX" and a thrown
        // IOException both end as Unavailable.
        assertEquals(AccessState.Allowed, verdict { " us\n" })
        assertEquals(AccessState.Blocked, verdict { "cn" })
        assertEquals(AccessState.Unavailable, verdict { "XX" })
        assertEquals(AccessState.Unavailable, verdict { throw IOException("offline") })
    }

    @Test
    fun slowLookupTimesOut() {
        // awaitCancellation keeps the lookup pending forever, so only the guard's own timeout can
        // end it.
        val guard = guard { awaitCancellation() }
        guard.check(vpn = false, connected = true)
        // The check is still running at 11 s and has given up by 13 s, so the timeout falls
        // between those bounds.
        scope.advanceTimeBy(11_000)
        assertEquals(AccessState.Checking, guard.state.value)
        scope.advanceTimeBy(2_000)
        assertEquals(AccessState.Unavailable, guard.state.value)
    }

    @Test
    fun supersededLookupNeverWrites() {
        val first = CompletableDeferred<String>()
        var calls = 0
        val guard = guard { if (calls++ == 0) first.await() else "US" }
        guard.check(vpn = false, connected = true)
        scope.runCurrent()
        // The first lookup is still suspended when the new session starts, so its later CN answer
        // must be dropped and the state stays Checking rather than Blocked.
        guard.newSession()
        first.complete("CN")
        scope.runCurrent()
        assertEquals(AccessState.Checking, guard.state.value)
    }
}
