/*
 * Exercises the GrpcCallExecutor that frameworkModule provides, inside runTest, whose virtual
 * clock makes delays and timeouts exact: currentTime records when each attempt starts. The cases
 * show retries only for idempotent calls failing with UNAVAILABLE, each other status or exception
 * mapped to its AppError in a single attempt, a per-attempt timeout that is not retried, and a
 * CancellationException from the block propagating instead of being mapped.
 */
package com.drarovel.shortrush.framework.network

import com.drarovel.shortrush.framework.core.AppError
import com.drarovel.shortrush.framework.core.AppResult
import com.drarovel.shortrush.framework.di.frameworkModule
import com.squareup.wire.GrpcException
import com.squareup.wire.GrpcStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication

@OptIn(ExperimentalCoroutinesApi::class)
class DefaultGrpcCallExecutorTest {
    // The executor as FrameworkApp's module wires it.
    private val executor = koinApplication { modules(frameworkModule()) }.koin.get<GrpcCallExecutor>()

    /**
     * A GrpcException with the given status and message and no cause.
     */
    private fun grpc(status: GrpcStatus, message: String? = null) = GrpcException(status, message, null)

    @Test
    fun idempotentNetworkFailureIsRetriedWithGrowingDelays() = runTest {
        val startedAt = mutableListOf<Long>()
        val result = executor.execute(GrpcCallOptions(idempotent = true, maxRetries = 3, retryDelayMillis = 500)) {
            startedAt += currentTime
            if (startedAt.size < 4) throw grpc(GrpcStatus.UNAVAILABLE) else "ok"
        }
        assertEquals(AppResult.Success("ok"), result)
        // 1 + maxRetries = 4 attempts; the waits grow by 500 each time, 500, 1 000 and 1 500, so
        // attempts start at 0, 500, 1 500 and 3 000.
        assertEquals(listOf(0L, 500L, 1_500L, 3_000L), startedAt)
    }

    @Test
    fun everyOtherFailureIsMappedWithoutRetry() = runTest {
        suspend fun attempts(options: GrpcCallOptions, error: Exception): Pair<Int, AppResult<Unit>> {
            var calls = 0
            return executor.execute(options) { calls++; throw error }.let { calls to it }
        }
        val retrying = GrpcCallOptions(idempotent = true, maxRetries = 2)
        // Without idempotent, UNAVAILABLE is not retried despite maxRetries = 2; with it, 3 calls
        // are made before the failure is returned.
        assertEquals(1 to AppResult.Failure(AppError.NetworkUnavailable), attempts(GrpcCallOptions(maxRetries = 2), grpc(GrpcStatus.UNAVAILABLE)))
        assertEquals(3 to AppResult.Failure(AppError.NetworkUnavailable), attempts(retrying, grpc(GrpcStatus.UNAVAILABLE)))
        assertEquals(1 to AppResult.Failure(AppError.NotFound), attempts(retrying, grpc(GrpcStatus.NOT_FOUND)))
        assertEquals(1 to AppResult.Failure(AppError.Unauthorized), attempts(retrying, grpc(GrpcStatus.UNAUTHENTICATED)))
        // The exception's message is carried into InvalidArgument, and into Server for DATA_LOSS.
        assertEquals(1 to AppResult.Failure(AppError.InvalidArgument("bad id")), attempts(retrying, grpc(GrpcStatus.INVALID_ARGUMENT, "bad id")))
        assertEquals(1 to AppResult.Failure(AppError.Conflict), attempts(retrying, grpc(GrpcStatus.ABORTED)))
        assertEquals(1 to AppResult.Failure(AppError.Server("db")), attempts(retrying, grpc(GrpcStatus.DATA_LOSS, "db")))
        assertEquals(1 to AppResult.Failure(AppError.Unknown("boom")), attempts(retrying, IllegalStateException("boom")))
    }

    @Test
    fun attemptOutlivingItsTimeoutGivesTimeout() = runTest {
        var calls = 0
        val options = GrpcCallOptions(timeoutMillis = 1_000, idempotent = true, maxRetries = 3)
        assertEquals(AppResult.Failure(AppError.Timeout), executor.execute(options) { calls++; delay(1_001); "late" })
        assertEquals(1, calls)
        // The attempt ends at exactly 1 000 ms of virtual time, and it is not retried despite
        // idempotent and maxRetries.
        assertEquals(1_000L, currentTime)
        // A call that answers null in time is a success, not a timeout.
        assertEquals(AppResult.Success(null), executor.execute(options) { null })
    }

    @Test
    fun cancellationIsRethrown() = runTest {
        var calls = 0
        val thrown = runCatching {
            // Kotlin's CancellationException is this same class, so it escapes execute instead of
            // becoming AppError.Unknown, and is not retried.
            executor.execute(GrpcCallOptions(idempotent = true, maxRetries = 3)) { calls++; throw CancellationException("left") }
        }.exceptionOrNull()
        assertTrue(thrown is CancellationException)
        assertEquals(1, calls)
    }
}
