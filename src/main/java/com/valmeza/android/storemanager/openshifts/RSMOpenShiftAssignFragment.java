/*
 * Shows the people an open shift can be assigned to, and assigns or declines it for a chosen
 * person. onCreateView reads the shift from the arguments, sets up the list and the flag-driven
 * rows, then loads my-store candidates. The two toggle buttons pick the candidate endpoint, and
 * both results go through showAssignees, which builds sorted RSMReassignData rows for the adapter.
 * An assign tap stores selectedReassign and opens a confirm dialog, which leads to reassignShift
 * either directly or through a predictability check and reason picker. A decline tap leads through
 * showReassignDialog to submitReassign. After a server answer, both end by finishing the activity
 * and posting an EventBus event.
 */
package com.valmeza.android.storemanager.openshifts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.openshifts.adapter.RSMOpenShiftAssignAdapter;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMPredictabilityFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class RSMOpenShiftAssignFragment extends PrintOptions implements RSMPredictabilityFragment.ReasonSelectionListener {

    /**
     * '$' is a char, but concatenating it with the String makes the whole expression a String.
     */
    private static final String TAG = '$' + RSMOpenShiftAssignFragment.class.getSimpleName() + '$';
    /**
     * Overwritten with each person id key that showAssignees walks, so after a call it holds the
     * last key processed.
     */
    private String currentPersonId = "";
    /**
     * Reset for each person in showAssignees and left holding that person's trimmed, comma-joined
     * description.
     */
    private String reassignDesc = "";
    private String unitId = "";
    /**
     * Parsed once in onCreateView from the shift's yyyyMMdd start value and handed to the adapter.
     */
    private Date startDate;
    /**
     * The zoom wrapper around the inflated layout; this is what onCreateView returns.
     */
    View rootView;
    @Bind(R.id.open_shift_assign_list)
    RecyclerView mOpenShiftAssignList;
    @Bind(R.id.tv_assign_err)
    TextView mErrTv;
    @Bind(R.id.open_shift_main)
    LinearLayout mOpenShiftMainLL;
    @Bind(R.id.myStoreAssignBtn)
    Button myStoreReassignBtn;
    @Bind(R.id.nearByStoreAssignBtn)
    Button nearByStoreReassignBtn;
    @Bind(R.id.crossStoreLL)
    LinearLayout mCrossStoreLL;
    @Bind(R.id.headerLL)
    RelativeLayout headerLL;
    /**
     * Read from the arguments in onCreateView; every fetch, eligibility check and assign call
     * reads it.
     */
    private RSMOpenShiftsData openShiftsData;
    /**
     * Lowered by one after a successful above-store assignment, and the new value is posted and
     * passed to the activity.
     */
    private int openShiftCount;
    /**
     * Set by the adapter's assign callback before the confirm dialog opens; showPredictability and
     * reassignShift read it, so neither can run before an assign tap.
     */
    private RSMReassignData selectedReassign;
    List<RSMReassignData> reassignList = new ArrayList<>();
    /**
     * Keyed by person id as a string; it filters nearby results and supplies their display names.
     */
    private Map<String, RSMNearByStoreData> nearByStoreMap;
    List<Integer> nearbyStoreIds = new ArrayList<>();
    /**
     * Tells showAssignees which source to take names from. It starts true to match the first
     * fetch, which uses the my-store endpoint.
     */
    private boolean myStoreSelected = true;

    /**
     * Puts the shift in the arguments as a Serializable, together with the count and both date
     * strings. Only the shift and the count are read back in onCreateView. The label is set on the
     * new fragment directly, not through the bundle.
     */
    public RSMOpenShiftAssignFragment newInstance(String activityTitle, String startDate, String endDate, RSMOpenShiftsData openShiftsData, int openShiftCount) {
        RSMOpenShiftAssignFragment fragment = new RSMOpenShiftAssignFragment();
        fragment.setLabel(activityTitle);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPEN_SHIFT_DATA", openShiftsData);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_shift_assign_fragment, container, false);
        // ButterKnife binds against the inner inflated view, which sits inside the wrapper, so the
        // bound fields still resolve.
        rootView =wrapInZoomLayout(view);
        ButterKnife.bind(this, view);
        // All setup shares one try. A failure such as missing arguments or an unparsable start
        // date is logged and skips every later step, including the first fetch, but the view is
        // still returned.
        try {
            Bundle bundle = getArguments();
            if(bundle != null) {
                openShiftsData = (RSMOpenShiftsData)bundle.getSerializable("OPEN_SHIFT_DATA");
                openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT");
            }
            // The start value becomes a string and is parsed as year, month and day in eight
            // digits. A value of any other shape throws and ends setup.
            String startDate = String.valueOf(openShiftsData.getStartDate());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            this.startDate = dateFormat.parse(startDate);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mOpenShiftAssignList.setLayoutManager(linearLayoutManager);
            mOpenShiftAssignList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The cross-store row, which holds the nearby toggle, is shown only when this
            // permission map is non-empty and its entry for the nearby-read permission key equals
            // "Y". A missing or empty map hides it.
            Map<String, String> contextFunctionPermissionDetailsMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>> () {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            if(!CommonUtils.isMapEmpty(contextFunctionPermissionDetailsMap) && "Y".equals(contextFunctionPermissionDetailsMap.get(getString(R.string.ALLOW_NEARBY_STORE_OPERATIONS_READ)))) {
                mCrossStoreLL.setVisibility(View.VISIBLE);
            } else {
                mCrossStoreLL.setVisibility(View.GONE);
            }
            // Loaded once here. The nearby fetch and the nearby name lookup both iterate this map
            // later.
            nearByStoreMap = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>(){}.getType(), "NEARBY_STORE_ASSOCIATE_DATA");
            // The header row is shown only for logins that are not above-store.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                headerLL.setVisibility(View.GONE);
            } else {
                headerLL.setVisibility(View.VISIBLE);
            }
            // The first load always uses the my-store endpoint.
            fetchMyStoreAssignees();
        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
        return rootView;
    }

    /**
     * Swaps the button styles so the my-store button is filled and the other is transparent, then
     * refetches. The flag is set before the fetch because showAssignees reads it when the response
     * arrives.
     */
    @OnClick(R.id.myStoreAssignBtn)
    void onClickAssignMysStoreButton(){
        try {
            myStoreSelected=true;
            nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
            myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            fetchMyStoreAssignees();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Mirrors the my-store handler. notifyActivityAttached is called here because
     * fetchNearbyStoreAssignees does not call it, whereas fetchMyStoreAssignees calls it itself.
     */
    @OnClick(R.id.nearByStoreAssignBtn)
    void onClickAssignNearbyStoreButton(){
        try {
            myStoreSelected =false;
            nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            nearByStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            myStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
            notifyActivityAttached(getActivity());
            fetchNearbyStoreAssignees();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Sends the request asynchronously. The body maps each person id to an inner map whose values
     * are lists of description strings. When RemoteApi.handleResponse returns false, the body goes
     * to showAssignees; otherwise only the title is reset.
     */
    public void fetchMyStoreAssignees() {
        try {
            notifyActivityAttached(getActivity());
            // Setting the flag here as well means a call from onCreateView resolves names through
            // ASSOCIATE_MAP.
            myStoreSelected = true;
            String postedUnitIdStr = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftsData);
            Call<Map<String, Map<String, List<String>>>> call = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context),context).getAssignableOpenShiftStores(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), postedUnitIdStr, openShiftsData.getShiftSeqNo(), TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
            call.enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<String>>>> call, Response<Map<String, Map<String, List<String>>>> response) {
                    try {
                        if (!RemoteApi.handleResponse(context,response)) {
                            showAssignees(response.body());
                        } else {
                            resetActivityTitle("");
                        }
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG,e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
    }

    public void fetchNearbyStoreAssignees() {
        try {
            // The same shift, unit and login flag are sent as in the my-store fetch, but to the
            // nearby endpoint.
            nearbyStoreIds.clear();
            String postedUnitIdStr = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftsData);
            Call<Map<String, Map<String, List<String>>>> call = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context),context).getNearbyStoreAssignableShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),postedUnitIdStr, openShiftsData.getShiftSeqNo(), TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
            call.enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<String>>>> call, Response<Map<String, Map<String, List<String>>>> response) {
                    try {
                        if (!RemoteApi.handleResponse(context,response)) {
                            // Keeps only the people who appear both in the response and in
                            // nearByStoreMap. For example, a response with ids 101 and 205 and a
                            // map holding 205 and 310 shows only 205.
                            Map<String, Map<String, List<String>>> empList = new HashMap<>();
                            for(String key: nearByStoreMap.keySet()) {
                                if(response.body().containsKey(key)) {
                                    empList.put(key, response.body().get(key));
                                }
                            }
                            showAssignees(empList);
                        } else {
                            resetActivityTitle("");
                        }
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG,e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Turns the person-to-descriptions map into one row per person, resolves display names from
     * the source that fits the login type and toggle, and sorts the rows by name. It then shows
     * either the list or the error text. It does not catch exceptions itself; the fetch callbacks
     * that call it catch them.
     */
    public void showAssignees(Map<String, Map<String, List<String>>> empList) {
        // A new list on every call, so switching the toggle replaces the rows rather than adding
        // to them.
        List<RSMReassignData> reassignList = new ArrayList<>();
        if (!CommonUtils.isNullOrEmptyMap(empList)) {
            for (Map.Entry<String, Map<String, List<String>>> empMap : empList.entrySet()) {
                currentPersonId = empMap.getKey();
                // Only the first entry of each associate's map is used
                Iterator<Map.Entry<String, List<String>>> assigneeIterator = empMap.getValue().entrySet().iterator();
                // A person whose inner map is empty gets no row.
                if (assigneeIterator.hasNext()) {
                    Map.Entry<String, List<String>> assignees = assigneeIterator.next();
                    reassignDesc = "";
                    RSMReassignData storeAssignData = new RSMReassignData();
                    String key = empMap.getKey();
                    StringBuilder description = new StringBuilder();
                    // Appends each description that UrlSettings.isBlankString does not reject,
                    // updating reassignDesc before the comma goes on, so no comma trails. For
                    // example, "A", "" and "B" give "A,B".
                    for (String desc : assignees.getValue()) {
                        if (!UrlSettings.isBlankString(desc)) {
                            description.append(desc);
                            reassignDesc = description.toString().trim();
                            if(desc.length() > 0){
                                description.append(",");
                            }
                        }
                    }
                    // Above-store logins take names from the hosting tab activity's active users.
                    // Otherwise nearby mode uses nearByStoreMap and my-store mode uses
                    // ASSOCIATE_MAP.
                    if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                        List<RSMSchActiveUsersData> activeUsers = null;
                        RSMOpenShiftTabActivity tabActivity = (RSMOpenShiftTabActivity)getActivity();
                        if(tabActivity != null) {
                            activeUsers = tabActivity.activeUsers;
                        }
                        if (activeUsers != null) {
                            for (int i = 0; i < activeUsers.size(); i++) {
                                // Linear search where the first matching person id wins; parseInt
                                // throws on a non-numeric key.
                                if (Integer.parseInt(currentPersonId) == activeUsers.get(i).getPersonId()) {
                                    storeAssignData.setDisplayName(activeUsers.get(i).getDisplayName());
                                    storeAssignData.setPersonId(Integer.parseInt(currentPersonId));
                                    break;
                                }
                            }
                        }
                    } else if (!myStoreSelected) {
                        for (String nearByUserKey : nearByStoreMap.keySet()) {
                            // The ids are compared as numbers, so keys "007" and "7" match.
                            if (Integer.parseInt(key) == Integer.parseInt(nearByUserKey)) {
                                storeAssignData.setDisplayName(nearByStoreMap.get(nearByUserKey).getDisplayName());
                                storeAssignData.setPersonId(Integer.parseInt(nearByUserKey));
                                break;
                            }
                        }
                    } else {
                        // A person missing from ASSOCIATE_MAP makes getDisplayName throw, so the
                        // caller's catch runs and no list is shown for that response.
                        Map<Integer, RSMSchActiveUsersData> assoList  = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>(){}.getType(), "ASSOCIATE_MAP");
                        storeAssignData.setDisplayName(assoList.get(Integer.parseInt(currentPersonId)).getDisplayName());
                        storeAssignData.setPersonId(Integer.parseInt(currentPersonId));
                    }
                    storeAssignData.setReassignDesc(reassignDesc);
                    // Only rows with a non-zero person id are listed. The above-store and nearby
                    // branches set the id only when they find a match.
                    if (storeAssignData.getPersonId() != 0) {
                        reassignList.add(storeAssignData);
                    }
                }
            }
            // Rows can all be filtered out even when the response was not empty; that case shows
            // the same error text as an empty response.
            if (CommonUtils.isCollectionEmpty(reassignList)) {
                clearActivityTitle();
                mErrTv.setVisibility(View.VISIBLE);
                mOpenShiftAssignList.setVisibility(View.GONE);
            } else {
                clearActivityTitle();
                mErrTv.setVisibility(View.GONE);
                mOpenShiftAssignList.setVisibility(View.VISIBLE);
                // String.compareTo orders names by character code, case-sensitive, so "Zed" sorts
                // before "adam".
                Collections.sort(reassignList, new DisplayNameComparator());
                // An assign tap records the row and asks for confirmation. A decline tap passes
                // the row straight into the decline dialog without touching selectedReassign.
                RSMOpenShiftAssignAdapter openShiftReAssignAdapter = new RSMOpenShiftAssignAdapter(getActivity(), reassignList, true, startDate, new RSMOpenShiftAssignAdapter.AssignActionListener() {
                    @Override
                    public void onAssign(RSMReassignData reassignData) {
                        selectedReassign = reassignData;
                        showConfirmDialog(getString(R.string.R_1000000000139), getString(R.string.R_1000000000134));
                    }

                    @Override
                    public void onDecline(RSMReassignData reassignData) {
                        showReassignDialog(getString(R.string.R_1000000000139), getString(R.string.R_1000000000110), reassignData);
                    }
                });
                mOpenShiftAssignList.setAdapter(openShiftReAssignAdapter);
            }
        } else {
            clearActivityTitle();
            mErrTv.setVisibility(View.VISIBLE);
            mOpenShiftAssignList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReasonsSelected(String reasonId, String reasonText) {
        requestActivityRefresh();
        reassignShift(reasonId);
    }

    /**
     * The negative button only dismisses. The positive button goes to the predictability check
     * only when RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY are both true and the stored reason
     * list is non-empty; otherwise it assigns at once with an empty reason.
     */
    public void showConfirmDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000107),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000139),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestActivityRefresh();
                        // Guava's TypeToken is used here and Gson's elsewhere; both produce the
                        // java.lang.reflect.Type that TempDataStore.getObject takes.
                        List<ParcelableEntry> predictList = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {}.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");
                        if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY") && !CommonUtils.isCollectionEmpty(predictList)) {
                            showPredictability(predictList);
                        } else {
                            reassignShift("");
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * Asks the server whether selectedReassign is eligible for this shift. If yes, it shows the
     * reason picker, whose choice returns through onReasonsSelected. If no, it assigns with an
     * empty reason.
     */
    private void showPredictability(List<ParcelableEntry> reasonList) {
        try {
            // Captured outside the anonymous Callback, because inside it "this" would be the
            // callback rather than the fragment.
            RSMOpenShiftAssignFragment listener = this;
            Call<Boolean> predictableCall = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context).checkPredictabilityEligibility(StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftsData),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"), selectedReassign.getPersonId(), String.valueOf(openShiftsData.getStartDate()), openShiftsData);
            predictableCall.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    if (!RemoteApi.handleResponse(context,response, false)) {
                        if (response.body()) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            RSMPredictabilityFragment predicFrag = new RSMPredictabilityFragment(reasonList, listener, selectedReassign.getDisplayName(), "");
                            predicFrag.show(transaction, "predictabilityFragment");
                            clearActivityTitle();
                        } else {
                            reassignShift("");
                        }
                    }
                    // Runs whichever branch was taken, and also when handleResponse returns true.
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Unlike the assign path, the row is passed in explicitly and captured by the positive
     * listener, so selectedReassign plays no part in a decline.
     */
    public void showReassignDialog(String title, String message, RSMReassignData reassignData) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000107),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.R_1000000000139),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        notifyActivityAttached(getActivity());
                        submitReassign(reassignData);
                    }
                });
        alertDialog.show();
    }

    /**
     * Declines using the row's request number and person id. On a response it posts a success
     * message only when the extracted text is non-blank, and it finishes the activity either way.
     * On failure it finishes and posts a failure message.
     */
    private void submitReassign(RSMReassignData reassignData) {
        try {
            Call<JsonObject> call = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context),context).declineEssResponse(reassignData.getRequestNo(), reassignData.getPersonId());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(),response)) {
                            String responseValue = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!UrlSettings.isBlankString(responseValue)) {
                                EventBus.getDefault().post(new MessageEvent(true, responseValue, false));
                            }
                        }
                        resetActivityTitle("");
                        // Reached even when handleResponse reported an error, so the screen closes
                        // after any response that does not throw.
                        getActivity().finish();
                    } catch (Exception e) {
                        AppLogger.error(TAG,e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Assigns the open shift to selectedReassign, which must be set by the assign callback first.
     * Outside above-store logins, a person missing from ASSOCIATE_MAP falls back to the shift's
     * unit.
     */
    public void reassignShift(String reassignmentReason) {
        // For above-store logins the unit comes straight from the shift.
        try {
            if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                unitId = openShiftsData.getUnitId();
            } else {
                Map<Integer, RSMSchActiveUsersData> assoList  = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>(){}.getType(), "ASSOCIATE_MAP");
                // If ASSOCIATE_MAP itself is absent, this line throws and the catch below logs it,
                // so no assignment request is sent.
                RSMSchActiveUsersData assoData = assoList.get(selectedReassign.getPersonId());
                unitId = assoData != null ? assoData.getHomeUnitId() : openShiftsData.getUnitId();
            }
            String postedUnitIdStr = StoreManagerJsonUtils.getUnitIdForOpenShift(openShiftsData);
            // The posted unit id fills two argument positions. The person id is sent as a string,
            // and the reason is empty unless one was picked in the predictability dialog.
            Call<JsonObject> call = RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context),context).assignOpenShiftWithReason(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),postedUnitIdStr,openShiftsData.getShiftSeqNo(),postedUnitIdStr, String.valueOf(selectedReassign.getPersonId()), openShiftsData.getStartDateSkey(), 0,1440, reassignmentReason);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context,response)) {
                            String responseValue = RemoteApi.extractMessage(context, response.body().toString());
                            // A blank extracted message skips both the event and the above-store
                            // navigation, but the activity still finishes below.
                            if (!CommonUtils.isNullOrBlank(responseValue)) {
                                if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    // If the body lacks metaInfo.assignedShift, this throws into
                                    // the catch. The title is reset there, but finish() below is
                                    // skipped.
                                    JsonObject assignedObject = response.body().get("metaInfo").getAsJsonObject().get("assignedShift").getAsJsonObject();
                                    Gson gson = new GsonBuilder().create();
                                    RSMScheduleShiftsData scheduleShiftsData = gson.fromJson(assignedObject, RSMScheduleShiftsData.class);
                                    // For example, a count of 3 becomes 2 and is both posted and
                                    // handed to the above-store screen.
                                    openShiftCount = openShiftCount - 1;
                                    List<RSMScheduleShiftsData> list = new ArrayList<>();
                                    list.add(scheduleShiftsData);
                                    EventBus.getDefault().post(new OpenShiftEvent(openShiftCount,responseValue, true, true, list, false, true, false, false, false, false, false));
                                    ((RSMOpenShiftTabActivity)getActivity()).openAboveStoreActivity(openShiftCount);
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, responseValue, false));
                                }
                            }
                        }
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG,e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(TAG, t.getMessage());
                    getActivity().finish();
                    // The failure event matches the login type; above-store subscribers receive
                    // the unchanged count with no shift list.
                    if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                        EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, getString(R.string.R_1000000000148), false, false, null, false, false, false, false, false, false, false));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG,e);
        }
    }

    /**
     * A raw Comparator whose Objects are cast to RSMReassignData; a display name that is null
     * throws during sorting.
     */
    public class DisplayNameComparator implements Comparator {
        public int compare(Object empOne, Object empSecond) {
            return compareDisplayName((RSMReassignData) empOne, (RSMReassignData) empSecond);
        }

        public int compareDisplayName(RSMReassignData empOne, RSMReassignData empSecond) {
            return empOne.getDisplayName().compareTo(empSecond.getDisplayName());
        }
    }
}
