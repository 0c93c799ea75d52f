/*
 * One selectable option made of a code and a display value; options are matched by code.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;

public class ActionOption {

    @SerializedName("optCd")
    private String optCd;
    @SerializedName("optVal")
    private String optVal;

    public ActionOption(){}

    public ActionOption(String optVal) {
        this.optVal = optVal;
    }

    public String getOptVal() {
        return optVal;
    }

    public void setOptVal(String optVal) {
        this.optVal = optVal;
    }

    public String getOptCd() {
        return optCd;
    }

    public void setOptCd(String optCd) {
        this.optCd = optCd;
    }

    /**
     * Codes compare ignoring case, so "y" equals "Y". Two null codes are equal, a null code and a
     * non-null code are not, and optVal is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ActionOption){
            String otherCd = ((ActionOption)obj).getOptCd();
            return otherCd == null ? getOptCd() == null : otherCd.equalsIgnoreCase(getOptCd());
        }
        return false;
    }
}
