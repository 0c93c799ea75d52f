/*
 * Posts status-bar notifications for the app in two ways. In the first, an instance's
 * sendNotification goes through showNotification to postNotification, which builds a notification
 * that opens the splash screen and posts it under the next id from a static counter. In the
 * second, callers of the static helpers get a manager from getNotificationManager, get a builder
 * for a MyWork feed from buildFeedNotification, and then add their own intent and post it. Both
 * ways use the "RSM_Android" channel, which must exist on Android 8 and up before posting.
 * isAppInBackground reports whether any foreground process belongs to this package, and
 * cancelAllNotifications clears everything the app has posted.
 */
package com.valmeza.android.storemanager.login.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class NotificationHelper {
    /**
     * Shared by every instance and bumped after each post, so every notification from
     * postNotification gets its own id instead of replacing the last one. It starts at 1 again
     * whenever the process restarts.
     */
    private static int notificationId = 1;
    private Context context;
    private static final String TAG = "a";

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void sendNotification(String remoteNotificationAlert, String remoteNotificationDetail, String remoteNotificationImage) {
        // The shown title is always the app name, whatever alert text the caller passes.
        String appName = CommonUtils.getAppName(this.context);
        showNotification(appName, remoteNotificationDetail, remoteNotificationImage, null);
    }


    void showNotification(String title, String message, String preText, String imageURL) {
        // A null or empty message posts nothing and creates no channel.
        if (TextUtils.isEmpty(message)) return;

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id here must match the one created below. On versions before Android 8
        // NotificationCompat ignores it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "RSM_Android");

        // Notification channels exist only from API 26. Creating one with an existing id again on
        // every call does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("RSM_Android","RSM Notification Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            channel.setDescription("RSM Notification Channel description");
            notificationManager.createNotificationChannel(channel);
            postNotification(notificationBuilder, title, message, notificationSound);

        } else
            postNotification(notificationBuilder, title, message, notificationSound);
    }

    private void postNotification(NotificationCompat.Builder notificationBuilder, String title, String message, Uri notificationSound) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);


        // The MAIN action with the LAUNCHER category makes a tap start the app the way its
        // launcher icon would.
        Intent notificationIntent = new Intent(this.context.getApplicationContext(),
                RSMSplashActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the same intent means every notification from here shares one
        // PendingIntent. FLAG_IMMUTABLE only exists from API 23, so older versions pass 0.
        PendingIntent intent = PendingIntent.getActivity(this.context.getApplicationContext(), 0, notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);


        final Notification notification;
        // BigTextStyle shows the whole message when the notification is expanded, and the content
        // text shows it collapsed. Auto-cancel removes the notification once it is tapped.
        notification = notificationBuilder.setSmallIcon(R.drawable.rsm_transparent_app_icon).setDefaults(Notification.DEFAULT_ALL | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setTicker(title).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentTitle(title).setSound(notificationSound)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(message))
                .setContentText(message).setContentIntent(intent).build();
        NotificationManager nm = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying before incrementing means the first post uses id 1, the next id 2, and so on.
        nm.notify(notificationId, notification);
        notificationId++;
    }

    /**
     * Starts from true, so the result is true unless a check below finds this package in the
     * foreground.
     */
    public static boolean isAppInBackground(Context pContext) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
        // KITKAT_WATCH is API 20, so this branch covers API 21 and up, where getRunningTasks no
        // longer reports other apps' tasks and process importance is checked instead.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // A foreground process can list several packages, so each one is compared with
                    // this app's package name.
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(pContext.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // On older versions only the single top task is checked. The app counts as foreground
            // only if that task's top activity is one of its own.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(pContext.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

    /**
     * The manager with the "RSM_Android" channel made, so that a notification built by
     * buildFeedNotification can be posted on any Android version.
     */
    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is only created when the manager exists and the device runs Android 8 or
        // later. Otherwise the manager is returned as it is.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("RSM_Android", "RSM Notification Channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("RSM Notification Channel description");
            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }

    /**
     * A notification for a MyWork feed: its title and description. The caller sets the content
     * intent.
     */
    public static NotificationCompat.Builder buildFeedNotification(Context context, PulseFeed feed) {
        // A feed with a null or empty title falls back to the app name. A null description becomes
        // "", so the content text is never null.
        String title = TextUtils.isEmpty(feed.getFeedTitle()) ? CommonUtils.getAppName(context) : feed.getFeedTitle();
        String message = feed.getFeedDescription() == null ? "" : feed.getFeedDescription();
        // The builder is returned without being built, so the caller can add a content intent
        // before posting. Only DEFAULT_ALL is set here, together with the default notification
        // sound.
        return new NotificationCompat.Builder(context, "RSM_Android")
                .setSmallIcon(R.drawable.rsm_transparent_app_icon)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(title).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentTitle(title)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message))
                .setContentText(message);
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This removes every notification this app has posted, from both ways of posting. The
        // static id counter is not reset.
        notificationManager.cancelAll();
    }
}
