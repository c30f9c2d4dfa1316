/*
 * Checks the search screen's keyword history and the SearchHistoryStore behind it, which the tests
 * find in the "search_history" preferences under "keywords". chips reads the history from the UI
 * through the history_keyword_ tag prefix, and the store checks go through new SearchHistoryStore
 * instances, so they see only what was saved. The screen runs in showInApp, and closeApps ends it
 * after each test.
 */
package com.drarovel.shortrush.feature.main

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.drarovel.shortrush.R
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    @get:Rule val compose = createEmptyComposeRule()
    @After fun close() = closeApps()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every node tagged history_keyword_… in semantics order, mapped back to its keyword.
     */
    private fun chips() = compose.onAllNodes(SemanticsMatcher("history chip") {
        it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("history_keyword_") == true
    }).fetchSemanticsNodes().map { it.config[SemanticsProperties.TestTag].removePrefix("history_keyword_") }

    private fun search(query: String, ime: Boolean) {
        compose.onNodeWithTag("search_input").performTextReplacement(query)
        if (ime) compose.onNodeWithTag("search_input").performImeAction() else compose.onNodeWithTag("submit_search").performClick()
        compose.onNodeWithTag("search_input").performTextClearance()
    }

    @Test
    fun searchScreenKeepsRecentKeywordsFirstWithoutDuplicates() {
        showInApp { SearchScreen({}, {}) }
        search("Love", ime = true)
        search("Revenge", ime = false)
        // "  love " is trimmed and matches "Love" ignoring case, so it takes the first place in
        // the latest spelling, leaving two entries.
        search("  love ", ime = true)
        assertEquals(listOf("love", "Revenge"), chips())
        assertEquals(listOf("love", "Revenge"), SearchHistoryStore(context).items)
        // A chip is as wide as its keyword, not the 300 dp cap.
        val chip = compose.onNodeWithTag("history_keyword_love").fetchSemanticsNode()
        // Measured in dp through the node's density; "love" must come out under 100 dp.
        assertTrue(with(chip.layoutInfo.density) { chip.size.width.toDp() } < 100.dp)

        compose.onNodeWithTag("delete_history_Revenge").performClick()
        assertEquals(listOf("love"), chips())
        compose.onNodeWithTag("history_keyword_love").performClick()
        compose.onNodeWithTag("search_input").assertTextContains("love")
        compose.onNodeWithTag("search_input").performTextClearance()
        compose.onNodeWithTag("clear_search_history").performClick()
        assertEquals(emptyList<String>(), chips())
        compose.onNodeWithText(context.getString(R.string.search_history_empty)).assertExists()
        assertEquals(emptyList<String>(), SearchHistoryStore(context).items)
    }

    @Test
    fun storeSkipsBadEntriesCapsLengthAndCountAndRemovesCaseSensitively() {
        val preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE)
        preferences.edit().putString("keywords", "not json").commit()
        // Preferences that are not a JSON array give an empty history instead of an error.
        assertEquals(emptyList<String>(), SearchHistoryStore(context).items)
        val long = "x".repeat(150)
        // " a " is trimmed to "a"; 5 and "" are skipped; "A" repeats "a" ignoring case and is
        // dropped; the 150 chars are cut to 100.
        preferences.edit().putString("keywords", JSONArray(listOf("  a ", 5, "", "A", long)).toString()).commit()
        val store = SearchHistoryStore(context)
        assertEquals(listOf("a", long.take(100)), store.items)
        // A keyword that is blank after trimming is not stored.
        store.add("   ")
        assertEquals(2, store.items.size)
        // 2 entries plus 25 adds are capped at 20, newest first, so k24 leads.
        repeat(25) { store.add("k$it") }
        assertEquals(20, store.items.size)
        assertEquals("k24", store.items.first())
        // Unlike de-duplication, removal compares case-sensitively: "K24" leaves "k24" in place.
        store.remove("K24")
        assertEquals("k24", store.items.first())
    }
}
