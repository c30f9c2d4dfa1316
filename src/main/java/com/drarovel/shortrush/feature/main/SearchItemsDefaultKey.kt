/*
 * Ignores its argument and always yields null, for any input.
 */
package com.drarovel.shortrush.feature.main

private object SearchItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
