package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.EpisodePickCell
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted

// Content of the episode bottom sheet: the drama title and episode count,
// the close action, the range tabs and the grid of episode cells.
@Composable
private fun ColumnScope.EpisodeSheetContent(
    ranges: List<IntRange>,
    tabState: MutableIntState,
    drama: Drama,
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp).testTag("episodes_sheet")) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Label(drama.title, 18, weight = true, maxLines = 1)
                Spacer(Modifier.height(6.dp))
                Label(stringResource(R.string.n_episodes, drama.episodes), 12, muted)
            }
            RoundAction("×", stringResource(R.string.close_episodes), onDismiss)
        }
        // Tabs are skipped for an empty list, where lastIndex is -1 and coerceIn would throw.
        // Clamping keeps a stored tab index past the end on the last tab.
        if (ranges.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            EpisodeRangeTabs(
                ranges.map { "${it.first}-${it.last}" },
                tabState.intValue.coerceIn(0, ranges.lastIndex),
                { tabState.intValue = it },
            )
        }
        Spacer(Modifier.height(20.dp))
        // The fallback only applies when ranges is empty. coerceAtLeast(0) keeps the upper bound
        // at 0 there, since coerceIn(0, -1) would throw. The whole drama is then shown, e.g.
        // 1..drama.episodes; with zero episodes that range is empty and no cells appear.
        val range = ranges.getOrElse(tabState.intValue.coerceIn(0, (ranges.size - 1).coerceAtLeast(0))) {
            1..drama.episodes
        }
        // The height cap makes long ranges scroll inside the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(bottom = 24.dp),
            modifier = Modifier.fillMaxWidth().heightIn(max = 340.dp),
        ) {
            // Cells are numbered from the range start, e.g. range 21..40 gives 20 cells and offset
            // 0 is episode 21.
            items(range.count()) { offset ->
                val number = range.first + offset
                EpisodePickCell(
                    number = number,
                    selected = number == selected,
                    onClick = { onSelect(number) },
                    modifier = Modifier.testTag("episode_$number"),
                )
            }
        }
    }
}
