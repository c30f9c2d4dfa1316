/*
 * Turns touches into zoom and pan on a shared VideoTransformState, reading events in the Initial
 * pass before child handlers. Each gesture is bracketed by begin and finish, the latter in finally
 * so a cancelled gesture still ends the interaction. Two or more fingers always transform; one
 * finger pans only when zoomed in clean mode and no pinch happened in this gesture.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.SemanticsPropertyKey

val VideoScaleKey = SemanticsPropertyKey<Float>("VideoScale")
val VideoOffsetKey = SemanticsPropertyKey<Offset>("VideoOffset")

fun Modifier.videoPinchGestures(state: VideoTransformState) = pointerInput(state) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        var transformed = false
        var pannedByOne = false
        var travel = Offset.Zero
        var previous = down.position
        state.begin()
        try {
        do {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            val pressed = event.changes.count { it.pressed }
            if (pressed >= 2) {
                state.transform(event.calculateZoom(), event.calculatePan(), event.calculateCentroid(useCurrent = false), size)
                transformed = true
            } else if (!transformed && state.clean && state.scale > 1f) {
                val current = event.changes.first()
                val delta = current.position - previous
                previous = current.position
                travel += delta
                // The first pan applies only the travel beyond slop: with slop 8 and travel 10,
                // the offset moves by travel × 0.2.
                if (!pannedByOne && travel.getDistance() > viewConfiguration.touchSlop) {
                    pannedByOne = true
                    val distance = travel.getDistance()
                    state.pan(travel * ((distance - viewConfiguration.touchSlop) / distance), size)
                } else if (pannedByOne) {
                    state.pan(delta, size)
                }
            }
            // Nothing is consumed until a transform or pan starts, so taps and short drags still
            // reach other handlers.
            if (transformed || pannedByOne) event.changes.forEach { it.consume() }
        } while (event.changes.any { it.pressed })
        } finally {
            state.finish()
        }
    }
}
