/*
 * Lets the user lock shifts, lock shifts and tasks, or unlock shifts for one work-pattern
 * template, and sends that choice to the server. onCreateView reads the template objects from the
 * fragment arguments and the login context from TempDataStore. Each click handler stores a
 * localized action string in lockAction, then calls submitLockRequest, which picks the API call
 * based on which template object is present. When the response arrives, the progress dialog is
 * dismissed, any server message is posted on EventBus, and the hosting activity is finished.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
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
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplateData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateLockFragment extends PrintOptions {
    private View inflatedView;
    private static final String logTag = "$" + RSMAssociateTemplateLockFragment.class.getSimpleName() + "$";
    private String loginContextJson;
    private RSMApplication app;
    /**
     * Sent as the item list in both lockAllShiftsAllRotations calls; nothing in this class adds to
     * it.
     */
    List<Object> selectedItems =  new ArrayList<>();

    @Bind(R.id.tvLockShifts)
    TextView tvLockShifts;

    @Bind(R.id.tvLockshiftsAndTask)
    TextView tvLockshiftsAndTask;

    @Bind(R.id.tvUnlockShiftsTask)
    TextView tvUnlockShiftsTask;

    View rootView;
    JSONObject loginContext;
    /**
     * Set by the most recent click handler from a string resource and passed to the server
     * unchanged, so the value depends on the current resources.
     */
    String lockAction;
    AssociateTemplate templateData;

    StoreFixedShiftData storeFixedShiftData;

    RSMCriteriaTemplateData criteriaTemplateData;

    /**
     * Builds a new fragment that carries the three template objects as Serializable arguments,
     * under the keys onCreateView reads back. Any of them may be null; submitLockRequest chooses
     * its call from whichever are set.
     */
    public RSMAssociateTemplateLockFragment newInstance(String title, AssociateTemplate template,
                                                 StoreFixedShiftData data, RSMCriteriaTemplateData criteriaTemplateData) {
        RSMAssociateTemplateLockFragment fragment = new RSMAssociateTemplateLockFragment();
        Bundle args = new Bundle();
        fragment.setScreenTitle(title);
        args.putSerializable("TemplateData", template);
        args.putSerializable("StoreFixedShiftData", data);
        args.putSerializable("CriteriaTemplateData", criteriaTemplateData);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.associate_template_lock_fragment, container, false);
            // The wrapper returned by wrapContentView is what the fragment shows, but ButterKnife
            // binds against the inner inflated layout, so the ids are found there.
            this.rootView = wrapContentView(inflatedView);
            ButterKnife.bind(this, inflatedView);
            Bundle args = getArguments();
            this.app = (RSMApplication) getActivity().getApplicationContext();
            loginContextJson = (String) TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "LOGIN_CONTEXT_DATA");
            // If the stored login context is missing or is not valid JSON, this throws before the
            // arguments are read, and all three template fields stay null.
            loginContext = new JSONObject(loginContextJson);
            if (args != null) {
                templateData = (AssociateTemplate) args.getSerializable("TemplateData");

                storeFixedShiftData = (StoreFixedShiftData) args.getSerializable("StoreFixedShiftData");
                criteriaTemplateData = (RSMCriteriaTemplateData) args.getSerializable("CriteriaTemplateData");
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;

    }


    /**
     * Each of the three handlers differs only in the string it stores before submitting; any
     * exception from the submission is logged here.
     */
    @OnClick(R.id.tvLockShifts)
    void onClickLockShifts() {
        try {
            this.lockAction = this.getString(R.string.rsm_wp_shift_lock);
            this.submitLockRequest();


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tvLockshiftsAndTask)
    void onClickLockshiftsAndTask() {
        try {
            this.lockAction = this.getString(R.string.rsm_wp_shift_lock_and_task);
            this.submitLockRequest();


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tvUnlockShiftsTask)
    void onClickUnlockShiftsTask() {
        try {
            this.lockAction = this.getString(R.string.rsm_wp_unlock_shift);
            this.submitLockRequest();


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public void submitLockRequest() throws Exception {
        try {
            // When ALLOW_WORK_PATTERN_EDIT is false, nothing happens: no dialog, no request and no
            // message.
            if ( TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT") ) {
                showProgressDialog(this.getActivity());
                Call<JsonObject> call = null;
                // A fresh service is built for each submission, using the server URL from the app
                // settings.
                ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this.getActivity()),
                        this.getActivity());
                // Order of choice: an associate template with at least one shift, then store
                // fixed-shift data with shifts, then any criteria template. For example, an
                // associate template with zero shifts plus store data with three shifts uses the
                // store branch.
                if (templateData != null && templateData.getShifts().size() > 0) {
                    // The template type comes from TempDataStore under WORK_PATTERN_TEMPLATE_TYPE,
                    // not from the template object.
                    call = scheduleTemplateApi.lockAllShiftsAllRotations(templateData.getTemplateNo(), TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"),
                            lockAction, templateData.getOwnerId(), selectedItems);
                } else if (storeFixedShiftData != null && storeFixedShiftData.getShifts().size() > 0) {
                    call = scheduleTemplateApi.lockAllShiftsAllRotations(storeFixedShiftData.getTemplateNo(),
                            TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"),
                            lockAction, storeFixedShiftData.getOwnerId(), selectedItems);
                } else if (criteriaTemplateData != null) {
                    // Criteria templates use lockShift, which takes only the template number and
                    // the action; no owner or item list is sent.
                    call = scheduleTemplateApi.lockShift(criteriaTemplateData.getTemplateNo(), lockAction);
                } else {
                    showAlertDialog(getString(R.string.R_1000000000015), getString(R.string.R_1000000001163));
                }

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // When RemoteApi.handleResponse returns false, the message is extracted
                        // from the body and posted as a MessageEvent; a blank message is not
                        // posted.
                        if (!RemoteApi.handleResponse(RSMAssociateTemplateLockFragment.this.getActivity(), response)) {
                            String message = RemoteApi.extractMessage(RSMAssociateTemplateLockFragment.this.getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        // Every response, whatever its status, ends with the dialog dismissed and
                        // the activity closed if the fragment is still attached.
                        RSMAssociateTemplateLockFragment.this.dismissProgressDialog("");
                        if (RSMAssociateTemplateLockFragment.this.getActivity() != null) {
                            RSMAssociateTemplateLockFragment.this.getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a transport failure only the loader is hidden; the activity stays
                        // open.
                        RSMAssociateTemplateLockFragment.this.hideLoader();
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the call close the progress dialog
            // here before they are logged.
            dismissProgressDialog("");
            AppLogger.error(logTag, e);
        }

    }


}
