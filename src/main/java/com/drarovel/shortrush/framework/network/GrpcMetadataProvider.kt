/*
 * Supplies a string-to-string metadata map through a suspending call.
 */
package com.drarovel.shortrush.framework.network

interface GrpcMetadataProvider {
    suspend fun getMetadata(): Map<String, String>
}
