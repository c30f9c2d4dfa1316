/*
 * Shows the complete list behind a home block's "see all" as a paged three-column grid of dramas.
 * rememberApiPage owns the loading. Its lambda picks one backend call from whichever query field
 * is set and wraps each reply as an ApiPage of items plus page info. The grid draws page.items,
 * and a full-width footer reads the same page object. Pull-to-refresh calls page.refresh() on that
 * page. Each cell keeps a remembered click handler, so tapping a drama hands it to onPlay.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.main.DetailHeader
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.RefreshBox
import com.drarovel.shortrush.ui.design.pink

/**
 * The whole list behind a home block's "see all": a paged three-column grid. The query picks the
 * list: a recommended section, a trending section (with its period), or a ranking category.
 */
@Composable
fun RemoteList(api: Backend, query: ContentQuery, title: String, onBack: () -> Unit, onPlay: (Drama) -> Unit) {
    // The query is the page key, so a different query starts a fresh set of pages, and dramas are
    // matched by drama_id. The branch order decides the list: recommended wins over trending, and
    // ranking is read only when both are null. If all three are null, requireNotNull throws on the
    // first load. The trending call also passes query.period, which may be whatever the query
    // carries.
    val page = rememberApiPage(query, { drama: Drama -> drama.drama_id }) { request ->
        when {
            query.recommended != null -> api.content.recommended(query.recommended, request)
            query.trending != null -> api.content.trending(query.trending, query.period, request)
            else -> api.content.rankings(requireNotNull(query.ranking), request)
        }.let { ApiPage(it.items, it.page) }
    }
    Column(Modifier.fillMaxSize().testTag("see_all_page")) {
        DetailHeader(title, onBack)
        // weight(1f) gives the refresh area all the height left under the header, so the header
        // keeps its natural size.
        RefreshBox(page.refreshing, { page.refresh() }, Modifier.weight(1f)) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keys must be unique within a lazy grid, so one drama_id appearing twice in
                // page.items would fail. Keying by id keeps each cell's remembered click handler
                // with its drama as new pages append.
                items(page.items, key = { it.drama_id }) { drama ->
                    val play = remember(onPlay, drama) { DramaPlayClick(onPlay, drama) }
                    // The minimum height of 112 dp keeps a row from collapsing while a cover has
                    // not yet taken space. The whole column is the tap target, not just the
                    // artwork.
                    Column(Modifier.heightIn(min = 112.dp).clickable(onClick = play)) {
                        // The cover fills the cell width at a 174:214 ratio, so it is taller than
                        // wide. For example, a cell 100 dp wide gets a cover about 123 dp tall,
                        // since 100 × 214 / 174 ≈ 123.
                        RemoteArtwork(drama.cover_url, Modifier.fillMaxWidth().aspectRatio(174f / 214f).clip(RoundedCornerShape(11.dp)))
                        Label(drama.title, 11, bold = true, maxLines = 2, modifier = Modifier.padding(top = 6.dp, bottom = 3.dp))
                        // Home blocks' items carry no episode count; an unknown count is not shown.
                        if (drama.episode_count > 0) Label(stringResource(R.string.n_episodes, drama.episode_count), 10, color = pink, bold = true)
                    }
                }
                // A span of 3 matches GridCells.Fixed(3), so the footer fills a whole row.
                item(span = { GridItemSpan(3) }) { PageFooter(page) }
            }
        }
    }
}
