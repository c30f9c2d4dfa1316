/*
 * Lists the three connectivity states a NetworkMonitor can report.
 */
package com.drarovel.shortrush.framework.network

enum class NetworkState { Available, Unavailable, Unknown }
