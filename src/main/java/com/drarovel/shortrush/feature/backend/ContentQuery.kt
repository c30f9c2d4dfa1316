package com.drarovel.shortrush.feature.backend

import com.drarovel.shortrush.feature.backend.model.RankingCategory
import com.drarovel.shortrush.feature.backend.model.RecommendedSection
import com.drarovel.shortrush.feature.backend.model.RisingPeriod
import com.drarovel.shortrush.feature.backend.model.TrendingSection
import java.io.Serializable

/** 内容查询参数 */
data class ContentQuery(
    val recommended: RecommendedSection? = null,
    val trending: TrendingSection? = null,
    val period: RisingPeriod = RisingPeriod.RISING_PERIOD_UNSPECIFIED,
    val ranking: RankingCategory? = null,
) : Serializable
