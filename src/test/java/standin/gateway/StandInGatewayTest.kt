package standin.gateway

import cgzy.drama.app.v1.GrpcDramaAppAuthCoreGatewayClient
import cgzy.drama.app.v1.GrpcDramaAppGatewayClient
import com.drarovel.shortrush.framework.config.GrpcEndpoint
import com.drarovel.shortrush.framework.network.AndroidGrpcClientFactory
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcException
import drama.AddFavoriteRequest
import drama.ListFavoritesRequest
import identity.LoginRequest
import identity.RegisterRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stand-in gateway answers the app's own Wire clients over h2c: register, login, favorite. */
class StandInGatewayTest {
    @Test
    fun registerLoginAndFavoriteRoundTrip() = StandInGateway.start().use { gateway ->
        val client = AndroidGrpcClientFactory().create(GrpcEndpoint("127.0.0.1", gateway.port, false))
        val auth = GrpcDramaAppAuthCoreGatewayClient(client)
        val drama = GrpcDramaAppGatewayClient(client)
        runBlocking {
            val email = "round.trip@example.com"
            val registered = auth.Register().execute(RegisterRequest(app_code = "shortrush", email = email, password = "secret123", nickname = "Round"))
            assertTrue(registered.user!!.id.isNotBlank() && registered.expires_in > 60)
            val duplicate = runCatching { auth.Register().execute(RegisterRequest(app_code = "shortrush", email = email, password = "other1234")) }
            assertEquals(6, (duplicate.exceptionOrNull() as GrpcException).grpcStatus.code)
            val token = auth.Login().execute(LoginRequest(app_code = "shortrush", account = email, password = "secret123")).access_token

            fun <Q : Any, R : Any> GrpcCall<Q, R>.signed() = apply { requestMetadata = mapOf("authorization" to "Bearer $token") }
            assertTrue(drama.AddFavorite().signed().execute(AddFavoriteRequest(series_id = "s05", idempotency_key = "k1")).ok)
            val favorites = drama.ListFavorites().signed().execute(ListFavoritesRequest(page_size = 10))
            assertEquals(listOf("s05"), favorites.items.map { it.series_id })
            assertEquals("", favorites.next_page_token)
            val guest = runCatching { drama.ListFavorites().execute(ListFavoritesRequest(page_size = 10)) }
            assertEquals(16, (guest.exceptionOrNull() as GrpcException).grpcStatus.code)
        }
    }
}
