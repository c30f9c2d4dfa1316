package com.drarovel.shortrush.ui.design

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

/** Waits on pointer events in the final pass forever without consuming them. */
suspend fun PointerInputScope.keepAlivePointerHandler() {
  awaitPointerEventScope {
    while (true) {
      // Final pass and nothing consumed, so other handlers still get every event. The loop ends
      // only when the coroutine is cancelled.
      awaitPointerEvent(PointerEventPass.Final)
    }
  }
}
