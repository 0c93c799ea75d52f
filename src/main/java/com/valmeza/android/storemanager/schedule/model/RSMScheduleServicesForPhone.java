/*
 * Requests one store week's schedule context from the same WeekPlanApi endpoint, with the same
 * arguments, as RSMScheduleServices. It passes either the body or null to a listener, and never
 * splits the outcome across two callbacks.
 */
package com.valmeza.android.storemanager.schedule.model;

import android.content.Context;

import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.callback.ScheduleContextListener;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone variant of the weekly context call, reporting to a ScheduleContextListener through the
 * single onContextUpdated callback.
 */
public class RSMScheduleServicesForPhone {

    /**
     * Used to resolve the server URL, create the service and run handleResponse.
     */
    private Context context;
    private static final String TAG = "$" + RSMScheduleServices.class.getSimpleName() + "$";

    public RSMScheduleServicesForPhone(Context context) {
        this.context = context;
    }

    /**
     * Retrofit invokes exactly one of onResponse or onFailure, and each branch below calls
     * onContextUpdated once. Every request therefore ends in one callback, with a non-null
     * argument possible only when handleResponse returns false.
     */
    public void getMobileWeeklyScheduleContext(String storeId, String weekId, boolean isWeeklyROSRequired, ScheduleContextListener listener) {
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context)
                .getWeeklyScheduleContext(storeId, weekId, isWeeklyROSRequired).enqueue(new Callback<RSMScheduleContextData>() {
            @Override
            public void onResponse(Call<RSMScheduleContextData> call, Response<RSMScheduleContextData> response) {
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    AppLogger.warn(TAG, String.valueOf(response.body()));
                    listener.onContextUpdated(response.body());
                } else {
                    // A handled response delivers null here, as does a failed request.
                    listener.onContextUpdated(null);
                }
            }

            @Override
            public void onFailure(Call<RSMScheduleContextData> call, Throwable t) {
                AppLogger.warn(TAG, t.getMessage());
                listener.onContextUpdated(null);
            }
        });
    }

}
