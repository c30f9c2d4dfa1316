/*
 * Draws a row of bordered tab chips that scrolls sideways, one chip per title, and marks the chip
 * whose index equals selected. The caller owns the selection state. A tap only reports the index
 * through onSelect, and the row changes only when the caller passes a new selected value.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted

@Composable
fun EpisodeRangeTabs(
    titles : List<String>,
    selected : Int,
    onSelect : (Int) -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .selectableGroup()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // If selected is outside 0 until titles.size, no chip appears selected. An empty titles
        // list gives an empty row.
        titles.forEachIndexed { index, title ->
            val isSelected = index == selected
            // A selected chip uses white for both its border and its text. Every other chip uses
            // muted for both.
            val color      = if (isSelected) Color.White else muted
            val shape      = RoundedCornerShape(8.dp)

            // Modifier order matters here. The clip comes before selectable, so the ripple stays
            // inside the rounded shape. The 4 dp vertical padding sits inside the 48 dp minimum
            // touch area but outside the border, so the drawn outline is 8 dp shorter than the
            // touch target. The click lambda is remembered per onSelect and index, so it keeps the
            // same identity across recompositions.
            Box(
                Modifier
                    .heightIn(min = 48.dp)
                    .clip(shape)
                    .selectable(
                        selected = isSelected,
                        onClick  = remember(onSelect, index) { { onSelect(index) } },
                        role     = Role.Tab,
                    )
                    .padding(vertical = 4.dp)
                    .border(1.dp, color, shape)
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The selected title is also bold, so the selection is not shown by colour alone.
                Label(
                    text     = title,
                    size     = 16,
                    color    = color,
                    bold     = isSelected,
                )
            }
        }
    }
}
