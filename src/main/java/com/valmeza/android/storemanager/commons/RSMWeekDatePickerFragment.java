/*
 * Shows a month calendar in a dialog as a grid in which every row is a week cell followed by seven
 * day cells, and turns a tap into either a single day or a whole week range. The constructors take
 * the date field to update, the range bounds handed to the adapter, a mode flag and a listener;
 * onCreateView then inflates and binds the layout, restores the saved date and builds the grid
 * through setupCalendar. In dialog mode the sourceScreen string picks what a tap does: replace the
 * activity's containerView with a screen carrying week start and end arguments, or report the
 * range to the DateRangeListener. Otherwise callbackMode decides whether the WeekSelectListener is
 * called. The month and year buttons move the same calendar object that was handed to the adapter,
 * and refreshCalendar then repopulates the grid and title.
 */
package com.valmeza.android.storemanager.commons;

import static com.valmeza.android.storemanager.commons.CommonUtils.endOfWeek;
import static com.valmeza.android.storemanager.commons.CommonUtils.startOfWeek;
import static com.valmeza.android.storemanager.commons.AppLogger.error;
import static com.valmeza.android.storemanager.utils.StringUtils.isNullOrBlank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarFragment;
import com.valmeza.android.storemanager.timecard.RSMTimecardPayRollReleaseFragment;
import com.valmeza.android.storemanager.timecard.RSMTimecardSummaryFragment;
import com.valmeza.android.storemanager.workload.RSMWorkloadDailyViewFragment;
import com.valmeza.android.storemanager.workload.RSMWorkloadFragment;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The lint check is silenced because of the constructors that take arguments; the no-argument
 * constructor leaves selectedDateView, both listeners and selectedDate null.
 */
@SuppressLint("ValidFragment")
public class RSMWeekDatePickerFragment extends DialogFragment implements
		View.OnClickListener {
	private static final String TAG = "$"
			+ RSMWeekDatePickerFragment.class.getSimpleName() + "$";

	private RecyclerView recyclerView;

	/**
	 * Shared by the grid adapter, the title and the month and year buttons; it points at the month
	 * being shown.
	 */
	private GregorianCalendar calendar;
	private CalendarAdapter adapter;
	/**
	 * Read only for the FROM_MY_WORK flag passed on by the FROM_REQUEST_CALANDER week branch.
	 */
	private SharedPreferences preferences;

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

	/**
	 * onDateSelected receives a day cell's tag string unchanged; onRangeSelected receives the
	 * start and end strings from a week cell's tag.
	 */
	public interface WeekSelectListener {
		void onDateSelected(String dateString);

		void onRangeSelected(String startRangeDate, String endRangeDate);
	}

	/**
	 * Receives start and end strings, either taken from a week cell's tag or, for a day cell, the
	 * yyyyMMdd form of startOfWeek and endOfWeek of that day.
	 */
	public interface DateRangeListener {
		void onRangeSelected(String startRangeDate, String endRangeDate);
	}

	/**
	 * Its text is read only as a blank or non-blank test in the constructors; some tap branches
	 * write the chosen day into it using displayFormat.
	 */
	private TextView selectedDateView = null;

	/**
	 * Set only by the second constructor; when true, sourceScreen chooses the tap behaviour and
	 * callbackMode is not consulted.
	 */
	private boolean dialogMode = false;

	DateRangeListener rangeListener;
	WeekSelectListener weekListener;

	/**
	 * The day the grid opens on; setupCalendar builds nothing while it is null.
	 */
	private Date selectedDate = null;

	/**
	 * parseFormat reads the date strings stored in day cell tags, and displayFormat writes the
	 * chosen day into selectedDateView; both use the default locale.
	 */
	SimpleDateFormat displayFormat = new SimpleDateFormat(
			DateFormats.monthDayYearAbbrev, Locale.getDefault()),
			parseFormat = new SimpleDateFormat(DateFormats.isoDateFormat,
					Locale.getDefault());
	/**
	 * Defaults to the empty string, which matches no branch, so a dialog-mode tap with it only
	 * closes the dialog.
	 */
	private String sourceScreen = "";
	/**
	 * Set only by the first constructor; decides whether taps outside dialog mode reach
	 * weekListener.
	 */
	private boolean callbackMode;
	private String rangeStart;
	private String rangeEnd;

	public RSMWeekDatePickerFragment(TextView selectedDateView,
			String rangeStartDate, String rangeEndDate, boolean callbackMode,
			WeekSelectListener listener) {
		this.selectedDateView = selectedDateView;
		this.callbackMode = callbackMode;
		this.rangeStart = rangeStartDate;
		this.rangeEnd = rangeEndDate;
		this.weekListener = listener;
		// Today is the fallback, kept when the field's text is blank or the stored value cannot be
		// parsed.
		selectedDate = new Date();

		try {
			// A null selectedDateView throws here, and the catch below logs it while selectedDate
			// stays today.
			if (!isNullOrBlank(this.selectedDateView.getText().toString())) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyyMMdd", Locale.getDefault());
				// The empty-string prefix turns a missing stored value into the text null, which
				// fails to parse and leaves today in place.
				selectedDate = simpleDateFormat.parse(""
						+ TempDataStore.getInstance().getString("SELECTED_DATE"));
			}
		} catch (Exception e) {
			error(TAG, e);
		}
	}

	public RSMWeekDatePickerFragment(TextView selectedDateView,
			String rangeStartDate, String rangeEndDate, boolean dialogMode,
			String sourceScreen,DateRangeListener listener) {
		// Same date restore as the first constructor; only the listener type, dialogMode and
		// sourceScreen differ.
		this.selectedDateView = selectedDateView;
		this.dialogMode = dialogMode;
		this.rangeStart = rangeStartDate;
		this.rangeEnd = rangeEndDate;
		this.sourceScreen = sourceScreen;
		this.rangeListener = listener;
		selectedDate = new Date();

		try {
			if (!isNullOrBlank(this.selectedDateView.getText().toString())) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyyMMdd", Locale.getDefault());
				selectedDate = simpleDateFormat.parse(""
						+ TempDataStore.getInstance().getString("SELECTED_DATE"));
			}
		} catch (Exception e) {
			error(TAG, e);
		}
	}

	/**
	 * Leaves every field at its declared default, so selectedDate stays null and no grid is built
	 * unless saved state supplies a date.
	 */
	public RSMWeekDatePickerFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// setupCalendar and refreshCalendar read rootLayout, so neither may run after this point.
		rootLayout = null;
	}

	/**
	 * The inflated layout itself; all findViewById calls and the ButterKnife binding use it, not
	 * the wrapper returned to the framework.
	 */
	private View rootLayout;

	/**
	 * Places the view as the only child of a new ContentView, keeps that wrapper in
	 * dialogContainer and returns it, so onCreateView hands back the wrapper rather than the
	 * inflated layout.
	 */
	public View wrapWithContainer(View view) {
		dialogContainer = new ContentView(getActivity());
		dialogContainer.addView(view);
		return dialogContainer;
	}

	View containerView;
	ContentView dialogContainer;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootLayout = inflater.inflate(R.layout.datepicker_fragment, container,
				false);
		containerView = wrapWithContainer(rootLayout);
		// Must run before the weekday names are written below, because until then the seven
		// TextView fields are null.
		ButterKnife.bind(this, rootLayout);

		preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());

		// getDialog() must be non-null here, so the fragment has to be shown as a dialog;
		// requestWindowFeature inside also has to come before the dialog gets its content view,
		// which DialogFragment sets only after onCreateView returns.
		configureDialogWindow();

		// The restore comes before setupCalendar so the grid opens on the saved month. A missing
		// SEL_DATE becomes the text null, fails to parse and keeps the constructor's date.
		if (null != savedInstanceState) {
			String selectedDateString = savedInstanceState
					.getString("SEL_DATE");
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyyMMdd", Locale.getDefault());
				selectedDate = simpleDateFormat.parse("" + selectedDateString);
			} catch (ParseException e) {
				error(TAG, e);
			}

		}

		setupCalendar();

		// The array needs at least seven entries, one per header cell, in the order the grid lays
		// out its day columns.
		String[] days = CommonUtils.getWeekDayNames(getActivity());
		mDayFirstTV.setText(days[0]);
		mDaySecondTV.setText(days[1]);
		mDayThirdTV.setText(days[2]);
		mDayForthTV.setText(days[3]);
		mDayFifthTV.setText(days[4]);
		mDaySixthTV.setText(days[5]);
		mDaySevenTV.setText(days[6]);

		// Keeps this instance, with the listeners and view given to its constructor, across
		// configuration changes instead of having it rebuilt through the no-argument constructor.
		setRetainInstance(true);
		return containerView;
	}

	private void configureDialogWindow() {
		// A transparent background with no dimming leaves the screen behind fully visible around
		// the calendar.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);

		WindowManager.LayoutParams wmlp = getDialog().getWindow()
				.getAttributes();

		// Anchors the window at the top-start corner, then shifts it 10 pixels across and 110 down
		// from there.
		wmlp.gravity = Gravity.TOP | Gravity.START;
		wmlp.x = 10;
		wmlp.y = 110;

		getDialog().getWindow().setAttributes(wmlp);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		// Stored as yyyyMMdd, the same pattern onCreateView uses to parse SEL_DATE back.
		String selectedDateString = simpleDateFormat.format(selectedDate);
		outState.putString("SEL_DATE", selectedDateString);
	}

	private void setupCalendar() {

		calendar = (GregorianCalendar) GregorianCalendar.getInstance();

		if (null != selectedDate) {
			// The calendar starts on the selected day's month; the buttons later move this same
			// object.
			calendar.setTime(selectedDate);

			recyclerView = (RecyclerView) rootLayout
					.findViewById(R.id.cal_recycler_view);

			// Nine spans per row: the week cell at every position that is a multiple of 8 takes
			// two spans and each of the seven day cells takes one.
			final GridLayoutManager layoutManager = new GridLayoutManager(
					getActivity(), 9);
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Example: positions 0 to 7 fill the first row, with 0 on spans 0 and 1 and
					// positions 1 to 7 on spans 2 to 8; position 8 starts the next row and 17
					// gives 17 % 8 = 1, the first day of that row.
					switch (position % 8) {
                        case 0:
                            return 2;// week number column
                        default:
                            return 1;

					}
				}
			});

			recyclerView.setLayoutManager(layoutManager);

			// The adapter gets the same calendar object the buttons move, along with the range
			// bounds from the constructor.
			adapter = new CalendarAdapter(getActivity(), calendar, rangeStart, rangeEnd);
			recyclerView.setAdapter(adapter);

			recyclerView.addOnItemTouchListener(new ItemTouchListener(getActivity(),
					new ItemTouchListener.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							try {
								// The cast requires each cell's tag to be a DayViewHolder;
								// anything else throws, is logged by the catch below, and the
								// dialog still closes.
								final CalendarAdapter.DayViewHolder holder = (CalendarAdapter.DayViewHolder) view
										.getTag();

								if (dialogMode) {
									if ("FROM_TIMECARD".equals(sourceScreen)) {
										// The stored IS_WEEKLY flag is true for both week and day
										// taps here; the bundle's IS_WEEKLY value is what tells
										// the two apart.
										TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);

										if (position % 8 == 0) {
											String monthWeekNumber = (String) holder.nonDateLabel
													.getTag();
											// The week cell tag is expected as start,end, so index
											// 0 is the week start and index 1 the end; a tag
											// without a comma throws on index 1 and ends in the
											// catch.
											String[] valueStrings = monthWeekNumber.split(",");

											TempDataStore.getInstance().putString("SELECTED_DATE",valueStrings[0]);

											Fragment fragment = new RSMTimecardSummaryFragment();
											final FragmentManager fragmentManager = getActivity()
													.getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager
													.beginTransaction();
											Bundle bundle = new Bundle();
											bundle.putString(
													"SEL_WEEK_START_DATE",
													valueStrings[0]);
											bundle.putString(
													"SEL_WEEK_END_DATE",
													valueStrings[1]);
											bundle.putBoolean("IS_WEEKLY", true);
											fragment.setArguments(bundle);
											// Swaps the activity's containerView content for the
											// new screen, tagged dialog, and adds it to the back
											// stack so Back returns to the previous screen;
											// commitAllowingStateLoss lets this commit even after
											// the activity saved its state.
											transaction.replace(R.id.containerView, fragment, "dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										} else {
											((CalendarAdapter) recyclerView
													.getAdapter())
													.setSelectedView(view);

											// This local shadows the field, so the field is
											// assigned through RSMWeekDatePickerFragment.this on
											// the next line.
											String selectedDate = (String) holder.dayNumber
													.getTag();
											RSMWeekDatePickerFragment.this.selectedDate = parseFormat
													.parse(selectedDate);

											// Stores the tag string as given, in parseFormat's
											// pattern, not reformatted to yyyyMMdd.
											TempDataStore.getInstance()
													.putString("SELECTED_DATE", (selectedDate));

											Fragment fragment = new RSMTimecardSummaryFragment();
											final FragmentManager fragmentManager = getActivity()
													.getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager
													.beginTransaction();
											Bundle bundle = new Bundle();
											// The day tap still opens the whole week: start and
											// end come from startOfWeek and endOfWeek of the
											// tapped day, formatted as yyyyMMdd.
											bundle.putString(
													"SEL_WEEK_START_DATE",
													new SimpleDateFormat(
															"yyyyMMdd",
															Locale.getDefault())
															.format(startOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
											bundle.putString("SEL_WEEK_END_DATE",new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(endOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
											bundle.putBoolean("IS_WEEKLY", false);
											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView, fragment, "dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										}
									} else if ("FROM_TIMECARD_PAYROLL".equals(sourceScreen)) {
										TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);

										if (position % 8 == 0) {
											String monthWeekNumber = (String) holder.nonDateLabel
													.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											TempDataStore.getInstance().putString("SELECTED_DATE",valueStrings[0]);

											Fragment fragment = new RSMTimecardPayRollReleaseFragment();
											final FragmentManager fragmentManager = getActivity()
													.getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager
													.beginTransaction();
											Bundle bundle = new Bundle();
											bundle.putString(
													"SEL_WEEK_START_DATE",
													valueStrings[0]);
											bundle.putString(
													"SEL_WEEK_END_DATE",
													valueStrings[1]);
											bundle.putBoolean("IS_WEEKLY", true);
											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView, fragment, "dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										} else {
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);

											String selectedDate = (String) holder.dayNumber.getTag();
											RSMWeekDatePickerFragment.this.selectedDate = parseFormat.parse(selectedDate);
											TempDataStore.getInstance()
													.putString("SELECTED_DATE",
															(selectedDate));

											// Unlike the FROM_TIMECARD day branch, this one also
											// writes the chosen day into the caller's date field.
											selectedDateView.setText(displayFormat.format(RSMWeekDatePickerFragment.this.selectedDate));

											Fragment fragment = new RSMTimecardPayRollReleaseFragment();
											final FragmentManager fragmentManager = getActivity()
													.getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager
													.beginTransaction();
											Bundle bundle = new Bundle();
											bundle.putString(
													"SEL_WEEK_START_DATE",
													new SimpleDateFormat(
															"yyyyMMdd",
															Locale.getDefault())
															.format(startOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
											bundle.putString("SEL_WEEK_END_DATE",new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(endOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
											bundle.putBoolean("IS_WEEKLY", false);
											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView, fragment, "dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										}
									} else if("FROM_TIMECARD_DETAILS".equals(sourceScreen)) {
										// This source reports the range to rangeListener and
										// closes the dialog instead of replacing any screen.
										TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);
										if (position % 8 == 0) {

											String monthWeekNumber = (String) holder.nonDateLabel.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											TempDataStore.getInstance().putString("SELECTED_DATE",valueStrings[0]);

											rangeListener.onRangeSelected(valueStrings[0],valueStrings[1]);

											RSMWeekDatePickerFragment.this.dismissAllowingStateLoss();

										}else{
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);

											String selectedDate = (String) holder.dayNumber.getTag();
											RSMWeekDatePickerFragment.this.selectedDate = parseFormat.parse(selectedDate);

											// A tapped day is widened to its week before it is
											// reported, so both cell kinds deliver a start and end
											// pair.
											rangeListener.onRangeSelected(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startOfWeek(RSMWeekDatePickerFragment.this.selectedDate)),new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));

											RSMWeekDatePickerFragment.this.dismissAllowingStateLoss();
										}
									}

									else if ("FROM_REQUEST_CALANDER".equals(sourceScreen)) {

										if (position % 8 == 0) {
											String monthWeekNumber = (String) holder.nonDateLabel
													.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											TempDataStore.getInstance().putString("SELECTED_DATE", valueStrings[0]);

											Fragment fragment = new RSMRequestCalendarFragment();
											final FragmentManager fragmentManager = getActivity()
													.getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager
													.beginTransaction();
											Bundle bundle = new Bundle();
											bundle.putString("SEL_WEEK_START_DATE",
													valueStrings[0]);
											bundle.putString("SEL_WEEK_END_DATE",
													valueStrings[1]);
											bundle.putBoolean("IS_WEEKLY", true);

											// Passes on the FROM_MY_WORK preference, false when it
											// was never saved.
											bundle.putBoolean("FROM_MY_WORK", preferences.getBoolean("FROM_MY_WORK", false));
											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView,fragment, "dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										}else
										{
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
											String selectedDate = (String) holder.dayNumber.getTag();
											RSMWeekDatePickerFragment.this.selectedDate = parseFormat.parse(selectedDate);
											// Unlike the other day branches, the stored value is
											// reformatted to yyyyMMdd instead of the raw tag
											// string.
											TempDataStore.getInstance().putString("SELECTED_DATE",new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(RSMWeekDatePickerFragment.this.selectedDate));
											selectedDateView.setText(displayFormat.format(RSMWeekDatePickerFragment.this.selectedDate));

											Fragment fragment = new RSMRequestCalendarFragment();
											final FragmentManager fragmentManager = getActivity()
													.getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager
													.beginTransaction();
											Bundle bundle = new Bundle();
											bundle.putString(
													"SEL_WEEK_START_DATE",
													new SimpleDateFormat(
															"yyyyMMdd",
															Locale.getDefault())
															.format(startOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
											bundle.putString(
													"SEL_WEEK_END_DATE",
													new SimpleDateFormat(
															"yyyyMMdd",
															Locale.getDefault())
															.format(endOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
											bundle.putBoolean("IS_WEEKLY", false);

											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView,fragment, "dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										}
									} else if("FROM_WORKLOAD".equals(sourceScreen)) {
										if (position % 8 == 0) {
											TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);

											String monthWeekNumber = (String) holder.nonDateLabel.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											TempDataStore.getInstance().putString("SELECTED_DATE",valueStrings[0]);

											Fragment fragment=new RSMWorkloadFragment ();
											final FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager.beginTransaction();
											Bundle bundle=new Bundle();
											bundle.putString(
													"SEL_WEEK_START_DATE",
													valueStrings[0]);
											bundle.putString(
													"SEL_WEEK_END_DATE",
													valueStrings[1]);
											bundle.putBoolean("IS_WEEKLY",true);
											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView,fragment,"dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										}else {
											// A day tap here opens the daily view, and the flag
											// records that the choice is not a week.
											TempDataStore.getInstance().putBoolean("IS_WEEKLY",false);

											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);

											String selectedDate = (String) holder.dayNumber.getTag();
											RSMWeekDatePickerFragment.this.selectedDate = parseFormat.parse(selectedDate);
											TempDataStore.getInstance().putString("SELECTED_DATE",(selectedDate));

											selectedDateView.setText(displayFormat.format(RSMWeekDatePickerFragment.this.selectedDate));
											Fragment fragment=new RSMWorkloadDailyViewFragment();
											final FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager.beginTransaction();
											Bundle bundle=new Bundle();
											// Start and end are both the tapped day, so the daily
											// view receives a one-day range.
											bundle.putString("SEL_WEEK_START_DATE",new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(RSMWeekDatePickerFragment.this.selectedDate));
											bundle.putString("SEL_WEEK_END_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(RSMWeekDatePickerFragment.this.selectedDate));
											bundle.putBoolean("IS_WEEKLY",false);
											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView,fragment,"dialog");
											transaction.addToBackStack(null);
											transaction.commitAllowingStateLoss();
										}
									}
									else if("FROM_FORECAST".equals(sourceScreen)) {
										if (position % 8 == 0) {

											String monthWeekNumber = (String) holder.nonDateLabel.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											TempDataStore.getInstance().putString("SELECTED_DATE", valueStrings[0]);
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(holder.nonDateLabel);
											rangeListener.onRangeSelected(valueStrings[0],valueStrings[1]);
										}
										else {
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);

											String selectedDate = (String) holder.dayNumber.getTag();
											RSMWeekDatePickerFragment.this.selectedDate = parseFormat.parse(selectedDate);
											selectedDateView.setText(displayFormat.format(RSMWeekDatePickerFragment.this.selectedDate));

											rangeListener.onRangeSelected(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startOfWeek(RSMWeekDatePickerFragment.this.selectedDate)),new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
										}
									}
									else if("FROM_MEAL_BREAK_REPORT".equals(sourceScreen)) {
										// Same as FROM_FORECAST except that a week tap does not
										// write SELECTED_DATE.
										if (position % 8 == 0) {

											String monthWeekNumber = (String) holder.nonDateLabel.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(holder.nonDateLabel);
											rangeListener.onRangeSelected(valueStrings[0],valueStrings[1]);

										}else {
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);

											String selectedDate = (String) holder.dayNumber.getTag();
											RSMWeekDatePickerFragment.this.selectedDate = parseFormat.parse(selectedDate);
											selectedDateView.setText(displayFormat.format(RSMWeekDatePickerFragment.this.selectedDate));

											rangeListener.onRangeSelected(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startOfWeek(RSMWeekDatePickerFragment.this.selectedDate)),new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endOfWeek(RSMWeekDatePickerFragment.this.selectedDate)));
										}
									}

									else if("FROM_UPCOMING".equals(sourceScreen)) {
										// Only week cells are handled; a day tap falls through and
										// only closes the dialog.
										if (position % 8 == 0) {

											String monthWeekNumber = (String) holder.nonDateLabel.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											TempDataStore.getInstance().putString("SELECTED_DATE", valueStrings[0]);
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(holder.nonDateLabel);
											rangeListener.onRangeSelected(valueStrings[0],valueStrings[1]);
										}
									}
								} else {
									// Without dialog mode, a week tap is either reported to
									// weekListener or opens RSMRequestCalendarFragment for that
									// week.
									if (position % 8 == 0) {
										TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);
										if(callbackMode) {
											String monthWeekNumber = (String) holder.nonDateLabel.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											TempDataStore.getInstance().putString("SELECTED_DATE", valueStrings[0]);
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(holder.nonDateLabel);
											TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);
											weekListener.onRangeSelected(valueStrings[0],valueStrings[1]);
										}
										else
										{
											String monthWeekNumber = (String) holder.nonDateLabel.getTag();
											String[] valueStrings = monthWeekNumber.split(",");
											Fragment fragment=new RSMRequestCalendarFragment();
											final FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
											final FragmentTransaction transaction = fragmentManager.beginTransaction();
											Bundle bundle=new Bundle();
											bundle.putString("SEL_WEEK_START_DATE", valueStrings[0]);
											bundle.putString("SEL_WEEK_END_DATE", valueStrings[1]);
											bundle.putBoolean("IS_WEEKLY",true);
											fragment.setArguments(bundle);
											transaction.replace(R.id.containerView,fragment,"dialog");
											transaction.addToBackStack(null);
											// commit, unlike the commitAllowingStateLoss used
											// elsewhere, throws IllegalStateException if the
											// activity has already saved its state.
											transaction.commit();
										}

									}else{
										// Without callbackMode a day tap only closes the dialog.
										if(callbackMode) {
											TempDataStore.getInstance().putBoolean("IS_WEEKLY",false);
											((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
											String selectedDateString = (String) holder.dayNumber.getTag();
											// No local shadows the field in this branch, so this
											// assignment updates the fragment's selectedDate.
											selectedDate = parseFormat.parse(selectedDateString);
											weekListener.onDateSelected(selectedDateString);
										}
									}
								}

								// Closes the dialog once a branch finishes without throwing,
								// including for sources and cells no branch handles.
								RSMWeekDatePickerFragment.this.dismiss();

							} catch (Exception e) {
								error(TAG, e);
							}
							// Runs after the try whether or not it threw an Exception, so every
							// tap ends with the dialog closed.
							RSMWeekDatePickerFragment.this.dismissAllowingStateLoss();
						}
					}));

			TextView tv = (TextView) rootLayout
					.findViewById(R.id.title);
			// The title shows the full month name and four-digit year of the calendar's current
			// month.
			tv.setText(DateFormat.format("MMMM yyyy", calendar));

			ImageView previous = (ImageView) rootLayout
					.findViewById(R.id.left_month_btn);
			// All four buttons are routed to onClick, which tells them apart by view id.
			previous.setOnClickListener(this);

			ImageView next = (ImageView) rootLayout
					.findViewById(R.id.right_month_btn);
			next.setOnClickListener(this);

			ImageView previousYear = (ImageView) rootLayout
					.findViewById(R.id.left_year_btn);
			previousYear.setOnClickListener(this);

			ImageView nextYear = (ImageView) rootLayout
					.findViewById(R.id.right_year_btn);
			nextYear.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {

		// Each button moves the shared calendar first and then refreshes, so the grid and the
		// title follow the new month; other ids are ignored.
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

	/**
	 * Wraps from the last month to the first month of the next year, day 1. Other months change
	 * only MONTH and keep the day of month, limited to the new month's length.
	 */
	protected void nextMonth() {
		// For a Gregorian calendar the actual maximum of MONTH is 11, so this test matches only
		// the last month of the year.
		if (calendar.get(GregorianCalendar.MONTH) == calendar.getActualMaximum(GregorianCalendar.MONTH)) {
			calendar.set((calendar.get(GregorianCalendar.YEAR) + 1), calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			// add clamps the day to the new month's length, so day 31 moving into a 30-day month
			// becomes day 30.
			calendar.add(GregorianCalendar.MONTH, 1);
		}
	}

	/**
	 * set changes only YEAR; with the default lenient calendar, day 29 of February in a year
	 * without that day resolves to 1 March when the calendar is next read.
	 */
	protected void nextYear() {
		calendar.set(GregorianCalendar.YEAR,
				calendar.get(GregorianCalendar.YEAR) + 1);
	}

	/**
	 * Wraps from the first month to the last month of the previous year, day 1. Other months
	 * change MONTH, the day limited to the new month's length.
	 */
	protected void previousMonth() {
		if (calendar.get(GregorianCalendar.MONTH) == calendar
				.getActualMinimum(GregorianCalendar.MONTH)) {
			// Day 1 of the last month of the year before, so no clamping is needed.
			calendar.set((calendar.get(GregorianCalendar.YEAR) - 1),
					calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			calendar.add(GregorianCalendar.MONTH, -1);
		}
	}

	/**
	 * Same as nextYear with the year lowered by one, including the lenient handling of day 29 of
	 * February.
	 */
	protected void previousYear() {
		calendar.set(GregorianCalendar.YEAR,
				calendar.get(GregorianCalendar.YEAR) - 1);
	}

	/**
	 * Needs setupCalendar to have built the adapter and rootLayout to still be set; the adapter
	 * repopulates from the moved calendar and notifyDataSetChanged makes the RecyclerView rebind
	 * every cell.
	 */
	public void refreshCalendar() {

		adapter.populateDates();
		adapter.notifyDataSetChanged();
		TextView tv = (TextView) rootLayout.findViewById(R.id.title);
		tv.setText(DateFormat.format("MMMM yyyy", calendar));
	}
}
