/*
 * Extends BaseResponse with the "response" key parsed into a UserSession, which holds permissions
 * and user details.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class RSPUserDataResponse extends BaseResponse {

    @SerializedName("response")
    private UserSession userData;

    public UserSession getUserData() {
        return userData;
    }
}
