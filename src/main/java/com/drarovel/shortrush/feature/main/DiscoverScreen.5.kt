/*
 * Shows every drama in DramaCatalog as one full-screen page of a vertical pager, each drawn by a
 * DramaCard. Each page's episode number is turned into a VideoItem by a resolver read from a
 * composition local. The feed holds two pieces of local state: a clean-mode flag and a per-drama
 * map of picked episodes. Card actions go either to MainEvent through onEvent or to the navigation
 * callbacks.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.ui.design.FavoriteNotice

/** Source for resolving a drama + episode number into a playable VideoItem. */
private val LocalEpisodeSource: ProvidableCompositionLocal<(Drama, Int) -> VideoItem> =
    compositionLocalOf { defaultDramaSource() }

/**
 * Plays a page only when it is the current page, active is true and no drama page is open.
 */
@Composable
fun DiscoverFeed(
    state: MainState,
    onEvent: (MainEvent) -> Unit,
    onFull: (Drama, Int, Long) -> Unit,
    onSearch: () -> Unit,
    onCleanModeChange: (Boolean) -> Unit = {},
    onDetail: (Drama, Int) -> Unit,
    /** Whether this feed is currently shown. */
    active: Boolean = true,
    /** Feed-local favorites notice for drama-page actions. */
    favoriteNoticeFor: (String) -> FavoriteNotice? = { null },
    onOpenFavorites: () -> Unit = {},
    /** Favorites collection callback; defaults to toggling through [onEvent]. */
    onToggleSaved: (String) -> Unit = { onEvent(MainEvent.ToggleSaved(it)) },
) {
    // Not saveable, unlike the episode picks. While true, swiping stops and every card is muted.
    var cleanMode by remember { mutableStateOf(false) }
    // Per-drama episode picks are saveable so they survive the feed being recreated.
    var episodeByDrama by rememberSaveable { mutableStateOf(mapOf<String, Int?>()) }
    // Page index doubles as the index into DramaCatalog.all. Pages are keyed by drama id, so a
    // reordered catalog keeps each page's state with its drama.
    val pagerState = rememberPagerState(initialPage = 0) { DramaCatalog.all.size }
    // Read once per composition. Without a provider, this falls back to defaultDramaSource.
    val itemFor = LocalEpisodeSource.current

    // One extra page beyond the visible one stays composed, so the next drama's card exists before
    // it scrolls in.
    VerticalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize().testTag("discover_feed"),
        beyondViewportPageCount = 1,
        // No swiping between dramas in clean mode.
        userScrollEnabled = !cleanMode,
        key = { DramaCatalog.all[it].id },
    ) { page ->
        val drama = DramaCatalog.all[page]
        // A drama with no map entry, or a stored null, resolves to episode 1. Picking null stores
        // it but sends no SelectEpisode event. For example, after picking 3, onOpenDetail(null)
        // opens episode 3.
        DramaCard(
            drama = drama,
            isEpisodeListVisible = state.isEpisodeListVisible,
            // Only the current page of an active feed plays.
            isPlaying = pagerState.currentPage == page && active && !state.isDramaPageActive,
            isMuted = state.isMuted || cleanMode,
            item = itemFor(drama, episodeByDrama[drama.id] ?: 1),
            isSaved = drama.id in state.savedDramaIds || drama.id in state.swipeSavedIds,
            cleanMode = cleanMode,
            onOpenSearch = onSearch,
            onOpenFull = { episode, positionMs -> onFull(drama, episode, positionMs) },
            onOpenDetail = { currentEpisode ->
                onDetail(
                    drama,
                    currentEpisode ?: episodeByDrama[drama.id] ?: 1,
                )
            },
            favoriteNotice = favoriteNoticeFor(drama.id),
            onOpenFavorites = onOpenFavorites,
            onToggleEpisodeVisible = { onEvent(MainEvent.ToggleEpisodeVisible) },
            onToggleMute = { onEvent(MainEvent.ToggleMuted) },
            onToggleSave = { onToggleSaved(drama.id) },
            onCleanModeChange = {
                cleanMode = it
                onCleanModeChange(it)
            },
            onEpisodeFidelity = { isClip ->
                onEvent(MainEvent.EpisodeFidelity(drama.id, isClip))
            },
            onSelectEpisode = { number ->
                episodeByDrama = episodeByDrama + (drama.id to number)
                if (number != null) onEvent(MainEvent.SelectEpisode(drama.id, number))
            },
        )
    }
}

/**
 * Used only when nothing provides LocalEpisodeSource. It resolves each drama and number through
 * DemoSource.
 */
private fun defaultDramaSource(): (Drama, Int) -> VideoItem =
    { drama, number -> DemoSource.forEpisode(drama, number) }
