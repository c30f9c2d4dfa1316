/*
 * Bundles environment, endpoint and logging flag; construction throws IllegalArgumentException if
 * Production is paired with a non-TLS endpoint.
 */
package com.drarovel.shortrush.framework.config

data class FrameworkConfig(
    val environment: AppEnvironment,
    val grpcEndpoint: GrpcEndpoint,
    val loggingEnabled: Boolean,
) {
    init {
        require(environment != AppEnvironment.Production || grpcEndpoint.useTls) {
            "Production gRPC endpoints must use TLS"
        }
    }
}
