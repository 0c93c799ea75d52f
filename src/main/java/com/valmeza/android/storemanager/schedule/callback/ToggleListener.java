package com.valmeza.android.storemanager.schedule.callback;

/**
 * Results of the schedule state changes (publish, unpublish, delete, generate, regenerate, build):
 * the message of the server's answer and whether the request succeeded.
 */
public interface ToggleListener {
    void onPublishResult(String message, boolean success);

    void onUnpublishResult(String message, boolean success);

    void onDeleteResult(String message, boolean success);

    void onGenerateResult(String message, boolean success);

    void onRegenerateResult(String message, boolean success);

    void onBuildScheduleResult(String message, boolean success);
}
