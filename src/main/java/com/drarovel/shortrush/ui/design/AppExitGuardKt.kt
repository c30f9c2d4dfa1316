/*
 * Gives a composable a remembered back-press action for exiting the app. The first press shows the
 * press_back_again_to_exit toast. A press within AppExitConfirmMs (2000 ms) of the last recorded
 * press finishes the activity. The guard is remembered, so its timing survives recomposition.
 */
@file:JvmName("AppExitGuardKt")

package com.drarovel.shortrush.ui.design

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.drarovel.shortrush.R

const val AppExitConfirmMs = 2_000L

@Composable
fun rememberAppExit(): () -> Unit {
  val context: Context = LocalContext.current
  val guard = remember { AppExitGuard() }
  val message = stringResource(R.string.press_back_again_to_exit)
  return remember(guard, context, message) {
    {
      if (guard.confirm()) {
        (context as? Activity)?.finish()
      } else {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
      }
    }
  }
}
