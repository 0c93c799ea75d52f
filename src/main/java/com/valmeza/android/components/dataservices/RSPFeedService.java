/*
 * Declares the Retrofit endpoints that list pulse feeds and related data: date-range and
 * incremental feed retrieval, single feeds, cluster contents, message types, event-panel services,
 * project types and summary rows. Blocking methods return the converted body, while void methods
 * with a Callback run asynchronously. Several paths are shared: retrieveRangeFeeds is reached
 * three ways and retrieveClusterFeeds two ways, differing only in named fields or call style.
 * Every call except getPulseSummaryRow sends form fields; getPulseSummaryRow posts a String body
 * with an explicit JSON content type.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.pulse.projtype.RSPPulseProjectTypeResponse;
import com.valmeza.android.storepulse.project.dynamiceventpanel.DataServiceResponse;
import com.valmeza.android.storepulse.project.dynamiceventpanel.ExecuteServiceResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Headers;
import retrofit.http.POST;

/**
 * RSPFeedService contains all the services which are related to Pulse Feed
 */
public interface RSPFeedService {

	/**
	 * Asynchronous range fetch with selectedDates and cutOffTime named; retrieveRangeFeeds and
	 * getNextFeedsPage below reach the same path with only map fields.
	 */
	@FormUrlEncoded
	@POST("/service/feed/retrieveRangeFeeds")
	void getPulseFeeds(@Field("selectedDates") String selectedDates,
			@Field("cutOffTime") String cutOffTime,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseFeedResponse> asyncHandler);

	/**
	 * Posts to initiateEmpHelp for a feed but converts the reply as a feed list.
	 */
	@FormUrlEncoded
	@POST("/service/feed/initiateEmpHelp")
	void getPulseFeedsForActNow(@Field("feedKey") String feedKey,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseFeedResponse> asyncHandler);

	/**
	 * Blocking fetch of newer feeds; all fields come from the map.
	 */
	@FormUrlEncoded
	@POST("/service/feed/retrieveLatestFeedsRange")
	RSPPulseFeedResponse getPulseFeedsUpdates(@FieldMap Map<String, String> otherParam);

	/**
	 * Fetches one feed with every field named and no extra map.
	 */
	@FormUrlEncoded
	@POST("/service/feed/getFeed")
	void getFeed(@Field("authToken") String authToken,
			@Field("domainId") String domainId,
			@Field("feedKey") String feedKey,
			@Field("userId") String userId,
			@Field("deptId") String deptId,
			@Field("profileId") String profileId,
			@Field("timeZoneLong") String timeZoneLong,
			@Field("viewType") String viewType,
			@Field("langCode") String langCode,
			Callback<RSPPulseFeedResponse> asyncHandler);

	/**
	 * Asynchronous cluster fetch; the random value is sent as given, and the blocking overload
	 * below sends the same fields.
	 */
	@FormUrlEncoded
	@POST("/service/feed/retrieveClusterFeeds")
	void getClusterDetails(@Field("clusterId") String clusterId,
			@Field("random") String random,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseFeedResponse> asyncHandler);

	@FormUrlEncoded
	@POST("/service/feed/retrieveClusterFeeds")
	RSPPulseFeedResponse getClusterDetails(@Field("clusterId") String clusterId,
			@Field("random") String random,
			@FieldMap Map<String,String> otherParam);

	/**
	 * This call sends both pulseAuthToken and authToken, plus svcUserId, langCode and viewType.
	 */
	@FormUrlEncoded
	@POST("/service/execute/getMsgTypes")
	String getMessageType(@Field("domainKey") String domainKey,
			@Field("pulseAuthToken") String pulseAuthToken,
			@Field("authToken") String authToken,
			@Field("svcUserId") String svcUserId,
			@Field("langCode") String langCode,
			@Field("viewType") String viewType);

	/**
	 * Builds every field from the map, unlike RSPFeedActionService.executeService, which names
	 * feedKey, msgType and panelId.
	 */
	@FormUrlEncoded
	@POST("/service/eventPanel/executeService")
	void executeService(@FieldMap Map<String,String> eventPanelParamMap,
			Callback<ExecuteServiceResponse> asyncHandler);

	/**
	 * Runs a panel's data service for a feed and message type, converting the reply to
	 * DataServiceResponse.
	 */
	@FormUrlEncoded
	@POST("/service/eventPanel/executeDataService")
	void executeDataService(@Field("authToken") String authToken,
			@Field("domainId") String domainId,
			@Field("feedKey") String feedKey,
			@Field("msgType") String msgType,
			@Field("panelId") String panelId,
			@Field("langCode") String langCode,
			Callback<DataServiceResponse> asyncHandler);

	@FormUrlEncoded
	@POST("/service/projectType/getProjectTypes")
	RSPPulseProjectTypeResponse getProjectType(@FieldMap Map<String,String> attributes);

	@FormUrlEncoded
	@POST("/service/feed/getUpdatedFeed")
	RSPPulseFeedResponse getUpdatedFeed(@FieldMap Map<String,String> attributes);

	@FormUrlEncoded
	@POST("/service/feed/retrieveRangeFeeds")
	RSPPulseFeedResponse retrieveRangeFeeds(@FieldMap Map<String,String> attributes);

	/**
	 * Same path and fields as retrieveRangeFeeds, but asynchronous.
	 */
	@FormUrlEncoded
	@POST("/service/feed/retrieveRangeFeeds")
	void getNextFeedsPage(@FieldMap Map<String,String> attributes,
			Callback<RSPPulseFeedResponse> response);

	/**
	 * The header sets a JSON content type because the selection is sent as the request body rather
	 * than as form fields.
	 */
	@Headers("Content-Type: application/json;charset=UTF-8")
	@POST("/restAPI/pulseSummary/pulseSummaryRowList")
	void getPulseSummaryRow(@Body() String summarySelection,
			Callback<String> asyncHandler);
	
}
