/*
 * Builds the discover tab from blocks of the home feed. RemoteHome keeps which tab is chosen and
 * composes either RemoteForYou or RemoteTrending below a shared header. Each tab creates one
 * PageLoader per block through rememberHomeBlock, keyed by a fixed string and sized to what the
 * block shows, and hands the list to HomeBlocks. HomeBlocks supplies the scrolling column, pull to
 * refresh and the shared error, then draws the tab's sections from each loader's items. Every tile
 * calls play with its Drama, and RemoteArtwork draws every cover.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaListResponse
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.backend.model.RecommendedSection
import com.drarovel.shortrush.feature.backend.model.RisingPeriod
import com.drarovel.shortrush.feature.backend.model.SearchPosition
import com.drarovel.shortrush.feature.backend.model.TrendingSection
import com.drarovel.shortrush.feature.main.FeedHeader
import com.drarovel.shortrush.feature.main.RushBanner
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.LoadedAllHint
import com.drarovel.shortrush.ui.design.RefreshBox
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.SectionTitle
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink
import com.drarovel.shortrush.ui.design.red

/**
 * The discover tab: the recommended blocks (banner, new picks, hidden gems) or the trending blocks
 * (hot picks, rising, now playing, most loved, must watch) of the gateway's home feed. Every tile
 * plays; "see all" opens the block's whole list, and the trending tab leads to the rankings.
 */
@Composable
fun RemoteHome(
    api: Backend,
    play: (Drama) -> Unit,
    search: (SearchPosition) -> Unit,
    openAll: (ContentQuery) -> Unit,
    openRanking: () -> Unit,
    openRising: () -> Unit,
) {
    // false means the recommended tab. rememberSaveable keeps the choice when the activity is
    // recreated.
    var trending by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().testTag("remote_home")) {
        // The search position tells which tab the search was opened from.
        FeedHeader(
            onSearch = {
                search(if (trending) SearchPosition.SEARCH_POSITION_HOME_TRENDING else SearchPosition.SEARCH_POSITION_HOME_RECOMMENDED)
            },
            center = {
                listOf(R.string.tab_recommended, R.string.tab_trending).forEachIndexed { index, label ->
                    val selected = trending == (index == 1)
                    // Index 0 is the recommended tab and index 1 the trending tab; a tab is
                    // selected when trending equals (index == 1). The 48 dp minimum keeps a usable
                    // touch target, and the selected label grows from 17 to 20.
                    Box(
                        Modifier.heightIn(48.dp).widthIn(48.dp).testTag(if (index == 0) "home_for_you_tab" else "home_trending_tab")
                            .selectable(selected, onClick = { trending = index == 1 }, role = Role.Tab),
                        contentAlignment = Alignment.Center,
                    ) { Label(stringResource(label), if (selected) 20 else 17, Color.White, selected, maxLines = 1) }
                }
            },
        )
        // weight(1f) gives the body all the height left under the header. Only the chosen tab is
        // composed, so only its blocks' loaders are created here.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            if (trending) RemoteTrending(api, play, openAll, openRanking, openRising)
            else RemoteForYou(api, play, openAll)
        }
    }
}

// The first page of one home block, sized for the home screen.
@Composable
private fun rememberHomeBlock(key: String, size: Int, load: suspend (PageRequest) -> DramaListResponse) =
    rememberApiPage(key, { drama: Drama -> drama.drama_id }, pageSize = size) { request ->
        load(request).let { ApiPage(it.items, it.page) }
    }

// Pull to refresh drops the cached home feed and boards, then reloads every block. When every block
// is empty and one failed, its error is shown with a retry.
@Composable
private fun HomeBlocks(blocks: List<PageLoader<Drama>>, api: Backend, content: @Composable () -> Unit) {
    // The cached feed is dropped before the loaders refresh, so the reloads do not read the old
    // home feed again.
    val refresh = { api.content.invalidateHome(); blocks.forEach { it.refresh() } }
    // The refresh spinner stays up while any single block is still refreshing.
    RefreshBox(blocks.any { it.refreshing }, refresh, Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp).padding(top = 8.dp, bottom = 18.dp)
        ) {
            // The first error in block order wins; for the recommended tab that is the banner's.
            val failed = blocks.firstNotNullOfOrNull { it.error }
            // The error replaces the page only when every block is empty. For example, if new
            // picks failed but hidden gems loaded, the content shows with the new picks section
            // simply missing.
            if (failed != null && blocks.all { it.items.isEmpty() }) RequestError(failed, refresh, Modifier.fillMaxWidth())
            else {
                content()
                // The loaded-all hint closes the column after the sections, even when some block
                // is still empty.
                LoadedAllHint()
            }
        }
    }
}

@Composable
private fun RemoteForYou(api: Backend, play: (Drama) -> Unit, openAll: (ContentQuery) -> Unit) {
    // Page sizes follow what each block draws: the picks row shows 6, and 9 gems make three rows
    // of three.
    val banner = rememberHomeBlock("home/banner", BannerPageSize) { api.content.recommended(RecommendedSection.RECOMMENDED_SECTION_BANNER, it) }
    val picks = rememberHomeBlock("home/new-picks", 6) { api.content.recommended(RecommendedSection.RECOMMENDED_SECTION_NEW_PICKS, it) }
    val gems = rememberHomeBlock("home/hidden-gems", 9) { api.content.recommended(RecommendedSection.RECOMMENDED_SECTION_HIDDEN_GEMS, it) }
    HomeBlocks(listOf(banner, picks, gems), api) {
        // The banner prefers banner_url and falls back to cover_url when it is blank. When both
        // are blank, RemoteArtwork shows its placeholder.
        RushBanner(
            items = banner.items,
            title = { it.title },
            episodes = { it.episode_count },
            onPlay = play,
        ) { drama, modifier -> RemoteArtwork(drama.banner_url.ifBlank { drama.cover_url }, modifier) }
        // An empty block leaves out its title and "see all" link as well as its tiles.
        if (picks.items.isNotEmpty()) {
            SectionTitle(stringResource(R.string.new_picks), stringResource(R.string.see_all), {
                openAll(ContentQuery(recommended = RecommendedSection.RECOMMENDED_SECTION_NEW_PICKS))
            })
            // Picks tiles are 106 by 180 dp.
            HomeDramaRow(picks.items, 106, 180, play)
            Spacer(Modifier.height(20.dp))
        }
        if (gems.items.isNotEmpty()) {
            SectionTitle(stringResource(R.string.hidden_gems), stringResource(R.string.see_all), {
                openAll(ContentQuery(recommended = RecommendedSection.RECOMMENDED_SECTION_HIDDEN_GEMS))
            })
            // Gems are laid out three to a row; 7 items would give rows of 3, 3 and 1.
            gems.items.chunked(3).forEach { row -> FavoriteRow(row, play) }
        }
    }
}

@Composable
private fun RemoteTrending(
    api: Backend,
    play: (Drama) -> Unit,
    openAll: (ContentQuery) -> Unit,
    openRanking: () -> Unit,
    openRising: () -> Unit,
) {
    // Every trending block loads with the same 24-hour rising period; only the section differs.
    fun block(section: TrendingSection): suspend (PageRequest) -> DramaListResponse =
        { api.content.trending(section, RisingPeriod.RISING_PERIOD_LAST_24_HOURS, it) }
    // Page sizes match the tiles drawn: hot shows 3, rising 2 and most loved 2, while now playing
    // and must watch list all 6 they load.
    val hot = rememberHomeBlock("home/hot", 3, block(TrendingSection.TRENDING_SECTION_HOT))
    val rising = rememberHomeBlock("home/rising", 2, block(TrendingSection.TRENDING_SECTION_RISING))
    val viral = rememberHomeBlock("home/now-playing", 6, block(TrendingSection.TRENDING_SECTION_VIRAL))
    val loved = rememberHomeBlock("home/most-loved", 2, block(TrendingSection.TRENDING_SECTION_MOST_LOVED))
    val mustWatch = rememberHomeBlock("home/must-watch", 6, block(TrendingSection.TRENDING_SECTION_MUST_WATCH))
    // Unlike the recommended tab, these section titles show even when their block is empty.
    HomeBlocks(listOf(hot, rising, viral, loved, mustWatch), api) {
        // The hot picks lead to the full rank boards.
        SectionTitle(stringResource(R.string.hot_picks), stringResource(R.string.full_board), openRanking)
        Label(stringResource(R.string.today_chart), 11, pink, tracking = 1.4f)
        Spacer(Modifier.height(12.dp))
        // Each hot tile takes weight(1f), so fewer items widen the rest; two hot dramas would each
        // fill half the row.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            hot.items.take(3).forEachIndexed { index, drama ->
                Box(Modifier.weight(1f).height(180.dp).clip(RoundedCornerShape(16.dp)).clickable { play(drama) }) {
                    RemoteArtwork(drama.cover_url, Modifier.matchParentSize())
                    // The gradient darkens the tile toward the bottom, where the title is drawn.
                    Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(.95f)))))
                    // The rank badge is numbered from 1; only the first gets the solid highlight.
                    Box(
                        Modifier.padding(8.dp).size(23.dp).background(
                            if (index == 0) red else Color.Black.copy(.5f),
                            RoundedCornerShape(8.dp)
                        ),
                        contentAlignment = Alignment.Center
                    ) { Label("${index + 1}", 11, bold = true) }
                    // The title sits at the bottom left, over the darkest part of the gradient.
                    Label(drama.title, 12, bold = true, modifier = Modifier.align(Alignment.BottomStart).padding(9.dp))
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        // "All rising" calls openRising rather than openAll.
        SectionTitle(stringResource(R.string.rising), stringResource(R.string.all_rising), openRising)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // take(2) bounds the row even if the loader returns more than its page size.
            rising.items.take(2).forEach { drama ->
                Column(Modifier.weight(1f).clickable { play(drama) }) {
                    RemoteArtwork(drama.cover_url, Modifier.fillMaxWidth().height(155.dp).clip(RoundedCornerShape(16.dp)))
                    Spacer(Modifier.height(6.dp))
                    Label(drama.title, 13, bold = true, maxLines = 2)
                }
            }
        }
        Spacer(Modifier.height(22.dp))
        SectionTitle(stringResource(R.string.now_playing), stringResource(R.string.see_all), {
            openAll(ContentQuery(trending = TrendingSection.TRENDING_SECTION_VIRAL))
        })
        // Now playing uses wider, shorter tiles (138 by 165 dp) than the new picks row.
        HomeDramaRow(viral.items, 138, 165, play)
        Spacer(Modifier.height(22.dp))
        SectionTitle(stringResource(R.string.most_loved), stringResource(R.string.see_all), {
            openAll(ContentQuery(trending = TrendingSection.TRENDING_SECTION_MOST_LOVED))
        })
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Each most-loved card pads its cover inside a dark rounded card, so the cover's
            // corners (10 dp) are tighter than the card's (16 dp).
            loved.items.take(2).forEach { drama ->
                Column(Modifier.weight(1f).background(Color(0xFF1A1A1D), RoundedCornerShape(16.dp)).clickable { play(drama) }.padding(9.dp)) {
                    RemoteArtwork(drama.cover_url, Modifier.fillMaxWidth().height(105.dp).clip(RoundedCornerShape(10.dp)))
                    Spacer(Modifier.height(6.dp))
                    Label(drama.title, 13, bold = true)
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        SectionTitle(stringResource(R.string.must_watch))
        // Must watch is laid out two per row, so 5 items give two full rows and a last row of one.
        mustWatch.items.chunked(2).forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                pair.forEach { drama ->
                    Column(Modifier.weight(1f).clip(RoundedCornerShape(17.dp)).background(panel).border(1.dp, hairline, RoundedCornerShape(17.dp)).clickable { play(drama) }.padding(9.dp)) {
                        RemoteArtwork(drama.cover_url, Modifier.fillMaxWidth().height(182.dp).clip(RoundedCornerShape(12.dp)))
                        Spacer(Modifier.height(6.dp))
                        Label(drama.title, 14, bold = true)
                    }
                }
                // A lone last card keeps the width of its neighbours above.
                if (pair.size == 1) Spacer(Modifier.weight(1f))
            }
            // This gap also follows the last row, before the loaded-all hint.
            Spacer(Modifier.height(12.dp))
        }
    }
}

// A sideways row of covers at a fixed size (dp) with titles of up to two lines.
@Composable
private fun HomeDramaRow(dramas: List<Drama>, width: Int, height: Int, play: (Drama) -> Unit) {
    // Each row remembers its own sideways scroll position.
    Row(
        Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // No limit is applied here, so the number of tiles follows the block's page size.
        dramas.forEach { drama ->
            Column(Modifier.width(width.dp).clickable { play(drama) }) {
                // The cover takes the column's fixed width and the given height, so every tile in
                // the row lines up.
                RemoteArtwork(drama.cover_url, Modifier.fillMaxWidth().height(height.dp).clip(RoundedCornerShape(16.dp)))
                Spacer(Modifier.height(6.dp))
                Label(drama.title, 13, bold = true, maxLines = 2)
            }
        }
    }
}
