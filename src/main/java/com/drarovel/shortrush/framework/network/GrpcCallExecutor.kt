/*
 * Contract for running a gRPC block under call options and returning an AppResult.
 */
package com.drarovel.shortrush.framework.network

import com.drarovel.shortrush.framework.core.AppResult

interface GrpcCallExecutor {
    suspend fun <T> execute(
        options: GrpcCallOptions = GrpcCallOptions(),
        block: suspend () -> T,
    ): AppResult<T>
}
