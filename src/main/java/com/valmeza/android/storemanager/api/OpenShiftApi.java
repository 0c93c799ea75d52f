/*
 * Declares Retrofit endpoints for open shifts: listing them for a unit, adding, editing, deleting,
 * copying, moving and assigning them, finding stores an open shift can go to, checking
 * predictability-pay eligibility, and reading or adding shift notes. Most calls identify a shift
 * by a unit ID, a genShiftId and an int sequence number in the path. Each method returns a Call
 * that stays inert until executed or enqueued, and the interface holds no state.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.openshifts.model.RSMAddOpenShiftPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftCopyPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMEditShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OpenShiftApi {
    //move open Shift
    //rws/weekplan/mobile/schedule/openshift/advanced/actions/move/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}.json
    @POST("controller/rws/weekplan/mobile/schedule/openshift/advanced/actions/move/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}.json")
    Call<JsonObject> moveOpenShift(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId, @Path("srcShiftSeqNo") int srcShiftSeqNo, @Body RSMOpenShiftCopyPostData openShiftCopyPostData);

    //rws/weekplan/mobile/schedule/openshift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json
    @PUT("controller/rws/weekplan/mobile/schedule/openshift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<JsonObject> editOpenShift(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Path("shiftSeqNo") int shiftSeqNo, @Body RSMEditShiftPostData openShiftData);

    /**
     * Takes the same arguments and body type as moveOpenShift above; only the copy segment of the
     * path differs.
     */
    @POST("controller/rws/weekplan/mobile/schedule/openshift/advanced/actions/copy/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}.json")
    Call<JsonObject> copyOpenShift(@Path("genShiftId") String genShiftId,@Path("srcUnitId") String srcUnitId, @Path("srcShiftSeqNo") int srcShiftSeqNo, @Body RSMOpenShiftCopyPostData openShiftCopyPostData);


    /**
     * A DELETE here carries no body, so the unit, genShiftId and sequence number in the path are
     * all that identify the shift.
     */
    @DELETE("controller/rws/weekplan/mobile/schedule/openshift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<JsonObject> deleteOpenShift(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,@Path("shiftSeqNo") int shiftSeqNo);

    /**
     * Narrows the list to one date and time window. The ints are written as decimal text and the
     * boolean as true or false, so a window starting at 480 for 240 that includes cross-day shifts
     * ends in /480/240/true/withtasks.json.
     */
    @GET("controller/rws/weekplan/mobile/schedule/openshift/list/unitlvl/{unitId}/{genShiftId}/{currentDate}/{intervalStart}/{intervalDuration}/{includeCrossDayShifts}/withtasks.json")
    Call<List<RSMOpenShiftsData>> getOpenShiftListByDate(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Path("currentDate") String currentDate,
                                                         @Path("intervalStart") int intervalStart, @Path("intervalDuration") int intervalDuration,
                                                         @Path("includeCrossDayShifts") boolean includeCrossDayShifts);

    /**
     * Returns the same list type as getOpenShiftListByDate, but the path has no date or window
     * segments.
     */
    @GET("controller/rws/weekplan/mobile/schedule/openshift/list/unitlvl/{unitId}/{genShiftId}/withtasks.json")
    Call<List<RSMOpenShiftsData>> getOpenShiftList(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId);

    @POST("controller/rws/weekplan/mobile/schedule/openshift/basic/{unitId}/{genShiftId}.json")
    Call<JsonObject> addOpenShift(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Body RSMAddOpenShiftPostData openShiftPostData);

    /* GET : Not a POST api
       controller/rws/weekplan/mobile/schedule/notes/list/shiftlvl/{unitId}/{genShiftId}/{shiftSeqNo}.json
    */
    @GET("controller/rws/weekplan/mobile/schedule/notes/list/shiftlvl/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<List<RSMSchDetailsNotesData>> getShiftNotes(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Path("shiftSeqNo") int shiftSeqNo);

    /**
     * The reply maps each string key to a map from string keys to lists of strings, and
     * isAboveStoreSchedulePage appears in the path as true or false.
     */
    @GET("controller/rws/weekplan/mobile/schedule/openshift/advanced/actions/assignopenshift/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{isAboveStoreSchedulePage}.json")
    Call<Map<String, Map<String, List<String>>>> getAssignableOpenShiftStores(@Path("genShiftId") String genShiftId,
                                                                              @Path("srcUnitId") String srcUnitId,
                                                                              @Path("srcShiftSeqNo") int srcShiftSeqNo,
                                                                              @Path("isAboveStoreSchedulePage") boolean isAboveStoreSchedulePage);

    /**
     * Extends the path of ScheduleApi.assignOpenShift with intervalStart, intervalDuration and
     * reasonCd segments. targetDate is an int, so it is sent as plain digits. A null String
     * argument makes Retrofit throw an IllegalArgumentException instead of leaving an empty
     * segment.
     */
    @POST("controller/rws/weekplan/web/schedule/openshift/advanced/actions/assign/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetPersonId}/{targetDate}/{intervalStart}/{intervalDuration}/{reasonCd}.json")
    Call<JsonObject> assignOpenShiftWithReason(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                     @Path("srcShiftSeqNo") int srcShiftSeqNo,
                                     @Path("targetUnitId") String targetUnitId, @Path("targetPersonId") String targetPersonId,
                                     @Path("targetDate") int targetDate, @Path("intervalStart") int intervalStart,
                                     @Path("intervalDuration") int intervalDuration,
                                     @Path("reasonCd") String reasonCd);

    /**
     * Uses PUT with the open shift as the body but reads back only a boolean. personId is an int
     * here, while the other endpoints take it as a String.
     */
    @PUT("controller/rws/weekplan/web/schedule/shift/advanced/predictibilitypay/iseligible/{unitId}/{genShiftId}/{personId}/{shiftDate}.json")
    Call<Boolean> checkPredictabilityEligibility(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,
                                                 @Path("personId") int personId, @Path("shiftDate") String shiftDate,
                                                 @Body RSMOpenShiftsData data);

    /**
     * Takes the same arguments and returns the same nested map type as
     * getAssignableOpenShiftStores, under an extra nearbystore path segment.
     */
    @GET("controller/rws/weekplan/mobile/schedule/openshift/advanced/actions/assignopenshift/nearbystore/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{isAboveStoreSchedulePage}.json")
    Call<Map<String, Map<String, List<String>>>> getNearbyStoreAssignableShifts(@Path("genShiftId") String genShiftId,
                                                                                @Path("srcUnitId") String srcUnitId,
                                                                                @Path("srcShiftSeqNo") int srcShiftSeqNo,
                                                                                @Path("isAboveStoreSchedulePage") boolean isAboveStoreSchedulePage);

    /**
     * Posts the same note list to the same relative path as ScheduleApi.addShiftNotes.
     */
    @POST("controller/rws/weekplan/mobile/schedule/notes/list/addnotes/{unitId}/{genShiftId}.json")
    Call<JsonObject> addShiftNotes(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Body List<RSMAddNoteData> noteData);
}
