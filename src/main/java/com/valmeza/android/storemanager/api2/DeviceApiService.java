/*
 * Declares the Retrofit calls for taking a device off the server: deleting its registration,
 * unregistering its push data, and ending a session by auth token. Each returns a Call that the
 * caller must execute or enqueue, and each reply is read as a generic JSON object.
 */
package com.valmeza.android.storemanager.api2;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DeviceApiService {

    @DELETE(value = "controller/rosom/mobile/device/{OrgLevelUserId}/{applicationId}/{deviceType}.json")
    Call<JsonObject> removeDevice(@Path(value = "OrgLevelUserId") String orgLevelUserId, @Path(value = "applicationId") String applicationId, @Path(value = "deviceType") String deviceType);

    /**
     * Takes the same three path values as removeDevice but also sends the push registration data
     * as the request body.
     */
    @POST(value = "controller/rosom/mobile/device/unregister/{OrgLevelUserId}/{applicationId}/{deviceType}.json")
    Call<JsonObject> unregisterDevice(@Path(value = "OrgLevelUserId") String orgLevelUserId, @Path(value = "applicationId") String applicationId, @Path(value = "deviceType") String deviceType, @Body RSMRegisterPushNotificationData pushData);

    @POST(value = "controller/rosom/authorization/invalidatesession.json")
    @FormUrlEncoded
    Call<JsonObject> invalidateSession(@Field(value = "authToken") String authToken);

}
