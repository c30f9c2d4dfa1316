/*
 * Pairs a favorited drama with favorite time and watch progress.
 */
package com.drarovel.shortrush.feature.backend.model

data class FavoriteItem(
    val drama: Drama? = null,
    val favorited_at_ms: Long = 0L,
    val progress: WatchProgress? = null,
)
