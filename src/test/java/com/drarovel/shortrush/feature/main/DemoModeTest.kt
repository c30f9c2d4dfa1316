/*
 * Drives the demo-mode app under Robolectric: each test starts a DemoApp, acts on its Compose UI
 * through the empty compose rule, and checks the screens, the intents it starts and the local
 * repository's account. Sign-in runs in a separate LegalActivity host through signIn, over its own
 * LocalDevelopmentAuthRepository on the application context; the tests rely on that repository
 * sharing its account with the DemoApp's. DemoApp.resume has to follow each sign-in before the app
 * shows the new account. The library test first plays the opening episode until progress reaches
 * the "library" preferences, then starts a second DemoApp to check that history survives a restart
 * and is kept per account.
 */
package com.drarovel.shortrush.feature.main

import android.content.Context
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.R
import com.drarovel.shortrush.SignInActivity
import com.drarovel.shortrush.feature.auth.LocalDevelopmentAuthRepository
import com.drarovel.shortrush.feature.auth.SignInScreen
import com.drarovel.shortrush.feature.auth.SignInViewModel
import com.drarovel.shortrush.framework.player.VideoCache
import com.drarovel.shortrush.framework.player.VideoPlayerConfig
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.ui.design.DesignWindow
import com.drarovel.shortrush.ui.design.DramaTheme
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The jobs of the demo mode, each from the demo app's start (see DemoApp). */
@RunWith(RobolectricTestRunner::class)
class DemoModeTest {
    /**
     * The empty rule launches no activity of its own; it finds the compose content of the
     * activities the tests build themselves.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Expected texts are resolved from the same string resources, with format arguments, rather
     * than written as literals.
     */
    private fun text(id: Int, vararg args: Any) = context.getString(id, *args)

    // SignInActivity as it is in demo mode: its screen over a SignInViewModel on authRepository(),
    // which is then the local repository.
    private fun signIn(register: Boolean, email: String, nickname: String = "") {
        // A fresh view model over a new repository; its sign-in has to be visible to the DemoApp's
        // repository, which is why resume() afterwards shows the account.
        val model = SignInViewModel(LocalDevelopmentAuthRepository(context))
        val host = Robolectric.buildActivity(LegalActivity::class.java).setup()
        host.get().setContent {
            val state by model.state.collectAsState()
            // The three empty lambdas leave the screen's other callbacks doing nothing, so
            // completion is read from model.state instead.
            DramaTheme { DesignWindow { SignInScreen(state, model::onEvent, {}, {}, {}) } }
        }
        // Registering flips the auth mode before any input, and the nickname is filled only in
        // that mode.
        if (register) compose.onNodeWithTag("toggle_auth_mode").performScrollTo().performClick()
        compose.onNodeWithTag("email").performTextInput(email)
        if (register) compose.onNodeWithTag("nickname").performTextInput(nickname)
        compose.onNodeWithTag("password").performTextInput("demo12345")
        compose.onNodeWithTag("sign_in").performScrollTo().performClick()
        // Each poll idles the main looper so the work the sign-in posted runs; the wait ends when
        // state reports signedIn, and fails after 5 000 ms.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); model.state.value.signedIn }
        // The sign-in host is torn down before the test goes back to the DemoApp's screens.
        host.pause().stop().destroy()
    }

    @Test
    fun signsInAndRegistersLocallyAndSignsOut() {
        // As a guest the profile tab offers tap_to_login, and tapping the header must start
        // SignInActivity with return_to_main set, as DemoApp's onLogin does.
        val app = DemoApp()
        compose.onNodeWithTag("nav_Profile").performClick()
        compose.onNodeWithText(text(R.string.tap_to_login)).assertExists()
        compose.onNodeWithTag("profile_header").performClick()
        // Robolectric records the started intent instead of launching it; nextStartedActivity
        // takes it off that record.
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("return_to_main", false))

        signIn(register = true, email = "viewer@demo.test", nickname = "Viewer")
        // resume() sets the email state, and DemoApp's key(email) rebuilds DemoHost with the new
        // email and name.
        app.resume()
        compose.onNodeWithTag("nav_Profile").performClick()
        // The header must now carry the registered nickname before it is tapped to open the
        // account page.
        compose.onNode(hasTestTag("profile_header") and hasText("Viewer")).performClick()
        compose.onNodeWithTag("account_page").assertExists()
        compose.onNodeWithText("viewer@demo.test").assertExists()
        compose.onNodeWithTag("log_out").performClick()
        // log_out runs DemoApp's onLogout, so the repository itself must have no account
        // afterwards, not only the screen.
        assertNull(app.repository.currentEmail)
        compose.onNodeWithTag("nav_Profile").performClick()
        compose.onNodeWithText(text(R.string.tap_to_login)).assertExists()

        // Signing out forgets the nickname, so signing in again shows the email's name.
        signIn(register = false, email = "viewer@demo.test")
        app.resume()
        compose.onNodeWithTag("nav_Profile").performClick()
        // The expected "viewer" differs in case from the registered "Viewer", so this match cannot
        // come from the nickname that signing out forgot.
        compose.onNode(hasTestTag("profile_header") and hasText("viewer")).assertExists()
    }

    @Test
    fun browsesTheLocalCatalogueAndOpensADrama() {
        val app = DemoApp()
        // Back goes through the activity's OnBackPressedDispatcher, so each sub-page is closed by
        // the back handling the screens register.
        val back = { app.activity.onBackPressedDispatcher.onBackPressed() }
        // The feed opens on the first drama of DramaCatalog.all.
        compose.onNode(hasTestTag("player_title") and hasText(DramaCatalog.all[0].title)).assertExists()
        compose.onNodeWithTag("nav_Discover").performClick()
        compose.onNodeWithText(text(R.string.hidden_gems)).assertExists()
        // Several see_all links exist; the first is scrolled into view before the click.
        compose.onAllNodesWithText(text(R.string.see_all))[0].performScrollTo().performClick()
        compose.onNodeWithTag("see_all_page").assertExists()
        back()
        compose.onNodeWithText(text(R.string.tab_trending)).performClick()
        compose.onNodeWithText(text(R.string.full_board)).performClick()
        compose.onNodeWithTag("ranking_page").assertExists()
        back()
        compose.onNodeWithText(text(R.string.all_rising)).performScrollTo().performClick()
        compose.onNodeWithTag("rising_page").assertExists()
        back()
        // The search entry is found by a literal content description, not a string resource.
        compose.onNodeWithContentDescription("搜索").performClick()
        compose.onNodeWithTag("search_input").performTextInput("总裁")
        // The search result matches the typed query as a part of its title; clicking it puts that
        // drama in the player, whose title then opens the detail page.
        compose.onNodeWithText("总裁的秘密新娘").performClick()
        compose.onNode(hasTestTag("player_title") and hasText("总裁的秘密新娘")).performClick()
        compose.onNodeWithTag("drama_detail_page").assertExists()
    }

    @Test
    fun keepsTheLibraryPerAccountAcrossARestart() {
        val repository = LocalDevelopmentAuthRepository(context)
        repository.signIn("first@demo.test", "demo12345")
        val drama = DramaCatalog.all[0]
        // The feed's first episode has the plain-http demo video, played from the stand-in.
        val proxy = demoVideoProxy()
        val first = DemoApp()
        try {
            // Plays until the feed has reported progress for the first episode.
            val prefs = context.getSharedPreferences("library", Context.MODE_PRIVATE)
            for (step in 0 until 100) {
                // Progress is stored per account and drama under "email:dramaId:fraction"; the
                // loop allows up to 100 steps of 250 ms, 25 s of clock time.
                if (prefs.getFloat("first@demo.test:${drama.id}:fraction", 0f) > 0f) break
                compose.mainClock.advanceTimeBy(250)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                // The compose clock and main looper are advanced by hand, and the short real sleep
                // lets the player's own threads run between steps.
                Thread.sleep(10)
            }
        } finally {
            // Compose never idles while a video plays here, so the rest runs with nothing to play:
            // no proxy and no cached WAV.
            proxy.close()
            first.close()
            // Every cached resource is removed, so the restarted app cannot play the WAV from the
            // cache.
            runBlocking { VideoCache.get(context, VideoPlayerConfig().cacheBytes).run { keys.toList().forEach(::removeResource) } }
        }

        // The second DemoApp is the restart; what it shows from the first run can come only from
        // persisted data.
        val app = DemoApp()
        // Saving the series in view puts it under the Saved tab, which the deletion loop below
        // relies on.
        compose.onNodeWithContentDescription(text(R.string.save_series)).performClick()
        compose.onNodeWithTag("nav_Favorites").performClick()
        compose.onNodeWithText(text(R.string.tab_history)).performClick()
        // The history entry names episode 1 of the drama's episode count and today as its day.
        compose.onNodeWithText(text(R.string.episode_of_total, 1, drama.episodes)).assertExists()
        compose.onNodeWithText(AppText.today).assertExists()

        // Another account has its own library; coming back reads the first one's again.
        repository.signIn("second@demo.test", "demo12345")
        app.resume()
        compose.onNodeWithTag("nav_Favorites").performClick()
        compose.onNodeWithText(text(R.string.tab_history)).performClick()
        // The second account starts with an empty history.
        compose.onNodeWithText(text(R.string.empty_history)).assertExists()
        repository.signIn("first@demo.test", "demo12345")
        app.resume()
        compose.onNodeWithTag("nav_Favorites").performClick()
        // Saved then History: each tab is edited, the drama selected and one series deleted;
        // because History comes last, the empty_history text is checked on that tab.
        for (tab in listOf(R.string.tab_saved, R.string.tab_history)) {
            compose.onNodeWithText(text(tab)).performClick()
            compose.onNodeWithText(text(R.string.edit)).performClick()
            compose.onNodeWithText(drama.title).performScrollTo().performClick()
            compose.onNodeWithText(text(R.string.delete_n_series, 1)).performClick()
            compose.onNodeWithText(drama.title).assertDoesNotExist()
        }
        compose.onNodeWithText(text(R.string.empty_history)).assertExists()
    }
}
