/*
 * Maps each remote operation of the DramaAppGateway service to a Wire GrpcCall over one shared
 * GrpcClient. For each method, a GrpcMethod is built from the path
 * "/cgzy.drama.app.v1.DramaAppGateway/<name>", the request type's ADAPTER for encoding and the
 * reply type's ADAPTER for decoding, and is then passed to client.newCall. Nothing is sent until
 * the caller executes the returned call, and each invocation yields a new call object, so no state
 * carries over between calls. Several reply types are shared, among them ListSeriesResponse,
 * PlaybackTicket, DramaMutateOk and Empty, so one decoder serves more than one operation.
 */
package cgzy.drama.app.v1

import analytics.ReportClickEventRequest
import analytics.ReportPageViewEventRequest
import analytics.ReportSearchEventRequest
import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import common.Empty
import discovery.GetHomeFeedRequest
import discovery.GetHomeFeedResponse
import discovery.GetRecommendationsRequest
import discovery.GetRecommendationsResponse
import discovery.GetSwipeCandidatesRequest
import discovery.GetSwipeCandidatesResponse
import discovery.ListBrowseCategoriesRequest
import discovery.ListBrowseCategoriesResponse
import discovery.ListRankBoardRequest
import discovery.ListRankBoardResponse
import discovery.SearchRequest
import discovery.SearchResponse
import drama.AddFavoriteRequest
import drama.ClearHistoryRequest
import drama.DeleteHistoryItemsRequest
import drama.DramaMutateOk
import drama.EpisodeSummary
import drama.GetEpisodeRequest
import drama.GetPlaybackGateRequest
import drama.GetPlaybackProgressRequest
import drama.GetSeriesRequest
import drama.ListCategoriesRequest
import drama.ListCategoriesResponse
import drama.ListEpisodesRequest
import drama.ListEpisodesResponse
import drama.ListFavoritesRequest
import drama.ListFavoritesResponse
import drama.ListHistoryRequest
import drama.ListHistoryResponse
import drama.ListSeriesByCategoryRequest
import drama.ListSeriesRequest
import drama.ListSeriesResponse
import drama.PlaybackGate
import drama.ProgressItem
import drama.RemoveFavoriteRequest
import drama.ReportPlaybackProgressBatchRequest
import drama.ResolveFeedEpisodesRequest
import drama.ResolveFeedEpisodesResponse
import drama.SeriesDetail
import playback.AuthorizePlaybackRequest
import playback.EndSessionRequest
import playback.GetMediaManifestRequest
import playback.MediaManifest
import playback.PlaybackTicket
import playback.RenewTicketRequest
import playback.ReportPlaybackEventRequest

/**
 * Holds only the GrpcClient, so every call built by this class shares that client's connection and
 * configuration.
 */
public class GrpcDramaAppGatewayClient(
  private val client: GrpcClient
) : DramaAppGatewayClient {
  /**
   * The path names both the service and the method. For GetSeries the server sees service
   * cgzy.drama.app.v1.DramaAppGateway and method GetSeries, and a path the server does not
   * recognise fails the call with an unimplemented status instead of reaching another method.
   */
  public override fun GetSeries(): GrpcCall<GetSeriesRequest, SeriesDetail> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetSeries",
    requestAdapter = GetSeriesRequest.ADAPTER,
    responseAdapter = SeriesDetail.ADAPTER,
  ))

  /**
   * ListSeries and ListSeriesByCategory decode the same ListSeriesResponse, so code that reads
   * series lists can treat both replies alike.
   */
  public override fun ListSeries(): GrpcCall<ListSeriesRequest, ListSeriesResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListSeries",
    requestAdapter = ListSeriesRequest.ADAPTER,
    responseAdapter = ListSeriesResponse.ADAPTER,
  ))

  /**
   * GetEpisode decodes a single EpisodeSummary, while ListEpisodes below decodes a
   * ListEpisodesResponse message.
   */
  public override fun GetEpisode(): GrpcCall<GetEpisodeRequest, EpisodeSummary> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetEpisode",
    requestAdapter = GetEpisodeRequest.ADAPTER,
    responseAdapter = EpisodeSummary.ADAPTER,
  ))

  /**
   * Client and server must agree on each message layout, so changing an adapter or a message on
   * one side alone breaks encoding or decoding for that call.
   */
  public override fun ListEpisodes(): GrpcCall<ListEpisodesRequest, ListEpisodesResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListEpisodes",
    requestAdapter = ListEpisodesRequest.ADAPTER,
    responseAdapter = ListEpisodesResponse.ADAPTER,
  ))

  /**
   * ListCategories uses the drama package's request and response types, which are separate from
   * the discovery types used by ListBrowseCategories further down under its own path.
   */
  public override fun ListCategories(): GrpcCall<ListCategoriesRequest, ListCategoriesResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListCategories",
    requestAdapter = ListCategoriesRequest.ADAPTER,
    responseAdapter = ListCategoriesResponse.ADAPTER,
  ))

  /**
   * Reuses ListSeriesResponse.ADAPTER, so only the request type and the path differ from
   * ListSeries.
   */
  public override fun ListSeriesByCategory(): GrpcCall<ListSeriesByCategoryRequest, ListSeriesResponse>
      = client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListSeriesByCategory",
    requestAdapter = ListSeriesByCategoryRequest.ADAPTER,
    responseAdapter = ListSeriesResponse.ADAPTER,
  ))

  /**
   * GetPlaybackGate decodes a PlaybackGate message; AuthorizePlayback is a separate call with its
   * own request and reply.
   */
  public override fun GetPlaybackGate(): GrpcCall<GetPlaybackGateRequest, PlaybackGate> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetPlaybackGate",
    requestAdapter = GetPlaybackGateRequest.ADAPTER,
    responseAdapter = PlaybackGate.ADAPTER,
  ))

  /**
   * ListFavorites decodes ListFavoritesResponse, and this client passes the reply through
   * unchanged.
   */
  public override fun ListFavorites(): GrpcCall<ListFavoritesRequest, ListFavoritesResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListFavorites",
    requestAdapter = ListFavoritesRequest.ADAPTER,
    responseAdapter = ListFavoritesResponse.ADAPTER,
  ))

  /**
   * AddFavorite decodes DramaMutateOk while RemoveFavorite decodes Empty, so callers of the two
   * handle different success types.
   */
  public override fun AddFavorite(): GrpcCall<AddFavoriteRequest, DramaMutateOk> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/AddFavorite",
    requestAdapter = AddFavoriteRequest.ADAPTER,
    responseAdapter = DramaMutateOk.ADAPTER,
  ))

  public override fun RemoveFavorite(): GrpcCall<RemoveFavoriteRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/RemoveFavorite",
    requestAdapter = RemoveFavoriteRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  /**
   * GetPlaybackProgress decodes one ProgressItem, while progress goes the other way through
   * ReportPlaybackProgressBatch, which decodes DramaMutateOk.
   */
  public override fun GetPlaybackProgress(): GrpcCall<GetPlaybackProgressRequest, ProgressItem> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetPlaybackProgress",
    requestAdapter = GetPlaybackProgressRequest.ADAPTER,
    responseAdapter = ProgressItem.ADAPTER,
  ))

  public override fun ReportPlaybackProgressBatch(): GrpcCall<ReportPlaybackProgressBatchRequest,
      DramaMutateOk> = client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ReportPlaybackProgressBatch",
    requestAdapter = ReportPlaybackProgressBatchRequest.ADAPTER,
    responseAdapter = DramaMutateOk.ADAPTER,
  ))

  /**
   * ListHistory, ClearHistory and DeleteHistoryItems reach three separate server methods;
   * ClearHistory decodes Empty and DeleteHistoryItems decodes DramaMutateOk.
   */
  public override fun ListHistory(): GrpcCall<ListHistoryRequest, ListHistoryResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListHistory",
    requestAdapter = ListHistoryRequest.ADAPTER,
    responseAdapter = ListHistoryResponse.ADAPTER,
  ))

  public override fun ClearHistory(): GrpcCall<ClearHistoryRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ClearHistory",
    requestAdapter = ClearHistoryRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  public override fun DeleteHistoryItems(): GrpcCall<DeleteHistoryItemsRequest, DramaMutateOk> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/DeleteHistoryItems",
    requestAdapter = DeleteHistoryItemsRequest.ADAPTER,
    responseAdapter = DramaMutateOk.ADAPTER,
  ))

  /**
   * ResolveFeedEpisodes sends a drama-package request and decodes its own response type, sharing
   * no adapters with the discovery feed calls below.
   */
  public override fun ResolveFeedEpisodes(): GrpcCall<ResolveFeedEpisodesRequest,
      ResolveFeedEpisodesResponse> = client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ResolveFeedEpisodes",
    requestAdapter = ResolveFeedEpisodesRequest.ADAPTER,
    responseAdapter = ResolveFeedEpisodesResponse.ADAPTER,
  ))

  /**
   * AuthorizePlayback and RenewTicket both decode PlaybackTicket, so the same code can handle the
   * ticket from either call.
   */
  public override fun AuthorizePlayback(): GrpcCall<AuthorizePlaybackRequest, PlaybackTicket> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/AuthorizePlayback",
    requestAdapter = AuthorizePlaybackRequest.ADAPTER,
    responseAdapter = PlaybackTicket.ADAPTER,
  ))

  /**
   * At this layer GetMediaManifest does not depend on the ticket calls: nothing here copies a
   * PlaybackTicket into its request, so the caller fills GetMediaManifestRequest itself.
   */
  public override fun GetMediaManifest(): GrpcCall<GetMediaManifestRequest, MediaManifest> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetMediaManifest",
    requestAdapter = GetMediaManifestRequest.ADAPTER,
    responseAdapter = MediaManifest.ADAPTER,
  ))

  public override fun RenewTicket(): GrpcCall<RenewTicketRequest, PlaybackTicket> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/RenewTicket",
    requestAdapter = RenewTicketRequest.ADAPTER,
    responseAdapter = PlaybackTicket.ADAPTER,
  ))

  /**
   * ReportPlaybackEvent and EndSession both decode Empty, so success carries no data and failures
   * come back through the executed call.
   */
  public override fun ReportPlaybackEvent(): GrpcCall<ReportPlaybackEventRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ReportPlaybackEvent",
    requestAdapter = ReportPlaybackEventRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  public override fun EndSession(): GrpcCall<EndSessionRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/EndSession",
    requestAdapter = EndSessionRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  /**
   * Search and the discovery calls below send discovery-package messages but still go to the
   * DramaAppGateway service path.
   */
  public override fun Search(): GrpcCall<SearchRequest, SearchResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/Search",
    requestAdapter = SearchRequest.ADAPTER,
    responseAdapter = SearchResponse.ADAPTER,
  ))

  public override fun GetRecommendations(): GrpcCall<GetRecommendationsRequest,
      GetRecommendationsResponse> = client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetRecommendations",
    requestAdapter = GetRecommendationsRequest.ADAPTER,
    responseAdapter = GetRecommendationsResponse.ADAPTER,
  ))

  /**
   * A Wire GrpcCall can be executed only once, so reloading the home feed means calling
   * GetHomeFeed again rather than reusing an earlier call.
   */
  public override fun GetHomeFeed(): GrpcCall<GetHomeFeedRequest, GetHomeFeedResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetHomeFeed",
    requestAdapter = GetHomeFeedRequest.ADAPTER,
    responseAdapter = GetHomeFeedResponse.ADAPTER,
  ))

  public override fun GetSwipeCandidates(): GrpcCall<GetSwipeCandidatesRequest,
      GetSwipeCandidatesResponse> = client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/GetSwipeCandidates",
    requestAdapter = GetSwipeCandidatesRequest.ADAPTER,
    responseAdapter = GetSwipeCandidatesResponse.ADAPTER,
  ))

  /**
   * ListRankBoard decodes ListRankBoardResponse through an adapter that no other method here uses.
   */
  public override fun ListRankBoard(): GrpcCall<ListRankBoardRequest, ListRankBoardResponse> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListRankBoard",
    requestAdapter = ListRankBoardRequest.ADAPTER,
    responseAdapter = ListRankBoardResponse.ADAPTER,
  ))

  public override fun ListBrowseCategories(): GrpcCall<ListBrowseCategoriesRequest,
      ListBrowseCategoriesResponse> = client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ListBrowseCategories",
    requestAdapter = ListBrowseCategoriesRequest.ADAPTER,
    responseAdapter = ListBrowseCategoriesResponse.ADAPTER,
  ))

  /**
   * These three analytics calls send the same request types as GrpcDramaAppAnalyticsGatewayClient,
   * but the DramaAppGateway path routes them to this service instead.
   */
  public override fun ReportClickEvent(): GrpcCall<ReportClickEventRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ReportClickEvent",
    requestAdapter = ReportClickEventRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  public override fun ReportSearchEvent(): GrpcCall<ReportSearchEventRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ReportSearchEvent",
    requestAdapter = ReportSearchEventRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))

  /**
   * Like the other two analytics calls, ReportPageViewEvent decodes Empty, so only a failure
   * brings information back.
   */
  public override fun ReportPageViewEvent(): GrpcCall<ReportPageViewEventRequest, Empty> =
      client.newCall(GrpcMethod(
    path = "/cgzy.drama.app.v1.DramaAppGateway/ReportPageViewEvent",
    requestAdapter = ReportPageViewEventRequest.ADAPTER,
    responseAdapter = Empty.ADAPTER,
  ))
}
