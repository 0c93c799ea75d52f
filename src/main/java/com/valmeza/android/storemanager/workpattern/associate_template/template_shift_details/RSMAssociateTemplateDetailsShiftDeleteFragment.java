/*
 * Confirms and removes one shift from a work-pattern template. onCreateView reads the shift from
 * its arguments and works out which weekday of the current week it falls on. Confirm sends a
 * deleteShift call only when editing is allowed. On any server response it finishes the host
 * activity with RESULT_OK, and on failure it clears the title and stays open.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.reflexisinc.reflexissm41.R;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateTemplateDetailsShiftDeleteFragment extends PrintOptions {

    private static final String logTag = "$"
            + RSMAssociateTemplateDetailsShiftDeleteFragment.class
            .getSimpleName() + "$";

    private View rootView;
    private RSMApplication app;
    private String loginContextText;
    JSONObject loginContext;
    List<String> weekDates;
    ShiftData templateData;
    View contentView;
    boolean editMode;
    /**
     * Index into weekDates for the shift's weekday; it stays 0 when no arguments were passed.
     */
    int dayIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(
                    R.layout.associate_template_delete_fragment, container, false);
            contentView = wrapInZoomLayout(rootView);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            app = (RSMApplication) getActivity().getApplicationContext();
            // The login context is parsed the same way as in the copy fragment; a missing or
            // malformed value throws, and the catch skips reading the arguments.
            loginContextText = (String) TempDataStore.getInstance()
                    .getObject(new TypeToken<String>() {
                    }.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextText);
            // The week list is built from today's date, so dayIndex picks a date in the current
            // week, not in the template's own week.
            weekDates = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()),
                    CommonUtils.endOfWeek(new Date()));

            if (bundle != null) {
                templateData = (ShiftData) bundle.getSerializable("TemplateData");
                editMode = bundle.getBoolean("IS_EDIT_MODE");
                // The day number is reduced modulo 7; for example, day number 9 gives index 2, the
                // third date of the current week. A missing TemplateData argument throws here and
                // is logged.
                dayIndex = templateData.getDayNumber() % 7;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_confirm)
    void onUnAssignClick() {
        try {
            // notifyActivityAttached runs before the call is enqueued.
            notifyActivityAttached(getActivity());
            unassignShift();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    private void unassignShift() throws Exception {
        try {
            // Without the ALLOW_WORK_PATTERN_EDIT key, confirm does nothing: no call is made and
            // the screen stays open.
            if (TempDataStore.getInstance().contains("ALLOW_WORK_PATTERN_EDIT")) {
                ScheduleTemplateApi scheduleTemplateApi =
                        RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
                // For template type "E", the chosen weekday's date string is sent as an integer.
                // The copy fragment parses these strings as yyyyMMdd. Every other type sends 0
                // instead of a date.
                Call<JsonObject> responseCall = TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE").equals("E") ?
                        scheduleTemplateApi.deleteShift(templateData.getShiftId(), Integer.valueOf(weekDates.get(dayIndex))) :
                        scheduleTemplateApi.deleteShift(templateData.getShiftId(), 0);
                responseCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A response arriving after the fragment is detached is ignored entirely.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!com.valmeza.android.storemanager.utils.RemoteApi.handleResponse(getActivity(), response)) {
                            String message = com.valmeza.android.storemanager.utils.RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        // As in the copy fragment, RESULT_OK is set even after a rejected
                        // response, once any error message has been posted on the EventBus.
                        resetActivityTitle("");
                        Intent intent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                    // A network failure clears the title and leaves the screen open so confirm can
                    // be pressed again.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        clearActivityTitle();
                    }
                });

            }
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }

    }

}
