/*
 * Builds the numeric schedule page. It turns the week start and end argument strings into a list
 * of date keys, reads a shared schedule context object from the temporary data store, and converts
 * each group of daily stats into one display row of scheduled, workload, overs and shorts values.
 * Each value list holds the week total first, then one value per date. The rows go to a vertical
 * recycler adapter; if anything throws along the way, the error is logged and the page is returned
 * without an adapter.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMScheduleDisplayData;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleNumericViewAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMScheduleNumericViewFragment extends PrintOptions {

    private static final String logTag = "$" + GraphicalViewFragment.class.getSimpleName() + "$";
    private String weekStartDate, weekEndDate;

    @Bind(R.id.numericViewRV)
    RecyclerView numericViewRV;
    @Bind(R.id.day1_tv)
    TextView day1_tv;
    @Bind(R.id.day2_tv)
    TextView day2_tv;
    @Bind(R.id.day3_tv)
    TextView day3_tv;
    @Bind(R.id.day4_tv)
    TextView day4_tv;
    @Bind(R.id.day5_tv)
    TextView day5_tv;
    @Bind(R.id.day6_tv)
    TextView day6_tv;
    @Bind(R.id.day7_tv)
    TextView day7_tv;
    /**
     * Holds one entry per key of the day-stats map, in that map's iteration order. It is filled in
     * onCreateView before setUpRecyclerView reads it.
     */
    private List<RSMScheduleDisplayData> displayDataList;

    /**
     * The label becomes this page's tab title, and the two dates are expected as yyyyMMdd strings
     * by onCreateView.
     */
    public static RSMScheduleNumericViewFragment newInstance(String typeOfSchedule, String weekStartDate, String weekEndDate) {
        RSMScheduleNumericViewFragment instance = new RSMScheduleNumericViewFragment();
        instance.setLabel(typeOfSchedule);
        Bundle args = new Bundle();
        args.putString("WEEK_START_DATE", weekStartDate);
        args.putString("WEEK_END_DATE", weekEndDate);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View container1 = inflater.inflate(R.layout.rsm_schedule_numeric_view_fragment, container, false);
        View view = wrapInZoomLayout(container1);
        try {
            ButterKnife.bind(this, container1);
            Bundle args = getArguments();
            if (args != null) {
                weekStartDate = args.getString("WEEK_START_DATE");
                weekEndDate = args.getString("WEEK_END_DATE");
                // Both strings must be in yyyyMMdd form. A null or differently shaped value makes
                // parse throw, which skips everything after it, including the recycler setup.
                Date startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate);
                Date endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekEndDate);
                // The strings returned here are used as keys into each inner stats map, so their
                // format must match the keys stored there.
                List<String> dates = DateUtils.listDates(startDate, endDate);

                // The context object is read under the key "SCHEDULE_CONTEXT_DATA" and must have
                // been stored beforehand. A null result makes the getSummaryStats call on the next
                // line throw, and the catch below logs it.
                RSMScheduleContextData contextData = (RSMScheduleContextData) TempDataStore.getInstance()
                        .getObject(new com.google.common.reflect.TypeToken<RSMScheduleContextData>() {}.getType(), "SCHEDULE_CONTEXT_DATA");
                displayDataList = new ArrayList<>();
                // With an empty stats map the list stays empty, but the recycler is still set up
                // and shows no rows.
                if (!RfxCollectionUtils.isEmpty(contextData.getSummaryStats().getmDayStats())) {
                    Iterator<Map.Entry<String, Map<String, RSMWeekStatsData>>> itr = contextData.getSummaryStats().getmDayStats().entrySet().iterator();
                    while (itr.hasNext()) {
                        RSMScheduleDisplayData displayData = new RSMScheduleDisplayData();
                        Map.Entry<String, Map<String, RSMWeekStatsData>> entry = itr.next();
                        displayData.setHeaderName(entry.getKey());

                        Map<String, RSMWeekStatsData> dayStats = entry.getValue();
                        List<Double> scheduleList = new ArrayList<>();
                        List<Double> demandList = new ArrayList<>();
                        List<Double> oversList = new ArrayList<>();
                        List<Double> shortsList = new ArrayList<>();
                        // Worked example: over a three-day range with scheduled values 8, 6 and 0,
                        // schCount ends at 14 and scheduleList becomes [14, 8, 6, 0]. A seven-day
                        // week gives eight entries per list, and the other three lists follow the
                        // same shape.
                        double schCount = 0, workCount = 0, oversCount = 0, shortCount = 0;
                        // Every date must be present in dayStats, because a missing key returns
                        // null and the getter call on it throws. The four running sums build up
                        // alongside the per-day lists.
                        for (int i = 0; i < dates.size(); i++) {
                            scheduleList.add(dayStats.get(dates.get(i)).getScheduled());
                            demandList.add(dayStats.get(dates.get(i)).getWorkload());
                            oversList.add(dayStats.get(dates.get(i)).getOvers());
                            shortsList.add(dayStats.get(dates.get(i)).getShorts());
                            schCount = schCount + dayStats.get(dates.get(i)).getScheduled();
                            workCount = workCount + dayStats.get(dates.get(i)).getWorkload();
                            oversCount = oversCount + dayStats.get(dates.get(i)).getOvers();
                            shortCount = shortCount + dayStats.get(dates.get(i)).getShorts();
                        }
                        // Weekly totals go in front of the daily values
                        scheduleList.add(0, schCount);
                        demandList.add(0, workCount);
                        oversList.add(0, oversCount);
                        shortsList.add(0, shortCount);
                        displayData.setScheduleList(scheduleList);
                        displayData.setDemandList(demandList);
                        displayData.setOversList(oversList);
                        displayData.setShortsList(shortsList);
                        displayDataList.add(displayData);
                    }
                }
                setUpRecyclerView();

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }

    private void setUpRecyclerView() {
        // Sets up a vertical list with divider lines; the adapter gets the activity context and
        // the rows built above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.numericViewRV.setLayoutManager(linearLayoutManager);
        this.numericViewRV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        RSMScheduleNumericViewAdapter mAdapter = new RSMScheduleNumericViewAdapter(getActivity(), this.displayDataList);
        this.numericViewRV.setAdapter(mAdapter);
    }
}
