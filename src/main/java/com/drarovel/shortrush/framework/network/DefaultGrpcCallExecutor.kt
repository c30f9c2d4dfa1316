/*
 * Runs a suspending gRPC block under a per-attempt timeout and turns its outcome into an
 * AppResult. Thrown exceptions go through GrpcErrorMapper, and failures are logged and returned as
 * Failure. A timeout returns AppError.Timeout at once without retry. The loop repeats only for
 * retryable errors, giving at most maxRetries extra attempts.
 */
package com.drarovel.shortrush.framework.network

import com.drarovel.shortrush.framework.core.AppError
import com.drarovel.shortrush.framework.core.AppResult
import com.drarovel.shortrush.framework.logging.FrameworkLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

class DefaultGrpcCallExecutor(
    private val errorMapper: GrpcErrorMapper,
    private val logger: FrameworkLogger,
) : GrpcCallExecutor {
    override suspend fun <T> execute(
        options: GrpcCallOptions,
        block: suspend () -> T,
    ): AppResult<T> {
        var attempt = 0
        while (true) {
            try {
                // withTimeoutOrNull yields null only when the timeout elapses, since a completed
                // block is wrapped in a non-null Success; the return inside run exits execute
                // itself.
                return withTimeoutOrNull(options.timeoutMillis) { AppResult.Success(block()) } ?: run {
                    logger.error(TAG, "gRPC request timed out after ${options.timeoutMillis} ms")
                    return AppResult.Failure(AppError.Timeout)
                }
            } catch (cancellationException: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine stops instead of being mapped
                // to a Failure.
                throw cancellationException
            } catch (throwable: Exception) {
                val error = errorMapper.map(throwable)
                // Only idempotent calls failing for network reasons are retried, with a linearly growing delay.
                val shouldRetry = options.idempotent &&
                    error is AppError.NetworkUnavailable &&
                    attempt < options.maxRetries
                if (!shouldRetry) {
                    logger.error(TAG, "gRPC request failed")
                    return AppResult.Failure(error)
                }

                attempt += 1
                logger.debug(TAG, "Retrying idempotent gRPC request, attempt $attempt")
                // With retryDelayMillis 500, successive retries wait 500, 1000, then 1500 ms.
                delay(options.retryDelayMillis * attempt)
            }
        }
    }

    private companion object {
        const val TAG = "GrpcCallExecutor"
    }
}
