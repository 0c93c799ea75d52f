/*
 * Drives the tablet calendar screen: a month grid and a week grid built from a sticky
 * DateRangeEvent, and a legend text filled from a sticky ScheduleEvent. The fragment registers for
 * events in onCreate, before its views exist. The handlers therefore skip view work while the
 * fields are null, and onCreateView replays both sticky events once the views are bound. A new
 * schedule does not rebuild the grid; it only redraws the existing grid adapter.
 */
package com.valmeza.android.storepulse.project.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.calendar.adapters.CalendarGridAdapter;
import com.valmeza.android.storepulse.project.calendar.adapters.DayAdapter;
import com.valmeza.android.storepulse.project.leadership.events.DateRangeEvent;
import com.valmeza.android.storepulse.project.leadership.events.ScheduleEvent;
import com.valmeza.android.storepulse.project.response.DateWithFlag;
import com.valmeza.android.storepulse.project.response.ProjectDataResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabletCalendarFragment extends BaseFragment2 {

	private TextView legendText;
	private RecyclerView calendarGrid;
	private RecyclerView weekGrid;

	private final static String LOG_TAG = "d";

	public static TabletCalendarFragment newInstance() {
		TabletCalendarFragment fragment = new TabletCalendarFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Calendar calendar = Calendar.getInstance();
			AppUtils.clearTime(calendar);
		}
		// Registering delivers any sticky events at once. With the views unbound,
		// populateCalendars and updateLegend return early, and onCreateView applies the events
		// again later.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lsc_tablet, container,
				false);

		bindViews(view);
		// Sticky events delivered before the views existed are applied now.
		DateRangeEvent rangeEvent = EventBus.getDefault().getStickyEvent(DateRangeEvent.class);
		if (rangeEvent != null)
			onEvent(rangeEvent);
		// The schedule is replayed after the date range, so the grid adapter it refreshes already
		// exists.
		ScheduleEvent scheduleEvent = EventBus.getDefault().getStickyEvent(ScheduleEvent.class);
		if (scheduleEvent != null)
			onEvent(scheduleEvent);
		return view;
	}

	private void bindViews(View view) {
		this.calendarGrid = view.findViewById(R.id.grid_cal);
		this.weekGrid = view.findViewById(R.id.week_RecyclerView);
		this.legendText = view
				.findViewById(R.id.project_legend_text);

		this.calendarGrid
				.setLayoutManager(new GridLayoutManager(this.context, 7));
		this.weekGrid.setLayoutManager(new GridLayoutManager(this.context, 7));
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(ScheduleEvent event) {
		// Progress is hidden on every schedule event, even one that changes nothing. The legend is
		// updated only when the legend map is non-empty; otherwise the legend text keeps its last
		// state.
		hideProgress();
		if (event != null && event.getSchedule() != null
				&& event.getSchedule().getData() != null
				&& !AppUtils.isEmptyMap(event.getSchedule().getData()
						.getLegendDataMap())) {
			event.getSchedule().getData().getLegendDataMap();
			updateLegend(event.getSchedule());
		}
		// The grid adapter is not replaced here; notifying it makes the visible cells rebind.
		if (this.calendarGrid != null
				&& this.calendarGrid.getAdapter() != null) {
			if (this.calendarGrid.getAdapter() instanceof CalendarGridAdapter)
				;
			this.calendarGrid.getAdapter().notifyDataSetChanged();
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(DateRangeEvent event) {
		// Runs only if both dates are set. A failed parse is logged and the grids
		// stay unchanged.
		if (!AppUtils.isEmptyOrNull(event.getStartDate())
				&& !AppUtils.isEmptyOrNull(event.getEndDate())) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					AppUtils.getDateFormatPattern(), Locale.getDefault());
			try {
				Date startDate = sdf.parse(event.getStartDate());
				Date endDate = sdf.parse(event.getEndDate());
				populateCalendars(startDate, endDate);
			} catch (ParseException e) {
				AppLogger.logException(LOG_TAG, e);
			}
		}
	}

	/**
	 * Returns early while the grids are unbound. The first seven items go to the week grid, but
	 * only when there are at least eight. Both grids get new adapters, which replace any earlier
	 * ones.
	 */
	private void populateCalendars(Date startDate, Date endDate) {
		if (this.weekGrid == null || this.calendarGrid == null)
			return;
		ArrayList<DateWithFlag> calendar = (ArrayList<DateWithFlag>) AppUtils
				.getDateItems(startDate, endDate, true);
		List<DateWithFlag> week = new ArrayList<>(0);
		if (calendar.size() >= 8)
			week.addAll(calendar.subList(0, 7));
		this.weekGrid.setAdapter(new DayAdapter(week, true));
		this.calendarGrid.setAdapter(new CalendarGridAdapter(this.context, calendar,
				4));
	}

	/**
	 * Returns early while the legend text is unbound. The legend is shown only for a response
	 * whose meta status matches RESPONSE_SUCCESS ignoring case and whose project list is
	 * non-empty, which is stricter than the legend-map check in onEvent. Otherwise the text is
	 * hidden.
	 */
	private void updateLegend(ProjectDataResponse schedule) {
		if (this.legendText == null)
			return;
		if (schedule != null && schedule.getMeta() != null
				&& schedule.getData() != null
				&& Constants.RESPONSE_SUCCESS
						.equalsIgnoreCase(schedule.getMeta().getStatus())
				&& !AppUtils.isEmptyList(schedule.getData()
						.getProjectData())) {
			LeadershipCalendarFragment.showLegendSheet(this.context, this.legendText,
					schedule.getData().getLegendData(), schedule, 3333);
			this.legendText.setVisibility(View.VISIBLE);
		} else
			this.legendText.setVisibility(View.GONE);
	}

}
