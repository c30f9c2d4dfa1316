package com.drarovel.shortrush.feature.backend

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.MainActivity
import com.drarovel.shortrush.R
import com.drarovel.shortrush.SignInActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.gateway.StandInGateway

/**
 * The playback jobs, each run from MainActivity against the stand-in gateway. The compose clock
 * and the main looper advance together in steps: effects (leases, heartbeats) follow the first,
 * the player's position (the stand-in's silent WAV, no decoder needed) the second.
 */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    // Effects resume on the test thread: a network reply is not run on OkHttp's thread.
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun freshProcess() {
        GatewayRuntime::class.java.getDeclaredField("current").run { isAccessible = true; set(null, null) }
        compose.mainClock.autoAdvance = false
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    // The device clock (and with it the player) moves only where a step lets the media play, so
    // a preview does not end while the screen is being driven.
    private fun step(ms: Long = 100, media: Boolean = false) {
        compose.mainClock.advanceTimeBy(ms)
        if (media) shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS) else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }

    private fun until(what: String, media: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() >= end) compose.onAllNodes(shown, useUnmergedTree = true).fetchSemanticsNodes().forEach { n -> val c = n.config
                println("  " + listOfNotNull(c.getOrNull(SemanticsProperties.TestTag), c.getOrNull(SemanticsProperties.Text)?.joinToString(), c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(), c.getOrNull(SemanticsProperties.StateDescription), c.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current?.toString()).joinToString(" ") + " " + n.boundsInRoot) }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what (${title()} ${progress()})" }
            step(media = media)
        }
        println("ok $what: ${title()} ${progress()} ${episodeLine()}")
    }

    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { until("the feed") { title() != null } }

    // On screen: placed, and inside every ancestor's bounds (a pager's neighbouring pages and a
    // hidden tab stay composed).
    private val shown = SemanticsMatcher("shown") { node ->
        var visible = node.boundsInRoot
        var at: SemanticsNode? = node
        while (at != null && at.layoutInfo.isPlaced) {
            visible = visible.intersect(at.boundsInRoot)
            at = at.parent
        }
        at == null && visible.width > 0 && visible.height > 0
    }

    private fun nodes(matcher: SemanticsMatcher): List<SemanticsNode> =
        compose.onAllNodes(matcher and shown, useUnmergedTree = true).fetchSemanticsNodes()

    private fun has(matcher: SemanticsMatcher) = compose.onAllNodes(matcher and shown).fetchSemanticsNodes().isNotEmpty()

    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction = compose.onNode(matcher and shown, useUnmergedTree = true)

    // Taps through the click action: on Robolectric a touch right after a swipe can miss.
    private fun tap(matcher: SemanticsMatcher) {
        until("$matcher") { has(matcher and hasClickAction()) }
        compose.onNode(matcher and hasClickAction() and shown).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun label(id: Int) = hasContentDescription(context.getString(id)) and hasClickAction()

    private fun click(id: Int) = tap(label(id))

    private fun title(): String? = nodes(hasTestTag("player_title")).singleOrNull()?.config?.get(SemanticsProperties.Text)?.joinToString()

    private fun episodeLine(): String? = nodes(hasTestTag("player_episode_count")).singleOrNull()?.config?.get(SemanticsProperties.Text)?.joinToString()

    // The played fraction of the card on screen.
    private fun progress(): Float = nodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and hasAnyAncestor(hasTestTag("discover_progress")))
        .singleOrNull()?.config?.get(SemanticsProperties.ProgressBarRangeInfo)?.current ?: 0f

    private fun back(main: ActivityController<MainActivity>) = main.get().onBackPressedDispatcher.onBackPressed()

    @Test
    fun discoverFeedPlaysPagesAndOpensTheSeries() {
        val main = launch()
        val first = title()!!
        until("the preview to play", media = true) { progress() > 0f }
        // The neighbours' leases are fetched ahead, so the next preview is ready when it settles.
        until("the neighbours' leases") { gateway.playbackSessions().size >= 3 }

        click(R.string.save_series)
        assertEquals(SignInActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        click(R.string.clean_screen)
        until("clean mode") { !has(hasTestTag("feed_home_header")) && !has(hasTestTag("nav_Home")) && has(label(R.string.exit_clean_screen)) }
        click(R.string.exit_clean_screen)
        until("the header") { has(hasTestTag("feed_home_header")) && has(hasTestTag("nav_Home")) }
        tap(hasTestTag("feed_home_search"))
        until("search") { has(hasTestTag("search_page")) }
        back(main)
        tap(hasTestTag("player_title"))
        until("the detail") { has(hasText(context.getString(R.string.series_detail))) }
        back(main)
        click(R.string.watch_full)
        until("the watch page") { has(hasTestTag("full_drama_page")) }
        back(main)
        // The lease is renewed before it expires (the stand-in's tickets last ten minutes).
        until("the feed") { title() == first }
        val leases = gateway.playbackSessions().associate { it.id to it.expires }
        compose.mainClock.advanceTimeBy(600_000)
        until("a renewal") { gateway.playbackSessions().any { leases[it.id]?.isBefore(it.expires) == true } }

        node(hasTestTag("discover_feed")).performTouchInput { swipeUp(centerY + height * 0.3f, top + 10f) }
        until("the next preview to play", media = true) { title().let { it != null && it != first } && progress() > 0f }
        // At the preview's end the countdown runs out and the next episode opens in full.
        val (episode, total) = episodeLine()!!.filter { it.isDigit() || it == '/' }.split('/').map { it.toInt() }
        until("the next episode", media = true) { has(hasTestTag("full_drama_page")) }
        assertEquals(context.getString(R.string.episode_slash, episode + 1, total), episodeLine())
    }

    companion object {
        private lateinit var gateway: StandInGateway

        @BeforeClass
        @JvmStatic
        fun startGateway() {
            gateway = StandInGateway.start()
        }

        @AfterClass
        @JvmStatic
        fun stopGateway() = gateway.close()
    }
}
