/*
 * Shows either a URL or inline HTML notes in a WebView. onCreate picks a layout, watermarked for
 * notes when keys are enabled outside read-only mode, then reads the title, URL and notes extras.
 * It attaches clients for progress, link handling, SSL prompts and downloads, and then loads the
 * content. Notes are loaded as HTML and the session token is highlighted in them. A URL with a
 * query is fetched with GET if it points to a downloadable file, or posted with the query as its
 * body if not. Downloads either go through DownloadTask in split-attachment mode or through the
 * system DownloadManager, and both paths finish the activity.
 */
package com.valmeza.android.components.activities;

import android.app.DownloadManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.storepulse.project.links.AttachmentOpener;
import com.valmeza.android.storepulse.project.links.UrlManager;
import com.valmeza.android.storepulse.styling.session.LoginSession;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.DialogHelper;
import com.valmeza.android.storepulse.util.DownloadTask;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.valmeza.android.storepulse.util.WebViewHandler;
import com.reflexisinc.reflexissm41.R;

import java.io.File;

public class WebViewActivity extends LogoutActivity {
	private static final String logTag = WebViewActivity.class.getSimpleName();
	WebView webView;
	ProgressBar progressBar;
	/**
	 * True only when the isNotes extra is true; notesData then holds the HTML to show.
	 */
	private boolean notesMode;
	/**
	 * Set by the mere presence of forSplitAttachment. It turns off link interception and sends
	 * downloads to DownloadTask.
	 */
	private boolean splitAttachment;
	private String notesData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle webviewInfo = this.getIntent().getExtras();
		splitAttachment = getIntent().hasExtra("forSplitAttachment");
		// The watermarked wrapper is used only for notes, and only when keys are enabled and the
		// app is not read-only.
		if (webviewInfo != null
				&& webviewInfo.getBoolean("isNotes")) {
			if (AppUtils.isKeyEnabled() && !AppUtils.isReadOnlyMode())
				setContentView(wrapWithContainer(R.layout.activity_viewattachments, AppUtils.loadWatermarkBitmap(this,
						AppUtils.getUserId())));
			else
				setContentView(R.layout.activity_viewattachments);
		} else
			setContentView(R.layout.activity_viewattachments);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		webView = (WebView) findViewById(R.id.wv_attachments);
		// Timers are shared across all WebViews, so they may still be paused by another screen's
		// onStop.
		webView.resumeTimers();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(false);
		}

		progressBar = (ProgressBar) findViewById(R.id.loadProgressBar);
		String webUrl = "about:blank";
		if (webviewInfo != null) {
			setHeaderTitle(webviewInfo.getString("TITLE"));
			webUrl = webviewInfo.getString("Web_URL");
			AppLogger.debug(logTag, "$$Url$$ :"
					+ (AppUtils.isEmptyOrNull(webUrl) ? "" : webUrl));
			if (webviewInfo.getBoolean("isNotes")) {
				notesMode = webviewInfo.getBoolean("isNotes");
				notesData = webviewInfo.getString("notesData");
			}
		}

		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title is used only when no TITLE extra has already filled the
				// header.
				if (titleView != null
						&& TextUtils.isEmpty(titleView.getText()))
					setHeaderTitle(title);
			}
		});

		webView.setWebViewClient(new WebViewHandler() {

			@Override
			public boolean shouldOverrideUrl(WebView view, String url) {
				// Returning false lets the WebView load every link itself. Otherwise UrlManager
				// decides: if it takes the link, AttachmentOpener's result decides whether the
				// view loads it, and any other link is consumed without loading.
				if (splitAttachment) {
					return false;
				}
				AppLogger.info(logTag, "Processing webview url click...");
				if (new UrlManager(WebViewActivity.this).handleLink(url))
					return new AttachmentOpener(WebViewActivity.this)
							.loadUrlInView(view, url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				// The user's choice is passed on: proceed continues the load past the SSL error,
				// deny cancels it.
				DialogHelper.getInstance(WebViewActivity.this).showSslErrorDialog(error,
						new DialogHelper.SslCallback() {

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

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// show the loading progress bar
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				AppLogger.info(logTag, "Finished loading URL: " + url
						+ view.getProgress());
				progressBar.setVisibility(View.GONE);
			}
		});

		// Download listener
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The file is saved in the app's attachments directory, with a name guessed from
				// the URL, content disposition and MIME type. The activity closes only when the
				// task reports completion.
				if (splitAttachment) {
					File file = new File(AppUtils
							.getAttachmentsDir(WebViewActivity.this));
					DownloadTask task = new DownloadTask(WebViewActivity.this,
							url, file.getAbsolutePath(), URLUtil
									.guessFileName(url, contentDisposition,
											mimetype));
					task.setCallback(new DownloadTask.DownloadCallback() {

						@Override
						public void onSuccess(String path) {
							AppLogger.debug("", "");
						}

						@Override
						public void onComplete() {
							WebViewActivity.this.finish();
						}
					});

					task.executeOnExecutor(TaskExecutors.executor);
				} else {
					// Otherwise the system DownloadManager saves the file to the public Downloads
					// folder and notifies the user when it completes. The toast and finish happen
					// at once without waiting, even if the service lookup returned null.
					DownloadManager.Request request = new DownloadManager.Request(
							Uri.parse(url));
					request.setDescription(getString(R.string.FILE_DOWNLOAD_ACK));
					request.setTitle(URLUtil.guessFileName(url,
							contentDisposition, mimetype));
					request.allowScanningByMediaScanner();
					request.setNotificationVisibility(
							DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS, URLUtil
									.guessFileName(url, contentDisposition,
											mimetype));
					DownloadManager dm = (DownloadManager) getSystemService(
							DOWNLOAD_SERVICE);
					if (null != dm)
						dm.enqueue(request);
					AppUtils.showToastMessage(WebViewActivity.this,
							getString(R.string.FILE_DOWNLOAD_ACK));
					WebViewActivity.this.finish();
				}
			}
		});

		final WebSettings webSetting = webView.getSettings();
		webSetting.setSupportZoom(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setAppCacheEnabled(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setDefaultTextEncodingName("UTF-8");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		// Clears form data, SSL choices, cache, search matches and history, so nothing from an
		// earlier load carries over.
		webView.clearFormData();
		webView.clearSslPreferences();
		webView.clearCache(true);
		webView.clearMatches();
		webView.clearHistory();
		webView.clearFocus();
		webView.setScrollbarFadingEnabled(true);

		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// Load the URL
		if (notesMode) {
			// The notes are loaded with no base URL. findAllAsync then highlights each occurrence
			// of the session token, but only when a session exists and its token is non-empty.
			webView.loadDataWithBaseURL(null, notesData, "text/html", "UTF-8", null);
			if (LoginSession.getInstance().isInitialized() && 
					!TextUtils.isEmpty(LoginSession.getInstance().getToken())) {
				webView.findAllAsync(LoginSession.getInstance().getToken());
			}
		} else {
			if (!AppUtils.isEmptyOrNull(webUrl)) {
				// Splits on every '?' but uses only the first two pieces. For example,
				// "S/page?a=1" gives base "S/page" and data "a=1". A downloadable base or full URL
				// is loaded with GET; otherwise the data is posted to the base in the platform's
				// default charset.
				String[] urlDetails = webUrl.split("\\?");
				if (urlDetails.length >= 2) {
					String baseUrl = urlDetails[0].trim();
					String data = urlDetails[1].trim();
					AttachmentOpener attachment = new AttachmentOpener(this);
					if (attachment.isDownloadableFile(baseUrl) || attachment
							.isDownloadableFile(webUrl))
						webView.loadUrl(webUrl);
					else
						webView.postUrl(baseUrl, data.getBytes());
					// Returning here skips the plain load below, which would otherwise request the
					// same URL a second time.
					return;
				}
			}
			// Reached for URLs without a query, or with an empty URL, which loads the
			// "about:blank" default only when no Web_URL extra was read.
			webView.loadUrl(webUrl);
		}
	}

	@Override
	protected void onStart() {
		// Resumes the process-wide WebView timers while the activity is visible; onStop pauses
		// them again.
		super.onStart();
		webView.resumeTimers();
	}

	@Override
	protected void onStop() {
		super.onStop();
		webView.pauseTimers();

	}
}
