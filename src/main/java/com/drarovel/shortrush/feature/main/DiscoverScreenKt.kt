package com.drarovel.shortrush.feature.main

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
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
import com.drarovel.shortrush.framework.player.VideoPlaybackState
import com.drarovel.shortrush.ui.design.FavoriteNotice
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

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
    // Saved per drama.id, so another drama starts from initialEpisode rather than the previous
    // drama's episode.
    val episodeState = rememberSaveable(drama.id) { mutableIntStateOf(initialEpisode) }
    var episode by episodeState
    // Keeps the local episode in step when the caller moves initialEpisode, for example after
    // onEpisodeChange.
    LaunchedEffect(initialEpisode) { episode = initialEpisode }
    val showEpisodesState = rememberSaveable { mutableStateOf(false) }
    var showEpisodes by showEpisodesState
    // Keyed on drama.id so zoom, pan and clean mode start fresh for each drama.
    val transform = remember(drama.id) { VideoTransformState() }
    val cleanScreen = transform.clean
    // Follow the finger directly while a gesture is running, spring back afterwards.
    val motion: AnimationSpec<Float> = if (transform.interacting) snap() else spring(1f, 500f)
    val videoScale by animateFloatAsState(transform.scale, motion, label = "video_scale")
    val videoX by animateFloatAsState(transform.offset.x, motion, label = "video_pan_x")
    val videoY by animateFloatAsState(transform.offset.y, motion, label = "video_pan_y")
    val cleanCallback by rememberUpdatedState(onCleanModeChange)
    BackHandler(cleanScreen) { transform.reset() }
    // Reports clean mode off when the screen leaves, so the parent's chrome is not left in clean
    // mode.
    DisposableEffect(Unit) {
        onDispose { cleanCallback(false) }
    }
    // Clamps to 1..drama.episodes, so with 10 episodes 0 becomes 1 and 12 becomes 10. coerceIn
    // throws if drama.episodes is below 1. When onEpisodeChange is given, the parent owns the
    // episode and the local state is left alone until initialEpisode comes back changed.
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
    // Stand-by flow so collectAsState always has a source. With no controller, playback holds
    // default state and no countdown can match.
    val idlePlayback = remember { MutableStateFlow(VideoPlaybackState()) }
    val playback by (controller?.state ?: idlePlayback).collectAsState()
    val hasNextEpisode = nextEpisodeNumber(episode, drama.episodes, true) != null
    // A blank or missing expected id never matches, so a player still holding another video shows
    // no countdown.
    val playingExpected = !expectedMediaId.isNullOrBlank() && playback.videoId == expectedMediaId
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
    // Keyed on drama and media so each new video can open the next page again.
    var openedNext by remember(drama.id, expectedMediaId) { mutableStateOf(false) }
    // Reruns on every position change. The first branch re-arms after a seek back, for example
    // duration 60000 ms at position 50000 ms leaves 10000 ms, which is over 5000.
    LaunchedEffect(countdown, active, openedNext, playback.durationMs, playback.positionMs) {
        // Re-arm once playback is far enough from the end again.
        if (countdown == null && playback.durationMs > 0L && playback.durationMs - playback.positionMs > 5000L) {
            openedNext = false
        }
        // Opens the next full page once per countdown reaching 0, and only on the active page.
        if (active && !openedNext && countdown == 0) {
            openedNext = true
            openNextFull()
        }
    }
    // Boost also hides the overlay, so the parent hears clean mode for either.
    LaunchedEffect(cleanScreen, boosted) {
        cleanCallback(cleanScreen || boosted)
    }
    // A page that stops being active drops the 2x boost, so it does not keep playing fast.
    LaunchedEffect(active) {
        if (!active) {
            boosted = false
            controller?.setSpeed(1f)
        }
    }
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
        // Top padding clears the header in full screen. Bottom 45.dp matches the bar shown in
        // full-screen or clean mode.
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(
                    top = if (fullScreen) FeedHeaderHeight else 0.dp,
                    bottom = if (!fullScreen && !cleanScreen) 0.dp else 45.dp,
                )
                .clipToBounds()
                .pointerInput(fullScreen, cleanScreen, onFull) {
                    // Keyed on these values so the detector restarts when the mode changes. In
                    // full-screen or clean mode no horizontal drag is consumed here.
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
                        // Exposes the target transform, not the animated values used by
                        // graphicsLayer below.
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
                var resumeAfterSheet by remember { mutableStateOf(false) }
                // Pause while the episode sheet is open and resume afterwards if it was playing.
                LaunchedEffect(controller, showEpisodes) {
                    if (showEpisodes) {
                        // Records whether the player wanted playback before pausing, so closing
                        // the sheet never starts a video the user had paused.
                        resumeAfterSheet = controller != null && controller.wantsPlayback
                        controller?.pause()
                    } else if (resumeAfterSheet && active) {
                        controller?.play()
                        resumeAfterSheet = false
                    }
                }
                // Reports progress every 1.5 s and restarts per controller and episode. Zero
                // duration or position is skipped to avoid dividing by zero. 30000 of 60000 ms
                // reports 0.5.
                LaunchedEffect(controller, episode) {
                    delay(1500L)
                    while (true) {
                        val current = controller?.state?.value
                        if (current != null && current.durationMs > 0L && current.positionMs > 0L) {
                            progressCallback(episode, current.positionMs.toFloat() / current.durationMs)
                        }
                        delay(1500L)
                    }
                }
                if (controller != null) {
                    val state by controller.state.collectAsState()
                    var showPlayHint by remember(drama.id, episode) { mutableStateOf(false) }
                    LaunchedEffect(state.isPlaying) {
                        if (state.isPlaying) {
                            showPlayHint = false
                        }
                    }
                    // With no expected id there is no gating. A blank id keeps the loading cover.
                    // Otherwise the player must be on that media and have drawn a frame, so a
                    // previous video's frame is not taken as ready.
                    val videoReady = when {
                        expectedMediaId == null -> true
                        expectedMediaId.isBlank() -> false
                        else -> state.videoId == expectedMediaId && state.hasFirstFrame
                    }
                    val advanceEpisode by rememberUpdatedState(changeEpisode)
                    val canAdvance by rememberUpdatedState(active && !showEpisodes && autoAdvanceEnabled)
                    // Last video already advanced from. Keys can change while ended stays true,
                    // and this stops a second advance for the same video.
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
                        // Asks for a next episode only in full screen, when allowed, on the
                        // expected media and after it ended.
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
                                            // Reads the live state at tap time because playing
                                            // state is not a pointerInput key.
                                            if (controller.state.value.isPlaying) {
                                                controller.pause()
                                                // The hint shows only after a user pause, not when
                                                // playback stops for other reasons.
                                                showPlayHint = true
                                            } else {
                                                controller.play()
                                                showPlayHint = false
                                            }
                                        }
                                    },
                                    onLongPress = {
                                        if (active) {
                                            boosted = true
                                            controller.setSpeed(2f)
                                        }
                                    },
                                    onPress = {
                                        tryAwaitRelease()
                                        if (boosted) {
                                            // Runs after release or a cancelled press, so speed
                                            // returns to 1x however the long press ends.
                                            boosted = false
                                            controller.setSpeed(1f)
                                        }
                                    },
                                )
                            },
                    )
                    // Covers the surface until the expected frame is ready, unless an error is
                    // shown instead.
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
                    // A parent-level failure is retried by the parent. Player errors are retried
                    // on the controller only on the active page.
                    val retry: () -> Unit = {
                        if (playbackFailed) {
                            onPlaybackRetry()
                        } else if (active) {
                            controller.retry()
                        }
                    }
                    val context = LocalContext.current
                    // Once a frame has shown, an error is reported as a message and the video
                    // stays visible. Rerunning on errorCode and media reports each new error once.
                    LaunchedEffect(videoReady, playbackFailed, state.errorCode, expectedMediaId) {
                        if (videoReady && (playbackFailed || state.errorCode != null)) {
                            showKeepAliveLoadError(context)
                        }
                    }
                    // A full error view appears only while nothing is ready. Boost hides both the
                    // error and the pause hint.
                    if (!boosted && !videoReady && (playbackFailed || state.errorCode != null)) {
                        RequestError(
                            stringResource(R.string.connection_failed),
                            retry,
                            Modifier.align(Alignment.Center),
                            Color.White,
                        )
                    } else if (!boosted && showPlayHint && !state.isPlaying) {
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
        // The overlay gets the episode and sheet state holders themselves, so it can change the
        // episode and open the sheet.
        AnimatedVisibility(
            visible = !cleanScreen && !boosted,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(120)),
        ) {
            DiscoverOverlay(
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
        // Shown exactly when the inner box reserves its 45.dp bottom padding, unless boosted.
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
                // At least 48.dp wide so the icon keeps a full touch target.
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
    // Placed outside the clipped, transformed box. Choosing an episode goes through changeEpisode
    // so clamping and parent ownership apply.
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
