/*
 * Serves home-feed sections, rank boards and swipe-discovery pages by calling the gateway through
 * browse and mapping the replies to list responses. The home feed is fetched once and cached in
 * home. Each section then picks its block from that cached feed and pages through it locally. Rank
 * boards are cached per key in boards and sliced into pages. invalidateHome drops both caches.
 */
package com.drarovel.shortrush.feature.backend

import cgzy.drama.app.v1.DramaAppGatewayClient

import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.feature.backend.model.DiscoverItem
import com.drarovel.shortrush.feature.backend.model.DiscoverResponse
import com.drarovel.shortrush.feature.backend.model.DramaListResponse
import com.drarovel.shortrush.feature.backend.model.PageInfo
import com.drarovel.shortrush.feature.backend.model.PageRequest
import com.drarovel.shortrush.feature.backend.model.RankingCategory
import com.drarovel.shortrush.feature.backend.model.RecommendedSection
import com.drarovel.shortrush.feature.backend.model.RisingPeriod
import com.drarovel.shortrush.feature.backend.model.TrendingSection
import com.squareup.wire.GrpcCall

import discovery.GetHomeFeedRequest
import discovery.GetHomeFeedResponse
import discovery.GetSwipeCandidatesRequest
import discovery.ListRankBoardRequest
import discovery.RankBoardItem

import drama.GetSeriesRequest
import drama.ResolveFeedEpisodesRequest

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 首页栏目读 `GetHomeFeed` 后在客户端分页；榜单整榜缓存后由前端用 `local:` cursor 继续切片。
 */
class ContentApi(
    private val service: DramaAppGatewayClient,
    private val calls: ApiCalls,
    private val config: GatewayConfig,
    private val guest: ApiCalls = calls,
) {
    /**
     * Cached home feed. Null until the first homeFeed call succeeds, or after invalidateHome.
     */
    private var home: GetHomeFeedResponse? = null
    /**
     * Bumped by invalidateHome so that a fetch already in flight does not store a stale feed.
     */
    private var homeEpoch = 0
    private val homeMutex = Mutex()
    private val boardMutex = Mutex()
    private val boards = mutableMapOf<String, List<RankBoardItem>>()

    // 浏览类接口经 publicRpc 发起，并带上 guest 调用。
    private suspend fun <Q : Any, R : Any> browse(call: () -> GrpcCall<Q, R>, request: Q): R =
        publicRpc(calls, guest, call, request)

    private suspend fun homeFeed(): GetHomeFeedResponse = homeMutex.withLock {
        home?.let { return@withLock it }
        val epoch = homeEpoch
        val request = GetHomeFeedRequest(FeedFetchSize, config.requestLocale, config.region)
        // The epoch is read before the network call. If invalidateHome ran during the call, the
        // result is still returned but is not cached.
        browse({ service.GetHomeFeed() }, request).also { if (epoch == homeEpoch) home = it }
    }

    fun invalidateHome() { homeEpoch++; home = null; boards.clear() }

    /**
     * A block_key configured in homeBlocks takes priority. Without one, the block is matched by a
     * case-insensitive title from the fixed table. An unknown key with no mapping throws.
     */
    private suspend fun block(key: String, page: PageRequest): DramaListResponse {
        val code = config.homeBlocks[key]
        val title = mapOf(
            "recommended.0" to "宝藏短剧", "recommended.1" to "banner", "recommended.2" to "新剧精选",
            "trending.0" to "必看好剧", "trending.1" to "热门推荐", "trending.3" to "正在热播", "trending.4" to "口碑佳作",
        )[key]
        val block = homeFeed().blocks.firstOrNull {
            if (code != null) it.block_key == code else it.title.equals(title, true)
        } ?: throw IllegalArgumentException("未找到首页栏目，请配置 block_key 映射：$key")
        return block.items.map { it.card() }.slicePage(page)
    }

    suspend fun recommended(section: RecommendedSection, page: PageRequest): DramaListResponse {
        if (section == RecommendedSection.RECOMMENDED_SECTION_BANNER) {
            // The banner ignores the caller's paging and always reads page 1 with BannerPageSize
            // items.
            val result = block("recommended.${section.value}", page.copy(1, BannerPageSize))
            // has_more is false and the total is capped at BannerPageSize. For example, 12 banner
            // items with a BannerPageSize of 5 report a total of 5.
            return DramaListResponse(result.items.take(BannerPageSize), PageInfo(1, BannerPageSize, false, "", result.items.size.toLong().coerceAtMost(BannerPageSize.toLong())))
        }
        return block("recommended.${section.value}", page)
    }

    suspend fun trending(section: TrendingSection, period: RisingPeriod, page: PageRequest): DramaListResponse {
        if (section == TrendingSection.TRENDING_SECTION_RISING) return board("rising.${period.value}", page)
        return block("trending.${section.value}", page)
    }
    suspend fun rankings(category: RankingCategory, page: PageRequest) = board("ranking.${category.value}", page)

    /**
     * An unmapped key fails with API_STATUS_INVALID_ARGUMENT before the lock is taken. Each fetch
     * asks for 50 items and replaces the cached list for that key.
     */
    private suspend fun boardItems(key: String, refresh: Boolean): List<RankBoardItem> {
        val code = config.boards[key] ?: throw ApiFailure(ApiStatus.API_STATUS_INVALID_ARGUMENT, "请配置榜单代码：$key")
        return boardMutex.withLock {
            // When refresh is true the cache is skipped, so the board is refetched.
            if (!refresh) boards[key]?.let { return@withLock it }
            // The require check rejects a reply for a different board before it is cached.
            browse({ service.ListRankBoard() }, ListRankBoardRequest(code, config.region, 50))
                .also { require(it.board_code == code); boards[key] = it.items }.items
        }
    }

    private suspend fun board(key: String, page: PageRequest): DramaListResponse {
        // 整榜缓存后本地切片，用 local: cursor 承接连续翻页。
        val size = page.page_size.takeIf { it > 0 } ?: ListPageSize
        // Page 1, or any page_no below 1, refetches the whole board. Later pages reuse the cached
        // list.
        val ranked = boardItems(key, page.page_no <= 1)
        // With page_no 2 and size 20, start is 20. If the board has 55 items, more is true because
        // 40 < 55, and the cursor becomes "local:3". On page 3, start is 40, the window holds 15
        // items, and 55 < 55 is false.
        val start = (page.page_no.coerceAtLeast(1) - 1) * size
        val window = ranked.drop(start).take(size)
        // Each ranked item costs one GetSeries call. The board's rank overrides the card's rank.
        val items = window.map { item ->
            requireNotNull(browse({ service.GetSeries() }, GetSeriesRequest(item.series_id, config.requestLocale)).summary).card().copy(rank = item.rank)
        }
        val more = window.size + start < ranked.size
        return DramaListResponse(items, PageInfo(page.page_no, size, more, if (more) "local:${page.page_no + 1}" else "", ranked.size.toLong()))
    }

    suspend fun discover(page: PageRequest): DiscoverResponse {
        // The cursor holds comma-separated series ids that were already shown. These are sent as
        // exclusions.
        val excluded = if (page.cursor.isBlank()) emptyList() else page.cursor.split(',')
        val size = page.page_size.takeIf { it > 0 } ?: ListPageSize
        val result = browse(
            { service.GetSwipeCandidates() },
            GetSwipeCandidatesRequest(size, config.region, excluded),
        )
        // Excluded and duplicate series ids are dropped even if the server returns them.
        val candidates = result.items.filter { it.series_id !in excluded }.distinctBy { it.series_id }
        val episodes = if (candidates.isEmpty()) emptyList() else browse(
            { service.ResolveFeedEpisodes() },
            ResolveFeedEpisodesRequest(candidates.map { it.series_id }, config.userId()),
        ).items
        val byId = episodes.filter { it.series_id.isNotBlank() }.associateBy { it.series_id }
        val items = candidates.mapIndexedNotNull { index, hit ->
            val episode = byId[hit.series_id] ?: episodes.getOrNull(index)?.takeIf { it.series_id.isBlank() }
            // Candidates without a usable episode id or a positive episode number are skipped.
            if (episode == null || episode.episode_id.isBlank() || episode.episode_no <= 0) return@mapIndexedNotNull null
            val drama = requireNotNull(browse({ service.GetSeries() }, GetSeriesRequest(hit.series_id, config.requestLocale)).summary).card()
            DiscoverItem(hit.series_id, drama, episode.episode_id, hit.synopsis_excerpt, episode.episode_no)
        }
        // A page shorter than the requested size ends the feed.
        val more = candidates.isNotEmpty() && result.items.size >= size
        // The next cursor adds this page's ids to the earlier exclusions. For example, "a,b" plus
        // candidates c and d gives "a,b,c,d".
        val next = if (more) {
            (excluded + candidates.map { it.series_id }).distinct().joinToString(",")
        } else ""
        return DiscoverResponse(items, page.pageInfo(next))
    }
}
