/*
 * Declares the Retrofit endpoints for associate timecards and warnings, timecard edits, unit punch
 * and payroll statistics, payroll release, and lookups of departments, locations, schedules and
 * accruals. Each method binds its arguments into a relative URL template and serializes at most
 * one @Body through the converter; a prebuilt RequestBody skips conversion. Date arguments are int
 * in some methods and String in others, and Retrofit only calls toString on them, so each date
 * must already be in the form the server path expects. A null path argument makes Retrofit throw
 * IllegalArgumentException when the request is built. Calls come back unexecuted, and each can be
 * executed once.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.roster.model.RSMAccrualData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.Notes;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMExceptionsBasicDTOData;
import com.valmeza.android.storemanager.timecard.model.RSMLocations;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollReleaseTotalsData;
import com.valmeza.android.storemanager.timecard.model.RSMReportingHierarchyDao;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardFixItActionSetData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPayrollVisibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TimecardApi {

    /**
     * The trailing true is a fixed path segment, so this endpoint is always requested with that
     * value; only personId and weekEndDate vary.
     */
    @GET("controller/rta/mobile/associate/timecard/advanced/{personId}/{weekEndDate}/true.json")
    Call<RSMTimecardDetailsData> getAssociateTimecardDetails(@Path("personId") int personId, @Path("weekEndDate") int weekEndDate);

    /**
     * This uses the same URL template as getErrorDateSchedule below. The two differ only in the
     * declared response type, so Retrofit decodes one reply as a plain String and the other as
     * RSMTimecardDetailsData.
     */
    @GET("controller/rta/mobile/associate/timecard/actual/schedule/{personId}/{currentDate}.json")
    Call<String> getActualSchedule(@Path("personId") int personId, @Path("currentDate") int currentDate);

    @GET("controller/rta/mobile/associate/timecard/actual/schedule/{personId}/{errorDate}.json")
    Call<RSMTimecardDetailsData> getErrorDateSchedule(@Path("personId") int personId, @Path("errorDate") int errorDate);

    /**
     * The warnings review sends a prebuilt RequestBody as it is. The adjusted-time and special-pay
     * calls below send an RSMTimecardAddMealData through the converter instead.
     */
    @POST("controller/rta/mobile/associate/warnings/review/{personId}/{weekStartDate}.json")
    Call<JsonObject> reviewWarnings(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Body RequestBody requestBody);

    /**
     * Add, edit and delete of adjusted time are all POSTs with the same body type that differ only
     * in the last path word, so the URL alone tells the server which action to take. The
     * special-pay trio below follows the same pattern.
     */
    @POST("controller/rta/mobile/associate/time/adjusted/add/{personId}/{weekStartDate}.json")
    Call<JsonObject> addAdjustedTime(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Body RSMTimecardAddMealData mealData);

    @POST("controller/rta/mobile/associate/time/adjusted/edit/{personId}/{weekStartDate}.json")
    Call<JsonObject> editAdjustedTime(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Body RSMTimecardAddMealData mealData);

    @POST("controller/rta/mobile/associate/time/adjusted/delete/{personId}/{weekStartDate}.json")
    Call<JsonObject> deleteAdjustedTime(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Body RSMTimecardAddMealData mealData);

    /**
     * The type segment is a free string, URL-encoded into the path, and the note content travels
     * in the Notes body.
     */
    @POST("controller/rta/mobile/associate/time/notes/{personId}/{weekStartDate}/{type}.json")
    Call<JsonObject> addTimeNotes(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Path("type") String type, @Body Notes notes);

    @POST("controller/rta/mobile/associate/time/specialpays/add/{personId}/{weekStartDate}.json")
    Call<JsonObject> addSpecialPay(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Body RSMTimecardAddMealData mealData);

    @POST("controller/rta/mobile/associate/time/specialpays/edit/{personId}/{weekStartDate}.json")
    Call<JsonObject> editSpecialPay(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Body RSMTimecardAddMealData mealData);

    @POST("controller/rta/mobile/associate/time/specialpays/delete/{personId}/{weekStartDate}.json")
    Call<JsonObject> deleteSpecialPay(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Body RSMTimecardAddMealData mealData);

    /**
     * The hierarchy variant takes its filters in the body, while the unit variant takes unitId and
     * weekEndDate in the path. Both decode into the same map from Integer to weekly punch summary.
     */
    @POST("controller/rta/mobile/unit/statistics/punchsummarybyhierarchy.json")
    Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> getPunchSummaryByHierarchy(@Body RSMReportingHierarchyDao reportingHierarchy);

    @GET("controller/rta/mobile/unit/statistics/punchsummary/{unitId}/{weekEndDate}.json")
    Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> getUnitPunchSummary(@Path("unitId") String unitId, @Path("weekEndDate") String weekEndDate);

    /**
     * Returns ArrayList rather than List, so callers get a concrete list type. The
     * associate-hierarchy variant below returns the same element type for a posted filter.
     */
    @GET("controller/rta/mobile/actuals/time/list/unit/timecard/{unitId}/{weekStartDate}/{weekEndDate}.json")
    Call<ArrayList<RSMPayrollReleaseTotalsData>> getUnitTimecards(@Path("unitId") String unitId, @Path("weekStartDate") String weekStartDate, @Path("weekEndDate") String weekEndDate);

    @POST("controller/rta/mobile/actuals/time/basic/associatehierarchy/timecard.json")
    Call<ArrayList<RSMPayrollReleaseTotalsData>> fetchAssociateTimecards(@Body RSMFetchAssociateRequestDetailsPostData postData);

    /**
     * The review reply decodes into a map from string keys to lists of strings.
     */
    @GET("controller/rta/mobile/unit/payroll/review/{unitId}/{weekStartDate}.json")
    Call<Map<String, ArrayList<String>>> getPayrollReview(@Path("unitId") String unitId, @Path("weekStartDate") String weekStartDate);

    @GET("controller/rta/mobile/unit/payroll/releasestatus/{unitId}/{weekEndDate}.json")
    Call<RSMTimecardPayrollVisibility> getPayrollReleaseStatus(@Path("unitId") String unitId, @Path("weekEndDate") String weekEndDate);

    @GET("controller/rta/web/unit/statistics/payroll/storesummary/{unitId}/{weekEndDate}.json")
    Call<Map<String, Double>> getPayrollStoreSummary(@Path("unitId") String unitId, @Path("weekEndDate") String weekEndDate);

    /**
     * Here the week dates are int, unlike the String dates of the nearby unit calls, so the same
     * week must be passed as a number.
     */
    @GET("controller/rta/mobile/unit/actionset/{unitId}/{weekStartDate}/{weekEndDate}.json")
    Call<List<RSMTimecardFixItActionSetData>> getFixItActionSets(@Path("unitId") String unitId, @Path("weekStartDate") int weekStartDate, @Path("weekEndDate") int weekEndDate);

    @POST("controller/rta/mobile/unit/payroll/release/{unitId}/{weekEndDate}.json")
    Call<JsonObject> releasePayroll(@Path("unitId") String unitId, @Path("weekEndDate") String weekEndDate);

    /**
     * The warning list, missed-warning list and fix calls sit under a web path prefix rather than
     * mobile, but they resolve against the same base URL.
     */
    @GET("controller/rta/web/associate/warnings/list/{personId}/{weekStartDate}/{weekEndDate}.json")
    Call<List<RSMExceptionsBasicDTOData>> getWarnings(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate, @Path("weekEndDate") int weekEndDate);

    @GET("controller/rta/web/associate/warnings/missed/list/{personId}/{weekStartDate}.json")
    Call<List<RSMExceptionsBasicDTOData>> getMissedWarnings(@Path("personId") int personId, @Path("weekStartDate") int weekStartDate);

    /**
     * A warning is fixed by the timecard id and sequence number that identify it, plus the action
     * set string, all sent as path segments with no body.
     */
    @POST("controller/rta/web/associate/warnings/fix/{timecardId}/{seqNo}/{actionSet}.json")
    Call<JsonObject> fixWarning(@Path("timecardId") int timecardId, @Path("seqNo") int seqNo, @Path("actionSet") String actionSet);

    @POST("controller/rta/web/unit/payroll/releaseReady/{unitId}/{weekEndDate}.json")
    Call<JsonObject> markPayrollReleaseReady(@Path("unitId") String unitId, @Path("weekEndDate") String weekEndDate);

    /**
     * The location string is URL-encoded into a single path segment.
     */
    @GET("controller/rosom/mobile/dept/list/details/{location}.json")
    Call<List<RSMDepartments>> getDepartmentList(@Path("location") String location);

    /**
     * searchedText is user text placed in the path, so spaces and slashes are percent-encoded
     * rather than splitting the segment.
     */
    @GET("controller/rosom/mobile/unit/list/locationDropdown/{searchedText}.json")
    Call<List<RSMLocations>> getLocationDropdown(@Path("searchedText") String searchedText);

    /**
     * Department ids go in the body as a Set, so a caller cannot send the same id twice. The reply
     * is a HashMap of department models keyed by string.
     */
    @POST("controller/rosom/mobile/map/departments/details.json")
    Call<HashMap<String, RSMDepartments>> getDepartmentDetails(@Body Set<String> departmentIds);

    /**
     * Person ids travel in the body and the date range in the path, so one call covers many
     * associates.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/advanced/{effDate}/{endDate}.json")
    Call<List<RSMSchActiveUsersData>> getAssociateSchedules(@Path("effDate") String effDate, @Path("endDate") String endDate, @Body List<Integer> personIds);

    /**
     * reasonCd is a string segment, while personId and effectiveDate are numbers.
     */
    @GET("controller/rws/weekplan/mobile/requestcalendar/associate/requests/accruals/{personId}/{effectiveDate}/{reasonCd}.json")
    Call<RSMAccrualData> getAccruals(@Path("personId") int personId, @Path("effectiveDate") int effectiveDate, @Path("reasonCd") String reasonCd);

    @POST("controller/rta/mobile/actuals/core/advanced/accept/{personID}/{timecardID}/{signType}/{weekStart}/{weekEnd}.json")
    Call<JsonObject> acceptTimecard(@Path("personID") int personId, @Path("timecardID") int timecardId, @Path("signType") String signType, @Path("weekStart") String weekStart, @Path("weekEnd") String weekEnd);

}
