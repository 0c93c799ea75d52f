/*
 * Lets a user copy a cached open shift onto other days of that shift's week from a phone screen.
 * onCreateView reads the open shift map, the selected shift and the associate map from
 * TempDataStore, then renderWeekDays labels seven day buttons and greys out days before today.
 * Tapping an enabled day toggles its key in selectedSchDates, with the button's "Y"/"N" tag
 * recording whether the next click selects it. Picking an employee through UserSearchPopup fetches
 * that person's schedule and disables the days they cannot take. Saving posts the selected day
 * keys to OpenShiftApi, merges created shifts into the cached map, posts an RSMEditOpenShiftEvent
 * and finishes the activity.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.UserSearchPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.RSMOpenShiftsCopyFragment;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftCopyPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.phone.model.RSMEditOpenShiftEvent;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on inherited members such as context, setLabel, wrapInZoomLayout and the activity-title
 * calls, and receives the person picked in UserSearchPopup through onPersonSelected.
 */
public class RSMOpenShiftCopyPhoneFragment extends PrintOptions implements UserSearchPopup.OnPersonSelectedListener {

    /**
     * Log tag made from RSMOpenShiftsCopyFragment's simple name between dollar signs, so entries
     * from this class are logged under that name.
     */
    private static final String TAG = "$" + RSMOpenShiftsCopyFragment.class.getSimpleName() + "$";

    /**
     * The title goes straight to setLabel, while the dates and the edit flag go into the argument
     * Bundle, which the framework keeps across fragment recreation.
     */
    public static RSMOpenShiftCopyPhoneFragment newInstance(String title, String startDate, String endDate, boolean isDetailsEditable) {
        RSMOpenShiftCopyPhoneFragment fragment = new RSMOpenShiftCopyPhoneFragment();
        fragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filled by the view binder in onCreateView. The day views from Sunday to Saturday line up
     * with weekDateKeys positions 0 to 6.
     */
    @Bind(R.id.btn_save) Button mCopySaveBtn;
    @Bind(R.id.btn_cancel) Button mCopyCancelBtn;
    @Bind(R.id.copy_emp_ll) LinearLayout mCopyEmpLL;
    @Bind(R.id.et_select_emp) EditText mSelectEmp;
    @Bind(R.id.btn_copy_sun) TextView mCopySunBtn;
    @Bind(R.id.btn_copy_mon) TextView mCopyMonBtn;
    @Bind(R.id.btn_copy_tue) TextView mCopyTueBtn;
    @Bind(R.id.btn_copy_wed) TextView mCopyWedBtn;
    @Bind(R.id.btn_copy_thu) TextView mCopyThuBtn;
    @Bind(R.id.btn_copy_fri) TextView mCopyFriBtn;
    @Bind(R.id.btn_copy_sat) TextView mCopySatBtn;
    @Bind(R.id.associateLL) LinearLayout associateLL;


    /**
     * Today's date as a yyyyMMdd string, compared as text against other day keys. It is set by
     * renderWeekDays and stays null until that runs.
     */
    private String todayDateKey;
    /**
     * The open shift map's entry for the shift chosen earlier, looked up by sequence number; it
     * stays null if the cached data could not be read.
     */
    private RSMOpenShiftsData selectedShift;
    /**
     * Day keys of the selected shift's week in yyyyMMdd form; index 0 backs the Sunday button and
     * index 6 the Saturday one.
     */
    private List<String> weekDateKeys;
    /**
     * Cached associates by integer key; onPersonSelected looks an entry up by the id the popup
     * returns.
     */
    private Map<Integer, RSMSchActiveUsersData> assocMap;
    /**
     * Day keys the user has selected, in click order, which is also the order of the target dates
     * sent by submitCopy.
     */
    private ArrayList<String> selectedSchDates = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is bound from rootView, but the zoom wrapper around it is what gets returned
        // to the framework.
        View rootView = inflater.inflate(R.layout.open_shift_copy_fragment, container, false);
        View zoomView = wrapInZoomLayout(rootView);
        ButterKnife.bind(this, rootView);

        // A failure reading the cache, such as a missing map, is only logged. The two calls below
        // still run and log their own errors if selectedShift stayed null.
        try{
            associateLL.setVisibility(View.GONE);
            Type type = new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
            }.getType();
            Map<Integer, RSMOpenShiftsData> mOpenShiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(type, "OPEN_SHIFT_MAP");
            RSMOpenShiftsData mSelectedShift = (RSMOpenShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMOpenShiftsData>() {
            }.getType(), "SELECTED_OPEN_SHIFT");
            // The shift is taken from the open shift map by the selected shift's sequence number,
            // not from the selected shift object itself.
            selectedShift = mOpenShiftMap.get(mSelectedShift.getShiftSeqNo());
            assocMap = (Map<Integer, RSMSchActiveUsersData>) (TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(),
                    "ASSOCIATE_MAP"));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        // renderWeekDays has to run before any day click or schedule load, since those read
        // weekDateKeys and todayDateKey.
        buildAddShiftList();
        renderWeekDays(selectedShift);

        return zoomView;
    }

    /**
     * Computes the week containing the shift's start date key and stores its day keys and today's
     * key. It then labels each button with an abbreviated weekday and two-digit day of month in
     * the default locale and styles it with styleDayButton. It is also called after a failed
     * schedule request to reset the buttons.
     */
    private void renderWeekDays(RSMOpenShiftsData selectedShift) {
        try {
            Date todayDate = new Date();
            todayDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(todayDate);
            // The shift's start date key is turned into text and parsed as yyyyMMdd once for each
            // week bound. A key not in that form throws, and the whole method is then only logged.
            weekDateKeys = CommonUtils.listDates(CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(selectedShift.getStartDateSkey()))),
                    CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(selectedShift.getStartDateSkey()))));

            for (int i = 0; i < weekDateKeys.size(); i++) {

                Date dayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(i));

                // Keys past index 6 match no case and get no button.
                switch (i) {
                    case 0: {
                        mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate));
                        styleDayButton(todayDateKey, mCopySunBtn, i);
                    }
                    break;
                    case 1: {
                        mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate));
                        styleDayButton(todayDateKey, mCopyMonBtn, i);

                    }
                    break;
                    case 2: {
                        mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate));
                        styleDayButton(todayDateKey, mCopyTueBtn, i);
                    }
                    break;
                    case 3: {
                        mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate));
                        styleDayButton(todayDateKey, mCopyWedBtn, i);
                    }
                    break;
                    case 4: {
                        mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate));
                        styleDayButton(todayDateKey, mCopyThuBtn, i);
                    }
                    break;

                    case 5: {
                        mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate));
                        styleDayButton(todayDateKey, mCopyFriBtn, i);
                    }
                    break;

                    case 6: {
                        mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate));
                        styleDayButton(todayDateKey, mCopySatBtn, i);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Days before today are greyed, disabled and tagged "N". Today and later days are black,
     * enabled and tagged "Y", meaning the next click selects them. Both keys are eight-digit
     * yyyyMMdd strings, so text order matches calendar order, and a key equal to today counts as
     * selectable.
     */
    public void styleDayButton(String todayDateKey, TextView dayButton, int i) {
        try {
            if (todayDateKey.compareTo(weekDateKeys.get(i)) > 0) {
                dayButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
                dayButton.setEnabled(false);
                dayButton.setClickable(false);
                dayButton.setTag("N");
            } else {
                dayButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                dayButton.setEnabled(true);
                dayButton.setClickable(true);
                dayButton.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Changes only the look and clickability, except that disabling also marks the day unselected.
     * Otherwise the "Y"/"N" tag stays as styleDayButton or the last toggle left it.
     */
    public void setDayButtonEnabled(TextView dayButton, boolean isEnabled) {
        try {
            if (isEnabled) {
                dayButton.setClickable(true);
                dayButton.setEnabled(true);
                dayButton.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin));
                dayButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            } else {
                dayButton.setEnabled(false);
                dayButton.setClickable(false);
                dayButton.setTag("Y");
                dayButton.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin));
                dayButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Copies each task of the selected shift into a new RSMAddShiftData; a null shift or task list
     * throws and is only logged.
     */
    public void buildAddShiftList() {
        try {
            List<RSMAddShiftData> addShiftData = new ArrayList<>();
            for (int i = 0; i < selectedShift.getmSchTaskData().size(); i++) {
                RSMAddShiftData addShiftTaskData = new RSMAddShiftData();
                addShiftTaskData.setTaskId(selectedShift.getmSchTaskData().get(i).getTaskId());
                addShiftTaskData.setActivityType(selectedShift.getmSchTaskData().get(i).getActivityType());
                addShiftTaskData.setStartTime(selectedShift.getmSchTaskData().get(i).getStartTime());
                addShiftTaskData.setDuration(selectedShift.getmSchTaskData().get(i).getDuration());
                // The end time is the start plus the duration in the same unit, so a start of 480
                // with a duration of 120 gives 600.
                addShiftTaskData.setEndTime(selectedShift.getmSchTaskData().get(i).getStartTime() + selectedShift.getmSchTaskData().get(i).getDuration());
                addShiftTaskData.setStaffGroupId(selectedShift.getmSchTaskData().get(i).getStaffGroupId());
                addShiftTaskData.setRolePreference(selectedShift.getmSchTaskData().get(i).getRolePreference());
                addShiftTaskData.setTaskSkey(selectedShift.getmSchTaskData().get(i).getTaskSkey());
                addShiftTaskData.setProjectSkey(selectedShift.getmSchTaskData().get(i).getProjectSkey());
                addShiftTaskData.setUnitSkey(selectedShift.getmSchTaskData().get(i).getUnitSkey());
                addShiftTaskData.setGenShiftId(selectedShift.getmSchTaskData().get(i).getGenShiftId());
                addShiftTaskData.setShiftSeqNo(selectedShift.getmSchTaskData().get(i).getShiftSeqNo());
                addShiftTaskData.setWeekInd(selectedShift.getmSchTaskData().get(i).getWeekInd());
                addShiftTaskData.setIterationType(selectedShift.getmSchTaskData().get(i).getIterationType());
                addShiftData.add(addShiftTaskData);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Offers as defaults only associates whose primary staff group equals the shift's; with no
     * selected shift, the popup opens with an empty default list. The popup reports the choice
     * back through onPersonSelected.
     */
    @OnClick(R.id.et_select_emp)
    void onSelectEmpClick(View view) {
        List<RSMSchActiveUsersData> defaultSchedules = new ArrayList<>();
        try {
            if (selectedShift != null) {
                for (Integer key : assocMap.keySet()) {
                    RSMSchActiveUsersData data = assocMap.get(key);
                    // equals is called on the shift's group id, so a null group id there throws
                    // and the popup is not shown.
                    if (selectedShift.getStaffGroupId().equals(data.getPrimaryStaffGroupId())) {
                        defaultSchedules.add(data);
                    }
                }
            }
            new UserSearchPopup(getActivity(), mSelectEmp, defaultSchedules, this);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Enables or disables the button whose key equals the given day key; the parameter holds any
     * day key, not the todayDateKey field. A key outside the week matches nothing and changes
     * nothing.
     */
    public void setDayAvailable(String todayDateKey, boolean isEnabled) {
        try {
            for (int i = 0; i < weekDateKeys.size(); i++) {
                if (todayDateKey.equals(weekDateKeys.get(i))) {
                    // Disabling also drops the day from the selection, so the submitted dates
                    // exclude it.
                    if (!isEnabled) selectedSchDates.remove(weekDateKeys.get(i));
                    switch (i) {
                        case 0: {
                            setDayButtonEnabled(mCopySunBtn, isEnabled);
                        }
                        break;
                        case 1: {
                            setDayButtonEnabled(mCopyMonBtn, isEnabled);
                        }
                        break;
                        case 2: {
                            setDayButtonEnabled(mCopyTueBtn, isEnabled);
                        }
                        break;
                        case 3: {
                            setDayButtonEnabled(mCopyWedBtn, isEnabled);
                        }
                        break;
                        case 4: {
                            setDayButtonEnabled(mCopyThuBtn, isEnabled);
                        }
                        break;
                        case 5: {
                            setDayButtonEnabled(mCopyFriBtn, isEnabled);
                        }
                        break;
                        case 6: {
                            setDayButtonEnabled(mCopySatBtn, isEnabled);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * With no day selected the click does nothing, unlike onSubmitRequested, which shows a
     * message.
     */
    @OnClick(R.id.btn_save)
    void onCopySaveBtnClick() {
        if (!StringUtils.isCollectionEmpty(selectedSchDates)) {
            requestActivityRefresh();
            submitCopy();
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCopyCancelBtnClick() {
        // Closes the host activity without setting a result.
        getActivity().finish();
    }

    /**
     * Each day handler passes its button and the index of its key in weekDateKeys, from 0 for
     * Sunday to 6 for Saturday.
     */
    @OnClick(R.id.btn_copy_sun)
    void onCopySunClick() {
        toggleDaySelection(mCopySunBtn, 0);
    }

    @OnClick(R.id.btn_copy_mon)
    void onCopyMonClick() {
        toggleDaySelection(mCopyMonBtn, 1);
    }

    @OnClick(R.id.btn_copy_tue)
    void onCopyTueClick() {
        toggleDaySelection(mCopyTueBtn, 2);
    }

    @OnClick(R.id.btn_copy_wed)
    void onCopyWedClick() {
        toggleDaySelection(mCopyWedBtn, 3);
    }

    @OnClick(R.id.btn_copy_thu)
    void onCopyThuClick() {
        toggleDaySelection(mCopyThuBtn, 4);
    }

    @OnClick(R.id.btn_copy_fri)
    void onCopyFriClick() {
        toggleDaySelection(mCopyFriBtn, 5);
    }

    @OnClick(R.id.btn_copy_sat)
    void onCopySatClick() {
        toggleDaySelection(mCopySatBtn, 6);
    }

    /**
     * A "Y" tag means unselected: the click highlights the button, adds its day key and flips the
     * tag to "N". Otherwise the border drawable for the button's position is restored, the text
     * goes back to black, the key is removed and the tag returns to "Y".
     */
    void toggleDaySelection(TextView dayTextView, int selectedDay) {
        try {
            // Reading weekDateKeys first means a click before renderWeekDays has filled it throws
            // and is logged with no change.
            Date schDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(selectedDay));
            if ("Y".equals(dayTextView.getTag())) {
                dayTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin_selected));
                dayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedSchDates.add(weekDateKeys.get(selectedDay));
                dayTextView.setTag("N");
            } else {
                // Sunday to Tuesday, Saturday, and Wednesday to Friday each get a different border
                // shape when deselected.
                if ((dayTextView.getId() == R.id.btn_copy_mon) || (dayTextView.getId() == R.id.btn_copy_sun) || (dayTextView.getId() == R.id.btn_copy_tue))
                    dayTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
                else if (dayTextView.getId() == R.id.btn_copy_sat)
                    dayTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));
                else if ((dayTextView.getId() == R.id.btn_copy_fri) || (dayTextView.getId() == R.id.btn_copy_thu) || (dayTextView.getId() == R.id.btn_copy_wed))
                    dayTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));

                dayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedSchDates.remove(weekDateKeys.get(selectedDay));
                dayTextView.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Turns each selected yyyyMMdd key into an Integer target date, keeping selection order. It
     * then queues the copy for the cached GEN_SHIFT_ID, the shift's unit id and its sequence
     * number; the reply is handled in the callback.
     */
    private void submitCopy() {
        try {
            requestActivityRefresh();
            RSMOpenShiftCopyPostData copyShiftData = new RSMOpenShiftCopyPostData();
            ArrayList<Integer> copyDates = new ArrayList<>();
            for (int i = 0; i < selectedSchDates.size(); i++) {
                // A key that is not all digits throws NumberFormatException, which is logged, and
                // nothing is sent.
                copyDates.add(Integer.valueOf(selectedSchDates.get(i)));
            }
            copyShiftData.setTargetDates(copyDates);
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(selectedShift);
            OpenShiftApi openShiftApi = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context);
            openShiftApi.copyOpenShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), unitId, selectedShift.getShiftSeqNo(), copyShiftData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // Shifts are merged only when handleResponse returns false and the
                        // extracted message is not blank.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            if (!StringUtils.isNullOrBlank(message)) {
                                // store every shift created by the copy in the cached open shift map
                                JsonObject data = response.body().get("metaInfo").getAsJsonObject().get("shiftActionMetaInfoMapByDateSkey").getAsJsonObject();
                                Gson gson = new Gson();
                                // The date-keyed object becomes a map from day key to that day's
                                // result, whose own metaInfo may hold a createdShift.
                                HashMap<String, JsonObject> map = gson.fromJson(data, new TypeToken<HashMap<String, JsonObject>>() {}.getType());
                                Iterator iterator = map.entrySet().iterator();
                                Map<Integer, RSMOpenShiftsData> openShiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                        }.getType(),
                                        "OPEN_SHIFT_MAP");

                                while (iterator.hasNext()) {
                                    Map.Entry<String, JsonObject> entry = (Map.Entry) iterator.next();

                                    JsonObject metaInfoObj = entry.getValue().get("metaInfo").getAsJsonObject();
                                    JsonElement createdShift = metaInfoObj.get("createdShift");
                                    // A missing or non-object createdShift means that day produced
                                    // no shift and is skipped.
                                    JsonObject shiftObject = (createdShift != null && createdShift.isJsonObject()) ? createdShift.getAsJsonObject() : null;
                                    if (shiftObject != null) {
                                        RSMOpenShiftsData shiftData = gson.fromJson(shiftObject, RSMOpenShiftsData.class);
                                        // Keyed by the new shift's sequence number, so an existing
                                        // entry with the same number is replaced.
                                        openShiftMap.put(shiftData.getShiftSeqNo(), shiftData);
                                    }

                                    // Removing each entry empties the parsed map as it is read;
                                    // only the cached map keeps the results.
                                    iterator.remove();
                                }
                                // The merged map is written back under OPEN_SHIFT_MAP before the
                                // success event is posted.
                                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                }.getType(), "OPEN_SHIFT_MAP", openShiftMap);
                                EventBus.getDefault().post(new RSMEditOpenShiftEvent(true, message, false));
                                // Result code 92 is handed back to the caller before finishing.
                                getActivity().setResult(92);
                                getActivity().finish();
                            }
                        }
                        // Reached on every response that does not throw, so the activity also
                        // finishes when the server reports an error or the message is blank.
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        // On an exception the title is reset but the activity stays open.
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();
                    // The failure event carries a string resource as its message and is posted
                    // after finish has been requested.
                    EventBus.getDefault().post(new RSMEditOpenShiftEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }


    /**
     * Looks the chosen associate up in assocMap by the id the popup reported and shows the display
     * name. It then loads the schedule with the person id stored on that record, which replaces
     * the reported id.
     */
    @Override
    public void onPersonSelected(int personId) {
        try {
            RSMSchActiveUsersData data = this.assocMap.get(personId);
            mSelectEmp.setText(data.getDisplayName());
            personId = data.getPersonId();
            requestActivityRefresh();
            loadAssociateSchedule(personId, data);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Queues the request and returns at once, so the finally block clears the activity title
     * before any response arrives; the error paths in the callback clear it again.
     */
    private void loadAssociateSchedule(int personId, RSMSchActiveUsersData data) {
        try {
            ScheduleShiftApi schShiftApi = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            schShiftApi.getAssociateShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), personId, true).enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call, Response<List<RSMAssociateDetailsScheduleData>> response) {
                    // The body is used to mark days only when handleResponse returns false;
                    // otherwise the title is cleared and the buttons stay as they are.
                    if (!RemoteApi.handleResponse(context, response)) {
                        markAvailableDays(response.body(), data);
                    } else
                        clearActivityTitle();
                }

                @Override
                public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    // Re-rendering returns every future day to enabled and tagged "Y", while
                    // selectedSchDates keeps what it held.
                    renderWeekDays(selectedShift);
                    // Unlike the copy failure, this posts the plain message string rather than an
                    // RSMEditOpenShiftEvent.
                    EventBus.getDefault().post(getString(R.string.R_1000000000148));
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        } finally {
            clearActivityTitle();
        }
    }

    /**
     * Indexes the associate's shifts by start date key, then walks the associate's day info from
     * today onward. A day marked UNAVAILABLE or DAYOFF, or one that already holds a shift, is
     * disabled, and every other day is enabled. Earlier days are skipped and keep the styling from
     * renderWeekDays.
     */
    private void markAvailableDays(List<RSMAssociateDetailsScheduleData> schData, RSMSchActiveUsersData data) {
        try {
            // A null schedule list leaves every button unchanged, availability included.
            if (schData != null) {
                List<RSMAssociateDetailsScheduleData> schDataList = new ArrayList<>(schData);
                Map<String, RSMAssociateDetailsScheduleData> schDayMap = new HashMap<>();
                for (RSMAssociateDetailsScheduleData sch : schDataList) {
                    schDayMap.put(String.valueOf(sch.getStartDateSkey()), sch);
                }
                Map<String, RSMDayInfoData> dayInfoData = data.getContextinfo().getDayInfoData();
                for (String dayKey : dayInfoData.keySet()) {
                    // Compares two yyyyMMdd keys as text; today itself passes.
                    if (dayKey.compareTo(todayDateKey) >= 0) {
                        RSMDayInfoData dayInfo = dayInfoData.get(dayKey);
                        // For example, a day with another status that already has a shift starting
                        // on it is still disabled. A null status throws and stops the loop,
                        // leaving the remaining days as they were.
                        if (dayInfo.getAvailabilityStatus().equals("UNAVAILABLE") || dayInfo.getAvailabilityStatus().equals("DAYOFF") || schDayMap.containsKey(dayKey))
                            setDayAvailable(dayKey, false);
                        else
                            setDayAvailable(dayKey, true);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Submit entry point for callers outside the fragment: an empty selection shows a message
     * dialog instead of sending.
     */
    public void onSubmitRequested() {
        if (StringUtils.isCollectionEmpty(this.selectedSchDates))
            showMessageDialog(getString(R.string.R_1000000000654), getString(R.string.R_1000000000655));
         else {
             requestActivityRefresh();
             submitCopy();
        }
    }

    public void finishWithCancel() {
        // Reports RESULT_CANCELED to the caller before closing, unlike the cancel button, which
        // finishes without a result.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }
}
