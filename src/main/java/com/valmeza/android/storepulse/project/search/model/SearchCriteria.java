/*
 * Serializable holder of the user's search filters: free text, tag, date range, case flag, and two
 * category lists, one of all application categories and one of the chosen ones. View holders write
 * into it as the user edits, and resetFilters puts text, tag and case back to their defaults.
 */
package com.valmeza.android.storepulse.project.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCriteria implements Serializable {

    @SerializedName("selectedApplication")
    private SearchCategory selectedApplication;

    @SerializedName("textForSearch")
    private String textForSearch="";

    @SerializedName("tagForSearch")
    private String tagForSearch="";

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("ignoreCase")
    private boolean ignoreCase=true;

    /**
     * Both lists start empty rather than null, so callers can iterate them before any setter runs.
     */
    @SerializedName("applicationCategory")
    private ArrayList<SearchCategory> applicationCategory=new ArrayList<>(0);

    @SerializedName("selectedCategory")
    private ArrayList<SearchCategory> selectedCategory=new ArrayList<>(0);


    public SearchCategory getSelectedApplication() {
        return selectedApplication;
    }

    public void setSelectedApplication(SearchCategory selectedApplication) {
        this.selectedApplication = selectedApplication;
    }

    public String getTextForSearch() {
        return textForSearch;
    }

    public void setTextForSearch(String textForSearch) {
        this.textForSearch = textForSearch;
    }

    public String getTagForSearch() {
        return tagForSearch;
    }

    public void setTagForSearch(String tagForSearch) {
        this.tagForSearch = tagForSearch;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public ArrayList<SearchCategory> getApplicationCategory() {
        return applicationCategory;
    }

    public void setApplicationCategory(ArrayList<SearchCategory> applicationCategory) {
        this.applicationCategory = applicationCategory;
    }

    public ArrayList<SearchCategory> getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(ArrayList<SearchCategory> selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    /**
     * Takes the first element as start and the last as end, ignoring those between. For [a, b, c],
     * start is a and end is c; a one-element list gives equal dates, and an empty list throws
     * IndexOutOfBoundsException.
     */
    public void setDateRange(List<String> dateRange) {
        startDate = dateRange.get(0);
        endDate = dateRange.get(dateRange.size()-1);
    }

    public void resetFilters(){
        setTextForSearch("");
        setTagForSearch("");
        setIgnoreCase(true);
        // The selection becomes the same list object as the application categories, not a copy, so
        // later changes made through either getter show in both.
        setSelectedCategory(getApplicationCategory());
    }

}
