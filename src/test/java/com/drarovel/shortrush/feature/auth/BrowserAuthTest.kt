/*
 * Tests the pure helpers behind browser sign-in. parseOAuthCallback turns a redirect URI into an
 * OAuthCallback or null. isSafeAuthUrl and authUrlState vet an authorize URL and pull out its
 * state parameter.
 */
package com.drarovel.shortrush.feature.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowserAuthTest {
    /**
     * The expected redirect that every callback is compared against.
     */
    private val redirect = "taktdrama://oauth/callback"

    @Test
    fun callbackMustMatchTheRedirect() {
        assertEquals(OAuthCallback("c1", "", "s1"), parseOAuthCallback("$redirect?code=c1&state=s1", redirect))
        // The scheme matches regardless of case, and query values are decoded once: %25 becomes %,
        // giving c%2, and + becomes a space.
        assertEquals(OAuthCallback("c%2", "", "s 1"), parseOAuthCallback("TAKTDRAMA://oauth/callback?code=c%252&state=s+1", redirect))
        // Each of these differs from the redirect in path, host, scheme, port, user info, fragment
        // or form, and a null input is refused as well.
        listOf("taktdrama://oauth/other?code=c", "taktdrama://evil/callback?code=c", "https://oauth/callback?code=c",
            "taktdrama://oauth:1/callback?code=c", "taktdrama://u@oauth/callback?code=c", "$redirect?code=c#f",
            "$redirect/x?code=c", "not a uri", null).forEach {
            assertNull(it, parseOAuthCallback(it, redirect))
        }
    }

    @Test
    fun callbackNeedsCodeOrErrorAlone() {
        // With only an error present, the code defaults to empty and the error and state are kept.
        assertEquals(OAuthCallback(error = "access_denied", state = "s"), parseOAuthCallback("$redirect?error=access_denied&state=s", redirect))
        assertNull(parseOAuthCallback("$redirect?code=c&error=e&state=s", redirect))
        // An empty code counts as missing, so the callback has neither a code nor an error.
        assertNull(parseOAuthCallback("$redirect?state=s&code=", redirect))
        assertNull(parseOAuthCallback(redirect, redirect))
        // A repeated key rejects the whole callback.
        assertNull(parseOAuthCallback("$redirect?code=c&state=s&state=t", redirect))
        assertNull(parseOAuthCallback("$redirect?code=c&code=d&state=s", redirect))
    }

    @Test
    fun authUrlSafetyAndState() {
        // Surrounding whitespace is tolerated. Plain http, a missing host, credentials, a
        // fragment, other schemes and a host containing a space are all refused.
        assertTrue(isSafeAuthUrl(" https://id.example.com/authorize?state=s "))
        listOf("http://id.example.com/a", "https:///a", "https://u:p@id.example.com/a", "https://id.example.com/a#x",
            "javascript:alert(1)", "https://bad host/").forEach { assertFalse(it, isSafeAuthUrl(it)) }
        // The state is percent-decoded. A missing, repeated or unparsable state gives null.
        assertEquals("a b", authUrlState("https://id.example.com/a?client=x&state=a%20b"))
        assertNull(authUrlState("https://id.example.com/a?client=x"))
        assertNull(authUrlState("https://id.example.com/a?state=x&state=y"))
        assertNull(authUrlState("::"))
    }
}
