package com.valmeza.android.storepulse.project.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.navigation.NavigationHelper;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import org.json.JSONObject;

/**
 * Switches the session to another unit. The argument is the unit id. The server moves the session
 * (/service/users/switchUnit), the session is then loaded again with the login token, and the
 * landing screen opens again under the new unit; a failure is shown as a message.
 */
public class UnitAccessTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "UnitAccessTask";

    private final Context context;

    public UnitAccessTask(Context context) {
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
        String unitId = params.length > 0 ? params[0] : "";
        try {
            RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class,
                    AppUtils.getServerUrl(context));
            String response = service.switchUnit(AppUtils.getDomainKey(context), AppUtils.getAuthToken(context), unitId);
            JSONObject json = new JSONObject(response);
            if (!"OK".equalsIgnoreCase(json.optString("status"))) {
                String message = json.optString("response");
                return TextUtils.isEmpty(message) ? context.getString(R.string.ART_ERROR) : message;
            }
            if (!new RSPLoginManager(context).loginWithAuthToken(AppUtils.getLoginAuthToken())) {
                return context.getString(R.string.ART_ERROR);
            }
            // the feeds and messages kept are the last unit's
            DataFactory.getInstance().resetAllTables();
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
