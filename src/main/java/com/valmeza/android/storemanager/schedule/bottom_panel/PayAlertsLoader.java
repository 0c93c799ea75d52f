/*
 * Fetches the pay alerts for one company, store and schedule over Retrofit and passes the
 * resulting list to a PayAlertsListener. Each call to loadPayAlerts builds a new PayAlertApi
 * service against the server URL taken from the stored Context. It then queues the request
 * asynchronously and reports back from the callback instead of returning a value.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.content.Context;

import com.valmeza.android.storemanager.api.PayAlertApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.callback.PayAlertsListener;
import com.valmeza.android.storemanager.schedule.model.RSMPayAlertsData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayAlertsLoader {
    private static final String logTag = "$" + PayAlertsLoader.class.getSimpleName() + "$";

    /**
     * Kept for the life of the loader because the callback uses it to check the response after
     * loadPayAlerts has already returned.
     */
    private Context context;

    public PayAlertsLoader(Context context) {
        this.context = context;
    }

    public void loadPayAlerts(String companyCode, String storeId, String scheduleId, final PayAlertsListener listener) {
        PayAlertApi payAlertApi = RemoteApi.createService(PayAlertApi.class, UrlSettings.getServerUrl(context), context);
        payAlertApi.getPayAlerts(companyCode, storeId, scheduleId).enqueue(new Callback<List<RSMPayAlertsData>>() {
            @Override
            public void onResponse(Call<List<RSMPayAlertsData>> call, Response<List<RSMPayAlertsData>> response) {
                // The body goes to the listener only when handleResponse returns false; when it
                // returns true the listener is not called.
                if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                    List<RSMPayAlertsData> notesData = response.body();
                    listener.onPayAlertsLoaded(notesData);
                }
            }

            @Override
            public void onFailure(Call<List<RSMPayAlertsData>> call, Throwable t) {
                // A network or conversion failure is only logged, so the caller gets no callback
                // at all in this case.
                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }
}
