/*
 * Lets a manager build one open shift from a unit (above-store logins only), a date, a job and a
 * list of task rows, then post it to the server. onCreate reads shared values from TempDataStore
 * and the launching intent. For above-store logins it starts an async load of child units, which
 * in turn loads staff groups, and it sets up the task-row list. Save and Apply Break Rule both run
 * validateShift, and only result 0 reaches submitShift. submitShift turns the adapter's static
 * shift rows into post data, and postOpenShift sends it, reports the outcome through EventBus and
 * finishes. unitFieldActive tells onItemSelected which drop-down produced a pick, while
 * selectedJob and formattedDate are filled by selection callbacks and read at submit time.
 */
package com.valmeza.android.storemanager.openshifts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.RSMOpenShiftDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.openshifts.adapter.RSMAddOpenShiftAdapter;
import com.valmeza.android.storemanager.openshifts.model.RSMAddOpenShiftPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftTaskPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.BreakRuleDialog;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMSelectStoreModel;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMUnitToStaffGroupMapData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both the open-shift date picker and the drop-down popups, so selections
 * come back through onDateSelected and onItemSelected.
 */
public class RSMOpenShiftAddActivity extends RSMSuperActivity implements RSMOpenShiftDatePickerFragment.DateSelectionListener, DropDownPopup.OnItemSelectedListener {

    // Constants
    private static final String logTag = "$" + RSMOpenShiftAddActivity.class.getSimpleName() + "$";

    // View UI references
    @Bind(R.id.btn_open_shift_back)
    ImageButton mBackBtn;

    /**
     * The bound views are assigned by the generated ViewBinder inside ButterKnife.bind. They are
     * null before that call and again after unbind.
     */
    @Bind(R.id.et_select_job)
    EditText mSelectJobET;

    @Bind(R.id.et_select_date)
    TextView mShiftDateTV;

    @Bind(R.id.btn_open_shift_save)
    Button mSaveBtn;

    @Bind(R.id.btn_open_shift_cancel)
    Button mCancelBtn;

    @Bind(R.id.add_open_shift_recycler)
    RecyclerView mOpenShiftList;

    @Bind(R.id.llForAboveStoreUnits)
    LinearLayout mLLForAboveStoreUnits;

    @Bind(R.id.et_select_unit)
    EditText mSelectUnitET;

    @Bind(R.id.btn_apply_break_rule)
    ImageButton mApplyBreakRuleBtn;

    // instance variables
    private List<String> jobNames;
    /**
     * Filled only when the child-unit response arrives, so it stays null until then, and it also
     * stays null if that request fails.
     */
    private List<String> unitNames;
    /**
     * Holds every child unit from the response, including those filtered out of unitNames. It is
     * set to an empty list on an empty body or a failed call, and postOpenShift searches it to
     * turn the chosen label back into a unit id.
     */
    private List<RSMSelectStoreModel> storeModels;
    /**
     * The login context JSON string, parsed both for the initial job names and, at submit time,
     * for the staff group id of the chosen job.
     */
    private String loginContext;
    /**
     * requestCount, openShiftCount, startDate, endDate and detailsEditable come from the intent
     * extras. They are handed back unchanged when returning to the schedule tab.
     */
    private int requestCount;
    private int openShiftCount;
    /**
     * startDate and endDate are parsed with the yyyyMMdd pattern in validateShift to find the
     * allowed week.
     */
    private String startDate;
    private String endDate;
    private boolean detailsEditable;
    /**
     * Set from the unit-to-staff-group response and replaced by an empty map when that call fails.
     */
    private Map<String, List<RSMUnitToStaffGroupMapData>> unitStaffGroups;
    /**
     * Maps staff group ids to display names, and is used to turn the server's staff group ids into
     * job names.
     */
    private Map<String, String> staffGroupNames;
    /**
     * The job name picked in the drop-down. submitShift resolves it to a staff group id, and it
     * stays empty until a job is picked.
     */
    private String selectedJob = "";
    /**
     * Kept so submitShift can dismiss the break-rule dialog once an option is chosen. It is
     * cleared to null afterwards.
     */
    private BreakRuleDialog breakRuleDialog;
    /**
     * An eight-digit yyyyMMdd string that submitShift parses into an int start date. It is set by
     * either date-selection callback.
     */
    private String formattedDate = "";
    /**
     * True while the unit drop-down is the active one, false for the job drop-down. onItemSelected
     * reads it to choose the field to fill.
     */
    private boolean unitFieldActive = false;

    /**
     * Function to initialize activity instance.
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated with no parent and passed through the superclass's wrapWithZoom
        // before being set as content.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = wrapWithZoom(inflater.inflate(R.layout.add_open_shift_fragment, null, false));
        try {
            // Every setup step below shares one try block, so any exception is logged and the
            // later steps are skipped, leaving the screen partly initialised.
            setContentView(view);

            // bind buttonknife
            ButterKnife.bind(this);

            // call function to size the window
            sizeWindow();

            // initialize variables
            staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            // Read before parsing the job names, which depend on it. For above-store logins,
            // loadStaffGroupNames may later replace the list in place.
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            jobNames = StoreManagerJsonUtils.parseStaffGroupNameList(loginContext);

            Intent intent = getIntent();
            // Showing the unit row does more than change the layout: validateShift requires a unit
            // only while this container is visible.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                loadStoreModels();
                mLLForAboveStoreUnits.setVisibility(View.VISIBLE);
            }
            // Without extras the counts stay 0, the dates stay null and detailsEditable stays
            // false.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                requestCount = extras.getInt("REQUEST_COUNT");
                openShiftCount = extras.getInt("OPEN_SHIFT_COUNT");
                startDate = extras.getString("START_DATE");
                endDate = extras.getString("END_DATE");
                detailsEditable = extras.getBoolean("IS_DETAILS_EDITABLE");
            }

            // The break-rule button appears only when SHOW_BREAK_RULE_OPTIONS holds a non-blank
            // value; otherwise it is removed from the layout.
            if (!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("SHOW_BREAK_RULE_OPTIONS"))) {
                mApplyBreakRuleBtn.setVisibility(View.VISIBLE);
            } else {
                mApplyBreakRuleBtn.setVisibility(View.GONE);
            }

            // call function to initialize recyclerview
            setUpShiftList();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * load asscoiated store list for the above store unit from server
     */
    private void loadStoreModels() {
        try {
            WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class,
                    UrlSettings.getServerUrl(this), this);
            // Requests the child units of the home unit for the current GEN_SHIFT_ID, keyed by an
            // id from the server.
            Call<Map<String, RSMSelectStoreModel>> isSchedulePublished =
                    weekPlanApi.getChildUnitDetailsIfScheduleExists(TempDataStore.getInstance().getString("HOME_UNIT_ID"), TempDataStore.getInstance().getString("GEN_SHIFT_ID"));
            isSchedulePublished.enqueue(new Callback<Map<String, RSMSelectStoreModel>>() {
                @Override
                public void onResponse(Call<Map<String, RSMSelectStoreModel>> call, Response<Map<String, RSMSelectStoreModel>> response) {
                    // A false result from handleResponse is treated as a usable response. On true,
                    // the only action taken is hiding the loader.
                    if (!RemoteApi.handleResponse(RSMOpenShiftAddActivity.this, response)) {
                        if (!CommonUtils.isMapEmpty(response.body())) {
                            // storeModels keeps every unit, while unitNames holds only the labels
                            // that pass collectUnitNames, so the drop-down can list fewer units
                            // than storeModels.
                            storeModels = new ArrayList<>(response.body().values());
                            unitNames = collectUnitNames(new HashMap<>(response.body()));
                            // The staff group request is chained here so it starts only after the
                            // unit labels it sends exist.
                            loadStaffGroupNames(unitNames);
                        } else {
                            storeModels = new ArrayList<>();
                        }
                    } else {
                        hideLoader("");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMSelectStoreModel>> call, Throwable t) {
                    // After a failure storeModels is empty, so postOpenShift finds no unit and
                    // sends an empty unit id, and unitNames stays null.
                    storeModels = new ArrayList<>();
                    hideLoader("");
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * collect unit names from the store models for the drop down array
     *
     * @param unitNameMap contains unit names from server
     */
    private List<String> collectUnitNames(HashMap<String, RSMSelectStoreModel> unitNameMap) {
        List<String> unitNames = new ArrayList<>();
        try {
            // The labels follow HashMap iteration order, not the order the server sent.
            for (RSMSelectStoreModel storeModel : unitNameMap.values()) {
                String unitName = storeModel.getUnitName();
                // published units are only listed when the shift id starts with 7
                if(!storeModel.isSchedulePublished()
                    || TempDataStore.getInstance().getString("GEN_SHIFT_ID").startsWith(String.valueOf(7))) {
                    // postOpenShift rebuilds this same label with formatUnitLabel to find the unit
                    // id again, so both places must format it identically.
                    unitNames.add(CommonUtils.formatUnitLabel(storeModel.getUnitId(), unitName));
                }
            }
        } catch (Exception e){
            AppLogger.error(logTag, e);
        }
        // If an exception interrupts the loop, the labels collected so far are still returned.
        return unitNames;
    }

    /**
     * Method to fetch StaffGroups and map to Unit Names
     */
    private void loadStaffGroupNames(List<String> UnitNames) {
        try {
            WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class,
                    UrlSettings.getServerUrl(this), this);
             Call<Map<String,List<RSMUnitToStaffGroupMapData>>> unitToStaffGroupMap =
                     weekPlanApi.getUnitToStaffGroupDeptIdMap(UnitNames);
             unitToStaffGroupMap.enqueue(new Callback<Map<String, List<RSMUnitToStaffGroupMapData>>>() {
                @Override
                public void onResponse(Call<Map<String, List<RSMUnitToStaffGroupMapData>>> call, Response<Map<String, List<RSMUnitToStaffGroupMapData>>> response) {
                    List<String> allStaffGroupNames = new ArrayList<>();
                    // The body is used without a handleResponse check. A null or empty map leaves
                    // jobNames as parsed from the login context.
                    unitStaffGroups = response.body();
                    if(!CommonUtils.isMapEmpty(unitStaffGroups)) {
                        for (List<RSMUnitToStaffGroupMapData> staffGroups : unitStaffGroups.values()) {
                            for (RSMUnitToStaffGroupMapData staffGroup : staffGroups) {
                                allStaffGroupNames.add(staffGroup.getStaffGroupId());
                            }
                        }
                        // The HashSet removes staff groups shared by several units, so each job
                        // appears once, though in no fixed order.
                        List<String> distinctStaffGroups = new ArrayList<>(new HashSet(allStaffGroupNames));

                        // jobNames is cleared and refilled in place. An id with no entry in
                        // staffGroupNames adds a null name, since Map.get returns null for it.
                        jobNames.clear();
                        for (String staffGroupId : distinctStaffGroups) {
                            jobNames.add(staffGroupNames.get(staffGroupId));
                        }
                    }
                }

                @Override
                public void onFailure(Call<Map<String, List<RSMUnitToStaffGroupMapData>>> call, Throwable t) {
                    // On failure only unitStaffGroups is reset, and jobNames keeps its earlier
                    // contents.
                    unitStaffGroups = new HashMap<>();
                }
            });
        } catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to size and set dialog window or the activity.
     */
    private void sizeWindow() {
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            int dimX = metrics.widthPixels;
            int dimY = metrics.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window is offset by half the screen height, and its height is a fixed share of
            // the screen. For a 1920-pixel portrait screen, an above-store login gets (int)(1920 ×
            // .87) = 1670 and a store login gets (int)(1920 × .79) = 1516.
            params.y = dimY / 2;

            if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = (int) (dimY * .855);
                } else {
                    params.height = (int) (dimY * .87);
                }
            } else {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = (int) (dimY * .81);
                } else {
                    params.height = (int) (dimY * .79);
                }
            }
            // Taps outside the window do not close the activity, so only the back, cancel and
            // submit paths end it.
            setFinishOnTouchOutside(false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Method to initialise Recycler View.
     */
    public void setUpShiftList() {
        try {
            List<RSMAddShiftData> shiftList = new ArrayList<>();
            List<RSMTaskListData> taskList = new ArrayList<>();
            // If ALL_TASK_LIST is absent and getObject returns null, addAll throws, the exception
            // is logged, and no adapter is set.
            taskList.addAll((List<RSMTaskListData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
            }.getType(), "ALL_TASK_LIST"));

            // add local tasks
            if(!TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                List<RSMTaskListData> additionalTasks = (List<RSMTaskListData>) TempDataStore.getInstance().
                        getObject(new TypeToken<RSMTaskListData>() {
                        }.getType(), "ALL_LOCAL_TASK_LIST");

                if(!CommonUtils.isCollectionEmpty(additionalTasks)) {
                    taskList.addAll(additionalTasks);
                }
            }

            // One blank row seeds the list, so the form opens with a single empty task row and
            // submitShift always has a first row to read.
            shiftList.add(new RSMAddShiftData(0, "", 0, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", ""));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mOpenShiftList.setLayoutManager(layoutManager);
            mOpenShiftList.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));

            // The adapter receives the seeded rows and the task choices. submitShift later reads
            // the rows back through the static RSMAddOpenShiftAdapter.getShifts.
            RSMAddOpenShiftAdapter addOpenShiftAdapter = new RSMAddOpenShiftAdapter(RSMOpenShiftAddActivity.this, shiftList, taskList);
            mOpenShiftList.setAdapter(addOpenShiftAdapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to handle onClick of Job Type component.
     *
     * @param view ref passed automatically.
     */
    @OnClick(R.id.et_select_job)
    void onJobClick(View view) {
        try {
            // The flag is set before the popup opens, so the pick that comes back in
            // onItemSelected goes to the job field.
            unitFieldActive = false;
            DropDownPopup dropDownPopup = new DropDownPopup(this, mSelectJobET, jobNames, this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to handle onClick of Unit selection component.
     *
     * @param view ref passed automatically.
     */
    @OnClick(R.id.et_select_unit)
    void onUnitClick(View view) {
        try {
            // unitNames is null until the child-unit response has arrived, and stays null if that
            // call failed.
            unitFieldActive = true;
            DropDownPopup dropDownPopup = new DropDownPopup(this, mSelectUnitET, unitNames, this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * onClick of date field display date picker
     */
    @OnClick(R.id.et_select_date)
    void onDateClick(){
        try {
            // One pick fills both the visible text in usDate3 format, which validateShift checks,
            // and formattedDate in yyyyMMdd, which submitShift posts.
            RSMDatePickerFragment datePickerFragment = new RSMDatePickerFragment(this, mShiftDateTV, false, 0, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String finalDate) {
                    mShiftDateTV.setText(finalDate);
                    formattedDate = CommonUtils.reformatDate(finalDate, DateFormats.usDate3, "yyyyMMdd", RSMOpenShiftAddActivity.this);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to handle onclick event of the back button of the title bar.
     */
    @OnClick(R.id.btn_open_shift_back)
    void onBackBtnClick() {
        // For above-store logins the activity returns result code 1 to its caller. Otherwise it
        // reopens the schedule screen.
        if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")){
            setResult(1);
            finish();
        } else {
            returnToSchedule();
        }
    }

    /**
     * Method to handle onclick event of the cancel button.
     */
    @OnClick(R.id.btn_open_shift_cancel)
    void onCancelClick() {
        // Behaves exactly like the back button.
        if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")){
            setResult(1);
            finish();
        } else {
            returnToSchedule();
        }
    }

    private void returnToSchedule() {
        // Reopens the schedule on tab 2, carrying back the counts, week dates and editability
        // received in onCreate. finish only marks this activity to close, so startActivity still
        // runs from it.
        Intent intent = new Intent(RSMOpenShiftAddActivity.this, RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", 2);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        intent.putExtras(bundle);
        finish();
        startActivity(intent);
    }

    /**
     * Method to handle onclick event of the save button.
     */
    @OnClick(R.id.btn_open_shift_save)
    void onSaveClick() {
        try {
        // Only result 0 leads to submission. Codes 1 to 5 each show the message for the first
        // failed check.
        switch (validateShift()){
            case 0:
                final AlertDialog alertDialog = new AlertDialog.Builder(RSMOpenShiftAddActivity.this).create();
                alertDialog.setTitle(getString(R.string.R_1000000000139));
                alertDialog.setMessage(getString(R.string.R_1000000000141));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button shows the loader and submits without a break rule,
                        // using the "DEFAULT" option. The negative button only closes the dialog.
                        showLoader();
                        submitShift(false, "DEFAULT");
                    }
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
                alertDialog.show();
                    break;
            case 1:
                showMessage(getString(R.string.R_1000000000678), getString(R.string.R_1000000000679));
                break;
            case 2:
                showMessage(getString(R.string.R_1000000000115), getString(R.string.R_1000000000540));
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
            }
        } catch (Exception e){
            AppLogger.error(logTag, e);
            // Hides a loader that may have been shown before the failure.
            hideLoader("");
        }
    }

    /**
     * Method to handle onclick on Apply Break Rule button
     */
    @OnClick(R.id.btn_apply_break_rule)
    void onApplyBreakRuleClick() {
        try {
            switch (validateShift()){
                case 0:
                    // The dialog is kept in breakRuleDialog so submitShift can dismiss it. The
                    // chosen option is submitted with applyBreakRule set to true, and no loader is
                    // shown on this path.
                    breakRuleDialog = new BreakRuleDialog(this, mApplyBreakRuleBtn, new BreakRuleDialog.OptionSelectListener() {
                        @Override
                        public void onOptionSelected(String mOption) {
                            // do submit shift call
                            submitShift(true, mOption);
                        }
                    });
                    break;
                case 1:
                    showMessage(getString(R.string.R_1000000000678), getString(R.string.R_1000000000679));
                    break;
                case 2:
                    showMessage(getString(R.string.R_1000000000115), getString(R.string.R_1000000000540));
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
            }
        } catch (Exception e){
            AppLogger.error(logTag, e);
            hideLoader("");
        }
    }

    /**
     * Method to validate the open shift before submitting
     * 1 : store unit not selected
     * 2 : date not selected
     * 3 : job not selected
     * 4 : selected date is before current date
     * 5 : selected date is outside the selected week
     *
     * @return integer result of the validation
     */
    private int validateShift(){
        // The checks run in a fixed order and the first failure wins. For example, a past date
        // with no job chosen returns 4, not 3, because the job check comes last.
        if(mLLForAboveStoreUnits.getVisibility() == View.VISIBLE &&
                (CommonUtils.isNullOrBlank(mSelectUnitET.getText().toString()))){
            return 1;
        }

        if(CommonUtils.isNullOrBlank(mShiftDateTV.getText().toString())){
            return 2;
        }

        try {
            // Truncating today to midnight lets a shift dated today pass the before check.
            Date currentDate = CommonUtils.truncateToDay(new Date());
            SimpleDateFormat displayFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
            Date shiftDate = displayFormat.parse(mShiftDateTV.getText().toString());

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date startDateFormatted = dateFormat.parse(startDate);
            // The allowed range runs from the start of the week containing startDate to the end of
            // the week containing endDate, as computed by DateUtils.
            Date startOfWeek = DateUtils.startOfWeek(startDateFormatted);
            Date endDateFormatted = dateFormat.parse(endDate);
            Date endOfWeek = DateUtils.endOfWeek(endDateFormatted);

            // The past-date check runs first, so a past date that is also outside the week returns
            // 4.
            if(shiftDate.before(currentDate)) {
                return 4;
            }

            if(shiftDate.before(startOfWeek) || shiftDate.after(endOfWeek)) {
                return 5;
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and the method goes on to the job check, so an
            // unparsable date is not rejected here.
            AppLogger.error(logTag, e);
        }

        if(CommonUtils.isNullOrBlank(mSelectJobET.getText().toString())){
            return 3;
        }
        return 0;
    }

    /**
     * Method to initiate open shift submit on server
     * @param applyBreakRule flag to determine if break rule needs to be applied to shift
     * @param breakRule break rule option selected by manager
     */
    private void submitShift(boolean applyBreakRule, String breakRule) {
        try {
            List<RSMOpenShiftTaskPostData> tasks = new ArrayList<>();
            RSMAddOpenShiftPostData postDataObject = new RSMAddOpenShiftPostData();
            // CommonUtils turns the flag and option into the break-rule value sent to the server.
            postDataObject.setApplyBreakRules(CommonUtils.getBreakRuleOption(applyBreakRule, breakRule, RSMOpenShiftAddActivity.this));
            postDataObject.setAssignedTo(0);
            postDataObject.setShiftSource("M");
            // selectedJob is resolved to a staff group id through the login context.
            postDataObject.setStaffGroupId(StoreManagerJsonUtils.getStaffGroupIdByName(loginContext, selectedJob));
            // If formattedDate is empty or not numeric, parseInt throws, the exception is logged,
            // and nothing is posted.
            postDataObject.setStartDate(Integer.parseInt(formattedDate));
            // The shift starts at the first row's start time. The seeded blank row guarantees at
            // least one row.
            postDataObject.setStartTime(RSMAddOpenShiftAdapter.getShifts().get(0).getStartTime());

            int totalDuration = 0;
            // Each adapter row becomes one posted task, with its project and task skeys fixed at
            // 0.
            for (int i = 0; i < RSMAddOpenShiftAdapter.getShifts().size(); i++) {
                RSMOpenShiftTaskPostData task = new RSMOpenShiftTaskPostData();
                task.setActivityType(RSMAddOpenShiftAdapter.getShifts().get(i).getActivityType());
                task.setDuration(RSMAddOpenShiftAdapter.getShifts().get(i).getDuration());
                task.setProjectSkey(0);
                task.setStartTime(RSMAddOpenShiftAdapter.getShifts().get(i).getStartTime());

                int taskId = RSMAddOpenShiftAdapter.getShifts().get(i).getTaskId();
                // For above-store logins, a row whose taskId is 0 is resolved by matching its
                // activity type to a local task description in the ALL_LOCAL_TASK_LIST_DM map. The
                // first match wins, and the id stays 0 when nothing matches.
                if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN") && taskId == 0) {
                    Map<String, List<RSMTaskListData>> localTaskMap = (Map<String, List<RSMTaskListData>>) TempDataStore.getInstance().
                            getObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {
                            }.getType(), "ALL_LOCAL_TASK_LIST_DM");
                    if (!CommonUtils.isMapEmpty(localTaskMap)) {
                        List<RSMTaskListData> localTasks = localTaskMap.get("");
                        if (!CommonUtils.isCollectionEmpty(localTasks)) {
                            for (RSMTaskListData taskListData : localTasks) {
                                if (taskListData.getDescription().equals(RSMAddOpenShiftAdapter.getShifts().get(i).getActivityType())) {
                                    taskId = taskListData.getTaskId();
                                    break;
                                }
                            }
                        }
                    }
                }

                task.setTaskId(taskId);
                task.setTaskSkey(0);
                tasks.add(task);
                // The shift duration is the sum of the row durations; for example, rows of 60 and
                // 30 give 90.
                totalDuration += RSMAddOpenShiftAdapter.getShifts().get(i).getDuration();
            }

            // Closes the break-rule dialog before posting. On the save path it is already null, so
            // this is skipped.
            if(breakRuleDialog != null) {
                breakRuleDialog.dismiss();
                breakRuleDialog = null;
            }

            postDataObject.setDuration(totalDuration);
            postDataObject.setwTasks(tasks);
            postOpenShift(postDataObject);
        } catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to POST open shift to server
     * @param postDataObject object to be posted to server
     */
    public void postOpenShift(RSMAddOpenShiftPostData postDataObject) {
        try {
            String unitId = "";
            // The chosen label is compared with formatUnitLabel for each store, the same label
            // collectUnitNames built, to recover the unit id.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                // The unit is found by comparing the field's text with each store's unit label. If
                // nothing matches, unitId stays "".
                for (RSMSelectStoreModel storeModel : storeModels) {
                    if (mSelectUnitET.getText().toString().equals(CommonUtils.formatUnitLabel(storeModel.getUnitId(), storeModel.getUnitName()))) {
                        unitId = storeModel.getUnitId();
                        break;
                    }
                }
            } else {
                // Store-level logins always post to the home unit.
                unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            }

            OpenShiftApi openShiftApi = RemoteApi.createService(OpenShiftApi.class,
                    UrlSettings.getServerUrl(RSMOpenShiftAddActivity.this), RSMOpenShiftAddActivity.this);

            // The shift is posted under the resolved unit id and the current GEN_SHIFT_ID.
            Call<JsonObject> postOpenShiftObject = openShiftApi.addOpenShift(unitId, TempDataStore.getInstance().getString("GEN_SHIFT_ID"), postDataObject);
            postOpenShiftObject.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(RSMOpenShiftAddActivity.this, response)) {
                            String message = RemoteApi.extractMessage(RSMOpenShiftAddActivity.this, response.body().toString());
                            // The event and result are produced only when the server's message is
                            // non-blank.
                            if (!CommonUtils.isNullOrBlank(message)) {
                                if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")){
                                    // For above-store logins, the created shift is parsed from
                                    // metaInfo.createdShift and returned with result code 0, which
                                    // the caller can tell apart from result 1 sent by back and
                                    // cancel.
                                    EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, message, false, true, null, true, false, false, false, false, false, false));
                                    Intent resultIntent = new Intent();
                                    // If metaInfo or createdShift is missing, the exception jumps
                                    // to the catch block, which hides the loader, and finish below
                                    // is skipped.
                                    JsonObject metaInfoObj = response.body().get("metaInfo").getAsJsonObject();
                                    JsonObject createdShiftObj = metaInfoObj.get("createdShift").getAsJsonObject();
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();
                                    RSMOpenShiftsData openShiftsData = gson.fromJson(createdShiftObj, RSMOpenShiftsData.class);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("CREATED_OPEN_SHIFT", openShiftsData);
                                    resultIntent.putExtras(bundle);
                                    setResult(0, resultIntent);
                                } else {
                                    // Store-level logins get a MessageEvent carrying the server
                                    // message, with no result intent.
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                }
                            }
                        } else {
                            hideLoader("");
                        }
                        // Runs after both a handled error response and a success, closing the
                        // screen unless an exception occurred above it.
                        finish();
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the loader is hidden and a failure message is posted,
                    // but the activity stays open so the user can retry.
                    hideLoader("");
                    AppLogger.warn(logTag, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to receive the selected name from popup.
     * @param itemName selected name.
     */
    @Override
    public void onItemSelected(String itemName) {
        try {
            // Routes the pick using the flag set by the last drop-down opened. A job pick is also
            // stored in selectedJob for submitShift.
            if(unitFieldActive){
                mSelectUnitET.setText(itemName);
                if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {

                }
            } else {
                selectedJob = itemName;
                mSelectJobET.setText(itemName);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onDateSelected(String date) {
        // Called through the open-shift date picker's listener. It converts an isoDateAlt date to
        // yyyyMMdd and updates only formattedDate, not the visible date text.
        formattedDate = CommonUtils.reformatDate(date , DateFormats.isoDateAlt, "yyyyMMdd", RSMOpenShiftAddActivity.this);
    }
}
