/*
 * Wraps a play callback and one drama into a no-argument function that plays that drama.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.Drama

internal class DramaPlayClick(
    private val onPlay: (Drama) -> Unit,
    private val drama: Drama,
) : () -> Unit {
    override fun invoke() = onPlay(drama)
}
