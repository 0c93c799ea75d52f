/*
 * Lets the user narrow the request calendar by request status and request type. When the reporting
 * hierarchy is enabled, the user can also pick a reporting scope (direct, indirect or own
 * location, either for the user or for a chosen associate), an org level and a location. onCreate
 * reads the filter model and lists from the launching intent and shared values from TempDataStore,
 * then fills the controls from the model. Org-level, location and associate taps open a selection
 * activity, and onActivityResult writes each pick back into filterModel. filterModel is changed in
 * place throughout, and apply or reset hands that same object back as the result.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.RequestCalendarFilterAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.RecyclerViewClickListenerForPhone;
import com.valmeza.android.storemanager.requestcalendar.requestdetails_phone.RSMRequestCalendarFilterSelectionActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class RSMRequestCalendarFilterPhone extends RSMSuperActivity implements RecyclerViewClickListenerForPhone {

    /**
     * Tag passed to AppLogger by every catch block in this class.
     */
    private static final String logTag = "$" + RSMRequestCalendarFilterPhone.class.getSimpleName() + "$";

    /**
     * Extra keys shared with the calling screen. onCreate reads them from the launching intent,
     * and returnAppliedFilters and onResetClick write them into the result.
     */
    public static String quickFilterExtra = "QUICK_FILTER";
    public static String requestTypeFilterExtra = "REQUEST_TYPE_FILTER";
    public static String filterAppliedExtra = "IS_FILTER_APPLIED";

    /**
     * ButterKnife fills the view fields below in onCreate; they are null before that and after
     * unbind.
     */
    @Bind(R.id.quick_filter_recycler_view)
    RecyclerView quick_filter_recycler_view;
    @Bind(R.id.reuqest_type_recycler_view)
    RecyclerView reuqestTypeRecyclerView;
    @Bind(R.id.status_recycler_view)
    RecyclerView status_recycler_view;
    @Bind(R.id.requestTypeFilterLL)
    LinearLayout requestTypeFilterLL;
    @Bind(R.id.statusFilterLL)
    LinearLayout statusFilterLL;
    @Bind(R.id.quickFilterLL)
    LinearLayout quickFilterLL;
    @Bind(R.id.llFilterHierarchy)
    LinearLayout llFilterHierarchy;
    @Bind(R.id.report_directRB)
    RadioButton rbReportDirect;
    @Bind(R.id.report_indirectRB)
    RadioButton rbReportIndirect;
    @Bind(R.id.report_myLocationRB)
    RadioButton rbReportMyLocation;
    @Bind(R.id.et_org_level)
    EditText etOrgLevel;
    @Bind(R.id.et_location)
    EditText etLocation;
    @Bind(R.id.etAssociate)
    EditText etAssociate;
    @Bind(R.id.associate_directRB)
    RadioButton rbAssociateDirect;
    @Bind(R.id.associate_indirectRB)
    RadioButton rbAssociateIndirect;

    @Bind(R.id.llOrgLevelAndLocation)
    LinearLayout llOrgLevelAndLocation;

    @Bind(R.id.requestTypeLL)
    LinearLayout mRequestStatusLL;
    @Bind(R.id.cbDayOf)
    CheckBox mDayOffCb;
    @Bind(R.id.cbTimeOff)
    CheckBox mTimeOffCb;
    @Bind(R.id.cbAvailCb)
    CheckBox mAvailCb;

    private ArrayList<RSMRequestCalendarFilterData> quickFilters;
    private ArrayList<RSMRequestCalendarFilterData> requestTypeFilters;
    /**
     * Holds the same list object as filterModel.getStatusList(), so sorting it or changing its
     * items also changes the model.
     */
    private List<RSMRequestCalendarFilterData> statusList;

    private RequestCalendarFilterAdapter requestTypeAdapter;
    private RequestCalendarFilterAdapter statusAdapter;
    private JSONObject loginContext;
    private RSMRequestCalendarFilterModel filterModel;
    /**
     * The three name lists below are the sorted display strings sent to the selection screen. Each
     * pick comes back as text and is matched against these names.
     */
    private ArrayList<String> associateNames;
    private ArrayList<String> orgLevelNames;
    private ArrayList<String> locationNames;
    private List<RSMSchActiveUsersData> associateList;
    /**
     * The units of the currently chosen org level. applyOrgLevelSelection clears and refills it.
     */
    private List<RSMCurrentUnitData> currentUnits;
    /**
     * Maps an org-level key, the level number written as a string, to its display name, parsed
     * from the login context.
     */
    private HashMap<String, String> orgLevelNameMap;
    private int selectedOrgLevel = 0;
    private String selectedOrgLevelName = "";
    private String selectedLocation = "";
    private String selectedAssociate = "";

    /**
     * Sent to the selection screen under "selectionCode" and expected back in the result. The
     * fields are final with constant values, so onActivityResult can use them as case labels.
     */
    private final int orgLevelSelectionCode = 11;
    private final int locationSelectionCode = 22;
    private final int associateSelectionCode = 33;
    /**
     * True only when the unit data map does not hold exactly one org level. It gates both the
     * org-level picker and the location picker.
     */
    private boolean canSelectUnits = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated by hand so it can pass through wrapWithZoom before it becomes the
        // content view.
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.request_calendar_filter_fragment, null, false);
        setContentView(wrapWithZoom(view));

        // All setup shares one try block. Any failure, such as a missing filterData extra or
        // unreadable login JSON, is logged and leaves the screen partly set up.
        try {
            ButterKnife.bind(this);

            // Empty defaults. The two filter lists are then replaced by the intent extras, which
            // yield null when a key is absent.
            quickFilters = new ArrayList<>();
            requestTypeFilters = new ArrayList<>();
            orgLevelNames = new ArrayList<>();
            currentUnits = new ArrayList<>();
            orgLevelNameMap = new HashMap<>();
            locationNames = new ArrayList<>();
            statusList = new ArrayList<>();

            Intent intent = getIntent();
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    filterModel = (RSMRequestCalendarFilterModel) bundle.getSerializable("filterData");
                    quickFilters = (ArrayList<RSMRequestCalendarFilterData>) bundle.getSerializable(quickFilterExtra);
                    requestTypeFilters = (ArrayList<RSMRequestCalendarFilterData>) bundle.getSerializable(requestTypeFilterExtra);
                }
            }
            // filterModel must have arrived in the "filterData" extra; otherwise this line throws
            // into the outer catch.
            statusList = filterModel.getStatusList();

            String loginContextData = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // The login context is parsed once here. onClearClick and onResetClick later read
            // userBasicDetails.userId from it.
            loginContext = new JSONObject(loginContextData);
            orgLevelNameMap = StoreManagerJsonUtils.parseGroupAttributeDescriptions(loginContextData);
            associateList = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY_DEFAULT_LIST");

            // Each of the three user scope buttons is shown only when the authorization map holds
            // "Y" for its function key. A null or empty map hides all three.
            if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
                llFilterHierarchy.setVisibility(View.VISIBLE);
                Map<String, String> fnMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
                if (!(CommonUtils.isMapEmpty(fnMap)) && "Y".equals(fnMap.get(getString(R.string.MY_LOCATION_REPORTEES)))) {
                    rbReportMyLocation.setVisibility(View.VISIBLE);
                } else {
                    rbReportMyLocation.setVisibility(View.GONE);
                }
                if (!(CommonUtils.isMapEmpty(fnMap)) && "Y".equals(fnMap.get(getString(R.string.DIRECT_REPORTEES)))) {
                    rbReportDirect.setVisibility(View.VISIBLE);
                } else {
                    rbReportDirect.setVisibility(View.GONE);
                }
                if (!(CommonUtils.isMapEmpty(fnMap)) && "Y".equals(fnMap.get(getString(R.string.INDIRECT_REPORTEES)))) {
                    rbReportIndirect.setVisibility(View.VISIBLE);
                } else {
                    rbReportIndirect.setVisibility(View.GONE);
                }
            } else {
                llFilterHierarchy.setVisibility(View.GONE);
            }
            if (!UrlSettings.isEmptyMap(filterModel.getUnitDataMap())) {
                // The first entry in the map's iteration order gives the starting org level and
                // its units. For example, a first key of "2" makes selectedOrgLevel 2.
                Map.Entry<String, List<RSMCurrentUnitData>> entry = filterModel.getUnitDataMap().entrySet().iterator().next();
                selectedOrgLevel = Integer.valueOf(entry.getKey());
                currentUnits = new ArrayList<>(entry.getValue());

                for (Map.Entry<String, List<RSMCurrentUnitData>> entry2 : filterModel.getUnitDataMap().entrySet()) {
                    // Every org level in the map contributes its display name. The names are then
                    // sorted, so the picker order does not follow map order.
                    orgLevelNames.add(orgLevelNameMap.get(String.valueOf(entry2.getKey())));
                }
                Collections.sort(orgLevelNames);
                for (int i = 0; i < currentUnits.size(); i++) {
                    locationNames.add(CommonUtils.formatUnitLabel(currentUnits.get(i).getUnitId(), currentUnits.get(i).getUnitName()));
                }
                Collections.sort(locationNames);
            }

            if ("D".equals(filterModel.getMyReport()) && !filterModel.getReportToAssociate()) {
                rbReportDirect.setChecked(true);
            } else if ("I".equals(filterModel.getMyReport()) && !filterModel.getReportToAssociate()) {
                rbReportIndirect.setChecked(true);
            } else if ("N".equals(filterModel.getMyReport()) && !filterModel.getReportToAssociate()) {
                rbReportMyLocation.setChecked(true);
            } else if ("D".equals(filterModel.getMyReport()) && filterModel.getReportToAssociate()) {
                rbAssociateDirect.setChecked(true);
            } else if ("I".equals(filterModel.getMyReport()) && filterModel.getReportToAssociate()) {
                rbAssociateIndirect.setChecked(true);
            }
            associateNames = new ArrayList<>();
            if (!CommonUtils.isCollectionEmpty(associateList)) {
                for (int i = 0; i < associateList.size(); i++) {
                    associateNames.add(associateList.get(i).getDisplayName());
                    // Only in associate mode does the associate field show the name whose employee
                    // id equals the model's associateId.
                    if (filterModel.getReportToAssociate() && associateList.get(i).getEmployeeId().equals(filterModel.getAssociateId())) {
                        etAssociate.setText(associateList.get(i).getDisplayName());
                    }
                }
                Collections.sort(associateNames);
            }
            // With a single org level there is nothing to choose, so the dropdown arrows are
            // removed and both pickers stay closed.
            if (filterModel.getUnitDataMap().size() == 1) {
                etOrgLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                etLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                canSelectUnits = false;
            } else {
                etOrgLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                etLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                canSelectUnits = true;
            }

            // The org level is an int in the model, but the name map is keyed by its string form.
            etOrgLevel.setText(orgLevelNameMap.get(String.valueOf(filterModel.getOrgLevel())));
            etLocation.setText(filterModel.getLocation());

            LinearLayoutManager qlayoutManager = new LinearLayoutManager(this);
            quick_filter_recycler_view.setLayoutManager(qlayoutManager);
            quick_filter_recycler_view.addItemDecoration(new ListDividerDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));

            LinearLayoutManager rlayoutManager = new LinearLayoutManager(this);
            reuqestTypeRecyclerView.setLayoutManager(rlayoutManager);
            reuqestTypeRecyclerView.addItemDecoration(new ListDividerDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));

            // The status list uses the adapter's own divider drawable instead of
            // ListDividerDecoration.
            LinearLayoutManager slayoutManager = new LinearLayoutManager(this);

            status_recycler_view.setLayoutManager(slayoutManager);
            final RequestCalendarFilterAdapter.DividerDecoration divider = new RequestCalendarFilterAdapter.DividerDecoration(ContextCompat.getDrawable(this, R.drawable.rsm_divider));
            status_recycler_view.addItemDecoration(divider);

            showRequestFilters();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    /**
     * Shows the status section and hides the quick-filter section, then builds both adapters. An
     * adapter is created only when its list is non-empty.
     */
    private void showRequestFilters() throws Exception {
        statusFilterLL.setVisibility(View.VISIBLE);
        quickFilterLL.setVisibility(View.GONE);
        setupStatusList();
        setupRequestTypeList();
    }

    private void setupStatusList() throws Exception {
        if (!CommonUtils.isCollectionEmpty(statusList)) {
            // Sorts in place by description, which also reorders the model's list. The cast
            // requires the model to hold an ArrayList.
            Collections.sort(statusList, new DescriptionComparator());
            statusAdapter = new RequestCalendarFilterAdapter(this, (ArrayList<RSMRequestCalendarFilterData>) statusList, this);
            status_recycler_view.setAdapter(statusAdapter);
        }
    }

    private void setupRequestTypeList() throws Exception {
        if (requestTypeFilters != null && requestTypeFilters.size() > 0) {
            Collections.sort(requestTypeFilters, new DescriptionComparator());
            requestTypeAdapter = new RequestCalendarFilterAdapter(this, requestTypeFilters, this);
            reuqestTypeRecyclerView.setAdapter(requestTypeAdapter);
        }
    }

    /**
     * Called by both adapters on any item tap. Only the status list is redrawn.
     */
    @Override
    public void recyclerViewListClicked(View v,
                                        int position, RSMRequestCalendarFilterData item) {
        if (statusAdapter != null) {
            statusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the five radio buttons behave as one group even though they are separate views. Only a
     * newly checked button does anything: it checks itself, unchecks the other four and sets
     * myReport and reportToAssociate. Each uncheck calls this method again with isChecked false
     * and falls through, and re-checking a button that is already checked fires no event, so there
     * is no loop.
     */
    @OnCheckedChanged({R.id.associate_directRB,
            R.id.report_directRB, R.id.report_indirectRB, R.id.associate_indirectRB,
            R.id.report_myLocationRB})
    void setCheckGroupBy(RadioButton checkBox) {
        try {
            boolean bool = checkBox.isChecked();
            switch (checkBox.getId()) {
                case R.id.report_directRB:
                    // Direct reports of the user: this drops any associate choice and hides the
                    // org-level and location row, blanking its fields.
                    if (bool) {
                        rbReportDirect.setChecked(true);
                        rbReportIndirect.setChecked(false);
                        rbReportMyLocation.setChecked(false);
                        rbAssociateDirect.setChecked(false);
                        rbAssociateIndirect.setChecked(false);
                        filterModel.setReportToAssociate(false);
                        etAssociate.setText("");
                        selectedAssociate = "";
                        filterModel.setMyReport("D");
                        llOrgLevelAndLocation.setVisibility(View.GONE);
                        etOrgLevel.setText("");
                        etLocation.setText("");
                    }
                    break;
                // Unlike direct, indirect keeps the org-level and location row visible and leaves
                // its text, so those values can be picked.
                case R.id.report_indirectRB:
                    if (bool) {
                        rbReportDirect.setChecked(false);
                        rbReportIndirect.setChecked(true);
                        rbReportMyLocation.setChecked(false);
                        rbAssociateDirect.setChecked(false);
                        rbAssociateIndirect.setChecked(false);
                        filterModel.setReportToAssociate(false);
                        etAssociate.setText("");
                        selectedAssociate = "";
                        filterModel.setMyReport("I");
                        llOrgLevelAndLocation.setVisibility(View.VISIBLE);
                    }
                    break;
                // My location behaves like direct but stores code N.
                case R.id.report_myLocationRB:
                    if (bool) {
                        rbReportDirect.setChecked(false);
                        rbReportIndirect.setChecked(false);
                        rbReportMyLocation.setChecked(true);
                        rbAssociateDirect.setChecked(false);
                        rbAssociateIndirect.setChecked(false);
                        filterModel.setReportToAssociate(false);
                        etAssociate.setText("");
                        selectedAssociate = "";
                        filterModel.setMyReport("N");
                        llOrgLevelAndLocation.setVisibility(View.GONE);
                        etOrgLevel.setText("");
                        etLocation.setText("");
                    }
                    break;
                // The associate branches keep etAssociate and selectedAssociate, so a chosen
                // associate survives switching between associate direct and associate indirect.
                case R.id.associate_directRB:
                    if (bool) {
                        rbReportDirect.setChecked(false);
                        rbReportIndirect.setChecked(false);
                        rbReportMyLocation.setChecked(false);
                        rbAssociateDirect.setChecked(true);
                        rbAssociateIndirect.setChecked(false);
                        filterModel.setReportToAssociate(true);
                        filterModel.setMyReport("D");
                        llOrgLevelAndLocation.setVisibility(View.GONE);
                    }
                    break;
                case R.id.associate_indirectRB:
                    if (bool) {
                        rbReportDirect.setChecked(false);
                        rbReportIndirect.setChecked(false);
                        rbReportMyLocation.setChecked(false);
                        rbAssociateDirect.setChecked(false);
                        rbAssociateIndirect.setChecked(true);
                        filterModel.setReportToAssociate(true);
                        filterModel.setMyReport("I");
                        llOrgLevelAndLocation.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked: any returned intent with request code 4455 is applied. The
        // selection screen reports which picker it served under "selectionCode" and the picked
        // text under "selectedItem".
        if (intent != null) {
            // 4455 is the request code used when opening the selection screen
            if (requestCode == 4455) {
                Bundle bundle = intent.getExtras();
                int selectionCode = bundle.getInt("selectionCode");
                String selectedItem = bundle.getString("selectedItem");
                switch (selectionCode) {
                    case orgLevelSelectionCode:
                        applyOrgLevelSelection(selectedItem);
                        break;
                    case locationSelectionCode:
                        applyLocationSelection(selectedItem);
                        break;
                    case associateSelectionCode:
                        applyAssociateSelection(selectedItem);
                        break;
                }
            }
        }
    }

    /**
     * The text is shown at once. associateId takes the employee id of the first associate whose
     * display name equals the pick, so with duplicate names the first one wins. If nothing
     * matches, associateId keeps its earlier value.
     */
    private void applyAssociateSelection(String selectedAssociate) {
        this.selectedAssociate = selectedAssociate;
        etAssociate.setText(selectedAssociate);
        if (!CommonUtils.isCollectionEmpty(associateList)) {
            for (RSMSchActiveUsersData associate : associateList) {
                if (Objects.equals(selectedAssociate, associate.getDisplayName())) {
                    filterModel.setAssociateId(associate.getEmployeeId());
                    break;
                }
            }
        }
    }

    /**
     * Treats everything before the first space as the unit id. For a label "1234 Main Street", the
     * unit id becomes "1234" and the location is the whole label.
     */
    private void applyLocationSelection(String selectedLocation) {
        this.selectedLocation = selectedLocation;
        etLocation.setText(selectedLocation);
        String[] locationIdWithName = selectedLocation.split(" ");
        filterModel.setUnitId(locationIdWithName[0]);
        filterModel.setLocation(selectedLocation);
    }

    /**
     * The associate picker opens only in associate mode. It receives the sorted names and the
     * current pick, and its answer arrives in onActivityResult.
     */
    @OnClick({R.id.etAssociate})
    void onEditAssociateClicked(final View view) {
        try {
            if (filterModel.getReportToAssociate()) {
                Intent intent = new Intent(this, RSMRequestCalendarFilterSelectionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("ITEM_LIST", associateNames);
                bundle.putInt("selectionCode", associateSelectionCode);
                bundle.putString("selectedItem", selectedAssociate);
                bundle.putSerializable("filterData", filterModel);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4455);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * In direct or my-location mode the field is made non-clickable and nothing opens. Otherwise
     * the picker opens only when there is more than one org level.
     */
    @OnClick({R.id.et_location})
    void onLocationClicked(final View view) {
        try {
            if (rbReportDirect.isChecked() || rbReportMyLocation.isChecked()) {
                etLocation.setClickable(false);
            } else {
                if (canSelectUnits) {
                    Intent intent = new Intent(this, RSMRequestCalendarFilterSelectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ITEM_LIST", locationNames);
                    bundle.putInt("selectionCode", locationSelectionCode);
                    bundle.putString("selectedItem", selectedLocation);
                    bundle.putSerializable("filterData", filterModel);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 4455);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    /**
     * Finds the key whose display name equals the picked name, then reloads that level's units and
     * rebuilds the location names. It also auto-selects a location. For example, picking a level
     * whose units are 101 and 102 in map order sets orgLevel to that level and the location to the
     * label for unit 101, because the first unit is read before the names are sorted. If no unit
     * list is found, the model's default location is used instead.
     */
    private void applyOrgLevelSelection(String selectedOrgLevelName) {
        this.selectedOrgLevelName = selectedOrgLevelName;
        currentUnits.clear();
        etOrgLevel.setText(selectedOrgLevelName);
        for (Map.Entry<String, String> mapEntry : orgLevelNameMap.entrySet()) {
            if (Objects.equals(selectedOrgLevelName, mapEntry.getValue())) {
                currentUnits.addAll(filterModel.getUnitDataMap().get(mapEntry.getKey()));
                selectedOrgLevel = Integer.valueOf(mapEntry.getKey());
                break;
            }
        }
        locationNames.clear();
        if (!CommonUtils.isCollectionEmpty(currentUnits)) {
            for (int i = 0; i < currentUnits.size(); i++) {
                locationNames.add(CommonUtils.formatUnitLabel(currentUnits.get(i).getUnitId(), currentUnits.get(i).getUnitName()));
            }
            // Rewrites the field from the map for the chosen key, which gives the same text as the
            // pick when a name matched.
            etOrgLevel.setText(orgLevelNameMap.get(String.valueOf(selectedOrgLevel)));
            applyLocationSelection(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(String.valueOf(selectedOrgLevel)).get(0).getUnitId(),
                    filterModel.getUnitDataMap().get(String.valueOf(selectedOrgLevel)).get(0).getUnitName()));
        } else {
            locationNames.add(filterModel.getDefaultLocation());
            etOrgLevel.setText(orgLevelNameMap.get(String.valueOf(selectedOrgLevel)));
            applyLocationSelection(filterModel.getDefaultLocation());
        }
        filterModel.setOrgLevel(selectedOrgLevel);
        Collections.sort(locationNames);
    }

    /**
     * Follows the same rules as onLocationClicked, but lists org-level names.
     */
    @OnClick({R.id.et_org_level})
    void onOrgLevelClicked(final View view) {
        try {
            if (rbReportDirect.isChecked() || rbReportMyLocation.isChecked()) {
                etOrgLevel.setClickable(false);
            } else {
                if (canSelectUnits) {
                    Intent intent = new Intent(this, RSMRequestCalendarFilterSelectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("ITEM_LIST", orgLevelNames);
                    bundle.putInt("selectionCode", orgLevelSelectionCode);
                    bundle.putString("selectedItem", selectedOrgLevelName);
                    bundle.putSerializable("filterData", filterModel);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 4455);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * In either associate mode an associate name is required. A blank field shows a message and
     * keeps the screen open.
     */
    @OnClick(R.id.btn_Apply)
    void onapplyClick() {
        try {
            if (rbAssociateDirect.isChecked() || rbAssociateIndirect.isChecked()) {
                if (CommonUtils.isNullOrBlank(etAssociate.getText().toString())) {
                    showMessage(getString(R.string.R_1000000000264), getString(R.string.R_1000000002869));
                } else
                    returnAppliedFilters();
            } else {
                returnAppliedFilters();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * The quick-filter extra is always sent as an empty list. Request types come from the adapter
     * when one was built, and the original list otherwise. IS_FILTER_APPLIED is true, and the
     * model goes back under "filterData".
     */
    public void returnAppliedFilters() {
        Intent intent = new Intent();
        intent.putExtra(quickFilterExtra, new ArrayList<RSMRequestCalendarFilterData>());
        filterModel.setStatusList(statusList);
        if (requestTypeAdapter != null) {
            intent.putExtra(requestTypeFilterExtra, requestTypeAdapter.getFilters());
        } else {
            intent.putExtra(requestTypeFilterExtra, requestTypeFilters);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("filterData", filterModel);
        intent.putExtras(bundle);
        intent.putExtra(filterAppliedExtra, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @OnClick(R.id.cancel_btn)
    void onCancelClick() {
        // No result is set, so the caller receives the platform default, RESULT_CANCELED, and the
        // model changes made here are not returned through a result.
        finish();
    }

    /**
     * Resets the screen and the model to defaults but stays open; the changes reach the caller
     * only after Apply.
     */
    @OnClick(R.id.clear_btn)
    void onClearClick() {
        try {
            resetSelections();

            filterModel.setReportToAssociate(false);
            filterModel.setMyReport("N");
            filterModel.setAssociateId(filterModel.getDefaultAssociateID());
            filterModel.setReportToAssociate(false);
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            filterModel.setAssociateId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
            filterModel.setDefaultAssociateID(loginContext.getJSONObject("userBasicDetails").getString("userId"));

            // The default org level and location come from the first map entry and its first unit,
            // the same choice onCreate makes.
            Map.Entry<String, List<RSMCurrentUnitData>> entry = filterModel.getUnitDataMap().entrySet().iterator().next();
            filterModel.setOrgLevel(Integer.valueOf(entry.getKey()));
            filterModel.setDefaultLocation(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitId(), filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitName()));
            filterModel.setLocation(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitId(), filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitName()));
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Resets like clear, and also clears the filter-option flag and the type-list selections. It
     * then returns at once with IS_FILTER_APPLIED set to false.
     */
    @OnClick(R.id.reset_btn)
    void onResetClick() {
        try {
            resetSelections();
            filterModel.setFilterOptionSelected(false);
            if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())) {
                for (RSMRequestCalendarFilterData holder : filterModel.getStatusList()) {
                    holder.setSelected(false);
                }
            }
            for (RSMRequestCalendarFilterData holder : requestTypeFilters) {
                holder.setSelected(false);
            }
            if (!UrlSettings.isEmptyCollection(filterModel.getTypeList())) {
                for (RSMRequestCalendarFilterData holder : filterModel.getTypeList()) {
                    holder.setSelected(false);
                }
            }
            filterModel.setReportToAssociate(false);
            filterModel.setMyReport("N");
            filterModel.setAssociateId(filterModel.getDefaultAssociateID());
            filterModel.setReportToAssociate(false);
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            filterModel.setAssociateId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
            filterModel.setDefaultAssociateID(loginContext.getJSONObject("userBasicDetails").getString("userId"));

            Map.Entry<String, List<RSMCurrentUnitData>> entry = filterModel.getUnitDataMap().entrySet().iterator().next();
            filterModel.setOrgLevel(Integer.valueOf(entry.getKey()));
            filterModel.setDefaultLocation(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitId(), filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitName()));
            filterModel.setLocation(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitId(), filterModel.getUnitDataMap().get(entry.getKey()).get(0).getUnitName()));

            Intent i = new Intent();
            i.putExtra(quickFilterExtra, new ArrayList<RSMRequestCalendarFilterData>());
            i.putExtra(requestTypeFilterExtra, requestTypeFilters);
            i.putExtra(filterAppliedExtra, false);
            // Puts the model straight on the intent under "filterData", the same key
            // returnAppliedFilters uses through a Bundle.
            i.putExtra("filterData", filterModel);
            setResult(Activity.RESULT_OK, i);
            finish();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Unselects every status and request-type item and re-enables the status list at full opacity.
     * It needs both adapters, which exist only if both lists were non-empty in onCreate. Checking
     * my location first runs setCheckGroupBy, which stores code N and hides the org-level and
     * location row. The explicit unchecks that follow change nothing further.
     */
    private void resetSelections() throws Exception {
        for (RSMRequestCalendarFilterData holder : filterModel.getStatusList()) {
            holder.setSelected(false);
        }
        for (RSMRequestCalendarFilterData holder : requestTypeFilters) {
            holder.setSelected(false);
        }
        statusAdapter.enabled = true;
        statusFilterLL.setAlpha(1f);

        statusAdapter.notifyDataSetChanged();
        requestTypeAdapter.notifyDataSetChanged();
        rbReportMyLocation.setChecked(true);
        rbReportDirect.setChecked(false);
        rbReportIndirect.setChecked(false);
        rbAssociateIndirect.setChecked(false);
        rbAssociateDirect.setChecked(false);
        etLocation.setText("");
        etOrgLevel.setText("");
        etAssociate.setText("");
    }

    /**
     * Orders filter items by description with String.compareTo, which is case-sensitive, so
     * "Pending" sorts before "approved". Both arguments must be RSMRequestCalendarFilterData, or
     * the cast throws.
     */
    public class DescriptionComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            return compareDescriptions((RSMRequestCalendarFilterData) o1, (RSMRequestCalendarFilterData) o2);
        }

        public int compareDescriptions(RSMRequestCalendarFilterData request1, RSMRequestCalendarFilterData request2) {
            return (request1.getDescription().compareTo(request2.getDescription()));
        }
    }
}
