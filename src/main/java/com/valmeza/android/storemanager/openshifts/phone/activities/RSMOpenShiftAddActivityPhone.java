/*
 * Screen for creating a new open shift or editing an existing one, made of a date field, a staff
 * group field and a list of task rows shown by RSMOpenShiftAddAdapter. onCreate reads login
 * context, staff groups and the selected date from TempDataStore and fixes the selectable week. It
 * then either fills the form from the shift stored in OPEN_SHIFT_MAP or starts with one blank row.
 * The staff group and task pickers are child activities whose results return through
 * onActivityResult with request codes 111 and 222. Saving may first offer a break rule choice,
 * then validates the rows, builds a post body from the adapter's rows and sends it with Retrofit.
 * A successful response is written back into OPEN_SHIFT_MAP, announced on the EventBus, and the
 * screen closes.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisui.SlidingCell.RUISlidingCell;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMTutorialHandler;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.openshifts.model.RSMAddOpenShiftPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftTaskPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsTaskData;
import com.valmeza.android.storemanager.openshifts.phone.adapter.RSMOpenShiftAddAdapter;
import com.valmeza.android.storemanager.openshifts.phone.model.RSMEditOpenShiftEvent;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMEditShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMTaskPostData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the break rule ActionSheet and as the adapter's
 * ShiftChangeListener, so row edits and task picker requests from the list come back to this
 * activity.
 */
public class RSMOpenShiftAddActivityPhone extends RSMSuperActivity implements ActionSheet.ButtonClickListener, RSMOpenShiftAddAdapter.ShiftChangeListener {

    /**
     * Rows given to the adapter; onActivityResult edits entries here by position before notifying
     * the adapter, and the shift time summary is computed from its first and last rows.
     */
    private List<RSMAddShiftData> addShiftList;
    /**
     * Labels in the order they are offered; a label's index is also its ActionSheet button id,
     * which onButtonClick uses to look the label up again.
     */
    List<String> breakRuleChoices;
    private ActionSheet optionsDialog;

    @Bind(R.id.main_container)
    CoordinatorLayout mainContainer;
    @Bind(R.id.main_linear_layout)
    LinearLayout mainLinearLayout;
    @Bind(R.id.et_select_staff)
    EditText etSelectStaff;
    @Bind(R.id.btn_Cancel)
    TextView btnCancel;
    @Bind(R.id.btn_save_shift)
    TextView btnSaveShift;
    @Bind(R.id.et_cal_date)
    EditText etCalDate;
    @Bind(R.id.rv_add_task)
    RecyclerView rvTaskTist;
    @Bind(R.id.rl_contain_StaffGroup)
    RelativeLayout rlContainStaffGroup;
    @Bind(R.id.tv_title_addShift)
    TextView tvTitleAddShift;
    @Bind(R.id.et_shift_time)
    EditText etShiftTime;
    @Bind(R.id.iv_dropDown)
    ImageView ivDropDown;
    @Bind(R.id.taskActionBar)
    LinearLayout taskActionBar;

    private RSMOpenShiftAddAdapter shiftAdapter;
    /**
     * Staff group id to display name, minus any ids listed under ABOVE_STORE_STAFF_GRP_IDS; used
     * to show names and to turn a picked name back into an id.
     */
    private Map<String, String> staffGroupMap;
    private List<String> staffGroupNames;
    /**
     * All three hold yyyyMMdd text; minDate and maxDate are the first and last day of the week
     * around the chosen date and bound what validateShift accepts.
     */
    private String selectedDate, minDate, maxDate;
    private String loginContextData;
    /**
     * Display name returned by the staff group picker; sendNewShift resolves the id from this name
     * through the login context, not from staffGroupId.
     */
    private String selectedStaffGroup;
    /**
     * yyyyMMdd digits as an int, used as the earliest date the date picker offers.
     */
    public int currentDateKey = 0;
    private RSMOpenShiftsData openShift;
    /**
     * Set only by populateEditShift after every field has been filled, and checked to choose
     * between the update and create paths.
     */
    private boolean isEditMode = false;
    /**
     * Id of the chosen group, set from the shift being edited or from a picker result, sent with
     * an edited shift and passed to the task picker.
     */
    private String staffGroupId;

    private static final String logTag = "$" + RSMOpenShiftAddActivityPhone.class.getSimpleName() + "$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setContentView((ContentView) wrapWithZoom(inflater.inflate(R.layout.activity_rsmopen_shift_add_activty_phone, null, false)));
            // Must follow setContentView, because binding finds the views in the content view and
            // fails on any missing id.
            ButterKnife.bind(this);
            tvTitleAddShift.setText(getString(R.string.R_1000000000113));
            etCalDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);

            Calendar calendar = Calendar.getInstance();
            mainLinearLayout.setVisibility(View.VISIBLE);
            // Kept for sendNewShift, which looks the staff group id up in this login context.
            loginContextData = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            List<String> aboveStoreStaffGrps = TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {
            }.getType(), "ABOVE_STORE_STAFF_GRP_IDS");
            // Above-store staff groups are not offered for selection
            if(!StringUtils.isCollectionEmpty(aboveStoreStaffGrps)){
                // Matching entries are collected first and removed in a second loop because
                // removing from staffGroupMap while iterating its entrySet would throw a
                // ConcurrentModificationException.
                Map<String, String> aboveStoreAwayMap = new HashMap<>();
                for (Map.Entry<String, String> entry : staffGroupMap.entrySet()) {
                    if(aboveStoreStaffGrps.contains(entry.getKey())){
                        aboveStoreAwayMap.put(entry.getKey(), entry.getValue());
                    }
                }
                if(!StringUtils.isMapEmpty(aboveStoreAwayMap)){
                    for(Map.Entry<String, String> entry : aboveStoreAwayMap.entrySet()){
                        staffGroupMap.remove(entry.getKey());
                    }
                }
            }
            // Sorted with String natural order, so the picker lists names alphabetically with
            // uppercase before lowercase.
            staffGroupNames = new ArrayList<>(staffGroupMap.values());
            Collections.sort(staffGroupNames);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvTaskTist.setLayoutManager(new ControllableScrollLinearLayoutManager(this));

            Intent intent = getIntent();
            Date todayDate = new Date();
            String savedSelectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            // SELECTED_DATE must be yyyyMMdd text; a missing or unparsable value throws here, and
            // the catch skips the rest of the setup, including the edit load and the blank row.
            Date savedSelectedDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(savedSelectedDate);

            // The parsed key is midnight of that day, so a saved date equal to today is not after
            // the current instant and falls to the else branch, exactly like a past date.
            if (savedSelectedDateKey.after(todayDate)) {
                String selectedWeekDay = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).format(savedSelectedDateKey);
                etCalDate.setText(selectedWeekDay);
                selectedDate = savedSelectedDate;
                TempDataStore.getInstance().putString("SELECTED_DATE", selectedDate);
                Date startWeekForSelectedDate = CommonUtils.startOfWeek(savedSelectedDateKey);
                Date endWeekForSelectedDate = CommonUtils.endOfWeek(startWeekForSelectedDate);
                minDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startWeekForSelectedDate);
                maxDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endWeekForSelectedDate);
                // For a future date the lower picker bound is the week's first day, which can be
                // earlier than today; validateShift still rejects such a date with code 4.
                currentDateKey = Integer.parseInt(minDate);
            } else {
                // For today or a past saved date the picker starts at today and the bounds become
                // today's week; the stored date is overwritten with today.
                currentDateKey = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime()));
                String weekDay = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).format(todayDate);
                etCalDate.setText(weekDay);
                selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(todayDate);
                TempDataStore.getInstance().putString("SELECTED_DATE", selectedDate);
                Date startWeekForTodaysDate = CommonUtils.startOfWeek(new Date());
                Date endWeekForTodaysDate = CommonUtils.endOfWeek(startWeekForTodaysDate);
                minDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startWeekForTodaysDate);
                maxDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endWeekForTodaysDate);
            }
            // The shift is taken from OPEN_SHIFT_MAP by the shift sequence number of
            // SELECTED_OPEN_SHIFT, so the map's entry, not the selected copy, is what gets edited.
            if (intent.getBooleanExtra("EDIT_SHIFT_CALL", false)) {
                Map<Integer, RSMOpenShiftsData> shiftsMapToEdit = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                }.getType(), "OPEN_SHIFT_MAP");
                RSMOpenShiftsData shiftToEdit = TempDataStore.getInstance().getObject(new TypeToken<RSMOpenShiftsData>() {
                }.getType(), "SELECTED_OPEN_SHIFT");
                openShift = shiftsMapToEdit.get(shiftToEdit.getShiftSeqNo());
                populateEditShift();
            }
            // Also reached when populateEditShift failed before setting isEditMode, so a broken
            // edit load still leaves one blank row.
            if (!isEditMode) {
                initBlankShiftRow();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        // The tutorial player is a static hook that showTutorial uses; it shows the hand with an
        // instruction, moves it, and then chains delayed steps of 1500, 2000 and 1000 that hide
        // the hand and close the view.
        RSMTutorialHandler.player = new RSMTutorialHandler.Player() {
            @Override
            public void play(final RSMTutorialHandler.AnimationCallbacks animation, final View view) {
                animation.showHand();
                animation.setInstruction(getString(R.string.R_1000000001137));
                animation.moveHand(90f, 37f, 30f, 37f, new RSMTutorialHandler.ContinueCheck() {
                    @Override
                    public boolean canContinue() {
                        animation.delayedStep(1500, new RSMTutorialHandler.ContinueCheck() {
                            @Override
                            public boolean canContinue() {
                                animation.hideHand();
                                animation.delayedStep(2000, new RSMTutorialHandler.ContinueCheck() {
                                    @Override
                                    public boolean canContinue() {
                                        ((RUISlidingCell)view).close();
                                        animation.delayedStep(1000, new RSMTutorialHandler.ContinueCheck() {
                                            @Override
                                            public boolean canContinue() {
                                                return true;
                                            }
                                        });
                                        return false;
                                    }
                                });
                                return false;
                            }
                        });
                        return false;
                    }
                });
            }
        };
        RSMTutorialHandler.showTutorial(this);
    }

    private void populateEditShift() {
        try {
            // In edit mode the drop-down arrow and, further down, the calendar icon are removed,
            // and onDateSelect ignores taps, so the date stays fixed.
            ivDropDown.setVisibility(View.GONE);
            etSelectStaff.setText(staffGroupMap.get(openShift.getStaffGroupId()));
            staffGroupId = openShift.getStaffGroupId();
            // The stored start date is an int in yyyyMMdd form, so it is turned into text, parsed
            // and reformatted for display.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(openShift.getStartDate()));
            String startDate = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).format(date);
            etCalDate.setText(startDate);
            // Start comes from the first task and end from the last task's start plus its
            // duration, e.g. a last task at 600 lasting 120 gives 720; a shift with no tasks
            // throws at get(0) and isEditMode stays false.
            String startTime = StringUtils.formatClockTime(openShift.getmSchTaskData().get(0).getStartTime(), this);
            String endTime = StringUtils.formatClockTime(openShift.getmSchTaskData().get(openShift.getmSchTaskData().size() - 1).getStartTime() + openShift.getmSchTaskData().get(openShift.getmSchTaskData().size() - 1).getDuration(), this);
            etShiftTime.setText(startTime.concat(" - ").concat(endTime));
            // Set only after all fields above succeed, which keeps onCreate's blank-row fallback
            // working when the edit load fails part way.
            isEditMode = true;
            tvTitleAddShift.setText(getString(R.string.R_1000000001122));
            etCalDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            loadEditTasks();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Copies each scheduled task of openShift into an RSMAddShiftData row, so the adapter edits
     * copies rather than the stored shift, then shows them.
     */
    public void loadEditTasks() {
        try {
            Map<String, String> taskMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TASK_MAP");
            Map<String, String> nonWTaskMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "SECONDARY_TASK_MAP");
            addShiftList = new ArrayList<>();
            for (int i = 0; i < openShift.getmSchTaskData().size(); i++) {
                RSMAddShiftData addShiftData = new RSMAddShiftData();
                addShiftData.setTaskId(openShift.getmSchTaskData().get(i).getTaskId());
                addShiftData.setActivityType(openShift.getmSchTaskData().get(i).getActivityType());
                addShiftData.setStartTime(openShift.getmSchTaskData().get(i).getStartTime());
                addShiftData.setDuration(openShift.getmSchTaskData().get(i).getDuration());
                // End time is derived as start plus duration; validateShift later requires each
                // row's start to equal the previous row's end.
                addShiftData.setEndTime(openShift.getmSchTaskData().get(i).getStartTime() + openShift.getmSchTaskData().get(i).getDuration());
                addShiftData.setStaffGroupId(openShift.getmSchTaskData().get(i).getStaffGroupId());
                addShiftData.setRolePreference(openShift.getmSchTaskData().get(i).getRolePreference());
                addShiftData.setTaskSkey(openShift.getmSchTaskData().get(i).getTaskSkey());
                addShiftData.setProjectSkey(openShift.getmSchTaskData().get(i).getProjectSkey());
                addShiftData.setUnitSkey(openShift.getmSchTaskData().get(i).getUnitSkey());
                addShiftData.setGenShiftId(openShift.getmSchTaskData().get(i).getGenShiftId());
                addShiftData.setShiftSeqNo(openShift.getmSchTaskData().get(i).getShiftSeqNo());
                addShiftData.setWeekInd(openShift.getmSchTaskData().get(i).getWeekInd());
                addShiftData.setIterationType(openShift.getmSchTaskData().get(i).getIterationType());
                // Unit id is taken from the shift itself, so every row gets the same value.
                addShiftData.setUnitId(openShift.getUnitId());

                // Rows of type T are named from TASK_MAP by their task id as text, others from
                // SECONDARY_TASK_MAP by activity type; a missing key leaves the name null, which
                // validateShift reports as code 8.
                if ("T".equals(openShift.getmSchTaskData().get(i).getActivityType())) {
                    addShiftData.setTaskName(taskMap.get(String.valueOf(openShift.getmSchTaskData().get(i).getTaskId())));
                } else {
                    addShiftData.setTaskName(nonWTaskMap.get(openShift.getmSchTaskData().get(i).getActivityType()));
                }

                addShiftList.add(addShiftData);
            }
            showShiftTasks(addShiftList);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public void showShiftTasks(List<RSMAddShiftData> taskList) {
        try {
            // The adapter also gets the RecyclerView and the task action bar along with this
            // activity as its ShiftChangeListener, so row callbacks arrive in openTaskSelector,
            // onShiftChanged and onEndTimeChanged.
            shiftAdapter = new RSMOpenShiftAddAdapter(this, taskList, this, rvTaskTist, taskActionBar);
            rvTaskTist.setAdapter(shiftAdapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Starts a new shift with one default row, so the list and summary code always has a first row
     * to read.
     */
    private void initBlankShiftRow() {
        addShiftList = new ArrayList<>();
        RSMAddShiftData addShiftData = new RSMAddShiftData();
        addShiftList.add(addShiftData);
        shiftAdapter = new RSMOpenShiftAddAdapter(this, addShiftList, this, rvTaskTist, taskActionBar);
        rvTaskTist.setAdapter(shiftAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                Bundle bundle = data.getExtras();
                // Result of the task picker opened by openTaskSelector; POSITION echoes the row
                // index sent there, so the picked task lands on that row.
                if (requestCode == 222) {
                    if (bundle != null && bundle.containsKey("SHIFT_TASK")) {
                        int position = bundle.getInt("POSITION");
                        RSMTaskListData taskData = (RSMTaskListData) bundle.getSerializable("SHIFT_TASK");
                        addShiftList.get(position).setTaskName(taskData.getName());
                        addShiftList.get(position).setTaskId(taskData.getTaskId());

                        // A picked task with a blank activity type is stored as T, the same type
                        // loadEditTasks uses to look names up in TASK_MAP.
                        String activityType = "T";
                        if (!StringUtils.isNullOrBlank(taskData.getActivityType())) {
                            activityType = taskData.getActivityType();
                        }
                        addShiftList.get(position).setActivityType(activityType);
                        shiftAdapter.notifyDataSetChanged();
                    }
                } else if (requestCode == 111) {
                    if (bundle != null && bundle.containsKey("STAFF_GRP")) {
                        selectedStaffGroup = bundle.getString("STAFF_GRP");
                        etSelectStaff.setText(selectedStaffGroup);
                        // Reverse lookup by value; if two ids share the name the last one met in
                        // map order wins, and with no match staffGroupId keeps its earlier value.
                        for (Map.Entry<String, String> e : staffGroupMap.entrySet()) {
                            if (staffGroupMap.get(e.getKey()).equals(etSelectStaff.getText().toString())) {
                                staffGroupId = e.getKey();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.et_cal_date)
    void onDateSelect() {
        try {
            if (!isEditMode) {
                // Dates are bounded from currentDateKey to the end of the week; the chosen key is
                // kept in selectedDate and SELECTED_DATE so later screens see the same date.
                new DatePickerPopup(this, etCalDate, DateFormats.weekdayMonthDayYear, true, currentDateKey, Integer.valueOf(maxDate), new DatePickerPopup.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String dateKey) {
                        try {
                            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKey);
                            String selectedWeekDay = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).format(selectedDate);
                            etCalDate.setText(selectedWeekDay);
                            RSMOpenShiftAddActivityPhone.this.selectedDate = dateKey;
                            TempDataStore.getInstance().putString("SELECTED_DATE", RSMOpenShiftAddActivityPhone.this.selectedDate);

                        } catch (Exception e) {
                            RSMOpenShiftAddActivityPhone.this.dismissProgressDialog();
                            AppLogger.error(logTag, e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens the picker with the sorted names and the current choice; the result comes back to
     * onActivityResult with request code 111.
     */
    @OnClick({R.id.rl_contain_StaffGroup, R.id.et_select_staff})
    void onStaffGroupSelect() {
        try {
            Intent intent = new Intent(this, RSMOpenShiftStaffGroupActivity.class);
            Bundle bundle = new Bundle();
            // The cast holds because staffGroupNames is built as an ArrayList in onCreate.
            bundle.putStringArrayList("STAFF_GRP_LIST", (ArrayList<String>) staffGroupNames);
            bundle.putString("SELECTED_STFGRP", selectedStaffGroup);
            intent.putExtras(bundle);
            intent.putExtras(intent);
            startActivityForResult(intent, 111);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mainLinearLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_Cancel)
    void onCancelPressed() {
        finish();
    }

    /**
     * When SHOW_BREAK_RULE_OPTIONS is set, saving waits for a choice in the break rule sheet and
     * continues from onButtonClick; otherwise it saves at once with the default option.
     */
    @OnClick(R.id.btn_save_shift)
    void onSavePressed() {
        try {
            if (!StringUtils.isNullOrBlank(TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS"))) {
                showBreakRuleDialog();
            } else {
                saveShift(false, "DEFAULT");
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            hideLoader("");
        }
    }

    /**
     * Builds the choice list and the ActionSheet; choices are added in the order Y option, N
     * option, lunch tolerance, then the default label, and buttons get ids 0, 1, 2 in that order.
     */
    private void showBreakRuleDialog() {
        breakRuleChoices = new ArrayList<>();
        String options = TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS");
        // contains is a substring test, so an options value such as YN offers both choices, and
        // with lunch tolerance off the default label gets id 2.
        if (!StringUtils.isNullOrBlank(options) && options.contains("Y")) {
            breakRuleChoices.add(getString(R.string.R_1000000001256));
        }
        if (!StringUtils.isNullOrBlank(options) && options.contains("N")) {
            breakRuleChoices.add(getString(R.string.R_1000000001257));
        }
        if (TempDataStore.getInstance().getBoolean("SHOW_LUNCH_TOLERANCE")) {
            breakRuleChoices.add(getString(R.string.R_1000000001296));
        }
        breakRuleChoices.add(getString(R.string.R_1000000000056));

        optionsDialog = new ActionSheet(this) {
            @Override
            public void addButtons(List<ActionSheetButton> list) {
                for (int i = 0; i < breakRuleChoices.size(); i++) {
                    list.add(new ActionSheetButton(RSMOpenShiftAddActivityPhone.this, breakRuleChoices.get(i), i, true, RSMOpenShiftAddActivityPhone.this));
                }
                // The closing button has id -1 and its own listener, so it only dismisses the
                // sheet and never reaches onButtonClick.
                list.add(new ActionSheetButton(RSMOpenShiftAddActivityPhone.this, RSMOpenShiftAddActivityPhone.this.getString(R.string.R_1000000000107), -1, false, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        dismiss();
                    }
                }));
            }
        };
    }

    /**
     * Edit mode goes to updateShift, which validates on its own; new shifts are validated here and
     * sent only when the code is 0.
     */
    private void saveShift(boolean withOption, String dlgOption) {
        if (isEditMode) {
            updateShift(withOption, dlgOption);
        } else {
            int returnedCode = validateShift();
            if (returnedCode == 0) {
                try {
                    // The loader is shown before the request; the response callbacks are
                    // responsible for dismissing it.
                    showLoader();
                    sendNewShift(withOption, dlgOption);
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            } else {
                // Each non-zero validation code maps to one message body under the same title;
                // updateShift uses the same mapping.
                switch (returnedCode) {
                    case 1:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000679));
                        break;
                    case 2:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000540));
                        break;
                    case 3:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000575));
                        break;
                    case 4:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000852));
                        break;
                    case 5:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000853));
                        break;
                    case 6:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000526));
                        break;
                    case 7:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000001131));
                        break;
                    case 8:
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000001132));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Validates the rows and, on code 0, resolves the break rule choice into the server option
     * before building the edit request.
     */
    private void updateShift(boolean withOption, String dlgOption) {
        try {
            int returnedCode = validateShift();
            switch (returnedCode) {
                case 0:
                    showLoader();
                    String breakRuleOption = StringUtils.getBreakRuleOption(withOption, dlgOption, this);
                    sendEditShift(breakRuleOption);
                    break;
                case 1:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000679));
                    break;
                case 2:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000540));
                    break;
                case 3:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000575));
                    break;
                case 4:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000852));
                    break;
                case 5:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000853));
                    break;
                case 6:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000526));
                    break;
                case 7:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000001131));
                    break;
                case 8:
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000001132));
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds the edit body from openShift for the assignee and start date, from staffGroupId, and
     * from the adapter's rows for tasks and times.
     */
    private void sendEditShift(String breakRuleOption) {
        try {
            List<RSMTaskPostData> taskPostData = new ArrayList<>();
            RSMEditShiftPostData editShiftData = new RSMEditShiftPostData();

            editShiftData.setApplyBreakRules(breakRuleOption);
            editShiftData.setAssignedTo(openShift.getAssignedTo());
            editShiftData.setDedicated(false);
            editShiftData.setShiftLock("");
            editShiftData.setShiftSource("V");
            editShiftData.setStaffGroupId(staffGroupId);
            editShiftData.setStartDate(openShift.getStartDate());
            editShiftData.setStartDateSkey(openShift.getStartDateSkey());
            // Shift start is the first row's start; rows are assumed to be contiguous, which
            // validateShift has already checked.
            editShiftData.setStartTime(shiftAdapter.getShifts().get(0).getStartTime());

            int shiftDuration = 0;
            // Each row becomes a task entry with role preference 1 and both skeys 0, and the
            // durations add up to the shift's duration, e.g. 120 plus 240 gives 360.
            for (int i = 0; i < shiftAdapter.getShifts().size(); i++) {
                RSMTaskPostData data = new RSMTaskPostData();
                data.setActivityType(shiftAdapter.getShifts().get(i).getActivityType());
                data.setDuration(shiftAdapter.getShifts().get(i).getDuration());
                data.setProjectSkey(0);
                data.setRolePreference(1);
                data.setStaffGroupId(shiftAdapter.getShifts().get(i).getStaffGroupId());
                data.setStartTime(shiftAdapter.getShifts().get(i).getStartTime());
                data.setTaskId(shiftAdapter.getShifts().get(i).getTaskId());
                data.setTaskSkey(0);
                taskPostData.add(data);
                shiftDuration += shiftAdapter.getShifts().get(i).getDuration();
            }
            editShiftData.setDuration(shiftDuration);
            editShiftData.setwTasks(taskPostData);
            postEditShift(editShiftData);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends the edit asynchronously for the shift's unit, the stored GEN_SHIFT_ID and the shift's
     * sequence number; the callbacks dismiss the progress dialog and close the screen.
     */
    public void postEditShift(final RSMEditShiftPostData editShiftPostData) {
        try {
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShift);
            OpenShiftApi api = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(this), this);
            String genId = TempDataStore.getInstance().getString("GEN_SHIFT_ID");
            api.editOpenShift(unitId, genId, openShift.getShiftSeqNo(), editShiftPostData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // A false return from handleResponse means the response needs no further
                        // handling there, and the body is read as a successful update.
                        if (!RemoteApi.handleResponse(RSMOpenShiftAddActivityPhone.this, response, new boolean[]{false})) {
                            String message = RemoteApi.extractMessage(RSMOpenShiftAddActivityPhone.this, response.body().toString());
                            // The updated shift sits under metaInfo.updatedShift; a missing key
                            // throws and ends in the catch below.
                            JsonObject openShiftEditResponse = response.body().get("metaInfo").getAsJsonObject().get("updatedShift").getAsJsonObject();
                            RSMOpenShiftsData openShiftsResp = new GsonBuilder().create().fromJson(openShiftEditResponse, RSMOpenShiftsData.class);
                            if (openShiftsResp != null) {
                                Map<Integer, RSMOpenShiftsData> openShiftsMap = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                }.getType(), "OPEN_SHIFT_MAP");
                                // Stored under its sequence number, so the edited shift replaces
                                // the old entry, and the map is written back so list screens read
                                // the new version.
                                openShiftsMap.put(openShiftsResp.getShiftSeqNo(), openShiftsResp);
                                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                }.getType(), "OPEN_SHIFT_MAP", openShiftsMap);
                            }
                            if (!StringUtils.isNullOrBlank(message)) {
                                // Success is announced only when the server sent a non-blank
                                // message.
                                EventBus.getDefault().post(new RSMEditOpenShiftEvent(true, message, false));
                            }
                            setResult(Activity.RESULT_OK);
                            RSMOpenShiftAddActivityPhone.this.finish();
                        }
                        RSMOpenShiftAddActivityPhone.this.dismissProgressDialog();
                    } catch (Exception e) {
                        RSMOpenShiftAddActivityPhone.this.dismissProgressDialog();
                        // A response that cannot be read posts the generic error message and
                        // closes the screen with RESULT_CANCELED.
                        EventBus.getDefault().post(new MessageEvent(false, RSMOpenShiftAddActivityPhone.this.getString(R.string.R_1000000000148),false));
                        RSMOpenShiftAddActivityPhone.this.setResult(Activity.RESULT_CANCELED);
                        RSMOpenShiftAddActivityPhone.this.finish();
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the progress dialog goes away, the generic error
                    // message is posted and the screen closes.
                    RSMOpenShiftAddActivityPhone.this.dismissProgressDialog();
                    AppLogger.warn(logTag, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, RSMOpenShiftAddActivityPhone.this.getString(R.string.R_1000000000148), false));
                    RSMOpenShiftAddActivityPhone.this.setResult(Activity.RESULT_OK);
                    RSMOpenShiftAddActivityPhone.this.finish();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
        }
    }

    /**
     * Builds the create body: assignee 0, staff group id resolved from the picked name in the
     * login context, and the start date taken from selectedDate as an int.
     */
    private void sendNewShift(boolean withOption, String dlgOption) {
        try {
            List<RSMOpenShiftTaskPostData> taskPostData = new ArrayList<>();
            RSMAddOpenShiftPostData addShiftPostData = new RSMAddOpenShiftPostData();

            String breakRuleOption = StringUtils.getBreakRuleOption(withOption, dlgOption, this);
            addShiftPostData.setApplyBreakRules(breakRuleOption);
            addShiftPostData.setAssignedTo(0);
            addShiftPostData.setShiftSource("M");
            addShiftPostData.setStaffGroupId(StoreManagerJsonUtils.getStaffGroupIdByName(loginContextData, selectedStaffGroup));
            addShiftPostData.setStartDate(Integer.parseInt(selectedDate));
            addShiftPostData.setStartTime(shiftAdapter.getShifts().get(0).getStartTime());

            int shiftDuration = 0;
            for (int i = 0; i < shiftAdapter.getShifts().size(); i++) {
                RSMOpenShiftTaskPostData data = new RSMOpenShiftTaskPostData();
                data.setActivityType(shiftAdapter.getShifts().get(i).getActivityType());
                data.setDuration(shiftAdapter.getShifts().get(i).getDuration());
                data.setProjectSkey(0);
                data.setStartTime(shiftAdapter.getShifts().get(i).getStartTime());

                // A task id of 0 is kept unless the lookup below finds a stored task whose
                // description equals this row's activity type; the first match wins.
                int taskId = shiftAdapter.getShifts().get(i).getTaskId();
                // For above-store logins a task without id is resolved by its description
                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN") && taskId == 0) {
                    Map<String, List<RSMTaskListData>> dmStrMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                    }.getType(), "ALL_LOCAL_TASK_LIST_DM");
                    if (!StringUtils.isMapEmpty(dmStrMap)) {
                        List<RSMTaskListData> dmStrTaskList = dmStrMap.get("");
                        if (!StringUtils.isCollectionEmpty(dmStrTaskList)) {
                            for (RSMTaskListData rsmTaskListData : dmStrTaskList) {
                                if (rsmTaskListData.getDescription().equals(shiftAdapter.getShifts().get(i).getActivityType())) {
                                    taskId = rsmTaskListData.getTaskId();
                                    break;
                                }
                            }
                        }
                    }
                }

                data.setTaskId(taskId);
                data.setTaskSkey(0);
                taskPostData.add(data);
                shiftDuration += shiftAdapter.getShifts().get(i).getDuration();
            }
            addShiftPostData.setDuration(shiftDuration);
            addShiftPostData.setwTasks(taskPostData);
            postNewShift(addShiftPostData);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // Returns 0 when the shift is valid, otherwise the code of the error message to show
    private int validateShift() {

        // Checks run in a fixed order and the first failure decides the code: blank date 2, past
        // date 4, outside the week 5, blank staff group 3, gap between rows 6, zero-length row 7,
        // missing task name 8.
        if (StringUtils.isNullOrBlank(etCalDate.getText().toString())) {
            etCalDate.setError("Select a date");
            return 2;
        }

        try {
            // Both sides are midnight values, so a shift on today passes the past-date test and
            // only earlier days give 4.
            Date today = StringUtils.truncateToDay(new Date());
            Date dateShiftSelected = new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).parse(etCalDate.getText().toString());
            // minDate and maxDate already mark a week's ends, so widening them to the week keeps
            // the range at that one week.
            Date minSelectableDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(minDate));
            Date maxSelectableDate = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(maxDate));

            if (dateShiftSelected.before(today)) {
                return 4;
            } else if (dateShiftSelected.before(minSelectableDate) || dateShiftSelected.after(maxSelectableDate)) {
                return 5;
            }
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }

        if (StringUtils.isNullOrBlank(etSelectStaff.getText().toString())) {
            return 3;
        }

        // Rows must be back to back: a row ending at 600 followed by one starting at 630 returns
        // 6.
        for (int i = 1; i < shiftAdapter.getShifts().size(); i++) {
            if (shiftAdapter.getShifts().get(i).getStartTime() != shiftAdapter.getShifts().get(i - 1).getEndTime()) {
                return 6;
            }
        }

        int status = 0;
        // The static selectedPosition marks the failing row for the adapter and each row is
        // redrawn; rows that pass reset it to -1.
        for (int i = 0; i < shiftAdapter.getShifts().size(); i++) {
            // A zero-length row returns 7 at once, before its task name is checked.
            if (shiftAdapter.getShifts().get(i).getStartTime() == shiftAdapter.getShifts().get(i).getEndTime()) {
                RSMOpenShiftAddAdapter.selectedPosition = i;
                shiftAdapter.notifyItemChanged(i);
                return 7;
            } else {
                RSMOpenShiftAddAdapter.selectedPosition = -1;
                shiftAdapter.notifyItemChanged(i);
            }
            if (shiftAdapter.getShifts().get(i).getTaskName() == null || shiftAdapter.getShifts().get(i).getTaskName().isEmpty()) {
                RSMOpenShiftAddAdapter.selectedPosition = i;
                shiftAdapter.notifyItemChanged(i);
                status = 8;
                break;
            } else {
                RSMOpenShiftAddAdapter.selectedPosition = -1;
                shiftAdapter.notifyItemChanged(i);
            }
        }
        return status;
    }

    /**
     * Creates the shift under HOME_UNIT_ID and the stored GEN_SHIFT_ID; a success stores the new
     * shift under metaInfo.createdShift in OPEN_SHIFT_MAP.
     */
    public void postNewShift(RSMAddOpenShiftPostData addShiftPostData) throws Exception {
        try {
            String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            OpenShiftApi api = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(this), this);
            api.addOpenShift(homeUnitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), addShiftPostData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(RSMOpenShiftAddActivityPhone.this, response, new boolean[]{false})) {
                            String message = RemoteApi.extractMessage(RSMOpenShiftAddActivityPhone.this, response.body().toString());

                            JsonObject openShiftCreateResponse = response.body().get("metaInfo").getAsJsonObject().get("createdShift").getAsJsonObject();
                            RSMOpenShiftsData openShiftsResp = new GsonBuilder().create().fromJson(openShiftCreateResponse, RSMOpenShiftsData.class);
                            if (openShiftsResp != null) {
                                Map<Integer, RSMOpenShiftsData> openShiftsMap = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                }.getType(), "OPEN_SHIFT_MAP");
                                openShiftsMap.put(openShiftsResp.getShiftSeqNo(), openShiftsResp);
                                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                }.getType(), "OPEN_SHIFT_MAP", openShiftsMap);
                            }
                            if (!StringUtils.isNullOrBlank(message)) {
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        // The screen closes whether or not handleResponse reported an error; only
                        // a readable success updates the map and posts a message.
                        RSMOpenShiftAddActivityPhone.this.dismissProgressDialog();
                        RSMOpenShiftAddActivityPhone.this.finish();
                    } catch (Exception e) {
                        RSMOpenShiftAddActivityPhone.this.dismissProgressDialog();
                        RSMOpenShiftAddActivityPhone.this.finish();
                        AppLogger.error(logTag, e);
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the loader is hidden and the error message posted, and
                    // the screen stays open.
                    hideLoader("");
                    AppLogger.warn(logTag, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
        }
    }

    /**
     * Opens the task picker for one row; POSITION and request code 222 let onActivityResult write
     * the result back to that row, and the staff group id goes along with them.
     */
    @Override
    public void openTaskSelector(RSMAddShiftData data, int position) {
        Intent intent = new Intent(this, RSMOpenShiftTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        bundle.putString("SHIFT_TASK", data.getTaskName());
        bundle.putString("SELECTED_STAFF_GRP_ID", staffGroupId);
        intent.putExtras(bundle);

        startActivityForResult(intent, 222);
    }

    @Override
    public void onShiftChanged(RSMAddShiftData data, int position) {
        String startTime = StringUtils.formatClockTime(addShiftList.get(0).getStartTime(), this);
        String endTime = StringUtils.formatClockTime(addShiftList.get(addShiftList.size() - 1).getStartTime() + addShiftList.get(addShiftList.size() - 1).getDuration(), this);
        etShiftTime.setText(startTime.concat(" - ").concat(endTime));
    }

    /**
     * Same recomputation as onShiftChanged, so an end time change also updates the summary field.
     */
    @Override
    public void onEndTimeChanged(RSMAddShiftData data, int position) {
        String startTime = StringUtils.formatClockTime(addShiftList.get(0).getStartTime(), this);
        String endTime = StringUtils.formatClockTime(addShiftList.get(addShiftList.size() - 1).getStartTime() + addShiftList.get(addShiftList.size() - 1).getDuration(), this);
        etShiftTime.setText(startTime.concat(" - ").concat(endTime));
    }

    /**
     * The id is the choice's index in breakRuleChoices; the default label saves without an option,
     * and any other label is passed as its text for getBreakRuleOption to convert.
     */
    @Override
    public void onButtonClick(int id) {
        try {
            if (breakRuleChoices.get(id).equals(getString(R.string.R_1000000000056))) {
                saveShift(false, "DEFAULT");
            } else {
                saveShift(true, breakRuleChoices.get(id));
            }
            // The sheet is dismissed and cleared after the save starts, so a later save builds a
            // new one.
            if (optionsDialog != null) {
                optionsDialog.dismiss();
                optionsDialog = null;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
