/*
 * Callback pair that receives either a JSON reply or an error message.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail.listener;

import com.google.gson.JsonObject;

public interface AddAvailResultListener {

    void onSuccess(JsonObject object);

    void onError(String err);
}
