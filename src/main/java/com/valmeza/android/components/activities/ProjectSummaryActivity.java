/*
 * Shows a screen that cannot be captured and, as soon as it is created, sends a JSON request for a
 * pulse summary row through a Retrofit service. The reply is only written to the log. onCreate
 * sets the layout, sets the secure flag, wires the toolbar back button and then starts the
 * request. buildSummaryBody supplies the body, and a request interceptor adds the auth headers to
 * each call.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.valmeza.android.components.dataservices.RSPFeedService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectSummaryActivity extends LogoutActivity {
    private static final String TAG = ProjectSummaryActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_summary);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setupToolbar();
        loadSummary();
    }
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ImageButton backButton = toolbar.findViewById(R.id.ib_back_navigation);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On tablets the back button shows the delete drawable instead of its default icon.
        if (AppUtils.isTablet(this)) {
            backButton.setImageResource(R.drawable.ic_action_delete);
        }
    }
    /**
     * The body is a JSON string of fixed flags plus the domain id, unit id and auth token, all
     * read when the method is called. If a put throws, the exception is logged and the fields
     * added before it are still returned.
     */
    private String buildSummaryBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("initId", "COM412050");
            body.put("domainId", AppUtils.getDomainId(this));
            body.put("unitId", AppUtils.getUnitId());
            body.put("authToken", AppUtils.getAuthToken(this));
            body.put("render", "N");
            body.put("fromFldView", "N");
        } catch (JSONException e) {
            AppLogger.logException(TAG, e);
        }
        return body.toString();
    }
    private void loadSummary() {
        RSPFeedService api = ApiClient.createService(
                this,
                RSPFeedService.class,
                AppUtils.getBaseUrl(),
                new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs for every request, so the token is read fresh each
                        // time. The Referer header is added only when the global store holds key
                        // "106".
                        request.addHeader("authToken", AppUtils.getAuthToken(ProjectSummaryActivity.this));
                        if (GlobalData.getInstance().containsKey("106"))
                            request.addHeader("Referer", GlobalData.getInstance().getString("106"));
                    }
                });
        api.getPulseSummaryRow(buildSummaryBody(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                logResponse(o, response);
            }
            public void logResponse(Object o, Response response) {
                // The reply is only logged; no view is updated from it.
                AppLogger.debug(TAG, (String) o);
            }
            @Override
            public void failure(RetrofitError error) {
                // A failure is only logged. The screen stays as laid out and the request is not
                // retried.
                AppLogger.logException(TAG, error);
            }
        });
    }
}
