/*
 * Pairs a list of results with paging info, which may be null.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.PageInfo

data class ApiPage<T>(
    val items: List<T>,
    val page: PageInfo?
)
