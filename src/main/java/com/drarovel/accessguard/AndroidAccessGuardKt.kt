/*
 * Fetches a country code over HTTPS on the IO dispatcher, throwing unless the server answers 200
 * with a JSON body of at most 4096 bytes whose success flag is true.
 */
@file:JvmName("AndroidAccessGuardKt")

package com.drarovel.accessguard

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun fetchCountry(address: String): String = withContext(Dispatchers.IO) {
    // The cast throws for non-HTTPS addresses.
    val connection = (URL(address).openConnection() as HttpsURLConnection)
    connection.connectTimeout = 5_000
    connection.readTimeout = 5_000
    // A redirect is not followed, so a 3xx response fails the 200 check.
    connection.instanceFollowRedirects = false
    connection.useCaches = false

    try {
        if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("Check failed.")
        // Reads at most a little over 4096 bytes; larger bodies are rejected below
        val body = connection.inputStream.use { input ->
            ByteArrayOutputStream().run {
                val buffer = ByteArray(1024)
                // Example: a 4096-byte body reaches size 4096, loops once more, hits end of stream
                // and is kept; a longer body grows to at most 5120 bytes and is rejected below.
                while (size() <= 4096) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    write(buffer, 0, read)
                }
                toByteArray()
            }
        }
        if (body.size > 4096) throw IllegalStateException("Check failed.")
        val json = JSONObject(body.toString(Charsets.UTF_8))
        if (!json.optBoolean("success", false)) throw IllegalStateException("Check failed.")
        // Throws JSONException if country_code is absent.
        json.getString("country_code")
    } finally {
        connection.disconnect()
    }
}
