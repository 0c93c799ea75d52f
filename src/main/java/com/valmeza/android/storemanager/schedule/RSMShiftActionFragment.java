/*
 * Shows a full-screen dialog that offers swap or reassign options for one scheduled shift and
 * submits the option the user picks. newInstance packs the shift, the associate and an action
 * string into the arguments. onCreateView reads them back, fills the name and time header and
 * loads the associate map from TempDataStore, and onActivityCreated then starts loadSwapShifts or
 * loadReassignShifts according to the action. Each load calls ScheduleShiftApi asynchronously,
 * showSwapList or showReassignList turns the response into rows, and the row callbacks submit the
 * choice through swapShift or reassignShift. The showNearby flag, toggled by the two store
 * buttons, selects the own-store or the nearby-store endpoints, and progressDialog is visible
 * while a request is pending.
 */
package com.valmeza.android.storemanager.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsReassignAdapter;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsSwapAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsSwapShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftActionFragment extends BaseDialogFragment {

    @Bind(R.id.shift_action_ll)
    LinearLayout mShiftActionLL;

    @Bind(R.id.tv_shift_action_name)
    TextView mShiftActionName;

    @Bind(R.id.tv_shift_action_time)
    TextView mShiftActionTime;

    @Bind(R.id.btn_shift_action_close)
    ImageButton mShiftCloseBtn;

    @Bind(R.id.shift_swap_list)
    RecyclerView mSwapShiftList;

    @Bind(R.id.progressDialog)
    ProgressBar progressDialog;

    @Bind(R.id.myStorebtn)
    TextView myStorebtn;

    @Bind(R.id.nearbyStoresBtn)
    TextView nearbyStoresBtn;

    @Bind(R.id.shiftHdr)
    TextView shiftHdr;

    @Bind(R.id.violationsHdr)
    TextView violationsHdr;

    @Bind(R.id.headerLL)
    LinearLayout headerLL;

    @Bind(R.id.noDataTV)
    TextView noDataTV;

    private RSMApplication application;

    /**
     * The shift being acted on, read from the arguments; its sequence number is sent with every
     * request this dialog makes.
     */
    private RSMScheduleShiftsData shiftData;
    /**
     * The associate who holds the shift. Its display name fills the header, its home unit id is
     * sent on reassign, and it is passed to the swap adapter.
     */
    private RSMSchActiveUsersData activeUserData;
    /**
     * Either "swap" or "reassign" selects a load path; any other value loads nothing.
     */
    private String action;
    /**
     * Maps a person id to an associate, and showReassignList looks up every candidate here to fill
     * in the name and the unit.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;

    private static final String logTag = "$" + RSMStoreManagerSchFragment.class.getSimpleName() + "$";
    // true while the options of nearby stores are listed instead of the own store
    private boolean showNearby = false;


    /**
     * The keys written here must match the ones onCreateView reads. Keeping the data in the
     * arguments lets a recreated fragment read the same values again.
     */
    public static RSMShiftActionFragment newInstance(RSMScheduleShiftsData mShiftData, RSMSchActiveUsersData mSchAdvListData, String action) {
        RSMShiftActionFragment mShiftActionFragment = new RSMShiftActionFragment();
        Bundle mBaundle = new Bundle();
        mBaundle.putSerializable("mShiftData", mShiftData);
        mBaundle.putSerializable("mSchAdvListData", mSchAdvListData);
        mBaundle.putString("action", action);
        mShiftActionFragment.setArguments(mBaundle);
        return mShiftActionFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment's host
        // attaches the returned view itself.
        View v = inflater.inflate(R.layout.shift_popup, container, false);
        try {
            ButterKnife.bind(this, v);
            application = (RSMApplication) getActivity().getApplicationContext();
            // The anonymous TypeToken subclass captures the full generic Map type, which a plain
            // Map.class could not express, so TempDataStore can be asked for that exact type.
            TypeToken<Map<Integer,RSMSchActiveUsersData>> type = new TypeToken<Map<Integer,RSMSchActiveUsersData>>() {
            };
            Bundle args = getArguments();
            // Without arguments, shiftData, activeUserData and action stay null. The header is
            // then left unset and onActivityCreated starts no load.
            if (args != null) {
                shiftData = (RSMScheduleShiftsData) args.getSerializable("mShiftData");
                activeUserData = (RSMSchActiveUsersData) args.getSerializable("mSchAdvListData");
                action = args.getString("action");

            }
            // The value is cast to a raw Map and assigned without a check, so the entries must
            // really be Integer to RSMSchActiveUsersData for the lookups in showReassignList to
            // work.
            associateMap = (Map) TempDataStore.getInstance().getObject(type.getType(), "ASSOCIATE_MAP");

            if(activeUserData != null && shiftData != null){
                // A blank display name leaves whatever text the layout gives the name view.
                if(!CommonUtils.isNullOrBlank(activeUserData.getDisplayName())) {
                    mShiftActionName.setText(activeUserData.getDisplayName());
                }
                // The end passed to formatTimeRange is the start plus the duration. For example, a
                // start of 540 with a duration of 480 gives an end of 1020.
                mShiftActionTime.setText(CommonUtils.formatTimeRange(shiftData.getStartTime(),shiftData.getStartTime() + shiftData.getDuration(),getActivity()));
            }
        } catch (Exception ex) {
            // Any failure while reading the arguments or filling the header is logged, and the
            // view is still returned.
            AppLogger.error(logTag, ex);
        }
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        // The dialog window is resized to fill the screen on every resume, before the superclass
        // runs.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!UrlSettings.isBlankString(action)) {
            // Only these two action values show the list and start a load. showNearby is still
            // false at this point, so the first load always uses the own-store endpoint.
            if ("swap".equals(action)) {
                mSwapShiftList.setVisibility(View.VISIBLE);
                loadSwapShifts();
            } else if ("reassign".equals(action)) {
                mSwapShiftList.setVisibility(View.VISIBLE);
                loadReassignShifts();
            }
        }
    }



    @OnClick(R.id.btn_shift_action_close)
    void onCloseBntClick() {
        // Closing is refused while the progress bar is showing, so the dialog cannot be dismissed
        // by this button while a request is pending.
        if(progressDialog.getVisibility() == View.GONE) {
            getDialog().dismiss();
        }
    }

    public void loadSwapShifts() {
        try {
            // A service is built for each request from the server URL that is current at that
            // moment.
            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call = null;
            // showNearby picks the endpoint; both endpoints take the same arguments, namely the
            // ids from TempDataStore and this shift's sequence number.
            if(!showNearby) {
                call = api.getSwapShiftOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("HOME_UNIT_ID"), shiftData.getShiftSeqNo(), false);
            } else {
                call = api.getNearbyStoreSwapOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("HOME_UNIT_ID"), shiftData.getShiftSeqNo(), false);
            }
            call.enqueue(new Callback<Map<String, List<RSMSchDetailsSwapShiftData>>>() {
                @Override
                public void onResponse(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call, Response<Map<String, List<RSMSchDetailsSwapShiftData>>> response) {
                    // A false result from handleResponse is taken as success and the body is
                    // rendered. On true only the progress bar is hidden and the old list stays as
                    // it was.
                    if (!RemoteApi.handleResponse(RSMShiftActionFragment.this.getActivity(), response)) {
                        showSwapList(response.body());
                    } else {
                        progressDialog.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call, Throwable t) {
                    // String.valueOf turns a null exception message into the text "null" before it
                    // is logged.
                    AppLogger.info(logTag, String.valueOf(t.getMessage()));
                    progressDialog.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            // Reached when building or enqueueing the call throws, for example when shiftData is
            // null. The request is then never sent.
            AppLogger.error(logTag, ex);
            progressDialog.setVisibility(View.GONE);
        }
    }

    /**
     * The response maps each employee id, as a string, to an inner map whose values are lists of
     * description strings.
     */
    public void loadReassignShifts() {
        try {
            ScheduleShiftApi api = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<Map<String, Map<String, List<String>>>> call = null;
            if(!showNearby) {
                // Same endpoint choice and arguments as in loadSwapShifts, but for reassign
                // options.
                call = api.getReassignShiftOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("HOME_UNIT_ID"), shiftData.getShiftSeqNo(), false);
            } else {
                call = api.getNearbyStoreReassignOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("HOME_UNIT_ID"), shiftData.getShiftSeqNo(), false);
            }
            call.enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<String>>>> call, Response<Map<String, Map<String, List<String>>>> response) {
                    // Success here is judged only by an HTTP status in the 2xx range, and
                    // handleResponse is not consulted.
                    if (response.isSuccessful()) {
                        showReassignList(response.body());
                    } else {
                        progressDialog.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    progressDialog.setVisibility(View.GONE);
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
            progressDialog.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one row for each inner entry, not one for each employee. An employee whose inner map
     * has two entries therefore gets two rows carrying the same person id.
     */
    public void showReassignList(Map<String, Map<String, List<String>>> reassignMap) {
        try {
            StringBuilder desc;
            List<RSMReassignCustomData> activeReassignDataList = new ArrayList<RSMReassignCustomData>();
            if (reassignMap != null) {
                hideProgress();
                for (Map.Entry<String, Map<String, List<String>>> reassign : reassignMap.entrySet()) {
                    String empId;
                    for (Map.Entry<String, List<String>> reassignMapMap : reassign.getValue() .entrySet()) {
                        String reassignDesc = "";
                        desc  = new StringBuilder();
                        RSMReassignCustomData mRSMReassignCustomData = new RSMReassignCustomData();
                        // The outer key is the person id and must parse as an int.
                        empId = reassign.getKey();
                        // join the non-blank descriptions, separated by commas
                        for(String innerReassignDesc : reassignMapMap.getValue()){
                            if(!UrlSettings.isBlankString(innerReassignDesc)) {
                                desc.append(innerReassignDesc);
                                // reassignDesc is taken before the comma is added, so it never
                                // ends with one. For the list "A", blank, "B", desc grows to "A,"
                                // and then "A,B," while reassignDesc ends as "A,B"; an all-blank
                                // list leaves it as an empty string.
                                reassignDesc = desc.toString().trim();
                                if(innerReassignDesc.length() > 0 ) {
                                    desc.append(",");
                                }
                            }
                        }
                        mRSMReassignCustomData.setPersonId(Integer.parseInt(empId));
                        mRSMReassignCustomData.setReassignDesc(reassignDesc);
                        // A person id that is not numeric or is missing from associateMap throws
                        // here. The catch at the end of the method then ends it with no list
                        // shown.
                        mRSMReassignCustomData.setPersonName(associateMap.get(Integer.parseInt(empId)).getDisplayName());
                        // The unit label combines the associate's home unit id with the unit name
                        // looked up for that id.
                        mRSMReassignCustomData.setUnitName(CommonUtils.formatUnitLabel(associateMap.get(Integer.valueOf(Integer.parseInt(empId))).getHomeUnitId(),
                                StoreManagerJsonUtils.getHomeUnitName(associateMap.get(Integer.valueOf(Integer.parseInt(empId))).getHomeUnitId())));
                        activeReassignDataList.add(mRSMReassignCustomData);
                    }
                }
                if (!UrlSettings.isEmptyList(activeReassignDataList)) {
                    progressDialog.setVisibility(View.GONE);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    // A new divider is added each time the list is filled.
                    mSwapShiftList.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL));
                    mSwapShiftList.setLayoutManager(mLayoutManager);
                    RSMShiftDetailsReassignAdapter mRSMShiftDetailsReassignAdapter = new RSMShiftDetailsReassignAdapter(activity, activeReassignDataList,
                            new RSMShiftDetailsReassignAdapter.ReassignListener() {
                                @Override
                                public void onAssign(int assignedId, int position) {
                                    progressDialog.setVisibility(View.VISIBLE);
                                    reassignShift(assignedId);
                                }
                            });
                    mSwapShiftList.setAdapter(mRSMShiftDetailsReassignAdapter);
                    mSwapShiftList.setVisibility(View.VISIBLE);
                    headerLL.setVisibility(View.VISIBLE);
                    noDataTV.setVisibility(View.GONE);
                    // With the shift column hidden, the violations header gets width 0 and weight
                    // 5, so its width comes from its weight share of the row.
                    shiftHdr.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 5);
                    violationsHdr.setLayoutParams(lp);
                } else {
                    progressDialog.setVisibility(View.GONE);
                    mSwapShiftList.setVisibility(View.GONE);
                    headerLL.setVisibility(View.GONE);
                    noDataTV.setVisibility(View.VISIBLE);
                }
            } else {
                // A null body only hides the progress bar.
                progressDialog.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sends the shift's sequence number, the current holder's home unit id, the new assignee and
     * the shift's start date key as a string.
     */
    public void reassignShift(int assignedTo) {
        try {
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .reassignShift(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("HOME_UNIT_ID"), shiftData.getShiftSeqNo(),
                            activeUserData.getHomeUnitId(), assignedTo, String.valueOf(shiftData.getStartDateSkey()))
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {

                                // On success the dialog is closed before a MessageEvent with true
                                // and the server's message is posted on the EventBus. On a handled
                                // error an event with false is posted and the dialog stays open.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String successMsg = RemoteApi.extractMessage(context, response.body().toString());
                                    getDialog().dismiss();
                                    EventBus.getDefault().post(new MessageEvent(true, successMsg,false));
                                } else {
                                    String errMsg = RemoteApi.extractMessage(context, response.body().toString());
                                    EventBus.getDefault().post(new MessageEvent(false, errMsg,false));
                                }
                            } catch (Exception ex) {
                                AppLogger.error(logTag, ex);
                            } finally {
                                // The finally block hides the progress bar after either branch,
                                // and also when building the message throws.
                                progressDialog.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            progressDialog.setVisibility(View.GONE);
                        }
                    });

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    /**
     * Flattens every list in the map into one list in the map's iteration order. The keys are
     * dropped, so rows are not grouped by them.
     */
    public void showSwapList(Map<String, List<RSMSchDetailsSwapShiftData>> swapShiftMap) {
        try {
            List<RSMSchDetailsSwapShiftData> activeSwapDataList = new ArrayList<RSMSchDetailsSwapShiftData>();
            for(Map.Entry<String,List<RSMSchDetailsSwapShiftData>> swapShiftEntry : swapShiftMap.entrySet()){
                for(RSMSchDetailsSwapShiftData swapShiftObj : swapShiftEntry.getValue()){
                    activeSwapDataList.add(swapShiftObj);
                }
            }

            // The progress bar is hidden before the branch, so the empty case hides it a second
            // time with no further effect.
            progressDialog.setVisibility(View.GONE);
            if (!UrlSettings.isEmptyList(activeSwapDataList)) {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                mSwapShiftList.addItemDecoration(new ListDividerDecoration(activity, LinearLayoutManager.VERTICAL));
                mSwapShiftList.setLayoutManager(mLayoutManager);
                // The adapter also receives activeUserData along with the options.
                RSMShiftDetailsSwapAdapter mRSMShiftDetailsSwapAdapter = new RSMShiftDetailsSwapAdapter(activity, activeSwapDataList,activeUserData,
                        new RSMShiftDetailsSwapAdapter.SwapListener() {
                            @Override
                            public void onSwap(RSMSchDetailsSwapShiftData mSchDetailsSwapShiftData, int position) {
                                // A tapped row is submitted straight away, with no further
                                // confirmation in this class.
                                swapShift(mSchDetailsSwapShiftData);
                            }
                        });
                mSwapShiftList.setAdapter(mRSMShiftDetailsSwapAdapter);
                mSwapShiftList.setVisibility(View.VISIBLE);
                headerLL.setVisibility(View.VISIBLE);
                noDataTV.setVisibility(View.GONE);
            } else {
                progressDialog.setVisibility(View.GONE);
                mSwapShiftList.setVisibility(View.GONE);
                headerLL.setVisibility(View.GONE);
                noDataTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // A null map or any failure while building the list only hides the progress bar.
            progressDialog.setVisibility(View.GONE);
        }
    }


    public void swapShift(RSMSchDetailsSwapShiftData mSchDetailsSwapShiftData) {
        try {
            // Unlike reassignShift, this method shows the progress bar itself, which also blocks
            // the close button until the callback hides it again.
            progressDialog.setVisibility(View.VISIBLE);
            // Sends this shift's sequence number together with the chosen option's unit id and
            // shift id.
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .swapShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("HOME_UNIT_ID"), shiftData.getShiftSeqNo(),
                            mSchDetailsSwapShiftData.getUnitId(), mSchDetailsSwapShiftData.getmShiftObj().getShiftId())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // Same outcome handling as reassignShift: close the dialog and
                                // post true on success, post false and keep the dialog open on a
                                // handled error.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    String successMsg = RemoteApi.extractMessage(context, response.body().toString());
                                    getDialog().dismiss();
                                    EventBus.getDefault().post(new MessageEvent(true, successMsg, false));
                                } else {
                                    String errMsg = RemoteApi.extractMessage(context, response.body().toString());
                                    EventBus.getDefault().post(new MessageEvent(false, errMsg,false));
                                }
                            } catch (Exception ex) {
                                AppLogger.error(logTag, ex);
                            } finally {
                                progressDialog.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            progressDialog.setVisibility(View.GONE);
                        }
                    });

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the twelve bound view fields through the generated binder once the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.myStorebtn)
    public void onMyStorebtnClicked() {
        // Acts only when switching away from nearby stores, so a tap on the already selected
        // button does nothing. The flag is cleared before the load so that the load uses the
        // own-store endpoint.
        if(showNearby) {
            progressDialog.setVisibility(View.VISIBLE);
            myStorebtn.setTextColor(getResources().getColor(R.color.white));
            myStorebtn.setBackground(getResources().getDrawable(R.drawable.rsm_bg_rounded_left_selected));
            nearbyStoresBtn.setTextColor(getResources().getColor(R.color.black));
            nearbyStoresBtn.setBackground(getResources().getDrawable(R.drawable.rsm_bg_rounded_right));
            showNearby = false;
            if (!UrlSettings.isBlankString(action)) {
                if ("swap".equals(action)) {
                    loadSwapShifts();
                } else if ("reassign".equals(action)) {
                    loadReassignShifts();
                }
            }
        }
    }

    @OnClick(R.id.nearbyStoresBtn)
    public void onNearbyStoresBtnClicked() {
        // Mirrors onMyStorebtnClicked: it acts only when switching to nearby stores and sets the
        // flag before reloading, so the nearby endpoint is used.
        if(!showNearby) {
            progressDialog.setVisibility(View.VISIBLE);
            myStorebtn.setTextColor(getResources().getColor(R.color.black));
            myStorebtn.setBackground(getResources().getDrawable(R.drawable.rsm_bg_rounded_left));
            nearbyStoresBtn.setTextColor(getResources().getColor(R.color.white));
            nearbyStoresBtn.setBackground(getResources().getDrawable(R.drawable.rsm_bg_rounded_right_selected));
            showNearby = true;
            if (!UrlSettings.isBlankString(action)) {
                if ("swap".equals(action)) {
                    loadSwapShifts();
                } else if ("reassign".equals(action)) {
                    loadReassignShifts();
                }
            }
        }
    }
}
