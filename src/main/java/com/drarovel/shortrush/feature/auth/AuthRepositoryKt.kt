@file:JvmName("AuthRepositoryKt")

package com.drarovel.shortrush.feature.auth

import android.content.Context

/**
 * Each call builds a new GatewayAuthRepository; nothing here reuses an instance.
 */
fun authRepository(context: Context): AuthRepository = GatewayAuthRepository(context)
