/*
 * Drives MainActivity through its Compose semantics tree against a new gateway for each test.
 * RemoteAppSession starts that gateway and resets the runtime before the compose rule wraps the
 * test. Each test calls app.launch before any compose lookup. Signing in, seeding watch history
 * and similar setup happen before launch, so the first screen already reflects them. Tests mix UI
 * steps (tab, tapTag, waitFor) with direct checks on Robolectric shadows (toasts, started
 * activities) and on the gateway through GatewayRuntime.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.R
import com.drarovel.shortrush.SignInActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.gateway.StandInGateway

/** The main screen's jobs, each from MainActivity against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class RemoteAppTest {
    /**
     * Order 0 makes this the outer rule. Its before() runs ahead of the compose rule's setup, and
     * its after() closes the scenario and the gateway only once the compose rule is done.
     */
    @get:Rule(order = 0) val app = RemoteAppSession()
    // Effects run on the test thread, as the app's main-thread code expects.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule(order = 1) val compose = createEmptyComposeRule(StandardTestDispatcher())

    /**
     * Replaces the field's whole text rather than appending to it. Passing "" empties the query,
     * which is how the search test gets back to the history entries.
     */
    private fun input(text: String) {
        compose.onNodeWithTag("search_input").performTextReplacement(text)
    }

    @Test
    fun tabsSwitchAndBackPopsThenReturnsHomeThenAsksBeforeLeaving() {
        app.launch(compose)
        compose.tab("Discover")
        compose.waitForTag("remote_home")
        compose.tab("Profile")
        compose.waitForTag("profile_page")
        // Back from a tab lands on the Home feed, not on Discover, which was the tab opened before
        // Profile.
        app.back()
        compose.waitForTag("feed_home_header")
        compose.onNodeWithTag("profile_page").assertDoesNotExist()
        compose.tapTag("feed_home_search")
        compose.waitForTag("search_page")
        // The search page covers the bottom bar, so the nav tab nodes are absent while it is open.
        compose.onNodeWithTag("nav_Home").assertDoesNotExist()
        app.back()
        compose.waitForTag("nav_Home")
        compose.onNodeWithTag("search_page").assertDoesNotExist()
        // With nothing left to pop on Home, the first Back only raises the toast and leaves the
        // activity running. The second Back finishes the activity.
        app.back()
        assertEquals(app.string(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        app.scenario!!.onActivity { assertFalse(it.isFinishing) }
        app.back()
        app.scenario!!.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun discoverHomeShowsBlocksListsRankingsAndOpensASeries() {
        app.launch(compose)
        compose.tab("Discover")
        // Banner, new picks and hidden gems come from the gateway's home feed.
        compose.waitForTag("home_carousel")
        compose.waitForText(app.string(R.string.hidden_gems))
        compose.tapText(app.string(R.string.see_all))
        compose.waitForTag("see_all_page")
        // Swipes up to 8 times, waiting up to 2 seconds after each swipe for the loaded-all
        // footer, then waits the full timeout once more.
        compose.scrollToEnd(app, "see_all_page")
        // The home block's items carry no episode count, so none is shown.
        compose.onAllNodes(hasText(app.string(R.string.n_episodes, 0))).assertCountEquals(0)
        app.back()
        compose.tapTag("home_trending_tab")
        compose.tapText(app.string(R.string.full_board))
        compose.waitForTag("ranking_page")
        // Switches the board to another option before paging, so scrollToEnd runs over that
        // option's list.
        compose.tapTag("rank_option_3")
        compose.scrollToEnd(app, "ranking_page")
        app.back()
        // Back from the ranking page returns to the trending tab, where the rising link is still
        // shown.
        compose.tapText(app.string(R.string.all_rising))
        compose.waitForTag("rising_page")
        compose.tapText(app.string(R.string.period_month))
        compose.scrollToEnd(app, "rising_page")
        app.back()
        // A hot pick opens its watch page.
        compose.tapText("The Heiress Returns")
        compose.waitForTag("player_search")
    }

    @Test
    fun discoverHomeShowsTheFailureThenLoadsOnRetry() {
        // Closing the gateway before launch makes the first home load fail. Assigning the newly
        // started gateway to app.gateway lets the session's after() close it too.
        app.gateway.close()
        app.launch(compose)
        compose.tab("Discover")
        compose.waitForText(app.string(R.string.retry))
        compose.onNodeWithTag("home_carousel").assertDoesNotExist()
        app.gateway = StandInGateway.start()
        compose.tapText(app.string(R.string.retry))
        compose.waitForTag("home_carousel")
    }

    @Test
    fun searchSuggestsFindsKeepsHistoryAndOpensAResult() {
        app.launch(compose)
        compose.tapTag("feed_home_search")
        // Before typing: the gateway's suggestions, best rated first.
        compose.waitForText("Letters to Nobody")
        input("Heiress")
        compose.waitForText("The Heiress Returns")
        // Submitting records "Heiress" in the search history, which the delete_history_Heiress tap
        // below depends on.
        compose.tapTag("submit_search")
        // A query that matches no series, so the empty-result text shows.
        input("zzzz")
        compose.waitForText(app.string(R.string.search_empty))
        // An empty field shows the history list again in place of results.
        input("")
        compose.tapTag("delete_history_Heiress")
        compose.waitForText(app.string(R.string.search_history_empty))
        input("Prince")
        compose.tapTag("submit_search")
        input("")
        // "Prince" appears as a history keyword only because it was submitted first.
        compose.waitForTag("history_keyword_Prince")
        compose.tapTag("clear_search_history")
        compose.waitForText(app.string(R.string.search_history_empty))
        // Typing again after the history was cleared still yields results; tapping one opens the
        // watch page, found by its player_search tag.
        input("Heiress")
        compose.tapText("The Heiress Returns")
        compose.waitForTag("player_search")
    }

    @Test
    fun profileTellsGuestFromMemberAndOpensAccountPremiumAboutAndLanguage() {
        app.launch(compose)
        compose.tab("Profile")
        compose.waitForText(app.string(R.string.tap_to_login))
        compose.onNodeWithTag("watch_count").assertDoesNotExist()
        compose.tapTag("profile_header")
        assertEquals(SignInActivity::class.java.name, app.startedActivity())
        // The guest scenario is closed so that the member run starts a fresh MainActivity after
        // signing in and watching one episode.
        app.scenario!!.close()

        app.signIn()
        app.watch("s02-e1")
        app.launch(compose)
        compose.tab("Profile")
        compose.waitForText("Demo Viewer")
        // The count is 1 because app.watch reported a single episode, s02-e1.
        compose.waitFor(hasTestTag("watch_count") and hasAnyDescendant(hasText("1")))
        compose.tapTag("profile_header")
        compose.waitForTag("account_page")
        app.back()
        compose.tapTag("view_premium")
        compose.waitForTag("premium_page")
        app.back()
        compose.tapTag("about_entry")
        compose.waitForTag("about_page")
        app.back()
        compose.tapTag("language_zh-CN")
        // Switching language changes the screen's text at once. The session's after() resets the
        // language to English whatever state the test ends in.
        compose.waitForText("我的")
        compose.tapTag("language_en")
        compose.waitForText("Profile")
    }

    @Test
    fun accountLoadsSavesTheNicknameToTheGatewayAndSignsOut() {
        app.signIn()
        app.launch(compose)
        compose.tab("Profile")
        compose.waitForText("Demo Viewer")
        compose.tapTag("profile_header")
        compose.waitForText("demo@shortrush.test")
        compose.onNodeWithTag("account_nickname").performTextReplacement("Night Owl")
        // The account page's buttons are matched by their literal Chinese labels, not by string
        // resources, so these steps must follow that exact wording.
        compose.tapText("保存")
        compose.waitForTag("profile_page")
        compose.waitForText("Night Owl")
        // Reads the profile back from the gateway, proving the nickname was saved remotely and not
        // only shown locally.
        assertEquals("Night Owl", runBlocking { GatewayRuntime.get(app.context).getProfile().nickname })
        compose.tapTag("profile_header")
        compose.waitForText("demo@shortrush.test")
        // No wait is needed before the next step, because tab() itself waits for the nav node of
        // the rebuilt screen.
        compose.tapText("退出当前 Gateway 账号")
        // Signing out rebuilds the main screen for a guest.
        compose.tab("Profile")
        compose.waitForText(app.string(R.string.tap_to_login))
    }

    @Test
    fun premiumOnlySaysUnavailableAndAboutOpensTheLegalPages() {
        app.launch(compose)
        compose.tab("Profile")
        compose.tapTag("view_premium")
        compose.waitForText(app.string(R.string.plan_yearly))
        compose.tapText(app.string(R.string.subscribe))
        // The toast is read right after the tap, so the unavailable message is raised without any
        // wait. It confirms subscribing goes no further.
        assertEquals(app.string(R.string.premium_unavailable), ShadowToast.getTextOfLatestToast())
        app.back()
        compose.tapTag("about_entry")
        // With an empty argument the formatted label lacks the version. Substring matching then
        // finds it inside whatever the build's version line reads.
        compose.waitForText(app.string(R.string.app_version, ""), substring = true)
        compose.tapTag("terms_entry")
        // startedActivity reads the intent MainActivity launched, which shows the terms entry
        // hands off to LegalActivity.
        assertEquals(LegalActivity::class.java.name, app.startedActivity())
    }
}
