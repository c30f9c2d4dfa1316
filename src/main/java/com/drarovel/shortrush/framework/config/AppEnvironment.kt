/*
 * Deployment stages; only Production gets the TLS check in FrameworkConfig.
 */
package com.drarovel.shortrush.framework.config

enum class AppEnvironment {
    Development,
    Staging,
    Production,
}
