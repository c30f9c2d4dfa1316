/*
 * Declares a single public top-level Float value for this package.
 */
package com.drarovel.shortrush.feature.main

/**
 * A plain val, so it is a read-only property, not a compile-time constant.
 */
val BottomNavHeight = 84f
