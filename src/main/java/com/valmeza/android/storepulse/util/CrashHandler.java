package com.valmeza.android.storepulse.util;

import android.util.Log;

import com.valmeza.android.components.ValmezaApplication;

/**
 * Writes an uncaught exception to the app log, then hands it to the handler that was in place
 * before (the application keeps it in defaultExceptionHandler), which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private final ValmezaApplication application;

    public CrashHandler(ValmezaApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            AppLogger.error(TAG, "Uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        } catch (Throwable ignored) {
            // logging must not hide the crash
        }
        if (application.defaultExceptionHandler != null) {
            application.defaultExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
