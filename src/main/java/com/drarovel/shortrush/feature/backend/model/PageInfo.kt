/*
 * Paging metadata for list responses; every field has a default, total_count being -1.
 */
package com.drarovel.shortrush.feature.backend.model

data class PageInfo(
    val page_no: Int = 0,
    val page_size: Int = 0,
    val has_more: Boolean = false,
    val next_cursor: String = "",
    val total_count: Long = -1,
    val snapshot_expires_at_ms: Long = 0,
)
