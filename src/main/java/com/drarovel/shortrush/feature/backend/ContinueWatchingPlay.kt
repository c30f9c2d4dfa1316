package com.drarovel.shortrush.feature.backend

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaDetailResponse
import com.drarovel.shortrush.feature.backend.model.Episode

import java.util.concurrent.CancellationException

// Resume the last-watched episode. detail.progress carries the server-stored last episode
// id+number, so the directory is seeded with it before resolving the episode id. A failed
// resolve toasts instead of playing an invalid id. Always clears the spinner.
internal suspend fun playContinueWatching(
    store: RemoteStore,
    id: String,
    number: Int,
    onPlay: (Drama, Episode) -> Unit,
    drama: Drama,
    app: Context,
    resultState: MutableState<DramaDetailResponse?>,
    openingState: MutableState<Boolean>,
) {
    // The spinner flag is cleared in finally, so it resets on success, failure and cancellation
    // alike.
    try {
        val directory = EpisodeDirectory(store.api.playback, id)
        // Seed only if the stored progress is for the number being resumed.
        val progress = resultState.value?.progress
        if (resultState.value != null && progress != null && progress.episode_number == number) {
            directory.seed(number, progress.episode_id ?: "")
        }
        // If resolving the id throws, onPlay is never called and the error falls to the toast
        // below.
        onPlay(drama, Episode(directory.id(number), id, number))
    } catch (exc: CancellationException) {
        // Cancellation is rethrown so a cancelled coroutine ends quietly instead of showing a
        // toast.
        throw exc
    } catch (exc: Exception) {
        Toast.makeText(app, exc.userMessage(), Toast.LENGTH_SHORT).show()
    } finally {
        openingState.value = false
    }
}
