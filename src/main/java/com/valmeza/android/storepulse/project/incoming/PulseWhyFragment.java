/*
 * Shows a pulse feed's "why" content in a WebView. onCreateView reads the feed from the arguments,
 * shows progress and requests the feed details. On success, showWhyContent takes the why URL
 * attribute, swaps the redirect marker for a built URL, and loads the value as a web address or as
 * inline HTML. Progress is hidden when the page finishes, when the attribute is null, or when a
 * failed request returns while the fragment is added, and SSL errors go to a dialog whose choice
 * proceeds with or cancels the load.
 */
package com.valmeza.android.storepulse.project.incoming;

import android.net.http.SslError;
import android.os.Build;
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

public class PulseWhyFragment extends BaseFragment2 {

	/**
	 * Tag for debug logging of request error messages.
	 */
	private static final String TAG = "i";
	WebView whyWebView;
	private PulseFeed feedDetails;
	/**
	 * Section key passed to buildRedirectUrl when the why attribute equals urlMarker.
	 */
	private static String sectionKey = "HOW_TAB";
	/**
	 * Exact attribute value that means the URL must be built on the device instead of taken from
	 * the response.
	 */
	public static String urlMarker = "RD|URL";

	/**
	 * Stores the feed in the arguments Bundle, which onCreateView reads back to start the details
	 * request.
	 */
	public static PulseWhyFragment newInstance(final String title, final PulseFeed feedDetails) {
		final Bundle args = new Bundle();
		args.putSerializable("feed_details", feedDetails);
		final PulseWhyFragment f = new PulseWhyFragment();
		f.setArguments(args);
		f.setTitle(title);
		return f;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_pulse_why, container, false);

		View view;
		view = createBaseView(inflater, container, contentView);
		whyWebView = (WebView) view.findViewById(R.id.pulse_why_wv);
		// The guard is needed because setWebContentsDebuggingEnabled exists only from KitKat on.
		// The call is static, so it applies to every WebView in the app process, not just this
		// one.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(false);
		}
		getActivity().onUserInteraction();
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
							showWhyContent(rspPulseFeedDetailsResponse);
					}

					@Override
					public void failure(RetrofitError error) {
						// Only non-empty error messages are logged. Progress is hidden only if the
						// fragment is still added.
						if (error != null && !AppUtils.isEmptyOrNull(error.getMessage())) {
							AppLogger.debug(TAG, error.getMessage());
						}
						if (isAdded()) {
							hideProgress();
						}
					}
				});
	}

	private void showWhyContent(RSPPulseFeedDetailsResponse rspPulseFeedDetailsResponse) {
		// Content is applied only while the fragment is added. The details data is read without a
		// null check.
		if (isAdded()) {
			String whyUrl = rspPulseFeedDetailsResponse.getPulseFeedDetailsData().getAttr_whyUrl();
			if (whyUrl == null) {
				hideProgress();
				return;
			}
			// The marker must match exactly. For example, "rd|url" is not replaced and would be
			// rendered as HTML text.
			if (whyUrl.equals(urlMarker)) {
				whyUrl = AppUtils.buildRedirectUrl(getActivity(), String.valueOf(feedDetails.getFeedKey()),
						sectionKey);
			}
			WebSettings webSettings = whyWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setSupportZoom(true);
			// The minimum and default font sizes are both 40, so no text is drawn smaller than 40.
			webSettings.setMinimumFontSize(40);
			webSettings.setDefaultFontSize(40);
			webSettings.setLoadsImagesAutomatically(true);
			whyWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			whyWebView.getSettings().setAllowFileAccess(false);
			whyWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			if (whyUrl.startsWith("http://") || whyUrl.startsWith("https://")) {
				whyWebView.loadUrl(whyUrl);
			} else {
				whyWebView.loadDataWithBaseURL(null, whyUrl, "text/html", "UTF-8", null);
			}
			// The client is set after loading starts, and its onPageFinished hides progress once
			// the page is done.
			whyWebView.setWebViewClient(new SslErrorWebViewClient() {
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
