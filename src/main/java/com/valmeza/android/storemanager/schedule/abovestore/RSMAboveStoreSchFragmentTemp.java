/*
 * Shows one week's schedule for the home unit, and optionally for other selected units, as a flat
 * RecyclerView list of unit header rows and associate rows. Loading goes through
 * AboveStoreScheduleLoader: loadScheduleContext answers in onContextLoaded, which either builds
 * the list at once or, when scheduleUnitIds holds extra units, calls loadScheduleContexts, whose
 * answer in onContextsLoaded merges those units and then builds. buildDisplayList turns associates
 * into allModels, with header totals from fillHeaderTotals, and displayedModels is the list given
 * to the adapter, rebuilt by search, filter and sort. EventBus events from the shift screens patch
 * row shift maps and header totals in place through updateHeaderTotals. State is shared with other
 * screens through TempDataStore string keys and with the filter and sort dialogs through the
 * "FilterSharedPref" preferences.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.associatedetails.RSMAssociateDetailsTabActivity;
import com.valmeza.android.storemanager.commons.ActiveUserGroup;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMAboveStoreDatePickerFragment;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.data.ScheduleHolder;
import com.valmeza.android.storemanager.data.ShiftDetails;
import com.valmeza.android.storemanager.data.ShiftOption;
import com.valmeza.android.storemanager.data.ShiftReassignedEvent;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.schedule.RSMScheduleOptions;
import com.valmeza.android.storemanager.schedule.SchLegendPopupFragment;
import com.valmeza.android.storemanager.schedule.abovestore.callback.AboveStoreScheduleCallback;
import com.valmeza.android.storemanager.schedule.abovestore.adapter.RSMAboveStoreSchAdapter;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMAboveStoreModel;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMDistMgrScheduleContextData;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMHeaderDetailsData;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMSelectStoreModel;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.schedule.model.RSMAlertsNotesData;
import com.valmeza.android.storemanager.schedule.model.RSMCertificationsData;
import com.valmeza.android.storemanager.schedule.model.RSMColleagueTypeFilterData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMReleaseUnitsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMMergeAllShiftsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsTabActivity;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the date picker, store selection, loader and adapter row listener interfaces, so each
 * asynchronous load result and each row or dialog action comes back through a method of this
 * class.
 */
public class RSMAboveStoreSchFragmentTemp extends BaseFragment implements RSMAboveStoreDatePickerFragment.OnRangeSelectedListener,
		RSMSelectStoreFragment.StoreSelectionCallback, AboveStoreScheduleCallback, RSMAboveStoreSchAdapter.RowActionListener {

	/**
	 * Associates kept by applyColleagueFilters, with header rows included. Each filter result in
	 * onActivityResult clears it before refilling it.
	 */
	public List<RSMAboveStoreModel> filteredModels = new ArrayList<>();
	/**
	 * Log tag wrapped in dollar signs, passed to every AppLogger.error call in this class.
	 */
	private static final String logTag = "$" + RSMAboveStoreSchFragmentTemp.class.getSimpleName() + "$";
	/**
	 * The views below are set by ButterKnife.bind in onCreateView, so any handler that touches
	 * them needs the view to have been created first.
	 */
	@Bind(R.id.tv_title)
	TextView mTitle;
	@Bind(R.id.btn_search)
	ImageButton mSearchBtn;
	@Bind(R.id.btn_legend)
	ImageButton mLegendBtn;
	@Bind(R.id.btn_filter)
	ImageButton mFilterBtn;
	@Bind(R.id.btn_more)
	ImageButton mMoreBtn;
	@Bind(R.id.btn_publish)
	Button mPublishBtn;
	@Bind(R.id.tv_read_only)
	TextView mReadOnly;
	@Bind(R.id.edt_search)
	EditText mSearchEdt;
	@Bind(R.id.btn_cal_date)
	Button mCalBtn;
	@Bind(R.id.btn_cancel_search)
	Button btnCancelSearch;
	@Bind(R.id.btn_search_list)
	Button btnSearchList;
	@Bind(R.id.ll_publish_sch)
	LinearLayout mPublishSchLL;
	@Bind(R.id.aboveStoreListView)
	RecyclerView mAboveStoreListView;
	@Bind(R.id.aboveStoreNestedScrollView)
	NestedScrollView mAboveStoreNestedSV;
	@Bind(R.id.tv_sch_err)
	TextView mSchErrTV;
	@Bind(R.id.open_shifts_count)
	TextView mOpenShiftsCountTV;
	@Bind(R.id.week_dates_ll)
	LinearLayout mWeekDatesLL;
	@Bind(R.id.tv_sch_dropdown)
	TextView mStoreDropDown;
	@Bind(R.id.menu_options_left_ll)
	LinearLayout mOptionsLeftLL;
	@Bind(R.id.menu_options_right_ll)
	LinearLayout mOptionsRightLL;
	@Bind(R.id.btn_sch_options)
	ImageButton mSchOptionsBtn;
	@Bind(R.id.aboveCoordinatorLayout)
	CoordinatorLayout mAboveCoordinatorLayout;
	/**
	 * allModels is the full ordered row list from buildDisplayList, each header followed by its
	 * associates. The event handlers index it with adapter positions (selectedPosition,
	 * getPosition, getCode), so those positions count header rows too. unfilteredModels is the
	 * input that applyColleagueFilters reads.
	 */
	private List<RSMAboveStoreModel> allModels, unfilteredModels;
	/**
	 * The list handed to the adapter in setupAdapter. After each build it is a separate copy of
	 * allModels, so a search can clear and refill it without touching allModels.
	 */
	private List<RSMAboveStoreModel> displayedModels;
	/**
	 * yyyyMMdd start key of the shown week, kept in step with weekStartDate. Week navigation, the
	 * date picker and the alert report request read it.
	 */
	private String weekStartKey = "";
	/**
	 * yyyyMMdd end key of the shown week, kept in step with weekEndDate. The open shift launch
	 * uses it to decide whether the week has passed.
	 */
	private String weekEndKey = "";
	/**
	 * yyyyMMdd key of each day from week start to week end. Index 0 feeds the Sun setters and
	 * index 6 the Sat setters in buildDisplayList and fillHeaderTotals.
	 */
	private List<String> weekDayKeys;
	private Date selectedDate, weekStartDate, weekEndDate;
	/**
	 * Staff group id to name, read from TempDataStore in onCreate. searchModels looks up each
	 * associate's primary staff group here so the search can match on the group name.
	 */
	Map<String, String> staffGroupNames;
	/**
	 * Created in onCreateView. Each load passes this fragment as the callback, so results land in
	 * onContextLoaded, onContextsLoaded, onAlertsLoaded and the state-change methods.
	 */
	private AboveStoreScheduleLoader presenter;
	/**
	 * Person id string to alert and note flags. It is created in onContextLoaded when null and
	 * only merged into by onContextsLoaded, so onContextLoaded has to run first.
	 */
	private Map<String, RSMAlertsNotesData> alertsNotesMap;
	/**
	 * Person id string to that person's shifts. It follows the same create-then-merge order as
	 * alertsNotesMap and feeds each row's shift map and the unassign handling.
	 */
	private Map<String, List<RSMScheduleShiftsData>> shiftBasicDetailsMap;
	/**
	 * Home unit stats: date key to a map whose "scheduled" entry is the scheduled minutes for that
	 * day, used by fillHeaderTotals.
	 */
	private Map<String, Map<String, Integer>> dayWiseStats;
	/**
	 * Running minute sums for one header. buildDisplayList zeroes all three before each
	 * fillHeaderTotals call, because that method only adds to them.
	 */
	private double totalScheduledMins;
	private double totalWorkloadMins;
	private double totalUnallocatedMins;
	/**
	 * Set only in setupAdapter, which runs posted to mainHandler after a list build. The event
	 * handlers call notifyDataSetChanged on it after editing rows.
	 */
	private RSMAboveStoreSchAdapter adapter;
	/**
	 * Reused for the plus or minus seven day step in onNextBtnClick and onPrevBtnClick.
	 */
	private Calendar calendar;
	private String homeUnitId = "";
	/**
	 * Tracks which of the two menu option panels is showing; onMoreClick flips it together with
	 * the arrow icon.
	 */
	private boolean isCollapsed = true;
	/**
	 * Current result of the store selection dialog. The open shift, scheduled shift and published
	 * flags on each entry drive the unit id lists, the open shift badge and the header grouping in
	 * buildDisplayList.
	 */
	private List<RSMSelectStoreModel> selectedStores;
	/**
	 * openShiftUnitIds and scheduledShiftUnitIds come from the checkboxes of the selected stores.
	 * scheduleUnitIds is the working list of extra units whose contexts must be fetched; when it
	 * is non-empty, onContextLoaded hands off to loadScheduleContexts instead of building the list
	 * itself.
	 */
	private List<String> openShiftUnitIds, scheduledShiftUnitIds, scheduleUnitIds;
	/**
	 * Week status of the home unit from the last context load. It picks the publish button state,
	 * the severe alert path and the edit rights of home unit associates.
	 */
	private RSMWeekCoreStatus schStateInfo;
	private SharedPreferences filterPrefs;
	/**
	 * Number shown on the open shift badge: the sum of the open shift counts of the checked
	 * stores, replaced by OpenShiftEvent counts and raised by unassigned shifts in the hide path.
	 */
	int openShiftCount = 0;
	/**
	 * Set when an OpenShiftEvent arrives. From then on, onAboveStoreOpenShiftClick keeps the
	 * event's count instead of summing the store counts again; no method in this class sets it
	 * back to false.
	 */
	boolean shiftOperationPending = false;
	/**
	 * Colleague type entries with codes "P" and "F", passed to the filter popup.
	 * applyColleagueFilters compares their selected type with each associate's employee type.
	 */
	private List<RSMColleagueTypeFilterData> colleagueTypeFilters;
	/**
	 * Units whose published flag was set, passed to the open shift screen under
	 * PUBLISHED_STORE_UNIT_IDS.
	 */
	private List<String> publishedUnitIds = new ArrayList<>();
	/**
	 * Shift and row position saved by onShiftAction just before the shift details screen opens.
	 * updateScheduleOnMerge and updateOnCopyMove read them back when the screen's result event
	 * arrives, so they describe the last cell opened.
	 */
	private RSMScheduleShiftsData selectedShift;
	private int selectedPosition;
	/**
	 * Header stats of the unit last handled by fillHeaderTotals; the sort, filter and unit reload
	 * paths replace it with an empty map.
	 */
	private Map<String, RSMHeaderDetailsData> headerDetailsMap;
	/**
	 * Unit id to date to header stats for the extra units, filled by onContextsLoaded only when a
	 * unit sends non-empty stats.
	 */
	private Map<String, Map<String, RSMHeaderDetailsData>> staffGroupHeaderDetails;
	/**
	 * Unit id to week status for the extra units. canEditAssociate checks it for associates whose
	 * home unit is not the home unit.
	 */
	private Map<String, RSMWeekCoreStatus> staffGroupStatusMap;
	/**
	 * Unit id to that unit's local tasks, stored in TempDataStore as ALL_LOCAL_TASK_LIST_DM.
	 */
	private Map<String, List<RSMTaskListData>> localTaskMap;
	LinearLayoutManager layoutManager;

	/**
	 * Static handler on the main looper. setupAdapter is posted through it, so the adapter is
	 * built on the main thread after the current callback returns.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Function name to flag, read from CONTEXT_AUTHORIZATION_FN_MAP. An empty cell opens the
	 * add-shift screen only when the ALLOW_SHIFT_ADD entry is "Y".
	 */
	private Map<String, String> authorizationFnMap;
	/**
	 * Set by onApply when it opens the open shift screen, so the scheduled unit load waits until
	 * onResume runs after that screen closes.
	 */
	private boolean needsReload = false;
	/**
	 * Blocks a second launch while a details screen is opening. openShiftDetails and onRowAction
	 * set it, and onResume clears it.
	 */
	private boolean navigationInProgress = false;
	/**
	 * True once a search query has been posted, so onCancelClick knows it must post the
	 * restore-all event.
	 */
	private boolean searchMode = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// ASSOCIATE_LIST is reset to empty because onContextLoaded appends the response's
			// associates to whatever list is stored; without the reset, associates from an earlier
			// load would show twice.
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
			allModels = new ArrayList<>();
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMAboveStoreModel>>() {}.getType(), "ABOVE_STORE_FLOATER_LIST", new ArrayList<RSMAboveStoreModel>());
			// Staff group names come from TempDataStore and are not loaded here, so searchModels
			// depends on another screen having stored STAFF_GROUP_MAP.
			staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");
			// On re-creation, the unit id lists are rebuilt from SAVED_STORE_SELECTION_LIST, which
			// lives in the TempDataStore singleton while these fields start empty again.
			if (savedInstanceState != null) {
				openShiftUnitIds = new ArrayList<>();
				scheduledShiftUnitIds = new ArrayList<>();
				publishedUnitIds = new ArrayList<>();
				selectedStores = (List<RSMSelectStoreModel>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSelectStoreModel>>() {}.getType(), "SAVED_STORE_SELECTION_LIST");
				if (!StringUtils.isCollectionEmpty(selectedStores)) {
					for (RSMSelectStoreModel uModel : selectedStores) {
						if (uModel.isOpenShiftChecked()) {
							openShiftUnitIds.add(uModel.getUnitId());
							// The badge total adds up the checked stores; two open-shift stores
							// with counts 3 and 5 give 8, which onCreateView later shows through
							// updateOpenShiftCount.
							openShiftCount = openShiftCount + uModel.getOpenShiftsCount();
						}
						if (uModel.isScheduledShiftChecked()) {
							scheduledShiftUnitIds.add(uModel.getUnitId());
							// scheduleUnitIds is created on first use. Once it holds a unit, the
							// first onContextLoaded goes on to loadScheduleContexts for those
							// units.
							if (StringUtils.isCollectionEmpty(scheduleUnitIds)) {
								scheduleUnitIds = new ArrayList<>();
							}
							scheduleUnitIds.add(uModel.getUnitId());
						}
						if (uModel.isSchedulePublished()) {
							// A unit counts as published only when the stored GEN_SHIFT_ID does
							// not start with the digit 7; onApply applies the same test.
							if (!TempDataStore.getInstance().getString("GEN_SHIFT_ID").startsWith(String.valueOf(7))) {
								publishedUnitIds.add(uModel.getUnitId());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart can run many times in the fragment's life, so the isRegistered check keeps
		// EventBus from being asked to register the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Unregistration happens in onDetach, so events posted while the fragment is stopped but
		// still attached still reach the handlers below.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(@Nullable Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the selected date is saved; onCreateView parses it back from the bundle to rebuild
		// the same week.
		outState.putString("SELECTED_DATE", TempDataStore.getInstance().getString("SELECTED_DATE"));
	}

	public boolean isSearchMode() {
		return searchMode;
	}

	public void setSearchMode(boolean searchMode) {
		this.searchMode = searchMode;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning from a details screen clears the launch guard so rows and cells respond again.
		navigationInProgress = false;
		if (needsReload) {
			needsReload = false;
			// A reload that onApply put off: the scheduled units are loaded when some were
			// checked, otherwise only the home unit is reloaded with a clean associate list.
			if (!StringUtils.isCollectionEmpty(scheduledShiftUnitIds)) {
				loadScheduledUnits(scheduledShiftUnitIds);
			} else {
				try {
					if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
						// Clearing scheduleUnitIds makes the coming onContextLoaded build the list
						// directly instead of fetching extra units.
						scheduleUnitIds.clear();
					}
					TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
					allModels = new ArrayList<>();
					requestActivityRefresh();
					presenter.loadScheduleContext(TempDataStore.getInstance().getString("HOME_UNIT_ID"), new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
				} catch (Exception e) {
					AppLogger.error(logTag, e);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.above_store_schedule_fragment, container, false);
		// The bind runs on the inflated layout, not on the zoom wrapper, so the ids resolve inside
		// the layout while the wrapper is what gets returned.
		View wrappedView = wrapInZoomLayout(view);
		ButterKnife.bind(this, view);
		presenter = new AboveStoreScheduleLoader(getActivity());
		calendar = Calendar.getInstance();
		activity = getActivity();
		try {
			requestActivityRefresh();
			authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
			TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());

			// After re-creation the week comes from the date saved in onSaveInstanceState; on a
			// fresh start it is the week containing today.
			if (savedInstanceState != null) {
				selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(savedInstanceState.getString("SELECTED_DATE"));
			} else {
				selectedDate = new Date();
			}
			// Both bounds come from the selected date through CommonUtils, and the two keys are
			// then formatted from them, so the dates and keys stay in step.
			weekStartDate = CommonUtils.startOfWeek(selectedDate);
			weekEndDate = CommonUtils.endOfWeek(selectedDate);
			weekStartKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
			weekEndKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
			buildWeekDateHeaders();
			// SELECTED_DATE is shared through TempDataStore; the filter popup and
			// onSaveInstanceState read it back.
			TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
			mCalBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
			homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
			// Shows the badge count rebuilt in onCreate; after a fresh start it is 0, which hides
			// the badge.
			updateOpenShiftCount(openShiftCount);
			// Starts the load chain: onContextLoaded, then onContextsLoaded when extra units are
			// queued.
			presenter.loadScheduleContext(homeUnitId, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
			if (StringUtils.isCollectionEmpty(colleagueTypeFilters)) {
				colleagueTypeFilters = new ArrayList<>();
			}
			// Two colleague type entries are added on each run of onCreateView, with type codes
			// "P" and "F", compared in applyColleagueFilters with getEmpType.
			RSMColleagueTypeFilterData colleagueTypeFilterData1 = new RSMColleagueTypeFilterData();
			colleagueTypeFilterData1.setColleagueType(getString(R.string.R_1000000000438));
			colleagueTypeFilterData1.setSelectedType("P");
			colleagueTypeFilters.add(colleagueTypeFilterData1);
			RSMColleagueTypeFilterData colleagueTypeFilterData2 = new RSMColleagueTypeFilterData();
			colleagueTypeFilterData2.setColleagueType(getString(R.string.R_1000000000439));
			colleagueTypeFilterData2.setSelectedType("F");
			colleagueTypeFilters.add(colleagueTypeFilterData2);
			filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
			// Writes only the preference keys that are missing, so choices the user already made
			// are kept.
			saveFilterDefaults();
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		// The preferences are fetched again outside the try, so buildDisplayList and the filter
		// paths still have them if the block above threw before reaching its own fetch.
		filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		mAboveStoreListView.setLayoutManager(layoutManager);
		mAboveStoreListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		return wrappedView;
	}

	@Override
	public void onContextLoaded(RSMDistMgrScheduleContextData response) {
		try {
			// A null response, or a latest gen shift id of "-1", takes the else branch: the list
			// and publish bar are hidden, the actions are disabled and an error text is shown.
			if (response != null && !response.getLatestGenShiftId().equals("-1")) {
				mPublishSchLL.setVisibility(View.VISIBLE);
				mAboveStoreNestedSV.setVisibility(View.VISIBLE);
				// The maps are created only when null and otherwise merged into, so the data of
				// several loads adds up until a caller replaces them.
				if (alertsNotesMap == null) {
					alertsNotesMap = new HashMap<>();
				}
				if (shiftBasicDetailsMap == null) {
					shiftBasicDetailsMap = new HashMap<>();
				}
				enableActions();
				// GEN_SHIFT_ID is kept for onApply and onCreate, which test its first digit before
				// marking units as published.
				TempDataStore.getInstance().putString("GEN_SHIFT_ID", response.getLatestGenShiftId());
				TempDataStore.getInstance().putObject(new TypeToken<RSMDistMgrScheduleContextData>() {}.getType(), "SCHEDULE_CONTEXT_DATA", response);

				// The response's associates are appended to the stored list; callers reset
				// ASSOCIATE_LIST before each fresh load to keep this from stacking copies.
				List<RSMSchActiveUsersData> associateList = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST");
				if (StringUtils.isCollectionEmpty(associateList)) {
					associateList = new ArrayList<>();
				}
				associateList.addAll(response.getAssociateAdvDetails());
				TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", associateList);
				// Associate hash map
				TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP",
						RfxCollectionUtils.getHashMapFromListKeyedByProperty(response.getAssociateAdvDetails(), "personId"));
				// Flags and shifts from this response are merged into the maps that
				// buildDisplayList reads per person.
				alertsNotesMap.putAll(response.getAssociateAlertAndNotes());
				shiftBasicDetailsMap.putAll(response.getShiftBasicDetailsMap());
				schStateInfo = response.getSchStateInfo();
				dayWiseStats = response.getDayWiseTotalScheduledStatistics();

				// Four outcomes: publishable with severe alerts gives a red publish button;
				// publishable without them gives a green one plus the options button; published
				// gives a gray unpublish button with a check icon and the read-only label; any
				// other state hides the button. onPublishClick later picks its action by comparing
				// the button text with these labels.
				if (schStateInfo != null) {
					if (schStateInfo.isPUB_SC()) {
						if (schStateInfo.isSEVERE_ALERTS()) {
							mReadOnly.setVisibility(View.GONE);
							mPublishBtn.setVisibility(View.VISIBLE);
							mPublishBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_red_button));
							mPublishBtn.setText(getString(R.string.R_1000000000126));
						} else {
							mReadOnly.setVisibility(View.GONE);
							mPublishBtn.setVisibility(View.VISIBLE);
							mSchOptionsBtn.setVisibility(View.VISIBLE);
							mPublishBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_green_button));
							mPublishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							mPublishBtn.setText(getString(R.string.R_1000000000126));
						}
					} else if (schStateInfo.isUNPUB_SC()) {
						mSchOptionsBtn.setVisibility(View.GONE);
						mPublishBtn.setVisibility(View.VISIBLE);
						mReadOnly.setVisibility(View.VISIBLE);
						mPublishBtn.setPadding(10, 0, 0, 0);
						mPublishBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_unpublish_check_green, 0, 0, 0);
						mPublishBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_gray_unpublish_btn));
						mPublishBtn.setText(getString(R.string.R_1000000000137));
					} else {
						mPublishBtn.setVisibility(View.GONE);
						mReadOnly.setVisibility(View.GONE);
						mSchOptionsBtn.setVisibility(View.GONE);
					}
				}
				// Load the other selected units before building the list
				if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
					presenter.loadScheduleContexts(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), scheduleUnitIds, this);
				} else {
					buildDisplayList(associateList);
					// A copy, so that searching and filtering displayedModels leave allModels
					// whole.
					displayedModels = new ArrayList<>(allModels);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							setupAdapter();
						}
					});
					// Each path out of this callback calls resetActivityTitle, matching the
					// requestActivityRefresh that callers issue before starting a load.
					resetActivityTitle("");
				}
			} else {
				resetActivityTitle("");
				mAboveStoreNestedSV.setVisibility(View.GONE);
				mPublishSchLL.setVisibility(View.GONE);
				mSchErrTV.setVisibility(View.VISIBLE);
				disableActions();
				mSchErrTV.setText(getString(R.string.R_1000000000147));
			}
		} catch (Exception e) {
			resetActivityTitle("");
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onContextsLoaded(Map<String, RSMDistMgrScheduleContextData> response) {
		if (response != null) {
			try {
				// The per-unit maps are created only when empty, so the data of several units in
				// one response collects in the same maps.
				if (StringUtils.isMapEmpty(staffGroupStatusMap)) {
					staffGroupStatusMap = new HashMap<>();
				}
				if (StringUtils.isMapEmpty(staffGroupHeaderDetails)) {
					staffGroupHeaderDetails = new HashMap<>();
				}
				if (StringUtils.isMapEmpty(localTaskMap)) {
					localTaskMap = new HashMap<>();
				}
				// Starts from the stored associate list, which already holds the home unit's
				// associates from onContextLoaded, and adds each unit's associates to it.
				List<RSMSchActiveUsersData> associateList = StringUtils.getAssociateList();

				for (String unitId : response.keySet()) {
					RSMDistMgrScheduleContextData scheduleContextData = response.get(unitId);
					associateList.addAll(scheduleContextData.getAssociateAdvDetails());
					// alertsNotesMap and shiftBasicDetailsMap are used without a null check here,
					// so this callback relies on onContextLoaded having created them earlier in
					// the chain.
					alertsNotesMap.putAll(scheduleContextData.getAssociateAlertAndNotes());
					shiftBasicDetailsMap.putAll(scheduleContextData.getShiftBasicDetailsMap());
					// Header stats are stored only for units that sent some; fillHeaderTotals
					// returns a zero total only when the whole map is empty.
					if (!StringUtils.isMapEmpty(scheduleContextData.getDayWiseStatsForStaffGrp())) {
						staffGroupHeaderDetails.put(unitId, scheduleContextData.getDayWiseStatsForStaffGrp());
					}
					// Each unit's week status is recorded, so canEditAssociate can decide edit
					// rights for associates of that unit.
					staffGroupStatusMap.put(unitId, scheduleContextData.getSchStateInfo());
					if (!StringUtils.isCollectionEmpty(scheduleContextData.getLocalTasks())) {
						List<RSMTaskListData> localTaskListData = new ArrayList<>();
						for (RSMTaskListData uModel : scheduleContextData.getLocalTasks()) {
							// Only tasks whose unit id equals the key are kept, so each unit's
							// entry holds just its own tasks even if a response carries others.
							if (unitId.equals(uModel.getUnitId())) {
								localTaskListData.add(uModel);
							}
						}
						localTaskMap.put(unitId, localTaskListData);
					}
					// Stored on each pass through the loop; the last write holds the tasks of
					// every unit seen.
					TempDataStore.getInstance().putObject(new TypeToken<Map<String, List<RSMTaskListData>>>() {}.getType(), "ALL_LOCAL_TASK_LIST_DM", localTaskMap);
				}

				TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", associateList);
				// The list is built only after the merged associates have been stored, so the
				// header rows and the associate rows come from the same data.
				buildDisplayList(StringUtils.getAssociateList());
				displayedModels = new ArrayList<>(allModels);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						setupAdapter();
					}
				});
				resetActivityTitle("");
			} catch (Exception e) {
				resetActivityTitle("");
				AppLogger.error(logTag, e);
			}
		} else {
			resetActivityTitle("");
		}
	}

	private void disableActions() {
		// Disabling only makes the buttons unclickable and hides the store dropdown; they stay
		// visible, and enableActions reverses exactly these five changes.
		mSearchBtn.setClickable(false);
		mFilterBtn.setClickable(false);
		mMoreBtn.setClickable(false);
		mLegendBtn.setClickable(false);
		mStoreDropDown.setVisibility(View.GONE);
	}

	private void enableActions() {
		mSearchBtn.setClickable(true);
		mFilterBtn.setClickable(true);
		mMoreBtn.setClickable(true);
		mLegendBtn.setClickable(true);
		mStoreDropDown.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStoreStateChanged(String snackBarMsg, boolean isSuccess) {
		// Store state changes and publish state changes share one result handler.
		handleOperationResult(snackBarMsg, isSuccess);
	}

	private void handleOperationResult(String snackBarMsg, boolean isSuccess) {
		try {
			// On success the screen resets to the home unit alone: models, associates and queued
			// units are cleared before the reload, so the extra units are not fetched again. On
			// failure only the title is reset.
			if (isSuccess) {
				allModels = new ArrayList<>();
				TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
				if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
					scheduleUnitIds.clear();
				}
				showSnackbar(snackBarMsg, mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
				requestActivityRefresh();
				presenter.loadScheduleContext(TempDataStore.getInstance().getString("HOME_UNIT_ID"), new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
			} else {
				resetActivityTitle("");
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onPublishStateChanged(String snackBarMsg, boolean isSuccess) {
		handleOperationResult(snackBarMsg, isSuccess);
	}

	@Override
	public void onAlertsLoaded(Map<String, List<RSMAlertReportsData>> response) {
		try {
			resetActivityTitle("");
			// Unit ids are sorted so the alert list is grouped by unit in id order; keys "B" with
			// 2 alerts and "A" with 1 give A's alert first, then B's two, 3 in all.
			List<String> unitIds = new ArrayList<>(response.keySet());
			List<RSMAlertReportsData> alertReportList = new ArrayList<>();
			Collections.sort(unitIds);
			for (int i = 0; i < unitIds.size(); i++) {
				List<RSMAlertReportsData> temp = response.get(unitIds.get(i));
				for (int j = 0; j < temp.size(); j++) {
					RSMAlertReportsData uModel = temp.get(j);
					// Each alert is stamped with the key it came under, since that unit id is not
					// otherwise tied to the alert once the lists are merged.
					uModel.setUnitId(unitIds.get(i));
					alertReportList.add(uModel);
				}
			}
			Intent intent = new Intent(getActivity(), RSMAboveStoreSevereAlertActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("SEVERE_ALERT", (Serializable) alertReportList);
			// The shift map goes along with the alerts so the alert screen can look up shift
			// details.
			bundle.putSerializable("SCH_CORE_DATA", (Serializable) shiftBasicDetailsMap);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private void saveFilterDefaults() {
		SharedPreferences.Editor editor = filterPrefs.edit();
		// Each default is written only when its key is absent: no sort-none, alphabetical sort,
		// group by unit, contracted hours, certifications and shift start and end all on.
		if (!filterPrefs.contains("isSortNone")) {
			editor.putBoolean("isSortNone", false);
		}
		if (!filterPrefs.contains("isSortByAlphabetically")) {
			editor.putBoolean("isSortByAlphabetically", true);
		}
		if (!filterPrefs.contains("isGroupByUnitId")) {
			editor.putBoolean("isGroupByUnitId", true);
		}
		if (!filterPrefs.contains("isContractedHrs")) {
			editor.putBoolean("isContractedHrs", true);
		}
		if (!filterPrefs.contains("isCertifications")) {
			editor.putBoolean("isCertifications", true);
		}
		if (!filterPrefs.contains("isShiftDetailsStartEnd")) {
			editor.putBoolean("isShiftDetailsStartEnd", true);
		}
		editor.apply();
	}

	private void buildWeekDateHeaders() {
		try {
			// One header per day between the two keys, plus a total column. Callers that rebuild
			// must call removeAllViews first, or the headers are added again beside the old ones.
			weekDayKeys = CommonUtils.listDates(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartKey), new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekEndKey));
			TextView weekDayTVs[] = new TextView[weekDayKeys.size()];
			for (int i = 0; i < weekDayKeys.size(); i++) {
				weekDayTVs[i] = new TextView(getActivity());
				// Width 0 with weight 1 gives every column an equal share; a seven-day week with
				// its total column splits the row into 8 equal parts.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDayKeys.get(i));
				weekDayTVs[i].setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
				weekDayTVs[i].setTextSize(13);
				// Day columns get ids 0 up to the day count minus one, matching their index in
				// weekDayKeys.
				weekDayTVs[i].setId(i);
				weekDayTVs[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
				weekDayTVs[i].setGravity(Gravity.CENTER);
				weekDayTVs[i].setLayoutParams(layoutParams);
				mWeekDatesLL.addView(weekDayTVs[i]);
			}
			// Build total header
			TextView totalTV = new TextView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			totalTV.setText(getResources().getString(R.string.R_1000000000036));
			totalTV.setTextSize(13);
			totalTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
			totalTV.setGravity(Gravity.CENTER);
			totalTV.setLayoutParams(layoutParams);
			mWeekDatesLL.addView(totalTV);

		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Click events
	@OnClick(R.id.navigationBtn)
	void onNavigationClick(View view) {
		((DrawerToggler) activity).toggleDrawer(view);
	}

	@OnClick(R.id.tv_sch_dropdown)
	void onSelectStoreClick() {
		// Opens the store selection dialog with the current selection. Apply and reset come back
		// through onApply and onReset.
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		RSMSelectStoreFragment dialogFragment = new RSMSelectStoreFragment(selectedStores, this);
		dialogFragment.show(ft, "dialog");
	}

	@OnClick(R.id.btn_sch_options)
	void onOptionsClick() {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		// The options dialog targets this fragment. onActivityResult tells its result apart by
		// result code 1234 and reads SELECTED_COPY to choose publish or unpublish.
		DialogFragment dialogFragment = new RSMScheduleOptions().newInstance(false);
		dialogFragment.setTargetFragment(this, 1234);
		dialogFragment.show(ft, "dialog");
	}

	@OnClick(R.id.btn_publish)
	void onPublishClick() {
		try {
			// The local name hides the field of the same name inside this method; it holds the
			// week start formatted as yyyyMMdd.
			String weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(this.weekStartDate);
			// The action is chosen by comparing the button text with the labels set in
			// onContextLoaded. Publish with severe alerts loads alert reports, which open the
			// alert screen through onAlertsLoaded; publish without them loads shift details;
			// unpublish loads shift status.
			if (getString(R.string.R_1000000000126).equals(mPublishBtn.getText().toString())) {
				if (schStateInfo.isSEVERE_ALERTS()) {
					requestActivityRefresh();
					presenter.loadAlertReports(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartKey, this);
				} else {
					requestActivityRefresh();
					presenter.loadShiftDetails(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate, "NONE", this);
				}
			} else if (getString(R.string.R_1000000000137).equals(mPublishBtn.getText().toString())) {
				requestActivityRefresh();
				presenter.loadShiftStatus(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate, "NONE", this);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.btn_cal_date)
	void onCalBtnClick() {
		// Filter preferences are wiped and the defaults rewritten before a new range is picked.
		// The picker reports back through onRangeSelected.
		CommonUtils.clearFilterPrefs(getActivity());
		saveFilterDefaults();
		RSMAboveStoreDatePickerFragment dateRangePickerFragment = new RSMAboveStoreDatePickerFragment(mCalBtn, weekStartKey, weekEndKey, true, this);
		dateRangePickerFragment.show(getActivity().getSupportFragmentManager(), "");
	}

	@OnClick(R.id.ib_btn_next)
	void onNextBtnClick() {
		try {
			// Moving a week drops every selection and queued unit, so the new week loads for the
			// home unit only and the badge starts at 0.
			allModels = new ArrayList<>();
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSelectStoreModel>>() {}.getType(), "SAVED_STORE_SELECTION_LIST", new ArrayList<RSMSelectStoreModel>());
			// resetFilter runs the 9999 branch of onActivityResult at once, rebuilding from the
			// associate list stored at this moment, which was just emptied.
			resetFilter();
			if (!StringUtils.isCollectionEmpty(selectedStores)) {
				selectedStores.clear();
			}
			if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
				scheduleUnitIds.clear();
			}
			openShiftCount = 0;
			updateOpenShiftCount(openShiftCount);
			// Steps seven days from the current week start, then snaps to week bounds through
			// startOfWeek and endOfWeek, so the keys stay on a week boundary even after a picked
			// range did not start on one.
			calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartKey));
			calendar.add(Calendar.DATE, 7);
			selectedDate = calendar.getTime();
			weekStartDate = CommonUtils.startOfWeek(selectedDate);
			weekEndDate = CommonUtils.endOfWeek(selectedDate);
			weekStartKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
			weekEndKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
			TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
			mCalBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
			// The old day headers are removed before building the new ones, because
			// buildWeekDateHeaders only adds views.
			mWeekDatesLL.removeAllViews();
			buildWeekDateHeaders();
			updateOpenShiftCount(0);
			homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
			requestActivityRefresh();
			presenter.loadScheduleContext(homeUnitId, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
		} catch (Exception e) {
			// When anything above throws, the title is cleared instead of reset and no load is
			// started.
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.ib_btn_prev)
	void onPrevBtnClick() {
		try {
			// Same steps as onNextBtnClick, but moving seven days back.
			allModels = new ArrayList<>();
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSelectStoreModel>>() {}.getType(), "SAVED_STORE_SELECTION_LIST", new ArrayList<RSMSelectStoreModel>());
			resetFilter();
			if (!StringUtils.isCollectionEmpty(selectedStores)) {
				selectedStores.clear();
			}
			if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
				scheduleUnitIds.clear();
			}
			openShiftCount = 0;
			updateOpenShiftCount(openShiftCount);
			calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartKey));
			// Minus seven days from the current start, then snapped to the week bounds below.
			calendar.add(Calendar.DATE, -7);
			selectedDate = calendar.getTime();
			weekStartDate = CommonUtils.startOfWeek(selectedDate);
			weekEndDate = CommonUtils.endOfWeek(selectedDate);
			weekStartKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
			weekEndKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
			TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
			mCalBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
			mWeekDatesLL.removeAllViews();
			buildWeekDateHeaders();
			updateOpenShiftCount(0);
			homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
			requestActivityRefresh();
			presenter.loadScheduleContext(homeUnitId, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.btn_more)
	void onMoreClick() {
		// Flips between the two option panels; setImageResource(0) clears the old arrow before the
		// new one is set.
		if (isCollapsed == true) {
			isCollapsed = false;
			mMoreBtn.setImageResource(0);
			mMoreBtn.setImageResource(R.drawable.rsm_arrow_left_white);
			mOptionsLeftLL.setVisibility(View.GONE);
			mOptionsRightLL.setVisibility(View.VISIBLE);
		} else {
			isCollapsed = true;
			mMoreBtn.setImageResource(0);
			mMoreBtn.setImageResource(R.drawable.rsm_arrow_right_white);
			mOptionsRightLL.setVisibility(View.GONE);
			mOptionsLeftLL.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.ibtn_sort)
	void onSortBtnClick() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// The sort dialog gets an empty schedule core object and the stored associate list; its
		// sorted result comes back in the "associateList" extra, read in the 9999 branch when
		// isSortApplied is set.
		DialogFragment dialogFragment = RSMAboveStoreSchSortFragment.newInstance(new RSMScheduleCoreData(), StringUtils.getAssociateList());
		dialogFragment.setTargetFragment(this, 9999);
		dialogFragment.show(ft, "dialog");
	}

	@OnClick(R.id.btn_filter)
	void onFilterClick() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// SELECTED_DATE is passed as both the start and the end date, with the colleague types and
		// the current rows; the result is read back from the ABOVE_STORE_MODELS and
		// colleagueTypeList extras.
		DialogFragment dialogFragment = RSMAboveStoreFilterPopup.newInstance(TempDataStore.getInstance().getString("SELECTED_DATE"), TempDataStore.getInstance().getString("SELECTED_DATE"), colleagueTypeFilters, allModels);
		dialogFragment.setTargetFragment(this, 9999);
		dialogFragment.show(ft, "dialog");
	}

	@OnClick(R.id.btn_legend)
	void onLegendClick() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		SchLegendPopupFragment dialogFragment = new SchLegendPopupFragment();
		dialogFragment.show(ft, "dialog");
	}

	@OnClick(R.id.btn_search)
	void onSearchClick() {
		// Switches the toolbar into search layout without setting searchMode; the flag is set only
		// once a query is posted, so cancelling before that just restores the toolbar.
		mSearchEdt.setText("");
		mTitle.setVisibility(View.GONE);
		mSearchBtn.setVisibility(View.GONE);
		mMoreBtn.setVisibility(View.GONE);
		mLegendBtn.setVisibility(View.GONE);
		mFilterBtn.setVisibility(View.GONE);
		btnCancelSearch.setVisibility(View.VISIBLE);
		btnSearchList.setVisibility(View.VISIBLE);
		mSearchEdt.setVisibility(View.VISIBLE);
		mSearchEdt.setText("");
		mSearchEdt.requestFocus();
		showKeyboard();
	}

	@OnClick(R.id.btn_cancel_search)
	void onCancelClick() {
		// When a search has been applied, the full list is restored by posting an event whose
		// title is string R_1000000000107, which applySearchResult treats as show all.
		if (isSearchMode()) {
			hideKeyboard();
			setSearchMode(false);
			btnCancelSearch.setVisibility(View.GONE);
			btnSearchList.setVisibility(View.GONE);
			mSearchEdt.setVisibility(View.GONE);
			mTitle.setVisibility(View.VISIBLE);
			mSearchBtn.setVisibility(View.VISIBLE);
			mMoreBtn.setVisibility(View.VISIBLE);
			mLegendBtn.setVisibility(View.VISIBLE);
			mFilterBtn.setVisibility(View.VISIBLE);
			EventBus.getDefault().post(new ActiveUserGroup(StringUtils.getAssociateList(), getString(R.string.R_1000000000107)));
		} else {
			hideKeyboard();
			btnCancelSearch.setVisibility(View.GONE);
			btnSearchList.setVisibility(View.GONE);
			mSearchEdt.setVisibility(View.GONE);
			mTitle.setVisibility(View.VISIBLE);
			mSearchBtn.setVisibility(View.VISIBLE);
			mMoreBtn.setVisibility(View.VISIBLE);
			mLegendBtn.setVisibility(View.VISIBLE);
			mFilterBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts the search text as a query over the associate list
	 */
	@OnClick(R.id.btn_search_list)
	void onSearchListClick() {
		hideKeyboard();
		EventBus.getDefault().post(new ActiveUserGroup(StringUtils.getAssociateList(), mSearchEdt.getText().toString()));
		setSearchMode(true);
	}

	// EventBus method
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void searchResultQuery(ActiveUserGroup activeUserGroup) {
		try {
			// isAdded guards applySearchResult because it calls getString, which needs an attached
			// fragment.
			requestActivityRefresh();
			if (isAdded()) {
				applySearchResult(activeUserGroup);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private void applySearchResult(ActiveUserGroup activeUserGroup) {
		// The restore-all title refills displayedModels with every row; any other title is treated
		// as search text.
		if (getString(R.string.R_1000000000107).equals(activeUserGroup.getTitle())) {
			displayedModels.clear();
			displayedModels.addAll(allModels);
			adapter.notifyDataSetChanged();
		} else {
			hideKeyboard();
			displayedModels = searchModels(allModels, activeUserGroup.getTitle());
			adapter.notifyDataSetChanged();
		}
		// An empty result shows string R_1000000000147 when nothing is loaded at all and
		// R_1000000000058 when rows exist but none matched.
		if (StringUtils.isCollectionEmpty(displayedModels)) {
			mSchErrTV.setVisibility(View.VISIBLE);
			if (StringUtils.isCollectionEmpty(allModels)) {
				mSchErrTV.setText(getString(R.string.R_1000000000147));
			} else {
				mSchErrTV.setText(getString(R.string.R_1000000000058));
			}
			mAboveStoreNestedSV.setVisibility(View.GONE);
			mSchErrTV.setVisibility(View.VISIBLE);
		} else {
			mSchErrTV.setVisibility(View.GONE);
			mAboveStoreNestedSV.setVisibility(View.VISIBLE);
		}
		resetActivityTitle("");
	}

	private List<RSMAboveStoreModel> searchModels(List<RSMAboveStoreModel> models, String searchText) {
		// Matching ignores case: the text is lowercased here and each field is lowercased before
		// the contains test.
		searchText = searchText.toLowerCase();
		int textLength = searchText.length();
		// Refills displayedModels in place, the same list object given to setupAdapter, so
		// notifyDataSetChanged can follow. The models passed in must be a different list, since
		// this one is cleared first; callers pass allModels.
		displayedModels.clear();
		boolean isAssociateList = false;
		for (int i = 0; i < models.size(); i++) {
			final RSMAboveStoreModel model = models.get(i);
			if (model.isHeader()) {
				String staffGroup = model.getStaffGroupId();
				// A header that directly follows another header replaces it, which drops groups
				// left with no matching associate. With rows H1, Ann, H2, Bob and text "bo": H1 is
				// added, Ann fails, H2 replaces H1, Bob matches, giving H2 and Bob.
				if (!StringUtils.isCollectionEmpty(displayedModels) && displayedModels.get(displayedModels.size() - 1).isHeader()) {
					displayedModels.remove(displayedModels.size() - 1);
					displayedModels.add(model);
				} else {
					displayedModels.add(model);
				}

				// When the header label itself contains the text, every associate under it is kept
				// without further checks, until the next header resets the flag.
				isAssociateList = staffGroup.toLowerCase().contains(searchText) ? true : false;

			} else {
				if (isAssociateList) {
					displayedModels.add(model);
				} else {
					RSMSchActiveUsersData activeUsersData = model.getAssociateData();
					String assoName = activeUsersData.getDisplayName();
					String staffGrpId = staffGroupNames.get(activeUsersData.getPrimaryStaffGroupId());
					String empType = activeUsersData.getEmpType();
					// Otherwise an associate is kept when the text is found in its display name,
					// its primary staff group name or its employee type.
					if ((textLength <= assoName.length() || textLength <= staffGrpId.length() || textLength <= empType.length())
							&& (assoName.toLowerCase().contains(searchText) || staffGrpId.toLowerCase().contains(searchText) || empType.toLowerCase().contains(searchText))) {
						displayedModels.add(model);
					}
				}
			}
		}
		// A trailing header left with no associates after it is removed.
		if (!StringUtils.isCollectionEmpty(displayedModels) && displayedModels.get(displayedModels.size() - 1).isHeader()) {
			displayedModels.remove(displayedModels.size() - 1);
		}
		return displayedModels;
	}

	// Display Preference
	@OnClick(R.id.ll_disp_prf)
	void onDisplayPrefClick() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		DialogFragment dialogFragment;
		// Both the weekly and the other case open the display preference dialog with the same
		// argument; target code 9999 sends its result into the rebuild branch of onActivityResult.
		if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
			dialogFragment = RSMAboveStoreDisplayPreferenceFragment.newInstance(" ");
		} else {
			dialogFragment = RSMAboveStoreDisplayPreferenceFragment.newInstance(" ");
		}
		dialogFragment.setTargetFragment(this, 9999);
		dialogFragment.show(ft, "dialog");
	}

	// On click print
	@OnClick(R.id.btn_print)
	void onPrintClick() {

	}

	// EventBus method
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPublishSchedule(MessageEvent messageEvent) {
		// Only failures are handled here: the title is reset and a failure banner shows the
		// message.
		if (!messageEvent.isSuccess()) {
			resetActivityTitle("");
			showSnackbar(messageEvent.getMessage(), mAboveCoordinatorLayout, R.color.rsm_banner_failure, false);
		}
	}

	// Listener for updating open shift count
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShiftOperationEvent(OpenShiftEvent messageEvent) {
		// The badge takes the count carried by the event, and the pending flag stops
		// onAboveStoreOpenShiftClick from overwriting it with store totals.
		openShiftCount = messageEvent.getOpenShiftCount();
		shiftOperationPending = true;
		updateOpenShiftCount(openShiftCount);
		if (!StringUtils.isNullOrBlank(messageEvent.getMessage())) {
			// On a shift update, each shift in the event is put into the row of the person it is
			// assigned to, keyed by its start date, replacing any shift that row had on that day.
			// Rows are changed only when the event is marked assigned.
			if (messageEvent.isShiftUpdated()) {
				showSnackbar(messageEvent.getMessage(), mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
				List<RSMScheduleShiftsData> scheduleShiftsDataList = messageEvent.getShiftList();
				for (RSMScheduleShiftsData shifts : scheduleShiftsDataList) {
					for (RSMAboveStoreModel uModel : allModels) {
						if (!uModel.isHeader() && messageEvent.isAssigned()) {
							if (shifts.getAssignedTo() == uModel.getAssociateData().getPersonId()) {
								uModel.getShiftDataList().put(shifts.getStartDateSkey(), shifts);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			} else {
				// Events without a shift update just show a success or failure banner for their
				// message.
				if (messageEvent.isSuccess()) {
					showSnackbar(messageEvent.getMessage(), mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
				} else {
					showSnackbar(messageEvent.getMessage(), mAboveCoordinatorLayout, R.color.rsm_banner_failure, false);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateShiftData(ScheduleCellState scheduleCellState) {
		if (scheduleCellState.isSelected()) {
			if (!StringUtils.isNullOrBlank(scheduleCellState.getLabel())) {
				// The event's position indexes allModels directly, header rows included.
				RSMAboveStoreModel model = allModels.get(scheduleCellState.getPosition());
				if (model.getShiftDataList() != null) {
					for (RSMAboveStoreModel uModel : allModels) {
						// Header staffGroupId holds a unit label built in buildDisplayList, so
						// contains matches a header whose label includes the shift's unit id.
						if (uModel.isHeader() && uModel.getStaffGroupId().contains(scheduleCellState.getShiftData().getUnitId())) {
							// A new shift adds its duration to the header. A changed shift first
							// subtracts the row's old shift on that date, then adds the new one;
							// changing 480 minutes to 540 moves the totals by 60.
							if (scheduleCellState.isEditable()) {
								// Update header total hours after creating shift
								updateHeaderTotals(uModel, scheduleCellState.getShiftData().getStartDateSkey(), scheduleCellState.getShiftData().getEffectiveDuration(), true);
							} else if (scheduleCellState.isLocked()) {
								RSMScheduleShiftsData shiftData = model.getShiftDataList().get(scheduleCellState.getShiftData().getStartDateSkey());
								updateHeaderTotals(uModel, shiftData.getStartDateSkey(), shiftData.getEffectiveDuration(), false);
								updateHeaderTotals(uModel, scheduleCellState.getShiftData().getStartDateSkey(), scheduleCellState.getShiftData().getEffectiveDuration(), true);
							}
						}
					}
					// The row's shift is replaced only after the header update, because the
					// changed-shift path reads the old shift from the row.
					model.getShiftDataList().put(scheduleCellState.getShiftData().getStartDateSkey(), scheduleCellState.getShiftData());
					adapter.notifyDataSetChanged();
				}
				showSnackbar(scheduleCellState.getLabel(), mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
			}
		} else {
			// An unselected state only shows the failure banner; no rows change.
			showSnackbar(scheduleCellState.getLabel(), mAboveCoordinatorLayout, R.color.rsm_banner_failure, false);
		}

	}

	// EventBus method for reassign
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateDataOnReassign(ShiftReassignedEvent reassignedEvent) {
		if (reassignedEvent.isSuccess()) {
			showSnackbar(reassignedEvent.getMessage(), mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
			// Each row is checked against the event's persons, so one event can change two rows:
			// one for the original shift and one for the updated shift.
			for (RSMAboveStoreModel uModel : allModels) {
				if (!uModel.isHeader()) {
					// Reassign removes the original shift from its assignee's row by start date
					// and puts the updated shift into the new assignee's row.
					if (reassignedEvent.isReassigned()) {
						if (reassignedEvent.getOriginalShift().getAssignedTo() == uModel.getAssociateData().getPersonId()) {
							uModel.getShiftDataList().remove(reassignedEvent.getOriginalShift().getStartDateSkey());
							adapter.notifyDataSetChanged();
						}
						if (reassignedEvent.getUpdatedShift().getAssignedTo() == uModel.getAssociateData().getPersonId()) {
							uModel.getShiftDataList().put(reassignedEvent.getUpdatedShift().getStartDateSkey(), reassignedEvent.getUpdatedShift());
							adapter.notifyDataSetChanged();
						}
					}
					// Swap: the original assignee drops the updated shift's date and gets the
					// original shift, and the updated assignee drops the original shift's date and
					// gets the updated shift.
					if (reassignedEvent.isSwapped()) {
						if (reassignedEvent.getOriginalShift().getAssignedTo() == uModel.getAssociateData().getPersonId()) {
							uModel.getShiftDataList().remove(reassignedEvent.getUpdatedShift().getStartDateSkey());
							uModel.getShiftDataList().put(reassignedEvent.getOriginalShift().getStartDateSkey(), reassignedEvent.getOriginalShift());
							adapter.notifyDataSetChanged();
						}
						if (reassignedEvent.getUpdatedShift().getAssignedTo() == uModel.getAssociateData().getPersonId()) {
							uModel.getShiftDataList().remove(reassignedEvent.getOriginalShift().getStartDateSkey());
							uModel.getShiftDataList().put(reassignedEvent.getUpdatedShift().getStartDateSkey(), reassignedEvent.getUpdatedShift());
							adapter.notifyDataSetChanged();
						}
					}
					// Unassign rebuilds that date from the person's basic shift list: the entry
					// with the same sequence number is removed, and any other entry on that date
					// is put back in its place.
					if (reassignedEvent.isUnassigned()) {
						if (reassignedEvent.getOriginalShift().getAssignedTo() == uModel.getAssociateData().getPersonId()) {
							List<RSMScheduleShiftsData> basicDetailsList = shiftBasicDetailsMap.get(String.valueOf(uModel.getAssociateData().getPersonId()));
							for (RSMScheduleShiftsData basicDetails : basicDetailsList) {
								if (reassignedEvent.getOriginalShift().getStartDateSkey() == basicDetails.getStartDateSkey()) {
									if (reassignedEvent.getOriginalShift().getShiftSeqNo() == basicDetails.getShiftSeqNo()) {
										uModel.getShiftDataList().remove(basicDetails.getStartDateSkey());
									} else {
										uModel.getShiftDataList().put(basicDetails.getStartDateSkey(), basicDetails);
									}
								}
							}
							adapter.notifyDataSetChanged();
							// With open-shift units selected, the badge shows one more than
							// openShiftCount.
							if (!StringUtils.isCollectionEmpty(openShiftUnitIds)) {
								updateOpenShiftCount(openShiftCount + 1);
							}
						}

					}
					if (reassignedEvent.isRefreshRequired()) {
						adapter.notifyDataSetChanged();
					}
				} else {
					// An unassigned shift's duration is taken back off the header of its unit.
					if (reassignedEvent.isUnassigned() && uModel.getStaffGroupId().contains(reassignedEvent.getOriginalShift().getUnitId())) {
						// Update header total hours after delete shift
						updateHeaderTotals(uModel, reassignedEvent.getOriginalShift().getStartDateSkey(), reassignedEvent.getOriginalShift().getEffectiveDuration(), false);
					}
				}
			}
		} else {
			showSnackbar(reassignedEvent.getMessage(), mAboveCoordinatorLayout, R.color.rsm_banner_failure, true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateScheduleOnMerge(ShiftDetails shiftDetails) {
		if (shiftDetails.isActive()) {
			showSnackbar(shiftDetails.getTitle(), mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
			if (shiftDetails.isEditable()) {
				// A merge puts the merged shift into the row at selectedPosition, then removes
				// each shift that was merged into it from its own assignee's row by start date.
				allModels.get(selectedPosition).getShiftDataList().remove(shiftDetails.getScheduleShiftsData().getStartDateSkey());
				allModels.get(selectedPosition).getShiftDataList().put(shiftDetails.getScheduleShiftsData().getStartDateSkey(),
						shiftDetails.getScheduleShiftsData());
				for (RSMMergeAllShiftsData mergeAllShiftsData : shiftDetails.getMergedShifts()) {
					for (RSMAboveStoreModel model : allModels) {
						if (!model.isHeader() && model.getAssociateData().getPersonId() == mergeAllShiftsData.getAssignedTo()) {
							model.getShiftDataList().remove(mergeAllShiftsData.getStartDateSkey());
						}
					}
				}

			}
			// For a changed shift, the old duration is read from the row before the row is
			// replaced, then subtracted, and the new duration is added; replacing first would
			// subtract the new value instead.
			if (shiftDetails.isLocked()) {
				for (RSMAboveStoreModel uModel : allModels) {
					if (uModel.isHeader() && uModel.getStaffGroupId().contains(shiftDetails.getScheduleShiftsData().getUnitId())) {
						// Update header total hours after deleting shift
						int effectDuration = allModels.get(selectedPosition).getShiftDataList().get(shiftDetails.getScheduleShiftsData().getStartDateSkey()).getEffectiveDuration();
						updateHeaderTotals(uModel, shiftDetails.getScheduleShiftsData().getStartDateSkey(), effectDuration, false);
						// Update header total hours after creating shift
						updateHeaderTotals(uModel, shiftDetails.getScheduleShiftsData().getStartDateSkey(), shiftDetails.getScheduleShiftsData().getEffectiveDuration(), true);
					}
				}
				allModels.get(selectedPosition).getShiftDataList().remove(shiftDetails.getScheduleShiftsData().getStartDateSkey());
				allModels.get(selectedPosition).getShiftDataList().put(shiftDetails.getScheduleShiftsData().getStartDateSkey(), shiftDetails.getScheduleShiftsData());

			}
			adapter.notifyDataSetChanged();
		} else {
			showSnackbar(shiftDetails.getTitle(), mAboveCoordinatorLayout, R.color.rsm_banner_failure, true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateOnCopyMove(ScheduleHolder scheduleHolder) {
		if (scheduleHolder.isActive()) {
			showSnackbar(scheduleHolder.getTitle(), mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
			// Copy: each new shift adds its duration to its unit's header and is put into its
			// assignee's row.
			if (scheduleHolder.isEditable()) {
				for (RSMScheduleShiftsData scheduleShiftsData : scheduleHolder.getShiftList()) {
					for (RSMAboveStoreModel uModel : allModels) {
						if (uModel.isHeader()) {
							if (uModel.getStaffGroupId().contains(scheduleShiftsData.getUnitId())) {
								// Update header total hours after creating shift
								updateHeaderTotals(uModel, scheduleShiftsData.getStartDateSkey(), scheduleShiftsData.getEffectiveDuration(), true);
							}
						} else {
							if (scheduleShiftsData.getAssignedTo() == uModel.getAssociateData().getPersonId()) {
								uModel.getShiftDataList().put(scheduleShiftsData.getStartDateSkey(), scheduleShiftsData);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			} else if (scheduleHolder.isLocked()) {
				for (RSMAboveStoreModel uModel : allModels) {
					if (uModel.isHeader() && uModel.getStaffGroupId().contains(scheduleHolder.getShiftList().get(0).getUnitId())) {
						updateHeaderTotals(uModel, scheduleHolder.getShifts().getStartDateSkey(), scheduleHolder.getShifts().getEffectiveDuration(), false);
						break;
					}
				}
				if (scheduleHolder.getShifts().getAssignedTo() == allModels.get(selectedPosition).getAssociateData().getPersonId()) {
					allModels.get(selectedPosition).getShiftDataList().remove(scheduleHolder.getShifts().getStartDateSkey());
					adapter.notifyDataSetChanged();
				}
				for (RSMScheduleShiftsData scheduleShiftsData : scheduleHolder.getShiftList()) {
					for (RSMAboveStoreModel uModel : allModels) {
						if (uModel.isHeader()) {
							if (uModel.getStaffGroupId().contains(scheduleShiftsData.getUnitId())) {
								// Update header total hours after creating shift
								updateHeaderTotals(uModel, scheduleShiftsData.getStartDateSkey(), scheduleShiftsData.getEffectiveDuration(), true);
							}
						} else {
							if (scheduleShiftsData.getAssignedTo() == uModel.getAssociateData().getPersonId()) {
								uModel.getShiftDataList().put(scheduleShiftsData.getStartDateSkey(), scheduleShiftsData);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			} else if (scheduleHolder.isHidden()) {
				if (!StringUtils.isCollectionEmpty(scheduleHolder.getShiftList())) {
					// Update header total hours after deleting shift
					for (RSMAboveStoreModel uModel : allModels) {
						if (uModel.isHeader() && uModel.getStaffGroupId().contains(selectedShift.getUnitId())) {
							updateHeaderTotals(uModel, selectedShift.getStartDateSkey(), selectedShift.getEffectiveDuration(), false);
						}
					}

					for (RSMScheduleShiftsData scheduleShiftsData : scheduleHolder.getShiftList()) {
						if (scheduleShiftsData.getAssignedTo() == 0) {
							openShiftCount = openShiftCount + 1;
						} else {
							for (RSMAboveStoreModel uModel : allModels) {
								if (uModel.isHeader()) {
									if (uModel.getStaffGroupId().contains(scheduleShiftsData.getUnitId())) {
										// Update header total hours after creating shift
										updateHeaderTotals(uModel, scheduleShiftsData.getStartDateSkey(), scheduleShiftsData.getEffectiveDuration(), true);
									}
								} else {
									if (scheduleShiftsData.getAssignedTo() == uModel.getAssociateData().getPersonId()) {
										uModel.getShiftDataList().put(scheduleShiftsData.getStartDateSkey(), scheduleShiftsData);
										adapter.notifyDataSetChanged();
									}
								}
							}
						}
					}
				} else {
					// Update header total hours after deleting shift
					for (RSMAboveStoreModel uModel : allModels) {
						if (uModel.isHeader() && uModel.getStaffGroupId().contains(selectedShift.getUnitId())) {
							updateHeaderTotals(uModel, selectedShift.getStartDateSkey(), selectedShift.getEffectiveDuration(), false);
						}
					}
				}
				allModels.get(selectedPosition).getShiftDataList().remove(selectedShift.getStartDateSkey());
				adapter.notifyDataSetChanged();
				// The badge is refreshed only when open-shift units are selected; openShiftCount
				// itself is already updated above.
				if (!StringUtils.isCollectionEmpty(openShiftUnitIds)) {
					updateOpenShiftCount(openShiftCount);
				}
			}
		} else {
			showSnackbar(scheduleHolder.getTitle(), mAboveCoordinatorLayout, R.color.rsm_banner_failure, true);
		}
	}

	// Update notes and alerts flag
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void RSMUpdateAssociateNotes(ShiftOption shiftOption) {
		if (shiftOption.isActive()) {
			if (shiftOption.isEditable()) {
				// getCode is used as a row index into allModels; an editable option turns the note
				// flag on and a locked one turns it off.
				allModels.get(shiftOption.getCode()).setHasNote(true);
			} else if (shiftOption.isLocked()) {
				allModels.get(shiftOption.getCode()).setHasNote(false);
			}
			showSnackbar(shiftOption.getTitle(), mAboveCoordinatorLayout, R.color.rsm_banner_success, true);
			adapter.notifyDataSetChanged();
		} else {
			showSnackbar(shiftOption.getTitle(), mAboveCoordinatorLayout, R.color.rsm_banner_failure, true);
		}
	}

	/**
	 * Update header total hours
	 */
	public void updateHeaderTotals(RSMAboveStoreModel aStoreModel, int date, int dur, boolean flag) {
		int totalHours = 0;
		String tohr = aStoreModel.getScheduleHdrTotal();
		if (StringUtils.isNullOrBlank(tohr)) {
			tohr = "00:00";
		}
		String unalocatedTotal = aStoreModel.getDemandUnallocateTotal();
		if (StringUtils.isNullOrBlank(unalocatedTotal)) {
			unalocatedTotal = "00:00";
		}
		totalHours = Integer.parseInt(tohr.split(":")[0]) * 60 + Integer.parseInt(tohr.split(":")[1]);
		int unallocateHours = Integer.parseInt(unalocatedTotal.split(":")[0]) * 60 + Integer.parseInt(unalocatedTotal.split(":")[1]);
		if (flag) {
			// Increase header total hours
			aStoreModel.setScheduleHdrTotal(StringUtils.formatMinutesAsTime((long) totalHours + dur));
			// Decrease Unallocated total
			aStoreModel.setDemandUnallocateTotal(StringUtils.formatMinutesAsTime((long) (unallocateHours - dur)));
		} else {
			// Decrease header total hours
			aStoreModel.setScheduleHdrTotal(StringUtils.formatMinutesAsTime((long) totalHours - dur));
			// Increase Unallocated total
			aStoreModel.setDemandUnallocateTotal(StringUtils.formatMinutesAsTime((long) (unallocateHours + dur)));
		}
		// Day-wise header totals
		try {
			// The date must parse as yyyyMMdd. The weekly totals above are already written, so a
			// parse failure leaves them changed while the day columns stay as they were.
			Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(date));
			// Inclusive day count minus one gives the day index: the week start date counts 1, so
			// it maps to case 0; the third day maps to case 2. Dates outside 0 to 6 match no case
			// and change no day column.
			int diff = (int) StringUtils.countDaysInclusive(weekStartDate, date1) - 1;
			switch (diff) {
				// Every case follows the same pattern on its own pair of fields: scheduled minutes
				// go through formatMinutesAsTime and unallocated minutes through
				// formatSignedDuration.
				case 0:
					String val = aStoreModel.getShiftHdrTotSun();
					String unallocateSun = aStoreModel.getDemandUnallocateSun();
					if (StringUtils.isNullOrBlank(unallocateSun)) {
						unallocateSun = "00:00";
					}
					if (StringUtils.isNullOrBlank(val)) {
						val = "00:00";
					}
					if (flag) {
						// Increase Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((long) (Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) + dur));
						// Decrease Unallocated total
						unallocateSun = StringUtils.formatSignedDuration((Integer.parseInt(unallocateSun.split(":")[0]) * 60 + Integer.parseInt(unallocateSun.split(":")[1]) - dur));
					} else {
						// Decrease Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) - dur));
						// Increase Unallocated total
						unallocateSun = StringUtils.formatSignedDuration((Integer.parseInt(unallocateSun.split(":")[0]) * 60 + Integer.parseInt(unallocateSun.split(":")[1]) + dur));
					}
					aStoreModel.setShiftHdrTotSun(val);
					aStoreModel.setDemandUnallocateSun(unallocateSun);
					break;
				case 1:
					val = aStoreModel.getShiftHdrTotMon();
					String unallocateMon = aStoreModel.getDemandUnallocateMon();
					if (StringUtils.isNullOrBlank(unallocateMon)) {
						unallocateMon = "00:00";
					}
					if (StringUtils.isNullOrBlank(val)) {
						val = "00:00";
					}
					if (flag) {
						// Increase Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((long) (Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) + dur));
						// Decrease Unallocated total
						unallocateMon = StringUtils.formatSignedDuration((Integer.parseInt(unallocateMon.split(":")[0]) * 60 + Integer.parseInt(unallocateMon.split(":")[1]) - dur));
					} else {
						// Decrease Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) - dur));
						// Increase Unallocated total
						unallocateMon = StringUtils.formatSignedDuration((Integer.parseInt(unallocateMon.split(":")[0]) * 60 + Integer.parseInt(unallocateMon.split(":")[1]) + dur));
					}
					aStoreModel.setShiftHdrTotMon(val);
					aStoreModel.setDemandUnallocateMon(unallocateMon);
					break;
				case 2:
					val = aStoreModel.getShiftHdrTotTue();
					String unallocateTue = aStoreModel.getDemandUnallocateTue();
					if (StringUtils.isNullOrBlank(unallocateTue)) {
						unallocateTue = "00:00";
					}
					if (StringUtils.isNullOrBlank(val)) {
						val = "00:00";
					}
					if (flag) {
						// Increase Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((long) (Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) + dur));
						// Decrease Unallocated total
						unallocateTue = StringUtils.formatSignedDuration((Integer.parseInt(unallocateTue.split(":")[0]) * 60 + Integer.parseInt(unallocateTue.split(":")[1]) - dur));
					} else {
						// Decrease Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) - dur));
						// Increase Unallocated total
						unallocateTue = StringUtils.formatSignedDuration((Integer.parseInt(unallocateTue.split(":")[0]) * 60 + Integer.parseInt(unallocateTue.split(":")[1]) + dur));
					}
					aStoreModel.setShiftHdrTotTue(val);
					aStoreModel.setDemandUnallocateTue(unallocateTue);
					break;
				case 3:
					val = aStoreModel.getShiftHdrTotWed();
					String unallocateWed = aStoreModel.getDemandUnallocateWed();
					if (StringUtils.isNullOrBlank(unallocateWed)) {
						unallocateWed = "00:00";
					}
					if (StringUtils.isNullOrBlank(val)) {
						val = "00:00";
					}
					if (flag) {
						// Increase Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((long) (Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) + dur));
						// Decrease Unallocated total
						unallocateWed = StringUtils.formatSignedDuration((Integer.parseInt(unallocateWed.split(":")[0]) * 60 + Integer.parseInt(unallocateWed.split(":")[1]) - dur));
					} else {
						// Decrease Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) - dur));
						// Increase Unallocated total
						unallocateWed = StringUtils.formatSignedDuration((Integer.parseInt(unallocateWed.split(":")[0]) * 60 + Integer.parseInt(unallocateWed.split(":")[1]) + dur));
					}
					aStoreModel.setShiftHdrTotWed(val);
					aStoreModel.setDemandUnallocateWed(unallocateWed);
					break;
				case 4:
					val = aStoreModel.getShiftHdrTotThu();
					String unallocateThu = aStoreModel.getDemandUnallocateThu();
					if (StringUtils.isNullOrBlank(unallocateThu)) {
						unallocateThu = "00:00";
					}
					if (StringUtils.isNullOrBlank(val)) {
						val = "00:00";
					}
					if (flag) {
						// Increase Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((long) (Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) + dur));
						// Decrease Unallocated total
						unallocateThu = StringUtils.formatSignedDuration((Integer.parseInt(unallocateThu.split(":")[0]) * 60 + Integer.parseInt(unallocateThu.split(":")[1]) - dur));
					} else {
						// Decrease Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) - dur));
						// Increase Unallocated total
						unallocateThu = StringUtils.formatSignedDuration((Integer.parseInt(unallocateThu.split(":")[0]) * 60 + Integer.parseInt(unallocateThu.split(":")[1]) + dur));
					}
					aStoreModel.setShiftHdrTotThu(val);
					aStoreModel.setDemandUnallocateThu(unallocateThu);
					break;
				case 5:
					val = aStoreModel.getShiftHdrTotFri();
					String unallocateFri = aStoreModel.getDemandUnallocateFri();
					if (StringUtils.isNullOrBlank(unallocateFri)) {
						unallocateFri = "00:00";
					}
					if (StringUtils.isNullOrBlank(val)) {
						val = "00:00";
					}
					if (flag) {
						// Increase Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((long) (Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) + dur));
						// Decrease Unallocated total
						unallocateFri = StringUtils.formatSignedDuration((Integer.parseInt(unallocateFri.split(":")[0]) * 60 + Integer.parseInt(unallocateFri.split(":")[1]) - dur));
					} else {
						// Decrease Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) - dur));
						// Increase Unallocated total
						unallocateFri = StringUtils.formatSignedDuration((Integer.parseInt(unallocateFri.split(":")[0]) * 60 + Integer.parseInt(unallocateFri.split(":")[1]) + dur));
					}
					aStoreModel.setShiftHdrTotFri(val);
					aStoreModel.setDemandUnallocateFri(unallocateFri);
					break;
				case 6:
					val = aStoreModel.getShiftHdrTotSat();
					String unallocateSat = aStoreModel.getDemandUnallocateSat();
					if (StringUtils.isNullOrBlank(unallocateSat)) {
						unallocateSat = "00:00";
					}
					if (StringUtils.isNullOrBlank(val)) {
						val = "00:00";
					}
					if (flag) {
						// Increase Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((long) (Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) + dur));
						// Decrease Unallocated total
						unallocateSat = StringUtils.formatSignedDuration((Integer.parseInt(unallocateSat.split(":")[0]) * 60 + Integer.parseInt(unallocateSat.split(":")[1]) - dur));
					} else {
						// Decrease Weekly total sch hrs in hours
						val = StringUtils.formatMinutesAsTime((Integer.parseInt(val.split(":")[0]) * 60 + Integer.parseInt(val.split(":")[1]) - dur));
						// Increase Unallocated total
						unallocateSat = StringUtils.formatSignedDuration((Integer.parseInt(unallocateSat.split(":")[0]) * 60 + Integer.parseInt(unallocateSat.split(":")[1]) + dur));
					}
					aStoreModel.setShiftHdrTotSat(val);
					aStoreModel.setDemandUnallocateSat(unallocateSat);
					break;
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@OnClick(R.id.tv_open_shifts)
	void onAboveStoreOpenShiftClick() {
		// With no stores selected, the open shift screen opens without extras.
		if (StringUtils.isCollectionEmpty(selectedStores)) {
			Intent intent = new Intent(getActivity(), RSMAboveStoreOpenShiftActivity.class);
			startActivity(intent);
		} else {
			List<String> unitIds = new ArrayList<>();
			int count = 0;
			// Units with the open shift box checked are gathered and their counts summed, but the
			// sum replaces the badge count only when no OpenShiftEvent has arrived.
			for (RSMSelectStoreModel uModel : selectedStores) {
				if (uModel.isOpenShiftChecked()) {
					unitIds.add(uModel.getUnitId());
					count = count + uModel.getOpenShiftsCount();
				}
			}
			if (!shiftOperationPending) {
				openShiftCount = count;
			}
			updateOpenShiftCount(openShiftCount);
			if (!StringUtils.isCollectionEmpty(unitIds)) {
				try {
					DateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
					// Formatting and parsing today with the day-only pattern drops the time of
					// day, so equals can match the parsed week keys.
					Date currDate = formatter.parse(formatter.format(new Date()));
					Date startDate = formatter.parse(weekStartKey);
					Date endDate = formatter.parse(weekEndKey);
					// Together the two tests make the screen editable whenever today is on or
					// before the week end and read-only once the week has passed; one day after
					// the end, neither test holds and false is passed.
					if ((currDate.after(startDate) || currDate.equals(startDate)) && currDate.before(endDate) || currDate.equals(endDate)) {
						launchOpenShiftActivity(unitIds, true);
					} else if ((currDate.before(startDate) || currDate.equals(startDate)) && currDate.before(endDate) || currDate.equals(endDate)) {
						launchOpenShiftActivity(unitIds, true);
					} else {
						launchOpenShiftActivity(unitIds, false);
					}
				} catch (Exception e) {
					AppLogger.error(logTag, e);
				}
			} else {
				Intent intent = new Intent(getActivity(), RSMAboveStoreOpenShiftActivity.class);
				startActivity(intent);
			}
		}
	}

	private void launchOpenShiftActivity(List<String> unitIds, boolean isEditable) {
		// Uses the context field from BaseFragment. The lists are cast to ArrayList for the
		// bundle; the lists passed in from this class are created as ArrayList.
		Intent intent = new Intent(context, RSMAboveStoreOpenShiftActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", (ArrayList<String>) publishedUnitIds);
		bundle.putSerializable("UNIT_IDS", (ArrayList<String>) unitIds);
		bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
		bundle.putBoolean("IS_EDITABLE", isEditable);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void setupAdapter() {
		// A new adapter is made on each call with the current displayedModels and weekDayKeys, so
		// a rebuild shows the latest list without touching the old adapter.
		mAboveStoreListView.setHasFixedSize(true);
		mAboveStoreListView.setDrawingCacheEnabled(false);
		mAboveStoreListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		mAboveStoreListView.setNestedScrollingEnabled(false);
		adapter = new RSMAboveStoreSchAdapter(getActivity(), weekDayKeys, displayedModels, this);
		mAboveStoreListView.setAdapter(adapter);
	}

	private void updateOpenShiftCount(int count) {
		// Zero or a negative count hides the badge instead of showing the number.
		if (count > 0) {
			mOpenShiftsCountTV.setText(String.valueOf(count));
			mOpenShiftsCountTV.setVisibility(View.VISIBLE);
		} else {
			mOpenShiftsCountTV.setVisibility(View.GONE);
		}
	}

	@SuppressLint("UseSparseArrays")
	private void buildDisplayList(List<RSMSchActiveUsersData> activeUsersDataList) {
		try {
			// LinkedHashMap keeps insertion order, so the home unit group comes first, followed by
			// the selected units in selection order.
			Map<String, List<RSMSchActiveUsersData>> associateListData = new LinkedHashMap<>();
			Map<String, RSMCertificationMapModel> certificationsType = (Map<String, RSMCertificationMapModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMCertificationMapModel>>() {}.getType(), "CERTIFICATION_MAP");
			if (filterPrefs.getBoolean("isGroupByUnitId", false)) {
				if (!StringUtils.isCollectionEmpty(selectedStores)) {
					// Home unit group
					List<RSMSchActiveUsersData> singleStoreDataHome = new ArrayList<>();
					for (RSMSchActiveUsersData usersData : activeUsersDataList) {
						// Associates join a group by their home unit id. With stores selected, an
						// associate whose home unit is neither the home unit nor a
						// scheduled-checked store appears in no group.
						if (TempDataStore.getInstance().getString("HOME_UNIT_ID").equals(usersData.getHomeUnitId())) {
							singleStoreDataHome.add(usersData);
						}
					}
					associateListData.put(TempDataStore.getInstance().getString("HOME_UNIT_NAME") + " - " + TempDataStore.getInstance().getString("HOME_UNIT_ID"),
							singleStoreDataHome);
					// Add rest all group
					for (RSMSelectStoreModel uModel : selectedStores) {
						if (uModel.isScheduledShiftChecked()) {
							List<RSMSchActiveUsersData> singleStoreData = new ArrayList<>();
							for (RSMSchActiveUsersData usersData : activeUsersDataList) {
								if (uModel.getUnitId().equals(usersData.getHomeUnitId())) {
									singleStoreData.add(usersData);
								}
							}
							// Group keys become header labels through staffGroupId, and the header
							// handlers match them with contains on the unit id.
							associateListData.put(StringUtils.formatUnitLabel(uModel.getUnitName(), uModel.getUnitId()), singleStoreData);
						}
					}
				} else {
					associateListData.put(TempDataStore.getInstance().getString("HOME_UNIT_NAME") + " - " + TempDataStore.getInstance().getString("HOME_UNIT_ID"), activeUsersDataList);
				}
			} else {
				// Without group-by-unit, no headers are added. With isSortNone set, rows are
				// grouped by display name into a HashMap, so group order is not kept; otherwise
				// all rows form a single group.
				if (filterPrefs.getBoolean("isSortNone", false)) {
					associateListData = (HashMap) RfxCollectionUtils.getHashMapFromListGroupedByProperty(activeUsersDataList, "displayName");
				} else {
					associateListData.put("", activeUsersDataList);
				}
			}
			List<String> groupIds = new ArrayList(associateListData.keySet());
			int groupCount = groupIds.size();
			for (int i = 0; i < groupCount; i++) {
				List<RSMSchActiveUsersData> groupedUsersData = associateListData.get(groupIds.get(i));
				// Empty groups are skipped entirely, so no header is added for a unit with no
				// associates.
				if (StringUtils.isCollectionEmpty(groupedUsersData)) {
					continue;
				}
				List<RSMAboveStoreModel> models = new ArrayList<>();
				for (int j = 0; j < groupedUsersData.size(); j++) {
					RSMSchActiveUsersData userData = groupedUsersData.get(j);
					RSMAboveStoreModel model = new RSMAboveStoreModel();
					model.setHeader(false);
					// Every row carries the home unit's published flag; schStateInfo must already
					// be set by onContextLoaded.
					model.setSchedulePublish(schStateInfo.isPUB_SC());
					model.setAssociateData(userData);
					if (alertsNotesMap.containsKey(String.valueOf(userData.getPersonId()))) {
						if (alertsNotesMap.get(String.valueOf(userData.getPersonId())).getHasAlert()) {
							model.setHasAlert(true);
						}
						if (alertsNotesMap.get(String.valueOf(userData.getPersonId())).getHasNote()) {
							model.setHasNote(true);
						}
					}
					// With one certification the row shows its description; with 3 it shows the
					// first description, " & 2 " and string R_1000000000552. Nothing is set when
					// the first award type is not in CERTIFICATION_MAP.
					if (!(StringUtils.isCollectionEmpty(userData.getCertifications()))) {
						if (userData.getCertifications().size() > 1) {
							if (certificationsType.containsKey(String.valueOf(userData.getCertifications().get(0).getAwardType()))) {
								model.setCertifications(certificationsType.get(String.valueOf(userData.getCertifications().get(0).getAwardType())).getCertificationDesc() + " & " + (userData.getCertifications().size() - 1) + " " + getString(R.string.R_1000000000552));
							}
						} else {
							if (certificationsType.containsKey(String.valueOf(userData.getCertifications().get(0).getAwardType()))) {
								model.setCertifications(certificationsType.get(String.valueOf(userData.getCertifications().get(0).getAwardType())).getCertificationDesc());
							}
						}
					}
					Map<String, RSMDayInfoData> dayInfoDatas = userData.getContextinfo().getDayInfoData();
					for (String date : dayInfoDatas.keySet()) {
						RSMDayInfoData rsmDayInfoData = dayInfoDatas.get(date);
						List<RSMReleaseUnitsData> releaseUnits = rsmDayInfoData.getReleaseUnits();
						if (!(StringUtils.isCollectionEmpty(releaseUnits))) {
							// The release flag is set again for each date visited, so the value
							// left is that of the last date the loop reaches. When one date has
							// several release units, the last one wins.
							model.setReleaseInfoUnavail(true);
							for (RSMReleaseUnitsData releaseUnitsData : releaseUnits) {
								if (date.equals(weekDayKeys.get(0))) {
									model.setReleaseToStoreSun(releaseUnitsData.getUnitId());
								} else if (date.equals(weekDayKeys.get(1))) {
									model.setReleaseToStoreMon(releaseUnitsData.getUnitId());
								} else if (date.equals(weekDayKeys.get(2))) {
									model.setReleaseToStoreTue(releaseUnitsData.getUnitId());
								} else if (date.equals(weekDayKeys.get(3))) {
									model.setReleaseToStoreWed(releaseUnitsData.getUnitId());
								} else if (date.equals(weekDayKeys.get(4))) {
									model.setReleaseToStoreThu(releaseUnitsData.getUnitId());
								} else if (date.equals(weekDayKeys.get(5))) {
									model.setReleaseToStoreFri(releaseUnitsData.getUnitId());
								} else if (date.equals(weekDayKeys.get(6))) {
									model.setReleaseToStoreSat(releaseUnitsData.getUnitId());
								}
							}
						} else {
							model.setReleaseInfoUnavail(false);
						}
						// Day availability is set by matching the date against weekDayKeys
						// positions 0 to 6; dates outside the shown week are ignored.
						if (date.equals(weekDayKeys.get(0))) {
							model.setAvailabilityStatusSun(rsmDayInfoData.getAvailabilityStatus());
						} else if (date.equals(weekDayKeys.get(1))) {
							model.setAvailabilityStatusMon(rsmDayInfoData.getAvailabilityStatus());
						} else if (date.equals(weekDayKeys.get(2))) {
							model.setAvailabilityStatusTue(rsmDayInfoData.getAvailabilityStatus());
						} else if (date.equals(weekDayKeys.get(3))) {
							model.setAvailabilityStatusWed(rsmDayInfoData.getAvailabilityStatus());
						} else if (date.equals(weekDayKeys.get(4))) {
							model.setAvailabilityStatusThu(rsmDayInfoData.getAvailabilityStatus());
						} else if (date.equals(weekDayKeys.get(5))) {
							model.setAvailabilityStatusFri(rsmDayInfoData.getAvailabilityStatus());
						} else if (date.equals(weekDayKeys.get(6))) {
							model.setAvailabilityStatusSat(rsmDayInfoData.getAvailabilityStatus());
						}
					}

					if (!StringUtils.isMapEmpty(shiftBasicDetailsMap) && (shiftBasicDetailsMap.containsKey(String.valueOf(userData.getPersonId())))) {
						List<RSMScheduleShiftsData> shiftsBasicDetailsList = shiftBasicDetailsMap.get(String.valueOf(userData.getPersonId()));
						Map<Integer, RSMScheduleShiftsData> shiftDataList = new HashMap<>();
						if (!StringUtils.isCollectionEmpty(shiftsBasicDetailsList)) {
							for (int k = 0; k < shiftsBasicDetailsList.size(); k++) {
								// One shift per start date: the first listed shift for a day is
								// kept and later ones for that day are skipped, so two shifts on
								// the same day show as the first.
								if (!shiftDataList.containsKey(shiftsBasicDetailsList.get(k).getStartDateSkey())) {
									shiftDataList.put(shiftsBasicDetailsList.get(k).getStartDateSkey(), shiftsBasicDetailsList.get(k));
								}
							}
						}
						model.setShiftDataList(shiftDataList);
					} else {
						// Rows without shifts still get an empty map, because the event handlers
						// call put and remove on it without a null check.
						Map<Integer, RSMScheduleShiftsData> shiftDataList = new HashMap<>();
						model.setShiftDataList(shiftDataList);
					}
					models.add(model);
				}
				// The header totals use the first associate's home unit, so the group is assumed
				// to hold one unit's associates.
				RSMSchActiveUsersData associateData = groupedUsersData.get(0);
				if (filterPrefs.getBoolean("isGroupByUnitId", false)) {
					RSMAboveStoreModel modelHeader = new RSMAboveStoreModel();
					// The three running sums are zeroed here because fillHeaderTotals adds into
					// the fields.
					totalScheduledMins = 0;
					totalWorkloadMins = 0;
					totalUnallocatedMins = 0;
					modelHeader.setHeader(true);
					modelHeader.setStaffGroupId(groupIds.get(i));
					fillHeaderTotals(associateData.getHomeUnitId(), modelHeader);
					// The header is added to allModels before its associates, which are appended
					// after sorting.
					allModels.add(modelHeader);
				}

				// Sorting list by name
				if (filterPrefs.getBoolean("isSortByAlphabetically", false)) {
					// Sorting happens within one group only, by display name, so header positions
					// do not change.
					Collections.sort(models, new Comparator() {
						@Override
						public int compare(Object o1, Object o2) {
							return compareByDisplayName((RSMAboveStoreModel) o1, (RSMAboveStoreModel) o2);
						}

						public int compareByDisplayName(RSMAboveStoreModel model1, RSMAboveStoreModel model2) {
							return model1.getAssociateData().getDisplayName().compareTo(model2.getAssociateData().getDisplayName());
						}
					});
				}
				allModels.addAll(models);
			}

			// The finished row list is stored as ABOVE_STORE_FLOATER_LIST for other screens.
			// Callers reset or clear allModels beforehand, since this method only appends.
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMAboveStoreModel>>() {}.getType(), "ABOVE_STORE_FLOATER_LIST", allModels);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private void fillHeaderTotals(String staffGrpId, RSMAboveStoreModel uModel) {
		try {
			// The home unit header takes only scheduled minutes from dayWiseStats, keyed by
			// "scheduled"; the extra units' headers also get workload and unallocated minutes.
			// With empty stats, only a zero total is set.
			if (staffGrpId.equals(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
				if (StringUtils.isMapEmpty(dayWiseStats)) {
					uModel.setScheduleHdrTotal("00:00");
					return;
				}
				for (String date : dayWiseStats.keySet()) {
					// Every date adds to the total, even one outside weekDayKeys; such a date just
					// sets no day column. Seven days of 480 minutes give 3360.
					totalScheduledMins += dayWiseStats.get(date).get("scheduled");
					if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(0))) {
						uModel.setShiftHdrTotSun(StringUtils.formatSignedDuration((dayWiseStats.get(date).get("scheduled"))));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(1))) {
						uModel.setShiftHdrTotMon(StringUtils.formatSignedDuration((dayWiseStats.get(date).get("scheduled"))));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(2))) {
						uModel.setShiftHdrTotTue(StringUtils.formatSignedDuration((dayWiseStats.get(date).get("scheduled"))));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(3))) {
						uModel.setShiftHdrTotWed(StringUtils.formatSignedDuration((dayWiseStats.get(date).get("scheduled"))));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(4))) {
						uModel.setShiftHdrTotThu(StringUtils.formatSignedDuration((dayWiseStats.get(date).get("scheduled"))));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(5))) {
						uModel.setShiftHdrTotFri(StringUtils.formatSignedDuration((dayWiseStats.get(date).get("scheduled"))));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(6))) {
						uModel.setShiftHdrTotSat(StringUtils.formatSignedDuration((dayWiseStats.get(date).get("scheduled"))));
					}
				}
				uModel.setScheduleHdrTotal(StringUtils.formatSignedDuration((long) totalScheduledMins));
			} else {
				if (StringUtils.isMapEmpty(staffGroupHeaderDetails)) {
					uModel.setScheduleHdrTotal("00:00");
					return;
				}
				// headerDetailsMap is set to the stats of the unit being handled, and each date
				// contributes its "totalmins" from the schedule, workload and unallocated maps.
				headerDetailsMap = staffGroupHeaderDetails.get(staffGrpId);
				for (String date : headerDetailsMap.keySet()) {
					totalScheduledMins += headerDetailsMap.get(date).getScheduleMap().get("totalmins");
					totalWorkloadMins += headerDetailsMap.get(date).getWorkloadMap().get("totalmins");
					totalUnallocatedMins += headerDetailsMap.get(date).getUnallocatedMap().get("totalmins");
					if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(0))) {
						uModel.setDemandUnallocateSun(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getUnallocatedMap().get("totalmins")));
						uModel.setShiftHdrTotSun(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getScheduleMap().get("totalmins")));
						uModel.setWorkloadSun(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getWorkloadMap().get("totalmins")));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(1))) {
						uModel.setShiftHdrTotMon(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getScheduleMap().get("totalmins")));
						uModel.setDemandUnallocateMon(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getUnallocatedMap().get("totalmins")));
						uModel.setWorkloadMon(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getWorkloadMap().get("totalmins")));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(2))) {
						uModel.setShiftHdrTotTue(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getScheduleMap().get("totalmins")));
						uModel.setDemandUnallocateTue(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getUnallocatedMap().get("totalmins")));
						uModel.setWorkloadTue(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getWorkloadMap().get("totalmins")));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(3))) {
						uModel.setShiftHdrTotWed(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getScheduleMap().get("totalmins")));
						uModel.setDemandUnallocateWed(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getUnallocatedMap().get("totalmins")));
						uModel.setWorkloadWed(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getWorkloadMap().get("totalmins")));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(4))) {
						uModel.setShiftHdrTotThu(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getScheduleMap().get("totalmins")));
						uModel.setDemandUnallocateThu(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getUnallocatedMap().get("totalmins")));
						uModel.setWorkloadThu(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getWorkloadMap().get("totalmins")));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(5))) {
						uModel.setShiftHdrTotFri(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getScheduleMap().get("totalmins")));
						uModel.setDemandUnallocateFri(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getUnallocatedMap().get("totalmins")));
						uModel.setWorkloadFri(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getWorkloadMap().get("totalmins")));
					} else if (Integer.parseInt(date) == Integer.parseInt(weekDayKeys.get(6))) {
						uModel.setShiftHdrTotSat(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getScheduleMap().get("totalmins")));
						uModel.setDemandUnallocateSat(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getUnallocatedMap().get("totalmins")));
						uModel.setWorkloadSat(StringUtils.formatSignedDuration(headerDetailsMap.get(date).getWorkloadMap().get("totalmins")));
					}
				}
				// All three weekly totals are written from the sums built in the loop above.
				uModel.setScheduleHdrTotal(StringUtils.formatSignedDuration((long) totalScheduledMins));
				uModel.setDemandUnallocateTotal(StringUtils.formatSignedDuration((long) totalUnallocatedMins));
				uModel.setWorkloadTotal(StringUtils.formatSignedDuration((long) totalWorkloadMins));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onShiftAction(boolean isListUpdated, String selectedDate, int viewId, RSMAboveStoreModel model) {
		try {
			if (!navigationInProgress) {
				// The tapped cell's shift and associate are read from TempDataStore under
				// SHIFT_DATA and ASSOCIATE_DATA, not from the arguments, so they must be stored
				// for this cell before the call.
				RSMScheduleShiftsData scheduleShiftsData = (RSMScheduleShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {}.getType(), "SHIFT_DATA");
				RSMSchActiveUsersData activeUsersData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA");
				Date selectedSchDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
				if (canEditAssociate(activeUsersData)) {
					// Cells from today onward can be edited. An existing shift opens tab 2 for
					// editing and is remembered in selectedShift and selectedPosition for the
					// result events. An empty cell opens tab 6 for adding only when that day's
					// status equals string AVAILABLE and the ALLOW_SHIFT_ADD flag is "Y".
					if (selectedSchDate.after(StringUtils.truncateToDay(new Date())) || selectedSchDate.equals(StringUtils.truncateToDay(new Date()))) {
						if (scheduleShiftsData != null) {
							selectedShift = scheduleShiftsData;
							selectedPosition = viewId;
							openShiftDetails(2, true, viewId, selectedDate, "isForEdit");
						} else {
							String availabilityStatus = "";
							Map<String, RSMDayInfoData> dayInfoData = activeUsersData.getContextinfo().getDayInfoData();
							for (String date : dayInfoData.keySet()) {
								if (date.equals(selectedDate)) {
									availabilityStatus = dayInfoData.get(date).getAvailabilityStatus();
								}
							}
							if (getString(R.string.AVAILABLE).equals(availabilityStatus) && "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_ADD)))) {
								openShiftDetails(6, true, viewId, selectedDate, "isForAdd");
							}
						}

					} else {
						// Past dates open an existing shift read-only; an empty past cell does
						// nothing.
						if (scheduleShiftsData != null) {
							openShiftDetails(2, false, viewId, selectedDate, "isForEdit");
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	private boolean canEditAssociate(RSMSchActiveUsersData activeUsersData) {
		try {
			boolean canEdit = false;
			// Home unit associates follow the home week status. Others follow their unit's status
			// in staffGroupStatusMap, and a unit missing from it means no edit. Any exception also
			// means no edit.
			if (activeUsersData.getHomeUnitId().equals(TempDataStore.getInstance().getString("HOME_UNIT_ID"))) {
				if (schStateInfo.isEDIT_SC()) {
					canEdit = schStateInfo.isEDIT_SC();
				}
			} else {
				for (String staffGroup : staffGroupStatusMap.keySet()) {
					RSMWeekCoreStatus weekCoreStatus = staffGroupStatusMap.get(staffGroup);
					if (staffGroup.equals(activeUsersData.getHomeUnitId())) {
						canEdit = weekCoreStatus.isEDIT_SC();
					}
				}
			}
			return canEdit;
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return false;
	}

	private void openShiftDetails(int selected, boolean isEditable, int viewId, String selectedDate, String isFor) {
		// The guard is set before starting the screen, so a second tap is ignored until onResume
		// clears it.
		navigationInProgress = true;
		Intent shiftIntent = new Intent(getActivity(), RSMShiftDetailsTabActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("SEL_POS", selected);
		bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
		bundle.putString("SELECTED_DATE", selectedDate);
		bundle.putInt("POSITION", viewId);
		bundle.putString("SHIFT_OPCODE", isFor);
		shiftIntent.putExtras(bundle);
		startActivity(shiftIntent);
	}

	@Override
	public void onRowAction(int selPos, int selectedPosition) {
		// The same launch guard as openShiftDetails applies before the associate details screen
		// opens.
		if (!navigationInProgress) {
			navigationInProgress = true;
			Intent shiftIntent = new Intent(getActivity(), RSMAssociateDetailsTabActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("SEL_POS", selPos);
			bundle.putInt("SELECTED_POS", selectedPosition);
			shiftIntent.putExtras(bundle);
			startActivity(shiftIntent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Result codes tell the dialogs apart: 1234 from the options dialog runs publish or
			// unpublish, and 9999 from the sort, filter and display dialogs rebuilds the list. Any
			// code reaches resetActivityTitle at the end.
			if (resultCode == 1234) {
				super.onActivityResult(requestCode, resultCode, data);
				String selectedCopy = data.getStringExtra("SELECTED_COPY");
				String weekStartDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
				// A SELECTED_COPY value other than PUBLISH or UNPUBLISH does nothing.
				switch (selectedCopy) {
					case "PUBLISH":
						if (schStateInfo.isSEVERE_ALERTS()) {
							requestActivityRefresh();
							presenter.loadAlertReports(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartKey, this);
						} else {
							requestActivityRefresh();
							presenter.loadShiftDetails(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDateStr, "NONE", this);
						}
						break;
					case "UNPUBLISH":
						requestActivityRefresh();
						presenter.loadShiftStatus(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDateStr, "NONE", this);
						break;
					default:
						break;
				}
			} else if (resultCode == 9999) {
				mSchErrTV.setVisibility(View.GONE);
				mAboveStoreNestedSV.setVisibility(View.VISIBLE);
				filteredModels.clear();
				filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
				boolean isFilter = filterPrefs.getBoolean("isFilterApplied", false);
				boolean isSort = filterPrefs.getBoolean("isSortApplied", false);
				// When sorting was applied, the list is rebuilt from the dialog's sorted
				// "associateList"; otherwise it is rebuilt from the stored associate list. Either
				// way allModels is cleared first because buildDisplayList appends.
				if (isSort) {
					if (!StringUtils.isMapEmpty(headerDetailsMap)) {
						headerDetailsMap = new HashMap<>();
					}
					List<RSMSchActiveUsersData> sortedAssociateList = (List<RSMSchActiveUsersData>) data.getSerializableExtra("associateList");
					allModels.clear();
					buildDisplayList(sortedAssociateList);
					displayedModels = new ArrayList<>(allModels);
				} else {
					if (!StringUtils.isMapEmpty(headerDetailsMap)) {
						headerDetailsMap = new HashMap<>();
					}
					allModels.clear();
					List<RSMSchActiveUsersData> temp_AssociateList = StringUtils.getAssociateList();
					if (!StringUtils.isCollectionEmpty(temp_AssociateList)) {
						buildDisplayList(temp_AssociateList);
					}
					displayedModels = new ArrayList<>(allModels);
				}

				// Filtering starts from the sorted rows or from the dialog's ABOVE_STORE_MODELS.
				// applyColleagueFilters then fills filteredModels, and applyStaffGroupOrder puts
				// each header back before its remaining associates.
				if (isFilter) {
					requestActivityRefresh();
					if (isSort) {
						unfilteredModels = new ArrayList<>(displayedModels);
					} else {
						unfilteredModels = new ArrayList<>((List<RSMAboveStoreModel>) data.getSerializableExtra("ABOVE_STORE_MODELS"));
					}
					List<RSMColleagueTypeFilterData> colleagueType = new ArrayList<>((List<RSMColleagueTypeFilterData>) data.getSerializableExtra("colleagueTypeList"));
					// Each checked status preference adds one entry to the list handed to
					// applyColleagueFilters, next to the colleague types from the dialog.
					if (filterPrefs.getBoolean("isUnscheduled", false)) {
						colleagueType.add(new RSMColleagueTypeFilterData("UNSCHEDULED", true, "UNSCHEDULED"));
					}
					if (filterPrefs.getBoolean("isScheduled", false)) {
						colleagueType.add(new RSMColleagueTypeFilterData("SCHEDULED", true, "SCHEDULED"));
					}
					if (filterPrefs.getBoolean("isDayOff", false)) {
						colleagueType.add(new RSMColleagueTypeFilterData("DAYOFF", true, "DAYOFF"));
					}
					if (filterPrefs.getBoolean("isTimeOff", false)) {
						colleagueType.add(new RSMColleagueTypeFilterData("TIMEOFF", true, "TIMEOFF"));
					}
					if (filterPrefs.getBoolean("isUnavailable", false)) {
						colleagueType.add(new RSMColleagueTypeFilterData("UNAVAILABLE", true, "UNAVAILABLE"));
					}
					if (filterPrefs.getBoolean("isAvailable", false)) {
						colleagueType.add(new RSMColleagueTypeFilterData("AVAILABLE", true, "AVAILABLE"));
					}
					applyColleagueFilters(colleagueType);
					mFilterBtn.setImageResource(R.drawable.rsm_filter_selected);
					displayedModels = applyStaffGroupOrder(filteredModels);
				} else {
					// A separate list over the same row objects, so edits to those rows show in
					// the list while a search clearing it leaves allModels intact.
					displayedModels = new ArrayList<>(allModels);
					mFilterBtn.setImageResource(R.drawable.rsm_filter_unselected);
				}

				// An empty result shows string R_1000000000058 and hides the list instead of
				// building an adapter.
				if (!StringUtils.isCollectionEmpty(displayedModels)) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							setupAdapter();
						}
					});
				} else {
					mSchErrTV.setVisibility(View.VISIBLE);
					mSchErrTV.setText(R.string.R_1000000000058);
					mAboveStoreNestedSV.setVisibility(View.GONE);
				}
			}
			resetActivityTitle("");
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Keep each staff group header right before its first remaining associate
	private List<RSMAboveStoreModel> applyStaffGroupOrder(List<RSMAboveStoreModel> allModels) throws Exception {
		// The parameter hides the field of the same name; callers pass filteredModels. Headers are
		// stacked until an associate whose home unit id is in the top header's label pops it: rows
		// H1, H2, then an associate of unit 2 give H2 followed by that associate, and H1 is
		// dropped.
		List<RSMAboveStoreModel> list = new ArrayList<>();
		Stack<RSMAboveStoreModel> headerStack = new Stack<>();
		for (RSMAboveStoreModel uModel : allModels) {
			if (uModel.isHeader()) {
				headerStack.push(uModel);
			} else {
				if (!headerStack.empty()) {
					if (headerStack.peek().getStaffGroupId().contains(uModel.getAssociateData().getHomeUnitId())) {
						list.add(headerStack.pop());
						list.add(uModel);
					} else {
						// An associate whose unit does not match the top header is added without a
						// header, and the header stays on the stack.
						list.add(uModel);
					}
				} else {
					list.add(uModel);
				}
			}
		}
		return list;
	}

	private void applyColleagueFilters(List<RSMColleagueTypeFilterData> colleagueTypeFilters) throws Exception {
		// Header rows are always kept. An associate is kept when any selected entry matches its
		// employee type or any day's availability status; the contains checks keep a row from
		// being added twice when several entries match.
		filteredModels = new ArrayList<>();
		for (RSMAboveStoreModel uModel : unfilteredModels) {
			if (!uModel.isHeader()) {
				for (RSMColleagueTypeFilterData data : colleagueTypeFilters) {
					if (data.isSelected()) {
						if (data.getSelectedType().equals(uModel.getAssociateData().getEmpType())) {
							if (!filteredModels.contains(uModel)) {
								filteredModels.add(uModel);
							}
						} else if (isAvailabilityMatched(uModel, data.getSelectedType())) {
							if (!filteredModels.contains(uModel)) {
								filteredModels.add(uModel);
							}
						}
					}
				}
			} else {
				if (!filteredModels.contains(uModel)) {
					filteredModels.add(uModel);
				}
			}
		}
	}

	private boolean isAvailabilityMatched(RSMAboveStoreModel aboveStoreModel, String selectedType) throws Exception {
		// True when any of the seven day statuses equals the type; days never set stay null, and
		// equals returns false for them.
		if (selectedType.equals(aboveStoreModel.getAvailabilityStatusSun()) || selectedType.equals(aboveStoreModel.getAvailabilityStatusMon()) ||
				selectedType.equals(aboveStoreModel.getAvailabilityStatusTue()) || selectedType.equals(aboveStoreModel.getAvailabilityStatusWed()) || selectedType.equals(aboveStoreModel.getAvailabilityStatusThu()) ||
				selectedType.equals(aboveStoreModel.getAvailabilityStatusFri()) || selectedType.equals(aboveStoreModel.getAvailabilityStatusSat())) {
			return true;
		} else {
			return false;
		}
	}

	private void resetFilter() {
		try {
			SharedPreferences.Editor editor = filterPrefs.edit();
			// apply updates the in-memory preferences at once, so the rebuild that follows already
			// sees isGroupByUnitId as true.
			TempDataStore.getInstance().putBoolean("IS_FILTER_APPLIED", false);
			editor.putBoolean("isGroupByUnitId", true);
			editor.apply();
			Intent intent = new Intent();
			intent.putExtra("isFilterApplied", false);
			mFilterBtn.setImageResource(R.drawable.rsm_filter_unselected);
			// Runs the 9999 branch of onActivityResult at once. That branch reads isFilterApplied
			// from filterPrefs, not from this intent extra.
			onActivityResult(getTargetRequestCode(), 9999, intent);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onRangeSelected(String startDate, String endDate) {
		try {
			resetFilter();
			// The picked keys are used as given, without snapping to week bounds, and
			// SELECTED_DATE is set to the start.
			weekStartKey = startDate;
			weekEndKey = endDate;
			weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartKey);
			weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekEndKey);
			TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate));
			mWeekDatesLL.removeAllViews();
			buildWeekDateHeaders();
			homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
			allModels = new ArrayList<>();
			// Stores, queued units and the badge are cleared so the new range loads for the home
			// unit only.
			if (!StringUtils.isCollectionEmpty(selectedStores)) {
				selectedStores.clear();
				updateOpenShiftCount(0);
			}
			Date sDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate);
			mCalBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(sDate));
			requestActivityRefresh();
			allModels = new ArrayList<>();
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
			if (!StringUtils.isCollectionEmpty(selectedStores)) {
				selectedStores.clear();
			}
			if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
				scheduleUnitIds.clear();
			}
			openShiftCount = 0;
			updateOpenShiftCount(openShiftCount);
			presenter.loadScheduleContext(homeUnitId, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void onApply(List<RSMSelectStoreModel> selectedList) {
		try {
			// Applying a selection resets the filter, then rebuilds all three unit id lists from
			// the new selection and stores it as SAVED_STORE_SELECTION_LIST for re-creation.
			resetFilter();
			openShiftUnitIds = new ArrayList<>();
			scheduledShiftUnitIds = new ArrayList<>();
			publishedUnitIds = new ArrayList<>();
			selectedStores = selectedList;
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSelectStoreModel>>() {}.getType(), "SAVED_STORE_SELECTION_LIST", selectedStores);
			int count = 0;
			// needsReload stays true only when the open shift screen is launched, so onResume
			// loads the scheduled units after it closes. The other two paths clear it and load
			// right away.
			needsReload = true;
			for (RSMSelectStoreModel uModel : selectedStores) {
				if (uModel.isOpenShiftChecked()) {
					openShiftUnitIds.add(uModel.getUnitId());
					count = count + uModel.getOpenShiftsCount();
				}
				if (uModel.isScheduledShiftChecked()) {
					scheduledShiftUnitIds.add(uModel.getUnitId());

				}
				if (uModel.isSchedulePublished()) {
					if (!TempDataStore.getInstance().getString("GEN_SHIFT_ID").startsWith(String.valueOf(7))) {
						publishedUnitIds.add(uModel.getUnitId());
					}
				}
			}
			// The badge is the sum over the open-shift stores; stores with counts 4 and 2 show 6.
			openShiftCount = count;
			updateOpenShiftCount(openShiftCount);
			if (!StringUtils.isCollectionEmpty(openShiftUnitIds)) {
				try {
					DateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
					Date currDate = formatter.parse(formatter.format(new Date()));
					Date startDate = formatter.parse(weekStartKey);
					Date endDate = formatter.parse(weekEndKey);
					if ((currDate.after(startDate) || currDate.equals(startDate)) && currDate.before(endDate) || currDate.equals(endDate)) {
						launchOpenShiftActivity(openShiftUnitIds, true);
					} else if ((currDate.before(startDate) || currDate.equals(startDate)) && currDate.before(endDate) || currDate.equals(endDate)) {
						launchOpenShiftActivity(openShiftUnitIds, true);
					} else {
						launchOpenShiftActivity(openShiftUnitIds, false);
					}
				} catch (Exception e) {
					AppLogger.error(logTag, e);
				}
			} else if (!StringUtils.isCollectionEmpty(scheduledShiftUnitIds)) {
				needsReload = false;
				// Scheduled units without open shifts are loaded now: the home context first, then
				// the queued units.
				loadScheduledUnits(scheduledShiftUnitIds);
			} else {
				needsReload = false;
				// With neither box checked on any store, the view falls back to the home unit
				// alone.
				TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
				allModels = new ArrayList<>();
				requestActivityRefresh();
				presenter.loadScheduleContext(TempDataStore.getInstance().getString("HOME_UNIT_ID"), new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadScheduledUnits(List<String> unitIds) {
		try {
			requestActivityRefresh();
			TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
			allModels = new ArrayList<>();
			// The ids are copied into scheduleUnitIds instead of sharing the list, so later clears
			// of scheduleUnitIds leave scheduledShiftUnitIds as it is.
			if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
				scheduleUnitIds.clear();
			}
			if (!StringUtils.isMapEmpty(headerDetailsMap)) {
				headerDetailsMap = new HashMap<>();
			}
			if (StringUtils.isCollectionEmpty(scheduleUnitIds)) {
				scheduleUnitIds = new ArrayList<>();
			}
			for (String aStoreModel : unitIds) {
				scheduleUnitIds.add(aStoreModel);
			}
			// Only the home context is requested here; onContextLoaded sees the filled
			// scheduleUnitIds and goes on to fetch those units.
			presenter.loadScheduleContext(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
					new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onReset() {
		try {
			// A reset does anything only when stores were selected. It drops the selection and its
			// saved copy, clears the queued units and reloads the home unit alone.
			if (!StringUtils.isCollectionEmpty(selectedStores)) {
				homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
				// Clear selected store collection
				selectedStores.clear();
				// Update open shift count
				updateOpenShiftCount(0);
				allModels = new ArrayList<>();
				TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST", new ArrayList<RSMSchActiveUsersData>());
				TempDataStore.getInstance().remove("SAVED_STORE_SELECTION_LIST");
				if (!StringUtils.isCollectionEmpty(scheduleUnitIds)) {
					scheduleUnitIds.clear();
				}
				requestActivityRefresh();
				presenter.loadScheduleContext(homeUnitId, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
