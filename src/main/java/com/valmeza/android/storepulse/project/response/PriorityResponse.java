/*
 * Maps a META/DATA envelope whose DATA lists priority codes with their descriptions. getData and
 * getItems return the same list, and each PriorityItem returns its code and description strings
 * unchanged.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;

import java.io.Serializable;
import java.util.ArrayList;

public class PriorityResponse implements Serializable {
    @SerializedName("META")
    private ResponseMeta meta;
    @SerializedName("DATA")
    private ArrayList<PriorityItem> data;

    public ArrayList<PriorityItem> getData() {
        return data;
    }

    public ArrayList<PriorityItem> getItems() {
        return data;
    }

    /**
     * Declared as an inner class, so each instance is tied to an enclosing PriorityResponse.
     */
    public class PriorityItem implements Serializable {

        @SerializedName("prtyCode")
        private String prtyCode;

        @SerializedName("prtyDesc")
        private String prtyDesc;

        public String getPrtyCode() {
            return prtyCode;
        }

        public String getPrtyDesc() {
            return prtyDesc;
        }
    }
}
