package com.drarovel.shortrush.feature.backend

/**
 * A pending request to move an already open watch page to another episode; only an episode id or
 * a number makes a jump, and the position may be null.
 */
data class WatchJump(
    val dramaId: String,
    val episodeId: String?,
    val number: Int?,
    val positionMs: Long?,
)
