package com.drarovel.shortrush.feature.main

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.framework.player.VideoItem

internal const val DiscoverNextLeadMs = 5_000L

internal const val EpisodePageSize = 50

private val PlayerTextStart = 18.dp

private val FeedProgressBottomPadding = bottomNavHeight + 6.dp - playbackProgressIdleVerticalInset

private val FeedTitleEpisodeGap = 8.dp

val LocalEpisodeSource = staticCompositionLocalOf<(Drama, Int) -> VideoItem> {
    DemoVideoSource::episode
}

/**
 * Ranges are 1-based and inclusive; total 120 gives 1..50, 51..100, 101..120.
 */
internal fun episodeRanges(total: Int, size: Int = EpisodePageSize): List<IntRange> {
    if (total <= 0) return emptyList()
    return generateSequence(1) { it + size }
        .takeWhile { it <= total }
        .map { start -> start..minOf(start + size - 1, total) }
        .toList()
}

internal fun nextEpisodeNumber(
    current: Int,
    total: Int,
    ended: Boolean,
): Int? {
    if (!ended || total <= 0) return null
    val next = current + 1
    // Null after the last episode.
    return next.takeIf { it in 1..total }
}

internal fun discoverNextCountdownSeconds(
    remainingMs: Long,
    durationMs: Long,
    ended: Boolean,
): Int? {
    if (durationMs <= 0L) return null
    if (ended) return 0
    if (remainingMs > DiscoverNextLeadMs) return null
    // Playback not yet ended but with no time left still shows 1; 0 is reserved for the ended
    // state.
    if (remainingMs <= 0L) return 1
    // Round the remaining time up to whole seconds.
    return ((remainingMs + 999L) / 1_000L).toInt().coerceIn(1, 5)
}
