/*
 * Maps a list index to its drama's key by applying key to items[index].
 */
package com.drarovel.shortrush.feature.main

private class SeeAllItemsKey(
    private val key: (Drama) -> Any,
    private val items: List<Drama>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
