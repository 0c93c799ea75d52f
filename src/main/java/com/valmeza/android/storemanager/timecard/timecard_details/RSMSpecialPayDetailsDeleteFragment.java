/*
 * Backs the delete page for one special pay entry. onCreateView reads the entry, the timecard and
 * the week start from the arguments. It pulls the associate map, the product features and the
 * reason code descriptions from TempDataStore, and from them derives the home unit, department,
 * pay code and starting reason code that the delete request will carry. A reason row is shown only
 * when the SPPAY_EDIT_REASON feature is "Y"; picking a description there sets both
 * selectedReasonCode and reasonCode. Delete checks that choice, builds a one-item special pay
 * payload and sends it asynchronously, then finishes the host activity when the call completes.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardSpecialPaysData;
import com.valmeza.android.storemanager.timecard.model.SpecialPay;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMSpecialPayDetailsDeleteFragment extends PrintOptions {
    private static final String logTag = "$" + RSMSpecialPayDetailsDeleteFragment.class.getSimpleName() + "$";
    @Bind(R.id.tv_add_special_pay_reason)
    EditText mAddSpecialPayReasonTV;
    @Bind(R.id.llReason)
    LinearLayout llReason;
    private TimecardApi timecardApi;
    private RSMSchActiveUsersData associateData;
    private RSMTimecardSpecialPaysData specialPayData;
    private RSMTimecardDetailsData timeCardData;
    /**
     * These default to "" and stay that way when no associate or matching reason code is found, so
     * the request then carries empty strings.
     */
    private String weekStartDate, homeUnitId = "", homeDeptId = "", payCode = "", reasonCode = "";
    private Map<String, String> productFeatures;
    private TaskDropDownPopup reasonPicker;
    private ArrayList<String> reasonDescriptions = new ArrayList<>();
    private boolean editReasonEnabled = false;
    private Map<String, String> reasonCodeDescriptions = new HashMap<>();
    /**
     * Set only by picking a reason; a reason code already on the entry goes into reasonCode but
     * not here.
     */
    private String selectedReasonCode = "";

    /**
     * An instance method: the receiver is unused, and a separate fresh fragment is returned,
     * labelled for its tab, with its arguments stored under the keys onCreateView reads back.
     */
    public RSMSpecialPayDetailsDeleteFragment newInstance(String fragmentTitle, RSMTimecardSpecialPaysData specialPaysData, RSMTimecardDetailsData timeCardData, String weekStartDate) {
        RSMSpecialPayDetailsDeleteFragment fragment = new RSMSpecialPayDetailsDeleteFragment();
        fragment.setLabel(fragmentTitle);
        Bundle args = new Bundle();
        args.putSerializable("specialPayData", specialPaysData);
        args.putSerializable("timeCardData", timeCardData);
        args.putString("weekStartDate", weekStartDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_pay_details_delete_fragment, container, false);
        // The zoom wrapper is what gets returned, while ButterKnife binds against the inner view
        // that holds the annotated ids.
        View zoomLayout = wrapInZoomLayout(view);
        // Any exception below is logged and the wrapper is still returned, so the page may show
        // with only part of its state loaded.
        try {
            ButterKnife.bind(this, view);

            timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            Bundle args = getArguments();
            if (args != null) {
                specialPayData = (RSMTimecardSpecialPaysData) args.getSerializable("specialPayData");
                timeCardData = (RSMTimecardDetailsData) args.getSerializable("timeCardData");
                weekStartDate = args.getString("weekStartDate");
                productFeatures = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>(){
                }.getType() ,"CONTEXT_PRODUCT_FEATURE_MAP");

                // Reason editing is on only for the exact value "Y"; an absent key or any other
                // value leaves it off.
                if (productFeatures.containsKey("SPPAY_EDIT_REASON") && "Y".equals(productFeatures.get("SPPAY_EDIT_REASON"))){
                    editReasonEnabled = true;
                }
                reasonCodeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "SPECIAL_PAY_REASON_CODE_DESC");


                Map.Entry<String, String> entry_byDesc = null;
                for (Map.Entry<String, String> pay : reasonCodeDescriptions.entrySet()) {
                    reasonDescriptions.add(pay.getValue());
                    entry_byDesc = pay;
                }
                if (editReasonEnabled){
                    llReason.setVisibility(View.VISIBLE);
                }else {
                    llReason.setVisibility(View.GONE);
                }
                //retain saved value
                if (!CommonUtils.isNullOrBlank(selectedReasonCode)){
                    if (selectedReasonCode.equals(entry_byDesc.getKey())){
                        mAddSpecialPayReasonTV.setText(entry_byDesc.getValue());
                    }

                }
                // Sorting runs after the descriptions are collected, so the picker lists them
                // alphabetically whatever order the map iterates in.
                Collections.sort(reasonDescriptions);

                // The associate is looked up by the entry's person id. A missing associate leaves
                // the home unit and department as "".
                associateData = associateMap.get(specialPayData.getPersonId());
                if (associateData != null) {
                    homeUnitId = associateData.getHomeUnitId();
                    homeDeptId = associateData.getHomeDeptId();
                }
                payCode = specialPayData.getPayCode();
                // The entry's reason code is kept only if it is not blank and is a key of the
                // description map; otherwise reasonCode stays "". Keys are unique, so at most one
                // entry matches.
                if (!UrlSettings.isBlankString(specialPayData.getReasonCode())){
                    for (Map.Entry<String,String> reason: reasonCodeDescriptions.entrySet()){
                        if (specialPayData.getReasonCode().equals(reason.getKey())){
                            reasonCode = reason.getKey();
                        }
                    }
                }

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomLayout;
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_delete)
    void onDeleteClick() {
        try {
            // A reason has to be picked only while reason editing is on; with it off, deletion
            // goes ahead even with no selection.
            if (CommonUtils.isNullOrBlank(selectedReasonCode) && editReasonEnabled) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000642));
            } else {
                // The title is cleared before the request is sent, and also when building the
                // request throws.
                clearActivityTitle();
                submitSpecialPayDeletion();
            }
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tv_add_special_pay_reason)
    void selectAddSpecialPayReason(View v) {
        try {
            // A new popup is built on each tap and lists the sorted descriptions; the chosen text
            // is then mapped back to its code.
            reasonPicker = new TaskDropDownPopup(v, getActivity(), mAddSpecialPayReasonTV, reasonDescriptions, 0, new TaskDropDownPopup.ItemSelectListener() {
                @Override
                public void onItemSelected(String desc, RSMTaskListData listData) {
                    setSelectedReason(desc);
                    // The first key whose description equals the choice wins, so codes that share
                    // a description resolve by the map's iteration order.
                    for (Map.Entry<String, String> pay : reasonCodeDescriptions.entrySet()) {
                        if (desc.equals(pay.getValue())) {
                            reasonCode = pay.getKey();
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setSelectedReason(String desc) {
        mAddSpecialPayReasonTV.setText(desc);
        // Uses the same first-match lookup as the picker callback; if no description matches,
        // selectedReasonCode keeps its previous value.
        for (Map.Entry<String, String> reason : reasonCodeDescriptions.entrySet()) {
            if (desc.equals(reason.getValue())) {
                selectedReasonCode = reason.getKey();
                break;
            }
        }

    }

    private void submitSpecialPayDeletion() throws Exception {
        RSMTimecardAddMealData dataToSend = new RSMTimecardAddMealData();
        List<SpecialPay> altEntryList = new ArrayList<>();
        SpecialPay altEntry = new SpecialPay();
        altEntry.setTimeSegmentId(specialPayData.getTimeSegmentId());
        altEntry.setSegmentDate(specialPayData.getSegmentDate());
        // Unit and department come from the associate's home values, not from the entry itself;
        // the amount is copied unchanged, and the timecard's last update time as loaded goes with
        // the payload.
        altEntry.setUnitId(homeUnitId);
        altEntry.setDeptId(homeDeptId);
        altEntry.setPayCode(payCode);
        altEntry.setAmount(specialPayData.getAmount());
        altEntry.setReasonCode(reasonCode);
        altEntryList.add(altEntry);
        dataToSend.setSpecialPays(altEntryList);
        dataToSend.setLastUpdateTimeLoaded(timeCardData.getLastUpdateTime());
        sendTimecardUpdate(dataToSend);
    }

    private void sendTimecardUpdate(RSMTimecardAddMealData dataToSend) {
        try {
            notifyActivityAttached(getActivity());
            new Date();
            // weekStartDate must parse as an int; otherwise a NumberFormatException reaches the
            // outer catch, which resets the title, logs and finishes the activity without sending.
            timecardApi.deleteSpecialPay(specialPayData.getPersonId(), Integer.parseInt(weekStartDate), dataToSend).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse returns false, a message taken from the body is
                        // posted on the event bus, flagged true, if it is not blank; either way
                        // the title is then reset and the activity finished.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String errMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(errMsg)) {
                                EventBus.getDefault().post(new MessageEvent(true, errMsg, false));
                            }
                        }
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        // A transport failure also closes the activity and then posts a generic
                        // message event flagged false.
                        resetActivityTitle("");
                        getActivity().finish();
                        AppLogger.warn(logTag, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149), false));
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
            getActivity().finish();
        }
    }
}
