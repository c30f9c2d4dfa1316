/*
 * Draws one row of a remote search result list: a rounded 70 by 86 dp cover image beside the
 * drama's bold title. The class holds the result list, the keyboard controller, the history store
 * and the play callback, and its invoke draws the item at a given index. Tapping anywhere in the
 * full-width row runs a remembered RemoteSearchDramaClick built from those collaborators and the
 * row's drama.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.clickable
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

import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.main.SearchHistoryStore
import com.drarovel.shortrush.ui.design.Label

internal class RemoteSearchDramaItem(
    private val items: List<Drama>,
    private val keyboard: SoftwareKeyboardController?,
    private val history: SearchHistoryStore,
    private val onPlay: (Drama) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val drama = items[index]
        // Keyed on all four inputs, so the same click handler survives recompositions and is
        // rebuilt only when one of them changes.
        val onClick = remember(keyboard, history, drama, onPlay) {
            RemoteSearchDramaClick(keyboard, history, drama, onPlay)
        }
        Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(bottom = 14.dp), verticalAlignment = Alignment.Top) {
            RemoteArtwork(drama.cover_url, Modifier.size(70.dp, 86.dp).clip(RoundedCornerShape(11.dp)))
            Label(drama.title, 14, bold = true, modifier = Modifier.padding(start = 11.dp))
        }
    }

}
