/*
 * Returns the same fixed metadata map on every call, empty by default.
 */
package com.drarovel.shortrush.framework.network

class StaticGrpcMetadataProvider(private val metadata: Map<String, String> = emptyMap()) : GrpcMetadataProvider {
    override suspend fun getMetadata(): Map<String, String> = metadata
}
