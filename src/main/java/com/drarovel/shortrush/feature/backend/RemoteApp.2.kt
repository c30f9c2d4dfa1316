package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.Episode

// State accessors, route stack changes and navigation callbacks for the remote app screen.

private fun MutableState<Boolean>.readForeground(): Boolean = value

private fun MutableState<Boolean>.writeForeground(value: Boolean) {
    this.value = value
}

private fun MutableIntState.readTab(): Int = intValue

private fun MutableIntState.writeTab(value: Int) {
    intValue = value
}

private fun MutableState<List<ApiRoute>>.readRoutes(): List<ApiRoute> = value

private fun MutableState<List<ApiRoute>>.writeRoutes(value: List<ApiRoute>) {
    this.value = value
}

private fun MutableState<Boolean>.readClean(): Boolean = value

private fun MutableState<Boolean>.writeClean(value: Boolean) {
    this.value = value
}

private fun MutableState<String>.readDisplayName(): String = value

private fun MutableState<String>.writeDisplayName(value: String) {
    this.value = value
}

private fun MutableState<List<Int>>.readVisited(): List<Int> = value

private fun MutableState<List<Int>>.writeVisited(value: List<Int>) {
    this.value = value
}

private fun MutableIntState.readLibraryFocus(): Int = intValue

private fun MutableIntState.writeLibraryFocus(value: Int) {
    intValue = value
}

private fun openRoute(routes: MutableState<List<ApiRoute>>, next: ApiRoute) {
    // Pushing adds no dedup of its own; openWatch does that for watch pages.
    routes.writeRoutes(routes.readRoutes() + next)
}

/**
 * Jumps straight to tab 2: every pushed route is dropped and its saved state removed, the
 * library focus is bumped and the tab is marked as visited.
 */
private fun openFavorites(
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    clean: MutableState<Boolean>,
    libraryFocus: MutableIntState,
    visited: MutableState<List<Int>>,
    tab: MutableIntState,
) {
    // Keys are read from the list, so their state must be removed before the list is cleared.
    for (route in routes.readRoutes()) {
        holder.removeState(route.key)
    }
    routes.writeRoutes(emptyList())
    clean.writeClean(false)
    // The counter rises on every call, even when tab 2 is already showing; 3 becomes 4.
    libraryFocus.writeLibraryFocus(libraryFocus.readLibraryFocus() + 1)
    // Each tab is recorded in visited at most once.
    if (!visited.readVisited().contains(2)) {
        visited.writeVisited(visited.readVisited() + 2)
    }
    tab.writeTab(2)
}

/** Pops the top route and removes its saved state. */
private fun back(routes: MutableState<List<ApiRoute>>, holder: SaveableStateHolder) {
    // On an empty stack this and the dropLast below do nothing.
    routes.readRoutes().lastOrNull()?.let { holder.removeState(it.key) }
    routes.writeRoutes(routes.readRoutes().dropLast(1))
}

private fun MutableState<WatchJump?>.readWatchJump(): WatchJump? = value

private fun MutableState<WatchJump?>.writeWatchJump(value: WatchJump?) {
    this.value = value
}

/**
 * Re-selecting a drama that's already open must not stack another watch page on the same
 * drama; the dedup key is just the drama id. When a watch page for this drama is already
 * pushed: a fresh episode request RETARGETS (pops back to it and jumps to that episode),
 * while a bare re-select just pops back to the page as it was left.
 */
private fun openWatch(
    routes: MutableState<List<ApiRoute>>,
    watchJump: MutableState<WatchJump?>,
    holder: SaveableStateHolder,
    dramaId: String,
    episodeId: String? = null,
    number: Int? = null,
    positionMs: Long? = null,
) {
    // The dedup key is only the drama id and the topmost matching watch page wins, so episode and
    // position never tell two pages apart.
    val existing = routes.readRoutes().indexOfLast { it.kind == "watch" && it.dramaId == dramaId }
    if (existing >= 0) {
        // Only an episode id or number makes this a jump; a bare re-select, or a position without
        // an episode, leaves any pending jump untouched, so the page keeps where it was.
        if (number != null || episodeId != null) {
            watchJump.writeWatchJump(WatchJump(dramaId, episodeId, number, positionMs))
        }
        // Pages above the matching watch page are discarded, and their saved state goes with them.
        for (route in routes.readRoutes().drop(existing + 1)) {
            holder.removeState(route.key)
        }
        // take(existing + 1) leaves the matched watch page on top; with five routes and a match at
        // index 2, three remain.
        routes.writeRoutes(routes.readRoutes().take(existing + 1))
    } else {
        openRoute(routes, ApiRoute("watch", dramaId, episodeId, number, positionMs = positionMs))
    }
}

/** A drama drop: open its watch page. */
private fun onDramaSelected(
    routes: MutableState<List<ApiRoute>>,
    watchJump: MutableState<WatchJump?>,
    holder: SaveableStateHolder,
    drama: Drama,
) {
    openWatch(routes, watchJump, holder, drama.drama_id)
}

/** An episode drop: open its drama's watch page at that episode. */
private fun onEpisodeSelected(
    routes: MutableState<List<ApiRoute>>,
    watchJump: MutableState<WatchJump?>,
    holder: SaveableStateHolder,
    drama: Drama,
    episode: Episode,
) {
    openWatch(routes, watchJump, holder, drama.drama_id, episode.episode_id, episode.episode_number)
}

/** Back: pop a route if any are open; otherwise return to the first tab; only then exit. */
private fun onBackPressed(
    exitApp: () -> Unit,
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    tab: MutableIntState,
) {
    when {
        routes.readRoutes().isNotEmpty() -> back(routes, holder)
        // Only reached once no routes are open.
        tab.readTab() != 0 -> tab.writeTab(0)
        else -> exitApp()
    }
}
