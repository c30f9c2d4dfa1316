/*
 * Draws one search result row for items[index]: the drama's artwork beside its bold title, with
 * the full-width row clickable.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.Label

@Composable
private fun LazyItemScope.SearchResultItem(
    items: List<Drama>,
    index: Int,
    keyboard: SoftwareKeyboardController?,
    history: SearchHistoryStore,
    onPlay: (Drama) -> Unit,
) {
    // index must lie within items, or this lookup throws.
    val item = items[index]
    // Keyed on all four inputs, so recomposition reuses the same click object and builds a new one
    // only when any of them changes.
    val onClick = remember(keyboard, history, item, onPlay) {
        SearchPlayClick(keyboard, history, item, onPlay)
    }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(11.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Artwork(item.artwork, Modifier.size(70.dp, 86.dp).clip(RoundedCornerShape(11.dp)))
        // weight(1f) gives the title column the width left after the 70 dp artwork and the 11 dp
        // gap. The 3 dp top padding lowers the title slightly relative to the top-aligned artwork.
        Column(
            modifier = Modifier.weight(1f).padding(top = 3.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            Label(item.title, 14, bold = true)
        }
    }
}
