/*
 * Builds the tablet screen for adding a shift to one associate on one date. It reads the
 * associate, the existing shift, staff group names and task lists that earlier screens left in
 * TempDataStore, shows them as a read-only summary, and offers an editable shift list whose rows
 * are read back through RSMAddShiftAdapter.getShifts(). Save and apply-break-rule both run
 * validateShifts first, and both end in saveShift, which builds postData and either submits it or
 * first asks the server whether predictability pay applies; in that case RSMPredictabilityFragment
 * collects a reason and onReasonsSelected resubmits the stored postData. Find work skips the task
 * rows and submits only the first row's time. Above-store logins add a unit picker for floaters,
 * and the unit chosen there decides where submitShift posts.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.UnitDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.BreakRuleDialog;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMSelectStoreModel;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMReleaseUnitsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMAddShiftAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMEditShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMTaskPostData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For activity_Add Shift Screen
 */
public class RSMShiftDetailsAddFragment extends PrintOptions implements UnitDropDownPopup.OnUnitSelectedListener,
        BreakRuleDialog.OptionSelectListener, RSMPredictabilityFragment.ReasonSelectionListener {
    /**
     * Tag passed to AppLogger and CommonUtils.updateScreenTitle: the simple class name wrapped in
     * dollar signs.
     */
    private final static String logTag = "$" + RSMShiftDetailsAddFragment.class.getSimpleName() + "$";
    /**
     * These are bound by the generated ViewBinder from the addshifts_fragment layout. That binder
     * fails if any of these ids is missing, and its unbind sets the fields back to null.
     */
    @Bind(R.id.tv_alert_emp_name)
    TextView mAlertEmpNameTV;
    @Bind(R.id.tvAboveStoreShiftDate)
    TextView mAboveStoreShiftDateTV;
    @Bind(R.id.alert_shift_list)
    RecyclerView mAlertShiftList;
    @Bind(R.id.tv_alert_staff_grp)
    TextView mAlertStaffGrpTV;
    @Bind(R.id.tv_alert_date)
    TextView mAlertDate;
    @Bind(R.id.timeOffDetails)
    TextView mTimeOffDetailsTV;
    @Bind(R.id.add_shift_recycler)
    RecyclerView mAddShiftRecyclerView;
    @Bind(R.id.btn_add_shift_save)
    Button mAddShiftSaveBtn;
    @Bind(R.id.btn_add_shift_cancel)
    Button mAddShiftCancelBtn;
    @Bind(R.id.btn_apply_break_rule)
    ImageButton mApplyBreakRuleBtn;
    @Bind(R.id.btn_findWork)
    Button mFindWorkBtn;
    @Bind(R.id.aboveStoreShiftLL)
    LinearLayout mAboveStoreShiftLL;
    @Bind(R.id.edtAboveStoreUnit)
    EditText mAboveStoreUnitEdt;
    @Bind(R.id.tvUnitHeader)
    TextView mUnitHeaderTV;
    @Bind(R.id.tvStaffGrpName)
    TextView mStaffGrpName;
    @Bind(R.id.tv_released)
    TextView mReleasedTv;
    /**
     * Date as a yyyyMMdd string. It starts as the argument value, but populateAlertData replaces
     * it with the stored SELECTED_DATE unless the login is above-store or weekly.
     */
    private String selectedDate;
    private RSMScheduleShiftsData shiftData;
    private RSMSchActiveUsersData associateData;
    /**
     * Sent back unchanged inside the ScheduleCellState that is posted after an above-store save.
     */
    private int position;
    private Map<String, String> staffGroupNames;
    /**
     * Tasks offered to the add-shift rows. It is filled in populateAlertData and handed to
     * RSMAddShiftAdapter in setupAddShiftList, so populateAlertData has to run first.
     */
    private List<RSMTaskListData> taskList;
    /**
     * Kept so saveShift can dismiss the dialog once a break rule option has come back through
     * onOptionSelected.
     */
    private BreakRuleDialog breakRuleDialog;
    /**
     * Held as a field so onReasonsSelected can add the reason code and resubmit the same request
     * after the predictability dialog closes.
     */
    private RSMEditShiftPostData postData;
    /**
     * Stays null until loadStoreList gets a response. It becomes an empty list on a failure or an
     * empty body.
     */
    private List<RSMSelectStoreModel> storeList;
    /**
     * Set only by onUnitSelected. submitShift posts to this unit for above-store floaters, so it
     * stays empty until a unit is picked.
     */
    private String selectedUnitId = "";

    /**
     * unitId goes to setLabel rather than into the arguments. The date and position go into the
     * Bundle, which Android keeps with the fragment across recreation.
     */
    public static RSMShiftDetailsAddFragment newInstance(String unitId, String selectedDate, int position) {
        RSMShiftDetailsAddFragment fragment = new RSMShiftDetailsAddFragment();
        fragment.setLabel(unitId);
        Bundle b = new Bundle();
        b.putString("SELECTED_DATE", selectedDate);
        b.putInt("POSITION", position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound on the inflated layout itself, while the zoom wrapper from
        // wrapInZoomLayout is what this method returns as the fragment's view.
        View v = inflater.inflate(R.layout.addshifts_fragment, container, false);

        View contentView = wrapInZoomLayout(v);

        ButterKnife.bind(this, v);

        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedDate = bundle.getString("SELECTED_DATE");
            position = bundle.getInt("POSITION");
        }

        // These three objects were prepared by the previous screen. associateData must be present,
        // because populateAlertData and the save paths use it without a null check. shiftData may
        // be null, in which case the existing-shift list is not built.
        staffGroupNames = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
        this.shiftData = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");
        this.associateData = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMSchActiveUsersData>() {
        }.getType(), "ASSOCIATE_DATA");

        // populateAlertData runs before setupAddShiftList because it builds taskList, which the
        // add-shift adapter receives.
        try {
            populateAlertData();
            setupAddShiftList();

            // Find work is shown only when the authorization map holds exactly "Y" for this
            // function. If the map itself is missing, the lookup throws and the catch below skips
            // all the remaining visibility setup.
            String allowFindWorkFn = ((Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "CONTEXT_AUTHORIZATION_FN_MAP")).get(getString(R.string.ALLOW_SHIFT_AUTOFILL_SHIFTS_WITH_TASKS));
            if ("Y".equals(allowFindWorkFn)) {
                mFindWorkBtn.setVisibility(View.VISIBLE);
            } else {
                mFindWorkBtn.setVisibility(View.GONE);
            }

            // Any non-empty SHOW_BREAK_RULE_OPTIONS value shows the break rule button; the value
            // itself is not used here.
            if (!CommonUtils.isEmptyString(TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS"))) {
                mApplyBreakRuleBtn.setVisibility(View.VISIBLE);
            } else {
                mApplyBreakRuleBtn.setVisibility(View.GONE);
            }

            // Above-store logins show the extra header. Floaters get a unit picker and the store
            // list is fetched for it, while other associates see their primary staff group name as
            // fixed text.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                mAboveStoreShiftLL.setVisibility(View.VISIBLE);
                if (associateData.isFloater()) {
                    mStaffGrpName.setVisibility(View.GONE);
                    mAboveStoreUnitEdt.setVisibility(View.VISIBLE);
                    mUnitHeaderTV.setText(getString(R.string.R_1000000000473));
                    loadStoreList();
                } else {
                    mAboveStoreUnitEdt.setVisibility(View.GONE);
                    mStaffGrpName.setVisibility(View.VISIBLE);
                    mUnitHeaderTV.setText(getString(R.string.R_1000000000075));
                    mStaffGrpName.setText(staffGroupNames.get(associateData.getPrimaryStaffGroupId()));
                }
                // selectedDate here is still the argument value, because populateAlertData
                // overrides it only for store logins. The yyyyMMdd string is parsed and shown
                // again in the dayMonthYearE pattern.
                Date dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.dayMonthYearE, Locale.getDefault());
                mAboveStoreShiftDateTV.setText(sdf.format(dateString));
            } else {
                mAboveStoreShiftLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity title on every resume, not only when the view is created.
        CommonUtils.updateScreenTitle(getActivity(), getResources().getString(R.string.R_1000000003073), logTag);
    }

    /**
     * Seeds exactly one blank row with every numeric field 0 and every text field empty.
     * validateShifts rejects that row with code 2 until a start time or duration is set. Save and
     * validation read rows through the static RSMAddShiftAdapter.getShifts(), not through this
     * local list.
     */
    public void setupAddShiftList() throws Exception {
        // Empty shift data will be created by default.
        List<RSMAddShiftData> shiftList = new ArrayList<>();
        Integer i = 0;
        Integer j = 0;
        String s = "";
        shiftList.add(new RSMAddShiftData(i, s, j, j, j, s, j, j, j, j, j, j, j, j, s, s));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAddShiftRecyclerView.setLayoutManager(linearLayoutManager);
        RSMAddShiftAdapter shiftAdapter = new RSMAddShiftAdapter(getActivity(), shiftList, taskList);
        mAddShiftRecyclerView.setAdapter(shiftAdapter);
    }

    /**
     * Fills the read-only summary (released or shared unit note, name, staff group, date, time-off
     * text, and the existing shift with its M tasks) and builds taskList for the add rows. Any
     * exception is logged and stops the rest of the summary, so the views after the failing step
     * stay unset.
     */
    public void populateAlertData() {
        try {
            taskList = new ArrayList<>();
            List<RSMTaskListData> globalTaskList =
                    TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                    }.getType(),
                            "ALL_TASK_LIST");
            List<RSMTaskListData> unitTaskList =
                    TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                    }.getType(),
                            "STANDARD_TASK_LIST");

            // Daily store logins take the date from TempDataStore, overriding the argument. Weekly
            // and above-store logins keep the argument.
            if (!TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN") && !TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            }
            // The selected day must exist in this map. A missing key throws here, and the catch at
            // the end logs it before any label below is set.
            Map<String, RSMDayInfoData> mDayInfoData = associateData.getContextinfo().getDayInfoData();
            // The note is shown only when there is exactly one release unit or, failing that,
            // exactly one share unit. For example, two release units and one share unit show the
            // share-unit text, because the first test fails on size 2.
            if (!RfxCollectionUtils.isEmpty(mDayInfoData.get(selectedDate).getReleaseUnits())
                    && mDayInfoData.get(selectedDate).getReleaseUnits().size() == 1) {
                mReleasedTv.setVisibility(View.VISIBLE);
                mReleasedTv.setClickable(false);
                mReleasedTv.setText(String.format("%s %s", getString(R.string.R_1000000000172), mDayInfoData.get(selectedDate).getReleaseUnits().get(0).getUnitId()));
            } else if (!RfxCollectionUtils.isEmpty(mDayInfoData.get(selectedDate).getShareUnits()) &&
                    mDayInfoData.get(selectedDate).getShareUnits().size() == 1) {
                mReleasedTv.setVisibility(View.VISIBLE);
                mReleasedTv.setClickable(false);
                mReleasedTv.setText(String.format("%s %s", getString(R.string.R_1000000001199), mDayInfoData.get(selectedDate).getShareUnits().get(0).getUnitId()));
            } else {
                mReleasedTv.setVisibility(View.GONE);
            }

            // Picks the base task set. Above-store logins for the associate's own home unit use
            // the global list for floaters and the unit's standard list otherwise; every other
            // case uses the global list.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                if (associateData.getHomeUnitId().equals(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
                    if (associateData.isFloater())
                        taskList.addAll(globalTaskList);
                    else
                        taskList.addAll(unitTaskList);
                } else {
                    taskList.addAll(globalTaskList);
                }
            } else {
                taskList.addAll(globalTaskList);
            }

            //Unit Local task
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                // Above-store logins add the local tasks stored under the associate's home unit.
                // Store logins instead add the flat local list plus the tasks pre-assigned for the
                // date.
                Map<String, List<RSMTaskListData>> localTaskList =
                        TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                        }.getType(),
                                "ALL_LOCAL_TASK_LIST_DM");
                if (!CommonUtils.isEmptyMap(localTaskList) && localTaskList.get(associateData.getHomeUnitId()) != null) {
                    taskList.addAll(localTaskList.get(associateData.getHomeUnitId()));
                }
            } else {
                List<RSMTaskListData> localTaskList =
                        TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMTaskListData>>() {
                        }.getType(), "ALL_LOCAL_TASK_LIST");
                if (!CommonUtils.isEmptyCollection(localTaskList)) {
                    taskList.addAll(localTaskList);
                }
                Map<Integer, List<RSMTaskListData>> preAssignmentTaskData =
                        TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<Integer, List<RSMTaskListData>>>() {
                        }.getType(),
                                "PRE_ASSIGNMENT_TASK");
                // Pre-assigned tasks are keyed by the date as an int, so selectedDate must be a
                // numeric yyyyMMdd string. Only tasks whose person ids include this associate are
                // added.
                if (!CommonUtils.isEmptyMap(preAssignmentTaskData) && preAssignmentTaskData.get(Integer.parseInt(selectedDate)) != null) {
                    List<RSMTaskListData> tempPrTasks = new ArrayList<>();
                    for (RSMTaskListData data : preAssignmentTaskData.get(Integer.parseInt(selectedDate))) {
                        if (data.getPersonIds().contains(associateData.getPersonId())) {
                            tempPrTasks.add(data);
                        }
                    }
                    taskList.addAll(tempPrTasks);
                }
            }


            List<RSMShiftData> shifts = new ArrayList<>();
            mAlertEmpNameTV.setText(associateData.getDisplayName());
            mAlertStaffGrpTV.setText(staffGroupNames.get(String.valueOf(associateData.getPrimaryStaffGroupId())));

            Date dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
            SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.dayMonthYearE, Locale.getDefault());
            mAlertDate.setText(sdf.format(dateString));

            // Time off details
            Map<String, RSMDayInfoData> dayData = associateData.getContextinfo().getDayInfoData();
            // Scans every key to find the selected day. On a time-off day each entry overwrites
            // the label, so with several entries only the last one shows. Its end is start plus
            // duration: start 600 with duration 120 gives 720 before formatting.
            for (String key : dayData.keySet()) {
                if (key.equals(selectedDate)) {
                    RSMDayInfoData data = dayData.get(key);
                    if (getString(R.string.TIMEOFF).equals(data.getAvailabilityStatus())) {
                        for (int i = 0; i < data.getTimeoffDetails().size(); i++) {
                            mTimeOffDetailsTV.setText(getString(R.string.R_1000000000050) + " "
                                    + CommonUtils.formatTime(data.getTimeoffDetails().get(i).getStartTime(), getActivity()) +
                                    " - " + CommonUtils.formatTime(((data.getTimeoffDetails().get(i).getStartTime()) + (data.getTimeoffDetails().get(i).getDuration())), getActivity()));
                        }
                    }
                }
            }

            // The shift itself followed by its "M" tasks
            if (shiftData != null) {
                // The first row is the shift itself and carries only its start time and duration.
                // Tasks follow it, and only those with activity type M are copied, field by field,
                // into their own rows.
                RSMShiftData parentTaskData = new RSMShiftData();
                parentTaskData.setShiftStartTime(shiftData.getStartTime());
                parentTaskData.setShiftDuration(shiftData.getDuration());
                shifts.add(parentTaskData);

                for (int i = 0; i < shiftData.getmSchTaskData().size(); i++) {
                    if ("M".equals(shiftData.getmSchTaskData().get(i).getActivityType())) {
                        RSMShiftData data = new RSMShiftData();
                        data.setTaskId(shiftData.getmSchTaskData().get(i).getTaskId());
                        data.setActivityType(shiftData.getmSchTaskData().get(i).getActivityType());
                        data.setStartTime(shiftData.getmSchTaskData().get(i).getStartTime());
                        data.setDuration(shiftData.getmSchTaskData().get(i).getDuration());
                        data.setStaffGroupId(shiftData.getmSchTaskData().get(i).getStaffGroupId());
                        data.setRolePreference(shiftData.getmSchTaskData().get(i).getRolePreference());
                        data.setTaskSkey(shiftData.getmSchTaskData().get(i).getTaskSkey());
                        data.setProjectSkey(shiftData.getmSchTaskData().get(i).getProjectSkey());
                        data.setUnitSkey(shiftData.getmSchTaskData().get(i).getUnitSkey());
                        data.setGenShiftId(shiftData.getmSchTaskData().get(i).getGenShiftId());
                        data.setShiftSeqNo(shiftData.getmSchTaskData().get(i).getShiftSeqNo());
                        data.setWeekInd(shiftData.getmSchTaskData().get(i).getWeekInd());
                        data.setIterationType(shiftData.getmSchTaskData().get(i).getIterationType());
                        shifts.add(data);
                    }
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                mAlertShiftList.setLayoutManager(linearLayoutManager);
                mAlertShiftList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

                RSMShiftDetailsAdapter shiftAdapter = new RSMShiftDetailsAdapter(getActivity(), shifts);
                mAlertShiftList.setAdapter(shiftAdapter);
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Maps the codes from validateShifts to dialogs. Code 0 asks for confirmation, and only the
     * positive button saves, with break rules off and the DEFAULT option. Codes 1 to 5 each show
     * their own message. Exceptions clear the activity title and are logged.
     */
    @OnClick(R.id.btn_add_shift_save)
    void onSaveBtnClick() {
        try {
            int valid = validateShifts();
            if (valid == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getString(R.string.R_1000000000139));
                alertDialog.setMessage(getString(R.string.R_1000000000141));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveShift(false, "DEFAULT");
                    }
                });
                // The negative button has an empty handler, so the dialog closes and nothing is
                // saved.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            } else if (valid == 1) {
                showMessageDialog(getString(R.string.R_1000000000678), getString(R.string.R_1000000000679));
            } else if (valid == 2) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000541));
            } else if (valid == 3) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000194));
            } else if (valid == 4) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000571));
            } else if (valid == 5) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000814));
            }
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Uses the same validation and messages as save. On success it builds a BreakRuleDialog
     * anchored to the button, with this fragment as the listener. The chosen option comes back
     * through onOptionSelected into saveShift(true, option).
     */
    @OnClick(R.id.btn_apply_break_rule)
    void onApplyBreakRuleClick() {
        try {
            int valid = validateShifts();
            if (valid == 0) {
                breakRuleDialog = new BreakRuleDialog(getActivity(), mApplyBreakRuleBtn, this);
            } else if (valid == 1) {
                showMessageDialog(getString(R.string.R_1000000000678), getString(R.string.R_1000000000679));
            } else if (valid == 2) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000541));
            } else if (valid == 3) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000194));
            } else if (valid == 4) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000571));
            } else if (valid == 5) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000814));
            }
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Returns the first failing code: 1 when an above-store floater has no unit text; otherwise,
     * checked per row in this order, 2 (start and duration both 0), 3 (start equals end), 4
     * (duration 0) and 5 (no activity type). It returns 0 when every row passes. The order decides
     * the code: start 540 equal to end 540 with duration 0 gives 3, not 4.
     */
    private int validateShifts() {
        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN") && associateData.isFloater()
                && CommonUtils.isEmptyString(mAboveStoreUnitEdt.getText().toString())) {
            return 1;
        }
        for (int i = 0; i < RSMAddShiftAdapter.getShifts().size(); i++) {
            if (RSMAddShiftAdapter.getShifts().get(i).getStartTime() == 0
                    && RSMAddShiftAdapter.getShifts().get(i).getDuration() == 0) {
                return 2;
            }
            if (RSMAddShiftAdapter.getShifts().get(i).getStartTime() == RSMAddShiftAdapter.getShifts().get(i).getEndTime()) {
                return 3;
            }
            if (RSMAddShiftAdapter.getShifts().get(i).getDuration() == 0) {
                return 4;
            }
            if (CommonUtils.isEmptyString(RSMAddShiftAdapter.getShifts().get(i).getActivityType())) {
                return 5;
            }
        }
        return 0;
    }

    /**
     * Builds postData from the adapter rows and sends it. applyBreakRules and breakRuleOption are
     * turned into the request's break rule value by CommonUtils.getBreakRuleOption.
     */
    private void saveShift(boolean applyBreakRules, String breakRuleOption) {
        String contextData;
        try {
            contextData = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // Fails early when the login context is not valid JSON
            JSONObject rsmLoginContext = new JSONObject(contextData);
            // The request's response and failure callbacks later call resetActivityTitle or
            // clearActivityTitle.
            requestActivityRefresh();
            List<RSMTaskPostData> taskPostDataList = new ArrayList<>();

            //API Call to shift Add operation
            postData = new RSMEditShiftPostData();
            postData.setApplyBreakRules(CommonUtils.getBreakRuleOption(applyBreakRules, breakRuleOption, getActivity()));
            postData.setAssignedTo(associateData.getPersonId());
            postData.setDedicated(false);
            postData.setShiftSource("M");
            postData.setStaffGroupId(associateData.getPrimaryStaffGroupId());

            // Parsing and reformatting with the same yyyyMMdd pattern normalizes the date and
            // throws on text that does not parse. The result then becomes the int used for both
            // startDate and startDateSkey.
            Date dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
            String dateString1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateString);

            postData.setStartDate(Integer.parseInt(dateString1));
            postData.setStartDateSkey(Integer.parseInt(dateString1));
            // The shift start is the first row's start time, and the shift duration is the sum of
            // all row durations. For example, rows starting at 480 for 120 and at 600 for 60 give
            // start 480 and duration 180.
            postData.setStartTime(RSMAddShiftAdapter.getShifts().get(0).getStartTime());
            int totalDuration = 0;

            for (int i = 0; i < RSMAddShiftAdapter.getShifts().size(); i++) {
                RSMTaskPostData taskData = new RSMTaskPostData();
                taskData.setActivityType(RSMAddShiftAdapter.getShifts().get(i).getActivityType());
                taskData.setDuration(RSMAddShiftAdapter.getShifts().get(i).getDuration());
                // Every row is sent with project and task keys of 0 and a role preference of 1.
                // The staff group always comes from the associate, not from the row.
                taskData.setProjectSkey(0);
                taskData.setRolePreference(1);
                taskData.setStaffGroupId(associateData.getPrimaryStaffGroupId());
                taskData.setStartTime(RSMAddShiftAdapter.getShifts().get(i).getStartTime());
                int taskId=RSMAddShiftAdapter.getShifts().get(i).getTaskId();

                //Get maping TaskId in case of Local Task under Unit
                if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN") && taskId==0){
                    Map<String, List<RSMTaskListData>> localTaskList =
                            TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                            }.getType(),
                                    "ALL_LOCAL_TASK_LIST_DM");
                    if (!CommonUtils.isEmptyMap(localTaskList)) {
                        List<RSMTaskListData> locTskList=localTaskList.get(associateData.getHomeUnitId());
                        if (!CommonUtils.isEmptyCollection(locTskList)) {
                            for(RSMTaskListData data:locTskList){
                                if(data.getDescription().equals(RSMAddShiftAdapter.getShifts().get(i).getTaskName())){
                                    taskId=data.getTaskId();
                                    break;
                                }
                            }
                        }
                    }
                }

                taskData.setTaskId(taskId);
                taskData.setTaskSkey(0);
                taskPostDataList.add(taskData);
                totalDuration = totalDuration + RSMAddShiftAdapter.getShifts().get(i).getDuration();
            }
            postData.setDuration(totalDuration);
            postData.setwTasks(taskPostDataList);

            // The dialog is dismissed and cleared only after its option has already been used to
            // build the request.
            if (breakRuleDialog != null) {
                breakRuleDialog.dismiss();
                breakRuleDialog = null;
            }

            List<ParcelableEntry> dropDownModels =
                    TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
                    }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");

            // The predictability check runs only when RTA integration and predictability pay are
            // both enabled and reason options exist; otherwise the shift is posted directly.
            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY")
                    && !CommonUtils.isEmptyCollection(dropDownModels)) {
                submitWithPredictability(postData, dropDownModels);
            } else {
                submitShift(postData);
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Asks the server whether this change is eligible for predictability pay. A true answer opens
     * RSMPredictabilityFragment with the reason options, and the choice comes back in
     * onReasonsSelected. A false answer posts the shift at once. An error response handled by
     * RemoteApi.handleResponse, or a network failure, does neither and only resets the title.
     */
    private void submitWithPredictability(RSMEditShiftPostData postData, List<ParcelableEntry> dropDownModels) {
        try {
            String unitId;
            // Above-store logins use the associate's home unit here, floaters included. Store
            // logins use the stored HOME_UNIT_ID.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"))
                unitId = associateData.getHomeUnitId();
            else
                unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getBaseUrl(context), context)
                    .isModifyPredictabilityPayEligible(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            postData.getAssignedTo(), selectedDate, postData).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    if (!RemoteApi.handleResponse(RSMShiftDetailsAddFragment.this.context, response, false)) {
                        if (response.body()) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();

                            RSMPredictabilityFragment predictabilityFragment = new RSMPredictabilityFragment(dropDownModels, RSMShiftDetailsAddFragment.this, associateData.getDisplayName(), "");
                            predictabilityFragment.show(transaction, "predictabilityFragment");
                            resetActivityTitle("");
                        } else {
                            submitShift(postData);
                        }
                    }
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable originalThrowable) {
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Finishes the whole host activity rather than removing the fragment; nothing is saved.
     */
    @OnClick(R.id.btn_add_shift_cancel)
    void onCancelBtnClick() {
        getActivity().finish();
    }

    /**
     * The popup lists storeList, which is null until loadStoreList answers. The picked unit comes
     * back through onUnitSelected.
     */
    @OnClick(R.id.edtAboveStoreUnit)
    void onSelectUnitClick() {
        UnitDropDownPopup dropDownPopup = new UnitDropDownPopup(getActivity(), mAboveStoreUnitEdt, storeList, this);
    }

    /**
     * Requests child unit details for the stored home unit and GEN_SHIFT_ID, keeping only the
     * map's values. An error response handled by handleResponse leaves storeList unchanged, while
     * an empty body or a failure makes it an empty list.
     */
    private void loadStoreList() {
        try {
            RemoteApi.createService(WeekPlanApi.class,
                    UrlSettings.getBaseUrl(getActivity()), getActivity())
                    .getChildUnitDetailsIfScheduleExists(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"))
                    .enqueue(new Callback<Map<String, RSMSelectStoreModel>>() {
                        @Override
                        public void onResponse(Call<Map<String, RSMSelectStoreModel>> call, Response<Map<String, RSMSelectStoreModel>> response) {
                            if (!RemoteApi.handleResponse(getActivity(), response)) {
                                if (!CommonUtils.isEmptyMap(response.body())) {
                                    storeList = new ArrayList<>(response.body().values());
                                } else {
                                    storeList = new ArrayList<>();
                                }
                            }
                            resetActivityTitle("");
                        }

                        @Override
                        public void onFailure(Call<Map<String, RSMSelectStoreModel>> call, Throwable originalThrowable) {
                            storeList = new ArrayList<>();
                            resetActivityTitle("");
                        }
                    });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Posts the shift and then finishes the activity. When a successful response carries a
     * non-empty message, above-store logins rebuild the created shift and post a ScheduleCellState
     * with position, while store logins post a MessageEvent. A network failure posts a failure
     * MessageEvent instead.
     */
    public void submitShift(final RSMEditShiftPostData postData1) {
        try {
            String unitId;
            // Above-store floaters use the unit picked in onUnitSelected, and other above-store
            // associates use their home unit. Store logins use the stored HOME_UNIT_ID.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                if (associateData.isFloater())
                    unitId = selectedUnitId;
                else
                    unitId = associateData.getHomeUnitId();
            } else
                unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getBaseUrl(context), context)
                    .saveShift(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            postData1).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response, false)) {
                            JsonObject o = response.body();
                            String msg = RemoteApi.extractMessage(getActivity(), o.toString());
                            if (!CommonUtils.isEmptyString(msg)) {
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    // The body must contain metaInfo.createdShift. If either
                                    // object is absent this throws, and the catch logs it without
                                    // finishing the activity.
                                    JsonObject jsonObject = o.get("metaInfo").getAsJsonObject();
                                    JsonObject jsonObj = (jsonObject.get("createdShift")).getAsJsonObject();

                                    Gson gson = new GsonBuilder().create();
                                    RSMScheduleShiftsData shiftData = gson.fromJson(jsonObj, RSMScheduleShiftsData.class);
                                    EventBus.getDefault().post(new ScheduleCellState(true, msg, position, shiftData, true, false));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, msg, false));
                                }
                            }
                        }
                        // Reached whether or not handleResponse reported an error, so the activity
                        // closes in both cases; only an exception while reading the body keeps it
                        // open.
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.logException(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable originalThrowable) {
                    // On failure only the throwable's message is logged; the activity is finished
                    // and a failure MessageEvent is posted.
                    clearActivityTitle();
                    AppLogger.logError(logTag, originalThrowable.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.logException(logTag, e);
        }
    }

    @OnClick(R.id.btn_findWork)
    void onFindWorkClick() {
        // Find work checks rows with validateForFindWork, which shows its own dialogs, then
        // submits with no confirmation and no break rule choice.
        try {
            if (validateForFindWork()) {
                submitFindWork();
            }
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Sends a shift with an empty task list, DEFAULT break rules and only the first row's start
     * and duration, straight to submitShift with no predictability check. This overwrites
     * postData. Weekly screens use selectedDate and all others use the stored SELECTED_DATE.
     */
    private void submitFindWork() {
        try {
            requestActivityRefresh();
            List<RSMTaskPostData> taskPostDataList = new ArrayList<>();
            postData = new RSMEditShiftPostData();
            postData.setApplyBreakRules("DEFAULT");
            postData.setAssignedTo(associateData.getPersonId());
            postData.setDedicated(false);
            postData.setShiftSource("M");
            postData.setStaffGroupId(associateData.getPrimaryStaffGroupId());
            Date dateString;
            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
            } else {
                dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            }

            String dateString1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateString);
            postData.setStartDate(Integer.parseInt(dateString1));
            postData.setStartDateSkey(Integer.parseInt(dateString1));
            postData.setStartTime(RSMAddShiftAdapter.getShifts().get(0).getStartTime());
            postData.setDuration(RSMAddShiftAdapter.getShifts().get(0).getDuration());
            postData.setwTasks(taskPostDataList);
            submitShift(postData);
        } catch (Exception e) {
            AppLogger.logException(logTag, e);
        }
    }

    /**
     * Works like validateShifts but without the floater unit check or the zero-duration check, and
     * it shows the message dialog itself. It returns true only when every row passes. For example,
     * a row with start 0 and duration 0 fails on the first check.
     */
    private boolean validateForFindWork() throws Exception {
        for (int i = 0; i < RSMAddShiftAdapter.getShifts().size(); i++) {
            if (RSMAddShiftAdapter.getShifts().get(i).getStartTime() == 0
                    && RSMAddShiftAdapter.getShifts().get(i).getDuration() == 0) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000541));
                return false;
            }
            if (RSMAddShiftAdapter.getShifts().get(i).getStartTime() == RSMAddShiftAdapter.getShifts().get(i).getEndTime()) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000194));
                return false;
            }
            if (CommonUtils.isEmptyString(RSMAddShiftAdapter.getShifts().get(i).getActivityType())) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000814));
                return false;
            }
        }
        return true;
    }

    /**
     * Callback from RSMPredictabilityFragment. Only the reason code is set on the postData built
     * by saveShift before it is submitted again.
     */
    @Override
    public void onReasonsSelected(String reasonCode, String comment) {
        requestActivityRefresh();
        postData.setReasonCd(reasonCode);
        submitShift(postData);
    }

    /**
     * Shows the unit as formatted by CommonUtils.formatUnitName and stores its id for submitShift.
     * validateShifts reads the text field, so both are set here together.
     */
    @Override
    public void onUnitSelected(RSMSelectStoreModel data) {
        mAboveStoreUnitEdt.setText(CommonUtils.formatUnitName(data.getUnitId(), data.getUnitName()));
        this.selectedUnitId = data.getUnitId();
    }

    /**
     * BreakRuleDialog callback: saves with break rules on and the option the user chose.
     */
    @Override
    public void onOptionSelected(String option) {
        saveShift(true, option);
    }
}
