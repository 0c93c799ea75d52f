/*
 * Phone screen that lists schedule alerts grouped by staff group. onCreateView resolves the week
 * start from the arguments, stores a selected date and starts an asynchronous fetch. The response
 * is cached in scheduleAlertsData, and showAlertsList flattens it into header and child maps for
 * AlertReportAdapter. The filter button opens RSMScheduleAlertsFilterActivity with request code
 * 999. onActivityResult reads the chosen severity filter back and rebuilds the list from the
 * cached data without refetching. Swipe-to-refresh repeats the fetch.
 */
package com.valmeza.android.storemanager.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.mystore.adapter.AlertReportAdapter;
import com.valmeza.android.storemanager.mystore.model.RSMScheduleAlertsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.reports.LegendPopupFragment;
import com.valmeza.android.storemanager.utils.AppUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMScheduleAlertsPhoneFragment extends BaseFragment {
    /**
     * Tag used for every log call in this class, of the form "$RSMScheduleAlertsPhoneFragment$".
     */
    private static final String logTag = "$" + RSMScheduleAlertsPhoneFragment.class.getSimpleName() + "$";

    @Bind(R.id.ib_back_btn)
    ImageButton ib_back_btn;

    @Bind(R.id.tv_week_name)
    TextView tv_week_name;

    @Bind(R.id.scheduleAlertsRV)
    RecyclerView scheduleAlertsRV;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.tvErrorMsg)
    TextView tvErrorMsg;

    @Bind(R.id.btn_filter)
    ImageButton btnFilter;

    /**
     * Last response body; stays null until a response passes RemoteApi.handleResponse, and is
     * reused when a filter is applied.
     */
    private RSMScheduleAlertsData scheduleAlertsData;
    /**
     * Flat rows for the adapter: header maps carry isHeader true and staffGroupId; child maps
     * carry isHeader false, alertData and, for alerts with a person, schAdvList and optionally
     * shiftData.
     */
    private List<Map<String, Object>> listItems = new ArrayList<>();
    /**
     * Holds one of the codes 11, 22 or 33 below; onCreateView sets it to 33 before any filtering
     * can happen.
     */
    private int filterSelection =0;
    /**
     * Filtering takes effect only when this is true and filterSelection is not 33; it starts
     * false, so the first load shows every alert.
     */
    protected boolean filterApplied;
    /**
     * 11 keeps only alerts with severity "S", 22 keeps all others, and 33 keeps everything; the
     * same codes travel to and from the filter activity.
     */
    private final int severeFilter = 11;
    private final int nonSevereFilter = 22;
    private final int allFilter = 33;

    /**
     * Packs both week dates as arguments under SEL_WEEK_START_DATE and SEL_WEEK_END_DATE;
     * onCreateView reads only the start date.
     */
    public RSMScheduleAlertsPhoneFragment newInstance(String weekStartDate, String weekEndDate) {
        RSMScheduleAlertsPhoneFragment frag = new RSMScheduleAlertsPhoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("SEL_WEEK_START_DATE", weekStartDate);
        args.putSerializable("SEL_WEEK_END_DATE", weekEndDate);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rsm_schedule_alert_fragment_phone, container, false);
        View zoomLinearLayout = wrapInZoomLayout(rootView);
        try {
            ButterKnife.bind(this, rootView);
            // The filter icon starts in its selected state while filterApplied is still false.
            btnFilter.setImageResource(R.drawable.rsm_filter_selected);
             filterSelection = allFilter;
            Bundle mArgs = getArguments();
            String unitSetStartDate = "";
            // With arguments, the start date must be yyyyMMdd. A null or unparsable value throws
            // here, and the outer catch then skips the remaining setup, including loadAlerts.
            if (null != mArgs) {
                unitSetStartDate = mArgs.getString("SEL_WEEK_START_DATE");
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(unitSetStartDate);
                // Parsing and reformatting with the same pattern stores the start date in
                // normalized yyyyMMdd form.
                TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(date));
            } else {
                Date curDate = new Date();
                // Without arguments, the week start comes from CommonUtils.startOfWeek, but
                // SELECTED_DATE stores today's date rather than that start.
                Date monday = CommonUtils.startOfWeek(curDate);
                unitSetStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(monday);
                TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .format(curDate));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            scheduleAlertsRV.setLayoutManager(layoutManager);
            scheduleAlertsRV.setItemAnimator(new DefaultItemAnimator());
            // Header is the string resource, a space, then the start date reformatted from
            // yyyyMMdd to weekdayCommaDayMonth.
            tv_week_name.setText(getString(R.string.R_1000000000217).concat(" ").concat(AppUtils.formatDate(
                    unitSetStartDate, "yyyyMMdd", DateFormats.weekdayCommaDayMonth, getActivity())));
            notifyActivityAttached(getActivity());
            // The list stays empty until the asynchronous response arrives; the layout manager
            // must be set before that, or the adapter has nothing to lay out.
            loadAlerts();
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is stopped at once rather than when the reload finishes, so the
                    // refresh gesture gives no wait indicator.
                    requestActivityRefresh();
                    swipeRefreshLayout.setRefreshing(false);
                    loadAlerts();
                }
            });
        } catch (Exception e) {
            // Any setup failure is only logged; the zoom wrapper is still returned, possibly with
            // unbound or unconfigured views.
            AppLogger.error(logTag, e);
        }
        return zoomLinearLayout;
    }

    /**
     * Requests alerts for the HOME_UNIT_ID and GEN_SHIFT_ID held in TempDataStore, not for the
     * week shown in the header. The callback either caches and shows the body or clears the
     * activity title.
     */
    private void loadAlerts() {
        try {
            // A new service is built on each load against the server URL for the current activity.
            WeekPlanApi weekPlanService = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<RSMScheduleAlertsData> call = weekPlanService.getShiftDetailAlerts(TempDataStore.getInstance().getString("HOME_UNIT_ID"), TempDataStore.getInstance().getString("GEN_SHIFT_ID"));
            call.enqueue(new Callback<RSMScheduleAlertsData>() {
                @Override
                public void onResponse(Call<RSMScheduleAlertsData> call,
                                       Response<RSMScheduleAlertsData> response) {
                    // The body is used only when handleResponse returns false. A null body still
                    // reaches showAlertsList, which then shows the error message.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        setAlertsData(response.body());
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<RSMScheduleAlertsData> call, Throwable mThrow) {
                    // On network failure the previous list, if any, stays on screen; only the
                    // title is reset.
                    AppLogger.warn(logTag, mThrow.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            // Reached only when building or enqueuing the call throws; the list is hidden and the
            // error text shown.
            swipeRefreshLayout.setVisibility(View.GONE);
            tvErrorMsg.setVisibility(View.VISIBLE);
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Replaces the cached response and redraws; it is the only path that sets scheduleAlertsData.
     */
    private void setAlertsData(RSMScheduleAlertsData result) {
        scheduleAlertsData = result;
        showAlertsList();
    }

    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        LegendPopupFragment legendFrag = new LegendPopupFragment();
        // Shows LegendPopupFragment as a dialog under the tag "dialog" through a fresh
        // transaction.
        legendFrag.show(transaction, "dialog");
    }

    /**
     * Rebuilds the rows and a new adapter from the cached response. It is called both after a
     * fetch and after a filter change, so filtering never hits the network.
     */
    private void showAlertsList() {
        try {
            if (scheduleAlertsData != null) {
                buildListItems();
                // If buildListItems found no associates, listItems keeps its earlier contents and
                // this adapter shows them behind the error view.
                AlertReportAdapter alertRprtAdapter = new AlertReportAdapter(getActivity(), listItems,false);
                scheduleAlertsRV.setAdapter(alertRprtAdapter);
                resetActivityTitle("");
            } else {
                resetActivityTitle("");
                swipeRefreshLayout.setVisibility(View.GONE);
                tvErrorMsg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Groups alerts under staff-group headers, applying the severity filter and joining each alert
     * with its associate and shift. It ends by toggling between the list and the error text.
     */
    private void buildListItems() {
        String prevStaffGrp = "";
        // Associates are read from TempDataStore under ASSOCIATE_MAP, keyed by person id; an empty
        // or missing map shows the error text and leaves listItems untouched.
        Map<Integer, RSMSchActiveUsersData> schUsersMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(
                new TypeToken<Map<Integer, RSMSchActiveUsersData>>(){}.getType(),
                "ASSOCIATE_MAP");
        try {
            if (AppUtils.isMapEmpty(schUsersMap)) {
                swipeRefreshLayout.setVisibility(View.GONE);
                tvErrorMsg.setVisibility(View.VISIBLE);
            } else {
                listItems = new ArrayList<>();
                // Sorting by staffGroupId puts each group's alerts next to each other, so one
                // header per group is enough.
                RfxCollectionUtils.sort(scheduleAlertsData.getAlerts(), "staffGroupId");
                for (int i = 0; i < scheduleAlertsData.getAlerts().size(); i++) {
                    // prevStaffGrp changes only when a header is added, so a header is written
                    // only for groups where at least one alert passes the filter. Example with the
                    // severe filter and sorted alerts A(S), A(N), B(S): header A, child A(S),
                    // header B, child B(S).
                    boolean isExists = prevStaffGrp.equals(scheduleAlertsData.getAlerts().get(i).getStaffGroupId());
                    // Alerts with a non-zero person id also get the associate looked up by that
                    // id; alerts with person id 0 carry only the alert itself.
                    if(scheduleAlertsData.getAlerts().get(i).getPersonId() != 0) {
                        // If filterApplied is true and filterSelection is some code other than 11,
                        // 22 or 33, neither inner branch matches and no alert is added.
                        if (filterApplied && filterSelection!=allFilter){
                            if (filterSelection == severeFilter) {
                                // A null severity throws here; the catch below logs it and skips
                                // the final visibility update, leaving a partial list.
                                if (scheduleAlertsData.getAlerts().get(i).getAlertSeverity().equals("S")) {
                                    if (!isExists) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("isHeader", true);
                                        map.put("staffGroupId", scheduleAlertsData.getAlerts().get(i).getStaffGroupId());
                                        prevStaffGrp = scheduleAlertsData.getAlerts().get(i).getStaffGroupId();
                                        listItems.add(map);

                                    }
                                    Map<String, Object> childMap = new HashMap<>();
                                    childMap.put("isHeader", false);
                                    childMap.put("schAdvList", schUsersMap.get(scheduleAlertsData.getAlerts().get(i).getPersonId()));
                                    // Shift sequence 0 means no shift entry; otherwise the shift
                                    // is looked up in getShifts by the sequence number as a
                                    // string, for example 3 becomes "3".
                                    if (scheduleAlertsData.getAlerts().get(i).getShiftSeqNo() != 0) {
                                        childMap.put("shiftData", scheduleAlertsData.getShifts().get(String.valueOf(scheduleAlertsData.getAlerts().get(i).getShiftSeqNo())));
                                    }
                                    childMap.put("alertData", scheduleAlertsData.getAlerts().get(i));
                                    listItems.add(childMap);
                                }
                            }else if (filterSelection == nonSevereFilter) {
                                if (!scheduleAlertsData.getAlerts().get(i).getAlertSeverity().equals("S")) {
                                    if (!isExists) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("isHeader", true);
                                        map.put("staffGroupId", scheduleAlertsData.getAlerts().get(i).getStaffGroupId());
                                        prevStaffGrp = scheduleAlertsData.getAlerts().get(i).getStaffGroupId();
                                        listItems.add(map);

                                    }
                                    Map<String, Object> childMap = new HashMap<>();
                                    childMap.put("isHeader", false);
                                    childMap.put("schAdvList", schUsersMap.get(scheduleAlertsData.getAlerts().get(i).getPersonId()));
                                    if (scheduleAlertsData.getAlerts().get(i).getShiftSeqNo() != 0) {
                                        childMap.put("shiftData", scheduleAlertsData.getShifts().get(String.valueOf(scheduleAlertsData.getAlerts().get(i).getShiftSeqNo())));
                                    }
                                    childMap.put("alertData", scheduleAlertsData.getAlerts().get(i));
                                    listItems.add(childMap);
                                }
                            }
                        } else {
                            if (!isExists) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("isHeader", true);
                                map.put("staffGroupId", scheduleAlertsData.getAlerts().get(i).getStaffGroupId());
                                prevStaffGrp = scheduleAlertsData.getAlerts().get(i).getStaffGroupId();
                                listItems.add(map);

                            }
                            Map<String, Object> childMap = new HashMap<>();
                            childMap.put("isHeader", false);
                            childMap.put("schAdvList", schUsersMap.get(scheduleAlertsData.getAlerts().get(i).getPersonId()));
                            if (scheduleAlertsData.getAlerts().get(i).getShiftSeqNo() != 0) {
                                childMap.put("shiftData", scheduleAlertsData.getShifts().get(String.valueOf(scheduleAlertsData.getAlerts().get(i).getShiftSeqNo())));
                            }
                            childMap.put("alertData", scheduleAlertsData.getAlerts().get(i));
                            listItems.add(childMap);
                        }
                    }else{
                        // Same filter rules as for alerts with a person, but the child rows omit
                        // schAdvList and shiftData.
                        if (filterApplied && filterSelection != allFilter) {
                            if (filterSelection == severeFilter) {
                                if (scheduleAlertsData.getAlerts().get(i).getAlertSeverity().equals("S")) {
                                    if (!isExists) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("isHeader", true);
                                        map.put("staffGroupId", scheduleAlertsData.getAlerts().get(i).getStaffGroupId());
                                        prevStaffGrp = scheduleAlertsData.getAlerts().get(i).getStaffGroupId();
                                        listItems.add(map);
                                    }
                                    Map<String, Object> childMap = new HashMap<>();
                                    childMap.put("isHeader", false);
                                    childMap.put("alertData", scheduleAlertsData.getAlerts().get(i));
                                    listItems.add(childMap);
                                }
                            } else if (filterSelection == nonSevereFilter) {
                                if (!scheduleAlertsData.getAlerts().get(i).getAlertSeverity().equals("S")) {
                                    if (!isExists) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("isHeader", true);
                                        map.put("staffGroupId", scheduleAlertsData.getAlerts().get(i).getStaffGroupId());
                                        prevStaffGrp = scheduleAlertsData.getAlerts().get(i).getStaffGroupId();
                                        listItems.add(map);
                                    }
                                    Map<String, Object> childMap = new HashMap<>();
                                    childMap.put("isHeader", false);
                                    childMap.put("alertData", scheduleAlertsData.getAlerts().get(i));
                                    listItems.add(childMap);
                                }
                            }
                        } else {
                            if (!isExists) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("isHeader", true);
                                map.put("staffGroupId", scheduleAlertsData.getAlerts().get(i).getStaffGroupId());
                                prevStaffGrp = scheduleAlertsData.getAlerts().get(i).getStaffGroupId();
                                listItems.add(map);
                            }
                            Map<String, Object> childMap = new HashMap<>();
                            childMap.put("isHeader", false);
                            childMap.put("alertData", scheduleAlertsData.getAlerts().get(i));
                            listItems.add(childMap);
                        }

                    }
                }
                // The list is shown only if at least one row was built; an all-filtered result
                // shows the error text instead.
                if (AppUtils.isCollectionEmpty(listItems)) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tvErrorMsg.setVisibility(View.VISIBLE);
                } else {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    tvErrorMsg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 matches the request code used in onFilterClick; results with no data or extras are
        // ignored.
        if (requestCode == 999 && data != null) {
            Bundle extras = data.getExtras();
            if (null != extras) {
                filterApplied = extras.getBoolean("IS_FILTER_APPLIED");
                // A missing FILTER_SELECTION extra reads as 0, which matches none of the three
                // filter codes.
                filterSelection = extras.getInt("FILTER_SELECTION");
                if (filterApplied) {
                    btnFilter.setImageResource(R.drawable.rsm_filter_selected);
                } else {
                    btnFilter.setImageResource(R.drawable.rsm_filter_unselected);
                }
                requestActivityRefresh();
                // Redraws from the cached response; if no response has arrived yet, this shows the
                // error text.
                showAlertsList();
            }
        }
    }
    @OnClick(R.id.ib_back_btn)
    void onNavigationClick(View view) {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Removes the fragment registered under FRAG_TAG, not necessarily this instance; any
            // exception, for example when no fragment carries that tag, is only logged.
            Fragment prevFrag = getActivity().getSupportFragmentManager().findFragmentByTag("FRAG_TAG");
            transaction.remove(prevFrag);
            transaction.commit();
        }catch (Exception e){
            AppLogger.error(logTag,e);
        }

    }

    @OnClick(R.id.btn_filter)
    public void onFilterClick() {
        Intent mIntent = new Intent(getActivity(), RSMScheduleAlertsFilterActivity.class);
        // Passes the current code so the filter screen can preselect it; the chosen values come
        // back in onActivityResult under request code 999.
        mIntent.putExtra("FILTER_SELECTION", filterSelection);
        startActivityForResult(mIntent, 999);
    }
}
