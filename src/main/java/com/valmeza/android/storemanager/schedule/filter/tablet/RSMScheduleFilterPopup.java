/*
 * Builds a tablet dialog for filtering the schedule. The user can pick departments, staff groups,
 * tasks and colleague types, tick status and eligibility checkboxes, and choose one quick-search
 * mode: here, incoming, outgoing or available, the last three with an hour count. The filter can
 * then be saved under a name, deleted or applied. Checkbox flags, the quick-search mode and the
 * hour counts persist in the "FilterSharedPref" preferences, while list selections, fetched saved
 * filters and the applied filter's key live in TempDataStore. Applying either computes person IDs
 * locally from cached shift and availability data, posts the filter to the server, or merges both
 * results, then hands them to the target fragment through onActivityResult with result code 9999.
 */
package com.valmeza.android.storemanager.schedule.filter.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.model.RSMApplicableTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMColleagueTypeFilterData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSavedFiltersData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMScheduleFilterPostData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.valmeza.android.storemanager.utils.CommonUtils.alphanumericFilter;
import static com.valmeza.android.storemanager.utils.CommonUtils.isCollectionEmpty;
import static com.valmeza.android.storemanager.utils.CommonUtils.isNullOrBlank;
import static com.valmeza.android.storemanager.utils.UrlSettings.getServerUrl;

/**
 * A dialog fragment whose four list adapters hold the same list objects as its fields, so tapping
 * a row flips the selected flag that submitFilter later reads. It must be created through
 * newInstance, because onCreateView reads its week dates and lists from the arguments bundle.
 */
public class RSMScheduleFilterPopup extends BaseDialogFragment {
    private static final String LOG_TAG = "$" + RSMScheduleFilterPopup.class.getSimpleName() + "$";

    @Bind(R.id.saveFilterLL)
    LinearLayout mSaveFilterLL;
    @Bind(R.id.filterSettingsLL)
    LinearLayout mFilterSettingsLL;
    @Bind(R.id.btnFilterSettings)
    Button mFilterSettingBtn;
    @Bind(R.id.btnSavedFilters)
    Button mSaveFilterBtn;
    @Bind(R.id.edtFilterName)
    EditText mFilterNameEdt;
    @Bind(R.id.btnFilterSave)
    Button mSaveFiltersBtn;
    @Bind(R.id.btnFilterClose)
    ImageButton mFilterCloseBtn;
    @Bind(R.id.btnFilterApply)
    Button mApplyFilterBtn;
    @Bind(R.id.btnFilterReset)
    Button mResetFilterBtn;
    @Bind(R.id.whosAvailImage)
    ImageView mWhosAvailImage;
    @Bind(R.id.whosAvailHrsHdr)
    TextView mWhosAvailHrsHdr;
    @Bind(R.id.whosIncomingHrsHdr)
    TextView mWhosIncomingHrsHdr;
    @Bind(R.id.whosOutgoingHrsHdr)
    TextView mWhosOutgoingHrsHdr;
    @Bind(R.id.whosIncomingImage)
    ImageView mWhosIncomingImage;
    @Bind(R.id.whosOutgoingImage)
    ImageView mWhosOutgoingImage;
    @Bind(R.id.delHrsWhosAvailBtn)
    ImageButton mDelHrsWhosAvailBtn;
    @Bind(R.id.addHrsWhosAvailBtn)
    ImageButton mAddHrsWhosAvailBtn;
    @Bind(R.id.delHrsWhosIncomingBtn)
    ImageButton mDelHrsWhosIncomingBtn;
    @Bind(R.id.addHrsWhosIncomingBtn)
    ImageButton mAddHrsWhosIncomingBtn;
    @Bind(R.id.delHrsWhosOutgoingBtn)
    ImageButton mDelHrsWhosOutgoingBtn;
    @Bind(R.id.addHrsWhosOutgoingBtn)
    ImageButton mAddHrsWhosOutgoingBtn;
    @Bind(R.id.staffGrpList)
    RecyclerView mStaffGrpListView;
    @Bind(R.id.departmentList)
    RecyclerView mDeptListView;
    @Bind(R.id.taskList)
    RecyclerView mTaskListView;
    @Bind(R.id.colleagueList)
    RecyclerView mColleagueListView;
    @Bind(R.id.chkBoxJobPrimary)
    CheckBox mJobPrimaryChkbox;
    @Bind(R.id.chkBoxJobAssigned)
    CheckBox mJobAssignedChkBox;
    @Bind(R.id.chkBoxTaskEligible)
    CheckBox mTaskEligibleChkBox;
    @Bind(R.id.chkBoxTaskAssigned)
    CheckBox mTaskAssignedChkBox;
    @Bind(R.id.chkBoxStatusAvailable)
    CheckBox mAvailableChkBox;
    @Bind(R.id.chkBoxStatusUnavailable)
    CheckBox mUnavailableChkBox;
    @Bind(R.id.chkBoxStatusDayOff)
    CheckBox mDayOffCheckBox;
    @Bind(R.id.chkBoxStatusTimeOff)
    CheckBox mTimeOffChkBox;
    @Bind(R.id.chkBoxStatusScheduled)
    CheckBox mScheduledCkhBox;
    @Bind(R.id.chkBoxStatusUnscheduled)
    CheckBox mUnscheduledChkBox;
    @Bind(R.id.saveFilterErrTV)
    TextView mSavedFilterErrTV;
    @Bind(R.id.saveFilterList)
    RecyclerView mSavedFilterList;
    @Bind(R.id.btnFilterDelete)
    Button mDeleteFilter;
    @Bind(R.id.quickSearchLL)
    LinearLayout mQuickSearchLL;
    @Bind(R.id.whosHereLL)
    LinearLayout mWhosHereLL;
    @Bind(R.id.whosIncomingLL)
    LinearLayout mWhosIncomingLL;
    @Bind(R.id.whosOutgoingLL)
    LinearLayout mWhosOutgoingLL;
    @Bind(R.id.whosAvailableLL)
    LinearLayout mWhosAvailableLL;
    @Bind(R.id.whosHereImage)
    ImageView mWhosHereImage;
    /**
     * These lists arrive in the arguments bundle or, if all four are empty, from TempDataStore.
     * The adapters below share these references rather than copies, so reset, saved-filter and
     * row-tap changes all act on the same objects.
     */
    private List<RSMApplicableTaskData> taskList;
    private List<RSMDepartments> deptList;
    private List<RSMStaffGroupData> staffGroupList;
    private List<RSMColleagueTypeFilterData> colleagueTypeList;
    private RSMStaffGrpListAdapter staffGroupAdapter;
    private RSMDeptListAdapter deptAdapter;
    private RSMTaskListAdapter taskAdapter;
    private RSMColleagueListAdapter colleagueAdapter;
    private RSMSaveFiltersListAdapter saveFiltersAdapter;
    private String weekStartDate;
    private String weekEndDate;
    private SharedPreferences filterPrefs;
    /**
     * Set by the quick-search toggles and the plus buttons. In applyFilterRemote it decides
     * whether the locally computed person IDs are merged with the server's list. A toggle that
     * turns its mode off sets it back to false.
     */
    private boolean whosCountChanged = false;
    /**
     * Hour windows for the incoming, outgoing and available modes; collectFilteredUsers multiplies
     * each by 60 to get minutes. They start at 1, loadWhosCounts overwrites them from preferences,
     * and the plus and minus buttons keep them at 0 or above.
     */
    private int incomingHours = 1;
    private int outgoingHours = 1;
    private int availableHours = 1;
    /**
     * Set only by the reset button and never set back to false in this class. Once the user has
     * reset, an apply with no quick-search tick returns "no filter" instead of an empty person
     * list.
     */
    private boolean resetRequested = false;
    /**
     * Written by collectFilteredUsers as an "HH:mm" string and parsed by currentMinutes, so
     * currentMinutes must run after this is set.
     */
    private String currentTime;
    /**
     * savedFilters is read from TempDataStore under "SAVED_FILTERS" to look up the applied filter
     * by key. sortedFilters is the case-insensitive copy that backs the saved-filter list.
     */
    private Map<String, RSMSavedFiltersData> savedFilters;
    private Map<String, RSMSavedFiltersData> sortedFilters;
    /**
     * Replaced by a new array only when a quick-search tick is visible in collectFilteredUsers.
     * Otherwise it keeps its earlier value, which is null until a mode has been used. submitFilter
     * treats null as "nothing to apply".
     */
    private JsonArray filteredPersonIds;
    /**
     * submitFilter refills the first four lists, and every submit path clears them first so IDs
     * are not doubled. The last four are never cleared there: the checkbox listeners add a code
     * when a box is ticked and remove it when it is unticked.
     */
    List<String> departmentIds = new ArrayList<>();
    List<String> staffGroupIds = new ArrayList<>();
    List<Integer> taskIds = new ArrayList<>();
    List<String> associateTypes = new ArrayList<>();
    List<String> availabilityStatuses = new ArrayList<>();
    List<String> scheduleStatuses = new ArrayList<>();
    List<String> jobEligibilityTypes = new ArrayList<>();
    List<String> taskFilterTypes = new ArrayList<>();

    /**
     * Packs the week dates and the four lists into the arguments bundle under the same keys that
     * onCreateView reads back. Each list is cast to Serializable, so a list type that does not
     * implement it fails here with a ClassCastException; ArrayList is fine.
     */
    public static RSMScheduleFilterPopup newInstance(String weekStartDate, String weekEndDate, List<RSMApplicableTaskData> taskList,
                                                     List<RSMDepartments> deptList, List<RSMStaffGroupData> staffGrpList, List<RSMColleagueTypeFilterData> colleagueTypeList) {
        RSMScheduleFilterPopup f = new RSMScheduleFilterPopup();

        Bundle args = new Bundle();
        args.putString("weekStartDate", weekStartDate);
        args.putString("weekEndDate", weekEndDate);
        args.putSerializable("taskList", (Serializable) taskList);
        args.putSerializable("deptList", (Serializable) deptList);
        args.putSerializable("staffGrpList", (Serializable) staffGrpList);
        args.putSerializable("colleagueTypeList", (Serializable) colleagueTypeList);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View convertView = null;

        // The activity-based layout and the schedule layout are both bound by ButterKnife. Only
        // the schedule layout's quick-search block is shown or hidden, depending on whether the
        // weekly view flag is set.
        if (TempDataStore.getInstance().getBoolean("IS_ACTIVITY_BASED_VIEW_ADDED")) {
            convertView = inflater.inflate(R.layout.act_based_filter_popup_fragment, container, false);
            ButterKnife.bind(this, convertView);
        } else {
            convertView = inflater.inflate(R.layout.sch_filter_popup_fragment, container, false);
            ButterKnife.bind(this, convertView);

            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                mQuickSearchLL.setVisibility(View.GONE);

            } else {
                mQuickSearchLL.setVisibility(View.VISIBLE);
            }
        }
        // Anchors the dialog window to the top end of the screen and moves it down by 50 pixels
        // from that edge.
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.END;
        wmlp.y = 50;
        getDialog().getWindow().setAttributes(wmlp);

        // The wrapped view replaces convertView, so the wrapper is what this method returns to the
        // dialog.
        convertView = wrapWithZoom(convertView);

        Map<String, String> authMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

        // The delete button is shown only when the authorization map holds "Y" for the
        // delete-filter function key. In the activity-based layout the check is skipped and the
        // button keeps its layout visibility.
        if (!TempDataStore.getInstance().getBoolean("IS_ACTIVITY_BASED_VIEW_ADDED")) {
            if ("Y".equals(authMap.get(getString(R.string.DELETE_SCHEDULE_FILTER)))) {
                mDeleteFilter.setVisibility(View.VISIBLE);
            } else {
                mDeleteFilter.setVisibility(View.GONE);
            }
        }


        try {
            // The keyboard does not open with the dialog.
            this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // filterPrefs must be set before loadWhosCounts, restoreCheckboxes and any toggle or
            // checkbox handler runs, because each of them reads or edits it.
            filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            Bundle bdl = getArguments();

            // Without arguments the week dates stay null. Integer.valueOf in submitFilter would
            // then throw, and the exception would be caught and logged there.
            if (bdl != null) {
                weekStartDate = bdl.getString("weekStartDate");
                weekEndDate = bdl.getString("weekEndDate");
                taskList = (List<RSMApplicableTaskData>) bdl.getSerializable("taskList");
                deptList = (List<RSMDepartments>) bdl.getSerializable("deptList");
                staffGroupList = (List<RSMStaffGroupData>) bdl.getSerializable("staffGrpList");
                colleagueTypeList = (List<RSMColleagueTypeFilterData>) bdl.getSerializable("colleagueTypeList");
            }

            // When a saved filter is marked as applied, its criteria are pushed into the
            // checkboxes and lists instead of restoring the stored preferences. In that branch the
            // name field's input filters and the stored hour counts are not set up.
            if (!isNullOrBlank(TempDataStore.getInstance().getString("IS_SAVED_FILER_APPLIED"))) {
                savedFilters = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMSavedFiltersData>>() {
                }.getType(), "SAVED_FILTERS");
                RSMSavedFiltersData selFilter = savedFilters.get(TempDataStore.getInstance().getString("IS_SAVED_FILER_APPLIED"));
                applySavedFilter(TempDataStore.getInstance().getString("IS_SAVED_FILER_APPLIED"), selFilter);
            } else {
                // The fallback runs only when all four bundle lists are empty. ensureListData then
                // replaces each list that is still empty on its own.
                if (isCollectionEmpty(taskList) && isCollectionEmpty(deptList) && isCollectionEmpty(staffGroupList) && isCollectionEmpty(colleagueTypeList)) {
                    ensureListData();
                }
                // Names go through the shared alphanumericFilter and are capped at 25 characters,
                // for example "MorningCrew".
                mFilterNameEdt.setFilters(new InputFilter[]{alphanumericFilter, new InputFilter.LengthFilter(25)});
                loadWhosCounts();
                setupAllLists();
                // Each box that setChecked changes fires its OnCheckedChanged listener. That
                // listener re-adds the matching status code to its list, so the criteria lists are
                // rebuilt from preferences as a side effect.
                restoreCheckboxes();
            }
            // The saved-filter list only gets a layout manager and divider here. Its adapter is
            // attached later by fetchSavedFilters.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mSavedFilterList.setLayoutManager(layoutManager);
            mSavedFilterList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // The stored primary colour may lack a leading '#'. Color.parseColor needs one, so for
            // example "3366CC" becomes "#3366CC".
            String primaryColorStr = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            if (!primaryColorStr.startsWith("#")) {
                primaryColorStr = "#".concat(primaryColorStr);
            }
            mSaveFilterBtn.setTextColor(Color.parseColor(primaryColorStr));

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003062), LOG_TAG);

    }

    /**
     * Fills each empty list from TempDataStore under its own key. The colleague-type list has no
     * stored source and is built from two fixed entries whose codes, PART_TIME and FULL_TIME, are
     * what submitFilter sends as associate types. Any exception is logged and leaves the later
     * lists as they were.
     */
    private void ensureListData() {
        try {
            if (isCollectionEmpty(taskList)) {
                taskList = new ArrayList<RSMApplicableTaskData>();
                // The empty ArrayList assigned above is replaced at once by the stored object. If
                // the store has nothing under this key, the field ends up as whatever getObject
                // returns.
                taskList = (List) TempDataStore.getInstance().getObject(new TypeToken<List<RSMApplicableTaskData>>() {
                }.getType(), "APPLICABLE_TASK_LIST");
            }

            if (isCollectionEmpty(deptList)) {
                deptList = new ArrayList();
                deptList = (List) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "DEPARTMENT_LIST");
            }

            if (isCollectionEmpty(staffGroupList)) {
                staffGroupList = new ArrayList();
                staffGroupList = (List) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
                }.getType(), "STAFF_GRP_LIST");
            }

            if (isCollectionEmpty(colleagueTypeList)) {
                colleagueTypeList = new ArrayList();
                RSMColleagueTypeFilterData partTime = new RSMColleagueTypeFilterData();
                partTime.setColleagueType(getString(R.string.R_1000000000438));
                partTime.setSelectedType("PART_TIME");
                colleagueTypeList.add(partTime);

                RSMColleagueTypeFilterData fullTime = new RSMColleagueTypeFilterData();
                fullTime.setColleagueType(getString(R.string.R_1000000000439));
                fullTime.setSelectedType("FULL_TIME");
                colleagueTypeList.add(fullTime);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Only the first true flag, checked in the order here, incoming, outgoing, available, shows
     * its tick; the others keep their layout visibility. A header changes only when its count is
     * above 1, so a stored count of 3 shows "3 hrs" while a count of 1 leaves the layout's text.
     */
    private void loadWhosCounts() {
        try {
            if (filterPrefs.getBoolean("hereImage", false)) {
                mWhosHereImage.setVisibility(View.VISIBLE);
            } else if (filterPrefs.getBoolean("incomingImage", false)) {
                mWhosIncomingImage.setVisibility(View.VISIBLE);
            } else if (filterPrefs.getBoolean("outgoingImage", false)) {
                mWhosOutgoingImage.setVisibility(View.VISIBLE);
            } else if (filterPrefs.getBoolean("availImage", false)) {
                mWhosAvailImage.setVisibility(View.VISIBLE);
            }

            incomingHours = filterPrefs.getInt("incomingCount", 1);
            outgoingHours = filterPrefs.getInt("outgoingCount", 1);
            availableHours = filterPrefs.getInt("availableCount", 1);

            if (incomingHours > 1)
                mWhosIncomingHrsHdr.setText(incomingHours + " hrs");
            if (outgoingHours > 1)
                mWhosOutgoingHrsHdr.setText(outgoingHours + " hrs");
            if (availableHours > 1)
                mWhosAvailHrsHdr.setText(availableHours + " hrs");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * The preference keys match those written by the checkbox listeners and by clearFilterPrefs,
     * so a tick saved in one session comes back in the next. Each state change made here also
     * fires that box's listener.
     */
    private void restoreCheckboxes() {
        mScheduledCkhBox.setChecked(filterPrefs.getBoolean("isScheduled", false));
        mUnscheduledChkBox.setChecked(filterPrefs.getBoolean("isUnscheduled", false));
        mDayOffCheckBox.setChecked(filterPrefs.getBoolean("isDayOff", false));
        mTimeOffChkBox.setChecked(filterPrefs.getBoolean("isTimeOff", false));
        mAvailableChkBox.setChecked(filterPrefs.getBoolean("isAvailable", false));
        mUnavailableChkBox.setChecked(filterPrefs.getBoolean("isUnavailable", false));
        mTaskEligibleChkBox.setChecked(filterPrefs.getBoolean("isTaskEligible", false));
        mTaskAssignedChkBox.setChecked(filterPrefs.getBoolean("isTaskAssigned", false));
        mJobPrimaryChkbox.setChecked(filterPrefs.getBoolean("isJobPrimary", false));
        mJobAssignedChkBox.setChecked(filterPrefs.getBoolean("isJobAssigned", false));
    }

    /**
     * Clears only the ten checkbox flags. The quick-search flags and hour counts are left alone;
     * resetWhosCounters handles those.
     */
    private void clearFilterPrefs() {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        prefsEditor.putBoolean("isScheduled", false);
        prefsEditor.putBoolean("isUnscheduled", false);
        prefsEditor.putBoolean("isDayOff", false);
        prefsEditor.putBoolean("isTimeOff", false);
        prefsEditor.putBoolean("isAvailable", false);
        prefsEditor.putBoolean("isUnavailable", false);
        prefsEditor.putBoolean("isTaskEligible", false);
        prefsEditor.putBoolean("isJobPrimary", false);
        prefsEditor.putBoolean("isTaskAssigned", false);
        prefsEditor.putBoolean("isJobAssigned", false);
        prefsEditor.apply();
    }

    /**
     * Each call builds new adapters over the current list fields, so the rows redraw from the
     * selection flags as they stand. That is why applySavedFilter calls this after marking items.
     */
    private void setupAllLists() {
        setupDeptList();
        setupStaffGroupList();
        setupTaskList();
        setupColleagueList();
    }

    /**
     * Unselects tasks, staff groups and departments in place, without notifying adapters and
     * without touching colleague types. It is called just before the dialog dismisses after a
     * delete.
     */
    private void clearSelections() {
        for (RSMApplicableTaskData task : taskList) {
            task.setSelected(false);
        }

        for (RSMStaffGroupData staffGrp : staffGroupList) {
            staffGrp.setSelected(false);
        }

        for (RSMDepartments dept : deptList) {
            dept.setSelected(false);
        }
    }

    private void setupColleagueList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mColleagueListView.setLayoutManager(layoutManager);
        mColleagueListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        colleagueAdapter = new RSMColleagueListAdapter(colleagueTypeList);
        mColleagueListView.setAdapter(colleagueAdapter);
    }

    private void setupTaskList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mTaskListView.setLayoutManager(layoutManager);
        mTaskListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        taskAdapter = new RSMTaskListAdapter(taskList);
        mTaskListView.setAdapter(taskAdapter);
    }

    private void setupStaffGroupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mStaffGrpListView.setLayoutManager(layoutManager);
        mStaffGrpListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        staffGroupAdapter = new RSMStaffGrpListAdapter(staffGroupList);
        mStaffGrpListView.setAdapter(staffGroupAdapter);
    }

    private void setupDeptList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mDeptListView.setLayoutManager(layoutManager);
        mDeptListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        deptAdapter = new RSMDeptListAdapter(deptList);
        mDeptListView.setAdapter(deptAdapter);
    }

    @OnClick(R.id.whosHereLL)
    void onHereLLClick() {
        toggleHereFilter();
    }

    /**
     * Acts like a radio choice across the four quick-search modes. Tapping the active mode turns
     * it off; tapping another turns it on and hides the other ticks. Only this mode's preference
     * flag is written. submitFilter later rewrites all four flags when a filter is applied.
     */
    private void toggleHereFilter() {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        whosCountChanged = true;

        // whosCountChanged ends up true exactly when this mode is now on. The assignment above is
        // always overwritten by one of these branches.
        if (mWhosHereImage.getVisibility() == View.VISIBLE) {
            whosCountChanged = false;
            prefsEditor.putBoolean("hereImage", false);
            mWhosHereImage.setVisibility(View.INVISIBLE);
        } else {
            whosCountChanged = true;
            prefsEditor.putBoolean("hereImage", true);
            mWhosHereImage.setVisibility(View.VISIBLE);
        }

        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);

        prefsEditor.apply();
    }

    @OnClick(R.id.whosIncomingLL)
    void onIncomingLLClick() {
        toggleIncomingFilter();
    }

    /**
     * Same radio behaviour as the here mode, for the incoming-shifts window. Only the
     * "incomingImage" flag is written.
     */
    private void toggleIncomingFilter() {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        whosCountChanged = true;

        if (mWhosIncomingImage.getVisibility() == View.VISIBLE) {
            whosCountChanged = false;
            prefsEditor.putBoolean("incomingImage", false);
            mWhosIncomingImage.setVisibility(View.INVISIBLE);
        } else {
            whosCountChanged = true;
            prefsEditor.putBoolean("incomingImage", true);
            mWhosIncomingImage.setVisibility(View.VISIBLE);
        }

        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);
        prefsEditor.apply();
    }

    @OnClick(R.id.whosOutgoingLL)
    void onOutgoingLLClick() {
        toggleOutgoingFilter();
    }

    /**
     * Same radio behaviour as the here mode, for the outgoing-shifts window. Only the
     * "outgoingImage" flag is written.
     */
    private void toggleOutgoingFilter() {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        whosCountChanged = true;
        if (mWhosOutgoingImage.getVisibility() == View.VISIBLE) {
            whosCountChanged = false;
            prefsEditor.putBoolean("outgoingImage", false);
            mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        } else {
            whosCountChanged = true;
            prefsEditor.putBoolean("outgoingImage", true);
            mWhosOutgoingImage.setVisibility(View.VISIBLE);
        }

        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);
        prefsEditor.apply();
    }

    @OnClick(R.id.whosAvailableLL)
    void onAvailLlClick() {
        toggleAvailableFilter();
    }

    /**
     * Same radio behaviour as the here mode, for the availability window. Only the "availImage"
     * flag is written.
     */
    private void toggleAvailableFilter() {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        whosCountChanged = true;
        if (mWhosAvailImage.getVisibility() == View.VISIBLE) {
            whosCountChanged = false;
            prefsEditor.putBoolean("availImage", false);
            mWhosAvailImage.setVisibility(View.INVISIBLE);
        } else {
            whosCountChanged = true;
            prefsEditor.putBoolean("availImage", true);
            mWhosAvailImage.setVisibility(View.VISIBLE);
        }

        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        prefsEditor.apply();
    }

    /**
     * Increments without an upper bound, selects the incoming mode visually and marks the count as
     * changed. The new count reaches preferences only when submitFilter persists it. "1 hr"
     * appears only when stepping up from 0.
     */
    @OnClick(R.id.addHrsWhosIncomingBtn)
    void onAddIncomingClick() {
        incomingHours++;
        whosCountChanged = true;
        if (incomingHours == 1) {
            mWhosIncomingHrsHdr.setText(incomingHours + " " + "hr");
        } else {
            mWhosIncomingHrsHdr.setText(incomingHours + " " + "hrs");
        }

        mWhosIncomingImage.setVisibility(View.VISIBLE);
        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as the incoming plus button, for the outgoing window. For example, a count of 2 becomes
     * 3 and the header reads "3 hrs".
     */
    @OnClick(R.id.addHrsWhosOutgoingBtn)
    void onAddOutgoingClick() {
        outgoingHours++;
        whosCountChanged = true;
        if (outgoingHours == 1) {
            mWhosOutgoingHrsHdr.setText(outgoingHours + " " + "hr");
        } else {
            mWhosOutgoingHrsHdr.setText(outgoingHours + " " + "hrs");
        }

        mWhosOutgoingImage.setVisibility(View.VISIBLE);
        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as the incoming plus button, for the availability window. The tick for this mode is
     * shown even if it was off before.
     */
    @OnClick(R.id.addHrsWhosAvailBtn)
    void onAddAvailableClick() {
        availableHours++;
        whosCountChanged = true;
        if (availableHours == 1) {
            mWhosAvailHrsHdr.setText(availableHours + " " + "hr");
        } else {
            mWhosAvailHrsHdr.setText(availableHours + " " + "hrs");
        }

        mWhosAvailImage.setVisibility(View.VISIBLE);
        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
    }


    /**
     * Floors the count at 0, so repeated taps at 0 change nothing except showing the incoming
     * tick. whosCountChanged is not set here. With a count of 0 the window in collectFilteredUsers
     * is [now, now], so only shifts starting exactly at the current minute match. Example: 2
     * becomes 1 and the header reads "1 hr".
     */
    @OnClick(R.id.delHrsWhosIncomingBtn)
    void onDelIncomingClick() {
        if (incomingHours > 0) {
            incomingHours--;
            if (incomingHours == 0 || incomingHours == 1) {
                mWhosIncomingHrsHdr.setText(incomingHours + " " + "hr");
            } else {
                mWhosIncomingHrsHdr.setText(incomingHours + " " + "hrs");
            }
        }

        mWhosIncomingImage.setVisibility(View.VISIBLE);
        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Same floor-at-zero behaviour as the incoming minus button, for the outgoing window. Stepping
     * from 1 to 0 shows "0 hr".
     */
    @OnClick(R.id.delHrsWhosOutgoingBtn)
    void onDelOutgoingClick() {
        if (outgoingHours > 0) {
            outgoingHours--;
            if (outgoingHours == 0 || outgoingHours == 1) {
                mWhosOutgoingHrsHdr.setText(outgoingHours + " " + "hr");
            } else {
                mWhosOutgoingHrsHdr.setText(outgoingHours + " " + "hrs");
            }
        }
        mWhosOutgoingImage.setVisibility(View.VISIBLE);
        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Same floor-at-zero behaviour as the incoming minus button, for the availability window.
     */
    @OnClick(R.id.delHrsWhosAvailBtn)
    void onDelAvailableClick() {
        if (availableHours > 0) {
            availableHours--;
            if (availableHours == 0 || availableHours == 1) {
                mWhosAvailHrsHdr.setText(availableHours + " " + "hr");
            } else {
                mWhosAvailHrsHdr.setText(availableHours + " " + "hrs");
            }
        }

        mWhosAvailImage.setVisibility(View.VISIBLE);
        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
    }

    /**
     * The filter deleted is the one named in the text field, not a row chosen in the list. With an
     * empty field the delete button is disabled instead, and it stays disabled until
     * applySavedFilter enables it again.
     */
    @OnClick(R.id.btnFilterDelete)
    void onDeleteFilterClick() {
        if (!isNullOrBlank(mFilterNameEdt.getText().toString())) {
            showLoader();
            deleteFilterRemote();
        } else {
            mDeleteFilter.setEnabled(false);
            mDeleteFilter.setClickable(false);
        }
    }

    /**
     * Sends the delete request for the name in the text field. Processing goes on only when
     * RemoteApi.handleResponse returns false and the server returns a message. In that case the
     * message is shown in an alert, the checkbox preferences and list selections are cleared, the
     * applied-filter key is dropped if it named this filter, and the dialog closes. The loader is
     * hidden on every path.
     */
    private void deleteFilterRemote() {
        try {
            WeekPlanApi weeklyPlanApi = RemoteApi.createService(WeekPlanApi.class, getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = weeklyPlanApi.deleteAssociateLookup(mFilterNameEdt.getText().toString());

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!isNullOrBlank(message)) {
                                showAlert(getString(R.string.R_1000000000435), message);
                                clearFilterPrefs();
                                clearSelections();
                                // Comparing with the stored key keeps another filter's applied
                                // state when a different filter is deleted.
                                if (mFilterNameEdt.getText().toString().equals(TempDataStore.getInstance().getString("IS_SAVED_FILER_APPLIED"))) {
                                    TempDataStore.getInstance().remove("IS_SAVED_FILER_APPLIED");
                                }
                                dismissAllowingStateLoss();
                            }
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    // A network failure is reported through an EventBus MessageEvent rather than
                    // an alert, because the alert is tied to this dialog.
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(LOG_TAG, e);
        }

    }

    @OnClick(R.id.btnFilterClose)
    void onCloseClick() {
        dismissAllowingStateLoss();
    }

    /**
     * The four ID lists are cleared because submitFilter appends to them. Without clearing, saving
     * twice would send every department, staff group, task and colleague type twice. With a blank
     * name an alert is shown and nothing is sent.
     */
    @OnClick(R.id.btnFilterSave)
    void onSaveFilterClick() {
        if (!isNullOrBlank(mFilterNameEdt.getText().toString())) {
            departmentIds.clear();
            staffGroupIds.clear();
            taskIds.clear();
            associateTypes.clear();
            submitFilter(false);
        } else {
            showAlert(getString(R.string.R_1000000000114), getActivity().getString(R.string.R_1000000000588));
        }
    }

    /**
     * Sends the built criteria under the name in the text field. When the server returns a
     * message, the keyboard is hidden, the name field is emptied and the message is shown. The
     * dialog stays open, so the user can save again or switch tabs.
     */
    private void saveFilterRemote(RSMScheduleFilterPostData filterPostData) {
        try {
            WeekPlanApi weeklyPlanApi = RemoteApi.createService(WeekPlanApi.class, getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = weeklyPlanApi.saveAssociateLookup(mFilterNameEdt.getText().toString(), filterPostData);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!isNullOrBlank(message)) {
                                hideKeyboard();
                                mFilterNameEdt.setText("");
                                showAlert(getString(R.string.R_1000000000435), message);
                            }
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));

                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * A one-button alert on the host activity; its button only closes the alert.
     */
    public void showAlert(String heading, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(heading);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Hides the soft keyboard only when the name field holds focus; otherwise the call is skipped.
     */
    public void hideKeyboard() {
        if (mFilterNameEdt.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFilterNameEdt.getWindowToken(), 0);
        }
    }

    /**
     * Switches to the settings tab by swapping the two tab buttons' colours and panels. If a saved
     * filter is marked as applied, its criteria are applied again. applySavedFilter only ever
     * ticks and selects, so anything already chosen stays chosen alongside it.
     */
    @OnClick(R.id.btnFilterSettings)
    void onFilterSettingsClick() {
        mFilterSettingBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        mFilterSettingBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
        String primaryColorStr = TempDataStore.getInstance().getString("PRIMARY_COLOR");
        if (!primaryColorStr.startsWith("#")) {
            primaryColorStr = "#".concat(primaryColorStr);
        }
        mSaveFilterBtn.setTextColor(Color.parseColor(primaryColorStr));
        mSaveFilterBtn.setBackgroundColor(Color.TRANSPARENT);

        mSaveFilterLL.setVisibility(View.GONE);
        mFilterSettingsLL.setVisibility(View.VISIBLE);

        if (!isNullOrBlank(TempDataStore.getInstance().getString("IS_SAVED_FILER_APPLIED"))) {
            savedFilters = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMSavedFiltersData>>() {
            }.getType(), "SAVED_FILTERS");
            RSMSavedFiltersData selFilter = savedFilters.get(TempDataStore.getInstance().getString("IS_SAVED_FILER_APPLIED"));
            applySavedFilter(TempDataStore.getInstance().getString("IS_SAVED_FILER_APPLIED"), selFilter);
        }
    }


    /**
     * Switches to the saved-filter tab. Every selection, checkbox and quick-search mode is reset
     * before the list is fetched. Because the checkbox listeners and resetWhosCounters write
     * preferences, that reset is also stored.
     */
    @OnClick(R.id.btnSavedFilters)
    void onSavedFilterClick() {
        mSaveFilterBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        mSaveFilterBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));

        String primaryColorStr = TempDataStore.getInstance().getString("PRIMARY_COLOR");
        if (!primaryColorStr.startsWith("#")) {
            primaryColorStr = "#".concat(primaryColorStr);
        }
        mFilterSettingBtn.setTextColor(Color.parseColor(primaryColorStr));
        mFilterSettingBtn.setBackgroundColor(Color.TRANSPARENT);

        mFilterSettingsLL.setVisibility(View.GONE);
        mSaveFilterLL.setVisibility(View.VISIBLE);

        resetAllFilters();

        showLoader();
        fetchSavedFilters();
    }

    /**
     * Loads the name-to-filter map from the server. A non-empty map is cached under
     * "SAVED_FILTERS" for later lookups, sorted and shown. An empty map shows the error text
     * instead. A null body throws inside the try, and the loader is still hidden. A network
     * failure closes the whole dialog.
     */
    private void fetchSavedFilters() {
        try {
            WeekPlanApi weeklyPlanApi = RemoteApi.createService(WeekPlanApi.class, getServerUrl(getActivity()), getActivity());
            Call<Map<String, RSMSavedFiltersData>> call = weeklyPlanApi.getAssociateLookupMap();
            call.enqueue(new Callback<Map<String, RSMSavedFiltersData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMSavedFiltersData>> call, Response<Map<String, RSMSavedFiltersData>> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            if (response.body().size() != 0) {
                                hideLoader("");
                                mSavedFilterList.setVisibility(View.VISIBLE);
                                mSavedFilterErrTV.setVisibility(View.GONE);

                                TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMSavedFiltersData>>() {
                                }.getType(), "SAVED_FILTERS", response.body());
                                sortSavedFilters(response.body());
                                saveFiltersAdapter = new RSMSaveFiltersListAdapter(sortedFilters);
                                mSavedFilterList.setAdapter(saveFiltersAdapter);
                            } else {
                                hideLoader("");
                                mSavedFilterList.setVisibility(View.GONE);
                                mSavedFilterErrTV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            hideLoader("");
                        }

                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(LOG_TAG, e);
                    }

                }

                @Override
                public void onFailure(Call<Map<String, RSMSavedFiltersData>> call, Throwable t) {

                    dismissAllowingStateLoss();
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    hideLoader("");
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Copies the map into a TreeMap ordered by lower-cased key. Keys that differ only in case
     * compare equal: if "Morning" is put first and "morning" second, the entry keeps the key
     * "Morning" but holds the second value. toLowerCase uses the default locale.
     */
    private void sortSavedFilters(Map<String, RSMSavedFiltersData> savedFiltersMap) {
        Comparator<String> CASE_INSENSITIVE_ORDER;
        CASE_INSENSITIVE_ORDER = new Comparator<String>() {
            public int compare(String s1, String s2) {
                return compareIgnoreCase(s1, s2);
            }

            int compareIgnoreCase(String str1, String str2) {
                return str1.toLowerCase().compareTo(str2.toLowerCase());
            }
        };

        sortedFilters = new TreeMap<String, RSMSavedFiltersData>(CASE_INSENSITIVE_ORDER);

        for (String keyStr : savedFiltersMap.keySet()) {
            sortedFilters.put(keyStr, savedFiltersMap.get(keyStr));
        }
    }

    /**
     * Clears only the on-screen state and the stored quick-search flags and counts. Nothing is
     * sent until Apply, where resetRequested lets an empty filter close with "no filter applied".
     */
    @OnClick(R.id.btnFilterReset)
    void onResetClick() {
        resetRequested = true;
        resetAllFilters();
    }

    /**
     * Marks the filter as not applied, drops the applied saved-filter key and sets
     * "isGroupByStaffGrp" in preferences. It then puts isFilterApplied=false on the host
     * activity's own Intent and hands it to the target fragment with result code 9999. The dialog
     * is dismissed first; the later view and activity calls still run in the same call.
     */
    private void finishWithoutFilter() {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        dismissAllowingStateLoss();
        TempDataStore.getInstance().putBoolean("IS_FILTER_APPLIED", false);
        TempDataStore.getInstance().remove("IS_SAVED_FILER_APPLIED");
        mFilterNameEdt.setText("");
        prefsEditor.putBoolean("isGroupByStaffGrp", true);
        prefsEditor.apply();
        Intent intent = getActivity().getIntent();
        intent.putExtra("isFilterApplied", false);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);
    }

    /**
     * Unselects every item in all four lists and refreshes their adapters, then unticks the boxes
     * and clears the quick-search state. The adapters must exist: both onCreateView paths create
     * them through setupAllLists. If a list or adapter is null, the exception is printed and the
     * remaining steps are skipped.
     */
    private void resetAllFilters() {
        try {
            for (RSMDepartments dept : deptList) {
                dept.setSelected(false);
            }
            deptAdapter.notifyDataSetChanged();

            for (RSMStaffGroupData staffGrp : staffGroupList) {
                staffGrp.setSelected(false);
            }
            staffGroupAdapter.notifyDataSetChanged();

            for (RSMApplicableTaskData task : taskList) {
                task.setSelected(false);
            }
            taskAdapter.notifyDataSetChanged();

            for (RSMColleagueTypeFilterData col : colleagueTypeList) {
                col.setSelected(false);
            }
            colleagueAdapter.notifyDataSetChanged();

            // Unticking fires each box's listener, which removes its code from the status lists
            // and stores false. So this also clears the criteria that submitFilter sends.
            uncheckAllBoxes();
            resetWhosCounters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first stored mode flag, in the same order as loadWhosCounts, is cleared, and
     * every tick is hidden. The stored hour counts all go back to 1.
     */
    private void resetWhosCounters() {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();

        if (filterPrefs.getBoolean("hereImage", false)) {
            prefsEditor.putBoolean("hereImage", false);
            mWhosHereImage.setVisibility(View.INVISIBLE);
        } else if (filterPrefs.getBoolean("incomingImage", false)) {
            prefsEditor.putBoolean("incomingImage", false);
            mWhosIncomingImage.setVisibility(View.INVISIBLE);
        } else if (filterPrefs.getBoolean("outgoingImage", false)) {
            prefsEditor.putBoolean("outgoingImage", false);
            mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        } else if (filterPrefs.getBoolean("availImage", false)) {
            prefsEditor.putBoolean("availImage", false);
            mWhosAvailImage.setVisibility(View.INVISIBLE);
        }
        mWhosHereImage.setVisibility(View.INVISIBLE);
        mWhosIncomingImage.setVisibility(View.INVISIBLE);
        mWhosOutgoingImage.setVisibility(View.INVISIBLE);
        mWhosAvailImage.setVisibility(View.INVISIBLE);

        prefsEditor.putInt("incomingCount", 1);
        prefsEditor.putInt("outgoingCount", 1);
        prefsEditor.putInt("availableCount", 1);
        prefsEditor.apply();

        // apply() updates the in-memory preferences at once, so this read returns the 1 just
        // stored. A count of 0 is not above 1, so it stays 0 in memory and its header is left
        // unchanged.
        if (incomingHours > 1) {
            incomingHours = filterPrefs.getInt("incomingCount", 1);
            mWhosIncomingHrsHdr.setText(incomingHours + " " + "hr");
        }

        if (outgoingHours > 1) {
            outgoingHours = filterPrefs.getInt("outgoingCount", 1);
            mWhosOutgoingHrsHdr.setText(outgoingHours + " " + "hr");
        }

        if (availableHours > 1) {
            availableHours = filterPrefs.getInt("availableCount", 1);
            mWhosAvailHrsHdr.setText(availableHours + " " + "hr");
        }
    }

    private void uncheckAllBoxes() {
        mScheduledCkhBox.setChecked(false);
        mUnscheduledChkBox.setChecked(false);
        mDayOffCheckBox.setChecked(false);
        mTimeOffChkBox.setChecked(false);
        mAvailableChkBox.setChecked(false);
        mUnavailableChkBox.setChecked(false);
        mTaskEligibleChkBox.setChecked(false);
        mTaskAssignedChkBox.setChecked(false);
        mJobPrimaryChkbox.setChecked(false);
        mJobAssignedChkBox.setChecked(false);
    }

    /**
     * The applied flag is set before submitting. If submitFilter ends in finishWithoutFilter, that
     * method sets it back to false. The four ID lists are cleared for the same reason as in
     * onSaveFilterClick.
     */
    @OnClick(R.id.btnFilterApply)
    void onApplyClick() {
        try {
            TempDataStore.getInstance().putBoolean("IS_FILTER_APPLIED", true);

            departmentIds.clear();
            staffGroupIds.clear();
            taskIds.clear();
            associateTypes.clear();

            submitFilter(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes person IDs locally for whichever quick-search tick is visible, checked in the order
     * here, incoming, outgoing, available. All times are minutes since midnight. Only shifts whose
     * start-date key equals the parsed "SELECTED_DATE" are considered. If no tick is visible,
     * filteredPersonIds keeps its earlier value. Any exception, such as missing context data, is
     * logged and leaves the array built up to that point.
     */
    private void collectFilteredUsers() {
        try {
            RSMScheduleContextData scheduleContextdata = (RSMScheduleContextData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleContextData>() {
            }.getType(), "SCHEDULE_CONTEXT_DATA");

            Date nowTime = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            // currentTime must be set before currentMinutes is called, because that method parses
            // this field rather than taking an argument.
            currentTime = sdf1.format(nowTime);
            int currentTotalMinutes = currentMinutes();
            int startTime = 0;
            int endTime = 0;

            if (mWhosHereImage.getVisibility() == View.VISIBLE) {
                filteredPersonIds = new JsonArray();
                if (scheduleContextdata.getSchBasicDetails() != null) {
                    for (RSMScheduleShiftsData shiftsdata : scheduleContextdata.getSchBasicDetails().getmShiftsData()) {
                        if (shiftsdata.getStartDateSkey() == Integer.parseInt(TempDataStore.getInstance().getString("SELECTED_DATE"))) {
                            startTime = currentTotalMinutes;
                            endTime = shiftsdata.getStartTime() + shiftsdata.getDuration();
                            // "Here" means the current minute lies within the shift, inclusive at
                            // both ends. Example: now is 600 (10:00) and a shift starts at 540
                            // with duration 240, so it ends at 780 and the person is added.
                            if (currentTotalMinutes >= shiftsdata.getStartTime() && currentTotalMinutes <= endTime) {
                                filteredPersonIds.add(Integer.valueOf(shiftsdata.getAssignedTo()));
                            }
                        }
                    }
                }
            } else if (mWhosIncomingImage.getVisibility() == View.VISIBLE) {
                filteredPersonIds = new JsonArray();
                if (scheduleContextdata.getSchBasicDetails() != null) {
                    for (RSMScheduleShiftsData shiftsdata : scheduleContextdata.getSchBasicDetails().getmShiftsData()) {
                        if (shiftsdata.getStartDateSkey() == Integer.parseInt(TempDataStore.getInstance().getString("SELECTED_DATE"))) {
                            startTime = currentTotalMinutes;
                            // Incoming looks for shifts starting between now and now plus the hour
                            // count. Example: now is 600 and the count is 2, so the window is 600
                            // to 720 and a shift starting at 690 is added.
                            endTime = startTime + 60 * incomingHours;
                            if (shiftsdata.getStartTime() >= startTime && shiftsdata.getStartTime() <= endTime) {
                                filteredPersonIds.add(Integer.valueOf(shiftsdata.getAssignedTo()));
                            }
                        }
                    }
                }

            } else if (mWhosOutgoingImage.getVisibility() == View.VISIBLE) {
                filteredPersonIds = new JsonArray();
                if (scheduleContextdata.getSchBasicDetails() != null) {
                    for (RSMScheduleShiftsData shiftsdata : scheduleContextdata.getSchBasicDetails().getmShiftsData()) {
                        if (shiftsdata.getStartDateSkey() == Integer.parseInt(TempDataStore.getInstance().getString("SELECTED_DATE"))) {
                            startTime = currentTotalMinutes;
                            // Outgoing uses the shift's end, start plus duration, in the same
                            // window. Example: now is 600 and the count is 1, so a shift running
                            // from 480 for 180 minutes ends at 660 and is added.
                            endTime = startTime + 60 * outgoingHours;
                            if ((shiftsdata.getStartTime() + shiftsdata.getDuration()) >= startTime && (shiftsdata.getStartTime() + shiftsdata.getDuration()) <= endTime) {
                                filteredPersonIds.add(Integer.valueOf(shiftsdata.getAssignedTo()));
                            }
                        }
                    }
                }
            } else if (mWhosAvailImage.getVisibility() == View.VISIBLE) {
                filteredPersonIds = new JsonArray();
                if (scheduleContextdata.getSchBasicDetails() != null) {
                    startTime = currentTotalMinutes;
                    endTime = startTime + 60 * availableHours;
                    // Available scans every associate's day info for the selected date and looks
                    // only at days marked AVAILABLE. A person is added once per matching
                    // availability detail, so someone with two matching details appears twice.
                    for (RSMSchActiveUsersData users : CommonUtils.getAssociateList()) {
                        Map<String, RSMDayInfoData> dayInfoMap = users.getContextinfo().getDayInfoData();
                        for (String day : dayInfoMap.keySet()) {
                            if (day.equals(TempDataStore.getInstance().getString("SELECTED_DATE"))) {
                                RSMDayInfoData dayinfoData = dayInfoMap.get(day);
                                if ("AVAILABLE".equals(dayinfoData.getAvailabilityStatus())) {
                                    for (int iter = 0; iter < dayinfoData.getAvailabilityDetails().size(); iter++) {
                                        // A detail that starts at minute 0 or lasts 1440 minutes
                                        // skips the window check and adds the person directly. Any
                                        // other detail must cover the whole window. Example: now
                                        // is 600 and the count is 1, so the window is 600 to 660;
                                        // a detail from 540 lasting 180 minutes (to 720) matches.
                                        if (dayinfoData.getAvailabilityDetails().get(iter).getStartTime() != 0 && dayinfoData.getAvailabilityDetails().get(iter).getDuration() != 1440) {
                                            if (dayinfoData.getAvailabilityDetails().get(iter).getStartTime() <= startTime && (dayinfoData.getAvailabilityDetails().get(iter).getStartTime() + dayinfoData.getAvailabilityDetails().get(iter).getDuration()) >= endTime) {
                                                filteredPersonIds.add(Integer.valueOf(users.getPersonId()));
                                            }
                                        } else {
                                            filteredPersonIds.add(Integer.valueOf(users.getPersonId()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }


    /**
     * Turns the stored current time into minutes since midnight through
     * CommonUtils.getMinutesOfDay. If parsing fails, it logs the error and returns 0, so the
     * windows then start at midnight.
     */
    private int currentMinutes() {
        int totalMinutes = 0;

        SimpleDateFormat formatter = new SimpleDateFormat("KK:mm", Locale.getDefault());
        try {
            Date startDate = formatter.parse(currentTime);
            totalMinutes = CommonUtils.getMinutesOfDay(startDate);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return totalMinutes;
    }

    /**
     * Gathers the selected list items into the ID lists and stores the selections as ID-to-true
     * maps in TempDataStore. It then builds the post body, setting only the lists that are
     * non-empty. Saving always goes to the server. Applying runs the local quick search when every
     * criterion is empty and posts to the server otherwise. A non-numeric shift ID or week date
     * throws NumberFormatException, which is logged and ends the submit.
     */
    private void submitFilter(boolean isQuickSearch) {
        try {
            Map<String, Boolean> selectedDeptIdMap = new HashMap<String, Boolean>();
            Map<String, Boolean> selectedStaffIdMap = new HashMap<String, Boolean>();
            Map<Integer, Boolean> selectedTaskIdMap = new HashMap<Integer, Boolean>();

            for (RSMDepartments dept : deptList) {
                if (dept.isSelected()) {
                    departmentIds.add(dept.getDeptId());
                    selectedDeptIdMap.put(dept.getDeptId(), true);
                }
            }

            for (RSMStaffGroupData staffGrp : staffGroupList) {
                if (staffGrp.isSelected()) {
                    staffGroupIds.add(staffGrp.getStaffGroupId());
                    selectedStaffIdMap.put(staffGrp.getStaffGroupId(), true);
                }
            }

            for (RSMApplicableTaskData task : taskList) {
                if (task.isSelected()) {
                    taskIds.add(task.getTaskId());
                    selectedTaskIdMap.put(task.getTaskId(), true);
                }
            }
            // These maps hold only selected IDs, each mapped to true. An empty selection stores an
            // empty map rather than removing the key.
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, Boolean>>() {
            }.getType(), "SELECTED_DEPT_ID_MAP", selectedDeptIdMap);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, Boolean>>() {
            }.getType(), "SELECTED_STAFF_ID_MAP", selectedStaffIdMap);
            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, Boolean>>() {
            }.getType(), "SELECTED_TASK_ID_MAP", selectedTaskIdMap);


            for (RSMColleagueTypeFilterData colleague : colleagueTypeList) {
                if (colleague.isSelected()) {
                    associateTypes.add(colleague.getSelectedType());
                }
            }

            RSMScheduleFilterPostData filterPostData = new RSMScheduleFilterPostData();
            filterPostData.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            if (!isCollectionEmpty(departmentIds)) {
                filterPostData.setDepartmentIds(departmentIds);
            }
            if (!isCollectionEmpty(staffGroupIds)) {
                filterPostData.setStaffGroupIds(staffGroupIds);
            }
            if (!isCollectionEmpty(jobEligibilityTypes)) {
                filterPostData.setJobEligibilityTypes(jobEligibilityTypes);
            }
            if (!isCollectionEmpty(taskIds)) {
                filterPostData.setTaskIds(taskIds);
            }
            if (!isCollectionEmpty(taskFilterTypes)) {
                filterPostData.setTaskFilterTypes(taskFilterTypes);
            }
            if (!isCollectionEmpty(availabilityStatuses)) {
                filterPostData.setAvailabilityStatus(availabilityStatuses);
            }
            if (!isCollectionEmpty(scheduleStatuses)) {
                filterPostData.setScheduleStatus(scheduleStatuses);
            }
            if (!isCollectionEmpty(associateTypes)) {
                filterPostData.setAssociateTypes(associateTypes);
            }

            filterPostData.setGenShiftId(Integer.valueOf(TempDataStore.getInstance().getString("GEN_SHIFT_ID")));
            filterPostData.setEffectiveStartDate(Integer.valueOf(weekStartDate));
            filterPostData.setEffectiveEndDate(Integer.valueOf(weekEndDate));

            if (!isQuickSearch) {
                saveFilterRemote(filterPostData);
            } else {

                // With no list, status or eligibility criteria, the server is skipped and only the
                // quick-search mode decides the result.
                if (isCollectionEmpty(departmentIds) && isCollectionEmpty(staffGroupIds)
                        && isCollectionEmpty(jobEligibilityTypes) && isCollectionEmpty(taskIds)
                        && isCollectionEmpty(taskFilterTypes) && isCollectionEmpty(availabilityStatuses)
                        && isCollectionEmpty(scheduleStatuses) && isCollectionEmpty(associateTypes)) {

                    SharedPreferences.Editor prefsEditor = filterPrefs.edit();
                    // Writes all four mode flags so that exactly the visible mode is stored, plus
                    // that mode's hour count, for loadWhosCounts to restore next time. If no tick
                    // is visible, nothing is written.
                    if (mWhosHereImage.getVisibility() == View.VISIBLE) {

                        prefsEditor.putBoolean("hereImage", true);
                        prefsEditor.putBoolean("incomingImage", false);
                        prefsEditor.putBoolean("outgoingImage", false);
                        prefsEditor.putBoolean("availImage", false);

                    } else if (mWhosIncomingImage.getVisibility() == View.VISIBLE) {
                        prefsEditor.putBoolean("hereImage", false);
                        prefsEditor.putBoolean("incomingImage", true);
                        prefsEditor.putBoolean("outgoingImage", false);
                        prefsEditor.putBoolean("availImage", false);
                        prefsEditor.putInt("incomingCount", incomingHours);

                    } else if (mWhosOutgoingImage.getVisibility() == View.VISIBLE) {
                        prefsEditor.putBoolean("outgoingImage", true);
                        prefsEditor.putBoolean("hereImage", false);
                        prefsEditor.putBoolean("incomingImage", false);
                        prefsEditor.putBoolean("availImage", false);
                        prefsEditor.putInt("outgoingCount", outgoingHours);

                    } else if (mWhosAvailImage.getVisibility() == View.VISIBLE) {
                        prefsEditor.putBoolean("availImage", true);
                        prefsEditor.putBoolean("hereImage", false);
                        prefsEditor.putBoolean("incomingImage", false);
                        prefsEditor.putBoolean("outgoingImage", false);
                        prefsEditor.putInt("availableCount", availableHours);
                    }
                    prefsEditor.apply();
                    // After a reset with no tick visible, the caller gets "no filter applied".
                    // Otherwise the local search runs. A still-null filteredPersonIds, meaning no
                    // mode has ever produced a list, also ends in finishWithoutFilter.
                    if (resetRequested && mWhosHereImage.getVisibility() != View.VISIBLE
                            && mWhosIncomingImage.getVisibility() != View.VISIBLE
                            && mWhosOutgoingImage.getVisibility() != View.VISIBLE
                            && mWhosAvailImage.getVisibility() != View.VISIBLE) {
                        finishWithoutFilter();
                    } else {
                        collectFilteredUsers();
                        dismissAllowingStateLoss();
                        Intent intent = getActivity().getIntent();
                        Bundle bundle = new Bundle();
                        if (filteredPersonIds != null) {
                            // The IDs travel as the JSON text of the array, for example "[12,45]",
                            // together with isFilterApplied=true on the host activity's Intent.
                            bundle.putString("FILTER_LIST", filteredPersonIds.toString());
                            bundle.putBoolean("isFilterApplied", true);
                            intent.putExtras(bundle);
                            getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);
                        } else {
                            finishWithoutFilter();
                        }
                    }
                } else {
                    showLoader();
                    // The loader is shown here and hidden in applyFilterRemote's callbacks.
                    applyFilterRemote(filterPostData);
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Posts the criteria and, when RemoteApi.handleResponse returns false, closes the dialog and
     * returns the result to the target fragment. If a quick-search mode changed, the local IDs are
     * computed and combined with the server's list. Otherwise the server's list is passed on as
     * is, or an empty string if the response was not successful. The four lists are bundled back
     * as well, so the caller holds the current selection flags.
     */
    private void applyFilterRemote(RSMScheduleFilterPostData filterPostData) {
        try {
            WeekPlanApi weeklyPlanApi = RemoteApi.createService(WeekPlanApi.class, getServerUrl(getActivity()), getActivity());
            Call<JsonArray> call = weeklyPlanApi.postAssociateLookup(filterPostData);

            call.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            dismissAllowingStateLoss();
                            JsonArray filteredPersonIdList = new JsonArray();
                            filteredPersonIdList = response.body();
                            Intent intent = getActivity().getIntent();
                            Bundle bundle = new Bundle();
                            if (whosCountChanged) {
                                collectFilteredUsers();
                                if (response.body().size() == 0 && filteredPersonIdList.isJsonNull()) {
                                    bundle.putString("FILTER_LIST", filteredPersonIds.toString());
                                } else {
                                    bundle.putString("FILTER_LIST", mergeJsonArrays(filteredPersonIds, response.body()).toString());
                                }
                            } else {
                                if (response.isSuccessful()) {
                                    bundle.putString("FILTER_LIST", response.body().toString());
                                } else {
                                    bundle.putString("FILTER_LIST", "");
                                }
                            }
                            // The same list objects the adapters mutated are put into the bundle,
                            // so their selected flags reach the receiver.
                            bundle.putSerializable("taskList", (Serializable) taskList);
                            bundle.putSerializable("deptList", (Serializable) deptList);
                            bundle.putSerializable("staffGrpList", (Serializable) staffGroupList);
                            bundle.putSerializable("colleagueTypeList", (Serializable) colleagueTypeList);
                            bundle.putBoolean("isFilterApplied", true);
                            intent.putExtras(bundle);
                            getTargetFragment().onActivityResult(getTargetRequestCode(), 9999, intent);
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    // On network failure the dialog closes and the error goes out as an EventBus
                    // MessageEvent; the target fragment gets no result.
                    dismissAllowingStateLoss();
                    hideLoader("");
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));

                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Concatenates the two arrays in order and keeps duplicates. Example: [1,2] and [2,3] give
     * [1,2,2,3].
     */
    private JsonArray mergeJsonArrays(JsonArray arrayA, JsonArray arrayB) throws JSONException {
        JsonArray merged = new JsonArray();
        for(JsonArray source : new JsonArray[]{arrayA,arrayB}){
            for(int i = 0; i < source.size(); i++){
                merged.add(source.get(i));
            }
        }
        return merged;
    }

    /**
     * The four availability boxes share one list and the two schedule boxes share another. Each
     * box adds its code on tick and removes it on untick, and stores the matching flag. Because a
     * listener fires only on a real state change, a code is added once per tick.
     */
    @OnCheckedChanged({R.id.chkBoxStatusScheduled, R.id.chkBoxStatusUnscheduled, R.id.chkBoxStatusDayOff, R.id.chkBoxStatusTimeOff, R.id.chkBoxStatusAvailable, R.id.chkBoxStatusUnavailable})
    void onOptionsSelected(CheckBox view) {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        boolean checked = view.isChecked();
        switch (view.getId()) {
            case R.id.chkBoxStatusScheduled:
                if (checked) {
                    scheduleStatuses.add("SCHEDULED");
                    prefsEditor.putBoolean("isScheduled", true);
                } else {
                    scheduleStatuses.remove("SCHEDULED");
                    prefsEditor.putBoolean("isScheduled", false);
                }
                break;
            case R.id.chkBoxStatusUnscheduled:
                if (checked) {
                    scheduleStatuses.add("UNSCHEDULED");
                    prefsEditor.putBoolean("isUnscheduled", true);
                } else {
                    scheduleStatuses.remove("UNSCHEDULED");
                    prefsEditor.putBoolean("isUnscheduled", false);
                }
                break;
            case R.id.chkBoxStatusDayOff:
                if (checked) {
                    availabilityStatuses.add("DAYOFF");
                    prefsEditor.putBoolean("isDayOff", true);
                } else {
                    availabilityStatuses.remove("DAYOFF");
                    prefsEditor.putBoolean("isDayOff", false);
                }
                break;
            case R.id.chkBoxStatusTimeOff:
                if (checked) {
                    availabilityStatuses.add("TIMEOFF");
                    prefsEditor.putBoolean("isTimeOff", true);
                } else {
                    availabilityStatuses.remove("TIMEOFF");
                    prefsEditor.putBoolean("isTimeOff", false);
                }
                break;
            case R.id.chkBoxStatusAvailable:
                if (checked) {
                    availabilityStatuses.add("AVAILABLE");
                    prefsEditor.putBoolean("isAvailable", true);
                } else {
                    availabilityStatuses.remove("AVAILABLE");
                    prefsEditor.putBoolean("isAvailable", false);
                }
                break;
            case R.id.chkBoxStatusUnavailable:
                if (checked) {
                    availabilityStatuses.add("UNAVAILABLE");
                    prefsEditor.putBoolean("isUnavailable", true);
                } else {
                    availabilityStatuses.remove("UNAVAILABLE");
                    prefsEditor.putBoolean("isUnavailable", false);
                }
                break;
        }
        prefsEditor.apply();
    }

    /**
     * Both job boxes feed jobEligibilityTypes with the codes "ELIGIBLE" and "ASSIGNED". The
     * primary box maps to "ELIGIBLE", which is the same code that applySavedFilter reads back to
     * tick it.
     */
    @OnCheckedChanged({R.id.chkBoxJobPrimary, R.id.chkBoxJobAssigned})
    void onJobEligibilitySelected(CheckBox view) {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        boolean checked = view.isChecked();
        switch (view.getId()) {
            case R.id.chkBoxJobPrimary:
                if (checked) {
                    jobEligibilityTypes.add("ELIGIBLE");
                    prefsEditor.putBoolean("isJobPrimary", true);
                } else {
                    jobEligibilityTypes.remove("ELIGIBLE");
                    prefsEditor.putBoolean("isJobPrimary", false);
                }
                break;
            case R.id.chkBoxJobAssigned:
                if (checked) {
                    jobEligibilityTypes.add("ASSIGNED");
                    prefsEditor.putBoolean("isJobAssigned", true);
                } else {
                    jobEligibilityTypes.remove("ASSIGNED");
                    prefsEditor.putBoolean("isJobAssigned", false);
                }
                break;
        }
        prefsEditor.apply();
    }

    /**
     * Both task boxes feed taskFilterTypes. These use the same "ELIGIBLE" and "ASSIGNED" codes as
     * the job boxes but go into a separate list, so the two never mix in the post body.
     */
    @OnCheckedChanged({R.id.chkBoxTaskEligible, R.id.chkBoxTaskAssigned})
    void onTaskEligibilitySelected(CheckBox view) {
        SharedPreferences.Editor prefsEditor = filterPrefs.edit();
        boolean checked = view.isChecked();
        switch (view.getId()) {
            case R.id.chkBoxTaskEligible:
                if (checked) {
                    taskFilterTypes.add("ELIGIBLE");
                    prefsEditor.putBoolean("isTaskEligible", true);
                } else {
                    taskFilterTypes.remove("ELIGIBLE");
                    prefsEditor.putBoolean("isTaskEligible", false);
                }
                break;
            case R.id.chkBoxTaskAssigned:
                if (checked) {
                    taskFilterTypes.add("ASSIGNED");
                    prefsEditor.putBoolean("isTaskAssigned", true);
                } else {
                    taskFilterTypes.remove("ASSIGNED");
                    prefsEditor.putBoolean("isTaskAssigned", false);
                }
                break;
        }
        prefsEditor.apply();
    }

    /**
     * Loads a saved filter into the screen. The key goes into the name field, the delete button is
     * enabled, and boxes and list items are ticked or selected where their codes or IDs appear in
     * the filter. Nothing is ever unticked, so earlier selections remain. Ticking boxes fires
     * their listeners, which also refill the status lists for the next submit. Adapters are
     * rebuilt at the end so the rows show the new flags.
     */
    private void applySavedFilter(String filterKeyset, RSMSavedFiltersData filterData) {
        mFilterNameEdt.setText(filterKeyset);
        mDeleteFilter.setEnabled(true);
        mDeleteFilter.setClickable(true);
        if (!isCollectionEmpty(filterData.getJobEligibilityTypes())) {
            for (String jobType : filterData.getJobEligibilityTypes()) {
                if ("ELIGIBLE".equals(jobType)) {
                    mJobPrimaryChkbox.setChecked(true);
                }
                if ("ASSIGNED".equals(jobType)) {
                    mJobAssignedChkBox.setChecked(true);
                }
            }
        }

        if (!isCollectionEmpty(filterData.getTaskFilterTypes())) {
            for (String taskTyp : filterData.getTaskFilterTypes()) {
                if ("ELIGIBLE".equals(taskTyp)) {
                    mTaskEligibleChkBox.setChecked(true);
                }
                if ("ASSIGNED".equals(taskTyp)) {
                    mTaskAssignedChkBox.setChecked(true);
                }
            }
        }

        if (!isCollectionEmpty(filterData.getAvailabilityStatus())) {
            for (String availStatus : filterData.getAvailabilityStatus()) {
                if ("TIMEOFF".equals(availStatus)) {
                    mTimeOffChkBox.setChecked(true);
                }
                if ("UNAVAILABLE".equals(availStatus)) {
                    mUnavailableChkBox.setChecked(true);
                }
                if ("AVAILABLE".equals(availStatus)) {
                    mAvailableChkBox.setChecked(true);
                }
                if ("DAYOFF".equals(availStatus)) {
                    mDayOffCheckBox.setChecked(true);
                }
            }
        }

        if (!isCollectionEmpty(filterData.getScheduleStatus())) {
            for (String scheduleStatus : filterData.getScheduleStatus()) {
                if ("UNSCHEDULED".equals(scheduleStatus)) {
                    mUnscheduledChkBox.setChecked(true);
                }
                if ("SCHEDULED".equals(scheduleStatus)) {
                    mScheduledCkhBox.setChecked(true);
                }
            }
        }


        // Each list item is compared with every saved ID, so the cost is items times IDs. Task IDs
        // are compared as int values, while the other ID kinds are compared as strings with
        // equals.
        if (!isCollectionEmpty(filterData.getTaskIds())) {
            for (RSMApplicableTaskData task : taskList) {
                for (Integer taskId : filterData.getTaskIds()) {
                    if (taskId.intValue() == task.getTaskId()) {
                        task.setSelected(true);
                    }
                }
            }
        }

        if (!isCollectionEmpty(filterData.getStaffGroupIds())) {
            for (RSMStaffGroupData staffGrp : staffGroupList) {
                for (String staffGrpId : filterData.getStaffGroupIds()) {
                    if (staffGrpId.equals(staffGrp.getStaffGroupId())) {
                        staffGrp.setSelected(true);
                    }
                }
            }
        }

        if (!isCollectionEmpty(filterData.getDepartmentIds())) {
            for (RSMDepartments dept : deptList) {
                for (String deptId : filterData.getDepartmentIds()) {
                    if (deptId.equals(dept.getDeptId())) {
                        dept.setSelected(true);
                    }
                }
            }
        }

        if (!isCollectionEmpty(filterData.getAssociateTypes())) {
            for (RSMColleagueTypeFilterData col : colleagueTypeList) {
                for (String colType : filterData.getAssociateTypes()) {
                    if (colType.equals(col.getSelectedType())) {
                        col.setSelected(true);
                    }
                }
            }
        }

        setupAllLists();
    }

    /**
     * Shows the sorted saved filters, labelled with a description from TempDataStore's
     * "UIC_SET_ID_DESCRIPTION_MAP" when one exists. Tapping a row's apply button applies that
     * filter immediately, as if Apply had been pressed.
     */
    public class RSMSaveFiltersListAdapter extends RecyclerView.Adapter {

        private Map<String, RSMSavedFiltersData> savedFilters;
        /**
         * A snapshot of the map's keys in its iteration order. For the sorted TreeMap passed in,
         * that is case-insensitive alphabetical order, and positions index into this list.
         */
        private List<String> filterKeys = new ArrayList();
        private Map<String, String> descriptions;
        private RSMSavedFiltersData selectedFilter;

        public RSMSaveFiltersListAdapter(Map<String, RSMSavedFiltersData> savedFilters) {
            this.savedFilters = savedFilters;
            filterKeys.addAll(savedFilters.keySet());
            descriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "UIC_SET_ID_DESCRIPTION_MAP");
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.save_filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final RSMViewHolder holder = (RSMViewHolder) viewHolder;

            String desc = descriptions.get(filterKeys.get(position));
            // A missing or blank description falls back to the raw key. For example, key "A1" with
            // no entry is shown as "A1".
            String uicSetDesc = isNullOrBlank(desc) ? filterKeys.get(position) : desc;
            holder.mFilterListText.setText(uicSetDesc);

            holder.mDirectFilterApplyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Finds the filter whose key equals this row's key. If none matches,
                    // selectedFilter keeps its earlier value, which is null until the first match.
                    for (String uicKey : savedFilters.keySet()) {
                        if (filterKeys.get(position).equals(uicKey)) {
                            selectedFilter = savedFilters.get(uicKey);
                        }
                    }
                    // The key is stored before applying. This lets onCreateView and the settings
                    // tab re-apply it, and lets deletion clear it if it matches.
                    TempDataStore.getInstance().putString("IS_SAVED_FILER_APPLIED", filterKeys.get(position));

                    applySavedFilter(filterKeys.get(position), selectedFilter);
                    // Goes through the same path as the Apply button, so the dialog closes and the
                    // result is delivered, or the request is posted to the server.
                    onApplyClick();
                }
            });

            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return filterKeys.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;
            @Bind(R.id.directApplyFilter)
            ImageButton mDirectFilterApplyIv;

            public RSMViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists colleague types by display label. A tap flips the shared item's selected flag and
     * updates only that row's tick. submitFilter sends the selected items' codes, not their
     * labels.
     */
    public class RSMColleagueListAdapter extends RecyclerView.Adapter {

        private List<RSMColleagueTypeFilterData> items;

        public RSMColleagueListAdapter(List<RSMColleagueTypeFilterData> items) {
            this.items = items;
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final RSMViewHolder holder = (RSMViewHolder) viewHolder;
            final RSMColleagueTypeFilterData colleagueTypeFilterData = items.get(position);
            holder.mFilterListText.setText(colleagueTypeFilterData.getColleagueType());
            holder.mSelectedImage.setVisibility(colleagueTypeFilterData.isSelected() ? View.VISIBLE : View.INVISIBLE);

            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Flipping the flag on the shared object is what submitFilter reads; the tick
                    // redraw only mirrors that flag.
                    colleagueTypeFilterData.setSelected(!colleagueTypeFilterData.isSelected());
                    holder.mSelectedImage.setVisibility(colleagueTypeFilterData.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedImage)
            ImageView mSelectedImage;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists tasks by name. A tap flips the shared task's selected flag, which submitFilter turns
     * into an entry in taskIds.
     */
    public class RSMTaskListAdapter extends RecyclerView.Adapter {

        private List<RSMApplicableTaskData> items;

        public RSMTaskListAdapter(List<RSMApplicableTaskData> items) {
            this.items = items;
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final RSMViewHolder holder = (RSMViewHolder) viewHolder;
            final RSMApplicableTaskData task = items.get(position);
            holder.mFilterListText.setText(task.getName());
            holder.mSelectedImage.setVisibility(task.isSelected() ? View.VISIBLE : View.INVISIBLE);

            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    task.setSelected(!task.isSelected());
                    holder.mSelectedImage.setVisibility(task.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedImage)
            ImageView mSelectedImage;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists departments by name. A tap flips the shared item's flag, which submitFilter turns into
     * a department ID and an entry in "SELECTED_DEPT_ID_MAP".
     */
    public class RSMDeptListAdapter extends RecyclerView.Adapter {

        private List<RSMDepartments> items;

        public RSMDeptListAdapter(List<RSMDepartments> items) {
            this.items = items;
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final RSMViewHolder holder = (RSMViewHolder) viewHolder;
            final RSMDepartments dept = items.get(position);
            holder.mFilterListText.setText(dept.getDeptName());
            holder.mSelectedImage.setVisibility(dept.isSelected() ? View.VISIBLE : View.INVISIBLE);

            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    dept.setSelected(!dept.isSelected());
                    holder.mSelectedImage.setVisibility(dept.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedImage)
            ImageView mSelectedImage;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists staff groups by name. A tap flips the shared item's flag, which submitFilter turns
     * into a staff-group ID and an entry in "SELECTED_STAFF_ID_MAP".
     */
    public class RSMStaffGrpListAdapter extends RecyclerView.Adapter {

        private List<RSMStaffGroupData> items;

        public RSMStaffGrpListAdapter(List<RSMStaffGroupData> items) {
            this.items = items;
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final RSMViewHolder holder = (RSMViewHolder) viewHolder;
            final RSMStaffGroupData staffGrp = items.get(position);
            holder.mFilterListText.setText(staffGrp.getName());
            holder.mSelectedImage.setVisibility(staffGrp.isSelected() ? View.VISIBLE : View.INVISIBLE);

            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    staffGrp.setSelected(!staffGrp.isSelected());
                    holder.mSelectedImage.setVisibility(staffGrp.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.filterText)
            TextView mFilterListText;
            @Bind(R.id.selectedImage)
            ImageView mSelectedImage;
            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
