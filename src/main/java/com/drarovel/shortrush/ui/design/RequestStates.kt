/*
 * Shared composables and helpers for the states of a request: a loading animation, an error with a
 * retry pill, a toast for a failure over content already shown, pull-to-refresh wrappers and an
 * end-of-list hint. LocalRefreshBox builds on RefreshBox and keeps its own refreshing flag, which
 * a LaunchedEffect resets, so callers with local data need no state of their own.
 */
package com.drarovel.shortrush.ui.design

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.framework.ui.BouncingLetters
import kotlinx.coroutines.delay

/**
 * Shows the app name as bouncing letters, centered inside 24 dp of padding within whatever size
 * the modifier gives.
 */
@Composable
fun RequestLoading(modifier: Modifier = Modifier, color: Color = Color(0xFFF7F7F5)) = Box(
    modifier.padding(24.dp),
    contentAlignment = Alignment.Center
) { BouncingLetters(stringResource(R.string.app_name), color = color, fontSize = 14.sp, fontFamily = inter) }

/**
 * The message and the retry pill stack centered, 14 dp apart, and onRetry goes straight to the
 * pill.
 */
@Composable
fun RequestError(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier, color: Color = Color(0xFFF7F7F5)) = Column(
    modifier.padding(24.dp),
    verticalArrangement = Arrangement.spacedBy(14.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Label(message, 13, color, align = TextAlign.Center)
    WhitePill(stringResource(R.string.retry), onRetry)
}

/** For a load that fails while earlier content is still shown: the content stays, a toast tells. */
fun showKeepAliveLoadError(context: Context) =
    Toast.makeText(context.applicationContext, context.getString(R.string.load_failed_retry), Toast.LENGTH_SHORT).show()

/**
 * The JVM name keeps this extension's signature from clashing with the top-level function, which
 * also compiles to a static method taking a Context.
 */
@JvmName("showKeepAliveLoadErrorOn")
fun Context.showKeepAliveLoadError() = showKeepAliveLoadError(this)

/**
 * Wraps Material 3's PullToRefreshBox so that callers need no experimental opt-in of their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshBox(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) = PullToRefreshBox(refreshing, onRefresh, modifier, content = content)

/** Local data has nothing to fetch, so a pull only shows the indicator for a moment. */
@Composable
fun LocalRefreshBox(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // Remembered across recompositions, so a pull's true value survives until the effect clears
    // it.
    var refreshing by remember { mutableStateOf(false) }
    // The effect restarts on each change of refreshing: a pull sets it true, waits 600 ms, then
    // sets it false, and the restart on false does nothing.
    LaunchedEffect(refreshing) {
        if (refreshing) {
            delay(600)
            refreshing = false
        }
    }
    RefreshBox(refreshing, { refreshing = true }, modifier, content)
}

/**
 * A small, muted, centered line that marks the end of a list, with 18 dp above and below.
 */
@Composable
fun LoadedAllHint() = Label(
    stringResource(R.string.loaded_all),
    11,
    muted,
    modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp),
    align = TextAlign.Center
)
