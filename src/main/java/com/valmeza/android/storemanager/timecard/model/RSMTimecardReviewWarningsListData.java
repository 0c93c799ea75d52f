/*
 * Gson fills the list from the "warnings" key. When that key is missing, the field stays null
 * rather than an empty list, so check it before iterating.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The warnings of a review request: {"warnings":[...]}.
 */
public class RSMTimecardReviewWarningsListData {

    @SerializedName("warnings")
    private ArrayList<RSMTimecardReviewWarningdData> warnings;

    public ArrayList<RSMTimecardReviewWarningdData> getWarnings() {
        return warnings;
    }

    public void setWarnings(ArrayList<RSMTimecardReviewWarningdData> warnings) {
        this.warnings = warnings;
    }
}
