/*
 * Shows the associates a shift can be reassigned to and submits the chosen reassignment.
 * onCreateView reads the shift, associate maps and flags from TempDataStore, sets up the list and
 * a search filter, then loads my-store options. The two toggle buttons switch between my-store and
 * nearby-store loads, and both feed populateAssociates, which rebuilds allAssociates and
 * filteredAssociates for the adapter. Tapping a row opens a confirm sheet, then
 * onAssociateSelected may check predictability-pay eligibility and start a reason-picking activity
 * whose result returns through onActivityResult. Every path ends in submitReassign, which posts an
 * event and finishes the activity. The shared myStoreMode flag picks the data source, so it must
 * be set before a load starts.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsReassignAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMShiftDetailsReassignPhoneAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayEligibleResult;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictabilityPayReasonCodesPostData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ReassignListener so the adapter's rows can call onAssign with the tapped person id
 * and row position.
 */
public class RSMShiftDetailsReassignPhoneFragment extends PrintOptions implements RSMShiftDetailsReassignAdapter.ReassignListener{

    private static final String LOG_TAG = "$"+ RSMShiftDetailsReassignPhoneFragment.class.getSimpleName()+"$";
    /**
     * Request code for the predict-pay activity started in checkPredictPayEligibility;
     * onActivityResult only acts when it sees this code.
     */
    private static final int REQ_REASSIGN = 2;

    @Bind(R.id.RLButtonsHeader)
    RelativeLayout RLButtonsHeader;

    @Bind(R.id.RLSearchHeader)
    RelativeLayout RLSearchHeader;

    /**
     * The label is handed to setLabel from the parent class before the fragment is attached.
     */
    public static RSMShiftDetailsReassignPhoneFragment newInstance(String label) {
        RSMShiftDetailsReassignPhoneFragment fragment = new RSMShiftDetailsReassignPhoneFragment();
        fragment.setLabel(label);
        return fragment;
    }

    @Bind(R.id.btnClearSearch)
    ImageButton btnClearSearch;

    @Bind(R.id.nearByStoreReassignBtn) Button nearByStoreReassignBtn;

    @Bind(R.id.myStoreReassignBtn) Button myStoreReassignBtn;

    @Bind(R.id.edt_search)
    EditText edtSearch;

    @Bind(R.id.crossStoreLL)
    LinearLayout crossStoreLL;

    /**
     * Stays null until the first load that yields at least one row, so the text watcher checks for
     * null before notifying it.
     */
    private RSMShiftDetailsReassignPhoneAdapter associateAdapter;

    /**
     * True makes populateAssociates resolve people through associateMap, false through
     * nearByStoreMap. The my-store load sets it itself; the nearby load relies on its click
     * handler setting it to false first.
     */
    private boolean myStoreMode = true;

    @Bind(R.id.ib_search)
    ImageButton ibSearch;

    private RSMScheduleShiftsData shiftData;

    @Bind(R.id.sch_details_reassign_list)
    RecyclerView mSchDetailsReassignList;

    @Bind(R.id.tv_reassign_err)
    TextView mReassignErrTv;

    /**
     * Keyed by person id as an Integer, while nearByStoreMap is keyed by the same id as a String;
     * lookups convert the id to match each map.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    private Map<String, RSMNearByStoreData> nearByStoreMap;
    private String selectedDate;
    /**
     * Kept in a field so onActivityResult can submit for the same person after the reason activity
     * returns.
     */
    private int selectedPersonId;
    /**
     * The full sorted result of the last load. filteredAssociates is the list given to the
     * adapter, and it is only cleared and refilled, never reassigned.
     */
    private List<RSMReassignCustomData> allAssociates = new ArrayList<>();
    private List<RSMReassignCustomData> filteredAssociates = new ArrayList<>();
    private RSMSchActiveUsersData currentAssociate;
    /**
     * Filled in onAssociateSelected and blanked in checkPredictPayEligibility when the target
     * associate is not eligible.
     */
    private String selectedPersonName = "";

    /**
     * On activity result callback, to receive the predictability pay reasons selected for the reassignment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or missing data leaves the screen as it is. A null extras bundle
        // throws, and the catch below only logs it.
        if (data != null && resultCode == Activity.RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();

                switch (requestCode) {
                    case REQ_REASSIGN:
                        // The loading indicator is shown again here because
                        // checkPredictPayEligibility hid it before starting the reason activity.
                        showLoading();
                        // Bundle.getString returns null for a missing key, so an absent reason
                        // goes into the post data as null.
                        String sourceReason = bundle.getString("SELECTED_PREDICT_PAY_REASON_SOURCE");
                        String targetReason = bundle.getString("SELECTED_PREDICT_PAY_REASON_TARGET");
                        submitReassign(selectedPersonId, sourceReason, targetReason);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound against the inflated layout, but the zoom wrapper around it is what this
        // method returns.
        View view = inflater.inflate(R.layout.sch_details_reassign_phone_fragment, container, false);

        View zoomView = wrapInZoomLayout(view);
        try {

            ButterKnife.bind(this, view);

            // These values are read from TempDataStore rather than passed in. If an entry is
            // missing and a later step throws, the catch below logs it and the rest of the setup,
            // including the first load, is skipped.
            shiftData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
            }.getType(), "SHIFT_DATA");

            associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");

            nearByStoreMap = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");

            // In weekly mode the date comes from the shift's own start date key; otherwise it is
            // the day chosen on the previous screen.
            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                selectedDate = String.valueOf(shiftData.getStartDateSkey());
            } else {
                selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            }

            currentAssociate = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            Map<String, String> map = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // The cross-store toggle shows only when the authorization map holds exactly "Y" for
            // this function; null or any other value hides it.
            String allowNearByStoreRead = map.get(getString(R.string.ALLOW_NEARBY_STORE_OPERATIONS_READ));

            if("Y".equals(allowNearByStoreRead)) {
                crossStoreLL.setVisibility(View.VISIBLE);
            } else {
                crossStoreLL.setVisibility(View.GONE);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mSchDetailsReassignList.setLayoutManager(linearLayoutManager);
            mSchDetailsReassignList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The initial styling matches the my-store selected state, because the first load
            // below is the my-store one. requireNonNull throws if the fragment is not attached to
            // an activity.
            nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.rsm_black_color));
            nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
            myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.left_rounded_blue_button));

            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Matching is a case-insensitive prefix test on display name, then first name,
                    // then last name. The else-if chain adds each person at most once. For
                    // example, typing "jo" keeps a row whose display name, first name or last name
                    // starts with "Jo". Only the display name needs a null check, because
                    // populateAssociates turns blank first and last names into "" while nearby
                    // rows keep their raw display name.
                    if(charSequence.length() != 0) {
                        filteredAssociates.clear();
                        for (RSMReassignCustomData user : allAssociates) {
                            if (user.getPersonName() != null && user.getPersonName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredAssociates.add(user);
                            } else if (user.getFirstName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredAssociates.add(user);
                            } else if (user.getLastName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredAssociates.add(user);
                            }
                        }
                    } else {
                        // Empty text restores the full list, which also happens when the
                        // clear-search button resets the box.
                        filteredAssociates.clear();
                        filteredAssociates.addAll(allAssociates);
                    }
                    if(associateAdapter != null)
                        associateAdapter.notifyDataSetChanged();

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // The loading indicator stays up until the request callback or populateAssociates
            // dismisses it.
            showLoading();
            loadMyStoreAssociates();
        }catch(Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        return zoomView;
    }
    /**
     * Sets myStoreMode to true itself, so populateAssociates resolves people through associateMap.
     */
    public void loadMyStoreAssociates() {
        try {
            myStoreMode = true;
            ScheduleShiftApi myStoreShiftApi = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            // The response maps each person id, as a string, to an inner map whose values are
            // lists of reason strings.
            myStoreShiftApi.getReassignShiftOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(), TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")).
                            enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                                @Override
                                public void onResponse(Call<Map<String, Map<String, List<String>>>> call, Response<Map<String, Map<String, List<String>>>> response) {
                                    // When handleResponse returns true, the body is not used and
                                    // only the loading indicator is cleared.
                                    if (!RemoteApi.handleResponse(context, response)) {
                                        try {
                                            populateAssociates(response.body());
                                        } catch (Exception e) {
                                            dismissLoading("");
                                            AppLogger.error(LOG_TAG, e);
                                        }
                                    } else {
                                        dismissLoading("");
                                    }
                                }

                                @Override
                                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable throwable) {
                                    // A failed request shows the error text and hides both the
                                    // list and the search button.
                                    dismissLoading("");
                                    mReassignErrTv.setVisibility(View.VISIBLE);
                                    mSchDetailsReassignList.setVisibility(View.GONE);
                                    ibSearch.setVisibility(View.GONE);
                                }
                            });

        }catch(Exception e) {
            dismissLoading("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Throws to its caller: a non-numeric person key makes Integer.parseInt fail, and the
     * callbacks' catch blocks then log it and clear the loading indicator. Rows without a reason
     * text come first, then rows with one, and each group is sorted by name.
     */
    public void populateAssociates(Map<String,Map<String,List<String>>> response) throws Exception {
        List<RSMReassignCustomData> listOfEmptyDescAssociates = new ArrayList<>();
        List<RSMReassignCustomData> listOfNonEmptyDescAssociates = new ArrayList<>();
        // Cleared before the empty check, so an empty response also drops the previous results.
        allAssociates.clear();
        // StringUtils.isMapEmpty decides between building rows and showing the error state.
        if (!StringUtils.isMapEmpty(response)) {
            dismissLoading("");
            mReassignErrTv.setVisibility(View.GONE);
            mSchDetailsReassignList.setVisibility(View.VISIBLE);
            ibSearch.setVisibility(View.VISIBLE);

            for(Map.Entry<String,Map<String,List<String>>> mapEntry1 : response.entrySet()) {
                for(Map.Entry<String, List<String>> mapEntry : mapEntry1.getValue().entrySet()) {

                    RSMReassignCustomData customData = new RSMReassignCustomData();

                    String key = mapEntry1.getKey();

                    RSMSchActiveUsersData user = null;
                    if (associateMap.containsKey(Integer.parseInt(key))) {
                        user = associateMap.get(Integer.parseInt(key));
                    }
                    String reassignDesc = "";
                    if(myStoreMode) {
                        // For an above-store login, my-store rows are limited to people whose home
                        // unit equals that of the shift's currently assigned associate.
                        if(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                            RSMSchActiveUsersData user3 = associateMap.get(shiftData.getAssignedTo());
                            if(user == null)
                                continue;
                            else if(!user.getHomeUnitId().equals(user3.getHomeUnitId())) {
                                continue;
                            }
                        }
                        // In my-store mode, people not found in associateMap produce no row.
                        if(user == null) {
                            continue;
                        }
                        // Blank fields become "" so the search filter's toLowerCase calls never
                        // meet null first or last names.
                        customData.setPersonName(StringUtils.isNullOrBlank(user.getDisplayName())?"":user.getDisplayName());
                        customData.setFirstName(StringUtils.isNullOrBlank(user.getFirstName())?"":user.getFirstName());
                        customData.setLastName(StringUtils.isNullOrBlank(user.getLastName())?"":user.getLastName());
                        customData.setUnitName(user.getHomeUnitId());
                        customData.setProfileImageURL(StringUtils.isNullOrBlank(user.getProfileImageURL())?"":user.getProfileImageURL());
                        customData.setGenderCd(StringUtils.isNullOrBlank(user.getGenderCd())?"":user.getGenderCd());

                        // The reasons are joined with commas, and reassignDesc is saved after each
                        // append but before its comma, so there is no trailing comma. Null or
                        // blank strings are skipped. For example, ["A", " ", "B"] builds "A," and
                        // then "A,B,", leaving reassignDesc as "A,B".
                        StringBuilder reasons = new StringBuilder();
                        for(String beanString: mapEntry.getValue()) {
                            if(!StringUtils.isNullOrBlank(beanString)) {
                                reasons.append(beanString);
                                reassignDesc = reasons.toString().trim();
                                if (beanString.length() > 0) {
                                    reasons.append(",");
                                }
                            }
                        }

                        customData.setPersonId(Integer.parseInt(key));
                        customData.setReassignDesc(reassignDesc);
                        // A person with no non-blank reason goes to the first group, which is
                        // listed ahead of people with reasons.
                        if("".equals(customData.getReassignDesc()))
                            listOfEmptyDescAssociates.add(customData);
                        else
                            listOfNonEmptyDescAssociates.add(customData);
                    } else {
                        // Scans the nearby map for an exact string match on the person key and
                        // stops at the first match; a key with no match produces no row.
                        for (Map.Entry<String, RSMNearByStoreData> storeEntry : nearByStoreMap.entrySet()) {
                            if (key.equals(storeEntry.getKey())) {
                                // Unlike the other fields, the display name is copied as-is, so it
                                // may be null.
                                customData.setPersonName(storeEntry.getValue().getDisplayName());
                                customData.setFirstName(StringUtils.isNullOrBlank(storeEntry.getValue().getFirstName())?"":storeEntry.getValue().getFirstName());
                                customData.setLastName(StringUtils.isNullOrBlank(storeEntry.getValue().getLastName())?"":storeEntry.getValue().getLastName());
                                customData.setUnitName(storeEntry.getValue().getHomeUnitId());
                                customData.setProfileImageURL(StringUtils.isNullOrBlank(storeEntry.getValue().getProfileURL())?"":storeEntry.getValue().getProfileURL());
                                customData.setGenderCd(StringUtils.isNullOrBlank(storeEntry.getValue().getGenderCd())?"":storeEntry.getValue().getGenderCd());
                                StringBuilder reasons = new StringBuilder();
                                for (String beanString : mapEntry.getValue()) {
                                    if (!StringUtils.isNullOrBlank(beanString)) {
                                        reasons.append(beanString);
                                        reassignDesc = reasons.toString().trim();
                                        if (beanString.length() > 0) {
                                            reasons.append(",");
                                        }
                                    }
                                }

                                customData.setPersonId(Integer.parseInt(key));
                                customData.setReassignDesc(reassignDesc);
                                if("".equals(customData.getReassignDesc()))
                                    listOfEmptyDescAssociates.add(customData);
                                else
                                    listOfNonEmptyDescAssociates.add(customData);
                                break;
                            }
                        }
                    }
                    // only the first usable entry of each associate is listed
                    break;
                }
            }

            // Each group is sorted on its own and then appended, so the order between the two
            // groups stays fixed whatever the names are.
            Collections.sort(listOfEmptyDescAssociates, new PersonNameComparator());
            allAssociates.addAll(listOfEmptyDescAssociates);
            Collections.sort(listOfNonEmptyDescAssociates, new PersonNameComparator());
            allAssociates.addAll(listOfNonEmptyDescAssociates);

            filteredAssociates.clear();
            filteredAssociates.addAll(allAssociates);
            // A new adapter is created on each successful load, always over the filteredAssociates
            // list instance.
            if(filteredAssociates.size() != 0) {
                ibSearch.setVisibility(View.VISIBLE);
                associateAdapter = new RSMShiftDetailsReassignPhoneAdapter(getActivity(), filteredAssociates, this);
                mSchDetailsReassignList.setAdapter(associateAdapter);
            } else {
                ibSearch.setVisibility(View.GONE);
                mReassignErrTv.setVisibility(View.VISIBLE);
                mSchDetailsReassignList.setVisibility(View.GONE);
            }
        } else {
            // An empty or null response shows the same error state as a failed request.
            dismissLoading("");
            mReassignErrTv.setVisibility(View.VISIBLE);
            mSchDetailsReassignList.setVisibility(View.GONE);
            ibSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves myStoreMode untouched; onNearByStoreReassignBtnClicked sets it to false before
     * calling this method.
     */
    public void loadNearByStoreAssociates() {
        try {
            ScheduleShiftApi nearByShiftApi = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            // Unlike the my-store call, the last argument is always false here rather than the
            // above-store login flag.
            nearByShiftApi.getNearbyStoreReassignOptions(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(), false).
                            enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                                @Override
                                public void onResponse(Call<Map<String, Map<String, List<String>>>> call, Response<Map<String, Map<String, List<String>>>> response) {
                                    try {
                                        // The loading indicator is cleared after
                                        // populateAssociates whether or not handleResponse
                                        // accepted the response.
                                        if (!RemoteApi.handleResponse(context, response)) {
                                            populateAssociates(response.body());
                                        }
                                        dismissLoading("");
                                    }  catch (Exception e) {
                                        dismissLoading("");
                                        AppLogger.error(LOG_TAG, e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable throwable) {
                                    dismissLoading("");
                                    mReassignErrTv.setVisibility(View.VISIBLE);
                                    mSchDetailsReassignList.setVisibility(View.GONE);
                                    ibSearch.setVisibility(View.GONE);
                                }
                            });

        }catch(Exception e) {
            dismissLoading("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding nulls the view fields; any error it raises is only logged.
            ButterKnife.unbind(this);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.myStoreReassignBtn)
    public void onMyStoreReassignBtnClicked() {
        // The mode is set before the load so the response is read through associateMap.
        myStoreMode = true;
        filteredAssociates.clear();
        nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
        myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.left_rounded_blue_button));
        showLoading();
        loadMyStoreAssociates();
    }

    @OnClick(R.id.nearByStoreReassignBtn)
    public void onNearByStoreReassignBtnClicked() {
        // This must be false before loadNearByStoreAssociates runs, since that method does not set
        // the mode itself.
        myStoreMode = false;
        filteredAssociates.clear();
        nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        nearByStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.right_rounded_blue_button));
        myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
        myStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
        showLoading();
        loadNearByStoreAssociates();
    }

    @OnClick(R.id.ib_search)
    public void onIbSearchClicked() {
        // Swaps the button header for the search header and gives the text box focus with the
        // keyboard shown.
        edtSearch.requestFocus();
        showKeyboard();
        RLButtonsHeader.setVisibility(View.GONE);
        RLSearchHeader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnClearSearch)
    public void onBtnClearSearchClicked() {
        // Clearing the text fires the text watcher with empty input, which restores the full list
        // before the headers swap back.
        edtSearch.setText("");
        RLButtonsHeader.setVisibility(View.VISIBLE);
        RLSearchHeader.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Called from an adapter row. The sheet's first button confirms by calling onAssociateSelected
     * and then dismisses; the second only dismisses.
     */
    @Override
    public void onAssign(final int personId, int position) {
        hideKeyboard();
        ActionSheet actionSheet = new ActionSheet(context) {
            @Override
            public void addButtons(List<ActionSheetButton> buttons) {

                buttons.add(new ActionSheetButton(RSMShiftDetailsReassignPhoneFragment.this.context,
                        RSMShiftDetailsReassignPhoneFragment.this.getString(R.string.R_1000000000116), 0, true, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        onAssociateSelected(personId);
                        dismiss();
                    }
                }));

                buttons.add(new ActionSheetButton(RSMShiftDetailsReassignPhoneFragment.this.context,
                        RSMShiftDetailsReassignPhoneFragment.this.getString(R.string.R_1000000000107), 1, false, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        dismiss();
                    }
                }));
            }
        };
        // The sheet is only used through scrollToItem, with the list and the tapped row's
        // position.
        actionSheet.scrollToItem(mSchDetailsReassignList, position);
    }
    /**
     * Resolves the name from associateMap first, then from nearByStoreMap using the string id. If
     * neither map has the id, the name from an earlier selection is kept. Reasons are only asked
     * for when both integration flags are set and the reason list is non-empty; otherwise the
     * shift is submitted with empty reason codes.
     */
    public void onAssociateSelected(int id) {
        try {
            showLoading();
            this.selectedPersonId = id;
            if (this.associateMap.containsKey(this.selectedPersonId)) {
                this.selectedPersonName = associateMap.get(this.selectedPersonId).getDisplayName();
            } else if (this.nearByStoreMap.containsKey(String.valueOf(this.selectedPersonId))) {
                this.selectedPersonName = nearByStoreMap.get(String.valueOf(this.selectedPersonId)).getDisplayName();
            }

            List<ParcelableEntry> predictPayReasons = (List<ParcelableEntry>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
            }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");

            if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")
                    && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY")
                    && !StringUtils.isCollectionEmpty(predictPayReasons)) {
                checkPredictPayEligibility(this.selectedPersonId);
            } else {
                submitReassign(this.selectedPersonId, "", "");
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
    /**
     * When either side is eligible, starts the reason activity. It passes the current associate's
     * name as the source only if the source is eligible, and the selected name as the target only
     * if the target is eligible. For example, an eligible source with an ineligible target sends
     * the source name and an empty target name. When neither side is eligible, the shift is
     * submitted with no reasons.
     */
    private void checkPredictPayEligibility(int associateId) {
        try {
            ScheduleShiftApi scheduleShiftApi = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);

            scheduleShiftApi.isReassignShiftEligible(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData), shiftData.getShiftSeqNo(), shiftData.getUnitId(), associateId, String.valueOf(shiftData.getStartDateSkey()))
                    .enqueue(new Callback<RSMPredictabilityPayEligibleResult>() {
                        @Override
                        public void onResponse(@NonNull Call<RSMPredictabilityPayEligibleResult> call, @NonNull Response<RSMPredictabilityPayEligibleResult> response) {
                            if (!RemoteApi.handleResponse(context, response, false)) {
                                RSMPredictabilityPayEligibleResult result = response.body();
                                if (result.isSrcEmpEligible() || result.isTargetEmpEligible()) {
                                    String source = result.isSrcEmpEligible() ? currentAssociate.getDisplayName() : "";
                                    if (!result.isTargetEmpEligible()) {
                                        selectedPersonName = "";
                                    }
                                    RSMPredictPayPhoneActivity.start(RSMShiftDetailsReassignPhoneFragment.this, REQ_REASSIGN, source, selectedPersonName);
                                    hideLoading();
                                } else {
                                    submitReassign(associateId, "", "");
                                }
                            }
                            // Runs after every handled response, including the eligible branch,
                            // where the loading indicator was already hidden.
                            dismissLoading("");
                        }

                        @Override
                        public void onFailure(@NonNull Call<RSMPredictabilityPayEligibleResult> call, @NonNull Throwable t) {
                            // A failed eligibility check only clears the loading indicator and
                            // submits nothing.
                            dismissLoading("");
                        }
                    });
        } catch (Exception e) {
            dismissLoading("");
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Wraps the two reason codes into the post body and sends them with the shift keys and the
     * chosen person id. Empty strings mean no reason was picked.
     */
    public void submitReassign(int id, String sourceReason, String targetReason) {
        try {
            RSMPredictabilityPayReasonCodesPostData payReasons = new RSMPredictabilityPayReasonCodesPostData();
            payReasons.setSourceEmpReasonCd(sourceReason);
            payReasons.setTargetEmpReasonCd(targetReason);
            ScheduleShiftApi scheduleShiftApi = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context);
            scheduleShiftApi.reassignShiftInInterval(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                    StoreManagerJsonUtils.getUnitIdForShift(shiftData),
                    shiftData.getShiftSeqNo(), shiftData.getUnitId(), id, String.valueOf(shiftData.getStartDateSkey()),
                    0, 1440, payReasons).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // A reassigned-shift event is posted only when the server returns a
                            // non-blank message, and it carries both the old shiftData and the
                            // shift parsed from the response.
                            String resp = RemoteApi.extractMessage(context, response.body().toString());
                            if (!StringUtils.isNullOrBlank(resp)) {
                                Objects.requireNonNull(getActivity()).finish();
                                // The response must hold metaInfo.reassignedShift as a JSON
                                // object. If it does not, an exception is thrown and the catch
                                // logs it, so the RESULT_OK lines below are skipped even though
                                // the activity was already told to finish.
                                JsonObject reassignedShiftJSON = response.body().get("metaInfo").getAsJsonObject().get("reassignedShift").getAsJsonObject();
                                RSMScheduleShiftsData rsmScheduleShiftsData = new GsonBuilder().create().fromJson(reassignedShiftJSON, RSMScheduleShiftsData.class);
                                EventBus.getDefault().post(new ShiftReassignedEvent(false, true, resp, shiftData, rsmScheduleShiftsData, true, false, false, false));

                            }
                        }
                        // Also reached when handleResponse returns true, so the activity finishes
                        // with RESULT_OK even then.
                        dismissLoading("");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } catch (Exception e) {
                        dismissLoading("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    // On a failed request the activity finishes as cancelled and a MessageEvent
                    // with an error string is posted for another screen to show.
                    dismissLoading("");
                    try {
                        AppLogger.warn(LOG_TAG, throwable.getMessage());
                        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }

                }
            });

        } catch (Exception e) {
            hideLoading();
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Orders rows by display name, ignoring case. A blank name compares as empty, so blank-named
     * rows come first.
     */
    public class PersonNameComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            // Casts both arguments, so it may only sort lists of RSMReassignCustomData.
            return comparePersonNames((RSMReassignCustomData)o1, (RSMReassignCustomData)o2);
        }

        /* Compare two names */
        public int comparePersonNames(RSMReassignCustomData l, RSMReassignCustomData r) {
            return StringUtils.compareNamesBlankFirst(l.getPersonName(), r.getPersonName());
        }
    }

}
