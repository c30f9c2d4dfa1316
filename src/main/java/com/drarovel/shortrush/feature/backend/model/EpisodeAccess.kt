/*
 * Enumerates episode access states with fixed integer codes.
 */
package com.drarovel.shortrush.feature.backend.model

enum class EpisodeAccess(val value: Int) {
    EPISODE_ACCESS_UNSPECIFIED(0),
    EPISODE_ACCESS_FREE(1),
    EPISODE_ACCESS_GRANTED(2),
    EPISODE_ACCESS_LOCKED(3),
    EPISODE_ACCESS_UNAVAILABLE(4),
    ;

    companion object {
        /**
         * Matches by integer code; an unknown code such as 7 yields null.
         */
        fun fromValue(value: Int): EpisodeAccess? = entries.firstOrNull { it.value == value }
    }
}
