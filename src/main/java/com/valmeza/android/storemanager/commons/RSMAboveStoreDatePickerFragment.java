/*
 * Shows a month calendar in a frameless dialog pinned near the top-left of the screen, and reports
 * a chosen week through OnRangeSelectedListener. The constructor seeds selectedDate. onCreateView
 * binds views, restores a saved date and calls setupCalendar, which builds a nine-column grid
 * whose rows start with a two-column week cell followed by seven day cells. A tap on a week cell
 * passes that cell's own start and end. A tap on a day updates the caller's TextView and
 * TempDataStore and passes that day's week bounds. The arrow buttons move the shared calendar, and
 * refreshCalendar redraws the grid and title.
 */
package com.valmeza.android.storemanager.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class RSMAboveStoreDatePickerFragment extends DialogFragment implements View.OnClickListener {
	private static final String logTag = "$" + RSMAboveStoreDatePickerFragment.class.getSimpleName() + "$";

	/**
	 * Caller's field that shows the chosen day; the constructor checks whether it has text, and
	 * day taps overwrite that text.
	 */
	private TextView dateView = null;
	private Date selectedDate = null;

	private RecyclerView calendarRecycler;
	private CalendarAdapter calendarAdapter;
	private GregorianCalendar calendar;
	private View rootView;
	/**
	 * parseFormat reads the ISO date tag of a tapped day cell; displayFormat writes that date into
	 * dateView.
	 */
	SimpleDateFormat displayFormat = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()), parseFormat = new SimpleDateFormat(DateFormats.isoDateFormat,
			Locale.getDefault());
	/**
	 * For day taps, both values are yyyyMMdd bounds of that day's week; for week-cell taps, they
	 * are the two halves of the cell's tag.
	 */
	public interface OnRangeSelectedListener {
		public void onRangeSelected(String start, String end);
	}

	OnRangeSelectedListener listener;


	/**
	 * Used when the framework recreates the fragment; an instance built this way has no listener,
	 * date view or selected date.
	 */
	@SuppressLint("ValidFragment")
	public RSMAboveStoreDatePickerFragment() {

	}

	/**
	 * Starts from today, and tries the SELECTED_DATE value as yyyyMMdd only when dateView already
	 * shows text. On a parse failure, the error is logged and today is kept.
	 */
	@SuppressLint("ValidFragment")
	public RSMAboveStoreDatePickerFragment(TextView dateV, String minDateStr, String maxDateStr, boolean timibased,
	                                       OnRangeSelectedListener listener) {
		this.dateView = dateV;
		this.minDate=minDateStr;
		this.maxDate = maxDateStr;
		this.listener=listener;
		selectedDate = new Date();
		try {
			if (!UrlSettings.isBlankString(dateView.getText().toString())) {
				SimpleDateFormat sdfTime1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				selectedDate = sdfTime1.parse("" + TempDataStore.getInstance().getString("SELECTED_DATE"));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Bind(R.id.tvDayFirst)
	TextView mDayFirstTV;
	@Bind(R.id.tvDaySecond)
	TextView mDaySecondTV;
	@Bind(R.id.tvDayThird)
	TextView mDayThirdTV;
	@Bind(R.id.tvDayFourth)
	TextView mDayForthTV;
	@Bind(R.id.tvDayFifth)
	TextView mDayFifthTV;
	@Bind(R.id.tvDaySixth)
	TextView mDaySixthTV;
	@Bind(R.id.tvDaySeven)
	TextView mDaySevenTV;


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the layout reference, because setRetainInstance keeps this object alive beyond its
		// view.
		rootView = null;
	}

	/**
	 * @see Fragment#onCreateView(LayoutInflater,
	 * ViewGroup, Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.datepicker_fragment, container, false);
		// Binding must come before the header text is set below, since binding fills the seven
		// weekday fields.
		ButterKnife.bind(this, rootView);
		configureWindow();
		// After recreation, the saved SEL_DATE replaces the constructor's date; a parse failure
		// leaves the earlier value in place.
		if (savedInstanceState != null) {
			String selectedDateString = savedInstanceState.getString("SEL_DATE");
			try {
				SimpleDateFormat sdfTime1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				selectedDate = sdfTime1.parse("" + selectedDateString);
			} catch (ParseException e) {
				AppLogger.error(logTag, e);
			}
		}
		// Needs both rootView and selectedDate, so it runs after inflation and restore.
		setupCalendar();


		// getWeekDayNames must return at least seven names; index 0 fills the leftmost day column.
		String[] dayNames = CommonUtils.getWeekDayNames(getActivity());

		mDayFirstTV.setText(dayNames[0]);
		mDaySecondTV.setText(dayNames[1]);
		mDayThirdTV.setText(dayNames[2]);
		mDayForthTV.setText(dayNames[3]);
		mDayFifthTV.setText(dayNames[4]);
		mDaySixthTV.setText(dayNames[5]);
		mDaySevenTV.setText(dayNames[6]);
		setRetainInstance(true);
		return rootView;
	}

	/**
	 * Makes the dialog window transparent, untitled and undimmed, anchored top-left and shifted 10
	 * px right and 110 px down. It relies on getDialog(), so it runs from onCreateView, after the
	 * dialog exists.
	 */
	private void configureWindow() {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.TOP | Gravity.START;
		params.x = 10;
		params.y = 110;
		getDialog().getWindow().setAttributes(params);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SimpleDateFormat sdfTime1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		// Uses the same yyyyMMdd form that onCreateView parses back.
		outState.putString("SEL_DATE", sdfTime1.format(selectedDate));
	}

	/**
	 * Bounds passed unchanged to CalendarAdapter.
	 */
	private String minDate;
	private String maxDate;

	/**
	 * Returns early without building the grid when selectedDate is null.
	 */
	private void setupCalendar() {
		calendar = (GregorianCalendar) GregorianCalendar.getInstance();
		if (selectedDate == null) {
			return;
		}
		calendar.setTime(selectedDate);
		calendarRecycler = (RecyclerView) rootView.findViewById(R.id.cal_recycler_view);

		// A row holds eight items: a two-column week cell at positions 0, 8, 16 and so on, plus
		// seven one-column days, filling nine columns. Position 9 gives 9 % 8 = 1, so it spans one
		// column.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 9);

		// the first cell of each row spans two columns
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return (position % 8) == 0 ? 2 : 1;
			}
		});

		calendarRecycler.setLayoutManager(layoutManager);

		// The adapter receives this same calendar object, which the arrow buttons later change
		// before refreshCalendar runs.
		calendarAdapter = new CalendarAdapter(getActivity(), calendar, minDate, maxDate);
		calendarRecycler.setAdapter(calendarAdapter);
		calendarRecycler.addOnItemTouchListener(new ItemTouchListener(getActivity(), new ItemTouchListener.OnItemClickListener() {
			@Override
			public void onItemClick(View event, int position) {
				try {
					CalendarAdapter.DayViewHolder h = (CalendarAdapter.DayViewHolder) event.getTag();
					// Same modulo-8 test as the span lookup. A week cell's tag holds "start,end",
					// split at the comma.
					if ((position % 8) == 0) {

						String dateTxt = (String) h.nonDateLabel.getTag();
						String[] vals = dateTxt.split(",");
						((CalendarAdapter) calendarRecycler.getAdapter()).markSelected(h.nonDateLabel);
						listener.onRangeSelected(vals[0], vals[1]);
					} else {
						((CalendarAdapter) calendarRecycler.getAdapter()).setSelectedView(event);
						// The day tag is an ISO date; it is also stored as SELECTED_DATE for the
						// next opening.
						String dateTxt = (String) h.dayNumber.getTag();
						selectedDate = parseFormat.parse(dateTxt);
						TempDataStore.getInstance().putString("SELECTED_DATE", dateTxt);
						dateView.setText(displayFormat.format(selectedDate));
						SimpleDateFormat sdfTime1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
						listener.onRangeSelected(sdfTime1.format(CommonUtils.startOfWeek(selectedDate)), sdfTime1.format(CommonUtils.endOfWeek(selectedDate)));
					}
					dismiss();
				} catch (Exception ex) {
					AppLogger.error(logTag, ex);
				}
				// Runs even when the handling above throws, so any tap closes the dialog.
				dismissAllowingStateLoss();
			}
		}));

		((TextView) rootView.findViewById(R.id.title)).setText(DateFormat.format("MMMM yyyy", calendar));
		((ImageView) rootView.findViewById(R.id.left_month_btn)).setOnClickListener(this);
		((ImageView) rootView.findViewById(R.id.right_month_btn)).setOnClickListener(this);
		((ImageView) rootView.findViewById(R.id.left_year_btn)).setOnClickListener(this);
		((ImageView) rootView.findViewById(R.id.right_year_btn)).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each arrow moves the shared calendar first and then redraws, so the adapter sees the new
		// month.
		if (v.getId() == R.id.left_month_btn) {
			previousMonth();
			refreshCalendar();
		} else if (v.getId() == R.id.right_month_btn) {
			nextMonth();
			refreshCalendar();
		} else if (v.getId() == R.id.left_year_btn) {
			previousYear();
			refreshCalendar();
		} else if (v.getId() == R.id.right_year_btn) {
			nextYear();
			refreshCalendar();
		}

	}

	protected void nextMonth() {
		// At the last month, wraps to the first month of the next year and resets the day to 1.
		// Otherwise the month moves, the day limited to the new month's length.
		if (calendar.get(GregorianCalendar.MONTH) == calendar.getActualMaximum(GregorianCalendar.MONTH)) {
			calendar.set((calendar.get(GregorianCalendar.YEAR) + 1), calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			calendar.add(GregorianCalendar.MONTH, 1);
		}
	}

	/**
	 * set does not clamp the day, so on the default lenient calendar, 29 February moved to a year
	 * without one rolls to 1 March.
	 */
	protected void nextYear() {
		calendar.set(GregorianCalendar.YEAR, calendar.get(GregorianCalendar.YEAR) + 1);
	}

	/**
	 * In the first month, wraps to the last month of the previous year, day 1. Otherwise, add
	 * clamps the day, so 31 March becomes 28 or 29 February.
	 */
	protected void previousMonth() {
		if (calendar.get(GregorianCalendar.MONTH) == calendar.getActualMinimum(GregorianCalendar.MONTH)) {
			calendar.set((calendar.get(GregorianCalendar.YEAR) - 1), calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			calendar.add(GregorianCalendar.MONTH, -1);
		}
	}

	protected void previousYear() {
		calendar.set(GregorianCalendar.YEAR, calendar.get(GregorianCalendar.YEAR) - 1);
	}

	/**
	 * Requires the adapter that setupCalendar creates; it rebuilds the cells and resets the
	 * month-year title.
	 */
	public void refreshCalendar() {
		calendarAdapter.populateDates();
		calendarAdapter.notifyDataSetChanged();
		((TextView) rootView.findViewById(R.id.title)).setText(DateFormat.format("MMMM yyyy", calendar));
	}
}
