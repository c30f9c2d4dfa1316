/*
 * Turns gateway search and recommendation calls into DramaListResponse pages. Search sends each
 * page request to the server with a trimmed keyword and the configured locale and region, while
 * suggestions fetch up to 50 recommendations once, cache them under a mutex and slice pages
 * locally.
 */
package com.drarovel.shortrush.feature.backend

import cgzy.drama.app.v1.DramaAppGatewayClient

import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaListResponse
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.backend.model.SearchPosition
import com.squareup.wire.GrpcCall

import discovery.GetRecommendationsRequest
import discovery.SearchRequest

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchApi(
    private val service: DramaAppGatewayClient,
    private val calls: ApiCalls,
    private val config: GatewayConfig,
    private val guest: ApiCalls = calls,
) {
    // Suggestions are recommendations: one fetch delivers up to 50 items, and the whole
    // list is cached and paged locally here.
    private var recs: List<Drama>? = null
    private val recMutex = Mutex()

    /**
     * Routes each call through publicRpc with the primary and guest handlers, and guest defaults
     * to the same handler.
     */
    private suspend fun <Q : Any, R : Any> browse(call: () -> GrpcCall<Q, R>, request: Q): R =
        publicRpc(calls, guest, call, request)

    suspend fun search(
        keyword: String,
        entry: SearchPosition,
        queryId: String,
        page: PageRequest,
    ): DramaListResponse {
        // A size of zero or below falls back to ListPageSize, so 0 becomes ListPageSize while 20
        // stays 20.
        val pageSize = if (page.page_size > 0) page.page_size else ListPageSize
        val response = browse({ service.Search() }, SearchRequest(
            query = keyword.trim(),
            page_size = pageSize,
            page_token = page.pageToken(),
            locale = config.requestLocale,
            region = config.region,
        ))
        // Page info comes from the resolved size, the server's next token and the count of items
        // returned.
        return DramaListResponse(
            items = response.items.map { it.card() },
            page = page.copy(page_size = pageSize).pageInfo(response.next_page_token, response.items.size),
            query_id = queryId,
        )
    }

    /**
     * The mutex keeps concurrent page requests from fetching or clearing the cache at once.
     */
    suspend fun suggestions(entry: SearchPosition, page: PageRequest): DramaListResponse = recMutex.withLock {
        if (page.page_no <= 1) recs = null // the first page refetches recommendations
        val all = recs ?: browse({ service.GetRecommendations() }, GetRecommendationsRequest(
            page_size = 50,
            locale = config.requestLocale,
            region = config.region,
        )).items.map { it.card() }.also { recs = it }
        // Later pages are sliced from the same cached list.
        return@withLock all.slicePage(page)
    }
}
