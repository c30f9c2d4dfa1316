@file:JvmName("AuthRepositoryKt")

package com.drarovel.shortrush.feature.auth

import android.content.Context
import com.drarovel.shortrush.BuildConfig

/**
 * Each call builds a new GatewayAuthRepository (a LocalDevelopmentAuthRepository in demo mode); nothing
 * here reuses an instance.
 */
fun authRepository(context: Context): AuthRepository =
    if (BuildConfig.DEMO_MODE) LocalDevelopmentAuthRepository(context) else GatewayAuthRepository(context)
