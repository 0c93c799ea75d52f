/*
 * Gson maps the reply's status string and its "response" object onto this Serializable holder,
 * with the object stored as RSPUserData.
 */
package com.valmeza.android.account.managers.models.usersession;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of service/users/getValidUserData: the status and, under "response", the user's
 * permissions and details.
 */
public class RSPUserDataResponse implements Serializable {

    @SerializedName("status")
    private String status;

    /**
     * The JSON key "response" lands in a field named userData. The field can be renamed freely,
     * but changing the annotation breaks parsing.
     */
    @SerializedName("response")
    private RSPUserData userData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RSPUserData getUserData() {
        return userData;
    }

    public void setUserData(RSPUserData userData) {
        this.userData = userData;
    }
}
