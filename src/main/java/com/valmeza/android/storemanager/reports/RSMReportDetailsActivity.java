/*
 * Shows a server-side report inside a WebView, with the report's name as the title. onCreate reads
 * the report data and its URL from the intent extras, then calls loadReport. loadReport clears
 * earlier WebView state and sends the stored session cookie, the auth token header and the server
 * Referer with the request. The page is kept hidden behind a progress indicator while it loads.
 * Once it finishes, the page's navigation and header elements are hidden through JavaScript.
 */
package com.valmeza.android.storemanager.reports;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.reports.model.RSMExecuteReportData;
import com.valmeza.android.storemanager.reports.model.RSMReportUrlData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.Map;

public class RSMReportDetailsActivity extends RSMSuperActivity {

    private static final String TAG = "$" + RSMReportDetailsActivity.class.getSimpleName() + "$";
    @Bind(R.id.reports_web_view)
    WebView mReportsWebView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.backBtn)
    ImageButton backBtn;

    /**
     * Both come from the intent extras under REPORT_DATA and REPORT_URL_DATA. If one is missing,
     * the resulting exception is caught and logged by onCreate.
     */
    private RSMExecuteReportData reportData;
    private RSMReportUrlData reportUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent so it can be wrapped in the zoom container
        // before becoming the content view.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rsm_report_details_activity, null, false);
        setContentView(wrapWithZoom(view));

        try {
            ButterKnife.bind(this);
            // The progress shown here is dismissed in onPageFinished.
            showProgress(this);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                reportData = (RSMExecuteReportData) extras.getSerializable("REPORT_DATA");
                reportUrl = (RSMReportUrlData) extras.getSerializable("REPORT_URL_DATA");
            }
            tv_title.setText(reportData.getReport().getName());
            loadReport();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * This method loads the corresponding url to the webView
     */
    private void loadReport() {
        // Clearing the cache, SSL choices, history and current view keeps state from an earlier
        // load out of this report.
        mReportsWebView.clearCache(true);
        mReportsWebView.clearSslPreferences();
        mReportsWebView.clearHistory();
        mReportsWebView.clearView();

        Map<String, String> headersMap = new HashMap<String, String>();
        // The server URL is sent as Referer, and the stored AUTH_TOKEN goes in the custom CSRF
        // header.
        headersMap.put("Referer", UrlSettings.getServerUrl(this));
        headersMap.put("X-valmeza-csrf-token-X", TempDataStore.getInstance().getString("AUTH_TOKEN"));

        // The stored JSESSIONID is set as a cookie for the report URL before loading, so the page
        // request carries that session.
        CookieManager.getInstance().setCookie(reportUrl.getReportUrl(), TempDataStore.getInstance().getString("JSESSIONID"));
        mReportsWebView.loadUrl(reportUrl.getReportUrl(), headersMap);
        // The client is attached after the first loadUrl. The reload at the end runs with this
        // client and with JavaScript enabled, so these callbacks drive the progress display and
        // the element hiding.
        mReportsWebView.setWebViewClient(new SslErrorWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress(RSMReportDetailsActivity.this);
                // The page stays hidden while it loads, so its full layout is not seen before the
                // elements are stripped.
                mReportsWebView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mReportsWebView.setVisibility(View.VISIBLE);
                // Each element is hidden through a separate javascript: URL that calls the page's
                // own $ function. The progress indicator is dismissed last.
                mReportsWebView.loadUrl("javascript:$('#appHeader').hide();");
                mReportsWebView.loadUrl("javascript:$('.globallinkbar').hide();");
                mReportsWebView.loadUrl("javascript:$('.titletblbg').hide();");
                mReportsWebView.loadUrl("javascript:$('.mhfull-tblouter').hide();");
                mReportsWebView.loadUrl("javascript:$('.topnavbar').hide();");
                mReportsWebView.loadUrl("javascript:$('.sidenav-row').hide();");
                mReportsWebView.loadUrl("javascript:$('#sideMenu').hide();");
                dismissProgressDialog();
            }
        });

        mReportsWebView.getSettings().setJavaScriptEnabled(true);
        mReportsWebView.reload();
    }

    /**
     * Back closes the activity and does nothing else.
     */
    @OnClick(R.id.backBtn)
    void onCloseClick(View view) {
        finish();
    }
}
