/*
 * Lists the two languages the copy can take: English and Chinese.
 */
package com.drarovel.shortrush.feature.auth

enum class CopyLang { English, Chinese }
