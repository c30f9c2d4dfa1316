/*
 * Holds one drama's fields; every property has a default, so a no-argument instance is possible.
 */
package com.drarovel.shortrush.feature.backend.model

data class Drama(
    val drama_id: String = "",
    val title: String = "",
    val cover_url: String = "",
    val banner_url: String = "",
    val summary: String = "",
    val episode_count: Int = 0,
    val is_favorited: Boolean = false,
    val rank: Int = 0,
    val recommendation_id: String = "",
)
