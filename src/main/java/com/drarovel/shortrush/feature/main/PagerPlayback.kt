/*
 * Keeps a ShortVideoPlayer in step with Compose state, one helper for a single video and one for a
 * pager of videos. Each runs its logic in a LaunchedEffect keyed on its inputs, so a change in
 * video, page, scrolling, active flag or list re-runs it against the same controller. The pager
 * variant remembers the loaded list, the handled page, the scroll and active flags of the previous
 * run, and the play intent to restore.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.framework.player.rememberShortVideoPlayer

/**
 * 详情页单视频播放。
 *
 * 当前视频未加载时直接设置为唯一播放项，否则按 [play] 播放或暂停；
 * 有播放队列语义时请改用 [rememberPagerPlayback]。
 */
@Composable
fun rememberPagePlayback(
    video: VideoItem,
    play: Boolean,
): ShortVideoPlayer? {
    val controller = rememberShortVideoPlayer()
    LaunchedEffect(controller, video.id, video.url, play) {
        val player = controller ?: return@LaunchedEffect
        // A new id replaces the queue with this one item; the same id only toggles play or pause.
        if (player.state.value.videoId != video.id) player.setVideos(listOf(video), 0, play) else if (play) player.play() else player.pause()
    }
    return controller
}

/**
 * 将当前播放页、滚动事件和 [active] 状态同步到播放控制器。
 *
 * 列表变化时重新加载队列，并仅在首次加载时跳转到 [startPositionMs]；
 * 滚动中暂停，停止滚动后按之前的播放意愿恢复。
 */
@Composable
fun rememberPagerPlayback(
    items: List<VideoItem>,
    pager: PagerState,
    active: Boolean,
    startPositionMs: Long = 0L,
): ShortVideoPlayer? {
    val controller = rememberShortVideoPlayer()
    // State is keyed on the controller, so a new controller starts over.
    var loaded by remember(controller) { mutableStateOf(emptyList<VideoItem>()) }
    var current by remember(controller) { mutableIntStateOf(-1) }
    var scrolling by remember(controller) { mutableStateOf(false) }
    var wasActive by remember(controller) { mutableStateOf(false) }
    var resume by remember(controller) { mutableStateOf(true) }
    var appliedStart by remember(controller) { mutableStateOf(false) }

    LaunchedEffect(controller, items, pager.settledPage, pager.isScrollInProgress, active, startPositionMs) {
        val player = controller ?: return@LaunchedEffect
        // An empty list keeps the old queue.
        if (loaded != items && items.isNotEmpty()) {
            val scrollingNow = pager.isScrollInProgress
            player.setVideos(items, pager.settledPage, active && !scrollingNow)
            if (!appliedStart && startPositionMs > 0) player.seekTo(startPositionMs)
            // Seeks once per controller: a 5000 ms start seeks on the first load only.
            appliedStart = appliedStart || startPositionMs > 0
            loaded = items
            current = pager.settledPage
            resume = true
        }
        if (!active) {
            // Intent is saved only on the active-to-inactive step, so the pause below is not
            // stored.
            if (wasActive) resume = player.wantsPlayback
            player.setSpeed(1f)
            player.pause()
            wasActive = false
            return@LaunchedEffect
        }
        val scrollingNow = pager.isScrollInProgress
        if (current != pager.settledPage) {
            player.setSpeed(1f)
            player.playAt(pager.settledPage, !scrollingNow)
            current = pager.settledPage
            resume = true
        } else if (scrollingNow) {
            // Intent is saved as scrolling begins, before pausing.
            if (!scrolling) resume = player.wantsPlayback
            player.pause()
        } else if ((scrolling || !wasActive) && resume) {
            player.play()
        }
        scrolling = scrollingNow
        wasActive = true
    }
    return controller
}
