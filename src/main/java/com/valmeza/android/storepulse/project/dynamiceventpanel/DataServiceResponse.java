/*
 * BaseResponse subclass that maps the JSON "response" object onto DataServiceData, whose
 * getDataList yields the parsed service parameters.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class DataServiceResponse extends BaseResponse {

    @SerializedName("response")
    private DataServiceData dataServiceData;

    public DataServiceData getDataServiceData() {
        return dataServiceData;
    }

    public void setDataServiceData(DataServiceData dataServiceData) {
        this.dataServiceData = dataServiceData;
    }
}
