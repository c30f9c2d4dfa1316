/*
 * Builds one process-wide gateway from build settings: it checks the gRPC base URL, opens a client
 * and wraps the auth, session and profile stubs around it. Login, registration, OAuth and token
 * refresh go through an anonymous ApiCalls, and their tokens are stored in `session`.
 * Authenticated calls get their token from `accessToken`, which refreshes near expiry under a
 * mutex. `backend` is created lazily on first access. `logout` always clears the session and the
 * clicked-video cache, whether or not the server call succeeds.
 */
package com.drarovel.shortrush.feature.backend

import android.content.Context

import cgzy.drama.app.v1.GrpcDramaAppAuthCoreGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppProfileGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppSessionGatewayClient

import com.drarovel.shortrush.BuildConfig
import com.drarovel.shortrush.ShortRushApp
import com.drarovel.shortrush.feature.auth.SocialProvider
import com.drarovel.shortrush.feature.backend.model.ApiStatus
import com.drarovel.shortrush.framework.config.GrpcEndpoint
import com.drarovel.shortrush.framework.network.AndroidGrpcClientFactory
import com.drarovel.shortrush.i18n.AppText
import com.squareup.wire.GrpcException

import identity.ExchangeOAuthCodeRequest
import identity.GetProfileRequest
import identity.LoginRequest
import identity.LogoutRequest
import identity.OAuthProvider
import identity.RefreshTokenRequest
import identity.RegisterRequest
import identity.StartOAuthRequest
import identity.UpdateProfileRequest

import java.io.File
import java.net.URI
import java.util.UUID

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

/**
 * Instances come only from `get` in the companion.
 */
class GatewayRuntime private constructor(context: Context) {
    val session = SecureSession(context)
    private val refreshMutex = Mutex()
    /**
     * The URL is checked on first use, so a bad setting fails where the client is first touched
     * rather than at construction.
     */
    val client by lazy {
        val url = BuildConfig.GRPC_BASE_URL
        require(url.isNotBlank()) { AppText.grpcUrlMissing }
        val uri = URI(url)
        // Plain http is accepted only in debug builds.
        require(uri.scheme == "https" || (BuildConfig.DEBUG && uri.scheme == "http")) { AppText.httpsRequired }
        // 只接受纯 host[:port] 形式的地址
        require(
            !uri.host.isNullOrBlank() && uri.userInfo == null && uri.query == null &&
                uri.fragment == null && uri.path in listOf("", "/")
        )
        // `URI.port` is -1 when absent, so an https URL without a port connects to 443 and an http
        // one to 80.
        AndroidGrpcClientFactory().create(
            GrpcEndpoint(
                uri.host,
                if (uri.port > 0) uri.port else if (uri.scheme == "https") 443 else 80,
                uri.scheme == "https"
            )
        )
    }
    val auth by lazy { GrpcDramaAppAuthCoreGatewayClient(client) }
    private val refresh by lazy { GrpcDramaAppSessionGatewayClient(client) }
    val profile by lazy { GrpcDramaAppProfileGatewayClient(client) }
    /**
     * Throws ClassCastException unless the application object is a ShortRushApp.
     */
    private val accessGuard = (context.applicationContext as ShortRushApp).accessGuard.guard
    /**
     * Sends an empty token and has no unauthorized handler.
     */
    private val anonymous = ApiCalls(accessGuard = accessGuard, token = { "" })
    /**
     * Each call fetches its token through `accessToken`, which may refresh first; an unauthorized
     * result wipes the stored session.
     */
    val calls = ApiCalls(
        onUnauthorized = { session.clear() },
        accessGuard = accessGuard,
        token = { accessToken() }
    )
    private val preferences = context.getSharedPreferences("gateway_device", Context.MODE_PRIVATE)
    /**
     * Generated once and persisted, so the id stays the same across launches.
     */
    private val deviceId = preferences.getString("id", null) ?: UUID.randomUUID().toString().also {
        preferences.edit().putString("id", it).apply()
    }
    private val clickedCacheDir = File(context.cacheDir, "clicked-videos")

    /**
     * Parses a flat JSON object into key→string pairs; malformed JSON throws JSONException the
     * first time `backend` is read.
     */
    private fun mapping(value: String): Map<String, String> {
        val json = JSONObject(value)
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    /**
     * Kept as a Lazy so that `logout` can check `isInitialized` without forcing creation.
     */
    private val backendLazy = lazy {
        Backend(
            client,
            calls,
            { session.tokens != null },
            GatewayConfig(
                "shortrush",
                region = BuildConfig.API_REGION,
                deviceId = deviceId,
                userId = { session.tokens?.user?.id.orEmpty() },
                // 场景映射：gRPC surface → scene key
                homeBlocks = mapping(BuildConfig.HOME_BLOCK_KEYS),
                boards = mapping(BuildConfig.BOARD_CODES)
            ),
            cacheDir = clickedCacheDir,
            guestCalls = anonymous
        )
    }

    val backend: Backend
        get() = backendLazy.value

    /**
     * The account is trimmed but the password is sent as entered.
     */
    suspend fun login(account: String, password: String) {
        require("shortrush".isNotBlank()) { AppText.appCodeMissing }
        session.save(
            anonymous.run(
                auth.Login(),
                LoginRequest(
                    app_code = "shortrush",
                    account = account.trim(),
                    password = password
                )
            )
        )
    }

    suspend fun register(email: String, password: String, nickname: String) {
        session.save(
            anonymous.run(
                auth.Register(),
                RegisterRequest(
                    app_code = "shortrush",
                    email = email.trim(),
                    password = password,
                    nickname = nickname
                )
            )
        )
    }

    /**
     * Returns the provider's authorize URL; the challenge must be derived with S256 to match the
     * declared method.
     */
    suspend fun startOAuth(provider: SocialProvider, redirectUri: String, challenge: String): String =
        anonymous.run(
            auth.StartOAuth(),
            StartOAuthRequest(
                app_code = "shortrush",
                provider = provider.wireProvider(),
                redirect_uri = redirectUri,
                code_challenge = challenge,
                code_challenge_method = "S256"
            )
        ).authorize_url

    suspend fun exchangeOAuth(
        provider: SocialProvider,
        code: String,
        redirectUri: String,
        verifier: String
    ) {
        session.save(
            anonymous.run(
                auth.ExchangeOAuthCode(),
                ExchangeOAuthCodeRequest(
                    app_code = "shortrush",
                    provider = provider.wireProvider(),
                    authorization_code = code,
                    redirect_uri = redirectUri,
                    code_verifier = verifier
                )
            )
        )
    }

    /**
     * The mutex ensures concurrent callers trigger at most one refresh. With no session it returns
     * "". With more than 60 s left it returns the stored token, so a token expiring in 90 s is
     * reused and one expiring in 30 s is refreshed.
     */
    suspend fun accessToken(): String = refreshMutex.withLock {
        val current = session.tokens ?: return ""
        if (session.expiresAt - System.currentTimeMillis() > 60_000) return current.access_token
        try {
            val refreshed = anonymous.run(
                refresh.RefreshToken(),
                RefreshTokenRequest("shortrush", current.refresh_token)
            )
            // Throws IllegalStateException when `replaceIfCurrent` reports false.
            check(session.replaceIfCurrent(current, refreshed)) { AppText.sessionChanged }
        } catch (error: GrpcException) {
            // 16 = UNAUTHENTICATED
            if (error.grpcStatus.code != 16 || session.tokens !== current) throw error
            session.clear()
            return ""
        } catch (error: ApiFailure) {
            if (error.status != ApiStatus.API_STATUS_UNAUTHENTICATED || session.tokens !== current) throw error
            session.clear()
            return ""
        }
        // Reads the token back from the session after the replacement.
        return session.tokens?.access_token ?: ""
    }

    suspend fun logout() {
        // Without a session there is nothing to log out and no local cleanup happens.
        val current = session.tokens ?: return
        try {
            // 使用本地保存的 token 完成服务端登出
            val logoutCalls = ApiCalls(token = { current.access_token })
            logoutCalls.run(auth.Logout(), LogoutRequest("shortrush", current.refresh_token))
        } finally {
            session.clear()
            // Backend 尚未创建时直接删除点击缓存目录
            if (backendLazy.isInitialized()) backend.playback.clearClickedCache()
            else clickedCacheDir.deleteRecursively()
        }
    }

    /**
     * Throws IllegalArgumentException when no user is stored.
     */
    suspend fun getProfile() = calls.run(
        profile.GetProfile(),
        GetProfileRequest("shortrush", requireNotNull(session.tokens?.user).id)
    )

    suspend fun updateProfile(nickname: String, avatar: String) = calls.run(
        profile.UpdateProfile(),
        UpdateProfileRequest(
            "shortrush",
            requireNotNull(session.tokens?.user).id,
            nickname,
            avatar
        )
    )

    companion object {
        @Volatile private var current: GatewayRuntime? = null

        // Double-checked locking on a volatile field creates the instance once, and it always
        // holds the application context.
        fun get(context: Context): GatewayRuntime = current ?: synchronized(this) {
            current ?: GatewayRuntime(context.applicationContext).also { current = it }
        }
    }
}

/**
 * An exhaustive `when`, so adding a provider fails to compile until it is mapped here.
 */
internal fun SocialProvider.wireProvider(): OAuthProvider = when (this) {
    SocialProvider.Google -> OAuthProvider.OAUTH_PROVIDER_GOOGLE
    SocialProvider.Facebook -> OAuthProvider.OAUTH_PROVIDER_FACEBOOK
}
