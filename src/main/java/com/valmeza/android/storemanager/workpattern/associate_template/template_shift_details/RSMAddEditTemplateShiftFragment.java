/*
 * Collects the shift entered in the inherited shift editor and sends it to the template's shift
 * API. onCreateView reads the shift and the add/edit flag from the arguments, builds the
 * rotation-day grid only when adding, and routes the save button to saveShift. saveShift checks
 * the edit permission, the chosen days and each task row's activity type. It then turns the start,
 * end and task rows into request objects and enqueues either one update call or one add call
 * carrying a request per chosen day. The screen closes only on the success branch of the response.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAddTemplateShiftAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMEditTemplateShiftAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftRequestItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftTemplateSaveRequest;
import com.valmeza.android.storemanager.workpattern.criteria_template.details.RSMTemplateShiftFragment;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Add or edit tab for one shift of an associate (or store fixed-shift) template. It is the shift
 * editor of {@link RSMTemplateShiftFragment} (start and end by clock, duration or store event,
 * and the task rows); adding also shows the template's rotation days to put the shift on. Saving
 * adds the shift on every chosen day, or updates the edited shift, and closes the screen with
 * RESULT_OK.
 */
public class RSMAddEditTemplateShiftFragment extends RSMTemplateShiftFragment {

    /**
     * Log tag passed to AppLogger with every caught exception.
     */
    private static final String TAG = "$" + RSMAddEditTemplateShiftFragment.class.getSimpleName() + "$";

    /**
     * Shift being edited, or the starting point when adding; its day number preselects a rotation
     * day and its template id addresses the add call.
     */
    private ShiftData shiftData;
    private boolean isEdit;
    /**
     * Built only in add mode, so it stays null when editing; saveShift reads the chosen day
     * numbers from its selectedDays.
     */
    private RSMRotationListAdapter rotationAdapter;
    private View layout;

    /**
     * Packs the shift, mode and template into the arguments and sets the label on the new
     * fragment; the instance it is called on is not changed.
     */
    public RSMAddEditTemplateShiftFragment newInstance(String label, ShiftData shiftData, boolean isEdit, AssociateTemplate associateTemplate) {
        RSMAddEditTemplateShiftFragment f = new RSMAddEditTemplateShiftFragment();
        Bundle args = new Bundle();
        f.setLabel(label);
        args.putSerializable("SHIFT_DATA", shiftData);
        args.putBoolean("IS_EDIT", isEdit);
        args.putSerializable("ASSOCIATE_TEMPLATE", associateTemplate);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the editor, and this view is what the save button and rotation list
        // are looked up in.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        try {
            Bundle args = getArguments();
            // Without arguments shiftData stays null and isEdit false, so setupRotationDays throws
            // on shiftData and the catch below logs it before the save listener is set.
            if (args != null) {
                shiftData = (ShiftData) args.getSerializable("SHIFT_DATA");
                isEdit = args.getBoolean("IS_EDIT");
            }
            layout = rootView;
            if (!isEdit) {
                // Only adding lets the user choose days; an edit keeps the shift's own day number.
                setupRotationDays();
            }
            // Saving goes to the template's shifts, not to a criteria or shift template.
            layout.findViewById(R.id.btn_save_shift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveShift();
                }
            });
        } catch (Exception e) {
            // A failure while setting up is logged and the view is still returned, so any step
            // after the failing one is skipped.
            AppLogger.error(TAG, e);
        }
        return rootView;
    }

    /**
     * One row of day buttons per rotation week; a day's id is its day number in the rotation
     * (7 * week + day of week), which is what the shift is added on.
     */
    private void setupRotationDays() throws Exception {
        // Keyed by week number starting at 1, each entry holding that week's day buttons in
        // weekday order.
        Map<Integer, List<DayItem>> weeks = new HashMap<>();
        // This week's dates serve only to name the days; the day numbers depend on week and
        // position alone, not on today's date.
        List<String> weekDates = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()), CommonUtils.endOfWeek(new Date()));
        SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int week = 0; week < shiftData.getRotationWeeks(); week++) {
            List<DayItem> days = new ArrayList<>();
            for (int day = 0; day < weekDates.size(); day++) {
                DayItem item = new DayItem();
                // Each date string is parsed as yyyyMMdd and reformatted as the locale's short day
                // name.
                item.setDayName(dayNameFormat.format(dateKeyFormat.parse(weekDates.get(day))));
                item.setDayIndex(7 * week + day);
                // For example, with shift day number 10 the fourth button of the second week row
                // (7 * 1 + 3) starts selected.
                item.setSelected(week * 7 + day == shiftData.getDayNumber());
                days.add(item);
            }
            weeks.put(week + 1, days);
        }
        layout.findViewById(R.id.rotationLL).setVisibility(View.VISIBLE);
        RecyclerView rotationRV = (RecyclerView) layout.findViewById(R.id.rotationRV);
        rotationRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the chosen day numbers in selectedDays, which saveShift reads back.
        rotationAdapter = new RSMRotationListAdapter(getActivity(), weeks, null);
        rotationRV.setAdapter(rotationAdapter);
    }

    /**
     * Throws if the id is missing or is not a radio button, and saveShift's catch then logs it.
     */
    private boolean isChecked(int id) {
        return ((RadioButton) layout.findViewById(id)).isChecked();
    }

    private String textOf(int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    /**
     * Minutes shown as "HH:mm" in the offset and duration fields.
     */
    private int colonMinutes(String text) {
        if (UrlSettings.isBlankString(text)) {
            return 0;
        }
        String[] parts = text.trim().split(":");
        // For example "07:30" gives 7 * 60 + 30 = 450; blank text gives 0, while text without a
        // colon or with non-digits throws, so saveShift logs it and sends nothing.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * The store event code whose name is shown in the given field.
     */
    private String eventCodeOf(Map<String, String> eventNames, String name) {
        // Reverse lookup in the code-to-name map; if two codes share a name, the one met first in
        // the map's iteration wins.
        for (Map.Entry<String, String> entry : eventNames.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        // No match gives null, which is then sent as the event code.
        return null;
    }

    private ShiftTemplateSaveRequest buildRequest(String templateType, int dayNumber, String startCode, int startTime,
                                                  String endCode, int endTime, int duration, List<ShiftRequestItem> tasks) {
        // Sets the fields common to the add and update requests; the caller adds the shift number
        // when updating.
        ShiftTemplateSaveRequest request = new ShiftTemplateSaveRequest();
        request.setTemplateType(templateType);
        request.setDeleted(false);
        request.setStatus("F");
        request.setDayNumber(dayNumber);
        request.setStartTimeText(startCode);
        request.setStartTime(startTime);
        request.setEndTimeText(endCode);
        request.setEndTime(endTime);
        request.setDuration(duration);
        request.setTasks(tasks);
        return request;
    }

    private void saveShift() {
        try {
            // Without the edit permission flag the tap does nothing and shows no message.
            if (!TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT")) {
                return;
            }
            // Task rows come from the adapters' static accessors: the edit adapter when editing,
            // the add adapter when adding.
            List<RSMAddShiftData> rows = isEdit ? RSMEditTemplateShiftAdapter.getShifts() : RSMAddTemplateShiftAdapter.getShiftList();
            // Adding needs at least one chosen rotation day; this is checked before the rows, so a
            // missing day is reported first.
            if (!isEdit && (rotationAdapter == null || UrlSettings.isEmptyCollection(rotationAdapter.selectedDays))) {
                showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000813));
                return;
            }
            for (RSMAddShiftData row : rows) {
                // Every task row needs an activity type; the first blank one stops the save with
                // an alert and nothing is sent.
                if (UrlSettings.isBlankString(row.getActivityType())) {
                    showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000814));
                    return;
                }
            }
            String loginContext = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // The login context is stored as a JSON string, and its store event names give the
            // code-to-name map used to turn the chosen event names back into codes.
            Map<String, String> eventNames = StoreManagerJsonUtils.parseStoreEventNames(new JSONObject(loginContext));
            String templateType = TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE");

            String startCode = null;
            int startTime;
            String endCode = null;
            int endTime;
            int duration;
            if (isChecked(R.id.eventBasedShiftStartRB)) {
                startCode = eventCodeOf(eventNames, textOf(R.id.shiftStartEventET));
                // The event's offset comes from its HH:mm field; for a clock start the event code
                // stays null.
                startTime = colonMinutes(textOf(R.id.startEventTimeTV));
            } else {
                // This is the CommonUtils of the utils package, not the commons class used for the
                // week dates.
                startTime = com.valmeza.android.storemanager.utils.CommonUtils.parseTimeToMinutes(textOf(R.id.shiftStartTimePickerET), getActivity());
            }
            // The end is sent as the other screens send it: an event or clock end with duration
            // -1, or a duration with end time -9999.
            if (isChecked(R.id.eventBasedShiftEndRB)) {
                endCode = eventCodeOf(eventNames, textOf(R.id.shiftEndEventET));
                endTime = colonMinutes(textOf(R.id.endEventTimeTV));
                duration = -1;
            } else if (isChecked(R.id.timePickerShiftEndRB)) {
                endTime = com.valmeza.android.storemanager.utils.CommonUtils.parseTimeToMinutes(textOf(R.id.shiftEndTimePickerET), getActivity());
                duration = -1;
            } else {
                endTime = -9999;
                duration = colonMinutes(textOf(R.id.endDurationTV));
            }
            // One item per task row in row order, carrying only start, duration and the row's ids
            // and activity type.
            List<ShiftRequestItem> tasks = new ArrayList<>();
            for (RSMAddShiftData row : rows) {
                ShiftRequestItem item = new ShiftRequestItem();
                item.setTaskId(String.valueOf(row.getTaskId()));
                item.setActivityType(row.getActivityType());
                item.setStartTime(row.getStartTime());
                item.setDuration(row.getDuration());
                item.setStaffGroupId(row.getStaffGroupId());
                item.setTaskSkey(row.getTaskSkey());
                item.setProjectSkey(row.getProjectSkey());
                tasks.add(item);
            }

            showProgressDialog(getActivity());
            ScheduleTemplateApi api = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call;
            if (isEdit) {
                ShiftTemplateSaveRequest request = buildRequest(templateType, shiftData.getDayNumber(), startCode, startTime, endCode, endTime, duration, tasks);
                // The shift id serves both as the body's shift number and as the id passed to the
                // update call.
                request.setShiftNumber(shiftData.getShiftId());
                // As for deleting a shift: an employee template shift is addressed by its day in
                // the current week, other templates by 0.
                int shiftDate = 0;
                if ("E".equals(templateType)) {
                    List<String> weekDates = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()), CommonUtils.endOfWeek(new Date()));
                    // For example day number 10 takes index 3, the fourth date of this week, and
                    // that date's yyyyMMdd text becomes the integer sent.
                    shiftDate = Integer.valueOf(weekDates.get(shiftData.getDayNumber() % 7));
                }
                call = api.updateShift(shiftData.getShiftId(), shiftDate, request);
            } else {
                List<ShiftTemplateSaveRequest> requests = new ArrayList<>();
                // One request per chosen day, each built from the same start, end and task list.
                for (Integer dayNumber : rotationAdapter.selectedDays) {
                    requests.add(buildRequest(templateType, dayNumber, startCode, startTime, endCode, endTime, duration, tasks));
                }
                // All chosen days go in a single add call for the template id and type.
                call = api.addShiftsToTemplate(shiftData.getTemplateId(), templateType, requests);
            }
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Success is the branch where handleResponse returns false: any message in the
                    // body is posted on the EventBus, then RESULT_OK is set and the activity
                    // finishes.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        resetActivityTitle("");
                        getActivity().setResult(Activity.RESULT_OK, new Intent());
                        getActivity().finish();
                    } else {
                        // Otherwise only the title is reset and the screen stays open for another
                        // try.
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure also resets the title and leaves the screen open.
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            // Errors while reading the fields or building the requests are logged after the title
            // is reset.
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }
}
