/*
 * Declares Retrofit calls that act on a unit's schedule: adding a precursor schedule, generating,
 * regenerating, publishing, unpublishing and deleting it. Every method addresses the schedule by a
 * unit id and a date string in the path, most of them also pass an instance type, and only
 * executeGenerateSchedule sends a body. Each call returns a raw JsonObject, so callers read the
 * result from JSON fields.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMGenerateSchedulePostData;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

@SuppressWarnings("SpellCheckingInspection")
public interface ScheduleService {

    /**
     * Posts with no body; the week start date is passed through as text, so the caller decides its
     * format.
     */
    @POST("controller/rws/scheduletemplate/precursorschedule/add/{unitId}/{weekStartDate}.json")
    Call<JsonObject> addPrecursorSchedule(@Path("unitId") String unitId,
                                          @Path("weekStartDate") String weekStartDate);

    /**
     * GENERATE_SC and NONE are literal path segments, so only unitId and weekStartDate vary, and
     * the generation options come from the body.
     */
    @POST("controller/rws/weekplan/web/schedule/core/advanced/executeplanstatusevent/GENERATE_SC/{unitId}/{weekStartDate}/NONE.json")
    Call<JsonObject> executeGenerateSchedule(@Path("unitId") String unitId,
                                             @Path("weekStartDate") String weekStartDate,
                                             @Body RSMGenerateSchedulePostData data);

    /**
     * All three inputs are path segments and no body is sent.
     */
    @GET("controller/rws/weekplan/mobile/schedule/core/advanced/publish/{unitId}/{scheduleDate}/{instanceType}.json")
    Call<JsonObject> publishSchedule(@Path("unitId") String unitId,
                                     @Path("scheduleDate") String scheduleDate,
                                     @Path("instanceType") String instanceType);

    /**
     * fiscalYear and fiscalWeek are ints written into the path as decimal text after the three
     * string segments.
     */
    @POST("controller/rws/weekplan/mobile/schedule/core/advanced/generate/{unitId}/{scheduleDate}/{instanceType}/{fiscalYear}/{fiscalWeek}.json")
    Call<JsonObject> generateSchedule(@Path("unitId") String unitId,
                                      @Path("scheduleDate") String scheduleDate,
                                      @Path("instanceType") String instanceType,
                                      @Path("fiscalYear") int fiscalYear,
                                      @Path("fiscalWeek") int fiscalWeek);

    /**
     * scheduleReGenType is an extra string segment supplied by the caller; like unpublish and
     * delete, this call is a PUT.
     */
    @PUT("controller/rws/weekplan/mobile/schedule/core/advanced/regenerate/{unitId}/{scheduleDate}/{instanceType}/{scheduleReGenType}.json")
    Call<JsonObject> regenerateSchedule(@Path("unitId") String unitId,
                                        @Path("scheduleDate") String scheduleDate,
                                        @Path("instanceType") String instanceType,
                                        @Path("scheduleReGenType") String scheduleReGenType);


    /**
     * Takes the same three path values as publishSchedule but is sent as a PUT to the unpublish
     * endpoint.
     */
    @PUT("controller/rws/weekplan/mobile/schedule/core/advanced/unpublish/{unitId}/{scheduleDate}/{instanceType}.json")
    Call<JsonObject> unpublishSchedule(@Path("unitId") String unitId,
                                       @Path("scheduleDate") String scheduleDate,
                                       @Path("instanceType") String instanceType);

    /**
     * Takes the same unit, date and instance type path values as unpublishSchedule and targets the
     * delete endpoint.
     */
    @PUT("controller/rws/weekplan/mobile/schedule/core/advanced/delete/{unitId}/{scheduleDate}/{instanceType}.json")
    Call<JsonObject> deleteSchedule(@Path("unitId") String unitId,
                                    @Path("scheduleDate") String scheduleDate,
                                    @Path("instanceType") String instanceType);
}
