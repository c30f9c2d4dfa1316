package com.drarovel.shortrush.feature.backend

import java.util.concurrent.atomic.AtomicLong

/** 按调用 ID 输出 gRPC 日志 */
internal object GrpcLogPrinter {
    private val ids = AtomicLong()

    fun nextCallId(): Long = ids.incrementAndGet()

    // Every line carries the call id, so the lines of one call (a stack trace included) can be
    // found together.
    fun print(priority: Int, callId: Long, message: String, sink: (Int, String) -> Unit) {
        message.lineSequence().forEach { sink(priority, "[#$callId] $it") }
    }
}
