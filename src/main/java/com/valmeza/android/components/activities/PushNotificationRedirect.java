/*
 * Handles a tap on a push notification that carries a feedKey. When a session exists, it compares
 * the process id stored as App_PID with the running process and checks the online flag, then
 * fetches the feed and opens FeedDetailsActivity for it. A stored id from another process, an
 * offline app or a failed fetch relaunches the app from its launch intent instead. fetchFeed,
 * redirect and openFeedDetails form one chain, and both the open path and the restart path finish
 * this activity.
 */
package com.valmeza.android.components.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PushNotificationRedirect extends AppCompatActivity {

    private String feedKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //prevent Screen capture.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Bundle data = getIntent().getExtras();
        if(data.containsKey("feedKey")){
            // The extra is stored as text whatever type it was sent as.
            feedKey = data.get("feedKey").toString();
        }
        // Goes on only with a key and a session. A stored PID that differs from the current one
        // belongs to another process, so the app is relaunched. A matching PID with the online
        // flag set fetches the feed, and a matching PID while offline also relaunches. When no PID
        // was stored (-1) nothing happens and this activity stays open.
        if(!AppUtils.isEmptyOrNull(feedKey) && UserSession.getInstance() !=null) {
            //Fetch app PID from shared preferences
            int appPIDPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("App_PID",-1);

            //Fetch RunningPID from runtime
            int runningProcessPID = android.os.Process.myPid();

            //If an app PID was stored
            if(appPIDPreferences != -1){

                //If PIDs does not match
                if(appPIDPreferences != runningProcessPID){

                    //Restart the app
                    restartApp(getApplicationContext());
                }
                else{
                    //If app is online
                    if (AppUtils.getSecureBoolean(getApplicationContext().getString(R.string.mwconfig_IS_APP_ONLINE), getApplicationContext())) {

                        //Fetch Feed Details
                        fetchFeed(feedKey,savedInstanceState);
                    }
                    else{
                        //Restart the app as App is in offline mode
                        restartApp(getApplicationContext());
                    }
                }
            }
        }
    }

    /**
     * Fetches feed details using the feed key.
     * @param feedKey key of the feed to fetch
     */
    public void fetchFeed(String feedKey,Bundle savedinstanceState){

        // The service is built with RSPPulseFeedResponse as the response type, against the server
        // URL.
        RSPFeedService pulseFeedService = ApiClient.createService(this, RSPFeedService.class,
                RSPPulseFeedResponse.class, AppUtils.getServerUrl(this));
        // The key is sent as a string, together with session values that AppUtils reads when the
        // call is made.
        pulseFeedService.getFeed(
                AppUtils.getAuthToken(this),
                AppUtils.getDomainId(this),
                String.valueOf(feedKey),
                AppUtils.getUserId(),
                AppUtils.getDeptId(),
                AppUtils.getProfileId(),
                AppUtils.getTimeZoneLong(),
                AppUtils.getSessionMode(),
                AppUtils.getLangCode(),
                new Callback<RSPPulseFeedResponse>() {
                    @Override
                    public void success(RSPPulseFeedResponse pulseFeedResponse, Response response) {
                        handleFeedResponse(pulseFeedResponse,response);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        //Restart the app as the feed could not be loaded
                        restartApp(getApplicationContext());
                    }

                    public void handleFeedResponse(final RSPPulseFeedResponse pulseFeedResponse,
                                                   Response response) {
                        if (pulseFeedResponse != null) {
                            // Only the first entry of the feed details list is opened.
                            PulseFeed feed = pulseFeedResponse.getPulseFeedData().getFeedDetails().get(0);
                            // The application context is passed on, which is why the later
                            // startActivity calls need NEW_TASK.
                            redirect(getApplicationContext(),feed);
                        }
                    }
                });
    }

    /**
     * Restarts the app.
     */
    private void restartApp(Context context){

        //Get Launch Intent
        Intent launchAppIntent = context.getPackageManager().getLaunchIntentForPackage("com.reflexisinc.reflexissm41");

        // FLAG_ACTIVITY_NEW_TASK is required because the relaunch is started from the application
        // context, not from an activity.
        launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //Start the app
        context.startActivity(launchAppIntent);

        //Finish current activity
        finish();

    }

    /**
     * method to redirect to FeedDetailsActivity
     * @param context
     * @param pulseFeed
     */
    public void redirect(Context context, PulseFeed pulseFeed)
    {
        // The session is checked again because the fetch is asynchronous and the session can
        // change before it returns.
        if(UserSession.getInstance() !=null)
        {
            openFeedDetails(context,pulseFeed);
        }
        else {

            //Restart the app
            restartApp(context);

        }
    }

    private void openFeedDetails(Context context,PulseFeed pulseFeed) {


            Intent intent = new Intent();
            // The feed goes under the config key and again as FEED, with IsFromNotification set,
            // the same extra names PulseClusterActivity.handleIntent reads.
            intent.putExtra(context.getString(R.string.mwconfig_feed_details), pulseFeed);
            intent.setClassName(context.getPackageName(), FeedDetailsActivity.class.getName());

            //Marks the feed as opened from a notification
            intent.putExtra("IsFromNotification", true);
            intent.putExtra("FEED", pulseFeed);
            // NEW_TASK is required because this is started from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            // This redirect activity closes once the details screen has been started.
            finish();

    }
}
