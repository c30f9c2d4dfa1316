package com.drarovel.shortrush.feature.main

import androidx.compose.runtime.compositionLocalOf
import com.drarovel.shortrush.framework.player.VideoItem

/**
 * Injection point for how an episode becomes a [VideoItem].
 */
val LocalEpisodeSource = compositionLocalOf<(Drama, Int) -> VideoItem> {
    { drama, ep -> VideoItem(drama.url(ep), drama.coverUrl(ep)) }
}

