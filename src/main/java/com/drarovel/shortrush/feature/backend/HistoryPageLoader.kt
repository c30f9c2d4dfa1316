/*
 * Loads one history page from the backend library and returns its items and page info as an
 * ApiPage.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.HistoryItem
import com.drarovel.shortrush.feature.backend.model.PageRequest

// 分页加载器：响应的 items/page 直接适配为 ApiPage
class HistoryPageLoader(private val api: Backend) {
    /**
     * Errors thrown by history are not caught here and reach the caller.
     */
    suspend fun load(p: PageRequest): ApiPage<HistoryItem> {
        val r = api.library.history(p)
        return ApiPage(r.items, r.page)
    }
}
