/*
 * Wraps one unary Wire gRPC call: when enabled, it logs start, request body, response metadata,
 * response body and end or failure, all tagged with one call ID through GrpcLogPrinter into the
 * sink, then returns the result or rethrows the same exception. One GrpcLogFormatter per call
 * formats every metadata and body line and scrubs the failure stack trace. grpcRequestUrl builds
 * the url shown in each line.
 */
package com.drarovel.shortrush.feature.backend

import android.util.Log
import com.drarovel.shortrush.BuildConfig
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/** gRPC 调用链路日志拦截器 */
// Debug 构建自动启用，Release 不输出日志
class GrpcLoggingInterceptor(
    private val enabled: Boolean = BuildConfig.DEBUG,
    private val baseUrl: String = BuildConfig.GRPC_BASE_URL,
    private val sink: (Int, String) -> Unit = { priority, message -> Log.println(priority, TAG, message) },
) {
    /** 拦截 gRPC 调用并打印完整链路日志 */
    suspend fun <Q : Any, R : Any> intercept(
        call: GrpcCall<Q, R>,
        request: Q,
        execute: suspend () -> R,
    ): R {
        // When disabled, execute runs directly, with no call ID, formatter or timing.
        if (!enabled) return execute()
        // 每次调用生成独立 ID，用于关联同一请求相关的多条日志
        val callId = GrpcLogPrinter.nextCallId()
        val requestName = request::class.java.simpleName
        // 优先用 gRPC 方法路径作为接口名，解析失败时也保证日志可读
        val method = runCatching { call.method.path.removePrefix("/") }.getOrElse { requestName }
        val url = grpcRequestUrl(baseUrl, method)
        // Costs are integer-divided by 1_000_000, so 2_700_000 ns logs as 2ms.
        val start = System.nanoTime()
        // 调用开始记录超时和请求 Metadata
        val formatter = GrpcLogFormatter()
        log(callId, Log.DEBUG) {
            "gRPC请求开始 method=$method url=$url type=UNARY deadline=${TimeUnit.NANOSECONDS.toMillis(call.timeout.timeoutNanos())}ms " +
                "headers=${formatter.format(call.requestMetadata)}"
        }
        log(callId, Log.DEBUG) { "gRPC请求已提交 method=$method url=$url body=${formatter.format(request)}" }
        return try {
            val response = execute()
            // response 到达后才能读取 responseMetadata
            log(callId, Log.DEBUG) { "gRPC响应Metadata method=$method url=$url headers=${formatter.format(call.responseMetadata)}" }
            log(callId, Log.DEBUG) { "gRPC响应已接收 method=$method url=$url body=${formatter.format(response)}" }
            log(callId) { "gRPC请求结束 method=$method url=$url code=OK cost=${(System.nanoTime() - start) / 1_000_000}ms" }
            response
        } catch (error: Exception) {
            // 区分取消异常和普通异常，日志前缀和状态码不同
            val status = when {
                // Checked first, so cancellation is reported as CANCELLED even if other branches
                // could match; Kotlin's coroutine CancellationException is this same type.
                error is CancellationException -> "CANCELLED"
                (error as? GrpcException)?.grpcStatus != null -> {
                    // The code indexes statusNames, so 14 gives "UNAVAILABLE"; a code outside
                    // 0..16 is logged as its number.
                    val code = (error as GrpcException).grpcStatus!!.code
                    statusNames.getOrElse(code) { code.toString() }
                }
                else -> "TRANSPORT_ERROR"
            }
            log(callId, Log.ERROR) {
                // The stack trace is built inside the lambda, so it is only produced when the
                // message is actually built.
                val stack = StringWriter().also { writer ->
                    error.printStackTrace(PrintWriter(writer))
                }.toString()
                val prefix = if (error is CancellationException) "gRPC请求取消" else "gRPC请求结束"
                "$prefix method=$method url=$url code=$status cost=${(System.nanoTime() - start) / 1_000_000}ms " +
                    "metadata=${formatter.format(call.responseMetadata)}\ncause=${formatter.scrub(stack)}"
            }
            // The original exception is rethrown, so logging never changes what the caller sees.
            throw error
        }
    }

    private fun log(callId: Long, priority: Int = Log.DEBUG, message: () -> String) {
        // runCatching swallows any failure in building or printing the message, so a logging error
        // cannot break the call or hide its exception.
        runCatching { GrpcLogPrinter.print(priority, callId, message(), sink) }
    }

    companion object {
        const val TAG = "ShortRushGrpcClient"
        // gRPC 协议约定的固定状态码名称，code 作为下标查找
        private val statusNames = listOf(
            "OK", "CANCELLED", "UNKNOWN", "INVALID_ARGUMENT", "DEADLINE_EXCEEDED", "NOT_FOUND",
            "ALREADY_EXISTS", "PERMISSION_DENIED", "RESOURCE_EXHAUSTED", "FAILED_PRECONDITION",
            "ABORTED", "OUT_OF_RANGE", "UNIMPLEMENTED", "INTERNAL", "UNAVAILABLE", "DATA_LOSS",
            "UNAUTHENTICATED",
        )
    }
}

/** 拼接 gRPC 调用 URL，处理斜杠重复问题 */
// 去除 baseUrl 尾斜杠和 methodPath 前导斜杠，避免拼出 //
internal fun grpcRequestUrl(baseUrl: String, methodPath: String): String {
    return "${baseUrl.trim().trimEnd('/')}/${methodPath.trim().removePrefix("/")}"
}
