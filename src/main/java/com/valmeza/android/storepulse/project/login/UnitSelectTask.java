/*
 * The task runs in three steps. onPreExecute shows a progress dialog when the context is a
 * BaseActivity. doInBackground saves the perspective through RSPAuthenticationService and then
 * rebuilds the session from the login token. onPostExecute dismisses the dialog and either opens
 * the landing screen or shows a message. doInBackground returns one string to carry the outcome to
 * the UI thread: empty on success, an error text otherwise.
 */
package com.valmeza.android.storepulse.project.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.navigation.NavigationHelper;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;

/**
 * Saves the units picked in the user's hierarchy as the unit perspective (the argument is their
 * ids, comma separated), loads the session again and opens the landing screen under them; a
 * failure is shown as a message.
 */
public class UnitSelectTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "UnitSelectTask";

    private final Context context;

    public UnitSelectTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog("");
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // A missing argument becomes empty criteria, which is still sent.
        String unitIds = params.length > 0 ? params[0] : "";
        try {
            // The savePerspective form fields: the category UNIT_VIEW with the picked ids as
            // criteria, plus the current domain, user, unit and auth token; tabId goes as "-1".
            HashMap<String, String> paramsMap = new HashMap<>(0);
            paramsMap.put("domainId", AppUtils.getDomainId(context));
            paramsMap.put("category", "UNIT_VIEW");
            paramsMap.put("criteria", unitIds);
            paramsMap.put("tabId", String.valueOf(-1));
            paramsMap.put("userId", AppUtils.getUserId());
            paramsMap.put("storeId", AppUtils.getUnitId());
            paramsMap.put("authToken", AppUtils.getAuthToken(context));
            RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class,
                    AppUtils.getServerUrl(context));
            String response = service.modifyPerspective("savePerspective", paramsMap);
            // A null reply, or any reply other than Constants.STATUS_OK (trimmed, case ignored),
            // is a failure, and the session is then not reloaded.
            if (response == null || !Constants.STATUS_OK.equalsIgnoreCase(response.trim())) {
                return context.getString(R.string.ART_ERROR);
            }
            // The login runs only after the server accepted the save; a false result gives the
            // generic error.
            if (!new RSPLoginManager(context).loginWithAuthToken(AppUtils.getLoginAuthToken())) {
                return context.getString(R.string.ART_ERROR);
            }
            return "";
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            return context.getString(R.string.ART_ERROR);
        }
    }

    @Override
    protected void onPostExecute(String errorMessage) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgressDialog();
        }
        if (TextUtils.isEmpty(errorMessage)) {
            NavigationHelper.openLandingScreen(context);
        } else {
            AppUtils.showToastMessage(context, errorMessage);
        }
    }
}
