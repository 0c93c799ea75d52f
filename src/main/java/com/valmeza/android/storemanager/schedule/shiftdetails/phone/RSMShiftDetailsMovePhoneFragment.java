/*
 * Moves a shift to another associate on chosen days of the shift's week. onCreateView loads the
 * shift, its current associate and a person-id map of associates from TempDataStore, labels seven
 * day buttons and disables them all. Picking an associate through the picker (request code 1)
 * fetches that associate's shifts and re-enables days that are today or later, available and not
 * already scheduled. Tapping enabled days toggles them in selectedCopyDates. saveCopy validates
 * the picks, may check predictability-pay eligibility and collect reasons (request code 2), then
 * posts the move, broadcasts the created and unallocated shifts on EventBus and finishes the host
 * activity.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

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
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMAssociateSelectionPhoneActivity;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMCopyShiftPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayEligibleResult;
import com.valmeza.android.storemanager.utils.StringUtils;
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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsMovePhoneFragment extends PrintOptions  {
    private static final String TAG = "$" + RSMShiftDetailsMovePhoneFragment.class.getSimpleName() + "$";

    /**
     * The shift being moved, read under SHIFT_DATA. Its start date picks the week shown, and its
     * staff group and unit filter the associate list.
     */
    private RSMScheduleShiftsData shiftData;
    /**
     * The associate who holds the shift now, read under ASSOCIATE_DATA. Its display name is passed
     * as the source employee to the predictability-pay screen.
     */
    private RSMSchActiveUsersData associateData;
    /**
     * Associates keyed by person id. onSelectEmpClick filters it and selectAssociate looks the
     * chosen id up in it, so it must be loaded before either runs.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * The shift's week as yyyyMMdd strings. A date's index picks its button: 0 for Sun through 6
     * for Sat.
     */
    private List<String> weekDates;
    /**
     * Today as yyyyMMdd, set in bindDayButtons. applyAssociateSchedule compares against it, so
     * bindDayButtons must run before any schedule is applied.
     */
    private String todaySkey;
    /**
     * yyyyMMdd keys of the picked days, in tap order. toggleDaySelection adds and removes them and
     * selectAssociate empties the list. Both server calls send it as the copy dates.
     */
    private ArrayList<String> selectedCopyDates = new ArrayList<>();
    /**
     * Person id and record of the associate chosen as the new owner. Both are set together in
     * selectAssociate and used by the eligibility and move requests.
     */
    private int selectedPersonId;
    private RSMSchActiveUsersData selectedAssociate;
    @Bind(R.id.tvOperation)TextView tvOperation;
    @Bind(R.id.et_select_emp)
    EditText mSelectEmp;

    /**
     * Sets only the label. The shift and associate data come from TempDataStore when the view is
     * created, not from fragment arguments.
     */
    public static RSMShiftDetailsMovePhoneFragment newInstance(final String label) {
        RSMShiftDetailsMovePhoneFragment fragment = new RSMShiftDetailsMovePhoneFragment();
        fragment.setLabel(label);
        return fragment;
    }

    /**
     * Re-reads the shift and source associate after a state restore. The associate map is loaded
     * only by loadShiftData.
     */
    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>(){}.getType(), "SHIFT_DATA");
        associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(), "ASSOCIATE_DATA");
    }
    /**
     * Handles results from the two screens this fragment starts. Request 1 is the associate picker
     * opened by onSelectEmpClick, and request 2 is the predictability-pay reason screen opened by
     * checkPredictPay. A cancelled result or a null intent does nothing, leaving the user on this
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (intent != null && resultCode == Activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            switch (requestCode) {
                case 1:
                    // The picker returns a whole associate, but only its person id is used;
                    // selectAssociate reads the record again from associateMap.
                    RSMSchActiveUsersData selectedAssociate = (RSMSchActiveUsersData) bundle.getSerializable("selectedAssociate");
                    if(selectedAssociate != null) {
                        selectAssociate(selectedAssociate.getPersonId());
                    }
                    break;
                case 2:
                    String selectedSrcPredReason = bundle.getString("SELECTED_PREDICT_PAY_REASON_SOURCE");
                    String selectedTargetPredReason = bundle.getString("SELECTED_PREDICT_PAY_REASON_TARGET");
                    // Progress was hidden when the reason screen opened, so it is shown again
                    // before the move is posted with the two chosen reason codes.
                    showProgress();
                    submitCopyShift(selectedSrcPredReason, selectedTargetPredReason);
                    break;
            }
        }
    }

    /**
     * Request body for both server calls, rebuilt from selectedCopyDates at the start of each
     * call.
     */
    private RSMCopyShiftPostData copyShiftPostData;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sch_details_copy_fragment, container, false);
        // Views are bound against rootView, while the zoom wrapper around it is what gets returned
        // and displayed.
        View wrappedView = wrapInZoomLayout(rootView);

        try {
            ButterKnife.bind(this, rootView);
            // When hosted by RSMShiftOperationPhoneActivity, that activity's own save and cancel
            // buttons are shown and its back button is hidden.
            if (getActivity() instanceof RSMShiftOperationPhoneActivity) {
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_save.setVisibility(View.VISIBLE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_cancel.setVisibility(View.VISIBLE);
                ((RSMShiftOperationPhoneActivity) getActivity()).btn_back.setVisibility(View.GONE);
            }
            // The header uses the same string as the associate picker's title.
            tvOperation.setText(getString(R.string.R_1000000000569));
            // Any exception here is logged and the view is still returned, so the screen can
            // appear with day buttons unlabelled.
            loadShiftData();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return wrappedView;
    }

    /**
     * Reads the three shared objects, then labels the day buttons. A read failure is logged and
     * bindDayButtons still runs; a null shift then throws inside it and is logged there.
     */
    private void loadShiftData() throws Exception {
        try {
            this.shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>(){}.getType(), "SHIFT_DATA");
            this.associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>(){}.getType(), "ASSOCIATE_DATA");
            this.associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>(){}.getType(), "ASSOCIATE_MAP");
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }

        bindDayButtons(shiftData);
    }

    /**
     * Parses the shift's start date key as yyyyMMdd, expands it to its week with CommonUtils and
     * stores that week in weekDates. Each button gets an EEE dd label (day abbreviation and
     * two-digit day of month) and is disabled, so no day can be picked until an associate's
     * schedule is applied. A failed schedule load also calls this to put every button back in that
     * state.
     */
    private void bindDayButtons(RSMScheduleShiftsData shiftData) {
        try {
                Date today = new Date();
                // Today's key is set before the week is built, so it is available even if parsing
                // the shift date fails below.
                todaySkey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(today);
                Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(shiftData.getStartDateSkey()));

                Date startWeek = CommonUtils.startOfWeek(startDate);
                Date endWeek = CommonUtils.endOfWeek(startDate);
                this.weekDates = CommonUtils.listDates(startWeek, endWeek);

                // Index i of weekDates maps to a fixed button. Indexes past 6 fall outside the
                // switch and are ignored.
                for (int i = 0; i < weekDates.size(); i++) {
                    Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
                    switch (i) {
                        case 0:
                            mCopySunBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                            disableDayButton(todaySkey, mCopySunBtn, i);
                            break;
                        case 1:
                            mCopyMonBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                            disableDayButton(todaySkey, mCopyMonBtn, i);
                            break;
                        case 2:
                            mCopyTueBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                            disableDayButton(todaySkey, mCopyTueBtn, i);
                            break;
                        case 3:
                            mCopyWedBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                            disableDayButton(todaySkey, mCopyWedBtn, i);
                            break;
                        case 4:
                            mCopyThuBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                            disableDayButton(todaySkey, mCopyThuBtn, i);
                            break;
                        case 5:
                            mCopyFriBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                            disableDayButton(todaySkey, mCopyFriBtn, i);
                            break;
                        case 6:
                            mCopySatBtn.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                            disableDayButton(todaySkey, mCopySatBtn, i);
                            break;
                    }
                }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Greys the button out, makes it untappable and tags it N. The tag is the pick state that
     * toggleDaySelection reads.
     */
    public void disableDayButton(String dateSkey, TextView button, int selectedDay) {
        try {
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
                button.setEnabled(false);
                button.setClickable(false);
                button.setTag("N");
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Turns one day on or off for picking. Both branches give the same border for the button's
     * position: a C shape for Sun, Mon and Tue, a top-less border for Sat, and a left-bottom
     * border for Wed, Thu and Fri. Text is black when enabled and light grey when disabled.
     */
    public void setDayButtonEnabled(TextView button, boolean enabled) {
        try {
            if (enabled) {
                button.setClickable(true);
                button.setEnabled(true);
                // An enabled day starts unpicked, so the first tap picks it.
                button.setTag("Y");

                if (button.getId() ==  R.id.btn_copy_mon || button.getId() ==  R.id.btn_copy_sun || button.getId() == R.id.btn_copy_tue) {
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
                } else if (button.getId() ==  R.id.btn_copy_sat) {
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));
                } else if (button.getId() ==  R.id.btn_copy_fri || button.getId() ==  R.id.btn_copy_thu || button.getId() ==  R.id.btn_copy_wed){
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));
                }
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            } else {
                // Disabling leaves the tag as it was, so a day that was picked keeps its N tag.
                button.setEnabled(false);
                button.setClickable(false);

                if (button.getId() ==  R.id.btn_copy_mon || button.getId() ==  R.id.btn_copy_sun || button.getId() == R.id.btn_copy_tue) {
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
                } else if (button.getId() ==  R.id.btn_copy_sat) {
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));
                } else if (button.getId() ==  R.id.btn_copy_fri || button.getId() ==  R.id.btn_copy_thu || button.getId() ==  R.id.btn_copy_wed){
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));
                }
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Builds the list of associates the shift can move to, then opens the picker with request code
     * 1 and the name currently in the field. An associate qualifies only if their primary staff
     * group equals the shift's. For an above-store login, every group member qualifies if the
     * source associate's home unit contains the HOME_UNIT_ID value; otherwise only those whose
     * home unit equals the shift's unit qualify. For a store login every group member qualifies.
     */
    @OnClick(R.id.et_select_emp)
    void onSelectEmpClick() {
        ArrayList<RSMSchActiveUsersData> linkedAssociates = new ArrayList<>();
        try {
            // With no shift data the loop is skipped and the picker opens with an empty list.
            if (shiftData != null) {
                for (Integer key : associateMap.keySet()) {
                    RSMSchActiveUsersData associate = associateMap.get(key);
                    if(shiftData.getStaffGroupId().equals(associate.getPrimaryStaffGroupId())) {
                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                            if (associateData.getHomeUnitId().contains(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
                                linkedAssociates.add(associate);
                            } else {
                                if (shiftData.getUnitId().equals(associate.getHomeUnitId())) {
                                    linkedAssociates.add(associate);
                                }
                            }
                        } else {
                            linkedAssociates.add(associate);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        // Runs even after an exception above, so the picker opens with whatever associates were
        // collected before it.
        RSMAssociateSelectionPhoneActivity.start(this, getString(R.string.R_1000000000569), linkedAssociates, this.mSelectEmp.getText().toString(), 1);
    }

    /**
     * Finds dateSkey's position in weekDates and enables or disables the button at that position.
     * A key outside the shown week matches nothing and changes nothing.
     */
    public void setDayEnabled(String dateSkey, boolean enable) {
        try {
            int limitDate = weekDates.size();
            for (int i = 0; i < limitDate; i++) {
                String dateItem = weekDates.get(i);
                if (dateSkey.equals(dateItem)) {
                    switch (i) {
                        case 0:
                            setDayButtonEnabled(mCopySunBtn, enable);
                            break;
                        case 1:
                            setDayButtonEnabled(mCopyMonBtn, enable);
                            break;
                        case 2:
                            setDayButtonEnabled(mCopyTueBtn, enable);
                            break;
                        case 3:
                            setDayButtonEnabled(mCopyWedBtn, enable);
                            break;
                        case 4:
                            setDayButtonEnabled(mCopyThuBtn, enable);
                            break;
                        case 5:
                            setDayButtonEnabled(mCopyFriBtn, enable);
                            break;
                        case 6:
                            setDayButtonEnabled(mCopySatBtn, enable);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }
    /**
     * Asks the server whether moving the shift on the picked dates makes the source or target
     * associate eligible for predictability pay. If either is eligible, the reason screen opens
     * with request code 2 and a name for each eligible side, with an empty string for the other.
     * onActivityResult then posts the move with the returned reasons. If neither is eligible, the
     * move is posted at once with empty reasons; if handleResponse reports an error, nothing is
     * posted.
     */
    private void checkPredictPay(List<ParcelableEntry> predictPayList) {
        try {
            copyShiftPostData = new RSMCopyShiftPostData();
            for (int i = 0; i < selectedCopyDates.size(); i++) {
                copyShiftPostData.setCopyShiftDate(selectedCopyDates);
            }

            // Sends the shift id, the shift's unit, its sequence number, the target associate's
            // home unit and person id, and the picked dates.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .isMoveShiftEligible(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), selectedAssociate.getHomeUnitId(), selectedPersonId, copyShiftPostData.getCopyShiftDate())
                    .enqueue(new Callback<RSMPredictabilityPayEligibleResult>() {
                        @Override
                        public void onResponse(Call<RSMPredictabilityPayEligibleResult> call, Response<RSMPredictabilityPayEligibleResult> response) {
                            boolean isError = RemoteApi.handleResponse(context, response, new boolean[]{false});
                            if (!isError) {
                                RSMPredictabilityPayEligibleResult payEligibleResult = response.body();
                                if (payEligibleResult.isSrcEmpEligible() || payEligibleResult.isTargetEmpEligible()) {
                                    // For example, if only the target is eligible, the screen gets
                                    // an empty source name and the target name from the employee
                                    // field.
                                    String srcEmpName = payEligibleResult.isSrcEmpEligible() ? associateData.getDisplayName() : "";
                                    String targetEmployeeName = payEligibleResult.isTargetEmpEligible() ? mSelectEmp.getText().toString() : "";
                                    RSMPredictPayPhoneActivity.start(RSMShiftDetailsMovePhoneFragment.this, 2, srcEmpName, targetEmployeeName);
                                    hideProgress();
                                } else {
                                    submitCopyShift("", "");
                                }
                            }
                            hideProgress("");
                        }

                        @Override
                        public void onFailure(Call<RSMPredictabilityPayEligibleResult> call, Throwable t) {
                            // A network failure only hides progress, so the user stays on this
                            // screen and can save again.
                            hideProgress("");
                        }
                    });
        } catch (Exception e) {
            hideProgress("");
            AppLogger.logException(TAG, e);
        }
    }
    /**
     * Posts the move with the picked dates and the source and target reason codes. The codes are
     * empty when no predictability-pay step ran.
     */
    private void submitCopyShift(String sourceEmpReason, String targetEmpReason) {

        try {
            copyShiftPostData = new RSMCopyShiftPostData();
            for (int i = 0; i < selectedCopyDates.size(); i++) {
                copyShiftPostData.setCopyShiftDate(selectedCopyDates);
            }
            copyShiftPostData.setReasonCd(sourceEmpReason);
            copyShiftPostData.setTargetEmpReasonCd(targetEmpReason);

            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).moveShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), selectedPersonId, copyShiftPostData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        boolean isError = RemoteApi.handleResponse(context, response);
                        if (!isError) {
                            // Only a non-blank server message leads to parsing and broadcasting
                            // the result.
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            if (!UrlSettings.isBlankString(message)) {
                                JsonObject jsonObject = response.body();
                                List<RSMScheduleShiftsData> createdShiftsList = new ArrayList<>();
                                // Expected body shape: metaInfo.shiftActionMetaInfoMapByDateSkey
                                // maps each date key to an object whose metaInfo.createdShift is a
                                // new shift.
                                // metaInfo.deletedShiftTxnStatus.metaInfo.unallocatedShift is the
                                // shift left behind. A missing object on this path throws into the
                                // catch below, which hides progress without finishing the
                                // activity.
                                JsonObject metaInfo = jsonObject.get("metaInfo").getAsJsonObject();
                                JsonObject shiftActionMetaInfoMapByDateSkey = metaInfo.get("shiftActionMetaInfoMapByDateSkey").getAsJsonObject();
                                HashMap<String, JsonObject> elementsMap = new Gson().fromJson(shiftActionMetaInfoMapByDateSkey,
                                        new TypeToken<HashMap<String, JsonObject>>() {
                                        }.getType());
                                for (Iterator<Map.Entry<String, JsonObject>> it = elementsMap.entrySet().iterator(); it.hasNext(); ) {
                                    Map.Entry<String, JsonObject> dateShiftMetaEntry = it.next();
                                    JsonObject metaInfoJson = dateShiftMetaEntry.getValue();
                                    JsonObject metaInfoObject = metaInfoJson.get("metaInfo").getAsJsonObject();
                                    JsonElement createdShiftElement = metaInfoObject.get("createdShift");
                                    // A date whose createdShift is absent or not an object adds
                                    // nothing to the list.
                                    JsonObject creatdShift = createdShiftElement != null && createdShiftElement.isJsonObject() ? createdShiftElement.getAsJsonObject() : null;
                                    if (creatdShift != null) {
                                        RSMScheduleShiftsData _shift = new Gson().fromJson(creatdShift, RSMScheduleShiftsData.class);
                                        createdShiftsList.add(_shift);
                                    }
                                    // Entries are removed as they are read, so elementsMap is
                                    // empty after the loop.
                                    it.remove();
                                }

                                JsonObject deletedShiftTxnStatus = metaInfo.get("deletedShiftTxnStatus").getAsJsonObject();
                                JsonObject deletedShiftMetaInfo = deletedShiftTxnStatus.get("metaInfo").getAsJsonObject();
                                JsonObject unallocatedShift = deletedShiftMetaInfo.get("unallocatedShift").getAsJsonObject();
                                RSMScheduleShiftsData shift = new GsonBuilder().create().fromJson(unallocatedShift, RSMScheduleShiftsData.class);

                                // Listeners receive the message, the unallocated shift and all
                                // created shifts together in one ScheduleHolder event.
                                EventBus.getDefault().post(new ScheduleHolder(true, message, shift, createdShiftsList, false, true, false));

                          }
                        }

                        // Reached after any response that did not throw, including one that
                        // handleResponse flagged as an error, so the host closes with RESULT_OK.
                        hideProgress("");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                    } catch (Exception e) {
                        hideProgress("");
                        AppLogger.logException(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure closes the host with RESULT_CANCELED and posts a
                    // MessageEvent carrying the error string.
                    hideProgress("");
                    AppLogger.logWarning(TAG, t.getMessage());
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideProgress("");
            AppLogger.logException(TAG, e);
        }
    }
    @OnClick(R.id.btn_save)
    void onCopySaveBtnClick() {

    }

    /**
     * Closes the host with RESULT_CANCELED and posts nothing.
     */
    @OnClick(R.id.btn_cancel)
    void onCopyCancelBtnClick() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    /**
     * Day buttons bound from the layout. Their tag holds the pick state: Y means enabled and
     * unpicked, and N means picked or disabled.
     */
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
    @Bind(R.id.btn_copy_sun)
    TextView mCopySunBtn;

    /**
     * Each day handler passes its button and its weekDates index, from 0 for Sun to 6 for Sat, the
     * same mapping bindDayButtons and setDayEnabled use.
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
     * Flips one day between unpicked and picked using the button's tag. From Y, the day gets the
     * selected background and white text, its key is added to selectedCopyDates, and the tag
     * becomes N. From any other tag, the position border and black text return, the key is
     * removed, and the tag becomes Y. The label is rebuilt from weekDates each time.
     */
    void toggleDaySelection(TextView button, int selectedDay) {
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(selectedDay));
            if ("Y".equals(button.getTag())) {
                button.setBackground(ContextCompat.getDrawable(context, R.drawable.border_thin_selected));
                button.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                selectedCopyDates.add(weekDates.get(selectedDay));
                button.setTag("N");
            } else {
                // The plain white background is replaced right after by the border drawable for
                // the button's position.
                button.setBackgroundColor(Color.WHITE);
                if (button.getId() ==  R.id.btn_copy_mon || button.getId() ==  R.id.btn_copy_sun || button.getId() == R.id.btn_copy_tue) {
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_cshape));
                } else if (button.getId() ==  R.id.btn_copy_sat) {
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_top_less));
                } else if (button.getId() ==  R.id.btn_copy_fri || button.getId() ==  R.id.btn_copy_thu || button.getId() ==  R.id.btn_copy_wed){
                    button.setBackground(ContextCompat.getDrawable(context, R.drawable.rsm_border_left_bottom));
                }
                button.setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                // ArrayList.remove drops one matching key; a key that is not in the list leaves it
                // unchanged.
                selectedCopyDates.remove(weekDates.get(selectedDay));
                button.setTag("Y");
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Sets the target associate by person id and clears days picked for any earlier target. It
     * then loads the target's schedule to decide which days can be picked. associateMap must hold
     * the id, or the name lookup throws.
     */
    public void selectAssociate(int personId) {
        RSMSchActiveUsersData associate = associateMap.get(personId);
        mSelectEmp.setText(associate.getDisplayName());
        selectedCopyDates.clear();

        this.selectedPersonId = associate.getPersonId();
        this.selectedAssociate = associate;
        // Progress stays visible until loadAssociateSchedule's callback hides it.
        showProgress();
        loadAssociateSchedule();
    }

    /**
     * Fetches the selected associate's shifts. On success applyAssociateSchedule enables or
     * disables days, an error response changes nothing, and in every case progress is hidden.
     */
    private void loadAssociateSchedule() {
        try {

            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .getAssociateShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), selectedPersonId, true)
                    .enqueue(new Callback<List<RSMAssociateDetailsScheduleData>>() {
                        @Override
                        public void onResponse(Call<List<RSMAssociateDetailsScheduleData>> call, Response<List<RSMAssociateDetailsScheduleData>> response) {
                            if (!RemoteApi.handleResponse(context, response)) {
                                List<RSMAssociateDetailsScheduleData> associateShifts = response.body();
                                applyAssociateSchedule(associateShifts);
                            }

                            hideProgress("");
                        }

                        @Override
                        public void onFailure(Call<List<RSMAssociateDetailsScheduleData>> call, Throwable t) {
                            hideProgress("");
                            AppLogger.logWarning(TAG, t.getMessage());
                            // In case schedule information is not available, disable all days
                            bindDayButtons(shiftData);
                            // Here the bare error string is posted as the event, whereas
                            // submitCopyShift wraps it in a MessageEvent.
                            EventBus.getDefault().post(getString(R.string.R_1000000000148));
                        }
                    });
        } catch (Exception e) {
            hideProgress("");
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Collects the date keys the associate already has shifts on, then walks the associate's
     * day-info map. For each key on or after today, the day is disabled if availability is
     * UNAVAILABLE or DAYOFF or a shift already starts that day, and enabled otherwise.
     * setDayEnabled ignores keys outside the shown week. Days before today, and week days missing
     * from the map, keep their current state.
     */
    private void applyAssociateSchedule(List<RSMAssociateDetailsScheduleData> associateShifts) {
        try {
            // A null list leaves every button as it was.
            if (associateShifts != null) {
                List<RSMAssociateDetailsScheduleData> shiftsList = new ArrayList<>(associateShifts);
                Map<String, RSMAssociateDetailsScheduleData> scheduledDates = new HashMap<>();
                for (RSMAssociateDetailsScheduleData scheduledShift : shiftsList) {
                    // Keys are shift start dates turned into strings, so they can be matched
                    // against the day-info keys. Two shifts on one day leave one entry, which is
                    // enough for the containsKey test below.
                    scheduledDates.put(String.valueOf(scheduledShift.getStartDateSkey()), scheduledShift);
                }
                Map<String, RSMDayInfoData> dayInfoDataMap = selectedAssociate.getContextinfo().getDayInfoData();
                Set<String> dateKeys = dayInfoDataMap.keySet();
                for (String dateKey : dateKeys) {
                    // yyyyMMdd keys are fixed-width digits, so string order matches calendar order
                    // and this test keeps today and later days.
                    if (dateKey.compareTo(todaySkey) >= 0) {
                        RSMDayInfoData dayInfoData = dayInfoDataMap.get(dateKey);
                        // Disable both dates with no availability and those that are already scheduled
                        if (dayInfoData.getAvailabilityStatus().equals("UNAVAILABLE")
                                || dayInfoData.getAvailabilityStatus().equals("DAYOFF")
                                || scheduledDates.containsKey(dateKey)) {
                            setDayEnabled(dateKey, false);
                        } else {
                            setDayEnabled(dateKey, true);
                        }
                    }
                }
            }
        } catch (Exception e){
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Checks that a target associate name is present and at least one day is picked, and shows a
     * message dialog for the first check that fails. The predictability-pay check runs only when
     * RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY are both set and the
     * PREDICT_PAY_DROP_DOWN_MODELS list is non-empty. Otherwise the move is posted straight away
     * with empty reasons.
     */
    public void saveCopy() {
        if (TextUtils.isEmpty(mSelectEmp.getText().toString())){
            showMessageDialog(getString(R.string.R_1000000000652), getString(R.string.R_1000000000653));
        } else if(StringUtils.isCollectionEmpty(selectedCopyDates)){
            showMessageDialog(getString(R.string.R_1000000000654), getString(R.string.R_1000000000655));
        } else {
            try {
                showProgress();
                // This read uses Guava's TypeToken, while the other TempDataStore reads in this
                // class use Gson's.
                List<ParcelableEntry> predictPayList = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>(){}.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");

                if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !StringUtils.isCollectionEmpty(predictPayList)) {
                    checkPredictPay(predictPayList);
                } else {
                    submitCopyShift("", "");
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }


}
