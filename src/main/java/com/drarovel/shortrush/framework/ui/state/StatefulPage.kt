/*
 * Shows one of several full-screen views for a PageState: nothing for Idle, a loading view, an
 * empty view, an error view, or the caller's content with the loaded data. The loading, empty and
 * error views share a private padded, scrollable column. The two default illustrations are drawn
 * on a Canvas by draw lambdas remembered per pair of theme colors. The error title and message
 * come from caller functions of the AppError, and the default message function maps each error
 * kind to a fixed text.
 */
package com.drarovel.shortrush.framework.ui.state

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarovel.shortrush.framework.core.AppError
import com.drarovel.shortrush.framework.presentation.PageState
import com.drarovel.shortrush.framework.ui.BouncingLetters

/**
 * Renders the loading, empty or error chrome for [state], or [content] with the
 * loaded data when [state] is [PageState.Content].
 */
@Composable
fun <T> StatefulPage(
    state: PageState<T>,
    modifier: Modifier = Modifier,
    errorImage: (@Composable () -> Unit)? = { DefaultErrorIllustration() },
    errorTitle: (AppError) -> String = { "页面加载失败" },
    errorMessage: (AppError) -> String = ::defaultErrorMessage,
    onRetry: () -> Unit = {},
    content: @Composable (T) -> Unit,
) {
    // The Box fills the available space, and content shown for loaded data is placed at the
    // top-left corner.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            // Idle draws nothing, so the screen shows only the empty, full-size Box.
            PageState.Idle -> Unit
            PageState.Loading -> LoadingContent()
            PageState.Empty -> EmptyContent()
            is PageState.Error -> ErrorContent(
                title = errorTitle(state.error),
                message = errorMessage(state.error),
                image = errorImage,
                onRetry = onRetry,
            )
            is PageState.Content -> content(state.data)
        }
    }
}

@Composable
fun LoadingContent(
    modifier: Modifier = Modifier,
    message: String = "正在加载…",
) {
    // The accessibility label is added to the caller's modifier before StateContainer appends its
    // own size, scroll and padding.
    StateContainer(modifier.semantics { contentDescription = "正在加载" }) {
        BouncingLetters(
            text = "ShortRush",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 18.sp,
        )
        Spacer(Modifier.height(16.dp))
        Text(message, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun EmptyContent(
    modifier: Modifier = Modifier,
    title: String = "暂无内容",
    message: String = "当前没有可以展示的数据",
) {
    StateContainer(modifier.semantics { contentDescription = "暂无内容" }) {
        DefaultEmptyIllustration()
        Spacer(Modifier.height(20.dp))
        Text(title, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun ErrorContent(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    image: (@Composable () -> Unit)? = { DefaultErrorIllustration() },
    retryText: String = "重新加载",
    onRetry: (() -> Unit)? = null,
) {
    StateContainer(modifier.semantics { contentDescription = "加载失败" }) {
        // When image is null, both the 148dp box and its 20dp spacer are skipped, so the title
        // becomes the first item in the column.
        if (image != null) {
            // The 148dp box is larger than the 132dp default illustration and centers it, leaving
            // a margin around any custom image.
            Box(Modifier.size(148.dp), contentAlignment = Alignment.Center) {
                image()
            }
            Spacer(Modifier.height(20.dp))
        }
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        // StatefulPage always passes a non-null onRetry (an empty lambda by default), so the
        // button always appears there. Only a direct caller that passes null hides it.
        if (onRetry != null) {
            Spacer(Modifier.height(24.dp))
            Button(onClick = onRetry) { Text(retryText) }
        }
    }
}

@Composable
fun DefaultErrorIllustration(modifier: Modifier = Modifier) {
    val container = MaterialTheme.colorScheme.errorContainer
    val foreground = MaterialTheme.colorScheme.error
    // The lambda is keyed on both colors, so it is rebuilt only when the theme's error colors
    // change.
    val scope: DrawScope.() -> Unit = remember(container, foreground) {
        {
            // With no radius or center given, the circle fills the canvas, using half its smaller
            // side as the radius.
            drawCircle(container)
            // The card covers 58% of the width and 46% of the height. Its left edge is (1 - 0.58)
            // / 2 = 21% from the side, and it runs from 25% to 71% of the height.
            val cardW = size.width * 0.58f
            val cardH = size.height * 0.46f
            val left = (size.width - cardW) / 2f
            val top = size.height * 0.25f
            // Corner radius and stroke width are raw pixels, so they do not scale with screen
            // density the way the 132dp canvas does.
            drawRoundRect(
                color = foreground,
                topLeft = Offset(left, top),
                size = Size(cardW, cardH),
                cornerRadius = CornerRadius(18f),
                style = Stroke(width = 7f),
            )
            // A vertical stroke on the center line runs from 37% to 51% of the height, above the
            // dot drawn at 60%. Both fall inside the card's 25% to 71% span.
            drawLine(
                color = foreground,
                start = Offset(size.width * 0.5f, size.height * 0.37f),
                end = Offset(size.width * 0.5f, size.height * 0.51f),
                strokeWidth = 8f,
                cap = StrokeCap.Round,
            )
            drawCircle(
                color = foreground,
                radius = 4.5f,
                center = Offset(size.width * 0.5f, size.height * 0.6f),
            )
        }
    }
    Canvas(
        modifier = modifier
            .size(132.dp)
            .semantics { contentDescription = "加载失败插图" },
        onDraw = scope,
    )
}

@Composable
private fun DefaultEmptyIllustration(modifier: Modifier = Modifier) {
    val container = MaterialTheme.colorScheme.primaryContainer
    val foreground = MaterialTheme.colorScheme.primary
    val scope: DrawScope.() -> Unit = remember(container, foreground) {
        {
            // The drawing mirrors the error illustration, but uses the theme's primary colors.
            drawCircle(container)
            val w = size.width
            val h = size.height
            // The rectangle spans 25% to 75% of the width and 30% to 70% of the height, so it is
            // centered.
            drawRoundRect(
                color = foreground,
                topLeft = Offset(w * 0.25f, h * 0.3f),
                size = Size(w * 0.5f, h * 0.4f),
                cornerRadius = CornerRadius(16f),
                style = Stroke(width = 6f),
            )
            // The bar at 52% of the height runs from 36% to 64% of the width, inside the
            // rectangle's 25% to 75% span.
            drawLine(
                color = foreground,
                start = Offset(w * 0.36f, h * 0.52f),
                end = Offset(w * 0.64f, h * 0.52f),
                strokeWidth = 6f,
                cap = StrokeCap.Round,
            )
        }
    }
    Canvas(modifier = modifier.size(112.dp), onDraw = scope)
}

@Composable
private fun StateContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Padding follows verticalScroll, so it scrolls along with the content. Tall content on a
    // short screen can be scrolled instead of clipped.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

/**
 * This is the default errorMessage for StatefulPage, passed as a function reference. Only
 * InvalidArgument can show text carried by the error: its detail when it is non-null, otherwise a
 * generic message.
 */
private fun defaultErrorMessage(error: AppError): String =
    when (error) {
        AppError.NetworkUnavailable -> "网络不可用，请检查网络连接后重试"
        AppError.Timeout -> "请求超时，请稍后再试"
        AppError.Cancelled -> "请求已取消"
        AppError.Unauthorized -> "登录状态已失效"
        AppError.PermissionDenied -> "没有执行此操作的权限"
        is AppError.InvalidArgument -> error.detail ?: "请求参数不正确"
        AppError.NotFound -> "没有找到请求的内容"
        AppError.Conflict -> "当前操作与已有数据冲突"
        AppError.RateLimited -> "操作过于频繁，请稍后再试"
        is AppError.Server -> "服务暂时不可用"
        is AppError.Protocol -> "返回数据无法解析"
        is AppError.Unknown -> "发生未知错误"
    }
