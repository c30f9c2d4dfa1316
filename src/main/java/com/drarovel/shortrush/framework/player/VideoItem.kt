/*
 * Describes one playable video, validated at construction, with a key built from its id and
 * version.
 */
package com.drarovel.shortrush.framework.player

data class VideoItem(
    val id: String,
    val url: String,
    val contentVersion: String = "1",
    val format: VideoFormat = VideoFormat.Mp4,
    val clipStartMs: Long = 0L,
    val clipEndMs: Long = 0L
) {
    init {
        require(id.isNotBlank() && contentVersion.isNotBlank())
        require(url.startsWith("https://") || url.startsWith("http://"))
        require(clipStartMs >= 0L && (clipEndMs == 0L || clipEndMs > clipStartMs))
    }
    /**
     * Length prefixes keep keys distinct: id "a:1" with version "2" gives "3:a:1:1:2", while id
     * "a" with version "1:2" gives "1:a:3:1:2".
     */
    val resourceKey: String get() = "${id.length}:$id:${contentVersion.length}:$contentVersion"
}
