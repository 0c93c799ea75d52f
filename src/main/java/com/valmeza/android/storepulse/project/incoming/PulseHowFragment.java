/*
 * Shows a pulse feed's "how" content in a WebView. onCreateView reads the feed from the arguments,
 * shows progress and requests the feed details. On success, showHowContent takes the how URL
 * attribute and either loads it as a web address or renders it as inline HTML. Progress is hidden
 * when the page finishes, when the attribute is null, or when the request fails, and SSL errors
 * during loading go to a dialog whose choice proceeds with or cancels the load.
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
import com.reflexisinc.reflexissm41.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PulseHowFragment extends BaseFragment2 {

	/**
	 * Tag for debug logging of request error messages.
	 */
	private static final String TAG = "h";
	WebView howWebView;
	/**
	 * Section key passed to buildRedirectUrl when the how attribute holds the redirect marker.
	 */
	private static String sectionKey = "HOW_TAB";
	private PulseFeed feedDetails;

	/**
	 * Stores the feed in the arguments Bundle, which onCreateView reads back to start the details
	 * request.
	 */
	public static PulseHowFragment newInstance(final String title, final PulseFeed feedDetails) {
		final Bundle args = new Bundle();
		args.putSerializable("feed_details", feedDetails);
		final PulseHowFragment f = new PulseHowFragment();
		f.setArguments(args);
		f.setTitle(title);
		return f;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_pulse_how, container, false);

		View view;
		view = createBaseView(inflater, container, contentView);

		getActivity().onUserInteraction();
		howWebView = (WebView) view.findViewById(R.id.pulse_how_wv);
		Bundle args = getArguments();
		if (args != null) {
			feedDetails = (PulseFeed) args.getSerializable(getString(R.string.mwconfig_feed_details));
		}
		// Without a feed no request is made, so the WebView stays empty and no progress is shown.
		if (feedDetails != null) {
			showProgress("");
			loadFeedDetails(String.valueOf(feedDetails.getFeedKey()));
		}

		return view;
	}

	private void loadFeedDetails(String feedKey) {
		ApiClient.createService(getContext(),
				RSPFeedActionService.class, RSPPulseFeedDetailsResponse.class, AppUtils.getServerUrl(getActivity()))
				.getPulseFeedDetails(feedKey, AppUtils.getUserId(), AppUtils.getUnitId(), AppUtils.getCachedParams(), new Callback<RSPPulseFeedDetailsResponse>() {
					@Override
					public void success(RSPPulseFeedDetailsResponse rspPulseFeedDetailsResponse, Response response) {
						// A null body is ignored and no content is loaded.
						if (rspPulseFeedDetailsResponse != null)
							showHowContent(rspPulseFeedDetailsResponse);
					}

					@Override
					public void failure(RetrofitError error) {
						// Progress is hidden whether or not the fragment is still added. Only
						// non-empty error messages are logged.
						hideProgress();
						if (error != null && !AppUtils.isEmptyOrNull(error.getMessage())) {
							AppLogger.debug(TAG, error.getMessage());
						}
					}
				});
	}

	private void showHowContent(RSPPulseFeedDetailsResponse rspPulseFeedDetailsResponse) {
		// Content is applied only while the fragment is added. The details data is read without a
		// null check.
		if (isAdded()) {
			String howUrl = rspPulseFeedDetailsResponse.getPulseFeedDetailsData().getAttr_howUrl();
			if (howUrl == null) { hideProgress(); return; }
			// The exact marker "RD|URL" is replaced by a redirect URL built from the feed key and
			// sectionKey. That result then goes through the same http check below.
			if (howUrl.equals("RD|URL")) howUrl = AppUtils.buildRedirectUrl(getActivity(), String.valueOf(feedDetails.getFeedKey()), sectionKey);
			WebSettings webSettings = howWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setSupportZoom(true);
			// The minimum and default font sizes are both 40, so no text is drawn smaller than 40.
			webSettings.setMinimumFontSize(40);
			webSettings.setDefaultFontSize(40);
			webSettings.setLoadsImagesAutomatically(true);
			howWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			howWebView.getSettings().setAllowFileAccess(false);
			howWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			if (howUrl.startsWith("http://") || howUrl.startsWith("https://")) {
				howWebView.loadUrl(howUrl);
			}else {
				howWebView.loadDataWithBaseURL(null, howUrl, "text/html", "UTF-8", null);
			}

			// The client is set after loading starts, and its onPageFinished hides progress once
			// the page is done.
			howWebView.setWebViewClient(new SslErrorWebViewClient() {
				@Override
				public void onPageFinished(final WebView view, String url) {
					super.onPageFinished(view, url);
					hideProgress();
				}

				@Override
				public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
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

		}
	}

}
