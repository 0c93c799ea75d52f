/*
 * Holds four boolean display flags that Gson parses from upper-case JSON keys, each read through
 * an is-prefixed getter and written through a setter. Every flag is a primitive, so a key that is
 * missing or null leaves it false.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMTcDisplayConfig implements Serializable {
    /**
     * The JSON key must match TXN_TYPE_DESC exactly, including case. A key sent in any other case
     * is ignored and the flag stays false.
     */
    @SerializedName("TXN_TYPE_DESC")

    private boolean TXN_TYPE_DESC;

    public boolean isMINOR_STATUS_INDICATOR() {
        return MINOR_STATUS_INDICATOR;
    }

    public void setMINOR_STATUS_INDICATOR(boolean MINOR_STATUS_INDICATOR) {
        this.MINOR_STATUS_INDICATOR = MINOR_STATUS_INDICATOR;
    }

    @SerializedName("MINOR_STATUS_INDICATOR")
    private boolean MINOR_STATUS_INDICATOR;

    public boolean isEMP_NO_PAY_INDICATOR() {
        return EMP_NO_PAY_INDICATOR;
    }

    public void setEMP_NO_PAY_INDICATOR(boolean EMP_NO_PAY_INDICATOR) {
        this.EMP_NO_PAY_INDICATOR = EMP_NO_PAY_INDICATOR;
    }

    @SerializedName("EMP_NO_PAY_INDICATOR")
    private boolean EMP_NO_PAY_INDICATOR;
    @SerializedName("TXN_TYPE_ICON")


    private boolean TXN_TYPE_ICON;

    public boolean isTXN_TYPE_ICON() {
        return TXN_TYPE_ICON;
    }

    public void setTXN_TYPE_ICON(boolean TXN_TYPE_ICON) {
        this.TXN_TYPE_ICON = TXN_TYPE_ICON;
    }

    public boolean isTXN_TYPE_DESC() {
        return TXN_TYPE_DESC;
    }

    public void setTXN_TYPE_DESC(boolean TXN_TYPE_DESC) {
        this.TXN_TYPE_DESC = TXN_TYPE_DESC;
    }

}
