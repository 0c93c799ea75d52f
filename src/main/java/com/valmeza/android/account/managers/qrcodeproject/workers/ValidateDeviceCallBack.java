package com.valmeza.android.account.managers.qrcodeproject.workers;

import android.content.Context;

/**
 * Told when ValidateDeviceTask starts (true) and ends (false).
 */
public interface ValidateDeviceCallBack {
    void onPreExecute(boolean isRunning);

    void onPostExecute(boolean isRunning);

    Context getContext();
}
