/*
 * Shows one person's open shifts for the week of the selected date. It splits them into a
 * home-store list and a nearby-store list, with two tab buttons to switch between them.
 * newInstance stores the person id and edit flag, and onCreateView binds the views and calls
 * loadOpenShifts. Its callback sorts the shifts, splits them by unit and redraws the current tab
 * through populateList, which builds header and shift rows for OpenShiftsAdapter. The adapter
 * calls back onRequestClicked or onDetailsClicked, which lead to assignShift or deleteResponse. On
 * success, either one posts a MessageEvent and finishes the host activity. The two shift lists,
 * the row list and myStoreSelected are shared by all of these steps.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.ScheduleApi;
import com.valmeza.android.storemanager.associatedetails.adapter.OpenShiftsAdapter;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestDetailsActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchOpenShiftsData;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Open shift fragment.
 */
public class RSMAssociateOpenShiftsFragment extends PrintOptions implements OpenShiftsAdapter.OpenShiftListener {

    private static final String logTag = "$" + RSMAssociateOpenShiftsFragment.class.getSimpleName() + "$";
    @Bind(R.id.open_shift_assign_list)
    RecyclerView mOpenShiftAssignList;
    @Bind(R.id.tverrText)
    TextView mErrTv;
    @Bind(R.id.myStoreReassignBtn)
    Button myStoreReassignBtn;
    @Bind(R.id.nearByStoreReassignBtn)
    Button nearByStoreReassignBtn;
    @Bind(R.id.crossStoreLL)
    LinearLayout crossStoreLL;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.btnClearSearch)
    ImageButton btnClearSearch;
    @Bind(R.id.ib_search)
    ImageButton ibSearch;
    @Bind(R.id.RLSearchHeader)
    RelativeLayout RLSearchHeader;
    @Bind(R.id.RLButtonsHeader)
    RelativeLayout RLButtonsHeader;
    /**
     * Records which tab is showing. It starts true, so the first load shows the home-store list.
     * It also chooses the assign label in the action sheet and is passed to each new adapter.
     */
    boolean myStoreSelected = true;
    String personId;
    boolean isEditable;
    private OpenShiftsAdapter adapter;
    /**
     * loadOpenShifts fills this list and nearbyShifts. Shifts whose unit id equals HOME_UNIT_ID go
     * here and all others go to nearbyShifts, and both lists end up in ascending date-key order.
     */
    private List<RSMSchOpenShiftsData> myStoreShifts;
    private List<RSMSchOpenShiftsData> nearbyShifts;
    /**
     * Rows for the adapter, rebuilt by populateList. Each map is either a header, with "isHeader"
     * true and "headerText" holding the date key as text, or a shift row, with "isHeader" false
     * and "dataMap" holding the shift object.
     */
    private List<Map<String, Object>> items;
    /**
     * Always this fragment, set in onCreateView and handed to each new adapter so that row taps
     * come back to onRequestClicked and onDetailsClicked.
     */
    private OpenShiftsAdapter.OpenShiftListener listener;

    /**
     * Creates a new instance with the given title, person id and edit flag.
     *
     * @return the open shifts fragment
     */
    public static RSMAssociateOpenShiftsFragment newInstance(String title, String personId, boolean isEditable) {
        // The label is set on the instance directly. The person id and edit flag go into the
        // arguments bundle, which the framework restores if it recreates the fragment.
        RSMAssociateOpenShiftsFragment fragment = new RSMAssociateOpenShiftsFragment();
        fragment.setLabel(title);
        Bundle bundle = new Bundle();
        bundle.putString("personId", personId);
        bundle.putBoolean("isEditable", isEditable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_open_shift_fragment, container, false);
        // The zoom wrapper is what gets returned, but ButterKnife binds against the inflated
        // layout inside it.
        View rootView = wrapInZoomLayout(view);
        // Any exception during setup is only logged, and the wrapped view is still returned,
        // possibly with no data loaded.
        try {
            ButterKnife.bind(this, view);
            myStoreShifts = new ArrayList<>();
            items = new ArrayList<>();
            nearbyShifts = new ArrayList<>();
            // The search icon starts hidden, so search opens by tapping the field itself.
            ibSearch.setVisibility(View.GONE);
            listener = this;

            // Without arguments, personId stays null and isEditable stays false, and the load
            // below still runs with a null person id.
            Bundle bundle = getArguments();
            if (bundle != null) {
                personId = bundle.getString("personId");
                isEditable = bundle.getBoolean("isEditable");
            }

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            mOpenShiftAssignList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            mOpenShiftAssignList.setLayoutManager(llm);
            loadOpenShifts(personId);


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    @OnClick({R.id.ib_search, R.id.edt_search})
    public void onIbSearchClicked() {
        edtSearch.requestFocus();
        showKeyboard();
        RLButtonsHeader.setVisibility(View.GONE);
        // On phones (isTab false) the search header replaces the buttons header. On tablets the
        // buttons header is only hidden.
        if (!getResources().getBoolean(R.bool.isTab)) {
            RLSearchHeader.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnClearSearch)
    public void onBtnClearSearchClicked() {

        // Undoes onIbSearchClicked: it empties the text, brings back the buttons header and, on
        // phones, hides the search header.
        edtSearch.setText("");
        RLButtonsHeader.setVisibility(View.VISIBLE);
        if (!getResources().getBoolean(R.bool.isTab)) {
            RLSearchHeader.setVisibility(View.GONE);
        }
        hideKeyboard();
    }

    @OnClick(R.id.myStoreReassignBtn)
    void onClickAssignMysStoreButton() {
        showMyStoreTab();
    }

    @OnClick(R.id.nearByStoreReassignBtn)
    void onClickAssignNearbyStoreButton() {
        showNearbyStoreTab();
    }

    /**
     * Show my store tab.
     */
    public void showMyStoreTab() {
        // Styles the tabs: the nearby button becomes plain primary-colored text, and the my-store
        // button gets white text on the blue rounded background.
        this.nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
        this.nearByStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
        this.myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        this.myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
        this.myStoreSelected = true;
        // If there are no home-store shifts, the list is hidden and the error text is shown.
        // Otherwise populateList rebuilds the rows, and it can still hide the list if no row
        // survives its date filter.
        if (CommonUtils.isCollectionEmpty(myStoreShifts)) {
            mOpenShiftAssignList.setVisibility(View.GONE);
            mErrTv.setVisibility(View.VISIBLE);
        } else {
            mErrTv.setVisibility(View.GONE);
            mOpenShiftAssignList.setVisibility(View.VISIBLE);
            populateList(myStoreShifts);
            clearActivityTitle();
        }
    }

    /**
     * Show nearby store tab.
     */
    public void showNearbyStoreTab() {
        // Mirror of showMyStoreTab, with the highlight moved to the nearby button and the flag set
        // to false.
        this.nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        this.nearByStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
        this.myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
        this.myStoreReassignBtn.setBackgroundColor(Color.TRANSPARENT);
        this.myStoreSelected = false;
        if (CommonUtils.isCollectionEmpty(nearbyShifts)) {
            mOpenShiftAssignList.setVisibility(View.GONE);
            mErrTv.setVisibility(View.VISIBLE);
        } else {
            mErrTv.setVisibility(View.GONE);
            mOpenShiftAssignList.setVisibility(View.VISIBLE);
            populateList(nearbyShifts);
            clearActivityTitle();
        }
    }

    /**
     * Load open shifts.
     */
    private void loadOpenShifts(String personId) {

        notifyActivityAttached(getActivity());
        try {
            // Both lists are emptied before the request. A tab switch made while the call is
            // pending therefore shows the error text instead of stale shifts.
            myStoreShifts.clear();
            nearbyShifts.clear();

            // SELECTED_DATE is parsed as yyyyMMdd. The week bounds around it are formatted back to
            // yyyyMMdd for the API. A parse failure throws before the request is sent, and is only
            // logged below.
            Date date = new SimpleDateFormat(
                    "yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));

            Date date_start = DateUtils.startOfWeek(date);
            Date date_end = DateUtils.endOfWeek(date);

            String start_date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(date_start);
            String end_date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(date_end);

            // The request covers the home unit, this person and the whole week. The result arrives
            // asynchronously in the callback.
            RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).
                    getScheduledOpenShifts(TempDataStore.getInstance().getString("HOME_UNIT_ID"), personId, start_date, end_date).
                    enqueue(new Callback<List<RSMSchOpenShiftsData>>() {
                        @Override
                        public void onResponse(Call<List<RSMSchOpenShiftsData>> call, Response<List<RSMSchOpenShiftsData>> response) {
                            // When handleResponse returns true, the body is never read and only
                            // the title is cleared.
                            if (!RemoteApi.handleResponse(context, response)) {
                                List<RSMSchOpenShiftsData> data = response.body();
                                if (!CommonUtils.isCollectionEmpty(data)) {
                                    try {
                                        // Sorts ascending by numeric shift date key. This keeps
                                        // shifts of the same day next to each other, which
                                        // populateList relies on to emit one header per date.
                                        Collections.sort(data, new Comparator() {
                                            @Override
                                            public int compare(Object lhs, Object rhs) {
                                                return compareShiftKeys((RSMSchOpenShiftsData) lhs, (RSMSchOpenShiftsData) rhs);
                                            }

                                            public int compareShiftKeys(RSMSchOpenShiftsData lhs,
                                                                 RSMSchOpenShiftsData rhs) {
                                                Integer lsk = Integer.valueOf(lhs.getShiftDateSkey());
                                                Integer lrk = Integer.valueOf(rhs.getShiftDateSkey());
                                                return lsk.compareTo(lrk);
                                            }

                                        });
                                        // Splits by unit: a shift is treated as nearby exactly
                                        // when its unit id differs from HOME_UNIT_ID.
                                        for (int i = 0; i < data.size(); i++) {
                                            if (data.get(i).getUnitId().equals(TempDataStore.
                                                    getInstance().getString("HOME_UNIT_ID"))) {
                                                myStoreShifts.add(data.get(i));
                                            } else {
                                                nearbyShifts.add(data.get(i));
                                            }
                                        }
                                        // Redraws whichever tab is current, so a tab chosen before
                                        // the response arrived stays selected.
                                        if (myStoreSelected) {
                                            showMyStoreTab();
                                        } else {
                                            showNearbyStoreTab();
                                        }
                                        clearActivityTitle();
                                    } catch (Exception e) {
                                        clearActivityTitle();
                                        AppLogger.error(logTag, e);
                                    }
                                } else {
                                    // For an empty or missing body, both lists stay empty, so the
                                    // list is hidden and the error text is shown.
                                    clearActivityTitle();
                                    mOpenShiftAssignList.setVisibility(View.GONE);
                                    mErrTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                clearActivityTitle();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<RSMSchOpenShiftsData>> call, Throwable e) {
                            clearActivityTitle();
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Needs a non-empty list, because the first element is read before the loop. Both callers
     * check this before calling.
     */
    private void populateList(List<RSMSchOpenShiftsData> data) {

        try {
            Date date = new SimpleDateFormat(
                    "yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));

            // The selected date as an int in yyyyMMdd form, which is the same form as the shift
            // date keys it is compared with.
            int selectedDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date));

            int lastDate = data.get(0).getShiftDateSkey();
            int tempDate = 0;
            items.clear();
            // A header row is inserted whenever the shift date differs from the last header date
            for (int i = 0; i < data.size(); i++) {

                // On the first pass tempDate is 0, so the swap sets lastDate to 0 and tempDate to
                // the first key, which forces a header. Weekly trace with keys A, A, B: header A
                // then row A; then tempDate=A equals lastDate, so only a row; then tempDate=B
                // differs, so header B, lastDate=B, then row B.
                if (tempDate > 0) {
                    tempDate = data.get(i).getShiftDateSkey();
                } else {
                    int previous = lastDate;
                    lastDate = tempDate;
                    tempDate = previous;
                }

                if (tempDate != lastDate) {
                    if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                        Map<String, Object> header = new HashMap<>();
                        header.put("isHeader", true);
                        lastDate = data.get(i).getShiftDateSkey();
                        header.put("headerText", String.valueOf(data.get(i).getShiftDateSkey()));
                        items.add(header);
                    } else {
                        // In daily mode, a date other than the selected one only swaps the two
                        // values and adds no header. Trace with keys A then S, where S is
                        // selected: at i=0 the swap leaves tempDate=0 and lastDate=A, and no row
                        // is added. At i=1 the first branch swaps again (tempDate=A, lastDate=0),
                        // then S matches, so header S and row S are added.
                        if (data.get(i).getShiftDateSkey() != selectedDate) {
                            int previous = lastDate;
                            lastDate = tempDate;
                            tempDate = previous;
                        } else {
                            Map<String, Object> header = new HashMap<>();
                            header.put("isHeader", true);
                            lastDate = data.get(i).getShiftDateSkey();
                            header.put("headerText", String.valueOf(data.get(i).getShiftDateSkey()));
                            items.add(header);
                        }
                    }
                }
                // Weekly mode keeps every shift as a row. Daily mode keeps only shifts dated on
                // the selected day.
                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    Map<String, Object> items1 = new HashMap<>();
                    items1.put("isHeader", false);
                    items1.put("dataMap", data.get(i));
                    items.add(items1);
                } else {
                    Map<String, Object> items1 = new HashMap<>();
                    if (data.get(i).getShiftDateSkey() == selectedDate) {
                        items1.put("isHeader", false);
                        items1.put("dataMap", data.get(i));
                        items.add(items1);
                    }
                }
            }

            // A new adapter is built each time, carrying the current tab flag and edit flag. If no
            // row survived, as in daily mode with no shift on the selected day, the list is hidden
            // and the error text is shown.
            if (!CommonUtils.isCollectionEmpty(items)) {
                adapter = new OpenShiftsAdapter(getActivity(), items, listener, personId, myStoreSelected, isEditable);
                mOpenShiftAssignList.setAdapter(adapter);
            } else {
                mOpenShiftAssignList.setVisibility(View.GONE);

                mErrTv.setVisibility(View.VISIBLE);
            }
            clearActivityTitle();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Deletes the response on this shift by its request number. On success it posts the extracted
     * message, if that message is not blank, and then finishes the host activity. A response that
     * handleResponse takes as an error resets the title to an empty string.
     */
    private void deleteResponse(RSMSchOpenShiftsData data) {
        try {
            RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).
                    deleteAvailableResponse(data.getRequestNo()).
                    enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (!RemoteApi.handleResponse(context, response)) {
                                // The message is extracted from the body's JSON text. A blank
                                // message skips the event, but the activity still finishes.
                                String successMessage = RemoteApi.extractMessage(context, response.body().toString());
                                if (!CommonUtils.isNullOrBlank(successMessage)) {
                                    EventBus.getDefault().post(new MessageEvent(true, successMessage, false));
                                }
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                                clearActivityTitle();
                            } else {
                                resetActivityTitle("");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable e) {
                            clearActivityTitle();
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Assigns the shift to personId. It sends the shift id as text, the home unit, the sequence
     * number, the shift's own unit and its date key. It shares deleteResponse's outcome handling,
     * except that the title is cleared before finishing.
     */
    final void assignShift(RSMSchOpenShiftsData data) {

        try {
            RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).
                    assignOpenShift(String.valueOf(data.getGenShiftId()), TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                            data.getShiftSeqNo(), data.getUnitId(), personId, data.getShiftDateSkey()).
                    enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            if (!RemoteApi.handleResponse(context, response)) {
                                String successMessage = RemoteApi.extractMessage(context, response.body().toString());
                                if (!CommonUtils.isNullOrBlank(successMessage)) {
                                    EventBus.getDefault().post(new MessageEvent(true, successMessage, false));
                                }
                                clearActivityTitle();
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                resetActivityTitle("");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable e) {
                            clearActivityTitle();
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @Override
    public void onRequestClicked(RSMSchOpenShiftsData data) {
        try {

            // Any existing response makes a tap delete it; a shift with no responses is assigned
            // instead. requestActivityRefresh runs before either call.
            if (data.getNumResponses() > 0) {
                requestActivityRefresh();
                deleteResponse(data);
            } else {
                requestActivityRefresh();
                assignShift(data);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onDetailsClicked(final RSMSchOpenShiftsData data) {
        // The sheet always offers details and a last button that only dismisses. The delete or
        // assign action appears only when isEditable is true.
        // The sheet scrolls to the row holding this shift.
        int position = 0;
        // Compares by identity against "dataMap", and the last match wins. Header maps have no
        // "dataMap", so they never match. If nothing matches, the sheet scrolls to row 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get("dataMap") == data) {
                position = i;
            }
        }
        new ActionSheet(context) {

            @Override
            public void addButtons(List<ActionSheetButton> buttonss) {


                // Opens RSMRequestDetailsActivity, passing the shift plus the person id and edit
                // flag, then closes the sheet.
                buttonss.add(new ActionSheetButton(getActivity(), getString(R.string.R_1000000000092), 1,
                        true, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonPosition) {
                        Intent i = new Intent(getActivity(), RSMRequestDetailsActivity.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("AssociateDetailsOpenShift", data);
                        extras.putBoolean("isAsociateDetatils", true);
                        extras.putString("personId", personId);
                        extras.putBoolean("isEditable", isEditable);
                        i.putExtras(extras);
                        getActivity().startActivity(i);
                        dismiss();
                    }
                }));

                if (isEditable) {
                    if (data.getNumResponses() > 0) {
                        buttonss.add(new ActionSheetButton(context, getString(R.string.R_1000000000766), 0, true, new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int buttonPosition) {
                                requestActivityRefresh();
                                deleteResponse(data);
                                dismiss();
                            }
                        }));
                    } else {
                        // The assign label depends on which tab is showing.
                        String reassignAssignLabel = myStoreSelected ? getActivity().getString(R.string.R_1000000000116) : getActivity().getString(R.string.R_1000000000046);
                        buttonss.add(new ActionSheetButton(context, reassignAssignLabel, 0, true, new ButtonClickListener() {
                            @Override
                            public void onButtonClick(int buttonPosition) {
                                requestActivityRefresh();
                                assignShift(data);
                                dismiss();
                            }
                        }));
                    }
                }
                // Closes the sheet and does nothing else.
                buttonss.add(new ActionSheetButton(context, getString(R.string.R_1000000000107), 2, false, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonPosition) {
                        dismiss();
                    }
                }));
            }
        }.scrollToItem(mOpenShiftAssignList, position);

    }


    /**
     * Shares the clear button with onBtnClearSearchClicked, and both run on each click. The order
     * comes from the binder.
     */
    @OnClick(R.id.btnClearSearch)
    public void onClearButtonClick() {
        hideKeyboard();
        edtSearch.setText("");
    }

}
