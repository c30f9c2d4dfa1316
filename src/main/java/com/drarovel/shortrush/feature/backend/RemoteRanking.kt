/*
 * Draws the two rank boards, a category board or a rising board, both loaded page by page through
 * rememberApiPage. One saveable index serves as the chosen category or period, depending on
 * rising. That index feeds into the page key, so a new choice starts a fresh set of pages. The
 * same index also selects the request argument from the lists below. Rows show the board's rank,
 * or the row's place in the list, padded to two digits. Tapping a row, or the play button in
 * rising mode, passes the drama to onPlay. A PageFooter ends each list.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.RankingCategory
import com.drarovel.shortrush.feature.backend.model.RisingPeriod
import com.drarovel.shortrush.feature.backend.model.TrendingSection
import com.drarovel.shortrush.feature.main.DetailHeader
import com.drarovel.shortrush.feature.main.RoundAction
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.muted

/**
 * The order here is the contract with the option labels further down: index 0 is latest, 1 is all,
 * 2 is hot, 3 is top. Reordering one list without the other would load a board under the wrong
 * label.
 */
private val RankingCategories = listOf(
    RankingCategory.RANKING_CATEGORY_NEW,
    RankingCategory.RANKING_CATEGORY_ALL,
    RankingCategory.RANKING_CATEGORY_POPULAR,
    RankingCategory.RANKING_CATEGORY_TOP_RATED,
)
/**
 * The index order must match the three period chips (24 hours, week, month), since the chosen chip
 * index is read straight from this list.
 */
private val RisingPeriods = listOf(
    RisingPeriod.RISING_PERIOD_LAST_24_HOURS,
    RisingPeriod.RISING_PERIOD_WEEK,
    RisingPeriod.RISING_PERIOD_MONTH,
)

/**
 * The rank boards. rising = false: the categories (latest, all, hot, top) beside their paged
 * board. rising = true: the rising board of the chosen period (24 hours, week, month), with search.
 * A row shows the board's rank, or its place in the list when the board gives none.
 */
@Composable
fun RemoteRanking(api: Backend, rising: Boolean, onBack: () -> Unit, onPlay: (Drama) -> Unit, onSearch: () -> Unit) {
    // One index serves both modes. It lies in 0..2 for periods and 0..3 for categories.
    // rememberSaveable keeps it across recreation, and it starts on the first entry.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    // The key joins the mode and the index. For example, "ranking/2" loads the popular category
    // and "rising/1" loads the weekly rising board. Any change of choice therefore drops the old
    // pages and loads from the start.
    val page = rememberApiPage(if (rising) "rising/$selected" else "ranking/$selected", { drama: Drama -> drama.drama_id }) { request ->
        if (rising) api.content.trending(TrendingSection.TRENDING_SECTION_RISING, RisingPeriods[selected], request).let { ApiPage(it.items, it.page) }
        else api.content.rankings(RankingCategories[selected], request).let { ApiPage(it.items, it.page) }
    }
    // The rising layout: a header with search, a scrollable row of period chips, then a list of
    // rows with a play button on each.
    if (rising) Column(Modifier.fillMaxSize().testTag("rising_page")) {
        DetailHeader(stringResource(R.string.rising), onBack, onSearch = onSearch)
        // The chip row scrolls sideways, so long translated labels never squeeze one another.
        Row(Modifier.padding(horizontal = 20.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // forEachIndexed hands each chip its position, and that position is the value stored
            // in selected when the chip is tapped.
            listOf(R.string.period_24h, R.string.period_week, R.string.period_month).forEachIndexed { index, label ->
                FilterChip(selected = selected == index, onClick = { selected = index }, label = { Label(stringResource(label), 12) })
            }
        }
        LazyColumn(contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 24.dp)) {
            // Rows are keyed by drama_id, so an id appearing twice on the board would break the
            // list. The index supplies the fallback rank.
            itemsIndexed(page.items, key = { _, drama -> drama.drama_id }) { index, drama ->
                Row(
                    Modifier.fillMaxWidth().heightIn(min = 110.dp).clickable { onPlay(drama) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A rank above zero is shown as given. Otherwise the place in the list,
                    // counted from 1, is used. The third row with rank 0 shows "03", and rank 12
                    // shows "12"; %02d pads only single digits.
                    Label("%02d".format(drama.rank.takeIf { it > 0 } ?: (index + 1)), 16, color = muted, bold = true, modifier = Modifier.width(28.dp))
                    RemoteArtwork(drama.cover_url, Modifier.size(64.dp, 86.dp).clip(RoundedCornerShape(10.dp)))
                    Label(drama.title, 16, bold = true, modifier = Modifier.weight(1f))
                    // The round button triggers the same playback as a tap on the row. Its label
                    // names the title for accessibility.
                    RoundAction("▶", stringResource(R.string.play_title, drama.title)) { onPlay(drama) }
                }
                HorizontalDivider(color = hairline)
            }
            // The footer sits after the last row and follows the page's own state.
            item { PageFooter(page) }
        }
    } else Column(Modifier.fillMaxSize().testTag("ranking_page")) {
        // The category layout: a fixed-width column of options on the left and the chosen board
        // filling the width left over.
        DetailHeader(stringResource(R.string.rankings), onBack, true)
        Label(stringResource(R.string.featured), 11, bold = true, modifier = Modifier.padding(start = 14.dp, bottom = 16.dp))
        // The option labels are read in the same order as RankingCategories, so a label's index is
        // also the category it loads.
        val options = listOf(
            stringResource(R.string.rank_latest_mark),
            stringResource(R.string.rank_all_mark),
            stringResource(R.string.rank_hot_mark),
            stringResource(R.string.rank_top_mark)
        )
        Row(Modifier.fillMaxSize()) {
            // The option column scrolls on its own, apart from the board beside it.
            Column(Modifier.width(106.dp).verticalScroll(rememberScrollState()).padding(start = 14.dp)) {
                // Tapping an option only sets selected. The new page key then reloads the board,
                // and the chosen label turns white and bold.
                options.forEachIndexed { index, option ->
                    Box(Modifier.fillMaxWidth().heightIn(min = 40.dp).clickable { selected = index }.testTag("rank_option_$index"), contentAlignment = Alignment.CenterStart) {
                        Label(option, 10, color = if (selected == index) Color.White else muted, bold = selected == index)
                    }
                }
            }
            // weight(1f) lets the board take whatever width the 106 dp option column leaves.
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 14.dp, bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(9.dp)) {
                // The text after the first space of the option label names the board.
                item { Label(stringResource(R.string.featured_with, options[selected].substringAfter(' ')), 10, color = muted) }
                // This uses the same rank fallback as the rising rows, but the index counts from
                // the first drama and not from the caption item above it.
                itemsIndexed(page.items, key = { _, drama -> drama.drama_id }) { index, drama ->
                    Row(Modifier.fillMaxWidth().clickable { onPlay(drama) }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Label("%02d".format(drama.rank.takeIf { it > 0 } ?: (index + 1)), 16, color = Color(0xFF666671), bold = true, modifier = Modifier.width(24.dp))
                        RemoteArtwork(drama.cover_url, Modifier.size(62.dp, 74.dp).clip(RoundedCornerShape(11.dp)))
                        Label(drama.title, 14, bold = true, modifier = Modifier.weight(1f))
                    }
                }
                // The footer closes the board's list.
                item { PageFooter(page) }
            }
        }
    }
}
