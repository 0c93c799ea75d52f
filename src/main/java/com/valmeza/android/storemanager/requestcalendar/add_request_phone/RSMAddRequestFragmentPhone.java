/*
 * Builds and submits a day-off or time-off request for one associate, picking the mode by
 * comparing the PAGE_TITLE argument with two string resources. onCreateView seeds today's dates
 * and reads shared settings, the status map and the associate map from TempDataStore. Choosing an
 * associate, date, time or reason calls refreshRequestCalendar, which posts the form to the
 * server; the reply rebuilds the reason list and writes other requests, conflicts and balances
 * back to TempDataStore for sibling tabs. submitButtonClicked runs validateForm, then
 * submitRequest posts to the day-off or time-off endpoint, reports through EventBus and finishes
 * the host activity. Child screens report back through onActivityResult, keyed by request code.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailAssociateActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailStatusActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.model.BadgeEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAddDayOffPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvpConflictsData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMHoursDetails;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReasonData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestType;
import com.valmeza.android.storemanager.requestcalendar.model.RSMSubmitRequestListner;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requests.model.RSMConflictsRequestData;
import com.valmeza.android.storemanager.requests.model.RSMLeaveBalanceData;
import com.valmeza.android.storemanager.requests.model.RSMOthersReqData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.MinuteSnapTimePickerDialog;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * submitButtonClicked, from RSMSubmitRequestListner, is the only entry point to validation and
 * submission. Everything else is driven by click handlers and activity results.
 */
public class RSMAddRequestFragmentPhone extends PrintOptions implements RSMSubmitRequestListner {


    /**
     * Tag used for every AppLogger call in this class: the simple class name wrapped in dollar
     * signs.
     */
    private static final String logTag = "$" + RSMAddRequestFragmentPhone.class.getSimpleName() + "$";
    /**
     * Descriptions shown as reasons. onCreateView first fills it from the login context by request
     * type, and buildReasonList rebuilds it after each successful refresh.
     */
    private List<String> reasonNames = new ArrayList<>();
    private List<String> statusNames = new ArrayList<>();
    /**
     * Static, so every instance shares the title that was read last. Each mode branch compares
     * against it. If no arguments were ever supplied it stays null, and the first equals in
     * onCreateView throws into that method's catch.
     */
    private static String pageTitle;
    /**
     * Extra key under which the reasons activity returns the updated RSMWeeklyRequestData (request
     * code 1111).
     */
    public static String requestDataKey = "RequestData";
    public static String balanceKey = "balance";
    private JSONObject loginContext;
    /**
     * Maps status code to display name. The entry keyed "R" gives the default status text, and
     * submitRequest maps the shown text back to a code through this map.
     */
    private Map<String, String> requestStatusMap;
    private List<String> rtaReasonCodes;
    private List<RSMRequestType> rwsReasonCodes;
    /**
     * Maps reason code to description for the current associate. buildReasonList clears and
     * refills it, and submitRequest looks up a code by matching et_Reason's text against the
     * values.
     */
    private HashMap<String, String> reasonCodeMap = new HashMap<>();
    /**
     * Person id of the chosen associate, 0 until one is picked. It is sent with both the refresh
     * and the submit calls.
     */
    private int selectedPersonId = 0;
    private RSMWeeklyRequestData requestData;
    private List<RSMLeaveBalanceData> leaveBalances;
    /**
     * Reason entries passed to the reasons activity and scanned by description in validateForm and
     * onActivityResult; null until the first refresh succeeds.
     */
    private ArrayList<RSMReasonData> reasonList;

    /**
     * Earliest allowed date as a yyyyMMdd integer, passed as the lower bound to every
     * DatePickerPopup. It stays 0 when no past-edit day count is configured.
     */
    public int minDateSkey = 0;
    /**
     * Static, so every successful refresh from any instance overwrites it.
     */
    public static List<RSMRequestType> allReasonCodes;
    /**
     * Set true during setup, then reset to false when PAST_DAYS_ALLOW_TO_EDIT_LEAVE is missing or
     * not positive.
     */
    public static boolean pastEditAllowed = false;
    /**
     * Starts empty. It becomes null when SHOW_HOLIDAY_HRS is off, and is replaced by the
     * holiday-hours activity's result (code 1001). Only a day-off submit sends it.
     */
    private List<RSMHoursDetails> holidayHours = new ArrayList<>();
    /**
     * True only when the product feature map has BALANCE_VALIDATION equal to "Y"; validateForm
     * checks balances only when it is set.
     */
    boolean balanceValidation = false;
    private int loggedInPersonId = 0;
    /**
     * Set by selectAssociate; while true, onStatusClick opens nothing and the status stays at the
     * "R" text.
     */
    private boolean isSelfRequest;
    /**
     * The note texts are held apart from their fields so the notes activity can be opened with the
     * current text; they are updated from its result.
     */
    private String approverNote = "";
    private String requesterNote = "";
    /**
     * Taken from the associate picker's result and forwarded to the holiday-hours activity.
     */
    private float weeklyHours;


    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.et_balanceDate)
    EditText et_balanceDate;

    @Bind(R.id.llReasons)
    LinearLayout llReasons;

    @Bind(R.id.et_Reason)
    EditText et_Reason;
    @Bind(R.id.et_balance)
    EditText et_balance;
    @Bind(R.id.balanceLL)
    LinearLayout balanceLL;
    @Bind(R.id.llDayOff)
    LinearLayout llDayOff;

    @Bind(R.id.et_StartDate)
    EditText et_StartDate;

    @Bind(R.id.et_EndDate)
    EditText et_EndDate;
    @Bind(R.id.et_TotalDays)
    EditText et_TotalDays;

    @Bind(R.id.llTimeOff)
    LinearLayout llTimeOff;

    @Bind(R.id.et_DateTimeOff)
    EditText et_DateTimeOff;

    @Bind(R.id.et_startTime)
    EditText et_startTime;
    @Bind(R.id.et_DurationTimeOff)
    EditText et_DurationTimeOff;
    @Bind(R.id.et_endTime)
    EditText et_endTime;

    @Bind(R.id.et_ApproverNote)
    EditText et_ApproverNote;
    @Bind(R.id.et_RequesterNotes)
    EditText et_RequesterNotes;

    @Bind(R.id.reasonLL)
    LinearLayout reasonLL;
    @Bind(R.id.et_Status)
    EditText et_Status;

    @Bind(R.id.tv_Duration)
    TextView tv_Duration;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.tvOtherRequestText)
    TextView tvOtherRequestText;

    @Bind(R.id.tvConflictRequestText)
    TextView tvConflictRequestText;

    @Bind(R.id.conflictsLL)
    LinearLayout conflictsLL;

    @Bind(R.id.btn_holiday_hrs)
    TextView btnHolidayHrs;

    /**
     * An instance method that builds a separate fragment. The title goes both to setLabel and to
     * the PAGE_TITLE argument that onCreateView copies into the static pageTitle.
     */
    public RSMAddRequestFragmentPhone newInstance(String title) {
        RSMAddRequestFragmentPhone fragment = new RSMAddRequestFragmentPhone();
        Bundle bundleArgs = new Bundle();
        fragment.setLabel(title);
        bundleArgs.putString("PAGE_TITLE", title);
        fragment.setArguments(bundleArgs);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is wrapped for zooming, and the wrapper is what gets returned and
        // bound again at the end.
        View view = inflater.inflate(R.layout.add_request_fragment_phone, container, false);

        View zoomView = wrapInZoomLayout(view);

        try {
            // Binds against the inner view first so that setup can use the fields. Any exception
            // during setup is logged, and the steps after it are skipped, but the view is still
            // returned.
            ButterKnife.bind(this, view);
            conflictsLL.setVisibility(View.GONE);
            et_Status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            Bundle args = getArguments();
            if (args != null) {
                pageTitle = getArguments().getString("PAGE_TITLE");
            }

            // The day-off title uses one duration label. Any other title uses the other label and
            // hides the holiday-hours button, so that button can only appear in day-off mode.
            if (pageTitle.equals(getString(R.string.R_1000000000628))) {
                tv_Duration.setText(getActivity().getResources().getString(R.string.R_1000000000042));

            } else {
                tv_Duration.setText(getActivity().getResources().getString(R.string.R_1000000000041));
                btnHolidayHrs.setVisibility(View.GONE);
            }
            // With the feature off, the button is hidden and holidayHours becomes null, so a
            // day-off submit then sends a null hours list.
            if (!TempDataStore.getInstance().getBoolean("SHOW_HOLIDAY_HRS")) {
                btnHolidayHrs.setVisibility(View.GONE);
                holidayHours = null;
            }
            // Hides the keyboard of whatever view had focus before the form opened.
            View viewa = getActivity().getCurrentFocus();
            if (viewa != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(viewa.getWindowToken(), 0);
            }
            // resetDates reads pageTitle, so it has to run after the title is set above; in
            // day-off mode it also calls checkDateRange.
            resetDates();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The login context arrives as a JSON string. It is parsed here because
            // refreshRequestCalendar later reads userBasicDetails.userId from it.
            String loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(loginContextData);
            pastEditAllowed = true;
            Map<String, String> summaryData = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            requestData = new RSMWeeklyRequestData();

            // For example, a feature map holding BALANCE_VALIDATION = "y" leaves validation off,
            // because the comparison is exact and case-sensitive.
            if (summaryData.containsKey("BALANCE_VALIDATION") && "Y".equals(summaryData.get("BALANCE_VALIDATION"))) {
                balanceValidation = true;
            }

            // Person id to associate data; selectAssociate looks up the chosen person here to get
            // the employee id used by refreshes.
            associateMap = (TreeMap<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // Day-off mode shows the date-range block and records type "D". Time-off mode shows
            // the single-date time block, clears the time fields and records "T". A title matching
            // neither leaves both blocks as the layout set them and the type unset.
            if (pageTitle.equals(getString(R.string.R_1000000000628))) {

                llTimeOff.setVisibility(View.GONE);
                llDayOff.setVisibility(View.VISIBLE);

                reasonNames = StoreManagerJsonUtils.parseTimeOffReasons(loginContextData, "D");
                requestData.setRequestType("D");
                TempDataStore.getInstance().putString("REQUEST_TYPE","D");
            } else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
                llDayOff.setVisibility(View.GONE);
                TempDataStore.getInstance().putString("REQUEST_TYPE","T");
                requestData.setRequestType("T");
                llTimeOff.setVisibility(View.VISIBLE);
                et_startTime.setText("");
                et_DurationTimeOff.setText("");
                et_endTime.setText("");
                reasonNames = StoreManagerJsonUtils.parseTimeOffReasons(loginContextData, "T");
            }
            // Every status display name is collected in map iteration order. The name whose key is
            // "R" becomes the initial status; without such a key the field keeps the layout's
            // text.
            statusNames = new ArrayList<>();
            requestStatusMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "REQUEST_STATUS_MAP");

            Iterator requestStatusMapit = requestStatusMap.entrySet().iterator();
            while (requestStatusMapit.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) requestStatusMapit.next();
                statusNames.add((String) mapEntry.getValue());
                if ("R".equals(mapEntry.getKey())) {
                    et_Status.setText((String) mapEntry.getValue());
                }
            }

            // Every date field starts at today. The text is then parsed back and rewritten as
            // yyyyMMdd, giving an eight-digit integer, so the stored keys match the shown day
            // exactly and compare in date order as plain ints.
            Date date = new Date();
            Date date2 = new Date();

            et_DateTimeOff.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date));
            et_balanceDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date));
            et_StartDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date));
            et_EndDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(date2));
            Date date1 = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).parse(et_balanceDate.getText().toString());
            String dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1);
            int dateInt = Integer.valueOf(dateString);
            requestData.setBalanceDate(dateInt);

            Date startDate = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).parse(et_StartDate.getText().toString());
            String startDateValue = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate);
            int startDateSkey = Integer.valueOf(startDateValue);
            requestData.setStartDateSkey(startDateSkey);

            Date EndDate = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).parse(et_EndDate.getText().toString());
            String endDateValue = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(EndDate);
            int endDateSkey = Integer.valueOf(endDateValue);
            requestData.setEndDateSkey(endDateSkey);
            // For example, a setting of 7 moves a calendar back seven days from now, and that
            // day's yyyyMMdd value becomes minDateSkey. A non-numeric setting makes
            // Integer.valueOf throw into the catch below.
            int skey = 0;
            if (summaryData.containsKey("PAST_DAYS_ALLOW_TO_EDIT_LEAVE"))
                skey = Integer.valueOf(summaryData.get("PAST_DAYS_ALLOW_TO_EDIT_LEAVE"));
            if (skey > 0) {
                Calendar cal = Calendar.getInstance();
                //minSkey for dates upto 'skey' days past
                cal.add(Calendar.DATE, -skey);
                minDateSkey = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime()));
            } else
                pastEditAllowed = false;
            // Compared with the chosen associate in selectAssociate to detect a request for
            // oneself.
            loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");
            // Guarded because onResume registers as well, and EventBus throws on a second
            // registration of the same subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }

        // Binds again against the zoom wrapper, outside the try, so every id the binder requires
        // must be reachable from the wrapper, or this call throws out of onCreateView.
        ButterKnife.bind(this, zoomView);

        return zoomView;
    }

    /**
     * Registration is kept while the fragment is visible. Each register and unregister is checked
     * first, so the repeated calls across create, resume, pause and destroy never double-register
     * or unregister twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRequestCalendarPage(MessageEvent event) {

    }

    /**
     * Parses et_startTime with "KK:mm" when DATE_TIME_FORMAT is set and with "hh:mm aa" otherwise,
     * then turns the parsed time into minutes with CommonUtils.getMinutesOfDay. A blank field or a
     * parse failure returns 0, and a failure is logged.
     */
    private int getStartMinutes() throws Exception {
        DateFormat inputFormat = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")
                ? new SimpleDateFormat("KK:mm", Locale.getDefault())
                : new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        int startMinutes = 0;
        try {
            if (!CommonUtils.isNullOrBlank(et_startTime.getText().toString())) {
                 Date startDate = inputFormat.parse(et_startTime.getText().toString());
                startMinutes = CommonUtils.getMinutesOfDay(startDate);
            }
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
        return startMinutes;
    }

    /**
     * Text containing "m" is parsed as "HH'h' mm'm'", and anything else as "HH'h'". For example,
     * "02h 15m" becomes the time 02:15, which getMinutesOfDay turns into a count of minutes. A
     * blank field gives 0, and only ParseException is caught here.
     */
    private int getDurationMinutes() {
        long durationMins = 0;
        try {
            if (!CommonUtils.isNullOrBlank(et_DurationTimeOff.getText().toString())) {
                if (et_DurationTimeOff.getText().toString().contains("m")) {
                    DateFormat inputduration = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
                    Date durationDate = inputduration.parse(et_DurationTimeOff.getText().toString());
                    durationMins = CommonUtils.getMinutesOfDay(durationDate);
                } else {
                    DateFormat inputduration = new SimpleDateFormat("HH'h'", Locale.getDefault());
                    Date durationDate = inputduration.parse(et_DurationTimeOff.getText().toString());
                    durationMins = CommonUtils.getMinutesOfDay(durationDate);
                }
            }
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
        return (int) durationMins;
    }

    /**
     * Day-off mode resets both dates to today and clears total days and the name; time-off mode
     * clears only the name. The three time fields are cleared in both modes.
     */
    private void resetDates() throws Exception {
        try {
            boolean areadyClear = false;
            if (pageTitle.equals(getString(R.string.R_1000000000628))) {
                areadyClear = true;
                et_StartDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(new Date()));
                et_EndDate.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(new Date()));
                et_TotalDays.setText("");
                etName.setText("");
            } else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
                etName.setText("");

            }
            et_startTime.setText("");
            et_DurationTimeOff.setText("");
            et_endTime.setText("");
            // The range check runs only after the day-off branch has written both dates.
            if (areadyClear) {
                checkDateRange();
            }
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
    }


    /*
      Adds OtherRequests to the local list
     */
    public void addOtherRequest(RSMOthersReqData otherRequest) throws Exception {
        RSMOthersReqData othersReq = new RSMOthersReqData();
        othersReq.setPersonId(otherRequest.getPersonId());
        othersReq.setUnitId(otherRequest.getUnitId());
        othersReq.setEmployeeName(otherRequest.getEmployeeName());
        othersReq.setEmployeeHomeDeptId(otherRequest.getEmployeeHomeDeptId());
        othersReq.setRequestNo(otherRequest.getRequestNo());
        othersReq.setRequestType(otherRequest.getRequestType());
        othersReq.setRequestStatus(otherRequest.getRequestStatus());
        othersReq.setRequestedBy(otherRequest.getRequestedBy());
        othersReq.setStartDateSkey(otherRequest.getStartDateSkey());
        othersReq.setEndDateSkey(otherRequest.getEndDateSkey());
        othersReq.setStartTime(otherRequest.getStartTime());
        othersReq.setEndTime(otherRequest.getEndTime());
        othersReq.setDuration(otherRequest.getDuration());
        othersReq.setNumOfResponses(otherRequest.getNumOfResponses());
        othersReq.setPermTempInd(otherRequest.getPermTempInd());
        othersReq.setPublicHoliday(otherRequest.getPublicHoliday());
        othersReq.setRequestedDateTime(otherRequest.getRequestedDateTime());
        othersReq.setApprovedDeclinedDateTime(otherRequest.getApprovedDeclinedDateTime());
        othersReq.setComment(otherRequest.getComment());
        othersReq.setReason(otherRequest.getReason());
        othersReq.setApprovedDeclinedBy(otherRequest.getApprovedDeclinedBy());
        othersReq.setShiftSeqNo(otherRequest.getShiftSeqNo());
        othersReq.setUnitSkey(otherRequest.getUnitSkey());
        othersReq.setWeekInd(otherRequest.getWeekInd());
        othersReq.setIterationType(otherRequest.getIterationType());
        othersReq.setStaffGrpId(otherRequest.getStaffGrpId());
        othersReq.setDueDate(otherRequest.getDueDate());
        othersReq.setGenShiftId(otherRequest.getGenShiftId());
        // Appends to otherRequests, which loadOtherRequests recreates just before its loop calls
        // this method; called any other time, the list may still be null.
        otherRequests.add(otherRequest);
    }

    @OnClick({R.id.et_ApproverNote, R.id.et_RequesterNotes, R.id.ibApproverNote, R.id.ibRequesterNotes})
    public void addNotes(View addNotes) {
        String addedNote = "";
        int noteType = 0;
        // A view id outside these four cases opens the notes screen with an empty note and type 0,
        // which no result branch handles.
        switch (addNotes.getId()) {
            case R.id.et_ApproverNote:
                addedNote = approverNote;
                noteType = 22;
                break;
            case R.id.et_RequesterNotes:
                addedNote = requesterNote;
                noteType = 11;
                break;
            case R.id.ibApproverNote:
                addedNote = approverNote;
                noteType = 22;
                break;
            case R.id.ibRequesterNotes:
                addedNote = requesterNote;
                noteType = 11;
                break;
        }

        Intent notesIntent = new Intent(getActivity(), RSMRequestCalendarNotesActivity.class);
        notesIntent.putExtra("AddedNote", addedNote);
        notesIntent.putExtra("noteType", noteType);
        // Request code 1024 ties this launch to the notes branch of onActivityResult.
        startActivityForResult(notesIntent, 1024);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls every bound view field, so view work done after
        // this point finds null fields.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_holiday_hrs)
    public void onViewClicked() {

        if (etName.getText().toString().length() > 0) {
            Intent intent = new Intent(getContext(), RSMSelectHolidayHrsPhoneActivity.class);
            intent.putExtra("startDate", et_StartDate.getText().toString());
            intent.putExtra("endDate", et_EndDate.getText().toString());
            intent.putExtra("hoursData", (Serializable) holidayHours);
            intent.putExtra("WEEKLY_HOURS", weeklyHours);
            intent.putExtra("isEditable", true);
            startActivityForResult(intent, 1001);
        } else {

            showMessageDialog(getString(R.string.R_1000000001282),
                    getString(R.string.R_1000000001294));
        }


    }

    /**
     * Filled once in onCreateView from TempDataStore. selectedAssociate stays null until an
     * associate is chosen, and refreshRequestCalendar reads its employee id.
     */
    private TreeMap<Integer, RSMSchActiveUsersData> associateMap;
    private RSMSchActiveUsersData selectedAssociate;

    @OnClick(R.id.et_Status)
    void onStatusClick() {
        try {
            if (!isSelfRequest) {
                Intent intent = new Intent(getActivity(), RSMAddAvailStatusActivityPhone.class);
                Bundle bundle = new Bundle();
                bundle.putString("Status", et_Status.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 666);
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.etName)
    void onNameClick() {
        try {

            et_Reason.setText("");
            et_balance.setText("");
            requestData.setReason("");
            requestData.setReasonCode("");

            Intent intent = new Intent(getActivity(), RSMAddAvailAssociateActivityPhone.class);
            Bundle bundle = new Bundle();
            bundle.putInt("AssociateName", selectedPersonId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 515);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.et_balanceDate)
    public void onBalanceDateClick() {
        try {
            new DatePickerPopup(context, et_balanceDate,
                    DateFormats.usDate3, true, minDateSkey, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateStringappropriateformat) {
                    try {
                        Date parsedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStringappropriateformat);
                        String dateinformat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(parsedDate);
                        et_balanceDate.setText(dateinformat);
                        et_StartDate.setText(dateinformat);
                        et_EndDate.setText(dateinformat);
                        et_DateTimeOff.setText(dateinformat);
                        requestData.setBalanceDate(Integer.valueOf(dateStringappropriateformat));
                        refreshRequestCalendar();
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.et_StartDate)
    public void onStartDateClick() {
        try {

            new DatePickerPopup(context, et_StartDate,
                    DateFormats.usDate3, true, minDateSkey, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateStringappropriateformat) {
                    try {
                        Date parsedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStringappropriateformat);
                        String dateinformat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(parsedDate);
                        et_balanceDate.setText(dateinformat);
                        et_StartDate.setText(dateinformat);
                        et_EndDate.setText(dateinformat);
                        et_DateTimeOff.setText(dateinformat);
                        requestData.setBalanceDate(Integer.valueOf(dateStringappropriateformat));
                        refreshRequestCalendar();
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.et_EndDate)
    public void onEndDateClick() {
        try {

            new DatePickerPopup(context, et_EndDate,
                    DateFormats.usDate3, true, minDateSkey, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateStringappropriateformat) {
                    try {
                        Date parsedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStringappropriateformat);
                        String dateinformat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(parsedDate);

                        et_EndDate.setText(dateinformat);
                        refreshRequestCalendar();
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.et_DateTimeOff)
    public void onDateTimeOffClick() {
        try {

            new DatePickerPopup(context, et_DateTimeOff,
                    DateFormats.usDate3, true, minDateSkey, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateStringappropriateformat) {
                    try {
                        Date parsedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStringappropriateformat);
                        String dateinformat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(parsedDate);

                        et_balanceDate.setText(dateinformat);
                        et_StartDate.setText(dateinformat);
                        et_EndDate.setText(dateinformat);
                        et_DateTimeOff.setText(dateinformat);
                        requestData.setBalanceDate(Integer.valueOf(dateStringappropriateformat));
                        refreshRequestCalendar();
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.reasonLL)
    void onReasonsClick() {
        try {
            if (etName.getText().toString().equals("")) {
                showMessageDialog("", getString(R.string.R_1000000002869));
            } else {
                Intent intent = new Intent(getActivity(), RSMOtherReasonsActivityPhone.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ReasonList", reasonList);
                bundle.putSerializable("rsmWeeklyRequestData", requestData);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1111);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    @OnClick(R.id.et_Reason)
    void onet_ReasonClick() {
        try {
            if (etName.getText().toString().equals("")) {
                showMessageDialog("", getString(R.string.R_1000000002869));
            } else {
                Intent intent = new Intent(getActivity(), RSMOtherReasonsActivityPhone.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ReasonList", reasonList);
                bundle.putSerializable("rsmWeeklyRequestData", requestData);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1111);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1111 && resultCode == 101) {

                // The returned object replaces requestData. The chosen reason's description is
                // looked up in reasonList: a reason that checks balances shows the balance and
                // stops the scan, one that does not hides it, and no match leaves the balance row
                // as it was.
                requestData = (RSMWeeklyRequestData) data.getExtras().getSerializable(requestDataKey);
                if (requestData != null) {
                    et_Reason.setText(requestData.getReason());
                    et_Reason.setTag(requestData.getReasonCode());
                    Iterator entrieasfsf = reasonList.iterator();
                    while (entrieasfsf.hasNext()) {
                        RSMReasonData reasondata = (RSMReasonData) entrieasfsf.next();
                        if (reasondata.getDesc().equals(requestData.getReason())) {
                            if (reasondata.isValidateBalance()) {
                                balanceLL.setVisibility(View.VISIBLE);
                                et_balance.setText(requestData.getBalance());
                                break;
                            } // outer break;
                            else {
                                et_balance.setText("");
                                balanceLL.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Refreshes so the server applies the newly chosen reason code.
                refreshRequestCalendar();
            } else if (requestCode == 515) {
                // A cancelled associate picker returns no intent, and the form is left unchanged.
                if (data == null) {
                    return;
                }
                int selectionPersonId = data.getIntExtra("SEL_ITEM_CODE", 0);
                String personName = data.getStringExtra("SEL_ITEM");
                et_Reason.setText("");
                et_balance.setText("");
                // selectAssociate starts a refresh before weeklyHours is updated; only the
                // holiday-hours launch reads weeklyHours, so that order does no harm.
                selectAssociate(personName, selectionPersonId);
                weeklyHours = data.getFloatExtra("WEEKLY_HOURS", 0f);

            } else if (requestCode == 666) {
                if (data != null) {
                    String statusName = data.getStringExtra("SEL_ITEM");
                    String statusCode = data.getStringExtra("SEL_ITEM_CODE");
                    // Only the display name is kept; submitRequest maps this text back to a code
                    // through requestStatusMap.
                    et_Status.setText(statusName);
                }
            } else if (requestCode == 1024) {
                if (data != null) {
                    int notesType = data.getIntExtra("noteType", 0);
                    // Type 22 updates the approver note and 11 the requester note, the same pairs
                    // addNotes sent out.
                    if (notesType == 22) {
                        approverNote = data.getStringExtra("addedNote");
                        et_ApproverNote.setText(approverNote);
                    } else if (notesType == 11) {
                        requesterNote = data.getStringExtra("addedNote");
                        et_RequesterNotes.setText(requesterNote);
                    }

                }
            }
            else if (requestCode == 1001
                    && resultCode == 1) {
                // Replaces the list sent with a day-off submit.
                holidayHours = (List<RSMHoursDetails>) data.getExtras().getSerializable("hoursData");
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    private void selectAssociate(String associateName, int person) {
        // For a self request the status is fixed to the "R" text and its dropdown arrow removed.
        // For anyone else the status is emptied and the arrow shown, so a status must be picked. A
        // person missing from associateMap leaves selectedAssociate null, and the refresh then
        // fails and is logged.
        try {

            etName.setText(associateName);
            requestData.setPersonId(person);
            selectedPersonId = person;
            selectedAssociate = associateMap.get(person);
            if (loggedInPersonId == selectedPersonId) {
                isSelfRequest = true;
                et_Status.setText(requestStatusMap.get("R"));
                et_Status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                isSelfRequest = false;
                et_Status.setText("");
                et_Status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
            // Publishes the chosen person id through the static requestCount of
            // RSMAddROtherRequestsFragmentPhone.
            RSMAddROtherRequestsFragmentPhone.requestCount = requestData.getPersonId();
            refreshRequestCalendar();
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick({R.id.tv_startTime, R.id.et_startTime})
    void onStartTimeClick() {
        try {
            // The flag stays true while a picker is open and is cleared in setTimeRange once a
            // time is applied.
            TempDataStore.getInstance().putBoolean("IS_LEAVE_REQUEST_EDIT", true);


            int currentMinutes = 0;


            if (!CommonUtils.isNullOrBlank(et_startTime.getText().toString())) {
                // The picker opens at the current start time, or at midnight when the field is
                // blank.
                currentMinutes = CommonUtils.parseTimeToMinutes(et_startTime.getText().toString(), context);
            }

            MinuteSnapTimePickerDialog timePickerDialog = new MinuteSnapTimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // For example, 9:30 gives start 570 and a default end of 630. If an end time
                    // is already shown and is not after the start, say 480, both ends become 570
                    // and the duration is zero.
                    int startMinutes = (selectedHour * 60) + selectedMinute;
                    int endminutes = startMinutes + 60;
                    if (!CommonUtils.isNullOrBlank(et_endTime.getText().toString())) {
                        endminutes = CommonUtils.parseTimeToMinutes(et_endTime.getText().toString(), context);
                    }
                    if (endminutes <= startMinutes) {

                        setTimeRange(startMinutes, startMinutes);
                    } else {
                        setTimeRange(startMinutes, endminutes);

                    }
                }
            }, currentMinutes / 60, currentMinutes % 60,
                    TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"));
            timePickerDialog.show();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    @OnClick({R.id.et_DurationTimeOff, R.id.tv_DurationTimeOff})
    void onDurationClick() {
        // The picker runs in 24-hour mode from 0:00 and its hour and minute are read as a length.
        // For example, 1:30 gives 90 minutes; with a blank start the stored default of 540 is
        // used, so the end is 630. The end is not wrapped here and can pass 1440.
        TempDataStore.getInstance().putBoolean("IS_LEAVE_REQUEST_EDIT", true);
        MinuteSnapTimePickerDialog timePickerDialog = new MinuteSnapTimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                int minutes = (selectedHour * 60) + selectedMinute;


                int startMinutes = TempDataStore.getInstance().getInt("DEFAULT_START_TIME_IN_PICKER", 540);
                if (!CommonUtils.isNullOrBlank(et_startTime.getText().toString())) {
                    startMinutes = CommonUtils.parseTimeToMinutes(et_startTime.getText().toString(), context);
                }
                int endMinutes = startMinutes + minutes;
                setTimeRange(startMinutes, endMinutes);
            }
        }, 0, 0, true);
        timePickerDialog.show();
    }

    @OnClick(R.id.et_endTime)
    void onEndTimeClick() {

    }

    private void setTimeRange(int startMinutes, int endMinutes) {
        // All three time fields are rewritten from the two minute values, so start, duration and
        // end always agree. The refresh then sends the new window.
        int durationmins = endMinutes - startMinutes;
        try {
            et_startTime.setText(CommonUtils.formatClockTime(startMinutes, getActivity()));
            et_DurationTimeOff.setText(CommonUtils.formatMinutesAsHm(durationmins));
            et_endTime.setText(CommonUtils.formatClockTime(endMinutes, getActivity()));

            TempDataStore.getInstance().putBoolean("IS_LEAVE_REQUEST_EDIT", false);
            refreshRequestCalendar();


        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    private void checkDateRange() throws Exception {
        // Runs only when both dates are non-blank; a parse failure is logged, and nothing is
        // shown.
        try {
            String startDate = et_StartDate.getText().toString();
            String endDate = et_EndDate.getText().toString();
            if (!UrlSettings.isBlankString(startDate) && !UrlSettings.isBlankString(endDate)) {
                CommonUtils.countDaysInclusive(
                        new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).parse(startDate),
                        new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).parse(endDate));
            }
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }

    }

    private boolean validateForm() throws Exception {
        // Checks run in order and the first failure shows a dialog and returns false. Day-off mode
        // needs a name, both dates, a reason, a positive balance when the reason checks balances
        // and validation is on, and an end date no earlier than the start. A title matching
        // neither mode passes.
        if (pageTitle.equals(getString(R.string.R_1000000000628))) {
            if (UrlSettings.isBlankString(String.valueOf(etName.getText().toString()))) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
                return false;
            } else if (UrlSettings.isBlankString(et_StartDate.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000574),
                        getString(R.string.R_1000000000545));

                return false;
            } else if (UrlSettings.isBlankString(et_EndDate.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000574),
                        getString(R.string.R_1000000000546));
                return false;

            } else if (UrlSettings.isBlankString(et_Reason.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000543));
                return false;

            } else {
                // The reason is found by matching its description in reasonList; with no match the
                // default RSMReasonData is used instead.
                RSMReasonData reasondata = new RSMReasonData();
                Iterator entrieasfsf = reasonList.iterator();
                while (entrieasfsf.hasNext()) {
                    RSMReasonData data = (RSMReasonData) entrieasfsf.next();
                    if (data.getDesc().equals(requestData.getReason())) {
                        reasondata = data;
                        break;
                    }
                }
                // For example, a balance of 0.0 blocks the request and 0.5 lets it through; both
                // conditions must hold before the balance is checked at all.
                if (reasondata.isValidateBalance() && balanceValidation) {
                    if (reasondata.getBalance() <= 0.0) {
                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000573));
                        return false;
                    }
                }
                SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());

                // A date that fails to parse falls back to the current time, so the order check
                // below still runs.
                Date startDate = new Date();
                try {
                    startDate = sdf.parse(String.valueOf(et_StartDate.getText().toString()));
                } catch (ParseException e) {
                    AppLogger.error(logTag, e);
                }
                Date endDate = new Date();
                try {
                    endDate = sdf.parse(et_EndDate.getText().toString());
                } catch (ParseException e) {
                    AppLogger.error(logTag, e);
                }
                if (endDate.compareTo(startDate) < 0) {
                    showMessageDialog(getString(R.string.R_1000000000574),
                            getString(R.string.R_1000000000572));
                    return false;
                } else {
                    return true;
                }
            }
        } else if (pageTitle.equals(getString(R.string.R_1000000000629))) {

            // Time-off mode needs a name, a start time, a duration and a reason, plus the same
            // balance rule; it has no date-order check because only one date is used.
            if (UrlSettings.isBlankString(etName.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
                return false;
            } else if (UrlSettings.isBlankString(String.valueOf(et_startTime.getText().toString()))) {
                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000541));
                return false;
            } else if (UrlSettings.isBlankString(String.valueOf(et_DurationTimeOff.getText().toString()))) {

                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000571));
                return false;

            } else if (UrlSettings.isBlankString(et_Reason.getText().toString())) {

                showMessageDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000543));

                return false;
            } else {
                RSMReasonData reasondata = new RSMReasonData();
                Iterator entrieasfsf = reasonList.iterator();
                while (entrieasfsf.hasNext()) {
                    RSMReasonData data = (RSMReasonData) entrieasfsf.next();
                    if (data.getDesc().equals(requestData.getReason())) {
                        reasondata = data;
                        break;
                    }
                }
                if (reasondata.isValidateBalance() && balanceValidation) {
                    if (reasondata.getBalance() <= 0.0) {

                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000573));
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        } else
            return true;
    }

    @Override
    public void submitButtonClicked(boolean submit) {
        try {
            if (validateForm()) {
                notifyActivityAttached(getActivity());
                submitRequest();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    private void submitRequest() throws Exception {
        try {
            if (pageTitle.equals(getString(R.string.R_1000000000628))) {

                // The day-off post uses the start date for both the effective and due-by keys, the
                // end date as end key, and 0 for both times.
                RSMAddDayOffPostData addDayOffPostData = new RSMAddDayOffPostData();
                addDayOffPostData.setAvailCd("D");

                addDayOffPostData.setDueByDateSkey(Integer.parseInt(
                        CommonUtils.reformatDate(et_StartDate.getText().toString(),
                                DateFormats.usDate3, "yyyyMMdd", getActivity())));


                addDayOffPostData.setEffDateSkey(Integer.parseInt(CommonUtils.reformatDate(
                        et_StartDate.getText().toString(), DateFormats.usDate3, "yyyyMMdd", getActivity())));
                addDayOffPostData.setEmpComment(et_RequesterNotes.getText().toString());
                addDayOffPostData.setMgrComment(et_ApproverNote.getText().toString());
                addDayOffPostData.setHoursDetailsList(null);
                addDayOffPostData.setEndDateSkey(Integer.parseInt(CommonUtils.reformatDate(
                        et_EndDate.getText().toString(), DateFormats.usDate3, "yyyyMMdd", getActivity())));

                // The reason code is found by matching et_Reason's text against the map's
                // descriptions. If two codes share that text the last one iterated wins; if none
                // matches, no code is set.
                Iterator reasonCodeit = reasonCodeMap.entrySet().iterator();
                addDayOffPostData.setEndTime(0);

                addDayOffPostData.setLeaveReqId(0);
                while (reasonCodeit.hasNext()) {
                    Map.Entry<String, String> reasonCodepair = (Map.Entry<String, String>) reasonCodeit.next();
                    if (et_Reason.getText().toString().equals(reasonCodepair.getValue())) {
                        String reason = reasonCodepair.getKey();
                        addDayOffPostData.setReasonCd(reason);
                    }
                }

                // Replaces the null set above, so the post carries the holiday hours, or null when
                // the feature is off.
                addDayOffPostData.setHoursDetailsList(holidayHours);

                // The status defaults to "R" when the shown text matches no display name, as
                // happens after an empty status for another person.
                Iterator reqStatusit = requestStatusMap.entrySet().iterator();
                String status = "R";
                while (reqStatusit.hasNext()) {
                    Map.Entry<String, String> reqStatuspair = (Map.Entry<String, String>) reqStatusit.next();
                    if (reqStatuspair.getValue().equals(et_Status.getText().toString())) {
                        status = reqStatuspair.getKey();
                        break;
                    }
                }
                addDayOffPostData.setReqStatusCd(status);

                addDayOffPostData.setStartTime(0);
                RequestService apiService =
                        RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(
                                context), context);
                Call<JsonObject> call = apiService.addDayOffRequestForPerson(selectedPersonId,
                        addDayOffPostData);

                // On success the body's message goes out as a success MessageEvent with RESULT_OK.
                // Otherwise the error body is read as ApiResponse and its message goes out as a
                // failure with RESULT_CANCELED. The host activity is finished in both cases.
                call.enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.isSuccessful()) {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                resetActivityTitle("");
                                EventBus.getDefault().post(new MessageEvent(true,
                                        jsonObject.getString("message"), false));
                                getActivity().setResult(Activity.RESULT_OK);
                            } else {
                                resetActivityTitle("");
                                String errorBody = response.errorBody().string();
                                Gson gson = new GsonBuilder().create();
                                ApiResponse errorResponse = gson.fromJson(errorBody, ApiResponse.class);
                                EventBus.getDefault().post(new MessageEvent(false,
                                        errorResponse.getMessage(), false));
                                getActivity().setResult(Activity.RESULT_CANCELED);
                            }
                            getActivity().finish();
                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resetActivityTitle("");
                        AppLogger.warn(logTag, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false,
                                getString(R.string.R_1000000000148), false));
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            } else if (pageTitle.equals(getString(R.string.R_1000000000629))) {

                // Time-off uses the single time-off date for all three date keys and sends start
                // minutes plus a computed end.
                int start = getStartMinutes();
                int durationMins = getDurationMinutes();

                RSMAddDayOffPostData addDayOffPostData = new RSMAddDayOffPostData();
                addDayOffPostData.setAvailCd("T");

                addDayOffPostData.setDueByDateSkey(Integer.parseInt(CommonUtils.reformatDate(et_DateTimeOff.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd", getActivity())));


                addDayOffPostData.setEffDateSkey(Integer.parseInt(CommonUtils.reformatDate(et_DateTimeOff.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd", getActivity())));
                addDayOffPostData.setEmpComment(et_RequesterNotes.getText().toString());
                addDayOffPostData.setMgrComment(et_ApproverNote.getText().toString());
                addDayOffPostData.setHoursDetailsList(null);
                addDayOffPostData.setEndDateSkey(Integer.parseInt(CommonUtils.reformatDate(et_DateTimeOff.getText().toString(),
                        DateFormats.usDate3, "yyyyMMdd", getActivity())));
                // For example, a start of 1380 with 120 minutes gives 1500, which wraps to 60. An
                // end of exactly 1440 is above nothing and stays 1440.
                int endMinutes = start + durationMins;
                if (endMinutes > 1440) {
                    endMinutes %= 1440;
                }
                addDayOffPostData.setEndTime(endMinutes);
                addDayOffPostData.setLeaveReqId(0);
                Iterator reasonCodeit = reasonCodeMap.entrySet().iterator();
                while (reasonCodeit.hasNext()) {
                    Map.Entry<String, String> reasonCodepair = (Map.Entry<String, String>) reasonCodeit.next();
                    if (et_Reason.getText().toString().equals(reasonCodepair.getValue())) {
                        String reason = reasonCodepair.getKey();
                        addDayOffPostData.setReasonCd(reason);
                    }
                }
                Iterator reqStatusit = requestStatusMap.entrySet().iterator();
                String status = "R";
                while (reqStatusit.hasNext()) {
                    Map.Entry<String, String> reqStatuspair = (Map.Entry<String, String>) reqStatusit.next();
                    if (reqStatuspair.getValue().equals(et_Status.getText().toString())) {
                        status = reqStatuspair.getKey();
                        break;
                    }
                }
                addDayOffPostData.setReqStatusCd(status);
                addDayOffPostData.setStartTime(start);
                RequestService apiService =
                        RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(
                                context), context);
                Call<JsonObject> call = apiService.addTimeOffRequestForPerson(selectedPersonId,
                        addDayOffPostData);


                // Same response handling as the day-off call: a message event, a result code and a
                // finish in every branch.
                call.enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (response.isSuccessful()) {

                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                resetActivityTitle("");
                                EventBus.getDefault().post(new MessageEvent(true,
                                        jsonObject.getString("message"), false));
                                getActivity().setResult(Activity.RESULT_OK);
                            } else {
                                resetActivityTitle("");
                                String errorBody = response.errorBody().string();
                                Gson gson = new GsonBuilder().create();
                                ApiResponse errorResponse = gson.fromJson(errorBody, ApiResponse.class);
                                EventBus.getDefault().post(new MessageEvent(false,
                                        errorResponse.getMessage(), false));
                                getActivity().setResult(Activity.RESULT_CANCELED);
                            }
                            getActivity().finish();
                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        resetActivityTitle("");
                        AppLogger.warn(logTag, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false,
                                getString(R.string.R_1000000000148), false));
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            }
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
    }


    private void refreshRequestCalendar() throws Exception {
        // Clears the other-requests summary so stale text never shows while the call is in flight.
        // When hosted by RSMAddRequestsActivityPhone, it also resets the background of the
        // conflicts list in the host's second tab.
        requestActivityRefresh();
        tvOtherRequestText.setText("");
        try {
            if (getActivity() instanceof RSMAddRequestsActivityPhone) {

                RSMAddRConflictsFragmentPhone addConflictsFragment = (RSMAddRConflictsFragmentPhone) ((RSMAddRequestsActivityPhone) getActivity()).tabs.get(1);
                addConflictsFragment.avpconflicts_list.setBackground(getResources()
                        .getDrawable(R.drawable.transparant));
            }
            RSMFetchAssociateRequestDetailsPostData requestDetailsPostData = new RSMFetchAssociateRequestDetailsPostData();
            requestDetailsPostData.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            List<String> filterTypeCategory = new ArrayList<>();
            // Day-off sends the start and end dates with times of -1 and category "DO". A blank
            // date field is sent as 0.
            if (pageTitle.equals(getString(R.string.R_1000000000628))) {
                int effDate = 0, endDate = 0;
                if (!UrlSettings.isBlankString(et_StartDate.getText().toString())) {
                    effDate = Integer.parseInt(CommonUtils.reformatDate(et_StartDate.getText().toString(),
                            DateFormats.usDate3, "yyyyMMdd", getActivity()));
                }
                if (!UrlSettings.isBlankString(et_EndDate.getText().toString())) {
                    endDate = Integer.parseInt(CommonUtils.reformatDate(et_EndDate.getText().toString(),
                            DateFormats.usDate3, "yyyyMMdd", getActivity()));
                }
                requestDetailsPostData.setEffDate(effDate);
                requestDetailsPostData.setEndDate(endDate);
                requestDetailsPostData.setStartTime(-1);
                requestDetailsPostData.setEndTime(-1);
                filterTypeCategory.add("DO");
            } else if (pageTitle.equals(getString(R.string.R_1000000000629))) {
                // Time-off sends the one date as both start and end. For example, a start of 1380
                // with a 120-minute duration sends an end of 60; an exact total of 1440 is sent
                // unchanged.
                int effDate = 0;
                if (!UrlSettings.isBlankString(et_DateTimeOff.getText().toString())) {
                    effDate = Integer.parseInt(CommonUtils.reformatDate(et_DateTimeOff.getText().toString(),
                            DateFormats.usDate3, "yyyyMMdd", getActivity()));
                }
                requestDetailsPostData.setEffDate(effDate);
                requestDetailsPostData.setEndDate(effDate);
                int start = getStartMinutes();
                int mins = getDurationMinutes();
                if (start + mins > 1440) {
                    mins = (start + mins) % 1440;
                } else {
                    mins = start + mins;
                }
                requestDetailsPostData.setStartTime(start);
                requestDetailsPostData.setEndTime(mins);
                filterTypeCategory.add("TO");
            }
            // Asks the server for every section the load methods below consume: other requests,
            // conflicts, special days, balances and reason codes.
            requestDetailsPostData.setFetchOtherRequests(true);
            requestDetailsPostData.setFetchConflicts(true);
            requestDetailsPostData.setFetchDuration(true);
            requestDetailsPostData.setFetchSpecialDays(true);
            requestDetailsPostData.setFetchAllBalances(true);
            requestDetailsPostData.setFetchAllReasonCodes(true);

            requestDetailsPostData.setPersonId(selectedPersonId);
            // Reads the employee id from selectedAssociate, so a refresh before any associate is
            // chosen throws, and the outer catch logs it and resets the title.
            requestDetailsPostData.setRequestorEmpId(selectedAssociate.getEmployeeId());
            requestDetailsPostData.setManagerUserId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
            requestDetailsPostData.setRequestorEmpId(selectedAssociate.getEmployeeId());

            requestDetailsPostData.setRequestTypeCategories(filterTypeCategory);

            requestDetailsPostData.setFetchRequestsTrends(false);
            // An empty string is sent when no reason has been chosen yet.
            if (!CommonUtils.isNullOrBlank(requestData.getReasonCode())) {

                requestDetailsPostData.setReasonCd(requestData.getReasonCode());
            } else {
                requestDetailsPostData.setReasonCd("");
            }

            requestDetailsPostData.setFetchEligibleReasonCodes(true);
            requestDetailsPostData.setRequestNo(0);
            // The lookup filter comes from whatever the request calendar stored in TempDataStore
            // under this key.
            RSMFetchRequestCalendarFilterPostData requestLookupFilter = (RSMFetchRequestCalendarFilterPostData) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {
            }.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY");

            requestDetailsPostData.setRequestsLookupFilter(requestLookupFilter);

            RequestQueryService apiService =
                    RemoteApi.createService(RequestQueryService.class,
                            UrlSettings.getServerUrl(context), context);

            Call<RSMRequestCalendarData> call = apiService.getRequestCalendarContext(requestDetailsPostData);

            call.enqueue(new retrofit2.Callback<RSMRequestCalendarData>() {
                @Override
                public void onResponse(Call<RSMRequestCalendarData> call, Response<RSMRequestCalendarData> response) {
                    // The result is parsed only when handleResponse returns false. Otherwise stored
                    // results are cleared below.
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        RSMRequestCalendarData rsmRequestCalendarData = response.body();

                        // Groups every reason code by category, then by code, with the description
                        // as value. For example, codes A and B in "DO" and C in "TO" give two
                        // inner maps holding two codes and one code. The result is stored as
                        // ALL_REASON_CODE_MAP.
                        allReasonCodes = rsmRequestCalendarData.getAllReasonCodes();
                        Map<String, Map<String, String>> allCodesMap = new HashMap<>();
                        if (!CommonUtils.isCollectionEmpty(rsmRequestCalendarData.getAllReasonCodes())) {
                            for (int i = 0; i < rsmRequestCalendarData.getAllReasonCodes().size(); i++) {
                                if (allCodesMap.containsKey(rsmRequestCalendarData.getAllReasonCodes().get(i).getRequestTypeCategory())) {
                                    allCodesMap.get(rsmRequestCalendarData.getAllReasonCodes().get(i).getRequestTypeCategory()).put(rsmRequestCalendarData.getAllReasonCodes().get(i).getRequestTypeCode(), rsmRequestCalendarData.getAllReasonCodes().get(i).getRequestTypeDescription());
                                } else {
                                    Map<String, String> reasonCodesMap = new HashMap<>();
                                    reasonCodesMap.put(rsmRequestCalendarData.getAllReasonCodes().get(i).getRequestTypeCode(), rsmRequestCalendarData.getAllReasonCodes().get(i).getRequestTypeDescription());
                                    allCodesMap.put(rsmRequestCalendarData.getAllReasonCodes().get(i).getRequestTypeCategory(), reasonCodesMap);
                                }
                            }
                        }
                        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<HashMap<String, Map<String, String>>>() {
                        }.getType(), "ALL_REASON_CODE_MAP", allCodesMap);

                        // Each load step has its own try, so one failure does not stop the others.
                        // loadLeaveBalances also rebuilds the reason list, so if it fails the
                        // reasons from the last refresh remain.
                        try {
                            loadOtherRequests(rsmRequestCalendarData);

                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                        try {
                            loadConflicts(rsmRequestCalendarData);
                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                        try {
                            loadLeaveBalances(rsmRequestCalendarData);

                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                        try {
                        // A positive total shows the count with its unit label; a null total
                        // throws into this try's catch, and that skips the summary text below it.
                        if (rsmRequestCalendarData.getTotalLeaveDays().intValue() > 0) {
                            et_TotalDays.setText(String.valueOf(rsmRequestCalendarData.getTotalLeaveDays()).concat(" ").concat(getActivity().getResources().getString(R.string.R_1000000000048)));
                        } else {
                            et_TotalDays.setText("");
                        }
                        // Reads the count that loadOtherRequests stored earlier in this callback:
                        // one text for 0, another for 1, and a formatted text carrying the number
                        // for more.
                        if (TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT") == 0) {
                            tvOtherRequestText.setText(getResources().getString(R.string.R_1000000001236));
                        } else if (TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT") == 1) {

                            tvOtherRequestText.setText(getResources().getString(R.string.R_1000000001237));
                        } else if (TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT") > 1) {
                            String message = String.format(getString(R.string.R_1000000001238), String.valueOf((TempDataStore.getInstance().getInt("OTHERS_REQUEST_COUNT"))));
                            tvOtherRequestText.setText(message);
                        }
                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                        resetActivityTitle("");
                    } else {
                        // When the response is rejected, every stored conflict and other-request
                        // entry is removed and both counts are zeroed, so the sibling tabs show
                        // nothing stale. The badge is updated to 0 when anyone listens for it.
                        resetActivityTitle("");
                        if (TempDataStore.getInstance().contains("EVENT_CONFLICT_DATA")) {
                            TempDataStore.getInstance().remove("EVENT_CONFLICT_DATA");
                        }
                        if (TempDataStore.getInstance().contains("SHIFT_CONFLICT_DATA")) {
                            TempDataStore.getInstance().remove("SHIFT_CONFLICT_DATA");
                        }
                        if (TempDataStore.getInstance().contains("OTHER_REQUEST_DATA")) {
                            TempDataStore.getInstance().remove("OTHER_REQUEST_DATA");
                        }
                        if (TempDataStore.getInstance().contains("AVP_CONFLICT_DATA")) {
                            TempDataStore.getInstance().remove("AVP_CONFLICT_DATA");
                        }
                        TempDataStore.getInstance().putInt("CONFLICT_COUNT", 0);
                        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", 0);
                        if (EventBus.getDefault().hasSubscriberForEvent(BadgeEvent.class))
                            EventBus.getDefault().post(new BadgeEvent(1, TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
                    }
                }

                @Override
                public void onFailure(Call<RSMRequestCalendarData> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
            resetActivityTitle("");
        }

    }

    /**
     * Recreated by every loadOtherRequests call and stored as OTHER_REQUEST_DATA.
     */
    private List<RSMOthersReqData> otherRequests;

    private void loadOtherRequests(RSMRequestCalendarData rsmRequestCalendarData) throws Exception {
        // The count is zeroed before the loop, so a throw partway through leaves 0 stored. Only
        // "DO" and "TO" entries are kept: for example, types DO, SH and TO store a count of 2.
        otherRequests = new ArrayList<>();
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", 0);
        for (int i = 0; i < rsmRequestCalendarData.getOtherRequests().size(); i++) {
            if (rsmRequestCalendarData.getOtherRequests().get(i).getRequestType().equals("DO") || rsmRequestCalendarData.getOtherRequests().get(i).getRequestType().equals("TO")) {
                addOtherRequest(rsmRequestCalendarData.getOtherRequests().get(i));
            }
        }
        TempDataStore.getInstance().putInt("OTHERS_REQUEST_COUNT", otherRequests.size());
        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMOthersReqData>>() {
        }.getType(), "OTHER_REQUEST_DATA", otherRequests);
    }

    private void loadConflicts(RSMRequestCalendarData rsmRequestCalendarData) throws Exception {
        // Adds up the shift conflicts, special days and availability conflicts, storing each
        // non-empty list and removing the key for an empty one. For example, 2, 1 and 0 give a
        // count of 3 and show the conflicts row.
        int initialCount = 0;
        if (!CommonUtils.isCollectionEmpty(rsmRequestCalendarData.getShiftConflicts())) {
            initialCount = rsmRequestCalendarData.getShiftConflicts().size() + initialCount;
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMConflictsRequestData>>() {
            }.getType(), "SHIFT_CONFLICT_DATA", rsmRequestCalendarData.getShiftConflicts());
        } else {
            TempDataStore.getInstance().remove("SHIFT_CONFLICT_DATA");
        }
        if (!CommonUtils.isCollectionEmpty(rsmRequestCalendarData.getSpecialDays())) {
            initialCount = rsmRequestCalendarData.getSpecialDays().size() + initialCount;
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMReqCalStoreData>>() {
            }.getType(), "EVENT_CONFLICT_DATA", rsmRequestCalendarData.getSpecialDays());
        } else {
            TempDataStore.getInstance().remove("EVENT_CONFLICT_DATA");
        }
        if (!CommonUtils.isCollectionEmpty(rsmRequestCalendarData.getAvpConflicts())) {
            initialCount = rsmRequestCalendarData.getAvpConflicts().size() + initialCount;
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMAvpConflictsData>>() {
            }.getType(), "AVP_CONFLICT_DATA", rsmRequestCalendarData.getAvpConflicts());
        } else {
            TempDataStore.getInstance().remove("AVP_CONFLICT_DATA");
        }
        TempDataStore.getInstance().putInt("CONFLICT_COUNT", initialCount);
        if (initialCount > 0) {
            tvConflictRequestText.setText(String.format(getString(R.string.rsm_conflicts_with_this_request), String.valueOf(initialCount)));
            conflictsLL.setVisibility(View.VISIBLE);
        } else {
            tvConflictRequestText.setText("");
            conflictsLL.setVisibility(View.GONE);
        }
        // The badge event is posted only when a BadgeEvent subscriber is registered; the count
        // always stays in TempDataStore for later readers.
        if (EventBus.getDefault().hasSubscriberForEvent(BadgeEvent.class))
            EventBus.getDefault().post(new BadgeEvent(1, TempDataStore.getInstance().getInt("CONFLICT_COUNT")));
    }

    private void loadLeaveBalances(RSMRequestCalendarData rsmRequestCalendarData) throws Exception {
        // Balances are stored when present and removed otherwise. The reason list is built only
        // after this, because each reason takes its balance from this list.
        leaveBalances = rsmRequestCalendarData.getEmployeeAccrualBalanceBO();
        if (!CommonUtils.isCollectionEmpty(leaveBalances)) {
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMLeaveBalanceData>>() {
            }.getType(), "LEAVE_BALANCE_LIST", leaveBalances);
        } else {
            TempDataStore.getInstance().remove("LEAVE_BALANCE_LIST");
        }
        loadReasonCodes(rsmRequestCalendarData);
    }


    private void loadReasonCodes(RSMRequestCalendarData rsmRequestCalendarData) throws Exception {
        try {
            // Takes both code lists from the response and rebuilds the reason list from them.
            rwsReasonCodes = rsmRequestCalendarData.getRwsLeaveReasonCodes();
            rtaReasonCodes = rsmRequestCalendarData.getRtaLeaveReasonCodes();
            buildReasonList();
            resetActivityTitle("");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    private void buildReasonList() throws Exception {
        try {
            // Every RWS code is put into reasonCodeMap with its description; a code listed twice
            // keeps the later description.
            reasonCodeMap.clear();

            if (!UrlSettings.isEmptyCollection(rwsReasonCodes)) {
                for (int i = 0; i < rwsReasonCodes.size(); i++) {
                    if (pageTitle.equals(getString(R.string.R_1000000000628))
                            && rwsReasonCodes.get(i).getRequestTypeCategory().equals("DO")) {
                        reasonCodeMap.put(rwsReasonCodes.get(i).getRequestTypeCode(), rwsReasonCodes.get(i).getRequestTypeDescription());
                    } else {
                        reasonCodeMap.put(rwsReasonCodes.get(i).getRequestTypeCode(), rwsReasonCodes.get(i).getRequestTypeDescription());
                    }
                }
            }
            reasonNames.clear();
            // With RTA integration on, only descriptions whose code appears in the RTA list are
            // offered, and a code repeated there adds its description twice. With it off, every
            // description is offered. The order follows HashMap iteration.
            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")) {
                Iterator eis = reasonCodeMap.entrySet().iterator();
                while (eis.hasNext()) {
                    Map.Entry<String, String> pair = (Map.Entry<String, String>) eis.next();
                    if (!UrlSettings.isEmptyList(rtaReasonCodes)) {
                        for (int j = 0; j < rtaReasonCodes.size(); j++) {
                            if (rtaReasonCodes.get(j).equals(pair.getKey())) {
                                reasonNames.add(pair.getValue());
                            }
                        }
                    }
                }
            } else {
                Iterator eis = reasonCodeMap.entrySet().iterator();
                while (eis.hasNext()) {
                    Map.Entry<String, String> pair = (Map.Entry<String, String>) eis.next();
                    reasonNames.add(pair.getValue());
                }
            }

            // The existing list is cleared in place when it has entries and replaced when it is
            // null or empty.
            if (!CommonUtils.isCollectionEmpty(reasonList)) {
                reasonList.clear();
            } else {
                reasonList = new ArrayList<>();
            }

            // Each name gets the code whose description matches it; if several codes share a
            // description, the first one iterated is used. The reason is marked as checking
            // balances only when a balance's tmoffCd equals the code or the description. For
            // example, code V with a balance entry V of 8.0 gives balance 8.0 and validateBalance
            // true.
            for (int i = 0; i < reasonNames.size(); i++) {
                if (reasonCodeMap != null) {
                    RSMReasonData reasonData = new RSMReasonData();
                    Iterator eis = reasonCodeMap.entrySet().iterator();
                    while (eis.hasNext()) {
                        Map.Entry<String, String> pair = (Map.Entry<String, String>) eis.next();
                        if (reasonNames.get(i).equals(pair.getValue())) {
                            String reasonCode = pair.getKey();
                            reasonData.setDesc(reasonNames.get(i));
                            reasonData.setReasonCode(reasonCode);
                            if (!CommonUtils.isCollectionEmpty(leaveBalances)) {
                                for (int k = 0; k < leaveBalances.size(); k++) {
                                    if (leaveBalances.get(k).getTmoffCd().equals(reasonCode) || leaveBalances.get(k).getTmoffCd().equals(reasonNames.get(i))) {
                                        reasonData.setBalance(leaveBalances.get(k).getBalance());
                                        reasonData.setUnitUsage(leaveBalances.get(k).getUnitUsage());
                                        reasonData.setValidateBalance(true);
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    reasonList.add(reasonData);
                }
            }
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
        // Runs even when building fails, so the title is always restored after a rebuild.
        resetActivityTitle("");
    }
}
