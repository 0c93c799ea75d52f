/*
 * Declares Retrofit endpoints for one associate's schedule: their shifts, scheduled open shifts,
 * alerts and notes, adding and deleting shift notes, posting to the sms and email paths, deleting
 * an availability response, and assigning an open shift to a person on a date. Every method
 * returns a Call that sends nothing until it is executed or enqueued, and the interface keeps no
 * state.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateNotesData;
import com.valmeza.android.storemanager.schedule.model.RSMSchOpenShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddNoteData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ScheduleApi {

    //returns associate shifts
    @GET("controller/rws/weekplan/mobile/schedule/shift/basic/associateshifts/{genShiftId}/{personId}/{withTasks}.json")
    Call<List<RSMAssociateDetailsScheduleData>> getAssociateShifts(@Path("genShiftId") String genShiftId,@Path("personId") int personId, @Path("withTasks") boolean withTasks);

    /**
     * All four values are Strings inserted after URL encoding, so the date format must match what
     * the server parses.
     */
    @GET("controller/rws/weekplan/mobile/schedule/ess/openshift/{unitId}/{personId}/{effDate}/{endDate}.json")
    Call<List<RSMSchOpenShiftsData>> getScheduledOpenShifts(@Path("unitId") String unitId, @Path("personId") String personId, @Path("effDate") String effDate, @Path("endDate") String endDate);


    //delete Shift Note
    @DELETE("controller/rws/weekplan/mobile/schedule/notes/basic/deletenote/{unitId}/{genShiftId}/{noteId}.json")
    Call<JsonObject> deleteShiftNote(@Path("unitId") String unitId, @Path("genShiftId") String genShiftId,@Path("noteId") int noteId);


    /**
     * This call and getAssociateNotes share the unit, genShiftId and person path shape under
     * associatelvl, but they return different model lists.
     */
    @GET("controller/rws/weekplan/mobile/schedule/alert/list/associatelvl/{unitId}/{genShiftId}/{personId}.json")
    Call<List<RSMAssociateAlertsData>> getAssociateAlerts(@Path("unitId") String unitId,@Path("genShiftId") String genShiftId,@Path("personId") String personId);


    /**
     * Uses the same relative path and note-list body as OpenShiftApi.addShiftNotes.
     */
    @POST("controller/rws/weekplan/mobile/schedule/notes/list/addnotes/{unitId}/{genShiftId}.json")
    Call<JsonObject> addShiftNotes(@Path("unitId") String unitId,@Path("genShiftId") String genShiftId,@Body List<RSMAddNoteData> noteData);

    @GET("controller/rws/weekplan/mobile/schedule/notes/list/associatelvl/{unitId}/{genShiftId}/{personId}.json")
    Call<List<RSMAssociateNotesData>> getAssociateNotes(@Path("unitId") String unitId,@Path("genShiftId") String genShiftId,@Path("personId") String personId);

    /**
     * Posts with no body, so the unit, shift ID and person in the path are the only input;
     * sendEmail below takes the same three segments.
     */
    @POST("controller/rws/weekplan/mobile/schedule/core/sms/{unitId}/{genShiftId}/{personId}.json")
    Call<JsonObject> sendSms(@Path("unitId") String unitId,@Path("genShiftId") String genShiftId,@Path("personId") String personId);

    @POST("controller/rws/weekplan/mobile/schedule/core/email/{unitId}/{genShiftId}/{personId}.json")
    Call<JsonObject> sendEmail(@Path("unitId") String unitId,@Path("genShiftId") String genShiftId,@Path("personId") String personId);

    /**
     * Unlike the other endpoints in this interface, this one sits under the ess path instead of
     * rws, and requestNo is written in decimal.
     */
    @DELETE("controller/ess/available/response/{requestNo}.json")
    Call<JsonObject> deleteAvailableResponse(@Path("requestNo") int requestNo);

    /**
     * A shorter form of OpenShiftApi.assignOpenShiftWithReason whose path ends at targetDate, with
     * no interval or reason segments; targetDate goes into the path as plain digits.
     */
    @POST("controller/rws/weekplan/web/schedule/openshift/advanced/actions/assign/{genShiftId}/{srcUnitId}/{srcShiftSeqNo}/{targetUnitId}/{targetPersonId}/{targetDate}.json")
    Call<JsonObject> assignOpenShift(@Path("genShiftId") String genShiftId, @Path("srcUnitId") String srcUnitId,
                                     @Path("srcShiftSeqNo") int srcShiftSeqNo,
                                     @Path("targetUnitId") String targetUnitId, @Path("targetPersonId") String targetPersonId,
                                     @Path("targetDate") int targetDate);

}
