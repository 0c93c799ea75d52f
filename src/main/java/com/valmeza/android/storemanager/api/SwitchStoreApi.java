/*
 * Declares Retrofit endpoints for switching stores: a paged unit search, registration of the
 * device for push notifications, and a GET to a URL supplied at call time that returns a
 * JsonObject.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStorePageData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interface containing API call methods related to Store/Unit switching.
 */
public interface SwitchStoreApi {

    /**
     * All six inputs go into the query string. Retrofit drops a null String query value, while the
     * int values are always sent.
     */
    @GET("controller/rosom/unit/unitInfoForSwitchStore.json")
    Call<RSMSwitchStorePageData> getUnitInfoForSwitchStore(@Query("orgLevel") int orgLevel, @Query("unitName") String unitName, @Query("unitId") String unitId, @Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("authToken") String authToken);

    @POST(value = "controller/rws/weekplan/mobile/schedule/rosom/mobileschedulecontext/new/MGR/{deviceType}.json")
    Call<String> registerPushNotification(@Path("deviceType") String deviceType, @Body RSMRegisterPushNotificationData data);

    @GET
    Call<JsonObject> fetchByUrl(@Url String url, @Query(value = "frmChgUnit") boolean frmChgUnit);


}
