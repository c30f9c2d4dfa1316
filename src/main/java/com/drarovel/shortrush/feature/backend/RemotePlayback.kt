/*
 * Plays remote drama episodes inside two vertical pagers: a discover feed of previews and a
 * full-drama watch screen with one page per episode. rememberRemoteMedia gets a playback lease
 * from RemoteStore for the episode id of the settled page, turns responses into VideoItems through
 * video(), gives the player that episode plus cached neighbours, and renews the lease shortly
 * before it expires. It returns the player, lease, error and a retry action as RemoteMedia, and
 * starts ReportProgress for the lease's play session, which saves heartbeats and a final report.
 * RemoteDiscover and RemoteWatch share pager, sheet, clean-mode and lease state with their page
 * functions through MutableState holders, read and written by small helpers. RemoteEpisodes and
 * EpisodeChoices page the backend's episode list into a picker sheet.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.drarovel.shortrush.BuildConfig
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.DiscoverItem
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaDetailResponse
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.EpisodeAccess
import com.drarovel.shortrush.feature.backend.model.MediaFormat
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.feature.main.DiscoverScreen
import com.drarovel.shortrush.feature.main.EpisodeRangeTabs
import com.drarovel.shortrush.feature.main.EpisodePageSize
import com.drarovel.shortrush.feature.main.FeedHeader
import com.drarovel.shortrush.feature.main.episodeRanges
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.framework.player.VideoFormat
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.framework.player.VideoPlaybackState
import com.drarovel.shortrush.framework.player.rememberShortVideoPlayer
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Keeps a remote playback lease, the episode list and the player in step, and reports progress.
@Composable
private fun rememberRemoteMedia(
    store: RemoteStore,
    id: String?,
    page: PageName,
    active: Boolean,
    paused: Boolean,
    neighbours: List<String>,
    startPositionMs: Long? = null,
    startEpisodeId: String? = null,
    reportProgress: Boolean = true,
    onLease: (PlaybackResponse) -> Unit = {},
): RemoteMedia {
    // The player can be null. Every effect below returns early until one exists and runs again
    // once it arrives, because player is one of its keys.
    val player = rememberShortVideoPlayer()
    // The last response the loop accepted. It decides whether a later failure only shows a notice,
    // starts ReportProgress and is returned to callers.
    var lease by remember { mutableStateOf<PlaybackResponse?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Counter bumped by the returned retry action. It is a key of the lease effect, so each bump
    // restarts that loop.
    var retry by remember { mutableIntStateOf(0) }
    // These three are read through updated State inside long-running effects, so the effects see
    // the newest value without restarting. paused is not a key of the lease loop.
    val pausedState = rememberUpdatedState(paused)
    val onLeaseState = rememberUpdatedState(onLease)
    val neighbourState = rememberUpdatedState(neighbours)
    // The playlist last handed to the player, with current as the index of the playing item (-1
    // for none). Both are keyed to the player, so a new player starts empty.
    var loaded by remember(player) { mutableStateOf<List<VideoItem>>(emptyList()) }
    var current by remember(player) { mutableIntStateOf(-1) }
    // Makes startPositionMs apply at most once for this player, even when id changes and the lease
    // loop restarts.
    var appliedStart by remember(player) { mutableStateOf(false) }
    val context = LocalContext.current
    // A change of player, id, active or retry cancels the running loop, including its renewal
    // delay, and starts a new one.
    LaunchedEffect(player, id, active, retry) {
        val videoPlayer = player ?: return@LaunchedEffect
        error = null
        // With no episode id, the position of the video the player was on is stored and the player
        // pauses. An inactive page keeps its playlist; an active one clears it.
        if (id.isNullOrBlank()) {
            val last = loaded.getOrNull(current)
            last?.id?.let { store.rememberEpisodePosition(it, videoPlayer.state.value.positionMs, videoPlayer.state.value.durationMs) }
            videoPlayer.pause()
            if (!active) return@LaunchedEffect
            videoPlayer.setVideos(emptyList())
            loaded = emptyList()
            current = -1
            return@LaunchedEffect
        }
        // Number of renewals in this run. Zero means the first fetch, which is the only one
        // allowed to jump, seek or apply a start position.
        var refresh = 0
        while (true) {
            try {
                // If the requested episode is already in the playlist (for example as a prefetched
                // neighbour), the player jumps to it before any network call. Otherwise it pauses,
                // so the old video does not keep playing while the lease loads.
                if (refresh == 0 && loaded.getOrNull(current)?.id != id) {
                    loaded.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let {
                        videoPlayer.playAt(it, autoPlay = active && !pausedState.value)
                        current = it
                    } ?: run {
                        videoPlayer.pause()
                    }
                }
                // The first fetch goes through store.playbackLease. Renewals call the API directly
                // and save the new lease back into the store.
                val response = if (refresh == 0) {
                    store.playbackLease(id, page)
                } else {
                    store.api.playback.playback(id, page).also { store.saveLease(it) }
                }
                // A response for a different episode throws and goes to the catch below, the same
                // as a network failure.
                require(response.episode?.episode_id == id) { "播放分集不匹配" }
                // The video the player was on before this response is applied.
                val previous = loaded.getOrNull(current)
                // Only neighbours already cached by the store are used here. Any that fail video()
                // (locked, expired, bad format) are dropped by runCatching. The second effect
                // fetches the rest.
                val neighbourVideos = neighbourState.value
                    .filter { it.isNotBlank() && it != id }
                    .mapNotNull { neighbourId ->
                        runCatching { store.cachedPlayback(neighbourId)?.video() }.getOrNull()
                    }
                // The fresh response comes first, so distinctBy keeps it over an older item with
                // the same id. Example: response A, neighbours [B, A], previous C give [A, B, C]
                // and index 0.
                val videos = (listOf(response.video()) + neighbourVideos + listOfNotNull(previous))
                    .distinctBy { it.id }
                val index = videos.indexOfFirst { it.id == id }.coerceAtLeast(0)
                // Applied only on the first fetch, only once, and only when startEpisodeId is
                // blank or names this episode.
                val forcedStart = startPositionMs
                    ?.takeIf {
                        refresh == 0 &&
                            !appliedStart &&
                            (startEpisodeId.isNullOrBlank() || id == startEpisodeId)
                    }
                    ?.also { appliedStart = true }
                val shouldPlay = active && !pausedState.value
                val persistedStart = store.episodePosition(id)
                // The player moves to a new episode. When a previous video exists and
                // updateNeighbours returns true, the list is swapped in place and the player jumps
                // to index. Otherwise setVideos replaces the playlist.
                if (previous?.id != id) {
                    val updated =
                        previous?.id?.takeIf { previousId -> videos.any { it.id == previousId } }
                            ?.let { videoPlayer.updateNeighbours(videos) } == true
                    if (updated) {
                        videoPlayer.playAt(index, autoPlay = shouldPlay)
                    } else {
                        videoPlayer.setVideos(videos, index, autoPlay = shouldPlay)
                    }
                    loaded = videos
                    current = index
                    // Start positions are tried in order: the forced start made clip-relative and
                    // clamped at zero (95_000 with slice_start_ms 60_000 seeks to 35_000), then a
                    // stored local position above zero, then the server resume position, which is
                    // used only while the player is still at or before zero.
                    if (refresh == 0) {
                        forcedStart
                            ?.minus(response.slice_start_ms)
                            ?.coerceAtLeast(0L)
                            ?.let(videoPlayer::seekTo)
                            ?: persistedStart.takeIf { it > 0 }?.let(videoPlayer::seekTo)
                            ?: videoPlayer.state.value.positionMs
                                .takeIf { it <= 0 }
                                ?.let { response.resume_position_ms.takeIf { position -> position > 0 } }
                                ?.let(videoPlayer::seekTo)
                    }
                } else if (loaded.map { it.id } != videos.map { it.id }) {
                    videoPlayer.updateNeighbours(videos)
                    loaded = videos
                    current = index
                }
                // Play state is applied again on every pass from active and the latest paused
                // value.
                if (shouldPlay) videoPlayer.play() else videoPlayer.pause()
                lease = response
                // Callers may throw from onLease, as RemoteWatch does with its checks. That lands
                // in the catch below and ends the loop.
                onLeaseState.value(response)
                // An inactive page, such as a neighbour page in the discover pager, fetches once
                // and never renews.
                if (!active) break
                // Waits until 5 s before expiry, and at least 1 s. Example: expiry 65 s away gives
                // a 60 s wait, and an already expired lease waits 1 s before renewing.
                delay((response.expires_at_ms - System.currentTimeMillis() - 5_000).coerceAtLeast(1_000))
                refresh++
            } catch (error: CancellationException) {
                throw error
            } catch (exception: Exception) {
                // If a lease for this episode was already accepted, or the player shows its first
                // frame, playback continues and only a notice is shown. Otherwise the error is
                // exposed and the player pauses. Either way the loop stops until retry.
                val shouldKeepPlaying = lease?.episode?.episode_id == id ||
                    (videoPlayer.state.value.videoId == id && videoPlayer.state.value.hasFirstFrame)
                if (shouldKeepPlaying) {
                    showKeepAliveLoadError(context)
                } else {
                    error = exception.userMessage()
                    videoPlayer.pause()
                }
                break
            }
        }
    }
    // Completes the neighbour list. It reruns when the accepted lease's episode changes, and
    // fetches leases for neighbours the store has not cached.
    LaunchedEffect(player, id, neighbours, lease?.episode?.episode_id) {
        val videoPlayer = player ?: return@LaunchedEffect
        if (id.isNullOrBlank()) return@LaunchedEffect
        neighbourState.value.filter { it.isNotBlank() && it != id }.forEach { neighbourId ->
            val neighbour = store.cachedPlayback(neighbourId)?.let {
                runCatching { it.video() }.getOrNull()
            } ?: runCatching {
                // A neighbour whose lease cannot be fetched or turned into a video is skipped.
                store.playbackLease(neighbourId, page).video()
            }.getOrNull() ?: return@forEach
            // Each neighbour is appended only while the player still stands on the requested
            // episode. If the user has moved on, the result is ignored.
            val currentVideo = loaded.getOrNull(current) ?: return@forEach
            if (currentVideo.id != id) return@forEach
            // New neighbours go at the end. For example [A, C] plus B gives [A, C, B], and current
            // is found again by id.
            val videos = (loaded + neighbour).distinctBy { it.id }
            if (videos.any { it.id == currentVideo.id } && videos != loaded) {
                videoPlayer.updateNeighbours(videos)
                loaded = videos
                current = videos.indexOfFirst { it.id == currentVideo.id }.coerceAtLeast(0)
            }
        }
    }
    // Whether the player wanted playback when the pause began. wasPaused holds the previous value
    // of paused so transitions can be told apart.
    var resumeAfterPause by remember { mutableStateOf(true) }
    var wasPaused by remember { mutableStateOf(false) }
    LaunchedEffect(player, paused, active) {
        val videoPlayer = player ?: return@LaunchedEffect
        if (!active) {
            videoPlayer.pause()
        } else if (paused) {
            // Captured only on the step into paused, so reruns while paused do not overwrite it.
            if (!wasPaused) resumeAfterPause = videoPlayer.wantsPlayback
            videoPlayer.pause()
        } else if (wasPaused && resumeAfterPause) {
            videoPlayer.play()
        }
        wasPaused = paused
    }
    val currentId = rememberUpdatedState(id)
    val activeState = rememberUpdatedState(active)
    // Progress is reported only with a lease, a player and reportProgress set. Each lease's play
    // session gets its own writer inside ReportProgress.
    lease?.takeIf { player != null && reportProgress }?.let {
        ReportProgress(
            store,
            player!!,
            it,
            remember(activeState, currentId) {
                { oldId ->
                    if (activeState.value && oldId != currentId.value) ProgressReason.PROGRESS_REASON_EPISODE_CHANGE else ProgressReason.PROGRESS_REASON_LEAVE
                }
            },
        )
    }
    // The retry action clears the error and bumps the counter, which restarts the lease loop for
    // the same id.
    return RemoteMedia(
        player = player,
        lease = lease,
        error = error,
        retry = remember {
            {
                error = null
                retry++
            }
        },
    )
}

/**
 * Tracks the latest player state for one play session and reports it: a save when playback starts,
 * a local-only report when it stops, a save every 15 s while playing, and a final report that
 * clears the session on lifecycle destroy or on dispose.
 */
@Composable
internal fun ReportProgress(
    store: RemoteStore,
    player: ShortVideoPlayer,
    lease: PlaybackResponse,
    leavingReason: (String) -> ProgressReason
) {
    // Writer and latest state are tied to the session id, so a new lease with a new session starts
    // fresh.
    val writer = remember(lease.play_session_id) { ProgressWriter(store, lease.play_session_id) }
    var latest by remember(lease.play_session_id) { mutableStateOf(VideoPlaybackState()) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val reason by rememberUpdatedState(leavingReason)

    // Runs again when the writer or lifecycle changes. The old effect's onDispose then sends the
    // final report for its own session.
    DisposableEffect(writer, lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Pause and stop send nothing. Only destroy and dispose end the session.
                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP -> Unit

                Lifecycle.Event.ON_DESTROY -> {
                    // Reads the latest state at event time, so the report holds the position last
                    // seen by the collector.
                    val current = latest
                    store.reportProgressAndClear(
                        sessionId = lease.play_session_id,
                        positionMs = current.positionMs,
                        durationMs = current.durationMs,
                        reason = reason(lease.episodeId),
                    )
                }

                else -> Unit
            }
        }
        lifecycle.addObserver(observer)

        // Runs when the session changes or the composable leaves composition. The observer is
        // removed before the final report is sent.
        onDispose {
            lifecycle.removeObserver(observer)
            val current = latest
            store.reportProgressAndClear(
                sessionId = lease.play_session_id,
                positionMs = current.positionMs,
                durationMs = current.durationMs,
                reason = reason(lease.episodeId),
            )
        }
    }

    // Edge detection on isPlaying: a start saves through the writer, and a stop only records
    // locally through the store.
    LaunchedEffect(writer) {
        // Starts as false, so a first state that is already playing counts as a start.
        var playing = false
        player.state.collect { state ->
            latest = state
            val wasPlaying = playing
            playing = state.isPlaying
            if (!wasPlaying && state.isPlaying) {
                writer.save(state.positionMs, state.durationMs, ProgressReason.PROGRESS_REASON_HEARTBEAT)
            } else if (wasPlaying && !state.isPlaying) {
                store.reportProgressLocalOnly(
                    sessionId = lease.play_session_id,
                    positionMs = state.positionMs,
                    durationMs = state.durationMs,
                    reason = ProgressReason.PROGRESS_REASON_HEARTBEAT
                )
            }
        }
    }
    // Heartbeat: every 15 seconds, save the position while the video is playing.
    LaunchedEffect(writer) {
        while (true) {
            // The wait comes first, so this loop saves nothing during its first 15 s. The start of
            // playback is covered by the collector above.
            delay(15_000L)
            if (latest.isPlaying) {
                writer.save(
                    latest.positionMs,
                    latest.durationMs,
                    ProgressReason.PROGRESS_REASON_HEARTBEAT
                )
            }
        }
    }
}

/**
 * Bottom sheet with the drama title, its episode count and the episode picker. current is the
 * 1-based episode number shown as selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemoteEpisodes(
    api: Backend,
    drama: Drama,
    current: Int,
    dismiss: () -> Unit,
    onSelect: (Episode) -> Unit
) {
    ModalBottomSheet(onDismissRequest = dismiss, containerColor = panel) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(18.dp)
                .testTag("episodes_sheet")
        ) {
            Label(drama.title, 18, maxLines = 1)
            Spacer(Modifier.height(6.dp))
            Label(stringResource(R.string.n_episodes, drama.episode_count), 12, color = muted)
            EpisodeChoices(api, drama.drama_id, current, drama.episode_count, onSelect)
        }
    }
}

// Builds the range tabs, pages the episodes from the backend and shows the episodes of the selected range in a grid.
@Composable
fun EpisodeChoices(api: Backend, id: String, current: Int, total: Int, onSelect: (Episode) -> Unit) {
    // Recomputed only when the total changes.
    val ranges = remember(total) { episodeRanges(total) }
    // Saved per drama id across configuration changes. It starts at the range holding current, or
    // 0 if none does.
    val selectedRange = rememberSaveable(id) { mutableIntStateOf(ranges.indexOfFirst { current in it }.coerceAtLeast(0)) }
    // When current moves into another range, the tab follows it. A number outside every range
    // leaves the tab as it is.
    LaunchedEffect(current, ranges) { ranges.indexOfFirst { current in it }.takeIf { it >= 0 }?.let { selectedRange.intValue = it } }
    // Pages the drama's episodes from the backend, EpisodePageSize at a time, with episode_id as
    // each item's key.
    val page = rememberApiPage(id, { it.episode_id }, EpisodePageSize) { api.playback.episodes(id, it).let { response -> ApiPage(response.items, response.page) } }
    // Guards against an empty or out-of-range selection. With no ranges it falls back to 1..total,
    // at least 1..1.
    val activeRange = ranges.getOrElse(selectedRange.intValue.coerceIn(0, (ranges.size - 1).coerceAtLeast(0))) { 1..total.coerceAtLeast(1) }
    // Keeps loading pages until the selected range is covered
    LaunchedEffect(selectedRange.intValue, page.items.size, page.hasMore, page.loading, page.error) {
        // Stops once any loaded episode reaches the range's last number, while a page is loading,
        // after an error, or when nothing more exists. Each new page changes items.size and runs
        // this again.
        if (!page.loading && page.error == null && page.hasMore && page.items.none { it.episode_number >= activeRange.last }) page.more()
    }
    if (ranges.isNotEmpty()) {
        Spacer(Modifier.height(12.dp))
        // Tabs are labelled first-last, and the index is clamped in case the range list shrank.
        EpisodeRangeTabs(ranges.map { "${it.first}-${it.last}" }, selectedRange.intValue.coerceIn(0, ranges.lastIndex)) { selectedRange.intValue = it }
        Spacer(Modifier.height(12.dp))
    }
    // Loaded pages can hold episodes of other ranges, so only the selected range is shown.
    val filtered = page.items.filter { it.episode_number in activeRange }
    LazyVerticalGrid(
        GridCells.Fixed(5),
        Modifier.fillMaxWidth().heightIn(max = 340.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(filtered, key = { it.episode_id }) { ep ->
            val colors = MaterialTheme.colorScheme
            val select = ep.episode_number == current
            // Selected when the chip's number equals current. The selected colors come from the
            // theme's primary pair.
            FilterChip(select, { onSelect(ep) }, { Text(ep.episode_number.toString(), maxLines = 1, overflow = TextOverflow.Ellipsis) }, Modifier.fillMaxWidth(), colors = FilterChipDefaults.filterChipColors(selectedContainerColor = colors.primary, selectedLabelColor = colors.onPrimary))
        }
        // While more pages exist, a footer fills a whole row below the chips.
        if (page.hasMore) item(span = { GridItemSpan(maxLineSpan) }) { PageFooter(page) }
    }
}

/**
 * Adds episode chips for the given list to a caller's grid, with a footer only while the loader is
 * busy or has failed. The fixed span of 5 assumes a five-column grid.
 */
internal fun LazyGridScope.episodeChoicesItems(
    visible: List<Episode>,
    page: PageLoader<*>,
    current: Int,
    onSelect: (Episode) -> Unit
) {
    items(
        count = visible.size,
        key = { visible[it].episode_id }
    ) { index ->
        val episode = visible[index]
        val number = episode.episode_number
        FilterChip(
            selected = number == current,
            onClick = { onSelect(episode) },
            label = { Text(number.toString()) }
        )
    }
    if (page.loading || page.error != null) {
        // The footer spans the full five-column row.
        item(span = { GridItemSpan(5) }) {
            PageFooter(page)
        }
    }
}

/**
 * Decide whether the discover feed should ask for another page.
 */
fun discoverNeedsMore(
    size: Int,
    index: Int,
    hasMore: Boolean,
    loading: Boolean,
    failed: Boolean = false
): Boolean = !loading && !failed && hasMore && size - index <= DiscoverFeedWindow

/**
 * Preview episode ids of the next [ahead] items, followed by the one of the previous item.
 */
fun discoverNeighbourIds(items: List<DiscoverItem>, index: Int, ahead: Int = DiscoverMediaPrefetch): List<String> =
    buildList {
        // Example: index 3, ahead 5 collects the preview ids of items 4 to 8, then item 2. Missing
        // or blank ids are skipped, so the list can be shorter.
        for (step in 1..ahead) {
            items.getOrNull(index + step)?.preview_episode_id?.takeIf { it.isNotBlank() }?.let(::add)
        }
        // At index 0 there is no previous item, so only following ids are returned.
        items.getOrNull(index - 1)?.preview_episode_id?.takeIf { it.isNotBlank() }?.let(::add)
    }

/**
 * Discover feed: a full-screen vertical pager over feed items. Only the settled page plays and
 * reports progress. Its latest lease and player are kept in holders so the episode sheet and the
 * full-screen fallback can use them.
 */
@Composable
fun RemoteDiscover(store: RemoteStore, active: Boolean, onClean: (Boolean) -> Unit, onSearch: () -> Unit, onDetail: (Drama, Int) -> Unit, onFull: (Drama, Int, String, Long) -> Unit, onEpisode: (Drama, Episode) -> Unit, onFavorites: () -> Unit = {}) {
	// With DiscoverFeedWindow 10, a feed of 30 items asks for the next page once the settled page
	// reaches 20.
	val feed = store.discoverFeed
	// With no items yet, only the feed's loading or error footer is shown, and no pager is
	// created.
	if (feed.items.isEmpty()) {
		Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { PageFooter(feed, color = Color.White) }
		return
	}
	// The page count lambda reads the feed size, so the pager grows as pages load. Clean mode
	// disables swiping.
	val pager = rememberPagerState { feed.items.size }; val clean = remember { mutableStateOf(false) }; val sheet = remember { mutableStateOf(false) }
	// settledPage is clamped in case the feed shrank. An item without a drama shows a notice in
	// place of the feed.
	val current = feed.items[pager.settledPage.coerceAtMost(feed.items.lastIndex)]; val drama = current.drama ?: run { Label(stringResource(R.string.discover_missing), 13); return }
	// Re-checks paging whenever the settled page or the feed state changes.
	LaunchedEffect(pager.settledPage, feed.items.size, feed.loading, feed.hasMore, feed.error) { if (discoverNeedsMore(feed.items.size, pager.settledPage, feed.hasMore, feed.loading, feed.error != null)) feed.more() }
	// Written only by the settled page in pagerItem.
	val playLease = remember { mutableStateOf<PlaybackResponse?>(null) }; val playPlayer = remember { mutableStateOf<ShortVideoPlayer?>(null) }
	ObservePageNotice(feed)
	Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
		// Composes one extra page on each side, which fits pagerItem's window of one page around
		// the current and settled pages.
		VerticalPager(pager, Modifier.fillMaxSize().testTag("discover_feed"), beyondViewportPageCount = 1, userScrollEnabled = !clean.value) { page ->
			pagerItem(page, feed, store, pager, onFull, onSearch, onDetail, active, onClean, onFavorites, sheet, playLease, playPlayer, clean)
		}
	}
	// The sheet marks the lease's episode number, or the item's start episode. Picking one closes
	// the sheet and passes the episode on.
	if (sheet.value) RemoteEpisodes(store.api, drama, leaseNumber(playLease.value, current), remember { { sheet.value = false } }, remember(onEpisode, drama) { { selectSheetEpisode(onEpisode, drama, sheet, it) } })
}

/**
 * Full-drama watch screen. Drama detail is shown at once from the peeked value and then refreshed.
 * Each pager page is one episode, whose id comes from EpisodeDirectory, and the settled page's id
 * drives rememberRemoteMedia.
 */
@Composable
fun RemoteWatch(store: RemoteStore, id: String, requestedId: String?, requestedNumber: Int?, active: Boolean, onBack: () -> Unit, onSearch: () -> Unit, onDetail: (Drama, Int) -> Unit, startPositionMs: Long? = null, onFavorites: () -> Unit = {}, jump: WatchJump? = null, onJumpConsumed: () -> Unit = {}) {
    // Peeked detail gives an immediate drama, so the screen can render before the network call
    // returns.
    var detailState by remember(id) { mutableStateOf(store.api.playback.peekDetail(id)) }
    val errorHolder = remember(id) { mutableStateOf<String?>(null) }; var errorState by errorHolder
    var retry by remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    // Refreshes detail and checks it is for this drama. If a drama is already shown, a failure
    // only shows a notice; otherwise it becomes the screen's error.
    LaunchedEffect(id, retry) {
        try {
            detailState = store.api.playback.detail(id)
            require(detailState?.drama?.drama_id == id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (detailState?.drama != null) showKeepAliveLoadError(context) else errorState = e.userMessage()
        }
    }
    // Without a drama, the screen shows a header with either a retry error or a loading indicator.
    val drama = detailState?.drama ?: run {
        Column(Modifier.fillMaxSize().background(Color.Black)) {
            FeedHeader(onSearch, onBack = onBack)
            Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) { errorState?.let { RequestError(it, { retry += 1; errorState = null }, color = Color(0xFFF7F7F5)) } ?: RequestLoading(color = Color(0xFFF7F7F5)) }
        }
        return
    }
    // At least one page, so the pager exists and the coerceIn ranges below stay valid.
    val count = drama.episode_count.coerceAtLeast(1)
    // With a requested id, the requested number wins. Otherwise stored progress above zero is
    // used, then the requested number, then 1. Example: no requested id and progress on 7 starts
    // on page 6.
    val initial = if (requestedId != null) requestedNumber ?: 1 else detailState?.progress?.episode_number?.takeIf { it > 0 } ?: requestedNumber ?: 1
    // Clamped to the page range: requesting episode 12 of a 10-episode drama opens page 9.
    val pager = rememberPagerState((initial - 1).coerceIn(0, count - 1)) { count }
    // The directory is created once per drama and seeded with the starting episode's number and
    // id.
    val directory = remember(id) { EpisodeDirectory(store.api.playback, id).also { it.seed(initial, requestedId ?: detailState?.progress?.episode_id.orEmpty()) } }
    // Null while the settled page's id is being resolved. rememberRemoteMedia pauses while it is
    // null.
    val episodeId = remember { mutableStateOf<String?>(null) }
    val clean = remember { mutableStateOf(false) }; val sheet = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val currentOnJumpConsumed by rememberUpdatedState(onJumpConsumed)
    // Moves the pager to the episode requested by an external jump, then reports it as consumed.
    LaunchedEffect(jump) {
        val target = jump ?: return@LaunchedEffect
        if (target.dramaId != id) return@LaunchedEffect
        // The number falls back to the requested number, then 1, and is clamped to the pages.
        val page = ((target.number ?: requestedNumber ?: 1) - 1).coerceIn(0, count - 1)
        // Seeds the jump's id, so the directory already holds it for that number.
        if (!target.episodeId.isNullOrBlank()) directory.seed(page + 1, target.episodeId)
        // Clears the episode id before scrolling, so the old episode is not treated as current
        // during the move.
        if (pager.currentPage != page || pager.settledPage != page) {
            episodeId.value = null
            pager.scrollToPage(page)
        }
        // Consumed even when the pager was already on the page. Jumps for another drama return
        // early and are not consumed here.
        currentOnJumpConsumed()
    }
    // Each settled page, or a retry, resolves that episode's id through the directory.
    LaunchedEffect(pager.settledPage, retry) {
        // Clearing first pauses media while the lookup runs. A failure becomes the screen error.
        episodeId.value = null; errorState = null
        try {
            episodeId.value = directory.id(pager.settledPage + 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState = e.userMessage()
        }
    }
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        // A swipe in progress or an open sheet counts as paused for the player.
        val scrolling = pager.isScrollInProgress || sheet.value
        // Checks the loaded playback against the settled page and seeds the neighbouring episode ids.
        val media = rememberRemoteMedia(store, episodeId.value, PageName.PAGE_NAME_FULL_DRAMA, active, scrolling, emptyList(), startPositionMs, requestedId, onLease = {
            val episode = requireNotNull(it.episode) { "播放响应缺少分集" }
            val episodeNumber = episode.episode_number?.takeIf { number -> number > 0 } ?: pager.settledPage + 1
            require(episode.drama_id.isBlank() || episode.drama_id == id) { "播放剧目不匹配" }
            require(episodeNumber == pager.settledPage + 1) { "播放集数不匹配" }
            directory.seed(episodeNumber, episode.episode_id)
            directory.seed(episodeNumber - 1, it.previous_episode_id)
            directory.seed(episodeNumber + 1, it.next_episode_id)
        })
        // The onLease checks above run inside the lease loop's try, so a mismatch ends that loop
        // as a playback error. On success they seed the current, previous and next ids, so nearby
        // pages resolve from the directory.
        val player = media.player
        val playError = media.error
        // A playback error turns clean mode off, so the controls and the retry are visible.
        LaunchedEffect(playError) { if (playError != null) clean.value = false }
        // Only the settled page gets the player, and only after its episode id has resolved.
        VerticalPager(pager, Modifier.fillMaxSize(), userScrollEnabled = !clean.value) { page -> val pagePlayer = player.takeIf { page == pager.settledPage && episodeId.value != null }
            watchPagerPage(pager, drama, store, playError, media, id, onSearch, onBack, scope, count, pagePlayer, onDetail, active, onFavorites, errorHolder, episodeId, sheet, clean, page) }
        // Drawn above the pager. A header is added because the settled page hides its screen while
        // this error is set.
        errorState?.let { RequestError(it, { errorState = null; retry += 1 }, Modifier.align(Alignment.Center).zIndex(1f), Color(0xFFF7F7F5)) }
        if (errorState != null) FeedHeader(onSearch, onBack = onBack)
    }
    // Picking an episode seeds its id, closes the sheet and scrolls to it.
    if (sheet.value) RemoteEpisodes(store.api, drama, pager.settledPage + 1, { sheet.value = false }) { episode -> watchEpisodePicked(directory, scope, sheet, pager, episode) }
}

// Readers and writers for the watch screen's state holders.
private fun watchDetailValue(detailDelegate: MutableState<DramaDetailResponse?>): DramaDetailResponse? = detailDelegate.value;
/**
 * Plain get and set over Compose state holders, so writes made from callbacks cause readers in
 * composition to recompose.
 */
private fun setWatchDetail(detailDelegate: MutableState<DramaDetailResponse?>,v:DramaDetailResponse?){ detailDelegate.value = v};

private fun watchErrorValue(errorDelegate: MutableState<String?>): String? = errorDelegate.value;
private fun setWatchError(errorDelegate: MutableState<String?>,v:String?){ errorDelegate.value = v};

private fun watchRetryValue(retryDelegate: MutableIntState): Int = retryDelegate.intValue;
private fun setWatchRetry(retryDelegate: MutableIntState,v:Int){ retryDelegate.intValue = v};

private fun watchEpisodeIdValue(episodeIdDelegate: MutableState<String?>): String? = episodeIdDelegate.value;
private fun setWatchEpisodeId(episodeIdDelegate: MutableState<String?>,v:String?){ episodeIdDelegate.value = v};

private fun watchCleanValue(cleanDelegate: MutableState<Boolean>): Boolean = cleanDelegate.value;
private fun setWatchClean(cleanDelegate: MutableState<Boolean>,v:Boolean){ cleanDelegate.value = v};

private fun watchSheetValue(sheetDelegate: MutableState<Boolean>): Boolean = sheetDelegate.value;
private fun setWatchSheet(sheetDelegate: MutableState<Boolean>,v:Boolean){ sheetDelegate.value = v};

private fun watchConsumeJumpValue(consumeJumpDelegate: State<() -> Unit>): () -> Unit = consumeJumpDelegate.value;

// One page of the vertical pager: only the settled page without an error shows the player,
// other pages stay black.
@Composable
private fun PagerScope.watchPagerPage(
    pager: PagerState,
    drama: Drama,
    store: RemoteStore,
    playError: String?,
    media: RemoteMedia,
    id: String,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    scope: CoroutineScope,
    count: Int,
    player: ShortVideoPlayer?,
    onDetail: (Drama, Int) -> Unit,
    active: Boolean,
    onFavorites: () -> Unit,
    errorDelegate: MutableState<String?>,
    episodeIdDelegate: MutableState<String?>,
    sheetDelegate: MutableState<Boolean>,
    cleanDelegate: MutableState<Boolean>,
    index: Int,
) {
    // The settled page shows the screen only when no episode-id error is set. In that case
    // RemoteWatch draws the error overlay instead.
    if (index == pager.settledPage && (watchErrorValue(errorDelegate) == null)) {
        // Keyed by page index, so moving to another episode page gives the screen fresh state.
        key(index) {
            DiscoverScreen(
                drama.toUi(),
                store.saved(drama),
                true,
                remember(store, drama) {
                    { store.toggle(drama) }
                },
                remember { {} },
                onSearch,
                onBack,
                initialEpisode = index + 1,
                onEpisodeChange = remember(scope, pager, count) {
                    { episode: Int ->
                        watchEpisodeJump(scope, episodeIdDelegate, pager, count, episode)
                    }
                },
                onCleanModeChange = remember {
                    { clean: Boolean -> setWatchClean(cleanDelegate, clean) }
                },
                controller = player,
                onDetail = remember(onDetail, drama, index) {
                    { episode: Int -> watchDetailOpen(onDetail, drama, index, episode) }
                },
                active = active,
                onShowEpisodes = remember {
                    { setWatchSheet(sheetDelegate, true) }
                },
                expectedMediaId = watchEpisodeIdValue(episodeIdDelegate) ?: "",
                playbackFailed = playError != null,
                onPlaybackRetry = media.retry,
                autoAdvanceEnabled = !watchSheetValue(sheetDelegate) && !pager.isScrollInProgress,
                favoriteNotice = store.noticeFor(id),
                onOpenFavorites = onFavorites,
                saveEnabled = store.busy[id] != true,
            )
        }
    } else if (index != pager.settledPage) {
        // Pages other than the settled one are plain black.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black)
        )
    }
}

/**
 * Opens detail at the page's episode number, index + 1.
 */
private fun watchDetailOpen(onDetail: (Drama, Int) -> Unit, drama: Drama, index: Int, episode: Int) {
    onDetail(drama, index + 1)
}

/**
 * Clears the current id, so media pauses, then scrolls to the episode. Numbers outside 1..count
 * leave the pager where it is.
 */
private fun watchEpisodeJump(
    scope: CoroutineScope,
    episodeIdDelegate: MutableState<String?>,
    pager: PagerState,
    count: Int,
    episode: Int,
) {
    setWatchEpisodeId(episodeIdDelegate, null)
    scope.launch {
        if (episode in 1..count) pager.scrollToPage(episode - 1)
    }
}

/**
 * Seeds the picked episode's id before scrolling, so the lookup for that number can use it.
 * Numbers below 1 scroll to page 0.
 */
private fun watchEpisodePicked(
    directory: EpisodeDirectory,
    scope: CoroutineScope,
    sheetDelegate: MutableState<Boolean>,
    pager: PagerState,
    episode: Episode,
) {
    directory.seed(episode.episode_number, episode.episode_id)
    setWatchSheet(sheetDelegate, false)
    scope.launch {
        pager.scrollToPage((episode.episode_number - 1).coerceAtLeast(0))
    }
}

// Discovery feed constants and the conversion of a playback response into a playable video item.
const val DiscoverFeedWindow = 10

/**
 * Number of following feed items discoverNeighbourIds reads by default.
 */
const val DiscoverMediaPrefetch = 5

/**
 * Checks a playback response and builds the player item. Locked or otherwise unplayable access
 * throws ApiFailure, and other failed checks throw IllegalArgumentException. Callers either catch
 * these as load errors or drop the neighbour through runCatching.
 */
@Throws(ApiFailure::class)
fun PlaybackResponse.video(): VideoItem {
    val item = episode ?: throw IllegalArgumentException("播放响应缺少分集")
    require(item.episode_id.isNotBlank()) { "分集标识为空" }
    // Locked episodes need entitlement. Any access other than free or granted is unavailable.
    if (item.access == EpisodeAccess.EPISODE_ACCESS_LOCKED) {
        throw ApiFailure(ApiStatus.API_STATUS_ENTITLEMENT_REQUIRED, "需要播放授权")
    }
    if (item.access != EpisodeAccess.EPISODE_ACCESS_FREE &&
        item.access != EpisodeAccess.EPISODE_ACCESS_GRANTED
    ) {
        throw ApiFailure(ApiStatus.API_STATUS_CONTENT_UNAVAILABLE, "内容不可播放")
    }
    // Media must use https. Plain http is accepted only in debug builds.
    require(
        media_url.startsWith("https://") ||
            (BuildConfig.DEBUG && media_url.startsWith("http://")),
    ) { "媒体地址无效" }
    require(content_version.isNotBlank()) { "缺少内容版本" }
    // Checked against the device clock, so a cached lease past its expiry is rejected here.
    require(expires_at_ms > System.currentTimeMillis()) { "播放票据已过期" }
    // Only MP4 and HLS map to player formats. Any other format throws.
    val format = when (format) {
        MediaFormat.MEDIA_FORMAT_MP4 -> VideoFormat.Mp4
        MediaFormat.MEDIA_FORMAT_HLS -> VideoFormat.Hls
        else -> throw IllegalArgumentException("暂不支持该播放格式")
    }
    // The clip start is clamped at zero. The clip end is 0 unless it is after the start, so slice
    // 5_000..3_000 gives start 5_000 and end 0.
    return VideoItem(
        id = item.episode_id,
        url = media_url,
        contentVersion = content_version,
        format = format,
        clipStartMs = slice_start_ms.coerceAtLeast(0),
        clipEndMs = if (slice_end_ms > slice_start_ms) slice_end_ms else 0,
    )
}

/**
 * Accessors for the discover screen's shared holders, used by RemoteDiscover and pagerItem.
 */
private fun readClean(cleanDelegate: MutableState<Boolean>): Boolean = cleanDelegate.value

internal fun writeClean(cleanDelegate: MutableState<Boolean>, value: Boolean) {
    cleanDelegate.value = value
}

private fun readSheet(sheetDelegate: MutableState<Boolean>): Boolean = sheetDelegate.value

private fun writeSheet(sheetDelegate: MutableState<Boolean>, value: Boolean) {
    sheetDelegate.value = value
}

private fun readPlayLease(playLeaseDelegate: MutableState<PlaybackResponse?>): PlaybackResponse? = playLeaseDelegate.value

internal fun writePlayLease(playLeaseDelegate: MutableState<PlaybackResponse?>, value: PlaybackResponse?) {
    playLeaseDelegate.value = value
}

private fun readPlayPlayer(playPlayerDelegate: MutableState<ShortVideoPlayer?>): ShortVideoPlayer? = playPlayerDelegate.value

internal fun writePlayPlayer(playPlayerDelegate: MutableState<ShortVideoPlayer?>, value: ShortVideoPlayer?) {
    playPlayerDelegate.value = value
}

// Page content of the discover pager: pages next to the current or settled page get a
// media session and the discover screen, farther pages only a black placeholder.
@Composable
private fun PagerScope.pagerItem(
    index: Int,
    feed: PageLoader<DiscoverItem>,
    store: RemoteStore,
    pager: PagerState,
    onOpenFull: (Drama, Int, String, Long) -> Unit,
    onSearch: () -> Unit,
    onOpenDetail: (Drama, Int) -> Unit,
    active: Boolean,
    onCleanScreen: (Boolean) -> Unit,
    onOpenFavorites: () -> Unit,
    sheetDelegate: MutableState<Boolean>,
    playLeaseDelegate: MutableState<PlaybackResponse?>,
    playPlayerDelegate: MutableState<ShortVideoPlayer?>,
    cleanDelegate: MutableState<Boolean>,
) {
    // An index past the feed's end, for example after the feed shrank, renders nothing.
    val item = feed.items.getOrNull(index) ?: return
    val drama = item.drama
    // Within one page of either the current or the settled page. During a swipe, both the page
    // being left and the page being entered stay prepared.
    val shouldPrep = abs(index - pager.currentPage) <= 1 || abs(index - pager.settledPage) <= 1
    if (drama != null && shouldPrep) {
        // Keyed by feed item id, so media state stays with the item even if its index shifts.
        key(item.feed_item_id) {
            val settled = index == pager.settledPage
            // Only the settled page is active, gets neighbour ids and reports progress. Other
            // prepared pages fetch one lease, stay paused and never renew.
            val media = rememberRemoteMedia(store = store, id = item.preview_episode_id, page = PageName.PAGE_NAME_DISCOVER, active = active && settled, paused = readSheet(sheetDelegate), neighbours = if (settled) discoverNeighbourIds(feed.items, index) else emptyList(), reportProgress = settled && active)
            if (settled) {
                // Publishes the settled page's lease and player to the shared holders.
                LaunchedEffect(media.lease, media.player) {
                    writePlayLease(playLeaseDelegate, media.lease)
                    writePlayPlayer(playPlayerDelegate, media.player)
                }
                // A playback error on the settled page turns clean mode on here and tells the
                // caller.
                LaunchedEffect(media.error) {
                    if (media.error != null) {
                        writeClean(cleanDelegate, true)
                        onCleanScreen(true)
                    }
                }
            }
            val ui = drama.toUi()
            // The screen starts at the lease's episode number, or the item's start episode of at
            // least 1.
            DiscoverScreen(drama = ui, saved = store.saved(drama), initialEpisode = media.lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1), controller = media.player, active = active && settled, caption = item.caption, expectedMediaId = item.preview_episode_id, playbackFailed = media.error != null, onPlaybackRetry = media.retry, onSave = remember(store, drama) {
                { store.toggle(drama) }
            }, onFull = remember(media, item, onOpenFull, drama) {
                {
                    // Fall back to the last lease and player kept for the settled page.
                    val lease = media.lease ?: readPlayLease(playLeaseDelegate)
                    // Falls back to the shared player when this page has none.
                    val player = media.player ?: readPlayPlayer(playPlayerDelegate)
                    // Converts the clip-relative player position to an episode position by adding
                    // the slice start. Example: 12_000 with slice_start_ms 30_000 passes 42_000,
                    // and rememberRemoteMedia subtracts the slice start again when it seeks.
                    onOpenFull(drama, lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1), lease?.episode?.episode_id ?: item.preview_episode_id, (player?.state?.value?.positionMs ?: 0L) + (lease?.slice_start_ms ?: 0L))
                }
            }, onSearch = onSearch, onCleanModeChange = remember(onCleanScreen) {
                {
                    // Clean mode is stored for the pager's swipe lock and passed to the caller.
                    writeClean(cleanDelegate, it)
                    onCleanScreen(it)
                }
            }, onDetail = remember(drama, media, item, onOpenDetail) {
                {
                    // Opens detail at the lease's episode, or at the item's start episode.
                    onOpenDetail(drama, media.lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1))
                }
            }, fullScreen = false, favoriteNotice = store.noticeFor(drama.drama_id), onOpenFavorites = onOpenFavorites, saveEnabled = store.busy[drama.drama_id] != true, onShowEpisodes = remember { { writeSheet(sheetDelegate, true) } }, onOpenNextFull = remember(media, item, drama, onOpenFull) {
                {
                    // Opens the next episode in full screen from position 0, with the lease's next
                    // id. Nothing happens when the current episode is the drama's last.
                    val lease = media.lease
                    val current = lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1)
                    if (current + 1 <= drama.episode_count) {
                        onOpenFull(drama, current + 1, lease?.next_episode_id ?: "", 0L)
                    }
                }
            })
        }
    } else if (drama != null) {
        // Items with a drama outside the window show black. Items without a drama render nothing.
        Box(Modifier.fillMaxSize().background(Color.Black))
    }
}

// Closes the episode sheet and opens the chosen episode.
private fun selectSheetEpisode(onEpisode: (Drama, Episode) -> Unit, drama: Drama, sheetDelegate: MutableState<Boolean>, episode: Episode) {
    // Closes the sheet before passing the pick on.
    writeSheet(sheetDelegate, false)
    onEpisode(drama, episode)
}

// Episode number of the lease, or the item's start episode (at least 1) without one.
private fun leaseNumber(lease: PlaybackResponse?, item: DiscoverItem): Int =
    lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1)
