/*
 * Keeps the whole form in plain fields plus two TreeMaps keyed by rotation and then by day. For
 * each day, rotationValueMap holds three slot models in BANDS order (base, preferred, on-call),
 * and nonWorkingMap holds that day's non-working flag. onCreate either starts an empty add form
 * (one rotation, status "R", permanent) or fetches the request's saved entries and rebuilds the
 * maps from them. renderDays redraws the seven rows of the selected rotation from the maps, and
 * updateButtons sets what may be edited. The associate, week, status, reason, rotation-count and
 * hours pickers are separate activities, and onActivityResult writes their answers back into the
 * fields and maps. Submit, approve, decline and delete post through AvailabilityApi and share
 * ActionCallback.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.AvailabilityApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityDataModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityHelperModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAvailabilityPostData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone screen to add an associate's availability ("isAvailabilityAdd") or to view, edit, approve,
 * decline or delete an availability request ("REQUEST_DETAILS_DATA"). The top part holds the
 * associate, the start and end weeks, permanent or temporary, status and reason, and the number of
 * rotations (1 to 8). Below, for the rotation chosen with the rotation buttons, each day of the
 * week shows up to two base, preferred and on-call time slots and a non-working check box; the
 * slots are entered on the hours screen ({@link RSMAddAvailActionsPhone}). Submit sends one entry
 * per rotation and band; the caller reloads its list on RESULT_OK.
 */
public class RSMAddAvailActivityPhone extends RSMSuperActivity {

    private static final String logTag = "$" + RSMAddAvailActivityPhone.class.getSimpleName() + "$";

    /**
     * Request codes for the picker activities; onActivityResult tells the answers apart by these
     * values, so they must stay distinct.
     */
    private static final int ASSOCIATE_REQUEST = 515;
    private static final int START_WEEK_REQUEST = 101;
    private static final int END_WEEK_REQUEST = 102;
    private static final int STATUS_REQUEST = 666;
    private static final int REASON_REQUEST = 777;
    private static final int ROTATIONS_REQUEST = 888;
    private static final int HOURS_REQUEST = 11;
    /**
     * Index i stands for day i + 1, so index 0 is day 1; these are the per-day keys in the hours
     * screen's row JSON.
     */
    private static final String[] DAY_KEYS = {"tsu", "tmo", "ttu", "twe", "tth", "tfr", "tsa"};
    /**
     * The array index is the band number used throughout (0 base, 1 preferred, 2 on-call), and it
     * is also the slot's position in each day's list from emptyDay.
     */
    private static final String[] BANDS = {"BA", "PR", "OC"};

    EditText mAddAvailEndWeek;
    EditText mAddAvailName;
    EditText mAddAvailStartWeek;
    EditText mAvailStatusTV;
    LinearLayout startWeekLayout;
    LinearLayout availStatusLL;
    EditText availReasonTV;
    LinearLayout endWeekLayout;
    RadioButton r_perm;
    RadioButton r_temp;
    CompoundButton mAllWeekAvailableSwitch;
    CompoundButton mAllWeekUnavailableSwitch;
    LinearLayout toggleBtnLL;
    TextView tvBase;
    TextView tvPreferred;
    TextView tvOnCall;
    TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7;
    CheckBox cbDay1, cbDay2, cbDay3, cbDay4, cbDay5, cbDay6, cbDay7;
    TextView tvDay1Base1, tvDay1Base2, tvDay1Preferred1, tvDay1Preferred2, tvDay1OnCall1, tvDay1OnCall2;
    TextView tvDay2Base1, tvDay2Base2, tvDay2Preferred1, tvDay2Preferred2, tvDay2OnCall1, tvDay2OnCall2;
    TextView tvDay3Base1, tvDay3Base2, tvDay3Preferred1, tvDay3Preferred2, tvDay3OnCall1, tvDay3OnCall2;
    TextView tvDay4Base1, tvDay4Base2, tvDay4Preferred1, tvDay4Preferred2, tvDay4OnCall1, tvDay4OnCall2;
    TextView tvDay5Base1, tvDay5Base2, tvDay5Preferred1, tvDay5Preferred2, tvDay5OnCall1, tvDay5OnCall2;
    TextView tvDay6Base1, tvDay6Base2, tvDay6Preferred1, tvDay6Preferred2, tvDay6OnCall1, tvDay6OnCall2;
    TextView tvDay7Base1, tvDay7Base2, tvDay7Preferred1, tvDay7Preferred2, tvDay7OnCall1, tvDay7OnCall2;
    LinearLayout llDay1Base, llDay1Preferred, llDay1OnCall, llDay1;
    LinearLayout llDay2Base, llDay2Preferred, llDay2OnCall, llDay2;
    LinearLayout llDay3Base, llDay3Preferred, llDay3OnCall, llDay3;
    LinearLayout llDay4Base, llDay4Preferred, llDay4OnCall, llDay4;
    LinearLayout llDay5Base, llDay5Preferred, llDay5OnCall, llDay5;
    LinearLayout llDay6Base, llDay6Preferred, llDay6OnCall, llDay6;
    LinearLayout llDay7Base, llDay7Preferred, llDay7OnCall, llDay7;
    Button btn_delete;
    Button btn_clear;
    Button btn_decline;
    Button btn_approve;
    Button btn_submit;
    ImageButton ibEditRequest;
    LinearLayout mainLL;
    EditText noOfRotationsEdt;
    LinearLayout rotationLL;
    TextView btnFirstRotation, btnSecondRotation, btnThirdRotation, btnFourthRotation;
    TextView btnFifthRotation, btnSixthRotation, btnSeventhRotation, btnEightRotation;
    LinearLayout ll_no_of_rotations;
    TextView tv_title;
    LinearLayout mAssociateNameLL;
    LinearLayout mAssociateHdrLL;
    TextView mAssociateName;
    ImageView mProfilePic;
    TextView tvSaveDeatils;

    /**
     * Forced to true in onCreate when no request data arrives, so submit adds instead of editing.
     */
    private boolean isAvailabilityAdd;
    /**
     * Gates every picker, the day check boxes and the submit and clear buttons; it starts true
     * when adding, and when viewing it turns true only through the edit button.
     */
    private boolean editMode;
    /**
     * Sent to the hours screen and taken back from it; it becomes false once saved data is loaded
     * or a whole-week switch is used.
     */
    private boolean isFirstTimeAdd = true;
    /**
     * Null when adding; approve, decline, delete and the edit path all read its request number.
     */
    private RSMWeeklyRequestData requestData;
    /**
     * 0 means no associate is chosen, and submit refuses to send in that case.
     */
    private int personId;
    private String unitId;
    /**
     * yyyyMMdd text; it stays "" until a start week is picked or loaded, which submit rejects.
     */
    private String startWeekSkey = "";
    /**
     * Used as the end for permanent entries; a loaded entry with no end date also maps back to
     * this value.
     */
    private String endWeekSkey = DateFormats.farFutureDate;
    private String statusCode = "";
    private String reasonCode = "";
    private String permTempInd = "P";
    private int rotationCount = 1;
    /**
     * 1-based and kept at or below rotationCount by resetRotations; renderDays looks it up in both
     * maps, so it must name an existing rotation.
     */
    private int selectedRotation = 1;
    /**
     * Per rotation, per day 1 (Sunday) to 7: the base, preferred and on-call slots.
     */
    private TreeMap<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>> rotationValueMap = new TreeMap<>();
    /**
     * Per rotation, per day: the non-working flag. Its keys follow rotationValueMap's;
     * resetRotations adds and removes them together, and showAvailability clears both maps
     * together.
     */
    private TreeMap<Integer, TreeMap<Integer, Boolean>> nonWorkingMap = new TreeMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.rsm_add_avail_activity_phone, null, false);
            setContentView(wrapWithZoom(view));
            // Binding follows setContentView because it looks up views in the content that was
            // just set.
            ButterKnife.bind(this);

            RSMSchActiveUsersData associate = null;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                isAvailabilityAdd = extras.getBoolean("isAvailabilityAdd");
                requestData = (RSMWeeklyRequestData) extras.getSerializable("REQUEST_DETAILS_DATA");
                associate = (RSMSchActiveUsersData) extras.getSerializable("ASSOCIATE_DATA");
            }
            // An associate passed in sets name, personId and unit before the mode is chosen; in
            // view mode this also stops the request's name from replacing it.
            if (associate != null) {
                setAssociate(associate.getDisplayName(), associate.getPersonId(), associate.getHomeUnitId());
            }
            // The band headers follow the stored display flags; bands hidden here are also left
            // out of the submitted entries.
            tvBase.setVisibility(bandShown(0) ? View.VISIBLE : View.GONE);
            tvPreferred.setVisibility(bandShown(1) ? View.VISIBLE : View.GONE);
            tvOnCall.setVisibility(bandShown(2) ? View.VISIBLE : View.GONE);
            setupToggles();
            // Rotation 1 must exist in both maps before the first renderDays, which looks up the
            // selected rotation in them.
            resetRotations(1);

            // Missing request data is treated as an add, whatever the flag said.
            if (isAvailabilityAdd || requestData == null) {
                editMode = true;
                isAvailabilityAdd = true;
                tv_title.setText(getString(R.string.R_1000000000181));
                mAvailStatusTV.setText(statusDescription("R"));
                // The status shown starts at "R", but submit works out an add's status itself and
                // does not read this code.
                statusCode = "R";
                r_perm.setChecked(true);
                updateEndWeekVisibility();
                renderDays();
                updateButtons();
            } else {
                // View mode: the form is read-only until the edit button is used. updateButtons
                // runs only after the load succeeds, so until then the buttons stay as the layout
                // declares them.
                editMode = false;
                tv_title.setText(getString(R.string.R_1000000000181));
                personId = requestData.getPersonId();
                unitId = requestData.getUnitId();
                // The request's associate name is shown only when no associate came in the extras.
                if (associate == null) {
                    mAssociateName.setText(requestData.getAssociateName());
                    mAddAvailName.setText(requestData.getAssociateName());
                }
                loadAvailability();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Band 0 base, 1 preferred, 2 on-call; the flags are read from TempDataStore on every call,
     * and a band above 2 throws.
     */
    private boolean bandShown(int band) {
        String[] flags = {"DISPLAY_BASE_AVAILABILITY", "DISPLAY_PREFERRED_AVAILABILITY", "DISPLAY_ON_CALL_AVAILABILITY"};
        return TempDataStore.getInstance().getBoolean(flags[band]);
    }

    private void setAssociate(String name, int personId, String homeUnitId) {
        this.personId = personId;
        // A blank home unit falls back to the stored HOME_UNIT_ID.
        this.unitId = CommonUtils.isNullOrBlank(homeUnitId) ? TempDataStore.getInstance().getString("HOME_UNIT_ID") : homeUnitId;
        mAddAvailName.setText(name);
        mAssociateName.setText(name);
    }

    private String statusDescription(String code) {
        Map<String, String> statusMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "REQUEST_STATUS_MAP");
        // The stored REQUEST_STATUS_MAP wins; a code missing from it, or an absent map, falls back
        // to the localized status text.
        return statusMap != null && statusMap.containsKey(code) ? statusMap.get(code) : CommonUtils.getLocalizedStatus(code, this);
    }

    private String reasonDescription(String code) {
        // This lookup passes a Guava TypeToken's Type, while the other lookups use Gson's;
        // getObject receives a java.lang.reflect.Type in both cases.
        List<RSMCodeValueData> reasons = TempDataStore.getInstance().getObject(
                new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
                }.getType(), "AVAILABILITY_REASON_LIST");
        if (reasons != null) {
            for (RSMCodeValueData reason : reasons) {
                if (reason.getCodeValue().equals(code)) {
                    return reason.getCodeDescription();
                }
            }
        }
        // With no stored list, or a code not in it, the raw code is shown.
        return code;
    }

    private void setupToggles() {
        mAllWeekAvailableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false for setChecked calls made from code, so only a user's tap
                // applies a whole week; switching a toggle off changes no slots.
                if (isChecked && buttonView.isPressed()) {
                    mAllWeekUnavailableSwitch.setChecked(false);
                    applyWholeWeek(true);
                }
            }
        });
        mAllWeekUnavailableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && buttonView.isPressed()) {
                    mAllWeekAvailableSwitch.setChecked(false);
                    applyWholeWeek(false);
                }
            }
        });
    }

    /**
     * Every day of the shown rotation becomes available all day (base 0 for 1440 minutes) or not
     * available at all; non-working flags are cleared.
     */
    private void applyWholeWeek(boolean available) {
        // Example: available true gives each base slot start 0 and duration 1440, marked
        // available; the preferred and on-call slots become 0/0 and unavailable. When available is
        // false, all three bands become 0/0. No editMode check is needed here because the switches
        // sit in toggleBtnLL, which is hidden outside edit mode.
        for (int day = 1; day <= 7; day++) {
            for (RSMAvailabilityHelperModel slot : rotationValueMap.get(selectedRotation).get(day)) {
                boolean base = "BA".equals(slot.getBasePrefOcInd());
                slot.setStartTime1(0);
                slot.setDuration1(available && base ? 1440 : 0);
                slot.setStartTime2(0);
                slot.setDuration2(0);
                slot.setNonWorkingDay(false);
                slot.setUnAvailable(!(available && base));
            }
            nonWorkingMap.get(selectedRotation).put(day, false);
        }
        isFirstTimeAdd = false;
        renderDays();
    }

    /**
     * Returns three new slots in BANDS order, each marked unavailable; showAvailability,
     * renderDays and submit all reach a band by its index in this list.
     */
    private List<RSMAvailabilityHelperModel> emptyDay() {
        List<RSMAvailabilityHelperModel> slots = new ArrayList<>();
        for (String band : BANDS) {
            RSMAvailabilityHelperModel slot = new RSMAvailabilityHelperModel();
            slot.setBasePrefOcInd(band);
            slot.setUnAvailable(true);
            slots.add(slot);
        }
        return slots;
    }

    /**
     * Rotations 1 to count, empty; existing rotations keep their slots.
     */
    private void resetRotations(int count) {
        // Example: with rotations 1 to 3 stored, count 2 removes rotation 3 from both maps; count
        // 4 adds an empty rotation 4 and keeps 1 to 3 as they are.
        rotationCount = count;
        for (int rotation = 1; rotation <= count; rotation++) {
            if (!rotationValueMap.containsKey(rotation)) {
                TreeMap<Integer, List<RSMAvailabilityHelperModel>> days = new TreeMap<>();
                TreeMap<Integer, Boolean> nonWorking = new TreeMap<>();
                for (int day = 1; day <= 7; day++) {
                    days.put(day, emptyDay());
                    nonWorking.put(day, false);
                }
                rotationValueMap.put(rotation, days);
                nonWorkingMap.put(rotation, nonWorking);
            }
        }
        // count must be at least 1: after an empty start, or after the clear in showAvailability,
        // lastKey on an empty map throws.
        while (rotationValueMap.lastKey() > count) {
            // The non-working entry is removed first because its key is read from
            // rotationValueMap's lastKey.
            nonWorkingMap.remove(rotationValueMap.lastKey());
            rotationValueMap.remove(rotationValueMap.lastKey());
        }
        // When the shown rotation was removed, the view falls back to rotation 1.
        if (selectedRotation > count) {
            selectedRotation = 1;
        }
        noOfRotationsEdt.setText(String.valueOf(count));
        TextView[] buttons = rotationButtons();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
        // The rotation buttons are shown only when there is more than one rotation to switch
        // between.
        rotationLL.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        highlightRotation();
    }

    private TextView[] rotationButtons() {
        return new TextView[]{btnFirstRotation, btnSecondRotation, btnThirdRotation, btnFourthRotation,
                btnFifthRotation, btnSixthRotation, btnSeventhRotation, btnEightRotation};
    }

    private void highlightRotation() {
        TextView[] buttons = rotationButtons();
        for (int i = 0; i < buttons.length; i++) {
            // Button i stands for rotation i + 1; only the selected one gets the highlighted
            // background.
            buttons[i].setBackground(ContextCompat.getDrawable(this, i + 1 == selectedRotation
                    ? R.drawable.rsm_selected_day_bg : R.drawable.border_thin));
        }
    }

    /**
     * Day rows in week order from START_DAY_OF_WEEK; returns the day number (1 Sunday to 7) shown
     * in row index 0 to 6.
     */
    private int dayForRow(int row) {
        // A missing or out-of-range setting is treated as 1, so rows start at day 1.
        int startDay = TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
        if (startDay < 1 || startDay > 7) {
            startDay = 1;
        }
        // Example: start day 2 puts day ((0 + 2 - 1) % 7) + 1 = 2 in row 0 and day ((6 + 1) % 7) +
        // 1 = 1 in row 6.
        return ((row + startDay - 1) % 7) + 1;
    }

    private String slotText(int start, int duration) {
        // 0/0 marks an empty slot and shows as blank; a slot that starts at 0 with a nonzero
        // length still shows. Example: start 540 and duration 480 show formatClockTime(540) -
        // formatClockTime(1020).
        if (start == 0 && duration == 0) {
            return "";
        }
        return CommonUtils.formatClockTime((long) start, this) + " - " + CommonUtils.formatClockTime((long) (start + duration), this);
    }

    private void renderDays() {
        TextView[] dayNames = {tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7};
        CheckBox[] nonWorking = {cbDay1, cbDay2, cbDay3, cbDay4, cbDay5, cbDay6, cbDay7};
        TextView[][] slots = {
                {tvDay1Base1, tvDay1Base2, tvDay1Preferred1, tvDay1Preferred2, tvDay1OnCall1, tvDay1OnCall2},
                {tvDay2Base1, tvDay2Base2, tvDay2Preferred1, tvDay2Preferred2, tvDay2OnCall1, tvDay2OnCall2},
                {tvDay3Base1, tvDay3Base2, tvDay3Preferred1, tvDay3Preferred2, tvDay3OnCall1, tvDay3OnCall2},
                {tvDay4Base1, tvDay4Base2, tvDay4Preferred1, tvDay4Preferred2, tvDay4OnCall1, tvDay4OnCall2},
                {tvDay5Base1, tvDay5Base2, tvDay5Preferred1, tvDay5Preferred2, tvDay5OnCall1, tvDay5OnCall2},
                {tvDay6Base1, tvDay6Base2, tvDay6Preferred1, tvDay6Preferred2, tvDay6OnCall1, tvDay6OnCall2},
                {tvDay7Base1, tvDay7Base2, tvDay7Preferred1, tvDay7Preferred2, tvDay7OnCall1, tvDay7OnCall2}};
        LinearLayout[][] bandRows = {
                {llDay1Base, llDay1Preferred, llDay1OnCall}, {llDay2Base, llDay2Preferred, llDay2OnCall},
                {llDay3Base, llDay3Preferred, llDay3OnCall}, {llDay4Base, llDay4Preferred, llDay4OnCall},
                {llDay5Base, llDay5Preferred, llDay5OnCall}, {llDay6Base, llDay6Preferred, llDay6OnCall},
                {llDay7Base, llDay7Preferred, llDay7OnCall}};
        // getShortWeekdays is indexed 1 (Sunday) to 7, with index 0 empty, so it can be indexed
        // directly by the day number.
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int row = 0; row < 7; row++) {
            int day = dayForRow(row);
            dayNames[row].setText(weekdays[day]);
            // Boolean.TRUE.equals treats a missing flag as working.
            boolean dayNonWorking = Boolean.TRUE.equals(nonWorkingMap.get(selectedRotation).get(day));
            nonWorking[row].setChecked(dayNonWorking);
            // The check boxes are set enabled or disabled on every redraw, so a switch into edit
            // mode takes effect once renderDays runs.
            nonWorking[row].setEnabled(editMode);
            List<RSMAvailabilityHelperModel> daySlots = rotationValueMap.get(selectedRotation).get(day);
            for (int band = 0; band < 3; band++) {
                RSMAvailabilityHelperModel slot = daySlots.get(band);
                // Each row holds six views: index band * 2 is the band's slot 1 and band * 2 + 1
                // its slot 2, so preferred uses 2 and 3. A non-working day shows blank, but its
                // slots stay in the map and return once the flag is cleared.
                slots[row][band * 2].setText(dayNonWorking ? "" : slotText(slot.getStartTime1(), slot.getDuration1()));
                slots[row][band * 2 + 1].setText(dayNonWorking ? "" : slotText(slot.getStartTime2(), slot.getDuration2()));
                bandRows[row][band].setVisibility(bandShown(band) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void updateEndWeekVisibility() {
        // A temporary entry hides the end week, because submit derives its end from the start
        // week.
        endWeekLayout.setVisibility("P".equals(permTempInd) ? View.VISIBLE : View.GONE);
    }

    /**
     * Adding or editing shows submit and clear; viewing shows approve and decline for a pending
     * request the user may decide, delete and the edit button for one the user may edit.
     */
    private void updateButtons() {
        // Both "P" and "R" count as pending.
        boolean pending = requestData != null && ("P".equals(requestData.getRequestStatus()) || "R".equals(requestData.getRequestStatus()));
        boolean canDecide = !editMode && requestData != null && requestData.isApproveDeclineAllowedToCurrentUser() && pending;
        boolean canEdit = requestData != null && requestData.isEditAllowedToCurrentUser();
        btn_submit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        tvSaveDeatils.setVisibility(editMode ? View.VISIBLE : View.GONE);
        btn_clear.setVisibility(editMode ? View.VISIBLE : View.GONE);
        toggleBtnLL.setVisibility(editMode ? View.VISIBLE : View.GONE);
        btn_approve.setVisibility(canDecide ? View.VISIBLE : View.GONE);
        btn_decline.setVisibility(canDecide ? View.VISIBLE : View.GONE);
        // Delete and the edit button appear only while viewing an existing request the user may
        // edit; onEditRequestCall hides them again by turning on edit mode.
        btn_delete.setVisibility(!editMode && !isAvailabilityAdd && canEdit ? View.VISIBLE : View.GONE);
        ibEditRequest.setVisibility(!editMode && !isAvailabilityAdd && canEdit ? View.VISIBLE : View.GONE);
        for (View field : new View[]{mAddAvailStartWeek, mAddAvailEndWeek, mAvailStatusTV, availReasonTV, r_perm, r_temp, noOfRotationsEdt}) {
            field.setEnabled(editMode);
        }
        // The associate can be changed only when adding.
        mAddAvailName.setEnabled(editMode && isAvailabilityAdd);
    }

    /**
     * Loads the request's saved availability: one entry per rotation and band.
     */
    private void loadAvailability() {
        // showLoader here is matched by hideLoader in both callbacks.
        showLoader();
        RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(this), this)
                .getAvailability(requestData.getRequestNo())
                .enqueue(new Callback<ArrayList<RSMAvailabilityDataModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<RSMAvailabilityDataModel>> call,
                                           @NonNull Response<ArrayList<RSMAvailabilityDataModel>> response) {
                        hideLoader("");
                        try {
                            // The saved entries are applied only when RemoteApi.handleResponse
                            // returns false and the body is not null.
                            if (!RemoteApi.handleResponse(RSMAddAvailActivityPhone.this, response, new boolean[]{false})
                                    && response.body() != null) {
                                showAvailability(response.body());
                            }
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<RSMAvailabilityDataModel>> call, @NonNull Throwable t) {
                        hideLoader("");
                        // A failed load is only logged; the form stays empty, and the buttons keep
                        // their layout state.
                        AppLogger.warn(logTag, t.getMessage());
                    }
                });
    }

    private void showAvailability(List<RSMAvailabilityDataModel> models) throws Exception {
        // Example: entries with rotation values 1 and 3 give three rotations, and rotation 2 stays
        // empty; a null rotation value counts as 1.
        int maxRotation = 1;
        for (RSMAvailabilityDataModel model : models) {
            if (model.getRotationValue() != null && model.getRotationValue() > maxRotation) {
                maxRotation = model.getRotationValue();
            }
        }
        // Both maps are emptied so no slots from before survive; resetRotations then creates
        // rotations 1 to maxRotation empty.
        rotationValueMap.clear();
        nonWorkingMap.clear();
        resetRotations(maxRotation);
        for (RSMAvailabilityDataModel model : models) {
            int rotation = model.getRotationValue() == null ? 1 : model.getRotationValue();
            // "BA" maps to 0 and "PR" to 1; any other value, null included, maps to 2 (on-call).
            int band = "PR".equals(model.getBasePrefOcInd()) ? 1 : ("BA".equals(model.getBasePrefOcInd()) ? 0 : 2);
            for (int day = 1; day <= 7; day++) {
                RSMAvailabilityHelperModel slot = rotationValueMap.get(rotation).get(day).get(band);
                int[] times = slotTimes(model, day);
                slot.setStartTime1(times[0]);
                slot.setDuration1(times[1]);
                slot.setStartTime2(times[2]);
                slot.setDuration2(times[3]);
                // The unavailable flag looks only at slot 1, whatever slot 2 holds.
                slot.setUnAvailable(times[0] == 0 && times[1] == 0);
                // Flag day - 1 of the entry's list; a null or short list counts as working. Any
                // band's entry can set a day non-working, and nothing here sets it back to false.
                boolean nonWorking = model.getListOfNonWorkingDay() != null && model.getListOfNonWorkingDay().size() >= day
                        && Boolean.TRUE.equals(model.getListOfNonWorkingDay().get(day - 1));
                slot.setNonWorkingDay(nonWorking);
                if (nonWorking) {
                    nonWorkingMap.get(rotation).put(day, true);
                }
            }
        }
        // Weeks, type, status and reason come from the first entry alone; the other entries'
        // values for these fields are not read.
        RSMAvailabilityDataModel first = models.isEmpty() ? null : models.get(0);
        if (first != null) {
            startWeekSkey = String.valueOf(first.getEffDateSkey());
            // A null end date maps to farFutureDate, matching the default for a new entry.
            endWeekSkey = first.getEndDateSkey() == null ? DateFormats.farFutureDate : String.valueOf(first.getEndDateSkey());
            mAddAvailStartWeek.setText(CommonUtils.convertDateFormat(startWeekSkey, "yyyyMMdd", DateFormats.usDate4, this));
            mAddAvailEndWeek.setText(CommonUtils.convertDateFormat(endWeekSkey, "yyyyMMdd", DateFormats.usDate4, this));
            // A blank type is treated as permanent.
            permTempInd = CommonUtils.isNullOrBlank(first.getPermTempInd()) ? "P" : first.getPermTempInd();
            r_perm.setChecked("P".equals(permTempInd));
            r_temp.setChecked("T".equals(permTempInd));
            statusCode = first.getReqStatusCd();
            mAvailStatusTV.setText(statusDescription(statusCode));
            reasonCode = first.getReasonCd();
            availReasonTV.setText(reasonDescription(reasonCode));
        }
        isFirstTimeAdd = false;
        updateEndWeekVisibility();
        renderDays();
        updateButtons();
    }

    /**
     * start and duration of slots 1 and 2 of a day (1 to 7).
     */
    private int[] slotTimes(RSMAvailabilityDataModel m, int day) {
        // Returns {start1, duration1, start2, duration2}; any day other than 1 to 6 reads day 7's
        // fields.
        Integer[] t;
        switch (day) {
            case 1: t = new Integer[]{m.getStart011(), m.getDuration011(), m.getStart012(), m.getDuration012()}; break;
            case 2: t = new Integer[]{m.getStart021(), m.getDuration021(), m.getStart022(), m.getDuration022()}; break;
            case 3: t = new Integer[]{m.getStart031(), m.getDuration031(), m.getStart032(), m.getDuration032()}; break;
            case 4: t = new Integer[]{m.getStart041(), m.getDuration041(), m.getStart042(), m.getDuration042()}; break;
            case 5: t = new Integer[]{m.getStart051(), m.getDuration051(), m.getStart052(), m.getDuration052()}; break;
            case 6: t = new Integer[]{m.getStart061(), m.getDuration061(), m.getStart062(), m.getDuration062()}; break;
            default: t = new Integer[]{m.getStart071(), m.getDuration071(), m.getStart072(), m.getDuration072()}; break;
        }
        int[] times = new int[4];
        for (int i = 0; i < 4; i++) {
            // Null fields read as 0, which the rest of the screen treats as an empty slot.
            times[i] = t[i] == null ? 0 : t[i];
        }
        return times;
    }

    /**
     * Each case also clears that day's non-working flag, so writing times always leaves the day
     * marked working.
     */
    private void setSlotTimes(RSMAvailabilityPostData d, int day, int s1, int d1, int s2, int d2) {
        switch (day) {
            case 1: d.setStart011(s1); d.setDuration011(d1); d.setStart012(s2); d.setDuration012(d2); d.setNonWorkDay01(false); break;
            case 2: d.setStart021(s1); d.setDuration021(d1); d.setStart022(s2); d.setDuration022(d2); d.setNonWorkDay02(false); break;
            case 3: d.setStart031(s1); d.setDuration031(d1); d.setStart032(s2); d.setDuration032(d2); d.setNonWorkDay03(false); break;
            case 4: d.setStart041(s1); d.setDuration041(d1); d.setStart042(s2); d.setDuration042(d2); d.setNonWorkDay04(false); break;
            case 5: d.setStart051(s1); d.setDuration051(d1); d.setStart052(s2); d.setDuration052(d2); d.setNonWorkDay05(false); break;
            case 6: d.setStart061(s1); d.setDuration061(d1); d.setStart062(s2); d.setDuration062(d2); d.setNonWorkDay06(false); break;
            default: d.setStart071(s1); d.setDuration071(d1); d.setStart072(s2); d.setDuration072(d2); d.setNonWorkDay07(false); break;
        }
    }

    private void setNonWorkingDay(RSMAvailabilityPostData d, int day) {
        // The times must be written first, because setSlotTimes clears the flag that the switch
        // below then sets.
        setSlotTimes(d, day, 0, 0, 0, 0);
        switch (day) {
            case 1: d.setNonWorkDay01(true); break;
            case 2: d.setNonWorkDay02(true); break;
            case 3: d.setNonWorkDay03(true); break;
            case 4: d.setNonWorkDay04(true); break;
            case 5: d.setNonWorkDay05(true); break;
            case 6: d.setNonWorkDay06(true); break;
            default: d.setNonWorkDay07(true); break;
        }
    }

    /**
     * The slots of all rotations in the hours screen's form: per rotation, the base, preferred and
     * on-call rows, one row per day and slot with that day's flag "Y" and the times in minutes.
     */
    private String buildAvailDataString() throws Exception {
        // Example: rotation 1 with a base slot on day 2 of start 540 and duration 480 gives
        // {"1":[[{"selAvail":"BA","tsu":"N","tmo":"Y",...,"stTime":"540","enTime":"1020"}],[],[]]}.
        // Each rotation always gets three band arrays, even empty ones, and a 0/0 slot writes no
        // row.
        JSONObject all = new JSONObject();
        for (Map.Entry<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>> rotation : rotationValueMap.entrySet()) {
            JSONArray bands = new JSONArray();
            for (int band = 0; band < 3; band++) {
                JSONArray rows = new JSONArray();
                for (int day = 1; day <= 7; day++) {
                    RSMAvailabilityHelperModel slot = rotation.getValue().get(day).get(band);
                    if (slot.getStartTime1() != 0 || slot.getDuration1() != 0) {
                        rows.put(row(band, day, slot.getStartTime1(), slot.getDuration1()));
                    }
                    if (slot.getStartTime2() != 0 || slot.getDuration2() != 0) {
                        rows.put(row(band, day, slot.getStartTime2(), slot.getDuration2()));
                    }
                }
                bands.put(rows);
            }
            all.put(String.valueOf(rotation.getKey()), bands);
        }
        return all.toString();
    }

    private JSONObject row(int band, int day, int start, int duration) throws Exception {
        JSONObject row = new JSONObject();
        // On-call is written as "SO" rather than BANDS' "OC"; readAvailDataString picks the band
        // by the array's position, not by this label.
        row.put("selAvail", band == 2 ? "SO" : BANDS[band]);
        for (int i = 0; i < DAY_KEYS.length; i++) {
            row.put(DAY_KEYS[i], i + 1 == day ? "Y" : "N");
        }
        row.put("stTime", String.valueOf(start));
        // The end is start + duration; readAvailDataString subtracts to get the duration back.
        row.put("enTime", String.valueOf(start + duration));
        return row;
    }

    /**
     * Reads the hours screen's rows back into the slots; a day's first row fills slot 1, the next
     * slot 2.
     */
    private void readAvailDataString(String availDataString) throws Exception {
        // Parsing errors throw to the caller, where onActivityResult logs them and leaves the maps
        // partly updated.
        JSONObject all = new JSONObject(availDataString);
        for (Map.Entry<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>> rotation : rotationValueMap.entrySet()) {
            // A rotation missing from the JSON keeps its slots, and JSON keys for rotations not in
            // the map are ignored.
            if (!all.has(String.valueOf(rotation.getKey()))) {
                continue;
            }
            JSONArray bands = all.getJSONArray(String.valueOf(rotation.getKey()));
            for (int day = 1; day <= 7; day++) {
                // The present rotation's seven days are reset before the rows are applied;
                // nonWorkingMap is left as it was.
                rotation.getValue().put(day, emptyDay());
            }
            for (int band = 0; band < bands.length() && band < 3; band++) {
                JSONArray rows = bands.getJSONArray(band);
                for (int r = 0; r < rows.length(); r++) {
                    JSONObject row = rows.getJSONObject(r);
                    // Rows with a blank or missing time are skipped, since optString gives "" for
                    // a missing key.
                    if (CommonUtils.isNullOrBlank(row.optString("stTime")) || CommonUtils.isNullOrBlank(row.optString("enTime"))) {
                        continue;
                    }
                    int start = Integer.parseInt(row.getString("stTime"));
                    // Example: stTime "540" and enTime "1020" give start 540 and duration 480; a
                    // non-numeric time throws.
                    int duration = Integer.parseInt(row.getString("enTime")) - start;
                    // One row may mark several days "Y", and each marked day receives the same
                    // times.
                    for (int i = 0; i < DAY_KEYS.length; i++) {
                        if ("Y".equals(row.optString(DAY_KEYS[i]))) {
                            RSMAvailabilityHelperModel slot = rotation.getValue().get(i + 1).get(band);
                            // A day's first row goes into slot 1 and marks the slot available; any
                            // later row for that day and band goes into slot 2, so a third row
                            // replaces the second.
                            if (slot.getStartTime1() == 0 && slot.getDuration1() == 0) {
                                slot.setStartTime1(start);
                                slot.setDuration1(duration);
                                slot.setUnAvailable(false);
                            } else {
                                slot.setStartTime2(start);
                                slot.setDuration2(duration);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing outside edit mode. Both maps go into TempDataStore under fixed keys, and the
     * slots also go along as JSON; only the returned JSON is read back, in onActivityResult.
     */
    void onAvailabilityClick() {
        if (!editMode) {
            return;
        }
        try {
            TempDataStore.getInstance().putObject(new TypeToken<TreeMap<Integer, TreeMap<Integer, Boolean>>>() {
            }.getType(), "NON_WORKING_MAP", nonWorkingMap);
            TempDataStore.getInstance().putObject(new TypeToken<TreeMap<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>>>() {
            }.getType(), "ROTATION_VALUE_MAP", rotationValueMap);
            Intent intent = new Intent(this, RSMAddAvailActionsPhone.class);
            intent.putExtra("isAvailabilityAdd", isAvailabilityAdd);
            intent.putExtra("AVAIL_DATA_STRING", buildAvailDataString());
            intent.putExtra("RotationNo", rotationCount);
            // isEdit is always the opposite of isAvailabilityAdd.
            intent.putExtra("isEdit", !isAvailabilityAdd);
            intent.putExtra("isFirstTimeAdd", isFirstTimeAdd);
            intent.putExtra("SelectedRotation", selectedRotation);
            startActivityForResult(intent, HOURS_REQUEST);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * A day's check box marks it non-working for the shown rotation.
     */
    void onViewClicked(View view) {
        // The tapped box is matched by identity, and its row is turned into a day through
        // dayForRow, so the flag lands on the day shown in that row.
        CheckBox[] boxes = {cbDay1, cbDay2, cbDay3, cbDay4, cbDay5, cbDay6, cbDay7};
        for (int row = 0; row < boxes.length; row++) {
            if (boxes[row] == view) {
                nonWorkingMap.get(selectedRotation).put(dayForRow(row), boxes[row].isChecked());
            }
        }
        renderDays();
    }

    void onRotationClicked(View view) {
        TextView[] buttons = rotationButtons();
        for (int i = 0; i < buttons.length; i++) {
            // Buttons past rotationCount are ignored even if tapped, so selectedRotation never
            // names a missing rotation.
            if (buttons[i] == view && i < rotationCount) {
                selectedRotation = i + 1;
            }
        }
        highlightRotation();
        renderDays();
    }

    void onRotationsClicked() {
        if (!editMode) {
            return;
        }
        Intent intent = new Intent(this, RSMSelectRotationActivityPhone.class);
        intent.putExtra("numberOfRotation", rotationCount);
        startActivityForResult(intent, ROTATIONS_REQUEST);
    }

    /**
     * Any button other than r_temp counts as permanent; both radios are set explicitly so exactly
     * one shows as checked.
     */
    void setCheckGroupBy(RadioButton button) {
        if (!editMode) {
            return;
        }
        permTempInd = button == r_temp ? "T" : "P";
        r_perm.setChecked("P".equals(permTempInd));
        r_temp.setChecked("T".equals(permTempInd));
        updateEndWeekVisibility();
    }

    void onEditAssociateClicked() {
        if (!editMode || !isAvailabilityAdd) {
            return;
        }
        Intent intent = new Intent(this, RSMAddAvailAssociateActivityPhone.class);
        // The "AssociateName" extra carries the int personId, not a name.
        intent.putExtra("AssociateName", personId);
        startActivityForResult(intent, ASSOCIATE_REQUEST);
    }

    /**
     * The picker returns the chosen week as SEL_WEEK in usDate4 form, and onActivityResult turns
     * it into a yyyyMMdd key.
     */
    private void pickWeek(boolean startWeek) {
        if (!editMode) {
            return;
        }
        Intent intent = new Intent(this, RSMSelectWeekActivityPhone.class);
        intent.putExtra("SEL_WEEK", (startWeek ? mAddAvailStartWeek : mAddAvailEndWeek).getText().toString());
        intent.putExtra("isStartWeek", startWeek);
        startActivityForResult(intent, startWeek ? START_WEEK_REQUEST : END_WEEK_REQUEST);
    }

    void onStartWeekClick(View view) {
        pickWeek(true);
    }

    void onEndWeekClick() {
        pickWeek(false);
    }

    void onStatusClicked(View view) {
        if (!editMode) {
            return;
        }
        Intent intent = new Intent(this, RSMAddAvailStatusActivityPhone.class);
        intent.putExtra("Status", statusCode);
        intent.putExtra("IS_FROM_AVAILABILITY", true);
        startActivityForResult(intent, STATUS_REQUEST);
    }

    void onReasonClicked() {
        if (!editMode) {
            return;
        }
        Intent intent = new Intent(this, RSMAddAvailReasonActivityPhone.class);
        intent.putExtra("AVAIL_REASON", reasonCode);
        startActivityForResult(intent, REASON_REQUEST);
    }

    /**
     * A cancelled picker, or one that returns no data, leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            switch (requestCode) {
                case ASSOCIATE_REQUEST:
                    if (!CommonUtils.isNullOrBlank(data.getStringExtra("SEL_ITEM"))) {
                        int selected = data.getIntExtra("SEL_ITEM_CODE", 0);
                        Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(
                                new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                                }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
                        // The home unit comes from the stored associate map by person id; if it is
                        // not found, setAssociate falls back to HOME_UNIT_ID.
                        String homeUnitId = associates != null && associates.containsKey(selected) ? associates.get(selected).getHomeUnitId() : null;
                        setAssociate(data.getStringExtra("SEL_ITEM"), selected, homeUnitId);
                    } else {
                        personId = 0;
                        mAddAvailName.setText("");
                        mAssociateName.setText("");
                    }
                    break;
                case START_WEEK_REQUEST:
                case END_WEEK_REQUEST:
                    String week = data.getStringExtra("SEL_WEEK");
                    String skey = CommonUtils.convertDateFormat(week, DateFormats.usDate4, "yyyyMMdd", this);
                    // The picker's "isStartWeek" extra decides which field is set; when it is
                    // absent, the request code decides.
                    if (data.getBooleanExtra("isStartWeek", requestCode == START_WEEK_REQUEST)) {
                        startWeekSkey = skey;
                        mAddAvailStartWeek.setText(week);
                    } else {
                        endWeekSkey = skey;
                        mAddAvailEndWeek.setText(week);
                    }
                    break;
                case STATUS_REQUEST:
                    // A blank code leaves the current status as it was.
                    if (!CommonUtils.isNullOrBlank(data.getStringExtra("SEL_ITEM_CODE"))) {
                        statusCode = data.getStringExtra("SEL_ITEM_CODE");
                        mAvailStatusTV.setText(data.getStringExtra("SEL_ITEM"));
                    }
                    break;
                case REASON_REQUEST:
                    // The reason is taken as returned, even when null.
                    reasonCode = data.getStringExtra("SEL_ITEM_CODE");
                    availReasonTV.setText(data.getStringExtra("SEL_ITEM"));
                    break;
                case ROTATIONS_REQUEST:
                    // SEL_ITEM_CODE carries the count as text; text that is not a number throws
                    // here and is logged. The redraw is needed because resetRotations may have
                    // moved the selection back to 1.
                    resetRotations(Integer.parseInt(data.getStringExtra("SEL_ITEM_CODE")));
                    renderDays();
                    break;
                case HOURS_REQUEST:
                    // The selected rotation sent back must exist in the maps. readAvailDataString
                    // runs before the redraw so that the redraw shows the new slots.
                    isFirstTimeAdd = data.getBooleanExtra("isFirstTimeAdd", false);
                    selectedRotation = data.getIntExtra("SelectedRotation", selectedRotation);
                    readAvailDataString(data.getStringExtra("AVAIL_DATA_STRING"));
                    highlightRotation();
                    renderDays();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Clears only the shown rotation. Unchecking the switches from code does not trigger their
     * listeners, which act only on a user's tap that checks a switch.
     */
    void onClearClicked() {
        for (int day = 1; day <= 7; day++) {
            rotationValueMap.get(selectedRotation).put(day, emptyDay());
            nonWorkingMap.get(selectedRotation).put(day, false);
        }
        mAllWeekAvailableSwitch.setChecked(false);
        mAllWeekUnavailableSwitch.setChecked(false);
        renderDays();
    }

    /**
     * Switches to edit mode without reloading; isAvailabilityAdd stays false, so submit sends an
     * edit.
     */
    void onEditRequestCall() {
        editMode = true;
        updateButtons();
        renderDays();
    }

    void onCancelClick() {
        finish();
    }

    /**
     * One entry per rotation and shown band, dated from the start week (to the end week when
     * permanent, to the start week's end otherwise).
     */
    void onSubmitClicked() {
        try {
            // A name typed without a picked associate still fails, because personId stays 0.
            if (personId == 0 || CommonUtils.isNullOrBlank(mAddAvailName.getText().toString())) {
                showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000204));
                return;
            }
            if (CommonUtils.isNullOrBlank(startWeekSkey)) {
                showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000202));
                return;
            }
            SimpleDateFormat skeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date start = skeyFormat.parse(startWeekSkey);
            // A permanent entry ends at endWeekSkey, farFutureDate unless one was picked; a
            // temporary one ends at endOfWeek of the start date, formatted as yyyyMMdd.
            int endDateSkey = "P".equals(permTempInd)
                    ? Integer.parseInt(endWeekSkey)
                    : Integer.parseInt(skeyFormat.format(com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(start)));
            // yyyyMMdd keys compare as integers in date order; an end equal to the start is
            // allowed.
            if (endDateSkey < Integer.parseInt(startWeekSkey)) {
                showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000206));
                return;
            }
            // With AVAILABILITY_REQUEST set, every submit is sent as "A"; otherwise an add is sent
            // as "R" and an edit keeps statusCode.
            String status = TempDataStore.getInstance().getBoolean("AVAILABILITY_REQUEST") ? "A"
                    : (isAvailabilityAdd ? "R" : statusCode);
            List<RSMAvailabilityPostData> postData = new ArrayList<>();
            for (Map.Entry<Integer, TreeMap<Integer, List<RSMAvailabilityHelperModel>>> rotation : rotationValueMap.entrySet()) {
                // Hidden bands are not sent. Example: two rotations with base and preferred shown
                // give four entries.
                for (int band = 0; band < 3; band++) {
                    if (!bandShown(band)) {
                        continue;
                    }
                    RSMAvailabilityPostData data = new RSMAvailabilityPostData();
                    // Only an edit carries the request number.
                    if (!isAvailabilityAdd) {
                        data.setRequestNo(requestData.getRequestNo());
                    }
                    data.setEffDateSkey(Integer.parseInt(startWeekSkey));
                    data.setEndDateSkey(endDateSkey);
                    data.setPermTempInd(permTempInd);
                    data.setBasePrefOcInd(BANDS[band]);
                    data.setReasonCd(reasonCode);
                    data.setReqStatusCd(status);
                    data.setRotationValue(rotation.getKey());
                    for (int day = 1; day <= 7; day++) {
                        // The non-working flag applies per rotation and day to every band's entry,
                        // and it sends zero times for that day.
                        if (Boolean.TRUE.equals(nonWorkingMap.get(rotation.getKey()).get(day))) {
                            setNonWorkingDay(data, day);
                        } else {
                            RSMAvailabilityHelperModel slot = rotation.getValue().get(day).get(band);
                            setSlotTimes(data, day, slot.getStartTime1(), slot.getDuration1(), slot.getStartTime2(), slot.getDuration2());
                        }
                    }
                    postData.add(data);
                }
            }
            // showLoader comes after all checks, so an early return never leaves the loader up.
            showLoader();
            AvailabilityApi api = RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(this), this);
            Call<JsonObject> call = isAvailabilityAdd
                    ? api.addAvailability(String.valueOf(personId), unitId, postData)
                    : api.editAvailability(String.valueOf(personId), unitId, postData);
            call.enqueue(new ActionCallback());
        } catch (Exception e) {
            // Hides the loader in case the exception came after showLoader.
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * No editMode check here; the button is shown only in view mode, for a pending request the
     * user may decide, so requestData is set.
     */
    void onApproveClicked() {
        showLoader();
        RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(this), this)
                .approveAvailability(String.valueOf(requestData.getRequestNo())).enqueue(new ActionCallback());
    }

    void onDeclineClicked() {
        showLoader();
        RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(this), this)
                .declineAvailability(String.valueOf(requestData.getRequestNo())).enqueue(new ActionCallback());
    }

    /**
     * Shown only while viewing an existing request the user may edit, so requestData is set.
     */
    void onDeleteClicked() {
        showLoader();
        RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(this), this)
                .deleteAvailability(String.valueOf(requestData.getRequestNo())).enqueue(new ActionCallback());
    }

    /**
     * Reports the server's message to the screens below and closes with RESULT_OK, so the list
     * that opened this screen reloads.
     */
    private class ActionCallback implements Callback<JsonObject> {
        @Override
        public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
            hideLoader("");
            try {
                // On success it posts a MessageEvent and an AvailabilityChangedEvent with the
                // server's message; when handleResponse returns true, the screen stays open.
                if (!RemoteApi.handleResponse(RSMAddAvailActivityPhone.this, response, new boolean[]{false})) {
                    String message = RemoteApi.extractMessage(RSMAddAvailActivityPhone.this, response.body().toString());
                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                    EventBus.getDefault().post(new AvailabilityChangedEvent(true, message, true));
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

        @Override
        public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
            hideLoader("");
            AppLogger.warn(logTag, t.getMessage());
            // A network failure shows a message and leaves the screen open, so the user can retry.
            showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000164));
        }
    }
}
