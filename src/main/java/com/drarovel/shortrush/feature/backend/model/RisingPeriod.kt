/*
 * Numeric codes for the time window of a rising list.
 */
package com.drarovel.shortrush.feature.backend.model

enum class RisingPeriod(val value: Int) {
    RISING_PERIOD_UNSPECIFIED(0),
    RISING_PERIOD_LAST_24_HOURS(1),
    RISING_PERIOD_WEEK(2),
    RISING_PERIOD_MONTH(3);

    companion object {
        /**
         * Any code outside 0..3 gives null.
         */
        fun fromValue(value: Int): RisingPeriod? =
            entries.firstOrNull { it.value == value }
    }
}
