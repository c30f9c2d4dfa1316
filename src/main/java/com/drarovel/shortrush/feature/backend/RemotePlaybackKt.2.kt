package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.drarovel.shortrush.feature.backend.model.DiscoverItem
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.PageName
import com.drarovel.shortrush.feature.backend.model.PlaybackResponse
import com.drarovel.shortrush.feature.main.DiscoverScreen
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import kotlin.math.abs

private fun readClean(cleanDelegate: MutableState<Boolean>): Boolean = cleanDelegate.value

internal fun writeClean(cleanDelegate: MutableState<Boolean>, value: Boolean) {
    cleanDelegate.value = value
}

private fun readSheet(sheetDelegate: MutableState<Boolean>): Boolean = sheetDelegate.value

private fun writeSheet(sheetDelegate: MutableState<Boolean>, value: Boolean) {
    sheetDelegate.value = value
}

private fun readPlayLease(playLeaseDelegate: MutableState<PlaybackResponse?>): PlaybackResponse? = playLeaseDelegate.value

internal fun writePlayLease(playLeaseDelegate: MutableState<PlaybackResponse?>, value: PlaybackResponse?) {
    playLeaseDelegate.value = value
}

private fun readPlayPlayer(playPlayerDelegate: MutableState<ShortVideoPlayer?>): ShortVideoPlayer? = playPlayerDelegate.value

internal fun writePlayPlayer(playPlayerDelegate: MutableState<ShortVideoPlayer?>, value: ShortVideoPlayer?) {
    playPlayerDelegate.value = value
}

// Page content of the discover pager: pages next to the current or settled page get a
// media session and the discover screen, farther pages only a black placeholder.
@Composable
private fun PagerScope.pagerItem(
    index: Int,
    feed: PageLoader,
    store: RemoteStore,
    pager: PagerState,
    onOpenFull: (Drama, Int, String?, Long) -> Unit,
    onSearch: () -> Unit,
    onOpenDetail: (Drama, Int) -> Unit,
    active: Boolean,
    onCleanScreen: (Boolean) -> Unit,
    onOpenFavorites: () -> Unit,
    sheetDelegate: MutableState<Boolean>,
    playLeaseDelegate: MutableState<PlaybackResponse?>,
    playPlayerDelegate: MutableState<ShortVideoPlayer?>,
    cleanDelegate: MutableState<Boolean>,
) {
    // An index past the loaded items renders nothing.
    val item = feed.items.getOrNull(index) ?: return
    val dp = item.drama
    // A page is prepared when it is within one of either the current or the settled page, so
    // during a swipe both sides stay ready. With current 5 and settled 4, pages 3 to 6 get media.
    val shouldPrep = abs(index - pager.currentPage) <= 1 || abs(index - pager.settledPage) <= 1
    if (dp != null && shouldPrep) {
        // Keying by feed item id keeps each page's media state with its item if the list shifts
        // under the same index.
        key(item.feed_item_id) {
            val settled = index == pager.settledPage
            val shouldPlay = settled
            // Only the settled page loads a lease and preloads its neighbours. It plays only while
            // the screen is also active.
            val media = rememberRemoteMedia(store = store, episodeId = item.preview_episode_id, sceneName = PageName.PAGE_NAME_DISCOVER, pageActive = active && shouldPlay, modalOpen = readSheet(sheetDelegate), neighborEpisodeIds = if (settled) discoverNeighbourIds(feed.items, index) else emptyList(), loadLease = settled && active)
            if (settled) {
                // Keeps the settled page's lease and player so callbacks can fall back to them
                // when this page's media has none.
                LaunchedEffect(media.lease, media.player) {
                    writePlayLease(playLeaseDelegate, media.lease)
                    writePlayPlayer(playPlayerDelegate, media.player)
                }
                // A playback error switches the screen to clean mode.
                LaunchedEffect(media.error) {
                    if (media.error != null) {
                        writeClean(cleanDelegate, true)
                        onCleanScreen(true)
                    }
                }
            }
            val ui = dp.toUi()
            DiscoverScreen(drama = ui, saved = store.saved(dp), selectedEpisode = media.lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1), player = media.player, playerActive = active && shouldPlay, videoCaption = item.caption, previewEpisodeId = item.preview_episode_id, videoError = media.error != null, onRetryVideo = media.retry, onToggleSaved = remember(store, dp) {
                { store.toggle(dp) }
            }, onOpenFull = remember(media, item, onOpenFull, dp) {
                {
                    // Fall back to the last lease and player kept for the settled page.
                    val lease = media.lease ?: readPlayLease(playLeaseDelegate)
                    val player = media.player ?: readPlayPlayer(playPlayerDelegate)
                    // The resume point is the player position plus the lease's slice start.
                    // Position 3000 with slice start 60000 gives 63000 ms.
                    onOpenFull(dp, lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1), lease?.episode?.episode_id ?: item.preview_episode_id, (player?.state?.value?.positionMs ?: 0L) + (lease?.slice_start_ms ?: 0L))
                }
            }, onSearch = onSearch, onCleanScreenChange = remember(onCleanScreen) {
                {
                    writeClean(cleanDelegate, it)
                    onCleanScreen(it)
                }
            }, onOpenDetail = remember(dp, media, item, onOpenDetail) {
                {
                    onOpenDetail(dp, media.lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1))
                }
            }, showFavoritePrompt = false, favoritePromptNote = store.noticeFor(dp.drama_id), onOpenFavorites = onOpenFavorites, savePromptBusy = store.busy[dp.drama_id] != true, onOpenEpisodeSheet = remember { { writeSheet(sheetDelegate, true) } }, onPlayNextEpisode = remember(media, item, dp, onOpenFull) {
                {
                    val lease = media.lease
                    val current = lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1)
                    // Nothing happens past the last episode. Current 12 of 12 opens nothing.
                    if (current + 1 <= dp.episode_count) {
                        // Without a next episode id from the lease, an empty id is passed.
                        onOpenFull(dp, current + 1, lease?.next_episode_id ?: "", 0L)
                    }
                }
            })
        }
    } else if (dp != null) {
        // Pages farther away get only a black placeholder. Items without a drama render nothing at
        // all.
        Box(Modifier.fillMaxSize().background(Color.Black))
    }
}

// Closes the episode sheet and opens the chosen episode.
private fun selectSheetEpisode(onEpisode: (Drama, Episode) -> Unit, drama: Drama, sheetDelegate: MutableState<Boolean>, episode: Episode) {
    // The sheet closes before the episode callback runs.
    writeSheet(sheetDelegate, false)
    onEpisode(drama, episode)
}

// Episode number of the lease, or the item's start episode (at least 1) without one.
private fun leaseNumber(lease: PlaybackResponse?, item: DiscoverItem): Int =
    lease?.episode?.episode_number ?: item.full_drama_start_episode.coerceAtLeast(1)
