/*
 * Lets the user edit availability hours of three kinds, held as three JSON arrays of entries
 * (baseAvail, preferredAvail, onCallAvail); each entry holds a Y/N flag per weekday key and start
 * and end times in minutes. onCreateView loads the arrays from the arguments or from saved state.
 * renderAvailLayouts then draws one row per entry of the array whose radio button is checked, and
 * each row's day, time, all-day and add/remove controls write straight back into those arrays
 * through toggleSlot, updateTime, removeEntry and the addDefault methods. syncAvailHours mirrors
 * the three arrays into availHours, which onSaveInstanceState stores. The done button runs
 * validate, which checks times, day choices, per-day overlaps and how the kinds relate; on success
 * it returns the three arrays as one JSON array in the activity result and finishes the activity.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.addavail.listener.AddAvailTag;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *This fragment provides the user with options to select availability hours of the request being created.
 */
public class RSMAddAvailSelectHoursFragment extends PrintOptions implements AddAvailTag {
    private static final String logTag = "$" + RSMAddAvailDetailsFragment.class.getSimpleName() + "$";

    /**
     * Outer array of the three entry arrays in the order base, preferred, on-call, the same layout
     * that parseAvailArrays reads; it is written to saved state and is the first source tried when
     * the view is built.
     */
    public JSONArray availHours;

    /**
     * Three body containers, one per availability kind; renderAvailLayouts fills and shows the one
     * whose radio button is checked and hides the other two with GONE.
     */
    @Bind(R.id.ll_body_AV)
    LinearLayout mAvailLayout;
    /**
     * Group holding the three type buttons, so at most one is checked; that button decides which
     * array is drawn and edited.
     */
    @Bind(R.id.rg_avail_types)
    RadioGroup mAvailTypesGroup;
    @Bind(R.id.rb_base)
    RadioButton mBaseButton;
    @Bind(R.id.rb_on_call)
    RadioButton mOnCallButton;
    @Bind(R.id.ll_body_PF)
    LinearLayout mPrefLayout;
    @Bind(R.id.rb_preferred)
    RadioButton mPreferredButton;
    @Bind(R.id.ll_body_SO)
    LinearLayout mSubOnlyLayout;
    //storing non working days
    private HashMap<Integer, Boolean> nonWorkingDaysMap;
    /**
     * Raw JSON of the outer array passed in the arguments; it is parsed into availHours when it
     * holds at least one element.
     */
    String availArrayString;
    /**
     * Fallback JSON of the same shape, used to fill the three arrays only when availHours is null
     * or empty; it is also written back to saved state.
     */
    String availDataString;
    /**
     * Scratch outer array; parseAvailArrays reads from it, and OnDoneButtonClicked rebuilds it for
     * the result.
     */
    private JSONArray availArrays;
    /**
     * Entry arrays edited in place by the row controls; each entry is a JSON object with "Y"/"N"
     * flags per weekday key, plus "stTime" and "enTime" as minute strings, which are empty strings
     * until a time is picked.
     */
    private JSONArray baseAvail;
    private JSONArray preferredAvail;
    private JSONArray onCallAvail;
    /**
     * Type code ("BA", "PR" or "SO") of the array that updateTime and the add/remove control edit.
     * It changes when a type button is clicked or a checked type is restored.
     */
    private String currentType = "BA";
    /**
     * True once this screen has started from blank entries or restored its entries from saved
     * state, so later view rebuilds keep them.
     */
    private boolean entriesReset;
    /**
     * Day numbers 1 to 7, rotated so that index 0 is the configured first day of the week; index k
     * is the key into nonWorkingDaysMap for the day at position k.
     */
    private List<Integer> dayNumbers;
    /**
     * Weekday keys rotated by the same amount as dayNumbers, so index k of both lists names the
     * same day; the code reads the flag of position k with dayKeys.get(k).
     */
    private List<String> dayKeys;

    /**
     * Creates a new instance of this fragment
     *
     * @param label      the new label to set
     * @param args       the availability data formatted as JSONArray
     * @param strAvail   availability data string
     * @param workingDaysMap map of non-working days
     * @return instance of RSMAddAvailSelectHoursFragment
     */
    public static RSMAddAvailSelectHoursFragment newInstance(String label, JSONArray args, String strAvail, HashMap<Integer, Boolean> workingDaysMap) {
        RSMAddAvailSelectHoursFragment fragment = new RSMAddAvailSelectHoursFragment();
        Bundle bundle = new Bundle();
        fragment.setLabel(label);
        // args must not be null, since toString is called on it; the array travels as a string and
        // is parsed again in onCreateView.
        bundle.putString("AVAIL_ARRAY", args.toString());
        bundle.putString("AVAIL_STR", strAvail);
        // The map goes in as a Serializable; onCreateView casts it back and keeps an empty map
        // when the key is absent.
        bundle.putSerializable("nonWorkingDaysMap", workingDaysMap);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so fields such as the three arrays,
        // currentType and entriesReset keep their values while onCreateView runs again for the new
        // views.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the outer array and the fallback string so a rebuilt view can restore edits; the
        // three checked flags let onCreateView restore which kind was on screen.
        outState.putString("AVAIL_HOURS_DATA", availHours.toString());
        outState.putString("AVAIL_DATA_STRING", availDataString);
        outState.putBoolean("AVAIL_BASE_VISIBLE", mBaseButton.isChecked());
        outState.putBoolean("AVAIL_PREFERRED_VISIBLE", mPreferredButton.isChecked());
        outState.putBoolean("AVAIL_ON_CALL_VISIBLE", mOnCallButton.isChecked());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_avail_select_hours_fragment, container, false);
        // The zoom wrapper is what gets returned, while binding and view lookups use the inner
        // layout v.
        View topView = wrapInZoomLayout(v);

        try {
            // Binding must happen first, since every later step in this method reads the bound
            // buttons and layouts.
            ButterKnife.bind(this, v);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Empty default map, replaced below when the arguments carry one. renderAvailLayouts
            // unboxes the map's value for each day it draws, so a day number with no entry throws
            // and ends the drawing in its catch.
            nonWorkingDaysMap = new HashMap<>();

            dayNumbers = new ArrayList<>(
                    Arrays.asList(1, 2, 3,
                            4, 5, 6,
                            7));

            // Rotating left by START_DAY_OF_WEEK - 1 makes the configured first day index 0: a
            // value of 2 turns the list into [2, 3, 4, 5, 6, 7, 1], and a value of 1 leaves it as
            // it is.
            Collections.rotate(dayNumbers,
                    -(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1));


            // Same rotation as dayNumbers; with a start value of 2 this becomes tmo, ttu, twe,
            // tth, tfr, tsa, tsu.
            dayKeys = new ArrayList<>(Arrays.asList("tsu", "tmo", "ttu", "twe", "tth", "tfr", "tsa"));
            Collections.rotate(dayKeys,
                    -(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1));

            Bundle bundle = getArguments();
            if (bundle != null) {
                // availHours is parsed from the argument string here; a malformed string throws to
                // the outer catch and skips the rest of the setup.
                availArrayString = bundle.getString("AVAIL_ARRAY");
                availDataString = bundle.getString("AVAIL_STR");
                if (bundle.containsKey("nonWorkingDaysMap")) {
                    nonWorkingDaysMap = (HashMap<Integer, Boolean>) bundle.getSerializable("nonWorkingDaysMap");
                }
                availHours = new JSONArray(availArrayString);
            }

            // Parses the argument string again and keeps it only when the array is non-empty; a
            // parse error here is logged without ending the setup.
            if (!UrlSettings.isBlankString(availArrayString)) {
                try {
                    JSONArray jsonArray = new JSONArray(availArrayString);
                    if (jsonArray.length() != 0) {
                        availHours = new JSONArray(availArrayString);
                    }
                } catch (JSONException e) {
                    AppLogger.error(logTag, e);
                }
            }

            // Any saved state marks the entries as already set up, so setupViews will not replace
            // them with blank defaults.
            if (savedInstanceState != null) {
                entriesReset = true;
                if (!UrlSettings.isBlankString(savedInstanceState.getString("AVAIL_HOURS_DATA")) || !"[]".equals(savedInstanceState.getString("AVAIL_HOURS_DATA"))) {
                    try {
                        // On a parse error, the availHours taken from the arguments stays in
                        // place.
                        availHours = new JSONArray(savedInstanceState.getString("AVAIL_HOURS_DATA"));
                    } catch (JSONException e) {
                        AppLogger.error(logTag, e);
                    }
                }
                if (!UrlSettings.isBlankString(savedInstanceState.getString("AVAIL_DATA_STRING"))) {
                    availDataString = savedInstanceState.getString("AVAIL_DATA_STRING");
                }
                // The three checks run in the order base, preferred, on-call, so if more than one
                // flag is set, the last checked one decides currentType; with none set,
                // currentType keeps its earlier value.
                if (savedInstanceState.getBoolean("AVAIL_BASE_VISIBLE")) {
                    mBaseButton.setChecked(true);
                    currentType = "BA";
                } else {
                    mBaseButton.setChecked(false);
                }
                if (savedInstanceState.getBoolean("AVAIL_PREFERRED_VISIBLE")) {
                    mPreferredButton.setChecked(true);
                    currentType = "PR";
                } else {
                    mPreferredButton.setChecked(false);
                }
                if (savedInstanceState.getBoolean("AVAIL_ON_CALL_VISIBLE")) {
                    mOnCallButton.setChecked(true);
                    currentType = "SO";
                } else {
                    mOnCallButton.setChecked(false);
                }
            }

            // availHours is preferred; the fallback string is read only when availHours is null or
            // empty. Either source must be an array of at least three arrays, since
            // parseAvailArrays reads indexes 0 to 2 and throws on fewer; that error is logged and
            // the arrays stay as they were.
            if (availHours != null && availHours.length() > 0) {
                try {
                    parseAvailArrays(availHours.toString());
                } catch (JSONException e) {
                    AppLogger.error(logTag, e);
                }
            } else if (!UrlSettings.isBlankString(availDataString)) {
                try {
                    parseAvailArrays(availDataString);
                } catch (JSONException e) {
                    AppLogger.error(logTag, e);
                }
            }

            // setupViews must run after the arrays are loaded, since it may replace them with
            // defaults before drawing from them.
            updateRadioVisibility();
            setupViews();
        } catch (Exception e) {

            // Any failure in the setup clears the activity title and is logged; the wrapped view
            // is still returned, possibly with empty body layouts.
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
        return topView;
    }

    /**
     * Updates availability types
     *
     * @throws Exception Exception is thrown if the updating availability types fails
     */
    private void updateRadioVisibility() throws Exception {
        // INVISIBLE, unlike GONE, keeps a hidden button's space in the layout, so the visible
        // buttons keep their positions.
        if (TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
            mBaseButton.setVisibility(View.VISIBLE);
        } else {
            mBaseButton.setVisibility(View.INVISIBLE);
        }
        if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
            mPreferredButton.setVisibility(View.VISIBLE);
        } else {
            mPreferredButton.setVisibility(View.INVISIBLE);
        }
        if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
            mOnCallButton.setVisibility(View.VISIBLE);
        } else {
            mOnCallButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This method handles operations on click of availability types radio buttons
     *
     * @param view view instance
     */
    @OnClick({R.id.rb_base, R.id.rb_on_call, R.id.rb_preferred})
    void onRadioButtonClicked(RadioButton view) {
        try {
            // Reads the state after the click and acts only on a button that is now checked;
            // clicking an already checked button simply redraws the same kind.
            boolean checked = view.isChecked();
            switch (view.getId()) {
                case R.id.rb_base:
                    if (checked) {
                        // currentType must change before renderAvailLayouts, so that the
                        // add/remove control and the time edits on the new rows act on the
                        // matching array.
                        currentType = "BA";
                        mAvailLayout.setVisibility(View.VISIBLE);
                        mPrefLayout.setVisibility(View.GONE);
                        mSubOnlyLayout.setVisibility(View.GONE);
                        // renderAvailLayouts chooses the layout again from the checked buttons and
                        // rebuilds its rows from the array.
                        renderAvailLayouts();
                    }
                    break;
                case R.id.rb_preferred:
                    if (checked) {
                        currentType = "PR";
                        mAvailLayout.setVisibility(View.GONE);
                        mPrefLayout.setVisibility(View.VISIBLE);
                        mSubOnlyLayout.setVisibility(View.GONE);
                        renderAvailLayouts();
                    }
                    break;
                case R.id.rb_on_call:
                    if (checked) {
                        currentType = "SO";
                        mAvailLayout.setVisibility(View.GONE);
                        mPrefLayout.setVisibility(View.GONE);
                        mSubOnlyLayout.setVisibility(View.VISIBLE);
                        renderAvailLayouts();
                    }
                    break;
                default:
            }
        } catch (Exception e) {

            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * This method that initiates ending the RSMAddAvailSelectHoursFragment
     */
    @OnClick({R.id.btn_done})
    void OnDoneButtonClicked() {
        try {
            // When validate fails, it has already shown its message dialog, and the screen stays
            // open.
            if (validate()) {
                availArrays = new JSONArray();
                // The order base, preferred, on-call matches what parseAvailArrays expects, so the
                // result can be read back by the same code.
                availArrays.put(baseAvail);
                availArrays.put(preferredAvail);
                availArrays.put(onCallAvail);
                Intent intent = new Intent();

                // Clearing firstTime means later runs of setupViews will not reset the entries to
                // defaults while that instance exists.
                if (RSMAddAvailHoursFragment.getInstance() != null) {
                    RSMAddAvailHoursFragment.getInstance().firstTime = false;
                }

                // The result goes to the activity under "AVAIL_DATA_STRING", and the activity then
                // finishes.
                intent.putExtra("AVAIL_DATA_STRING", availArrays.toString());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } catch (Exception e) {

            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private void syncAvailHours() throws Exception {
        // Called after each day toggle and time edit, so the array saved in onSaveInstanceState
        // reflects the current edits; it holds references to the same entry arrays, not copies.
        availHours = new JSONArray();
        availHours.put(baseAvail);
        availHours.put(preferredAvail);
        availHours.put(onCallAvail);
    }

    /**
     * Shows a confirmation dialog on click of the cancel button
     */
    @OnClick(R.id.btn_cancel)
    void onCancelButtonClicked() {
        try {
            // The dialog's title, message and button labels all come from string resources; each
            // button's action runs when the user taps it.
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(getString(R.string.R_1000000000051));
            dialog.setMessage(getString(R.string.R_1000000000207));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The positive choice goes through the same path as the done button, so
                    // invalid data shows validate's message and the screen stays open.
                    OnDoneButtonClicked();
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The negative choice finishes without setting a result, so no edits are
                    // passed back.
                    getActivity().finish();
                }
            });
            dialog.show();
        } catch (Exception e) {

            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * This method extracts the available arrays
     *
     * @param avail the availability to be extracted
     * @throws JSONException exception is thrown when available arrays parsing fails
     */
    private void parseAvailArrays(String avail) throws JSONException {
        // Expects indexes 0, 1 and 2 to hold the base, preferred and on-call arrays. getJSONArray
        // throws JSONException when an index is absent or is not an array, and the fields after
        // that point keep their earlier values.
        availArrays = new JSONArray(avail);
        baseAvail = availArrays.getJSONArray(0);
        preferredAvail = availArrays.getJSONArray(1);
        onCallAvail = availArrays.getJSONArray(2);
    }

    /**
     * Sets up the availability view
     *
     * @throws Exception exception thrown
     */
    private void setupViews() throws Exception {
        // Blank defaults replace the loaded arrays only on a first start: no saved state has been
        // seen, no earlier reset has happened, and the hours fragment exists with firstTime set.
        // entriesReset then makes later view rebuilds of the retained instance keep the user's
        // edits.
        if (!entriesReset && RSMAddAvailHoursFragment.getInstance() != null && RSMAddAvailHoursFragment.getInstance().firstTime) {
            resetAvailArrays();
            entriesReset = true;
        }
        renderAvailLayouts();
    }

    /**
     * Calls addAvailSelector layout and sets the right action for each action (selecting days or removing
     * slots or editing hours)
     *
     * @throws Exception exception thrown
     */
    private void renderAvailLayouts() throws Exception {
        try {
            // The array always has one slot, which gets the body layout of the checked button. If
            // no button is checked, the slot stays null and the first removeAllViews throws into
            // the catch, so nothing is drawn.
            LinearLayout[] availLayouts = new LinearLayout[1];
            String type = "";
            JSONArray typeSource = new JSONArray();
            // The checks run base first, so the first checked button in that order decides the
            // layout, the type code and the source array.
            if (mBaseButton.isChecked()) {
                availLayouts = new LinearLayout[1];
                availLayouts[0] = mAvailLayout;
                mAvailLayout.setVisibility(View.VISIBLE);
                mPrefLayout.setVisibility(View.GONE);
                mSubOnlyLayout.setVisibility(View.GONE);
                type = "BA";
                typeSource = baseAvail;
            } else if (mPreferredButton.isChecked()) {
                availLayouts = new LinearLayout[1];
                availLayouts[0] = mPrefLayout;
                mPrefLayout.setVisibility(View.VISIBLE);
                mSubOnlyLayout.setVisibility(View.GONE);
                mAvailLayout.setVisibility(View.GONE);
                type = "PR";
                typeSource = preferredAvail;
            } else if (mOnCallButton.isChecked()) {
                availLayouts = new LinearLayout[1];
                availLayouts[0] = mSubOnlyLayout;
                mSubOnlyLayout.setVisibility(View.VISIBLE);
                mAvailLayout.setVisibility(View.GONE);
                mPrefLayout.setVisibility(View.GONE);
                type = "SO";
                typeSource = onCallAvail;
            }

            // Each render clears the layout and builds every row again from the JSON, so all view
            // state (day tags, texts, listeners) comes from the arrays as they are at that moment.
            for (int pos = 0; pos < availLayouts.length; pos++) {
                availLayouts[pos].removeAllViews();
                // size is the number of entries, and so the number of rows drawn.
                int size = typeSource.length();
                // Per-day counts of rows already drawn with that day shown as selected; they carry
                // across rows, so once two rows have shown a day selected, that day is disabled on
                // all later rows.
                int countMon = 0;
                int countTue = 0;
                int countWed = 0;
                int countThu = 0;
                int countFri = 0;
                int countSat = 0;
                int countSun = 0;

                for (int i = 0; i < size; i++) {
                    // Inflated without a parent, so the row can be added at index i further down.
                    LinearLayout v = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.availability_add_selector, null, false);
                    LinearLayout days = (LinearLayout) v.findViewById(R.id.days);
                    LinearLayout selAvail = (LinearLayout) v.findViewById(R.id.ll_select_time);
                    EditText startTime = (EditText) v.findViewById(R.id.tv_start_time);
                    EditText endTime = (EditText) v.findViewById(R.id.tv_end_time);
                    Switch switchAllDay = (Switch) v.findViewById(R.id.all_day_toggle);
                    View bottomLine = v.findViewById(R.id.separator_view);
                    // Day names for the seven children of the row; child x gets name x.
                    String[] days1 = CommonUtils.getWeekDayNames(getActivity());

                    JSONObject object = typeSource.getJSONObject(i);

                    // Walks the row's day views in child order; child x is paired with
                    // dayKeys.get(x).
                    for (int x = 0; x < days.getChildCount(); x++) {
                        View view = days.getChildAt(x);
                        int daysCount = 0;
                        // daysCount is the number of entries of this kind that select the day at
                        // position x, counted over the whole array rather than only the rows drawn
                        // so far.
                        for (int j = 0; j < typeSource.length(); j++) {
                            JSONObject obj1 = typeSource.getJSONObject(j);
                            if (obj1 != null && "Y".equals(obj1.get(dayKeys.get(x)))) {
                                daysCount++;
                            }
                        }
                        ((TextView) view).setText(days1[x]);

                        // The case chosen by view id reads and counts the day at a fixed position
                        // of dayKeys and dayNumbers; for example, the tmo view uses position 1.
                        switch (view.getId()) {
                            case R.id.tmo:
                                // A non-working day is greyed and disabled on every row, whatever
                                // the entry holds.
                                if (nonWorkingDaysMap.get(dayNumbers.get(1))) {
                                    toggleSlot(view, i, type, false);
                                } else {
                                    // When two entries already select this day, the day is
                                    // disabled on rows whose entry does not select it, so a third
                                    // entry cannot pick it; the rows that do select it stay
                                    // usable.
                                    if (daysCount == 2) {
                                        if ("N".equals(object.getString(dayKeys.get(1)))) {
                                            toggleSlot(view, i, type, false);
                                        }
                                    }
                                    // A selected day is marked on at most the first two rows that
                                    // select it; toggleSlot with true turns a fresh view from "N"
                                    // to "Y" and writes "Y" back into the entry, which already
                                    // holds it. For example, if rows 0 and 2 select the day and
                                    // row 1 does not, daysCount is 2: row 0 is marked, row 1 is
                                    // disabled, and row 2 is marked with countMon becoming 2. The
                                    // same rules hold in each day case below.
                                    if (countMon < 2) {
                                        if ("Y".equals(object.getString(dayKeys.get(1)))) {
                                            toggleSlot(view, i, type, true);
                                            countMon += 1;
                                        }
                                    } else {
                                        // Reached once two earlier rows have shown this day as
                                        // selected; the day is then disabled on this row.
                                        toggleSlot(view, i, type, false);
                                    }
                                }
                                break;
                            case R.id.ttu:
                                if (nonWorkingDaysMap.get(dayNumbers.get(2))) {
                                    toggleSlot(view, i, type, false);
                                } else {
                                    if (daysCount == 2) {
                                        if ("N".equals(object.getString(dayKeys.get(2)))) {
                                            toggleSlot(view, i, type, false);
                                        }
                                    }
                                    if (countTue < 2) {
                                        if ("Y".equals(object.getString(dayKeys.get(2)))) {
                                            toggleSlot(view, i, type, true);
                                            countTue += 1;
                                        }
                                    } else {
                                        toggleSlot(view, i, type, false);
                                    }
                                }
                                break;
                            case R.id.twe:
                                if (nonWorkingDaysMap.get(dayNumbers.get(3))) {
                                    toggleSlot(view, i, type, false);
                                } else {
                                    if (daysCount == 2) {
                                        if ("N".equals(object.getString(dayKeys.get(3)))) {
                                            toggleSlot(view, i, type, false);
                                        }
                                    }
                                    if (countWed < 2) {
                                        if ("Y".equals(object.getString(dayKeys.get(3)))) {
                                            toggleSlot(view, i, type, true);
                                            countWed += 1;
                                        }
                                    } else {
                                        toggleSlot(view, i, type, false);
                                    }
                                }
                                break;
                            case R.id.tth:
                                if (nonWorkingDaysMap.get(dayNumbers.get(4))) {
                                    toggleSlot(view, i, type, false);
                                } else {
                                    if (daysCount == 2) {
                                        if ("N".equals(object.getString(dayKeys.get(4)))) {
                                            toggleSlot(view, i, type, false);
                                        }
                                    }
                                    if (countThu < 2) {
                                        if ("Y".equals(object.getString(dayKeys.get(4)))) {
                                            toggleSlot(view, i, type, true);
                                            countThu += 1;
                                        }
                                    } else {
                                        toggleSlot(view, i, type, false);
                                    }
                                }
                                break;
                            case R.id.tfr:
                                if (nonWorkingDaysMap.get(dayNumbers.get(5))) {
                                    toggleSlot(view, i, type, false);
                                } else {
                                    if (daysCount == 2) {
                                        if ("N".equals(object.getString(dayKeys.get(5)))) {
                                            toggleSlot(view, i, type, false);
                                        }
                                    }
                                    if (countFri < 2) {
                                        if ("Y".equals(object.getString(dayKeys.get(5)))) {
                                            toggleSlot(view, i, type, true);
                                            countFri += 1;
                                        }
                                    } else {
                                        toggleSlot(view, i, type, false);
                                    }
                                }
                                break;
                            case R.id.tsa:
                                if (nonWorkingDaysMap.get(dayNumbers.get(6))) {
                                    toggleSlot(view, i, type, false);
                                } else {
                                    if (daysCount == 2) {
                                        if ("N".equals(object.getString(dayKeys.get(6)))) {
                                            toggleSlot(view, i, type, false);
                                        }
                                    }
                                    if (countSat < 2) {
                                        if ("Y".equals(object.getString(dayKeys.get(6)))) {
                                            toggleSlot(view, i, type, true);
                                            countSat += 1;
                                        }
                                    } else {
                                        toggleSlot(view, i, type, false);
                                    }
                                }
                                break;
                            case R.id.tsu:
                                if (nonWorkingDaysMap.get(dayNumbers.get(0))) {
                                    toggleSlot(view, i, type, false);
                                } else {
                                    if (daysCount == 2) {
                                        if ("N".equals(object.getString(dayKeys.get(0)))) {
                                            toggleSlot(view, i, type, false);
                                        }
                                    }
                                    if (countSun < 2) {
                                        if ("Y".equals(object.getString(dayKeys.get(0)))) {
                                            toggleSlot(view, i, type, true);
                                            countSun += 1;
                                        }
                                    } else {
                                        toggleSlot(view, i, type, false);
                                    }
                                }
                                break;
                            default:

                        }

                        // finalI and typ are copies the listener can capture. A tap flips the day
                        // in entry i of that kind and redraws, so every row's state, including the
                        // two-per-day limit, is worked out again from the JSON.
                        final int finalI = i;
                        final String typ = type;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    toggleSlot(v, finalI, typ, true);
                                    renderAvailLayouts();
                                } catch (Exception e1) {

                                    clearActivityTitle();
                                    AppLogger.error(logTag, e1);
                                }
                            }
                        });
                    }
                    // Start and end are minute strings; getString throws if an entry lacks either
                    // key, which ends the render in the catch.
                    String value = object.getString("stTime");
                    String value1 = object.getString("enTime");
                    // An empty value leaves the field blank; a non-empty one is shown through
                    // StringUtils.formatMinutesString.
                    if (!value.equals("") && UrlSettings.isBlankString(startTime.getText().toString())) {
                        startTime.setText(StringUtils.formatMinutesString(value, getActivity()));
                    }

                    final int finalI1 = i;
                    // Tapping a time field opens a 24-hour or 12-hour picker, depending on
                    // DATE_TIME_FORMAT; the picked text goes into the field and is then parsed by
                    // updateTime into minutes for entry i.
                    startTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final EditText editText = (EditText) v;
                            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                                new TimePickerPopup24Hour(getActivity(),
                                        editText,
                                        5,
                                        new TimePickerPopup24Hour.TimePicker24HourListener() {
                                            @Override
                                            public void onTimeSet(String _24HourTime, EditText pickerText) {
                                                editText.setText(_24HourTime);
                                                try {
                                                    // finalI1 ties the picker result to this row's
                                                    // entry, while updateTime chooses the array by
                                                    // currentType.
                                                    updateTime(editText, finalI1);
                                                } catch (Exception e) {

                                                    clearActivityTitle();
                                                    AppLogger.error(logTag, e);
                                                }
                                            }
                                        });
                            } else {
                                new TimePickerPopup12Hour(getActivity(),
                                        editText,
                                        5,
                                        new TimePickerPopup12Hour.TimePicker12HourListener() {
                                            @Override
                                            public void onTimeSet(String _12HourTime, EditText pickerText) {
                                                editText.setText(_12HourTime);
                                                try {
                                                    updateTime(editText, finalI1);
                                                } catch (Exception e) {

                                                    clearActivityTitle();
                                                    AppLogger.error(logTag, e);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                    // The end field gets the same handling as the start field above.
                    if (!value1.equals("") && UrlSettings.isBlankString(endTime.getText().toString())) {
                        endTime.setText(StringUtils.formatMinutesString(value1, getActivity()));
                    }

                    final int finalI2 = i;
                    endTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            final EditText editText = (EditText) v;
                            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                                new TimePickerPopup24Hour(getActivity(),
                                        editText,
                                        5,
                                        new TimePickerPopup24Hour.TimePicker24HourListener() {

                                            @Override
                                            public void onTimeSet(String _24HourTime, EditText pickerText) {
                                                editText.setText(_24HourTime);
                                                try {
                                                    updateTime(editText, finalI2);
                                                } catch (Exception e) {

                                                    clearActivityTitle();
                                                    AppLogger.error(logTag, e);
                                                }
                                            }
                                        });
                            } else {
                                new TimePickerPopup12Hour(getActivity(),
                                        editText,
                                        5,
                                        new TimePickerPopup12Hour.TimePicker12HourListener() {
                                            @Override
                                            public void onTimeSet(String _12HourTime, EditText pickerText) {
                                                editText.setText(_12HourTime);
                                                try {
                                                    updateTime(editText, finalI2);
                                                } catch (Exception e) {

                                                    clearActivityTitle();
                                                    AppLogger.error(logTag, e);
                                                }
                                            }
                                        });
                            }
                        }
                    });

                    // The control's text decides its action: "+" appends a blank entry to the
                    // array of currentType and "-" removes that array's last entry, and both
                    // redraw afterwards.
                    TextView addDelete = (TextView) v.findViewById(R.id.add_del);
                    addDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if ("+".equals(((TextView) v).getText())) {
                                    if ("BA".equals(currentType)) {
                                        addDefaultBase();
                                    } else if ("PR".equals(currentType)) {
                                        addDefaultPreferred();
                                    } else if ("SO".equals(currentType)) {
                                        addDefaultOnCall();
                                    }
                                    renderAvailLayouts();
                                } else if ("-".equals(((TextView) v).getText())) {
                                    if ("BA".equals(currentType)) {
                                        // The last entry is removed whichever row's control was
                                        // tapped; removeEntry returns a new array, so the field is
                                        // reassigned.
                                        baseAvail = removeEntry(baseAvail, baseAvail.length() - 1);
                                    } else if ("PR".equals(currentType)) {
                                        preferredAvail = removeEntry(preferredAvail, preferredAvail.length() - 1);
                                    } else if ("SO".equals(currentType)) {
                                        onCallAvail = removeEntry(onCallAvail, onCallAvail.length() - 1);
                                    }
                                    renderAvailLayouts();
                                }
                            } catch (Exception e) {

                                clearActivityTitle();
                                AppLogger.error(logTag, e);
                            }
                        }
                    });


                    // Entries stored as 0 to 1440 minutes show as all day, with the switch on and
                    // both fields locked.
                    if (value.equals("0") && value1.equals("1440")) {
                        switchAllDay.setChecked(true);
                        startTime.setClickable(false);
                        endTime.setClickable(false);
                        startTime.setEnabled(false);
                        endTime.setEnabled(false);
                    }

                    final int finalI3 = i;
                    CompoundButton.OnCheckedChangeListener listener;
                    // The checked state above is set before this listener is attached, so drawing
                    // an all-day row does not itself call updateTime.
                    listener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Switching on fills both fields with the all-day texts from
                                // resources for the active clock format and locks them; switching
                                // off clears and unlocks them.
                                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                                    DecimalFormat format = new DecimalFormat("##.##");
                                    startTime.setText(R.string.rsm_start_time_24_hrs);
                                    endTime.setText(R.string.rsm_end_time_24_hrs);
                                } else {
                                    startTime.setText(R.string.rsm_start_time_12_hrs);
                                    endTime.setText(R.string.rsm_start_time_12_hrs);
                                }
                                startTime.setClickable(false);
                                endTime.setClickable(false);
                                startTime.setEnabled(false);
                                endTime.setEnabled(false);
                            } else {
                                // Clearing the texts makes updateTime store empty strings, so the
                                // entry has no times until new ones are picked.
                                startTime.setText("");
                                endTime.setText("");

                                startTime.setClickable(true);
                                endTime.setClickable(true);
                                startTime.setEnabled(true);
                                endTime.setEnabled(true);
                            }
                            // Each field is stored separately, so a failure on the start field is
                            // logged and the end field is still tried.
                            try {
                                updateTime(startTime, finalI3);
                            } catch (Exception e) {

                                clearActivityTitle();
                                AppLogger.error(logTag, e);
                            }

                            try {
                                updateTime(endTime, finalI3);
                            } catch (Exception e) {

                                clearActivityTitle();
                                AppLogger.error(logTag, e);
                            }
                            // The tag records the row index on the switch.
                            switchAllDay.setTag(finalI3);
                        }
                    };

                    switchAllDay.setOnCheckedChangeListener(listener);

                    // Only the last row shows "+" and only the row before it shows "-". With three
                    // rows, row 2 shows "+", row 1 shows "-" and row 0 shows neither; a single row
                    // shows only "+", so its entry cannot be removed.
                    addDelete.setVisibility(View.INVISIBLE);
                    if (i == size - 1) {
                        addDelete.setVisibility(View.VISIBLE);
                        addDelete.setText("+");
                    } else if (i == size - 2) {
                        addDelete.setVisibility(View.VISIBLE);
                        addDelete.setText("-");
                    }
                    // A separator appears under every row except the last.
                    if (i < size - 1) {
                        bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        bottomLine.setVisibility(View.GONE);
                    }
                    // Rows are added in array order, so child i of the layout matches entry i.
                    availLayouts[pos].addView(v, i);
                }
            }
        } catch (Exception e) {

            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Change state of the day on click to indicate availability
     *
     * @param view          the clicked day
     * @param pos           row index of the availability entry the day belongs to
     * @param type          the type of the availabilities to be selected
     * @param shouldToggled toggle the day if true, otherwise disable it
     * @throws Exception exception thrown
     */
    public void toggleSlot(View view, int pos, String type, Boolean shouldToggled) throws Exception {
        TextView dayView = (TextView) view;
        try {
            // A fresh view has no tag and is treated as "N"; the tags "Y" and "N" track whether
            // the day is selected and use the same values as the entry flags.
            if (dayView.getTag() == null) {
                dayView.setTag("N");
            }
            int[] TEXTVIEW_STYLE = new int[]{R.color.rsm_dark_grey, R.color.rsm_avail_selected};
            TypedArray text = getActivity().obtainStyledAttributes(TEXTVIEW_STYLE);
            // With true, the day flips and the new flag is written to entry pos; with false, the
            // view is only greyed and disabled and the entry is left unchanged.
            if (shouldToggled) {
                if ("N".equals(dayView.getTag())) {
                    // A selected day shows white text on the rsm_avail_selected colour; the second
                    // setBackgroundColor replaces the colour taken from the styled attributes.
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundColor(text.getColor(1, Color.BLUE));
                    dayView.setBackgroundColor(getResources().getColor(R.color.rsm_avail_selected));
                    dayView.setTag("Y");
                } else if ("Y".equals(dayView.getTag())) {
                    // An unselected day goes back to the first styled colour on white, with grey
                    // as the fallback.
                    dayView.setTextColor(text.getColor(0, Color.GRAY));
                    dayView.setBackgroundColor(Color.WHITE);
                    dayView.setTag("N");
                }
                text.recycle();
                JSONObject obj;
                JSONArray source;
                // Any type other than "BA" and "PR" edits onCallAvail.
                if (type.equals("BA")) {
                    source = baseAvail;
                } else if (type.equals("PR")) {
                    source = preferredAvail;
                } else {
                    source = onCallAvail;
                }
                obj = source.getJSONObject(pos);
                // The view id picks a position in dayKeys, and the flag is written under the key
                // found there; for example, the tmo view writes to dayKeys.get(1).
                switch (dayView.getId()) {
                    case R.id.tmo:
                        obj.put(dayKeys.get(1), dayView.getTag());
                        break;
                    case R.id.ttu:
                        obj.put(dayKeys.get(2), dayView.getTag());
                        break;
                    case R.id.twe:
                        obj.put(dayKeys.get(3), dayView.getTag());
                        break;
                    case R.id.tfr:
                        obj.put(dayKeys.get(5), dayView.getTag());
                        break;
                    case R.id.tsa:
                        obj.put(dayKeys.get(6), dayView.getTag());
                        break;
                    case R.id.tsu:
                        obj.put(dayKeys.get(0), dayView.getTag());
                        break;
                    case R.id.tth:
                        obj.put(dayKeys.get(4), dayView.getTag());
                        break;
                    default:

                }
                // Puts the same object back at pos; the object has already been changed in place.
                source.put(pos, obj);
            } else {
                // A disabled day shows white on grey and no longer responds to taps.
                dayView.setTextColor(Color.WHITE);
                dayView.setBackgroundColor(Color.GRAY);
                dayView.setEnabled(false);
            }
            // Runs in both branches, so availHours is rebuilt even when a day was only disabled.
            syncAvailHours();
        } catch (Exception e) {

            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method to reset available arrays for availability data
     *
     * @throws Exception exception thrown
     */
    private void resetAvailArrays() throws Exception {
        // Replaces all three arrays with one blank entry each, dropping anything loaded from the
        // arguments or saved state.
        baseAvail = new JSONArray();
        preferredAvail = new JSONArray();
        onCallAvail = new JSONArray();
        // Failures while adding the defaults are logged inside addDefaultEntries and are not
        // passed to the caller.
        addDefaultEntries();
    }

    /**
     * Add default entries
     *
     * @throws Exception exception thrown
     */
    private void addDefaultEntries() throws Exception {
        try {
            addDefaultBase();
            addDefaultPreferred();
            addDefaultOnCall();
        } catch (Exception e) {

            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Adds the default entry for base availability JSONArray
     *
     * @throws JSONException exception is thrown if reading JSON fails
     */
    private void addDefaultBase() throws JSONException {
        // A blank entry has every day set to "N" and empty times; validate passes it through its
        // per-entry checks and counts it only when checking that some entry has times.
        baseAvail.put(new JSONObject("{\"selAvail\":\"BA\",\"tsu\":\"N\",\"tmo\":\"N\",\"ttu\":\"N\",\"twe\":\"N\",\"tth\":\"N\",\"tfr\":\"N\",\"tsa\":\"N\",\"stTime\":\"\",\"enTime\":\"\" }"));
    }

    /**
     *Adds the default entry for preferred availability JSONArray
     *
     * @throws JSONException exception is thrown if reading JSON fails.
     */
    private void addDefaultPreferred() throws JSONException {
        preferredAvail.put(new JSONObject("{\"selAvail\":\"PR\",\"tsu\":\"N\",\"tmo\":\"N\",\"ttu\":\"N\",\"twe\":\"N\",\"tth\":\"N\",\"tfr\":\"N\",\"tsa\":\"N\",\"stTime\":\"\",\"enTime\":\"\" }"));
    }

    /**
     * Adds the default entry for on call avail JSONArray
     *
     * @throws JSONException exception is thrown if reading JSON fails.
     */
    private void addDefaultOnCall() throws JSONException {
        onCallAvail.put(new JSONObject("{\"selAvail\":\"OC\",\"tsu\":\"N\",\"tmo\":\"N\",\"ttu\":\"N\",\"twe\":\"N\",\"tth\":\"N\",\"tfr\":\"N\",\"tsa\":\"N\",\"stTime\":\"\",\"enTime\":\"\" }"));
    }

    /**
     * Removes entries
     *
     * @param array  the arrays to be removed as JSONArray
     * @param remPos the position of the arrays
     * @return instance of the arrays
     * @throws JSONException exception is thrown if reading JSON fails
     */
    public JSONArray removeEntry(JSONArray array, int remPos) throws JSONException {
        // Builds a new array holding every element except the one at remPos; a null input gives an
        // empty array, and an out-of-range remPos copies everything. For example, three entries
        // with remPos 2 give entries 0 and 1.
        JSONArray out = new JSONArray();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                if (i != remPos) {
                    out.put(array.get(i));
                }
            }
        }

        return out;
    }


    /**
     * Stores the time shown in the given field, in minutes, in the matching availability entry
     *
     * @param editText the start or end time field
     * @param pos      row index of the availability entry
     * @throws Exception exception thrown
     */
    public void updateTime(TextView editText, int pos) throws Exception {
        try {
            JSONObject obj;
            JSONArray availObject;
            // The array is chosen by currentType rather than by the row's own type, so the kind on
            // screen must match currentType when a time is set.
            if (currentType.equals("BA")) {
                availObject = baseAvail;
            } else if (currentType.equals("PR")) {
                availObject = preferredAvail;
            } else {
                availObject = onCallAvail;
            }
            // An index outside the array throws JSONException, which the catch below logs.
            obj = availObject.getJSONObject(pos);
            // An empty field stores an empty string for that time, which validate treats as not
            // set.
            if (editText.getText().toString() == null || "".equals(editText.getText().toString())) {
                if (editText.getId() == R.id.tv_start_time) {
                    obj.put("stTime", "");
                } else if (editText.getId() == R.id.tv_end_time) {
                    obj.put("enTime", "");
                }
            } else {
                // The text is parsed with the pattern of the active clock format in Locale.US;
                // text that does not match throws ParseException, which the catch logs, leaving
                // the entry unchanged.
                Date time = new Date();
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                    time = sdf.parse("" + editText.getText().toString());
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
                    time = sdf.parse("" + editText.getText().toString());
                }
                // Minutes since midnight of the parsed time: "13:45" gives 13 * 60 + 45 = 825, and
                // "01:30 PM" in 12-hour mode gives 810.
                int totalMins = time.getHours() * 60 + time.getMinutes();
                int minsMn = 0;
                // For the end field, text equal to the compared resource string is stored as 1440
                // instead of its parsed value. In 24-hour mode that string is rsm_end_time_24_hrs;
                // in 12-hour mode it is rsm_start_time_12_hrs, the text the all-day switch puts
                // into both fields. The start field always stores its parsed value.
                if (editText.getId() == R.id.tv_end_time) {
                    if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                        if (editText.getText().toString().equals(getString(R.string.rsm_end_time_24_hrs))) {
                            minsMn = 1440;
                        } else {
                            minsMn = totalMins;
                        }
                    } else {
                        if (!editText.getText().toString().equals(getString(R.string.rsm_start_time_12_hrs))) {
                            minsMn = totalMins;
                        } else {
                            minsMn = 1440;
                        }
                    }
                } else {
                    minsMn = totalMins;
                }
                if (editText.getId() == R.id.tv_start_time) {
                    obj.put("stTime", "" + minsMn);
                } else if (editText.getId() == R.id.tv_end_time) {
                    obj.put("enTime", "" + minsMn);
                }
            }
            // Puts the changed object back at pos in the array it came from.
            availObject.put(pos, obj);
        } catch (Exception e) {

            AppLogger.error(logTag, e);
        }
        // Runs even after a failure above, so availHours matches the three arrays after every
        // call.
        syncAvailHours();
    }

    /**
     * Checks the validity of the availability data
     *
     * @return true if all results are valid, false otherwise
     * @throws Exception exception thrown
     */
    public boolean validate() throws Exception {
        // Works in three passes: per-entry checks for each kind, then totals over all kinds, then
        // per-day checks. The first failed check shows one message dialog and returns false.
        String alert = getResources().getString(R.string.R_1000000000114);
        // baseZero stays true only if no entry of any kind has a time; baseAvailable stays true
        // only if no base entry has a time, and preferredAvailable only if no preferred entry has
        // one.
        boolean baseZero = true;
        boolean baseAvailable = true;
        boolean preferredAvailable = true;
        try {
            // i picks the kind: 0 is base, 1 preferred and 2 on-call, each with its display name
            // for messages.
            for (int i = 0; i < 3; i++) {
                String type = "";
                JSONArray availObject;
                if (i == 0) {
                    type = getString(R.string.R_1000000000185);
                    availObject = baseAvail;
                } else if (i == 1) {
                    type = getString(R.string.R_1000000000183);
                    availObject = preferredAvail;
                } else {
                    type = getString(R.string.R_1000000000184);
                    availObject = onCallAvail;
                }

                if (availObject != null) {
                    int length = availObject.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject object = availObject.getJSONObject(j);
                        if (object != null) {
                            String _startTime = object.getString("stTime");
                            String _endTime = object.getString("enTime");

                            boolean endTimeAvailable = !UrlSettings.isBlankString(_endTime);
                            boolean startTimeAvailable = !UrlSettings.isBlankString(_startTime);


                            // Either time being set counts as the entry being in use.
                            if (endTimeAvailable || startTimeAvailable) {
                                if (i == 0) {
                                    baseZero = false;
                                    baseAvailable = false;
                                } else if (i == 1) {
                                    baseZero = false;
                                    preferredAvailable = false;
                                } else {
                                    baseZero = false;
                                }
                            }

                            // An entry with exactly one of the two times set fails at once.
                            if ((endTimeAvailable && !startTimeAvailable) || (!endTimeAvailable && startTimeAvailable)) {
                                showMessageDialog(alert,
                                        type + " " + getResources()
                                                .getString(R.string.R_1000000000193));
                                return false;
                            }

                            // True when the entry selects at least one of the seven days.
                            boolean avail = "Y"
                                    .equals(object.get(dayKeys.get(0))) || "Y"
                                    .equals(object.get(dayKeys.get(1))) || "Y"
                                    .equals(object.get(dayKeys.get(2))) || "Y"
                                    .equals(object.get(dayKeys.get(3))) || "Y"
                                    .equals(object.get(dayKeys.get(4))) || "Y"
                                    .equals(object.get(dayKeys.get(5))) || "Y"
                                    .equals(object.get(dayKeys.get(6)));

                            if (endTimeAvailable && startTimeAvailable) {

                                // With both times set, start must be below end, except that an end
                                // of "0" is accepted: start 600 with end 540 fails, while start
                                // 600 with end 0 passes. An entry with times but no day fails in
                                // the next branch.
                                if ((Integer.parseInt(_startTime) >= Integer.parseInt(_endTime)) && !"0".equals(_endTime)) {
                                    String message = getResources().getString(R.string.R_1000000000194);
                                    Object[] messageArguments = new Object[1];
                                    messageArguments[0] = type;
                                    String output = new MessageFormat(message, Locale.getDefault()).format(messageArguments);
                                    showMessageDialog(alert, output);
                                    return false;
                                } else if (!avail) {
                                    String message = getResources()
                                            .getString(R.string.R_1000000000195);
                                    Object[] messageArguments = new Object[1];
                                    messageArguments[0] = type;
                                    String output = new MessageFormat(message, Locale.getDefault()).format(messageArguments);
                                    showMessageDialog(alert, output);
                                    return false;
                                }
                            }
                            // A selected day with neither time set fails; an entry with no days
                            // and no times passes these checks.
                            if (avail) {
                                if (!endTimeAvailable && !startTimeAvailable) {
                                    String message = getResources().getString(R.string.R_1000000000196);
                                    Object[] messageArguments = new Object[1];
                                    messageArguments[0] = type;
                                    String output = new MessageFormat(message, Locale.getDefault()).format(messageArguments);
                                    showMessageDialog(alert, output);
                                    return false;
                                }
                            }

                        }
                    }
                }
            }
            // Fails when no entry of any kind has a time, and also when preferred entries have
            // times but no base entry does.
            if (baseZero) {
                showMessageDialog(alert, getResources().getString(R.string.R_1000000000196));
                return false;
            } else if (baseAvailable && !preferredAvailable) {
                showMessageDialog(alert, getResources().getString(R.string.R_1000000000197));
                return false;
            }

            // The per-day checks run for each of the seven keys; an empty or non-numeric time read
            // here throws and is caught below, which returns false.
            for (String day : dayKeys) {

                int baseStart1 = -1;
                int baseEnd1 = -1;
                int baseStart2 = -1;
                int baseEnd2 = -1;
                if (baseAvail != null) {
                    int len = baseAvail.length();
                    JSONObject object1;
                    for (int i = 0; i < len; i++) {
                        object1 = baseAvail.getJSONObject(i);

                        // The first two base entries that select the day fill slot 1 and then slot
                        // 2; a third one fails.
                        if (object1 != null && "Y".equals(object1.get(day))) {
                            if (baseStart1 == -1) {

                                // Empty times on a selected day were already rejected in the first
                                // pass, so only non-numeric text throws here.
                                baseStart1 = Integer.parseInt(object1.getString("stTime"));
                                baseEnd1 = Integer.parseInt(object1.getString("enTime"));
                            } else if (baseStart2 == -1) {
                                baseStart2 = Integer.parseInt(object1.getString("stTime"));
                                baseEnd2 = Integer.parseInt(object1.getString("enTime"));
                            } else {
                                showMessageDialog(alert, getResources().getString(R.string.R_1000000000200));
                                return false;
                            }
                        }
                    }

                }
                // An end of 0 means end of day and becomes 1440; an unfilled slot has its end set
                // to 0, so the guards below skip it.
                if (baseEnd1 == 0) {
                    baseEnd1 = 1440;
                }
                if (baseEnd2 == 0) {
                    baseEnd2 = 1440;
                }
                if (baseEnd1 == -1) {
                    baseEnd1 = 0;
                }
                if (baseEnd2 == -1) {
                    baseEnd2 = 0;
                }
                // Two filled slots overlap when each starts before the other ends: 540 to 720 and
                // 660 to 900 fail, since 540 < 900 and 660 < 720, while 540 to 720 and 720 to 900
                // pass, because 720 < 720 is false.
                if (baseEnd1 != 0 && baseStart1 != -1 && baseEnd2 != 0 && baseStart2 != -1) {
                    if (baseStart1 < baseEnd2 && baseStart2 < baseEnd1) {
                        showMessageDialog(alert, getResources().getString(R.string.R_1000000000198));
                        return false;
                    }
                }
                // Preferred entries go through the same slot filling, end-of-day mapping and
                // overlap test as base entries; an unfilled slot keeps start -1, which the guards
                // test.
                int prefStart1 = -1;
                int prefEnd1 = -1;
                int prefStart2 = -1;
                int prefEnd2 = -1;

                if (preferredAvail != null) {
                    int len = preferredAvail.length();

                    JSONObject object1;
                    for (int i = 0; i < len; i++) {
                        object1 = preferredAvail.getJSONObject(i);
                        if (object1 != null && "Y".equals(object1.get(day))) {
                            if (prefStart1 == -1) {
                                prefStart1 = Integer.parseInt(object1.getString("stTime"));
                                prefEnd1 = Integer.parseInt(object1.getString("enTime"));
                            } else if (prefStart2 == -1) {
                                prefStart2 = Integer.parseInt(object1.getString("stTime"));
                                prefEnd2 = Integer.parseInt(object1.getString("enTime"));
                            } else {
                                showMessageDialog(alert, getResources().getString(R.string.R_1000000000200));
                                return false;

                            }
                        }
                    }

                }
                if (prefEnd1 == 0) {
                    prefEnd1 = 1440;
                }
                if (prefEnd2 == 0) {
                    prefEnd2 = 1440;
                }

                if (prefEnd1 != 0 && prefStart1 != -1 && prefEnd2 != 0 && prefStart2 != -1) {
                    if (prefStart1 < prefEnd2 && prefStart2 < prefEnd1) {
                        showMessageDialog(alert, getResources().getString(R.string.R_1000000000198));
                        return false;
                    }
                }

                // On-call entries follow the same rules as preferred entries.
                int onCallStart1 = -1;
                int onCallEnd1 = -1;
                int onCallStart2 = -1;
                int onCallEnd2 = -1;
                if (onCallAvail != null) {
                    int len = onCallAvail.length();

                    JSONObject obj1 = null;
                    for (int i = 0; i < len; i++) {
                        obj1 = onCallAvail.getJSONObject(i);
                        if (obj1 != null && "Y".equals(obj1.get(day))) {
                            if (onCallStart1 == -1) {
                                onCallStart1 = Integer.parseInt(obj1.getString("stTime"));
                                onCallEnd1 = Integer.parseInt(obj1.getString("enTime"));
                            } else if (onCallStart2 == -1) {
                                onCallStart2 = Integer.parseInt(obj1.getString("stTime"));
                                onCallEnd2 = Integer.parseInt(obj1.getString("enTime"));
                            } else {
                                showMessageDialog(alert, getResources().getString(R.string.R_1000000000200));
                                return false;

                            }
                        }
                    }
                }
                if (onCallEnd1 == 0) {
                    onCallEnd1 = 1440;
                }
                if (onCallEnd2 == 0) {
                    onCallEnd2 = 1440;
                }
                if (onCallEnd1 != 0 && onCallStart1 != -1 && onCallEnd2 != 0 && onCallStart2 != -1) {
                    if (onCallStart1 < onCallEnd2 && onCallStart2 < onCallEnd1) {
                        showMessageDialog(alert, getResources().getString(R.string.R_1000000000198));
                        return false;
                    }
                }
                // Each set holds the 15-minute marks covered by one kind's slots, from start + 15
                // up to and including end; for 540 to 600 that is 555, 570, 585 and 600.
                Set<Integer> baseMins = new HashSet<>();
                Set<Integer> preferredMins = new HashSet<>();
                Set<Integer> subMins = new HashSet<>();

                if (baseEnd1 != 0 && baseStart1 != -1) {
                    for (int i = baseStart1 + 15; i <= baseEnd1; i = i + 15) {
                        baseMins.add(i);
                    }
                }
                if (baseEnd2 != 0 && baseStart2 != -1) {
                    for (int i = baseStart2 + 15; i <= baseEnd2; i = i + 15) {
                        baseMins.add(i);
                    }
                }
                if (prefEnd1 != 0 && prefStart1 != -1) {
                    for (int i = prefStart1 + 15; i <= prefEnd1; i = i + 15) {
                        preferredMins.add(i);
                    }
                }
                if (prefEnd2 != 0 && prefStart2 != -1) {
                    for (int i = prefStart2 + 15; i <= prefEnd2; i = i + 15) {
                        preferredMins.add(i);
                    }
                }
                if (onCallEnd1 != 0 && onCallStart1 != -1) {
                    for (int i = onCallStart1 + 15; i <= onCallEnd1; i = i + 15) {
                        subMins.add(i);
                    }
                }
                if (onCallEnd2 != 0 && onCallStart2 != -1) {
                    for (int i = onCallStart2 + 15; i <= onCallEnd2; i = i + 15) {
                        subMins.add(i);
                    }
                }
                // When preferred is shown, every preferred mark must also be a base mark, so on
                // each day the preferred hours must lie within the base hours.
                if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY") && !preferredMins.isEmpty()) {
                    Iterator<Integer> itr = preferredMins.iterator();
                    while (itr.hasNext()) {
                        if (!baseMins.contains(itr.next())) {
                            showMessageDialog(alert, getResources().getString(R.string.R_1000000000197));
                            return false;
                        }
                    }
                }
                // When on-call is shown, no on-call mark may be a base mark; for example, on-call
                // 600 to 660 next to base 540 to 600 passes, since the base marks end at 600 and
                // the on-call marks start at 615.
                if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY") && !subMins.isEmpty()) {
                    Iterator<Integer> itr = subMins
                            .iterator();
                    while (itr.hasNext()) {
                        if (baseMins.contains(itr.next())) {
                            showMessageDialog(alert, getResources().getString(R.string.R_1000000000199));
                            return false;
                        }
                    }
                }

                // buildTimeSlots goes over all the days itself and is called once in each day
                // pass.
                if (!buildTimeSlots()) {
                    showMessageDialog(alert, getResources().getString(R.string.R_1000000000201));
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric time, clears the title, is logged and counts as
            // a failed validation, with no dialog shown from here.
            clearActivityTitle();
            AppLogger.error(logTag, e);
            return false;
        }
        return true;
    }

    /**
     * Checks that no day has more than two entries of one availability type
     *
     * @return false if a day has a third entry of one type, true otherwise
     * @throws Exception exception thrown
     */
    public boolean buildTimeSlots() throws Exception {
        // For each day key, gathers the formatted start and end times of up to two entries per
        // kind into a fresh local object, rebuilt for each day and not kept; a third entry of one
        // kind selecting the same day returns false.
        for (String day : dayKeys) {
            JSONObject hours = new JSONObject();
            if (baseAvail != null) {
                int length = baseAvail.length();
                JSONObject object;
                for (int i = 0; i < length; i++) {
                    object = baseAvail.getJSONObject(i);

                    if (object != null && "Y".equals(object.get(day))) {
                        if (!hours.has("bst1")) {

                            // Times are parsed as minute counts and formatted by
                            // StringUtils.formatClockTime; a non-numeric time throws to the
                            // caller.
                            hours.put("bst1", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("stTime")), getActivity()));
                            hours.put("ben1", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("enTime")), getActivity()));
                        } else if (!hours.has("bst2")) {
                            hours.put("bst2", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("stTime")), getActivity()));
                            hours.put("ben2", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("enTime")), getActivity()));
                        } else {
                            return false;
                        }
                    }
                }
            }
            if (preferredAvail != null) {
                int length = preferredAvail.length();
                JSONObject object;
                for (int i = 0; i < length; i++) {
                    object = preferredAvail.getJSONObject(i);

                    if (object != null && "Y".equals(object.get(day))) {
                        if (!hours.has("pst1")) {

                            hours.put("pst1", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("stTime")), getActivity()));
                            hours.put("pen1", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("enTime")), getActivity()));
                        } else if (!hours.has("pst2")) {
                            hours.put("pst2", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("stTime")), getActivity()));
                            hours.put("pen2", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("enTime")), getActivity()));
                        } else {
                            return false;
                        }
                    }
                }
            }
            if (onCallAvail != null) {
                int length = onCallAvail.length();
                JSONObject object;
                for (int i = 0; i < length; i++) {
                    object = onCallAvail.getJSONObject(i);
                    if (object != null && "Y".equals(object.get(day))) {
                        if (!hours.has("ost1")) {
                            hours.put("ost1", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("stTime")), getActivity()));
                            hours.put("oen1", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("enTime")), getActivity()));
                        } else if (!hours.has("ost2")) {
                            hours.put("ost2", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("stTime")), getActivity()));
                            hours.put("oen2", StringUtils.formatClockTime((long) Integer.parseInt(object.getString("enTime")), getActivity()));
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only when no day has more than two entries of any one kind.
        return true;
    }
}
