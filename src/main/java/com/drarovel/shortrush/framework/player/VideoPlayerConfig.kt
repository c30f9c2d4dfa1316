/*
 * Holds the playback cache size and the preload windows, validated on construction.
 */
package com.drarovel.shortrush.framework.player

/** Playback cache and preload windows. */
data class VideoPlayerConfig(
    val cacheBytes: Long = 300L * 1024 * 1024,
    val nextPreloadMs: Long = 3_000L,
    val previousPreloadMs: Long = 1_000L,
) {
    init {
        require(cacheBytes > 0)
        // Both windows must be within 0..30,000 ms, so 45_000 throws IllegalArgumentException.
        require(nextPreloadMs in 0..30_000L && previousPreloadMs in 0..30_000L)
    }
}
