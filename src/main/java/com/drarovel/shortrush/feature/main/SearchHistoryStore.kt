/*
 * Keeps up to 20 search keywords, newest first, as a JSON array in private SharedPreferences, and
 * mirrors them in Compose state so readers recompose. Every change goes through save, which sets
 * the state and then writes asynchronously.
 */
package com.drarovel.shortrush.feature.main

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONArray

class SearchHistoryStore(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("search_history", Context.MODE_PRIVATE)
    var items by mutableStateOf(read()); private set

    private fun read() = runCatching {
        val values = JSONArray(preferences.getString("keywords", "[]"))
        // Non-string entries and blank text are dropped, text is trimmed and cut to 100 chars, and
        // case-insensitive duplicates keep their first occurrence.
        buildList { for (i in 0 until values.length()) (values.opt(i) as? String)?.trim()?.take(100)?.takeIf { it.isNotEmpty() }?.let(::add) }
            .distinctBy { it.lowercase() }.take(20)
    }.getOrDefault(emptyList())

    fun add(value: String) {
        val keyword = value.trim().take(100).takeIf { it.isNotEmpty() } ?: return
        // Adding "kotlin" while "Kotlin" is stored moves it to the front with the new casing.
        save(listOf(keyword) + items.filterNot { it.equals(keyword, ignoreCase = true) }.take(19))
    }

    fun remove(keyword: String) = save(items.filterNot { it == keyword })
    fun clear() = save(emptyList())

    private fun save(values: List<String>) {
        // An unchanged list causes neither a state change nor a write.
        if (values == items) return
        items = values
        preferences.edit().putString("keywords", JSONArray(values).toString()).apply()
    }
}
