/*
 * Handles a tap on a search result as a plain function value: it hides the keyboard if there is
 * one, saves the drama's title to search history, then hands the drama to onPlay.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.main.SearchHistoryStore

internal class RemoteSearchDramaClick(
    private val keyboard: SoftwareKeyboardController?,
    private val history: SearchHistoryStore,
    private val drama: Drama,
    private val onPlay: (Drama) -> Unit,
) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()
        history.add(drama.title)
        onPlay(drama)
    }
}
