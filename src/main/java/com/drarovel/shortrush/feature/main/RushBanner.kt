/*
 * Shows a looping, autoplaying carousel of caller-supplied items, with a windowed row of page dots
 * beneath it. Each page shows the item's artwork under a gradient scrim, with its title, an
 * optional episode count and a play button. One PagerState drives all of it: the pager reads it to
 * place and scale pages, the autoplay effect advances it, and the dots read its current page and
 * scroll it. Looping comes from a very large page count, where each page index maps back to an
 * item by modulo n. With a single item there is one page, no autoplay and no side padding.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.WhitePill
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Carousel: each item is a full-bleed cover with a bottom caption
 * (gradient + watch CTA). Loops and autoplays when there is more than one item.
 */
@Composable
fun <T> RushBanner(
    items: List<T>,
    title: (T) -> String,
    episodes: (T) -> Int,
    onPlay: (T) -> Unit,
    artwork: @Composable (T, Modifier) -> Unit,
) {
    // Returning on an empty list keeps the later page % n and currentPage % n from dividing by
    // zero.
    if (items.isEmpty()) return
    val n = items.size
    val canLoop = n > 1
    // The looping start page is the multiple of n just below 50,000, so it shows the first item
    // and leaves room to scroll either way; for n = 3 it is (50000 / 3) * 3 = 49998, and 49998 % 3
    // = 0.
    val initial = if (canLoop) {
        val center = 50_000
        (center / n) * n
    } else {
        0
    }
    // Looping uses 100,000 virtual pages; otherwise the pager has exactly one page.
    val pagerState = rememberPagerState(initialPage = initial, pageCount = { if (canLoop) 100_000 else 1 })
    // Drag state is a key of the autoplay effect, so starting or ending a drag restarts that
    // effect.
    val dragged by pagerState.interactionSource.collectIsDraggedAsState()
    val scope = rememberCoroutineScope()

    // Autoplay — paused while the user is dragging.
    LaunchedEffect(pagerState, dragged, n) {
        // While dragging, the effect ends at once, which stops autoplay; when the drag ends, the
        // effect relaunches and waits a fresh 5 seconds.
        if (!canLoop || dragged) return@LaunchedEffect
        while (true) {
            delay(5000)
            // A tick is skipped while a fling or a dot-tap animation is running, so autoplay never
            // fights it; the loop then waits another 5 seconds.
            if (!pagerState.isScrollInProgress) {
                // Jump back to the middle of the page range when close to either end.
                if (pagerState.currentPage > 99_990 || pagerState.currentPage < 10) {
                    // Recentering keeps the same item on screen: for n = 3 at page 99995, 99995 %
                    // 3 = 2, so it jumps to 49998 + 2 = 50000, which is also item 2.
                    pagerState.scrollToPage(initial + (pagerState.currentPage % n))
                }
                // Advances by one virtual page over 1.2 seconds.
                pagerState.animateScrollToPage(
                    pagerState.currentPage + 1,
                    animationSpec = tween(1200, easing = FastOutSlowInEasing),
                )
            }
        }
    }

    // current is the item index in 0 until n, shared by the state description and the dot row.
    val current = pagerState.currentPage % n
    // The state description gets the 1-based position and the total count.
    val stateDesc = stringResource(R.string.carousel_state, current + 1, n)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With looping, 16dp of side padding lets neighbouring cards peek in, and
        // beyondViewportPageCount keeps one extra page composed on each side.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(296.dp)
                .testTag("home_carousel")
                .semantics { stateDescription = stateDesc },
            contentPadding = PaddingValues(horizontal = if (canLoop) 16.dp else 0.dp),
            pageSpacing = 8.dp,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapAnimationSpec = tween(700, easing = FastOutSlowInEasing),
            ),
            beyondViewportPageCount = 1,
        ) { page ->
            val item = items[page % n]
            // Tapping anywhere on the card calls onPlay, the same action as the pill button.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // pageOffset is this page's distance from the current scroll position,
                        // clamped to 0..1. The centred page gets 0 and keeps full size. A
                        // neighbour at 1 gets scaleY 0.65 and alpha 0.78. Halfway through a swipe,
                        // 0.5 gives scaleY 0.825 and alpha 0.89.
                        val pageOffset =
                            abs((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction)
                                .coerceIn(0f, 1f)
                        scaleY = 1f - 0.35f * pageOffset
                        alpha = 1f - 0.22f * pageOffset
                    }
                    .clip(RoundedCornerShape(20.dp))
                    .background(panel)
                    .border(1.dp, hairline, RoundedCornerShape(20.dp))
                    .clickable(role = Role.Button) { onPlay(item) },
                contentAlignment = Alignment.TopStart,
            ) {
                // Full-bleed cover art.
                artwork(item, Modifier.matchParentSize())

                // Scrims to keep caption legible.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to Color.Black.copy(alpha = 0.12f),
                                    0.42f to Color.Transparent,
                                    0.74f to ink.copy(alpha = 0.65f),
                                    1f to ink.copy(alpha = 0.98f),
                                ),
                            ),
                        ),
                )

                // FEATURED badge.
                Label(
                    text = stringResource(R.string.featured),
                    size = 10,
                    color = Color.White,
                    bold = true,
                    modifier = Modifier
                        .padding(14.dp)
                        .background(
                            ink.copy(alpha = 0.6f),
                            RoundedCornerShape(7.dp),
                        )
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                )

                // The caption sits at the bottom of the card, over the darkest stops of the scrim.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Long titles are cut off after two lines, so the caption height stays
                    // bounded.
                    Label(
                        text = title(item),
                        size = 21,
                        bold = true,
                        maxLines = 2,
                    )
                    Spacer(Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // The weighted box holds the pill at the row's end even when no episode
                        // label is drawn.
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                            // The episode label appears only for a positive count; zero or
                            // negative counts leave the slot empty.
                            if (episodes(item) > 0) {
                                Label(
                                    text = stringResource(R.string.n_episodes, episodes(item)),
                                    size = 11,
                                    color = Color.White.copy(alpha = 0.75f),
                                )
                            }
                        }
                        // The pill's width is capped at 150dp, so the weighted box keeps the rest
                        // of the row.
                        WhitePill(
                            text = stringResource(R.string.start_watching),
                            onClick = { onPlay(item) },
                            modifier = Modifier.widthIn(max = 150.dp),
                        )
                    }
                }
            }
        }

        // Page indicator — a small, windowed run of dots centered on the current page.
        // clickable declares Role.Button so TalkBack announces each dot as a button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // At most seven dots are shown, however many items there are.
            val winSize = 7
            // The window is centred on the current item but kept inside 0 until n. For n = 10 and
            // current = 8, 8 - 3 = 5 is clamped to 10 - 7 = 3, giving dots 3..9. For n = 4 the
            // upper bound floors at 0, so all four dots show.
            val start = (current - winSize / 2).coerceIn(0, (n - winSize).coerceAtLeast(0))
            for (i in start until minOf(start + winSize, n)) {
                // Each dot gets its own 1-based page description for accessibility.
                val pageDesc = stringResource(R.string.carousel_page, i + 1)
                Box(
                    modifier = Modifier
                        .size(width = 34.dp, height = 40.dp)
                        .semantics { contentDescription = pageDesc }
                        .clickable(role = Role.Button) {
                            // The click handler is not suspending, so the scroll runs in the
                            // remembered coroutine scope.
                            scope.launch {
                                // Animate to the nearest copy of the target page.
                                val delta = i - current
                                // This picks the shortest way around the loop. For n = 5, current
                                // = 4 and i = 0, the candidates are -4, -9 and 1, so it scrolls
                                // forward one page instead of back four.
                                val nearest = listOf(delta, delta - n, delta + n).minBy { abs(it) }
                                pagerState.animateScrollToPage(
                                    pagerState.currentPage + nearest,
                                    animationSpec = tween(950, easing = FastOutSlowInEasing),
                                )
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The active dot is drawn wider and in pink; the others are narrow and dim.
                    Box(
                        modifier = Modifier
                            .width(if (current == i) 22.dp else 5.dp)
                            .height(4.dp)
                            .background(
                                color = if (current == i) pink else muted.copy(alpha = 0.35f),
                                shape = RoundedCornerShape(2.dp),
                            ),
                    )
                }
            }
        }
    }
}
