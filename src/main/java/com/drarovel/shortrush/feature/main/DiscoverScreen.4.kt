/*
 * Builds the body of the episode-picker sheet: a header row showing the current episode and one
 * chip per episode range, followed by a grid of the episodes in the chosen range. The active range
 * index lives in the shared MutableIntState, which is read through episodeSheetTab and changed
 * through setEpisodeSheetTab.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarovel.shortrush.ui.design.faint2
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.red
import com.drarovel.shortrush.ui.design.white

@Composable
private fun ColumnScope.EpisodeSheetContent(
    ranges: List<IntRange>,
    tab: MutableIntState,
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
    drama: Drama
) {
    // An index outside ranges, including an empty list, falls back to episodes 1..4 instead of
    // throwing.
    val range = ranges.getOrElse(episodeSheetTab(tab)) { 1..4 }
    // Creates one episode per number, so a range of 5..8 yields four episodes.
    val episodes = range.map { number -> episode(drama, number) }
    Row(
        Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title the leftover width, which pushes the chips to the end of the
        // row.
        Text("选集 · 当前第 $selected 集", Modifier.weight(1f), color = white, fontWeight = FontWeight.Bold)
        // Each chip is labelled with its first and last episode, such as "1-30". The chip that
        // matches the current tab is drawn red with white text.
        ranges.forEachIndexed { index, value ->
            Text(
                "${value.first}-${value.last}",
                Modifier
                    .padding(horizontal = 4.dp)
                    .background(if (episodeSheetTab(tab) == index) red else faint2, MaterialTheme.shapes.small)
                    .clickable {
                        // Only the tab changes here; the selected episode stays the same until
                        // onSelect runs from the grid.
                        setEpisodeSheetTab(tab, index)
                    }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = if (episodeSheetTab(tab) == index) Color.White else muted,
                fontSize = 11.sp
            )
        }
    }
    // The grid receives only the episodes of the current range.
    EpisodeGrid(drama, SemanticGridColumns.EpisodePanel, 64.dp, 12.dp, selected, onSelect, episodes, null)

}
