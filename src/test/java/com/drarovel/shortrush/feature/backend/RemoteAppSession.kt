package com.drarovel.shortrush.feature.backend

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.MainActivity
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.auth.GatewayAuthRepository
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.i18n.AppLanguage
import com.drarovel.shortrush.i18n.LanguageSettings
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.gateway.StandInGateway

/**
 * One run of the app against a fresh stand-in gateway: sign in through the app's own repository
 * when a test needs an account, then start MainActivity as Android would.
 */
class RemoteAppSession : ExternalResource() {
    val context: Context get() = ApplicationProvider.getApplicationContext()
    lateinit var gateway: StandInGateway
    var scenario: ActivityScenario<MainActivity>? = null

    override fun before() {
        // A phone-sized window, so a screen's rows fit as they would on a device.
        RuntimeEnvironment.setQualifiers("w411dp-h914dp")
        forgetRuntime()
        gateway = StandInGateway.start()
    }

    override fun after() {
        scenario?.close()
        gateway.close()
        LanguageSettings.set(context, AppLanguage.English)
        forgetRuntime()
    }

    /** The stand-in's demo account; the session is saved as sign-in saves it. */
    fun signIn(email: String = "demo@shortrush.test", password: String = "demo12345") =
        GatewayAuthRepository(context).signIn(email, password).getOrThrow()

    val backend: Backend get() = GatewayRuntime.get(context).backend

    /** Watches each episode as the watch page does: takes its lease and reports a position. */
    fun watch(vararg episodes: String) = runBlocking {
        episodes.forEach {
            val lease = backend.playback.playback(it, PageName.PAGE_NAME_FULL_DRAMA)
            backend.playback.progress(lease.play_session_id, 1, 1_000, 10_000, ProgressReason.PROGRESS_REASON_HEARTBEAT)
        }
    }

    /**
     * Starts MainActivity. The compose clock moves only while a test waits, so the app's endless
     * loops (banner autoplay, spinners) never keep the UI from idling.
     */
    fun launch(compose: ComposeTestRule): ActivityScenario<MainActivity> {
        compose.mainClock.autoAdvance = false
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    /** The activity MainActivity last started, by class name. */
    fun startedActivity(): String? {
        var next: String? = null
        scenario!!.onActivity { next = shadowOf(it).nextStartedActivity?.component?.className }
        return next
    }

    fun back() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    fun string(id: Int, vararg args: Any): String = context.getString(id, *args)

    // GatewayRuntime keeps one instance per process; each test starts from a new one.
    private fun forgetRuntime() {
        GatewayRuntime::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
    }
}

internal fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, timeoutMillis: Long = 15_000) = try {
    waitUntil(timeoutMillis) { mainClock.advanceTimeByFrame(); onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
} catch (e: Throwable) {
    System.out.println("Still no ${matcher.description}; the screen shows:\n" + onAllNodes(isRoot()).let { r -> (0 until r.fetchSemanticsNodes().size).joinToString("\n") { r[it].printToString() } })
    throw e
}

internal fun ComposeTestRule.waitForTag(tag: String) = waitFor(hasTestTag(tag))

internal fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitFor(hasText(text, substring))

internal fun ComposeTestRule.waitGone(matcher: SemanticsMatcher, timeoutMillis: Long = 15_000) =
    waitUntil(timeoutMillis) { mainClock.advanceTimeByFrame(); onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }

/** The paged list of the page with this tag. */
internal fun ComposeTestRule.pagedList(page: String) =
    onAllNodes(hasScrollToIndexAction() and hasAnyAncestor(hasTestTag(page))).onFirst()

/** Swipes the page's list up until every page is in and its footer says so. */
internal fun ComposeTestRule.scrollToEnd(app: RemoteAppSession, page: String) {
    val end = hasText(app.string(R.string.loaded_all))
    repeat(8) {
        pagedList(page).performTouchInput { swipeUp() }
        if (runCatching { waitUntil(2_000) { mainClock.advanceTimeByFrame(); onAllNodes(end).fetchSemanticsNodes().isNotEmpty() } }.isSuccess) return
    }
    waitFor(end)
}

/** Waits for the node, then taps it. */
internal fun ComposeTestRule.tap(matcher: SemanticsMatcher) {
    waitFor(matcher)
    onAllNodes(matcher).onFirst().run { runCatching { performScrollTo() }; performClick() }
}

internal fun ComposeTestRule.tapTag(tag: String) = tap(hasTestTag(tag))

internal fun ComposeTestRule.tapText(text: String) = tap(hasText(text))

internal fun ComposeTestRule.tab(name: String) = tapTag("nav_$name")
