/*
 * Tests the player overlay of DiscoverScreen, and FullDramaScreen's episode sheet, with the app's
 * player playing media from Assets under Robolectric, with ClockedAudioTrack as the AudioTrack
 * shadow. The compose clock does not advance by itself: step moves frames, the main looper and
 * real time together by 50 ms, and until repeats steps until its condition holds or 30 s of wall
 * time pass. show composes DiscoverScreen through showInApp, and its LaunchedEffect stores the
 * remembered controller in player after loading the video, so state() works only once that effect
 * has run. The callbacks record into clean, nextOpened and retries, and failed feeds
 * playbackFailed; closeApps after each test releases the players.
 */
package com.drarovel.shortrush.feature.main

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.ClockedAudioTrack
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.framework.player.rememberShortVideoPlayer
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.gateway.Assets
import standin.gateway.Catalogue

/** The player overlay of DiscoverScreen, playing the stand-in gateway's media with the app's player. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockedAudioTrack::class])
class PlayerOverlayTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val assets = Assets(Catalogue.load())
    /**
     * 120 episodes give the sheet's tabs 1-50, 51-100 and 101-120.
     */
    private val drama = Drama("s05", "Stand-in drama", null, "", episodes = 120)
    /**
     * Both the media id and the Assets lookup are "dramaId-eN", for example s05-e1; an episode
     * Assets lacks, such as 999, makes playback fail.
     */
    private val source = { d: Drama, episode: Int -> VideoItem("${d.id}-e$episode", assets.media("${d.id}-e$episode")) }
    private var player: ShortVideoPlayer? = null
    /**
     * Each onCleanModeChange value in the order the screen reports them.
     */
    private val clean = mutableListOf<Boolean>()
    private var nextOpened = 0
    /**
     * Compose state, so setting it recomposes the shown screen with the new playbackFailed.
     */
    private val failed = mutableStateOf(false)
    private var retries = 0

    // The loading spinner animates for ever (audio draws no first frame), so frames advance by hand.
    @Before fun clock() { compose.mainClock.autoAdvance = false }
    @After fun close() {
        // The activities, and with them their players, are destroyed before the media server is
        // closed.
        closeApps()
        assets.close()
    }

    /** Runs frames, the main looper and the player for 50 ms. */
    private fun step() {
        compose.mainClock.advanceTimeBy(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The player's threads are not driven by either fake clock, so a short real sleep gives
        // them time to run.
        Thread.sleep(2)
    }
    /**
     * frames(500) is 10 steps; any ms under 50 runs none.
     */
    private fun frames(ms: Int = 500) = repeat(ms / 50) { step() }
    private fun until(done: () -> Boolean) {
        // Measured on the wall clock, not the compose clock; check throws
        // IllegalStateException("timed out") once it passes.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            step()
        }
    }

    /** The feed's embedded DiscoverScreen with its own player, as the remote feed composes it. */
    private fun show(episode: Int = 1) = showInApp {
        val controller = rememberShortVideoPlayer()
        val video = source(drama, episode)
        // Runs once rememberShortVideoPlayer has produced a controller; player is set only after
        // the single video is loaded at index 0.
        LaunchedEffect(controller) { controller?.setVideos(listOf(video), 0, true); player = controller }
        DiscoverScreen(
            drama, saved = false, fullScreen = false, onSave = {}, onFull = {}, onSearch = {},
            initialEpisode = episode, onCleanModeChange = { clean += it }, controller = controller, onDetail = {},
            expectedMediaId = video.id, playbackFailed = failed.value, onPlaybackRetry = { retries++ },
            onOpenNextFull = { nextOpened++ },
        )
    }
    /**
     * Waits for playback with a known duration, which the seek and countdown tests compute from.
     */
    private fun showPlaying() = show().also { until { player?.state?.value?.let { it.isPlaying && it.durationMs > 0 } == true } }

    private fun state() = player!!.state.value
    /**
     * StateDescription is what tells clean mode (clean_mode) from shown controls
     * (controls_visible) on the card.
     */
    private fun mode(tag: String) = compose.onNodeWithTag(tag).fetchSemanticsNode().config[SemanticsProperties.StateDescription]
    /**
     * All Text values of the node joined into one string.
     */
    private fun SemanticsNodeInteraction.text() = fetchSemanticsNode().config[SemanticsProperties.Text].joinToString()

    @Test
    fun tapPausesAndResumesPlayback() {
        showPlaying()
        compose.onNodeWithTag("discover_card").performClick()
        until { !state().isPlaying }
        frames()
        compose.onNodeWithTag("pause_hint").assertIsDisplayed()
        compose.onNodeWithTag("discover_card").performClick()
        until { state().isPlaying }
        frames()
        compose.onNodeWithTag("pause_hint").assertDoesNotExist()
    }

    @Test
    fun holdingAFeedVideoKeepsItPlaying() {
        val fractions = mutableListOf<Float>()
        showInApp {
            CompositionLocalProvider(LocalEpisodeSource provides { _, episode -> source(drama, episode) }) {
                // Only Progress events are kept; each adds the fraction reported for the playing
                // video.
                DiscoverFeed(MainState(emptySet(), emptyList()), { if (it is MainEvent.Progress) fractions += it.fraction }, { _, _, _ -> }, {}, onDetail = { _, _ -> })
            }
        }
        until { fractions.isNotEmpty() }
        val card = compose.onAllNodesWithTag("discover_card").onFirst()
        // A down with no up holds the card; counting starts after 600 ms of holding.
        card.performTouchInput { down(center) }
        frames(600)
        val held = fractions.size
        frames(3_100)
        card.performTouchInput { up() }
        // The two reports while it is held find the video moved on.
        val (first, second) = fractions.drop(held)
        assertTrue(second > first)
    }

    @Test
    fun pinchEntersCleanModeThenZoomsPansAndPinchingInLeaves() {
        showPlaying()
        val card = compose.onNodeWithTag("discover_card")
        // Two fingers start at center ± from px horizontally and move to center ± to; from < to
        // spreads them, from > to pinches in.
        fun pinch(from: Float, to: Float) = card.performTouchInput {
            pinch(center - Offset(from, 0f), center - Offset(to, 0f), center + Offset(from, 0f), center + Offset(to, 0f))
        }.also { frames() }
        val transform = { compose.onNodeWithTag("video_transform").fetchSemanticsNode().config }
        // The first spread enters clean mode at scale 1; only the second, 40 to 80, zooms, to a
        // scale between 1.5 and 3.
        pinch(40f, 120f)
        assertEquals(context.getString(R.string.clean_mode), mode("discover_card"))
        assertEquals(1f, transform()[VideoScaleKey])
        pinch(40f, 80f)
        val scale = transform()[VideoScaleKey]
        assertTrue(scale in 1.5f..3f)
        card.performTouchInput { swipe(center, center + Offset(0f, 200f)) }
        frames()
        val offset = transform()[VideoOffsetKey]
        // A pan moves the picture but never past the overflow of the zoomed picture.
        val bounds = compose.onNodeWithTag("video_transform").fetchSemanticsNode().size
        // At scale s the picture overflows its height by height × (s − 1), half on each side; a
        // height of 1 000 at scale 2 allows at most 500.
        assertTrue(offset.y > 0f && offset.y <= bounds.height * (scale - 1f) / 2f)
        pinch(120f, 20f)
        assertEquals(context.getString(R.string.controls_visible), mode("discover_card"))
        assertEquals(1f, transform()[VideoScaleKey])
        // false at the start, true on entering clean mode, false on leaving it.
        assertEquals(listOf(false, true, false), clean)
    }

    @Test
    fun draggingTheProgressBarShowsTheClockAndSeeksOnRelease() {
        showPlaying()
        // Paused, the position stays where the seek puts it however long the steps take; the
        // frames draw the bar from the player's state before it is touched.
        player!!.pause()
        frames()
        val bar = compose.onNodeWithTag("discover_progress")
        bar.performTouchInput { down(centerLeft) }
        frames()
        bar.performTouchInput { moveTo(center) }
        frames()
        val slider = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and hasParent(hasTestTag("discover_progress")))
        // The slider's current fraction times the 10 000 ms duration, which seek_duration shows as
        // "00:10"; a fraction of 0.5 gives 5 000 ms.
        val targetMs = (slider.fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current * 10_000).toLong()
        assertTrue(targetMs in 3_000..6_000)
        assertEquals(formatPlaybackClock(targetMs), compose.onNodeWithTag("seek_position").text())
        assertEquals("00:10", compose.onNodeWithTag("seek_duration").text())
        bar.performTouchInput { up() }
        frames()
        // Release hides the seek clock and hands the position to the player.
        compose.onNodeWithTag("seek_time").assertDoesNotExist()
        until { state().positionMs >= targetMs }
        // Reaching the target but staying under target + 2 000 shows the seek landed there rather
        // than playback running on from the start.
        assertTrue(state().positionMs < targetMs + 2_000)
    }

    @Test
    fun countdownNamesTheSecondsLeftThenOpensTheNextEpisodeOnce() {
        showPlaying()
        // 6 500 of 10 000 ms leaves 3 500, inside the countdown window, so the label must name 1
        // to 4 seconds.
        player!!.seekTo(6_500)
        until { compose.onAllNodesWithTag("discover_next_countdown").fetchSemanticsNodes().isNotEmpty() }
        val seconds = (1..4).map { context.getString(R.string.next_episode_in, it) }
        assertTrue(compose.onNodeWithTag("discover_next_countdown").text() in seconds)
        until { state().ended }
        until { nextOpened > 0 }
        // A further second without a second call shows the next episode is opened once.
        frames(1_000)
        assertEquals(1, nextOpened)
    }

    @Test
    fun cleanButtonHidesTheOverlayAndBackBringsItBack() {
        val host = showPlaying()
        compose.onNodeWithTag("player_title").assertIsDisplayed()
        compose.onNodeWithTag("clean_button").performClick()
        frames()
        assertEquals(context.getString(R.string.clean_mode), mode("discover_card"))
        compose.onNodeWithTag("player_title").assertDoesNotExist()
        compose.onNodeWithTag("playback_bottom_bar").assertIsDisplayed()
        // Back through the host's dispatcher leaves clean mode, which is the third value recorded
        // in clean.
        host.onBackPressedDispatcher.onBackPressed()
        frames()
        assertEquals(context.getString(R.string.controls_visible), mode("discover_card"))
        compose.onNodeWithTag("player_title").assertIsDisplayed()
        assertEquals(listOf(false, true, false), clean)
    }

    @Test
    fun playbackErrorsShowRetryWhichGoesToTheParentWhenItsLoadFailed() {
        show(episode = 999) // the stand-in gateway has no such media
        // Waits for the player to report an error code.
        until { player?.state?.value?.errorCode != null }
        frames()
        compose.onNodeWithText(context.getString(R.string.connection_failed)).assertIsDisplayed()
        compose.onNodeWithTag("video_loading").assertDoesNotExist()
        // Retry goes to the parent's onPlaybackRetry only once playbackFailed is true, counted in
        // retries.
        failed.value = true
        frames()
        compose.onNodeWithText(context.getString(R.string.retry)).performClick()
        assertEquals(1, retries)
    }

    @Test
    fun episodeSheetPicksAnEpisodeFromItsRangeTab() {
        showInApp {
            CompositionLocalProvider(LocalEpisodeSource provides source) {
                FullDramaScreen(drama, false, {}, {}, {}, initialEpisode = 1, onProgress = { _, _ -> }, onDetail = {})
            }
        }
        // The button appears only after FullDramaScreen has set up its player, so it is polled
        // for.
        until { compose.onAllNodesWithTag("episodes_button").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("episodes_button").performClick()
        frames()
        compose.onNodeWithTag("episodes_sheet").assertIsDisplayed()
        compose.onNodeWithTag("episode_1").assertIsDisplayed()
        // The third tab, named by episodeRanges(120), replaces episode 1 with 101 to 120.
        compose.onNodeWithText("101-120").performClick()
        frames()
        compose.onNodeWithTag("episode_1").assertDoesNotExist()
        compose.onNodeWithTag("episode_110").performClick()
        until { compose.onAllNodesWithTag("episodes_sheet").fetchSemanticsNodes().isEmpty() }
        val label = context.getString(R.string.episode_slash, 110, 120)
        // The count label changes once episode 110 is loaded, so it is polled until some
        // player_episode_count node shows 110 of 120.
        until { compose.onAllNodesWithTag("player_episode_count").fetchSemanticsNodes().any { n -> label in n.config[SemanticsProperties.Text].joinToString() } }
    }
}
