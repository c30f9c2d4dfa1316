/*
 * Sealed marker type that groups the main screen's one-off effects under UiEffect.
 */
package com.drarovel.shortrush.feature.main

import com.drarovel.shortrush.framework.presentation.UiEffect

sealed interface MainEffect : UiEffect
