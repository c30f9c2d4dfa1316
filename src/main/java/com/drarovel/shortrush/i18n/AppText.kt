/*
 * Gathers the app's user-facing messages, each built by passing an English and a Chinese variant
 * to t. Fixed messages are property getters, so they are rebuilt on every read instead of once
 * when the object loads. Functions cover the messages that depend on an auth mode, a social
 * provider, a favorite notice, or a title and episode count. Texts for network, auth, OAuth and
 * configuration failures sit alongside success messages and demo copy.
 */
package com.drarovel.shortrush.i18n

import com.drarovel.shortrush.feature.auth.AuthMode
import com.drarovel.shortrush.feature.auth.SocialProvider
import com.drarovel.shortrush.ui.design.FavoriteNotice

object AppText {
    val requestFailed: String get() = t("Request failed", "请求失败")
    val retryLater: String get() = t("Request failed. Please try again later.", "服务请求失败，请稍后重试。")
    val wrongCredentials: String get() = t("Incorrect email or password.", "邮箱或密码不正确。")
    val sessionExpired: String get() = t("Session expired. Please sign in again.", "登录已失效，请重新登录。")
    val emailAlreadyRegistered: String get() = t("This email is already registered. Please sign in.", "该邮箱已注册，请直接登录。")
    val noPlaybackPermission: String get() = t("This account doesn't have access or playback permission.", "当前账号没有访问或播放权限。")
    val contentUnavailable: String get() = t("This title is unavailable.", "内容不存在或已下架。")
    val tooManyRequests: String get() = t("Too many requests. Please try again later.", "请求过于频繁，请稍后重试。")
    val incompleteData: String get() = t("Incomplete service data.", "服务数据不完整。")
    val connectionFailed: String get() = t("Couldn't connect. Check your network and try again.", "连接服务失败，请检查网络后重试。")
    val loadFailedRetry: String get() = t("Couldn't load. Check your network and try again.", "加载失败，请检查网络后重试")
    val unnamedDrama: String get() = t("Untitled series", "未命名短剧")
    val today: String get() = t("Today", "今天")
    val earlier: String get() = t("Earlier", "更早")

    /**
     * Only AuthMode.Register yields registerSuccess; any other mode gets signInSuccess, so adding
     * a mode that needs its own text requires a check here.
     */
    fun authSuccess(mode: AuthMode): String = if (mode == AuthMode.Register) registerSuccess else signInSuccess
    val oauthCancelled: String get() = t("Sign-in was cancelled or failed.", "登录已取消或失败。")
    val oauthInvalidCallback: String get() = t(
        "Sign-in expired or could not be verified. Please try again.",
        "登录已过期或无法验证，请重新发起登录。"
    )
    /**
     * The when is an expression over SocialProvider, so it must cover every provider; a new
     * provider won't compile until it gets a branch here.
     */
    fun socialUnconfigured(provider: SocialProvider): String = when (provider) {
        SocialProvider.Google -> t(
            "Google sign-in isn't set up yet. Ask the backend for an authorization URL.",
            "Google 登录尚未配置，先让后端提供授权地址。"
        )

        SocialProvider.Facebook -> t(
            "Facebook sign-in isn't set up yet. Ask the backend for an authorization URL.",
            "Facebook 登录尚未配置，先让后端提供授权地址。"
        )
    }
    val oauthInvalidResponse: String get() = t(
        "The sign-in service returned an invalid authorization URL.",
        "登录服务返回的授权地址不完整，请稍后重试。"
    )

    /**
     * A null provider reads "Social" in English and "第三方" in Chinese; otherwise the enum name is
     * used, and the Chinese text pads it with spaces, so Google gives " Google " inside the
     * sentence.
     */
    fun oauthBackendUnavailable(provider: SocialProvider?): String = t(
        "${provider?.name ?: "Social"} sign-in is not available on the server yet.",
        "服务端尚未开通${provider?.name?.let { " $it " } ?: "第三方"}登录，请稍后重试。"
    )
    val oauthBrowserFailed: String get() = t(
        "Couldn't open the browser. Please install or enable a browser.",
        "无法打开浏览器，请安装或启用浏览器后重试。"
    )
    val registerSuccess: String get() = t("Account created", "注册成功")
    val signInSuccess: String get() = t("Signed in", "登录成功")
    val defaultProfileName: String get() = t("Profile", "个人中心")
    val accountServiceUnavailable: String get() = t("Account service isn't connected", "暂未接入账号服务")
    val invalidCredentialsFormat: String get() = t("Email or password format is invalid", "邮箱或密码格式不正确")
    val cannotSaveSession: String get() = t("Couldn't save sign-in state", "无法保存登录状态")
    val grpcUrlMissing: String get() = t("gRPC gateway URL isn't configured.", "尚未配置 gRPC 网关地址。")
    val httpsRequired: String get() = t("Production requires HTTPS.", "正式环境要求 HTTPS。")
    val appCodeMissing: String get() = t("Backend app_code isn't configured.", "尚未配置后端 app_code。")
    val sessionChanged: String get() = t("Sign-in state changed. Please sign in again.", "登录状态已发生变化，请重新登录。")
    /**
     * Covers all three FavoriteNotice cases; Failed is the only one that reports an error.
     */
    fun favoriteNotice(notice: FavoriteNotice): String = when (notice) {
        FavoriteNotice.Added -> t("Added to Favorites", "收藏成功")
        FavoriteNotice.Removed -> t("Removed from Favorites", "已取消收藏")
        FavoriteNotice.Failed -> t("Couldn't update Favorites", "收藏失败")
    }
    /**
     * Title and episode count are inserted as given into both variants, so an empty title or 0
     * episodes appears literally in the text.
     */
    fun demoSynopsis(title: String, episodes: Int) = t(
        "\"$title\" follows a story that unfolds through misunderstandings, choices, and reunions. When an unexpected turn breaks an ordinary life, the lead must face long-hidden secrets and choose among family, love, and a personal dream. As the truth comes into view, every meeting changes the path ahead. The full story has $episodes episodes.",
        "《$title》讲述了一段在误解、选择与重逢中逐渐展开的故事。当原本平静的生活被一场意外打破，主角不得不面对隐藏已久的秘密，在亲情、爱情与自己的梦想之间作出决定。随着真相一点点浮出水面，每一次相遇都改变着故事的方向。完整故事共 $episodes 集。"
    )
    /**
     * The 60-second length is fixed wording and is not taken from any argument.
     */
    fun discoverCaption(title: String, episodes: Int) = t(
        "A 60-second highlight from \"$title\". The full story has $episodes episodes.",
        "《$title》的 60 秒精彩片段，完整故事共 $episodes 集。"
    )
}
