/*
 * Numeric codes for the recommended page's sections.
 */
package com.drarovel.shortrush.feature.backend.model

/**
 * 推荐页分区枚举。
 */
enum class RecommendedSection(val value: Int) {
    /**
     * Code 0 is a real section here, so a zero value decodes to hidden gems.
     */
    RECOMMENDED_SECTION_HIDDEN_GEMS(0),
    RECOMMENDED_SECTION_BANNER(1),
    RECOMMENDED_SECTION_NEW_PICKS(2);

    companion object {
        fun fromValue(value: Int): RecommendedSection? =
            entries.firstOrNull { it.value == value }
    }
}
