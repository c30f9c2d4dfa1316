package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.framework.player.VideoPlaybackState
import kotlinx.coroutines.delay

@Composable
private fun ReportProgress(
    store: RemoteStore,
    player: ShortVideoPlayer,
    lease: PlaybackResponse,
    leavingReason: (String) -> ProgressReason
) {
    // Keyed on the session id, so a new lease gets a fresh writer and empty state, and every
    // effect keyed on `writer` restarts.
    val writer = remember(lease.play_session_id) { ProgressWriter(store, lease.play_session_id) }
    var latest by remember(lease.play_session_id) { mutableStateOf(VideoPlaybackState()) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Lets the observer and onDispose call the newest `leavingReason` without re-registering.
    val reason by rememberUpdatedState(leavingReason)

    DisposableEffect(writer, lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Pause and stop report nothing here; the pause transition below records the
                // position.
                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP -> Unit

                Lifecycle.Event.ON_DESTROY -> {
                    val current = latest
                    store.reportProgressAndClear(
                        sessionId = lease.play_session_id,
                        positionMs = current.positionMs,
                        durationMs = current.durationMs,
                        reason = reason(lease.vid),
                    )
                }

                else -> Unit
            }
        }
        lifecycle.addObserver(observer)

        // Leaving composition, or a change of writer or lifecycle, reports the last seen position
        // and clears it, reading `latest` now rather than when the effect started.
        onDispose {
            lifecycle.removeObserver(observer)
            val current = latest
            store.reportProgressAndClear(
                sessionId = lease.play_session_id,
                positionMs = current.positionMs,
                durationMs = current.durationMs,
                reason = reason(lease.vid),
            )
        }
    }

    LaunchedEffect(writer) {
        var playing = false
        player.state.collect { state ->
            latest = state
            // Acts only on transitions: starting playback saves through the writer, pausing
            // records the position locally only.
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
            delay(15_000L)
            // The first save comes 15 seconds in, and a paused video is skipped.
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
