package com.drarovel.shortrush.framework.player

/** Player facts that the Page/ViewModel can render. */
data class VideoPlaybackState(
    val videoId: String? = null,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val ended: Boolean = false,
    val errorCode: Int? = null,
    val hasFirstFrame: Boolean = false,
)
