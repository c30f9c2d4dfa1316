package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.feature.backend.model.HistoryItem
import com.drarovel.shortrush.feature.backend.model.SearchPosition
import com.drarovel.shortrush.feature.main.FeedHomeLayout
import com.drarovel.shortrush.feature.main.ProfileScreen
import com.drarovel.shortrush.feature.main.RushGuestLibrary

// Draws the routed screen for the selected bottom tab index.
@Suppress("LongParameterList")
@Composable
private fun remoteAppContent(
    index: Int,
    api: Backend,
    open: (Backend.Series) -> Unit,
    search: (SearchPosition) -> Unit,
    routes: MutableState<List<ApiRoute>>,
    store: RemoteStore,
    openLogin: () -> Unit,
    clean: MutableState<Boolean>,
    top: ApiRoute?,
    detail: (Backend.Series, Int) -> Unit,
    holder: SaveableStateHolder,
    episode: (Backend.Series, Int) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<Int>,
    tab: MutableIntState,
    foreground: MutableState<Boolean?>,
    watchJump: MutableState<Pair<Backend.Series, Int>?>,
    displayName: MutableState<String>,
) {
    // Tab 0 fills down to the bottom edge; every other tab keeps 71dp free at the bottom.
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = if (index == 0) 0.dp else 71.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // An index outside 0..3 leaves the Box empty.
        when (index) {
            // The search callback is remembered on search, so FeedHomeLayout gets the same lambda
            // until search changes.
            0 -> FeedHomeLayout(
                clean = readClean(clean),
                openSearch = remember(search) {
                    { search(SearchPosition.SEARCH_POSITION_DISCOVER) }
                },
                smartList = {
                    RemoteHomeFavorites(
                        store = store,
                        open = open,
                        openLogin = openLogin,
                    )
                },
                content = { visible ->
                    routeContent(
                        store = store,
                        top = top,
                        search = search,
                        detail = detail,
                        routes = routes,
                        holder = holder,
                        episode = episode,
                        libraryFocus = libraryFocus,
                        visited = visited,
                        tab = tab,
                        foreground = foreground,
                        clean = clean,
                        watchJump = watchJump,
                        visible = visible,
                    )
                },
            )

            // Route callbacks are keyed on routes, so they stay stable across recompositions while
            // the routes state holder is the same.
            1 -> RemoteHome(
                api = api,
                play = open,
                search = search,
                openAll = remember(routes) { { query: ContentQuery -> openRoute(routes, ApiRoute("all", query = query)) } },
                openRanking = remember(routes) { { openRoute(routes, ApiRoute("ranking")) } },
                openRising = remember(routes) { { openRoute(routes, ApiRoute("rising")) } },
            )

            // Sign-in is checked on every recomposition, so the tab switches between library and
            // guest view as soon as auth state changes.
            2 -> if (api.authenticated()) {
                RemoteLibrary(
                    store = store,
                    play = open,
                    focus = readLibraryFocus(libraryFocus),
                )
            } else {
                RushGuestLibrary(openLogin = openLogin)
            }

            3 -> Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
                // History is only fetched when signed in; items without a drama all get the same
                // empty key.
                val history = if (api.authenticated()) {
                    rememberApiPage(
                        revision = store.revision,
                        key = remember { { item: HistoryItem -> item.drama?.drama_id ?: "" } },
                        fetch = remember(api) { { page -> api.history(page) } },
                    )
                } else {
                    // A null history makes watchCount null.
                    null
                }
                // weight(1f) gives the profile all of the Column's height.
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // watchCount drops a negative total and clamps large ones, so 3_000_000_000
                    // becomes 2_147_483_647.
                    ProfileScreen(
                        watchCount = history?.total?.takeIf { it >= 0L }?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt(),
                        openRecord = remember(api, routes, openLogin) { { routeAfterAuth(api, openLogin, routes) } },
                        openPremium = remember(routes) { { openRoute(routes, ApiRoute("premium")) } },
                        premium = api.authenticated(),
                        displayName = readDisplayName(displayName),
                        openAbout = remember(routes) { { openRoute(routes, ApiRoute("about")) } },
                    )
                }
            }
        }
    }
}
