/*
 * Supplies a key function that maps any input to null.
 */
package com.drarovel.shortrush.feature.backend

internal fun DramaSectionKey(): (Any?) -> Any? = { null }
