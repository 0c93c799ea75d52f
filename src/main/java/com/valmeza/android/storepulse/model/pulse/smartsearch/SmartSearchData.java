/*
 * Carries the list of search results from a smart search response; the list is null until Gson or
 * the setter fills it.
 */
package com.valmeza.android.storepulse.model.pulse.smartsearch;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.search.model.SearchData;

import java.util.List;

public class SmartSearchData {

    @SerializedName("searchDataList")
    private List<SearchData> searchDataList;

    public List<SearchData> getSearchDataList() {
        return searchDataList;
    }

    public void setSearchDataList(List<SearchData> searchDataList) {
        this.searchDataList = searchDataList;
    }
}
