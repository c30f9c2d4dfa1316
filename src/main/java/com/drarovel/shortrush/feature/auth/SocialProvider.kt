/*
 * The social providers a Social sign-in event can carry.
 */
package com.drarovel.shortrush.feature.auth

enum class SocialProvider { Google, Facebook }
