package com.valmeza.android.storemanager.reports.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * reportInvoker's answer: the URL the report's output is shown from.
 */
public class RSMReportUrlData implements Serializable {

    @SerializedName("reportUrl")
    private String reportUrl;

    public String getReportUrl() {
        return reportUrl;
    }
}
