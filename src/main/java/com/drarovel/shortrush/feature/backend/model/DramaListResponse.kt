/*
 * Carries a page of dramas, paging info and a query id.
 */
package com.drarovel.shortrush.feature.backend.model

data class DramaListResponse(
    val items: List<Drama> = emptyList(),
    val page: PageInfo? = null,
    val query_id: String = "",
)
