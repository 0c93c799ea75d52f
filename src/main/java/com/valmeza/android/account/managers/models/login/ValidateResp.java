package com.valmeza.android.account.managers.models.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of a sign-in: the status, and for status "OK" the signed-in user's ids and token. For an
 * error the server's message is kept in responseString. Travels between activities as the
 * VALIDATE_RESP extra, so it is Serializable.
 */
public class ValidateResp implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("response")
    private LoginResponse response;

    private String responseString;

    private String errorMsg;

    /**
     * Fills this response from a session that is already known, with status "OK", and returns it.
     */
    public ValidateResp getValidRespFromSession(String authToken, String userId, String domainId) {
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.setAuthToken(authToken);
        loginResponse.setUserId(userId);
        loginResponse.setDomainId(domainId);
        setStatus("OK");
        setResponse(loginResponse);
        return this;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LoginResponse getResponse() {
        return response;
    }

    public void setResponse(LoginResponse response) {
        this.response = response;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The "response" object of a successful sign-in.
     */
    public static class LoginResponse implements Serializable {

        @SerializedName("userId")
        private String userId;

        @SerializedName("domainId")
        private String domainId;

        @SerializedName("authToken")
        private String authToken;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDomainId() {
            return domainId;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }
    }
}
