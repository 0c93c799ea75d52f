/*
 * Lets the user edit weekly availability rows for one or more rotations and hands the result back
 * to the caller as a JSON string. The caller sends a JSON object keyed by rotation number through
 * intent extras; each value holds three row lists (base, preferred, sub-only). The rotation count,
 * selected rotation and flags come the same way, while per-rotation non-working days come from
 * TempDataStore. The selected rotation's lists are parsed into fields, drawn as editable rows for
 * the current tab, and changed in place by day toggles, time pickers and add or delete buttons.
 * Switching rotation, saving state or pressing done first merges those lists back into
 * availDataString; done then validates every rotation and returns the string with RESULT_OK only
 * if all pass.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityHelperModel;
import com.valmeza.android.storemanager.utils.MinuteSnapTimePickerDialog;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * wrapWithZoom and showMessage, used below, are not declared in this class and come from
 * RSMSuperActivity or its ancestors.
 */
public class RSMAddAvailActionsPhone extends RSMSuperActivity {

    /**
     * Tag passed to AppLogger and CommonUtils with every exception caught in this class.
     */
    private static final String logTag = "$" + RSMAddAvailActionsPhone.class.getSimpleName() + "$";


    @Bind(R.id.tv_title)
    TextView mTitle;

    @Bind(R.id.tv_AV)
    TextView mAvailTextView;

    @Bind(R.id.tv_PF)
    TextView mPrefTextView;

    @Bind(R.id.tv_SO)
    TextView mSubOnlyTextView;

    @Bind(R.id.view_AV)
    View mAvailView;

    @Bind(R.id.view_PF)
    View mPreferredView;

    @Bind(R.id.view_SO)
    View mSubOnlyView;

    @Bind(R.id.LL_AV)
    LinearLayout mAvailLL;

    @Bind(R.id.LL_PF)
    LinearLayout mPreferredLL;

    @Bind(R.id.LL_SO)
    LinearLayout mSubOnlyLL;

    @Bind(R.id.ll_data)
    LinearLayout mDataLayout;

    @Bind(R.id.ll_body_AV)
    LinearLayout mAvailLayout;

    @Bind(R.id.ll_body_PF)
    LinearLayout mPrefLayout;

    @Bind(R.id.ll_body_SO)
    LinearLayout mSubOnlyLayout;

    @Bind(R.id.rotationLL)
    LinearLayout rotationLL;

    @Bind(R.id.btnFirstRotation)
    TextView btnFirstRotation;

    @Bind(R.id.btnSecondRotation)
    TextView btnSecondRotation;

    @Bind(R.id.btnThirdRotation)
    TextView btnThirdRotation;

    @Bind(R.id.btnFourthRotation)
    TextView btnFourthRotation;

    @Bind(R.id.btnFifthRotation)
    TextView btnFifthRotation;

    @Bind(R.id.btnSixthRotation)
    TextView btnSixthRotation;

    @Bind(R.id.btnSeventhRotation)
    TextView btnSeventhRotation;

    @Bind(R.id.btnEightRotation)
    TextView btnEightRotation;

    /**
     * Row lists of the selected rotation. Each row is a JSON object with one key per weekday set
     * to "Y" or "N", plus stTime and enTime as minutes since midnight in string form or as an
     * empty string. allAvailability holds the three lists in base, preferred, sub-only order.
     * During validation these fields briefly hold other rotations' lists.
     */
    private JSONArray baseAvailability, preferredAvailability, subOnlyAvailability,allAvailability;
    /**
     * Weekday keys of the row objects, rotated so that index 0 is the configured first day of the
     * week. Position j lines up with the j-th day view of a row and with dayIndices.get(j).
     */
    private List<String> dayKeys;
    /**
     * Calendar day constants in the same rotated order as dayKeys, used as keys into
     * nonWorkingDaysMap. With START_DAY_OF_WEEK 2 both lists are rotated left by one, so index 0
     * is Calendar.MONDAY with "tmo" and index 6 is Calendar.SUNDAY with "tsu".
     */
    private List<Integer> dayIndices;
    /**
     * selAvailType is the shown tab, "BA", "PR" or "SO", and decides which list the editing
     * methods change. availDataString is the JSON object whose keys are rotation numbers as
     * strings ("1", "2", ...) and whose values are that rotation's three lists.
     */
    private String selAvailType = "BA", availDataString;
    /**
     * Non-working flags of the selected rotation, keyed by Calendar day constant. Rendering reads
     * a flag for every weekday, so the map needs an entry for each of the seven days. It is
     * replaced by a copy from nonWorkingMap whenever the rotation changes.
     */
    private HashMap<Integer, Boolean> nonWorkingDaysMap;
    /**
     * Non-working flags for all rotations: rotation number, then Calendar day constant, then the
     * flag.
     */
    private TreeMap<Integer, TreeMap<Integer, Boolean>> nonWorkingMap;
    /**
     * In this class only consulted through containsKey, to decide whether the selected rotation's
     * edits are merged back into availDataString.
     */
    private TreeMap<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>> rotationValueMap;
    /**
     * One-based number of the rotation being edited. Its string form is the key read from, and
     * written to, availDataString.
     */
    private Integer selectedRotation;
    /**
     * Number of rotations. It decides how many rotation buttons are shown and how many rotations
     * validateRotations walks.
     */
    private Integer rotationNo;
    /**
     * Together with isFirstTimeAdd, decides whether refreshAvailability throws away the lists
     * passed in and starts every type with one empty row.
     */
    boolean isAvailabilityAdd;
    /**
     * Only used to switch the title text.
     */
    private Boolean isEdit = false;
    /**
     * Cleared once the empty starting rows have been created, and returned to the caller on done
     * so it can record that the first add has happened.
     */
    private boolean isFirstTimeAdd = false;


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        try {
            // The layout is inflated by hand so the view can go through wrapWithZoom before it
            // becomes the content view.
            LayoutInflater tempInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = tempInflater.inflate(R.layout.rsm_availability_add_row_phone, null, false);
            setContentView(wrapWithZoom(v));

            // Has to follow setContentView, because the binder finds every field's view through
            // the activity's content.
            ButterKnife.bind(this);


            // Each DISPLAY_* flag from TempDataStore hides that availability type's tab label and
            // strip when false. The preferred and on-call flags are read again during validation
            // to decide which cross-type checks run.
            if (TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
                mAvailView.setVisibility(View.VISIBLE);
            } else {
                mAvailLL.setVisibility(View.GONE);
                mAvailTextView.setVisibility(View.GONE);
            }

            if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
                mPreferredLL.setVisibility(View.VISIBLE);
            } else {
                mPrefTextView.setVisibility(View.GONE);
                mPreferredLL.setVisibility(View.GONE);
            }

            if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
                mSubOnlyTextView.setVisibility(View.VISIBLE);
            } else {
                mSubOnlyTextView.setVisibility(View.GONE);
                mSubOnlyLL.setVisibility(View.GONE);
            }


            // The base indicator is shown whatever the flag says, matching the default tab "BA".
            mAvailView.setVisibility(View.VISIBLE);

            //Multiple non working days handled.
            nonWorkingDaysMap = new HashMap<>();
            // Rotating by -(START_DAY_OF_WEEK - 1) moves the configured first day to index 0. A
            // value of 1 leaves the Sunday-first order as it is; a value of 7 rotates by -6, so
            // the list starts at Saturday followed by Sunday.
            dayIndices = new ArrayList<>(Arrays.asList(Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY,
                    Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY));
            Collections.rotate(dayIndices, -(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1));
            // dayKeys is rotated by the same amount, so dayKeys.get(j) and dayIndices.get(j)
            // always name the same weekday.
            dayKeys = new ArrayList<>(Arrays.asList("tsu", "tmo", "ttu", "twe", "tth", "tfr", "tsa"));
            Collections.rotate(dayKeys, -(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1));

            // On recreation, state comes from the bundle and the rotation maps from
            // TempDataStore, and the selected rotation's rows are then loaded and rendered.
            if (state != null) {
                if (!UrlSettings.isBlankString(state.getString("AVAIL_DATA_STRING"))) {
                    availDataString = state.getString("AVAIL_DATA_STRING");
                }
                // A bundle without this key gives null here, which matches none of the tabs in
                // renderAvailabilityRows.
                selAvailType = state.getString("SelAvailType");
                isFirstTimeAdd = state.getBoolean("isFirstTimeAdd");
                // The map was saved as a Serializable HashMap in onSaveInstanceState and is cast
                // back unchecked.
                nonWorkingDaysMap = (HashMap<Integer, Boolean>) state.getSerializable("nonWorkingDaysMap");
                isAvailabilityAdd = state.getBoolean("isAvailabilityAdd");
                isEdit = state.getBoolean("isEdit");
                // getInt gives 0 when the key is missing, and updateRotationVisibility then hides
                // every rotation button and falls back to rotation 1.
                rotationNo = state.getInt("RotationNo");
                selectedRotation = state.getInt("SelectedRotation");
                // The rotation maps are not in the bundle and are read again from TempDataStore,
                // so later rotation switches can copy non-working days and check containsKey.
                loadRotationMaps();
                updateRotationVisibility();
            } else {
                // Without saved state, everything comes from the intent extras. With no extras at
                // all, nothing is loaded and no rows are drawn.
                final Bundle b = getIntent().getExtras();
                if (b != null) {
                    if (b.containsKey("isAvailabilityAdd"))
                        isAvailabilityAdd = b.getBoolean("isAvailabilityAdd");
                    if (b.containsKey("AVAIL_DATA_STRING")) {
                        if (!UrlSettings.isBlankString(b.getString("AVAIL_DATA_STRING"))) {
                            availDataString = b.getString("AVAIL_DATA_STRING");
                        }
                    }
                    if (b.containsKey("RotationNo"))
                        rotationNo = b.getInt("RotationNo");
                    if (b.containsKey("isEdit")) {
                        isEdit = b.getBoolean("isEdit");
                    }
                    if (b.containsKey("isFirstTimeAdd")) {
                        isFirstTimeAdd = b.getBoolean("isFirstTimeAdd");
                    }
                    if (b.containsKey("SelectedRotation")) {
                        selectedRotation = b.getInt("SelectedRotation");
                    }
                    loadRotationMaps();
                    // Has to come before updateRotationVisibility, whose highlight step renders
                    // rows and reads nonWorkingDaysMap for every weekday. The selected rotation
                    // needs an entry in nonWorkingMap, because new HashMap fails on a missing one.
                    nonWorkingDaysMap = new HashMap<>(nonWorkingMap.get(selectedRotation));
                    // Through highlightRotation and loadRotationData, this already parses and
                    // draws the selected rotation. refreshAvailability may then replace those
                    // lists and draw again.
                    updateRotationVisibility();
                    refreshAvailability();
                }
            }
            if (isEdit)
                mTitle.setText(getString(R.string.R_1000000001060));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * This method is used to manage Rotation LinearLayout Visibility on each avail add selector screen.
     */
    private void updateRotationVisibility() {
        // A count of 1 hides the whole bar. Counts 2 to 8 show that many buttons in order and make
        // the rest INVISIBLE, so the shown buttons keep their positions; 3, for example, shows the
        // first three. Any other count hides everything and forces selectedRotation to 1.
        switch (this.rotationNo) {
            case 1:
                btnFirstRotation.setVisibility(View.GONE);
                btnSecondRotation.setVisibility(View.GONE);
                btnThirdRotation.setVisibility(View.GONE);
                btnFourthRotation.setVisibility(View.GONE);
                btnFifthRotation.setVisibility(View.GONE);
                btnSixthRotation.setVisibility(View.GONE);
                btnSeventhRotation.setVisibility(View.GONE);
                btnEightRotation.setVisibility(View.GONE);
                rotationLL.setVisibility(View.GONE);
                break;
            case 2:
                rotationLL.setVisibility(View.VISIBLE);
                btnFirstRotation.setVisibility(View.VISIBLE);
                btnSecondRotation.setVisibility(View.VISIBLE);
                btnThirdRotation.setVisibility(View.INVISIBLE);
                btnFourthRotation.setVisibility(View.INVISIBLE);
                btnFifthRotation.setVisibility(View.INVISIBLE);
                btnSixthRotation.setVisibility(View.INVISIBLE);
                btnSeventhRotation.setVisibility(View.INVISIBLE);
                btnEightRotation.setVisibility(View.INVISIBLE);
                break;
            case 3:
                rotationLL.setVisibility(View.VISIBLE);
                btnFirstRotation.setVisibility(View.VISIBLE);
                btnSecondRotation.setVisibility(View.VISIBLE);
                btnThirdRotation.setVisibility(View.VISIBLE);
                btnFourthRotation.setVisibility(View.INVISIBLE);
                btnFifthRotation.setVisibility(View.INVISIBLE);
                btnSixthRotation.setVisibility(View.INVISIBLE);
                btnSeventhRotation.setVisibility(View.INVISIBLE);
                btnEightRotation.setVisibility(View.INVISIBLE);
                break;
            case 4:
                rotationLL.setVisibility(View.VISIBLE);
                btnFirstRotation.setVisibility(View.VISIBLE);
                btnSecondRotation.setVisibility(View.VISIBLE);
                btnThirdRotation.setVisibility(View.VISIBLE);
                btnFourthRotation.setVisibility(View.VISIBLE);
                btnFifthRotation.setVisibility(View.INVISIBLE);
                btnSixthRotation.setVisibility(View.INVISIBLE);
                btnSeventhRotation.setVisibility(View.INVISIBLE);
                btnEightRotation.setVisibility(View.INVISIBLE);
                break;
            case 5:
                rotationLL.setVisibility(View.VISIBLE);
                btnFirstRotation.setVisibility(View.VISIBLE);
                btnSecondRotation.setVisibility(View.VISIBLE);
                btnThirdRotation.setVisibility(View.VISIBLE);
                btnFourthRotation.setVisibility(View.VISIBLE);
                btnFifthRotation.setVisibility(View.VISIBLE);
                btnSixthRotation.setVisibility(View.INVISIBLE);
                btnSeventhRotation.setVisibility(View.INVISIBLE);
                btnEightRotation.setVisibility(View.INVISIBLE);
                break;
            case 6:
                rotationLL.setVisibility(View.VISIBLE);
                btnFirstRotation.setVisibility(View.VISIBLE);
                btnSecondRotation.setVisibility(View.VISIBLE);
                btnThirdRotation.setVisibility(View.VISIBLE);
                btnFourthRotation.setVisibility(View.VISIBLE);
                btnFifthRotation.setVisibility(View.VISIBLE);
                btnSixthRotation.setVisibility(View.VISIBLE);
                btnSeventhRotation.setVisibility(View.INVISIBLE);
                btnEightRotation.setVisibility(View.INVISIBLE);
                break;
            case 7:
                rotationLL.setVisibility(View.VISIBLE);
                btnFirstRotation.setVisibility(View.VISIBLE);
                btnSecondRotation.setVisibility(View.VISIBLE);
                btnThirdRotation.setVisibility(View.VISIBLE);
                btnFourthRotation.setVisibility(View.VISIBLE);
                btnFifthRotation.setVisibility(View.VISIBLE);
                btnSixthRotation.setVisibility(View.VISIBLE);
                btnSeventhRotation.setVisibility(View.VISIBLE);
                btnEightRotation.setVisibility(View.INVISIBLE);
                break;
            case 8:
                rotationLL.setVisibility(View.VISIBLE);
                btnFirstRotation.setVisibility(View.VISIBLE);
                btnSecondRotation.setVisibility(View.VISIBLE);
                btnThirdRotation.setVisibility(View.VISIBLE);
                btnFourthRotation.setVisibility(View.VISIBLE);
                btnFifthRotation.setVisibility(View.VISIBLE);
                btnSixthRotation.setVisibility(View.VISIBLE);
                btnSeventhRotation.setVisibility(View.VISIBLE);
                btnEightRotation.setVisibility(View.VISIBLE);
                break;
            default:
                selectedRotation = 1;
                rotationLL.setVisibility(View.GONE);
                btnFirstRotation.setVisibility(View.GONE);
                btnSecondRotation.setVisibility(View.GONE);
                btnThirdRotation.setVisibility(View.GONE);
                btnFourthRotation.setVisibility(View.GONE);
                btnFifthRotation.setVisibility(View.GONE);
                btnSixthRotation.setVisibility(View.GONE);
                btnSeventhRotation.setVisibility(View.GONE);
                btnEightRotation.setVisibility(View.GONE);
                break;
        }
        // Highlighting also loads and draws the selected rotation's rows. Case 1 still runs when
        // the bar is hidden, which is how a single-rotation screen gets its rows. A selection
        // outside 1 to 8 highlights nothing and loads no rows.
        switch (this.selectedRotation) {
            case 1:
                this.highlightRotation(btnFirstRotation);
                break;
            case 2:
                this.highlightRotation(btnSecondRotation);
                break;
            case 3:
                this.highlightRotation(btnThirdRotation);
                break;
            case 4:
                this.highlightRotation(btnFourthRotation);
                break;
            case 5:
                this.highlightRotation(btnFifthRotation);
                break;
            case 6:
                this.highlightRotation(btnSixthRotation);
                break;
            case 7:
                this.highlightRotation(btnSeventhRotation);
                break;
            case 8:
                this.highlightRotation(btnEightRotation);
                break;
            default:break;
        }
    }

    /**
     * Switching rotations keeps the current tab (selAvailType) and changes only which rotation's
     * lists are loaded into the fields.
     */
    @OnClick({R.id.btnFirstRotation, R.id.btnSecondRotation, R.id.btnThirdRotation, R.id.btnFourthRotation,
            R.id.btnFifthRotation, R.id.btnSixthRotation, R.id.btnSeventhRotation, R.id.btnEightRotation})
    public void onRotationClicked(View view) {
        try {
            // Before the new rotation's lists replace the fields, the current rotation's edits are
            // written back into availDataString; otherwise loadRotationData would overwrite and
            // lose them.
            if (this.rotationValueMap.containsKey(selectedRotation)) {
                availDataString = withSelectedRotation();
            }
            // Each case sets the new rotation and copies its non-working days before
            // highlightRotation, because that call renders right away and reads nonWorkingDaysMap.
            switch (view.getId()) {
                case R.id.btnFirstRotation:
                    this.selectedRotation = 1;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnFirstRotation);
                    break;
                case R.id.btnSecondRotation:
                    this.selectedRotation = 2;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnSecondRotation);
                    break;
                case R.id.btnThirdRotation:
                    this.selectedRotation = 3;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnThirdRotation);
                    break;
                case R.id.btnFourthRotation:
                    this.selectedRotation = 4;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnFourthRotation);
                    break;
                case R.id.btnFifthRotation:
                    this.selectedRotation = 5;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnFifthRotation);
                    break;
                case R.id.btnSixthRotation:
                    this.selectedRotation = 6;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnSixthRotation);
                    break;
                case R.id.btnSeventhRotation:
                    this.selectedRotation = 7;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnSeventhRotation);
                    break;
                case R.id.btnEightRotation:
                    this.selectedRotation = 8;
                    this.nonWorkingDaysMap = new HashMap<>(this.nonWorkingMap.get(this.selectedRotation));
                    this.highlightRotation(btnEightRotation);
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Gives all eight buttons the thin border, then gives the chosen one the selected background,
     * so exactly one button looks selected. Any failure, including a failure while loading rows,
     * is logged rather than thrown.
     */
    public void highlightRotation(TextView view) {
        try {
            this.btnFirstRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            this.btnSecondRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            this.btnThirdRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            this.btnFourthRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            this.btnFifthRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            this.btnSixthRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            this.btnSeventhRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            this.btnEightRotation.setBackground(ContextCompat.getDrawable(this, R.drawable.border_thin));
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.rsm_selected_day_bg));
            // Loading sits here, so every caller that changes the highlighted rotation also
            // reloads and redraws its rows.
            this.loadRotationData();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Takes the array stored under the selected rotation's number in availDataString, parses it
     * into the three list fields, then draws the current tab. Edits not yet merged by
     * withSelectedRotation are replaced by the stored version.
     */
    private void loadRotationData() throws Exception {
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(this.availDataString).getAsJsonObject();
        JsonArray jsonArray = jsonObject.getAsJsonArray(String.valueOf(this.selectedRotation));
        this.parseAvailabilityJson(jsonArray.toString());
        this.renderAvailabilityRows();
    }


    /**
     * Switches the tab: sets selAvailType, shows that type's body and indicator, hides the other
     * two, and draws again. The other tabs' rows stay in their list fields; only the views are
     * rebuilt.
     */
    @OnClick({R.id.tv_AV, R.id.tv_PF, R.id.tv_SO})
    void onTextViewClicked(TextView tv) {
        try {
            switch (tv.getId()) {
                case R.id.tv_AV:
                    selAvailType = "BA";
                    mAvailLayout.setVisibility(View.VISIBLE);
                    mAvailView.setVisibility(View.VISIBLE);
                    mPrefLayout.setVisibility(View.GONE);
                    mPreferredView.setVisibility(View.GONE);
                    mSubOnlyLayout.setVisibility(View.GONE);
                    mSubOnlyView.setVisibility(View.GONE);
                    renderAvailabilityRows();
                    break;
                case R.id.tv_PF:
                    selAvailType = "PR";
                    mAvailLayout.setVisibility(View.GONE);
                    mAvailView.setVisibility(View.GONE);
                    mPrefLayout.setVisibility(View.VISIBLE);
                    mPreferredView.setVisibility(View.VISIBLE);
                    mSubOnlyLayout.setVisibility(View.GONE);
                    mSubOnlyView.setVisibility(View.GONE);
                    renderAvailabilityRows();
                    break;
                case R.id.tv_SO:
                    selAvailType = "SO";
                    mAvailLayout.setVisibility(View.GONE);
                    mAvailView.setVisibility(View.GONE);
                    mPrefLayout.setVisibility(View.GONE);
                    mPreferredView.setVisibility(View.GONE);
                    mSubOnlyLayout.setVisibility(View.VISIBLE);
                    mSubOnlyView.setVisibility(View.VISIBLE);
                    renderAvailabilityRows();
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Parse the rotation JSON into the 3 availability data sets.
     *
     * @throws JSONException If failed to parse the JSON data.
     */
    private void parseAvailabilityJson(String json) throws JSONException {
        // The array needs at least three entries, each an array, in base, preferred, sub-only
        // order; otherwise getJSONArray throws a JSONException.
        allAvailability = new JSONArray(json);
        baseAvailability = allAvailability.getJSONArray(0);
        preferredAvailability = allAvailability.getJSONArray(1);
        subOnlyAvailability = allAvailability.getJSONArray(2);
    }


    private void refreshAvailability() throws Exception {
        // A first-time add throws away the lists passed in and starts each type with one empty
        // row. Clearing the flag makes any later call keep the user's rows.
        if (isAvailabilityAdd && isFirstTimeAdd) {
            resetAvailabilityData();
            isFirstTimeAdd = false;
        }
        renderAvailabilityRows();
    }

    /**
     * Rebuilds every row view of the current tab from its list. Each row gets seven day toggles,
     * start and end time fields, an all-day toggle, and add and delete buttons, all writing
     * straight into the list.
     */
    private void renderAvailabilityRows() throws Exception {
        try {
            // Only one layout is filled per call, the body of the current tab; the one-element
            // array lets the loop below stay generic.
            LinearLayout[] listLayout = new LinearLayout[1];
            JSONArray availability = new JSONArray();
            String selAvail = "";

            if ("BA".equals(selAvailType)) {
                listLayout = new LinearLayout[]{mAvailLayout};
                mAvailLayout.setVisibility(View.VISIBLE);
                mPrefLayout.setVisibility(View.GONE);
                mSubOnlyLayout.setVisibility(View.GONE);
                listLayout[0] = mAvailLayout;
                availability = baseAvailability;
                selAvail = "BA";
            } else if ("PR".equals(selAvailType)) {
                listLayout = new LinearLayout[]{mPrefLayout};
                mPrefLayout.setVisibility(View.VISIBLE);
                mSubOnlyLayout.setVisibility(View.GONE);
                mAvailLayout.setVisibility(View.GONE);
                listLayout[0] = mPrefLayout;
                availability = preferredAvailability;
                selAvail = "PR";
            } else if ("SO".equals(selAvailType)) {
                listLayout = new LinearLayout[]{mSubOnlyLayout};
                mSubOnlyLayout.setVisibility(View.VISIBLE);
                mAvailLayout.setVisibility(View.GONE);
                mPrefLayout.setVisibility(View.GONE);
                listLayout[0] = mSubOnlyLayout;
                availability = subOnlyAvailability;
                selAvail = "SO";
            }

            for (int k = 0; k < listLayout.length; k++) {
                // Rows are always rebuilt from scratch, so every listener below captures row index
                // i as it is now. Any change that shifts indexes, such as add or delete, is
                // followed by another render.
                listLayout[k].removeAllViews();
                // Per-day counters of rows shown as selected so far in this pass. Once a day
                // reaches 2, that day is disabled in every later row, which caps each weekday at
                // two rows per list.
                int fridayCount = 0;
                int tueCount = 0;
                int wedCount = 0;
                int thuCount = 0;
                int satCount = 0;
                int sunCount = 0;
                int mondCount = 0;
                int dataSize = availability.length();

                for (int i = 0; i < dataSize; i++) {
                    LinearLayout tsLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.rsm_availability_add_selector_phone, null, false);
                    LinearLayout mainLayout = tsLayout.findViewById(R.id.ll_main_add_avail);
                    LinearLayout daysLayout = tsLayout.findViewById(R.id.days);
                    LinearLayout timeLayoutStart = tsLayout.findViewById(R.id.ll_start_time);
                    LinearLayout timeLayoutEnd = tsLayout.findViewById(R.id.ll_end_time);
                    final EditText stTime = tsLayout.findViewById(R.id.tv_start_time);
                    stTime.setText("");
                    final EditText enTime = tsLayout.findViewById(R.id.tv_end_time);
                    enTime.setText("");
                    final ToggleButton allDayToggle = tsLayout.findViewById(R.id.all_day_toggle);
                    LinearLayout llLine = tsLayout.findViewById(R.id.ll_line);
                    mainLayout.setVisibility(View.VISIBLE);
                    String[] weekDays = CommonUtils.getWeekDayNames(this);
                    final JSONObject dataObject = availability.getJSONObject(i);
                    final int tempi = i;
                    final String tempSelAvail = selAvail;
                    // j walks the row's day views in layout order, so the j-th view gets label
                    // weekDays[j] and is checked against dayKeys.get(j).
                    for (int j = 0; j < daysLayout.getChildCount(); j++) {
                        View view = daysLayout.getChildAt(j);
                        // count is how many rows in the whole list mark this day "Y", whatever
                        // their order.
                        int count = 0;
                        for (int row = 0; row < availability.length(); row++) {
                            JSONObject jo = availability.getJSONObject(row);
                            if (jo != null && "Y".equals(jo.get(this.dayKeys.get(j)))) {
                                count++;
                            }
                        }
                        ((TextView) view).setText(weekDays[j]);
                        // Each case applies the same rules to one position: the case for R.id.tsu
                        // uses index 0 of dayKeys and dayIndices, R.id.tmo uses index 1, and so
                        // on.
                        switch (view.getId()) {
                            case R.id.tsu:
                                // A non-working day is greyed and disabled in every row, whatever
                                // the row holds.
                                if (nonWorkingDaysMap.get(dayIndices.get(0))) {
                                    setDayState(view, i, selAvail, false);
                                } else {
                                    // When two other rows already hold this day and this row does
                                    // not, the day is disabled here so a third row cannot pick it.
                                    // For example, with rows 0 and 1 marking the day, row 2's view
                                    // for it is disabled.
                                    if (count == 2 && "N".equals(dataObject.getString(this.dayKeys.get(0)))) {
                                        setDayState(view, i, selAvail, false);
                                    }
                                    // On a freshly inflated view, setDayState with click true
                                    // turns the null tag into N and then toggles it to Y. This
                                    // call therefore shows the day as selected and writes the same
                                    // Y back to the row.
                                    if (sunCount < 2) {
                                        if ("Y".equals(dataObject.getString(this.dayKeys.get(0)))) {
                                            setDayState(view, i, selAvail, true);
                                            sunCount++;
                                        }} else {
                                        // Reached when two earlier rows already showed this day
                                        // selected, so later rows get it disabled even if they
                                        // hold Y.
                                        setDayState(view, i, selAvail, false);
                                    }}
                                break;
                            // Same rules as the first position, applied to index 1.
                            case R.id.tmo:
                                if (nonWorkingDaysMap.get(dayIndices.get(1))) {
                                    setDayState(view, i, selAvail, false);
                                } else {
                                    if (count == 2 && "N".equals(dataObject.getString(this.dayKeys.get(1)))) {
                                        setDayState(view, i, selAvail, false);
                                    }
                                    if (mondCount < 2) {
                                        if ("Y".equals(dataObject.getString(this.dayKeys.get(1)))) {
                                            setDayState(view, i, selAvail, true);
                                            mondCount++;
                                        }} else {
                                        setDayState(view, i, selAvail, false);
                                    }}
                                break;

                            case R.id.ttu:
                                if (nonWorkingDaysMap.get(dayIndices.get(2))) {
                                    setDayState(view, i, selAvail, false);
                                } else {
                                    if (count == 2 && "N".equals(dataObject.getString(this.dayKeys.get(2)))) {
                                        setDayState(view, i, selAvail, false);
                                    }
                                    if (tueCount < 2) {
                                        if ("Y".equals(dataObject.getString(this.dayKeys.get(2)))) {
                                            setDayState(view, i, selAvail, true);
                                            tueCount++;
                                        }} else {
                                        setDayState(view, i, selAvail, false);
                                    }}
                                break;
                            case R.id.twe:
                                if (nonWorkingDaysMap.get(dayIndices.get(3))) {
                                    setDayState(view, i, selAvail, false);
                                } else {
                                    if (count == 2 && "N".equals(dataObject.getString(this.dayKeys.get(3)))) {
                                        setDayState(view, i, selAvail, false);
                                    }
                                    if (wedCount < 2) {
                                        if ("Y".equals(dataObject.getString(this.dayKeys.get(3)))) {
                                            setDayState(view, i, selAvail, true);
                                            wedCount++;
                                        }} else {
                                        setDayState(view, i, selAvail, false);
                                    }}
                                break;
                            case R.id.tth:
                                if (nonWorkingDaysMap.get(dayIndices.get(4))) {
                                    setDayState(view, i, selAvail, false);
                                } else {
                                    if (count == 2 && "N".equals(dataObject.getString(this.dayKeys.get(4)))) {
                                        setDayState(view, i, selAvail, false);
                                    }
                                    if (thuCount < 2) {
                                        if ("Y".equals(dataObject.getString(this.dayKeys.get(4)))) {
                                            setDayState(view, i, selAvail, true);
                                            thuCount++;
                                        }} else {
                                        setDayState(view, i, selAvail, false);
                                    }}
                                break;
                            case R.id.tfr:
                                if (nonWorkingDaysMap.get(dayIndices.get(5))) {
                                    setDayState(view, i, selAvail, false);
                                } else {
                                    if (count == 2 && "N".equals(dataObject.getString(this.dayKeys.get(5)))) {
                                        setDayState(view, i, selAvail, false);
                                    }
                                    if (fridayCount < 2) {
                                        if ("Y".equals(dataObject.getString(this.dayKeys.get(5)))) {
                                            setDayState(view, i, selAvail, true);
                                            fridayCount++;
                                        }} else {
                                        setDayState(view, i, selAvail, false);
                                    }}
                                break;
                            case R.id.tsa:
                                if (nonWorkingDaysMap.get(dayIndices.get(6))) {
                                    setDayState(view, i, selAvail, false);
                                } else {
                                    if (count == 2 && "N".equals(dataObject.getString(this.dayKeys.get(6)))) {
                                        setDayState(view, i, selAvail, false);
                                    }
                                    if (satCount < 2) {
                                        if ("Y".equals(dataObject.getString(this.dayKeys.get(6)))) {
                                            setDayState(view, i, selAvail, true);
                                            satCount++;
                                        }} else {
                                        setDayState(view, i, selAvail, false);
                                    }}
                                break;
                        }
                        // Toggles this day in row tempi of the list named by tempSelAvail, then
                        // draws again so counts and disabled states are worked out afresh for all
                        // rows. Disabled views get no clicks, so non-working and capped days
                        // cannot be toggled.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    setDayState(v, tempi, tempSelAvail, true);
                                } catch (Exception e) {
                                    AppLogger.error(logTag, e);
                                }
                                try {
                                    renderAvailabilityRows();
                                } catch (Exception e) {
                                    AppLogger.error(logTag, e);
                                }
                            }
                        });
                    }
                    // Both keys have to be present. An empty value leaves the field blank; any
                    // other value is shown as StringUtils formats it.
                    String strStartTime = dataObject.getString("stTime");
                    String strEndTime = dataObject.getString("enTime");

                    if (!"".equals(strStartTime)) {
                        stTime.setText(StringUtils.formatMinutesString(strStartTime, this));
                    }
                    if (!"".equals(strEndTime)) {
                        enTime.setText(StringUtils.formatMinutesString(strEndTime, this));
                    }

                    // Row index captured by the time pickers, the all-day toggle and the add and
                    // delete buttons of this row.
                    final int temp = i;
                    stTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showStartTimePicker(stTime, enTime, temp);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });

                    enTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showEndTimePicker(stTime, enTime, temp);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });


                    // Checking the toggle fills both fields with fixed resource texts and locks
                    // them; unchecking clears and unlocks them. Both fields are then written back
                    // through updateTimeValue with the toggle, so a checked toggle stores 24 * 60
                    // as the end. The toggle's own state is not stored in the row.
                    allDayToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                                    stTime.setText(R.string.rsm_start_time_24_hrs);
                                    enTime.setText(R.string.rsm_end_time_24_hrs);
                                } else {
                                    stTime.setText(R.string.rsm_start_time_12_hrs);
                                    enTime.setText(R.string.rsm_start_time_12_hrs);
                                }
                                stTime.setClickable(false);
                                enTime.setClickable(false);
                                stTime.setEnabled(false);
                                enTime.setEnabled(false);
                            } else {
                                stTime.setText("");
                                enTime.setText("");
                                stTime.setClickable(true);
                                enTime.setClickable(true);
                                stTime.setEnabled(true);
                                enTime.setEnabled(true);
                            }
                            try {
                                RSMAddAvailActionsPhone.this.updateTimeValue(stTime, temp, allDayToggle);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                            try {
                                RSMAddAvailActionsPhone.this.updateTimeValue(enTime, temp, allDayToggle);
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                            allDayToggle.setTag(temp);
                        }
                    });

                    ImageButton btnAdd = tsLayout.findViewById(R.id.btn_add);
                    ImageButton btnDel = tsLayout.findViewById(R.id.btn_del);

                    // Appends an empty row to the current tab's list and draws again. The add
                    // button is only visible on the last row.
                    btnAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if ("BA".equals(selAvailType)) {
                                    RSMAddAvailActionsPhone.this.addBaseRow();
                                } else if ("PR".equals(selAvailType)) {
                                    RSMAddAvailActionsPhone.this.addPreferredRow();
                                } else if ("SO".equals(selAvailType)) {
                                    RSMAddAvailActionsPhone.this.addOnCallRow();
                                }

                                RSMAddAvailActionsPhone.this.renderAvailabilityRows();
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
                    // removeRow returns a new array, so the tab's list field is reassigned to it
                    // before the render reads it again.
                    btnDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if ("BA".equals(selAvailType)) {
                                    RSMAddAvailActionsPhone.this.baseAvailability = RSMAddAvailActionsPhone.this.removeRow(
                                            baseAvailability, temp);
                                } else if ("PR".equals(selAvailType)) {
                                    RSMAddAvailActionsPhone.this.preferredAvailability = RSMAddAvailActionsPhone.this.removeRow(
                                            preferredAvailability, temp);
                                } else if ("SO".equals(selAvailType)) {
                                    RSMAddAvailActionsPhone.this.subOnlyAvailability = RSMAddAvailActionsPhone.this.removeRow(
                                            subOnlyAvailability, temp);
                                }

                                RSMAddAvailActionsPhone.this.renderAvailabilityRows();

                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
                    // The last row shows the add button and hides its separator line. Other rows
                    // hide add with INVISIBLE, which keeps its space, and show the line.
                    llLine.setVisibility(View.VISIBLE);
                    //Enabling the ADD and DELETE option based on the condition.
                    if (i == dataSize - 1) {
                        btnAdd.setVisibility(View.VISIBLE);
                        llLine.setVisibility(View.GONE);
                    } else {
                        btnAdd.setVisibility(View.INVISIBLE);
                        llLine.setVisibility(View.VISIBLE);
                    }

                    // Delete is hidden on row 0, so the buttons can never remove the only
                    // remaining row.
                    if (i > 0)
                        btnDel.setVisibility(View.VISIBLE);
                    else
                        btnDel.setVisibility(View.INVISIBLE);
                    // Inserting at index i keeps the on-screen order the same as the list order.
                    listLayout[k].addView(tsLayout, i);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Puts one empty row into each of the three lists. A failure is logged and reported through
     * CommonUtils.logException instead of being thrown.
     */
    private void addDefaultRows() throws Exception {

        try {
            addBaseRow();
            addPreferredRow();
            addOnCallRow();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            CommonUtils.logException(logTag, e, this);
        }

    }

    /**
     * Opens the picker at the current start time, or at 00:00 when the field is blank. For
     * example, a stored 570 minutes opens at hour 570 / 60 = 9, minute 570 % 60 = 30.
     */
    public void showStartTimePicker(final EditText startTimePicker, final EditText endTimePicker, final int position) {
        int selBa, hour, min;
        if (!StringUtils.isNullOrBlank(startTimePicker.getText().toString())) {
            selBa = StringUtils.parseTimeToMinutes(startTimePicker.getText().toString(), this);
            hour = selBa / 60;
            min = selBa % 60;
        } else {
            hour = 0;
            min = 0;
        }

        MinuteSnapTimePickerDialog tp = new MinuteSnapTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute24h) {
                // Start in minutes from the picker. If it is later than the current end, with a
                // blank end counting as 0, the end is moved to the same time. For example, start
                // 10:00 (600) against end 09:00 (540) sets both to 600; a blank end always becomes
                // equal to the start.
                int selBatemp = (hourOfDay * 60) + minute24h;
                int selBa1;
                if (!StringUtils.isNullOrBlank(endTimePicker.getText().toString())) {
                    selBa1 = StringUtils.parseTimeToMinutes(endTimePicker.getText().toString(), RSMAddAvailActionsPhone.this);
                } else {
                    selBa1 = 0;
                }
                if (selBatemp > selBa1)
                    selBa1 = selBatemp;
                startTimePicker.setText(StringUtils.formatClockTime((long) selBatemp, RSMAddAvailActionsPhone.this));
                endTimePicker.setText(StringUtils.formatClockTime((long) selBa1, RSMAddAvailActionsPhone.this));
                try {
                    // Both fields are written back to row position of the current tab's list. No
                    // toggle is passed, so the end is stored exactly as parsed.
                    RSMAddAvailActionsPhone.this.updateTimeValue(startTimePicker, position, null);
                    RSMAddAvailActionsPhone.this.updateTimeValue(endTimePicker, position, null);
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        }, hour, min, TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"));
        // The picker's 24-hour mode follows DATE_TIME_FORMAT, the same flag updateTimeValue uses
        // to choose its parse pattern.
        tp.show();
    }

    public void showEndTimePicker(final EditText startTimePicker, final EditText endTimePicker, final int position) {
        // hour and min stay 0 when the end field is blank, so the picker opens at 00:00.
        int selBa, hour = 0, min = 0;
        if (!StringUtils.isNullOrBlank(endTimePicker.getText().toString())) {
            selBa = StringUtils.parseTimeToMinutes(endTimePicker.getText().toString(), this);
            hour = selBa / 60;
            min = selBa % 60;
        }

        MinuteSnapTimePickerDialog tp = new MinuteSnapTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute24h) {

                // Mirror of the start picker: if the chosen end is earlier than the current start,
                // the start is pulled down to it. For example, end 08:00 (480) with start 09:00
                // (540) sets both to 480. An end of 00:00 likewise forces the start to 00:00.
                int selBaEnd = (hourOfDay * 60) + minute24h;
                int selBa1;
                if (!StringUtils.isNullOrBlank(startTimePicker.getText().toString())) {
                    selBa1 = StringUtils.parseTimeToMinutes(startTimePicker.getText().toString(), RSMAddAvailActionsPhone.this);
                } else {
                    selBa1 = 0;
                }

                if (selBaEnd < selBa1)
                    selBa1 = selBaEnd;
                endTimePicker.setText(StringUtils.formatClockTime((long) selBaEnd, RSMAddAvailActionsPhone.this));
                startTimePicker.setText(StringUtils.formatClockTime((long) selBa1, RSMAddAvailActionsPhone.this));
                try {
                    RSMAddAvailActionsPhone.this.updateTimeValue(startTimePicker, position, null);
                    RSMAddAvailActionsPhone.this.updateTimeValue(endTimePicker, position, null);
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        }, hour, min, TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"));
        tp.show();
    }

    /**
     * A new row has every day set to "N" and empty times, so validation treats it as empty until
     * the user fills it in.
     */
    private void addBaseRow() throws JSONException {
        String newRow = "{" +
                "\"selAvail\":\"BA\"," +
                "\"tsu\":\"N\"," +
                "\"tmo\":\"N\"," +
                "\"ttu\":\"N\"," +
                "\"twe\":\"N\"," +
                "\"tth\":\"N\"," +
                "\"tfr\":\"N\"," +
                "\"tsa\":\"N\"," +
                "\"stTime\":\"\"," +
                "\"enTime\":\"\" " +
                "}";

        baseAvailability.put(new JSONObject(newRow));
    }

    private void addPreferredRow() throws JSONException {
        String newRow = "{" +
                "\"selAvail\":\"PR\"," +
                "\"tsu\":\"N\"," +
                "\"tmo\":\"N\"," +
                "\"ttu\":\"N\"," +
                "\"twe\":\"N\"," +
                "\"tth\":\"N\"," +
                "\"tfr\":\"N\"," +
                "\"tsa\":\"N\"," +
                "\"stTime\":\"\"," +
                "\"enTime\":\"\" " +
                "}";

        preferredAvailability.put(new JSONObject(newRow));
    }

    private void addOnCallRow() throws JSONException {
        // The row's selAvail value is not read by rendering or validation here; the list the row
        // is put into decides its type.
        String newRow = "{" +
                "\"selAvail\":\"OC\"," +
                "\"tsu\":\"N\"," +
                "\"tmo\":\"N\"," +
                "\"ttu\":\"N\"," +
                "\"twe\":\"N\"," +
                "\"tth\":\"N\"," +
                "\"tfr\":\"N\"," +
                "\"tsa\":\"N\"," +
                "\"stTime\":\"\"," +
                "\"enTime\":\"\" " +
                "}";

        subOnlyAvailability.put(new JSONObject(newRow));
    }


    /**
     * With click true, flips the view between selected (tag Y, white text on rsm_avail_selected)
     * and unselected (tag N, grey text on white). The new tag is then written into row number of
     * the list named by selAvail, under the day key for that view's position. With click false,
     * the view is only greyed and disabled, and the row is left as it is.
     */
    public void setDayState(View view, int number, String selAvail, Boolean click) throws Exception {

        TextView v = (TextView) view;
        try {
            // A view without a tag counts as unselected.
            if (v.getTag() == null) {
                v.setTag("N");
            }
            TypedArray array = obtainStyledAttributes(new int[]{R.color.rsm_dark_grey, R.color.rsm_avail_selected});
            if (click) {
                if ("N".equals(v.getTag())) {
                    v.setTextColor(Color.WHITE);
                    v.setBackgroundColor(array.getColor(1, Color.BLUE));
                    v.setBackgroundColor(getResources().getColor(R.color.rsm_avail_selected));
                    v.setTag("Y");
                } else if ("Y".equals(v.getTag())) {
                    v.setTextColor(array.getColor(0, Color.GRAY));
                    v.setBackgroundColor(Color.WHITE);
                    v.setTag("N");
                }

                array.recycle();

                JSONArray availability;
                // Any value other than BA or PR resolves to the sub-only list.
                if (selAvail.equals("BA")) {
                    availability = baseAvailability;
                } else if (selAvail.equals("PR")) {
                    availability = preferredAvailability;
                } else {
                    availability = subOnlyAvailability;
                }

                JSONObject jObject = availability.getJSONObject(number);
                // The view's id gives its position, and dayKeys maps that to the row key. With a
                // Monday start, the R.id.tsu view writes "tmo".
                switch (v.getId()) {
                    case R.id.tsu:
                        jObject.put(this.dayKeys.get(0), v.getTag());
                        break;
                    case R.id.tmo:
                        jObject.put(this.dayKeys.get(1), v.getTag());
                        break;
                    case R.id.ttu:
                        jObject.put(this.dayKeys.get(2), v.getTag());
                        break;
                    case R.id.twe:
                        jObject.put(this.dayKeys.get(3), v.getTag());
                        break;
                    case R.id.tth:
                        jObject.put(this.dayKeys.get(4), v.getTag());
                        break;
                    case R.id.tfr:
                        jObject.put(this.dayKeys.get(5), v.getTag());
                        break;
                    case R.id.tsa:
                        jObject.put(this.dayKeys.get(6), v.getTag());
                        break;
                }

                // Puts the changed object back at the same index; the row was already changed in
                // place.
                availability.put(number, jObject);
            } else {
                // Only the view changes here; the row keeps whatever value it holds.
                v.setTextColor(Color.WHITE);
                v.setBackgroundColor(Color.GRAY);
                v.setEnabled(false);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Replaces all three lists with new empty arrays, then adds one empty row to each, so the
     * render always has a row to show for every type.
     */
    private void resetAvailabilityData() throws Exception {

        this.baseAvailability = new JSONArray();
        this.preferredAvailability = new JSONArray();
        this.subOnlyAvailability = new JSONArray();

        addDefaultRows();
    }

    /**
     * Converts a start or end field's text back to minutes since midnight and stores it as a
     * string in row position of the current tab's list; blank text stores an empty string. For
     * example, in 12-hour mode "02:30 PM" becomes 14 * 60 + 30 = 870.
     */
    public void updateTimeValue(TextView view, int position, ToggleButton btnTgl) throws Exception {
        try {
            JSONArray availability;
            if (selAvailType.equals("BA")) {
                availability = baseAvailability;
            } else if (selAvailType.equals("PR")) {
                availability = preferredAvailability;
            } else {
                availability = subOnlyAvailability;
            }
            JSONObject dataObject = availability.getJSONObject(position);

            if (!StringUtils.isNullOrBlank(view.getText().toString()) && !"".equals(view.getText().toString())) {
                int time;
                SimpleDateFormat simpleDateFormat;
                Date day = new Date();
                // The parse pattern has to match how the field text was formatted, so it follows
                // the same DATE_TIME_FORMAT flag as the pickers.
                if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT"))
                    simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                else
                    simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);

                day = simpleDateFormat.parse("" + view.getText().toString());
                time = day.getHours() * 60 + day.getMinutes();
                // For the end field with a checked toggle, the value becomes 24 * 60 = 1440
                // whatever the text says, marking the end of the day.
                if (view.getId() == R.id.tv_end_time) {
                    if (btnTgl != null && btnTgl.isChecked()) {
                        time = 24 * 60;
                    }
                }
                // A view that is neither time field is parsed, but nothing is stored for it.
                if (view.getId() == R.id.tv_start_time)
                    dataObject.put("stTime", "" + time);
                else if (view.getId() == R.id.tv_end_time)
                    dataObject.put("enTime", "" + time);
            } else {
                if (view.getId() == R.id.tv_start_time)
                    dataObject.put("stTime", "");
                else if (view.getId() == R.id.tv_end_time)
                    dataObject.put("enTime", "");
            }
            availability.put(position, dataObject);

        } catch (Exception e) {
            // Text that does not match the pattern throws during parsing; the exception is logged,
            // and the row keeps its earlier value.
            AppLogger.error(logTag, e);
            CommonUtils.logException(logTag, e, this);
        }
    }

    /**
     * Copies every element except index into a new array. An index out of range copies everything,
     * and null input gives an empty array. For example, [a, b, c] with index 1 gives [a, c], so
     * every row after the removed one moves down by one.
     */
    public JSONArray removeRow(JSONArray messages, int index) throws JSONException {
        JSONArray newMessages = new JSONArray();
        if (messages != null) {
            int len = messages.length();
            for (int i = 0; i < len; i++) {
                if (i != index) {
                    newMessages.put(messages.get(i));
                }
            }
        }
        return newMessages;
    }

    // Combines the base, preferred and on-call lists into one array.
    private JSONArray buildAvailabilityJson() throws Exception {
        try {
            // Rebuilt from the current fields each time, so it includes edits made since the lists
            // were parsed.
            allAvailability = new JSONArray();
            allAvailability.put(baseAvailability);
            allAvailability.put(preferredAvailability);
            allAvailability.put(subOnlyAvailability);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return allAvailability;
    }

    /**
     * availDataString with the selected rotation's three lists in place of its stored ones.
     * Removing and then adding replaces the rotation's value, leaving the other rotations untouched.
     */
    private String withSelectedRotation() throws Exception {
        JsonParser jsonParser = new JsonParser();
        // Throws if availDataString does not hold a JSON object; each caller catches and logs the
        // exception.
        JsonObject jsonObject = jsonParser.parse(availDataString).getAsJsonObject();
        jsonObject.remove(String.valueOf(selectedRotation));
        jsonObject.add(String.valueOf(selectedRotation), jsonParser.parse(buildAvailabilityJson().toString()).getAsJsonArray());
        return jsonObject.toString();
    }

    @OnClick(R.id.btn_submit)
    void OnDoneButtonClicked() {
        try {
            // Uses the same merge guard as a rotation switch, so validation sees the selected
            // rotation's latest edits in availDataString.
            if (this.rotationValueMap.containsKey(selectedRotation)) {
                availDataString = withSelectedRotation();
            }
            // Validation loads every rotation into the working lists, so the selected rotation's
            // lists are put back afterwards.
            JSONArray savedBase = baseAvailability, savedPref = preferredAvailability, savedSub = subOnlyAvailability;
            boolean exempt;
            // If validation throws, no result is set. The finally block still restores the lists,
            // and the outer catch logs the exception.
            try {
                exempt = this.validateRotations();
            } finally {
                baseAvailability = savedBase;
                preferredAvailability = savedPref;
                subOnlyAvailability = savedSub;
            }
            // On success, returns the merged string, the first-time flag and the selected
            // rotation. On failure, validateRotations has already called showMessage, and the
            // screen stays open.
            if (exempt) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("AVAIL_DATA_STRING", availDataString);
                returnIntent.putExtra("isFirstTimeAdd", this.isFirstTimeAdd);
                returnIntent.putExtra("SelectedRotation", this.selectedRotation);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_Cancel)
    void onCancelButtonClicked() {
        finish();
    }

    /**
     * Checks rotations 1 to rotationNo in order and stops at the first failure, showing one
     * message and returning false; true means every rotation passed. Each rotation's lists are
     * loaded from availDataString into the list fields, so callers need to merge the selected
     * rotation first and restore the fields afterwards.
     */
    public boolean validateRotations() throws Exception {
        for (int k = 1; k <= this.rotationNo; k++) {
            // With one rotation, the message title is a fixed resource string. With several, it is
            // "Error : " followed by the rotation label and k, so rotation 2's problems appear
            // under a title ending in 2.
            String busyTypeBD = getResources().getString(R.string.R_1000000000114);
            if (this.rotationNo > 1) {
                Object[] messageArguments = {getString(R.string.R_1000000000770) + " " + k};
                MessageFormat formatter = new MessageFormat("Error : {0}", Locale.getDefault());
                busyTypeBD = formatter.format(messageArguments);
            }
            JsonParser jsonParser = new JsonParser();
            // A rotation number missing from availDataString makes get return null and throws
            // here. This is outside the inner try, so the exception reaches the caller.
            JsonObject jsonObject = jsonParser.parse(jsonParser.parse(availDataString).toString()).getAsJsonObject();
            JsonArray rotationArray = jsonObject.get(String.valueOf(k)).getAsJsonArray();
            JSONArray rotationData = new JSONArray(rotationArray.toString());
            if (rotationData.length() > 0) {
                this.baseAvailability = rotationData.getJSONArray(0);
                this.preferredAvailability = rotationData.getJSONArray(1);
                this.subOnlyAvailability = rotationData.getJSONArray(2);
            }
            // isAllEmpty stays true only if no row of any type has a start or end time. isBAEmpty
            // and isPFEmpty track base and preferred on their own.
            boolean isAllEmpty = true;
            boolean isBAEmpty = true;
            boolean isPFEmpty = true;
            try {
                // Row checks run for base, preferred and sub-only in turn; strAvail is that type's
                // label, used in its messages.
                for (int i = 0; i < 3; i++) {
                    JSONArray availability;
                    String strAvail;
                    if (i == 0)
                        availability = baseAvailability;
                    else if (i == 1)
                        availability = preferredAvailability;
                    else
                        availability = subOnlyAvailability;
                    if (i == 0)
                        strAvail = getString(R.string.R_1000000000185);
                    else if (i == 1)
                        strAvail = getString(R.string.R_1000000000183);
                    else
                        strAvail = getString(R.string.R_1000000000184);
                    if (availability != null) {
                        int length = availability.length();
                        for (int j = 0; j < length; j++) {
                            JSONObject jobj = availability.getJSONObject(j);
                            if (jobj != null) {
                                String strStartTime = jobj.getString("stTime");
                                String strEndTime = jobj.getString("enTime");
                                boolean chkTime;
                                boolean chkBa = false;

                                chkTime = !StringUtils.isNullOrBlank(strEndTime);
                                boolean chkTime1 = !StringUtils.isNullOrBlank(strStartTime);
                                if (chkTime || chkTime1) {
                                    if (i == 0) {
                                        isAllEmpty = isBAEmpty = false;
                                    } else if (i == 1) {
                                        isAllEmpty = isPFEmpty = false;
                                    } else {
                                        isAllEmpty = false;
                                    }
                                }
                                // A row with exactly one of start and end set is rejected.
                                if ((chkTime && !chkTime1) || (!chkTime && chkTime1)) {
                                    String alertMessage = strAvail + " " + getResources().getString(R.string.R_1000000000193);
                                    showMessage(busyTypeBD, alertMessage);
                                    return false;
                                }
                                // chkBa is true when the row marks at least one weekday.
                                if (("Y".equals(jobj.get(this.dayKeys.get(0)))) ||
                                        ("Y".equals(jobj.get(this.dayKeys.get(1)))) ||
                                        ("Y".equals(jobj.get(this.dayKeys.get(2)))) ||
                                        ("Y".equals(jobj.get(this.dayKeys.get(3)))) ||
                                        ("Y".equals(jobj.get(this.dayKeys.get(4)))) ||
                                        ("Y".equals(jobj.get(this.dayKeys.get(5)))) ||
                                        ("Y".equals(jobj.get(this.dayKeys.get(6))))) {
                                    chkBa = true;
                                }
                                // With both times set, start has to come before end. An end of "0"
                                // is accepted for any start, since 0 here means midnight at the
                                // end of the day: 1200 to 0 passes, while 600 to 540 fails.
                                if (chkTime && chkTime1) {
                                    if (Integer.parseInt(strStartTime) >= Integer.parseInt(strEndTime)) {
                                        if (!"".equals(strEndTime) && "0".equals(strEndTime)) {
                                        } else {
                                            String alertMessage = getResources().getString(R.string.R_1000000000194);
                                            Object[] messageArguments = {strAvail};
                                            MessageFormat formatter = new MessageFormat(alertMessage, Locale.getDefault());
                                            alertMessage = formatter.format(messageArguments);
                                            showMessage(busyTypeBD, alertMessage);
                                            return false;
                                        }
                                    }
                                    // A row with both times also needs at least one day.
                                    if (!chkBa) {
                                        String alertMessage = getResources().getString(R.string.R_1000000000195);
                                        Object[] messageArguments = {strAvail};
                                        MessageFormat formatter = new MessageFormat(alertMessage, Locale.getDefault());
                                        alertMessage = formatter.format(messageArguments);
                                        showMessage(busyTypeBD, alertMessage);
                                        return false;
                                    }
                                }
                                // A row with a day selected needs both times.
                                if (chkBa && !(chkTime && chkTime1)) {
                                    String alertMessage = getResources().getString(R.string.R_1000000000196);
                                    Object[] messageArguments = {strAvail};
                                    MessageFormat formatter = new MessageFormat(alertMessage, Locale.getDefault());
                                    alertMessage = formatter.format(messageArguments);
                                    showMessage(busyTypeBD, alertMessage);
                                    return false;
                                }
                            }
                        }
                    }
                }
                // At least one row of this rotation has to carry a time.
                if (isAllEmpty) {
                    String alertMessage = getResources().getString(R.string.R_1000000000196);
                    showMessage(busyTypeBD, alertMessage);
                    return false;
                }
                // Preferred times are rejected when base has no times at all.
                if (isBAEmpty && !isPFEmpty) {
                    String alertMessage = getResources().getString(R.string.R_1000000000197);
                    showMessage(busyTypeBD, alertMessage);
                    return false;
                }
                // For each weekday, the rows of each type that mark it are collected, at most two
                // per type; a third row on the same day fails.
                for (String day : this.dayKeys) {
                    int baStart1 = -1, baEnd1 = -1, baStart2 = -1, baEnd2 = -1;
                    JSONArray availability = baseAvailability;
                    JSONObject jobj;
                    if (availability != null) {
                        int length = availability.length();
                        for (int j = 0; j < length; j++) {
                            jobj = availability.getJSONObject(j);
                            if (jobj != null) {
                                if (("Y".equals(jobj.get(day)))) {
                                    // The first matching row fills slot 1 and the second fills
                                    // slot 2; -1 marks a slot with no row.
                                    if (baStart1 == -1) {
                                        baStart1 = Integer.parseInt(jobj.getString("stTime"));
                                        baEnd1 = Integer.parseInt(jobj.getString("enTime"));
                                    } else if (baStart2 == -1) {
                                        baStart2 = Integer.parseInt(jobj.getString("stTime"));
                                        baEnd2 = Integer.parseInt(jobj.getString("enTime"));
                                    } else {
                                        String alertMessage = getResources().getString(R.string.R_1000000000200);
                                        showMessage(busyTypeBD, alertMessage);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    // An end of 0 becomes 1440, the end of the day. An end still at -1, meaning no
                    // row, becomes 0, which the checks below treat as absent.
                    if (baEnd1 == 0)
                        baEnd1 = 24 * 60;
                    if (baEnd2 == 0)
                        baEnd2 = 24 * 60;
                    if (baEnd1 == -1)
                        baEnd1 = 0;
                    if (baEnd2 == -1)
                        baEnd2 = 0;
                    // Two rows on the same day overlap when each starts before the other ends. For
                    // example, 540-720 and 660-900 overlap (540 < 900 and 660 < 720), while
                    // 540-660 and 660-900 do not, because 660 < 660 is false.
                    if (baEnd1 != 0 && baStart1 != -1 && baEnd2 != 0 && baStart2 != -1)
                        if (baStart1 < baEnd2 && baStart2 < baEnd1) {
                            String alertMessage = getResources().getString(R.string.R_1000000000198);
                            showMessage(busyTypeBD, alertMessage);
                            return false;
                        }
                    // Preferred ends are not mapped from -1 to 0, but the start checks against -1
                    // still leave absent rows out.
                    int pfStart1 = -1, pfEnd1 = -1, pfStart2 = -1, pfEnd2 = -1;
                    availability = preferredAvailability;
                    if (availability != null) {
                        int length = availability.length();
                        for (int j = 0; j < length; j++) {
                            jobj = availability.getJSONObject(j);
                            if (jobj != null) {
                                if (("Y".equals(jobj.get(day)))) {
                                    if (pfStart1 == -1) {
                                        pfStart1 = Integer.parseInt(jobj.getString("stTime"));
                                        pfEnd1 = Integer.parseInt(jobj.getString("enTime"));
                                    } else if (pfStart2 == -1) {
                                        pfStart2 = Integer.parseInt(jobj.getString("stTime"));
                                        pfEnd2 = Integer.parseInt(jobj.getString("enTime"));
                                    } else {
                                        String alertMessage = getResources().getString(R.string.R_1000000000200);
                                        showMessage(busyTypeBD, alertMessage);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    if (pfEnd1 == 0)
                        pfEnd1 = 24 * 60;
                    if (pfEnd2 == 0)
                        pfEnd2 = 24 * 60;
                    if (pfEnd1 != 0 && pfStart1 != -1 && pfEnd2 != 0 && pfStart2 != -1)
                        if (pfStart1 < pfEnd2 && pfStart2 < pfEnd1) {
                            String alertMessage = getResources().getString(R.string.R_1000000000198);
                            showMessage(busyTypeBD, alertMessage);
                            return false;
                        }
                    // Sub-only rows go through the same two-row cap and overlap test as base and
                    // preferred.
                    int ocStart1 = -1, ocEnd1 = -1, ocStart2 = -1, ocEnd2 = -1;
                    availability = subOnlyAvailability;
                    if (availability != null) {
                        int length = availability.length();
                        for (int j = 0; j < length; j++) {
                            jobj = availability.getJSONObject(j);
                            if (jobj != null) {
                                if (("Y".equals(jobj.get(day)))) {
                                    if (ocStart1 == -1) {
                                        ocStart1 = Integer.parseInt(jobj.getString("stTime"));
                                        ocEnd1 = Integer.parseInt(jobj.getString("enTime"));
                                    } else if (ocStart2 == -1) {
                                        ocStart2 = Integer.parseInt(jobj.getString("stTime"));
                                        ocEnd2 = Integer.parseInt(jobj.getString("enTime"));
                                    } else {
                                        String alertMessage = getResources().getString(R.string.R_1000000000200);
                                        showMessage(busyTypeBD, alertMessage);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    if (ocEnd1 == 0)
                        ocEnd1 = 24 * 60;
                    if (ocEnd2 == 0)
                        ocEnd2 = 24 * 60;
                    if (ocEnd1 != 0 && ocStart1 != -1 && ocEnd2 != 0 && ocStart2 != -1)
                        if (ocStart1 < ocEnd2 && ocStart2 < ocEnd1) {
                            String alertMessage = getResources().getString(R.string.R_1000000000198);
                            showMessage(busyTypeBD, alertMessage);
                            return false;
                        }

                    // 15-minute slots covered by each availability type on this day.
                    Set<Integer> baSetArr = new HashSet<>();
                    Set<Integer> pfSetArr = new HashSet<>();
                    Set<Integer> ocSetArr = new HashSet<>();
                    // Each range adds the end minute of every 15-minute step after its start, up
                    // to and including its end; 540 to 600 adds 555, 570, 585 and 600. The starts
                    // are advanced in place and not used again.
                    if (baEnd1 != 0 && baStart1 != -1) {
                        while ((baStart1 += 15) <= baEnd1)
                            baSetArr.add(baStart1);
                    }
                    if (baEnd2 != 0 && baStart2 != -1) {
                        while ((baStart2 += 15) <= baEnd2)
                            baSetArr.add(baStart2);
                    }
                    if (pfEnd1 != 0 && pfStart1 != -1) {
                        while ((pfStart1 += 15) <= pfEnd1)
                            pfSetArr.add(pfStart1);
                    }
                    if (pfEnd2 != 0 && pfStart2 != -1) {
                        while ((pfStart2 += 15) <= pfEnd2)
                            pfSetArr.add(pfStart2);
                    }
                    if (ocEnd1 != 0 && ocStart1 != -1) {
                        while ((ocStart1 += 15) <= ocEnd1)
                            ocSetArr.add(ocStart1);
                    }
                    if (ocEnd2 != 0 && ocStart2 != -1) {
                        while ((ocStart2 += 15) <= ocEnd2)
                            ocSetArr.add(ocStart2);
                    }
                    // When preferred is shown, every preferred slot has to be a base slot on the
                    // same day, so preferred time must lie within base time.
                    if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
                        if (!pfSetArr.isEmpty()) {
                            for (Integer key : pfSetArr) {
                                if (!baSetArr.contains(key)) {
                                    String alertMessage = getResources().getString(R.string.R_1000000000197);
                                    showMessage(busyTypeBD, alertMessage);
                                    return false;
                                }
                            }
                        }
                    }
                    // When on-call is shown, no on-call slot may also be a base slot. With base
                    // 540-600, on-call 600-660 shares no slot (615 to 660 against 555 to 600),
                    // while on-call 585-660 shares 600 and fails.
                    if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
                        if (!ocSetArr.isEmpty()) {
                            for (Integer key : ocSetArr) {
                                if (baSetArr.contains(key)) {
                                    String alertMessage = getResources().getString(R.string.R_1000000000199);
                                    showMessage(busyTypeBD, alertMessage);
                                    return false;
                                }
                            }
                        }
                    }
                    // validateIntervalLimit walks every day itself, and the lists do not change
                    // inside this loop, so each call gives the same result.
                    if (!validateIntervalLimit()) {
                        String alertMessage = getResources().getString(R.string.R_1000000000201);
                        showMessage(busyTypeBD, alertMessage);
                        return false;
                    }
                }
            } catch (Exception e) {
                // Any exception in these checks, such as a non-numeric time, is logged through
                // CommonUtils.logMessage and returns false without calling showMessage.
                CommonUtils.logMessage(logTag, e.toString(), this);
                return false;
            }
        }
        // Reached only after every rotation from 1 to rotationNo has passed all checks.
        return true;
    }

    /**
     * Returns false when, for any weekday, more than two rows of one type mark that day, and true
     * otherwise. The formatted times only mark which slots are taken, and the object is thrown
     * away after each day. A non-numeric time makes Integer.parseInt throw, and the caller counts
     * that as a failure.
     */
    public boolean validateIntervalLimit() throws Exception {
        for (String day : this.dayKeys) {
            JSONObject times = new JSONObject();
            JSONArray availability = baseAvailability;
            if (availability != null) {
                int length = availability.length();
                for (int j = 0; j < length; j++) {
                    JSONObject jobj = availability.getJSONObject(j);
                    if (jobj != null) {
                        if (("Y".equals(jobj.get(day)))) {
                            if (!times.has("bst1")) {
                                times.put("bst1", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("stTime")), this));
                                times.put("ben1", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("enTime")), this));
                            } else if (!times.has("bst2")) {
                                times.put("bst2", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("stTime")), this));
                                times.put("ben2", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("enTime")), this));
                            } else {
                                // A third base row on the same day ends the check at once.
                                return false;
                            }
                        }
                    }
                }
            }

            availability = preferredAvailability;
            if (availability != null) {
                int length = availability.length();
                for (int j = 0; j < length; j++) {
                    JSONObject jobj = availability.getJSONObject(j);
                    if (jobj != null) {
                        if (("Y".equals(jobj.get(day)))) {
                            if (!times.has("pst1")) {
                                times.put("pst1", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("stTime")), this));
                                times.put("pen1", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("enTime")), this));
                            } else if (!times.has("pst2")) {
                                times.put("pst2", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("stTime")), this));
                                times.put("pen2", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("enTime")), this));
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }

            availability = subOnlyAvailability;
            if (availability != null) {
                int length = availability.length();
                for (int j = 0; j < length; j++) {
                    JSONObject jobj = availability.getJSONObject(j);
                    if (jobj != null) {
                        if (("Y".equals(jobj.get(day)))) {
                            if (!times.has("ost1")) {
                                times.put("ost1", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("stTime")), this));
                                times.put("oen1", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("enTime")), this));
                            } else if (!times.has("ost2")) {
                                times.put("ost2", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("stTime")), this));
                                times.put("oen2", StringUtils.formatClockTime((long) Integer.parseInt(jobj.getString("enTime")), this));
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }

        }
        // No weekday has more than two rows in any of the three lists.
        return true;
    }

    /**
     * Reads the rotations' non-working days and rows that the caller stored in TempDataStore. The
     * full generic Type is passed so the stored value can be rebuilt as nested TreeMaps with
     * Integer keys, not as plain maps.
     */
    private void loadRotationMaps() {
        Type listType = new TypeToken<TreeMap<Integer, TreeMap<Integer, Boolean>>>() {
        }.getType();
        // The selected rotation, and any rotation a user can switch to, needs an entry here,
        // because switching copies that entry with new HashMap.
        nonWorkingMap = (TreeMap<Integer, TreeMap<Integer, Boolean>>) TempDataStore.getInstance().getObject(listType, "NON_WORKING_MAP");

        Type rotationValueMapType = new TypeToken<TreeMap<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>>>() {
        }.getType();
        // Only read through containsKey in this class, to decide whether edits are merged back.
        rotationValueMap = (TreeMap<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>>) TempDataStore.getInstance().getObject(rotationValueMapType, "ROTATION_VALUE_MAP");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Saves the rotation-keyed JSON, with the selected rotation's three lists merged in,
            // under AVAIL_DATA_STRING, together with the tab, flags, rotations and non-working days.
            outState.putString("AVAIL_DATA_STRING", withSelectedRotation());
            outState.putString("SelAvailType", selAvailType);
            outState.putBoolean("isFirstTimeAdd", isFirstTimeAdd);
            outState.putBoolean("isEdit", isEdit);
            // nonWorkingDaysMap is a HashMap, so it can go into the bundle as a Serializable;
            // onCreate casts it back.
            outState.putSerializable("nonWorkingDaysMap", nonWorkingDaysMap);
            // Stored as a Serializable Boolean; onCreate reads it with getBoolean, which returns
            // the same Boolean value.
            outState.putSerializable("isAvailabilityAdd", isAvailabilityAdd);
            outState.putInt("RotationNo", rotationNo);
            outState.putInt("SelectedRotation", selectedRotation);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

}
