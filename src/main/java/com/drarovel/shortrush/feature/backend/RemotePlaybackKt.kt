package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.BuildConfig
import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.EpisodeAccess
import com.drarovel.shortrush.feature.backend.model.MediaFormat
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.framework.player.VideoFormat
import com.drarovel.shortrush.framework.player.VideoItem

// Discovery feed constants and the conversion of a playback response into a playable video item.
const val DiscoverFeedWindow = 10

const val DiscoverMediaPrefetch = 5

/**
 * Access problems raise ApiFailure. Malformed responses raise IllegalArgumentException.
 */
@Throws(ApiFailure::class)
fun PlaybackResponse.video(): VideoItem {
    val item = episode ?: throw IllegalArgumentException("播放响应缺少分集")
    require(item.episode_id.isNotBlank()) { "分集标识为空" }
    // Locked is checked first so it reports entitlement required. Any other access besides free or
    // granted reports content unavailable instead.
    if (item.access == EpisodeAccess.EPISODE_ACCESS_LOCKED) {
        throw ApiFailure(ApiStatus.API_STATUS_ENTITLEMENT_REQUIRED, "需要播放授权")
    }
    if (item.access != EpisodeAccess.EPISODE_ACCESS_FREE &&
        item.access != EpisodeAccess.EPISODE_ACCESS_GRANTED
    ) {
        throw ApiFailure(ApiStatus.API_STATUS_CONTENT_UNAVAILABLE, "内容不可播放")
    }
    // Plain http is accepted only in debug builds.
    require(
        media_url.startsWith("https://") ||
            (BuildConfig.DEBUG && media_url.startsWith("http://")),
    ) { "媒体地址无效" }
    require(content_version.isNotBlank()) { "缺少内容版本" }
    // Expiry is checked against the device clock only at conversion time.
    require(expires_at_ms > System.currentTimeMillis()) { "播放票据已过期" }
    val format = when (format) {
        MediaFormat.MEDIA_FORMAT_MP4 -> VideoFormat.Mp4
        MediaFormat.MEDIA_FORMAT_HLS -> VideoFormat.Hls
        else -> throw IllegalArgumentException("暂不支持该播放格式")
    }
    // A negative slice start plays from 0. An end not after the start becomes 0, so start 5000
    // with end 3000 gives end 0.
    return VideoItem(
        id = item.episode_id,
        mediaUrl = media_url,
        contentVersion = content_version,
        format = format,
        startPositionMs = slice_start_ms.coerceAtLeast(0),
        endPositionMs = if (slice_end_ms > slice_start_ms) slice_end_ms else 0,
    )
}
