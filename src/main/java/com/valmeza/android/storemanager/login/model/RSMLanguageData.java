package com.valmeza.android.storemanager.login.model;

/**
 * One choice of the locale list: its code (empty for the device default) and its description.
 */
public class RSMLanguageData {

    private final String languageCode;

    private final String languageDesc;

    public RSMLanguageData(String languageCode, String languageDesc) {
        this.languageCode = languageCode;
        this.languageDesc = languageDesc;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageDesc() {
        return languageDesc;
    }
}
