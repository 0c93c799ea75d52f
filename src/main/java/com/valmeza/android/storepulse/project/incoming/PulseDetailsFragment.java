/*
 * Puts a full-size web view into the base layout, reads the feed from the arguments and, if there
 * is one, shows progress and asks the feed action service for that feed's details. Success and
 * failure both end in showDetails: a failure simply passes no url. showDetails turns the marker
 * value into a redirect url for the "INFO_TAB" section, then loads either a web address or html
 * text. The progress is hidden only by the web view client's onPageFinished.
 */
package com.valmeza.android.storepulse.project.incoming;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valmeza.android.components.dataservices.RSPFeedActionService;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.model.pulse.RSPPulseFeedDetailsResponse;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.DialogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The "Details" tab of a feed: shows the feed's info url (or, without one, its description) in a
 * web view, the same way the Why and How tabs show theirs.
 */
public class PulseDetailsFragment extends BaseFragment2 {

    private static final String TAG = "PulseDetailsFragment";
    /**
     * Section name passed to the redirect builder when the response carries PulseWhyFragment's url
     * marker.
     */
    private static final String SECTION_KEY = "INFO_TAB";
    /**
     * Built in onCreateView; showDetails returns early while it is null.
     */
    private WebView detailsWebView;
    /**
     * Read from the "FEED" argument; when it is null no request is made, which lets showDetails
     * use it without a null check.
     */
    private PulseFeed feed;

    /**
     * @param args the holder's arguments; they are copied and the feed is stored under "FEED"
     */
    public static PulseDetailsFragment newInstance(Bundle args, String title, PulseFeed feed) {
        // Copying keeps the caller's bundle unchanged when "FEED" is added.
        Bundle bundle = args != null ? new Bundle(args) : new Bundle();
        bundle.putSerializable("FEED", feed);
        PulseDetailsFragment f = new PulseDetailsFragment();
        f.setArguments(bundle);
        f.setTitle(title);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailsWebView = new WebView(inflater.getContext());
        detailsWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The web view is built in code and wrapped by the base class's layout rather than
        // inflated.
        View view = createBaseView(inflater, container, detailsWebView);
        if (getArguments() != null) {
            feed = (PulseFeed) getArguments().getSerializable("FEED");
        }
        if (feed != null) {
            showProgress("");
            // The numeric feed key is sent as text, for example 42 becomes "42".
            loadFeedDetails(String.valueOf(feed.getFeedKey()));
        }
        return view;
    }

    private void loadFeedDetails(String feedKey) {
        // The request also carries the user id, unit id and cached params from AppUtils; its
        // callback may arrive after the fragment is gone, which showDetails checks.
        ApiClient.createService(getContext(),
                RSPFeedActionService.class, RSPPulseFeedDetailsResponse.class, AppUtils.getServerUrl(getActivity()))
                .getPulseFeedDetails(feedKey, AppUtils.getUserId(), AppUtils.getUnitId(), AppUtils.getCachedParams(), new Callback<RSPPulseFeedDetailsResponse>() {
                    @Override
                    public void success(RSPPulseFeedDetailsResponse response, Response rawResponse) {
                        // A null response or null details data yields a null url, so the
                        // description is shown instead.
                        String infoUrl = response != null && response.getPulseFeedDetailsData() != null
                                ? response.getPulseFeedDetailsData().getAttr_infoUrl() : null;
                        showDetails(infoUrl);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error != null && !AppUtils.isEmptyOrNull(error.getMessage())) {
                            AppLogger.debug(TAG, error.getMessage());
                        }
                        // On failure the page still renders the feed description, so the progress
                        // does not stay up forever.
                        showDetails(null);
                    }
                });
    }

    private void showDetails(String infoUrl) {
        // Stops work on a detached fragment or before the view exists.
        if (!isAdded() || detailsWebView == null) {
            return;
        }
        // The marker value is not itself a url; it stands for the server page of this section.
        if (PulseWhyFragment.urlMarker.equals(infoUrl)) {
            infoUrl = AppUtils.buildRedirectUrl(getActivity(), String.valueOf(feed.getFeedKey()), SECTION_KEY);
        }
        // JavaScript, wide viewport, overview fit and zoom let server pages render as built for a
        // browser; file access stays off.
        WebSettings webSettings = detailsWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(false);
        detailsWebView.setWebViewClient(new SslErrorWebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // The load is held until the user answers the dialog: proceed continues it, deny
                // cancels it.
                DialogHelper.getInstance(activity).showSslErrorDialog(error, new DialogHelper.SslCallback() {
                    @Override
                    public void onProceed() {
                        handler.proceed();
                    }

                    @Override
                    public void onDeny() {
                        handler.cancel();
                    }
                });
            }
        });
        // Only http and https strings load as pages; any other non-empty text, such as
        // "<p>Info</p>", is rendered as html.
        if (!AppUtils.isEmptyOrNull(infoUrl) && (infoUrl.startsWith("http://") || infoUrl.startsWith("https://"))) {
            detailsWebView.loadUrl(infoUrl);
        } else {
            // Without a url the info text (or the feed's own description) is shown as html.
            String html = !AppUtils.isEmptyOrNull(infoUrl) ? infoUrl : feed.getFeedDescription();
            // An empty info value falls back to the feed description, and a null description to an
            // empty page.
            detailsWebView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "UTF-8", null);
        }
    }
}
