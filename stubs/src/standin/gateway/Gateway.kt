// A stand-in for the gateway the app talks to, not the real one: the RPCs the app calls, answered
// from the catalogue and the state kept here (accounts, tokens, browser sign-ins, favorites,
// history, progress, playback sessions). Every call runs under one lock (StandInGateway).
package standin.gateway

import common.Empty
import discovery.GetHomeFeedResponse
import discovery.GetRecommendationsResponse
import discovery.GetSwipeCandidatesResponse
import discovery.HomeFeedBlock
import discovery.ListRankBoardResponse
import discovery.RankBoardItem
import discovery.SearchHit
import discovery.SearchResponse
import drama.DramaMutateOk
import drama.EpisodeSummary
import drama.FavoriteItem
import drama.FeedEpisodeItem
import drama.HistoryItem
import drama.ListEpisodesResponse
import drama.ListFavoritesResponse
import drama.ListHistoryResponse
import drama.PaywallRule
import drama.PlaybackGate
import drama.ProgressItem
import drama.ResolveFeedEpisodesResponse
import drama.SeriesDetail
import drama.SeriesSummary
import identity.OAuthProvider
import identity.ProfileGender
import identity.StartOAuthResponse
import identity.TokenResponse
import identity.UserInfo
import io.grpc.Status.Code
import java.net.URI
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.UUID
import playback.MediaManifest
import playback.PlaybackMirror
import playback.PlaybackTicket
import playback.PlaybackVariant
import standin.gateway.StandInGateway.Companion.auth
import standin.gateway.StandInGateway.Companion.drama
import standin.gateway.StandInGateway.Companion.profile
import standin.gateway.StandInGateway.Companion.session

private const val APP_CODE = "shortrush"
private val ACCESS_TTL: Duration = Duration.ofHours(2)
private val TICKET_TTL: Duration = Duration.ofMinutes(10)

private class Account(val id: String, val email: String, var password: String, var nickname: String) {
    val created: Instant = Instant.now()
    var avatar = ""
    var gender = ProfileGender.PROFILE_GENDER_UNKNOWN
    var birthDate = ""
    val favorites = LinkedHashMap<String, Instant>()
    /** Series id to (last episode id, watched at). */
    val history = LinkedHashMap<String, Pair<String, Instant>>()
    val progress = HashMap<String, ProgressItem>()
}

private class OAuthStart(val provider: OAuthProvider, val redirectUri: String, val challenge: String)

/** What the stand-in knows of one playback session: its id, episode, ticket expiry and whether it ended. */
internal data class PlaySession(val id: String, val episodeId: String, val expires: Instant, val ended: Boolean)

private class Play(val id: String, val account: Account?, val series: Series, val number: Int) {
    var expires: Instant = Instant.now().plus(TICKET_TTL)
    var ended = false
    val events = mutableListOf<String>()
}

internal class Gateway(private val catalogue: Catalogue, private val assets: Assets) {
    private val accounts = mutableListOf<Account>()
    private val access = HashMap<String, Pair<Account, Instant>>()
    private val refresh = HashMap<String, Account>()
    private val pending = HashMap<String, OAuthStart>()
    private val codes = HashMap<String, Pair<OAuthStart, Account>>()
    private val pageTokens = HashMap<String, Int>()
    private val plays = HashMap<String, Play>()

    init {
        catalogue.users.forEach { (email, password, nickname) -> newAccount(email, password, nickname) }
    }

    /** The playback sessions handed out so far, as tests check them. */
    fun sessions() = plays.values.map { PlaySession(it.id, it.series.episodeId(it.number), it.expires, it.ended) }

    fun install(routes: Routes) = with(routes) {
        // Accounts and sessions.
        rpc({ auth.Register() }) { r, _ ->
            val email = r.email.trim()
            if (email.isBlank() || r.password.isBlank()) fail(Code.INVALID_ARGUMENT, "email and password are required")
            if (find(email) != null) fail(Code.ALREADY_EXISTS, "account $email already exists")
            issue(newAccount(email, r.password, r.nickname.trim().ifBlank { email.substringBefore('@') }))
        }
        rpc({ auth.Login() }) { r, _ ->
            val account = find(r.account.trim())?.takeIf { it.password == r.password }
                ?: fail(Code.UNAUTHENTICATED, "invalid account or password")
            issue(account)
        }
        rpc({ session.RefreshToken() }) { r, _ ->
            issue(refresh.remove(r.refresh_token) ?: fail(Code.UNAUTHENTICATED, "refresh token is invalid or revoked"))
        }
        rpc({ auth.Logout() }) { r, token ->
            refresh.remove(r.refresh_token)
            access.remove(token)
            Empty()
        }
        rpc({ profile.GetProfile() }) { r, token -> info(own(signed(token), r.user_id)) }
        rpc({ profile.UpdateProfile() }) { r, token ->
            val account = own(signed(token), r.user_id)
            r.nickname.trim().takeIf { it.isNotBlank() }?.let { account.nickname = it }
            account.avatar = r.avatar
            r.gender?.let { account.gender = it }
            r.birth_date?.let { account.birthDate = it }
            info(account)
        }
        // Browser sign-in with PKCE; approveOAuth plays the provider.
        rpc({ auth.StartOAuth() }) { r, _ ->
            if (r.provider == OAuthProvider.OAUTH_PROVIDER_UNSPECIFIED) fail(Code.INVALID_ARGUMENT, "provider is required")
            if (r.code_challenge_method != "S256" || r.code_challenge.isBlank()) fail(Code.INVALID_ARGUMENT, "an S256 code challenge is required")
            if (r.redirect_uri.isBlank()) fail(Code.INVALID_ARGUMENT, "redirect_uri is required")
            val state = UUID.randomUUID().toString()
            pending[state] = OAuthStart(r.provider, r.redirect_uri, r.code_challenge)
            val provider = r.provider.name.removePrefix("OAUTH_PROVIDER_").lowercase()
            // The authorize host sits under the reserved .invalid domain, which never resolves, so
            // no browser can open it; approveOAuth takes this URL, or its state, in the provider's
            // place.
            StartOAuthResponse(
                authorize_url = "https://$provider.oauth.stand-in.invalid/authorize?response_type=code&client_id=$APP_CODE" +
                    "&redirect_uri=${URLEncoder.encode(r.redirect_uri, "UTF-8")}&code_challenge=${r.code_challenge}" +
                    "&code_challenge_method=S256&state=$state",
            )
        }
        rpc({ auth.ExchangeOAuthCode() }) { r, _ ->
            val (start, account) = codes.remove(r.authorization_code) ?: fail(Code.UNAUTHENTICATED, "invalid authorization code")
            if (r.provider != start.provider || r.redirect_uri != start.redirectUri) fail(Code.UNAUTHENTICATED, "authorization code was issued for another client")
            if (s256(r.code_verifier) != start.challenge) fail(Code.UNAUTHENTICATED, "code verifier does not match the challenge")
            issue(account)
        }

        // Catalogue and discovery: guests may browse; a token, when sent, must be valid.
        rpc({ drama.GetSeries() }) { r, token ->
            optional(token)
            val series = series(r.series_id)
            SeriesDetail(summary = summary(series), paywall = paywall(series), category_codes = listOf(series.category))
        }
        rpc({ drama.ListEpisodes() }) { r, token ->
            optional(token)
            val series = series(r.series_id)
            val (numbers, next) = page((1..series.episodes).toList(), r.page_size, r.page_token, 50)
            ListEpisodesResponse(items = numbers.map { episode(series, it) }, next_page_token = next)
        }
        rpc({ drama.GetEpisode() }) { r, token ->
            optional(token)
            val (series, number) = episode(r.episode_id)
            episode(series, number)
        }
        rpc({ drama.GetHomeFeed() }) { r, token ->
            optional(token)
            val size = if (r.page_size > 0) r.page_size else 50
            GetHomeFeedResponse(blocks = catalogue.blocks.mapIndexed { i, (code, title, rule) ->
                HomeFeedBlock(block_key = code, title = title, sort_order = i, min_items = 1, max_items = size, items = catalogue.ranked(rule).take(size).map(::hit))
            })
        }
        rpc({ drama.ListRankBoard() }) { r, token ->
            optional(token)
            val rule = catalogue.boards[r.board_code] ?: fail(Code.NOT_FOUND, "board ${r.board_code} not found")
            val ranked = catalogue.ranked(rule).take(if (r.page_size > 0) r.page_size else 50)
            ListRankBoardResponse(
                board_code = r.board_code, computed_at = Instant.now(),
                items = ranked.mapIndexed { i, s -> RankBoardItem(rank = i + 1, series_id = s.id, score = s.popularity, title = s.title) },
            )
        }
        rpc({ drama.GetSwipeCandidates() }) { r, token ->
            optional(token)
            val excluded = r.exclude_series_ids.toSet()
            val size = if (r.page_size > 0) r.page_size else 10
            GetSwipeCandidatesResponse(items = catalogue.ranked("popular").filter { it.id !in excluded }.take(size).map(::hit))
        }
        rpc({ drama.ResolveFeedEpisodes() }) { r, token ->
            val account = optional(token) ?: accounts.firstOrNull { it.id == r.user_id && r.user_id.isNotBlank() }
            ResolveFeedEpisodesResponse(items = r.series_ids.mapNotNull { catalogue.series[it] }.map { series ->
                val resume = account?.progress?.get(series.id)?.episode_id?.let(::episode)?.second ?: 1
                FeedEpisodeItem(
                    series_id = series.id, episode_id = series.episodeId(resume), episode_no = resume,
                    title = "${series.title} · $resume", cover_url = assets.cover(series),
                )
            })
        }
        rpc({ drama.Search() }) { r, token ->
            optional(token)
            val query = r.query.trim()
            val found = if (query.isBlank()) emptyList()
                else catalogue.ranked("popular").filter { it.title.contains(query, ignoreCase = true) }
            val (items, next) = page(found, r.page_size, r.page_token, 10)
            SearchResponse(items = items.map(::hit), next_page_token = next)
        }
        rpc({ drama.GetRecommendations() }) { r, token ->
            // Signed users get what they have neither saved nor watched first.
            val account = optional(token)
            val known = account?.let { it.favorites.keys + it.history.keys }.orEmpty()
            val ranked = catalogue.ranked("rated").sortedBy { it.id in known }
            GetRecommendationsResponse(items = ranked.take(if (r.page_size > 0) r.page_size else 50).map(::hit))
        }

        // Library, per user.
        rpc({ drama.ListFavorites() }) { r, token ->
            val rows = signed(token).favorites.entries.sortedByDescending { it.value }
            val (items, next) = page(rows, r.page_size, r.page_token, 10)
            ListFavoritesResponse(next_page_token = next, items = items.map { FavoriteItem(series_id = it.key, created_at = it.value, series = summary(series(it.key))) })
        }
        rpc({ drama.AddFavorite() }) { r, token ->
            val account = signed(token)
            account.favorites.putIfAbsent(series(r.series_id).id, Instant.now())
            DramaMutateOk(ok = true, id = r.series_id)
        }
        rpc({ drama.RemoveFavorite() }) { r, token ->
            signed(token).favorites.remove(r.series_id)
            Empty()
        }
        rpc({ drama.ListHistory() }) { r, token ->
            val rows = signed(token).history.entries.sortedByDescending { it.value.second }
            val (items, next) = page(rows, r.page_size, r.page_token, 10)
            ListHistoryResponse(next_page_token = next, items = items.map {
                HistoryItem(series_id = it.key, last_episode_id = it.value.first, last_watched_at = it.value.second, series = summary(series(it.key)))
            })
        }
        rpc({ drama.DeleteHistoryItems() }) { r, token ->
            val account = signed(token)
            r.series_ids.forEach { account.history.remove(it) }
            DramaMutateOk(true, r.idempotency_key)
        }
        rpc({ drama.ClearHistory() }) { _, token ->
            signed(token).history.clear()
            Empty()
        }

        // Playback: episodes past a series' free ones need an entitlement, which nobody has here.
        rpc({ drama.GetPlaybackGate() }) { r, token ->
            optional(token)
            val (series, number) = episode(r.episode_id)
            PlaybackGate(series_id = series.id, episode_id = r.episode_id, rule = paywall(series), requires_entitlement = number > series.free)
        }
        rpc({ drama.AuthorizePlayback() }) { r, token ->
            val account = optional(token)
            val (series, number) = episode(r.episode_id)
            if (number > series.free) fail(Code.PERMISSION_DENIED, "entitlement required for episode $number")
            val play = Play(UUID.randomUUID().toString(), account, series, number)
            plays[play.id] = play
            ticket(play)
        }
        rpc({ drama.RenewTicket() }) { r, _ ->
            val play = play(r.session_id)
            play.expires = Instant.now().plus(TICKET_TTL)
            ticket(play)
        }
        rpc({ drama.GetMediaManifest() }) { r, _ ->
            val play = play(r.session_id)
            if (r.episode_id != play.series.episodeId(play.number)) fail(Code.INVALID_ARGUMENT, "session is for another episode")
            // A progressive file: the contract knows "mp4" and "hls"; the stand-in's file is a WAV.
            MediaManifest(asset_group_id = "${r.episode_id}@1", protocol = "mp4", variants = listOf(variant(r.episode_id)))
        }
        rpc({ drama.GetPlaybackProgress() }) { r, token ->
            val series = series(r.series_id)
            optional(token)?.progress?.get(series.id) ?: ProgressItem(series_id = series.id)
        }
        rpc({ drama.ReportPlaybackProgressBatch() }) { r, token ->
            val account = signed(token)
            r.items.forEach { item ->
                val (series, _) = episode(item.episode_id)
                if (item.series_id.isNotBlank() && item.series_id != series.id) fail(Code.INVALID_ARGUMENT, "episode ${item.episode_id} is not in ${item.series_id}")
                watched(account, series, item.episode_id, item.position_ms)
            }
            DramaMutateOk(true, r.idempotency_key)
        }
        rpc({ drama.ReportPlaybackEvent() }) { r, _ ->
            val play = play(r.session_id)
            play.events += "${r.event_type}:${r.detail}"
            // A signed session's event marks the episode watched; a numeric detail is the position.
            play.account?.let { watched(it, play.series, play.series.episodeId(play.number), r.detail.trim().toIntOrNull()) }
            Empty()
        }
        rpc({ drama.EndSession() }) { r, _ ->
            play(r.session_id).ended = true
            Empty()
        }
    }

    /** The stand-in provider: approves a pending state and returns the redirect with its code. */
    fun approveOAuth(stateOrUrl: String, email: String): String {
        // A real OAuth provider makes the user sign in and consent. Here any pending state is
        // approved at once, and an email with no account gets a new account with a random
        // password.
        val state = if (stateOrUrl.contains("state=")) URI(stateOrUrl).rawQuery.split('&')
            .first { it.startsWith("state=") }.substringAfter('=') else stateOrUrl
        val start = pending.remove(state) ?: throw IllegalArgumentException("no pending sign-in for state $state")
        val provider = start.provider.name.removePrefix("OAUTH_PROVIDER_").lowercase()
        val address = email.ifBlank { "$provider.user@oauth.test" }
        val account = find(address) ?: newAccount(address, UUID.randomUUID().toString(), "${provider.replaceFirstChar { it.uppercase() }} User")
        val code = UUID.randomUUID().toString()
        // OAuth requires authorization codes to expire shortly after they are issued. This code
        // has no expiry: it stays valid until ExchangeOAuthCode removes it.
        codes[code] = start to account
        return "${start.redirectUri}?code=$code&state=$state"
    }

    private fun newAccount(email: String, password: String, nickname: String) =
        Account("u${accounts.size + 1}", email, password, nickname).also { accounts += it }

    private fun find(account: String) = accounts.firstOrNull { it.email.equals(account, ignoreCase = true) }

    private fun issue(account: Account): TokenResponse {
        val token = "at-${UUID.randomUUID()}"
        val renew = "rt-${UUID.randomUUID()}"
        access[token] = account to Instant.now().plus(ACCESS_TTL)
        refresh[renew] = account
        return TokenResponse(access_token = token, refresh_token = renew, expires_in = ACCESS_TTL.seconds, user = info(account))
    }

    private fun info(a: Account) = UserInfo(
        id = a.id, app_code = APP_CODE, email = a.email, nickname = a.nickname, avatar = a.avatar, status = "active",
        created_at = a.created.toString(), session_version = 1, role = "user", gender = a.gender, birth_date = a.birthDate,
    )

    private fun signed(token: String): Account {
        if (token.isBlank()) fail(Code.UNAUTHENTICATED, "missing authorization")
        val (account, expires) = access[token] ?: fail(Code.UNAUTHENTICATED, "access token is invalid or revoked")
        if (expires.isBefore(Instant.now())) fail(Code.UNAUTHENTICATED, "access token expired")
        return account
    }

    private fun optional(token: String): Account? = if (token.isBlank()) null else signed(token)

    private fun own(account: Account, userId: String): Account {
        if (userId.isNotBlank() && userId != account.id) fail(Code.PERMISSION_DENIED, "not your profile")
        return account
    }

    private fun s256(verifier: String): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    private fun series(id: String) = catalogue.series[id] ?: fail(Code.NOT_FOUND, "series $id not found")

    private fun episode(id: String): Pair<Series, Int> {
        val series = catalogue.series[id.substringBeforeLast("-e")]
        val number = id.substringAfterLast("-e").toIntOrNull()
        if (series == null || number == null || number !in 1..series.episodes) fail(Code.NOT_FOUND, "episode $id not found")
        return series to number
    }

    private fun play(id: String): Play {
        val play = plays[id] ?: fail(Code.NOT_FOUND, "playback session not found")
        if (play.ended) fail(Code.FAILED_PRECONDITION, "playback session ended")
        return play
    }

    /** One page of [rows]: the token is "" (first page), a page number, or a token handed out here. */
    private fun <T> page(rows: List<T>, size: Int, token: String, default: Int): Pair<List<T>, String> {
        val limit = if (size > 0) size.coerceAtMost(100) else default
        val start = when {
            token.isBlank() -> 0
            token.all { it.isDigit() } -> (token.toInt().coerceAtLeast(1) - 1) * limit
            else -> pageTokens[token] ?: fail(Code.INVALID_ARGUMENT, "invalid page token")
        }
        val end = (start + limit).coerceAtMost(rows.size)
        if (start >= end) return emptyList<T>() to ""
        val next = if (end < rows.size) "pt-${UUID.randomUUID()}".also { pageTokens[it] = end } else ""
        return rows.subList(start, end) to next
    }

    private fun watched(account: Account, series: Series, episodeId: String, position: Int?) {
        val now = Instant.now()
        account.history.remove(series.id)
        account.history[series.id] = episodeId to now
        val before = account.progress[series.id]?.takeIf { it.episode_id == episodeId }?.position_ms ?: 0
        account.progress[series.id] = ProgressItem(series_id = series.id, episode_id = episodeId, position_ms = position ?: before, updated_at = now)
    }

    private fun summary(s: Series) = SeriesSummary(
        series_id = s.id, app_code = APP_CODE, slug = s.id, status = s.status, title = s.title, synopsis = s.synopsis,
        default_locale = "en-US", total_episodes = s.episodes, popularity_score = s.popularity, released_at = s.released,
        cover_url = assets.cover(s),
    )

    private fun hit(s: Series) = SearchHit(
        series_id = s.id, title = s.title, synopsis_excerpt = s.synopsis, popularity = s.popularity, cover_url = assets.cover(s),
        category_codes = listOf(s.category),
    )

    private fun paywall(s: Series) = PaywallRule(
        series_id = s.id, unlock_mode = if (s.free < s.episodes) "coins" else "free", free_episode_count = s.free,
        coin_price_per_episode = if (s.free < s.episodes) 60 else 0,
    )

    private fun episode(s: Series, number: Int) = EpisodeSummary(
        episode_id = s.episodeId(number), series_id = s.id, episode_no = number, title = "Episode $number",
        duration_ms = MEDIA_MS, status = "published", is_free_preview = number <= s.free, asset_group_id = "${s.episodeId(number)}@1",
        released_at = s.released, source_kind = "upload",
    )

    private fun variant(episodeId: String) = PlaybackVariant(
        variant_id = "$episodeId-pcm", quality = "audio", bitrate_kbps = 128, codec = "pcm", signed_url = assets.media(episodeId),
    )

    private fun ticket(play: Play): PlaybackTicket {
        val episodeId = play.series.episodeId(play.number)
        return PlaybackTicket(
            session_id = play.id, hosting_mode = "direct", expires_at = play.expires, series_id = play.series.id,
            episode_ref = episodeId, variants = listOf(variant(episodeId)),
            mirrors = listOf(PlaybackMirror(source_id = "loopback", url = assets.media(episodeId), priority = 1, health_status = "healthy")),
        )
    }
}
