package com.valmeza.android.storemanager.api2;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;

import retrofit2.Call;
import retrofit2.b.a_2;
import retrofit2.b.b_2;
import retrofit2.b.c_2;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.s;

/**
 * Every call returns a raw JsonObject, so callers read the response fields themselves.
 */
public interface DeviceApiService {

    /**
     * Each {…} segment in the path has a parameter whose annotation carries the same name.
     * Renaming one side alone breaks the URL.
     */
    @b_2(a = "controller/rosom/mobile/device/{OrgLevelUserId}/{applicationId}/{deviceType}.json")
    Call<JsonObject> removeDevice(@s(a = "OrgLevelUserId") String orgLevelUserId, @s(a = "applicationId") String applicationId, @s(a = "deviceType") String deviceType);

    /**
     * Same path parameters as removeDevice, plus the push registration data.
     */
    @o(a = "controller/rosom/mobile/device/unregister/{OrgLevelUserId}/{applicationId}/{deviceType}.json")
    Call<JsonObject> unregisterDevice(@s(a = "OrgLevelUserId") String orgLevelUserId, @s(a = "applicationId") String applicationId, @s(a = "deviceType") String deviceType, @a_2 RSMRegisterPushNotificationData pushData);

    /**
     * The token travels under the key "authToken".
     */
    @o(a = "controller/rosom/authorization/invalidatesession.json")
    @e
    Call<JsonObject> invalidateSession(@c_2(a = "authToken") String authToken);

}
