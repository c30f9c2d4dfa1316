/*
 * Host and port, checked at construction, whose baseUrl takes its scheme from useTls.
 */
package com.drarovel.shortrush.framework.config

data class GrpcEndpoint(
    val host: String,
    val port: Int,
    val useTls: Boolean,
) {
    init {
        require(host.isNotBlank()) { "gRPC host cannot be blank" }
        require(port in 1..65535) { "gRPC port must be between 1 and 65535" }
    }

    val baseUrl: String
        get() = "${if (useTls) "https" else "http"}://$host:$port/"
}
