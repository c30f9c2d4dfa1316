/*
 * Builds client calls for the DramaAppAuthCoreGateway service over a shared Wire GrpcClient. Each
 * method pairs a fixed "/package.Service/Method" path with the protobuf adapters that encode its
 * request and decode its reply, and returns a fresh GrpcCall for the caller to execute. Register,
 * Login and ExchangeOAuthCode all decode TokenResponse, so the same type holds each of their
 * replies.
 */
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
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

public class GrpcDramaAppAuthCoreGatewayClient(
  private val client: GrpcClient
) : DramaAppAuthCoreGatewayClient {
  public override fun Register(): GrpcCall<RegisterRequest, TokenResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAuthCoreGateway/Register",
    requestAdapter = RegisterRequest.ADAPTER,
    responseAdapter = TokenResponse.ADAPTER,
  ))

  public override fun Login(): GrpcCall<LoginRequest, TokenResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAuthCoreGateway/Login",
    requestAdapter = LoginRequest.ADAPTER,
    responseAdapter = TokenResponse.ADAPTER,
  ))

  /**
   * Logout decodes Empty, so a successful call carries no data, and an error comes back as the
   * executed call's failure rather than inside the reply.
   */
  public override fun Logout(): GrpcCall<LogoutRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAuthCoreGateway/Logout",
    requestAdapter = LogoutRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  /**
   * DeleteAccount decodes AccountDeletionAccepted rather than Empty, so a successful call hands
   * the caller a message with its own fields.
   */
  public override fun DeleteAccount(): GrpcCall<DeleteAccountRequest, AccountDeletionAccepted> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAuthCoreGateway/DeleteAccount",
    requestAdapter = DeleteAccountRequest.ADAPTER,
    responseAdapter = AccountDeletionAccepted.ADAPTER,
  ))

  /**
   * StartOAuth decodes StartOAuthResponse, while ExchangeOAuthCode below decodes TokenResponse;
   * they are separate server methods, and each needs its own GrpcCall.
   */
  public override fun StartOAuth(): GrpcCall<StartOAuthRequest, StartOAuthResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAuthCoreGateway/StartOAuth",
    requestAdapter = StartOAuthRequest.ADAPTER,
    responseAdapter = StartOAuthResponse.ADAPTER,
  ))

  public override fun ExchangeOAuthCode(): GrpcCall<ExchangeOAuthCodeRequest, TokenResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAuthCoreGateway/ExchangeOAuthCode",
    requestAdapter = ExchangeOAuthCodeRequest.ADAPTER,
    responseAdapter = TokenResponse.ADAPTER,
  ))
}
