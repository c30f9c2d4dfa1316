/*
 * Watch state for one episode: position, duration, watch time and a completion flag, each
 * defaulting to zero or false.
 */
package com.drarovel.shortrush.feature.backend.model

data class WatchProgress(
    val episode_id: String = "",
    val episode_number: Int = 0,
    val position_ms: Long = 0,
    val duration_ms: Long = 0,
    val watched_at_ms: Long = 0,
    val completed: Boolean = false,
)
