/*
 * Numeric media format codes as enum entries; fromValue returns null for unknown codes like 7.
 */
package com.drarovel.shortrush.feature.backend.model

enum class MediaFormat(val value: Int) {
    MEDIA_FORMAT_UNSPECIFIED(0),
    MEDIA_FORMAT_MP4(1),
    MEDIA_FORMAT_HLS(2),
    ;

    companion object {
        fun fromValue(value: Int): MediaFormat? = entries.firstOrNull { it.value == value }
    }
}
