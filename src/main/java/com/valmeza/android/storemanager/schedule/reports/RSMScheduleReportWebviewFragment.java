/*
 * Shows a server report page in a web view. onCreate resets the web view's cache, SSL choices and
 * history, takes the title from the intent and the address from the static reportUrl, sets the
 * session cookie and a Referer header, and loads the page. While a page loads the web view is
 * hidden and a loader is shown; when it finishes, script calls hide the page's navigation and
 * header elements before the view is made visible. The back button finishes the activity.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.Map;

public class RSMScheduleReportWebviewFragment extends RSMSuperActivity {

    private static final String logTag = "$" + RSMScheduleReportWebviewFragment.class.getSimpleName() + "$";
    /**
     * This must be assigned before the activity starts, since onCreate copies it into url once; a
     * value left from earlier loads that earlier report.
     */
    public static String reportUrl = "";

    @Bind(R.id.wv_roster)
    WebView mRosterWebview;
    @Bind(R.id.tv_title_request)
    TextView titleText;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    String url = "";
    String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_reports_webview_fragment);

        // Binding happens outside the try block, so a missing view id throws out of onCreate
        // instead of being logged.
        ButterKnife.bind(this);
        try {

            RSMApplication applicationContext = (RSMApplication) getApplicationContext();

            // The web view is hidden from the start so nothing shows until onPageFinished makes it
            // visible.
            mRosterWebview.setVisibility(View.GONE);
            mRosterWebview.clearCache(true);
            mRosterWebview.clearSslPreferences();
            mRosterWebview.clearHistory();
            mRosterWebview.clearView();
            mRosterWebview.setWebViewClient(new SslErrorWebViewClient());
            mRosterWebview.setWebChromeClient(new WebChromeClient());

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The title extra is read with getSerializable and cast to String; without extras
                // the title stays empty.
                title = (String) extras.getSerializable("title_text");
            }
            url = reportUrl;

            titleText.setText(title);

            Map<String, String> extraHeaders = new HashMap<String, String>();
            // The Referer header is the configured server address, sent with the initial request.
            extraHeaders.put("Referer", UrlSettings.getServerUrl(this));
            //Set cookie
            CookieManager cookieManager = CookieManager.getInstance();
            // The cookie is set for the report address before loading, so the request carries the
            // stored session value.
            cookieManager.setCookie(url, TempDataStore.getInstance().getString("JSESSIONID"));

            mRosterWebview.loadUrl(url, extraHeaders);
            // This client replaces the plain one set above, and its callbacks drive the loader and
            // the web view's visibility.
            mRosterWebview.setWebViewClient(new SslErrorWebViewClient() {
                @Override
                public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showLoader();
                    mRosterWebview.setVisibility(View.GONE);

                }

                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    // Hide the page's own navigation and header elements
                    mRosterWebview.loadUrl("javascript:$('#railRoad').hide();");
                    mRosterWebview.loadUrl("javascript:$('#navToWeeklyView').hide();");
                    mRosterWebview.loadUrl("javascript:$('#appHeader').hide();");
                    mRosterWebview.loadUrl("javascript:$('.globallinkbar').hide();");
                    mRosterWebview.loadUrl("javascript:$('.titletblbg').hide();");
                    mRosterWebview.loadUrl("javascript:$('.mhfull-tblouter').hide();");
                    mRosterWebview.loadUrl("javascript:$('.topnavbar').hide();");
                    mRosterWebview.loadUrl("javascript:$('.reportsMenu').hide();");
                    mRosterWebview.loadUrl("javascript:$('#sideMenu').hide();");
                    mRosterWebview.loadUrl("javascript:$('#sideNav').hide();");

                    // The hide scripts rely on the page providing jQuery's $. The view is shown
                    // and the loader dismissed right after those calls are queued.
                    mRosterWebview.setVisibility(View.VISIBLE);
                    dismissProgressDialog();


                }
            });
            this.mRosterWebview.reload();
            this.mRosterWebview.getSettings().setJavaScriptEnabled(true);


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.backBtn)
    void onBackBtnClick() {
        finish();
    }

}
