/*
 * Maps a list index to its drama's content type by applying contentType to items[index].
 */
package com.drarovel.shortrush.feature.main

private class SearchItemsContentType(
    private val contentType: (Drama) -> Any?,
    private val items: List<Drama>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
