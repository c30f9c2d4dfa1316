/*
 * Draws an icon button that the caller uses to show or hide a password. The caller owns visible
 * and flips it in onClick. visible picks both the icon and the content description. When true, it
 * shows ic_visibility with the hide_password string; when false, it shows ic_visibility_off with
 * show_password.
 */
@file:JvmName("PasswordVisibilityButtonKt")

package com.drarovel.shortrush.ui.design

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarovel.shortrush.R

@Composable
fun PasswordVisibilityButton(
  visible: Boolean,
  onClick: () -> Unit,
  enabled: Boolean = true,
) {
  IconButton(
    onClick = onClick,
    enabled = enabled,
  ) {
    val painter = painterResource(
      if (visible) R.drawable.ic_visibility else R.drawable.ic_visibility_off,
    )
    val contentDescription = stringResource(if (visible) R.string.hide_password else R.string.show_password)
    // When disabled, the muted colour is kept but faded to 0.38 alpha, so the icon still reads as
    // the same control.
    val tint = if (enabled) muted else muted.copy(alpha = 0.38f)
    Icon(
      painter = painter,
      contentDescription = contentDescription,
      modifier = Modifier.size(24.dp),
      tint = tint,
    )
  }
}
