/*
 * Main-screen user actions sent as UiEvent values: bulk removal by id, saved toggling, marking as
 * watched, and episode progress.
 */
package com.drarovel.shortrush.feature.main

import com.drarovel.shortrush.framework.presentation.UiEvent

sealed interface MainEvent : UiEvent {
    data class RemoveHistory(val ids: Set<String>) : MainEvent
    data class RemoveSaved(val ids: Set<String>)   : MainEvent
    data class ToggleSaved(val id: String)         : MainEvent
    data class Watched(val id: String)             : MainEvent
    data class Progress(val id: String, val episode: Int, val fraction: Float) : MainEvent
}
