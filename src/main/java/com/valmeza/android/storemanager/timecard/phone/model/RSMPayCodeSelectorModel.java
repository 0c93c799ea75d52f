/*
 * Serializable row item for a pay code selector list: isHeader marks whether the row is a header,
 * and deatils carries its text; the no-argument constructor leaves isHeader false and deatils
 * null.
 */
package com.valmeza.android.storemanager.timecard.phone.model;

import java.io.Serializable;

public class RSMPayCodeSelectorModel implements Serializable {
    private boolean isHeader;
    private String deatils;
    public RSMPayCodeSelectorModel() {
    }
    public RSMPayCodeSelectorModel(boolean isHeader, String deatils) {
        this.isHeader = isHeader;
        this.deatils = deatils;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDeatils() {
        return deatils;
    }

    public void setDeatils(String deatils) {
        this.deatils = deatils;
    }
}
