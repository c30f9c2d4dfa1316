/*
 * Closed set of the four states exposed through the guard's state flow.
 */
package com.drarovel.accessguard

sealed interface AccessState {
    data object Checking : AccessState
    data object Allowed : AccessState
    data object Blocked : AccessState
    data object Unavailable : AccessState
}
