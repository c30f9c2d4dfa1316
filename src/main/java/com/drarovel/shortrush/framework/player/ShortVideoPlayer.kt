/*
 * Plays one video at a time from a list, with Media3's preload manager preparing the neighbours of
 * the current item from the same disk cache that the player reads. setVideos resets everything and
 * calls playAt. playAt uses syncWindow to register MediaItems by list rank, then hands the
 * preloaded source to the player at the position saved in the progress store. Player callbacks,
 * every control call and a 500 ms polling loop publish a fresh snapshot to state, and the loop
 * also saves progress every five seconds. Companion fields track the session allowed to play and
 * the count of live sessions, which cache clearing depends on.
 */
package com.drarovel.shortrush.framework.player

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.source.preload.TargetPreloadStatusControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Main-thread Media3 wrapper that owns one player.
 *
 * Several players may exist at once. [play] enforces that only one of those
 * sessions plays at any moment.
 */
@OptIn(UnstableApi::class)
class ShortVideoPlayer private constructor(
    context: Context,
    private val cache: SimpleCache,
    private val progress: VideoProgressStore,
    private val config: VideoPlayerConfig,
) {
    /**
     * Dispatchers.Main.immediate keeps the polling loop on the main thread, like every other
     * access to the player. The scope lives until release cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val mutableState = MutableStateFlow(VideoPlaybackState())
    val state: StateFlow<VideoPlaybackState> = mutableState.asStateFlow()

    /**
     * A private copy of the feed. Ranks in sources and in the preload manager are indices into
     * this list.
     */
    private var videos: List<VideoItem> = emptyList()
    /**
     * Maps each list rank to the MediaItem registered with the preload manager. An entry must be
     * removed from the map and from the manager together.
     */
    private val sources = mutableMapOf<Int, MediaItem>()
    /**
     * -1 means no item is selected, and play then does nothing.
     */
    private var index = -1
    private var preloadingEnabled = true
    private var foreground = true
    /**
     * Set only by play. Cleared by pause, onBackground and setVideos. While it is false,
     * syncWindow registers only the current rank.
     */
    private var playbackRequested = false
    private var resumeOnForeground = false
    private var released = false
    /**
     * Starts at 0, so the first polling pass saves progress unless the device has been up for less
     * than five seconds.
     */
    private var lastSavedAt = 0L
    /**
     * Media ID of the item whose first frame was rendered. It is cleared on every switch, so
     * hasFirstFrame stays false until the new item draws.
     */
    private var renderedId: String? = null

    /** True once [release] has been called. Owners must not call other methods after release. */
    val isReleased: Boolean get() = released

    /** True if this session has requested playback or will resume when the app returns to the foreground. */
    val wantsPlayback: Boolean get() = playbackRequested || resumeOnForeground

    // Only the next and previous ranks are preloaded, and only while playback is
    // requested in the foreground with preloading enabled.
    private val preloadControl = TargetPreloadStatusControl<Int, DefaultPreloadManager.PreloadStatus> { rank ->
        val duration = when {
            // Example: with index 4, rank 5 gets nextPreloadMs and rank 3 gets previousPreloadMs.
            // Rank 4 itself and every other rank fall through to 0.
            !preloadingEnabled || !foreground || !playbackRequested -> 0L
            rank == index + 1 -> config.nextPreloadMs
            rank == index - 1 -> config.previousPreloadMs
            else -> 0L
        }
        // A configured length of zero or less also leaves the rank unpreloaded.
        if (duration > 0) DefaultPreloadManager.PreloadStatus.specifiedRangeLoaded(duration)
        else DefaultPreloadManager.PreloadStatus.PRELOAD_STATUS_NOT_PRELOADED
    }

    // Preloading and the active player read and write the same media cache.
    private val dataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(
            DefaultDataSource.Factory(
                context,
                DefaultHttpDataSource.Factory()
                    .setConnectTimeoutMs(60_000)
                    .setReadTimeoutMs(60_000),
            ),
        )
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

    /**
     * The ExoPlayer is built from this same builder, so it can play the MediaSources the preload
     * manager prepared.
     */
    private val builder = DefaultPreloadManager.Builder(context, preloadControl)
        .setDataSourceFactory(dataSourceFactory)
        .setLoadControl(
            DefaultLoadControl.Builder()
                // Keep shared preload buffering bounded and leave memory for the current
                // player. Player-owned buffers remain on Media3's defaults.
                .setPlayerTargetBufferBytes("preload", 32 * 1024 * 1024)
                .build(),
        )
    private val preloadManager = builder.build()

    /**
     * Passing true to setAudioAttributes makes the player handle audio focus. Noisy handling
     * pauses playback when audio output becomes noisy, such as when headphones are unplugged.
     */
    internal val player: ExoPlayer = builder.buildExoPlayer().apply {
        setAudioAttributes(AudioAttributes.DEFAULT, true)
        setHandleAudioBecomingNoisy(true)
    }

    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            if (released) return
            publish()
            // Saves whenever playback ends or is not set to play, in addition to the periodic
            // save.
            if (player.playbackState == Player.STATE_ENDED || !player.playWhenReady) {
                saveProgress()
            }
        }

        override fun onRenderedFirstFrame() {
            if (released) return
            // A frame is recorded only when the player's media ID matches the selected video, so a
            // late frame from the previous item cannot mark the new one as drawn.
            val item = player.currentMediaItem?.mediaId?.takeIf {
                it == videos.getOrNull(index)?.id
            }
            if (item != null) renderedId = item
            publish()
        }
    }

    init {
        // Balanced by the decrement in release. clearCache refuses to run while this count is
        // above zero.
        sessionCount++
        player.addListener(listener)
        // Position changes without firing listener events, so the loop republishes every 500 ms
        // and saves at most once per 5 s.
        scope.launch {
            while (isActive) {
                publish()
                val now = SystemClock.elapsedRealtime()
                if (now - lastSavedAt >= 5_000) {
                    saveProgress()
                    lastSavedAt = now
                }
                delay(500)
            }
        }
    }

    /** Loads a list of videos and starts at [startIndex]. */
    fun setVideos(items: List<VideoItem>, startIndex: Int = 0, autoPlay: Boolean = true) {
        checkUsable()
        // IDs must be unique because they are used to match the player's current item, the
        // rendered frame and the item kept by updateNeighbours.
        require(items.map { it.id }.distinct().size == items.size) { "Video IDs must be unique" }
        // An empty list is accepted with any startIndex. It leaves the player cleared with index
        // -1.
        require(items.isEmpty() || startIndex in items.indices) { "startIndex out of range" }
        // Must run before videos and index change, because saveProgress reads videos[index].
        saveProgress()
        playbackRequested = false
        player.stop()
        player.clearMediaItems()
        // Together with sources.clear(), this drops every registered source, so no old rank can
        // map to a new list's item.
        preloadManager.reset()
        sources.clear()
        this.videos = items.toList()
        index = -1
        renderedId = null
        mutableState.value = VideoPlaybackState()
        if (items.isNotEmpty()) playAt(startIndex, autoPlay)
    }

    /** Switches to [position], reusing an existing preloaded source where available. */
    fun playAt(position: Int, autoPlay: Boolean = true) {
        checkUsable()
        require(position in videos.indices) { "playAt position out of range" }
        // The same position with its media still loaded only changes play or pause. Nothing is
        // reloaded and the position is kept.
        if (index == position && player.currentMediaItem?.mediaId == videos[position].id) {
            if (autoPlay) play() else pause()
            return
        }
        // Saves the outgoing video's position before index moves.
        saveProgress()
        renderedId = null
        index = position
        // Observers see the new videoId, with hasFirstFrame false, before the source is attached.
        publish()
        // The requireNotNull calls below rely on this call having registered a source for the
        // current rank.
        syncWindow()

        val mediaItem = requireNotNull(sources[position])
        val mediaSource = requireNotNull(preloadManager.getMediaSource(mediaItem))
        // Starts at the position read from the progress store for this video.
        player.setMediaSource(mediaSource, progress.read(videos[position]))
        player.prepare()
        // Playback always starts through play(), which applies the single-session and background
        // rules. With autoPlay false the item stays prepared but paused.
        player.playWhenReady = false
        if (autoPlay) play()
        publish()
    }

    /** Preserves the current player, preload cache and saved progress across a feed change. */
    fun updateNeighbours(items: List<VideoItem>): Boolean {
        checkUsable()
        // Returns false and changes nothing if no item is selected or the current video is missing
        // from the new list.
        val current = this.videos.getOrNull(index) ?: return false
        val currentIndex = items.indexOfFirst { it.id == current.id }
        if (currentIndex < 0) return false
        require(items.map { it.id }.distinct().size == items.size) { "Video IDs must be unique" }
        // A rank keeps its source only if equals finds the same item at that rank in both lists.
        // Example: inserting one item at rank 2 shifts every later rank, so those sources are
        // removed and rebuilt by syncWindow.
        sources.keys.toList().forEach { rank ->
            if (items.getOrNull(rank) != this.videos.getOrNull(rank)) {
                preloadManager.remove(sources.remove(rank)!!)
            }
        }
        this.videos = items.toList()
        // The player keeps its media, and only the rank of the current video changes.
        index = currentIndex
        syncWindow()
        return true
    }

    fun play() {
        checkUsable()
        if (index < 0) return
        // In the background, the request is only remembered, and onForeground replays it.
        if (!foreground) {
            resumeOnForeground = true
            return
        }
        val previous = activeSession
        // Pausing the previous session first ensures that at most one session plays. release
        // clears activeSession, so that session is never a released one.
        if (previous != null && previous !== this) previous.pause()
        activeSession = this
        playbackRequested = true
        // Restarts an ended item from the beginning.
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        player.play()
        // Runs after playbackRequested is set, so the neighbours get registered for preloading.
        syncWindow()
    }

    fun pause() {
        checkUsable()
        // Clearing both flags makes wantsPlayback false. The following syncWindow call then keeps
        // only the current rank.
        resumeOnForeground = false
        playbackRequested = false
        player.pause()
        saveProgress()
        syncWindow()
        publish()
    }

    fun seekTo(positionMs: Long) {
        checkUsable()
        val duration = player.duration.takeIf { it > 0 }
        // An unknown or zero duration clamps only at 0. Example: -200 becomes 0, and 90,000 with a
        // 60,000 ms duration becomes 60,000.
        val clamped = positionMs.coerceIn(0L, duration ?: Long.MAX_VALUE)
        player.seekTo(clamped)
        saveProgress()
        publish()
    }

    /** Re-prepares the active source and resumes playback. */
    fun retry() {
        checkUsable()
        // Re-preparing clears a player error on the same source before play resumes it.
        player.prepare()
        play()
    }

    fun togglePlayback() {
        checkUsable()
        when {
            player.playerError != null -> retry()
            // An ended item with playWhenReady still true falls to play(), which seeks back to 0.
            player.playWhenReady && player.playbackState != Player.STATE_ENDED -> pause()
            else -> play()
        }
    }

    fun setMuted(muted: Boolean) {
        checkUsable()
        // Unmuting sets the volume to 1, not to an earlier level.
        player.volume = if (muted) 0f else 1f
    }

    fun setSpeed(speed: Float) {
        checkUsable()
        // Any speed outside 0.5 to 3.0 throws IllegalArgumentException.
        require(speed in 0.5f..3.0f)
        player.setPlaybackSpeed(speed)
    }

    fun setPreloadingEnabled(enabled: Boolean) {
        checkUsable()
        preloadingEnabled = enabled
        syncWindow()
    }

    fun onBackground() {
        checkUsable()
        // Records whether playback was wanted before the pause. player.pause() is called directly,
        // not pause(), so this flag is not cleared.
        resumeOnForeground = player.playWhenReady
        foreground = false
        playbackRequested = false
        player.pause()
        saveProgress()
        syncWindow()
        publish()
    }

    fun onForeground() {
        checkUsable()
        foreground = true
        if (resumeOnForeground) {
            resumeOnForeground = false
            // play() calls syncWindow itself. The call below covers the case where nothing
            // resumes.
            play()
        }
        syncWindow()
    }

    fun clearSavedProgress() {
        checkUsable()
        progress.clear()
    }

    val cachedBytes: Long get() = cache.cacheSpace

    fun release() {
        // Only the thread is checked, so a second call returns quietly instead of throwing.
        check(Looper.myLooper() == Looper.getMainLooper())
        if (released) return
        // Runs while released is still false and the player is still alive, so a real position is
        // read.
        saveProgress()
        released = true
        sessionCount--
        if (activeSession === this) activeSession = null
        // Stops the polling loop before the player it reads is released.
        scope.cancel()
        player.removeListener(listener)
        player.release()
        preloadManager.release()
        sources.clear()
    }

    private fun syncWindow() {
        val rankRange = when {
            // Example: a paused session at index 3 keeps only {3}. With index -1 the set is empty
            // and every source is removed.
            !preloadingEnabled || !foreground || !playbackRequested ->
                if (index in videos.indices) setOf(index) else emptySet()
            else -> preloadWindow(index, videos.size).toSet()
        }
        sources.keys.filter { it !in rankRange }.forEach { rank ->
            preloadManager.remove(sources.remove(rank)!!)
        }
        rankRange.forEach { rank ->
            if (rank !in sources) {
                val video = videos[rank]
                // A clipEndMs of zero or less plays to the natural end.
                val clip = MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(video.clipStartMs)
                    .also { if (video.clipEndMs > 0) it.setEndPositionMs(video.clipEndMs) }
                    .build()
                val item = MediaItem.Builder()
                    .setMediaId(video.id)
                    .setUri(video.url)
                    .setClippingConfiguration(clip)
                    .setMimeType(
                        if (video.format == VideoFormat.Hls) MimeTypes.APPLICATION_M3U8
                        else MimeTypes.VIDEO_MP4,
                    )
                    .also { builder ->
                        if (video.format == VideoFormat.Mp4) builder.setCustomCacheKey(video.resourceKey)
                    }
                    .build()
                sources[rank] = item
                // The rank is the ranking data that preloadControl compares with index.
                preloadManager.add(item, rank)
            }
        }
        if (index >= 0) preloadManager.setCurrentPlayingIndex(index)
        // Makes the manager re-evaluate preloadControl for every registered rank after index or
        // the flags change.
        preloadManager.invalidate()
    }

    private fun saveProgress() {
        val video = videos.getOrNull(index) ?: return
        // Nothing is saved while the player is idle or its duration is unknown.
        if (player.playbackState == Player.STATE_IDLE || player.duration <= 0) return
        // Skips saving while the player still holds a different video than the selected one.
        if (player.currentMediaItem?.mediaId != video.id) return
        progress.save(
            video,
            if (player.playbackState == Player.STATE_ENDED) 0
            else resumePosition(player.currentPosition, player.duration),
        )
    }

    private fun publish() {
        mutableState.value = VideoPlaybackState(
            videoId = videos.getOrNull(index)?.id,
            isPlaying = player.isPlaying,
            isBuffering = player.playbackState == Player.STATE_BUFFERING,
            positionMs = player.currentPosition.coerceAtLeast(0),
            durationMs = player.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: 0,
            ended = player.playbackState == Player.STATE_ENDED,
            errorCode = player.playerError?.errorCode,
            hasFirstFrame = renderedId != null &&
                renderedId == videos.getOrNull(index)?.id &&
                renderedId == player.currentMediaItem?.mediaId,
        )
    }

    private fun checkUsable() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Use the main thread" }
        check(!released) { "Player has been released" }
    }

    companion object {
        /**
         * Process-wide state, read and written only on the main thread.
         */
        private var activeSession: ShortVideoPlayer? = null
        private var sessionCount = 0
        /**
         * While true, create refuses to build new sessions.
         */
        private var clearingCache = false

        suspend fun create(context: Context, config: VideoPlayerConfig = VideoPlayerConfig()): ShortVideoPlayer {
            check(Looper.myLooper() == Looper.getMainLooper()) { "Create from a main-thread coroutine" }
            val application = context.applicationContext
            val cache = VideoCache.get(application, config.cacheBytes)
            // The progress store is constructed on the IO dispatcher.
            val store = withContext(Dispatchers.IO) { VideoProgressStore(application) }
            // The flag is checked again after the suspensions, because clearCache may have started
            // meanwhile.
            return withContext(Dispatchers.Main.immediate) {
                check(!clearingCache) { "Cache clearing is in progress" }
                ShortVideoPlayer(application, cache, store, config)
            }
        }

        /** Removes cached video bytes; every player must have been released first. */
        suspend fun clearCache(context: Context, config: VideoPlayerConfig = VideoPlayerConfig()) {
            check(Looper.myLooper() == Looper.getMainLooper())
            check(sessionCount == 0 && !clearingCache) { "Release all players before clearing cache" }
            clearingCache = true
            try {
                val cache = VideoCache.get(context, config.cacheBytes)
                // The keys are copied first, so removal does not iterate the live key set. Removal
                // runs on IO.
                withContext(Dispatchers.IO) { cache.keys.toList().forEach { cache.removeResource(it) } }
            } finally {
                // Runs on success, failure or cancellation, so create is not blocked afterwards.
                clearingCache = false
            }
        }
    }
}
