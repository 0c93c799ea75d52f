/*
 * Checks in the background whether a URL answers with HTTP 200, then reports true or false to a
 * listener on the main thread. The request is an empty POST that bypasses the cache, sent through
 * the client from RflxSsoNetworkAdapter. Start it once through run(), since an AsyncTask instance
 * can be executed only once.
 */
package com.valmeza.android.account.managers.qrcodeproject.workers;

import android.content.Context;
import android.os.AsyncTask;

import com.valmeza.android.account.managers.network.RflxSsoNetworkAdapter;

import java.net.URL;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.CacheControl;

public class PingUrlTask extends AsyncTask<Void,Void,Boolean> {
    private Context context;
    private String url;
    private OnPingUrlListener onPingUrlListener;

    public PingUrlTask(Context context,String url,OnPingUrlListener onPingUrlListener){
        this.context= context;
        this.url = url;
        this.onPingUrlListener = onPingUrlListener;
    }
    /**
     * The thread pool lets several pings run in parallel instead of queuing on AsyncTask's default
     * serial executor; a second call on the same instance throws IllegalStateException.
     */
    public void run() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {

            // A malformed URL throws here and ends in the catch, which returns false.
            URL endPointUri = new URL(this.url);

            Request call = new Request.Builder()
                    .url(endPointUri)
                    .post(RequestBody.create(MediaType.parse("application/raw"),""))
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .build();
            // The URL is reachable only when the server answers with HTTP 200
            if(new RflxSsoNetworkAdapter().getNetworkClient(context,null).newCall(call).execute().code() ==200){
                // Any other status, for example 204 or 301, counts as unreachable.
                return true;
            }else{
                return false;
            }
        }catch(Exception e){
            // Network errors, timeouts and bad URLs are reported as false, the same as a non-200
            // answer.
            return false;
        }
    }
    @Override
    protected void onPostExecute(Boolean value){
        super.onPostExecute(value);
        // Runs on the main thread; the listener must not be null.
        onPingUrlListener.onPingUrl(value);
    }

    public interface OnPingUrlListener {
        void onPingUrl(boolean value);
    }
}
