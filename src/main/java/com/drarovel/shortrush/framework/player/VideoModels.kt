/*
 * Helpers for choosing which neighbours to preload and where playback resumes.
 */
package com.drarovel.shortrush.framework.player

import kotlin.math.max
import kotlin.math.min

/**
 * Neighbours are clamped to the list bounds: index 0 with size 5 gives 0..1, and an out-of-range
 * index gives an empty range.
 */
fun preloadWindow(index: Int, size: Int): IntRange = if (index !in 0..<size) IntRange.EMPTY else max(0, index - 1)..min(size - 1, index + 1)
// An unknown duration (<= 0) keeps any non-negative saved position.
fun resumePosition(saved: Long, duration: Long): Long = if (saved >= 0L && (duration <= 0L || saved < max(0L, duration - 1000L))) saved else 0L
