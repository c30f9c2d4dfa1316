/*
 * Builds a Wire gRPC client over OkHttp for an endpoint, choosing HTTP protocols by whether TLS is
 * used and applying fixed 60-second timeouts.
 */
package com.drarovel.shortrush.framework.network

import com.drarovel.shortrush.framework.config.GrpcEndpoint
import com.squareup.wire.GrpcClient
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.TimeUnit

class AndroidGrpcClientFactory {
    fun create(endpoint: GrpcEndpoint): GrpcClient {
        // With TLS, HTTP/2 is negotiated with HTTP/1.1 as fallback; without TLS, cleartext HTTP/2
        // is spoken from the start, and OkHttp requires that protocol listed alone.
        val httpProtocols = if (endpoint.useTls) {
            listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
        } else {
            listOf(Protocol.H2_PRIOR_KNOWLEDGE)
        }

        // Connection retries are switched off so OkHttp never silently repeats a request after a
        // connection failure.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .protocols(httpProtocols)
            .retryOnConnectionFailure(false)
            .build()

        return GrpcClient.Builder()
            .client(httpClient)
            .baseUrl(endpoint.baseUrl)
            .build()
    }
}
