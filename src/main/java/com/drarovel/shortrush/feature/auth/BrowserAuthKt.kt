/*
 * Checks authorization URLs, parses OAuth redirect callbacks and opens the authorization page in a
 * Custom Tab. openAuthBrowser refuses any URL that isSafeAuthUrl rejects. parseOAuthCallback
 * compares an incoming URI with the expected redirect and reads code, error and state through the
 * shared queryParams parser. authUrlState uses the same parser to read state from an outgoing URL.
 */
@file:JvmName("BrowserAuthKt")

package com.drarovel.shortrush.feature.auth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import java.net.URI
import java.net.URLDecoder

fun isSafeAuthUrl(url: String): Boolean {
    val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return false
    return uri.scheme.equals("https", true) &&
        !uri.host.isNullOrBlank() &&
        uri.userInfo == null &&
        uri.fragment == null
}

internal fun parseOAuthCallback(uri: Uri?, redirectUri: String = "taktdrama://oauth/callback"): OAuthCallback? =
    parseOAuthCallback(uri?.toString(), redirectUri)

internal fun parseOAuthCallback(
    uriString: String?,
    redirectUri: String = "taktdrama://oauth/callback",
): OAuthCallback? {
    // Null or unparseable input returns null. The redirect must match the scheme (ignoring case),
    // host, port and path exactly, and must carry no user info or fragment.
    val uri = runCatching { URI(uriString?.trim().orEmpty()) }.getOrNull() ?: return null
    val expected = runCatching { URI(redirectUri) }.getOrNull() ?: return null
    if (uri.scheme.equals(expected.scheme, true) &&
        uri.host == expected.host &&
        uri.port == expected.port &&
        uri.userInfo == null &&
        uri.fragment == null &&
        uri.path.orEmpty() == expected.path.orEmpty()
    ) {
        // A repeated key or a bad percent-escape makes queryParams throw, and that becomes null
        // here.
        val query = runCatching { uri.rawQuery.queryParams() }.getOrNull() ?: return null
        // Reject callbacks carrying both a code and an error.
        if (!query["code"].isNullOrBlank() && !query["error"].isNullOrBlank()) return null
        val callback = OAuthCallback(
            code = query["code"].orEmpty(),
            error = query["error"].orEmpty(),
            state = query["state"].orEmpty(),
        )
        return callback.takeIf { it.returned }
    }
    return null
}

/**
 * Returns null if the URL fails to parse, has no state parameter, or repeats a query key.
 */
fun authUrlState(url: String): String? =
    runCatching { URI(url).rawQuery.queryParams()["state"] }.getOrNull()

/**
 * Splits the raw query on & and URL-decodes each key and value. Items without = or with an empty
 * key are dropped, so "a=1&b&=2" gives {a=1}.
 */
private fun String?.queryParams(): Map<String, String> {
    if (isNullOrBlank()) return emptyMap()
    val pairs = split('&').mapNotNull { item ->
        val separator = item.indexOf('=')
        if (separator <= 0) {
            null
        } else {
            val key = URLDecoder.decode(item.substring(0, separator), "UTF-8")
            val value = URLDecoder.decode(item.substring(separator + 1), "UTF-8")
            key to value
        }
    }
    // Duplicate keys fail this check and throw IllegalArgumentException, instead of toMap quietly
    // keeping the last value.
    require(pairs.map { it.first }.distinct().size == pairs.size)
    return pairs.toMap()
}

/**
 * Throws IllegalArgumentException for a URL that isSafeAuthUrl rejects.
 */
fun openAuthBrowser(context: Context, url: String) {
    require(isSafeAuthUrl(url)) { "授权地址必须是 https" }
    val uri = Uri.parse(url)
    try {
        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .build()
            .launchUrl(context, uri)
    } catch (_: ActivityNotFoundException) {
        // If no app can handle the Custom Tab, this falls back to a plain VIEW intent. NEW_TASK
        // allows it to start from a non-Activity context.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
