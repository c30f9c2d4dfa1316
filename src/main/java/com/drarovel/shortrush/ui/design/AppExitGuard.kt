/*
 * Confirms only a call made within intervalMs of the last recorded one; a lastAt of zero means no
 * earlier call.
 */
package com.drarovel.shortrush.ui.design

import android.os.SystemClock

class AppExitGuard(
  private val intervalMs: Long = AppExitConfirmMs,
) {
  private var lastAt = 0L

  fun confirm(now: Long = SystemClock.elapsedRealtime()): Boolean {
    if (lastAt != 0L && now - lastAt <= intervalMs) return true
    lastAt = now
    return false
  }
}
