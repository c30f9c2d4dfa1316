package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.main.FeedHeader
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun RemoteWatch(store: RemoteStore, id: String, requestedId: String?, requestedNumber: Int?, active: Boolean, onBack: () -> Unit, onSearch: () -> Unit, onDetail: (Drama, Int) -> Unit, startPositionMs: Long? = null, onFavorites: () -> Unit = {}, jump: WatchJump? = null, onJumpConsumed: () -> Unit = {}) {
    var detailState by remember(id) { mutableStateOf(store.api.playback.peekDetail(id)) }
    var errorState by remember(id) { mutableStateOf<String?>(null) }
    var retry by remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    LaunchedEffect(id, retry) {
        try {
            detailState = store.api.playback.detail(id)
            // A response for another drama throws here and is handled like a failed load.
            require(detailState?.drama?.drama_id == id)
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation, from a change of id or retry, from being shown as a
            // load error.
            throw e
        } catch (e: Exception) {
            // When a drama is already on screen, a failed refresh only shows a keep-alive notice
            // instead of replacing the content with the error view.
            if (detailState?.drama != null) showKeepAliveLoadError(context) else errorState = userMessage(e)
        }
    }
    val drama = detailState?.drama ?: run {
        Column(Modifier.fillMaxSize().background(Color.Black)) {
            FeedHeader(onSearch, onBack = onBack)
            Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) { errorState?.let { RequestError(it, { retry += 1; errorState = null }, tone = Color(0xFFF7F7F5)) } ?: RequestLoading(tone = Color(0xFFF7F7F5)) }
        }
        return
    }
    val count = drama.episode_count.coerceAtLeast(1)
    // An explicit requestedId makes requestedNumber win over saved progress. Otherwise positive
    // saved progress is used. For example, with no requestedId and progress 5, the pager opens on
    // page 4.
    val initial = if (requestedId != null) requestedNumber ?: 1 else detailState?.progress?.episode_number?.takeIf { it > 0 } ?: requestedNumber ?: 1
    // Because count is at least 1, the range is never empty. For example, an initial of 12 with 10
    // episodes opens page 9.
    val pager = rememberPagerState((initial - 1).coerceIn(0, count - 1)) { count }
    val directory = remember(id) { EpisodeDirectory(store.api.playback, id).also { it.seed(initial, requestedId ?: detailState?.progress?.episode_id.orEmpty()) } }
    val episodeId = remember { mutableStateOf<String?>(null) }
    val clean = remember { mutableStateOf(false) }; val sheet = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The jump effect restarts only on jump but still calls the latest callback.
    val currentOnJumpConsumed by rememberUpdatedState(onJumpConsumed)
    // Moves the pager to the episode requested by an external jump, then reports it as consumed.
    LaunchedEffect(jump) {
        val target = jump ?: return@LaunchedEffect
        if (target.dramaId != id) return@LaunchedEffect
        val page = ((target.number ?: requestedNumber ?: 1) - 1).coerceIn(0, count - 1)
        if (!target.episodeId.isNullOrBlank()) directory.seed(page + 1, target.episodeId)
        // Scrolls only when the pager is not already on the target. Clearing the id first stops
        // the previous episode from playing during the move.
        if (pager.currentPage != page || pager.settledPage != page) {
            episodeId.value = null
            pager.scrollToPage(page)
        }
        currentOnJumpConsumed()
    }
    LaunchedEffect(pager.settledPage, retry) {
        // The old id is cleared before resolving so a failed or slow lookup never leaves the
        // previous episode bound to the new page.
        episodeId.value = null; errorState = null
        try {
            episodeId.value = directory.id(pager.settledPage + 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState = userMessage(e)
        }
    }
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        val scrolling = pager.isScrollInProgress || sheet.value
        // Checks the loaded playback against the settled page and seeds the neighbouring episode ids.
        val media = rememberRemoteMedia(store, episodeId.value, PageName.PAGE_NAME_FULL_DRAMA, active, scrolling, emptyList(), startPositionMs, requestedId, onPlaybackLoaded = {
            val episode = requireNotNull(it.episode) { "播放响应缺少分集" }
            val episodeNumber = episode.episode_number?.takeIf { number -> number > 0 } ?: pager.settledPage + 1
            require(episode.drama_id.isBlank() || episode.drama_id == id) { "播放剧目不匹配" }
            require(episodeNumber == pager.settledPage + 1) { "播放集数不匹配" }
            directory.seed(episodeNumber, episode.episode_id)
            directory.seed(episodeNumber - 1, it.previous_episode_id)
            directory.seed(episodeNumber + 1, it.next_episode_id)
        })
        val player = media.player
        val playError = media.error
        // A playback error leaves clean mode so scrolling is enabled again.
        LaunchedEffect(playError) { if (playError != null) clean.value = false }
        // Only the settled page with a resolved id receives the player.
        VerticalPager(pager, Modifier.fillMaxSize(), userScrollEnabled = !clean.value) { page -> val play = player.takeIf { page == pager.settledPage && episodeId.value != null }
            RemoteTimelineContext(drama, (pager.currentPage + 1).takeIf { it == page + 1 }, episodeId.value, media.info, null, drama.episode_count.takeIf { it > 0 }?.coerceAtLeast(page + 1), {
                onDetail(drama, (page + 1).coerceIn(1, count))
            }) { timeline -> RemotePlayerViewport(play, playError, store, drama, page + 1, onSearch, onBack, { scope.launch { pager.scrollToPage(page - 1) } }, { scope.launch { pager.scrollToPage(page + 1) } }, 1.takeIf { drama.episode_count > 0 }, drama.episode_count.takeIf { it > 0 }, { sheet.value = true }, timeline, onDetail, active, onFavorites, onClean = { clean.value = it && playError == null }) { media.retry(); errorState = null } } }
        errorState?.let { RequestError(it, { errorState = null; retry += 1 }, Modifier.align(Alignment.Center).zIndex(1f), Color(0xFFF7F7F5)) }
        if (errorState != null) FeedHeader(onSearch, onBack = onBack)
    }
    if (sheet.value) RemoteEpisodes(store.api, drama, pager.settledPage + 1, { sheet.value = false }) { episode -> scope.launch {
        // A null result keeps the sheet open and the pager unchanged.
        directory.confirm(episode)?.let { current ->
            pager.scrollToPage(current.page - 1)
            sheet.value = false
        }
    } }
}
