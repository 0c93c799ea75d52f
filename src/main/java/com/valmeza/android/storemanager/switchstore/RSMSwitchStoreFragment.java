/*
 * Lets the user pick another store unit and profile, then reloads the app as that unit. The unit
 * list comes from the server thirty entries per page: it restarts at page one for each filter
 * change and appends the next page when a downward scroll reaches the end. Choosing a unit asks
 * the server to switch, then registerAndLaunch posts push registration data and gets fresh login
 * data. saveLoginData and saveContextData spread that data over TempDataStore keys,
 * IS_SWITCH_STORE_APPLIED is set, and the landing activity restarts. When the screen is opened
 * with that flag set, it asks the server to return to the home unit through the same path. Server
 * messages travel over EventBus to updateSwitchStorePage, which shows them as snackbars.
 */
package com.valmeza.android.storemanager.switchstore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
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
import com.valmeza.android.storemanager.commons.DateFormatConfig;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.customviews.RSMRelativeLayout;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.login.model.RSMUnitOrgLevelDAO;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.switchstore.adapter.SwitchStoreAdapter;
import com.valmeza.android.storemanager.switchstore.model.RSMChangeUnitData;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStoreData;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStoreFilterModel;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStorePageData;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives two kinds of callbacks: filter results from the filter dialog, through onFilterApplied
 * and onResetRequested, and row taps from the list adapter, through onStoreSwitch.
 */
public class RSMSwitchStoreFragment extends BaseFragment implements RSMSwitchStoreFilterFragment.SwitchStoreFilterListener, SwitchStoreAdapter.OnStoreSwitchListener {

    /**
     * Rebuilt by showPageData on every first-page load. onStoreSwitch's failure path asks it to
     * redraw.
     */
    private SwitchStoreAdapter adapter;

    /**
     * Static, so the value read by one instance is still present for a later instance in the same
     * process. That later instance takes the switchToHomeUnit branch in onCreateView, which does
     * not read the value again.
     */
    private static String homeUnitId ="";

    /**
     * Filled from LOGIN_CONTEXT_DATA in onCreateView and searched there for the profile whose id
     * matches CURRENT_PROFILE_ID.
     */
    ArrayList<RSMUserRoleProfileMappingData> profileMappings = new ArrayList<>();

    ArrayList<RSMChangeUnitData> changeUnits;

    RSMUserRoleProfileMappingData currentProfile;

    ArrayList<RSMSwitchStoreData> switchableUnits = new ArrayList<>();

    Map<String,List<RSMSwitchStoreData>> storesByKey = new HashMap();

    private SharedPreferences preferences;

    SwitchStoreApi storeApi;

    private static final String LOG_TAG = "$" + RSMSwitchStoreFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_filter)
    ImageButton btnFilter;

    /**
     * Sent as the page size with every list request, next to pageNumber.
     */
    private final int pageSize = 30;

    /**
     * loadFirstPage sets this back to 1, and loadNextPage raises it by one before each request.
     * After the first page, the first scroll to the end therefore asks for page 2, the next for
     * page 3, and so on.
     */
    private int pageNumber = 1;

    /**
     * The inflated layout that ButterKnife binds against. rootView is the wrapper that
     * wrapInZoomLayout builds around it, and it is what onCreateView returns.
     */
    private View contentView;

    @Bind(R.id.include_layout)
    RSMRelativeLayout includeLayout;

    @Bind(R.id.ib_nav_lines)
    ImageButton ibNavLines;

    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout reqCoordinatorLayout;

    @Bind(R.id.tv_title_request)
    TextView tvTitleRequest;

    /**
     * Holds the list. showPageData shows it only when at least one unit came back.
     */
    @Bind(R.id.mainLL)
    LinearLayout mainLL;
    @Bind(R.id.switchStoreRecyclerView)
    RecyclerView switchStoreRecyclerView;

    /**
     * Shown in place of mainLL when the first page is null or has no switchable units.
     */
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;

    /**
     * Holds the response for page one. Later pages are merged into it rather than replacing it,
     * and the scroll listener compares its filteredUnits total with the number of units loaded so
     * far to decide whether another page exists.
     */
    private RSMSwitchStorePageData pageData;

    View rootView;

    /**
     * Created by resetFilter and replaced by onFilterApplied. Every list request takes its org
     * level, unit name and unit id from here, so it must exist before loadFirstPage runs.
     */
    private RSMSwitchStoreFilterModel filterModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A failure anywhere in setup is logged, and whatever rootView holds at that point is
        // still returned.
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            contentView =inflater.inflate(R.layout.switch_store_fragment, container, false);
            // Binding uses contentView because it holds the ids that the view binder looks up. The
            // zoom wrapper is only what gets attached to the container.
            rootView = wrapInZoomLayout(contentView);
            ButterKnife.bind(this, contentView);
            requestActivityRefresh();
            Type t = new TypeToken<String>() {
            }.getType();
            // This is the trimmed login JSON that saveLoginData stores. Below, it is parsed for
            // the profile list.
            String loginData = (String) TempDataStore.getInstance().getObject(t, "LOGIN_CONTEXT_DATA");
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Kept in a field for registerAndLaunch's push registration call. The list loads build
            // their own service each time.
            storeApi = RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            switchStoreRecyclerView.setLayoutManager(layoutManager);
            switchStoreRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // Implements endless scrolling. A page is requested only when the user scrolls down,
            // the last item is on screen, and the server's filtered total is larger than the
            // number of units already loaded.
            switchStoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean canLoadMore = true;

                // Item count seen on the previous check; a change means a page arrived or the list
                // was replaced, so another page may be requested.
                private int lastItemCount = 0;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Upward or zero scrolls never trigger a load.
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                        if (totalItemCount != lastItemCount) {
                            lastItemCount = totalItemCount;
                            canLoadMore = true;
                        }
                        // Example: 10 rows visible with the first at position 20 gives 30, which
                        // meets a total of 30. With filteredUnits 75 and 30 units loaded, page 2
                        // is requested.
                        if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount
                                && (pageData.getData().getFilteredUnits() > pageData.getData().getSwitchableUnits().size())) {
                            // Cleared before the request so that more scroll events during the
                            // same request cannot fire it again. It becomes true once the item
                            // count changes.
                            canLoadMore = false;
                            loadNextPage();
                        }
                    }
                }
            });
            // A false flag means a normal visit: load profiles and the first page. A true flag
            // means the previous visit completed a switch, so the home unit is restored instead.
            if(!TempDataStore.getInstance().getBoolean("IS_SWITCH_STORE_APPLIED")) {
                // The home unit id is read only on this branch and kept in the static field for a
                // later switch.
                homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
                Type t1 = new TypeToken<List<RSMChangeUnitData>>() {
                }.getType();
                changeUnits = (ArrayList<RSMChangeUnitData>) TempDataStore.getInstance().getObject(t1, "CHANGE_UNIT_DATA_LIST");
                String currentProfileId = TempDataStore.getInstance().getString("CURRENT_PROFILE_ID");
                profileMappings = StoreManagerJsonUtils.parseUserRoleProfiles(loginData);
                // Takes the first profile whose id equals the current profile id. If none matches,
                // currentProfile stays null.
                for (RSMUserRoleProfileMappingData profileMapping : profileMappings) {
                    if (currentProfileId.equals(profileMapping.getProfileId())) {
                        currentProfile = profileMapping;
                        break;
                    }
                }
                // The filter has to be set up before loadFirstPage reads its fields.
                resetFilter();
                loadFirstPage();
            }else{
                switchToHomeUnit();
                // The flag is cleared as soon as the home-unit request is queued, so the next
                // visit follows the normal branch whatever that request returns.
                TempDataStore.getInstance().putBoolean("IS_SWITCH_STORE_APPLIED", false);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view on every resume, not only on the first display.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003060), LOG_TAG);
    }

    /**
     * Reuses the existing model when there is one, so the object already handed to the filter
     * dialog is cleared in place. Org level 0 with an empty id and name is the state that
     * onResetRequested pairs with the unselected filter icon.
     */
    private void resetFilter() {
        if (filterModel == null) {
            filterModel = new RSMSwitchStoreFilterModel();
        }
        filterModel.setOrgLevel(0);
        filterModel.setUnitId("");
        filterModel.setUnitName("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events still arrive while the view is being
        // rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared IS_WEEKLY flag whenever this fragment is destroyed.
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", false);
        // Checked first so that unregister is called only for an instance the bus actually holds.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }
    /**
     * Delivered on the main thread because the handler touches views. Any exception is logged here
     * rather than passed back to the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSwitchStorePage(MessageEvent event) {
        try {
            handleStatusEvent(event);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Notify events show a snackbar only when the message is not blank. Other events always show
     * one, and a failure also clears the activity title first. The title is cleared at the end in
     * every case.
     */
    private void handleStatusEvent(MessageEvent event) throws Exception {
        notifyActivityAttached(getActivity());
        if (event.isNotify()) {
            if (!UrlSettings.isBlankString(event.getMessage())) {
                if (event.isSuccess()) {
                    showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
                } else {
                    showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, true);
                }
            }
        } else {
            if (event.isSuccess()) {
                showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
            } else {
                // Only this failure branch passes false as the snackbar's last argument. The other
                // three branches pass true.
                clearActivityTitle();
                showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
            }
        }
        clearActivityTitle();
    }

    /**
     * Starts the list over from page one with the current filter. The result replaces pageData and
     * the adapter through showPageData.
     */
    private void loadFirstPage() {
        try {
            requestActivityRefresh();
            pageNumber = 1;
            // A new service is built for each call, and the auth token is read from TempDataStore
            // at the moment the request is made.
            RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).getUnitInfoForSwitchStore(filterModel.getOrgLevel(), filterModel.getUnitName(), filterModel.getUnitId(), pageSize, pageNumber, TempDataStore.getInstance().getString("AUTH_TOKEN")).enqueue(new Callback<RSMSwitchStorePageData>() {
                @Override
                public void onResponse(Call<RSMSwitchStorePageData> call, Response<RSMSwitchStorePageData> response) {
                    try {
                        // The body is used only when handleResponse returns false. A true result
                        // skips it, and the title is still cleared below.
                        if(!RemoteApi.handleResponse(context, response)) {
                            // Replaces the whole page state, so a new filter drops all units
                            // loaded before it.
                            pageData = response.body();
                            showPageData();
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<RSMSwitchStorePageData> call, Throwable t) {
                    // A network failure only logs the message and clears the title. The list
                    // already on screen stays as it is.
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * Fetches the following page and merges it into pageData. It relies on loadFirstPage having
     * set pageData and filterModel first.
     */
    private void loadNextPage() {
        try {
            requestActivityRefresh();
            // Raised before the request is sent. Example: after page 1, this call requests page 2.
            pageNumber = pageNumber + 1;
            RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).getUnitInfoForSwitchStore(filterModel.getOrgLevel(), filterModel.getUnitName(), filterModel.getUnitId(), pageSize, pageNumber, TempDataStore.getInstance().getString("AUTH_TOKEN")).enqueue(new Callback<RSMSwitchStorePageData>() {
                @Override
                public void onResponse(Call<RSMSwitchStorePageData> call, Response<RSMSwitchStorePageData> response) {
                    try {
                        if(!RemoteApi.handleResponse(context, response)) {
                            // The total is refreshed from each response because the scroll
                            // listener compares it with the loaded count. A total that shrinks to
                            // the loaded count stops further paging.
                            pageData.getData().setFilteredUnits(response.body().getData().getFilteredUnits());
                            // The new units are appended to the list that showPageData handed to
                            // the adapter, so notifying the adapter below redraws them.
                            pageData.getData().getSwitchableUnits().addAll(response.body().getData().getSwitchableUnits());
                            if (switchStoreRecyclerView.getAdapter() != null) {
                                switchStoreRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<RSMSwitchStorePageData> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * The list and the error text are shown first and then set again by the branch below. A null
     * pageData or an empty unit list hides the list and shows errorMsgTV.
     */
    private void showPageData() {
        try {
            mainLL.setVisibility(View.VISIBLE);
            errorMsgTV.setVisibility(View.GONE);
            if (pageData != null && !RfxCollectionUtils.isEmpty(pageData.getData().getSwitchableUnits())) {
                // A new adapter is created for each first page, which puts the filtered list on
                // screen in place of the old one.
                adapter = new SwitchStoreAdapter(getActivity(), pageData.getData().getSwitchableUnits(), this);
                switchStoreRecyclerView.setAdapter(adapter);
                mainLL.setVisibility(View.VISIBLE);
                errorMsgTV.setVisibility(View.GONE);
            }else{
                mainLL.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * The host activity must implement DrawerToggler, because this cast has no fallback.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        ((DrawerToggler) getActivity()).toggleDrawer(view);
    }

    /**
     * The dialog gets the current filter model and this fragment as its listener. Its result comes
     * back through onFilterApplied or onResetRequested.
     */
    @OnClick(R.id.btn_filter)
    public void onFilterClick() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        DialogFragment fragment = RSMSwitchStoreFilterFragment.newInstance(filterModel, this);
        fragment.show(ft, "dialog");
    }

    /**
     * Asks the server to return to the home unit. Its response message goes out over EventBus, and
     * a status code of "1" leads to registerAndLaunch with applied set to false. Any other status
     * only clears the title.
     */
    private void switchToHomeUnit() {
        try {
            notifyActivityAttached(getActivity());
            RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).fetchByUrl(UrlSettings.getServerUrl(getActivity())+"controller/rosom/authorization/switchtohomeunit.json?", true).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if(!RemoteApi.handleResponse(context, response)) {
                            // The JSON body is mapped onto ApiResponse so its message and status
                            // code can be read.
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.body(), ApiResponse.class);
                            if (!CommonUtils.isNullOrBlank(apiResponse.getMessage())) {
                                // The bus delivers this to updateSwitchStorePage, since this
                                // fragment is registered for MessageEvent.
                                EventBus.getDefault().post(new MessageEvent(true, apiResponse.getMessage(), true));
                            }
                            if ("1".equals(apiResponse.getStatusCode())) {
                                registerAndLaunch(homeUnitId, false);
                            } else {
                                clearActivityTitle();
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                        clearActivityTitle();
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Posts push registration data, then treats the response body as new login data. It saves that
     * data, records in IS_SWITCH_STORE_APPLIED whether a switch was just applied, and restarts the
     * landing activity.
     */
    private void registerAndLaunch(String unitId, boolean applied) {
        try {
            notifyActivityAttached(getActivity());
            RSMRegisterPushNotificationData pushData = new RSMRegisterPushNotificationData();
            // The registration id goes into the request only when the stored value is not blank.
            // Otherwise the field is left unset.
            if (!CommonUtils.isNullOrBlank(preferences.getString("REGISTRATION_ID", ""))) {
                pushData.setREGISTRATION_ID(preferences.getString("REGISTRATION_ID", ""));
            }
            String deviceFlag;
            // The device kind sent with the request comes from string resources, chosen by whether
            // CommonUtils reports a tablet.
            if (CommonUtils.isTablet(getActivity())) {
                deviceFlag = getString(R.string.TABLET);
            } else {
                deviceFlag = getString(R.string.PHONE);
            }
            storeApi.registerPushNotification(deviceFlag, pushData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Continues only when handleStatusCode returns false for this response
                        // code. A true result does nothing further here.
                        if(!RemoteApi.handleStatusCode(context, response.code(), response)) {
                            String loginData = response.body();
                            saveLoginData(loginData);
                            // Stores the applied argument. A true value makes the next
                            // onCreateView of this screen take the switchToHomeUnit branch.
                            if (!applied) {
                                TempDataStore.getInstance().putBoolean("IS_SWITCH_STORE_APPLIED", false);
                            } else {
                                TempDataStore.getInstance().putBoolean("IS_SWITCH_STORE_APPLIED", true);
                            }
                            clearActivityTitle();
                            Intent landingIntent = new Intent(getActivity(), RSMLandingActivity.class);
                            // The current activity is finished before the landing activity is
                            // started, so the app opens fresh with the newly saved data.
                            getActivity().finish();
                            startActivity(landingIntent);
                        }
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * Parses the login JSON and writes many derived values to TempDataStore. Order matters:
     * saveContextData stores CONTEXT_AUTH_MAP and RTA_INTEGRATION, and UNIT_ORG_LEVEL is stored
     * from currentUnit, all before the check that reads them. A missing required key throws
     * JSONException, which ends up in the catch below and leaves the values after it unwritten.
     */
    public void saveLoginData(String loginData) {
        String contextData;
        Type type;
        try {
            // Fixed values written on every save, before any parsing, so they are present even
            // when parsing fails.
            TempDataStore.getInstance().putString("PERMANANT_AVAIL_LAST_DATE", "20991231");
            TempDataStore.getInstance().putString("AVAIL_START_0", "start0");
            TempDataStore.getInstance().putString("AVAIL_DURATION_0", "duration0");

            TempDataStore.getInstance().putString("ONE_STR", "1");
            TempDataStore.getInstance().putString("TWO_STR", "2");
            TempDataStore.getInstance().putInt("TIMECARD_REGULAR_PAYSTATS", 2);
            TempDataStore.getInstance().putInt("TIMECARD_OVERTIME_PAYSTATS", 3);
            TempDataStore.getInstance().putInt("TIMECARD_SPECIAL_PAY_PAYSTATS", 4);

            type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Parsed once here, and this object is read by most of the steps below. Some parsers
            // take the raw string instead.
            JSONObject jsonObject = new JSONObject(loginData);

            TempDataStore.getInstance().putObject(type, "USER_ROLE_MAPPING", StoreManagerJsonUtils.jsonToStringMap(jsonObject.getJSONObject("userRoleProfileMappingMap")));

            type = new TypeToken<JSONObject>() {}.getType();
            TempDataStore.getInstance().putObject(type,"USER_SWITCH_DETAILS", jsonObject.getJSONObject("userSwitchDetailsBO"));

            // Profiles are stored keyed by their profileId property, so later lookups by id skip a
            // list scan.
            ArrayList<RSMUserRoleProfileMappingData> profileMappings = StoreManagerJsonUtils.parseUserRoleProfiles(jsonObject.toString());
            type = new TypeToken<Map<String, RSMUserRoleProfileMappingData>>() {
            }.getType();
            TempDataStore.getInstance().putObject(type, "USER_PROFILE_MAP", RfxCollectionUtils.getHashMapFromListKeyedByProperty(profileMappings, "profileId"));

            type = new TypeToken<RSMUiCustomizationData>() {
            }.getType();
            TempDataStore.getInstance().putObject(type, "UI_CUSTOMIZATION_DETAILS", StoreManagerJsonUtils.parseUiCustomization(jsonObject.getJSONArray("uiCustomizationDetails")));

            type = new TypeToken<List<RSMTaskListData>>() {
            }.getType();
            // Both task entries reuse the List of task data type set just above.
            TempDataStore.getInstance().putObject(type, "ALL_TASK_LIST", StoreManagerJsonUtils.mergeTaskLists(jsonObject.getJSONArray("applicableTasks"), jsonObject.getJSONObject("secondaryTaskGroupMap")));
            TempDataStore.getInstance().putObject(type, "STANDARD_TASK_LIST", StoreManagerJsonUtils.parseActivityTypes(jsonObject.getJSONObject("secondaryTaskGroupMap")));

            type = new TypeToken<Map<String,String>>(){}.getType();
            TempDataStore.getInstance().putObject(type, "TASK_DATA_MAP", StoreManagerJsonUtils.parseTaskShortNames(jsonObject.getJSONArray("applicableTasks")));

            type = new TypeToken<HashMap<String,String>>() { }.getType();
            TempDataStore.getInstance().putObject(type, "DEPT_MAP", StoreManagerJsonUtils.parseDepartmentNames(loginData));

            type = new TypeToken<Map<String,String>>(){}.getType();
            TempDataStore.getInstance().putObject(type, "STAFF_GROUP_MAP", StoreManagerJsonUtils.parseStaffGroupNames(jsonObject));

            type = new TypeToken<Map<String,RSMStaffGroupData>>(){}.getType();
            TempDataStore.getInstance().putObject(type, "STAFF_GROUP_MAP_WITH_DEPT", StoreManagerJsonUtils.parseStaffGroupMap(loginData));


            type = new TypeToken<List<RSMStaffGroupData>>(){}.getType();
            TempDataStore.getInstance().putObject(type, "STAFF_GRP_LIST", StoreManagerJsonUtils.parseStaffGroups(loginData));


            type = new TypeToken<List<RSMDepartments>>(){}.getType();
            TempDataStore.getInstance().putObject(type, "DEPARTMENT_LIST", StoreManagerJsonUtils.parseDepartments(loginData));

            type =type = new TypeToken<Map<String,RSMCertificationMapModel>>() {}.getType();
            TempDataStore.getInstance().putObject(type, "CERTIFICATION_MAP", StoreManagerJsonUtils.parseCertificationsMap(loginData));

            type = new TypeToken<List<RSMCodeValueData>>() {}.getType();
            TempDataStore.getInstance().putObject(type, "ROTATION_VALUE", StoreManagerJsonUtils.parseRotaCodeValues(loginData));

            type = new TypeToken<Map<String,RSMUnitOrgLevelDAO>>() {}.getType();
            TempDataStore.getInstance().putObject(type, "ATTR_BASIC_DETAILS_MAP", StoreManagerJsonUtils.parseGroupAttributeDetails(loginData));

            type = new TypeToken<List<String>>() {}.getType();
            TempDataStore.getInstance().putObject(type, "CATEGORY_ID_LIST", StoreManagerJsonUtils.parseDelegationFunctionCategories(loginData));

            String dateFmt = jsonObject.getString("dateFormat");
            // The date pattern is applied only when it is not blank. A missing key throws before
            // this check.
            if (!CommonUtils.isNullOrBlank(dateFmt)) {
                DateFormatConfig.applyDatePattern(dateFmt);
            }

            String timeFmt = jsonObject.getString("dateTimeFormat");
            // The letter "a" is the am/pm marker in date patterns. So "hh:mm a" stores false and
            // "HH:mm" stores true.
            if (timeFmt.contains("a")) {
                TempDataStore.getInstance().putBoolean("DATE_TIME_FORMAT", false);
            } else {
                TempDataStore.getInstance().putBoolean("DATE_TIME_FORMAT", true);
            }

            // A present currency uses its display prefix only when that prefix is not blank,
            // otherwise the symbol stays as it was. An absent or null currency always sets "$".
            if (jsonObject.has("rwsCurrency") && !jsonObject.isNull("rwsCurrency")) {
                String currency = jsonObject.getJSONObject("rwsCurrency").getString("dispPrefix");
                if (!CommonUtils.isNullOrBlank(currency))
                    DateFormats.currencySymbol = currency;
            } else {
                DateFormats.currencySymbol = "$";
            }
            // Returns the login JSON with its large sections removed. That trimmed string becomes
            // LOGIN_CONTEXT_DATA, which onCreateView later parses.
            contextData = saveContextData(loginData);
            type = new TypeToken<String>() {
            }.getType();
            TempDataStore.getInstance().putObject(type, "LOGIN_CONTEXT_DATA", contextData);
            // Each value is read through getJSONObject and getString, so a missing
            // userBasicDetails or currentUnit key throws into the catch.
            TempDataStore.getInstance().putString("USER_ID", jsonObject.getJSONObject("userBasicDetails").getString("userId"));
            TempDataStore.getInstance().putString("CURRENT_PROFILE_ID", jsonObject.getJSONObject("userBasicDetails").getString("profileId"));
            TempDataStore.getInstance().putString("HOME_DEPT_ID", jsonObject.getJSONObject("userBasicDetails").getString("deptId"));
            TempDataStore.getInstance().putString("BASIC_DETAILS_UNIT_ID", jsonObject.getJSONObject("userBasicDetails").getString("unitId"));
            TempDataStore.getInstance().putString("BASIC_DETAILS_USER_NAME", jsonObject.getJSONObject("userBasicDetails").getString("userName"));
            TempDataStore.getInstance().putString("HOME_UNIT_ID", jsonObject.getJSONObject("currentUnit").getString("unitId"));
            TempDataStore.getInstance().putString("HOME_UNIT_NAME", jsonObject.getJSONObject("currentUnit").getString("unitName"));
            TempDataStore.getInstance().putInt("UNIT_ORG_LEVEL", jsonObject.getJSONObject("currentUnit").getInt("unitOrgLevel"));
            StoreManagerJsonUtils.saveAboveStoreLogin();
            TempDataStore.getInstance().putString("PARENT_UNIT_ID", jsonObject.getJSONObject("currentUnit").getString("parentUnitId"));
            // A start day of 0 is stored as Calendar.SUNDAY.
            int startDay = StoreManagerJsonUtils.getCalendarDayOfWeek();
            if(startDay != 0) {
                TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", startDay);
            } else {
                TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", Calendar.SUNDAY);
            }

            // Tags crash reports with the user id, the user name, the home unit id and the profile
            // id read above.
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(TempDataStore.getInstance().getString("USER_ID"));
            crashlytics.setCustomKey("userName", jsonObject.getJSONObject("userBasicDetails").getString("userName"));
            crashlytics.setCustomKey("homeUnitId", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            crashlytics.setCustomKey("profileId", jsonObject.getJSONObject("userBasicDetails").getString("profileId"));

            // The raw authorization JSON stored by saveContextData is read back here, so it must
            // already be saved.
            String contextAuth = (String) TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "CONTEXT_AUTH_MAP");
            JSONObject contextAuthMap = new JSONObject(contextAuth);

            // Description maps are built only when the unit org level is not 1, the RTA
            // integration flag is true, and READ is "Y" for either process store release or
            // exception management. Example: level 2, RTA on, and EXCEPTION_MANAGEMENT READ "Y"
            // loads them.
            if (TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL") != 1 &&
                    (TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") &&
                            ((contextAuthMap.has("PROCESS_STORE_RELEASE") && "Y".equals(contextAuthMap.getJSONObject("PROCESS_STORE_RELEASE").getString("READ"))) ||
                            (contextAuthMap.has("EXCEPTION_MANAGEMENT") && "Y".equals(contextAuthMap.getJSONObject("EXCEPTION_MANAGEMENT").getString("READ"))))))
            {
                saveDescriptionMaps(contextData);
            }
            StoreManagerJsonUtils.applyLoginUiConfig(contextData);
            // A login without personId stores 0, and no Crashlytics key is set for it.
            if(jsonObject.has("personId")) {
                TempDataStore.getInstance().putInt("LOGGED_IN_USER_PERSON_ID", jsonObject.getInt("personId"));
                crashlytics.setCustomKey("personId", TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID"));
            } else {
                TempDataStore.getInstance().putInt("LOGGED_IN_USER_PERSON_ID", 0);
            }
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
            if (getActivity().isFinishing()) {
                Intent landingIntent = new Intent(getActivity(), RSMLandingActivity.class);
                getActivity().startActivity(landingIntent);
                getActivity().finish();
            }
        }
    }

    /**
     * Converts a JSON object to a map. Nested objects become nested maps by recursion, while
     * arrays and plain values are kept as they are. Example: {"A":{"READ":"Y"},"B":[1]} gives A
     * mapped to a map of READ to "Y", and B mapped to the JSONArray. If an error occurs, the
     * entries gathered so far are returned.
     */
    public static Map<String,Object> toMap(JSONObject object){
        Map<String,Object> map = new HashMap<String, Object>();
        try{
            Iterator<String> keysItr = object.keys();
            while(keysItr.hasNext()){
                String key = keysItr.next();
                Object value = object.get(key);
                if(value instanceof JSONObject){
                    value = toMap((JSONObject)value);
                }
                map.put(key, value);
            }
        }
        catch (Exception e) {
            AppLogger.error(LOG_TAG,e);
        }
        return map;
    }

    /**
     * Copies the larger sections of the login JSON into their own TempDataStore keys and removes
     * most of them from the object. It derives feature flags from productFeatures and returns what
     * remains as a string. On a JSON error it returns null.
     */
    private String saveContextData(String loginData) {
        try {
            Type type;
            JSONObject loginJsonObject = new JSONObject(loginData);
            JSONArray associateList = loginJsonObject.getJSONArray("associateBasicDetails");
            TempDataStore.getInstance().putString("CONTEXT_ASSOCIATE_LIST", associateList.toString());
            // Each section is saved before it is removed, because later code reads it only from
            // its own key.
            loginJsonObject.remove("associateBasicDetails");
            JSONArray contextCalendar = loginJsonObject.getJSONArray("mobileWeeksCalendar");
            TempDataStore.getInstance().putString("CONTEXT_MOBILE_CALENDAR", contextCalendar.toString());
            loginJsonObject.remove("mobileWeeksCalendar");
            // Applicable tasks are saved twice, as raw text and as a parsed name map, before they
            // are removed.
            TempDataStore.getInstance().putString("APPLICABLE_TASK_LIST", loginJsonObject.getJSONArray("applicableTasks").toString());
            type = new TypeToken<Map<String, String>>() {
            }.getType();
            TempDataStore.getInstance().putObject(type, "TASK_MAP", StoreManagerJsonUtils.parseTaskNames(loginJsonObject.getJSONArray("applicableTasks")));
            loginJsonObject.remove("applicableTasks");
            // Secondary task groups are saved as text but left in the returned JSON.
            TempDataStore.getInstance().putString("SECONDARY_TASK_MAP", loginJsonObject.getJSONObject("secondaryTaskGroupMap").toString());

            // Authorization data is stored twice, flattened through saveAuthorizationMap and as
            // raw text under CONTEXT_AUTH_MAP. saveLoginData later reads the raw text back.
            saveAuthorizationMap(toMap(loginJsonObject.getJSONObject("authorizedFunctions")));
            TempDataStore.getInstance().putObject(new TypeToken<String>(){}.getType(), "CONTEXT_AUTH_MAP", loginJsonObject.getString("authorizedFunctions"));
            loginJsonObject.remove("authorizedFunctions");

            TempDataStore.getInstance().putString("HOLIDAY_NA_CATEGORY_MAP", loginJsonObject.getJSONObject("naTypeByCategoryMap").toString());
            loginJsonObject.remove("naTypeByCategoryMap");

            Gson gson = new Gson();
            type = new TypeToken<Map<String, String>>() {}.getType();
            // Gson reads productFeatures as a flat string map, and the remaining checks run
            // against that map.
            Map<String, String> prodFeatures = gson.fromJson(loginJsonObject.getJSONObject("productFeatures").toString(), type);
            TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"CONTEXT_PRODUCT_FEATURE_MAP", prodFeatures);
            // Written only when the key exists. Any value other than "N", such as "Y" or an empty
            // string, stores true.
            if (prodFeatures.containsKey("ENABLE_REPORTING_HIERARCHY"))
                TempDataStore.getInstance().putBoolean("ENABLE_REPORTING_HIERARCHY", !"N".equals(prodFeatures.get("ENABLE_REPORTING_HIERARCHY")));
            // The availability checks use a substring match. Example: "BA,OC" sets base and
            // on-call to true and preferred to false. A missing key sets all three to false.
            if (prodFeatures.containsKey("AVAILABILITY_OPTIONS") && prodFeatures.get("AVAILABILITY_OPTIONS").contains("BA")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_BASE_AVAILABILITY", true);
            }else{
                TempDataStore.getInstance().putBoolean("DISPLAY_BASE_AVAILABILITY", false);
            }
            if (prodFeatures.containsKey("AVAILABILITY_OPTIONS") && prodFeatures.get("AVAILABILITY_OPTIONS").contains("PR")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_PREFERRED_AVAILABILITY", true);
            }else{
                TempDataStore.getInstance().putBoolean("DISPLAY_PREFERRED_AVAILABILITY", false);
            }
            if (prodFeatures.containsKey("AVAILABILITY_OPTIONS") && prodFeatures.get("AVAILABILITY_OPTIONS").contains("OC")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_ON_CALL_AVAILABILITY", true);
            }else{
                TempDataStore.getInstance().putBoolean("DISPLAY_ON_CALL_AVAILABILITY", false);
            }

            if (prodFeatures.containsKey("RTA_INTEGRATION") && "Y".equals(prodFeatures.get("RTA_INTEGRATION"))) {
                TempDataStore.getInstance().putBoolean("RTA_INTEGRATION", true);
            }else{
                TempDataStore.getInstance().putBoolean("RTA_INTEGRATION", false);
            }

            // This feature key comes from a string resource, so this method needs the fragment
            // attached to read it.
            if (prodFeatures.containsKey(getString(R.string.ALLOW_PREDICTABILITY_PAY)) && "Y".equals(prodFeatures.get(getString(R.string.ALLOW_PREDICTABILITY_PAY)))) {
                TempDataStore.getInstance().putBoolean("ALLOW_PREDICTABILITY_PAY", true);
            }else{
                TempDataStore.getInstance().putBoolean("ALLOW_PREDICTABILITY_PAY", false);
            }

            // Both the employee availability rotation flag and the staff rotation flag must be "Y"
            // for this to be true.
            if (prodFeatures.containsKey("EMP_AVL_ROTATION") && "Y".equals(prodFeatures.get("EMP_AVL_ROTATION"))
                    && prodFeatures.containsKey("STAFF_ROTATION") && "Y".equals(prodFeatures.get("STAFF_ROTATION"))) {
                TempDataStore.getInstance().putBoolean("AVAILBILITY_WITH_ROTATIONS", true);
            }else{
                TempDataStore.getInstance().putBoolean("AVAILBILITY_WITH_ROTATIONS", false);
            }

            loginJsonObject.remove("productFeatures");

            type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Employee type labels are parsed from the trimmed JSON, after productFeatures has
            // been removed.
            TempDataStore.getInstance().putObject(type, "EMPLOYEE_TYPE_MAP", StoreManagerJsonUtils.parseEmployeeTypeLabels(loginJsonObject.toString(), getActivity()));

            // Error descriptions are optional, and a missing or null entry writes nothing.
            if (loginJsonObject.has("errorCodeDescMap") && !loginJsonObject.isNull("errorCodeDescMap"))
                TempDataStore.getInstance().putString("ERROR_DESC_MAP", loginJsonObject.getJSONObject("errorCodeDescMap").toString());
            return loginJsonObject.toString();
        } catch (JSONException e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }
        return null;
    }

    // Flattens the nested authorization map into keys of the form "<inner key>^<outer key>".
    private void saveAuthorizationMap(Map<String, Object> contextAuthMap) {
        // Each outer value is cast to a string map, which holds when toMap turned it into a nested
        // map. If the cast fails, the exception is logged and nothing is stored.
        try {
            Map<String,String> contextAuthMapSimple = new HashMap();
            for (Map.Entry<String, Object> entry : contextAuthMap.entrySet()) {
                Map<String, String> innerMap = (Map<String, String>) entry.getValue();
                for (String key : innerMap.keySet()) {
                    if (key instanceof String) {
                        // Example: {"TIMECARD":{"READ":"Y"}} stores "READ^TIMECARD" mapped to "Y".
                        contextAuthMapSimple.put(key + "^" + entry.getKey(), innerMap.get(key));
                    }
                }
            }

            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP", contextAuthMapSimple);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Called only when saveLoginData's RTA condition holds. Each description or detail map is
     * parsed from the context data and stored under its own TempDataStore key.
     */
    private void saveDescriptionMaps(String loginData){
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"PUNCH_REASON_CODE_DESC", StoreManagerJsonUtils.parsePunchReasonCodes(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"SPECIAL_PAY_REASON_CODE_DESC", StoreManagerJsonUtils.parseSpecialPayReasonCodes(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"REVIEW_WARNING_REASON_CODE_DESC", StoreManagerJsonUtils.parseReviewWarningReasonCodes(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"ERROR_CODE_DESC", StoreManagerJsonUtils.parseErrorCodeDescriptions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TRANSACTION_TYPE_DESC", StoreManagerJsonUtils.parseTransactionTypeDescriptions(loginData, getActivity()));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, RSMPayCodeData>>() {}.getType(),"PAY_CODE_DESC", StoreManagerJsonUtils.parsePayCodes(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, RSMAccrualTypes>>() {}.getType(),"ACCRUAL_TYPE_DESC", StoreManagerJsonUtils.parseAccrualTypes(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, RSMActivityCodeModel>>() {}.getType(),"ACTIVITY_CODE_DESC", StoreManagerJsonUtils.parseActivityCodes(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<Integer, RSMChecks>>() {}.getType(), "CHECK_RULE_MAP", StoreManagerJsonUtils.parseReleaseChecks(loginData));

        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"PAY_TYPE_DESC_MAP", StoreManagerJsonUtils.parsePayTypeDescriptions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"PAY_CATEGORY_DESC_MAP", StoreManagerJsonUtils.parsePayCategoryDescriptions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<HashMap<String, String>>() {}.getType(),"JOB_CODE_DESC_MAP", StoreManagerJsonUtils.parseJobCodeDescriptions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<HashMap<String, String>>() {}.getType(),"EARN_CODE_DESC_MAP", StoreManagerJsonUtils.parseEarnCodeDescriptions(loginData));

        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"ACCEPTANCE_MODE_DESC_MAP", StoreManagerJsonUtils.parseAcceptModeDescriptions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"ENTRY_MODE_DESC_MAP", StoreManagerJsonUtils.parseEntryModeDescriptions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TIMECARD_WARNING_REVIEW_STATUS_DESC_MAP", StoreManagerJsonUtils.parseTimecardWarnReviewStatuses(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TIMECARD_AUDIT_ACTION_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditActions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TIMECARD_AUDIT_SOURCE_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditSources(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TIMECARD_AUDIT_TYPE_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditTypes(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TIMECARD_AUDIT_REVIEW_STATUS_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditReviewStatuses(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TIMECARD_ACCURAL_UNIT_DESC_MAP", StoreManagerJsonUtils.parseAccrualUnitDescriptions(loginData));
        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, String>>() {}.getType(),"TIMECARD_DEVICE_TYPE_DETAILS_MAP", StoreManagerJsonUtils.parseDeviceTypeDescriptions(loginData));

        TempDataStore.getInstance().putObject(new  TypeToken<Map<String, RSMTimeCardPunchDevice>>() {}.getType(),
                "TIMECARD_DEVICE_DETAILS_MAP",
                StoreManagerJsonUtils.parsePunchDevices(loginData));
    }

    /**
     * Returns at once when the profile id or unit id is null or blank. Otherwise it asks the
     * server to switch to that unit and profile and posts the reply's message to the bus. On
     * status "1" it goes through registerAndLaunch with applied set to true.
     */
    @Override
    public void onStoreSwitch(String profileId, String unitId) {
        try {
            notifyActivityAttached(getActivity());
            if(CommonUtils.isNullOrBlank(profileId) || CommonUtils.isNullOrBlank(unitId)) {
                return;
            }
            // An insertion-ordered map keeps the query string in the order unit, profile, token.
            final Map<String, String> params = new LinkedHashMap<>();
            params.put("switchUnitId", unitId);
            params.put("switchProfId", profileId);
            params.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            final String switchStoreProfileUri = "controller/rosom/authorization/switchstoreprofile.json?" + CommonUtils.toQueryString(params);
            RemoteApi.createService(SwitchStoreApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).fetchByUrl(UrlSettings.getServerUrl(getActivity())+switchStoreProfileUri, true).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if(!RemoteApi.handleResponse(context, response)) {
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.body(), ApiResponse.class);
                            if (!CommonUtils.isNullOrBlank(apiResponse.getMessage())) {
                                EventBus.getDefault().post(new MessageEvent(true, apiResponse.getMessage(), true));
                            }
                            // Status "1" counts as success. Any other status resets the title to
                            // an empty string and leaves the user on this screen.
                            if ("1".equals(apiResponse.getStatusCode())) {
                                registerAndLaunch(homeUnitId, true);
                            } else {

                                resetActivityTitle("");
                            }
                        }
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(LOG_TAG, e);
                        clearActivityTitle();
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    // On a network failure the list is redrawn so that no tapped row stays in a
                    // changed state, and then the title is cleared.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder, because the views go away
        // with this view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onFilterApplied(RSMSwitchStoreFilterModel fm) {
        // Takes the dialog's model as the new filter and reloads from page one. The filter icon
        // switches to its selected image.
        filterModel = fm;
        loadFirstPage();
        btnFilter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_filter_selected));

    }

    @Override
    public void onResetRequested() {
        // Clears the filter in place, reloads from page one and switches the icon back to
        // unselected.
        resetFilter();
        loadFirstPage();
        btnFilter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rsm_filter_unselected));
    }

    @Override
    public void onDetach() {
        // Drops references to data, views, the adapter and the API service once the fragment
        // leaves its activity.
        super.onDetach();
        storesByKey = null;
        currentProfile = null;
        switchableUnits = null;
        contentView = null;
        adapter=null;
        storeApi = null;
        preferences = null;
        rootView = null;
    }
}
