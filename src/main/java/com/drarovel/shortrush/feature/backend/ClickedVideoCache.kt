/*
 * Caches drama details, single episodes and episode pages for each user, in memory and, when a
 * directory is given, on disk, with entries expiring one day after they were written. The public
 * get and put methods turn the model objects into flat string maps. write stamps each map with an
 * "at" time, stores it in memory and saves it as URL-encoded key=value lines in a file named by
 * the SHA-256 of owner|kind|id. read tries memory first, then the file, and deletes expired or
 * unreadable files. userId is called again on every access, so switching users changes all keys
 * without clearing anything.
 */
package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.Drama
import com.drarovel.shortrush.feature.backend.model.DramaDetailResponse
import com.drarovel.shortrush.feature.backend.model.Episode
import com.drarovel.shortrush.feature.backend.model.EpisodesResponse
import com.drarovel.shortrush.feature.backend.model.PageInfo
import com.drarovel.shortrush.feature.backend.model.WatchProgress
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * 已点击剧集的本地缓存：字段经 URLEncoder 编码后逐行写盘，文件名用 SHA-256 摘要；
 * 1 天 TTL；每用户按 userId() 隔离，空 userId 归入 _guest。
 */
class ClickedVideoCache(
    private val dir: File? = null,
    private val userId: () -> String = { "" },
) {
    // Keyed by owner|kind|id; each value pairs the write time with the field map, so a fresh hit
    // here skips the disk.
    private val memory = ConcurrentHashMap<String, Pair<Long, Map<String, String>>>()

    init {
        dir?.mkdirs()
    }

    // A blank or whitespace-only userId falls into the shared _guest space.
    private fun owner(): String = userId().ifBlank { "_guest" }

    private fun memKey(kind: String, id: String): String = "${owner()}|$kind|$id"

    /** 已点击过的剧情信息及观看进度；进度字段不完整时 progress 为 null */
    fun drama(id: String): DramaDetailResponse? {
        val f = read("drama", id) ?: return null
        val drama = Drama(
            drama_id = f["drama_id"].orEmpty(),
            title = f["title"].orEmpty(), cover_url = f["cover_url"].orEmpty(),
            banner_url = f["banner_url"].orEmpty(), summary = f["summary"].orEmpty(),
            episode_count = f["episode_count"]?.toIntOrNull() ?: 0,
        )
        // An entry whose stored id differs from the one asked for, or whose episode count is zero
        // or missing, counts as a miss.
        if (drama.drama_id != id || drama.episode_count <= 0) return null
        // putDrama writes "" and "0" when there is no progress, so such an entry reads back with
        // progress null.
        val progress = f["episode_id"].orEmpty().takeIf { it.isNotBlank() }?.let { eid ->
            f["episode_number"]?.toIntOrNull()?.takeIf { it > 0 }?.let { WatchProgress(eid, it) }
        }
        return DramaDetailResponse(drama, progress)
    }

    /** 进入剧集时写入；progress=null 保留已缓存的进度 */
    fun putDrama(drama: Drama, progress: WatchProgress? = null) {
        if (drama.drama_id.isBlank() || drama.episode_count <= 0) return
        // The old progress is read before the overwrite; if the earlier entry has already expired,
        // the progress is lost.
        val kept = progress ?: drama(drama.drama_id)?.progress
        write("drama", drama.drama_id, mapOf(
            "drama_id" to drama.drama_id, "title" to drama.title,
            "cover_url" to drama.cover_url, "banner_url" to drama.banner_url,
            "summary" to drama.summary, "episode_count" to drama.episode_count.toString(),
            "episode_id" to kept?.episode_id.orEmpty(),
            "episode_number" to (kept?.episode_number ?: 0).toString(),
        ))
    }

    /** 仅命中字段完整的集并校验 id 相符 */
    fun episode(id: String): Episode? = read("episode", id)?.let(::episodeFrom)?.takeIf { it.episode_id == id }

    /** 缓存单集元数据；id 为空或集号无效时不写 */
    fun putEpisode(episode: Episode) {
        if (episode.episode_id.isBlank() || episode.episode_number <= 0) return
        write("episode", episode.episode_id, episodeFields(episode))
    }

    /** 同一查询条件（剧集、页大小、游标）的一页；字段不完整的集被跳过，一集都没有则不命中 */
    fun episodes(seriesId: String, pageSize: Int, cursor: String): EpisodesResponse? {
        // The page size and cursor are part of the key, so the same series fetched with a page
        // size of 10 and of 20 gives two separate entries.
        val f = read("episodes", "$seriesId|$pageSize|$cursor") ?: return null
        val count = f["count"]?.toIntOrNull() ?: 0
        // Item i is rebuilt from the keys starting with "i." with that prefix removed, e.g.
        // "0.title" becomes "title"; "10.title" does not match the prefix "1.".
        val items = (0 until count).mapNotNull { i ->
            val prefix = "$i."
            episodeFrom(f.filterKeys { it.startsWith(prefix) }.mapKeys { it.key.substringAfter('.') })
        }
        if (items.isEmpty()) return null
        // The total count is not stored, so -1 is returned in its place.
        return EpisodesResponse(
            items = items,
            page = PageInfo(
                page_no = f["page_no"]?.toIntOrNull() ?: 1,
                page_size = pageSize, has_more = f["has_more"] == "1",
                next_cursor = f["next_cursor"].orEmpty(), total_count = -1,
            ),
        )
    }

    /** 写入整页（各集字段以 "序号." 为前缀），并逐集写入单集缓存 */
    fun putEpisodePage(seriesId: String, pageSize: Int, cursor: String, response: EpisodesResponse) {
        if (seriesId.isBlank() || response.items.isEmpty()) return
        val page = response.page
        val f = linkedMapOf(
            "count" to response.items.size.toString(),
            "has_more" to if (page?.has_more == true) "1" else "0",
            "next_cursor" to page?.next_cursor.orEmpty(),
            "page_no" to (page?.page_no ?: 1).toString(),
        )
        // putEpisode skips invalid episodes, but their fields still go into the page, and
        // episodes() then drops them on read.
        response.items.forEachIndexed { i, episode ->
            putEpisode(episode)
            episodeFields(episode).forEach { (k, v) -> f["$i.$k"] = v }
        }
        write("episodes", "$seriesId|$pageSize|$cursor", f)
    }

    // Removes entries for every user, not only the current one.
    fun clear() {
        memory.clear()
        dir?.deleteRecursively()
        dir?.mkdirs()
    }

    private fun episodeFrom(f: Map<String, String>): Episode? {
        val episode = Episode(
            episode_id = f["episode_id"].orEmpty(), drama_id = f["drama_id"].orEmpty(),
            episode_number = f["episode_number"]?.toIntOrNull() ?: 0,
            title = f["title"].orEmpty(),
            duration_ms = f["duration_ms"]?.toLongOrNull() ?: 0,
        )
        return episode.takeIf { it.episode_id.isNotBlank() && it.episode_number > 0 }
    }

    private fun episodeFields(e: Episode): Map<String, String> = mapOf(
        "episode_id" to e.episode_id, "drama_id" to e.drama_id,
        "episode_number" to e.episode_number.toString(), "title" to e.title,
        "duration_ms" to e.duration_ms.toString(),
    )

    private fun read(kind: String, id: String): Map<String, String>? {
        if (id.isBlank()) return null
        val key = memKey(kind, id)
        val now = System.currentTimeMillis()
        // A stale memory entry is removed and the lookup falls through to the file, which is most
        // likely stale too.
        memory[key]?.let { (at, f) ->
            if (now - at < TtlMs) return f
            memory.remove(key)
        }
        val file = file(kind, id) ?: return null
        // A missing file also makes readText throw, so it ends here as a miss, and the delete does
        // nothing.
        val f = runCatching { parse(file.readText()) }.getOrElse {
            runCatching { file.delete() }
            return null
        }
        val at = f["at"]?.toLongOrNull() ?: 0
        if (at <= 0 || now - at >= TtlMs) {
            runCatching { file.delete() }
            return null
        }
        // Keeps the file's original write time, so the TTL runs from the write and not from this
        // read.
        memory[key] = at to f
        return f
    }

    private fun write(kind: String, id: String, payload: Map<String, String>) {
        if (id.isBlank()) return
        val now = System.currentTimeMillis()
        val f = payload + ("at" to now.toString())
        memory[memKey(kind, id)] = now to f
        val file = file(kind, id) ?: return
        // A failed disk write is ignored; the memory entry still serves hits until the TTL runs
        // out.
        runCatching { file.writeText(encode(f)) }
    }

    private fun file(kind: String, id: String): File? {
        val d = dir ?: return null
        // Recreates the directory in case clear() or something outside this class removed it.
        d.mkdirs()
        // Hashing gives a 64-character hex name whatever characters the user, kind or id contain.
        return File(d, fingerprint("${owner()}|$kind|$id"))
    }

    private fun fingerprint(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }

    // Both key and value are encoded, so "=" and newlines are escaped and each entry stays on one
    // line that parse can split at its first "=".
    private fun encode(f: Map<String, String>): String =
        f.entries.joinToString("\n") { (k, v) -> enc(k) + "=" + enc(v) }

    private fun parse(text: String): Map<String, String> =
        text.lineSequence().mapNotNull { line ->
            val i = line.indexOf('=')
            // Lines with no "=" or an empty key are skipped.
            if (i <= 0) null else dec(line.substring(0, i)) to dec(line.substring(i + 1))
        }.toMap()

    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")
    private fun dec(s: String): String = URLDecoder.decode(s, "UTF-8")

    companion object {
        /** 缓存有效期：1 天 */
        const val TtlMs = 24L * 60 * 60 * 1_000
    }
}
