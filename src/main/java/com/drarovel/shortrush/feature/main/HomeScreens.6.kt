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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.LoadedAllHint
import com.drarovel.shortrush.ui.design.LocalRefreshBox
import com.drarovel.shortrush.ui.design.SectionTitle
import com.drarovel.shortrush.ui.design.hairline
import com.drarovel.shortrush.ui.design.panel
import com.drarovel.shortrush.ui.design.pink

@Composable
private fun TrendingScreen(onPlay: (Drama) -> Unit, onRising: () -> Unit, onSeeAll: () -> Unit) {
    LocalRefreshBox {
        // Padding comes after verticalScroll, so the margins sit inside the scrolled content and
        // the 18 dp bottom gap appears only after the last item.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 18.dp)
        ) {
            SectionTitle(stringResource(R.string.hot_picks))
        Label(stringResource(R.string.today_chart), 11, pink, letterSpacing = 1.4f)
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            val artworks = listOf<Int?>(null, null, null)
            DramaCatalog.picks.forEachIndexed { index, drama ->
                Box(
                    Modifier.weight(1f).height(180.dp).clip(RoundedCornerShape(16.dp)).clickable { onPlay(drama) },
                    contentAlignment = Alignment.TopStart
                ) {
                    // artworks is indexed by the position in DramaCatalog.picks, so picks must
                    // hold no more than three entries or this throws an out-of-bounds error.
                    Artwork(artworks[index], Modifier.matchParentSize())
                    // This gradient darkens the artwork toward the bottom, where the title is
                    // drawn over it.
                    Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(.95f)))))
                    // This is the rank badge, numbered from 1. Only the first entry gets the solid
                    // highlight colour.
                    Box(
                        Modifier.padding(8.dp).size(23.dp).background(
                            if (index == 0) Color(0xFFFF648C) else Color.Black.copy(.5f),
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
        SectionTitle(stringResource(R.string.rising), stringResource(R.string.all_rising), onRising)
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // The two fixed entries index DramaCatalog.gems at 0 and 1, so gems needs at least two
            // items.
            listOf<Int?>(null, null).forEachIndexed { index, art ->
                Artwork(art, Modifier.weight(1f).height(155.dp).clip(RoundedCornerShape(16.dp)).clickable { onPlay(DramaCatalog.gems[index]) }, DramaCatalog.gems[index].title)
            }
        }
        Spacer(Modifier.height(22.dp))
        SectionTitle(stringResource(R.string.now_playing), stringResource(R.string.see_all), onSeeAll)
        // This row scrolls sideways, so its cards use fixed sizes rather than weights.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // The source list has three entries, so take(6) passes all three through, and picks
            // must hold at least three dramas for these lookups.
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
        // With an odd number of gems, the last row has one card, and its weight(1f) stretches it
        // across the whole row.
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
            // This gap also follows the last row, which separates it from LoadedAllHint.
            Spacer(Modifier.height(12.dp))
        }
            LoadedAllHint()
        }
    }
}
