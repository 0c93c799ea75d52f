/*
 * Copies the shown template into a new template under a typed name and an effective date range.
 * onCreateView reads the edited template from the arguments. Each date field is filled by a
 * picker, and the picked date is snapped to the start of its week. Save builds a
 * StoreFixedShiftRequest from the typed name, both dates and the original template's other fields,
 * then sends it with copyGenericTemplate under the original id. Any response closes the activity,
 * and Cancel switches the host activity back to its first tab.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftRequest;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMStoreFixedShiftsCopyToFragment extends PrintOptions {

    /**
     * Tag passed to every AppLogger.error call in this class.
     */
    private static final String logTag = "$" + RSMStoreFixedShiftsCopyToFragment.class.getSimpleName() + "$";
    StoreFixedShiftData storeFixedShiftData;
    JSONObject loginContext;
    View contentView;
    @Bind(R.id.etTemplateName)
    EditText etTemplateName;
    @Bind(R.id.etEffectiveFrom)
    EditText etEffectiveFrom;
    @Bind(R.id.etEffectiveTo)
    EditText etEffectiveTo;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    @Bind(R.id.btn_save)
    Button btn_save;

    @Bind(R.id.editBtnLL)
    LinearLayout editBtnLL;

    private View inflatedView;
    private String loginContextJson;
    private RSMApplication application;

    /**
     * Returns a new fragment and does not configure this one. The title is set on that instance
     * directly, and only the template goes into the arguments that onCreateView reads back.
     */
    public RSMStoreFixedShiftsCopyToFragment newInstance(String fragTitle, StoreFixedShiftData data) {
        final RSMStoreFixedShiftsCopyToFragment fragment = new RSMStoreFixedShiftsCopyToFragment();
        Bundle args = new Bundle();
        fragment.setFragmentTitle(fragTitle);
        args.putSerializable("StoreFixedShiftData", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.store_fixed_shift_copy_to_fragment, container, false);
            contentView = wrapInZoomLayout(inflatedView);

            // Binding uses inflatedView, while the zoom wrapper is what onCreateView returns.
            ButterKnife.bind(this, inflatedView);
            Bundle bundle = getArguments();
            application = ((RSMApplication) getActivity().getApplicationContext());
            loginContextJson = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // If reading or parsing the stored login context throws, the argument bundle is not
            // read, and storeFixedShiftData stays null until Save's try block fails on it.
            loginContext = new JSONObject(loginContextJson);
            if (bundle != null) {
                storeFixedShiftData = (StoreFixedShiftData) bundle.getSerializable("StoreFixedShiftData");
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    @OnClick(R.id.etTemplateName)
    void onTemplateNameClick() {
        try {
            // Turns on focus for touch and keys, so the name can be typed after the field is
            // clicked. It stays focusable afterwards.
            etTemplateName.setFocusable(true);
            etTemplateName.setFocusableInTouchMode(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etEffectiveFrom)
    void onStartDateClick() {
        try {
            // Hides the soft keyboard before the date picker opens.
            hideKeyboard();
            showDatePicker(etEffectiveFrom);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.etEffectiveTo)
    void onEndDateClick() {
        try {
            hideKeyboard();
            showDatePicker(etEffectiveTo);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void showDatePicker(final EditText editText) throws Exception {
        // The editText is handed to the picker, and this listener then writes the week-start date
        // into that same field.
        new RSMDatePickerFragment(getActivity(), editText, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(String date) {
                try {
                    // the picked date is moved to the start of its week
                    Date returnDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(date);
                    // Parsing and formatting use the same usDate2 pattern, so only the day
                    // changes. A string that cannot be parsed is logged, and the field keeps the
                    // picker's text.
                    editText.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(CommonUtils.startOfWeek(returnDate)));
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    void onCancelBtnClick() {
        // Requires the host to be RSMStoreFixedShiftsDetailsTabActivity; with any other host the
        // cast throws ClassCastException, which is not caught here.
        if (getActivity() != null) {
            // go back to the first tab
            ((RSMStoreFixedShiftsDetailsTabActivity) getActivity()).mSchTabLayout.getTabAt(0).select();
        }
    }


    @OnClick(R.id.btn_save)
    void onSaveBtnClick() {
        try {
            StoreFixedShiftRequest data = new StoreFixedShiftRequest();
            // The new template takes its name and dates from the form. Type, description, shift
            // and day details, unit and status are copied from the original.
            data.setTemplateName(etTemplateName.getText().toString());
            data.setTemplateType(storeFixedShiftData.getTemplateType());
            data.setTemplateDescription(storeFixedShiftData.getTemplateDescription());
            data.setShiftDetails(storeFixedShiftData.getShiftDetails());
            data.setDayDetails(storeFixedShiftData.getDayDetails());
            // Each date is parsed from its field's text. If either field is empty or unparsable,
            // parse throws, and the catch ends the save before any request is made.
            Date date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEffectiveFrom.getText().toString());
            // Reformatted as yyyyMMdd and converted to an Integer, which gives an eight-digit
            // number whose order matches date order.
            data.setEffectiveFrom(Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
            Date endDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(etEffectiveTo.getText().toString());
            data.setEffectiveTo(Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDate)));
            data.setUnitId(storeFixedShiftData.getUnitId());
            data.setUnitType(storeFixedShiftData.getUnitType());
            data.setStatus(storeFixedShiftData.getStatus());
            ScheduleTemplateApi service = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // The original template's id is passed as the first argument, and the request object
            // carries the new template's data.
            Call<JsonObject> call = service.copyGenericTemplate(storeFixedShiftData.getTemplateId().intValue(), data);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                    }
                    resetActivityTitle("");
                    // The activity is finished after any response, whatever handleResponse
                    // returned.
                    getActivity().finish();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the screen stays open with its fields filled, so Save
                    // can be retried.
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            // Reached on a date parse error or any other exception while building the request; the
            // title is reset, the error is logged, and nothing is sent.
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
}
