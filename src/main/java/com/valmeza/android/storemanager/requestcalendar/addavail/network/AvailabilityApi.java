/*
 * Sends one availability request to the server. sendAvailability builds a Retrofit service through
 * RemoteApi for the server URL taken from the context, then enqueues the deleteAvailability call
 * for the given id. The outcome reaches an AddAvailResultListener when Retrofit's asynchronous
 * callback arrives.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.requestcalendar.addavail.listener.AddAvailResultListener;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailabilityApi {


    private static final String LOG_TAG = "$" + AvailabilityApi.class.getSimpleName() + "$";


    /**
     * Kept for the object's lifetime; each send reads the server URL from it and hands it to
     * createService and handleResponse.
     */
    private Context context;


    /**
     * The context is used for the server URL and the error dialogs.
     */
    public AvailabilityApi(Context context) {

        this.context = context;


    }

    public void sendAvailability(String availabilityId, final AddAvailResultListener listener) {


        // A new service is built on every call, so a changed server URL takes effect on the next
        // send.
        com.valmeza.android.storemanager.api.AvailabilityApi api =
                RemoteApi.createService(
                        com.valmeza.android.storemanager.api.AvailabilityApi.class,
                        UrlSettings.getServerUrl(context),
                        context
                );

        Call<JsonObject> call = api.deleteAvailability(availabilityId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // onSuccess fires only when handleResponse returns false; when it returns true,
                // the listener gets neither callback.
                if(!RemoteApi.handleResponse(context, response)) {
                    listener.onSuccess(response.body());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
               // getMessage may be null, in which case null is both logged and passed to onError.
               AppLogger.warn(LOG_TAG, t.getMessage());
               // Errors are reported to the listener that asked for the call
               listener.onError(t.getMessage());
            }
        });


    }


}
