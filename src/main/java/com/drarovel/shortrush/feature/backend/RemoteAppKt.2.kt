package com.drarovel.shortrush.feature.backend

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaDetailResponse
import com.drarovel.shortrush.feature.backend.model.Episode
import kotlinx.coroutines.launch

// State accessors for the detail screen and the continue-watching launcher used by RemoteDetail.

private fun detailResult(state: MutableState<DramaDetailResponse?>): DramaDetailResponse? = state.value

private fun detailResult(state: MutableState<DramaDetailResponse?>, value: DramaDetailResponse?) { state.value = value }

private fun detailError(state: MutableState<String>): String = state.value

private fun detailError(state: MutableState<String>, value: String) { state.value = value }

private fun retryCount(state: MutableIntState): Int = state.intValue

private fun retryCount(state: MutableIntState, value: Int) { state.intValue = value }

private fun selectedTab(state: MutableIntState): Int = state.intValue

private fun selectedTab(state: MutableIntState, value: Int) { state.intValue = value }

private fun isOpening(state: MutableState<Boolean>): Boolean = state.value

private fun isOpening(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Starts playback once; further taps are ignored while an open is in progress.
private fun continueWatching(
    context: Context,
    store: RemoteStore,
    opening: MutableState<Boolean>,
    id: String,
    number: Int,
    onPlay: (Drama, Episode) -> Unit,
    drama: Drama,
    result: MutableState<DramaDetailResponse?>,
) {
    if (!isOpening(opening)) {
        // Set before launching, so a second tap that arrives while the coroutine is pending is
        // ignored.
        isOpening(opening, true)
        val app = context.applicationContext
        store.scope.launch {
            try {
                val loaded = detailResult(result)
                // The episode number is 1-based: number 3 reads index 2. Numbers out of range fall
                // back to the first episode.
                val episode = loaded?.episodes?.getOrNull(number - 1) ?: loaded?.episodes?.firstOrNull()
                // With no loaded detail or an empty episode list nothing plays, but the flag is
                // still cleared.
                if (episode != null) onPlay(drama, episode)
            } finally {
                // Runs even if onPlay throws or the coroutine is cancelled, so later taps are not
                // blocked.
                isOpening(opening, false)
            }
        }
    }
}
