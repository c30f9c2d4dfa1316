/*
 * Lets openFavorites be passed as a no-argument action by storing its five mutable states and the
 * saveable state holder.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

class OpenFavoritesAction3(
    private val routes: MutableState<List<ApiRoute>>,
    private val holder: SaveableStateHolder,
    private val clean: MutableState<Boolean>,
    private val libraryFocus: MutableIntState,
    private val visited: MutableState<List<Int>>,
    private val tab: MutableIntState,
) : () -> Unit {
    /**
     * Arguments go in the same order openFavorites declares them, each a live state reference.
     */
    override fun invoke() = openFavorites(routes, holder, clean, libraryFocus, visited, tab)
}
