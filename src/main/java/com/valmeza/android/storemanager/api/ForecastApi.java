/*
 * Declares Retrofit endpoints for forecasting: metric definitions, weekly metric values, unit
 * forecast state, audit trails and a form-encoded servlet call for calculated metrics. Most
 * methods use fixed relative paths with path segments, while postToUrl takes its whole target from
 * the caller. Every method returns a Call that sends nothing until it is executed or enqueued.
 */
package com.valmeza.android.storemanager.api;

import com.valmeza.android.storemanager.forecast.model.RSMAuditTrailDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMDisplayForecastAuditData;
import com.valmeza.android.storemanager.forecast.model.RSMForecastGenerationStatus;
import com.valmeza.android.storemanager.forecast.model.RSMForecastMetricDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMUnitForecastAuditData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ForecastApi {

    @GET("controller/rws/weekplan/mobile/forecast/metricbasicdetails.json")
    Call<ArrayList<RSMForecastMetricDataModel>> getMetricBasicDetails();

    @FormUrlEncoded
    @POST("servlet/RfcCalculatedMetrics")
    Call<String> getRfcCalculatedMetrics(@Field("yearNo") int yearNo, @Field("weekNo") int weekNo, @Field("distList") int distList, @Field("unitSkey") String unitSkey, @Field("fcTypeCd") String fcTypeCd, @Field("impcal") String date);


    /**
     * Eight path segments, in the order shown, select the audit trail, and the response is
     * converted into a list of lists of audit rows.
     */
    @GET("controller/rws/forecast/getAuditTrail/{metricId}/{deptId}/{date}/{forecastType}/{dayLevelEditIndicator}/{sysGenCode}/{unitSkey}/{userId}.json")
    Call<ArrayList<ArrayList<RSMDisplayForecastAuditData>>> getAuditTrail(@Path("metricId") int metricId, @Path("deptId") String departmentId,
                                                                        @Path("date") String date, @Path("forecastType") String forecastType,
                                                                        @Path("dayLevelEditIndicator") String dayLevelEditIndicator, @Path("sysGenCode") String sysGenCode,
                                                                        @Path("unitSkey") String unitSkey, @Path("userId") String userId);   //fetch audit trail


    /**
     * The servletPath argument fills the {serveltPath} segment, the audit object is sent as the
     * body, and the reply is read as a String.
     */
    @POST("controller/rws/forecast/saveAuditTrail/{serveltPath}.json")
    Call<String> saveAuditTrail(@Path("serveltPath") String servletPath, @Body RSMUnitForecastAuditData auditTrail); //for saving audit trail


    @GET("controller/rws/weekplan/mobile/forecast/getWeeklyAuditData/{unitId}/{profileId}/{weekStartDate}.json")
    Call<RSMAuditTrailDataModel> getWeeklyAuditData(@Path("unitId") String unitId, @Path("profileId") String profileId,
                                                    @Path("weekStartDate") String weekStartDate);

    /**
     * The attribute names go in the body, and the reply nests three levels of string-keyed maps
     * that end in lists of doubles.
     */
    @POST("controller/rws/weekplan/mobile/forecast/metricdata/map/week/{unitId}/{weekStartDate}.json")
    Call<Map<String, Map<String, Map<String, List<Double>>>>> getMetricDataMap(@Path("unitId") String unitId,
                                                                               @Path("weekStartDate") String weekStartDate,
                                                                               @Body ArrayList<String> attributeList);


    @POST("controller/rws/weekplan/web/common/unit/map/getUnitStateMap/{unitId}/{weekStartDate}.json")
    Call<Map<String, RSMForecastGenerationStatus>> getUnitStateMap(@Path("unitId") String unitId, @Path("weekStartDate") String weekStartDate,
                                                                   @Body Map<String, ArrayList<String>> inputMap);

    @POST
    Call<String> postToUrl(@Url String url);
}
