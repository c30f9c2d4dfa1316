/*
 * Single-slot storage for the pending sign-in, where null means none.
 */
package com.drarovel.shortrush.feature.auth

internal interface PendingOAuthStore {
    fun read(): PendingOAuth?
    fun write(value: PendingOAuth?)
}
