/*
 * Shows the selected associate's alternate work location share requests as a list, or a message
 * when there is nothing to show. onCreateView finds the associate in TempDataStore and calls
 * loadEditData, which asks the server for eligibility data and stores it. When the roster context
 * asks for it, loadEditData also builds a flattened store hierarchy for later use. Only an
 * eligible result leads to loadWorkLocations, which fetches the requests and gives them to the
 * adapter. Row status text comes from getOverallStatus and getStatusDescription, using code values
 * that loadCodeValues reads from the roster context. Opening a row or the add screen uses request
 * code 8888, and an OK result restarts from loadEditData.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.roster.model.RSMAltWorkLocShareRequestDetails;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationEditaDataModel;
import com.valmeza.android.storemanager.roster.model.RSMAlternateWorkLocationModel;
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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAlternateWorkLocationFragment extends PrintOptions {
    @Bind(R.id.alternate_work_loc_recycler)
    RecyclerView alternate_work_loc_recycler;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.no_data_tv)
    TextView no_data_tv;
    private static final String logTag = "$" + RSMAlternateWorkLocationFragment.class.getSimpleName() + "$";
    /**
     * Associate whose requests are shown; set in onCreateView and used by every server call and by
     * openAddWorkLocation.
     */
    private RSMSchActiveUsersData associate;
    private RSMAlternateWorkLocationPhoneAdapter adapter;
    private Map<String, String> productFeatureMap;
    private RSMAlternateWorkLocationEditaDataModel editData;
    /**
     * Rows on screen; each successful share request response replaces it. The adapter's bind,
     * count and click code all read this field directly.
     */
    private List<RSMAlternateWorkLocationModel> workLocations =new ArrayList<>();
    /**
     * Overwritten with the details of the row bound last; only onBindViewHolder reads it.
     */
    private List<RSMAltWorkLocShareRequestDetails> shareRequestDetails = new ArrayList<RSMAltWorkLocShareRequestDetails>();
    /**
     * Request status code values from the roster context. While it is empty, getStatusDescription
     * returns an empty string.
     */
    private List<RSMRequestCalendarFilterData> requestStatusList = new ArrayList<RSMRequestCalendarFilterData>();
    private List<RSMCurrentUnitData> hierarchyList;
    /**
     * Units grouped by parent unit id; addUnitsRecursively looks up a unit's own id here to find
     * its children.
     */
    private Map<String,List<RSMCurrentUnitData>> parentUnitMap;
    /**
     * Flattened hierarchy in depth-first order, built by addUnitsRecursively and stored under
     * STORE_DATA_LIST.
     */
    private List<RSMCurrentUnitData> storeDataList;

    /**
     * The container id becomes the fragment's label through setLabel from the PrintOptions base.
     */
    public static RSMAlternateWorkLocationFragment newInstance(String rsmContainerId){
        RSMAlternateWorkLocationFragment f = new RSMAlternateWorkLocationFragment();
        f.setLabel(rsmContainerId);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity) RSMAlternateWorkLocationFragment.this.context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.alternate_work_location_phone, container, false);
        try {
            // All setup after inflation sits in this try, so a failure is logged and the inflated
            // view is still returned.
            ButterKnife.bind(this, view);
            // Picks the associate for SELECTED_PERSON_ID from the map keyed by person id. A
            // missing entry leaves associate null, and loadEditData then throws at getPersonId;
            // the catch below logs it.
            associate = ((Map<Integer, RSMSchActiveUsersData>)
                    TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>(){}.getType(),
                            "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY")).get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
            // Starts the asynchronous eligibility request; the work location list is fetched only
            // from its response.
            loadEditData(associate);
            alternate_work_loc_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
            alternate_work_loc_recycler.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL));
            loadCodeValues();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return view;
    }

    /**
     * Sends the person id with two dates from CommonUtils.startOfWeek and endOfWeek of today. Each
     * date is formatted as yyyyMMdd and parsed to an int, so its eight digits become the number
     * sent.
     */
    private void loadEditData(RSMSchActiveUsersData associate) {
        showProgress();
        final StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class,
                UrlSettings.getServerUrl(getActivity()), getActivity());
        Call<RSMAlternateWorkLocationEditaDataModel> call = api.evaluateLoggedUserCriteria(associate.getPersonId(),
                Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(com.valmeza.android.storemanager.commons.CommonUtils.startOfWeek(new Date()))),
                Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek(new Date()))));

        call.enqueue(new Callback<RSMAlternateWorkLocationEditaDataModel>() {
            @Override
            public void onResponse(Call<RSMAlternateWorkLocationEditaDataModel> call, Response<RSMAlternateWorkLocationEditaDataModel> response) {
                try {
                    // A false result from RemoteApi.handleResponse is treated as a usable body;
                    // true leads to the no-data message in the last else.
                    if (!RemoteApi.handleResponse(RSMAlternateWorkLocationFragment.this.getActivity(), response)){
                        // The body is kept in TempDataStore under this key and also in editData.
                        TempDataStore.getInstance().putObject(new TypeToken<RSMAlternateWorkLocationEditaDataModel>(){}.getType(),
                                "ROSTER_ALTERNATE_WORK_LOCATION_EDIT_DATA", response.body());
                        editData = response.body();

                        // When the roster context is null or blank, isHierarchyNeeded stays false
                        // and SHOW_STORE_HIERARCHY is not written, so any earlier value stays.
                        String contextData = TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "ROSTER_CONTEXT_DATA");
                        boolean isHierarchyNeeded = false;

                        //check shareRequestConfig
                        if (!CommonUtils.isNullOrBlank(contextData)) {
                            JSONObject jsonObject = new JSONObject(contextData);
                            // Hierarchy is needed only when uicMap.shareRequestConfig has a true,
                            // non-null showStoreHierarchy and also a non-null orgLvl.
                            if(jsonObject.has("uicMap") && !jsonObject.isNull("uicMap") &&
                                    jsonObject.getJSONObject("uicMap").has("shareRequestConfig")){
                                JSONObject shareReqObject = jsonObject.getJSONObject("uicMap").getJSONObject("shareRequestConfig");
                                if(shareReqObject.has("showStoreHierarchy") && !shareReqObject.isNull("showStoreHierarchy")){

                                    // orgLvl is read as a string and parsed. A non-numeric value
                                    // throws, the outer catch logs it, and the rest of this
                                    // response is skipped.
                                    isHierarchyNeeded = shareReqObject.getBoolean("showStoreHierarchy");
                                    if(shareReqObject.has("orgLvl") && !shareReqObject.isNull("orgLvl"))
                                        TempDataStore.getInstance().putInt("UIC_ORG_LEVEL", Integer.parseInt(shareReqObject.getString("orgLvl")));
                                    else
                                        isHierarchyNeeded = false;
                                }
                            }
                            // Written whenever context data is present, including false.
                            TempDataStore.getInstance().putBoolean("SHOW_STORE_HIERARCHY", isHierarchyNeeded);
                        }

                        if(isHierarchyNeeded) {
                            hierarchyList = response.body().getUnitBasicDetailsHierarchyList();

                            // Groups units by unitOrgLevel. An empty hierarchy makes
                            // Collections.max throw NoSuchElementException, which the outer catch
                            // logs.
                            Map<Integer, List<RSMCurrentUnitData>> hierarchyMap =
                                    RfxCollectionUtils.getHashMapFromListGroupedByProperty(hierarchyList, "unitOrgLevel");
                            int lastOrgLevel = Collections.max(hierarchyMap.keySet());
                            TempDataStore.getInstance().putInt("ORG_LEVEL_MAX", lastOrgLevel);

                            parentUnitMap = RfxCollectionUtils.getHashMapFromListGroupedByProperty(hierarchyList, "parentUnitId");
                            TempDataStore.getInstance().putObject(new TypeToken<Map<String, List<RSMCurrentUnitData>>>() {
                                    }.getType(), "PARENT_UNIT_ID_MAP_LIST",
                                    parentUnitMap); 

                            // The home unit is left out of the store list, together with all of
                            // its descendants.
                            String HOME_UNIT_ID = TempDataStore.getInstance().getString("HOME_UNIT_ID");

                            String sortBy = "unitName";

                            // The first unit alone decides the sort key for the whole starting
                            // level: unitDisplayName if it has one, otherwise unitName.
                            if(!RfxStringUtils.isNullOrEmpty(hierarchyList.get(0).getUnitDisplayName()))
                                sortBy = "unitDisplayName";
                            // The walk starts from the units whose level equals the UIC_ORG_LEVEL
                            // stored from orgLvl above.
                            List<RSMCurrentUnitData> storeList = hierarchyMap.get(TempDataStore.getInstance().getInt("UIC_ORG_LEVEL"));
                            // A fresh list for each response, so a reload does not add to the
                            // previous one.
                            storeDataList = new ArrayList<>();
                            addUnitsRecursively(RfxCollectionUtils.sort(storeList, sortBy), HOME_UNIT_ID, TempDataStore.getInstance().getInt("UIC_ORG_LEVEL"));
                            TempDataStore.getInstance().putObject(new TypeToken<List<RSMCurrentUnitData>>() {
                                    }.getType(), "STORE_DATA_LIST",
                                    storeDataList); 
                        }
                        // An eligible result fetches the list. A null body or an ineligible
                        // associate shows the same text as a rejected response and disables the
                        // host activity's side add button; this assumes the host is an
                        // RSMRosterOperationActivity.
                        if(editData != null) {
                            if (editData.isEmployeeEligibility()) {
                              loadWorkLocations();
                            } else {
                                no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                                no_data_tv.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                ((RSMRosterOperationActivity) getActivity()).enableSideAddBtn(false);
                            }
                        } else{
                            no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                            no_data_tv.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            ((RSMRosterOperationActivity) getActivity()).enableSideAddBtn(false);
                        }
                    } else{
                        no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                        no_data_tv.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        ((RSMRosterOperationActivity) getActivity()).enableSideAddBtn(false);
                    }
                } catch (Exception ex) {
                    AppLogger.error(logTag, ex);
                }
                // Runs after the try, so the progress indicator is hidden even when handling
                // threw.
                hideProgress();
            }

            @Override
            public void onFailure(Call<RSMAlternateWorkLocationEditaDataModel> call, Throwable t) {
                hideProgress();
                no_data_tv.setText(getActivity().getString(R.string.R_1000000001307));
                no_data_tv.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                AppLogger.error(logTag, new Exception());
            }
        });
    }

    // Collects the units from the given org level down, skipping the home unit, with each unit followed by its sorted child units.
    private void addUnitsRecursively(List<RSMCurrentUnitData> sortedOrgUnitlist, String homeUnitId, int orgLevel){
        for(RSMCurrentUnitData unitData : sortedOrgUnitlist){
            // Units at or below orgLevel are kept. Recursion happens only inside this branch, so
            // skipping the home unit also skips its whole subtree.
            if(unitData.getUnitOrgLevel() >= orgLevel && !unitData.getUnitId().equals(homeUnitId)){
                // Display text is the display name when there is one; otherwise it is the id and
                // name combined by formatUnitLabel.
                if(!RfxStringUtils.isNullOrEmpty(unitData.getUnitDisplayName())) {
                    unitData.setDisplayText(unitData.getUnitDisplayName());
                }else {
                    unitData.setDisplayText(CommonUtils.formatUnitLabel(unitData.getUnitId(), unitData.getUnitName()));
                }
                // Each unit is added before its children, giving depth-first order. For example,
                // level-3 unit A with children B and C gives A, B, C, then the next level-3 unit.
                storeDataList.add(unitData);
                if(parentUnitMap.containsKey(unitData.getUnitId()) && parentUnitMap.get(unitData.getUnitId()) !=null) {
                    String sortBy = "unitName";
                    // A unit's own display name decides whether its children are sorted by display
                    // name or by name.
                    if(!RfxStringUtils.isNullOrEmpty(unitData.getUnitDisplayName()))
                        sortBy = "unitDisplayName";
                    addUnitsRecursively(RfxCollectionUtils.sort(parentUnitMap.get(unitData.getUnitId()), sortBy), homeUnitId, orgLevel);
                }
            }
        }
    }

    /**
     * Fetches the associate's share requests and shows them or the no-data text. A throw while
     * building the call is logged and the progress indicator is hidden.
     */
    private void loadWorkLocations(){
        try {
            final StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<List<RSMAlternateWorkLocationModel>> getShareRequests = api.getShareRequests(associate.getPersonId());
            showProgress(); 

            getShareRequests.enqueue(new Callback<List<RSMAlternateWorkLocationModel>>() {
                @Override
                public void onResponse(Call<List<RSMAlternateWorkLocationModel>> call, Response<List<RSMAlternateWorkLocationModel>> response) {
                    // Called with a one-element true flag array; a false result again means a
                    // usable body.
                    if(!RemoteApi.handleResponse(getContext(), response, new boolean[]{true})){
                         workLocations = response.body();
                        // Each request that has details gets its combined status computed here, so
                        // binding only reads the stored text.
                        for (RSMAlternateWorkLocationModel model: workLocations) {
                            if (model.getShareRequestDetails() != null)
                                model.setOverAllSourceStatus(getOverallStatus(model.getShareRequestDetails()));
                        }

                        // A non-empty list gets a new adapter on every successful fetch. An empty
                        // list hides the refresh layout and shows the R_1000000000058 text.
                        if (!CommonUtils.isCollectionEmpty(workLocations)){
                            no_data_tv.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            adapter =new RSMAlternateWorkLocationPhoneAdapter(workLocations);
                            alternate_work_loc_recycler.setAdapter(adapter);
                        }else{
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            no_data_tv.setText(getActivity().getString(R.string.R_1000000000058));
                            no_data_tv.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A rejected response shows the same text as an empty list.
                        no_data_tv.setText(getActivity().getString(R.string.R_1000000000058));
                        no_data_tv.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(Call<List<RSMAlternateWorkLocationModel>> call, Throwable t) {
                    hideProgress();
                    no_data_tv.setText(getActivity().getString(R.string.R_1000000000058));
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    no_data_tv.setVisibility(View.VISIBLE);
                }
            });

        }catch (Exception e){
            AppLogger.error(logTag, e);
            hideProgress();
        }
    }

    /**
     * The adapter keeps the list it is given as items, but bind, count and click read the
     * fragment's workLocations. That is the same list when the adapter is created at 315.
     */
    public class RSMAlternateWorkLocationPhoneAdapter extends RecyclerView.Adapter<RSMAlternateWorkLocationPhoneAdapter.MyViewHolder> {
        List<RSMAlternateWorkLocationModel> items;

        RSMAlternateWorkLocationPhoneAdapter(List<RSMAlternateWorkLocationModel> items) {
            this.items = items;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Sets the description for every row. The other three texts are set only when details
            // are non-null, so a recycled row with null details keeps the text it showed before.
            try {
                RSMAlternateWorkLocationModel model = workLocations.get(position);
                shareRequestDetails =workLocations.get(position).getShareRequestDetails();
                holder.mDecriptionTv.setText(model.getShareGroupDesc());
                if(model.getShareRequestDetails() != null){
                    // The first detail supplies the location and dates. An empty details list
                    // throws here; the throw is logged and the rest of the row is left unset.
                    RSMAltWorkLocShareRequestDetails details = model.getShareRequestDetails().get(0);

                    // With two or more details the label adds the count of the others. For
                    // example, three details give the first unit's label, the R_1000000000768
                    // text, 2, then the R_1000000000552 text.
                    if(shareRequestDetails.size() >= 2){
                        holder.mLocationTv.setText(CommonUtils.formatUnitLabel(details.getUnitId(), details.getUnitName())+
                                "  "+getResources().getString(R.string.R_1000000000768)+" "+String.valueOf(shareRequestDetails.size()-1)+" "+
                                getResources().getString(R.string.R_1000000000552));
                    }else{
                        holder.mLocationTv.setText(CommonUtils.formatUnitLabel(details.getUnitId(), details.getUnitName()));
                    }

                    // Dates arrive as yyyyMMdd numbers and are shown in DateFormats.usDate2. A
                    // value that fails to parse throws, so the date and status lines are not set.
                    SimpleDateFormat inFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    SimpleDateFormat outFormat = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                    String startDate =  outFormat.format(inFormat.parse(String.valueOf(details.getEffDateSkey())));
                    String endDate =  outFormat.format(inFormat.parse(String.valueOf(details.getEndDateSkey())));

                    holder.mEffectiveDatesTv.setText(startDate+" - "+endDate);

                    holder.mDestStatusTv.setText(model.getOverAllSourceStatus());

                }
            }catch (Exception ex){
                AppLogger.error(logTag, ex);
            }
        }

        @Override
        public int getItemCount() {
            // Counts workLocations, the same list that bind reads.
            return workLocations.size();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_roster_alternate_work_loc_list_item, parent, false));
        }

        /**
         * Holds one row's views and opens the update screen when the row is tapped.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            @Bind(R.id.decription_tv)
            TextView mDecriptionTv;
            @Bind(R.id.location_tv)
            TextView mLocationTv;
            @Bind(R.id.effective_dates_tv)
            TextView mEffectiveDatesTv;
            @Bind(R.id.dest_status_tv)
            TextView mDestStatusTv;
            @Bind(R.id.location_count)
            TextView mLocationCountTv;

            public MyViewHolder(View view) {
                super(view);
                // Fills the five text fields through the holder's view binder before any bind call
                // uses them.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Takes the row's current adapter position in workLocations and passes that model
                // to the update screen as a Serializable under WorkLocationData.
                RSMAlternateWorkLocationModel model = workLocations.get(getBindingAdapterPosition());
                Intent intent = new Intent(getActivity(), RSMAlternateLocationUpdatePhoneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("WorkLocationData", model);
                intent.putExtras(bundle);
                // openAddWorkLocation uses the same request code 8888, and onActivityResult does
                // not check the code, so either screen returning OK reloads the list.
                startActivityForResult(intent, 8888);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads from the eligibility step, not just the list.
        if (resultCode == Activity.RESULT_OK ) {
            loadEditData(associate);
        }
    }

    /**
     * Combines the source store statuses into one label. Any N gives the N description. Otherwise
     * all A gives the A description, all D gives the D description, and any other mix gives the
     * partially reviewed text. For example, A,N,D gives N and A,D gives partially reviewed. An
     * empty list gives A, because 0 approved equals size 0.
     */
    public String getOverallStatus(List<RSMAltWorkLocShareRequestDetails> details){
        int approvedCount = 0, deniedCount = 0, newCount = 0;

        for(RSMAltWorkLocShareRequestDetails detailsStatus : details){
            // A null status is treated as an unknown code.
            switch (String.valueOf(detailsStatus.getSourceStoreStatus())){
                case "A":
                    approvedCount++;
                    break;
                case "N":
                    newCount++;
                    break;
                case "D":
                    deniedCount++;
                    break;
                default:
                    // Unknown codes are only logged; they count toward no total, so a list that
                    // contains one can only end as N or partially reviewed.
                    AppLogger.debug(logTag, "Unknown Request Details Status " + detailsStatus.getSourceStoreStatus());
                    break;
            }
        }

        if(newCount > 0)
        {
            return getStatusDescription("N");
        }
        else if(approvedCount == details.size())
        {
            return getStatusDescription("A");
        }
        else if(deniedCount == details.size())
        {
            return getStatusDescription("D");
        }
        else return getResources().getString(R.string.partially_reviewed);
    }

    /**
     * Returns the description of the first code value equal to status. The W and N checks run
     * inside the loop, so for W or N only the first entry is compared. If the first entry doesn't
     * match, W returns "Withdrawn" and N returns the R_1000000000253 text. Other codes scan the
     * whole list, and all codes return an empty string when the list is empty or nothing matches.
     */
    public String getStatusDescription(String status){
        for (RSMRequestCalendarFilterData codeValue: requestStatusList){
            if (status.equals(codeValue.getCodeValue()))
                return codeValue.getCodeDescription();
            else if("W".equals(status))
                return "Withdrawn";
            else if("N".equals(status))
                return getResources().getString(R.string.R_1000000000253);
        }
        return "";
    }

    /**
     * Fills requestStatusList from codeValueMap.RWS_REQ_STATUS in the roster context using Gson,
     * then reads the product feature map. A missing key throws JSONException, which is logged, and
     * the previous status list stays in place.
     */
    public void loadCodeValues(){
        try {
            TypeToken mTypeToken = new TypeToken<List<RSMRequestCalendarFilterData>>(){};
            String rosterContextData = TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "ROSTER_CONTEXT_DATA");
            JSONObject jsonObject = new JSONObject(rosterContextData);
            JSONObject codeValues = jsonObject.getJSONObject("codeValueMap");
            JSONArray statusList = codeValues.getJSONArray("RWS_REQ_STATUS");
            requestStatusList = new Gson().fromJson(statusList.toString(), mTypeToken.getType());
            productFeatureMap = TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>(){}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        } catch (JSONException e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003041), logTag);
    }

    /**
     * Opens the add screen with the associate as a Serializable under ASSOCIATE_DATA. An OK result
     * comes back through onActivityResult and reloads the list.
     */
    public void openAddWorkLocation() {
        try {
            Intent intent = new Intent(getActivity(), RSMAddAlternateWorkLocActivityPhone.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ASSOCIATE_DATA", associate);
            intent.putExtras(bundle);
             startActivityForResult(intent,8888);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    public void onEditAction(){
    }

    public void onDeleteAction(){
    }

    public void onRefreshAction(){
    }
}
