/*
 * Runs the phone screen for filtering the schedule: four collapsible pick lists for staff groups,
 * departments, statuses and tasks, employee-type and minor check boxes, and a list of filters
 * saved on the server. On creation it reads the last applied selections and the source lists from
 * TempDataStore, builds each pick list with a marker row at index 0, marks the stored selections
 * and collapses the lists. Row taps update the shared selection fields, a per-list counter and
 * that list's header label, while check boxes write their flags to TempDataStore at once.
 * applyFilters stores the selections, strips the SELECT_ALL marker, builds an
 * RSMScheduleFilterPostData and, when asked, posts it and hands the filtered employees back to the
 * activity. Picking a saved filter replaces the selections with its values and rebuilds the lists.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.schedule.filter.phone.adapter.EmployeeDropDownAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSavedFiltersData;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMScheduleFilterPostData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rfx Schedule Filter Phone Fragment to bind values for filter.
 */
public class RSMScheduleFilterPhoneFragment extends PrintOptions {
    /**
     * Tag for all of this class's AppLogger calls: the simple class name between two dollar signs.
     */
    private static final String LOG_TAG = "$" + RSMScheduleFilterPhoneFragment.class.getSimpleName() + "$";
    /**
     * Every view field is filled by ButterKnife.bind in onCreateView and is null before that, so
     * methods that touch views need onCreateView to have run.
     */
    @Bind(R.id.staff_group_list)
    RecyclerView mStaffGrpListView;
    @Bind(R.id.dept_list)
    RecyclerView mDeptListView;
    @Bind(R.id.status_list)
    RecyclerView mStatusListView;
    @Bind(R.id.task_list)
    RecyclerView mTaskListView;
    @Bind(R.id.saved_filtered_list)
    RecyclerView savedFilteredRV;
    @Bind(R.id.linearLayoutStaffGrp)
    LinearLayout mStaffGrpLL;
    @Bind(R.id.lilaDeptList)
    LinearLayout mDeptLL;
    @Bind(R.id.lilaStatusList)
    LinearLayout mStatusListLL;
    @Bind(R.id.lilaTaskList)
    LinearLayout mTaskListLL;
    @Bind(R.id.cbFullTime)
    CheckBox mFullTimeCb;
    @Bind(R.id.cbPartTime)
    CheckBox mPartTimeCb;
    @Bind(R.id.staff_group_drop_down_tv)
    TextView mStaffGrpTv;
    @Bind(R.id.dept_drop_down_tv)
    TextView mDeptTv;
    @Bind(R.id.status_drop_down_tv)
    TextView mStatusTv;
    @Bind(R.id.task_drop_down_tv)
    TextView mTaskTv;
    @Bind(R.id.saved_filter_drop_down_tv)
    TextView mSavedFilterDropdownTV;
    @Bind(R.id.cbMinorYes)
    CheckBox mMinorYesCb;
    @Bind(R.id.cbMinorNo)
    CheckBox mMinorNoCb;
    @Bind(R.id.filterSV)
    ScrollView filterSV;
    /**
     * Replaced on each setupAdapters run; the other three pick-list adapters live only as locals
     * held by their RecyclerView.
     */
    private StaffGroupAdapter staffGroupAdapter;
    /**
     * Staff group ids picked by the user, read and changed by the load, the staff group adapter's
     * clicks, selectSavedFilter and applyFilters; it can hold SELECT_ALL until applyFilters strips
     * it.
     */
    private List<String> selectedStaffGroupIds;
    /**
     * Department ids, shared and handled in the same way as the staff group ids.
     */
    private List<String> selectedDepartmentIds;
    /**
     * Task names rather than ids; applyFilters maps them to ids through allTaskList just before
     * building the post.
     */
    private List<String> selectedTaskNames;
    /**
     * AVAILABLE and DAYOFF codes, kept apart from the other statuses when stored and posted; while
     * the screen is open they are also copied into selectedStatusCodes so the status list can mark
     * them.
     */
    private List<String> selectedAvailabilityCodes = new ArrayList<>();
    /**
     * Status codes as the status list sees them, availability codes included while the screen is
     * open; applyFilters splits them apart again.
     */
    private List<String> selectedStatusCodes = new ArrayList<>();
    /**
     * Every task read from ALL_TASK_LIST; the task list shows only those of type T, but the
     * name-to-id mapping in applyFilters scans them all.
     */
    private List<RSMTaskListData> allTaskList;
    /**
     * In the click handlers these counters choose the header label: empty at zero, the row's name
     * at one, otherwise the count and the R_1000000000785 string. Each is reset by its
     * update...Selection method and moved by its adapter's clicks.
     */
    private int staffGroupSelectedCount = 0;
    private int departmentSelectedCount = 0;
    private int statusSelectedCount = 0;
    private int taskSelectedCount = 0;
    /**
     * Saved filters by name from the last lookup that handleResponse did not claim;
     * selectSavedFilter reads the picked entry from here.
     */
    private Map<String, RSMSavedFiltersData> savedFilters;
    /**
     * True while the saved-filter list is meant to replace the filter scroll view; it is set when
     * the lookup starts, not when it answers.
     */
    private boolean savedFiltersVisible;
    /**
     * One status object per saved filter name, with only the name set, used as the rows of the
     * saved-filter drop-down.
     */
    private List<RSMEmployeeStatus> savedFilterStatuses;
    /**
     * Set by selectSavedFilter to the name of the saved filter last picked.
     */
    public String selectedFilterName;

    /**
     * Inflates the layout and passes it through wrapWithZoom from PrintOptions; binding and the
     * returned view both use the wrapped result, so the lookups run on the view the caller gets.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rfxView = inflater.inflate(R.layout.rsm_schedule_filter_phone_fragment, container, false);
        final View finalView = wrapWithZoom(rfxView);
        // Any exception during setup is logged and the view is still returned, possibly with some
        // lists left unset.
        try {
            ButterKnife.bind(this, finalView);
            // A RecyclerView shows no rows without a layout manager; all five get a vertical
            // linear one plus a divider decoration.
            mStaffGrpListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mStaffGrpListView.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            mDeptListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mDeptListView.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            mStatusListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mStatusListView.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            mTaskListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            mTaskListView.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            savedFilteredRV.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            savedFilteredRV.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            // Order matters: stored selections must be in the fields before the adapters mark
            // rows, and the availability codes are merged into the status codes first because the
            // status list marks rows only from selectedStatusCodes. Example: stored statuses
            // [SCHEDULED] and availability [DAYOFF] become [SCHEDULED, DAYOFF], so both rows show
            // a check mark.
            loadSelectedFilters();
            selectedStatusCodes.addAll(selectedAvailabilityCodes);
            setupAdapters();
            // Every pick list starts collapsed; its header tap opens it.
            hideDropDowns();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return finalView;
    }

    /**
     * Reads the five selection lists and the full task list from TempDataStore into the fields.
     * Any selection list that CommonUtils.isCollectionEmpty reports empty becomes a fresh
     * ArrayList, so later contains, add and clear calls have a list to work on, and its header
     * label is cleared where it has one. An exception in one read skips every step after it and is
     * only logged.
     */
    public void loadSelectedFilters() {
        try {
            selectedStaffGroupIds = TempDataStore.getInstance().
                    getObject(new TypeToken<List<String>>() {
                    }.getType(), "SELECTED_STAFF_GROUP_LIST");
            selectedDepartmentIds = TempDataStore.getInstance().
                    getObject(new TypeToken<List<String>>() {
                    }.getType(), "SELECTED_DEPARTMENT_LIST");
            selectedStatusCodes = TempDataStore.getInstance().
                    getObject(new TypeToken<List<String>>() {
                    }.getType(), "SELECTED_STATUS_LIST");
            selectedTaskNames = TempDataStore.getInstance().
                    getObject(new TypeToken<List<String>>() {
                    }.getType(), "SELECTED_TASK_LIST");
            selectedAvailabilityCodes = TempDataStore.getInstance().
                    getObject(new TypeToken<List<String>>() {
                    }.getType(), "SELECTED_AVAILABLE_LIST");
            // allTaskList gets no empty default, so setupTaskList and applyFilters need
            // ALL_TASK_LIST to have been stored.
            allTaskList = TempDataStore.getInstance().
                    getObject(new TypeToken<List<RSMTaskListData>>() {
                    }.getType(), "ALL_TASK_LIST");
            if (CommonUtils.isCollectionEmpty(selectedDepartmentIds)) {
                selectedDepartmentIds = new ArrayList<>();
                mDeptTv.setText("");
            }
            if (CommonUtils.isCollectionEmpty(selectedStaffGroupIds)) {
                selectedStaffGroupIds = new ArrayList<>();
                mStaffGrpTv.setText("");
            }
            if (CommonUtils.isCollectionEmpty(selectedStatusCodes)) {
                selectedStatusCodes = new ArrayList<>();
                mStatusTv.setText("");
            }
            // Availability codes have no header of their own; they appear through the status list
            // once merged into the status codes.
            if (CommonUtils.isCollectionEmpty(selectedAvailabilityCodes)) {
                selectedAvailabilityCodes = new ArrayList<>();
            }
            if (CommonUtils.isCollectionEmpty(selectedTaskNames)) {
                selectedTaskNames = new ArrayList<>();
                mTaskTv.setText("");
            }
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Rebuilds the four pick lists and the check boxes from the stored source data and the current
     * selection fields, so it must follow any outside change to those fields, as in
     * selectSavedFilter and reloadFilters. The steps share one try, so an exception in one list
     * leaves the lists after it unbuilt.
     */
    public void setupAdapters() {
        try {
            setupStaffGroupList();
            setupDepartmentList();
            setupStatusList();
            setupTaskList();
            setupEmployeeTypes();
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Reads STAFF_GRP_LIST, sorts it by name and puts a marker row at index 0 with id SELECT_ALL,
     * an empty unit id and the R_1000000000434 string as its name; rows are then marked from
     * selectedStaffGroupIds before the adapter takes the list.
     */
    private void setupStaffGroupList() {
        final List<RSMStaffGroupData> staffGrpList = TempDataStore.getInstance().
                getObject(new TypeToken<List<RSMStaffGroupData>>() {
                }.getType(), "STAFF_GRP_LIST");
        final RSMStaffGroupData sd = new RSMStaffGroupData();
        RfxCollectionUtils.sort(staffGrpList, "name");
        sd.setStaffGroupId("SELECT_ALL");
        sd.setName(getResources().getString(R.string.R_1000000000434));
        sd.setUnitId("");
        sd.setSelected(false);
        // Inserted after sorting so the sort cannot move it; the click handlers look for the
        // marker at index 0.
        staffGrpList.add(0, sd);
        updateStaffGroupSelection(staffGrpList);
        staffGroupAdapter = new StaffGroupAdapter(staffGrpList);
        mStaffGrpListView.setAdapter(staffGroupAdapter);
    }

    /**
     * Same steps as setupStaffGroupList for DEPARTMENT_LIST, sorted by department name, with a
     * marker whose id is SELECT_ALL and whose skey is 0.
     */
    private void setupDepartmentList() {
        final List<RSMDepartments> departmentList = TempDataStore.getInstance().
                getObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "DEPARTMENT_LIST");
        final RSMDepartments dsd = new RSMDepartments();
        RfxCollectionUtils.sort(departmentList, "deptName");
        dsd.setDeptId("SELECT_ALL");
        dsd.setDeptSkey(0);
        dsd.setDeptName(getResources().getString(R.string.R_1000000000434));
        dsd.setSelected(false);
        departmentList.add(0, dsd);
        updateDepartmentSelection(departmentList);
        final DepartmentAdapter departmentAdapter = new DepartmentAdapter(departmentList);
        mDeptListView.setAdapter(departmentAdapter);
    }

    /**
     * Builds a fixed list instead of reading stored data: the marker, then AVAILABLE, DAYOFF,
     * SCHEDULED and UNSCHEDULED, each named from a string resource. Selections, storage and the
     * post carry the codes; the names are only shown.
     */
    private void setupStatusList() {
        final List<RSMEmployeeStatus> statusList = new ArrayList<>();
        final RSMEmployeeStatus sd = new RSMEmployeeStatus();
        sd.setCode("SELECT_ALL");
        sd.setName(getResources().getString(R.string.R_1000000000434));
        sd.setSelected(false);
        statusList.add(sd);
        final RSMEmployeeStatus statusAvailable = new RSMEmployeeStatus();
        statusAvailable.setName(getResources().getString(R.string.R_1000000000208));
        statusAvailable.setCode("AVAILABLE");
        statusAvailable.setSelected(false);
        statusList.add(statusAvailable);
        final RSMEmployeeStatus statusDayOff = new RSMEmployeeStatus();
        statusDayOff.setName(getResources().getString(R.string.R_1000000000662));
        statusDayOff.setCode("DAYOFF");
        statusDayOff.setSelected(false);
        statusList.add(statusDayOff);
        final RSMEmployeeStatus statusScheduled = new RSMEmployeeStatus();
        statusScheduled.setName(getResources().getString(R.string.R_1000000000029));
        statusScheduled.setCode("SCHEDULED");
        statusScheduled.setSelected(false);
        statusList.add(statusScheduled);
        final RSMEmployeeStatus statusUnscheduled = new RSMEmployeeStatus();
        statusUnscheduled.setName(getResources().getString(R.string.R_1000000001154));
        statusUnscheduled.setCode("UNSCHEDULED");
        statusUnscheduled.setSelected(false);
        statusList.add(statusUnscheduled);
        updateStatusSelection(statusList);
        final StatusAdapter statusAdapter = new StatusAdapter(statusList);
        mStatusListView.setAdapter(statusAdapter);
    }

    /**
     * Keeps only tasks whose activity type is T, sorts them with TaskNameComparator and puts a
     * marker at index 0. The marker is recognised by SELECT_ALL in its staff group id field, while
     * the other rows are matched by name.
     */
    private void setupTaskList() {
        final List<RSMTaskListData> taskLists = new ArrayList<>();
        final List<RSMTaskListData> allAtaskList = new ArrayList<>();
        for (RSMTaskListData task :
                allTaskList) {
            if (task.getActivityType().equals("T")) {
                allAtaskList.add(task);
            }
        }
        Collections.sort(allAtaskList, new StoreManagerJsonUtils.TaskNameComparator());
        taskLists.addAll(allAtaskList);
        final RSMTaskListData sd = new RSMTaskListData();
        sd.setStaffGroupId("SELECT_ALL");
        sd.setName(getResources().getString(R.string.R_1000000000434));
        sd.setUnitId("");
        sd.setSelected(false);
        taskLists.add(0, sd);
        updateTaskSelection(taskLists);
        final TaskAdapter taskAdapter = new TaskAdapter(taskLists);
        mTaskListView.setAdapter(taskAdapter);
    }

    /**
     * Sets the part-time, full-time and minor boxes from their TempDataStore flags. Changing a box
     * fires its checked-change handler, which stores the same value under the same key, so loading
     * does not alter the stored flags.
     */
    private void setupEmployeeTypes() {
        final List<RSMEmployeeType> types = new ArrayList<>();
        final RSMEmployeeType ptType = new RSMEmployeeType();
        ptType.setEmployeeType("P");
        ptType.setEmployeeTypeDesc(getResources().getString(R.string.R_1000000000438));
        if (TempDataStore.getInstance().getBoolean("EMP_TYPE_PART_TIME")) {
            ptType.setSelected(true);
            mPartTimeCb.setChecked(true);
        } else {
            ptType.setSelected(false);
            mPartTimeCb.setChecked(false);
        }
        types.add(ptType);
        final RSMEmployeeType ftType = new RSMEmployeeType();
        ftType.setEmployeeType("F");
        ftType.setEmployeeTypeDesc(getResources().getString(R.string.R_1000000000439));
        if (TempDataStore.getInstance().getBoolean("EMP_TYPE_FULL_TIME")) {
            ftType.setSelected(true);
            mFullTimeCb.setChecked(true);
        } else {
            ftType.setSelected(false);
            mFullTimeCb.setChecked(false);
        }
        types.add(ftType);
        // A minor box is checked here only when its flag is true; a false flag leaves the box as
        // it already is.
        if (TempDataStore.getInstance().getBoolean("MINOR_INDICATOR_YES")) {
            mMinorYesCb.setChecked(true);
        }
        if (TempDataStore.getInstance().getBoolean("MINOR_INDICATOR_NO")) {
            mMinorNoCb.setChecked(true);
        }
    }

    /**
     * Method to set Task Selections
     */
    private void updateTaskSelection(final List<RSMTaskListData> taskList) {
        try {
            // Matched on task name, with the marker read from the staff group id field. A stored
            // marker stops the loop at the first row with the count at the list size minus one.
            taskSelectedCount = 0;
            for (RSMTaskListData task : taskList) {
                if (selectedTaskNames.contains(task.getName())) {
                    task.setSelected(true);
                }
                if (task.isSelected() && "SELECT_ALL".equals(task.getStaffGroupId())) {
                    taskSelectedCount = taskList.size() - 1;
                    mTaskTv.setText(getResources().getString(R.string.R_1000000000434));
                    return;
                } else {
                    if (task.isSelected()) {
                        taskSelectedCount++;
                        if (taskSelectedCount != 0) {
                            // The label is rewritten at each selected row, so the last write
                            // carries the total; for example three stored task names that match
                            // rows end with the label showing 3 and the R_1000000000785 string.
                            mTaskTv.setText(String.valueOf(taskSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Method to set employee group selections
     */
    private void updateStaffGroupSelection(final List<RSMStaffGroupData> staffGrpList) {
        try {
            // Marks the rows whose id was stored. The marker sits at index 0, so when it was
            // stored every row is marked and the loop stops on the first row: the count becomes
            // the list size, marker included as the click handler expects, and the label shows
            // the marker's text. Example: marker plus 6 groups gives 7. Otherwise the label shows
            // the running count followed by a suffix string.
            staffGroupSelectedCount = 0;
            for (RSMStaffGroupData staffGroup : staffGrpList) {
                if (selectedStaffGroupIds.contains(staffGroup.getStaffGroupId())) {
                    staffGroup.setSelected(true);
                }
                if (staffGroup.isSelected() && "SELECT_ALL".equals(staffGroup.getStaffGroupId())) {
                    staffGroupSelectedCount = staffGrpList.size();
                    for (RSMStaffGroupData sg : staffGrpList) {
                        sg.setSelected(true);
                    }
                    mStaffGrpTv.setText(getResources().getString(R.string.R_1000000000434));
                    return;
                } else {
                    if (staffGroup.isSelected()) {
                        staffGroupSelectedCount++;
                        if (staffGroupSelectedCount != 0) {
                            mStaffGrpTv.setText(String.valueOf(staffGroupSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Method to set employee department selections
     */
    private void updateDepartmentSelection(final List<RSMDepartments> departmentList) {
        try {
            // Follows updateStaffGroupSelection with department ids: rows are marked by id, a
            // stored SELECT_ALL marks every row, sets the count to the full list size with the
            // marker included and shows the R_1000000000434 string; otherwise the label ends as
            // the running count plus the R_1000000000785 string. Example: two stored ids that
            // match rows give a count of 2 and a label of 2 and the suffix.
            departmentSelectedCount = 0;
            for (RSMDepartments department : departmentList) {
                if (selectedDepartmentIds.contains(department.getDeptId())) {
                    department.setSelected(true);
                }
                if (department.isSelected() && "SELECT_ALL".equals(department.getDeptId())) {
                    departmentSelectedCount = departmentList.size();
                    for (RSMDepartments dept : departmentList) {
                        dept.setSelected(true);
                    }
                    mDeptTv.setText(getResources().getString(R.string.R_1000000000434));
                    return;
                } else {
                    if (department.isSelected()) {
                        departmentSelectedCount++;
                        if (departmentSelectedCount != 0) {
                            mDeptTv.setText(String.valueOf(departmentSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Method to set Status Selections on filters
     */
    private void updateStatusSelection(final List<RSMEmployeeStatus> statusList) {
        try {
            // Matched on status code; availability codes count only if they are in
            // selectedStatusCodes. A stored marker marks every row and sets the count to the list
            // size minus the marker.
            statusSelectedCount = 0;
            for (RSMEmployeeStatus status : statusList) {
                // Example: merged codes [SCHEDULED, DAYOFF] mark those two rows, the marker row
                // stays unmarked, and the count ends at 2.
                if (selectedStatusCodes.contains(status.getCode())) {
                    status.setSelected(true);
                }
                if (status.isSelected() && "SELECT_ALL".equals(status.getCode())) {
                    statusSelectedCount = statusList.size() - 1;
                    for (RSMEmployeeStatus st : statusList) {
                        st.setSelected(true);
                    }
                    mStatusTv.setText(getResources().getString(R.string.R_1000000000434));
                    return;
                } else {
                    if (status.isSelected()) {
                        statusSelectedCount++;
                        if (statusSelectedCount != 0) {
                            mStatusTv.setText(String.valueOf(statusSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Method to hiding dropdowns
     */
    private void hideDropDowns() {
        // Collapses only the four pick-list containers; the saved-filter list and the header arrow
        // drawables are left as they are.
        mStaffGrpLL.setVisibility(View.GONE);
        mDeptLL.setVisibility(View.GONE);
        mStatusListLL.setVisibility(View.GONE);
        mTaskListLL.setVisibility(View.GONE);
    }

    @OnClick(R.id.staff_group_drop_down_tv)
    public void onStaffGrpClick() {
        try {
            // Toggles the staff group container and swaps the header's end drawable: the down
            // arrow while the list is open, the up arrow while it is closed. The other three
            // header handlers below do the same for their own lists.
            if (mStaffGrpLL.getVisibility() == View.VISIBLE) {
                mStaffGrpLL.setVisibility(View.GONE);
                mStaffGrpTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
            } else {
                mStaffGrpLL.setVisibility(View.VISIBLE);
                mStaffGrpTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.task_drop_down_tv)
    public void onTaskClick() {
        try {
            // Same toggle for the task list container and its header.
            if (mTaskListLL.getVisibility() == View.VISIBLE) {
                mTaskListLL.setVisibility(View.GONE);
                mTaskTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
            } else {
                mTaskListLL.setVisibility(View.VISIBLE);
                mTaskTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.dept_drop_down_tv)
    public void onDeptClick() {
        try {
            // Same toggle for the department list container and its header.
            if (mDeptLL.getVisibility() == View.VISIBLE) {
                mDeptLL.setVisibility(View.GONE);
                mDeptTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
            } else {
                mDeptLL.setVisibility(View.VISIBLE);
                mDeptTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.status_drop_down_tv)
    public void onStatusClick() {
        try {
            // Same toggle for the status list container and its header.
            if (mStatusListLL.getVisibility() == View.VISIBLE) {
                mStatusListLL.setVisibility(View.GONE);
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
            } else {
                mStatusListLL.setVisibility(View.VISIBLE);
                mStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnCheckedChanged({R.id.cbMinorYes, R.id.cbMinorNo})
    public void onMinorCheck(CheckBox cb) {
        // Stores each minor box's current state under its own key; the two boxes are independent,
        // so both or neither may be on, and ids other than these two are ignored.
        switch (cb.getId()) {
            case R.id.cbMinorYes:
                if (mMinorYesCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_YES", true);
                } else {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_YES", false);
                }
                break;
            case R.id.cbMinorNo:
                if (mMinorNoCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_NO", true);
                } else {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_NO", false);
                }
                break;
        }
    }

    @OnCheckedChanged({R.id.cbFullTime, R.id.cbPartTime})
    public void onCheckBoxChange(CheckBox cb) {
        // Same as onMinorCheck for the employee-type flags, which applyFilters later reads back as
        // PART_TIME and FULL_TIME.
        switch (cb.getId()) {
            case R.id.cbFullTime:
                if (mFullTimeCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_FULL_TIME", true);
                } else {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_FULL_TIME", false);
                }
                break;
            case R.id.cbPartTime:
                if (mPartTimeCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_PART_TIME", true);
                } else {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_PART_TIME", false);
                }
                break;
        }
    }

    /**
     * This method used to apply filter.
     */
    public void applyFilters(boolean isClicked) {
        try {
            // Associate types come from the stored flags, not from the boxes, so they rely on the
            // check box handlers having written those flags first.
            final List<String> associateTypeList = new ArrayList<>();
            if (TempDataStore.getInstance().getBoolean("EMP_TYPE_PART_TIME")) {
                associateTypeList.add("PART_TIME");
            }
            if (TempDataStore.getInstance().getBoolean("EMP_TYPE_FULL_TIME")) {
                associateTypeList.add("FULL_TIME");
            }
            // Splits the merged status codes apart again: AVAILABLE and DAYOFF go to the
            // availability list, and removeAll then drops them from the status list. Example:
            // [SELECT_ALL, SCHEDULED, DAYOFF] becomes status [SELECT_ALL, SCHEDULED] and
            // availability [DAYOFF].
            selectedAvailabilityCodes.clear();
            for (String status :
                    selectedStatusCodes) {
                if (status.equals("AVAILABLE") || status.equals("DAYOFF")) {
                    selectedAvailabilityCodes.add(status);
                }
            }
            // After this the two lists share no code. The five lists are stored next while still
            // holding any SELECT_ALL, so the next load marks every row of such a list again.
            selectedStatusCodes.removeAll(selectedAvailabilityCodes);
            /**
             * Setting selected items in TempDataStore.
             */
            TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
            }.getType(), "SELECTED_STAFF_GROUP_LIST", selectedStaffGroupIds);
            TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
            }.getType(), "SELECTED_DEPARTMENT_LIST", selectedDepartmentIds);
            TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
            }.getType(), "SELECTED_STATUS_LIST", selectedStatusCodes);
            TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
            }.getType(), "SELECTED_TASK_LIST", selectedTaskNames);
            TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
            }.getType(), "SELECTED_AVAILABLE_LIST", selectedAvailabilityCodes);
            /**
             * Remove the Select All tag from the lists.
             */
            if (selectedDepartmentIds.contains("SELECT_ALL")) {
                // Stripped only after storing, so the post carries real ids alone; remove drops
                // the first copy of the marker.
                selectedDepartmentIds.remove("SELECT_ALL");
            }
            if (selectedStaffGroupIds.contains("SELECT_ALL")) {
                selectedStaffGroupIds.remove("SELECT_ALL");
            }
            if (selectedStatusCodes.contains("SELECT_ALL")) {
                selectedStatusCodes.remove("SELECT_ALL");
            }
            if (selectedAvailabilityCodes.contains("SELECT_ALL")) {
                selectedAvailabilityCodes.remove("SELECT_ALL");
            }
            if (selectedTaskNames.contains("SELECT_ALL")) {
                selectedTaskNames.remove("SELECT_ALL");
            }
            if (associateTypeList.contains("SELECT_ALL")) {
                associateTypeList.remove("SELECT_ALL");
            }
            /**
             * Mapping all task names to task id
             */
            final List<Integer> selectedTaskIds = new ArrayList<>();
            // Names are mapped over allTaskList rather than the shown task rows, and every task
            // whose name was picked adds its id, so two tasks sharing a name both contribute. A
            // non-numeric task id makes Integer.valueOf throw, which the outer catch logs, ending
            // the apply.
            for (RSMTaskListData task :
                    allTaskList) {
                if (selectedTaskNames.contains(task.getName())) {
                    selectedTaskIds.add(Integer.valueOf(task.getTaskId()));
                }
            }
            /**
             * Setting all filters in model.
             */
            final RSMScheduleFilterPostData postData = new RSMScheduleFilterPostData();
            postData.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            // Each list goes into the post only when non-empty, so a filter left untouched stays
            // unset instead of being sent as an empty list.
            if (!CommonUtils.isCollectionEmpty(selectedDepartmentIds)) {
                postData.setDepartmentIds(selectedDepartmentIds);
            }
            if (!CommonUtils.isCollectionEmpty(selectedStaffGroupIds)) {
                postData.setStaffGroupIds(selectedStaffGroupIds);
            }
            if (!CommonUtils.isCollectionEmpty(selectedStatusCodes)) {
                postData.setScheduleStatus(selectedStatusCodes);
            }
            if (!CommonUtils.isCollectionEmpty(selectedAvailabilityCodes)) {
                postData.setAvailabilityStatus(selectedAvailabilityCodes);
            }
            if (!CommonUtils.isCollectionEmpty(selectedTaskIds)) {
                postData.setTaskIds(selectedTaskIds);
            }
            if (!CommonUtils.isCollectionEmpty(associateTypeList)) {
                postData.setAssociateTypes(associateTypeList);
            }
            // GEN_SHIFT_ID and SELECTED_DATE are stored as strings and parsed here; a missing or
            // non-numeric value throws, and the apply stops before any request. The selected day
            // is both start and end, so the post covers a single day.
            postData.setGenShiftId(Integer.valueOf(TempDataStore.getInstance().getString("GEN_SHIFT_ID")));
            final String selectedDay = TempDataStore.getInstance().getString("SELECTED_DATE");
            postData.setEffectiveStartDate(Integer.valueOf(selectedDay));
            postData.setEffectiveEndDate(Integer.valueOf(selectedDay));
            // With isClicked false the selections are saved and the post is built, but nothing is
            // sent.
            if (isClicked) {
                showProgress();
                submitFilter(postData);
            }
        } catch (Exception exception) {
            AppLogger.error(LOG_TAG, exception);
        }
    }

    /**
     * Used to send filter data to server and receive filtered data
     */
    private void submitFilter(final RSMScheduleFilterPostData postData) {
        // Posts the filter to postAssociateLookup on the server named by UrlSettings; the reply
        // arrives asynchronously through enqueue, and an exception while setting up the call hides
        // the progress that applyFilters showed.
        try {
            final String serverUrl = UrlSettings.getServerUrl(getActivity());
            final WeekPlanApi rosterApi = RemoteApi.createService(WeekPlanApi.class, serverUrl, getActivity());
            Call<JsonArray> associateLookup = rosterApi.postAssociateLookup(postData);
            associateLookup.enqueue(new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    try {
                        // Delivery happens only when RemoteApi.handleResponse returns false; when
                        // it returns true the screen stays open and only the progress is hidden.
                        if (!RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            final JsonArray filteredEmployees = response.body();
                            // The result goes back on the activity's own intent: the JSON array
                            // text under FILTER_LIST, or an empty string for an unsuccessful
                            // response, plus isFilterApplied set to true, under result code 1213,
                            // after which the activity finishes.
                            final Intent resultData = getActivity().getIntent();
                            final Bundle dataBundle = new Bundle();
                            if (response.isSuccessful()) {
                                dataBundle.putString("FILTER_LIST", filteredEmployees.toString());
                            } else {
                                dataBundle.putString("FILTER_LIST", "");
                            }
                            dataBundle.putBoolean("isFilterApplied", true);
                            resultData.putExtras(dataBundle);
                            getActivity().setResult(1213, resultData);
                            getActivity().finish();
                        }
                        // Progress is hidden on each path through the callback, including after
                        // the finish call.
                        hideProgress("");
                    } catch (Exception e) {
                        hideProgress("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable throwable) {
                    hideProgress("");
                    // A failed call is logged, and a MessageEvent carrying the R_1000000000148
                    // string is posted on the default EventBus for its subscriber to show.
                    AppLogger.warn(LOG_TAG, throwable.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideProgress("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.saved_filter_drop_down_tv)
    public void onSavedFilterClick() {
        try {
            // The first tap starts the lookup with progress shown; the next tap returns to the
            // filter scroll view. The flag changes as soon as the request starts, not when the
            // list arrives.
            if (!savedFiltersVisible) {
                showProgress();
                loadSavedFilters();
                savedFiltersVisible = true;
            } else {
                savedFiltersVisible = false;
                filterSV.setVisibility(View.VISIBLE);
                savedFilteredRV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Fetches the saved filters as a map keyed by name from getAssociateLookupMap. When
     * handleResponse does not claim the response, the map is kept in savedFilters, its sorted keys
     * become rows of an EmployeeDropDownAdapter, and the saved-filter list takes the place of the
     * filter scroll view; when it does claim it, the list is hidden.
     */
    private void loadSavedFilters() {
        try {
            final String serverUrl = UrlSettings.getServerUrl(getActivity());
            final WeekPlanApi rosterApi = RemoteApi.createService(WeekPlanApi.class, serverUrl, getActivity());
            Call<Map<String, RSMSavedFiltersData>> associateLookup = rosterApi.getAssociateLookupMap();
            associateLookup.enqueue(new Callback<Map<String, RSMSavedFiltersData>>() {
                @Override
                public void onResponse(Call<Map<String, RSMSavedFiltersData>> call, Response<Map<String, RSMSavedFiltersData>> response) {
                    try {
                        if (RemoteApi.handleResponse(getActivity(), response, new boolean[]{true})) {
                            savedFilteredRV.setVisibility(View.GONE);
                        } else {
                            savedFilters = response.body();
                            // Keys are copied and sorted so rows appear in String order whatever
                            // order the map returns; for example keys Weekend and Closers are
                            // shown as Closers, then Weekend.
                            List<String> filterKeys = new ArrayList<String>(response.body().keySet());
                            Collections.sort(filterKeys);
                            savedFilterStatuses = new ArrayList<RSMEmployeeStatus>();
                            for (int i = 0; i < filterKeys.size(); i++) {
                                RSMEmployeeStatus status = new RSMEmployeeStatus();
                                status.setName(filterKeys.get(i));
                                savedFilterStatuses.add(status);
                            }
                            EmployeeDropDownAdapter dropDownAdapter = new EmployeeDropDownAdapter(savedFilterStatuses, mSavedFilterDropdownTV.getText().toString(), new EmployeeDropDownAdapter.OnEmployeeSelectedListener() {
                                @Override
                                public void onEmployeeSelected(RSMEmployeeStatus status) {
                                    // Picking a row clears the status, staff group and department
                                    // labels and unchecks both employee-type boxes before the
                                    // saved values load; unchecking a checked box fires
                                    // onCheckBoxChange, which stores false for that type.
                                    mStatusTv.setText(null);
                                    mStaffGrpTv.setText(null);
                                    mDeptTv.setText(null);
                                    mFullTimeCb.setChecked(false);
                                    mPartTimeCb.setChecked(false);
                                    selectSavedFilter(status.getName());
                                }
                            });
                            savedFilteredRV.setAdapter(dropDownAdapter);
                            filterSV.setVisibility(View.GONE);
                            savedFilteredRV.setVisibility(View.VISIBLE);
                        }
                        // Progress is hidden on both branches and in the catch, so a failed parse
                        // does not leave it showing.
                        hideProgress("");
                    } catch (Exception e) {
                        hideProgress("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMSavedFiltersData>> call, Throwable throwable) {
                    // Same failure handling as submitFilter: log, hide progress, post the
                    // R_1000000000148 message.
                    AppLogger.warn(LOG_TAG, throwable.getMessage());
                    hideProgress("");
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideProgress("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Replaces the staff group, department, status and availability selections with those of the
     * picked saved filter, then rebuilds every list so rows and labels match; task names are left
     * as they were. The lists are cleared and refilled in place, so the selection fields keep the
     * same list objects. The name must be a key of savedFilters; it comes from that map's own key
     * set, so the lookup finds it.
     */
    private void selectSavedFilter(String filterName) {
        mSavedFilterDropdownTV.setText(filterName);
        selectedFilterName = filterName;
        selectedStaffGroupIds.clear();
        selectedDepartmentIds.clear();
        selectedStatusCodes.clear();
        selectedAvailabilityCodes.clear();
        RSMSavedFiltersData selectedFilter = savedFilters.get(filterName);
        if (!CommonUtils.isCollectionEmpty(selectedFilter.getAvailabilityStatus()))
            selectedAvailabilityCodes.addAll(selectedFilter.getAvailabilityStatus());
        if (!CommonUtils.isCollectionEmpty(selectedFilter.getScheduleStatus()))
            selectedStatusCodes.addAll(selectedFilter.getScheduleStatus());
        // Merged the same way as in onCreateView, so AVAILABLE or DAYOFF rows show as checked
        // after the rebuild.
        selectedStatusCodes.addAll(selectedAvailabilityCodes);
        if (!CommonUtils.isCollectionEmpty(selectedFilter.getStaffGroupIds()))
            selectedStaffGroupIds.addAll(selectedFilter.getStaffGroupIds());
        if (!CommonUtils.isCollectionEmpty(selectedFilter.getDepartmentIds()))
            selectedDepartmentIds.addAll(selectedFilter.getDepartmentIds());
        // setupAdapters rereads the source lists and marks rows from the selection fields just
        // filled, and then the filter controls replace the saved-filter list.
        setupAdapters();
        filterSV.setVisibility(View.VISIBLE);
        savedFilteredRV.setVisibility(View.GONE);
    }

    /**
     * Reloads the stored selections and rebuilds the filter lists.
     */
    public void reloadFilters() {
        // Runs the load, rebuild and collapse steps of onCreateView on the views already bound, so
        // onCreateView must have run first.
        loadSelectedFilters();
        setupAdapters();
        hideDropDowns();
    }

    /**
     * Shows staff groups with a check mark on selected rows. Clicks change the row objects in the
     * adapter's list in place, keep selectedStaffGroupIds and staffGroupSelectedCount in step with
     * them, rewrite the header label and store the rows.
     */
    private class StaffGroupAdapter extends RecyclerView.Adapter<StaffGroupAdapter.StaffGroupViewHolder> {
        private List<RSMStaffGroupData> staffGroups;

        /**
         * Method to set Staff Group Adapter
         */
        StaffGroupAdapter(final List<RSMStaffGroupData> staffGroupList) {
            // Keeps the caller's list rather than a copy, so the flags set by
            // updateStaffGroupSelection are the ones shown.
            staffGroups = staffGroupList;
        }

        /**
         * Method to set Staff Group View Holder
         */
        @NonNull
        @Override
        public StaffGroupAdapter.StaffGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.drop_down_item, parent, false);
            return new StaffGroupViewHolder(v);
        }

        /**
         * Method to bind Staff Group Adapter to Staff Group View Holder
         */
        @Override
        public void onBindViewHolder(@NonNull StaffGroupAdapter.StaffGroupViewHolder holder, int position) {
            final RSMStaffGroupData staffGroup = staffGroups.get(position);
            holder.nameView.setText(staffGroup.getName());
            // Both branches are needed because holders are reused across rows; a recycled holder
            // would otherwise keep the previous row's check mark.
            if (staffGroup.isSelected()) {
                holder.checkMarkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkMarkView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return staffGroups.size();
        }

        /**
         * Method to set on click on Staff Group Adapter
         */
        public class StaffGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView nameView;
            ImageView checkMarkView;

            /**
             * Method to set staff Group View Holder
             */
            public StaffGroupViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.dropDownTv);
                checkMarkView = itemView.findViewById(R.id.imgCheckMark);
                // The holder itself handles taps on the whole row.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                final RSMStaffGroupData staffGroup = staffGroups.get(getAdapterPosition());
                // Four cases, by whether the row is selected and whether it is the marker, found
                // by its name matching the R_1000000000434 string. Deselecting the marker clears
                // every row, the ids and the label; deselecting a group also drops the marker when
                // set and counts it off too; selecting the marker selects every row and lists
                // every id, SELECT_ALL included; selecting a group adds just that group.
                if (staffGroup.isSelected()) {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(staffGroup.getName())) {
                        for (RSMStaffGroupData staffGroupsIds : staffGroups) {
                            staffGroupsIds.setSelected(false);
                        }
                        selectedStaffGroupIds.clear();
                        staffGroupSelectedCount = 0;
                        mStaffGrpTv.setText(null);
                    } else {
                        // Example: the marker plus three groups all selected give a count of 4;
                        // tapping a group brings it to 3, then to 2 as the marker is dropped, and
                        // the label shows 2 and the R_1000000000785 string.
                        staffGroupSelectedCount--;
                        if (staffGroups.get(0).isSelected()) {
                            staffGroups.get(0).setSelected(false);
                            selectedStaffGroupIds.remove("SELECT_ALL");
                            staffGroupSelectedCount--;
                        }
                        selectedStaffGroupIds.remove(staffGroup.getStaffGroupId());
                        staffGroup.setSelected(false);
                        if (staffGroupSelectedCount == 0) {
                            mStaffGrpTv.setText("");
                        } else if (staffGroupSelectedCount == 1) {
                            // With one group left, its name is found by matching the first
                            // remaining id.
                            for (RSMStaffGroupData sg : staffGroups) {
                                if (sg.getStaffGroupId().equals(selectedStaffGroupIds.get(0))) {
                                    mStaffGrpTv.setText(sg.getName());
                                }
                            }
                        } else if (staffGroupSelectedCount > 1) {
                            mStaffGrpTv.setText(String.valueOf(staffGroupSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                } else {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(staffGroup.getName())) {
                        // The count includes the marker, for example 5 for the marker plus four
                        // groups, matching what updateStaffGroupSelection sets.
                        staffGroupSelectedCount = staffGroups.size();
                        selectedStaffGroupIds.clear();
                        for (RSMStaffGroupData staffGroupsIds : staffGroups) {
                            staffGroupsIds.setSelected(true);
                            selectedStaffGroupIds.add(staffGroupsIds.getStaffGroupId());
                        }
                        mStaffGrpTv.setText(getResources().getString(R.string.R_1000000000434));
                    } else {
                        staffGroupSelectedCount++;
                        selectedStaffGroupIds.add(staffGroup.getStaffGroupId());
                        staffGroup.setSelected(true);
                        if (staffGroupSelectedCount == 0) {
                            mStaffGrpTv.setText("");
                        } else if (staffGroupSelectedCount == 1) {
                            mStaffGrpTv.setText(staffGroup.getName());
                        } else if (staffGroupSelectedCount > 1) {
                            mStaffGrpTv.setText(String.valueOf(staffGroupSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
                // All rows are redrawn because marker changes touch rows other than the one
                // tapped; the row objects are then stored under FILTER_STAFF_GRP_LIST.
                notifyDataSetChanged();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMStaffGroupData>>() {
                }.getType(), "FILTER_STAFF_GRP_LIST", staffGroups);
            }
        }
    }

    /**
     * Works like StaffGroupAdapter over department ids and names, storing its rows under
     * FILTER_DEPT_LIST.
     */
    private class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {

        private List<RSMDepartments> departments;

        /**
         * Method to set Department Adapter
         */
        DepartmentAdapter(final List<RSMDepartments> departmentList) {
            departments = departmentList;
        }

        /**
         * Method to set Department View Holder
         */
        @NonNull
        @Override
        public DepartmentAdapter.DepartmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.drop_down_item, parent, false);
            return new DepartmentViewHolder(v);
        }

        /**
         * Method to bind Department View Holder to Department Adapter
         */
        @Override
        public void onBindViewHolder(@NonNull DepartmentAdapter.DepartmentViewHolder holder, int position) {
            final RSMDepartments department = departments.get(position);
            holder.nameView.setText(department.getDeptName());
            // As in the staff group adapter, both branches reset a recycled holder's check mark.
            if (department.isSelected()) {
                holder.checkMarkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkMarkView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return departments.size();
        }

        /**
         * Method to on click Department Adapter
         */
        public class DepartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView nameView;
            ImageView checkMarkView;

            /**
             * Method to set Department View Holder
             */
            public DepartmentViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.dropDownTv);
                checkMarkView = itemView.findViewById(R.id.imgCheckMark);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                final RSMDepartments department = departments.get(getAdapterPosition());
                // Same four cases as the staff group click. Example: the marker plus two
                // departments all selected give 3; tapping one department leaves 1 once the marker
                // is counted off, so the label shows the remaining department's name.
                if (department.isSelected()) {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(department.getDeptName())) {
                        for (RSMDepartments departmentsIds : departments) {
                            departmentsIds.setSelected(false);
                        }
                        selectedDepartmentIds.clear();
                        departmentSelectedCount = 0;
                        mDeptTv.setText(null);
                    } else {
                        departmentSelectedCount--;
                        if (departments.get(0).isSelected()) {
                            departments.get(0).setSelected(false);
                            selectedDepartmentIds.remove("SELECT_ALL");
                            departmentSelectedCount--;
                        }
                        selectedDepartmentIds.remove(department.getDeptId());
                        department.setSelected(false);
                        if (departmentSelectedCount == 0) {
                            mDeptTv.setText("");
                        } else if (departmentSelectedCount == 1) {
                            for (RSMDepartments dept : departments) {
                                if (dept.getDeptId().equals(selectedDepartmentIds.get(0))) {
                                    mDeptTv.setText(dept.getDeptName());
                                }
                            }
                        } else if (departmentSelectedCount > 1) {
                            mDeptTv.setText(String.valueOf(departmentSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                } else {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(department.getDeptName())) {
                        // As with staff groups, the count includes the marker, and
                        // selectedDepartmentIds receives SELECT_ALL along with every department
                        // id.
                        departmentSelectedCount = departments.size();
                        selectedDepartmentIds.clear();
                        mDeptTv.setText(getResources().getString(R.string.R_1000000000434));
                        for (RSMDepartments departmentsIds : departments) {
                            departmentsIds.setSelected(true);
                            selectedDepartmentIds.add(departmentsIds.getDeptId());
                        }
                    } else {
                        departmentSelectedCount++;
                        department.setSelected(true);
                        selectedDepartmentIds.add(department.getDeptId());
                        if (departmentSelectedCount == 0) {
                            mDeptTv.setText("");
                        } else if (departmentSelectedCount == 1) {
                            mDeptTv.setText(department.getDeptName());
                        } else if (departmentSelectedCount > 1) {
                            mDeptTv.setText(String.valueOf(departmentSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
                notifyDataSetChanged();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "FILTER_DEPT_LIST", departments);
            }
        }
    }

    /**
     * Works like StaffGroupAdapter over status codes and names, storing its rows under
     * FILTER_STATUS_LIST; here the count leaves the marker out.
     */
    private class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

        private List<RSMEmployeeStatus> statuses;

        /**
         * Method to set Status Adapter
         */
        StatusAdapter(final List<RSMEmployeeStatus> statusList) {
            statuses = statusList;
        }

        /**
         * Method to set Status View Holder
         */
        @NonNull
        @Override
        public StatusAdapter.StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.drop_down_item, parent, false);
            return new StatusViewHolder(v);
        }

        /**
         * Method to bind Status View Holder to Status Adapter
         */
        @Override
        public void onBindViewHolder(@NonNull StatusAdapter.StatusViewHolder holder, int position) {
            final RSMEmployeeStatus status = statuses.get(position);
            holder.nameView.setText(status.getName());
            if (status.isSelected()) {
                holder.checkMarkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkMarkView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }

        /**
         * Method to on click Status Adapter
         */
        public class StatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView nameView;
            ImageView checkMarkView;

            /**
             * Method to set Status View Holder
             */
            public StatusViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.dropDownTv);
                checkMarkView = itemView.findViewById(R.id.imgCheckMark);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                final RSMEmployeeStatus status = statuses.get(getAdapterPosition());
                if (status.isSelected()) {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(status.getName())) {
                        for (RSMEmployeeStatus statusIds : statuses) {
                            statusIds.setSelected(false);
                        }
                        selectedStatusCodes.clear();
                        statusSelectedCount = 0;
                        mStatusTv.setText(null);
                    } else {
                        // Dropping the marker here does not count it off a second time, because
                        // the status count never included it. Example: all five rows selected give
                        // 4; tapping SCHEDULED brings it to 3, matching AVAILABLE, DAYOFF and
                        // UNSCHEDULED still checked.
                        statusSelectedCount--;
                        if (statuses.get(0).isSelected()) {
                            statuses.get(0).setSelected(false);
                            selectedStatusCodes.remove("SELECT_ALL");
                        }
                        selectedStatusCodes.remove(status.getCode());
                        status.setSelected(false);
                        mStatusTv.setText(statusSelectedCount == 0 ? " " :
                                String.valueOf(statusSelectedCount + " " + getResources().
                                        getString(R.string.R_1000000000785)));
                        if (statusSelectedCount == 0) {
                            mStatusTv.setText("");
                        } else if (statusSelectedCount == 1) {
                            for (RSMEmployeeStatus stat : statuses) {
                                // With one status left, its name is found by matching the first
                                // remaining code.
                                if (stat.getCode().equals(selectedStatusCodes.get(0))) {
                                    mStatusTv.setText(stat.getName());
                                }
                            }
                        } else if (statusSelectedCount > 1) {
                            mStatusTv.setText(String.valueOf(statusSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                } else {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(status.getName())) {
                        // Rows minus the marker, for example 4 for the five fixed rows; every
                        // code, SELECT_ALL included, goes into selectedStatusCodes.
                        statusSelectedCount = statuses.size() - 1;
                        mStatusTv.setText(getResources().getString(R.string.R_1000000000434));
                        for (RSMEmployeeStatus statusIds : statuses) {
                            statusIds.setSelected(true);
                            selectedStatusCodes.add(statusIds.getCode());
                        }
                    } else {
                        statusSelectedCount++;
                        status.setSelected(true);
                        selectedStatusCodes.add(status.getCode());
                        if (statusSelectedCount == 0) {
                            mStatusTv.setText("");
                        } else if (statusSelectedCount == 1) {
                            mStatusTv.setText(status.getName());
                        } else if (statusSelectedCount > 1) {
                            mStatusTv.setText(String.valueOf(statusSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
                // Redraws all rows and stores them under FILTER_STATUS_LIST.
                notifyDataSetChanged();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMEmployeeStatus>>() {
                }.getType(), "FILTER_STATUS_LIST", statuses);
            }
        }
    }

    /**
     * Works like StaffGroupAdapter over task names, storing its rows under FILTER_TASK_LIST;
     * selectedTaskNames holds names only, never ids.
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

        private List<RSMTaskListData> tasks;

        /**
         * Method to set Task Adapter
         */
        TaskAdapter(final List<RSMTaskListData> taskList) {
            tasks = taskList;
        }

        /**
         * Method to set Task View Holder
         */
        @NonNull
        @Override
        public TaskAdapter.TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.drop_down_item, parent, false);
            return new TaskViewHolder(v);
        }

        /**
         * Method to bind Task View Holder to Task Adapter
         */
        @Override
        public void onBindViewHolder(@NonNull TaskAdapter.TaskViewHolder holder, int position) {
            final RSMTaskListData task = tasks.get(position);
            holder.nameView.setText(task.getName());
            if (task.isSelected()) {
                holder.checkMarkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkMarkView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        /**
         * Method to on click Task Adapter.
         */
        public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView nameView;
            ImageView checkMarkView;

            /**
             * Method to  set Task View Holder
             */
            public TaskViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.dropDownTv);
                checkMarkView = itemView.findViewById(R.id.imgCheckMark);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                final RSMTaskListData task = tasks.get(getAdapterPosition());
                if (task.isSelected()) {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(task.getName())) {
                        for (RSMTaskListData taskIds : tasks) {
                            taskIds.setSelected(false);
                        }
                        selectedTaskNames.clear();
                        taskSelectedCount = 0;
                        mTaskTv.setText(null);
                    } else {
                        // Deselecting a task while the marker is set unselects the marker and
                        // counts it off as well, as in the staff group list.
                        taskSelectedCount--;
                        if (tasks.get(0).isSelected()) {
                            tasks.get(0).setSelected(false);
                            taskSelectedCount--;
                        }
                        selectedTaskNames.remove(task.getName());
                        task.setSelected(false);
                        if (taskSelectedCount == 0) {
                            mTaskTv.setText("");
                        } else if (taskSelectedCount == 1) {
                            for (RSMTaskListData st : tasks) {
                                // With one task left, its name is found by matching the first
                                // remaining name.
                                if (st.getName().equals(selectedTaskNames.get(0))) {
                                    mTaskTv.setText(st.getName());
                                }
                            }
                        } else if (taskSelectedCount > 1) {
                            mTaskTv.setText(String.valueOf(taskSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                } else {
                    if (getResources().getString(R.string.R_1000000000434).
                            equals(task.getName())) {
                        // Counts every row with the marker included, for example 6 for the marker
                        // plus five tasks, and adds every row's name, the marker's own name among
                        // them.
                        taskSelectedCount = tasks.size();
                        for (RSMTaskListData taskIds : tasks) {
                            taskIds.setSelected(true);
                            selectedTaskNames.add(taskIds.getName());
                        }
                        mTaskTv.setText(getResources().getString(R.string.R_1000000000434));
                    } else {
                        taskSelectedCount++;
                        selectedTaskNames.add(task.getName());
                        task.setSelected(true);
                        if (taskSelectedCount == 0) {
                            mTaskTv.setText("");
                        } else if (taskSelectedCount == 1) {
                            mTaskTv.setText(task.getName());
                        } else if (taskSelectedCount > 1) {
                            mTaskTv.setText(String.valueOf(taskSelectedCount + " " + getResources().
                                    getString(R.string.R_1000000000785)));
                        }
                    }
                }
                // Redraws all rows and stores them under FILTER_TASK_LIST.
                notifyDataSetChanged();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMTaskListData>>() {
                }.getType(), "FILTER_TASK_LIST", tasks);
            }
        }
    }
}
