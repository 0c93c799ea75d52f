/*
 * Declares the Retrofit endpoints for the help and "how do I" features and for simple project
 * creation: act-now feed lists, menu hierarchies, configuration lists and launch URLs, responsible
 * users, unit hierarchies, project types, validation and project definitions. Most calls are
 * asynchronous through a trailing Callback; one unit-hierarchy overload blocks and returns a
 * String. The project-creation calls under /restAPI can carry a token in an HTTP header as well as
 * in a form field, and callers must supply both where both are declared.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.model.addtask.RSPProjectDefinition;
import com.valmeza.android.storepulse.model.addtask.UnitResponse;
import com.valmeza.android.storepulse.model.how.RSPActNowResponse;
import com.valmeza.android.storepulse.model.how.RSPHowDoResponse;
import com.valmeza.android.storepulse.model.how.RSPHowURLResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

/**
 * RSPHowService contains all the services which are related to HOW Features
 */
public interface RSPHowService {
	
	/**
	 * The argument named authToken is sent in the storeId field, together with lastFetchTime and
	 * any map entries.
	 */
	@FormUrlEncoded
	@POST("/service/feed/retrieveHowFeeds")
	void getActNowList(@Field("storeId") String authToken,
			@Field("lastFetchTime") String lastFetchTime,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPActNowResponse> asyncHandler);

	/**
	 * Loads the menu hierarchy for one module, sending both pulseAuthToken and authToken.
	 */
	@FormUrlEncoded
	@POST("/service/execute/getMenuHierarchyDetails")
	void getMenuHierarchyDetails(@Field("domainKey") String domainKey,
			@Field("pulseAuthToken") String pulseAuthToken,
			@Field("authToken") String authToken,
			@Field("svcUserId") String svcUserId,
			@Field("moduleId") String moduleId,
			@Field("langCode") String langCode,
			Callback<String> callback);

	/**
	 * Posts to getConfigs for the given product and converts the reply to RSPHowDoResponse.
	 */
	@FormUrlEncoded
	@POST("/service/execute/getConfigs")
	void getHowDoList(@Field("productId") String productId,
			@FieldMap Map<String,String> otherParam,
			Callback<RSPHowDoResponse> response);

	/**
	 * The boolean isRedirect is converted to its text form, "true" or "false", as a form field.
	 */
	@FormUrlEncoded
	@POST("/service/empHelp/initiateConfig")
	void initiateConfig(@Field("domainId") String domainId,
			@Field("configId") String configId,
			@Field("authToken") String authToken,
			@Field("langCode") String langCode,
			@Field("isRedirect") boolean isRedirect,
			Callback<RSPHowURLResponse> response);

	/**
	 * The profType argument is sent under the field name profId.
	 */
	@FormUrlEncoded
	@POST("/restAPI/simpleProjCreation/reloadRespUser")
	void reloadRespUser(@Field("profId") String profType,
			@Field("deptId") String deptId,
			@Field("authToken") String authToken,
			@Field("langCode") String langCode,
			Callback<String> callback);

	// unit list
	@FormUrlEncoded
	@POST("/restAPI/ProjectDistribution/getAllUnitHierarchyMob")
	String getAllUnitHierarchyMob(@Field("allowPeerUnit") String allowPeerUnit,
			@Field("executionLevel") String executionLevel,
			@Field("authToken") String authToken,
			@Header("authToken") String headerAuthToken);

	// unit list
	@FormUrlEncoded
	@POST("/restAPI/ProjectDistribution/getAllUnitHierarchyMob")
	void getAllUnitHierarchyMob(@Field("allowPeerUnit") String allowPeerUnit,
			@Field("executionLevel") String executionLevel,
			@Field("authToken") String authToken,
			@Header("authToken") String headerAuthToken,
			Callback<String> callback);

	/**
	 * The header token and the form-field token are separate arguments and may carry different
	 * values.
	 */
	@FormUrlEncoded
	@POST("/restAPI/types/typelistMob")
	void simpleTypeList(@Header("authToken") String auth_token,
			@Field("authToken") String userAuthToken,
			Callback<String> callback);

	// Hit to validate Simple Project
	@FormUrlEncoded
	@POST("/restAPI/simpleProjCreation/validateSimpleProject")
	void validateSimpleProject(@Header("authToken") String auth_token,
			@FieldMap Map<String,String> attributes,
			Callback<UnitResponse> asyncHandler);

	// hit to fetch project definition
	@FormUrlEncoded
	@POST("/restAPI/simpleProjCreation/simpleProjectDefinition")
	void fetchProjectDefinition(@Field("userId") String userId,
			@Field("langCode") String langCode,
			@Field("executionLevel") String executionLevel,
			@FieldMap Map<String,String> attributes,
			Callback<RSPProjectDefinition> asyncHandler);
}
