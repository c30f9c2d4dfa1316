/*
 * Hosts the app's main screen in Compose. It draws four bottom tabs, each kept alive once first
 * shown, and a stack of ApiRoute pages layered on top with animated transitions. RemoteApp owns
 * every piece of navigation state (tab, route stack, visited tabs, clean mode, foreground, pending
 * watch jump, display name) and passes the MutableState holders down, so child screens and the
 * plain helper functions change them directly. The last element of the route stack is the page on
 * screen, and the SaveableStateHolder keeps one saved-state entry per route key; any code that
 * drops routes also removes their entries. RemoteDetail loads one drama's detail, first from a
 * peek and then from the network, and starts playback through continueWatching.
 */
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
import com.drarovel.shortrush.feature.main.BottomNavHeight
import com.drarovel.shortrush.feature.main.accountDisplayName
import com.drarovel.shortrush.ui.design.KeepAlivePage
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.rememberAppExit
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.feature.backend.model.HistoryItem
import com.drarovel.shortrush.feature.main.FeedHomeLayout
import com.drarovel.shortrush.feature.main.ProfileScreen
import com.drarovel.shortrush.feature.main.RushGuestLibrary
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.main.DramaDetailHeader
import com.drarovel.shortrush.feature.main.TwoTabs
import com.drarovel.shortrush.ui.design.FavoriteStatusHint
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.WhitePill
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.feature.main.AboutScreen
import com.drarovel.shortrush.feature.main.LegalDocument
import com.drarovel.shortrush.feature.main.PremiumScreen
import com.drarovel.shortrush.feature.backend.model.DramaDetailResponse
import kotlinx.coroutines.launch

@Composable
fun RemoteApp(api: Backend, email: String, onLogin: () -> Unit, onLogout: () -> Unit) {
    // Coroutine scope tied to this composition; the store receives it for its own work.
    val scope = rememberCoroutineScope()
    // One store per Backend instance; a different api builds a new store, and the DisposableEffect
    // below disposes the old one.
    val store = remember(api) { RemoteStore(api, scope, onLogin) }
    DisposableEffect(store) { onDispose { store.dispose() } }
    // Runs again whenever the store's revision changes, so favorites are reloaded after each
    // revision bump, but only for an authenticated api.
    LaunchedEffect(store, store.revision) {
        if (api.authenticated()) {
            try {
                store.refreshFavorites()
            } catch (e: CancellationException) {
                // Cancellation must propagate; catching it with the general Exception branch below
                // would keep a cancelled effect running.
                throw e
            } catch (e: Exception) {
                // Favorites stay as they are when the refresh fails.
            }
        }
    }
    // Foreground means the lifecycle is at least STARTED; watch and discover playback read this
    // flag to decide whether they are active.
    val lifecycle = androidx.lifecycle.compose.LocalLifecycleOwner.current.lifecycle
    val foregroundState = remember {
        // Seeded from the current state so the flag is correct before the first lifecycle event
        // arrives.
        mutableStateOf(lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED))
    }
    var foreground by foregroundState
    DisposableEffect(lifecycle) {
        // Every event re-reads currentState instead of mapping the event itself, so any transition
        // leaves the flag consistent.
        val observer = androidx.lifecycle.LifecycleEventObserver { _, _ ->
            foreground = lifecycle.currentState.isAtLeast(
                androidx.lifecycle.Lifecycle.State.STARTED,
            )
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    // Selected bottom tab index, 0 to 3, kept with rememberSaveable.
    val tabState = rememberSaveable { mutableIntStateOf(0) }
    var tab by tabState
    // Navigation stack of overlay pages; empty means only the tabs are shown.
    val routesState = rememberSaveable { mutableStateOf(emptyList<ApiRoute>()) }
    var routes by routesState
    // Clean mode is set from the discover feed through onClean. It hides the bottom bar and is
    // handed to the home layout, and unlike the tab and routes it is not saveable.
    val cleanState = remember { mutableStateOf(false) }
    val clean by cleanState
    val context = LocalContext.current
    val displayNameState = remember {
        // Starts from the email and any nickname stored in the current session tokens; the profile
        // request below may replace it.
        mutableStateOf(accountDisplayName(email, GatewayRuntime.get(context).session.tokens?.user?.nickname))
    }
    var displayName by displayNameState
    // Keyed on the authentication result, so it runs once more when that value flips. A failed
    // request or a blank nickname leaves the current name unchanged.
    LaunchedEffect(api.authenticated()) {
        if (api.authenticated()) {
            runCatching { GatewayRuntime.get(context).getProfile() }
                .getOrNull()?.nickname?.trim()?.ifBlank { null }?.let { displayName = it }
        }
    }
    // Tabs 0 and 1 are composed from the start; tabs 2 and 3 only after the user first selects
    // them.
    val visitedState = rememberSaveable { mutableStateOf(listOf(0, 1)) }
    var visited by visitedState
    // Counter bumped by openFavorites and passed to the library as focusTick, so each jump to
    // favorites gives the library a new value even when it is already on screen.
    val libraryFocusState = rememberSaveable { mutableIntStateOf(0) }
    // Holds saved UI state per route key, so a page keeps its scroll and selections while it stays
    // in the stack.
    val holder = rememberSaveableStateHolder()
    val route = routes.lastOrNull()
    // Pending request to move an already open watch page to another episode; it is not saveable.
    val watchJumpState = remember { mutableStateOf<WatchJump?>(null) }

    // Pushes a route on top of the navigation stack.
    fun open(next: ApiRoute) {
        routes = routes + next
    }

    // A history page on top is dropped before opening the watch page, so Back from the player
    // skips the history list.
    val onPlay: (Drama) -> Unit = { drama ->
        if (routes.lastOrNull()?.kind == "history") routes = routes.dropLast(1)
        onDramaSelected(routesState, watchJumpState, holder, drama)
    }
    // Pushes a detail page that opens at the given episode number.
    val onDetail: (Drama, Int) -> Unit = { drama: Drama, number: Int ->
        open(
            ApiRoute("detail", drama.drama_id, number = number),
        )
    }
    // An episode tap opens the drama's watch page at that episode, or retargets the open one.
    val onEpisode: (Drama, Episode) -> Unit = { drama: Drama, episode: Episode ->
        onEpisodeSelected(routesState, watchJumpState, holder, drama, episode)
    }
    // Pushes a search page and records which entry point opened it.
    val onSearch: (SearchPosition) -> Unit = { position ->
        open(
            ApiRoute("search", entry = position),
        )
    }
    // Adds a tab to visited the first time it is selected; tabs are never removed, so a visited
    // tab stays composed.
    LaunchedEffect(tab) {
        if (tab !in visited) {
            visited = visited + tab
        }
    }
    val exitApp = rememberAppExit()
    // Always enabled, so this handler takes every back press while this screen is composed.
    BackHandler { onBackPressed(exitApp, routesState, holder, tabState) }
    Box(Modifier.fillMaxSize().background(ink)) {
        // Composes only visited tabs. Each one is active only when no overlay route is shown and
        // it is the selected tab; the others stay composed but inactive.
        repeat(4) { index ->
            if (index in visited) {
                // The KeepAlivePage flag is false whenever a route is pushed, even for the
                // selected tab.
                KeepAlivePage(route == null && tab == index) {
                    RemoteTabContent(
                        index, api, onPlay, onSearch, routesState, store, onLogin, cleanState, route, onDetail,
                        holder, onEpisode, libraryFocusState, visitedState, tabState, foregroundState,
                        watchJumpState, displayNameState,
                    )
                }
            }
        }
        // The overlay exists only while the stack is non-empty and sits above the tabs at z-index
        // 2.
        if (route != null) {
            AnimatedContent(
                targetState = route,
                modifier = Modifier.fillMaxSize().zIndex(2f),
                transitionSpec = {
                    when {
                        // Pushing a detail page slides it in from the right edge (offset equals
                        // full width) over 280 ms while the old page fades out in 180 ms; for
                        // example, detail over watch takes this branch.
                        targetState?.kind == "detail" ->
                            slideInHorizontally(tween(280)) { it } togetherWith fadeOut(tween(180))

                        // Leaving a detail page, for example popping back to a watch page,
                        // reverses the slide; every other change is a 100 ms crossfade.
                        initialState?.kind == "detail" ->
                            fadeIn(tween(180)) togetherWith slideOutHorizontally(tween(280)) { it }

                        else -> fadeIn(tween(100)) togetherWith fadeOut(tween(100))
                    }
                },
                label = "api_navigation",
            ) { target ->
                AnimatedRouteContent(
                    holder, api, routesState, onPlay, onSearch, store, onEpisode, libraryFocusState,
                    visitedState, tabState, route, onDetail, context, onLogout, cleanState, foregroundState,
                    watchJumpState, displayNameState, target,
                )
            }
        }
        // The bottom bar shows only with no overlay route and outside clean mode, drawn above
        // everything at z-index 3.
        if (routes.isEmpty() && !clean) BottomNav(
            tab,
            { tab = it },
            Modifier.zIndex(3f).align(Alignment.BottomCenter),
        )
    }
}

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

/**
 * Appends without any duplicate check, so the same kind of page can appear several times in the
 * stack.
 */
private fun openRoute(routes: MutableState<List<ApiRoute>>, next: ApiRoute) {
    routes.writeRoutes(routes.readRoutes() + next)
}

/**
 * Jumps straight to tab 2: every pushed route is dropped and its saved state removed, the
 * library focus is bumped and the tab is marked as visited.
 */
internal fun openFavorites(
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    clean: MutableState<Boolean>,
    libraryFocus: MutableIntState,
    visited: MutableState<List<Int>>,
    tab: MutableIntState,
) {
    // Saved state is removed for every route first, so reopening a page with the same key later
    // starts fresh.
    for (route in routes.readRoutes()) {
        holder.removeState(route.key)
    }
    routes.writeRoutes(emptyList())
    clean.writeClean(false)
    // Always increments, even when tab 2 is already selected, which makes the library react to a
    // repeated favorites request.
    libraryFocus.writeLibraryFocus(libraryFocus.readLibraryFocus() + 1)
    // Keeps visited free of duplicates.
    if (!visited.readVisited().contains(2)) {
        visited.writeVisited(visited.readVisited() + 2)
    }
    tab.writeTab(2)
}

/** Pops the top route and removes its saved state. */
internal fun back(routes: MutableState<List<ApiRoute>>, holder: SaveableStateHolder) {
    // The saved state of the top route is removed before it is popped. On an empty stack both
    // steps do nothing.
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
    // Finds the topmost watch page for this drama. Example: stack [watch A, detail A, search] and
    // an episode of A is requested; existing is 0, a jump to that episode is written, the detail
    // and search states are removed and the stack becomes [watch A].
    val existing = routes.readRoutes().indexOfLast { it.kind == "watch" && it.dramaId == dramaId }
    if (existing >= 0) {
        // A plain re-select without episode id or number writes no jump, so the page reappears as
        // it was left.
        if (number != null || episodeId != null) {
            watchJump.writeWatchJump(WatchJump(dramaId, episodeId, number, positionMs))
        }
        // Routes above the kept watch page lose their saved state before the stack is cut back to
        // it.
        for (route in routes.readRoutes().drop(existing + 1)) {
            holder.removeState(route.key)
        }
        routes.writeRoutes(routes.readRoutes().take(existing + 1))
    } else {
        // No watch page for this drama is open, so a new one is pushed, carrying the requested
        // episode and start position.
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
    // Drama id only, so an already open watch page for it is shown unchanged.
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
    // Passes both the episode id and its number; no start position is given, so a new page starts
    // from the episode's default.
    openWatch(routes, watchJump, holder, drama.drama_id, episode.episode_id, episode.episode_number)
}

/** Back: pop a route if any are open; otherwise return to the first tab; only then exit. */
private fun onBackPressed(
    exitApp: () -> Unit,
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    tab: MutableIntState,
) {
    // Priority: pop an overlay route; otherwise go back to tab 0; only on tab 0 with an empty
    // stack does back exit the app.
    when {
        routes.readRoutes().isNotEmpty() -> back(routes, holder)
        tab.readTab() != 0 -> tab.writeTab(0)
        else -> exitApp()
    }
}

// Draws the routed screen for the selected bottom tab index.
@Suppress("LongParameterList")
@Composable
private fun RemoteTabContent(
    index: Int,
    api: Backend,
    open: (Drama) -> Unit,
    search: (SearchPosition) -> Unit,
    routes: MutableState<List<ApiRoute>>,
    store: RemoteStore,
    openLogin: () -> Unit,
    clean: MutableState<Boolean>,
    top: ApiRoute?,
    detail: (Drama, Int) -> Unit,
    holder: SaveableStateHolder,
    episode: (Drama, Episode) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<List<Int>>,
    tab: MutableIntState,
    foreground: MutableState<Boolean>,
    watchJump: MutableState<WatchJump?>,
    displayName: MutableState<String>,
) {
    // The home tab (index 0) draws full-bleed under the bottom bar; the other tabs are inset by
    // the bar's height.
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = if (index == 0) 0.dp else BottomNavHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        when (index) {
            // Home feed with a favorites slot and a recommended slot; the slot's visible flag
            // becomes the discover feed's recommended argument.
            0 -> FeedHomeLayout(
                clean = clean.readClean(),
                onSearch = remember(search) {
                    { search(SearchPosition.SEARCH_POSITION_DISCOVER) }
                },
                favorites = {
                    RemoteHomeFavorites(
                        store = store,
                        onPlay = open,
                        onLogin = openLogin,
                    )
                },
                recommended = { visible ->
                    RemoteDiscoverContent(
                        store = store,
                        route = top,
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
                        recommended = visible,
                    )
                },
            )

            // Browse tab; its list, ranking and rising buttons push routes, and those lambdas are
            // remembered per routes holder so they keep identity across recompositions.
            1 -> RemoteHome(
                api = api,
                play = open,
                search = search,
                openAll = remember(routes) { { query: ContentQuery -> openRoute(routes, ApiRoute("all", query = query)) } },
                openRanking = remember(routes) { { openRoute(routes, ApiRoute("ranking")) } },
                openRising = remember(routes) { { openRoute(routes, ApiRoute("rising")) } },
            )

            // The library needs an authenticated api; otherwise a guest placeholder offers login.
            2 -> if (api.authenticated()) {
                RemoteLibrary(
                    store = store,
                    onPlay = open,
                    focusTick = libraryFocus.readLibraryFocus(),
                )
            } else {
                RushGuestLibrary(openLogin = openLogin)
            }

            3 -> Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
                val history = if (api.authenticated()) {
                    // Watch history is only requested when authenticated; items are keyed by their
                    // drama id, or an empty string when drama is null.
                    rememberApiPage(
                        store.revision,
                        remember { { item: HistoryItem -> item.drama?.drama_id ?: "" } },
                        load = remember(api) { HistoryPageLoader(api)::load },
                    )
                } else {
                    null
                }
                Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    ProfileScreen(
                        watchCount = history?.total?.takeIf { it >= 0L }?.coerceAtMost(Int.MAX_VALUE.toLong())?.toInt(),
                        openAccount = remember(api, routes, openLogin) { { openAccountOrLogin(api, openLogin, routes) } },
                        openPremium = remember(routes) { { openRoute(routes, ApiRoute("premium")) } },
                        signedIn = api.authenticated(),
                        displayName = displayName.readDisplayName(),
                        openAbout = remember(routes) { { openRoute(routes, ApiRoute("about")) } },
                    )
                }
            }
        }
    }
}

// Helpers used below and declared elsewhere in this file:
//   private fun MutableState<Boolean>.readForeground(): Boolean
//   private fun selectedTab(tab: MutableIntState): Int
//   private fun MutableState<Boolean>.writeClean(value: Boolean)
//   private fun openRoute(routes: MutableState<List<ApiRoute>>, next: ApiRoute)
//   private fun openWatch(routes: MutableState<List<ApiRoute>>, watchJump: MutableState<WatchJump?>, holder: SaveableStateHolder, dramaId: String, episodeId: String, number: Int?, positionMs: Long?)
//   @Composable private fun ShownRouteContent(...), the content rendered for each shown route

@Composable
private fun RemoteDiscoverContent(
    store: RemoteStore,
    route: ApiRoute?,
    search: (SearchPosition) -> Unit,
    detail: (Drama, Int) -> Unit,
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    episode: (Drama, Episode) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<List<Int>>,
    tab: MutableIntState,
    foreground: MutableState<Boolean>,
    clean: MutableState<Boolean>,
    watchJump: MutableState<WatchJump?>,
    recommended: Boolean
) {
    // Discover plays only when no route is pushed, the home tab is selected, the app is in the
    // foreground and the recommended slot is visible; pushing any route sets it inactive. Its
    // full-screen action opens or retargets the watch page with the given episode and seek
    // position.
    val active = route == null && selectedTab(tab) == 0 && foreground.readForeground() && recommended
    RemoteDiscover(
        store = store,
        active = active,
        onClean = remember { { value: Boolean -> clean.writeClean(value) } },
        onSearch = remember(search) { { search(SearchPosition.SEARCH_POSITION_DISCOVER) } },
        onDetail = detail,
        onFull = remember(routes, holder) { { drama, number, episodeId, seekMs -> openWatch(routes, watchJump, holder, drama.drama_id, episodeId, number, seekMs) } },
        onEpisode = episode,
        onFavorites = remember(routes, holder, libraryFocus, visited, tab) {
            // Jumps to the favorites tab, clearing the route stack as openFavorites does.
            OpenFavoritesAction(routes, holder, clean, libraryFocus, visited, tab)
        }
    )
}

private fun openAccountOrLogin(api: Backend, onLogin: () -> Unit, routes: MutableState<List<ApiRoute>>) {
    // Authenticated users get the account page; others get the login callback.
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
    episode: (Drama, Episode) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<List<Int>>,
    tab: MutableIntState,
    route: ApiRoute?,
    detail: (Drama, Int) -> Unit,
    context: Context,
    onLogout: () -> Unit,
    clean: MutableState<Boolean>,
    foreground: MutableState<Boolean>,
    watchJump: MutableState<WatchJump?>,
    displayName: MutableState<String>,
    shown: ApiRoute
) {
    // Each route's content gets its own saved-state scope keyed by route.key, which is what back
    // and openWatch remove. shown is the page being animated, while route is the current top of
    // the stack.
    holder.SaveableStateProvider(shown.key) {
        ShownRouteContent(shown, api, routes, holder, play, search, store, episode, libraryFocus, visited, tab, route, detail, context, onLogout, clean, foreground, watchJump, displayName)
    }
}

@Composable
fun RemoteDetail(
    store: RemoteStore,
    id: String,
    start: Int?,
    onBack: () -> Unit,
    onPlay: (Drama, Episode) -> Unit,
    onFavorites: () -> Unit = {}
) {
    // Seeded with the peeked detail for this id, so cached data shows at once without a spinner; a
    // new id reseeds it.
    val resultState = remember(id) { mutableStateOf(store.api.playback.peekDetail(id)) }
    var result by resultState
    var error by remember { mutableStateOf<String?>(null) }
    var retry by remember { mutableIntStateOf(0) }
    var tab by rememberSaveable { mutableIntStateOf(0) }
    val context = LocalContext.current
    // Loads again when the id changes or retry is incremented.
    LaunchedEffect(id, retry) {
        try {
            val loaded = store.api.playback.detail(id)
            // A null response, or one for another drama, throws and is handled as a failed load.
            require(loaded?.drama?.drama_id == id)
            result = loaded
        } catch (e: CancellationException) {
            // Cancellation is rethrown so leaving the page or changing the id stops the load.
            throw e
        } catch (e: Exception) {
            // Keep showing an already loaded detail and only report the failure.
            if (result?.drama != null) showKeepAliveLoadError(context)
            else error = e.userMessage()
        }
    }
    val response = result
    val drama = response?.drama
    Column(Modifier.fillMaxSize()) {
        // The bookmark state is read from the store on each recomposition, so it follows toggles
        // made elsewhere.
        val saved = drama != null && store.saved(drama)
        // Does nothing until the drama is loaded; the trailing Unit makes the lambda type () ->
        // Unit.
        val onToggle = remember(drama, store) { { drama?.let(store::toggle); Unit } }
        // The toggle is enabled only with a loaded drama and while the store has no busy marker
        // for this id.
        DramaDetailHeader(saved, onBack, onToggle, drama != null && store.busy[id] != true)
        if (drama == null) Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) {
            error?.let {
                // Retry clears the error and bumps retry, which restarts the load effect and shows
                // the spinner again.
                RequestError(it, { retry++; error = null }, color = Color(0xFFF7F7F5))
            } ?: RequestLoading(color = Color(0xFFF7F7F5))
        } else {
            // Requested episode, else the saved progress, else the first one.
            val initial = start ?: response?.progress?.episode_number?.takeIf {
                // A saved episode number of 0 or below is ignored.
                it > 0
            } ?: 1
            // Clamped into the drama's episode range. Example: start null and no progress gives 1;
            // start 12 with 10 episodes gives 10.
            val initialEpisode = initial.coerceIn(1, drama.episode_count)
            // Guards the continue button against repeated taps; it is reset when the id changes.
            val opening = remember(id) { mutableStateOf(false) }
            // Rebuilt whenever the starting episode or the loaded drama changes, so a tap always
            // plays the episode shown on the button.
            val openEpisodeClick = remember(opening, context, store, id, resultState, initialEpisode, onPlay, drama) {
                {
                    continueWatching(context, store, opening, id, initialEpisode, onPlay, drama, resultState)
                }
            }
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(18.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                    RemoteArtwork(
                        drama.cover_url,
                        Modifier.width(104.dp).aspectRatio(0.7f).clip(RoundedCornerShape(14.dp))
                    )
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        FavoriteStatusHint(store.noticeFor(id), onFavorites)
                        Label(drama.title, 25, bold = true)
                        Label(stringResource(R.string.episode_count, drama.episode_count), 14, muted)
                        // While opening, a spinner replaces the continue button.
                        if (opening.value) RequestLoading(color = Color(0xFFF7F7F5)) else WhitePill(
                            stringResource(
                                R.string.continue_watching,
                                initialEpisode
                            ), onClick = openEpisodeClick
                        )
                    }
                }
                Spacer(Modifier.height(18.dp))
                // One-line summary preview; the About tab shows it in full.
                Label(drama.summary, 13, muted, maxLines = 1)
                val tabs = listOf(stringResource(R.string.tab_episodes), stringResource(R.string.tab_about))
                val onTabSelected = { selected: Int -> tab = selected }
                // Tab 0 lists episodes and tab 1 shows the full summary; the choice is kept with
                // rememberSaveable.
                TwoTabs(tabs, tab, onTabSelected)
                Spacer(Modifier.height(16.dp))
                if (tab == 1) Label(drama.summary, 14)
                else {
                    // Binds the loaded drama so an episode choice plays that drama's episode.
                    val onEpisode = remember(drama, onPlay) { { episode: Episode -> onPlay(drama, episode) } }
                    EpisodeChoices(
                        store.api,
                        id,
                        initialEpisode,
                        drama.episode_count,
                        onEpisode
                    )
                }
            }
        }
    }
}

// Content of the remote app screen: picks the page to show from the current route
// and draws it inside a top-start aligned box.
@Composable
private fun ShownRouteContent(
    shown: ApiRoute,
    api: Backend,
    routes: MutableState<List<ApiRoute>>,
    holder: SaveableStateHolder,
    play: (Drama) -> Unit,
    search: (SearchPosition) -> Unit,
    store: RemoteStore,
    episode: (Drama, Episode) -> Unit,
    libraryFocus: MutableIntState,
    visited: MutableState<List<Int>>,
    tab: MutableIntState,
    route: ApiRoute?,
    detail: (Drama, Int) -> Unit,
    context: Context,
    onLogout: () -> Unit,
    clean: MutableState<Boolean>,
    foreground: MutableState<Boolean>,
    watchJump: MutableState<WatchJump?>,
    displayName: MutableState<String>,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Each route kind maps to one page, and every page's back action pops the stack through
        // back, which also removes that page's saved state.
        when (shown.kind) {
            "detail" -> {
                val dramaId = shown.dramaId
                val number = shown.number
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
                val onFavorites = remember(routes, holder, libraryFocus, visited, tab) { OpenFavoritesAction(routes, holder, clean, libraryFocus, visited, tab) }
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
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
                val onName = remember { { name: String -> displayName.writeDisplayName(name) } }
                RemoteAccount(
                    onBack = onBack,
                    onLogout = onLogout,
                    onNameChanged = onName,
                )
            }
            "rising" -> {
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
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
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
                RemoteSearch(
                    api = api,
                    entry = entry,
                    onBack = onBack,
                    onPlay = play,
                )
            }
            "premium" -> {
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
                PremiumScreen(onBack = onBack)
            }
            "all" -> {
                // An "all" route must carry a query; without one this throws.
                val query = requireNotNull(shown.query)
                val title = stringResource(R.string.all_series)
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
                RemoteList(
                    api = api,
                    query = query,
                    title = title,
                    onBack = onBack,
                    onPlay = play,
                )
            }
            "about" -> {
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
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
                // Playback is active only on the current top route while in the foreground, so an
                // outgoing page during a transition, or one under a newer route, stays inactive.
                val active = shown == route && foreground.readForeground()
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
                val onSearch = remember(search) {
                    { search(SearchPosition.SEARCH_POSITION_FULL_DRAMA) }
                }
                val positionMs = shown.positionMs
                val onFavorites = remember(routes, holder, libraryFocus, visited, tab) { OpenFavoritesAction(routes, holder, clean, libraryFocus, visited, tab) }
                // A pending jump only applies to the drama being shown.
                val jump = watchJump.readWatchJump()?.takeIf { j -> j.dramaId == shown.dramaId }
                // The watch page calls this after applying the jump, clearing it so it is not
                // applied twice.
                val onClearJump = remember { { watchJump.writeWatchJump(null) } }
                RemoteWatch(
                    store = store,
                    id = dramaId,
                    requestedId = episodeId,
                    requestedNumber = number,
                    active = active,
                    onBack = onBack,
                    onSearch = onSearch,
                    onDetail = detail,
                    startPositionMs = positionMs,
                    onFavorites = onFavorites,
                    jump = jump,
                    onJumpConsumed = onClearJump,
                )
            }
            "ranking" -> {
                val onBack = remember(routes, holder) { BackAction(routes, holder) }
                // The ranking page receives a search action that does nothing.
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

// State accessors for the detail screen and the continue-watching launcher used by RemoteDetail.

private fun detailResult(state: MutableState<DramaDetailResponse?>): DramaDetailResponse? = state.value

private fun detailResult(state: MutableState<DramaDetailResponse?>, value: DramaDetailResponse?) { state.value = value }

private fun detailError(state: MutableState<String>): String = state.value

private fun detailError(state: MutableState<String>, value: String) { state.value = value }

private fun retryCount(state: MutableIntState): Int = state.intValue

private fun retryCount(state: MutableIntState, value: Int) { state.intValue = value }

/**
 * Reads the selected tab; RemoteDiscoverContent uses it for its active check.
 */
private fun selectedTab(state: MutableIntState): Int = state.intValue

private fun selectedTab(state: MutableIntState, value: Int) { state.intValue = value }

private fun isOpening(state: MutableState<Boolean>): Boolean = state.value

private fun isOpening(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Starts playback once; further taps are ignored while an open is in progress.
private fun continueWatching(
    context: Context,
    store: RemoteStore,
    opening: MutableState<Boolean>,
    id: String,
    number: Int,
    onPlay: (Drama, Episode) -> Unit,
    drama: Drama,
    result: MutableState<DramaDetailResponse?>,
) {
    // Only the first tap starts a launch; the flag stays true until that coroutine ends.
    if (!isOpening(opening)) {
        isOpening(opening, true)
        // The coroutine receives the application context instead of the composition's context.
        val app = context.applicationContext
        // Runs on the store's scope rather than a scope of the detail page.
        store.scope.launch {
            try {
                playContinueWatching(store, id, number, onPlay, drama, app, result, opening)
            } finally {
                isOpening(opening, false)
            }
        }
    }
}
