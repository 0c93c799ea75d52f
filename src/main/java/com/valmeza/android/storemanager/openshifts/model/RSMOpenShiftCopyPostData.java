package com.valmeza.android.storemanager.openshifts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of an open-shift copy or move: the target dates as yyyyMMdd keys.
 */
public class RSMOpenShiftCopyPostData implements Serializable {

    @SerializedName("targetDates")
    private ArrayList<Integer> targetDates;

    public ArrayList<Integer> getTargetDates() {
        return targetDates;
    }

    public void setTargetDates(ArrayList<Integer> targetDates) {
        this.targetDates = targetDates;
    }
}
