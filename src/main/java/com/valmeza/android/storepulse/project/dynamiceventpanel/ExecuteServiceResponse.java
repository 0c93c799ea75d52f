/*
 * BaseResponse subclass mapping the JSON "response" object onto ServiceExecution, which holds a
 * post action and a raw service response string.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class ExecuteServiceResponse extends BaseResponse {
    @SerializedName("response")
    private ServiceExecution mServiceData;

    public ServiceExecution getmServiceData() {
        return mServiceData;
    }

    public void setmServiceData(ServiceExecution mServiceData) {
        this.mServiceData = mServiceData;
    }
}
