/*
 * Immutable UI state holding saved ids, watch history and per-id watch progress.
 */
package com.drarovel.shortrush.feature.main

import com.drarovel.shortrush.framework.presentation.UiState

data class MainState(
    val saved: Set<String>,
    val history: List<String>,
    val progress: Map<String, WatchProgress> = emptyMap(),
) : UiState
