package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.media3.exoplayer.ExoPlayer
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.DiscoverItem
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.ui.design.Label

@Composable
fun RemoteDiscover(store: RemoteStore, active: Boolean, onClean: (Boolean) -> Unit, onSearch: () -> Unit, onDetail: (Drama, Int) -> Unit, onFull: (Drama, Int, String, Long) -> Unit, onEpisode: (Drama, Episode) -> Unit, onFavorites: () -> Unit = {}) {
	val feed = store.discoverFeed
	// An empty feed shows only the footer, with no pager.
	if (feed.items.isEmpty()) {
		Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { PageFooter(feed, color = Color.White) }
		return
	}
	// The page count lambda reads feed.items.size, so appended items extend the pager without
	// resetting it.
	val pager = rememberPagerState { feed.items.size }; val clean = remember { mutableStateOf(false) }; val sheet = remember { mutableStateOf(false) }
	// The index is clamped because settledPage can sit past the end after the feed shrinks. A page
	// without a drama shows only the missing label and returns.
	val current = feed.items[pager.settledPage.coerceAtMost(feed.items.lastIndex)]; val drama = current.drama ?: run { Label(stringResource(R.string.discover_missing), 13); return }
	// Re-checks paging whenever the settled page or the feed state changes.
	LaunchedEffect(pager.settledPage, feed.items.size, feed.loading, feed.hasMore, feed.error) { if (discoverNeedsMore(feed.items.size, pager.settledPage, feed.hasMore, feed.loading, feed.error != null)) feed.more() }
	val playLease = remember { mutableStateOf<PlaybackResponse?>(null) }; val playPlayer = remember { mutableStateOf<ExoPlayer?>(null) }
	ObservePageNotice(feed)
	Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
		// Clean mode turns off swiping so the current page stays put. One neighbouring page on
		// each side stays composed.
		VerticalPager(pager, Modifier.fillMaxSize().testTag("discover_feed"), beyondViewportPageCount = 1, userScrollEnabled = !clean.value) { page ->
			RemoteDiscoverPage(feed, pager, store, active, onClean, onFull, onSearch, onDetail, onFavorites, sheet, playLease, playPlayer, clean, this, page)
		}
	}
	// The sheet reads its episode number from the shared play lease, which is held here rather
	// than per page so it outlives page recomposition.
	if (sheet.value) RemoteEpisodes(store.api, drama, leaseNumber(playLease.value, current), remember { { sheet.value = false } }, remember(onEpisode, drama) { { selectEpisode(onEpisode, drama, sheet, it) } })
}
