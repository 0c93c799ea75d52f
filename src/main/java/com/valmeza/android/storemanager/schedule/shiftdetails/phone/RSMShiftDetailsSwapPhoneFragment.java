/*
 * Lists the employees whose shifts can be swapped with a shift read from TempDataStore, filters
 * them by name, switches between own-store and nearby-store options, and submits the chosen swap.
 * onCreateView reads the shared data, sets up the list and search box, and calls loadShifts.
 * loadShifts or loadNearByStoreShifts fetch a map of option lists, and showShifts turns it into
 * allShifts and filteredShifts and builds the adapter. A tapped row reaches onSwap, then
 * startSwap, which either submits directly or goes through checkPayEligibility and possibly a
 * reason-code screen whose result returns through onActivityResult. startSwap sets shiftId and
 * checkPayEligibility sets pendingShift, and submitSwap reads both later, so that order must hold.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsSwapAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMShiftDetailsSwapPhoneAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayEligibleResult;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayReasonCodesPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMSchDetailsSwapShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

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
 * Uses context, label, zoom wrapping, keyboard and progress helpers from PrintOptions, and
 * implements SwapListener so the list adapter can report a tapped row through onSwap.
 */
public class RSMShiftDetailsSwapPhoneFragment extends PrintOptions implements RSMShiftDetailsSwapAdapter.SwapListener {

    /**
     * Wraps the simple class name in dollar signs, giving "$RSMShiftDetailsSwapPhoneFragment$" as
     * the log tag.
     */
    private static final String TAG = "$" + RSMShiftDetailsSwapPhoneFragment.class.getSimpleName() + "$";
    /**
     * Rows of the latest response: rows without issues first, then rows with issues, each group in
     * name order. The search filter reads from this list.
     */
    private List<RSMSchDetailsSwapShiftData> allShifts = new ArrayList<>();
    private RSMShiftDetailsSwapPhoneAdapter adapter;
    private RSMScheduleShiftsData shiftData;
    private RSMSchActiveUsersData associateData;
    /**
     * The list handed to the adapter. It is only cleared and refilled, never reassigned, and each
     * change is followed by notifyDataSetChanged when an adapter exists.
     */
    private List<RSMSchDetailsSwapShiftData> filteredShifts = new ArrayList<>();
    /**
     * Keyed by Integer, so showShifts converts the string keys of the response with
     * Integer.valueOf before looking them up.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * Chooses which lookup map showShifts uses. onCreateView and the my-store button set it to
     * true, the nearby-store button sets it to false.
     */
    private boolean isMyStoreSelected = false;
    /**
     * Keyed by String, so response keys are looked up here without conversion.
     */
    private Map<String, RSMNearByStoreData> nearByStores;
    /**
     * The row waiting on the reason-code screen. checkPayEligibility sets it and onActivityResult
     * submits it.
     */
    private RSMSchDetailsSwapShiftData pendingShift;
    /**
     * Shift id of the last tapped row, set in startSwap. It is 0 until a row is swapped.
     */
    private int shiftId = 0;

    /**
     * The bound views are filled in onCreateView and nulled in onDestroy. They are package-private
     * so the ViewBinder can assign them.
     */
    @Bind(R.id.RLSearchHeader)
    RelativeLayout RLSearchHeader;
    @Bind(R.id.myStoreReassignBtn)
    Button myStoreReassignBtn;
    @Bind(R.id.nearByStoreReassignBtn)
    Button nearByStoreReassignBtn;
    @Bind(R.id.crossStoreLL)
    LinearLayout crossStoreLL;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.RLButtonsHeader)
    RelativeLayout RLButtonsHeader;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.btnClearSearch)
    ImageButton btnClearSearch;
    @Bind(R.id.sch_details_swap_list)
    RecyclerView mSchDetailsSwapList;
    @Bind(R.id.tv_swap_err)
    TextView tvSwapErr;

    /**
     * Only sets the label; no arguments bundle is attached.
     */
    public static RSMShiftDetailsSwapPhoneFragment newInstance(String label) {
        RSMShiftDetailsSwapPhoneFragment fragment = new RSMShiftDetailsSwapPhoneFragment();
        fragment.setLabel(label);
        return fragment;
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, or with any code other than RESULT_OK, are ignored, so a cancelled
        // reason screen submits nothing.
        if (data != null && resultCode == Activity.RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();
                // request code 2: predictability pay reason codes were chosen
                if (requestCode == 2) {
                    requestActivityRefresh();
                    // The two extras hold the reason codes for the source and target employee, in
                    // the same order that submitSwap takes them.
                    String sourceReasonCode = bundle.getString("SELECTED_PREDICT_PAY_REASON_SOURCE");
                    String targetReasonCode = bundle.getString("SELECTED_PREDICT_PAY_REASON_TARGET");
                    submitSwap(pendingShift, sourceReasonCode, targetReasonCode);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.sch_details_swap_phone_fragment, container, false);
        // Views are bound against rootView, the inflated layout, while the zoom wrapper is what
        // gets returned.
        final View wrappedView = wrapInZoomLayout(rootView);
        // A failure in any step, such as a missing TempDataStore entry, is logged and the rest of
        // the setup is skipped. The wrapped view is still returned.
        try {
            ButterKnife.bind(this, rootView);
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
            }.getType(), "SHIFT_DATA");
            associateData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            // Starts on the own-store list, matching the button colours set below.
            isMyStoreSelected = true;
            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP");
            nearByStores = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
                    }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");
            Map<String, String> authMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // The nearby-store switch is shown only when the authorization value is exactly "Y".
            // Null or any other value hides it.
            String crossStoreSwappingAuth = authMap.get(getString(R.string.ALLOW_NEARBY_STORE_OPERATIONS_READ));
            if ("Y".equals(crossStoreSwappingAuth)) {
                crossStoreLL.setVisibility(View.VISIBLE);
            } else {
                crossStoreLL.setVisibility(View.GONE);
            }
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mSchDetailsSwapList.setLayoutManager(mLayoutManager);
            mSchDetailsSwapList.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
            myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.left_rounded_blue_button));
            // A row matches when its lowercased full name starts with the query, or when any
            // space-separated word does. For "Ann Lee", the queries "an", "lee" and "ann l" match,
            // but "nn" does not. A row without a name never matches. The break adds a row at most
            // once. An empty query restores every row, kept in allShifts order.
            edtSearch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0) {
                        filteredShifts.clear();
                        for (RSMSchDetailsSwapShiftData shift : allShifts) {
                            if (shift.getName() == null) {
                                continue;
                            }
                            if (shift.getName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredShifts.add(shift);
                            } else {
                                String[] names = shift.getName().toLowerCase().split(" ");
                                for (String name : names) {
                                    if (name.startsWith(s.toString().toLowerCase())) {
                                        filteredShifts.add(shift);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        filteredShifts.clear();
                        filteredShifts.addAll(allShifts);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // The first load always uses own-store options, since isMyStoreSelected was set to
            // true above.
            loadShifts();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return wrappedView;
    }

    /**
     * Asynchronous: the call is queued and the list is filled later in onResponse. The request
     * sends GEN_SHIFT_ID, the shift's unit id and sequence number, and the IS_ABOVE_STORE_LOGIN
     * flag.
     */
    public void loadShifts() {
        try {
            requestActivityRefresh();
            final ScheduleShiftApi shiftApi = RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context);
            final Call<Map<String, List<RSMSchDetailsSwapShiftData>>> shiftsCall =
                    shiftApi.getSwapShiftOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
            shiftsCall.enqueue(new Callback<Map<String, List<RSMSchDetailsSwapShiftData>>>() {
                @Override
                public void onResponse(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call, Response<Map<String, List<RSMSchDetailsSwapShiftData>>> response) {
                    try {
                        // The body is shown only when handleResponse returns false. A true result
                        // leaves the list as it was.
                        if (!RemoteApi.handleResponse(context, response)) {
                            showShifts(response.body());
                        } else {
                            clearActivityTitle();
                        }
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    } finally {
                        // Runs on every path, so the progress state is cleared even if showShifts
                        // throws.
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call, Throwable t) {
                    try {
                        clearActivityTitle();
                        AppLogger.warn(TAG, t.getMessage());
                        // On a network failure the error text replaces the list, and the search
                        // button is hidden because there is nothing to filter.
                        mSchDetailsSwapList.setVisibility(View.GONE);
                        tvSwapErr.setVisibility(View.VISIBLE);
                        ibSearch.setVisibility(View.GONE);
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    } finally {
                        clearActivityTitle();
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    public void showShifts(Map<String, List<RSMSchDetailsSwapShiftData>> swapShiftsData) {
        // Cleared before the emptiness check, so after an empty response the search has no rows to
        // restore.
        allShifts.clear();
        // A null or empty map goes straight to the error state in the outer else.
        if (!CommonUtils.isMapEmpty(swapShiftsData)) {
            clearActivityTitle();
            tvSwapErr.setVisibility(View.GONE);
            mSchDetailsSwapList.setVisibility(View.VISIBLE);
            ibSearch.setVisibility(View.VISIBLE);
            filteredShifts.clear();

            List<RSMSchDetailsSwapShiftData> swapShiftsWithoutIssues = new ArrayList<>();
            List<RSMSchDetailsSwapShiftData> swapShiftsWithIssues = new ArrayList<>();

            // An entry is kept only when its key is present in the selected store's map; entries
            // for unknown keys are dropped with all their rows.
            for (Map.Entry<String, List<RSMSchDetailsSwapShiftData>> entry : swapShiftsData.entrySet()) {
                List<RSMSchDetailsSwapShiftData> empSwapShiftData = entry.getValue();
                if (isMyStoreSelected) {
                    if (!RfxCollectionUtils.isEmpty(associateMap) && associateMap.containsKey(Integer.valueOf(entry.getKey()))) {
                        for (RSMSchDetailsSwapShiftData shiftData : empSwapShiftData) {
                            // Photo and gender come from the map entry for the row's own empId,
                            // not from the entry key.
                            shiftData.setProfileImageUrl(associateMap.get(Integer.valueOf(shiftData.getEmpId())).getProfileImageURL());
                            shiftData.setGenderCd(associateMap.get(Integer.valueOf(shiftData.getEmpId())).getGenderCd());
                            // A row counts as having issues when either issue list is non-empty.
                            // For example, an empty issuesVec with one item in donIssuesVec still
                            // puts the row in the issues group.
                            if ((shiftData.getIssuesVec() != null && shiftData.getIssuesVec().size() > 0) || (shiftData.getDonIssuesVec() != null && shiftData.getDonIssuesVec().size() > 0)) {
                                swapShiftsWithIssues.add(shiftData);
                            } else {
                                swapShiftsWithoutIssues.add(shiftData);
                            }
                        }
                    }
                } else {
                    if (!RfxCollectionUtils.isEmpty(nearByStores) && nearByStores.containsKey(entry.getKey())) {
                        for (RSMSchDetailsSwapShiftData shiftData : empSwapShiftData) {
                            // The nearby map is looked up by the row's empId, and the photo comes
                            // from getProfileURL instead of getProfileImageURL.
                            shiftData.setProfileImageUrl(nearByStores.get(shiftData.getEmpId()).getProfileURL());
                            shiftData.setGenderCd(nearByStores.get(shiftData.getEmpId()).getGenderCd());
                            if ((shiftData.getIssuesVec() != null && shiftData.getIssuesVec().size() > 0) || (shiftData.getDonIssuesVec() != null && shiftData.getDonIssuesVec().size() > 0)) {
                                swapShiftsWithIssues.add(shiftData);
                            } else {
                                swapShiftsWithoutIssues.add(shiftData);
                            }
                        }
                    }
                }
            }

            // Example: issue-free "Bob" and "amy" plus "Cal" with issues give allShifts in the
            // order amy, Bob, Cal, because the comparator ignores case.
            Collections.sort(swapShiftsWithoutIssues, new ShiftNameComparator());
            allShifts.addAll(swapShiftsWithoutIssues);

            //sort filter shifts with issues
            Collections.sort(swapShiftsWithIssues, new ShiftNameComparator());
            allShifts.addAll(swapShiftsWithIssues);

            filteredShifts.addAll(allShifts);
            // Sorting the whole list again merges the two groups. If issue-free "Zed" and "Amy"
            // with issues arrive, allShifts is Zed, Amy, but the list shows Amy, Zed. Clearing the
            // search brings back the grouped allShifts order.
            Collections.sort(filteredShifts, new ShiftNameComparator());

            if (!RfxCollectionUtils.isEmpty(filteredShifts)) {
                ibSearch.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful load and is given filteredShifts, the
                // signed-in associate's data, and this fragment as the swap listener.
                adapter = new RSMShiftDetailsSwapPhoneAdapter(getActivity(), filteredShifts, associateData, this);
                mSchDetailsSwapList.setAdapter(adapter);
            } else {
                // All rows were dropped by the key lookups, so the error state is shown as for an
                // empty response.
                clearActivityTitle();
                tvSwapErr.setVisibility(View.VISIBLE);
                ibSearch.setVisibility(View.GONE);
                mSchDetailsSwapList.setVisibility(View.GONE);
                ibSearch.setVisibility(View.GONE);
            }
        } else {
            clearActivityTitle();
            mSchDetailsSwapList.setVisibility(View.GONE);
            tvSwapErr.setVisibility(View.VISIBLE);
            ibSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as loadShifts but against the nearby-store endpoint, always sending false as the
     * last flag. Its callbacks have no try block of their own.
     */
    public void loadNearByStoreShifts() {
        try {
            requestActivityRefresh();


            final ScheduleShiftApi shiftApi = RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context);
            final Call<Map<String, List<RSMSchDetailsSwapShiftData>>> shiftsCall =
                    shiftApi.getNearbyStoreSwapOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), false);
            shiftsCall.enqueue(new Callback<Map<String, List<RSMSchDetailsSwapShiftData>>>() {
                @Override
                public void onResponse(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call, Response<Map<String, List<RSMSchDetailsSwapShiftData>>> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        showShifts(response.body());
                    }
                    // Runs whether or not the body was shown.
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<Map<String, List<RSMSchDetailsSwapShiftData>>> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    mSchDetailsSwapList.setVisibility(View.GONE);
                    tvSwapErr.setVisibility(View.VISIBLE);
                    ibSearch.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Only failures while building or queueing the call reach here; callback errors are
            // not caught by this block.
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Nulls the bound view fields through the ViewBinder. A failure is logged and does not
            // stop destruction.
            ButterKnife.unbind(this);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.myStoreReassignBtn)
    public void onMyStoreReassignBtnClicked() {
        // Emptying the shown list first keeps the previous store's rows off screen while the new
        // request runs.
        filteredShifts.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isMyStoreSelected = true;
        nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
        myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.left_rounded_blue_button));
        // The reload uses the flag set above, so showShifts matches rows against associateMap.
        loadShifts();
    }

    @OnClick(R.id.nearByStoreReassignBtn)
    public void onNearByStoreReassignBtnClicked() {
        filteredShifts.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Must be false before the load so showShifts resolves rows through nearByStores.
        isMyStoreSelected = false;
        nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        nearByStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.right_rounded_blue_button));
        myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
        myStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
        loadNearByStoreShifts();
    }

    @OnClick(R.id.ib_search)
    public void onIbSearchClicked() {
        // Focus goes to the box before the keyboard opens, so typing lands in the search field.
        edtSearch.requestFocus();
        showKeyboard();
        RLButtonsHeader.setVisibility(View.GONE);
        RLSearchHeader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnClearSearch)
    public void onBtnClearSearchClicked() {
        // Setting empty text fires onTextChanged with length 0, which restores every row before
        // the buttons header returns.
        edtSearch.setText("");
        RLButtonsHeader.setVisibility(View.VISIBLE);
        RLSearchHeader.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    public void onSwap(final RSMSchDetailsSwapShiftData data, int position) {
        // The keyboard is hidden so it does not cover the action sheet.
        hideKeyboard();
        // action sheet offering to reassign the shift or cancel
        new ActionSheet(context) {
            @Override
            public void addButtons(List<ActionSheetButton> buttons) {
                buttons.add(new ActionSheetButton(RSMShiftDetailsSwapPhoneFragment.this.context, RSMShiftDetailsSwapPhoneFragment.this.getString(R.string.R_1000000000098), 0,
                        true, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int button) {
                        startSwap(data);
                        dismiss();
                    }
                }));
                buttons.add(new ActionSheetButton(RSMShiftDetailsSwapPhoneFragment.this.context, RSMShiftDetailsSwapPhoneFragment.this.getString(R.string.R_1000000000107), 1,
                        false, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int button) {
                        dismiss();
                    }
                }));
            }
        }.scrollToItem(mSchDetailsSwapList, position);
    }

    public void startSwap(RSMSchDetailsSwapShiftData data) {
        try {
            requestActivityRefresh();
            // Stored in a field because submitSwap and checkPayEligibility read shiftId rather
            // than taking it as an argument.
            shiftId = data.getmShiftObj().getShiftId();
            List<ParcelableEntry> dropDownModel = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
            }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
            // The predictability pay check runs only when both flags are true and the drop-down
            // list is non-empty. Otherwise the swap is submitted at once with empty reason codes.
            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")
                    && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY")
                    && !CommonUtils.isCollectionEmpty(dropDownModel)) {
                checkPayEligibility(data, dropDownModel);
            } else {
                submitSwap(data, "", "");
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    public void submitSwap(RSMSchDetailsSwapShiftData data, String sourceReasonCode, String targetReasonCode) {
        try {
            requestActivityRefresh();
            // Reason codes always travel in this object, as empty strings when no pay check
            // applied.
            RSMPredictabilityPayReasonCodesPostData payAdditionalData = new RSMPredictabilityPayReasonCodesPostData();
            payAdditionalData.setSourceEmpReasonCd(sourceReasonCode);
            payAdditionalData.setTargetEmpReasonCd(targetReasonCode);
            final ScheduleShiftApi shiftApi = RemoteApi.createService(ScheduleShiftApi.class,
                    UrlSettings.getServerUrl(context), context);
            // Sends the current shift's id, unit and sequence number, the tapped row's unit and
            // the stored shiftId, with the fixed interval bounds 0 and 1440.
            final Call<JsonObject> shiftsCall =
                    shiftApi.swapShiftsInInterval(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(),
                            data.getUnitId(),
                            shiftId,
                            0, 1440,
                            payAdditionalData
                    );
            shiftsCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // The event is posted only when the response message is non-blank. It
                            // carries the target and source shifts parsed from
                            // metaInfo.swappedTargetShift and metaInfo.swappedSourceShift. If
                            // either key is absent, the catch path runs after the activity has
                            // been given RESULT_OK and told to finish.
                            String respMessage = RemoteApi.extractMessage(context, response.body().toString());
                            if (!CommonUtils.isNullOrBlank(respMessage)) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                                JsonObject metaInfoObj = response.body().get("metaInfo").getAsJsonObject();
                                JsonObject targetShiftObj = metaInfoObj.get("swappedTargetShift").getAsJsonObject();
                                JsonObject srcShiftObj = metaInfoObj.get("swappedSourceShift").getAsJsonObject();
                                Gson gson = new GsonBuilder().create();
                                RSMScheduleShiftsData targetShiftsData = gson.fromJson(targetShiftObj, RSMScheduleShiftsData.class);
                                RSMScheduleShiftsData srcShiftData = gson.fromJson(srcShiftObj, RSMScheduleShiftsData.class);

                                EventBus.getDefault().post(new ShiftReassignedEvent(false, true, respMessage, targetShiftsData, srcShiftData,
                                        false, true, false, false));
                            }
                        }
                        clearActivityTitle();
                        // Reached after every response that throws nothing, including one that
                        // handleResponse rejected, so the screen returns RESULT_OK and closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
                        // On an exception the activity is left open and only the progress state is
                        // cleared.
                        clearActivityTitle();
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    // A failed call closes the screen with RESULT_CANCELED and posts a
                    // MessageEvent carrying a fixed string resource.
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    private void checkPayEligibility(RSMSchDetailsSwapShiftData data, final List<ParcelableEntry> dropDownModel) {
        // Set before the request so onActivityResult can still submit this row once the reason
        // screen returns.
        pendingShift = data;
        try {
            final RSMShiftDetailsSwapPhoneFragment fragment = this;
            final ScheduleShiftApi shiftApi = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            final Call<RSMPredictabilityPayEligibleResult> call = shiftApi.isSwapShiftEligible(
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(),
                    data.getUnitId(),
                    shiftId
            );
            call.enqueue(new Callback<RSMPredictabilityPayEligibleResult>() {
                @Override
                public void onResponse(Call<RSMPredictabilityPayEligibleResult> call, Response<RSMPredictabilityPayEligibleResult> response) {
                    if (!RemoteApi.handleResponse(context, response, false)) {
                        RSMPredictabilityPayEligibleResult predictabilityPayEligibleResult = response.body();
                        // Example: if only the target is eligible, source is "" and target is the
                        // row's name, such as "Ann Lee". The reason screen opens with request code
                        // 2, which onActivityResult checks.
                        if (predictabilityPayEligibleResult.isSrcEmpEligible() || predictabilityPayEligibleResult.isTargetEmpEligible()) {
                            String source = predictabilityPayEligibleResult.isSrcEmpEligible() ? associateData.getDisplayName() : "";
                            String target = predictabilityPayEligibleResult.isTargetEmpEligible() ? data.getName() : "";
                            RSMPredictPayPhoneActivity.start(fragment, 2, source, target);
                            clearActivityTitle();
                        } else {
                            // When neither employee is eligible, no reason is needed and the swap
                            // is submitted with empty codes.
                            submitSwap(data, "", "");
                        }

                    }
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<RSMPredictabilityPayEligibleResult> call, Throwable t) {
                    // On failure the progress state is cleared but nothing is submitted, so the
                    // user must tap the row again.
                    clearActivityTitle();
                }
            });

        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Case-insensitive order by name. A null or blank name compares as empty, so it comes first.
     * The raw Comparator casts, so it must only be given RSMSchDetailsSwapShiftData.
     */
    public class ShiftNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Casts both arguments and delegates, so code with typed rows can call compareByName
            // directly.
            RSMSchDetailsSwapShiftData s1 = (RSMSchDetailsSwapShiftData) o1;
            RSMSchDetailsSwapShiftData s2 = (RSMSchDetailsSwapShiftData) o2;
            return compareByName(s1, s2);
        }

        public int compareByName(RSMSchDetailsSwapShiftData o1, RSMSchDetailsSwapShiftData o2) {
            return CommonUtils.compareNamesBlankFirst(o1.getName(), o2.getName());
        }
    }
}
