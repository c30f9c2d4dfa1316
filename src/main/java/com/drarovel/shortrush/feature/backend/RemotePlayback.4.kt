package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.main.EpisodeRangeTabs
import com.drarovel.shortrush.feature.main.episodeRanges

// Builds the range tabs, pages the episodes from the backend and shows the episodes of the selected range in a grid.
@Composable
fun EpisodeChoices(api: Backend, id: String, current: Int, total: Int, onSelect: (Episode) -> Unit) {
    val ranges = remember(total) { episodeRanges(total) }
    // Keyed by id, so another series starts again on the range holding current, or on the first
    // range.
    val selectedRange = rememberSaveable(id) { mutableIntStateOf(ranges.indexOfFirst { current in it }.coerceAtLeast(0)) }
    // Follows current into its range, but keeps the user's tab when current lies in no range.
    LaunchedEffect(current, ranges) { ranges.indexOfFirst { current in it }.takeIf { it >= 0 }?.let { selectedRange.intValue = it } }
    val page = rememberApiPage(id, { it.episode_id }, 50) { api.playback.episodes(id, it).let { response -> ApiPage(response.items, response.page) } }
    // Clamps the saved index in case a smaller total shrank the ranges. With no ranges it falls
    // back to 1..total, and to 1..1 when total is zero or less.
    val activeRange = ranges.getOrElse(selectedRange.intValue.coerceIn(0, (ranges.size - 1).coerceAtLeast(0))) { 1..total.coerceAtLeast(1) }
    // Keeps loading pages until the selected range is covered
    LaunchedEffect(selectedRange.intValue, page.items.size, page.hasMore, page.loading, page.error) {
        // Loads one page at a time, never while a request is running or after an error, and stops
        // once any loaded episode reaches the range's last number. The effect keys re-run this
        // check whenever a page finishes.
        if (!page.loading && page.error == null && page.hasMore && page.items.none { it.episode_number >= activeRange.last }) page.more()
    }
    if (ranges.isNotEmpty()) {
        Spacer(Modifier.height(12.dp))
        EpisodeRangeTabs(ranges.map { "${it.first}-${it.last}" }, selectedRange.intValue.coerceIn(0, ranges.lastIndex)) { selectedRange.intValue = it }
        Spacer(Modifier.height(12.dp))
    }
    val filtered = page.items.filter { it.episode_number in activeRange }
    LazyVerticalGrid(
        GridCells.Fixed(5),
        Modifier.fillMaxWidth().heightIn(max = 340.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(filtered, key = { it.episode_id }) { ep ->
            val colors = MaterialTheme.colorScheme
            val select = ep.episode_number == current
            FilterChip(select, { onSelect(ep) }, { Text(ep.episode_number.toString(), maxLines = 1, overflow = TextOverflow.Ellipsis) }, Modifier.fillMaxWidth(), colors = FilterChipDefaults.filterChipColors(selectedContainerColor = colors.primary, selectedLabelColor = colors.onPrimary))
        }
        // Spans the full row of five cells.
        if (page.hasMore) item(span = { GridItemSpan(maxLineSpan) }) { LoadMoreTail(page) }
    }
}
