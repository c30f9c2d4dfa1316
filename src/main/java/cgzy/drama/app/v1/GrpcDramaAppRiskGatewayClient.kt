/*
 * Wraps the single DramaAppRiskGateway call in a Wire GrpcCall built over a shared GrpcClient.
 */
package cgzy.drama.app.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import identity.ClientRiskEvent
import identity.ReportClientRiskEventRequest

public class GrpcDramaAppRiskGatewayClient(
  private val client: GrpcClient
) : DramaAppRiskGatewayClient {
  /**
   * The reply is decoded as ClientRiskEvent rather than Empty, so a successful report returns a
   * message to the caller.
   */
  public override fun ReportClientRiskEvent(): GrpcCall<ReportClientRiskEventRequest,
      ClientRiskEvent> = client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppRiskGateway/ReportClientRiskEvent",
    requestAdapter = ReportClientRiskEventRequest.ADAPTER,
    responseAdapter = ClientRiskEvent.ADAPTER,
  ))
}
