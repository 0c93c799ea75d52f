/*
 * One perspective tab read from JSON, whose equality depends on its category alone.
 */
package com.valmeza.android.storepulse.model.login;

import com.google.gson.annotations.SerializedName;

public class PerspectiveTab {

    @SerializedName("tabId")
    private String tabId;

    @SerializedName("perspectiveId")
    private String perspectiveId;

    @SerializedName("criteria")
    private String criteria;

    @SerializedName("viewType")
    private String viewType;

    @SerializedName("category")
    private String category;

    @SerializedName("userId")
    private String userId;

    @SerializedName("domainId")
    private int domainId;

    public PerspectiveTab(){
        //no-args constructor
    }

    /**
     * Builds a tab that carries only a category, which is enough to match stored tabs through
     * equals; for example, indexOf on a list finds the first tab of that category.
     */
    public PerspectiveTab(String cat) {
        this.category = cat;
    }

    /**
     * get criteria
     *
     * @return criteria
     */
    public String getCriteria() {
        return criteria;
    }

    @Override
    public boolean equals(Object obj){
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        PerspectiveTab perspectiveTab = (PerspectiveTab) obj;
        // Null-safe: two tabs whose categories are both null are equal, and every other field,
        // tabId included, is ignored.
        return category != null ? category.equals(perspectiveTab.category) : perspectiveTab.category == null;
    }
}
