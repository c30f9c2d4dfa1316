/*
 * Shows the user's past search keywords as tappable chips, using a history store kept for the life
 * of the application context. rememberSearchHistory supplies the store and SearchHistorySection
 * reads its items on each composition. Tapping a chip passes its keyword to onSearch. The clear
 * button calls clear, and each chip's × box calls remove with that keyword.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel

/** Remembers a search history store bound to the application context. */
@Composable
internal fun rememberSearchHistory(): SearchHistoryStore {
    // The application context is used rather than the activity's context, so the store does not
    // hold on to a screen that has been destroyed.
    val context = LocalContext.current.applicationContext
    // Keyed on the context, so a new store is built only when that context changes, not on every
    // recomposition.
    return remember(context) { SearchHistoryStore(context) }
}

/** Renders search history as chips with per-keyword removal. */
@Composable
internal fun SearchHistorySection(history: SearchHistoryStore, onSearch: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().testTag("search_history")) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Label(stringResource(R.string.search_history), 16, bold = true, modifier = Modifier.weight(1f))
            // The arguments are onClick, modifier and enabled in order, so the clear button is
            // disabled whenever the list is empty.
            TextButton(history::clear, Modifier.testTag("clear_search_history"), history.items.isNotEmpty()) {
                Text(stringResource(R.string.search_history_clear))
            }
        }
        // The empty message and the chip flow are mutually exclusive, so exactly one of them is
        // shown below the header.
        if (history.items.isEmpty()) {
            Label(stringResource(R.string.search_history_empty), 12, color = muted, modifier = Modifier.padding(vertical = 8.dp))
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                history.items.forEach { keyword ->
                    val deleteLabel = stringResource(R.string.search_history_delete, keyword)
                    // The 300 dp cap, together with the label's weight and single line, truncates
                    // a long keyword while the 40 dp delete box keeps its full size.
                    Row(
                        Modifier
                            .widthIn(max = 300.dp)
                            .background(panel, RoundedCornerShape(12.dp)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The clickable modifier comes before the padding, so the whole padded
                        // area responds to a tap, not just the glyphs.
                        Label(
                            keyword,
                            12,
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .testTag("history_keyword_$keyword")
                                .clickable(role = Role.Button) { onSearch(keyword) }
                                .padding(start = 12.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
                            maxLines = 1,
                        )
                        // deleteLabel is resolved outside the semantics block because
                        // stringResource is composable and cannot be called inside that lambda.
                        Box(
                            Modifier
                                .size(40.dp)
                                .testTag("delete_history_$keyword")
                                .semantics { contentDescription = deleteLabel }
                                .clickable(role = Role.Button) { history.remove(keyword) },
                            contentAlignment = Alignment.Center,
                        ) { Label("×", 18, color = muted) }
                    }
                }
            }
        }
        // Adds a gap below the section for whatever is placed after it.
        Spacer(Modifier.height(12.dp))
    }
}
