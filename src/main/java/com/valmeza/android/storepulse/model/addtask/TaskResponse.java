/*
 * Gson envelope whose "DATA" key holds a UnitHierarchy and whose "META" key holds a status and
 * message in the inner ResponseMeta type. Only the data has a getter.
 */
package com.valmeza.android.storepulse.model.addtask;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskResponse implements Serializable {

    public class ResponseMeta implements Serializable {

        @SerializedName("status")
        private String status;

        @SerializedName("message")
        private String message;
    }

    @SerializedName("META")
    private ResponseMeta meta;

    @SerializedName("DATA")
    private UnitHierarchy data;

    public UnitHierarchy getData() {
        return data;
    }
}
