/*
 * Searches within a given entry place through the backend and shows results in pages. The typed
 * text is kept saveable, and its trimmed keyword becomes part of the page key. An empty keyword
 * loads suggestions under the search history; any other keyword runs a search with a query id that
 * lasts as long as that keyword. Submitting text or picking a history entry hides the keyboard.
 * Rows are drawn by a remembered item builder that shares the keyboard, the history and onPlay.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.SearchPosition
import com.drarovel.shortrush.feature.main.DetailHeader
import com.drarovel.shortrush.feature.main.SearchHistorySection
import com.drarovel.shortrush.feature.main.SearchInput
import com.drarovel.shortrush.feature.main.rememberSearchHistory
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.SectionTitle
import java.util.UUID

/**
 * Search from the place given by entry. A blank query shows the search history and the gateway's
 * suggestions; any other query pages through the gateway's results for its trimmed text. Opening
 * a result records its title in the history.
 */
@Composable
fun RemoteSearch(api: Backend, entry: SearchPosition, onBack: () -> Unit, onPlay: (Drama) -> Unit) {
    // The raw text is what gets saved. The keyword below is that text trimmed, so "  cat " and
    // "cat" load the same pages.
    var query by rememberSaveable { mutableStateOf("") }
    val keyword = query.trim()
    val history = rememberSearchHistory()
    val keyboard = LocalSoftwareKeyboardController.current
    // Each keyword is one query, with its own id, and its own pages.
    val queryId = remember(keyword) { UUID.randomUUID().toString() }
    // The key holds both entry and keyword, so changing either drops the old pages. A new keyword
    // also gets a new queryId, so one query's pages always carry one id.
    val page = rememberApiPage("search/$entry/$keyword", { drama: Drama -> drama.drama_id }) { request ->
        if (keyword.isEmpty()) api.search.suggestions(entry, request).let { ApiPage(it.items, it.page) }
        else api.search.search(keyword, entry, queryId, request).let { ApiPage(it.items, it.page) }
    }
    val shown = page.items
    // The row builder is rebuilt only when the shown list, the keyboard, the history or onPlay
    // changes.
    val row = remember(shown, keyboard, history, onPlay) { RemoteSearchDramaItem(shown, keyboard, history, onPlay) }
    Column(Modifier.fillMaxSize().imePadding().testTag("search_page")) {
        DetailHeader(stringResource(R.string.search), onBack, true)
        // On submit, the text as typed goes into history and the keyboard hides. The results
        // already follow the keyword as it is typed.
        SearchInput(query, { query = it }, stringResource(R.string.search)) {
            history.add(query)
            keyboard?.hide()
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 24.dp)) {
            if (keyword.isEmpty()) {
                item {
                    // Picking a history entry sets the query. That changes the keyword and so the
                    // page key, which starts a search for that entry.
                    SearchHistorySection(history) { key ->
                        query = key
                        keyboard?.hide()
                    }
                }
                item { Label(stringResource(R.string.search_recommended), 11, bold = true, modifier = Modifier.padding(bottom = 14.dp)) }
            } else {
                item {
                    // The count uses page.total when it is zero or more, and otherwise falls back
                    // to the rows loaded so far. For example, a total of -1 with 20 rows loaded
                    // shows 20.
                    SectionTitle(
                        stringResource(R.string.search_results_for, keyword),
                        stringResource(R.string.search_result_count, if (page.total >= 0) page.total.toInt() else shown.size)
                    )
                }
            }
            // Each row is looked up by index in shown, and its key is drama_id.
            items(shown.size, key = { shown[it].drama_id }) { row(this, it) }
            // The footer's empty text depends on the mode: a short one under suggestions and a
            // longer one when a search finds nothing.
            item { PageFooter(page, stringResource(if (keyword.isEmpty()) R.string.search_empty_short else R.string.search_empty)) }
        }
    }
}
