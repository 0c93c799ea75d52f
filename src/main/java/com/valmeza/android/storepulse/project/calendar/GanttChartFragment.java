/*
 * Shows the calendar feeds as a grid with fixed headers, using GanttAdapter: one column per date
 * taken from CalendarFragment2's static dates and dayLabels, plus a leading title column. The
 * parent CalendarFragment2 pushes feeds in through CalendarListener.setData. An empty list
 * switches to the placeholder layout, and a tapped feed is opened through EventOpener.
 */
package com.valmeza.android.storepulse.project.calendar;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.valmeza.android.components.views.tablefixheaders.TableFixHeaders;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.project.calendar.adapters.GanttAdapter;
import com.valmeza.android.storepulse.project.calendar.listeners.CalendarListener;
import com.valmeza.android.storepulse.project.calendar.listeners.EventOpener;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class GanttChartFragment extends BaseFragment2 implements GanttAdapter.GanttAdapterListener, CalendarListener {

    private TableFixHeaders tableView;
    private RelativeLayout placeholderLayout;

    /**
     * The values are stored on the instance, so the arguments bundle stays empty.
     */
    public static GanttChartFragment newInstance(String filterId, int viewType) {
        GanttChartFragment fragment = new GanttChartFragment();
        Bundle args = new Bundle();
        fragment.setFilterId(filterId);
        fragment.setViewType(viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_nav_calender, container, false);
        placeholderLayout = (RelativeLayout) contentView.findViewById(R.id.emptyTextViewLayout);
        tableView = (TableFixHeaders) contentView.findViewById(R.id.calender);
        return contentView;
    }

    private void populateTable(final List<PulseFeed> feedList) {
        try {
            // If the shared lists are empty, the parent CalendarFragment2 refills them from its
            // date range. The two lists are static and reused across rebuilds.
            if (AppUtils.isEmptyList(CalendarFragment2.dayLabels) || AppUtils.isEmptyList(CalendarFragment2.dates)) {
                if (getParentFragment() != null && getParentFragment() instanceof CalendarFragment2) {
                    ((CalendarFragment2) getParentFragment()).collectDates(new ArrayList<String>(0), new StringBuilder(0));
                }
            }
            // the first column holds the row titles
            if (!CalendarFragment2.dayLabels.get(0).equalsIgnoreCase(getString(R.string.TITLE))) {
                // The check keeps the header from being inserted twice when the table is rebuilt
                // without collectDates clearing the lists. If dayLabels is still empty, get(0)
                // throws, the exception is logged, and the table keeps its old adapter.
                CalendarFragment2.dayLabels.add(0, getString(R.string.TITLE));
                CalendarFragment2.dates.add(0, "");
            }
            GanttAdapter adapter = new GanttAdapter(context, CalendarFragment2.dayLabels, feedList, CalendarFragment2.dates);
            adapter.setListener(this);
            tableView.setAdapter(adapter);
        } catch (Exception ex) {
            AppLogger.logException("GanttChartFragment", ex);
        }
    }

    @Override
    public void setData(List<PulseFeed> data) {
        // A null or empty list shows the placeholder and hides the table.
        if (!AppUtils.isEmptyList(data)) {
            placeholderLayout.setVisibility(View.GONE);
            tableView.setVisibility(View.VISIBLE);
            populateTable(data);
        } else {
            placeholderLayout.setVisibility(View.VISIBLE);
            tableView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(final List<PulseFeed> feeds) {
        // Behaves exactly like setData, so a null argument shows the placeholder.
        setData(feeds);
    }

    @Override
    public void onFeedClicked(final PulseFeed feed) {
        Log.d("GanttChartFragment", "Feed Clicked Gantt Chart");
        // A new EventOpener is built on each tap, using the fragment's context.
        new EventOpener(context).open(feed);
    }

}
