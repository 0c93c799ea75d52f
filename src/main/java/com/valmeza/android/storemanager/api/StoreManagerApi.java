/*
 * Declares the Retrofit HTTP endpoints for a store-manager client: associate status, attributes,
 * certifications, accruals, staff groups, contact details, profile images, new hires, releases,
 * availability requests, reporting overrides, delegations, share requests and store units.
 * Retrofit creates the implementation at run time, and each method only returns a Call, so nothing
 * is sent until the caller executes or enqueues it. Placeholders in each relative path are filled
 * from the @Path arguments, matched by annotation value, and resolved against the base URL of the
 * Retrofit instance that built the implementation. Several routes are declared twice with
 * different return types, so the same response can be read as a typed list, an array, a JsonObject
 * or a raw body.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.newhire.model.RSMPostAssociateData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAvailabilityPostData;
import com.valmeza.android.storemanager.roster.model.RSMAccrualData;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationEditaDataModel;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.roster.model.RSMAssociateAttributeData;
import com.valmeza.android.storemanager.roster.model.RSMAssociateContactInfo;
import com.valmeza.android.storemanager.roster.model.RSMAssociateStatusData;
import com.valmeza.android.storemanager.roster.model.RSMAttributeMapData;
import com.valmeza.android.storemanager.roster.model.RSMAttributePostObject;
import com.valmeza.android.storemanager.roster.model.RSMCertificationsInfo;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationResponseData;
import com.valmeza.android.storemanager.roster.model.RSMDeptStaffGrpMappingObj;
import com.valmeza.android.storemanager.roster.model.RSMFetchReportingManagerPostData;
import com.valmeza.android.storemanager.roster.model.RSMHierarchyContextFetchPostData;
import com.valmeza.android.storemanager.roster.model.RSMProfileUpdatePostObject;
import com.valmeza.android.storemanager.roster.model.RSMReleasePostObj;
import com.valmeza.android.storemanager.roster.model.RSMReportingManagerAddEditPostData;
import com.valmeza.android.storemanager.roster.model.RSMReportingManagerData;
import com.valmeza.android.storemanager.roster.model.RSMRosterReleaseDetails;
import com.valmeza.android.storemanager.roster.model.RSMStaffGroupDetails;
import com.valmeza.android.storemanager.schedule.model.RSMReleaseUnitsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface StoreManagerApi {

    /**
     * Returns associates eligible in one unit for a person between two dates passed as ints. The
     * trailing R segment separates this route from the D variant below, which takes its dates as
     * strings.
     */
    @GET("controller/rosom/mobile/eligible/associates/{unitId}/{personId}/{startDate}/{endDate}/R.json")
    Call<List<RSMSchActiveUsersData>> getEligibleAssociates(@Path(value = "unitId") String unitId,
                                                            @Path(value = "personId") int personId,
                                                            @Path(value = "startDate") int weekStartDate,
                                                            @Path(value = "endDate") int weekEndDate);

    /**
     * Same resource as getEligibleAssociates, with the D suffix and String dates. The trailing
     * question mark leaves an empty query, and Retrofit rejects placeholders after it, so every
     * value must stay in the path.
     */
    @GET("controller/rosom/mobile/eligible/associates/{unitId}/{personId}/{effectiveDate}/{endDate}/D.json?")
    Call<List<RSMSchActiveUsersData>> getEligibleAssociatesByDate(@Path("unitId") String unitId, @Path("personId") int personId,
                                                                  @Path("effectiveDate") String effDate, @Path("endDate") String endDate);

    /**
     * Takes the same unit, person and int date window as getEligibleAssociates but returns only
     * plain strings, so both calls can be issued with identical arguments.
     */
    @GET("controller/rosom/mobile/eligible/profiles/{unitId}/{personId}/{startDate}/{endDate}/R.json")
    Call<List<String>> getEligibleProfiles(@Path(value = "unitId") String unitId,
                                           @Path(value = "personId") int personId,
                                           @Path(value = "startDate") int weekStartDate,
                                           @Path(value = "endDate") int weekEndDate);

    @GET("controller/rosom/mobile/eligible/profiles/{unitId}/{personId}/{effectiveDate}/{endDate}/D.json?")
    Call<List<String>> getEligibleProfilesByDate(@Path(value = "unitId") String unitId,
                                                 @Path(value = "personId") int personId,
                                                 @Path(value = "effectiveDate") String effDate,
                                                 @Path(value = "endDate") String endDate);

    /**
     * The reply is left as a raw ResponseBody that Retrofit does not parse, and the caller must
     * read it and close it.
     */
    @GET("controller/rws/weekplan/mobile/associate/list/associate/context/{unitId}.json")
    Call<ResponseBody> getAssociateContext(@Path("unitId") String unitId);

    /**
     * The unionId placeholder is filled by the unitId argument, because Retrofit binds path values
     * by the annotation value and not by the Java parameter name.
     */
    @GET("controller/rws/weekplan/mobile/associate/list/associate/status/{unionId}/{personId}.json")
    Call<List<RSMAssociateStatusData>> getAssociateStatus(@Path("unionId") String unitId,@Path("personId") int personId);

    /**
     * Adding and updating a status send the same body type. Only the update route at the next
     * method also carries the person id in its path, and both return an untyped JsonObject.
     */
    @POST("controller/rws/weekplan/mobile/associate/core/add/empstatus.json")
    Call<JsonObject> addAssociateStatus(@Body RSMAssociateStatusData associateStatusData);

    @POST("controller/rws/weekplan/mobile/associate/core/update/empstatus/{personId}.json")
    Call<JsonObject> updateAssociateStatus(@Path("personId") int personId,@Body RSMAssociateStatusData associateStatusData);

    /**
     * The three trailing zeros are fixed path segments sent unchanged on every call. Only personId
     * varies.
     */
    @GET("controller/rws/weekplan/mobile/associate/employeeAttribute/values/{personId}/0/0/0.json")
    Call<List<RSMAssociateAttributeData>> getAssociateAttributeValues(@Path(value = "personId") int personId);

    /**
     * Each entry is decoded into a String-to-String map rather than a model class, so the caller
     * looks fields up by key.
     */
    @GET("controller/rws/weekplan/mobile/associate/employeeAttribute/{personId}.json")
    Call<List<Map<String, String>>> getAssociateAttributes(@Path(value = "personId") int personId);

    /**
     * Same route as getAssociateAttributes with a fixed 0 in place of a person id, but the
     * response is typed as attribute map entries.
     */
    @GET("controller/rws/weekplan/mobile/associate/employeeAttribute/0.json")
    Call<List<RSMAttributeMapData>> getAttributeMap();

    /**
     * This method and updateAttributeValueRaw PUT to the same URL. Here the converter serializes
     * the post object, while the raw variant sends a RequestBody exactly as the caller built it,
     * media type included.
     */
    @PUT("controller/rws/weekplan/mobile/associate/employeeAttribute/value.json")
    Call<JsonObject> updateAttributeValue(@Body RSMAttributePostObject postObject);

    @PUT("controller/rws/weekplan/mobile/associate/employeeAttribute/value.json")
    Call<JsonObject> updateAttributeValueRaw(@Body RequestBody body);

    @GET("controller/rws/weekplan/mobile/associate/list/employeeInfo/certification/{pId}.json")
    Call<List<RSMCertificationsInfo>> getCertificationList(@Path(value = "pId") int pId);

    /**
     * Adding a certification takes the employee id as a String, whereas listing, updating and
     * deleting take an int pId, so callers must supply the matching identifier type.
     */
    @POST("controller/rws/weekplan/mobile/associate/certification/{empId}.json")
    Call<JsonObject> addCertificationByEmp(@Path(value = "empId") String empId,@Body RSMCertificationsInfo certificationsInfo);

    @POST("controller/rws/weekplan/mobile/associate/certification/update/{pId}.json")
    Call<JsonObject> updateCertification(@Path(value = "pId") int pId , @Body RSMCertificationsInfo certificationsInfo);

    /**
     * Removal is requested with a GET carrying three int path values and no body.
     */
    @GET("controller/rws/weekplan/mobile/associate/certification/delete/{pId}/{awardNum}/{awardType}.json")
    Call<JsonObject> deleteCertification(@Path(value = "pId") int pId , @Path(value = "awardNum") int awardNum , @Path(value = "awardType") int awardType);


    /**
     * getAccrualBalanceList and getAccrualBalanceArray hit the identical URL and decode the same
     * JSON array. They differ only in whether the result is a List or an array.
     */
    @GET("controller/rws/weekplan/mobile/schedule/associate/requests/accruals/balance/{pId}/{date}.json")
    Call<List<RSMAccrualData>> getAccrualBalanceList(@Path(value = "pId") int pId, @Path(value = "date") String date);

    @GET("controller/rws/weekplan/mobile/schedule/associate/requests/accruals/balance/{pId}/{date}.json")
    Call<RSMAccrualData[]> getAccrualBalanceArray(@Path(value = "pId") int pId, @Path(value = "date") String date);

    /**
     * Reads the staff groups of one person in one unit. updateStaffGroup below writes a single
     * RSMStaffGroupDetails back for a given effective date.
     */
    @GET("controller/rws/weekplan/mobile/associate/list/associate/staffgroup/{unitId}/{personId}.json")
    Call<List<RSMStaffGroupDetails>> getAssociateStaffGroups(@Path(value = "unitId") String unitId,
                                                             @Path("personId") int personId);

    /**
     * Person, unit and effective date travel in the path and the group detail in the body.
     * addStaffGroup posts the same type with no path values.
     */
    @POST("controller/rws/weekplan/mobile/associate/core/update/empstaffgrp/{personId}/{unitId}/{effDate}.json")
    Call<JsonObject> updateStaffGroup(@Path("personId") int personId , @Path("unitId") String unitId , @Path("effDate") String effDate , @Body RSMStaffGroupDetails detail);

    @POST("controller/rws/weekplan/mobile/associate/core/add/empstaffgrp.json")
    Call<JsonObject> addStaffGroup(@Body RSMStaffGroupDetails details);

    @POST("controller/rws/weekplan/mobile/associate/employeeInfo/update/contact.json")
    Call<JsonObject> updateContactInfo(@Body RSMAssociateContactInfo associateContactInfo);

    /**
     * Contact info comes back as a map from string keys to RSMAssociateContactInfo, while
     * updateContactInfo posts a single such object.
     */
    @GET("controller/rws/weekplan/mobile/schedule/associate/contact/{personId}.json")
    Call<Map<String, RSMAssociateContactInfo>> getContactInfoMap(@Path(value = "personId") int personId);

    @Multipart
    @POST("controller/rws/associate/attachment/addProfileImage/{personId}.json")
    Call<JsonObject> uploadProfileImage(@Path(value = "personId") int personId, @Part MultipartBody.Part file);

    @DELETE("controller/rws/associate/attachment/profileimage/delete/{personId}.json")
    Call<JsonObject> deleteProfileImage(@Path(value = "personId") int personId);

    @POST("controller/rws/weekplan/mobile/associate/core/newHire/basicDetails.json")
    Call<JsonObject> addNewHire(@Body RSMPostAssociateData associateData);

    /**
     * Dropdown data is typed as Map<String, Object>, so the concrete type of each value depends on
     * how the converter maps the JSON, and callers have to cast what they read.
     */
    @GET("controller/rws/associate/core/newHire/dropdowns/{unitId}/{effDate}.json")
    Call<Map<String, Object>> getNewHireDropdowns(@Path("unitId") String unitId, @Path("effDate") String effDate);

    /**
     * The person id goes in the path and the changed fields in RSMProfileUpdatePostObject.
     */
    @POST("controller/rws/weekplan/mobile/associate/core/update/basicDetails/{personId}.json")
    Call<JsonObject> updateBasicDetails(@Path(value = "personId") int personId, @Body RSMProfileUpdatePostObject postObject);

    /**
     * getReleaseList and getReleases share one URL and differ only in List versus array results.
     */
    @GET("controller/rws/weekplan/mobile/associate/release/{personId}.json")
    Call<List<RSMRosterReleaseDetails>> getReleaseList(@Path(value = "personId") int personId);

    @GET("controller/rws/weekplan/mobile/associate/release/{personId}.json")
    Call<RSMRosterReleaseDetails[]> getReleases(@Path(value = "personId") int personId);

    /**
     * The parameters are declared in a different order from the placeholders. Retrofit substitutes
     * by name, so the URL still reads pId, effDate, endDate, unitId regardless of argument order.
     */
    @GET("controller/rws/weekplan/mobile/associate/release/delete/{pId}/{effDate}/{endDate}/{unitId}.json")
    Call<JsonObject> deleteRelease(@Path("unitId") String unitId, @Path("pId") int pId, @Path("effDate") String effDate, @Path("endDate") String endDate);

    /**
     * The int passed for isMulti becomes a path segment through its string form, so 1 yields
     * /1.json. updateReleaseToStore uses the same parameters under a prefix without the schedule
     * segment.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/advanced/releasetostore/{unitId}/{pId}/{effDate}/{endDate}/{isMulti}.json")
    Call<JsonObject> releaseToStore(@Path("unitId") String unitId, @Path("pId") int pId, @Path("effDate") String effDate, @Path("endDate") String endDate, @Path("isMulti") int i, @Body RSMReleasePostObj postObj);

    @POST("controller/rws/weekplan/mobile/associate/advanced/updatereleasetostore/{unitId}/{pId}/{effDate}/{endDate}/{isMulti}.json")
    Call<JsonObject> updateReleaseToStore(@Path("unitId") String unitId, @Path("pId") int pId, @Path("effDate") String effDate, @Path("endDate") String endDate, @Path("isMulti") int i, @Body RSMReleasePostObj postObj);

    /**
     * Both availability methods POST to one URL, with person, home unit and week start in the path
     * and a list of effective week start strings as the body. They differ in declaring List or
     * ArrayList, which sets the container types the converter builds.
     */
    @POST("controller/rws/weekplan/mobile/associate/availability/list/{personId}/{homeUnitId}/{weekStartDate}.json")
    Call<Map<String, List<RSMAvailabilityData>>> getWeekAvailabilityOldAPI(@Path("personId") String personId, @Path("homeUnitId") String homeUnitId, @Path("weekStartDate") String weekStartDate, @Body List<String> effectiveWeekStartDates);

    @POST("controller/rws/weekplan/mobile/associate/availability/list/{personId}/{homeUnitId}/{weekStartDate}.json")
    Call<Map<String, ArrayList<RSMAvailabilityData>>> getWeekAvailability(@Path("personId") String personId, @Path("homeUnitId") String homeUnitId, @Path("weekStartDate") String weekStartDate,@Body ArrayList<String> effectiveWeekStartDates );


    /**
     * Edit and delete use the shorter requests prefix and identify the target by person and unit
     * or by request number. Approve and decline sit under the actions branch and need only the
     * request number.
     */
    @POST("controller/rws/associate/requests/availability/edit/{personId}/{unitId}.json")
    Call<JsonObject> editAvailabilityRequests(@Path(value = "personId") String personId, @Path(value = "unitId") String unitId, @Body List<RSMAvailabilityPostData> dateDateCalendarHashTreeMap);

    @DELETE("controller/rws/associate/requests/availability/delete/{requestNo}.json")
    Call<JsonObject> deleteAvailabilityRequest(@Path("requestNo") String requestNo);

    @POST("controller/rws/weekplan/mobile/associate/actions/approveavailability/{requestNo}.json")
    Call<JsonObject> approveAvailability(@Path("requestNo") String requestNo);

    @POST("controller/rws/weekplan/mobile/associate/actions/declineavailability/{requestNo}.json")
    Call<JsonObject> declineAvailability(@Path("requestNo") String requestNo);

    /**
     * Add, update and delete of an override all post the same RSMReportingManagerAddEditPostData.
     * Only update adds two int dates to the path, and delete is a POST, so its body is sent with
     * it.
     */
    @POST("controller/rosom/mobile/reportingHierarchy/add/override.json")
    Call<JsonObject> addReportingOverride(@Body RSMReportingManagerAddEditPostData reportingManagerAddEditPostData);

    @POST("controller/rosom/mobile/reportingHierarchy/update/override/{startDate}/{endDate}.json")
    Call<JsonObject> updateReportingOverride(@Path(value = "startDate") int weekStartDate,
                                             @Path(value = "endDate") int weekEndDate,
                                             @Body RSMReportingManagerAddEditPostData reportingManagerAddEditPostData);

    @POST("controller/rosom/mobile/reportingHierarchy/delete/override.json")
    Call<JsonObject> deleteReportingOverride(@Body RSMReportingManagerAddEditPostData reportingManagerAddEditPostData);

    /**
     * fetchReportingManager and fetchHierarchyContext target the same context path, the second
     * with an empty query. They differ in body type and in whether the reply is parsed into
     * RSMReportingManagerData or left as a JsonObject.
     */
    @POST("controller/rosom/mobile/hierarchy/context.json")
    Call<RSMReportingManagerData> fetchReportingManager(@Body RSMFetchReportingManagerPostData hierarchyContextFetchPostData);

    @POST("controller/rosom/mobile/hierarchy/context.json?")
    Call<JsonObject> fetchHierarchyContext(@Body RSMHierarchyContextFetchPostData hierarchyContextFetchPostData);

    /**
     * The -1 and the end value are fixed path segments. Only currentDate varies, and the person
     * ids are sent as the JSON body list.
     */
    @POST("controller/rosom/mobile/associateDelegation/map/fetch/-1/{currentDate}/20991231.json?")
    Call<RSMDelegationResponseData> fetchDelegationMap(@Path(value = "currentDate") String currentDate,@Body List<String> personIds);

    @POST("controller/rosom/mobile/associateDelegation/save.json?")
    Call<JsonObject> saveDelegation(@Body RSMDelegationData delegationData);

    @DELETE("controller/rosom/mobile/associateDelegation/delete/{delegationInstanceNo}.json?")
    Call<JsonObject> deleteDelegation(@Path("delegationInstanceNo") int delegationInstanceNo);

    @GET("controller/ess/sharerequests/{personId}.json")
    Call<List<RSMAlternateWorkLocationModel>> getShareRequests(@Path(value = "personId") int personId);

    @GET("controller/ess/sharerequests/delete/shareRequestDetails/{requestNo}/{mappingNo}.json")
    Call<JsonObject> getShareRequestDetails(@Path(value = "requestNo") int requestNo,
                                            @Path(value = "mappingNo") int mappingNo);

    /**
     * A raw RequestBody lets the caller send an already serialized payload with its own media
     * type, alongside the person and mapping numbers in the path.
     */
    @POST("controller/ess/sharerequests/update/requestDetails/{personId}/{mappingNo}.json")
    Call<JsonObject> updateShareRequestDetails(@Path(value = "personId") int personId,
                                               @Path(value = "mappingNo") int mappingNo , @Body RequestBody body);

    /**
     * Adding and updating share requests post the same model type. Deletion below uses a GET with
     * only the request number.
     */
    @POST("controller/ess/sharerequests/add/request.json")
    Call<JsonObject> addShareRequest(@Body RSMAlternateWorkLocationModel model);

    @POST("controller/ess/sharerequests/update/request.json")
    Call<JsonObject> updateShareRequest(@Body RSMAlternateWorkLocationModel model);

    @GET("controller/ess/sharerequests/delete/{requestNo}.json")
    Call<JsonObject> deleteShareRequest(@Path(value = "requestNo") int requestNo);

    /**
     * Evaluates criteria for one person over a week window given as two ints and parses the reply
     * into RSMAlternateWorkLocationEditaDataModel.
     */
    @GET("controller/ess/evaluateCriteria/loggeduser/{personId}/{weekStartDate}/{weekEndDate}.json")
    Call<RSMAlternateWorkLocationEditaDataModel> evaluateLoggedUserCriteria(@Path(value = "personId") int personId,
                                                                            @Path(value = "weekStartDate") int weekStartDate,
                                                                            @Path(value = "weekEndDate") int weekEndDate);



    /**
     * Withdrawal combines the person id and an int week-end value in the path with a caller-built
     * raw body.
     */
    @POST("controller/ess/sharerequests/withdraw/IndividualRequest/{personId}/{weekendDate}.json")
    Call<JsonObject> withdrawIndividualRequest(@Path(value = "personId") int personId,
                                               @Path(value = "weekendDate") int weekendDate,
                                               @Body RequestBody body);

    /**
     * getAllStoreUnits and getAllStoreUnitsBody share one URL. The body variant skips parsing and
     * must be closed by the caller.
     */
    @GET("controller/rws/weekplan/mobile/schedule/rosom/list/allstoreunits.json")
    Call<List<RSMReleaseUnitsData>> getAllStoreUnits();

    @GET("controller/rws/weekplan/mobile/schedule/rosom/list/allstoreunits.json")
    Call<ResponseBody> getAllStoreUnitsBody();

    /**
     * The declared return type is a TreeMap, so the converter must build one, and its String keys
     * iterate in natural String order, which puts "10" before "9".
     */
    @POST("controller/rosom/mobile/unit/map/unitToStaffGrpDeptIdMap.json")
    Call<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> getUnitToStaffGroupMap(@Body List<String> unitIds);

}
