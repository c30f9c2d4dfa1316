// The Wire service interface that GrpcDramaAppGatewayClient implements: one method per RPC of its gateway.
package cgzy.drama.app.v1

import analytics.ReportClickEventRequest
import analytics.ReportPageViewEventRequest
import analytics.ReportSearchEventRequest
import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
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
 * Every method hands back a Wire GrpcCall, and such a call runs only once. That is why PlaybackApi
 * passes these methods to browse as lambdas, such as { service.GetSeries() }, so that a new call
 * can be taken each time. The interface gathers the catalogue, favourites, history, playback
 * session, discovery and analytics RPCs of one gateway.
 */
public interface DramaAppGatewayClient : Service {
  /**
   * PlaybackApi.detail needs the summary of the returned SeriesDetail and fails through
   * requireNotNull when it is absent.
   */
  public fun GetSeries(): GrpcCall<GetSeriesRequest, SeriesDetail>

  public fun ListSeries(): GrpcCall<ListSeriesRequest, ListSeriesResponse>

  public fun GetEpisode(): GrpcCall<GetEpisodeRequest, EpisodeSummary>

  /**
   * Paged by cursor: a blank next_page_token marks the last page. PlaybackApi reads status code 3
   * (INVALID_ARGUMENT) on a non-blank cursor as an expired cursor.
   */
  public fun ListEpisodes(): GrpcCall<ListEpisodesRequest, ListEpisodesResponse>

  public fun ListCategories(): GrpcCall<ListCategoriesRequest, ListCategoriesResponse>

  public fun ListSeriesByCategory(): GrpcCall<ListSeriesByCategoryRequest, ListSeriesResponse>

  /**
   * When the gate has requires_entitlement set, PlaybackApi stops here and asks for no ticket.
   */
  public fun GetPlaybackGate(): GrpcCall<GetPlaybackGateRequest, PlaybackGate>

  public fun ListFavorites(): GrpcCall<ListFavoritesRequest, ListFavoritesResponse>

  public fun AddFavorite(): GrpcCall<AddFavoriteRequest, DramaMutateOk>

  public fun RemoveFavorite(): GrpcCall<RemoveFavoriteRequest, Empty>

  /**
   * One ProgressItem per series; callers compare its episode_id with the episode they want before
   * they trust position_ms.
   */
  public fun GetPlaybackProgress(): GrpcCall<GetPlaybackProgressRequest, ProgressItem>

  /**
   * PlaybackApi sends one item per call, with idempotency_key "session:sequence", and fails
   * through check unless ok is set.
   */
  public fun ReportPlaybackProgressBatch(): GrpcCall<ReportPlaybackProgressBatchRequest, DramaMutateOk>

  public fun ListHistory(): GrpcCall<ListHistoryRequest, ListHistoryResponse>

  public fun ClearHistory(): GrpcCall<ClearHistoryRequest, Empty>

  public fun DeleteHistoryItems(): GrpcCall<DeleteHistoryItemsRequest, DramaMutateOk>

  public fun ResolveFeedEpisodes(): GrpcCall<ResolveFeedEpisodesRequest, ResolveFeedEpisodesResponse>

  /**
   * Opens a play session. The returned session_id is what GetMediaManifest, RenewTicket,
   * EndSession and the progress reports then carry.
   */
  public fun AuthorizePlayback(): GrpcCall<AuthorizePlaybackRequest, PlaybackTicket>

  public fun GetMediaManifest(): GrpcCall<GetMediaManifestRequest, MediaManifest>

  /**
   * PlaybackApi renews the open session of an episode first. On a GrpcException it drops that
   * session and calls AuthorizePlayback instead.
   */
  public fun RenewTicket(): GrpcCall<RenewTicketRequest, PlaybackTicket>

  public fun ReportPlaybackEvent(): GrpcCall<ReportPlaybackEventRequest, Empty>

  /**
   * PlaybackApi sends this at most once per session, because only the first removal from its
   * session map reaches the gateway.
   */
  public fun EndSession(): GrpcCall<EndSessionRequest, Empty>

  public fun Search(): GrpcCall<SearchRequest, SearchResponse>

  public fun GetRecommendations(): GrpcCall<GetRecommendationsRequest, GetRecommendationsResponse>

  public fun GetHomeFeed(): GrpcCall<GetHomeFeedRequest, GetHomeFeedResponse>

  public fun GetSwipeCandidates(): GrpcCall<GetSwipeCandidatesRequest, GetSwipeCandidatesResponse>

  public fun ListRankBoard(): GrpcCall<ListRankBoardRequest, ListRankBoardResponse>

  public fun ListBrowseCategories(): GrpcCall<ListBrowseCategoriesRequest, ListBrowseCategoriesResponse>

  /**
   * These three reports take the same request and response types as the methods of
   * DramaAppAnalyticsGatewayClient.
   */
  public fun ReportClickEvent(): GrpcCall<ReportClickEventRequest, Empty>

  public fun ReportSearchEvent(): GrpcCall<ReportSearchEventRequest, Empty>

  public fun ReportPageViewEvent(): GrpcCall<ReportPageViewEventRequest, Empty>
}
