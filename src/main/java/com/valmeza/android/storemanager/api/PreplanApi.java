/*
 * Declares the Retrofit endpoints that read and edit a unit's preplan data, from the week context
 * through tasks, coverage, assignments, events and special days. Each method maps to one relative
 * URL under the Retrofit base URL. Each @Path argument is turned into a string, URL-encoded and
 * placed in its named placeholder. Each @Body argument is serialized by the configured converter,
 * except an okhttp RequestBody, which is sent unchanged. Nothing is sent until the caller executes
 * or enqueues the returned Call, and one Call runs only once, so a retry needs clone().
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.preplan.model.RSMAddedFrequencyPatternResponce;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableMarketEventsModel;
import com.valmeza.android.storemanager.preplan.model.RSMBlackoutDaysModel;
import com.valmeza.android.storemanager.preplan.model.RSMLocalTaskModel;
import com.valmeza.android.storemanager.preplan.model.RSMMinimumCoverageDetailsModel;
import com.valmeza.android.storemanager.preplan.model.RSMMinimumCoverageTaskModel;
import com.valmeza.android.storemanager.preplan.model.RSMUpcomingDataModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PreplanApi {
    /**
     * This read uses POST so that a map body can go with it. unitId and both week dates fill the
     * path, so unitId "12" gives .../mobilepreplancontext/12/{weekStartDate}/{weekEndDate}.json.
     */
    @POST("controller/rws/weekplan/mobile/preplan/mobilepreplancontext/{unitId}/{weekStartDate}/{weekEndDate}.json")
    Call<RSMUpcomingDataModel> getUpcomingPreplanData(@Path("unitId") String unitId, @Path("weekStartDate") String weekStartDate, @Path("weekEndDate") String weekEndDate, @Body Map<String, Object> body);

    @GET("controller/rws/task/list/mincovtasks/{effDate}/{endDate}/UNIT/{unitId}/{staffGroupId}.json")
    Call<List<RSMMinimumCoverageTaskModel>> getMinimumCoverageTasks(@Path("effDate") String effDate, @Path("endDate") String endDate, @Path("unitId") String unitId, @Path("staffGroupId") String staffGroupId);

    /**
     * Add and update send the same RSMLocalTaskModel and differ only in HTTP method and path, so
     * calling the wrong one sends the same body to the other operation.
     */
    @POST("controller/rws/weekplan/web/preplan/task/add/localtask.json")
    Call<ApiResponse> addLocalTask(@Body RSMLocalTaskModel localTask);

    @PUT("controller/rws/weekplan/web/preplan/task/update/localtask.json")
    Call<ApiResponse> updateLocalTask(@Body RSMLocalTaskModel localTask);

    /**
     * Delete carries only the numeric task id in the path and has no body. Task id 15 gives
     * .../delete/localtask/15.json.
     */
    @DELETE("controller/rws/weekplan/web/preplan/task/delete/localtask/{taskId}.json")
    Call<ApiResponse> deleteLocalTask(@Path("taskId") int taskId);

    /**
     * Each map entry goes through the converter as a string key paired with a task model, so
     * several tasks are copied in one request.
     */
    @POST("controller/rws/weekplan/web/preplan/task/copy/localtask.json")
    Call<ApiResponse> copyLocalTasks(@Body Map<String, RSMLocalTaskModel> localTasks);

    /**
     * Store event add and update both take a free-form map body. The tag segment is their only
     * typed input, and both replies decode to the shared ApiResponse.
     */
    @POST("controller/rws/weekplan/web/preplan/addStoreEvent/{tag}.json")
    Call<ApiResponse> addStoreEvent(@Path("tag") String tag, @Body Map<String, Object> body);

    @PUT("controller/rws/weekplan/web/preplan/update/storeEvent/{tag}.json")
    Call<ApiResponse> updateStoreEvent(@Path("tag") String tag, @Body Map<String, Object> body);

    @POST("controller/rws/weekplan/web/preplan/minimumcoverage/add.json")
    Call<ApiResponse> addMinimumCoverage(@Body RSMMinimumCoverageDetailsModel coverageDetails);

    /**
     * The path carries the old coverage id and day indicator, while the body holds the new
     * details. A caller that changes the day must therefore pass the previous day here and the new
     * one in the body.
     */
    @PUT("controller/rws/weekplan/web/preplan/minimumcoverage/{oldCoverageId}/{oldDayInd}/update.json")
    Call<ApiResponse> updateMinimumCoverage(@Path("oldCoverageId") String oldCoverageId, @Path("oldDayInd") int oldDayInd, @Body RSMMinimumCoverageDetailsModel coverageDetails);

    /**
     * Deletion is a POST that carries the full details model in its body, not a DELETE with ids in
     * the path as deleteLocalTask uses.
     */
    @POST("controller/rws/weekplan/web/preplan/minimumcoverage/delete.json")
    Call<ApiResponse> deleteMinimumCoverage(@Body RSMMinimumCoverageDetailsModel coverageDetails);

    @POST("controller/rws/weekplan/web/preplan/minimumcoverage/copy/{unitId}.json")
    Call<ApiResponse> copyMinimumCoverage(@Path("unitId") String unitId, @Body Map<String, Object> body);

    /**
     * The meeting-assignment calls take a prebuilt RequestBody, which Retrofit sends without
     * conversion, so the caller sets its media type and content. Replies are read as a raw Gson
     * JsonObject.
     */
    @POST("controller/rws/weekplan/web/preplan/meetingassignment/copy/preassignment.json")
    Call<JsonObject> copyMeetingAssignment(@Body RequestBody requestBody);

    @POST("controller/rws/weekplan/web/preplan/meetingassignment/add/preassignment.json")
    Call<JsonObject> addMeetingAssignment(@Body RequestBody requestBody);

    @PUT("controller/rws/weekplan/web/preplan/meetingassignment/update/preassignment.json")
    Call<JsonObject> updateMeetingAssignment(@Body RequestBody requestBody);

    /**
     * This is a GET with every input in the path. preAsgnName is URL-encoded, so a name that
     * contains spaces or slashes still stays one segment.
     */
    @GET("controller/rws/weekplan/web/preplan/meetingassignment/copy/weeks/preassignment/{unitId}/{preAsgnName}/{firstWeekDate}/{lastWeekDate}/{preAsgnId}.json")
    Call<JsonObject> copyMeetingAssignmentWeeks(@Path("unitId") String unitId, @Path("preAsgnName") String preAsgnName, @Path("firstWeekDate") int firstWeekDate, @Path("lastWeekDate") int lastWeekDate, @Path("preAsgnId") int preAsgnId);

    @DELETE(" controller/rws/weekplan/web/preplan/meetingassignment/delete/{unitId}/{preAsgnId}/preassignment.json")
    Call<JsonObject> deleteMeetingAssignment(@Path("unitId") String unitId, @Path("preAsgnId") int preAsgnId);

    /**
     * All four values go in the path and no body is sent. newValue is rendered with
     * Double.toString, so 2.0 becomes "2.0" and 0.5 becomes "0.5" in the URL.
     */
    @POST("controller/rws/weekplan/web/preplan/definedtask/workload/add/{taskId}/{unitId}/{currentDate}/{newValue}.json")
    Call<JsonObject> addDefinedTaskWorkload(@Path("taskId") int taskId, @Path("unitId") String unitId, @Path("currentDate") int currentDate, @Path("newValue") double newValue);

    @POST("controller/rws/weekplan/web/preplan/freqPattern/add.json")
    Call<RSMAddedFrequencyPatternResponce> addFrequencyPattern(@Body List<Integer> pattern);

    /**
     * isAllDriverImpact is a boolean path segment, so it appears as the literal true or false,
     * e.g. uniSkey 7 gives .../add/7/{fiscalYear}/false.json.
     */
    @POST("controller/rws/weekplan/web/preplan/marketevents/add/{uniSkey}/{fiscalYear}/{isAllDriverImpact}.json")
    Call<ApiResponse> addMarketEvent(@Path("uniSkey") int uniSkey, @Path("fiscalYear") int fiscalYear, @Path("isAllDriverImpact") boolean isAllDriverImpact, @Body RSMApplicableMarketEventsModel marketEvent);

    @PUT("controller/rws/weekplan/web/preplan/marketevents/update/{uniSkey}/{fiscalYear}/{isAllDriverImpact}.json")
    Call<ApiResponse> updateMarketEvent(@Path("uniSkey") int uniSkey, @Path("fiscalYear") int fiscalYear, @Path("isAllDriverImpact") boolean isAllDriverImpact, @Body RSMApplicableMarketEventsModel marketEvent);

    /**
     * The fixed A segment between eventCd and uniSkey is part of the template; callers cannot
     * change it.
     */
    @DELETE("controller/rws/weekplan/web/preplan/marketevents/delete/{eventCd}/A/{uniSkey}.json")
    Call<ApiResponse> deleteMarketEvent(@Path("eventCd") int eventCd, @Path("uniSkey") int uniSkey);

    /**
     * The isBlackout flag appears as true or false in the add, update and delete special-day
     * paths. Update and delete also name the existing entry by fromDate, toDate and typeOfDay in
     * the path.
     */
    @POST("controller/rws/weekplan/web/preplan/rosom/add/specialday/{isBlackout}.json")
    Call<ApiResponse> addSpecialDay(@Path("isBlackout") boolean isBlackout, @Body RSMBlackoutDaysModel blackoutDays);

    @PUT("controller/rws/weekplan/web/preplan/rosom/update/{fromDate}/{toDate}/{typeOfDay}/{isBlackout}/specialDay.json")
    Call<ApiResponse> updateSpecialDay(@Path("fromDate") String fromDate, @Path("toDate") String toDate, @Path("typeOfDay") String typeOfDay, @Path("isBlackout") boolean isBlackout, @Body RSMBlackoutDaysModel blackoutDays);

    /**
     * Delete also needs the unit and fiscal year in the path, and it sends no body.
     */
    @DELETE("controller/rws/weekplan/web/preplan/rosom/delete/{unitId}/{fiscalYear}/{typeOfDay}/{fromDate}/{toDate}/{isBlackout}/specialDay.json")
    Call<ApiResponse> deleteSpecialDay(@Path("unitId") String unitId, @Path("fiscalYear") int fiscalYear, @Path("typeOfDay") String typeOfDay, @Path("fromDate") String fromDate, @Path("toDate") String toDate, @Path("isBlackout") boolean isBlackout);

}
