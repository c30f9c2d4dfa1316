package com.drarovel.shortrush.ui.design

/** Outcome of a favorite toggle. */
enum class FavoriteNotice {
  Added,
  Removed,
  /**
   * A failed toggle gets its own outcome and is never reported as Added or Removed.
   */
  Failed,
}
