/*
 * Draws a string as a row of bold glyphs that rise and fall in turn, driven by one shared frame
 * clock. Each glyph offsets the looping cycle time by its index, and bounceWave turns that into a
 * 0-to-1 lift that scales an upward translation.
 */
package com.drarovel.shortrush.framework.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Loading text whose characters hop one after another in a cascading wave.
 */
@Composable
fun BouncingLetters(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = 14.sp,
    fontFamily: FontFamily? = null,
    bounce: Dp = 8.dp,
) {
    val letters = remember(text) { text.map { it.toString() } }
    // Empty text draws nothing and starts no clock.
    if (letters.isEmpty()) return

    // One full cycle = a hop wave passing through every glyph plus a pause.
    val hopMs = 280
    val stepMs = 90
    // Example: five glyphs give 280 + 240 + 5 × 90 = 970 ms, so the last hop starts at 360 ms and
    // the row rests from 640 ms.
    val cycleMs = hopMs + 240 + letters.size * stepMs

    val density = LocalDensity.current
    val bouncePx = with(density) { bounce.toPx() }

    // Per-frame clock in [0, 1) over one cycle; every glyph derives its own phase from it.
    var clock by remember { mutableFloatStateOf(0f) }
    // Keyed on cycleMs, so a change in glyph count restarts the loop with a fresh start time.
    LaunchedEffect(cycleMs) {
        var startNs = 0L
        while (true) {
            withFrameNanos { now ->
                if (startNs == 0L) startNs = now
                // The first frame only records startNs, so the clock starts at 0; the modulo on
                // whole milliseconds keeps it below 1.
                clock = ((now - startNs) / 1_000_000L % cycleMs).toFloat() / cycleMs
            }
        }
    }

    Row(
        modifier = modifier.semantics { contentDescription = "加载中" },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each glyph lags by index × stepMs, and mod wraps negatives: with clock × cycleMs = 100
        // of 970, glyph 2 gets (100 − 180) mod 970 = 890 and rests.
        letters.forEachIndexed { index, ch ->
            val elapsed = (clock * cycleMs - index * stepMs).mod(cycleMs.toFloat())
            val lift = bounceWave(elapsed, hopMs)
            Text(
                text = ch,
                modifier = Modifier.graphicsLayer { translationY = -bouncePx * lift },
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily,
            )
        }
    }
}

/** 0→1→0 smooth hop during the active slice, 0 while resting. */
fun bounceWave(elapsedMs: Float, hopMs: Int): Float {
    if (elapsedMs < 0 || elapsedMs >= hopMs) return 0f
    val x = elapsedMs / hopMs
    // A triangle that peaks at mid-hop, eased by smoothstep: x = 0.25 gives v = 0.5 and lift 0.5.
    val v = if (x < 0.5f) x * 2f else (1f - x) * 2f
    return v * v * (3f - 2f * v) // smoothstep for a bouncy settle
}
