/*
 * Shows the associates a shift can be reassigned to, from either the current store or nearby
 * stores, and sends the chosen reassignment to the server. onCreateView binds the views, reads the
 * shift, associate and lookup maps from TempDataStore, sets up the search filter and loads the
 * my-store list. The two toggle buttons reload the list from one of two server endpoints, and
 * populateAssociates turns each answer into sorted rows. Choosing a row goes through onAssign,
 * which either posts the reassignment at once or first checks predictability-pay eligibility and
 * opens a reason dialog that answers through onReasonsSelected.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsReassignAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayEligibleResult;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayReasonCodesPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftDetailsReassignFragment extends PrintOptions implements RSMShiftDetailsReassignAdapter.ReassignListener, RSMPredictabilityFragment.ReasonSelectionListener {

    private static final String TAG = "$" + RSMShiftDetailsReassignFragment.class.getSimpleName() + "$";
    /**
     * Associates keyed by numeric employee id, read in onCreateView. onAssign uses it to find the
     * chosen person's display name.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * Employee id picked in onAssign. It is kept so onReasonsSelected can post the reassignment
     * once the reason dialog returns.
     */
    private int selectedId;
    /**
     * Created only after populateAssociates has at least one row, and null before that, which is
     * why the search watcher checks it.
     */
    private RSMShiftDetailsReassignAdapter adapter;
    @Bind(R.id.sch_details_reassign_list)
    RecyclerView mSchDetailsReassignList;
    @Bind(R.id.tv_reassign_err)
    TextView mReassignErrTv;
    @Bind(R.id.myStoreReassignBtn)
    Button myStoreReassignBtn;
    @Bind(R.id.nearByStoreReassignBtn)
    Button nearByStoreReassignBtn;
    @Bind(R.id.edt_search)
    EditText edt_search;
    @Bind(R.id.crossStoreLL)
    LinearLayout crossStoreLL;
    @Bind(R.id.listHeader)
    LinearLayout listHeader;
    @Bind(R.id.headerLL)
    RelativeLayout headerLL;
    /**
     * True while the my-store tab is active. populateAssociates reads it to decide whether row
     * names come from the associate map or from nearByStoreMap.
     */
    private boolean showMyStore = true;
    /**
     * Full sorted result of the last load. The search box filters it into displayedReassignData,
     * the list the adapter was built on, so that list is cleared and refilled in place rather than
     * replaced.
     */
    private List<RSMReassignCustomData> allReassignData = new ArrayList<>();
    private List<RSMReassignCustomData> displayedReassignData = new ArrayList<>();
    private RSMScheduleShiftsData shiftData;
    /**
     * Nearby-store associates keyed by employee id as a string. It filters the nearby-store
     * response and supplies names and units for those rows.
     */
    private Map<String, RSMNearByStoreData> nearByStoreMap;
    private String selectedDate;
    /**
     * Target name passed to the reason dialog. It is blanked when the target is not eligible for
     * predictability pay.
     */
    private String selectedPersonName = "";
    /**
     * Associate read from ASSOCIATE_DATA. Its home unit id is sent in the eligibility check, and
     * its display name becomes the dialog's source name.
     */
    private RSMSchActiveUsersData associateData;

    public static RSMShiftDetailsReassignFragment newInstance(String tag) {
        RSMShiftDetailsReassignFragment fragment = new RSMShiftDetailsReassignFragment();
        // The tag is handed to setLabel on the base class; no arguments bundle is attached.
        fragment.setLabel(tag);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Reassign]");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds against the inner inflated layout, while the zoom wrapper around it is
        // what the method returns.
        final View wrapContextView = inflater.inflate(R.layout.sch_details_reassign_fragment, container, false);
        View v = wrapInZoomLayout(wrapContextView);
        // Any failure during setup is only logged, and the wrapper view is still returned,
        // possibly with no rows loaded.
        try {
            ButterKnife.bind(this, wrapContextView);
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
            }.getType(), "SHIFT_DATA");
            associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            // In weekly mode the date comes from the shift's start date key instead of the stored
            // SELECTED_DATE string.
            boolean isWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
            if (isWeekly) {
                selectedDate = String.valueOf(shiftData.getStartDateSkey());
            } else {
                selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            }
            Map<String, String> contextAuthAccessMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // The cross-store toggle is hidden for above-store logins. Otherwise it shows only
            // when the authorization map holds the value Y for the nearby-store read function.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                crossStoreLL.setVisibility(View.GONE);
            } else {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_NEARBY_STORE_OPERATIONS_READ)))) {
                    crossStoreLL.setVisibility(View.VISIBLE);
                } else{
                    crossStoreLL.setVisibility(View.GONE);
                }
            }
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            nearByStoreMap = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mSchDetailsReassignList.setLayoutManager(layoutManager);
            mSchDetailsReassignList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // The initial styling marks the my-store tab as active, matching the default of
            // showMyStore.
            nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
            myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));

            edt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Case-insensitive substring match on the person name, and rows without a name
                    // are dropped while filtering. For example, typing "an" keeps "Dana" and
                    // "ANNE". Emptying the box restores the full list.
                    if (s.length() != 0) {

                        displayedReassignData.clear();
                        Iterator itr = allReassignData.iterator();
                        while (itr.hasNext()) {
                            RSMReassignCustomData data = (RSMReassignCustomData) itr.next();
                            if (data.getPersonName() != null && data.getPersonName().toLowerCase().contains(s.toString().toLowerCase())) {
                                displayedReassignData.add(data);
                            }
                        }
                    } else {
                        displayedReassignData.clear();
                        displayedReassignData.addAll(allReassignData);
                    }

                    // The adapter was given displayedReassignData itself, so changing that list
                    // and notifying redraws the rows. Before the first successful load there is no
                    // adapter to notify.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The resetActivityTitle calls in each outcome of the load below pair with this
            // refresh request.
            requestActivityRefresh();
            loadMyStoreData();

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not only on first display.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003075), TAG);
    }

    @OnClick(R.id.myStoreReassignBtn)
    void onMyStoreClick() {
        try {
            // populateAssociates appends to displayedReassignData without clearing it, so clearing
            // it here keeps the previous tab's rows from piling up.
            showMyStore = true;
            displayedReassignData.clear();
            nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
            myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            requestActivityRefresh();
            loadMyStoreData();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.nearByStoreReassignBtn)
    void onNearByStoreClick() {
        try {
            // Switching the flag before loading makes populateAssociates take names from
            // nearByStoreMap for the rows this load returns.
            showMyStore = false;
            displayedReassignData.clear();
            nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            nearByStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            myStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
            requestActivityRefresh();
            loadNearByStoreData();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Requests reassign options for the generated shift id plus the shift's unit and sequence
     * number, passing the above-store login flag. The answer maps each employee id, as a string,
     * to a map of reason lists.
     */
    public void loadMyStoreData() {
        try {
            ScheduleShiftApi apiService = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            apiService.getReassignShiftOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), this.shiftData.getShiftSeqNo(), TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")).enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<String>>>> call, Response<Map<String, Map<String, List<String>>>> response) {
                    // The body is read only when handleResponse returns false. Otherwise just the
                    // title is reset.
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {

                            populateAssociates(response.body());
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(TAG, e);
                        }
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable t) {
                    // On a network failure the error text replaces the list and header, while the
                    // search box keeps whatever visibility it had.
                    resetActivityTitle("");
                    mReassignErrTv.setVisibility(View.VISIBLE);
                    mSchDetailsReassignList.setVisibility(View.GONE);
                    listHeader.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Same request as loadMyStoreData but against the nearby-store endpoint, and the final flag is
     * always false.
     */
    public void loadNearByStoreData() {
        try {
            ScheduleShiftApi apiService = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            apiService.getNearbyStoreReassignOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), this.shiftData.getShiftSeqNo(), false).enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<String>>>> call, Response<Map<String, Map<String, List<String>>>> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // Keeps only employees present in nearByStoreMap, so every surviving
                            // row can take its name from that map. For example, body keys {101,
                            // 102} with map keys {102} leave a one-entry map for 102.
                            Map<String, Map<String, List<String>>> responseMap = new HashMap<>();
                            for (String key : nearByStoreMap.keySet()) {
                                if (response.body().containsKey(key)) {
                                    responseMap.put(key, response.body().get(key));
                                }
                            }
                            populateAssociates(responseMap);
                        }
                        // The title is reset on every path that does not throw, including when
                        // handleResponse returned true.
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable t) {
                    resetActivityTitle("");
                    mReassignErrTv.setVisibility(View.VISIBLE);
                    mSchDetailsReassignList.setVisibility(View.GONE);
                    listHeader.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Rebuilds allReassignData from the server map, one row per employee, built from that
     * employee's first reason entry only. Rows with no reason text are sorted by name and listed
     * first, then the rows with reasons, also sorted by name. A non-numeric employee id throws out
     * to the caller's catch.
     */
    public void populateAssociates(Map<String, Map<String, List<String>>> reassignData) throws Exception {
        List<RSMReassignCustomData> reassignDataWithoutReason = new ArrayList<>();
        List<RSMReassignCustomData> reassignDataWithReason = new ArrayList<>();
        allReassignData.clear();
        if (!(CommonUtils.isMapEmpty(reassignData))) {
            resetActivityTitle("");
            mReassignErrTv.setVisibility(View.GONE);
            mSchDetailsReassignList.setVisibility(View.VISIBLE);
            edt_search.setVisibility(View.VISIBLE);
            // This local copy, read again from TempDataStore, is the one the loop below uses
            // rather than the field of the same name.
            Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            for (Map.Entry<String, Map<String, List<String>>> entry : reassignData.entrySet()) // It will return employeeId as Key and Reason Code Map as Value
            {
                Map<String, List<String>> reasonMap = entry.getValue();
                for (Map.Entry<String, List<String>> reasonEntry : reasonMap.entrySet()) {
                    RSMReassignCustomData reassignData1 = new RSMReassignCustomData();

                    String employeeId = entry.getKey(); // employee Id
                    // Employee ids arrive as strings and are parsed to look up the associate. An
                    // id missing from the map gives null, which the branches below handle.
                    RSMSchActiveUsersData schActiveUsersData = associateMap.get(Integer.parseInt(employeeId));

                    if (showMyStore) {
                        // For above-store logins a row is kept only when its employee's home unit
                        // equals that of the shift's current assignee. Unknown employees are
                        // skipped.
                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                            RSMSchActiveUsersData assignedTo = associateMap.get(shiftData.getAssignedTo());
                            if (schActiveUsersData!= null && schActiveUsersData.getHomeUnitId().equals(assignedTo.getHomeUnitId())) {
                                reassignData1.setPersonName(CommonUtils.isNullOrBlank(schActiveUsersData.getDisplayName()) ? "" : schActiveUsersData.getDisplayName());
                                reassignData1.setUnitName(schActiveUsersData.getHomeUnitId());
                            } else {
                                continue;
                            }
                        } else if (schActiveUsersData != null){
                            reassignData1.setPersonName(CommonUtils.isNullOrBlank(schActiveUsersData.getDisplayName()) ? "" : schActiveUsersData.getDisplayName());
                            reassignData1.setUnitName(schActiveUsersData.getHomeUnitId());
                        }
                        else {
                            continue;
                        }
                    } else {
                        // Nearby mode compares ids numerically, so "0102" matches "102". An id
                        // absent from nearByStoreMap still yields a row, with no name or unit set
                        // here.
                        for (String nearByStoreEmpId : nearByStoreMap.keySet()) {
                            // It will return Nearest Store Employee Id as a key
                            if (Integer.parseInt(employeeId) == Integer.parseInt(nearByStoreEmpId)) {
                                reassignData1.setPersonName(nearByStoreMap.get(nearByStoreEmpId).getDisplayName());
                                reassignData1.setUnitName(nearByStoreMap.get(nearByStoreEmpId).getHomeUnitId());
                                break;
                            }
                        }
                    }


                    // Joins the non-blank reason texts with commas. key1 holds the trimmed text so
                    // far, taken before the trailing comma is added. For example, ["Late",
                    // "Overtime"] gives "Late,Overtime".
                    List<String> reasonList = reasonEntry.getValue();
                    String key1 = "";
                    StringBuilder value1 = new StringBuilder();
                    for (String reasonDesc : reasonList) {
                        if (!CommonUtils.isNullOrBlank(reasonDesc)) {
                            value1.append(reasonDesc);
                            key1 = value1.toString().trim();
                            if (reasonDesc.length() > 0)
                                value1.append(",");

                        }
                    }

                    reassignData1.setPersonId(Integer.parseInt(employeeId));
                    reassignData1.setReassignDesc(key1);

                    // An empty description sends the row to the no-reason group, which is listed
                    // ahead of rows with reasons.
                    if ("".equals(reassignData1.getReassignDesc())) {
                        reassignDataWithoutReason.add(reassignData1);
                    } else {
                        reassignDataWithReason.add(reassignData1);
                    }
                    // Leaves the inner loop after the first reason entry, so any further entries
                    // for the same employee are ignored.
                    break;
                }


            }
            // Sorting each group on its own keeps every no-reason row above every row with a
            // reason, whatever the names are.
            Collections.sort(reassignDataWithoutReason, new PersonNameComparator());
            allReassignData.addAll(reassignDataWithoutReason);
            Collections.sort(reassignDataWithReason, new PersonNameComparator());
            allReassignData.addAll(reassignDataWithReason);
            displayedReassignData.addAll(allReassignData);
            // A non-empty server map can still yield no rows when every employee was skipped, so
            // the error state is shown here as well.
            if (displayedReassignData.isEmpty()) {
                mReassignErrTv.setVisibility(View.VISIBLE);
                mSchDetailsReassignList.setVisibility(View.GONE);
                listHeader.setVisibility(View.GONE);
                edt_search.setVisibility(View.GONE);

            } else {
                // A new adapter is made on each successful load, with this fragment as the
                // listener that receives onAssign.
                adapter = new RSMShiftDetailsReassignAdapter(getActivity(), displayedReassignData, this);
                mSchDetailsReassignList.setAdapter(adapter);
            }

        } else {
            resetActivityTitle("");
            mReassignErrTv.setVisibility(View.VISIBLE);
            mSchDetailsReassignList.setVisibility(View.GONE);
            listHeader.setVisibility(View.GONE);
            edt_search.setVisibility(View.GONE);

        }
    }

    /**
     * Called by the adapter when a row is chosen. The name is looked up first in associateMap,
     * then in nearByStoreMap by string id; if neither holds the id, the previous
     * selectedPersonName stays. The eligibility check runs only when RTA integration and
     * predictability pay are both enabled and reason options exist. Otherwise the shift is
     * reassigned at once with empty reason codes.
     */
    @Override
    public void onAssign(int employeeId, int position) {
        try {
            requestActivityRefresh();
            selectedId = employeeId;


            if (associateMap.containsKey(selectedId)) {
                selectedPersonName = associateMap.get(selectedId).getDisplayName();
            } else if (nearByStoreMap.containsKey(String.valueOf(selectedId))) {
                selectedPersonName = nearByStoreMap.get(String.valueOf(selectedId)).getDisplayName();
            }

            List<ParcelableEntry> predictPayReasons = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
            }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");


            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !CommonUtils.isCollectionEmpty(predictPayReasons))
            {

                checkPredictabilityEligibility(selectedId, predictPayReasons);
            }else
            {
                reassignShift(selectedId, "", "");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            resetActivityTitle("");

        }
    }

    /**
     * Asks the server whether the source associate or the chosen employee is eligible for
     * predictability pay on the shift's start date. If either is eligible, the reason dialog
     * opens. If neither is, the shift is reassigned directly with empty codes.
     */
    private void checkPredictabilityEligibility(int employeeId, List<ParcelableEntry> predictPayReasons) {
        try {
            requestActivityRefresh();
            // Captured so the anonymous callback can pass this fragment to the dialog as its
            // ReasonSelectionListener.
            final RSMShiftDetailsReassignFragment fragment = this;
            ScheduleShiftApi apiService = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            apiService.isReassignShiftEligible(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), this.shiftData.getShiftSeqNo(), associateData.getHomeUnitId(), employeeId,  String.valueOf(shiftData.getStartDateSkey())).enqueue(new Callback<RSMPredictabilityPayEligibleResult>() {
                @Override
                public void onResponse(Call<RSMPredictabilityPayEligibleResult> call, Response<RSMPredictabilityPayEligibleResult> response) {
                    if (!RemoteApi.handleResponse(context, response, false)) {
                            RSMPredictabilityPayEligibleResult eligibleResult = response.body();
                            if (eligibleResult.isSrcEmpEligible() || eligibleResult.isTargetEmpEligible())
                            {
                               // Blanks the name of whichever side is not eligible. For example,
                               // with the source eligible and the target not, the dialog gets the
                               // source's name and an empty target name.
                               String sourceName = eligibleResult.isSrcEmpEligible() ? associateData.getDisplayName() : "";
                                if (!eligibleResult.isTargetEmpEligible())
                                    selectedPersonName = "";
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                RSMPredictabilityFragment predictabilityPayFragment = new RSMPredictabilityFragment(predictPayReasons, fragment, sourceName, selectedPersonName);
                                predictabilityPayFragment.show(ft, "predictabilityFragment");
                                resetActivityTitle("");
                                clearActivityTitle();
                            }else
                            {
                                reassignShift(employeeId, "", "");
                            }

                    }
                    // The title is reset after every handled response, including after the dialog
                    // was shown or a reassign was started.
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<RSMPredictabilityPayEligibleResult> call, Throwable t) {
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Callback from the reason dialog. It reuses the selectedId stored by onAssign, so onAssign
     * must have run first.
     */
    @Override
    public void onReasonsSelected(String sourceReasonCode, String targetReasonCode) {
        requestActivityRefresh();
        reassignShift(selectedId, sourceReasonCode, targetReasonCode);
    }

    /**
     * Posts the reassignment for the shift's start date key with the fixed interval arguments 0
     * and 1440. Both reason codes go in the request body, and empty strings mean no reason was
     * chosen.
     */
    public void reassignShift(int empId, String sourceReasonCode, String targetReasonCode){
        try {
            RSMPredictabilityPayReasonCodesPostData reasonCodesPostData = new RSMPredictabilityPayReasonCodesPostData();
            reasonCodesPostData.setSourceEmpReasonCd(sourceReasonCode);
            reasonCodesPostData.setTargetEmpReasonCd(targetReasonCode);


            ScheduleShiftApi apiService = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            apiService.reassignShiftInInterval(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), shiftData.getUnitId(), empId, String.valueOf(shiftData.getStartDateSkey()), 0, 1440, reasonCodesPostData).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // A non-blank server message finishes the activity and broadcasts the
                            // message on EventBus. For above-store logins the broadcast is a
                            // ShiftReassignedEvent carrying the old shift and the reassigned shift
                            // parsed from metaInfo.reassignedShift.
                            String msg = RemoteApi.extractMessage(context, response.body().toString());
                            if (!CommonUtils.isNullOrBlank(msg)) {
                                getActivity().finish();
                                if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")){
                                    // If metaInfo or reassignedShift is absent this throws, and
                                    // the catch below then only logs and resets, after the
                                    // activity has already been finished.
                                    JsonObject metaInfo = response.body().get("metaInfo").getAsJsonObject();
                                    JsonObject rsmReassignedShift = metaInfo.get("reassignedShift").getAsJsonObject();
                                    RSMScheduleShiftsData shiftsData = new GsonBuilder().create().fromJson(rsmReassignedShift,
                                             RSMScheduleShiftsData.class);
                                    EventBus.getDefault().post(new ShiftReassignedEvent(false, true, msg, shiftData, shiftsData,  true, false, false, false));
                                }
                                else
                                    EventBus.getDefault().post(new MessageEvent(true, msg, false));
                            }


                        }
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure also finishes the activity and posts a failure
                    // MessageEvent built from a fixed string resource.
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();

                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Orders rows by person name, ignoring case. A blank name compares as empty, so blank-named
     * rows come first.
     */
    public class PersonNameComparator implements Comparator {
        /**
         * The comparator is raw, so both arguments must be RSMReassignCustomData or the cast
         * throws.
         */
        @Override
        public int compare(Object object1, Object object2) {
            return compareByPersonName((RSMReassignCustomData) object1, (RSMReassignCustomData) object2);
        }

        public int compareByPersonName(RSMReassignCustomData detailsModel1, RSMReassignCustomData detailsModel2) {
            return CommonUtils.compareNamesBlankFirst(detailsModel1.getPersonName(), detailsModel2.getPersonName());
        }

    }
}
