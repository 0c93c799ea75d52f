/*
 * Runs a single sign-on login inside a WebView. onResume calls startLogin, which loads the
 * server's validateUser SSO URL. After each page finishes, the cookies are checked for a
 * _shibsession entry. Once that entry appears, injected script passes the first pre element's
 * content to HtmlResponseBridge. The bridge validates the JSON and either starts a LoginTask or
 * shows an error dialog that restarts the flow. Load, auth and SSL failures blank the page and
 * show a retry button. The page callbacks, the bridge and the back-button logic all share the
 * webView and retryButton fields.
 */
package com.valmeza.android.components.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.DialogHelper;
import com.valmeza.android.storepulse.model.login.ValidateResp;
import com.valmeza.android.storepulse.project.login.LoginTask;
import com.reflexisinc.reflexissm41.R;

import org.json.JSONObject;

public class WebLoginActivity extends LogoutActivity implements LoginTask.LoginListener {

	/**
	 * Package-private so the anonymous clients and the inner bridge class can all drive the same
	 * view.
	 */
	WebView webView;
	private static final String logTag = WebLoginActivity.class.getSimpleName();
	/**
	 * Rebuilt on every startLogin call from the current server URL and domain key.
	 */
	private String loginUrl;
	private Button retryButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_login);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// Resets the inherited logout fields. onPageFinished later fills them with the cookie
		// string and URL once a session cookie appears.
		logoutTitle = "";
		logoutMessage = "";
		webView = (WebView) findViewById(R.id.login_webview);
		final ImageButton settingButton = (ImageButton) findViewById(R.id.ib_setting);

		// This is a static call, so it turns off remote debugging for every WebView in the
		// process, not just this one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		    WebView.setWebContentsDebuggingEnabled(false);

		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WebLoginActivity.this, RSPSettingActivity.class);
				startActivity(intent);
			}
		});
		retryButton = (Button) findViewById(R.id.btn_try_again);
		retryButton.setVisibility(View.GONE);
		// Starting without cookies makes the SSO server begin a fresh session rather than reuse an
		// earlier one.
		clearCookies();
		configureWebView();
		final Intent intent = getIntent();
		// The caller's alert is shown once. Removing the extras on OK stops the dialog from
		// returning, because getIntent keeps returning this same intent object.
		if (intent.hasExtra("ALERT_TITLE")) {
			AppUtils.showConfirmDialog(
					WebLoginActivity.this,
					intent.getStringExtra("ALERT_TITLE"),
					intent.getStringExtra("ALERT_MESSAGE"),
					getString(R.string.OK),
					null,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							intent.removeExtra("ALERT_TITLE");
							intent.removeExtra("ALERT_MESSAGE");
						}
					}, null, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground hides the retry button and restarts the whole login. That
		// includes coming back from the settings screen.
		retryButton.setVisibility(View.GONE);
		// WebView timers are process-wide, so they are resumed here and paused in onPause to stop
		// scripts from running in the background.
		webView.resumeTimers();
		startLogin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.pauseTimers();
	}
	@SuppressLint({ "JavascriptInterface", "NewApi" })
	public void configureWebView() {
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(true);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// "HtmlViewer" is the name the script injected in onPageFinished calls, so it must match
		// the window.HtmlViewer reference there.
		webView.addJavascriptInterface(new HtmlResponseBridge(this),
				"HtmlViewer");
		// Clearing the cache and history means back navigation cannot return to pages from an
		// earlier login attempt.
		webView.clearCache(true);
		webView.clearHistory();

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The view is hidden in onPageStarted and only shown again at full progress,
				// together with dismissing the dialog opened by startLogin. This keeps redirect
				// pages out of sight.
				if (progress == 100) {
					view.setVisibility(View.VISIBLE);
					dismissProgressDialog();
				}
			}
		});

		webView.setWebViewClient(new SslErrorWebViewClient() {
			@Override
			public void onPageStarted(final WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				hideKeyboard();
				view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onReceivedSslError(final WebView view,
					final SslErrorHandler handler, SslError error) {
				// Both dialog outcomes cancel the pending load and then offer the retry button.
				DialogHelper.getInstance(WebLoginActivity.this).showSslErrorDialog(error,
						new DialogHelper.SslCallback() {

							@Override
							public void onProceed() {
								handler.cancel();
								showRetryButton();
							}

							@Override
							public void onDeny() {
								handler.cancel();
								showRetryButton();
							}
						});
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
					AppLogger.debug(logTag + "web view finished loading url ",
							url);
					// getCookie may return null when the URL has no cookies, hence the null check
					// before contains.
					String cookies = CookieManager.getInstance().getCookie(url);
					AppLogger.debug(logTag, url + " contains cookie: " + (cookies != null));
					// Once any cookie string contains _shibsession, the inner HTML of the page's
					// first pre element goes through the bridge to getHTMLResp.
					if (cookies != null && cookies.contains("_shibsession")) {
						logoutTitle = cookies;
						logoutMessage = url;
						AppLogger.debug(logTag, " _shibsession found in cookie");
						view.loadUrl("javascript:window.HtmlViewer.getHTMLResp"
								+ "(document.getElementsByTagName('pre')[0].innerHTML);");
					}
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					final HttpAuthHandler handler, String host, String realm) {
				// The user's credentials are handed straight to the auth handler. Cancelling
				// aborts the request and offers a retry.
				DialogHelper.getInstance(WebLoginActivity.this).showLoginDialog(new DialogHelper.LoginCallback() {

					@Override
					public void onLogin(String username, String password) {
						handler.proceed(username, password);
					}

					@Override
					public void onCancel() {
						handler.cancel();
						showRetryButton();
					}
				});
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error ends the attempt the same way: blank page and retry button.
				showRetryButton();
			}
		});
	}

	public void showRetryButton() {
		// Loading a blank page replaces the error page. The click listener is set again on every
		// call, and each tap restarts the login.
		webView.loadUrl("about:blank");
		this.retryButton.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLogin();
				retryButton.setVisibility(View.GONE);
			}
		});
	}

	/*
	 * Back button should go back to previous page in this activity
	 */
	@Override
	public void onBackPressed() {
		// A GONE view means the bridge has already taken over, so back leaves the activity.
		// Otherwise cookies are cleared before stepping back, so the previous page loads without
		// the session.
		if (webView.getVisibility() == View.GONE || !webView.canGoBack()) {
			super.onBackPressed();
		} else {
			clearCookies();
			webView.goBack();
		}
	}

	private void startLogin() {
		showProgressDialog(getString(R.string.LOADING_TITLE));
			// With server URL S and domain key K this gives
			// "S/service/users/validateUser?domainKey=K&loginType=SSO".
			loginUrl = String.format(
					"%s/service/users/validateUser?domainKey=%s&loginType=SSO", AppUtils
							.getServerUrl(this), AppUtils.getDomainKey(this));
					webView.setVisibility(View.VISIBLE);
					webView.loadUrl(loginUrl);
	}

	@SuppressLint("NewApi")
	private void clearCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		// From Lollipop on, cookie removal is asynchronous and its result is only logged. Older
		// versions use the synchronous removeAllCookie.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			cookieManager.removeAllCookies(new ValueCallback<Boolean>() {

				@Override
				public void onReceiveValue(Boolean value) {
					logResult(value);
				}

				public void logResult(Boolean value) {
					AppLogger.debug(logTag, String.valueOf(value));
				}
			});
		else
			cookieManager.removeAllCookie();
	}

	/**
	 * The WebView calls JavascriptInterface methods on a background thread, not the UI thread.
	 * That is why handleResponse posts its view changes with runOnUiThread.
	 */
	private class HtmlResponseBridge {

		private Context context;

		HtmlResponseBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void getHTMLResp(String htmlResponse) {
			// Empty input is ignored. Only text that starts with "{" and contains no "<html>" is
			// handled, and building a JSONObject checks that it parses. A parse failure is caught
			// and logged, and nothing else happens.
			if (AppUtils.isEmptyOrNull(htmlResponse))
				return;
			try {
				if (!htmlResponse.contains("<html>")
						&& htmlResponse.startsWith("{")) {
					new JSONObject(htmlResponse);
					handleResponse(htmlResponse);
				}
			} catch (Exception e) {
				AppLogger.debug(logTag,
						"Fetched response is invalid " + htmlResponse);
				AppLogger.logException(logTag, e);
				return;
			}
		}

		/**
		 * @param htmlResponse
		 * 		which contains JSON string
		 */
		void handleResponse(final String htmlResponse) {
			AppLogger.debug(logTag
					+ " response read when cookie contains _shibsession : ",
					htmlResponse);
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Hiding the view on the UI thread also makes onBackPressed leave the activity
					// instead of navigating the page.
					webView.setVisibility(View.GONE);
				}
			});

			try {
				JSONObject responseJson = new JSONObject(htmlResponse);
				// Any status other than "ER", compared case-insensitively, counts as success. For
				// example, "OK" starts a LoginTask, while "er" or a missing status goes to the
				// error dialog.
				if (responseJson.has("status")
						&& !responseJson.getString("status")
								.equalsIgnoreCase("ER")) {

					ValidateResp validateResp = AppUtils.createGson().fromJson(
							htmlResponse, ValidateResp.class);
					// The LoginTask runs on the shared thread pool with the response's login key
					// and an empty second argument. Its outcome comes back through the
					// LoginListener methods of this activity.
					new LoginTask(context, validateResp)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									validateResp.getResponse().getLoginKey(), "");

				} else {
					// Uses the server's "response" text when present, otherwise a generic error
					// string. OK blanks the page, clears cookies and starts the login over.
					final String message = responseJson.has("response") ? responseJson
							.getString("response") : getString(R.string.ART_ERROR);
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									AppUtils.showConfirmDialog(HtmlResponseBridge.this.context, getString(R.string.ERROR),
											message,getString(R.string.OK),"",new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											webView.loadUrl("about:blank");
											clearCookies();
											startLogin();
										}
									},null, false);
								}
							});

						}
			} catch (Exception e) {
				AppLogger.logException(logTag, e);
			}
		}
	}

	@Override
	public void dismissLoading() {
		startLogin();
	}
}
