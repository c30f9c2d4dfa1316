// The Wire service interface that GrpcDramaAppAuthCoreGatewayClient implements: one method per RPC of its gateway.
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import common.Empty
import identity.AccountDeletionAccepted
import identity.DeleteAccountRequest
import identity.ExchangeOAuthCodeRequest
import identity.LoginRequest
import identity.LogoutRequest
import identity.RegisterRequest
import identity.StartOAuthRequest
import identity.StartOAuthResponse
import identity.TokenResponse

/**
 * Register, Login and ExchangeOAuthCode all answer with the same TokenResponse, so one handler for
 * tokens can serve each way of signing in.
 */
public interface DramaAppAuthCoreGatewayClient : Service {
  public fun Register(): GrpcCall<RegisterRequest, TokenResponse>

  public fun Login(): GrpcCall<LoginRequest, TokenResponse>

  /**
   * Logout answers with common.Empty, but DeleteAccount answers with its own
   * AccountDeletionAccepted message.
   */
  public fun Logout(): GrpcCall<LogoutRequest, Empty>

  public fun DeleteAccount(): GrpcCall<DeleteAccountRequest, AccountDeletionAccepted>

  /**
   * StartOAuth yields a StartOAuthResponse, while ExchangeOAuthCode ends in a TokenResponse, like
   * Login.
   */
  public fun StartOAuth(): GrpcCall<StartOAuthRequest, StartOAuthResponse>

  public fun ExchangeOAuthCode(): GrpcCall<ExchangeOAuthCodeRequest, TokenResponse>
}
