/*
 * Declares the Retrofit service contract for the week-plan backend: each method maps one HTTP
 * endpoint, with its URL template, path parameters and optional JSON body, to a typed Call whose
 * payload the configured converter turns into model classes or Gson trees. Nothing is sent when a
 * method is called; the returned Call must be executed or enqueued by the caller, and each Call
 * can run once. Most URLs share one relative prefix, one uses a different controller prefix, and
 * all are resolved against the base URL set on the Retrofit instance that creates this interface.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.mystore.model.RSMScheduleAlertsData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMDistMgrScheduleContextData;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMSelectStoreModel;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMUnitToStaffGroupMapData;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMDisplayPrefData;
import com.valmeza.android.storemanager.schedule.model.RSMPrePlanFilter;
import com.valmeza.android.storemanager.schedule.model.RSMSavedFiltersData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleAdvListData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSevereAlertData;
import com.valmeza.android.storemanager.schedule.model.RSMSortPrefFetchData;
import com.valmeza.android.storemanager.schedule.model.RSMStoreEvents;
import com.valmeza.android.storemanager.schedule.model.RSMStoreEventsData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMScheduleFilterPostData;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMScheduleSelectionFilter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsNotesData;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;
import java.util.Map;

public interface WeekPlanApi {

    /**
     * Returns a map keyed by string with raw Gson objects as values, so callers parse each entry
     * themselves; the unit plus two week start dates form three path segments.
     */
    @GET("controller/rws/weekplan/mobile/dashboard/getWeekPlanState/{unitId}/{startWeekStartDate}/{endWeekStartDate}.json")
    Call<Map<String, JsonObject>> getWeekPlanState(@Path("unitId") String unitId,
                                                             @Path("startWeekStartDate") String startWeekStartDate,
                                                             @Path("endWeekStartDate") String endWeekStartDate
    );

    /**
     * Unlike most calls here this one takes no unit id; the boolean is rendered as the literal
     * text true or false in the path, for example .../2024W/STD/false.json when given those three
     * arguments.
     */
    @GET("controller/rws/weekplan/mobile/schedule/core/mobileweeklyschedulecontext/{weekStartDate}/{instanceType}/{isPrecursorSchedule}.json")
    Call<RSMScheduleContextData> getWeeklyScheduleContext(@Path("weekStartDate") String weekStartDate,
                                                           @Path("instanceType") String instanceType,
                                                           @Path("isPrecursorSchedule") boolean isPrecursorSchedule);

    @GET("controller/rws/weekplan/mobile/schedule/core/status/{unitId}/{scheduleStartDate}.json")
    Call<RSMWeekCoreStatus> getScheduleCoreStatus(@Path("unitId") String unitId, @Path("scheduleStartDate") String scheduleStartDate);

    /**
     * Sends the selection filter as the request body and takes the unit id only from the path, so
     * changing the filter never changes the URL.
     */
    @POST("controller/rws/weekplan/mobile/schedule/core/query/{unitId}.json")
    Call<RSMScheduleCoreData> queryScheduleCore(@Path("unitId") String unitId, @Body RSMScheduleSelectionFilter filter);

    /**
     * Saved display configurations come back keyed by name, and that name is what the save and
     * delete calls below put in their path.
     */
    @GET("controller/rws/weekplan/mobile/schedule/uic/advanced/getallsavedweekplandisplayconfiguration.json")
    Call<Map<String, RSMDisplayPrefData>> getAllSavedDisplayConfigurations();

    @POST("controller/rws/weekplan/mobile/schedule/uic/advanced/saveweeklydisplayconfiguration/{name}.json")
    Call<JsonObject> saveWeeklyDisplayConfiguration(@Path("name") String name, @Body RSMDisplayPrefData displayPref);

    /**
     * Removes a display configuration by name with a DELETE that carries no body; the response is
     * left as an untyped JsonObject.
     */
    @DELETE("controller/rws/weekplan/mobile/schedule/uic/advanced/deleteweeklydisplayconfiguration/{dispPrefName}.json")
    Call<JsonObject> deleteWeeklyDisplayConfiguration(@Path("dispPrefName") String dispPrefName);

    /**
     * Sort preferences use the same save, list and delete-by-name pattern as display
     * configurations, through their own endpoints.
     */
    @POST("controller/rws/weekplan/mobile/schedule/uic/advanced/saveassociatesortpref/{sortPrefName}.json")
    Call<JsonObject> saveAssociateSortPref(@Path("sortPrefName") String sortPrefName, @Body RSMSortPrefFetchData sortPref);

    @GET("controller/rws/weekplan/mobile/schedule/uic/advanced/getallsavedassociatesortpref.json")
    Call<Map<String, RSMSortPrefFetchData>> getAllSavedSortPrefs();

    @DELETE("controller/rws/weekplan/mobile/schedule/uic/advanced/deleteassociatesortpref/{sortPrefName}.json")
    Call<JsonObject> deleteAssociateSortPref(@Path("sortPrefName") String sortPrefName);

    /**
     * Stores the filter under a name for later reuse, while the associate lookup call below runs a
     * filter of the same type without saving it.
     */
    @POST("controller/rws/weekplan/mobile/schedule/uic/advanced/saveassociatelookup/{name}.json")
    Call<JsonObject> saveAssociateLookup(@Path("name") String name, @Body RSMScheduleFilterPostData filter);

    /**
     * Returns an untyped JsonArray, so the shape of each matching associate is left for the caller
     * to read.
     */
    @POST("controller/rws/weekplan/mobile/schedule/associate/advanced/associatelookup.json")
    Call<JsonArray> postAssociateLookup(@Body RSMScheduleFilterPostData filter);

    @GET("controller/rws/weekplan/mobile/schedule/uic/advanced/getassociatelookupmap.json")
    Call<Map<String, RSMSavedFiltersData>> getAssociateLookupMap();

    @DELETE("controller/rws/weekplan/mobile/schedule/uic/advanced/deleteassociatelookup/{name}.json")
    Call<JsonObject> deleteAssociateLookup(@Path("name") String name);

    /**
     * Shares its URL template with the by-date listing further down but is read as a different
     * model type, so the same response can be parsed in two ways.
     */
    @GET("controller/rws/weekplan/mobile/schedule/associate/advanced/list/{unitId}/{wkStartDate}/{wkEndDate}.json")
    Call<List<RSMScheduleAdvListData>> listAssociateAdvanced(@Path("unitId") String unitId,
                                                               @Path("wkStartDate") String wkStartDate,
                                                               @Path("wkEndDate") String wkEndDate
    );

    /**
     * Uses GET even though the endpoint name describes an undo, so any layer that repeats or
     * caches GET requests applies to it.
     */
    @GET("controller/rws/weekplan/mobile/schedule/core/advanced/undoWeeklyOperation/{unitId}/{genShiftId}.json")
    Call<JsonObject> undoWeeklyOperation(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId);

    /**
     * The two int arguments are written as decimal text in the path, for example intervalStart 480
     * and intervalDuration 60 give .../480/60.json after the date segment.
     */
    @GET("controller/rws/weekplan/mobile/schedule/core/advanced/undoDailyOperation/{unitId}/{genShiftId}/{currentDate}/{intervalStart}/{intervalDuration}.json")
    Call<JsonObject> undoDailyOperation(@Path("unitId") String unitId,
                                         @Path("genShiftId") String genShiftId,
                                         @Path("currentDate") String currentDate,
                                         @Path("intervalStart") int intervalStart,
                                         @Path("intervalDuration") int intervalDuration
    );

    /**
     * The note id is an int path segment, unlike the string unit and shift ids.
     */
    @DELETE("controller/rws/weekplan/mobile/schedule/notes/basic/deletenote/{unitId}/{genShiftId}/{noteId}.json")
    Call<JsonObject> deleteNote(@Path("unitId") String unitId,
                                 @Path("genShiftId") String genShiftId,
                                 @Path("noteId") int noteId
    );

    /**
     * Posts a list of notes in one request, so several notes for the same unit and shift share one
     * round trip.
     */
    @POST("controller/rws/weekplan/mobile/schedule/notes/list/addnotes/{unitId}/{genShiftId}.json")
    Call<JsonObject> addNotes(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId, @Body List<RSMAddNoteData> notes);

    @GET("controller/rws/weekplan/mobile/schedule/notes/list/schedulelvl/{unitId}/{genShiftId}.json")
    Call<List<RSMSchDetailsNotesData>> listScheduleLevelNotes(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId);

    /**
     * Lists alerts at schedule level only, while the next method covers every alert for the same
     * unit and shift.
     */
    @GET("controller/rws/weekplan/mobile/schedule/alert/list/schedulelvl/{unitId}/{genShiftId}.json")
    Call<List<RSMAlertReportsData>> listScheduleLevelAlerts(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId);

    @GET("controller/rws/weekplan/mobile/schedule/alert/list/all/{unitId}/{genShiftId}.json")
    Call<List<RSMAlertReportsData>> listAlertsAll(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId);

    /**
     * Uses POST because the filter travels in the body; the unit and date range are taken from the
     * path.
     */
    @POST("controller/rws/weekplan/mobile/preplan/mobilepreplancontext/{unitId}/{startDate}/{endDate}.json")
    Call<RSMStoreEventsData> getMobilePrePlanContext(@Path("unitId") String unitId,
                                                        @Path("startDate") String startDate,
                                                        @Path("endDate") String endDate,
                                                        @Body RSMPrePlanFilter storeEventsDatum);

    /**
     * Same path as the schedule-level alert list with one extra date segment appended, narrowing
     * the result to that date.
     */
    @GET("controller/rws/weekplan/mobile/schedule/alert/list/schedulelvl/{unitId}/{genShiftId}/{selectedDate}.json")
    Call<List<RSMAlertReportsData>> listScheduleLevelAlertsByDate(@Path("unitId") String unitId,
                                                        @Path("genShiftId") String genShiftId,
                                                        @Path("selectedDate") String selectedDate);

    /**
     * Same URL template as the advanced associate list above, but the response is read as
     * active-user records.
     */
    @GET("controller/rws/weekplan/mobile/schedule/associate/advanced/list/{unitId}/{startDate}/{endDate}.json")
    Call<List<RSMSchActiveUsersData>> listAssociateAdvancedByDate(@Path("unitId") String unitId,
                                                                  @Path("startDate") String startDate,
                                                                  @Path("endDate") String endDate);

    /**
     * Returns a two-level map keyed by string at each level; the parameter effdate fills the
     * effDate placeholder because only the annotation name is matched.
     */
    @GET("controller/rws/weekplan/mobile/schedule/task/storeevents/{unitId}/{effDate}/{endDate}.json")
    Call<Map<String, Map<String, RSMStoreEvents>>>  getStoreEvents(@Path("unitId") String unitId,
                                                               @Path("effDate") String effdate,
                                                               @Path("endDate") String endDate);

    /**
     * Severe alerts are requested for one unit and one week start date, one week per call.
     */
    @GET("controller/rws/weekplan/mobile/schedule/shift/query/alerts/severe/{unitId}/{weekStartDate}.json")
    Call<List<RSMSevereAlertData>>  getSevereAlerts(@Path("unitId") String unitId,
                                                                @Path("weekStartDate") String weekStartDate);
    /**
     * Returns a single object that combines alerts with shift details, not a list like the other
     * alert calls.
     */
    @GET("controller/rws/weekplan/mobile/schedule/alert/list/all/withshiftdeails/{unitId}/{genShiftId}.json")
    Call<RSMScheduleAlertsData>  getShiftDetailAlerts(@Path("unitId") String unitId,
                                                            @Path("genShiftId") String genShiftId);

    /**
     * Groups the returned alerts into lists under string keys for the given unit and week.
     */
    @GET("controller/rws/weekplan/mobile/schedule/alert/abovestore/list/all/{unitId}/{weekStartDate}.json")
    Call<Map<String, List<RSMAlertReportsData>>>  getAboveStoreAlertsAll(@Path("unitId") String unitId,
                                                          @Path("weekStartDate") String weekStartDate);

    /**
     * Returns child-unit details keyed by string for the given unit and shift.
     */
    @GET("controller/rws/weekplan/mobile/schedule/map/abovestore/childunitdetails/ifscheduleexists/{unitId}/{genShiftId}.json")
    Call<Map<String, RSMSelectStoreModel>> getChildUnitDetailsIfScheduleExists(@Path("unitId") String unitId
            , @Path("genShiftId") String genShiftId
    );

    /* unit to staff group dept id map*/
    @POST("controller/rosom/mobile/unit/map/unitToStaffGrpDeptIdMap.json")
    Call<Map<String, List<RSMUnitToStaffGroupMapData>>>  getUnitToStaffGroupDeptIdMap(
            @Body List<String> strings
    );

    /**
     * Single-unit form of the above-store context, by GET; the POST version below takes many unit
     * ids in the body and returns a map.
     */
    @GET("controller/rws/weekplan/mobile/schedule/core/abovestore/mobileweeklyschedulecontext/{unitId}/{weekStartDate}.json")
    Call<RSMDistMgrScheduleContextData> getAboveStoreWeekContext(@Path("unitId") String unitId
            , @Path("weekStartDate") String weekStartDate
    );

    /**
     * The child unit ids go in the body, so the number of units does not change the URL; the
     * result is keyed by string.
     */
    @POST("controller/rws/weekplan/mobile/schedule/core/abovestore/status/childunits/{scheduleDate}.json")
    Call<Map<String, RSMWeekCoreStatus>>  getChildUnitsStatus(@Path("scheduleDate") String scheduleDate
            , @Body List<String> childunits
    );

    /**
     * Shares a path prefix with the single-unit GET above but differs in method and in the
     * trailing segment, so both can exist side by side.
     */
    @POST("controller/rws/weekplan/mobile/schedule/core/abovestore/mobileweeklyschedulecontext/{weekStartDate}.json")
    Call<Map<String, RSMDistMgrScheduleContextData>> getAboveStoreScheduleContext(@Path("weekStartDate") String weekStartDate
            , @Body List<String> unitIds
    );

    /**
     * Declares the body before the path parameter, which Retrofit allows because it binds by
     * annotation and not by position; the result nests an Integer-keyed map of open-shift lists
     * under each string key.
     */
    @POST("controller/rws/weekplan/mobile/schedule/openshift/list/unitlvl/withtasks/{weekStartDate}.json")
    Call<Map<String, Map<Integer, List<RSMOpenShiftsData>>>>  listOpenShiftsWithTasks(@Body List<String> unitIds
            , @Path("weekStartDate") String weekStartDate
    );

}
