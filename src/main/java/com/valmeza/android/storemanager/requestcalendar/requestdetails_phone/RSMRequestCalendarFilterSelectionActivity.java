/*
 * A full-screen picker that lets the user choose one name from a searchable, sorted list and hands
 * the choice back to the caller as an activity result. The intent's selectionCode picks the title,
 * the search hint and where the names come from: codes 11 and 22 use the ITEM_LIST extra, and code
 * 33 fetches associates from the server using the passed filter model. Typing filters
 * filteredNames by prefix. The StaffGroupAdapter built in showList shares that list, so
 * notifyDataSetChanged is enough to refresh it. Picking a row returns result code 4455 with the
 * selection code and the chosen name, then finishes.
 */
package com.valmeza.android.storemanager.requestcalendar.requestdetails_phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAssociateLookupPostData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.StaffGroupAdapter;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRequestCalendarFilterSelectionActivity extends RSMSuperActivity {
    private static final String logTag = "$" + RSMRequestCalendarFilterSelectionActivity.class.getSimpleName() + "$";
    /**
     * These are the values expected in the selectionCode extra. Any other value, including the
     * default 0, matches no case, so no title, hint or adapter is set.
     */
    private final int selectionCodeOne = 11;
    private final int selectionCodeTwo = 22;
    private final int selectionCodeThree = 33;
    @Bind(R.id.btn_back)
    ImageView backButton;
    @Bind(R.id.rvCommonList)
    RecyclerView rvCommonList;
    @Bind(R.id.searchValueEdt)
    EditText mSearchEditText;
    @Bind(R.id.tvTitleRequest)
    TextView tvTitleRequest;
    @Bind(R.id.addActionErr)
    TextView addActionErr;
    private String selectedItem = "";
    private int selectionCode = 0;
    /**
     * Sorted source names; filteredNames is the subset currently shown.
     */
    private ArrayList<String> allNames;
    private ArrayList<String> filteredNames;
    private StaffGroupAdapter listAdapter;
    /**
     * Stays null unless the associate lookup succeeds. The selection handler in showList uses it
     * only when it is set.
     */
    private TreeMap<String, RSMSchActiveUsersData> activeUsers;
    /**
     * Required for code 33, because its dates, manager, level and unit feed the lookup request.
     */
    private RSMRequestCalendarFilterModel filterModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.activity_rsmrequest_calendar_filter_selction, null, false);
        // The content view must be set before the activity is bound below.
        setContentView((ContentView) wrapWithZoom(contentView));
        try {
            ButterKnife.bind(RSMRequestCalendarFilterSelectionActivity.this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(RSMRequestCalendarFilterSelectionActivity.this);
            rvCommonList.setLayoutManager(layoutManager);
            rvCommonList.addItemDecoration(new ListDividerDecoration(RSMRequestCalendarFilterSelectionActivity.this, LinearLayoutManager.VERTICAL));
            rvCommonList.setItemAnimator(new DefaultItemAnimator());
            allNames = new ArrayList<>();
            filteredNames = new ArrayList<>();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                selectedItem = bundle.getString("selectedItem");
                selectionCode = bundle.getInt("selectionCode");
                // Replaces the empty list made above. If the extra is missing, the size() call
                // throws, and the catch below logs it, so the title and search setup are skipped.
                allNames = bundle.getStringArrayList("ITEM_LIST");
                if (allNames.size() > 0) {
                    Collections.sort(allNames);
                }
                filterModel = (RSMRequestCalendarFilterModel) bundle.getSerializable("filterData");
                // Every name is shown before any search text is entered.
                filteredNames.addAll(allNames);
            }
            switch (selectionCode) {
                case selectionCodeOne:
                    tvTitleRequest.setText(getString(R.string.R_1000000000666));
                    mSearchEditText.setHint(getString(R.string.R_1000000001180));
                    showList();
                    break;

                case selectionCodeTwo:
                    tvTitleRequest.setText(getString(R.string.R_1000000000168));
                    mSearchEditText.setHint(getString(R.string.R_1000000001179));
                    showList();
                    break;

                case selectionCodeThree:
                    tvTitleRequest.setText(getString(R.string.R_1000000000231));
                    mSearchEditText.setHint(getString(R.string.R_1000000001181));
                    // No adapter exists until the lookup response arrives.
                    loadAssociates();
                    break;
            }
            // Added for every code, so typing works even before the associate list loads.
            addSearchListener();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Posts an associate lookup built from filterModel. On a non-empty reply it replaces both name
     * lists with the users' display names and shows them. The loader is hidden on success, on
     * failure and on any exception while the request is built.
     */
    private void loadAssociates() {
        try {
            showLoader();
            RSMAssociateLookupPostData rsmAssociateLookupModel = new RSMAssociateLookupPostData();
            ArrayList<String> employeeIdList = new ArrayList<>();
            rsmAssociateLookupModel.setDepartmentIds(new ArrayList<>());
            // Category ids come from TempDataStore under CATEGORY_ID_LIST; the department and
            // employee id lists are sent empty.
            rsmAssociateLookupModel.setCategoryIds((List<String>) TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {
            }.getType(), "CATEGORY_ID_LIST"));
            rsmAssociateLookupModel.setFunctionId("-1");
            rsmAssociateLookupModel.setHierarchyLocations(false);
            // The filter dates are strings parsed here. A non-numeric value throws
            // NumberFormatException, which is caught below.
            rsmAssociateLookupModel.setEndDate(Integer.valueOf(filterModel.getEndDate()));
            rsmAssociateLookupModel.setEffDate(Integer.valueOf(filterModel.getStartDate()));
            rsmAssociateLookupModel.setManagerId(filterModel.getDefaultAssociateID());
            rsmAssociateLookupModel.setOrgLevel(filterModel.getOrgLevel());
            rsmAssociateLookupModel.setReporteeType("D");
            rsmAssociateLookupModel.setLocationUnitId(filterModel.getUnitId());
            List<String> employeeStatus = new ArrayList<>();
            employeeStatus.add("A");
            employeeStatus.add("I");
            employeeStatus.add("X");
            rsmAssociateLookupModel.setEmployeeStatuses(employeeStatus);
            rsmAssociateLookupModel.setRequestStatus("");
            rsmAssociateLookupModel.setEmployeeIds(employeeIdList);
            RequestService apiService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(this), this);
            Call<TreeMap<String, RSMSchActiveUsersData>> rsmSchActiveUsers = apiService.lookupAssociatesWithContext(rsmAssociateLookupModel);
            // A one-element array, so the handler can record validity in it while the variable
            // stays final for the inner class.
            final boolean[] isValidResponse = {true};
            rsmSchActiveUsers.enqueue(new Callback<TreeMap<String, RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(Call<TreeMap<String, RSMSchActiveUsersData>> call, Response<TreeMap<String, RSMSchActiveUsersData>> response) {
                    // The reply is used only when handleResponse returns false.
                    if (!RemoteApi.handleResponse(RSMRequestCalendarFilterSelectionActivity.this, response, isValidResponse)) {
                        activeUsers = response.body();
                        if (activeUsers != null) {
                            // A null or empty map leaves the lists and screen as they were, with
                            // no adapter set.
                            if (activeUsers.size() > 0) {
                                filteredNames.clear();
                                allNames.clear();
                                for (Map.Entry<String, RSMSchActiveUsersData> entry : activeUsers.entrySet()) {
                                    RSMSchActiveUsersData usersModel = entry.getValue();
                                    // Map keys are dropped, so two users with the same display
                                    // name appear twice.
                                    allNames.add(usersModel.getDisplayName());
                                }
                                // Sorted again because entries come in key order, not name order.
                                Collections.sort(allNames);
                                filteredNames.addAll(allNames);
                                showList();
                            }
                        }
                    }
                    hideLoader("");
                }

                @Override
                public void onFailure(Call<TreeMap<String, RSMSchActiveUsersData>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoader("");
                }
            });
        } catch (Exception exception) {
            AppLogger.error(logTag, exception);
            hideLoader("");
        }
    }

    private void addSearchListener() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive prefix match: typing "jo" keeps "John Smith" and "Joan" but not
                // "Mary Jones".
                if (s.length() != 0) {
                    filteredNames.clear();
                    for (String depName : allNames) {
                        if (depName.toLowerCase().startsWith(s.toString().toLowerCase())) {
                            filteredNames.add(depName);
                        }
                    }
                } else {
                    // Clearing the text restores the full list.
                    filteredNames.clear();
                    filteredNames.addAll(allNames);
                }
                // Before the associate reply arrives there is no adapter. filteredNames is still
                // updated and is shown once showList runs.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showList() {
        // The adapter receives filteredNames itself, which the search listener edits in place; the
        // selectedItem field marks the current pick.
        listAdapter = new StaffGroupAdapter(filteredNames, selectedItem, new StaffGroupAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedItem) {
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("selectionCode", selectionCode);
                bundle.putString("selectedItem", selectedItem);
                // Associates are only loaded for the associate selection
                if (activeUsers != null) {
                    // The loop has no break: if several users share the picked name, the employee
                    // id of the last one in key order is kept.
                    for (Map.Entry<String, RSMSchActiveUsersData> entry : activeUsers.entrySet()) {
                        RSMSchActiveUsersData activeUsersModel = entry.getValue();
                        // Compares against the parameter just picked.
                        if (activeUsersModel.getDisplayName().equals(selectedItem)) {
                            // This changes filterModel in place; only selectionCode and the name
                            // go into the returned extras.
                            filterModel.setAssociateId(String.valueOf(activeUsersModel.getEmployeeId()));
                        }
                    }
                }
                returnIntent.putExtras(bundle);
                setResult(4455, returnIntent);
                finish();
            }
        });
        rvCommonList.setAdapter(listAdapter);
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        // Ends without setResult, so the caller receives the default canceled result and no
        // selection.
        finish();
    }
}
