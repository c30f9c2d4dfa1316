/*
 * Paging request with page number, page size and a cursor string, all defaulted.
 */
package com.drarovel.shortrush.feature.backend.model

data class PageRequest(
    val page_no: Int = 0,
    val page_size: Int = 0,
    val cursor: String = "",
)
