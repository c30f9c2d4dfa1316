package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.Label

// Lays out dramas as a grid of tappable cards, three per row, with optional
// selection checkboxes while editing.
@Composable
fun DramaGrid(dramas: List<Drama>, imageHeight: Int = 145, onPlay: (Drama) -> Unit, editing: Boolean = false, selected: Set<String> = emptySet()) {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // For example, 7 dramas give rows of 3, 3 and 1, and the last row gets two padding
        // spacers. An empty list draws nothing.
        dramas.chunked(3).forEach { rowItems ->
            Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
                rowItems.forEach { item ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onPlay(item) }
                    ) {
                        // The fixed height and rounded clip apply to both the artwork and the
                        // checkbox.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(imageHeight.dp)
                                .clip(RoundedCornerShape(13.dp))
                        ) {
                            // The artwork fills the Box, so imageHeight sets its height.
                            Artwork(item.artwork, Modifier.matchParentSize())
                            if (editing) {
                                // The checkbox keeps no state of its own. Ticking it calls onPlay
                                // just like tapping the card, and it shows as checked only once
                                // the caller puts the item's id into selected.
                                Checkbox(
                                    checked = item.id in selected,
                                    onCheckedChange = { onPlay(item) },
                                    modifier = Modifier.align(Alignment.TopEnd)
                                )
                            }
                        }
                        Spacer(Modifier.height(6.dp))
                        Label(item.title, fontSize = 12, bold = true, maxLines = 2)
                    }
                }
                // Pad short rows so every card keeps the same width
                repeat(3 - rowItems.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
