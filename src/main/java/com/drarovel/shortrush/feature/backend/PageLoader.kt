/*
 * Loads a backend list page by page into Compose state and tracks items, loading and refreshing
 * flags, errors, one-shot notices, whether more pages remain, and the total count. close, refresh
 * and fetch share a generation counter, so a job that has been superseded cannot write its
 * results. refresh resets the cursor and replaces the list, while more appends, and only when no
 * load is running. rememberApiPage creates one loader per key, closes it on dispose, requests the
 * first page, and shows notices.
 */
package com.drarovel.shortrush.feature.backend

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.main.Drama
import com.drarovel.shortrush.i18n.AppText
import com.drarovel.shortrush.ui.design.showKeepAliveLoadError

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class PageLoader<T>(
    private val scope: CoroutineScope,
    private val id: (T) -> String,
    pageSize: Int = ListPageSize,
    firstPageSize: Int = pageSize,
    private val load: suspend (PageRequest) -> ApiPage<T>
) {
    var items by mutableStateOf<List<T>>(emptyList())
        private set
    var loading by mutableStateOf(false)
        private set
    var refreshing by mutableStateOf(false)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var notice by mutableStateOf<String?>(null)
        private set
    var hasMore by mutableStateOf(true)
        private set
    /**
     * -1 means the total is unknown; fetch sets it from the gateway or from the last page.
     */
    var total by mutableLongStateOf(-1L)
        private set

    /**
     * Non-positive sizes fall back, so pageSize 0 becomes ListPageSize and firstPageSize 0 becomes
     * the regular size.
     */
    private val size = pageSize.takeIf { it > 0 } ?: ListPageSize
    private val first = firstPageSize.takeIf { it > 0 } ?: size
    /**
     * Request for the next fetch; the blank cursor marks a start from page 1.
     */
    private var next = PageRequest(1, first, "")
    private var job: Job? = null
    private var generation = 0

    fun consumeNotice() {
        notice = null
    }

    fun close() {
        // Bumping generation makes the running job skip its result and its finally block, even if
        // cancellation arrives late.
        generation += 1
        job?.cancel()
        loading = false
        refreshing = false
    }

    fun refresh() {
        generation += 1
        job?.cancel()
        error = null
        total = -1
        hasMore = true
        next = PageRequest(1, first, "")
        fetch(true)
    }

    fun more() {
        if (!loading && !refreshing && hasMore) fetch(false)
    }

    fun drop(ids: Collection<String>) {
        // Blank ids are ignored, so a blank-only input changes nothing.
        val removed = ids.filter { it.isNotBlank() }.toSet()
        if (removed.isEmpty()) return
        val current = items
        val value = current.filterNot { id(it) in removed }
        val count = current.size - value.size
        if (count == 0) return
        items = value
        // With 5 items shown and 2 ids matched, count is 2 and a total of 10 becomes 8; the total
        // never drops below 0.
        if (total >= 0) total = (total - count).coerceAtLeast(0)
        // If every shown item was removed but pages remain, the next page loads so the list does
        // not sit empty.
        if (value.isEmpty() && hasMore) more()
    }

    // A larger first page covers several regular pages, so the following page number skips past them.
    private fun nextPage(pageNo: Int, requestedSize: Int) =
        if (pageNo == 1 && requestedSize == first && first != size) first / size + 1 else pageNo + 1

    private fun fetch(replace: Boolean) {
        // Captured so that writes happen only while no refresh or close has followed this fetch.
        val snapshot = generation
        loading = true
        error = null
        if (replace) refreshing = true
        job = scope.launch {
            try {
                var request = next
                val page = try {
                    load(request)
                } catch (error: ApiFailure) {
                    // An expired page restarts from page 1 with the list cleared; any other
                    // failure reaches the generic handler below.
                    if (error.status != ApiStatus.API_STATUS_PAGE_EXPIRED) throw error
                    items = emptyList()
                    PageRequest(1, first, "").also {
                        request = it
                        next = it
                    }.let { load(it) }
                }
                ensureActive()
                if (snapshot != generation) return@launch
                val info = requireNotNull(page.page) { "Missing pagination" }
                // Each failed check throws, and the generic catch turns it into an error, so a bad
                // page never changes items.
                require(
                    info.page_no == request.page_no &&
                        info.page_size == request.page_size
                ) { "分页信息与请求不一致" }
                require(
                    !(info.has_more &&
                        (info.next_cursor.isBlank() || info.next_cursor == request.cursor))
                ) { "分页游标无效" }
                require(page.items.size <= request.page_size && page.items.all { id(it).isNotBlank() }) {
                    "分页数据不完整"
                }
                // distinctBy keeps the first copy of an id, so items already shown win over
                // repeats in a later page.
                items = (if (replace) page.items else items + page.items)
                    .distinctBy(id)
                // Without a count from the gateway, the last page tells it: everything is in.
                total = if (info.total_count < 0 && !info.has_more) items.size.toLong() else info.total_count
                hasMore = info.has_more
                // Later pages use the regular size; with first 40 and size 20, page 1 leads to
                // page 3.
                next = PageRequest(
                    nextPage(info.page_no, request.page_size),
                    size,
                    info.next_cursor
                )
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the coroutine ends instead of reporting an error.
                throw error
            } catch (error: Exception) {
                if (snapshot == generation) {
                    // When items are already shown they stay, and a one-shot notice is raised as
                    // well as the error.
                    if (items.isNotEmpty()) {
                        notice = "Couldn't load. Check your network and try again."
                        this@PageLoader.error = "Couldn't load. Check your network and try again."
                    } else {
                        this@PageLoader.error = error.userMessage()
                    }
                }
            } finally {
                // A newer fetch now owns these flags, so a stale job leaves them alone.
                if (snapshot == generation) {
                    loading = false
                    refreshing = false
                }
            }
        }
    }
}

@Composable
internal fun ObservePageNotice(page: PageLoader<*>) {
    val context = LocalContext.current
    val notice = page.notice
    // Keyed on the notice, so each new message shows once and is then cleared.
    LaunchedEffect(page, notice) {
        if (notice == null) return@LaunchedEffect
        showKeepAliveLoadError(context)
        page.consumeNotice()
    }
}

@Composable
internal fun <T> rememberApiPage(
    key: Any?,
    itemKey: (T) -> String,
    pageSize: Int = ListPageSize,
    firstPageSize: Int = if (pageSize == ListPageSize) FirstPageSize else pageSize,
    load: suspend (PageRequest) -> ApiPage<T>
): PageLoader<T> {
    val scope = rememberCoroutineScope()
    // The load lambda is not a key, so the loader keeps the first lambda until key or sizes
    // change.
    val page = remember(key, pageSize, firstPageSize) {
        PageLoader(scope, itemKey, pageSize, firstPageSize, load)
    }
    DisposableEffect(page) {
        onDispose { page.close() }
    }
    // Starts the first page once per loader.
    LaunchedEffect(page) { page.more() }
    ObservePageNotice(page)
    return page
}

// Maps a backend drama to the UI model; a blank drama id is rejected.
internal fun com.drarovel.shortrush.feature.backend.model.Drama.toUi(): Drama {
    require(drama_id.isNotBlank()) { "剧目标识为空" }
    // Fields the backend does not send get fixed zero or empty values, and the episode count is at
    // least 1.
    return Drama(
        drama_id,
        title.ifBlank { AppText.unnamedDrama },
        0,
        "",
        "",
        episode_count.coerceAtLeast(1),
        0.0,
        cover_url,
        banner_url,
        summary
    )
}
