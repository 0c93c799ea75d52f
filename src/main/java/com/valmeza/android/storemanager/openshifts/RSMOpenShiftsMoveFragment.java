/*
 * Lets a user move an open shift to other days of its week. onCreateView reads the open shift and
 * its count from the arguments and a person-keyed associate map from TempDataStore. It then labels
 * seven day toggles for the shift's week and greys out past days and the shift's own day. Choosing
 * an associate in the popup loads that person's shifts and enables or disables each remaining day
 * by availability, while tapping toggles collects yyyyMMdd keys in selectedDateKeys. Save sends
 * those keys as integers to the move endpoint, posts the outcome on EventBus and finishes the
 * activity.
 */
package com.valmeza.android.storemanager.openshifts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.UserSearchPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftCopyPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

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
 * Passes itself to UserSearchPopup in onSelectEmpClick, so onPersonSelected is the second step of
 * the associate flow.
 */
public class RSMOpenShiftsMoveFragment extends PrintOptions implements UserSearchPopup.OnPersonSelectedListener {

    /**
     * Log tag
     */
    private static final String logTag = "$" + RSMOpenShiftsMoveFragment.class.getSimpleName() + "$";
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in onCreateView
     * and are null before that.
     */
    @Bind(R.id.btn_save)
    Button mCopySaveBtn;
    @Bind(R.id.btn_cancel)
    Button mCopyCancelBtn;
    @Bind(R.id.copy_emp_ll)
    LinearLayout mCopyEmpLL;
    @Bind(R.id.et_select_emp)
    EditText mSelectEmp;
    @Bind(R.id.btn_copy_sun)
    ToggleButton mCopySunBtn;
    @Bind(R.id.btn_copy_mon)
    ToggleButton mCopyMonBtn;
    @Bind(R.id.btn_copy_tue)
    ToggleButton mCopyTueBtn;
    @Bind(R.id.btn_copy_wed)
    ToggleButton mCopyWedBtn;
    @Bind(R.id.btn_copy_thu)
    ToggleButton mCopyThuBtn;
    @Bind(R.id.btn_copy_fri)
    ToggleButton mCopyFriBtn;
    @Bind(R.id.btn_copy_sat)
    ToggleButton mCopySatBtn;
    @Bind(R.id.associateLL)
    LinearLayout associateLL;
    private RSMApplication app;
    private RSMOpenShiftsData openShiftData;
    /**
     * today and todayKey are set again on every initWeekButtons run. todayKey is the device date
     * as yyyyMMdd and is compared as a string, which orders correctly because the digit width is
     * fixed.
     */
    private Date today;
    private String todayKey;
    /**
     * Holds yyyyMMdd keys for the shift's week: index 0 is labelled on the Sun toggle through
     * index 6 on Sat. The day handlers index into it directly, so it must be filled before any
     * toggle is tapped.
     */
    private List<String> weekDateKeys;
    /**
     * Keys of the days the user has toggled on, in tap order. They are converted to integers in
     * submitCopyRequest, and save does nothing while the list is empty.
     */
    private ArrayList<String> selectedDateKeys = new ArrayList<>();
    /**
     * Starts from the OPEN_SHIFT_COUNT argument; after a successful move in above-store mode it is
     * adjusted and posted.
     */
    private int openShiftCount;
    /**
     * Keyed by person id: onPersonSelected looks users up with the id reported by the popup, and
     * onSelectEmpClick filters its values by staff group.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;

    /**
     * Builds a new fragment and packs its inputs into arguments; onCreateView reads back
     * OPEN_SHIFT_DATA and OPEN_SHIFT_COUNT. putSerializable requires openShiftData to be
     * Serializable.
     */
    public RSMOpenShiftsMoveFragment newInstance(String title, String selectedDateStr, String selectedEndDateStr, RSMOpenShiftsData openShiftData, int openShiftCount, int pendingRequestCount,
                                                 boolean isRequestDetails) {
        RSMOpenShiftsMoveFragment copyShiftFragment = new RSMOpenShiftsMoveFragment();
        copyShiftFragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftData);
        bundle.putInt("REQUEST_COUNT", pendingRequestCount);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("START_DATE", selectedDateStr);
        bundle.putString("END_DATE", selectedEndDateStr);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isRequestDetails);
        copyShiftFragment.setArguments(bundle);
        return copyShiftFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_shift_copy_fragment, container, false);
        // The zoom wrapper is what the method returns, but ButterKnife binds against the inner
        // inflated view, which holds the ids.
        View zoomLayout = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            // Any exception in this block is only logged, so buildAddShiftList and initWeekButtons
            // still run afterwards. If openShiftData was never read, both fail inside their own
            // catch and log the error.
            app = (RSMApplication) getActivity().getApplicationContext();
            // Hidden from the start; nothing in this class makes it visible again.
            associateLL.setVisibility(View.GONE);
            Bundle bundle = getArguments();
            if (bundle != null) {
                openShiftData = (RSMOpenShiftsData) bundle.getSerializable("OPEN_SHIFT_DATA");
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT");
            }
            // TempDataStore is given the generic map type via a TypeToken together with the key,
            // and the result is cast unchecked to the person-keyed map.
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        buildAddShiftList();
        // Must run before any day toggle is tapped, because the handlers and styleDayButton read
        // the weekDateKeys it fills.
        initWeekButtons(openShiftData);
        return zoomLayout;
    }

    /**
     * Recomputes today, derives the week containing the shift's start date and labels each toggle
     * in EEE dd form: a short weekday name followed by the two-digit day of month.
     */
    private void initWeekButtons(RSMOpenShiftsData openShiftData) {
        try {
            today = new Date();
            todayKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(today);
            // The start date skey is turned into text and parsed as yyyyMMdd. The same parse feeds
            // startOfWeek and endOfWeek, so both bounds come from one week.
            Date startDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(openShiftData.getStartDateSkey())));
            Date endDate = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(openShiftData.getStartDateSkey())));
            // listDates supplies the keys from start to end. Only indexes 0 to 6 have a toggle, so
            // any key after the seventh falls to default and is skipped.
            weekDateKeys = CommonUtils.listDates(startDate, endDate);
            for (int i = 0; i < weekDateKeys.size(); i++) {
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(i));
                switch (i) {
                    case 0:
                        mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        styleDayButton(todayKey, mCopySunBtn, i);
                        break;
                    case 1:
                        mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        styleDayButton(todayKey, mCopyMonBtn, i);
                        break;
                    case 2:
                        mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        styleDayButton(todayKey, mCopyTueBtn, i);
                        break;
                    case 3:
                        mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        styleDayButton(todayKey, mCopyWedBtn, i);
                        break;
                    case 4:
                        mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        styleDayButton(todayKey, mCopyThuBtn, i);
                        break;
                    case 5:
                        mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        styleDayButton(todayKey, mCopyFriBtn, i);
                        break;
                    case 6:
                        mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        styleDayButton(todayKey, mCopySatBtn, i);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Needs weekDateKeys and openShiftData set. Index i selects both the key being tested and,
     * through the caller, the matching toggle.
     */
    public void styleDayButton(String todayKey, Button button, int i) {
        try {
            // Greys out and disables a day that is before today or equal to the shift's start
            // date. Because the keys are fixed-width digits, string order matches date order: with
            // today on day 15 of a month, the key for day 14 compares lower and its button is
            // disabled, while day 15 itself stays selectable unless it is the start date.
            if (todayKey.compareTo(weekDateKeys.get(i)) > 0 || String.valueOf(openShiftData.getStartDate()).equals(weekDateKeys.get(i))) {
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
                button.setEnabled(false);
                button.setClickable(false);
            } else {
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                button.setClickable(true);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Called from setDaySelected with the associate's availability. Enabling sets a white-resource
     * background, black text and both flags. Disabling keeps a white background and greys the
     * text, but leaves the clickable flag and the toggle's checked state as they were.
     */
    public void setDayButtonEnabled(Button button, boolean enabled) {
        try {
            if (enabled) {
                button.setClickable(true);
                button.setEnabled(true);
                button.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            } else {
                button.setEnabled(false);
                button.setBackgroundColor(Color.WHITE);
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Copies each scheduled task of the open shift into an RSMAddShiftData, carrying ids, keys and
     * type fields across one to one.
     */
    public void buildAddShiftList() {
        try {
            List<RSMAddShiftData> addShiftDataList = new ArrayList<>();
            for (int i = 0; i < openShiftData.getmSchTaskData().size(); i++) {
                RSMAddShiftData shiftData = new RSMAddShiftData();
                shiftData.setTaskId(openShiftData.getmSchTaskData().get(i).getTaskId());
                shiftData.setActivityType(openShiftData.getmSchTaskData().get(i).getActivityType());
                shiftData.setStartTime(openShiftData.getmSchTaskData().get(i).getStartTime());
                shiftData.setDuration(openShiftData.getmSchTaskData().get(i).getDuration());
                // End time is derived rather than copied: a task starting at 540 with duration 120
                // gets end time 660, in the same unit as the start and duration.
                shiftData.setEndTime(openShiftData.getmSchTaskData().get(i).getStartTime()
                        + openShiftData.getmSchTaskData().get(i).getDuration());
                shiftData.setStaffGroupId(openShiftData.getmSchTaskData().get(i).getStaffGroupId());
                shiftData.setRolePreference(openShiftData.getmSchTaskData().get(i).getRolePreference());
                shiftData.setTaskSkey(openShiftData.getmSchTaskData().get(i).getTaskSkey());
                shiftData.setProjectSkey(openShiftData.getmSchTaskData().get(i).getProjectSkey());
                shiftData.setUnitSkey(openShiftData.getmSchTaskData().get(i).getUnitSkey());
                shiftData.setGenShiftId(openShiftData.getmSchTaskData().get(i).getGenShiftId());
                shiftData.setShiftSeqNo(openShiftData.getmSchTaskData().get(i).getShiftSeqNo());
                shiftData.setWeekInd(openShiftData.getmSchTaskData().get(i).getWeekInd());
                shiftData.setIterationType(openShiftData.getmSchTaskData().get(i).getIterationType());
                addShiftDataList.add(shiftData);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Offers only associates whose primary staff group equals the open shift's staff group. With
     * no open shift data the popup opens with an empty list. The popup reports the choice back
     * through onPersonSelected.
     */
    @OnClick(R.id.et_select_emp)
    void onSelectEmpClick(View view)
    {
        List<RSMSchActiveUsersData> associatesWithTeams = new ArrayList<>();
        try {
            if (openShiftData != null) {
                for (Integer key : associateMap.keySet()) {
                    RSMSchActiveUsersData userDetails = associateMap.get(key);
                    String staffGroupId = openShiftData.getStaffGroupId();
                    if (staffGroupId.equals(userDetails.getPrimaryStaffGroupId())) {
                        associatesWithTeams.add(userDetails);
                    }
                }
            }
            new UserSearchPopup(getActivity(), mSelectEmp, associatesWithTeams, this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Looks for the week index whose key equals selectedDate and switches that toggle's enabled
     * look. A date outside the week matches nothing and changes nothing. Disabling also drops the
     * key from selectedDateKeys, while enabling never adds one, since only a tap on the toggle
     * does that.
     */
    public void setDaySelected(String selectedDate, boolean isSelected) {
        try {
            for (int i = 0; i < weekDateKeys.size(); i++) {
                if (selectedDate.equals(weekDateKeys.get(i))) {
                    if (!isSelected) selectedDateKeys.remove(selectedDate);
                    switch (i) {
                        case 0:
                            setDayButtonEnabled(mCopySunBtn, isSelected);
                            break;
                        case 1:
                            setDayButtonEnabled(mCopyMonBtn, isSelected);
                            break;
                        case 2:
                            setDayButtonEnabled(mCopyTueBtn, isSelected);
                            break;
                        case 3:
                            setDayButtonEnabled(mCopyWedBtn, isSelected);
                            break;
                        case 4:
                            setDayButtonEnabled(mCopyThuBtn, isSelected);
                            break;
                        case 5:
                            setDayButtonEnabled(mCopyFriBtn, isSelected);
                            break;
                        case 6:
                            setDayButtonEnabled(mCopySatBtn, isSelected);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_save)
    void onMoveSaveBtnClick() {
        // With no day toggled on, the tap is ignored and no request is made.
        if (UrlSettings.isEmptyList(selectedDateKeys)) {
            return;
        }
        notifyActivityAttached(getActivity());
        submitCopyRequest();
    }

    @OnClick(R.id.btn_cancel)
    void onCopyCancelBtnClick() {
        // Cancel closes the host activity without sending anything, so the selection is discarded.
        getActivity().finish();
    }

    /**
     * A ToggleButton flips its checked state before the click listener runs, so isChecked already
     * gives the new state. Checked paints the availability colour with white text and appends the
     * key; unchecked restores a white background with black text and removes the key.
     */
    @OnClick(R.id.btn_copy_sun)
    void onCopySunClick() {
        try {
            // The label is rebuilt from the key in both branches so the text stays in EEE dd form.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(0));
            if (mCopySunBtn.isChecked()) {
                mCopySunBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(weekDateKeys.get(0));
            } else {
                mCopySunBtn.setBackgroundColor(Color.WHITE);
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(weekDateKeys.get(0));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same pattern as onCopySunClick, using index 1 and the Mon toggle.
     */
    @OnClick(R.id.btn_copy_mon)
    void onCopyMonClick() {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(1));
            if (mCopyMonBtn.isChecked()) {
                mCopyMonBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(weekDateKeys.get(1));
            } else {
                mCopyMonBtn.setBackgroundColor(Color.WHITE);
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(weekDateKeys.get(1));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same pattern, using index 2 and the Tue toggle.
     */
    @OnClick(R.id.btn_copy_tue)
    void onCopyTueClick() {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(2));
            if (mCopyTueBtn.isChecked()) {
                mCopyTueBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(weekDateKeys.get(2));
            } else {
                mCopyTueBtn.setBackgroundColor(Color.WHITE);
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(weekDateKeys.get(2));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same pattern, using index 3 and the Wed toggle.
     */
    @OnClick(R.id.btn_copy_wed)
    void onCopyWedClick() {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(3));
            if (mCopyWedBtn.isChecked()) {
                mCopyWedBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(weekDateKeys.get(3));
            } else {
                mCopyWedBtn.setBackgroundColor(Color.WHITE);
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(weekDateKeys.get(3));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same pattern, using index 4 and the Thu toggle.
     */
    @OnClick(R.id.btn_copy_thu)
    void onCopyThuClick() {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(4));
            if (mCopyThuBtn.isChecked()) {
                mCopyThuBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(weekDateKeys.get(4));
            } else {
                mCopyThuBtn.setBackgroundColor(Color.WHITE);
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(weekDateKeys.get(4));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same pattern, using index 5 and the Fri toggle.
     */
    @OnClick(R.id.btn_copy_fri)
    void onCopyFriClick() {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(5));
            if (mCopyFriBtn.isChecked()) {
                mCopyFriBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(weekDateKeys.get(5));
            } else {
                mCopyFriBtn.setBackgroundColor(Color.WHITE);
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(weekDateKeys.get(5));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same pattern, using index 6 and the Sat toggle.
     */
    @OnClick(R.id.btn_copy_sat)
    void onCopySatClick() {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(6));
            if (mCopySatBtn.isChecked()) {
                mCopySatBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(weekDateKeys.get(6));
            } else {
                mCopySatBtn.setBackgroundColor(Color.WHITE);
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(weekDateKeys.get(6));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends the selected days as target dates to moveOpenShift, together with the stored
     * GEN_SHIFT_ID, a unit id derived from the open shift and the shift's sequence number. The
     * callback decides which event is posted and then closes the screen.
     */
    private void submitCopyRequest() {
        try {
            notifyActivityAttached(getActivity());
            RSMOpenShiftCopyPostData copyShiftDetail = new RSMOpenShiftCopyPostData();
            ArrayList<Integer> dateArray = new ArrayList<>();
            for (int i = 0; i < selectedDateKeys.size(); i++) {
                // An eight-digit yyyyMMdd key fits in an int. A key that is not numeric throws and
                // lands in the outer catch, which resets the title and sends no request.
                dateArray.add(Integer.valueOf(selectedDateKeys.get(i)));
            }
            copyShiftDetail.setTargetDates(dateArray);
            String updatedGenShiftId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftData);
            RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .moveOpenShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), updatedGenShiftId,
                            openShiftData.getShiftSeqNo(), copyShiftDetail).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The response body is read only when handleResponse returns false; when
                        // it returns true, the code skips straight to closing the screen.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                // In above-store mode the count loses the moved shift and gains
                                // one per target day: 5 open shifts moved onto 3 days gives 5 - 1
                                // + 3 = 7. That value is posted in an OpenShiftEvent and passed to
                                // openAboveStoreActivity.
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    openShiftCount--;
                                    openShiftCount += copyShiftDetail.getTargetDates().size();
                                    EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, message, false, true, null,
                                            false, false, false, false, false, true, false));
                                    ((RSMOpenShiftTabActivity) getActivity()).openAboveStoreActivity(openShiftCount);
                                } else
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                            }
                        }
                        // Runs whether or not a message came back, so every response that gets
                        // this far ends the screen.
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        // On an exception the title is reset but the activity stays open.
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Failure closes the screen first, then posts the failure string. In
                    // above-store mode it goes out as an OpenShiftEvent with the unchanged count;
                    // otherwise it is a MessageEvent.
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                    getActivity().finish();
                    if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"))
                        EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, getString(R.string.R_1000000000148),
                                false, false, null, false, false, false, false, false, false, false));
                    else
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Second step of the associate flow: looks the chosen id up in associateMap, shows the display
     * name in the field and fetches shifts using the user's own person id.
     */
    @Override
    public void onPersonSelected(int personId) {
        try {
            RSMSchActiveUsersData user = associateMap.get(personId);
            mSelectEmp.setText(user.getDisplayName());
            final int associatePersonId = user.getPersonId();
            notifyActivityAttached(getActivity());
            loadAssociateSchedule(associatePersonId, user);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Fetches the person's shifts for the stored GEN_SHIFT_ID. On success the week toggles are set
     * by availability; a response that handleResponse flags only clears the title. A network
     * failure reruns initWeekButtons, which recomputes today and restyles the week, then posts the
     * failure string on EventBus.
     */
    private void loadAssociateSchedule(final int associatePersonId, final RSMSchActiveUsersData item) {
        try {
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context).getAssociateShifts(
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), associatePersonId, true).enqueue(
                        new Callback<List<RSMAssociateDetailsScheduleData>>() {
                            @Override
                            public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call,
                                                   Response<List<RSMAssociateDetailsScheduleData>> response) {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    applyAssociateAvailability(response.body(), item);
                                    resetActivityTitle("");
                                } else
                                    clearActivityTitle();
                            }

                            @Override
                            public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                                clearActivityTitle();
                                AppLogger.warn(logTag, t.getMessage());
                                // Restyles the toggles from the open shift alone; selectedDateKeys
                                // is left as it was.
                                initWeekButtons(openShiftData);
                                EventBus.getDefault().post(getString(R.string.R_1000000000148));
                            }
                        });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * A null response returns early and leaves the buttons as they were. Otherwise each
     * day from today onward is disabled if it is UNAVAILABLE, DAYOFF or already scheduled, and
     * enabled if not.
     */
    private void applyAssociateAvailability(List<RSMAssociateDetailsScheduleData> response, RSMSchActiveUsersData item) {
        try {
            if (response == null)
                return;
            List<RSMAssociateDetailsScheduleData> responseList = new ArrayList<>(response);
            Map<String, RSMAssociateDetailsScheduleData> dataFullMap = new HashMap<>();
            // Keyed by each shift's start date skey as text, so it can be matched against the
            // day-info keys. Two shifts on one day collapse to one entry, which is enough because
            // only presence is checked.
            for (RSMAssociateDetailsScheduleData schedule : responseList)
                dataFullMap.put(String.valueOf(schedule.getStartDateSkey()), schedule);
            // Only the keys of the user's day info decide which days are touched, so a week day
            // with no entry keeps its earlier state.
            Map<String, RSMDayInfoData> contextDay = item.getContextinfo().getDayInfoData();

            for (String key : contextDay.keySet()) {
                // Days before today are skipped and keep the greyed look from styleDayButton;
                // today itself is included.
                if (key.compareTo(todayKey) >= 0) {
                    RSMDayInfoData dayInfo = contextDay.get(key);
                    // Checks run in order: an UNAVAILABLE or DAYOFF status disables the day even
                    // with no shift, otherwise an existing shift disables it, and only an
                    // available day with no shift is enabled.
                    if (dayInfo.getAvailabilityStatus().equals("UNAVAILABLE") || dayInfo.getAvailabilityStatus().equals("DAYOFF"))
                        setDaySelected(key, false);
                    else if (!dataFullMap.containsKey(key))
                        setDaySelected(key, true);
                    else
                        setDaySelected(key, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

}
