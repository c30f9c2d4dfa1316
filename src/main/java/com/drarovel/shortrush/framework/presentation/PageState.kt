/*
 * Models a page's load outcome as one of five cases.
 */
package com.drarovel.shortrush.framework.presentation

import com.drarovel.shortrush.framework.core.AppError

/**
 * With out T, the Nothing-typed cases fit any PageState<T>.
 */
sealed interface PageState<out T> {
    data object Idle : PageState<Nothing>
    data object Loading : PageState<Nothing>
    data object Empty : PageState<Nothing>
    data class Content<T>(val data: T) : PageState<T>
    data class Error(val error: AppError) : PageState<Nothing>
}
