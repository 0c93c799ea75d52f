/*
 * Shows, adds, edits and deletes an associate's releases to other store units inside a roster tab.
 * initViews reads the roster context JSON from TempDataStore to fill the week spinners, the lock
 * reasons and the lock toggle. It then starts two network loads, store units and the associate's
 * releases, and each load reports to onDataReady; no release is drawn before the second report.
 * Seven day views map to selectedDays slots through START_DAY_OF_WEEK, and buildFrequencyString
 * and setFrequencyDays convert between those slots and a comma-separated frequency string.
 * setEditMode switches one shared layout among view, edit and add states, and submitAdd,
 * submitEdit and deleteRelease refetch the list after a successful response.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.RosterReleaseAdapter;
import com.valmeza.android.storemanager.roster.model.RSMReleasePostObj;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterReleaseDetails;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RSMRosterTabFragment so the hosting activity can push the associate, tab selection
 * and side-button clicks into it. Inherited members used here, such as context, showLoading,
 * resetActivityTitle, clearActivityTitle, hideKeyboard, showMessageDialog and wrapInZoomLayout,
 * are not declared in this class.
 */
public class RSMRosterReleaseTabFragment extends PrintOptions implements RSMRosterTabFragment {

    /**
     * Tag passed to AppLogger and logScreenView: the simple class name wrapped in dollar signs.
     */
    private static final String logTag = "$" + RSMRosterReleaseTabFragment.class.getSimpleName() + "$";
    /**
     * The inflated layout. ButterKnife.bind and every findViewById in initViews use it, while
     * onCreateView returns the zoom wrapper around it.
     */
    private View rootView;

    private RSMRosterAssociateActivityInterface activityInterface;
    private RSMSchActiveUsersData associate;

    private RecyclerView releaseRecycler;
    private RosterReleaseAdapter releaseAdapter;
    /**
     * Last array returned by getReleases. It is null before the first response and after
     * setAssociate clears it; selectedReleaseIndex indexes into it.
     */
    private RSMRosterReleaseDetails[] releases;

    private TextView effWeekTv, endWeekTv;
    /**
     * Start of each listed week in milliseconds, parallel to the spinner positions, so a spinner
     * position selects the date sent to the server.
     */
    private List<Long> weekStartMillis;
    /**
     * Labels of the listed weeks by start date. Both spinners use this list, and edit mode matches
     * endWeekTv against it.
     */
    private List<String> startWeekLabels;
    /**
     * Labels by the last day of each listed week, start plus six days. Only its size is read, as
     * the loop bound when edit mode looks up the end week.
     */
    private List<String> endWeekLabels;
    /**
     * Formatted labels of every unit except the home unit, in units order; null until the units
     * response is parsed.
     */
    private List<String> unitNames;
    private List<String> reasonDescriptions;
    /**
     * The seven day views in display order; view p stands for selectedDays slot (START_DAY_OF_WEEK
     * + p - 1) % 7.
     */
    private TextView[] frequencyViews;
    private TextView releasedToTv, reasonTv, notesTv, noDataTv;
    private EditText reasonEt, releasedToEt, notesEt;
    private ToggleButton lockStatusToggle;
    private Spinner effWeekSpinner, endWeekSpinner;
    private Button cancelButton, applyButton, addButton, deleteButton;
    private LinearLayout releaseDetailsLayout;
    /**
     * Parsed ROSTER_CONTEXT_DATA, the source of uicMap, weeksCalendar and codeValueMap.
     */
    private JSONObject rosterContext;
    /**
     * units holds the units response array. lockReasons holds codeValueMap.RWS_LOCK_REASON and
     * stays null when that key is missing.
     */
    private JSONArray units, lockReasons;

    /**
     * calendarDate of the first week in weeksCalendar that has not yet ended. It is subtracted
     * from the current time in milliseconds to count the days already past in that week, and stays
     * -1 until initViews finds such a week.
     */
    private long firstFutureCalendarDate = -1;
    /**
     * Index into units, not into unitNames, of the unit that a new release goes to. The
     * released-to dropdown shifts positions past homeUnitIndex to convert between the two.
     */
    private int selectedUnitIndex = -1;
    /**
     * Position of the home unit in the units array. It is units.length() when the home unit name
     * is not found there.
     */
    private int homeUnitIndex;
    /**
     * Selected weekdays by slot 0 to 6, as written to the frequency string; slots relate to the
     * views through START_DAY_OF_WEEK.
     */
    private boolean[] selectedDays = new boolean[7];
    /**
     * setEditMode clears both editing and adding first and then sets at most one of them.
     */
    private boolean editing = false;
    private boolean adding = false;
    /**
     * Index into releases of the release on screen; -1 before any release is shown and after
     * setAssociate.
     */
    private int selectedReleaseIndex = -1;
    /**
     * Number of onDataReady calls since the view was created. The first call only counts, so the
     * units load and the releases load both finish before a release is shown.
     */
    private int loadCount = 0;
    /**
     * Set by onTabSelected when nothing is selected. It makes the next showRelease run its
     * view-mode reset even while reloadRequested is set, and is cleared there.
     */
    private boolean emptyStatePending = false;
    /**
     * Set by the second onDataReady call and by setAssociate. While set, showRelease skips its
     * reset to view mode and its side edit button update, unless emptyStatePending is also set.
     */
    boolean reloadRequested = false;
    /**
     * Set by the reason dropdown and by entering edit mode with a known reason. It stays -1 until
     * then, and submitAdd/submitEdit read lockReasons at this index.
     */
    private int selectedReasonIndex = -1;

    /**
     * Marker icons bound by the generated ViewBinder; setEditMode shows or hides them for each
     * state.
     */
    @Bind(R.id.effWeekMM) ImageView effWeekMM;
    @Bind(R.id.endWeekMM) ImageView endWeekMM;
    @Bind(R.id.daysMM) ImageView daysMM;
    @Bind(R.id.releasedToMM) ImageView releasedToMM;
    @Bind(R.id.reasonMM) ImageView reasonMM;

    /**
     * Builds and returns a new fragment rather than configuring this one. personId and title go
     * into the arguments so onCreateView can read them after recreation. The activity interface is
     * only set on the field, and setInterface is the other place that assigns it.
     */
    public RSMRosterReleaseTabFragment newInstance(RSMRosterAssociateActivityInterface activityInterface, int associatePersonId, String tabName) {
        RSMRosterReleaseTabFragment fragment = new RSMRosterReleaseTabFragment();
        Bundle args = new Bundle();
        args.putInt("personId", associatePersonId);
        args.putString("title", tabName);
        fragment.activityInterface = activityInterface;
        fragment.setArguments(args);
        fragment.setLabel(tabName);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.rsm_roster_release_tab_layout, container, false);
        // The fragment returns the zoom wrapper, while all view lookups below go through rootView.
        View rv = wrapInZoomLayout(rootView);
        //Reset loadCount to 0
        loadCount = 0;
        // Both counters restart with each new view, so onDataReady again waits for both the units
        // and the releases before drawing.
        emptyStatePending = false;
        // Binding has to come before initViews, because setEditMode there and in later callbacks
        // sets the marker icons' visibility.
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        // Looks up the associate by the personId argument in the activity's static map; an
        // associate saved by onSaveInstanceState replaces it below.
        associate = RSMRosterAssociateActivity.associatesById.get(args.getInt("personId"));
        setLabel(args.getString("title"));
        if (savedInstanceState != null && savedInstanceState.containsKey("associate")) {
            associate = ((RSMSchActiveUsersData) savedInstanceState.getSerializable("associate"));
        }
        initViews();

        return rv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the tab resumes.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003036), logTag);
    }

    /**
     * Sets up the views, the listeners and both network loads. Several sections have their own
     * catch blocks, and anything else thrown reaches the outer catch, which skips the remaining
     * setup, including fetchReleases.
     */
    private void initViews() {
        try {

            releaseRecycler = (RecyclerView) rootView.findViewById(R.id.release_recycler);
            releaseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            try {
                // The roster context is stored as a JSON string. On a JSONException no assignment
                // happens, and the sections that read rosterContext fall into their own catch
                // blocks.
                rosterContext = new JSONObject((String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
                }.getType(), "ROSTER_CONTEXT_DATA"));
            } catch (JSONException e) {
                AppLogger.warn(logTag, e.getMessage());
            }

            effWeekTv = (TextView) rootView.findViewById(R.id.eff_week_tv);
            endWeekTv = (TextView) rootView.findViewById(R.id.end_week_tv);


            frequencyViews = new TextView[7];
            frequencyViews[0] = (TextView) rootView.findViewById(R.id.freq_0_tv);
            frequencyViews[1] = (TextView) rootView.findViewById(R.id.freq_1_tv);
            frequencyViews[2] = (TextView) rootView.findViewById(R.id.freq_2_tv);
            frequencyViews[3] = (TextView) rootView.findViewById(R.id.freq_3_tv);
            frequencyViews[4] = (TextView) rootView.findViewById(R.id.freq_4_tv);
            frequencyViews[5] = (TextView) rootView.findViewById(R.id.freq_5_tv);
            frequencyViews[6] = (TextView) rootView.findViewById(R.id.freq_6_tv);

            // Names are assigned to the views by index, so view t shows tempDayNames[t].
            String[] tempDayNames = CommonUtils.getWeekDayNames(getActivity());

            // Stores the first day of the week for the day click listener, the end-week listener
            // and setFrequencyDays, which all read it back from TempDataStore.
            TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());

            for (int t = 0; t < 7; t++) {
                frequencyViews[t].setText(tempDayNames[t]);
            }

            releasedToTv = (TextView) rootView.findViewById(R.id.released_to_tv);
            reasonTv = (TextView) rootView.findViewById(R.id.reason_tv);
            notesTv = (TextView) rootView.findViewById(R.id.notes_tv);
            lockStatusToggle = (ToggleButton) rootView.findViewById(R.id.lock_status_tb);
            effWeekSpinner = (Spinner) rootView.findViewById(R.id.eff_week_spinner);
            endWeekSpinner = (Spinner) rootView.findViewById(R.id.end_week_spinner);
            reasonEt = (EditText) rootView.findViewById(R.id.reason_spinner);
            releasedToEt = (EditText) rootView.findViewById(R.id.released_to_spinner);
            notesEt = (EditText) rootView.findViewById(R.id.notes_et);
            applyButton = (Button) rootView.findViewById(R.id.apply_btn);
            cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
            addButton = (Button) rootView.findViewById(R.id.add_btn);
            deleteButton = (Button) rootView.findViewById(R.id.delete_btn);
            releaseDetailsLayout = (LinearLayout) rootView.findViewById(R.id.release_details_LL);
            noDataTv = (TextView) rootView.findViewById(R.id.no_data_tv);

            noDataTv.setVisibility(View.VISIBLE);
            releaseDetailsLayout.setVisibility(View.GONE);

            try {
                // Reads the multi-store release display config. A missing key throws
                // JSONException, which skips both the hiding and the default value.
                JSONObject multiStoreReleaseConfig = rosterContext.getJSONObject("uicMap").getJSONObject("RWS_STF_EMPLOCK_EDIT|D|DISPLAY_CONFIG_VISIBILITY").getJSONObject("MULTI_STORE_RELEASE");
                // When the checkbox is not to be shown, the toggle, its label and both dividers
                // are hidden, but the toggle is still checked according to DEFAULT_VALUE.
                if (!multiStoreReleaseConfig.getBoolean("SHOW_CHECKBOX")) {
                    lockStatusToggle.setVisibility(View.GONE);
                    rootView.findViewById(R.id.lock_status_tb_divider).setVisibility(View.GONE);
                    rootView.findViewById(R.id.lock_status_tb_label).setVisibility(View.GONE);
                    rootView.findViewById(R.id.lock_status_tb_label_divider).setVisibility(View.GONE);
                }
                lockStatusToggle.setChecked(multiStoreReleaseConfig.getBoolean("DEFAULT_VALUE"));
            } catch (JSONException e) {
                AppLogger.warn(logTag, e.getMessage());
            }

            // Toggles one day when the form allows it. Clicks do nothing in view mode. While
            // adding with both spinners at position 0, positions up to the number of whole days
            // since firstFutureCalendarDate are locked; for example, 2 elapsed days leave only
            // positions 3 to 6 clickable.
            View.OnClickListener frequencyClikListener = new View.OnClickListener() {

                // The view's tag is parsed as its display position, so each day view needs a
                // numeric string tag. With START_DAY_OF_WEEK 2, position 0 maps to slot (2 + 0 -
                // 1) % 7 = 1 and position 6 to slot 0.
                @Override
                public void onClick(View v) {

                    // Get current date in milliseconds for checking past dates
                    long currentDate = Calendar.getInstance().getTimeInMillis();
                    // Position of the clicked day view
                    int previouslySelectedFrequencyPosition = Integer.parseInt((String) v.getTag());
                    // Days can be toggled while editing, or while adding when
                    // the clicked day is not yet past or another week is selected

                    if (editing || (adding &&
                            (((currentDate - firstFutureCalendarDate) / (1000 * 60 * 60 * 24)) < previouslySelectedFrequencyPosition
                            || effWeekSpinner.getSelectedItemPosition() != 0 || endWeekSpinner.getSelectedItemPosition() != 0))) {
                        // If the clicked day is selected
                        if (selectedDays[(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + previouslySelectedFrequencyPosition - 1) % 7]) {
                            // Toggle frequency to not Select
                            frequencyViews[previouslySelectedFrequencyPosition].setBackground(null);
                            // An unselected day gets grey text and no background; a selected day
                            // gets the active background and white text, the same styling that
                            // setFrequencyDays applies.
                            frequencyViews[previouslySelectedFrequencyPosition].setTextColor(getResources().getColor(R.color.rsm_grey_color));
                        } else {
                            // If the clicked day is not selected
                            // toggle frequency to Selected
                            frequencyViews[previouslySelectedFrequencyPosition].setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_release_freq_bg_active));
                            frequencyViews[previouslySelectedFrequencyPosition].setTextColor(getResources().getColor(R.color.white));
                        }
                        // toggle selected=t/f
                        selectedDays[(previouslySelectedFrequencyPosition + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1) % 7] = !selectedDays[(previouslySelectedFrequencyPosition + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1) % 7];
                    }
                }
            };

            //Add onClickListener to each day of the week
            for (TextView liftDay : frequencyViews) {
                // All seven views share one listener, which reads the clicked position from each
                // view's tag.
                liftDay.setOnClickListener(frequencyClikListener);
            }

            // Loads all store units for the released-to dropdown and for the unit id that
            // submitAdd sends.
            Call<ResponseBody> storeUnitsCall = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this.context), this.context)
                    .getAllStoreUnitsBody();

            // Both callbacks undo showLoading with resetActivityTitle.
            showLoading();
            storeUnitsCall.enqueue(new Callback<ResponseBody>() {
                                 @Override
                                 public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                     try {
                                         // The body is parsed only when handleResponse returns
                                         // false. Otherwise onDataReady is not called, and
                                         // loadCount does not advance for this load.
                                         if (!RemoteApi.handleResponse(context, response)) {
                                             units = new JSONArray(response.body().string());
                                             unitNames = new ArrayList<>();
                                             homeUnitIndex = units.length();
                                             String homeUnitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");
                                             for (int t = 0; t < units.length(); t++) {
                                                 String displayString = units.getJSONObject(t).getString("unitName");
                                                 String unitId = units.getJSONObject(t).getString("unitId");
                                                 // The home unit is left out of unitNames and its
                                                 // position is remembered. For example, units [A,
                                                 // Home, C] give unitNames [A, C] and homeUnitIndex
                                                 // 1.
                                                 if (!homeUnitName.equals(displayString)) {
                                                     // Every unit other than the home unit is shown with
                                                     // its id through formatUnitLabel.
                                                     displayString = CommonUtils.formatUnitLabel(unitId, displayString);
                                                     unitNames.add(displayString);
                                                 } else {
                                                     homeUnitIndex = t;
                                                 }
                                             }
                                             if (!CommonUtils.isCollectionEmpty(unitNames)) {
                                                 // Preselects the first non-home unit in the
                                                 // released-to field.
                                                 releasedToEt.setText(unitNames.get(0));
                                             }

                                             // selectedUnitIndex must point into units at that
                                             // same first non-home unit: index 0, or 1 when the
                                             // home unit sits at 0.
                                             if (homeUnitIndex != 0) {
                                                 selectedUnitIndex = 0;
                                             } else {
                                                 selectedUnitIndex = 1;
                                             }
                                             // Counts the units load; a release is shown only once
                                             // the releases load has reported as well.
                                             onDataReady();
                                         }
                                     } catch (JSONException e) {
                                         AppLogger.warn(logTag, e.getMessage());
                                     } catch (IOException e) {
                                         AppLogger.error(logTag, e);
                                     }
                                     // resetActivityTitle runs after success, after handled errors
                                     // and after parse errors alike.
                                     resetActivityTitle("");
                                 }

                                 @Override
                                 public void onFailure(Call<ResponseBody> call, Throwable t) {
                                     resetActivityTitle("");
                                 }
                             }
            );

            // Range Spinner
            try {
                endWeekLabels = new ArrayList<>();
                startWeekLabels = new ArrayList<>();
                weekStartMillis = new ArrayList<>();
                Calendar todayCalendar = Calendar.getInstance();
                JSONObject weeksCalendar = rosterContext.getJSONObject("weeksCalendar");
                List<String> monthList = new ArrayList<>();
                // Collects the month keys of weeksCalendar and sorts them as strings, so weeks are
                // walked in key order.
                for (int t = 0; t < weeksCalendar.names().length(); t++) {
                    monthList.add(weeksCalendar.names().getString(t));
                }
                Collections.sort(monthList);
                for (int t = 0; t < monthList.size(); t++) {
                    JSONArray currentMonthDates = weeksCalendar.getJSONArray(monthList.get(t));
                    for (int j = 0; j < currentMonthDates.length(); j++) {
                        Calendar endCalendar = Calendar.getInstance();
                        // Parses each entry's formattedDate as a week start and moves it 7 days
                        // ahead to the week's end. A parse error jumps to the catch at the end of
                        // this section, and the spinners then get no adapter.
                        endCalendar.setTimeInMillis(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(currentMonthDates.getJSONObject(j).getString("formattedDate")).getTime());
                        endCalendar.add(Calendar.DAY_OF_MONTH, 7);
                        // Only weeks that end after now are listed, so the current week stays in
                        // the list until its last day is over. The first listed week's
                        // calendarDate becomes firstFutureCalendarDate.
                        if (endCalendar.compareTo(todayCalendar) > 0) {
                            if (firstFutureCalendarDate == -1) {
                                firstFutureCalendarDate = currentMonthDates.getJSONObject(j).getLong("calendarDate");
                            }
                            // Steps back to the week start for the start label and
                            // weekStartMillis, then six days forward for the end label.
                            endCalendar.add(Calendar.DAY_OF_MONTH, -7);
                            startWeekLabels.add(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.usDate2).format(new Date(endCalendar.getTimeInMillis())));
                            weekStartMillis.add(endCalendar.getTimeInMillis());
                            endCalendar.add(Calendar.DAY_OF_MONTH, 6);
                            endWeekLabels.add(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.usDate2).format(new Date(endCalendar.getTimeInMillis())));
                        }
                    }
                }

                // Both spinners list the start labels, so an end-spinner position names the last
                // week by its start date.
                effWeekSpinner.setAdapter(new ArrayAdapter<>(this.context,
                        R.layout.support_simple_spinner_dropdown_item,
                        startWeekLabels.toArray(new String[startWeekLabels.size()])));
                // Opens the dropdown 50 dp below the spinner, converted to pixels for the current
                // display.
                effWeekSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                effWeekSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false lets the spinner still handle the touch and open after
                        // the keyboard is hidden.
                        hideKeyboard();
                        return false;
                    }
                });
                endWeekSpinner.setAdapter(new ArrayAdapter<>(this.context,
                        R.layout.support_simple_spinner_dropdown_item,
                        startWeekLabels.toArray(new String[startWeekLabels.size()])));
                endWeekSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                endWeekSpinner.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hideKeyboard();
                        return false;
                    }
                });

                // Without RWS_LOCK_REASON, lockReasons stays null and the reason field gets no
                // dropdown.
                if (rosterContext.getJSONObject("codeValueMap").has("RWS_LOCK_REASON")) {
                    lockReasons = rosterContext.getJSONObject("codeValueMap").getJSONArray("RWS_LOCK_REASON");
                    reasonDescriptions = new ArrayList<String>();
                    for (int t = 0; t < lockReasons.length(); t++) {
                        String reasonDescription = lockReasons.getJSONObject(t).getString("codeDescription");
                        reasonDescriptions.add(reasonDescription);
                    }
                    reasonEt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reason field opens a dropdown of descriptions instead of taking
                            // typed text.
                            new DropDownPopup(getActivity(), reasonEt, reasonDescriptions, new DropDownPopup.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(String itemName) {
                                    hideKeyboard();
                                    // Matches by description text; if two reasons share a
                                    // description, the later index is kept.
                                    for (int t = 0; t < reasonDescriptions.size(); t++) {
                                        if (itemName.equals(reasonDescriptions.get(t))) {
                                            selectedReasonIndex = t;
                                            reasonEt.setText(reasonDescriptions.get(t));
                                        }
                                    }
                                }
                            });
                        }
                    });
                }

                // END WEEK SELECTION
                endWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // if currently selected effective week is later
                        // than end week selected;
                        // Change effective week label
                        if (effWeekSpinner.getSelectedItemPosition() > position) {
                            // Keeps the effective week no later than the end week. For example,
                            // picking end position 1 while the effective week is at 3 moves the
                            // effective week to 1.
                            effWeekSpinner.setSelection(position);
                        }

                        // While adding, recolours the days for the chosen weeks. Only when both
                        // spinners are at the first listed week are the elapsed days disabled and
                        // unselected; every other day keeps its selection and colour.
                        long currentDate = Calendar.getInstance().getTimeInMillis();
                        if (adding) {
                            for (int t = 0; t < 7; t++) {
                                // Day length 86,400,000 fits in an int, and the long division
                                // truncates, so partial days do not count. With 3 whole days
                                // elapsed, positions 0 to 3 are disabled.
                                if (((currentDate - firstFutureCalendarDate) / (1000 * 60 * 60 * 24)) >= t && effWeekSpinner.getSelectedItemPosition() == 0 && endWeekSpinner.getSelectedItemPosition() == 0) {
                                    frequencyViews[t].setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_release_freq_bg_disabled));
                                    frequencyViews[t].setTextColor(getResources().getColor(R.color.white));
                                    // Clears a disabled day from selectedDays as well, so it
                                    // cannot reach the frequency string.
                                    selectedDays[(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + t - 1) % 7] = false;
                                } else if (!selectedDays[(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + t - 1) % 7]) {
                                    frequencyViews[t].setBackground(null);
                                    frequencyViews[t].setTextColor(getResources().getColor(R.color.rsm_grey_color));
                                } else {
                                    frequencyViews[t].setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_release_freq_bg_active));
                                    frequencyViews[t].setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // START WEEK SELECTION
                effWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        //if end date is not after the currently selected date, change it
                        if (endWeekSpinner.getSelectedItemPosition() < position) {
                            // Keeps the end week no earlier than the effective week, mirroring the
                            // end-week listener.
                            endWeekSpinner.setSelection(position);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            } catch (Exception e) {
                // A failure anywhere in the week, reason or spinner setup is logged here, and the
                // rest of initViews still runs.
                AppLogger.error(logTag, e);
            }

            releasedToEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dropdown is built from whatever unitNames holds at click time, which is
                    // null until the units response arrives.
                    new DropDownPopup(context, releasedToEt, unitNames, new DropDownPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String itemName) {
                            for (int t = 0; t < unitNames.size(); t++) {
                                if (itemName.equals(unitNames.get(t))) {
                                    // Converts a unitNames position to a units index by stepping
                                    // past the home unit. With homeUnitIndex 1, picking unitNames
                                    // position 1 gives units index 2.
                                    selectedUnitIndex = t;
                                    releasedToEt.setText(unitNames.get(t));
                                    if (t >= homeUnitIndex) {
                                        selectedUnitIndex++;
                                    }
                                }
                            }
                        }
                    });
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding needs at least one selected day and a valid form, and each check
                    // shows its own message when it fails.
                    if (hasFrequencySelected() && isFormValid()) {
                        submitAdd();
                    }
                }
            });

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applying an edit checks only the days; isFormValid is not run here.
                    if (hasFrequencySelected()) {
                        submitEdit();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves edit mode and redraws the selected release, because
                    // showRelease restores edit mode only while editing is still set.
                    editing = false;
                    activityInterface.enableSideAddBtn(true);
                    showRelease(selectedReleaseIndex);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    deleteRelease();
                }
            });

            // Releases are requested after the units call has been queued; whichever response
            // arrives second triggers drawing release 0.
            fetchReleases();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns true when at least one day slot is selected. Otherwise it shows a long toast and
     * returns false, so the caller does not submit.
     */
    private boolean hasFrequencySelected() {
        if (buildFrequencyString().length() > 0) {
            return true;
        } else {
            Toast.makeText(context, getString(R.string.R_1000000000757), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Checks, in order, that the effective week is not after the end week, that a released-to unit
     * is set, and that a reason is set. Only the first failing check shows a dialog, and any
     * exception counts as invalid.
     */
    private boolean isFormValid() {
        boolean returnVal;
        try {
            if (effWeekSpinner.getSelectedItemPosition() > endWeekSpinner.getSelectedItemPosition()) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000944));
                returnVal = false;

            } else if (CommonUtils.isNullOrBlank(releasedToEt.getText().toString())) {

                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000643));
                returnVal = false;
            } else if (CommonUtils.isNullOrBlank(reasonEt.getText().toString())) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000642));
                returnVal = false;
            } else {
                returnVal = true;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            returnVal = false;
        }

        return returnVal;
    }

    /**
     * Requests the current associate's releases, stores them, rebuilds the adapter and reports to
     * onDataReady. It runs from initViews, after each successful add, edit or delete, and on an
     * associate change.
     */
    private void fetchReleases() {
        Call<RSMRosterReleaseDetails[]> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).getReleases(associate.getPersonId());
        showLoading();
        call.enqueue(new Callback<RSMRosterReleaseDetails[]>() {
            @Override
            public void onResponse(Call<RSMRosterReleaseDetails[]> call, Response<RSMRosterReleaseDetails[]> response) {
                try {
                    // Only a response that handleResponse does not consume replaces releases.
                    if (!RemoteApi.handleResponse(context, response)) {
                        releases = response.body();
                        // The adapter receives this fragment for callbacks and the units array as
                        // it stands at this moment.
                        releaseAdapter = new RosterReleaseAdapter(getActivity(), releases, RSMRosterReleaseTabFragment.this, units);
                        releaseRecycler.setAdapter(releaseAdapter);
                        onDataReady();
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
                resetActivityTitle("");
            }

            @Override
            public void onFailure(Call<RSMRosterReleaseDetails[]> call, Throwable t) {
                resetActivityTitle("");
            }
        });
    }

    /**
     * Counts completed loads. The first call only increments the count. The second call sets
     * reloadRequested and shows release 0, and later calls show release 0 without touching the
     * flag.
     */
    private void onDataReady() {
        if (loadCount >= 1) {
            if (loadCount == 1) {
                reloadRequested = true;
            }
            showRelease(0);
        }
        loadCount++;
    }

    /**
     * Shows the release at index and keeps edit mode if it was on. Unless a reload is pending
     * without an empty-state request, it first resets to view mode and updates the side edit
     * button, then fills the read-only fields. With no releases it shows the empty text and may
     * disable the side edit button.
     */
    public void showRelease(int index) {
        try {
            int lastLoadedReleaseIndex = selectedReleaseIndex;
            selectedReleaseIndex = index;
            if (releases != null && releases.length > 0) {
                // Set noDataTv visibility to gone and releaseDetailsLayout visibility to visible
                noDataTv.setVisibility(View.GONE);
                releaseDetailsLayout.setVisibility(View.VISIBLE);
                // setEditMode(false, false) below clears editing, so the mode is saved here and
                // restored once the fields are filled.
                boolean rememberEditMode = editing;
                // Runs when no reload is pending, or when onTabSelected requested the empty-state
                // refresh; both flags are cleared at the end of the block.
                if (!reloadRequested || emptyStatePending) {
                    setEditMode(false, false);
                    if (releases != null && releases.length > 0) {
                        // If todays time has not passed the end time of the currently selected release
                        // enable edit side menu btn
                        long end = releases[selectedReleaseIndex].getEndDate();
                        if (Calendar.getInstance().getTimeInMillis() < end) {
                            activityInterface.enableSideEditBtn(true);
                        }
                        // if we have passed the end time of the currently selected release
                        // disable edit side menu btn
                        else {
                            activityInterface.enableSideEditBtn(false);
                        }
                    }
                    // If coming from empty state, set emptyStatePending to false
                    if (emptyStatePending) {
                        emptyStatePending = false;
                    }
                    // If coming from Reload of the fragment, set reloadRequested to false
                    if (reloadRequested) {
                        reloadRequested = false;
                    }

                }

                // Fills the fields only when index lies inside the array.
                if (index < releases.length) {
                    // Effective Week textView text
                    effWeekTv.setText(getResources().getString(R.string.R_1000000000217) + " " + CommonUtils.reformatDate("" + releases[selectedReleaseIndex].getEffDateSkey(),"yyyyMMdd",DateFormats.usDate2,RSMApplication.getContext()));
                    // End Week textView text
                    Calendar endWeekFormatter = Calendar.getInstance();
                    try {
                        // endDateSkey is a yyyyMMdd number. It is read as a date and moved back
                        // six days, so the label shows the start of the last week in the same form
                        // as startWeekLabels. If parsing fails, the calendar stays at now before
                        // the six days are removed.
                        endWeekFormatter.setTimeInMillis(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse("" + releases[index].getEndDateSkey()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    endWeekFormatter.add(Calendar.DAY_OF_MONTH, -6);
                    endWeekTv.setText(getResources().getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.usDate2).format(new Date(endWeekFormatter.getTimeInMillis())));
                    // Release description
                    setFrequencyDays(releases[index].getFreq());

                    // Starts from the name returned by getHomeUnitName for the release's unit id.
                    // Once units is loaded, the matching entry from units replaces it, and the
                    // last match wins.
                    releasedToTv.setText(CommonUtils.formatUnitLabel(releases[index].getUnitId(), StoreManagerJsonUtils.getHomeUnitName(releases[index].getUnitId())));
                    if (units != null) {
                        for (int t = 0; t < units.length(); t++) {
                            try {
                                if (releases[index].getUnitId().equals(units.getJSONObject(t).getString("unitId"))) {
                                    releasedToTv.setText(CommonUtils.formatUnitLabel(units.getJSONObject(t).getString("unitId"), units.getJSONObject(t).getString("unitName")));
                                }
                            } catch (JSONException e) {
                                AppLogger.warn(logTag, e.getMessage());
                            }

                        }
                    }
                    try {
                        if (rosterContext.getJSONObject("codeValueMap").has("RWS_LOCK_REASON")) {
                            // Shows the stored reason code as its description; an unknown code
                            // shows an empty string.
                            reasonTv.setText(findReasonDescription(rosterContext.getJSONObject("codeValueMap").getJSONArray("RWS_LOCK_REASON"), releases[index].getReason()));
                        }
                    } catch (JSONException e) {
                        AppLogger.warn(logTag, e.getMessage());
                    }
                    notesTv.setText(releases[index].getNotes());
                    // Checks the toggle when the lock status is R and unchecks it for any other
                    // value.
                    lockStatusToggle.setChecked(releases[index].getLockStatus().equals("R"));

                }
                // Re-entering edit mode copies the newly filled labels into the edit inputs.
                if (rememberEditMode) {
                    setEditMode(true, false);
                }
            } else {
                // Set noDataTv visibility to visible and releaseDetailsLayout visibility to gone
                noDataTv.setVisibility(View.VISIBLE);
                releaseDetailsLayout.setVisibility(View.GONE);
                // When there are no releases associated with current user
                // Disable side menu Edit button

                if (emptyStatePending || !reloadRequested) {
                    activityInterface.enableSideEditBtn(false);
                    // If coming from empty state, set emptyStatePending to false
                    if (emptyStatePending) {
                        emptyStatePending = false;
                    }

                    // If coming from Reload of the fragment, set reloadRequested to false
                    if (reloadRequested) {
                        reloadRequested = false;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Sets selectedDays and the day views from a frequency string. Slot t is selected when the
     * string contains the digit t, and all seven are selected when the string is 7. View (t -
     * START_DAY_OF_WEEK + 8) % 7 shows slot t, the inverse of the click mapping; with
     * START_DAY_OF_WEEK 2, the string 0,2 lights views 6 and 1. An empty string clears every day,
     * and an exception stops the loop with later days unchanged.
     */
    private void setFrequencyDays(String freq) {
        for (int t = 0; t < 7; t++) {
            try {
                if (freq.contains("" + t) || freq.equals("7")) {
                    selectedDays[t] = true;
                    frequencyViews[(t - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 8) % 7].setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_release_freq_bg_active));
                    frequencyViews[(t - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 8) % 7].setTextColor(getResources().getColor(R.color.white));
                } else {
                    selectedDays[t] = false;
                    frequencyViews[(t - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 8) % 7].setBackground(null);
                    frequencyViews[(t - TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") + 8) % 7].setTextColor(getResources().getColor(R.color.rsm_grey_color));
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
                break;
            }
        }
    }

    /**
     * Switches the shared layout among three states: view (edit false), edit (edit true, add
     * false) and add (both true). It first clears adding and editing and enables the side add
     * button, then each branch sets the visibility of labels, inputs, buttons and marker icons.
     * Edit mode copies the shown labels into the inputs, so it depends on showRelease having drawn
     * the selected release.
     */
    private void setEditMode(boolean edit, boolean add) {

        try {
            noDataTv.setVisibility(View.GONE);
            releaseDetailsLayout.setVisibility(View.VISIBLE);
            activityInterface.enableSideAddBtn(true);
            adding = false;
            editing = false;
            if (edit) {
                activityInterface.toggleEditBtn(true);
                effWeekTv.setVisibility(View.GONE);
                endWeekTv.setVisibility(View.GONE);
                reasonTv.setVisibility(View.GONE);
                releasedToTv.setVisibility(View.GONE);
                notesTv.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                if (!add) {
                    editing = true;
                    // While editing, a release whose effective date is still ahead disables the
                    // side add button.
                    if (releases[selectedReleaseIndex].getEffDate() > Calendar.getInstance().getTimeInMillis()) {
                        activityInterface.enableSideAddBtn(false);
                    }
                    deleteButton.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.VISIBLE);
                    effWeekTv.setVisibility(View.VISIBLE);
                    releasedToTv.setVisibility(View.VISIBLE);
                    // Finds the spinner position whose start-week label equals the shown end-week
                    // label, which showRelease writes in the same form. Without a match, the
                    // spinner keeps its current position.
                    for (int t = 0; t < endWeekLabels.size(); t++) {
                        if (endWeekTv.getText().toString().equals(startWeekLabels.get(t))) {
                            endWeekSpinner.setSelection(t);
                            break;
                        }
                    }
                    endWeekSpinner.setVisibility(View.VISIBLE);
                    // Sets selectedReasonIndex by matching the shown reason description; without a
                    // match, the index keeps its earlier value.
                    for (int t = 0; t < lockReasons.length(); t++) {
                        try {
                            if (reasonTv.getText().toString().equals(lockReasons.getJSONObject(t).getString("codeDescription"))) {
                                selectedReasonIndex = t;
                                reasonEt.setText(reasonTv.getText());
                                break;
                            }
                        } catch (JSONException e) {
                            AppLogger.warn(logTag, e.getMessage());
                        }
                    }
                    reasonEt.setVisibility(View.VISIBLE);
                    notesEt.setText(notesTv.getText());
                    notesEt.setVisibility(View.VISIBLE);
                    releaseRecycler.setVisibility(View.VISIBLE);
                    lockStatusToggle.setEnabled(true);
                    effWeekMM.setVisibility(View.INVISIBLE);
                    endWeekMM.setVisibility(View.VISIBLE);
                    daysMM.setVisibility(View.VISIBLE);
                    releasedToMM.setVisibility(View.INVISIBLE);
                    reasonMM.setVisibility(View.VISIBLE);
                } else {//adding
                    // Add mode clears the form and preselects the second listed week in both
                    // spinners, so the past-day lock, which applies only at position 0, is off at
                    // first.
                    adding = true;
                    activityInterface.enableSideAddBtn(false);
                    activityInterface.enableSideEditBtn(false);
                    // Clears the day views; the selectedDays loop below clears the slots as well.
                    setFrequencyDays("");
                    effWeekSpinner.setSelection(1);
                    endWeekSpinner.setSelection(1);
                    reasonEt.setText("");
                    releasedToEt.setText("");
                    reasonTv.setText("");
                    notesEt.setText("");
                    lockStatusToggle.setChecked(false);
                    for (int t = 0; t < 7; t++) {
                        selectedDays[t] = false;
                    }
                    effWeekSpinner.setVisibility(View.VISIBLE);
                    endWeekSpinner.setVisibility(View.VISIBLE);
                    reasonEt.setVisibility(View.VISIBLE);
                    releasedToEt.setVisibility(View.VISIBLE);
                    notesEt.setVisibility(View.VISIBLE);
                    lockStatusToggle.setEnabled(true);
                    addButton.setVisibility(View.VISIBLE);
                    // Hides the release list while adding.
                    releaseRecycler.setVisibility(View.GONE);
                    effWeekMM.setVisibility(View.VISIBLE);
                    endWeekMM.setVisibility(View.VISIBLE);
                    daysMM.setVisibility(View.VISIBLE);
                    releasedToMM.setVisibility(View.VISIBLE);
                    reasonMM.setVisibility(View.VISIBLE);

                }
            } else {
                // View mode hides every input and button and disables the lock toggle.
                editing = false;
                activityInterface.toggleEditBtn(false);
                effWeekTv.setVisibility(View.VISIBLE);
                endWeekTv.setVisibility(View.VISIBLE);
                reasonTv.setVisibility(View.VISIBLE);
                releasedToTv.setVisibility(View.VISIBLE);
                notesTv.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                effWeekSpinner.setVisibility(View.GONE);
                endWeekSpinner.setVisibility(View.GONE);
                reasonEt.setVisibility(View.GONE);
                releasedToEt.setVisibility(View.GONE);
                notesEt.setVisibility(View.GONE);
                lockStatusToggle.setEnabled(false);
                releaseRecycler.setVisibility(View.VISIBLE);
                effWeekMM.setVisibility(View.INVISIBLE);
                endWeekMM.setVisibility(View.INVISIBLE);
                daysMM.setVisibility(View.INVISIBLE);
                releasedToMM.setVisibility(View.INVISIBLE);
                reasonMM.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Joins the selected slot numbers in ascending order with commas; for example, slots 1, 3 and
     * 5 give 1,3,5. All seven slots give 7, and no slots give an empty string, which
     * hasFrequencySelected rejects.
     */
    private String buildFrequencyString() {
        String toReturn = "";
        for (int t = 0; t < 7; t++) {
            if (selectedDays[t]) {
                if (toReturn.length() != 0) {
                    toReturn += ",";
                }
                toReturn += t;
            }
        }
        if (toReturn.equals("0,1,2,3,4,5,6")) {
            toReturn = "7";
        }
        return toReturn;
    }

    /**
     * Updates the selected release. Its unit and effective date are sent unchanged; the end week,
     * days, reason, notes and lock flag come from the form. The end week is sent as the yyyyMMdd
     * start date of the week at the end spinner's position.
     */
    private void submitEdit() {
        RSMReleasePostObj data = new RSMReleasePostObj();
        data.frequency = buildFrequencyString();
        try {
            // A reason must have been picked in the dropdown or matched on entering edit mode. At
            // -1, getJSONObject throws, the JSONException is caught and nothing is sent.
            data.reason = lockReasons.getJSONObject(selectedReasonIndex).getString("codeValue");
            data.notes = notesEt.getText().toString();
            Call<JsonObject> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context)
                    .updateReleaseToStore(
                            releases[selectedReleaseIndex].getUnitId(),
                            associate.getPersonId(),
                            ""+releases[selectedReleaseIndex].getEffDateSkey(),
                            new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(weekStartMillis.get(endWeekSpinner.getSelectedItemPosition()))),
                            lockStatusToggle.isChecked() ? 1 : 0,
                            data);
            showLoading();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // On success, posts the server message on the EventBus, returns the
                            // form to view mode and refetches the list, which reports to
                            // onDataReady again.
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            EventBus.getDefault().post(new MessageEvent(true, message, true));
                            setEditMode(false, false);
                            resetActivityTitle("");
                            fetchReleases();
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                    // clearActivityTitle runs after every response, handled errors included.
                    clearActivityTitle();

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure only resets the title and logs; the form stays in edit
                    // mode.
                    resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (JSONException e) {
            // A JSONException here comes before the request is queued, so nothing is sent and
            // showLoading was not called.
            clearActivityTitle();
            AppLogger.warn(logTag, e.getMessage());
        }
    }

    /**
     * Creates a release for the unit at selectedUnitIndex in units. The effective and end weeks
     * are sent as yyyyMMdd start dates taken from weekStartMillis at the two spinner positions,
     * and the days, reason and notes come from the form that the add button validated.
     */
    private void submitAdd() {

        RSMReleasePostObj data = new RSMReleasePostObj();
        data.frequency = buildFrequencyString();
        try {
            // Reads the reason at selectedReasonIndex; at -1, getJSONObject throws and nothing is
            // sent.
            data.reason = lockReasons.getJSONObject(selectedReasonIndex).getString("codeValue");
            data.notes = notesEt.getText().toString();
            Call<JsonObject> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context)
                    .releaseToStore(
                            units.getJSONObject(selectedUnitIndex).getString("unitId"),
                            associate.getPersonId(),
                            new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(weekStartMillis.get(effWeekSpinner.getSelectedItemPosition()))),
                            new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(weekStartMillis.get(endWeekSpinner.getSelectedItemPosition()))),
                            lockStatusToggle.isChecked() ? 1 : 0,
                            data);

            showLoading();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            EventBus.getDefault().post(new MessageEvent(true, message, true));
                            setEditMode(false, false);
                            resetActivityTitle("");
                            fetchReleases();
                        }
                        // Clears the title on every response; when an exception is thrown, the
                        // catch clears it instead.
                        clearActivityTitle();
                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (JSONException e) {
            AppLogger.warn(logTag, e.getMessage());
        }
    }

    /**
     * Deletes the selected release, identified by its unit id, the associate and its effective and
     * end date keys. Success is handled as for an edit: message, view mode, refetch.
     */
    private void deleteRelease() {
        Call<JsonObject> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context)
                .deleteRelease(
                        releases[selectedReleaseIndex].getUnitId(),
                        associate.getPersonId(),
                        "" + releases[selectedReleaseIndex].getEffDateSkey(),
                        "" + releases[selectedReleaseIndex].getEndDateSkey());
        showLoading();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (!RemoteApi.handleResponse(context, response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        EventBus.getDefault().post(new MessageEvent(true, message, true));
                        setEditMode(false, false);
                        resetActivityTitle("");
                        fetchReleases();
                    }
                    clearActivityTitle();
                } catch (Exception e) {
                    clearActivityTitle();
                    AppLogger.error(logTag, e);

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                resetActivityTitle("");
                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the associate so onCreateView can restore it in place of the static map lookup.
        outState.putSerializable("associate", associate);
    }

    /**
     * Returns the codeDescription of the first entry whose codeValue equals reason, or an empty
     * string when nothing matches or the array cannot be read.
     */
    private String findReasonDescription(JSONArray reasonCodes, String reason) {
        String toReturn = "";

        try {
            for (int t = 0; t < reasonCodes.length(); t++) {
                if (reasonCodes.getJSONObject(t).getString("codeValue").equals(reason)) {
                    toReturn = reasonCodes.getJSONObject(t).getString("codeDescription");
                    break;
                }
            }
        } catch (JSONException e) {
            AppLogger.warn(logTag, e.getMessage());
        }
        return toReturn;
    }

    /**
     * Handles the activity's side buttons. add opens add mode, and every other action, edit
     * included, toggles between edit and view. Only edit and add log a screen view.
     */
    @Override
    public void sideBtnClick(String btnAction) {
        // Log edit screen event
        if (btnAction.equals("edit")) {
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003045), logTag);
        }

        if (btnAction.equals("add")) {
            setEditMode(true, true);
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003054), logTag);
        }
        else {
            if (!editing) {
                setEditMode(true, false);
            } else {
                setEditMode(false, false);
            }
        }
    }

    /**
     * Switches associates only when the new object differs by identity, and resets the selection.
     * Once any load has completed, releases is cleared and refetched with reloadRequested set, so
     * showRelease skips its view-mode reset; before that, no request is made here.
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData currentAssociate, Context context) {
        if (this.associate != currentAssociate) {
            this.associate = currentAssociate;
            selectedReleaseIndex = -1;
            if (loadCount != 0) {
                releases = null;
                reloadRequested = true;
                fetchReleases();
            }
        }
    }

    /**
     * Refreshes the buttons and content when the tab becomes active. A blank employee status
     * leaves everything as it is, and INACTIVE disables both side buttons and forces view mode.
     * Otherwise the side buttons depend on whether the selected release's effective week has
     * ended, the form returns to view mode, and the releases are redrawn through onDataReady.
     */
    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface tabActivity, Context context) {
        try {
            if (!UrlSettings.isBlankString(associate.getEmpStatus())) {
                if ("INACTIVE".equals(associate.getEmpStatus())) {
                    tabActivity.enableSideAddBtn(false);
                    tabActivity.enableSideEditBtn(false);
                    setEditMode(false, false);
                } else {
                    if (releases == null || releases.length <= 0 || selectedReleaseIndex == -1) {
                        // With nothing selected yet, flags the next showRelease to run its full
                        // reset.
                        emptyStatePending = true;
                    } else {
                        // If the effective week of the currently selected release has not passed
                        // enable edit side menu btn
                        Calendar end = Calendar.getInstance();
                        end.setTimeInMillis(releases[selectedReleaseIndex].getEffDate());
                        // The effective week ends seven days after the effective date; until then
                        // edit is offered and add is not.
                        end.add(Calendar.DAY_OF_MONTH, 7);
                        if (end.compareTo(Calendar.getInstance()) > 0) {
                            tabActivity.enableSideEditBtn(true);
                            tabActivity.enableSideAddBtn(false);
                        }
                        // if it has passed
                        // enable add side menu btn
                        else {
                            tabActivity.enableSideEditBtn(false);
                            tabActivity.enableSideAddBtn(true);
                        }
                    }

                    setEditMode(false, false);

                    if (releases == null || releases.length <= 0) {
                        noDataTv.setVisibility(View.VISIBLE);
                        releaseDetailsLayout.setVisibility(View.GONE);
                    } else {
                        // A fresh adapter picks up any units loaded since the last one, and
                        // onDataReady counts this as one more load.
                        releaseAdapter = new RosterReleaseAdapter(getActivity(), releases, this, units);
                        releaseRecycler.setAdapter(releaseAdapter);
                        onDataReady();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface tabActivity) {
        // Besides newInstance, the only place that assigns activityInterface.
        this.activityInterface = tabActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
