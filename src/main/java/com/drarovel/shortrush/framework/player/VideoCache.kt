/*
 * Lazily builds one process-wide Media3 SimpleCache in the app cache directory and returns it to
 * every later caller. Creation runs on the IO dispatcher and locks on the object, so concurrent
 * first calls create a single instance, and the first caller's byte count fixes the LRU eviction
 * size.
 */
package com.drarovel.shortrush.framework.player

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VideoCache {
    private var cache: SimpleCache? = null
    private var maxBytes = 0L
    suspend fun get(context: Context, bytes: Long): SimpleCache = withContext(Dispatchers.IO) {
        synchronized(this@VideoCache) {
            cache?.also {
                // A different byte count throws IllegalArgumentException instead of resizing the
                // existing LRU evictor.
                require(bytes == maxBytes) { "All sessions must use the same cacheBytes" }
            } ?: SimpleCache(
                File(context.applicationContext.cacheDir, "shortplay_media3"),
                LeastRecentlyUsedCacheEvictor(bytes),
                StandaloneDatabaseProvider(context.applicationContext)
            ).also { cache = it; maxBytes = bytes }
        }
    }
}
