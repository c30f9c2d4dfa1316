/*
 * Keeps shared client state on top of Backend: the favorite flags with per-drama busy markers and
 * a timed notice, cached playback leases, positions remembered on this device, and the discover
 * feed. Favorite changes run in coroutines on the given scope, and a mutex makes sure the full
 * favorite set is loaded before the first write. Playback leases are stored under the episode id
 * of each response. They are read back through cachedPlayback, removed by session, and used to
 * find the episode when a session reports progress or ends.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.drarovel.shortrush.feature.backend.model.DiscoverItem
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.ui.design.FavoriteNotice
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * onLogin runs in place of a favorite toggle when the user is not authenticated.
 */
class RemoteStore(
    val api: Backend,
    val scope: CoroutineScope,
    private val onLogin: () -> Unit = {},
) {
    // Maps a drama id to its saved state; when an id is missing, saved falls back to the drama's
    // own is_favorited flag.
    val favorites: SnapshotStateMap<String, Boolean> = mutableStateMapOf()
    // Holds the drama ids whose toggle is still in flight, so that a repeated tap is ignored.
    val busy: SnapshotStateMap<String, Boolean> = mutableStateMapOf()
    // Bumped whenever a favorite toggle succeeds.
    var revision by mutableIntStateOf(0)

    // Last favorite outcome; flashFavorite clears it again after a short delay.
    var favoriteFlash by mutableStateOf<FavoriteFlash?>(null)
    // Holds one counter per play session; reportProgressAndClear removes it and sends the next
    // value.
    val progressSequences = ConcurrentHashMap<String, AtomicLong>()

    // Set once refreshFavorites has loaded the complete favorite set. Unlisted = not saved.
    // toggle loads the set first when this is still false.
    private var favoritesLoaded = false
    private var flashJob: Job? = null
    private val favoriteMutex = Mutex()
    private val playbackLeases = ConcurrentHashMap<String, PlaybackResponse>()
    private val episodePositions = ConcurrentHashMap<String, Long>()
    private val leaseMutex = Mutex()

    // App-wide discover feed, keyed by feed item id; starts loading on creation.
    val discoverFeed: PageLoader<DiscoverItem> = PageLoader(scope, { it.feed_item_id }, 10) {
        val p = api.content.discover(it); ApiPage(p.items, p.page)
    }.also { it.more() }

    // Replaces any current notice and cancels the earlier timer. The delayed clear only removes
    // the flash if it still belongs to the same drama.
    private fun flashFavorite(dramaId: String, notice: FavoriteNotice) {
        favoriteFlash = FavoriteFlash(dramaId, notice)
        flashJob?.cancel()
        flashJob = scope.launch {
            delay(3_200)
            if (favoriteFlash?.dramaId == dramaId) favoriteFlash = null
        }
    }

    // A lease counts only if it expires more than 5 s from now and its session still exists. For
    // example, with expiry at 100_000 and a clock of 96_000, 101_000 is past the expiry, so the
    // lease is a miss.
    fun cachedPlayback(id: String): PlaybackResponse? = playbackLeases[id]
        ?.takeIf { it.expires_at_ms > System.currentTimeMillis() + 5_000 }
        ?.takeIf { api.playback.hasSession(it.play_session_id) }

    suspend fun playbackLease(id: String, page: PageName): PlaybackResponse {
        cachedPlayback(id)?.let { return it }
        // The cache is checked again under the lock, so callers that race share one fetch instead
        // of each requesting a lease.
        return leaseMutex.withLock {
            cachedPlayback(id)?.let { return@withLock it }
            api.playback.playback(id, page).also(::saveLease)
        }
    }

    fun saveLease(response: PlaybackResponse) {
        // Responses without a non-blank episode id are not cached.
        val episodeId = response.episode?.episode_id?.takeIf(String::isNotBlank) ?: return
        playbackLeases[episodeId] = response
    }

    fun dropSession(session: String) {
        if (session.isBlank()) return
        playbackLeases.entries.removeIf { it.value.play_session_id == session }
    }

    fun rememberEpisodePosition(episodeId: String, positionMs: Long, durationMs: Long = 0L) {
        if (episodeId.isBlank() || positionMs < 0L) return
        // A position within 1 s of the end counts as finished and is stored as 0. With a 60_000 ms
        // duration, 59_200 is at least 59_000, so 0 is kept. A duration of 0 never counts as
        // finished.
        val completed = durationMs > 0L && positionMs >= max(0L, durationMs - 1_000L)
        episodePositions[episodeId] = if (completed) 0L else positionMs
    }

    fun episodePosition(episodeId: String): Long = if (episodeId.isBlank()) 0L else episodePositions[episodeId] ?: 0L

    // Pausing records the position on this device only, under the episode the session plays.
    fun reportProgressLocalOnly(sessionId: String, positionMs: Long, durationMs: Long, reason: ProgressReason) {
        // Once the session's lease has been dropped, nothing is recorded.
        val episodeId = playbackLeases.values.firstOrNull { it.play_session_id == sessionId }?.episodeId ?: return
        rememberEpisodePosition(episodeId, positionMs, durationMs)
    }

    // Leaving a session records the last seen position, reports it once more and ends the session;
    // a session already cleared is only recorded locally.
    fun reportProgressAndClear(sessionId: String, positionMs: Long, durationMs: Long, reason: ProgressReason) {
        reportProgressLocalOnly(sessionId, positionMs, durationMs, reason)
        if (sessionId.isBlank() || !api.playback.hasSession(sessionId)) return
        // With no counter the value is 1; a counter at 4 sends 5.
        val sequence = progressSequences.remove(sessionId)?.incrementAndGet() ?: 1L
        // The lease is dropped before the launch, so cachedPlayback can no longer return this
        // session.
        dropSession(sessionId)
        // Not tied to the store's scope, which may be cancelled as the screen leaves.
        scope.launch(NonCancellable) {
            if (api.authenticated() && durationMs > 0L) {
                // Progress is sent only when signed in with a known duration, and the position is
                // clamped into 0..duration. Failures are swallowed, and end is still attempted.
                runCatching { api.playback.progress(sessionId, sequence, positionMs.coerceIn(0L, durationMs), durationMs, reason) }
            }
            runCatching { api.playback.end(sessionId) }
        }
    }

    fun dispose() {
        discoverFeed.close()
        flashJob?.cancel()
    }

    suspend fun refreshFavorites() = favoriteMutex.withLock {
        val fresh = api.library.favoriteIds()
        // Known ids that are missing from the fresh set become false rather than being removed, so
        // saved stops falling back to stale drama flags.
        favorites.keys.toList().forEach { favorites[it] = it in fresh }
        fresh.forEach { favorites[it] = true }
        favoritesLoaded = true
    }

    fun saved(drama: Drama): Boolean = favorites[drama.drama_id] ?: drama.is_favorited

    fun noticeFor(dramaId: String): FavoriteNotice? = favoriteFlash?.takeIf { it.dramaId == dramaId }?.notice

    fun toggle(drama: Drama) {
        if (!api.authenticated()) {
            onLogin()
            return
        }
        if (busy[drama.drama_id] == true) return
        busy[drama.drama_id] = true
        scope.launch {
            try {
                // Seed the complete set before the first write (see favoritesLoaded above).
                if (!favoritesLoaded) refreshFavorites()
                // This is read after the optional refresh, so the flip is based on the loaded set.
                val next = !saved(drama)
                api.library.favorite(listOf(drama.drama_id), next)
                // The local flag changes only after the backend call returns without throwing.
                favorites[drama.drama_id] = next
                revision++
                flashFavorite(drama.drama_id, if (next) FavoriteNotice.Added else FavoriteNotice.Removed)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not reported as a failed toggle.
                throw e
            } catch (_: Exception) {
                // Favorite state stays unchanged; only a transient failure notice is shown.
                flashFavorite(drama.drama_id, FavoriteNotice.Failed)
            } finally {
                // This runs on every outcome, so the drama can be toggled again.
                busy.remove(drama.drama_id)
            }
        }
    }

    // noticeFor returns the notice only when its drama id matches the one asked about.
    data class FavoriteFlash(
        val dramaId: String,
        val notice: FavoriteNotice,
    )
}
