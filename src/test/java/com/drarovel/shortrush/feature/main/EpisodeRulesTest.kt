/*
 * Checks the pure functions behind the episode tabs, next-episode countdown and clock with fixed
 * numbers, without any Android or Compose setup.
 */
package com.drarovel.shortrush.feature.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the player overlay's episode tabs, countdown, auto-advance and clock rest on. */
class EpisodeRulesTest {
    @Test
    fun rangesNextEpisodeCountdownAndClock() {
        // 120 episodes split into tabs of 50 with a shorter last one; 0 episodes gives no tabs.
        assertEquals(listOf(1..50, 51..100, 101..120), episodeRanges(120))
        assertEquals(emptyList<IntRange>(), episodeRanges(0))
        assertEquals(2, nextEpisodeNumber(1, 3, ended = true))
        assertNull(nextEpisodeNumber(1, 3, ended = false))
        assertNull(nextEpisodeNumber(3, 3, ended = true))
        assertNull(discoverNextCountdownSeconds(1_000, 0, ended = false))
        assertNull(discoverNextCountdownSeconds(5_001, 60_000, ended = false))
        // With 60 000 ms as the duration, 4 001 shows 5 and 5 001 shows nothing, so the count
        // rounds up to at most 5; 0 still shows 1 until ended, then 0; a duration of 0 shows
        // nothing.
        assertEquals(5, discoverNextCountdownSeconds(4_001, 60_000, ended = false))
        assertEquals(1, discoverNextCountdownSeconds(1, 60_000, ended = false))
        assertEquals(1, discoverNextCountdownSeconds(0, 60_000, ended = false))
        assertEquals(0, discoverNextCountdownSeconds(0, 60_000, ended = true))
        assertEquals("00:00", formatPlaybackClock(-5))
        // 3 725 000 ms is 3 725 s, 62 minutes and 5 seconds, so minutes are not folded into hours.
        assertEquals("62:05", formatPlaybackClock(3_725_000))
    }
}
