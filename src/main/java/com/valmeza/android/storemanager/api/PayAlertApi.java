/*
 * Declares one Retrofit GET that lists pay alert exceptions for a unit between a week start and a
 * week end given as path segments; the Call runs only once it is executed or enqueued.
 */
package com.valmeza.android.storemanager.api;

import com.valmeza.android.storemanager.schedule.model.RSMPayAlertsData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PayAlertApi {

    //rta/mobile/actuals/exceptions/list/unit/{unitId}/{wkStartDate}/{wkEndDate}.json
    @GET("controller/rta/mobile/actuals/exceptions/list/unit/{unitId}/{wkStartDate}/{wkEndDate}.json")
    Call<List<RSMPayAlertsData>> getPayAlerts(@Path("unitId") String unitId, @Path("wkStartDate") String wkStartDate, @Path("wkEndDate") String wkEndDate);
}
