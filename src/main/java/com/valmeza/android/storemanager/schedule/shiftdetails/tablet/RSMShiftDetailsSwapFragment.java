/*
 * Shows the shifts the current shift can be swapped with, and carries out the swap the user picks.
 * onCreateView reads the shift, associate and authorization map from TempDataStore and loads
 * my-store options; the two tab buttons reload from the my-store or nearby-store endpoint.
 * showSwapShifts turns each response into allShifts, and the search box filters that into
 * visibleShifts, the very list the adapter displays. A swap from the adapter goes through onSwap,
 * which either posts it at once or first checks predictability-pay eligibility and waits for
 * reason codes from a dialog; submitSwap then reports over EventBus and finishes the activity.
 * shiftId and pendingSwapShift carry state between these steps, so onSwap must run before either
 * request.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsSwapAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayEligibleResult;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayReasonCodesPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsSwapShiftData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's SwapListener and the predictability dialog's ReasonSelectionListener, so
 * both the swap click and the chosen reason codes come back into this class.
 */
public class RSMShiftDetailsSwapFragment extends PrintOptions implements RSMShiftDetailsSwapAdapter.SwapListener,
        RSMPredictabilityFragment.ReasonSelectionListener {
    private static final String TAG = "$" + RSMShiftDetailsSwapFragment.class.getSimpleName() + "$";
    private RSMApplication app;

    private RSMShiftDetailsSwapAdapter swapAdapter;

    @Bind(R.id.sch_details_swap_list)
    RecyclerView mSchDetailsAlertList;

    @Bind(R.id.tv_swap_err)
    TextView mSwapErrTV;

    @Bind(R.id.myStoreSwapBtn)
    Button myStoreSwapBtn;

    @Bind(R.id.nearByStoreSwapBtn)
    Button nearByStoreSwapBtn;

    @Bind(R.id.edt_search)
    EditText edt_search;

    @Bind(R.id.headerLL)
    RelativeLayout headerLL;

    @Bind(R.id.listHeader)
    LinearLayout listHeader;

    @Bind(R.id.crossStoreLL)
    LinearLayout mCrossStoreLL;

    private RSMScheduleShiftsData shiftData;
    private RSMSchActiveUsersData activeUser;
    /**
     * Id of the shift picked in onSwap; it stays 0 until then, and submitSwap and
     * checkPredictability send whatever it holds.
     */
    private int shiftId = 0;
    private boolean isMyStoreSelected = false;
    /**
     * Shift saved by checkPredictability so onReasonsSelected can finish the swap after the dialog
     * closes; null until a predictability check starts.
     */
    private RSMSchDetailsSwapShiftData pendingSwapShift;
    /**
     * Full sorted result of the last successful load; only showSwapShifts fills it, and the search
     * filter reads from it.
     */
    private List<RSMSchDetailsSwapShiftData> allShifts = new ArrayList<>();
    /**
     * Passed by reference to the adapter, so filters and reloads must change this list in place
     * rather than replace it. showSwapShifts appends to it without clearing it, which is why each
     * tab handler clears it first.
     */
    private List<RSMSchDetailsSwapShiftData> visibleShifts = new ArrayList<>();

    /**
     * The arguments bundle stays empty; the shift and associate come from TempDataStore when the
     * view is built.
     */
    public static RSMShiftDetailsSwapFragment newInstance(String label) {
        RSMShiftDetailsSwapFragment fragment = new RSMShiftDetailsSwapFragment();
        fragment.setLabel(label);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach Called [Swap]");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Binding targets the inflated layout, but the zoom wrapper around it is what gets
        // returned and shown.
        View view = inflater.inflate(R.layout.sch_details_swap_fragment, container, false);
        View wrappedView = wrapInZoomLayout(view);
        // Any failure in the setup below is only logged, and the wrapped view is still returned
        // with the later steps skipped; for example, a null authorization map on a store-level
        // login throws at the get and leaves the list neither configured nor loaded.
        try {
            ButterKnife.bind(this, view);
            app = (RSMApplication) getActivity().getApplicationContext();
            // Hide the soft keyboard if a view has focus
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            // shiftData must be present, because every request below reads its unit id and
            // sequence number.
            Type shiftType = new TypeToken<RSMScheduleShiftsData>() {
            }.getType();
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(shiftType,
                    "SHIFT_DATA");
            Type activeUserType = new TypeToken<RSMSchActiveUsersData>() {
            }.getType();
            activeUser = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(activeUserType,
                    "ASSOCIATE_DATA");
            Type authMapType = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> authMap = (Map<String, String>) TempDataStore.getInstance().getObject
                    (authMapType, "CONTEXT_AUTHORIZATION_FN_MAP");
            // Above-store logins never see the my-store/nearby tabs. Other logins see them only
            // when the map holds exactly "Y" under the key named by the
            // ALLOW_NEARBY_STORE_OPERATIONS_READ string; any other value, or a missing key, hides
            // them.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                mCrossStoreLL.setVisibility(View.GONE);
            } else {
                if ("Y".equals(authMap.get(getString(R.string.ALLOW_NEARBY_STORE_OPERATIONS_READ)))) {
                    mCrossStoreLL.setVisibility(View.VISIBLE);
                } else {
                    mCrossStoreLL.setVisibility(View.GONE);
                }
            }
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            mSchDetailsAlertList.setLayoutManager(llm);
            mSchDetailsAlertList.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            // Show the my-store button as selected
            nearByStoreSwapBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            nearByStoreSwapBtn.setBackgroundColor(Color.TRANSPARENT);
            myStoreSwapBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            myStoreSwapBtn.setBackground(ContextCompat.getDrawable(getActivity(),
                    R.drawable.rounded_corner_blue_button));
            edt_search.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0) {
                        visibleShifts.clear();
                        for (RSMSchDetailsSwapShiftData i : allShifts) {
                            if (i.getName() != null && i.getName().toLowerCase().contains(s.toString().toLowerCase())) visibleShifts.add(i);
                        }
                    } else {
                        visibleShifts.clear();
                        visibleShifts.addAll(allShifts);
                    }
                    if (null != swapAdapter)
                        swapAdapter.notifyDataSetChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The first load always uses the my-store endpoint, which matches the button styling
            // set above.
            fetchSwapShifts(activeUser);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return wrappedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringUtils.logScreenView(getActivity(),
                getResources().getString(R.string.R_1000000003076), TAG);
    }

    /**
     * Re-reads the associate from TempDataStore into a local instead of using the field. It
     * empties the visible rows at once, so the previous results disappear while the request runs,
     * then restyles the tabs and reloads from the my-store endpoint. allShifts is rebuilt only
     * when the response arrives, and text already in the search box is not reapplied to the new
     * list.
     */
    @OnClick(R.id.myStoreSwapBtn)
    void onMyStoreClick() {
        try {
            Type activeUserType = new TypeToken<RSMSchActiveUsersData>() {
            }.getType();
            RSMSchActiveUsersData activeUser = (RSMSchActiveUsersData)
                    TempDataStore.getInstance().getObject(activeUserType, "ASSOCIATE_DATA");
            isMyStoreSelected = true;
            visibleShifts.clear();
            if (null != swapAdapter)
                swapAdapter.notifyDataSetChanged();
            nearByStoreSwapBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            nearByStoreSwapBtn.setBackgroundColor(Color.TRANSPARENT);
            myStoreSwapBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            myStoreSwapBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            fetchSwapShifts(activeUser);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Mirror of onMyStoreClick with the tab styling reversed; it loads from the nearby-store
     * endpoint instead.
     */
    @OnClick(R.id.nearByStoreSwapBtn)
    void onNearByStoreClick() {
        try {
            Type activeUserType = new TypeToken<RSMSchActiveUsersData>() {
            }.getType();
            RSMSchActiveUsersData activeUser = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject
                    (activeUserType, "ASSOCIATE_DATA");
            isMyStoreSelected = false;
            visibleShifts.clear();
            if (null != swapAdapter)
                swapAdapter.notifyDataSetChanged();
            nearByStoreSwapBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            nearByStoreSwapBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            myStoreSwapBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            myStoreSwapBtn.setBackgroundColor(Color.TRANSPARENT);
            fetchCrossStoreShifts(activeUser);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Asks the server for my-store swap candidates for the current shift and passes the
     * above-store flag through. When RemoteApi.handleResponse returns false, the body goes to
     * showSwapShifts; when it returns true, only the title is reset. A transport failure switches
     * the screen to the error text but, unlike an empty result, leaves the search box visible.
     */
    public void fetchSwapShifts(final RSMSchActiveUsersData activeUser) {
        try {
            requestActivityRefresh();
            ScheduleShiftApi apiRequest =
                    RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context),
                            context);
            apiRequest.getSwapShiftOptions(
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(),
                    TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")
            ).enqueue(new Callback<Map<String, List<RSMSchDetailsSwapShiftData>>>() {
                @Override
                public void onResponse(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call,
                                       Response<Map<String, List<RSMSchDetailsSwapShiftData>>> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {
                            Map<String, List<RSMSchDetailsSwapShiftData>> swapShifts =
                                    response.body();
                            showSwapShifts(swapShifts, activeUser);
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(TAG, e);
                        }
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call,
                                      Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    mSchDetailsAlertList.setVisibility(View.GONE);
                    mSwapErrTV.setVisibility(View.VISIBLE);
                    listHeader.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same flow as fetchSwapShifts against the nearby-store endpoint, with the last flag fixed to
     * false; here the title is reset after every response, whether handled or not.
     */
    public void fetchCrossStoreShifts(final RSMSchActiveUsersData activeUser) {
        try {
            requestActivityRefresh();
            ScheduleShiftApi apiRequest =
                    RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context),
                            context);
            apiRequest.getNearbyStoreSwapOptions(
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(),
                    false
            ).enqueue(new Callback<Map<String, List<RSMSchDetailsSwapShiftData>>>() {
                @Override
                public void onResponse(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call,
                                       Response<Map<String, List<RSMSchDetailsSwapShiftData>>> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {
                            Map<String, List<RSMSchDetailsSwapShiftData>> swapShifts = response.body();
                            showSwapShifts(swapShifts, activeUser);
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    }
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call,
                                      Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    mSchDetailsAlertList.setVisibility(View.GONE);
                    mSwapErrTV.setVisibility(View.VISIBLE);
                    listHeader.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Replaces allShifts with the response and builds a fresh adapter over visibleShifts. A null
     * or empty map switches to the error text and hides the header and the search box. Keys are
     * ignored and only the first shift of each entry is used. Shifts whose getIssuesVec or
     * getDonIssuesVec list is non-empty go after the others, and each group is sorted by name:
     * entries [Zoe, none], [Amy, issues], [Bob, none] give Bob, Zoe, Amy. Exceptions reach the
     * callers' catch blocks.
     */
    public void showSwapShifts(Map<String, List<RSMSchDetailsSwapShiftData>> swapShifts,
                               RSMSchActiveUsersData activeUser) throws Exception {
        allShifts.clear();
        if (!StringUtils.isMapEmpty(swapShifts)) {
            resetActivityTitle("");
            mSwapErrTV.setVisibility(View.GONE);
            mSchDetailsAlertList.setVisibility(View.VISIBLE);
            listHeader.setVisibility(View.VISIBLE);
            edt_search.setVisibility(View.VISIBLE);
            List<RSMSchDetailsSwapShiftData> withoutIssuesList = new ArrayList<>();
            List<RSMSchDetailsSwapShiftData> withIssuesList = new ArrayList<>();
            for (Map.Entry<String, List<RSMSchDetailsSwapShiftData>> swapShift : swapShifts.entrySet()) {
                // An entry with an empty list adds nothing; a null list throws and ends the load
                // through the caller's catch.
                for (RSMSchDetailsSwapShiftData shift : swapShift.getValue()) {
                    if ((null != shift.getIssuesVec() && shift.getIssuesVec().size() > 0) ||
                            (null != shift.getDonIssuesVec() && shift.getDonIssuesVec().size() > 0)) {
                        withIssuesList.add(shift);
                    } else {
                        withoutIssuesList.add(shift);
                    }
                    break;// Only the first shift of each entry is listed
                }
            }
            // Collections.sort is stable, so shifts with equal names keep the map's iteration
            // order.
            Collections.sort(withoutIssuesList, new NameComparator());
            allShifts.addAll(withoutIssuesList);

            Collections.sort(withIssuesList, new NameComparator());
            allShifts.addAll(withIssuesList);

            // visibleShifts is expected to be empty here; the tab handlers clear it, and on the
            // first load it starts empty.
            visibleShifts.addAll(allShifts);

            // A new adapter is created on each load, bound to the associate passed in, with this
            // fragment as its swap listener.
            swapAdapter = new RSMShiftDetailsSwapAdapter(getActivity(),
                    visibleShifts, activeUser, this);
            mSchDetailsAlertList.setAdapter(swapAdapter);
        } else {
            resetActivityTitle("");
            mSchDetailsAlertList.setVisibility(View.GONE);
            mSwapErrTV.setVisibility(View.VISIBLE);
            listHeader.setVisibility(View.GONE);
            edt_search.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the shiftId argument and stores the id from the chosen entry's shift object in the
     * field, which both follow-up requests read. The predictability check runs only when
     * RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY are both true and reason-code models exist;
     * otherwise the swap is posted at once with blank reason codes.
     */
    @Override
    public void onSwap(RSMSchDetailsSwapShiftData data, int shiftId) {
        try {
            this.shiftId = data.getmShiftObj().getShiftId();
            // Uses Guava's TypeToken here, unlike the Gson TypeToken used elsewhere; only the
            // resulting Type is handed to TempDataStore.
            Type type = new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
            }.getType();
            List<ParcelableEntry> dropDownModels = (List<ParcelableEntry>)
                    TempDataStore.getInstance().getObject
                            (type, "PREDICT_PAY_DROP_DOWN_MODELS");
            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") &&
                    TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") &&
                    !StringUtils.isCollectionEmpty(dropDownModels)) {
                checkPredictability(data, dropDownModels);
            } else {
                submitSwap(data, "", "");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Posts the swap of the current shift with the chosen entry's unit and the shiftId field,
     * carrying the two reason codes in the body; callers pass blank codes when no reasons were
     * collected. The response path finishes the activity after any event is posted, and the
     * failure path finishes it and posts an error MessageEvent.
     */
    public void submitSwap(RSMSchDetailsSwapShiftData data, String sourceReasonCode, String targetReasonCode) {
        try {
            requestActivityRefresh();
            RSMPredictabilityPayReasonCodesPostData bodyData = new RSMPredictabilityPayReasonCodesPostData();
            bodyData.setSourceEmpReasonCd(sourceReasonCode);
            bodyData.setTargetEmpReasonCd(targetReasonCode);
            ScheduleShiftApi apiRequest =
                    RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context),
                            context);
            apiRequest.swapShiftsInInterval(
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(),
                    data.getUnitId(),
                    shiftId,
                    0,
                    1440,
                    bodyData
            ).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // Events are posted only when the extracted status message is
                            // non-blank. For above-store logins, the swapped target and source
                            // shifts are parsed from metaInfo and sent in a ShiftReassignedEvent;
                            // otherwise a MessageEvent carries the message.
                            String statusMessage =
                                    RemoteApi.extractMessage(context, response.body().toString());
                            if (!StringUtils.isNullOrBlank(statusMessage)) {
                                getActivity().finish();
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    JsonObject jsonResult = response.body();
                                    // metaInfo, swappedTargetShift and swappedSourceShift must all
                                    // be JSON objects in the body; a missing one throws and is
                                    // only logged by the catch below, after finish has already
                                    // been called.
                                    JsonObject meta = jsonResult.get("metaInfo").getAsJsonObject();
                                    JsonObject targetObject =
                                            meta.get("swappedTargetShift")
                                                    .getAsJsonObject();
                                    JsonObject sourceObject =
                                            meta.get("swappedSourceShift")
                                                    .getAsJsonObject();
                                    Gson gson = new GsonBuilder().create();
                                    RSMScheduleShiftsData targetShift = gson
                                            .fromJson(targetObject, RSMScheduleShiftsData
                                                    .class);
                                    RSMScheduleShiftsData sourceShift =
                                            gson.fromJson(sourceObject, RSMScheduleShiftsData
                                                    .class);
                                    EventBus.getDefault().post(new ShiftReassignedEvent(
                                            false, true,
                                            statusMessage, targetShift, sourceShift, false,
                                            true,
                                            false, false));
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true,
                                            statusMessage, false));
                                }
                            }
                        }
                        getActivity().finish();
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure posts a MessageEvent with the R_1000000000148 string and
                    // finishes the activity.
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false,
                            getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Saves the shift before the request so the dialog callback can finish the swap later. If the
     * server reports either employee as eligible, it opens the reason dialog with a name only for
     * each eligible side; when only the target qualifies, the source name is blank. If neither is
     * eligible, the swap is posted directly with blank codes. A failed eligibility call only
     * resets the title, so no swap is made.
     */
    private void checkPredictability(RSMSchDetailsSwapShiftData data, List<ParcelableEntry> dropDownModels) {
        pendingSwapShift = data;
        try {
            RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context),
                    context).isSwapShiftEligible(
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(),
                    data.getUnitId(),
                    shiftId
            ).enqueue(new Callback<RSMPredictabilityPayEligibleResult>() {
                @Override
                public void onResponse(Call<RSMPredictabilityPayEligibleResult> call, Response<RSMPredictabilityPayEligibleResult> response) {
                    // handleResponse is called with an extra false here; when it returns true,
                    // nothing happens beyond the title reset below.
                    if (!RemoteApi.handleResponse(context, response, false)) {
                        RSMPredictabilityPayEligibleResult result = response.body();
                        if (result.isSrcEmpEligible() || result.isTargetEmpEligible()) {
                            String sourceEmpName = result.isSrcEmpEligible() ? activeUser.getDisplayName() : "";
                            String targetEmpName = result.isTargetEmpEligible() ? data.getName() : "";
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            RSMPredictabilityFragment predictabilityFragment = new RSMPredictabilityFragment(dropDownModels, RSMShiftDetailsSwapFragment.this, sourceEmpName, targetEmpName);
                            predictabilityFragment.show(ft, "predictabilityFragment");
                            clearActivityTitle();
                        } else {
                            submitSwap(data, "", "");
                        }
                    }
                    // This runs after every response, including right after clearActivityTitle
                    // when the dialog opens.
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
     * Completes the swap saved by checkPredictability with the codes picked in the dialog; it
     * relies on that method having set pendingSwapShift first.
     */
    @Override
    public void onReasonsSelected(String sourceEmpReasonCode, String targetEmpReasonCode) {
        requestActivityRefresh();
        submitSwap(pendingSwapShift, sourceEmpReasonCode, targetEmpReasonCode);
    }

    /**
     * Raw Comparator used by showSwapShifts; it casts both arguments, so it accepts only
     * RSMSchDetailsSwapShiftData. As an inner class it holds a reference to the fragment.
     */
    public class NameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            RSMSchDetailsSwapShiftData shift1 = (RSMSchDetailsSwapShiftData) o1;
            RSMSchDetailsSwapShiftData shift2 = (RSMSchDetailsSwapShiftData) o2;
            return compareByName(shift1, shift2);
        }

        public int compareByName(RSMSchDetailsSwapShiftData one, RSMSchDetailsSwapShiftData another) {
            // A null or blank name compares as empty, so it comes first.
            return StringUtils.compareNamesBlankFirst(one.getName(), another.getName());
        }
    }
}
