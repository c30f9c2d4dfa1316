/*
 * Holds one playback state: optional player, lease and error text, plus a retry callback.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.framework.player.ShortVideoPlayer

internal data class RemoteMedia(val player: ShortVideoPlayer?, val lease: PlaybackResponse?, val error: String?, val retry: () -> Unit)
