/*
 * Gson model whose serviceResponse is a JSON string; getDataList parses it on first call into
 * key/value ServiceParam items and caches the result.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DataServiceData {

    @SerializedName("serviceResponse")
    private String serviceResponse;

    private ArrayList<ServiceParam> dataList;

    public String getServiceResponse() {
        return serviceResponse;
    }

    /**
     * Returns null for an empty response or one starting with "ER". A null parse result is retried
     * on the next call, and malformed JSON throws from Gson to the caller.
     */
    public ArrayList<ServiceParam> getDataList() {

        if (dataList == null && !TextUtils.isEmpty(serviceResponse) && !serviceResponse.startsWith("ER")) {
            Type t = new TypeToken<ArrayList<ServiceParam>>() {
            }.getType();
            dataList = new Gson().fromJson(serviceResponse, t);
        }
        return dataList;
    }
}
