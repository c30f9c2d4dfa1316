/*
 * Translates a thrown error into the app's AppError categories, reading the gRPC status when the
 * throwable is a Wire GrpcException.
 */
package com.drarovel.shortrush.framework.network

import com.drarovel.shortrush.framework.core.AppError
import com.squareup.wire.GrpcException
import com.squareup.wire.GrpcStatus

class GrpcErrorMapper {
    fun map(throwable: Throwable): AppError {
        // Any throwable that is not a GrpcException becomes Unknown, carrying its own message.
        val grpc = throwable as? GrpcException ?: return AppError.Unknown(throwable.message)
        return when (grpc.grpcStatus) {
            GrpcStatus.UNAVAILABLE -> AppError.NetworkUnavailable
            GrpcStatus.DEADLINE_EXCEEDED -> AppError.Timeout
            GrpcStatus.CANCELLED -> AppError.Cancelled
            GrpcStatus.UNAUTHENTICATED -> AppError.Unauthorized
            GrpcStatus.PERMISSION_DENIED -> AppError.PermissionDenied
            GrpcStatus.INVALID_ARGUMENT -> AppError.InvalidArgument(grpc.grpcMessage)
            GrpcStatus.NOT_FOUND -> AppError.NotFound
            // Both statuses collapse into one Conflict value, so callers cannot tell them apart.
            GrpcStatus.ALREADY_EXISTS, GrpcStatus.ABORTED -> AppError.Conflict
            GrpcStatus.RESOURCE_EXHAUSTED -> AppError.RateLimited
            // INTERNAL and DATA_LOSS keep the server message, and statuses not listed here fall
            // through to Unknown with it.
            GrpcStatus.INTERNAL, GrpcStatus.DATA_LOSS -> AppError.Server(grpc.grpcMessage)
            else -> AppError.Unknown(grpc.grpcMessage)
        }
    }
}
