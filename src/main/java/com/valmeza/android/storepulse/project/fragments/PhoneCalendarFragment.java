/*
 * Drives the phone calendar screen: a month grid whose days are marked where projects fall, a week
 * grid, and a project list. A sticky ScheduleEvent fills the shared entries list, and a sticky
 * DateRangeEvent builds the grid adapter. Marking dates and filtering entries for a day run on
 * background threads, which post their results back to the UI thread. The chosen day is held in
 * the static selectedDate, and the grid adapter is refreshed to show it. Tapping a day lists only
 * that day's projects, and tapping it again brings back the full list.
 */
package com.valmeza.android.storepulse.project.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.WebViewActivity;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.project.leadership.adapters.CalendarAdapter;
import com.valmeza.android.storepulse.project.leadership.adapters.EntryAdapter;
import com.valmeza.android.storepulse.project.calendar.adapters.DayAdapter;
import com.valmeza.android.storepulse.project.leadership.events.DateRangeEvent;
import com.valmeza.android.storepulse.project.leadership.events.ScheduleEvent;
import com.valmeza.android.storepulse.project.response.DateWithFlag;
import com.valmeza.android.storepulse.project.response.ProjectDataResponse;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneCalendarFragment extends BaseFragment2 {
	private TextView legendText;
	private RecyclerView calendarList;
	private RecyclerView weekList;
	private RecyclerView monthList;
	private TextView emptyText;
	private final static String LOG_TAG = "e";
	/**
	 * Static, so every instance and any code reading it share one selection; null means no day is
	 * selected.
	 */
	public static Date selectedDate;
	ProjectDataResponse schedule;
	private CalendarAdapter calendarAdapter;
	private final Date today = Calendar.getInstance().getTime();
	/**
	 * Cleared, filled and copied inside synchronized blocks, because background threads read it.
	 */
	private final ArrayList<LeadShipProject> entries = new ArrayList<>(
			0);

	public static PhoneCalendarFragment newInstance() {
		PhoneCalendarFragment fragment = new PhoneCalendarFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance always sets arguments, so on normal creation this resets today to midnight.
		if (getArguments() != null) {
			Calendar calendar = Calendar.getInstance();
			AppUtils.clearTime(calendar);
			this.today.setTime(calendar.getTimeInMillis());

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(ScheduleEvent event) {
		this.schedule = event.getSchedule();
		this.reloadEntries();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(DateRangeEvent event) {
		// The grids are rebuilt only when both dates are present. A null-date event, like the one
		// built in showEntries, only changes the selection.
		if (!AppUtils.isEmptyOrNull(event.getStartDate())
				&& !AppUtils.isEmptyOrNull(event.getEndDate())) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					AppUtils.getDateFormatPattern(), Locale.getDefault());
			try {
				Date startDate = sdf.parse(event.getStartDate());
				Date endDate = sdf.parse(event.getEndDate());
				this.loadDateRange(startDate, endDate);
			} catch (ParseException e) {
				AppLogger.logException(LOG_TAG, e);
			}
		}
		// Selecting today needs a grid adapter. Without one, or when today was not asked for, the
		// selection is cleared.
		if (event.isSelectToday() && this.calendarAdapter != null) {
			Calendar calendar = Calendar.getInstance();
			AppUtils.clearTime(calendar);
			PhoneCalendarFragment.selectedDate = calendar
					.getTime();
			this.calendarAdapter.notifyDataSetChanged();
			this.loadEntriesAsync(PhoneCalendarFragment.selectedDate);
		} else
			PhoneCalendarFragment.selectedDate = null;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_phone_lsc, container,
				false);

		bindViews(view);
		// Registering after bindViews means sticky events delivered during registration find the
		// views already in place.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		return view;
	}

	private void bindViews(View view) {
		this.legendText = view
				.findViewById(R.id.project_legend_text);
		this.emptyText = view
				.findViewById(R.id.emptyTextView);
		RecyclerView.ItemDecoration divider = new DividerDecoration(this.context,
				R.drawable.bg_diver);
		this.calendarList = view
				.findViewById(R.id.recycler_view_cal);

		this.calendarList.setLayoutManager(new LinearLayoutManager(this.context));
		this.calendarList.addItemDecoration(divider);
		this.monthList = view
				.findViewById(R.id.recycler_view_month);
		this.monthList
				.setLayoutManager(new GridLayoutManager(this.context, 7));

		this.weekList = view
				.findViewById(R.id.recycler_view_week);
		this.weekList.setLayoutManager(new GridLayoutManager(this.context, 7));

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skipped after a state restore. A sticky ScheduleEvent delivered on registration also
		// calls reloadEntries, so a fresh start can load twice.
		if (savedInstanceState == null)
			this.reloadEntries();
	}

	/**
	 * Called from background threads, so the adapter update is posted to the UI thread. Before the
	 * first date range the adapter is null and the marks are dropped.
	 */
	private void markSelectedDates(final HashSet<Date> dates) {
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				if (calendarAdapter != null) {
					calendarAdapter.setMarkedDates(dates);
					calendarAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * The first seven date items go to the week grid, but only when there are at least eight; for
	 * example, 42 items give items 0 to 6, while 7 or fewer give an empty week. A new grid adapter
	 * replaces the old one, so earlier marks are lost until the next collectDatesAsync.
	 */
	private void loadDateRange(Date startDate, Date endDate) {
		final List<DateWithFlag> dateItems = AppUtils.getDateItems(startDate,
				endDate, false);

		final List<DateWithFlag> week = new ArrayList<>(0);
		if (dateItems.size() >= 8)
			week.addAll(dateItems.subList(0, 7));
		AppLogger.debug(LOG_TAG, "");
		this.activity.runOnUiThread(new Runnable() {
			public void run() {
				calendarAdapter = new CalendarAdapter(dateItems, false) {
					@Override
					public void onDateClicked(Date date) {
						onDateSelected(date);
					}
				};
				monthList.setAdapter(calendarAdapter);
				weekList.setAdapter(new DayAdapter(week, false));
			}
		});
	}

	/**
	 * Clears the marks and the entries first, so an unusable response leaves nothing shown. A
	 * response counts only when its meta status matches RESPONSE_SUCCESS ignoring case and its
	 * project list is non-empty. Otherwise applySchedule(null) hides the legend and ends on the
	 * empty-text view. Nothing happens when the fragment is not added, and any exception is
	 * logged.
	 */
	private void reloadEntries() {
		try {
			if (!isAdded())
				return;
			this.markSelectedDates(new HashSet<Date>(0));
			synchronized (this.entries) {
				this.entries.clear();
			}
			if (this.schedule != null && this.schedule.getMeta() != null
					&& this.schedule.getData() != null
					&& Constants.RESPONSE_SUCCESS
							.equalsIgnoreCase(this.schedule.getMeta().getStatus())
					&& !AppUtils.isEmptyList(this.schedule.getData()
							.getProjectData())) {
				LeadershipCalendarFragment.showLegendSheet(this.context,
						this.legendText,
						this.schedule.getData().getLegendData(),
						this.schedule, 3333);
				synchronized (this.entries) {
					this.entries.addAll(this.schedule.getData()
							.getProjectData());
				}
				this.applySchedule(this.schedule, true);
			} else
				this.applySchedule(null, true);
		} catch (Exception e) {
			AppLogger.logException(LOG_TAG, e);
		}
	}

	private void applySchedule(ProjectDataResponse response, boolean restore) {
		this.updateLegend(response);
		this.collectDatesAsync(this.entries, restore, false);
	}

	/**
	 * Keeps the response as this.schedule only when it has legend data; its status is not checked
	 * here.
	 */
	private void updateLegend(ProjectDataResponse schedule) {
		if (schedule != null && schedule.getMeta() != null
				&& schedule.getData() != null
				&& !AppUtils.isEmptyList(schedule.getData()
						.getLegendData())) {
			this.schedule = schedule;
			this.legendText.setVisibility(View.VISIBLE);
		} else
			this.legendText.setVisibility(View.GONE);
	}

	/**
	 * Works on a copy, so the background thread is unaffected by later changes to the list. An
	 * entry whose dates fail to parse is logged and skipped, and the rest are still marked. The
	 * marks and the list are then posted as two separate UI-thread tasks.
	 */
	private void collectDatesAsync(final ArrayList<LeadShipProject> list,
			final boolean restore, final boolean force) {
		final ArrayList<LeadShipProject> snapshot = new ArrayList<>(list);
		new Thread(new Runnable() {
			public void run() {
				HashSet<Date> dates = new HashSet<>();
				if (!AppUtils.isEmptyList(snapshot))
					for (LeadShipProject entry : snapshot)
						try {
							Date start = AppUtils.parseDate(entry.getStartDate(),
									context);
							Date end = AppUtils.parseDate(entry.getDueDate(),
									context);
							addDatesForProject(start, end, dates, entry);
						} catch (Exception e) {
							AppLogger.logException(LOG_TAG, e);
						}
				markSelectedDates(dates);
				showEntries(snapshot, restore, force);
			}
		}).start();
	}

	/**
	 * Both dates are cut to midnight, so the set holds one Date per day. For "SE" with a start on
	 * the 3rd and an end on the 5th, the loop adds the 3rd, 4th and 5th. A start after the end
	 * adds nothing, and so does any other span value. Calendar.getTime returns new Date objects,
	 * so clearing the calendars afterwards leaves the added dates intact.
	 */
	public void addDatesForProject(Date start, Date end, HashSet<Date> dates,
			LeadShipProject project) throws Exception {
		Calendar startC = new GregorianCalendar();
		startC.setTime(start);
		AppUtils.clearTime(startC);
		Calendar endC = new GregorianCalendar();
		endC.setTime(end);
		AppUtils.clearTime(endC);
		// "S" marks the start day, "E" the end day, "SE" every day in between
		switch (project.getLegendSpan()) {
		case "S":
			dates.add(startC.getTime());
			break;
		case "E":
			dates.add(endC.getTime());
			break;
		case "SE":
			Date current = startC.getTime();
			while (current.equals(endC.getTime())
					|| current.before(endC.getTime())) {
				dates.add(current);
				startC.add(Calendar.DATE, 1);
				current = startC.getTime();
			}
			break;
		}
		startC.clear();
		endC.clear();
	}

	/**
	 * Runs on the UI thread and always ends by hiding progress. restore asks for a selection to be
	 * re-established after a full reload. force marks calls that come from a day filter or a
	 * cleared selection, and in those the empty branch leaves the selection as it is.
	 */
	private void showEntries(final ArrayList<LeadShipProject> list,
			final boolean restore, final boolean force) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!AppUtils.isEmptyList(list)) {
					calendarList.setVisibility(View.VISIBLE);
					// The list is non-empty only when entries were loaded, which requires schedule
					// to be set.
					HashMap legendData = (schedule.getData() != null
							? schedule.getData()
									.getLegendDataMap()
							: null);
					EntryAdapter adapter = new EntryAdapter(context, list, legendData) {
						@Override
						public void onItemClicked(LeadShipProject entry) {
							// Tapping a project opens its summary URL in WebViewActivity, with the
							// project title as the screen title.
							Intent i = new Intent(PhoneCalendarFragment.this.context, WebViewActivity.class);
							i.putExtra("Web_URL",
									LeadershipCalendarFragment
											.buildSummaryUrl(PhoneCalendarFragment.this.context, entry));
							i.putExtra("TITLE", entry.getProjectTitle());
							startActivity(i);
						}
					};
					calendarList.setAdapter(adapter);
					emptyText.setVisibility(View.GONE);
					if (restore) {
						// When the shown month is the initial one, today is selected through a
						// null-date DateRangeEvent, which only sets the selection and loads
						// today's entries. That load passes restore as false, so this branch does
						// not run again.
						if (LeadershipCalendarFragment.selectedYear == LeadershipCalendarFragment.initialYear
								&& LeadershipCalendarFragment.selectedMonth == LeadershipCalendarFragment.initialMonth) {
							DateRangeEvent event = new DateRangeEvent(null,
									null);
							event.setSelectToday(true);
							onEvent(event);
						} else if (calendarAdapter != null) {
							PhoneCalendarFragment.selectedDate = calendarAdapter
									.getDefaultDate();
							calendarAdapter.notifyDataSetChanged();
							loadEntriesAsync(PhoneCalendarFragment.selectedDate);
						}
					}
				} else {
					emptyText.setVisibility(View.VISIBLE);
					calendarList.setVisibility(View.GONE);
					// With an empty list only the selection is restored; no day's entries are
					// loaded.
					if (!force && restore) {
						if (LeadershipCalendarFragment.selectedYear == LeadershipCalendarFragment.initialYear
								&& LeadershipCalendarFragment.selectedMonth == LeadershipCalendarFragment.initialMonth) {
							Calendar calendar = Calendar.getInstance();
							AppUtils.clearTime(calendar);
							PhoneCalendarFragment.selectedDate = calendar
									.getTime();
							if (calendarAdapter != null)
								calendarAdapter.notifyDataSetChanged();
						} else if (calendarAdapter != null) {
							PhoneCalendarFragment.selectedDate = calendarAdapter
									.getDefaultDate();
							calendarAdapter.notifyDataSetChanged();
						}
					}
				}
				hideProgress();
			}
		});
	}

	/**
	 * Copies the entries under the lock and filters the copy, so it can run off the UI thread. All
	 * three dates are cut to midnight before they are compared. For "SE" the range is widened by a
	 * day on each side and tested strictly inside: a start on the 10th and a due date on the 12th
	 * give the 9th to the 13th exclusive, which matches the 10th, 11th and 12th. Unknown spans
	 * reach the debug log and are not selected, and entries that fail to parse are logged and
	 * skipped.
	 */
	private ArrayList<LeadShipProject> entriesOn(Date date) {
		ArrayList<LeadShipProject> selected = new ArrayList<>(0);
		ArrayList<LeadShipProject> all;
		synchronized (this.entries) {
			all = new ArrayList<>(this.entries);
		}
		for (LeadShipProject entry : all)
			try {
				Calendar calendar1 = Calendar.getInstance();
				Calendar calendar2 = Calendar.getInstance();
				Calendar calendar3 = Calendar.getInstance();
				String startDateStr = entry.getStartDate();
				String stopDateStr = entry.getDueDate();
				calendar3.setTime(date);
				calendar1.setTime(AppUtils.parseDate(startDateStr, this.context));
				calendar2.setTime(AppUtils.parseDate(stopDateStr, this.context));
				AppUtils.clearTime(calendar1);
				AppUtils.clearTime(calendar2);
				AppUtils.clearTime(calendar3);
				Date startT = calendar1.getTime();
				Date stopT = calendar2.getTime();
				date = calendar3.getTime();
				switch (entry.getLegendSpan()) {
				case "S":
					if (date.equals(startT))
						selected.add(entry);
					continue;
				case "E":
					if (date.equals(stopT))
						selected.add(entry);
					continue;
				case "SE":
					calendar1.add(Calendar.DATE, -1);
					calendar2.add(Calendar.DATE, 1);
					Date startT1 = calendar1.getTime();
					Date stopT1 = calendar2.getTime();
					if (date.after(startT1) && date.before(stopT1))
						selected.add(entry);
					continue;
				}
				AppLogger.debug(LOG_TAG, "");
			} catch (Exception e) {
				AppLogger.logException(LOG_TAG, e);
			}
		return selected;
	}

	/**
	 * Tapping the selected day again clears the selection: the marks are reset and recomputed for
	 * all entries, and the full list is shown. Any other day becomes the selection and its entries
	 * are listed.
	 */
	public void onDateSelected(Date date) {
		if (date.equals(PhoneCalendarFragment.selectedDate)) {
			PhoneCalendarFragment.selectedDate = null;
			this.clearSelection();
		} else {
			PhoneCalendarFragment.selectedDate = date;
			this.loadEntriesAsync(PhoneCalendarFragment.selectedDate);
		}
	}

	/**
	 * Filters off the UI thread. force is true and restore is false, so showEntries only displays
	 * the result.
	 */
	private void loadEntriesAsync(final Date date) {
		new Thread(new Runnable() {
			public void run() {
				ArrayList<LeadShipProject> entries = entriesOn(date);
				showEntries(entries, false, true);
			}
		}).start();
	}

	private void clearSelection() {
		this.markSelectedDates(new HashSet<Date>(0));
		this.collectDatesAsync(this.entries, false, true);
	}

}
