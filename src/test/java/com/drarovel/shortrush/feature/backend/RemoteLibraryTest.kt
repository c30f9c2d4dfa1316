/*
 * Covers the Favorites tab (saved and history lists) and Home's saved grid. Each signed-in test
 * seeds the library through app.backend before launch, drives the UI, then reads the library back
 * through the same backend to check what the gateway holds. Beyond paging, the tests exercise
 * pull-to-refresh, a removal that fails while the gateway is down, and a tab choice that must
 * survive recreation.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import com.drarovel.shortrush.R
import com.drarovel.shortrush.SignInActivity
import com.drarovel.shortrush.feature.backend.model.PageRequest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The library tab and the home favorites grid, from MainActivity against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class RemoteLibraryTest {
    @get:Rule(order = 0) val app = RemoteAppSession()
    // Effects run on the test thread, as the app's main-thread code expects.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule(order = 1) val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Test
    fun signedOutLibraryAndHomeFavoritesInviteSignIn() {
        app.launch(compose)
        compose.tab("Favorites")
        compose.waitForTag("guest_library")
        compose.tapText(app.string(R.string.tap_to_sign_in))
        assertEquals(SignInActivity::class.java.name, app.startedActivity())
        compose.tab("Home")
        compose.tapTag("home_saved_tab")
        compose.waitForText(app.string(R.string.sign_in_for_home_favorites))
        // Robolectric's nextStartedActivity removes the intent it returns. This assertion
        // therefore sees the second sign-in launch, not the one from the Favorites tab.
        compose.tapText(app.string(R.string.tap_to_sign_in))
        assertEquals(SignInActivity::class.java.name, app.startedActivity())
    }

    @Test
    fun savedAndHistoryPageInRefreshAndOpenASeries() {
        app.signIn()
        // Saves 25 series in one call. "s%02d" turns 1..25 into s01 through s25, so s25 shows
        // first and s01 only after paging to the end.
        runBlocking { app.backend.library.favorite((1..25).map { "s%02d".format(it) }, true) }
        app.watch("s07-e1")
        app.launch(compose)
        compose.tab("Favorites")
        compose.waitForTag("favorite_s25")
        compose.scrollToEnd(app, "library_page")
        compose.waitForTag("favorite_s01")
        // A series saved elsewhere shows after a pull to refresh.
        runBlocking { app.backend.library.favorite(listOf("s26"), true) }
        // The pull refreshes only from the top of the list, so it scrolls back to index 0 first.
        compose.pagedList("library_page").performScrollToIndex(0)
        compose.waitForTag("favorite_s25")
        // The pull moves in steps, giving the indicator's animation a frame after each.
        val list = compose.pagedList("library_page")
        list.performTouchInput { down(Offset(centerX, top + 50f)) }
        // Thirty moves of 20 px drag the pointer 600 px down from 50 px below the list's top.
        repeat(30) { list.performTouchInput { moveBy(Offset(0f, 20f)) }; compose.mainClock.advanceTimeByFrame() }
        list.performTouchInput { up() }
        compose.waitForTag("favorite_s26")
        compose.tapText(app.string(R.string.tab_history))
        // This history entry comes from app.watch("s07-e1") above.
        compose.tapText("Code of the Dragon")
        compose.waitForTag("player_search")
    }

    @Test
    fun aFailedRemovalKeepsTheListAndTheSelection() {
        app.signIn()
        runBlocking { app.backend.library.favorite(listOf("s01"), true) }
        app.launch(compose)
        compose.tab("Favorites")
        compose.tapText(app.string(R.string.edit))
        compose.tapTag("favorite_s01")
        // Closing the gateway after selecting makes the removal call fail.
        app.gateway.close()
        compose.tapText(app.string(R.string.delete_n_series, 1))
        // Any toast counts as the sign that the removal finished and failed.
        compose.waitUntil(15_000) { compose.mainClock.advanceTimeByFrame(); ShadowToast.getTextOfLatestToast() != null }
        // The delete button still reads one series, so the selection was kept.
        compose.waitForText(app.string(R.string.delete_n_series, 1))
        compose.waitForTag("favorite_s01")
    }

    @Test
    fun editModeRemovesSelectedSavedAndHistoryAndFollowsToggles() {
        app.signIn()
        runBlocking { app.backend.library.favorite(listOf("s01", "s02", "s03"), true) }
        app.watch("s04-e1", "s05-e1")
        app.launch(compose)
        compose.tab("Favorites")
        compose.waitForTag("favorite_s01")
        compose.tapText(app.string(R.string.edit))
        compose.tapTag("favorite_s01")
        compose.waitForText(app.string(R.string.delete_n_series, 1))
        // Select all raises the count from 1 to the 3 saved series.
        compose.tapText(app.string(R.string.select_all))
        compose.tapText(app.string(R.string.delete_n_series, 3))
        compose.waitGone(hasTestTag("favorite_s01"))
        assertEquals(emptySet<String>(), runBlocking { app.backend.library.favoriteIds() })

        compose.tapText(app.string(R.string.tab_history))
        // This title belongs to s04, since removing it below leaves s05 but not s04 in the
        // history.
        compose.waitForText("Kitchen of Second Chances")
        // The tab shown survives the activity's recreation, as on a rotation.
        app.scenario!!.recreate()
        compose.waitForText("Kitchen of Second Chances")
        compose.tapText(app.string(R.string.edit))
        compose.tapText("Kitchen of Second Chances")
        compose.tapText(app.string(R.string.delete_n_series, 1))
        compose.waitGone(hasText("Kitchen of Second Chances"))
        // A page of 10 is enough to hold both watched series.
        val left = runBlocking { app.backend.library.history(PageRequest(1, 10)).items.mapNotNull { it.drama?.drama_id } }
        assertTrue("s05" in left && "s04" !in left)

        // Saving on the watch page bumps the store's revision, and the saved tab follows.
        compose.tapText("The Silent Prince")
        // The save control is found by its content description, which flips to the unsave text
        // once the save succeeds.
        compose.tap(hasContentDescription(app.string(R.string.save_series)))
        compose.waitFor(hasContentDescription(app.string(R.string.unsave_series)))
        app.back()
        compose.tapText(app.string(R.string.tab_saved))
        compose.waitForTag("favorite_s05")
    }
}
