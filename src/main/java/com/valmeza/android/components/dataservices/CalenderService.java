/*
 * Declares the form-encoded POST calls for calendar feed data, organization and unit details,
 * fiscal calendars, leadership data and a permission check, which a Retrofit 1 RestAdapter turns
 * into a client. A method's signature decides how it runs. Methods that return a value block the
 * calling thread and throw RetrofitError on failure. Void methods ending in a Callback return at
 * once and report the outcome through it. Several endpoints are declared in both styles.
 */
package com.valmeza.android.components.dataservices;

import com.valmeza.android.storepulse.model.login.PermissionResponse;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CalenderService {

    /**
     * Each named argument becomes one form field, and every entry of masterDetails is appended
     * after them. A map key that repeats one of these field names is sent twice rather than
     * replacing the named field.
     */
    @FormUrlEncoded
    @POST("/service/rtm/getCalendarData")
    void  getCalendarData(@Field("domainId") String domainId, @Field("userId") String userId,
            @Field("profileId") String profileId, @Field("deptId") String deptId, @Field("storeId") String storeId,
            @Field("selectedDates") String selectedDates,
            @Field("authToken") String authToken,
            @Field("cutOffTime") String cutOffTime, @Field("timeZoneLong") String timeZoneLong,
            @Field("returnType") String returnType,
            @Field("messageType") String messageType, @Field("sourceId") String sourceId,
            @Field("loginAuthToken") String loginAuthToken, @Field("fromDate") String fromDate,
            @Field("toDate") String toDate, @Field("langCode") String langCode, @FieldMap Map<String,String> masterDetails,
            Callback<RSPPulseFeedResponse> callback);

    /**
     * Same endpoint as the callback overload, but nothing besides the map goes into the body, so
     * the caller must put every field the server expects into fieldParams.
     */
    @FormUrlEncoded
    @POST("/service/rtm/getCalendarData")
    RSPPulseFeedResponse  getCalendarData(@FieldMap Map<String,String> fieldParams);

    @FormUrlEncoded
    @POST("/service/execute/getOrganizationDetails")
    String getOrgService(@Field("domainId") String  domainId, @Field("authToken") String authToken, @Field("infoFlag") String infoFlag, @Field("langCode") String langCode);

    /**
     * Unlike the blocking getOrgService, this posts to the restAPI path and takes every field
     * other than authToken and infoFlag from the map.
     */
    @FormUrlEncoded
    @POST("/restAPI/OrgSetupDetails/getOrganizationDetails")
    void getOrgService(@Field("authToken") String authToken, @Field("infoFlag") String infoFlag, @FieldMap Map<String,String> fieldParams,
                           Callback<String> cb);

    @FormUrlEncoded
    @POST("/service/model/getOrgDetails")
    String getOrgDetails(@Field("authToken") String authToken, @Field("domainId") String  domainId, @Field("langCode") String langCode
                           );

    /**
     * With encode set to false, the path argument is inserted as given, so a value such as "a/b/c"
     * keeps its slashes and forms three segments. The caller therefore chooses the whole endpoint.
     */
    @FormUrlEncoded
    @POST("/{path}")
    void getLSCFilterService(@Path(value="path",encode=false) String path, @Field("authToken") String authToken, @Field("langCode") String langCode,@FieldMap Map<String,String> fieldParams,Callback<String> cb);

    @FormUrlEncoded
    @POST("/restAPI/LeadershipService/getData")
    void getLeaderShipData(@Field("authToken") String authToken, @Field("userId") String userId, @Field("domainKey") String domainKey, @Field("calType") String calType,
                       @Field("langCode") String langCode,@FieldMap Map<String,String> fieldParams,Callback<String> cb);

    /**
     * The blocking form takes orgLvl before langCode, while the callback form of getUnitDetails
     * takes langCode before orgLvl. Switching overloads means reordering the arguments.
     */
    @FormUrlEncoded
    @POST("/service/execute/getUnitDetails")
    String getUnitDetails(@Field("domainId") String  domainId, @Field("authToken") String authToken, @Field("orgLvl") String orgLvl, @Field("langCode") String langCode);





    @FormUrlEncoded
    @POST("/service/execute/getFiscalData")
    String getFiscalData(@Field("domainKey") String domainKey, @Field("pulseAuthToken") String pulseAuthToken, @Field("svcUserId") String svcUserId
    ,@Field("authToken") String authToken, @Field("loginAuthToken") String loginAuthToken, @Field("langCode") String langCode,
                        @FieldMap Map<String,String> fieldParams);

    @FormUrlEncoded
    @POST("/service/execute/getFiscalData")
    void getFiscalData(@Field("domainKey") String domainKey, @Field("pulseAuthToken") String pulseAuthToken, @Field("svcUserId") String svcUserId
            ,@Field("authToken") String authToken, @Field("loginAuthToken") String loginAuthToken, @Field("langCode") String langCode,
                       @FieldMap Map<String,String> fieldParams,Callback<String> cb);

    /**
     * Here langCode comes before loginAuthToken, the reverse of the getFiscalData overloads, so
     * positional arguments cannot be copied across unchanged.
     */
    @FormUrlEncoded
    @POST("/service/execute/getCalLimits")
    String getFiscalCalLimits(@Field("domainKey") String domainKey, @Field("pulseAuthToken") String pulseAuthToken, @Field("svcUserId") String svcUserId
            ,@Field("authToken") String authToken,@Field("langCode") String langCode, @Field("loginAuthToken") String loginAuthToken);

    @FormUrlEncoded
    @POST("/restAPI/usercontact/isUserPermAllowed")
    void  getUserPermAllowed(@Field("authToken") String authToken, @Field("permId") String permId, @Field("moduleId") String moduleId,@Field("langCode") String langCode,
                              Callback<PermissionResponse> cb);

    @FormUrlEncoded
    @POST("/service/execute/getUnitDetails")
    void getUnitDetails(@Field("domainId") String domainId, @Field("authToken") String authToken, @Field("langCode") String langCode
            ,@Field("orgLvl") String orgLvl,Callback<String> cb);
}
