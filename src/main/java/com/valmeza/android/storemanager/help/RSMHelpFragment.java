/*
 * Shows a web page in a WebView inside the app's zoomable wrapper, with a title and a button that
 * opens the navigation drawer. onCreateView inflates the layout, binds the views, wipes the
 * WebView's cache, SSL choices and history, and starts loading a fixed start page. It then
 * installs a client that, after each page finishes, hides header and navigation elements through
 * jQuery snippets and makes the view visible.
 */
package com.valmeza.android.storemanager.help;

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

import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.reflexisinc.reflexissm41.R;

public class RSMHelpFragment extends BaseFragment {

    @Bind(R.id.reports_web_view)
    WebView mRosterWebview;

    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLines;

    @Bind(R.id.tv_title_request)
    TextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.reports_fragment, container, false);
        // Binding uses rootView, not the wrapper, so ids are looked up in the inflated layout; it
        // must come before any use of the bound fields below.
        View zoomContainer = wrapInZoomLayout(rootView);
        ButterKnife.bind(this, rootView);
        mRosterWebview.clearCache(true);
        mRosterWebview.clearSslPreferences();
        mRosterWebview.clearHistory();
        mRosterWebview.clearView();
        titleText.setText(getString(R.string.R_1000000000019));
        mRosterWebview.loadUrl("https://www.google.com");
        mRosterWebview.setWebViewClient(new SslErrorWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every page start, including the reloads that onPageFinished triggers.
                notifyActivityAttached(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each javascript: URL runs its snippet in the current page and relies on the page
                // defining $; a selector that matches nothing hides nothing.
                mRosterWebview.loadUrl("javascript:$('#appHeader').hide();");
                mRosterWebview.loadUrl("javascript:$('.globallinkbar').hide();");
                mRosterWebview.loadUrl("javascript:$('.titletblbg').hide();");
                mRosterWebview.loadUrl("javascript:$('.stdcontainerbg').hide();");
                mRosterWebview.loadUrl("javascript:$('.mhfull-tblouter').hide();");
                mRosterWebview.loadUrl("javascript:$('.topnavbar').hide();");
                // A finished URL containing ".json" loads the start page again, so onPageStarted
                // and onPageFinished fire once more for that load.
                if (url.contains(".json")) {
                    mRosterWebview.loadUrl("https://www.google.com");
                }
                mRosterWebview.getUrl().contains("jsp");
                mRosterWebview.setVisibility(View.VISIBLE);
                resetActivityTitle("");
            }
        });
        // The javascript: snippets in onPageFinished run only with JavaScript enabled; the client
        // callbacks come later on the UI thread, after this method returns.
        mRosterWebview.getSettings().setJavaScriptEnabled(true);
        // Returns the zoom wrapper rather than rootView, so the wrapper becomes the fragment's
        // view.
        return zoomContainer;
    }

    /**
     * Casts the host activity to DrawerToggler; a host that does not implement it throws
     * ClassCastException here.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        ((DrawerToggler) getActivity()).toggleDrawer(view);
    }


}
