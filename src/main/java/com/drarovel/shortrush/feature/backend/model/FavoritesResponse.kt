/*
 * One page of favorite items plus optional paging info, defaulting empty.
 */
package com.drarovel.shortrush.feature.backend.model

data class FavoritesResponse(
    val items: List<FavoriteItem> = emptyList(),
    val page: PageInfo? = null,
)
