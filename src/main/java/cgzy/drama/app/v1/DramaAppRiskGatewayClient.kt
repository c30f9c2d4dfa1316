// The Wire service interface that GrpcDramaAppRiskGatewayClient implements: one method per RPC of its gateway.
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import identity.ClientRiskEvent
import identity.ReportClientRiskEventRequest

public interface DramaAppRiskGatewayClient : Service {
  public fun ReportClientRiskEvent(): GrpcCall<ReportClientRiskEventRequest, ClientRiskEvent>
}
