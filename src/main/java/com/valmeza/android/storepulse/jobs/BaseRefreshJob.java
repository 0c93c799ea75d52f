/*
 * Base for the repeating refresh jobs: reads the configured refresh rate once, when the class
 * loads, into a static delay, and gives subclasses empty callbacks with no retry after a
 * throwable.
 */
package com.valmeza.android.storepulse.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.valmeza.android.storepulse.project.login.PulseSettings;

public class BaseRefreshJob extends Job {

    /**
     * Shared by every subclass and set only from the static block, so later changes to the setting
     * are not seen.
     */
    static int timeoutSeconds;

    static {
        loadTimeout();
    }

    BaseRefreshJob(Params params) {
        super(params);
    }

    private static void loadTimeout() {
        timeoutSeconds = PulseSettings.getInstance().getRefreshRate();
        // Falls back to 5 seconds when no refresh rate is configured
        timeoutSeconds = timeoutSeconds > 0 ? timeoutSeconds: 5;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
    }
}
