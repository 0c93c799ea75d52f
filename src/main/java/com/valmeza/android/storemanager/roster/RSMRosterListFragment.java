/*
 * Shows a store's associate roster grouped under staff-group header rows, with column sorting,
 * name search and filtering. Loading runs as a chain of callbacks started in onCreateView:
 * loadEmployeeStatuses fills the status descriptions and mapping, its response calls loadUnits,
 * which fills the store list and org level on filterModel and then calls loadAssociates, whose
 * response fills allAssociates and associates and renders them. The collections and filterModel
 * are shared by these callbacks, the click handlers and onActivityResult, so every list must exist
 * before the chain starts. Each visible list passes through renderGroupedList, which rebuilds
 * displayedAssociates and installs a fresh RosterAdapter.
 */
package com.valmeza.android.storemanager.roster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.newhire.RSMNewHireTabFragment;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestFilterPopup;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAssociateLookupPostData;
import com.valmeza.android.storemanager.roster.adapters.RosterAdapter;
import com.valmeza.android.storemanager.roster.filter.RSMRosterFilterPopupFragment;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeMinorIndicatorData;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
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
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRosterListFragment extends BaseFragment {
    private static final String LOG_TAG = "$" + RSMRosterListFragment.class.getSimpleName() + "$";
    @Bind(R.id.edt_search)
    EditText searchBoxET;
    @Bind(R.id.btn_cancel_search)
    Button cancelbtn;
    @Bind(R.id.menu_options_right_ll)
    LinearLayout menuOptionsLL;
    @Bind(R.id.roster_groups_recycler)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_filter)
    ImageButton filterBtn;
    @Bind(R.id.header)
    LinearLayout headerLL;
    @Bind(R.id.no_data_tv)
    TextView noDataView;
    @Bind(R.id.btn_search_list)
    Button searchBtn2;
    @Bind(R.id.tv_title_request)
    TextView tvTitleRequest;
    @Bind(R.id.ll_options)
    LinearLayout llOptions;
    @Bind(R.id.nativeLL)
    LinearLayout nativeLL;
    @Bind(R.id.mRosterWebview)
    WebView mRosterWebview;
    @Bind(R.id.storeDropDownTV)
    EditText storeDropDownTV;
    @Bind(R.id.btn_new_hire)
    ImageButton btn_new_hire;
    /**
     * Every associate from the latest lookup, whatever their status; the search button and
     * filterAssociates both read from this list.
     */
    public List<RSMSchActiveUsersData> allAssociates;
    /**
     * The subset of allAssociates whose status is A after mapping. Column sorting, cancel search
     * and the first render act on it, and onActivityResult may replace it with a list read back
     * from TempDataStore.
     */
    public List<RSMSchActiveUsersData> associates;
    /**
     * Rows handed to the adapter: a header item for each staff group followed by that group's
     * associates. renderGroupedList rebuilds it in place, and the search button also reuses it to
     * collect matches.
     */
    public ArrayList<RSMSchActiveUsersData> displayedAssociates;

    /**
     * Each flag holds the direction of its column's last sort. A click flips the flag and sorts
     * the other way, so the first click on any column sorts ascending.
     */
    private boolean nameSortAscending = false;
    private boolean associateIdSortAscending = false;
    private boolean departmentSortAscending = false;
    private boolean typeSortAscending = false;
    private boolean statusSortAscending= false;

    private StoreManagerApi rosterCodeApi;
    private RosterAdapter rosterAdapter;
    /**
     * Units keyed by level string, as returned for the home unit; loadUnits shares this map with
     * filterModel.
     */
    private TreeMap<String, List<RSMCurrentUnitData>> unitDataMap;
    private InputMethodManager imm;
    private TreeMap<String, RSMSchActiveUsersData> employeeMap;
    private RSMRequestCalendarFilterModel filterModel;
    /**
     * Labels of every unit from every level of unitDataMap, sorted as strings; they are the
     * choices offered by the store drop-down.
     */
    private List<String> storeNames;
    /**
     * Both are set to the current day as eight digits, year then month then day. This lets
     * loadAssociates turn them into integers with Integer.valueOf and lets the release check use
     * startDate as a day key.
     */
    private String startDate, endDate;
    private HashMap<String, Object> filterDataMap;
    private ArrayList<RSMDepartments> departments;
    private ArrayList<RSMEmployeeType> employeeTypes;
    private ArrayList<RSMStaffGroupData> staffGroups;
    private ArrayList<RSMEmployeeMinorIndicatorData> minorIndicators;
    private ArrayList<RSMEmployeeStatus> employeeStatuses;
    /**
     * Maps a status code to the code it is shown as; it is filled from the EMP_STATUS_MAPPING
     * entries in loadEmployeeStatuses.
     */
    private Map<String, String> employeeStatusMapping;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.associate_id_tv)
    TextView associate_id_tv;
    @Bind(R.id.department_tv)
    TextView department_tv;
    @Bind(R.id.type_tv)
    TextView type_tv;
    @Bind(R.id.status_tv)
    TextView status_tv;
    @Bind(R.id.jobTittle_tv)
    TextView jobTittle_tv;
    @Bind(R.id.departmentColmn)
    LinearLayout departmentColmn;

    /**
     * Binds the views, creates every collection the load chain writes into, copies login context
     * from TempDataStore into filterModel, and starts loading with loadEmployeeStatuses. Binding
     * uses rootView while wrappedView is returned, so the bound views sit inside the zoom wrapper.
     * A JSONException from the context data is logged and the method still returns the view,
     * skipping every step after the one that failed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.associate_roster_main_fragment, container, false);
        View wrappedView = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            filterModel = new RSMRequestCalendarFilterModel();
            filterDataMap = new HashMap<>();
            storeNames = new ArrayList<>();
            // employeeStatusDescriptions is created here although it is declared near the end of
            // the class. loadAssociates reads its keys, so it must exist before the chain starts.
            employeeStatusDescriptions = new HashMap<>();
            staffGroups = new ArrayList<>();
            employeeTypes = new ArrayList<>();
            associates = new ArrayList<>();
            departments = new ArrayList<>();
            minorIndicators = new ArrayList<>();
            employeeStatuses = new ArrayList<>();
            allAssociates = new ArrayList<>();
            employeeStatusMapping = new HashMap<String, String>();
            Map<String, String> authorizationMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            displayedAssociates=new ArrayList<>();
            btn_new_hire.setVisibility(View.GONE);
            // jobTittle_tv and departmentColmn are shown only when their boolean flags in
            // TempDataStore are set.
            if (TempDataStore.getInstance().getBoolean("SHOW_JOB_TITTLE_COLUMN")){
            jobTittle_tv.setVisibility(View.VISIBLE);}
            else {jobTittle_tv.setVisibility(View.GONE);}
            if (TempDataStore.getInstance().getBoolean("SHOW_DEPARTMENT_COLUMN")){
                departmentColmn.setVisibility(View.VISIBLE);}
            else {departmentColmn.setVisibility(View.GONE);}
            String contextInfo = TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(),
                    "LOGIN_CONTEXT_DATA");
            JSONObject contextInfoJsonObject = new JSONObject(contextInfo);
            staffGroupNames = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");
            // rosterCodeApi is used only by loadEmployeeStatuses; loadUnits and loadAssociates
            // each build their own RequestService.
            rosterCodeApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // use a linear layout manager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Start and end are the same day, so the associate lookup covers only today.
            startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            JSONArray contxtCustomDetail = contextInfoJsonObject.getJSONArray("uiCustomizationDetails");
            for (int i = 0; i < contxtCustomDetail.length(); i++) {
                JSONObject obj = contxtCustomDetail.getJSONObject(i);
                if (! obj.has("reporteeType")) {
                    filterModel.setMyReport("N");
                    continue;
                }
                if ("D".equals(obj.getString("reporteeType"))) {
                    filterModel.setMyReport("D");
                } else if ("I".equals(obj.getString("reporteeType"))) {
                    filterModel.setMyReport("I");
                } else {
                    filterModel.setMyReport("N");
                }
                break;
            }
            // The roster starts on the home unit. The signed-in user becomes both the associate
            // and the default associate on the model, and loadAssociates later sends
            // getAssociateId as the manager id.
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            filterModel.setAssociateId(contextInfoJsonObject.getJSONObject("userBasicDetails").getString("userId"));
            filterModel.setDefaultAssociateID(contextInfoJsonObject.getJSONObject("userBasicDetails").getString("userId"));
            filterModel.setReportToAssociate(false);
            // departments and staffGroups are replaced by the stored lists, so the empty lists
            // created above for them are dropped. employeeTypes, by contrast, is built here from
            // the context's type labels.
            departments = TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>(){}.getType(), "DEPARTMENT_LIST");
            staffGroups = TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>(){}.getType(), "STAFF_GRP_LIST");
            Map<String, String> employeeTypesMap = StoreManagerJsonUtils.parseEmployeeTypeLabels(contextInfoJsonObject.toString(), getActivity());
            for (Map.Entry<String, String> entry : employeeTypesMap.entrySet()) {
                RSMEmployeeType employeeType = new RSMEmployeeType();
                employeeType.setEmployeeType(entry.getKey());
                employeeType.setEmployeeTypeDesc(entry.getValue());
                employeeTypes.add(employeeType);
            }
            // Two fixed minor-indicator choices, code Y first and N second, both unselected.
            // filterAssociates matches Y against isMinor true and N against isMinor false.
            for (int i = 0; i < 2; i++) {
                RSMEmployeeMinorIndicatorData employeeMinorIndicatorData = new RSMEmployeeMinorIndicatorData();
                if (i == 0) {
                    employeeMinorIndicatorData.setCode("Y");
                    employeeMinorIndicatorData.setName(getString(R.string.R_1000000000521));
                    employeeMinorIndicatorData.setSelected(false);
                } else {
                    employeeMinorIndicatorData.setCode("N");
                    employeeMinorIndicatorData.setName(getString(R.string.R_1000000000718));
                    employeeMinorIndicatorData.setSelected(false);
                }
                minorIndicators.add(employeeMinorIndicatorData);
            }
            //load roster list code
            loadEmployeeStatuses(filterModel.getUnitId());
            // The label is set at once from the home unit while the load chain started above runs
            // in callbacks. Choosing a store in the drop-down later overwrites it.
            storeDropDownTV.setText(StringUtils.formatUnitLabel(filterModel.getUnitId(), TempDataStore.getInstance().getString("HOME_UNIT_NAME")));
            // Matches by case-insensitive substring of the display name over allAssociates rather
            // than the status-filtered associates, so associates whose status is not A can appear
            // in the results. Example: typing ab matches a name containing AB or ab. The matches
            // are sorted by name and rendered. renderGroupedList groups its input before it clears
            // displayedAssociates, which is why passing that same list works here.
            searchBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    displayedAssociates.clear();
                    for(RSMSchActiveUsersData user: allAssociates) {
                        if (user.getDisplayName().toLowerCase().contains(searchBoxET.getText().toString().toLowerCase())) {
                            displayedAssociates.add(user);
                        }
                    }
                    if (!StringUtils.isCollectionEmpty(displayedAssociates)) {
                        Collections.sort(displayedAssociates, RosterSort.wrap(RosterSort.chain(RosterSort.NAME_SORT)));
                        renderGroupedList(displayedAssociates);
                        headerLL.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    } else {
                        headerLL.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    hideKeyboard();
                }
            });
            // The new-hire button is shown only when the authorization map holds Y for the
            // new-hire read function; onNewHireClick adds a second condition before it acts.
            if ("Y".equals(authorizationMap.get(getResources().getString(R.string.ALLOW_STAFF_NEW_HIRE_READ)))) {
                btn_new_hire.setVisibility(View.VISIBLE);
            }
            else {
                btn_new_hire.setVisibility(View.GONE);
            }
            // The roster starts in the native list with the web view and the search box hidden.
            nativeLL.setVisibility(View.VISIBLE);
            mRosterWebview.setVisibility(View.GONE);
            llOptions.setVisibility(View.VISIBLE);
            searchBoxET.setVisibility(View.GONE);
        } catch (JSONException e) {
            AppLogger.error(LOG_TAG, e);
        }
        return wrappedView;
    }

    /**
     * The subscriber is registered in onCreate and removed in onDestroy, so it stays registered
     * while the view is recreated. The isRegistered check skips unregistering when registration
     * never took place.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles results from both filter popups, which use request code 1234. When isFilterApplied
     * is present, associates is first reloaded from TempDataStore: the reporting-hierarchy key
     * when the flag is true, the plain active list otherwise. Then either the returned
     * filterDataMap drives a local filter over allAssociates or, without that key, a returned
     * filterModel triggers a new server lookup. A cancelled result reloads associates with the
     * current filterModel. Any exception, for instance from a missing extra, is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1234) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && data.hasExtra("isFilterApplied")) {
                        if (data.getBooleanExtra("isFilterApplied", false)) {
                            associates = TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
                            filterBtn.setImageResource(R.drawable.rsm_filter_selected);
                        } else {
                            filterBtn.setImageResource(R.drawable.rsm_filter_unselected);
                            associates = TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                            }.getType(), "ROSTER_ACTIVE_ASSOCIATE_LIST");
                        }

                        if (bundle.containsKey("filterDataMap")) {
                            // Each known key replaces the fragment's own list with the returned
                            // one, so selections carry over to the next time a filter is opened.
                            // Unknown keys are ignored.
                            filterDataMap = (HashMap<String, Object>) bundle.getSerializable("filterDataMap");
                            if (filterDataMap != null) {
                                for (Map.Entry<String, Object> entry : filterDataMap.entrySet()) {
                                    if (entry.getKey().equals("departmentsList")) {
                                        departments = (ArrayList<RSMDepartments>) entry.getValue();
                                    }
                                    if (entry.getKey().equals("employeeTypeList")) {
                                        employeeTypes = (ArrayList<RSMEmployeeType>) entry.getValue();
                                    }
                                    if (entry.getKey().equals("associateStatusList")) {
                                        employeeStatuses = (ArrayList<RSMEmployeeStatus>) entry.getValue();
                                    }
                                    if (entry.getKey().equals("staffGroupList")) {
                                        staffGroups = (ArrayList<RSMStaffGroupData>) entry.getValue();
                                    }
                                    if (entry.getKey().equals("minorIndicatorList")) {
                                        minorIndicators = (ArrayList<RSMEmployeeMinorIndicatorData>) entry.getValue();
                                    }
                                }
                                // Only selected items contribute codes. An empty list means
                                // filterAssociates does not apply that criterion. Example:
                                // departments with 10 selected and 20 unselected give [10].
                                ArrayList<String> departmentArrayList = new ArrayList<>();
                                ArrayList<String> staffGroupList = new ArrayList<>();
                                ArrayList<String> employeeStatusCodeList = new ArrayList<>();
                                ArrayList<String> employeeTypList = new ArrayList<>();
                                ArrayList<String> minorInicatorList = new ArrayList<>();
                                // The loop variable shadows the departments field, so inside the
                                // loop the name means a single item.
                                for (RSMDepartments departments : departments) {
                                    if (departments.isSelected()) {
                                        departmentArrayList.add(departments.getDeptId());
                                    }
                                }
                                for (RSMStaffGroupData staffGroupData : staffGroups) {
                                    if (staffGroupData.isSelected()) {
                                        staffGroupList.add(staffGroupData.getStaffGroupId());
                                    }
                                }
                                for (RSMEmployeeType employeeType : employeeTypes) {
                                    if (employeeType.isSelected()) {
                                        employeeTypList.add(employeeType.getEmployeeType());
                                    }
                                }
                                for (RSMEmployeeMinorIndicatorData minorIndicatorData : minorIndicators) {
                                    if (minorIndicatorData.isSelected()) {
                                        minorInicatorList.add(minorIndicatorData.getCode());
                                    }
                                }
                                for (RSMEmployeeStatus employeeStatusData : employeeStatuses) {
                                    if (employeeStatusData.isSelected()) {
                                        employeeStatusCodeList.add(employeeStatusData.getCode());
                                    }
                                }
                                filterAssociates(departmentArrayList, staffGroupList, employeeTypList, minorInicatorList, employeeStatusCodeList);
                            }
                        } else {
                            // Without filterDataMap, the bundle's filterData replaces filterModel
                            // and a fresh lookup runs for its unit id with today's dates.
                            filterModel = (RSMRequestCalendarFilterModel) bundle.getSerializable("filterData");
                            notifyActivityAttached(getActivity());
                            loadAssociates(filterModel.getUnitId(), startDate, endDate);
                        }
                    }
                }
                if (requestCode == 5678) {
                    Bundle result = data.getExtras();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //TODO: What happens when cancel clicked
                notifyActivityAttached(getActivity());
                // A cancelled popup triggers a reload from the server with the unchanged
                // filterModel.
                loadAssociates(filterModel.getUnitId(), startDate, endDate);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * The cast requires the host activity to implement DrawerToggler.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        ((DrawerToggler) getActivity()).toggleDrawer(view);
    }

    /**
     * Builds a TaskDropDownPopup over storeNames with a selection listener. storeNames is filled
     * only when loadUnits gets its response, so before then the choices are empty.
     */
    @OnClick(R.id.storeDropDownTV)
    void onClickDropDown(View v) {
        try {
            TaskDropDownPopup taskDropDownPopup =
                    new TaskDropDownPopup(v, getActivity(), storeDropDownTV, storeNames, 4, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String selectedItem, RSMTaskListData taskListData) {
                            storeDropDownTV.setText(selectedItem);
                            // Takes the text before the first space as the unit id, so labels in
                            // storeNames must begin with the id. The full label becomes the
                            // location, and the roster is reloaded for that unit.
                            String[] split = selectedItem.split(" ");
                            filterModel.setUnitId(split[0]);
                            filterModel.setLocation(selectedItem);
                            loadAssociates(split[0], startDate, endDate);
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Each column sort handler flips its flag, swaps the header arrow and, when an adapter exists
     * and associates is non-empty, sorts associates in place and re-renders. Because of the
     * adapter check, clicks before the first render only change the arrow and the flag. reversed
     * negates the comparator, which gives descending order.
     */
    @OnClick(R.id.name_tv)
    void onNameSortClick(){
        if (nameSortAscending) {
            name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_down, 0);
            nameSortAscending = false;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.reversed(RosterSort.chain(RosterSort.NAME_SORT)));
                renderGroupedList(associates);
            }
        } else {
            name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
            nameSortAscending = true;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.wrap(RosterSort.chain(RosterSort.NAME_SORT)));
                renderGroupedList(associates);
            }
        }
    }

    /**
     * Shows rsm_sort_arrow_down when switching to ascending and rsm_sort_arrow_up when switching
     * to descending, and sorts by employee id through ASSOCIATE_ID.
     */
    @OnClick(R.id.associate_id_tv)
    void onAssociateSortClick(){
        if (associateIdSortAscending) {
            associate_id_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
            associateIdSortAscending = false;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.reversed(RosterSort.chain(RosterSort.ASSOCIATE_ID)));
                renderGroupedList(associates);
            }
        } else {
            associate_id_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_down, 0);
            associateIdSortAscending = true;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.wrap(RosterSort.chain(RosterSort.ASSOCIATE_ID)));
                renderGroupedList(associates);
            }
        }
    }

    /**
     * Same toggle, sorting by home department id through DEPARTMENT.
     */
    @OnClick(R.id.department_tv)
    void onDepartmentSortClick(){
        if (departmentSortAscending) {
            department_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
            departmentSortAscending = false;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.reversed(RosterSort.chain(RosterSort.DEPARTMENT)));
                renderGroupedList(associates);
            }
        } else {
            department_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.rsm_sort_arrow_down, 0);
            departmentSortAscending = true;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.wrap(RosterSort.chain(RosterSort.DEPARTMENT)));
                renderGroupedList(associates);
            }
        }
    }

    /**
     * Same toggle, sorting by employee type code through FULL_TIMERS.
     */
    @OnClick(R.id.type_tv)
    void onTypeSortClick(){
        if (typeSortAscending) {
            type_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
            typeSortAscending = false;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.reversed(RosterSort.chain(RosterSort.FULL_TIMERS)));
                renderGroupedList(associates);
            }
        } else {
            type_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.rsm_sort_arrow_down, 0);
            typeSortAscending = true;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.wrap(RosterSort.chain(RosterSort.FULL_TIMERS)));
                renderGroupedList(associates);
            }
        }
    }

    /**
     * Same toggle, sorting by status after mapping, so the R override and mapped codes sort by
     * their final value.
     */
    @OnClick(R.id.status_tv)
    void onStatusSortClick(){
        if (statusSortAscending) {
            status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
            statusSortAscending = false;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.reversed(RosterSort.chain(RosterSort.STATUS)));
                renderGroupedList(associates);
            }
        } else {
            status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.rsm_sort_arrow_down, 0);
            statusSortAscending = true;
            if (rosterAdapter != null && !StringUtils.isCollectionEmpty(associates)) {
                Collections.sort(associates, RosterSort.wrap(RosterSort.chain(RosterSort.STATUS)));
                renderGroupedList(associates);
            }
        }
    }

    /**
     * Restores the menu, hides the search controls, clears the text and renders associates again.
     * This render replaces any search results held in displayedAssociates.
     */
    @OnClick(R.id.btn_cancel_search)
    void onCancelSearchClick(View view) {
        menuOptionsLL.setVisibility(View.VISIBLE);
        searchBoxET.setVisibility(View.GONE);
        cancelbtn.setVisibility(View.GONE);
        searchBtn2.setVisibility(View.GONE);
        searchBoxET.setText("");
        if (!StringUtils.isCollectionEmpty(associates)) {
            renderGroupedList(associates);
            headerLL.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            headerLL.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        // Uses the cancel button's window token, which the click listener passes in.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only reveals the search box. Results appear when searchBtn2 is pressed, not while typing.
     */
    @OnClick(R.id.btn_search)
    void onSearchClick() {
        menuOptionsLL.setVisibility(View.GONE);
        searchBoxET.setVisibility(View.VISIBLE);
        cancelbtn.setVisibility(View.VISIBLE);
        searchBtn2.setVisibility(View.VISIBLE);
        searchBoxET.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(R.id.btn_filter)
    void onFilterClick() {

        // With the reporting-hierarchy flag set, RSMRequestFilterPopup gets filterModel after its
        // status list is cleared and the associate-roster flag is set. Otherwise
        // RSMRosterFilterPopupFragment gets the five selection lists. Both popups target this
        // fragment with request code 1234, so onActivityResult receives their results.
        if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
            filterModel.setStatusList(null);
            filterModel.setAssociateRoster(true);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.addToBackStack(getClass().getName());
            RSMRequestFilterPopup filterPopup = new RSMRequestFilterPopup(filterModel);
            filterPopup.setTargetFragment(this, 1234);
            filterPopup.show(trans, "dialog");
        } else {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.addToBackStack(getClass().getName());
            RSMRosterFilterPopupFragment rosterfiledData = new RSMRosterFilterPopupFragment(departments, employeeTypes, staffGroups, minorIndicators, employeeStatuses);
            rosterfiledData.setTargetFragment(this, 1234);
            rosterfiledData.show(trans, "567");
        }
    }
    /**
     * Opens the new-hire tabs only while storeDropDownTV is hidden, which loadUnits sets when the
     * unit map lacks key 5. Otherwise the click does nothing.
     */
    @OnClick(R.id.btn_new_hire)
    void onNewHireClick(){
        if (storeDropDownTV.getVisibility() == View.GONE) {
            RSMNewHireTabFragment newHireTapFragment = RSMNewHireTabFragment.newInstance(false);
            FragmentTransaction mFragTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            mFragTransaction.add(R.id.containerView, newHireTapFragment, "FRAG_TAG_NEW_HIRE").addToBackStack(null);
            mFragTransaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StringUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003032),LOG_TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Fetches the child units of unitId, fills storeNames from every level, sets the org level and
     * the default and current location on filterModel from the first level, and then continues the
     * chain with loadAssociates for the original unitId. On failure only the title is reset and no
     * associates are loaded.
     */
    public void loadUnits(final String unitId, final String startDate, final String endDate) {
        RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
        requestActivityRefresh();
        requestService.getChildUnitDetailsByOrgLevel(unitId).enqueue(new Callback<TreeMap<String, List<RSMCurrentUnitData>>>() {
            @Override
            public void onResponse(Call<TreeMap<String, List<RSMCurrentUnitData>>> call, Response<TreeMap<String, List<RSMCurrentUnitData>>> response) {
                if (!RemoteApi.handleResponse(context, response)) {
                    unitDataMap = response.body();
                    filterModel.setUnitDataMap(unitDataMap);
                    Iterator iterator = unitDataMap.entrySet().iterator();
                    // The drop-down is shown only when the map holds level key 5; that same
                    // visibility decides whether onNewHireClick acts.
                    if (unitDataMap.containsKey("5")) {
                        storeDropDownTV.setVisibility(View.VISIBLE);
                    } else {
                        storeDropDownTV.setVisibility(View.GONE);
                    }

                    List<RSMCurrentUnitData> tempList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        Map.Entry mEntry = (Map.Entry) iterator.next();
                        tempList = (List<RSMCurrentUnitData>) mEntry.getValue();
                        for (RSMCurrentUnitData mUnitCode : tempList) {
                            String location = StringUtils.formatUnitLabel(mUnitCode.getUnitId(), mUnitCode.getUnitName());
                            storeNames.add(location);
                        }
                    }
                    // A TreeMap's first entry has the smallest key in string order. Its key
                    // becomes the org level as an integer, and its first unit becomes both the
                    // default and the current location.
                    final Map.Entry mEntry = (Map.Entry) unitDataMap.entrySet().iterator().next();
                    // storeNames is sorted as plain strings once every level has been added.
                    Collections.sort(storeNames);
                    filterModel.setOrgLevel(Integer.valueOf((String) mEntry.getKey()));
                    filterModel.setDefaultLocation(StringUtils.formatUnitLabel(unitDataMap.get(mEntry.getKey()).get(0).getUnitId(), unitDataMap.get(mEntry.getKey()).get(0).getUnitName()));
                    filterModel.setLocation(StringUtils.formatUnitLabel(unitDataMap.get(mEntry.getKey()).get(0).getUnitId(), unitDataMap.get(mEntry.getKey()).get(0).getUnitName()));
                    loadAssociates(unitId, startDate, endDate);
                }
            }

            @Override
            public void onFailure(Call<TreeMap<String, List<RSMCurrentUnitData>>> call, Throwable t) {
                AppLogger.warn(LOG_TAG, t.getMessage());
                resetActivityTitle("");
            }
        });
    }

    /**
     * Posts a lookup for the unit's associates over startDate to endDate, filtered on the server
     * by manager, org level, reportee type, statuses and an optional request status. The response
     * replaces allAssociates and associates and renders them. Both dates must be digit strings,
     * since Integer.valueOf throws on anything else, and the catch then only logs the error and
     * resets the title.
     */
    private void loadAssociates(String homeStore, String startDate, String endDate) {
        try {
            requestActivityRefresh();
            RSMAssociateLookupPostData associateLookupPostData = new RSMAssociateLookupPostData();
            List<String> categoryIds = new ArrayList<>();
            List<String> employeeIds = new ArrayList<>();
            associateLookupPostData.setDepartmentIds(new ArrayList<>());
            categoryIds.add("DO");
            categoryIds.add("TO");
            categoryIds.add("AB");
            associateLookupPostData.setCategoryIds(categoryIds);
            associateLookupPostData.setFunctionId("-1");
            associateLookupPostData.setHierarchyLocations(false);
            associateLookupPostData.setEndDate(Integer.valueOf(endDate));
            associateLookupPostData.setEffDate(Integer.valueOf(startDate));
            associateLookupPostData.setManagerId(filterModel.getAssociateId());
            associateLookupPostData.setOrgLevel(filterModel.getOrgLevel());
            associateLookupPostData.setReporteeType(filterModel.getMyReport());
            associateLookupPostData.setLocationUnitId(homeStore);
            // Sends every status code collected by loadEmployeeStatuses, so this lookup depends on
            // that call having completed; before it finishes, the list is empty.
            associateLookupPostData.setEmployeeStatuses(new ArrayList<String>(employeeStatusDescriptions.keySet()));

            // Uses the code of the first selected status in filterModel, or an empty string when
            // the list is empty or nothing in it is selected.
            String reqStatus = "";
            if (!UrlSettings.isEmptyList(filterModel.getStatusList())) {
                for (RSMRequestCalendarFilterData status : filterModel.getStatusList()) {
                    if (status.isSelected()) {
                        reqStatus = status.getCode();
                        break;
                    }
                }
            }
            associateLookupPostData.setRequestStatus(reqStatus);
            associateLookupPostData.setEmployeeIds(employeeIds);
            RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context).lookupAssociatesWithContext(associateLookupPostData).enqueue(new Callback<TreeMap<String, RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(Call<TreeMap<String, RSMSchActiveUsersData>> call, Response<TreeMap<String, RSMSchActiveUsersData>> response) {
                    // The body is processed only when handleResponse returns false.
                    // resetActivityTitle runs after this check on every response.
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{true})) {
                        employeeMap = response.body();
                        if (employeeMap != null && employeeMap.size() > 0) {
                            // Both lists are cleared only when the body has entries, so an empty
                            // or null body keeps the previous lists while showing the no-data
                            // view.
                            associates.clear();
                            allAssociates.clear();
                            List<RSMSchActiveUsersData> associatesWithStatusActive=new ArrayList<>();
                            Map<Integer, RSMSchActiveUsersData> associateMap = new HashMap<>();
                            for (Map.Entry<String, RSMSchActiveUsersData> entry : employeeMap.entrySet()) {
                                RSMSchActiveUsersData userData = entry.getValue();
                                // associateMap is keyed by person id, so when two entries share a
                                // person id the later one is kept.
                                associateMap.put(entry.getValue().getPersonId(), userData);

                                // A status code found in employeeStatusMapping is replaced by its
                                // target code. A RELEASED_FROM status under today's day key then
                                // overrides it with R, and the description is looked up for the
                                // final code. startDate is qualified with the fragment because the
                                // parameter of the same name shadows the field. Example: with the
                                // mapping X to A, an associate with status X becomes A and joins
                                // the list with status A.
                                if (employeeStatusMapping.containsKey(userData.getEmpStatus())){
                                    userData.setEmpStatus(employeeStatusMapping.get(userData.getEmpStatus()));
                                    if(userData.getContextinfo()!=null && userData.getContextinfo().getDayInfoData() != null && (userData.getContextinfo().getDayInfoData().get(RSMRosterListFragment.this.startDate).getEmployeeStatus().equals(ReleaseType.RELEASED_FROM.name()))){
                                        userData.setEmpStatus("R");}
                                    userData.setEmpStatusCodeDesc(employeeStatusDescriptions.get(userData.getEmpStatus()));
                                }
                                // Only associates with status A are shown and stored;
                                // allAssociates keeps everyone for search and filtering.
                                if ("A".equals(userData.getEmpStatus())){
                                    associatesWithStatusActive.add(userData);
                                }
                                allAssociates.add(userData);
                            }
                            if (!StringUtils.isCollectionEmpty(associatesWithStatusActive)) {
                                // The same list is stored under two keys, which onActivityResult
                                // reads back depending on isFilterApplied. The person-id map is
                                // stored alongside it.
                                TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                                }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY", associatesWithStatusActive);
                                TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                                }.getType(), "ROSTER_ACTIVE_ASSOCIATE_LIST", associatesWithStatusActive);
                                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                                }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", associateMap);
                                associates.clear();
                                associates.addAll(associatesWithStatusActive);
                                // Sorts by display name, then by staff group id when names are
                                // equal. Example: two associates with the same name in groups G2
                                // and G1 end up with G1 first.
                                Collections.sort(associates, RosterSort.wrap(RosterSort.chain(RosterSort.NAME_SORT, RosterSort.STAFF_GROUP)));
                                renderGroupedList(associates);
                                headerLL.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                            } else {
                                headerLL.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            headerLL.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<TreeMap<String, RSMSchActiveUsersData>> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            resetActivityTitle("");
        }
    }

    /**
     * Groups userData by primaryStaffGroupId, orders the groups by staff-group name, and rebuilds
     * displayedAssociates as a header item followed by each group's associates. It then installs a
     * new RosterAdapter whose click opens RSMRosterAssociateActivity with the person id. The
     * grouping is taken before displayedAssociates is cleared, which matters because the search
     * button passes that same list. Any exception is logged and the previous adapter stays.
     */
    private void renderGroupedList(List<RSMSchActiveUsersData> userData) {
        try {
            Map<String, List<RSMSchActiveUsersData>> groupedAssociates = RfxCollectionUtils.getHashMapFromListGroupedByProperty(userData, "primaryStaffGroupId");
            displayedAssociates.clear();
            List<String> groupKeys = new ArrayList<>(groupedAssociates.keySet());
            TreeMap<String, Object> treeMap = new TreeMap<>();
            for (int i = 0; i < groupKeys.size(); i++) {
                // Keys are the staff-group name from staffGroupNames when one is known and the raw
                // id otherwise, while the values are the ids, so headers sort by name. Example: G1
                // named Cashiers and an unnamed G2 appear as Cashiers, then G2.
                if (staffGroupNames.containsKey(groupKeys.get(i))) {
                    treeMap.put(staffGroupNames.get(groupKeys.get(i)), groupKeys.get(i));
                } else {
                    treeMap.put(groupKeys.get(i), groupKeys.get(i));
                }
            }
            // one header row per staff group, followed by its associates
            for (Map.Entry<String, Object> mapEntry : treeMap.entrySet()) {
                RSMSchActiveUsersData staffGroupGroup = new RSMSchActiveUsersData();
                staffGroupGroup.setPrimaryStaffGroupId((String) mapEntry.getValue());
                staffGroupGroup.setHeader(true);
                displayedAssociates.add(staffGroupGroup);
                displayedAssociates.addAll(groupedAssociates.get((String) mapEntry.getValue()));
            }
            rosterAdapter = new RosterAdapter(getActivity(), displayedAssociates, new RosterAdapter.AssociateClickListener() {
                @Override
                public void onPersonSelected(int personId) {
                    Intent associateDetailIntent = new Intent(getActivity(), RSMRosterAssociateActivity.class);
                    associateDetailIntent.putExtra("associatePid", personId);
                    startActivity(associateDetailIntent);

                }
            });
            mRecyclerView.setAdapter(rosterAdapter);
        }catch (Exception e){
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Reads the associate context for the unit. RWS_EMP_STATUS entries become selectable
     * RSMEmployeeStatus items and code-to-description pairs, and EMP_STATUS_MAPPING entries become
     * the status mapping. It then stores the raw JSON under ROSTER_CONTEXT_DATA and calls
     * loadUnits, so a failed call, a parse error or a null body ends the chain and no associates
     * load.
     */
    private void loadEmployeeStatuses(final String defaultUnitId) {
        rosterCodeApi.getAssociateContext(defaultUnitId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("codeValueMap") && jsonObject.getJSONObject("codeValueMap").has("RWS_EMP_STATUS")) {
                        JSONArray jsonArray = jsonObject.getJSONObject("codeValueMap").getJSONArray("RWS_EMP_STATUS");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String key = jsonArray.getJSONObject(i).getString("codeValue");
                            String value = jsonArray.getJSONObject(i).getString("codeDescription");
                            RSMEmployeeStatus employeeStatus = new RSMEmployeeStatus();
                            employeeStatus.setName(value);
                            employeeStatus.setCode(key);
                            employeeStatus.setSelected(false);
                            employeeStatuses.add(employeeStatus);
                            employeeStatusDescriptions.put(key, value);
                        }
                    }
                    // mapping entries have the form "from-to"
                    if (jsonObject.has("codeValueMap") && jsonObject.getJSONObject("codeValueMap").has("EMP_STATUS_MAPPING")) {
                        JSONArray jsonArray = jsonObject.getJSONObject("codeValueMap").getJSONArray("EMP_STATUS_MAPPING");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String key = jsonArray.getJSONObject(i).getString("codeValue");
                            // R-I is skipped. Every other code is split on the dash, with the
                            // first part as the source code and the second as the target. Example:
                            // X-A maps X to A.
                            if (!key.equals("R-I")){
                                String[] keys = key.split("-");
                                employeeStatusMapping.put(keys[0],keys[1]);}
                        }
                    }
                    TempDataStore.getInstance().putObject(new TypeToken<String>() {
                    }.getType(), "ROSTER_CONTEXT_DATA", jsonObject.toString());
                    loadUnits(filterModel.getUnitId(), startDate, endDate);
                } catch (Exception e) {
                    AppLogger.error(LOG_TAG, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                clearActivityTitle();
            }
        });
    }

    /**
     * Only RELEASED_FROM is used; its name is compared with the day's employee status in
     * loadAssociates.
     */
    private enum ReleaseType {DEPARTMENT_RELEASED, EXCLUSIVE_RELEASE, MULTISTORE_RELEASE, RELEASED_TO, RELEASED_FROM}

    /**
     * Status code to description, filled in loadEmployeeStatuses and read when labelling
     * associates. Its keys are also the statuses sent with every lookup.
     */
    private Map<String, String> employeeStatusDescriptions;
    /**
     * Staff group id to display name from TempDataStore; renderGroupedList uses it to name and
     * order the groups.
     */
    private Map<String, String> staffGroupNames;

    /**
     * Keeps each associate from allAssociates that passes every non-empty criterion in turn; an
     * empty criterion list lets everyone through that step. The minor check passes an associate
     * when Y is listed and they are a minor, or when N is listed and they are not, so listing both
     * passes everyone. Example: departments [10] with statuses [A] drops an associate in
     * department 10 whose status is I. Matches are sorted by name and rendered; with none, the
     * no-data view is shown.
     */
    private void filterAssociates(ArrayList<String> filterDepartments, ArrayList<String> filterstaffGroups, ArrayList<String> filterEmpTypes,
                                  ArrayList<String> filterMinorIndicators, ArrayList<String> filterEmpStatus) {
        List<RSMSchActiveUsersData> filteredAssociates = new ArrayList<>();

        for (int i = 0; i < allAssociates.size(); i++) {
            boolean addAssociate = true;
            if (filterDepartments.size() > 0) {
                addAssociate = filterDepartments.contains(allAssociates.get(i).getHomeDeptId());
            }
            if (addAssociate && filterstaffGroups.size() > 0) {
                addAssociate = filterstaffGroups.contains(allAssociates.get(i).getPrimaryStaffGroupId());
            }
            if (addAssociate && filterEmpTypes.size() > 0) {
                addAssociate = filterEmpTypes.contains(allAssociates.get(i).getEmpType());
            }
            if (addAssociate && filterMinorIndicators.size() > 0) {
                if (filterMinorIndicators.contains("Y") && allAssociates.get(i).isMinor()) {
                    addAssociate = true;
                }
                else if (filterMinorIndicators.contains("N") && !allAssociates.get(i).isMinor()) {
                    addAssociate = true;
                }
                else {
                    addAssociate = false;
                }
            }
            // An exception during the status check is logged with the index and display name. The
            // associate is then left out, because addAssociate is set to false before the check.
            try {
                if (addAssociate && filterEmpStatus.size() > 0) {
                    addAssociate = false;
                    addAssociate = filterEmpStatus.contains(allAssociates.get(i).getEmpStatus());
                }
            } catch (Exception ex) {
                AppLogger.debug(LOG_TAG, String.valueOf(i) + allAssociates.get(i).getDisplayName());
                AppLogger.error(LOG_TAG, ex);
            }
            if (addAssociate) {
                filteredAssociates.add(allAssociates.get(i));
            }
        }

        if (!StringUtils.isCollectionEmpty(filteredAssociates)) {
            Collections.sort(filteredAssociates, RosterSort.wrap(RosterSort.chain(RosterSort.NAME_SORT)));
            renderGroupedList(filteredAssociates);
            headerLL.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            headerLL.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssociateList(MessageEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each constant compares one field: int fields with Integer.compare, the others with
     * compareTo. For strings that ordering goes by character code, so Z sorts before a. The static
     * helpers combine constants: chain tries its sorts in order and returns the first non-zero
     * result, reversed negates a comparator, and wrap passes calls through unchanged.
     */
    enum RosterSort implements Comparator<RSMSchActiveUsersData> {
        SENEROTY_SORT {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return Integer.compare(data1.getDateOfHire(), data2.getDateOfHire());
            }
        }, NAME_SORT {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return data1.getDisplayName().compareTo(data2.getDisplayName());
            }
        }, PERFORMANCE_RATING {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return Integer.compare(data1.getPerformanceRating(), data2.getPerformanceRating());
            }
        }, FULL_TIMERS {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return data1.getEmpType().compareTo(data2.getEmpType());
            }

        }, STAFF_GROUP {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return data1.getPrimaryStaffGroupId().compareTo(data2.getPrimaryStaffGroupId());
            }
        }, DEPARTMENT {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return data1.getHomeDeptId().compareTo(data2.getHomeDeptId());
            }
       }, JOBCODE {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return data1.getJobCode().compareTo(data2.getJobCode());
            }
        },STATUS {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return data1.getEmpStatus().compareTo(data2.getEmpStatus());
            }
        },ASSOCIATE_ID {
            @Override
            public int compare(RSMSchActiveUsersData data1, RSMSchActiveUsersData data2) {
                return data1.getEmployeeId().compareTo(data2.getEmployeeId());
            }
        };

        public static Comparator<RSMSchActiveUsersData> wrap(final Comparator<RSMSchActiveUsersData> comparator) {
            return new Comparator<RSMSchActiveUsersData>() {
                @Override
                public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    return comparator.compare(o1, o2);
                }
            };
        }

        public static Comparator<RSMSchActiveUsersData> reversed(final Comparator<RSMSchActiveUsersData> comparator) {
            return new Comparator<RSMSchActiveUsersData>() {
                @Override
                public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    return -comparator.compare(o1, o2);
                }
            };
        }

        /**
         * Given no sorts, every pair compares as 0, and since Collections.sort is stable the list
         * keeps its current order.
         */
        public static Comparator<RSMSchActiveUsersData> chain(final RosterSort... chainedComparators) {
            return new Comparator<RSMSchActiveUsersData>() {
                @Override
                public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    for (RosterSort sort : chainedComparators) {
                        int comparison = sort.compare(o1, o2);
                        if (comparison != 0) {
                            return comparison;
                        }
                    }
                    return 0;
                }
            };
        }
    }
}
