package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import com.drarovel.shortrush.feature.backend.model.DiscoverItem
import com.drarovel.shortrush.feature.backend.model.Episode

fun LazyGridScope.episodeChoicesItems(
    visible: List<Episode>,
    page: PageLoader,
    current: Int,
    onSelect: (Episode) -> Unit
) {
    // Keys are episode_id values, which must be unique in visible.
    items(
        count = visible.size,
        key = { visible[it].episode_id }
    ) { index ->
        val episode = visible[index]
        // Selection compares episode numbers with current, not ids.
        val number = episode.episode_number
        FilterChip(
            selected = number == current,
            onClick = { onSelect(episode) },
            label = { Text(number.toString()) }
        )
    }
    // No footer once a page has loaded without error.
    if (page.loading || page.error != null) {
        // The footer spans the full five-column row.
        item(span = { GridItemSpan(5) }) {
            PageFooter(page)
        }
    }
}

/**
 * Decide whether the discover feed should ask for another page.
 */
fun discoverNeedsMore(
    size: Int,
    index: Int,
    hasMore: Boolean,
    loading: Boolean,
    failed: Boolean = false
): Boolean = !loading && !failed && hasMore && size - index <= 10

/**
 * Preview episode ids of the next [ahead] items, followed by the one of the previous item.
 */
fun discoverNeighbourIds(items: List<DiscoverItem>, index: Int, ahead: Int = 5): List<String> =
    buildList {
        for (step in 1..ahead) {
            // Past-end items and blank ids are skipped, so the result can be shorter.
            items.getOrNull(index + step)?.preview_episode_id?.takeIf { it.isNotBlank() }?.let(::add)
        }
        // The previous item comes last; at index 0 it is skipped.
        items.getOrNull(index - 1)?.preview_episode_id?.takeIf { it.isNotBlank() }?.let(::add)
    }
