/*
 * Animates a pager to a one-based page number, turning it into a zero-based index.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(pager: PagerState, number: Int) {
    pager.animateScrollToPage(number - 1)
}
