/*
 * Shows one scheduled shift's tasks in a list and sends the edited shift to the server.
 * onCreateView reads the shift and its associate from TempDataStore. buildShiftTasks turns each
 * scheduled task into a row model with a resolved name, and setupEditList hands those rows plus
 * the selectable task choices to RSMEditShiftAdapter. Saving, with or without a break rule, first
 * checks that the adapter's rows are back to back; saveShift then builds one post body from them,
 * may ask whether predictability pay applies, and submitShift sends it. The post body is kept in a
 * field so a reason picked in the predictability dialog can be added and the same body resent.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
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
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.BreakRuleDialog;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMEditShiftAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMEditShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMTaskPostData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The helpers called without a qualifier below, such as wrapInZoomLayout, showMessageDialog,
 * requestActivityRefresh and resetActivityTitle, and the context field, are inherited.
 * Implementing ReasonSelectionListener lets the predictability dialog hand its chosen reason back
 * to onReasonsSelected.
 */
public class RSMShiftDetailsEditFragment extends PrintOptions implements RSMPredictabilityFragment.ReasonSelectionListener {
    private static final String TAG = "$" + RSMShiftDetailsEditFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_cancel_shift)
    Button mCancelShiftBtn;

    @Bind(R.id.btn_save_shift)
    Button mSaveShiftBtn;

    @Bind(R.id.edit_shift_recycler)
    RecyclerView mEditShiftRecycler;

    @Bind(R.id.btn_apply_break_rule)
    ImageButton mApplyBreakRuleBtn;

    /**
     * Shift being edited, read under SHIFT_DATA in onCreateView. Its task list seeds the rows, and
     * its assignee, dates, unit and sequence number go into the update request.
     */
    private RSMScheduleShiftsData shiftData;

    /**
     * Associate of the shift, read under ASSOCIATE_DATA. It supplies the person id that filters
     * pre-assignment tasks, the home unit id for above-store logins and the name shown in the
     * predictability dialog.
     */
    private RSMSchActiveUsersData activeUsers;

    /**
     * Row models built from the shift's tasks. The adapter receives this list, but saving reads
     * the rows back through RSMEditShiftAdapter.getShifts().
     */
    private List<RSMAddShiftData> shiftTasks;

    /**
     * Read from the arguments and echoed back in the ScheduleCellState event, so the receiver can
     * tell which cell changed.
     */
    private int position;

    /**
     * When false, the action buttons are hidden and the same flag is passed to the adapter.
     */
    private boolean editable;

    /**
     * Set by saveShift and reused by onReasonsSelected, so a reason can only be added after a save
     * has built the body.
     */
    private RSMEditShiftPostData postData;

    /**
     * Held in a field because the option listener and saveShift both dismiss it; saveShift also
     * resets it to null.
     */
    private PopupWindow breakRulePopup;

    /**
     * The flag and position go into the arguments bundle, which survives fragment re-creation;
     * onCreateView reads them back under the same keys.
     */
    public static RSMShiftDetailsEditFragment newInstance(String title, boolean editable, int position) {
        RSMShiftDetailsEditFragment details = new RSMShiftDetailsEditFragment();
        details.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_DETAILS_EDITABLE", editable);
        bundle.putInt("POSITION", position);
        details.setArguments(bundle);
        return details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Edit]");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the inflated rootView, while the zoom wrapper around it is
        // what the fragment returns as its view.
        View rootView = inflater.inflate(R.layout.sch_details_edit_fragment, container, false);
        View zoomView = wrapInZoomLayout(rootView);
        try {
            // Binding must come first because the visibility changes and setupEditList below use
            // the bound views. Any exception in this block is logged and the zoom view is still
            // returned, possibly with an empty list.
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                position = bundle.getInt("POSITION");
                editable = bundle.getBoolean("IS_DETAILS_EDITABLE");
                if (editable) {
                    mSaveShiftBtn.setVisibility(View.VISIBLE);
                    mCancelShiftBtn.setVisibility(View.VISIBLE);
                    // The break-rule button appears only for editable shifts, and only when
                    // SHOW_BREAK_RULE_OPTIONS holds a non-blank value.
                    if (!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS"))) {
                        mApplyBreakRuleBtn.setVisibility(View.VISIBLE);
                    } else {
                        mApplyBreakRuleBtn.setVisibility(View.GONE);
                    }
                } else {
                    mSaveShiftBtn.setVisibility(View.GONE);
                    mCancelShiftBtn.setVisibility(View.GONE);
                    mApplyBreakRuleBtn.setVisibility(View.GONE);
                }
            }
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
            }.getType(), "SHIFT_DATA");
            activeUsers = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            // buildShiftTasks has to run before setupEditList, because the adapter is created with
            // the shiftTasks list it fills.
            buildShiftTasks();
            setupEditList();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zoomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003072), TAG);
    }

    /**
     * Copies each scheduled task of shiftData into a new RSMAddShiftData row and resolves its
     * display name. An exception partway through is logged and leaves shiftTasks holding only the
     * rows built so far.
     */
    public void buildShiftTasks() {
        try {
            Map<String, String> unitTaskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TASK_MAP");
            Map<String, String> secondaryTaskMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "SECONDARY_TASK_MAP");
            shiftTasks = new ArrayList<>();
            for (int i = 0; i < shiftData.getmSchTaskData().size(); i++) {
                RSMAddShiftData shiftTask = new RSMAddShiftData();
                shiftTask.setTaskId(shiftData.getmSchTaskData().get(i).getTaskId());
                shiftTask.setActivityType(shiftData.getmSchTaskData().get(i).getActivityType());
                shiftTask.setStartTime(shiftData.getmSchTaskData().get(i).getStartTime());
                shiftTask.setDuration(shiftData.getmSchTaskData().get(i).getDuration());
                // End time is start plus duration. A task starting at 540 with duration 60 ends at
                // 600, which is the value the contiguity check compares with the next row's start.
                shiftTask.setEndTime(shiftData.getmSchTaskData().get(i).getStartTime() + shiftData.getmSchTaskData().get(i).getDuration());
                shiftTask.setStaffGroupId(shiftData.getmSchTaskData().get(i).getStaffGroupId());
                shiftTask.setRolePreference(shiftData.getmSchTaskData().get(i).getRolePreference());
                shiftTask.setTaskSkey(shiftData.getmSchTaskData().get(i).getTaskSkey());
                shiftTask.setProjectSkey(shiftData.getmSchTaskData().get(i).getProjectSkey());
                shiftTask.setUnitSkey(shiftData.getmSchTaskData().get(i).getUnitSkey());
                shiftTask.setGenShiftId(shiftData.getmSchTaskData().get(i).getGenShiftId());
                shiftTask.setShiftSeqNo(shiftData.getmSchTaskData().get(i).getShiftSeqNo());
                shiftTask.setWeekInd(shiftData.getmSchTaskData().get(i).getWeekInd());
                shiftTask.setIterationType(shiftData.getmSchTaskData().get(i).getIterationType());
                // The unit id comes from the shift, not the task, so every row carries the same
                // unit.
                shiftTask.setUnitId(shiftData.getUnitId());
                String taskName = "";
                // Tasks of activity type T are named from TASK_MAP, keyed by the task id as a
                // string. Any other activity type is named from SECONDARY_TASK_MAP, keyed by the
                // activity type itself. A missing key yields null.
                if ("T".equals(shiftData.getmSchTaskData().get(i).getActivityType())) {
                    taskName = unitTaskMap.get(String.valueOf(shiftData.getmSchTaskData().get(i).getTaskId()));
                } else {
                    taskName = secondaryTaskMap.get(shiftData.getmSchTaskData().get(i).getActivityType());
                }
                // Fallback naming runs only when the first lookup gave nothing usable. Above-store
                // logins search the shift unit's task list; store logins search the local list and
                // then the pre-assignments for the shift's start date.
                if (CommonUtils.isNullOrBlank(taskName)) {
                    if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                        Map<String, List<RSMTaskListData>> allTaskListDM = (Map<String, List<RSMTaskListData>>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                        }.getType(), "ALL_LOCAL_TASK_LIST_DM");
                        if (!CommonUtils.isMapEmpty(allTaskListDM)) {
                            List<RSMTaskListData> allTaskList = allTaskListDM.get(shiftData.getUnitId());
                            if (!CommonUtils.isCollectionEmpty(allTaskList)) {
                                // There is no break here, so when several entries share the task
                                // id, the last one's description wins.
                                for (RSMTaskListData currentTask : allTaskList) {
                                    if (shiftData.getmSchTaskData().get(i).getTaskId() == currentTask.getTaskId()) {
                                        taskName = currentTask.getDescription();
                                    }
                                }
                            }
                        }
                    } else {
                        List<RSMTaskListData> taskList = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                        }.getType(), "ALL_LOCAL_TASK_LIST");
                        if (!CommonUtils.isCollectionEmpty(taskList)) {
                            for (RSMTaskListData task : taskList) {
                                if (shiftData.getmSchTaskData().get(i).getTaskId() == task.getTaskId()) {
                                    taskName = task.getDescription();
                                    break;
                                }
                            }
                        }
                        // This runs even when the local list already gave a name, so a
                        // pre-assignment whose id equals the task id replaces that name.
                        Map<Integer, List<RSMTaskListData>> preAssignmentTaskList = (Map<Integer, List<RSMTaskListData>>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, List<RSMTaskListData>>>() {
                        }.getType(), "PRE_ASSIGNMENT_TASK");
                        if (!CommonUtils.isMapEmpty(preAssignmentTaskList)) {
                            List<RSMTaskListData> preAssignmentTaskArr = preAssignmentTaskList.get(shiftData.getStartDateSkey());
                            if (!CommonUtils.isCollectionEmpty(preAssignmentTaskArr)) {
                                for (RSMTaskListData currentTask : preAssignmentTaskArr) {
                                    // Pre-assignments are matched on their own pre-assignment id
                                    // and named by their pre-assignment name.
                                    if (shiftData.getmSchTaskData().get(i).getTaskId() == currentTask.getPreAsgnId()) {
                                        taskName = currentTask.getPreAsgnName();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // If every lookup fails, the row keeps whatever the first map lookup returned,
                // which can be null or blank.
                shiftTask.setTaskName(taskName);
                shiftTasks.add(shiftTask);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Builds the set of tasks a row can be changed to and creates the adapter. ALL_TASK_LIST is
     * the base, and local tasks and pre-assignments are appended after it without removing
     * duplicates.
     */
    public void setupEditList() {
        try {
            List<RSMTaskListData> allTaskListData = new ArrayList<>();
            // Copied into a new list so the appends below go to this list only. If the stored list
            // is null, addAll throws, the error is logged and no adapter is set.
            allTaskListData.addAll((List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                    }.getType(),
                    "ALL_TASK_LIST"
            ));


            // Above-store logins add only the local tasks of the shift's unit. Store logins add
            // the whole local list plus the pre-assignments allowed for this associate.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                Map<String, List<RSMTaskListData>> allLocalTaskListDM = (Map<String, List<RSMTaskListData>>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                }.getType(), "ALL_LOCAL_TASK_LIST_DM");
                if (!CommonUtils.isMapEmpty(allLocalTaskListDM)) {
                    List<RSMTaskListData> unitLocalTaskList = allLocalTaskListDM.get(shiftData.getUnitId());
                    if (!CommonUtils.isCollectionEmpty(unitLocalTaskList)) {
                        allTaskListData.addAll(unitLocalTaskList);
                    }
                }
            } else {
                List<RSMTaskListData> allLocalTaskListData = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                }.getType(), "ALL_LOCAL_TASK_LIST");
                if (!CommonUtils.isCollectionEmpty(allLocalTaskListData)) {
                    allTaskListData.addAll(allLocalTaskListData);
                }

                Map<Integer, List<RSMTaskListData>> preAssignmentTaskList = (Map<Integer, List<RSMTaskListData>>) TempDataStore.getInstance()
                .getObject(new TypeToken<Map<Integer, List<RSMTaskListData>>>() {
                }.getType(),
                        "PRE_ASSIGNMENT_TASK");

                if (!CommonUtils.isMapEmpty(preAssignmentTaskList)) {
                    List<RSMTaskListData> validTaskList = new ArrayList<>();
                    /*Pre-assignment tasks for the shift's start date*/
                    List<RSMTaskListData> dateStartPreAssignmentTaskList = preAssignmentTaskList.get(shiftData.getStartDateSkey());
                    if (!CommonUtils.isCollectionEmpty(dateStartPreAssignmentTaskList)) {
                            /*Loop through all the preAssignment task to get valid pre-assignment task for the associate*/
                        for (RSMTaskListData preAssignmentTaskDataArr : dateStartPreAssignmentTaskList) {
                                /*Add valid preAssignmentTask to the list*/
                            if (preAssignmentTaskDataArr.getPersonIds().contains(activeUsers.getPersonId())) {
                                validTaskList.add(preAssignmentTaskDataArr);
                            }
                        }
                        allTaskListData.addAll(validTaskList);

                    }
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mEditShiftRecycler.setLayoutManager(layoutManager);
            // The same editable flag that hid the buttons is passed to the adapter along with the
            // rows and choices.
            RSMEditShiftAdapter adapter = new RSMEditShiftAdapter(getActivity(), shiftTasks, allTaskListData, editable);
            mEditShiftRecycler.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_cancel_shift)
    void onCancelBtnClick() {
        // Leaves by finishing the host activity; nothing is saved and no event is posted.
        getActivity().finish();
    }

    @OnClick(R.id.btn_save_shift)
    void onSaveShiftClick() {
        try {
            // Gaps or overlaps between rows stop the save with a message before any confirmation
            // is asked.
            if (!isTimeContiguous()) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000526));
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getString(R.string.R_1000000000139));
                alertDialog.setMessage(getString(R.string.R_1000000000142));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming saves without break rules, passing DEFAULT as the option.
                        saveShift(false, "DEFAULT");
                    }
                });
                // The handler is empty; AlertDialog closes itself on a button press, so the shift
                // stays unsaved and the screen stays open.
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_apply_break_rule)
    void onApplyBreakRuleClick() {
        try {
            if (!isTimeContiguous()) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000526));
            } else {
                // The popup is given the break-rule button. Picking an option dismisses it and
                // saves with break rules applied, using that option.
                breakRulePopup = new BreakRuleDialog(context, mApplyBreakRuleBtn, new BreakRuleDialog.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(String option) {
                        breakRulePopup.dismiss();
                        saveShift(true, option);
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Each task has to start exactly where the previous one ends.
    private boolean isTimeContiguous() {
        // Rows are read through the adapter's static getShifts, the same source saveShift posts
        // from.
        if (RSMEditShiftAdapter.getShifts().size() == 1) {
            return true;
        } else if (RSMEditShiftAdapter.getShifts().size() > 1) {
            // One row, or an empty list, counts as contiguous. From the second row on, each start
            // must equal the previous end exactly: 540-600 then 600-660 passes, but 540-600 then
            // 615-660 fails.
            for (int i = 1; i < RSMEditShiftAdapter.getShifts().size(); i++) {
                if (RSMEditShiftAdapter.getShifts().get(i).getStartTime() != RSMEditShiftAdapter.getShifts().get(i - 1).getEndTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the post body from the adapter rows, then picks between a direct update and a
     * predictability-pay check first. requestActivityRefresh runs before anything else.
     */
    private void saveShift(boolean isBreakRuleApplied, String breakRuleOption) {
        try {
            requestActivityRefresh();
            int totalDuration = 0;
            List<RSMTaskPostData> taskPostData = new ArrayList<>();
            postData = new RSMEditShiftPostData();
            // CommonUtils turns the applied flag and the option into the post's apply-break-rules
            // value.
            postData.setApplyBreakRules(CommonUtils.getBreakRuleOption(isBreakRuleApplied, breakRuleOption, getActivity()));
            postData.setAssignedTo(shiftData.getAssignedTo());
            postData.setDedicated(false);
            postData.setShiftLock("");
            postData.setShiftSource("V");
            postData.setStaffGroupId(shiftData.getStaffGroupId());
            postData.setStartDate(shiftData.getStartDate());
            postData.setStartDateSkey(shiftData.getStartDateSkey());
            // The shift starts where its first row starts, which relies on rows being in time
            // order, as the contiguity check requires. An empty row list throws here and the error
            // is only logged.
            postData.setStartTime(RSMEditShiftAdapter.getShifts().get(0).getStartTime());
            for (int i = 0; i < RSMEditShiftAdapter.getShifts().size(); i++) {
                RSMTaskPostData rsmTaskPostData = new RSMTaskPostData();
                rsmTaskPostData.setActivityType(RSMEditShiftAdapter.getShifts().get(i).getActivityType());
                rsmTaskPostData.setDuration(RSMEditShiftAdapter.getShifts().get(i).getDuration());
                // Every row is sent with project and task skeys of 0 and role preference 1,
                // whatever the loaded task held.
                rsmTaskPostData.setProjectSkey(0);
                rsmTaskPostData.setRolePreference(1);
                rsmTaskPostData.setStaffGroupId(RSMEditShiftAdapter.getShifts().get(i).getStaffGroupId());
                rsmTaskPostData.setStartTime(RSMEditShiftAdapter.getShifts().get(i).getStartTime());
                rsmTaskPostData.setTaskId(RSMEditShiftAdapter.getShifts().get(i).getTaskId());
                rsmTaskPostData.setTaskSkey(0);
                taskPostData.add(rsmTaskPostData);
                // Shift duration is the sum of the row durations; rows of 60 and 45 give 105.
                totalDuration += RSMEditShiftAdapter.getShifts().get(i).getDuration();
            }
            postData.setDuration(totalDuration);
            postData.setwTasks(taskPostData);
            // Dropdown entries for the predictability dialog. An empty or missing list skips the
            // predictability path.
            List<ParcelableEntry> predictabilityDropDownModels = (List<ParcelableEntry>) TempDataStore
                    .getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
                    }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");

            // Closes the break-rule popup if one is open and clears the field before the request
            // is made.
            if (breakRulePopup != null) {
                breakRulePopup.dismiss();
                breakRulePopup = null;
            }

            // The eligibility check runs only when RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY
            // are both set and dropdown entries exist; otherwise the shift is sent at once.
            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")
                    && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY")
                    && !CommonUtils.isCollectionEmpty(predictabilityDropDownModels)) {
                submitWithPredictability(postData, predictabilityDropDownModels);
            } else {
                submitShift(postData);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Asks the server whether this change makes the shift eligible for predictability pay. If it
     * does, a reason dialog is shown and submission waits for onReasonsSelected; if not, the shift
     * is submitted right away.
     */
    private void submitWithPredictability(RSMEditShiftPostData postData,
                                          final List<ParcelableEntry> predictabilityDropDownModels) {
        try {
            // Above-store logins use the associate's home unit; store logins use the stored
            // HOME_UNIT_ID.
            String homeUnitId = TempDataStore.getInstance()
                    .getBoolean("IS_ABOVE_STORE_LOGIN") ? activeUsers.getHomeUnitId() : TempDataStore.getInstance().getString("HOME_UNIT_ID");
            // Kept as a local because inside the anonymous callback, this refers to the callback,
            // while the dialog needs this fragment as its listener.
            final RSMShiftDetailsEditFragment thisFragment = this;
            RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context)
                    .isModifyPredictabilityPayEligible(homeUnitId
                            , TempDataStore.getInstance().getString("GEN_SHIFT_ID")
                            , postData.getAssignedTo(), String.valueOf(postData.getStartDate()), postData)
                    .enqueue(new Callback<Boolean>() {

                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            // The body is read only when RemoteApi.handleResponse returns false;
                            // otherwise nothing is submitted from here.
                            if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                                Boolean resBody = response.body();
                                if (resBody) {
                                    FragmentTransaction ft = getActivity()
                                            .getSupportFragmentManager().beginTransaction();
                                    RSMPredictabilityFragment predictabilityFragment =
                                            new RSMPredictabilityFragment(predictabilityDropDownModels,
                                                    thisFragment,
                                                    activeUsers.getDisplayName(),
                                                    "");
                                    // The dialog calls back into onReasonsSelected, which adds the
                                    // reason code to postData and submits it.
                                    predictabilityFragment.show(ft, "predictabilityFragment");

                                    resetActivityTitle("");
                                } else {
                                    submitShift(postData);
                                }
                            }

                            // Reached on every response, so the title is reset even after the
                            // branches above have already done so.
                            resetActivityTitle("");
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable e) {
                            // A failed eligibility call only resets the title; the shift is
                            // neither submitted nor closed.
                            resetActivityTitle("");
                        }
                    });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Sends the post body as an update of the shift identified by unit, generated shift id and
     * shift sequence number. It then reports the result through EventBus and finishes the
     * activity.
     */
    public void submitShift(RSMEditShiftPostData postData) {
        try {
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .updateShiftBySeqNo(
                            StoreManagerJsonUtils.getUnitIdForShift(shiftData)
                            , TempDataStore.getInstance().getString("GEN_SHIFT_ID")
                            , String.valueOf(shiftData.getShiftSeqNo())
                            , postData
                    )
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    // The success message is taken from the response body, and
                                    // events are posted only when it is non-blank.
                                    String message = RemoteApi.extractMessage(context, response.body().toString());
                                    if (!CommonUtils.isNullOrBlank(message)) {
                                        // Above-store logins also parse metaInfo.updatedShift into
                                        // a shift model and send it with position in a
                                        // ScheduleCellState, so the receiver can redraw that one
                                        // cell. Store logins get a plain MessageEvent.
                                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                            JsonObject jsonData = response.body().get("metaInfo").getAsJsonObject()
                                                    .get("updatedShift").getAsJsonObject();
                                            Gson gson = new GsonBuilder().create();
                                            RSMScheduleShiftsData shiftsData = gson.fromJson(jsonData, RSMScheduleShiftsData.class);
                                            EventBus.getDefault().post(new ScheduleCellState(true, message, position, shiftsData, false, true));
                                        } else {
                                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                                        }
                                    }
                                }
                                resetActivityTitle("");

                                // The activity is finished whether or not a message was posted,
                                // including when handleResponse returned true.
                                getActivity().finish();
                            } catch (Exception e) {
                                resetActivityTitle("");
                                AppLogger.error(TAG, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                            resetActivityTitle("");
                            AppLogger.warn(TAG, t.getMessage());
                            getActivity().finish();
                            // On failure, a MessageEvent flagged false with a fixed error string
                            // is posted after the activity is finished.
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onReasonsSelected(String code, String reason) {
        requestActivityRefresh();

        postData.setReasonCd(code);
        submitShift(postData);
    }
}
