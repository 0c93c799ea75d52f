/*
 * Shows one week's pending shift requests grouped by type and opens a detail screen for a tapped
 * request. onCreate takes the week range from the intent extras or the current week, stores the
 * start under "SELECTED_DATE" in TempDataStore, reads the cached staff-group map, sets up the list
 * and calls loadRequests. loadRequests sets the heading and fetches the home unit's requests for
 * that range; a non-empty reply is stored and handed to showRequests, which orders groups, fills
 * in requestor names from cached maps and inserts header rows for the adapter. A swipe refresh or
 * a successful add/delete event runs loadRequests again.
 */
package com.valmeza.android.storemanager.requests.shiftrequestphone.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.requests.shiftrequestphone.adapters.ShiftRequestAdapter;
import com.valmeza.android.storemanager.requests.shiftrequestphone.details.RSMShiftRequestTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftRequestActivity extends RSMSuperActivity implements ShiftRequestAdapter.OnRequestClickListener{

    @Bind(com.reflexisinc.reflexissm41.R.id.btn_back)
    ImageButton btnBack;
    @Bind(com.reflexisinc.reflexissm41.R.id.clShiftRequest)
    CoordinatorLayout clShiftRequest;
    @Bind(com.reflexisinc.reflexissm41.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(com.reflexisinc.reflexissm41.R.id.tvWeekHeading)
    TextView tvWeekHeading;
    @Bind(com.reflexisinc.reflexissm41.R.id.rvShiftRequestList)
    RecyclerView rvShiftRequestList;
    @Bind(com.reflexisinc.reflexissm41.R.id.tvShiftRequestError)
    TextView tvShiftRequestError;

    /**
     * Last list received from the server; showRequests reads it and writes names, images and
     * gender codes into its items in place.
     */
    private List<RSMWeeklyRequestData> requests;
    /**
     * Staff groups keyed by id, read once in onCreate and used only to name AV requests; it is
     * checked with isMapEmpty before use.
     */
    private Map<String, RSMStaffGroupData> staffGroups;

    /**
     * Week bounds as yyyyMMdd strings, sent unchanged as the query range.
     */
    private String weekStart;
    private String weekEnd;
    private static final String logTag = "$" + RSMShiftRequestActivity.class.getSimpleName() + "$";


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to view, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because unregistering happens only in onDestroy, events posted while the activity is
        // stopped but not destroyed still arrive and can trigger a reload.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the snackbar and the view
     * updates in loadRequests require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftAddDeleteEvent(MessageEvent messageEvent) {
        if (messageEvent.isSuccess()) {
            showSnackbar(messageEvent.getMessage(), clShiftRequest, com.reflexisinc.reflexissm41.R.color.rsm_banner_success, true);
            // RELOAD REQUESTS AFTER A SUCCESSFUL UPDATE
            loadRequests();
        } else {
            showSnackbar(messageEvent.getMessage(), clShiftRequest, com.reflexisinc.reflexissm41.R.color.rsm_banner_failure, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView((ContentView) wrapWithZoom(inflater.inflate(com.reflexisinc.reflexissm41.R.layout.activity_rsmshift_request, null, false)));
        try {
            // Binding must come before any use of the view fields; the whole setup sits in one
            // try, so a failure is logged and the screen is left partly set up.
            ButterKnife.bind(this);
            Bundle bundle = getIntent().getExtras();
            // With extras, both dates come from the caller; without extras, the current week is
            // used, computed from today's start of week and the end of that week, both formatted
            // as yyyyMMdd.
            if(bundle != null) {
                weekStart = bundle.getString("SEL_WEEK_START_DATE");
                weekEnd = bundle.getString("SEL_WEEK_END_DATE");
            }else {
                Date weekStartDate = com.valmeza.android.storemanager.commons.CommonUtils.startOfWeek(new Date());
                weekStart = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
                Date weekEndDate = com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(weekStartDate);
                weekEnd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
            }
            // loadRequests builds the heading from this stored value, so it must be set before
            // the first load. The query itself uses weekStart and weekEnd.
            TempDataStore.getInstance().putString("SELECTED_DATE", weekStart);
            // The cached object is cast without a check; if nothing is stored under this key,
            // staffGroups is left without entries to look up.
            staffGroups = (Map<String, RSMStaffGroupData>) TempDataStore.getInstance().getObject(new
                    TypeToken<Map<String, RSMStaffGroupData>>() {
                    }.getType(), "STAFF_GROUP_MAP_WITH_DEPT");

            LinearLayoutManager layoutManager = new LinearLayoutManager(RSMShiftRequestActivity.this);
            rvShiftRequestList.setLayoutManager(layoutManager);
            rvShiftRequestList.addItemDecoration(new ListDividerDecoration(RSMShiftRequestActivity.this, LinearLayoutManager.VERTICAL));
            rvShiftRequestList.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull spinner is stopped at once because loadRequests shows its own
                    // loader.
                    swipeRefreshLayout.setRefreshing(false);
                    loadRequests();
                }
            });
            loadRequests();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The heading is built from the date stored under "SELECTED_DATE", but the query uses the
     * weekStart and weekEnd fields. If that stored value is missing or not yyyyMMdd, the parse
     * throws into the catch before the loader is shown or the request is sent.
     */
    public void loadRequests() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date selectedWeekDate = sdf.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            sdf = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
            // Heading text is a string resource, a space, then the week start in the
            // month-day-year abbreviated format.
            tvWeekHeading.setText(getString(com.reflexisinc.reflexissm41.R.string.R_1000000000217).concat(" ").concat(sdf.format(selectedWeekDate)));

            showLoader();
            RequestQueryService requestQueryService = RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(this), this);
            // enqueue returns at once; Retrofit on Android delivers onResponse or onFailure later
            // on the main thread, so the callbacks may touch views.
            requestQueryService.getPendingRequestsWithResponses(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStart, weekEnd).enqueue(new Callback<List<RSMWeeklyRequestData>>() {

                @Override
                public void onResponse(Call<List<RSMWeeklyRequestData>> call, Response<List<RSMWeeklyRequestData>> response) {
                    // A true result from handleResponse is treated like a failure: the error text
                    // replaces the list and the body is not read.
                    if (!RemoteApi.handleResponse(RSMShiftRequestActivity.this, response, true))
                    {
                        // A missing or empty body also shows the error text instead of an empty
                        // list.
                        if(!CommonUtils.isCollectionEmpty(response.body())){
                            dismissProgressDialog();
                            requests = response.body();
                            showRequests();
                        }
                        else {
                            tvShiftRequestError.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            dismissProgressDialog();
                        }
                    }
                    else {
                        tvShiftRequestError.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<List<RSMWeeklyRequestData>> call, Throwable t) {
                    // Network or conversion errors are logged as warnings and shown the same way
                    // as an empty result.
                    AppLogger.warn(logTag, t.getMessage());
                    tvShiftRequestError.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);

        }
    }

    /**
     * Builds the flat list the adapter shows: one header item per request type present, followed
     * by that type's requests. If building fails partway, the error is logged and neither the list
     * nor the error text is updated.
     */
    private void showRequests(){
        try {
            Map<String, List<RSMWeeklyRequestData>> requestsMapGroupedByProperty = RfxCollectionUtils.getHashMapFromListGroupedByProperty(requests, "requestType");

            // A LinkedHashMap keeps insertion order, so sections always appear as SW, AV, AD, EW,
            // and any other type is dropped. For example, requests typed AD, SW and XX give an SW
            // section and then an AD section, and XX is not shown.
            LinkedHashMap<String, List<RSMWeeklyRequestData>> requestsGroupedByProperty = new LinkedHashMap<>();

            if(requestsMapGroupedByProperty.containsKey("SW"))
                requestsGroupedByProperty.put("SW", requestsMapGroupedByProperty.get("SW"));
            if(requestsMapGroupedByProperty.containsKey("AV"))
                requestsGroupedByProperty.put("AV", requestsMapGroupedByProperty.get("AV"));
            if(requestsMapGroupedByProperty.containsKey("AD"))
                requestsGroupedByProperty.put("AD", requestsMapGroupedByProperty.get("AD"));
            if(requestsMapGroupedByProperty.containsKey("EW"))
                requestsGroupedByProperty.put("EW", requestsMapGroupedByProperty.get("EW"));

            List<RSMWeeklyRequestData> requestsWithHeaders = new ArrayList<>();
            // GET ACTIVE USER MAP FOR NAME, IMAGE URL AND GENDER
            Map<Integer, RSMSchActiveUsersData> userMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new
                    TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP");
            // GET NEARBY STORE ASSOCIATE MAP FOR NAME, IMAGE URL AND GENDER
            Map<String, RSMNearByStoreData> nearbyStoreAssociateMap =
                    (Map<String, RSMNearByStoreData>) TempDataStore.getInstance().
                            getObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
                            }.getType(), "NEARBY_STORE_ASSOCIATE_DATA");

            // When the associate map is empty, no items are built at all, not even AV ones, so the
            // error text is shown below.
            if (!CommonUtils.isMapEmpty(userMap)) {
                for (Map.Entry<String, List<RSMWeeklyRequestData>> entry : requestsGroupedByProperty.entrySet()) {
                    RSMWeeklyRequestData headerObj = new RSMWeeklyRequestData();
                    headerObj.setHeader(true);
                    // Each group came from the grouping step, so it holds at least one request,
                    // and get(0) supplies the header's type.
                    headerObj.setRequestType(entry.getValue().get(0).getRequestType());
                    requestsWithHeaders.add(headerObj);

                    for(RSMWeeklyRequestData shiftRequest : entry.getValue()){
                        // A non-AV request is looked up first among the store's associates by id,
                        // then in the nearby-store map by the id as a string. A request found in
                        // neither is left out while its header stays; a SW group with two requests
                        // where only one requestor is known gives a header and one row.
                        if(!shiftRequest.getRequestType().equals("AV")) {
                            if (!CommonUtils.isMapEmpty(userMap) &&
                                    userMap.containsKey(shiftRequest.getRequestorId())) {
                                shiftRequest.setRequestorName(userMap.get(shiftRequest.getRequestorId()).getDisplayName());
                                shiftRequest.setProfileImageUrl(userMap.get(shiftRequest.getRequestorId()).getProfileImageURL());
                                shiftRequest.setGenderCD(userMap.get(shiftRequest.getRequestorId()).getGenderCd());
                                requestsWithHeaders.add(shiftRequest);
                            }else if (!CommonUtils.isMapEmpty(nearbyStoreAssociateMap) &&
                                    nearbyStoreAssociateMap.containsKey(String.valueOf(shiftRequest.getRequestorId()))) {
                                shiftRequest.setRequestorName(nearbyStoreAssociateMap.get(String.valueOf(shiftRequest.getRequestorId())).getDisplayName());
                                shiftRequest.setProfileImageUrl(nearbyStoreAssociateMap.get(String.valueOf(shiftRequest.getRequestorId())).getProfileURL());
                                shiftRequest.setGenderCD(nearbyStoreAssociateMap.get(String.valueOf(shiftRequest.getRequestorId())).getGenderCd());
                                requestsWithHeaders.add(shiftRequest);
                            }
                        }else {
                            // AV requests are always added; they take the staff group's name when
                            // the group is known and otherwise keep whatever name they already
                            // had.
                            if(!CommonUtils.isMapEmpty(staffGroups) && staffGroups.get(shiftRequest.getStaffGrpId()) != null)
                                shiftRequest.setRequestorName(staffGroups.get(shiftRequest.getStaffGrpId()).getName());
                            requestsWithHeaders.add(shiftRequest);
                        }
                    }
                }
            }
            // Headers count as items, so this is true whenever at least one of the four types came
            // back and the associate map was not empty.
            if (!CommonUtils.isCollectionEmpty(requestsWithHeaders)) {
                ShiftRequestAdapter adapter = new ShiftRequestAdapter(RSMShiftRequestActivity.this, requestsWithHeaders, this);
                rvShiftRequestList.setAdapter(adapter);
                tvShiftRequestError.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }else {
                tvShiftRequestError.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            hideLoader("");
        }catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Both the system back key and the on-screen back button end here; the caller receives result
     * code 4321 with an empty intent.
     */
    @Override
    @OnClick(com.reflexisinc.reflexissm41.R.id.btn_back)
    public void onBackPressed() {
        Intent mIntent = new Intent();
        setResult(4321, mIntent);
        finish();
    }

    @Override
    public void openRequestDetails(RSMWeeklyRequestData request) {
        try {
            Intent intent = new Intent(RSMShiftRequestActivity.this, RSMShiftRequestTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SHIFT_REQ_DETAILS", request);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(logTag, e);

        }
    }
}
