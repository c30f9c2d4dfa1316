/*
 * Builds the content, search, playback and library APIs over one gateway client and config. Guest
 * calls default to the normal calls. Playback also gets the authentication check and a
 * clicked-video cache built from the cache directory and user id.
 */
package com.drarovel.shortrush.feature.backend

import cgzy.drama.app.v1.DramaAppGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppGatewayClient
import com.squareup.wire.GrpcClient
import java.io.File

// Groups the gateway APIs for content, search, playback and library.
class Backend(
    client: GrpcClient,
    val calls: ApiCalls,
    val authenticated: () -> Boolean,
    val config: GatewayConfig,
    val gateway: DramaAppGatewayClient = GrpcDramaAppGatewayClient(client),
    cacheDir: File? = null,
    guestCalls: ApiCalls = calls
) {
    val content = ContentApi(gateway, calls, config, guestCalls)
    val search = SearchApi(gateway, calls, config, guestCalls)
    val playback = PlaybackApi(
        gateway,
        calls,
        config,
        authenticated,
        ClickedVideoCache(cacheDir, config.userId),
        guestCalls
    )
    /**
     * This must stay declared after playback, because properties initialize in order and library
     * is given that playback instance.
     */
    internal val library = LibraryApi(gateway, calls, playback)
}
