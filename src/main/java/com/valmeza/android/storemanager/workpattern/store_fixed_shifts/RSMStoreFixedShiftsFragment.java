/*
 * Shows the generic store fixed shift templates for the home unit as a list grouped under staff
 * group headings. onCreateView reads the staff group names and login context from TempDataStore,
 * marks the template type as "G" and starts a Retrofit request. Its callback sorts and groups the
 * returned shifts, then fills the RecyclerView with header and row maps. Selecting a row opens a
 * details screen with the whole group of that row. MessageEvents posted on EventBus show a banner
 * and, unless skipped, reload the list while the type is still "G".
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.RSMFunctionDropDown;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateTemplateResponse;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.StoreFixedShiftData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.add_store_fixed_shift.RSMAddStoreFixedShiftTemplateActivity;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter.ShiftSummaryAdapter;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details.RSMStoreFixedShiftsDetailsTabActivity;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMStoreFixedShiftsFragment extends BaseFragment implements ShiftSummaryAdapter.ShiftSelectListener {
    private static final String logTag = "$"
            + RSMStoreFixedShiftsFragment.class.getSimpleName()
            + "$";

    @Bind(R.id.edt_search)
    EditText medt_search;
    @Bind(R.id.btn_cancel_search)
    Button btnCancelSearch;
    @Bind(R.id.btn_search)
    ImageButton mbtn_search;
    @Bind(R.id.btn_filter)
    ImageButton mbtn_filter;
    @Bind(R.id.btn_add)
    ImageButton btn_add;
    @Bind(R.id.mainAssociateListRV)
    RecyclerView mainAssociateListRV;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.listLL)
    LinearLayout listLL;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    JSONObject loginContext;
    /**
     * The shift list from the last successful response; buildAdapterData sorts it in place, so its
     * order after a load is by staff group id.
     */
    List<StoreFixedShiftData> storeFixedShifts;
    private String loginContextData;
    View rootView;
    private View inflatedView;
    /**
     * Staff group id to display name. It supplies header text, and a group whose name is missing
     * or blank is left out of the list.
     */
    Map<String, String> staffGroupMap;
    /**
     * Rebuilt on each load. The keys are staff group ids in ascending string order, and
     * onShiftSelected reads the group list of the selected shift from here.
     */
    TreeMap<String, List<StoreFixedShiftData>> groupedShifts;
    ShiftSummaryAdapter adapter;
    /**
     * One list instance kept for the fragment's lifetime: it is cleared and refilled on each load
     * and handed to each new adapter.
     */
    private List<Map<String, Object>> adapterData = new ArrayList<Map<String,Object>>();
    private RSMApplication application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.rsm_wp_store_fixed_shift_fragment,
                    container, false);
            // Binding uses the inflated layout, where the ids live, while the zoom wrapper is the
            // view handed back to the framework.
            rootView = wrapInZoomLayout(inflatedView);
            ButterKnife.bind(this, inflatedView);
            getArguments();
            // Must be read before the load, because buildAdapterData looks up header names here
            // when the response arrives.
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "STAFF_GROUP_MAP");
            application = (RSMApplication)getActivity().getApplicationContext();
            loginContextData = (String) TempDataStore.getInstance().getObject
                    (new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            // The raw string is kept as well, since the request parses staff group ids from the
            // raw text rather than from this object.
            loginContext = new JSONObject(loginContextData);
            notifyActivityAttached(getActivity());
            // updateAssociate reloads only while this stays "G", so if another screen stores a
            // different type, success events stop refreshing this list.
            TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE","G");
            // This only enqueues the request; the list is filled later in the callback, after the
            // layout manager below is in place.
            loadStoreFixedShifts();
            String item = null;
            Map<String, String> contextAuthorizationFunctionMap = (Map<String, String>) TempDataStore
                    .getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            item = getString(R.string.ADD_GENERIC_TEMPLATE);
            // The add button shows only for an exact "Y" under the ADD_GENERIC_TEMPLATE key; a
            // missing entry or any other value hides it.
            if ("Y".equals(contextAuthorizationFunctionMap.get
                    (item))) {
                btn_add.setVisibility(View.VISIBLE);
            } else {
                btn_add.setVisibility(View.GONE);
            }
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            mainAssociateListRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            mainAssociateListRV.setLayoutManager(llm);

        } catch (Exception e) {
            // Any failure above skips the remaining steps, such as the add button visibility or
            // the list setup, and the view is still returned, or null if inflation itself failed.
            AppLogger.error(logTag, e);
        }
        return rootView;

    }

    @OnClick(R.id.btn_legend)
    void onLegendClick(){
        try {
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            StoreFixedShiftLegendFragment storeFixedShiftLegendFragment = new StoreFixedShiftLegendFragment();
            storeFixedShiftLegendFragment.show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // The superclass runs first, so framework state is saved even if storing the list
            // below throws.
            super.onSaveInstanceState(outState);
            outState.putSerializable("STORE_FIXED_SHIFT_DATA", (Serializable) storeFixedShifts);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        resetActivityTitle("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered for the whole fragment lifetime, not just the view's, and paired with the
            // unregister in onDestroy.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssociate(MessageEvent messageEvent) {
        try {
            if (messageEvent.isSuccess()) {
                if (!UrlSettings.isBlankString(messageEvent.getMessage())) {
                    if(messageEvent.isSkipReload()) {
                        showSnackbar(messageEvent.getMessage(), mCoordinatorLayout ,R.color.rsm_banner_success, true);
                    } else {
                        showSnackbar(messageEvent.getMessage(), mCoordinatorLayout ,R.color.rsm_banner_success, true);
                        if(TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE").equals("G")) {
                            notifyActivityAttached(getActivity());
                            loadStoreFixedShifts();
                        }
                    }

                }
            } else {
                showSnackbar(messageEvent.getMessage(), mCoordinatorLayout ,R.color.rsm_banner_failure, false);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Asks the template service for the home unit's generic templates, filtered by the staff group
     * ids in the login context, and updates the list views from the callback.
     */
    private void loadStoreFixedShifts() throws Exception {
        try {
            ScheduleTemplateApi service = RemoteApi.createService(ScheduleTemplateApi.class,
                    UrlSettings.getServerUrl(context), context);
            service.getAllGenericTemplates(TempDataStore.getInstance().getString("HOME_UNIT_ID"), StoreManagerJsonUtils.parseStaffGroupIds(loginContextData))
                    .enqueue(new Callback<AssociateTemplateResponse>() {
                        @Override
                        public void onResponse(Call<AssociateTemplateResponse> call, Response<AssociateTemplateResponse> response) {
                            // The body is read only when RemoteApi.handleResponse returns false.
                            if (!RemoteApi.handleResponse(context, response)) {
                                storeFixedShifts = response.body().getData().getStoreFixedShiftList();
                                // A null or empty list hides the list and shows the error text.
                                // The previous adapter stays attached, only hidden.
                                if(!UrlSettings.isEmptyCollection(storeFixedShifts)) {
                                    try {
                                        buildAdapterData();
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    listLL.setVisibility(View.VISIBLE);
                                    errorMsgTV.setVisibility(View.GONE);
                                } else {
                                    listLL.setVisibility(View.GONE);
                                    errorMsgTV.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AssociateTemplateResponse> call, Throwable t) {
                            // A network failure shows the same empty state as an empty result,
                            // with the cause only in the log.
                            AppLogger.warn(logTag, t.getMessage());
                            listLL.setVisibility(View.GONE);
                            errorMsgTV.setVisibility(View.VISIBLE);
                        }
                    });
            // Runs just after the request is queued, before any response. The catch resets the
            // title only when building or queuing the request throws.
            clearActivityTitle();
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }
    /**
     * Turns storeFixedShifts into rows: sort by staff group id, gather each group in the TreeMap,
     * then add a header map followed by one row map per shift. Example with ids B, A, B and names
     * for both gives header A, row A, header B, row B1, row B2. A null staff group id makes the
     * sort throw; that is logged and no new adapter is set.
     */
    private void buildAdapterData() throws Exception {
        try {
            groupedShifts = new TreeMap<>();
            adapterData.clear();
            // Collections.sort is stable, so shifts within one group keep the order the server
            // sent them in.
            Collections.sort(storeFixedShifts,new StoreFixedShiftComparator());
            for(int i = 0; i < storeFixedShifts.size(); i++){
                if(!groupedShifts.containsKey(storeFixedShifts.get(i).getStaffGroupId())){
                    List<StoreFixedShiftData> list = new ArrayList<StoreFixedShiftData>();
                    list.add(storeFixedShifts.get(i));
                    groupedShifts.put(storeFixedShifts.get(i).getStaffGroupId(), list);
                } else {
                    groupedShifts.get(storeFixedShifts.get(i).getStaffGroupId()).add(storeFixedShifts.get(i));
                }
            }

            for (Map.Entry<String, List<StoreFixedShiftData>> entry : groupedShifts.entrySet()) {
                String hedaerKey = entry.getKey();
                List<StoreFixedShiftData> value = entry.getValue();
                String headerText = staffGroupMap.get(hedaerKey);
                // Skips a group with no name in staffGroupMap, rows included, so its shifts never
                // appear in the list.
                if(!CommonUtils.isCollectionEmpty(value) && !CommonUtils.isNullOrBlank(headerText)) {
                    Map<String, Object> dataMap = new HashMap<>();
                    // Rows are plain maps: "isHeader" tells the adapter which kind, with
                    // "headerText" for headings and "dataMap" holding the shift for rows.
                    dataMap.put("isHeader", true);
                    dataMap.put("headerText", headerText);
                    adapterData.add(dataMap);
                    for(int i = 0; i < value.size(); i++){
                        dataMap = new HashMap<>();
                        dataMap.put("isHeader", false);
                        dataMap.put("dataMap", value.get(i));
                        adapterData.add(dataMap);
                    }
                }
            }


            adapter = new ShiftSummaryAdapter(getActivity(), adapterData, this);
            mainAssociateListRV.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    @Override
    public void onShiftSelected(StoreFixedShiftData storeFixedShiftData) {
        try {
            Intent intent = new Intent(getActivity(), RSMStoreFixedShiftsDetailsTabActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("StoreFixedShiftData", storeFixedShiftData);
            mBundle.putSerializable("StoreFixedShiftList", (Serializable) groupedShifts.get(storeFixedShiftData.getStaffGroupId()));
            intent.putExtras(mBundle);
            startActivityForResult(intent, 1234);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Orders shifts by staff group id with String.compareTo, which compares character by
     * character, so "10" sorts before "9". A non-shift argument fails the cast.
     */
    public class StoreFixedShiftComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareShifts((StoreFixedShiftData) obj1,
                    (StoreFixedShiftData) obj2);
        }

        public int compareShifts(StoreFixedShiftData storeFixedShiftData1, StoreFixedShiftData storeFixedShiftData2) {
            return storeFixedShiftData1.getStaffGroupId().compareTo(storeFixedShiftData2.getStaffGroupId());
        }
    }
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        try {
            DrawerToggler drawerToggler = ((DrawerToggler) getActivity());
            drawerToggler.toggleDrawer(view);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tv_fuctions)
    void onClick() {
        try {
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            RSMFunctionDropDown rsmFunctionDropDown = new RSMFunctionDropDown();
            rsmFunctionDropDown.show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.btn_add)
    void onClickAdd(){
        try {
            Intent intent = new Intent(getActivity(),
                    RSMAddStoreFixedShiftTemplateActivity.class);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
