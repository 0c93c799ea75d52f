/*
 * Handles Firebase Cloud Messaging callbacks for the app. A new token is saved in the default
 * shared preferences and announced inside the process with a local broadcast. An incoming message
 * can produce up to two notifications: one for its notification part, shown only when the app is
 * in the foreground, and one for its data part. Both go through NotificationHelper.
 */
package com.valmeza.android.storemanager.login.notification;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.utils.StringUtils;

public class RSMNotificationService extends FirebaseMessagingService {

    private NotificationHelper notificationHelper;
    private static String TAG = "RSMNotificationService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
                // A blank token is not saved, but the broadcast below still carries it.
                if (!StringUtils.isNullOrBlank(token)) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("REGISTRATION_ID", token).apply();
                }
                // Receivers must register for the "registrationComplete" action on
                // LocalBroadcastManager. The broadcast never leaves the app's process.
                Intent registrationComplete = new Intent("registrationComplete");
                registrationComplete.putExtra("token", token);
                LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            return;
        }
        if (remoteMessage.getNotification() != null) {
            // The notification's title is passed as the message body, so a message with no title
            // posts nothing.
            showBackgroundNotification(remoteMessage.getNotification().getTitle());
        }
        if (remoteMessage.getData().size() > 0) {
            try {
                // Only one value of the data map is shown. If the map has several keys, which
                // value comes first depends on the map's iteration order.
                String payload = remoteMessage.getData().values().iterator().next();
                showPayloadNotification(payload);
            } catch (Exception e) {
                AppLogger.error(TAG,e);
            }
        }
    }

    private void showPayloadNotification(String messageBody) {
        // The title given here is not what appears, because sendNotification always uses the app
        // name as the title.
        showNotification( getApplicationContext(), "RWSStoreManager", messageBody, null);
    }

    // Posts the notification only while the app is in the foreground
    private void showBackgroundNotification(String title) {
        if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
            showNotification(getApplicationContext(), "", title, "");
        }
    }


    private void showNotification(Context context, String title, String message, String data) {
        // A new helper is made for each message. Ids stay unique because the helper's counter is
        // static.
        notificationHelper = new NotificationHelper(context);
        notificationHelper.sendNotification(title, message, data);
    }
}
