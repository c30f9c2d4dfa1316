/*
 * Carries per-call gRPC timeout, idempotency and retry settings, rejecting a non-positive timeout
 * or negative retry values at construction.
 */
package com.drarovel.shortrush.framework.network

data class GrpcCallOptions(
    val timeoutMillis: Long = 60_000L,
    val idempotent: Boolean = false,
    val maxRetries: Int = 0,
    val retryDelayMillis: Long = 300L
) {
    init {
        require(timeoutMillis > 0) { "timeoutMillis must be positive" }
        require(maxRetries >= 0) { "maxRetries cannot be negative" }
        require(retryDelayMillis >= 0) { "retryDelayMillis cannot be negative" }
    }
}
