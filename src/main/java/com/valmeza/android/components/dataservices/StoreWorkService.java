package com.valmeza.android.components.dataservices;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

/**
 * Store work (ad-hoc task) endpoints. The auth token travels in the header and, through the
 * parameter map, in the form body as well; the raw JSON reply is handed back as a String.
 */
public interface StoreWorkService {

    /**
     * The definition of a store work type: strWrkType, mode, strWrkId and execLvl go in the map.
     */
    @FormUrlEncoded
    @POST("/restAPI/storeWork/getDefinition")
    void getDefinition(@Header("authToken") String authToken,
                       @FieldMap Map<String, String> params,
                       Callback<String> callback);

    /**
     * The responsible users of a profile and department (profId, deptId and fromStrWk in the map).
     */
    @FormUrlEncoded
    @POST("/restAPI/simpleProjCreation/reloadRespUser")
    void reloadRespUser(@Header("authToken") String authToken,
                        @FieldMap Map<String, String> params,
                        Callback<String> callback);
}
