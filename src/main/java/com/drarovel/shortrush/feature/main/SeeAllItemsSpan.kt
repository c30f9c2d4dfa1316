package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class SeeAllItemsSpan(
    private val span: LazyGridItemSpanScope.(Drama) -> GridItemSpan,
    private val items: List<Drama>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * Resolves the span for the drama at position index, within scope.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(scope, items[index])
}
