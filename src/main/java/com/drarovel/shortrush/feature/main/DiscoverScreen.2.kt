package com.drarovel.shortrush.feature.main

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.drarovel.shortrush.framework.player.VideoPlaybackState

// Read and write accessors for the Compose state delegates
// used by the discover screen's playback, sheet, and episode-advance logic.

private fun readEpisode(episodeDelegate: MutableIntState): Int {
    // Reading here inside composition or snapshotFlow makes that scope react to changes; a read
    // from a plain event handler does not subscribe.
    return episodeDelegate.intValue
}

private fun writeEpisode(episodeDelegate: MutableIntState, value: Int) {
    // Using intValue avoids boxing the episode number, and the write schedules recomposition of
    // every scope that read it.
    episodeDelegate.intValue = value
}

private fun readShowEpisodes(showEpisodesDelegate: MutableState<Boolean>): Boolean {
    return showEpisodesDelegate.value
}

private fun writeShowEpisodes(showEpisodesDelegate: MutableState<Boolean>, value: Boolean) {
    showEpisodesDelegate.value = value
}

private fun readVideoScale(videoScaleDelegate: State<Float>): Float {
    return videoScaleDelegate.value
}

private fun readVideoX(videoXDelegate: State<Float>): Float {
    return videoXDelegate.value
}

private fun readVideoY(videoYDelegate: State<Float>): Float {
    return videoYDelegate.value
}

/**
 * Call this at the moment the callback is needed rather than keeping its result, because the
 * delegate can later hold a different lambda and a kept copy would stay on the old one.
 */
private fun readCleanCallback(cleanCallbackDelegate: State<(Boolean) -> Unit>): (Boolean) -> Unit {
    return cleanCallbackDelegate.value
}

private fun readBoosted(boostedDelegate: MutableState<Boolean>): Boolean {
    return boostedDelegate.value
}

private fun writeBoosted(boostedDelegate: MutableState<Boolean>, value: Boolean) {
    boostedDelegate.value = value
}

/**
 * floatValue keeps drag updates unboxed, since they can arrive on every pointer move.
 */
private fun readHorizontalDrag(horizontalDragDelegate: MutableFloatState): Float {
    return horizontalDragDelegate.floatValue
}

private fun writeHorizontalDrag(horizontalDragDelegate: MutableFloatState, value: Float) {
    horizontalDragDelegate.floatValue = value
}

/**
 * The progress callback is fetched fresh on each call, for the same reason as the clean callback.
 */
private fun readProgressCallback(progressCallbackDelegate: State<(Int, Float) -> Unit>): (Int, Float) -> Unit {
    return progressCallbackDelegate.value
}

private fun readPlayback(playbackDelegate: State<VideoPlaybackState>): VideoPlaybackState {
    return playbackDelegate.value
}

private fun readOpenNextFull(openNextFullDelegate: State<() -> Unit>): () -> Unit {
    return openNextFullDelegate.value
}

private fun readOpenedNext(openedNextDelegate: MutableState<Boolean>): Boolean {
    return openedNextDelegate.value
}

private fun writeOpenedNext(openedNextDelegate: MutableState<Boolean>, value: Boolean) {
    openedNextDelegate.value = value
}

private fun readResumeAfterSheet(resumeAfterSheetDelegate: MutableState<Boolean>): Boolean {
    return resumeAfterSheetDelegate.value
}

private fun writeResumeAfterSheet(resumeAfterSheetDelegate: MutableState<Boolean>, value: Boolean) {
    resumeAfterSheetDelegate.value = value
}

private fun readPlaybackState(stateDelegate: State<VideoPlaybackState>): VideoPlaybackState {
    return stateDelegate.value
}

private fun readShowPlayHint(showPlayHintDelegate: MutableState<Boolean>): Boolean {
    return showPlayHintDelegate.value
}

private fun writeShowPlayHint(showPlayHintDelegate: MutableState<Boolean>, value: Boolean) {
    showPlayHintDelegate.value = value
}

/**
 * The advance callback is also fetched fresh on each call, so the current lambda is the one
 * invoked.
 */
private fun readAdvanceEpisode(advanceEpisodeDelegate: State<(Int) -> Unit>): (Int) -> Unit {
    return advanceEpisodeDelegate.value
}

/**
 * This state is read-only here, so callers have no way to set it.
 */
private fun readCanAdvance(canAdvanceDelegate: State<Boolean>): Boolean {
    return canAdvanceDelegate.value
}

private fun readAdvancedVideoId(advancedVideoIdDelegate: MutableState<String>): String {
    return advancedVideoIdDelegate.value
}

private fun writeAdvancedVideoId(advancedVideoIdDelegate: MutableState<String>, value: String) {
    advancedVideoIdDelegate.value = value
}
