/*
 * Handles a tapped feed notification by choosing between the feed's detail screen and a plain
 * launch of the app. The PulseFeed comes from the intent extras. The process id saved in default
 * shared preferences is compared with the current process, and the secure online flag is checked.
 * Only a matching, online process goes on to check for a user session before showing details;
 * every other case launches the app.
 */
package com.valmeza.android.components.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle args = intent.getExtras();
        if (args != null && args.containsKey("FeedDetail")) {
            PulseFeed pulseFeed = (PulseFeed) args.getSerializable("FeedDetail");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            int app_pid = sharedPreferences.getInt("App_PID", -1);
            int myPid = android.os.Process.myPid();
            // -1 is the default getInt returns when no id is stored, and with that value the tap
            // does nothing. Example: with stored 4120, current 4120 and the online flag true, the
            // detail screen opens. With stored 4120 and current 5333, the app is launched instead.
            if(app_pid!= -1) {
                if (app_pid != myPid || !AppUtils.getSecureBoolean(context.getString(R.string.mwconfig_IS_APP_ONLINE),context)) {
                    openApp(context);
                } else {
                    openFeedDetail(context, pulseFeed);
                }
            }
        }
    }

    public void openFeedDetail(Context context, PulseFeed pulseFeed) {

        // if a user session exists open the feed details
        // else launch the app
        if (UserSession.getInstance() != null) {
            startFeedDetailsActivity(context, pulseFeed);
        } else {
            openApp(context);
        }
    }

    private void startFeedDetailsActivity(Context context, PulseFeed feed) {
        Intent intent = new Intent();
        intent.putExtra(context.getString(R.string.mwconfig_feed_details), feed);
        intent.setClassName(context.getPackageName(), FeedDetailsActivity.class.getName());
        intent.putExtra("IsFromNotification", true);
        intent.putExtra("FEED", feed);
        // NEW_TASK is required because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openApp(Context context) {
        Intent i = context.getPackageManager()
                .getLaunchIntentForPackage("com.reflexisinc.reflexissm41");
        // The same flag is needed here for the same reason, since the launch starts from a
        // non-activity context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
