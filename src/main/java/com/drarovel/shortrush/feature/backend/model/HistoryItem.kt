/*
 * Pairs a drama with its watch progress; either may be null.
 */
package com.drarovel.shortrush.feature.backend.model

data class HistoryItem(
    val drama: Drama? = null,
    val progress: WatchProgress? = null,
)
