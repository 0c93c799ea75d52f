/*
 * Holds the three strings Gson maps from the reply's "response" object (the auth token, the domain
 * id and the login key), each exposed only through a getter.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * The "response" object of a successful validateUser or loginSuccess reply.
 */
public class LoginResponse {

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("domainId")
    private String domainId;

    @SerializedName("loginKey")
    private String loginKey;

    public String getAuthToken() {
        return authToken;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getLoginKey() {
        return loginKey;
    }
}
