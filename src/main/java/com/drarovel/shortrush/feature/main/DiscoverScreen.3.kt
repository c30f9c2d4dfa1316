package com.drarovel.shortrush.feature.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.framework.player.ShortVideoPlayer
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.ui.design.FavoriteNotice
import com.drarovel.shortrush.ui.design.FavoriteStatusHint
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.pink

// Overlay drawn on top of the video player, with its header, title, episode count,
// progress bar and side actions.
@Composable
private fun AnimatedVisibilityScope.PlayerOverlay(
    fullScreen:Boolean,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    favoriteNotice: FavoriteNotice?,
    onOpenFavorites: () -> Unit,
    caption: String?,
    drama: Drama,
    countdown: Int?,
    onDetail:(Drama) -> Unit,
    episode: MutableIntState,
    controller: ShortVideoPlayer,
    active: Boolean,
    onShowEpisodes: (() -> Unit)?,
    showEpisodes: MutableState<Boolean>,
    onSave: () -> Unit,
    saveEnabled: Boolean,
    saved: Boolean,
    onFull:() -> Unit,
    transform: VideoTransformState
) {
    Box(Modifier.fillMaxSize()) {
        // The bottom stop is nearly opaque so the text column stays readable. The top is only
        // lightly darkened so the header stays readable too.
        Box(
            Modifier
                .matchParentSize()
                .background(
                Brush.verticalGradient(
                    0f to Color.Black.copy(alpha = 0.18f),
                    0.30f to Color.Transparent,
                    0.55f to Color.Black.copy(alpha = 0.10f),
                    1f to Color.Black.copy(alpha = 0.94f),
                ),
            ),
        )
        if(fullScreen){
            FeedHeader(
                onClick = onSearch,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .testTag("player_header"),
                onBack
            )
        }
        // The embedded layout reserves 52dp at the end of the hint, title and episode count. In
        // full screen this is not used, and the column's 70dp end padding leaves the room instead.
        val favoriteStatusModifier =if(fullScreen) Modifier else Modifier.padding(end = 52.dp)
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(
                    start = PlayerTextStart,
                    top = 0.dp,
                    end = if(fullScreen) 70.dp  else 18.dp,
                    bottom = if(fullScreen) 65.dp  else FeedProgressBottomPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =Alignment.Start,
        ) {
            FavoriteStatusHint(
                favoriteNotice = favoriteNotice,
                onClick = onOpenFavorites,
                modifier = favoriteStatusModifier,
            )
            // The gap is only added while a notice exists.
            if (favoriteNotice != null) {
                Spacer(Modifier.height(8.dp))
            }
            // The fallback order is caption, then the drama summary, then text built from the
            // title and episode count. The result is never null. A blank non-null caption still
            // wins over the summary, and the blank checks below then hide the text.
            val description = caption ?: drama.summary ?: AppText.discoverCaption(
            drama.title,
            drama.episodes,
            )
            // Only counts from 1 to 5 are shown. Null, zero, negative values and anything above 5
            // hide the countdown.
            val displayCountdown = countdown?.takeIf { it in 1..5 }
           // In the embedded layout, description and countdown share one row above the title. The
           // row is skipped entirely when there is nothing to put in it.
           if(!fullScreen && ((description ).isNotBlank() || displayCountdown != null)){
               Row(
                   Modifier
                       .fillMaxWidth()
                       .padding(bottom = 6.dp),
                   horizontalArrangement = Arrangement.spacedBy(8.dp),
                   verticalAlignment =Alignment.CenterVertically,
               ) {
                   if ((description ).isNotBlank()) {
                       Label(
                           description,
                           fontSize = 11,
                           color = Color(0xFFDDDDDD),
                           maxLines = 1,
                           modifier = Modifier.weight(1f))
                   } else {
                       // The weighted spacer keeps the countdown pushed to the end when there is
                       // no description.
                       Spacer(Modifier.weight(1f))
                   }
                   if (displayCountdown != null) {
                       Label(
                           stringResource(R.string.next_episode_in, displayCountdown),
                           fontSize = 11,
                           color = Color.White,
                           maxLines = 1,
                           modifier = Modifier.testTag("discover_next_countdown"),
                       )
                   }
               }
           }
            Label(
                drama.title,
                fontSize = 16,
                bold = true,
                maxLines = 1,
                modifier = Modifier
                    .testTag("player_title")
                    .fillMaxWidth()
                    .then(favoriteStatusModifier)
                    .clickable(onClick = { onDetailClick(onDetail ,episode)}),
            )
            Spacer(Modifier.height( if(fullScreen)2.dp else FeedTitleEpisodeGap))
            Label(
                stringResource(R.string.episode_slash, currentEpisode(episode), drama.episodes),
                fontSize = 11,
                color = Color(0xFFDDDDDD),
                maxLines = 1,
                modifier = favoriteStatusModifier.testTag("player_episode_count"),
            )
            // Full screen drops the one-line row above the title and shows the description here
            // instead, below the episode count, with up to two lines.
            if(fullScreen &&description.isNotBlank() ){
                Spacer(Modifier.height(6.dp))
                Label(
                    description,
                    fontSize = 11,
                    color = Color(0xFFDDDDDD),
                    maxLines = 2,
                )
            }
            if(!fullScreen){
                PlaybackProgress(
                    controller, active,
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = (-playbackProgressStartInset).dp)
                        .testTag("discover_progress")
                )
            }

        }
        // The side actions sit higher in the embedded layout (200dp against 170dp) to stay above
        // the progress bar area.
        Column(
            Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp, bottom = if( fullScreen) 170.dp else 200.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment =Alignment.CenterHorizontally,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                IconButton(
                    onClick = onSave,
                    enabled = saveEnabled,
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.40f), CircleShape),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.discover_img_group),
                        contentDescription = stringResource( if(saved) R.string.unsave_series else R.string.save_series),
                        Modifier.size(14.dp, 19.dp),
                        tint = if(saved) pink else Color.White,
                    )
                }
                Label(stringResource(if(saved) R.string.saved else R.string.favorite), fontSize = 9)
            }
            if(fullScreen){
                Column(
                    modifier = Modifier
                        .testTag("episodes_button")
                        .clickable {
                            // A supplied onShowEpisodes always takes precedence. invoke returns
                            // Unit, which is non-null, so the run block only executes when the
                            // callback is null and the shared state must be flipped instead.
                            onShowEpisodes?.invoke() ?: run{
                                setShowEpisodes(showEpisodes, true)
                            }
                        }
                        .sizeIn(minWidth = 48.dp, minHeight = 56.dp),
                    horizontalAlignment =Alignment.CenterHorizontally){
                    Box(
                        Modifier
                            .size(48.dp)
                            .background(Color.Black.copy(alpha = 0.40f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Label("☷", fontSize = 25)
                    }
                    Label(stringResource(R.string.tab_episodes), fontSize = 10)
                }
            } else {
                 Column(horizontalAlignment = Alignment.CenterHorizontally) {
                     IconButton(
                         onClick = onFull,
                         modifier = Modifier
                             .size(48.dp)
                             .background(Color.Black.copy(alpha = 0.40f), CircleShape),
                     ) {
                         Image(painter = painterResource(R.drawable.discover_img_vector), contentDescription = stringResource(R.string.watch_full))
                     }
                     // The caption is clickable too, so tapping the text opens full view just like
                     // the button.
                     Label(stringResource(R.string.watch_full), fontSize = 9, modifier = Modifier.clickable (onClick = onFull))
                 }
            }
            if( !fullScreen){
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    IconButton(
                        onClick = {  transform.toggleClean() },
                        Modifier
                            .size(48.dp)
                            .background(Color.Black.copy(alpha = 0.40f), CircleShape)
                            .testTag("clean_button"),
                    ) {
                        Image(painter = painterResource(R.drawable.ic_clean_screen), contentDescription = stringResource(R.string.clean_screen))
                    }
                    Label(stringResource(R.string.clean_screen), fontSize = 9)
                }
            }
        }
    }
}
