/*
 * Builds a vertical layout with a title line over a WebView that fills the remaining height, then
 * fills the WebView either straight from an intent extra or from a server call. Both paths end in
 * showDetails, which loads the HTML with the server URL as base, so relative links and images
 * resolve against that server. During the call a progress dialog is shown, and both callbacks
 * dismiss it before showing a page.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the details of a form model ("title", "desc") or of a public broadcast message ("public",
 * with "broadcastId", "fileName" and "broadcastTitle"), whose notes are fetched from the server.
 * The text is HTML.
 */
public class ModelDetailsActivity extends LogoutActivity {
    private static final String TAG = "ModelDetailsActivity";

    private WebView detailsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(16);
        root.setPadding(padding, padding, padding, padding);
        TextView titleText = new CustomTextView(this);
        titleText.setText(AppUtils.decodeHtmlText(getIntent().getStringExtra("title")));
        root.addView(titleText);
        detailsView = new WebView(this);
        // A height of 0 with weight 1 gives the WebView all the height left under the title.
        root.addView(detailsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setHeaderTitle(AppUtils.decodeHtmlText(getIntent().getStringExtra("title")));

        // Only the presence of the "public" extra decides the path; its value is never read.
        if (getIntent().hasExtra("public")) {
            loadBroadcastNotes();
        } else {
            showDetails(getIntent().getStringExtra("desc"));
        }
    }

    private void showDetails(String html) {
        // A null body becomes an empty page instead of being passed to the WebView.
        detailsView.loadDataWithBaseURL(AppUtils.getServerUrl(this), html == null ? "" : html, "text/html", "UTF-8", null);
    }

    private void loadBroadcastNotes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("domainKey", AppUtils.getDomainKey(this));
        params.put("langCode", AppUtils.getLocale(this));
        params.put("broadcastId", getIntent().getStringExtra("broadcastId"));
        params.put("fileName", getIntent().getStringExtra("fileName"));
        // The dialog has no message text; it only blocks the screen until either callback
        // dismisses it.
        showProgressDialog("");
        ApiClient.createService(this, RSPAuthenticationService.class, AppUtils.getServerUrl(this))
                .getPublicBMNotes(params, new Callback<String>() {
                    @Override
                    public void success(String notes, Response response) {
                        dismissProgressDialog();
                        showDetails(notes);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        AppLogger.error(TAG, String.valueOf(error));
                        // On failure the broadcast title is shown as the body; if that extra is
                        // also missing, showDetails turns the null into an empty page.
                        showDetails(getIntent().getStringExtra("broadcastTitle"));
                    }
                });
    }
}
