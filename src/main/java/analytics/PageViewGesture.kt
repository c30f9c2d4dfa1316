/*
 * Names the page-view gestures with their wire numbers 0 to 3 and supplies the Wire adapter that
 * maps numbers to constants; the adapter is built with PAGE_VIEW_GESTURE_UNSPECIFIED as its proto3
 * default.
 */
package analytics

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class PageViewGesture(
  override val value: Int
) : WireEnum {
  PAGE_VIEW_GESTURE_UNSPECIFIED(0),
  PAGE_VIEW_GESTURE_SWIPE_DOWN(1),
  PAGE_VIEW_GESTURE_SWIPE_UP(2),
  PAGE_VIEW_GESTURE_SWIPE_LEFT(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PageViewGesture> = object : EnumAdapter<PageViewGesture>(
      PageViewGesture::class, 
      Syntax.PROTO_3,
      PAGE_VIEW_GESTURE_UNSPECIFIED
    ) {
      override fun fromValue(value: Int): PageViewGesture? = PageViewGesture.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): PageViewGesture? = when (value) {
      0 -> PAGE_VIEW_GESTURE_UNSPECIFIED
      1 -> PAGE_VIEW_GESTURE_SWIPE_DOWN
      2 -> PAGE_VIEW_GESTURE_SWIPE_UP
      3 -> PAGE_VIEW_GESTURE_SWIPE_LEFT
      else -> null
    }
  }
}
