package com.drarovel.shortrush.feature.backend

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.SearchPosition

// Helpers used below and declared elsewhere in this file:
//   private fun isForeground(foreground: MutableState<Boolean>): Boolean
//   private fun selectedTab(tab: MutableIntState): Int
//   private fun setClean(clean: MutableState<Boolean>, value: Boolean)
//   private fun openRoute(routes: MutableState<List<ApiRoute>>, next: ApiRoute)
//   private fun openWatch(routes: MutableState<List<ApiRoute>>, watchJump: MutableState<WatchJump?>, holder: SaveableStateHolder, dramaId: String, episodeId: String, number: Int?, positionMs: Long?)
//   @Composable private fun ShownRouteContent(...), the content rendered for each shown route

@Composable
private fun RemoteDiscoverContent(
    store: RemoteStore,
    route: ApiRoute?,
    search: (SearchPosition) -> Unit,
    detail: (String, String) -> Unit,
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    episode: (String, String) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<Boolean>,
    tab: MutableIntState,
    foreground: MutableState<Boolean>,
    clean: MutableState<Boolean>,
    watchJump: MutableState<WatchJump?>,
    recommended: Boolean
) {
    // True only when no route is open, tab 0 is selected, the app is in the foreground and
    // recommended is set. Any one of these failing hides the recommended content.
    val hidden = route == null && selectedTab(tab) == 0 && isForeground(foreground) && recommended
    // Remembered lambdas keep the same instance across recompositions, so RemoteDiscover sees
    // unchanged callbacks until a listed key changes.
    RemoteDiscover(
        store = store,
        recommendedVisible = hidden,
        onRecommendedVisibleChange = remember { { value: Boolean -> setClean(clean, value) } },
        onSearch = remember(search) { { search(SearchPosition.SEARCH_POSITION_DISCOVER) } },
        onDrama = detail,
        onContinue = remember(routes, holder) { { drama, number, episodeId, seekMs -> openWatch(routes, watchJump, holder, drama.drama_id, episodeId, number, seekMs) } },
        onCast = episode,
        libraryAction = remember(routes, holder, libraryFocus, visited, tab) {
            // Rebuilt only when one of the remember keys changes. Otherwise the existing action
            // instance is reused.
            DiscoverLibraryAction(routes, holder, clean, libraryFocus, visited, tab)
        }
    )
}

/**
 * Pushes the account route only for an authenticated session. Otherwise no route is added and
 * onLogin decides what happens.
 */
private fun openAccountOrLogin(api: Backend, onLogin: () -> Unit, routes: MutableState<List<ApiRoute>>) {
    if (api.authenticated()) openRoute(routes, ApiRoute("account")) else onLogin()
}

@Composable
private fun AnimatedContentScope.AnimatedRouteContent(
    holder: SaveableStateHolder,
    api: Backend,
    routes: MutableState<List<ApiRoute>>,
    play: (Drama) -> Unit,
    search: (SearchPosition) -> Unit,
    store: RemoteStore,
    episode: (String, String) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<Boolean>,
    tab: MutableIntState,
    route: ApiRoute?,
    detail: (String, String) -> Unit,
    context: Context,
    onLogout: () -> Unit,
    clean: MutableState<Boolean>,
    foreground: MutableState<Boolean>,
    watchJump: MutableState<WatchJump?>,
    displayName: MutableState<String>,
    shown: ApiRoute
) {
    // Saveable state is stored under shown.key, so each route keeps its own state across
    // transitions. Routes sharing a key share that state.
    holder.SaveableStateProvider(shown.key) {
        ShownRouteContent(shown, api, routes, holder, play, search, store, episode, libraryFocus, visited, tab, route, detail, context, onLogout, clean, foreground, watchJump, displayName)
    }
}
