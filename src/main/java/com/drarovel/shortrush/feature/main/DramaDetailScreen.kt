/*
 * Renders a drama's detail page: a fixed header with back and favorite buttons, then a scrolling
 * body with the cover, the title, a continue-watching button, a one-line synopsis and two tabs
 * that switch between an episode grid and the full synopsis. Saved state, the starting episode and
 * the favorite notice come in as parameters, and actions go out through callbacks. The screen
 * itself only remembers the chosen tab and the chosen episode range. Episodes are grouped by
 * episodeRanges into range tabs and laid out five per row, with the initial episode highlighted.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.FavoriteNotice
import com.drarovel.shortrush.ui.design.FavoriteStatusHint
import com.drarovel.shortrush.ui.design.ink
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink
import com.drarovel.shortrush.ui.design.WhitePill

/**
 * Only a null summary falls back to the generated text built from the title and episode count.
 */
fun Drama.synopsis(): String = summary ?: AppText.demoSynopsis(title, episodes)

/**
 * The title takes weight 1f, which pushes the favorite icon to the end of the row. enabled affects
 * only the favorite button, so back stays usable, and saved switches both the icon's tint and its
 * spoken description.
 */
@Composable
fun DramaDetailHeader(
    saved: Boolean,
    onBack: () -> Unit,
    onSave: () -> Unit,
    enabled: Boolean = true,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 74.dp)
            .padding(horizontal = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BackButton(onBack)
        Label(
            stringResource(R.string.series_detail),
            size = 21,
            modifier = Modifier.weight(1f).padding(start = 5.dp),
            bold = true,
        )
        // The 48dp button gives a larger touch target than the 20x26dp icon it wraps.
        IconButton(
            onClick = onSave,
            enabled = enabled,
            modifier = Modifier.size(48.dp).testTag("detail_favorite"),
        ) {
            Icon(
                painterResource(R.drawable.discover_img_group),
                contentDescription = stringResource(
                    if (saved) R.string.unsave_series else R.string.save_series,
                ),
                modifier = Modifier.size(20.dp, 26.dp),
                tint = if (saved) pink else Color.White,
            )
        }
    }
}

/**
 * The favorite state is not kept here, so the icon changes only after the caller flips saved in
 * response to onSave.
 */
@Composable
fun DramaDetailScreen(
    drama: Drama,
    saved: Boolean,
    initialEpisode: Int,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onPlay: (Int) -> Unit,
    favoriteNotice: FavoriteNotice? = null,
    onOpenFavorites: () -> Unit = {},
) {
    // Tab 0 shows the episode grid and tab 1 shows the full synopsis. Unlike the range selection,
    // the tab is not keyed on the drama.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Column(
        Modifier.fillMaxSize().background(ink).testTag("drama_detail_page"),
        verticalArrangement = Arrangement.Top,
    ) {
        DramaDetailHeader(
            saved = saved,
            onBack = onBack,
            onSave = onSave,
        )
        // Weight 1f gives the scrolling body the height left under the header, so the header stays
        // fixed while the content scrolls.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Artwork(drama.artwork, Modifier.width(104.dp).aspectRatio(.7f).clip(RoundedCornerShape(14.dp)))
                Column(
                    Modifier.weight(1f),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    FavoriteStatusHint(favoriteNotice, onOpenFavorites)
                    Label(drama.title, size = 25, bold = true)
                    Label(stringResource(R.string.episode_count, drama.episodes), size = 14, color = muted)
                    WhitePill(stringResource(R.string.continue_watching, initialEpisode), onClick = { onPlay(initialEpisode) }, modifier = Modifier.testTag("detail_play"))
                }
            }
            Spacer(Modifier.height(18.dp))
            // This is a one-line preview, and the About tab shows the same text without the line
            // limit.
            Label(
                drama.synopsis(),
                size = 13,
                color = muted,
                maxLines = 1,
                modifier = Modifier.testTag("detail_summary"),
            )
            Spacer(Modifier.height(16.dp))
            TwoTabs(
                listOf(stringResource(R.string.tab_episodes), stringResource(R.string.tab_about)),
                tab,
            ) { tab = it }
            Spacer(Modifier.height(16.dp))
            // Any tab value other than 1 falls through to the episode grid.
            if (tab == 1) {
                Label(
                    drama.synopsis(),
                    size = 14,
                    modifier = Modifier.testTag("detail_about"),
                )
            } else {
                // The ranges are rebuilt only when the episode count changes.
                val ranges = remember(drama.episodes) { episodeRanges(drama.episodes) }
                // Start on the range that contains the initial episode.
                var selectedRange by rememberSaveable(drama.id) {
                    // indexOfFirst returns -1 when no range holds initialEpisode, so
                    // coerceAtLeast(0) falls back to the first range. Keying on drama.id resets
                    // the choice when another drama is shown.
                    mutableIntStateOf(ranges.indexOfFirst { initialEpisode in it }.coerceAtLeast(0))
                }
                // With no ranges the range tabs are hidden. This check also keeps coerceIn below
                // from getting an upper bound of -1, which would throw.
                if (ranges.isNotEmpty()) {
                    EpisodeRangeTabs(
                        titles = ranges.map { "${it.first}-${it.last}" },
                        selected = selectedRange.coerceIn(0, ranges.lastIndex),
                        onSelect = { selectedRange = it },
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // With no ranges, the index clamps to 0, getOrElse misses, and the grid falls back
                // to 1..drama.episodes. If that count is 0, the range 1..0 is empty and no rows
                // are drawn.
                val episodes = ranges
                    .getOrElse(selectedRange.coerceIn(0, (ranges.size - 1).coerceAtLeast(0))) {
                        1..drama.episodes
                    }
                    .toList()
                // Episodes go five per row, so 12 episodes give rows of 5, 5 and 2.
                episodes.chunked(5).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        row.forEach { episode ->
                            Box(
                                Modifier
                                    .weight(1f)
                                    .heightIn(min = 48.dp)
                                    .background(
                                        if (episode == initialEpisode) pink else panel,
                                        RoundedCornerShape(9.dp),
                                    )
                                    .clickable { onPlay(episode) }
                                    .testTag("detail_episode_$episode"),
                                contentAlignment = Alignment.Center,
                            ) {
                                Label(
                                    episode.toString(),
                                    size = 14,
                                    color = if (episode == initialEpisode) ink else Color.White,
                                )
                            }
                        }
                        // Weighted spacers pad a short last row to five slots so its cells keep
                        // the same width as the full rows above. A row of 2 gets 3 spacers.
                        repeat(5 - row.size) { Spacer(Modifier.weight(1f)) }
                    }
                    Spacer(Modifier.height(10.dp))
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}
