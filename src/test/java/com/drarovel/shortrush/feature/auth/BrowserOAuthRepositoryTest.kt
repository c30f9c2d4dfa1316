/*
 * Tests BrowserOAuthRepository against the preference-backed PendingOAuthStore, with the network
 * calls replaced by lambdas that record their arguments and a clock set by hand. start requests an
 * authorize URL with a PKCE challenge, vets it and saves one pending record of provider, state,
 * start time and verifier. complete matches a callback to that record, clears the record and
 * passes the code and verifier to the exchange. The tests cover the record's lifetime, refusals on
 * both sides and how failures map to user messages.
 */
package com.drarovel.shortrush.feature.auth

import com.drarovel.shortrush.i18n.AppText
import com.squareup.wire.GrpcException
import com.squareup.wire.GrpcStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Browser sign-in with PKCE over the app's preference store, with the gateway calls recorded. */
@RunWith(RobolectricTestRunner::class)
class BrowserOAuthRepositoryTest {
    /**
     * Backed by the application's shared preferences, so a record written by start is there when
     * complete runs.
     */
    private val store = PreferencesPendingOAuthStore(RuntimeEnvironment.getApplication())
    /**
     * The repository reads the time through now, so tests move time by changing this value.
     */
    private var clock = 1_000_000L
    /**
     * Every startRequest returns this value, and tests swap it to control what start receives.
     */
    private var authUrl = "https://id.example.com/authorize?client_id=x&state=s1"
    private val challenges = mutableListOf<String>()
    private val exchanged = mutableListOf<Triple<SocialProvider, String, String>>()
    private val repository = BrowserOAuthRepository(
        store,
        startRequest = { _, challenge -> challenges += challenge; authUrl },
        exchangeRequest = { provider, code, verifier -> exchanged += Triple(provider, code, verifier) },
        now = { clock },
    )

    /**
     * Runs a suspending call and returns the message of whatever it threw, or null when it
     * succeeded.
     */
    private fun failure(block: suspend () -> Unit) = runCatching { runBlocking { block() } }.exceptionOrNull()?.message

    @Test
    fun pkceChallengeIsTheS256OfTheVerifier() {
        // RFC 7636, appendix B.
        assertEquals("E9Melhoa2OwvFrEMTJguCHaoeK1t8URWbuGJSstw-cM", pkceChallenge("dBjftJeZ4CVP-mB92K27uhbUJU1p1r_wW1gFWFOEjXk"))
    }

    @Test
    fun startKeepsOnePendingRecordAndCompletePassesCodeAndVerifierOn() = runBlocking {
        // start returns the authorize URL that startRequest gave it.
        assertEquals(authUrl, repository.start(SocialProvider.Facebook))
        authUrl = "https://id.example.com/authorize?state=s2"
        repository.start(SocialProvider.Google)
        val pending = store.read()!!
        // The second start replaces the first record instead of adding one: the stored provider,
        // state and start time are the Google ones.
        assertEquals(listOf(SocialProvider.Google, "s2", clock), listOf(pending.provider, pending.state, pending.startedAt))
        // The verifier is 43 characters long, the shortest length PKCE permits.
        assertEquals(43, pending.verifier.length)
        // The challenge sent for the latest start is the S256 of the stored verifier.
        assertEquals(pkceChallenge(pending.verifier), challenges.last())
        // The first start's state no longer matches.
        assertEquals(AppText.oauthInvalidCallback, failure { repository.complete(OAuthCallback("c", "", "s1")) })
        // On a match, the provider, code and verifier go to exchangeRequest and the record is
        // cleared.
        repository.complete(OAuthCallback("code-1", "", "s2"))
        assertEquals(listOf(Triple(SocialProvider.Google, "code-1", pending.verifier)), exchanged)
        assertNull(store.read())
        // A callback is used once.
        assertEquals(AppText.oauthInvalidCallback, failure { repository.complete(OAuthCallback("code-1", "", "s2")) })
    }

    @Test
    fun startRefusesAnUnsafeUrlOrOneWithoutStateAndLeavesNothingPending() {
        listOf("http://id.example.com/a?state=s", "https://id.example.com/a?state=s#f", "https://id.example.com/a",
            "https://id.example.com/a?state=s&state=t").forEach {
            authUrl = it
            // Each URL fails vetting: plain http, a fragment, no state or a repeated state. start
            // throws oauthInvalidResponse and writes nothing.
            assertEquals(it, AppText.oauthInvalidResponse, failure { repository.start(SocialProvider.Google) })
            assertNull(store.read())
        }
    }

    @Test
    fun completeRefusesStaleStartsErrorsAndBlankCodes() = runBlocking {
        repository.start(SocialProvider.Google)
        // The start was at 1,000,000, so 1,600,001 is 1 ms past ten minutes and the start is
        // stale. A stale refusal keeps the record, since the error callback below still matches
        // it.
        clock += 600_001
        assertEquals(AppText.oauthInvalidCallback, failure { repository.complete(OAuthCallback("c", "", "s1")) })
        clock -= 600_002 // a start dated in the future is refused too
        // The clock now reads 999,999, 1 ms before the recorded start.
        assertEquals(AppText.oauthInvalidCallback, failure { repository.complete(OAuthCallback("c", "", "s1")) })
        // Back at exactly the start time, the record is valid again.
        clock += 1
        // A matched callback clears the start even when it then fails.
        assertEquals(AppText.oauthCancelled, failure { repository.complete(OAuthCallback("", "access_denied", "s1")) })
        assertNull(store.read())
        repository.start(SocialProvider.Google)
        // A code that is blank after trimming is refused, and the record is still cleared.
        assertEquals(AppText.oauthInvalidCallback, failure { repository.complete(OAuthCallback(" ", "", "s1")) })
        assertNull(store.read())
        // No exchange ran in any of these cases.
        assertEquals(emptyList<Any>(), exchanged)
    }

    @Test
    fun oauthMessageNamesTheProviderTheGatewayHasNotEnabled() {
        // Builds a GrpcException that carries only a status code.
        fun grpc(code: Int) = GrpcException(GrpcStatus.get(code), null, null)
        // In gRPC's numbering, 9 is FAILED_PRECONDITION, 12 UNIMPLEMENTED, 16 UNAUTHENTICATED and
        // 14 UNAVAILABLE. Both 9 and 12 give the not-available message, naming the provider when
        // one is passed.
        assertEquals("Google sign-in is not available on the server yet.", grpc(9).oauthMessage(SocialProvider.Google))
        assertEquals("Social sign-in is not available on the server yet.", grpc(12).oauthMessage())
        assertEquals(AppText.oauthInvalidCallback, grpc(16).oauthMessage())
        assertEquals(AppText.oauthCancelled, IllegalStateException(AppText.oauthCancelled).oauthMessage())
        assertEquals(AppText.retryLater, grpc(14).oauthMessage())
        assertEquals(AppText.connectionFailed, java.io.IOException("reset").oauthMessage())
        // Cancellation is rethrown rather than turned into a message.
        assertTrue(runCatching { CancellationException().oauthMessage() }.exceptionOrNull() is CancellationException)
    }

    @Test
    fun storeReadsAnUnknownProviderAsNothingPending() {
        // Writes a valid record, then overwrites the stored provider with a name SocialProvider
        // lacks, so read returns null instead of failing.
        store.write(PendingOAuth(SocialProvider.Google, "s", 5, "v"))
        RuntimeEnvironment.getApplication().getSharedPreferences("pending_oauth", 0).edit().putString("provider", "Apple").commit()
        assertNull(store.read())
    }
}
