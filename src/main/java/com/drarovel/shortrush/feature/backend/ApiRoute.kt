package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.SearchPosition
import java.io.Serializable
import java.util.UUID

// Navigation target for a drama or episode; key defaults to a fresh random id.
data class ApiRoute(
    val kind: String,
    val dramaId: String = "",
    val episodeId: String? = null,
    val number: Int? = null,
    val query: ContentQuery? = null,
    val entry: SearchPosition = SearchPosition.SEARCH_POSITION_HOME_RECOMMENDED,
    val positionMs: Long? = null,
    val key: String = UUID.randomUUID().toString()
) : Serializable
