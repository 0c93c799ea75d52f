/*
 * Fragment that shows the schedule status page for the home unit in a WebView. onCreateView binds
 * the layout, resets the WebView and loads a dated JSON URL with the auth token in a request
 * header. The WebView stays hidden until its client reports a finished page. The client then hides
 * the site's header and navigation through jQuery and, after the JSON load, moves on to the plan
 * status page. The navigation button asks the hosting activity to toggle its drawer.
 */
package com.valmeza.android.storemanager.workload;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RSMScheduleWebview extends BaseFragment {
    @Bind(R.id.ib_nav_lines) ImageButton mNavLines;
    @Bind(R.id.wv_roster) WebView mRosterWebview;
    @Bind(R.id.tv_title_request) TextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.associate_roster_main_fragment, container, false);
        View wrappedView = wrapInZoomLayout(view);
        // Binds against the inflated layout rather than the zoom wrapper, so the ids are looked up
        // inside it; the wrapper is what the method returns.
        ButterKnife.bind(this, view);
        RSMApplication application = (RSMApplication) getActivity().getApplicationContext();
        // Hidden until onPageFinished. The cache, SSL choices, history and current content are
        // cleared so nothing from an earlier load shows first.
        mRosterWebview.setVisibility(View.GONE);
        mRosterWebview.clearCache(Boolean.TRUE);
        mRosterWebview.clearSslPreferences();
        mRosterWebview.clearHistory();
        mRosterWebview.clearView();

        titleText.setText(getString(R.string.R_1000000000626));
        Map<String,String> extraHeaders = new HashMap<String,String>();
        // The token travels as a request header on this first load only; the later loadUrl calls
        // pass no extra headers.
        extraHeaders.put("X-valmeza-csrf-token-X", TempDataStore.getInstance().getString("AUTH_TOKEN"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Eight digits, year then month then day, formatted in US locale so the digits don't vary
        // with the device locale.
        String date = sdf.format(new Date());
        String url = (UrlSettings.getServerUrl(getActivity()) + "controller/rws/weekplan/mobile/schedule/core/status/" + TempDataStore.getInstance().getString("HOME_UNIT_ID") + "/" + date + ".json?");
        mRosterWebview.loadUrl(url,extraHeaders);

        mRosterWebview.setWebViewClient(new SslErrorWebViewClient() {

            @Override
            public void onPageStarted(WebView View, String url,
                                      Bitmap favicon) {
                notifyActivityAttached(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //use javascript to hide the page header and navigation elements
                mRosterWebview.loadUrl("javascript:$('#appHeader').hide();");
                mRosterWebview.loadUrl("javascript:$('.globallinkbar').hide();");
                mRosterWebview.loadUrl("javascript:$('.titletblbg').hide();");
                mRosterWebview.loadUrl("javascript:$('.stdcontainerbg').hide();");
                mRosterWebview.loadUrl("javascript:$('.mhfull-tblouter').hide();");
                mRosterWebview.loadUrl("javascript:$('.topnavbar').hide();");
                mRosterWebview.loadUrl("javascript:$('.sidenav-row').hide();");
                // Only the first load ends in .json, so this redirect runs once; the plan status
                // URL has no .json and stops the chain. The millisecond timestamp makes each
                // request URL distinct, so a cached copy isn't reused.
                if (url.contains(".json")){
                    String mScheduleUrl = UrlSettings.getServerUrl(getActivity()) + "weekplan/plan_status.jsp?_="+ Calendar.getInstance().getTimeInMillis();
                    mRosterWebview.loadUrl(mScheduleUrl);
                }
                clearActivityTitle();
                mRosterWebview.setVisibility(View.VISIBLE);
            }
        });

        // JavaScript must be on for the javascript: URLs in onPageFinished to run.
        mRosterWebview.getSettings().setJavaScriptEnabled(true);

        return wrappedView;
    }

    /**
     * The hosting activity must implement DrawerToggler, or the cast throws.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View v) {
        ((DrawerToggler)getActivity()).toggleDrawer(v);
    }

}
