/*
 * Declares the Retrofit endpoints for sign-in, session, perspective, role and unit switching,
 * saved filters, system codes, logout and broadcast messages. Retrofit generates the
 * implementation from the annotations. Each method sends its parameters as form fields to the
 * relative path, except logout, which is a bare GET. Methods that return a value block the calling
 * thread and return the converted response. Void methods with a trailing Callback run
 * asynchronously and deliver their result or failure through that callback. The interface holds no
 * state, so callers must pass tokens such as authToken or pulseAuthToken on every call.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.publicbm.PublicBMResponse;
import com.valmeza.android.storepulse.model.login.PerspectiveDataResponse;
import com.valmeza.android.storepulse.model.login.RSPUserDataResponse;
import com.valmeza.android.storepulse.model.login.ValidateResp;
import com.valmeza.android.storepulse.model.pulse.systemcodes.status.RSPStatusResponse;
import com.valmeza.android.storepulse.project.dynamiceventpanel.PanelListResponse;
import com.valmeza.android.storepulse.stringcache.data.ResourceBundleResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * RSPAuthenticationService contains the services
 * which are required for user authentication like LoginUserService, Swith Unit etc
 */
public interface RSPAuthenticationService {

	/**
	 * Blocking login check: the userName argument goes out as the userId field and applicationId
	 * as domainKey, and the body is converted to ValidateResp.
	 */
	@FormUrlEncoded
	@POST("/service/users/validateUser")
	ValidateResp validateUser(@Field("userId") String userName,
			@Field("password") String password,
			@Field("domainKey") String applicationId );

	/**
	 * Same endpoint and fields as the three-argument overload, with every entry of lastAttributes
	 * appended as an extra form field.
	 */
	@FormUrlEncoded
	@POST("/service/users/validateUser")
	ValidateResp validateUser(@Field("userId") String userName,
			@Field("password") String password,
			@Field("domainKey") String applicationId, @FieldMap HashMap<String, String> lastAttributes);
	
	/**
	 * Blocking form of the login-success call; it sends only the domain key and the token returned
	 * by validation.
	 */
	@FormUrlEncoded
	@POST("/service/users/loginSuccess")
	ValidateResp loginSuccess(@Field("domainKey") String applicationId,
			@Field("authToken") String authToken);
	/**
	 * Asynchronous twin of the blocking loginSuccess; it has the same fields and delivers
	 * ValidateResp through the callback instead of returning it.
	 */
	@FormUrlEncoded
	@POST("/service/users/loginSuccess")
	void loginSuccess(@Field("domainKey") String applicationId,@Field("authToken") String authToken, Callback<ValidateResp> callback);

	/**
	 * Every form field comes from the map, so the caller decides which fields the server receives;
	 * the response is returned as a String.
	 */
	@FormUrlEncoded
	@POST("/service/users/sendDeviceMessage")
	String sendDeviceMessage(@FieldMap HashMap<String, String> attributes);

	/**
	 * This is the only GET here, so it carries no form body, and its path sits outside the
	 * /service tree used by the other calls.
	 */
	@GET("/reflexislogout")
	void logout(Callback<String> callback);

	/**
	 * The perspective request is built entirely from the map entries.
	 */
	@FormUrlEncoded
	@POST("/service/perspective/fetchUserPerspective")
	PerspectiveDataResponse fetchUserPerspective(@FieldMap HashMap<String, String> attributes);

	@FormUrlEncoded
	@POST("/service/eventPanel/getAllPanelList")
	PanelListResponse getAllPanelList(@Field("domainId") String domainId,
			@Field("panelType") String panelType,
			@Field("authToken") String authToken);

	/**
	 * This call sends both pulseAuthToken and authToken, so callers need both tokens before asking
	 * for the org structure.
	 */
	@FormUrlEncoded
	@POST("/service/execute/getUserOrgStructureInfo")
	String getUserOrgStructureInfo(@Field("domainKey") String domainKey,
			@Field("pulseAuthToken") String pulseAuthToken,
			@Field("authToken") String authToken,
			@Field("svcUserId") String svcUserId,
			@Field("viewType") String viewType);

	/**
	 * Named fields identify the source, token and message; the map adds any further fields.
	 */
	@FormUrlEncoded
	@POST("/service/notifierClient/sendMessage")
	String sendMessage(@Field("sourceId") String sourceId,
			@Field("authToken") String authToken,
			@Field("msgToSend") String msgToSend, @FieldMap Map<String, String> attributes);

	/**
	 * The tenantId argument is sent under the field name sourceId.
	 */
	@FormUrlEncoded
	@POST("/service/notifierClient/authenticate")
	String authenticate(@Field("userId") String userId,
			@Field("password") String password, @Field("sourceId") String tenantId);

	@FormUrlEncoded
	@POST("/service/domain/getMobilityResourceBundle")
	ResourceBundleResponse getMobilityResourceBundle(
			@Field("authToken") String authToken,
			@Field("domainId") String domainId,
			@Field("langCode") String langCode);

	/**
	 * Posts to /service/util with the pulse token in the authToken field. The five-argument
	 * overload below targets /service/execute instead and sends pulseAuthToken, so the two are not
	 * interchangeable.
	 */
	@FormUrlEncoded
	@POST("/service/util/getSystemCodes")
	String getSystemCodes(@Field("domainId") String domainId, @Field("userId") String UserId,@Field ("svcUserId") String svcUserId, @Field("authToken") String pulsetoken,  @Field("attrType") String attrType, @Field("langCode") String langCode);

	/**
	 * The session update is built entirely from the map and is converted to RSPUserDataResponse.
	 */
	@FormUrlEncoded
	@POST("/service/users/updateSession")
	RSPUserDataResponse updateSession(@FieldMap Map<String, String> params);

	/**
	 * The service argument becomes the last path segment; for example, "switchToRole" yields
	 * /service/perspective/switchToRole, so one method can reach any operation under
	 * /service/perspective.
	 */
	@FormUrlEncoded
	@POST("/service/perspective/{service}")
	String modifyPerspective(@Path("service") String service,
			@FieldMap HashMap<String, String> params);

	/**
	 * Asynchronous role switch: four named fields plus the map entries; the raw String response
	 * arrives through the callback.
	 */
	@FormUrlEncoded
	@POST("/service/perspective/switchToRole")
	void switchToRole(@Field("assumeRoleId") String assumeRoleId, @Field ("userCanAssume") String userCanAssume, @Field("switchUnit") String switchUnit, @Field("rtmAuthToken") String rtmAuthToken, @FieldMap Map<String, String> params, Callback<String> response);

	/**
	 * Blocking hierarchy lookup by unitId; the next overload is its asynchronous twin with
	 * identical fields.
	 */
	@FormUrlEncoded
	@POST("/service/perspective/getUserHierarchy")
	String getUserHierarchy(@Field("unitId") String unitId, @Field("switchUnit") String switchUnit, @Field("providerId") String providerId,@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("/service/perspective/getUserHierarchy")
	void getUserHierarchy(@Field("unitId") String unitId, @Field("switchUnit") String switchUnit, @Field("providerId") String providerId,@FieldMap Map<String, String> params, Callback<String> response);

	/**
	 * Hits the same getUserHierarchy path, but identifies the starting point with originatorId
	 * instead of unitId.
	 */
	@FormUrlEncoded
	@POST("/service/perspective/getUserHierarchy")
	void getSwitchUnitUserHierarchy(@Field("originatorId") String originatorId, @Field("switchUnit") String switchUnit, @Field("providerId") String providerId,@FieldMap Map<String, String> params, Callback<String> response);

	/**
	 * All roles travel in a single roles field, so the caller must pack them into one string.
	 */
	@FormUrlEncoded
	@POST("/service/perspective/switchRole")
	String switchRole(@Field("domainId") String domainId, @Field("authToken") String authToken, @Field("roles") String roles);

	/**
	 * The method name differs from the path: this posts to getValidUserData.
	 */
	@FormUrlEncoded
	@POST("/service/users/getValidUserData")
	RSPUserDataResponse getUserData(@Field("domainId") String domainId,@Field("authToken") String authToken);

	/**
	 * Asynchronous fetch of saved filters, scoped by user, unit, department, org level, category,
	 * profile and language.
	 */
	@FormUrlEncoded
	@POST("/service/filter/getFilter")
	void getFilter(@Field("authToken") String authToken, @Field("userId") String userId, @Field("unitId") String unitId, @Field("deptId") String deptId, @Field("orgLevel") String orgLevel, @Field("category") String category, @Field("domainId") String domainId, @Field("profileId") String profileId, @Field("langCode") String langcode, @Field("subCategory") String subCategory, Callback<String> response);

	/**
	 * The filter definition travels as a single filterCriteria string, together with its owner and
	 * scope fields.
	 */
	@FormUrlEncoded
	@POST("/service/filter/saveFilter")
	void saveFilter(@Field("authToken") String authToken, @Field("filterName") String filterName, @Field("filterCriteria") String filterCriteria, @Field("orgLevel") String orgLevel, @Field("category") String category, @Field("createdBy") String createdBy, @Field("domainId") String domainId, @Field("userId") String userId, @Field("unitId") String unitId, @Field("deptId") String deptId, Callback<String> response);

	/**
	 * Deletes the filter identified by filterId within the given domain.
	 */
	@FormUrlEncoded
	@POST("/service/filter/deleteFilter")
	void deleteFilter(@Field("authToken") String authToken, @Field("filterId") String filterId, @Field("domainId") String domainId, Callback<String> response);

	/**
	 * Same request as the first validateUser, but the response body is returned as a raw String
	 * instead of ValidateResp.
	 */
	@FormUrlEncoded
	@POST("/service/users/validateUser")
	String validateUserwithString(@Field("userId") String userName,
								  @Field("password") String password,
								  @Field("domainKey") String applicationId);

	@FormUrlEncoded
	@POST("/service/execute/getGeofenceDetailsForUnit")
	String getGeofenceDetailsForUnit(@Field("authToken") String authToken, @Field("domainKey") String domainKey, @Field("unitId") String unitId);

	/**
	 * The domainKey argument is sent under the field name domainId.
	 */
	@FormUrlEncoded
	@POST("/service/users/switchUnit")
	String switchUnit(@Field("domainId") String domainKey, @Field("authToken") String authToken, @Field("switchUnitId") String switchUnitId);

	/**
	 * Posts outside /service to /auth; the Callback is typed Object, so the caller receives
	 * whatever the converter produces.
	 */
	@FormUrlEncoded
	@POST("/auth/license/products.rest")
	void licenseProduct(@Field("authToken") String authToken, Callback<Object> obj);

	/**
	 * Reuses the validateUser endpoint, adding a loginType field, and runs asynchronously with a
	 * String result.
	 */
	@FormUrlEncoded
	@POST("/service/users/validateUser")
	void logoutValidateUser(@Field("userId")String userId, @Field("password")String password, @Field("domainKey") String domainId, @Field("loginType") String loginType, Callback<String> obj);

	/**
	 * Shares its name with the map-based logoutUser below, but posts the token to a different path
	 * and runs asynchronously.
	 */
	@FormUrlEncoded
	@POST("/controller/rosom/authorization/invalidatesession.json")
	void logoutUser(@Field("authToken")String authToken, Callback<String> obj);

	@FormUrlEncoded
	@POST("/service/users/clearSwitchUnit")
	String clearSwitchUnit(@Field("domainId") String domainId, @Field("authToken") String authToken);

	/**
	 * See the six-argument getSystemCodes above: this one uses /service/execute, pulseAuthToken
	 * and no langCode.
	 */
	@FormUrlEncoded
	@POST("/service/execute/getSystemCodes")
	String getSystemCodes(@Field("domainKey") String domainKey,
										 @Field("userId") String userId,
										 @Field("svcUserId") String svcUserId,
										 @Field("pulseAuthToken") String pulsetoken,
										 @Field("attrType") String attrType);

	/**
	 * Same path as the /service/util getSystemCodes, but without svcUserId and with the body
	 * converted to RSPStatusResponse instead of String.
	 */
	@FormUrlEncoded
	@POST("/service/util/getSystemCodes")
	RSPStatusResponse getSystemCodesObject(@Field("domainId") String domainId,
									 @Field("userId") String UserId,
									 @Field("authToken") String authToken,
									 @Field("attrType") String attrType,
									 @Field("langCode") String langCode);

	/**
	 * Blocking logout built entirely from map fields, posted to /service/users/logoutUser.
	 */
	@FormUrlEncoded
	@POST("/service/users/logoutUser")
	String logoutUser(@FieldMap Map<String, String> params);

    /**
     * Get public broadcast messages from Pulse server
     */
    @FormUrlEncoded
    @POST("/service/broadcast/getBM")
    PublicBMResponse getBM(@FieldMap HashMap<String, String> params);

    /**
     * Get public broadcast messages from Pulse server
     */
    @FormUrlEncoded
    @POST("/service/broadcast/getPublicBM")
    void getPublicBM(@FieldMap HashMap<String, String> params,Callback<PublicBMResponse> callback);

    /**
     * Get public broadcast message notes from Pulse server
     */
    @FormUrlEncoded
    @POST("/service/broadcast/getPublicBMNotes")
    void getPublicBMNotes(@FieldMap HashMap<String, String> params,Callback<String> callback);
}
