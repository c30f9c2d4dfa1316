/*
 * Pairs a drama with its watch progress; both default to null.
 */
package com.drarovel.shortrush.feature.backend.model

data class DramaDetailResponse(
    val drama: Drama? = null,
    val progress: WatchProgress? = null,
)
