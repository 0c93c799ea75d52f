/*
 * Declares Retrofit endpoints for the store-manager schedule backend. They read a shift's
 * associates, alerts and notes, and the candidates for swap, reassign and merge. They act on
 * shifts: modify, split, merge, move, copy, swap, reassign, unallocate, delete and advertise, plus
 * declining or unassigning ESS requests. Swap, reassign, move, copy, edit and unallocate each have
 * a separate predictability-pay "iseligible" endpoint that answers with a Boolean or an
 * RSMPredictabilityPayEligibleResult. Each method returns an unexecuted Call, so nothing is sent
 * until execute or enqueue runs it; a Call runs only once, so a retry needs clone. The order of
 * unitId and genShiftId in the URL is set by each template and differs between endpoints.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMCopyShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMEditShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMMergeAllShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayEligibleResult;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayReasonCodesPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsSwapShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSplitShiftPostData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Interface containing API call methods related to shift operations.
 */
public interface ScheduleShiftApi {

    /**
     * Retrofit fills each path segment from the argument of the same name, writing ints as decimal
     * text. Here genShiftId is an int, while most other methods take it as a String. The reply
     * comes back as a raw ResponseBody, which the caller must read and close.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/modify/{UnitId}/{genShiftId}/{trgtPersonId}/{modificationType}/{modificationMagnitude}.json")
    Call<ResponseBody> modifyShift(@Path("UnitId") String unitId,
                                   @Path("genShiftId") int genShiftId,
                                   @Path("trgtPersonId") int trgtPersonId,
                                   @Path("modificationType") String modificationType,
                                   @Path("modificationMagnitude") int modificationMagnitude);

    /**
     * withTasks is written into the URL as the literal segment true or false.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/basic/associateshifts/{genShiftId}/{personId}/{withTasks}.json")
    Call<List<RSMAssociateDetailsScheduleData>> getAssociateShifts(@Path("genShiftId") String genShiftId,
                                                                   @Path("personId") int personId,
                                                                   @Path("withTasks") boolean withTasks);

    /**
     * Here unitId comes before genShiftId in the path, the reverse of mergeShifts. Both are
     * Strings, so swapping the two arguments still compiles but addresses a different resource.
     */
    @GET("controller/rws/weekplan/mobile/schedule/alert/list/shiftlvl/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<List<RSMAssociateAlertsData>> getShiftAlerts(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,
                                                      @Path("shiftSeqNo") int shiftSeqNo);

    /**
     * Sits under the web prefix in the unallocate branch and answers with a bare Boolean.
     * shiftDate is an int segment, unlike the String targetDate used by the reassign calls.
     */
    @GET("controller/rws/weekplan/web/schedule/shift/advanced/unallocate/predictibilitypay/iseligible/{unitId}/{genShiftId}/{personId}/{shiftDate}.json")
    Call<Boolean> isPredictabilityPayEligible(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,
                                              @Path("personId") int personId, @Path("shiftDate") int shiftDate);

    /**
     * The trailing 0 and 1440 are fixed literals. They sit where swapShiftsInInterval and
     * deleteShift take intervalStart and intervalDuration, so callers cannot vary them.
     * agreeForOvertime travels as the request body, encoded by whichever converter the Retrofit
     * instance registers.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/merge/{genShiftId}/{unitId}/{shiftSeqNo}/{startShiftSeqNo}/{endShiftSeqNo}/0/1440.json")
    Call<JsonObject> mergeShifts(@Path("genShiftId") String genShiftId, @Path("unitId") String unitId,
                                 @Path("shiftSeqNo") int shiftSeqNo, @Path("startShiftSeqNo") int startShiftSeqNo,
                                 @Path("endShiftSeqNo") int endShiftSeqNo, @Body String agreeForOvertime);

    /**
     * Sends the same RSMCopyShiftPostData body as copyShift, with the same fixed 0/1440 tail. The
     * destination person is a path segment rather than part of the body.
     */
    @POST(value = "controller/rws/weekplan/web/schedule/shift/advanced/actions/move/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetPersonId}/0/1440.json")
    Call<JsonObject> moveShift(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                               @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetPersonId") int targetPersonId,
                               @Body RSMCopyShiftPostData copyShiftData);

    /**
     * Besides the shift identifiers, splitAtTime is the only path variable; the details of the
     * split travel in RSMSplitShiftPostData.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/split/{genShiftId}/{unitId}/{shiftSeqNo}/{splitAtTime}/0/1440.json")
    Call<JsonObject> splitShift(@Path("genShiftId") String genShiftId, @Path("unitId") String unitId, @Path("shiftSeqNo") int shiftSeqNo,
                                @Path("splitAtTime") int splitAtTime, @Body RSMSplitShiftPostData splitShiftData);

    /**
     * Like mergeShifts, the overtime agreement goes in a String body instead of a path segment.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/unallocate/{genShiftId}/{unitId}/{shiftSeqNo}.json")
    Call<JsonObject> unallocateShift(@Path("genShiftId") String genShiftId, @Path("unitId") String unitId,
                                     @Path("shiftSeqNo") int shiftSeqNo,
                                     @Body String agreeForOvertime);

    /**
     * Mobile variant with no interval and no body. swapShiftsInInterval adds intervalStart,
     * intervalDuration and a reason-code body under the web prefix.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/swap/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetShiftSeqNo}.json")
    Call<JsonObject> swapShifts(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                @Path("targetShiftSeqNo") int targetShiftSeqNo);

    /**
     * Takes an RSMPredictabilityPayReasonCodesPostData body, the same type reassignShiftInInterval
     * uses, so both interval actions share one reason-code payload shape.
     */
    @POST(value = "controller/rws/weekplan/web/schedule/shift/advanced/actions/swap/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetShiftSeqNo}/{intervalStart}/{intervalDuration}.json")
    Call<JsonObject> swapShiftsInInterval(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                          @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                          @Path("targetShiftSeqNo") int targetShiftSeqNo,
                                          @Path("intervalStart") int intervalStart, @Path("intervalDuration") int intervalDuration,
                                          @Body RSMPredictabilityPayReasonCodesPostData reasonCodes);

    /**
     * targetDate is inserted as text, so its format must match what the server parses. Retrofit
     * encodes a slash in a path value as %2F, so a date such as 1/2/3 stays one segment.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/reassign/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetPersonId}/{targetDate}.json")
    Call<JsonObject> reassignShift(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                   @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                   @Path("targetPersonId") int targetPersonId, @Path("targetDate") String targetDate);

    /**
     * Same path as reassignShift with intervalStart and intervalDuration appended, and a
     * reason-code body added.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/reassign/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetPersonId}/{targetDate}/{intervalStart}/{intervalDuration}.json")
    Call<JsonObject> reassignShiftInInterval(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                             @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                             @Path("targetPersonId") int targetPersonId, @Path("targetDate") String targetDate,
                                             @Path("intervalStart") int intervalStart, @Path("intervalDuration") int intervalDuration,
                                             @Body RSMPredictabilityPayReasonCodesPostData reasonCodes);

    @POST(value = "controller/rws/weekplan/web/schedule/shift/advanced/copy/predictibilitypay/iseligible/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{trgtPersonId}.json")
    Call<Boolean> isCopyShiftEligible(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                      @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                      @Path("trgtPersonId") int trgtPersonId, @Body ArrayList<String> interval);

    /**
     * Sends the full RSMEditShiftPostData, the same body that saveShift and updateShiftBySeqNo
     * send, so an edit can be checked with the exact payload that will be saved.
     */
    @PUT("controller/rws/weekplan/web/schedule/shift/advanced/predictibilitypay/iseligible/{unitId}/{genShiftId}/{shiftSeqNo}/{selectedDate}.json")
    Call<Boolean> isModifyPredictabilityPayEligible(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,
                                                    @Path("shiftSeqNo") int shiftSeqNo,
                                                    @Path("selectedDate") String selectedDate,
                                                    @Body RSMEditShiftPostData body);

    /**
     * The reply maps string keys to lists of swap candidates. isAboveStoreSchedulePage goes into
     * the path as true or false.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/advanced/actions/swap/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{isAboveStoreSchedulePage}.json")
    Call<Map<String, List<RSMSchDetailsSwapShiftData>>> getSwapShiftOptions(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId, @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("isAboveStoreSchedulePage") boolean isAboveStoreSchedulePage);

    /**
     * Posts under the mobile prefix with no shift sequence number. updateShiftBySeqNo instead
     * addresses one shift by sequence number under the web prefix and uses PUT.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/basic/{unitId}/{genShiftId}.json")
    Call<JsonObject> saveShift(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Body RSMEditShiftPostData body);

    /**
     * shiftSeqNo is a String here, whereas the other endpoints take it as an int.
     */
    @PUT("controller/rws/weekplan/web/schedule/shift/basic/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<JsonObject> updateShiftBySeqNo(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,
                                        @Path("shiftSeqNo") String shiftSeqNo,
                                        @Body RSMEditShiftPostData body);

    // Notes related endpoints
    @POST("controller/rws/weekplan/mobile/schedule/notes/list/addnotes/{unitId}/{genShiftId}.json")
    Call<JsonObject> addNotes(@Path("unitId") String unitId,
                              @Path("genShiftId") String genShiftId,
                              @Body List<RSMAddNoteData> body);

    /**
     * Reads notes for one shift sequence, while addNotes posts a list of notes addressed only by
     * unitId and genShiftId.
     */
    @GET("controller/rws/weekplan/mobile/schedule/notes/list/shiftlvl/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<List<RSMSchDetailsNotesData>> getShiftNotes(@Path("unitId") String unitId,
                                                     @Path("genShiftId") String genShiftId,
                                                     @Path("shiftSeqNo") int shiftSeqNo);

    /**
     * Addresses the plan by latestGenShiftId and takes a caller-chosen interval. reasonCd is a
     * free text segment, URL-encoded by Retrofit.
     */
    @POST(value = "controller/rws/weekplan/web/schedule/shift/advanced/actions/delete/{latestGenShiftId}/{unitId}/{shiftSeqNo}/{intervalStart}/{intervalDuration}/{reasonCd}.json")
    Call<JsonObject> deleteShift(@Path("latestGenShiftId") String latestGenShiftId, @Path("unitId") String unitId,
                                 @Path("shiftSeqNo") int shiftSeqNo, @Path("intervalStart") int intervalStart,
                                 @Path("intervalDuration") int intervalDuration, @Path("reasonCd") String reasonCd);

    /**
     * Mirrors moveShift with the same body type and fixed 0/1440 tail, but under the copy action
     * and addressed by unitId and shiftSeqNo.
     */
    @POST(value = "controller/rws/weekplan/web/schedule/shift/advanced/actions/copy/{genShiftId}/{unitId}/{shiftSeqNo}/{trgtPersonId}/0/1440.json")
    Call<JsonObject> copyShift(@Path("genShiftId") String genShiftId, @Path("unitId") String unitId,
                               @Path("shiftSeqNo") int shiftSeqNo, @Path("trgtPersonId") int trgtPersonId,
                               @Body RSMCopyShiftPostData copyShiftData);

    /**
     * Returns the structured RSMPredictabilityPayEligibleResult rather than the bare Boolean of
     * isCopyShiftEligible and isPredictabilityPayEligible.
     */
    @PUT("controller/rws/weekplan/web/schedule/shift/advanced/swap/predictibilitypay/iseligible/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetShiftSeqNo}.json")
    Call<RSMPredictabilityPayEligibleResult> isSwapShiftEligible(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                                                 @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                                                 @Path("targetShiftSeqNo") int targetShiftSeqNo);

    /**
     * A PUT with no body; every input, including targetDate as text, is a path segment.
     */
    @PUT("controller/rws/weekplan/web/schedule/shift/advanced/reassign/predictibilitypay/iseligible/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetPersonId}/{targetDate}.json")
    Call<RSMPredictabilityPayEligibleResult> isReassignShiftEligible(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                                                     @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                                                     @Path("targetPersonId") int targetPersonId, @Path("targetDate") String targetDate);

    /**
     * Like isCopyShiftEligible, this is a POST so the interval list can ride in the body, but it
     * yields the structured result.
     */
    @POST("controller/rws/weekplan/web/schedule/shift/advanced/move/predictibilitypay/iseligible/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{trgtPersonId}.json")
    Call<RSMPredictabilityPayEligibleResult> isMoveShiftEligible(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                                                 @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("targetUnitId") String targetUnitId,
                                                                 @Path("trgtPersonId") int trgtPersonId, @Body ArrayList<String> interval);

    /**
     * Same response shape as getSwapShiftOptions, fetched under the nearbystore segment.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/advanced/actions/swap/nearbystore/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{isAboveStoreSchedulePage}.json")
    Call<Map<String, List<RSMSchDetailsSwapShiftData>>> getNearbyStoreSwapOptions(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId, @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("isAboveStoreSchedulePage") boolean isAboveStoreSchedulePage);

    /**
     * Uses HTTP DELETE with noteId in the path, and the reply is parsed as a JsonObject.
     */
    @DELETE("controller/rws/weekplan/mobile/schedule/notes/basic/deletenote/{unitId}/{genShiftId}/{noteId}.json")
    Call<JsonObject> deleteNote(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,
                                @Path("noteId") int noteId);

    /**
     * The reply is a map from string keys to maps of string lists; getNearbyStoreReassignOptions
     * returns the same shape.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/advanced/actions/reassign/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{isAboveStoreSchedulePage}.json")
    Call<Map<String, Map<String, List<String>>>> getReassignShiftOptions(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId, @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("isAboveStoreSchedulePage") boolean isAboveStoreSchedulePage);

    /**
     * Returns the shifts the server lists for the given shiftSeqNo as RSMMergeAllShiftsData
     * entries.
     */
    @GET(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/list/mergeshifts/{genShiftId}/{unitId}/{shiftSeqNo}.json")
    Call<List<RSMMergeAllShiftsData>> getMergeableShifts(@Path("genShiftId") String genShiftId, @Path("unitId") String unitId,
                                                         @Path("shiftSeqNo") int shiftSeqNo);

    @GET("controller/rws/weekplan/mobile/schedule/shift/advanced/actions/reassign/nearbystore/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{isAboveStoreSchedulePage}.json")
    Call<Map<String, Map<String, List<String>>>> getNearbyStoreReassignOptions(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId, @Path("srcShiftSeqNo") int srcShiftSeqNo, @Path("isAboveStoreSchedulePage") boolean isAboveStoreSchedulePage);

    /**
     * Has no body; the shift is named only by unit, genShiftId and sequence number.
     */
    @POST(value = "controller/rws/weekplan/mobile/schedule/shift/advanced/actions/advertise/{unitId}/{genShiftId}/{shiftSeqNo}.json")
    Call<JsonObject> advertiseShift(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Path("shiftSeqNo") int shiftSeqNo);

    /**
     * Neither segment identifies a shift: the two ESS calls address a request by number, and this
     * one also by its type text.
     */
    @POST(value = "controller/rws/weekplan/web/schedule/ess/requests/decline/{requestType}/{requestNo}.json")
    Call<JsonObject> declineRequest(@Path("requestType") String requestType, @Path("requestNo") int requestNo);

    @POST(value = "controller/rws/weekplan/web/schedule/ess/requests/unassign/advertise/{requestNo}.json")
    Call<JsonObject> unassignAdvertiseRequest(@Path("requestNo") int requestNo);

}
