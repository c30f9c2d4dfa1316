/*
 * Resolves episode numbers to episode ids for one drama. Ids come from `seed` or from pages
 * fetched by `id`, which loops until the number is known or the server reports no further pages.
 * `ids`, `page` and `more` are shared state that only `id` advances, under `mutex`; `seed` itself
 * takes no lock. Each response must match the page that was asked for, and its cursor then becomes
 * the next request.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.main.EpisodePageSize
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Cursor-paged lookup of episode ids by episode number. Missing pages are
 * fetched one at a time under a lock. When the page cursor has expired, the
 * fetch restarts from page 1 once, and a second failure is surfaced.
 */
internal class EpisodeDirectory(
    private val api: PlaybackApi,
    private val dramaId: String,
) {
    private val ids = mutableMapOf<Int, String>()
    private val mutex = Mutex()
    private val size = EpisodePageSize
    /**
     * The next request to send; an empty cursor means the first page.
     */
    private var page = PageRequest(1, size, "")
    private var more = true

    fun seed(number: Int, id: String) {
        // Non-positive numbers and blank ids are ignored, and a repeated number overwrites the
        // earlier id.
        if (number > 0 && id.isNotBlank()) ids[number] = id
    }

    suspend fun id(number: Int): String = mutex.withLock {
        // Once `more` is false, numbers that are still unknown fail at once without another fetch.
        while (ids[number] == null && more) {
            val out = try {
                api.episodes(dramaId, page)
            } catch (caught: ApiFailure) {
                if (caught.status != ApiStatus.API_STATUS_PAGE_EXPIRED) throw caught
                // Expiry drops every cached id, including seeded ones, before refetching page 1;
                // that retry is outside the try, so a second failure propagates.
                ids.clear()
                page = PageRequest(1, size, "")
                api.episodes(dramaId, page)
            }
            val cursor = requireNotNull(out.page)
            // A page that reports more results must carry a non-blank next cursor that differs
            // from the one just sent, so the loop cannot repeat the same request.
            require(
                cursor.page_no == page.page_no &&
                    cursor.page_size == size &&
                    (!cursor.has_more ||
                        (cursor.next_cursor.isNotBlank() &&
                            cursor.next_cursor != page.cursor)),
            )
            for (item in out.items) {
                // An item from another drama aborts with IllegalArgumentException, but ids seeded
                // earlier from this page are kept.
                require(item.drama_id == dramaId)
                seed(item.episode_number, item.episode_id)
            }
            more = cursor.has_more
            // For example, page 2 returning cursor "c" leads to a request for page 3 with "c".
            page = PageRequest(
                cursor.page_no + 1,
                size,
                cursor.next_cursor,
            )
        }
        ids[number] ?: throw IllegalArgumentException("找不到第 $number 集")
    }
}
