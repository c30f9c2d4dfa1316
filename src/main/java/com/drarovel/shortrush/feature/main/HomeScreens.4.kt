package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Artwork
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.LoadedAllHint
import com.drarovel.shortrush.ui.design.LocalRefreshBox
import com.drarovel.shortrush.ui.design.SectionTitle

@Composable
private fun ForYouScreen(onPlay: (Drama) -> Unit, onSeeAll: () -> Unit) {
    LocalRefreshBox {
        // Padding comes after verticalScroll, so it sits inside the scrolled content and the top
        // and bottom gaps scroll away with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp)
                .padding(top = 8.dp, bottom = 18.dp),
        ) {
            // The banner gets every pick plus the first gem, if there is one; with no gems it
            // shows picks only.
            RushBanner(
                dramas = DramaCatalog.picks + DramaCatalog.gems.take(1),
                title = { it.title },
                episodes = { it.episodes },
                onPlay = onPlay,
            ) { drama, modifier ->
                Artwork(seed = drama.artwork, modifier = modifier)
            }
            // Both "see all" actions call the same onSeeAll, so they lead to one destination.
            SectionTitle(
                title = stringResource(R.string.new_picks),
                actionText = stringResource(R.string.see_all),
                onAction = onSeeAll,
            )
            HorizontalDramaRow(
                dramas = DramaCatalog.picks,
                width = 106,
                height = 180,
                onPlay = onPlay,
            )
            Spacer(Modifier.height(20.dp))
            SectionTitle(
                title = stringResource(R.string.hidden_gems),
                actionText = stringResource(R.string.see_all),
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
 * width and height are in dp; height sizes only the artwork, and the title below adds up to two
 * more lines.
 */
@Composable
private fun HorizontalDramaRow(
    dramas: List<Drama>,
    width: Int,
    height: Int,
    onPlay: (Drama) -> Unit,
) {
    // Top alignment keeps the artwork edges level when titles wrap to one or two lines.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The row shows at most the first six dramas.
        dramas.take(6).forEach { drama ->
            Column(
                modifier = Modifier
                    .width(width.dp)
                    .clickable { onPlay(drama) },
            ) {
                // Clipping after the size rounds the corners of the final height-by-width image.
                Artwork(
                    seed = drama.artwork,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height.dp)
                        .clip(RoundedCornerShape(16.dp)),
                )
                Spacer(Modifier.height(6.dp))
                Label(
                    text = drama.title,
                    size = 13,
                    weightBold = true,
                    maxLines = 2,
                )
            }
        }
    }
}
