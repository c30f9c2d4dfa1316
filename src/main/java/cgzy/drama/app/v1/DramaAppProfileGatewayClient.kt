// The Wire service interface that GrpcDramaAppProfileGatewayClient implements: one method per RPC of its gateway.
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import identity.GetProfileRequest
import identity.UpdateProfileRequest
import identity.UserInfo

public interface DramaAppProfileGatewayClient : Service {
  public fun GetProfile(): GrpcCall<GetProfileRequest, UserInfo>

  public fun UpdateProfile(): GrpcCall<UpdateProfileRequest, UserInfo>
}
