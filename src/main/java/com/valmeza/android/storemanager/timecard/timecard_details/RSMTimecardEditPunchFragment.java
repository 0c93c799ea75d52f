/*
 * Lets a manager change one timecard punch's date, time, location, department, activity and
 * reason, then sends it to TimecardApi as an add, edit or delete of adjusted time. onCreateView
 * reads the punch, associate, timecard details and unit map from the arguments, fills the fields
 * and loads departments for the punch's unit. Pickers change shared fields such as unitId, deptId,
 * punchHour and punchMinute, and most write codes straight into punchData. On phones, choices come
 * back from RSMTimeCardActionsCommonListActivity under request code 9999, and onActivityResult
 * routes them by ACTION_CODE. Save validates, builds one Actual from punchData, the date field and
 * the picked time, and submits it. Delete first asks for a reason, then submits through
 * deleteAdjustedTime; both submit paths finish the hosting activity once a response or failure
 * arrives.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.RSMButton;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.Actual;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMLocations;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.MinuteSnapTimePickerDialog;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class provides the option to edit punch.
 */
public class RSMTimecardEditPunchFragment extends PrintOptions implements RSMWeekDatePickerFragment.DateRangeListener, AlertDialogHelper.ButtonClickListener {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String logTag = "$" + RSMTimecardEditPunchFragment.class.getSimpleName() + "$";

    /**
     * Unit ID to unit name, restored from the arguments in onCreateView and used to label the
     * punch's current location.
     */
    private Map<String, String> unitIdMap;
    @Bind(R.id.tv_edit_punch_start_date)
    TextView tv_edit_punch_start_date;
    @Bind(R.id.tv_edit_punch_time)
    TextView tv_edit_punch_time;
    @Bind(R.id.tv_edit_punch_location)
    EditText tv_edit_punch_location;
    @Bind(R.id.tv_edit_punch_department)
    EditText tv_edit_punch_department;
    @Bind(R.id.tv_edit_punch_reason)
    EditText tv_edit_punch_reason;
    @Bind(R.id.tv_edit_punch_activity)
    EditText tv_edit_punch_activity;
    @Bind(R.id.radioEditPunchAssociateLocation)
    RadioButton radioEditPunchAssociateLocation;
    @Bind(R.id.radioEditPunchAlternateLocation)
    RadioButton radioEditPunchAlternateLocation;
    @Bind(R.id.btn_edit_punch_save)
    RSMButton btn_edit_punch_save;
    @Bind(R.id.btn_edit_punch_cancel)
    RSMButton btn_edit_punch_cancel;
    /**
     * Unit of the punch being edited. loadDepartments queries by it, and it changes when a
     * location is chosen or the associate location is rechecked.
     */
    private String unitId = "";
    /**
     * Week key in yyyyMMdd form for the week containing the punch date, computed in onCreateView
     * and parsed to int for every submit call.
     */
    private String weekStartDate;
    /**
     * deptId, reasonCode and activityCode mirror the codes the setters write into punchData. The
     * submit builders read punchData, not these fields.
     */
    private String deptId = "";
    private String reasonCode = "";
    private String activityCode = "";
    private String unitName = "";
    private String deptName = "";
    /**
     * Reason descriptions offered in the reason picker, filled from reasonCodeMap and sorted at
     * the end of setup.
     */
    private ArrayList<String> reasonNames = new ArrayList();
    private List<RSMLocations> locations = new ArrayList();
    private List<RSMDepartments> departments = new ArrayList();
    /**
     * Labels from the last location search, shown by both the tablet dropdown and the phone list.
     */
    private ArrayList<String> locationNames = new ArrayList<>();
    /**
     * Labels in "id - name" form. setDepartment finds a choice by rebuilding that same string for
     * each department.
     */
    private ArrayList<String> departmentNames = new ArrayList<>();
    /**
     * Hour (0–23) and minute of the punch, seeded from actualTime and replaced by the time picker.
     * Both submit builders compute the sent time from these two values.
     */
    private int punchHour = 0;
    private int punchMinute = 0;
    private Map<String, String> reasonCodeMap = new HashMap();
    private ArrayList<String> activityNames = new ArrayList<>();
    /**
     * Activity code to model, loaded from TempDataStore under ACTIVITY_CODE_DESC. Descriptions are
     * shown to the user and mapped back to codes in setActivity.
     */
    private Map<String, RSMActivityCodeModel> activityCodes;
    /**
     * Both flags come from CONTEXT_PRODUCT_FEATURE_MAP. activityCodeEnabled shows the activity row
     * and makes the department required; reasonEnabled opens the reason picker and makes a reason
     * required.
     */
    private boolean activityCodeEnabled = false;
    private boolean reasonEnabled = false;
    /**
     * Only assigned here. Sent as ACTION_TYPE whenever an edit list opens.
     */
    private String actionType = "";
    /**
     * Last chosen text for each list, sent as SELECTED_ITEM when that list opens again.
     */
    private String selectedActivity = "";
    private String selectedReason = "";
    private String selectedDepartment = "";
    private String selectedLocation = "";
    /**
     * departmentText holds the department label captured during setup and is restored when the
     * associate location is checked again.
     */
    private String departmentText = "";
    private String locationText = "";
    private TimecardApi timecardApi;
    /**
     * The punch under edit. Setters change its unit, department, activity and reason codes in
     * place, and both submit builders read from it.
     */
    private RSMTimecardPunchData punchData;
    private RSMTimecardDetailsData timecardDetails;
    private RSMSchActiveUsersData activeUser;
    /**
     * yyyyMMddHHmmss string assembled in savePunchEdit before it is parsed to a long.
     */
    private String punchTime = "";
    private AlertDialogHelper dialog;

    /**
     * Row holding the activity field, hidden when activity codes are disabled.
     */
    @Bind(R.id.activityLL)
    LinearLayout activityLL;
    /**
     * Visible only for punches whose adjPunchId is non-zero.
     */
    @Bind(R.id.btn_edit_punch_delete)
    RSMButton btnEditPunchDelete;

    /**
     * Packs the punch, timecard details, associate and unit map into the new fragment's arguments,
     * where onCreateView reads them back. startDate is stored under weekStartDate, but
     * onCreateView recomputes the week key from the punch date.
     */
    public RSMTimecardEditPunchFragment newInstance(String label, RSMTimecardPunchData selectedPunch, RSMTimecardDetailsData details, RSMSchActiveUsersData activeUsersData, String startDate, Map<String, String> unitIdMap) {
        RSMTimecardEditPunchFragment f = new RSMTimecardEditPunchFragment();
        f.setLabel(label);
        Bundle args = new Bundle();
        this.punchData = selectedPunch;
        this.timecardDetails = details;
        this.activeUser = activeUsersData;
        this.unitIdMap = unitIdMap;
        args.putSerializable("PunchData", selectedPunch);
        args.putSerializable("TimecardDetails", details);
        args.putSerializable("AssociateDetails", activeUsersData);
        args.putString("weekStartDate", startDate);
        args.putSerializable("UNIT_ID_MAP", (Serializable) unitIdMap);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.timecard_punch_edit_fragment, container,
                false);
        // The inflated layout is wrapped by wrapInZoomLayout, and that wrapper is what this method
        // returns.
        final View viewRoot = wrapInZoomLayout(view);
        try {
            // Binding to the inner layout first lets the setup below use the bound fields.
            ButterKnife.bind(this, view);
            Bundle args = getArguments();
            // Builds the API client used for the location search, the department list and all
            // three submit calls.
            timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            activityCodes = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType(), "ACTIVITY_CODE_DESC");
            punchData = (RSMTimecardPunchData) args.getSerializable("PunchData");
            activeUser = (RSMSchActiveUsersData) args.getSerializable("AssociateDetails");
            timecardDetails = (RSMTimecardDetailsData) args.getSerializable("TimecardDetails");
            unitIdMap = (Map<String, String>) args.getSerializable("UNIT_ID_MAP");
            // Setup runs only when a punch was passed. Without one, the fields stay empty and only
            // the location watcher is attached.
            if (punchData != null) {
                try {
                    // A zero adjPunchId hides delete. The same zero later sends a save through
                    // addAdjustedTime instead of editAdjustedTime.
                    if (punchData.getAdjPunchId() != 0)
                        btnEditPunchDelete.setVisibility(View.VISIBLE);
                    else
                        btnEditPunchDelete.setVisibility(View.GONE);

                    SimpleDateFormat sdf_punchDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    // The punch date is an int in yyyyMMdd form. It is parsed, moved to its week
                    // start by DateUtils.startOfWeek and formatted back, giving the week key every
                    // submit call takes.
                    weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(sdf_punchDate.parse(String.valueOf(punchData.getPunchDate()))));

                    // The punch's department is replaced by the associate's home department before
                    // anything is shown. The department label and the saved deptId therefore start
                    // from the home department.
                    punchData.setDeptId(activeUser.getHomeDeptId());

                    reasonCodeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "PUNCH_REASON_CODE_DESC");
                    // unitName comes from unitIdMap only when the map holds the punch's unit.
                    // Otherwise the label below falls back to
                    // StoreManagerJsonUtils.getHomeUnitName.
                    if (!CommonUtils.isEmpty(punchData.getUnitId())) {
                        if (!CommonUtils.isMapEmpty(unitIdMap) && unitIdMap.containsKey(punchData.getUnitId()))
                            unitName = unitIdMap.get(punchData.getUnitId());
                    }
                    deptName = StoreManagerJsonUtils.getDeptDisplayName(punchData.getDeptId());
                    Map<String, String> map = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
                    // A feature counts as on only when its value is exactly "Y"; a missing key or
                    // any other value leaves it off.
                    if (map.containsKey("DISPLAY_ACTIVITY_CODE") && "Y".equals(map.get("DISPLAY_ACTIVITY_CODE"))) {
                        activityCodeEnabled = true;
                    }
                    if (map.containsKey("TIMECARD_EDIT_REASON") && "Y".equals(map.get("TIMECARD_EDIT_REASON"))) {
                        reasonEnabled = true;
                    }
                    if (activityCodeEnabled)
                        activityLL.setVisibility(View.VISIBLE);
                    else
                        activityLL.setVisibility(View.GONE);
                    if (!CommonUtils.isEmpty(unitName))
                        tv_edit_punch_location.setText(CommonUtils.formatUnitLabel(punchData.getUnitId(), unitName));
                    else
                        tv_edit_punch_location.setText(CommonUtils.formatUnitLabel(punchData.getUnitId(), StoreManagerJsonUtils.getHomeUnitName(punchData.getUnitId())));

                    // locationText first holds the displayed label. Checking the associate
                    // location later replaces it with the home unit ID.
                    locationText = tv_edit_punch_location.getText().toString();

                    // Home unit checks the associate radio and hides the dropdown arrow; any other
                    // unit checks the alternate radio and shows the arrow. setChecked notifies
                    // setCheckGroupBy when the state changes, so that handler's branch also runs
                    // here.
                    if(activeUser.getHomeUnitId().equals(punchData.getUnitId())) {
                        radioEditPunchAssociateLocation.setChecked(true);
                        tv_edit_punch_location.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        radioEditPunchAlternateLocation.setChecked(true);
                        tv_edit_punch_location.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    }

                    // Assigned after the radio handler has run, so the punch's own unit replaces
                    // any unitId that the handler set.
                    unitId =  punchData.getUnitId();
                    tv_edit_punch_department.setText(punchData.getDeptId() + " - " + deptName);
                    // Captured here so the associate radio can restore this label later.
                    departmentText = tv_edit_punch_department.getText().toString();
                    deptId = punchData.getDeptId();
                    reasonCode = punchData.getReasonCode();

                    // The yyyyMMdd punch date is shown in DateFormats.usDate2. savePunchEdit
                    // parses the field back with the same pattern, so the two patterns must match.
                    String date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(punchData.getPunchDate())));
                    tv_edit_punch_start_date.setText(date);

                    // Every description goes into reasonNames. The field shows the description
                    // whose key equals the punch's reason code and stays blank when the code is
                    // empty or nothing matches.
                    for (Map.Entry<String, String> punchReason : reasonCodeMap.entrySet()) {
                        reasonNames.add(punchReason.getValue());
                        if (!CommonUtils.isEmpty(reasonCode)) {
                            if (reasonCode.equals(punchReason.getKey())) {
                                tv_edit_punch_reason.setText(punchReason.getValue());
                            }
                        }
                    }

                    // actualTime is a yyyyMMddHHmmss long. For example, a value ending in 143000
                    // gives hour 14 and minute 30. A value of 0 or less leaves the time field
                    // empty and both fields at 0.
                    if (!CommonUtils.isEmpty(String.valueOf(punchData.getActualTime())) && punchData.getActualTime() > 0) {
                        Date time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(punchData.getActualTime()));
                        tv_edit_punch_time.setText(CommonUtils.formatTimeForDisplay(String.valueOf(punchData.getActualTime()), "yyyyMMddHHmmss"));
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(time);
                        int punchHour = cal.get(Calendar.HOUR_OF_DAY);
                        int punchMinute = cal.get(Calendar.MINUTE);
                        this.punchHour = punchHour;
                        this.punchMinute = punchMinute;
                    }

                    activityCode = punchData.getActivityCode();
                    boolean activityFound = false;
                    // Every description goes into activityNames. With an empty or unmatched code
                    // the field ends as " - ", and with an empty map it is not touched.
                    for (Map.Entry<String, RSMActivityCodeModel> punchActivityCode : activityCodes.entrySet()) {
                        activityNames.add(punchActivityCode.getValue().getDescription());

                        if (!CommonUtils.isEmpty(activityCode) && activityCode.equals(punchActivityCode.getKey())) {
                            tv_edit_punch_activity.setText(punchActivityCode.getValue().getDescription());
                            activityFound = true;
                            continue;
                        }
                        // keep the matched description once it has been found
                        if (!activityFound)
                            tv_edit_punch_activity.setText(" - ");
                    }
                    // Departments are fetched for the unitId set above. Reason names are sorted
                    // only after the loop, so the picker lists them alphabetically.
                    loadDepartments();
                    Collections.sort(reasonNames);
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
            // The delayed location search is attached whether or not a punch was passed.
            this.setupLocationWatcher();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        // Binds again against the wrapper from wrapInZoomLayout, which is the view handed back to
        // the framework.
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }


        /**
         * Tablets use RSMDatePickerFragment. Phones use a popup that returns yyyyMMdd, which is
         * reformatted to usDate2 for display.
         */
        @OnClick(R.id.tv_edit_punch_start_date)
        void selectEditPunchDate() {
            if (getResources().getBoolean(R.bool.isTab)) {
                try {
                    // Constructing the picker is all this branch does. Its listener copies the
                    // chosen date string into the field unchanged.
                    final RSMDatePickerFragment dateRangePickerFragment = new RSMDatePickerFragment(context, tv_edit_punch_start_date, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                        @Override
                        public void onDateSelected(String date) {
                            tv_edit_punch_start_date.setText(date);
                        }
                    });
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            } else {
                try {
                    DatePickerPopup datePickerPopup = new DatePickerPopup(context, tv_edit_punch_start_date,DateFormats.usDate3, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(String dateSelected) {
                            try {
                                Date dt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateSelected);
                                String selectedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(dt);
                                tv_edit_punch_start_date.setText(selectedDate);

                            } catch (Exception ex) {
                                // A date that fails to parse leaves the field as it was. The error
                                // is logged and any progress indicator is hidden.
                                hideProgress();
                                AppLogger.error(logTag, ex);
                            }
                        }
                    });

                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        }

        @OnClick(R.id.tv_edit_punch_time)
        void selectEditPunchTime(View view) {
            try {

                // DATE_TIME_FORMAT true selects a 24-hour picker and an HH:mm label, and false a
                // 12-hour picker labelled by DateUtils.formatTime. Both open at the current
                // punchHour and punchMinute.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    MinuteSnapTimePickerDialog timePickerDialog = new MinuteSnapTimePickerDialog(
                            getActivity(),
                            new TimePickerDialog.OnTimeSetListener() {
                                @SuppressLint({"SetTextI18n", "DefaultLocale"})
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    // The listener reports a 0–23 hour in either mode, so
                                    // punchHour stays on a 24-hour clock for the submit builders.
                                    punchHour = selectedHour;
                                    punchMinute = selectedMinute;
                                    // Pads each part to two digits, for example 7 and 5 give
                                    // 07:05.
                                    tv_edit_punch_time.setText(String.format("%02d", punchHour) + ":" + String.format("%02d", punchMinute));
                                }
                            },
                            punchHour, punchMinute, true);
                    timePickerDialog.show();
                } else {
                    MinuteSnapTimePickerDialog mTimePicker;
                    mTimePicker = new MinuteSnapTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            punchHour = selectedHour;
                            punchMinute = selectedMinute;
                            tv_edit_punch_time.setText(DateUtils.formatTime(selectedHour, selectedMinute));

                        }
                    }, punchHour, punchMinute, false);
                    mTimePicker.show();
                }

            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Called for both buttons on every change, checked or unchecked. An unchecked call does
         * nothing because each branch requires checked.
         */
        @OnCheckedChanged({R.id.radioEditPunchAlternateLocation, R.id.radioEditPunchAssociateLocation})
        void setCheckGroupBy(RadioButton rdbut) {
            try {
                boolean checked = rdbut.isChecked();
                switch (rdbut.getId()) {
                    case R.id.radioEditPunchAlternateLocation:
                        if (checked) {
                            tv_edit_punch_location.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                                // The arrow is set before this check, so transaction types 2 and 3
                                // still show it but skip unchecking the other button and the
                                // editing setup below.
                                if (punchData.getTransactionType() == 2 || punchData.getTransactionType() == 3)
                                    return;
                            // Unchecking the other button keeps only one checked. That change
                            // calls back here with checked false, which does nothing.
                            radioEditPunchAssociateLocation.setChecked(false);
                            // Tablets make the field typeable so the delayed watcher can search.
                            // Phones open the full list through alternateLocationChange instead.
                            if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                                tv_edit_punch_location.setFocusable(true);
                                tv_edit_punch_location.setFocusableInTouchMode(true);
                            } else {
                                alternateLocationChange();
                            }
                        }
                        break;
                    case R.id.radioEditPunchAssociateLocation:
                        if (checked) {
                            tv_edit_punch_location.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            // The other button is unchecked first; its callback runs the empty
                            // unchecked path before the home-unit values below are applied.
                            radioEditPunchAlternateLocation.setChecked(false);
                                // The label and unitId take the stored home unit, which is also
                                // written to punchData, while deptId is read back from punchData.
                                // setLocation and setDepartment update punchData as well. The
                                // department text goes back to the value captured during setup.
                                locationText=TempDataStore.getInstance().getString("HOME_UNIT_ID");
                                unitName=TempDataStore.getInstance().getString("HOME_UNIT_NAME");
                                tv_edit_punch_location.setFocusable(false);
                                tv_edit_punch_location.setFocusableInTouchMode(false);
                                tv_edit_punch_location.setText(CommonUtils.formatUnitLabel(locationText, unitName));
                                unitId=locationText;
                                punchData.setUnitId(unitId);
                                tv_edit_punch_department.setText(departmentText);
                                deptId=punchData.getDeptId();

                        }
                        break;
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Debounces typing in the location field. Each change cancels the pending timer and
         * schedules a search 5000 ms later, so only the last change in a burst sends a query.
         */
        private void setupLocationWatcher() {
        tv_edit_punch_location.addTextChangedListener(new TextWatcher() {

            final long del1 = 5000; // in ms
            private Timer timer = new Timer();

            @Override
            public void afterTextChanged(final Editable s) {
                // A cancelled Timer cannot schedule again, so a new one replaces it on each
                // change.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The search needs a transaction type other than 2 or 3, the alternate
                        // radio checked and at least 3 typed characters.
                        if (punchData.getTransactionType() == 2 || punchData.getTransactionType() == 3)
                            return;
                        if (radioEditPunchAlternateLocation.isChecked()) {
                            if (tv_edit_punch_location.length() >= 3) {
                                try {
                                    // The typed text is the search term. A usable response
                                    // replaces locations and rebuilds locationNames from each
                                    // unit's ID and name.
                                    timecardApi.getLocationDropdown(tv_edit_punch_location.getText().toString()).enqueue(new Callback<List<RSMLocations>>() {
                                        @Override
                                        public void onResponse(Call<List<RSMLocations>> call, Response<List<RSMLocations>> response) {
                                            try {
                                                if (!RemoteApi.handleResponse(getActivity(), response)) {
                                                    locations = response.body();
                                                    locationNames.clear();
                                                    // An empty result leaves locationNames cleared and
                                                    // opens no dropdown.
                                                    if (locations.size() > 0) {
                                                        for (int i = 0; i < locations.size(); i++)
                                                            locationNames.add(CommonUtils.formatUnitLabel(locations.get(i).getUnitId(), locations.get(i).getUnitName()));
                                                        // Picking an entry sets the unit and then reloads
                                                        // departments, because the department list depends
                                                        // on unitId.
                                                        TaskDropDownPopup taskDropDownPopup = new TaskDropDownPopup(null, getActivity(), tv_edit_punch_location, locationNames, 3, new TaskDropDownPopup.ItemSelectListener() {
                                                            @Override
                                                            public void onItemSelected(String title, RSMTaskListData item) {
                                                                setLocation(title);
                                                                loadDepartments();
                                                            }
                                                        });
                                                    }
                                                    hideProgress();
                                                } else {
                                                    hideProgress();
                                                }
                                            } catch (Exception e) {
                                                resetActivityTitle("");
                                                AppLogger.error(logTag, e);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<RSMLocations>> call, Throwable t) {
                                            hideProgress();
                                        }
                                    });
                                } catch (Exception e) {
                                    AppLogger.error(logTag, e);
                                } finally {
                                    hideProgress();
                                }
                            }
                        }

                    }
                }, del1);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
        /**
         * Transaction types 2 and 3 cannot change department. Tablets pick from an inline dropdown
         * that applies through setDepartment. Phones open the list with ACTION_CODE 13, and
         * onActivityResult sends the choice to setDepartment.
         */
        @OnClick(R.id.tv_edit_punch_department)
        void selectEditPunchDepartment(View view) {
            try {
                if (punchData.getTransactionType() == 2 || punchData.getTransactionType() == 3)
                    return;
                if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                    TaskDropDownPopup taskDropDownPopup = new TaskDropDownPopup(view, getActivity(), tv_edit_punch_department, departmentNames, 5, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String title, RSMTaskListData item) {
                            setDepartment(title);
                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("ACTION_CODE", 13);
                    b.putString("ACTION_TYPE", actionType);
                    selectedDepartment = tv_edit_punch_department.getText().toString();
                    b.putString("SELECTED_ITEM", selectedDepartment);
                    b.putStringArrayList("ITEM_LIST", departmentNames);
                    intent.putExtras(b);
                    startActivityForResult(intent, 9999);
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Opens the phone list only while the alternate radio is checked; tablets return because
         * they search by typing. The result returns with ACTION_CODE 14.
         */
        @OnClick(R.id.tv_edit_punch_location)
        void alternateLocationChange() {
            if (punchData.getTransactionType() == 2 || punchData.getTransactionType() == 3)
                return;
            if (radioEditPunchAlternateLocation.isChecked()) {
                if (getActivity().getResources().getBoolean(R.bool.isTab))
                    return;
                Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                Bundle b = new Bundle();
                b.putInt("ACTION_CODE", 14);
                b.putString("ACTION_TYPE", actionType);
                b.putString("SELECTED_ITEM", selectedLocation);
                b.putStringArrayList("ITEM_LIST", locationNames);
                intent.putExtras(b);
                startActivityForResult(intent, 9999);
            }
        }

        /**
         * Fetches the departments of the current unitId and rebuilds departmentNames as "id -
         * name", the form setDepartment compares against. When handleResponse flags the response,
         * the previous lists are kept.
         */
        private void loadDepartments() {
            try {
                showProgressDialog(getActivity());
                timecardApi.getDepartmentList(unitId).enqueue(new Callback<List<RSMDepartments>>() {
                    @Override
                    public void onResponse(Call<List<RSMDepartments>> call, Response<List<RSMDepartments>> response) {
                        try {
                            if (!RemoteApi.handleResponse(getActivity(), response)) {
                                departments = response.body();
                                departmentNames.clear();
                                if (departments.size() > 0) {
                                    for (int i = 0; i < departments.size(); i++) {
                                        departmentNames.add(departments.get(i).getDeptId() + " - " + departments.get(i).getDeptName());
                                    }
                                }
                            }
                            resetActivityTitle("");
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(logTag, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RSMDepartments>> call, Throwable t) {
                        try {
                            AppLogger.warn(logTag, t.getMessage());
                            hideProgress();
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }
                });
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            } finally {
                // Like the location search, this finally runs once the call is queued, not when
                // the response arrives.
                hideProgress();
            }
        }

        /**
         * Handles only request code 9999 with extras. The returned ACTION_CODE picks the setter:
         * 14 location, 13 department, 11 activity, 12 reason, and 18 sends the chosen delete
         * reason to savePunchAdd. Any other code does nothing.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            int cd = 0;
            if (null != data && requestCode == 9999) {
                Bundle mBundle = data.getExtras();
                if (null != mBundle) {
                    cd = mBundle.getInt("ACTION_CODE");
                    String itemChoice = "";
                    itemChoice = mBundle.getString("SELECTED_ITEM");
                    switch (cd) {
                        case 14:
                            // Locations are reloaded from TempDataStore under LOCATION_LIST so
                            // setLocation can match the choice, then departments are fetched for
                            // the new unit.
                            locations = (List<RSMLocations>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMLocations>>() {
                            }.getType(), "LOCATION_LIST");
                            setLocation(itemChoice);
                            loadDepartments();
                            break;
                        case 13:
                            setDepartment(itemChoice);
                            break;
                        case 11:
                            setActivity(itemChoice);
                            break;
                        case 12:
                            setReason(itemChoice);
                            break;
                        case 18:
                            savePunchAdd(itemChoice);
                            break;
                    }
                }
            }
        }

        /**
         * Shows the chosen label, then compares its first space-separated token with each
         * location's unit ID; the first match sets unitId and punchData's unit. A label starting
         * with "123 " selects unit 123. With no match only the label changes and unitId keeps its
         * old value.
         */
        private void setLocation(String itemChoice) {
            selectedLocation = itemChoice;
            tv_edit_punch_location.setText(itemChoice);
            for (RSMLocations location : locations) {
                String[] locationSelected = itemChoice.split(" ");
                if (location.getUnitId().equals(locationSelected[0])) {
                    unitId = location.getUnitId();
                    punchData.setUnitId(unitId);
                    break;
                }
            }
        }

        /**
         * Rebuilds each department's "id - name" label and applies the first exact match to
         * deptId, punchData and the field. A choice that matches none only updates
         * selectedDepartment.
         */
        private void setDepartment(String itemChoice) {
            selectedDepartment = itemChoice;
            String dept = "";
            for (RSMDepartments department : departments) {
                dept = department.getDeptId() + " - " + department.getDeptName();
                if (dept.equals(itemChoice)) {
                    deptId = department.getDeptId();
                    punchData.setDeptId(deptId);
                    tv_edit_punch_department.setText(itemChoice);
                    break;
                }
            }
        }

        /**
         * Follows the department picker's split: transaction types 2 and 3 block it, tablets use a
         * dropdown and phones the list with ACTION_CODE 11.
         */
        @OnClick(R.id.tv_edit_punch_activity)
        void selectEditPunchActivity(View view) {
            try {
                if (punchData.getTransactionType() == 2 || punchData.getTransactionType() == 3)
                    return;
                if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                    TaskDropDownPopup taskDropDownPopup = new TaskDropDownPopup(view, getActivity(), tv_edit_punch_activity, activityNames, 5, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String title, RSMTaskListData item) {
                            setActivity(title);
                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("ACTION_CODE", 11);
                    b.putString("ACTION_TYPE", actionType);
                    b.putString("SELECTED_ITEM", selectedActivity);
                    b.putStringArrayList("ITEM_LIST", activityNames);
                    intent.putExtras(b);
                    startActivityForResult(intent, 9999);
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Maps the chosen description back to its code. The first entry in iteration order with
         * that description wins, and an unmatched choice changes only the shown text and
         * selectedActivity.
         */
        public void setActivity(String itemChoice) {
            selectedActivity = itemChoice;
            tv_edit_punch_activity.setText(itemChoice);
            for (Map.Entry<String, RSMActivityCodeModel> punchActivityCode : activityCodes.entrySet()) {
                if (itemChoice.equals(punchActivityCode.getValue().getDescription())) {
                    activityCode = punchActivityCode.getKey();
                    punchData.setActivityCode(activityCode);
                    break;
                }
            }
        }

        /**
         * Does nothing while edit reasons are disabled. Otherwise tablets use a dropdown and
         * phones the list with ACTION_CODE 12; unlike the other pickers, the transaction type does
         * not block it.
         */
        @OnClick(R.id.tv_edit_punch_reason)
        void selectEditPunchReason(View view) {
            try {
                if (!reasonEnabled)
                    return;
                if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                    TaskDropDownPopup taskDropDownPopup = new TaskDropDownPopup(view, getActivity(), tv_edit_punch_reason, reasonNames, 5, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String title, RSMTaskListData item) {
                            setReason(title);
                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("ACTION_CODE", 12);
                    b.putString("ACTION_TYPE", actionType);
                    b.putString("SELECTED_ITEM", selectedReason);
                    b.putStringArrayList("ITEM_LIST", reasonNames);
                    intent.putExtras(b);
                    startActivityForResult(intent, 9999);
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Looks up the code the same way setActivity does. An unmatched choice leaves reasonCode
         * and punchData's reason unchanged.
         */
        public void setReason(String itemChoice) {
            selectedReason = itemChoice;
            tv_edit_punch_reason.setText(itemChoice);
            for (Map.Entry<String, String> punchReason : reasonCodeMap.entrySet()) {
                if (itemChoice.equals(punchReason.getValue())) {
                    reasonCode = punchReason.getKey();
                    punchData.setReasonCode(reasonCode);
                    break;
                }
            }
        }

        @OnClick(R.id.btn_edit_punch_save)
        void onSaveBtnClick() {
            try {
                // Progress is shown only after validation passes. savePunchEdit hides it again if
                // the date field fails to parse.
                if (validateInput()) {
                    showProgressDialog(getActivity());
                    savePunchEdit();
                }
            } catch (Exception e) {
                hideProgress();
                AppLogger.error(logTag, e);
            }
        }

        @OnClick(R.id.btn_edit_punch_cancel)
        void onCancelBtnClick() {
            try {
                // Finishes the host activity without sending anything.
                getActivity().finish();
            } catch (Exception e) {
                hideProgress();
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Validate user input for empty values.
         *
         * @return True if no validation failure, otherwise false.
         * @throws Exception If any exceptions occur while validating the input.
         */
        private boolean validateInput() throws Exception {
            // Checks run in field order and stop at the first empty field, with one message each.
            // Department is required only while activity codes are on, and reason only while edit
            // reasons are on.
            if (CommonUtils.isEmpty(String.valueOf(tv_edit_punch_start_date.getText()))) {
                showMessageDialog(getString(R.string.R_1000000000682), getString(R.string.R_1000000000545));
                return false;
            } else if (CommonUtils.isEmpty(String.valueOf(tv_edit_punch_time.getText()))) {
                showMessageDialog(getString(R.string.R_1000000000682), getString(R.string.R_1000000000541));
                return false;
            } else if (CommonUtils.isEmpty(String.valueOf(tv_edit_punch_location.getText()))) {
                showMessageDialog(getString(R.string.R_1000000000682), getString(R.string.R_1000000000547));
                return false;
            } else if (CommonUtils.isEmpty(String.valueOf(tv_edit_punch_department.getText())) && activityCodeEnabled) {
                showMessageDialog(getString(R.string.R_1000000000682), getString(R.string.R_1000000000548));
                return false;
            } else if (CommonUtils.isEmpty(String.valueOf(tv_edit_punch_reason.getText())) && reasonEnabled) {
                showMessageDialog(getString(R.string.R_1000000000682), getString(R.string.R_1000000000543));
                return false;
            }
            return true;
        }

        /**
         * saves punch edit.
         */
        private void savePunchEdit() {
            try {
                RSMTimecardAddMealData addPunchEdit = new RSMTimecardAddMealData();
                final List<Actual> actuals = new ArrayList<>();
                final Actual actual = new Actual();
                actual.setTransactionType(punchData.getTransactionType());
                // The date comes from the field, not from punchData, so a changed date is what
                // gets sent. It is read with DateFormats.usDate2, the pattern used to display it.
                Date selectedDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(String.valueOf(tv_edit_punch_start_date.getText()));
                actual.setPunchDate(Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate)));
                // Pads hour and minute to two digits by hand and appends 00 seconds. Hour 9 and
                // minute 5 give the date followed by 090500; hour 14 and minute 30 give the date
                // followed by 143000.
                if (punchHour <= 9)
                    if (punchMinute <= 9)
                        punchTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate) + "0" + punchHour + "0" + punchMinute + "00";
                    else
                        punchTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate) + "0" + punchHour + punchMinute + "00";
                else
                if (punchMinute <= 9)
                    punchTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate) + punchHour + "0" + punchMinute + "00";
                else
                    punchTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate) + punchHour + punchMinute + "00";
                actual.setActualTime(Long.parseLong(punchTime));
                // Unit, department, reason and activity come from punchData, which the setters
                // keep current. adjPunchId decides between edit and add in submitPunchEdit.
                actual.setUnitId(punchData.getUnitId());
                actual.setDeptId(punchData.getDeptId());
                actual.setReasonCode(punchData.getReasonCode());
                actual.setActivityCode(punchData.getActivityCode());
                actual.setAdjPunchId(punchData.getAdjPunchId());

                actuals.add(actual);
                addPunchEdit.setActuals(actuals);
                // The timecard's last update time, as loaded, is sent along with the change.
                addPunchEdit.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
                submitPunchEdit(addPunchEdit);
            } catch (ParseException e) {
                hideProgress();
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Submit punch edit
         *
         * @param addPunchEdit RSMTimecardAddMealData
         */
        private void submitPunchEdit(RSMTimecardAddMealData addPunchEdit) {
            try {
                showProgress();
                Call<JsonObject> timecardApiCall;
                // A non-zero adjPunchId edits the existing adjusted time and zero adds a new one.
                // Both calls take the associate's person ID and weekStartDate as an int.
                if (addPunchEdit.getActuals().get(0).getAdjPunchId() != 0) {
                     timecardApiCall = timecardApi.editAdjustedTime(activeUser.getPersonId(), Integer.parseInt(weekStartDate), addPunchEdit);
                }
                else {
                     timecardApiCall = timecardApi.addAdjustedTime(activeUser.getPersonId(), Integer.parseInt(weekStartDate), addPunchEdit);
                }
                timecardApiCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // When handleResponse returns false the body is read, and a non-empty
                            // extracted message is posted in a MessageEvent on the default
                            // EventBus.
                            if (!RemoteApi.handleResponse(getActivity(), response)) {
                                String jsonResponse = response.body().toString();
                                String message = RemoteApi.extractMessage(getActivity(), jsonResponse);
                                if (!CommonUtils.isEmpty(message))
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                            // Progress is hidden and the activity finished whether or not
                            // handleResponse flagged the response.
                            hideProgress();
                            getActivity().finish();
                        } catch (Exception ex) {
                            resetActivityTitle("");
                            AppLogger.error(logTag, ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        try {
                            // A failed call still finishes the activity and posts a MessageEvent
                            // built with false and a fixed string resource.
                            AppLogger.warn(logTag, t.getMessage());
                            getActivity().finish();
                            hideProgress();
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }
                });
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Required by DateRangeListener; date ranges play no part in editing a punch.
         */
        @Override
        public void onRangeSelected(String startDate, String endDate) {
        }

        @Override
        public void onDestroyView() {
        super.onDestroyView();

        }

        /**
         * Delete starts by asking for a reason. The list shows every reason description under
         * ACTION_CODE 18 and ACTION_TYPE_DELETE, and the choice returns through onActivityResult
         * to savePunchAdd.
         */
        @OnClick(R.id.btn_edit_punch_delete)
        public void onViewClicked() {
            try {
                Map<String, String> reasonCodeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "PUNCH_REASON_CODE_DESC");
                ArrayList<String> list = new ArrayList<String>(reasonCodeMap.values());
                Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                Bundle b = new Bundle();
                b.putInt("ACTION_CODE", 18);
                b.putString("ACTION_TYPE", "ACTION_TYPE_DELETE");
                b.putStringArrayList("ITEM_LIST", list);
                intent.putExtras(b);
                startActivityForResult(intent, 9999);
            } catch (Exception e) {
            hideProgress();
                AppLogger.error(logTag, e);
            }

        }
        /**
         * Does nothing while dialog is null. The positive button opens the same delete-reason list
         * as onViewClicked, and each of the three buttons dismisses the dialog.
         */
        @Override
        public void onButtonClick(int which) {
        if (dialog != null) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Map<String, String> reasonCodeMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "PUNCH_REASON_CODE_DESC");
                    ArrayList<String> list = new ArrayList<String>(reasonCodeMap.values());
                    Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("ACTION_CODE", 18);
                    b.putString("ACTION_TYPE", "ACTION_TYPE_DELETE");
                    b.putStringArrayList("ITEM_LIST", list);
                    intent.putExtras(b);
                    startActivityForResult(intent, 9999);
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE: {
                    dialog.dismiss();
                    break;
                }
                case DialogInterface.BUTTON_NEUTRAL: {
                    dialog.dismiss();
                    break;
                }
                default:
                    break;
            }
        }
        }
        /**
         * Builds the punch data with the selected delete reason and submits it.
         */
        private void savePunchAdd(String reasonCode) {
            try {
                showProgress();
                RSMTimecardAddMealData addTimecardAdditionalMeal = new RSMTimecardAddMealData();
                final List<Actual> actuals = new ArrayList<>();
                final Actual actual = new Actual();
                actual.setTransactionType(punchData.getTransactionType());
                // Uses the stored punch date, not the date field. The time is that date at
                // midnight plus punchHour and punchMinute, formatted as yyyyMMddHHmmss; hour 9 and
                // minute 5 give the date followed by 090500.
                Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(punchData.getPunchDate()));
                actual.setPunchDate(Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate)));
                Calendar c = Calendar.getInstance();
                c.setTime(selectedDate);
                c.add(Calendar.HOUR_OF_DAY, punchHour);
                c.add(Calendar.MINUTE, punchMinute);
                actual.setActualTime(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(c.getTime())));
                actual.setUnitId(punchData.getUnitId());
                actual.setDeptId(punchData.getDeptId());
                // The description returned by the list is mapped back to its reason code, and the
                // activity code is cleared.
                String selectedReasonCode = reasonCode;
                // Starts from the chosen text, so an unmatched description is sent unchanged as
                // the code. The lookup reads the reasonCodeMap field, and the parameter named
                // reasonCode hides the field of that name.
                for (Map.Entry<String, String> punchReason : reasonCodeMap.entrySet()) {
                    if (reasonCode.equals(punchReason.getValue())) {
                        selectedReasonCode = punchReason.getKey();
                        break;
                    }
                }
                actual.setReasonCode(selectedReasonCode);
                actual.setActivityCode("");
                // adjPunchId tells the delete call which adjusted punch to remove.
                actual.setAdjPunchId(punchData.getAdjPunchId());
                actuals.add(actual);
                addTimecardAdditionalMeal.setActuals(actuals);
                addTimecardAdditionalMeal.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
                submitPunchAdd(addTimecardAdditionalMeal);
            } catch (ParseException e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Submits the punch built for the delete reason.
         *
         * @param addTimecardAdditionalMeal RSMTimecardAddMealData
         */
        private void submitPunchAdd(RSMTimecardAddMealData addTimecardAdditionalMeal) {
            try {
                showProgressDialog(getActivity());
                Date selectedFinaldate = new Date();
                // The delete path always uses deleteAdjustedTime, with the same person ID and week
                // key as the save path.
                timecardApi.deleteAdjustedTime(activeUser.getPersonId(), Integer.parseInt(weekStartDate), addTimecardAdditionalMeal).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (!RemoteApi.handleResponse(getActivity(), response)) {
                                String jsonResponse = response.body().toString();
                                String message = RemoteApi.extractMessage(getActivity(), jsonResponse);
                                if (!CommonUtils.isEmpty(message))
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                            // Both outcomes finish the activity, and any message reaches the user
                            // only through the EventBus.
                            resetActivityTitle("");
                            getActivity().finish();
                        } catch (Exception ex) {
                            resetActivityTitle("");
                            AppLogger.error(logTag, ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        try {
                            resetActivityTitle("");
                            getActivity().finish();
                            AppLogger.warn(logTag, t.getMessage());
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }
                });
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        /**
         * Bound to location text changes and has no body; the delayed search lives in
         * setupLocationWatcher.
         */
        @OnTextChanged(R.id.tv_edit_punch_location)
        void selectAddShiftLocation() {
        }

        }
