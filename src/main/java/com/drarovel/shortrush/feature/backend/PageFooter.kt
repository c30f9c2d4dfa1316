package com.drarovel.shortrush.feature.backend

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R
import com.drarovel.shortrush.ui.design.Label
import com.drarovel.shortrush.ui.design.LoadedAllHint
import com.drarovel.shortrush.ui.design.RequestError
import com.drarovel.shortrush.ui.design.RequestLoading
import com.drarovel.shortrush.ui.design.muted

/**
 * The end of a paged list: a spinner while more remain, the error with a retry, the empty text, or
 * the loaded-all hint. The lists have no other paging trigger, so while this footer is composed
 * and more remain it asks the loader for the next page.
 */
@Composable
internal fun PageFooter(page: PageLoader<*>, empty: String? = null, color: Color = Color(0xFFF7F7F5)) {
    // Rerun after every page and every finished load, so a footer still in view keeps loading; a
    // failed load waits for the retry.
    LaunchedEffect(page, page.items.size, page.loading, page.hasMore, page.error) {
        if (page.hasMore && page.error == null) page.more()
    }
    val error = page.error
    Box(Modifier.fillMaxWidth().testTag("page_footer"), contentAlignment = Alignment.Center) {
        when {
            error != null -> RequestError(error, { page.more() }, color = color)
            page.loading || page.hasMore -> RequestLoading(color = color)
            page.items.isEmpty() -> Label(
                empty ?: stringResource(R.string.empty_content),
                13,
                muted,
                modifier = Modifier.padding(vertical = 32.dp),
            )
            else -> LoadedAllHint()
        }
    }
}
