/*
 * Describes one playback lease: the media URL and format, when the lease expires, where to resume,
 * the neighbouring episode ids and the slice bounds.
 */
package com.drarovel.shortrush.feature.backend.model

/**
 * Every property has a default, so a response missing any field still builds.
 */
data class PlaybackResponse(
    val episode: Episode? = null,
    val media_url: String = "",
    val format: MediaFormat = MediaFormat.MEDIA_FORMAT_UNSPECIFIED,
    val content_version: String = "",
    val expires_at_ms: Long = 0,
    val resume_position_ms: Long = 0,
    val previous_episode_id: String = "",
    val next_episode_id: String = "",
    val play_session_id: String = "",
    val slice_start_ms: Long = 0,
    val slice_end_ms: Long = 0,
) {
    // The id of the episode this lease plays.
    val episodeId: String
        get() = episode?.episode_id.orEmpty()
}
