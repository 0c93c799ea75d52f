/*
 * Declares Retrofit endpoints used around sign-in: exchanging an auth token for product URLs,
 * downloading resources for an app and language, registering a device for push notifications, and
 * searching stores. Each method returns a Call that stays idle until it is executed or enqueued.
 */
package com.valmeza.android.storemanager.api;

import com.valmeza.android.storemanager.login.model.RSMProductUrlListData;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;
import com.valmeza.android.storemanager.login.model.RSMStoreSearchData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginApi {
    /**
     * The token travels as a form field named authToken, not as a header or a path segment.
     */
    @FormUrlEncoded
    @POST("auth/license/products.rest.json")
    Call<RSMProductUrlListData> fetchProductUrls(@Field("authToken") String authorizationToken);

    @GET("controller/rosom/mobile/resources/{appId}/{langCode}/{lastUpdatedTime}.json")
    Call<String> fetchResources(@Path("appId") String appID, @Path("langCode") String langCode, @Path("lastUpdatedTime") String lastUpdatedTime);

    @POST("controller/rws/weekplan/mobile/schedule/rosom/mobileschedulecontext/new/MGR/{deviceType}.json")
    Call<String> registerPushNotification(@Path("deviceType") String deviceType, @Body RSMRegisterPushNotificationData registerData);

    /**
     * Each search criterion is an entry of the map sent as the request body.
     */
    @POST("controller/rosom/unit/search.json")
    Call<RSMStoreSearchData> searchStores(@Body Map<String, String> searchParams);


}
