/*
 * Declares a Retrofit endpoint that fetches pay code entries for one person over a week range;
 * Retrofit builds the implementation and returns an unexecuted Call.
 */
package com.valmeza.android.storemanager.api;

import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PayCodeApi {
    @GET("controller/rta/mobile/associate/pay/payCodes/list/{personID}/{weekStartDate}/{weekEndDate}.json")
    Call<List<RSMPayCodeData>> getPayCodes(@Path("personID") int personId, @Path("weekStartDate") String weekStartDate, @Path("weekEndDate") String weekEndDate);
}
