/*
 * Shows a survey or report page in a WebView. It loads the URL from the intent and adds an
 * auth-token header when that URL has the trusted origin. onCreate reads the extras, builds the
 * toolbar and WebView settings, then installs clients that route link clicks, show SSL and load
 * errors, track progress and pass downloads to the system DownloadManager. In report mode,
 * handleUrlClick turns pseudo-URLs into native screens and opens any other link in a new instance
 * of this activity that carries the same trusted URL. WebView history survives recreation, and
 * back walks that history before closing with result 112.
 */
package com.valmeza.android.components.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.DialogHelper;
import com.valmeza.android.storepulse.util.WebViewHandler;
import com.valmeza.android.storepulse.project.links.AttachmentOpener;
import com.valmeza.android.storepulse.project.links.UrlManager;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TakeActionSurveyActivity extends LogoutActivity {

    private static final String TAG = TakeActionSurveyActivity.class
            .getSimpleName();

    WebView webView;
    ProgressBar progressBar;
    TextView titleView;
    /**
     * Used as the chosen file when the file chooser returns OK with no intent data.
     */
    private String cameraImageUrl;
    /**
     * Pending single-file chooser callback for API 21 and below; onActivityResult answers it once
     * and then clears it.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file chooser callback for newer APIs; handleFileChooserResult answers it once
     * and then clears it.
     */
    ValueCallback<Uri[]> filePathCallback;
    private String redirectUrl, pageTitle, trustedUrl;
    private boolean isReport;

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_action_survey);

        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        webView = (WebView) findViewById(R.id.take_action_Web_view);
        progressBar = (ProgressBar) findViewById(R.id.loadProgressBar);
        redirectUrl = getIntent().getStringExtra("RedirectURL");
        pageTitle = getIntent().getStringExtra("Title");
        isReport = getIntent().getBooleanExtra("isReport", false);
        // Without a TrustedURL extra, the trusted origin is the start page itself, so links back
        // to that same host still get the token header.
        trustedUrl = getIntent().hasExtra("TrustedURL") ? getIntent().getStringExtra("TrustedURL") : redirectUrl;
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(mToolbar);

        // Must run before the title text is set at the end of onCreate, because it assigns
        // titleView.
        initToolbar();

        // Reads isReport and the maintainCache extra, so it has to come after the extras are read.
        configureWebSettings(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static switch turns off remote debugging for every WebView in the app, not only
            // this one.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.setWebViewClient(new WebViewHandler() {

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                AppLogger.info(TAG, "Processing webview url click...");
                // Summary links reload in this same view with the start page as Referer. The token
                // is added only when the link's origin matches trustedUrl, so a summary link on
                // another host carries just the Referer.
                if (url.contains("pulsesummary")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    if (isSameOrigin(url, trustedUrl)) {
                        extraHeaders.put("X-valmeza-csrf-token-X", AppUtils.getAuthToken(getApplicationContext()));
                    }
                    extraHeaders.put("Referer", redirectUrl);
                    webView.loadUrl(url, extraHeaders);
                } else if (isReport) {
                    handleUrlClick(url, view, pageTitle);
                } else {
                    AppLogger.info(TAG, "Processing webview url click...");
                    UrlManager urlManager = new UrlManager(TakeActionSurveyActivity.this);
                    // If handleLink returns true, AttachmentOpener's result becomes the return
                    // value; every other path falls through to return true.
                    if (urlManager.handleLink(url)) {
                        AttachmentOpener attachmentOpener = new AttachmentOpener(TakeActionSurveyActivity.this);
                        return attachmentOpener.loadUrlInView(view, url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load waits until the user picks an option in the dialog; proceed or cancel
                // is then passed to the handler.
                DialogHelper.getInstance(TakeActionSurveyActivity.this).showSslErrorDialog(error, new DialogHelper.SslCallback() {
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
            public void onPageFinished(WebView webview, String error) {
                // Clearing after each finished page works with LOAD_NO_CACHE so that no page
                // content stays cached between loads.
                webview.clearCache(true);
            }

            @Override
            public void onLoadError(WebView webview, int errorCode, String description,
                    String errorUrl) {
                AppLogger.error(TAG, "Error: " + description);
                // The error dialog has only an OK button and no callbacks, so the activity stays
                // on the failed page.
                AppUtils.showConfirmDialog(TakeActionSurveyActivity.this, getString(R.string.ERROR), description, getString(R.string.OK),
                        "", null, null, false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden and nothing here shows it again, so later page loads
                // show no progress.
                if (progress < 100) {
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.GONE);

                }
            }

        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long l) {
                // The file is saved to the public Downloads folder. Title and destination both use
                // the same name guessed from the URL, Content-Disposition and MIME type.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDescription("Download file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                if (downloadManager != null) {
                    downloadManager.enqueue(request);
                    AppUtils.showToastMessage(TakeActionSurveyActivity.this.getApplicationContext(), "Downloading File");
                    // The screen closes once the download is queued; if the DownloadManager
                    // service is unavailable, nothing is queued and the screen stays open.
                    finish();
                }
            }
        });
        //Check if this is a new activity or its coming from configuration change like orientation
        if (savedInstanceState == null && !AppUtils.isEmptyOrNull(redirectUrl)) {
            // On recreation the page comes back through onRestoreInstanceState instead of a fresh
            // load; an empty or null URL loads nothing.
            Map<String, String> extraHeaders = new HashMap<>();
            if (!getIntent().hasExtra("TrustedURL") || isSameOrigin(redirectUrl, trustedUrl)) {
                extraHeaders.put("X-valmeza-csrf-token-X", AppUtils.getAuthToken(getApplicationContext()));
            }
            webView.loadUrl(redirectUrl, extraHeaders);
        }
        titleView.setText(pageTitle);


    }

    private static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        return target.getHost() != null && target.getScheme() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getPort() == base.getPort();
    }

    public void initToolbar() {
        titleView = findViewById(R.id.title);
        ImageButton backNav = (ImageButton) findViewById(R.id.ib_back_navigation);
        if (backNav != null) {
            backNav.setVisibility(View.VISIBLE);
            // The back button shows a delete icon but acts like the system back key.
            backNav.setImageResource(R.drawable.ic_action_delete);
            backNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the WebView history lets onRestoreInstanceState bring it back, which is why
        // onCreate skips the first load when a saved state exists.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers and resumeTimers act on every WebView in the process, so they must stay
        // paired with onPause and onResume.
        webView.pauseTimers();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void configureWebSettings(final Bundle savedInstanceState) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        // Non-report pages get a wide viewport zoomed out to fit the screen; report pages keep the
        // default sizing.
        if (!isReport) {
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
        }
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are off by default from API 21, so they are switched on here for
            // this view.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // The cache is cleared only on a fresh start without maintainCache. Only the extra's
        // presence is checked, so the empty value handleUrlClick puts there still counts.
        if (savedInstanceState == null && !getIntent().hasExtra("maintainCache")) {
            webView.clearCache(true);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // API 21 and below use request code 100 and a single Uri; other request codes are not
        // handled on this branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            //Lollipop and below
            if (requestCode == 100) {
                if (uploadMessage == null) {
                    return;
                }
                // A cancelled or empty result still delivers null, so the WebView's pending
                // chooser completes. Clearing the field afterwards stops a second delivery.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else {
            //Above Lollipop
            handleFileChooserResult(requestCode, resultCode, intent);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        // Only request code 66 with a pending callback is handled here; anything else goes to
        // super. If the result is not OK, results stays null and the callback is still answered
        // with it.
        if (requestCode == 66 && filePathCallback != null) {
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraImageUrl != null) {
                        results = new Uri[]{ Uri.parse(cameraImageUrl) };
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{ Uri.parse(dataString) };
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    public void finishWithResult() {
        // Result code 112 is set with no data before the screen closes.
        setResult(112);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history only while the WebView has focus; otherwise the
        // screen closes with result 112.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWithResult();
        }
    }

    /**
     * Sends report links to native screens by URL prefix. Any exception from parsing or launching
     * is logged and the click is dropped.
     */
    public void handleUrlClick(String url, WebView view, String pageTitle) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://walkinstancedetails")) {
                    String[] temp = url.split("\\?");
                    String templateIdLabelPair = temp[1];
                    if (templateIdLabelPair != null) {
                        String templateId = templateIdLabelPair.split("=")[1];
                        SurveyLauncher.loadAndOpenForm(this, templateId, "",
                                false, false, false);
                    }
                } else if (url.startsWith("http://forminstancedetails")) {
                    String[] temp = url.split("\\?");
                    String feedFormId = temp[1];
                    if (feedFormId != null) {
                        String feedId = feedFormId.split("=")[1];
                        // Parsed the same way as the walk branch, but the id is passed with the
                        // last flag set to true.
                        SurveyLauncher.loadAndOpenForm(this, feedId, "",
                                false, false, true);
                    }
                } else if (url.startsWith("http://projectdetails")) {
                    Pattern pattern = Pattern.compile("projectId=(.*?)(&|$)");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        if (! TextUtils.isEmpty(matcher.group(1))) {
                            Intent intent = new Intent(this, PulseClusterActivity.class);
                            intent.putExtra("ClusterId", matcher.group(1));
                            intent.putExtra("PulseFeedTitle", "");
                            startActivity(intent);
                        }
                    }
                } else if (url.contains("actionwidget")) {
                    String[] temp = url.split("\\?");
                    // Exactly one "?" is needed. For "a?b?c" the split gives three parts, and for
                    // "a?" it gives one because split drops trailing empty strings; either way
                    // nothing opens.
                    if (temp.length == 2) {
                        Intent feedIntent = new Intent(this, TakeActionActivity.class);
                        PulseFeed feed = new PulseFeed();
                        feed.setFeedKey(String.valueOf(-1));
                        feed.setFeedTitle(getString(R.string.TAKE_ACTION));
                        feedIntent.putExtra(getString(R.string.mwconfig_feed_details), feed);
                        feedIntent.putExtra("reportParam", AppUtils.parseQueryString(temp[1]));
                        feedIntent.putExtra("fromReport", true);
                        startActivity(feedIntent);
                    }
                } else {
                    // Other links open a new report-mode instance. It receives this trustedUrl so
                    // its token check uses the original origin, and it receives maintainCache so
                    // its cache is not cleared.
                    Intent in = new Intent(this, TakeActionSurveyActivity.class);
                    in.putExtra("RedirectURL", url);
                    in.putExtra("TrustedURL", trustedUrl);
                    in.putExtra("Title", pageTitle);
                    in.putExtra("isReport", true);
                    in.putExtra("maintainCache", "");
                    startActivity(in);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

}
