/*
 * Runs Wire unary gRPC calls with shared headers, a 60-second timeout and logging. run goes
 * through the access guard when one is set, and otherwise calls execute directly. execute reads a
 * fresh token for every call, builds the metadata and runs the call inside the logging
 * interceptor, rethrowing every error.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.accessguard.AccessGuard
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class ApiCalls(
    private val logger: GrpcLoggingInterceptor = GrpcLoggingInterceptor(),
    private val appCode: String = "shortrush",
    private val onUnauthorized: suspend () -> Unit = {},
    private val accessGuard: AccessGuard? = null,
    private val token: suspend () -> String
) {
    // Runs a unary call, wrapped by the access guard when one is set.
    suspend fun <Q : Any, R : Any> run(call: GrpcCall<Q, R>, request: Q): R =
        if (accessGuard == null) execute(call, request) else accessGuard.protect { execute(call, request) }

    private suspend fun <Q : Any, R : Any> execute(call: GrpcCall<Q, R>, request: Q): R {
        val accessToken = token()
        // Blank values are left out, so an empty token sends no authorization header at all.
        call.requestMetadata = buildMap {
            if (appCode.isNotBlank()) put("x-app-code", appCode)
            if (accessToken.isNotBlank()) put("authorization", "Bearer $accessToken")
        }
        call.timeout.timeout(60, TimeUnit.SECONDS)
        return logger.intercept(call, request) {
            try {
                call.execute(request)
            } catch (error: CancellationException) {
                // Cancels the underlying gRPC call before rethrowing, so the request does not keep
                // running after the coroutine is cancelled.
                call.cancel()
                throw error
            } catch (error: GrpcException) {
                // 16 is UNAUTHENTICATED; only report it when a token was sent
                if (error.grpcStatus.code == 16 && accessToken.isNotBlank()) onUnauthorized()
                throw error
            }
        }
    }
}
