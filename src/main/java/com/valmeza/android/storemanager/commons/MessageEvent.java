package com.valmeza.android.storemanager.commons;

/**
 * Result of an action, posted on the EventBus so that the screen behind can show the message in
 * its banner. The third flag asks the receiver to only show the message, without reloading its
 * data; the receivers read it under the names isSkipReload, isMessageOnly, isBannerOnly and the
 * others below.
 */
public class MessageEvent {

    private final boolean success;
    private final String message;
    private final boolean skipReload;

    public MessageEvent(boolean success, String message, boolean skipReload) {
        this.success = success;
        this.message = message;
        this.skipReload = skipReload;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSkipReload() {
        return skipReload;
    }

    public boolean isSkipRefresh() {
        return skipReload;
    }

    public boolean isNoRefresh() {
        return skipReload;
    }

    public boolean isMessageOnly() {
        return skipReload;
    }

    public boolean isBannerOnly() {
        return skipReload;
    }

    public boolean isInformational() {
        return skipReload;
    }

    public boolean isNotify() {
        return skipReload;
    }

    public boolean isPublished() {
        return skipReload;
    }

    public boolean isReloadRequired() {
        return skipReload;
    }

    public boolean isUpdate() {
        return skipReload;
    }
}
