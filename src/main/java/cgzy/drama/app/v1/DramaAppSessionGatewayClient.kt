// The Wire service interface that GrpcDramaAppSessionGatewayClient implements: one method per RPC of its gateway.
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import identity.RefreshTokenRequest
import identity.TokenResponse

public interface DramaAppSessionGatewayClient : Service {
  public fun RefreshToken(): GrpcCall<RefreshTokenRequest, TokenResponse>
}
