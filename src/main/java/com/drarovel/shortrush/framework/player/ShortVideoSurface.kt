/*
 * Creates a ShortVideoPlayer tied to the composition and the lifecycle, and shows it through an
 * inflated Media3 PlayerView. rememberShortVideoPlayer builds the player in a coroutine and
 * returns null until it exists. It releases the player when the context or config changes or the
 * caller leaves composition, and forwards lifecycle start and stop to onForeground and
 * onBackground. ShortVideoSurface takes that non-null controller and binds its player to the view.
 * It can also overlay a tap target that toggles playback.
 */
package com.drarovel.shortrush.framework.player

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.ui.PlayerView
import com.drarovel.shortrush.shared.R
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

@Composable
fun rememberShortVideoPlayer(
    config: VideoPlayerConfig = VideoPlayerConfig(),
): ShortVideoPlayer? {
    val context = LocalContext.current.applicationContext
    // Keyed on context and config, so a change resets this to null while the relaunched
    // LaunchedEffect builds a replacement.
    var controller by remember(context, config) { mutableStateOf<ShortVideoPlayer?>(null) }
    // Runs when the keys change or the caller leaves composition, and pauses the player before
    // releasing it.
    DisposableEffect(context, config) {
        onDispose {
            controller?.let { player ->
                player.pause()
                player.release()
            }
            controller = null
        }
    }
    LaunchedEffect(context, config) {
        var created: ShortVideoPlayer? = null
        try {
            // NonCancellable lets creation finish even if the effect is cancelled midway, so a
            // complete instance always exists for the finally block to release.
            withContext(NonCancellable) {
                created = ShortVideoPlayer.create(context, config)
            }
            // After a cancellation this throws, so a player built for stale keys is never
            // published.
            ensureActive()
            controller = created
        } finally {
            // A player that was never published is released here; once assigned to controller,
            // releasing it is left to the DisposableEffect above.
            if (controller !== created) created?.release()
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Re-keyed on controller, so each new player gets its own observer; while controller is null,
    // the check and the observer both do nothing.
    DisposableEffect(controller, lifecycle) {
        val player = controller
        if (
            player != null &&
            !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            // The owner may already be stopped when this effect runs; catch up immediately.
            player.onBackground()
        }
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> player?.onForeground()
                Lifecycle.Event.ON_STOP -> player?.onBackground()
                else -> Unit
            }
        }
        // addObserver replays events up to the current state, so an owner that is already started
        // delivers ON_START and onForeground at once.
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    return controller
}

@Composable
fun ShortVideoSurface(
    controller: ShortVideoPlayer,
    modifier: Modifier = Modifier,
    showControls: Boolean = false,
    tapToToggle: Boolean = !showControls,
    /** When false the video view is kept fully transparent. */
    revealed: Boolean = true,
    /** True aligns the video frame to the top instead of centering it. */
    alignVideoTop: Boolean = false,
) {
    // Read only to choose the accessibility click label below.
    val state by controller.state.collectAsState()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The factory and update blocks set the same three properties; update also runs after the
        // view is first created.
        AndroidView(
            factory = { factoryContext ->
                val view = LayoutInflater.from(factoryContext)
                    .inflate(R.layout.short_video_surface, null) as PlayerView
                view.useController = showControls
                view.player = controller.player
                view.alpha = if (revealed) 1f else 0f
                view
            },
            update = { view ->
                // Rebind on every update so a reused PlayerView reflects the current parameters.
                view.useController = showControls
                view.player = controller.player
                view.alpha = if (revealed) 1f else 0f
                // Align the content frame according to alignVideoTop.
                val contentFrame = view.findViewById<FrameLayout>(
                    androidx.media3.ui.R.id.exo_content_frame
                )
                val layout = contentFrame?.layoutParams as? FrameLayout.LayoutParams
                val targetGravity = if (alignVideoTop) Gravity.TOP or Gravity.CENTER_HORIZONTAL
                else Gravity.CENTER
                if (layout != null && layout.gravity != targetGravity) {
                    // Only changed when it differs, so the layoutParams reassignment and the
                    // layout pass it triggers do not run on every update.
                    layout.gravity = targetGravity
                    contentFrame?.layoutParams = layout
                }
            },
            onRelease = { it.player = null },
            modifier = Modifier.matchParentSize(),
        )
        // Drawn above the PlayerView, so it takes the taps; by default it is absent when
        // showControls is true, leaving touches to the built-in controls.
        if (tapToToggle) {
            val interactionSource = remember { MutableInteractionSource() }
            // No ripple is shown; the label uses the first string while playing or buffering and
            // the second otherwise.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        role = Role.Button,
                        onClickLabel = if (state.isPlaying || state.isBuffering) "暂停播放"
                        else "继续播放",
                        onClick = controller::togglePlayback,
                    ),
            )
        }
    }
}
