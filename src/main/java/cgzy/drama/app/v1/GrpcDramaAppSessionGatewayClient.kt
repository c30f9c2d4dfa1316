/*
 * Wraps the single DramaAppSessionGateway call in a Wire GrpcCall built over a shared GrpcClient.
 */
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import identity.RefreshTokenRequest
import identity.TokenResponse

public class GrpcDramaAppSessionGatewayClient(
  private val client: GrpcClient
) : DramaAppSessionGatewayClient {
  /**
   * RefreshToken decodes the same TokenResponse as Register, Login and ExchangeOAuthCode in the
   * auth gateway client.
   */
  public override fun RefreshToken(): GrpcCall<RefreshTokenRequest, TokenResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppSessionGateway/RefreshToken",
    requestAdapter = RefreshTokenRequest.ADAPTER,
    responseAdapter = TokenResponse.ADAPTER,
  ))
}
