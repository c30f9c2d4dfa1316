/*
 * Declares the debug and error logging contract for framework components.
 */
package com.drarovel.shortrush.framework.logging

interface FrameworkLogger {
    fun debug(tag: String, message: String)
    fun error(tag: String, message: String, throwable: Throwable? = null)
}
