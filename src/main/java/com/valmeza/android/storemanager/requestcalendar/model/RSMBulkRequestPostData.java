/*
 * Carries two lists of the same validation post type, labelled original and updated, for sending a
 * bulk request change as JSON.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMBulkRequestValidatePostData;

import java.io.Serializable;
import java.util.List;

public class RSMBulkRequestPostData implements Serializable {

    @SerializedName("original")
    private List<RSMBulkRequestValidatePostData> original;
    /**
     * Both lists start null and are set independently. Nothing here checks that they have the same
     * length or line up by position.
     */
    @SerializedName("updated")
    private List<RSMBulkRequestValidatePostData> updated;

    public List<RSMBulkRequestValidatePostData> getOriginal() {
        return original;
    }

    public void setOriginal(List<RSMBulkRequestValidatePostData> original) {
        this.original = original;
    }

    public List<RSMBulkRequestValidatePostData> getUpdated() {
        return updated;
    }

    public void setUpdated(List<RSMBulkRequestValidatePostData> updated) {
        this.updated = updated;
    }

}
