/*
 * Lets a user copy a shift onto chosen days of its week for a chosen associate and sends the copy
 * to the server. When the view is created, the shift, the source associate and a
 * person-id-to-associate map are read from TempDataStore. The week containing the shift's start
 * date fills seven day views, and days before today are greyed out. Choosing an associate clears
 * the picked dates and fetches that person's shifts, and days they already work are disabled. Day
 * taps toggle dates in selectedDates. Save validates the input, may ask the server whether
 * predictability reasons are needed, and then submits either directly or through
 * onReasonsSelected.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.UserSearchPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMCopyShiftPostData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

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

public class RSMShiftDetailsCopyFragment extends PrintOptions implements UserSearchPopup.OnPersonSelectedListener,RSMPredictabilityFragment.ReasonSelectionListener{

    /**
     * The simple class name wrapped in dollar signs, used as the tag for every log line and for
     * the screen-view event.
     */
    private static final String logTag = "$" + RSMShiftDetailsCopyFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_save)
    Button mCopySaveBtn;

    @Bind(R.id.btn_cancel)
    Button mCopyCancelBtn;

    @Bind(R.id.copy_emp_ll)
    LinearLayout mCopyEmpLL;

    @Bind(R.id.et_select_emp)
    EditText mSelectEmp;

    /**
     * The associate the shift is being copied to. Only onPersonSelected sets it, and it stays null
     * until an id found in associateMap is chosen. The eligibility check reads its home unit, and
     * applyAssociateSchedule reads its day info.
     */
    private RSMSchActiveUsersData selectedAssociate;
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
     * The device's current date as a yyyyMMdd string, set by populateDayButtons. Because these
     * strings are fixed-width year, month and day digits, comparing them as strings orders them by
     * date, so a later day always compares greater.
     */
    private String todayDate;
    /**
     * The yyyyMMdd strings of the week containing the shift's start date. Index 0 labels the
     * Sunday view and index 6 labels the Saturday view. The day handlers read fixed indexes, so
     * they need this list to be filled first.
     */
    private List<String> dayDates;
    private RSMSchActiveUsersData associateData;
    private RSMScheduleShiftsData shiftData;
    /**
     * Associates keyed by person id, read from the store under ASSOCIATE_MAP. onPersonSelected
     * does nothing for an id that is not a key here.
     */
    private Map<Integer,RSMSchActiveUsersData> associateMap;
    /**
     * Person id of the target associate. It is 0 until a selection is made, and it is sent with
     * both the schedule fetch and the copy request.
     */
    private int personId;
    /**
     * Dates the user has picked, held as yyyyMMdd strings in tap order. Every person selection
     * clears it, and its contents become the copy dates in the request.
     */
    private ArrayList<String> selectedDates =new ArrayList<>();
    /**
     * Rebuilt from scratch on every eligibility check and every submission, so nothing from an
     * earlier attempt carries over.
     */
    private RSMCopyShiftPostData postData;


    public static RSMShiftDetailsCopyFragment newInstance(String tag)
    {
        RSMShiftDetailsCopyFragment fragment = new RSMShiftDetailsCopyFragment();
        // The tag is stored through setLabel before the fragment is returned.
        fragment.setLabel(tag);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach","onDetach Called [Copy]");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so shiftData and associateData are read again with the
        // same keys. associateMap is not re-read here.
        shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {}.getType(),"SHIFT_DATA");
        associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(),"ASSOCIATE_DATA");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the returned wrapper is what gets added to container.
        View view = inflater.inflate(R.layout.sch_details_copy_fragment, container, false);
        // The zoom wrapper is what the fragment returns, but binding below uses the inner view,
        // which holds the ids.
        View zoomView = wrapInZoomLayout(view);

        //bind to butterknife
        try {
            // Binding must come before loadShiftAndAssociate, because that method writes to
            // mSelectEmp and the day views. If either step throws, the error is logged and the
            // partly filled view is still returned.
            ButterKnife.bind(this, view);
            loadShiftAndAssociate();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return zoomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003079), logTag);
    }

    /**
     * Order matters here. Pre-selecting the source associate starts an asynchronous schedule
     * fetch, and populateDayButtons then sets dayDates and todayDate. Retrofit delivers the fetch
     * result on the main thread after this method returns, so applyAssociateSchedule finds both
     * fields ready.
     */
    private void loadShiftAndAssociate() throws Exception{
     shiftData = (RSMScheduleShiftsData)TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {}.getType(),"SHIFT_DATA");
     associateData = (RSMSchActiveUsersData)TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA");
        try {
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(),
                            "ASSOCIATE_MAP");
            // With no source associate, the employee field stays empty and no schedule is fetched.
            // The save button then stops at the empty-employee message.
            if(associateData!=null) {
                mSelectEmp.setText(associateData.getDisplayName());
                // Selecting the source associate by id fills the field from the map and starts
                // loading that person's schedule.
                onPersonSelected(associateData.getPersonId());
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // This runs even if reading the map failed. A null shiftData makes populateDayButtons
        // throw inside its own catch, which leaves the day views unlabelled.
        populateDayButtons(shiftData);
    }

    /**
     * Labels each day view with its weekday and day of month, using the "EEE dd" pattern in the
     * default locale, and enables or greys each view by comparing it with today. Any index past 6
     * is ignored by the default branch.
     */
    private void populateDayButtons(RSMScheduleShiftsData shiftData) {
        try {
            Date todayDate = new Date();
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            // Stored in the field, not the local, because updateDayButton and
            // applyAssociateSchedule compare against it later.
            this.todayDate = dateFormatter.format(todayDate);


            // The integer start-date key is turned into a string and parsed as yyyyMMdd. The
            // week's start and end are then expanded into the list of date strings.
            dayDates = CommonUtils.listDates(CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDateSkey()))),
                    CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDateSkey()))));

            Date newDate;
            for(int i =0 ; i < dayDates.size(); i++){
                String newREspectiveDate ="";
                newREspectiveDate = dayDates.get(i);
                newDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(newREspectiveDate);
                // The list position decides which view is used, from 0 for Sunday through 6 for
                // Saturday, matching the indexes the click handlers read.
                switch (i){

                    case 0:
                        mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(newDate));
                        updateDayButton(this.todayDate, mCopySunBtn, i);
                        break;
                    case 1:
                        mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(newDate));
                        updateDayButton(this.todayDate, mCopyMonBtn, i);
                        break;
                    case 2:
                        mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(newDate));
                        updateDayButton(this.todayDate, mCopyTueBtn, i);
                        break;
                    case 3:
                        mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(newDate));
                        updateDayButton(this.todayDate, mCopyWedBtn, i);
                        break;
                    case 4:
                        mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(newDate));
                        updateDayButton(this.todayDate, mCopyThuBtn, i);
                        break;
                    case 5:
                        mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(newDate));
                        updateDayButton(this.todayDate, mCopyFriBtn, i);
                        break;
                    case 6:
                        mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(newDate));
                        updateDayButton(this.todayDate, mCopySatBtn, i);
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Update day button.
     *
     * @param todayDate the today date
     * @param dayButton the day button
     * @param i         the index of the day in the week
     */
    public void updateDayButton(String todayDate, TextView dayButton, int i) {
        // A day is past when today compares greater than that day's date string; that day is
        // greyed, disabled and tagged N. Today and later days are enabled and tagged Y, and the
        // day click handlers read this tag to decide between selecting and deselecting. An index
        // outside dayDates throws and is only logged.
        try {
            if (todayDate.compareTo(dayDates.get(i)) > 0) {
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
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Unlike updateDayButton, this method sets the background and leaves the tag alone. The next
     * tap on the view is therefore still decided by the tag set earlier.
     */
    public void setDayButtonState(TextView dayButton, boolean state){
        try {
            if (state) {
                dayButton.setClickable(true);
                dayButton.setEnabled(true);
                dayButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                dayButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            } else {
                dayButton.setEnabled(false);
                dayButton.setClickable(false);
                dayButton.setBackgroundColor(Color.WHITE);
                dayButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.et_select_emp)
    void onSelectEmpClick(View view){
        List<RSMSchActiveUsersData> associates = new ArrayList<>();
        try {
            if (shiftData != null) {

                for (Integer key : associateMap.keySet()) {
                    RSMSchActiveUsersData associate = associateMap.get(key);
                    if (shiftData.getStaffGroupId().equals(associate.getPrimaryStaffGroupId())) {
                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                            if (associateData.getHomeUnitId().equals(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
                                associates.add(associate);
                            } else {
                                if (shiftData.getStaffGroupId().equals(associate.getPrimaryStaffGroupId())) {
                                    associates.add(associate);
                                }
                            }
                        } else {
                            associates.add(associate);
                        }
                    }
                }
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // This fragment is passed as the OnPersonSelectedListener, so the chosen person comes back
        // through onPersonSelected.
        new UserSearchPopup(getActivity(), mSelectEmp, associates, this);

    }

    /**
     * Finds the position of key in this week's dates and applies the state to the matching view. A
     * key that is not in dayDates matches nothing and changes no view.
     */
    public void setDayEnabled(String key, boolean state){
        try {
            int size = dayDates.size();
            for (int i = 0; i < size; i++) {
                if (key.equals(dayDates.get(i))) {
                    switch (i) {
                        case 0:
                            setDayButtonState(mCopySunBtn, state);
                            break;
                        case 1:
                            setDayButtonState(mCopyMonBtn, state);
                            break;
                        case 2:
                            setDayButtonState(mCopyTueBtn, state);
                            break;
                        case 3:
                            setDayButtonState(mCopyWedBtn, state);
                            break;
                        case 4:
                            setDayButtonState(mCopyThuBtn, state);
                            break;
                        case 5:
                            setDayButtonState(mCopyFriBtn, state);
                            break;
                        case 6:
                            setDayButtonState(mCopySatBtn, state);
                            break;
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_save)
    void onCopySaveBtnClick(){

        // Checks run in order: an empty employee field is reported first, then an empty date
        // selection. Nothing is sent unless both checks pass.
        if (TextUtils.isEmpty(mSelectEmp.getText().toString())) {
            showMessageDialog(getString(R.string.R_1000000000652), getString(R.string.R_1000000000653));
        }else if (StringUtils.isCollectionEmpty(selectedDates)) {
            showMessageDialog(getString(R.string.R_1000000000654), getString(R.string.R_1000000000655));
        } else {
            try{
                requestActivityRefresh();
                // Predictability pay codes previously stored in TempDataStore. If none are there,
                // the predictability step is skipped.
                List<ParcelableEntry> payCodesDropDowns = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>(){}.getType(),
                        "PREDICT_PAY_DROP_DOWN_MODELS");

                // The reason dialog can only be reached when both store flags are true and pay
                // codes exist. Otherwise the copy is sent with empty reason codes.
                if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !StringUtils.isCollectionEmpty(payCodesDropDowns)) {
                    submitCopyWithPredictability(payCodesDropDowns);
                } else {
                    submitCopy("","");
                }
            }catch (Exception e){
                AppLogger.error(logTag, e);
            }
        }
    }

    /**
     * Asks the server whether copying this shift to the selected dates for the target person needs
     * predictability reasons. A true answer opens the reason dialog, and false submits directly.
     * selectedAssociate must already be set, because its home unit is part of the request; if it
     * is null, the call throws and the error is logged.
     */
    private void submitCopyWithPredictability(List<ParcelableEntry> payCodesDropDowns) {
        try {
            postData = new RSMCopyShiftPostData();
            for (int i = 0; i < selectedDates.size(); i++) {
                postData.setCopyShiftDate(selectedDates);
            }

            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());

            // Captured so that the anonymous callback can hand the fragment to the dialog as its
            // ReasonSelectionListener.
            RSMShiftDetailsCopyFragment copyFragment = this;
                api.isCopyShiftEligible(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), selectedAssociate.getHomeUnitId(), personId, postData.getCopyShiftDate()).enqueue(new Callback<Boolean>() {

                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            // Going by how it is used, handleResponse returns true when it has
                            // already dealt with the response as an error. Only the false path
                            // reads the body.
                            if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                                boolean needPredictability = response.body();
                                if (needPredictability) {

                                    String homeUser = associateData != null ? associateData.getDisplayName() : "";
                                    String targetUser = mSelectEmp.getText().toString();
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    // The dialog receives the pay codes, this fragment as its
                                    // listener, the source associate's name (empty when there is
                                    // none) and the name typed for the target. Submission then
                                    // continues in onReasonsSelected.
                                    RSMPredictabilityFragment predFragment = new RSMPredictabilityFragment(payCodesDropDowns,copyFragment, homeUser, targetUser);
                                    predFragment.show(fragmentManager.beginTransaction(), "predictabilityFragment");
                                    clearActivityTitle();
                                } else {
                                     submitCopy("","");
                                }
                            }
                            // Runs after both branches and after error responses, so the title is
                            // restored whether or not the dialog opened.
                            resetActivityTitle("");
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            resetActivityTitle("");
                        }
                    });

        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCopyCancelBtnClick(){
        // Closes the host activity without sending anything.
        getActivity().finish();
    }

    @OnClick(R.id.btn_copy_sun)
    void onCopySunClick(){
        try{
            // If dayDates was never filled, this line throws before the view changes, and the
            // catch leaves both the view and selectedDates untouched.
            Date sunDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayDates.get(0));
            if ("Y".equals(mCopySunBtn.getTag())) {
                mCopySunBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(sunDate));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dayDates.get(0));
                mCopySunBtn.setTag("N");
            } else {
                mCopySunBtn.setBackgroundColor(Color.WHITE);
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(sunDate));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dayDates.get(0));
                mCopySunBtn.setTag("Y");
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_copy_mon)
    void onCopyMonClick(){
        try{
            // Same toggle as Sunday, using index 1 of dayDates for the Monday view.
            Date monDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayDates.get(1));
            if ("Y".equals(mCopyMonBtn.getTag())) {
                mCopyMonBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(monDate));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dayDates.get(1));
                mCopyMonBtn.setTag("N");
            } else {
                mCopyMonBtn.setBackgroundColor(Color.WHITE);
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(monDate));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dayDates.get(1));
                mCopyMonBtn.setTag("Y");
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_copy_tue)
    void onCopyTueClick(){
        try{
            // Same toggle using index 2, the Tuesday view.
            Date tueDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayDates.get(2));
            if ("Y".equals(mCopyTueBtn.getTag())) {
                mCopyTueBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(tueDate));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dayDates.get(2));
                mCopyTueBtn.setTag("N");
            } else {
                mCopyTueBtn.setBackgroundColor(Color.WHITE);
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(tueDate));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dayDates.get(2));
                mCopyTueBtn.setTag("Y");
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_copy_wed)
    void onCopyWedClick(){
        try{
            // Same toggle using index 3, the Wednesday view.
            Date wedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayDates.get(3));
            if ("Y".equals(mCopyWedBtn.getTag())) {
                mCopyWedBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(wedDate));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dayDates.get(3));
                mCopyWedBtn.setTag("N");
            } else {
                mCopyWedBtn.setBackgroundColor(Color.WHITE);
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(wedDate));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dayDates.get(3));
                mCopyWedBtn.setTag("Y");
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_copy_thu)
    void onCopyThuClick(){
        try{
            // Same toggle using index 4, the Thursday view.
            Date thuDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayDates.get(4));
            if ("Y".equals(mCopyThuBtn.getTag())) {
                mCopyThuBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(thuDate));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dayDates.get(4));
                mCopyThuBtn.setTag("N");
            } else {
                mCopyThuBtn.setBackgroundColor(Color.WHITE);
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(thuDate));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dayDates.get(4));
                mCopyThuBtn.setTag("Y");
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_copy_fri)
    void onCopyFriClick(){
        try{
            // Same toggle using index 5, the Friday view.
            Date friDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayDates.get(5));
            if ("Y".equals(mCopyFriBtn.getTag())) {
                mCopyFriBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(friDate));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dayDates.get(5));
                mCopyFriBtn.setTag("N");
            } else {
                mCopyFriBtn.setBackgroundColor(Color.WHITE);
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(friDate));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dayDates.get(5));
                mCopyFriBtn.setTag("Y");
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_copy_sat)
    void onCopySatClick(){
        try{
            // Same toggle using index 6, the Saturday view. This is the last entry of a full week
            // list.
            Date satDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dayDates.get(6));
            if ("Y".equals(mCopySatBtn.getTag())) {
                mCopySatBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(satDate));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dayDates.get(6));
                mCopySatBtn.setTag("N");
            } else {
                mCopySatBtn.setBackgroundColor(Color.WHITE);
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(satDate));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dayDates.get(6));
                mCopySatBtn.setTag("Y");
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends the copy request. It carries the selected dates and the two reason codes, which are
     * empty strings when the predictability step was skipped or not needed. The shift is
     * identified by the stored GEN_SHIFT_ID, its unit and its sequence number, and personId names
     * the target.
     */
    private void submitCopy(String reasonCd, String targetEmpReasonCd) {
        try {
            postData = new RSMCopyShiftPostData();
            for(int i =0; i < selectedDates.size(); i++){
                postData.setCopyShiftDate(selectedDates);
            }
            postData.setReasonCd(reasonCd);
            postData.setTargetEmpReasonCd(targetEmpReasonCd);

            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());

            Call<JsonObject> call = api.copyShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(),
                    personId, postData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call,
                                       Response<JsonObject> response) {
                    try {
                        // The activity is finished after any response, including error responses.
                        // If parsing below throws, the finish call is skipped and the error is
                        // only logged.
                        if (!RemoteApi.handleResponse(context, response)) {
                            String  msg = RemoteApi.extractMessage(context, response.body().toString());
                            // A blank message means nothing is posted, although the activity still
                            // closes.
                            if(!StringUtils.isNullOrBlank(msg)) {
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {

                                    JsonObject response1 = response.body();
                                    List<RSMScheduleShiftsData> scheduleShiftsDataList = new ArrayList<>();

                                    // For above-store logins, each per-date entry under
                                    // metaInfo.shiftActionMetaInfoMapByDateSkey is read. Every
                                    // created shift found there is collected, so listeners receive
                                    // the new shifts along with the message.
                                    JsonObject metaInfoObj1 = response1.get("metaInfo").getAsJsonObject();
                                    JsonObject shiftActionMetaInfoMapByDateSkeyObj = metaInfoObj1.get("shiftActionMetaInfoMapByDateSkey").getAsJsonObject();
                                    HashMap<String,JsonObject> map = new Gson().fromJson(shiftActionMetaInfoMapByDateSkeyObj, new TypeToken<HashMap<String,JsonObject>>(){}.getType());
                                    for (Iterator<HashMap.Entry<String,JsonObject>> it = map.entrySet().iterator(); it.hasNext(); ) {
                                        HashMap.Entry<String,JsonObject> entry = it.next();
                                        JsonObject innerObj = entry.getValue();
                                        JsonObject metaInfoObjInner = innerObj.get("metaInfo").getAsJsonObject();
                                        // An entry contributes only when createdShift is present
                                        // and is a JSON object. Other entries are skipped, so the
                                        // list can end up empty.
                                        JsonObject createdShiftObj = metaInfoObjInner.has("createdShift") && metaInfoObjInner.get("createdShift").isJsonObject() ? metaInfoObjInner.get("createdShift").getAsJsonObject() : null;
                                        if (createdShiftObj!=null) {
                                            RSMScheduleShiftsData dateScheduleShiftsData = new Gson().fromJson(createdShiftObj, RSMScheduleShiftsData.class);
                                            scheduleShiftsDataList.add(dateScheduleShiftsData);
                                        }
                                        it.remove();
                                    }

                                    ScheduleHolder scheduleHolder = new ScheduleHolder(true , msg, null,scheduleShiftsDataList, true, false, false);
                                    // Posted on the default EventBus together with the server
                                    // message. Other logins receive only a MessageEvent carrying
                                    // the message.
                                    EventBus.getDefault().post(scheduleHolder);
                                } else {
                                    MessageEvent message = new MessageEvent(true, msg, false);
                                    EventBus.getDefault().post(message);
                                }
                            }

                        }
                        getActivity().finish();
                        resetActivityTitle("");
                    }catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a transport failure, the activity is closed and a MessageEvent carrying
                    // the generic string resource is posted, with false as its first flag.
                    AppLogger.warn(logTag, t.getMessage());
                    resetActivityTitle("");
                    getActivity().finish();
                    MessageEvent message = new MessageEvent(false, getString(R.string.R_1000000000148), false);
                    EventBus.getDefault().post(message);
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onPersonSelected(int personId) {
        try {
            if (associateMap.containsKey(personId)) {
                RSMSchActiveUsersData associate = associateMap.get(personId);

                    mSelectEmp.setText(associate.getDisplayName());
                    selectedDates.clear();
                    this.personId = associate.getPersonId();
                this.selectedAssociate = associate;
                requestActivityRefresh();
                loadAssociateSchedule();
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    private void loadAssociateSchedule() {
        try {
            // Unlike the save path, this call builds the service from the context field rather
            // than from getActivity().
            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);

            // Fetches the target person's shifts for the stored GEN_SHIFT_ID.
            Call<List<RSMAssociateDetailsScheduleData>> call = api.getAssociateShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), personId, true);
            call.enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {
                @Override
                public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call,
                                       Response<List<RSMAssociateDetailsScheduleData>> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        List<RSMAssociateDetailsScheduleData> scheduleShiftsData = response.body();
                        // On success, busy days are disabled using the returned shifts. A null
                        // body changes nothing.
                        applyAssociateSchedule(scheduleShiftsData);
                        resetActivityTitle("");
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    resetActivityTitle("");
                    // On failure, the day views are rebuilt from the shift alone, so only the
                    // past-day greying is applied, and a plain string is posted on the EventBus.
                    populateDayButtons(shiftData);

                    EventBus.getDefault().post(getString(R.string.R_1000000000148));

                }
            });

        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Enables days on or after today where the target has no shift and disables days where they
     * do. A null list changes nothing.
     */
    private void applyAssociateSchedule(List<RSMAssociateDetailsScheduleData> scheduleShiftsDataList) {

        try {
            if (scheduleShiftsDataList != null) {
                // Works on a copy, so the response list itself is never modified.
                List<RSMAssociateDetailsScheduleData> scheduleData = new ArrayList<>(scheduleShiftsDataList);

                Map<String, RSMAssociateDetailsScheduleData> shiftsDataMap = new HashMap<>();
                for (RSMAssociateDetailsScheduleData scheduleShiftsData : scheduleData) {
                    // Shifts are keyed by start-date key as a string, which must match the format
                    // of the associate's day-info keys. Two shifts on the same day collapse into
                    // one entry, since only whether a day has a shift matters here.
                    shiftsDataMap.put(String.valueOf(scheduleShiftsData.getStartDateSkey()), scheduleShiftsData);
                }


                // The loop walks the associate's day-info keys, not dayDates. Days missing from
                // that map keep their current state, and keys outside this week are ignored by
                // setDayEnabled.
                Map<String, RSMDayInfoData> assDayInfoData = selectedAssociate.getContextinfo().getDayInfoData();
                for (String key : assDayInfoData.keySet()) {
                    // Greater-than-or-equal keeps today in scope; earlier days keep the state
                    // updateDayButton gave them.
                    if (key.compareTo(todayDate) >= 0) {
                        RSMDayInfoData dayInfo = assDayInfoData.get(key);
                        if (!shiftsDataMap.containsKey(key)) {
                            setDayEnabled(key, true);
                        } else {
                            setDayEnabled(key, false);
                        }
                    }
                }
            }
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onReasonsSelected(String reasonCd, String targetEmpReasonCd) {
            requestActivityRefresh();
            submitCopy(reasonCd, targetEmpReasonCd);
    }
}
