/*
 * Shows one open shift as an editable list of time segments and sends the edited segments back to
 * the server. onCreateView reads the arguments that newInstance stored and sets which buttons are
 * visible. initShiftData then turns the shift's scheduled tasks into rows with resolved task names
 * and passes them to setupRecycler. Save and apply-break-rule both check the rows for time gaps,
 * then submitShiftEdit builds the request and sendShiftUpdate enqueues it. The rows are read back
 * through the adapter's static getShifts(), so the edited list lives in that shared static state
 * and not in this fragment.
 */
package com.valmeza.android.storemanager.openshifts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.BreakRuleDialog;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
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

public class RSMOpenShiftEditFragment extends PrintOptions {

    /**
     * Task choices offered by the adapter: the stored ALL_TASK_LIST with the unit's or store's
     * local tasks appended.
     */
    private List<RSMTaskListData> taskList;
    /**
     * The open shift being edited, taken from the arguments. It supplies the initial rows, the
     * fields copied into the request body, and the unit and sequence number used in the request
     * path.
     */
    private RSMOpenShiftsData openShiftsData;
    private static final String TAG = "$" + RSMOpenShiftEditFragment.class.getSimpleName() + "$";
    /**
     * The counts and the date range are not used for editing. They are handed back to the schedule
     * activity on cancel or after a save, so it reopens on the same range.
     */
    private int requestCount;
    private int openShiftCount;
    private String startDate;
    private String endDate;
    /**
     * Controls the visibility of save, cancel and break-rule, and is passed to the adapter.
     */
    private boolean detailsEditable;

    @Bind(R.id.edit_open_shift_recycler)
    RecyclerView mEditShiftRecycler;

    @Bind(R.id.btn_save_open_shift)
    Button mSaveBtn;

    @Bind(R.id.btn_cancel_open_shift)
    Button mCancelBtn;

    @Bind(R.id.btn_apply_break_rule)
    ImageButton mApplyBreakRuleBtn;

    /**
     * Kept so submitShiftEdit can dismiss the popup once a rule is chosen. It is null when no
     * popup is open.
     */
    private BreakRuleDialog breakRulePopup;

    /**
     * Builds a new fragment rather than configuring this one. All values go into the arguments
     * bundle so they survive recreation, and the keys must match those read in onCreateView. The
     * title is set directly through setLabel.
     */
    public RSMOpenShiftEditFragment newInstance(String title, String startDate, String endDate, RSMOpenShiftsData openShiftsData, int count, int requestCount, boolean detailsEditable) {
        RSMOpenShiftEditFragment fragment = new RSMOpenShiftEditFragment();
        fragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftsData);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("OPEN_SHIFT_COUNT", count);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view, zoomLayout;
        view = inflater.inflate(R.layout.open_shifts_edit_fragment, container, false);
        // The zoom wrapper is returned as the root, while binding below still targets the inflated
        // view that holds the ids.
        zoomLayout = wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                openShiftsData = (RSMOpenShiftsData) bundle.getSerializable("OPEN_SHIFT_DATA");
                requestCount = bundle.getInt("REQUEST_COUNT");
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT");
                startDate = bundle.getString("START_DATE");
                endDate = bundle.getString("END_DATE");
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
                // In editable mode save and cancel always show. Break-rule shows only when the
                // stored SHOW_BREAK_RULE_OPTIONS string is non-blank. In read-only mode all three
                // are hidden.
                if (detailsEditable) {
                    mSaveBtn.setVisibility(View.VISIBLE);
                    mCancelBtn.setVisibility(View.VISIBLE);
                    if (!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS"))) {
                        mApplyBreakRuleBtn.setVisibility(View.VISIBLE);
                    } else {
                        mApplyBreakRuleBtn.setVisibility(View.GONE);
                    }
                } else {
                    mSaveBtn.setVisibility(View.GONE);
                    mCancelBtn.setVisibility(View.GONE);
                    mApplyBreakRuleBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // An error while reading arguments is only logged, and initShiftData still runs. If
            // openShiftsData stayed null, initShiftData throws and logs in turn, so the list stays
            // empty.
            AppLogger.error(TAG, e);
        }
        initShiftData();
        return zoomLayout;
    }

    /**
     * Converts each scheduled task of the open shift into an editable row. The end time is
     * computed as start plus duration, for example start 540 with duration 120 gives end 660.
     * Every row gets the shift's unit id.
     */
    public void initShiftData() {
        try {
            List<RSMAddShiftData> rsmAddShiftData = new ArrayList<>();
            String taskName;
            // Two name lookups: TASK_MAP is keyed by the task id as a string, and
            // SECONDARY_TASK_MAP is keyed by the activity type itself.
            Map<String, String> schTaskList = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "TASK_MAP");
            Map<String, String> actTaskList = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "SECONDARY_TASK_MAP");
            for (int i = 0; i < openShiftsData.getmSchTaskData().size(); i++) {
                RSMAddShiftData data = new RSMAddShiftData();
                data.setTaskId(openShiftsData.getmSchTaskData().get(i).getTaskId());
                data.setActivityType(openShiftsData.getmSchTaskData().get(i).getActivityType());
                data.setStartTime(openShiftsData.getmSchTaskData().get(i).getStartTime());
                data.setDuration(openShiftsData.getmSchTaskData().get(i).getDuration());
                data.setEndTime(openShiftsData.getmSchTaskData().get(i).getStartTime() + openShiftsData.getmSchTaskData().get(i).getDuration());
                data.setStaffGroupId(openShiftsData.getmSchTaskData().get(i).getStaffGroupId());
                data.setRolePreference(openShiftsData.getmSchTaskData().get(i).getRolePreference());
                data.setTaskSkey(openShiftsData.getmSchTaskData().get(i).getTaskSkey());
                data.setProjectSkey(openShiftsData.getmSchTaskData().get(i).getProjectSkey());
                data.setUnitSkey(openShiftsData.getmSchTaskData().get(i).getUnitSkey());
                data.setGenShiftId(openShiftsData.getmSchTaskData().get(i).getGenShiftId());
                data.setShiftSeqNo(openShiftsData.getmSchTaskData().get(i).getShiftSeqNo());
                data.setWeekInd(openShiftsData.getmSchTaskData().get(i).getWeekInd());
                data.setIterationType(openShiftsData.getmSchTaskData().get(i).getIterationType());
                data.setUnitId(openShiftsData.getUnitId());
                // Activity type "T" is resolved by task id. Any other type is resolved by its
                // activity type string.
                if ("T".equals(openShiftsData.getmSchTaskData().get(i).getActivityType())) {
                    taskName = schTaskList.get(String.valueOf(openShiftsData.getmSchTaskData().get(i).getTaskId()));
                } else {
                    taskName = actTaskList.get(openShiftsData.getmSchTaskData().get(i).getActivityType());
                }

                // Fall back to the locally stored task lists when the task maps have no name
                if (UrlSettings.isBlankString(taskName)) {
                    // Above-store login keeps local tasks per unit, keyed by the shift's unit id.
                    // This loop does not break, so when several entries share the id the last
                    // one's description wins.
                    if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                        Map<String, List<RSMTaskListData>> localTask = (Map<String, List<RSMTaskListData>>)
                                TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                                }.getType(), "ALL_LOCAL_TASK_LIST_DM");
                        if (!UrlSettings.isEmptyMap(localTask)) {
                            List<RSMTaskListData> localTaskList = localTask.get(openShiftsData.getUnitId());
                            if (!UrlSettings.isEmptyCollection(localTaskList)) {
                                for (RSMTaskListData task : localTaskList) {
                                    if (openShiftsData.getmSchTaskData().get(i).getTaskId() == task.getTaskId()) {
                                        taskName = task.getDescription();
                                    }
                                }
                            }
                        }
                    } else {
                        // Store login uses one flat local list, and the first entry with a
                        // matching id wins.
                        List<RSMTaskListData> localTaskList = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                        }.getType(), "ALL_LOCAL_TASK_LIST");

                        if (!UrlSettings.isEmptyCollection(localTaskList)) {
                            for (RSMTaskListData task : localTaskList) {
                                if (openShiftsData.getmSchTaskData().get(i).getTaskId() == task.getTaskId()) {
                                    taskName = task.getDescription();
                                    break;
                                }
                            }
                        }
                    }
                }
                // taskName can still be null here when no source knew the id. The row is added
                // anyway.
                data.setTaskName(taskName);
                rsmAddShiftData.add(data);
            }
            // The recycler is set up only when every row was built. Any exception in the loop
            // leaves the list without an adapter.
            setupRecycler(rsmAddShiftData);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Builds the task choice list and attaches a vertical adapter over the given rows. The adapter
     * receives the rows, the task choices and the editable flag, and later exposes the edited rows
     * through its static getShifts().
     */
    public void setupRecycler(List<RSMAddShiftData> shifts) {
        try {
            taskList = new ArrayList<>();
            // The empty list created above is replaced at once, so the local tasks below are
            // appended to the list returned by getObject.
            taskList = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
            }.getType(), "ALL_TASK_LIST");

            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                Map<String, List<RSMTaskListData>> localTask = (Map<String, List<RSMTaskListData>>)
                        TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                        }.getType(), "ALL_LOCAL_TASK_LIST_DM");

                // The local task source follows the same login split as in initShiftData: per unit
                // for above-store login, flat otherwise.
                if (!CommonUtils.isMapEmpty(localTask)) {
                    List<RSMTaskListData> localTaskList = localTask.get(openShiftsData.getUnitId());
                    if (!CommonUtils.isCollectionEmpty(localTaskList)) {
                        taskList.addAll(localTaskList);
                    }
                }
            } else {
                List<RSMTaskListData> localTaskList = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                }.getType(), "ALL_LOCAL_TASK_LIST");
                if (!CommonUtils.isCollectionEmpty(localTaskList)) {
                    taskList.addAll(localTaskList);
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mEditShiftRecycler.setLayoutManager(layoutManager);
            RSMEditShiftAdapter adapter = new RSMEditShiftAdapter(getActivity(), shifts, taskList, detailsEditable);
            mEditShiftRecycler.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_cancel_open_shift)
    void onCancelBtnClick() {
        // Cancel discards edits by finishing this activity and starting the schedule tab activity
        // on tab 2 with the same counts and dates.
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", 2);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        intent.putExtras(bundle);
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * Rows with a time gap are refused with an error dialog. Otherwise a confirmation dialog
     * appears, and only its positive button submits, with no break rule and the "DEFAULT" rule
     * value. The negative button only closes the dialog.
     */
    @OnClick(R.id.btn_save_open_shift)
    void onSaveBtnClick() {
        try {
            if (!isTimeContinuous()) {
                showMessageDialog("Error", "There can not be time gap between two consecutive segments.");
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getString(R.string.R_1000000000139));
                alertDialog.setMessage(getString(R.string.R_1000000000142));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                notifyActivityAttached(getActivity());
                                submitShiftEdit(false, "DEFAULT");
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718),
                        new DialogInterface.OnClickListener() {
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
            if (!isTimeContinuous()) {
                showMessageDialog("Error", "There can not be time gap between two consecutive segments.");
            } else {
                breakRulePopup = new BreakRuleDialog(getActivity(), mApplyBreakRuleBtn, new BreakRuleDialog.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(String ruleToApply) {
                        submitShiftEdit(true, ruleToApply);
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Each segment has to start exactly where the previous one ends
    private boolean isTimeContinuous() {
        // A single row always passes. With rows 540–600 and 600–660 each start equals the previous
        // end, so the check passes. With 540–600 and 610–660, 610 differs from 600 and the check
        // fails. An empty list also returns true.
        if (RSMEditShiftAdapter.getShifts().size() == 1) {
            return true;
        } else if (RSMEditShiftAdapter.getShifts().size() > 1) {
            boolean isGapFound = false;
            for (int i = 1; i < RSMEditShiftAdapter.getShifts().size(); i++) {
                if (RSMEditShiftAdapter.getShifts().get(i).getStartTime() !=
                        RSMEditShiftAdapter.getShifts().get(i - 1).getEndTime()) {
                    isGapFound = true;
                    break;
                }
            }
            return !isGapFound;
        }
        return true;
    }

    /**
     * Builds the request body from the adapter's current rows. The shift starts at the first row's
     * start, and its duration is the sum of the row durations, for example 60 + 90 = 150. The
     * per-task project and task skeys are sent as 0 and role preference as 1, whatever the rows
     * held. The shift is sent as not dedicated, with an empty lock and source "V".
     */
    private void submitShiftEdit(boolean isBreakRuleAction, String ruleToApply) {
        try {
            List<RSMTaskPostData> postTasks = new ArrayList<>();
            RSMEditShiftPostData postData = new RSMEditShiftPostData();
            postData.setApplyBreakRules(CommonUtils.getBreakRuleOption(isBreakRuleAction, ruleToApply, getActivity()));
            postData.setAssignedTo(openShiftsData.getAssignedTo());
            postData.setDedicated(false);
            postData.setShiftLock("");
            postData.setShiftSource("V");
            postData.setStaffGroupId(openShiftsData.getStaffGroupId());
            postData.setStartDate(openShiftsData.getStartDate());
            postData.setStartDateSkey(openShiftsData.getStartDateSkey());
            // Reading row 0 requires at least one row. With none, this throws, the error is logged
            // and nothing is sent.
            postData.setStartTime(RSMEditShiftAdapter.getShifts().get(0).getStartTime());
            int duration = 0;
            for (int i = 0; i < RSMEditShiftAdapter.getShifts().size(); i++) {
                RSMTaskPostData taskPostData = new RSMTaskPostData();
                taskPostData.setActivityType(RSMEditShiftAdapter.getShifts().get(i).getActivityType());
                taskPostData.setDuration(RSMEditShiftAdapter.getShifts().get(i).getDuration());
                taskPostData.setProjectSkey(0);
                taskPostData.setRolePreference(1);
                taskPostData.setStaffGroupId(RSMEditShiftAdapter.getShifts().get(i).getStaffGroupId());
                taskPostData.setStartTime(RSMEditShiftAdapter.getShifts().get(i).getStartTime());
                taskPostData.setTaskId(RSMEditShiftAdapter.getShifts().get(i).getTaskId());
                taskPostData.setTaskSkey(0);
                postTasks.add(taskPostData);
                duration = duration + RSMEditShiftAdapter.getShifts().get(i).getDuration();
            }
            // The popup is closed and its reference cleared before sending, so a later plain save
            // finds no stale popup.
            if (breakRulePopup != null) {
                breakRulePopup.dismiss();
                breakRulePopup = null;
            }
            postData.setDuration(duration);
            postData.setwTasks(postTasks);
            sendShiftUpdate(postData);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Sends the edit asynchronously. The unit id is derived from the open shift by a utility, the
     * generated shift id comes from TempDataStore and not from the shift, and the sequence number
     * comes from the shift.
     */
    public void sendShiftUpdate(RSMEditShiftPostData editShiftPostData) {
        try {
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftsData);
            RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .editOpenShift(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), openShiftsData.getShiftSeqNo(), editShiftPostData)
                    .enqueue(new Callback<JsonObject>() {
                                 @Override
                                 public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                     try {
                                         // Processing continues only when handleResponse returns
                                         // false. A blank server message then ends processing with
                                         // nothing more than the title cleared in finally.
                                         if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {

                                             String actionResponse = RemoteApi.extractMessage(context, response.body().toString());
                                             if (!UrlSettings.isBlankString(actionResponse)) {
                                                 // For above-store login the updated shift is read
                                                 // from metaInfo.updatedShift and parsed twice. The
                                                 // schedule model is posted in an OpenShiftEvent, and
                                                 // the open-shift model goes to reopenForShift. That
                                                 // local open-shift copy shadows the field, so the
                                                 // field keeps the old shift.
                                                 if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                                     JsonObject scObj = (response.body().get("metaInfo")).getAsJsonObject();
                                                     JsonElement element = scObj.get("updatedShift");
                                                     JsonObject updatedShift = element.getAsJsonObject();
                                                     Gson shiftDataGson = new GsonBuilder().create();
                                                     RSMScheduleShiftsData shiftsData = shiftDataGson.fromJson(updatedShift, RSMScheduleShiftsData.class);
                                                     RSMOpenShiftsData openShiftsData = shiftDataGson.fromJson(updatedShift, RSMOpenShiftsData.class);
                                                     List<RSMScheduleShiftsData> schShifts = new ArrayList<>();
                                                     schShifts.add(shiftsData);
                                                     EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, actionResponse, false, true, schShifts, false, false, false, true, false, false, false));
                                                     ((RSMOpenShiftTabActivity) getActivity()).reopenForShift(openShiftsData, 2);
                                                 } else {
                                                     // For store login the schedule tab activity restarts
                                                     // on tab 2 with the counts, dates and editable flag.
                                                     // A MessageEvent then carries the server's message.
                                                     Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
                                                     Bundle bundle = new Bundle();
                                                     bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
                                                     bundle.putInt("SELECTED_TAB", 2);
                                                     bundle.putString("START_DATE", startDate);
                                                     bundle.putString("END_DATE", endDate);
                                                     bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
                                                     intent.putExtras(bundle);
                                                     getActivity().finish();
                                                     startActivity(intent);
                                                     EventBus.getDefault().post(new MessageEvent(true, actionResponse, true));
                                                 }
                                             }
                                         }
                                     } catch (Exception e) {
                                         AppLogger.error(TAG, e);
                                     } finally {
                                         // The title is cleared whether the response was handled,
                                         // skipped or threw.
                                         clearActivityTitle();
                                     }
                                 }

                                 @Override
                                 public void onFailure(Call<JsonObject> call, Throwable t) {
                                     // On a transport failure the title is cleared, this activity
                                     // is closed if the fragment is still attached, and a failure
                                     // MessageEvent carries the stored error text.
                                     clearActivityTitle();
                                     AppLogger.warn(TAG, t.getMessage());
                                     if (getActivity() != null) {
                                         getActivity().finish();
                                     }
                                     // The event carries a fixed string resource. The throwable's
                                     // own message only goes to the log above.
                                     EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));
                                 }
                             }
                    );
        } catch (Exception e) {
            // An error while building or enqueuing the call is only logged, and then no callback
            // runs.
            AppLogger.error(TAG, e);
        }
    }

}
