// The Wire service interface that GrpcDramaAppAnalyticsGatewayClient implements: one method per RPC of its gateway.
package cgzy.drama.app.v1

import analytics.ReportClickEventRequest
import analytics.ReportPageViewEventRequest
import analytics.ReportSearchEventRequest
import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import common.Empty

public interface DramaAppAnalyticsGatewayClient : Service {
  public fun ReportClickEvent(): GrpcCall<ReportClickEventRequest, Empty>

  public fun ReportSearchEvent(): GrpcCall<ReportSearchEventRequest, Empty>

  public fun ReportPageViewEvent(): GrpcCall<ReportPageViewEventRequest, Empty>
}
