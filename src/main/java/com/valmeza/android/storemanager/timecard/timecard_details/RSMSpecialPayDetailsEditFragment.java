/*
 * Edits or deletes one existing special pay entry on an associate's timecard. onCreateView reads
 * the entry and timecard from the arguments and lookup tables (reason codes, pay codes, unit
 * descriptions, feature flags, associate list) from TempDataStore, then populateFormFields fills
 * the form. The location radio buttons, location search, list screens and department picker all
 * update the shared selectedUnitId and selectedDeptId, and loadDepartments refreshes the
 * department choices for selectedUnitId. Save validates and sends the edited entry through
 * editSpecialPay, delete confirms and sends deleteSpecialPay, and both post a MessageEvent and
 * finish the activity.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.roster.model.RSMAccrualData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMLocations;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardSpecialPaysData;
import com.valmeza.android.storemanager.timecard.model.SpecialPay;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class RSMSpecialPayDetailsEditFragment extends PrintOptions {

    /**
     * The class name wrapped in dollar signs, used as the tag for every log call here.
     */
    private static final String logTag = "$"+RSMSpecialPayDetailsEditFragment.class.getSimpleName()+"$";

    /**
     * Reason code to description, searched by code when filling the form and by description when
     * the user picks a reason.
     */
    private Map<String, String> reasonCodeMap = new HashMap<>();
    /**
     * Sorted description values of reasonCodeMap; the reason row is shown only when this list is
     * non-empty.
     */
    private List<String> reasonDescriptions = new ArrayList<>();
    /**
     * Display strings built as deptId + " - " + deptName by loadDepartments; setSelectedDepartment
     * maps a chosen string back to an id by rebuilding the same text.
     */
    private ArrayList<String> departmentNames = new ArrayList<>();
    private ArrayList<RSMDepartments> departments = new ArrayList<>();
    /**
     * Latest location search results, or the list read back from TempDataStore after the list
     * screen; setSelectedLocation maps a chosen label to a unit id through it.
     */
    private ArrayList<RSMLocations> locations = new ArrayList<>();
    private ArrayList<String> locationNames = new ArrayList<>();

    private Map<String, RSMPayCodeData> payCodeDescMap;
    private Map<String, String> productFeatureMap;
    private TimecardApi apiService;
    private Map<String, String> accrualUnitDescMap;
    private RSMSchActiveUsersData associateData;
    private RSMTimecardSpecialPaysData specialPayData;
    private RSMTimecardDetailsData timeCardData;

    /**
     * selectedUnitId and selectedDeptId start as the associate's home unit and department and are
     * what submit and delete send; selectedPayCode and selectedReasonCode come from the loaded
     * entry unless the reason is changed.
     */
    private String
            weekStartDate,
            homeUnitId = "",
            homeUnitName = "",
            homeDeptName = "",
            selectedUnitId = "",
            selectedDeptId = "",
            selectedPayCode = "",
            selectedReasonCode = "",
            actionType = "",
            selectedDepartment = "",
            selectedLocation = "",
            selectedUnits = "";
    /**
     * Set only when the feature flag SPPAY_EDIT_REASON is "Y"; otherwise tapping the reason field
     * does nothing.
     */
    private boolean editReasonAllowed = false;
    private int pendingIndex = -1, selectedIndex = -1;


    @Bind(R.id.tv_add_special_pay_date) TextView mSpecialPDate;
    @Bind(R.id.tv_add_special_pay_pay_code) EditText mSpecialPPayCode;
    @Bind(R.id.tv_add_special_pay_usage_code) EditText mSpecialPDuration;
    @Bind(R.id.tv_add_special_pay_units) TextView getmSpecialPUnits;
    @Bind(R.id.radioAddSpecialPayAssociateLocation) RadioButton mSpecialPAssociateLocation;
    @Bind(R.id.radioAddSpecialPayAlternateLocation) RadioButton mSpecialPAlternateLocation;
    @Bind(R.id.tv_add_special_pay_location) EditText mSpecialPLocation;
    @Bind(R.id.tv_add_special_pay_department) EditText mSpecialPDepartment;
    @Bind(R.id.tv_add_special_pay_reason) EditText mSpecialPReason;
    @Bind(R.id.btnDelete) Button btnDelete;
    @Bind(R.id.leaveBalanceLL) LinearLayout mLeaveBalanceLL;
    @Bind(R.id.tv_leave_balance) EditText mLeaveBalanceTV;
    @Bind(R.id.splPayReasonLL) LinearLayout splPayReasonLL;



    /**
     * Called on any instance but configures and returns a fresh fragment; these argument keys must
     * match the ones read back in onCreateView, and both data objects travel as Serializable.
     */
    public RSMSpecialPayDetailsEditFragment newInstance(String title, RSMTimecardSpecialPaysData specialPaysData, RSMTimecardDetailsData timeCardData, String currentWeekStartDate) {
        RSMSpecialPayDetailsEditFragment fragment = new RSMSpecialPayDetailsEditFragment();
        fragment.setLabel(title);
        Bundle arguments = new Bundle();
        arguments.putSerializable("specialPayData", specialPaysData);
        arguments.putSerializable("timeCardData", timeCardData);
        arguments.putString("weekStartDate", currentWeekStartDate);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_pay_details_edit_fragment, container, false);
        // Views are bound on the inflated layout, while the zoom wrapper is what gets returned and
        // shown.
        View mainView = wrapInZoomLayout(view);
        // Any failure below, such as a person missing from the cached associate list, is only
        // logged and leaves the form partly filled.
        try {
            ButterKnife.bind(this, view);

            mLeaveBalanceLL.setVisibility(View.GONE);

            List<RSMSchActiveUsersData> associateList = TempDataStore.getInstance()
                    .getObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST");
            // Keyed by personId so the entry's person is found in one lookup.
            Map<String, RSMSchActiveUsersData> associateListMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(associateList, "personId");

            apiService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());

            Bundle arguments = getArguments();
            if(arguments!=null) {
                specialPayData = (RSMTimecardSpecialPaysData) arguments.getSerializable("specialPayData");
                timeCardData = (RSMTimecardDetailsData) arguments.getSerializable("timeCardData");
                weekStartDate = arguments.getString("weekStartDate");
            }

            reasonCodeMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "SPECIAL_PAY_REASON_CODE_DESC");
            // A person absent from the cached list gives null here, and the next use of
            // associateData throws into the outer catch.
            associateData = associateListMap.get(specialPayData.getPersonId());
            // Uses Guava's TypeToken rather than Gson's; both yield a java.lang.reflect.Type
            // through getType().
            productFeatureMap = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>(){}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            if(productFeatureMap.containsKey("SPPAY_EDIT_REASON") && "Y".equals(productFeatureMap.get("SPPAY_EDIT_REASON"))){
                editReasonAllowed = true;
            }
            accrualUnitDescMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_ACCURAL_UNIT_DESC_MAP");
            payCodeDescMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMPayCodeData>>() {}.getType(), "PAY_CODE_DESC");
            // The home unit seeds the selection, so the first department load and a later save use
            // the home unit even when the entry was at another unit, until a location is chosen.
            homeUnitId = associateData.getHomeUnitId();
            selectedUnitId = associateData.getHomeUnitId();
            selectedDeptId = associateData.getHomeDeptId();
            loadDepartments();

            // Only descriptions are collected; the code for a chosen description is recovered
            // later by searching reasonCodeMap.
            for (Map.Entry<String, String> entry : reasonCodeMap.entrySet())
                reasonDescriptions.add(entry.getValue());
            Collections.sort(reasonDescriptions);

            // Checking a button here already fires the bound check-change handlers, which set the
            // location text while homeUnitName is still empty and start another department load;
            // populateFormFields runs afterwards so its location text replaces that.
            if(associateData.getHomeUnitId().equals(specialPayData.getUnitId()))
                mSpecialPAssociateLocation.setChecked(true);
            else
                mSpecialPAlternateLocation.setChecked(true);


            populateFormFields();

            // searches locations once typing has paused for the delay
            mSpecialPLocation.addTextChangedListener(new TextWatcher() {
                // Belongs to this watcher alone; its tasks run on the Timer's background thread,
                // not the main thread.
                private Timer timer=new Timer();
                private final long DELAY = 5000; // milliseconds

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // A cancelled Timer cannot schedule again, so each edit cancels the pending
                    // search and builds a new Timer; only an edit followed by 5 seconds of no
                    // typing reaches searchLocations.
                    timer.cancel();
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                searchLocations();
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    };
                    timer.schedule(timerTask, DELAY);
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return mainView;
    }

    /**
     * Fills the form from specialPayData and the cached tables, so associateData, reasonCodeMap,
     * accrualUnitDescMap and productFeatureMap must already be loaded; it also sets homeUnitName
     * and homeDeptName, which the location handlers reuse.
     */
    public void populateFormFields() throws Exception {
        // A local copy of the pay code table; a pay code absent from it throws below, and the
        // error reaches onCreateView's catch.
        Map<String, RSMPayCodeData> payCodeDescMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMPayCodeData>>() {}.getType(), "PAY_CODE_DESC");
        homeUnitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");
        homeDeptName = StoreManagerJsonUtils.getDeptDisplayName(associateData.getHomeDeptId());
        try {
            // segmentDate is an eight-digit yyyyMMdd number; a value that does not parse skips the
            // rest of this try block and is only logged.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(specialPayData.getSegmentDate()));
            mSpecialPDate.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(date));

            mSpecialPDepartment.setText(specialPayData.getDeptId()+" - "+StoreManagerJsonUtils.getDeptDisplayName(specialPayData.getDeptId()));
            // Only an entry at the home unit gets the formatted unit label; any other unit is
            // shown by its bare unit id.
            if(associateData.getHomeUnitId().equals(specialPayData.getUnitId()))
                mSpecialPLocation.setText(CommonUtils.formatUnitLabel(associateData.getHomeUnitId(), homeUnitName));
            else
                mSpecialPLocation.setText(specialPayData.getUnitId());
            mSpecialPPayCode.setText(payCodeDescMap.get(specialPayData.getPayCode()).getDescription());
            selectedPayCode = specialPayData.getPayCode();
            // The duration field starts non-editable; onClickDuration unlocks it with an input
            // type chosen by the units label.
            mSpecialPDuration.setFocusable(false);
            mSpecialPDuration.setFocusableInTouchMode(false);

            if(!CommonUtils.isNullOrBlank(specialPayData.getUnitUsage())){
                if(specialPayData.getUnitUsage().equals("H")){
                    // hours are shown as total minutes, the fraction part read as hundredths of an hour
                    String result = String.valueOf(String.format(Locale.US, "%.2f", specialPayData.getAmount()));
                    if(result.contains(".")){
                        String[] parts=result.split("\\.");
                        String hrs=parts[0];
                        String mins=parts[1];
                        int total_mins= ((Integer.valueOf(hrs)*60)+ ((int) Math.round((Double.valueOf(mins) *60) / 100)));
                        mSpecialPDuration.setText(CommonUtils.formatMinutesAsColonTime(total_mins));

                    }
                    if(result.contains(":")){
                        String[] parts=result.split("\\:");
                        String hrs=parts[0];
                        String mins=parts[1];
                        int total_mins= ((Integer.valueOf(hrs)*60)+ ((int) Math.round((Double.valueOf(mins) *60) / 100)));
                        mSpecialPDuration.setText(CommonUtils.formatMinutesAsColonTime(total_mins));

                    }

                }
                else
                    mSpecialPDuration.setText(String.valueOf(String.format(Locale.US, "%.2f", specialPayData.getAmount())));
                // The units label comes from the accrual unit table by usage code; when usage is
                // blank the label keeps its layout text.
                getmSpecialPUnits.setText(accrualUnitDescMap.get(specialPayData.getUnitUsage()));
            }
            else mSpecialPDuration.setText(String.valueOf(String.format(Locale.US, "%.2f", specialPayData.getAmount())));

            // No matching code leaves the reason field as laid out and selectedReasonCode empty,
            // which is then what submit sends.
            if(!CommonUtils.isNullOrBlank(specialPayData.getReasonCode())){
                for (Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
                    if(specialPayData.getReasonCode().equals(entry.getKey())){
                        mSpecialPReason.setText(entry.getValue());
                        selectedReasonCode = entry.getKey();
                    }
                }
            }
            else mSpecialPReason.setText("");
            if(!CommonUtils.isCollectionEmpty(reasonDescriptions)){
                splPayReasonLL.setVisibility(View.VISIBLE);
            }else{
                splPayReasonLL.setVisibility(View.GONE);
            }

            // The balance is requested only when DISPLAY_SPPAY_BANKBAL is "Y"; loadLeaveBalance
            // then decides whether to show the row.
            if(productFeatureMap.containsKey("DISPLAY_SPPAY_BANKBAL") && "Y".equals(productFeatureMap.get("DISPLAY_SPPAY_BANKBAL"))) {
                loadLeaveBalance();
            }else{
                mLeaveBalanceLL.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Empty handler; for the alternate button all work happens in setCheckSplPayLocationBy.
     */
    @OnCheckedChanged(R.id.radioAddSpecialPayAlternateLocation)
    void setAlternateChargeLocationForAddSpecailPay() {
    }

    /**
     * Unlocks the duration field on tap, with the input chosen by the displayed units label:
     * "Hours" and "Days" get a decimal number keyboard, any other label gets text limited to
     * digits, '.' and ':', the forms submitSpecialPay can parse.
     */
    @OnClick(R.id.tv_add_special_pay_usage_code)
    void onClickDuration() {
        try{
            mSpecialPDuration.setFocusable(false);
            mSpecialPDuration.setFocusableInTouchMode(false);
            if(getmSpecialPUnits.getText().toString().equals("Hours")){
                mSpecialPDuration.setFocusable(true);
                mSpecialPDuration.setFocusableInTouchMode(true);
                mSpecialPDuration.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            }else if(getmSpecialPUnits.getText().toString().equals("Days")){
                mSpecialPDuration.setFocusable(true);
                mSpecialPDuration.setFocusableInTouchMode(true);
                mSpecialPDuration.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }else{
                mSpecialPDuration.setFocusable(true);
                mSpecialPDuration.setFocusableInTouchMode(true);
                mSpecialPDuration.setRawInputType(InputType.TYPE_CLASS_TEXT);
                mSpecialPDuration.setKeyListener(DigitsKeyListener.getInstance("0123456789.:"));

            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Acts only when the alternate button is checked. Phones open the common list screen with
     * action code 14 and the current locationNames, the result coming back in onActivityResult;
     * tablets instead make the field editable so typing feeds the delayed searchLocations.
     */
    @OnClick(R.id.tv_add_special_pay_location)
    void onClickAddSpecailPayLocation() {
        try {
            if (mSpecialPAlternateLocation.isChecked()) {
                if(!getResources().getBoolean(R.bool.isTab)){
                    Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("ACTION_CODE", 14);
                    bundle.putString("ACTION_TYPE", actionType);
                    bundle.putString("SELECTED_ITEM", selectedLocation);
                    bundle.putStringArrayList("ITEM_LIST", locationNames);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 9999);
                }
                else{
                    mSpecialPLocation.setClickable(true);
                    mSpecialPLocation.setFocusable(true);
                    mSpecialPLocation.setFocusableInTouchMode(true);

                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
    /**
     * Runs on the watcher's timer thread. Searches only when the alternate button is checked, at
     * least three characters are typed and the field is focusable, which in this class only the
     * tablet branch of onClickAddSpecailPayLocation makes true.
     */
    public void searchLocations() throws Exception{
        if(mSpecialPAlternateLocation.isChecked() && (mSpecialPLocation.length()>=3) && mSpecialPLocation.isFocusable()) {
            try {
                apiService.getLocationDropdown(mSpecialPLocation.getText().toString().toUpperCase()).enqueue(new Callback<List<RSMLocations>>() {
                    @Override
                    public void onResponse(Call<List<RSMLocations>> call, Response<List<RSMLocations>> response) {
                        try {
                            if (!RemoteApi.handleResponse(getActivity(), response)) {
                                // Results replace both lists; an empty result clears locationNames
                                // and shows no popup.
                                locations = (ArrayList<RSMLocations>) response.body();
                                locationNames.clear();
                                if (locations.size() > 0) {
                                    for (int i = 0; i < locations.size(); i++) {
                                        locationNames.add(CommonUtils.formatUnitLabel(locations.get(i).getUnitId(), locations.get(i).getUnitName()));
                                    }
                                    Collections.sort(locationNames);
                                    new TaskDropDownPopup(null, getActivity(),
                                            mSpecialPLocation, locationNames,
                                            0,
                                            new TaskDropDownPopup.ItemSelectListener() {
                                                @Override
                                                public void onItemSelected(String item, RSMTaskListData taskListData) {
                                                    setSelectedLocation(item);
                                                    loadDepartments();
                                                }
                                            });
                                    // This load starts as soon as the popup appears, before any
                                    // choice, so it uses the previous selectedUnitId; a choice
                                    // triggers another load for the new unit.
                                    loadDepartments();
                                }
                            }
                            // The title is reset both after a handled response and after a
                            // rejected one.
                            resetActivityTitle("");
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(logTag, e);
                        }
                    }
                    @Override
                    public void onFailure(Call<List<RSMLocations>> call, Throwable t) {
                        AppLogger.warn(logTag, t.getMessage());
                        clearActivityTitle();
                    }
                });
            } catch (Exception e) {
                resetActivityTitle("");
                AppLogger.error(logTag, e);
            }
        }
    }


    /**
     * Fires on every change of the associate button, checked or not, and before
     * setCheckSplPayLocationBy; so when choosing the alternate button unchecks this one, location,
     * department and their ids are reset to the home values until a new location is picked.
     */
    @OnCheckedChanged(R.id.radioAddSpecialPayAssociateLocation)
    void setDefaultLocationForAddSpecailPay() {
        mSpecialPLocation.setText(CommonUtils.formatUnitLabel(associateData.getHomeUnitId(), homeUnitName));
        selectedUnitId = associateData.getHomeUnitId();
        mSpecialPDepartment.setText(homeDeptName);
        selectedDeptId = associateData.getHomeDeptId();
        mSpecialPLocation.setFocusable(false);
    }

    /**
     * Shared by both radio buttons; acts only for the button that became checked and clears the
     * other by hand. Unchecking the other fires this again with checked false, which changes
     * nothing.
     */
    @OnCheckedChanged({R.id.radioAddSpecialPayAssociateLocation, R.id.radioAddSpecialPayAlternateLocation})
    void setCheckSplPayLocationBy(RadioButton radioButton) {
        boolean checked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.radioAddSpecialPayAssociateLocation:
                if (checked) {
                    mSpecialPAlternateLocation.setChecked(false);
                    mSpecialPLocation.setFocusable(false);
                    mSpecialPLocation.setFocusableInTouchMode(false);
                    mSpecialPLocation.setText(CommonUtils.formatUnitLabel(associateData.getHomeUnitId(), homeUnitName));
                    selectedUnitId = associateData.getHomeUnitId();
                    mSpecialPDepartment.setText(homeDeptName);
                    selectedDeptId = associateData.getHomeDeptId();
                    // Departments reload because the selection is back on the home unit.
                    loadDepartments();
                }
                break;
            case R.id.radioAddSpecialPayAlternateLocation:
                if (checked) {
                    hideKeyboard();
                    mSpecialPAssociateLocation.setChecked(false);
                    // Left clickable but not focusable, so on a tablet a tap on the location field
                    // is needed before typing can start a search.
                    mSpecialPLocation.setClickable(true);
                    mSpecialPLocation.setFocusable(false);
                    mSpecialPLocation.setFocusableInTouchMode(false);
                }
                break;
        }
    }



    /**
     * Picks from departmentNames as last loaded for selectedUnitId. Tablets show a dropdown under
     * the field; phones open the common list screen with action code 13 and the choice returns
     * through onActivityResult.
     */
    @OnClick(R.id.tv_add_special_pay_department)
    void selectAddSpecialPayDepartment(View view){
        try {
            Collections.sort(departmentNames);
            if (getActivity().getResources().getBoolean(R.bool.isTab)) {
                new TaskDropDownPopup(null, getActivity(),
                        mSpecialPDepartment, departmentNames,
                        0,
                        new TaskDropDownPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, RSMTaskListData taskListData) {
                                setSelectedDepartment(item);
                            }
                        });
            } else {
                Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_CODE", 13);
                bundle.putString("ACTION_TYPE", actionType);
                bundle.putString("SELECTED_ITEM", selectedDepartment);
                bundle.putStringArrayList("ITEM_LIST", departmentNames);
                intent.putExtras(bundle);
                startActivityForResult(intent, 9999);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Both list screens use request code 9999, so ACTION_CODE in the returned extras tells a
     * department (13) from a location (14) result; field text and id change only when ACTION_TYPE
     * comes back non-blank.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((data != null) && (requestCode == 9999)) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String actionType = bundle.getString("ACTION_TYPE");
                int actionCode = bundle.getInt("ACTION_CODE");
                String selectedItem = bundle.getString("SELECTED_ITEM");
                switch (actionCode) {
                    case 13: // department
                        // Stored even when ACTION_TYPE is blank, so the next list screen
                        // preselects it.
                        selectedDepartment = selectedItem;
                        if(!CommonUtils.isNullOrBlank(actionType))
                            setSelectedDepartment(selectedItem);
                        break;
                    case 14: // location
                        // Locations are read back from TempDataStore under LOCATION_LIST so
                        // setSelectedLocation can map the label to a unit id; departments then
                        // reload for selectedUnitId.
                        locations = TempDataStore.getInstance().getObject(new TypeToken<List<RSMLocations>>() {}.getType(), "LOCATION_LIST");
                        if(!CommonUtils.isNullOrBlank(actionType))
                            setSelectedLocation(selectedItem);
                        loadDepartments();
                        break;
                }
            }
        }

    }
    /**
     * Shows the chosen label and compares its text before the first space with each unit id, e.g.
     * a label starting "1234 " selects the location with unit id "1234"; with no match
     * selectedUnitId keeps its previous value.
     */
    private void setSelectedLocation(String locationName){
                      selectedLocation = locationName;
                      mSpecialPLocation.setText(selectedLocation);
                      for (RSMLocations location : locations) {
                          String[] splitString =locationName.split(" ");
                        if (location.getUnitId().equals(splitString[0])) {
                            selectedUnitId = location.getUnitId();
                            break;
                        }
                    }


    }
    /**
     * Recovers selectedDeptId by rebuilding each department's "id - name" text and comparing it
     * with the choice; no match keeps the previous id while the field shows the new text.
     */
    private void setSelectedDepartment(String selectedItem) {

        selectedDepartment = selectedItem;
        mSpecialPDepartment.setText(selectedDepartment);
        for (RSMDepartments dept : departments) {
                    if ((dept.getDeptId() + " - " + dept.getDeptName()).equals(selectedDepartment)) {
                        selectedDeptId = dept.getDeptId();
                        break;
                    }
                }

    }

    /**
     * Always requests departments for selectedUnitId and replaces the current list. An empty response
     * leaves departmentNames empty.
     */
    private void loadDepartments() {
        try {

            // The request is asynchronous, so departmentNames keeps its old contents until the
            // response arrives, and a picker opened sooner shows the old list.
            apiService.getDepartmentList(selectedUnitId).enqueue(new Callback<List<RSMDepartments>>() {
                @Override
                public void onResponse(Call<List<RSMDepartments>> call, Response<List<RSMDepartments>> response) {

                    // The body is used only when RemoteApi.handleResponse returns false; otherwise
                    // both department lists stay unchanged.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {

                        departments = (ArrayList<RSMDepartments>) response.body();
                        departmentNames.clear();
                        if (departments.size() > 0) {
                            for (int i = 0; i < departments.size(); i++) {
                                departmentNames.add(departments.get(i).getDeptId() + " - " + departments.get(i).getDeptName());
                            }
                            Collections.sort(departmentNames);
                        }
                        clearActivityTitle();
                    } else {
                        clearActivityTitle();
                    }

                }
                @Override
                public void onFailure(Call<List<RSMDepartments>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Does nothing unless editReasonAllowed. A picked description becomes a code through the first
     * reasonCodeMap entry with that description, so two codes sharing one description resolve to
     * whichever the map yields first.
     */
    @OnClick(R.id.tv_add_special_pay_reason)
    void selectAddSpecialPayReason(View view){
        try{
            if(editReasonAllowed) {
                Collections.sort(reasonDescriptions);

                new TaskDropDownPopup(view, getActivity(),
                        mSpecialPReason, reasonDescriptions,
                        0,
                        new TaskDropDownPopup.ItemSelectListener() {
                            @Override
                            public void onItemSelected(String item, RSMTaskListData taskListData) {
                                mSpecialPReason.setText(item);
                                for (Map.Entry<String, String> entry : reasonCodeMap.entrySet()) {
                                    if (item.equals(entry.getValue())) {
                                        selectedReasonCode = entry.getKey();
                                        break;
                                    }
                                }
                            }
                        });

                // The balance is requested when the popup opens, not after a reason is picked, and
                // only under the BALANCE_VALIDATION flag.
                if (productFeatureMap.containsKey("BALANCE_VALIDATION") && "Y".equals(productFeatureMap.get("BALANCE_VALIDATION"))) {
                    loadLeaveBalance();
                } else {
                    mLeaveBalanceLL.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            AppLogger.error(logTag, e);
        }

    }
    /**
     * Turns the displayed date back into a yyyyMMdd integer and asks getAccruals for the person's
     * balance under selectedPayCode. The row is shown only when that pay code has a non-blank
     * accrual bank, as the balance followed by a space and the unit usage when present; a rejected
     * response or null body leaves the row as it was.
     */
    private void loadLeaveBalance(){
        try {
            // Parses the text populateFormFields wrote, so both must use the DateFormats.usDate2
            // pattern.
            Date date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mSpecialPDate.getText().toString());
            Date segmentDate = date;
            String form = "yyyyMMdd";
            DateFormat actualDate = new SimpleDateFormat(form, Locale.getDefault());
            int newDate = Integer.parseInt(actualDate.format(segmentDate));
            apiService.getAccruals(associateData.getPersonId(),newDate,selectedPayCode).enqueue(new Callback<RSMAccrualData>() {

                @Override
                public void onResponse(Call<RSMAccrualData> call, Response<RSMAccrualData> response) {


                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        RSMAccrualData rsmAccrualData = response.body();

                        if(rsmAccrualData!=null) {
                            if(!CommonUtils.isMapEmpty(payCodeDescMap) && payCodeDescMap.containsKey(selectedPayCode)) {
                                if (!CommonUtils.isNullOrBlank(payCodeDescMap.get(selectedPayCode).getAccrualBank())) {
                                    if (!CommonUtils.isNullOrBlank(rsmAccrualData.getUnitUsage())) {
                                        mLeaveBalanceTV.setText(String.valueOf(rsmAccrualData.getBalance()) + " " + rsmAccrualData.getUnitUsage());
                                    } else {
                                        mLeaveBalanceTV.setText(String.valueOf(rsmAccrualData.getBalance()));
                                    }
                                    mLeaveBalanceLL.setVisibility(View.VISIBLE);
                                }else {
                                    mLeaveBalanceLL.setVisibility(View.GONE);
                                }
                            }else {
                                mLeaveBalanceLL.setVisibility(View.GONE);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<RSMAccrualData> call, Throwable t) {
                    try {

                        AppLogger.warn(logTag, t.getMessage());
                        mLeaveBalanceLL.setVisibility(View.GONE);
                        clearActivityTitle();

                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

            });
        }catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Any exception while building or sending, such as a duration Double.valueOf rejects, is
     * logged and clears the title, leaving the screen open.
     */
    @OnClick(R.id.btn_add_action_save)
    void onSaveBtnClick(){
        try{
            if(validateForm()){
                notifyActivityAttached(getActivity());
                submitSpecialPay();
            }
        }catch(Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_add_action_cancel)
    void onCancelButtonClick(){
        getActivity().finish();
    }

    /**
     * Checks fields in order and stops at the first blank one, showing that field's message; true
     * only when date, pay code, duration and location all have text, whatever their content.
     */
    private boolean validateForm() throws Exception {
        if (CommonUtils.isNullOrBlank(String.valueOf(mSpecialPDate.getText()))) {
            showMessageDialog(getString(R.string.R_1000000000388), getString(R.string.R_1000000000545));
            return false;
        }else if (CommonUtils.isNullOrBlank(String.valueOf(mSpecialPPayCode.getText()))) {
            showMessageDialog(getString(R.string.R_1000000000388), getString(R.string.R_1000000000549));
            return false;
        }else if (CommonUtils.isNullOrBlank(String.valueOf(mSpecialPDuration.getText()))) {
            showMessageDialog(getString(R.string.R_1000000000388), getString(R.string.R_1000000000550));
            return false;
        }else if(CommonUtils.isNullOrBlank(String.valueOf(mSpecialPLocation.getText()))){
            showMessageDialog(getString(R.string.R_1000000000388), getString(R.string.R_1000000000547));
            return false;
        }else if (CommonUtils.isNullOrBlank(String.valueOf(mSpecialPDuration.getText()))) {
            showMessageDialog(getString(R.string.R_1000000000388), getString(R.string.R_1000000000548));
            return false;
        }
        return true;
    }

    private void submitSpecialPay() throws Exception {
        // The meal data type serves as the request body, holding a one-item list of special pays.
        RSMTimecardAddMealData addSpecialPayData = new RSMTimecardAddMealData();
        List<SpecialPay> dataList = new ArrayList<>();
        SpecialPay splPay = new SpecialPay();

        // Falls back to the current date if the displayed date does not parse.
        Date date = new Date();
        try {
            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mSpecialPDate.getText().toString());
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }

        // The segment id identifies the entry being changed; unit, department and reason come from
        // the current selections and the pay code from the loaded entry.
        splPay.setTimeSegmentId(specialPayData.getTimeSegmentId());
        splPay.setSegmentDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
        splPay.setUnitId(selectedUnitId);
        splPay.setDeptId(selectedDeptId);
        splPay.setPayCode(selectedPayCode);
        String duration= mSpecialPDuration.getText().toString();
        selectedUnits=getmSpecialPUnits.getText().toString();
        // hours:minutes text is converted to hours in hundredths so Double.valueOf can parse it.
        // Any other non-numeric text throws NumberFormatException, which onSaveBtnClick catches.
        if(duration.contains(":")){
            String[] durationParts = duration.split(":");
            double hoursValue = Integer.valueOf(durationParts[0]) + (Double.valueOf(durationParts[1]) / 60);
            // Example: "1:20" gives 1 + 20/60 = 1.333..., rounded to 1.33; "7:30" gives 7.5.
            duration = String.valueOf(Math.round(hoursValue * 100) / 100.0);
        }
        splPay.setAmount(Double.valueOf(duration));
        splPay.setReasonCode(selectedReasonCode);
        dataList.add(splPay);

        addSpecialPayData.setSpecialPays(dataList);
        // The timecard's last update time, as it was loaded, is sent with the change.
        addSpecialPayData.setLastUpdateTimeLoaded(timeCardData.getLastUpdateTime());
        sendUpdateRequest(addSpecialPayData);
    }



    /**
     * weekStartDate must hold an integer string, otherwise parseInt throws, the error is logged
     * and the activity finishes without sending. After a processed response the activity finishes,
     * with a success event posted only for a non-blank server message; a network failure finishes
     * and posts a failure event.
     */
    private void sendUpdateRequest(RSMTimecardAddMealData specialPayData) {
        try {
            notifyActivityAttached(getActivity());

            Date date = new Date();

            apiService.editSpecialPay(associateData.getPersonId(), Integer.parseInt(weekStartDate), specialPayData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String successMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if(!UrlSettings.isBlankString(successMsg)) {
                                MessageEvent event = new MessageEvent(true, successMsg, false);
                                EventBus.getDefault().post(event);
                            }

                        }
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        resetActivityTitle("");
                        getActivity().finish();
                        AppLogger.warn(logTag, t.getMessage());
                        MessageEvent event = new MessageEvent(false, getString(R.string.R_1000000000149), false);
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
            getActivity().finish();
        }
    }


    /**
     * Sets up a confirmation dialog whose positive button clears the title, sends the delete and
     * dismisses, and whose negative button only dismisses.
     */
    @OnClick(R.id.btnDelete)
    void onDeleteClick(){
        try{
            final AlertDialogHelper alertDialog = new AlertDialogHelper(context);
            alertDialog.setTitle(getString(R.string.R_1000000000084));
            alertDialog.setMessage(getString(R.string.R_1000000000644));

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000084), new AlertDialogHelper.ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonType) {
                    clearActivityTitle();
                    submitDeleteSpecialPay();
                    alertDialog.dismiss();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000107), new AlertDialogHelper.ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonType) {
                    alertDialog.dismiss();
                }
            });

        }catch(Exception e){
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Sends the entry's stored segment date and amount rather than the form's values, while unit,
     * department, pay code and reason come from the current selections.
     */
    private void submitDeleteSpecialPay(){
        try {
            RSMTimecardAddMealData addSpecialPayData = new RSMTimecardAddMealData();
            List<SpecialPay> dataList = new ArrayList<>();
            SpecialPay splPay = new SpecialPay();

            splPay.setTimeSegmentId(specialPayData.getTimeSegmentId());
            splPay.setSegmentDate(specialPayData.getSegmentDate());
            splPay.setUnitId(selectedUnitId);
            splPay.setDeptId(selectedDeptId);
            splPay.setPayCode(selectedPayCode);
            splPay.setAmount(specialPayData.getAmount());

            splPay.setReasonCode(selectedReasonCode);
            dataList.add(splPay);

            addSpecialPayData.setSpecialPays(dataList);
            addSpecialPayData.setLastUpdateTimeLoaded(timeCardData.getLastUpdateTime());
            sendDeleteRequest(addSpecialPayData);

        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same flow as sendUpdateRequest through deleteSpecialPay: finish after a processed response,
     * a success event only for a non-blank message, a failure event on network error.
     */
    private void sendDeleteRequest(RSMTimecardAddMealData specialPayData) {
        try {
            notifyActivityAttached(getActivity());

            apiService.deleteSpecialPay(associateData.getPersonId(), Integer.parseInt(weekStartDate), specialPayData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String successMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if(!UrlSettings.isBlankString(successMsg)) {
                                MessageEvent event = new MessageEvent(true, successMsg, false);
                                EventBus.getDefault().post(event);
                            }

                        }
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        resetActivityTitle("");
                        getActivity().finish();
                        AppLogger.warn(logTag, t.getMessage());
                        MessageEvent event = new MessageEvent(false, getString(R.string.R_1000000000149), false);
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
            getActivity().finish();
        }
    }
}
