/*
 * Declares Retrofit calls for workload views: a unit dropdown lookup, weekly workload per group
 * under a filter, a workload context, and saving or deleting named filter, sort and display
 * preferences. Each save and delete pair shares the preference name as its only path value. No
 * request goes out until a Call is executed or enqueued.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.workload.dto.TaskWorkload;
import com.valmeza.android.storemanager.workload.dto.WorkloadFilter;
import com.valmeza.android.storemanager.workload.dto.WorkloadResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Three methods take an okhttp RequestBody, which Retrofit sends as given, bypassing the
 * converter, so the caller sets its content and media type. WorkloadFilter bodies do go through
 * the converter.
 */
public interface WorkloadPreferenceApi {

    @GET("controller/rosom/unit/unitDropdown/uic/{pageId}/{entityType}/{entityId}.json")
    Call<Map<String, Object>> getUnitDropdown(
            @Path(value = "pageId") String pageId,
            @Path(value = "entityType") String entityType,
            @Path(value = "entityId") String entityId
    );

    /**
     * 15Min is fixed text. genShiftId is a String here, while getWeekWiseGenShiftIds in
     * ScheduleTemplateApi returns ids as Integers, so callers convert between the two.
     */
    @POST("controller/rws/weekplan/web/workload/week/15Min/{unitId}/{genShiftId}/{groupBy}.json")
    Call<HashMap<String, List<TaskWorkload>>> getWeekWorkloadByGroup(
            @Path(value = "unitId") String uic,
            @Path(value = "genShiftId") String shiftId,
            @Path(value = "groupBy") String groupBy,
            @Body WorkloadFilter filterPreference
    );

    @POST("controller/rws/weekplan/mobile/workload/workloadcontext.json")
    Call<WorkloadResponse> getWorkloadContext(@Body RequestBody requestBody
    );

    // API to save the filter preference
    @POST("controller/rws/weekplan/web/workload/saveWorkloadFilterPreference/{name}.json")
    Call<JsonObject> saveFilterPreference(
            @Path(value = "name") String filterName,
            @Body WorkloadFilter filterPreference
    );

    // API to delete the filter preference
    @DELETE("controller/rws/weekplan/web/workload/deleteWorkloadFilterPreference/{name}.json")
    Call<JsonObject> deleteFilterPreference(@Path(value = "name") String filterName);

    // APIs for sort
    @POST("controller/rws/weekplan/web/workload/saveWorkloadSortPreference/{name}.json")
    Call<JsonObject> saveSortPreference(
            @Path(value = "name") String sortPreferenceName,
            @Body RequestBody sort
    );

    /**
     * Mirrors the filter delete: a DELETE with only the URL-encoded name, so a name with a space
     * goes out with %20.
     */
    @DELETE("controller/rws/weekplan/web/workload/deleteWorkloadSortPreference/{name}.json")
    Call<JsonObject> deleteSortPreference(@Path(value = "name") String sortName);

    // APIs for display columns
    @POST("controller/rws/weekplan/web/workload/saveWorkloadDisplayPreference/{name}.json")
    Call<JsonObject> saveDisplayPreference(
            @Path(value = "name") String displayPreferenceName,
            @Body RequestBody displayColumns
    );

    @DELETE("controller/rws/weekplan/web/workload/deleteWorkloadDisplayPreference/{name}.json")
    Call<JsonObject> deleteDisplayPreference(@Path(value = "name") String displayName);
}
