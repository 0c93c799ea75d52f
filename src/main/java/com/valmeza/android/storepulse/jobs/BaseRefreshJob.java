package com.valmeza.android.storepulse.jobs;

import com.c.a.a.d_2;
import com.c.a.a.h_2;
import com.valmeza.android.storepulse.project.login.PulseSettings;

public class BaseRefreshJob extends d_2 {

    /**
     * Shared by all subclasses and set once, when the class is first loaded. Later refresh-rate
     * changes are not picked up.
     */
    static int timeoutSeconds;

    static {
        loadTimeout();
    }

    BaseRefreshJob(h_2 params) {
        super(params);
    }

    private static void loadTimeout() {
        timeoutSeconds = PulseSettings.getInstance().getRefreshRate();
        // Falls back to 5 seconds when no refresh rate is configured
        timeoutSeconds = timeoutSeconds > 0 ? timeoutSeconds: 5;
    }

    @Override
    protected void d() {
    }

    @Override
    protected boolean a(Throwable throwable) {
        return false;
    }

    @Override
    public void b() {
    }

    @Override
    public void c() throws Throwable {
    }
}
