/*
 * Declares the Retrofit calls behind request handling: reading and answering shift responses;
 * adding, approving, declining and deleting time-off, day-off and leave entries; bulk availability
 * and request updates; and lookups of associates, units, user names and code values. Each method
 * returns an unexecuted Call whose path placeholders are filled from its parameters, while any
 * body is serialized by the converter configured on the Retrofit instance. Many writes return a
 * raw JsonObject, so callers read the result from JSON rather than from a typed model. Several
 * endpoints come in both mobile and web path variants, and callers choose one by calling the
 * matching method.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.login.model.RSMUnitBasicDetails;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAddDayOffPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMBulkRequestPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMEditBulkRequestPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAssociateLookupPostData;
import com.valmeza.android.storemanager.requests.model.RSMOpenShiftDetailsData;
import com.valmeza.android.storemanager.requests.model.RSMRequestStatusData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The suppression only silences IDE spell checking on path strings and names; it has no runtime
 * effect.
 */
@SuppressWarnings("SpellCheckingInspection")
public interface RequestService {
    /**
     * Returns the responses recorded for one request number; getEssResponseWeb reads the same list
     * type from the web path.
     */
    @GET("controller/rws/weekplan/mobile/schedule/ess/response/{requestNo}.json")
    Call<List<RSMAdvShiftAssignData>> getEssResponse(@Path("requestNo") int requestNo);

    /**
     * Both the request number and the responder id are path segments, so this POST carries no
     * body.
     */
    @POST("controller/rws/weekplan/web/schedule/ess/response/decline/{reqNo}/{responderID}.json")
    Call<JsonObject> declineEssResponse(@Path("reqNo") int requestNo,
                                           @Path("responderID") int responderID);

    /**
     * The entry is identified purely by path values (person, effDate, startTime and a status code
     * string), so the DELETE sends no body.
     */
    @DELETE("controller/rws/weekplan/mobile/schedule/associate/requests/timeoff/{personId}/{effDate}/{startTime}/{reqStatusCd}.json")
    Call<JsonObject> deleteTimeOffRequest(@Path("personId") int personId,
                                    @Path("effDate") int effDate,
                                    @Path("startTime") int startTime,
                                    @Path("reqStatusCd") String reqStatusCD);

    /**
     * The currentStatus segment is filled from initialStatus and the body supplies the remaining
     * details; the int start date key and start time are written into the path as decimal text.
     */
    @POST("controller/rws/weekplan/web/requestcalendar/timeoff/{personId}/{startDateSKey}/{startTime}/{currentStatus}.json")
    Call<JsonObject> addTimeOffRequest(@Path("personId") int personId,
                                       @Path("startDateSKey") int startDateSKey,
                                       @Path("startTime") int startTime,
                                       @Path("currentStatus") String initialStatus,
                                       @Body RSMAddDayOffPostData postData);

    /**
     * Same shape as deleteTimeOffRequest without a startTime segment, so the entry is addressed by
     * person, date and status code.
     */
    @DELETE("controller/rws/weekplan/mobile/schedule/associate/requests/dayoff/{personId}/{effDate}/{reqStatusCd}.json")
    Call<JsonObject> deleteDayOffRequest(@Path("personId") int personId,
                                         @Path("effDate") int date,
                                         @Path("reqStatusCd") String reqStatusCD);

    /**
     * Web counterpart of addDayOffRequestForPerson: here the status and start date go in the path,
     * while the person-only variant below puts just the person id in the path.
     */
    @POST("controller/rws/weekplan/web/requestcalendar/dayoff/{personId}/{startDateSKey}/{currentStatus}.json")
    Call<JsonObject> addDayOffRequest(@Path("personId") int personId,
                                      @Path("startDateSKey") int startDateSKey,
                                      @Path("currentStatus") String initialStatus,
                                      @Body RSMAddDayOffPostData payload);

    /**
     * Only the person id is in the path, so every other day-off detail comes from the body.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/requests/dayoff/{personId}.json")
    Call<JsonObject> addDayOffRequestForPerson(@Path("personId") int personId,
                                               @Body RSMAddDayOffPostData payload);

    /**
     * Five path values select the availability records; the effDate segment takes the int
     * parameter named sKey.
     */
    @GET("controller/rws/weekplan/mobile/associate/availability/{personId}/{unitId}/{effDate}/{permTempInd}/{rotationValue}.json")
    Call<List<RSMAvailabilityData>> getAssociateAvailability(@Path("personId") int personID,
                                                           @Path("unitId") String unitId,
                                                           @Path("effDate") int sKey,
                                                           @Path("permTempInd") String permTempInd,
                                                           @Path("rotationValue") int rotationValue);

    /**
     * Takes a raw JsonArray, so callers build each element's JSON by hand and no model class
     * checks the field names.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/requests/availability/bulkupdate.json")
    Call<JsonObject> updateAvailabilityBulk(@Body JsonArray bulkAvailabilityUpdateData);

    /**
     * The answer comes back as an untyped JsonObject that callers must inspect themselves.
     */
    @POST("controller/rws/weekplan/mobile/requestcalendar/map/bulk/isMaxAssociatesOnLeaveExceeded.json")
    Call<JsonObject> checkMaxAssociatesOnLeave(@Body RSMBulkRequestPostData payload);

    /**
     * Deserializes into a TreeMap, so entries iterate in ascending String order of their keys
     * regardless of their order in the response.
     */
    @POST("controller/rws/weekplan/mobile/requestcalendar/associate/advanced/associatelookup/map/withContextInfo.json")
    Call<TreeMap<String,RSMSchActiveUsersData>> lookupAssociatesWithContext(@Body RSMAssociateLookupPostData payload);

    /**
     * Each key maps to a list of unit data, and as a TreeMap the keys iterate in natural String
     * order.
     */
    @GET("controller/rosom/mobile/unit/map/childunitdetails/{unitId}/byorglevel.json")
    Call<TreeMap<String,List<RSMCurrentUnitData>>> getChildUnitDetailsByOrgLevel(@Path("unitId") String unitID);

    /**
     * Mobile decline by request type and number with no body; declineRequestWeb posts the same two
     * segments to the web path.
     */
    @POST("controller/rws/weekplan/mobile/schedule/ess/requests/decline/{reqType}/{reqNo}.json")
    Call<JsonObject> declineRequest(@Path("reqType") String reqType, @Path("reqNo") int requestNo);

    /**
     * Uses PUT, unlike the POST-based approve and decline actions, and sends an
     * RSMRequestNotesPostData body alongside three path values.
     */
    @PUT("controller/rws/weekplan/mobile/schedule/ess/requests/approveresponseofrequest/{requestType}/{requestNo}/{responderId}.json")
    Call<JsonObject> approveResponseOfRequest(@Path("requestType") String reqType
                                                   , @Path("requestNo") int requestNo
                                                   , @Path("responderId") int responderId
                                                   , @Body RSMRequestNotesPostData actionPayload);

    /**
     * Same path template as RequestQueryService.getOpenShiftBasic, but genShiftId is a String
     * here, so the caller's text goes into the path unchanged apart from URL encoding.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<RSMOpenShiftDetailsData>  getOpenShiftDetails(@Path("unitId") String unitId,
                                                       @Path("genShiftId") String genShiftId,
                                                       @Path("shiftSeqNo") int shiftSeqNo);

    /**
     * reviewerId is a String while personId, statusDate and startTime are ints; all five fill path
     * segments by placeholder name, and the notes body travels separately.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/actions/approvetimeoff/{unitId}/{reviewerId}/{personId}/{statusDate}/{startTime}.json")
    Call<JsonObject> approveTimeOff(@Path("unitId") String unitId
                                       ,@Path("reviewerId") String reviewerId
                                       ,@Path("personId") int personId
                                       ,@Path("statusDate") int statusDate
                                       ,@Path("startTime") int startTime
                                       ,@Body RSMRequestNotesPostData actionPayload);

    /**
     * Matches approveTimeOff except that the path has no startTime segment.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/actions/approveleave/{unitId}/{reviewerId}/{personId}/{statusDate}.json")
    Call<JsonObject> approveLeave(@Path("unitId") String unitId
                                       ,@Path("reviewerId") String reviewerId
                                       ,@Path("personId") int personId
                                       ,@Path("statusDate") int statusDate
                                       ,@Body RSMRequestNotesPostData actionPayload);

    /**
     * Adds a requestStatus segment to the open-shift lookup and targets openshift/basic rather
     * than shift/basic.
     */
    @GET("controller/rws/weekplan/mobile/schedule/openshift/basic/{unitId}/{genShiftId}/{shiftSeqNo}/{requestStatus}.json")
    Call<RSMOpenShiftDetailsData>  getOpenShiftWithStatus(@Path("unitId") String unitId,
                                                          @Path("genShiftId") String genShiftId,
                                                          @Path("shiftSeqNo") int shiftSeqNo,
                                                          @Path("requestStatus") String requestStatus);

    /**
     * Effective and end dates go in the path, while the list of Integer values is serialized as
     * the JSON body.
     */
    @POST("controller/rws/weekplan/mobile/associate/core/basic/{effDate}/{endDate}.json")
    Call<List<RSMSchActiveUsersData>>  getActiveAssociates(@Path("effDate") String effDate,
                                                           @Path("endDate") String endDate,
                                                           @Body List<Integer> payload);

    /**
     * The body is an ArrayList of Object, so elements of mixed types are serialized as given;
     * locale selects the path segment.
     */
    @POST("controller/rws/weekplan/mobile/schedule/rosom/codevalue/{locale}/codevalues.json")
    Call<RSMRequestStatusData> getCodeValues(@Path("locale") String locale,
                                             @Body ArrayList<Object> inputCodes);

    /**
     * Sends every edited request in one POST body rather than one call per request.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/requests/bulkupdate.json")
    Call<JsonObject> bulkUpdateRequests(@Body List<RSMEditBulkRequestPostData> updateRequestsData);

    /**
     * Web-path version of getEssResponse that returns the same list type.
     */
    @GET("controller/rws/weekplan/web/schedule/ess/response/{requestNo}.json")
    Call<List<RSMAdvShiftAssignData>> getEssResponseWeb(@Path("requestNo") int requestNo);

    /**
     * Person-only variant of addTimeOffRequest: just the person id is in the path, and all other
     * details come from the body.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/requests/timeoff/{personId}.json")
    Call<JsonObject> addTimeOffRequestForPerson(@Path("personId") int personId,
                                                @Body RSMAddDayOffPostData timeOffRequest);

    /**
     * Web counterpart of declineRequest with the same two path segments.
     */
    @POST("controller/rws/weekplan/web/schedule/ess/requests/decline/{reqType}/{reqNo}.json")
    Call<JsonObject> declineRequestWeb(@Path("reqType") String reqType, @Path("reqNo") int requestNo);

    /**
     * Uses the same path values as approveTimeOff but for the declinetimeoff action.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/actions/declinetimeoff/{unitId}/{reviewerId}/{personId}/{statusDate}/{startTime}.json")
    Call<JsonObject> declineTimeOff(@Path("unitId") String unitId
                                       ,@Path("reviewerId") String reviewerId
                                       ,@Path("personId") int personId
                                       ,@Path("statusDate") int statusDate
                                       ,@Path("startTime") int startTime
                                       ,@Body RSMRequestNotesPostData actionPayload);

    /**
     * The reviewerId parameter fills the approverId placeholder; Retrofit matches by the
     * annotation value, not by the Java parameter name.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/actions/declineleave/{unitId}/{approverId}/{personId}/{statusDate}.json")
    Call<JsonObject> declineLeave(@Path("unitId") String unitId
                                       ,@Path("approverId") String reviewerId
                                       ,@Path("personId") int personId
                                       ,@Path("statusDate") int statusDate
                                       ,@Body RSMRequestNotesPostData actionPayload);

    /**
     * Bulk deletion is sent as a POST with a list body, using the same element type as
     * bulkUpdateRequests.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/requests/bulkdeletepost.json")
    Call<JsonObject> bulkDeleteRequests(@Body List<RSMEditBulkRequestPostData> deleteRequestsData);

    /**
     * Returns a map of user id to name; reading it with get yields null for any id the response
     * does not include.
     */
    @POST("controller/rosom/mobile/users/map/useridtoname.json")
    Call<Map<String, String>> getUserNamesById(@Body List<String> usersIds);

    /**
     * Same map shape as getUserNamesById, keyed by unit id.
     */
    @POST("controller/rosom/mobile/unit/map/getUnitIdNameMap.json")
    Call<Map<String, String>> getUnitIdNameMap(@Body List<String> unitIds);

    /**
     * Takes the same list of unit ids but returns full unit records instead of a name map.
     */
    @POST("controller/rosom/mobile/unit/list/getUnitBasicDetails.json")
    Call<List<RSMUnitBasicDetails>> getUnitBasicDetails(@Body List<String> unitIds);

}
