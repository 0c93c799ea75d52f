/*
 * Declares the Retrofit endpoints for availability requests: reading the entries of one request,
 * checking whether availability may be added for a date range, and adding, editing, deleting,
 * approving or declining availability. Each method only builds a Call, and nothing is sent until
 * the caller executes or enqueues it. Path values are URL-encoded into the relative paths, which
 * resolve against the Retrofit instance's base URL. The interface keeps no state.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityDataModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAvailabilityPostData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AvailabilityApi {

    /**
     * The int requestNo is written into the path in decimal, so request 42 becomes
     * availability/42.json, and the response body is converted into a list of availability models.
     */
    @GET("controller/rws/weekplan/web/requestcalendar/associate/requests/availability/{requestNo}.json")
    Call<ArrayList<RSMAvailabilityDataModel>> getAvailability(@Path("requestNo") int requestNo);

    //controller/rws/weekplan/mobile/associate/actions/approveavailability/{requestNo}.json
    @POST("controller/rws/weekplan/mobile/associate/actions/approveavailability/{requestNo}.json")
    Call<JsonObject> approveAvailability(@Path("requestNo") String requestNo);


    /**
     * The reply is a single boolean. Both dates are strings inserted as given, so their format
     * must match what the server parses; a slash inside a value is encoded as %2F and does not
     * split the path.
     */
    @GET("controller/rws/weekplan/web/requestcalendar/availability/add/eligibility/{requestorEmployeeId}/{managerUserId}/{effectiveDate}/{endDate}.json")
    Call<Boolean> checkAvailabilityEligibility(@Path("requestorEmployeeId") String personId,@Path("managerUserId") String managerUserId,
                                 @Path("effectiveDate") String effectiveDate, @Path("endDate") String  endDate);
    //Add Availability
    //rws/associate/requests/availability/add/{personId}/{unitId}.json
    @POST("controller/rws/associate/requests/availability/add/{personId}/{unitId}.json")
    Call<JsonObject> addAvailability(@Path("personId") String personId,@Path("unitId") String unitId, @Body List<RSMAvailabilityPostData> availabilityData);

    //declineAvailability
    @POST("controller/rws/weekplan/mobile/associate/actions/declineavailability/{requestNo}.json")
    Call<JsonObject> declineAvailability(@Path("requestNo") String personId);

    /**
     * Takes the same person, unit and body list as addAvailability but posts to the edit path.
     */
    @POST("controller/rws/associate/requests/availability/edit/{personId}/{unitId}.json")
    Call<JsonObject> editAvailability(@Path("personId") String personId, @Path("unitId") String unitId, @Body List<RSMAvailabilityPostData> availabilityData);

    @DELETE("controller/rws/associate/requests/availability/delete/{requestNo}.json")
    Call<JsonObject> deleteAvailability(@Path("requestNo") String requestNo);

    /**
     * Posts the same list type as addAvailability, but to the request-calendar web path instead of
     * the associate requests path.
     */
    @POST("controller/rws/weekplan/web/requestcalendar/associate/requests/availability/add/{personId}/{unitId}.json")
    Call<JsonObject> addRequestCalendarAvailability(@Path("personId") String personId, @Path("unitId") String unitId, @Body List<RSMAvailabilityPostData> availabilityData);
}
