package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.main.Drama
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError

@Composable
internal fun ObservePageNotice(page: PageLoader<*>) {
    val context = LocalContext.current
    val notice = page.notice
    // Keyed on the notice as well, so each new notice shows one error and is then consumed.
    LaunchedEffect(page, notice) {
        if (notice == null) return@LaunchedEffect
        showKeepAliveLoadError(context)
        page.consumeNotice()
    }
}

@Composable
internal fun <T> rememberApiPage(
    key: Any?,
    id: (T) -> String,
    pageSize: Int = 10,
    firstPageSize: Int = if (pageSize == 10) 20 else pageSize,
    load: suspend (PageRequest) -> ApiPage<T>
): PageLoader<T> {
    val scope = rememberCoroutineScope()
    // A new loader is built only when the key or either page size changes, so recompositions keep
    // the same loaded pages.
    val page = remember(key, pageSize, firstPageSize) {
        PageLoader(scope, id, pageSize, firstPageSize, load)
    }
    DisposableEffect(page) {
        // Runs both when leaving composition and when a changed key replaces the loader.
        onDispose { page.close() }
    }
    // The first load runs once per loader instance.
    LaunchedEffect(page) { page.more() }
    ObservePageNotice(page)
    return page
}

// Maps a backend drama to the UI model; a blank drama id is rejected.
internal fun com.drarovel.shortrush.feature.backend.model.Drama.toUi(): Drama {
    require(drama_id.isNotBlank()) { "剧目标识为空" }
    return Drama(
        drama_id,
        title.ifBlank { AppText.unnamedDrama },
        0,
        "",
        "",
        episode_count.coerceAtLeast(1),
        0.0,
        cover_url,
        banner_url,
        summary
    )
}
