/*
 * Shows the associates an open shift can be assigned to and assigns the shift to the one the user
 * picks. On view creation it reads the selected shift, a permission map and nearby-store data from
 * TempDataStore, then requests the own store's assignable associates. The two toggle buttons
 * switch between that request and a nearby-store request, whose answer is narrowed to people
 * present in the nearby-store data. Both answers go through showAssociates, which builds the rows,
 * keeps an unsorted copy for restoring order and a filtered copy that the adapter shows and the
 * search box rewrites. Confirming a row either runs a predictability-pay eligibility check, which
 * may open a pay-reason screen that reports back through onActivityResult, or calls assignShift
 * directly; assignShift removes the shift from the stored map, posts a MessageEvent and finishes
 * the activity.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.phone.adapter.RSMOpenShiftAssignAdapterPhone;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMPredictPayPhoneActivity;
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

public class RSMOpenShiftAssignFragmentPhone extends PrintOptions {
    /**
     * Tag passed to every AppLogger call in this class.
     */
    static final String logTag = "$" + RSMOpenShiftAssignFragmentPhone.class.getSimpleName() + "$";
    /**
     * onSortSelected sorts by person name when it receives this code, and by reassign description
     * when it receives sortByDescCode.
     */
    private final int sortByNameCode = 11;
    private final int sortByDescCode = 22;
    /**
     * The entry from OPEN_SHIFT_MAP for the selected shift's sequence number; every request reads
     * its units, sequence number and start date.
     */
    RSMOpenShiftsData openShift;
    /**
     * Set when a row is tapped, before the action sheet opens; checkPredictPay, the pay-reason
     * result and assignShift all read its person id or name.
     */
    RSMReassignCustomData selectedAssociate;
    @Bind(R.id.myStoreReassignBtn)
    Button btnMyStoreAssign;
    @Bind(R.id.nearByStoreReassignBtn)
    Button btnNearByStoreAssign;
    @Bind(R.id.open_shift_assign_list)
    RecyclerView rvOpenShiftAssignList;
    @Bind(R.id.tv_assign_err)
    TextView tvAssignErr;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.RLSearchHeader)
    RelativeLayout RLSearchHeader;
    @Bind(R.id.RLButtonsHeader)
    RelativeLayout RLButtonsHeader;
    private RSMOpenShiftAssignAdapterPhone adapter;
    /**
     * The list instance handed to the adapter. It is only ever cleared and refilled, never
     * replaced, so notifyDataSetChanged shows the new contents.
     */
    private List<RSMReassignCustomData> filteredAssociates;
    /**
     * The current full list in display order; the search watcher filters from it and
     * sortByReassignDesc regroups it.
     */
    private List<RSMReassignCustomData> associates;
    /**
     * Rows in the order they were built from the response, used to restore the order when sorting
     * is switched off and as the source for sortByName.
     */
    private List<RSMReassignCustomData> originalAssociates;
    /**
     * Keyed by person sequence number as a string; it decides which nearby-store people are kept
     * and supplies their names and profile data.
     */
    private Map<String, RSMNearByStoreData> nearByStoreMap;
    /**
     * Chooses the lookup map in showAssociates, so it must be set before the matching load request
     * is started.
     */
    private boolean isMyStoreMode = true;
    /**
     * Holds the joined reason text of the associate currently being built in showAssociates.
     */
    private String reassignDesc = "";

    /**
     * Only the label is set; no argument bundle is attached, and all data comes from TempDataStore
     * in onCreateView.
     */
    public static RSMOpenShiftAssignFragmentPhone newInstance(String title) {
        RSMOpenShiftAssignFragmentPhone f = new RSMOpenShiftAssignFragmentPhone();
        f.setLabel(title);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is wrapped for zooming and the wrapper is what gets returned, while
        // ButterKnife binds against the inner view that holds the ids.
        View view = inflater.inflate(R.layout.rsm_openshift_assign_phone_fragment, container, false);
        ContentView contentView = (ContentView) wrapInZoomLayout(view);
        ButterKnife.bind(this, view);

        // Any failure while reading the stored data or setting up the list is logged and
        // clearActivityTitle is called, but the wrapped view is still returned.
        try {
            Map<Integer, RSMOpenShiftsData> openShiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
            }.getType(), "OPEN_SHIFT_MAP");
            RSMOpenShiftsData selectedOpenShift = (RSMOpenShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMOpenShiftsData>() {
            }.getType(), "SELECTED_OPEN_SHIFT");
            Map<String, String> authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // The nearby-store button is shown only when the permission map holds "Y" under the
            // key named by the ALLOW_NEARBY_STORE_OPERATIONS_READ string; an empty or missing map
            // hides it.
            if (!CommonUtils.isMapEmpty(authorizationFnMap) && "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NEARBY_STORE_OPERATIONS_READ)))) {
                btnNearByStoreAssign.setVisibility(View.VISIBLE);
            } else {
                btnNearByStoreAssign.setVisibility(View.GONE);
            }

            // The shift is taken from the map entry for the selected shift's sequence number, not
            // from the selected object itself.
            openShift = openShiftMap.get(selectedOpenShift.getShiftSeqNo());
            // The three lists are created once here; every later method clears and refills them,
            // and the adapter keeps a reference to filteredAssociates.
            filteredAssociates = new ArrayList<>();
            associates = new ArrayList<>();
            originalAssociates = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvOpenShiftAssignList.setLayoutManager(linearLayoutManager);
            rvOpenShiftAssignList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            nearByStoreMap = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, RSMNearByStoreData>>() {
                    }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");

            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Typing "jo" keeps an associate whose person name, first name or last name
                    // starts with "jo", ignoring case. The else-if chain adds each associate at
                    // most once even if several names match. Empty text puts the full list back.
                    if (charSequence.length() != 0) {
                        filteredAssociates.clear();
                        for (RSMReassignCustomData item : associates) {
                            if (item.getPersonName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredAssociates.add(item);
                            } else if (item.getFirstName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredAssociates.add(item);
                            } else if (item.getLastName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                filteredAssociates.add(item);
                            }
                        }
                    } else {
                        filteredAssociates.clear();
                        filteredAssociates.addAll(associates);
                    }

                    // The adapter stays null until the first response with at least one row, so
                    // typing earlier only changes the list.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // The progress indicator started here is ended by clearActivityTitle in the request
            // callbacks.
            showProgress();
            loadMyStoreAssociates();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            clearActivityTitle();
        }
        return contentView;
    }

    @OnClick(R.id.myStoreReassignBtn)
    public void onMyStoreAssignClick() {
        try {
            // The flag is set before the buttons are restyled and the list is reloaded, so the
            // coming response is read against the own-store user map.
            isMyStoreMode = true;
            tvAssignErr.setVisibility(View.GONE);
            btnNearByStoreAssign.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            btnNearByStoreAssign.setBackgroundColor(Color.TRANSPARENT);
            btnMyStoreAssign.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            btnMyStoreAssign.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.left_rounded_blue_button));
            // The own-store list is requested again on every press, not taken from a cache.
            showProgress();
            loadMyStoreAssociates();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.nearByStoreReassignBtn)
    void onClickAssignNearbyStoreButton() {
        try {
            // Set to false before loading, so showAssociates fills names from nearByStoreMap
            // instead of the active-user map.
            isMyStoreMode = false;
            tvAssignErr.setVisibility(View.GONE);
            btnNearByStoreAssign.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            btnNearByStoreAssign.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.right_rounded_blue_button));
            btnMyStoreAssign.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            btnMyStoreAssign.setBackgroundColor(Color.TRANSPARENT);
            showProgress();
            loadNearByStores();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Requests nearby-store associates for the open shift's units and sequence number. Only people
     * who also appear in nearByStoreMap are passed on to showAssociates.
     */
    public void loadNearByStores() {
        try {
            String unitsJson = StoreManagerJsonUtils.getUnitIdForOpenShift(openShift);
            Call<Map<String, Map<String, List<String>>>> retrofitCall = RemoteApi
                    .createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .getNearbyStoreAssignableShifts(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), unitsJson, openShift.getShiftSeqNo(),
                            TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
            retrofitCall.enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<String>>>> call,
                                       Response<Map<String, Map<String, List<String>>>> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // The answer is narrowed to people known locally. For example,
                            // response keys "5" and "7" with nearByStoreMap keys "7" and "9" leave
                            // only "7". With no nearby-store data the map stays empty and
                            // showAssociates shows the error text.
                            Map<String, Map<String, List<String>>> resultMap = new HashMap<>();

                            if (nearByStoreMap != null) {
                                for (String personSeqno : nearByStoreMap.keySet()) {
                                    if (response.body().containsKey(personSeqno)) {
                                        resultMap.put(personSeqno, response.body().get(personSeqno));
                                    }
                                }
                            }
                            showAssociates(resultMap);
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    } finally {
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable t) {
                    // A failed request only ends the progress indicator and logs; the list on
                    // screen is left unchanged.
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                }

            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Requests the associates of the own store who can take the open shift and passes the answer
     * to showAssociates unchanged.
     */
    public void loadMyStoreAssociates() {
        try {
            // The flag is set here as well as by the button handler, because onCreateView calls
            // this method directly for the first load.
            isMyStoreMode = true;
            String unitsJson = StoreManagerJsonUtils.getUnitIdForOpenShift(openShift);
            Call<Map<String, Map<String, List<String>>>> retrofitCall =
                    RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                            .getAssignableOpenShiftStores(TempDataStore.getInstance().getString("GEN_SHIFT_ID"), unitsJson,
                                    openShift.getShiftSeqNo(), TempDataStore.getInstance()
                                            .getBoolean("IS_ABOVE_STORE_LOGIN"));
            retrofitCall.enqueue(new Callback<Map<String, Map<String, List<String>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, List<String>>>> call,
                                       Response<Map<String, Map<String, List<String>>>> response) {
                    try {
                        // The body is shown only when RemoteApi.handleResponse returns false.
                        if (!RemoteApi.handleResponse(context, response)) {
                            showAssociates(response.body());
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    } finally {
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, List<String>>>> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Turns the response map of person sequence number to reason lists into rows, then either
     * shows the list with a new adapter or shows the error text when no row survives. Keys are
     * parsed with Integer.parseInt for person ids; a key that is not numeric throws and is caught
     * by the outer catch, so no list is built.
     */
    public void showAssociates(Map<String, Map<String, List<String>>> associateMap) {
        try {
            List<RSMReassignCustomData> reassignCustomDataList = new ArrayList<>();
            // associates is emptied before rebuilding; filteredAssociates is refilled only when at
            // least one row is found, and otherwise the list view is hidden.
            associates.clear();
            Map<Integer, RSMSchActiveUsersData> actUsersMap =
                    (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(),
                            "ASSOCIATE_MAP");
            if (!CommonUtils.isMapEmpty2(associateMap)) {
                for (Map.Entry<String, Map<String, List<String>>> entry : associateMap.entrySet()) {
                    String personSeqNo = entry.getKey();
                    Map<String, List<String>> reassignReasonMap = entry.getValue();
                    // Only the first entry of each person's reason map is read. Its key is not
                    // used; only its list of reason texts is.
                    Iterator<Map.Entry<String, List<String>>> reassignReasonIterator = reassignReasonMap.entrySet().iterator();
                    // only the first reason entry of an associate is used
                    if (reassignReasonIterator.hasNext()) {
                        Map.Entry<String, List<String>> reassignReasonEntry = reassignReasonIterator.next();
                        // Resetting per associate keeps the previous associate's reasons from
                        // carrying over when this one has none.
                        reassignDesc = "";
                        RSMReassignCustomData reassignCustomData = new RSMReassignCustomData();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Blank reasons are skipped and the rest are joined by commas. For reasons
                        // "A", " " and "B", the builder becomes "A," and then "A,B,". reassignDesc
                        // is taken before each comma is appended, so it ends as "A,B" with no
                        // trailing comma.
                        for (String associateReasonDesc : reassignReasonEntry.getValue()) {
                            if (!CommonUtils.isNullOrBlank(associateReasonDesc)) {
                                stringBuilder.append(associateReasonDesc);
                                reassignDesc = stringBuilder.toString().trim();
                                if ((associateReasonDesc.length() > 0)) {
                                    stringBuilder.append(",");
                                }
                            }
                        }
                        // In own-store mode names and profile data come from ASSOCIATE_MAP,
                        // otherwise from nearByStoreMap. A person missing from the chosen map gets
                        // none of these setters called.
                        if (isMyStoreMode) {
                            if (!CommonUtils.isMapEmpty(actUsersMap)
                                    && actUsersMap.containsKey(Integer.parseInt(personSeqNo))) {
                                reassignCustomData.setPersonName(actUsersMap
                                        .get(Integer.parseInt(personSeqNo)).getDisplayName());
                                reassignCustomData.setPersonId(Integer.parseInt(personSeqNo));
                                reassignCustomData.setProfileImageURL(CommonUtils.isNullOrBlank(actUsersMap.get(Integer.parseInt(personSeqNo)).getProfileImageURL()) ? "" : actUsersMap.get(Integer.parseInt(personSeqNo)).getProfileImageURL());
                                reassignCustomData.setFirstName(CommonUtils.isNullOrBlank(actUsersMap.get(Integer.parseInt(personSeqNo)).getFirstName()) ? "" : actUsersMap.get(Integer.parseInt(personSeqNo)).getFirstName());
                                reassignCustomData.setLastName(CommonUtils.isNullOrBlank(actUsersMap.get(Integer.parseInt(personSeqNo)).getLastName()) ? "" : actUsersMap.get(Integer.parseInt(personSeqNo)).getLastName());
                                reassignCustomData.setGenderCd(actUsersMap.get(Integer.parseInt(personSeqNo)).getGenderCd());
                            }
                        } else {
                            if (!CommonUtils.isMapEmpty(nearByStoreMap)) {
                                if (!CommonUtils.isMapEmpty(nearByStoreMap) && nearByStoreMap.containsKey(personSeqNo)) {
                                    reassignCustomData.setPersonName(nearByStoreMap.get(personSeqNo).getDisplayName());
                                    reassignCustomData.setPersonId(Integer.parseInt(personSeqNo));
                                    reassignCustomData.setProfileImageURL(CommonUtils.isNullOrBlank(nearByStoreMap.get(personSeqNo).getProfileURL()) ? "" : nearByStoreMap.get(personSeqNo).getProfileURL());
                                    reassignCustomData.setGenderCd(nearByStoreMap.get(personSeqNo).getGenderCd());
                                    reassignCustomData.setFirstName(CommonUtils.isNullOrBlank(nearByStoreMap.get(personSeqNo).getFirstName()) ? "" : nearByStoreMap.get(personSeqNo).getFirstName());
                                    reassignCustomData.setLastName(CommonUtils.isNullOrBlank(nearByStoreMap.get(personSeqNo).getLastName()) ? "" : nearByStoreMap.get(personSeqNo).getLastName());
                                }
                            }
                        }
                        // The reason text is set even on rows that the person-id check then drops.
                        reassignCustomData.setReassignDesc(reassignDesc);
                        // associates without a person id are skipped
                        if (reassignCustomData.getPersonId() != 0) {
                            reassignCustomDataList.add(reassignCustomData);
                        }
                    }
                }
                // With no usable rows the search icon is hidden and the error text replaces the
                // list.
                if (CommonUtils.isCollectionEmpty(reassignCustomDataList)) {
                    ibSearch.setVisibility(View.INVISIBLE);
                    tvAssignErr.setVisibility(View.VISIBLE);
                    rvOpenShiftAssignList.setVisibility(View.GONE);
                } else {
                    tvAssignErr.setVisibility(View.GONE);
                    rvOpenShiftAssignList.setVisibility(View.VISIBLE);
                    ibSearch.setVisibility(View.VISIBLE);
                    // originalAssociates keeps the order the response map was iterated in; the
                    // displayed list is then sorted by name.
                    originalAssociates.clear();
                    originalAssociates.addAll(reassignCustomDataList);
                    associates.addAll(reassignCustomDataList);

                    // String.compareTo is case-sensitive, so "Zoe" sorts before "adam".
                    Collections.sort(associates, new PersonNameComparator());

                    filteredAssociates.clear();
                    filteredAssociates.addAll(associates);
                    clearActivityTitle();
                    // A new adapter is built on every load and given filteredAssociates itself, so
                    // later clear and addAll calls on that list are what it displays.
                    adapter = new RSMOpenShiftAssignAdapterPhone(getActivity(), filteredAssociates, true,
                            new RSMOpenShiftAssignAdapterPhone.OnAssignSelectedListener() {
                                @Override
                                public void onSelected(final RSMReassignCustomData associate, final int selectedPos) {
                                    try {
                                        hideKeyboard();
                                        // The integer start date is turned into a yyyyMMdd string
                                        // and parsed as midnight in the default time zone.
                                        String selectedShiftDate = String.valueOf(openShift.getStartDate());
                                        Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                                .parse(selectedShiftDate);
                                        // A shift dated today parses to a midnight that has
                                        // already passed, so it gets through only by equalling
                                        // CommonUtils.truncateToDay(new Date()). A shift from an
                                        // earlier day opens no sheet at all.
                                        if (startDate.after(new Date()) || CommonUtils.truncateToDay(new Date()).equals(startDate)) {
                                            // Stored before the sheet opens, because the confirm
                                            // button and the asynchronous calls after it read the
                                            // associate from this field.
                                            selectedAssociate = associate;
                                            new ActionSheet(context) {
                                                @Override
                                                public void addButtons(List<ActionSheetButton> list) {
                                                    // The confirm button goes through the
                                                    // predictability-pay check only when both the
                                                    // RTA_INTEGRATION and ALLOW_PREDICTABILITY_PAY flags
                                                    // are set and PREDICT_PAY_DROP_DOWN_MODELS is not
                                                    // empty. Otherwise it assigns straight away with an
                                                    // empty reason source.
                                                    list.add(new ActionSheetButton(RSMOpenShiftAssignFragmentPhone.this.context, getString(R.string.R_1000000000116),
                                                            0, true,
                                                            new ButtonClickListener() {
                                                                @Override
                                                                public void onButtonClick(int itemIndex) {
                                                                    showProgress();
                                                                    List<ParcelableEntry> predictPayEntries = (List<ParcelableEntry>) TempDataStore.getInstance()
                                                                            .getObject(new com.google.common.reflect.TypeToken<List<ParcelableEntry>>() {
                                                                                    }.getType(),
                                                                                    "PREDICT_PAY_DROP_DOWN_MODELS");

                                                                    if (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")
                                                                            && TempDataStore.getInstance().getBoolean("ALLOW_PREDICTABILITY_PAY")
                                                                            && !CommonUtils.isCollectionEmpty(predictPayEntries)) {
                                                                        checkPredictPay();
                                                                    } else {
                                                                        assignShift("");
                                                                    }
                                                                    // The sheet is dismissed right after the request is
                                                                    // started; the request itself finishes later in its
                                                                    // callback.
                                                                    dismiss();
                                                                }
                                                            }));

                                                    // The second button only closes the sheet and leaves
                                                    // selectedAssociate set.
                                                    list.add(new ActionSheetButton(RSMOpenShiftAssignFragmentPhone.this.context, getString(
                                                            R.string.R_1000000000107), 1,
                                                            false, new ButtonClickListener() {
                                                        @Override
                                                        public void onButtonClick(int itemIndex) {
                                                            dismiss();
                                                        }
                                                    }));
                                                }
                                            }.scrollToItem(rvOpenShiftAssignList, selectedPos);
                                        }
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                }
                            });
                    rvOpenShiftAssignList.setAdapter(adapter);
                }
            } else {
                clearActivityTitle();
                tvAssignErr.setVisibility(View.VISIBLE);
                rvOpenShiftAssignList.setVisibility(View.GONE);
                ibSearch.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Asks the server whether the selected associate is eligible for predictability pay on the
     * shift's start date. If so, it opens the pay-reason screen with request code 2, which returns
     * through onActivityResult; if not, it assigns with an empty reason source. The fragment is
     * captured in thisRef because this inside the callback is the Callback itself.
     */
    final void checkPredictPay() {
        try {
            RSMOpenShiftAssignFragmentPhone thisRef = this;
            Call<Boolean> call = RemoteApi
                    .createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .checkPredictabilityEligibility(StoreManagerJsonUtils.getUnitIdForOpenShift(openShift),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            selectedAssociate.getPersonId(), String.valueOf(openShift.getStartDate()),
                            openShift);
            call.enqueue(new Callback<Boolean>() {

                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {

                        if (response.body()) {
                            RSMPredictPayPhoneActivity.start(thisRef,
                                    2, selectedAssociate.getPersonName(), "");
                            clearActivityTitle();
                        } else {
                            assignShift("");
                        }
                    }
                    // The title is reset after every response, whichever branch ran.
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable e) {
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();
                if (requestCode == 2) {
                    showProgress();
                    // The reason source chosen on the pay-reason screen is passed to the server
                    // with the assignment.
                    assignShift(bundle.getString("SELECTED_PREDICT_PAY_REASON_SOURCE"));
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    /**
     * Sends the assignment of the open shift to selectedAssociate for the shift's start date, with
     * the given pay reason source, which may be empty. selectedAssociate must already be set. The
     * units JSON is passed in two argument positions.
     */
    public void assignShift(String predictPayReasonSource) {
        try {
            String unitsJson = StoreManagerJsonUtils.getUnitIdForOpenShift(openShift);
            Call<JsonObject> call = RemoteApi
                    .createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context).assignOpenShiftWithReason(TempDataStore
                            .getInstance().getString("GEN_SHIFT_ID"),
                            unitsJson, openShift.getShiftSeqNo(), unitsJson, String.valueOf(selectedAssociate.getPersonId()),
                            openShift.getStartDateSkey(), 0,
                            1440, predictPayReasonSource);
            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String msg = RemoteApi.extractMessage(context, response.body().toString());
                            // A non-blank message from the response counts as success. The shift
                            // is then removed from OPEN_SHIFT_MAP and the map is written back, so
                            // screens reading TempDataStore no longer list it; a success event is
                            // posted and RESULT_OK is set.
                            if (!CommonUtils.isNullOrBlank(msg)) {
                                Map<Integer, RSMOpenShiftsData> openShiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance()
                                        .getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                        }
                                                .getType(), "OPEN_SHIFT_MAP");
                                openShiftMap.remove(openShift.getShiftSeqNo());
                                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                        }.getType(), "OPEN_SHIFT_MAP",
                                        openShiftMap);
                                EventBus.getDefault().post(
                                        new MessageEvent(true, msg, false));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        }
                        // The activity is finished after every response that does not throw,
                        // including one rejected by handleResponse or one with a blank message.
                        clearActivityTitle();
                        getActivity().finish();
                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                    AppLogger.warn(logTag, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault()
                            .post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.ib_search)
    public void onIbSearchClicked() {
        edtSearch.requestFocus();
        showKeyboard();
        RLButtonsHeader.setVisibility(View.GONE);
        RLSearchHeader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnClearSearch)
    public void onBtnClearSearchClicked() {
        hideKeyboard();
        edtSearch.setText("");
        RLButtonsHeader.setVisibility(View.VISIBLE);
        RLSearchHeader.setVisibility(View.GONE);
    }

    /**
     * A checked box with code 11 sorts by name and code 22 by reassign description; any other code
     * does nothing. An unchecked box restores the response order from originalAssociates. Every
     * branch calls notifyDataSetChanged on the adapter, so it expects a list to have been loaded
     * already.
     */
    public void onSortSelected(boolean isChecked, int sortModeCode) {
        if (isChecked) {
            if (sortModeCode == sortByNameCode) {
                sortByName();
            } else if (sortModeCode == sortByDescCode) {
                sortByReassignDesc();
            }
        } else {
            associates.clear();
            associates.addAll(originalAssociates);
            filteredAssociates.clear();
            filteredAssociates.addAll(associates);
            adapter.notifyDataSetChanged();
        }
    }

    private void sortByName() {
        // The sort works on a copy of originalAssociates, so the response order stays available
        // for restoring.
        List<RSMReassignCustomData> sortedList = new ArrayList<>(originalAssociates);
        Collections.sort(sortedList, new PersonNameComparator());
        associates.clear();
        associates.addAll(sortedList);
        filteredAssociates.clear();
        filteredAssociates.addAll(associates);
        adapter.notifyDataSetChanged();
    }

    // Associates without a reassign description come first; each group is sorted by name.
    private void sortByReassignDesc() {
        // For Bob with a reason and Amy and Cal without one, the result is Amy, Cal, Bob. The
        // groups are split from the current associates list, not from originalAssociates.
        List<RSMReassignCustomData> withDescList = new ArrayList<>();
        List<RSMReassignCustomData> withoutDescList = new ArrayList<>();

        for (RSMReassignCustomData genInfo : associates) {
            if (CommonUtils.isNullOrBlank(genInfo.getReassignDesc())) {
                withoutDescList.add(genInfo);
            } else {
                withDescList.add(genInfo);
            }
        }
        Collections.sort(withoutDescList, new PersonNameComparator());
        Collections.sort(withDescList, new PersonNameComparator());
        associates.clear();
        associates.addAll(withoutDescList);
        associates.addAll(withDescList);

        filteredAssociates.clear();
        filteredAssociates.addAll(associates);
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders rows by person name with case-sensitive String.compareTo. It is used for the first
     * display after loading and for both sort modes.
     */
    public class PersonNameComparator implements Comparator<RSMReassignCustomData> {
        @Override
        public int compare(RSMReassignCustomData a, RSMReassignCustomData b) {
            return comparePersonNames(a, b);
        }

        public int comparePersonNames(RSMReassignCustomData a, RSMReassignCustomData b) {
            return a.getPersonName().compareTo(b.getPersonName());
        }
    }
}
