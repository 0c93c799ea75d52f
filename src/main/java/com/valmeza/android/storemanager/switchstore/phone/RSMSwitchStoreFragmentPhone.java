/*
 * Shows a paged, searchable list of units the user may switch to, and carries out the switch.
 * onCreateView binds the views, then either loads page 1 with the current filter or, when the
 * IS_SWITCH_STORE_APPLIED flag is set in TempDataStore, calls the switch-to-home-unit endpoint.
 * Scrolling to the end fetches more pages of 30 units, and the search box narrows the list on the
 * device against allUnits. Tapping a unit opens an action sheet of its roles, and picking a role
 * calls switchstoreprofile. A status code of "1" from either switch call leads to completeSwitch,
 * which registers for push, stores the returned login context and restarts RSMLandingActivity.
 */
package com.valmeza.android.storemanager.switchstore.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.SwitchStoreApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormatConfig;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.login.model.RSMUnitOrgLevelDAO;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.switchstore.adapter.SwitchStoreAdapter2;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStoreFilterModel;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStorePageData;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchableUnit;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchableUnitRole;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.timecard.model.RSMAccrualTypes;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardPunchDevice;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own search TextWatcher, role-sheet ButtonClickListener and adapter
 * UnitClickListener, so the fields below carry state from one of these callbacks to the next.
 */
public class RSMSwitchStoreFragmentPhone extends BaseFragment implements TextWatcher, ActionSheet.ButtonClickListener, SwitchStoreAdapter2.UnitClickListener {

    private static final String TAG = "$" + RSMSwitchStoreFragmentPhone.class.getSimpleName() + "$";

    /**
     * Wraps the list; onCancelClick shows or hides this container, while filteredUnitsFromPage and
     * onTextChanged show or hide mSwitchStoreList itself.
     */
    @Bind(R.id.switchStoreLL)
    LinearLayout mSwitchStoreLL;

    @Bind(R.id.switchStoreRecyclerView)
    RecyclerView mSwitchStoreList;

    @Bind(R.id.no_data_tv)
    TextView mNoDataTv;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.btn_switch_store_filter)
    ImageButton mSwitchStoreFilter;

    @Bind(R.id.btn_switch_store_search)
    ImageButton mSwitchStoreSearchBtn;

    @Bind(R.id.edt_switch_store_search)
    EditText mSwitchStoreSearchEdt;

    @Bind(R.id.btn_cancel_search)
    TextView mSearchCancelBtn;

    /**
     * Org level, unit id and unit name sent with every page request. resetFilter blanks them, and
     * onActivityResult replaces the whole model with the one returned by the filter screen.
     */
    private RSMSwitchStoreFilterModel filterModel;
    /**
     * Body of the latest page-1 response. loadNextPage appends later pages' units to its list and
     * updates its filtered-unit total, and the scroll listener compares the two to decide whether
     * more pages exist.
     */
    private RSMSwitchStorePageData pageData;
    /**
     * List handed to the adapter. Where it is rebuilt with new ArrayList a new adapter is set;
     * onTextChanged and loadNextPage change it in place and then only call notifyDataSetChanged.
     */
    private List<RSMSwitchableUnit> filteredUnits = new ArrayList<>();
    private SwitchStoreAdapter2 adapter;
    /**
     * Roles of the unit tapped last; onButtonClick searches it for the chosen role name to get a
     * profile id.
     */
    private List<RSMSwitchableUnitRole> selectedRoles;
    /**
     * Units asked for per request, for page 1 and for every later page.
     */
    private final int pageSize = 30;
    /**
     * loadNextPage advances this counter and loadFirstPage sets it back to 1. loadFirstPage always
     * asks for page 1 directly.
     */
    private int pageNumber = 1;
    /**
     * Copy of the first page's units that search filters against. It is set only in
     * filteredUnitsFromPage, so units appended by loadNextPage are not in it.
     */
    private List<RSMSwitchableUnit> allUnits;
    /**
     * Default shared preferences, read by completeSwitch for the push registration id.
     */
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rsm_switch_store_fragment, container, false);
        try {
            // Fills the @Bind fields through the generated ViewBinder; every use of those fields
            // below depends on this running first.
            ButterKnife.bind(this, view);
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The cancel button shows only while searching; onSearchClick makes it visible and
            // onCancelClick hides it again.
            mSearchCancelBtn.setVisibility(View.GONE);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mSwitchStoreList.setLayoutManager(layoutManager);
            mSwitchStoreList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The fragment itself receives the text changes and does the filtering in
            // onTextChanged.
            mSwitchStoreSearchEdt.addTextChangedListener(this);
            // Asks for the next page when the user scrolls down to the end of the list.
            // canLoadMore stops repeat requests while the list stays at its end, and is turned
            // back on only once rows lie below the visible ones, as they do after a page is
            // appended.
            mSwitchStoreList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean canLoadMore = true;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only a downward scroll (dy > 0) can trigger a load; upward scrolls change
                    // nothing, not even canLoadMore.
                    if (dy > 0) {
                        //check for scroll down
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        if (canLoadMore) {
                            // Example: 8 rows visible, the first of them at index 22, 30 rows
                            // loaded; 8 + 22 = 30, which is at least 30, so the end is reached.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // getFilteredUnits is the server's total for the current filter.
                                // With 65 matching units and 60 loaded another page is fetched;
                                // once all 65 are loaded no request is made.
                                if (pageData.getData().getFilteredUnits() > pageData.getData().getSwitchableUnits().size()) {
                                    //Pagination code
                                    canLoadMore = false;
                                    loadNextPage();
                                }
                            }
                        } else if ((visibleItemCount + pastVisiblesItems) < totalItemCount) {
                            // Rows now lie below the visible ones, so the next end of the list
                            // may request another page.
                            canLoadMore = true;
                        }
                    }
                }
            });

            // completeSwitch(true) sets this flag before restarting the landing activity, so the
            // next time this screen is created it switches back to the home unit instead of
            // loading the list. The flag is cleared right after that call is started.
            if (TempDataStore.getInstance().getBoolean("IS_SWITCH_STORE_APPLIED")) {
                switchToHomeUnit();
                TempDataStore.getInstance().putBoolean("IS_SWITCH_STORE_APPLIED", false);
            } else {
                // The filter is reset before the load, so the first request goes out with org
                // level 0 and a blank unit id and name.
                resetFilter();
                loadFirstPage();
            }

        } catch (Exception e) {
            // Any failure during setup is only logged; the inflated view is still returned,
            // possibly with views unbound or no data loaded.
            AppLogger.error(TAG, e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment resumes, not only when it is first created.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003095), TAG);
    }

    /**
     * Creates the model on first use. When a model already exists, only its org level, unit id and
     * unit name are reset and the object itself is kept.
     */
    private void resetFilter() {
        if(filterModel == null) {
            filterModel = new RSMSwitchStoreFilterModel();
        }

        filterModel.setOrgLevel(0);
        filterModel.setUnitId("");
        filterModel.setUnitName("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", false);
    }

    /**
     * The cast requires the host activity to implement DrawerToggler, and requireNonNull throws if
     * the fragment has no activity.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View v) {
        ((DrawerToggler) Objects.requireNonNull(getActivity())).toggleDrawer(v);
    }

    /**
     * Sends the current filter to RSMSwitchStoreFilterActivity; its result comes back to
     * onActivityResult under request code 102.
     */
    @OnClick(R.id.btn_switch_store_filter)
    public void onFilterClick() {
        try {
            Intent intent = new Intent(getActivity(), RSMSwitchStoreFilterActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("filterModel", filterModel);
            intent.putExtras(args);
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Swaps the search and filter buttons for the search box and cancel button; onCancelClick
     * reverses each of these visibility changes.
     */
    @OnClick(R.id.btn_switch_store_search)
    public void onSearchClick() {
        try {
            mSwitchStoreSearchBtn.setVisibility(View.GONE);
            mSwitchStoreFilter.setVisibility(View.GONE);
            mSwitchStoreSearchEdt.setVisibility(View.VISIBLE);
            mSearchCancelBtn.setVisibility(View.VISIBLE);
            showKeyboard();
            mSwitchStoreSearchEdt.requestFocus();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_cancel_search)
    public void onCancelClick() {
        try {
            // Rebuilds the shown list from every unit loaded so far, later pages included, rather
            // than from allUnits, which holds the first page only.
            filteredUnits = new ArrayList<>(pageData.getData().getSwitchableUnits());
            mSwitchStoreSearchEdt.setVisibility(View.GONE);
            // setText fires onTextChanged; with the box now empty it does no filtering and leaves
            // the rebuilt filteredUnits as it is.
            mSwitchStoreSearchEdt.setText("");
            mSearchCancelBtn.setVisibility(View.GONE);
            mSwitchStoreSearchBtn.setVisibility(View.VISIBLE);
            mSwitchStoreFilter.setVisibility(View.VISIBLE);
            hideKeyboard();
            // filteredUnits is now a different list object from the one the current adapter was
            // built on, so a new adapter is created and set.
            if (!CommonUtils.isCollectionEmpty(filteredUnits)) {
                adapter = new SwitchStoreAdapter2(filteredUnits, this);
                mSwitchStoreList.setAdapter(adapter);
                mSwitchStoreLL.setVisibility(View.VISIBLE);
                mNoDataTv.setVisibility(View.GONE);
            } else {
                mSwitchStoreLL.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Fetches page 1 with the current filter and, once the response arrives, replaces pageData and
     * the shown list. requestActivityRefresh is called before the request; clearActivityTitle is
     * called after a handled response, on a network failure, or when building the call throws.
     */
    private void loadFirstPage() {
        try {
            requestActivityRefresh();
            SwitchStoreApi apiService = RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // With the counter back at 1, the next loadNextPage asks for page 2.
            pageNumber = 1;
            Call<RSMSwitchStorePageData> call = apiService.getUnitInfoForSwitchStore(filterModel.getOrgLevel(), filterModel.getUnitName(),
                    filterModel.getUnitId(), pageSize, 1, TempDataStore.getInstance().getString("AUTH_TOKEN"));
            call.enqueue(new Callback<RSMSwitchStorePageData>() {
                @Override
                public void onResponse(Call<RSMSwitchStorePageData> call, Response<RSMSwitchStorePageData> response) {
                    try {
                        // Only when handleResponse returns false is the body used; otherwise
                        // pageData and the list are left as they were.
                        if (!RemoteApi.handleResponse(context, response)) {
                            pageData = response.body();
                            filteredUnitsFromPage();
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<RSMSwitchStorePageData> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * Fetches the next page with the same filter and appends it to both pageData's list and the
     * shown list, then refreshes the adapter.
     */
    private void loadNextPage() {
        try {
            requestActivityRefresh();
            // The counter is incremented before the request is built, so with the counter at 1
            // this call asks for page 2.
            pageNumber++;
            SwitchStoreApi apiService = RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<RSMSwitchStorePageData> call = apiService.getUnitInfoForSwitchStore(filterModel.getOrgLevel(), filterModel.getUnitName(),
                    filterModel.getUnitId(), pageSize, pageNumber, TempDataStore.getInstance().getString("AUTH_TOKEN"));
            call.enqueue(new Callback<RSMSwitchStorePageData>() {
                @Override
                public void onResponse(Call<RSMSwitchStorePageData> call, Response<RSMSwitchStorePageData> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // Takes the server's latest total, so the scroll listener's next
                            // comparison uses the current count.
                            pageData.getData().setFilteredUnits(response.body().getData().getFilteredUnits());
                            // Appends to pageData's list, which the scroll listener counts as
                            // loaded and onCancelClick restores the display from.
                            pageData.getData().getSwitchableUnits().addAll(response.body().getData().getSwitchableUnits());
                            // The same units are appended to the list the adapter shows; allUnits
                            // is left unchanged.
                            filteredUnits.addAll(response.body().getData().getSwitchableUnits());
                            // notifyDataSetChanged redraws the whole list; it is skipped when no
                            // adapter has been set, as happens after an empty first page.
                            if(mSwitchStoreList.getAdapter()!=null) {
                                mSwitchStoreList.getAdapter().notifyDataSetChanged();
                            }
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<RSMSwitchStorePageData> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * Builds the shown list and the search source from pageData. A null body or an empty unit list
     * shows the no-data text and hides the list instead.
     */
    private void filteredUnitsFromPage() {
        if (pageData == null || RfxCollectionUtils.isEmpty(pageData.getData().getSwitchableUnits())) {
            mSwitchStoreList.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
            return;
        }

        // Two separate copies: filteredUnits feeds the adapter and is changed by search, while
        // allUnits keeps the whole first page to search against.
        filteredUnits = new ArrayList<>(pageData.getData().getSwitchableUnits());
        allUnits = new ArrayList<>(pageData.getData().getSwitchableUnits());
        // Only filteredUnits is sorted, by its unitId property; allUnits keeps the server's order,
        // so search results come out in that order.
        RfxCollectionUtils.sort(filteredUnits, "unitId");
        if (!CommonUtils.isCollectionEmpty(filteredUnits)) {
            adapter = new SwitchStoreAdapter2(filteredUnits, this);
            mSwitchStoreList.setAdapter(adapter);
            mSwitchStoreList.setVisibility(View.VISIBLE);
            mNoDataTv.setVisibility(View.GONE);
        } else {
            mSwitchStoreList.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls the switch-to-home-unit endpoint, shows the server's message in a snackbar, and on
     * status code "1" runs completeSwitch(false) to load the home unit's context.
     */
    private void switchToHomeUnit() {
        try {
            requestActivityRefresh();
            SwitchStoreApi apiService = RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = apiService.fetchByUrl(UrlSettings.getServerUrl(getActivity()) + "controller/rosom/authorization/switchtohomeunit.json?", true);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // The flag is cleared again once the server has answered with a usable
                            // response.
                            TempDataStore.getInstance().putBoolean("IS_SWITCH_STORE_APPLIED", false);
                            Gson gson = new GsonBuilder().create();
                            // The JSON body is read into ApiResponse for its message and status
                            // code.
                            ApiResponse apiResponse = gson.fromJson(response.body(), ApiResponse.class);
                            if (!CommonUtils.isNullOrBlank(apiResponse.getMessage())) {
                                showSnackbar(apiResponse.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                            } else {
                                showSnackbar(apiResponse.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                            }

                            // Only status code "1" goes on to completeSwitch; for any other code
                            // the user stays on this screen with the snackbar shown.
                            if ("1".equals(apiResponse.getStatusCode())) {
                                completeSwitch(false);
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Registers for push notifications with a TABLET or PHONE parameter, then stores the string
     * body of that call as the login context through saveLoginContext and restarts
     * RSMLandingActivity. frmProfile is true for a switch chosen from a role; it then sets
     * IS_SWITCH_STORE_APPLIED, so the next creation of this screen switches back to the home unit.
     */
    private void completeSwitch(boolean frmProfile) {
        try {
            RSMRegisterPushNotificationData data = new RSMRegisterPushNotificationData();
            //registration id
            if (!CommonUtils.isNullOrBlank(prefs.getString("REGISTRATION_ID", ""))) {
                data.setREGISTRATION_ID(prefs.getString("REGISTRATION_ID", ""));
            }
            requestActivityRefresh();
            // Whether the device is a tablet picks the parameter string; requireNonNull throws if
            // the fragment has no activity.
            String parameter = CommonUtils.isTablet(Objects.requireNonNull(getActivity())) ? getString(R.string.TABLET):getString(R.string.PHONE);
            SwitchStoreApi apiService = RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<String> call = apiService.registerPushNotification(parameter, data);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The body is passed as it is to saveLoginContext, which parses it as a
                        // JSON object.
                        String data = response.body();
                        saveLoginContext(data);
                        if(!frmProfile) {
                            TempDataStore.getInstance().putBoolean("IS_SWITCH_STORE_APPLIED", false);
                        }else {
                            TempDataStore.getInstance().putBoolean("IS_SWITCH_STORE_APPLIED", true);
                        }

                        Intent intent = new Intent(getActivity(), RSMLandingActivity.class);
                        // The intent is built while getActivity still returns the activity; that
                        // activity is then finished and the landing activity started.
                        Objects.requireNonNull(getActivity()).finish();
                        startActivity(intent);
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * Parses the login-context JSON and writes each part into the TempDataStore singleton under
     * fixed keys for other screens to read. All steps share one try, so the first missing key or
     * parse error stops the rest, while values written before it stay stored. saveContextData has
     * to run before the CONTEXT_AUTH_MAP read further down, because it is what stores that value.
     */
    public void saveLoginContext(String loginResponse) {
        String data;
        try {
            // These constants are written on every call, whatever the response holds.
            TempDataStore.getInstance().putString("PERMANANT_AVAIL_LAST_DATE", "20991231");
            TempDataStore.getInstance().putString("AVAIL_START_0", "start0");
            TempDataStore.getInstance().putString("AVAIL_DURATION_0", "duration0");
            TempDataStore.getInstance().putString("ONE_STR", "1");
            TempDataStore.getInstance().putString("TWO_STR", "2");
            TempDataStore.getInstance().putInt("TIMECARD_REGULAR_PAYSTATS", 2);
            TempDataStore.getInstance().putInt("TIMECARD_OVERTIME_PAYSTATS", 3);
            TempDataStore.getInstance().putInt("TIMECARD_SPECIAL_PAY_PAYSTATS", 4);
            // A body that is not a JSON object throws JSONException here, which goes to the catch
            // at the end.
            JSONObject loginResponseObject = new JSONObject(loginResponse);
            Map<String, String> userRoleProfileMappingDOMap = StoreManagerJsonUtils.jsonToStringMap(loginResponseObject.getJSONObject("userRoleProfileMappingMap"));
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "USER_ROLE_MAPPING", userRoleProfileMappingDOMap);
            TempDataStore.getInstance().putObject(new TypeToken<JSONObject>() {}.getType(), "USER_SWITCH_DETAILS", loginResponseObject.getJSONObject("userSwitchDetailsBO"));
            ArrayList<RSMUserRoleProfileMappingData> userRoleProfileList = StoreManagerJsonUtils.parseUserRoleProfiles(loginResponseObject.toString());
            // Indexes the parsed profiles by their profileId property before storing them.
            Map<String, RSMUserRoleProfileMappingData> userRoleProfileMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(userRoleProfileList, "profileId");
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMUserRoleProfileMappingData>>() {}.getType(), "USER_PROFILE_MAP", userRoleProfileMap);
            RSMUiCustomizationData uiCustomizationData = StoreManagerJsonUtils.parseUiCustomization(loginResponseObject.getJSONArray("uiCustomizationDetails"));
            TempDataStore.getInstance().putObject(new TypeToken<RSMUiCustomizationData>() {}.getType(), "UI_CUSTOMIZATION_DETAILS", uiCustomizationData);
            // Reads applicableTasks and secondaryTaskGroupMap from loginResponseObject.
            // saveContextData later parses its own copy of the string, so what it removes does not
            // affect this object.
            List<RSMTaskListData> mergedTaskList = StoreManagerJsonUtils.mergeTaskLists(loginResponseObject.getJSONArray("applicableTasks"), loginResponseObject.getJSONObject("secondaryTaskGroupMap"));
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMTaskListData>>() {}.getType(), "ALL_TASK_LIST", mergedTaskList);

            List<RSMTaskListData> allActivityList = StoreManagerJsonUtils.parseActivityTypes(loginResponseObject.getJSONObject("secondaryTaskGroupMap"));
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMTaskListData>>() {}.getType(), "STANDARD_TASK_LIST", allActivityList);
            Map<String, String> taskShortNamesMap = StoreManagerJsonUtils.parseTaskShortNames(loginResponseObject.getJSONArray("applicableTasks"));
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TASK_DATA_MAP", taskShortNamesMap);
            // Several parsers take the raw response string instead of loginResponseObject and
            // parse it again themselves.
            HashMap<String, String> departmentNameMap = StoreManagerJsonUtils.parseDepartmentNames(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<HashMap<String, String>>() {}.getType(), "DEPT_MAP", departmentNameMap);
            Map<String, String> staffGroupNameMap = StoreManagerJsonUtils.parseStaffGroupNames(loginResponseObject);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP", staffGroupNameMap);

            Map<String, RSMStaffGroupData> staffGroupDataMap = StoreManagerJsonUtils.parseStaffGroupMap(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMStaffGroupData>>() {}.getType(), "STAFF_GROUP_MAP_WITH_DEPT", staffGroupDataMap);
            List<RSMStaffGroupData> staffGrpDeptList = StoreManagerJsonUtils.parseStaffGroups(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMStaffGroupData>>() {}.getType(), "STAFF_GRP_LIST", staffGrpDeptList);
            List<RSMDepartments> objDepartmentList = StoreManagerJsonUtils.parseDepartments(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMDepartments>>() {}.getType(), "DEPARTMENT_LIST", objDepartmentList);
            Map<String, RSMCertificationMapModel> certificationMap = StoreManagerJsonUtils.parseCertificationsMap(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMCertificationMapModel>>() {}.getType(), "CERTIFICATION_MAP", certificationMap);
            List<RSMCodeValueData> rotationList = StoreManagerJsonUtils.parseRotaCodeValues(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeValueData>>() {}.getType(), "ROTATION_VALUE", rotationList);
            Map<String, RSMUnitOrgLevelDAO> attributeMap = StoreManagerJsonUtils.parseGroupAttributeDetails(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMUnitOrgLevelDAO>>() {}.getType(), "ATTR_BASIC_DETAILS_MAP", attributeMap);

            List<String> delegationCategoryList = StoreManagerJsonUtils.parseDelegationFunctionCategories(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
            }.getType(), "CATEGORY_ID_LIST", delegationCategoryList);

            //set app date format
            data = loginResponseObject.getString("dateFormat");
            // A blank pattern leaves the current date pattern in place.
            if (!CommonUtils.isNullOrBlank(data)) {
                DateFormatConfig.applyDatePattern(data);
            }

            data = loginResponseObject.getString("dateTimeFormat");
            // Stores false when the dateTimeFormat string contains the letter a anywhere, true
            // otherwise; "hh:mm a" gives false and "HH:mm" gives true.
            if (data.contains("a")) {
                TempDataStore.getInstance().putBoolean("DATE_TIME_FORMAT", false);
            } else {
                TempDataStore.getInstance().putBoolean("DATE_TIME_FORMAT", true);
            }

            //Extracting currency preferences
            if (loginResponseObject.has("rwsCurrency") && !loginResponseObject.isNull("rwsCurrency")) {
                data = loginResponseObject.getJSONObject("rwsCurrency").getString("dispPrefix");
                if (!CommonUtils.isNullOrBlank(data)) {
                    DateFormats.currencySymbol = data;
                }
            } else {
                DateFormats.currencySymbol = "$";
            }

            // Returns the response with its large sections removed, after storing those sections
            // separately; it returns null if a JSON error occurs.
            String objSaveContextData = saveContextData(loginResponse);
            TempDataStore.getInstance().putObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA", objSaveContextData);
            //store mandatory data
            TempDataStore.getInstance().putString("USER_ID", loginResponseObject.getJSONObject("userBasicDetails").getString("userId"));
            TempDataStore.getInstance().putString("CURRENT_PROFILE_ID", loginResponseObject.getJSONObject("userBasicDetails").getString("profileId"));
            TempDataStore.getInstance().putString("HOME_DEPT_ID", loginResponseObject.getJSONObject("userBasicDetails").getString("deptId"));
            TempDataStore.getInstance().putString("BASIC_DETAILS_UNIT_ID", loginResponseObject.getJSONObject("userBasicDetails").getString("unitId"));
            TempDataStore.getInstance().putString("BASIC_DETAILS_USER_NAME", loginResponseObject.getJSONObject("userBasicDetails").getString("userName"));
            TempDataStore.getInstance().putString("HOME_UNIT_ID", loginResponseObject.getJSONObject("currentUnit").getString("unitId"));
            TempDataStore.getInstance().putString("HOME_UNIT_NAME", loginResponseObject.getJSONObject("currentUnit").getString("unitName"));
            TempDataStore.getInstance().putInt("UNIT_ORG_LEVEL", loginResponseObject.getJSONObject("currentUnit").getInt("unitOrgLevel"));
            StoreManagerJsonUtils.saveAboveStoreLogin();
            TempDataStore.getInstance().putString("PARENT_UNIT_ID", loginResponseObject.getJSONObject("currentUnit").getString("parentUnitId"));

            int calDayOfWeek = StoreManagerJsonUtils.getCalendarDayOfWeek();
            // A day of week of 0 falls back to Calendar.SUNDAY.
            if (calDayOfWeek != 0) {
                TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", calDayOfWeek);
            } else {
                TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", Calendar.SUNDAY);
            }
            // Tags crash reports with the user id, user name, home unit id and profile id taken
            // from this response.
            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            crashReporter.setUserId(TempDataStore.getInstance().getString("USER_ID"));
            crashReporter.setCustomKey("userName", loginResponseObject.getJSONObject("userBasicDetails").getString("userName"));
            crashReporter.setCustomKey("homeUnitId", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            crashReporter.setCustomKey("profileId", loginResponseObject.getJSONObject("userBasicDetails").getString("profileId"));

            //Saving Reason codes for timecard specific responses
            String authMap = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(), "CONTEXT_AUTH_MAP");
            JSONObject objAuthMap = new JSONObject(authMap);
            // Reason codes are saved only when the unit's org level is not 1, saveContextData
            // stored RTA_INTEGRATION as true, and the auth map gives READ "Y" for
            // PROCESS_STORE_RELEASE or for EXCEPTION_MANAGEMENT. Because && binds tighter than ||,
            // the two has/READ checks together form the last condition.
            if (TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL") != 1 &&
                    TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") &&
                    (objAuthMap.has("PROCESS_STORE_RELEASE") && "Y".equals(objAuthMap.getJSONObject("PROCESS_STORE_RELEASE").getString("READ")) ||
                            objAuthMap.has("EXCEPTION_MANAGEMENT") && "Y".equals(objAuthMap.getJSONObject("EXCEPTION_MANAGEMENT").getString("READ")))) {
                // get punch reason codes and other descriptions and store them
                saveReasonCodeDescriptions(objSaveContextData);
            }
            //get and store custom other configuration data
            StoreManagerJsonUtils.applyLoginUiConfig(objSaveContextData);

            // Without personId the stored person id is 0 and no personId key is added to crash
            // reports.
            if (loginResponseObject.has("personId")) {
                TempDataStore.getInstance().putInt("LOGGED_IN_USER_PERSON_ID", loginResponseObject.getInt("personId"));
                crashReporter.setCustomKey("personId", TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID"));
            } else {
                TempDataStore.getInstance().putInt("LOGGED_IN_USER_PERSON_ID", 0);
            }
        } catch (Exception e) {
            // On any failure the landing activity is restarted only if the host activity is
            // already finishing; otherwise the user stays where they are.
            clearActivityTitle();
            AppLogger.error(TAG, e);
            if (Objects.requireNonNull(getActivity()).isFinishing()) {
                Intent intent = new Intent(getActivity(), RSMLandingActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Converts a JSONObject to a HashMap, turning each nested object into a map as well. An
     * exception stops the loop, and the entries gathered so far are returned.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        Map<String, Object> properties = new HashMap<>();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                // Nested objects are converted by recursion; arrays, JSONObject.NULL and plain
                // values are stored unchanged.
                properties.put(key, value instanceof JSONObject ? jsonObjectToMap((JSONObject) value) : value);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return properties;

    }

    /**
     * Parses its own copy of the response, stores each large section under its TempDataStore key
     * and then removes it, so the returned string holds what is left. secondaryTaskGroupMap is
     * stored but stays in the result. Only JSONException is caught and gives null; other
     * exceptions pass to the caller.
     */
    private String saveContextData(String loginResponseJson) {
        try {
            JSONObject loginResponse = new JSONObject(loginResponseJson);
            JSONArray arrAssociateBasicDetails = loginResponse.getJSONArray("associateBasicDetails");
            TempDataStore.getInstance().putString("CONTEXT_ASSOCIATE_LIST", arrAssociateBasicDetails.toString());
            // Removing each section after storing it keeps it out of the LOGIN_CONTEXT_DATA string
            // that saveLoginContext stores.
            loginResponse.remove("associateBasicDetails");

            JSONArray arrMobileWeeksCalendar = loginResponse.getJSONArray("mobileWeeksCalendar");
            TempDataStore.getInstance().putString("CONTEXT_MOBILE_CALENDAR", arrMobileWeeksCalendar.toString());
            loginResponse.remove("mobileWeeksCalendar");

            String applicableTasks = loginResponse.getJSONArray("applicableTasks").toString();
            TempDataStore.getInstance().putString("APPLICABLE_TASK_LIST", applicableTasks);
            Map<String, String> taskMap = StoreManagerJsonUtils.parseTaskNames(loginResponse.getJSONArray("applicableTasks"));
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TASK_MAP", taskMap);
            loginResponse.remove("applicableTasks");

            String secondaryTaskMap = loginResponse.getJSONObject("secondaryTaskGroupMap").toString();
            TempDataStore.getInstance().putString("SECONDARY_TASK_MAP", secondaryTaskMap);

            // Flattened before the section is removed below. saveAuthorizationFunctions casts each
            // top-level value to a Map, so each function entry has to be a JSON object.
            Map<String, Object> jsonAuthMap = jsonObjectToMap(loginResponse.getJSONObject("authorizedFunctions"));
            saveAuthorizationFunctions(jsonAuthMap);

            // The same section is also kept as its raw JSON string, which saveLoginContext reads
            // back for its READ checks.
            String contextAuthData = loginResponse.getString("authorizedFunctions");
            TempDataStore.getInstance().putObject(new TypeToken<String>() {}.getType(), "CONTEXT_AUTH_MAP", contextAuthData);
            loginResponse.remove("authorizedFunctions");

            String naTypeByCategoryMap = loginResponse.getJSONObject("naTypeByCategoryMap").toString();
            TempDataStore.getInstance().putString("HOLIDAY_NA_CATEGORY_MAP", naTypeByCategoryMap);
            loginResponse.remove("naTypeByCategoryMap");

            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            JSONObject prodFeatures = loginResponse.getJSONObject("productFeatures");
            // Gson reads productFeatures into a string-to-string map, and the flags below are
            // derived from it.
            Map<String, String> productFeatureMap = gson.fromJson(prodFeatures.toString(), type);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP", productFeatureMap);
            if(productFeatureMap.containsKey("ENABLE_REPORTING_HIERARCHY")) {
                // Written only when the key is present, and then true unless the value is exactly
                // "N"; when the key is absent, any earlier value stays.
                TempDataStore.getInstance().putBoolean("ENABLE_REPORTING_HIERARCHY", !("N".equals(productFeatureMap.get("ENABLE_REPORTING_HIERARCHY"))));
            }
            // AVAILABILITY_OPTIONS is checked by substring; a value of "BA,OC" sets base and
            // on-call availability to true and preferred to false.
            if(productFeatureMap.containsKey("AVAILABILITY_OPTIONS") && productFeatureMap.get("AVAILABILITY_OPTIONS").contains("BA")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_BASE_AVAILABILITY", true);
            }else {
                TempDataStore.getInstance().putBoolean("DISPLAY_BASE_AVAILABILITY", false);
            }
            if(productFeatureMap.containsKey("AVAILABILITY_OPTIONS") && productFeatureMap.get("AVAILABILITY_OPTIONS").contains("PR")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_PREFERRED_AVAILABILITY", true);
            }else {
                TempDataStore.getInstance().putBoolean("DISPLAY_PREFERRED_AVAILABILITY", false);
            }
            if(productFeatureMap.containsKey("AVAILABILITY_OPTIONS") && productFeatureMap.get("AVAILABILITY_OPTIONS").contains("OC")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_ON_CALL_AVAILABILITY", true);
            }else {
                TempDataStore.getInstance().putBoolean("DISPLAY_ON_CALL_AVAILABILITY", false);
            }
            // A missing key or any value other than "Y" stores false; saveLoginContext reads this
            // flag when deciding whether to save reason codes.
            if(productFeatureMap.containsKey("RTA_INTEGRATION") && "Y".equals(productFeatureMap.get("RTA_INTEGRATION"))) {
                TempDataStore.getInstance().putBoolean("RTA_INTEGRATION", true);
            }else {
                TempDataStore.getInstance().putBoolean("RTA_INTEGRATION", false);
            }
            // The feature key here comes from a string resource, while the flag is stored under a
            // fixed name.
            if(productFeatureMap.containsKey(getString(R.string.ALLOW_PREDICTABILITY_PAY)) && "Y".equals(productFeatureMap.get(getString(R.string.ALLOW_PREDICTABILITY_PAY)))){
                TempDataStore.getInstance().putBoolean("ALLOW_PREDICTABILITY_PAY", true);
            } else {
                TempDataStore.getInstance().putBoolean("ALLOW_PREDICTABILITY_PAY", false);
            }

            // True only when both EMP_AVL_ROTATION and STAFF_ROTATION are "Y"; if either is absent
            // or different, the flag is false.
            if(productFeatureMap.containsKey("EMP_AVL_ROTATION") && "Y".equals(productFeatureMap.get("EMP_AVL_ROTATION"))
                    && productFeatureMap.containsKey("STAFF_ROTATION") && "Y".equals(productFeatureMap.get("STAFF_ROTATION"))) {
                TempDataStore.getInstance().putBoolean("AVAILBILITY_WITH_ROTATIONS", true);
            }else {
                TempDataStore.getInstance().putBoolean("AVAILBILITY_WITH_ROTATIONS", false);
            }

            loginResponse.remove("productFeatures");
            // Employee type labels are parsed from what is left after the removals above.
            Map<String, String> empTypeMaps = StoreManagerJsonUtils.parseEmployeeTypeLabels(loginResponse.toString(), getActivity());
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "EMPLOYEE_TYPE_MAP", empTypeMaps);

            // ERROR_DESC_MAP is written only when the key is present and not null; otherwise any
            // earlier value stays.
            if (loginResponse.has("errorCodeDescMap") && !loginResponse.isNull("errorCodeDescMap")) {
                String errorDescription = loginResponse.getJSONObject("errorCodeDescMap").toString();
                TempDataStore.getInstance().putString("ERROR_DESC_MAP", errorDescription);
            }
            return loginResponse.toString();
        } catch (JSONException e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
        return null;
    }

    /**
     * Flattens a two-level map into one level keyed as inner key + "^" + outer key. A value that
     * is not a Map throws ClassCastException, which is logged, and then nothing is stored.
     */
    private void saveAuthorizationFunctions(Map<String, Object> authMap) {
        try{
            Map<String, Object> flattenedAuthMap = new HashMap<>();
            for(Map.Entry<String, Object> entry : authMap.entrySet()) {
                Map<String, Object> authMapData = (Map<String, Object>)entry.getValue();
                Set<String> authKeySet = authMapData.keySet();
                for(String authKey: authKeySet) {
                    if(authKey instanceof String) {
                        // Example: {"PROCESS_STORE_RELEASE": {"READ": "Y"}} gives the entry
                        // "READ^PROCESS_STORE_RELEASE" with value "Y".
                        flattenedAuthMap.put(authKey + "^" +entry.getKey(), authMapData.get(authKey));
                    }
                }
            }
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP", flattenedAuthMap);
        }catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Parses the timecard code and description tables out of the stripped context string and
     * stores each under its own key. saveLoginContext calls it only when its org-level, RTA and
     * READ checks pass. It has no catch of its own, so a parser exception goes to
     * saveLoginContext's handler and the later tables are not stored.
     */
    private void saveReasonCodeDescriptions(String objSaveContextData) {
        Map<String, String> punchCodeDescriptions = StoreManagerJsonUtils.parsePunchReasonCodes(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "PUNCH_REASON_CODE_DESC", punchCodeDescriptions);
        Map<String, String> specialPayCodeDescription = StoreManagerJsonUtils.parseSpecialPayReasonCodes(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "SPECIAL_PAY_REASON_CODE_DESC", specialPayCodeDescription);
        Map<String, String> reviewWarnReasonCodes = StoreManagerJsonUtils.parseReviewWarningReasonCodes(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "REVIEW_WARNING_REASON_CODE_DESC", reviewWarnReasonCodes);
        Map<String, String> errorCodeDescriptions = StoreManagerJsonUtils.parseErrorCodeDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "ERROR_CODE_DESC", errorCodeDescriptions);
        Map<String, String> transactionTypeDescriptions = StoreManagerJsonUtils.parseTransactionTypeDescriptions(objSaveContextData, getActivity());
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TRANSACTION_TYPE_DESC", transactionTypeDescriptions);
        Map<String, RSMPayCodeData> payCodeDescriptions = StoreManagerJsonUtils.parsePayCodes(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMPayCodeData>>() {}.getType(), "PAY_CODE_DESC", payCodeDescriptions);
        Map<String, RSMAccrualTypes> accrualTypeDescriptions = StoreManagerJsonUtils.parseAccrualTypes(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMAccrualTypes>>() {}.getType(), "ACCRUAL_TYPE_DESC", accrualTypeDescriptions);
        Map<String, RSMActivityCodeModel> activityCodeDescriptions = StoreManagerJsonUtils.parseActivityCodes(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {}.getType(), "ACTIVITY_CODE_DESC", activityCodeDescriptions);
        Map<Integer, RSMChecks> exceptionRuleMap = StoreManagerJsonUtils.parseReleaseChecks(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMChecks>>() {}.getType(), "CHECK_RULE_MAP", exceptionRuleMap);
        Map<String, String> payTypeDescriptions = StoreManagerJsonUtils.parsePayTypeDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "PAY_TYPE_DESC_MAP", payTypeDescriptions);
        Map<String, String> payCategoryDescriptions = StoreManagerJsonUtils.parsePayCategoryDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "PAY_CATEGORY_DESC_MAP", payCategoryDescriptions);
        Map<String, String> jobCodeDescriptions = StoreManagerJsonUtils.parseJobCodeDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<HashMap<String, String>>() {}.getType(), "JOB_CODE_DESC_MAP", jobCodeDescriptions);
        Map<String, String> earnCodeDescriptions = StoreManagerJsonUtils.parseEarnCodeDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<HashMap<String, String>>() {}.getType(), "EARN_CODE_DESC_MAP", earnCodeDescriptions);
        Map<String, String> acceptModeDescriptions = StoreManagerJsonUtils.parseAcceptModeDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "ACCEPTANCE_MODE_DESC_MAP", acceptModeDescriptions);
        Map<String, String> entryModeDescriptions = StoreManagerJsonUtils.parseEntryModeDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "ENTRY_MODE_DESC_MAP", entryModeDescriptions);
        Map<String, String> timecardWarnReviewStatusDescriptions = StoreManagerJsonUtils.parseTimecardWarnReviewStatuses(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_WARNING_REVIEW_STATUS_DESC_MAP", timecardWarnReviewStatusDescriptions);
        Map<String, String> auditActionDescriptions = StoreManagerJsonUtils.parseTimecardAuditActions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_AUDIT_ACTION_DESC_MAP", auditActionDescriptions);
        Map<String, String> auditSourceDescriptions = StoreManagerJsonUtils.parseTimecardAuditSources(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_AUDIT_SOURCE_DESC_MAP", auditSourceDescriptions);
        Map<String, String> auditTypeDescriptions = StoreManagerJsonUtils.parseTimecardAuditTypes(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_AUDIT_TYPE_DESC_MAP", auditTypeDescriptions);
        Map<String, String> auditReviewStatusDescriptions = StoreManagerJsonUtils.parseTimecardAuditReviewStatuses(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_AUDIT_REVIEW_STATUS_DESC_MAP", auditReviewStatusDescriptions);
        Map<String, String> accrualUnitDescriptions = StoreManagerJsonUtils.parseAccrualUnitDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_ACCURAL_UNIT_DESC_MAP", accrualUnitDescriptions);
        Map<String, String> deviceTypeDetails = StoreManagerJsonUtils.parseDeviceTypeDescriptions(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIMECARD_DEVICE_TYPE_DETAILS_MAP", deviceTypeDetails);
        Map<String, RSMTimeCardPunchDevice> punchDeviceDetails = StoreManagerJsonUtils.parsePunchDevices(objSaveContextData);
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMTimeCardPunchDevice>>() {}.getType(), "TIMECARD_DEVICE_DETAILS_MAP", punchDeviceDetails);
    }

    /**
     * Asks the server to switch to the given unit and profile, both sent as query parameters;
     * status code "1" then leads to completeSwitch(true).
     */
    public void switchStoreProfile(String profileId, String unitId) {
        try {
            requestActivityRefresh();
            // A blank profile id or unit id sends no request.
            if (!CommonUtils.isNullOrBlank(profileId) && !CommonUtils.isNullOrBlank(unitId)) {
                String objUrl;
                Map<String, String> params = new HashMap<>();
                params.put("switchUnitId", unitId);
                params.put("switchProfId", profileId);
                objUrl = "controller/rosom/authorization/switchstoreprofile.json?" + CommonUtils.toQueryString(params);
                SwitchStoreApi apiService = RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
                Call<JsonObject> call = apiService.fetchByUrl(UrlSettings.getServerUrl(getActivity()) + objUrl, true);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (!RemoteApi.handleResponse(context, response)) {
                                Gson gson = new GsonBuilder().create();
                                ApiResponse apiResponse = gson.fromJson(response.body(), ApiResponse.class);
                                if (!CommonUtils.isNullOrBlank(apiResponse.getMessage())) {
                                    showSnackbar(apiResponse.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                                } else {
                                    showSnackbar(apiResponse.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                                }

                                if ("1".equals(apiResponse.getStatusCode())) {
                                    completeSwitch(true);
                                }
                            }
                        } catch (Exception e) {
                            clearActivityTitle();
                            AppLogger.error(TAG, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppLogger.warn(TAG, t.getMessage());
                        clearActivityTitle();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * State carried from onUnitClicked to onButtonClick: role names in sheet order, the tapped
     * unit, the row's role text view and the open sheet.
     */
    List<String> roleNames;
    private RSMSwitchableUnit selectedUnit;
    TextView roleTextView;
    private ActionSheet rolePopup;

    /**
     * Collects the tapped unit's role names in order, hides the keyboard, and opens the role sheet
     * for that row when at least one role exists.
     */
    @Override
    public void onUnitClicked(TextView tvRoleDropdown, String roleTxt, RSMSwitchableUnit unit, int uniPosition) {
        try {
            roleNames = new ArrayList<>();
            selectedRoles = unit.getRoles();
            if (!RfxCollectionUtils.isEmpty(selectedRoles)) {
                for (RSMSwitchableUnitRole role : selectedRoles) {
                    roleNames.add(role.getName());
                }
            }

            hideKeyboard();
            // A unit with no roles opens no sheet, and the row and unit remembered from an earlier
            // tap stay set.
            if (!CommonUtils.isCollectionEmpty(roleNames)) {
                roleTextView = tvRoleDropdown;
                selectedUnit = unit;
                showRolePopup(uniPosition);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Builds an action sheet with one button per role name plus a cancel button. It then calls
     * scrollToItem with the list and the tapped row's position.
     */
    private void showRolePopup(final int selectedItem) {
        final ActionSheet.ButtonClickListener listener = this;
        rolePopup = new ActionSheet(context) {
            @Override
            public void addButtons(List<ActionSheetButton> buttons) {
                for (int button = 0; button < roleNames.size(); button++) {
                    // Each button's index is its position in roleNames, and onButtonClick uses
                    // that index to look the name up again.
                    buttons.add(new ActionSheetButton(RSMSwitchStoreFragmentPhone.this.context, roleNames.get(button), button, true, listener));
                }
                //add cancel button
                buttons.add(new ActionSheetButton(RSMSwitchStoreFragmentPhone.this.context, getString(R.string.R_1000000000107), -1, false, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex) {
                        dismiss();
                    }
                }));
            }
        };
        rolePopup.setTitle("");
        rolePopup.scrollToItem(mSwitchStoreList, selectedItem);
    }

    /**
     * Handles the filter screen's result under code 102. A RESET_FILTER extra of true blanks the
     * filter and shows the unselected icon; otherwise the returned model is used as it is and the
     * selected icon is shown. Page 1 is reloaded in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 102 && data != null) {
                boolean filterCleared = false;
                if(data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // The returned model replaces the current one before resetFilter runs, so a
                    // reset blanks the fields of the returned model.
                    filterModel = (RSMSwitchStoreFilterModel) extras.getSerializable("filterModel");
                    filterCleared = data.getExtras().getBoolean("RESET_FILTER");
                }
                // RESET_FILTER is false whenever the result has no extras, so such a result takes
                // the selected-icon branch.
                if(filterCleared) {
                    resetFilter();
                    loadFirstPage();
                    mSwitchStoreFilter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_filter_unselected));
                } else {
                    loadFirstPage();
                    mSwitchStoreFilter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_filter_selected));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                roleTextView.setText(roleTextView.getText().toString());
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filters allUnits into filteredUnits by a case-insensitive substring match on unit id or unit
     * name; typing "12" keeps units whose id or name contains "12". With an empty box the list is
     * left as it is.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Nothing happens until the first page has filled allUnits.
            if (!CommonUtils.isCollectionEmpty(allUnits)) {
                // Clearing and refilling in place keeps filteredUnits the same list object that
                // was handed to the adapter.
                if (mSwitchStoreSearchEdt.getText().toString().length() > 0) {
                    filteredUnits.clear();
                    for (RSMSwitchableUnit unit : allUnits) {
                        if ((!CommonUtils.isNullOrBlank(unit.getUnitId()) && unit.getUnitId().toLowerCase().contains(s.toString().toLowerCase())) ||
                                (!CommonUtils.isNullOrBlank(unit.getUnitName()) && unit.getUnitName().toLowerCase().contains(s.toString().toLowerCase()))) {
                            filteredUnits.add(unit);
                        }
                    }
                }

                // An empty result hides the list and shows the no-data text without notifying the
                // adapter.
                if (RfxCollectionUtils.isEmpty(filteredUnits)) {
                    mSwitchStoreList.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                } else {
                    mNoDataTv.setVisibility(View.GONE);
                    mSwitchStoreList.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Handles a role button: closes the sheet, shows the chosen name in the tapped row, then
     * switches selectedUnit to that role's profile.
     */
    @Override
    public void onButtonClick(int buttonIndex) {
        try {
            Log.d("Click Position", "Click Position : " + buttonIndex);
            if (rolePopup != null) {
                rolePopup.dismiss();
            }
            // buttonIndex is the role's position in roleNames, as set when the sheet was built.
            roleTextView.setText(roleNames.get(buttonIndex));
            // The first role whose name matches is used; with two roles of the same name, the
            // first one's profile id is sent.
            for (RSMSwitchableUnitRole role : selectedRoles) {
                if (role.getName().equals(roleNames.get(buttonIndex))) {
                    switchStoreProfile(role.getProfileId(), selectedUnit.getUnitId());
                    break;
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
