/*
 * Confirms and performs the deletion of a schedule template identified by a number from the
 * fragment arguments. onCreateView inflates and binds the layout, parses the stored login context
 * and reads the template number. Confirm shows progress and calls unassignTemplate, which picks
 * the employee or generic delete call from the stored template type; cancel just finishes the
 * activity. After a response, any server message is posted on EventBus and the activity is
 * finished.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateDeleteFragment extends PrintOptions {

    /**
     * Log entries are tagged with RSMRequestDetailsTabActivity's simple name, not this class's.
     */
    private static final String TAG = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";
    /**
     * Stays 0 when there are no arguments or the key is absent.
     */
    int templateNumber;
    JSONObject loginData;
    View rootView;
    private RSMApplication app;
    private View layoutView;
    private String loginContextData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            layoutView = inflater.inflate(R.layout.associate_template_delete_fragment, container, false);
            rootView = wrapInZoomLayout(layoutView);
            ButterKnife.bind(this, layoutView);
            Bundle bundle = getArguments();
            app = (RSMApplication) getActivity().getApplicationContext();
            // The login context is read as a String and parsed as JSON. A null or malformed value
            // throws before templateNumber is read, so the number stays 0.
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            loginData = new JSONObject(loginContextData);
            if (bundle != null) {
                templateNumber = bundle.getInt("templateNumber");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // rootView is null if inflation failed.
        return rootView;
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_confirm)
    void onUnAssignClick() {
        try {
            showProgress(getActivity());
            unassignTemplate();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void unassignTemplate() throws Exception {
        try {
            // The template type decides which delete call is used
            if (TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
                // Type "E" selects the employee delete and any other value the generic delete; a
                // null type throws and is caught below.
                Call<JsonObject> associateSo = TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE").equals("E") ? scheduleTemplateApi.deleteEmployeeTemplate(templateNumber) : scheduleTemplateApi.deleteGenericTemplate(templateNumber);
                associateSo.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The fragment may be detached when the response arrives; returning early
                        // avoids using a null activity, and in that case the progress is not
                        // dismissed.
                        if (getActivity() == null) {
                            return;
                        }
                        // The message is posted only on success, while progress is dismissed and
                        // the activity finished whether or not handleResponse reported an error.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        dismissProgress("");
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network failure the progress is dismissed but the activity stays
                        // open.
                        dismissProgressDialog();
                    }
                });
            } else {
                dismissProgress("");
            }
        } catch (Exception e) {
            dismissProgress("");
            AppLogger.error(TAG, e);
        }
    }

}
