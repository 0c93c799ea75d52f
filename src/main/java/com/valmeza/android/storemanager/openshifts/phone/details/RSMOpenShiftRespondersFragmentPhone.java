/*
 * Shows the people who responded to an open shift, lets the user search and re-sort them, and
 * assigns the shift to a responder or declines a response. onCreateView binds the views, reads the
 * selected shift and nearby-store data from TempDataStore, installs the search watcher and calls
 * fetchResponders. The server reply goes to buildResponderList, which joins each response with
 * associate data into responderList; refreshList then copies that into allResponders and
 * filteredList, and the adapter shows filteredList. Search and every sort rewrite filteredList in
 * place and notify the adapter, so the adapter must keep using that same list object. Tapping a
 * row can open an action sheet whose choices call assignResponder or declineResponder, and both
 * can post a MessageEvent and close the activity.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.OpenShiftApi;
import com.valmeza.android.storemanager.api.RequestService;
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
import com.valmeza.android.storemanager.requestcalendar.model.RSMAdvShiftAssignData;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMReassignCustomData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMOpenShiftRespondersFragmentPhone extends PrintOptions {
    static final String LOG_TAG = "$" + RSMOpenShiftRespondersFragmentPhone.class.getSimpleName() + "$";
    @Bind(R.id.open_shift_assign_list)
    RecyclerView rvOpenShiftAssignList;

    @Bind(R.id.tv_assign_err)
    TextView tvAssignErr;

    private RSMOpenShiftAssignAdapterPhone responderAdapter;


    /**
     * This is the list object handed to the adapter. It is cleared and refilled but never
     * replaced, so each search or sort result reaches the adapter.
     */
    private List<RSMReassignCustomData> filteredList;
    /**
     * Holds the full ordered set that search filters from. filteredList is refilled from it when
     * the search text is empty.
     */
    private List<RSMReassignCustomData> allResponders;
    /**
     * Working list that buildResponderList fills. refreshList empties it after copying into
     * allResponders, so the sort paths rebuild it before using it.
     */
    private List<RSMReassignCustomData> responderList;

    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.RLSearchHeader)
    RelativeLayout RLSearchHeader;
    @Bind(R.id.RLButtonsHeader)
    RelativeLayout RLButtonsHeader;
    @Bind(R.id.btnClearSearch)
    ImageButton btnClearSearch;
    @Bind(R.id.crossStoreLL)
    LinearLayout crossStoreLL;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.myStoreReassignBtn)
    Button btnMyStoreAssign;

    @Bind(R.id.nearByStoreReassignBtn)
    Button btnNearByStoreAssign;
    /**
     * The selected shift, looked up in OPEN_SHIFT_MAP in onCreateView. It supplies the request
     * number, the start date check and the assignment arguments.
     */
    RSMOpenShiftsData openShift;
    /**
     * Nearby-store associates keyed by person id as a string. A responder is looked up here only
     * when it is not in the active associate map.
     */
    private Map<String, RSMNearByStoreData> nearByStoreMap;
    /**
     * The raw server responses, kept so the sort options can rebuild the shown list from them.
     */
    private List<RSMAdvShiftAssignData> advShiftAssigns;

    /**
     * Sets only the label. All data is read from TempDataStore later, in onCreateView.
     */
    public static RSMOpenShiftRespondersFragmentPhone newInstance(String title) {
        final RSMOpenShiftRespondersFragmentPhone fragment = new RSMOpenShiftRespondersFragmentPhone();
        fragment.setLabel(title);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.rsm_openshift_assign_phone_fragment, container, false);
        // onCreateView returns the zoom wrapper, while the views are bound against the inner
        // rootView.
        final ContentView wrapper = (ContentView) wrapInZoomLayout(rootView);
        // Binding has to happen before the try block, because every step below uses the bound
        // views.
        ButterKnife.bind(this, rootView);

        try {
            crossStoreLL.setVisibility(View.GONE);
            // The selected shift's sequence number is the key into OPEN_SHIFT_MAP, so openShift is
            // the map's own entry. If either stored object is absent, the exception is logged
            // below and fetchResponders is never reached.
            Map<Integer, RSMOpenShiftsData> shiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                    }.getType(), "OPEN_SHIFT_MAP");
            openShift = shiftMap.get(
                    ((RSMOpenShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMOpenShiftsData>() {
                    }.getType(), "SELECTED_OPEN_SHIFT")).getShiftSeqNo());
            // These lists are created here, before the text watcher and the fetch, because both
            // read them.
            filteredList = new ArrayList<>();
            allResponders = new ArrayList<>();
            responderList = new ArrayList<>();

            final LinearLayoutManager linearLayoutManagerAssign = new LinearLayoutManager(getActivity());
            rvOpenShiftAssignList.setLayoutManager(linearLayoutManagerAssign);

            rvOpenShiftAssignList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            nearByStoreMap = (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");

            // Filtering runs in onTextChanged on every edit; the other two callbacks do nothing.
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Non-empty text keeps each responder whose display name, first name or last
                    // name starts with the typed text, ignoring case. The else-if chain adds an
                    // entry once even when several of its names match. For example, typing "an"
                    // keeps an entry whose first name starts with "An" even if its display name
                    // does not.
                    if (s.length() != 0) {
                        filteredList.clear();
                        for (RSMReassignCustomData reassignCustomData : allResponders) {
                            if (reassignCustomData.getPersonName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredList.add(reassignCustomData);
                            } else if (reassignCustomData.getFirstName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredList.add(reassignCustomData);
                            } else if (reassignCustomData.getLastName().toLowerCase().startsWith(s.toString().toLowerCase())) {
                                filteredList.add(reassignCustomData);
                            }
                        }
                    } else {
                        // Empty text puts every responder back into the shown list.
                        filteredList.clear();
                        filteredList.addAll(allResponders);
                    }
                    // The adapter exists only after refreshList has run with data. Text typed
                    // before that only changes filteredList.
                    if (responderAdapter != null) {
                        responderAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            requestActivityRefresh();
            fetchResponders();
        } catch (Exception ex) {
            // Any setup failure is logged and the title is cleared, and the view is returned
            // without list data.
            AppLogger.error(LOG_TAG, ex);
            clearActivityTitle();
        }

        return wrapper;
    }

    /**
     * Asks for the responses to the shift's request number without blocking. A successful reply is
     * stored in advShiftAssigns, built into responderList and shown by refreshList. An
     * unsuccessful status changes nothing, and a network failure only logs a warning.
     */
    private void fetchResponders() {
        try {
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
                    .getEssResponse(openShift.getRequestNo()).enqueue(new Callback<List<RSMAdvShiftAssignData>>() {
                @Override
                public void onResponse(Call<List<RSMAdvShiftAssignData>> call, Response<List<RSMAdvShiftAssignData>> response) {
                    if (response.isSuccessful()) {
                        advShiftAssigns = response.body();
                        buildResponderList(advShiftAssigns);
                        refreshList();
                    }

                }

                @Override
                public void onFailure(Call<List<RSMAdvShiftAssignData>> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                }
            });
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Rebuilds responderList from the given responses in their given order. Each response is
     * matched first in ASSOCIATE_MAP by its integer person id, then in nearByStoreMap by that id
     * as a string. A response that matches neither is dropped. Any exception is logged, leaving
     * responderList with only the entries built before the failing one.
     */
    private void buildResponderList(List<RSMAdvShiftAssignData> responderList1) {
        try {
            responderList.clear();
            Map<Integer, RSMSchActiveUsersData> activeUsersMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP");
            for (int i = 0; i < responderList1.size(); i++) {
                RSMReassignCustomData responder = new RSMReassignCustomData();
                responder.setResponseDateTime(responderList1.get(i).getResponseDateTime());

                // Active associates take priority. The nearby map is checked only when the id is
                // not found here.
                if (!CommonUtils.isMapEmpty(activeUsersMap)
                        && activeUsersMap.containsKey(responderList1.get(i).getPersonId())) {
                    responder.setHomeUnitId(activeUsersMap.get(responderList1.get(i).getPersonId()).getHomeUnitId());
                    responder.setPersonName(activeUsersMap.get(responderList1.get(i).getPersonId()).getDisplayName());
                    responder.setPersonId(responderList1.get(i).getPersonId());
                    // A null or blank image URL, first name or last name becomes "". This keeps
                    // the search watcher's toLowerCase calls on first and last names from hitting
                    // null.
                    responder.setProfileImageURL(CommonUtils.isNullOrBlank(activeUsersMap.get(responderList1.get(i).getPersonId()).getProfileImageURL()) ?
                            "" : activeUsersMap.get(responderList1.get(i).getPersonId()).getProfileImageURL());
                    responder.setFirstName(CommonUtils.isNullOrBlank(activeUsersMap.get(responderList1.get(i).getPersonId()).getFirstName()) ?
                            "" : activeUsersMap.get(responderList1.get(i).getPersonId()).getFirstName());
                    responder.setLastName(CommonUtils.isNullOrBlank(activeUsersMap.get(responderList1.get(i).getPersonId()).getLastName()) ?
                            "" : activeUsersMap.get(responderList1.get(i).getPersonId()).getLastName());

                    String decline_reason = "";

                    // Joins the violation texts with newlines, with no newline after the last one;
                    // for example, ["A", "B"] gives "A\nB". A list whose first entry is "No
                    // Violations", or an empty or null list, leaves the reason empty.
                    if (responderList1.get(i).getViolations() != null && !(responderList1.get(i).getViolations().size() <= 0)) {
                        if (responderList1.get(i).getViolations().get(0).equals("No Violations")) {
                            //do nothing here
                        } else {
                            for (String reasonDesc : responderList1.get(i).getViolations()) {
                                if (responderList1.get(i).getViolations().indexOf(reasonDesc) ==
                                        (responderList1.get(i).getViolations().size() - 1)) {
                                    decline_reason = decline_reason.concat(reasonDesc);
                                } else {
                                    decline_reason = decline_reason.concat(reasonDesc);
                                    decline_reason += '\n';
                                }
                            }
                        }
                    }
                    responder.setRequestNo(responderList1.get(i).getRequestNo());
                    // Any status other than "D" turns on the decline flag. Status "D" leaves the
                    // flag at its default.
                    if (!responderList1.get(i).getStatus().equals("D")) {
                        responder.setShowDecline(true);
                    }
                    // sortByViolations treats an empty reason as eligible and a non-empty one as
                    // ineligible.
                    responder.setReassignDesc(decline_reason);
                    responderList.add(responder);

                    //Data added from Nearby store map

                } else if (!CommonUtils.isMapEmpty(nearByStoreMap)
                        && nearByStoreMap.containsKey(String.valueOf(responderList1.get(i).getPersonId()))) {

                    // This branch builds the same fields from the nearby-store entry, reached
                    // through the string form of the person id.
                    responder.setHomeUnitId(nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getHomeUnitId());
                    responder.setPersonName(nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getDisplayName());
                    responder.setPersonId(Integer.parseInt(String.valueOf(responderList1.get(i).getPersonId())));
                    responder.setProfileImageURL(CommonUtils.isNullOrBlank(nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getProfileURL()) ?
                            "" : nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getProfileURL());
                    // Only this branch sets a gender code. Responders from the active associate
                    // map leave it unset.
                    responder.setGenderCd(nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getGenderCd());
                    responder.setFirstName(CommonUtils.isNullOrBlank(nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getFirstName()) ?
                            "" : nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getFirstName());
                    responder.setLastName(CommonUtils.isNullOrBlank(nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getLastName()) ?
                            "" : nearByStoreMap.get(String.valueOf(responderList1.get(i).getPersonId())).getLastName());

                    String decline_reason = "";

                    // Violation texts are joined exactly as in the active-associate branch.
                    if (responderList1.get(i).getViolations() != null && !(responderList1.get(i).getViolations().size() <= 0)) {
                        if (responderList1.get(i).getViolations().get(0).equals("No Violations")) {
                            //do nothing here
                        } else {
                            for (String reasonDesc : responderList1.get(i).getViolations()) {
                                if (responderList1.get(i).getViolations().indexOf(reasonDesc) ==
                                        (responderList1.get(i).getViolations().size() - 1)) {
                                    decline_reason = decline_reason.concat(reasonDesc);
                                } else {
                                    decline_reason = decline_reason.concat(reasonDesc);
                                    decline_reason += '\n';
                                }
                            }
                        }
                    }
                    responder.setRequestNo(responderList1.get(i).getRequestNo());
                    if (!responderList1.get(i).getStatus().equals("D")) {
                        responder.setShowDecline(true);
                    }
                    responder.setReassignDesc(decline_reason);
                    responderList.add(responder);

                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Shows whatever is in responderList. An empty list shows the error text and hides the list.
     * Otherwise the list is sorted by display name, copied into allResponders and filteredList,
     * and responderList is cleared. Each call with data creates a new adapter on filteredList with
     * a row-selection listener.
     */
    public void refreshList() {
        try {
            allResponders.clear();
            // Both branches hide the activity's sort button. The cast needs an attached host of
            // type RSMOpenShiftTabActivityPhone; otherwise the exception is logged and nothing
            // further happens.
            if (CommonUtils.isCollectionEmpty(responderList)) {
                clearActivityTitle();
                tvAssignErr.setVisibility(View.VISIBLE);
                rvOpenShiftAssignList.setVisibility(View.GONE);
                ((RSMOpenShiftTabActivityPhone) Objects.requireNonNull(getActivity())).btnSort.setVisibility(View.GONE);
            } else {
                tvAssignErr.setVisibility(View.GONE);
                rvOpenShiftAssignList.setVisibility(View.VISIBLE);
                ((RSMOpenShiftTabActivityPhone) Objects.requireNonNull(getActivity())).btnSort.setVisibility(View.GONE);
                // Display names are compared with String.compareTo, which is case-sensitive, so
                // "Zeta" sorts before "alpha".
                Collections.sort(responderList, new PersonNameComparator());
                allResponders.addAll(responderList);
                filteredList.clear();
                filteredList.addAll(allResponders);
                // Because responderList is cleared here, the sort methods must rebuild it from
                // advShiftAssigns before using it.
                responderList.clear();
                clearActivityTitle();

                // The listener receives the tapped responder and its position in filteredList.
                responderAdapter = new RSMOpenShiftAssignAdapterPhone(getActivity(), filteredList, false, new RSMOpenShiftAssignAdapterPhone.OnAssignSelectedListener() {
                    @Override
                    public void onSelected(final RSMReassignCustomData responder, final int pos) {
                        try {
                            hideKeyboard();
                            final String openshiftDate = String.valueOf(openShift.getStartDate());
                            // The start date is read as yyyyMMdd digits and parsed to midnight of
                            // that day. Once the day has begun, after(new Date()) is false for
                            // that midnight, so the equality with truncateToDay(new Date()) is
                            // what lets a shift dated today through.
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                            final Date shiftPlanDate = sdf.parse(openshiftDate);
                            // The action sheet appears only when the responder has the decline
                            // flag and the shift is today or later.
                            if (responder.isShowDecline() && (shiftPlanDate.after(new Date()) ||
                                    CommonUtils.truncateToDay(new Date()).equals(shiftPlanDate))) {
                                final ActionSheet actionSheet = new ActionSheet(context) {
                                    @Override
                                    public void addButtons(List<ActionSheetButton> buttons) {
                                        // add first button
                                        buttons.add(new ActionSheetButton(RSMOpenShiftRespondersFragmentPhone.this.context, getString(R.string.R_1000000000087), 0, true, new ActionSheet.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(int index) {
                                                requestActivityRefresh();
                                                assignResponder(responder);
                                                dismiss();
                                            }
                                        }));
                                        // add second button
                                        buttons.add(new ActionSheetButton(RSMOpenShiftRespondersFragmentPhone.this.context, getString(R.string.R_1000000000085), 1, true, new ActionSheet.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(int index) {
                                                requestActivityRefresh();
                                                declineResponder(responder);
                                                dismiss();
                                            }
                                        }));
                                        // add third button, which only closes the sheet
                                        buttons.add(new ActionSheetButton(RSMOpenShiftRespondersFragmentPhone.this.context, getString(R.string.R_1000000000107), 2, false, new ActionSheet.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(int index) {
                                                dismiss();
                                            }
                                        }));
                                    }
                                };
                                actionSheet.scrollToItem(rvOpenShiftAssignList, pos);

                            } else {
                                // Otherwise a short snackbar explains the refusal. A current shift
                                // gets one message and a past shift gets another.
                                Snackbar snackbar;
                                if (shiftPlanDate.after(new Date())
                                        || CommonUtils.truncateToDay(new Date()).equals(shiftPlanDate)) {
                                    snackbar = Snackbar.make(coordinatorLayout,
                                            getString(R.string.R_1000000001218), Snackbar.LENGTH_SHORT);
                                } else {
                                    snackbar = Snackbar.make(coordinatorLayout,
                                            getString(R.string.R_1000000001217), Snackbar.LENGTH_SHORT);
                                }
                                View view = snackbar.getView();
                                // The text view is found by the material library's snackbar_text
                                // id so the message can be centred.
                                TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                snackbar.show();
                            }
                        } catch (Exception ex) {
                            AppLogger.error(LOG_TAG, ex);
                        }
                    }
                });
                // Setting a new adapter redraws the list from filteredList.
                rvOpenShiftAssignList.setAdapter(responderAdapter);
            }
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Sends a decline for this responder's request number and person id. When
     * RemoteApi.handleResponse returns false and the body yields a non-blank message, a success
     * event is posted, RESULT_OK is set and the activity finishes. Any callback path that does not
     * throw also clears the title and finishes the activity.
     */
    private void declineResponder(final RSMReassignCustomData responder) {
        try {
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
                    .declineEssResponse(responder.getRequestNo(), responder.getPersonId()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // A null body throws here and goes to the catch block, which clears
                            // the title and logs the error without closing the screen.
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                // Both branches of the IS_ABOVE_STORE_LOGIN check run the same
                                // three steps.
                                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                } else {
                                    EventBus.getDefault().post(new MessageEvent(true, message, false));
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }

                        }
                        // The activity is finished here even when no message was extracted, so the
                        // screen closes whether or not a result was set.
                        clearActivityTitle();

                        getActivity().finish();

                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(LOG_TAG, e);

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the screen closes if the fragment is still attached, and
                    // a failure event with the false flag is posted.
                    clearActivityTitle();
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));

                }
            });

        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Assigns the open shift to the responder, using the shift's unit id for both unit arguments
     * and GEN_SHIFT_ID from TempDataStore. When handleResponse returns false with a non-blank
     * message, the shift is removed from OPEN_SHIFT_MAP, a success event is posted and the
     * activity finishes with RESULT_OK. A network failure closes the screen and posts a failure
     * event.
     */
    public void assignResponder(final RSMReassignCustomData responder) {
        try {
            final String toUnitID = StoreManagerJsonUtils.getUnitIdForOpenShift(openShift);
            RemoteApi.createService(OpenShiftApi.class, UrlSettings.getServerUrl(context), context)
                    .assignOpenShiftWithReason(TempDataStore.getInstance().getString("GEN_SHIFT_ID"),
                            toUnitID, openShift.getShiftSeqNo(), toUnitID, String.valueOf(responder.getPersonId()), openShift.getStartDateSkey(),
                            0, 1440, "").enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            if (!CommonUtils.isNullOrBlank(message)) {
                                Map<Integer, RSMOpenShiftsData> shiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(
                                        new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                        }.getType(), "OPEN_SHIFT_MAP");
                                shiftMap.remove(Integer.valueOf(openShift.getShiftSeqNo()));
                                // The edited map is stored back under the same key, so later reads
                                // of OPEN_SHIFT_MAP no longer find this shift.
                                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                                }.getType(), "OPEN_SHIFT_MAP", shiftMap);
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                        }
                        clearActivityTitle();
                        getActivity().finish();

                    } catch (Exception e) {
                        clearActivityTitle();
                        AppLogger.error(LOG_TAG, e);

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the screen closes if the fragment is still attached, and
                    // a failure event with the false flag is posted.
                    clearActivityTitle();
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    EventBus.getDefault().post(new MessageEvent(false, context.getString(R.string.R_1000000000148), false));

                }
            });
        } catch (Exception ex) {
            // A failure before the call is queued also clears the title before logging.
            clearActivityTitle();
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Switches the header to search mode: the field gets focus and the keyboard, the buttons
     * header hides and the search header shows.
     */
    @OnClick(R.id.ib_search)
    public void onIbSearchClicked() {

        edtSearch.requestFocus();
        showKeyboard();
        RLButtonsHeader.setVisibility(View.GONE);
        RLSearchHeader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnClearSearch)
    public void onBtnClearSearchClicked() {
        // Clearing the text triggers the watcher's empty-text branch, which puts the full list
        // back.
        hideKeyboard();
        edtSearch.setText("");
        RLButtonsHeader.setVisibility(View.VISIBLE);
        RLSearchHeader.setVisibility(View.GONE);
    }

    /**
     * Returns a comparator that gives the delegate's result multiplied by 1, so the order is
     * unchanged. sortByResponseTime wraps comparatorOf with it.
     */
    public static Comparator<RSMAdvShiftAssignData> wrapComparator(final Comparator<RSMAdvShiftAssignData> delegate) {
        return new Comparator<RSMAdvShiftAssignData>() {
            @Override
            public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
                return 1 * delegate.compare(o1, o2);
            }
        };
    }

    // first non-zero result of the given keys decides the order
    public static Comparator<RSMAdvShiftAssignData> comparatorOf(final SortKey... delegates) {
        return new Comparator<RSMAdvShiftAssignData>() {
            @Override
            public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
                for (SortKey delegate : delegates) {
                    int result = delegate.compare(o1, o2);
                    if (0 != result) {
                        return result;
                    }
                }
                // With no keys, or when every key ties, the pair compares as equal.
                return 0;
            }
        };
    }

    /**
     * Codes that callers pass as selectedSortOrderType. Any other value leaves the list untouched.
     */
    private final int SORT_BY_NAME = 11;
    private final int SORT_BY_VIOLATIONS = 22;
    private final int SORT_BY_RESPONSE_TIME = 33;

    /**
     * With selected true, runs the sort matching the code. With false, rebuilds the list from
     * advShiftAssigns in server order. Every path calls responderAdapter, so refreshList must
     * already have run with data.
     */
    public void onSortSelected(boolean selected, int selectedSortOrderType) {
        if (selected)
            switch (selectedSortOrderType) {
                case SORT_BY_NAME:
                    sortByName();
                    break;
                case SORT_BY_VIOLATIONS:
                    sortByViolations();
                    break;
                case SORT_BY_RESPONSE_TIME:
                    sortByResponseTime();
                    break;
            }
        else {
            // filteredList is refilled with all responders whatever the current search text is.
            buildResponderList(advShiftAssigns);
            allResponders.clear();
            allResponders.addAll(responderList);
            filteredList.clear();
            filteredList.addAll(allResponders);
            responderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds first, because refreshList left responderList empty.
     */
    private void sortByName() {
        buildResponderList(advShiftAssigns);
        Collections.sort(responderList, new PersonNameComparator());
        allResponders.clear();
        allResponders.addAll(responderList);
        filteredList.clear();
        filteredList.addAll(allResponders);
        responderAdapter.notifyDataSetChanged();
    }


    /**
     * Sorts a copy by response time, earliest first, so advShiftAssigns keeps server order for
     * later rebuilds. Responses at times 300 and 100 come out as 100, then 300.
     */
    private void sortByResponseTime() {
        final List<RSMAdvShiftAssignData> sortedResponderList = new ArrayList<>(advShiftAssigns);
        Collections.sort(sortedResponderList, RSMOpenShiftRespondersFragmentPhone.wrapComparator(RSMOpenShiftRespondersFragmentPhone.comparatorOf(
                RSMOpenShiftRespondersFragmentPhone.SortKey.RESPONSE_TIME
        )));
        buildResponderList(sortedResponderList);
        allResponders.clear();
        allResponders.addAll(responderList);
        filteredList.clear();
        filteredList.addAll(allResponders);
        responderAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the current allResponders into entries with an empty reason and the rest, sorts each
     * group by display name and shows the empty-reason group first. Unlike the other sorts, it
     * works on allResponders directly instead of rebuilding from advShiftAssigns.
     */
    private void sortByViolations() {
        List<RSMReassignCustomData> eligibleResponders = new ArrayList<>();
        List<RSMReassignCustomData> ineligibleResponders = new ArrayList<>();
        for (RSMReassignCustomData data : allResponders) {
            if (CommonUtils.isNullOrBlank(data.getReassignDesc())) {
                eligibleResponders.add(data);
            } else {
                ineligibleResponders.add(data);
            }
        }
        Collections.sort(eligibleResponders, new PersonNameComparator());
        Collections.sort(ineligibleResponders, new PersonNameComparator());
        allResponders.clear();
        allResponders.addAll(eligibleResponders);
        allResponders.addAll(ineligibleResponders);
        filteredList.clear();
        filteredList.addAll(allResponders);
        responderAdapter.notifyDataSetChanged();
    }

    /**
     * Single-field orderings over raw responses, which comparatorOf chains.
     */
    enum SortKey implements Comparator<RSMAdvShiftAssignData> {
        RESPONSE_TIME {
            @Override
            public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
                // Response times are compared as long values, smallest first.
                return Long.valueOf(o1.getResponseDateTime()).compareTo(Long.valueOf(o2.getResponseDateTime()));
            }
        },
        VIOLATIONS_COUNT {
            @Override
            public int compare(RSMAdvShiftAssignData o1, RSMAdvShiftAssignData o2) {
                // Orders by the number of violation entries, fewest first. Both responses need
                // non-null violation lists.
                return Integer.valueOf(o1.getViolations().size()).compareTo(o2.getViolations().size());
            }
        }
    }

    /**
     * An inner class that orders responders by display name.
     */
    public class PersonNameComparator implements Comparator<RSMReassignCustomData> {
        @Override
        public int compare(RSMReassignCustomData o1, RSMReassignCustomData o2) {
            return comparePersonNames(o1, o2);
        }

        public int comparePersonNames(final RSMReassignCustomData name1, final RSMReassignCustomData name2) {
            // Uses String.compareTo, so ordering is by character code and upper case sorts before
            // lower case.
            return name1.getPersonName().compareTo(name2.getPersonName());
        }
    }
}
