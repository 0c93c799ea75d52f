/*
 * Moves a schedule shift to another associate on one or more days of the shift's week. On view
 * creation it reads three objects from TempDataStore: the shift, a stored associate and an
 * associate map keyed by person id. It then labels the seven day buttons, disables past days and
 * preselects the stored associate, which loads that associate's shifts and disables days already
 * taken. Day clicks toggle keys in selectedDates, and picking a person from the search popup
 * clears that list and reloads availability. Save validates the choice, may ask the server about
 * predictability pay and collect reason codes through RSMPredictabilityFragment, then posts the
 * move, finishes the activity and reports the outcome on EventBus.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateDetailsScheduleData;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.UserSearchPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMCopyShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayEligibleResult;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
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

/**
 * Implements OnPersonSelectedListener so the search popup can return the chosen person id, and
 * ReasonSelectionListener so the predictability dialog can return reason codes into submitCopy.
 */
public class RSMShiftDetailsMoveFragment extends PrintOptions
        implements UserSearchPopup.OnPersonSelectedListener,RSMPredictabilityFragment.ReasonSelectionListener {

    private final static String TAG = "$" + RSMShiftDetailsMoveFragment.class.getSimpleName() + "$";
    /**
     * Shift being moved, loaded once from TempDataStore. Its start key, staff group, unit and
     * sequence number are read here.
     */
    private RSMScheduleShiftsData shiftData;
    private RSMCopyShiftPostData copyPostData;
    /**
     * Associate stored under ASSOCIATE_DATA. It is preselected on open, and its display name is
     * passed as the source name to the predictability dialog.
     */
    private RSMSchActiveUsersData associateData;
    /**
     * Candidate associates keyed by person id. onPersonSelected ignores ids that are not in it,
     * and the search popup list is built from its values.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * yyyyMMdd keys of the picked days, in click order. A key is added only when its button's tag
     * is Y and removed when it is N, so it appears at most once while tag and list stay in step.
     */
    private ArrayList<String> selectedDates = new ArrayList<>();
    /**
     * The week's day keys as yyyyMMdd strings. Indexes 0 to 6 map to the Sun to Sat buttons, and
     * setDayEnabled and the click handlers look days up by that index.
     */
    private List<String> dates;
    /**
     * Person id of the chosen target. It is zero until onPersonSelected accepts someone, and it is
     * sent with both the eligibility check and the move.
     */
    private int personId;
    /**
     * Today's yyyyMMdd key, set in setupDateButtons. Every key has eight digits, so plain string
     * comparison orders keys by date; in the same month, a key ending 05 sorts before one ending
     * 07.
     */
    private String todayKey;
    /**
     * Full record of the target associate: its home unit goes into the eligibility call, and its
     * day info drives markUnavailableDays.
     */
    private RSMSchActiveUsersData selectedAssociate;

    @Bind(R.id.btn_save)
    Button mCopySaveBtn;

    @Bind(R.id.btn_cancel)
    Button mCopyCancelBtn;

    @Bind(R.id.copy_emp_ll)
    LinearLayout mCopyEmpLL;

    @Bind(R.id.et_select_emp)
    EditText mSelectEmp;

    /**
     * Day buttons use their tag as state: Y means selectable and not chosen, N means chosen or in
     * the past. The click handlers flip it.
     */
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
     * setLabel comes from the superclass. The title is the only state given before the view
     * exists; the shift and associate data are read later, in onCreateView.
     */
    public static RSMShiftDetailsMoveFragment newInstance(String screenTitle) {
        RSMShiftDetailsMoveFragment fragment = new RSMShiftDetailsMoveFragment();
        fragment.setLabel(screenTitle);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Move]");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.sch_details_move_fragment, parent, false);
        // The zoom wrapper is what the fragment returns as its view; the bound views sit inside
        // it.
        final View rootZoomView = wrapInZoomLayout(rootView);

        // Binding targets rootView, not the wrapper, and must run before loadStoredData, which
        // writes to mSelectEmp and the day buttons.
        ButterKnife.bind(this, rootView);

        // Any exception that escapes the load is logged, and the inflated view is still returned.
        try {
            loadStoredData();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return rootZoomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003080),TAG);
    }

    /**
     * Reads the stored objects, preselects the stored associate, then labels the day buttons.
     */
    private void loadStoredData() throws Exception {
        try {
            shiftData = TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
            }.getType(), "SHIFT_DATA");
            associateData = TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            associateMap = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");

            // onPersonSelected runs before setupDateButtons, but its schedule request is
            // asynchronous. Retrofit delivers the callback later on the main thread, so dates and
            // todayKey are already set when markUnavailableDays reads them.
            if (associateData != null) {
                mSelectEmp.setText(associateData.getDisplayName());
                onPersonSelected(associateData.getPersonId());
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        // This sits outside the try so labelling is still attempted when reading stored data
        // fails. With a null shiftData the call throws inside setupDateButtons and is caught
        // there.
        setupDateButtons(shiftData);
    }

    /**
     * Labels the day buttons with the dates of the shift's week.
     */
    private void setupDateButtons(RSMScheduleShiftsData shiftData) {
        try {
            Date currentDate = new Date();
            todayKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate);

            // The shift's start key is parsed as yyyyMMdd and widened to its whole week by
            // DateUtils. The resulting keys must also be yyyyMMdd, because each one is parsed
            // again below.
            dates = DateUtils.listDates(DateUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDateSkey()))),
                    DateUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDateSkey()))));
            for (int i = 0; i < dates.size(); i++) {
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(i));

                // The position in dates picks the button: index 0 is the Sunday button and index 6
                // the Saturday button. Any further index matches no case and is skipped.
                switch (i) {
                    case 0:
                        mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        updateDayButton(todayKey, mCopySunBtn, i);
                        break;
                    case 1:
                        mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        updateDayButton(todayKey, mCopyMonBtn, i);
                        break;
                    case 2:
                        mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        updateDayButton(todayKey, mCopyTueBtn, i);
                        break;
                    case 3:
                        mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        updateDayButton(todayKey, mCopyWedBtn, i);
                        break;
                    case 4:
                        mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        updateDayButton(todayKey, mCopyThuBtn, i);
                        break;
                    case 5:
                        mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        updateDayButton(todayKey, mCopyFriBtn, i);
                        break;
                    case 6:
                        mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                        updateDayButton(todayKey, mCopySatBtn, i);
                        break;
                }
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Greys out and disables the day button if its date is before today, otherwise enables it.
     */
    public void updateDayButton(String todayKey, TextView textView, int index) {
        try {
            // A positive result means today's key is later, so this date has passed. Today itself
            // compares equal and stays enabled.
            if (todayKey.compareTo(dates.get(index)) > 0) {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
                textView.setEnabled(false);
                textView.setClickable(false);
                textView.setTag("N");
            } else {
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                textView.setEnabled(true);
                textView.setClickable(true);
                textView.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Unlike updateDayButton, this sets the background and leaves the tag untouched, so the click
     * handlers keep whatever selection state the button already had.
     */
    public void setDayButtonEnabled(TextView textView, boolean state) {
        try {
            if (state) {
                textView.setClickable(true);
                textView.setEnabled(true);
                textView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            } else {
                textView.setEnabled(false);
                textView.setClickable(false);
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Opens the associate search popup with the associates of the shift's staff group.
     */
    @OnClick(R.id.et_select_emp)
    void onSelectEmpClick(View view) {
        List<RSMSchActiveUsersData> associateList = new ArrayList<>();
        try {
            if (shiftData != null) {
                for (Integer integer : associateMap.keySet()) {
                    RSMSchActiveUsersData associateData = associateMap.get(integer);
                    // Only associates whose primary staff group equals the shift's staff group are
                    // offered.
                    if (shiftData.getStaffGroupId().equals(associateData.getPrimaryStaffGroupId())) {
                        // For above-store logins, a candidate is added if the stored associate's
                        // home unit contains the login's HOME_UNIT_ID; failing that, it is added
                        // if its home unit equals the shift's unit. Other logins take every
                        // staff-group match.
                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                            if (this.associateData.getHomeUnitId().contains(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
                                associateList.add(associateData);
                            } else if (shiftData.getUnitId().equals(associateData.getHomeUnitId())) {
                                associateList.add(associateData);
                            }
                        } else {
                            associateList.add(associateData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // The popup opens even when the list is empty or filtering threw part way, showing
        // whatever was collected. The choice comes back through onPersonSelected.
        new UserSearchPopup(getActivity(), mSelectEmp, associateList, this);
    }

    /**
     * Finds key among the week's dates and enables or disables that button. Keys outside the week
     * match nothing and change nothing.
     */
    public void setDayEnabled(String key, boolean state) {
        try {
            int size = dates.size();
            for (int i = 0; i < size; i++) {

                if (key.equals(dates.get(i))) {
                    switch (i) {
                        case 0:
                            setDayButtonEnabled(mCopySunBtn, state);
                            break;
                        case 1:
                            setDayButtonEnabled(mCopyMonBtn, state);
                            break;
                        case 2:
                            setDayButtonEnabled(mCopyTueBtn, state);
                            break;
                        case 3:
                            setDayButtonEnabled(mCopyWedBtn, state);
                            break;
                        case 4:
                            setDayButtonEnabled(mCopyThuBtn, state);
                            break;
                        case 5:
                            setDayButtonEnabled(mCopyFriBtn, state);
                            break;
                        case 6:
                            setDayButtonEnabled(mCopySatBtn, state);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_save)
    void onCopySaveBtnClick() {
        // The checks run in order: an empty associate field is reported first, then an empty day
        // selection, each with its own message pair. Nothing is sent in either case.
        if (TextUtils.isEmpty(mSelectEmp.getText().toString())) {
            showMessageDialog(getString(R.string.R_1000000000652), getString(R.string.R_1000000000653));
        } else if (CommonUtils.isCollectionEmpty(selectedDates)) {
            showMessageDialog(getString(R.string.R_1000000000654), getString(R.string.R_1000000000655));
        } else {
            try {
                requestActivityRefresh();

                // Guava's TypeToken supplies the generic List type for the stored dropdown entries
                // that the predictability dialog needs.
                List<ParcelableEntry> entries = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
                }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
                // The eligibility round trip happens only when both flags are set and there are
                // reason entries to offer. Otherwise the move is sent at once with empty reason
                // codes.
                if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") &&
                        TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") &&
                        !CommonUtils.isCollectionEmpty(entries)) {
                    submitPredictabilityCheck(entries);
                } else {
                    submitCopy("", "");
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    /**
     * Asks the server whether moving the shift to personId on the selected dates makes the source
     * or the target associate eligible for predictability pay.
     */
    private void submitPredictabilityCheck(final List<ParcelableEntry> entries) {
        try {
            copyPostData = new RSMCopyShiftPostData();
            for (int i = 0; i < selectedDates.size(); i++) {
                copyPostData.setCopyShiftDate(selectedDates);
            }

            final RSMShiftDetailsMoveFragment moveFragment = this;
            // selectedAssociate is set by onPersonSelected for any id found in associateMap. If it
            // is null, the exception is caught below and only the title is reset.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .isMoveShiftEligible(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), selectedAssociate.getHomeUnitId(), personId, copyPostData.getCopyShiftDate())
                    .enqueue(new Callback<RSMPredictabilityPayEligibleResult>() {
                        @Override
                        public void onResponse(Call<RSMPredictabilityPayEligibleResult> call, Response<RSMPredictabilityPayEligibleResult> response) {
                            if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                                RSMPredictabilityPayEligibleResult eligibleResult = response.body();
                                // Either side being eligible opens the reason dialog, and a side
                                // that is not eligible gets an empty name. If only the target is
                                // eligible, the source name is empty and the target name is the
                                // associate field's text.
                                if (eligibleResult.isSrcEmpEligible() || eligibleResult.isTargetEmpEligible()) {
                                    String sourceEmpName = eligibleResult.isSrcEmpEligible()? associateData.getDisplayName(): "";
                                    String targetEmpName = eligibleResult.isTargetEmpEligible()? mSelectEmp.getText().toString(): "";
                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                    // Passing this fragment as the listener lets the dialog return
                                    // its codes through onReasonsSelected, which calls submitCopy.
                                    RSMPredictabilityFragment predictabilityFragment = new RSMPredictabilityFragment(entries,moveFragment, sourceEmpName, targetEmpName);
                                    predictabilityFragment.show(fm.beginTransaction(), "predictabilityFragment");
                                    clearActivityTitle();
                                } else {
                                    submitCopy("", "");
                                }
                            }
                            // This runs on every response, including after the dialog is shown and
                            // after handleResponse reports a problem.
                            resetActivityTitle("");
                        }

                        @Override
                        public void onFailure(Call<RSMPredictabilityPayEligibleResult> call, Throwable t) {
                            // A failed check sends nothing and leaves the screen open for another
                            // try.
                            resetActivityTitle("");
                        }
                    });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Sends the move of the shift to personId for the selected days with the given reason codes;
     * both codes are empty strings when no predictability reasons apply.
     */
    private void submitCopy(String reasonCd, String targetEmpReasonCd) {

        try {
            copyPostData = new RSMCopyShiftPostData();
            for (int i = 0; i < selectedDates.size(); i++) {
                copyPostData.setCopyShiftDate(selectedDates);
            }
            copyPostData.setReasonCd(reasonCd);
            copyPostData.setTargetEmpReasonCd(targetEmpReasonCd);
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .moveShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), personId, copyPostData)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // A false return from handleResponse means the body is used.
                                // Otherwise nothing is posted, but the title is still reset and
                                // the activity still finishes.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    JsonObject object = response.body();
                                    String responseMessage = RemoteApi.extractMessage(context, object.toString());
                                    // With a blank message no event is posted, though the activity
                                    // still finishes.
                                    if (!CommonUtils.isNullOrBlank(responseMessage)) {
                                        // Above-store logins get the changed shifts back in the
                                        // event. The response must hold
                                        // metaInfo.shiftActionMetaInfoMapByDateSkey with
                                        // metaInfo in each entry (an entry without createdShift
                                        // is skipped), plus
                                        // metaInfo.deletedShiftTxnStatus.metaInfo.unallocatedShift.
                                        // Gson's get returns null for a missing member and the
                                        // next call throws; the catch below then neither posts an
                                        // event nor finishes the activity.
                                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                            List<RSMScheduleShiftsData> removedShiftList = new ArrayList<>();
                                            JsonObject metaInfoJsonObject = object.get("metaInfo").getAsJsonObject();
                                            JsonObject shiftActionMetaInfoMapByDateSkey = metaInfoJsonObject.get("shiftActionMetaInfoMapByDateSkey").getAsJsonObject();
                                            Gson gson = new Gson();
                                            HashMap<String, JsonObject> shiftActionMetaMap = gson.fromJson(shiftActionMetaInfoMapByDateSkey, new TypeToken<HashMap<String, JsonObject>>() {
                                            }.getType());
                                            Iterator<Map.Entry<String, JsonObject>> iterator = shiftActionMetaMap.entrySet().iterator();
                                            while (iterator.hasNext()) {
                                                Map.Entry<String, JsonObject> entry = iterator.next();
                                                JsonObject targetJson = entry.getValue().get("metaInfo").getAsJsonObject();
                                                JsonElement createdShiftJson = targetJson.get("createdShift");
                                                JsonObject createdShiftJsonNew = createdShiftJson != null && createdShiftJson.isJsonObject() ? createdShiftJson.getAsJsonObject() : null;
                                                // Only date entries with a createdShift object add
                                                // to the list, so the list can be shorter than the
                                                // number of dates in the map.
                                                if (createdShiftJsonNew != null) {
                                                    RSMScheduleShiftsData shiftsData = gson.fromJson(createdShiftJsonNew, RSMScheduleShiftsData.class);
                                                    removedShiftList.add(shiftsData);
                                                }
                                                // Entries are removed as they are read; the map is
                                                // local and is not used afterwards.
                                                iterator.remove();
                                            }

                                            JsonObject removedShift = metaInfoJsonObject.get("deletedShiftTxnStatus").getAsJsonObject();
                                            JsonElement deletedShift = removedShift.get("metaInfo");
                                            JsonObject deletedShiftRemoved = deletedShift.getAsJsonObject().get("unallocatedShift").getAsJsonObject();
                                            Gson gsonObject = new GsonBuilder().create();
                                            RSMScheduleShiftsData removedShiftData = gsonObject.fromJson(deletedShiftRemoved, RSMScheduleShiftsData.class);
                                            // The holder gives EventBus subscribers the message,
                                            // the unallocated shift from the deleted transaction
                                            // and the list of created shifts.
                                            EventBus.getDefault().post(new ScheduleHolder(true, responseMessage, removedShiftData, removedShiftList, false, true, false));
                                        } else {
                                            // Logins that are not above-store receive only a
                                            // success message event.
                                            EventBus.getDefault().post(new MessageEvent(true, responseMessage, false));
                                        }
                                    }
                                }
                                // The screen closes after any response that reaches this point,
                                // including one that handleResponse flagged.
                                resetActivityTitle("");
                                getActivity().finish();
                            } catch (Exception e) {
                                resetActivityTitle("");
                                AppLogger.error(TAG, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            resetActivityTitle("");
                            AppLogger.warn(TAG, t.getMessage());
                            // On a network failure the activity closes and a MessageEvent marked
                            // unsuccessful carries the generic error string.
                            getActivity().finish();
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                        }
                    });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCopyCancelBtnClick() {
        // Closes the activity without sending anything, so the picked days are discarded.
        getActivity().finish();
    }

    /**
     * Toggles Sunday. Tag Y selects the day with the highlight colour and adds dates.get(0) to
     * selectedDates; any other tag clears it and removes the key. The label is rewritten from the
     * same key either way.
     */
    @OnClick(R.id.btn_copy_sun)
    void onCopySunClick() {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(0));
            // A missing tag becomes the string null and takes the else branch. The first click
            // then removes nothing and sets Y, and selection starts on the second click.
            String temp = String.valueOf(mCopySunBtn.getTag());

            if ("Y".equals(temp)) {
                mCopySunBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dates.get(0));
                mCopySunBtn.setTag("N");
            } else {
                mCopySunBtn.setBackgroundColor(Color.WHITE);
                mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopySunBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dates.get(0));
                mCopySunBtn.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Same toggle as onCopySunClick, for dates index 1 and the Monday button.
     */
    @OnClick(R.id.btn_copy_mon)
    void onCopyMonClick() {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(1));
            String temp = String.valueOf(mCopyMonBtn.getTag());
            if ("Y".equals(temp)) {
                mCopyMonBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dates.get(1));
                mCopyMonBtn.setTag("N");
            } else {
                mCopyMonBtn.setBackgroundColor(Color.WHITE);
                mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyMonBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dates.get(1));
                mCopyMonBtn.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same toggle as onCopySunClick, for dates index 2 and the Tuesday button.
     */
    @OnClick(R.id.btn_copy_tue)
    void onCopyTueClick() {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(2));
            String temp = String.valueOf(mCopyTueBtn.getTag());
            if ("Y".equals(temp)) {
                mCopyTueBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dates.get(2));
                mCopyTueBtn.setTag("N");
            } else {
                mCopyTueBtn.setBackgroundColor(Color.WHITE);
                mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyTueBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dates.get(2));
                mCopyTueBtn.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same toggle as onCopySunClick, for dates index 3 and the Wednesday button.
     */
    @OnClick(R.id.btn_copy_wed)
    void onCopyWedClick() {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(3));
            String temp = String.valueOf(mCopyWedBtn.getTag());
            if ("Y".equals(temp)) {
                mCopyWedBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dates.get(3));
                mCopyWedBtn.setTag("N");
            } else {
                mCopyWedBtn.setBackgroundColor(Color.WHITE);
                mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyWedBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dates.get(3));
                mCopyWedBtn.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same toggle as onCopySunClick, for dates index 4 and the Thursday button.
     */
    @OnClick(R.id.btn_copy_thu)
    void onCopyThuClick() {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(4));
            String temp = String.valueOf(mCopyThuBtn.getTag());
            if ("Y".equals(temp)) {
                mCopyThuBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dates.get(4));
                mCopyThuBtn.setTag("N");
            } else {
                mCopyThuBtn.setBackgroundColor(Color.WHITE);
                mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyThuBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dates.get(4));
                mCopyThuBtn.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same toggle as onCopySunClick, for dates index 5 and the Friday button.
     */
    @OnClick(R.id.btn_copy_fri)
    void onCopyFriClick() {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(5));
            String temp = String.valueOf(mCopyFriBtn.getTag());
            if ("Y".equals(temp)) {
                mCopyFriBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dates.get(5));
                mCopyFriBtn.setTag("N");
            } else {
                mCopyFriBtn.setBackgroundColor(Color.WHITE);
                mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopyFriBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dates.get(5));
                mCopyFriBtn.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same toggle as onCopySunClick, for dates index 6 and the Saturday button.
     */
    @OnClick(R.id.btn_copy_sat)
    void onCopySatClick() {
        try {
            Date selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dates.get(6));
            String temp = String.valueOf(mCopySatBtn.getTag());
            if ("Y".equals(temp)) {
                mCopySatBtn.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_avail_base));
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedDates.add(dates.get(6));
                mCopySatBtn.setTag("N");
            } else {
                mCopySatBtn.setBackgroundColor(Color.WHITE);
                mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(selectedDate));
                mCopySatBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                selectedDates.remove(dates.get(6));
                mCopySatBtn.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onPersonSelected(int personId) {
        try {
            // Ids not in associateMap are ignored and the current choice stays as it was; a null
            // map throws and is logged.
            if (associateMap.containsKey(personId)) {
                RSMSchActiveUsersData associateDat = associateMap.get(personId);
                mSelectEmp.setText(associateDat.getDisplayName());
                // Clearing selectedDates keeps days picked for the previous associate out of the
                // next move.
                selectedDates.clear();
                this.personId = associateDat.getPersonId();
                selectedAssociate = associateDat;
                requestActivityRefresh();
                // Loads the chosen associate's existing shifts so the days they already work can
                // be disabled.
                loadAssociateSchedule();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void loadAssociateSchedule() {
        try {

            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .getAssociateShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), personId, true)
                    .enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {
                        @Override
                        public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call, Response<List<RSMAssociateDetailsScheduleData>> response) {
                            if (!RemoteApi.handleResponse(context, response)) {
                                List<RSMAssociateDetailsScheduleData> associateList = response.body();
                                // Only a response accepted by handleResponse updates the buttons;
                                // either way the title is reset.
                                markUnavailableDays(associateList);
                                resetActivityTitle("");
                            } else {
                                resetActivityTitle("");
                            }
                        }

                        @Override
                        public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                            resetActivityTitle("");
                            AppLogger.warn(TAG, t.getMessage());
                            // On failure the buttons are relabelled from the week alone: every day
                            // from today on is enabled with tag Y, so none is blocked for the
                            // associate's existing shifts. A plain string is then posted on
                            // EventBus.
                            setupDateButtons(shiftData);
                            EventBus.getDefault().post(getString(R.string.R_1000000000148));
                        }
                    });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Disables each day from today on where the associate already has a shift and enables the
     * rest. An empty or null list leaves the buttons as they are.
     */
    private void markUnavailableDays(List<RSMAssociateDetailsScheduleData> associateList) {
        try {
            if (!CommonUtils.isCollectionEmpty(associateList)) {
                List<RSMAssociateDetailsScheduleData> data = new ArrayList<>(associateList);
                Map<String, RSMAssociateDetailsScheduleData> selectedAssociateMap = new HashMap<>();

                for (RSMAssociateDetailsScheduleData scheduleData : data) {
                    // Shifts are indexed by their start key as a string, so two shifts on one day
                    // collapse to one entry; only presence matters below.
                    selectedAssociateMap.put(String.valueOf(scheduleData.getStartDateSkey()), scheduleData);
                }

                RSMDayInfoData dayData;
                // The days come from the associate's own day info map, not from dates. Keys
                // outside the shown week reach setDayEnabled and change nothing there.
                Map<String, RSMDayInfoData> dataMap = selectedAssociate.getContextinfo().getDayInfoData();
                for (String key : dataMap.keySet()) {
                    // Days before todayKey are skipped, so past days keep the disabled state set
                    // by updateDayButton.
                    if (key.compareTo(todayKey) >= 0) {
                        dayData = dataMap.get(key);
                        if (!selectedAssociateMap.containsKey(key)) {
                            setDayEnabled(key, true);
                        } else {
                            setDayEnabled(key, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onReasonsSelected(String reasonCodeId, String targetEmpReasonCodeId) {
        requestActivityRefresh();
        submitCopy(reasonCodeId, targetEmpReasonCodeId);
    }
}
