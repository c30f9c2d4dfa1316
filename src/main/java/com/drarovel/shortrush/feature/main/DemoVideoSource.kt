/*
 * Maps a drama and episode number to a demo video item by cycling through a fixed URL list.
 */
package com.drarovel.shortrush.feature.main

import com.drarovel.shortrush.framework.player.VideoItem

object DemoVideoSource {
    val urls = listOf(
        "http://vjs.zencdn.net/v/oceans.mp4",
        "https://mirror.aarnet.edu.au/pub/TED-talks/911Mothers_2010W-480p.mp4",
        "https://sf1-cdn-tos.huoshanstatic.com/obj/media-fe/xgplayer_doc_video/mp4/xgplayer-demo-360p.mp4",
        "https://vod.pipi.cn/43903a81vodtransgzp1251246104/bbd4f07a5285890808066187974/v.f42906.mp4",
    )

    fun episode(drama: Drama, episode: Int): VideoItem {
        // An id not found in the catalog gives -1, which is raised to 0.
        val dramaIndex = DramaCatalog.all.indexOfFirst { it.id == drama.id }.coerceAtLeast(0)
        // Adds the drama's position to the zero-based episode and wraps, e.g. drama index 2 and
        // episode 3 give (2 + 2) % 4 = 0.
        val urlIndex = (dramaIndex + (episode - 1).coerceAtLeast(0)) % urls.size
        return VideoItem(
            "${drama.id}:episode:$episode",
            urls[urlIndex],
            "demo-v2-$urlIndex",
        )
    }
}
