/*
 * One page of discover feed items, with page info that is null when none was sent.
 */
package com.drarovel.shortrush.feature.backend.model

data class DiscoverResponse(
    val items: List<DiscoverItem> = emptyList(),
    val page: PageInfo? = null,
)
