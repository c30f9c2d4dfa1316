/*
 * Defines the click-section entries, each paired with a fixed integer that is written on the wire.
 * The companion's ADAPTER encodes an entry as its value and maps decoded integers back through
 * fromValue, which covers exactly 0 to 10. CLICK_SECTION_UNSPECIFIED, with value 0, is the proto3
 * default that the adapter is given as its identity entry.
 */
package analytics

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

/**
 * 点击位置分类枚举。
 */
enum class ClickSection(
    override val `value`: Int,
) : WireEnum {
    /**
     * Numbers already in use should not be reassigned, because encoded data stores only the
     * integer, not the name.
     */
    CLICK_SECTION_UNSPECIFIED(0),
    CLICK_SECTION_HOME_RECOMMENDED_BANNER(1),
    CLICK_SECTION_HOME_RECOMMENDED_NEW_PICKS(2),
    CLICK_SECTION_HOME_RECOMMENDED_HIDDEN_GEMS(3),
    CLICK_SECTION_HOME_TRENDING_HOT(4),
    CLICK_SECTION_HOME_TRENDING_RISING(5),
    CLICK_SECTION_HOME_TRENDING_VIRAL(6),
    CLICK_SECTION_HOME_TRENDING_MOST_LOVED(7),
    CLICK_SECTION_HOME_TRENDING_MUST_WATCH(8),
    CLICK_SECTION_FAVORITES_SAVED(9),
    CLICK_SECTION_FAVORITES_HISTORY(10),
    ;

    companion object {
        /**
         * The adapter's own fromValue simply forwards to the companion's fromValue, so that `when`
         * is the single place where numbers map to entries.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ClickSection> = object : EnumAdapter<ClickSection>(
            ClickSection::class, 
            Syntax.PROTO_3, 
            CLICK_SECTION_UNSPECIFIED
        ) {
            override fun fromValue(`value`: Int): ClickSection? = ClickSection.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): ClickSection? = when (value) {
            0 -> CLICK_SECTION_UNSPECIFIED
            1 -> CLICK_SECTION_HOME_RECOMMENDED_BANNER
            2 -> CLICK_SECTION_HOME_RECOMMENDED_NEW_PICKS
            3 -> CLICK_SECTION_HOME_RECOMMENDED_HIDDEN_GEMS
            4 -> CLICK_SECTION_HOME_TRENDING_HOT
            5 -> CLICK_SECTION_HOME_TRENDING_RISING
            6 -> CLICK_SECTION_HOME_TRENDING_VIRAL
            7 -> CLICK_SECTION_HOME_TRENDING_MOST_LOVED
            8 -> CLICK_SECTION_HOME_TRENDING_MUST_WATCH
            9 -> CLICK_SECTION_FAVORITES_SAVED
            10 -> CLICK_SECTION_FAVORITES_HISTORY
            else -> null
        }
    }
}
