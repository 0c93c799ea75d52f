/*
 * Shows one associate's staff group assignments in a roster tab and lets the user edit one or add
 * one through the remote store manager API. onCreateView reads lookup maps and the roster context
 * from TempDataStore, then posts a task that builds the logical staff group map and experience
 * levels before loadData fetches department mappings and the assignments. showStaffGroup fills the
 * detail labels, setEditMode switches them between view, edit and add states, and Save validates
 * before posting a new or updated record and reloading. The host's side buttons follow the
 * authorization map throughout.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.StaffGroupAdapter;
import com.valmeza.android.storemanager.roster.model.RSMCodeObj;
import com.valmeza.android.storemanager.roster.model.RSMDeptStaffGrpMappingObj;
import com.valmeza.android.storemanager.roster.model.RSMLogicalStaffGroupDataModel;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.roster.model.RSMStaffGroupDetails;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRosterStaffGroupFragment extends PrintOptions implements RSMRosterTabFragment {
    private static final String logTag = "$" + RSMRosterStaffGroupFragment.class.getSimpleName() + "$";
    /**
     * Parsed from ROSTER_CONTEXT_DATA in onCreateView. It supplies the staffGrpPF flags, the
     * RWS_EXP_LEVEL experience levels under codeValueMap and the logical staff group mapping.
     */
    private JSONObject rosterContext;

    /**
     * Builds a fresh fragment carrying personId and title as arguments. The activity interface
     * goes only into a field, not the arguments, so a fragment recreated by the system lacks it
     * until setInterface is called.
     */
    public RSMRosterStaffGroupFragment newInstance(RSMRosterAssociateActivityInterface rsmRosterAssociateActivityInterface, int personId, String title) {
        RSMRosterStaffGroupFragment f = new RSMRosterStaffGroupFragment();
        Bundle args = new Bundle();
        args.putInt("personId", personId);
        args.putString("title", title);
        f.associateActivity = rsmRosterAssociateActivityInterface;

        f.setArguments(args);
        f.setLabel(title);
        return f;
    }

    private View rootView;
    @Bind(R.id.staffGroupRecycler)
    RecyclerView staffGroupRecycler;
    @Bind(R.id.storeTV)
    TextView storeTV;
    @Bind(R.id.effDateTV)
    TextView effDateTV;
    @Bind(R.id.endDateTV)
    TextView endDateTV;
    @Bind(R.id.staffGroupTV)
    TextView staffGroupTV;
    @Bind(R.id.departmentTV)
    TextView departmentTV;
    @Bind(R.id.performanceRatingTV)
    TextView performanceRatingTV;
    @Bind(R.id.homeToggleBtn)
    ToggleButton homeToggleBtn;
    @Bind(R.id.scheduleToggleBtn)
    ToggleButton scheduleToggleBtn;
    @Bind(R.id.cancelBtn)
    Button cancelBtn;
    @Bind(R.id.saveBtn)
    Button saveBtn;
    @Bind(R.id.staffGroupDetailsLL)
    LinearLayout staffGroupDetailsLL;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.storeMM)
    ImageView storeMM;
    @Bind(R.id.effDateMM)
    ImageView effDateMM;
    @Bind(R.id.departmentMM)
    ImageView departmentMM;
    @Bind(R.id.staffGroupMM)
    ImageView staffGroupMM;
    @Bind(R.id.performanceMM)
    ImageView performanceMM;
    @Bind(R.id.performanceTV)
    TextView performanceTV;
    @Bind(R.id.performanceRatingLL)
    LinearLayout mPerfRatingLL;
    /**
     * Id-to-name lookups shared through TempDataStore. staffGroupNames fills the staff group label
     * in showStaffGroup, and deptNames names each department entry in deptStaffGroups.
     */
    private Map<String, String> staffGroupNames;
    private Map<String, String> deptNames;
    /**
     * Shared by date display, validation and saveNewStaffGroup. saveNewStaffGroup sets its time
     * zone to the unit's zone, and that zone then stays in effect for every later format and parse
     * through this field.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.usDate2);
    /**
     * editing is true in both edit and add modes, while adding is true only in add mode. Click
     * handlers test one or the other to decide which labels respond.
     */
    private boolean editing = false;
    private boolean adding = false;
    /**
     * Set by onTabSelected and cleared when showStaffGroup completes, so the side-button update
     * inside showStaffGroup happens once per tab selection.
     */
    private boolean refreshPending = false;
    private RSMSchActiveUsersData associate;
    private RSMRosterAssociateActivityInterface associateActivity;
    /**
     * One pair per run of consecutive mapping records sharing a staff group id. first holds the
     * first record's department id with the staff group's display name. second lists each record
     * as staff group id plus department name. Positions here match staffGroupOptions.
     */
    private List<Pair<RSMCodeObj, List<RSMCodeObj>>> deptStaffGroups;
    private List<ParcelableEntry> storeOptions;
    private List<ParcelableEntry> departmentOptions;
    private List<ParcelableEntry> staffGroupOptions;
    private List<ParcelableEntry> performanceOptions;
    /**
     * departmentIndex and staffGroupIndex pick the deptStaffGroups entry that is saved.
     * performanceIndex is the zero-based experience level and is saved as performanceIndex + 1.
     */
    private int departmentIndex;
    /**
     * Index into staffGroupDetailsList of the record last shown, or -1 until showStaffGroup has
     * shown one. setAssociate uses -1 to skip reloading.
     */
    int selectedPosition = -1;
    private int staffGroupIndex;
    private int performanceIndex;
    /**
     * Matched by perfRating in showStaffGroup or chosen from the logical dropdown. Its perfRating
     * is what gets saved in logical mode.
     */
    private RSMLogicalStaffGroupDataModel selectedLogicalStaffGroup;
    /**
     * Logical staff groups of the staff group currently chosen, set by loadPerfRatingOptions. The
     * rating dropdown maps a chosen option back to one of these by id.
     */
    private List<RSMLogicalStaffGroupDataModel> currentLogicalStaffGroups;
    private String loginContextData;
    private Map<String, String> authorizationFunctions;
    private List<RSMStaffGroupDetails> staffGroupDetailsList;
    /**
     * Experience level descriptions in codeValueMap order. A yrsOfExperience of n is shown as
     * entry n - 1, so 0 shows no level.
     */
    private List<String> experienceLevels;
    /**
     * Both must be "Y" for logical mode, where the rating label lists logical staff groups of the
     * chosen staff group instead of experience levels. loadLogicalStaffGroups resets both to "N"
     * when no mapping exists.
     */
    private String logicalStaffGroupEnabled = "N";
    private String selectLogStaffGroupOnStaffGroup = "N";
    /**
     * Staff group id to its logical staff groups, built from staffGroupLogicalstaffGroupMap.
     */
    private Map<String, List<RSMLogicalStaffGroupDataModel>> logicalStaffGroupMap;
    private String homeFlag = "N";
    /**
     * Dropdown entries for logical mode, each with logStaffGroupId as title and the logical name
     * as subtitle.
     */
    private List<ParcelableEntry> logicalStaffGroupOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound on rootView, but the wrapper from wrapInZoomLayout is what gets returned
        // and attached.
        rootView = inflater.inflate(R.layout.rsm_roster_staff_group_tab_layout, container, false);
        final View zoomlayout = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            deptNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "DEPT_MAP");

            Bundle extras = getArguments();
            // The associate is first taken from the activity's static map by personId. A saved
            // instance state then overrides it with the associate stored by onSaveInstanceState.
            associate = RSMRosterAssociateActivity.associatesById.get(extras.getInt("personId"));
            setLabel(extras.getString("title"));
            if (savedInstanceState != null) {
                associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
            }
            authorizationFunctions = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            try {
                loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
                }.getType(), "LOGIN_CONTEXT_DATA");
                rosterContext = new JSONObject((String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
                }.getType(), "ROSTER_CONTEXT_DATA"));
                // With staffGrpPF present, the rating caption uses the logical wording and both
                // flags come from that object. Otherwise visibility follows
                // ALLOW_PERF_RATING_READ: portrait toggles the caption, value and marker one by
                // one, while landscape toggles only their enclosing layout.
                if(rosterContext.has("staffGrpPF")) {
                    performanceTV.setText(getActivity().getResources().getString(R.string.R_1000000001064));
                    // getString throws JSONException for a missing key. The catch below logs it,
                    // and any flag not yet assigned keeps its "N" default.
                    logicalStaffGroupEnabled = rosterContext.getJSONObject("staffGrpPF").getString("LOGICAL_STAFF_GROUP");
                    selectLogStaffGroupOnStaffGroup = rosterContext.getJSONObject("staffGrpPF").getString("SEL_LOGSTFGRP_ONSTFGRP");
                } else {
                    if ("Y".equals(authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_PERF_RATING_READ)))) {
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            performanceTV.setVisibility(View.VISIBLE);
                            performanceRatingTV.setVisibility(View.VISIBLE);
                            performanceMM.setVisibility(View.VISIBLE);
                        } else {
                            mPerfRatingLL.setVisibility(View.VISIBLE);
                        }
                        performanceTV.setText(getActivity().getResources().getString(R.string.R_1000000000518));
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            performanceTV.setVisibility(View.GONE);
                            performanceRatingTV.setVisibility(View.GONE);
                            performanceMM.setVisibility(View.GONE);
                        } else {
                            mPerfRatingLL.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                AppLogger.error(logTag, e);

            }

            // A zero delay still runs the loading on a later pass of the main looper, after
            // onCreateView has returned its view, rather than during view creation.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs before loadData so that the logical map and the final flags are in
                    // place when showStaffGroup is reached from the assignment callback.
                    loadLogicalStaffGroups();
                    staffGroupRecycler.setLayoutManager(new LinearLayoutManager(context));
                    try {
                        experienceLevels = new ArrayList<>();
                        // Without RWS_EXP_LEVEL, experienceLevels stays empty and so does
                        // performanceOptions.
                        if(rosterContext.getJSONObject("codeValueMap").has("RWS_EXP_LEVEL")) {
                            JSONArray codeMap = rosterContext.getJSONObject("codeValueMap").getJSONArray("RWS_EXP_LEVEL");
                            for (int i = 0; i < codeMap.length(); i++) {
                                JSONObject jsonObject = codeMap.getJSONObject(i);
                                experienceLevels.add(jsonObject.getString("codeDescription"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    performanceOptions = new ArrayList<>();

                    for (String s : experienceLevels) {
                        // Experience options carry an empty title, so only their position
                        // identifies a level: position p means level p + 1.
                        performanceOptions.add(new ParcelableEntry("", s, false));
                    }
                    loadData();
                }
            },0);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomlayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003038), logTag);
    }

    /**
     * Rebuilds logicalStaffGroupMap from the roster context, keeping one list per staff group id
     * key in the order the JSON array gives them.
     */
    private void loadLogicalStaffGroups() {
        logicalStaffGroupMap = new HashMap<>();
        if (rosterContext.has("staffGroupLogicalstaffGroupMap")) {
            try {
                JSONObject logStaffGroupMap = rosterContext.getJSONObject("staffGroupLogicalstaffGroupMap");
                Iterator<String> iterator = logStaffGroupMap.keys();
                while (iterator.hasNext()) {
                    String staffGroupId = iterator.next();
                    List<RSMLogicalStaffGroupDataModel> legicalStaffGroupDetails = new ArrayList<>();
                    // A JSONException, for example a missing perfRating, stops the whole loop.
                    // Staff groups already put stay in the map and the remaining ones are not
                    // read.
                    JSONArray logicalStaffGroupDetails = logStaffGroupMap.getJSONArray(staffGroupId);
                    for (int j = 0; j < logicalStaffGroupDetails.length(); j++) {
                        JSONObject logStaffGroup = logicalStaffGroupDetails.getJSONObject(j);
                        RSMLogicalStaffGroupDataModel logicalStaffGroupData = new RSMLogicalStaffGroupDataModel();
                        logicalStaffGroupData.setOwnerId(logStaffGroup.getInt("ownerId"));
                        logicalStaffGroupData.setClientId(logStaffGroup.get("clientId"));
                        logicalStaffGroupData.setUnitId(logStaffGroup.getString("unitId"));
                        logicalStaffGroupData.setStaffGroupId(logStaffGroup.getString("staffGroupId"));
                        logicalStaffGroupData.setLogStaffGroupId(logStaffGroup.getString("logStaffGroupId"));
                        logicalStaffGroupData.setPerfRating(logStaffGroup.getInt("perfRating"));
                        logicalStaffGroupData.setLastUpdateTime(logStaffGroup.get("lastUpdateTime"));
                        logicalStaffGroupData.setLastUser(logStaffGroup.get("lastUser"));
                        logicalStaffGroupData.setLogStaffGroupName(logStaffGroup.getString("logStaffGroupName"));
                        logicalStaffGroupData.setGlobalizationKey(logStaffGroup.getString("globalizationKey"));
                        legicalStaffGroupDetails.add(logicalStaffGroupData);
                    }
                    logicalStaffGroupMap.put(staffGroupId, legicalStaffGroupDetails);
                }
            } catch (JSONException e) {
                AppLogger.error(logTag, e);
            }
        }

        // An empty map forces both flags off whatever staffGrpPF said, so later code takes the
        // experience-level path.
        if(UrlSettings.isEmptyMap(logicalStaffGroupMap)) {
            logicalStaffGroupEnabled = "N";
            selectLogStaffGroupOnStaffGroup = "N";
        }
    }

    /**
     * Starts two independent asynchronous loads whose callbacks may arrive in either order, then
     * builds the single store option from the home unit. An exception, such as a null associate,
     * is logged and the remaining steps are skipped.
     */
    private void loadData() {
        try {
            loadDeptStaffGroups();
            loadStaffGroupDetails();
            storeOptions = new ArrayList<>();
            storeOptions.add(new ParcelableEntry("1", CommonUtils.formatUnitLabel(associate.getHomeUnitId(), StoreManagerJsonUtils.getHomeUnitName(associate.getHomeUnitId())), false));
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Fetches the department to staff group mapping for the associate's home unit. It turns the
     * mapping into deptStaffGroups and staffGroupOptions for the edit dropdowns.
     */
    private void loadDeptStaffGroups() {
        List<String> unitIdList = new ArrayList<>();
        unitIdList.add(associate.getHomeUnitId());

        StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        api.getUnitToStaffGroupMap(unitIdList).enqueue(new Callback<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>>() {
            @Override
            public void onResponse(Call<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> call, Response<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> response) {
                try {
                    // The lists are rebuilt only when handleResponse returns false; otherwise the
                    // previous lists are kept.
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        deptStaffGroups = new ArrayList<>();
                        List<RSMDeptStaffGrpMappingObj> deptStaffGrpMap = response.body().get(associate.getHomeUnitId());
                        for (int i = 0; i < deptStaffGrpMap.size(); i++) {
                            RSMDeptStaffGrpMappingObj record = deptStaffGrpMap.get(i);
                            // A new pair starts only when the staff group id differs from the
                            // previous record, so records of one staff group must be adjacent to
                            // merge. Records (S1,D1), (S1,D2), (S2,D3) give two pairs. The first
                            // is named after S1 and lists S1 under D1's and D2's names; the second
                            // is named after S2 and lists S2 under D3's name.
                            if (i == 0 || !record.getStaffGrpId().equals(deptStaffGrpMap.get(i - 1).getStaffGrpId())) {
                                deptStaffGroups.add(new Pair<>(new RSMCodeObj(record.getDeptId(), StoreManagerJsonUtils.getStaffGroupDisplayName(record.getStaffGrpId())), new ArrayList<RSMCodeObj>()));
                            }
                            deptStaffGroups.get(deptStaffGroups.size() - 1).second.add(new RSMCodeObj(record.getStaffGrpId(), deptNames.get(record.getDeptId())));                        }
                        staffGroupOptions = new ArrayList<>();
                        for (int i = 0; i < deptStaffGroups.size(); i++) {
                            // Option titles are the pair positions as strings, "0", "1" and so on,
                            // so a picked position indexes deptStaffGroups directly.
                            staffGroupOptions.add(new ParcelableEntry(i + "", deptStaffGroups.get(i).first.getName(), false));
                        }
                    }
                    // clearActivityTitle runs on both the success and the exception path.
                    // onFailure does nothing, leaving the earlier lists in place.
                    clearActivityTitle();
                } catch (Exception ex) {
                    clearActivityTitle();
                    AppLogger.error(logTag, ex);
                }
            }

            @Override
            public void onFailure(Call<TreeMap<String, List<RSMDeptStaffGrpMappingObj>>> call, Throwable t) {

            }
        });
    }

    /**
     * requestActivityRefresh is matched by resetActivityTitle in both callbacks, so every outcome
     * clears it. An empty result clears the adapter and shows the no-data view.
     */
    private void loadStaffGroupDetails() {
        StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        Call<List<RSMStaffGroupDetails>> staffGroupDetailsCall = api.getAssociateStaffGroups(associate.getHomeUnitId(), associate.getPersonId());
        requestActivityRefresh();
        staffGroupDetailsCall.enqueue(new Callback<List<RSMStaffGroupDetails>>() {
            @Override
            public void onResponse(Call<List<RSMStaffGroupDetails>> call, Response<List<RSMStaffGroupDetails>> response) {
                try {
                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                        // Replaced on each successful load, so selectedPosition and any later
                        // update refer to this new list.
                        staffGroupDetailsList = response.body();
                        if(!CommonUtils.isCollectionEmpty(staffGroupDetailsList)) {
                            // A fresh adapter over the new list replaces the old one, and the
                            // first record is shown.
                            staffGroupRecycler.setAdapter(new StaffGroupAdapter(context, staffGroupDetailsList, RSMRosterStaffGroupFragment.this));
                            showStaffGroup(0);
                        } else {
                            // A null or empty body detaches the adapter and swaps the details
                            // panel for the no-data text.
                            staffGroupRecycler.setAdapter(null);
                            noDataTv.setVisibility(View.VISIBLE);
                            staffGroupDetailsLL.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
                resetActivityTitle("");
            }

            @Override
            public void onFailure(Call<List<RSMStaffGroupDetails>> call, Throwable t) {
                resetActivityTitle("");
            }
        });
    }

    /**
     * Fills the detail labels from the record at position and records it as selectedPosition. A
     * position past the end shows the no-data text instead. A null list throws, and the exception
     * is only logged.
     */
    public void showStaffGroup(int position) {
        try {
            if (position < staffGroupDetailsList.size()) {
                noDataTv.setVisibility(View.GONE);
                staffGroupDetailsLL.setVisibility(View.VISIBLE);
                staffGroupRecycler.setVisibility(View.VISIBLE);
                RSMStaffGroupDetails detail = staffGroupDetailsList.get(position);
                storeTV.setText(CommonUtils.formatUnitLabel(detail.getUnitId(), StoreManagerJsonUtils.getHomeUnitName(detail.getUnitId())));
                // Records with effDateSkey carry yyyyMMdd strings that are reformatted. The others
                // carry epoch milliseconds in effDate and endDate, formatted with the device
                // locale. The end date follows whichever form the effective date used.
                if (!UrlSettings.isBlankString(detail.getEffDateSkey())) {
                    effDateTV.setText(CommonUtils.reformatDate(detail.getEffDateSkey(), "yyyyMMdd", DateFormats.usDate2,
                            RSMApplication.getAppContext()));
                    endDateTV.setText(CommonUtils.reformatDate(detail.getEndDateSkey(), "yyyyMMdd", DateFormats.usDate2, RSMApplication.getAppContext()));
                } else {
                    effDateTV.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new Date(detail.getEffDate())));
                    endDateTV.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new Date(detail.getEndDate())));
                }
                staffGroupTV.setText(staffGroupNames.get(detail.getStaffGroupId()));
                departmentTV.setText(StoreManagerJsonUtils.getDeptDisplayName(detail.getDeptId()));
                // In logical mode the rating label shows the logical group whose perfRating equals
                // yrsOfExperience. For example, groups rated 1 and 2 with yrsOfExperience 2 show
                // the second group's name. With no match the label stays empty and
                // selectedLogicalStaffGroup keeps its earlier value.
                if ("Y".equals(logicalStaffGroupEnabled) && "Y".equals(selectLogStaffGroupOnStaffGroup)) {
                    // Also sets currentLogicalStaffGroups, which the rating dropdown uses to map a
                    // choice back to its group.
                    loadPerfRatingOptions(detail.getStaffGroupId());
                    performanceRatingTV.setText("");
                    performanceTV.setText(getActivity().getResources().getString(R.string.R_1000000001064));
                    List<RSMLogicalStaffGroupDataModel> logicalStaffGroupDataModels = logicalStaffGroupMap.get(detail.getStaffGroupId());
                    if (logicalStaffGroupDataModels != null) {
                        for (RSMLogicalStaffGroupDataModel logicalStaffGroupDataModel : logicalStaffGroupDataModels) {
                            if (logicalStaffGroupDataModel.getPerfRating() == detail.getYrsOfExperience()) {
                                selectedLogicalStaffGroup = logicalStaffGroupDataModel;
                                performanceRatingTV.setText(logicalStaffGroupDataModel.getLogStaffGroupName());
                                break;
                            }
                        }
                    }
                } else {
                    if ("Y".equals(authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_PERF_RATING_READ)))) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            performanceTV.setVisibility(View.VISIBLE);
                            performanceRatingTV.setVisibility(View.VISIBLE);
                            performanceMM.setVisibility(View.VISIBLE);
                        } else {
                            mPerfRatingLL.setVisibility(View.VISIBLE);
                        }
                        performanceTV.setText(getActivity().getResources().getString(R.string.R_1000000000518));
                        // A yrsOfExperience of 3 shows experienceLevels entry 2. A value of 0 or
                        // less sets no text, leaving whatever the label already held.
                        if (detail.getYrsOfExperience() > 0) {
                            Log.d("performanceRating", experienceLevels.get(detail.getYrsOfExperience() - 1));
                            performanceRatingTV.setText(experienceLevels.get(detail.getYrsOfExperience() - 1));
                        }
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            performanceTV.setVisibility(View.GONE);
                            performanceRatingTV.setVisibility(View.GONE);
                            performanceMM.setVisibility(View.GONE);
                        } else {
                            mPerfRatingLL.setVisibility(View.GONE);
                        }
                    }
                }
                // A null home or schedule indicator throws on equals here. The catch then skips
                // everything after it, including clearing refreshPending.
                homeFlag = detail.getHome();
                homeToggleBtn.setChecked(detail.getHome().equals("Y") ? true : false);
                scheduleToggleBtn.setChecked(detail.getScheduleInd().equals("Y") ? true : false);
                selectedPosition = position;
                // Edit markers are hidden in view mode; setEditMode shows them again below if
                // editing is still on.
                storeMM.setVisibility(View.INVISIBLE);
                effDateMM.setVisibility(View.INVISIBLE);
                departmentMM.setVisibility(View.INVISIBLE);
                staffGroupMM.setVisibility(View.INVISIBLE);
                storeMM.setVisibility(View.INVISIBLE);
                performanceMM.setVisibility(View.INVISIBLE);

                // Only right after onTabSelected does showing a record reset the host's side
                // buttons from ALLOW_STAFF_GROUP_EDIT.
                if (refreshPending) {
                    if ("Y".equals(authorizationFunctions.get(context.getString(R.string.ALLOW_STAFF_GROUP_EDIT)))) {
                        associateActivity.enableSideEditBtn(true);
                        associateActivity.enableSideAddBtn(true);
                    } else {
                        associateActivity.enableSideAddBtn(false);
                        associateActivity.enableSideEditBtn(false);
                    }
                }
                // Re-entering edit mode with add false recomputes the dropdown indexes for the
                // record just shown.
                if (editing) {
                    setEditMode(true, false);
                }
            } else {
                noDataTv.setVisibility(View.VISIBLE);
                staffGroupDetailsLL.setVisibility(View.GONE);
                // With no record at this position there is nothing to edit, so edit is disabled,
                // while add stays enabled when permitted.
                if (refreshPending && "Y".equals(authorizationFunctions.get(context.getString(R.string.ALLOW_STAFF_GROUP_EDIT)))) {
                    associateActivity.enableSideEditBtn(false);
                    associateActivity.enableSideAddBtn(true);
                }
            }
            refreshPending = false;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Switches the panel between three states: edit false is view mode, edit true with add false
     * edits the shown record, and both true prepare a blank record. Edit mode derives its indexes
     * from the labels on screen, so showStaffGroup must have filled them first. Exceptions are
     * logged and can leave the state partly applied.
     */
    private void setEditMode(boolean edit, boolean add) {
        try {
            staffGroupRecycler.setVisibility(View.VISIBLE);
            if (edit) {
                editing = true;
                associateActivity.enableSideAddBtn(false);
                cancelBtn.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
                storeMM.setVisibility(View.VISIBLE);
                effDateMM.setVisibility(View.VISIBLE);
                departmentMM.setVisibility(View.VISIBLE);
                staffGroupMM.setVisibility(View.VISIBLE);
                storeMM.setVisibility(View.VISIBLE);
                performanceMM.setVisibility(View.VISIBLE);
                if (!add) {
                    // staffGroupIndex comes from matching the staff group label against pair
                    // names. With no match it keeps its earlier value and departmentOptions is not
                    // rebuilt.
                    for (int i = 0; i < deptStaffGroups.size(); i++) {
                        if (staffGroupTV.getText().equals(deptStaffGroups.get(i).first.getName())) {
                            staffGroupIndex = i;
                            departmentOptions = new ArrayList<>();
                            List<RSMCodeObj> list = deptStaffGroups.get(i).second;
                            for (int j = 0; j < list.size(); j++) {
                                departmentOptions.add(new ParcelableEntry("", list.get(j).getName(), false));
                            }
                            break;
                        }
                    }
                    // departmentIndex is the position of the department label within that pair's
                    // list, again keeping its earlier value when nothing matches.
                    for (int i = 0; i < deptStaffGroups.get(staffGroupIndex).second.size(); i++) {
                        if (departmentTV.getText().equals(deptStaffGroups.get(staffGroupIndex).second.get(i).getName())) {
                            departmentIndex = i;
                            break;
                        }
                    }
                    // The stored rating maps back to a zero-based option index: yrsOfExperience 3
                    // gives 2, and 0 gives -1, which saves as 0 again if left unchanged.
                    performanceIndex = staffGroupDetailsList.get(selectedPosition).getYrsOfExperience() - 1;

                    // The home toggle is enabled only when ALLOW_HOME_BUTTON_EDIT is exactly "Y";
                    // an absent entry disables it.
                    if (authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_HOME_BUTTON_EDIT)) != null) {
                        homeToggleBtn.setEnabled("Y".equals(authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_HOME_BUTTON_EDIT))));
                    } else {
                        homeToggleBtn.setEnabled(false);
                    }
                    scheduleToggleBtn.setEnabled(true);
                    scheduleToggleBtn.setAlpha(1f);

                    // Backgrounds mark the labels that respond in this mode: store, staff group
                    // and rating. The date and department handlers act only while adding.
                    storeTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    effDateTV.setBackground(null);
                    endDateTV.setBackground(null);
                    departmentTV.setBackground(null);
                    staffGroupTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    performanceRatingTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    associateActivity.toggleEditBtn(true);
                } else {
                    staffGroupRecycler.setVisibility(View.GONE);
                    associateActivity.enableSideEditBtn(false);
                    adding = true;
                    storeTV.setText("");
                    // Add mode starts on today's date. The end date gets a far-future default only
                    // when its label is empty.
                    String effDate = dateFormat.format(new Date(Calendar.getInstance().getTimeInMillis()));
                    effDateTV.setText(effDate);
                    if (endDateTV.getText().equals("")) {
                        Calendar c = Calendar.getInstance();
                        c.setLenient(false);
                        // Calendar months are zero-based, so 11 selects the last month, and the
                        // time of day stays at the current time.
                        c.set(2099, 11, 31);
                        String endDate = dateFormat.format(c.getTimeInMillis());
                        endDateTV.setText(endDate);
                    }
                    staffGroupTV.setText("");
                    departmentTV.setText("");
                    performanceRatingTV.setText("");
                    homeToggleBtn.setChecked(false);
                    if (authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_HOME_BUTTON_EDIT)) != null) {
                        homeToggleBtn.setEnabled("Y".equals(authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_HOME_BUTTON_EDIT))));
                    } else {
                        homeToggleBtn.setEnabled(false);
                    }
                    scheduleToggleBtn.setChecked(false);
                    scheduleToggleBtn.setEnabled(true);
                    homeToggleBtn.setAlpha(1f);
                    scheduleToggleBtn.setAlpha(1f);
                    storeTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    effDateTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    endDateTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    departmentTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    staffGroupTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    performanceRatingTV.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_background));
                    // Both branches disable the side buttons, so add mode always leaves them off.
                    if ("Y".equals(authorizationFunctions.get(context.getString(R.string.ALLOW_STAFF_GROUP_EDIT)))) {
                        associateActivity.enableSideAddBtn(false);
                        associateActivity.enableSideEditBtn(false);
                    } else {
                        associateActivity.enableSideEditBtn(false);
                        associateActivity.enableSideAddBtn(false);
                    }
                }
            } else {
                // View mode clears both flags, dims and disables the toggles, and sets the side
                // buttons from ALLOW_STAFF_GROUP_EDIT.
                editing = false;
                adding = false;
                homeToggleBtn.setEnabled(false);
                scheduleToggleBtn.setEnabled(false);
                homeToggleBtn.setAlpha(.5f);
                scheduleToggleBtn.setAlpha(.5f);
                cancelBtn.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
                storeTV.setBackground(null);
                effDateTV.setBackground(null);
                endDateTV.setBackground(null);
                departmentTV.setBackground(null);
                staffGroupTV.setBackground(null);
                performanceRatingTV.setBackground(null);
                if ("Y".equals(authorizationFunctions.get(context.getString(R.string.ALLOW_STAFF_GROUP_EDIT)))) {
                    associateActivity.enableSideEditBtn(true);
                    associateActivity.enableSideAddBtn(true);
                } else {
                    associateActivity.enableSideEditBtn(false);
                    associateActivity.enableSideAddBtn(false);
                }
                associateActivity.toggleEditBtn(false);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The associate is compared by reference, so an equal but separate object counts as new. Data
     * is reloaded only when the view exists, the fragment is attached and a record has already
     * been shown; otherwise only the field is replaced.
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {
        try {
            if (this.associate != associate) {
                this.associate = associate;
                if (rootView != null && getActivity() != null) {
                    if (selectedPosition != -1) {
                        if ("Y".equals(authorizationFunctions.get(context.getString(R.string.ALLOW_STAFF_GROUP_EDIT)))) {
                            associateActivity.enableSideEditBtn(true);
                            associateActivity.enableSideAddBtn(true);
                        } else {
                            associateActivity.enableSideEditBtn(false);
                            associateActivity.enableSideAddBtn(false);
                        }
                        // The reload replaces the list asynchronously, and any edit in progress is
                        // dropped.
                        loadData();
                        if (editing) {
                            setEditMode(false, false);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * "edit" enters edit mode for the shown record. Any other value enters add mode, and only
     * "add" is also logged as a screen view.
     */
    @Override
    public void sideBtnClick(String btn) {
        if (btn.equals("edit")) {
            setEditMode(true, false);
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003047), logTag);
        } else {
            setEditMode(true, true);
        }
        if (btn.equals("add")) {
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003056), logTag);
        }
    }

    /**
     * Sets the host's side buttons for the associate, then returns to view mode and redraws the
     * current list without reloading it. The add button is set through the passed interface and
     * the edit button through associateActivity. An inactive associate gets both disabled, while a
     * blank status changes neither and leaves refreshPending unset.
     */
    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface orientation, Context c) {
        try {
            if (!CommonUtils.isNullOrBlank(associate.getEmpStatus())) {
                if ("INACTIVE".equals(associate.getEmpStatus())) {
                    orientation.enableSideAddBtn(false);
                    orientation.enableSideEditBtn(false);
                } else {
                    if ("Y".equals(authorizationFunctions.get(c.getString(R.string.ALLOW_STAFF_GROUP_EDIT)))) {
                        orientation.enableSideAddBtn(true);
                    } else {
                        orientation.enableSideAddBtn(false);
                    }
                    // Lets the showStaffGroup call below apply the side-button rules again for the
                    // shown record.
                    refreshPending = true;
                    if (staffGroupDetailsList != null && staffGroupDetailsList.size() > 0) {
                        if ("Y".equals(authorizationFunctions.get(c.getString(R.string.ALLOW_STAFF_GROUP_EDIT)))) {
                            associateActivity.enableSideEditBtn(true);
                        } else {
                            associateActivity.enableSideEditBtn(false);
                        }
                    } else {
                        associateActivity.enableSideEditBtn(false);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Runs even after an exception above. setEditMode(false, false) sets both side buttons
        // from ALLOW_STAFF_GROUP_EDIT once more.
        setEditMode(false, false);

        if(!CommonUtils.isCollectionEmpty(staffGroupDetailsList)) {
            // The adapter is rebuilt with the context passed in, and showStaffGroup(0) consumes
            // refreshPending.
            staffGroupRecycler.setAdapter(new StaffGroupAdapter(c, staffGroupDetailsList, RSMRosterStaffGroupFragment.this));
            showStaffGroup(0);
            noDataTv.setVisibility(View.GONE);
            staffGroupDetailsLL.setVisibility(View.VISIBLE);
            staffGroupRecycler.setVisibility(View.VISIBLE);
        } else {
            noDataTv.setVisibility(View.VISIBLE);
            staffGroupDetailsLL.setVisibility(View.GONE);
            staffGroupRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancel returns to view mode on the first record rather than the one that was selected. Save
     * validates first and then adds or updates according to adding. A failed validation keeps the
     * panel in its editing state.
     */
    @OnClick({R.id.cancelBtn, R.id.saveBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                setEditMode(false, false);
                showStaffGroup(0);
                break;
            case R.id.saveBtn:
                if (adding) {
                    if(validateInput()) {
                        saveNewStaffGroup();
                    }
                } else {
                    if(validateInput()) {
                        updateStaffGroup();
                    }
                }
                break;
        }
    }

    /**
     * storeOptions holds only the home unit, so the dropdown offers that single store. The choice
     * changes only the label, which validateInput checks but neither save method reads.
     */
    @OnClick(R.id.storeTV)
    public void onStoreTVClicked() {
        if (editing) {
            new RSMDropDownPopUp(context, storeTV, "storeDropDown", storeOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int position, String reason) {
                    storeTV.setText(storeOptions.get(position).getSubtitle());
                }
            });
        }
    }

    /**
     * Only a new record's effective date can be picked; an update sends the record's stored dates.
     */
    @OnClick(R.id.effDateTV)
    public void onEffDateTVClicked() {
        if (adding) {
            new RSMDatePickerFragment(context, effDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String date) {
                    effDateTV.setText(date);
                }
            });
        }
    }

    @OnClick(R.id.endDateTV)
    public void onEndDateTVClicked() {
        // The label is reset to today before the picker opens, so it shows today until another
        // date is picked.
        if (adding) {
            String endDate = dateFormat.format(new Date(Calendar.getInstance().getTimeInMillis()));
            endDateTV.setText(endDate);
            new RSMDatePickerFragment(context, endDateTV, false, 2, new RSMDatePickerFragment.DateSelectionListener() {
                @Override
                public void onDateSelected(String date) {
                    endDateTV.setText(date);
                }
            });
        }
    }

    /**
     * Choosing staff group p puts the first department of pair p in the label, with
     * departmentIndex 0. It also rebuilds departmentOptions with titles "0", "1" and so on. Every
     * pair holds at least one department, so the first entry exists. In logical mode the rating is
     * cleared and its options reloaded for the staff group id looked up by the chosen name.
     */
    @OnClick(R.id.staffGroupTV)
    public void onStaffGroupTVClicked() {
        if (editing) {
            new RSMDropDownPopUp(context, staffGroupTV, "staffGrpDropDown", staffGroupOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(int position, String reason) {
                    staffGroupTV.setText(staffGroupOptions.get(position).getSubtitle());
                    staffGroupIndex = position;
                    departmentOptions = new ArrayList<>();
                    List<RSMCodeObj> list = deptStaffGroups.get(position).second;
                    departmentTV.setText(list.get(0).getName());
                    departmentIndex = 0;

                    for (int j = 0; j < list.size(); j++) {
                        departmentOptions.add(new ParcelableEntry(j + "", list.get(j).getName(), false));
                    }


                    if("Y".equals(logicalStaffGroupEnabled) && "Y".equals(selectLogStaffGroupOnStaffGroup)) {
                        performanceRatingTV.setText("");
                        String staffGrpName = staffGroupOptions.get(position).getSubtitle();
                        loadPerfRatingOptions(StoreManagerJsonUtils.getStaffGroupIdByName(loginContextData, staffGrpName));
                    }
                }
            });
        }
    }

    /**
     * Acts only while adding, and only after a staff group is chosen, because departmentOptions is
     * built from that choice. In logical mode the rating options reload for the chosen entry's
     * value, which is a staff group id.
     */
    @OnClick(R.id.departmentTV)
    public void onDepartmentTVClicked() {
        if (adding) {
            if (!UrlSettings.isBlankString(staffGroupTV.getText().toString())) {
                new RSMDropDownPopUp(context, departmentTV, "departmentDropDown", departmentOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                    @Override
                    public void onReasonSelected(int position, String reason) {
                        departmentTV.setText(departmentOptions.get(position).getSubtitle());
                        departmentIndex = position;

                        if("Y".equals(logicalStaffGroupEnabled) && "Y".equals(selectLogStaffGroupOnStaffGroup)) {
                            performanceRatingTV.setText("");
                            loadPerfRatingOptions(deptStaffGroups.get(staffGroupIndex).second.get(position).getValue());
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds logicalStaffGroupOptions for staffGroupId and keeps the source list in
     * currentLogicalStaffGroups. An unknown id or an empty list yields no options, leaving
     * currentLogicalStaffGroups null or empty.
     */
    private void loadPerfRatingOptions(String staffGroupId) {
        logicalStaffGroupOptions = new ArrayList<>();
        currentLogicalStaffGroups = logicalStaffGroupMap.get(staffGroupId);
        if(!UrlSettings.isEmptyCollection(currentLogicalStaffGroups)) {
            for (RSMLogicalStaffGroupDataModel logicalStaffGroupDataModel : currentLogicalStaffGroups) {
                ParcelableEntry entry = new ParcelableEntry(logicalStaffGroupDataModel.getLogStaffGroupId(), logicalStaffGroupDataModel.getLogStaffGroupName(), false);
                logicalStaffGroupOptions.add(entry);
            }
        }

    }

    /**
     * While editing, and only with ALLOW_PERF_RATING_EDIT, opens either the logical group list or
     * the experience levels. Without that permission the label is disabled and stripped of its
     * drawable and background, and nothing here enables it again.
     */
    @OnClick(R.id.performanceRatingTV)
    public void onPerformanceRatingTVClicked() {
        if (editing) {
            if ("Y".equals(authorizationFunctions.get(context.getString(R.string.ALLOW_PERF_RATING_EDIT)))) {
                if("Y".equals(logicalStaffGroupEnabled) && "Y".equals(selectLogStaffGroupOnStaffGroup)) {
                    new RSMDropDownPopUp(context, performanceRatingTV, "performanceDropDown", logicalStaffGroupOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                        @Override
                        public void onReasonSelected(int position, String reason) {
                            performanceRatingTV.setText(logicalStaffGroupOptions.get(position).getSubtitle());
                            for(RSMLogicalStaffGroupDataModel deptLogicalStaffGroup : currentLogicalStaffGroups) {
                                // The option title holds logStaffGroupId, which is matched against
                                // currentLogicalStaffGroups to set selectedLogicalStaffGroup; the
                                // dropdown position alone is not used.
                                if(deptLogicalStaffGroup.getLogStaffGroupId().equals(logicalStaffGroupOptions.get(position).getTitle())) {
                                    selectedLogicalStaffGroup = deptLogicalStaffGroup;
                                    break;
                                }
                            }
                        }
                    });
                } else {
                    new RSMDropDownPopUp(context, performanceRatingTV, "performanceDropDown", performanceOptions, new RSMDropDownPopUp.ReasonSelectedListener() {
                        @Override
                        public void onReasonSelected(int position, String reason) {
                            performanceRatingTV.setText(performanceOptions.get(position).getSubtitle());
                            // Position p is saved later as experience level p + 1.
                            performanceIndex = position;
                        }
                    });
                }
            } else {
                performanceRatingTV.setEnabled(false);
                performanceRatingTV.setClickable(false);
                performanceRatingTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                performanceRatingTV.setBackground(null);
            }
        }
    }

    /**
     * Builds a new assignment for the associate's home unit from the labels and dropdown indexes,
     * then posts it with addStaffGroup. requestActivityRefresh is paired with resetActivityTitle
     * on success, server error, exception, failure and parse error. On success a MessageEvent is
     * posted, view mode is restored and the list is reloaded.
     */
    private void saveNewStaffGroup() {
        String yes = "Y";
        String no = "N";
        requestActivityRefresh();
        try {
            RSMStaffGroupDetails staffGroup = new RSMStaffGroupDetails();
            staffGroup.setUnitId(associate.getHomeUnitId());
            String timeZoneStr = TempDataStore.getInstance().getString("UNIT_TIME_ZONE");
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneStr);
            // Both dates are parsed in the unit's time zone, and dateFormat keeps that zone for
            // all later use.
            dateFormat.setTimeZone(timeZone);
            Date effDate = dateFormat.parse(effDateTV.getText().toString());
            Date endDate = dateFormat.parse(endDateTV.getText().toString());
            staffGroup.setEffDate(effDate.getTime());
            if (!UrlSettings.isBlankString(endDateTV.getText().toString())) {
                staffGroup.setEndDate(endDate.getTime());
            } else {
                Calendar c = Calendar.getInstance();
                c.setLenient(false);
                c.set(2099, 11, 31);
                staffGroup.setEndDate(c.getTimeInMillis());
            }
            // The department id is resolved by name through the login context. The staff group id
            // is the value stored with the chosen department entry.
            staffGroup.setDeptId(StoreManagerJsonUtils.getDeptIdByName(loginContextData, deptStaffGroups.get(staffGroupIndex).second.get(departmentIndex).getName()));
            staffGroup.setStaffGroupId(deptStaffGroups.get(staffGroupIndex).second.get(departmentIndex).getValue());
            // In logical mode the selected group's perfRating is saved, or 0 when none is
            // selected. Otherwise, with permission, performanceIndex + 1 is saved, so option 2
            // saves 3; without permission 0 is saved.
            if("Y".equals(logicalStaffGroupEnabled) && "Y".equals(selectLogStaffGroupOnStaffGroup)) {
                staffGroup.setYrsOfExperience(selectedLogicalStaffGroup != null ? selectedLogicalStaffGroup.getPerfRating() : 0);
            } else if ("Y".equals(authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_PERF_RATING_EDIT)))) {
                staffGroup.setYrsOfExperience(performanceIndex + 1);
            }
            else {
                staffGroup.setYrsOfExperience(0);
            }
            staffGroup.setHome(homeToggleBtn.isChecked() ? yes : no);
            staffGroup.setScheduleInd(scheduleToggleBtn.isChecked() ? yes : no);
            staffGroup.setPersonId(associate.getPersonId());
            // New records are always sent with the SYSAD role code.
            staffGroup.setEmpRoleCd("SYSAD");
            StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            api.addStaffGroup(staffGroup).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String msg = RemoteApi.extractMessage(context, response.body().toString());
                            MessageEvent event = new MessageEvent(true, msg, true);
                            EventBus.getDefault().post(event);
                            resetActivityTitle("");
                            setEditMode(false, false);
                            loadStaffGroupDetails();
                            // Follows the reload that loadStaffGroupDetails starts, which makes
                            // its own requestActivityRefresh call.
                            clearActivityTitle();
                        } else {
                            resetActivityTitle("");
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                }
            });
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
            resetActivityTitle("");
        }

    }

    /**
     * Sends the selected record back with staffGroupId, rating and schedule flag from the edit
     * state, and every other field copied from the record at selectedPosition. The home toggle and
     * store label are not sent. The effective date label is reformatted from usDate2 to yyyyMMdd
     * and passed as the date argument of updateStaffGroup.
     */
    private void updateStaffGroup() {
        String yes = "Y";
        String no = "N";
        try {
            requestActivityRefresh();
            RSMStaffGroupDetails staffGroup = new RSMStaffGroupDetails();
            staffGroup.setStaffGroupId(deptStaffGroups.get(staffGroupIndex).second.get(departmentIndex).getValue());
            if("Y".equals(logicalStaffGroupEnabled) && "Y".equals(selectLogStaffGroupOnStaffGroup)) {
                staffGroup.setYrsOfExperience(selectedLogicalStaffGroup.getPerfRating());
            } else if ("Y".equals(authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_PERF_RATING_EDIT)))) {
                staffGroup.setYrsOfExperience(performanceIndex + 1);
            } else {
                staffGroup.setYrsOfExperience(0);
            }
            staffGroup.setScheduleInd(scheduleToggleBtn.isChecked() ? yes : no);
            staffGroup.setPersonId(associate.getPersonId());
            // Unit, dates and department come from the stored record, so the date and store labels
            // shown while editing do not change what is sent.
            staffGroup.setUnitId(staffGroupDetailsList.get(selectedPosition).getUnitId());

            staffGroup.setEffDate(staffGroupDetailsList.get(selectedPosition).getEffDate());
            staffGroup.setEndDate(staffGroupDetailsList.get(selectedPosition).getEndDate());
            staffGroup.setDeptId(staffGroupDetailsList.get(selectedPosition).getDeptId());
            staffGroup.setHome(staffGroupDetailsList.get(selectedPosition).getHome());
            staffGroup.setUserFld1(staffGroupDetailsList.get(selectedPosition).getUserFld1());
            staffGroup.setLogicalStaffGroupId(staffGroupDetailsList.get(selectedPosition).getLogicalStaffGroupId());
            staffGroup.setOverride(staffGroupDetailsList.get(selectedPosition).getOverride());
            staffGroup.setEmpRoleCd(staffGroupDetailsList.get(selectedPosition).getEmpRoleCd());
            staffGroup.setSkillLevel(staffGroupDetailsList.get(selectedPosition).getSkillLevel());
            staffGroup.setAvgRate(staffGroupDetailsList.get(selectedPosition).getAvgRate());
            staffGroup.setJobTitleCd(staffGroupDetailsList.get(selectedPosition).getJobTitleCd());
            staffGroup.setNormalCost(staffGroupDetailsList.get(selectedPosition).getNormalCost());
            staffGroup.setOvertimeCost(staffGroupDetailsList.get(selectedPosition).getOvertimeCost());
            staffGroup.setUserFld2(staffGroupDetailsList.get(selectedPosition).getUserFld2());
            staffGroup.setAdditionalPay(staffGroupDetailsList.get(selectedPosition).getAdditionalPay());
            staffGroup.setAdditionalPayPeriod(staffGroupDetailsList.get(selectedPosition).getAdditionalPayPeriod());
            StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            String dateStr = CommonUtils.reformatDate(effDateTV.getText().toString(), DateFormats.usDate2, "yyyyMMdd", context);
            api.updateStaffGroup(staffGroup.getPersonId(), staffGroup.getUnitId(), dateStr, staffGroup).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            String msg = RemoteApi.extractMessage(context, response.body().toString());
                            // The message posted to the event bus is read directly from the body's
                            // message field.
                            MessageEvent event = new MessageEvent(true, response.body().get("message").getAsString(), true);
                            EventBus.getDefault().post(event);
                            resetActivityTitle("");
                            setEditMode(false, false);
                            loadStaffGroupDetails();
                            clearActivityTitle();
                        } else {
                            resetActivityTitle("");
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Checks the labels in a fixed order and shows a dialog for the first failure: store, then
     * department, then rating (only when ALLOW_PERF_RATING_EDIT is "Y"), then the end date.
     * Returns true only when every check passes.
     */
    private boolean validateInput() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.R_1000000000761);
        dialogBuilder.setPositiveButton(R.string.R_1000000000527, null);
        try {
            if (UrlSettings.isBlankString(storeTV.getText().toString())) {
                dialogBuilder.setMessage(R.string.R_1000000000846);
            } else if (UrlSettings.isBlankString(departmentTV.getText().toString())) {
                dialogBuilder.setMessage(R.string.R_1000000000843);
            } else if (UrlSettings.isBlankString(performanceRatingTV.getText().toString()) &&
                "Y".equals(authorizationFunctions.get(context.getResources().getString(R.string.ALLOW_PERF_RATING_EDIT)))) {
                dialogBuilder.setMessage(R.string.R_1000000000844);
            } else if (!UrlSettings.isBlankString(endDateTV.getText().toString()) && dateFormat.parse(endDateTV.getText().toString()).compareTo(dateFormat.parse(effDateTV.getText().toString())) <=0) {
                dialogBuilder.setMessage(R.string.R_1000000000845);
            } else {
                return true;
            }
        } catch (ParseException e) {
            // An unparseable date returns false without showing any dialog.
            e.printStackTrace();
            return false;
        }
        dialogBuilder.create().show();
        return false;
    }

    /**
     * Saves the associate so that onCreateView can restore it over the one from the activity's
     * static map.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("associate", associate);
    }

    /**
     * Restores the host callbacks, which newInstance keeps only in a field and which are therefore
     * not carried across recreation.
     */
    @Override
    public void setInterface(RSMRosterAssociateActivityInterface rsmRosterAssociateActivityInterface) {
        this.associateActivity = rsmRosterAssociateActivityInterface;
    }
}
