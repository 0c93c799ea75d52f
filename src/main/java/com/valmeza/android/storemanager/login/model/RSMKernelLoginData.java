package com.valmeza.android.storemanager.login.model;

/**
 * What the web-form login page reports: its status ("SUCCESS" or "FAILURE") and message, and on
 * success the auth token, its expiry and the user's locale.
 */
public class RSMKernelLoginData {

    private String status;

    private String message;

    private String token;

    private String expiresOn;

    private String localeCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiresOn(String expiresOn) {
        this.expiresOn = expiresOn;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }
}
