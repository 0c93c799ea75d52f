/*
 * Holds one quick-search filter entry, with a header, a time string and a selection flag. Gson
 * fills it from the annotated keys, and the accessors only get and set.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

public class RSMQuickSearchFilterData {

    /**
     * The field and its JSON key are isSelected, but the accessors are isSelected() and
     * setSelected(). Bean-style tools would therefore see a property named selected, while Gson
     * keeps the key isSelected.
     */
    @SerializedName("isSelected") boolean isSelected;
    @SerializedName("quickSearchHdr") String quickSearchHdr;
    /**
     * The time stays a string, and nothing here parses it.
     */
    @SerializedName("quickSearchTime") String quickSearchTime;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getQuickSearchHdr() {
        return quickSearchHdr;
    }

    public void setQuickSearchHdr(String quickSearchHdr) {
        this.quickSearchHdr = quickSearchHdr;
    }

    public String getQuickSearchTime() {
        return quickSearchTime;
    }

    public void setQuickSearchTime(String quickSearchTime) {
        this.quickSearchTime = quickSearchTime;
    }
}
