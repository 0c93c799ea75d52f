/*
 * Runs once per start intent on the IntentService worker thread. It clears the GlobalData boolean
 * under key "77", removes the notification with id 9090 and calls AppUtils.clearBlueTherm with
 * this service as the context.
 */
package com.valmeza.android.components.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.util.AppUtils;

public class DeviceReleaseService extends IntentService {


    public DeviceReleaseService() {
        super("DeviceReleaseService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        GlobalData.getInstance().setBoolean("77", false);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancel(9090);
        AppUtils.clearBlueTherm(this);
    }
}
