/*
 * Gson model of a store list response: a META block and a DATA array of store entries. Only the
 * stores and each entry's name and unitSkey are exposed.
 */
package com.valmeza.android.storepulse.project.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.userhierarchy.ResponseMeta;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreListResponse implements Serializable{

    @SerializedName("META")
    private ResponseMeta meta;

    @SerializedName("DATA")
    private ArrayList<StoreEntry> stores;

    public ArrayList<StoreEntry> getStores() {
        return stores;
    }


    public class StoreEntry implements Serializable{

        @SerializedName("storeId")
        private String storeId;
        @SerializedName("storeName")
        private String storeName;
        @SerializedName("storeOrgLevel")
        private int storeOrgLevel;
        @SerializedName("parentId")
        private String parentId;
        @SerializedName("unitSkey")
        private String unitSkey;


        public String getStoreName() {
            // The stored name is kept raw, and HTML entities are decoded on every read.
            return AppUtils.decodeHtmlText(storeName);
        }

        public String getUnitSkey() {
            return unitSkey;
        }
    }
}
