/*
 * Collects the details of a local task (name, short name, number of associates, duration, start
 * time, department, staff group and week dates) and writes each edit into the static displayData
 * record. newInstance stores the mode, the effective date and the listener. onCreateView binds the
 * views, then either builds a blank record or fills the fields from displayData, depending on the
 * mode. Picking a department fills staffGroups, and the staff group dropdown lists from that list.
 * Because displayData is static, every instance shares it and it outlives the fragment, so it must
 * be non-null before any handler that writes to it runs.
 */
package com.valmeza.android.storemanager.preplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.preplan.model.RSMLocalTaskDetailsDisplayData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RSMAddLocalTaskDetailsTabFragment extends PrintOptions {

    /**
     * Results in the simple class name wrapped in '$' characters, used as the tag for every
     * AppLogger.error call here.
     */
    private static final String logTag = '$'  + RSMAddLocalTaskDetailsTabFragment.class.getSimpleName()  + '$';
    private List<RSMDepartments> departments;
    private RSMApplication application;
    /**
     * Holds the staff groups of the currently chosen department. populateFields and the department
     * dropdown both clear it and refill it.
     */
    private List<RSMStaffGroupData> staffGroups  = new ArrayList<>();
    private SimpleDateFormat compactDateFormat;
    private SimpleDateFormat displayDateFormat;
    /**
     * This is either "ADD_LOCAL_TASK" or "EDIT_LOCAL_TASK". The switch statements in onCreateView
     * and onClearButtonClick throw when it is null, and they do nothing for any other value.
     */
    private String mode ;
    /**
     * Expected in yyyyMMdd form, because createNewTask parses it with compactDateFormat.
     */
    private String effectiveDate;
    private List<String> staffGroupNames;
    private List<String> departmentNames;
    View rootView;
    private TaskDetailsListener listener;

    public static  RSMLocalTaskDetailsDisplayData displayData;

    @Bind(R.id.task_name_et)
    EditText task_name_et;

    @Bind(R.id.number_of_associate_et)
    EditText number_of_associate_et;

    @Bind(R.id.duration_et)
    EditText duration_et;

    @Bind(R.id.short_name_et)
    EditText short_name_et;

    @Bind(R.id.start_time_tv)
    EditText start_time_tv;

    @Bind(R.id.staffGroup_et)
    EditText staffGroup_et;

    @Bind(R.id.eff_date_tv)
    TextView eff_date_tv;

    @Bind(R.id.end_date_tv)
    TextView end_date_tv;

    @Bind(R.id.btn_clear)
    Button btn_clear;

    @Bind(R.id.department_et)
    EditText department_et;

    @Bind(R.id.btn_delete)
    Button btn_delete;

    /**
     * The mode, date and listener are stored in plain fields, so the fragment only has them when
     * it is created through this method.
     */
    public static RSMAddLocalTaskDetailsTabFragment newInstance(String title, String mode, String effectiveDate, TaskDetailsListener listener) {
        RSMAddLocalTaskDetailsTabFragment fragment = new RSMAddLocalTaskDetailsTabFragment();
        fragment.setLabel(title);
        fragment.mode = mode;
        fragment.effectiveDate=effectiveDate;
        fragment.listener=listener;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rsm_upcoming_add_local_task_details_layout, container, false);
        // The zoom wrapper is what gets returned to the system. Binding uses the inflated layout,
        // which contains the bound ids.
        rootView=wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        application = (RSMApplication) context.getApplicationContext();

        compactDateFormat= new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        displayDateFormat= new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());

        departments = StoreManagerJsonUtils.loadLoginDepartments(application);

        staffGroupNames= new ArrayList<>();

        loadDepartmentNames();

        switch (mode){
            case "ADD_LOCAL_TASK":
                btn_delete.setVisibility(View.GONE);
                task_name_et.setFocusable(true);
                short_name_et.setFocusable(true);

                // In add mode, a record already in displayData is shown again instead of being
                // replaced. A new blank record is created only when it is null.
                if(displayData==null){
                    createNewTask();
                }else{
                    populateFields();
                }

                break;
            case "EDIT_LOCAL_TASK":
                btn_delete.setVisibility(View.VISIBLE);
                // In edit mode the name and short name fields cannot take focus, so they stay
                // read-only.
                task_name_et.setFocusable(false);
                short_name_et.setFocusable(false);
                populateFields();
                break;

        }


        return rootView;
    }

    /**
     * Keeps the names in the same order as departments. The dropdown returns a name, and the
     * selection is matched back by that name.
     */
    private void loadDepartmentNames() {
        departmentNames= new ArrayList<>();

        for (RSMDepartments departments:departments) {
              departmentNames.add(departments.getDeptName());
          }

    }

    /**
     * Requires displayData to be non-null. Each setText call below also fires the text watchers,
     * which write the same values back into displayData.
     */
    private void populateFields() {

        eff_date_tv.setText(displayData.getEffDate());
        end_date_tv.setText(displayData.getEndDate());
        task_name_et.setText(displayData.getTaskName());
        short_name_et.setText(displayData.getShortName());
        // A count of 3 shows "3". A count of 0 shows an empty field, and onNoOfEntered then stores
        // 0 again.
        if (displayData.getNoOfAssociateRequired()>0){
            number_of_associate_et.setText(String.valueOf(displayData.getNoOfAssociateRequired()));
        }else{
            number_of_associate_et.setText("");
        }
        duration_et.setText(com.valmeza.android.storemanager.utils.CommonUtils.formatTimeAsColon(Long.valueOf(displayData.getDuration()), getContext()));
        start_time_tv.setText(displayData.getStartTime());
        department_et.setText(displayData.getDeptName());
        staffGroup_et.setText(displayData.getStaffGroupName());

         // Rebuilds staffGroups from the first department whose id matches, then returns. With a
         // blank department id, the previous list is left as it is.
         if (!UrlSettings.isBlankString(displayData.getDeptId())){
             staffGroups.clear();

             for (RSMDepartments departments:departments){
                 if (displayData.getDeptId().equals(departments.getDeptId())) {
                     for (RSMStaffGroupData staffGroupData : departments.getStaffGrpList())
                         staffGroups.add(staffGroupData);
                     return;
                 }
             }
         }
    }

    private void createNewTask() {


        try {

            // The new record is assigned before the setText calls below. Each call fires a text
            // watcher, and the watcher writes into displayData, so the new record has to be in
            // place first.
            displayData = new RSMLocalTaskDetailsDisplayData();

            String defaultStartTime = com.valmeza.android.storemanager.utils.CommonUtils.formatClockTime(0, getContext());
            start_time_tv.setText(defaultStartTime);

            String defaultDuration = com.valmeza.android.storemanager.utils.CommonUtils.formatTimeAsColon(0, getContext());
            duration_et.setText(defaultDuration);

            number_of_associate_et.setText("");
            task_name_et.setText("");
            short_name_et.setText("");
            department_et.setText("");
            staffGroup_et.setText("");

            // The effective date is widened to the week around it, and both bounds are shown in
            // display format. A parse failure lands in the catch block, which leaves the date
            // fields and the duration unset.
            String effDate = effectiveDate;
            Date startWeekDate = com.valmeza.android.storemanager.commons.CommonUtils
                    .startOfWeek(compactDateFormat.parse(effDate));
            Date endWeekDate = com.valmeza.android.storemanager.commons.CommonUtils
                    .endOfWeek(compactDateFormat.parse(effDate));
            String startDate = displayDateFormat.format(startWeekDate);
            String endDate = displayDateFormat.format(endWeekDate);
            eff_date_tv.setText(startDate);
            end_date_tv.setText(endDate);
            displayData.setEffDate(startDate);
            displayData.setEndDate(endDate);
            // The duration of 0 matches the zero duration shown in duration_et above.
            displayData.setDuration(0);


        }catch (Exception e){
            AppLogger.error(logTag, e);
        }


    }


    /**
     * The picker returns a time string. parseDuration turns it into minutes, that value is stored,
     * and the field is redrawn from the stored minutes so the display matches displayData.
     */
    @OnClick(R.id.duration_et)
    void DurationClick(){

        new TimePickerPopup(getContext(), duration_et, 0, new TimePickerPopup.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String selectedTime, EditText editText) {
                    int durationValue = parseDuration(selectedTime);
                    displayData.setDuration(durationValue);
                    duration_et.setText(com.valmeza.android.storemanager.utils.CommonUtils.formatTimeAsColon(durationValue, getContext()));
                }
            });
    }

    @OnClick(R.id.btn_delete)
    void onDeleteButtonClick(){
      listener.onDeleteTask();

    }
    @OnClick(R.id.task_name_et)
    void taskNameClicked(){
        task_name_et.setCursorVisible(true);
    }

    @OnClick(R.id.short_name_et)
    void shortNameClicked(){
        short_name_et.setCursorVisible(true);
    }

    @OnClick(R.id.number_of_associate_et)
    void noOfAssociateTapped(){
        number_of_associate_et.setCursorVisible(true);
    }

    @OnClick(R.id.parent_ll)
    void onParentLayoutClick(){

        hideKeyboard();
    }

    // Accepts either the "00h 00m" display form or the "HH:mm" form and returns the duration in minutes.
    private int parseDuration(String duration) {

        SimpleDateFormat durationFormatOld = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());

        long durationValue = 0L;
        try {
            // Any "m" in the string selects the "00h 00m" pattern; otherwise "HH:mm" is used. A
            // blank string, or a parse failure that gets logged, leaves the result at 0.
            if (duration.contains("m")) {
                durationValue = com.valmeza.android.storemanager.utils.CommonUtils.getMinutesOfDay(durationFormatOld.parse(duration.toString()));
            } else {
                SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.US);
                if (!UrlSettings.isBlankString(duration.toString())) {
                    durationValue = com.valmeza.android.storemanager.utils.CommonUtils.getMinutesOfDay(clockFormat.parse(duration.toString()));
                }
            }
        } catch (ParseException pe) {
            AppLogger.error(logTag, pe);
        }

        return (int) durationValue;
    }

    @OnClick(R.id.start_time_tv)
    void onStartTimeClicked(){

        // The DATE_TIME_FORMAT flag picks the 24-hour picker. The chosen string is stored
        // unchanged, so the format of the stored start time follows this flag.
        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
        new TimePickerPopup24Hour(getContext(), start_time_tv, 0, new TimePickerPopup24Hour.TimePicker24HourListener() {
            @Override
            public void onTimeSet(String selectedTime, EditText editText) {
                start_time_tv.setText(selectedTime);
                displayData.setStartTime(selectedTime);
            }
        });
    } else {
        new TimePickerPopup12Hour(getContext(), start_time_tv, 0, new TimePickerPopup12Hour.TimePicker12HourListener() {
            @Override
            public void onTimeSet(String selectedTime, EditText editText) {
                start_time_tv.setText(selectedTime);
                displayData.setStartTime(selectedTime);
            }
        });
    }
    }


    @OnClick(R.id.btn_clear)
    void onClearButtonClick(){

        // In add mode, the form goes back to a blank record and the listener is told. In edit
        // mode, populateFields runs after onClearTask, so it shows whatever displayData holds once
        // the listener returns.
        switch (mode){
            case "ADD_LOCAL_TASK":
                createNewTask();
                listener.onReset();
                break;
            case "EDIT_LOCAL_TASK":
                listener.onClearTask();
                populateFields();
                break;

        }

    }


    @OnClick(R.id.department_et)
    void onDepartmentClick(){
        new DropDownPopup(getContext(), department_et, departmentNames, new DropDownPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text) {
                // Choosing the department already shown does nothing. Otherwise the staff group is
                // cleared because it belonged to the old department. The id and the staff groups
                // are then taken from the first department with that name.
                if (!text.equals(department_et.getText().toString())){

                    staffGroups.clear();
                    displayData.setDeptName(text);
                    displayData.setStaffGroupName("");
                    displayData.setStaffGroupId("");

                    department_et.setText(text);
                    staffGroup_et.setText("");

                    listener.onReset();

                    for (RSMDepartments departments:departments){
                        if(departments.getDeptName().equals(text)){
                            displayData.setDeptId(departments.getDeptId());

                            for (RSMStaffGroupData staffGroupData:departments.getStaffGrpList()){
                                staffGroups.add(staffGroupData);
                            }

                            return;
                        }
                    }
                }
            }
        });
    }


    @OnClick(R.id.staffGroup_et)
    void onStaffGroupClick(){
        // The name list is rebuilt each time the dropdown opens. It stays empty when no department
        // name is set or the department has no staff groups.
        staffGroupNames.clear();

        if (!UrlSettings.isBlankString(displayData.getDeptName()) && !UrlSettings.isEmptyCollection(staffGroups)){
            loadStaffGroupNames();
        }

        new DropDownPopup(getContext(), staffGroup_et, staffGroupNames, new DropDownPopup.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String text) {
                if (!text.equals(staffGroup_et.getText().toString())){
                    staffGroup_et.setText(text);
                    displayData.setStaffGroupName(text);
                    listener.onReset();

                    // The id comes from the first staff group whose name matches. If no name
                    // matches, the id keeps its earlier value.
                    for(RSMStaffGroupData staffGroupData:staffGroups){
                        if (text.equals(staffGroupData.getName())){
                            displayData.setStaffGroupId(staffGroupData.getStaffGroupId());
                            return;
                        }

                    }

                }

            }
        });
    }

    private void loadStaffGroupNames() {

        for(RSMStaffGroupData staffGroupData:staffGroups){
            staffGroupNames.add(staffGroupData.getName());
        }
    }


    @OnTextChanged(R.id.number_of_associate_et)
    void onNoOfEntered(){
        if (!UrlSettings.isBlankString(number_of_associate_et.getText().toString())){
            int noOfAssociate = Integer.parseInt(number_of_associate_et.getText().toString());
            displayData.setNoOfAssociateRequired(noOfAssociate);
        }else{
            displayData.setNoOfAssociateRequired(0);
        }
    }

    @OnTextChanged(R.id.task_name_et)
    void onTaskNameEntered(){
        displayData.setTaskName(task_name_et.getText().toString());
    }

    @OnTextChanged(R.id.short_name_et)
    void onTaskShortNameEntered(){
        displayData.setShortName(short_name_et.getText().toString());
    }

    @OnClick(R.id.btn_next)
    void onNextClick()
    {
        listener.onNextRequested();
    }



    /**
     * These callbacks go to the host. onReset is sent after a clear in add mode and after each
     * change of department or staff group.
     */
    public interface TaskDetailsListener{

        void onReset();

        void onCancel();

        void onClearTask();

        void onDeleteTask();

        void onNextRequested();
    }

}
