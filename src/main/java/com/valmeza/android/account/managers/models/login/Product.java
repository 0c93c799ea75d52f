/*
 * Gson fills this Serializable product-list reply: a meta block whose status string carries the
 * outcome, and a data list with one ProductData per product. A key that is absent from the JSON
 * leaves its field null, so callers should check getMeta() and getData() before use.
 */
package com.valmeza.android.account.managers.models.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The licensed product list: meta carries the status, data one entry per product.
 */
public class Product implements Serializable {

    @SerializedName("meta")
    private Meta meta;

    @SerializedName("data")
    private List<ProductData> data;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<ProductData> getData() {
        return data;
    }

    public void setData(List<ProductData> data) {
        this.data = data;
    }

    public static class Meta implements Serializable {

        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
