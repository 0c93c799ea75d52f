/*
 * Envelope for a smart search response: the response object becomes SmartSearchData, and a
 * top-level searchReference string is kept beside it. Both have setters, so callers can build or
 * change an instance without parsing JSON.
 */
package com.valmeza.android.storepulse.model.pulse.smartsearch;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

public class SmartSearchModel extends BaseResponse {

    @SerializedName("searchReference")
    private String searchReference;
    @SerializedName("response")
    private SmartSearchData smartSearchData;

    public SmartSearchData getSmartSearchData() {
        return smartSearchData;
    }

    public void setSmartSearchData(SmartSearchData smartSearchData) {
        this.smartSearchData = smartSearchData;
    }

    public String getSearchReference() {
        return searchReference;
    }

    public void setSearchReference(String searchReference) {
        this.searchReference = searchReference;
    }


}
