/*
 * Roster tab fragment that shows an associate's alternate work locations (share requests) and
 * opens screens to add or edit them. onCreateView binds the views and reads the login context to
 * decide whether the destination-status header is shown, then starts fetchWorkLocationData. That
 * call gets the associate's edit data for the current week, caches it in TempDataStore and may
 * build a flattened store hierarchy for other screens. Only if the associate is eligible does
 * loadWorkLocations then fetch the list into the RecyclerView. The side button and row taps launch
 * activities for a result, and any RESULT_OK reloads everything through the same chain.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.roster.RSMAlternateLocationTabActivity;
import com.valmeza.android.storemanager.roster.RSMAlternateLocationUpdateActivity;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.AlternateWorkLocationAdapter;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationEditaDataModel;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Roster tab fragment showing the list of an associate's alternate work locations.
 */
public class RSMAlternateWorkLocationFragment extends PrintOptions implements AlternateWorkLocationAdapter.LocationSelectListener, RSMRosterTabFragment {
    /**
     * Tag passed to AppLogger and to screen-view logging for this fragment.
     */
    private static final String logTag = "$" + RSMAlternateWorkLocationFragment.class.getSimpleName() + "$";
    @Bind(R.id.location_recycler)
    RecyclerView location_recycler;
    @Bind(R.id.no_data_tv)
    TextView no_data_tv;
    @Bind(R.id.nativeLL)
    LinearLayout nativeLL;
    @Bind(R.id.dest_status_tv)
    TextView dest_status_tv;
    /**
     * Replaced by the server list on each successful load, and handed to a new adapter each time.
     */
    private List<RSMAlternateWorkLocationModel> workLocations = new ArrayList<RSMAlternateWorkLocationModel>();
    private AlternateWorkLocationAdapter adapter;
    /**
     * Set to this fragment in onCreateView and given to the adapter, so row taps come back to
     * onLocationSelected.
     */
    private AlternateWorkLocationAdapter.LocationSelectListener adapterListener;
    /**
     * Comes from the arguments or from setAssociate. Its person id keys both server requests, so
     * it must be set before either fetch runs.
     */
    private RSMSchActiveUsersData associate;
    private Context context;
    /**
     * Only assigned in newInstance. sideBtnClick, onResume and onTabSelected use it, or the
     * instance they are given, to toggle the activity's add button.
     */
    private RSMRosterAssociateActivityInterface activityInterface;
    /**
     * Response of the eligibility request. A null value or a false isEmployeeEligibility leads to
     * the no-data message instead of the list.
     */
    private RSMAlternateWorkLocationEditaDataModel editData;

    /**
     * The associate and title go into the argument bundle, but the activity interface is kept only
     * as a field on the new object.
     */
    public RSMAlternateWorkLocationFragment newInstance(RSMRosterAssociateActivityInterface activityInterface, RSMSchActiveUsersData associate, String title) {
        RSMAlternateWorkLocationFragment f = new RSMAlternateWorkLocationFragment();
        f.activityInterface = activityInterface;
        f.setLabel(title);
        Bundle args = new Bundle();
        args.putSerializable("associate", associate);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alternate_work_location, container, false);
        // Views are bound on the inner layout, but the zoom wrapper is what the fragment returns
        // as its view.
        View shareRecCalendarViewWithZoomLayout = wrapInZoomLayout(view);
        try {
            ButterKnife.bind(this, view);
            // The login context is stored as a JSON string. Any failure from here on is caught
            // below and logged, and the fetch at the end is then skipped.
            String contextDataStr = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            JSONObject contextData = new JSONObject(contextDataStr);
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                associate = (RSMSchActiveUsersData) bundle.getSerializable("associate");
            }
            context = getActivity();
            adapterListener = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            location_recycler.setLayoutManager(layoutManager);
            // The header shows only when productFeatures.ENABLE_TWO_STEP_APPROVAL_SHARE is exactly
            // "Y". A missing object, a missing key, or a value such as "N" or "y" hides it.
            if (!contextData.has("productFeatures")
                    || !contextData.getJSONObject("productFeatures").has("ENABLE_TWO_STEP_APPROVAL_SHARE")
                    || !"Y".equals(contextData.getJSONObject("productFeatures").getString("ENABLE_TWO_STEP_APPROVAL_SHARE")))
                dest_status_tv.setVisibility(View.GONE);
            else
                dest_status_tv.setVisibility(View.VISIBLE);
            // Runs last because the request needs associate and context, which are set above.
            fetchWorkLocationData();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return shareRecCalendarViewWithZoomLayout;
    }

    private void fetchWorkLocationData() {
        // The loader stays up until one of the callbacks below hides it.
        showLoader();
        final StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);
        // Each week bound is formatted as yyyyMMdd and parsed to an int, so a later day always
        // compares as a larger number.
        int date = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(com.valmeza.android.storemanager.commons.CommonUtils.startOfWeek(new Date())));
        int endDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(new Date())));
        Call<RSMAlternateWorkLocationEditaDataModel> call = api.evaluateLoggedUserCriteria(associate.getPersonId(), date, endDate);
        call.enqueue(new Callback<RSMAlternateWorkLocationEditaDataModel>() {
            @Override
            public void onResponse(Call<RSMAlternateWorkLocationEditaDataModel> call, Response<RSMAlternateWorkLocationEditaDataModel> response) {
                // If the fragment was detached while the request ran, only the loader is cleared
                // and no views are touched.
                if (getActivity() == null) {
                    hideLoader();
                    return;
                }
                try {
                    // The branch goes on only when handleResponse returns false. A true return
                    // falls through to the no-data branch at the end.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        // The body is cached for other screens before the null check on editData
                        // below.
                        TempDataStore.getInstance().putObject(new TypeToken<RSMAlternateWorkLocationEditaDataModel>() {
                                                              }.getType(), "ROSTER_ALTERNATE_WORK_LOCATION_EDIT_DATA",
                                response.body());
                        editData = response.body();

                        // showStoreHierarchy stays true only when shareRequestConfig has both
                        // showStoreHierarchy and orgLvl. For example, {showStoreHierarchy: true,
                        // orgLvl: "3"} gives true and stores 3 as UIC_ORG_LEVEL, while the same
                        // object without orgLvl gives false.
                        String uicMapDataStr = TempDataStore.getInstance().getObject(new TypeToken<String>() {
                        }.getType(), "ROSTER_CONTEXT_DATA");
                        boolean showStoreHierarchy = false;
                        if (!CommonUtils.isNullOrBlank(uicMapDataStr)) {
                            JSONObject uicMap = new JSONObject(uicMapDataStr);
                            if (uicMap.has("uicMap") && !uicMap.isNull("uicMap")) {
                                if (uicMap.getJSONObject("uicMap").has("shareRequestConfig")) {
                                    JSONObject forceSubmitObject = uicMap.getJSONObject("uicMap").getJSONObject("shareRequestConfig");
                                    if (forceSubmitObject.has("showStoreHierarchy") && !forceSubmitObject.isNull("showStoreHierarchy")) {
                                        showStoreHierarchy = forceSubmitObject.getBoolean("showStoreHierarchy");
                                        if (forceSubmitObject.has("orgLvl") && !forceSubmitObject.isNull("orgLvl"))
                                            TempDataStore.getInstance().putInt("UIC_ORG_LEVEL", Integer.parseInt(forceSubmitObject.getString("orgLvl")));
                                        else
                                            showStoreHierarchy = false;
                                    }
                                }
                            }
                            // This flag is written only when the roster context string is
                            // non-blank. Otherwise the previously stored SHOW_STORE_HIERARCHY
                            // value is left as it was.
                            TempDataStore.getInstance().putBoolean("SHOW_STORE_HIERARCHY", showStoreHierarchy);

                        }

                        // The hierarchy is built only when the flag is on and the server sent at
                        // least one unit. This keeps the key set non-empty for Collections.max.
                        if (showStoreHierarchy && !CommonUtils.isCollectionEmpty(response.body().getUnitBasicDetailsHierarchyList())) {
                            unitHierarchyList = response.body().getUnitBasicDetailsHierarchyList();
                            // Units are grouped by org level, and the highest level found is saved
                            // as ORG_LEVEL_MAX.
                            Map<Integer, List<RSMCurrentUnitData>> unitsLabels = RfxCollectionUtils.getHashMapFromListGroupedByProperty(unitHierarchyList, "unitOrgLevel");
                            int maxOrgLevel = Collections.max(unitsLabels.keySet());//get max org level
                            TempDataStore.getInstance().putInt("ORG_LEVEL_MAX", maxOrgLevel);
                            // Maps each parent unit id to its child units. addUnitsRecursively
                            // uses this map to descend the hierarchy.
                            parentUnitMap = RfxCollectionUtils.getHashMapFromListGroupedByProperty(unitHierarchyList, "parentUnitId");
                            TempDataStore.getInstance().putObject(new TypeToken<Map<String, List<RSMCurrentUnitData>>>() {
                                                                  }.getType(), "PARENT_UNIT_ID_MAP_LIST",
                                    parentUnitMap);

                            String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
                            // The sort key is chosen from the first unit only. If it has a display
                            // name, the whole top level is sorted by unitDisplayName, otherwise by
                            // unitName.
                            String propertyName = RfxStringUtils.isNullOrEmpty(unitHierarchyList.get(0).getUnitDisplayName()) ? "unitName" : "unitDisplayName";
                            // The walk starts from the units at the configured UIC_ORG_LEVEL, not
                            // at the top of the hierarchy.
                            List<RSMCurrentUnitData> firstLevelData = unitsLabels.get(TempDataStore.getInstance().getInt("UIC_ORG_LEVEL"));
                            firstLevelData = RfxCollectionUtils.sort(firstLevelData, propertyName);
                            // Recreated on each fetch, so the cached STORE_DATA_LIST never keeps
                            // units from an earlier response.
                            storeList = new ArrayList<RSMCurrentUnitData>();
                            addUnitsRecursively(firstLevelData, homeUnitId, TempDataStore.getInstance().getInt("UIC_ORG_LEVEL"));
                            TempDataStore.getInstance().putObject(new TypeToken<List<RSMCurrentUnitData>>() {
                                                                  }.getType(), "STORE_DATA_LIST",
                                    storeList);
                        }
                        // When the associate is not eligible, or the body is null, this shows the
                        // no-data text, hides the list area and disables the host's add button.
                        // This requires the host to be an RSMRosterAssociateActivity.
                        if (editData != null) {
                            if (editData.isEmployeeEligibility()) {
                                loadWorkLocations();
                            } else {
                                no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                                nativeLL.setVisibility(View.GONE);
                                no_data_tv.setVisibility(View.VISIBLE);
                                ((RSMRosterAssociateActivity) getActivity()).enableSideAddBtn(false);
                            }
                        } else {
                            no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                            nativeLL.setVisibility(View.GONE);
                            no_data_tv.setVisibility(View.VISIBLE);
                            ((RSMRosterAssociateActivity) getActivity()).enableSideAddBtn(false);
                        }
                    } else {
                        no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                        nativeLL.setVisibility(View.GONE);
                        no_data_tv.setVisibility(View.VISIBLE);
                        ((RSMRosterAssociateActivity) getActivity()).enableSideAddBtn(false);
                    }
                } catch (JSONException e) {
                    AppLogger.error(logTag, e);
                }
                hideLoader();
            }

            @Override
            public void onFailure(Call<RSMAlternateWorkLocationEditaDataModel> call, Throwable t) {
                // The loader is hidden before the attach check, so it is cleared even when the
                // fragment is gone.
                hideLoader();
                if (getActivity() == null)
                    return;
                no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                nativeLL.setVisibility(View.GONE);
                no_data_tv.setVisibility(View.VISIBLE);
                ((RSMRosterAssociateActivity) getActivity()).enableSideAddBtn(false);
                AppLogger.error(logTag, new Exception());
            }
        });
    }

    /**
     * All three fields below are filled only in the fetch callback when the store hierarchy is
     * enabled.
     */
    private List<RSMCurrentUnitData> unitHierarchyList;
    private Map<String, List<RSMCurrentUnitData>> parentUnitMap;
    /**
     * Collects the units of addUnitsRecursively in visit order, each parent before its sorted
     * children.
     */
    private List<RSMCurrentUnitData> storeList;

    // Walks the unit hierarchy depth-first, collecting every unit at or below the given org level except the home unit.
    private void addUnitsRecursively(List<RSMCurrentUnitData> firstLevelData, String homeUnitId, int org_level) {
        // A unit below org_level, or equal to the home unit, is skipped together with its whole
        // subtree. For example, with district D over stores S1 (the home unit) and S2, the walk
        // adds D, then S2, and never visits S1's children.
        for (RSMCurrentUnitData data : firstLevelData) {
            if (data.getUnitOrgLevel() >= org_level && !data.getUnitId().equals(homeUnitId)) {
                // The display text is the display name when one is present, otherwise the unit id
                // and name formatted together.
                if (!RfxStringUtils.isNullOrEmpty(data.getUnitDisplayName()))
                    data.setDisplayText(data.getUnitDisplayName());
                else
                    data.setDisplayText(CommonUtils.formatUnitLabel(data.getUnitId(), data.getUnitName()));
                storeList.add(data);
                // Children are sorted by display name or by name, based on whether the parent has
                // a display name. They are then walked with the same level and home-unit rules.
                if (parentUnitMap.containsKey(data.getUnitId()) && parentUnitMap.get(data.getUnitId()) != null) {
                    String propertyName = RfxStringUtils.isNullOrEmpty(data.getUnitDisplayName()) ? "unitName" : "unitDisplayName";
                    List<RSMCurrentUnitData> mid = RfxCollectionUtils.sort(parentUnitMap.get(data.getUnitId()), propertyName);
                    addUnitsRecursively(mid, homeUnitId, org_level);
                }
            }
        }

    }

    private void loadWorkLocations() {
        try {

            // Fetches the associate's share requests. Any exception thrown while the call is built
            // is caught below, where it is logged and the loader is hidden.
            Call<List<RSMAlternateWorkLocationModel>> call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context).getShareRequests(associate.getPersonId());
            showLoader();
            call.enqueue(new Callback<List<RSMAlternateWorkLocationModel>>() {
                @Override
                public void onResponse(Call<List<RSMAlternateWorkLocationModel>> call,
                                       Response<List<RSMAlternateWorkLocationModel>> response) {
                    if (getActivity() == null) {
                        hideLoader();
                        return;
                    }
                    // The list is used only when handleResponse returns false. Any other outcome
                    // shows the empty-list message, which is a different string from the
                    // ineligible message.
                    if (!RemoteApi.handleResponse(getContext(), response, true)) {
                        workLocations = response.body();
                        // A non-empty list shows the RecyclerView with a new adapter and enables
                        // the add button. An empty list shows the message and leaves the button as
                        // it was.
                        if (!CommonUtils.isCollectionEmpty(workLocations)) {
                            nativeLL.setVisibility(View.VISIBLE);
                            no_data_tv.setVisibility(View.GONE);
                            adapter = new AlternateWorkLocationAdapter(getActivity(), workLocations, adapterListener);
                            location_recycler.setAdapter(adapter);
                            ((RSMRosterAssociateActivity) getActivity()).enableSideAddBtn(true);
                        } else {
                            no_data_tv.setText(getActivity().getString(R.string.R_1000000000058));
                            nativeLL.setVisibility(View.GONE);
                            no_data_tv.setVisibility(View.VISIBLE);
                        }

                    } else {
                        no_data_tv.setText(getActivity().getString(R.string.R_1000000000058));
                        nativeLL.setVisibility(View.GONE);
                        no_data_tv.setVisibility(View.VISIBLE);
                    }
                    hideLoader();
                }

                @Override
                public void onFailure(Call<List<RSMAlternateWorkLocationModel>> call, Throwable t) {
                    // On failure the loader is hidden first. The empty-list message is shown only
                    // if the fragment is still attached.
                    hideLoader();
                    if (getActivity() == null)
                        return;
                    no_data_tv.setText(getActivity().getString(R.string.R_1000000000058));
                    nativeLL.setVisibility(View.GONE);
                    no_data_tv.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            hideLoader();
        }

    }


    /**
     * The check compares references, so passing the same associate object again does not refetch.
     * An equal but distinct object does refetch.
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {
        try {
            if (this.associate != associate) {
                this.associate = associate;
                this.context = context;
                fetchWorkLocationData();
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface activityInterface) {

    }

    /**
     * The "edit" and "add" labels each log their own screen view. Any label then opens the tab
     * activity for the associate and disables the add button while it is open.
     */
    @Override
    public void sideBtnClick(String tabLabel) {
        if (tabLabel.equals("edit")) {
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003050), logTag);
        }
        if (tabLabel.equals("add")) {
            CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003059), logTag);
        }
        Intent intent = new Intent(getActivity(), RSMAlternateLocationTabActivity.class);
        activityInterface.enableSideAddBtn(false);

        Bundle bundle = new Bundle();
        bundle.putSerializable("associate", associate);
        intent.putExtras(bundle);
        // Request code 9999 is shared with row edits. onActivityResult reacts to the result code
        // whatever the request was.
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface activityInterface, Context context) {
        // Uses the interface passed in, not the stored field, to enable the add button.
        activityInterface.enableSideAddBtn(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the eligibility data and the list. A cancelled activity leaves
        // the current list shown.
        if (resultCode == Activity.RESULT_OK) {
            fetchWorkLocationData();
        }
    }

    @Override
    public void onLocationSelected(RSMAlternateWorkLocationModel shareRequestModel) {
        // Opens the update screen for the tapped share request, passed under "WorkLocationData".
        // Saving there returns RESULT_OK and triggers a reload.
        Intent intent = new Intent(getActivity(), RSMAlternateLocationUpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("WorkLocationData", shareRequestModel);
        intent.putExtras(bundle);
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from an activity started above, so it
        // re-enables the button that sideBtnClick disabled.
        activityInterface.enableSideAddBtn(true);
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003041), logTag);
    }
}
