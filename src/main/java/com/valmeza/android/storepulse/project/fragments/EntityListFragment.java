package com.valmeza.android.storepulse.project.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.activities.LSCFilterActivity;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.components.views.CustomAppCompatEditText;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.filter.adapter.DepartmentAdapter;
import com.valmeza.android.storepulse.project.filter.adapter.LegendAdapter;
import com.valmeza.android.storepulse.project.filter.adapter.OrgAdapter;
import com.valmeza.android.storepulse.project.filter.adapter.PriorityAdapter;
import com.valmeza.android.storepulse.project.filter.adapter.ProfileAdapter;
import com.valmeza.android.storepulse.project.filter.adapter.TypeAdapter;
import com.valmeza.android.storepulse.project.filter.adapter.UnitAdapter;
import com.valmeza.android.storepulse.project.response.DeptListResponse;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.project.response.LegendResponse;
import com.valmeza.android.storepulse.project.response.PriorityResponse;
import com.valmeza.android.storepulse.project.response.ProfileListResponse;
import com.valmeza.android.storepulse.project.response.ProjectTypeResponse;
import com.valmeza.android.storepulse.project.response.UnitResponse;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each instance shows a single list, so selectedType must be set through newInstance or restored
 * from saved state before onActivityCreated dispatches on it.
 */
public class EntityListFragment extends BaseFragment2 {
    private static final String TAG = "a";
    /**
     * The selection maps cleared and reset here belong to this TaskFilter; its calFilterOrgLevels
     * also decides which level string the unit, profile and department requests send.
     */
    private TaskFilter filterModel = TaskFilter.getInstance("leadership");
    /**
     * 1 types, 2 org levels, 3 units, 4 profiles, 5 departments, 6 legends, 7 priorities; any
     * other value loads nothing and passes a null title.
     */
    private int selectedType;

    private RecyclerView recyclerView;
    private CustomAppCompatEditText searchEditText;
    private View searchTextLayout, searchButton;
    private TextView emptyTextView;
    private View buttonContainer;
    private View doneButton, clearSelectionButton;

    /**
     * Every edit toggles the clear button and re-filters the current adapter, so the list narrows
     * as the user types.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text hides the clear button; it still reaches filterAdapter below with "",
            // which lets a Filterable adapter show its full list again.
            if(editable.length() == 0){
                searchButton.setVisibility(View.GONE);
            }else{
                searchButton.setVisibility(View.VISIBLE);
            }
            filterAdapter(editable.toString());
        }
    };

    /**
     * The type is stored in a field, not in the arguments Bundle, so after recreation it comes
     * back only through onSaveInstanceState and restoreInstanceState.
     */
    public static EntityListFragment newInstance(int _selected) {
        EntityListFragment fragment = new EntityListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setSelectedType(_selected);
        return fragment;
    }

    public void setSelectedType(int _selected) {
        this.selectedType = _selected;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreInstanceState, which reads the same "selectedType" key back.
        outState.putInt("selectedType", selectedType);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        // getInt yields 0 when the key is absent, and 0 matches no case in loadForSelectedType.
        selectedType = savedInstanceState.getInt("selectedType");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // The inflated layout goes through attachContentView, and the view it returns is both what
        // the fragment shows and what bindViews searches for ids.
        View root = attachContentView(inflater, parent, inflater.inflate(R.layout.fragment_entity_list, parent, false));
        bindViews(root);
        return root;
    }

    /**
     * Looks up every view the loaders and show methods later use and wires the search, done, clear
     * and clear-search listeners.
     */
    private void bindViews(View root) {
        searchTextLayout = root.findViewById(R.id.serach_text_layout);
        recyclerView = (RecyclerView) root.findViewById(R.id.entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.addItemDecoration(new DividerDecoration(hostActivity, R.drawable.bg_diver));
        searchEditText = (CustomAppCompatEditText) root.findViewById(R.id.et_search_id);
        searchButton = root.findViewById(R.id.btn_search_id);
        searchEditText.addTextChangedListener(searchWatcher);
        emptyTextView = (TextView) root.findViewById(R.id.empty_tv);
        buttonContainer = root.findViewById(R.id.btn_container);
        // The done/clear bar is made visible for every entity type.
        buttonContainer.setVisibility(View.VISIBLE);
        doneButton = root.findViewById(R.id.entity_done);
        clearSelectionButton = root.findViewById(R.id.entity_clear_selection);
        // The done and clear buttons are null-checked, so a layout without them still works;
        // without doneButton, picking a unit does not close the list.
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Done only acts when the host is an LSCFilterActivity and asks it to remove
                    // this fragment with a null argument; other hosts ignore the tap.
                    if (hostActivity instanceof LSCFilterActivity) {
                        ((LSCFilterActivity) hostActivity).removeEntityFragment(null);
                    }
                }
            });
        }
        if (clearSelectionButton != null) {
            clearSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSelection();
                }
            });
        }

        if(searchButton != null){
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting "" fires searchWatcher, which also hides the button and re-filters
                    // with empty text; the keyboard is then hidden through the host cast to
                    // BaseActivity.
                    searchEditText.setText("");
                    searchButton.setVisibility(View.GONE);
                    ((BaseActivity) hostActivity).hideKeyboard();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onCreate because the show methods need the views
        // bound in onCreateView.
        loadForSelectedType();
    }

    /**
     * Sets the title from the type before the data arrives, since most loaders finish
     * asynchronously; e.g. selectedType 5 gives the DEPARTMENT title and runs loadDepartments.
     */
    private void loadForSelectedType() {
        String title = null;
        switch (selectedType) {
            case 1:
                title = getString(R.string.TYPE);
                loadTypeList();
                break;
            case 2:
                title = getString(R.string.EXEC_LEVEL);
                loadOrgList(false, false, false);
                break;
            case 3:
                title = getString(R.string.SELECT_VIEW);
                loadUnitSetup();
                break;
            case 4:
                title = getString(R.string.ASSIGNTO);
                loadProfiles();
                break;
            case 5:
                title = getString(R.string.DEPARTMENT);
                loadDepartments();
                break;
            case 6:
                title = getString(R.string.LEGEND);
                loadLegends();
                break;
            case 7:
                title = getString(R.string.PRIORITY);
                loadPriorities();
                break;
        }
        setToolbarTitle(title);
    }

    private void setToolbarTitle(String title) {
        // The title is set only while the fragment is attached to a BaseActivity; a null title
        // from an unknown type is passed on unchanged.
        if (isAdded() && hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).setTitle(title);
        }
    }

    /**
     * Empties the selection map that belongs to the current type in the shared filterModel, then
     * redraws the list so no row stays marked.
     */
    private void clearSelection() {
        switch (selectedType) {
            case 1:
                filterModel.tagFilters.clear();
                break;
            case 2:
                filterModel.calFilterOrgLevels.clear();
                break;
            case 3:
                filterModel.messageTypeFilters.clear();
                break;
            case 4:
                filterModel.feedFilters.clear();
                break;
            case 5:
                filterModel.assignedFilters.clear();
                break;
            case 6:
                filterModel.priorityFilters.clear();
                break;
            case 7:
                filterModel.statusFilters.clear();
                break;
        }
        // The adapter can still be null, e.g. while a request is pending or after a failed load,
        // so the refresh is skipped then.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Cache-first loader: a TaskFilter-independent result under GlobalData key "63" is shown at
     * once, and only a missing entry triggers the network request and its progress dialog.
     */
    private void loadTypeList() {
        ProjectTypeResponse sTypeResponse = (ProjectTypeResponse) GlobalData.getInstance().get("63", new TypeToken<ProjectTypeResponse>() {
        }.getType());
        if (sTypeResponse != null) {
            showTypeList(sTypeResponse);
        } else {
            showProgressDialog(getString(R.string.LOADING_TITLE));
            HashMap<String, String> requestParams = new HashMap<>(0);
            // The only request parameter is the leadership flag from StringUtils.
            requestParams.put("isLdrShip", StringUtils.LEADERSHIP_FLAG);
            ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl())
                    .getLSCFilterService("restAPI/FilterServiceData/getCategoryProjectTypeList", AppUtils.getDomainName(), AppUtils.getUserId(), requestParams, new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((String) o, response);
                        }

                        public void handleSuccess(String responseString, Response response) {
                            try {
                                // An empty body caches and shows nothing; only the dialog is
                                // dismissed, so the list keeps whatever it showed before.
                                if (!AppUtils.isEmpty(responseString)) {
                                    // The body is URL-decoded as UTF-8 before parsing; a decode or
                                    // JSON error drops into the catch, which shows the empty view.
                                    String responseObj = java.net.URLDecoder.decode(responseString, "UTF-8");
                                    Gson gson = new Gson();
                                    ProjectTypeResponse sTypeResponse = gson.fromJson(responseObj, ProjectTypeResponse.class);
                                    // Caching before display means the next opening of this type
                                    // takes the cache branch above and sends no request.
                                    GlobalData.getInstance().put("63", sTypeResponse);
                                    showTypeList(sTypeResponse);
                                }
                                // dismissProgressDialog also runs in the catch, which shows the
                                // empty view when decoding or parsing throws.
                                dismissProgressDialog();
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                                showTypeList(null);
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AppLogger.logException(TAG, error);
                            showTypeList(null);
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Shared pattern of all show methods: a non-null response with items gets a fresh adapter and
     * hides the empty text; otherwise the empty text is shown and the list hidden.
     */
    private void showTypeList(ProjectTypeResponse sTypeResponse) {
        if (sTypeResponse != null && !AppUtils.isEmpty(sTypeResponse.getItems())) {
            recyclerView.setAdapter(new TypeAdapter(sTypeResponse.getItems()));
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same cache-then-request flow as loadTypeList, using key "64" and no request parameters; the
     * difference is the name filter applied before caching.
     */
    private void loadLegends() {
        LegendResponse legendResponse = (LegendResponse) GlobalData.getInstance().get("64", new TypeToken<LegendResponse>() {
        }.getType());
        if (legendResponse != null) {
            showLegends(legendResponse);
        } else {
            showProgressDialog(getString(R.string.LOADING_TITLE));
            HashMap<String, String> requestParams = new HashMap<>(0);

            ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl())
                    .getLSCFilterService("restAPI/LeadershipService/getLegends", AppUtils.getDomainName(), AppUtils.getUserId(), requestParams, new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((String) o, response);
                        }

                        public void handleSuccess(String responseString, Response response) {
                            try {
                                if (!AppUtils.isEmpty(responseString)) {
                                    String responseObj = java.net.URLDecoder.decode(responseString, "UTF-8");
                                    Gson gson = new Gson();
                                    LegendResponse priorityListResponse = gson.fromJson(responseObj, LegendResponse.class);
                                    if (priorityListResponse != null && !AppUtils.isEmpty(priorityListResponse.getItems())) {
                                        // Keep only legends that have a name
                                        ArrayList<LegendResponse.LegendItem> items = new ArrayList<>(0);
                                        for (LegendResponse.LegendItem item : priorityListResponse.getItems()) {
                                            if (!AppUtils.isEmpty(item.getName())) {
                                                items.add(item);
                                            }
                                        }
                                        // The item list is refilled in place, so the object cached
                                        // and shown is the parsed response holding only named
                                        // items; e.g. legends [A, "", B] become [A, B].
                                        priorityListResponse.getItems().clear();
                                        priorityListResponse.getItems().addAll(items);
                                        items.clear();
                                    }
                                    // The response is cached even when it is null or has no items,
                                    // in which case later openings show the empty view without a
                                    // new request.
                                    GlobalData.getInstance().put("64", priorityListResponse);
                                    showLegends(priorityListResponse);
                                }
                                dismissProgressDialog();
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                                showLegends(null);
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AppLogger.logException(TAG, error);
                            showLegends(null);
                            dismissProgressDialog();
                        }
                    });
        }
    }

    private void showLegends(LegendResponse priorityListResponse) {
        if (priorityListResponse != null && !AppUtils.isEmpty(priorityListResponse.getItems())) {
            recyclerView.setAdapter(new LegendAdapter(priorityListResponse.getItems()));
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Same cache-then-request flow with key "65" and no request parameters; the parsed response is
     * cached and shown as it arrives.
     */
    private void loadPriorities() {
        PriorityResponse priorityListResponse = (PriorityResponse) GlobalData.getInstance().get("65", new TypeToken<PriorityResponse>() {
        }.getType());
        if (priorityListResponse != null) {
            showPriorities(priorityListResponse);
        } else {
            showProgressDialog(getString(R.string.LOADING_TITLE));
            HashMap<String, String> requestParams = new HashMap<>(0);

            ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl())
                    .getLSCFilterService("restAPI/prioritylist", AppUtils.getDomainName(), AppUtils.getUserId(), requestParams, new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((String) o, response);
                        }

                        public void handleSuccess(String responseString, Response response) {
                            try {
                                if (!AppUtils.isEmpty(responseString)) {
                                    String responseObj = java.net.URLDecoder.decode(responseString, "UTF-8");


                                    Gson gson = new Gson();
                                    PriorityResponse priorityListResponse = gson.fromJson(responseObj, PriorityResponse.class);

                                    GlobalData.getInstance().put("65", priorityListResponse);
                                    showPriorities(priorityListResponse);
                                }
                                dismissProgressDialog();
                            } catch (Exception e) {
                                AppLogger.logException(TAG, e);
                                showPriorities(null);
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AppLogger.logException(TAG, error);
                            showPriorities(null);
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Uses the common show pattern with a PriorityAdapter over the response items.
     */
    private void showPriorities(PriorityResponse priorityListResponse) {
        if (priorityListResponse != null && !AppUtils.isEmpty(priorityListResponse.getItems())) {
            recyclerView.setAdapter(new PriorityAdapter(priorityListResponse.getItems()));
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the organization levels; the flags tell which list to load once they are available.
     */
    private void loadOrgList(final boolean isForProfiles, final boolean isFroUnits, final boolean isForDepartment) {
        // Key "66" is also read by the department, unit and profile loaders to build their level
        // string when no level is selected.
        GroupResponse orgListResponse = (GroupResponse) GlobalData.getInstance().get("66", new TypeToken<GroupResponse>() {
        }.getType());
        if (orgListResponse != null) {
            // A non-null cached response goes straight to showOrgList, whatever flags the caller
            // passed.
            showOrgList(orgListResponse);
        } else {
            showProgressDialog(getString(R.string.LOADING_TITLE));
            String domainName = AppUtils.getDomainName();
            // The org service gets the domain name, the fixed exec level "S" and an empty
            // parameter map.
            String execLevel = "S";
            HashMap<String, String> requestParams = new HashMap<>(0);

            ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl())
                    .getOrgService(domainName, execLevel, requestParams, new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((String) o, response);
                        }

                        public void handleSuccess(String responseString, Response response) {
                            // This handler parses the raw string without URL-decoding, unlike the
                            // other loaders.
                            if (!AppUtils.isEmpty(responseString)) {
                                Gson gson = new Gson();
                                GroupResponse orgListResponse;
                                // Only the parse is guarded; a parse failure shows the empty org
                                // list whatever the flags, dismisses the dialog and returns so it
                                // is not dismissed twice.
                                try {
                                    orgListResponse = gson.fromJson(responseString, GroupResponse.class);
                                } catch (Exception e) {
                                    AppLogger.logException(TAG, e);
                                    showOrgList(null);
                                    dismissProgressDialog();
                                    return;
                                }
                                // Caching here lets the loader called below find groups under
                                // "66"; if it calls loadOrgList again, that call takes the cache
                                // branch instead of requesting.
                                GlobalData.getInstance().put("66", orgListResponse);

                                // With no flag the org list is shown; otherwise the profile flag
                                // wins over the department flag, which wins over the unit flag,
                                // e.g. (false, false, true) runs loadDepartments.
                                if (!isForProfiles && !isFroUnits && !isForDepartment) {
                                    showOrgList(orgListResponse);
                                } else {
                                    if (isForProfiles) {
                                        loadProfiles();
                                    } else if (isForDepartment) {
                                        loadDepartments();
                                    } else {
                                        loadUnitSetup();
                                    }
                                }
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            AppLogger.logException(TAG, error);
                            // When neither the profile nor the unit flag is set, the empty org
                            // list is shown; otherwise the empty view of the profile, department
                            // or unit list is shown.
                            if (!isForProfiles && !isFroUnits) {
                                showOrgList(null);
                            } else {
                                if (isForProfiles) {
                                    showProfiles(null);
                                } else if (isForDepartment) {
                                    showDepartments(null);
                                } else {
                                    showUnits(null);
                                }
                            }
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Uses the common show pattern with an OrgAdapter over the groups.
     */
    private void showOrgList(GroupResponse orgListResponse) {
        if (orgListResponse != null && !AppUtils.isEmpty(orgListResponse.getGroups())) {
            recyclerView.setAdapter(new OrgAdapter(orgListResponse.getGroups()));
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the level string for the request. Selected levels come first: a key set printing as
     * "[10, 20]" goes through trimBrackets and loses every space. Without a selection, the cached
     * org groups' toString is used. With neither, the org list is loaded first.
     */
    private void loadDepartments() {
        String execLevel;
        GroupResponse orgListResponse = (GroupResponse) GlobalData.getInstance().get("66", new TypeToken<GroupResponse>() {
        }.getType());
        DeptListResponse deptListResponse = (DeptListResponse) GlobalData.getInstance().get("67", new TypeToken<DeptListResponse>() {
        }.getType());

        // Key "73" holds the level string the cached departments under "67" were fetched for, and
        // the cache is reused only on an exact string match; e.g. stored "10,20", computed "10,20"
        // and a cached list mean no request.
        String deptLevel = GlobalData.getInstance().getString("73");
        HashMap<String, String> requestData = new HashMap<>(0);
        if (!AppUtils.isEmpty(filterModel.calFilterOrgLevels)) {
            execLevel = AppUtils.trimBrackets(filterModel.calFilterOrgLevels.keySet().toString()).replaceAll(" ", "");
            if (execLevel.equals(deptLevel) && deptListResponse != null) {
                showDepartments(deptListResponse);
            } else {
                requestData.put("execLevel", execLevel);
                // The level is remembered before the request, and every failure path in
                // requestDepartments resets it to "" so the next opening requests again.
                GlobalData.getInstance().setString("73", execLevel);
                requestDepartments(requestData);
            }

        } else if (orgListResponse != null && !AppUtils.isEmpty(orgListResponse.getGroups())) {
            execLevel = AppUtils.trimBrackets(orgListResponse.getGroups().toString()).replaceAll(" ", "");
            if (execLevel.equals(deptLevel) && deptListResponse != null) {
                showDepartments(deptListResponse);
            } else {
                requestData.put("execLevel", execLevel);
                GlobalData.getInstance().setString("73", execLevel);
                requestDepartments(requestData);
            }
        } else {
            // With no levels at all, the org list is fetched with the department flag, and its
            // success handler calls back into this method once groups are cached.
            loadOrgList(false, false, true);
        }
    }

    /**
     * Sends the level map to the department list service, which answers with a bare JSON array of
     * department items.
     */
    private void requestDepartments(HashMap<String, String> data) {
        showProgressDialog(getString(R.string.LOADING_TITLE));
        ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl())
                .getLSCFilterService("pulse/OrgSetupDetails/DeptList", AppUtils.getDomainName(), AppUtils.getUserId(), data, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((String) o, response);
                    }

                    public void handleSuccess(String responseString, Response response) {
                        try {
                            if (!AppUtils.isEmpty(responseString)) {
                                String responseObj = java.net.URLDecoder.decode(responseString, "UTF-8");
                                Gson gson = new Gson();
                                DeptListResponse.DeptItem[] items = gson.fromJson(responseObj, DeptListResponse.DeptItem[].class);
                                // An empty or null array shows nothing and leaves the current view
                                // as it was; the dialog is dismissed and the remembered level reset.
                                if (items != null && items.length > 0) {
                                    ArrayList<DeptListResponse.DeptItem> deptItems = new ArrayList<>(Arrays.asList(items));
                                    // Only the first entry is checked: one with an empty id is
                                    // dropped, so [{id ""}, {id "4"}] keeps one item, and a single
                                    // empty-id entry leaves an empty list that shows the empty
                                    // view.
                                    if (AppUtils.isEmpty(deptItems.get(0).getId()))
                                        deptItems.remove(0);
                                    DeptListResponse listResponse = new DeptListResponse(deptItems);
                                    GlobalData.getInstance().put("67", listResponse);
                                    // A new department list resets assignedFilters (creating it if
                                    // null), so picks made from another level's list do not carry
                                    // over.
                                    if (filterModel.assignedFilters == null) {
                                        filterModel.assignedFilters = new LinkedHashMap<>(0);
                                    } else {
                                        filterModel.assignedFilters.clear();
                                    }
                                    showDepartments(listResponse);
                                } else {
                                    GlobalData.getInstance().setString("73", "");
                                }
                            }
                            dismissProgressDialog();
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                            GlobalData.getInstance().setString("73", "");
                            showDepartments(null);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(TAG, error);
                        GlobalData.getInstance().setString("73", "");
                        showDepartments(null);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Uses the common show pattern with a DepartmentAdapter over the items.
     */
    private void showDepartments(DeptListResponse departs) {
        if (departs != null && !AppUtils.isEmpty(departs.getItems())) {
            recyclerView.setAdapter(new DepartmentAdapter(departs.getItems()));
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors loadDepartments with key "72" for the remembered level, "68" for the cached units
     * and "selExecLvl" as the request parameter, falling back to loadOrgList with the unit flag.
     */
    private void loadUnitSetup() {
        String execLevel;
        GroupResponse orgListResponse = (GroupResponse) GlobalData.getInstance().get("66", new TypeToken<GroupResponse>() {
        }.getType());
        UnitResponse unitResponse = (UnitResponse) GlobalData.getInstance().get("68", new TypeToken<UnitResponse>() {
        }.getType());
        String unitLevel = GlobalData.getInstance().getString("72");
        HashMap<String, String> requestData = new HashMap<>(0);
        if (!AppUtils.isEmpty(filterModel.calFilterOrgLevels)) {
            execLevel = AppUtils.trimBrackets(filterModel.calFilterOrgLevels.keySet().toString()).replaceAll(" ", "");
            if (execLevel.equals(unitLevel) && unitResponse != null) {
                showUnits(unitResponse);
            } else {
                requestData.put("selExecLvl", execLevel);
                GlobalData.getInstance().setString("72", execLevel);
                requestUnitInformation(requestData);
            }

        } else if (orgListResponse != null && !AppUtils.isEmpty(orgListResponse.getGroups())) {
            execLevel = AppUtils.trimBrackets(orgListResponse.getGroups().toString()).replaceAll(" ", "");
            if (execLevel.equals(unitLevel) && unitResponse != null) {
                showUnits(unitResponse);
            } else {
                requestData.put("selExecLvl", execLevel);
                GlobalData.getInstance().setString("72", execLevel);
                requestUnitInformation(requestData);
            }
        } else {
            loadOrgList(false, true, false);
        }
    }

    /**
     * Adds unitId, domainId and infotype "AU" to the caller's map, so the map passed in is changed
     * as well as sent.
     */
    private void requestUnitInformation(HashMap<String, String> data) {
        showProgressDialog(getString(R.string.LOADING_TITLE));

        data.put("unitId", AppUtils.getUnitId());
        data.put("domainId", AppUtils.getDomainId(hostActivity));
        data.put("infotype", "AU");
        ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl())
                .getLSCFilterService("pulse/unitInformation", AppUtils.getDomainName(), AppUtils.getUserId(), data, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((String) o, response);
                    }

                    public void handleSuccess(String responseString, Response response) {
                        try {
                            if (!AppUtils.isEmpty(responseString)) {
                                String responseObj = java.net.URLDecoder.decode(responseString, "UTF-8");


                                Gson gson = new Gson();
                                UnitResponse unitResponse = gson.fromJson(responseObj, UnitResponse.class);

                                // Unlike departments, the parsed response is cached and shown even
                                // when its unit list is empty; messageTypeFilters is reset only
                                // after the new list is shown.
                                GlobalData.getInstance().put("68", unitResponse);
                                showUnits(unitResponse);
                                if (filterModel.messageTypeFilters == null) {
                                    filterModel.messageTypeFilters = new LinkedHashMap<>(0);
                                } else {
                                    filterModel.messageTypeFilters.clear();
                                }
                            }
                            dismissProgressDialog();
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                            GlobalData.getInstance().setString("72", "");
                            showUnits(null);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(TAG, error);
                        GlobalData.getInstance().setString("72", "");
                        showUnits(null);
                        dismissProgressDialog();
                    }
                });
    }

    private void showUnits(UnitResponse unitResponse) {
        // Units need a non-null data object with a non-empty unit list before an adapter is
        // installed.
        if (unitResponse != null && unitResponse.getData() != null && !AppUtils.isEmpty(unitResponse.getData().getUnitList())) {
            recyclerView.setAdapter(new UnitAdapter(unitResponse.getData().getUnitList()) {
                @Override
                public void onItemSelected() {
                    if (doneButton != null) {
                        doneButton.performClick();
                    }
                }
            });
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors loadDepartments with key "71" for the remembered level, "69" for the cached profiles
     * and "execLevel" as the parameter, falling back to loadOrgList with the profile flag.
     */
    private void loadProfiles() {
        String execLevel;
        GroupResponse orgListResponse = (GroupResponse) GlobalData.getInstance().get("66", new TypeToken<GroupResponse>() {
        }.getType());
        ProfileListResponse profileListResponse = (ProfileListResponse) GlobalData.getInstance().get("69", new TypeToken<ProfileListResponse>() {
        }.getType());
        String profileLevel = GlobalData.getInstance().getString("71");
        HashMap<String, String> requestData = new HashMap<>(0);
        if (!AppUtils.isEmpty(filterModel.calFilterOrgLevels)) {
            execLevel = AppUtils.trimBrackets(filterModel.calFilterOrgLevels.keySet().toString()).replaceAll(" ", "");
            if (execLevel.equals(profileLevel) && profileListResponse != null) {
                showProfiles(profileListResponse);
            } else {
                requestData.put("execLevel", execLevel);
                GlobalData.getInstance().setString("71", execLevel);
                requestProfiles(requestData);
            }
        } else if (orgListResponse != null && !AppUtils.isEmpty(orgListResponse.getGroups())) {
            execLevel = AppUtils.trimBrackets(orgListResponse.getGroups().toString()).replaceAll(" ", "");
            if (execLevel.equals(profileLevel) && profileListResponse != null) {
                showProfiles(profileListResponse);
            } else {
                requestData.put("execLevel", execLevel);
                GlobalData.getInstance().setString("71", execLevel);
                requestProfiles(requestData);
            }
        } else {
            loadOrgList(true, false, false);
        }
    }

    private void requestProfiles(HashMap<String, String> data) {
        showProgressDialog(getString(R.string.LOADING_TITLE));

        // Adds the leadership flag under "forLdrShp" to the level map before the request.
        data.put("forLdrShp", StringUtils.LEADERSHIP_FLAG);
        ApiClient.createService(hostActivity, CalenderService.class, AppUtils.getBaseUrl())
                .getLSCFilterService("pulse/OrgSetupDetails/ProfileList", AppUtils.getDomainName(), AppUtils.getUserId(), data, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((String) o, response);
                    }

                    public void handleSuccess(String responseString, Response response) {
                        try {
                            if (!AppUtils.isEmpty(responseString)) {
                                String responseObj = java.net.URLDecoder.decode(responseString, "UTF-8");

                                Gson gson = new Gson();
                                ProfileListResponse.ProfileItem[] items = gson.fromJson(responseObj, ProfileListResponse.ProfileItem[].class);
                                // Any non-null array is accepted, even an empty one, which is
                                // cached and shown as empty; a first entry missing its id or name
                                // is dropped, e.g. [{"", "All"}, {"7", "X"}] keeps only X.
                                if (items != null) {
                                    ArrayList<ProfileListResponse.ProfileItem> profileList = new ArrayList<>(Arrays.asList(items));
                                    if (!AppUtils.isEmpty(profileList) && (AppUtils.isEmpty(profileList.get(0).getId()) || AppUtils.isEmpty(profileList.get(0).getName()))) {
                                        profileList.remove(0);
                                    }
                                    ProfileListResponse profileListResponse = new ProfileListResponse(profileList);
                                    GlobalData.getInstance().put("69", profileListResponse);

                                    // feedFilters is created or cleared so selections from a
                                    // previous profile list do not remain.
                                    if (filterModel.feedFilters == null) {
                                        filterModel.feedFilters = new LinkedHashMap<>(0);
                                    } else {
                                        filterModel.feedFilters.clear();
                                    }
                                    showProfiles(profileListResponse);
                                }
                            }
                            dismissProgressDialog();
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                            GlobalData.getInstance().setString("71", "");
                            showProfiles(null);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(TAG, error);
                        GlobalData.getInstance().setString("71", "");
                        showProfiles(null);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Uses the common show pattern with a ProfileAdapter over the items.
     */
    private void showProfiles(ProfileListResponse profileListResponse) {
        if (profileListResponse != null && !AppUtils.isEmpty(profileListResponse.getItems())) {
            recyclerView.setAdapter(new ProfileAdapter(profileListResponse.getItems()));
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Search works only when the current adapter implements Filterable; any other adapter ignores
     * the typed text.
     */
    private void filterAdapter(String text) {
        if (recyclerView.getAdapter() instanceof Filterable) {
            ((Filterable) recyclerView.getAdapter()).getFilter().filter(text);
        }
    }
}
