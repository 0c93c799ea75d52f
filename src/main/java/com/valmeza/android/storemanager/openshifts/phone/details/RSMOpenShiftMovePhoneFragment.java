/*
 * Phone screen that moves an open shift to other days of its week. onCreateView binds the views,
 * loads the open-shift map, the selected shift and the associate map from TempDataStore, then
 * labels and enables the seven day buttons from the dates of the shift's week. Tapping a pickable
 * day toggles its yyyyMMdd date in selectedDates; picking an associate fetches that person's
 * shifts and greys out days they are unavailable, off or already scheduled. Save or onMoveConfirm
 * sends the selected dates to the server; on success the stored open-shift map is updated and the
 * host activity closes with RESULT_OK. weekDates, todaySkey and openShift are set during view
 * creation and must exist before any later click.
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
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.UserSearchPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.RSMOpenShiftsMoveFragment;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftCopyPostData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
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
 * context, wrapInZoomLayout, setLabel, notifyActivityAttached, resetActivityTitle,
 * clearActivityTitle and showMessageDialog are not declared here and come from the PrintOptions
 * hierarchy; the listener interface lets UserSearchPopup report the chosen person back to this
 * fragment.
 */
public class RSMOpenShiftMovePhoneFragment extends PrintOptions implements UserSearchPopup.OnPersonSelectedListener {

    @Bind(R.id.btn_save)
    Button mCopySaveBtn;
    @Bind(R.id.btn_cancel)
    Button mCopyCancelBtn;
    @Bind(R.id.copy_emp_ll)
    LinearLayout mCopyEmpLL;
    @Bind(R.id.et_select_emp)
    EditText mSelectEmp;
    @Bind(R.id.btn_copy_sun)
    TextView mCopySunBtn;
    @Bind(R.id.btn_copy_mon)
    TextView mCopyMonBtn;
    @Bind(R.id.btn_copy_tue)
    TextView mCopyTueBtn;
    @Bind(R.id.btn_copy_wed)
    TextView mCopyWedBtn;
    @Bind(R.id.btn_copy_thu)
    TextView mCopyThuBtn;
    @Bind(R.id.btn_copy_fri)
    TextView mCopyFriBtn;
    @Bind(R.id.btn_copy_sat)
    TextView mCopySatBtn;
    /**
     * The shift being moved, taken from OPEN_SHIFT_MAP by the sequence number of
     * SELECTED_OPEN_SHIFT. If that lookup fails it stays null, and later methods then fail inside
     * their try blocks and only log.
     */
    private RSMOpenShiftsData openShift;
    /**
     * yyyyMMdd strings for each day of the shift's week as returned by DateUtils.listDates;
     * position i belongs to the i-th day button, from the Sunday button at 0 to the Saturday
     * button at 6.
     */
    private List<String> weekDates  ;
    /**
     * Dates picked for the move as yyyyMMdd strings, in the order they were tapped; submitCopy
     * sends them in that order.
     */
    private ArrayList<String> selectedDates = new ArrayList<String>();
    /**
     * Today's date as yyyyMMdd, set by showWeekDays. All these keys are eight-digit strings, so
     * String.compareTo orders them the same way as the dates.
     */
    private String todaySkey;
    /**
     * Active associates keyed by integer id, loaded from ASSOCIATE_MAP; the picker list is
     * filtered from it and onPersonSelected looks up the chosen id in it.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    @Bind(R.id.associateLL)
    LinearLayout associateLL;
    private static final String logTag = "$" + RSMOpenShiftsMoveFragment.class.getSimpleName() + "$";

    /**
     * The start date, end date and editable flag go into the fragment arguments so they survive
     * fragment recreation; the title goes to setLabel instead.
     */
    public static RSMOpenShiftMovePhoneFragment newInstance(String activityTitle, String startDate, String endDate, boolean isDetailsEditable) {
        RSMOpenShiftMovePhoneFragment fragment = new RSMOpenShiftMovePhoneFragment();
        fragment.setLabel(activityTitle);
        Bundle arguments = new Bundle();
        arguments.putString("START_DATE", startDate);
        arguments.putString("END_DATE", endDate);
        arguments.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the view returned to the host is the zoom
        // wrapper around it, not the layout itself.
        View view = inflater.inflate(R.layout.open_shift_copy_fragment, container, false);

        View zoomlayout = wrapInZoomLayout(view);

        try {
            // Binding has to come first, because the visibility change and showWeekDays use the
            // bound fields.
            ButterKnife.bind(this, view);

            associateLL.setVisibility(View.GONE);

            Type openShiftMapType = new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
            }.getType();
            // The store returns an untyped object, so the result is cast; the TypeToken supplies
            // the full generic Map type.
            Map<Integer, RSMOpenShiftsData> openShiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(openShiftMapType, "OPEN_SHIFT_MAP");

            Type openShiftType = new TypeToken<RSMOpenShiftsData>() {
            }.getType();
            RSMOpenShiftsData tempOpenShift = (RSMOpenShiftsData) TempDataStore.getInstance().getObject(openShiftType, "SELECTED_OPEN_SHIFT");
            // The stored selected shift is used only for its sequence number; the instance edited
            // afterwards is the one from the map. If either lookup gives null, the exception also
            // skips loading the associate map, so associateMap stays null.
            openShift = openShiftMap.get(tempOpenShift.getShiftSeqNo());

            Type associateMapType = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType();
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(associateMapType,
                    "ASSOCIATE_MAP");
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
        // Both calls run even when loading failed, since each one catches and logs its own
        // exceptions.
        buildTaskData();
        showWeekDays(openShift);

        return zoomlayout;
    }

    private void showWeekDays(RSMOpenShiftsData openShift) {
         try {
             String day ;
             Date tempDate = new Date();
             SimpleDateFormat tempSkeySDF = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
             // todaySkey is recomputed every time the days are rebuilt, including after an
             // associate lookup fails.
             todaySkey = tempSkeySDF.format(tempDate);

             SimpleDateFormat skeySDF = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
             Date startDate = skeySDF.parse(String.valueOf(openShift.getStartDateSkey()));
             Date startDateOfWeek = DateUtils.startOfWeek(startDate);
             Date endDateOfWeek = DateUtils.endOfWeek(skeySDF.parse(String.valueOf(openShift.getStartDateSkey())));
             // The week is derived from the shift's start date; the same start key is parsed for
             // both ends of the week.
             weekDates = DateUtils.listDates(startDateOfWeek, endDateOfWeek);

             // Only positions 0 to 6 have buttons; further dates fall through to default, and with
             // fewer than seven dates the remaining buttons keep their layout text and state.
             for (int index = 0; index < weekDates.size(); index++) {
                 // The date string is parsed back only to print it as a short weekday name plus a
                 // two-digit day of month in the default locale.
                 Date aDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(index));
                 switch (index) {
                     case 0:
                         SimpleDateFormat sdf = new SimpleDateFormat("EEE dd", Locale.getDefault());
                         day = sdf.format(aDate);

                         mCopySunBtn.setText(day);
                         // setDayState decides whether this day can be picked and tags it
                         // accordingly.
                         setDayState(todaySkey, mCopySunBtn, 0);
                         break;

                     case 1:
                         SimpleDateFormat sdf1 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                         day = sdf1.format(aDate);
                         mCopyMonBtn.setText(day);
                         setDayState(todaySkey, mCopyMonBtn, 1);
                         break;

                     case 2:
                         SimpleDateFormat sdf2 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                         day = sdf2.format(aDate);
                         mCopyTueBtn.setText(day);
                         setDayState(todaySkey, mCopyTueBtn, 2);
                         break;
                     case 3:
                         SimpleDateFormat sdf3 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                         day = sdf3.format(aDate);
                         mCopyWedBtn.setText(day);
                         setDayState(todaySkey, mCopyWedBtn, 3);
                         break;
                     case 4:
                         SimpleDateFormat sdf4 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                         day = sdf4.format(aDate);
                         mCopyThuBtn.setText(day);
                         setDayState(todaySkey, mCopyThuBtn, 4);break;

                     case 5:
                         SimpleDateFormat sdf5 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                         day = sdf5.format(aDate);
                         mCopyFriBtn.setText(day);
                         setDayState(todaySkey, mCopyFriBtn, 5);break;
                     case 6:
                         SimpleDateFormat sdf6 = new SimpleDateFormat("EEE dd", Locale.getDefault());
                         day = sdf6.format(aDate);
                         mCopySatBtn.setText(day);
                         setDayState(todaySkey, mCopySatBtn, 6);break;

                     default: break;
                 }
             }
         } catch (Exception e) {
             AppLogger.error(logTag,e);
         }

     }

    // Past days and the shift's own start date cannot be picked; tag "Y" marks a pickable day.
    public void setDayState(String todaySkey, TextView day, int index){
        try{
     // A positive compareTo means this week day comes before today, since both sides are yyyyMMdd
     // strings of equal length.
     if(todaySkey.compareTo(weekDates.get(index)) > 0 || String.valueOf(openShift.getStartDate()).
                equals(weekDates.get(index))) {
            day.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
            day.setEnabled(false);
            day.setClickable(false);
            // Tag N is also the selected state in toggleDaySelection; setEnabled(false) keeps this
            // view from getting clicks, so it never reaches the toggle.
            day.setTag("N");
        } else {
            day.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            day.setEnabled(true);
            day.setClickable(true);
            day.setTag("Y");
        }
            } catch(Exception e){
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Both branches set border_thin, so a selected highlight is replaced. Disabling also marks the
     * day unselected; otherwise the tag and selectedDates are left as they are.
     */
    public void setDayEnabled(TextView day, boolean toEnable){
    try{
        if(toEnable) {
            day.setClickable(true);
            day.setEnabled(true);
            // Enabling leaves the tag as it was, so a day tagged N takes one tap through the
            // deselect branch before a second tap selects it.
            day.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin));
            day.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        } else {
            day.setEnabled(false);
            day.setClickable(false);
            day.setTag("Y");
            day.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin));
            day.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
        }
            } catch(Exception e){
            AppLogger.error(logTag,e);
    }
    }
    /**
     * Copies each task of openShift into an RSMAddShiftData, with the end time computed as start
     * time plus duration: start 540 and duration 60 give end 660. A null openShift or task list
     * throws on the first access and is only logged.
     */
    public void buildTaskData() {
        try{
        ArrayList<RSMAddShiftData> taskList  ;

             taskList = new ArrayList<>();
            for (int index = 0; index < openShift.getmSchTaskData().size(); index++) {
                RSMAddShiftData taskData = new RSMAddShiftData();
                taskData.setTaskId(openShift.getmSchTaskData().get(index).getTaskId());
                taskData.setActivityType(openShift.getmSchTaskData().get(index).getActivityType());
                taskData.setStartTime(openShift.getmSchTaskData().get(index).getStartTime());
                taskData.setDuration(openShift.getmSchTaskData().get(index).getDuration());
                taskData.setEndTime(openShift.getmSchTaskData().get(index).getStartTime() + openShift.getmSchTaskData()
                        .get(index).getDuration());
                taskData.setStaffGroupId(openShift.getmSchTaskData().get(index).getStaffGroupId());
                taskData.setRolePreference(openShift.getmSchTaskData().get(index).getRolePreference());
                taskData.setTaskSkey(openShift.getmSchTaskData().get(index).getTaskSkey());
                taskData.setProjectSkey(openShift.getmSchTaskData().get(index).getProjectSkey());
                taskData.setUnitSkey(openShift.getmSchTaskData().get(index).getUnitSkey());
                taskData.setGenShiftId(openShift.getmSchTaskData().get(index).getGenShiftId());
                taskData.setShiftSeqNo(openShift.getmSchTaskData().get(index).getShiftSeqNo());
                taskData.setWeekInd(openShift.getmSchTaskData().get(index).getWeekInd());
                taskData.setIterationType(openShift.getmSchTaskData().get(index).getIterationType());
                taskList.add(taskData);
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.et_select_emp)
    void onSelectEmpClick(View button) {
        try {
            List<RSMSchActiveUsersData> users = new ArrayList<>();
            if (openShift != null) {
                for (int key : associateMap.keySet()) {
                    RSMSchActiveUsersData person = associateMap.get(key);
                    if (openShift.getStaffGroupId().equals(person.getPrimaryStaffGroupId())) {
                        users.add(person);
                    }
                }
            }
            // The popup is given mSelectEmp and this fragment as listener; the choice comes back
            // through onPersonSelected.
            new UserSearchPopup(getActivity(), mSelectEmp, users, this);
                } catch(Exception e){
            AppLogger.error(logTag,e);
            }
        }

    @Override
    public void onPersonSelected(int personId) {
        try {
            RSMSchActiveUsersData associate = associateMap.get(personId);
            mSelectEmp.setText(associate.getDisplayName());
            int associateId = associate.getPersonId();
            notifyActivityAttached(getActivity());
            assignAssociate(associateId, associate);
                } catch(Exception e){
            AppLogger.error(logTag,e);
            }
    }

    /**
     * Asks the server for the associate's shifts under the stored GEN_SHIFT_ID. The associate
     * object is passed into the callback so markAvailableDays can read that person's availability
     * for each day.
     */
    private void assignAssociate(int associateId, RSMSchActiveUsersData associateShift) {
        try {
            String genShiftIds = TempDataStore.getInstance().getString("GEN_SHIFT_ID");


            ScheduleShiftApi scheduleShiftApi = RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context);
            Call<List<RSMAssociateDetailsScheduleData>> call = scheduleShiftApi.getAssociateShifts(genShiftIds, associateId, true);
            call.enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {

                @Override
                public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call,
                                       Response<List<RSMAssociateDetailsScheduleData>> response) {
                    // handleResponse returning false is the success path: the days are marked and
                    // the title reset. A true result only calls clearActivityTitle and leaves the
                    // day buttons unchanged.
                    if (!RemoteApi.handleResponse(context, response)) {
                        markAvailableDays(response.body(), associateShift);
                        resetActivityTitle("");
                    } else {
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(logTag,t.getMessage());
                    // On failure the buttons are rebuilt from the dates alone, which restores
                    // text, colour, enabled state and tag but not backgrounds or selectedDates;
                    // the failure text is posted on the EventBus as a plain String.
                    showWeekDays(openShift);
                    EventBus.getDefault().post(getString(R.string.R_1000000000148));
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Indexes the associate's existing shifts by start-date key, then walks that associate's day
     * info. Each day from today on is disabled if its status is UNAVAILABLE or DAYOFF or a shift
     * already starts on it, and enabled otherwise. Keys outside the shown week match no button in
     * setDayEnabledByDate and have no effect. When several shifts share a start key the map keeps
     * only the last, which is enough for the containsKey test.
     */
    private void markAvailableDays(List<RSMAssociateDetailsScheduleData> associateSchedule,
                                   RSMSchActiveUsersData associateShift) {
        try {

            Map<String, RSMAssociateDetailsScheduleData> scheduleInfo = new HashMap<String, RSMAssociateDetailsScheduleData>();
            if (!UrlSettings.isEmptyList(associateSchedule)) {

                List<RSMAssociateDetailsScheduleData> schedule = new ArrayList<RSMAssociateDetailsScheduleData>(associateSchedule);

                for (RSMAssociateDetailsScheduleData shift : schedule) {
                    scheduleInfo.put(String.valueOf(shift.getStartDateSkey()), shift);
                }
            }

                Map<String, RSMDayInfoData> data = associateShift.getContextinfo().getDayInfoData();
                for (String key : data.keySet()) {
                    // Today itself is included, since compareTo returns 0 for it.
                    if (key.compareTo(todaySkey) >= 0) {
                        RSMDayInfoData dayinfo = data.get(key);
                        // A null availability status throws here; the catch is outside the loop,
                        // so days not yet visited keep their previous state.
                        if (dayinfo.getAvailabilityStatus().equals("UNAVAILABLE") ||
                                dayinfo.getAvailabilityStatus().equals("DAYOFF")
                                || scheduleInfo.containsKey(key)) {
                            setDayEnabledByDate(key, false);
                        } else {
                            setDayEnabledByDate(key, true);
                        }
                    }
                }
        } catch(Exception e) {
            AppLogger.error(logTag,e);
        }
    }
    /**
     * Finds the week position of the yyyyMMdd date and forwards to setDayEnabled for that button;
     * a date not in weekDates changes nothing. Disabling first drops the date from selectedDates
     * so it cannot be sent.
     */
    public void setDayEnabledByDate(String day, boolean toEnable) {
       try{
        for (int index = 0; index < weekDates.size(); index ++) {
            if (day.equals(weekDates.get(index))) {
                if (!toEnable) selectedDates.remove(day);
                switch (index) {
                    case 0:
                        setDayEnabled(mCopySunBtn, toEnable);
                        break;

                    case 1:
                        setDayEnabled(mCopyMonBtn, toEnable);
                        break;

                    case 2:
                        setDayEnabled(mCopyTueBtn, toEnable);
                        break;

                    case 3:
                        setDayEnabled(mCopyWedBtn, toEnable);
                        break;

                    case 4:
                        setDayEnabled(mCopyThuBtn, toEnable);
                        break;

                    case 5:
                        setDayEnabled(mCopyFriBtn, toEnable);
                        break;

                    case 6:
                        setDayEnabled(mCopySatBtn, toEnable);
                        break;
                    default: break;
                }

            }

        }
    }catch (Exception e) {
       AppLogger.error(logTag,e);
           }
    }
    @OnClick(R.id.btn_save)
    void onMoveSaveBtnClick() {
        // Save with no days picked does nothing and gives no message; onMoveConfirm shows a dialog
        // for that case instead.
        if (!UrlSettings.isEmptyList(selectedDates)) {
            notifyActivityAttached(getActivity());
            submitCopy();
        }
    }
    @OnClick(R.id.btn_cancel)
    void onCopyCancelBtnClick() {
        // Closes without setting a result, unlike cancelMove, which sets RESULT_CANCELED.
        getActivity().finish();
    }

    @OnClick(R.id.btn_copy_sun)
    void onCopySunClick() {
        // Each day handler passes its button and its weekDates position, from 0 for Sunday to 6
        // for Saturday.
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
     * Tag Y means pickable and not selected: a tap highlights the day, appends its date to
     * selectedDates and sets tag N. Any other tag restores the plain look, removes the date and
     * sets Y. The date is parsed first, so a missing or malformed weekDates entry throws before
     * any state changes.
     */
    void toggleDaySelection(TextView view, int index) {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(index));

            if ("Y".equals(view.getTag())) {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin_selected));
                view.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(weekDates.get(index));
                view.setTag("N");
            } else {
                // The plain background differs by button: Sunday to Tuesday share one border
                // shape, Wednesday to Friday another, and Saturday has its own.
                if (view.getId() == R.id.btn_copy_mon || view.getId() == R.id.btn_copy_sun || view.getId() == R.id.btn_copy_tue) {
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
                } else if (view.getId() == R.id.btn_copy_sat) {
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));
                } else if (view.getId() == R.id.btn_copy_fri || view.getId() == R.id.btn_copy_thu || view.getId() == R.id
                        .btn_copy_wed) {
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));
                }
                view.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(weekDates.get(index));
                view.setTag("Y");
            }
        } catch(Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Sends the selected dates as integers to moveOpenShift for this shift. On a handled response
     * with a non-blank message it removes the deleted shift from OPEN_SHIFT_MAP, adds each created
     * shift found under shiftActionMetaInfoMapByDateSkey keyed by its sequence number, writes the
     * map back, posts a success MessageEvent and closes the activity with RESULT_OK.
     */
    private void submitCopy() {
        try {
            notifyActivityAttached(getActivity());
            RSMOpenShiftCopyPostData copyPost = new RSMOpenShiftCopyPostData();

            ArrayList<Integer> tempdates = new ArrayList<>();
            for (int i = 0; i < selectedDates.size(); i++) {
                // Each eight-digit yyyyMMdd string becomes the matching int, for example 12345678
                // becomes 12345678; a non-numeric entry throws NumberFormatException before
                // anything is sent.
                tempdates.add(Integer.valueOf(selectedDates.get(i)));
            }
            copyPost.setTargetDates(tempdates);

            String genShiftId = TempDataStore.getInstance().getString("GEN_SHIFT_ID");
            String unitId = StoreManagerJsonUtils.getUnitIdForOpenShift(openShift);
            OpenShiftApi resourceTaskApi = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context);
            Call<JsonObject> call = resourceTaskApi.moveOpenShift(genShiftId, unitId, openShift.getShiftSeqNo(), copyPost);
            call.enqueue(new Callback<JsonObject>() {
                @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // A blank message skips the map update, but the activity still closes
                            // below without a result code.
                            String msg = RemoteApi.extractMessage(context, response.body().toString());
                            if (!CommonUtils.isNullOrBlank(msg)) {
                                JsonObject metaInfo = response.body().get("metaInfo").getAsJsonObject();
                                JsonObject shiftMap = metaInfo.get("shiftActionMetaInfoMapByDateSkey").getAsJsonObject();
                                JsonObject deletedShift = metaInfo.get("deletedShiftTxnStatus").getAsJsonObject();
                                // Each key along this path has to be present; a missing one
                                // throws, the catch resets the title, and the finish call below is
                                // skipped, so the screen stays open.
                                int openShiftId = deletedShift.get("metaInfo").getAsJsonObject().get("deletedShiftSeqNo").getAsInt();
                                HashMap<String, JsonObject> map = new Gson().fromJson(shiftMap, new TypeToken<HashMap<String, JsonObject>>() {
                                }.getType());
                                Iterator<Map.Entry<String, JsonObject>> iterator = map.entrySet().iterator();
                                Map<Integer, RSMOpenShiftsData> openShiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().
                                        getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                        }.getType(), "OPEN_SHIFT_MAP");
                                // The deleted shift is removed before the created ones are added,
                                // so a created shift with the same sequence number is kept.
                                openShiftMap.remove(openShiftId);
                                while (iterator.hasNext()) {
                                    Map.Entry<String, JsonObject> elem = iterator.next();
                                    JsonElement createdShiftElem = elem.getValue().get("metaInfo").getAsJsonObject()
                                            .get("createdShift");
                                    JsonObject createdShiftJson = createdShiftElem != null && createdShiftElem.isJsonObject()
                                            ? createdShiftElem.getAsJsonObject() : null;
                                    if (createdShiftJson != null) {
                                        RSMOpenShiftsData openShift = new Gson().fromJson(createdShiftJson, RSMOpenShiftsData.class);
                                        openShiftMap.put(openShift.getShiftSeqNo(), openShift);
                                    }
                                    // This only empties the map Gson built from the response; the
                                    // stored open-shift map is not touched by it.
                                    iterator.remove();
                                }
                                // Written back under OPEN_SHIFT_MAP, the same key onCreateView
                                // reads, so other screens reading that key see the moved shifts.
                                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                }.getType(), "OPEN_SHIFT_MAP", openShiftMap);
                                EventBus.getDefault().post(new MessageEvent(true, msg, false));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                        // Reached for every handled response, including errors reported by
                        // handleResponse and blank messages, so the screen closes in all of those
                        // cases.
                        resetActivityTitle("");
                        getActivity().finish();
                    }catch(Exception e){
                        resetActivityTitle("");
                        AppLogger.error(logTag,e);
            }

                }

                @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(logTag,t.getMessage());
                    // On network failure the activity closes first, and a failure MessageEvent
                    // with a string resource is posted afterwards.
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });

        } catch (Exception e) {
            // Errors before the request is queued, such as a non-numeric selected date or a null
            // openShift, only reset the title and log; the screen stays open.
            resetActivityTitle("");
            AppLogger.error(logTag,e);
                    }
                }
    /**
     * Confirm entry point for the host: with no selected days it shows a dialog built from two
     * string resources instead of sending anything.
     */
    public void onMoveConfirm() {
        if (CommonUtils.isCollectionEmpty(selectedDates)) {
            showMessageDialog(getString(R.string.R_1000000000654), getString(R.string.R_1000000000655));
        } else {
            notifyActivityAttached(getActivity());
            submitCopy();
                    }
                }
    /**
     * RESULT_CANCELED lets the caller tell a cancel apart from the RESULT_OK set after a
     * successful move.
     */
    public void cancelMove() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }
}
