/*
 * Lazily creates one shared sender under lock in getInstance. The sender enqueues message fetches
 * on the app's job manager.
 */
package com.valmeza.android.storepulse.project.request;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.jobs.FetchMessagesJob;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.HashMap;

public final class RequestSender {

    public static final String TAG = "a";

    public static RequestSender instance;

    public static synchronized RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }


    public void send(HashMap<String, String> params, boolean showProgress) {
        // Writes into the caller's map itself; cached params and viewType overwrite any same keys
        // the caller passed.
        params.putAll(AppUtils.getCachedParams());
        params.put("viewType", AppUtils.getSessionMode());
        ValmezaApplication.getInstance().getJobManager().addJob(new FetchMessagesJob(params, showProgress));
    }

}
