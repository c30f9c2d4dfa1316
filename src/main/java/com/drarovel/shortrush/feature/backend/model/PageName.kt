/*
 * Lists app screens, each tied to a numeric code from 0 (unspecified) to 15 (episodes).
 */
package com.drarovel.shortrush.feature.backend.model

enum class PageName(val value: Int) {
    PAGE_NAME_UNSPECIFIED(0),
    PAGE_NAME_SPLASH(1),
    PAGE_NAME_LOGIN(2),
    PAGE_NAME_HOME_RECOMMENDED(3),
    PAGE_NAME_HOME_TRENDING(4),
    PAGE_NAME_SEE_ALL(5),
    PAGE_NAME_RANKING(6),
    PAGE_NAME_RISING(7),
    PAGE_NAME_SEARCH(8),
    PAGE_NAME_DISCOVER(9),
    PAGE_NAME_FULL_DRAMA(10),
    PAGE_NAME_FAVORITES(11),
    PAGE_NAME_HISTORY(12),
    PAGE_NAME_PROFILE(13),
    PAGE_NAME_PREMIUM(14),
    PAGE_NAME_EPISODES(15),
    ;

    companion object {
        /**
         * Scans entries in order; an unmatched code such as 16 yields null, not
         * PAGE_NAME_UNSPECIFIED.
         */
        fun fromValue(value: Int): PageName? = entries.firstOrNull { it.value == value }
    }
}
