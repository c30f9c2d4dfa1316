/*
 * Names the two authentication flows: signing in and registering.
 */
package com.drarovel.shortrush.feature.auth

enum class AuthMode { SignIn, Register }
