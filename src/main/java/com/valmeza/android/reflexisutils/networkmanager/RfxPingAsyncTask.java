package com.valmeza.android.reflexisutils.networkmanager;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.valmeza.android.reflexisutils.logger.ValmezaLogger;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class will implement main purpose of Ping. It checks the connectivity to provided host.
 */
public class RfxPingAsyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Tag for logging purposes
     */
    private static final String TAG = "$" + RfxPingAsyncTask.class.getSimpleName() + "$";

    /**
     * Listener to return callback
     */
    private PingListener listener;

    /**
     * link to check
     */
    private String urlToPing;

    /**
     * interval to make time out
     */
    private int pingTimeoutInterval = 1000 * 60 * 3; // 3 mins

    /**
     * Constructor with the default time out
     *
     * @param url      link to perform ping
     * @param listener listener to get callback
     */
    public RfxPingAsyncTask(@NonNull String url, @NonNull PingListener listener) {
        this.urlToPing = url;
        this.listener = listener;
    }

    /**
     * Constructor to provide time out
     *
     * @param url                 link to perform ping
     * @param listener            listener to get callback
     * @param pingTimeOutInterval interval to make time out
     */
    public RfxPingAsyncTask(@NonNull String url, @NonNull PingListener listener, int pingTimeOutInterval) {
        // The timeout is in milliseconds, and 0 means wait indefinitely. A negative value makes
        // setConnectTimeout throw, which is caught, so the ping reports false.
        this.urlToPing = url;
        this.listener = listener;
        this.pingTimeoutInterval = pingTimeOutInterval;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            URL url = new URL(urlToPing);
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestMethod("GET");

            // Only the connect phase is bounded. No read timeout is set here, so waiting for the
            // response code can take longer.
            urlc.setConnectTimeout(pingTimeoutInterval);
            // Cancellation is checked once, just before connecting. Once the connection starts,
            // the task runs to completion or failure.
            if (isCancelled()) {
                return false;
            }
            urlc.connect();
            int responseCode = urlc.getResponseCode();
            // Only 200 and 302 count as reachable. Every other code, including other 2xx codes or
            // 301, yields false, as does any exception.
            return (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP);
        } catch (Exception e) {
            e.printStackTrace();
            ValmezaLogger.error(TAG, e);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null) {
            listener.onPingResult(aBoolean);
        }
    }

    public interface PingListener {
        void onPingResult(boolean pingSuccess);
    }
}
