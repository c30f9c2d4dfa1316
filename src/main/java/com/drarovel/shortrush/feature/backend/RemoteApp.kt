package com.drarovel.shortrush.feature.backend

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalContext
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.SearchPosition
import com.drarovel.shortrush.feature.main.BottomNav
import com.drarovel.shortrush.feature.main.accountDisplayName
import com.drarovel.shortrush.ui.design.KeepAlivePage
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.rememberAppExit
import kotlin.coroutines.cancellation.CancellationException

@Composable
fun RemoteApp(api: Backend, email: String, onLogin: () -> Unit, onLogout: () -> Unit) {
    val scope = rememberCoroutineScope()
    val store = remember(api) { RemoteStore(api, scope, onLogin) }
    DisposableEffect(store) { onDispose { store.dispose() } }
    // Reruns whenever the store's revision changes, so favorites reload after the store bumps it;
    // nothing is fetched while signed out.
    LaunchedEffect(store, store.revision) {
        if (api.authenticated()) {
            try {
                store.refreshFavorites()
            } catch (e: CancellationException) {
                // Rethrown so the effect still stops when its keys change or it leaves
                // composition; the catch below would otherwise swallow the cancellation.
                throw e
            } catch (e: Exception) {
                // Favorites stay as they are when the refresh fails.
            }
        }
    }
    val lifecycle = androidx.lifecycle.compose.LocalLifecycleOwner.current.lifecycle
    // Seeded from the current lifecycle state; after that, every lifecycle event recomputes it.
    val foregroundState = remember {
        mutableStateOf(lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED))
    }
    var foreground by foregroundState
    DisposableEffect(lifecycle) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, _ ->
            foreground = lifecycle.currentState.isAtLeast(
                androidx.lifecycle.Lifecycle.State.STARTED,
            )
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    val tabState = rememberSaveable { mutableIntStateOf(0) }
    var tab by tabState
    val routesState = rememberSaveable { mutableStateOf(emptyList<ApiRoute>()) }
    var routes by routesState
    val cleanState = remember { mutableStateOf(false) }
    val clean by cleanState
    val context = LocalContext.current
    val displayNameState = remember {
        mutableStateOf(accountDisplayName(email, GatewayRuntime.get(context).session.tokens?.user?.nickname))
    }
    var displayName by displayNameState
    // A failed profile load or a blank nickname keeps the current name.
    LaunchedEffect(api.authenticated()) {
        if (api.authenticated()) {
            runCatching { GatewayRuntime.get(context).getProfile() }
                .getOrNull()?.nickname?.trim()?.ifBlank { null }?.let { displayName = it }
        }
    }
    // Tabs 0 and 1 are composed from the start; other tabs are composed only once they are first
    // selected.
    val visitedState = rememberSaveable { mutableStateOf(listOf(0, 1)) }
    var visited by visitedState
    val libraryFocusState = rememberSaveable { mutableIntStateOf(0) }
    val holder = rememberSaveableStateHolder()
    val route = routes.lastOrNull()
    val watchJumpState = remember { mutableStateOf<Drama?>(null) }
    var watchJump by watchJumpState

    // Pushes a route on top of the navigation stack.
    fun open(next: ApiRoute) {
        routes = routes + next
    }

    // Playing from history replaces the history entry, so going back skips it.
    val onPlay: (Drama) -> Unit = { drama ->
        if (routes.lastOrNull()?.kind == "history") routes = routes.dropLast(1)
        open(ApiRoute("play", drama.drama_id))
    }
    val onDetail: (Drama, Int) -> Unit = { drama: Drama, index: Int ->
        open(
            ApiRoute("detail", drama.drama_id, index = index),
        )
    }
    // In browse, an episode tap hands the drama to watchJump instead of pushing a route; elsewhere
    // it opens detail at a zero-based index (episode 1 gives index 0).
    val onEpisode: (Drama, Episode) -> Unit = { drama: Drama, episode: Episode ->
        if (routes.lastOrNull()?.kind == "browse") watchJump = drama
        else open(
            ApiRoute("detail", drama.drama_id, index = episode.episode - 1),
        )
    }
    val onSearch: (SearchPosition) -> Unit = { position ->
        open(
            ApiRoute("search", search = position),
        )
    }
    LaunchedEffect(tab) {
        if (tab !in visited) {
            visited = visited + tab
        }
    }
    val exitApp = rememberAppExit()
    // Back pops the top route first, then returns to tab 0, and only exits from tab 0 with no
    // routes open.
    BackHandler {
        when {
            routes.isNotEmpty() -> routes = routes.dropLast(1)
            tab != 0 -> tab = 0
            else -> exitApp()
        }
    }
    Box(Modifier.fillMaxSize().background(ink)) {
        repeat(4) { index ->
            if (index in visited) {
                // A page is shown only when no route is open and its tab is selected; a route
                // covers all tabs.
                KeepAlivePage(route == null && tab == index) {
                    RemoteTabContent(
                        index, api, onPlay, onSearch, routesState, store, onLogin, cleanState, route, onDetail,
                        holder, onEpisode, libraryFocusState, visitedState, tabState, foregroundState,
                        watchJumpState, displayNameState,
                    )
                }
            }
        }
        if (route != null) {
            AnimatedContent(
                targetState = route,
                modifier = Modifier.fillMaxSize().zIndex(2f),
                transitionSpec = {
                    when {
                        // Detail slides in from the right and slides back out when left; other
                        // changes use a short cross-fade.
                        targetState?.kind == "detail" ->
                            slideInHorizontally(tween(280)) { it } togetherWith fadeOut(tween(180))

                        initialState?.kind == "detail" ->
                            fadeIn(tween(180)) togetherWith slideOutHorizontally(tween(280)) { it }

                        else -> fadeIn(tween(100)) togetherWith fadeOut(tween(100))
                    }
                },
                label = "api_navigation",
            ) { target ->
                RemoteRouteContent(
                    target, holder, api, routesState, onPlay, onSearch, store, onEpisode, libraryFocusState,
                    visitedState, tabState, route, onDetail, context, onLogout, cleanState, foregroundState,
                    watchJumpState, displayNameState,
                )
            }
        }
        // The bottom bar is drawn above routes at z-index 3, so it is hidden whenever any route is
        // open or clean mode is on.
        if (routes.isEmpty() && !clean) BottomNav(
            tab,
            { tab = it },
            Modifier.zIndex(3f).align(Alignment.BottomCenter),
        )
    }
}
