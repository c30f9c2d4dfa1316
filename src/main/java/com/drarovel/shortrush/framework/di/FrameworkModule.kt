/*
 * Registers the framework's logger, gRPC error mapper and call executor as Koin singletons, so
 * consumers share one instance of each; logging stays off unless enabled.
 */
package com.drarovel.shortrush.framework.di

import com.drarovel.shortrush.framework.logging.ConsoleFrameworkLogger
import com.drarovel.shortrush.framework.logging.FrameworkLogger
import com.drarovel.shortrush.framework.network.DefaultGrpcCallExecutor
import com.drarovel.shortrush.framework.network.GrpcCallExecutor
import com.drarovel.shortrush.framework.network.GrpcErrorMapper
import org.koin.core.module.Module
import org.koin.dsl.module

fun frameworkModule(loggingEnabled: Boolean = false): Module = module {
    single<FrameworkLogger> { ConsoleFrameworkLogger(enabled = loggingEnabled) }
    single<GrpcErrorMapper> { GrpcErrorMapper() }
    // Koin resolves both arguments by type, supplying the error mapper first and the logger
    // second.
    single<GrpcCallExecutor> { DefaultGrpcCallExecutor(get(), get()) }
}
