/*
 * Holds a video's zoom, offset and a clean flag. A pinch begun outside clean mode only switches
 * clean on; later pinches scale between 1x and 3x about the fingers' centroid. The offset is
 * clamped after every change.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

class VideoTransformState {
    var clean by mutableStateOf(false); private set
    var scale by mutableFloatStateOf(1f); private set
    var offset by mutableStateOf(Offset.Zero); private set
    var interacting by mutableStateOf(false); private set
    private var beganClean = false
    private var totalZoom = 1f

    fun begin() {
        beganClean = clean
        totalZoom = 1f
        interacting = true
    }

    fun transform(zoom: Float, pan: Offset, centroid: Offset, size: IntSize) {
        if (!zoom.isFinite() || zoom <= 0f) return
        totalZoom *= zoom
        if (!beganClean) {
            // Needs cumulative zoom above 1.12 within one gesture; this pinch itself does not
            // scale.
            if (totalZoom > 1.12f) clean = true
            return
        }
        val next = (scale * zoom).coerceIn(1f, 3f)
        val anchor = centroid - Offset(size.width / 2f, size.height / 2f)
        // Offsets are measured from the view centre, so scaling the anchor-to-offset distance by
        // next/scale keeps the point under the fingers fixed.
        offset = anchor - (anchor - offset) * (next / scale) + pan
        scale = next
        clamp(size)
    }

    fun pan(delta: Offset, size: IntSize) {
        offset += delta
        clamp(size)
    }

    private fun clamp(size: IntSize) {
        // At scale 2 on a 1000 px wide view, x is 500, so offset.x stays within ±500.
        val x = size.width * (scale - 1f) / 2f
        val y = size.height * (scale - 1f) / 2f
        offset = Offset(offset.x.coerceIn(-x, x), offset.y.coerceIn(-y, y))
    }

    fun finish() {
        interacting = false
        // A clean-mode pinch that shrinks below 0.9x overall and ends near 1x leaves clean mode.
        if (beganClean && totalZoom < .9f && scale <= 1.02f) reset()
    }
    fun reset() { clean = false; scale = 1f; offset = Offset.Zero; interacting = false }
    fun toggleClean(preserveTransform: Boolean = false) = if (clean && !preserveTransform) reset() else { clean = !clean }
}
