/*
 * Shows the active delegations for the user's associates as a sorted list that can be searched and
 * filtered, and opens the add/edit screen for a new or tapped entry. onCreateView binds the views,
 * creates the DelegationRepository and asks it for delegatee profiles and active delegation
 * functions, then requests the delegations themselves through loadAssociates. Results come back
 * through the DelegationLoadCallback methods, which fill the shared fields that the adapter, the
 * filter popup and the add/edit intents read. A filter dialog returns its choices through
 * onActivityResult, and an EventBus MessageEvent reports the outcome of changes; both can trigger
 * a reload. Search narrows the loaded list locally by associate display name.
 */
package com.valmeza.android.storemanager.delegation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CodeValue;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.delegation.adapter.RSMDelegationAdapter;
import com.valmeza.android.storemanager.delegation.callback.DelegationLoadCallback;
import com.valmeza.android.storemanager.delegation.details.RSMDelegationDetailsAddEditActivity;
import com.valmeza.android.storemanager.delegation.details.RSMDelegationFilterPopup;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.roster.model.RSMActiveDelegationFunctionData;
import com.valmeza.android.storemanager.roster.model.RSMDelegationData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RSMDelegationFragment extends BaseFragment implements DelegationLoadCallback, RSMDelegationAdapter.OnDelegationClickListener {
    private static final String LOG_TAG = "$" + RSMDelegationFragment.class.getSimpleName() + "$";
    @Bind(R.id.btn_add_delegation)
    ImageButton btnAddDelegation;
    @Bind(R.id.recyclerDelegationList)
    RecyclerView recyclerDelegationList;
    @Bind(R.id.errorTv)
    TextView errorTv;
    @Bind(R.id.delegationCoordinatorLayout)
    CoordinatorLayout delegationCoordinatorLayout;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_cancel_search)
    Button cancelbtn;
    @Bind(R.id.edt_search)
    EditText searchBoxET;
    @Bind(R.id.menu_options_right_ll)
    LinearLayout menuOptionsLL;
    @Bind(R.id.header)
    LinearLayout headerLL;
    @Bind(R.id.ivClear)
    ImageView ivClear;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.btn_filter)
    ImageView btnFilter;

    private RSMDelegationAdapter adapter;
    private InputMethodManager inputMethodManager;
    private RSMDelegationAdapter.OnDelegationClickListener itemListener;
    /**
     * Full list from the last fetch, sorted by display name. It is null until the first
     * onDelegationsLoaded, and search and the clear and cancel buttons rebuild the adapter from
     * it.
     */
    private List<RSMDelegationData> delegations;
    /**
     * Associates keyed by system user id and rebuilt by each loadAssociates. Every name lookup for
     * sorting and search goes through it, using a delegation's employee id.
     */
    Map<String, RSMSchActiveUsersData> associates;
    /**
     * Id-to-name map taken from the second element of the delegation response and handed to the
     * adapter and to the add/edit screen.
     */
    private HashMap<String, String> userIdMap;

    /**
     * Reason codes parsed once in onCreateView and passed to every adapter instance.
     */
    Map<String, CodeValue> delegationReasons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Runs on the main thread because it touches views and banners. On success the banner is
     * followed by a full reload of associates and delegations, so the list reflects the change. On
     * failure it only shows the banner and leaves the current list in place. Any exception is
     * logged and the title cleared instead of reaching the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelegationEvent(MessageEvent event) {
        try {
            if (event.isSuccess()) {
                showSnackbar(event.getMessage(), delegationCoordinatorLayout, R.color.rsm_banner_success, true);
                requestActivityRefresh();
                loadAssociates();
            } else {
                resetActivityTitle("");
                showSnackbar(event.getMessage(), delegationCoordinatorLayout, R.color.rsm_banner_failure, false);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("onAttach", "onAttach[Schedule] Called");
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice, for example when the fragment is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach", "onDetach[Schedule] Called");
        // Unregistering here stops the bus from calling into a detached fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound from the inflated layout, but the value returned to the framework is the
        // result of wrapInZoomLayout.
        View view = inflater.inflate(R.layout.rsm_delegation_fragment, container, false);
        View zoomLayout = wrapInZoomLayout(view);
        try {
            // Binding must come first because every later step in this block reads a bound field.
            // An exception anywhere in the block is only logged, so the view is still returned but
            // only partly set up.
            ButterKnife.bind(this, view);
            requestActivityRefresh();
            itemListener = this;
            // Pull-to-refresh clears the spinner at once rather than when data arrives. It then
            // reruns the same associate and delegation load as the first one.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        requestActivityRefresh();
                        swipeRefreshLayout.setRefreshing(false);
                        loadAssociates();
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                        clearActivityTitle();
                    }
                }
            });
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The repository must exist before these fetches and before loadAssociates, and it
            // answers through this fragment's callback methods. unitHierarchy and functionMap stay
            // null until their callbacks arrive.
            presenter = new DelegationRepository(getActivity());
            String currentBU = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            presenter.fetchDelegateeProfiles(currentBU, this);
            presenter.fetchActiveDelegationFunctions(this);

            // The reason codes are read from the cached login context string under the
            // DELEGATION_REASONS key.
            String contextDataObject = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            delegationReasons = StoreManagerJsonUtils.parseCodeValueItems("DELEGATION_REASONS", contextDataObject);

            recyclerDelegationList.setLayoutManager(new LinearLayoutManager(context));
            recyclerDelegationList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            searchBoxET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (charSequence.length() != 0) {
                        ivClear.setVisibility(View.VISIBLE);
                        List<RSMDelegationData> searchList = new ArrayList<>();
                        // Matching is a case-insensitive substring test on the associate's display
                        // name. Before a completed load there is nothing to match.
                        for (RSMDelegationData data : delegations != null ? delegations : new ArrayList<RSMDelegationData>()) {
                            if (!CommonUtils.isMapEmpty(associates)) {
                                if (associates.get(data.getEmployeeId()).getDisplayName().toLowerCase().contains(searchBoxET.getText().toString().toLowerCase()))
                                    searchList.add(data);

                            }
                        }

                        // Matches are sorted by display name, like the full list. When nothing
                        // matches, the list and header are swapped for the error text.
                        if (!UrlSettings.isEmptyList(searchList)) {
                            Collections.sort(searchList, new EmployeeNameComparator());
                            adapter = new RSMDelegationAdapter(context, searchList, userIdMap, associates, delegationReasons, itemListener);
                            recyclerDelegationList.setAdapter(adapter);
                            headerLL.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            errorTv.setVisibility(View.GONE);
                        } else {
                            headerLL.setVisibility(View.GONE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                            errorTv.setVisibility(View.VISIBLE);
                            errorTv.setText(getString(R.string.R_1000000001265));
                        }
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The first delegation fetch runs here, after the list and search box are set up.
            loadAssociates();

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return zoomLayout;
    }

    /**
     * Ids of the associates whose delegations are requested. loadAssociates fills it with every
     * associate, and an applied filter can narrow it to one id.
     */
    private List<String> associateIds;

    /**
     * Builds the associate map from the cached JSON list, keyed by systemUserId, then requests
     * delegations for all those ids with function -1, from today to a fixed end date. Today is
     * formatted as yyyyMMdd in the default locale: eight digits, year then month then day. The
     * answer arrives in onDelegationsLoaded. The method is declared to throw, so every caller
     * catches and logs.
     */
    private void loadAssociates() throws Exception {
        String userAssociates = TempDataStore.getInstance().getString("CONTEXT_ASSOCIATE_LIST");
        List<RSMSchActiveUsersData> schActiveUsersDataList = new Gson().fromJson(userAssociates, new TypeToken<List<RSMSchActiveUsersData>>() {}.getType());
        associates = RfxCollectionUtils.getHashMapFromListKeyedByProperty(schActiveUsersDataList, "systemUserId");
        associateIds = new ArrayList<>(associates.keySet());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date();
        String curDate = formatter.format(date);

        presenter.fetchDelegations(-1, curDate, "20991231", associateIds, this);
    }

    private DelegationRepository presenter;
    HashMap<String, RSMActiveDelegationFunctionData> functionMap;
    HashMap<String, String> unitHierarchy;


    @Override
    public void onDelegationsLoaded(JsonArray delegationData) {

        try {
            // The response is a two-element array: element 0 holds the delegation list and element
            // 1 an object mapping user ids to names. Sorting looks each employee id up in
            // associates, so associates must already be loaded.
            if (!delegationData.isJsonNull()) {
                JsonArray delegationList = (JsonArray) delegationData.get(0);
                JsonObject nameMap = (JsonObject) delegationData.get(1);
                Gson gson = new Gson();
                delegations = gson.fromJson(delegationList, new TypeToken<List<RSMDelegationData>>() {
                }.getType());
                Collections.sort(delegations, new EmployeeNameComparator());
                userIdMap = gson.fromJson(nameMap, new TypeToken<HashMap<String, String>>() {
                }.getType());
                showDelegations();
            } else {
                // With no data, the list and header are hidden and the no-delegations message is
                // shown.
                clearActivityTitle();
                headerLL.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(getString(R.string.R_1000000001266));
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    @Override
    public void onDelegateeProfilesLoaded(HashMap<String, String> unitHierarchyMap) {
        // Kept only to pass on to the add/edit screen.
        this.unitHierarchy = unitHierarchyMap;
    }

    @Override
    public void onActiveFunctionsLoaded(List<RSMActiveDelegationFunctionData> functionData) {
        // Functions keyed by functionId, used by the filter popup and the add/edit screen.
        this.functionMap = (HashMap) RfxCollectionUtils.getHashMapFromListKeyedByProperty(functionData, "functionId");
    }

    /**
     * Installs the full delegation list, or shows the empty message when it has no entries. In
     * both cases the activity title is cleared afterward.
     */
    private void showDelegations() {
        try {
            if (!delegations.isEmpty()) {
                headerLL.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                errorTv.setVisibility(View.GONE);
                adapter = new RSMDelegationAdapter(context, delegations, userIdMap, associates, delegationReasons, this);
                this.recyclerDelegationList.setAdapter(this.adapter);
            } else {
                headerLL.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(getString(R.string.R_1000000001266));

            }
            clearActivityTitle();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code equals 9999, the same value used as the request code when
        // the filter popup is shown.
        if (resultCode == 9999) {
            try {
                requestActivityRefresh();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // An applied filter starts from the defaults loadAssociates uses and overrides
                    // each value the popup returned non-blank. A selected associate replaces the
                    // shared associateIds with that single id. Later filtered fetches keep using
                    // that id until loadAssociates rebuilds the list.
                    if (bundle.getBoolean("IS_FILTER_APPLIED")) {
                        btnFilter.setImageResource(R.drawable.rsm_filter_selected);
                        String functionId = "-1";
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date date = new Date();
                        String startDate = formatter.format(date);
                        String endDate = "20991231";

                        if (!CommonUtils.isNullOrBlank(bundle.getString("SELECTED_FUNCTION_ID")))
                            functionId = bundle.getString("SELECTED_FUNCTION_ID");
                        if (!CommonUtils.isNullOrBlank(bundle.getString("SELECTED_ASSOCIATE_ID"))) {
                            associateIds.clear();
                            associateIds.add(bundle.getString("SELECTED_ASSOCIATE_ID"));
                        }

                        if (!CommonUtils.isNullOrBlank(bundle.getString("EFFECTIVE_DATE")))
                            startDate = bundle.getString("EFFECTIVE_DATE");
                        if (!CommonUtils.isNullOrBlank(bundle.getString("END_DATE")))
                            endDate = bundle.getString("END_DATE");
                        presenter.fetchDelegations(functionId, startDate, endDate, associateIds, this);
                    } else {
                        // Clearing the filter restores the unselected icon and reloads every
                        // associate, which also rebuilds associateIds.
                        btnFilter.setImageResource(R.drawable.rsm_filter_unselected);
                        loadAssociates();
                    }
                }
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
                clearActivityTitle();
            }
        }
    }

    @OnClick(R.id.ivClear)
    public void onViewClicked() {
        try {
            ivClear.setVisibility(View.GONE);
            searchBoxET.setText("");
            if (!UrlSettings.isEmptyList(delegations)) {
                adapter = new RSMDelegationAdapter(context, delegations, userIdMap, associates, delegationReasons, this);
                recyclerDelegationList.setAdapter(adapter);
                headerLL.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                errorTv.setVisibility(View.GONE);
            } else {
                headerLL.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                errorTv.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        ((DrawerToggler) getActivity()).toggleDrawer(view);
    }

    @OnClick(R.id.btn_search)
    void onDelegationSearch() {
        menuOptionsLL.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        cancelbtn.setVisibility(View.VISIBLE);
        searchBoxET.requestFocus();
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @OnClick(R.id.btn_filter)
    void onFilterButtonClick() {
        try {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            DialogFragment newFragment = RSMDelegationFilterPopup.newInstance(functionMap, associates);
            newFragment.setTargetFragment(this, 9999);
            newFragment.show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    @OnClick(R.id.btn_cancel_search)
    void onCancelSearchClick(View view) {
        try {
            menuOptionsLL.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            cancelbtn.setVisibility(View.GONE);
            searchBoxET.setText("");
            if (!UrlSettings.isEmptyList(delegations)) {
                adapter = new RSMDelegationAdapter(context, delegations, userIdMap, associates, delegationReasons, this);
                recyclerDelegationList.setAdapter(adapter);
                headerLL.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                errorTv.setVisibility(View.GONE);
            } else {
                headerLL.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                errorTv.setVisibility(View.VISIBLE);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    @OnClick(R.id.btn_add_delegation)
    void onDelegationAddRequest() {
        try {
            Intent createDelIntent = new Intent(getActivity(), RSMDelegationDetailsAddEditActivity.class);
            Bundle controlArgs = new Bundle();
            controlArgs.putBoolean("IS_EDIT_MODE", false);
            controlArgs.putSerializable("DELEGATION_DATA", null);
            controlArgs.putSerializable("UNIT_HIERARCHY_MAP", unitHierarchy);
            controlArgs.putSerializable("FUNCTION_MAP", functionMap);
            controlArgs.putSerializable("USER_ID_MAP", userIdMap);
            createDelIntent.putExtras(controlArgs);
            startActivity(createDelIntent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }

    }

    @Override
    public void onDelegationClick(RSMDelegationData delegation) {
        try {
            Intent createDelIntent = new Intent(getActivity(), RSMDelegationDetailsAddEditActivity.class);
            Bundle controlArgs = new Bundle();
            controlArgs.putBoolean("IS_EDIT_MODE", true);
            controlArgs.putSerializable("DELEGATION_DATA", delegation);
            controlArgs.putSerializable("UNIT_HIERARCHY_MAP", unitHierarchy);
            controlArgs.putSerializable("FUNCTION_MAP", functionMap);
            controlArgs.putSerializable("USER_ID_MAP", userIdMap);
            createDelIntent.putExtras(controlArgs);
            startActivity(createDelIntent);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Orders delegations by their associate's display name, looked up in associates by employee
     * id. String.compareTo is case-sensitive, so "Bob" sorts before "alice" because uppercase
     * letters come first.
     */
    public class EmployeeNameComparator implements Comparator {
        public int compare(Object obj1, Object obj2) {
            return compareByName((RSMDelegationData) obj1, (RSMDelegationData) obj2);
        }

        public int compareByName(RSMDelegationData obj1, RSMDelegationData obj2) {
            return associates.get(obj1.getEmployeeId()).getDisplayName().compareTo(associates.get(obj2.getEmployeeId()).getDisplayName());
        }
    }

}
