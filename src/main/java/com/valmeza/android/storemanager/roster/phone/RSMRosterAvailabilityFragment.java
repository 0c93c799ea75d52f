/*
 * Shows one associate's availability requests as a refreshable list and opens an add or edit
 * screen for them. onCreateView reads the selected associate from TempDataStore and builds the
 * requested availability codes from display flags. It then starts loadAvailability, which sends
 * today's date and those codes to the server. buildWeeklyRequests turns the response map into one
 * summary row per key, sorts the rows and hands them to RSMRosterAvailAdapter. Tapping a row or
 * calling openAddAvailability starts RSMAddAvailActivityPhone for a result, and onActivityResult
 * reloads the list for the associate held in associateData.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * setLabel, showLoader and hideLoader are inherited, because this class does not define them.
 */
public class RSMRosterAvailabilityFragment extends PrintOptions {

    private static final String TAG = "$" + RSMRosterAvailabilityFragment.class.getSimpleName() + "$";
    /**
     * ButterKnife.bind in onCreateView fills these three view fields, so they are unset before
     * that call.
     */
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.no_data_tv)
    TextView mAvailErrTv;
    @Bind(R.id.availability_list)
    RecyclerView mAvailabilityList;
    /**
     * Holds the last non-empty server response, where each key maps to the entries that
     * buildWeeklyRequests folds into one row. An empty reply does not replace it, so the previous
     * map stays.
     */
    private Map<String, List<RSMAvailabilityData>> availabilityMap;
    /**
     * Sent with every availability call. loadAvailabilityFilters edits this list in place and
     * keeps each code at most once.
     */
    private List<String> availabilityCodes = new ArrayList<>();

    /**
     * The associate chosen for this screen. Every load uses it, buildWeeklyRequests takes the
     * display name from it, and the add and edit screens receive it.
     */
    private RSMSchActiveUsersData associateData;

    /**
     * The label is stored through setLabel, and no arguments bundle is set.
     */
    public static RSMRosterAvailabilityFragment newInstance(String label) {
        RSMRosterAvailabilityFragment rsmRequestsFragment = new RSMRosterAvailabilityFragment();
        rsmRequestsFragment.setLabel(label);
        return rsmRequestsFragment;
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity) getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(R.layout.rsm_roster_availability_fragment, container, false);
        // Any failure while binding or looking up the associate is logged, and the inflated view
        // is still returned. If the failure comes before the load, no load starts.
        try {
            ButterKnife.bind(this, view);
            // Reads the associate map by key and type. The entry for the stored SELECTED_PERSON_ID
            // becomes associateData.
            Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // The filters are built before the first load because availabilityCodes is part of the
            // request.
            loadAvailabilityFilters();
            associateData = associateMap.get(TempDataStore.getInstance().getInt("SELECTED_PERSON_ID"));
            mAvailabilityList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mAvailabilityList.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL));
            mSwipeRefreshLayout.setColorSchemeResources(R.color.rsm_colorPrimary);
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The pull spinner stops at once, and showLoader inside
                            // loadAvailability shows progress instead.
                            mSwipeRefreshLayout.setRefreshing(false);
                            loadAvailability(associateData);
                        }
                    }
            );
            loadAvailability(associateData);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after any result, whatever the requestCode or resultCode, so changes made in
        // RSMAddAvailActivityPhone appear.
        super.onActivityResult(requestCode, resultCode, data);
        loadAvailability(associateData);
    }

    /**
     * Fetches availability using the person id as a string, the home unit id, today as yyyyMMdd
     * and availabilityCodes. Each showLoader is matched by hideLoader on success, on failure and
     * when the call cannot be built.
     */
    private void loadAvailability(RSMSchActiveUsersData associateData) {
        try {
            showLoader();
            String stringDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            Call<Map<String, List<RSMAvailabilityData>>> call;
            call = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).getWeekAvailabilityOldAPI(Integer.toString(associateData.getPersonId()), associateData.getHomeUnitId(), stringDate, availabilityCodes);
            call.enqueue(new Callback<Map<String, List<RSMAvailabilityData>>>() {
                @Override
                public void onResponse(Call<Map<String, List<RSMAvailabilityData>>> call, Response<Map<String, List<RSMAvailabilityData>>> response) {
                    try {
                        // The body is examined only when handleResponse returns false. Otherwise
                        // the views keep their state and only the loader is hidden.
                        if (!RemoteApi.handleResponse(getContext(), response)) {
                            // A non-empty body replaces availabilityMap and gets a fresh adapter.
                            // An empty one hides the list and shows the no-data text.
                            if (!StringUtils.isMapEmpty(response.body())) {
                                availabilityMap = response.body();
                                mAvailErrTv.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                RSMRosterAvailAdapter rsmRequestAdminAdapter = new RSMRosterAvailAdapter(buildWeeklyRequests());
                                mAvailabilityList.setAdapter(rsmRequestAdminAdapter);
                            } else {
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                                mAvailErrTv.setVisibility(View.VISIBLE);
                            }
                        }
                        hideLoader();
                    } catch (Exception e) {
                        hideLoader();
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, List<RSMAvailabilityData>>> call, Throwable throwable) {
                    // A network failure only logs and hides the loader, leaving the current list
                    // and visibility as they were.
                    AppLogger.warn(TAG, throwable.getMessage());
                    hideLoader();
                }
            });
        } catch (Exception e) {
            hideLoader();
            AppLogger.error(TAG, e);
        }

    }

    /**
     * Holds the summary rows from buildWeeklyRequests. It is an inner class so rows can read
     * associateData and start activities from the fragment.
     */
    public class RSMRosterAvailAdapter extends RecyclerView.Adapter<RSMRosterAvailAdapter.MyViewHolder> {
        private List<RSMWeeklyRequestData> requests;

        RSMRosterAvailAdapter(List<RSMWeeklyRequestData> data) {
            requests = data;

        }

        @NonNull
        @Override
        public RSMRosterAvailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_roster_avail_list_item, parent, false);
            return new RSMRosterAvailAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RSMRosterAvailAdapter.MyViewHolder holder, int position) {
            try {
                // Every path sets the visibility of the status and approver views, so a recycled
                // holder does not keep the previous row's state.
                RSMWeeklyRequestData request = requests.get(position);

                // The start and end keys are yyyyMMdd numbers. They are parsed to dates and shown
                // as "start - end" in DateFormats.usDate2.
                Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(request.getStartDateSkey()));
                String outputstartDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(startDate);
                Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(request.getEndDateSkey()));
                String outputEndDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(endDate);
                holder.mAvailWeekStartTv.setText(String.format("%s - %s", outputstartDate, outputEndDate));

                // Today is formatted and parsed again so it falls at midnight, like the dates
                // parsed from the keys, which lets equals compare them.
                Date currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                // The status label shows only for status A when the start is today or earlier and
                // either the start is today or the end is after today. For example, start
                // yesterday and end tomorrow shows it, start yesterday and end today hides it, and
                // start today shows it whatever the end.
                if (request.getRequestStatus().equals("A") && ((startDate.equals(currentDate)) || startDate.before(currentDate)) && (startDate.equals(currentDate) || endDate.after(currentDate))) {
                    holder.mAvailStatusTv.setVisibility(View.VISIBLE);
                } else {
                    holder.mAvailStatusTv.setVisibility(View.GONE);
                }


                Calendar requestedCal = Calendar.getInstance();
                requestedCal.setTimeInMillis(request.getRequestedDateTime());
                // The requested time is epoch millis, formatted with usDate3, lowercased and
                // stripped of periods.
                String requestedOn = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(requestedCal.getTime()).toLowerCase().replace(".","");
                holder.mAvailRequestedByTv.setText(String.format("%s %s On %s",
                        getString(R.string.R_1000000000089), request.getRequestedBy(), requestedOn));


                // Status A with a non-blank approver shows the R_1000000000630 label. Every other
                // case hides the view first.
                if(request.getRequestStatus().equals("A") && !StringUtils.isNullOrBlank(request.getApprovedDeclinedBy())) {
                    holder.mAvailApprovedByTv.setVisibility(View.VISIBLE);
                    holder.mAvailApprovedByTv.setText(String.format("%s %s On %s",
                            getString(R.string.R_1000000000630), request.getApprovedDeclinedBy(), request.getApprovedDeclinedDateTime().toLowerCase()));
                }
                else {
                    holder.mAvailApprovedByTv.setVisibility(View.GONE);
                }

                // Status D with a non-blank approver makes the view visible again with the
                // R_1000000000631 label. So the hiding branch above does not leave a declined row
                // with an approver hidden.
                if(request.getRequestStatus().equals("D") && !StringUtils.isNullOrBlank(request.getApprovedDeclinedBy())) {
                    holder.mAvailApprovedByTv.setVisibility(View.VISIBLE);
                    holder.mAvailApprovedByTv.setText(String.format("%s %s On %s",
                            getString(R.string.R_1000000000631), request.getApprovedDeclinedBy(), request.getApprovedDeclinedDateTime().toLowerCase()));
                }

            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }


        @Override
        public int getItemCount() {
            return requests.size();
        }


        /**
         * Binds its four text views through ButterKnife and handles taps on the whole row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Bind(R.id.availWeekTv)
            TextView mAvailWeekStartTv;
            @Bind(R.id.availStatusTv)
            TextView mAvailStatusTv;
            @Bind(R.id.availRequestedByTv)
            TextView mAvailRequestedByTv;
            @Bind(R.id.availApprovedByTv)
            TextView mAvailApprovedByTv;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Opens the editor in edit mode with the tapped row, which getAdapterPosition
                // picks from requests. The row must implement Serializable for the cast.
                Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAvailabilityAdd",false);
                bundle.putBoolean("FROM_ROSTER",true);
                bundle.putSerializable("ASSOCIATE_DATA",associateData);
                bundle.putSerializable("REQUEST_DETAILS_DATA", (Serializable) requests.get(getAdapterPosition()));
                intent.putExtras(bundle);
                // Uses the same request code as openAddAvailability, and onActivityResult does not
                // check it.
                startActivityForResult(intent, 8888);
            }
        }
    }

    public void onDataCleared() {

    }

    public void onListReady() {
    }

    /**
     * Opens the editor in add mode with only the associate, passing no request details.
     */
    public void openAddAvailability() {
        try {
            Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ASSOCIATE_DATA",associateData);
            bundle.putBoolean("isAvailabilityAdd",true);
            bundle.putBoolean("FROM_ROSTER",true);
            intent.putExtras(bundle);
            startActivityForResult(intent, 8888);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Applies the same visibility switch as onResponse, based on the stored availabilityMap.
     */
    public void updateEmptyState() {
        if (StringUtils.isMapEmpty(availabilityMap)) {
            mAvailErrTv.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mAvailErrTv.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    // Keeps the requested availability types in line with the display settings.
    private void loadAvailabilityFilters() {
        // Each flag adds its code only when absent and removes it only when present. Repeated
        // calls therefore keep one copy per code, and the order follows first addition.
        if (TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
            if (!availabilityCodes.contains("BA")) {
                availabilityCodes.add("BA");
            }
        } else if (availabilityCodes.contains("BA")) {
            availabilityCodes.remove("BA");
        }

        if (TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
            if (!availabilityCodes.contains("PR")) {
                availabilityCodes.add("PR");
            }
        } else if (availabilityCodes.contains("PR")) {
            availabilityCodes.remove("PR");
        }
        if (TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
            if (!availabilityCodes.contains("OC")) {
                availabilityCodes.add("OC");
            }
        } else if (availabilityCodes.contains("OC")) {
            availabilityCodes.remove("OC");
        }
    }

    /**
     * Builds one RSMWeeklyRequestData per map key, copying fields from that key's first entry.
     * Each list must hold at least one entry because get(0) is read.
     */
    private List<RSMWeeklyRequestData> buildWeeklyRequests() {
        RSMWeeklyRequestData requestData;
        List<RSMWeeklyRequestData> requests = new ArrayList<>();
        for (Map.Entry<String, List<RSMAvailabilityData>> entry : availabilityMap.entrySet()) {
            requestData = new RSMWeeklyRequestData();
            requestData.setPersonId(entry.getValue().get(0).getPersonId());
            requestData.setUnitId(entry.getValue().get(0).getUnitId());
            requestData.setRequestNo(entry.getValue().get(0).getRequestNo());
            requestData.setRequestType("AB");
            requestData.setRequestStatus(entry.getValue().get(0).getReqStatusCd());
            requestData.setRequestedBy(entry.getValue().get(0).getRequestedBy());
            requestData.setStartDateSkey(entry.getValue().get(0).getEffDateSkey());
            requestData.setEndDateSkey(entry.getValue().get(0).getEndDateSkey());

            requestData.setPermTempInd(entry.getValue().get(0).getPermTempInd());
            requestData.setReason(entry.getValue().get(0).getReasonCd());
            // The rotation value is the entry count, so a key with three entries gives 3.
            requestData.setRotationValue(entry.getValue().size());
            requestData.setAssociateName(associateData.getDisplayName());
            requestData.setApproveDeclineAllowedToCurrentUser(entry.getValue().get(0).isApproveDeclineAllowedToCurrentUser());
            requestData.setEditAllowedToCurrentUser(entry.getValue().get(0).isEditAllowedToCurrentUser());
            // The approver is copied only when it is not blank.
            if(!StringUtils.isNullOrBlank(entry.getValue().get(0).getApprDecBy())) {
                requestData.setApprovedDeclinedBy(entry.getValue().get(0).getApprDecBy());
            }
            requestData.setRequestedDateTime(entry.getValue().get(0).getRequestedOn());
            // A decision time of zero means no decision. Otherwise the millis are formatted with
            // usDate2, and onBindViewHolder later lowercases the result.
            if(entry.getValue().get(0).getApprDecOn() != 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(entry.getValue().get(0).getApprDecOn());
                requestData.setApprovedDeclinedDateTime(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(cal.getTime()));
            }
            requests.add(requestData);
        }
        // The rows follow map iteration order, so they are sorted by the startDateSkey property
        // before display.
        RfxCollectionUtils.sort(requests, "startDateSkey");
        return requests;
    }
}
