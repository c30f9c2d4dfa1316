/*
 * Declares one 96 dp length that only code in this file can see.
 */
package com.drarovel.shortrush.feature.main

import androidx.compose.ui.unit.dp

private val BottomNavHeight = 96.dp
