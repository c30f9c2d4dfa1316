/*
 * Builds the two DramaAppProfileGateway calls over a shared Wire GrpcClient. Each method returns a
 * new GrpcCall that has not yet started, whose request is encoded and reply decoded by the named
 * message ADAPTERs.
 */
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import identity.GetProfileRequest
import identity.UpdateProfileRequest
import identity.UserInfo

public class GrpcDramaAppProfileGatewayClient(
  private val client: GrpcClient
) : DramaAppProfileGatewayClient {
  public override fun GetProfile(): GrpcCall<GetProfileRequest, UserInfo> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppProfileGateway/GetProfile",
    requestAdapter = GetProfileRequest.ADAPTER,
    responseAdapter = UserInfo.ADAPTER,
  ))

  /**
   * UpdateProfile decodes the same UserInfo as GetProfile, so the same code can handle both
   * replies.
   */
  public override fun UpdateProfile(): GrpcCall<UpdateProfileRequest, UserInfo> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppProfileGateway/UpdateProfile",
    requestAdapter = UpdateProfileRequest.ADAPTER,
    responseAdapter = UserInfo.ADAPTER,
  ))
}
