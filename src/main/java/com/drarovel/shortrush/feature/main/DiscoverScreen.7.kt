package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.ui.design.FavoriteNotice

/**
 * Injection point for how an episode becomes a [VideoItem].
 */
val LocalEpisodeSource = compositionLocalOf<(Drama, Int) -> VideoItem> {
    { drama, ep -> VideoItem(drama.url(ep), drama.coverUrl(ep)) }
}

@Composable
fun FullDramaScreen(
    drama: Drama, saved: Boolean, onSave: () -> Unit, onSearch: () -> Unit, onBack: () -> Unit,
    initialEpisode: Int, onProgress: (Int, Float) -> Unit,
    onDetail: (episode: Int) -> Unit,
    active: Boolean = true,
    initialPositionMs: Long = 0L,
    favoriteNotice: FavoriteNotice? = null,
    onOpenFavorites: () -> Unit = {},
    jumpEpisode: Int? = null,
    onJumpConsumed: () -> Unit = {},
) {
    // Episodes are 1-based and pages 0-based, so episode 5 opens page 4, and out-of-range values
    // clamp to the first or last page. At least one episode is required, because coerceIn throws
    // when the upper bound drops below zero.
    val pager = rememberPagerState((initialEpisode - 1).coerceIn(0, drama.episodes - 1)) { drama.episodes }
    val scope = rememberCoroutineScope()
    // 缓存最新的 onJumpConsumed, 使其不影响 LaunchedEffect 的 key.
    val consumeJump by rememberUpdatedState(onJumpConsumed)
    // 跨页跳转: 非空跳转时跳到该集(1-based)，随后清空跳转标志。
    // 如果目标页已处于固定、稳定状态, 跳过 scrollToPage().
    LaunchedEffect(jumpEpisode) {
        jumpEpisode?.let { target ->
            val page = (target - 1).coerceIn(0, drama.episodes - 1)
            // Both pages must match, since currentPage can already point at the target while a
            // scroll is still settling.
            val alreadyAtTarget = pager.currentPage == page && pager.settledPage == page
            if (!alreadyAtTarget) pager.scrollToPage(page)
            // The jump is cleared only after the scroll finishes, so the same episode can be
            // requested again later. If the key changes mid-scroll, this call is skipped.
            consumeJump()
        }
    }
    // 为 true 时禁止用户换页。
    var clean by remember { mutableStateOf(false) }
    val source = LocalEpisodeSource.current
    // 每集一个 VideoItem，由 LocalEpisodeSource 生成。
    val videos = remember(drama.id, source) { (1..drama.episodes).map { source(drama, it) } }
    val controller = rememberPagerPlayback(videos, pager, active, initialPositionMs)
    // One page on each side stays composed off-screen, next to the visible one.
    VerticalPager(
        state = pager,
        modifier = Modifier.fillMaxSize().testTag("episode_pager"),
        userScrollEnabled = !clean,
        beyondViewportPageCount = 1,
    ) { page ->
        EpisodePage(
            drama = drama, episode = page + 1, saved = saved,
            onSave = onSave, onSearch = onSearch, onBack = onBack,
            onBeautifyClear = { clean = it },
            onProgress = onProgress,
            controller = controller,
            onDetail = onDetail,
            active = active,
            showFavoriteBubble = page + 1 == drama.episodes && favoriteNotice != null,
            favoriteNotice = favoriteNotice,
            onOpenFavorites = onOpenFavorites,
        )
    }
}
