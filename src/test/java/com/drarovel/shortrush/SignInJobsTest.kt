package com.drarovel.shortrush

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.feature.auth.authRepository
import com.drarovel.shortrush.feature.backend.GatewayRuntime
import cgzy.drama.app.v1.GrpcDramaAppSessionGatewayClient
import com.squareup.wire.GrpcException
import identity.GetProfileRequest
import identity.RefreshTokenRequest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.gateway.StandInGateway

/**
 * The account jobs, each through SignInActivity as MainActivity's profile tab opens it, against the
 * stand-in gateway. The screens are read and driven through their semantics, with the main looper
 * run in steps (the feed behind keeps animating, so nothing waits for idle).
 */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    // Compose runs on the rule's clock and dispatcher, advanced in steps; nothing waits for idle.
    @get:Rule val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val app = ApplicationProvider.getApplicationContext<ShortRushApp>()
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var signIn: ActivityController<SignInActivity>

    // Each test is a fresh app process, so the runtime is built anew from its Application.
    @Before
    fun freshProcess() {
        GatewayRuntime::class.java.getDeclaredField("current").run { isAccessible = true; set(null, null) }
        compose.mainClock.autoAdvance = false
    }

    // The app closes at the end of each test, as a process would.
    @After
    fun closeApp() {
        if (::signIn.isInitialized && !signIn.get().isDestroyed) signIn.pause().stop().destroy()
        if (::main.isInitialized) main.pause().stop().destroy()
        // Robolectric drops what is left on the main looper after a test; a dropped dispatch of
        // Compose's process-wide AndroidUiDispatcher.Main would stall every later composition.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun step() {
        Thread.sleep(5)
        compose.mainClock.advanceTimeBy(50)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            step()
        }
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun Activity.nodes() = roots(window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun Activity.tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun Activity.shows(text: String) =
        nodes().any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun Activity.waitForText(text: String) = waitFor(text) { shows(text) }

    private fun Activity.click(tag: String) {
        waitFor(tag) { tagged(tag) != null }
        tagged(tag)!!.config[SemanticsActions.OnClick].action!!()
        step()
    }

    private fun Activity.type(tag: String, text: String) {
        tagged(tag)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        step()
    }

    private fun Activity.field(tag: String) = tagged(tag)!!.config[SemanticsProperties.EditableText].text

    /** Starts main signed out and opens sign-in from the profile tab's header. */
    private fun openSignIn(): SignInActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().click("nav_Profile")
        main.get().click("profile_header")
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, intent.component!!.className)
        main.pause().stop()
        signIn = Robolectric.buildActivity(SignInActivity::class.java, intent).setup()
        step()
        return signIn.get()
    }

    /** Taps a provider and returns the authorize URL that the app opens in the browser. */
    private fun SignInActivity.startBrowserSignIn(tag: String): String {
        click(tag)
        var browser: Intent? = null
        waitFor("the browser") { shadowOf(this).nextStartedActivity?.also { browser = it } != null }
        assertEquals(Intent.ACTION_VIEW, browser!!.action)
        return browser!!.dataString!!
    }

    /** The browser follows a redirect: OAuthCallbackActivity gets it and forwards it to sign-in. */
    private fun deliver(redirect: String) {
        val callback = Robolectric.buildActivity(OAuthCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
        val forwarded = shadowOf(callback.get()).nextStartedActivity
        assertTrue(callback.get().isFinishing)
        callback.pause().stop().destroy()
        assertEquals(SignInActivity::class.java.name, forwarded.component!!.className)
        signIn.newIntent(forwarded)
        step()
    }

    /** Sign-in succeeded: the toast, sign-in closes back to main, and main shows the account. */
    private fun backOnMain(toast: String, email: String, name: String) {
        waitFor("sign-in to close") { signIn.get().isFinishing }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        // It returns to main rather than starting a new one.
        assertNull(shadowOf(signIn.get()).nextStartedActivity)
        signIn.pause().stop().destroy()
        main.restart().resume()
        assertEquals(email, authRepository(main.get()).currentEmail)
        // The host is rebuilt for the account on the next frame.
        step()
        main.get().click("nav_Profile")
        val header = { main.get().tagged("profile_header")?.config?.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        waitFor("the account on the profile tab: ${header()}") { header() == listOf(name.take(1).uppercase(), name, app.getString(R.string.account)) }
    }

    @Test
    fun signInWithEmail() = with(openSignIn()) {
        type("email", "demo@shortrush")
        type("password", "short")
        click("sign_in")
        assertTrue(shows("Enter a valid email address"))
        // The password rule is always shown; the error marks the field.
        assertTrue(tagged("password")!!.config.contains(SemanticsProperties.Error))

        type("email", " demo@shortrush.test ")
        type("password", "wrong-pass")
        click("sign_in")
        waitForText("Incorrect email or password.")
        assertEquals("", field("password"))

        type("password", "demo12345")
        click("sign_in")
        backOnMain("Signed in", "demo@shortrush.test", "Demo Viewer")
    }

    @Test
    fun registerWithOptionalNickname() = with(openSignIn()) {
        click("toggle_auth_mode")
        assertTrue(tagged("nickname") != null)
        type("email", "abcdefghijklmnopqrst@example.com")
        assertEquals("abcdefghijklmnopqrst@exa", field("email"))

        type("email", "demo@shortrush.test")
        type("password", "secret123")
        click("sign_in")
        waitForText("This email is already registered. Please sign in.")

        type("email", "new.viewer@example.com")
        type("password", "secret123")
        click("sign_in")
        backOnMain("Account created", "new.viewer@example.com", "new.viewer")
    }

    @Test
    fun googleBrowserSignIn() = with(openSignIn()) {
        val authorize = startBrowserSignIn("social_google")
        assertTrue(authorize, authorize.startsWith("https://google.oauth.stand-in.invalid/authorize?"))
        deliver(gateway.approveOAuth(authorize))
        backOnMain("Signed in", "google.user@oauth.test", "Google User")
    }

    @Test
    fun browserSignInRefusesAWrongStateAnErrorAndAStaleStart() = with(openSignIn()) {
        val invalid = "Sign-in expired or could not be verified. Please try again."
        val redirect = gateway.approveOAuth(startBrowserSignIn("social_facebook"))
        val state = Uri.parse(redirect).getQueryParameter("state")!!
        deliver(redirect.replace("state=$state", "state=forged"))
        waitForText(invalid)
        deliver("taktdrama://oauth/callback?error=access_denied&state=$state")
        waitForText("Sign-in was cancelled or failed.")
        // A redirect carrying both a code and an error never reaches sign-in.
        val both = Robolectric.buildActivity(OAuthCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("$redirect&error=x"))).setup()
        assertTrue(both.get().isFinishing)
        assertNull(shadowOf(both.get()).nextStartedActivity)
        both.pause().stop().destroy()

        val authorize = startBrowserSignIn("social_facebook")
        // The provider answers after the ten minutes a start stays valid.
        app.getSharedPreferences("pending_oauth", 0).edit()
            .putLong("started_at", System.currentTimeMillis() - 11 * 60_000).commit()
        deliver(gateway.approveOAuth(authorize))
        waitForText(invalid)
        assertNull(authRepository(app).currentEmail)
        assertFalse(isFinishing)
    }

    @Test
    fun withoutABrowserTheStartIsDropped() = with(openSignIn()) {
        shadowOf(app).checkActivities(true)
        click("social_google")
        waitForText("Couldn't open the browser. Please install or enable a browser.")
        assertNull(app.getSharedPreferences("pending_oauth", 0).getString("state", null))
    }

    @Test
    fun signOutFromTheAccountPage() {
        val runtime = GatewayRuntime.get(app)
        runBlocking { runtime.login("demo@shortrush.test", "demo12345") }
        val tokens = runtime.session.tokens!!
        // A cold start finds the saved account.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        with(main.get()) {
            click("nav_Profile")
            click("profile_header")
            waitFor("the account page") { tagged("account_page") != null && shows("demo@shortrush.test") }
            val signOut = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "退出当前 Gateway 账号" } }
            signOut.config[SemanticsActions.OnClick].action!!()
            step()
            assertNull(runtime.session.tokens)
            assertNull(authRepository(this).currentEmail)
        }
        // The gateway revokes the session: the access token is refused, then the refresh token.
        fun refused(call: () -> Unit) = (runCatching(call).exceptionOrNull() as? GrpcException)?.grpcStatus?.code == 16
        waitFor("the revoke") {
            refused { runBlocking { runtime.profile.GetProfile().apply { requestMetadata = mapOf("authorization" to "Bearer ${tokens.access_token}") }.execute(GetProfileRequest("shortrush", tokens.user!!.id)) } }
        }
        assertTrue(refused { runBlocking { GrpcDramaAppSessionGatewayClient(runtime.client).RefreshToken().execute(RefreshTokenRequest("shortrush", tokens.refresh_token)) } })
    }

    companion object {
        lateinit var gateway: StandInGateway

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
