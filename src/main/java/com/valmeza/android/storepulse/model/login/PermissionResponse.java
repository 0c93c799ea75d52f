/*
 * Parses a response split into "META" status data and a "DATA" permission payload, and hands out
 * only the payload.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.Constants;

import java.io.Serializable;

/**
 * Serializable, like both nested classes, so the whole object graph can go through Java
 * serialization.
 */
public class PermissionResponse implements Serializable{

    @SerializedName("META")
    private ResponseMeta meta;

    @SerializedName("DATA")
    private PermissionData data;

    public PermissionData getData() {
        return data;
    }

    public class ResponseMeta implements Serializable{
        @SerializedName("status")
        private String status;
        @SerializedName("message")
        private String message;
    }

    public class PermissionData implements Serializable{
        @SerializedName("permissionText")
        public String permissionText;
        @SerializedName("isPermAllowed")
        public String isPermAllowed;

        public String getPermissionText(){
            return permissionText;
        }

        /**
         * Compares case-insensitively with Constants.PERM_ALLOWED; a missing flag gives false,
         * because equalsIgnoreCase returns false for null.
         */
        public boolean isPermAllowedFlag(){
            return Constants.PERM_ALLOWED.equalsIgnoreCase(isPermAllowed);
        }
    }
}
