/*
 * Keeps each video's last playback position in private preferences, keyed by the item id, and can
 * wipe all entries.
 */
package com.drarovel.shortrush.framework.player

import android.content.Context
import android.content.SharedPreferences

class VideoProgressStore(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("video_progress", Context.MODE_PRIVATE)

    init {
        // Loads the stored entries up front.
        preferences.all
    }

    /**
     * Unknown ids read as 0, which means start from the beginning.
     */
    fun read(item: VideoItem): Long = preferences.getLong(item.id, 0L)
    fun save(item: VideoItem, position: Long) {
        // Negative positions are stored as 0, and apply writes asynchronously.
        preferences.edit().putLong(item.id, position.coerceAtLeast(0L)).apply()
    }
    fun clear() = preferences.edit().clear().apply()
}
