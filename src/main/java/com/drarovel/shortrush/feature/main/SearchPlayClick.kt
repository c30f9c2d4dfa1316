/*
 * Click action that hides the software keyboard when one exists, saves the drama's title to search
 * history, then passes the drama to onPlay.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class SearchPlayClick(
    private val keyboard: SoftwareKeyboardController?,
    private val history: SearchHistoryStore,
    private val drama: Drama,
    private val onPlay: (Drama) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        keyboard?.hide()
        history.add(drama.title)
        onPlay(drama)
    }
}
