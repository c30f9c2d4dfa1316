/*
 * Shows the library tab, which switches between saved series and watch history. State is kept in
 * the composable: the tab and edit flags and the last handled focusTick are saveable, while the
 * selection lives in plain remember. The shown dramas are rebuilt on every composition by matching
 * ids against DramaCatalog. History ids with no catalog entry drop out, and saved series take the
 * catalog's saved order first. Taps go through one handler that selects while editing and plays
 * otherwise. Deleting hands the selection and the current tab to onRemove, then leaves edit mode.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.HistoryRecordRow
import com.drarovel.shortrush.feature.backend.libraryHistoryDay
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.DeleteSelectionButton
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.SectionTitle
import com.drarovel.shortrush.ui.design.SelectAllCheck
import com.drarovel.shortrush.ui.design.muted

/**
 * The library tab: saved series and watch history. Edit mode selects series (the select-all check
 * takes every shown one) and onRemove drops them from the shown tab; focusTick going up returns to
 * the saved tab with editing off.
 */
@Composable
fun FavoritesScreen(state: MainState, onPlay: (Drama) -> Unit, onRemove: (Set<String>, Boolean) -> Unit, focusTick: Int) {
    // false is the saved tab and true is history. It survives recreation, so the chosen tab comes
    // back.
    var history by rememberSaveable { mutableStateOf(false) }
    var editing by rememberSaveable { mutableStateOf(false) }
    // The selection uses plain remember, so it is lost on recreation, while the saveable editing
    // flag is kept.
    var selected by remember { mutableStateOf(emptySet<String>()) }
    // Starting from the current tick means a first composition, or a return after recreation, does
    // not count as a new focus. Only a tick different from the last handled one resets the screen.
    var handledTick by rememberSaveable { mutableStateOf(focusTick) }
    // When the tick moves on, the screen goes back to the saved tab with editing off and nothing
    // selected. The handled value is stored first, so a repeat of the same tick does nothing.
    LaunchedEffect(focusTick) {
        if (focusTick != handledTick) {
            handledTick = focusTick
            history = false
            editing = false
            selected = emptySet()
        }
    }
    // Saved series keep the order of the catalog's saved list; history keeps its own order, newest
    // first.
    val dramas = if (history) state.history.mapNotNull { id -> DramaCatalog.all.firstOrNull { it.id == id } }
    else (DramaCatalog.saved + DramaCatalog.all).distinctBy { it.id }.filter { it.id in state.saved }
    // This is false for an empty list, so the select-all check never shows as ticked when no
    // series is shown. Ids selected on the other tab do not count, because only the shown ids are
    // checked.
    val allSelected = dramas.isNotEmpty() && selected.containsAll(dramas.map(Drama::id))
    // In edit mode a tap selects or unselects instead of playing.
    val tap = { drama: Drama -> if (editing) selected = if (drama.id in selected) selected - drama.id else selected + drama.id else onPlay(drama) }
    // The Box lets the delete button float over the bottom of the scrolling content.
    Box(Modifier.fillMaxSize().testTag("favorites_page")) {
        Column(Modifier.fillMaxSize()) {
            PageHeader(stringResource(R.string.favorites_eyebrow), stringResource(R.string.favorites_title)) {
                // Entering or leaving edit mode both clear the selection.
                TextButton({ editing = !editing; selected = emptySet() }) {
                    Text(stringResource(if (editing) R.string.cancel else R.string.edit))
                }
            }
            RushLibraryIntro()
            // Switching tabs leaves edit mode and clears the selection, so a removal only ever
            // covers series from one tab.
            TwoTabs(listOf(stringResource(R.string.tab_saved), stringResource(R.string.tab_history)), if (history) 1 else 0) {
                history = it == 1
                editing = false
                selected = emptySet()
            }
            // In edit mode, 64 dp of extra bottom padding keeps the last rows scrollable above the
            // floating delete button.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(18.dp).padding(bottom = if (editing) 64.dp else 0.dp)) {
                SectionTitle(
                    stringResource(if (history) R.string.recently_watched else R.string.my_series),
                    stringResource(R.string.n_series, dramas.size)
                ) {
                    // If every shown series is already selected, the check clears the selection.
                    // Otherwise it selects every shown id, replacing anything selected before.
                    if (editing) SelectAllCheck(allSelected, dramas.isNotEmpty()) {
                        selected = if (allSelected) emptySet() else dramas.map(Drama::id).toSet()
                    }
                }
                // An empty tab shows a message; saved series appear as a grid, and history as one
                // row per series.
                if (dramas.isEmpty()) Label(stringResource(if (history) R.string.empty_history else R.string.empty_favorites), 14, muted)
                else if (!history) DramaGrid(dramas, 145, tap, editing, selected)
                else dramas.forEach { drama ->
                    val progress = state.progress[drama.id] ?: WatchProgress()
                    // A series with no recorded progress gets a default WatchProgress, which
                    // supplies the episode, the fraction and the watched day for the row.
                    HistoryRecordRow(
                        cover = { Artwork(drama.artwork, Modifier.size(62.dp, 82.dp).clip(RoundedCornerShape(10.dp))) },
                        title = drama.title,
                        episodeLabel = stringResource(R.string.episode_of_total, progress.episode, drama.episodes),
                        fraction = progress.fraction,
                        editing = editing,
                        selected = drama.id in selected,
                        onClick = { tap(drama) },
                        trailing = { Label(progress.watchedAt.libraryHistoryDay(), 11, muted) }
                    )
                }
            }
        }
        // The button gets the selection count and is enabled only when something is selected.
        if (editing) {
            DeleteSelectionButton(selected.size, selected.isNotEmpty(), Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp)) {
                // The Boolean says which tab the ids came from. After the call, edit mode ends and
                // the selection clears.
                onRemove(selected, history)
                editing = false
                selected = emptySet()
            }
        }
    }
}
