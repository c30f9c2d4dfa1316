package com.drarovel.shortrush.feature.backend

import android.content.Context
import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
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
import com.drarovel.shortrush.feature.backend.model.PageRequest
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.android.controller.ActivityController
import standin.gateway.Catalogue
import standin.gateway.StandInGateway

/**
 * The playback jobs, each run from MainActivity against the stand-in gateway, whose
 * media is a silent PCM WAV that the player needs no decoder for.
 */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockedAudioTrack::class])
class PlaybackTest {
    // Effects resume on the test thread: a network reply is not run on OkHttp's thread.
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun freshProcess() {
        GatewayRuntime::class.java.getDeclaredField("current").run { isAccessible = true; set(null, null) }
        compose.mainClock.autoAdvance = false
    }

    // The compose clock drives effects (leases, heartbeats, animations); the device clock, which
    // the player's audio output follows, moves only in steps that let the media play.
    private fun step(media: Boolean = false) {
        compose.mainClock.advanceTimeBy(100)
        if (media) shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS) else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }

    private fun until(what: String, media: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what (${title()} ${episodeLine()} ${progress()})" }
            step(media)
        }
    }

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it; until("the feed") { title() != null } }

    // Destroying releases the players; Robolectric then drops what is left on the main looper, and
    // a dropped dispatch of Compose's process-wide AndroidUiDispatcher.Main would stall every later
    // composition in this JVM, so the looper is run dry first.
    @After
    fun close() {
        launched.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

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
    private fun tap(matcher: SemanticsMatcher, where: SemanticsMatcher = shown) {
        until("$matcher") { compose.onAllNodes(matcher and hasClickAction() and where).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(matcher and hasClickAction() and where).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun label(id: Int) = hasContentDescription(context.getString(id)) and hasClickAction()

    private fun click(id: Int) = tap(label(id))

    private fun title(): String? = nodes(hasTestTag("player_title")).singleOrNull()?.config?.get(SemanticsProperties.Text)?.joinToString()

    private fun episodeLine(): String? = nodes(hasTestTag("player_episode_count")).singleOrNull()?.config?.get(SemanticsProperties.Text)?.joinToString()

    // The played fraction of the card on screen.
    private fun progress(): Float = nodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and hasAnyAncestor(hasTestTag("discover_progress") or hasTestTag("full_progress")))
        .singleOrNull()?.config?.get(SemanticsProperties.ProgressBarRangeInfo)?.current ?: 0f

    private fun episode(line: String? = episodeLine()) = line!!.filter { it.isDigit() || it == '/' }.split('/').map { it.toInt() }

    private fun swipeUp(tag: String) = node(hasTestTag(tag)).performTouchInput { swipeUp(centerY + height * 0.3f, top + 10f) }

    private fun signIn() = runBlocking { GatewayRuntime.get(context).register("viewer${users.incrementAndGet()}@playback.test", "secret123", "Viewer") }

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
        until("the feed") { !has(hasTestTag("full_drama_page")) && title() == first }
        swipeUp("discover_feed")
        until("the next preview to play", media = true) { title().let { it != null && it != first } && progress() > 0f }
        // At the preview's end the countdown runs out and the next episode opens in full.
        val (number, total) = episode()
        until("the countdown", media = true) { has(hasTestTag("discover_next_countdown")) }
        until("the next episode", media = true) { has(hasTestTag("full_drama_page")) }
        assertEquals(context.getString(R.string.episode_slash, number + 1, total), episodeLine())
    }

    @Test
    fun detailShowsTheSeriesContinuesWatchingAndSavesIt() {
        signIn()
        val main = launch()
        val title = title()!!
        val (number, total) = episode()
        until("the preview to play", media = true) { progress() > 0.2f }
        tap(hasTestTag("player_title"))
        until("the detail") { has(hasText(context.getString(R.string.episode_count, total))) && has(hasText(title)) }
        // Fifty episodes a range: the second tab pages the grid on to its episodes.
        tap(hasText("51-$total"))
        until("episode 51") { has(hasText("51") and hasClickAction()) }
        // Continue watching resumes the previewed episode where the preview stopped.
        tap(hasText(context.getString(R.string.continue_watching, number)))
        until("the watch page") { has(hasTestTag("full_drama_page")) && progress() > 0f }
        assertTrue(progress() > 0.2f)
        back(main)
        click(R.string.save_series)
        until("the notice") { has(hasText(context.getString(R.string.favorite_added))) }
        tap(hasTestTag("favorite_view"))
        until("the favorites") { has(hasTestTag("library_page")) && has(hasText(title)) }
    }

    @Test
    fun watchPagePagesRenewsJumpsAndPlaysOnlyInTheForeground() {
        val main = launch()
        click(R.string.watch_full)
        until("the watch page", media = true) { has(hasTestTag("full_drama_page")) && progress() > 0f }
        val (number, total) = episode()
        fun at(episode: Int) = episodeLine() == context.getString(R.string.episode_slash, episode, total)
        swipeUp("full_drama_page")
        until("the next episode to play", media = true) { at(number + 1) && progress() > 0f }
        tap(hasTestTag("episodes_button"))
        until("the episode sheet") { has(hasTestTag("episodes_sheet")) }
        // With the sheet open the episode holds still, and its lease is renewed before it expires
        // (the stand-in's tickets last ten minutes).
        val leases = gateway.playbackSessions().associate { it.id to it.expires }
        compose.mainClock.advanceTimeBy(600_000)
        until("a renewal") { gateway.playbackSessions().any { leases[it.id]?.isBefore(it.expires) == true } }
        // The sheet opens half way on this small screen; its grid reaches below the fold.
        tap(hasText("5"), hasAnyAncestor(hasTestTag("episodes_sheet")))
        until("episode 5 to play", media = true) { !has(hasTestTag("episodes_sheet")) && at(5) && progress() > 0f }
        // An episode picked on the detail moves the open watch page, so one back leads to the feed.
        tap(hasTestTag("player_title"))
        until("the detail") { has(hasText(context.getString(R.string.series_detail))) }
        tap(hasText("3") and hasClickAction())
        until("episode 3 to play", media = true) { has(hasTestTag("full_drama_page")) && at(3) && progress() > 0f }
        val stopped = progress()
        main.pause().stop()
        repeat(20) { step(media = true) }
        main.start().resume()
        val started = progress()
        assertTrue(started < stopped + 0.05f)
        until("playback again", media = true) { progress() > started }
        back(main)
        until("the feed") { has(hasTestTag("discover_feed")) && !has(hasTestTag("full_drama_page")) }
    }

    @Test
    fun progressIsReportedWhilePlayingAndOnLeavingThenShowsInHistory() {
        signIn()
        val earlier = gateway.playbackSessions().map { it.id }.toSet()
        val main = launch()
        val api = GatewayRuntime.get(context).backend
        // The feed takes its neighbours' tickets ahead; only what is watched goes to History.
        until("the neighbours' leases") { gateway.playbackSessions().count { it.id !in earlier } >= 3 }
        click(R.string.watch_full)
        until("the watch page", media = true) { has(hasTestTag("full_drama_page")) && progress() > 0.2f }
        val title = title()!!
        val series = Catalogue.load().series.values.single { it.title == title }
        fun session(number: Int) = gateway.playbackSessions().filter { it.episodeId == series.episodeId(number) }.maxBy { it.expires }
        fun stored() = runBlocking { api.playback.detail(series.id) }.progress
        val (number) = episode()
        val first = session(number)
        // A heartbeat every 15 s of playing.
        compose.mainClock.advanceTimeBy(15_000)
        until("a heartbeat") { (stored()?.position_ms ?: 0) >= 2_000 }
        // Changing episode reports once more and ends the session; so does leaving (here for the
        // detail: back on the feed its preview would start the series' first episode again).
        swipeUp("full_drama_page")
        until("the next episode to play", media = true) { episode()[0] == number + 1 && progress() > 0f }
        until("the first session's end") { gateway.playbackSessions().single { it.id == first.id }.ended }
        val second = session(number + 1)
        tap(hasTestTag("player_title"))
        until("the second session's end") { gateway.playbackSessions().single { it.id == second.id }.ended }
        assertEquals(series.episodeId(number + 1), stored()!!.episode_id)
        // History holds the watched series at its episode, and none that was only prefetched.
        val history = runBlocking { api.library.history(PageRequest(1, 10, "")) }.items
        assertEquals(listOf(series.id to number + 1), history.map { it.drama!!.drama_id to it.progress!!.episode_number })
        back(main)
        until("the watch page") { has(hasTestTag("full_drama_page")) }
        back(main)
        tap(hasTestTag("nav_Favorites"))
        tap(hasText(context.getString(R.string.tab_history)))
        until("the history") { has(hasText(title)) }
    }

    companion object {
        private lateinit var gateway: StandInGateway
        private val users = AtomicInteger()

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

/**
 * The device's audio output: Robolectric's track counts every frame written as played at once;
 * this one plays them at the pace of the device clock while the track is playing.
 */
@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var played = 0L
    private var mark = -1L

    @Implementation
    override fun play() {
        super.play()
        mark = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun flush() {
        super.flush()
        played = 0
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val written = super.getPlaybackHeadPosition().toLong()
        val now = SystemClock.uptimeMillis()
        if (mark >= 0) played = minOf(written, played + (now - mark) * track.sampleRate / 1000)
        mark = if (track.playState == AudioTrack.PLAYSTATE_PLAYING) now else -1
        return played.toInt()
    }
}
