package com.drarovel.shortrush.feature.backend.model

/**
 * One discover feed entry: the drama and the episode its preview plays.
 */
data class DiscoverItem(
    val feed_item_id: String = "",
    val drama: Drama? = null,
    val preview_episode_id: String = "",
    val caption: String = "",
    val full_drama_start_episode: Int = 0,
)
