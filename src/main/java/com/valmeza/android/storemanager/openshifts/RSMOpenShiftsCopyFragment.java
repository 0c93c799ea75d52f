/*
 * Lets a user copy one open shift to other days of its week, and can limit the allowed days to
 * those when a chosen employee is free. onCreateView reads the shift and its count from the
 * arguments and the associate map from TempDataStore. populateDayButtons then labels the seven day
 * toggles and disables days before today. Toggling a day adds or removes its yyyyMMdd key in
 * selectedDateKeys, and picking an employee loads that person's shifts so setDayAvailable can
 * enable or disable each day. Save sends the selected keys as integer target dates to the copy
 * endpoint, posts the result on EventBus and finishes the activity. populateDayButtons sets
 * dateKeys and todayKey, which the day handlers and the availability update read.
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
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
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
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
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
 * Every handler catches its own exceptions and logs them with logTag, so a failure stops that
 * handler partway instead of reaching the caller.
 */
@SuppressWarnings("ConstantConditions")
public class RSMOpenShiftsCopyFragment extends PrintOptions implements UserSearchPopup.OnPersonSelectedListener {
    private static final String logTag = "$" + RSMOpenShiftsCopyFragment.class.getSimpleName() + "$";

    private RSMApplication app;

    @Bind(R.id.btn_save)
    Button mCopySaveBtn;
    @Bind(R.id.btn_cancel)
    Button mCopyCancelBtn;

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
    /**
     * yyyyMMdd keys of the checked days, in click order. Save does nothing while it is empty, and
     * setDayAvailable removes the key of any day that becomes unavailable.
     */
    private ArrayList<String> selectedDateKeys = new ArrayList<String>();

    @Bind(R.id.associateLL)
    LinearLayout associateLL;

    @Bind(R.id.copy_emp_ll)
    LinearLayout mCopyEmpLL;

    // member variable
    private Map<Integer, RSMSchActiveUsersData> associateMap;

    /**
     * The shift being copied, read from the OPEN_SHIFT_DATA argument; its start date key picks the
     * week that is shown.
     */
    private RSMOpenShiftsData openShiftData;
    /**
     * Count from the OPEN_SHIFT_COUNT argument; after a successful above-store copy it grows by
     * the number of copied dates.
     */
    private int openShiftCount;

    private Date today;
    /**
     * Today as a yyyyMMdd string. Every key shares this fixed-width format, so plain string
     * comparison orders keys by date.
     */
    private String todayKey;
    /**
     * The week's day keys from CommonUtils.listDates. Index i belongs to the i-th day toggle, with
     * the Sunday button at index 0.
     */
    private List<String> dateKeys;


    /**
     * Instance method that builds and returns a new fragment; it does not configure this one. Of
     * the arguments packed here, onCreateView reads only OPEN_SHIFT_DATA and OPEN_SHIFT_COUNT, and
     * associateCount is stored under REQUEST_COUNT.
     */
    public RSMOpenShiftsCopyFragment newInstance(String activityTitle, String startDate, String endDate,
                                                 RSMOpenShiftsData openShiftsData, int openShiftsCount,
                                                 int associateCount, boolean isEditable) {
        RSMOpenShiftsCopyFragment fragment = new RSMOpenShiftsCopyFragment();
        fragment.setLabel(activityTitle);
        Bundle args = new Bundle();
        args.putSerializable("OPEN_SHIFT_DATA", openShiftsData);
        args.putInt("REQUEST_COUNT", associateCount);
        args.putInt("OPEN_SHIFT_COUNT", openShiftsCount);
        args.putString("START_DATE", startDate);
        args.putString("END_DATE", endDate);
        args.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.open_shift_copy_fragment, container, false);
        // wrap with zoom layout
        View rootViewWithZoomSetting = wrapInZoomLayout(rootView);
        // ButterKnife binds against the inner layout, while the zoom wrapper is the view returned
        // and attached.
        ButterKnife.bind(this, rootView);
        // Argument and map loading share one try, so a failure here is logged and the two setup
        // calls below still run; each catches its own error if openShiftData is null.
        try {
            this.app = ((RSMApplication) getActivity().getApplicationContext());
            associateLL.setVisibility(View.GONE);
            Bundle args = getArguments();
            if (args != null) {
                openShiftData = (RSMOpenShiftsData) args.getSerializable("OPEN_SHIFT_DATA");
                openShiftCount = args.getInt("OPEN_SHIFT_COUNT");
            }
            // The TypeToken carries the full generic type Map<Integer, RSMSchActiveUsersData> to
            // TempDataStore, which a plain class literal cannot express.
            Type type = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(type,
                    "ASSOCIATE_MAP");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        // Both calls read openShiftData. populateDayButtons also fills todayKey and dateKeys,
        // which the day handlers index into.
        buildShiftTaskList();
        populateDayButtons(openShiftData);
        return rootViewWithZoomSetting;
    }

    /**
     * Start and end of week are both derived from the shift's start date key, so the toggles show
     * the week that contains the shift. The int key is turned into a string and parsed as
     * yyyyMMdd.
     */
    private void populateDayButtons(RSMOpenShiftsData openShiftData) {
        try {
            today = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            todayKey = formatter.format(today);
            Date startDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(String.valueOf(openShiftData.getStartDateSkey())));
            Date endDate = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd",
                    Locale.getDefault()).parse(String.valueOf(openShiftData.getStartDateSkey())));

            // Only indexes 0 to 6 have a case below; further keys, if any, fall through the switch
            // untouched.
            dateKeys = CommonUtils.listDates(startDate, endDate);
            for (int i = 0; i < dateKeys.size(); i++) {
                Date dayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys
                        .get(i));

                // Each case labels its toggle with the abbreviated weekday and two-digit day of
                // month in the default locale, then greys it out if the day is past.
                switch (i) {
                    case 0:
                        mCopySunBtn.setText(new SimpleDateFormat("EEE dd",
                                Locale.getDefault()).format(dayDate));
                        styleDayButton(todayKey, mCopySunBtn, i);
                        break;
                    case 1:
                        mCopyMonBtn.setText(new SimpleDateFormat("EEE dd",
                                Locale.getDefault()).format(dayDate));
                        styleDayButton(todayKey, mCopyMonBtn, i);
                        break;
                    case 2:
                        mCopyTueBtn.setText(new SimpleDateFormat("EEE dd",
                                Locale.getDefault()).format(dayDate));
                        styleDayButton(todayKey, mCopyTueBtn, i);
                        break;
                    case 3:
                        mCopyWedBtn.setText(new SimpleDateFormat("EEE dd",
                                Locale.getDefault()).format(dayDate));
                        styleDayButton(todayKey, mCopyWedBtn, i);
                        break;
                    case 4:
                        mCopyThuBtn.setText(new SimpleDateFormat("EEE dd",
                                Locale.getDefault()).format(dayDate));
                        styleDayButton(todayKey, mCopyThuBtn, i);
                        break;
                    case 5:
                        mCopyFriBtn.setText(new SimpleDateFormat("EEE dd",
                                Locale.getDefault()).format(dayDate));
                        styleDayButton(todayKey, mCopyFriBtn, i);
                        break;
                    case 6:
                        mCopySatBtn.setText(new SimpleDateFormat("EEE dd",
                                Locale.getDefault()).format(dayDate));
                        styleDayButton(todayKey, mCopySatBtn, i);
                        break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * A day is past when todayKey sorts after its key. For example, with today ending in 10 and a
     * key ending in 08 of the same month, compareTo is positive, so the button is greyed, disabled
     * and made unclickable. Today and later days only get black text and become clickable;
     * setEnabled is not called, so a button disabled earlier stays disabled. dayOfWeek is an index
     * into dateKeys, not a calendar constant.
     */
    public void styleDayButton(String todayKey, Button btn, int dayOfWeek) {
        try {
            if (todayKey.compareTo(dateKeys.get(dayOfWeek)) > 0) {
                btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
                btn.setEnabled(false);
                btn.setClickable(false);
            } else {
                btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                btn.setClickable(true);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Enabling restores clickable, enabled, a white background and black text. Disabling clears
     * enabled and greys the text. Neither branch changes the toggle's checked state, so a checked
     * day that becomes unavailable keeps its checked flag while setDayAvailable drops its key.
     */
    public void setDayButtonState(Button Btn, boolean isEnabled) {
        try {
            if (isEnabled) {
                Btn.setClickable(true);
                Btn.setEnabled(true);
                Btn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                Btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            } else {
                Btn.setEnabled(false);
                Btn.setBackgroundColor(Color.WHITE);
                Btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Copies each scheduled task of the open shift, field by field, into a new RSMAddShiftData
     * list held in a local variable.
     */
    public void buildShiftTaskList() {
        try {

            List<RSMAddShiftData> scheduleTaskList = new ArrayList<RSMAddShiftData>();
            for (int i = 0; i < openShiftData.getmSchTaskData().size(); i++) {
                RSMAddShiftData data = new RSMAddShiftData();
                data.setTaskId(openShiftData.getmSchTaskData().get(i).getTaskId());
                data.setActivityType(openShiftData.getmSchTaskData().get(i).getActivityType());
                data.setStartTime(openShiftData.getmSchTaskData().get(i).getStartTime());
                data.setDuration(openShiftData.getmSchTaskData().get(i).getDuration());
                // End time is start plus duration: a start of 540 with a duration of 240 gives
                // 780, and the sum is not wrapped.
                data.setEndTime(openShiftData.getmSchTaskData().get(i).getStartTime() + openShiftData.getmSchTaskData()
                        .get(i).getDuration());
                data.setStaffGroupId(openShiftData.getmSchTaskData().get(i).getStaffGroupId());
                data.setRolePreference(openShiftData.getmSchTaskData().get(i).getRolePreference());
                data.setTaskSkey(openShiftData.getmSchTaskData().get(i).getTaskSkey());
                data.setProjectSkey(openShiftData.getmSchTaskData().get(i).getProjectSkey());
                data.setUnitSkey(openShiftData.getmSchTaskData().get(i).getUnitSkey());
                data.setGenShiftId(openShiftData.getmSchTaskData().get(i).getGenShiftId());
                data.setShiftSeqNo(openShiftData.getmSchTaskData().get(i).getShiftSeqNo());
                data.setWeekInd(openShiftData.getmSchTaskData().get(i).getWeekInd());
                data.setIterationType(openShiftData.getmSchTaskData().get(i).getIterationType());
                scheduleTaskList.add(data);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Offers only associates whose primary staff group equals the shift's staff group. If no shift
     * is loaded, the popup still opens with an empty list; if associateMap is null, the loop
     * throws and no popup is shown.
     */
    @OnClick(R.id.et_select_emp)
    void onSelectEmpClick(View view) {

        List<RSMSchActiveUsersData> associateDataList = new ArrayList<>();
        try {
            if (openShiftData != null) {
                for (Integer key : associateMap.keySet()) {
                    RSMSchActiveUsersData activeUsersData = associateMap.get(key);
                    if (openShiftData.getStaffGroupId().equals(activeUsersData.getPrimaryStaffGroupId())) {
                        associateDataList.add(activeUsersData);
                    }
                }
            }
            // This fragment is passed as the listener, so the popup reports the pick back through
            // onPersonSelected.
            new UserSearchPopup(getActivity(), mSelectEmp, associateDataList, this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Matches availDate against the week's keys, so a date outside this week matches nothing and
     * changes nothing. The key is removed from the selection before the button update, so save
     * does not send that day unless it is toggled on again.
     */
    public void setDayAvailable(String availDate, boolean isAvailable) {
        try {
            for (int i = 0; i < dateKeys.size(); i++) {
                if (availDate.equals(dateKeys.get(i))) {
                    if (!isAvailable) selectedDateKeys.remove(availDate);
                    switch (i) {
                        case 0:
                            setDayButtonState(mCopySunBtn, isAvailable);
                            break;
                        case 1:
                            setDayButtonState(mCopyMonBtn, isAvailable);
                            break;
                        case 2:
                            setDayButtonState(mCopyTueBtn, isAvailable);
                            break;
                        case 3:
                            setDayButtonState(mCopyWedBtn, isAvailable);
                            break;
                        case 4:
                            setDayButtonState(mCopyThuBtn, isAvailable);
                            break;
                        case 5:
                            setDayButtonState(mCopyFriBtn, isAvailable);
                            break;
                        case 6:
                            setDayButtonState(mCopySatBtn, isAvailable);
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


    /**
     * Does nothing while no day is selected; otherwise it shows the loader and sends the copy.
     * submitCopy calls notifyActivityAttached once more itself.
     */
    @OnClick(R.id.btn_save)
    void onCopySaveBtnClick() {

        if (!StringUtils.isCollectionEmpty(selectedDateKeys)) {
            notifyActivityAttached(getActivity());
            submitCopy();
        }
    }

    /**
     * Closes the host activity without sending anything.
     */
    @OnClick(R.id.btn_cancel)
    void onCopyCancelBtnClick() {
        getActivity().finish();
    }

    /**
     * Runs after the toggle has flipped, so isChecked is the new state. When checked, the button
     * gets the availability colour and white text and its key is added; when unchecked, it gets a
     * white background and black text and its key is removed. The label is rewritten in both
     * branches.
     */
    @OnClick(R.id.btn_copy_sun)
    void onCopySunClick() {
        try {
            Date sunday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys.get
                    (0));
            if (mCopySunBtn.isChecked()) {
                mCopySunBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(sunday));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                // ArrayList.add does not check for duplicates. Because the toggle alternates, add
                // and remove alternate too, which keeps one entry for each checked day.
                selectedDateKeys.add(dateKeys.get(0));
            } else {
                mCopySunBtn.setBackgroundColor(Color.WHITE);
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(sunday));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(dateKeys.get(0));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same as the Sunday handler, using index 1 of dateKeys and the Monday toggle.
     */
    @OnClick(R.id.btn_copy_mon)
    void onCopyMonClick() {
        try {
            Date monday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys.get
                    (1));
            if (mCopyMonBtn.isChecked()) {
                mCopyMonBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(monday));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(dateKeys.get(1));
            } else {
                mCopyMonBtn.setBackgroundColor(Color.WHITE);
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(monday));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(dateKeys.get(1));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same as the Sunday handler, using index 2 and the Tuesday toggle.
     */
    @OnClick(R.id.btn_copy_tue)
    void onCopyTueClick() {
        try {
            Date tuesday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys.get
                    (2));
            if (mCopyTueBtn.isChecked()) {
                mCopyTueBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(tuesday));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(dateKeys.get(2));
            } else {
                mCopyTueBtn.setBackgroundColor(Color.WHITE);
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(tuesday));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(dateKeys.get(2));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same as the Sunday handler, using index 3 and the Wednesday toggle.
     */
    @OnClick(R.id.btn_copy_wed)
    void onCopyWedClick() {
        try {
            Date wednesday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys
                    .get(3));
            if (mCopyWedBtn.isChecked()) {
                mCopyWedBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(wednesday));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(dateKeys.get(3));
            } else {
                mCopyWedBtn.setBackgroundColor(Color.WHITE);
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(wednesday));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(dateKeys.get(3));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same as the Sunday handler, using index 4 and the Thursday toggle.
     */
    @OnClick(R.id.btn_copy_thu)
    void onCopyThuClick() {
        try {
            Date thursday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys
                    .get(4));
            if (mCopyThuBtn.isChecked()) {
                mCopyThuBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(thursday));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(dateKeys.get(4));
            } else {
                mCopyThuBtn.setBackgroundColor(Color.WHITE);
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(thursday));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(dateKeys.get(4));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same as the Sunday handler, using index 5 and the Friday toggle.
     */
    @OnClick(R.id.btn_copy_fri)
    void onCopyFriClick() {
        try {
            Date friday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys.get
                    (5));
            if (mCopyFriBtn.isChecked()) {
                mCopyFriBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(friday));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(dateKeys.get(5));
            } else {
                mCopyFriBtn.setBackgroundColor(Color.WHITE);
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(friday));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(dateKeys.get(5));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same as the Sunday handler, using index 6 and the Saturday toggle; a week shorter than seven
     * keys makes get throw, and the error is logged.
     */
    @OnClick(R.id.btn_copy_sat)
    void onCopySatClick() {
        try {
            Date saturday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateKeys
                    .get(6));
            if (mCopySatBtn.isChecked()) {
                mCopySatBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(saturday));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDateKeys.add(dateKeys.get(6));
            } else {
                mCopySatBtn.setBackgroundColor(Color.WHITE);
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd",
                        Locale.getDefault()).format(saturday));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDateKeys.remove(dateKeys.get(6));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void submitCopy() {

        try {

            notifyActivityAttached(getActivity());
            final RSMOpenShiftCopyPostData openShiftCopyData = new RSMOpenShiftCopyPostData();

            // Each selected yyyyMMdd key becomes its integer value, in selection order; a
            // non-numeric key would throw NumberFormatException and be logged by the outer catch.
            ArrayList<Integer> targetDates = new ArrayList<>();
            for (int i = 0; i < selectedDateKeys.size(); i++) {
                targetDates.add(Integer.valueOf(selectedDateKeys.get(i)));
            }
            openShiftCopyData.setTargetDates(targetDates);

            // The unit id is derived from the shift; the request also carries the stored
            // GEN_SHIFT_ID and the shift's sequence number.
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftData);

            Call<JsonObject> call = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getBaseUrl(this.context),
                    this.context).copyOpenShift(TempDataStore
                    .getInstance().getString("GEN_SHIFT_ID"), unitId, openShiftData.getShiftSeqNo(),
                    openShiftCopyData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        // A false result from handleResponse is treated as a usable reply. A blank
                        // message skips the event, but the screen still closes below.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String msg = RemoteApi.extractMessage(context, response.body().toString());
                            if (!StringUtils.isNullOrBlank(msg)) {
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    // Adds one per copied date: a count of 3 with two target dates
                                    // becomes 5, and that value goes to both the event and the
                                    // above-store screen.
                                    openShiftCount = openShiftCount + openShiftCopyData.getTargetDates().size();
                                    EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, msg, false, true,
                                            null,
                                            false, false, false, false, true, false, false));
                                    ((RSMOpenShiftTabActivity) getActivity()).openAboveStoreActivity(openShiftCount);
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, msg, false));
                                }
                            }
                        }
                        // Runs after either branch, so an error response that handleResponse dealt
                        // with also closes the screen.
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
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });

        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /************************************** UI callbacks********************************************/

    @Override
    public void onPersonSelected(int position) {

        // position is used directly as a key into the full associateMap, not as an index into the
        // filtered list the popup showed. The chosen name is written into the employee field
        // before the schedule request starts.
        try {
            RSMSchActiveUsersData activeUser = associateMap.get(position);
            mSelectEmp.setText(activeUser.getDisplayName());

            int key = activeUser.getPersonId();
            // The loader shows until the new employee's schedule has loaded.
            notifyActivityAttached(getActivity());
            loadEmployeeSchedule(key, activeUser);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Requests the person's shifts for the stored GEN_SHIFT_ID with the flag set to true. enqueue
     * returns at once, so the finally block clears the title before either callback runs, and each
     * callback may clear it again.
     */
    private void loadEmployeeSchedule(int personId, final RSMSchActiveUsersData associatedActiveData) {

        try {
            String genShiftId = TempDataStore.getInstance().getString("GEN_SHIFT_ID");
            final Call<List<RSMAssociateDetailsScheduleData>> call = RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getBaseUrl(this.context), this.context)
                    .getAssociateShifts(genShiftId, personId, true);
            call.enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call, Response<List<RSMAssociateDetailsScheduleData>> response) {
                    // Only a response that handleResponse did not consume reaches
                    // applyEmployeeAvailability; otherwise the title is just cleared.
                    if (!RemoteApi.handleResponse(context, response)) {
                        applyEmployeeAvailability(response.body(), associatedActiveData);
                    } else {
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                    // On failure, the day toggles are relabelled and restyled from the shift's
                    // week.
                    populateDayButtons(openShiftData);
                    EventBus.getDefault().post(getString(R.string.R_1000000000148));
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        } finally {
            clearActivityTitle();
        }

    }

    /**
     * A null schedule list changes nothing, even for days the person has marked unavailable.
     */
    private void applyEmployeeAvailability(List<RSMAssociateDetailsScheduleData> schedList, RSMSchActiveUsersData associatedActiveData) {

        try {
            if (schedList != null) {
                // Shifts are indexed by their start date key as a string so they can be matched
                // against the day-info keys. When two shifts start on the same day the later one
                // replaces the earlier, which is enough for a presence check.
                List<RSMAssociateDetailsScheduleData> copySchedList = new ArrayList<>(schedList);
                Map<String, RSMAssociateDetailsScheduleData> schedMap = new HashMap<>();
                for (RSMAssociateDetailsScheduleData sched : copySchedList) {
                    schedMap.put(String.valueOf(sched.getStartDateSkey()), sched);
                }
                // Day info comes from the chosen associate's context and is keyed by yyyyMMdd
                // strings.
                Map<String, RSMDayInfoData> dayData = associatedActiveData.getContextinfo().getDayInfoData();
                for (String key : dayData.keySet()) {
                    // Days before today are skipped and keep the state populateDayButtons gave
                    // them.
                    if (key.compareTo(todayKey) >= 0) {
                        RSMDayInfoData data = dayData.get(key);
                        // A day is made available only when its status is neither UNAVAILABLE nor
                        // DAYOFF and no shift already starts on it. For example, a free day with
                        // no shift is enabled, while the same day with a scheduled shift falls
                        // through to the disable call below.
                        if (!data.getAvailabilityStatus().equals("UNAVAILABLE")
                                && !data.getAvailabilityStatus().equals("DAYOFF")) {
                            if (!schedMap.containsKey(key)) {
                                setDayAvailable(key, true);
                                continue;
                            }
                        }
                        // Reached for unavailable days, days off and days that already have a
                        // shift. A null status throws before this point and stops the loop, and
                        // the error is logged below.
                        setDayAvailable(key, false);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
