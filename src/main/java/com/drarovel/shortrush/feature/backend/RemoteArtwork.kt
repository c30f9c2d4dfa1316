package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.drarovel.shortrush.ui.design.panel

/**
 * A cover image from the gateway. A blank url, and the time until the image arrives, show the
 * Panel-coloured placeholder.
 */
@Composable
fun RemoteArtwork(url: String, modifier: Modifier = Modifier) {
    if (url.isBlank()) Box(modifier.background(panel))
    else AsyncImage(url, null, modifier.background(panel), contentScale = ContentScale.Crop)
}
