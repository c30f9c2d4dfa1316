/*
 * Binds three calls of the DramaAppAnalyticsGateway service onto a shared Wire GrpcClient. Each
 * method builds a GrpcMethod from a fixed path and the request and reply adapters, then returns a
 * new GrpcCall that has not yet started; every reply here is decoded as Empty.
 */
package cgzy.drama.app.v1

import analytics.ReportClickEventRequest
import analytics.ReportPageViewEventRequest
import analytics.ReportSearchEventRequest
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import common.Empty

/**
 * The same three request types are also sent by GrpcDramaAppGatewayClient, but under the
 * DramaAppGateway path, so the two classes reach different server services.
 */
public class GrpcDramaAppAnalyticsGatewayClient(
  private val client: GrpcClient
) : DramaAppAnalyticsGatewayClient {
  public override fun ReportClickEvent(): GrpcCall<ReportClickEventRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAnalyticsGateway/ReportClickEvent",
    requestAdapter = ReportClickEventRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  public override fun ReportSearchEvent(): GrpcCall<ReportSearchEventRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAnalyticsGateway/ReportSearchEvent",
    requestAdapter = ReportSearchEventRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  public override fun ReportPageViewEvent(): GrpcCall<ReportPageViewEventRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppAnalyticsGateway/ReportPageViewEvent",
    requestAdapter = ReportPageViewEventRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))
}
