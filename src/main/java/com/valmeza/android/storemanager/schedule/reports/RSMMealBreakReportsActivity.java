/*
 * Shows a meal-break report for one schedule week and lets the user change the week or the
 * schedule copy. onCreate reads the week bounds from the intent and the schedule context from
 * TempDataStore, sets copyType from genShiftId and calls loadSchedule, which requests core
 * schedule data with this activity as the listener. When onCoreDataLoaded receives that data,
 * groupShiftsByStaffGroup splits the shifts by staff group. buildAssociateList then flattens the
 * groups into header rows and name-sorted associate rows, and showReports either hands that list
 * to the adapter or shows the error text. The week buttons, the date picker and the copy dropdown
 * all update the shared startDate, endDate, genShiftId and copyType fields before reloading.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.calendar.CalendarDayEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.RSMDropDownList;
import com.valmeza.android.storemanager.schedule.adapter.MealBreakReportAdapter;
import com.valmeza.android.storemanager.schedule.callback.ScheduleDataListener;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMAssociateShiftData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleAdvListData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleServices;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMSevereAlertData;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMScheduleSelectionFilter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class RSMMealBreakReportsActivity extends RSMSuperActivity implements
		ScheduleDataListener {
	/**
	 * Wraps the simple class name in dollar signs, giving "$RSMMealBreakReportsActivity$".
	 */
	private static final String logTag = "$"
			+ RSMMealBreakReportsActivity.class.getSimpleName() + "$";
	private RSMApplication app;
	@Bind(R.id.mealBreakReportsList)
	RecyclerView mealBreakReportsList;
	@Bind(R.id.mealBreakReportsErrTV)
	TextView mealBreakReportsErrTV;
	@Bind(R.id.btn_legend)
	ImageButton mAlertLegendBtn;
	@Bind(R.id.mealBreakReportHdr)
	LinearLayout mealBreakReportHdr;
	@Bind(R.id.btn_prev)
	ImageButton mPrevBtn;
	@Bind(R.id.btn_next)
	ImageButton mNextBtn;
	@Bind(R.id.btn_cal_date)
	Button mCalDateBtn;
	@Bind(R.id.tv_sch_dropdown)
	TextView mSchDropDown;
	private RSMScheduleServices scheduleServices;
	private String weekStartDate;
	private String weekEndDate;
	private Date startDate;
	private Date endDate;
	/**
	 * Flat list of header and associate rows given to MealBreakReportAdapter; buildAssociateList
	 * clears and refills it on every load.
	 */
	private List<RSMAssociateShiftData> associateShifts = new ArrayList<RSMAssociateShiftData>();
	/**
	 * loadSchedule parses this with Integer.parseInt, so while it is still empty any load attempt
	 * throws and is only logged.
	 */
	private String genShiftId = "";
	/**
	 * The TreeMap orders staff-group ids as strings, so header rows appear in that order; for
	 * example "10" comes before "9".
	 */
	TreeMap<String, List<RSMScheduleShiftsData>> shiftsByStaffGroup = new TreeMap<String, List<RSMScheduleShiftsData>>();
	/**
	 * Holds one of the copy names that resolveGenShiftId turns into a leading digit when the week
	 * changes.
	 */
	private String copyType = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View viewLayout = inflater.inflate(
					R.layout.meal_break_report_fragment, null, false);
			setContentView(wrapWithZoom(viewLayout));

			// Must run after setContentView, because the binder looks up the views inside the
			// content view that was just set.
			ButterKnife.bind(this);
			app = (RSMApplication) getApplicationContext();
			Bundle bundle = getIntent().getExtras();
			scheduleServices = new RSMScheduleServices(this);
			// Only the bundle branch uses contextData. If it is null, the call at the genShiftId
			// line throws into the outer catch, so showLoader and loadSchedule are skipped.
			RSMScheduleContextData contextData = (RSMScheduleContextData) TempDataStore
					.getInstance().getData(
							new TypeToken<RSMScheduleContextData>() {
							}.getType(), "SCHEDULE_CONTEXT_DATA");
			if (bundle != null) {
				weekStartDate = bundle.getString("WEEK_START_DATE");
				weekEndDate = bundle.getString("WEEK_END_DATE");
				LinearLayoutManager layoutManager = new LinearLayoutManager(
						this);
				mealBreakReportsList.setLayoutManager(layoutManager);
				mealBreakReportsList.addItemDecoration(new ListDividerDecoration(
						this, LinearLayoutManager.VERTICAL));
				genShiftId = String.valueOf(contextData.getSchBasicDetails()
						.getGenShiftId());
				try{
				// endDate is snapped to a week end while startDate is taken exactly as passed. If
				// either string fails to parse as yyyyMMdd, both fall back to the current week.
				endDate = DateUtils.getWeekEnd(new SimpleDateFormat("yyyyMMdd",
						Locale.getDefault()).parse(weekEndDate));
				startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
						.parse(weekStartDate);
				}catch(Exception e){
					startDate=DateUtils.getWeekStart(new Date());
					endDate= DateUtils.getWeekEnd(new Date());
					AppLogger.logException(logTag, e);
				}
				// the first digit of the generated shift id tells the schedule copy
				if (genShiftId.startsWith("7")) {
					copyType = "WKINPROG_COPY";
				} else if (genShiftId.startsWith("6")) {
					copyType = "MGR_COPY";
				} else {
					copyType = "SYS_COPY";
				}

				// The button shows a label followed by the week start in the monthDayYearAbbrev
				// format; the week-navigation handlers rebuild the same text.
				mCalDateBtn.setText(getString(R.string.R_1000000000217)
						+ " "
						+ new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale
								.getDefault()).format(startDate));
				mSchDropDown
						.setText(CommonUtils.getIterationTypeLabel(contextData
								.getSchBasicDetails().getIterationType(), RSMMealBreakReportsActivity.this));
			}
			// The loader started here is dismissed later in showReports or in the null branch of
			// onCoreDataLoaded.
			showLoader();
			loadSchedule();
		} catch (Exception e) {
			AppLogger.logException(logTag, e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// The same value is passed to RSMDropDownList in showScheduleDropDown.
			final int RESULTCODE = 1234;
			if (resultCode == RESULTCODE) {
				// Here copyType first holds the display label of the choice; each branch then sets the
				// copy name. Labels for iteration types 6, 5 and 7 map to MGR_COPY, SYS_COPY and WKINPROG_COPY.
				copyType = data.getStringExtra("SELECTED_COPY");
				// Each matching branch resolves a new id for the chosen copy, stores it under
				// "GEN_SHIFT_ID" and reloads. A missing data intent throws and is only logged.
				if (copyType.equals(CommonUtils.getIterationTypeLabel(
						6,
						RSMMealBreakReportsActivity.this))) {
					copyType = "MGR_COPY";
					String checkGenShiftId = resolveGenShiftId("MGR_COPY");
					TempDataStore.getInstance().putData(
							"GEN_SHIFT_ID", checkGenShiftId);
					showLoader();
					loadSchedule();

				} else if (copyType.equals(CommonUtils
						.getIterationTypeLabel(5,
								RSMMealBreakReportsActivity.this))) {
					copyType = "SYS_COPY";
					String checkGenShiftId = resolveGenShiftId("SYS_COPY");
					TempDataStore.getInstance().putData(
							"GEN_SHIFT_ID", checkGenShiftId);
					showLoader();
					loadSchedule();
				} else if (copyType
						.equals(CommonUtils.getIterationTypeLabel(
								7,
								RSMMealBreakReportsActivity.this))) {
					copyType = "WKINPROG_COPY";
					String checkGenShiftId = resolveGenShiftId("WKINPROG_COPY");
					TempDataStore.getInstance().putData(
							"GEN_SHIFT_ID", checkGenShiftId);
					showLoader();
					loadSchedule();
				}
			}
		} catch (Exception e) {
			AppLogger.logException(logTag, e);
		}
	}

	/**
	 * Builds the id as the copy type's code followed by the periodCode of the first calendar entry
	 * whose range contains the whole week; a code of 6 and a periodCode of 123 give "6123". The
	 * result is also written into the genShiftId field, so callers may ignore the return value. If
	 * nothing matches or an exception occurs, the previous genShiftId is returned unchanged. The
	 * copyType parameter hides the field of the same name.
	 */
	public String resolveGenShiftId(String copyType) {
		try{
		String copyDigit = String.valueOf(StoreManagerJsonUtils
				.getCopyTypeCode(copyType));
		List<CalendarDayEntry> listcalDate = (List<CalendarDayEntry>) TempDataStore
				.getInstance()
				.getData(
						new TypeToken<List<CalendarDayEntry>>() {
						}.getType(),
						"CONTEXT_MOBILE_CALENDAR");
		
		// Stops at the first containing entry, so overlapping ranges resolve to the earlier one in
		// the list. A null list throws and is only logged.
		for (int a = 0; a < listcalDate.size(); a++) {
			Date rangeStart = new SimpleDateFormat("yyyyMMdd", Locale
					.getDefault()).parse(String.valueOf(listcalDate.get(a)
					.getStartDate()));
			Date rangeEnd = new SimpleDateFormat("yyyyMMdd", Locale
					.getDefault()).parse(String.valueOf(listcalDate.get(a)
					.getEndDate()));

			// Both ends are inclusive: a week that starts on rangeStart and ends on rangeEnd still
			// matches.
			if (startDate.compareTo(rangeStart) >= 0
					&& endDate.compareTo(rangeEnd) <= 0) {
				genShiftId = copyDigit.concat(String.valueOf(listcalDate
						.get(a).getPeriodCode()));
				break;
			}
		}
		}catch(Exception e){
			AppLogger.logException(logTag, e);
		}
		return genShiftId;
	}

	@OnClick(R.id.backBtn)
	void onBackBtnClick() {
		finish();

	}

	@OnClick(R.id.btn_legend)
	void onLegendClick() {
		// Uses the same "dialog" tag as the schedule dropdown in showScheduleDropDown.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		LegendPopupFragment legendFragment = new LegendPopupFragment();
		legendFragment.show(transaction, "dialog");
	}

	@OnClick(R.id.tv_sch_dropdown)
	void onSchDropDownClick() {
		showScheduleDropDown();
	}

	@OnClick(R.id.btn_cal_date)
	void selectCalDate() {
		// The picker gets the current week bounds and the button to update; the listener below
		// recomputes the week from the chosen start.
		RSMWeekDatePickerFragment datePickerFragment = new RSMWeekDatePickerFragment(
				mCalDateBtn, weekStartDate, weekEndDate, true,
				"FROM_MEAL_BREAK_REPORT",
				new RSMWeekDatePickerFragment.DateRangeListener() {

					@Override
					public void onRangeSelected(String startDate,
							String endDate) {
						try{
						Date sDate = new SimpleDateFormat("yyyyMMdd", Locale
								.getDefault()).parse(startDate);
						// Both bounds come from sDate alone, so any day picked inside a week
						// selects that whole week; the endDate argument is not used.
						RSMMealBreakReportsActivity.this.startDate = DateUtils.getWeekStart(sDate);
						RSMMealBreakReportsActivity.this.endDate = DateUtils.getWeekEnd(sDate);
						weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale
								.getDefault()).format(RSMMealBreakReportsActivity.this.startDate);
						weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale
								.getDefault()).format(RSMMealBreakReportsActivity.this.endDate);
						mCalDateBtn
								.setText(getString(R.string.R_1000000000217)
										+ " "
										+ new SimpleDateFormat(
												DateFormats.monthDayYearAbbrev,
												Locale.getDefault())
												.format(RSMMealBreakReportsActivity.this.startDate));
						// No return value is needed because resolveGenShiftId updates genShiftId
						// itself; unlike the week buttons, this path does not call showLoader.
						resolveGenShiftId(copyType);
						loadSchedule();
					} catch (Exception e) { 
                     AppLogger.logException(logTag, e);
					}
					}
				});
		datePickerFragment.show(getSupportFragmentManager(), "");

	}

	@OnClick(R.id.btn_next)
	void onNextDayClick() {
		try{
		// Moving the start by seven days and then snapping to the week start lands on the next
		// week even if startDate was not a week start. endDate is then derived from the new start.
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		cal.add(Calendar.DAY_OF_MONTH, 7);
		
		startDate = cal.getTime();
		startDate = DateUtils.getWeekStart(startDate);
		endDate = DateUtils.getWeekEnd(startDate);
		weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale
				.getDefault()).format(startDate);
		weekEndDate =new SimpleDateFormat("yyyyMMdd", Locale
				.getDefault()).format(endDate);
		mCalDateBtn.setText(getString(R.string.R_1000000000217) + " "
				+ new SimpleDateFormat(DateFormats.monthDayYearAbbrev,
						Locale.getDefault()).format(startDate));
		showLoader();
		genShiftId = resolveGenShiftId(copyType);
		loadSchedule();
		}catch(Exception e){
			AppLogger.logException(logTag, e);
		}

	}

	@OnClick(R.id.btn_prev)
	void onPrevDayClick() {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(startDate);
			// Mirror of onNextDayClick, stepping back seven days before snapping to the week
			// start.
			cal.add(Calendar.DAY_OF_MONTH, -7);
			
			startDate = cal.getTime();
			startDate = DateUtils.getWeekStart(startDate);
			endDate = DateUtils.getWeekEnd(startDate);
			weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale
					.getDefault()).format(startDate);
			weekEndDate =new SimpleDateFormat("yyyyMMdd", Locale
					.getDefault()).format(endDate);
			mCalDateBtn.setText(getString(R.string.R_1000000000217) + " "
					+ new SimpleDateFormat(DateFormats.monthDayYearAbbrev,
							Locale.getDefault()).format(startDate));
			showLoader();
			genShiftId = resolveGenShiftId(copyType);
			loadSchedule();
			}catch(Exception e){
				AppLogger.logException(logTag, e);
			}

	}

	public void showScheduleDropDown() {
		try {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			final int RESULTCODE = 1234;
			// findFragmentByTag returns whichever fragment currently holds the "dialog" tag, or
			// null if none does; that fragment becomes the dropdown's target.
			Fragment targetFragment = getSupportFragmentManager()
					.findFragmentByTag("dialog");
			DialogFragment schDropDown = new RSMDropDownList(mSchDropDown,
					weekStartDate, weekEndDate);
			schDropDown.setTargetFragment(targetFragment, RESULTCODE);
			schDropDown.show(transaction, "dialog");
		} catch (Exception e) {
			AppLogger.logException(logTag, e);

		}
	}

	private void loadSchedule() {
		try {
			// genShiftId is the only value here that changes between loads. The same HOME_UNIT_ID
			// feeds both the filter and the query, and passing this as the listener routes the
			// answer to onCoreDataLoaded.
			RSMScheduleSelectionFilter selectionFilter = new RSMScheduleSelectionFilter(
					1440, 0, 0, 1, 0, 0, 1, 1, 1,

					1, Integer.parseInt(genShiftId), 1, 1, 0,
					TempDataStore.getInstance().getValue("HOME_UNIT_ID"));
			scheduleServices.getScheduleCoreQuery(
					TempDataStore
							.getInstance().getValue("HOME_UNIT_ID"), this,
					selectionFilter);

		} catch (Exception e) {
			AppLogger.logException(logTag, e);
			AppLogger.logException(logTag, e);

		}

	}

	/**
	 * Shows the error text in two cases: the response has no shifts, or none of its shifts has an
	 * associate in ASSOCIATE_MAP. The progress dialog is dismissed unless an exception skips that
	 * call.
	 */
	private void showReports(RSMScheduleCoreData coreData) {
		try {
			if (!CommonUtils.isEmpty(coreData.getmShiftsData())) {
				buildAssociateList();

				if (!CommonUtils.isEmpty(associateShifts)) {

					mealBreakReportHdr.setVisibility(View.VISIBLE);
					mealBreakReportsErrTV.setVisibility(View.GONE);
					mealBreakReportsList.setVisibility(View.VISIBLE);
					MealBreakReportAdapter MealBreakReportAdapter = new MealBreakReportAdapter(
							this, associateShifts);
					mealBreakReportsList.setAdapter(MealBreakReportAdapter);

				} else {
					mealBreakReportHdr.setVisibility(View.GONE);
					mealBreakReportsList.setVisibility(View.GONE);
					mealBreakReportsErrTV.setVisibility(View.VISIBLE);
				}

			} else {
				mealBreakReportHdr.setVisibility(View.GONE);
				mealBreakReportsList.setVisibility(View.GONE);
				mealBreakReportsErrTV.setVisibility(View.VISIBLE);
			}
			dismissProgressDialog();
		} catch (Exception e) {
			AppLogger.logException(logTag, e);
		}
	}

	/* adds a header per staff group and its associates, sorted by name, to the associate list */
	private void buildAssociateList() {
		try {
			// Keyed by the shift's assigned-to id; a shift whose assignee is missing from the map
			// is left out. A null map throws on the first lookup, leaving the list with only the
			// rows added so far.
			Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore
					.getInstance().getData(
							new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
							}.getType(), "ASSOCIATE_MAP");
			// Clearing first keeps a reload from appending to the previous week's rows.
			associateShifts.clear();
			// With no groups the list stays empty, which showReports turns into the error view.
			if (shiftsByStaffGroup == null || shiftsByStaffGroup.size() <= 0)
				return;

			for (Map.Entry<String, List<RSMScheduleShiftsData>> entry : shiftsByStaffGroup
					.entrySet()) {
				List<RSMScheduleShiftsData> shiftsData = entry.getValue();
				RSMAssociateShiftData headerData = new RSMAssociateShiftData();
				headerData.setHeader(true);
				headerData.setStaffGroupId(entry.getKey());
				associateShifts.add(headerData);
				List<RSMAssociateShiftData> sortList = new ArrayList<RSMAssociateShiftData>();
				for (int i = 0; i < shiftsData.size(); i++) {
					RSMAssociateShiftData data = new RSMAssociateShiftData();
					data.setHeader(false);
					data.setAssociateData(associateMap.get(shiftsData.get(i)
							.getAssignedTo()));
					data.setShiftData(shiftsData.get(i));
					if (data.getAssociateData() != null)
						sortList.add(data);
				}
				// Sorting happens only within a group, so headers keep the TreeMap order. For
				// example, group "A" holding Zoe then Al becomes header A, Al, Zoe.
				Collections.sort(sortList, new AssociateNameComparator());
				associateShifts.addAll(sortList);
			}
		} catch (Exception e) {
			AppLogger.logException(logTag, e);
		}
	}

	/**
	 * Casts both arguments to RSMAssociateShiftData and compares display names with
	 * String.compareTo. That comparison is case-sensitive, so "bob" sorts after "Zed", and a null
	 * name throws.
	 */
	public class AssociateNameComparator implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareNames((RSMAssociateShiftData) lhs,
					(RSMAssociateShiftData) rhs);
		}

		public int compareNames(RSMAssociateShiftData lhs,
				RSMAssociateShiftData rhs) {
			return lhs.getAssociateData().getDisplayName()
					.compareTo(rhs.getAssociateData().getDisplayName());
		}
	}

	/*
	 * takes shift list and groups it by staff group, then shows the report.
	 */
	public void groupShiftsByStaffGroup(RSMScheduleCoreData coreData) {
		// A single pass keeps each group's shifts in response order; calling showReports at the
		// end makes grouping the step that triggers display.
		shiftsByStaffGroup.clear();
		for (int i = 0; i < coreData.getmShiftsData().size(); i++) {
			if (shiftsByStaffGroup.containsKey(coreData.getmShiftsData().get(i)
					.getStaffGroupId())) {
				shiftsByStaffGroup.get(
						coreData.getmShiftsData().get(i).getStaffGroupId()).add(
						coreData.getmShiftsData().get(i));
			} else {
				List<RSMScheduleShiftsData> shiftsList = new ArrayList<RSMScheduleShiftsData>();
				shiftsList.add(coreData.getmShiftsData().get(i));
				shiftsByStaffGroup.put(coreData.getmShiftsData().get(i)
						.getStaffGroupId(), shiftsList);
			}
		}
		showReports(coreData);
	}

	@Override
	public void onContextLoaded(RSMScheduleContextData data) {

	}

	/**
	 * A non-null response stores iteration type 7 as the default, updates the dropdown label from
	 * the response, and goes on to grouping and display. A null response dismisses the loader and
	 * shows the error text.
	 */
	@Override
	public void onCoreDataLoaded(RSMScheduleCoreData coreData) {
		try {
			if (coreData != null) {
				if (coreData.getIterationType() == 7) {
					TempDataStore.getInstance().putData(
							"DEFAULT_ITERATION_TYPE",
							coreData.getIterationType());

				}

				mSchDropDown.setText(CommonUtils.getIterationTypeLabel(
						coreData.getIterationType(),
						RSMMealBreakReportsActivity.this));
				mealBreakReportsErrTV.setVisibility(View.GONE);
				mealBreakReportsList.setVisibility(View.VISIBLE);

				groupShiftsByStaffGroup(coreData);

			} else {
				dismissProgressDialog();
				mealBreakReportsErrTV.setVisibility(View.VISIBLE);
				mealBreakReportsList.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			AppLogger.logException(logTag, e);
		}

	}

	/**
	 * This and the other empty callbacks below only satisfy ScheduleDataListener; this screen acts
	 * only on onCoreDataLoaded.
	 */
	@Override
	public void onContextSaved(RSMScheduleContextData data) {

	}

	@Override
	public void onAdvListLoaded(List<RSMScheduleAdvListData> listData) {

	}

	@Override
	public void onUndoCompleted(String message) {

	}

	@Override
	public void onSevereAlertsLoaded(List<RSMSevereAlertData> severeAlertList) {

	}

	@Override
	public void onAlertReportsLoaded(List<RSMAlertReportsData> reports) {

	}

	@Override
	public void onError(String errorMessage) {

	}

}
