/*
 * Carries a list of episodes and optional paging info.
 */
package com.drarovel.shortrush.feature.backend.model

data class EpisodesResponse(
    val items: List<Episode> = emptyList(),
    val page: PageInfo? = null,
)
