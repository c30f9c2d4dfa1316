/*
 * Click action that passes its stored drama to onPlay when invoked.
 */
package com.drarovel.shortrush.feature.main

private class SeeAllPlayClick(
    private val onPlay: (Drama) -> Unit,
    private val drama: Drama,
) : Function0<Unit> {
    override fun invoke() {
        onPlay(drama)
    }
}
