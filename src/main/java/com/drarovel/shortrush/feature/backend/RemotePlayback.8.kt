package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaDetailResponse
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.main.DiscoverScreen
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Readers and writers for the watch screen's state holders.
private fun watchDetailValue(detailDelegate: MutableState<DramaDetailResponse?>): DramaDetailResponse? = detailDelegate.value;
private fun setWatchDetail(detailDelegate: MutableState<DramaDetailResponse?>,v:DramaDetailResponse?){ detailDelegate.value = v};

private fun watchErrorValue(errorDelegate: MutableState<String?>): String? = errorDelegate.value;
private fun setWatchError(errorDelegate: MutableState<String?>,v:String?){ errorDelegate.value = v};

private fun watchRetryValue(retryDelegate: MutableIntState): Int = retryDelegate.intValue;
private fun setWatchRetry(retryDelegate: MutableIntState,v:Int){ retryDelegate.intValue = v};

private fun watchEpisodeIdValue(episodeIdDelegate: MutableState<String?>): String? = episodeIdDelegate.value;
private fun setWatchEpisodeId(episodeIdDelegate: MutableState<String?>,v:String?){ episodeIdDelegate.value = v};

private fun watchCleanValue(cleanDelegate: MutableState<Boolean>): Boolean = cleanDelegate.value;
private fun setWatchClean(cleanDelegate: MutableState<Boolean>,v:Boolean){ cleanDelegate.value = v};

private fun watchSheetValue(sheetDelegate: MutableState<Boolean>): Boolean = sheetDelegate.value;
private fun setWatchSheet(sheetDelegate: MutableState<Boolean>,v:Boolean){ sheetDelegate.value = v};

private fun watchConsumeJumpValue(consumeJumpDelegate: State<() -> Unit>): () -> Unit = consumeJumpDelegate.value;

// One page of the vertical pager: only the settled page without an error shows the player,
// other pages stay black.
@Composable
private fun PagerScope.watchPagerPage(
    pager: PagerState,
    drama: Drama,
    store: RemoteStore,
    playError: String?,
    media: RemoteMedia,
    id: String,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    scope: CoroutineScope,
    count: Int,
    player: ShortVideoPlayer,
    onDetail: (Drama, Int) -> Unit,
    active: Boolean,
    onFavorites: () -> Unit,
    errorDelegate: MutableState<String?>,
    episodeIdDelegate: MutableState<String?>,
    sheetDelegate: MutableState<Boolean>,
    cleanDelegate: MutableState<Boolean>,
    index: Int,
) {
    // The player is composed only for the settled page while no error is recorded. A settled page
    // that has an error falls into neither branch and draws nothing. Pages still being swiped past
    // or pre-laid-out never build a player.
    if (index == pager.settledPage && (watchErrorValue(errorDelegate) == null)) {
        // Keying on the page index gives each episode its own composition. State remembered inside
        // DiscoverScreen is therefore dropped when the settled page changes instead of carrying
        // over to the next episode.
        key(index) {
            DiscoverScreen(
                drama.toUi(),
                store.saved(drama),
                true,
                remember(store, drama) {
                    { store.toggle(drama) }
                },
                remember { {} },
                onSearch,
                onBack,
                currentEpisode = index + 1,
                onJumpEpisode = remember(scope, pager, count) {
                    { episode: Int ->
                        watchEpisodeJump(scope, episodeIdDelegate, pager, count, episode)
                    }
                },
                onCleanScreenChange = remember {
                    { clean: Boolean -> setWatchClean(cleanDelegate, clean) }
                },
                player = player,
                onOpenDetail = remember(onDetail, drama, index) {
                    { episode: Int -> watchDetailOpen(onDetail, drama, index, episode) }
                },
                screenActive = active,
                onOpenEpisodes = remember {
                    { setWatchSheet(sheetDelegate, true) }
                },
                episodeId = watchEpisodeIdValue(episodeIdDelegate) ?: "",
                playbackFailed = playError != null,
                onRetry = media.retry,
                swipeEnabled = !watchSheetValue(sheetDelegate) && !pager.isScrollInProgress,
                notice = store.noticeFor(id),
                onOpenFavorites = onFavorites,
                favoriteEnabled = store.busy[id] != true,
            )
        }
    } else if (index != pager.settledPage) {
        // Non-settled pages show a plain black box, so a swipe reveals black rather than a second
        // player surface.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black)
        )
    }
}

/**
 * Page index 0 opens the detail as episode 1. The episode number passed in by the caller does not
 * affect what is sent.
 */
private fun watchDetailOpen(onDetail: (Drama, Int) -> Unit, drama: Drama, index: Int, it: Int) {
    onDetail(drama, index + 1)
}

private fun watchEpisodeJump(
    scope: CoroutineScope,
    episodeIdDelegate: MutableState<String?>,
    pager: PagerState,
    count: Int,
    episode: Int,
) {
    // The episode id is reset before the range check runs, so it is cleared even when the scroll
    // does not happen.
    setWatchEpisodeId(episodeIdDelegate, null)
    scope.launch {
        // Episodes are 1-based and pages 0-based, so episode 3 scrolls to page 2. With count 20,
        // episode 0 or 21 leaves the pager where it is.
        if (episode in 1..count) pager.scrollToPage(episode - 1)
    }
}

private fun watchEpisodePicked(
    directory: EpisodeDirectory,
    scope: CoroutineScope,
    sheetDelegate: MutableState<Boolean>,
    pager: PagerState,
    it: Episode,
) {
    // The picked episode's id is recorded under its number before the sheet closes and the scroll
    // starts.
    directory.seed(it.episode_number, it.episode_id)
    setWatchSheet(sheetDelegate, false)
    scope.launch {
        // Only the lower end is clamped: an episode_number of 0 or below lands on page 0. No upper
        // clamp is applied here.
        pager.scrollToPage((it.episode_number - 1).coerceAtLeast(0))
    }
}

// Entry points that re-run each composable with the arguments it was last called with.
@Composable
internal fun episodeChoicesRelaunch(
    api: Backend,
    id: String,
    current: Int,
    total: Int,
    onSelect: (Episode) -> Unit
) {
    // Forwards every argument unchanged and in the same order.
    EpisodeChoices(api, id, current, total, onSelect)
}

/**
 * The three discover entry points share one signature and make the same call, so any change to the
 * RemoteDiscover parameters must be applied to all three.
 */
@Composable
internal fun remoteDiscoverRelaunch10(
    taxonomy: RemoteStore,
    search: Boolean,
    onFavorites: (Drama) -> Unit,
    onWatch: () -> Unit,
    onWatchDrama: (Drama, Int) -> Unit,
    notice: (String, String, Int, Long?) -> Unit,
    onSearch: (String, String) -> Unit,
    onBack: () -> Unit
) {
    RemoteDiscover(taxonomy, search, onFavorites, onWatch, onWatchDrama, notice, onSearch, onBack)
}

@Composable
internal fun remoteDiscoverRelaunch2(
    taxonomy: RemoteStore,
    search: Boolean,
    onFavorites: (Drama) -> Unit,
    onWatch: () -> Unit,
    onWatchDrama: (Drama, Int) -> Unit,
    notice: (String, String, Int, Long?) -> Unit,
    onSearch: (String, String) -> Unit,
    onBack: () -> Unit
) {
    RemoteDiscover(taxonomy, search, onFavorites, onWatch, onWatchDrama, notice, onSearch, onBack)
}

@Composable
internal fun remoteDiscoverRelaunch21(
    taxonomy: RemoteStore,
    search: Boolean,
    onFavorites: (Drama) -> Unit,
    onWatch: () -> Unit,
    onWatchDrama: (Drama, Int) -> Unit,
    notice: (String, String, Int, Long?) -> Unit,
    onSearch: (String, String) -> Unit,
    onBack: () -> Unit
) {
    RemoteDiscover(taxonomy, search, onFavorites, onWatch, onWatchDrama, notice, onSearch, onBack)
}

@Composable
internal fun remoteEpisodesRelaunch(
    api: Backend,
    drama: Drama,
    currentEpisode: Int,
    onDismiss: () -> Unit,
    onSelect: (Episode) -> Unit
) {
    RemoteEpisodes(api, drama, currentEpisode, onDismiss, onSelect)
}

/**
 * The two watch entry points pass the same twelve arguments positionally. Reordering RemoteWatch's
 * parameters would silently swap same-typed values such as onSearch and onBack.
 */
@Composable
internal fun remoteWatchRelaunch13(
    store: RemoteStore,
    id: String,
    title: String,
    episode: Int?,
    active: Boolean,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    onDetail: (Drama, Int) -> Unit,
    position: Long?,
    onFavorites: () -> Unit,
    jumpToDrama: WatchJump?,
    onJumpHandled: () -> Unit
) {
    RemoteWatch(
        store,
        id,
        title,
        episode,
        active,
        onSearch,
        onBack,
        onDetail,
        position,
        onFavorites,
        jumpToDrama,
        onJumpHandled
    )
}

@Composable
internal fun remoteWatchRelaunch32(
    store: RemoteStore,
    id: String,
    title: String,
    episode: Int?,
    active: Boolean,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    onDetail: (Drama, Int) -> Unit,
    position: Long?,
    onFavorites: () -> Unit,
    jumpToDrama: WatchJump?,
    onJumpHandled: () -> Unit
) {
    RemoteWatch(
        store,
        id,
        title,
        episode,
        active,
        onSearch,
        onBack,
        onDetail,
        position,
        onFavorites,
        jumpToDrama,
        onJumpHandled
    )
}

/**
 * Forwards the player and lease as given, with no checks of its own.
 */
@Composable
internal fun reportProgressRelaunch(
    store: RemoteStore,
    player: ShortVideoPlayer,
    lease: PlaybackResponse,
    leavingReason: (String) -> ProgressReason
) {
    ReportProgress(store, player, lease, leavingReason)
}
