/*
 * Shows the signed-in user's saved series. One screen is a home grid of favorites. The other is a
 * library screen with saved and history tabs, an edit mode with selection, and batch removal. Both
 * screens load through rememberApiPage with keys that embed store.revision, and store.favorites
 * holds local unfavorite marks that the home grid filters on. Removal runs in store.scope: it
 * calls the API first, and only on success drops the ids from the current pager, leaves edit mode
 * and clears the selection. FavoriteRow and HistoryRow draw the list rows for both screens, and
 * HistoryRecordRow supplies the history row layout.
 */
package com.drarovel.shortrush.feature.backend

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.WatchProgress
import com.drarovel.shortrush.feature.main.PageHeader
import com.drarovel.shortrush.feature.main.RushLibraryIntro
import com.drarovel.shortrush.feature.main.TwoTabs
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.ui.design.DeleteSelectionButton
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.RefreshBox
import com.drarovel.shortrush.ui.design.SectionTitle
import com.drarovel.shortrush.ui.design.SelectAllCheck
import com.drarovel.shortrush.ui.design.WhitePill
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Home tab of favorites, laid out as rows of three covers. A signed-out user gets a sign-in prompt
 * instead, and because of the early return no page is requested at all.
 */
@Composable
fun RemoteHomeFavorites(
    store: RemoteStore,
    onPlay: (Drama) -> Unit,
    onLogin: () -> Unit
) {
    if (!store.api.authenticated()) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Label(stringResource(R.string.sign_in_for_home_favorites), 14)
            Spacer(Modifier.height(16.dp))
            WhitePill(stringResource(R.string.tap_to_sign_in), onLogin)
        }
        return
    }
    // The key embeds store.revision, so each revision gets its own page key. If itemKey runs on an
    // item whose drama is null, requireNotNull throws IllegalArgumentException.
    val homeFavorites = rememberApiPage(
        key = "home-favorites/${store.revision}",
        itemKey = { requireNotNull(it.drama).drama_id }
    ) { request ->
        store.api.library.favorites(request).let { ApiPage(it.items, it.page) }
    }
    // Hide dramas that were unfavorited locally but are still in the loaded page.
    val favorites = homeFavorites.items.mapNotNull { it.drama }.filter { store.favorites[it.drama_id] != false }
    ObservePageNotice(homeFavorites)
    RefreshBox(
        refreshing = homeFavorites.refreshing,
        onRefresh = { homeFavorites.refresh() },
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(18.dp)
        ) {
            // Each row is keyed by its ids joined with the default ", " separator, so ids a, b, c
            // give "a, b, c". When favorites shift between rows, the keys change with them.
            items(favorites.chunked(3), key = { row -> row.joinToString { it.drama_id } }) { row ->
                FavoriteRow(row, onPlay)
            }
            // The footer follows the last row and receives the empty-list message for this screen.
            item { PageFooter(homeFavorites, stringResource(R.string.empty_favorites)) }
        }
    }
}

/**
 * Library screen with Saved and History tabs over two independent pages. Edit mode lets the user
 * select series and remove them from whichever tab is showing.
 */
@Composable
fun RemoteLibrary(store: RemoteStore, onPlay: (Drama) -> Unit, focusTick: Int = 0) {
    // history and editing survive recreation through rememberSaveable. selected and busy use plain
    // remember, so recreation resets them to empty and false.
    var history by rememberSaveable { mutableStateOf(false) }
    var editing by rememberSaveable { mutableStateOf(false) }
    var selected by remember { mutableStateOf(emptySet<String>()) }
    var busy by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Whenever focusTick changes, this returns to the saved tab with editing off and nothing
    // selected; the tick already handled is saved, so recreation keeps the restored tab.
    var handledTick by rememberSaveable { mutableStateOf(focusTick) }
    LaunchedEffect(focusTick) {
        // On first composition handledTick starts equal to focusTick, so nothing is reset until
        // the tick actually changes.
        if (focusTick != handledTick) {
            handledTick = focusTick
            history = false
            editing = false
            selected = emptySet()
        }
    }
    val favorites = rememberApiPage(
        key = "favorites/${store.revision}",
        itemKey = { requireNotNull(it.drama).drama_id }
    ) { request ->
        store.api.library.favorites(request).let { ApiPage(it.items, it.page) }
    }
    val historyPage = rememberApiPage(
        key = "history/${store.revision}",
        itemKey = { requireNotNull(it.drama).drama_id }
    ) { request ->
        store.api.library.history(request).let { ApiPage(it.items, it.page) }
    }
    // pager and dramas both follow the current tab, so the header, count, footer, refresh and
    // removal all act on that tab's page.
    val pager = if (history) historyPage else favorites
    val dramas = (if (history) historyPage.items.mapNotNull { it.drama } else favorites.items.mapNotNull { it.drama })
    // allSelected needs every loaded id in the selection. An empty list never counts as all
    // selected.
    val allSelected = dramas.isNotEmpty() && selected.containsAll(dramas.map(Drama::drama_id))
    // Removes the selected ids from favorites or from history, depending on the tab. busy blocks a
    // second run, tab switches and the edit toggle until the request finishes.
    fun removeSelected() {
        if (busy || selected.isEmpty()) return
        busy = true
        // The application context is taken before launching, so the toast inside the coroutine
        // uses it rather than the composition's context.
        val app = context.applicationContext
        // The ids and the tab are copied before launching, so the request uses the selection and
        // tab as they were when the delete was tapped.
        val ids = selected.toList()
        val removeFavorite = !history
        store.scope.launch {
            try {
                if (removeFavorite) {
                    store.api.library.favorite(ids, false)
                    // Marking each id false makes RemoteHomeFavorites hide these series even while
                    // its loaded page still holds them.
                    ids.forEach { store.favorites[it] = false }
                } else {
                    store.api.library.removeHistory(ids)
                }
                // The ids are dropped only after the API call returns. On a failure the selection
                // and edit mode stay as they were, so the user can retry.
                pager.drop(ids)
                editing = false
                selected = emptySet()
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends normally instead of showing a
                // toast.
                if (e is CancellationException) throw e
                Toast.makeText(app, e.userMessage(), Toast.LENGTH_SHORT).show()
            } finally {
                // busy is cleared in finally, so success, failure and cancellation all re-enable
                // the controls.
                busy = false
            }
        }
    }
    Box(Modifier.fillMaxSize().testTag("library_page")) {
        Column(Modifier.fillMaxSize()) {
            PageHeader(stringResource(R.string.favorites_eyebrow), stringResource(R.string.favorites_title)) {
                // Entering or leaving edit mode always starts from an empty selection.
                TextButton({ editing = !editing; selected = emptySet() }, enabled = !busy) {
                    Text(stringResource(if (editing) R.string.cancel else R.string.edit))
                }
            }
            RushLibraryIntro()
            TwoTabs(
                listOf(stringResource(R.string.tab_saved), stringResource(R.string.tab_history)),
                if (history) 1 else 0
            ) {
                // Tab taps are ignored while a removal is running, which keeps pager pointing at
                // the tab the request targets.
                if (!busy) {
                    history = it == 1
                    editing = false
                    selected = emptySet()
                }
            }
            // In edit mode the list gets 64dp of bottom padding, leaving room for the delete
            // button that overlays the bottom.
            RefreshBox(
                refreshing = pager.refreshing,
                onRefresh = { pager.refresh() },
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = if (editing) 64.dp else 0.dp)
            ) {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(18.dp)
                ) {
                    item {
                        // A negative total is treated as unknown, and then no series count is
                        // shown.
                        SectionTitle(
                            if (history) stringResource(R.string.recently_watched) else stringResource(R.string.my_series),
                            if (pager.total >= 0) stringResource(R.string.n_series, pager.total.toInt()) else null
                        ) {
                            if (editing) SelectAllCheck(allSelected, !busy && dramas.isNotEmpty(), {
                                // Select-all takes at most the first 100 loaded series. With 150
                                // loaded, one tap selects the first 100 ids.
                                selected = if (allSelected) emptySet() else dramas.take(100).map(Drama::drama_id).toSet()
                            })
                        }
                    }
                    if (history) {
                        // History entries without a drama or without progress are skipped, so the
                        // rows shown can be fewer than historyPage.items.
                        itemsIndexed(
                            historyPage.items.mapNotNull { item ->
                                val drama = item.drama ?: return@mapNotNull null
                                val progress = item.progress ?: return@mapNotNull null
                                // Each entry carries its drama, its progress and the day label for
                                // when it was watched.
                                Triple(drama, progress, progress.watched_at_ms.libraryHistoryDay())
                            },
                            key = { _, item -> item.first.drama_id }
                        ) { _, item ->
                            HistoryRow(item, editing, selected, { selected = it }, onPlay)
                        }
                    } else {
                        items(dramas.chunked(3), key = { row -> row.joinToString { it.drama_id } }) { row ->
                            FavoriteRow(row, editing, selected, { selected = it }, onPlay)
                        }
                    }
                    item {
                        PageFooter(pager)
                    }
                }
            }
        }
        // The delete button is drawn over the list only in edit mode, and it is disabled while
        // busy or when nothing is selected.
        if (editing) {
            DeleteSelectionButton(
                count = selected.size,
                enabled = !busy && selected.isNotEmpty(),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp),
                onClick = ::removeSelected
            )
        }
    }
}

/**
 * Returns AppText.today when the timestamp falls on the current calendar day in the device's
 * default time zone, and AppText.earlier otherwise. For example, 23:59 yesterday gives earlier.
 */
internal fun Long.libraryHistoryDay(): String {
    // Year and day-of-year are compared together, so the same date in an earlier year does not
    // count as today.
    val itemDay = Calendar.getInstance().apply { timeInMillis = this@libraryHistoryDay }
    val today = Calendar.getInstance()
    return if (
        itemDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
        itemDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    ) {
        AppText.today
    } else {
        AppText.earlier
    }
}

/**
 * Layout for one history record: an optional checkbox, a cover, the title, the episode label, a
 * progress bar, a watched percentage and an optional trailing slot.
 */
@Composable
fun HistoryRecordRow(
    cover: @Composable () -> Unit,
    title: String,
    episodeLabel: String,
    fraction: Float,
    editing: Boolean = false,
    selected: Boolean = false,
    onClick: () -> Unit,
    trailing: @Composable (() -> Unit)? = null
) {
    // The outer bottom padding comes before clickable and background, so the 12dp gap between rows
    // is neither tappable nor painted, while the inner 10dp padding is.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(panel, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox has no handler of its own; the row's onClick changes the selection.
        if (editing) Checkbox(selected, null, Modifier.padding(end = 8.dp))
        cover()
        Column(
            Modifier
                .weight(1f)
                .heightIn(min = 82.dp)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Label(title, 14, bold = true, maxLines = 1)
            Label(episodeLabel, 13, muted, maxLines = 1)
            LinearProgressIndicator(
                progress = { fraction },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = pink,
                trackColor = hairline
            )
            // The percentage is truncated, so a fraction of 0.999 shows as 99.
            Label(stringResource(R.string.watched_percent, (fraction * 100).toInt()), 12, muted)
        }
        // The trailing slot, the day label in HistoryRow, is hidden while editing.
        if (!editing) trailing?.invoke()
    }
}

/** A row of up to three saved covers with their titles; a tap plays the series. */
@Composable
internal fun FavoriteRow(row: List<Drama>, onPlay: (Drama) -> Unit) =
    FavoriteRow(row, false, emptySet(), {}, onPlay)

/**
 * A row of up to three covers with their titles. In edit mode a tap adds the series id to the
 * selection or takes it out, and nothing plays.
 */
@Composable
internal fun FavoriteRow(
    row: List<Drama>,
    editing: Boolean,
    selected: Set<String>,
    onSelection: (Set<String>) -> Unit,
    onPlay: (Drama) -> Unit
) {
    // Each card takes weight 1f of the row, with 9dp between cards.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.Top
    ) {
        row.forEach { drama ->
            val id = drama.drama_id
            // The play action is kept across recompositions until onPlay or drama changes.
            val play = remember(onPlay, drama) { DramaPlayClick(onPlay, drama) }
            Column(
                Modifier
                    .weight(1f)
                    .testTag("favorite_$id")
                    .clickable { if (editing) onSelection(if (id in selected) selected - id else selected + id) else play() }
            ) {
                // Covers keep a 174:214 aspect ratio and are clipped to rounded corners.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(174f / 214f)
                        .clip(RoundedCornerShape(13.dp))
                ) {
                    RemoteArtwork(drama.cover_url, Modifier.matchParentSize())
                    // The checkbox has no handler of its own; the card's tap changes the selection.
                    if (editing) Checkbox(id in selected, null, Modifier.align(Alignment.TopEnd))
                }
                Spacer(Modifier.height(6.dp))
                Label(drama.title, 12, bold = true, maxLines = 2)
            }
        }
        // Short rows are padded so every card keeps the same width.
        repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
    }
}

/**
 * One history entry: the series, its watch progress and the day label RemoteLibrary gives it. In
 * edit mode a tap changes the selection instead of playing.
 */
@Composable
internal fun HistoryRow(
    item: Triple<Drama, WatchProgress, String>,
    editing: Boolean,
    selected: Set<String>,
    onSelection: (Set<String>) -> Unit,
    onPlay: (Drama) -> Unit
) {
    // The Triple is unpacked in the order RemoteLibrary builds it: drama, progress, day label.
    val (drama, progress, day) = item
    val id = drama.drama_id
    // A finished episode shows as full; an unknown duration shows no progress.
    val fraction = when {
        progress.completed -> 1f
        // A position of 30000 ms in a 120000 ms episode gives 0.25. A position past the duration
        // is clamped to 1.
        progress.duration_ms > 0 -> (progress.position_ms.toFloat() / progress.duration_ms).coerceIn(0f, 1f)
        else -> 0f
    }
    // In edit mode a tap toggles this series id in the selection; otherwise it plays the series.
    HistoryRecordRow(
        cover = { RemoteArtwork(drama.cover_url, Modifier.size(62.dp, 82.dp).clip(RoundedCornerShape(10.dp))) },
        title = drama.title,
        episodeLabel = stringResource(R.string.episode_of_total, progress.episode_number, drama.episode_count),
        fraction = fraction,
        editing = editing,
        selected = id in selected,
        onClick = { if (editing) onSelection(if (id in selected) selected - id else selected + id) else onPlay(drama) },
        trailing = { Label(day, 11, muted) }
    )
}
