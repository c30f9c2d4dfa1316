/*
 * Numeric codes for the screen a search is started from.
 */
package com.drarovel.shortrush.feature.backend.model

enum class SearchPosition(val value: Int) {
    SEARCH_POSITION_UNSPECIFIED(0),
    SEARCH_POSITION_HOME_RECOMMENDED(1),
    SEARCH_POSITION_HOME_TRENDING(2),
    SEARCH_POSITION_DISCOVER(3),
    SEARCH_POSITION_FULL_DRAMA(4),
    SEARCH_POSITION_RISING(5),
    /**
     * No entry uses code 6, so fromValue(6) returns null.
     */
    SEARCH_POSITION_SEARCH_INPUT(7);

    companion object {
        fun fromValue(value: Int): SearchPosition? =
            entries.firstOrNull { it.value == value }
    }
}
