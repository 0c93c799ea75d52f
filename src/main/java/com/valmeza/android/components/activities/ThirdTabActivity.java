/*
 * Shows the URL from the intent in a WebView inside a window anchored to the bottom, sized to 95%
 * of the screen width and 60% of its height. Links load in the same view, and SSL errors cancel
 * the load. When progress reaches 100 the progress bar hides and the container appears. Action-box
 * extras are read only when the intent carries them.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.model.pulse.takeaction.ActionButton;
import com.reflexisinc.reflexissm41.R;

public class ThirdTabActivity extends LogoutActivity {

    private static final String TAG = ThirdTabActivity.class.getSimpleName();
    private ProgressBar progressBar;
    private RelativeLayout container;
    private WebView webView;
    private String redirectUrl;
    private ActionButton actionBoxButton;
    private String actionToken;
    private String feedKey;
    private boolean fromDetailsPage;

    //---------life cycle methods overriden----------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_tab);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        //Fetching the screen height and width
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Integer arithmetic truncates: a 1080x1920 screen gives a 1026 by 1152 window.
        params.width = (width * 95) / 100;
        params.height = (height * 60) / 100;
        getWindow().setAttributes(params);

        Intent mIntent = getIntent();
        fromDetailsPage = mIntent.getBooleanExtra("fromDetailsPage", false);
        // The button, token and feed key are read together only when the button extra is present;
        // otherwise all three stay null.
        if (mIntent.hasExtra("RSPPulseActionBoxButton")) {
            actionBoxButton = (ActionButton) mIntent.getSerializableExtra("RSPPulseActionBoxButton");
            actionToken = mIntent.getStringExtra("actionToken");
            feedKey = mIntent.getStringExtra("feedKey");
        }
        redirectUrl = mIntent.getStringExtra("redirectUrl");

        progressBar = (ProgressBar) findViewById(R.id.pulse_third_tab_pb);
        webView = (WebView) findViewById(R.id.pulse_third_tab);
        container = (RelativeLayout) findViewById(R.id.pulse_third_tab_layout);

        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new SslErrorWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same view, and returning true stops any other
                // handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load without asking the user.
                handler.cancel();
            }
        });
        // This replaces the plain WebChromeClient set earlier, so only this one receives progress.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    // The container becomes visible only at 100, while the WebView itself is shown
                    // when its page finishes.
                    container.setVisibility(View.VISIBLE);
                }
            }
        });
        AppLogger.debug(TAG, redirectUrl);
        webView.loadUrl(redirectUrl);
    }

}
