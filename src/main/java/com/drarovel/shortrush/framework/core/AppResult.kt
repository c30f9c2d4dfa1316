/*
 * Holds either a value or an AppError. Failure fits every T through Nothing.
 */
package com.drarovel.shortrush.framework.core

sealed interface AppResult<out T> {
    data class Success<T>(val value: T) : AppResult<T>
    data class Failure(val error: AppError) : AppResult<Nothing>
}
