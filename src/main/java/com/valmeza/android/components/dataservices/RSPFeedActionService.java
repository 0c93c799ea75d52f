/*
 * Declares the asynchronous Retrofit endpoints used while working on one pulse feed item: loading
 * its details and thread history, posting updates, and stepping through action boxes, their
 * buttons and forms, and event panels. Every method returns void and reports through its trailing
 * Callback, so none blocks the caller. Most methods pair a few named form fields with a map whose
 * entries are sent as additional form fields. No state is shared between calls, so identifiers
 * such as feedKey, actionToken, boxId and btnId must be supplied on each request.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsResponse;
import com.valmeza.android.storepulse.model.pulse.history.RSPPulseHistoryResponse;
import com.valmeza.android.storepulse.model.pulse.pannel.RSPPanelListResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxButtonResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionBoxResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseActionFormResponse;
import com.valmeza.android.storepulse.model.pulse.takeaction.RSPPulseExecuteServiceResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * RSPFeedActionService contains the services required to get Action Box,
 * Pulse Detail, Send Feed Updates, Get Action Value etc.
 */
public interface RSPFeedActionService {

	/**
	 * Loads the details of one feed item, identified by feedKey, for the given user and store.
	 */
	@FormUrlEncoded
	@POST("/service/feed/retrieveFeedMsgDetails")
	void getPulseFeedDetails(@Field("feedKey") String feedKey,
			@Field("userId") String userId,
			@Field("storeId") String storeId,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseFeedDetailsResponse> response);

	/**
	 * Posts to the same updateFeed path as updateFeed below, but every field comes from the map.
	 */
	@FormUrlEncoded
	@POST("/service/feed/updateFeed")
	void updatePulseFeedDetails(@FieldMap Map<String,String> pulse,
			Callback<String> response);

	/**
	 * Fetches the thread for a feed, keyed by both transactionKey and feedKey at the given
	 * userLevel.
	 */
	@FormUrlEncoded
	@POST("/service/feed/retrieveFeedThread")
	void getPulseHistory(@Field("transactionKey") String transactionKey,
			@Field("userLevel") String userLevel,
			@Field("feedKey") String feedKey, @Field("storeId") String storeId,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseHistoryResponse> asyncHandler);

	/**
	 * Update with the acknowledgement flag, feed, org level, transaction and user named
	 * explicitly; other fields ride in the map.
	 */
	@FormUrlEncoded
	@POST("/service/feed/updateFeed")
	void updateFeed(
			@Field("acknowledgeFlag") String acknowledgeFlag,
			@Field("feedKey") String feedKey,
			@Field("orgLevel") String orgLevel,
			@Field("transactionKey") String transactionKey,
			@Field("userName") String userName,
			@FieldMap Map<String,String> otherParam,
			Callback<String> asyncHandler);

	/**
	 * Sends the same button-describing fields as getActionNextButtons plus domainId, but asks for
	 * the button's form and converts the reply to RSPPulseActionFormResponse.
	 */
	@FormUrlEncoded
	@POST("/service/actionBox/getForm")
	void getActionForm(@Field("actionToken") String actionToken,
			@Field("boxId") String boxId, @Field("btnId") String btnId,
			@Field("btnKey") String btnKey, @Field("btnName") String btnName,
			@Field("btnSvcKey") String btnSvcKey,
			@Field("btnSvcVal") String btnSvcVal,
			@Field("domainId") String domainId,
			@Field("feedKey") String feedKey,
			@Field("trackId") String trackId,
			@Field("trackText") String trackText,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseActionFormResponse> asyncHandler);

	/**
	 * Uses the clicked button's fields to ask for the next set of buttons, converted to
	 * RSPPulseActionBoxButtonResponse.
	 */
	@FormUrlEncoded
	@POST("/service/actionBox/getNextButtons")
	void getActionNextButtons(@Field("actionToken") String actionToken,
			@Field("boxId") String boxId, @Field("btnId") String btnId,
			@Field("btnKey") String btnKey, @Field("btnName") String btnName,
			@Field("btnSvcKey") String btnSvcKey,
			@Field("btnSvcVal") String btnSvcVal,
			@Field("feedKey") String feedKey,
			@Field("trackId") String trackId,
			@Field("trackText") String trackText,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseActionBoxButtonResponse> asyncHandler);

	/**
	 * Same path as RSPFeedService.executeService, but with feedKey, msgType and panelId named here
	 * instead of all coming from the map.
	 */
	@FormUrlEncoded
	@POST("/service/eventPanel/executeService")
	void executeService(@Field("feedKey") String feedKey,
			@Field("msgType") String msgType, @Field("panelId") String panelId,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseExecuteServiceResponse> asyncHandler);

	/**
	 * Fetches the action box for a feed and message type in the requested view type.
	 */
	@FormUrlEncoded
	@POST("/service/actionBox/getActionBox")
	void getActionBox(@Field("feedKey") String feedKey,
			@Field("msgType") String msgType, @Field("viewType") String viewType,
			@FieldMap Map<String,String> otherParam, 
			Callback<RSPPulseActionBoxResponse> asyncHandler);

	/**
	 * Takes no map, so every field is named; both the pulse token (as pulseAuthToken) and
	 * authToken are sent.
	 */
	@FormUrlEncoded
	@POST("/service/eventPanel/getPanelList")
	void getPanelList(@Field("domainId") String domainId,
			@Field("feedKey") String feedKey,
			@Field("msgType") String msgType,
			@Field("boxPanelIds") String boxPanelIds,
			@Field("pulseAuthToken") String pulseToken,
			@Field("authToken") String authToken,
			@Field("langCode") String langCode,
			Callback<RSPPanelListResponse> asyncHandler);

	/**
	 * The path argument fills the middle segment; for example, "actionBox" yields
	 * /service/actionBox/getButtons.
	 */
	@FormUrlEncoded
	@POST("/service/{path}/getButtons")
	void getActionBoxButtons(@Path("path") String path,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPPulseActionBoxButtonResponse> asyncHandler);
}
