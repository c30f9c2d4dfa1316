/*
 * LibraryApi reads and changes a user's favorites and watch history through the gateway client,
 * sending every request through ApiCalls.run. The paged readers fetch one page, complete any
 * series summary that lacks an episode count, turn it into a card, and return the server's
 * next-page token through pageInfo. favoriteIds instead loops over every page and keeps only ids.
 * History rows also take stored progress from PlaybackApi. Each mutation sends a fresh random UUID
 * string with its request.
 */
package com.drarovel.shortrush.feature.backend

import cgzy.drama.app.v1.DramaAppGatewayClient
import com.drarovel.shortrush.feature.backend.model.FavoriteItem
import com.drarovel.shortrush.feature.backend.model.FavoritesResponse
import com.drarovel.shortrush.feature.backend.model.HistoryItem
import com.drarovel.shortrush.feature.backend.model.HistoryResponse
import com.drarovel.shortrush.feature.backend.model.PageRequest
import drama.AddFavoriteRequest
import drama.ClearHistoryRequest
import drama.DeleteHistoryItemsRequest
import drama.GetSeriesRequest
import drama.ListFavoritesRequest
import drama.ListHistoryRequest
import drama.RemoveFavoriteRequest
import drama.SeriesSummary
import java.util.UUID

internal class LibraryApi(
    private val service: DramaAppGatewayClient,
    private val calls: ApiCalls,
    private val playback: PlaybackApi,
) {
    // Walks every cursor page; a cursor seen twice means the paging is broken.
    suspend fun favoriteIds(): Set<String> {
        // Linked sets drop ids repeated across pages but keep first-seen order; the empty cursor
        // requests the first page.
        val result = linkedSetOf<String>(); var cursor = ""; val seen = linkedSetOf<String>()
        do {
            // The empty first cursor goes into seen as well, so a token returned twice throws
            // IllegalStateException instead of looping forever.
            check(seen.add(cursor)) { "收藏分页游标重复" }
            val response = calls.run(service.ListFavorites(), ListFavoritesRequest(ListPageSize, cursor))
            result += response.items.map { it.series_id }
            cursor = response.next_page_token
        } while (cursor.isNotBlank())
        return result
    }
    private suspend fun resolvedSummary(seriesId: String, series: SeriesSummary?): SeriesSummary {
        // A summary with a known episode count is used as is; otherwise load the series.
        if (series != null && series.total_episodes > 0) return series
        // This costs one extra GetSeries call per incomplete row and throws if the response has no
        // summary.
        val detail = requireNotNull(calls.run(service.GetSeries(), GetSeriesRequest(seriesId)).summary)
        // Keep the row's own fields; fill blank metadata and the episode count from the loaded series.
        return series?.copy(
            title = series.title.ifBlank { detail.title },
            synopsis = series.synopsis.ifBlank { detail.synopsis },
            total_episodes = detail.total_episodes,
            cover_url = series.cover_url.ifBlank { detail.cover_url },
        ) ?: detail
    }

    suspend fun favorites(page: PageRequest): FavoritesResponse {
        val size = if (page.page_size > 0) page.page_size else ListPageSize
        val r = calls.run(service.ListFavorites(), ListFavoritesRequest(size, page.cursor))
        val items = r.items.map {
            // Every row here is a favorite, so the card is marked favorited whatever the summary
            // says.
            val series = resolvedSummary(it.series_id, it.series).card().copy(is_favorited = true)
            // A missing created_at becomes 0.
            FavoriteItem(series, it.created_at?.toEpochMilli() ?: 0L)
        }
        return FavoritesResponse(items, page.copy(page_size = size).pageInfo(r.next_page_token))
    }

    suspend fun history(page: PageRequest): HistoryResponse {
        val size = if (page.page_size > 0) page.page_size else ListPageSize
        val r = calls.run(service.ListHistory(), ListHistoryRequest(size, page.cursor))
        val items = r.items.map {
            // Stored playback progress, stamped with the history row's watch time.
            val cached = playback.progressFor(it.series_id, it.last_episode_id)
            HistoryItem(
                resolvedSummary(it.series_id, it.series).card(),
                cached?.copy(watched_at_ms = it.last_watched_at?.toEpochMilli() ?: 0L),
            )
        }
        return HistoryResponse(items, page.copy(page_size = size).pageInfo(r.next_page_token))
    }

    /**
     * Ids are deduplicated and sent one at a time, so a failure stops the loop after earlier ids
     * have changed. Only adds check ok.
     */
    suspend fun favorite(ids: List<String>, add: Boolean) { require(ids.isNotEmpty()); ids.distinct().forEach { id -> if (add) check(calls.run(service.AddFavorite(), AddFavoriteRequest(id, UUID.randomUUID().toString())).ok) else calls.run(service.RemoveFavorite(), RemoveFavoriteRequest(id, UUID.randomUUID().toString())) } }
    /**
     * All ids go in one batch request.
     */
    suspend fun removeHistory(ids: List<String>) { require(ids.isNotEmpty()); check(calls.run(service.DeleteHistoryItems(),DeleteHistoryItemsRequest(ids.distinct(), UUID.randomUUID().toString())).ok) }
    suspend fun clearHistory() { calls.run(service.ClearHistory(),ClearHistoryRequest(UUID.randomUUID().toString())) }

}
