/*
 * Uploads playback progress for one session in order from one coroutine on the store's scope, then
 * drops the session and ends it remotely once the queue is closed or the coroutine is cancelled.
 */
package com.drarovel.shortrush.feature.backend

import android.util.Log
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ProgressWriter(private val store: RemoteStore, private val session: String) {
    private data class Sample(val sequence: Long, val position: Long, val duration: Long, val reason: ProgressReason)

    /**
     * Kept in the store per session, so another writer for this session continues the numbering.
     */
    private val sequence = store.progressSequences.getOrPut(session) { AtomicLong() }
    private val queue = Channel<Sample>(Channel.UNLIMITED)

    init {
        store.scope.launch {
            try {
                for (sample in queue) {
                    try {
                        store.api.playback.progress(session, sample.sequence, sample.position, sample.duration, sample.reason)
                    } catch (error: CancellationException) {
                        // Rethrown so cancellation stops the loop instead of being logged as a
                        // failed sync.
                        throw error
                    } catch (error: Exception) {
                        Log.w("ShortRushProgress", "progress sync failed", error)
                    }
                }
            } finally {
                // Always end the remote session, even if this coroutine was cancelled.
                store.dropSession(session)
                withContext(NonCancellable) {
                    runCatching { store.api.playback.end(session) }
                }
            }
        }
    }

    fun save(position: Long, duration: Long, reason: ProgressReason) {
        if (session.isBlank() || !store.api.authenticated()) return
        if (duration <= 0L) return
        // Position is clamped to 0..duration, e.g. 120 with duration 100 is sent as 100.
        queue.trySend(Sample(sequence.incrementAndGet(), position.coerceIn(0L, duration), duration, reason))
    }

    fun close() {
        // Queued samples still drain before the session ends, and later saves are dropped.
        queue.close()
    }
}
