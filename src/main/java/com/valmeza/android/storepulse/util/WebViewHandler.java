/*
 * Adapts the SSL-aware web view client so that subclasses decide URL overrides in
 * shouldOverrideUrl and may handle load errors in onLoadError. It also turns the back key into web
 * history navigation.
 */
package com.valmeza.android.storepulse.util;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.valmeza.android.storemanager.core.SslErrorWebViewClient;

public abstract class WebViewHandler extends SslErrorWebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrl(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onLoadError(view, errorCode, description, failingUrl);
    }

    public abstract boolean shouldOverrideUrl(WebView webView, String url);

    public void onLoadError(WebView view, int errorCode, String description, String failingUrl) {
        // Do nothing by default
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        // Returns true for every key event, so the web view never handles keys itself; back goes
        // back only on key-up and only when there is history.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && webView.canGoBack()) {
            webView.goBack();
        }
        return true;
    }
}
