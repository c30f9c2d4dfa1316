/*
 * Lists the failure kinds an AppResult can carry. Each kind is either a singleton object or a data
 * class holding an optional free-text detail.
 */
package com.drarovel.shortrush.framework.core

/**
 * Sealed, so a when over it needs no else branch.
 */
sealed interface AppError {
    data object NetworkUnavailable : AppError
    data object Timeout : AppError
    data object Cancelled : AppError
    data object Unauthorized : AppError
    data object PermissionDenied : AppError
    data class InvalidArgument(val detail: String?) : AppError
    data object NotFound : AppError
    data object Conflict : AppError
    data object RateLimited : AppError
    data class Server(val detail: String?) : AppError
    /**
     * Only Protocol defaults its detail to null, so it alone can be built with no argument.
     */
    data class Protocol(val detail: String? = null) : AppError
    data class Unknown(val detail: String?) : AppError
}
