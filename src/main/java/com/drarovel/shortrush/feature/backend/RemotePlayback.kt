package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.framework.player.VideoItem
import com.drarovel.shortrush.framework.player.rememberShortVideoPlayer
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

// Keeps a remote playback lease, the episode list and the player in step, and reports progress.
@Composable
private fun rememberRemoteMedia(
    store: RemoteStore,
    id: String?,
    page: PageName,
    active: Boolean,
    paused: Boolean,
    neighbours: List<String>,
    startPositionMs: Long? = null,
    startEpisodeId: String? = null,
    reportProgress: Boolean = true,
    onLease: (PlaybackResponse) -> Unit = {},
): RemoteMedia {
    val player = rememberShortVideoPlayer()
    var lease by remember { mutableStateOf<PlaybackResponse?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var retry by remember { mutableIntStateOf(0) }
    val pausedState = rememberUpdatedState(paused)
    val onLeaseState = rememberUpdatedState(onLease)
    val neighbourState = rememberUpdatedState(neighbours)
    var loaded by remember(player) { mutableStateOf<List<VideoItem>>(emptyList()) }
    var current by remember(player) { mutableIntStateOf(-1) }
    var appliedStart by remember(player) { mutableStateOf(false) }
    val context = LocalContext.current
    LaunchedEffect(player, id, active, retry) {
        val videoPlayer = player ?: return@LaunchedEffect
        error = null
        if (id.isNullOrBlank()) {
            val last = loaded.getOrNull(current)
            // A cleared id saves the last episode's position. When inactive, the loaded list is
            // kept.
            last?.id?.let { store.rememberEpisodePosition(it, videoPlayer.state.value.positionMs, videoPlayer.state.value.durationMs) }
            videoPlayer.pause()
            if (!active) return@LaunchedEffect
            videoPlayer.setVideos(emptyList())
            loaded = emptyList()
            current = -1
            return@LaunchedEffect
        }
        var refresh = 0
        while (true) {
            try {
                // Before any network call, jump to the episode if it is already loaded, or else
                // pause the old one.
                if (refresh == 0 && loaded.getOrNull(current)?.id != id) {
                    loaded.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let {
                        videoPlayer.playAt(it, playWhenReady = active && !pausedState.value)
                        current = it
                    } ?: run {
                        videoPlayer.pause()
                    }
                }
                val response = if (refresh == 0) {
                    store.playbackLease(id, page)
                } else {
                    // Refreshes call the api directly instead of playbackLease, and store the new
                    // lease themselves.
                    store.api.playback.playback(id, page).also { store.saveLease(it) }
                }
                // A response for another episode is treated as a failure and goes to the catch
                // below.
                require(response.episode?.episode_id == id) { "播放分集不匹配" }
                val previous = loaded.getOrNull(current)
                val neighbourVideos = neighbourState.value
                    .filter { it.isNotBlank() && it != id }
                    .mapNotNull { neighbourId ->
                        runCatching { store.cachedPlayback(neighbourId)?.video() }.getOrNull()
                    }
                // The requested episode comes first and the previous one goes last, so the player
                // can keep its list. Duplicates keep their first position.
                val videos = (listOf(response.video()) + neighbourVideos + listOfNotNull(previous))
                    .distinctBy { it.id }
                val index = videos.indexOfFirst { it.id == id }.coerceAtLeast(0)
                val forcedStart = startPositionMs
                    ?.takeIf {
                        // The forced start is used at most once per player, and only for the
                        // matching start episode when one is given.
                        refresh == 0 &&
                            !appliedStart &&
                            (startEpisodeId.isNullOrBlank() || id == startEpisodeId)
                    }
                    ?.also { appliedStart = true }
                val shouldPlay = active && !pausedState.value
                val persistedStart = store.episodePosition(id)
                if (previous?.id != id) {
                    val updated =
                        previous?.id?.takeIf { previousId -> videos.any { it.id == previousId } }
                            ?.let { videoPlayer.updateNeighbours(videos) } == true
                    if (updated) {
                        videoPlayer.playAt(index, playWhenReady = shouldPlay)
                    } else {
                        videoPlayer.setVideos(videos, index, playWhenReady = shouldPlay)
                    }
                    loaded = videos
                    current = index
                    if (refresh == 0) {
                        // Only the first fetch seeks. The forced start wins, made relative to the
                        // slice and clamped at 0 (forced 12 000, slice start 10 000 gives 2 000).
                        // Next comes a saved position above 0, and the server resume position only
                        // if the player is still at or before 0.
                        forcedStart
                            ?.minus(response.slice_start_ms)
                            ?.coerceAtLeast(0L)
                            ?.let(videoPlayer::seekTo)
                            ?: persistedStart.takeIf { it > 0 }?.let(videoPlayer::seekTo)
                            ?: videoPlayer.state.value.positionMs
                                .takeIf { it <= 0 }
                                ?.let { response.resume_position_ms.takeIf { position -> position > 0 } }
                                ?.let(videoPlayer::seekTo)
                    }
                } else if (loaded.map { it.id } != videos.map { it.id }) {
                    videoPlayer.updateNeighbours(videos)
                    loaded = videos
                    current = index
                }
                if (shouldPlay) videoPlayer.play() else videoPlayer.pause()
                lease = response
                onLeaseState.value(response)
                // An inactive screen fetches once and never refreshes.
                if (!active) break
                // Refresh 5 s before the lease expires, but never sooner than 1 s. With expiry 65
                // 000 ms ahead this waits 60 000 ms; with expiry 3 000 ms ahead it waits 1 000 ms.
                delay((response.expires_at_ms - System.currentTimeMillis() - 5_000).coerceAtLeast(1_000))
                refresh++
            } catch (error: CancellationException) {
                throw error
            } catch (exception: Exception) {
                // If this episode already has a lease or has shown a frame, playback continues and
                // only a notice is shown. Otherwise the error is surfaced and the player pauses.
                val shouldKeepPlaying = lease?.episode?.episode_id == id ||
                    (videoPlayer.state.value.videoId == id && videoPlayer.state.value.hasFirstFrame)
                if (shouldKeepPlaying) {
                    showKeepAliveLoadError(context)
                } else {
                    error = exception.userMessage()
                    videoPlayer.pause()
                }
                break
            }
        }
    }
    LaunchedEffect(player, id, neighbours, lease?.episode?.episode_id) {
        val videoPlayer = player ?: return@LaunchedEffect
        if (id.isNullOrBlank()) return@LaunchedEffect
        neighbourState.value.filter { it.isNotBlank() && it != id }.forEach { neighbourId ->
            val neighbour = store.cachedPlayback(neighbourId)?.let {
                runCatching { it.video() }.getOrNull()
            } ?: runCatching {
                store.playbackLease(neighbourId, page).video()
            }.getOrNull() ?: return@forEach
            val currentVideo = loaded.getOrNull(current) ?: return@forEach
            // Stop appending once the current episode no longer matches the requested id.
            if (currentVideo.id != id) return@forEach
            val videos = (loaded + neighbour).distinctBy { it.id }
            if (videos.any { it.id == currentVideo.id } && videos != loaded) {
                videoPlayer.updateNeighbours(videos)
                loaded = videos
                current = videos.indexOfFirst { it.id == currentVideo.id }.coerceAtLeast(0)
            }
        }
    }
    var resumeAfterPause by remember { mutableStateOf(true) }
    var wasPaused by remember { mutableStateOf(false) }
    LaunchedEffect(player, paused, active) {
        val videoPlayer = player ?: return@LaunchedEffect
        if (!active) {
            videoPlayer.pause()
        } else if (paused) {
            // Captured only at the start of a pause, so the player resumes only if it was playing
            // then.
            if (!wasPaused) resumeAfterPause = videoPlayer.wantsPlayback
            videoPlayer.pause()
        } else if (wasPaused && resumeAfterPause) {
            videoPlayer.play()
        }
        wasPaused = paused
    }
    val currentId = rememberUpdatedState(id)
    val activeId = rememberUpdatedState(active)
    lease?.takeIf { player != null && reportProgress }?.let {
        ReportProgress(
            store,
            player!!,
            it,
            remember(activeId, currentId) {
                { oldId ->
                    if (activeId.value && oldId != currentId.value) ProgressReason.PROGRESS_REASON_EPISODE_CHANGE else ProgressReason.PROGRESS_REASON_LEAVE
                }
            },
        )
    }
    return RemoteMedia(
        player = player,
        lease = lease,
        error = error,
        onRetry = remember {
            {
                error = null
                // Bumping retry restarts the lease effect.
                retry++
            }
        },
    )
}
