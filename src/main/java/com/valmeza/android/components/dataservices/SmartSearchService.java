/*
 * Declares the Retrofit endpoints for smart search: application lists from system codes, feed
 * records found by search, general search queries, unit id lookups and tag matching. getSearchData
 * and getUnitIds each have a blocking overload and an asynchronous overload with a Callback.
 * getSearchData chooses its search operation through a path segment supplied by the caller.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.model.pulse.smartsearch.SmartSearchModel;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * SmartSearchService contains all the services which are required to implement
 * Smart Search feature
 */
public interface SmartSearchService {

	/**
	 * Reuses the system-codes endpoint, with attrType selecting which codes come back as the
	 * application list.
	 */
	@FormUrlEncoded
	@POST("/service/util/getSystemCodes")
	void getApplications(@Field("attrType") String attributeType,
			@FieldMap Map<String, String> otherParams,
			Callback<String> asyncHandler);

	/**
	 * The transkey argument is sent as txnKey, and the record is returned in feed-list form.
	 */
	@FormUrlEncoded
	@POST("/service/search/getFeedRecord")
	void getFeedRecord(@Field("txnKey") String transkey,
			@Field("clusterId") String clusterId,
			@Field("clusterChildId") String clusterChildId,
			@Field("type") String type, @Field("viewType") String viewType,
			@FieldMap HashMap<String, String> input,
			Callback<RSPPulseFeedResponse> response);

	/**
	 * The path argument names the search operation; for example, "getUnits" yields
	 * /service/search/getUnits, and the reply is converted to SmartSearchModel.
	 */
	@FormUrlEncoded
	@POST("/service/search/{path}")
	void getSearchData(@Path("path") String path,
			@FieldMap Map<String, String> searchData,
			Callback<SmartSearchModel> asyncHandler);

	/**
	 * Asynchronous unit lookup with all four fields named; the blocking overload below takes them
	 * from a map instead.
	 */
	@FormUrlEncoded
	@POST("/service/search/getUnitIds")
	void getUnitIds(@Field("authToken") String token,
			@Field("unitId") String unitId, @Field("domainId") String domainId,
			@Field("type") String type,
			Callback<String> asyncHandler);

	@FormUrlEncoded
	@POST("/service/search/{path}")
	SmartSearchModel getSearchData(@Path("path") String path,
			@FieldMap Map<String, String> searchData);
	
	@FormUrlEncoded
	@POST("/service/search/getUnitIds")
	String getUnitIds(@FieldMap Map<String, String> searchData);
	
	/**
	 * Blocking tag search built entirely from map fields; the result is returned as a raw String.
	 */
	@FormUrlEncoded
	@POST("/service/tags/fetchAllMatchingTags")
	String fetchAllMatchingTags(@FieldMap Map<String, String> attributes);
}
