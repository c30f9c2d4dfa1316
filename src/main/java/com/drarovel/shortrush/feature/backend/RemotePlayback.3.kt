/*
 * Saves playback progress for a leased remote session and releases the lease when the effect ends.
 * It writes with a leave reason whenever the lifecycle stops, and on disposal it writes with the
 * caller's reason for the session id and then calls store.release.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.framework.player.VideoPlaybackState
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.Muted
import com.drarovel.shortrush.ui.design.Panel

@Composable
private fun ReportProgress(
    store: RemoteStore,
    lease: PlaybackResponse,
    playback: VideoPlaybackState,
    reason: (String) -> ProgressReason
) {
    // One writer per session id; a new lease with the same id keeps the old writer.
    val writer = remember(lease.session_id) { ProgressWriter(store, lease) }
    // Reassigned on every recomposition so the observer and onDispose read the newest position,
    // not the one captured when the effect started.
    var latest by remember { mutableStateOf(playback) }
    latest = playback
    // Lets the dispose block call the latest reason lambda without restarting the effect.
    val currentReason by rememberUpdatedState(reason)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A change of lifecycle or session id runs onDispose first, so the old session gets its final
    // save and release.
    DisposableEffect(lifecycle, lease.session_id) {
        // Save the current position when the app goes to the background.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                writer.save(latest.positionMs, latest.durationMs, ProgressReason.PROGRESS_REASON_LEAVE)
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            // The final save runs before the lease is released.
            writer.save(latest.positionMs, latest.durationMs, currentReason(lease.session_id))
            store.release(lease)
        }
    }
}
