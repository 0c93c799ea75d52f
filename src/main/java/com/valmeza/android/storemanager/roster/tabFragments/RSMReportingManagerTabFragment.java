/*
 * Shows the selected associate's reporting hierarchy in a list and opens the add/edit reporting
 * manager screen from it. At view creation it builds a profile id to name map from the stored
 * login data, reads the associate from the arguments and starts the first fetch. Each fetch asks
 * the server for the current year's hierarchy. Each returned record then gets its unit, category
 * and manager names filled in before the adapter is rebuilt. Fetches are also started when a
 * different associate is set and when a successful availability event arrives. The side add button
 * is disabled before the editor opens and enabled again on resume or tab selection.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.roster.RSMAddEditReportingManagerActicvity;
import com.valmeza.android.storemanager.roster.adapters.ReportingHierarchyAdapter;
import com.valmeza.android.storemanager.roster.model.RSMActiveHierarchyCategoryData;
import com.valmeza.android.storemanager.roster.model.RSMFetchReportingManagerPostData;
import com.valmeza.android.storemanager.roster.model.RSMReportingHierarchyData;
import com.valmeza.android.storemanager.roster.model.RSMReportingManagerData;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * manages the reporting Hierarchy
 */

public class RSMReportingManagerTabFragment extends BaseFragment implements RSMRosterTabFragment {
    /**
     * Log tag passed to every AppLogger.error call in this class.
     */
    private static final String TAG = "$"+RSMReportingManagerTabFragment.class.getSimpleName()+"$";
    @Bind(R.id.reportingManagerRV)
    RecyclerView reportingManagerRV;
    /**
     * Comes from the "associate" argument or setAssociate. The fetch reads it, and it is forwarded
     * to the add/edit screen.
     */
    private RSMSchActiveUsersData associate;
    private ReportingHierarchyAdapter reportingManagerAdapter;
    @Bind(R.id.rosterList_coordinator_layout)
    CoordinatorLayout mRosterListCordinatorLayout;
    @Bind(R.id.mainLL)
    LinearLayout mainLL;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    /**
     * Latest response body from the fetch. It stays null until a non-null body arrives, and
     * sideBtnClick does nothing while it is null.
     */
    private RSMReportingManagerData reportingManagerData;
    /**
     * Profile id to profile name, used to name managers whose entity type is "O". It is filled in
     * onCreateView before that method's fetch.
     */
    private Map<String,String> profileNames;
    private RSMRosterAssociateActivityInterface rosterActivityInterface;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife binds against the inflated layout, while the zoom wrapper built from it is
        // what gets returned as the fragment's view.
        View view = inflater.inflate(R.layout.rsm_reporting_hierarchy_fragment, container, false);
        View zView = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            TempDataStore mDataStore = TempDataStore.getInstance();
            // The login context is stored as a JSON string under "LOGIN_CONTEXT_DATA" and is
            // parsed into role-profile mappings. If two profiles share an id, the later one's name
            // wins in the map.
            String loginDataString = (String) mDataStore.getObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            ArrayList<RSMUserRoleProfileMappingData> profileList = StoreManagerJsonUtils.parseUserRoleProfiles(loginDataString);
            profileNames = new HashMap<>();
            for(RSMUserRoleProfileMappingData prof : profileList){
                profileNames.put(prof.getProfileId(),prof.getProfileName());
            }
            Bundle extras = getArguments();
            if (extras != null) {
                associate = (RSMSchActiveUsersData) extras.getSerializable("associate");
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            reportingManagerRV.setLayoutManager(layoutManager);
            reportingManagerRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // Any exception in this setup, including one from parsing, is only logged, and the
            // wrapped view is still returned.
            fetchReportingHierarchy();

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zView;
    }


    @Override
    public void onStart() {

        super.onStart();
        // The check avoids registering twice when onStart runs again after a stop, since EventBus
        // rejects a second registration. Registration lasts until onDestroy, so events are also
        // received while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view and title updates below can run directly. On
     * success it posts any non-blank message and refetches. On failure it posts the event's
     * message, or a fallback string resource with the title cleared when the message is blank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePage(AvailabilityChangedEvent event) {

        try {
            requestActivityRefresh();
            if (event.isSuccess()) {
                if (!UrlSettings.isBlankString(event.getMessage())) {
                    EventBus.getDefault().post(new MessageEvent(true, event.getMessage(), true));
                }
                fetchReportingHierarchy();

            } else {
                if (!UrlSettings.isBlankString(event.getMessage())) {
                    EventBus.getDefault().post(new MessageEvent(false, event.getMessage(), false));
                } else {
                    clearActivityTitle();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
            clearActivityTitle();
        }
    }

    /**
     * fetches the reporting manager details of the selected associate
     **/
    private void fetchReportingHierarchy() {
        // The associate must already be set: a null associate throws on the first getter, and the
        // catch below then shows the error text.
        try {
            // Only the current year is used, to build the effective and end dates sent to the
            // server.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            RSMFetchReportingManagerPostData fetchReportingManagerPostData = new RSMFetchReportingManagerPostData();
            fetchReportingManagerPostData.setUnitId(associate.getHomeUnitId());
            fetchReportingManagerPostData.setFetchActiveHierarchyCategories(true);
            fetchReportingManagerPostData.setFetchEmployeeGroupMap(false);
            fetchReportingManagerPostData.setFetchReportingHierarchy(true);
            fetchReportingManagerPostData.setFetchUnitHierarchies(true);
            fetchReportingManagerPostData.setEmployeeId(associate.getEmployeeId());
            // The year-start and year-end strings are parsed to Integer, so a non-numeric result
            // throws into the catch below.
            fetchReportingManagerPostData.setEffectiveDate(Integer.valueOf(CommonUtils.startOfYearString(calendar.get(Calendar.YEAR))));
            fetchReportingManagerPostData.setEndDate(Integer.valueOf(CommonUtils.endOfYearString(calendar.get(Calendar.YEAR))));
            StoreManagerApi apiService = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
            Call<RSMReportingManagerData> call = apiService.fetchReportingManager(fetchReportingManagerPostData);
            requestActivityRefresh();
            call.enqueue(new Callback<RSMReportingManagerData>() {

                @Override
                public void onResponse(Call<RSMReportingManagerData> call, Response<RSMReportingManagerData> response) {
                    //Get the response from the server and handle given call back response
                    if (!RemoteApi.handleResponse(context, response, true)) {
                        reportingManagerData = response.body();
                        // A null body leaves the list, the error text and the title as they were.
                        if (reportingManagerData != null) {
                            if(!UrlSettings.isEmptyCollection(reportingManagerData.getReportingHierarchyDataList())){
                            for (RSMReportingHierarchyData data : reportingManagerData.getReportingHierarchyDataList()) {
                                // Unit names are looked up by unit id in the server's hierarchy
                                // map.
                                data.setUnitName(reportingManagerData.getHierarchyListMap().get(data.getUnitId()));
                                // Linear scan over the active categories, and the first match by
                                // category id names the row. With no match the category name is
                                // not set.
                                for (RSMActiveHierarchyCategoryData catData : reportingManagerData.getActiveHierarchyCategoryDataList()) {
                                    if (data.getCategoryId().equals(catData.getCategoryId())) {
                                        data.setCategoryName(catData.getDescription());
                                        break;
                                    }
                                }
                                // For entity type "O" the manager id is a profile id, named from
                                // the login-data map. Any other type is treated as a user id and
                                // named from the response's user map.
                                if(data.getManagerEntityType().equals("O")){
                                    data.setEmployeeName(profileNames.get(data.getManagerEntityId()));
                                }else{
                                    data.setEmployeeName(reportingManagerData.getUserIdToNameMap().get(data.getManagerEntityId()));
                                }

                            }
                            // A new adapter is built on every successful fetch. A row click opens
                            // the editor in edit mode with that row and the same category list and
                            // location map.
                            reportingManagerAdapter = new ReportingHierarchyAdapter(context, reportingManagerData.getReportingHierarchyDataList(),new ReportingHierarchyAdapter.OnHierarchyClickListener() {
                                @Override
                                public void onItemClick(RSMReportingHierarchyData rsmReportingHierarchyData) {
                                    Intent intent = new Intent(context, RSMAddEditReportingManagerActicvity.class);
                                    Bundle extras = new Bundle();
                                    extras.putSerializable("associate", associate);
                                    extras.putSerializable("reportingHierarchyData", rsmReportingHierarchyData);
                                    extras.putSerializable("categoryData",(Serializable)reportingManagerData.getActiveHierarchyCategoryDataList());
                                    extras.putSerializable("locationMap",reportingManagerData.getHierarchyListMap());
                                    extras.putBoolean("isEditMode", true);
                                    intent.putExtras(extras);
                                    // request code of the add/edit reporting manager screen
                                    startActivityForResult(intent, 9999);
                                }
                            });
                            mainLL.setVisibility(View.VISIBLE);
                            errorMsgTV.setVisibility(View.GONE);
                            reportingManagerRV.setAdapter(reportingManagerAdapter);
                            }else{
                                mainLL.setVisibility(View.GONE);
                                errorMsgTV.setVisibility(View.VISIBLE);
                            }
                            resetActivityTitle("");
                        }
                    } else {
                        clearActivityTitle();
                    }
                }

                @Override
                public void onFailure(Call<RSMReportingManagerData> call, Throwable t) {
                    // A network failure resets the title and swaps the list for the error text.
                    resetActivityTitle("");
                    mainLL.setVisibility(View.GONE);
                    errorMsgTV.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception exception) {
            AppLogger.error(TAG, exception);
            mainLL.setVisibility(View.GONE);
            errorMsgTV.setVisibility(View.VISIBLE);
            resetActivityTitle("");
        }
    }

    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {
        try {
            // The check compares references, so passing the same object again does not refetch,
            // while a different object with equal data does. Exceptions are only logged.
            if (this.associate != associate) {
                this.associate = associate;
                fetchReportingHierarchy();
            }
        }catch (Exception e){
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface rosterActivityInterface) {
        this.rosterActivityInterface = rosterActivityInterface;
    }

    /**
     * launches the Add reporting Hierarchy Screen
     */
    @Override
    public void sideBtnClick(String hierarchyCode) {
        // The category list and location map for the editor come from the last response, so
        // nothing can be launched before one has arrived.
        if (reportingManagerData == null) {
            return;
        }
        // The add button is disabled while the editor is open; onResume enables it again when the
        // fragment comes back.
        rosterActivityInterface.enableSideAddBtn(false);
        Intent intent = new Intent(context, RSMAddEditReportingManagerActicvity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("associate", associate);
        // A null hierarchy record together with isEditMode false opens the editor in add mode.
        extras.putSerializable("reportingHierarchyData", null);
        extras.putSerializable("categoryData",(Serializable)reportingManagerData.getActiveHierarchyCategoryDataList());
        extras.putSerializable("locationMap",reportingManagerData.getHierarchyListMap());
        extras.putBoolean("isEditMode", false);
        intent.putExtras(extras);
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface rosterActivityInterface, Context activityContext) {

        // Uses the interface passed in rather than the stored field, so this works even before
        // setInterface has been called.
        rosterActivityInterface.enableSideAddBtn(true);
    }

    @Override
    public void onResume() {
        // The interface is set only through setInterface, so it can still be null here.
        if (rosterActivityInterface != null) {
            rosterActivityInterface.enableSideAddBtn(true);
        }
        super.onResume();
    }
}
