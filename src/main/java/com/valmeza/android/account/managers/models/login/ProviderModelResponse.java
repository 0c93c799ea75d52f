package com.valmeza.android.account.managers.models.login;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of service/provider/getProviderList: the status and, under "response", the JSON array of
 * ProviderModel entries, parsed by RflxProviderManager.
 */
public class ProviderModelResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("response")
    private JsonElement response;

    public String getStatus() {
        return status;
    }

    public JsonElement getResponse() {
        return response;
    }
}
