package com.drarovel.shortrush.framework.presentation

/** Marker for one page's immutable presentation state graph. */
interface UiState
