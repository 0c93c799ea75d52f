/*
 * Shows one shift of an associate work-pattern template as a dialog-sized screen and saves it onto
 * the template for the chosen rotation days. onCreate reads the shift template, the template shift
 * and the template from the intent extras and cached lists from TempDataStore. buildShiftList must
 * run before setupShiftList, which creates the task adapter from the list it builds.
 * setupRotationList then lays out one row of days per rotation week. onSaveClick turns each
 * selected day plus the adapter's current rows into a request, sends it, and closes with RESULT_OK
 * when the response is accepted.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplate;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftRequestItem;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftTemplateSaveRequest;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMEditTemplateShiftAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddEditAssocaiteShiftTemplateActivity extends RSMSuperActivity {
    /**
     * Used as the tag for every AppLogger.error call in this activity.
     */
    private static final String logTag = "$"
            + RSMAddEditAssocaiteShiftTemplateActivity.class.getSimpleName()
            + "$";

    @Bind(R.id.taskRV)
    RecyclerView taskRV;

    @Bind(R.id.rotationRV)
    RecyclerView rotationRV;

    @Bind(R.id.btn_cancel_shift)
    Button btn_cancel_shift;

    @Bind(R.id.btn_save_shift)
    Button btn_save_shift;

    @Bind(R.id.btnBack)
    ImageButton btnBack;

    @Bind(R.id.btnTemplateShiftTabClose)
    ImageButton btnTemplateShiftTabClose;

    @Bind(R.id.shiftTemplateNameTV)
    TextView shiftTemplateNameTV;

    @Bind(R.id.buttonLL)
    LinearLayout buttonLL;

    /**
     * Adapter over shiftList; onSaveClick reads the edited rows back through the adapter's static
     * getShifts(), not through this field.
     */
    RSMEditTemplateShiftAdapter shiftAdapter;
    /**
     * Task rows built by buildShiftList; null until that method runs.
     */
    List<RSMAddShiftData> shiftList;
    AssociateTemplate template;

    /**
     * Set by setupRotationList; onSaveClick reads its selectedDays, so saving relies on this
     * having been created.
     */
    RSMRotationListAdapter rotationAdapter;

    /**
     * Source of the task rows, the start and end times, the duration and the applicable days.
     */
    private RSMShiftTemplateData shiftTemplate;
    /**
     * Supplies the rotation week count, the shift number and name, and the template id used in the
     * save call.
     */
    private ShiftData templateShift;
    private List<RSMTaskListData> taskList = new ArrayList<>();
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and then passed through wrapWithZoom, so the zoom wrapper
            // becomes the content view; ButterKnife.bind must follow setContentView, or the ids
            // would not be found.
            rootView = inflater.inflate(R.layout.associate_shift_template_fragment, null, false);
            rootView = wrapWithZoom(rootView);
            setContentView(rootView);
            ButterKnife.bind(this);
            showLoader();
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = displaymetrics.heightPixels;

            // Positions the window from the screen height; for a 2000 px tall screen, y becomes
            // 1000 and height becomes 1800.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.y = screenHeight / 2;
            params.height = (int) (0.9 * screenHeight);
            // A touch outside the window closes the activity without setting a result, the same as
            // back or close.
            setFinishOnTouchOutside(true);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras != null) {
                    shiftTemplate = (RSMShiftTemplateData) extras.getSerializable("SHIFT_TEMPLATE_DATA");
                    templateShift = (ShiftData) extras.getSerializable("TEMPLATE_SHIFT_DATA");
                    template = (AssociateTemplate) extras.getSerializable("ASSOCIATE_TEMPLATE");
                    // Full task list from the shared cache, handed to the task adapter.
                    taskList = TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
                    }.getType(), "ALL_TASK_LIST");
                    shiftTemplateNameTV.setText(shiftTemplate.getTemplateName());

                    if (shiftTemplate != null) {
                        // shiftList has to be built before setupShiftList, because the adapter is
                        // created from it there.
                        buildShiftList(shiftTemplate);
                        setupShiftList();
                    }
                }
            }
            // Runs even when there are no extras, and it reads templateShift for the number of
            // weeks.
            setupRotationList();
            // The save and cancel area is shown only when the cached edit flag is true; without it
            // the screen can only be viewed and closed.
            boolean allowEdit = TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT");
            if (allowEdit) {
                buttonLL.setVisibility(View.VISIBLE);
            } else {
                buttonLL.setVisibility(View.GONE);
            }
            // Hides the cancel button whether or not editing is allowed.
            btn_cancel_shift.setVisibility(View.GONE);
            dismissProgressDialog();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Copies each task of the template's shift into an RSMAddShiftData row. The end time is start
     * plus duration; for example, a start of 540 and a duration of 120 give 660. Activity type "T"
     * takes its name from TASK_MAP keyed by the task id as text, and every other type takes it
     * from SECONDARY_TASK_MAP keyed by the activity type. An exception is logged and stops the
     * loop, leaving shiftList with only the rows added so far.
     */
    public void buildShiftList(RSMShiftTemplateData shiftTemplate) throws Exception {
        try {
            shiftList = new ArrayList<>();
            Map<String, String> taskMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TASK_MAP");
            Map<String, String> secondaryTaskMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "SECONDARY_TASK_MAP");
            for (int i = 0; i < shiftTemplate.getShift().getTasks().size(); i++) {
                RSMAddShiftData shiftData = new RSMAddShiftData();
                shiftData.setTaskId(shiftTemplate.getShift().getTasks().get(i).getTaskId());
                shiftData.setActivityType(shiftTemplate.getShift().getTasks().get(i).getActivityType());
                shiftData.setStartTime(shiftTemplate.getShift().getTasks().get(i).getStartTime());
                shiftData.setDuration(shiftTemplate.getShift().getTasks().get(i).getDuration());
                shiftData.setEndTime(shiftTemplate.getShift().getTasks().get(i).getStartTime() + shiftTemplate.getShift().getTasks().get(i).getDuration());
                shiftData.setStaffGroupId(shiftTemplate.getShift().getTasks().get(i).getStaffGroupId());
                shiftData.setRolePreference(shiftTemplate.getShift().getTasks().get(i).getRolePreference());
                //we need to save task skey and project skey as well
                shiftData.setTaskSkey(shiftTemplate.getShift().getTasks().get(i).getTaskSkey());
                shiftData.setProjectSkey(shiftTemplate.getShift().getTasks().get(i).getProjectSkey());
                shiftData.setShiftSeqNo(shiftTemplate.getShift().getTasks().get(i).getShiftSeqNo());
                shiftData.setTaskName("T".equals(shiftTemplate.getShift().getTasks().get(i).getActivityType()) ? taskMap.get(String.valueOf(shiftTemplate.getShift().getTasks().get(i).getTaskId())) : secondaryTaskMap.get(shiftTemplate.getShift().getTasks().get(i).getActivityType()));

                shiftList.add(shiftData);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    // Sets up the task list and the adapter's edit flags.
    public void setupShiftList() throws Exception {
        try {
            LinearLayoutManager taskLM = new LinearLayoutManager(RSMAddEditAssocaiteShiftTemplateActivity.this);
            taskRV.setLayoutManager(taskLM);
            taskRV.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            // The edit flags are static on the adapter class and are set before the adapter is
            // built. With both time texts set, the rows are read-only and the first row is locked;
            // with neither set, both flags are off; with exactly one set, rows stay editable but
            // the first row is locked.
            if (!com.valmeza.android.storemanager.utils.CommonUtils.isNullOrBlank(shiftTemplate.getShift().getStartTimeText()) && !com.valmeza.android.storemanager.utils.CommonUtils.isNullOrBlank(shiftTemplate.getShift().getEndTimeText())) {
                RSMEditTemplateShiftAdapter.readOnly = true;
                RSMEditTemplateShiftAdapter.lockFirstShift = true;
            } else if (com.valmeza.android.storemanager.utils.CommonUtils.isNullOrBlank(shiftTemplate.getShift().getStartTimeText()) && com.valmeza.android.storemanager.utils.CommonUtils.isNullOrBlank(shiftTemplate.getShift().getEndTimeText())) {
                RSMEditTemplateShiftAdapter.readOnly = false;
                RSMEditTemplateShiftAdapter.lockFirstShift = false;
            } else {
                RSMEditTemplateShiftAdapter.readOnly = false;
                RSMEditTemplateShiftAdapter.lockFirstShift = true;
            }
            // Gets this.shiftList, so buildShiftList must already have filled it.
            shiftAdapter = new RSMEditTemplateShiftAdapter(RSMAddEditAssocaiteShiftTemplateActivity.this, this.shiftList, this.taskList, true);
            taskRV.setAdapter(shiftAdapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds a map from a 1-based week number to that week's seven day items; for example, week i
     * = 0 is stored under key 1. Day names come from the dates of the current calendar week,
     * parsed from yyyyMMdd text and shown in short EEE form. A day is preselected when its
     * rotation index is in the template's applicable days.
     */
    private void setupRotationList() throws Exception {
        Map<Integer, List<DayItem>> data = new HashMap<>();
        // An exception within a week is logged and that week is left out of the map, while the
        // other weeks are still built.
        for (int i = 0; i < templateShift.getRotationWeeks(); i++) {
            List<DayItem> list = new ArrayList<>();
            try {
                List<String> listOfdatesForWeek = CommonUtils.listDates(CommonUtils.startOfWeek(new Date()), CommonUtils.endOfWeek(new Date()));
                for (int j = 0; j < listOfdatesForWeek.size(); j++) {
                    Date convertedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(listOfdatesForWeek.get(j));
                    DayItem item = new DayItem();
                    item.setDayName(new SimpleDateFormat("EEE", Locale.getDefault()).format(convertedDate));
                    // Index is the day in the rotation, 7 * i + j. For example, week i = 1 and
                    // day j = 3 give 10.
                    item.setDayIndex((7 * i) + j);
                    if (shiftTemplate != null && !com.valmeza.android.storemanager.utils.CommonUtils.isCollectionEmpty(shiftTemplate.getApplicableDays()) && shiftTemplate.getApplicableDays().contains(item.getDayIndex())) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                    // j equals the list size at each step, so this appends the days in order.
                    list.add(j, item);
                }
                data.put(i + 1, list);
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        rotationRV.setLayoutManager(layoutManager2);
        // The adapter starts from the preselected flags set above; its selectedDays is what
        // onSaveClick sends.
        rotationAdapter = new RSMRotationListAdapter(this, data, null);
        rotationRV.setAdapter(rotationAdapter);
    }

    @OnClick(R.id.btnTemplateShiftTabClose)
    void onCloseBtnClick(View view) {
        finish();
    }

    @OnClick(R.id.btnBack)
    void onBackBtnClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_save_shift)
    void onSaveClick() {
        try {
            List<ShiftTemplateSaveRequest> requestBody = new ArrayList<>();
            if (!UrlSettings.isEmptyCollection(rotationAdapter.selectedDays)) {
                for (int i = 0; i < rotationAdapter.selectedDays.size(); i++) {
                    ShiftTemplateSaveRequest data = new ShiftTemplateSaveRequest();
                    data.setDay(rotationAdapter.selectedDays.get(i));
                    if (!UrlSettings.isBlankString(shiftTemplate.getShift().getStartTimeText())) {
                        data.setStartTimeText(shiftTemplate.getShift().getStartTimeText());
                        data.setStartTime(shiftTemplate.getShift().getStartTime());
                    } else {
                        // Reads row 0 of the adapter's static list, so at least one task row must
                        // be present when the template has no start text.
                        data.setStartTime(RSMEditTemplateShiftAdapter.getShifts().get(0).getStartTime());
                    }
                    if (!UrlSettings.isBlankString(shiftTemplate.getShift().getEndTimeText())) {
                        data.setEndTimeText(shiftTemplate.getShift().getEndTimeText());
                        data.setDuration(-1);
                        data.setEndTime(shiftTemplate.getShift().getEndTime());
                    } else {
                        if (shiftTemplate.getShift().getDuration() > 0) {
                            data.setEndTime(-9999);
                            data.setDuration(shiftTemplate.getShift().getDuration());
                        } else {
                            data.setDuration(-1);
                            data.setEndTime(RSMEditTemplateShiftAdapter.getShifts().get(RSMEditTemplateShiftAdapter.getShifts().size() - 1).getEndTime());
                        }
                    }
                    // The same cached template type is sent in each request body and as the type
                    // argument of the API call.
                    data.setTemplateType(TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"));
                    data.setShiftNumber(templateShift.getShiftNumber());
                    data.setDeleted(false);
                    data.setShiftName(templateShift.getShiftName());
                    data.setShiftType("F");
                    List<ShiftRequestItem> requestItems = new ArrayList<>();
                    for (int j = 0; j < RSMEditTemplateShiftAdapter.getShifts().size(); j++) {
                        ShiftRequestItem item = new ShiftRequestItem();
                        item.setTaskId(String.valueOf(RSMEditTemplateShiftAdapter.getShifts().get(j).getTaskId()));
                        item.setActivityType(RSMEditTemplateShiftAdapter.getShifts().get(j).getActivityType());
                        item.setStartTime(RSMEditTemplateShiftAdapter.getShifts().get(j).getStartTime());
                        item.setDuration(RSMEditTemplateShiftAdapter.getShifts().get(j).getDuration());
                        item.setStaffGroupId(RSMEditTemplateShiftAdapter.getShifts().get(j).getStaffGroupId());
                        item.setTaskSkey(RSMEditTemplateShiftAdapter.getShifts().get(j).getTaskSkey());
                        item.setProjectSkey(RSMEditTemplateShiftAdapter.getShifts().get(j).getProjectSkey());
                        requestItems.add(item);
                    }
                    data.setTasks(requestItems);
                    requestBody.add(data);
                }
                ScheduleTemplateApi api = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this), this);
                // Sends all days in a single call, keyed by the template id from templateShift.
                api.addShiftsToTemplate(templateShift.getTemplateId(), TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), requestBody).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // When handleResponse returns false, any message taken from the body is
                        // posted on the EventBus, RESULT_OK is set and the screen closes;
                        // otherwise only the loader is hidden and the screen stays open.
                        if (!RemoteApi.handleResponse(getApplicationContext(), response)) {
                            String errorMsg = RemoteApi.extractMessage(getApplicationContext(), response.body().toString());
                            if (!UrlSettings.isBlankString(errorMsg))
                                EventBus.getDefault().post(new MessageEvent(true, errorMsg, false));
                            Intent returnIntent = new Intent();
                            RSMAddEditAssocaiteShiftTemplateActivity.this.setResult(RESULT_OK, returnIntent);
                            hideLoader("");
                            finish();
                        } else {
                            hideLoader("");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure only dismisses the progress dialog; no result is set
                        // and the screen stays open.
                        dismissProgressDialog();
                    }
                });

            } else {
                // Without any selected day nothing is sent, and a message from string resources is
                // shown instead.
                showMessage(getString(R.string.R_1000000000574), getString(R.string.R_1000000000813));
            }
        } catch (Exception e) {
            // An exception while building or sending hides the loader so the screen does not stay
            // blocked, and the error is logged.
            hideLoader("");
            AppLogger.error(logTag, e);
        }

    }

}
