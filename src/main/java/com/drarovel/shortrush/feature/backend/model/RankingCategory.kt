/*
 * Numeric codes that pick which ranking list to show.
 */
package com.drarovel.shortrush.feature.backend.model

enum class RankingCategory(val value: Int) {
    RANKING_CATEGORY_UNSPECIFIED(0),
    RANKING_CATEGORY_NEW(1),
    RANKING_CATEGORY_ALL(2),
    RANKING_CATEGORY_POPULAR(3),
    RANKING_CATEGORY_TOP_RATED(4);

    companion object {
        /**
         * Codes outside 0..4 return null instead of UNSPECIFIED.
         */
        fun fromValue(value: Int): RankingCategory? =
            entries.firstOrNull { it.value == value }
    }
}
