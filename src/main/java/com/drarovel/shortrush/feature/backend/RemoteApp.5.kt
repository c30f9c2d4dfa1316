package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.main.DramaDetailHeader
import com.drarovel.shortrush.feature.main.TwoTabs
import com.drarovel.shortrush.ui.design.FavoriteStatusHint
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.WhitePill
import com.drarovel.shortrush.ui.design.muted
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError
import java.util.concurrent.CancellationException

@Composable
fun RemoteDetail(
    store: RemoteStore,
    id: String,
    start: Int?,
    onBack: () -> Unit,
    onPlay: (Drama, Episode) -> Unit,
    onFavorites: () -> Unit = {}
) {
    // Seeded from the cached detail for this id so a cached drama shows at once instead of a
    // spinner; the state resets when the id changes.
    val resultState = remember(id) { mutableStateOf(store.api.playback.peekDetail(id)) }
    var result by resultState
    var error by remember { mutableStateOf<String?>(null) }
    var retry by remember { mutableIntStateOf(0) }
    // Saveable, so the chosen tab survives recreation; 0 shows episodes, 1 shows the summary.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    val context = LocalContext.current
    LaunchedEffect(id, retry) {
        try {
            result = store.api.playback.detail(id)
            // A response for a different drama throws IllegalArgumentException here and goes
            // through the failure branch below.
            require(result?.drama?.drama_id == id)
        } catch (e: CancellationException) {
            // Rethrown so that leaving the screen or an id or retry change, which cancels this
            // effect, is never reported as a load error.
            throw e
        } catch (e: Exception) {
            // Keep showing an already loaded detail and only report the failure.
            if (result?.drama != null) showKeepAliveLoadError(context)
            else error = userMessage(e)
        }
    }
    val response = result
    val drama = response?.drama
    Column(Modifier.fillMaxSize()) {
        val saved = drama != null && store.saved(drama)
        val onToggle = remember(drama, store) { { drama?.let(store::toggle); Unit } }
        // The favorite toggle stays disabled until a drama is loaded and while the store marks
        // this id busy.
        DramaDetailHeader(saved, onBack, onToggle, drama != null && store.busy[id] != true)
        if (drama == null) Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) {
            error?.let {
                // Bumping retry restarts the effect, and clearing the error brings back the
                // loading indicator meanwhile.
                RequestError(it, { retry++; error = null }, color = Color(0xFFF7F7F5))
            } ?: RequestLoading(color = Color(0xFFF7F7F5))
        } else {
            // Requested episode, else the saved progress, else the first one.
            val initial = start ?: response?.progress?.episode_number?.takeIf {
                // A saved progress of zero or below is ignored and falls back to episode 1.
                it > 0
            } ?: 1
            // Clamped into the valid range, so start 12 of a 10-episode drama opens 10. Needs
            // episode_count of at least 1, or coerceIn throws.
            val initialEpisode = initial.coerceIn(1, drama.episode_count)
            val opening = remember(id) { mutableStateOf(false) }
            // Rebuilt whenever a captured value changes, so a click never opens a stale episode or
            // drama.
            val openEpisodeClick = remember(opening, context, store, id, resultState, initialEpisode, onPlay, drama) {
                {
                    openEpisode(context, store, opening, id, initialEpisode, onPlay, drama, resultState)
                }
            }
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(18.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top) {
                    RemoteArtwork(
                        drama.cover_url,
                        Modifier.width(104.dp).aspectRatio(0.7f).clip(RoundedCornerShape(14.dp))
                    )
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        FavoriteStatusHint(store.noticeFor(id), onFavorites)
                        Label(drama.title, 25, bold = true)
                        Label(stringResource(R.string.episode_count, drama.episode_count), 14, muted)
                        // While opening is set the button is replaced by a spinner, so it cannot
                        // be clicked twice.
                        if (opening.value) RequestLoading(color = Color(0xFFF7F7F5)) else WhitePill(
                            stringResource(
                                R.string.continue_watching,
                                initialEpisode
                            ), onClick = openEpisodeClick
                        )
                    }
                }
                Spacer(Modifier.height(18.dp))
                Label(drama.summary, 13, muted, maxLines = 1)
                val tabs = listOf(stringResource(R.string.tab_episodes), stringResource(R.string.tab_about))
                val onTabSelected = { selected: Int -> tab = selected }
                TwoTabs(tabs, tab, onTabSelected)
                Spacer(Modifier.height(16.dp))
                if (tab == 1) Label(drama.summary, 14)
                else {
                    val onEpisode = remember(drama, onPlay) { { episode: Episode -> onPlay(drama, episode) } }
                    EpisodeChoices(
                        store.api,
                        id,
                        initialEpisode,
                        drama.episode_count,
                        onEpisode
                    )
                }
            }
        }
    }
}
