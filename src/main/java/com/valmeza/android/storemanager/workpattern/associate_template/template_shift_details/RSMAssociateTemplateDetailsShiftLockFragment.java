/*
 * Lets the user pick one of three lock states for a single template shift and sends that choice to
 * the server. The shift, an edit flag and the template arrive as fragment arguments. onCreateView
 * reads them and presets the radio button that matches the shift's lock status. That preset fires
 * setLockCheckGroupBy, which keeps one button checked and stores the matching localized label in
 * lockLabel. onSaveClick sends the shift id and lockLabel through ScheduleTemplateApi and closes
 * the activity with RESULT_OK once a response arrives, while onCancelClick closes it without a
 * result.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateDetailsShiftLockFragment extends PrintOptions {
    private static final String LOG_TAG = "$" + RSMAssociateTemplateDetailsShiftLockFragment.class.getSimpleName() + "$";
    private RSMApplication app;
    private String loginContextData;
    JSONObject loginJson;
    View contentView;

    /**
     * Raw inflated layout that ButterKnife binds against, as opposed to contentView, the zoom
     * wrapper handed back to the framework.
     */
    private View inflatedView;

    @Bind(R.id.lockShiftsRB)
    RadioButton lockShiftsRB;

    @Bind(R.id.lockshiftsAndTaskRB)
    RadioButton lockshiftsAndTaskRB;

    @Bind(R.id.unlockShiftsTaskRB)
    RadioButton unlockShiftsTaskRB;

    @Bind(R.id.btn_cancel_shift)
    Button btn_cancel_shift;

    @Bind(R.id.btn_lock_shift)
    Button btn_lock_shift;

    @Bind(R.id.buttonLL)
    LinearLayout buttonLL;

    List<Object> pendingItems = new ArrayList<>();
    boolean isEdit;

    private ShiftData shiftData;
    /**
     * Resource string sent to the server as the lock value; null until a radio button becomes
     * checked.
     */
    String lockLabel;
    AssociateTemplate associateTemplate;

    /**
     * Builds a new fragment rather than configuring this one. The label goes straight to the new
     * instance through setLabel, while the shift, edit flag and template travel in the argument
     * Bundle so they come back if the fragment is recreated.
     */
    public RSMAssociateTemplateDetailsShiftLockFragment newInstance(String label, ShiftData shiftData, boolean isEdit, AssociateTemplate associateTemplate) {
        RSMAssociateTemplateDetailsShiftLockFragment myFragment = new RSMAssociateTemplateDetailsShiftLockFragment();

        Bundle the_args = new Bundle();
        myFragment.setLabel(label);

        the_args.putSerializable("SHIFT_DATA", shiftData);
        the_args.putBoolean("IS_EDIT", isEdit);
        the_args.putSerializable("ASSOCIATE_TEMPLATE", associateTemplate);

        myFragment.setArguments(the_args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.template_shift_lock_fragment, container, false);
            contentView = wrapInZoomLayout(inflatedView);
            // Binding also attaches the check listeners, so the setChecked calls below already run
            // setLockCheckGroupBy and set lockLabel.
            ButterKnife.bind(this, inflatedView);

            Bundle args = getArguments();
            app = (RSMApplication) getActivity().getApplicationContext();
            Type type = new TypeToken<String>() {
            }.getType();
            loginContextData = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            // If the login data is absent or malformed, this throws and jumps to the catch before
            // the arguments are read, leaving shiftData null and no button preset; the view is
            // still returned.
            loginJson = new JSONObject(loginContextData);

            if (args != null) {
                shiftData = (ShiftData) args.getSerializable("SHIFT_DATA");
                isEdit = args.getBoolean("IS_EDIT");
                associateTemplate = (AssociateTemplate) args.getSerializable("ASSOCIATE_TEMPLATE");
                if (shiftData != null) {
                    // "L" marks locked shifts, "F" locked shifts and tasks
                    if (shiftData.getLockStatus().equals("L")) {
                        lockShiftsRB.setChecked(true);
                    } else if (shiftData.getLockStatus().equals("F")) {
                        lockshiftsAndTaskRB.setChecked(true);
                    } else {
                        unlockShiftsTaskRB.setChecked(true);
                    }
                }
            }

                // The buttons are shown whether or not editing is allowed
                if(TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")){
                    buttonLL.setVisibility(View.VISIBLE);
                } else {
                    buttonLL.setVisibility(View.VISIBLE);
                }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return contentView;
    }

    /**
     * Only the button that became checked does any work: it unchecks the other two and sets
     * lockLabel. Example: tapping lockshiftsAndTaskRB while lockShiftsRB is checked calls this
     * with lockshiftsAndTaskRB checked, which unchecks lockShiftsRB. That re-enters with
     * lockShiftsRB unchecked and goes straight to break, and lockLabel ends as the
     * rsm_wp_shift_lock_and_task string.
     */
    @OnCheckedChanged({R.id.lockShiftsRB, R.id.lockshiftsAndTaskRB, R.id.unlockShiftsTaskRB})
    void setLockCheckGroupBy(RadioButton radioButton) {
        try {
            boolean checked = radioButton.isChecked();

            switch (radioButton.getId()) {
                case R.id.lockShiftsRB:
                    if (checked) {
                        // setChecked(true) on a button that is already checked raises no change
                        // event, so this line does not recurse.
                        lockShiftsRB.setChecked(true);
                        lockshiftsAndTaskRB.setChecked(false);
                        unlockShiftsTaskRB.setChecked(false);
                        lockLabel = getActivity().getResources().getString(R.string.rsm_wp_shift_lock);
                    }
                    break;
                case R.id.lockshiftsAndTaskRB:
                    if (checked) {
                        lockShiftsRB.setChecked(false);
                        lockshiftsAndTaskRB.setChecked(true);
                        unlockShiftsTaskRB.setChecked(false);
                        lockLabel = getActivity().getResources().getString(R.string.rsm_wp_shift_lock_and_task);
                    }
                    break;

                case R.id.unlockShiftsTaskRB:
                    if (checked) {
                        lockShiftsRB.setChecked(false);
                        lockshiftsAndTaskRB.setChecked(false);
                        unlockShiftsTaskRB.setChecked(true);
                        lockLabel = getActivity().getResources().getString(R.string.rsm_wp_unlock_shift);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_lock_shift)
    void onSaveClick() {
        try {
            notifyActivityAttached(getActivity());
            ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // The label string in lockLabel is sent, not the L/F status code; a null shiftData
            // throws here and lands in the catch below.
            Call<JsonObject> lockCall = scheduleTemplateApi.lockShift(shiftData.getShiftId(), lockLabel);
            lockCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The call completes asynchronously, and if the fragment has been detached by
                    // then there is no activity to report to.
                    if (getActivity() == null) {
                        return;
                    }
                    // When handleResponse returns false, a message is pulled from the body and
                    // posted on the EventBus if it is non-blank; either way the activity then
                    // closes with RESULT_OK.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {

                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if(!UrlSettings.isBlankString(message))
                            EventBus.getDefault().post(new MessageEvent(true, message, false));

                    }
                    resetActivityTitle("");
                    Intent in = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, in);
                    getActivity().finish();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a transport failure only the title is cleared, and the activity stays
                    // open on this screen.
                    clearActivityTitle();
                }
            });

        } catch (Exception e) {
            // Covers errors thrown before the request is queued, such as building the service or
            // reading shiftData.
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_cancel_shift)
    void onCancelClick(){
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        getActivity().finish();
    }
}
