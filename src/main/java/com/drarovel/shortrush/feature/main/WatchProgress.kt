/*
 * Immutable value pairing an episode number with a fraction and watchedAt.
 */
package com.drarovel.shortrush.feature.main

data class WatchProgress(val episode: Int = 1, val fraction: Float = 0f, val watchedAt: Long = 0)
