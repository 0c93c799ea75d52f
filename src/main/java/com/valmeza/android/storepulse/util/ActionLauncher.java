package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valmeza.android.components.activities.WebViewActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;

/**
 * Carries out what the server answers to an action on a feed: shows its message and opens the
 * address it names in the web view.
 */
public final class ActionLauncher {

    /**
     * Told how the action went on: it ended here (onActionInitiated), or a web page was opened for
     * it (onShowWebView); for an address, whether it could be opened (onSuccess, onFailure).
     */
    public interface ActionCallback {
        default void onActionInitiated() {
        }

        default void onShowWebView() {
        }

        default void onSuccess() {
        }

        default void onFailure() {
        }
    }

    /**
     * A month and year picked in the month picker; month is 0-based as in Calendar.
     */
    public interface OnDateSetListener {
        void onDateSet(int month, int year);
    }

    private ActionLauncher() {
    }

    /**
     * After an action was taken on a feed: the message is shown when showToast is set; a mobile
     * handler that is a web address (absolute, or a path on the server) opens in the web view
     * under the feed's title, anything else ends the action.
     */
    public static void launch(PulseFeed feed, String mobileHandler, String message, Context context, boolean showToast, ActionCallback callback) {
        // the answer of a network call may arrive on its own thread: the screens are shown on the main one
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> launch(feed, mobileHandler, message, context, showToast, callback));
            return;
        }
        if (showToast && !AppUtils.isEmptyOrNull(message)) {
            Toast.makeText(context, AppUtils.decodeHtmlText(message), Toast.LENGTH_LONG).show();
        }
        String url = toUrl(context, mobileHandler);
        if (url != null) {
            openWebView(context, url, feed != null ? feed.getFeedTitle() : "");
            if (callback != null) {
                callback.onShowWebView();
            }
        } else if (callback != null) {
            callback.onActionInitiated();
        }
    }

    /**
     * Opens the address of an action (absolute, or a path on the server) in the web view under the
     * given title.
     */
    public static void launch(String actionData, String title, Context context, ActionCallback callback) {
        String url = toUrl(context, actionData);
        if (url == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        openWebView(context, url, title);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static String toUrl(Context context, String address) {
        if (AppUtils.isEmptyOrNull(address)) {
            return null;
        }
        String value = address.trim();
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        if (value.startsWith("/")) {
            return AppUtils.getServerUrl(context) + value;
        }
        return null;
    }

    private static void openWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Web_URL", url);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }
}
