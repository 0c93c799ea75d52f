/*
 * Gson and Java-serializable model of request trend data: two Object fields kept in Gson's generic
 * form, and a two-level map whose leaves are RSMRequestTrendHelper records. A lookup is a get on
 * the outer map by a String key, then a get on the inner map by a second String key.
 */
package com.valmeza.android.storemanager.requests.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class RSMRequestTrendData implements Serializable {

    @SerializedName("last12Months")
    private Object last12Months;
    @SerializedName("last5Years")
    private Object last5Years;
    @SerializedName("dateSkeyToRequestslast12Months")
    private HashMap<String, HashMap<String, RSMRequestTrendHelper>> dateSkeyToRequestslast12Months;

    public Object getLast12Months() {
        return last12Months;
    }

    public void setLast12Months(Object last12Months) {
        this.last12Months = last12Months;
    }

    public Object getLast5Years() {
        return last5Years;
    }

    public void setLast5Years(Object last5Years) {
        this.last5Years = last5Years;
    }

    public HashMap<String, HashMap<String, RSMRequestTrendHelper>> getDateSkeyToRequestslast12Months() {
        return dateSkeyToRequestslast12Months;
    }

    public void setDateSkeyToRequestslast12Months(HashMap<String, HashMap<String, RSMRequestTrendHelper>> dateSkeyToRequestslast12Months) {
        this.dateSkeyToRequestslast12Months = dateSkeyToRequestslast12Months;
    }

    /**
     * Non-static inner class, so code that creates one with new needs an enclosing instance,
     * written as trend.new RSMRequestTrendHelper().
     */
    public class RSMRequestTrendHelper implements Serializable {

        @SerializedName("reasonCd")
        private String reasonCd;
        @SerializedName("requestCount")
        private Integer requestCount;
        @SerializedName("yearNo")
        private Integer yearNo;
        @SerializedName("monthNo")
        private Integer monthNo;
        @SerializedName("dateSkey")
        private Integer dateSkey;
        /**
         * Boxed like the other helper fields, so each one reads null when its key is absent.
         */
        @SerializedName("storeAvg")
        private Double storeAvg;

        public String getReasonCd() {
            return reasonCd;
        }

        public void setReasonCd(String reasonCd) {
            this.reasonCd = reasonCd;
        }

        public Integer getRequestCount() {
            return requestCount;
        }

        public void setRequestCount(Integer requestCount) {
            this.requestCount = requestCount;
        }

        public Integer getYearNo() {
            return yearNo;
        }

        public void setYearNo(Integer yearNo) {
            this.yearNo = yearNo;
        }

        public Integer getMonthNo() {
            return monthNo;
        }

        public void setMonthNo(Integer monthNo) {
            this.monthNo = monthNo;
        }

        public Integer getDateSkey() {
            return dateSkey;
        }

        public void setDateSkey(Integer dateSkey) {
            this.dateSkey = dateSkey;
        }

        public Double getStoreAvg() {
            return storeAvg;
        }

        public void setStoreAvg(Double storeAvg) {
            this.storeAvg = storeAvg;
        }

    }
}
