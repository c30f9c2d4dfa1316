package com.drarovel.shortrush.feature.main

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.drarovel.shortrush.R
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.framework.player.VideoPlaybackState
import com.drarovel.shortrush.ui.design.Label

/** Fixed height of the slider's touch area. */
private val PlaybackProgressHeight = 32.dp
private val PlaybackProgressIdleTrackHeight = 3.dp

// Inset at the start of the track; the thumb box is twice this wide.
internal val PlaybackProgressStartInset = 6.dp
/**
 * Space above and below the idle track: (32 - 3) / 2 = 14.5 dp.
 */
internal val PlaybackProgressIdleVerticalInset =
    (PlaybackProgressHeight - PlaybackProgressIdleTrackHeight) / 2
/** "01:23" style clock (minutes and seconds) for a millisecond position. */
internal fun formatPlaybackClock(ms: Long): String {
    // Negative positions show as 00:00. Minutes are not folded into hours: 3725000 ms gives
    // "62:05".
    val total = ms.coerceAtLeast(0L) / 1000L
    val m = total / 60
    val s = total % 60
    // Padding sets only a minimum width, so 100 minutes or more shows three minute digits.
    return "${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
}

/**
 * Seek bar with a slim track whose touch target spans the full [PlaybackProgressHeight].
 *
 * While scrubbing, the bar shows the dragged fraction instead of the playback position.
 * Releasing issues a single seek and hands control back to the player.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaybackProgress(
    controller: ShortVideoPlayer?,
    active: Boolean,
    modifier: Modifier = Modifier,
) {
    val playback = controller?.state?.collectAsState()?.value ?: VideoPlaybackState()
    val videoId = playback.videoId
    // Snapshot state so this very recomposition moves the thumb and the time label.
    var dragging by remember(controller, videoId) { mutableStateOf<Float?>(null) }
    // Keyed on controller and video so a new video gets a fresh source and a cleared preview, and
    // the collector below restarts on it.
    val interactions = remember(controller, videoId) { MutableInteractionSource() }
    val isPressed by interactions.collectIsPressedAsState()
    val isDragged by interactions.collectIsDraggedAsState()
    // Widen the track and show the current time while seeking.
    val seeking = isPressed || isDragged || dragging != null
    // Clear the preview the instant a drag is abandoned (cancelled mid-flight) rather
    // than only when the value change finishes.
    LaunchedEffect(interactions) {
        // This collection lasts as long as the current interaction source, and is replaced along
        // with it.
        interactions.interactions.collect { event ->
            if (event is DragInteraction.Cancel) dragging = null
        }
    }
    val durationMs = playback.durationMs
    // The duration guard avoids dividing by zero; clamping covers a position past the duration.
    // Example: 45000 ms of 90000 ms gives 0.5.
    val committed = if (durationMs > 0L) {
        (playback.positionMs.toDouble() / durationMs).toFloat().coerceIn(0f, 1f)
    } else 0f
    // A drag in progress always wins over the player's reported position.
    val position = dragging ?: committed
    // Derive the displayed time directly from the shown fraction so it tracks the
    // thumb continuously.
    val previewMs = if (durationMs > 0L) {
        (position.toDouble() * durationMs).toLong().coerceIn(0L, durationMs)
    } else 0L
    val progressDescription = stringResource(R.string.playback_progress)

    // A thin line that swells into a bolder, easier-to-grab bar while being dragged.
    val trackHeight by animateDpAsState(if (seeking) 8.dp else PlaybackProgressIdleTrackHeight, label = "seek_track")
    // The thumb never grows past 12 dp, the width of its holder box.
    val thumbSize by animateDpAsState(if (seeking) 12.dp else 8.dp, label = "seek_thumb")

    // No minimum touch-target padding, so the slider keeps its fixed height.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
        // These colors are passed to both the slider and the custom track, so the two always
        // match.
        val sliderColors = SliderDefaults.colors(
            thumbColor = Color.White,
            activeTrackColor = Color.White,
            inactiveTrackColor = Color.White.copy(alpha = 0.30f),
        )
        // Time preview sits above the fixed track interaction bounds, never resizing
        // the 32 dp gesture area below it.
        Box(modifier) {
            // The clock is hidden until the duration is known, so no zero total is shown.
            if (seeking && durationMs > 0L) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = (-18).dp)
                        .testTag("seek_time"),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Label(
                        text = formatPlaybackClock(previewMs),
                        11,
                        color = Color.White,
                        bold = true,
                        modifier = Modifier.testTag("seek_position"),
                    )
                    Label(
                        text = "/",
                        11,
                        color = Color.White.copy(alpha = 0.72f),
                    )
                    Label(
                        text = formatPlaybackClock(durationMs),
                        11,
                        color = Color.White.copy(alpha = 0.72f),
                        modifier = Modifier.testTag("seek_duration"),
                    )
                }
            }
            // Only a live controller with a known duration accepts drags while active; otherwise
            // the slider is disabled.
            Slider(
                value = position,
                onValueChange = { dragging = it },
                enabled = active && durationMs > 0L && controller != null && controller.isReleased.not(),
                onValueChangeFinished = {
                    dragging?.let { fraction ->
                        if (durationMs > 0L && controller != null && controller.isReleased.not()) {
                            // Seeks once, on release, to the last dragged fraction: 0.25 of 120000
                            // ms seeks to 30000 ms. The controller is checked again because it may
                            // have been released during the drag.
                            controller.seekTo((fraction.toDouble() * durationMs).toLong())
                        }
                    }
                    dragging = null
                },
                interactionSource = interactions,
                colors = sliderColors,
                // Widen the touch target to the full 32dp while keeping a thin, visible track.
                modifier = Modifier
                    .fillMaxWidth()
                    .height(PlaybackProgressHeight)
                    .semantics(mergeDescendants = false) { contentDescription = progressDescription },
                thumb = {
                    Box(
                        Modifier
                            .width(PlaybackProgressStartInset * 2)
                            .height(PlaybackProgressHeight),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The outer box stays 12 dp wide while this circle animates from 8 to 12
                        // dp, so the track's length and thumb travel never change.
                        Box(Modifier.size(thumbSize).background(Color.White, CircleShape))
                    }
                },
                track = { sliderState ->
                    SliderDefaults.Track(
                        sliderState = sliderState,
                        modifier = Modifier.height(trackHeight),
                        // No stop indicator and no gap between thumb and track.
                        drawStopIndicator = null,
                        colors = sliderColors,
                        thumbTrackGapSize = 0.dp,
                    )
                },
            )
        }
    }
}
