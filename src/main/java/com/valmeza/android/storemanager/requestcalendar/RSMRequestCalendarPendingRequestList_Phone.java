/*
 * Shows a manager the pending leave, time-off and availability requests for a date range passed in
 * as arguments, and lets them search, filter, approve, decline, view or add requests. onCreateView
 * binds views, reads cached login context and lookup maps from TempDataStore, and calls
 * loadPendingRequests. That call fetches the request calendar, keeps requests of type AB, DO or TO
 * with status R or N, collapses them to one row per request number, and hands them to
 * showRequests. The search watcher and applyFilters both narrow allRequests into a new list for
 * showRequests. Approve and decline calls post a MessageEvent that handleRequestEvent receives on
 * the main thread to show a banner and reload, and screens started with request code 8888 trigger
 * a reload when they return RESULT_OK.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.PendingRequestAdapter;
import com.valmeza.android.storemanager.requestcalendar.add_request_phone.RSMAddRequestsActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RequestListItemClickListener;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requestcalendar.requestdetails_phone.RSMRequestDetailsTabActivityPhone;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own action sheets (onButtonClick) and for row taps and
 * more-option taps raised by PendingRequestAdapter.
 */
public class RSMRequestCalendarPendingRequestList_Phone extends BaseFragment
        implements ActionSheet.ButtonClickListener, RequestListItemClickListener {



    /**
     * Tag passed to every AppLogger call in this fragment.
     */
    private static final String logTag = "$" + RSMRequestCalendarPendingRequestList_Phone.class.getSimpleName() + "$";

    /**
     * These extra keys are shared with RSMRequestCalendarFilterPhone: onFilterClick sends the
     * current filter lists under them, and onActivityResult reads the edited lists back under the
     * same keys.
     */
    public static String quickFilterExtra = "QUICK_FILTER";
    public static String statusFilterExtra = "STATUS_FILTER";
    public static String requestTypeFilterExtra = "REQUEST_TYPE_FILTER";
    public static String calendarViewExtra = "IS_CALENDAR_VIEW";
    public static String filterAppliedExtra = "IS_FILTER_APPLIED";

    /**
     * Filled from the server's associate lookup on each load and stored in TempDataStore for the
     * reporting-hierarchy screens.
     */
    public List<RSMSchActiveUsersData> associates;
    /**
     * Cached map keyed by integer person id; it is the first source checked when naming a
     * request's associate.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    /**
     * Keyed by the person id as a string; this is the second naming source, used when associateMap
     * has no entry.
     */
    private Map<String, RSMNearByStoreData> nearByStoreAssociates;
    /**
     * Code-to-description map for request statuses, taken from the RWS_REQ_STATUS codeset of the
     * latest response.
     */
    private Map<String, String> requestStatusMap;

    @Bind(R.id.tv_title_request)
    TextView mReqeustTitle;

    @Bind(R.id.btn_next_week)
    ImageView mNextWeekBtn;

    @Bind(R.id.btn_prev_week)
    ImageView mPrevWeekBtn;

    @Bind(R.id.btn_req_cal_date)
    Button mReqCalWeekBtn;

    @Bind(R.id.ib_nav_lines)
    ImageView mNavLines;

    @Bind(R.id.req_calendar_pending_request_list)
    RecyclerView req_calendar_pending_request_list;

    @Bind(R.id.reqCalErr)
    TextView mReqCalErr;

    @Bind(R.id.btn_search)
    ImageView btn_search;

    @Bind(R.id.btn_filter)
    ImageView btn_filter;

    @Bind(R.id.searchLL)
    LinearLayout searchLL;

    @Bind(R.id.btn_CancelSearch)
    TextView btn_CancelSearch;

    @Bind(R.id.headerLL)
    RelativeLayout headerLL;

    @Bind(R.id.edt_search)
    EditText edt_search;

    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.btn_legend_request)
    ImageView mLegendRequest;

    @Bind(R.id.rlSearchHeader)
    RelativeLayout rlSearchHeader;

    @Bind(R.id.btnClearSearch)
    ImageView btnClearSearch;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced by a new adapter on every showRequests call that has rows.
     */
    private PendingRequestAdapter adapter;

    /**
     * Latest server response; showRequests reads its reason codes, so a load must succeed before
     * rows can be shown.
     */
    private RSMRequestCalendarData calendarData;
    /**
     * Raw request rows from the response, before the pending filter and grouping by request
     * number.
     */
    private ArrayList<RSMWeeklyRequestData> requestDetails;
    /**
     * One row per pending request number with the associate name filled in; it is the source list
     * for both search and filters.
     */
    private ArrayList<RSMWeeklyRequestData> allRequests;
    /**
     * Child units grouped by org level; its lowest key's first unit becomes the default location.
     */
    private TreeMap<String, List<RSMCurrentUnitData>> unitDataMap;

    /**
     * Starts as the cached reporting-hierarchy map, then is replaced by the response's lookup
     * keyed by person id as a string.
     */
    private TreeMap<String, RSMSchActiveUsersData> associateLookup;

    /**
     * Holds org level, unit id, reportee type and location, which loadPendingRequests copies into
     * the request filter.
     */
    private RSMRequestCalendarFilterModel filterModel;

    private Context context;
    private String startDate;
    private String endDate;

    /**
     * Filter option lists that travel to the filter screen and back; their isSelected flags drive
     * applyFilters.
     */
    private ArrayList<RSMRequestCalendarFilterData> quickFilters, statusFilters, requestTypeFilters;

    /**
     * Drives the filter icon: selected while true, unselected otherwise.
     */
    private boolean filterApplied = false;
    private JSONObject loginContext;
    private Map<String, String> authorizationMap;

    /**
     * Keyed by integer person id and built on each load; used to pass an associate record to the
     * availability screen.
     */
    private TreeMap<Integer, RSMSchActiveUsersData> associatesByPersonId;
    /**
     * Selects how onButtonClick reads the tapped index: true for a row's more-options sheet, false
     * for the add sheet.
     */
    private boolean isMoreOptionsMode = false;
    private ActionSheet optionsMenu;
    /**
     * Reused by the search watcher; cleared and refilled on each text change.
     */
    private ArrayList<RSMWeeklyRequestData> filteredRequests;
    /**
     * Request whose more-options sheet is open; onButtonClick acts on it and then clears it.
     */
    private RSMWeeklyRequestData selectedRequest;

    /**
     * An instance method, so it is called on an existing fragment; it returns a separate new
     * fragment whose arguments carry the range that onCreateView reads back under the same keys.
     */
    public RSMRequestCalendarPendingRequestList_Phone newInstance(String startDate, String endDate) {
        RSMRequestCalendarPendingRequestList_Phone pendingRequestList = new RSMRequestCalendarPendingRequestList_Phone();
        Bundle bundle = new Bundle();
        bundle.putString("EndDate", endDate);
        bundle.putString("StartDate", startDate);
        pendingRequestList.setArguments(bundle);
        return pendingRequestList;
    }

    /**
     * Labels for whichever action sheet was built last; onButtonClick reads it with the tapped
     * button's index, so it must not change while a sheet is open.
     */
    List<String>  menuOptions;

    /**
     * The isRegistered check keeps a second attach from registering this fragment again, which
     * EventBus rejects with an exception.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Inflates and binds the layout, builds the empty lists, reads cached context, sets the
     * reportee type, installs the search watcher and starts the first load; any exception in these
     * steps is logged, the title is reset, and the wrapped view is still returned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.request_calendar_pending_request_list_fragment, container, false);
        // The wrapper is returned to the host, while ButterKnife binds against the inner root that
        // actually contains the ids.
        View wrappedView = wrapInZoomLayout(root);
        try{
            // Binding must come first because every later step reads bound views.
            ButterKnife.bind(this, root);
            context = getActivity();
            hideKeyboard();

            notifyActivityAttached(context);

            filteredRequests = new ArrayList<>();
            Bundle bundle = getArguments();
            requestDetails = new ArrayList<RSMWeeklyRequestData>();
            allRequests = new ArrayList<RSMWeeklyRequestData>();
            associates = new ArrayList<>();
            filterModel = new RSMRequestCalendarFilterModel();
            quickFilters = new ArrayList<>();
            statusFilters = new ArrayList<>();

            //Pending Request Page won't have weekly calendar functionality
            mNextWeekBtn.setVisibility(View.GONE);
            mPrevWeekBtn.setVisibility(View.GONE);

            // The spinner is stopped at once, and loadPendingRequests then refreshes the list
            // itself.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        loadPendingRequests();
                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                }
            });

            // Without arguments both dates stay null, and loadPendingRequests then fails in
            // Integer.valueOf and ends in its catch block.
            if (bundle != null) {
                startDate = bundle.getString("StartDate");
                endDate = bundle.getString("EndDate");
            }

            associateLookup = (TreeMap<String, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>(){}.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");//Associates fetched for the reporting hierarchy.

            nearByStoreAssociates = (Map<String, RSMNearByStoreData>)TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMNearByStoreData>>(){}.getType(), "NEARBY_STORE_ASSOCIATE_DATA");
            associateMap = (Map<Integer, RSMSchActiveUsersData>)TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>(){}.getType(), "ASSOCIATE_MAP");

            // The login context is stored as a JSON string; a missing or malformed value throws
            // here and sends setup to the catch block, so no load is started.
            String loginContextData = (String)TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "LOGIN_CONTEXT_DATA");

            loginContext = new JSONObject(loginContextData);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            req_calendar_pending_request_list.setLayoutManager(layoutManager);
            req_calendar_pending_request_list.addItemDecoration(
                    new ListDividerDecoration(getActivity(), RecyclerView.VERTICAL));

            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // The UI customization entries decide the reportee type sent to the server.
            JSONArray jsonArray = loginContext.getJSONArray("uiCustomizationDetails");
            // UNIT_ORG_LEVEL is stored as text and must parse as an integer, or setup stops here.
            filterModel.setOrgLevel(Integer.valueOf(TempDataStore.getInstance().getString("UNIT_ORG_LEVEL")));
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject currObj = jsonArray.getJSONObject(i);
                if (!currObj.has("reporteeType")) {
                    filterModel.setMyReport("N");
                    continue;
                }

                if ("D".equals(currObj.getString("reporteeType")))
                    filterModel.setMyReport("D");
                else if ("I".equals(currObj.getString("reporteeType")))
                    filterModel.setMyReport("I");
                else
                    filterModel.setMyReport("N");

                break;
            }

            // The watcher reads allRequests, which is empty until the first response arrives, so
            // early typing shows no rows.
            setupSearchWatcher();

            loadPendingRequests();

        }catch(Exception ex){
            resetActivityTitle("");
            AppLogger.error(logTag, ex);
        }
        return wrappedView;
    }

    @Override
    public void onResume() {
        super.onResume();

        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003094), logTag);
    }

    /**
     * Builds a calendar request and a request filter for the stored date range and unit, then
     * fetches asynchronously. The callback rebuilds the lookups, filters and allRequests, and
     * shows them. Every path ends with either resetActivityTitle or clearActivityTitle, paired
     * with the requestActivityRefresh call made at the start.
     */
    private void loadPendingRequests() throws Exception {

        try {
            requestActivityRefresh();

            RSMFetchAssociateRequestDetailsPostData calendarRequest = new RSMFetchAssociateRequestDetailsPostData();
            // The stored range strings are sent as integers; a null or non-numeric value throws
            // NumberFormatException and is handled by the outer catch.
            calendarRequest.setEffDate(Integer.valueOf(startDate));
            calendarRequest.setEndDate(Integer.valueOf(endDate));
            calendarRequest.setFetchWeekCalendar(true);
            calendarRequest.setFetchChildUnitByOrgLevelMap(true);
            // The response's codeset map is later indexed by these names, so AVL_DEN_RSN_CD and
            // RWS_REQ_STATUS must stay in this list.
            List<String> codeValues = new ArrayList<String>();
            codeValues.add("AVL_DEN_RSN_CD");
            codeValues.add("RWS_REQ_STATUS");
            codeValues.add("RWS_REQ_TYPE_CD");
            calendarRequest.setCodeValues(codeValues);

            RSMFetchRequestCalendarFilterPostData filterData = new RSMFetchRequestCalendarFilterPostData();
            filterData.setCategoryIds((List<String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<String>>() {
            }.getType(), "CATEGORY_ID_LIST"));
            filterData.setDepartmentIds(new ArrayList<>());
            filterData.setEffDate(Integer.valueOf(startDate));
            filterData.setEmployeeIds(new ArrayList<>());
            filterData.setEndDate(Integer.valueOf(endDate));
            filterData.setFunctionId("LEAVE_APPROVAL");
            filterData.setHierarchyLocations(false);
            filterData.setLocationUnitId(filterModel.getUnitId());
            filterData.setManagerId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
            filterData.setOrgLevel(filterModel.getOrgLevel());
            filterData.setReporteeType(filterModel.getMyReport());
            // Status "R" is sent as the server-side status filter; the response is still filtered
            // again locally for R or N.
            filterData.setRequestStatus("R");

            calendarRequest.setRequestsLookupFilter(filterData);
            calendarRequest.setUnitId(filterModel.getUnitId());
            calendarRequest.setFetchAllReasonCodes(true);

            // Saved before the call so that other screens working on the reporting hierarchy can
            // reuse the same filter.
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {}.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY", filterData);

            RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .getRequestCalendarContext(calendarRequest).enqueue(new Callback<RSMRequestCalendarData>() {
                @Override
                public void onResponse(Call<RSMRequestCalendarData> call, Response<RSMRequestCalendarData> response) {
                    // handleResponse is given the response first; only when it returns false is
                    // the body treated as data, and otherwise the title is cleared and the spinner
                    // stopped.
                    if(!RemoteApi.handleResponse(getActivity(), response, new boolean[]{false})) {
                        calendarData = response.body();
                        List<RSMCodeValueData> wholeReasonCodeList = new ArrayList<>();
                        requestStatusMap = calendarData.getCodesetIdVsValueVsDescriptionMap().get("RWS_REQ_STATUS");

                        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
                        }.getType(), "REQUEST_STATUS_MAP", requestStatusMap);


                        // Turns the reason-code map into code/description objects and caches them
                        // for the availability screens.
                        for (Map.Entry<String, String> mapEntry : calendarData.getCodesetIdVsValueVsDescriptionMap().get("AVL_DEN_RSN_CD").entrySet()) {
                            RSMCodeValueData av = new RSMCodeValueData();
                            av.setCodeValue(mapEntry.getKey());
                            av.setCodeDescription(mapEntry.getValue());
                            wholeReasonCodeList.add(av);
                        }
                        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
                        }.getType(), "AVAILABILITY_REASON_LIST", wholeReasonCodeList);

                        // Status options are rebuilt from scratch on every load with nothing
                        // selected and list type "SF", so earlier selections in statusFilters are
                        // dropped after a reload.
                        RSMRequestCalendarFilterData status = null;
                        statusFilters.clear();
                        for (Map.Entry<String, String> mapEntry : calendarData.getCodesetIdVsValueVsDescriptionMap().get("RWS_REQ_STATUS").entrySet()) {
                            status = new RSMRequestCalendarFilterData();
                            status.setDescription(mapEntry.getValue());
                            status.setSelected(false);
                            status.setCode(mapEntry.getKey());
                            status.setListType("SF");
                            statusFilters.add(status);
                        }

                        filterModel.setStatusList(new ArrayList<RSMRequestCalendarFilterData>());

                        unitDataMap = calendarData.getChildUnitByOrgLevelMap();
                        filterModel.setUnitDataMap(unitDataMap);

                        // TreeMap iteration starts at its lowest key, so the default and current
                        // location are both the first unit listed under the lowest org-level key.
                        Map.Entry<String, List<RSMCurrentUnitData>> entry = unitDataMap.entrySet().iterator().next();

                        filterModel.setDefaultLocation(CommonUtils.formatUnitLabel(unitDataMap.get(entry.getKey()).get(0).getUnitId(), unitDataMap.get(entry.getKey()).get(0).getUnitName()));
                        filterModel.setLocation(CommonUtils.formatUnitLabel(unitDataMap.get(entry.getKey()).get(0).getUnitId(), unitDataMap.get(entry.getKey()).get(0).getUnitName()));


                        associateLookup = calendarData.getAssociateLookupMap();
                        // When two associates share a person id, the one iterated later overwrites
                        // the earlier in this map.
                        associatesByPersonId = new TreeMap<>();

                        associates.clear();
                        for (Map.Entry<String, RSMSchActiveUsersData> aMap : associateLookup.entrySet()) {
                            associates.add(aMap.getValue());
                            associatesByPersonId.put(aMap.getValue().getPersonId(), aMap.getValue());
                        }

                        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
                        }.getType(), "AVAILABILITY_WEEK_CALENDAR", calendarData.getWeeksCalendar());

                        requestDetails = calendarData.getRequestDetails();


                        allRequests.clear();

                        // Keeps only rows whose type is AB, DO or TO and whose status is R or N.
                        // For example, a DO row with status A is dropped, while a TO row with
                        // status N is kept.
                        List<RSMWeeklyRequestData> pending = new ArrayList<>();

                        for (RSMWeeklyRequestData requestDetails : requestDetails) {
                            if (("AB".equals(requestDetails.getRequestType()) && (requestDetails.getRequestStatus().equals("R") || requestDetails.getRequestStatus().equals("N")))) {
                                pending.add(requestDetails);
                            } else if (("DO".equals(requestDetails.getRequestType()) || "TO".equals(requestDetails.getRequestType())) && (requestDetails.getRequestStatus().equals("R") || requestDetails.getRequestStatus().equals("N"))) {
                                pending.add(requestDetails);
                            }
                        }

                        // Rows are grouped by requestNo and only the first row of each group is
                        // kept, so a request stored as several rows appears once; the grouping
                        // order does not matter because showRequests sorts the list.
                        Map<Integer, List<RSMWeeklyRequestData>> requestMap = RfxCollectionUtils.getHashMapFromListGroupedByProperty(pending, "requestNo");
                        for (Map.Entry<Integer, List<RSMWeeklyRequestData>> item : requestMap.entrySet()) {

                            // The associate name is looked up in associateMap by integer id, then
                            // in nearByStoreAssociates by string id, then in associateLookup by
                            // string id; the first match wins, and if none matches the row keeps
                            // whatever name it already had.
                            if (!CommonUtils.isMapEmpty(associateMap) && associateMap.containsKey(item.getValue().get(0).getPersonId())) {
                                item.getValue().get(0).setAssociateName(associateMap.get(item.getValue().get(0).getPersonId()).getDisplayName());
                            } else if (!CommonUtils.isMapEmpty(nearByStoreAssociates) && nearByStoreAssociates.containsKey(String.valueOf(item.getValue().get(0).getPersonId()))) {
                                item.getValue().get(0).setAssociateName(nearByStoreAssociates.get(String.valueOf(item.getValue().get(0).getPersonId())).getDisplayName());
                            } else if (!CommonUtils.isMapEmpty(associateLookup) && associateLookup.containsKey(String.valueOf(item.getValue().get(0).getPersonId()))) {
                                item.getValue().get(0).setAssociateName(associateLookup.get(String.valueOf(item.getValue().get(0).getPersonId())).getDisplayName());
                            }

                            allRequests.add(item.getValue().get(0));
                        }


                        // An empty exclusion list and the freshly built associate list and map are
                        // published for the screens this one opens.
                        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<Integer>>() {
                        }.getType(), "EXCLUDED_PERSONID_LIST_FOR_REQUEST", new ArrayList<Integer>());
                        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY", associates);
                        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", associatesByPersonId);


                        // A failure while displaying is logged here so the title reset on the next
                        // line still runs.
                        try {
                            showRequests(allRequests);
                        } catch (Exception ex) {
                            AppLogger.error(logTag, ex);
                        }
                        resetActivityTitle("");
                    }else {
                        clearActivityTitle();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<RSMRequestCalendarData> call, Throwable t) {
                    resetActivityTitle("");
                    swipeRefreshLayout.setRefreshing(false);
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
        } catch (Exception ex) {
            resetActivityTitle("");
            swipeRefreshLayout.setRefreshing(false);
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Filters allRequests as the user types: a row matches when any whitespace-separated word of
     * its associate name starts with the query, ignoring case. For example, "ma" matches "Ana
     * Maria Lopez" through "Maria", but "ria" matches nothing. Rows with a blank name never match,
     * and an empty query restores every row.
     */
    private void setupSearchWatcher() throws Exception{

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() != 0) {
                        filteredRequests.clear();
                        for (RSMWeeklyRequestData request : allRequests) {
                            if (!CommonUtils.isNullOrBlank(request.getAssociateName())) {
                                String[] associateName = request.getAssociateName().split("\\s+");
                                for (String name : associateName) {
                                    // The break stops checking further words, so a name with two
                                    // matching words adds its row only once.
                                    if (name.toLowerCase().startsWith(s.toString().toLowerCase())) {
                                        filteredRequests.add(request);
                                        break;
                                    }
                                }
                            }
                        }
                        // showRequests sorts filteredRequests in place and installs a new adapter
                        // for it; an empty result shows the error text instead.
                        showRequests(filteredRequests);

                    } else {
                        filteredRequests.clear();
                        filteredRequests.addAll(allRequests);
                        try {
                            showRequests(filteredRequests);
                        } catch (Exception ex) {
                            AppLogger.error(logTag, ex);
                        }
                    }
                    // adapter now refers to whichever adapter the last non-empty showRequests call
                    // installed.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception ex){
                    AppLogger.error(logTag, ex);
                }
            }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
            });

    }


    @Override
    public void onDetach(){
        super.onDetach();
        // Unregistering on detach keeps events from reaching a fragment that is no longer
        // attached; onAttach registers it again.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Events are delivered on the main thread because the handler touches views and starts a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRequestCalendarPage(MessageEvent message) {
        try{
            handleRequestEvent(message);
        }catch (Exception ex){
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * A success event shows a green banner when it carries a non-blank message and always reloads.
     * A reload-required event shows a green banner and reloads. Any other event shows a red banner
     * and leaves the list unchanged. approveRequest and declineRequest post their results this
     * way.
     */
    private void handleRequestEvent(MessageEvent message) throws Exception {

        if (message.isSuccess()) {

            if (!UrlSettings.isBlankString(message.getMessage())) {
                showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
            }
            loadPendingRequests();

        } else if (message.isReloadRequired()) {
            showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
            loadPendingRequests();

        } else {
            showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1234) {
                    // Filters are applied only when the result carries the filter-applied flag;
                    // each list is replaced only when its own extra is present, otherwise the
                    // previous list is kept.
                    if (data.getExtras() != null) {
                        if (data.hasExtra(filterAppliedExtra)) {
                            filterApplied = data.getBooleanExtra(filterAppliedExtra, false);
                            if (data.hasExtra(quickFilterExtra))
                                quickFilters = (ArrayList<RSMRequestCalendarFilterData>) data.getSerializableExtra(quickFilterExtra);
                            if (data.hasExtra(requestTypeFilterExtra))
                                requestTypeFilters = (ArrayList<RSMRequestCalendarFilterData>) data.getSerializableExtra(requestTypeFilterExtra);
                            if (data.hasExtra(statusFilterExtra))
                                statusFilters = (ArrayList<RSMRequestCalendarFilterData>) data.getSerializableExtra(statusFilterExtra);

                            // Collects the codes of the selected entries from each list, which is
                            // what applyFilters matches against.
                            ArrayList<String> selectedStatuses = new ArrayList<>();
                            ArrayList<String> selectedRequestTypes = new ArrayList<>();
                            ArrayList<String> selectedQuickFilter = new ArrayList<>();

                            for(RSMRequestCalendarFilterData simpleFilter : quickFilters){
                                if(simpleFilter.isSelected()){
                                    selectedQuickFilter.add(simpleFilter.getCode());
                                }
                            }
                            for(RSMRequestCalendarFilterData reqTypeFilter : requestTypeFilters){
                                if(reqTypeFilter.isSelected()){
                                    selectedRequestTypes.add(reqTypeFilter.getCode());
                                }
                            }
                            for(RSMRequestCalendarFilterData statusFilter : statusFilters){
                                if(statusFilter.isSelected()){
                                    selectedStatuses.add(statusFilter.getCode());

                                }
                            }

                            applyFilters(selectedStatuses, selectedRequestTypes,selectedQuickFilter);

                        }

                    }
                }else if(requestCode == 8888){//came back from an add or details screen
                   // Any confirmed return from those screens reloads the list from the server.
                   loadPendingRequests();
                }
            }

            if (filterApplied)
                btn_filter.setImageResource(R.drawable.rsm_filter_selected);
            else
                btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Shows the rows of allRequests that pass every active criterion. The first selected quick
     * filter is checked first, then the selected statuses, then the selected request types, each
     * combined with AND. For example, with Overdue plus status R, a row must start before now and
     * have status R. Any exception is logged, and the list keeps its previous contents.
     */
    private void applyFilters(ArrayList<String> selectedStatuses, ArrayList<String> selectedRequestTypes,ArrayList<String> selectedQuickFilter) throws Exception{
        try {
            Boolean isSelected;
            ArrayList<RSMWeeklyRequestData> displayedRequests = new ArrayList<>();

            for (int i = 0; i < allRequests.size(); i++) {
                isSelected = true;

                // With nothing selected and the filter flag off, every row passes.
                if (selectedStatuses.size() == 0 && selectedRequestTypes.size() == 0 && selectedQuickFilter.size() == 0 && !filterApplied) {
                    isSelected = true;
                } else {
                    if (selectedQuickFilter.size() > 0) {
                        // Only the first selected quick-filter code is used; each branch parses
                        // the row's start-date key as an eight-digit yyyyMMdd value.
                        if (selectedQuickFilter.get(0).equals("Pending_This_Week")) {

                            Date startOfWeek = DateUtils.startOfWeek(new Date());
                            Date endOfWeek = DateUtils.endOfWeek(new Date());
                            Date requestDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(allRequests.get(i).getStartDateSkey()));

                            isSelected = CommonUtils.isDateInRange(requestDate, startOfWeek, endOfWeek);

                        } else if (selectedQuickFilter.get(0).equals("Pending_This_Month")) {

                            Date startOfMonth = DateUtils.startOfMonth(new Date());
                            Date endOfMonth = DateUtils.endOfMonth(new Date());
                            Date requestDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(allRequests.get(i).getStartDateSkey()));

                            isSelected = CommonUtils.isDateInRange(requestDate, startOfMonth, endOfMonth);

                        } else if (selectedQuickFilter.get(0).equals("Overdue")) {

                            Date today = new Date();
                            Date requestDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(allRequests.get(i).getStartDateSkey()));

                            // The parsed date falls at midnight at the start of that day, so a
                            // request starting today already counts as overdue once today has
                            // begun.
                            isSelected = requestDate.before(today);

                        } else if (selectedQuickFilter.get(0).equals("On_Leave_This_Month")) {

                            Date startOfMonth = DateUtils.startOfMonth(new Date());
                            Date endOfMonth = DateUtils.endOfMonth(new Date());
                            Date requestDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(allRequests.get(i).getStartDateSkey()));

                            isSelected = CommonUtils.isDateInRange(requestDate, startOfMonth, endOfMonth);
                            // The leave quick filters also require request type DO, on top of the
                            // date range.
                            isSelected = isSelected && allRequests.get(i).getRequestType().equals("DO");


                        } else if (selectedQuickFilter.get(0).equals("On_Leave_This_Week")) {
                            Date startOfWeek = DateUtils.startOfWeek(new Date());
                            Date endOfWeek = DateUtils.endOfWeek(new Date());
                            Date requestDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(allRequests.get(i).getStartDateSkey()));

                            isSelected = CommonUtils.isDateInRange(requestDate, startOfWeek, endOfWeek);
                            isSelected = isSelected && allRequests.get(i).getRequestType().equals("DO");

                        }

                    }

                    // The status and type checks run only while the row is still selected, so once
                    // a row fails it stays rejected.
                    if (selectedStatuses.size() > 0) {
                        if (isSelected)
                            isSelected = selectedStatuses.contains(allRequests.get(i).getRequestStatus());
                    }
                    if (selectedRequestTypes.size() > 0) {
                        if (isSelected)
                            isSelected = selectedRequestTypes.contains(allRequests.get(i).getRequestType());
                    }
                }

                if (isSelected)
                    displayedRequests.add(allRequests.get(i));
            }
            // An empty result list makes showRequests show the error text instead of rows.
            showRequests(displayedRequests);
        }catch (Exception ex){
            AppLogger.error(logTag, ex);
        }

    }


    /**
     * Sorts the given list in place by requested date/time and builds a new adapter over it, with
     * row callbacks coming back to this fragment. A null or empty list hides both the list and the
     * swipe layout and shows mReqCalErr instead, so pull-to-refresh is reachable only while rows
     * are shown. Because the sort is in place, passing allRequests also reorders allRequests
     * itself.
     */
    private void showRequests(ArrayList<RSMWeeklyRequestData> requests) throws Exception {

        if (requests != null && requests.size() > 0) {


            Collections.sort(requests, new RequestedDateComparator());
            // The trailing arguments are a flag and this fragment as the
            // RequestListItemClickListener; calendarData must already hold a response here.
            adapter = new PendingRequestAdapter(getActivity(), requests, calendarData.getAllReasonCodes(),true,this);
            req_calendar_pending_request_list.setAdapter(adapter);
            req_calendar_pending_request_list.setClickable(true);
            mReqCalErr.setVisibility(View.GONE);
            req_calendar_pending_request_list.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            mReqCalErr.setVisibility(View.VISIBLE);
            req_calendar_pending_request_list.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }



    /**
     * The host activity must implement DrawerToggler; otherwise the cast throws.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View v) {
        ((DrawerToggler) context).toggleDrawer(v);
    }

    @OnClick(R.id.btn_legend_request)
    void onPendingRequestsClick() {
        try {

            // Replaces the container with the request calendar screen and adds the transaction to
            // the back stack, so Back returns to this list.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            RSMRequestCalendar_Phone rsmRequestLegendView = new RSMRequestCalendar_Phone();

            ft.replace(R.id.containerView, rsmRequestLegendView);
            ft.addToBackStack(rsmRequestLegendView.getClass().getName());
            ft.commit();

        }catch (Exception ex){
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_filter)
    void onFilterClick(View v) {
        try{

            // Sends the current filter lists to the filter screen with the calendar-view flag set
            // to false; the edited lists come back to onActivityResult under request code 1234.
            Intent intent = new Intent(getActivity(), RSMRequestCalendarFilterPhone.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(quickFilterExtra, quickFilters);
            bundle.putSerializable(statusFilterExtra, statusFilters);
            bundle.putSerializable(requestTypeFilterExtra, requestTypeFilters);
            bundle.putBoolean(calendarViewExtra, false);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);

        }catch (Exception ex){
            AppLogger.error(logTag, ex);
        }
    }



    /**
     * Chooses the endpoint by request type. DO sends the manager comment together with the current
     * status, TO sends the comment plus the start time, and AB sends a bulk availability update.
     * The result is posted as a MessageEvent, which handleRequestEvent turns into a banner and, on
     * success, a reload.
     */
    private void approveRequest(RSMWeeklyRequestData request) throws Exception {

        try{

            RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            Call<JsonObject> response = null;

            notifyActivityAttached(getActivity());

            if ("DO".equals(request.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes(request.getMgrComment());
                notes.setRequestStatus(request.getRequestStatus());
                response = requestService.approveLeave(request.getUnitId(), request.getRequestedBy(), request.getPersonId(), request.getStartDateSkey(), notes);
            } else if ("TO".equals(request.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes(request.getMgrComment());
                response = requestService.approveTimeOff(request.getUnitId(), request.getRequestedBy(), request.getPersonId(), request.getStartDateSkey(), request.getStartTime(), notes);
            } else if ("AB".equals(request.getRequestType())) {
                JsonArray requestList = new JsonArray();
                JsonObject requestNo = new JsonObject();
                // The bulk body maps the request number to a decision; for example, request 57
                // becomes [{"57":"APPROVED"}].
                requestNo.addProperty(String.valueOf(request.getRequestNo()), "APPROVED");
                requestList.add(requestNo);
                response = requestService.updateAvailabilityBulk(requestList);
            }

            response.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {

                        if (response.isSuccessful()) {

                            // On success the banner text comes from the body's "message" field; if
                            // that field is missing, the JSONException is logged and no event is
                            // posted.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            EventBus.getDefault().post(new MessageEvent(true, jsonObject.getString("message"),false));
                        } else {
                            // Error bodies are parsed with Gson into ApiResponse so the server's
                            // message can be shown in the failure banner.
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), ApiResponse.class);
                            EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(),false));
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                    // The title is reset after either outcome of a completed response.
                    resetActivityTitle("");

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    EventBus.getDefault().post(new MessageEvent(false, t.getMessage(),false));

                }
            });

        }catch (Exception ex){
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Has the same structure as approveRequest but calls the decline endpoints and sends "DENIED"
     * for availability. The DO notes here carry only the manager comment, with no request status
     * set.
     */
    private void declineRequest(RSMWeeklyRequestData request) throws Exception {

        try{
            RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            Call<JsonObject> response = null;

            notifyActivityAttached(getActivity());

            if ("DO".equals(request.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes(request.getMgrComment());
                response = requestService.declineLeave(request.getUnitId(), request.getRequestedBy(), request.getPersonId(), request.getStartDateSkey(), notes);
            } else if ("TO".equals(request.getRequestType())) {
                RSMRequestNotesPostData notes = new RSMRequestNotesPostData();
                notes.setNotes(request.getMgrComment());
                response = requestService.declineTimeOff(request.getUnitId(), request.getRequestedBy(), request.getPersonId(), request.getStartDateSkey(), request.getStartTime(), notes);
            } else if ("AB".equals(request.getRequestType())) {
                JsonArray requestList = new JsonArray();
                JsonObject requestNo = new JsonObject();
                requestNo.addProperty(String.valueOf(request.getRequestNo()), "DENIED");
                requestList.add(requestNo);
                response = requestService.updateAvailabilityBulk(requestList);
            }


            response.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {

                        if (response.isSuccessful()) {

                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            EventBus.getDefault().post(new MessageEvent(true, jsonObject.getString("message"),false));

                        } else {
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), ApiResponse.class);
                            EventBus.getDefault().post(new MessageEvent(false, apiResponse.getMessage(),false));
                        }

                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    EventBus.getDefault().post(new MessageEvent(false, t.getMessage(),false));
                }
            });
        }catch(Exception ex){
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Bound by the view binder to the add-request button, which has no field of its own.
     */
    @OnClick(R.id.btn_add_request)
    public void onAddRequestClicked() {

        showAddOptionsMenu();
    }

    /**
     * Builds the add sheet. Indices 0 and 1 always hold the first two labels, and index 2 is added
     * only when the ALLOW_EMP_AVLBLTY_ADD authorization is "Y". onButtonClick maps these indices
     * to screens, so their order matters. The extra button with tag -1 has its own listener that
     * only dismisses the sheet and never reaches onButtonClick.
     */
    private void showAddOptionsMenu(){

        menuOptions = new ArrayList<String>();
        menuOptions.add(getString(R.string.R_1000000000052));
        menuOptions.add(getString(R.string.R_1000000000050));

        if("Y".equals(authorizationMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_ADD))))
            menuOptions.add(getString(R.string.R_1000000000051));

        optionsMenu = new ActionSheet(getActivity()) {
            @Override
            public void addButtons(List<ActionSheet.ActionSheetButton> buttons) {
                for (int i = 0; i < menuOptions.size(); i++) {
                    buttons.add(new ActionSheet.ActionSheetButton(getActivity(), menuOptions.get(i), i, true, RSMRequestCalendarPendingRequestList_Phone.this));
                }
                buttons.add(new ActionSheet.ActionSheetButton(getActivity(), getString(R.string.R_1000000000107), -1, false, new ActionSheet.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int tag) {
                        dismiss();
                    }
                }));
            }
        };
        optionsMenu.setTitle(getString(R.string.R_1000000000640));

    }

    @Override
    public void onButtonClick(int which) {
        try {
            //if more options menu button is clicked
            if (isMoreOptionsMode) {
                if (menuOptions.get(which).equals(getString(R.string.R_1000000000087))) {
                    approveRequest(selectedRequest);

                } else if (menuOptions.get(which).equals(getString(R.string.R_1000000000085))) {
                    declineRequest(selectedRequest);

                } else if (menuOptions.get(which).equals(getString(R.string.R_1000000000092))) {
                    // Availability rows open the availability editor with the associate found by
                    // integer person id; other types open the details tabs.
                    if(selectedRequest.getRequestType().equals("AB")){
                        Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAvailabilityAdd", false);
                        bundle.putSerializable("REQUEST_DETAILS_DATA", selectedRequest);
                        bundle.putSerializable("ASSOCIATE_DATA", associatesByPersonId.get(selectedRequest.getPersonId()));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 8888);
                    }else {
                        Intent intent = new Intent(getActivity(), RSMRequestDetailsTabActivityPhone.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("REQUEST_DETAILS_DATA", selectedRequest);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 8888);
                    }
                }

                //Add menu button clicked
            } else {

                if (which == 2) {
                    Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAvailabilityAdd", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 8888);
                    getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    optionsMenu.dismiss();
                } else {

                    Intent intent = new Intent(getActivity(), RSMAddRequestsActivityPhone.class);
                    if (which == 0) {
                        intent.putExtra("PAGE_TITLE", getString(R.string.R_1000000000628));
                    } else if (which == 1){
                        intent.putExtra("PAGE_TITLE", getString(R.string.R_1000000000629));
                    }
                    startActivityForResult(intent, 8888);
                    getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    optionsMenu.dismiss();
                }
            }

            // Resets the mode and selection after any handled click, so the next sheet starts in
            // add mode with nothing selected.
            selectedRequest = null;
            isMoreOptionsMode = false;
            if(optionsMenu != null){
                optionsMenu.dismiss();
                optionsMenu = null;
            }
        }catch (Exception ex){
            // The selection is cleared on error as well, so a later tap cannot act on this
            // request.
            selectedRequest = null;
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_search)
    void onSearchClick(View view) {
        // Swaps the normal header for the search header and focuses the search field with the
        // keyboard shown.
        edt_search.requestFocus();
        showKeyboard();
        headerLL.setVisibility(View.GONE);
        rlSearchHeader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnClearSearch)
    void onCancelSearchClick(View view) {
        try {
            hideKeyboard();
            // Clearing the text fires the watcher with an empty query, which already restores
            // every row; showRequests then runs once more over allRequests.
            edt_search.setText("");
            headerLL.setVisibility(View.VISIBLE);
            rlSearchHeader.setVisibility(View.GONE);
            showRequests(allRequests);
        }catch (Exception ex){
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Orders rows by the string form of their requested date/time. The comparison is
     * lexicographic, so it matches numeric order only when all values have the same number of
     * characters; for example, 9 sorts after 10 because "9" > "1".
     */
    public class RequestedDateComparator implements Comparator<Object> {
        public int compare(Object obj1, Object obj2) {
            return compareRequestedDate((RSMWeeklyRequestData) obj1, (RSMWeeklyRequestData) obj2);
        }

        public int compareRequestedDate(RSMWeeklyRequestData requestData1, RSMWeeklyRequestData requestData2) {

            return String.valueOf(requestData1.getRequestedDateTime()).compareTo(String.valueOf(requestData2.getRequestedDateTime()));

        }
    }

    @Override
    public void requestListClicked(RSMWeeklyRequestData requestData) {
        try {
            isMoreOptionsMode = false;
            if(requestData.getRequestType().equals("AB")){
                Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAvailabilityAdd", false);
                bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
                bundle.putSerializable("ASSOCIATE_DATA", associatesByPersonId.get(requestData.getPersonId()));
                intent.putExtras(bundle);
                startActivityForResult(intent, 8888);

            }else {

                Intent intent = new Intent(getActivity(), RSMRequestDetailsTabActivityPhone.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
                intent.putExtras(bundle);
                startActivityForResult(intent, 8888);
            }

        }catch (Exception ex){
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void requestMoreOptionClicked(RSMWeeklyRequestData requestData) {

        isMoreOptionsMode = true;
        selectedRequest = requestData;
        menuOptions = new ArrayList<String>();

        if (requestData.isApproveDeclineAllowedToCurrentUser()) {
            switch (requestData.getRequestStatus()) {
                case "C":
                case "D":
                    menuOptions.add(getString(R.string.R_1000000000087));
                    break;
                case "A":
                    menuOptions.add(getString(R.string.R_1000000000085));
                    break;
                case "P":
                case "R":
                default:
                    menuOptions.add(getString(R.string.R_1000000000087));
                    menuOptions.add(getString(R.string.R_1000000000085));
                    break;

            }
        }

        menuOptions.add(getString(R.string.R_1000000000092));

        optionsMenu = new ActionSheet(getActivity()) {
            @Override
            public void addButtons(List<ActionSheetButton> actionSheetButtons) {
                for (int i = 0; i < menuOptions.size(); i++) {
                    actionSheetButtons.add(new ActionSheet.ActionSheetButton(getActivity(), menuOptions.get(i), i, true, RSMRequestCalendarPendingRequestList_Phone.this));
                }
                // Tag -1 and a separate listener keep the cancel button from reaching
                // onButtonClick, so isMoreOptionsMode and selectedRequest stay set until another
                // sheet is built.
                actionSheetButtons.add(new ActionSheetButton(getActivity(), getString(R.string.R_1000000000107), -1, false, new ActionSheet.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int tag) {
                        dismiss();
                    }
                }));
            }
        };
        optionsMenu.setTitle(getResources().getString(R.string.R_1000000000166));
    }

}
