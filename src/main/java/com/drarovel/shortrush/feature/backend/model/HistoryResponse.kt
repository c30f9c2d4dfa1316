/*
 * One page of history items plus optional paging info, defaulting empty.
 */
package com.drarovel.shortrush.feature.backend.model

data class HistoryResponse(
    val items: List<HistoryItem> = emptyList(),
    val page: PageInfo? = null,
)
