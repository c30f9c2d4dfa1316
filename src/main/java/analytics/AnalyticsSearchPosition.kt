/*
 * Lists the search positions as WireEnum entries, each carrying the integer that is written on the
 * wire. The companion's ADAPTER writes an entry's value and turns a decoded integer back into an
 * entry through fromValue. Any integer without a matching entry maps to null, and how that null is
 * handled is left to the adapter.
 */
package analytics

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class AnalyticsSearchPosition(
    override val `value`: Int,
) : WireEnum {
    /**
     * Zero is the proto3 default and is the value passed to the adapter below as the identity
     * entry.
     */
    ANALYTICS_SEARCH_POSITION_UNSPECIFIED(0),
    /**
     * 首页「Recommended」推荐列表
     */
    ANALYTICS_SEARCH_POSITION_HOME_RECOMMENDED(1),
    /**
     * 首页「Trending」趋势列表
     */
    ANALYTICS_SEARCH_POSITION_HOME_TRENDING(2),
    /**
     * Full 页
     */
    ANALYTICS_SEARCH_POSITION_FULL_DRAMA(3),
    /**
     * Discover 发现页
     */
    ANALYTICS_SEARCH_POSITION_DISCOVER(4),
    /**
     * Rising 趋势页
     */
    ANALYTICS_SEARCH_POSITION_RISING(5),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AnalyticsSearchPosition> = object :
            EnumAdapter<AnalyticsSearchPosition>(
                AnalyticsSearchPosition::class, 
                Syntax.PROTO_3, 
                ANALYTICS_SEARCH_POSITION_UNSPECIFIED
            ) {
            override fun fromValue(`value`: Int): AnalyticsSearchPosition? = AnalyticsSearchPosition.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): AnalyticsSearchPosition? = when (value) {
            0 -> ANALYTICS_SEARCH_POSITION_UNSPECIFIED
            1 -> ANALYTICS_SEARCH_POSITION_HOME_RECOMMENDED
            2 -> ANALYTICS_SEARCH_POSITION_HOME_TRENDING
            3 -> ANALYTICS_SEARCH_POSITION_FULL_DRAMA
            4 -> ANALYTICS_SEARCH_POSITION_DISCOVER
            5 -> ANALYTICS_SEARCH_POSITION_RISING
            else -> null
        }
    }
}
