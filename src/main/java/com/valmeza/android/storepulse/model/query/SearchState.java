/*
 * Holds one set of search criteria for each string key, and every caller that asks for the same
 * key shares it. getInstance creates the object on first use. The constructor starts it from the
 * blank values that reset also restores.
 */
package com.valmeza.android.storepulse.model.query;

import com.valmeza.android.storepulse.project.surveys.models.TabInfo;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ModelInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SearchState {

    /**
     * Maps each key to its instance and lasts for the whole process; no method here removes an
     * entry.
     */
    private static HashMap<String, SearchState> instances =
            new HashMap<String, SearchState>();

    public String sortField;

    public String keyword;

    public String status;
    public String category;

    public Date startDate;
    public Date endDate;

    public String label;

    /* Is active */
    public boolean active;

    public ModelInfo surveyType;

    /* List entries */
    public ArrayList<TabInfo> entries;

    private SearchState() {
        reset();
    }

    public static SearchState getInstance(String key) {

        if (instances == null) {
            instances = new HashMap<String, SearchState>();
        }
        // A key mapped to null counts as a missing key, so callers never get null back.
        if (!instances.containsKey(key) || instances.get(key) == null) {
            instances.put(key, new SearchState());
        }
        return instances.get(key);
    }

    public boolean isActive() {
        return this.active;
    }

    public void reset() {
        this.sortField = "";
        this.keyword = "";
        this.status = "";
        this.category = "";
        this.startDate = null;
        this.endDate = null;
        this.label = "";
        this.active = false;
        this.surveyType = null;
        this.entries = new ArrayList<TabInfo>(0);
    }
}
