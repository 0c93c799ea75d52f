package com.valmeza.android.account.managers.logins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.login.ValidateResp;
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverSslCallback;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.account.managers.utils.AccountAppCompactActivity;
import com.valmeza.android.account.managers.utils.LoginWebviewErrorHandler;
import com.valmeza.android.account.managers.validators.AccountValidator;

import org.json.JSONObject;

/**
 * The web sign-in that LoginPresenter opens with request code 32. The user signs in on the domain's
 * SSO page; the page that ends the sign-in shows the JSON reply (status and response with the
 * user's ids and auth token). With that token RflxKernelLoginTask loads the licensed products and
 * the session, and the result goes back as the VALIDATE_RESP extra.
 * <p>
 * Other results: RESULT_OK with FINISH_APP when the user leaves with Back, result 16 when the user
 * opens the settings, and 96 or 128 when AccountValidator finds the registration code or the kernel
 * URL changed since the account was made.
 */
public class WebLoginActivity extends AccountAppCompactActivity implements RflxKernelLoginTaskCallBack {

    private static final String TAG = WebLoginActivity.class.getSimpleName();

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set once the reply of a sign-in has been read, so that a page shown again does not start a
     * second login task.
     */
    private boolean isResponseHandled;
    private ValidateResp webValidateResp;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageButton settingButton = new ImageButton(this);
        settingButton.setImageResource(android.R.drawable.ic_menu_preferences);
        settingButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        root.addView(settingButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        // 16 is SETTING_VIEW_REQUEST: LoginPresenter opens the settings and comes back to login.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(16);
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new HtmlResponseBridge(), "HtmlViewer");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The page's text goes to HtmlResponseBridge, which acts only on a JSON reply.
                view.loadUrl("javascript:window.HtmlViewer.getHTMLResp(document.body.innerText);");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                new LoginWebviewErrorHandler().handelSslError(WebLoginActivity.this, error,
                        new LogoutReceiverSslCallback(handler));
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
                new LoginWebviewErrorHandler().handelHttpAuthRequest(WebLoginActivity.this,
                        new LoginWebviewErrorHandler.HttpAuthHandlerCallBack() {
                            @Override
                            public void onPositiveAction(String userId, String password) {
                                handler.proceed(userId, password);
                            }

                            @Override
                            public void onNegativeAction() {
                                handler.cancel();
                            }
                        });
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra("ALERT_TITLE") || intent.hasExtra("ALERT_MESSAGE")) {
            new LoginWebviewErrorHandler().showAlert(this, intent.getStringExtra("ALERT_TITLE"),
                    intent.getStringExtra("ALERT_MESSAGE"), new LoginWebviewErrorHandler.SSLHandlerCallBack() {
                        @Override
                        public void onPositiveAction() {
                            getIntent().removeExtra("ALERT_TITLE");
                            getIntent().removeExtra("ALERT_MESSAGE");
                        }

                        @Override
                        public void onNegativeAction() {
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 96: the registration code changed, 128: the kernel URL or domain changed. LoginPresenter
        // resets the stored URLs and starts over.
        int changed = new AccountValidator(this).isExistingDataChanged();
        if (changed != 0) {
            setResult(changed);
            finish();
            return;
        }
        if (!isResponseHandled && TextUtils.isEmpty(webView.getUrl())) {
            startLogin();
        }
    }

    private void startLogin() {
        String loginUrl = getLoginUrl();
        LibLogger.INSTANCE.d(TAG, "startLogin " + loginUrl);
        webView.loadUrl(loginUrl);
    }

    /**
     * The SSO provider registered for the domain (or the default provider) when the registration
     * named one, otherwise the sign-in page of the kernel server.
     */
    private String getLoginUrl() {
        UrlUtils urlUtils = new UrlUtils(this);
        String domainKey = urlUtils.getDomainKey();
        String providerUrl = new AccountValidator(this).getSSOProviderValueFromKey(domainKey);
        if (!TextUtils.isEmpty(providerUrl)) {
            return providerUrl;
        }
        return String.format("%sservice/users/validateUser?domainKey=%s&loginType=SSO",
                urlUtils.getUrl(Urls.KERNEL), domainKey);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Intent data = new Intent();
            data.putExtra("FINISH_APP", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    private void handleResponse(String text) {
        if (isResponseHandled || TextUtils.isEmpty(text)) {
            return;
        }
        String json = text.trim();
        if (!json.startsWith("{")) {
            return;
        }
        try {
            JSONObject responseJson = new JSONObject(json);
            if (!responseJson.has("status")) {
                return;
            }
            isResponseHandled = true;
            if ("ER".equalsIgnoreCase(responseJson.getString("status"))) {
                // An error reply goes back as it is; LoginPresenter shows its message.
                ValidateResp errorResp = new ValidateResp();
                errorResp.setStatus(responseJson.getString("status"));
                errorResp.setResponseString(responseJson.optString("response"));
                finishWithResponse(errorResp);
                return;
            }
            webValidateResp = new Gson().fromJson(json, ValidateResp.class);
            String authToken = webValidateResp.getResponse() != null ? webValidateResp.getResponse().getAuthToken() : null;
            new RflxKernelLoginTask(this, authToken != null ? authToken : "").execute();
        } catch (Exception e) {
            LibLogger.INSTANCE.logException(TAG, e);
        }
    }

    private void finishWithResponse(ValidateResp validateResp) {
        Intent data = new Intent();
        data.putExtra("VALIDATE_RESP", validateResp);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * A null result means the licensed product list was refused or could not be read: the task
     * has already cleared the session, and the stored product URLs are cleared too, so that the
     * reply of the web sign-in leads LoginPresenter to the access-forbidden screen.
     */
    @Override
    public void onPostExecute(@Nullable ValidateResp result) {
        progressBar.setVisibility(View.GONE);
        if (result != null) {
            finishWithResponse(result);
        } else {
            new UrlUtils(this).clearNonKernelUrls();
            finishWithResponse(webValidateResp);
        }
    }

    /**
     * Called from the page's script on a background thread.
     */
    private class HtmlResponseBridge {
        @JavascriptInterface
        public void getHTMLResp(final String htmlResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleResponse(htmlResponse);
                }
            });
        }
    }
}
