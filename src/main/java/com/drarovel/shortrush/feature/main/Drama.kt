/*
 * Holds a drama's display data, where id, title, artwork and stats are required and every other
 * field has a default.
 */
package com.drarovel.shortrush.feature.main

data class Drama(
    val id: String,
    val title: String,
    val artwork: Int?,
    val stats: String,
    val genres: String = "爱情 · 剧情",
    val episodes: Int = 32,
    val rating: Double = 9.2,
    val coverUrl: String = "",
    val bannerUrl: String = "",
    val summary: String? = null,
)
