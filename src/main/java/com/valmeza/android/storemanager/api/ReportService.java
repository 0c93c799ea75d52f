/*
 * Declares Retrofit calls for reports: one starts a report from a free-form JSON body and yields
 * URL data, the other fetches report data.
 */
package com.valmeza.android.storemanager.api;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.reports.model.RSMReportData;
import com.valmeza.android.storemanager.reports.model.RSMReportListPostData;
import com.valmeza.android.storemanager.reports.model.RSMReportUrlData;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ReportService {

    @POST("rar/ras/bi/report/reportInvoker.json")
    Call<RSMReportUrlData> invokeReport(@Body JsonObject reportPostData);

    /**
     * The deviceType string fills one path segment, so it changes which endpoint is hit rather
     * than being sent in the body.
     */
    @POST("rar/ras/bi/{deviceType}/report.json")
    Call<RSMReportData> fetchReport(@Path("deviceType") String deviceType,
                                    @Body RSMReportListPostData rsmReportListPostData);
}
