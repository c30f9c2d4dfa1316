/*
 * Numeric codes for the trending page's sections.
 */
package com.drarovel.shortrush.feature.backend.model

/**
 * 热门页分区枚举。
 */
enum class TrendingSection(val value: Int) {
    /**
     * Code 0 is a real section here, so a zero value decodes to must-watch.
     */
    TRENDING_SECTION_MUST_WATCH(0),
    TRENDING_SECTION_HOT(1),
    TRENDING_SECTION_RISING(2),
    TRENDING_SECTION_VIRAL(3),
    TRENDING_SECTION_MOST_LOVED(4);

    companion object {
        fun fromValue(value: Int): TrendingSection? =
            entries.firstOrNull { it.value == value }
    }
}
