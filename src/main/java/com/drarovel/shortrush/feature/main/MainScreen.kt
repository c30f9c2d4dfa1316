/*
 * MainScreen builds the app's main shell: four bottom tabs that stay mounted once visited, with a
 * stack of string routes drawn over them through AnimatedContent. Routes are pushed by open and
 * popped by back. Each route's saved UI state is kept in a SaveableStateHolder keyed by the route
 * string, so every removal from the stack also removes that state. The feed, player and detail
 * screens share pendingToggle, which drops repeat favorite taps until state.saved changes, and
 * flashFavorite shows a timed notice. openDrama reuses a player route already on the stack and
 * sends a requested episode through watchJump instead of pushing a duplicate.
 */
package com.drarovel.shortrush.feature.main

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.drarovel.shortrush.LegalActivity
import com.drarovel.shortrush.ui.design.FavoriteNotice
import com.drarovel.shortrush.ui.design.KeepAlivePage
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.rememberAppExit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun MainScreen(
    state: MainState,
    email: String,
    onEvent: (MainEvent) -> Unit,
    onLogout: () -> Unit,
    onLogin: () -> Unit = {},
    displayName: String = "",
) {
    // Selected tab index, 0 to 3; it is saveable so the choice survives recreation.
    var page by rememberSaveable { mutableIntStateOf(0) }
    var trending by rememberSaveable { mutableStateOf(false) }
    // Route stack whose last entry is the visible sub-screen; an empty list shows the tabs. It is
    // kept as a MutableState object rather than a delegate so openDrama can replace it.
    val routes = rememberSaveable { mutableStateOf(listOf<String>()) }
    // Set by the feed's clean mode; it is not saveable, so it resets to visible on recreation.
    var hideTabs by remember { mutableStateOf(false) }
    val accountName = displayName.ifBlank { accountDisplayName(email) }
    // Tabs that have been mounted; 0 and 1 start mounted, and entries are only ever appended.
    var layers by rememberSaveable { mutableStateOf(listOf(0, 1)) }
    val holder = rememberSaveableStateHolder()
    val route = routes.value.lastOrNull()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val saved = state.saved
    // Drama id paired with its notice; each screen shows the notice only when the id matches its
    // own drama.
    val favoriteFlash = remember { mutableStateOf<Pair<String, FavoriteNotice>?>(null) }
    val favoriteFlashJob = remember { mutableStateOf<Job?>(null) }
    // Id whose toggle was sent but is not yet reflected in state.saved; while it is set, further
    // taps on that same drama are ignored.
    val pendingToggle = remember { mutableStateOf<String?>(null) }
    // Bumped each time favorites is opened from a notice, so FavoritesScreen gets a new value even
    // when the tab is already selected.
    val libraryFocusTick = rememberSaveable { mutableIntStateOf(0) }
    // Any change to the saved set ends the pending toggle, whichever drama changed.
    LaunchedEffect(saved) { pendingToggle.value = null }

    // 回到收藏页：清空路由栈及其保存的状态，显示底部导航并切到收藏 TAB。
    fun openFavorites() {
        // Each route's saved state is discarded before the stack is cleared, so reopening those
        // screens later starts fresh.
        routes.value.forEach(holder::removeState)
        routes.value = emptyList()
        hideTabs = false
        libraryFocusTick.value += 1
        // The favorites tab is added here so it mounts in this same pass; the page effect below
        // would only add it after recomposition.
        if (2 !in layers) layers = layers + 2
        page = 2
    }

    // Keyed on the routes state object, which stays the same, so the lambda is stable and always
    // reads the current list.
    val open = remember(routes) { { route: String -> routes.value = routes.value + route } }
    // Pops the top route and drops its saved state; on an empty stack both steps do nothing.
    val back = remember(routes, holder) {
        {
            routes.value.lastOrNull()?.let { holder.removeState(it) }
            routes.value = routes.value.dropLast(1)
        }
    }
    // Episode jump for a player already on the stack, cleared by that player through
    // onJumpConsumed.
    val watchJump = remember { mutableStateOf<Pair<String, Int>?>(null) }
    // With no episode, this either returns to an existing player for the drama without a jump or
    // pushes "drama/<id>".
    val play = remember(routes, holder, open) {
        { drama: Drama -> openDrama(open, routes, watchJump, holder, drama.id) }
    }
    // Detail routes take the form "detail/<id>/<episode>".
    val detail = remember(open) { { drama: Drama, episode: Int -> open("detail/${drama.id}/$episode") } }
    // Mounts whichever tab is selected, including tabs chosen from BottomNav.
    LaunchedEffect(page) { if (page !in layers) layers = layers + page }
    val exitApp = rememberAppExit()
    BackHandler {
        // Back first pops a sub-screen, then returns to the feed tab, and exits only from the feed
        // with an empty stack.
        when { routes.value.isNotEmpty() -> back(); page != 0 -> page = 0; else -> exitApp() }
    }
    Box(
        modifier = Modifier.fillMaxSize().background(ink),
        contentAlignment = Alignment.TopStart,
    ) {
        // 主 TAB 作为底层视图：访问过才挂载，之后保持挂载，只切换显示。
        for (i in 0..3) {
            // Tabs never visited are not composed at all.
            if (i !in layers) continue
            // A tab is shown only when no route covers it and it is selected; hidden tabs keep
            // their state.
            KeepAlivePage(visible = route == null && page == i) {
                // The feed draws full height under the nav bar; other tabs reserve BottomNavHeight
                // at the bottom.
                Box(Modifier.fillMaxSize().padding(bottom = if (i == 0) 0.dp else BottomNavHeight)) {
                    when (i) {
                        // The feed plays only when it is visible and its for-you pane is selected,
                        // which FeedHomeLayout reports as foryou.
                        0 -> FeedHomeLayout(hideTabs, { open("search") }, { HomeSavedDramas(state, play) }) { foryou ->
                            DiscoverFeed(
                                state = state,
                                onEvent = onEvent,
                                onFull = { drama, episode, position ->
                                    openDrama(
                                        open,
                                        routes,
                                        watchJump,
                                        holder,
                                        drama.id,
                                        episode,
                                        position
                                    )
                                },
                                onSearch = { open("search") },
                                onCleanModeChange = { clean -> hideTabs = clean },
                                onDetail = detail,
                                active = route == null && page == 0 && foryou,
                                favoriteNoticeFor = { id -> favoriteFlash.value?.takeIf { it.first == id }?.second },
                                onOpenFavorites = { openFavorites() },
                                onToggleSaved = favorite@{ id ->
                                    if (pendingToggle.value == id) return@favorite
                                    // joining is read before the event is sent, so a drama not yet
                                    // saved gives Added and a saved one gives Removed.
                                    pendingToggle.value = id
                                    val joining = id !in state.saved
                                    onEvent(MainEvent.ToggleSaved(id))
                                    flashFavorite(scope, favoriteFlash, favoriteFlashJob, id, if (joining) FavoriteNotice.Added else FavoriteNotice.Removed)
                                },
                            )
                        }

                        // trending is hoisted here as saveable state, so it survives recreation.
                        1 -> HomeScreen(
                            trending,
                            { trending = it },
                            play,
                            { open("search") },
                            { open("all") },
                            { open("ranking") },
                            { open("rising") })

                        // The second callback flag picks which list the removed ids come from:
                        // history or saved.
                        2 -> FavoritesScreen(
                            state,
                            play,
                            { ids, fromHistory ->
                                onEvent(
                                    if (fromHistory) MainEvent.RemoveHistory(
                                        ids
                                    ) else MainEvent.RemoveSaved(ids)
                                )
                            },
                            libraryFocusTick.intValue
                        )

                        // A blank email counts as a guest, which routes the account entry to
                        // onLogin.
                        3 -> ProfileScreen(
                            state.history.size,
                            {
                                // 游客态点「登录」走登录入口；已登录态走账号页。
                                if (email.isBlank()) onLogin() else open("account")
                            },
                            { open("premium") },
                            email.isNotBlank(),
                            accountName,
                            { open("about") },
                        )
                    }
                }
            }
        }
        // The overlay exists only while a route is on the stack, drawn above the tabs at zIndex 2.
        if (route != null) {
            // Entering a detail route slides it in from the right edge over 280 ms; leaving one
            // slides it out; any other change crossfades over 100 ms.
            AnimatedContent(
                targetState = route,
                modifier = Modifier.fillMaxSize().zIndex(2f),
                transitionSpec = {
                    val isDetailForward = targetState?.startsWith("detail/") == true
                    val isDetailBack = initialState?.startsWith("detail/") == true
                    if (isDetailForward) {
                        slideInHorizontally(tween(280)) { it } togetherWith fadeOut(tween(180))
                    } else if (isDetailBack) {
                        fadeIn(tween(180)) togetherWith slideOutHorizontally(tween(280)) { it }
                    } else {
                        fadeIn(tween(100)) togetherWith fadeOut(tween(100))
                    }
                },
                label = "page_transition",
            ) { screen ->
                holder.SaveableStateProvider(screen) {
                    // Unknown route strings match no branch and draw nothing.
                    when {
                        screen == "all" -> SeeAllScreen(play, back)
                        screen == "ranking" -> RankingScreen(play, back)
                        screen == "rising" -> RisingScreen(play, back) { open("search") }
                        screen == "search" -> SearchScreen(play, back)
                        screen == "premium" -> PremiumScreen(back)
                        screen == "about" -> AboutScreen(
                            back,
                            { LegalActivity.open(context, LegalDocument.Terms) },
                            { LegalActivity.open(context, LegalDocument.Privacy) },
                        )
                        screen == "account" -> AccountScreen(email, accountName, back, onLogout)
                        screen.startsWith("drama/") -> {
                            // Player routes are "drama/<id>" or "drama/<id>/<episode>/<resumeMs>";
                            // first throws if the id is not in DramaCatalog.
                            val parts = screen.split("/")
                            val drama = DramaCatalog.all.first { it.id == parts[1] }
                            // For "drama/x/3/4500" playback starts at episode 3 and position 4500
                            // ms; for "drama/x" it uses saved progress or episode 1 from 0 ms.
                            // active is false for the outgoing copy during a transition.
                            FullDramaScreen(
                                drama = drama,
                                saved = drama.id in state.saved,
                                onSave = {
                                    if (pendingToggle.value != drama.id) {
                                        // Same single-pending guard and notice direction as the
                                        // feed toggle.
                                        pendingToggle.value = drama.id
                                        val joining = drama.id !in state.saved
                                        onEvent(MainEvent.ToggleSaved(drama.id))
                                        flashFavorite(scope, favoriteFlash, favoriteFlashJob, drama.id, if (joining) FavoriteNotice.Added else FavoriteNotice.Removed)
                                    }
                                },
                                onSearch = { open("search") },
                                onBack = back,
                                initialEpisode = parts.getOrNull(2)?.toIntOrNull() ?: state.progress[drama.id]?.episode ?: 1,
                                onProgress = { episode, fraction -> onEvent(MainEvent.Progress(drama.id, episode, fraction)) },
                                onDetail = { detail(drama, it) },
                                active = screen == route,
                                initialPositionMs = parts.getOrNull(3)?.toLongOrNull() ?: 0L,
                                favoriteNotice = favoriteFlash.value?.takeIf { it.first == drama.id }?.second,
                                onOpenFavorites = { openFavorites() },
                                jumpEpisode = watchJump.value?.takeIf { it.first == drama.id }?.second,
                                onJumpConsumed = { watchJump.value = null },
                            )
                        }
                        screen.startsWith("detail/") -> {
                            val parts = screen.split("/")
                            // Like player routes, this throws if the id is not in the catalog.
                            val drama = DramaCatalog.all.first { it.id == parts[1] }
                            // The episode is clamped to 1..drama.episodes, so "detail/x/0" opens
                            // episode 1; playing from here always resumes at 0 ms.
                            DramaDetailScreen(
                                drama = drama,
                                saved = drama.id in state.saved,
                                initialEpisode = (parts.getOrNull(2)?.toIntOrNull() ?: 1).coerceIn(
                                    1,
                                    drama.episodes
                                ),
                                onBack = back,
                                onSave = {
                                    if (pendingToggle.value != drama.id) {
                                        pendingToggle.value = drama.id
                                        val joining = drama.id !in state.saved
                                        onEvent(MainEvent.ToggleSaved(drama.id))
                                        flashFavorite(scope, favoriteFlash, favoriteFlashJob, drama.id, if (joining) FavoriteNotice.Added else FavoriteNotice.Removed)
                                    }
                                },
                                onPlay = { episode -> openDrama(open, routes, watchJump, holder, drama.id, episode, 0L) },
                                favoriteNotice = favoriteFlash.value?.takeIf { it.first == drama.id }?.second,
                                onOpenFavorites = { openFavorites() },
                            )
                        }
                    }
                }
            }
        }
        // 子页覆盖或清屏时隐藏底部导航；显示时位于全部层之上。
        if ((route == null) && !hideTabs) BottomNav(
            page,
            { page = it },
            Modifier.zIndex(3f).align(Alignment.BottomCenter)
        )
    }
}

// 收藏反馈：显示通知并在 3.2 秒后自动收起；期间若已换成其他剧的通知则不清除。
private fun flashFavorite(
    scope: CoroutineScope,
    favoriteFlash: MutableState<Pair<String, FavoriteNotice>?>,
    favoriteFlashJob: MutableState<Job?>,
    dramaId: String,
    notice: FavoriteNotice,
) {
    // The notice is shown at once, replacing any notice for another drama.
    favoriteFlash.value = dramaId to notice
    // The previous timer is cancelled so it cannot clear this newer notice early.
    favoriteFlashJob.value?.cancel()
    favoriteFlashJob.value = scope.launch {
        delay(3200)
        // The notice clears only if it still belongs to this drama when the 3200 ms delay ends.
        if (favoriteFlash.value?.first == dramaId) favoriteFlash.value = null
    }
}

// 打开播放页：栈内已有该剧则弹掉其上的页面并按需跳集，复用已有播放页；否则压入新路由。
private fun openDrama(
    open: (String) -> Unit,
    routes: MutableState<List<String>>,
    watchJump: MutableState<Pair<String, Int>?>,
    holder: SaveableStateHolder,
    id: String,
    episode: Int? = null,
    resumeMs: Long = 0L,
) {
    // Finds the topmost player for this drama on the stack, if there is one.
    val cur = routes.value
    // The trailing slash keeps id "a" from matching "drama/ab/…".
    val at = cur.indexOfLast { it == "drama/$id" || it.startsWith("drama/$id/") }
    if (at >= 0) {
        // An existing player is not re-keyed by a new route, so the requested episode reaches it
        // through watchJump.
        if (episode != null) watchJump.value = id to episode
        // Routes above the reused player are discarded along with their saved state.
        cur.drop(at + 1).forEach { holder.removeState(it) }
        routes.value = cur.take(at + 1)
    } else {
        // Only a route that includes an episode carries resumeMs.
        open(if (episode != null) "drama/$id/$episode/$resumeMs" else "drama/$id")
    }
}
