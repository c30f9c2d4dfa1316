/*
 * Every function here is a composable that passes its parameters unchanged, in declared order, to
 * exactly one other composable: EpisodeChoices, RemoteDiscover, RemoteEpisodes, RemoteWatch or
 * ReportProgress. Three wrappers share one signature and target RemoteDiscover, and two share
 * another and target RemoteWatch. None of them keeps state or adds logic. Each wrapper is a
 * separate function, so its forwarded call sits in its own composition group. Switching which
 * wrapper a parent calls at one spot therefore starts the inner composable with fresh remembered
 * state.
 */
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
import com.drarovel.shortrush.feature.backend.model.ProgressReason
import com.drarovel.shortrush.feature.main.DiscoverScreen
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Entry points that re-run each composable with the arguments it was last called with.
@Composable
internal fun episodeChoicesRelaunch(
    api: Backend,
    id: String,
    current: Int,
    total: Int,
    onSelect: (Episode) -> Unit
) {
    // All five arguments go through positionally with no defaults or checks, so current and total
    // reach EpisodeChoices exactly as the caller supplied them.
    EpisodeChoices(api, id, current, total, onSelect)
}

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
    // This forwarding line is identical to the two RemoteDiscover wrappers below, so any of the
    // three produces the same call.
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
    // This has the same body as the wrapper above; only the enclosing function, and so the
    // composition group, differs.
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
    // The onDismiss and onSelect callbacks are handed on, not invoked, so when they fire is
    // decided by RemoteEpisodes.
    RemoteEpisodes(api, drama, currentEpisode, onDismiss, onSelect)
}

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
    // Twelve arguments pass by position, so this order must match RemoteWatch's parameters.
    // Swapping two of the same type, such as the () -> Unit callbacks onSearch and onBack, would
    // still compile but exchange their behavior.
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
    // This is the same positional call as in remoteWatchRelaunch13, and the same ordering rule
    // applies.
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
internal fun reportProgressRelaunch(
    store: RemoteStore,
    player: ShortVideoPlayer,
    lease: PlaybackResponse,
    leavingReason: (String) -> ProgressReason
) {
    // This wrapper neither reads player nor calls leavingReason; both reach ReportProgress
    // untouched along with lease.
    ReportProgress(store, player, lease, leavingReason)
}
