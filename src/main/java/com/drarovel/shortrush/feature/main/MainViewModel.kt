/*
 * Keeps a per-account library of saved drama ids, watch history and per-drama progress in
 * SharedPreferences, loading it into state at construction. Each MainEvent first updates state,
 * then the new state is written back. Every key starts with the normalised email plus a colon, so
 * several accounts share one preferences file without clashing.
 */
package com.drarovel.shortrush.feature.main

import android.content.Context
import android.content.SharedPreferences

import com.drarovel.shortrush.framework.presentation.BaseViewModel

class MainViewModel(
    context: Context,
    email: String,
) : BaseViewModel<MainState, MainEvent, MainEffect>(
    MainState(emptySet(), emptyList()),
) {
    private val preferences = context.applicationContext.getSharedPreferences("library", Context.MODE_PRIVATE)
    private val scope = email.trim().lowercase() + ":"

    init {
        // With no stored set, saved falls back to DramaCatalog.saved ids. History is stored
        // comma-joined, and the empty-string filter makes a missing value an empty list. Progress
        // gets an entry for every catalog drama, defaulting to episode 1, fraction 0 and watchedAt
        // 0.
        updateState {
            copy(
                saved = preferences.getStringSet(scope + "saved", null)?.toSet() ?: DramaCatalog.saved.map { it.id }.toSet(),
                history = preferences.getString(scope + "history", "")!!.split(',').filter(String::isNotEmpty),
                progress = DramaCatalog.all.associate {
                    it.id to WatchProgress(
                        preferences.getInt(scope + it.id + ":episode", 1),
                        preferences.getFloat(scope + it.id + ":fraction", 0f),
                        preferences.getLong(scope + it.id + ":watchedAt", 0)
                    )
                },
            )
        }
    }

    override fun onEvent(event: MainEvent) {
        updateState {
            // Watched and Progress put the id first, and distinct drops its older copy, capped at
            // 100; for example, [b, a] after watching a becomes [a, b].
            when (event) {
                is MainEvent.ToggleSaved -> copy(saved = if (event.id in saved) saved - event.id else saved + event.id)
                is MainEvent.RemoveSaved -> copy(saved = saved - event.ids)
                is MainEvent.RemoveHistory -> copy(history = history.filterNot { id -> id in event.ids })
                is MainEvent.Watched -> copy(history = (listOf(event.id) + history).distinct().take(100))
                is MainEvent.Progress -> copy(
                    history = (listOf(event.id) + history).distinct().take(100),
                    progress = progress + (event.id to WatchProgress(
                        event.episode,
                        event.fraction.coerceIn(0f, 1f),
                        System.currentTimeMillis()
                    ))
                )
            }
        }
        // Saved and history are rewritten on every event, including events that change neither.
        preferences.edit()
            .putStringSet(scope + "saved", state.value.saved.toSet())
            .putString(scope + "history", state.value.history.joinToString(","))
            .apply()
        // watchedAt is read back from state so the stored time matches the one set above.
        if (event is MainEvent.Progress) preferences.edit()
            .putInt(scope + event.id + ":episode", event.episode)
            .putFloat(scope + event.id + ":fraction", event.fraction.coerceIn(0f, 1f))
            .putLong(scope + event.id + ":watchedAt", state.value.progress.getValue(event.id).watchedAt)
            .apply()
    }
}
