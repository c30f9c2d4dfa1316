// A stand-in for the gateway the app talks to, not the real one: its catalogue, read from
// catalogue.tsv beside this file, and the rules that order home blocks and rank boards.
package standin.gateway

import com.drarovel.shortrush.BuildConfig
import java.time.Duration
import java.time.Instant

internal class Series(
    val index: Int,
    val id: String,
    val title: String,
    val episodes: Int,
    val free: Int,
    val popularity: Double,
    val score: Double,
    val daysAgo: Long,
    val status: String,
    val category: String,
    val synopsis: String,
) {
    val released: Instant = Instant.now().minus(Duration.ofDays(daysAgo))
    fun episodeId(number: Int) = "$id-e$number"
}

internal class Catalogue(text: String) {
    val series = LinkedHashMap<String, Series>()
    val users = mutableListOf<List<String>>()
    /** Home blocks: block_key code (from BuildConfig.HOME_BLOCK_KEYS), title, rule. */
    val blocks = mutableListOf<Triple<String, String, String>>()
    /** Rank boards: board code (from BuildConfig.BOARD_CODES) to rule. */
    val boards = LinkedHashMap<String, String>()

    init {
        val homeKeys = flatJson(BuildConfig.HOME_BLOCK_KEYS)
        val boardCodes = flatJson(BuildConfig.BOARD_CODES)
        text.lineSequence().filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }.forEach { f ->
            when (f[0]) {
                "series" -> series[f[1]] = Series(
                    series.size, f[1], f[2], f[3].toInt(), f[4].toInt(), f[5].toDouble(), f[6].toDouble(),
                    f[7].toLong(), f[8], f[9], f[10],
                )
                "user" -> users += f.drop(1)
                "block" -> blocks += Triple(homeKeys[f[1]] ?: f[1], f[2], f[3])
                "board" -> boards[boardCodes[f[1]] ?: f[1]] = f[2]
            }
        }
    }

    /** The catalogue in the order a rule names. */
    fun ranked(rule: String): List<Series> {
        val all = series.values
        return when {
            rule == "popular" -> all.sortedByDescending { it.popularity }
            rule == "rated" -> all.sortedByDescending { it.score }
            rule == "newest" -> all.sortedBy { it.daysAgo }
            rule == "ongoing" -> all.filter { it.status == "ongoing" }.sortedBy { it.daysAgo }
            rule == "acclaimed" -> all.sortedByDescending { it.score * it.popularity }
            rule == "gems" -> all.sortedByDescending { it.score - it.popularity / 10 }
            rule.startsWith("recent:") -> all.filter { it.daysAgo <= rule.substringAfter(':').toLong() }.sortedByDescending { it.popularity }
            else -> error("unknown rule $rule")
        }
    }

    companion object {
        fun load() = Catalogue(requireNotNull(Catalogue::class.java.getResource("catalogue.tsv")).readText())

        /** Reads a flat JSON object of strings such as BuildConfig.HOME_BLOCK_KEYS. */
        private fun flatJson(json: String): Map<String, String> =
            Regex("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"").findAll(json).associate { it.groupValues[1] to it.groupValues[2] }
    }
}
