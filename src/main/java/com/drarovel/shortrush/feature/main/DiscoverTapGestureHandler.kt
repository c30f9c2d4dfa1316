/*
 * Turns taps and long presses into playback control for a short video player, writing boost and
 * hint flags shared with the caller. A tap toggles playback, and a long press plays at double
 * speed. Each press ends by restoring normal speed and clearing the boost flag.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.drarovel.shortrush.framework.player.ShortVideoPlayer

private class DiscoverTapGestureHandler(
    private val active: Boolean,
    private val controller: ShortVideoPlayer,
    private val boosted: MutableState<Boolean>,
    private val showPlayHint: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = {
                if (active) {
                    val wasWantsPlayback = controller.wantsPlayback
                    controller.togglePlayback()
                    // The hint shows only when playback was wanted before the toggle, that is,
                    // when the tap paused it.
                    showPlayHint.value = wasWantsPlayback
                }
            },
            onLongPress = {
                if (active) {
                    controller.setSpeed(2.0f)
                    controller.play()
                    boosted.value = true
                    showPlayHint.value = false
                }
            },
            onPress = {
                try {
                    awaitRelease()
                } finally {
                    // Speed is reset only while the player is not released, and the finally block
                    // also runs when the gesture is cancelled.
                    if (!controller.isReleased) {
                        controller.setSpeed(1.0f)
                    }
                    boosted.value = false
                }
            }
        )
    }
}
