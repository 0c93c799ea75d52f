package com.valmeza.android.components.services;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.login.notification.NotificationHelper;
import com.reflexisinc.reflexissm41.R;

/**
 * Service for listening to firebase push notifications.
 *
 */

public class RflxFirebaseMessagingService extends FirebaseMessagingService {

    private NotificationHelper notificationHelper;

    public RflxFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            Log.i("FIREBASE", ":Notification received");

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                // The notification body is shown only when the app is not in the background (see
                // showBackgroundNotification).
                Log.e("MyFMService", "Notification Body: " + remoteMessage.getNotification().getBody());
                showBackgroundNotification(remoteMessage.getNotification().getBody());
            }

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                try {
                    // Only the first value of the data map is shown. The map's iteration order
                    // decides which value that is, and other entries are dropped.
                    showAppNotification(remoteMessage.getData().values().iterator().next());
                } catch (Exception e) {
                    // The inner catch means a bad data payload is only logged and doesn't reach
                    // the outer handler.
                    Log.e("MyFMService", "Exception: " + e.getMessage());
                }
            }

        }catch (Exception e){
            AppLogger.error("MyFMService", e);
        }
    }

    /**
     * Method to send notification to user.
     */
    public void showAppNotification(String message) {
        final Context context = getApplicationContext();
        // Data messages always get the app name as title and no feed.
        showNotification(context, getString(R.string.app_name), message, null);
    }


    /**
     * Method to send notification to user.
     */
    public void showBackgroundNotification(String message) {

        final Context context = getApplicationContext();

        // Shown only when isAppInBackground returns false, and then with an empty title and an
        // empty feed.
        if (!NotificationHelper.isAppInBackground(context)) {
            showNotification(context, "", message, "");
        }
    }

    /**
     * Method to send notification to user.
     *
     * @param title  heading of notification.
     * @param detail detailed description of notification.
     */
    public void showNotification(Context context, String title, String detail, String feed_with_comments) {
        // A new helper is created per notification; the field keeps only the latest one.
        notificationHelper = new NotificationHelper(context);
        notificationHelper.sendNotification(title, detail, feed_with_comments);
    }
}
