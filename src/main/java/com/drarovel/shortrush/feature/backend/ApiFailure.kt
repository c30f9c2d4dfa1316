/*
 * Exception that carries an ApiStatus alongside its message for callers to inspect.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.ApiStatus

class ApiFailure(
    val status: ApiStatus,
    message: String
) : Exception(message)
