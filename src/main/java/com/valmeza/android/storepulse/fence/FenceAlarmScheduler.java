/*
 * Schedules and cancels one one-shot broadcast alarm aimed at FenceAlarmReceiver. Scheduling first
 * cancels any matching alarm, then sets a wall-clock alarm a configured number of minutes ahead.
 * Both methods build the pending intent from the same receiver class, action string and request
 * code, so cancel matches the alarm that schedule set.
 */
package com.valmeza.android.storepulse.fence;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valmeza.android.components.receivers.FenceAlarmReceiver;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.project.login.PulseSettings;

public class FenceAlarmScheduler {
    /**
     * Shared by both methods; changing it in only one of them would leave cancel unable to match
     * the scheduled alarm.
     */
    private static int requestCode = 121212;

    public static void scheduleFenceAlarm(Context context) {
        cancelFenceAlarm(context);
        Intent newIntent = new Intent(context, FenceAlarmReceiver.class);
        newIntent.setAction("FenceAlarmReceiver");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, newIntent, 0);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        int fenceTimeoutMins = PulseSettings.getInstance().getGeoFenceTimeout();
        // A zero or negative setting falls back to two minutes. For example, a timeout of 5 fires
        // 5 × 60 × 1000 = 300000 ms after now.
        if (fenceTimeoutMins <= 0) {
            fenceTimeoutMins = 2;
        }
        if (alarmManager != null) {
            long triggerTime = System.currentTimeMillis();
            alarmManager.set(AlarmManager.RTC, triggerTime + (fenceTimeoutMins * 60 * 1000), broadcast);
            AppLogger.debug("FenceAlarm", "Setting FenceAlarm");
        } else {
            AppLogger.error("FenceAlarm", "Error while Setting FenceAlarm");
        }

    }

    public static void cancelFenceAlarm(Context context) {
        Intent alarmReceiverIntent = new Intent(context, FenceAlarmReceiver.class);
        alarmReceiverIntent.setAction("FenceAlarmReceiver");
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmReceiverIntent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            alarmManager.cancel(alarmPendingIntent);
            AppLogger.debug("FenceAlarm", "Cancel FenceAlarm !");
        } else {
            AppLogger.error("FenceAlarm", "Error while Canceling FenceAlarm");
        }
    }
}
