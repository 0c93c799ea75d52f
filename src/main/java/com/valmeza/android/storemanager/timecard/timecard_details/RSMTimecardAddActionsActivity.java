/*
 * Adds one entry to an associate's weekly timecard: a lunch or break pair, a single clock punch, a
 * work shift pair, a special pay line or a note, chosen by the actionType extra. onCreate reads
 * the associate, week start and timecard from the intent extras and lookup maps from
 * TempDataStore. It then shows the one matching form section and derives date bounds and a flat
 * list of existing punches. Pickers fill the form fields and store the matching codes in fields;
 * tablets use in-place popups, while phones open RSMTimeCardActionsCommonListActivity and get
 * answers back in onActivityResult keyed by ACTION_CODE. Saving runs the section's validate method
 * and then its submit method; punch submits first check the new times against existing punches and
 * shifts, and accepted entries are posted through TimecardApi and the screen closes when the call
 * returns.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.PayCodeApi;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.roster.model.RSMAccrualData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.Actual;
import com.valmeza.android.storemanager.timecard.model.Notes;
import com.valmeza.android.storemanager.timecard.model.RSMAccrualTypes;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMLocations;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.model.SpecialPay;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardDetailsPhoneActivity;
import com.valmeza.android.storemanager.timecard.phone.model.RSMPayCodeSelectorModel;
import com.valmeza.android.storemanager.utils.AppUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lint warnings are silenced class-wide for the String.format calls made without an explicit
 * Locale and for setText calls given concatenated text, both of which appear throughout the
 * pickers and labels below.
 */
@SuppressLint({"DefaultLocale", "SetTextI18n"})
public class RSMTimecardAddActionsActivity extends RSMSuperActivity
{
    // Tag passed to every AppLogger call in this class: the simple class name wrapped in dollar
    // signs.
    private static final String logTag = "$" + RSMTimecardAddActionsActivity.class.getSimpleName() + "$";
    // Pay code data keyed by code, read from TempDataStore under PAY_CODE_DESC; it is only
    // consulted to see whether a pay code has an accrual bank before the leave balance row is
    // shown.
    private Map<String, RSMPayCodeData> payCodeDescriptions;
    // Product feature flags keyed by feature name; the code reads "Y" values for
    // DISPLAY_SPPAY_BANKBAL and TIMECARD_EDIT_REASON.
    private Map<String, String> productFeatureMap;
    // yyyyMMdd strings produced by CommonUtils.listDates over the padded range from minDate to
    // maxDate; the validate methods compare picked dates with its first and last entries.
    private List<String> fiscalWeekDates;
    // Authorization values keyed by function name; only the notes section reads it, to decide
    // whether the save and cancel buttons are shown.
    private Map<String, String> authorizationFnMap;
    // The timecard passed in the extras; it supplies shifts and their punches, the allowed pay
    // codes, the activity code strings and the last update time sent with each submit.
    private RSMTimecardDetailsData timecardDetails;
    // Every @Bind field is injected by ButterKnife.bind in onCreate and stays null until that call
    // has run against the inflated content view.
    @Bind(R.id.tv_add_break_reason)
    EditText mAddBreakReasonTV;
    @Bind(R.id.tv_add_break_date)
    TextView mAddBreakStartDateTv;
    @Bind(R.id.tv_add_break_endDate)
    TextView mAddBreakEndDateTv;
    @Bind(R.id.tv_add_break_meal_start_time)
    TextView mAddBreakStartTimeTV;
    @Bind(R.id.tv_add_break_meal_end_time)
    TextView mAddBreakEndTimeTV;
    @Bind(R.id.tv_add_clock_transaction_type)
    EditText mAddClockTransactionTypeTV;
    @Bind(R.id.tv_add_clock_date)
    EditText mAddClockDateTV;
    @Bind(R.id.tv_add_clock_time)
    EditText mAddClockTimeTV;
    @Bind(R.id.tv_add_clock_reason)
    EditText mAddClockReasonTV;
    @Bind(R.id.tv_add_shift_activity)
    EditText mAddShiftActivityTV;
    @Bind(R.id.tv_add_shift_location)
    EditText mAddShiftLocationTV;
    @Bind(R.id.tv_add_shift_department)
    EditText mAddShiftDepartmentTV;
    @Bind(R.id.tv_add_shift_reason)
    EditText mAddShiftReasonTV;
    @Bind(R.id.tv_add_shift_start_date)
    TextView mAddShiftStartDateTV;
    @Bind(R.id.tv_add_shift_end_date)
    TextView mAddShiftEndDateTV;
    @Bind(R.id.tv_leave_balance)
    EditText mLeaveBalanceTV;
    @Bind(R.id.tv_add_shift_start_time)
    TextView mAddShiftStartTimeTV;
    @Bind(R.id.tv_add_shift_end_time)
    TextView mAddShiftEndTimeTV;
    @Bind(R.id.rbDailyNotes)
    RadioButton rbDailyNotes;
    @Bind(R.id.rbWeeklyNotes)
    RadioButton rbWeeklyNotes;
    @Bind(R.id.tv_add_special_pay_location)
    EditText mAddSpecialPayLocationTV;
    @Bind(R.id.tv_add_special_pay_date)
    TextView mAddSpecialPayDateTV;
    @Bind(R.id.tv_add_special_pay_pay_code)
    EditText mAddSpecialPayPayCodeTV;
    @Bind(R.id.tv_add_special_pay_department)
    EditText mAddSpecialPayDepartmentTV;
    @Bind(R.id.tv_add_special_pay_reason)
    EditText mAddSpecialPayReasonTV;
    @Bind(R.id.tv_add_special_pay_usage_code)
    EditText mAddSpecialPayUnitUsageTV;
    @Bind(R.id.tv_add_special_pay_units)
    TextView mAddSpecialPayUnitsTV;
    @Bind(R.id.tv_add_note_text)
    EditText mAddNoteTextTV;
    @Bind(R.id.addNoteDateLL)
    LinearLayout addNoteDateLL;
    @Bind(R.id.addSplPayReasonLL)
    LinearLayout addSplPayReasonLL;
    @Bind(R.id.tv_add_note_date)
    TextView mAddNoteDateTV;
    @Bind(R.id.viewAboveNoteDateLL)
    View viewAboveNoteDateLL;
    @Bind(R.id.tv_add_note_type)
    EditText mAddNoteTypeTV;
    @Bind(R.id.btn_add_action_save)
    Button mAddActionSaveBtn;
    @Bind(R.id.btn_add_action_cancel)
    Button mAddActionCancelBtn;
    @Bind(R.id.leaveBalanceLL)
    LinearLayout mLeaveBalanceLL;
    @Bind(R.id.btn_close)
    ImageButton mCloseBtn;
    @Bind(R.id.tv_action_header)
    TextView mHeaderTv;
    @Bind(R.id.radioAddShiftAlternateLocation)
    RadioButton mAddShiftAlternateLocationRB;
    @Bind(R.id.radioAddShiftAssociateLocation)
    RadioButton mAddShiftAssociateLocationRB;
    // The week start as a yyyyMMdd string from the extras; submits send it to the server as an
    // integer, and the notes section overwrites it with the picked or selected date.
    private String weekStartDate;
    @Bind(R.id.radioAddSpecialPayAlternateLocation)
    RadioButton mAddSpecialAlternateLocationRB;
    @Bind(R.id.radioAddSpecialPayAssociateLocation)
    RadioButton mAddSpecialAssociateLocationRB;
    @Bind(R.id.add_shift_LL)
    LinearLayout mAddShiftLL;
    @Bind(R.id.add_clock_LL)
    LinearLayout mAddClockLL;
    @Bind(R.id.add_lunch_LL)
    LinearLayout mAddLunchLL;
    @Bind(R.id.add_break_LL)
    LinearLayout mAddBreakLayout;
    @Bind(R.id.add_special_pay_LL)
    LinearLayout mAddSpecialPayLL;
    @Bind(R.id.add_notes_LL)
    LinearLayout mAddNotesPayLL;
    @Bind(R.id.tv_add_lunch_date)
    TextView nAddLunchDateTv;
    @Bind(R.id.tv_add_lunch_endDate)
    TextView nAddLunchEndDateTv;
    @Bind(R.id.tv_add_lunch_meal_start_time)
    TextView mAddLunchStartTimeTV;
    @Bind(R.id.tv_add_lunch_meal_end_time)
    TextView mAddLunchEndTimeTV;
    @Bind(R.id.tv_add_lunch_reason)
    EditText mAddLunchReasonTV;
    // The associate whose timecard is edited; its person id goes into every request and its home
    // unit and department are the defaults for new entries.
    private RSMSchActiveUsersData associate;
    // Meal start and end hour and minute use -1 to mean not chosen yet; lunch and break pickers
    // share these same fields.
    private int mealStartHour = -1;
    private int mealStartMinute = -1;
    private int mealEndHour = -1;
    int mealEndMinute = -1;
    // Clock punch time, with -1 meaning the picker has not been opened yet.
    private int clockHour = -1;
    private int clockMinute = -1;
    // Shift start and end time, with -1 meaning the picker has not been opened yet.
    private int shiftStartHour = -1;
    private int shiftStartMinute = -1;
    private int shiftEndHour = -1;
    private int shiftEndMinute = -1;
    // Code fields hold the map key matching the description last picked; they stay empty strings
    // until a pick matches.
    private String mealReasonCode = "";
    // A transactionTypeDesc key; submitClock parses it as an integer, so it must hold a numeric
    // key by then.
    private String clockTransactionCode = "";
    private String clockReasonCode = "";
    // Unit for the new shift; it also filters activity descriptions and, when nonblank, decides
    // which unit loadDepartments requests.
    private String shiftUnitId = "";
    private String shiftDeptId = "";
    private String shiftActivityCode = "";
    private String shiftReasonCode = "";
    // Home unit and department display names, used to rebuild the default location and department
    // labels whenever the associate-location radios are checked.
    private String homeUnitName = "";
    private String homeDeptName = "";
    // Unit, department, pay code and reason codes that submitSpecialPay copies into the SpecialPay
    // line.
    private String specialPayUnitId = "";
    private String specialPayDeptId = "";
    private String specialPayCode = "";
    private String specialPayReasonCode = "";
    // "D" for daily notes and "W" for weekly notes; it decides whether a note date is required and
    // how saveNotes prepares the date it sends.
    private String noteType = "D";
    // Action label from the extras; it is compared with string resources to pick the section,
    // validation and submit path, and it is also shown as the header.
    private String actionType = "";
    // Description lists shown by the pickers; they are filled from map values and sorted before
    // display.
    private ArrayList<String> reasonDescriptions = new ArrayList<>();
    private ArrayList<String> specialPayReasonDescriptions = new ArrayList<>();
    private ArrayList<String> transactionTypeDescriptions = new ArrayList<>();
    private ArrayList<String> activityDescriptions = new ArrayList<>();
    private ArrayList<String> noteTypes = new ArrayList<>();
    // The location list the apply methods match against; replaced by each location search result
    // and by the LOCATION_LIST store on phone picks.
    private List<RSMLocations> locations = new ArrayList<>();
    private List<RSMDepartments> departments = new ArrayList<>();
    private ArrayList<String> locationDescriptions = new ArrayList<>();
    private ArrayList<String> departmentDescriptions = new ArrayList<>();
    private ArrayList<String> payCodeDescriptionList = new ArrayList<>();
    private ArrayList<String> paidPayCodeDescriptions = new ArrayList<>();
    private ArrayList<String> unpaidPayCodeDescriptions = new ArrayList<>();
    // Code-to-description maps read from TempDataStore; the apply methods search them by value, so
    // if two codes share a description the first one in HashMap iteration order wins.
    private Map<String, String> punchReasonCodeDesc = new HashMap<>();
    private Map<String, String> specialPayReasonCodeDesc = new HashMap<>();
    private Map<String, String> transactionTypeDesc = new HashMap<>();
    // Activity models keyed by activity code; applyShiftActivity finds the code by comparing model
    // descriptions with the picked text.
    private Map<String, RSMActivityCodeModel> activityCodeDesc = new HashMap<>();
    // Pay codes fetched for the associate keyed by pay code, filled by applyPayCodes and searched
    // by description in applySpecialPayCode.
    private Map<String, RSMPayCodeData> payCodeMap = new HashMap<>();
    // Unit label by unit usage code; applySpecialPayCode takes the label shown next to the special
    // pay amount from here.
    private Map<String, String> accrualUnitDescMap = new HashMap<>();

    // Accrual types keyed by pay code; their unit usage is the fallback when a pay code has none
    // of its own.
    private Map<String, RSMAccrualTypes> accrualTypeMap = new HashMap<>();
    // Last values chosen in the phone list activity, sent back to it as SELECTED_ITEM the next
    // time the same kind of picker opens.
    private String selectedActivity = "";
    private String selectedReason = "";
    private String selectedTransactionType = "";
    private String selectedPayCode = "";
    private int selectedIndex = -1;
    private int spareIndex = -1;

    //the punches of all shifts in the timecard
    List<RSMTimecardPunchData> punches = new ArrayList<>();


    // The zoom-wrapped content view set in onCreate.
    View rootView;
    // The day before the week start as a yyyyMMdd integer; lower bound for the phone
    // DatePickerPopup.
    public int minDate = 0;
    // The day after the end of week as a yyyyMMdd integer; upper bound for the phone
    // DatePickerPopup.
    public int maxDate = 0;

    // Retrofit service used for location search, departments, accruals and every submit.
    private TimecardApi timecardApi;
    // Holds the end-of-week date in yyyyMMdd, sent as the third argument of the pay code request.
    private String weekStartDateKey = "";
    private String selectedDepartment = "";
    private String selectedLocation = "";
    // Set when a punch check has already shown its own overlap message, so submitClock does not
    // add its generic rejection message.
    private boolean overlapFound = false;
    String specialPayUnitsLabel = "";
    // Scratch string for building the yyyyMMddHHmmss value of each new punch before it is parsed
    // into a long.
    private String actualTimeString = "";

    // The latest drop-down popup; each picker opening replaces the reference.
    private TaskDropDownPopup listPopup;

    // Phone pay code list with paid and unpaid header rows; null until the pay code request has
    // completed.
    private ArrayList<RSMPayCodeSelectorModel> payCodeSelectorItems;

    // Builds the screen in a fixed order: inflate and bind the views, create the TimecardApi
    // client, size the window on tablets, load lookup maps, read the extras, show the section for
    // actionType, then fill the pick lists. An exception in the outer block is only logged, so a
    // failed step leaves the remaining steps undone and the activity open with whatever was set so
    // far.
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            // requireNonNull turns a missing inflater service into an immediate
            // NullPointerException, which the outer catch logs.
            LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getSystemService (Context.LAYOUT_INFLATER_SERVICE));
            // The inflated layout is passed through wrapWithZoom, inherited from RSMSuperActivity,
            // before it becomes the content view.
            rootView = wrapWithZoom(inflater.inflate(R.layout.timecard_details_add_actions_activity, null, false));
            setContentView(rootView);
            // Must follow setContentView: ButterKnife looks each @Bind id up in the content view,
            // and all bound fields stay null before this call.
            ButterKnife.bind(this);
            // One service instance serves the location search, department, accrual, adjusted-time,
            // special pay and notes calls made later; only the pay code request builds its own
            // PayCodeApi service.
            timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);

            // On tablets the window is placed and sized from the display height; a 2000-pixel
            // display gives y = 1000 and a height of 1620 in landscape or 1580 in portrait.
            if (getResources().getBoolean(R.bool.isTab))
            {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int displayHeight = displayMetrics.heightPixels;
                Window window = getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // Removing the dim flag keeps whatever lies behind this window undimmed.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                wlp.y = (displayHeight / 2);

                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    wlp.height = (int) (0.81 * displayHeight);
                }
                else
                {
                    wlp.height = (int) (0.79 * displayHeight);
                }

                // A touch outside the window finishes the activity, the same as the close button,
                // without saving.
                setFinishOnTouchOutside(true);
            }

            // Gson's TypeToken only supplies the generic Map type that TempDataStore.getObject
            // receives for the stored value.
            payCodeDescriptions = (Map<String, RSMPayCodeData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMPayCodeData>>()
            {
            }.getType(), "PAY_CODE_DESC");
            // This lookup builds its type with Guava's TypeToken rather than Gson's; both only
            // produce the Map<String, String> Type passed to TempDataStore.
            productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>()
            {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            // A null map here makes the notes branch below throw when it reads the edit
            // authorization, ending onCreate through the outer catch.
            authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>()
            {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            Bundle bundle = getIntent().getExtras();
            // Without extras the associate stays null, so the inner lookup block stops at its
            // first associate access and only logs.
            if (bundle != null)
            {
                // actionType is matched below against localized string resources, so the caller
                // must pass exactly the same resource text; it also becomes the header text.
                actionType = bundle.getString("actionType");
                associate = (RSMSchActiveUsersData) bundle.getSerializable("AssociateDetails");
                weekStartDate = bundle.getString("weekStartDate");
                // The week start arrives as a yyyyMMdd string; a malformed value throws
                // ParseException and aborts the rest of onCreate through the outer catch.
                Date weekStartDate_Date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate);
                Calendar c = Calendar.getInstance();
                c.setTime(weekStartDate_Date);
                // minDate is the day before the week start; maxDate below is the day after the end
                // of week, both stored as yyyyMMdd integers.
                c.add(Calendar.DATE, -1);
                Date minDate_Date = c.getTime();
                String minDateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(minDate_Date);
                minDate = Integer.parseInt(minDateString);
                // CommonUtils.endOfWeek supplies the end date; its yyyyMMdd text goes into
                // weekStartDateKey for the pay code request.
                Date weekEndDate_Date = CommonUtils.endOfWeek(weekStartDate_Date);
                weekStartDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate_Date);
                // The calendar still holds minDate at this point, so it is reset to the end of
                // week before one day is added.
                c.setTime(weekEndDate_Date);
                c.add(Calendar.DATE, 1);
                Date maxDate_Date = c.getTime();
                String maxDateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(maxDate_Date);
                maxDate = Integer.parseInt(maxDateString);
                // The padded day list feeds the fiscal-week checks in the validate methods, which
                // reject picked dates equal to its first or last entry.
                fiscalWeekDates = CommonUtils.listDates(minDate_Date, maxDate_Date);

                // A missing timecard makes the requireNonNull in the loop below throw, which ends
                // onCreate through the outer catch.
                timecardDetails = (RSMTimecardDetailsData) bundle.getSerializable("TimecardDetails");
                //set up the punches array from each shift
                for (int i = 0; i < Objects.requireNonNull(timecardDetails).getShifts().size(); i++)
                {
                    for (int j = 0; j < timecardDetails.getShifts().get(i).getPunches().size(); j++)
                    {
                        // Each punch takes its shift's date as its punch date so submitClock can
                        // pick the punches of one day; the flattened list is also what
                        // hasDuplicatePunch scans.
                        timecardDetails.getShifts().get(i).getPunches().get(j).setPunchDate(timecardDetails.getShifts().get(i).getShiftDate());
                        punches.add(timecardDetails.getShifts().get(i).getPunches().get(j));

                    }
                }

                //Show Add Lunch layout
                if (actionType.equals(getString(R.string.R_1000000000384)))
                {
                    mAddLunchLL.setVisibility(View.VISIBLE);
                    mAddClockLL.setVisibility(View.GONE);
                    mAddShiftLL.setVisibility(View.GONE);
                    mAddSpecialPayLL.setVisibility(View.GONE);
                    mAddNotesPayLL.setVisibility(View.GONE);
                    mAddBreakLayout.setVisibility(View.GONE);
                }
                else if (actionType.equals(getString(R.string.R_1000000001295)))
                {
                    mAddBreakLayout.setVisibility(View.VISIBLE);
                    mAddLunchLL.setVisibility(View.GONE);
                    mAddClockLL.setVisibility(View.GONE);
                    mAddShiftLL.setVisibility(View.GONE);
                    mAddSpecialPayLL.setVisibility(View.GONE);
                    mAddNotesPayLL.setVisibility(View.GONE);
                }

                //Show Add Clock layout
                else if (actionType.equals(getString(R.string.R_1000000000386)))
                {
                    mAddLunchLL.setVisibility(View.GONE);
                    mAddClockLL.setVisibility(View.VISIBLE);
                    mAddShiftLL.setVisibility(View.GONE);
                    mAddSpecialPayLL.setVisibility(View.GONE);
                    mAddNotesPayLL.setVisibility(View.GONE);
                    mAddBreakLayout.setVisibility(View.GONE);
                }

                //Show Add Work
                else if (actionType.equals(getString(R.string.R_1000000000387)))
                {
                    mAddLunchLL.setVisibility(View.GONE);
                    mAddClockLL.setVisibility(View.GONE);
                    mAddShiftLL.setVisibility(View.VISIBLE);
                    mAddSpecialPayLL.setVisibility(View.GONE);
                    mAddNotesPayLL.setVisibility(View.GONE);
                    mAddBreakLayout.setVisibility(View.GONE);
                    // Checking the associate-location radio fires the bound check-change handlers
                    // if its state changes, which rebuild activityDescriptions from
                    // timecardDetails; that is why timecardDetails is read above this point.
                    mAddShiftAssociateLocationRB.setChecked(true);
                    // The shift starts on the associate's home unit and department until another
                    // location or department is picked.
                    shiftUnitId = associate.getHomeUnitId();
                    shiftDeptId = associate.getHomeDeptId();
                    // Type-ahead location search is wired only on tablets; phones pick locations
                    // through the list activity instead.
                    if (getResources().getBoolean(R.bool.isTab))
                    {
                        setupShiftLocationSearch();
                    }
                }
                //Show Add Special Pay layout
                else if (actionType.equals(getString(R.string.R_1000000000388)))
                {
                    mAddLunchLL.setVisibility(View.GONE);
                    mAddClockLL.setVisibility(View.GONE);
                    mAddShiftLL.setVisibility(View.GONE);
                    mAddSpecialPayLL.setVisibility(View.VISIBLE);
                    mAddNotesPayLL.setVisibility(View.GONE);
                    // The balance row stays hidden until applySpecialPayCode has fetched a balance
                    // for a pay code with an accrual bank.
                    mLeaveBalanceLL.setVisibility(View.GONE);
                    mAddBreakLayout.setVisibility(View.GONE);
                    mAddSpecialAssociateLocationRB.setChecked(true);
                    specialPayUnitId = associate.getHomeUnitId();
                    specialPayDeptId = associate.getHomeDeptId();
                    // The amount field starts unfocusable; onClickDuration enables it with an
                    // input type that fits the pay code's unit label.
                    mAddSpecialPayUnitUsageTV.setFocusable(false);
                    mAddSpecialPayUnitUsageTV.setFocusableInTouchMode(false);
                    if (getResources().getBoolean(R.bool.isTab))
                    {
                        setupSpecialPayLocationSearch();
                    }
                }
                //Show Add Note Layout
                else if (actionType.equals(getString(R.string.R_1000000000093)))
                {
                    // Save and cancel appear only when the authorization map holds "Y" for the
                    // notes edit function; otherwise the notes section is read-only.
                    if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_EDIT_INFO))))
                    {
                        mAddActionSaveBtn.setVisibility(View.VISIBLE);
                        mAddActionCancelBtn.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mAddActionSaveBtn.setVisibility(View.GONE);
                        mAddActionCancelBtn.setVisibility(View.GONE);
                    }
                    mAddLunchLL.setVisibility(View.GONE);
                    mAddClockLL.setVisibility(View.GONE);
                    mAddShiftLL.setVisibility(View.GONE);
                    mAddSpecialPayLL.setVisibility(View.GONE);
                    mAddNotesPayLL.setVisibility(View.VISIBLE);
                    mAddBreakLayout.setVisibility(View.GONE);

                    mAddNoteTypeTV.setText(R.string.R_1000000000304);
                    // For notes, weekStartDate is replaced by the date stored under SELECTED_DATE;
                    // picking a note date overwrites it again, and saveNotes sends it.
                    weekStartDate = TempDataStore.getInstance().getString("SELECTED_DATE");
                    // Notes start as daily with neither radio checked; noteTypeRadioCheck and
                    // selectAddNoteType switch between "D" and "W".
                    noteType = "D";
                    rbWeeklyNotes.setChecked(false);
                    rbDailyNotes.setChecked(false);
                    // These labels must match the "Daily Notes" text that selectAddNoteType
                    // compares the chosen item with.
                    noteTypes.add("Daily Notes");
                    noteTypes.add("Weekly Notes");

                    // The note text stays unfocusable until onClickNotes runs on the first tap.
                    mAddNoteTextTV.setFocusable(false);
                    mAddNoteTextTV.setFocusableInTouchMode(false);
                }
            }
            // Lookup loading has its own try, so a failure here is logged and the header below is
            // still set.
            try
            {
                // Code-to-description maps for punch reasons, special pay reasons and transaction
                // types; pickers show the values and the apply methods search them by value to
                // recover the key.
                punchReasonCodeDesc = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>()
                {
                }.getType(), "PUNCH_REASON_CODE_DESC");
                specialPayReasonCodeDesc = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>()
                {
                }.getType(), "SPECIAL_PAY_REASON_CODE_DESC");
                transactionTypeDesc = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>()
                {
                }.getType(), "TRANSACTION_TYPE_DESC");
                activityCodeDesc = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMActivityCodeModel>>()
                {
                }.getType(), "ACTIVITY_CODE_DESC");
                accrualTypeMap = (Map<String, RSMAccrualTypes>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMAccrualTypes>>()
                {
                }.getType(), "ACCRUAL_TYPE_DESC");
                accrualUnitDescMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>()
                {
                }.getType(), "TIMECARD_ACCURAL_UNIT_DESC_MAP");
                homeUnitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");
                // Department labels use the form "deptId - name", the same shape
                // applyShiftDepartment and applySpecialPayDepartment rebuild when matching a pick.
                homeDeptName = StoreManagerJsonUtils.getDeptDisplayName(associate.getHomeDeptId());
                mAddShiftLocationTV.setText(AppUtils.formatUnitLabel(associate.getHomeUnitId(), homeUnitName));
                shiftUnitId = associate.getHomeUnitId();
                mAddShiftDepartmentTV.setText(associate.getHomeDeptId() + " - " + homeDeptName);
                shiftDeptId = associate.getHomeDeptId();
                mAddSpecialPayLocationTV.setText(AppUtils.formatUnitLabel(associate.getHomeUnitId(), homeUnitName));
                mAddSpecialPayDepartmentTV.setText(associate.getHomeDeptId() + " - " + homeDeptName);
                specialPayDeptId = associate.getHomeDeptId();
                // shiftUnitId has just been set to the home unit, so this first request loads the
                // home unit's departments.
                loadDepartments();
                // The description lists come from HashMap values in unspecified order, which is
                // why they are sorted below and again before each popup.
                for (Map.Entry<String, String> entry : punchReasonCodeDesc.entrySet())
                {
                    reasonDescriptions.add(entry.getValue());
                }
                for (Map.Entry<String, String> entry : transactionTypeDesc.entrySet())
                {
                    transactionTypeDescriptions.add(entry.getValue());
                }
                // Pay codes are fetched only for the special pay action; no other section reads
                // payCodeMap.
                if (actionType.equals(getString(R.string.R_1000000000388)))
                    loadPayCodes();
                for (Map.Entry<String, String> entry : specialPayReasonCodeDesc.entrySet())
                {
                    specialPayReasonDescriptions.add(entry.getValue());
                }
                //Sort strings
                Collections.sort(reasonDescriptions);
                Collections.sort(specialPayReasonDescriptions);
                // validateSpecialPay never checks the reason, so hiding the row when no reasons
                // exist blocks nothing.
                if (!AppUtils.isCollectionEmpty(specialPayReasonDescriptions))
                {
                    addSplPayReasonLL.setVisibility(View.VISIBLE);
                }
                else
                {
                    addSplPayReasonLL.setVisibility(View.GONE);
                }

            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
            // Runs even when the lookups above fail, so the header shows the action type whenever
            // the outer block reaches this point.
            mHeaderTv.setText(actionType);
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Execute a backend call to fetch the paycodes for the associate. The result goes into <payCodeDescriptionList>
     * (the list for tablets) and into <paidPayCodeDescriptions> and <unpaidPayCodeDescriptions>, which build the
     * selector list for phones.
     */
    private void loadPayCodes()
    {
        // The loader shown here is closed by buildPayCodeSelectorList on success, or by the error
        // and failure paths below.
        showLoader();
        // The request is asynchronous, so payCodeDescriptionList stays empty and
        // payCodeSelectorItems null until it returns.
        RemoteApi.createService(PayCodeApi.class, UrlSettings.getServerUrl(this), this).getPayCodes(associate.getPersonId(),
                weekStartDate, weekStartDateKey).enqueue(new Callback<List<RSMPayCodeData>>()
        {
            @Override
            public void onResponse(Call<List<RSMPayCodeData>> call, Response<List<RSMPayCodeData>> response)
            {
                // A false result from RemoteApi.handleResponse lets the body through to
                // applyPayCodes; any other result only closes the progress dialog.
                if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response, true))
                {
                    List<RSMPayCodeData> payCode_list = response.body();
                    applyPayCodes(payCode_list);
                }
                else
                {
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<List<RSMPayCodeData>> call, Throwable t)
            {
                // A failed request leaves every pay code list empty, so the tablet popup never
                // opens and the phone picker receives a null list.
                dismissProgressDialog();

            }
        });

    }

    /**
     * Populate the lists <payCodeDescriptionList>, <paidPayCodeDescriptions> and <unpaidPayCodeDescriptions>
     */
    public void applyPayCodes(List<RSMPayCodeData> payCode_list)
    {
        try
        {
            // Indexes the fetched list by its payCode property; later lookups search this map
            // rather than the list.
            payCodeMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(payCode_list, "payCode");
            TempDataStore.getInstance().getString("CURRENT_PROFILE_ID");
            // Only codes that also appear on the timecard are offered; a null pay code array
            // throws in Arrays.asList and the catch closes the dialog.
            List<String> payCodesList = Arrays.asList(timecardDetails.getPayCodes());
            // A code is offered when it is on the timecard and its profilePermissions map gives
            // the current profile "A" or "E"; with CURRENT_PROFILE_ID P1, permissions {P1=A} keep
            // the code and {P1=X} drop it.
            for (Map.Entry<String, RSMPayCodeData> payCode : payCodeMap.entrySet())
            {
                if (payCodesList.contains(payCode.getKey()) && payCode.getValue().getProfilePermissions() != null &&
                        ((Map<?, ?>) payCode.getValue().getProfilePermissions()).containsKey(TempDataStore.getInstance().getString("CURRENT_PROFILE_ID")) &&
                        ("A".equals(((Map<?, ?>) payCode.getValue().getProfilePermissions()).get(TempDataStore.getInstance().getString("CURRENT_PROFILE_ID")))
                                || "E".equals(((Map<?, ?>) payCode.getValue().getProfilePermissions()).get(TempDataStore.getInstance().getString("CURRENT_PROFILE_ID")))))
                {
                    // Every offered code goes to the tablet list; the paid and unpaid split below
                    // feeds only the phone selector, so a code in neither category is listed on
                    // tablets alone.
                    payCodeDescriptionList.add(payCode.getValue().getDescription());
                    if (payCode.getValue().getPayCodeCat().equals(getString(R.string.rsm_paid_incaps)))
                    {
                        paidPayCodeDescriptions.add(payCode.getValue().getDescription());
                    }
                    else if (payCode.getValue().getPayCodeCat().equals(getString(R.string.rsm_unpaid_incaps)))
                    {
                        unpaidPayCodeDescriptions.add(payCode.getValue().getDescription());
                    }
                }
            }
            buildPayCodeSelectorList();
        }
        catch (Exception ex)
        {
            // On failure the selector list is not built, so the dialog opened by loadPayCodes is
            // closed here instead.
            AppLogger.error(logTag, ex);
            dismissProgressDialog();
        }
    }

    /**
     * build the  select list from the <paidPayCodeDescriptions> and <unpaidPayCodeDescriptions> global lists
     */
    private void buildPayCodeSelectorList()
    {
        // A fresh list each call; paid codes [B, A] with no unpaid codes give [paid header, A, B],
        // and an empty category adds no header at all.
        payCodeSelectorItems = new ArrayList<>();

        Collections.sort(paidPayCodeDescriptions);
        Collections.sort(unpaidPayCodeDescriptions);

        if (!paidPayCodeDescriptions.isEmpty())
        {
            //start with a paid paycode header row
            RSMPayCodeSelectorModel model = new RSMPayCodeSelectorModel();
            model.setHeader(true);
            model.setDeatils(getString(R.string.R_1000000000840));
            payCodeSelectorItems.add(model);
            //add the paid paycodes
            for (String desc : paidPayCodeDescriptions)
            {
                model = new RSMPayCodeSelectorModel();
                model.setDeatils(desc);
                model.setHeader(false);
                payCodeSelectorItems.add(model);
            }
        }
        if (!unpaidPayCodeDescriptions.isEmpty())
        {
            //start with an unpaid paycode header row
            RSMPayCodeSelectorModel model = new RSMPayCodeSelectorModel();
            model.setHeader(true);
            model.setDeatils(getString(R.string.R_1000000000841));
            payCodeSelectorItems.add(model);
            for (String desc : unpaidPayCodeDescriptions)
            {
                model = new RSMPayCodeSelectorModel();
                model.setDeatils(desc);
                model.setHeader(false);
                payCodeSelectorItems.add(model);
            }
        }
        // Closes the dialog opened by loadPayCodes; this is the normal end of the pay code load.
        dismissProgressDialog();
    }

    // The close and cancel buttons both finish without saving anything.
    @OnClick(R.id.btn_close)
    void onCloseBtnClick()
    {
        finish();
    }

    @OnClick(R.id.btn_add_action_cancel)
    void onCancelBtnClick()
    {
        finish();
    }

    // Lunch start date pick. Tablets use RSMDatePickerFragment and write the date string it
    // reports straight into the field; phones use DatePickerPopup bounded by minDate and maxDate,
    // whose yyyyMMdd result is reformatted with DateFormats.usDate3.
    @OnClick(R.id.tv_add_lunch_date)
    void selectCalDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                // The listener writes the received string unchanged; submits later parse the field
                // with DateFormats.usDate2.
                new RSMDatePickerFragment(this, nAddLunchDateTv, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        nAddLunchDateTv.setText(date);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                // The popup's date string is parsed as yyyyMMdd, so only days between the padded
                // bounds can be chosen here.
                new DatePickerPopup(this, nAddLunchDateTv, DateFormats.usDate3, true, minDate, maxDate,
                        new DatePickerPopup.OnDateSelectedListener()
                        {
                            @Override
                            public void onDateSelected(String date)
                            {
                                try
                                {
                                    Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                                    String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                                    nAddLunchDateTv.setText(message);
                                    // An empty end date is filled with the same day, so a lunch
                                    // within one day needs only one date pick.
                                    if (AppUtils.isNullOrBlank(nAddLunchEndDateTv.getText().toString()))
                                    {
                                        nAddLunchEndDateTv.setText(message);
                                    }
                                }
                                catch (Exception ex)
                                {
                                    dismissProgressDialog();
                                    AppLogger.error(logTag, ex);
                                }
                            }
                        });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Lunch end date pick, mirroring selectCalDate; on phones an empty start date is filled with
    // the chosen end date.
    @OnClick(R.id.tv_add_lunch_endDate)
    void selectCalEndDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, nAddLunchEndDateTv, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        nAddLunchEndDateTv.setText(date);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                new DatePickerPopup(this, nAddLunchEndDateTv, DateFormats.usDate3, true, minDate, maxDate, new DatePickerPopup.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        try
                        {
                            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                            String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                            nAddLunchEndDateTv.setText(message);
                            // Filling the start date from the end date keeps both date fields set
                            // for validateLunch.
                            if (AppUtils.isNullOrBlank(nAddLunchDateTv.getText().toString()))
                            {
                                nAddLunchDateTv.setText(message);
                            }
                        }
                        catch (Exception ex)
                        {
                            dismissProgressDialog();
                            AppLogger.error(logTag, ex);
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Opens a time picker for the meal start. Both fields at -1 mean no time has been chosen, so
    // the first opening starts at the current time and later openings start at the last choice.
    // The DATE_TIME_FORMAT flag picks a 24-hour dialog with HH:mm text; otherwise a 12-hour dialog
    // writes CommonUtils.formatTime text.
    @OnClick(R.id.tv_add_lunch_meal_start_time)
    void selectAddLunchMealStartTime()
    {
        try
        {
            Calendar mcurrentTime = Calendar.getInstance();
            if (mealStartHour == -1 && mealStartMinute == -1)
            {
                // Seeding writes the fields before any choice is made; validation therefore checks
                // the time text, not these values.
                mealStartHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mealStartMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealStartHour = selectedHour;
                        mealStartMinute = selectedMinute;
                        // Each part is zero-padded, so 7 and 5 display as 07:05.
                        mAddLunchStartTimeTV.setText(String.format("%02d", mealStartHour) + ":" + String.format("%02d", mealStartMinute));
                    }
                }, mealStartHour, mealStartMinute, true);
                mTimePicker.show();
            }
            else
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealStartHour = selectedHour;
                        mealStartMinute = selectedMinute;
                        // The 12-hour label comes from CommonUtils.formatTime; the stored hour
                        // stays in 0 to 23.
                        mAddLunchStartTimeTV.setText(CommonUtils.formatTime(mealStartHour, mealStartMinute));
                    }
                }, mealStartHour, mealStartMinute, false);
                mTimePicker.show();
            }


        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Same pattern for the meal end time, stored in mealEndHour and mealEndMinute that lunch and
    // break share.
    @OnClick(R.id.tv_add_lunch_meal_end_time)
    void selectAddLunchMealEndTime()
    {
        try
        {
            Calendar mcurrentTime = Calendar.getInstance();
            if (mealEndHour == -1 && mealEndMinute == -1)
            {
                mealEndHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mealEndMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealEndHour = selectedHour;
                        mealEndMinute = selectedMinute;
                        mAddLunchEndTimeTV.setText(String.format("%02d", mealEndHour) + ":" + String.format("%02d", mealEndMinute));
                    }
                }, mealEndHour, mealEndMinute, true);
                mTimePicker.show();
            }
            else
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealEndHour = selectedHour;
                        mealEndMinute = selectedMinute;
                        mAddLunchEndTimeTV.setText(CommonUtils.formatTime(mealEndHour, mealEndMinute));
                    }
                }, mealEndHour, mealEndMinute, false);

                mTimePicker.show();
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Lunch reason pick. Tablets show reasonDescriptions in a drop-down popup; phones open the
    // list activity with ACTION_CODE 12, and onActivityResult routes the answer by the returned
    // ACTION_TYPE.
    @OnClick(R.id.tv_add_lunch_reason)
    void selectAddLunchReason(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                Collections.sort(reasonDescriptions);
                listPopup = new TaskDropDownPopup(view, this, mAddLunchReasonTV, reasonDescriptions,
                        0, new TaskDropDownPopup.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(String selectedValue, RSMTaskListData data)
                    {
                        applyMealReason(selectedValue);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            // Request code 9999 is the only one onActivityResult accepts; the reason list, the
            // current action label and the last reason go in the extras.
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 12);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedReason);
            bundle.putStringArrayList("ITEM_LIST", reasonDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Shows the chosen reason in the break or lunch field, depending on actionType, and stores its
    // code in mealReasonCode by searching punchReasonCodeDesc for an entry with an equal
    // description.
    private void applyMealReason(String selectedValue)
    {
        if (actionType.equals(getString(R.string.R_1000000001295)))
        {
            mAddBreakReasonTV.setText(selectedValue);
        }
        else
        {
            mAddLunchReasonTV.setText(selectedValue);
        }
        // If no description matches, mealReasonCode keeps its earlier value.
        for (Map.Entry<String, String> entry : punchReasonCodeDesc.entrySet())
        {
            if (selectedValue.equals(entry.getValue()))
            {
                mealReasonCode = entry.getKey();
                break;
            }
        }

    }

    // Break start date pick, built like selectCalDate but on the break fields; on phones an empty
    // break end date is filled with the same day.
    @OnClick(R.id.tv_add_break_date)
    void onAddBreakStartDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, mAddBreakStartDateTv, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        mAddBreakStartDateTv.setText(date);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                new DatePickerPopup(this, mAddBreakStartDateTv, DateFormats.usDate3, true, minDate, maxDate, new DatePickerPopup.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        try
                        {
                            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                            String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                            mAddBreakStartDateTv.setText(message);
                            // An empty end date is copied from the start so a same-day break needs
                            // one pick.
                            if (AppUtils.isNullOrBlank(mAddBreakEndDateTv.getText().toString()))
                            {
                                mAddBreakEndDateTv.setText(message);
                            }
                        }
                        catch (Exception ex)
                        {
                            dismissProgressDialog();
                            AppLogger.error(logTag, ex);
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Break end date pick; on phones an empty break start date is filled with the chosen day.
    @OnClick(R.id.tv_add_break_endDate)
    void onAddBreakEndDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, mAddBreakEndDateTv, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        mAddBreakEndDateTv.setText(date);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                new DatePickerPopup(this, mAddBreakEndDateTv, DateFormats.usDate3, true, minDate, maxDate, new DatePickerPopup.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        try
                        {
                            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                            String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                            mAddBreakEndDateTv.setText(message);
                            if (AppUtils.isNullOrBlank(mAddBreakStartDateTv.getText().toString()))
                            {
                                mAddBreakStartDateTv.setText(message);

                            }
                        }
                        catch (Exception ex)
                        {
                            dismissProgressDialog();
                            AppLogger.error(logTag, ex);
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Break start time pick, writing the same mealStartHour and mealStartMinute that the lunch
    // start picker uses, with the same -1 seeding and 12 or 24-hour choice.
    @OnClick(R.id.tv_add_break_meal_start_time)
    void onAddBreakMealStartTime()
    {
        try
        {
            Calendar mcurrentTime = Calendar.getInstance();
            if (mealStartHour == -1 && mealStartMinute == -1)
            {
                mealStartHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mealStartMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealStartHour = selectedHour;
                        mealStartMinute = selectedMinute;
                        mAddBreakStartTimeTV.setText(String.format("%02d", mealStartHour) + ":" + String.format("%02d", mealStartMinute));
                    }
                }, mealStartHour, mealStartMinute, true);
                mTimePicker.show();
            }
            else
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealStartHour = selectedHour;
                        mealStartMinute = selectedMinute;
                        mAddBreakStartTimeTV.setText(CommonUtils.formatTime(mealStartHour, mealStartMinute));
                    }
                }, mealStartHour, mealStartMinute, false);
                mTimePicker.show();
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Break end time pick, writing mealEndHour and mealEndMinute with the same seeding and format
    // choice as the lunch end picker.
    @OnClick(R.id.tv_add_break_meal_end_time)
    void onAddBreakMealEndTime()
    {
        try
        {
            Calendar mcurrentTime = Calendar.getInstance();
            if (mealEndHour == -1 && mealEndMinute == -1)
            {
                mealEndHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mealEndMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealEndHour = selectedHour;
                        mealEndMinute = selectedMinute;
                        mAddBreakEndTimeTV.setText(String.format("%02d", mealEndHour) + ":" + String.format("%02d", mealEndMinute));
                    }
                }, mealEndHour, mealEndMinute, true);
                mTimePicker.show();
            }
            else
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        mealEndHour = selectedHour;
                        mealEndMinute = selectedMinute;
                        mAddBreakEndTimeTV.setText(CommonUtils.formatTime(mealEndHour, mealEndMinute));
                    }
                }, mealEndHour, mealEndMinute, false);
                mTimePicker.show();
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Break reason pick, identical to the lunch reason flow; the answer goes through
    // applyMealReason, which writes the break field because actionType is the break action.
    @OnClick(R.id.tv_add_break_reason)
    void onAddBreakReason(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                Collections.sort(reasonDescriptions);
                listPopup = new TaskDropDownPopup(view, this, mAddBreakReasonTV, reasonDescriptions,
                        0, new TaskDropDownPopup.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(String selectedValue, RSMTaskListData data)
                    {
                        applyMealReason(selectedValue);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 12);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedReason);
            bundle.putStringArrayList("ITEM_LIST", reasonDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Clock date pick; unlike the lunch, break and shift pickers there is no second date to fill.
    @OnClick(R.id.tv_add_clock_date)
    void selectClockCalDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, mAddClockDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        mAddClockDateTV.setText(date);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                new DatePickerPopup(this, mAddClockDateTV, DateFormats.usDate3, true, minDate, maxDate, new DatePickerPopup.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        try
                        {
                            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                            String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                            mAddClockDateTV.setText(message);
                        }
                        catch (Exception ex)
                        {
                            dismissProgressDialog();
                            AppLogger.error(logTag, ex);
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Clock time pick, seeded from the current time while clockHour and clockMinute are both -1.
    @OnClick(R.id.tv_add_clock_time)
    void selectAddClockTime()
    {
        try
        {
            Calendar mcurrentTime = Calendar.getInstance();
            if (clockHour == -1 && clockMinute == -1)
            {
                clockHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                clockMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        clockHour = selectedHour;
                        clockMinute = selectedMinute;
                        mAddClockTimeTV.setText(String.format("%02d", clockHour) + ":" + String.format("%02d", clockMinute));
                    }
                }, clockHour, clockMinute, true);
                mTimePicker.show();
            }
            else
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        clockHour = selectedHour;
                        clockMinute = selectedMinute;
                        mAddClockTimeTV.setText(CommonUtils.formatTime(clockHour, clockMinute));

                    }
                }, clockHour, clockMinute, false);
                mTimePicker.show();
            }

        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Transaction type pick; tablets use a popup over transactionTypeDescriptions and phones the
    // list activity with ACTION_CODE 15.
    @OnClick(R.id.tv_add_clock_transaction_type)
    void selectAddClockTransactionType(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                Collections.sort(transactionTypeDescriptions);
                listPopup = new TaskDropDownPopup(view, this, mAddClockTransactionTypeTV, transactionTypeDescriptions,
                        0, new TaskDropDownPopup.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(String selectedValue, RSMTaskListData data)
                    {
                        applyClockTransactionType(selectedValue);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            // ACTION_CODE 15 makes onActivityResult hand the answer to applyClockTransactionType.
            bundle.putInt("ACTION_CODE", 15);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedTransactionType);
            bundle.putStringArrayList("ITEM_LIST", transactionTypeDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Shows the chosen type and stores the transactionTypeDesc key whose value equals it;
    // submitClock parses that key as an integer, so the keys must be numeric.
    private void applyClockTransactionType(String selectedValue)
    {
        mAddClockTransactionTypeTV.setText(selectedValue);
        for (Map.Entry<String, String> entry : transactionTypeDesc.entrySet())
        {
            if (selectedValue.equals(entry.getValue()))
            {
                clockTransactionCode = entry.getKey();
                break;
            }
        }

    }

    // Clock reason pick; on phones it shares ACTION_CODE 12 and selectedReason with the lunch,
    // break and shift reason pickers.
    @OnClick(R.id.tv_add_clock_reason)
    void selectAddClockReason(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                Collections.sort(reasonDescriptions);
                listPopup = new TaskDropDownPopup(view, this, mAddClockReasonTV, reasonDescriptions,
                        0, new TaskDropDownPopup.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(String selectedValue, RSMTaskListData data)
                    {
                        applyClockReason(selectedValue);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 12);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedReason);
            bundle.putStringArrayList("ITEM_LIST", reasonDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Stores the punch reason key for the chosen description in clockReasonCode; without a match
    // the earlier code stays.
    private void applyClockReason(String selectedValue)
    {
        mAddClockReasonTV.setText(selectedValue);
        for (Map.Entry<String, String> entry : punchReasonCodeDesc.entrySet())
        {
            if (selectedValue.equals(entry.getValue()))
            {
                clockReasonCode = entry.getKey();
                break;
            }
        }
    }

    // Enables typing in the amount field with an input type chosen by the unit label
    // applySpecialPayCode set. The two labels tested first get a decimal number keyboard; any
    // other label gets a text field limited to digits, '.' and ':'.
    @OnClick(R.id.tv_add_special_pay_usage_code)
    void onClickDuration()
    {
        try
        {
            // Focus is removed first and granted again in every branch, so the field becomes
            // editable only through this click.
            mAddSpecialPayUnitUsageTV.setFocusable(false);
            mAddSpecialPayUnitUsageTV.setFocusableInTouchMode(false);
            if (mAddSpecialPayUnitsTV.getText().toString().equals(getResources().getString(R.string.R_1000000000441)))
            {
                mAddSpecialPayUnitUsageTV.setFocusable(true);
                mAddSpecialPayUnitUsageTV.setFocusableInTouchMode(true);
                mAddSpecialPayUnitUsageTV.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            else if (mAddSpecialPayUnitsTV.getText().toString().equals(getResources().getString(R.string.R_1000000000048)))
            {
                mAddSpecialPayUnitUsageTV.setFocusable(true);
                mAddSpecialPayUnitUsageTV.setFocusableInTouchMode(true);
                mAddSpecialPayUnitUsageTV.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }


            else
            {
                mAddSpecialPayUnitUsageTV.setFocusable(true);
                mAddSpecialPayUnitUsageTV.setFocusableInTouchMode(true);
                mAddSpecialPayUnitUsageTV.setRawInputType(InputType.TYPE_CLASS_TEXT);
                // DigitsKeyListener admits only these characters, so hour:minute entries such as
                // 1:30 can be typed; submitSpecialPay reads ':' as a decimal point.
                mAddSpecialPayUnitUsageTV.setKeyListener(DigitsKeyListener.getInstance("0123456789.:"));
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Shift start date pick; on tablets it always copies the start into the end date, while on
    // phones the end date is filled only when empty.
    @OnClick(R.id.tv_add_shift_start_date)
    void selectAddShiftStartDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, mAddShiftStartDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        // The tablet path overwrites the end date on every start pick.
                        mAddShiftStartDateTV.setText(date);
                        mAddShiftEndDateTV.setText(date);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                new DatePickerPopup(this, mAddShiftStartDateTV, DateFormats.usDate3, true, minDate, maxDate,
                        new DatePickerPopup.OnDateSelectedListener()
                        {
                            @Override
                            public void onDateSelected(String date)
                            {
                                try
                                {
                                    Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                                    String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                                    mAddShiftStartDateTV.setText(message);
                                    // On phones an already chosen end date is kept.
                                    if (AppUtils.isNullOrBlank(mAddShiftEndDateTV.getText().toString()))
                                    {
                                        mAddShiftEndDateTV.setText(message);
                                    }
                                }
                                catch (Exception ex)
                                {
                                    dismissProgressDialog();
                                    AppLogger.error(logTag, ex);
                                }
                            }
                        });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Shift end date pick; on phones an empty start date is filled with the chosen day.
    @OnClick(R.id.tv_add_shift_end_date)
    void selectAddShiftEndDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, mAddShiftEndDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        mAddShiftEndDateTV.setText(date);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                new DatePickerPopup(this, mAddShiftEndDateTV, DateFormats.usDate3, true, minDate, maxDate, new DatePickerPopup.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        try
                        {
                            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                            String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                            mAddShiftEndDateTV.setText(message);
                            if (AppUtils.isNullOrBlank(mAddShiftStartDateTV.getText().toString()))
                            {
                                mAddShiftStartDateTV.setText(message);
                            }
                        }
                        catch (Exception ex)
                        {
                            dismissProgressDialog();
                            AppLogger.error(logTag, ex);
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Shift end time pick, seeded from the current time while shiftEndHour and shiftEndMinute are
    // -1.
    @OnClick(R.id.tv_add_shift_end_time)
    void selectAddShiftEndTime()
    {
        try
        {
            Calendar mcurrentTime = Calendar.getInstance();
            if (shiftEndHour == -1 && shiftEndMinute == -1)
            {
                shiftEndHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                shiftEndMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        shiftEndHour = selectedHour;
                        shiftEndMinute = selectedMinute;
                        mAddShiftEndTimeTV.setText(String.format("%02d", shiftEndHour) + ":" + String.format("%02d", shiftEndMinute));
                    }
                }, shiftEndHour, shiftEndMinute, true);
                mTimePicker.show();
            }
            else
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        shiftEndHour = selectedHour;
                        shiftEndMinute = selectedMinute;
                        mAddShiftEndTimeTV.setText(CommonUtils.formatTime(shiftEndHour, shiftEndMinute));
                    }
                }, shiftEndHour, shiftEndMinute, false);
                mTimePicker.show();
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Shift start time pick, seeded from the current time while shiftStartHour and
    // shiftStartMinute are -1.
    @OnClick(R.id.tv_add_shift_start_time)
    void selectAddShiftStartTime()
    {
        try
        {
            Calendar mcurrentTime = Calendar.getInstance();
            if (shiftStartHour == -1 && shiftStartMinute == -1)
            {
                shiftStartHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                shiftStartMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        shiftStartHour = selectedHour;
                        shiftStartMinute = selectedMinute;
                        mAddShiftStartTimeTV.setText(String.format("%02d", shiftStartHour) + ":" + String.format("%02d", shiftStartMinute));
                    }
                }, shiftStartHour, shiftStartMinute, true);
                mTimePicker.show();
            }
            else
            {
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(RSMTimecardAddActionsActivity.this, new TimePickerDialog.OnTimeSetListener()
                {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
                    {
                        shiftStartHour = selectedHour;
                        shiftStartMinute = selectedMinute;
                        mAddShiftStartTimeTV.setText(CommonUtils.formatTime(shiftStartHour, shiftStartMinute));
                    }
                }, shiftStartHour, shiftStartMinute, false);
                mTimePicker.show();
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Bound to the associate-location radio's check change, the same event setCheckShiftLocation
    // handles; it does not read the new state, so it also runs when the radio is unchecked,
    // restoring the home unit and department and rebuilding activityDescriptions for the home
    // unit.
    @OnCheckedChanged(R.id.radioAddShiftAssociateLocation)
    void setDefaultLocationForAddShift()
    {
        try
        {
            mAddShiftLocationTV.setText(AppUtils.formatUnitLabel(associate.getHomeUnitId(), homeUnitName));
            shiftUnitId = associate.getHomeUnitId();
            // Clearing first is needed because loadActivityDescriptions only appends.
            activityDescriptions.clear();
            loadActivityDescriptions();
            mAddShiftDepartmentTV.setText(associate.getHomeDeptId() + " - " + homeDeptName);
            shiftDeptId = associate.getHomeDeptId();
            mAddShiftLocationTV.setFocusable(false);
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }

    }

    // Keeps the two shift location radios exclusive by unchecking the other one. Choosing the
    // alternate location clears the location text, makes it editable with a drop-down arrow and,
    // on phones, opens the list activity with ACTION_CODE 14; choosing the associate location
    // restores the home labels and removes the arrow.
    @OnCheckedChanged({R.id.radioAddShiftAssociateLocation, R.id.radioAddShiftAlternateLocation})
    void setCheckShiftLocation(RadioButton radioButton)
    {
        try
        {
            boolean isChecked = radioButton.isChecked();
            switch (radioButton.getId())
            {
                case R.id.radioAddShiftAlternateLocation:
                    if (isChecked)
                    {
                        // Unchecking the other radio calls this handler again for it, and that
                        // call does nothing because its isChecked is false.
                        mAddShiftAssociateLocationRB.setChecked(false);
                        mAddShiftLocationTV.setFocusable(true);
                        // On tablets the cleared text reaches the search watcher, which sends
                        // nothing until at least three characters are typed.
                        mAddShiftLocationTV.setText("");
                        mAddShiftLocationTV.setFocusableInTouchMode(true);
                        mAddShiftLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.rsm_arrow_down_small), null);

                        // Phones choose the alternate location right away in the list activity;
                        // tablets type into the field instead.
                        if (!getResources().getBoolean(R.bool.isTab))
                        {
                            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("ACTION_CODE", 14);
                            bundle.putString("ACTION_TYPE", actionType);
                            bundle.putString("SELECTED_ITEM", selectedLocation);
                            bundle.putStringArrayList("ITEM_LIST", locationDescriptions);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 9999);

                        }

                    }
                    break;

                case R.id.radioAddShiftAssociateLocation:
                    if (isChecked)
                    {
                        mAddShiftAlternateLocationRB.setChecked(false);
                        mAddShiftLocationTV.setFocusable(false);
                        mAddShiftLocationTV.setFocusableInTouchMode(false);
                        mAddShiftLocationTV.setText(AppUtils.formatUnitLabel(associate.getHomeUnitId(), homeUnitName));
                        specialPayUnitId = associate.getHomeUnitId();
                        mAddShiftDepartmentTV.setText(associate.getHomeDeptId() + " - " + homeDeptName);
                        shiftDeptId = associate.getHomeDeptId();
                        mAddShiftLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Shift reason pick, following the same tablet popup and phone list flow as the other reason
    // pickers; the answer lands in applyShiftReason.
    @OnClick(R.id.tv_add_shift_reason)
    void selectAddShiftReason(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                Collections.sort(reasonDescriptions);
                listPopup = new TaskDropDownPopup(view, this, mAddShiftReasonTV, reasonDescriptions,
                        6, new TaskDropDownPopup.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(String selectedValue, RSMTaskListData data)
                    {
                        applyShiftReason(selectedValue);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 12);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedReason);
            bundle.putStringArrayList("ITEM_LIST", reasonDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Stores the punch reason key for the chosen description in shiftReasonCode, which submitShift
    // sets on both new punches.
    private void applyShiftReason(String selectedValue)
    {
        mAddShiftReasonTV.setText(selectedValue);
        for (Map.Entry<String, String> entry : punchReasonCodeDesc.entrySet())
        {
            if (selectedValue.equals(entry.getValue()))
            {
                shiftReasonCode = entry.getKey();
                break;
            }
        }
    }

    // Adds a debounced type-ahead on the shift location field. Each text change cancels the
    // pending Timer and schedules a new task 500 ms later, so only a pause in typing sends a
    // request. The task runs on the Timer's thread and queries getLocationDropdown when the
    // alternate radio is checked and at least three characters are present; results refill
    // locations and locationDescriptions and open a popup whose choice goes to applyShiftLocation.
    private void setupShiftLocationSearch()
    {
        mAddShiftLocationTV.addTextChangedListener(new TextWatcher()
        {
            // One Timer per watcher; it is replaced on every keystroke.
            private Timer timer = new Timer();
            private final long debounceMillis = 500; //milliseconds

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(final Editable editable)
            {
                // A cancelled java.util.Timer cannot schedule again, so a new one is created after
                // each cancel.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // search only for an alternate location with at least 3 characters
                        if ((mAddShiftAlternateLocationRB.isChecked()) && (mAddShiftLocationTV.length() >= 3))
                        {
                            try
                            {
                                // The query is upper-cased, so typing "u12" and pausing sends
                                // "U12".
                                final Call<List<RSMLocations>> orgCall = timecardApi.getLocationDropdown(mAddShiftLocationTV.getText().toString().toUpperCase());
                                orgCall.enqueue(new Callback<List<RSMLocations>>()
                                {
                                    @Override
                                    public void onResponse(Call<List<RSMLocations>> call, Response<List<RSMLocations>> response)
                                    {
                                        try
                                        {
                                            if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response))
                                            {
                                                // The whole list is replaced, so the apply methods
                                                // match only against the latest search result.
                                                locations = response.body();
                                                locationDescriptions.clear();
                                                // An empty result leaves the descriptions cleared
                                                // and opens no popup.
                                                if (locations.size() > 0)
                                                {
                                                    for (int i = 0; i < locations.size(); i++)
                                                    {
                                                        locationDescriptions.add(AppUtils.formatUnitLabel(locations.get(i).getUnitId(), locations.get(i).getUnitName()));
                                                    }
                                                    Collections.sort(locationDescriptions);
                                                    listPopup = new TaskDropDownPopup(null, RSMTimecardAddActionsActivity.this,
                                                            locationDescriptions, mAddShiftLocationTV, 0, new TaskDropDownPopup.ItemSelectListener()
                                                    {
                                                        @Override
                                                        public void onItemSelected(String selectedValue, RSMTaskListData data)
                                                        {
                                                            applyShiftLocation(selectedValue);
                                                        }
                                                    });
                                                    // Departments are reloaded after every non-empty
                                                    // search result.
                                                    loadDepartments();
                                                }
                                            }
                                            hideLoader("");
                                        }
                                        catch (Exception ex)
                                        {
                                            hideLoader("");
                                            AppLogger.error(logTag, ex);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<RSMLocations>> call, Throwable t)
                                    {
                                        try
                                        {
                                            AppLogger.warn(logTag, t.getMessage());
                                            dismissProgressDialog();
                                        }
                                        catch (Exception ex)
                                        {
                                            AppLogger.error(logTag, ex);
                                        }
                                    }
                                });

                            }
                            catch (Exception ex)
                            {
                                AppLogger.error(logTag, ex);
                            }
                        }
                    }
                }, debounceMillis);
            }
        });
    }


    // Switches the note type: daily sets "D" and shows the note date row with its divider, weekly
    // sets "W" and hides both; validateNote requires a date only for daily notes.
    @OnCheckedChanged({R.id.rbDailyNotes, R.id.rbWeeklyNotes})
    void noteTypeRadioCheck(RadioButton radioButton)
    {
        boolean isChecked = radioButton.isChecked();
        switch (radioButton.getId())
        {
            case R.id.rbDailyNotes:

                if (isChecked)
                {
                    rbWeeklyNotes.setChecked(false);
                    noteType = "D";
                    addNoteDateLL.setVisibility(View.VISIBLE);
                    viewAboveNoteDateLL.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rbWeeklyNotes:
                if (isChecked)
                {

                    rbDailyNotes.setChecked(false);
                    noteType = "W";
                    addNoteDateLL.setVisibility(View.GONE);
                    viewAboveNoteDateLL.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    // Only phones with the alternate radio checked open the list activity here; tablets use the
    // type-ahead watcher added by setupSpecialPayLocationSearch.
    @OnClick(R.id.tv_add_special_pay_location)
    void selectSpecialPayLocation(View view)
    {
        if (mAddSpecialAlternateLocationRB.isChecked())
            if (!getResources().getBoolean(R.bool.isTab))
            {
                Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_CODE", 14);
                bundle.putString("ACTION_TYPE", actionType);
                bundle.putString("SELECTED_ITEM", selectedLocation);
                bundle.putStringArrayList("ITEM_LIST", locationDescriptions);
                intent.putExtras(bundle);
                startActivityForResult(intent, 9999);
            }
    }

    // The else pairs with the inner tablet test, so the soft keyboard is shown only on tablets
    // with the alternate radio checked.
    @OnClick(R.id.tv_add_shift_location)
    void selectAddShiftLocation(View view)
    {
        if (mAddShiftAlternateLocationRB.isChecked())
            if (!getResources().getBoolean(R.bool.isTab))
            {
                Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("ACTION_CODE", 14);
                bundle.putString("ACTION_TYPE", actionType);
                bundle.putString("SELECTED_ITEM", selectedLocation);
                bundle.putStringArrayList("ITEM_LIST", locationDescriptions);
                intent.putExtras(bundle);
                startActivityForResult(intent, 9999);
            }
            else
                showKeyboard();
    }

    // Sets the shift unit from the chosen label by matching its first space-separated token with a
    // unit id in locations; a label "U12 North" gives the token U12. Without a match shiftUnitId
    // keeps its old value, and the activity list is rebuilt for whichever unit is then current.
    private void applyShiftLocation(String selectedValue)
    {
        mAddShiftLocationTV.setText(selectedValue);
        for (RSMLocations locations : locations)
        {
            String selected[] = selectedValue.split(" ");
            if (locations.getUnitId().equals(selected[0]))
            {
                shiftUnitId = locations.getUnitId();

                break;
            }
        }
        activityDescriptions.clear();
        loadActivityDescriptions();

    }

    // Appends the descriptions of activity codes usable at shiftUnitId. Each timecard activity
    // string has the form code##desc##unitIds, with a comma-separated unit list.
    // "A1##Stock##U1,U2" is added when shiftUnitId is U2, and "A2##Cash##" has an empty unit list
    // and is added for every unit. An entry with fewer than two ## separators makes index 2 throw,
    // and callers must clear the list first.
    public void loadActivityDescriptions()
    {
        // Entries are keyed by position but iterated in HashMap order; the tablet popup sorts the
        // descriptions before showing them.
        Map<Integer, Map<String, String>> activityCodesData = new HashMap<Integer, Map<String, String>>();
        for (int i = 0; i < timecardDetails.getActivityCodes().size(); i++)
        {
            // The limit of 3 keeps any further ## inside the unit part instead of splitting it
            // off.
            String[] activityCodeData = timecardDetails.getActivityCodes().get(i).split("##", 3);
            Map<String, String> activityCodeDetails = new HashMap<String, String>();
            activityCodeDetails.put("code", activityCodeData[0]);
            activityCodeDetails.put("desc", activityCodeData[1]);
            if (!AppUtils.isNullOrBlank(activityCodeData[2]))
            {
                activityCodeDetails.put("unitIds", activityCodeData[2]);
            }
            else
            {
                activityCodeDetails.put("unitIds", "");
            }
            activityCodesData.put(i, activityCodeDetails);
        }

        for (Map.Entry<Integer, Map<String, String>> activityCode : activityCodesData.entrySet())
        {
            // "U1,U2" gives two tokens; an empty unit list gives one blank token.
            String[] units = activityCode.getValue().get("unitIds").split(",");

            for (String unit : units)
            {
                // A description is added once per matching or blank token, so a unit list naming
                // the same unit twice adds it twice.
                if (AppUtils.isNullOrBlank(unit) || unit.equals(shiftUnitId))
                {
                    activityDescriptions.add(activityCode.getValue().get("desc"));
                }
            }

        }

    }


    // Department pick from departmentDescriptions; phones send the field's current text as the
    // selected item with ACTION_CODE 13.
    @OnClick(R.id.tv_add_shift_department)
    void selectAddShiftDepartment(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                Collections.sort(departmentDescriptions);
                listPopup = new TaskDropDownPopup(null, this,
                        mAddShiftDepartmentTV, departmentDescriptions, 0, new TaskDropDownPopup.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(String selectedValue, RSMTaskListData data)
                    {
                        applyShiftDepartment(selectedValue);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 13);
            bundle.putString("ACTION_TYPE", actionType);
            // The selected item is taken from the field itself, so the home label set in onCreate
            // is what the list activity receives at first.
            selectedDepartment = mAddShiftDepartmentTV.getText().toString();
            bundle.putString("SELECTED_ITEM", selectedDepartment);
            bundle.putStringArrayList("ITEM_LIST", departmentDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Recovers the department id by rebuilding each department's "deptId - name" label and
    // comparing it with the choice; without a match shiftDeptId is unchanged.
    private void applyShiftDepartment(String selectedValue)
    {
        mAddShiftDepartmentTV.setText(selectedValue);
        for (RSMDepartments departments : departments)
        {
            if ((departments.getDeptId() + " - " + departments.getDeptName()).equals(selectedValue))
            {
                shiftDeptId = departments.getDeptId();
                break;
            }
        }
    }

    // On tablets the popup opens only when activityDescriptions has entries; phones always open
    // the list activity with ACTION_CODE 11.
    @OnClick(R.id.tv_add_shift_activity)
    void selectAddShiftActivity(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                if (activityDescriptions.size() > 0)
                {
                    Collections.sort(activityDescriptions);
                    listPopup = new TaskDropDownPopup(null, this,
                            mAddShiftActivityTV, activityDescriptions, 0, new TaskDropDownPopup.ItemSelectListener()
                    {
                        @Override
                        public void onItemSelected(String selectedValue, RSMTaskListData data)
                        {
                            applyShiftActivity(selectedValue);
                        }
                    });
                }
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 11);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedActivity);
            bundle.putStringArrayList("ITEM_LIST", activityDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Finds the code whose activity model description equals the chosen text; the list was built
    // from the timecard's activity strings, so both sources must use the same descriptions for a
    // code to be found.
    private void applyShiftActivity(String selectedValue)
    {
        mAddShiftActivityTV.setText(selectedValue);
        for (Map.Entry<String, RSMActivityCodeModel> items : activityCodeDesc.entrySet())
        {
            if (selectedValue.equals(items.getValue().getDescription()))
            {
                shiftActivityCode = items.getKey();
                break;
            }
        }

    }


    // Receives answers from RSMTimeCardActionsCommonListActivity and dispatches on the returned
    // ACTION_CODE: 11 activity, 12 reason, 13 department, 14 location, 15 transaction type, 16 pay
    // code. Each branch remembers the value for the next phone picker launch and calls the
    // matching apply method.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without result data is ignored, leaving every field as it was.
        if (data != null)
        {
            if (requestCode == 9999)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {

                    // This local actionType comes from the result and shadows the field; the
                    // reason, department and location branches route by it.
                    String actionType = bundle.getString("ACTION_TYPE");
                    int actionCode = bundle.getInt("ACTION_CODE");
                    String selectedValue = bundle.getString("SELECTED_ITEM");
                    switch (actionCode)
                    {
                        case 11:
                            // Activities apply only to shifts, so no action type check is needed.
                            selectedActivity = selectedValue;
                            applyShiftActivity(selectedValue);

                            break;

                        case 12:
                            selectedReason = selectedValue;
                            // A result without ACTION_TYPE records the reason but applies it to no
                            // field.
                            if (!AppUtils.isNullOrBlank(actionType))
                            {
                                if (actionType.equals(getString(R.string.R_1000000000387)))
                                {
                                    applyShiftReason(selectedValue);
                                }
                                else if (actionType.equals(getString(R.string.R_1000000000386)))
                                {
                                    applyClockReason(selectedValue);
                                }
                                else if (actionType.equals(getString(R.string.R_1000000000384))
                                        || actionType.equals(getString(R.string.R_1000000001295)))
                                {
                                    applyMealReason(selectedValue);
                                }
                            }

                            break;

                        case 15:
                            // Transaction types exist only in the clock section, so the value is
                            // applied directly.
                            selectedTransactionType = selectedValue;
                            applyClockTransactionType(selectedValue);

                            break;

                        case 13:
                            // Departments route to the shift or special pay section by the
                            // returned action label.
                            selectedDepartment = selectedValue;
                            if (!AppUtils.isNullOrBlank(actionType))
                            {
                                if (actionType.equals(getString(R.string.R_1000000000387)))
                                {
                                    applyShiftDepartment(selectedValue);
                                }
                                else if (actionType.equals(getString(R.string.R_1000000000388)))
                                {
                                    applySpecialPayDepartment(selectedValue);
                                }
                            }
                            break;

                        case 14:
                            // Location picks are matched against the list stored under
                            // LOCATION_LIST in TempDataStore, replacing any search result held in
                            // locations.
                            locations = (List<RSMLocations>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMLocations>>()
                            {
                            }.getType(), "LOCATION_LIST");
                            selectedLocation = selectedValue;
                            if (!AppUtils.isNullOrBlank(actionType))
                            {
                                if (actionType.equals(getString(R.string.R_1000000000387)))
                                {
                                    applyShiftLocation(selectedValue);
                                    // A new location invalidates the department, so the field and
                                    // id are cleared and departments are reloaded below.
                                    mAddShiftDepartmentTV.setText("");
                                    shiftDeptId = "";
                                }
                                else if (actionType.equals(getString(R.string.R_1000000000388)))
                                {
                                    applySpecialPayLocation(selectedValue);
                                    mAddSpecialPayDepartmentTV.setText("");
                                    specialPayDeptId = "";
                                }

                            }
                            // Runs for both shift and special pay, so shiftUnitId also follows a
                            // special pay location pick and loadDepartments then requests that
                            // unit's departments.
                            applyShiftLocationUnit(selectedLocation);
                            loadDepartments();
                            break;

                        case 16:
                            // Pay codes are picked from the selector list with header rows; the
                            // value applied is the chosen description text.
                            selectedPayCode = selectedValue;
                            applySpecialPayCode(selectedValue);

                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    // Same first-token match as applyShiftLocation, but it only updates shiftUnitId, leaving the
    // text field and activity list alone.
    private void applyShiftLocationUnit(String selectedValue)
    {
        for (RSMLocations locations : locations)
        {
            String selected[] = selectedValue.split(" ");
            if (locations.getUnitId().equals(selected[0]))
            {
                shiftUnitId = locations.getUnitId();
                break;
            }
        }
    }

    // Special pay date pick. After the date is written, applySpecialPayCode runs again with the
    // current code so the leave balance is fetched for the new date.
    @OnClick(R.id.tv_add_special_pay_date)
    void selectSpecialPayDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, mAddSpecialPayDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        mAddSpecialPayDateTV.setText(date);
                        if (!AppUtils.isNullOrBlank(mAddSpecialPayDateTV.getText().toString()))
                            applySpecialPayCode(specialPayCode);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                // The listener's result is parsed as yyyyMMdd and shown in DateFormats.usDate3
                // before the balance refresh.
                new DatePickerPopup(this, mAddSpecialPayDateTV, DateFormats.weekdayMonthDayYear, true, minDate, maxDate,
                        new DatePickerPopup.OnDateSelectedListener()
                        {
                            @Override
                            public void onDateSelected(String date)
                            {
                                try
                                {
                                    Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                                    String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                                    mAddSpecialPayDateTV.setText(message);
                                    if (!AppUtils.isNullOrBlank(mAddSpecialPayDateTV.getText().toString()))
                                        applySpecialPayCode(specialPayCode);
                                }
                                catch (Exception ex)
                                {
                                    dismissProgressDialog();
                                    AppLogger.error(logTag, ex);
                                }
                            }
                        });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Tablets pick from the flat sorted payCodeDescriptionList; phones pass payCodeSelectorItems,
    // which has paid and unpaid header rows, as ITEM_LIST under ACTION_CODE 16. Before
    // loadPayCodes completes, the tablet popup does not open and the phone list is null.
    @OnClick(R.id.tv_add_special_pay_pay_code)
    void selectAddSpecialPayPayCode(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                if (payCodeDescriptionList.size() > 0)
                {
                    Collections.sort(payCodeDescriptionList);
                    listPopup = new TaskDropDownPopup(null, this,
                            mAddSpecialPayPayCodeTV, payCodeDescriptionList, 0, new TaskDropDownPopup.ItemSelectListener()
                    {
                        @Override
                        public void onItemSelected(String selectedValue, RSMTaskListData data)
                        {
                            applySpecialPayCode(selectedValue);
                        }
                    });
                }
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 16);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedPayCode);
            // putSerializable is used because this list holds RSMPayCodeSelectorModel objects
            // rather than strings.
            bundle.putSerializable("ITEM_LIST", payCodeSelectorItems);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Shows the chosen pay code, stores its key in specialPayCode and sets the unit label, then
    // may fetch the leave balance. The label comes from accrualUnitDescMap using the pay code's
    // own unitUsage, or, when that is blank, using the unitUsage of the accrual type with the same
    // code. With no matching description, specialPayCode and the label keep their earlier values.
    private void applySpecialPayCode(String selectedValue)
    {
        mAddSpecialPayPayCodeTV.setText(selectedValue);

        for (Map.Entry<String, RSMPayCodeData> payCode : payCodeMap.entrySet())
        {
            RSMPayCodeData value = payCode.getValue();
            if (selectedValue.equals(value.getDescription()))
            {
                specialPayCode = payCode.getKey();
                String unitUsageCode = value.getUnitUsage();
                if (!AppUtils.isNullOrBlank(unitUsageCode) && !unitUsageCode.isEmpty())
                    mAddSpecialPayUnitsTV.setText(accrualUnitDescMap.get(unitUsageCode)); //The unit label is ALWAYS the value in accrualUnitDescMap according to the unitUsage value
                else if (accrualTypeMap.containsKey(specialPayCode))
                {
                    // containsKey has already been checked, so the accrual type looked up here is
                    // present in the map.
                    mAddSpecialPayUnitsTV.setText(accrualUnitDescMap.get(accrualTypeMap.get(specialPayCode).getUnitUsage()));
                }
                break;
            }

        }
        // The balance is fetched only when the DISPLAY_SPPAY_BANKBAL feature is "Y" and both the
        // date and pay code fields hold text; in every other case the balance row is hidden.
        if (productFeatureMap.containsKey("DISPLAY_SPPAY_BANKBAL") && "Y".equals(productFeatureMap.get("DISPLAY_SPPAY_BANKBAL"))
                && !AppUtils.isNullOrBlank(mAddSpecialPayDateTV.getText().toString())
                && !AppUtils.isNullOrBlank(mAddSpecialPayPayCodeTV.getText().toString()))
        {
            try
            {
                // The displayed date is read back with DateFormats.usDate2 and sent to getAccruals
                // as a yyyyMMdd integer.
                Date date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddSpecialPayDateTV.getText().toString());
                int intDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date));
                final Call<RSMAccrualData> timecardCall = timecardApi.getAccruals(associate.getPersonId(),
                        intDate, specialPayCode);
                timecardCall.enqueue(new Callback<RSMAccrualData>()
                {
                    @Override
                    public void onResponse(Call<RSMAccrualData> call, Response<RSMAccrualData> response)
                    {
                        if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response))
                        {
                            RSMAccrualData accrualData = response.body();
                            // A null body leaves the balance row as it was.
                            if (accrualData != null)
                            {
                                // The row is shown only for codes with an accrual bank in
                                // payCodeDescriptions; a balance of 8 with unit usage H is shown
                                // as the balance text, a space and H.
                                if (!AppUtils.isMapEmpty(payCodeDescriptions) && payCodeDescriptions.containsKey(specialPayCode))
                                {
                                    if (!AppUtils.isNullOrBlank(payCodeDescriptions.get(specialPayCode).getAccrualBank()))
                                    {
                                        if (!AppUtils.isNullOrBlank(accrualData.getUnitUsage()))
                                        {
                                            mLeaveBalanceTV.setText(String.valueOf(accrualData.getBalance()) + " " + accrualData.getUnitUsage());
                                        }
                                        else
                                        {
                                            mLeaveBalanceTV.setText(String.valueOf(accrualData.getBalance()));
                                        }

                                        mLeaveBalanceLL.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        mLeaveBalanceLL.setVisibility(View.GONE);
                                    }
                                }
                                else
                                {
                                    mLeaveBalanceLL.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RSMAccrualData> call, Throwable t)
                    {
                        try
                        {
                            AppLogger.warn(logTag, t.getMessage());
                            // A failed balance request hides the balance row.
                            mLeaveBalanceLL.setVisibility(View.GONE);
                            dismissProgressDialog();
                        }
                        catch (Exception ex)
                        {
                            AppLogger.error(logTag, ex);
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                hideLoader("");
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            mLeaveBalanceLL.setVisibility(View.GONE);
        }
    }

    // Like setDefaultLocationForAddShift, it runs on every check change of the special pay
    // associate radio and resets the home unit and department, but rebuilds no list.
    @OnCheckedChanged(R.id.radioAddSpecialPayAssociateLocation)
    void setDefaultLocationForAddSpecialPay()
    {
        try
        {
            mAddSpecialPayLocationTV.setText(AppUtils.formatUnitLabel(associate.getHomeUnitId(), homeUnitName));
            specialPayUnitId = associate.getHomeUnitId();
            mAddSpecialPayDepartmentTV.setText(associate.getHomeDeptId() + " - " + homeDeptName);
            specialPayDeptId = associate.getHomeDeptId();
            mAddSpecialPayLocationTV.setFocusable(false);

        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Keeps the two special pay radios exclusive. The alternate branch clears the location and
    // shows the arrow but opens no picker; on phones selectSpecialPayLocation opens it when the
    // field is tapped.
    @OnCheckedChanged({R.id.radioAddSpecialPayAssociateLocation, R.id.radioAddSpecialPayAlternateLocation})
    void setCheckSplPayLocationBy(RadioButton radioButton)
    {
        try
        {
            boolean isChecked = radioButton.isChecked();
            switch (radioButton.getId())
            {
                case R.id.radioAddSpecialPayAssociateLocation:
                    if (isChecked)
                    {
                        mAddSpecialAlternateLocationRB.setChecked(false);
                        mAddSpecialPayLocationTV.setFocusable(false);
                        mAddSpecialPayLocationTV.setFocusableInTouchMode(false);
                        mAddSpecialPayLocationTV.setText(AppUtils.formatUnitLabel(associate.getHomeUnitId(), homeUnitName));
                        specialPayUnitId = associate.getHomeUnitId();
                        mAddShiftDepartmentTV.setText(associate.getHomeDeptId() + " - " + homeDeptName);
                        specialPayDeptId = associate.getHomeDeptId();
                        mAddSpecialPayLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;

                case R.id.radioAddSpecialPayAlternateLocation:
                    if (isChecked)
                    {
                        mAddSpecialAssociateLocationRB.setChecked(false);
                        mAddSpecialPayLocationTV.setText("");
                        mAddSpecialPayLocationTV.setFocusableInTouchMode(true);
                        mAddSpecialPayLocationTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.rsm_arrow_down_small), null);

                    }
                    break;

                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Special pay reasons use a drop-down popup on phones and tablets alike; the choice is stored
    // in specialPayReasonCode by searching specialPayReasonCodeDesc by value.
    @OnClick(R.id.tv_add_special_pay_reason)
    void selectAddSpecialPayReason(View view)
    {
        try
        {
            Collections.sort(reasonDescriptions);
            // The popup lists specialPayReasonDescriptions, already sorted in onCreate.
            listPopup = new TaskDropDownPopup(view, this, mAddSpecialPayReasonTV, specialPayReasonDescriptions,
                    6, new TaskDropDownPopup.ItemSelectListener()
            {
                @Override
                public void onItemSelected(String selectedValue, RSMTaskListData data)
                {
                    mAddSpecialPayReasonTV.setText(selectedValue);
                    for (Map.Entry<String, String> entry : specialPayReasonCodeDesc.entrySet())
                    {
                        if (selectedValue.equals(entry.getValue()))
                        {
                            specialPayReasonCode = entry.getKey();
                            break;
                        }
                    }
                }
            });
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }

    }

    // Same 500 ms debounced location search as setupShiftLocationSearch, but on the special pay
    // field and gated by the special pay alternate radio; the popup choice goes to
    // applySpecialPayLocation.
    public void setupSpecialPayLocationSearch()
    {
        mAddSpecialPayLocationTV.addTextChangedListener(new TextWatcher()
        {
            private Timer timer = new Timer();
            private final long debounceMillis = 500; //milliseconds

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(final Editable editable)
            {
                // The cancelled Timer is replaced because a cancelled java.util.Timer cannot
                // schedule again.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        // search only for an alternate location with at least 3 characters
                        if ((mAddSpecialAlternateLocationRB.isChecked()) && (mAddSpecialPayLocationTV.length() >= 3))
                        {
                            try
                            {
                                // The typed text is upper-cased before the search, and a request
                                // is sent only after three characters and a 500 ms pause.
                                final Call<List<RSMLocations>> orgCall = timecardApi.getLocationDropdown(mAddSpecialPayLocationTV.getText().toString().toUpperCase());
                                orgCall.enqueue(new Callback<List<RSMLocations>>()
                                {
                                    @Override
                                    public void onResponse(Call<List<RSMLocations>> call, Response<List<RSMLocations>> response)
                                    {
                                        try
                                        {
                                            if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response))
                                            {
                                                // Results replace the shared locations list that
                                                // applySpecialPayLocation matches against.
                                                locations = response.body();
                                                locationDescriptions.clear();
                                                if (locations.size() > 0)
                                                {
                                                    for (int i = 0; i < locations.size(); i++)
                                                    {
                                                        locationDescriptions.add(AppUtils.formatUnitLabel(locations.get(i).getUnitId(), locations.get(i).getUnitName()));
                                                    }
                                                    Collections.sort(locationDescriptions);
                                                    listPopup = new TaskDropDownPopup(null, RSMTimecardAddActionsActivity.this,
                                                            mAddSpecialPayLocationTV, locationDescriptions, 0, new TaskDropDownPopup.ItemSelectListener()
                                                    {
                                                        @Override
                                                        public void onItemSelected(String selectedValue, RSMTaskListData data)
                                                        {
                                                            applySpecialPayLocation(selectedValue);
                                                        }
                                                    });
                                                    // Departments are reloaded after each non-empty
                                                    // search result.
                                                    loadDepartments();
                                                }
                                            }
                                            hideLoader("");
                                        }
                                        catch (Exception ex)
                                        {
                                            hideLoader("");
                                            AppLogger.error(logTag, ex);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<RSMLocations>> call, Throwable t)
                                    {
                                        try
                                        {
                                            AppLogger.warn(logTag, t.getMessage());
                                            dismissProgressDialog();
                                        }
                                        catch (Exception ex)
                                        {
                                            AppLogger.error(logTag, ex);
                                        }
                                    }
                                });

                            }
                            catch (Exception ex)
                            {
                                hideLoader("");
                                AppLogger.error(logTag, ex);
                            }
                        }
                    }
                }, debounceMillis);
            }
        });


    }
    // First-token match against locations that sets specialPayUnitId; unlike the shift version it
    // rebuilds no activity list, and without a match the unit id is unchanged.
    private void applySpecialPayLocation(String selectedValue)
    {
        mAddSpecialPayLocationTV.setText(selectedValue);
        for (RSMLocations locations : locations)
        {
            String selected[] = selectedValue.split(" ");
            if (locations.getUnitId().equals(selected[0]))
            {
                specialPayUnitId = locations.getUnitId();
                break;
            }
        }
    }

    // Special pay department pick from departmentDescriptions; phones send the field's current
    // text as the selected item with ACTION_CODE 13.
    @OnClick(R.id.tv_add_special_pay_department)
    void selectAddSpecialPayDepartment(View view)
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                Collections.sort(departmentDescriptions);
                listPopup = new TaskDropDownPopup(null, this,
                        mAddSpecialPayDepartmentTV, departmentDescriptions, 0, new TaskDropDownPopup.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(String selectedValue, RSMTaskListData data)
                    {
                        applySpecialPayDepartment(selectedValue);
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            Intent intent = new Intent(RSMTimecardAddActionsActivity.this, RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 13);
            bundle.putString("ACTION_TYPE", actionType);
            selectedDepartment = mAddSpecialPayDepartmentTV.getText().toString();
            bundle.putString("SELECTED_ITEM", selectedDepartment);
            bundle.putStringArrayList("ITEM_LIST", departmentDescriptions);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    // Recovers the department id by rebuilding "deptId - name" labels and comparing them with the
    // choice; without a match specialPayDeptId is unchanged.
    private void applySpecialPayDepartment(String selectedValue)
    {
        mAddSpecialPayDepartmentTV.setText(selectedValue);
        for (RSMDepartments departments : departments)
        {
            if ((departments.getDeptId() + " - " + departments.getDeptName()).equals(selectedValue))
            {
                specialPayDeptId = departments.getDeptId();
                break;
            }
        }
    }

    // Fetches departments and rebuilds departmentDescriptions as sorted "deptId - name" labels.
    // With shiftUnitId and specialPayDeptId both blank, deptCall stays null and enqueue throws,
    // which the catch handles by hiding the loader. The departments list is replaced only after a
    // response passes handleResponse.
    private void loadDepartments()
    {

        try
        {
            Call<List<RSMDepartments>> deptCall = null;
            // A nonblank shiftUnitId takes precedence, so once set it decides the department list
            // shown in either section.
            if (!AppUtils.isNullOrBlank(shiftUnitId))
            {
                deptCall = timecardApi.getDepartmentList(shiftUnitId);
            }
            else if (!AppUtils.isNullOrBlank(specialPayDeptId))
            {
                deptCall = timecardApi.getDepartmentList(specialPayDeptId);
            }
            // The call is asynchronous, so departmentDescriptions keeps its previous contents
            // until the response arrives.
            deptCall.enqueue(new Callback<List<RSMDepartments>>()
            {
                @Override
                public void onResponse(Call<List<RSMDepartments>> call, Response<List<RSMDepartments>> response)
                {
                    if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response))
                    {
                        departments = response.body();
                        // Labels are rebuilt from scratch, so an empty response leaves an empty
                        // department picker.
                        departmentDescriptions.clear();
                        if (departments.size() > 0)
                        {
                            for (int i = 0; i < departments.size(); i++)
                            {
                                departmentDescriptions.add(departments.get(i).getDeptId() + " - " + departments.get(i).getDeptName());
                            }
                            Collections.sort(departmentDescriptions);
                        }
                        dismissProgressDialog();
                    }
                    else
                    {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<RSMDepartments>> call, Throwable t)
                {
                    try
                    {
                        AppLogger.warn(logTag, t.getMessage());
                        dismissProgressDialog();
                    }
                    catch (Exception ex)
                    {
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            hideLoader("");
            AppLogger.error(logTag, ex);
        }

    }

    // Note type popup over the two labels added in onCreate; the choice sets noteType and shows or
    // hides the note date row.
    @OnClick(R.id.tv_add_note_type)
    void selectAddNoteType(View view)
    {
        try
        {
            listPopup = new TaskDropDownPopup(view, this, mAddNoteTypeTV, noteTypes,
                    0, new TaskDropDownPopup.ItemSelectListener()
            {
                @Override
                public void onItemSelected(String selectedValue, RSMTaskListData data)
                {
                    mAddNoteTypeTV.setText(selectedValue);
                    // Reads back the text just set; any label other than "Daily Notes" counts as
                    // weekly.
                    if (mAddNoteTypeTV.getText().toString().equals("Daily Notes"))
                    {
                        noteType = "D";
                        addNoteDateLL.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        noteType = "W";
                        addNoteDateLL.setVisibility(View.GONE);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Stores the picked note day in weekStartDate as yyyyMMdd: the day itself for daily notes, or
    // CommonUtils.startOfWeek of it for weekly notes. The text written to the field is parsed back
    // with DateFormats.usDate2 to get that value, so noteType should be chosen before the date.
    @OnClick(R.id.tv_add_note_date)
    void selectAddNoteDate()
    {
        if (getResources().getBoolean(R.bool.isTab))
        {
            try
            {
                new RSMDatePickerFragment(this, mAddNoteDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        mAddNoteDateTV.setText(date);
                        try
                        {
                            // A parse failure is logged and leaves weekStartDate at its previous
                            // value.
                            if (noteType.equals("D"))
                                weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                                        format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(date));
                            else
                                weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                                        format(CommonUtils.startOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(date)));
                        }
                        catch (Exception ex)
                        {
                            AppLogger.error(logTag, ex);
                        }

                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
        else
        {
            try
            {
                new DatePickerPopup(this, mAddNoteDateTV, DateFormats.usDate3, true, minDate, maxDate, new DatePickerPopup.OnDateSelectedListener()
                {
                    @Override
                    public void onDateSelected(String date)
                    {
                        try
                        {
                            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
                            String message = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date1);
                            mAddNoteDateTV.setText(message);
                            try
                            {
                                if (noteType.equals("D"))
                                    weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                                            format(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(message));
                                else
                                    weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                                            format(CommonUtils.startOfWeek(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(message)));
                            }
                            catch (Exception ex)
                            {
                                AppLogger.error(logTag, ex);
                            }

                        }
                        catch (Exception ex)
                        {
                            dismissProgressDialog();
                            AppLogger.error(logTag, ex);
                        }
                    }
                });
            }
            catch (Exception ex)
            {
                AppLogger.error(logTag, ex);
            }
        }
    }

    // Makes the note text focusable so it accepts typing after the first tap; onCreate left it
    // unfocusable.
    @OnClick(R.id.tv_add_note_text)
    void onClickNotes()
    {
        try
        {
            mAddNoteTextTV.setFocusable(true);
            mAddNoteTextTV.setFocusableInTouchMode(true);
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Dispatches on actionType to one validate and submit pair; the loader is shown only after
    // validation passes, and each submit path closes it. An exception thrown by a submit, such as
    // a number format error, closes the dialog and is logged here.
    @OnClick(R.id.btn_add_action_save)
    void onSaveBtnClick()
    {
        try
        {
            if (actionType.equals(getString(R.string.R_1000000000384)))//Lunch
            {
                if (validateLunch())
                {
                    showLoader();
                    submitLunch();
                }
            }
            else if (actionType.equals(getString(R.string.R_1000000001295))) //Break
            {
                if (validateBreak())
                {
                    showLoader();
                    submitBreak();
                }
            }
            else if (actionType.equals(getString(R.string.R_1000000000386)))//Clock
            {
                if (validateClock())
                {
                    showLoader();
                    submitClock();
                }
            }
            else if (actionType.equals(getString(R.string.R_1000000000387)))
            {
                if (validateShift())
                {
                    showLoader();
                    submitShift();
                }
            }
            else if (actionType.equals(getString(R.string.R_1000000000388)))//Special Pay
            {
                if (validateSpecialPay())
                {
                    showLoader();
                    submitSpecialPay();
                }
            }
            else if (actionType.equals(getString(R.string.R_1000000000093)))//Notes
            {
                if (validateNote())
                {
                    showLoader();
                    submitNote();
                }
            }
        }
        catch (Exception ex)
        {
            dismissProgressDialog();
            AppLogger.error(logTag, ex);
        }
    }

    // Builds two break punches, type 5 for the start and 6 for the end, on the associate's home
    // unit and department with mealReasonCode, then checks and posts them. Each actual time is a
    // yyyyMMddHHmmss number: 9:05 on the start date gives the date followed by 090500. The pair
    // passes only if neither time matches an existing punch and checkMealWindow accepts the start.
    private void submitBreak()
    {
        try
        {
            RSMTimecardAddMealData timecardAddMealData = new RSMTimecardAddMealData();
            List<Actual> actuals = new ArrayList<>();
            // If a date field cannot be parsed, the current date is used, since the ParseException
            // is only logged.
            Date date = new Date();
            Date date1 = new Date();
            Date date2;
            try
            {
                date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(
                        mAddBreakStartDateTv.getText().toString());
                date1 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(
                        mAddBreakEndDateTv.getText().toString());

            }
            catch (ParseException ex)
            {
                AppLogger.error(logTag, ex);
            }
            // Index 0 builds the start punch from the start date and meal start time, index 1 the
            // end punch from the end date and meal end time.
            for (int i = 0; i < 2; i++)
            {
                Actual act = new Actual();
                if (i == 0)
                {
                    act.setTransactionType(5);
                    act.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                    // Zero padding keeps hour and minute at two digits each; 9:05 becomes 0905
                    // rather than 95.
                    if (mealStartHour <= 9)
                    {
                        if (mealStartMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + mealStartHour + "0" + mealStartMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + mealStartHour + mealStartMinute + "00";
                    }
                    else
                    {
                        if (mealStartMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + mealStartHour + "0" + mealStartMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + mealStartHour + mealStartMinute + "00";
                    }
                    act.setActualTime(Long.parseLong(actualTimeString));
                }
                else
                {
                    act.setTransactionType(6);
                    // The end punch records the start date as its punch date; only its actual time
                    // uses the end date.
                    act.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                    if (mealEndHour <= 9)
                    {
                        if (mealEndMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + "0" + mealEndHour + "0" + mealEndMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + "0" + mealEndHour + mealEndMinute + "00";
                    }
                    else
                    {
                        if (mealEndMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + mealEndHour + "0" + mealEndMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + mealEndHour + mealEndMinute + "00";
                    }
                    act.setActualTime(Long.parseLong(actualTimeString));

                }
                // Break punches always use the associate's home unit and department and carry no
                // activity code.
                act.setUnitId(associate.getHomeUnitId());
                act.setDeptId(associate.getHomeDeptId());
                act.setReasonCode(mealReasonCode);
                act.setActivityCode("");
                act.setAdjPunchId(0);
                actuals.add(act);
            }
            timecardAddMealData.setActuals(actuals);
            // Every punch submit copies timecardDetails.getLastUpdateTime() into the payload as
            // lastUpdateTimeLoaded.
            timecardAddMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
            int differenceMin;
            // differenceMin is the break length in minutes, wrapping past midnight: start 23:30
            // (1410) and end 00:15 (15) give 30 + 15 = 45.
            int duration1 = (mealStartHour * 60) + mealStartMinute;
            int duration2 = (mealEndHour * 60) + mealEndMinute;
            if (((duration2 - duration1)) < 0)
                differenceMin = ((1440 - duration1)) + ((duration2 + 1440) % 1440);
            else
                differenceMin = (mealEndHour * 60) + mealEndMinute - ((mealStartHour * 60) + mealStartMinute);

            // The actual times are parsed back to get the start day and the day after the end,
            // which checkMealWindow uses to pick shifts.
            date = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.getDefault()).parse(String.valueOf(actuals.get(0).getActualTime()));
            date1 = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.getDefault()).parse(String.valueOf(actuals.get(1).getActualTime()));
            int startDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date));
            Calendar c = Calendar.getInstance();
            c.setTime(date1);
            c.add(Calendar.DATE, 1);
            date2 = c.getTime();
            // endDate is one day after the end punch's own date.
            int endDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date2));
            // False from hasDuplicatePunch means a time already exists on the timecard; that
            // method has already shown its message before this one.
            if (!hasDuplicatePunch(actuals.get(0).getActualTime(), actuals.get(1).getActualTime()))
            {
                showMessage(getString(R.string.R_1000000001295),
                        getString(R.string.R_1000000000149));
                dismissProgressDialog();
            }
            else
            {
                // The rejection message starts with the description of transaction type 5 from
                // transactionTypeDesc.
                if (!checkMealWindow(startDate, endDate, actuals.get(0).getActualTime(), differenceMin))
                {
                    showMessage(getString(R.string.R_1000000001295),
                            transactionTypeDesc.get(String.valueOf(actuals.get(0).getTransactionType())) + " " + getString(R.string.R_1000000000660));
                    dismissProgressDialog();
                }
                else
                {
                    // On success the pair goes to addMealActuals, which closes the activity when
                    // the server call returns.
                    addMealActuals(timecardAddMealData);
                }
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
            dismissProgressDialog();
        }
    }

    // Checks the break form: both dates and times filled, a reason when TIMECARD_EDIT_REASON is
    // "Y", a start date other than the first fiscalWeekDates entry, and a span under 24 hours. The
    // first failing check shows its message and returns false.
    private boolean validateBreak()
    {
        if (AppUtils.isNullOrBlank(String.valueOf(mAddBreakStartDateTv.getText())))
        {
            showMessage(getString(R.string.R_1000000001295),
                    getString(R.string.R_1000000000540));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddBreakStartTimeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000001295),
                    getString(R.string.R_1000000000541));
            return false;
        }

        if (AppUtils.isNullOrBlank(String.valueOf(mAddBreakEndDateTv.getText())))
        {
            showMessage(getString(R.string.R_1000000001295),
                    getString(R.string.R_1000000000546));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddBreakEndTimeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000001295),
                    getString(R.string.R_1000000000542));
            return false;
        }
        // The break reason is required only when the TIMECARD_EDIT_REASON product feature is "Y".
        if (productFeatureMap.containsKey("TIMECARD_EDIT_REASON") && "Y".equals(productFeatureMap.get("TIMECARD_EDIT_REASON")))
        {
            if (AppUtils.isNullOrBlank(String.valueOf(mAddBreakReasonTV.getText())))
            {
                showMessage(getString(R.string.R_1000000001295),
                        getString(R.string.R_1000000000543));
                return false;
            }
        }
        Date date = new Date();
        Date date1 = new Date();
        Date file = new Date();
        try
        {
            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddBreakStartDateTv.getText().toString());
            date1 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddBreakEndDateTv.getText().toString());
            file = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(0));
        }
        catch (ParseException ex)
        {
            AppLogger.error(logTag, ex);
        }
        // A start date equal to the first padded day is rejected; both values parse to midnight,
        // so this compares whole days.
        if (file.compareTo(date) == 0)
        {
            showMessage(getString(R.string.R_1000000000384), "Lunch belongs to a different fiscal week");
            return false;
        }

        Calendar calendar_shift_st_date_time = Calendar.getInstance();
        calendar_shift_st_date_time.setTime(date);
        calendar_shift_st_date_time.add(Calendar.HOUR_OF_DAY, 0);
        calendar_shift_st_date_time.add(Calendar.MINUTE, 0);
        // Each instant is the picked day plus the picked hours and minutes, using the shared meal
        // time fields.
        calendar_shift_st_date_time.add(Calendar.HOUR_OF_DAY, mealStartHour);
        calendar_shift_st_date_time.add(Calendar.MINUTE, mealStartMinute);

        Calendar calendar_shift_end_date_time = Calendar.getInstance();
        calendar_shift_end_date_time.setTime(date1);
        calendar_shift_end_date_time.add(Calendar.HOUR_OF_DAY, 0);
        calendar_shift_end_date_time.add(Calendar.MINUTE, 0);
        calendar_shift_end_date_time.add(Calendar.HOUR_OF_DAY, mealEndHour);
        calendar_shift_end_date_time.add(Calendar.MINUTE, mealEndMinute);
        // Math.abs ignores which end is earlier; 08:00 to 08:00 the next day gives 24 hours and is
        // rejected, while 08:00 to 07:59 the next day gives 23 and passes.
        long shiftDiffHours = TimeUnit.MILLISECONDS.toHours(Math.abs(calendar_shift_end_date_time.getTimeInMillis() - calendar_shift_st_date_time.getTimeInMillis()));
        if (shiftDiffHours >= 24)
        {
            showMessage(getString(R.string.R_1000000000384),
                    getString(R.string.R_1000000001247));
            return false;
        }
        return true;
    }

    // Same construction and checks as submitBreak, using the lunch date fields and transaction
    // types 3 for the start and 4 for the end.
    private void submitLunch()
    {
        try
        {
            RSMTimecardAddMealData timecardAddMealData = new RSMTimecardAddMealData();
            List<Actual> actuals = new ArrayList<>();
            Date date = new Date();
            Date date1 = new Date();
            Date date2;
            try
            {
                date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(
                        nAddLunchDateTv.getText().toString());
                date1 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(
                        nAddLunchEndDateTv.getText().toString());

            }
            catch (ParseException ex)
            {
                AppLogger.error(logTag, ex);
            }
            for (int i = 0; i < 2; i++)
            {
                Actual act = new Actual();
                if (i == 0)
                {
                    // Lunch uses types 3 and 4 where the break uses 5 and 6; isMealPunchValid and
                    // checkPunchWindows treat 3 and 5 as meal starts and 4 and 6 as meal ends.
                    act.setTransactionType(3);
                    act.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                    if (mealStartHour <= 9)
                    {
                        if (mealStartMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + mealStartHour + "0" + mealStartMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + mealStartHour + mealStartMinute + "00";
                    }
                    else
                    {
                        if (mealStartMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + mealStartHour + "0" + mealStartMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + mealStartHour + mealStartMinute + "00";
                    }
                    act.setActualTime(Long.parseLong(actualTimeString));
                }
                else
                {
                    // As with the break, the lunch end keeps the start date as its punch date
                    // while its actual time uses the end date.
                    act.setTransactionType(4);
                    act.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                    if (mealEndHour <= 9)
                    {
                        if (mealEndMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + "0" + mealEndHour + "0" + mealEndMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + "0" + mealEndHour + mealEndMinute + "00";
                    }
                    else
                    {
                        if (mealEndMinute <= 9)
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + mealEndHour + "0" + mealEndMinute + "00";
                        else
                            actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1) + mealEndHour + mealEndMinute + "00";
                    }
                    act.setActualTime(Long.parseLong(actualTimeString));

                }
                act.setUnitId(associate.getHomeUnitId());
                act.setDeptId(associate.getHomeDeptId());
                act.setReasonCode(mealReasonCode);
                act.setActivityCode("");
                act.setAdjPunchId(0);
                actuals.add(act);
            }
            timecardAddMealData.setActuals(actuals);
            timecardAddMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
            int differenceMin;
            int duration1 = (mealStartHour * 60) + mealStartMinute;
            int duration2 = (mealEndHour * 60) + mealEndMinute;
            if (((duration2 - duration1)) < 0)
                differenceMin = ((1440 - duration1)) + ((duration2 + 1440) % 1440);
            else
                differenceMin = (mealEndHour * 60) + mealEndMinute - ((mealStartHour * 60) + mealStartMinute);

            date = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.getDefault()).parse(String.valueOf(actuals.get(0).getActualTime()));
            date1 = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.getDefault()).parse(String.valueOf(actuals.get(1).getActualTime()));
            int startDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date));
            Calendar c = Calendar.getInstance();
            c.setTime(date1);
            c.add(Calendar.DATE, 1);
            date2 = c.getTime();
            int endDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date2));
            if (!hasDuplicatePunch(actuals.get(0).getActualTime(), actuals.get(1).getActualTime()))
            {
                showMessage(getString(R.string.R_1000000000384),
                        getString(R.string.R_1000000000149));
                dismissProgressDialog();
            }
            else
            {
                if (!checkMealWindow(startDate, endDate, actuals.get(0).getActualTime(), differenceMin))
                {
                    showMessage(getString(R.string.R_1000000000384),
                            transactionTypeDesc.get(String.valueOf(actuals.get(0).getTransactionType())) + " " + getString(R.string.R_1000000000660));
                    dismissProgressDialog();
                }
                else
                {
                    addMealActuals(timecardAddMealData);
                }
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
            dismissProgressDialog();
        }
    }

    // Builds one punch of the picked transaction type on the home unit and department, then
    // accepts it only if its time is not already on the timecard and isPunchAllowedForType allows
    // it among that day's punches. Exceptions are left for onSaveBtnClick to catch.
    private void submitClock() throws Exception
    {
        RSMTimecardAddMealData timecardAddMealData = new RSMTimecardAddMealData();
        List<Actual> actuals = new ArrayList<>();
        Actual act = new Actual();
        Date date = new Date();
        try
        {
            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddClockDateTV.getText().toString());
        }
        catch (ParseException ex)
        {
            AppLogger.error(logTag, ex);
        }
        // clockTransactionCode must be numeric; while it is empty parseInt throws
        // NumberFormatException.
        act.setTransactionType(Integer.parseInt(clockTransactionCode));
        act.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
        if (clockHour <= 9)
        {
            if (clockMinute <= 9)
                actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + clockHour + "0" + clockMinute + "00";
            else
                actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + clockHour + clockMinute + "00";
        }
        else
        {
            if (clockMinute <= 9)
                actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + clockHour + "0" + clockMinute + "00";
            else
                actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + clockHour + clockMinute + "00";
        }
        act.setActualTime(Long.parseLong(actualTimeString));
        // Clock punches use the associate's home unit and department and carry no activity code.
        act.setUnitId(associate.getHomeUnitId());
        act.setDeptId(associate.getHomeDeptId());
        act.setReasonCode(clockReasonCode);
        act.setActivityCode("");
        act.setAdjPunchId(0);
        actuals.add(act);
        timecardAddMealData.setActuals(actuals);

        timecardAddMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, -1);
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, 1);

        //collect the existing punches recorded on the date of the new punch
        List<RSMTimecardPunchData> punches = new ArrayList<>();
        for (RSMTimecardPunchData punch : this.punches)
        {
            // Punches without a punch date are skipped.
            if (punch.getPunchDate() != 0)
            {
                Date punchDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(punch.getPunchDate()));
                // Keeps punches dated the same day: a.compareTo(b) times b.compareTo(a) is never
                // positive and is zero only when the two dates are equal.
                if (date.compareTo(punchDate) * punchDate.compareTo(date) >= 0)
                {
                    punches.add(punch);
                }
            }
        }
        // Only one punch is checked, so its time is passed as both arguments.
        if (hasDuplicatePunch(actuals.get(0).getActualTime(), actuals.get(0).getActualTime()))
        {
            if (isPunchAllowedForType(actuals.get(0).getTransactionType(), punches, actuals.get(0).getActualTime()))
            {
                addMealActuals(timecardAddMealData);

            }
            else
            {
                // When overlapFound is true a specific message has already been shown, so the
                // generic rejection message appears only when it is false.
                if (!overlapFound)
                    showMessage(getString(R.string.R_1000000000385),
                            transactionTypeDesc.get(String.valueOf(clockTransactionCode)) + " " + getString(R.string.R_1000000001099));
                hideLoader("");
            }
        }
        else
        {
            // hasDuplicatePunch has already shown its message; only the loader is hidden here.
            hideLoader("");
        }
    }

    // Builds a clock-in (type 1) and clock-out (type 2) pair with the chosen unit, department,
    // reason and activity, then checks in order: no duplicate time, a start clear of the previous
    // day's last punch and of same-day shifts, and an end that passes validateShiftPunch. Any
    // failure closes the dialog; each check shows its own message.
    private void submitShift()
    {
        RSMTimecardAddMealData timecardAddMealData = new RSMTimecardAddMealData();
        List<Actual> actuals = new ArrayList<>();
        // Index 0 builds the clock-in from the start date and time, index 1 the clock-out from the
        // end date and time; the dates are parsed again on each pass.
        for (int i = 0; i < 2; i++)
        {
            Actual act = new Actual();
            Date date = new Date();
            Date date2 = new Date();
            try
            {
                date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(
                        mAddShiftStartDateTV.getText().toString());
                date2 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(
                        mAddShiftEndDateTV.getText().toString());

            }
            catch (ParseException ex)
            {
                AppLogger.error(logTag, ex);
            }
            if (i == 0)
            {
                act.setTransactionType(1);
                act.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                if (shiftStartHour <= 9)
                {
                    if (shiftStartMinute <= 9)
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + shiftStartHour + "0" + shiftStartMinute + "00";
                    else
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + "0" + shiftStartHour + shiftStartMinute + "00";
                }
                else
                {
                    if (shiftStartMinute <= 9)
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + shiftStartHour + "0" + shiftStartMinute + "00";
                    else
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date) + shiftStartHour + shiftStartMinute + "00";
                }
                act.setActualTime(Long.parseLong(actualTimeString));

            }
            else
            {
                act.setTransactionType(2);
                // Unlike the meal submits, the end punch takes the end date as its punch date.
                act.setPunchDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date2)));
                if (shiftEndHour <= 9)
                {
                    if (shiftEndMinute <= 9)
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date2) + "0" + shiftEndHour + "0" + shiftEndMinute + "00";
                    else
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date2) + "0" + shiftEndHour + shiftEndMinute + "00";
                }
                else
                {
                    if (shiftEndMinute <= 9)
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date2) + shiftEndHour + "0" + shiftEndMinute + "00";
                    else
                        actualTimeString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date2) + shiftEndHour + shiftEndMinute + "00";
                }
                act.setActualTime(Long.parseLong(actualTimeString));
            }

            // Shift punches carry the picked unit and department ids, not the home ones.
            act.setUnitId(shiftUnitId);
            act.setDeptId(shiftDeptId);
            act.setReasonCode(shiftReasonCode);
            act.setActivityCode(shiftActivityCode);
            act.setAdjPunchId(0);
            actuals.add(act);
        }

        timecardAddMealData.setActuals(actuals);
        timecardAddMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
        // A matching existing time stops the submit; hasDuplicatePunch has shown the message.
        if (!hasDuplicatePunch(actuals.get(0).getActualTime(), actuals.get(1).getActualTime()))
        {
            dismissProgressDialog();
        }
        else
        {
            // Only the clock-in is checked against the previous day and same-day shifts.
            if (!validateAgainstShifts(actuals.get(0)))
            {
                dismissProgressDialog();
            }
            else
            {
                // The clock-out is checked separately by validateShiftPunch.
                if (!validateShiftPunch(actuals.get(1)))
                {
                    dismissProgressDialog();
                }
                else
                {
                    addMealActuals(timecardAddMealData);
                }
            }
        }
    }

    // Builds one SpecialPay line with segment id 0 for the picked date, unit, department, pay
    // code, amount and reason, and posts it through updateMealActuals. Only ParseException is
    // caught here; a non-numeric amount throws NumberFormatException, which reaches
    // onSaveBtnClick.
    private void submitSpecialPay()
    {
        try
        {
            RSMTimecardAddMealData timecardAddMealData = new RSMTimecardAddMealData();
            List<SpecialPay> speciaPays = new ArrayList<>();
            SpecialPay specialPay = new SpecialPay();
            Date date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddSpecialPayDateTV.getText().toString());
            specialPay.setTimeSegmentId(0);
            specialPay.setSegmentDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
            specialPay.setUnitId(specialPayUnitId);
            specialPay.setDeptId(specialPayDeptId);
            specialPay.setPayCode(specialPayCode);
            // The amount is read as text together with the current unit label.
            String message = mAddSpecialPayUnitUsageTV.getText().toString();
            specialPayUnitsLabel = mAddSpecialPayUnitsTV.getText().toString();
            // A colon is read as the decimal point: "1:30" becomes "1.30" and parses to 1.3.
            message = message.contains(":") ? message.replace(":", ".") : message;
            double amount = Double.valueOf(message);
            if (mAddSpecialPayUnitsTV.getText().equals(getResources().getString(R.string.R_1000000000441)))
            {
                String str = String.valueOf(amount);
                String[] value = str.split("\\.");
                Double hourValue = ((Double.valueOf(value[1]) * 60) / 60);
                int intMinute = hourValue.intValue();
                String unitUsage = value[0] + "." + intMinute;
                specialPay.setAmount(Double.valueOf(unitUsage));
            } else
            {
                specialPay.setAmount(amount);
            }

            specialPay.setReasonCode(specialPayReasonCode);
            speciaPays.add(specialPay);
            timecardAddMealData.setSpecialPays(speciaPays);
            timecardAddMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
            // Special pay uses addSpecialPay through updateMealActuals rather than the
            // adjusted-time request used for punches.
            updateMealActuals(timecardAddMealData);
        }
        catch (ParseException ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Wraps the note text in a Notes object and hands it to saveNotes, which decides the date
    // sent.
    private void submitNote()
    {
        try
        {
            Notes notes = new Notes();
            notes.setNotes(mAddNoteTextTV.getText().toString());
            saveNotes(notes);
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
    }

    // Decides whether one punch of type action at actualTime may join one day's punches. It finds
    // the latest clock-in and any clock-out after it, then branches on which of those times exist,
    // are zero or enclose the new time. Non-clock types usually go on to checkPunchWindows; clock
    // types are mostly decided here. A clock-in with no clock-out after it accepts any action.
    private boolean isPunchAllowedForType(int action, List<RSMTimecardPunchData> punches, long actualTime)
    {
        List<Long> punchActualTimes = new ArrayList<>();
        List<Integer> punchTransactionTypes = new ArrayList<>();
        long clockInActualTime = -1;
        long clockOutActualTime = -1;
        // A later clock-in resets the clock-out, so punches in, out, in leave clockIn at the
        // second clock-in and clockOut at -1.
        for (RSMTimecardPunchData punch : punches)
        {
            if (punch.getTransactionType() == 1)
            {
                clockInActualTime = punch.getActualTime();
                clockOutActualTime = -1;
            }
            else if (punch.getTransactionType() == 2)
                clockOutActualTime = punch.getActualTime();
            //collect all punch times and types for the window checks
            punchActualTimes.add(punch.getActualTime());
            punchTransactionTypes.add(punch.getTransactionType());
        }
        //first check if the punch to be added is within a clock in / clock out window
        if (clockOutActualTime > -1)
        {
            // Both edges are nonzero: strictly inside the window a new clock-in or clock-out would
            // overlap, so its message is shown and overlapFound set.
            if (clockInActualTime != 0 && clockOutActualTime != 0)
            {
                if (actualTime > clockInActualTime && actualTime < clockOutActualTime)
                {
                    if (action == 1 || action == 2)
                    {
                        // overlapFound tells submitClock that a specific message is already on
                        // screen.
                        overlapFound = true;
                        if (action == 1)
                            showMessage(getString(R.string.R_1000000000385),
                                    getString(R.string.R_1000000000680));
                        if (action == 2)
                            showMessage(getString(R.string.R_1000000000385),
                                    getString(R.string.R_1000000000681));
                        return false;
                    }
                    else
                        return checkPunchWindows(punchActualTimes, punchTransactionTypes, actualTime, action, clockInActualTime, clockOutActualTime);
                }
                else
                {
                    // Outside the open interval, this inclusive test is true only for a time equal
                    // to one edge, which is refused; elsewhere only clock actions pass.
                    if (actualTime >= clockInActualTime && actualTime <= clockOutActualTime)
                    {
                        overlapFound=false;
                        return false;
                    }
                    else if (action == 1 || action == 2)
                    {
                        return true;
                    }
                    else
                    {
                        overlapFound=false;
                        return false;
                    }
                }
            }
            else if (clockInActualTime == 0 && clockOutActualTime != 0)
            {
                // With a zero clock-in time, a new clock-in is refused at or after the day's first
                // punch time, with a message naming that punch's type.
                if (action == 1)
                {
                    // The first entry is the first punch of the day in list order.
                    long clockInActualTime1 = punchActualTimes.get(0);
                    if (clockInActualTime1 != 0 && actualTime >= clockInActualTime1)
                    {
                        overlapFound = true;
                        showMessage(getString(R.string.R_1000000000385),
                                transactionTypeDesc.get(String.valueOf(action)) + " " + getString(R.string.R_1000000000658)
                                        + " " + transactionTypeDesc.get(String.valueOf(punchTransactionTypes.get(0))));
                        return false;
                    }
                    else
                        return true;
                }
                else
                {
                    return checkPunchWindows(punchActualTimes, punchTransactionTypes, actualTime, action, clockInActualTime, clockOutActualTime);
                }

            }
            else if (clockInActualTime != 0 && clockOutActualTime == 0)
            {
                // A clock-out is accepted when the existing clock-out has a zero time; other types
                // go to the window check.
                if (action == 2)
                    return true;
                else
                {
                    return checkPunchWindows(punchActualTimes, punchTransactionTypes, actualTime, action, clockInActualTime, clockOutActualTime);
                }
            }
            else
            {
                // Both edges zero: only clock actions pass.
                if (action == 1 || action == 2)
                {
                    overlapFound=false;
                    return true;
                }
                else
                {
                    overlapFound=false;
                    return false;
                }
            }
        }

        else if (clockInActualTime == -1 && clockOutActualTime == -1)
        {
            // No clock punch at all that day: a non-clock punch has no window, so it is refused
            // with a message.
            if (action != 1 && action != 2)
            {
                overlapFound = true;
                showMessage(getString(R.string.R_1000000000385),
                        transactionTypeDesc.get(String.valueOf(action)) + " " + getString(R.string.R_1000000000660));
                return false;
            }
            else
            {
                return true;
            }
        }else
            return true;

    }

    // Walks consecutive pairs of the day's punches. Between two positive times, inclusive, it sets
    // overlapFound and returns true. Next to a zero time it accepts a meal start or end of the
    // same type on the right side of the known neighbour and refuses non-clock actions beside
    // clock punches. A time before the clock-in beside a zero time is refused with a message;
    // fewer than two punches are accepted.
    private boolean checkPunchWindows(List<Long> punchActualTimes, List<Integer> punchTransactionTypes,
                                      long actualTime, int action, long clockInActualTime, long clockOutActualTime)
    {

        // The bound size - 2 reaches the last pair (size - 2, size - 1); with one punch the loop
        // does not run.
        for (int i = 0; i <= punchActualTimes.size() - 2; i++)
        {
            long actual0 = punchActualTimes.get(i);
            long actual1 = punchActualTimes.get(i + 1);
            int punchType1 = punchTransactionTypes.get(i);
            int punchType2 = punchTransactionTypes.get(i + 1);
            // A pair with both times positive is a complete interval.
            if (actual0 > 0 && actual1 > 0)
            {
                if (actualTime >= actual0 && actualTime <= actual1)
                {
                    overlapFound=true;
                    return true;
                }
            }
            else if (actualTime >= clockInActualTime)
            {
                if (actual0 == 0)
                {
                    // A zero-time meal start (3 or 5) may be filled by the same type, as long as
                    // the new time is before the known following punch or that punch also has no
                    // time.
                    if ((punchType1 == 3 && action == 3) || (punchType1 == 5 && action == 5))
                    {
                        if (actual1 != 0 && actualTime >= actual1)
                        {
                            overlapFound = true;

                            return false;
                        }
                        else
                            return true;
                    }
                    else if ((punchType2 == 1 || punchType2 == 2 || punchType1 == 1 || punchType1 == 2) && (action != 2 && action != 1))
                    {
                        return false;
                    }
                }
                if (actual1 == 0)
                {
                    // A zero-time meal end (4 or 6) may be filled by the same type after the known
                    // preceding punch, or at any time if that punch has no time either.
                    if ((punchType2 == 4 && action == 4) || (punchType2 == 6 && action == 6))
                    {
                        if (actual0 == 0 || actualTime > actual0)
                            return true;
                        overlapFound = true;
                        return false;
                    }
                    else if ((punchType2 == 1 || punchType2 == 2 || punchType1 == 1 || punchType1 == 2) && (action != 2 && action != 1))
                    {
                        return false;
                    }
                }
            }
            else
            {
                // Reached when a pair has a zero time and the new punch is before the clock-in.
                overlapFound = true;
                showMessage(getString(R.string.R_1000000000386),
                        transactionTypeDesc.get(String.valueOf(action)) + " " + getString(R.string.R_1000000000660));
                return false;
            }
        }
        return true;
    }

    // Checks a new shift's clock-in. It must come after the last punch of the first shift dated
    // the day before, when that punch has a time, and must not fall inside the clock-in to
    // clock-out span of any shift on the same date. It passes when no same-day clock times are
    // found. A failure shows the same message as a duplicate punch.
    private boolean validateAgainstShifts(Actual act)
    {
        boolean valid = false;
        Date date;
        try
        {
            date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(act.getPunchDate()));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, -1);
            Date compareDate = c.getTime();
            // Shift dates are yyyyMMdd integers, so the previous day is formatted the same way for
            // an equality test.
            String codateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(compareDate);
            long actTime = 0;
            if (!AppUtils.isCollectionEmpty(timecardDetails.getShifts()))
            {
                for (int i = 0; i < timecardDetails.getShifts().size(); i++)
                {
                    if (timecardDetails.getShifts().get(i).getShiftDate() == Integer.parseInt(codateFormat))
                    {
                        // A shift with no punches makes this index -1 throw; the catch then
                        // returns false without a message.
                        actTime = timecardDetails.getShifts().get(i).getPunches().get(timecardDetails.getShifts().get(i).getPunches().size() - 1).getActualTime();
                        break;
                    }
                }
            }
            // Full yyyyMMddHHmmss values compare as numbers, so the previous day at 220000 is
            // earlier than the next day at 060000.
            valid = actTime == 0 || act.getActualTime() > actTime;
            //the punch must not fall inside a shift of the same day
            long clockInTime = 0;
            if (valid)
            {
                actTime = 0;
                if (!AppUtils.isCollectionEmpty(timecardDetails.getShifts()))
                {
                    for (int i = 0; i < timecardDetails.getShifts().size(); i++)
                    {
                        if (timecardDetails.getShifts().get(i).getShiftDate() != act.getPunchDate())
                            continue;
                        for (int j = 0; j < timecardDetails.getShifts().get(i).getPunches().size(); j++)
                        {
                            if (timecardDetails.getShifts().get(i).getPunches().get(j).getTransactionType() == 1)
                                clockInTime = timecardDetails.getShifts().get(i).getPunches().get(j).getActualTime();
                            else if (timecardDetails.getShifts().get(i).getPunches().get(j).getTransactionType() == 2)
                                actTime = timecardDetails.getShifts().get(i).getPunches().get(j).getActualTime();
                        }
                        if (clockInTime >= 0 && actTime >= 0)
                        {
                            // Valid means strictly before the clock-in or strictly after the
                            // clock-out; the first shift containing the time stops the loop.
                            valid = act.getActualTime() < clockInTime || act.getActualTime() > actTime;
                            if (!valid)
                                break;
                        }
                    }
                }
            }
            // No clock-in and no clock-out time found means there is nothing to collide with.
            if (clockInTime == 0 && actTime == 0)
                valid = true;
            if (!valid)
            {
                showMessage(getString(R.string.R_1000000000014),
                        getString(R.string.R_1000000000657));
            }
            return valid;
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
        return valid;
    }

    // Checks a new shift's clock-out. If the previous day's punches end with a clock-out, the new
    // end must be after it. When that holds, the end must not fall inside the clock-in to
    // clock-out span of a shift on the same date, and a day with no such times passes. A failing
    // end shows the duplicate-punch message.
    private boolean validateShiftPunch(Actual act)
    {
        boolean valid = false;
        Date date;
        try
        {
            date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(act.getPunchDate()));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, -1);
            Date compareDate = c.getTime();
            String dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(compareDate);
            long endTime;
            boolean afterPreviousShift;
            List<RSMTimecardPunchData> punches = new ArrayList<>();
            for (int i = 0; i < timecardDetails.getShifts().size(); i++)
            {
                if (timecardDetails.getShifts().get(i).getShiftDate() == Integer.parseInt(dateFormat))
                    punches.addAll(timecardDetails.getShifts().get(i).getPunches());
            }
            RSMTimecardPunchData endPunch;
            // Only a previous day whose last collected punch is a clock-out sets endTime; any
            // other last type, or no punches, counts as after the previous shift.
            if (punches.size() > 0 && (endPunch = punches.get(punches.size() - 1)) != null
                    && endPunch.getTransactionType() == 2)
            {
                endTime = endPunch.getActualTime();
                afterPreviousShift = act.getActualTime() > endTime;
            }
            else
            {
                endTime = 0;
                afterPreviousShift = false;
            }
            if (endTime == 0)
                afterPreviousShift = true;

            if (afterPreviousShift)
            {
                endTime = -1;
                Calendar next = Calendar.getInstance();
                next.setTime(date);
                next.add(Calendar.DATE, 1);
                Date nextDateCompare = next.getTime();
                dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(nextDateCompare);
                for (int i = 0; i < timecardDetails.getShifts().size(); i++)
                {
                    if (timecardDetails.getShifts().get(i).getShiftDate() == Integer.parseInt(dateFormat)
                            && timecardDetails.getShifts().get(i).getPunches().get(timecardDetails.getShifts().get(i).getPunches().size() - 1).getTransactionType() == 1)
                    {
                        endTime = timecardDetails.getShifts().get(i).getPunches().get(timecardDetails.getShifts().get(i).getPunches().size() - 1).getActualTime();
                        if (act.getActualTime() < 0)
                            break;
                    }
                }
                afterPreviousShift = true;
            }

            //the punch must not fall inside a shift of the same day
            long clockInTime;
            // endTime and clockInTime are reset before the same-day scan so values from the
            // previous-day check do not carry in.
            if (afterPreviousShift)
            {
                endTime = 0;
                clockInTime = 0;
                valid = false;
                if (!AppUtils.isCollectionEmpty(timecardDetails.getShifts()))
                {
                    for (int i = 0; i < timecardDetails.getShifts().size(); i++)
                    {
                        if (timecardDetails.getShifts().get(i).getShiftDate() != act.getPunchDate())
                            continue;
                        for (int j = 0; j < timecardDetails.getShifts().get(i).getPunches().size(); j++)
                        {
                            if (timecardDetails.getShifts().get(i).getPunches().get(j).getTransactionType() == 1)
                                clockInTime = timecardDetails.getShifts().get(i).getPunches().get(j).getActualTime();
                            else if (timecardDetails.getShifts().get(i).getPunches().get(j).getTransactionType() == 2)
                                endTime = timecardDetails.getShifts().get(i).getPunches().get(j).getActualTime();
                        }
                        if (clockInTime >= 0 && endTime >= 0)
                        {
                            // True unless clockInTime <= time <= endTime, so a clock-out exactly
                            // on another shift's edge is refused.
                            valid = !(act.getActualTime() <= endTime && act.getActualTime() >= clockInTime
                                    && act.getActualTime() <= endTime);
                            if (!valid)
                                break;
                        }
                    }
                }
            }
            else
            {
                // When the end is not after the previous day's clock-out, valid stays false and
                // endTime stays nonzero, so the message below is shown.
                clockInTime = 0;
            }
            if (clockInTime == 0 && endTime == 0)
                valid = true;
            if (!valid)
            {
                showMessage(getString(R.string.R_1000000000014),
                        getString(R.string.R_1000000000657));
            }

            return valid;
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
        return valid;
    }

    // Gathers the punches of shifts dated startDate, plus those dated endDate when the meal runs
    // past midnight, and asks isMealPunchValid whether actualTime fits. Start 23:30 (1410) with
    // differenceMin 45 reaches 1455, at least 1440, so endDate's shifts are added too.
    private boolean checkMealWindow(int startDate, int endDate, long actualTime, int differenceMin)
    {
        boolean valid = false;
        try
        {
            // Only shifts dated exactly startDate contribute at first.
            List<RSMTimecardPunchData> punches = new ArrayList<>();
            for (int j = 0; j < timecardDetails.getShifts().size(); j++)
            {
                if (timecardDetails.getShifts().get(j).getShiftDate() == startDate)
                    punches.addAll(timecardDetails.getShifts().get(j).getPunches());
            }
            // The start minute of the day plus the meal length reaching 1440 means the meal
            // crosses midnight.
            if (((mealStartHour * 60) + mealStartMinute) + differenceMin >= 1440)
            {
                for (int k = 0; k < timecardDetails.getShifts().size(); k++)
                {
                    if (timecardDetails.getShifts().get(k).getShiftDate() == endDate)
                        punches.addAll(timecardDetails.getShifts().get(k).getPunches());
                }

            }
            // No punches means no shift to place the meal in, so the meal is refused.
            if (punches.size() == 0)
                return false;

            valid = isMealPunchValid(3, punches, actualTime);

        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
        return valid;
    }

    // Keeps the last clock-in, clock-out, meal start (3 or 5) and meal end (4 or 6) times, then
    // requires actualTime after the clock-in and, when a clock-out time exists, before it; a time
    // strictly inside the last meal is refused too. With clock-in at 0800 and clock-out at 1700 on
    // the same day, a meal at 1200 passes and one at 1800 fails.
    private boolean isMealPunchValid(int action, List<RSMTimecardPunchData> punches, long actualTime)
    {
        boolean valid = false;
        long clockInActualTime = -1;
        long clockOutActualTime = -1;
        long mealStartActualTime = -1;
        long mealEndActualTime = -1;
        try
        {
            // Later punches overwrite earlier ones, so each kept time is the last of its kind in
            // list order.
            for (int i = 0; i < punches.size(); i++)
            {
                if (punches.get(i).getTransactionType() == 1)
                    clockInActualTime = punches.get(i).getActualTime();
                if (punches.get(i).getTransactionType() == 2)
                    clockOutActualTime = punches.get(i).getActualTime();
                if (punches.get(i).getTransactionType() == 3 || punches.get(i).getTransactionType() == 5)
                    mealStartActualTime = punches.get(i).getActualTime();
                if (punches.get(i).getTransactionType() == 4 || punches.get(i).getTransactionType() == 6)
                    mealEndActualTime = punches.get(i).getActualTime();
            }
            valid = true;
            // Without any clock-in or clock-out time above zero there is no window, so the meal is
            // refused.
            if (clockInActualTime > 0 || clockOutActualTime > 0)
            {
                // An open shift with only a clock-in needs just a time after it.
                if (clockInActualTime > 0 && clockOutActualTime <= 0)
                {
                    if (actualTime <= clockInActualTime)
                        valid = false;
                }
                else
                {
                    // With a clock-out present the time must lie strictly between clock-in and
                    // clock-out; a zero edge fails.
                    if (clockInActualTime == 0 || actualTime <= clockInActualTime
                            || clockOutActualTime == 0 || actualTime >= clockOutActualTime)
                        valid = false;
                }
            }
            else
                valid = false;
            if (valid)
            {
                // An existing meal from 1200 to 1230 refuses a new start at 1215.
                if (mealStartActualTime > 0 && mealEndActualTime > 0)
                    if (actualTime > mealStartActualTime && actualTime < mealEndActualTime)
                        valid = false;
            }
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
        }
        return valid;
    }

    // Returns false after showing a message when any timecard punch has exactly act1 or act2 as
    // its actual time; it returns true when none matches or the list is empty.
    private boolean hasDuplicatePunch(long act1, long act2)
    {
        if (!AppUtils.isCollectionEmpty(punches))
        {
            for (int i = 0; i < punches.size(); i++)
            {
                if ((punches.get(i).getActualTime() == act1 || punches.get(i).getActualTime() == act2))
                {
                    showMessage(getString(R.string.R_1000000000014),
                            getString(R.string.R_1000000000657));
                    return false;
                }
            }
        }
        return true;
    }

    // Posts adjusted time for the person and week start through addAdjustedTime; lunch, break,
    // clock and shift entries all end here. weekStartDate must be a yyyyMMdd number. A normal
    // response finishes the activity and posts any message from the body as a success event on
    // EventBus; a network failure finishes it and posts an error event with a fixed string.
    private void addMealActuals(RSMTimecardAddMealData timecardAddMealData)
    {
        try
        {
            showLoader();
            final Call<JsonObject> callResponse = timecardApi.addAdjustedTime(associate.getPersonId(), Integer.parseInt(weekStartDate), timecardAddMealData);
            callResponse.enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {
                    try
                    {
                        if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response))
                        {
                            // The text comes from RemoteApi.extractMessage on the body's JSON; a
                            // null body throws here, and the catch hides the loader without
                            // finishing.
                            String message = RemoteApi.extractMessage(RSMTimecardAddActionsActivity.this, response.body().toString());
                            if (!AppUtils.isNullOrBlank(message))
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        hideLoader("");
                        // finish runs whatever handleResponse decided, so the screen closes on any
                        // HTTP answer.
                        finish();
                    }
                    catch (Exception ex)
                    {
                        hideLoader("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    try
                    {
                        // On a network failure the activity finishes first, then the error event
                        // is posted for EventBus subscribers.
                        finish();
                        AppLogger.warn(logTag, t.getMessage());
                        dismissProgressDialog();
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                    }
                    catch (Exception ex)
                    {
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
            finish();
        }
    }


    // Posts the special pay line through addSpecialPay and finishes on a response or a network
    // failure, posting a success message or an error event on EventBus.
    private void updateMealActuals(RSMTimecardAddMealData timecardAddMealData)
    {
        try
        {
            showLoader();
            final Call<JsonObject> callResponse = timecardApi.addSpecialPay(associate.getPersonId(), Integer.parseInt(weekStartDate), timecardAddMealData);
            callResponse.enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {
                    try
                    {
                        if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response))
                        {
                            String message = RemoteApi.extractMessage(RSMTimecardAddActionsActivity.this, response.body().toString());
                            // These are static fields on RSMTimecardDetailsPhoneActivity, set here
                            // to its pay result tab index and to true; that state outlives this
                            // activity.
                            RSMTimecardDetailsPhoneActivity.selectedTabIndex = RSMTimecardDetailsPhoneActivity.payResultTabIndex;
                            RSMTimecardDetailsPhoneActivity.suppressPageChange = true;
                            if (!AppUtils.isNullOrBlank(message))
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        hideLoader("");
                        finish();
                    }
                    catch (Exception ex)
                    {
                        hideLoader("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    try
                    {
                        hideLoader("");
                        finish();
                        AppLogger.warn(logTag, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                    }
                    catch (Exception ex)
                    {
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            hideLoader("");
            AppLogger.error(logTag, ex);
            finish();
        }
    }

    // Sends the note to addTimeNotes with the person, weekStartDate as a number and the note type.
    // Weekly notes first pass the stored date through CommonUtils.parseCompactDate and format it
    // back to yyyyMMdd; daily notes send it as stored. A successful response sets the notes tab on
    // RSMTimecardDetailsPhoneActivity, then the activity finishes as in addMealActuals.
    private void saveNotes(Notes notes)
    {
        try
        {
            showLoader();
            // Daily notes skip the conversion because weekStartDate already holds the picked day
            // as yyyyMMdd.
            if (!noteType.equals("D"))
            {
                Date date1 = CommonUtils.parseCompactDate(weekStartDate);
                weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1);
            }

            final Call<JsonObject> callResponse = timecardApi.addTimeNotes(associate.getPersonId(), Integer.parseInt(weekStartDate), noteType, notes);
            callResponse.enqueue(new Callback<JsonObject>()
            {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
                {
                    try
                    {
                        if (!RemoteApi.handleResponse(RSMTimecardAddActionsActivity.this, response))
                        {
                            String message = RemoteApi.extractMessage(RSMTimecardAddActionsActivity.this, response.body().toString());
                            RSMTimecardDetailsPhoneActivity.selectedTabIndex = RSMTimecardDetailsPhoneActivity.notesTabIndex;
                            RSMTimecardDetailsPhoneActivity.suppressPageChange = true;
                            if (!AppUtils.isNullOrBlank(message))
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        hideLoader("");
                        finish();
                    }
                    catch (Exception ex)
                    {
                        hideLoader("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t)
                {
                    try
                    {
                        finish();
                        AppLogger.warn(logTag, t.getMessage());
                        dismissProgressDialog();
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                    }
                    catch (Exception ex)
                    {
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            AppLogger.error(logTag, ex);
            finish();
        }
    }

    // Same checks as validateBreak using the lunch fields, with one difference: the lunch reason
    // is always required.
    private boolean validateLunch()
    {
        if (AppUtils.isNullOrBlank(String.valueOf(nAddLunchDateTv.getText())))
        {
            showMessage(getString(R.string.R_1000000000384),
                    getString(R.string.R_1000000000540));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddLunchStartTimeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000384),
                    getString(R.string.R_1000000000541));
            return false;
        }

        if (AppUtils.isNullOrBlank(String.valueOf(nAddLunchEndDateTv.getText())))
        {
            showMessage(getString(R.string.R_1000000000384),
                    getString(R.string.R_1000000000546));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddLunchEndTimeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000384),
                    getString(R.string.R_1000000000542));
            return false;
        }
        // Unlike the break, the lunch reason is required regardless of product features.
        if (AppUtils.isNullOrBlank(String.valueOf(mAddLunchReasonTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000384),
                    getString(R.string.R_1000000000543));
            return false;
        }
        Date date = new Date();
        Date date1 = new Date();
        Date file = new Date();
        try
        {
            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(nAddLunchDateTv.getText().toString());
            date1 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(nAddLunchEndDateTv.getText().toString());
            file = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(0));
        }
        catch (ParseException ex)
        {
            AppLogger.error(logTag, ex);
        }
        if (file.compareTo(date) == 0)
        {
            showMessage(getString(R.string.R_1000000000384), "Lunch belongs to a different fiscal week");
            return false;
        }

        Calendar calendar_shift_st_date_time = Calendar.getInstance();
        calendar_shift_st_date_time.setTime(date);
        calendar_shift_st_date_time.add(Calendar.HOUR_OF_DAY, 0);
        calendar_shift_st_date_time.add(Calendar.MINUTE, 0);
        calendar_shift_st_date_time.add(Calendar.HOUR_OF_DAY, mealStartHour);
        calendar_shift_st_date_time.add(Calendar.MINUTE, mealStartMinute);

        Calendar calendar_shift_end_date_time = Calendar.getInstance();
        calendar_shift_end_date_time.setTime(date1);
        calendar_shift_end_date_time.add(Calendar.HOUR_OF_DAY, 0);
        calendar_shift_end_date_time.add(Calendar.MINUTE, 0);
        calendar_shift_end_date_time.add(Calendar.HOUR_OF_DAY, mealEndHour);
        calendar_shift_end_date_time.add(Calendar.MINUTE, mealEndMinute);
        long shiftDiffHours = TimeUnit.MILLISECONDS.toHours(Math.abs(calendar_shift_end_date_time.getTimeInMillis() - calendar_shift_st_date_time.getTimeInMillis()));
        if (shiftDiffHours >= 24)
        {
            showMessage(getString(R.string.R_1000000000384),
                    getString(R.string.R_1000000001247));
            return false;
        }
        return true;
    }

    // Requires type, date, time and reason, then rejects a date equal to the first or last entry
    // of fiscalWeekDates, the padded days around the week.
    private boolean validateClock()
    {
        if (AppUtils.isNullOrBlank(String.valueOf(mAddClockTransactionTypeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000385),
                    getString(R.string.R_1000000000544));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddClockDateTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000385),
                    getString(R.string.R_1000000000540));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddClockTimeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000385),
                    getString(R.string.R_1000000000541));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddClockReasonTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000385),
                    getString(R.string.R_1000000000543));
            return false;
        }
        Date date = new Date();
        Date date1 = new Date();
        Date file1 = new Date();
        try
        {
            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddClockDateTV.getText().toString());
            date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(0));
            file1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(fiscalWeekDates.size() - 1));
        }
        catch (ParseException ex)
        {
            AppLogger.error(logTag, ex);
        }
        // Both padded edge days are refused for a clock punch.
        if (date1.compareTo(date) == 0 || file1.compareTo(date) == 0)
        {
            showMessage(getString(R.string.R_1000000000384), "Punch belongs to a different fiscal week");
            return false;
        }
        return true;
    }

    // Requires both dates, both times, location, department and reason; rejects a start on the
    // first padded day and a span of 24 hours or more, computed as in validateBreak.
    private boolean validateShift()
    {
        if (AppUtils.isNullOrBlank(String.valueOf(mAddShiftStartDateTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000000545));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddShiftEndDateTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000000546));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddShiftStartTimeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000000541));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddShiftEndTimeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000000542));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddShiftLocationTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000000547));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddShiftDepartmentTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000000548));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddShiftReasonTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000000543));
            return false;
        }
        Date date = new Date();
        Date date1 = new Date();
        Date file = new Date();
        try
        {
            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddShiftStartDateTV.getText().toString());
            date1 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddShiftEndDateTV.getText().toString());
            file = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(0));
        }
        catch (ParseException ex)
        {
            AppLogger.error(logTag, ex);
        }
        // Only the start date is compared with the first padded day.
        if (file.compareTo(date) == 0)
        {
            showMessage(getString(R.string.R_1000000000384), "Shift belongs to a different fiscal week");
            return false;
        }

        Calendar calendar_shift_st_date_time = Calendar.getInstance();
        calendar_shift_st_date_time.setTime(date);
        calendar_shift_st_date_time.add(Calendar.HOUR_OF_DAY, 0);
        calendar_shift_st_date_time.add(Calendar.MINUTE, 0);
        calendar_shift_st_date_time.add(Calendar.HOUR_OF_DAY, shiftStartHour);
        calendar_shift_st_date_time.add(Calendar.MINUTE, shiftStartMinute);

        Calendar calendar_shift_end_date_time = Calendar.getInstance();
        calendar_shift_end_date_time.setTime(date1);
        calendar_shift_end_date_time.add(Calendar.HOUR_OF_DAY, 0);
        calendar_shift_end_date_time.add(Calendar.MINUTE, 0);
        calendar_shift_end_date_time.add(Calendar.HOUR_OF_DAY, shiftEndHour);
        calendar_shift_end_date_time.add(Calendar.MINUTE, shiftEndMinute);
        long shiftDiffHours = TimeUnit.MILLISECONDS.toHours(Math.abs(calendar_shift_end_date_time.getTimeInMillis() - calendar_shift_st_date_time.getTimeInMillis()));
        if (shiftDiffHours >= 24)
        {
            showMessage(getString(R.string.R_1000000000387),
                    getString(R.string.R_1000000001248));
            return false;
        }
        return true;
    }

    // Requires date, pay code, amount, location and department, then rejects the first and last
    // padded days; no reason is required.
    private boolean validateSpecialPay()
    {
        if (AppUtils.isNullOrBlank(String.valueOf(mAddSpecialPayDateTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000388),
                    getString(R.string.R_1000000000545));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddSpecialPayPayCodeTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000388),
                    getString(R.string.R_1000000000549));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddSpecialPayUnitUsageTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000388),
                    getString(R.string.R_1000000000550));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddSpecialPayLocationTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000388),
                    getString(R.string.R_1000000000547));
            return false;
        }
        if (AppUtils.isNullOrBlank(String.valueOf(mAddSpecialPayDepartmentTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000388),
                    getString(R.string.R_1000000000548));
            return false;
        }

        Date date = new Date();
        Date date1 = new Date();
        Date file1 = new Date();
        try
        {
            date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddSpecialPayDateTV.getText().toString());
            date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(0));
            file1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(fiscalWeekDates.size() - 1));
        }
        catch (ParseException ex)
        {
            AppLogger.error(logTag, ex);
        }
        // Both padded edge days are refused for special pay.
        if (date1.compareTo(date) == 0 || file1.compareTo(date) == 0)
        {
            showMessage(getString(R.string.R_1000000000384), "Special pay belongs to a different fiscal week");
            return false;
        }
        return true;
    }

    // Requires note text always and a date only for daily notes; the padded-day check also applies
    // to daily notes only.
    private boolean validateNote()
    {
        if (AppUtils.isNullOrBlank(String.valueOf(mAddNoteTextTV.getText())))
        {
            showMessage(getString(R.string.R_1000000000093),
                    getString(R.string.R_1000000000551));
            return false;
        }
        // Weekly notes skip the date requirement, matching the hidden date row for that type.
        if (AppUtils.isNullOrBlank(String.valueOf(mAddNoteDateTV.getText())) && noteType.equals("D"))
        {
            showMessage(getString(R.string.R_1000000000093),
                    getString(R.string.R_1000000000611));
            return false;
        }

        if (noteType.equals("D"))
        {
            Date date = new Date();
            Date date1 = new Date();
            Date file1 = new Date();
            try
            {
                date = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(mAddNoteDateTV.getText().toString());
                date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(0));
                file1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(fiscalWeekDates.get(fiscalWeekDates.size() - 1));
            }
            catch (ParseException ex)
            {
                AppLogger.error(logTag, ex);
            }
            if (date1.compareTo(date) == 0 || file1.compareTo(date) == 0)
            {
                showMessage(getString(R.string.R_1000000000093), "Note belongs to a different fiscal week");
                return false;
            }
        }
        return true;
    }
}
