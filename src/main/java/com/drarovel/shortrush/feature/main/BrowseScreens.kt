/*
 * Renders the browse-related screens: a three-column grid of every browse title, a search page, a
 * ranking page and a rising page, plus the small header and button pieces they share. Each screen
 * reads its lists from DramaCatalog and keeps only its own UI state, such as the query or the
 * selected tab, in rememberSaveable so it survives configuration changes. Taps never navigate
 * directly; they call the onPlay, onBack or onSearch lambdas supplied by the caller. SearchScreen
 * passes its query down to SearchInput and gets edits back through a callback, so the text lives
 * in the screen's state, not in the field.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.LocalRefreshBox
import com.drarovel.shortrush.ui.design.SectionTitle
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.inter
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink

@Composable
fun RoundAction(symbol: String, description: String, onClick: () -> Unit) {
    // The 48dp IconButton gives a full touch target around the 38dp outlined circle, and the
    // semantics block supplies a spoken label, because the symbol text alone is just a glyph.
    IconButton(onClick = onClick, modifier = Modifier.size(48.dp).semantics { contentDescription = description }) {
        Box(Modifier.size(38.dp).border(1.dp, hairline, RoundedCornerShape(99.dp)), contentAlignment = Alignment.Center) {
            Label(symbol, 18)
        }
    }
}

@Composable
fun BackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack, modifier = Modifier.size(48.dp)) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White, modifier = Modifier.size(28.dp))
    }
}

@Composable
fun DetailHeader(title: String, onBack: () -> Unit, largeTitle: Boolean = false, onSearch: (() -> Unit)? = null) {
    Row(Modifier.fillMaxWidth().heightIn(min = 74.dp).padding(horizontal = 13.dp), verticalAlignment = Alignment.CenterVertically) {
        BackButton(onBack)
        // largeTitle picks the larger title size, 24 rather than 21.
        Label(title, if (largeTitle) 24 else 21, bold = true, modifier = Modifier.weight(1f).padding(start = 5.dp))
        // A search button is added at the end of the row only when a search callback is passed;
        // callers that pass nothing get a title and a back button only.
        onSearch?.let { SearchButton(it) }
    }
}

@Composable
fun SeeAllScreen(onPlay: (Drama) -> Unit, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().testTag("see_all_page")) {
        Row(Modifier.padding(start = 8.dp, top = 10.dp)) { BackButton(onBack) }
        // LocalRefreshBox takes the remaining height through weight(1f), so the back-button row
        // stays fixed while the grid scrolls beneath it.
        LocalRefreshBox(Modifier.weight(1f)) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val browse = DramaCatalog.browse
                // Items are keyed by id, so ids in DramaCatalog.browse must be unique, because
                // lazy layouts reject duplicate keys.
                items(browse, key = { it.id }) { drama ->
                Column(Modifier.heightIn(min = 112.dp).clickable { onPlay(drama) }) {
                    // The aspect ratio of 174/214, about 0.81, makes each cover taller than it is
                    // wide; a cell 100dp wide gets a cover about 123dp tall.
                    Artwork(drama.artwork, Modifier.fillMaxWidth().aspectRatio(174f / 214f).clip(RoundedCornerShape(11.dp)))
                    Label(drama.title, 11, bold = true, maxLines = 2, modifier = Modifier.padding(top = 6.dp, bottom = 3.dp))
                    Label(stringResource(R.string.n_episodes, drama.episodes), 10, color = pink, bold = true)
                }
                }
                // The footer note spans all three columns, so it sits centred on its own row after
                // the last cover.
                item(span = { GridItemSpan(3) }) {
                    Label(
                        "已显示 DramaBox 最热门的已发布短剧\n数据来自 DramaBox API",
                        11,
                        color = muted,
                        align = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 22.dp)
                    )
                }
            }
        }
    }
}

/** The search page's field: submitting (the keyboard's search key or the button) calls [onSubmit]. */
@Composable
internal fun SearchInput(query: String, onQueryChange: (String) -> Unit, submitLabel: String, onSubmit: () -> Unit) {
    BasicTextField(
        value = query,
        onValueChange = { onQueryChange(it.take(100)) },
        modifier = Modifier.padding(horizontal = 18.dp).fillMaxWidth().heightIn(min = 42.dp).clip(RoundedCornerShape(14.dp)).background(panel).border(1.dp, hairline, RoundedCornerShape(14.dp)).testTag("search_input"),
        textStyle = TextStyle(color = Color.White, fontFamily = inter, fontSize = 12.sp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSubmit() }),
        singleLine = true,
        cursorBrush = SolidColor(pink),
        decorationBox = { content ->
            Row(Modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Label("⌕", 15, color = muted)
                Spacer(Modifier.width(12.dp))
                Box(Modifier.weight(1f)) {
                    // The placeholder is drawn in the same Box as the text content, and only while
                    // the query is empty, so it vanishes on the first typed character.
                    if (query.isEmpty()) Label(stringResource(R.string.search_placeholder_long), 12, color = muted)
                    content()
                }
                if (query.isNotEmpty()) {
                    val clearLabel = stringResource(R.string.clear_search)
                    // The clear control appears only when there is text, and clears it by sending
                    // an empty string through onQueryChange rather than editing local state.
                    Box(Modifier.clickable { onQueryChange("") }.semantics { contentDescription = clearLabel }) {
                        Label("×", 18)
                    }
                }
                // The submit button is disabled for blank input, so a query of only spaces cannot
                // be submitted with it.
                TextButton(onClick = onSubmit, enabled = query.isNotBlank(), modifier = Modifier.testTag("submit_search")) { Text(submitLabel) }
            }
        }
    )
}

@Composable
fun SearchScreen(onPlay: (Drama) -> Unit, onBack: () -> Unit) {
    // rememberSaveable keeps the typed query across rotation and process recreation.
    var query by rememberSaveable { mutableStateOf("") }
    val history = rememberSearchHistory()
    val keyboard = LocalSoftwareKeyboardController.current
    // remember(query) reruns DramaCatalog.search only when the query text changes, not on every
    // recomposition.
    val results = remember(query) { DramaCatalog.search(query) }
    // imePadding shrinks the column by the keyboard's height, so the list's bottom stays reachable
    // while typing.
    Column(Modifier.fillMaxSize().imePadding().testTag("search_page")) {
        DetailHeader(stringResource(R.string.search), onBack, true)
        // Submitting stores the current query in the search history and hides the soft keyboard;
        // results are already live because they follow the query.
        SearchInput(query, { query = it }, "搜索") {
            history.add(query)
            keyboard?.hide()
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // A blank query, including one of only spaces, shows the history section and a
            // suggestions heading; any other query shows a results header with the trimmed text
            // and the match count.
            if (query.isBlank()) {
                item {
                    // Tapping a history entry copies it into the query, which makes
                    // remember(query) recompute the results and switches the list to result mode.
                    SearchHistorySection(history) { key ->
                        query = key
                        keyboard?.hide()
                    }
                }
                item {
                    Label("试试搜索这些", 11, bold = true)
                }
            } else {
                item {
                    SectionTitle(
                        stringResource(R.string.search_results_for, query.trim()),
                        stringResource(R.string.search_result_count, results.size)
                    )
                }
            }
            // With a blank query the list shows DramaCatalog.recommended instead of search
            // results, so the empty message below appears only if that chosen list is empty.
            val shown = if (query.isBlank()) DramaCatalog.recommended else results
            if (shown.isEmpty()) item {
                Label("没有找到匹配的短剧，试试其他关键词", 11, color = muted, modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), align = TextAlign.Center)
            }
            // Rows are keyed by id, so neither list may contain the same id twice.
            items(shown, key = { it.id }) { drama ->
                Row(Modifier.fillMaxWidth().heightIn(min = 86.dp).clickable {
                    // A tap records the drama's title in history, hides the keyboard, then calls
                    // onPlay, so the title is already saved before leaving the page.
                    history.add(drama.title)
                    keyboard?.hide()
                    onPlay(drama)
                }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(13.dp)) {
                    Artwork(drama.artwork, Modifier.size(64.dp, 86.dp).clip(RoundedCornerShape(10.dp)))
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Label(drama.title, 12, bold = true, maxLines = 2)
                        Label(drama.genres, 10, color = muted)
                        // "%.1f" rounds the rating to one decimal, so 8.56 shows as 8.6, and
                        // String.format uses the default locale, which can print a comma as the
                        // decimal mark.
                        Label("★ ${String.format("%.1f", drama.rating)} · ${drama.stats}", 10, color = pink, bold = true)
                    }
                }
            }
            // The closing note is added only under a non-empty list, so it never appears together
            // with the empty message.
            if (shown.isNotEmpty()) item {
                Label("没有找到想看的短剧？提交需求300元悬赏，上架后自动通知！", 10, color = muted, modifier = Modifier.fillMaxWidth().padding(vertical = 34.dp), align = TextAlign.Center)
            }
        }
    }
}

@Composable
fun RankingScreen(onPlay: (Drama) -> Unit, onBack: () -> Unit) {
    var selected by rememberSaveable { mutableIntStateOf(0) }
    // The default four entries copy items 0 and 2 of picks and items 3 and 5 of browse, dropping
    // their artwork and replacing their stats text, so picks needs at least three items and browse
    // at least six, or this line throws.
    var featured = listOf(DramaCatalog.picks[0].copy(artwork = null, stats = "1280 万次播放 · ↑ 3"), DramaCatalog.browse[3].copy(artwork = null, stats = "1010 万次播放 · ↑ 1"), DramaCatalog.picks[2].copy(artwork = null, stats = "890 万次播放 · 新上线"), DramaCatalog.browse[5].copy(artwork = null, stats = "780 万次播放 · ↑ 2"))
    val options = listOf(
        stringResource(R.string.rank_latest_mark),
        stringResource(R.string.rank_all_mark),
        stringResource(R.string.rank_hot_mark),
        stringResource(R.string.rank_top_mark)
    )
    // Only tabs 1 and 3 replace the list, with browse and all titles by rating respectively; tabs
    // 0 and 2 have no branch and keep the four fixed entries.
    when (selected) {
        1 -> featured = DramaCatalog.browse
        3 -> featured = DramaCatalog.all.sortedByDescending { it.rating }
    }
    Column(Modifier.fillMaxSize().testTag("ranking_page")) {
        DetailHeader(stringResource(R.string.rankings), onBack, true)
        Label(stringResource(R.string.featured), 11, bold = true, modifier = Modifier.padding(start = 14.dp, bottom = 16.dp))
        Row(Modifier.fillMaxSize()) {
            // The tab column is fixed at 106dp and scrolls vertically on its own; tapping a tab
            // stores its index in selected, which reruns the selection above.
            Column(Modifier.width(106.dp).verticalScroll(rememberScrollState()).padding(start = 14.dp)) {
                // The selected tab is drawn white and bold, and all other tabs are muted.
                options.forEachIndexed { index, option -> Box(Modifier.fillMaxWidth().heightIn(min = 40.dp).clickable { selected = index }, contentAlignment = Alignment.CenterStart) { Label(option, 10, color = if (selected == index) Color.White else muted, bold = selected == index) } }
            }
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 14.dp, bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(9.dp)) {
                // substringAfter(' ') drops everything up to the first space of the tab label, so
                // "A B" becomes "B", while a label with no space is used whole.
                item { Label(stringResource(R.string.featured_with, options[selected].substringAfter(' ')), 10, color = muted) }
                // Items are addressed by position with no keys, because the position itself is the
                // rank.
                items(featured.size) { index ->
                    val drama = featured[index]
                    Row(Modifier.fillMaxWidth().clickable { onPlay(drama) }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // "%02d" pads the rank to two digits, so index 0 shows "01" and index 9
                        // shows "10".
                        Label("%02d".format(index + 1), 16, color = Color(0xFF666671), bold = true, modifier = Modifier.width(24.dp))
                        Artwork(drama.artwork, Modifier.size(62.dp, 74.dp).clip(RoundedCornerShape(11.dp)))
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) { Label(drama.title, 14, bold = true) }
                    }
                }
                item { Text("当前榜单仅展示本地可验证的首页榜单；榜单中有任意短剧上架24小时内，将为您自动触发需求通知！", color = muted, fontSize = 10.sp, lineHeight = 22.sp, modifier = Modifier.padding(top = 12.dp)) }
            }
        }
    }
}

@Composable
fun RisingScreen(onPlay: (Drama) -> Unit, onBack: () -> Unit, onSearch: () -> Unit) {
    // The selected period index survives configuration changes through rememberSaveable.
    var period by rememberSaveable { mutableIntStateOf(0) }
    // Period 0 keeps catalog order, 1 sorts by rating from high to low, and 2 reverses catalog
    // order; the list is rebuilt on each recomposition because it is not remembered.
    val dramas = when (period) {
        1 -> DramaCatalog.rising.sortedByDescending { it.rating }
        2 -> DramaCatalog.rising.reversed()
        else -> DramaCatalog.rising
    }
    Column(Modifier.fillMaxSize().testTag("rising_page")) {
        DetailHeader(stringResource(R.string.rising), onBack, onSearch = onSearch)
        Row(Modifier.padding(horizontal = 20.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val periods = listOf(
                stringResource(R.string.period_24h),
                stringResource(R.string.period_week),
                stringResource(R.string.period_month)
            )
            // Each chip sets period to its own index, and only the chip whose index matches period
            // is shown as selected.
            periods.forEachIndexed { index, label -> FilterChip(selected = period == index, onClick = { period = index }, label = { Label(label, 12) }) }
        }
        LazyColumn(contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 24.dp)) {
            // The header row and its divider share one item, so they scroll together with the
            // list.
            item {
                Row(Modifier.fillMaxWidth().heightIn(min = 34.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Label("#", 10, color = muted, modifier = Modifier.width(28.dp))
                    Label("剧名", 10, color = muted, modifier = Modifier.weight(1f))
                    Label("操作", 10, color = muted, modifier = Modifier.width(52.dp), align = TextAlign.End)
                }
                HorizontalDivider(thickness = 0.dp, color = hairline)
            }
            items(dramas.size) { index ->
                val drama = dramas[index]
                Row(Modifier.fillMaxWidth().heightIn(min = 110.dp).clickable { onPlay(drama) }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Label("%02d".format(index + 1), 16, color = muted, bold = true, modifier = Modifier.width(28.dp))
                    Artwork(drama.artwork, Modifier.size(64.dp, 86.dp).clip(RoundedCornerShape(10.dp)))
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) { Label(drama.title, 16, bold = true) }
                    // The play button calls onPlay just like tapping the row, and its spoken label
                    // is built from the drama's title.
                    RoundAction("▶", stringResource(R.string.play_title, drama.title)) { onPlay(drama) }
                }
                HorizontalDivider(color = hairline)
            }
            item { Label("已显示已采集的高热度短剧，按时间假设和原榜单顺序计算飙升", 11, color = muted, modifier = Modifier.fillMaxWidth().padding(vertical = 28.dp), align = TextAlign.Center) }
        }
    }
}
