/*
 * Builds the short-drama player screens: a vertical feed with one drama per page, a full-screen
 * pager with one episode per page, and the episode picker sheet both of them open. DiscoverFeed
 * and FullDramaScreen each host a VerticalPager whose pages render DiscoverScreen, the shared
 * player card. DiscoverScreen reads a ShortVideoPlayer's state flow to decide between loading,
 * error, pause-hint and normal views, and reports progress, clean mode and episode changes back
 * through callbacks. The feed keeps each drama's episode in a map keyed by drama id, while the
 * full-screen pager turns episode changes into page scrolls. Pure helpers compute episode tab
 * ranges, the next episode and the next-episode countdown so the composables can call them on
 * every recomposition.
 */
package com.drarovel.shortrush.feature.main

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.framework.player.ShortVideoSurface
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.framework.player.VideoPlaybackState
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.ui.design.EpisodePickCell
import com.drarovel.shortrush.ui.design.FavoriteNotice
import com.drarovel.shortrush.ui.design.FavoriteStatusHint
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Window before the end of a feed video in which the next-episode countdown runs; the same
 * threshold decides when the auto-open guard is re-armed.
 */
internal const val DiscoverNextLeadMs = 5_000L

/**
 * Number of episodes per tab in the episode sheet, so a 120-episode drama gets three tabs.
 */
internal const val EpisodePageSize = 50

private val PlayerTextStart = 18.dp

/**
 * Bottom padding for the feed's caption block, lifting the progress bar 6dp above the bottom
 * navigation after subtracting the bar's own idle vertical inset.
 */
private val FeedProgressBottomPadding = BottomNavHeight + 6.dp - PlaybackProgressIdleVerticalInset

private val FeedTitleEpisodeGap = 8.dp

/**
 * Maps a drama and a 1-based episode number to the VideoItem that gets played. Both the feed and
 * the full-screen pager read it, so providing a different value swaps the media source everywhere;
 * the default points at DemoVideoSource.episode.
 */
val LocalEpisodeSource = staticCompositionLocalOf<(Drama, Int) -> VideoItem> {
    DemoVideoSource::episode
}

/**
 * Splits episodes 1..total into consecutive ranges of at most size items. With total 120 and size
 * 50 the starts are 1, 51, 101, giving 1..50, 51..100 and 101..120. A total of zero or less
 * returns an empty list, and the sheet then falls back to a single range.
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
    // Returns null unless the current video has ended and the drama has episodes. DiscoverScreen
    // passes ended = true just to ask whether a next episode exists at all.
    if (!ended || total <= 0) return null
    val next = current + 1
    // With current 3 and total 10 this gives 4; with current 10 and total 10, the value 11 is out
    // of range, so the result is null.
    return next.takeIf { it in 1..total }
}

internal fun discoverNextCountdownSeconds(
    remainingMs: Long,
    durationMs: Long,
    ended: Boolean,
): Int? {
    // An unknown or zero duration means there is no countdown yet.
    if (durationMs <= 0L) return null
    // Zero is the signal that the video has finished; DiscoverScreen opens the next episode on it,
    // and the overlay hides it because it only shows 1..5.
    if (ended) return 0
    // With 5 000 ms left the countdown starts; with 5 001 ms left it stays hidden.
    if (remainingMs > DiscoverNextLeadMs) return null
    // Position reached or passed the duration but the ended flag is not set yet, so show the last
    // second instead of 0.
    if (remainingMs <= 0L) return 1
    // Round the remaining time up to whole seconds.
    return ((remainingMs + 999L) / 1_000L).toInt().coerceIn(1, 5)
}

@Composable
fun DiscoverScreen(
    drama: Drama,
    saved: Boolean,
    fullScreen: Boolean,
    onSave: () -> Unit,
    onFull: () -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit = {},
    onProgress: (Int, Float) -> Unit = { _, _ -> },
    initialEpisode: Int = 1,
    onEpisodeChange: ((Int) -> Unit)? = null,
    onCleanModeChange: (Boolean) -> Unit = {},
    controller: ShortVideoPlayer?,
    onDetail: (Int) -> Unit,
    active: Boolean = true,
    caption: String? = null,
    onShowEpisodes: (() -> Unit)? = null,
    expectedMediaId: String? = null,
    playbackFailed: Boolean = false,
    onPlaybackRetry: () -> Unit = {},
    autoAdvanceEnabled: Boolean = true,
    favoriteNotice: FavoriteNotice? = null,
    onOpenFavorites: () -> Unit = {},
    saveEnabled: Boolean = true,
    onOpenNextFull: () -> Unit = {},
) {
    // Saved per drama id, so rotating or restoring keeps the episode, while switching drama starts
    // again from initialEpisode.
    val episodeState = rememberSaveable(drama.id) { mutableIntStateOf(initialEpisode) }
    var episode by episodeState
    // Keeps the local episode in step when the host passes a new initialEpisode, such as after the
    // feed stores a new episode or the pager moves.
    LaunchedEffect(initialEpisode) { episode = initialEpisode }
    val showEpisodesState = rememberSaveable { mutableStateOf(false) }
    var showEpisodes by showEpisodesState
    // Pinch, pan and clean-mode state for the video, recreated when the drama changes.
    val transform = remember(drama.id) { VideoTransformState() }
    val cleanScreen = transform.clean
    // Follow the finger directly while a gesture is running, spring back afterwards.
    val motion: AnimationSpec<Float> = if (transform.interacting) snap() else spring(1f, 500f)
    // The graphics layer reads these animated values, while the semantics further down expose the
    // raw transform values.
    val videoScale by animateFloatAsState(transform.scale, motion, label = "video_scale")
    val videoX by animateFloatAsState(transform.offset.x, motion, label = "video_pan_x")
    val videoY by animateFloatAsState(transform.offset.y, motion, label = "video_pan_y")
    // Always holds the latest callback, so the dispose handler and the effects below call the
    // current lambda without restarting.
    val cleanCallback by rememberUpdatedState(onCleanModeChange)
    // Back is intercepted only in clean mode, where it restores the normal scale, offset and
    // controls instead of leaving the screen.
    BackHandler(cleanScreen) { transform.reset() }
    DisposableEffect(Unit) {
        // Leaving the composition always reports clean mode as off, so the host never keeps a
        // stale clean flag after the card is gone.
        onDispose { cleanCallback(false) }
    }
    // Clamps to 1..drama.episodes; when the host owns the episode, it is only reported upward and
    // the host sends it back through initialEpisode, otherwise it is stored locally.
    val changeEpisode: (Int) -> Unit = { number ->
        val next = number.coerceIn(1, drama.episodes)
        if (onEpisodeChange != null) {
            onEpisodeChange(next)
        } else {
            episode = next
        }
    }
    var boosted by remember { mutableStateOf(false) }
    var horizontalDrag by remember { mutableFloatStateOf(0f) }
    val progressCallback by rememberUpdatedState(onProgress)
    val idlePlayback = remember { MutableStateFlow(VideoPlaybackState()) }
    // Without a controller, an idle default state is collected, so the countdown code below always
    // has a state to read.
    val playback by (controller?.state ?: idlePlayback).collectAsState()
    // True when an episode after the current one exists, whether or not the video has ended.
    val hasNextEpisode = nextEpisodeNumber(episode, drama.episodes, true) != null
    // A state from a previously loaded video must not drive the countdown, so the player has to
    // report the media id this card expects.
    val playingExpected = !expectedMediaId.isNullOrBlank() && playback.videoId == expectedMediaId
    // The countdown runs only in the feed card, never in full screen, and only while a next
    // episode exists and the expected video is playing without failure.
    val countdown = if (!fullScreen && hasNextEpisode && playingExpected && !playbackFailed) {
        discoverNextCountdownSeconds(
            playback.durationMs - playback.positionMs,
            playback.durationMs,
            playback.ended,
        )
    } else {
        null
    }
    val openNextFull by rememberUpdatedState(onOpenNextFull)
    // Guards against opening the next episode more than once; it resets when the drama or the
    // expected media changes.
    var openedNext by remember(drama.id, expectedMediaId) { mutableStateOf(false) }
    LaunchedEffect(countdown, active, openedNext, playback.durationMs, playback.positionMs) {
        // Re-arm once playback is far enough from the end again.
        if (countdown == null && playback.durationMs > 0L && playback.durationMs - playback.positionMs > DiscoverNextLeadMs) {
            openedNext = false
        }
        // A countdown of 0 means the video ended; only the active card opens the next episode in
        // full screen, once.
        if (active && !openedNext && countdown == 0) {
            openedNext = true
            openNextFull()
        }
    }
    LaunchedEffect(cleanScreen, boosted) {
        // The host sees clean mode while either the screen is clean or the 2x long press is held,
        // because both hide the overlay.
        cleanCallback(cleanScreen || boosted)
    }
    LaunchedEffect(active) {
        // A card that stops being active drops the 2x boost and resets the player speed, since the
        // release gesture may never reach it.
        if (!active) {
            boosted = false
            controller?.setSpeed(1f)
        }
    }
    // Announced as the root's state description so accessibility services report whether the
    // controls are hidden.
    val playerMode = stringResource(if (cleanScreen) R.string.clean_mode else R.string.controls_visible)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .testTag(if (fullScreen) "full_drama_page" else "discover_card")
            .clipToBounds()
            .semantics { stateDescription = playerMode }
            .videoPinchGestures(transform),
    ) {
        // Inner area for the video: in full screen it starts below the header; in full screen or
        // clean mode it leaves 45dp at the bottom for the progress bar row.
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(
                    top = if (fullScreen) FeedHeaderHeight else 0.dp,
                    bottom = if (!fullScreen && !cleanScreen) 0.dp else 45.dp,
                )
                .clipToBounds()
                .pointerInput(fullScreen, cleanScreen, onFull) {
                    // The swipe detector is only installed in the normal feed card; the
                    // pointerInput keys restart it when full screen or clean mode changes.
                    if (!fullScreen && !cleanScreen) {
                        // A long enough swipe to the left opens the full-screen page.
                        detectHorizontalDragGestures(
                            onDragStart = { horizontalDrag = 0f },
                            onDragEnd = {
                                if (horizontalDrag < -70.dp.toPx()) {
                                    onFull()
                                }
                            },
                            onHorizontalDrag = { change, amount ->
                                change.consume()
                                horizontalDrag += amount
                            },
                        )
                    }
                },
        ) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .testTag("video_transform")
                    .semantics {
                        // Exposes the target scale and offset of the transform in semantics,
                        // unlike the animated values applied to the layer below.
                        this[VideoScaleKey] = transform.scale
                        this[VideoOffsetKey] = transform.offset
                    }
                    .graphicsLayer {
                        scaleX = videoScale
                        scaleY = videoScale
                        translationX = videoX
                        translationY = videoY
                    },
            ) {
                // Remembers whether the player wanted playback when the sheet opened, so closing
                // the sheet resumes only in that case.
                var resumeAfterSheet by remember { mutableStateOf(false) }
                // Pause while the episode sheet is open and resume afterwards if it was playing.
                LaunchedEffect(controller, showEpisodes) {
                    if (showEpisodes) {
                        resumeAfterSheet = controller != null && controller.wantsPlayback
                        controller?.pause()
                    } else if (resumeAfterSheet && active) {
                        controller?.play()
                        resumeAfterSheet = false
                    }
                }
                // Polls the player every 1.5 seconds while this episode is shown and restarts on a
                // new controller or episode; the first report comes only after the initial delay.
                LaunchedEffect(controller, episode) {
                    delay(1500L)
                    while (true) {
                        val current = controller?.state?.value
                        // Skips the report until a duration and a non-zero position are known, so
                        // no 0 fraction and no division by zero are sent.
                        if (current != null && current.durationMs > 0L && current.positionMs > 0L) {
                            // For position 30 000 ms and duration 120 000 ms this reports 0.25 for
                            // the current episode.
                            progressCallback(episode, current.positionMs.toFloat() / current.durationMs)
                        }
                        delay(1500L)
                    }
                }
                if (controller != null) {
                    val state by controller.state.collectAsState()
                    // Recreated per drama and episode, so a pause hint never carries over to
                    // another video.
                    var showPlayHint by remember(drama.id, episode) { mutableStateOf(false) }
                    LaunchedEffect(state.isPlaying) {
                        if (state.isPlaying) {
                            showPlayHint = false
                        }
                    }
                    // With no expected media id any state counts as ready; a blank id is never
                    // ready; otherwise the player must be on the expected video and have drawn its
                    // first frame.
                    val videoReady = when {
                        expectedMediaId == null -> true
                        expectedMediaId.isBlank() -> false
                        else -> state.videoId == expectedMediaId && state.hasFirstFrame
                    }
                    val advanceEpisode by rememberUpdatedState(changeEpisode)
                    // Read through rememberUpdatedState, and also used as a key below, so the
                    // effect reruns when auto-advance becomes allowed after a video has already
                    // ended.
                    val canAdvance by rememberUpdatedState(active && !showEpisodes && autoAdvanceEnabled)
                    // Id of the last video that triggered an advance; it stops repeated
                    // recompositions of the same ended state from skipping several episodes.
                    var advancedVideoId by remember { mutableStateOf<String?>(null) }
                    LaunchedEffect(
                        fullScreen,
                        state.ended,
                        state.videoId,
                        expectedMediaId,
                        episode,
                        drama.episodes,
                        canAdvance,
                    ) {
                        val videoId = state.videoId
                        val matchesExpected = !expectedMediaId.isNullOrBlank() && videoId == expectedMediaId
                        // Only the full-screen page advances, and only when advancing is allowed,
                        // the ended video is the expected one and it has actually ended.
                        val next = nextEpisodeNumber(
                            episode,
                            drama.episodes,
                            fullScreen && canAdvance && matchesExpected && state.ended,
                        )
                        // Advance only once per finished video.
                        if (next != null && videoId != null && videoId != advancedVideoId) {
                            advancedVideoId = videoId
                            advanceEpisode(next)
                        }
                    }
                    ShortVideoSurface(controller, Modifier.matchParentSize(), false, false, videoReady, false)
                    Box(
                        Modifier
                            .matchParentSize()
                            .pointerInput(controller, active, drama.id, episode) {
                                detectTapGestures(
                                    onTap = {
                                        if (active) {
                                            // The tap reads the player's current value, not the
                                            // collected state, so it acts on the live playing
                                            // flag.
                                            if (controller.state.value.isPlaying) {
                                                controller.pause()
                                                showPlayHint = true
                                            } else {
                                                controller.play()
                                                showPlayHint = false
                                            }
                                        }
                                    },
                                    onLongPress = {
                                        if (active) {
                                            // Holding speeds the video to 2x and marks boosted,
                                            // which hides the overlay and shows the speed label.
                                            boosted = true
                                            controller.setSpeed(2f)
                                        }
                                    },
                                    onPress = {
                                        tryAwaitRelease()
                                        if (boosted) {
                                            boosted = false
                                            controller.setSpeed(1f)
                                        }
                                    },
                                )
                            },
                    )
                    // Black loading cover while the expected video has no first frame and nothing
                    // has failed, hiding any frame left from the previous video.
                    if (!playbackFailed && !videoReady && state.errorCode == null) {
                        Box(
                            Modifier
                                .matchParentSize()
                                .background(Color.Black)
                                .testTag("video_loading"),
                            contentAlignment = Alignment.Center,
                        ) {
                            RequestLoading(color = Color.White)
                        }
                    }
                    // When the host reported the failure, the host retries; otherwise only an
                    // active card asks the player itself to retry.
                    val retry: () -> Unit = {
                        if (playbackFailed) {
                            onPlaybackRetry()
                        } else if (active) {
                            controller.retry()
                        }
                    }
                    val context = LocalContext.current
                    LaunchedEffect(videoReady, playbackFailed, state.errorCode, expectedMediaId) {
                        // Once a frame is already showing, a failure is reported through
                        // showKeepAliveLoadError, since the centred error below appears only while
                        // no frame is ready.
                        if (videoReady && (playbackFailed || state.errorCode != null)) {
                            showKeepAliveLoadError(context)
                        }
                    }
                    // The error takes precedence over the pause hint, and neither is drawn while
                    // the 2x boost is held.
                    if (!boosted && !videoReady && (playbackFailed || state.errorCode != null)) {
                        RequestError(
                            stringResource(R.string.connection_failed),
                            retry,
                            Modifier.align(Alignment.Center),
                            Color.White,
                        )
                    } else if (!boosted && showPlayHint && !state.isPlaying) {
                        // Centred play hint shown after a tap paused playback, until the player
                        // reports playing again.
                        Label(
                            "\u25b6",
                            56,
                            Color.White.copy(alpha = 0.8f),
                            modifier = Modifier.align(Alignment.Center).testTag("pause_hint"),
                        )
                    }
                } else if (playbackFailed) {
                    Box(
                        Modifier
                            .matchParentSize()
                            .background(Color.Black),
                        contentAlignment = Alignment.Center,
                    ) {
                        RequestError(stringResource(R.string.connection_failed), onPlaybackRetry, color = Color.White)
                    }
                } else {
                    Box(
                        Modifier
                            .matchParentSize()
                            .background(Color.Black)
                            .testTag("video_loading"),
                        contentAlignment = Alignment.Center,
                    ) {
                        RequestLoading(color = Color.White)
                    }
                }
            }
        }
        // Controls fade in over 180 ms and out over 120 ms; they are hidden in clean mode and
        // while the 2x boost is held.
        AnimatedVisibility(
            visible = !cleanScreen && !boosted,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(120)),
        ) {
            // The overlay receives the episode and sheet states themselves rather than their
            // values, so it can read the current episode and open the local sheet.
            PlayerOverlay(
                fullScreen,
                onSearch,
                onBack,
                favoriteNotice,
                onOpenFavorites,
                caption,
                drama,
                countdown,
                onDetail,
                episodeState,
                controller,
                active,
                onShowEpisodes,
                showEpisodesState,
                onSave,
                saveEnabled,
                saved,
                onFull,
                transform,
            )
        }
        // The bottom bar row is shown in full screen or clean mode, matching the 45dp the video
        // area leaves free at the bottom; in the feed's normal mode the overlay draws its own
        // progress bar instead.
        if (!boosted && (fullScreen || cleanScreen)) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(Color.Black)
                    .padding(start = PlayerTextStart - PlaybackProgressStartInset, end = 14.dp)
                    .testTag("playback_bottom_bar"),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PlaybackProgress(
                    controller,
                    active,
                    Modifier
                        .weight(1f)
                        .testTag(if (fullScreen) "full_progress" else "discover_progress"),
                )
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .widthIn(min = 48.dp)
                        .testTag("clean_button")
                        .clickable(role = Role.Button) { transform.toggleClean(fullScreen) },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painterResource(if (cleanScreen) R.drawable.ic_exit_clean_screen else R.drawable.ic_clean_screen),
                        stringResource(if (cleanScreen) R.string.exit_clean_screen else R.string.clean_screen),
                        modifier = Modifier.size(24.dp),
                        tint = Color.White,
                    )
                }
            }
        }
        if (boosted) {
            Label(
                stringResource(R.string.speed_2x),
                16,
                bold = true,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 32.dp)
                    .testTag("speed_hint"),
            )
        }
    }
    // Local sheet used when the host passes no onShowEpisodes; choosing an episode goes through
    // changeEpisode and then closes the sheet.
    if (showEpisodes) {
        EpisodeSheet(
            drama,
            episode,
            { showEpisodes = false },
            {
                changeEpisode(it)
                showEpisodes = false
            },
        )
    }
}

// Content of the episode bottom sheet: the drama title and episode count,
// the close action, the range tabs and the grid of episode cells.
@Composable
private fun ColumnScope.EpisodeSheetContent(
    ranges: List<IntRange>,
    tabState: MutableIntState,
    drama: Drama,
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Header row with title and episode count plus the close action, then the range tabs, then the
    // grid for the chosen range.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp).testTag("episodes_sheet")) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Label(drama.title, 18, bold = true, maxLines = 1)
                Spacer(Modifier.height(6.dp))
                Label(stringResource(R.string.n_episodes, drama.episodes), 12, muted)
            }
            RoundAction("×", stringResource(R.string.close_episodes), onDismiss)
        }
        // With no ranges, when the drama has no episodes, the tab row is left out.
        if (ranges.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            EpisodeRangeTabs(
                ranges.map { "${it.first}-${it.last}" },
                tabState.intValue.coerceIn(0, ranges.lastIndex),
                { tabState.intValue = it },
            )
        }
        Spacer(Modifier.height(20.dp))
        // Uses the clamped tab index; on an empty list the index is 0, getOrElse falls back to
        // 1..drama.episodes, and for zero episodes that range is empty, leaving an empty grid.
        val range = ranges.getOrElse(tabState.intValue.coerceIn(0, (ranges.size - 1).coerceAtLeast(0))) {
            1..drama.episodes
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(bottom = 24.dp),
            modifier = Modifier.fillMaxWidth().heightIn(max = 340.dp),
        ) {
            // Cells map offsets to episode numbers from the range start; on tab 51..100, offset 0
            // is episode 51 and offset 49 is episode 100.
            items(range.count()) { offset ->
                val number = range.first + offset
                EpisodePickCell(
                    number = number,
                    selected = number == selected,
                    onClick = { onSelect(number) },
                    modifier = Modifier.testTag("episode_$number"),
                )
            }
        }
    }
}

// Read and write accessors for the Compose state delegates
// used by the discover screen's playback, sheet, and episode-advance logic.

private fun readEpisode(episodeDelegate: MutableIntState): Int {
    // Reads the episode from the MutableIntState that the overlay receives instead of a delegated
    // property.
    return episodeDelegate.intValue
}

private fun writeEpisode(episodeDelegate: MutableIntState, value: Int) {
    episodeDelegate.intValue = value
}

private fun readShowEpisodes(showEpisodesDelegate: MutableState<Boolean>): Boolean {
    return showEpisodesDelegate.value
}

private fun writeShowEpisodes(showEpisodesDelegate: MutableState<Boolean>, value: Boolean) {
    // Used by the overlay's episodes button when the host gives no onShowEpisodes, setting the
    // flag that makes DiscoverScreen show its local sheet.
    showEpisodesDelegate.value = value
}

private fun readVideoScale(videoScaleDelegate: State<Float>): Float {
    return videoScaleDelegate.value
}

private fun readVideoX(videoXDelegate: State<Float>): Float {
    return videoXDelegate.value
}

private fun readVideoY(videoYDelegate: State<Float>): Float {
    return videoYDelegate.value
}

private fun readCleanCallback(cleanCallbackDelegate: State<(Boolean) -> Unit>): (Boolean) -> Unit {
    return cleanCallbackDelegate.value
}

private fun readBoosted(boostedDelegate: MutableState<Boolean>): Boolean {
    return boostedDelegate.value
}

private fun writeBoosted(boostedDelegate: MutableState<Boolean>, value: Boolean) {
    boostedDelegate.value = value
}

private fun readHorizontalDrag(horizontalDragDelegate: MutableFloatState): Float {
    return horizontalDragDelegate.floatValue
}

private fun writeHorizontalDrag(horizontalDragDelegate: MutableFloatState, value: Float) {
    horizontalDragDelegate.floatValue = value
}

private fun readProgressCallback(progressCallbackDelegate: State<(Int, Float) -> Unit>): (Int, Float) -> Unit {
    return progressCallbackDelegate.value
}

private fun readPlayback(playbackDelegate: State<VideoPlaybackState>): VideoPlaybackState {
    return playbackDelegate.value
}

private fun readOpenNextFull(openNextFullDelegate: State<() -> Unit>): () -> Unit {
    return openNextFullDelegate.value
}

private fun readOpenedNext(openedNextDelegate: MutableState<Boolean>): Boolean {
    return openedNextDelegate.value
}

private fun writeOpenedNext(openedNextDelegate: MutableState<Boolean>, value: Boolean) {
    openedNextDelegate.value = value
}

private fun readResumeAfterSheet(resumeAfterSheetDelegate: MutableState<Boolean>): Boolean {
    return resumeAfterSheetDelegate.value
}

private fun writeResumeAfterSheet(resumeAfterSheetDelegate: MutableState<Boolean>, value: Boolean) {
    resumeAfterSheetDelegate.value = value
}

private fun readPlaybackState(stateDelegate: State<VideoPlaybackState>): VideoPlaybackState {
    return stateDelegate.value
}

private fun readShowPlayHint(showPlayHintDelegate: MutableState<Boolean>): Boolean {
    return showPlayHintDelegate.value
}

private fun writeShowPlayHint(showPlayHintDelegate: MutableState<Boolean>, value: Boolean) {
    showPlayHintDelegate.value = value
}

private fun readAdvanceEpisode(advanceEpisodeDelegate: State<(Int) -> Unit>): (Int) -> Unit {
    return advanceEpisodeDelegate.value
}

private fun readCanAdvance(canAdvanceDelegate: State<Boolean>): Boolean {
    return canAdvanceDelegate.value
}

/**
 * Typed as non-null String, unlike the nullable id state that DiscoverScreen keeps for the last
 * advanced video.
 */
private fun readAdvancedVideoId(advancedVideoIdDelegate: MutableState<String>): String {
    return advancedVideoIdDelegate.value
}

private fun writeAdvancedVideoId(advancedVideoIdDelegate: MutableState<String>, value: String) {
    advancedVideoIdDelegate.value = value
}

// Overlay drawn on top of the video player, with its header, title, episode count,
// progress bar and side actions.
@Composable
private fun AnimatedVisibilityScope.PlayerOverlay(
    fullScreen:Boolean,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    favoriteNotice: FavoriteNotice?,
    onOpenFavorites: () -> Unit,
    caption: String?,
    drama: Drama,
    countdown: Int?,
    onDetail:(Int) -> Unit,
    episode: MutableIntState,
    controller: ShortVideoPlayer?,
    active: Boolean,
    onShowEpisodes: (() -> Unit)?,
    showEpisodes: MutableState<Boolean>,
    onSave: () -> Unit,
    saveEnabled: Boolean,
    saved: Boolean,
    onFull:() -> Unit,
    transform: VideoTransformState
) {
    // Layers from back to front: a readability gradient, the optional header, the bottom-left text
    // column and the right-hand action column.
    Box(Modifier.fillMaxSize()) {
        // The gradient darkens the top slightly, stays clear around 30 percent of the height and
        // reaches 94 percent black at the bottom, behind the title and progress text.
        Box(
            Modifier
                .matchParentSize()
                .background(
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.18f),
                    0.30f to Color.Transparent,
                    0.55f to Color.Black.copy(alpha = 0.10f),
                    1f to Color.Black.copy(alpha = 0.94f),
                ),
            ),
        )
        if(fullScreen){
            FeedHeader(
                onSearch = onSearch,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .testTag("player_header"),
                onBack = onBack
            )
        }
        // In the feed the side action column sits over the text area, so the notice, title and
        // episode count keep 52dp free at the end.
        val favoriteStatusModifier =if(fullScreen) Modifier else Modifier.padding(end = 52.dp)
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(
                    start = PlayerTextStart,
                    top = 0.dp,
                    end = if(fullScreen) 70.dp  else 18.dp,
                    bottom = if(fullScreen) 65.dp  else FeedProgressBottomPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =Alignment.Start,
        ) {
            FavoriteStatusHint(
                notice = favoriteNotice,
                onViewFavorites = onOpenFavorites,
                modifier = favoriteStatusModifier,
            )
            if (favoriteNotice != null) {
                Spacer(Modifier.height(8.dp))
            }
            // The text falls back from the host caption to the drama summary to a generated
            // caption built from the title and episode count.
            val description = caption ?: drama.summary ?: AppText.discoverCaption(
            drama.title,
            drama.episodes,
            )
            // Only values 1..5 are displayed, so the 0 that signals an ended video never appears
            // as text.
            val displayCountdown = countdown?.takeIf { it in 1..5 }
           // The caption and countdown row exists only in the feed, and only when one of them has
           // something to show.
           if(!fullScreen && ((description ).isNotBlank() || displayCountdown != null)){
               Row(
                   Modifier
                       .fillMaxWidth()
                       .padding(bottom = 6.dp),
                   horizontalArrangement = Arrangement.spacedBy(8.dp),
                   verticalAlignment =Alignment.CenterVertically,
               ) {
                   if ((description ).isNotBlank()) {
                       Label(
                           description,
                           size = 11,
                           color = Color(0xFFDDDDDD),
                           maxLines = 1,
                           modifier = Modifier.weight(1f))
                   } else {
                       // The spacer keeps the countdown pushed to the end when there is no
                       // caption.
                       Spacer(Modifier.weight(1f))
                   }
                   if (displayCountdown != null) {
                       Label(
                           stringResource(R.string.next_episode_in, displayCountdown),
                           size = 11,
                           color = Color.White,
                           maxLines = 1,
                           modifier = Modifier.testTag("discover_next_countdown"),
                       )
                   }
               }
           }
            Label(
                drama.title,
                size = 16,
                bold = true,
                maxLines = 1,
                modifier = Modifier
                    .testTag("player_title")
                    .fillMaxWidth()
                    .then(favoriteStatusModifier)
                    .clickable(onClick = { openDetailFromEpisode(onDetail ,episode)}),
            )
            Spacer(Modifier.height( if(fullScreen)2.dp else FeedTitleEpisodeGap))
            Label(
                stringResource(R.string.episode_slash, readEpisode(episode), drama.episodes),
                size = 11,
                color = Color(0xFFDDDDDD),
                maxLines = 1,
                modifier = favoriteStatusModifier.testTag("player_episode_count"),
            )
            // In full screen the caption moves below the episode count and may take two lines.
            if(fullScreen &&description.isNotBlank() ){
                Spacer(Modifier.height(6.dp))
                Label(
                    description,
                    size = 11,
                    color = Color(0xFFDDDDDD),
                    maxLines = 2,
                )
            }
            // The feed card draws its progress bar here, shifted left by the bar's inset so the
            // track starts level with the text.
            if(!fullScreen){
                PlaybackProgress(
                    controller, active,
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = -PlaybackProgressStartInset)
                        .testTag("discover_progress")
                )
            }

        }
        Column(
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = if( fullScreen) 170.dp else 200.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment =Alignment.CenterHorizontally,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                IconButton(
                    onClick = onSave,
                    enabled = saveEnabled,
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.40f), CircleShape),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.discover_img_group),
                        contentDescription = stringResource( if(saved) R.string.unsave_series else R.string.save_series),
                        Modifier.size(14.dp, 19.dp),
                        tint = if(saved) pink else Color.White,
                    )
                }
                Label(stringResource(if(saved) R.string.saved else R.string.favorite), size = 9)
            }
            if(fullScreen){
                Column(
                    modifier = Modifier
                        .testTag("episodes_button")
                        .clickable {
                            // The host's handler wins when given; otherwise the local sheet state
                            // of DiscoverScreen is set.
                            onShowEpisodes?.invoke() ?: run{
                                writeShowEpisodes(showEpisodes, true)
                            }
                        }
                        .sizeIn(minWidth = 48.dp, minHeight = 56.dp),
                    horizontalAlignment =Alignment.CenterHorizontally){
                    Box(
                        Modifier
                            .size(48.dp)
                            .background(Color.Black.copy(alpha = 0.40f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Label("☷", size = 25)
                    }
                    Label(stringResource(R.string.tab_episodes), size = 10)
                }
            } else {
                 Column(horizontalAlignment = Alignment.CenterHorizontally) {
                     IconButton(
                         onClick = onFull,
                         modifier = Modifier
                             .size(48.dp)
                             .background(Color.Black.copy(alpha = 0.40f), CircleShape),
                     ) {
                         Image(painter = painterResource(R.drawable.discover_img_vector), contentDescription = stringResource(R.string.watch_full))
                     }
                     // Both the icon button and the caption under it open full screen.
                     Label(stringResource(R.string.watch_full), size = 9, modifier = Modifier.clickable (onClick = onFull))
                 }
            }
            if( !fullScreen){
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The feed's clean toggle is a button in the action column; in clean mode the
                    // overlay is hidden, and the bottom bar's button is the way back.
                    IconButton(
                        onClick = {  transform.toggleClean() },
                        Modifier
                            .size(48.dp)
                            .background(Color.Black.copy(alpha = 0.40f), CircleShape)
                            .testTag("clean_button"),
                    ) {
                        Image(painter = painterResource(R.drawable.ic_clean_screen), contentDescription = stringResource(R.string.clean_screen))
                    }
                    Label(stringResource(R.string.clean_screen), size = 9)
                }
            }
        }
    }
}

private fun openDetailFromEpisode(onDetail: (Int) -> Unit, episode: MutableIntState) {
    // Reads the episode state when invoked, so the click always reports the episode currently
    // shown.
    onDetail(episode.intValue)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EpisodeSheet(
    drama: Drama,
    selected: Int,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit
) {
    // Ranges are recomputed only when the episode count changes.
    val ranges = remember(drama.episodes) { episodeRanges(drama.episodes) }
    // Start on the tab whose range holds the selected episode, or the first tab
    val tab = rememberSaveable(drama.id) {
        // A selected episode outside every range, or an empty list, falls back to tab 0.
        mutableIntStateOf(ranges.indexOfFirst { selected in it }.coerceAtLeast(0))
    }
    // When the selected episode moves to another range while the sheet is open, the tab follows
    // it; an episode in no range leaves the tab unchanged.
    LaunchedEffect(selected, ranges) {
        val index = ranges.indexOfFirst { selected in it }
        if (index >= 0) {
            setEpisodeSheetTab(tab, index)
        }
    }
    // Skipping the half-open state makes the sheet open fully and dismiss directly.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        containerColor = panel
    ) {
        EpisodeSheetContent(ranges, tab, drama, selected, onSelect, onDismiss)
    }
}


/**
 * Reads the tab index from the state the sheet content also writes.
 */
private fun episodeSheetTab(tab: MutableIntState): Int = tab.intValue

private fun setEpisodeSheetTab(tab: MutableIntState, value: Int) {
    tab.intValue = value
}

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
    // One page per catalog drama, starting at the first.
    val pager = rememberPagerState(initialPage = 0) { DramaCatalog.all.size }
    val source = LocalEpisodeSource.current
    // Tracks each drama's own episode, keyed by drama id.
    var episodes by remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    // Clean mode reported by the cards; while set, swiping between dramas is off.
    var clean by remember { mutableStateOf(false) }
    // Receives the page index from the pager and builds either a black placeholder or a player
    // card for that drama.
    val playerPage: @Composable PagerScope.(Int) -> Unit = { index ->
        val drama = DramaCatalog.all[index]
        // Only pages next to the current or settled page get a player; the rest stay black.
        val near = abs(index - pager.currentPage) <= 1 || abs(index - pager.settledPage) <= 1
        if (!near) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black))
        } else {
            // Keying on the stored episode rebuilds the card when the episode changes, so a new
            // player is remembered for the new video and local state starts fresh.
            key(drama.id, episodes[drama.id]) {
                val settled = index == pager.settledPage
                val episode = episodes[drama.id] ?: 1
                val video = source(drama, episode)
                // Neighbour pages still build a player, but it is told to play only on the settled
                // page while the feed is active.
                val pagePlayer = rememberPagePlayback(video, active && settled)
                DiscoverScreen(
                    drama = drama,
                    saved = drama.id in state.saved,
                    fullScreen = false,
                    onSave = { onToggleSaved(drama.id) },
                    // Read the latest resume point when tapped.
                    onFull = { onFull(drama, episodes[drama.id] ?: 1, pagePlayer?.state?.value?.positionMs ?: 0L) },
                    onSearch = onSearch,
                    onProgress = { number, fraction -> onEvent(MainEvent.Progress(drama.id, number, fraction)) },
                    initialEpisode = episode,
                    onEpisodeChange = { episodes = episodes + (drama.id to it) },
                    onCleanModeChange = {
                        clean = it
                        onCleanModeChange(it)
                    },
                    controller = pagePlayer,
                    onDetail = { onDetail(drama, it) },
                    active = active && settled,
                    expectedMediaId = video.id,
                    favoriteNotice = favoriteNoticeFor(drama.id),
                    onOpenFavorites = onOpenFavorites,
                    onOpenNextFull = { (episodes[drama.id] ?: 1).inc().takeIf { next -> next <= drama.episodes }?.let { onFull(drama, it, 0L) } },
                )
            }
        }
    }
    // Keying pages by drama id keeps page state with its drama, and one page is composed beyond
    // each side of the viewport.
    VerticalPager(
        state = pager,
        modifier = Modifier.fillMaxSize().testTag("discover_feed"),
        beyondViewportPageCount = 1,
        // No swiping between dramas in clean mode.
        userScrollEnabled = !clean,
        key = { DramaCatalog.all[it].id },
        pageContent = playerPage,
    )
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
    // Page index is episode minus one, clamped to the drama; with 10 episodes an initial episode
    // of 15 opens page 9 and 0 opens page 0.
    val pager = rememberPagerState((initialEpisode - 1).coerceIn(0, drama.episodes - 1)) { drama.episodes }
    val scope = rememberCoroutineScope()
    // 缓存最新的 onJumpConsumed, 使其不影响 LaunchedEffect 的 key.
    val consumeJump by rememberUpdatedState(onJumpConsumed)
    // 跨页跳转: 非空跳转时跳到该集(1-based)，随后清空跳转标志。
    // 如果目标页已处于固定、稳定状态, 跳过 scrollToPage().
    LaunchedEffect(jumpEpisode) {
        jumpEpisode?.let { target ->
            val page = (target - 1).coerceIn(0, drama.episodes - 1)
            val alreadyAtTarget = pager.currentPage == page && pager.settledPage == page
            if (!alreadyAtTarget) pager.scrollToPage(page)
            consumeJump()
        }
    }
    // 为 true 时禁止用户换页。
    val cleanState = remember { mutableStateOf(false) }
    var clean by cleanState
    val source = LocalEpisodeSource.current
    // 每集一个 VideoItem，由 LocalEpisodeSource 生成。
    val videos = remember(drama.id, source) { (1..drama.episodes).map { source(drama, it) } }
    // One controller for the whole pager, built from the video list, the pager state, the active
    // flag and the resume position, and shared by every page.
    val controller = rememberPagerPlayback(videos, pager, active, initialPositionMs)
    VerticalPager(
        state = pager,
        modifier = Modifier.fillMaxSize().testTag("episode_pager"),
        userScrollEnabled = !clean,
        beyondViewportPageCount = 1,
    ) { page ->
        FullDramaPage(
            pager = pager, drama = drama, index = page, saved = saved,
            onSave = onSave, onSearch = onSearch, onBack = onBack,
            clean = cleanState,
            onProgress = onProgress,
            scope = scope,
            controller = controller,
            onDetail = onDetail,
            active = active,
            videos = videos,
            favoriteNotice = favoriteNotice,
            onOpenFavorites = onOpenFavorites,
        )
    }
}

@Composable
private fun PagerScope.FullDramaPage(
    pager: PagerState,
    drama: Drama,
    saved: Boolean,
    onSave: () -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    onProgress: (Int, Float) -> Unit,
    scope: CoroutineScope,
    controller: ShortVideoPlayer?,
    onDetail: (Int) -> Unit,
    active: Boolean,
    videos: List<VideoItem>,
    favoriteNotice: FavoriteNotice?,
    onOpenFavorites: () -> Unit,
    clean: MutableState<Boolean>,
    index: Int,
) {
    // 只有停稳的页面挂载播放器，其余页面显示黑色占位。
    if (index != pager.settledPage) {
        Box(Modifier.fillMaxSize().background(Color.Black))
        return
    }
    // Keyed by page index, so the card's saved and remembered state belongs to one episode.
    key(index) {
        // A page index past the list gives a null video, and the card then treats any loaded media
        // as ready.
        val video = videos.getOrNull(index)
        DiscoverScreen(
            drama = drama,
            saved = saved,
            fullScreen = true,
            onSave = onSave,
            onFull = {},
            onSearch = onSearch,
            onBack = onBack,
            onProgress = onProgress,
            initialEpisode = index + 1,
            onEpisodeChange = remember(scope, pager) { { episode -> scope.launch { pager.animateScrollToPage(episode - 1) } } },
            onCleanModeChange = remember(clean) { { value -> clean.value = value } },
            controller = controller,
            onDetail = onDetail,
            active = active,
            expectedMediaId = video?.id,
            autoAdvanceEnabled = !pager.isScrollInProgress,
            favoriteNotice = favoriteNotice,
            onOpenFavorites = onOpenFavorites,
        )
    }
}
