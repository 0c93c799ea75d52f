/*
 * Serializable user record that Gson fills from JSON. The "unitID" key, with a capital D, maps to
 * the unitId field.
 */
package com.valmeza.android.storepulse.project.surveys.types.storewalk.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
    @SerializedName("carrier")
    public String carrier;
    @SerializedName("unitID")
    public String unitId;
    @SerializedName("email")
    public String email;
    @SerializedName("phone")
    public String phone;
    @SerializedName("userId")
    public String userId;

    @SerializedName("userName")
    public String userName;

    public String getUserId() {
        return this.userId;
    }

    /**
     * The stored name passes through AppUtils.decodeText with false before it is returned, while
     * the raw value stays readable in the public userName field.
     */
    public String getUserName() {
        return AppUtils.decodeText(userName, false);
    }
}
