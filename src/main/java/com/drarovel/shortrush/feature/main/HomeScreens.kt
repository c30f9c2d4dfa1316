/*
 * Builds the main tab screens in Compose: a page header, a tab strip, the bottom navigation bar,
 * the Discover home with its For You and Trending feeds, a drama grid and the account page. Apart
 * from remembered scroll positions, these composables hold no state. The selected tab, the
 * trending flag and the selection set come in as parameters, and every tap goes back out through a
 * callback, so the caller owns all state. HomeScreen stacks PageHeader and TwoTabs above a body
 * that switches between ForYouScreen and TrendingScreen. Both feeds read their content straight
 * from DramaCatalog and pass taps on a drama to onPlay.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.LoadedAllHint
import com.drarovel.shortrush.ui.design.LocalRefreshBox
import com.drarovel.shortrush.ui.design.NavigationIconSize
import com.drarovel.shortrush.ui.design.SectionTitle
import com.drarovel.shortrush.ui.design.WhitePill
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink
import com.drarovel.shortrush.ui.design.red
import kotlin.Triple

/**
 * Caps how many cards HorizontalDramaRow draws, so with ten picks only the first six appear.
 */
private const val HomeHorizontalLimit = 6
/**
 * Full height of the bottom bar, including its 1dp top divider. The tab row inside gets the
 * remaining 70dp.
 */
internal val BottomNavHeight = 71.dp

/**
 * Draws a 3dp pink accent bar, then the text column, then the caller's action. The text column
 * takes all leftover width through weight(1f), which pushes the action to the right edge. A blank
 * eyebrow is skipped entirely, so a header without one gets no empty line or bottom padding above
 * the title.
 */
@Composable
fun PageHeader(eyebrow: String = "", title: String, action: @Composable () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 24.dp, end = 18.dp, bottom = 18.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(3.dp).height(32.dp).background(pink, RoundedCornerShape(2.dp)))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            if (eyebrow.isNotBlank()) Label(eyebrow, size = 10, color = muted, modifier = Modifier.padding(bottom = 5.dp), tracking = 1.4f)
            Label(title, size = 25, bold = true)
        }
        action()
    }
}

/**
 * A 48dp touch target around the search icon. The content description is a fixed string rather
 * than a resource.
 */
@Composable
fun SearchButton(onClick: () -> Unit) {
    IconButton(onClick, modifier = Modifier.size(48.dp)) { Icon(Icons.Outlined.Search, "搜索") }
}

/**
 * Stateless tab strip. The highlighted tab is whichever index equals selected, so an out-of-range
 * value highlights none, and tapping a tab reports its index without changing anything locally.
 */
@Composable
fun TwoTabs(titles: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    // 标签数量超过 4 个时允许横向滚动。
    val scrollModifier = if (titles.size > 4) {
        Modifier.horizontalScroll(rememberScrollState())
    } else {
        Modifier
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 6.dp)
            .selectableGroup()
            .then(scrollModifier),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each title is white and bold when selected, otherwise muted and not bold. The 48dp
        // minimum height keeps every tab a usable touch target even at 16sp text.
        titles.forEachIndexed { index, title ->
            // 用 selectable 提供 tab 角色语义与选中状态。
            Row(
                modifier = Modifier
                    .selectable(
                        selected = index == selected,
                        role = Role.Tab,
                        onClick = { onSelect(index) },
                    )
                    .heightIn(min = 48.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Label(
                    title,
                    16,
                    if (index == selected) Color.White else muted,
                    index == selected,
                )
            }
        }
    }
}

/**
 * Four-tab bottom bar whose tab order is fixed by the list below: 0 Home, 1 Discover, 2 Favorites,
 * 3 Profile. Callers must use the same indices for selected and onSelect.
 */
@Composable
fun BottomNav(selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Each triple is the icon resource, the localized label and the test-tag suffix. The suffix
    // stays in English, so tests can find a tab as "nav_Home" whatever the device language.
    val items = listOf(
        Triple(R.drawable.ic_nav_home, stringResource(R.string.nav_home), "Home"),
        Triple(R.drawable.ic_nav_discover, stringResource(R.string.nav_discover), "Discover"),
        Triple(R.drawable.ic_nav_favorites, stringResource(R.string.nav_favorites), "Favorites"),
        Triple(R.drawable.ic_nav_profile, stringResource(R.string.nav_profile), "Profile"),
    )
    Column (modifier.fillMaxWidth().background(ink), Arrangement.Top, Alignment.Start) {
        HorizontalDivider(thickness = 1.dp, color = hairline)
        // The row takes the bar height minus the 1dp divider above it.
        Row(
            Modifier
                .fillMaxWidth()
                .height(BottomNavHeight - 1.dp)
                .selectableGroup(),
            Arrangement.Start,
            Alignment.Top,
        ) {
            // Every tab gets weight(1f), so the bar is split evenly into four equal columns.
            items.forEachIndexed { i, (icon, label, tag) ->
                val tint = if (selected == i) Color.White else Color(0xFF777780)
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .testTag("nav_" + tag)
                        .selectable(selected == i, onClick = { onSelect(i) }, role = Role.Tab),
                    Arrangement.Center,
                    Alignment.CenterHorizontally,
                ) {
                    Icon(painterResource(icon), label, Modifier.size(NavigationIconSize), tint = tint)
                    Spacer(Modifier.height(5.dp))
                    Label(label, 10, tint, selected == i)
                }
            }
        }
    }
}

/**
 * The For You feed: a banner, a horizontal row of new picks, then a grid of hidden gems, all
 * inside one vertically scrolling column. LocalRefreshBox wraps the whole column.
 */
@Composable
private fun ForYouScreen(onPlay: (Drama) -> Unit, onSeeAll: () -> Unit) {
    LocalRefreshBox {
        // The padding comes after verticalScroll, so it applies to the scrolled content rather
        // than the viewport, and the bottom 18dp only shows once the user reaches the end.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp)
                .padding(top = 8.dp, bottom = 18.dp),
        ) {
            // The banner cycles through all picks plus the first gem. If gems is empty, take(1)
            // adds nothing and the banner shows picks alone.
            RushBanner(
                items = DramaCatalog.picks + DramaCatalog.gems.take(1),
                title = { it.title },
                episodes = { it.episodes },
                onPlay = onPlay,
            ) { drama, modifier ->
                Artwork(resource = drama.artwork, modifier = modifier)
            }
            SectionTitle(
                title = stringResource(R.string.new_picks),
                action = stringResource(R.string.see_all),
                onAction = onSeeAll,
            )
            // These 106 by 180 cards are narrow and tall. Only the first HomeHorizontalLimit picks
            // are drawn.
            HorizontalDramaRow(
                dramas = DramaCatalog.picks,
                width = 106,
                height = 180,
                onPlay = onPlay,
            )
            Spacer(Modifier.height(20.dp))
            SectionTitle(
                title = stringResource(R.string.hidden_gems),
                action = stringResource(R.string.see_all),
                onAction = onSeeAll,
            )
            DramaGrid(
                dramas = DramaCatalog.gems,
                imageHeight = 132,
                onPlay = onPlay,
            )
            LoadedAllHint()
        }
    }
}

/**
 * The width and height are plain numbers converted to dp here. Each card is one clickable column,
 * so a tap on either the artwork or the title plays that drama.
 */
@Composable
private fun HorizontalDramaRow(
    dramas: List<Drama>,
    width: Int,
    height: Int,
    onPlay: (Drama) -> Unit,
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The row shows at most the first six dramas.
        dramas.take(HomeHorizontalLimit).forEach { drama ->
            Column(
                modifier = Modifier
                    .width(width.dp)
                    .clickable { onPlay(drama) },
            ) {
                // fillMaxWidth gives the image the card's fixed width. The clip rounds the artwork
                // itself, not just its background.
                Artwork(
                    resource = drama.artwork,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height.dp)
                        .clip(RoundedCornerShape(16.dp)),
                )
                Spacer(Modifier.height(6.dp))
                Label(
                    text = drama.title,
                    size = 13,
                    bold = true,
                    maxLines = 2,
                )
            }
        }
    }
}

// Lays out dramas as a grid of tappable cards, three per row, with optional
// selection checkboxes while editing.
@Composable
fun DramaGrid(dramas: List<Drama>, imageHeight: Int = 145, onPlay: (Drama) -> Unit, editing: Boolean = false, selected: Set<String> = emptySet()) {
    // Rows are 14dp apart and cards 9dp apart. Each card image has a fixed height, while the title
    // below it takes up to two lines.
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // For example, seven dramas chunk into rows of 3, 3 and 1. The last row then gets two
        // filler spacers, so its single card stays one third wide instead of stretching.
        dramas.chunked(3).forEach { rowItems ->
            Row(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalAlignment = Alignment.Top) {
                rowItems.forEach { item ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onPlay(item) }
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(imageHeight.dp)
                                .clip(RoundedCornerShape(13.dp))
                        ) {
                            // matchParentSize sizes the artwork to the clipped box without adding
                            // to its measured size, so the box keeps exactly imageHeight.
                            Artwork(item.artwork, Modifier.matchParentSize())
                            // The checkbox is drawn only in editing mode and sits over the
                            // top-right corner of the image. It shows as ticked when the drama's
                            // id is in selected.
                            if (editing) {
                                Checkbox(
                                    checked = item.id in selected,
                                    onCheckedChange = { onPlay(item) },
                                    modifier = Modifier.align(Alignment.TopEnd)
                                )
                            }
                        }
                        Spacer(Modifier.height(6.dp))
                        Label(item.title, size = 12, bold = true, maxLines = 2)
                    }
                }
                // Pad short rows so every card keeps the same width
                repeat(3 - rowItems.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * The Trending feed: a top-three chart, a rising pair, a now-playing scroller, a most-loved pair
 * and a two-column must-watch list, all in one scrolling column. The rising and most-loved rows
 * read gems at indices 0 and 1, and now playing reads picks at 0 to 2, so the catalog needs at
 * least that many entries.
 */
@Composable
private fun TrendingScreen(onPlay: (Drama) -> Unit, onRising: () -> Unit, onSeeAll: () -> Unit) {
    LocalRefreshBox {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 18.dp)
        ) {
            SectionTitle(stringResource(R.string.hot_picks))
        Label(stringResource(R.string.today_chart), 11, pink, tracking = 1.4f)
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            val artworks = listOf<Int?>(null, null, null)
            // The chart draws one equal-width card for each pick. The number badge is index + 1,
            // so the first card reads 1.
            DramaCatalog.picks.forEachIndexed { index, drama ->
                Box(
                    Modifier.weight(1f).height(180.dp).clip(RoundedCornerShape(16.dp)).clickable { onPlay(drama) },
                    contentAlignment = Alignment.TopStart
                ) {
                    Artwork(artworks[index], Modifier.matchParentSize())
                    // This full-size gradient runs from transparent at the top to 95% black at the
                    // bottom. It sits behind the title so the white text stays readable over any
                    // artwork.
                    Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(.95f)))))
                    // The number badge is red for first place and half-transparent black for every
                    // other place.
                    Box(
                        Modifier.padding(8.dp).size(23.dp).background(
                            if (index == 0) red else Color.Black.copy(.5f),
                            RoundedCornerShape(8.dp)
                        ),
                        contentAlignment = Alignment.Center
                    ) { Label("${index + 1}", 11, bold = true) }
                    Column(Modifier.align(Alignment.BottomStart).padding(9.dp)) {
                        Label(drama.title, 12, bold = true)
                    }
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        // The "all rising" action routes to onRising rather than onSeeAll, unlike the other
        // sections.
        SectionTitle(stringResource(R.string.rising), stringResource(R.string.all_rising), onRising)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Two equal-width tiles. Tapping the tile at index i plays gems[i], whose title is
            // also passed to Artwork.
            listOf<Int?>(null, null).forEachIndexed { index, art ->
                Artwork(art, Modifier.weight(1f).height(155.dp).clip(RoundedCornerShape(16.dp)).clickable { onPlay(DramaCatalog.gems[index]) }, DramaCatalog.gems[index].title)
            }
        }
        Spacer(Modifier.height(22.dp))
        SectionTitle(stringResource(R.string.now_playing), stringResource(R.string.see_all), onSeeAll)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // The list has three entries, so take(6) leaves all three. Each entry at index i plays
            // and labels picks[i].
            listOf<Int?>(null, null, null).take(6).forEachIndexed { index, art ->
                Column(Modifier.clickable { onPlay(DramaCatalog.picks[index]) }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Artwork(art, Modifier.size(width = 138.dp, height = 165.dp).clip(RoundedCornerShape(16.dp)))
                    Spacer(Modifier.height(6.dp))
                    Label(DramaCatalog.picks[index].title, 13, bold = true, maxLines = 2)
                }
            }
        }
        Spacer(Modifier.height(22.dp))
        SectionTitle(stringResource(R.string.most_loved), stringResource(R.string.see_all), onSeeAll)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Each most-loved card is a dark rounded panel padded 9dp around its image and title.
            // The whole card is the tap target.
            listOf<Int?>(null, null).forEachIndexed { index, art ->
                Column(Modifier.weight(1f).background(Color(0xFF1A1A1D), RoundedCornerShape(16.dp)).clickable { onPlay(DramaCatalog.gems[index]) }.padding(9.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Artwork(art, Modifier.fillMaxWidth().height(105.dp).clip(RoundedCornerShape(10.dp)))
                    Spacer(Modifier.height(6.dp))
                    Label(DramaCatalog.gems[index].title, 13, bold = true)
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        SectionTitle(stringResource(R.string.must_watch))
        // Gems are laid out two per row. With an odd count, the last row holds one card, and its
        // weight(1f) stretches it across the full row.
        DramaCatalog.gems.chunked(2).forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                pair.forEach { drama ->
                    Column(Modifier.weight(1f).clip(RoundedCornerShape(17.dp)).background(panel).border(1.dp, hairline, RoundedCornerShape(17.dp)).clickable { onPlay(drama) }.padding(9.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Artwork(drama.artwork, Modifier.fillMaxWidth().height(182.dp).clip(RoundedCornerShape(12.dp)))
                        Spacer(Modifier.height(6.dp))
                        Label(drama.title, 14, bold = true)
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
            // The end-of-list hint closes the trending content, as it does at the end of the For
            // You feed.
            LoadedAllHint()
        }
    }
}

/**
 * The discover tab: For You or Trending, as trending says. Trending leads to the rankings through
 * tonight's board and to the rising list; "see all" opens the full list.
 */
@Composable
fun HomeScreen(
    trending: Boolean,
    onTrendingChange: (Boolean) -> Unit,
    onPlay: (Drama) -> Unit,
    onSearch: () -> Unit,
    onSeeAll: () -> Unit,
    onRanking: () -> Unit,
    onRising: () -> Unit,
) {
    // This column fills the screen, and testTag lets UI tests find the home page.
    Column(Modifier.fillMaxSize().testTag("home_page")) {
        PageHeader(stringResource(R.string.rush_home_tagline), stringResource(R.string.nav_discover)) { SearchButton(onSearch) }
        // Tab 0 is recommended and tab 1 is trending. The Boolean becomes an index here, and the
        // tapped index becomes a Boolean again in the callback, so only trending needs to be
        // stored.
        TwoTabs(listOf(stringResource(R.string.tab_recommended), stringResource(R.string.tab_trending)), if (trending) 1 else 0) {
            onTrendingChange(it == 1)
        }
        // weight(1f) gives the feed whatever height is left below the header and tabs. That bounds
        // the inner verticalScroll column.
        Column(Modifier.weight(1f).fillMaxWidth()) {
            if (trending) {
                // The tonight board title with its full-board action is placed outside
                // TrendingScreen's scroll, so it stays fixed while the trending content scrolls
                // beneath it.
                Box(Modifier.padding(horizontal = 20.dp)) {
                    SectionTitle(stringResource(R.string.tonight_rank), stringResource(R.string.full_board), onRanking)
                }
                TrendingScreen(onPlay, onRising, onSeeAll)
            } else ForYouScreen(onPlay, onSeeAll)
        }
    }
}

/** The signed-in account: its name and email, and the way out. */
@Composable
fun AccountScreen(email: String, accountName: String, onBack: () -> Unit, onLogout: () -> Unit) {
    // The page paints its own ink background over the whole screen. Its test tag lets UI tests
    // find it.
    Column(Modifier.fillMaxSize().background(ink).testTag("account_page")) {
        DetailHeader(stringResource(R.string.account), onBack)
        // The name, email and log-out pill are stacked with 16dp gaps. The email uses muted colour
        // and a smaller size than the name.
        Column(Modifier.padding(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Label(accountName, 22, bold = true)
            Label(email, 14, muted)
            // Pressing the pill calls onLogout directly, with no confirmation step in this screen.
            // The log_out tag is for UI tests.
            WhitePill(stringResource(R.string.log_out), onLogout, Modifier.testTag("log_out"))
        }
    }
}
