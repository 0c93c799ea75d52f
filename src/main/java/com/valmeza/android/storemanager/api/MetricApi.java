/*
 * Declares one Retrofit endpoint that posts a metric-bar body for a unit and week start and reads
 * back metric data; the Call runs only when it is executed or enqueued.
 */
package com.valmeza.android.storemanager.api;

import com.valmeza.android.storemanager.mystore.model.RSMMetricBarPostData;
import com.valmeza.android.storemanager.mystore.model.RSMMetricData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MetricApi {
    @POST("controller/rws/weekplan/mobile/schedule/statistics/advanced/summarystatisticsforweek/phone/{unitId}/{weekStartDate}.json")
    Call<RSMMetricData> getMetrics(@Path("unitId") String unitId, @Path("weekStartDate") String weekStartDate, @Body RSMMetricBarPostData metricBarPostData);
}
