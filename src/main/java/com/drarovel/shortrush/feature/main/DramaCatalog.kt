/*
 * Holds fixed drama lists for the discover screens and runs a keyword search over them. Later
 * lists reuse earlier entries by index through copy, so the declaration order matters. `all`
 * merges every list into one entry per id, and `search` filters that union by query tokens.
 */
package com.drarovel.shortrush.feature.main

/** Drama catalog backing the discover screens. */
object DramaCatalog {

    /**
     * browse uses picks[0] to picks[2] by position, and recommended uses picks[0], so reordering
     * this list changes those entries.
     */
    val picks: List<Drama> = listOf(
        Drama("billionaire", "亿万富豪的秘密", null, "1280 万次播放", "爱情 · 复仇"),
        Drama("mafia_bride", "黑帮的新娘", null, "960 万次播放"),
        Drama("divorce", "离婚后再相爱", null, "890 万次播放"),
    )

    /**
     * rising takes the first five entries, and browse and recommended read gems[0], gems[2] and
     * gems[5] by index.
     */
    val gems: List<Drama> = listOf(
        Drama("ceo", "总裁的秘密新娘", null, "9.2 ★  ·  92% 匹配", "爱情 · 剧情", 45, 9.2),
        Drama("mafia_husband", "我的黑帮丈夫", null, "9.0 ★  ·  89% 匹配", "复仇 · 爱情", 38, 9.0),
        Drama("hidden", "他深藏的誓言", null, "9.1 ★  ·  94% 匹配", "豪门 · 悬疑", 50, 9.1),
        Drama("trial", "爱的审判", null, "8.9 ★  ·  91% 匹配", "悬疑 · 复仇", 42, 8.9),
        Drama("royal", "皇室错爱", null, "9.3 ★  ·  88% 匹配", "奇幻 · 爱情", 60, 9.3),
        Drama("midnight", "午夜之后", null, "9.2 ★  ·  87% 匹配"),
    )

    val saved: List<Drama> = listOf(
        Drama("midnight", "午夜之后", null, "第 12 集 · 96%"),
        Drama("mafia_bride", "黑帮的新娘", null, "第 4 集 · 91%"),
        Drama("ceo", "总裁的秘密新娘", null, "第 9 集 · 94%"),
        Drama("mafia_husband", "我的黑帮丈夫", null, "第 2 集 · 89%"),
        Drama("royal", "皇室错爱", null, "第 15 集 · 92%"),
        Drama("hidden", "他深藏的誓言", null, "第 8 集 · 90%"),
    )

    /**
     * Each of the first five gems gets the stats string at its own index, so the first entry gets
     * "1240 万次播放".
     */
    val rising: List<Drama> = gems.take(5).mapIndexed { i, d ->
        d.copy(stats = listOf("1240 万次播放", "960 万次播放", "890 万次播放", "720 万次播放", "650 万次播放")[i])
    }

    val browse: List<Drama> = listOf(
        picks[0].copy(rating = 9.3),
        picks[1].copy(genres = "黑帮", episodes = 24, rating = 9.1),
        picks[2].copy(episodes = 30, rating = 8.9),
        Drama("identity", "丈夫的隐藏身份", null, "↑ +84%", "复仇", 28, 9.0),
        gems[2].copy(stats = "↗ +71%", episodes = 22, rating = 9.1),
        Drama("contract", "爱的契约", null, "720 万次播放", "豪门", 26, 8.8),
        gems[5].copy(stats = "680 万次播放", genres = "悬疑", episodes = 21, rating = 8.7),
        Drama("second_life", "她的第二人生", null, "新上线", "复仇", 18, 8.8),
        Drama("alpha", "狼王遗弃的伴侣", null, "590 万次播放", "狼人", 36, 8.9),
    )

    val recommended: List<Drama> = listOf(
        picks[0].copy(stats = "1860 万次播放", genres = "爱情 · 复仇", episodes = 24, rating = 9.3),
        gems[0].copy(stats = "1420 万次播放", genres = "爱情", episodes = 32, rating = 9.1),
        gems[2].copy(stats = "870 万次播放", genres = "豪门", episodes = 20, rating = 8.9),
        Drama("secret_husband", "我的秘密丈夫", null, "790 万次播放", "爱情", 28, 8.8),
    )

    /**
     * distinctBy keeps the first entry with each id, so "midnight" comes from gems rather than
     * saved.
     */
    val all: List<Drama> = (picks + gems + saved + browse + recommended).distinctBy { it.id }

    /** Matches dramas whose title, genres and extra keywords contain every whitespace-separated query token. */
    fun search(query: String): List<Drama> {
        val q = query.trim().lowercase()
        val tokens = q.split("\\s+".toRegex())
        // recommended comes first, so its copies win for shared ids, and "billionaire" is returned
        // with "1860 万次播放".
        return (recommended + all).distinctBy { it.id }.filter { d ->
            val keys = "${d.title} ${d.genres} " + if (d.id in setOf("billionaire", "ceo", "hidden", "secret_husband")) {
                "豪门 总裁 富豪 billionaire"
            } else ""
            // An empty query becomes a single "" token, which every key string contains, so every
            // drama matches.
            tokens.all { keys.lowercase().contains(it) }
        }
    }
}
