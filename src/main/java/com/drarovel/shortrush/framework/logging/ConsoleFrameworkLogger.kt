/*
 * Writes logs to standard output with D/ or E/ prefixes when enabled; errors append only the
 * throwable's message in parentheses, never its stack trace.
 */
package com.drarovel.shortrush.framework.logging

class ConsoleFrameworkLogger(private val enabled: Boolean = true) : FrameworkLogger {
    override fun debug(tag: String, message: String) {
        if (enabled) println("D/$tag: $message")
    }

    override fun error(tag: String, message: String, throwable: Throwable?) {
        if (!enabled) return

        val suffix = throwable?.message?.let { " ($it)" }.orEmpty()
        println("E/$tag: $message$suffix")
    }
}
