/*
 * Describes one episode; access defaults to EPISODE_ACCESS_UNSPECIFIED, and other fields to empty
 * or zero.
 */
package com.drarovel.shortrush.feature.backend.model

data class Episode(
    val episode_id: String = "",
    val drama_id: String = "",
    val episode_number: Int = 0,
    val title: String = "",
    val poster_url: String = "",
    val duration_ms: Long = 0L,
    val access: EpisodeAccess = EpisodeAccess.EPISODE_ACCESS_UNSPECIFIED,
)
