package com.valmeza.android.storepulse.project.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.storepulse.project.navigation.NavigationHelper;
import com.valmeza.android.storepulse.util.AppUtils;

/**
 * Switches the session to other departments. The arguments are the department ids, their names
 * and the perspective action: DEPT_SWITCH_ARG saves the chosen departments as the user's
 * perspective, SWITCH_TO_HOME removes it and goes back to the home departments. After a switch the
 * landing screen opens again under the new departments; a failure is shown as a message.
 */
public class DepartmentSwitchTask extends AsyncTask<String, Void, String> {

    public static final String ACTION_SAVE = "SAVE";
    public static final String ACTION_REMOVE = "REMOVE";
    public static final String DEPT_SWITCH_ARG = ACTION_SAVE;
    public static final String SWITCH_TO_HOME = ACTION_REMOVE;

    private final Context context;

    public DepartmentSwitchTask(Context context) {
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
        String deptIds = params.length > 0 ? params[0] : "";
        String deptNames = params.length > 1 ? params[1] : "";
        String actionType = params.length > 2 ? params[2] : "";
        return new RSPLoginManager(context).switchDepartment(deptIds, deptNames, actionType);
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
