package com.drarovel.shortrush.feature.backend

import cgzy.drama.app.v1.DramaAppGatewayClient

import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.DramaDetailResponse
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.EpisodeAccess
import com.drarovel.shortrush.feature.backend.model.EpisodesResponse
import com.drarovel.shortrush.feature.backend.model.MediaFormat
import com.drarovel.shortrush.feature.backend.model.PageInfo
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.feature.backend.model.WatchProgress
import com.drarovel.shortrush.feature.main.EpisodePageSize
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcException

import drama.GetEpisodeRequest
import drama.GetPlaybackGateRequest
import drama.GetPlaybackProgressRequest
import drama.GetSeriesRequest
import drama.ListEpisodesRequest
import drama.ProgressReport
import drama.ReportPlaybackProgressBatchRequest

import playback.AuthorizePlaybackRequest
import playback.EndSessionRequest
import playback.GetMediaManifestRequest
import playback.PlaybackTicket
import playback.RenewTicketRequest

import java.util.concurrent.ConcurrentHashMap

/**
 * 剧集详情、分集列表、播放票据与进度上报；已点击的剧集与分集经 ClickedVideoCache 缓存。
 */
class PlaybackApi(
    private val service: DramaAppGatewayClient,
    private val calls: ApiCalls,
    private val config: GatewayConfig,
    private val authenticated: () -> Boolean,
    private val clicked: ClickedVideoCache,
    private val guest: ApiCalls = calls,
) {
    // Open play sessions: session id to (series id, episode id), from issue until end.
    private val sessions = ConcurrentHashMap<String, Pair<String, String>>()

    private suspend fun <Q : Any, R : Any> browse(
        call: () -> GrpcCall<Q, R>,
        request: Q,
        retryOn: Set<Int> = BrowseRetryCodes,
    ): R = publicRpc(calls, guest, call, request, retryOn)

    fun peekDetail(id: String): DramaDetailResponse? = clicked.drama(id)

    suspend fun detail(id: String): DramaDetailResponse {
        val drama = requireNotNull(browse({ service.GetSeries() }, GetSeriesRequest(id, config.requestLocale)).summary).card()
        // Signed in, the gateway's progress wins; otherwise the progress cached on this device stays.
        val progress = if (authenticated()) stored(id) else null
        clicked.putDrama(drama, progress)
        return DramaDetailResponse(drama, progress ?: clicked.drama(id)?.progress)
    }

    suspend fun episodes(dramaId: String, page: PageRequest): EpisodesResponse {
        val size = page.page_size.takeIf { it > 0 } ?: EpisodePageSize
        clicked.episodes(dramaId, size, page.cursor)?.takeIf { it.page?.page_no == page.page_no }?.let { return it }
        val response = try {
            browse({ service.ListEpisodes() }, ListEpisodesRequest(dramaId, size, page.cursor, config.requestLocale))
        } catch (error: GrpcException) {
            // A cursor the gateway refuses has expired; callers restart from page 1, which must then
            // come from the gateway, not from cached pages that lead to the same cursor.
            if (page.cursor.isBlank() || error.grpcStatus.code != 3) throw error
            clicked.clear()
            throw ApiFailure(ApiStatus.API_STATUS_PAGE_EXPIRED, "分页游标已过期")
        }
        val next = response.next_page_token
        return EpisodesResponse(
            response.items.map { it.card() },
            PageInfo(page.page_no, size, next.isNotBlank(), next, -1),
        ).also { clicked.putEpisodePage(dramaId, size, page.cursor, it) }
    }

    suspend fun playback(episodeId: String, page: PageName): PlaybackResponse {
        val episode = episode(episodeId)
        val gate = browse({ service.GetPlaybackGate() }, GetPlaybackGateRequest(episodeId), PlaybackRetryCodes)
        // A locked episode gets no ticket; the lease carries the lock for the player to report.
        if (gate.requires_entitlement) return PlaybackResponse(episode.copy(access = EpisodeAccess.EPISODE_ACCESS_LOCKED))
        // An open session for this episode is renewed; one the gateway no longer renews, or that is
        // ended meanwhile, is replaced, and an ended session is never put back.
        val ticket = sessions.entries.firstOrNull { it.value.second == episodeId }?.key
            ?.let { open -> renew(open)?.takeIf { sessions.containsKey(open) } }
            ?: browse(
                { service.AuthorizePlayback() },
                AuthorizePlaybackRequest(episodeId, config.deviceId, config.region),
                PlaybackRetryCodes,
            ).also { sessions[it.session_id] = episode.drama_id to episodeId }
        val manifest = browse(
            { service.GetMediaManifest() },
            GetMediaManifestRequest(episodeId, ticket.session_id),
            PlaybackRetryCodes,
        )
        val resume = if (!authenticated()) 0L else calls.run(service.GetPlaybackProgress(), GetPlaybackProgressRequest(episode.drama_id))
            .takeIf { it.episode_id == episodeId }?.position_ms?.toLong() ?: 0L
        // The device keeps the last episode entered for a drama it has cached.
        clicked.drama(episode.drama_id)?.drama?.let { clicked.putDrama(it, WatchProgress(episodeId, episode.episode_number)) }
        return PlaybackResponse(
            episode = episode.copy(access = EpisodeAccess.EPISODE_ACCESS_GRANTED),
            media_url = (ticket.variants.map { it.signed_url } + ticket.mirrors.sortedBy { it.priority }.map { it.url })
                .firstOrNull { it.isNotBlank() }.orEmpty(),
            format = when (manifest.protocol.lowercase()) {
                "mp4" -> MediaFormat.MEDIA_FORMAT_MP4
                "hls" -> MediaFormat.MEDIA_FORMAT_HLS
                else -> MediaFormat.MEDIA_FORMAT_UNSPECIFIED
            },
            content_version = manifest.asset_group_id,
            expires_at_ms = ticket.expires_at?.toEpochMilli() ?: 0L,
            resume_position_ms = resume,
            play_session_id = ticket.session_id,
            slice_start_ms = ticket.slice_start_ms,
            slice_end_ms = ticket.slice_end_ms,
        )
    }

    fun hasSession(session: String): Boolean = sessions.containsKey(session)

    suspend fun progress(session: String, sequence: Long, positionMs: Long, durationMs: Long, reason: ProgressReason) {
        // Reports for an ended or unknown session are dropped.
        val (seriesId, episodeId) = sessions[session] ?: return
        val response = calls.run(
            service.ReportPlaybackProgressBatch(),
            ReportPlaybackProgressBatchRequest(
                items = listOf(ProgressReport(seriesId, episodeId, positionMs.toInt())),
                // The per-session sequence makes a resent sample the same report.
                idempotency_key = "$session:$sequence",
            ),
        )
        check(response.ok)
    }

    suspend fun end(session: String) {
        // Only the first end of a session reaches the gateway.
        if (sessions.remove(session) == null) return
        calls.run(service.EndSession(), EndSessionRequest(session))
    }

    suspend fun progressFor(seriesId: String, episodeId: String): WatchProgress? =
        if (episodeId.isBlank()) null else stored(seriesId, episodeId)

    fun clearClickedCache() = clicked.clear()

    private suspend fun renew(session: String): PlaybackTicket? = try {
        browse({ service.RenewTicket() }, RenewTicketRequest(session), PlaybackRetryCodes)
    } catch (error: GrpcException) {
        sessions.remove(session)
        null
    }

    private suspend fun episode(id: String): Episode = clicked.episode(id)
        ?: browse({ service.GetEpisode() }, GetEpisodeRequest(id, config.requestLocale)).card().also(clicked::putEpisode)

    // The gateway's progress for a series, on episodeId when given (position 0 if the gateway's
    // progress is on another episode), else on the episode it names.
    private suspend fun stored(seriesId: String, episodeId: String? = null): WatchProgress? {
        val item = calls.run(service.GetPlaybackProgress(), GetPlaybackProgressRequest(seriesId))
        val id = episodeId ?: item.episode_id
        if (id.isBlank()) return null
        val episode = episode(id)
        return WatchProgress(
            episode_id = id,
            episode_number = episode.episode_number,
            position_ms = if (item.episode_id == id) item.position_ms.toLong() else 0L,
            duration_ms = episode.duration_ms,
            watched_at_ms = item.updated_at?.toEpochMilli() ?: 0L,
        )
    }
}
