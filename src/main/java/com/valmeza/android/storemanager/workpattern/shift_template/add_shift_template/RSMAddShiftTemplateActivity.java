/*
 * Lets the user build a shift template from a name, a staff group, applicable weekdays, a start
 * mode (event-based or clock time), an end mode (event-based, clock time or duration) and shift
 * rows shown by RSMAddTemplateShiftAdapter. The pickers, step buttons and EventBus
 * TimeChangedEvent posts update shared minute fields (startTime, endTime, durationMinutes,
 * startEventMinutes, endEventMinutes) and copy them into the first or last entry of shiftList
 * before asking the adapter to redraw. The radio handlers reset the fields of their group and call
 * refreshShiftRows, which sets the adapter's static firstShiftLocked and readOnly flags and may
 * rebuild the row list. Save runs validateForm, then submitTemplate builds the post body from the
 * fields and from RSMAddTemplateShiftAdapter.getShiftList(), and postTemplate sends it, posting
 * the created template on EventBus and closing the screen when the response is taken as a success.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.add_shift_template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.DateRangeUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.TimeChangedEvent;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftRequestItem;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMAddTemplateShiftAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMCriteriaTemplatePostData;
import com.valmeza.android.storemanager.workpattern.criteria_template.model.RSMWorkpatternShiftPostData;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most handlers wrap their body in try/catch and only log, so a failing step leaves the screen in
 * whatever partial state it reached.
 */
public class RSMAddShiftTemplateActivity extends RSMSuperActivity {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String logTag = "$" + RSMAddShiftTemplateActivity.class.getSimpleName() + "$";

    View rootView;
    @Bind(R.id.btn_close)
    ImageButton btnClose;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etStaffGroup)
    EditText etStaffGroup;

    @Bind(R.id.eventBasedShiftStartRB)
    RadioButton eventBasedShiftStartRB;
    @Bind(R.id.decrementStartEventTimeIV)
    ImageView decrementStartEventTimeIV;
    @Bind(R.id.startEventTimeTV)
    EditText startEventTimeTV;
    @Bind(R.id.incrementStartEventTimeIV)
    ImageView incrementStartEventTimeIV;
    @Bind(R.id.shiftStartModifierET)
    EditText shiftStartModifierET;
    @Bind(R.id.shiftStartEventET)
    EditText shiftStartEventET;
    @Bind(R.id.durationPickerShiftStartRB)
    RadioButton durationPickerShiftStartRB;
    @Bind(R.id.shiftStartTimePickerET)
    EditText shiftStartTimePickerET;
    @Bind(R.id.eventBasedShiftEndRB)
    RadioButton eventBasedShiftEndRB;
    @Bind(R.id.decrementEndEventTimeIV)
    ImageView decrementEndEventTimeIV;
    @Bind(R.id.endEventTimeTV)
    EditText endEventTimeTV;
    @Bind(R.id.incrementEndEventTimeIV)
    ImageView incrementEndEventTimeIV;
    @Bind(R.id.shiftEndModifierET)
    EditText shiftEndModifierET;
    @Bind(R.id.shiftEndEventET)
    EditText shiftEndEventET;
    @Bind(R.id.timePickerShiftEndRB)
    RadioButton timePickerShiftEndRB;
    @Bind(R.id.shiftEndTimePickerET)
    EditText shiftEndTimePickerET;
    @Bind(R.id.durationPickerShiftEndRB)
    RadioButton durationPickerShiftEndRB;
    @Bind(R.id.decrementEndDurationIV)
    ImageView decrementEndDurationIV;
    @Bind(R.id.endDurationTV)
    EditText endDurationTV;
    @Bind(R.id.incrementEndDurationIV)
    ImageView incrementEndDurationIV;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.applicableDaysRV)
    RecyclerView applicableDaysRV;
    @Bind(R.id.taskRV)
    RecyclerView taskRV;

    /**
     * Replaced by setupShiftList and by refreshShiftRows; handlers always call
     * notifyDataSetChanged on whichever instance is current.
     */
    RSMAddTemplateShiftAdapter shiftAdapter;

    private RSMApplication app;

    private List<RSMTaskListData> taskList = new ArrayList<>();

    /**
     * Keys are event codes and values are display names; the event pickers show the values and
     * look up the key by the chosen name.
     */
    Map<String, String> eventCodeMap =  new HashMap<>();

    /**
     * Filled with two resource strings in onCreate and sorted in place each time a modifier popup
     * opens.
     */
    List<String> modifierNames = new ArrayList<>();
    /**
     * Built from eventCodeMap values in HashMap iteration order and sorted only when an event
     * popup opens.
     */
    List<String> eventNames = new ArrayList<>();
    List<String> staffGroups = new ArrayList<>();
    /**
     * Null until setupShiftList runs; handlers index entry 0 and entry size-1, and the shown code
     * keeps at least one row by adding one after every reset.
     */
    private List<RSMAddShiftData> shiftList;

    /**
     * Raw login context text from TempDataStore; reparsed for staff group names on each click and
     * used again to map the chosen name to an id at submit.
     */
    private String loginContextData;

    private JSONObject loginContextJson;
    private RSMRotationListAdapter rotationAdapter;
    /**
     * Parses text like "02h 30m" in parseTimeToMinutes when the input contains an "m".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());

    /**
     * All five counters are minute values; the step buttons move them by 15 within 0 to 1440,
     * while pickers and mode switches assign them directly.
     */
    private int startEventMinutes = 0;
    private int startTime = 0;
    private int endEventMinutes = 0;
    private int endTime = 0;
    private int durationMinutes = 0;
    /**
     * Filled by the start event popup's reverse lookup and cleared when clock start mode is
     * chosen; sent as the shift's event code at submit.
     */
    private String startEventCode = "";
    private String endEventCode = "";

    /**
     * The isRegistered check avoids registering twice when the activity is restarted, which
     * EventBus would reject. Registration is only dropped in onDestroy, so events still arrive
     * while the screen is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. The three mode checks are independent, so one event can update
     * both the start and end sides when clock start and a clock or duration end are both checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTime(TimeChangedEvent event) throws Exception {
        if (timePickerShiftEndRB.isChecked()) {
            endTime = event.getEndTime();
            shiftList.get(shiftList.size() - 1).setEndTime(endTime);
            shiftEndTimePickerET.setText(CommonUtils.formatClockTime((long) endTime, this));
            // With one row and no start chosen yet, the start copies the end. For example event
            // end 540 with startTime 0 sets endTime, row end, startTime and row start all to 540.
            if (shiftList.size() == 1 && startTime == 0) {
                startTime = endTime;
                shiftList.get(0).setStartTime(startTime);
            }
        }
        if (durationPickerShiftStartRB.isChecked()) {
            startTime = event.getStartTime();
            shiftList.get(0).setStartTime(startTime);
            // A single row with no end yet gets its end set to the new start and duration 0, for
            // example start 480 gives end 480. Otherwise the last row's duration is recomputed as
            // its end minus its start.
            if (shiftList.size() == 1 && endTime == 0) {
                endTime = startTime;
                shiftList.get(0).setEndTime(startTime);
                shiftList.get(0).setDuration(endTime - startTime);
            } else {
                shiftList.get(shiftList.size() - 1).setDuration(shiftList.get(shiftList.size() - 1).getEndTime()
                        - shiftList.get(shiftList.size() - 1).getStartTime());
            }
            shiftStartTimePickerET.setText(CommonUtils.formatClockTime((long) startTime, this));
        }
        if (durationPickerShiftEndRB.isChecked()) {
            durationMinutes = event.getDuration();
            endDurationTV.setText(CommonUtils.formatTimeAsColon((long) durationMinutes, this));
            // With one row and no end time, only row 0's start and duration change; otherwise the
            // same values go to the last row after endTime is overwritten with startTime.
            if(shiftList.size() == 1 && endTime == 0) {
                shiftList.get(0).setStartTime(event.getStartTime());
                shiftList.get(0).setDuration(durationMinutes);
            } else {
                endTime = startTime;
                shiftList.get(shiftList.size() - 1).setStartTime(event.getStartTime());
                shiftList.get(shiftList.size() - 1).setDuration(durationMinutes);
            }
        }
        // Called even when no mode matched, which simply redraws unchanged rows.
        shiftAdapter.notifyDataSetChanged();
    }

    /**
     * Every step sits in one try block, so an exception logs and skips everything after it,
     * including the default modes and the staff group listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The layout is inflated without a parent and passed through wrapWithZoom from
            // RSMSuperActivity before becoming the content view.
            View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_shift_template, null, false);
            rootView = wrapWithZoom(v);
            setContentView(rootView);
            // Must follow setContentView, because binding finds the views inside the content just
            // set.
            ButterKnife.bind(this);
            app = (RSMApplication) getApplicationContext();
            // Both TempDataStore entries must be stored before this screen opens; a missing login
            // context makes the JSONObject constructor throw and ends onCreate's setup here.
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            loginContextJson = new JSONObject(loginContextData);
            eventCodeMap = StoreManagerJsonUtils.parseStoreEventNames(loginContextJson);
            taskList = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {}.getType(), "ALL_TASK_LIST");

                setupWindow();

                // Only display names are collected; the code for a chosen name is recovered later
                // from eventCodeMap.
                for (HashMap.Entry<String, String> entry  : eventCodeMap.entrySet()){
                    eventNames.add(entry.getValue());
                }
                // The same two resources back both modifier popups; R_1000000000753 is also the
                // text preset when an event-based mode is checked.
                modifierNames.add(getString(R.string.R_1000000000774));
                modifierNames.add(getString(R.string.R_1000000000753));
                setupApplicableDays();
                setupShiftList();
                // Must run after setupShiftList. Checking these buttons fires the check-change
                // handlers, which call refreshShiftRows, and that needs shiftList and shiftAdapter
                // to exist. If this ran earlier, the exception would be caught and only logged.
                checkDefaultEventModes();

                // The list is reparsed on every click, and a selection only sets the text; the
                // staff group id is resolved from this name in submitTemplate.
                etStaffGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        staffGroups = StoreManagerJsonUtils.parseStaffGroupNameList(loginContextData);
                        new DropDownPopup(RSMAddShiftTemplateActivity.this, etStaffGroup, staffGroups, new DropDownPopup.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(String item) {
                                etStaffGroup.setText(item);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
    }

    /**
     * Places the window from the screen height, for example h = 2000 gives y = 1000 and height =
     * 1800. setFinishOnTouchOutside(true) closes the activity when the user taps outside it.
     */
    private void setupWindow() throws Exception {
        int h = getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //to remove opacity
        lp.y = h / 2;
        lp.height = (int) (0.9 * h);
        setFinishOnTouchOutside(true);
    }

    /**
     * Checking an unchecked button fires its bound handler, so the first call resets the start
     * fields and sees mixed modes in refreshShiftRows, and the second, with both event modes on,
     * rebuilds the rows as read-only.
     */
    private void checkDefaultEventModes() throws Exception {
        eventBasedShiftStartRB.setChecked(true);
        eventBasedShiftEndRB.setChecked(true);
    }

    /**
     * Builds one unselected DayItem per date of the current week, named with the default locale's
     * short weekday, under map key 1. A new adapter is created each time, so calling this from
     * clear drops any previous day selection; selectedDays on that adapter is what validateForm
     * and submitTemplate read.
     */
    private void setupApplicableDays() throws Exception {
        try {
            List<String> dates = DateRangeUtils.listDates(DateRangeUtils.startOfWeek(new Date()), DateRangeUtils.endOfWeek(new Date()));
            List<DayItem> dayItems = new ArrayList<>();

            for (int i = 0; i < dates.size(); i++) {
                // DateRangeUtils.listDates returns yyyyMMdd strings here, which are parsed back to
                // Dates only to format the weekday name.
                Date d = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(i));
                DayItem item = new DayItem();
                item.setDayName(new SimpleDateFormat("EEE", Locale.getDefault()).format(d));
                item.setSelected(false);
                dayItems.add(item);
            }
            Map<Integer, List<DayItem>> dayMap = new HashMap<>();
            dayMap.put(1, dayItems);

            // Vertical scrolling is turned off so the day list does not scroll on its own inside
            // the form.
            LinearLayoutManager dayManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            applicableDaysRV.setLayoutManager(dayManager);
            rotationAdapter = new RSMRotationListAdapter(this, dayMap, null);
            applicableDaysRV.setAdapter(rotationAdapter);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Resets the rows to one entry with zero start, end and duration and attaches a new adapter
     * that shares this list and taskList. Exceptions are caught and logged here, so the throws
     * clause does not reach callers in practice.
     */
    public void setupShiftList() throws Exception {
        try {
            // Template shift table.
            shiftList = new ArrayList<>();
            RSMAddShiftData shiftData1 = new RSMAddShiftData();
            shiftData1.setStartTime(0);
            shiftData1.setEndTime(0);
            shiftData1.setDuration(0);
            shiftList.add(shiftData1);

            LinearLayoutManager shiftManager = new LinearLayoutManager(this);
            taskRV.setLayoutManager(shiftManager);
            shiftAdapter = new RSMAddTemplateShiftAdapter(this, shiftList, taskList);
            taskRV.setAdapter(shiftAdapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClicked() {
        finish();
    }

    @OnClick(R.id.btn_clear)
    public void onBtnClearClicked() {
        try {
            etName.setText("");
            etStaffGroup.setText("");
            setupApplicableDays();
            setupShiftList();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.decrementStartEventTimeIV)
    void onDecrementStartEventTimeIVClick() {
        try {
            if(eventBasedShiftStartRB.isChecked()) {
                if(startEventMinutes > 0)
                    startEventMinutes -= 15;
            }
            startEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) startEventMinutes, this));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.incrementStartEventTimeIV)
    void onIncrementStartEventTimeIVClick() {
        try {
            if(eventBasedShiftStartRB.isChecked()) {
                if(startEventMinutes < 1440)
                    startEventMinutes += 15;
            }
            startEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) startEventMinutes, this));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.shiftStartModifierET)
    void onShiftStartModifierETClick(View v) {
        try {
            if(eventBasedShiftStartRB.isChecked()) {
                Collections.sort(modifierNames);
                new TaskDropDownPopup(v, this, shiftStartModifierET, modifierNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String task, RSMTaskListData taskData) {
                        shiftStartModifierET.setText(task);
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.shiftStartEventET)
    void onShiftStartEventETClick(View v) {
        try {
            if(eventBasedShiftStartRB.isChecked()) {
                Collections.sort(eventNames);
                new TaskDropDownPopup(v, this, shiftStartEventET, eventNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String task, RSMTaskListData taskData) {
                        shiftStartEventET.setText(task);
                        for (HashMap.Entry<String, String> entry  : eventCodeMap.entrySet()){
                            if(entry.getValue().equals(shiftStartEventET.getText().toString())) {
                                startEventCode = entry.getKey();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.decrementEndEventTimeIV)
    void onDecrementEndEventTimeIVClick() {
        try {
            if(eventBasedShiftEndRB.isChecked()) {
                if(endEventMinutes > 0)
                    endEventMinutes -= 15;
                endEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) endEventMinutes, this));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.incrementEndEventTimeIV)
    void onIncrementEndEventTimeIVClick() {
        try {
            if(eventBasedShiftEndRB.isChecked()) {
                if(endEventMinutes < 1440)
                    endEventMinutes += 15;
                endEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) endEventMinutes, this));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.decrementEndDurationIV)
    void onDecrementEndDurationIVClick() {
        try {
            if(durationPickerShiftEndRB.isChecked()){
                if(durationMinutes > 0)
                    durationMinutes -= 15;
                endDurationTV.setText(CommonUtils.formatTimeAsColon((long) durationMinutes, this));
                durationMinutes = parseTimeToMinutes(endDurationTV.getText().toString());
                shiftList.get(shiftList.size() - 1).setDuration(durationMinutes);
                shiftAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.incrementEndDurationIV)
    void onIncrementEndDurationIVClick() {
        try {
            if(durationPickerShiftEndRB.isChecked()){
                if(durationMinutes < 1440)
                    durationMinutes += 15;
                endDurationTV.setText(CommonUtils.formatTimeAsColon((long) durationMinutes, this));
                durationMinutes = parseTimeToMinutes(endDurationTV.getText().toString());
                shiftList.get(shiftList.size() - 1).setDuration(durationMinutes);
                shiftAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.shiftEndModifierET)
    void onShiftEndModifierETClick(View v) {
        try {
            if(eventBasedShiftEndRB.isChecked()) {
                Collections.sort(modifierNames);
                new TaskDropDownPopup(v, this, shiftEndModifierET, modifierNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String task, RSMTaskListData taskData) {
                        shiftEndModifierET.setText(task);
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.shiftEndEventET)
    void onShiftEndEventETClick(View v) {
        try {
            if(eventBasedShiftEndRB.isChecked()) {
                Collections.sort(eventNames);
                new TaskDropDownPopup(v, this, shiftEndEventET, eventNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String task, RSMTaskListData taskData) {
                        shiftEndEventET.setText(task);
                        for (HashMap.Entry<String, String> entry  : eventCodeMap.entrySet()){
                            if(entry.getValue().equals(shiftEndEventET.getText().toString())) {
                                endEventCode = entry.getKey();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Picks the parser by whether the text contains "m": "HH'h' mm'm'" for text like "02h 30m",
     * otherwise "HH:mm" in US locale. The parsed Date goes to CommonUtils.getMinutesOfDay and the
     * result is cast to int. Blank colon text and parse failures return 0, while a null argument
     * throws from contains and reaches the caller.
     */
    private int parseTimeToMinutes(String time) throws Exception {
        long dateMilliseconds = 0;

        try {
            if (time.contains("m")) {
                Date d = timeFormat.parse(time.toString());
                dateMilliseconds = CommonUtils.getMinutesOfDay(d);
            } else {
                SimpleDateFormat sdfUnit = new SimpleDateFormat("HH:mm", Locale.US);
                if (!UrlSettings.isBlankString(time.toString())) {
                    Date d = sdfUnit.parse(time.toString());
                    dateMilliseconds = CommonUtils.getMinutesOfDay(d);
                }
            }
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
        return (int) dateMilliseconds;
    }

    @OnClick(R.id.shiftStartTimePickerET)
    void onShiftStartTimePickerETClick() {
        try {
            if(durationPickerShiftStartRB.isChecked()){
                if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")){
                    new TimePickerPopup24Hour(this, shiftStartTimePickerET, 5, new TimePickerPopup24Hour.TimePicker24HourListener() {
                        @Override
                        public void onTimeSet(String time, EditText et) {
                            shiftStartTimePickerET.setText(time);
                            startTime = CommonUtils.parseTimeToMinutes(shiftStartTimePickerET.getText().toString(), RSMAddShiftTemplateActivity.this);
                            shiftList.get(0).setStartTime(startTime);
                            // With one row whose end is earlier than the new start, the end is
                            // pulled up to the start. For example end 480 and pick 540 gives end
                            // 540 and duration 0; otherwise duration becomes row 0's end minus its
                            // new start.
                            if(shiftList.size() == 1 && shiftList.get(0).getEndTime() < startTime) {
                                endTime = startTime;
                                shiftList.get(0).setEndTime(startTime);
                                shiftList.get(0).setDuration(endTime - startTime);
                            } else {
                                shiftList.get(0).setStartTime(startTime);
                                shiftList.get(0).setDuration(shiftList.get(0).getEndTime() - shiftList.get(0).getStartTime());
                            }
                            shiftAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    new TimePickerPopup12Hour(this, shiftStartTimePickerET, 5, new TimePickerPopup12Hour.TimePicker12HourListener() {
                        @Override
                        public void onTimeSet(String time, EditText et) {
                            shiftStartTimePickerET.setText(time);
                            startTime = CommonUtils.parseTimeToMinutes(shiftStartTimePickerET.getText().toString(), RSMAddShiftTemplateActivity.this);
                            shiftList.get(0).setStartTime(startTime);
                            if(shiftList.size() == 1 && shiftList.get(0).getEndTime() < startTime) {
                                endTime = startTime;
                                shiftList.get(0).setEndTime(endTime);
                                shiftList.get(0).setDuration(endTime - startTime);
                                // The 12-hour path also mirrors the picked text into the end
                                // picker when clock end mode is checked, so both fields show the
                                // same time.
                                if(timePickerShiftEndRB.isChecked())
                                    shiftEndTimePickerET.setText(time);
                            } else { //It's only valid for the first shift.
                                shiftList.get(0).setStartTime(startTime);
                                shiftList.get(0).setDuration(shiftList.get(0).getEndTime() - shiftList.get(0).getStartTime());
                            }
                            shiftAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.shiftEndTimePickerET)
    void onShiftEndTimePickerETClick() {
        try {
            if(timePickerShiftEndRB.isChecked()){
                if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")){
                    new TimePickerPopup24Hour(this, shiftEndTimePickerET, 5, new TimePickerPopup24Hour.TimePicker24HourListener() {
                        @Override
                        public void onTimeSet(String time, EditText et) {
                            shiftEndTimePickerET.setText(time);
                            endTime = CommonUtils.parseTimeToMinutes(shiftEndTimePickerET.getText().toString(), RSMAddShiftTemplateActivity.this);
                            shiftList.get(shiftList.size() - 1).setEndTime(endTime);
                            // With one row starting after the new end, the start is pulled down to
                            // it; for example start 600 and pick 540 gives startTime 540 and
                            // duration 540 - 540 = 0. Otherwise duration becomes the new end minus
                            // the row's start.
                            if(shiftList.size() == 1 && shiftList.get(shiftList.size() - 1).getStartTime() > endTime) {
                                startTime = endTime;
                                shiftList.get(shiftList.size() - 1).setDuration(endTime - startTime);
                                shiftList.get(shiftList.size() - 1).setStartTime(startTime);
                                if(durationPickerShiftStartRB.isChecked())
                                   shiftStartTimePickerET.setText(time);
                            } else {
                                shiftList.get(shiftList.size() - 1).setDuration(endTime - shiftList.get(shiftList.size() - 1).getStartTime());
                            }
                            shiftAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    new TimePickerPopup12Hour(this, shiftEndTimePickerET, 5, new TimePickerPopup12Hour.TimePicker12HourListener() {
                        @Override
                        public void onTimeSet(String time, EditText et) {
                            shiftEndTimePickerET.setText(time);
                            endTime = CommonUtils.parseTimeToMinutes(shiftEndTimePickerET.getText().toString(), RSMAddShiftTemplateActivity.this);
                            shiftList.get(shiftList.size() - 1).setEndTime(endTime);
                            // With one row starting after the new end, only the start is moved
                            // down to the end here.
                            if(shiftList.size() == 1 && shiftList.get(shiftList.size() - 1).getStartTime() > endTime) {
                                startTime = endTime;
                                shiftList.get(0).setStartTime(startTime);
                            } else {
                                shiftList.get(shiftList.size() - 1).setDuration(endTime - shiftList.get(shiftList.size() - 1).getStartTime());
                            }
                            shiftAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.endDurationTV)
    void onShiftEndDurationPickerETClick() {
        try {
            if(durationPickerShiftEndRB.isChecked()){
                new TimePickerPopup(this, endDurationTV,  0, new TimePickerPopup.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String time, EditText et) {
                        try {
                            durationMinutes = parseTimeToMinutes(time);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        endDurationTV.setText(CommonUtils.formatTimeAsColon((long) durationMinutes, RSMAddShiftTemplateActivity.this));
                        shiftList.get(shiftList.size() - 1).setDuration(durationMinutes);
                        shiftAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.startEventTimeTV)
    void onShiftStartEventDurationPickerETClick() {
        try {

            if(eventBasedShiftStartRB.isChecked()){
                new TimePickerPopup(this, startEventTimeTV,  0, new TimePickerPopup.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String time, EditText et) {
                        try {
                            startEventMinutes = parseTimeToMinutes(time);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        startEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) startEventMinutes, RSMAddShiftTemplateActivity.this));
                        shiftList.get(0).setStartTime(startEventMinutes);
                        shiftAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.endEventTimeTV)
    void onShiftEndEventDurationPickerETClick() {
        try {
            if(eventBasedShiftEndRB.isChecked()) {
                new TimePickerPopup(this, endEventTimeTV, 0, new TimePickerPopup.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String time, EditText et) {
                        try {
                            endEventMinutes = parseTimeToMinutes(time);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        endEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) endEventMinutes, RSMAddShiftTemplateActivity.this));
                        shiftAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
        AppLogger.error(logTag, e);
        }
    }

    @OnCheckedChanged({R.id.eventBasedShiftStartRB, R.id.durationPickerShiftStartRB})
    void setStartTimeCheckGroupBy(RadioButton radioButton) {
        try {
            boolean checked = radioButton.isChecked();
            switch (radioButton.getId()) {
                case R.id.eventBasedShiftStartRB:
                    if (checked) {
                        // Event start: the first row is locked, the clock start is cleared to 0,
                        // the offset resets to 0 and the modifier is preset.
                        RSMAddTemplateShiftAdapter.firstShiftLocked = true;
                        shiftStartTimePickerET.setText("");
                        startTime = 0;
                        durationPickerShiftStartRB.setChecked(false);
                        startEventMinutes = 0;
                        shiftStartModifierET.setText(R.string.R_1000000000753);
                        startEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) startEventMinutes, this));
                    }
                    break;
                case R.id.durationPickerShiftStartRB:
                    if (checked) {
                        // Clock start: takes row 0's current start as startTime, clears the event
                        // code, modifier and offset, and shows that start in the picker field.
                        RSMAddTemplateShiftAdapter.firstShiftLocked = false;
                        startEventMinutes = 0;
                        startEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) startEventMinutes, this));
                        startTime = shiftList.get(0).getStartTime();
                        startEventMinutes = 0;
                        startEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) startEventMinutes, this));
                        shiftStartTimePickerET.setText(CommonUtils.formatClockTime((long) startTime, this));
                        shiftStartEventET.setText("");
                        startEventCode = "";
                        shiftStartModifierET.setText("");
                        eventBasedShiftStartRB.setChecked(false);
                    }
                    break;
            }
            refreshShiftRows();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }



    @OnCheckedChanged({R.id.eventBasedShiftEndRB, R.id.timePickerShiftEndRB, R.id.durationPickerShiftEndRB})
    void setEndTimeCheckGroupBy(RadioButton radioButton) {
        try {
            boolean checked = radioButton.isChecked();
            switch (radioButton.getId()) {
                case R.id.eventBasedShiftEndRB:
                    if (checked) {
                        // Event end: locks the first row, zeroes the end offset and clock end,
                        // presets the modifier and clears the end picker text.
                        RSMAddTemplateShiftAdapter.firstShiftLocked = true;
                        endEventMinutes = 0;
                        endEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) endEventMinutes, this));
                        endTime = 0;
                        shiftEndModifierET.setText(R.string.R_1000000000753);
                        shiftEndTimePickerET.setText("");
                        eventBasedShiftEndRB.setChecked(true);
                        timePickerShiftEndRB.setChecked(false);
                        durationPickerShiftEndRB.setChecked(false);
                    }
                    break;
                case R.id.timePickerShiftEndRB:
                    if (checked) {
                        // Clock end: takes the last row's end as endTime and endEventMinutes and
                        // clears the event fields and duration. The offset field ends up showing
                        // the literal "00:00" because the second setText replaces the formatted
                        // value.
                        RSMAddTemplateShiftAdapter.firstShiftLocked = false;
                        shiftEndEventET.setText("");
                        shiftEndTimePickerET.setText(CommonUtils.formatClockTime((long) shiftList.get(shiftList.size() - 1).getEndTime(), this));
                        endEventCode = "";
                        shiftEndModifierET.setText("");
                        endEventMinutes = shiftList.get(shiftList.size() - 1).getEndTime();
                        endTime = shiftList.get(shiftList.size() - 1).getEndTime();
                        endEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) endEventMinutes, this));
                        endEventTimeTV.setText("00:00");
                        durationMinutes = 0;
                        endDurationTV.setText(CommonUtils.formatTimeAsColon((long) durationMinutes, this));
                        eventBasedShiftEndRB.setChecked(false);
                        timePickerShiftEndRB.setChecked(true);
                        durationPickerShiftEndRB.setChecked(false);
                    }
                    break;
                case R.id.durationPickerShiftEndRB:
                    if (checked) {
                        // Duration end: the shown and stored duration is the sum over all rows,
                        // for example rows of 120 and 240 give 360; the clock end is cleared to 0.
                        RSMAddTemplateShiftAdapter.firstShiftLocked = false;
                        int duration = 0;
                        for (RSMAddShiftData shift : shiftList) {
                            duration += shift.getDuration();
                        }
                        endDurationTV.setText(CommonUtils.formatTimeAsColon((long) duration, this));
                        shiftEndEventET.setText("");
                        endEventCode = "";
                        shiftEndModifierET.setText("");
                        endEventMinutes = 0;
                        durationMinutes = duration;
                        shiftEndTimePickerET.setText("");
                        endEventTimeTV.setText(CommonUtils.formatTimeAsColon((long) endEventMinutes, this));
                        endTime = 0;
                        eventBasedShiftEndRB.setChecked(false);
                        timePickerShiftEndRB.setChecked(false);
                        durationPickerShiftEndRB.setChecked(true);
                    }
                    break;
            }
            refreshShiftRows();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * All of the shift configurations depend on the event based start and end time flags.
     * If any of them change lets reset the shift row fields to the proper definition of shift start and end time.
     * @throws Exception
     */

    private void refreshShiftRows() throws Exception {
        //Disable shifts if start and end times are event based.
        if (eventBasedShiftStartRB.isChecked() && eventBasedShiftEndRB.isChecked()) {
            // Both static flags are read by every adapter instance. The list is cleared in place
            // rather than replaced, so anything else holding this list sees the single fresh row,
            // and a new adapter is attached for it.
            RSMAddTemplateShiftAdapter.firstShiftLocked = true;
            RSMAddTemplateShiftAdapter.readOnly = true;
            shiftList.clear();
            RSMAddShiftData shiftData1 = new RSMAddShiftData(0, "", 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "");
            shiftList.add(shiftData1);
            LinearLayoutManager shiftManager = new LinearLayoutManager(this);
            taskRV.setLayoutManager(shiftManager);
            shiftAdapter = new RSMAddTemplateShiftAdapter(this, shiftList, taskList);
            taskRV.setAdapter(shiftAdapter);
        } else if (!eventBasedShiftStartRB.isChecked() && !eventBasedShiftEndRB.isChecked()) {
            // If the shift start and end times are time based have to adjust shift.
            RSMAddTemplateShiftAdapter.firstShiftLocked = false;
            // Both sides clock-based: the last row takes the activity's startTime and endTime and
            // their difference as duration, for example 480 and 1020 give 540.
            shiftList.get(shiftList.size() - 1).setEndTime(endTime);
            shiftList.get(shiftList.size() - 1).setStartTime(startTime);
            shiftList.get(shiftList.size() - 1).setDuration(endTime - startTime);
            RSMAddTemplateShiftAdapter.readOnly = false;
        } else {
            // Mixed modes keep the first row locked but leave the rows editable.
            RSMAddTemplateShiftAdapter.firstShiftLocked = true;
            RSMAddTemplateShiftAdapter.readOnly = false;
        }
        shiftAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        try {
            switch(validateForm()) {
                case 0:
                    showLoader();
                    submitTemplate();
                    break;
                case 1:
                    showMessage(getString(R.string.R_1000000000114),  getString(R.string.R_1000000000812));
                    break;
                case 2:
                    showMessage(getString(R.string.R_1000000000114),  getString(R.string.R_1000000000114));
                    break;
                case 3:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000813));
                    break;
                case 4:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000816));
                    break;
                case 5:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000817));
                    break;
                case 6:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000819));
                    break;
                case 7:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000818));
                    break;
                case 8:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000814));
                    break;
                case 9:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000541));
                    break;
                case 10:
                    showMessage(getString(R.string.R_1000000000574),  getString(R.string.R_1000000000194));
                    break;
                default:
                    showMessage(getString(R.string.R_1000000000114),  "Something went wrong"); // Generic Error Message
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void submitTemplate() throws Exception {
        // Builds the request body from the form. The unit id and the distribution list id both
        // come from the HOME_UNIT_ID entry, and the staff group id is looked up from the typed
        // group name in the login context.
        try {
            RSMCriteriaTemplatePostData templatePostData = new RSMCriteriaTemplatePostData();
            templatePostData.setTemplateName(etName.getText().toString());
            templatePostData.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            templatePostData.setDistListId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            templatePostData.setStaffGroupId(StoreManagerJsonUtils.getStaffGroupIdByName(loginContextData, etStaffGroup.getText().toString()));
            templatePostData.setApplicableDays(rotationAdapter.selectedDays);
            templatePostData.setShift(new RSMWorkpatternShiftPostData());
            templatePostData.getShift().setRefererType(TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"));

            // Event start sends the event code with the offset as the start time; clock start
            // sends startTime. The shift also takes the template's staff group id, assignee 0 and
            // a null lock.
            if(eventBasedShiftStartRB.isChecked()) {
                templatePostData.getShift().setEventCd(startEventCode);
                templatePostData.getShift().setStartTime(startEventMinutes);
            } else if(durationPickerShiftStartRB.isChecked()) {
                templatePostData.getShift().setStartTime(startTime);
            }

            templatePostData.getShift().setStaffGroupId(templatePostData.getStaffGroupId());
            templatePostData.getShift().setAssignedTo(0);
            templatePostData.getShift().setShiftLock(null);

            // This local list shadows the taskList field; it holds one request item per row
            // returned by RSMAddTemplateShiftAdapter.getShiftList().
            List<ShiftRequestItem> taskList = new ArrayList<>();
            for (int i = 0; i < RSMAddTemplateShiftAdapter.getShiftList().size(); i++) {
                ShiftRequestItem wtask = new ShiftRequestItem();
                wtask.setTaskId(String.valueOf(RSMAddTemplateShiftAdapter.getShiftList().get(i).getTaskId()));
                wtask.setActivityType(RSMAddTemplateShiftAdapter.getShiftList().get(i).getActivityType());
                wtask.setStartTime(RSMAddTemplateShiftAdapter.getShiftList().get(i).getStartTime());
                wtask.setDuration(RSMAddTemplateShiftAdapter.getShiftList().get(i).getDuration());
                wtask.setStaffGroupId(RSMAddTemplateShiftAdapter.getShiftList().get(i).getStaffGroupId());

                wtask.setTaskSkey(RSMAddTemplateShiftAdapter.getShiftList().get(i).getTaskSkey());
                wtask.setProjectSkey(RSMAddTemplateShiftAdapter.getShiftList().get(i).getProjectSkey());

                taskList.add(wtask);
            }
            templatePostData.getShift().setWtasks(taskList);

            // Each end mode sends a different pair: event end sends the end code, duration -1 and
            // the offset as the end time; clock end sends endTime and duration -1; duration end
            // sends end time -9999 and durationMinutes.
            if(eventBasedShiftEndRB.isChecked()) {
                templatePostData.getShift().setEndEventCd(endEventCode);
                templatePostData.getShift().setDuration(-1);
                templatePostData.getShift().setEndTime(endEventMinutes);
            } else if (timePickerShiftEndRB.isChecked()) {
                templatePostData.getShift().setEndTime(endTime);
                templatePostData.getShift().setDuration(-1);
            } else if (durationPickerShiftEndRB.isChecked()) {
                templatePostData.getShift().setEndTime(-9999);
                templatePostData.getShift().setDuration(durationMinutes);
            }
            postTemplate(templatePostData);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void postTemplate(RSMCriteriaTemplatePostData postData) throws Exception {
        // The call is enqueued, so this returns at once and the callbacks run later on Android's
        // main thread through Retrofit.
        RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(RSMAddShiftTemplateActivity.this), RSMAddShiftTemplateActivity.this).addCriteriaShiftTemplate(postData).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideLoader("");
                // The success path runs when RemoteApi.handleResponse returns false. It posts a
                // MessageEvent with the extracted message, parses metaInfo.createdTemplate from
                // the body into RSMShiftTemplateData with Gson, posts that object on EventBus and
                // finishes the activity.
                if (!RemoteApi.handleResponse(RSMAddShiftTemplateActivity.this, response)) {
                    String errorMsg = RemoteApi.extractMessage(RSMAddShiftTemplateActivity.this, response.body().toString());
                    EventBus.getDefault().post(new MessageEvent(true, errorMsg, true));
                    JsonObject createdTemplate = response.body().get("metaInfo").getAsJsonObject().get("createdTemplate").getAsJsonObject();
                    Gson gson = new GsonBuilder().create();
                    RSMShiftTemplateData rsmTemplate = gson.fromJson(createdTemplate, RSMShiftTemplateData.class);
                    hideLoader("");
                    EventBus.getDefault().post(rsmTemplate);
                    finish();
                } else {
                    // In the other case only the loader is hidden and the screen stays open with
                    // its input.
                    hideLoader("");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoader("");
                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }

    /**
     * The first failing check decides the code: blank name 1, blank staff group 2, no selected
     * days 3, then start modifier 4 and start event 5 in event start mode, then end modifier 6 and
     * end event 7 in event end mode.
     */
    private int validateForm() throws Exception {
        if (UrlSettings.isBlankString(etName.getText().toString())) {
            return 1;
        } else if (UrlSettings.isBlankString(etStaffGroup.getText().toString())) {
            return 2;
        } else if (UrlSettings.isEmptyCollection(rotationAdapter.selectedDays)) {
            return 3;
        }
        if (eventBasedShiftStartRB.isChecked()) {
            if(UrlSettings.isBlankString(shiftStartModifierET.getText().toString())) {
                return 4;
            }
            if(UrlSettings.isBlankString(shiftStartEventET.getText().toString())) {
                return 5;
            }
        }
        if (eventBasedShiftEndRB.isChecked()) {
            if(UrlSettings.isBlankString(shiftEndModifierET.getText().toString())) {
                return 6;
            }
            if(UrlSettings.isBlankString(shiftEndEventET.getText().toString())) {
                return 7;
            }
        }
        // Row checks apply only when both sides are clock-based, and within each row the order is
        // zero start with zero duration 9, start equal to end 10, blank activity type 8. For
        // example a row with start 0 and duration 0 returns 9 even if its activity type is blank,
        // and start 480 with end 480 returns 10.
        if (!eventBasedShiftStartRB.isChecked() && !eventBasedShiftEndRB.isChecked()) {
            for (int i = 0; i < RSMAddTemplateShiftAdapter.getShiftList().size(); i++) {
                if(RSMAddTemplateShiftAdapter.getShiftList().get(i).getStartTime() == 0
                        && RSMAddTemplateShiftAdapter.getShiftList().get(i).getDuration() == 0) {
                    return 9;
                }
                if (!eventBasedShiftStartRB.isChecked() && !eventBasedShiftEndRB.isChecked() && RSMAddTemplateShiftAdapter.getShiftList().get(i).getStartTime() == RSMAddTemplateShiftAdapter.getShiftList().get(i).getEndTime()) {
                    return 10;
                }
                if(UrlSettings.isBlankString(RSMAddTemplateShiftAdapter.getShiftList().get(i).getActivityType())) {
                    return 8;
                }
            }
        }
        // 0 means every check passed and lets onViewClicked submit.
        return 0;
    }
}
