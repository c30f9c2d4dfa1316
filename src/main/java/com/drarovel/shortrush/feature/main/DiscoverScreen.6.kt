package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.ui.design.FavoriteNotice
import kotlin.math.abs

@Composable
internal fun DiscoverFeed(
    pager: PagerState,
    source: (Drama, Int) -> VideoItem,
    active: Boolean,
    state: MainState,
    onEvent: (MainEvent) -> Unit,
    onCleanModeChange: (Boolean) -> Unit,
    favoriteNoticeFor: (String) -> FavoriteNotice,
    onToggleSaved: (String) -> Unit,
    onFull: (Drama, Int, Long) -> Unit,
    onDetail: (Drama, Int) -> Unit,
    onSearch: () -> Unit,
    onOpenFavorites: () -> Unit,
) {
    // Tracks each drama's own episode, keyed by drama id.
    var episodes by remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    // Clean mode reported by the cards; while set, the page player stays paused.
    var clean by remember { mutableStateOf(false) }
    // The page index is used directly on DramaCatalog.all, so the pager's page count must not
    // exceed that list's size.
    val playerPage: @Composable PagerScope.(Int) -> Unit = { index ->
        val drama = DramaCatalog.all[index]
        // Only pages next to the current or settled page get a player; the rest stay black.
        val near = abs(index - pager.currentPage) <= 1 || abs(index - pager.settledPage) <= 1
        if (!near) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black))
        } else {
            // Keying on the episode as well as the drama makes the player state remembered inside
            // start over when the episode changes, instead of reusing the previous video's player.
            key(drama.id, episodes[drama.id]) {
                val settled = index == pager.settledPage
                // A drama with no tracked episode starts at 1.
                val episode = episodes[drama.id] ?: 1
                val video = source(drama, episode)
                // Neighbour pages still build a player, but it is told to play only on the settled
                // page while the feed is active and clean mode is off.
                val pagePlayer = rememberPagePlayback(video, active && settled && !clean)
                // Auto-next opens the following episode full screen from 0. For example, episode 3
                // of 10 opens episode 4, and the last episode opens nothing.
                DiscoverScreen(
                    drama = drama,
                    saved = drama.id in state.saved,
                    autoPlay = false,
                    onSave = { onToggleSaved(drama.id) },
                    // Read the latest resume point when tapped.
                    onFull = { onFull(drama, episodes[drama.id] ?: 1, pagePlayer?.state?.value?.positionMs ?: 0L) },
                    onSearch = onSearch,
                    onProgress = { done, fraction -> onEvent(MainEvent.Progress(drama.id, done, fraction)) },
                    episode = episode,
                    onEpisode = { episodes = episodes + (drama.id to it) },
                    onClean = {
                        clean = it
                        onCleanModeChange(it)
                    },
                    player = pagePlayer,
                    onDetail = { onDetail(drama, it) },
                    isCurrent = active && settled,
                    videoId = video.id,
                    favoriteNotice = favoriteNoticeFor(drama.id),
                    onOpenFavorites = onOpenFavorites,
                    onAutoNext = { (episodes[drama.id] ?: 1).inc().takeIf { next -> next <= drama.episodes }?.let { onFull(drama, it, 0L) } },
                )
            }
        }
    }
    VerticalPager(state = pager, pageContent = playerPage)
}
