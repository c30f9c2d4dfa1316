package com.drarovel.shortrush.feature.backend

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.SearchPosition
import com.drarovel.shortrush.feature.main.AboutScreen
import com.drarovel.shortrush.feature.main.LegalDocument
import com.drarovel.shortrush.feature.main.PremiumScreen

// Content of the remote app screen: picks the page to show from the current route
// and draws it inside a top-start aligned box.
@Composable
private fun RemoteRouteContent(
    shown: ApiRoute,
    api: Backend,
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    play: (com.drarovel.shortrush.core.model.Drama) -> Unit,
    search: (SearchPosition) -> Unit,
    store: RemoteStore,
    episode: (com.drarovel.shortrush.core.model.Drama, Episode) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<MutableSet<String>>,
    tab: MutableIntState,
    route: ApiRoute,
    detail: (com.drarovel.shortrush.core.model.Drama, Episode) -> Unit,
    context: Context,
    onLogout: () -> Unit,
    clean: MutableState<Boolean>,
    foreground: MutableState<Boolean>,
    watchJump: MutableState<WatchJump?>,
    displayName: MutableState<String>,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // A route whose kind matches none of these branches draws only the empty box.
        when (shown.kind) {
            "detail" -> {
                val dramaId = shown.dramaId
                val number = shown.number
                // Back handlers are remembered on routes and holder, so the same callback survives
                // recomposition until either changes.
                val onBack = remember(routes, holder) { detailBack(routes, holder) }
                val onFavorites = remember(routes, holder, libraryFocus, visited, tab) { detailFavorites(routes, holder, clean, libraryFocus, visited, tab) }
                RemoteDetail(
                    store = store,
                    id = dramaId,
                    start = number,
                    onBack = onBack,
                    onPlay = episode,
                    onFavorites = onFavorites,
                )
            }
            "account" -> {
                val onBack = remember(routes, holder) { accountBack(routes, holder) }
                // Remembered without keys, so it keeps the displayName state from the first
                // composition.
                val onName = remember { { name: String -> setDisplayName(displayName, name) } }
                RemoteAccount(
                    onBack = onBack,
                    onLogout = onLogout,
                    onName = onName,
                )
            }
            "rising" -> {
                val onBack = remember(routes, holder) { risingBack(routes, holder) }
                // Rebuilt only when search changes; each page tags the search with its own
                // position, rising here and full drama on the watch page.
                val onSearch = remember(search) {
                    { search(SearchPosition.SEARCH_POSITION_RISING) }
                }
                RemoteRanking(
                    api = api,
                    rising = true,
                    onBack = onBack,
                    onPlay = play,
                    onSearch = onSearch,
                )
            }
            "search" -> {
                val entry = shown.entry
                val onBack = remember(routes, holder) { searchBack(routes, holder) }
                RemoteSearch(
                    api = api,
                    entry = entry,
                    onBack = onBack,
                    onPlay = play,
                )
            }
            "premium" -> {
                val onBack = remember(routes, holder) { premiumBack(routes, holder) }
                PremiumScreen(onBack = onBack)
            }
            "all" -> {
                // An "all" route must carry a query; a null query throws IllegalArgumentException
                // here.
                val query = requireNotNull(shown.query)
                val title = stringResource(R.string.all_series)
                val onBack = remember(routes, holder) { allBack(routes, holder) }
                RemoteList(
                    api = api,
                    query = query,
                    title = title,
                    onBack = onBack,
                    onPlay = play,
                )
            }
            "about" -> {
                val onBack = remember(routes, holder) { aboutBack(routes, holder) }
                // The legal links are rebuilt only when the context changes.
                val onTerms = remember(context) {
                    { LegalActivity.open(context, LegalDocument.Terms) }
                }
                val onPrivacy = remember(context) {
                    { LegalActivity.open(context, LegalDocument.Privacy) }
                }
                AboutScreen(
                    onBack = onBack,
                    onTerms = onTerms,
                    onPrivacy = onPrivacy,
                )
            }
            "watch" -> {
                val dramaId = shown.dramaId
                val episodeId = shown.episodeId
                val number = shown.number
                // Playback is active only when this page is the current route and the app is in
                // the foreground, so any other watch page still being drawn stays inactive.
                val active = shown == route && isForeground(foreground)
                val onBack = remember(routes, holder) { watchBack(routes, holder) }
                val onSearch = remember(search) {
                    { search(SearchPosition.SEARCH_POSITION_FULL_DRAMA) }
                }
                val positionMs = shown.positionMs
                // Unlike the back handler, this is also keyed on the library focus, visited set
                // and tab states, so a new state object rebuilds the callback.
                val onFavorites = remember(routes, holder, libraryFocus, visited, tab) { watchFavorites(routes, holder, clean, libraryFocus, visited, tab) }
                // A pending jump only applies to the drama being shown.
                val jump = currentWatchJump(watchJump)?.takeIf { j -> j.dramaId == shown.dramaId }
                // Remembered without keys, so it keeps the watchJump state from the first
                // composition; clearing sets the pending jump to null.
                val onClearJump = remember { { setWatchJump(watchJump, null) } }
                RemoteWatch(
                    store = store,
                    dramaId = dramaId,
                    episodeId = episodeId,
                    start = number,
                    active = active,
                    onBack = onBack,
                    onSearch = onSearch,
                    onPlay = detail,
                    positionMs = positionMs,
                    onFavorites = onFavorites,
                    jump = jump,
                    onClearJump = onClearJump,
                )
            }
            "ranking" -> {
                val onBack = remember(routes, holder) { rankingBack(routes, holder) }
                // The non-rising ranking gets a no-op search action that is created once.
                val onSearch = remember { {} }
                RemoteRanking(
                    api = api,
                    rising = false,
                    onBack = onBack,
                    onPlay = play,
                    onSearch = onSearch,
                )
            }
        }
    }
}
