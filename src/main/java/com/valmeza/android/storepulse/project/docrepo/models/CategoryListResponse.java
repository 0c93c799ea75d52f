/*
 * Status-and-response model whose category list comes from the local database rather than from the
 * response strings.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryListResponse implements Serializable {

    ArrayList<DocumentCategory> categories;

    @SerializedName("status")
    String status;

    @SerializedName("response")
    String response;

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<DocumentCategory> getCategories() {
        // Each call asks the shared DAO for level-0 categories and replaces the field only when
        // that result is non-empty. On an empty result the previously held list is returned
        // unchanged, and it may be null.
        List<DocumentCategory> tempList = DataFactory.getInstance().getDocRepoDao().findCategoriesByLevel(0);
        if (!AppUtils.isEmptyList(tempList)) {
            categories = new ArrayList<>(tempList);
        }
        return categories;
    }

}
