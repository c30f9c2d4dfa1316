package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.ui.design.FavoriteNotice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun PagerScope.FullDramaPage(
    pager: PagerState,
    drama: Drama,
    saved: Boolean,
    onSave: () -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    onProgress: (Long, Long) -> Unit,
    scope: CoroutineScope,
    controller: ShortVideoPlayer,
    onDetail: (Drama) -> Unit,
    active: Boolean,
    videos: List<VideoItem>,
    favoriteNotice: FavoriteNotice,
    onOpenFavorites: () -> Unit,
    clean: MutableState<Boolean>,
    index: Int,
) {
    // 只有停稳的页面挂载播放器，其余页面显示黑色占位。
    if (index != pager.settledPage) {
        // Pages that are not settled get only a black box, so at most one page mounts the shared
        // player.
        Box(Modifier.fillMaxSize().background(Color.Black))
        return
    }
    // Keying on index discards DiscoverScreen's remembered state whenever another page settles, so
    // a new page never inherits the previous page's state.
    key(index) {
        // When videos has no entry at index this is null, and progressKey is then null instead of
        // throwing.
        val video = videos.getOrNull(index)
        // The screen gets a one-based index, and gestures are hidden while the pager is scrolling.
        DiscoverScreen(
            drama = drama,
            saved = saved,
            fullDrama = true,
            onSave = onSave,
            onEpisodes = {},
            onSearch = onSearch,
            onBack = onBack,
            onProgress = onProgress,
            index = index + 1,
            onTotalChange = remember(scope, pager) { { total -> scope.launch { pager.animateScrollToPage(total) } } },
            onHideChange = remember(clean) { { value -> clean.value = value } },
            controller = controller,
            onDetail = onDetail,
            active = active,
            progressKey = video?.id,
            showGestures = !pager.isScrollInProgress,
            favoriteNotice = favoriteNotice,
            onOpenFavorites = onOpenFavorites,
        )
    }
}
