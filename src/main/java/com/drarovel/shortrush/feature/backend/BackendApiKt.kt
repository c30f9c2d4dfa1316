/*
 * Maps backend gRPC results into the app's page, list and error models. publicRpc first runs a
 * call with the signed client. For statuses listed in retryOn, it retries once with the unsigned
 * client, and guestDenied decides what to throw when no retry is possible or the retry fails.
 * userMessage turns any Throwable into localized AppText using gRPC status codes and message
 * substrings. pageInfo and slicePage build PageInfo for remote and in-memory paging, and the card
 * functions copy protocol summaries into Drama and Episode.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaListResponse
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.EpisodeAccess
import com.drarovel.shortrush.feature.backend.model.PageInfo
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.i18n.LanguageSettings
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcException

import discovery.SearchHit

import drama.EpisodeSummary
import drama.SeriesSummary

const val BannerPageSize = 6
const val FeedFetchSize = 50
const val FirstPageSize = 20
const val ListPageSize = 10

/**
 * Status codes that allow a guest retry: browsing retries only 16 (UNAUTHENTICATED), while
 * playback also retries 7 (PERMISSION_DENIED), subject to the login-required check in publicRpc.
 */
internal val BrowseRetryCodes: Set<Int> = setOf(16)
internal val PlaybackRetryCodes: Set<Int> = setOf(16, 7)

/**
 * Matched case-sensitively on the exact server phrase, and a null message counts as false.
 */
private val GrpcException.isCredentialFailure: Boolean
    get() = grpcMessage?.contains("invalid account or password") == true

private val GrpcException.isMissingAuthorization: Boolean
    get() = (grpcMessage.orEmpty()).lowercase().let { msg ->
        msg.contains("missing authorization") ||
            msg.contains("authorization is required") ||
            msg.contains("authorization header")
    }

// 拒绝是否只因为缺少登录：缺 Authorization 头，或消息里明确要求登录
// （"login required" / "not logged in" / "unauthenticated" / "unauthorized"）。
// 这类拒绝可以由 publicRpc 改用游客身份重试。
private val GrpcException.isLoginRequiredDenial: Boolean
    get() = (grpcMessage.orEmpty()).lowercase().let { msg ->
        isMissingAuthorization ||
            (msg.contains("login required") ||
                msg.contains("not logged in") ||
                msg.contains("unauthenticated") ||
                msg.contains("unauthorized"))
    }

private val GrpcException.isDuplicateAccount: Boolean
    get() = grpcMessage?.contains("already exists") == true

/**
 * ApiFailure and IllegalArgumentException keep their own message when localizedCopy accepts it,
 * gRPC failures map by status code, and anything else becomes connectionFailed.
 */
internal fun Throwable.userMessage(): String = when (this) {
    is ApiFailure -> message.localizedCopy() ?: AppText.requestFailed
    is IllegalArgumentException -> message.localizedCopy()
        ?: AppText.incompleteData
    is GrpcException -> when (grpcStatus.code) {
        16 -> when {
            isCredentialFailure -> AppText.wrongCredentials
            // 缺认证头不算登录过期，只提示稍后重试。
            isMissingAuthorization -> AppText.retryLater
            else -> AppText.sessionExpired
        }
        7 -> AppText.noPlaybackPermission
        // 6 is ALREADY_EXISTS, and only an "already exists" message is reported as a taken email.
        6 -> if (isDuplicateAccount) AppText.emailAlreadyRegistered else AppText.retryLater
        5 -> AppText.contentUnavailable
        8 -> AppText.tooManyRequests
        else -> AppText.retryLater
    }
    else -> AppText.connectionFailed
}

/**
 * Returns null for null or blank text so callers use their fallback; when the UI is not Chinese,
 * text containing any character in 0x4E00..0x9FFF is replaced by incompleteData instead of being
 * shown.
 */
private fun String?.localizedCopy(): String? {
    if (isNullOrBlank()) return null
    if (!LanguageSettings.chinese) {
        val containsLocalizedService = any { it.code in 0x4E00..0x9FFF }
        if (containsLocalizedService) return AppText.incompleteData
    }
    return this
}

internal suspend fun <Q : Any, R : Any> publicRpc(
    signed: ApiCalls,
    unsigned: ApiCalls,
    call: () -> GrpcCall<Q, R>,
    request: Q,
    retryOn: Set<Int> = BrowseRetryCodes
): R = try {
    // call() is invoked again for each attempt, so the retry gets a fresh GrpcCall instead of
    // reusing the first one.
    signed.run(call(), request)
} catch (failure: GrpcException) {
    // 只有 retryOn 中的状态码才尝试游客回退。
    if (failure.grpcStatus.code !in retryOn) throw failure
    // PERMISSION_DENIED 仅在明确"需要登录"时才值得匿名重试，其他权限拒绝原样抛出。
    if (failure.grpcStatus.code == 7 && !failure.isLoginRequiredDenial) throw failure
    // signed 与 unsigned 同一客户端（未登录）时说明 token 一直为空，不存在"游客回退"。
    if (signed === unsigned) guestDenied(failure)
    try {
        unsigned.run(call(), request)
    } catch (guest: GrpcException) {
        // Any guest failure goes straight to guestDenied, so at most one retry is made.
        guestDenied(guest)
    }
}

/**
 * Credential failures and every code other than 16 are rethrown unchanged, so userMessage still
 * maps them by status.
 */
private fun guestDenied(failure: GrpcException): Nothing {
    if (failure.grpcStatus.code == 16 && !failure.isCredentialFailure) {
        // 非凭据错误的 16 转成 ApiFailure，走重试文案，而不是提示登录失效。
        throw ApiFailure(ApiStatus.API_STATUS_UNAUTHENTICATED, AppText.retryLater)
    }
    throw failure
}

/**
 * Page numbers below 1 are treated as page 1, e.g. 0 gives "1".
 */
internal fun PageRequest.pageToken(): String = page_no.coerceAtLeast(1).toString()

/**
 * With page_no 2 and no page_size, limit is 10; itemCount 10 with a blank next gives has_more true
 * and next_cursor "3". The default itemCount of -1 with a blank next means no more pages, and
 * total_count is always -1.
 */
internal fun PageRequest.pageInfo(next: String = "", itemCount: Int = -1): PageInfo {
    val limit = page_size?.takeIf { it > 0 } ?: ListPageSize
    val endpointHasMore = next.isNotBlank() || (itemCount >= limit)
    val followingPage = page_no.coerceAtLeast(1) + 1
    return PageInfo(
        page_no = page_no,
        page_size = limit,
        has_more = endpointHasMore,
        next_cursor = next.ifBlank { if (endpointHasMore) followingPage.toString() else "" },
        total_count = -1L
    )
}

/**
 * Pages the whole list in memory: 25 items on page 2 with size 10 give start 10 and ten items, and
 * since 20 < 25 the page reports has_more with cursor "local:3". Page 3 gives five items and no
 * cursor, and a start past the end yields an empty page.
 */
internal fun List<Drama>.slicePage(page: PageRequest): DramaListResponse {
    val limit = page.page_size?.takeIf { it > 0 } ?: ListPageSize
    val pageNo = page.page_no.coerceAtLeast(1)
    val start = (pageNo - 1) * limit
    val items = drop(start).take(limit)
    val hasLocalMore = items.size + start < size
    return DramaListResponse(
        items = items,
        page = PageInfo(
            page_no = page.page_no,
            page_size = limit,
            has_more = hasLocalMore,
            next_cursor = if (hasLocalMore) "local:${pageNo + 1}" else "",
            total_count = size.toLong()
        )
    )
}

internal fun SeriesSummary.card(): Drama = Drama(
    drama_id = series_id,
    title = title,
    cover_url = cover_url,
    summary = synopsis,
    episode_count = total_episodes
)

/**
 * Search hits carry only an excerpt and no episode count, so episode_count is not set here.
 */
internal fun SearchHit.card(): Drama = Drama(
    drama_id = series_id,
    title = title,
    cover_url = cover_url,
    summary = synopsis_excerpt
)

/**
 * Only free previews are marked; every other episode gets UNSPECIFIED access, not a locked state.
 */
internal fun EpisodeSummary.card(): Episode = Episode(
    episode_id = episode_id,
    drama_id = series_id,
    episode_number = episode_no,
    title = title,
    duration_ms = duration_ms.toLong(),
    access = if (is_free_preview) EpisodeAccess.EPISODE_ACCESS_FREE
        else EpisodeAccess.EPISODE_ACCESS_UNSPECIFIED
)
