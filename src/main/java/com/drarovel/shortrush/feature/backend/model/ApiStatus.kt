/*
 * Names the numeric status codes the API sends. Each constant carries its wire value.
 */
package com.drarovel.shortrush.feature.backend.model

enum class ApiStatus(val value: Int) {
    API_STATUS_UNSPECIFIED(0),
    API_STATUS_UNAUTHENTICATED(1),
    API_STATUS_INVALID_ARGUMENT(2),
    API_STATUS_PAGE_EXPIRED(3),
    API_STATUS_ENTITLEMENT_REQUIRED(4),
    API_STATUS_CONTENT_UNAVAILABLE(5);

    companion object {
        /**
         * Returns the status with that value, or null for a code no constant has, for example 9.
         */
        fun fromValue(value: Int): ApiStatus? =
            entries.firstOrNull { it.value == value }
    }
}
