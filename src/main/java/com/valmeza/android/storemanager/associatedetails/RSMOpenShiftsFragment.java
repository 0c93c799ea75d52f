/*
 * Shows a person's open shifts for the week around the stored selected date, split into a my-store
 * tab and a nearby-store tab, and lets the user act on a shift. onCreateView binds views, reads
 * personId and isEditable from the arguments and calls loadOpenShifts. Its callback sorts the
 * fetched shifts by date skey, splits them by whether their unit matches the stored HOME_UNIT_ID,
 * and renders whichever tab myStoreSelected names. Each tab method restyles the two buttons and
 * passes its list to displayShifts, which flattens it into header and row maps for a new
 * OpenShiftsAdapter. On a request click the fragment sends either deleteAvailableResponse or
 * assignOpenShift. On success it posts the server message on the EventBus and finishes the
 * activity.
 */
package com.valmeza.android.storemanager.associatedetails;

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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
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
 * This Class Represents Open Shifts Fragment
 */

public class RSMOpenShiftsFragment extends BaseFragment implements OpenShiftsAdapter.OpenShiftListener {

    private static final String TAG = "$" + RSMOpenShiftsFragment.class.getSimpleName() + "$";
    /**
     * Set to this fragment in onCreateView and handed to every OpenShiftsAdapter, so row clicks
     * come back to onDetailsClicked and onRequestClicked.
     */
    OpenShiftsAdapter.OpenShiftListener listener;

    @Bind(R.id.open_shift_assign_list)
    RecyclerView mOpenShiftAssignList;

    @Bind(R.id.tverrText)
    TextView mErrTv;

    @Bind(R.id.open_shift_main)
    LinearLayout mOpenShiftMainLL;

    @Bind(R.id.myStoreReassignBtn)
    Button myStoreReassignBtn;

    @Bind(R.id.nearByStoreReassignBtn)
    Button nearByStoreReassignBtn;

    @Bind(R.id.ib_search)
    ImageButton ibSearch;

    @Bind(R.id.crossStoreLL)
    LinearLayout crossStoreLL;

    @Bind(R.id.RLButtonsHeader)
    RelativeLayout RLButtonsHeader;

    @Bind(R.id.edt_search)
    EditText edtSearch;

    @Bind(R.id.btnClearSearch)
    ImageButton btnClearSearch;

    @Bind(R.id.RLSearchHeader)
    RelativeLayout RLSearchHeader;

    /**
     * Remembers the active tab so the load callback re-renders the same tab. It starts true, so
     * the first load shows home-unit shifts.
     */
    boolean myStoreSelected = true;
    /**
     * Both stay at their defaults (null and false) when the fragment has no arguments bundle. They
     * are passed on to the API calls and to the adapter.
     */
    String personId;
    private boolean isEditable;

    /**
     * Both are filled only by the load callback, from one sorted response. A shift goes to
     * homeUnitShifts when its unit id equals HOME_UNIT_ID and to nearbyShifts otherwise.
     */
    List<RSMSchOpenShiftsData> homeUnitShifts;
    List<RSMSchOpenShiftsData> nearbyShifts;
    /**
     * The flattened adapter rows rebuilt by displayShifts. Each map has isHeader plus either
     * headerText or dataMap holding the shift.
     */
    List<Map<String, Object>> listItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_open_shift_fragment, container, false);
        // Views are bound against the inflated layout, but the zoom wrapper is what gets returned.
        // It is still returned if anything in the try block throws.
        View wrappedView = wrapInZoomLayout(view);

        try
        {
            ButterKnife.bind(this, view);
            ibSearch.setVisibility(View.GONE);
            listener = this;
            // The lists must exist before loadOpenShifts, which clears them first and is filled
            // asynchronously by its callback.
            homeUnitShifts = new ArrayList<>();
            nearbyShifts = new ArrayList<>();
            listItems=new ArrayList<>();

            Bundle bundle=getArguments();
            if(bundle!=null){
                personId=bundle.getString("personId");
                isEditable=bundle.getBoolean("isEditable");
            }

            // The layout manager and dividers are set once here. displayShifts only swaps the
            // adapter.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mOpenShiftAssignList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
            mOpenShiftAssignList.setLayoutManager(mLayoutManager);

            loadOpenShifts(personId);
        }
        catch (Exception e)
        {
            AppLogger.error(TAG, e);
        }

        return wrappedView;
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
     * Highlights the my-store button with white text on the rounded blue drawable and makes the
     * nearby button transparent. It sets the flag before rendering so later reloads stay on this
     * tab.
     */
    public void showMyStoreTab() {
        nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
        nearByStoreReassignBtn.setBackgroundColor((Color.TRANSPARENT));
        myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        myStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
        myStoreSelected=true;

        // With no home-unit shifts the list is hidden and the error text shown instead of calling
        // displayShifts, which reads the first element.
        if (CommonUtils.isCollectionEmpty(homeUnitShifts)) {
            mOpenShiftAssignList.setVisibility(View.GONE);
            mErrTv.setVisibility(View.VISIBLE);
        } else {
            mErrTv.setVisibility(View.GONE);
            mOpenShiftAssignList.setVisibility(View.VISIBLE);

            displayShifts(homeUnitShifts);
        }
    }

    /**
     * Mirror of showMyStoreTab: it styles the nearby button as selected and renders nearbyShifts,
     * or shows the error text when that list is empty.
     */
    public void showNearbyStoreTab() {
        nearByStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        nearByStoreReassignBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
        myStoreReassignBtn.setTextColor(ContextCompat.getColor(getActivity(),  R.color.rsm_colorPrimary));
        myStoreReassignBtn.setBackgroundColor((Color.TRANSPARENT));
        myStoreSelected=false;

        if (CommonUtils.isCollectionEmpty(nearbyShifts)) {
            mOpenShiftAssignList.setVisibility(View.GONE);
            mErrTv.setVisibility(View.VISIBLE);
        } else {
            mErrTv.setVisibility(View.GONE);
            mOpenShiftAssignList.setVisibility(View.VISIBLE);
            displayShifts(nearbyShifts);
        }
    }

    /**
     * Fetches every open shift for the week containing SELECTED_DATE and fills both tab lists in
     * the callback. notifyActivityAttached is called before the request, and every branch of the
     * callback ends in clearActivityTitle.
     */
    private void loadOpenShifts(String personId) {
        notifyActivityAttached(getActivity());
        // Both lists are emptied before the request, so a failed or empty response leaves both
        // tabs empty rather than showing stale data.
        homeUnitShifts.clear();
        nearbyShifts.clear();

        try {
            // SELECTED_DATE is parsed as yyyyMMdd, and the week bounds derived from it go to the
            // server in the same format. A parse failure skips the request and is only logged.
            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            Date startOfWeek = DateUtils.startOfWeek(date1);
            Date endOfWeek = DateUtils.endOfWeek(date1);

            String startOfWeekString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startOfWeek);
            String endOfWeekString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endOfWeek);

            // The query sends the stored HOME_UNIT_ID, the person and the week range. The response
            // may include shifts from other units, which feed the nearby tab.
            Call<List<RSMSchOpenShiftsData>> call = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .getScheduledOpenShifts(TempDataStore.getInstance().getString("HOME_UNIT_ID"), personId, startOfWeekString, endOfWeekString);
            call.enqueue(new Callback<List<RSMSchOpenShiftsData>>() {
                @Override
                public void onResponse(Call<List<RSMSchOpenShiftsData>> call, Response<List<RSMSchOpenShiftsData>> response) {

                    List<RSMSchOpenShiftsData> data;
                    // handleResponse returns true for an error response; in that case only the
                    // title is cleared and the lists stay empty.
                    if (!RemoteApi.handleResponse(context, response)) {
                        data = response.body();
                        if (!CommonUtils.isListEmpty(data)) {
                            try {

                                // Sorting ascending by date skey keeps shifts of one day adjacent,
                                // which displayShifts relies on to emit a header only when the
                                // skey changes.
                                Collections.sort(data, new Comparator<RSMSchOpenShiftsData>() {
                                    public int compare(RSMSchOpenShiftsData first, RSMSchOpenShiftsData second) {
                                        return Integer.valueOf(first.getShiftDateSkey()).compareTo(second.getShiftDateSkey());
                                    }
                                });

                                for (int i = 0; i < data.size(); i++) {


                                    // A shift whose unit id equals the stored HOME_UNIT_ID is a
                                    // my-store shift; every other unit counts as nearby.
                                    if (data.get(i).getUnitId().equals(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
                                        homeUnitShifts.add(data.get(i));
                                    } else {
                                        nearbyShifts.add(data.get(i));
                                    }
                                }

                                // Re-renders whichever tab the user last picked, since the user
                                // may switch tabs before the response arrives.
                                if (myStoreSelected) {
                                    showMyStoreTab();
                                } else {
                                    showNearbyStoreTab();
                                }

                                clearActivityTitle();


                            } catch (Exception e) {
                                clearActivityTitle();
                                AppLogger.error(TAG, e);
                            }
                        } else {
                            // An empty or null body hides the list and shows the error text
                            // directly, without any tab restyling.
                            clearActivityTitle();
                            mOpenShiftAssignList.setVisibility(View.GONE);
                            mErrTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // response received from server has some error
                        clearActivityTitle();
                    }

                }

                @Override
                public void onFailure(Call<List<RSMSchOpenShiftsData>> call, Throwable t) {
                    clearActivityTitle();
                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Flattens an ascending-sorted, non-empty shift list into listItems and sets a fresh adapter.
     * In weekly mode (IS_WEEKLY) every shift is shown under a header per date. Otherwise only
     * shifts whose skey equals the selected date are shown, under one header. An empty list would
     * throw at data.get(0) and only be logged.
     */
    private void displayShifts(List<RSMSchOpenShiftsData> data) {

        try {

            Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            String dateString=new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1);
            // The selected date as a yyyyMMdd integer, compared directly against each shift's date
            // skey in the non-weekly branches.
            int selectDateInt=Integer.valueOf(dateString);

            int currentShiftId = 0;
            // currentShiftId starts at 0 as a marker that no header has been placed yet.
            // prevShiftId is seeded with the first skey.
            int prevShiftId = data.get(0).getShiftDateSkey();
            listItems.clear();
            for (int i = 0; i < data.size(); i++) {

                // With skeys 5, 5, 7 in weekly mode: at i=0 current is 0, so the swap gives prev 0
                // and current 5, no match, and a header for 5 is added. At i=1 current becomes 5
                // and equals prev, so only a row is added. At i=2 current 7 differs from prev, so
                // a header for 7 is added.
                boolean isFirstShiftId = currentShiftId > 0;
                boolean isShiftIdMatch;
                if (isFirstShiftId) {
                    currentShiftId = data.get(i).getShiftDateSkey();
                    isShiftIdMatch = prevShiftId == currentShiftId;
                } else {
                    // no current id yet: exchange it with the previous one
                    int swapId = prevShiftId;
                    prevShiftId = currentShiftId;
                    currentShiftId = swapId;
                    isShiftIdMatch = currentShiftId == prevShiftId;
                }


                // A header is due whenever the skey differs from the last headed date. Setting
                // prevShiftId to this skey makes the following same-date shifts match.
                if (!isShiftIdMatch) {
                    // case 1 :Header add in weekly shift
                    if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                        Map<String, Object> headerMap = new HashMap<>();
                        headerMap.put("isHeader", true);
                        // prevShiftId must be updated before the next iteration, or every same-day
                        // shift would get its own header.
                        prevShiftId = data.get(i).getShiftDateSkey();
                        headerMap.put("headerText", String.valueOf(data.get(i).getShiftDateSkey()));
                        listItems.add(headerMap);

                    } else {

                        // case 2 :Today visible only for current date open shift
                        if(data.get(i).getShiftDateSkey() == selectDateInt){

                            Map<String, Object> headerMap = new HashMap<>();
                            headerMap.put("isHeader", true);
                            prevShiftId = data.get(i).getShiftDateSkey();
                            headerMap.put("headerText", String.valueOf(data.get(i).getShiftDateSkey()));
                            listItems.add(headerMap);
                        } else {
                            // not the selected date: exchange the ids back
                            int swapId = prevShiftId;
                            // Swapping back restores current to 0 while no selected-date header
                            // exists. Each later non-matching shift then repeats the
                            // first-iteration swap until a shift on the selected date appears.
                            prevShiftId = currentShiftId;
                            currentShiftId = swapId;
                        }

                    }
                }

                // case 3 :group day data in listview
                if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                    // In weekly mode every shift becomes a row under the most recent header.
                    Map<String, Object> mapData = new HashMap<>();
                    mapData.put("isHeader", false);
                    mapData.put("dataMap", data.get(i));
                    listItems.add(mapData);

                } else {
                    // Show shifts in list view for only selected date
                    Map<String, Object> mapData = new HashMap<>();

                    // In daily mode only rows on the selected date are kept. The header for that
                    // date was added in the same iteration, so rows always follow their header.
                    if(data.get(i).getShiftDateSkey() == selectDateInt){
                        mapData.put("isHeader", false);
                        mapData.put("dataMap", data.get(i));
                        listItems.add(mapData);
                    }
                }

            }

            // listItems can be empty in daily mode even when data is not, if no shift falls on the
            // selected date; the error text is then shown.
            if (!CommonUtils.isCollectionEmpty(listItems)) {
                // A new adapter is built on each render with the current tab flag, the person and
                // the edit permission.
                OpenShiftsAdapter openShiftAdapter = new OpenShiftsAdapter(getActivity(), listItems, listener, personId, myStoreSelected, isEditable);
                mOpenShiftAssignList.setAdapter(openShiftAdapter);

            } else {
                mOpenShiftAssignList.setVisibility(View.GONE);
                mErrTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Detail clicks from the adapter are accepted but take no action here.
     */
    @Override
    public void onDetailsClicked(RSMSchOpenShiftsData rsmSchOpenShiftsData) {
    }

    /**
     * Used when the shift already has responses: it sends deleteAvailableResponse with the shift's
     * request number. On success it posts any server message as a MessageEvent and finishes the
     * host activity.
     */
    private void acceptRequest(final RSMSchOpenShiftsData rsmSchOpenShiftsData) {

        try {

            Call<JsonObject> call = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .deleteAvailableResponse(rsmSchOpenShiftsData.getRequestNo());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (!RemoteApi.handleResponse(context, response)) {
                        // extractMessage receives the body's JSON text. Only a non-blank message
                        // is posted, but the activity is finished either way.
                        String message = RemoteApi.extractMessage(context, response.body().toString());
                        if (!CommonUtils.isNullOrBlank(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        // The activity may already be gone by the time the callback runs, so
                        // finish is called only when it is still attached.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        clearActivityTitle();

                    } else {
                        // response received from server has some error
                        resetActivityTitle("");
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Used when the shift has no responses: it assigns the open shift to personId, passing the
     * shift's ids, sequence number, unit and date skey together with HOME_UNIT_ID. Success
     * handling matches acceptRequest.
     */
    private void assignShift(final RSMSchOpenShiftsData rsmSchOpenShiftsData) {

        try {

            Call<JsonObject> call = RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .assignOpenShift(String.valueOf(rsmSchOpenShiftsData.getGenShiftId()), TempDataStore.getInstance().getString("HOME_UNIT_ID"), rsmSchOpenShiftsData.getShiftSeqNo(),
                            rsmSchOpenShiftsData.getUnitId(), personId, rsmSchOpenShiftsData.getShiftDateSkey());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (!RemoteApi.handleResponse(context, response)) {
                        String message = RemoteApi.extractMessage(context, response.body().toString());
                        if (!CommonUtils.isNullOrBlank(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        clearActivityTitle();

                    } else {
                        // response received from server has some error
                        resetActivityTitle("");
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    clearActivityTitle();
                }
            });

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }


    /**
     * Chooses the call by response count: more than zero responses goes to acceptRequest, and zero
     * or fewer goes to assignShift. requestActivityRefresh runs before either call is enqueued.
     */
    @Override
    public void onRequestClicked(RSMSchOpenShiftsData rsmSchOpenShiftsData) {
        try {
            if (rsmSchOpenShiftsData.getNumResponses() > 0) {
                requestActivityRefresh();
                acceptRequest(rsmSchOpenShiftsData);
            } else {
                requestActivityRefresh();
                assignShift(rsmSchOpenShiftsData);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

}
