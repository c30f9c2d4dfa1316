/*
 * Numeric codes for why a watch-progress report is sent.
 */
package com.drarovel.shortrush.feature.backend.model

enum class ProgressReason(val value: Int) {
    PROGRESS_REASON_UNSPECIFIED(0),
    PROGRESS_REASON_HEARTBEAT(1),
    PROGRESS_REASON_PAUSE(2),
    PROGRESS_REASON_EPISODE_CHANGE(3),
    PROGRESS_REASON_LEAVE(4),
    PROGRESS_REASON_COMPLETE(5);

    companion object {
        /**
         * Scans the entries one by one; an unknown code such as 6 gives null rather than
         * UNSPECIFIED.
         */
        fun fromValue(value: Int): ProgressReason? =
            entries.firstOrNull { it.value == value }
    }
}
