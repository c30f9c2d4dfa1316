/*
 * Exercises the Backend that GatewayRuntime builds, against one StandInGateway started for the
 * whole class: feed, home, search, library, playback, session refresh and call logging. Before
 * each test, GatewayRuntime's static current field is cleared, and each test body runs its suspend
 * calls through runBlocking. Faulty gateways delegate DramaAppGatewayClient to the real gRPC
 * client and wrap a single call with altered, which edits the reply before Backend sees it.
 * backendWith plugs such a client into a Backend that otherwise shares the runtime's client, calls
 * and config.
 */
package com.drarovel.shortrush.feature.backend

import android.util.Log
import cgzy.drama.app.v1.DramaAppGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppGatewayClient
import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.EpisodeAccess
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.feature.backend.model.RankingCategory
import com.drarovel.shortrush.feature.backend.model.RecommendedSection
import com.drarovel.shortrush.feature.backend.model.RisingPeriod
import com.drarovel.shortrush.feature.backend.model.SearchPosition
import com.drarovel.shortrush.feature.backend.model.TrendingSection
import com.drarovel.shortrush.framework.player.VideoFormat
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcException
import identity.LogoutRequest
import java.util.concurrent.atomic.AtomicInteger
import playback.RenewTicketRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import standin.gateway.StandInGateway

/** The backend APIs as GatewayRuntime builds them, against the stand-in gateway. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {
    /**
     * This is a getter, so each read calls GatewayRuntime.get again and no runtime from an earlier
     * test is held in a field.
     */
    private val runtime get() = GatewayRuntime.get(RuntimeEnvironment.getApplication())
    private val api get() = runtime.backend

    // Each test is a fresh app process, so the runtime is built anew from its Application.
    @Before
    fun freshProcess() = GatewayRuntime::class.java.getDeclaredField("current").run {
        // The field is private, so reflection opens it, and set with a null receiver writes it as
        // a static field.
        isAccessible = true
        set(null, null)
    }

    private fun signIn() = runBlocking { runtime.register("v${users.incrementAndGet()}@backend.test", "secret123", "Viewer") }

    private fun <T> inStandIn(block: suspend () -> T): T = runBlocking { block() }

    @Test
    fun discoverFeedCarriesExclusionsAndDropsUnplayableCandidates() = inStandIn {
        val first = api.content.discover(PageRequest(1, 10, ""))
        val ids = first.items.map { it.feed_item_id }
        assertEquals(10, ids.size)
        // The cursor is the comma-joined list of every id served so far, here ten ids.
        assertEquals(ids.joinToString(","), first.page!!.next_cursor)
        val second = api.content.discover(PageRequest(2, 10, first.page!!.next_cursor))
        // The second page repeats nothing from the first, and its cursor extends the first one, so
        // exclusions accumulate from page to page.
        assertTrue(second.items.isNotEmpty() && second.items.none { it.feed_item_id in ids })
        assertTrue(second.page!!.next_cursor.startsWith(first.page!!.next_cursor + ","))
        // Each feed item's id equals its drama's id, and each item carries a non-blank preview
        // episode.
        assertTrue(second.items.all { it.drama!!.drama_id == it.feed_item_id && it.preview_episode_id.isNotBlank() })

        // A candidate the gateway gives no playable episode is left out, yet stays excluded.
        val real = GrpcDramaAppGatewayClient(runtime.client)
        // Through delegation, every call except ResolveFeedEpisodes goes to the real client
        // unchanged.
        val gateway = object : DramaAppGatewayClient by real {
            // Blanking the first resolved item's episode id simulates a candidate with nothing
            // playable.
            override fun ResolveFeedEpisodes() = real.ResolveFeedEpisodes().altered { r ->
                r.copy(items = r.items.mapIndexed { i, item -> if (i == 0) item.copy(episode_id = "") else item })
            }
        }
        val page = backendWith(gateway).content.discover(PageRequest(1, 10, ""))
        // The blanked candidate is missing from items, yet the cursor still lists all ten ids, so
        // a later page will not offer it again.
        assertEquals(ids.drop(1), page.items.map { it.feed_item_id })
        assertEquals(ids.joinToString(","), page.page!!.next_cursor)
        // Nor does one whose episode the gateway leaves out get the next series' episode.
        val partial = backendWith(object : DramaAppGatewayClient by real {
            // Here the first reply entry is missing rather than blanked, so the remaining entries
            // are shifted by one position. The expected list shows that episodes are matched to
            // their own series, not taken by position.
            override fun ResolveFeedEpisodes() = real.ResolveFeedEpisodes().altered { r -> r.copy(items = r.items.drop(1)) }
        }).content.discover(PageRequest(1, 10, ""))
        assertEquals(ids.drop(1), partial.items.map { it.feed_item_id })
    }

    @Test
    fun homeBlocksAndBoardsPageLocally() = inStandIn {
        val picks = api.content.recommended(RecommendedSection.RECOMMENDED_SECTION_NEW_PICKS, PageRequest(1, 10, ""))
        // The local:2 cursor points to page 2 of the same locally sliced list. Passing it back
        // yields new items with the same total_count.
        assertEquals("local:2", picks.page!!.next_cursor)
        val more = api.content.recommended(RecommendedSection.RECOMMENDED_SECTION_NEW_PICKS, PageRequest(2, 10, "local:2"))
        assertTrue(more.items.none { it in picks.items } && more.page!!.total_count == picks.page!!.total_count)
        // Page 3 of the banner still returns six items with has_more false, so the banner is not
        // sliced the way New picks is.
        val banner = api.content.recommended(RecommendedSection.RECOMMENDED_SECTION_BANNER, PageRequest(3, 10, ""))
        assertEquals(6, banner.items.size)
        assertFalse(banner.page!!.has_more)
        assertEquals(10, api.content.trending(TrendingSection.TRENDING_SECTION_HOT, RisingPeriod.RISING_PERIOD_UNSPECIFIED, PageRequest(1, 10, "")).items.size)

        val top = api.content.rankings(RankingCategory.RANKING_CATEGORY_ALL, PageRequest(1, 10, ""))
        // Ranks run 1–10 and then 11–20, so they continue across pages instead of restarting.
        assertEquals((1..10).toList(), top.items.map { it.rank })
        val next = api.content.rankings(RankingCategory.RANKING_CATEGORY_ALL, PageRequest(2, 10, top.page!!.next_cursor))
        assertEquals((11..20).toList(), next.items.map { it.rank })
        assertTrue(api.content.trending(TrendingSection.TRENDING_SECTION_RISING, RisingPeriod.RISING_PERIOD_MONTH, PageRequest(1, 10, "")).items.isNotEmpty())
        // A key with no configured board is refused before any call.
        val unknown = runCatching { api.content.rankings(RankingCategory.RANKING_CATEGORY_UNSPECIFIED, PageRequest(1, 10, "")) }
        // The refusal is an ApiFailure carrying API_STATUS_INVALID_ARGUMENT, not a transport
        // error.
        assertEquals(ApiStatus.API_STATUS_INVALID_ARGUMENT, (unknown.exceptionOrNull() as ApiFailure).status)
    }

    @Test
    fun searchPagesAndSuggestionsSliceLocally() = inStandIn {
        // A page size of 3 yields three title matches with has_more set, and query_id echoes the
        // caller's q1.
        val first = api.search.search(" the ", SearchPosition.SEARCH_POSITION_SEARCH_INPUT, "q1", PageRequest(1, 3, ""))
        assertEquals(3, first.items.size)
        assertTrue(first.items.all { it.title.contains("the", ignoreCase = true) } && first.page!!.has_more)
        assertEquals("q1", first.query_id)
        // Following the first page's cursor gives further matches, none of them repeated from page
        // one.
        val second = api.search.search("the", SearchPosition.SEARCH_POSITION_SEARCH_INPUT, "q1", PageRequest(2, 3, first.page!!.next_cursor))
        assertTrue(second.items.isNotEmpty() && second.items.none { it in first.items })

        val suggested = api.search.suggestions(SearchPosition.SEARCH_POSITION_HOME_RECOMMENDED, PageRequest(1, 10, ""))
        // Search suggestions use the same local:2 cursor scheme as the home blocks.
        assertEquals("local:2", suggested.page!!.next_cursor)
        assertEquals(10, api.search.suggestions(SearchPosition.SEARCH_POSITION_HOME_RECOMMENDED, PageRequest(2, 10, "local:2")).items.size)
    }

    @Test
    fun favoritesWalkEveryPageAndToggle() = inStandIn {
        signIn()
        // Twelve ids, s01 to s12, which is two more than one page of ten.
        val ids = (1..12).map { "s%02d".format(it) }
        api.library.favorite(ids, true)
        // favoriteIds returns all twelve, so it reads past the first page.
        assertEquals(ids.toSet(), api.library.favoriteIds())
        val page = api.library.favorites(PageRequest(1, 10, ""))
        assertTrue(page.items.size == 10 && page.items.all { it.drama!!.is_favorited && it.favorited_at_ms > 0 })
        assertEquals(2, api.library.favorites(PageRequest(2, 10, page.page!!.next_cursor)).items.size)
        api.library.favorite(ids.take(11), false)
        // Unfavoriting the first eleven leaves only s12.
        assertEquals(setOf("s12"), api.library.favoriteIds())

        // A gateway that hands back the same cursor again is refused instead of looping.
        val real = GrpcDramaAppGatewayClient(runtime.client)
        // Restoring all twelve favorites ensures the listing has a next-page token that can be
        // repeated.
        api.library.favorite(ids, true)
        val gateway = object : DramaAppGatewayClient by real {
            var cursor: String? = null
            override fun ListFavorites() = real.ListFavorites().altered { r ->
                r.copy(next_page_token = cursor ?: r.next_page_token.also { cursor = it })
            }
        }
        // favoriteIds detects the repeated token and throws IllegalStateException instead of
        // requesting forever.
        assertTrue(runCatching { backendWith(gateway).library.favoriteIds() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun historyShowsStoredProgressAndCanBeRemoved() = inStandIn {
        signIn()
        val lease = api.playback.playback("s03-e2", PageName.PAGE_NAME_FULL_DRAMA)
        // A heartbeat at 4000 of 10000 ms for episode 2 of s03 is the progress that history must
        // show.
        api.playback.progress(lease.play_session_id, 1, 4_000, 10_000, ProgressReason.PROGRESS_REASON_HEARTBEAT)
        val row = api.library.history(PageRequest(1, 10, "")).items.single()
        assertEquals("s03", row.drama!!.drama_id)
        assertEquals(listOf("s03-e2", "2", "4000"), row.progress!!.let { listOf(it.episode_id, "${it.episode_number}", "${it.position_ms}") })
        assertTrue(row.progress!!.watched_at_ms > 0)
        // The drama detail reports the same stored episode number as the history row.
        assertEquals(2, api.playback.detail("s03").progress!!.episode_number)
        api.library.removeHistory(listOf("s03"))
        // After removal, the history list is empty.
        assertTrue(api.library.history(PageRequest(1, 10, "")).items.isEmpty())
    }

    @Test
    fun playbackLeaseIsIssuedCheckedAndRenewed() = inStandIn {
        val lease = api.playback.playback("s01-e1", PageName.PAGE_NAME_DISCOVER)
        val video = lease.video()
        // video() turns the lease into a playable item: the episode's id, a loopback http URL and
        // the MP4 format.
        assertTrue(video.id == "s01-e1" && video.url.startsWith("http://127.0.0.1:") && video.format == VideoFormat.Mp4)
        assertTrue(api.playback.hasSession(lease.play_session_id) && lease.episodeId == "s01-e1")
        val renewed = api.playback.playback("s01-e1", PageName.PAGE_NAME_DISCOVER)
        // A second request for the same episode and page renews the existing session instead of
        // opening a new one.
        assertEquals(lease.play_session_id, renewed.play_session_id)
        // A session the watch page ends while the feed renews it is replaced, not taken over.
        val real = GrpcDramaAppGatewayClient(runtime.client)
        // lateinit lets the altered RenewTicket reach the PlaybackApi it belongs to, which only
        // exists once backendWith has returned.
        lateinit var playback: PlaybackApi
        playback = backendWith(object : DramaAppGatewayClient by real {
            // The session is ended during its own renewal, simulating the watch page closing it
            // while the feed renews it.
            override fun RenewTicket() = real.RenewTicket().altered { it.also { playback.end(it.session_id) } }
        }).playback
        // Opening the episode on the full-drama page creates the session that the next renewal
        // will end.
        val ended = playback.playback("s01-e1", PageName.PAGE_NAME_FULL_DRAMA).play_session_id
        val replaced = playback.playback("s01-e1", PageName.PAGE_NAME_DISCOVER)
        // The feed receives a different session id that is still live, and the gateway records
        // that session as not ended.
        assertTrue(replaced.play_session_id != ended && playback.hasSession(replaced.play_session_id))
        assertFalse(gateway.playbackSessions().single { it.id == replaced.play_session_id }.ended)

        // s01 has ten free episodes: the eleventh is locked and gets no ticket.
        val locked = api.playback.playback("s01-e11", PageName.PAGE_NAME_FULL_DRAMA)
        // A locked episode's lease carries an empty session id.
        assertEquals("", locked.play_session_id)
        assertEquals(ApiStatus.API_STATUS_ENTITLEMENT_REQUIRED, (runCatching { locked.video() }.exceptionOrNull() as ApiFailure).status)
        val unknown = lease.copy(episode = lease.episode!!.copy(access = EpisodeAccess.EPISODE_ACCESS_UNSPECIFIED))
        // An episode whose access is unspecified is refused as unavailable rather than played.
        assertEquals(ApiStatus.API_STATUS_CONTENT_UNAVAILABLE, (runCatching { unknown.video() }.exceptionOrNull() as ApiFailure).status)
        // video() rejects a non-http scheme with IllegalArgumentException, and rejects an expiry
        // already in the past the same way.
        assertTrue(runCatching { lease.copy(media_url = "ftp://127.0.0.1/e1.wav").video() }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { lease.copy(expires_at_ms = 1).video() }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun episodesPageByFiftyAndAStaleCursorExpires() = inStandIn {
        // s05 has 120 episodes, so episode 101 sits on the third page.
        assertEquals("s05-e101", EpisodeDirectory(api.playback, "s05").id(101))
        // pt-gone is a token the gateway does not know, so the page request fails with
        // API_STATUS_PAGE_EXPIRED.
        val stale = runCatching { api.playback.episodes("s05", PageRequest(2, 50, "pt-gone")) }
        assertEquals(ApiStatus.API_STATUS_PAGE_EXPIRED, (stale.exceptionOrNull() as ApiFailure).status)
        // A cached first page whose cursor has expired: the restart reads page 1 from the gateway.
        val cache = ClickedVideoCache(RuntimeEnvironment.getApplication().cacheDir.resolve("stale"))
        val firstPage = api.playback.episodes("s05", PageRequest(1, 50, ""))
        // The genuine first page is cached under its empty cursor, with next_cursor replaced by
        // the expired token.
        cache.putEpisodePage("s05", 50, "", firstPage.copy(page = firstPage.page!!.copy(next_cursor = "pt-gone")))
        // This PlaybackApi reads episode pages from that cache instead of the runtime's.
        val playback = PlaybackApi(GrpcDramaAppGatewayClient(runtime.client), runtime.calls, api.config, { false }, cache)
        assertEquals("s05-e101", EpisodeDirectory(playback, "s05").id(101))
        // Arguments are evaluated left to right, so detail has fetched s05 before peekDetail reads
        // the already-held drama, which must match.
        assertEquals(api.playback.detail("s05").drama, api.playback.peekDetail("s05")!!.drama)
    }

    @Test
    fun leavingReportsProgressAndEndsTheSession() = inStandIn {
        signIn()
        // The SupervisorJob scope on the IO dispatcher lets RemoteStore's background work run
        // beside the blocking test body, and finally cancels it.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        try {
            val store = RemoteStore(api, scope)
            val lease = store.playbackLease("s07-e3", PageName.PAGE_NAME_FULL_DRAMA)
            val writer = ProgressWriter(store, lease.play_session_id)
            writer.save(2_000, 10_000, ProgressReason.PROGRESS_REASON_HEARTBEAT)
            // The heartbeat write is not awaited, so the test polls until the detail shows 2000
            // ms.
            eventually { api.playback.detail("s07").progress?.position_ms == 2_000L }
            store.reportProgressAndClear(lease.play_session_id, 6_000, 10_000, ProgressReason.PROGRESS_REASON_LEAVE)
            // Leaving updates the locally stored episode position to 6000 ms at once and drops the
            // cached lease.
            assertEquals(6_000L, store.episodePosition("s07-e3"))
            assertNull(store.cachedPlayback("s07-e3"))
            // The gateway ends the session: it renews it no more.
            val renew = GrpcDramaAppGatewayClient(runtime.client)
            eventually {
                // A renewal of the ended session is expected to fail with gRPC status code 9.
                // Polling is needed because the end reaches the gateway in the background.
                val refused = runCatching { runtime.calls.run(renew.RenewTicket(), RenewTicketRequest(lease.play_session_id)) }
                (refused.exceptionOrNull() as? GrpcException)?.grpcStatus?.code == 9
            }
            assertFalse(api.playback.hasSession(lease.play_session_id))
            // The stored progress keeps the leaving report of 6000 ms.
            assertEquals(6_000L, api.playback.detail("s07").progress!!.position_ms)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun browsingFallsBackToGuestWhenTheTokenIsRefused() = inStandIn {
        signIn()
        val tokens = runtime.session.tokens!!
        // The gateway revokes the token behind the app's back.
        ApiCalls { tokens.access_token }.run(runtime.auth.Logout(), LogoutRequest("shortrush", tokens.refresh_token))
        // Discover still returns a full page, so browsing carries on as a guest.
        assertEquals(10, api.content.discover(PageRequest(1, 10, "")).items.size)
        assertNull(runtime.session.tokens)
        // The refused token is cleared, and a library call then fails with gRPC status code 16.
        assertEquals(16, (runCatching { api.library.favoriteIds() }.exceptionOrNull() as GrpcException).grpcStatus.code)
    }

    @Test
    fun sessionRefreshesWithinAMinuteOfExpiryAndSignsOutWhenRefused() = inStandIn {
        signIn()
        val session = runtime.session
        // With 90 s left, more than a minute remains, so accessToken returns the stored token and
        // the very same tokens object.
        session.save(session.tokens!!.copy(expires_in = 90))
        val fresh = session.tokens!!
        assertEquals(fresh.access_token, runtime.accessToken())
        assertSame(fresh, session.tokens)

        session.save(fresh.copy(expires_in = 30))
        // With 30 s left, inside the last minute, accessToken refreshes, replaces the tokens
        // object and pushes the expiry beyond 60 s.
        val refreshed = runtime.accessToken()
        assertNotEquals(fresh.access_token, refreshed)
        assertNotSame(fresh, session.tokens)
        assertTrue(session.expiresAt - System.currentTimeMillis() > 60_000)
        // The refreshed token is accepted for the profile call, which returns the session's user.
        assertEquals(session.tokens!!.user!!.id, runtime.getProfile().id)
        // The session survives a cold start.
        assertEquals(refreshed, SecureSession(RuntimeEnvironment.getApplication()).tokens!!.access_token)

        session.save(session.tokens!!.copy(refresh_token = "rt-revoked", expires_in = 30))
        // The refresh is refused, so accessToken returns an empty string and the session signs
        // out.
        assertEquals("", runtime.accessToken())
        assertNull(session.tokens)
    }

    @Test
    fun callLogsTieEachCallsLinesTogetherAndHideSecrets() = inStandIn {
        // The failed login is the first logged call; the successful login and the profile fetch
        // are the other two.
        runCatching { runtime.login("demo@shortrush.test", "wrong-pass-1") }
        runtime.login("demo@shortrush.test", "demo12345")
        val tokens = runtime.session.tokens!!
        runtime.getProfile()
        val logs = ShadowLog.getLogsForTag(GrpcLoggingInterceptor.TAG)
        val text = logs.joinToString("\n") { it.msg }
        // No password or token text may appear in any logged line.
        listOf("wrong-pass-1", "demo12345", tokens.access_token, tokens.refresh_token).forEach { assertFalse(it, it in text) }
        // Every line, a stack trace's included, names its call; each call starts and ends once.
        val calls = logs.groupBy { Regex("^\\[#(\\d+)] ").find(it.msg)!!.groupValues[1] }.values
        assertEquals(3, calls.size)
        calls.forEach { lines ->
            assertEquals(1, lines.count { "gRPC请求开始" in it.msg })
            assertEquals(1, lines.count { "gRPC请求结束" in it.msg })
        }
        // groupBy keeps first-seen order, so the first group is the failed login, and it must hold
        // an error-level line reporting UNAUTHENTICATED.
        assertTrue(calls.first().any { it.type == Log.ERROR && "code=UNAUTHENTICATED" in it.msg })
    }

    private fun backendWith(gateway: DramaAppGatewayClient) =
        Backend(runtime.client, runtime.calls, { runtime.session.tokens != null }, api.config, gateway)

    // The stand-in's answer to one call, altered as a faulty gateway would send it.
    private fun <Q : Any, R : Any> GrpcCall<Q, R>.altered(change: suspend (R) -> R): GrpcCall<Q, R> =
        object : GrpcCall<Q, R> by this {
            // The real call runs first, and its reply then goes through change; every other
            // GrpcCall member delegates to the original.
            override suspend fun execute(request: Q): R = change(this@altered.execute(request))
        }

    private suspend fun eventually(condition: suspend () -> Boolean) {
        // This polls up to 50 times, 100 ms apart, or about five seconds in all.
        repeat(50) { if (condition()) return; delay(100) }
        // One last check makes a condition that is still false fail the test.
        assertTrue(condition())
    }

    companion object {
        /**
         * Shared across tests, so every registered email stays unique within the JVM.
         */
        private val users = AtomicInteger()
        private lateinit var gateway: StandInGateway

        @BeforeClass
        @JvmStatic
        fun startGateway() {
            // One gateway serves every test in the class and is closed after the last one.
            gateway = StandInGateway.start()
        }

        @AfterClass
        @JvmStatic
        fun stopGateway() = gateway.close()
    }
}
