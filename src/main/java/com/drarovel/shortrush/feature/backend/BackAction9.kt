/*
 * Stores the routes state and saveable state holder so invoking the object runs back on them.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder

class BackAction9(
    private val routes: MutableState<List<ApiRoute>>,
    private val holder: SaveableStateHolder,
) : () -> Unit {
    /**
     * The current route list is read through the state at call time.
     */
    override fun invoke() = back(routes, holder)
}
