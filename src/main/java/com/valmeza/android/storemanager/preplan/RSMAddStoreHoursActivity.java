/*
 * Screen for adding the store's opening (ST01) and closing (ST02) events over a week, or for
 * changing them on one stored date, and sending them to the preplan service. onCreate reads
 * TYPE_OF_REQUEST: ADD_HOURS fills the week's dates with every day selected, and EDIT_STORE_EVENTS
 * fills the inputs from the business-hour rows passed in. Opening and closing each have three
 * radio-selected modes: an absolute clock time sent with relEventCd $ABS, the time of an anchor
 * event, or a signed minute offset before or after an anchor event. Dropdown choices are kept as
 * indexes into option lists built at startup. Saving validates, builds map request bodies and
 * submits them asynchronously; in add mode a frequency pattern matching the selected days is
 * looked up or created first. Results are posted as MessageEvent on EventBus, and a success closes
 * the screen.
 */
package com.valmeza.android.storemanager.preplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.preplan.model.RSMAddedFrequencyPatternResponce;
import com.valmeza.android.storemanager.preplan.model.RSMBusinessHoursModel;
import com.valmeza.android.storemanager.preplan.model.RSMFrequencyPatternModel;
import com.valmeza.android.storemanager.preplan.model.RSMStoreEventsContextModel;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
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

/**
 * showLoader, hideLoader, showMessage and wrapWithZoom are called here but not declared in this
 * class, so they come from RSMSuperActivity or one of its ancestors.
 */
public class RSMAddStoreHoursActivity extends RSMSuperActivity {

    /**
     * Tag passed to AppLogger from the catch blocks in this class.
     */
    private static final String logTag = "$" + RSMAddStoreHoursActivity.class.getSimpleName() + "$";

    @Bind(R.id.end_date_tv)
    TextView end_date_tv;
    @Bind(R.id.effective_date_tv)
    TextView effective_date_tv;
    @Bind(R.id.all_day_toggle)
    ToggleButton all_day_toggle;
    @Bind(R.id.store_open_time_rb)
    RadioButton store_open_time_rb;
    @Bind(R.id.store_open_event_rb)
    RadioButton store_open_event_rb;
    @Bind(R.id.store_open_specific_time_rb)
    RadioButton store_open_specific_time_rb;
    @Bind(R.id.store_close_time_rb)
    RadioButton store_close_time_rb;
    @Bind(R.id.store_close_event_rb)
    RadioButton store_close_event_rb;
    @Bind(R.id.store_close_specific_time_rb)
    RadioButton store_close_specific_time_rb;
    /**
     * Although these are EditTexts, their text is set by pickers and dropdowns when tapped. The
     * save methods parse that text back, so the formats written here must match what the save path
     * reads.
     */
    @Bind(R.id.store_close_event_et)
    EditText store_close_event_et;
    @Bind(R.id.store_open_time_et)
    EditText store_open_time_et;
    @Bind(R.id.store_open_specific_time_et)
    EditText store_open_specific_time_et;
    @Bind(R.id.store_open_duration_et)
    EditText store_open_duration_et;
    @Bind(R.id.store_close_time_et)
    EditText store_close_time_et;
    @Bind(R.id.store_open_event_et)
    EditText store_open_event_et;
    @Bind(R.id.store_close_specific_time_et)
    EditText store_close_specific_time_et;
    @Bind(R.id.store_close_specific_time_event_et)
    EditText store_close_specific_time_event_et;
    /**
     * Each arrow steps one offset field by 15 minutes, and only while that side's offset mode is
     * checked.
     */
    @Bind(R.id.decrease_store_open_time_iv)
    ImageView decrease_store_open_time_iv;
    @Bind(R.id.increase_store_close_time_iv)
    ImageView increase_store_close_time_iv;
    @Bind(R.id.increase_store_open_time_iv)
    ImageView increase_store_open_time_iv;
    @Bind(R.id.decrease_store_close_time_iv)
    ImageView decrease_store_close_time_iv;
    /**
     * Day labels for the weekday filter. Each handler toggles one day number, so the label order
     * on screen does not affect the numbers stored.
     */
    @Bind(R.id.sat_tv)
    TextView sat_tv;
    @Bind(R.id.mon_tv)
    TextView mon_tv;
    @Bind(R.id.sun_tv)
    TextView sun_tv;
    @Bind(R.id.tue_tv)
    TextView tue_tv;
    @Bind(R.id.wed_tv)
    TextView wed_tv;
    @Bind(R.id.thru_tv)
    TextView thru_tv;
    @Bind(R.id.fri_tv)
    TextView fri_tv;
    /**
     * Holds the closing inputs. It is hidden while the all-day toggle is on, and during that time
     * no closing event is sent.
     */
    @Bind(R.id.store_close_ll)
    LinearLayout store_close_ll;
    @Bind(R.id.btn_save)
    Button btn_save;
    @Bind(R.id.store_open_specific_time_event_et)
    EditText store_open_specific_time_event_et;
    @Bind(R.id.store_close_duration_et)
    EditText store_close_duration_et;
    /**
     * Both containers are hidden in edit mode, where one stored date is changed and neither dates
     * nor days can be chosen.
     */
    @Bind(R.id.date_ll)
    LinearLayout date_ll;
    @Bind(R.id.selection_days_ll)
    LinearLayout selection_days_ll;

    /**
     * compactDateFormat reads and writes eight-digit yyyyMMdd strings, as used by intent extras
     * and request bodies. displayDateFormat formats the date text views. Saving parses the visible
     * text with displayDateFormat and re-formats it with compactDateFormat before
     * Integer.parseInt, so the two must stay in step.
     */
    SimpleDateFormat compactDateFormat;
    SimpleDateFormat displayDateFormat;
    /**
     * Each flag mirrors whether its day number is in selectedDays. The click handlers flip the
     * flag, recolour the label and update the list together.
     */
    boolean sundaySelected = false;
    boolean mondaySelected = false;
    boolean tuesdaySelected = false;
    boolean wednesdaySelected = false;
    boolean thursdaySelected = false;
    boolean fridaySelected = false;
    boolean saturdaySelected = false;
    /**
     * Selected day numbers, from 0 for Sunday through 6 for Saturday, matching the order of
     * CommonUtils.getWeekDayNames. The handlers never add a number twice, so the list acts as a
     * set whose order follows the clicks. It is created by selectAllDays, so it stays null in edit
     * mode.
     */
    private List<Integer> selectedDays;
    /**
     * Retrofit service built in onCreate. The same instance sends the add, update and
     * frequency-pattern requests.
     */
    private PreplanApi storeEventService;
    private RSMApplication app;
    /**
     * When true, the close section is hidden and only the ST01 request is sent, with duration 1440
     * instead of 15.
     */
    private boolean allDay = false;
    /**
     * Index 0 is AFTER and index 1 is BEFORE. populateEditFields hard-codes these positions when
     * it maps a signed offset back to a choice, so reordering the list would swap the meaning of
     * stored offsets.
     */
    private List<ParcelableEntry> beforeAfterOptions;
    /**
     * Anchor-mode choices, as indexes into openEventOptions and closeEventOptions. populateDates
     * sets them to -1, meaning nothing chosen, and validation rejects -1 for these two. In edit
     * mode they keep Java's default 0 unless a stored row matches an option key.
     */
    private int openEventIndex;
    private int closeEventIndex;
    /**
     * Before/after choices for offset mode, as indexes into beforeAfterOptions.
     */
    private int openAnchorIndex;
    private int closeAnchorIndex;
    /**
     * openEventOptions leaves out both ST01 and ST02, while closeEventOptions leaves out only
     * ST02, so closing can be tied to the opening event. Both follow the iteration order of
     * storeEventContexts when they were built, and the stored indexes are valid only against that
     * order.
     */
    private List<ParcelableEntry> openEventOptions;
    private List<ParcelableEntry> closeEventOptions;
    /**
     * Anchor events for offset mode, indexed into the same option lists as the anchor-mode indexes
     * but tracked separately. The user can therefore switch modes without losing either choice.
     */
    private int openDurationIndex;
    private int closeDurationIndex;
    /**
     * Either ADD_HOURS or EDIT_STORE_EVENTS, read from the intent; it decides both the initial
     * fill and the save path.
     */
    private String requestType;
    /**
     * Date being edited, as an eight-digit string. It is parsed to int and sent as both effDate
     * and endDate.
     */
    String editDate = "";
    List<RSMBusinessHoursModel> businessHours;
    /**
     * Business-hour rows keyed by event code, so ST01 and ST02 can be read directly. If two rows
     * share a code, the later row in businessHours wins.
     */
    Map<String, RSMBusinessHoursModel> businessHoursByEvent;
    /**
     * Event code to context model; it supplies the option labels and the eventDescription of every
     * request.
     */
    private Map<String, RSMStoreEventsContextModel> storeEventContexts;
    View rootView;
    /**
     * Pattern id to frequency pattern, shared through the application attribute
     * FREQUENCY_PATTERN_MAP. It may be null until createFrequencyPattern stores the first pattern.
     */
    private Map<Integer, RSMFrequencyPatternModel> frequencyPatternMap;
    /**
     * Sent as unitId in every add and edit body.
     */
    private String homeUnitId;
    /**
     * Any day within the target week works here, since populateDates and validateOpenHours both
     * normalise it with CommonUtils.startOfWeek.
     */
    private String currentWeekStartDate = "";

    /**
     * The order matters. ButterKnife.bind must follow setContentView because it searches the
     * content view. storeEventContexts must load before the option lists are built, and the lists
     * must exist before the switch, because populateEditFields searches them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root and false attaches nothing yet; wrapWithZoom receives the
        // bare layout and its result becomes the content view.
        rootView = wrapWithZoom(layoutInflater.inflate(R.layout.rsm_add_upcoming_store_hours_layout, null, false));
        setContentView(rootView);
        ButterKnife.bind(this);
        app = (RSMApplication) getApplicationContext().getApplicationContext();
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
        storeEventContexts = StoreManagerJsonUtils.loadStoreEvents(app);
        storeEventService = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getApplicationContext()), getApplicationContext());
        homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        configureWindow();
        // The before/after list is built after the event lists, but all three exist before the
        // mode-specific fill below reads them.
        buildCloseEventOptions();
        buildOpenEventOptions();
        buildBeforeAfterOptions();
        setDayLabels();
        Intent intent = getIntent();
        // A null TYPE_OF_REQUEST makes the switch below throw NullPointerException, because Java
        // cannot switch on a null String. Any other unknown value leaves the fields unfilled.
        requestType = intent.getStringExtra("TYPE_OF_REQUEST");
        // Unchecked cast of a shared application attribute, which may be null. findMatchingPattern
        // checks it before use, and createFrequencyPattern creates the map if it is missing.
        frequencyPatternMap = (Map<Integer, RSMFrequencyPatternModel>) app.getAttribute("FREQUENCY_PATTERN_MAP");
        currentWeekStartDate = intent.getStringExtra("CURRENT_WEEK_START_DATE");
        switch (requestType) {
            case "ADD_HOURS":
                populateDates(currentWeekStartDate);
                break;
            case "EDIT_STORE_EVENTS":
                // The map is built before populateEditFields because that method reads the ST01
                // and ST02 rows through it.
                businessHours = (List<RSMBusinessHoursModel>) intent.getSerializableExtra("data");
                editDate = intent.getStringExtra("storeEventEditDate");
                buildBusinessHoursByEvent();
                populateEditFields();
                break;
        }
        // Hides the loader right after the synchronous setup.
        hideLoader("");
    }

    /**
     * Requires businessHours to be non-null, since iterating a null list throws
     * NullPointerException.
     */
    private void buildBusinessHoursByEvent() {
        businessHoursByEvent = new HashMap<>();
        for (RSMBusinessHoursModel item : businessHours) {
            businessHoursByEvent.put(item.getEventCd(), item);
        }
    }

    /**
     * Sets the widgets to match the stored rows. The ST01 row's 24-hour flag decides the layout:
     * when set, only opening is shown and only the ST01 row is read; otherwise every row is read
     * and routed by event code. Each row picks a mode: relEventCd $ABS means an absolute time in
     * startTime, startTime and eventTime both 0 mean at the anchor event, and anything else is a
     * signed offset. Anchor indexes are found by matching relEventCd to option keys.
     */
    private void populateEditFields() {
        date_ll.setVisibility(View.GONE);
        selection_days_ll.setVisibility(View.GONE);
        // Both offset fields start at zero, so the step buttons and save always find parseable
        // text even when no stored row is an offset.
        store_open_specific_time_et.setText(StringUtils.formatTimeAsColon(0, getApplicationContext()));
        store_close_specific_time_et.setText(StringUtils.formatTimeAsColon(0, getApplicationContext()));

        // An ST01 row must be present; without one this line throws NullPointerException.
        if (businessHoursByEvent.get("ST01").isIs24HrStore()) {
            store_close_ll.setVisibility(View.GONE);
            allDay = true;
            // When the state changes, setChecked fires onAllDaySwitchToggle through the bound
            // listener. The explicit lines around it cover the case where the toggle is already on
            // and no event fires.
            all_day_toggle.setChecked(true);
            // Closing is preset to absolute mode even though it is hidden, so turning all-day off
            // later shows a valid closing mode.
            store_close_time_rb.setChecked(true);
            RSMBusinessHoursModel currentHours = businessHoursByEvent.get("ST01");
            if ("$ABS".equals(currentHours.getRelEventCd())) {
                store_open_time_rb.setChecked(true);
                String startTime = StringUtils.formatClockTime(currentHours.getStartTime(), getApplicationContext());
                store_open_time_et.setText(startTime);
            } else {
                // Zero start time and zero event time together mark the "at the anchor event"
                // mode.
                if (currentHours.getStartTime() == 0 && currentHours.getEventTime() == 0) {
                    store_open_event_rb.setChecked(true);
                    if (!UrlSettings.isEmptyCollection(openEventOptions)) {
                        for (int i = 0; i < openEventOptions.size(); i++) {
                            ParcelableEntry option = openEventOptions.get(i);
                            if (option.getKey().equals(currentHours.getRelEventCd())) {
                                store_open_event_et.setText(option.getLabel());
                                openEventIndex = i;
                                break;
                            }
                        }
                    }
                } else {
                    store_open_specific_time_rb.setChecked(true);
                    int numberMinutes = currentHours.getStartTime();
                    // The sign picks the before/after choice: a startTime of -30 shows 30 with
                    // BEFORE at index 1, and +30 shows 30 with AFTER at index 0.
                    if (numberMinutes < 0) {
                        numberMinutes = numberMinutes * (-1);
                        store_open_specific_time_event_et.setText(beforeAfterOptions.get(1).getLabel());
                        openAnchorIndex = 1;
                    } else {
                        store_open_specific_time_event_et.setText(beforeAfterOptions.get(0).getLabel());
                        openAnchorIndex = 0;
                    }
                    String time = StringUtils.formatTimeAsColon(numberMinutes, getApplicationContext());
                    store_open_specific_time_et.setText(time);
                    // Looks up the anchor event by key. The first matching option sets both the
                    // label and openDurationIndex; with no match, both keep their earlier values.
                    if (!UrlSettings.isEmptyCollection(openEventOptions)) {
                        for (int i = 0; i < openEventOptions.size(); i++) {
                            ParcelableEntry option = openEventOptions.get(i);
                            if (option.getKey().equals(currentHours.getRelEventCd())) {
                                store_open_duration_et.setText(option.getLabel());
                                openDurationIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // Rows are read in list order. If several rows have the same code, the last one
            // decides that side's mode; onTimeSelectionChange unchecks the other two radios of the
            // same side each time.
            allDay = false;
            all_day_toggle.setChecked(false);
            for (RSMBusinessHoursModel currentHours : businessHours) {
                if ("$ABS".equals(currentHours.getRelEventCd())) {
                    if ("ST01".equals(currentHours.getEventCd())) {
                        store_open_time_rb.setChecked(true);
                        String startTime = StringUtils.formatClockTime(currentHours.getStartTime(), getApplicationContext());
                        store_open_time_et.setText(startTime);
                    } else if ("ST02".equals(currentHours.getEventCd())) {
                        store_close_time_rb.setChecked(true);
                        String closeTime = StringUtils.formatClockTime(currentHours.getStartTime(), getApplicationContext());
                        store_close_time_et.setText(closeTime);
                    }
                } else {
                    // A relative row resets the close time text to end of day, which is 1440
                    // minutes, unless the stored ST02 row is absolute and keeps its own time.
                    RSMBusinessHoursModel closeHours = businessHoursByEvent.get("ST02");
                    if (closeHours == null || !"$ABS".equals(closeHours.getRelEventCd())) {
                        String endDay = StringUtils.formatClockTime(1440L, getApplicationContext());
                        store_close_time_et.setText(endDay);
                    }
                    // Same zero/zero test as in the 24-hour branch, now applied to both open and
                    // close rows.
                    if ((currentHours.getStartTime() == 0) && (currentHours.getEventTime() == 0)) {
                        if ("ST01".equals(currentHours.getEventCd())) {
                            store_open_event_rb.setChecked(true);
                            if (!UrlSettings.isEmptyCollection(openEventOptions)) {
                                for (int i = 0; i < openEventOptions.size(); i++) {
                                    ParcelableEntry option = openEventOptions.get(i);
                                    if (option.getKey().equals(currentHours.getRelEventCd())) {
                                        store_open_event_et.setText(option.getLabel());
                                        openEventIndex = i;
                                        break;
                                    }
                                }
                            }
                        } else if ("ST02".equals(currentHours.getEventCd())) {
                            store_close_event_rb.setChecked(true);
                            if (!UrlSettings.isEmptyCollection(closeEventOptions)) {
                                for (int i = 0; i < closeEventOptions.size(); i++) {
                                    ParcelableEntry option = closeEventOptions.get(i);
                                    if (option.getKey().equals(currentHours.getRelEventCd())) {
                                        store_close_event_et.setText(option.getLabel());
                                        closeEventIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Offset-mode opening row, decoded the same way as in the 24-hour branch.
                        if ("ST01".equals(currentHours.getEventCd())) {
                            store_open_specific_time_rb.setChecked(true);
                            int minutes = currentHours.getStartTime();
                            if (minutes < 0) {
                                minutes = minutes * (-1);
                                store_open_specific_time_event_et.setText(beforeAfterOptions.get(1).getLabel());
                                openAnchorIndex = 1;
                            } else {
                                store_open_specific_time_event_et.setText(beforeAfterOptions.get(0).getLabel());
                                openAnchorIndex = 0;
                            }
                            String time = StringUtils.formatTimeAsColon(minutes, getApplicationContext());
                            store_open_specific_time_et.setText(time);
                            if (!UrlSettings.isEmptyCollection(openEventOptions)) {
                                for (int i = 0; i < openEventOptions.size(); i++) {
                                    ParcelableEntry option = openEventOptions.get(i);
                                    if (option.getKey().equals(currentHours.getRelEventCd())) {
                                        store_open_duration_et.setText(option.getLabel());
                                        openDurationIndex = i;
                                        break;
                                    }
                                }
                            }
                        } else if ("ST02".equals(currentHours.getEventCd())) {
                            store_close_specific_time_rb.setChecked(true);
                            int minutes = currentHours.getStartTime();
                            // a negative offset means "before" the anchor event, as when saving
                            if (minutes < 0) {
                                minutes = minutes * (-1);
                                store_close_specific_time_event_et.setText(beforeAfterOptions.get(1).getLabel());
                                closeAnchorIndex = 1;
                            } else {
                                store_close_specific_time_event_et.setText(beforeAfterOptions.get(0).getLabel());
                                closeAnchorIndex = 0;
                            }
                            String time = StringUtils.formatTimeAsColon(minutes, getApplicationContext());
                            store_close_specific_time_et.setText(time);
                            if (!UrlSettings.isEmptyCollection(closeEventOptions)) {
                                for (int i = 0; i < closeEventOptions.size(); i++) {
                                    ParcelableEntry option = closeEventOptions.get(i);
                                    if (option.getKey().equals(currentHours.getRelEventCd())) {
                                        store_close_duration_et.setText(option.getLabel());
                                        closeDurationIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Index 0 of the returned names goes on Sunday's label and index 6 on Saturday's, matching the
     * day numbers that the click handlers store.
     */
    private void setDayLabels() {
        String[] weekDays = CommonUtils.getWeekDayNames(getApplicationContext());
        sun_tv.setText(weekDays[0]);
        mon_tv.setText(weekDays[1]);
        tue_tv.setText(weekDays[2]);
        wed_tv.setText(weekDays[3]);
        thru_tv.setText(weekDays[4]);
        fri_tv.setText(weekDays[5]);
        sat_tv.setText(weekDays[6]);
    }

    /**
     * Keys AFTER and BEFORE are what the save methods compare against; the labels are only for
     * display. Explicit positions fix AFTER at 0 and BEFORE at 1.
     */
    private void buildBeforeAfterOptions() {
        beforeAfterOptions = new ArrayList<ParcelableEntry>();
        final ParcelableEntry after = new ParcelableEntry("AFTER", getString(R.string.R_1000000000774), false);
        final ParcelableEntry before = new ParcelableEntry("BEFORE", getString(R.string.R_1000000000753), false);
        beforeAfterOptions.add(0, after);
        beforeAfterOptions.add(1, before);
    }

    /**
     * Sizes the window as a panel: with a screen height of 2000 pixels, the height becomes 1600
     * and y becomes 1000. The dimming behind is removed, and a tap outside finishes the activity.
     */
    private void configureWindow() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.y = screenHeight / 2;
        wmlp.height = (int) (screenHeight * 0.8); // set height
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setFinishOnTouchOutside(true);
    }

    /**
     * Resets every input for add mode: the week's first and last days, absolute open at minute 0
     * and close at minute 1440, all days selected, all-day off, and every option index at -1.
     */
    private void populateDates(final String dateString) {
        try {
            // A ParseException skips every step below, so the fields keep their earlier contents
            // and only a log entry is written.
            Date currentDate = compactDateFormat.parse(dateString);
            Date startDate = CommonUtils.startOfWeek(currentDate);
            Date endDate = CommonUtils.endOfWeek(currentDate);
            final String startDateString = displayDateFormat.format(startDate);
            final String endDateString = displayDateFormat.format(endDate);
            effective_date_tv.setText(startDateString);
            end_date_tv.setText(endDateString);
            store_open_time_rb.setChecked(true);
            store_close_time_rb.setChecked(true);
            store_open_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(0), getApplicationContext()));
            store_close_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(0), getApplicationContext()));
            // 1440 minutes is the end of the day and 0 its start, formatted as clock text for the
            // absolute-time fields.
            final String endDayTime = StringUtils.formatClockTime(1440L, getApplicationContext());
            final String startDayTime = StringUtils.formatClockTime(0, getApplicationContext());
            store_open_time_et.setText(startDayTime);
            store_close_time_et.setText(endDayTime);
            allDay = false;
            selectAllDays();
            // -1 marks "nothing chosen"; anchor-mode validation blocks saving until the user picks
            // an event.
            openEventIndex = -1;
            closeEventIndex = -1;
            openAnchorIndex = -1;
            closeAnchorIndex = -1;
            openDurationIndex = -1;
            closeDurationIndex = -1;
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Replaces the list rather than clearing it, so the click order resets to 0 through 6 and
     * every flag, colour and list entry agree.
     */
    private void selectAllDays() {
        selectedDays = new ArrayList<>();
        sundaySelected = true;
        mondaySelected = true;
        tuesdaySelected = true;
        wednesdaySelected = true;
        thursdaySelected = true;
        fridaySelected = true;
        saturdaySelected = true;
        sun_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
        sun_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
        mon_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
        mon_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
        tue_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
        tue_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
        wed_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
        wed_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
        thru_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
        thru_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
        fri_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
        fri_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
        sat_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
        sat_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
        selectedDays.add(0);
        selectedDays.add(1);
        selectedDays.add(2);
        selectedDays.add(3);
        selectedDays.add(4);
        selectedDays.add(5);
        selectedDays.add(6);
    }

    /**
     * Opens the shared date picker on the effective-date label, and the listener writes the picked
     * string back to it. The string must be in the form that displayDateFormat parses, or saving
     * will fail to parse it. Any exception while opening the picker is only logged.
     */
    @OnClick(R.id.effective_date_tv)
    void OnEffectiveDateClick() {
        try {
            new RSMDatePickerFragment(getApplicationContext(), effective_date_tv, false,
                    2, new RSMDatePickerFragment.DateSelectionListener() {

                @Override
                public void onDateSelected(String dateOfBirth) {
                    effective_date_tv.setText(dateOfBirth);
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Same as the effective-date picker, but for the end-date label.
     */
    @OnClick(R.id.end_date_tv)
    void OnEndDateClick() {
        try {
            new RSMDatePickerFragment(getApplicationContext(), end_date_tv, false,
                    2, new RSMDatePickerFragment.DateSelectionListener() {

                @Override
                public void onDateSelected(String dateOfBirth) {
                    end_date_tv.setText(dateOfBirth);
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Toggles Sunday, day 0, and recolours its label. The removal uses indexOf and then
     * remove(int) so that it removes the element whose value is 0; remove(0) on its own would
     * remove whatever sits at position 0.
     */
    @OnClick(R.id.sun_tv)
    void sundayClick() {
        if (sundaySelected) {
            sundaySelected = false;
            sun_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            sun_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_dark_grey));
            if (selectedDays.contains(0)) {
                int index = selectedDays.indexOf(0);
                selectedDays.remove(index);
            }
        } else {
            sundaySelected = true;
            sun_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
            sun_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            if (!selectedDays.contains(0)) {
                selectedDays.add(0);
            }
        }
    }

    /**
     * Toggles Monday, day 1, in the same way as sundayClick. The contains checks keep the list
     * free of duplicates.
     */
    @OnClick(R.id.mon_tv)
    void mondayClick() {
        if (mondaySelected) {
            mondaySelected = false;
            mon_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            mon_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_dark_grey));
            if (selectedDays.contains(1)) {
                int index = selectedDays.indexOf(1);
                selectedDays.remove(index);
            }
        } else {
            mondaySelected = true;
            mon_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
            mon_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            if (!selectedDays.contains(1)) {
                selectedDays.add(1);
            }
        }
    }

    /**
     * Toggles Tuesday, day 2, in the same way as sundayClick.
     */
    @OnClick(R.id.tue_tv)
    void tuesdayClick() {
        if (tuesdaySelected) {
            tuesdaySelected = false;
            tue_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            tue_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_dark_grey));
            if (selectedDays.contains(2)) {
                int index = selectedDays.indexOf(2);
                selectedDays.remove(index);
            }
        } else {
            tuesdaySelected = true;
            tue_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
            tue_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            if (!selectedDays.contains(2)) {
                selectedDays.add(2);
            }
        }
    }

    /**
     * Toggles Wednesday, day 3, in the same way as sundayClick.
     */
    @OnClick(R.id.wed_tv)
    void wednesdayClick() {
        if (wednesdaySelected) {
            wednesdaySelected = false;
            wed_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            wed_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_dark_grey));
            if (selectedDays.contains(3)) {
                int index = selectedDays.indexOf(3);
                selectedDays.remove(index);
            }
        } else {
            wednesdaySelected = true;
            wed_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
            wed_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            if (!selectedDays.contains(3)) {
                selectedDays.add(3);
            }
        }
    }

    /**
     * Toggles Thursday, day 4, in the same way as sundayClick.
     */
    @OnClick(R.id.thru_tv)
    void thursdayClick() {
        if (thursdaySelected) {
            thursdaySelected = false;
            thru_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            thru_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_dark_grey));
            if (selectedDays.contains(4)) {
                int index = selectedDays.indexOf(4);
                selectedDays.remove(index);
            }
        } else {
            thursdaySelected = true;
            thru_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
            thru_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            if (!selectedDays.contains(4)) {
                selectedDays.add(4);
            }
        }
    }

    /**
     * Toggles Friday, day 5, in the same way as sundayClick.
     */
    @OnClick(R.id.fri_tv)
    void fridayClick() {
        if (fridaySelected) {
            fridaySelected = false;
            fri_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            fri_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_dark_grey));
            if (selectedDays.contains(5)) {
                int index = selectedDays.indexOf(5);
                selectedDays.remove(index);
            }
        } else {
            fridaySelected = true;
            fri_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
            fri_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            if (!selectedDays.contains(5)) {
                selectedDays.add(5);
            }
        }
    }

    /**
     * Toggles Saturday, day 6, in the same way as sundayClick.
     */
    @OnClick(R.id.sat_tv)
    void saturdayClick() {
        if (saturdaySelected) {
            saturdaySelected = false;
            sat_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            sat_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_dark_grey));
            if (selectedDays.contains(6)) {
                int index = selectedDays.indexOf(6);
                selectedDays.remove(index);
            }
        } else {
            saturdaySelected = true;
            sat_tv.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_avail_selected));
            sat_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_white_color));
            if (!selectedDays.contains(6)) {
                selectedDays.add(6);
            }
        }
    }

    /**
     * Keeps one mode checked on each side by unchecking the other two radios of that side's trio.
     * Unchecking a radio calls this again with isChecked false, which the outer test ignores, so
     * there is no recursion. Opening and closing are handled independently.
     */
    @OnCheckedChanged({R.id.store_open_time_rb, R.id.store_open_event_rb, R.id.store_open_specific_time_rb,
            R.id.store_close_time_rb, R.id.store_close_event_rb, R.id.store_close_specific_time_rb})
    void onTimeSelectionChange(RadioButton radioButton) {
        if (radioButton.isChecked()) {
            switch (radioButton.getId()) {
                case R.id.store_open_time_rb:
                    store_open_event_rb.setChecked(false);
                    store_open_specific_time_rb.setChecked(false);
                    break;
                case R.id.store_open_event_rb:
                    store_open_time_rb.setChecked(false);
                    store_open_specific_time_rb.setChecked(false);
                    break;
                case R.id.store_open_specific_time_rb:
                    store_open_time_rb.setChecked(false);
                    store_open_event_rb.setChecked(false);
                    break;
                case R.id.store_close_time_rb:
                    store_close_event_rb.setChecked(false);
                    store_close_specific_time_rb.setChecked(false);
                    break;
                case R.id.store_close_event_rb:
                    store_close_time_rb.setChecked(false);
                    store_close_specific_time_rb.setChecked(false);
                    break;
                case R.id.store_close_specific_time_rb:
                    store_close_time_rb.setChecked(false);
                    store_close_event_rb.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The picker opens only in absolute mode. The DATE_TIME_FORMAT flag in TempDataStore chooses
     * the 24-hour picker when true and the 12-hour picker otherwise, and the chosen text is what
     * parseTimeToMinutes later reads.
     */
    @OnClick(R.id.store_open_time_et)
    void onStoreOpenStartTimeClicked() {
        if (store_open_time_rb.isChecked()) {
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                new TimePickerPopup24Hour(getApplicationContext(),
                        store_open_time_et, 0, new TimePickerPopup24Hour.TimePicker24HourListener() {
                    @Override
                    public void onTimeSet(String timeString, EditText editText) {
                        store_open_time_et.setText(timeString);
                    }
                });
            } else {
                new TimePickerPopup12Hour(getApplicationContext(),
                        store_open_time_et, 0,
                        new TimePickerPopup12Hour.TimePicker12HourListener() {
                    @Override
                    public void onTimeSet(String timeString, EditText editText) {
                        store_open_time_et.setText(timeString);
                    }
                });
            }
        }
    }

    /**
     * The closing counterpart of onStoreOpenStartTimeClicked, opening only in closing absolute
     * mode.
     */
    @OnClick(R.id.store_close_time_et)
    void onStoreCloseStartTimeClicked() {
        if (store_close_time_rb.isChecked()) {
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                new TimePickerPopup24Hour(getApplicationContext(),
                        store_close_time_et, 0, new TimePickerPopup24Hour.TimePicker24HourListener() {
                    @Override
                    public void onTimeSet(String timeString, EditText editText) {
                        store_close_time_et.setText(timeString);
                    }
                });
            } else {
                new TimePickerPopup12Hour(getApplicationContext(),
                        store_close_time_et, 0,
                        new TimePickerPopup12Hour.TimePicker12HourListener() {
                    @Override
                    public void onTimeSet(String timeString, EditText editText) {
                        store_close_time_et.setText(timeString);
                    }
                });
            }
        }
    }

    /**
     * Turns offset text into a minute count. Text containing "m" is parsed with the "HH'h' mm'm'"
     * pattern; other non-blank text uses "HH:mm" in US locale. Both results pass through
     * StringUtils.getMinutesOfDay. Blank text gives 0, a ParseException is logged and also gives
     * 0, and the long result is narrowed to int.
     */
    private int parseDurationMinutes(String minutesText) {
        long numberMinutes = 0;
        SimpleDateFormat minutesFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
        try {
            if (minutesText.contains("m")) {
                numberMinutes = StringUtils.getMinutesOfDay(minutesFormat.parse(minutesText.toString()));
            } else {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
                if (!UrlSettings.isBlankString(minutesText.toString())) {
                    numberMinutes = StringUtils.getMinutesOfDay(format.parse(minutesText.toString()));
                }
            }
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
        return (int) numberMinutes;
    }

    /**
     * Works only in opening offset mode. The picker's duration string is parsed to minutes and
     * rewritten with formatTimeAsColon, so the field always ends up in the colon form.
     */
    @OnClick(R.id.store_open_specific_time_et)
    void onStoreOpenSpecificDurationClick() {
        if (store_open_specific_time_rb.isChecked()) {
            new TimePickerPopup(getApplicationContext(),
                    store_open_specific_time_et, 0, new TimePickerPopup.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String durationString, EditText editText) {
                    long endTime = parseDurationMinutes(durationString);
                    store_open_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(endTime), getApplicationContext()));
                }
            });
        }
    }

    /**
     * The closing counterpart of onStoreOpenSpecificDurationClick.
     */
    @OnClick(R.id.store_close_specific_time_et)
    void onStoreCloseSpecificDurationClick() {
        if (store_close_specific_time_rb.isChecked()) {
            new TimePickerPopup(getApplicationContext(),
                    store_close_specific_time_et, 0, new TimePickerPopup.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String durationString, EditText editText) {
                    long endTime = parseDurationMinutes(durationString);
                    store_close_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(endTime), getApplicationContext()));
                }
            });
        }
    }

    /**
     * Also runs when code calls setChecked with a new state, so populateEditFields and a user tap
     * both keep allDay and the close section in step.
     */
    @OnCheckedChanged(R.id.all_day_toggle)
    void onAllDaySwitchToggle() {
        if (all_day_toggle.isChecked()) {
            store_close_ll.setVisibility(View.GONE);
            allDay = true;
        } else {
            store_close_ll.setVisibility(View.VISIBLE);
            allDay = false;
        }
    }

    /**
     * Steps the opening offset up by 15 minutes. Only an exact 1440 wraps: 1425 becomes 1440, and
     * the next tap gives 15.
     */
    @OnClick(R.id.increase_store_open_time_iv)
    void increaseStoreOpenSpecificTime() {
        if (store_open_specific_time_rb.isChecked()) {
            int minutes = parseDurationMinutes(store_open_specific_time_et.getText().toString());
            if (minutes == 1440) {
                store_open_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(15), getApplicationContext()));
            } else {
                minutes += 15;
                store_open_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(minutes), getApplicationContext()));
            }
        }
    }

    /**
     * Closes the screen without saving or posting any event.
     */
    @OnClick(R.id.close_activity_icon)
    void onCloseButtonClick() {
        finish();
    }

    /**
     * Same stepping as increaseStoreOpenSpecificTime, applied to the closing offset field.
     */
    @OnClick(R.id.increase_store_close_time_iv)
    void increaseStoreCloseSpecificTime() {
        if (store_close_specific_time_rb.isChecked()) {
            int minutes = parseDurationMinutes(store_close_specific_time_et.getText().toString());
            if (minutes == 1440) {
                store_close_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(15), getApplicationContext()));
            } else {
                minutes += 15;
                store_close_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(minutes), getApplicationContext()));
            }
        }
    }

    /**
     * Steps the opening offset down by 15 minutes. Only an exact 0 wraps: 15 becomes 0, and the
     * next tap gives 1425.
     */
    @OnClick(R.id.decrease_store_open_time_iv)
    void decreaseStoreOpenSpecificTime() {
        if (store_open_specific_time_rb.isChecked()) {
            int minutes = parseDurationMinutes(store_open_specific_time_et.getText().toString());
            if (minutes == 0) {
                store_open_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(1425L), getApplicationContext()));
            } else {
                minutes -= 15;
                store_open_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(minutes), getApplicationContext()));
            }
        }
    }

    /**
     * Same stepping as decreaseStoreOpenSpecificTime, applied to the closing offset field.
     */
    @OnClick(R.id.decrease_store_close_time_iv)
    void decreaseStoreCloseSpecificTime() {
        if (store_close_specific_time_rb.isChecked()) {
            int minutes = parseDurationMinutes(store_close_specific_time_et.getText().toString());
            if (minutes == 0) {
                store_close_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(1425L), getApplicationContext()));
            } else {
                minutes -= 15;
                store_close_specific_time_et.setText(StringUtils.formatTimeAsColon(Long.valueOf(minutes), getApplicationContext()));
            }
        }
    }

    /**
     * Builds and sends the ST02 request for add mode. The checked closing radio picks the URL
     * segment: AT_TIME, AT_ANCHOR, or BEFORE_ANCHOR/AFTER_ANCHOR. It also picks where relEventCd
     * and startTime come from. If no radio is checked, nothing is sent. Any exception, such as a
     * date parse failure or an index of -1, is logged and stops the request.
     */
    private void addCloseHours(final RSMFrequencyPatternModel pattern) {
        try {
            Map<String, Object> requestBody = new HashMap<>();
            // Visible date text is parsed with displayDateFormat and re-formatted as yyyyMMdd;
            // Integer.parseInt then sends it as an eight-digit number.
            String effectiveDate = compactDateFormat.format(displayDateFormat.parse(effective_date_tv.getText().toString()));
            String endDate = compactDateFormat.format(displayDateFormat.parse(end_date_tv.getText().toString()));
            requestBody.put("effDate", Integer.parseInt(effectiveDate));
            requestBody.put("endDate", Integer.parseInt(endDate));
            requestBody.put("eventCd", "ST02");
            // storeEventContexts must hold ST02, or this throws and the catch below ends the
            // method.
            requestBody.put("eventDescription", storeEventContexts.get("ST02").getDescription());
            requestBody.put("eventSkey", 0);
            requestBody.put("frequency", pattern.getPatternId());
            requestBody.put("unitId", homeUnitId);
            requestBody.put("duration", 15);
            requestBody.put("attributeValues", new ArrayList<>());
            if (store_close_time_rb.isChecked()) {
                // An absolute closing time is read from the clock text as minutes by
                // StringUtils.parseTimeToMinutes and sent with $ABS.
                int numberMinutes = StringUtils.parseTimeToMinutes(store_close_time_et.getText().toString(), getApplicationContext());
                requestBody.put("relEventCd", "$ABS");
                requestBody.put("startTime", numberMinutes);
                submitAddHours("AT_TIME", requestBody);
            } else if (store_close_event_rb.isChecked()) {
                // At the anchor event, startTime is 0 and the event key comes from
                // closeEventIndex.
                requestBody.put("relEventCd", closeEventOptions.get(closeEventIndex).getKey());
                requestBody.put("startTime", 0);
                submitAddHours("AT_ANCHOR", requestBody);
            } else if (store_close_specific_time_rb.isChecked()) {
                ParcelableEntry currentAnchor = beforeAfterOptions.get(closeAnchorIndex);
                final String urlString;
                int numberMinutes = parseDurationMinutes(store_close_specific_time_et.getText().toString());
                // BEFORE negates the offset: 45 minutes before the anchor is sent as startTime -45
                // to BEFORE_ANCHOR, while AFTER keeps +45 and uses AFTER_ANCHOR.
                if (currentAnchor.getKey().equals("BEFORE")) {
                    urlString = "BEFORE_ANCHOR";
                    numberMinutes = numberMinutes * (-1);
                } else {
                    urlString = "AFTER_ANCHOR";
                }
                requestBody.put("relEventCd", closeEventOptions.get(closeDurationIndex).getKey());
                requestBody.put("startTime", numberMinutes);
                submitAddHours(urlString, requestBody);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Builds and sends the ST01 request for add mode. It differs from addCloseHours in the
     * duration, which depends on allDay, and in the extra null fields. The catch works the same
     * way.
     */
    private void addOpenHours(final RSMFrequencyPatternModel pattern) {
        try {
            Map<String, Object> requestBody = new HashMap<>();
            String effectiveDate = compactDateFormat.format(displayDateFormat.parse(effective_date_tv.getText().toString()));
            String endDate = compactDateFormat.format(displayDateFormat.parse(end_date_tv.getText().toString()));
            requestBody.put("effDate", Integer.parseInt(effectiveDate));
            requestBody.put("endDate", Integer.parseInt(endDate));
            requestBody.put("eventCd", "ST01");
            requestBody.put("eventDescription", storeEventContexts.get("ST01").getDescription());
            requestBody.put("eventSkey", 0);
            requestBody.put("eventCatDescription", null);
            requestBody.put("eventName", null);
            requestBody.put("groupCd", null);
            requestBody.put("frequency", pattern.getPatternId());
            // An all-day store sends one opening event lasting the whole day, 1440 minutes;
            // otherwise the opening event lasts 15 minutes, like closing.
            if (!allDay) {
                requestBody.put("duration", 15);
            } else {
                requestBody.put("duration", 1440);
            }
            requestBody.put("unitId", homeUnitId);
            requestBody.put("attributeValues", new ArrayList<>());
            if (store_open_time_rb.isChecked()) {
                int numberMinutes = StringUtils.parseTimeToMinutes(store_open_time_et.getText().toString(), getApplicationContext());
                requestBody.put("relEventCd", "$ABS");
                requestBody.put("startTime", numberMinutes);
                submitAddHours("AT_TIME", requestBody);
            } else if (store_open_event_rb.isChecked()) {
                requestBody.put("relEventCd", openEventOptions.get(openEventIndex).getKey());
                requestBody.put("startTime", 0);
                submitAddHours("AT_ANCHOR", requestBody);
            } else if (store_open_specific_time_rb.isChecked()) {
                // If openAnchorIndex is still -1, get throws here; the specific-time checks in
                // validation only look at the label text.
                ParcelableEntry currentAnchor = beforeAfterOptions.get(openAnchorIndex);
                final String urlString;
                int numberMinutes = parseDurationMinutes(store_open_specific_time_et.getText().toString());
                if (currentAnchor.getKey().equals("BEFORE")) {
                    urlString = "BEFORE_ANCHOR";
                    numberMinutes = numberMinutes * (-1);
                } else {
                    urlString = "AFTER_ANCHOR";
                }
                requestBody.put("relEventCd", openEventOptions.get(openDurationIndex).getKey());
                requestBody.put("startTime", numberMinutes);
                submitAddHours(urlString, requestBody);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Sends one add request asynchronously; Retrofit runs the callbacks on the main thread. A body
     * with status code "1" posts a success event and finishes. Any other status posts a failure
     * event with the server message and hides the loader. A null body, such as an HTTP error, only
     * hides the loader. A transport failure hides the loader and posts the exception message.
     */
    private void submitAddHours(String urlString, Map<String, Object> hoursBody) {
        Call<ApiResponse> addHoursCall = storeEventService.addStoreEvent(urlString, hoursBody);
        addHoursCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse res = response.body();
                if (res != null) {
                    if ("1".equals(res.getStatusCode())) {
                        EventBus.getDefault().post(new MessageEvent(true, res.getMessage(), false));
                        // When opening and closing are both sent, the first success finishes the
                        // activity while the other request may still be running; the other
                        // response then only posts its own event.
                        finish();
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, res.getMessage(), false));
                        hideLoader("");
                    }
                } else {
                    hideLoader("");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideLoader("");
                EventBus.getDefault().post(new MessageEvent(false, t.getMessage(), false));
            }
        });
    }

    /**
     * Anchor events for opening, taken from every stored event except ST01 and ST02, in the map's
     * iteration order.
     */
    private void buildOpenEventOptions() {
        openEventOptions = new ArrayList<ParcelableEntry>();
        for (Map.Entry<String, RSMStoreEventsContextModel> entry : storeEventContexts.entrySet()) {
            if (!"ST01".equals(entry.getKey()) && !"ST02".equals(entry.getKey())) {
                openEventOptions.add(new ParcelableEntry(entry.getKey(), entry.getValue().getDescription(), false));
            }
        }
    }

    /**
     * Anchor events for closing, taken from every stored event except ST02.
     */
    private void buildCloseEventOptions() {
        closeEventOptions = new ArrayList<ParcelableEntry>();
        for (Map.Entry<String, RSMStoreEventsContextModel> entry : storeEventContexts.entrySet()) {
            if (!"ST02".equals(entry.getKey())) {
                closeEventOptions.add(new ParcelableEntry(entry.getKey(), entry.getValue().getDescription(), false));
            }
        }
    }

    /**
     * Opens only in opening anchor mode. The chosen position is stored as openEventIndex and its
     * label is shown.
     */
    @OnClick(R.id.store_open_event_et)
    void onStoreOpenEventSelectionTapped() {
        if (store_open_event_rb.isChecked()) {
            new RSMDropDownPopUp(RSMAddStoreHoursActivity.this, store_open_event_et,
                    "", openEventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int reasonPosition, String displayString) {
                    store_open_event_et.setText(openEventOptions.get(reasonPosition).getLabel());
                    openEventIndex = reasonPosition;
                }
            });
        }
    }

    /**
     * Opens only in closing anchor mode and stores closeEventIndex.
     */
    @OnClick(R.id.store_close_event_et)
    void onStoreCloseEventSelectionTapped() {
        if (store_close_event_rb.isChecked()) {
            new RSMDropDownPopUp(RSMAddStoreHoursActivity.this, store_close_event_et,
                    "", closeEventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int reasonPosition, String displayString) {
                    store_close_event_et.setText(closeEventOptions.get(reasonPosition).getLabel());
                    closeEventIndex = reasonPosition;
                }
            });
        }
    }

    /**
     * Chooses AFTER or BEFORE for the opening offset. The position, 0 or 1, is what addOpenHours
     * and saveEditOpenHours read back.
     */
    @OnClick(R.id.store_open_specific_time_event_et)
    void storeOpenBeforeAfterDropDown() {
        if (store_open_specific_time_rb.isChecked()) {
            new RSMDropDownPopUp(RSMAddStoreHoursActivity.this, store_open_specific_time_event_et,
                    "", beforeAfterOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int reasonPosition, String displayString) {
                    store_open_specific_time_event_et.setText(beforeAfterOptions.get(reasonPosition).getLabel());
                    openAnchorIndex = reasonPosition;
                }
            });
        }
    }

    /**
     * Chooses AFTER or BEFORE for the closing offset and stores closeAnchorIndex.
     */
    @OnClick(R.id.store_close_specific_time_event_et)
    void storeCloseBeforeAfterDropDown() {
        if (store_close_specific_time_rb.isChecked()) {
            new RSMDropDownPopUp(RSMAddStoreHoursActivity.this, store_close_specific_time_event_et,
                    "", beforeAfterOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int reasonPosition, String displayString) {
                    store_close_specific_time_event_et.setText(beforeAfterOptions.get(reasonPosition).getLabel());
                    closeAnchorIndex = reasonPosition;
                }
            });
        }
    }

    /**
     * Despite its name, this picks the anchor event for the opening offset, storing
     * openDurationIndex from openEventOptions.
     */
    @OnClick(R.id.store_open_duration_et)
    void storeOpenEventSelectionBeforeAfter() {
        if (store_open_specific_time_rb.isChecked()) {
            new RSMDropDownPopUp(RSMAddStoreHoursActivity.this, store_open_duration_et,
                    "", openEventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int reasonPosition, String displayString) {
                    store_open_duration_et.setText(openEventOptions.get(reasonPosition).getLabel());
                    openDurationIndex = reasonPosition;
                }
            });
        }
    }

    /**
     * Picks the anchor event for the closing offset, storing closeDurationIndex from
     * closeEventOptions.
     */
    @OnClick(R.id.store_close_duration_et)
    void storeCloseEventSelectionBeforeAfter() {
        if (store_close_specific_time_rb.isChecked()) {
            new RSMDropDownPopUp(RSMAddStoreHoursActivity.this, store_close_duration_et,
                    "", closeEventOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int reasonPosition, String displayString) {
                    store_close_duration_et.setText(closeEventOptions.get(reasonPosition).getLabel());
                    closeDurationIndex = reasonPosition;
                }
            });
        }
    }

    /**
     * Returns false after showing a message when the opening input is incomplete. Anchor mode
     * passes only if a label is shown and an index is set. The ADD_HOURS day and date checks run
     * after the mode checks, whatever the opening mode. A date parse failure returns
     * false without a message.
     */
    private boolean validateOpenHours() {
        try {
            if (store_open_event_rb.isChecked()) {
                // An index of -1 comes from populateDates before any pick, so an untouched add
                // form fails this check even if the field had text.
                if (UrlSettings.isBlankString(store_open_event_et.getText().toString()) || (openEventIndex == -1)) {
                    showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000001074));
                    return false;
                }
            } else if (store_open_specific_time_rb.isChecked()) {
                // Offset mode checks only that the before/after label and the anchor label are
                // non-blank, not the stored indexes.
                if (UrlSettings.isBlankString(store_open_specific_time_event_et.getText().toString())) {
                    showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000001075));
                    return false;
                }
                if (UrlSettings.isBlankString(store_open_duration_et.getText().toString())) {
                    showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000001074));
                    return false;
                }
            }
            // Edit mode skips the day and date checks, since it always saves one stored date.
            if ("ADD_HOURS".equals(requestType)) {
                if (UrlSettings.isEmptyCollection(selectedDays)) {
                    showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000986));
                    return false;
                } else {
                    // The allowed window is recomputed from currentWeekStartDate, so it stays on
                    // the week the screen was opened for whatever dates the user picks.
                    Date startDate = displayDateFormat.parse(effective_date_tv.getText().toString());
                    Date endDate = displayDateFormat.parse(end_date_tv.getText().toString());
                    Date currentWeekStart = CommonUtils.startOfWeek(compactDateFormat.parse(currentWeekStartDate));
                    Date currentWeekEnd = CommonUtils.endOfWeek(currentWeekStart);
                    // Both dates must fall inside that week: an effective date one day before the
                    // week's first day fails here, and so does an end date one day after its last
                    // day.
                    if (startDate.before(currentWeekStart) || endDate.after(currentWeekEnd)) {
                        showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000002877));
                        return false;
                    } else if (endDate.compareTo(startDate) < 0) {
                        showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000845));
                        return false;
                    }
                }
            }
            return true;
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
        // Reached only after a ParseException.
        return false;
    }

    /**
     * The closing counterpart of validateOpenHours, without any date or day checks. Absolute mode
     * always passes, and the -1 check applies only to anchor mode.
     */
    private boolean validateCloseHours() {
        if (store_close_event_rb.isChecked()) {
            if (UrlSettings.isBlankString(store_close_event_et.getText().toString()) || (closeEventIndex == -1)) {
                showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000001074));
                return false;
            }
        } else if (store_close_specific_time_rb.isChecked()) {
            if (UrlSettings.isBlankString(store_close_specific_time_event_et.getText().toString())) {
                showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000001075));
                return false;
            }
            if (UrlSettings.isBlankString(store_close_duration_et.getText().toString())) {
                showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000001074));
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the loader, validates, then saves. In add mode a frequency pattern whose days equal
     * the selection is reused; otherwise createFrequencyPattern makes one and sends the hours from
     * its callback. All-day saves send only opening; other saves validate opening and then
     * closing, and send both. Each validation failure hides the loader.
     */
    @OnClick(R.id.btn_save)
    void onSaveClicked() {
        showLoader();
        if ("ADD_HOURS".equals(requestType)) {
            // Looked up before validation. selectedDays must be non-null here, which add mode
            // ensures through selectAllDays.
            RSMFrequencyPatternModel pattern = findMatchingPattern();
            if (allDay) {
                if (pattern != null) {
                    boolean openValidation = validateOpenHours();
                    if (openValidation) {
                        addOpenHours(pattern);
                    } else {
                        hideLoader("");
                    }
                } else if (validateOpenHours()) {
                    createFrequencyPattern();
                } else {
                    hideLoader("");
                }
            } else {
                boolean openValidation = validateOpenHours();
                if (openValidation) {
                    boolean closeValidation = validateCloseHours();
                    if (openValidation && closeValidation) {
                        if (pattern != null) {
                            // Two independent requests; neither waits for the other, and either
                            // can succeed alone.
                            addOpenHours(pattern);
                            addCloseHours(pattern);
                        } else {
                            createFrequencyPattern();
                        }
                    } else {
                        hideLoader("");
                    }
                } else {
                    hideLoader("");
                }
            }
        } else {
            // The edit path uses the stored ST01 frequency and the row keys, so no pattern lookup
            // is needed.
            if (allDay) {
                boolean openValidation = validateOpenHours();
                if (openValidation) {
                    saveEditOpenHours();
                }
            } else {
                boolean openValidation = validateOpenHours();
                if (openValidation) {
                    boolean closeValidation = validateCloseHours();
                    if (openValidation && closeValidation) {
                        saveEditOpenHours();
                        saveEditCloseHours();
                    }
                }
            }
            // Runs right after the edit requests are queued, not after their responses, and also
            // after a validation failure.
            hideLoader("");
        }

    }

    /**
     * Builds the ST01 update for the edited date. eventSkey and frequency come from the stored
     * ST01 row, which must exist. The mode and URL segment follow the same rules as addOpenHours.
     * Exceptions are logged and nothing is sent.
     */
    private void saveEditOpenHours() {
        try {
            String urlString = "";
            Map<String, Object> requestBody = new HashMap<>();
            // The edited date is both the start and the end, so the update covers that single day.
            requestBody.put("effDate", Integer.parseInt(editDate));
            requestBody.put("endDate", Integer.parseInt(editDate));
            requestBody.put("eventCd", "ST01");
            requestBody.put("eventDescription", storeEventContexts.get("ST01").getDescription());
            // Reusing the stored row's key ties this update to that existing event.
            requestBody.put("eventSkey", businessHoursByEvent.get("ST01").getRwsEventSkey());
            requestBody.put("eventCatDescription", null);
            requestBody.put("eventName", null);
            requestBody.put("groupCd", null);
            requestBody.put("frequency", businessHoursByEvent.get("ST01").getFrequency());
            if (!allDay) {
                requestBody.put("duration", 15);
            } else {
                requestBody.put("duration", 1440);
            }
            requestBody.put("unitId", homeUnitId);
            requestBody.put("attributeValues", new ArrayList<>());
            if (store_open_time_rb.isChecked()) {
                urlString = "AT_TIME";
                int numberMinutes = StringUtils.parseTimeToMinutes(store_open_time_et.getText().toString(), getApplicationContext());
                requestBody.put("relEventCd", "$ABS");
                requestBody.put("startTime", numberMinutes);
            } else if (store_open_event_rb.isChecked()) {
                urlString = "AT_ANCHOR";
                requestBody.put("relEventCd", openEventOptions.get(openEventIndex).getKey());
                requestBody.put("startTime", 0);
            } else if (store_open_specific_time_rb.isChecked()) {
                ParcelableEntry currentAnchor = beforeAfterOptions.get(openAnchorIndex);
                int numberMinutes = parseDurationMinutes(store_open_specific_time_et.getText().toString());
                if (currentAnchor.getKey().equals("BEFORE")) {
                    urlString = "BEFORE_ANCHOR";
                    numberMinutes = numberMinutes * (-1);
                } else {
                    urlString = "AFTER_ANCHOR";
                }
                requestBody.put("relEventCd", openEventOptions.get(openDurationIndex).getKey());
                requestBody.put("startTime", numberMinutes);
            }
            // If no opening radio is checked, urlString stays empty and is still submitted with
            // the partial body.
            submitEditHours(urlString, requestBody);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Builds the ST02 update for the edited date. businessHoursByEvent must hold both an ST02 row,
     * for the key, and an ST01 row, for the frequency.
     */
    private void saveEditCloseHours() {
        try {
            String urlString = "";
            Map<String, Object> requestBody = new HashMap<>();
            requestBody.put("effDate", Integer.parseInt(editDate));
            requestBody.put("endDate", Integer.parseInt(editDate));
            requestBody.put("eventCd", "ST02");
            requestBody.put("eventDescription", storeEventContexts.get("ST02").getDescription());
            requestBody.put("eventSkey", businessHoursByEvent.get("ST02").getRwsEventSkey());
            // The frequency comes from the ST01 row, so opening and closing are updated under the
            // same pattern.
            requestBody.put("frequency", businessHoursByEvent.get("ST01").getFrequency());
            requestBody.put("unitId", homeUnitId);
            requestBody.put("duration", 15);
            requestBody.put("attributeValues", new ArrayList<>());
            if (store_close_time_rb.isChecked()) {
                urlString = "AT_TIME";
                int startTime = StringUtils.parseTimeToMinutes(store_close_time_et.getText().toString(), getApplicationContext());
                requestBody.put("relEventCd", "$ABS");
                requestBody.put("startTime", startTime);
            } else if (store_close_event_rb.isChecked()) {
                urlString = "AT_ANCHOR";
                requestBody.put("relEventCd", closeEventOptions.get(closeEventIndex).getKey());
                requestBody.put("startTime", 0);
            } else if (store_close_specific_time_rb.isChecked()) {
                ParcelableEntry currentAnchor = beforeAfterOptions.get(closeAnchorIndex);
                int startTime = parseDurationMinutes(store_close_specific_time_et.getText().toString());
                if (currentAnchor.getKey().equals("BEFORE")) {
                    urlString = "BEFORE_ANCHOR";
                    startTime = startTime * (-1);
                } else {
                    urlString = "AFTER_ANCHOR";
                }
                requestBody.put("relEventCd", closeEventOptions.get(closeDurationIndex).getKey());
                requestBody.put("startTime", startTime);
            }
            submitEditHours(urlString, requestBody);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Sends one update asynchronously. Status "1" posts success and finishes. Another status posts
     * a failure event and keeps the screen open, and a null body hides the loader. onFailure posts
     * nothing.
     */
    private void submitEditHours(String urlString, Map<String, Object> requestBody) {
        Call<ApiResponse> editHoursCall = storeEventService.updateStoreEvent(urlString, requestBody);
        editHoursCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse res = response.body();
                if (res != null) {
                    if ("1".equals(res.getStatusCode())) {
                        EventBus.getDefault().post(new MessageEvent(true, res.getMessage(), false));
                        finish();
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, res.getMessage(), false));
                    }
                } else {
                    hideLoader("");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the first pattern in map order whose day list has the same size and contains every
     * selected day. With no duplicate days this means the same set: selected days [1, 3, 5] match
     * [5, 1, 3] but not [1, 3, 5, 6]. A null or empty map returns null.
     */
    private RSMFrequencyPatternModel findMatchingPattern() {
        if (!UrlSettings.isMapEmpty(frequencyPatternMap)) {
            for (Map.Entry<Integer, RSMFrequencyPatternModel> entry : frequencyPatternMap.entrySet()) {
                if ((entry.getValue().getDaysApplicableList().size() == selectedDays.size()) &&
                        (entry.getValue().getDaysApplicableList().containsAll(selectedDays))) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Sends the selected day numbers to create a pattern. The returned pattern is cached in the
     * shared map and the application attribute so later saves reuse it, then used for the same add
     * calls that onSaveClicked would make. A null body stops there with no event; a transport
     * failure hides the loader and posts the message.
     */
    private void createFrequencyPattern() {
        Call<RSMAddedFrequencyPatternResponce> createPatternCall = storeEventService.addFrequencyPattern(selectedDays);
        createPatternCall.enqueue(new Callback<RSMAddedFrequencyPatternResponce>() {
            @Override
            public void onResponse(Call<RSMAddedFrequencyPatternResponce> call, Response<RSMAddedFrequencyPatternResponce> response) {
                RSMAddedFrequencyPatternResponce responce = response.body();
                if (responce != null) {
                    // The new pattern is read from metaInfo under the key frequencyPattern.
                    RSMFrequencyPatternModel model = responce.getMetaInfo().get("frequencyPattern");
                    if (frequencyPatternMap == null) {
                        frequencyPatternMap = new HashMap<>();
                    }
                    frequencyPatternMap.put(model.getPatternId(), model);
                    // Writes the map back so that other screens reading FREQUENCY_PATTERN_MAP see
                    // the new pattern.
                    app.setAttribute("FREQUENCY_PATTERN_MAP", frequencyPatternMap);
                    if (allDay) {
                        addOpenHours(model);
                    } else {
                        addOpenHours(model);
                        addCloseHours(model);
                    }
                }
            }

            @Override
            public void onFailure(Call<RSMAddedFrequencyPatternResponce> call, Throwable t) {
                hideLoader("");
                EventBus.getDefault().post(new MessageEvent(false, t.getMessage(), false));
            }
        });
    }

    /**
     * Finishes instead of saving state, so whenever the system would save this screen's state, it
     * is closed rather than later restored.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        finish();
    }

    /**
     * Re-runs the initial fill for the current mode: the week defaults for add, or the stored rows
     * for edit.
     */
    @OnClick(R.id.btn_clear)
    void onClearButtonClick() {
        switch (requestType) {
            case "ADD_HOURS":
                populateDates(currentWeekStartDate);
                break;
            case "EDIT_STORE_EVENTS":
                populateEditFields();
                break;
        }
    }
}
