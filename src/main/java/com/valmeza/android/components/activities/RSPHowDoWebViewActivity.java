/*
 * Shows a page in a WebView, loading the URL from the redirect_url extra and showing the decoded
 * how_title extra as the title. When from_messaging is true, the page is fitted to the screen
 * width with JavaScript on. Otherwise large fonts, software rendering, a chrome client,
 * JavaScript, plugins and file access are enabled. A URL that fails the check below is replaced by
 * a no-data message.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.regex.Pattern;

public class RSPHowDoWebViewActivity extends LogoutActivity {
    private String redirectUrl;
    private WebView webView;
    private String howTitle;
    /**
     * Stays false unless the from_messaging extra is present.
     */
    private boolean fromMessaging = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_how_do_web_view);

        // FLAG_SECURE keeps the page out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        webView = findViewById(R.id.how_do_web_view);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            redirectUrl = b.getString("redirect_url");
            howTitle = b.getString("how_title");
            if (b.containsKey("from_messaging")) {
                fromMessaging = b.getBoolean("from_messaging");
            }
        }

        if (titleView != null) {
            titleView.setText(AppUtils.decodeHtmlText(howTitle));
            titleView.setSelected(true);
        }

        if (fromMessaging) {
            // The smallest initial scale together with overview mode and a wide viewport makes the
            // page fit the screen width.
            webView.setInitialScale(1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);

        } else {
            WebSettings webSettings = webView.getSettings();
            // Both the minimum and the default font size are raised to 40, so smaller text is
            // enlarged.
            webSettings.setMinimumFontSize(40);
            webSettings.setDefaultFontSize(40);

            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

            webView.setWebChromeClient(new WebChromeClient());

            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowFileAccess(true); // allows file:// URLs

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
        }


        Pattern pattern = Patterns.WEB_URL;
        if (redirectUrl == null || !pattern.matcher(redirectUrl).find() || (!redirectUrl.startsWith("http://") && !redirectUrl.startsWith("https://"))) {
            webView.loadData(getString(R.string.NO_DATA_MSG), "", "");

        } else {
            webView.loadUrl(redirectUrl);
        }
    }


}
