/*
 * Declares Retrofit endpoints for associate delegations. They save a delegation, fetch delegations
 * for a function and date range filtered by shift IDs, delete one by instance number, and read
 * unit-hierarchy and active-function lookup data. Each method returns a Call that does nothing
 * until it is executed or enqueued.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DelegationApi {

    @POST("controller/rosom/mobile/associateDelegation/save.json?")
    Call<JsonObject> createDelegation(@Body RSMDelegationData rsmNewDelegationData);

    /**
     * functionID is typed Object, so Retrofit fills the path with its string form. The shift ID
     * list travels as the request body, and Retrofit accepts a body only on methods such as POST,
     * not GET.
     */
    @POST("controller/rosom/mobile/associateDelegation/fetch/{functionID}/{startDateToday}/{endDate}.json?")
    Call<JsonArray> fetchDelegation(@Path("functionID") Object functionID,
                                    @Path("startDateToday") String fromDate, @Path("endDate") String toDate,
                                    @Body List<String> shiftIDs);

    @DELETE("controller/rosom/mobile/associateDelegation/delete/{delegationInstanceNo}.json?")
    Call<JsonObject> deleteDelegation(@Path("delegationInstanceNo") int delegationInstanceNo);

    @GET("controller/rosom/mobile/unit/map/hierarchylist/{unitId}.json")
    Call<HashMap<String, String>> getUnitHierarchyMap(@Path("unitId") String unitId);

    @GET("controller/rosom/mobile/associateDelegation/fetch/activeDelegationFunctions.json")
    Call<List<RSMActiveDelegationFunctionData>> getActiveDelegationFunctions();
}
