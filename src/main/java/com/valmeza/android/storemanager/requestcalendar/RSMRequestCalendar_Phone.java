/*
 * Shows a month grid of DO, TO and AB requests fetched from the server for the displayed month,
 * and lists the requests of the day the user taps in the grid. onCreateView reads the login
 * context and arguments to choose the month, builds the filter lists and calls loadRequests. The
 * asynchronous callback of loadRequests keeps one request per number, expands multi-day requests
 * into one entry per day, groups them by date into requestsByDate and rebuilds the grid adapter,
 * through applyFilters when a filter is active. Month navigation, filter-screen and editor
 * results, and success MessageEvents all end in another loadRequests call. Many response parts are
 * also stored in TempDataStore under fixed keys.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.MonthGridAdapter;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.PendingRequestAdapter;
import com.valmeza.android.storemanager.requestcalendar.add_request_phone.RSMAddRequestsActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestNotesPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RequestListItemClickListener;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requestcalendar.requestdetails_phone.RSMRequestDetailsTabActivityPhone;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Callback;

/**
 * Fragment showing the monthly request calendar and the requests of the selected day
 */
public class RSMRequestCalendar_Phone extends BaseFragment implements View.OnTouchListener, ActionSheet.ButtonClickListener, RequestListItemClickListener {
	/**
	 * Tag passed to every AppLogger call here: the simple class name wrapped in dollar signs.
	 */
	private static final String logTag = "$" + RSMRequestCalendar_Phone.class.getSimpleName() + "$";
	@Bind(R.id.reqCoordinatorLayout)
	CoordinatorLayout mCoordinatorLayout;
	@Bind(R.id.btn_req_cal_date)
	Button mReqCalWeekBtn;
	@Bind(R.id.headerLL)
	LinearLayout mWeekDaysLL;

	/**
	 * onTouch forwards every event to this detector. It is static, so all instances share one
	 * detector.
	 */
	public static GestureDetector gestureDetector;

	private Context activityContext;
	@Bind(R.id.req_calendar_monthly_gridview)
	GridView req_calendar_monthly_gridview;
	@Bind(R.id.req_calendar_day_wise_list)
	RecyclerView req_calendar_day_wise_list;
	@Bind(R.id.ib_nav_lines)
	ImageButton ibNavLines;
	@Bind(R.id.ib_back_button)
	ImageButton ibBackButton;
	@Bind(R.id.tv_title_request)
	TextView tvTitleRequest;
	@Bind(R.id.errorText)
	TextView errorText;
	@Bind(R.id.sub_ll)
	LinearLayout sub_linearLayout;

	@Bind(R.id.btn_filter)
	ImageButton btn_filter;

	@Bind(R.id.btn_legend_request)
	ImageButton btn_legend_request;

	/**
	 * Authorization flags read from TempDataStore. A value of "Y" under a string-resource key
	 * turns on the bulk request button and the availability entry in the add menu.
	 */
	private Map<String, String> authorizationMap;
	/**
	 * Latest successful response. refreshDayList and the month navigation handlers read its reason
	 * codes, so those paths rely on at least one response having arrived.
	 */
	private RSMRequestCalendarData calendarData;
	/**
	 * yyyyMMdd dates of one week, used only to label the day-name header.
	 */
	private List<String> weekDates;
	/**
	 * Every yyyyMMdd key of the displayed range. loadRequests creates one requestsByDate entry per
	 * key, including days that have no requests.
	 */
	private List<String> weekDateKeys;
	/**
	 * Set to the first day of the displayed range and passed to every MonthGridAdapter as the
	 * month to draw.
	 */
	private GregorianCalendar calendar;
	/**
	 * Start and end of the displayed range. Every path except a bundle that carries both dates
	 * snaps them to the first and last day of a month.
	 */
	private Date weekStart, weekEnd;
	private JSONObject loginContext;
	/**
	 * yyyyMMdd strings of the displayed range. loadRequests turns them into eight-digit integers
	 * with Integer.valueOf, so they must never be blank when it runs.
	 */
	private String startDate, endDate;
	/**
	 * Date key to the DO, TO and AB entries shown on that day, before any user filter except the
	 * request-type restriction applied in loadRequests.
	 */
	private Map<String, ArrayList<RSMWeeklyRequestData>> requestsByDate;
	/**
	 * Same keys as requestsByDate after applyFilters. refreshDayList reads it only while
	 * filterApplied is true.
	 */
	private Map<String, ArrayList<RSMWeeklyRequestData>> filteredRequestsByDate;
	private PendingRequestAdapter dayListAdapter;
	private MonthGridAdapter monthAdapter;
	/**
	 * Holds unit, org level, reportee type, associate, date range and status list. It is sent to
	 * the filter screen and replaced by the Serializable copy the filter screen returns.
	 */
	private RSMRequestCalendarFilterModel filterModel;
	/**
	 * Set from the filter screen's result. It decides whether loadRequests keeps the user's status
	 * list and location and whether the grid shows filtered data.
	 */
	private boolean filterApplied = false;
	/**
	 * Keys of the extras exchanged with the filter screen, both in the request bundle and in the
	 * result intent.
	 */
	public static String quickFilterKey = "QUICK_FILTER";
	public static String statusFilterKey = "STATUS_FILTER";
	public static String requestTypeFilterKey = "REQUEST_TYPE_FILTER";
	public static String isCalendarViewKey = "IS_CALENDAR_VIEW";
	public static String isFilterAppliedKey = "IS_FILTER_APPLIED";
	/**
	 * The quick filter entries built by buildQuickFilters, or the list the filter screen returned.
	 * applyFilters acts only on the first selected code.
	 */
	private ArrayList<RSMRequestCalendarFilterData> quickFilters;
	private ArrayList<RSMRequestCalendarFilterData> requestTypeFilters;
	/**
	 * Codes of the entries flagged as selected, rebuilt from scratch in onActivityResult each time
	 * the filter screen returns.
	 */
	private ArrayList<String> selectedStatusCodes;
	private ArrayList<String> selectedRequestTypeCodes;
	private ArrayList<String> selectedQuickFilterCodes;
	/**
	 * RWS_REQ_STATUS code to description, taken from the latest response.
	 */
	private Map<String, String> requestStatusMap;
	/**
	 * yyyyMMdd key of the tapped day. An empty value means no day is selected, and the day list is
	 * then shown empty.
	 */
	private String selectedDate;
	/**
	 * The request whose more-options menu is open. It is cleared after any menu button is handled.
	 */
	private RSMWeeklyRequestData selectedRequest;

	/**
	 * Person id to associate, rebuilt on each response. It supplies ASSOCIATE_DATA when an AB
	 * request is opened.
	 */
	private TreeMap<Integer, RSMSchActiveUsersData> associatesByPersonId;

	/**
	 * The action sheet currently shown. onButtonClick dismisses it and drops the reference.
	 */
	private ActionSheet optionsPopup;
	/**
	 * Labels of the current action sheet. Each button reports its position in this list as its
	 * index.
	 */
	List<String> menuOptions;
	private TreeMap<String, List<RSMCurrentUnitData>> childUnitMap;
	private TreeMap<String, RSMSchActiveUsersData> associateLookupMap;
	private List<RSMSchActiveUsersData> associates;
	/**
	 * Tells onButtonClick whether menuOptions holds the per-request menu (true) or the add menu
	 * (false).
	 */
	private boolean isRequestMenu = false;
	/**
	 * Read from the arguments. When true, the drawer button is swapped for a back button and the
	 * title becomes unclickable.
	 */
	private boolean fromMyWork = false;
	@Bind(R.id.listSeperator)
	View listSeperator;

	/**
	 * Per-day entries produced by splitRequestsByDay, possibly restricted by request type. It
	 * stays null until the first response arrives.
	 */
	private List<RSMWeeklyRequestData> requests;

	/**
	 * Registers for MessageEvents once. The isRegistered check avoids the exception EventBus
	 * throws on a second registration, and onDetach undoes this.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Any exception during setup is logged and the wrapped root is still returned, so a failure
	 * leaves a partly initialised screen instead of crashing.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.request_calendar_fragment, container, false);
		// The zoom-wrapped view is what the fragment returns, but Butter Knife binds against the
		// inner inflated view that holds the ids.
		final View rootView = wrapInZoomLayout(view);
		try {
			// Must come before any access to a bound field below, all of which would otherwise
			// still be null.
			ButterKnife.bind(this, view);
			listSeperator.setVisibility(View.GONE);
			activityContext = getActivity();
			requestsByDate = new HashMap<String, ArrayList<RSMWeeklyRequestData>>();
			filteredRequestsByDate = new HashMap<String, ArrayList<RSMWeeklyRequestData>>();
			quickFilters = new ArrayList<RSMRequestCalendarFilterData>();
			requestTypeFilters = new ArrayList<RSMRequestCalendarFilterData>();
			filterModel = new RSMRequestCalendarFilterModel();
			associates = new ArrayList<RSMSchActiveUsersData>();
			hideKeyboard();
			notifyActivityAttached(activityContext);
			Bundle bundle = getArguments();
			// LOGIN_CONTEXT_DATA is stored as a JSON string. If it is absent or malformed, the
			// JSONObject constructor throws and the rest of setup is skipped by the catch.
			String loginContextData = (String) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<String>() {
			}.getType(), "LOGIN_CONTEXT_DATA");
			loginContext = new JSONObject(loginContextData);
			authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(
					new TypeToken<Map<String, String>>() {
					}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
			selectedStatusCodes = new ArrayList<String>();
			selectedRequestTypeCodes = new ArrayList<String>();
			selectedQuickFilterCodes = new ArrayList<String>();
			errorText.setVisibility(View.GONE);
			// Defaults the associate to the logged-in user's userId. loadRequests sends it as the
			// manager id.
			filterModel.setAssociateId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
			// Arguments carry an explicit range from the caller. Without arguments, the month
			// comes from the shared SELECTED_DATE.
			if (bundle != null) {
				startDate = bundle.getString("SEL_WEEK_START_DATE");
				endDate = bundle.getString("SEL_WEEK_END_DATE");
				// With an end date supplied, the given start and end are used as they are. With a
				// blank end date, the month that contains the start date is used and both strings
				// are rewritten to its first and last day.
				if (!StringUtils.isNullOrBlank(endDate)) {
					weekStart = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate);
				}
				else {
					weekStart = CommonUtils.startOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
							.parse(startDate));
					endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils
							.endOfMonth(weekStart));
					startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils
							.startOfMonth(weekStart));
				}
				weekEnd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate);
				if (bundle.containsKey("FROM_MY_WORK")) {
					fromMyWork = bundle.getBoolean("FROM_MY_WORK");
				}

			}
			else {
				// Today's date is stored as SELECTED_DATE when none is set yet. START_DAY_OF_WEEK
				// is refreshed in both branches before any week arithmetic runs.
				if (StringUtils.isNullOrBlank(TempDataStore.getInstance().getString("SELECTED_DATE"))) {
					TempDataStore.getInstance().putString("SELECTED_DATE",
							new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
					TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());
				}
				else {
					TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());
				}
				weekStart = CommonUtils.startOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance()
						.getString("SELECTED_DATE")));
				weekEnd = CommonUtils.endOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance()
						.getString("SELECTED_DATE")));
				startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
				endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);
			}
			// Entry from the arguments flag shows a back button that finishes the activity.
			// Otherwise the drawer toggle is shown.
			if (fromMyWork) {
				ibNavLines.setVisibility(View.GONE);
				ibBackButton.setVisibility(View.VISIBLE);
				tvTitleRequest.setClickable(false);
			}
			else {
				ibNavLines.setVisibility(View.VISIBLE);
				ibBackButton.setVisibility(View.GONE);
				tvTitleRequest.setClickable(true);
			}
			// A null or empty authorization map hides the bulk request button. Otherwise only "Y"
			// under the ALLOW_BULK_REQUEST key shows it.
			if (StringUtils.isMapEmpty(authorizationMap)) {
				btn_legend_request.setVisibility(View.GONE);
			}
			else if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_BULK_REQUEST)))) {
				btn_legend_request.setVisibility(View.VISIBLE);
			}
			else {
				btn_legend_request.setVisibility(View.GONE);
			}
			// The first customization entry that has reporteeType decides the value: "D", "I", or
			// "N" for anything else. Earlier entries without the key set "N", which is then
			// overwritten. An empty array leaves myReport unset.
			JSONArray customizationArray = loginContext.getJSONArray("uiCustomizationDetails");
			// Integer.valueOf throws NumberFormatException when UNIT_ORG_LEVEL is missing or not
			// numeric, which aborts setup through the catch.
			filterModel.setOrgLevel(Integer.valueOf(TempDataStore.getInstance().getString("UNIT_ORG_LEVEL")));
			filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
			for (int i = 0; i < customizationArray.length(); i++) {
				JSONObject customizationObj = customizationArray.getJSONObject(i);
				if (customizationObj.has("reporteeType")) {
					if ("D".equals(customizationObj.getString("reporteeType"))) {
						filterModel.setMyReport("D");
					}
					else {
						if ("I".equals(customizationObj.getString("reporteeType"))) {
							filterModel.setMyReport("I");
						}
						else {
							filterModel.setMyReport("N");
						}
					}
					break;
				}
				else {
					filterModel.setMyReport("N");
				}
			}
			// Keys for the whole displayed range, later used to group the requests day by day.
			weekDateKeys = CommonUtils.listDates(weekStart, weekEnd);
			// The header is built from the week that contains weekStart. renderWeekHeaders keeps
			// only the day name of each date.
			Date startOfWeek = CommonUtils.startOfWeek(weekStart);
			Date endOfWeek = CommonUtils.endOfWeek(weekStart);
			// The class field that every MonthGridAdapter receives. The navigation handlers move
			// it to the new month's first day.
			calendar = (GregorianCalendar) GregorianCalendar.getInstance();
			calendar.setTime(weekStart);
			renderWeekHeaders(startOfWeek, endOfWeek);
			mReqCalWeekBtn.setText((new SimpleDateFormat("MMMM yyyy", Locale.getDefault())).format(weekStart));

			final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			req_calendar_day_wise_list.setLayoutManager(layoutManager);
			req_calendar_day_wise_list.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
			// MonthGridAdapter.getDayList is static and is indexed by grid position. The static
			// selectedDate on the adapter is set too, so the next populateDays can mark the tapped
			// cell. Parsing and reformatting normalises the key, and a value that is not a date
			// throws and is logged.
			req_calendar_monthly_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
					try {
						String selectedDateString = MonthGridAdapter.selectedDate = MonthGridAdapter.getDayList()
								.get(position);
						Date dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDateString);
						selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateFormat);
						refreshDayList();
					}
					catch (Exception e) {
						AppLogger.error(logTag, e);
					}
				}
			});
			// The filter model must carry the displayed range before it is handed to the filter
			// screen.
			filterModel.setStartDate(startDate);
			filterModel.setEndDate(endDate);
			buildQuickFilters();
			buildRequestTypeFilters();
			// An empty adapter shows the month layout at once, while the request fetch is still
			// running.
			monthAdapter = new MonthGridAdapter(activityContext, calendar, new HashMap<String, ArrayList<RSMWeeklyRequestData>>());
			req_calendar_monthly_gridview.setAdapter(monthAdapter);
			loadRequests();
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return rootView;
	}

	/**
	 * Logs a screen view every time the fragment resumes, not only on first creation.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StringUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003093), logTag);
	}

	/**
	 * Only reachable when fromMyWork made the back button visible. It closes the whole host
	 * activity.
	 */
	@OnClick(R.id.ib_back_button)
	void onBackClick(View view) {
		getActivity().finish();
	}

	/**
	 * Fetch the request details for the requests
	 */

	private void loadRequests() throws Exception {
		try {
			// Runs before the request is queued. The callback later calls resetActivityTitle or
			// clearActivityTitle.
			requestActivityRefresh();
			RSMFetchAssociateRequestDetailsPostData postData = new RSMFetchAssociateRequestDetailsPostData();
			// yyyyMMdd strings become eight-digit integers, so a later day always compares as a
			// larger number.
			postData.setEffDate(Integer.valueOf(startDate));
			postData.setEndDate(Integer.valueOf(endDate));
			postData.setFetchWeekCalendar(true);
			postData.setFetchChildUnitByOrgLevelMap(true);
			// The callback reads exactly these three code sets from
			// getCodesetIdVsValueVsDescriptionMap, so removing one here breaks the response
			// handling.
			List<String> codeValues = new ArrayList<String>();
			codeValues.add("AVL_DEN_RSN_CD");
			codeValues.add("RWS_REQ_STATUS");
			codeValues.add("RWS_REQ_TYPE_CD");
			postData.setCodeValues(codeValues);
			RSMFetchRequestCalendarFilterPostData requestCalendarFilterPostData = new RSMFetchRequestCalendarFilterPostData();
			requestCalendarFilterPostData.setCategoryIds((List<String>) TempDataStore.getInstance().getObject(
					new com.google.common.reflect.TypeToken<List<String>>() {
					}.getType(), "CATEGORY_ID_LIST"));
			requestCalendarFilterPostData.setDepartmentIds(new ArrayList<Object>());
			Date dateFornmat;
			// The lookup range is widened to whole weeks: back to the start of the week that holds
			// the first day and forward to the end of the week that holds the last day. The local
			// startDate and endDate shadow the fields, which stay unchanged.
			Date selectedStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate);
			dateFornmat = CommonUtils.startOfWeek(selectedStartDate);
			String startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateFornmat);
			requestCalendarFilterPostData.setEffDate(Integer.valueOf(startDate));
			Date selectedEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate);
			dateFornmat = CommonUtils.endOfWeek(selectedEndDate);
			String endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateFornmat);
			requestCalendarFilterPostData.setEndDate(Integer.valueOf(endDate));
			requestCalendarFilterPostData.setEmployeeIds(new ArrayList<Object>());
			requestCalendarFilterPostData.setFunctionId("LEAVE_APPROVAL");
			requestCalendarFilterPostData.setHierarchyLocations(false);
			requestCalendarFilterPostData.setLocationUnitId(filterModel.getUnitId());
			// A blank associate falls back to the logged-in user as manager.
			if (StringUtils.isNullOrBlank(filterModel.getAssociateId())) {
				requestCalendarFilterPostData.setManagerId(loginContext.getJSONObject("userBasicDetails").getString(
						"userId"));
			}
			else {
				requestCalendarFilterPostData.setManagerId(filterModel.getAssociateId());
			}
			requestCalendarFilterPostData.setOrgLevel(filterModel.getOrgLevel());
			requestCalendarFilterPostData.setReporteeType(filterModel.getMyReport());
			// Only the first selected status in list order is sent. With no selection, or an empty
			// list, an empty string is sent. For example, with the second and fourth statuses
			// selected, only the second goes to the server.
			String status = "";
			if (!StringUtils.isCollectionEmpty(filterModel.getStatusList())) {
				for (RSMRequestCalendarFilterData filterData : filterModel.getStatusList()) {
					if (filterData.isSelected()) {
						status = filterData.getCode();
						break;
					}
				}
			}
			requestCalendarFilterPostData.setRequestStatus(status);
			postData.setRequestsLookupFilter(requestCalendarFilterPostData);
			// The lookup filter is stored under REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY as
			// well as being sent.
			TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMFetchRequestCalendarFilterPostData>() {
			}.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY", requestCalendarFilterPostData);
			postData.setUnitId(filterModel.getUnitId());
			postData.setFetchAllReasonCodes(true);
			RequestQueryService requestQueryService = RemoteApi.createService(RequestQueryService.class,
					UrlSettings.getServerUrl(getActivity()), getActivity());
			// Asynchronous call. Everything from here on happens in onResponse or onFailure, after
			// this method has returned.
			retrofit2.Call<RSMRequestCalendarData> call = requestQueryService.getRequestCalendarContext(postData);
			call.enqueue(new Callback<RSMRequestCalendarData>() {

				@Override
				public void onResponse(retrofit2.Call<RSMRequestCalendarData> call,
						retrofit2.Response<RSMRequestCalendarData> response) {
					try {
						boolean[] errors = { false };
						// handleResponse returns true when it treated the response as an error.
						// Only the false path reads the body as calendar data.
						if (!RemoteApi.handleResponse(getActivity(), response, errors)) {
							calendarData = response.body();
							List<RSMCodeValueData> reasonCodes = new ArrayList<RSMCodeValueData>();
							requestStatusMap = calendarData.getCodesetIdVsValueVsDescriptionMap().get("RWS_REQ_STATUS");
							TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
							}.getType(), "REQUEST_STATUS_MAP", requestStatusMap);
							// Each AVL_DEN_RSN_CD entry becomes a code and description pair stored
							// as AVAILABILITY_REASON_LIST.
							for (Map.Entry<String, String> entryObj : calendarData.getCodesetIdVsValueVsDescriptionMap()
									.get("AVL_DEN_RSN_CD").entrySet()) {
								RSMCodeValueData codeValueData = new RSMCodeValueData();
								codeValueData.setCodeValue(entryObj.getKey());
								codeValueData.setCodeDescription(entryObj.getValue());
								reasonCodes.add(codeValueData);
							}
							TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
							}.getType(), "AVAILABILITY_REASON_LIST", reasonCodes);
							// The status list is rebuilt from the server only when no filter is
							// applied, so the user's selected statuses survive a reload while
							// filtering.
							if (!filterApplied) {
								Iterator<Map.Entry<String, String>> statusMapit = calendarData
										.getCodesetIdVsValueVsDescriptionMap().get("RWS_REQ_STATUS").entrySet()
										.iterator();
								filterModel.setStatusList(new ArrayList<RSMRequestCalendarFilterData>());
								while (statusMapit.hasNext()) {
									Map.Entry<String, String> data = statusMapit.next();
									RSMRequestCalendarFilterData tempObj = new RSMRequestCalendarFilterData();
									tempObj.setDescription(data.getValue());
									tempObj.setSelected(false);
									tempObj.setCode(data.getKey());
									tempObj.setListType("SF");
									filterModel.getStatusList().add(tempObj);
								}
							}
							// Takes the first entry of the child unit map and its first unit as
							// the default location. An empty map makes iterator().next() throw,
							// which is caught below and skips the rest of the update.
							childUnitMap = calendarData.getChildUnitByOrgLevelMap();
							filterModel.setUnitDataMap(childUnitMap);
							Map.Entry<String, List<RSMCurrentUnitData>> entry = childUnitMap.entrySet().iterator().next();
							if (!filterApplied) {
								filterModel
										.setDefaultLocation(StringUtils.formatUnitLabel(childUnitMap.get(entry.getKey())
												.get(0).getUnitId(), childUnitMap.get(entry.getKey()).get(0).getUnitName()));
								filterModel
										.setLocation(StringUtils.formatUnitLabel(childUnitMap.get(entry.getKey()).get(0)
												.getUnitId(), childUnitMap.get(entry.getKey()).get(0).getUnitName()));
							}
							// associates is cleared and refilled rather than replaced, so the same
							// list object is what gets stored under both TempDataStore keys below.
							associateLookupMap = calendarData.getAssociateLookupMap();
							associatesByPersonId = new TreeMap<Integer, RSMSchActiveUsersData>();
							associates.clear();
							Iterator<Map.Entry<String, RSMSchActiveUsersData>> assIt = associateLookupMap.entrySet().iterator();
							while (assIt.hasNext()) {
								Map.Entry<String, RSMSchActiveUsersData> pair = assIt.next();
								associates.add(pair.getValue());
								associatesByPersonId.put(pair.getValue().getPersonId(), pair.getValue());
							}
							// The default associate list is recorded only from an unfiltered load.
							if (!filterApplied) {
								TempDataStore.getInstance().putObject(
										new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
										}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY_DEFAULT_LIST", associates);
							}
							TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
							}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY", associates);
							TempDataStore.getInstance().putObject(
									new com.google.common.reflect.TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {
									}.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", associatesByPersonId);
							TempDataStore.getInstance().putObject(
									new com.google.common.reflect.TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
									}.getType(), "AVAILABILITY_WEEK_CALENDAR", calendarData.getWeeksCalendar());
							// Resets the excluded person ids to an empty list on every successful
							// load.
							TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<Integer>>() {
							}.getType(), "EXCLUDED_PERSONID_LIST_FOR_REQUEST", new ArrayList<Integer>());
							List<RSMWeeklyRequestData> filterRequestList = new ArrayList<RSMWeeklyRequestData>();
							// keep one request per request number
							Map<String, List<RSMWeeklyRequestData>> filterMap = RfxCollectionUtils
									.getHashMapFromListGroupedByProperty(calendarData.getRequestDetails(), "requestNo");
							for (Map.Entry<String, List<RSMWeeklyRequestData>> e : filterMap.entrySet()) {
								filterRequestList.add(e.getValue().get(0));
							}
							// After this call, each entry's modifiedDate holds the single day it
							// is shown on.
							requests = splitRequestsByDay(filterRequestList);
							ArrayList<String> reportedRequestTypes = new ArrayList<String>();
							for (RSMRequestCalendarFilterData requestType : requestTypeFilters) {
								reportedRequestTypes.add(requestType.getCode());
							}
							// Request types are restricted here only when a filter is active and
							// types were chosen. applyFilters checks the types again later.
							if (filterApplied && !RfxCollectionUtils.isEmpty(selectedRequestTypeCodes)) {
								requests = RfxCollectionUtils.restrict(requests, selectedRequestTypeCodes, "requestType");
							}
							// For each day key, collects the entries whose modifiedDate text
							// equals the key, keeping only DO, TO and AB. Every key gets a list,
							// even an empty one. Keys from an earlier month are not removed by
							// this loop.
							for (int i = 0; i < weekDateKeys.size(); i++) {
								ArrayList<RSMWeeklyRequestData> requestList = new ArrayList<RSMWeeklyRequestData>();
								for (int j = 0; j < requests.size(); j++) {
									if (weekDateKeys.get(i).equals(String.valueOf(requests.get(j).getModifiedDate()))) {
										if (requests.get(j).getRequestType().equals("DO")
												|| requests.get(j).getRequestType().equals("TO")
												|| requests.get(j).getRequestType().equals("AB")) {
											requestList.add(requests.get(j));
										}
									}
								}
								requestsByDate.put(weekDateKeys.get(i), requestList);
							}
							// The grid shows the filtered map while a filter is active, and
							// requestsByDate otherwise.
							if (filterApplied) {
								applyFilters(selectedStatusCodes, selectedRequestTypeCodes, selectedQuickFilterCodes);
							}
							else {
								updateMonthAdapter(requestsByDate);
							}
							errorText.setVisibility(View.GONE);
							sub_linearLayout.setVisibility(View.VISIBLE);
							resetActivityTitle("");
						}
						else {
							// Error response: hides the calendar content and shows the error text
							// instead.
							clearActivityTitle();
							errorText.setVisibility(View.VISIBLE);
							sub_linearLayout.setVisibility(View.GONE);
						}
						// Runs after both success and error so the day list matches selectedDate
						// and the data just loaded.
						refreshDayList();
					}
					catch (Exception e) {
						AppLogger.error(logTag, e);
					}
				}

				// On transport failure only the title is reset. The grid keeps whatever it showed
				// before.
				@Override
				public void onFailure(retrofit2.Call<RSMRequestCalendarData> call, Throwable t) {
					resetActivityTitle("");
					AppLogger.warn(logTag, t.getMessage());
				}
			});
		}
		catch (Exception e) {
			resetActivityTitle("");
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Split the requests into multiple requests based on the date
	 * 
	 * @param requests
	 * @return
	 */

	private List<RSMWeeklyRequestData> splitRequestsByDay(List<RSMWeeklyRequestData> requests) {
		// Sorts the input in place by requested time. AB requests and single-day DO or TO requests
		// keep their object and are placed on the start day. A multi-day DO or TO request is
		// replaced by one copy per date that CommonUtils.listDates returns for its span. Other
		// types are dropped. An exception part-way returns the entries built so far.
		Collections.sort(requests, new RequestedDateTimeComparator());
		List<RSMWeeklyRequestData> newRequests = new ArrayList<RSMWeeklyRequestData>();
		try {
			for (RSMWeeklyRequestData request : requests) {
				if ("AB".equals(request.getRequestType())) {
					request.setModifiedDate(request.getStartDateSkey());
					newRequests.add(request);
				}
				else if ("DO".equals(request.getRequestType()) || "TO".equals(request.getRequestType())) {
					// Date keys are yyyyMMdd integers, so a larger end key means a later day.
					if (request.getEndDateSkey() > request.getStartDateSkey()) {
						List<String> dateKeys = CommonUtils.listDates(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
								.parse(String.valueOf(request.getStartDateSkey())), new SimpleDateFormat("yyyyMMdd",
								Locale.getDefault()).parse(String.valueOf(request.getEndDateSkey())));
						for (int i = 0; i < dateKeys.size(); i++) {
							// Each day needs its own object. Setting modifiedDate on the shared
							// request would leave every day with the last date written.
							RSMWeeklyRequestData tempObj = copyRequest(request);
							tempObj.setModifiedDate(Integer.valueOf(dateKeys.get(i)));
							newRequests.add(tempObj);
						}
					}
					else {
						request.setModifiedDate(request.getStartDateSkey());
						newRequests.add(request);
					}
				}
			}
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return newRequests;
	}

	/**
	 * Copies the request field by field, so a copy's modifiedDate can change without touching the
	 * source. A field added to RSMWeeklyRequestData is lost from the per-day copies unless it is
	 * also set here.
	 */
	private RSMWeeklyRequestData copyRequest(RSMWeeklyRequestData request) {
		RSMWeeklyRequestData tmpObj = new RSMWeeklyRequestData();
		tmpObj.setStatusCode(request.getStatusCode());
		tmpObj.setModifiedDate(request.getModifiedDate());
		tmpObj.setReasonCode(request.getReasonCode());
		tmpObj.setStartDateSkey(request.getStartDateSkey());
		tmpObj.setStaffGrpId(request.getStaffGrpId());
		tmpObj.setEndTime(request.getEndTime());
		tmpObj.setEndDateSkey(request.getEndDateSkey());
		tmpObj.setEmployeeName(request.getEmployeeName());
		tmpObj.setApprovedDeclinedBy(request.getApprovedDeclinedBy());
		tmpObj.setApprovedDeclinedDateTime(request.getApprovedDeclinedDateTime());
		tmpObj.setAssociateName(request.getAssociateName());
		tmpObj.setReason(request.getReason());
		tmpObj.setRequestedBy(request.getRequestedBy());
		tmpObj.setRequestedDateTime(request.getRequestedDateTime());
		tmpObj.setRequestNo(request.getRequestNo());
		tmpObj.setRequestStatus(request.getRequestStatus());
		tmpObj.setRequestType(request.getRequestType());
		tmpObj.setNumOfResponses(request.getNumOfResponses());
		tmpObj.setShiftSeqNo(request.getShiftSeqNo());
		tmpObj.setGenShiftId(request.getGenShiftId());
		tmpObj.setApproveDeclineAllowedToCurrentUser(request.isApproveDeclineAllowedToCurrentUser());
		tmpObj.setEditAllowedToCurrentUser(request.isEditAllowedToCurrentUser());
		tmpObj.setPermTempInd(request.getPermTempInd());
		tmpObj.setPersonId(request.getPersonId());
		tmpObj.setStartTime(request.getStartTime());
		tmpObj.setBalance(request.getBalance());
		tmpObj.setBalanceDate(request.getBalanceDate());
		tmpObj.setComment(request.getComment());
		tmpObj.setMgrComment(request.getMgrComment());
		tmpObj.setMessage(request.getMessage());
		tmpObj.setUnitId(request.getUnitId());
		tmpObj.setUnitSkey(request.getUnitSkey());
		tmpObj.setEmployeeHomeDeptId(request.getEmployeeHomeDeptId());
		tmpObj.setPublicHoliday(request.getPublicHoliday());
		tmpObj.setWeekInd(request.getWeekInd());
		tmpObj.setNextWeekRequest(request.isNextWeekRequest());
		tmpObj.setPreviousWeekRequest(request.isPreviousWeekRequest());
		tmpObj.setDueDate(request.getDueDate());
		tmpObj.setDuration(request.getDuration());
		tmpObj.setIterationType(request.getIterationType());
		tmpObj.setPreviousWeekRequest(request.isPreviousWeekRequest());
		tmpObj.setHoursDetailsList(request.getHoursDetailsList());
		return tmpObj;
	}

	/**
	 * EventBus delivers MessageEvents on the main thread, including the ones posted by the approve
	 * and deny callbacks. Failures are logged, not rethrown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateRequestCalendarPage(final MessageEvent event) throws Exception {
		try {
			handleActionResult(event);
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * A success shows a green snackbar when there is a message and always reloads. An
	 * informational event shows green without reloading. Anything else shows red.
	 */
	private void handleActionResult(MessageEvent event) throws Exception {
		if (event.isSuccess()) {
			if (!StringUtils.isNullOrBlank(event.getMessage())) {
				showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
			}
			loadRequests();
		}
		else if (event.isInformational()) {
			showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
		}
		else {
			showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
		}
	}

	/**
	 * Paired with onAttach, so a detached fragment stops receiving events.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Any other result only updates the filter icon below.
			if (resultCode == Activity.RESULT_OK) {
				MonthGridAdapter.selectedDate = "";
				selectedDate = "";

				// 1234 is the code onFilterClick starts the filter screen with.
				if (requestCode == 1234) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The whole filter model is replaced by the copy the filter screen edited,
						// including its status list.
						filterModel = (RSMRequestCalendarFilterModel) bundle.getSerializable("filterData");
						selectedStatusCodes = new ArrayList<String>();
						selectedRequestTypeCodes = new ArrayList<String>();
						selectedQuickFilterCodes = new ArrayList<String>();

						// Without the applied-flag extra, filterApplied keeps its old value and
						// nothing reloads.
						if (data.hasExtra(isFilterAppliedKey)) {
							filterApplied = data.getBooleanExtra(isFilterAppliedKey, false);
							if (filterApplied) {

								// Each list is replaced only when its extra is present. Otherwise
								// the previous list's selected flags are used.
								if (data.hasExtra(quickFilterKey)) {
									quickFilters = (ArrayList<RSMRequestCalendarFilterData>) data
											.getSerializableExtra(quickFilterKey);
								}
								if (data.hasExtra(requestTypeFilterKey)) {
									requestTypeFilters = (ArrayList<RSMRequestCalendarFilterData>) data
											.getSerializableExtra(requestTypeFilterKey);
								}

								Iterator<RSMRequestCalendarFilterData> qfIt = quickFilters.iterator();
								// update selected quick filter codes
								while (qfIt.hasNext()) {
									RSMRequestCalendarFilterData obj = qfIt.next();
									if (obj.isSelected()) {
										selectedQuickFilterCodes.add(obj.getCode());
									}
								}
								qfIt = requestTypeFilters.iterator();

								// update selected request type codes

								while (qfIt.hasNext()) {
									RSMRequestCalendarFilterData obj = qfIt.next();
									if (obj.isSelected()) {
										selectedRequestTypeCodes.add(obj.getCode());
									}
								}
								Iterator<RSMRequestCalendarFilterData> statusIt = filterModel.getStatusList().iterator();

								// update selected status codes

								while (statusIt.hasNext()) {
									RSMRequestCalendarFilterData obj = statusIt.next();
									if (obj.isSelected()) {
										selectedStatusCodes.add(obj.getCode());
									}
								}
								// Reloads with the new codes. The callback then runs applyFilters
								// because filterApplied is now true.
								loadRequests();
							}
							else {
								// Clears the selected flags before reloading, so the rebuilt
								// status list and the filter screen start unselected.
								clearFilters();
								loadRequests();
							}
						}
					}
				}
				else if (requestCode == 8888) {
					// Refreshing the request list after an add / details screen returned
					loadRequests();
				}
			}

			// The icon follows filterApplied after every result, including cancelled ones.
			if (filterApplied) {
				btn_filter.setImageResource(R.drawable.rsm_filter_selected);

			}
			else {
				btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
			}
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}

	}

	/**
	 * Unselect all the filter fields and update the gridview
	 */

	private void clearFilters() throws Exception {
		// Clears the grid choices and redraws the days before the selected flags are reset.
		req_calendar_monthly_gridview.clearChoices();
		((MonthGridAdapter) req_calendar_monthly_gridview.getAdapter()).populateDays();
		((MonthGridAdapter) req_calendar_monthly_gridview.getAdapter()).notifyDataSetChanged();

		Iterator<RSMRequestCalendarFilterData> fdIt = filterModel.getStatusList().iterator();
		while (fdIt.hasNext()) {
			RSMRequestCalendarFilterData data = fdIt.next();
			data.setSelected(false);
		}

		fdIt = requestTypeFilters.iterator();
		while (fdIt.hasNext()) {
			RSMRequestCalendarFilterData data = fdIt.next();
			data.setSelected(false);
		}
	}

	/**
	 * Updating the gridview adapter based on the filters applied
	 * 
	 * @param statuses
	 * @param reqTypes
	 * @param quickFilters
	 */
	private void applyFilters(ArrayList<String> statuses, ArrayList<String> reqTypes,
			ArrayList<String> quickFilters) throws Exception {
		// For each day, a request must pass the first selected quick filter, then status
		// membership, then type membership. Once one check fails, the later ones are skipped. An
		// unknown quick code leaves the request in. Quick filters compare against today, not the
		// displayed month. Every day key gets a list, even an empty one.
		try {
			filteredRequestsByDate.clear();
			for (Map.Entry<String, ArrayList<RSMWeeklyRequestData>> entry : requestsByDate.entrySet()) {
				ArrayList<RSMWeeklyRequestData> newDayListRequest = entry.getValue();
				ArrayList<RSMWeeklyRequestData> resultantDayList = new ArrayList<RSMWeeklyRequestData>();
				String currentDate = entry.getKey();
				for (int i = 0; i < newDayListRequest.size(); i++) {
					boolean toAdd = true;
					// Nothing is filtered only when all three lists are empty and no filter is
					// applied, so every request is kept.
					if (statuses.size() == 0 && reqTypes.size() == 0 && quickFilters.size() == 0 && !filterApplied) {
						// No filters are applied
					}
					else {

						// check the selected quick filter
						if (quickFilters.size() > 0) {
							if (quickFilters.get(0).equals("Pending_This_Week")) {
								Date startDate = CommonUtils.startOfWeek(new Date());
								Date endDate = CommonUtils.endOfWeek(new Date());
								Date startdateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(String.valueOf(newDayListRequest.get(i).getStartDateSkey()));
								toAdd = StringUtils.isDateInRange(startdateKey, startDate, endDate);
							}
							else if (quickFilters.get(0).equals("Pending_This_Month")) {
								Date startDate = CommonUtils.startOfMonth(new Date());
								Date endDate = CommonUtils.endOfMonth(new Date());
								Date startdateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(String.valueOf(newDayListRequest.get(i).getStartDateSkey()));
								toAdd = StringUtils.isDateInRange(startdateKey, startDate, endDate);
							}
							else if (quickFilters.get(0).equals("Overdue")) {
								Date currentDateTime = new Date();
								Date startdateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(String.valueOf(newDayListRequest.get(i).getStartDateSkey()));
								// The parsed key is midnight of the start day, so a request
								// starting today counts as overdue as soon as the current time is
								// past midnight.
								toAdd = startdateKey.before(currentDateTime);
							}
							else if (quickFilters.get(0).equals("On_Leave_This_Month")) {
								Date startDate = CommonUtils.startOfMonth(new Date());
								Date endDate = CommonUtils.endOfMonth(new Date());
								Date startdateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(String.valueOf(newDayListRequest.get(i).getStartDateSkey()));
								// The leave filters also require request type "DO", so TO and AB
								// entries are excluded.
								toAdd = StringUtils.isDateInRange(startdateKey, startDate, endDate)
										&& newDayListRequest.get(i).getRequestType().equals("DO");
							}
							else if (quickFilters.get(0).equals("On_Leave_This_Week")) {
								Date startDate = CommonUtils.startOfWeek(new Date());
								Date endDate = CommonUtils.endOfWeek(new Date());
								Date startdateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(String.valueOf(newDayListRequest.get(i).getStartDateSkey()));
								toAdd = StringUtils.isDateInRange(startdateKey, startDate, endDate)
										&& newDayListRequest.get(i).getRequestType().equals("DO");
							}
						}

						// Compared against getRequestStatus, the same value the per-request menu
						// checks.
						if (statuses.size() > 0 && toAdd) {
							toAdd = statuses.contains(newDayListRequest.get(i).getRequestStatus());
						}
						if (reqTypes.size() > 0 && toAdd) {
							toAdd = reqTypes.contains(newDayListRequest.get(i).getRequestType());
						}

					}
					if (toAdd) {
						resultantDayList.add(newDayListRequest.get(i));
					}
				}
				filteredRequestsByDate.put(currentDate, resultantDayList);
			}
			// The grid is rebuilt from the filtered map. requestsByDate itself is left unchanged.
			updateMonthAdapter(filteredRequestsByDate);
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Build the quick filter options
	 */

	private void buildQuickFilters() throws Exception {
		// Builds five fixed entries with listType QF. applyFilters matches them only by these
		// exact code strings.
		quickFilters.clear();
		for (int i = 0; i < 5; i++) {
			RSMRequestCalendarFilterData temp = new RSMRequestCalendarFilterData();
			switch (i) {
			case 0:
				temp.setSelected(false);
				temp.setDescription("Pending this week");
				temp.setCode("Pending_This_Week");
				break;
			case 1:
				temp.setSelected(false);
				temp.setDescription("Pending this month");
				temp.setCode("Pending_This_Month");
				break;
			case 2:
				temp.setSelected(false);
				temp.setDescription("Overdue");
				temp.setCode("Overdue");
				break;
			case 3:
				temp.setSelected(false);
				temp.setDescription("On leave this month");
				temp.setCode("On_Leave_This_Month");
				break;
			case 4:
				temp.setSelected(false);
				temp.setDescription("On leave this week");
				temp.setCode("On_Leave_This_Week");
				break;
			default:
			}
			temp.setListType("QF");
			quickFilters.add(temp);
		}
	}

	/**
	 * Build the request type filter options: <br>
	 * DO: Day Off <br>
	 * TO: Time Off <br>
	 * AB: Availability
	 */

	private void buildRequestTypeFilters() throws Exception {
		// The codes must match the DO, TO and AB values that splitRequestsByDay and the grouping
		// loop accept.
		requestTypeFilters.clear();
		for (int i = 0; i < 3; i++) {
			RSMRequestCalendarFilterData temp = new RSMRequestCalendarFilterData();
			switch (i) {
			case 0:
				temp.setSelected(false);
				temp.setDescription(getString(R.string.R_1000000000052));
				temp.setCode("DO");
				break;
			case 1:
				temp.setSelected(false);
				temp.setDescription(getString(R.string.R_1000000000050));
				temp.setCode("TO");
				break;
			case 2:
				temp.setSelected(false);
				temp.setDescription(getString(R.string.R_1000000000051));
				temp.setCode("AB");
				break;
			default:
			}
			temp.setListType("RT");
			requestTypeFilters.add(temp);
		}
	}

	/**
	 * Builds a new adapter each time instead of updating the old one's data. It always receives
	 * the shared calendar field.
	 */
	private void updateMonthAdapter(Map<String, ArrayList<RSMWeeklyRequestData>> requests) throws Exception {
		monthAdapter = new MonthGridAdapter(activityContext, calendar, requests);
		req_calendar_monthly_gridview.setAdapter(monthAdapter);
	}

	/**
	 * Render the week headers based on the startdate and enddate
	 * 
	 * @param startOfWeek
	 * @param endOfWeek
	 */
	private void renderWeekHeaders(Date startOfWeek, Date endOfWeek) {
		// Appends one label per date and never removes any, so it must run once per view creation
		// or the header duplicates.
		try {
			weekDates = CommonUtils.listDates(startOfWeek, endOfWeek);
			for (int i = 0; i < weekDates.size(); i++) {
				TextView textViewDay = new TextView(activityContext);
				// Zero width with weight 1 splits the header row equally among the labels.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				layoutParams.setMargins(0, 0, 0, 5);
				final Date dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
				// EEE gives the short day name in the device locale.
				final SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.getDefault());
				String dayName = sdf.format(dateFormat);
				textViewDay.setText(dayName);
				textViewDay.setTextSize(13);
				textViewDay.setTextColor(ContextCompat.getColor(activityContext, R.color.rsm_black_color));
				textViewDay.setGravity(Gravity.CENTER);
				textViewDay.setLayoutParams(layoutParams);
				mWeekDaysLL.addView(textViewDay);
			}
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}

	}

	/**
	 * The host activity must implement DrawerToggler, or the cast throws.
	 */
	@OnClick(R.id.ib_nav_lines)
	void onNavigationClick(View view) {
		((DrawerToggler) activityContext).toggleDrawer(view);
	}

	// Next Button Click. Show next month's request calendar
	@OnClick(R.id.btn_next_week)
	void onNextWeekClick() {
		// Clears the selection and the day list, then moves the range to the next month and
		// reloads. The month is added to the first day: starting from the 31st, a shift into a
		// 30-day month would clamp to the 30th.
		try {
			selectedDate = "";
			MonthGridAdapter.selectedDate = selectedDate;
			dayListAdapter = new PendingRequestAdapter(getActivity(), new ArrayList<RSMWeeklyRequestData>(),
					calendarData.getAllReasonCodes(), true, this);
			req_calendar_day_wise_list.setAdapter(dayListAdapter);
			dayListAdapter.notifyDataSetChanged();
			notifyActivityAttached(activityContext);
			// requests comes from a previous response. Before one arrives it is null, and the
			// resulting exception is logged.
			requests.clear();
			requestsByDate.clear();
			Date startDateText = CommonUtils.startOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
					.parse(startDate));
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDateText);
			calendar.add(Calendar.MONTH, 1);
			weekStart = calendar.getTime();
			weekStart = CommonUtils.startOfMonth(weekStart);
			weekEnd = CommonUtils.endOfMonth(weekStart);
			startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
			endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);
			Date endDateText = CommonUtils.endOfMonth(weekStart);
			mReqCalWeekBtn.setText((new SimpleDateFormat("MMMM yyyy", Locale.getDefault())).format(weekStart));
			// Only the list is cleared. The header labels already rendered stay as they are.
			weekDates.clear();
			weekDateKeys = CommonUtils.listDates(weekStart, weekEnd);
			this.calendar.setTime(weekStart);
			filterModel.setStartDate(startDate);
			filterModel.setEndDate(endDate);
			loadRequests();
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Return to the previous month
	 */
	@OnClick(R.id.btn_prev_week)
	void onPrevClickClick() {
		// Mirrors onNextWeekClick with a shift of minus one month, starting from the first day so
		// no day clamping happens.
		try {
			selectedDate = "";
			MonthGridAdapter.selectedDate = selectedDate;
			dayListAdapter = new PendingRequestAdapter(getActivity(), new ArrayList<RSMWeeklyRequestData>(),
					calendarData.getAllReasonCodes(), true, this);
			req_calendar_day_wise_list.setAdapter(dayListAdapter);
			dayListAdapter.notifyDataSetChanged();
			notifyActivityAttached(activityContext);
			requests.clear();
			requestsByDate.clear();
			Date startDateText = CommonUtils.startOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
					.parse(startDate));
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDateText);
			calendar.add(Calendar.MONTH, -1);
			weekStart = calendar.getTime();
			weekStart = CommonUtils.startOfMonth(weekStart);
			weekEnd = CommonUtils.endOfMonth(weekStart);
			startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
			endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);
			Date endDateText = CommonUtils.endOfMonth(weekStart);
			mReqCalWeekBtn.setText((new SimpleDateFormat("MMMM yyyy", Locale.getDefault())).format(weekStart));
			weekDates.clear();
			weekDateKeys = CommonUtils.listDates(weekStart, weekEnd);
			this.calendar.setTime(weekStart);
			filterModel.setStartDate(startDate);
			filterModel.setEndDate(endDate);
			loadRequests();
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	// Date button click. Show a popup for the user to select a month
	@OnClick(R.id.btn_req_cal_date)
	public void onCalButtonClicked() {
		// The popup edits the button text in "MMMM yyyy" form. Its callback receives a yyyyMMdd
		// string and rebuilds the range around that month.
		try {
			new DatePickerPopup(activityContext, mReqCalWeekBtn, "MMMM yyyy", true, 0, 0,
					new DatePickerPopup.OnDateSelectedListener() {

						@Override
						public void onDateSelected(String dateText) {
							try {
								// refresh the page with a new date
								notifyActivityAttached(activityContext);
								requests.clear();
								requestsByDate.clear();
								Date startDateText = CommonUtils.startOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(dateText));
								Calendar calendar = Calendar.getInstance();
								calendar.setTime(startDateText);
								weekStart = calendar.getTime();
								weekStart = CommonUtils.startOfMonth(weekStart);
								weekEnd = CommonUtils.endOfMonth(weekStart);
								startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
								endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);
								Date endDateText = CommonUtils.endOfMonth(weekStart);
								mReqCalWeekBtn.setText((new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(weekStart)));
								weekDates.clear();
								weekDateKeys = CommonUtils.listDates(weekStart, weekEnd);
								// Qualified because the local calendar declared above shadows the
								// field the grid adapter uses.
								RSMRequestCalendar_Phone.this.calendar.setTime(weekStart);
								loadRequests();
							}
							catch (Exception e) {
								AppLogger.error(logTag, e);
							}

						}
					});
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Updating the request list pane
	 */
	private void refreshDayList() {
		// Chooses the day's list from the filtered map while filtering, from requestsByDate
		// otherwise, or an empty list when nothing matches. The chosen list is sorted in place.
		// The separator appears only for a non-empty day. The grid days are repopulated so the
		// highlight follows MonthGridAdapter.selectedDate.
		try {
			listSeperator.setVisibility(View.GONE);
			if (!StringUtils.isNullOrBlank(selectedDate)) {
				((MonthGridAdapter) req_calendar_monthly_gridview.getAdapter()).populateDays();
				((MonthGridAdapter) req_calendar_monthly_gridview.getAdapter()).notifyDataSetChanged();
				// An empty filtered map falls through to the else branch, where filterApplied then
				// forces an empty list.
				if (!StringUtils.isMapEmpty(filteredRequestsByDate) && filterApplied) {
					if (filteredRequestsByDate.containsKey(selectedDate)) {
						Collections.sort(filteredRequestsByDate.get(selectedDate), new RequestedDateTimeComparator());
						listSeperator.setVisibility(View.VISIBLE);
						if (!StringUtils.isCollectionEmpty(filteredRequestsByDate.get(selectedDate))) {
							listSeperator.setVisibility(View.VISIBLE);
						}
						dayListAdapter = new PendingRequestAdapter(getActivity(),
								filteredRequestsByDate.get(selectedDate), calendarData.getAllReasonCodes(), true, this);
					}
					else {
						dayListAdapter = new PendingRequestAdapter(getActivity(),
								new ArrayList<RSMWeeklyRequestData>(), calendarData.getAllReasonCodes(), true, this);
					}
				}
				else {
					if (!StringUtils.isMapEmpty(requestsByDate) && !filterApplied) {
						if (requestsByDate.containsKey(selectedDate)) {
							Collections.sort(requestsByDate.get(selectedDate), new RequestedDateTimeComparator());
							if (!StringUtils.isCollectionEmpty(requestsByDate.get(selectedDate))) {
								listSeperator.setVisibility(View.VISIBLE);
							}
							dayListAdapter = new PendingRequestAdapter(getActivity(), requestsByDate.get(selectedDate),
									calendarData.getAllReasonCodes(), true, this);
						}
						else {
							dayListAdapter = new PendingRequestAdapter(getActivity(),
									new ArrayList<RSMWeeklyRequestData>(), calendarData.getAllReasonCodes(), true, this);
						}
					}
					else {
						dayListAdapter = new PendingRequestAdapter(getActivity(), new ArrayList<RSMWeeklyRequestData>(),
								calendarData.getAllReasonCodes(), true, this);
					}
				}
			}
			else {
				dayListAdapter = new PendingRequestAdapter(getActivity(), new ArrayList<RSMWeeklyRequestData>(),
						calendarData.getAllReasonCodes(), true, this);
			}
			req_calendar_day_wise_list.setAdapter(dayListAdapter);
			dayListAdapter.notifyDataSetChanged();
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}

	}

	/**
	 * Show pending request list
	 */

	@OnClick(R.id.btn_legend_request)
	void onPendingRequestsClick() {
		// Replaces the content container with the pending-request list, running from today's key
		// to a fixed end key. Adding to the back stack lets Back return to this calendar.
		try {
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			Date date = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.YEAR, 0);
			String currentDate = String.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime()));
			RSMRequestCalendarPendingRequestList_Phone fragment = (new RSMRequestCalendarPendingRequestList_Phone())
					.newInstance(currentDate, "20991231");
			fragmentTransaction.replace(R.id.containerView, fragment);
			fragmentTransaction.addToBackStack(fragment.getClass().getName());
			fragmentTransaction.commit();
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Open the filter screen and do a network call based on filter input
	 */
	@OnClick(R.id.btn_filter)
	void onFilterClick(View view) {
		// The filter screen gets the request type list, an empty quick filter list and the filter
		// model. Its result comes back in onActivityResult under code 1234.
		try {
			Intent intent = new Intent(getActivity(), RSMRequestCalendarFilterPhone.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(requestTypeFilterKey, requestTypeFilters);
			bundle.putSerializable(quickFilterKey, new ArrayList<RSMRequestCalendarFilterData>());
			bundle.putSerializable("filterData", filterModel);
			bundle.putBoolean(isCalendarViewKey, false);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1234);
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Show the options for adding a request
	 */
	@OnClick(R.id.btn_add_request)
	public void onAddRequestClicked() {
		showAddMenu();

	}

	/**
	 * The third entry appears only when ALLOW_EMP_AVLBLTY_ADD is "Y". onButtonClick maps index 2
	 * to availability and indexes 0 and 1 to the add-request screen. Cancel has index -1 and its
	 * own listener, which only dismisses the sheet.
	 */
	private void showAddMenu() {
		menuOptions = new ArrayList<String>();
		menuOptions.add(getString(R.string.R_1000000000052));
		menuOptions.add(getString(R.string.R_1000000000050));
		if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_ADD)))) {
			menuOptions.add(getString(R.string.R_1000000000051));
		}
		optionsPopup = new ActionSheet(getActivity()) {

			@Override
			public void addButtons(List<ActionSheet.ActionSheetButton> buttons) {
				for (int pos = 0; pos < menuOptions.size(); pos++) {
					buttons.add(new ActionSheet.ActionSheetButton(RSMRequestCalendar_Phone.this.getActivity(),
							menuOptions.get(pos), pos, true, RSMRequestCalendar_Phone.this));
				}
				buttons.add(new ActionSheet.ActionSheetButton(RSMRequestCalendar_Phone.this.getActivity(),
						RSMRequestCalendar_Phone.this.getString(R.string.R_1000000000107), -1, false,
						new ActionSheet.ButtonClickListener() {

							@Override
							public void onButtonClick(int buttonIndex) {
								dismiss();
							}
						}));
			}
		};
		optionsPopup.setTitle(getString(R.string.R_1000000000640));
	}

	@Override
	public void onButtonClick(int buttonIndex) {
		// The per-request menu changes with status, so its choices are matched by label text. The
		// add menu has a fixed order, so index is enough there.
		try {
			if (isRequestMenu) {
				if (menuOptions.get(buttonIndex).equals(getString(R.string.R_1000000000087))) {
					approveRequest(selectedRequest);
				}
				else if (menuOptions.get(buttonIndex).equals(getString(R.string.R_1000000000085))) {
					denyRequest(selectedRequest);
				}
				else if (menuOptions.get(buttonIndex).equals(getString(R.string.R_1000000000092))) {
					if (selectedRequest.getRequestType().equals("AB")) {
						Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("isAvailabilityAdd", false);
						bundle.putSerializable("REQUEST_DETAILS_DATA", selectedRequest);
						bundle.putSerializable("ASSOCIATE_DATA", associatesByPersonId.get(selectedRequest.getPersonId()));
						intent.putExtras(bundle);
						startActivityForResult(intent, 8888);
					}
					else {
						Intent intent = new Intent(getActivity(), RSMRequestDetailsTabActivityPhone.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("REQUEST_DETAILS_DATA", selectedRequest);
						intent.putExtras(bundle);
						startActivityForResult(intent, 8888);
					}
				}

			}
			else {
				// Index 2 exists only when the availability entry was added. Indexes 0 and 1
				// choose the add screen's title.
				if (buttonIndex == 2) {
					Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isAvailabilityAdd", true);
					intent.putExtras(bundle);
					startActivityForResult(intent, 8888);
					getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				else {
					Intent intent = new Intent(getActivity(), RSMAddRequestsActivityPhone.class);
					if (buttonIndex == 0) {
						intent.putExtra("PAGE_TITLE", getString(R.string.R_1000000000628));
					}
					else if (buttonIndex == 1) {
						intent.putExtra("PAGE_TITLE", getString(R.string.R_1000000000629));
					}
					startActivityForResult(intent, 8888);
					getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
			}
			// Resets the menu state after any handled choice, so the next sheet starts from the
			// add-menu mode.
			selectedRequest = null;
			isRequestMenu = false;
			if (optionsPopup != null) {
				optionsPopup.dismiss();
				optionsPopup = null;
			}
		}
		catch (Exception e) {
			selectedRequest = null;
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void requestListClicked(RSMWeeklyRequestData requestData) {
		try {
			isRequestMenu = false;
			if (requestData.getRequestType().equals("AB")) {
				Intent intent = new Intent(getActivity(), RSMAddAvailActivityPhone.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isAvailabilityAdd", false);
				bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
				bundle.putSerializable("ASSOCIATE_DATA", associatesByPersonId.get(requestData.getPersonId()));
				intent.putExtras(bundle);
				startActivityForResult(intent, 8888);
			}
			else {
				Intent intent = new Intent(getActivity(), RSMRequestDetailsTabActivityPhone.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
				intent.putExtras(bundle);
				startActivityForResult(intent, 8888);
			}
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public void requestMoreOptionClicked(RSMWeeklyRequestData requestData) {

		isRequestMenu = true;
		selectedRequest = requestData;
		menuOptions = new ArrayList<String>();
		if (requestData.isApproveDeclineAllowedToCurrentUser()) {
			if (requestData.getRequestStatus().equals("A")) {
				menuOptions.add(getString(R.string.R_1000000000085));
			}
			else if (requestData.getRequestStatus().equals("D")) {
				menuOptions.add(getString(R.string.R_1000000000087));
			}
			else if (!requestData.getRequestStatus().equals("C")) {
				menuOptions.add(getString(R.string.R_1000000000087));
				menuOptions.add(getString(R.string.R_1000000000085));
			}
		}

		menuOptions.add(getString(R.string.R_1000000000092));
		optionsPopup = new ActionSheet(getActivity()) {

			@Override
			public void addButtons(List<ActionSheet.ActionSheetButton> buttons) {
				for (int pos = 0; pos < menuOptions.size(); pos++) {
					buttons.add(new ActionSheet.ActionSheetButton(RSMRequestCalendar_Phone.this.getActivity(),
							menuOptions.get(pos), pos, true, RSMRequestCalendar_Phone.this));
				}
				buttons.add(new ActionSheet.ActionSheetButton(RSMRequestCalendar_Phone.this.getActivity(),
						RSMRequestCalendar_Phone.this.getString(R.string.R_1000000000107), -1, false,
						new ActionSheet.ButtonClickListener() {

							@Override
							public void onButtonClick(int buttonIndex) {
								dismiss();
							}
						}));
			}
		};
		optionsPopup.setTitle(getResources().getString(R.string.R_1000000000166));
	}

	/**
	 * Approve request
	 * 
	 * @param requestData request data to be approved
	 */

	private void approveRequest(RSMWeeklyRequestData requestData) throws Exception {
		// Picks the endpoint by request type. DO sends the manager comment and status, TO also
		// sends the start time, and AB posts a single-entry bulk array mapping the request number
		// to APPROVED. The outcome is posted as a MessageEvent, whose success path reloads the
		// calendar.
		try {
			RequestService requestService = RemoteApi.createService(RequestService.class,
					UrlSettings.getServerUrl(activityContext), activityContext);
			retrofit2.Call<JsonObject> call = null;
			notifyActivityAttached(getActivity());
			if ("DO".equals(requestData.getRequestType())) {
				RSMRequestNotesPostData postData = new RSMRequestNotesPostData();
				postData.setNotes(requestData.getMgrComment());
				postData.setRequestStatus(requestData.getRequestStatus());
				call = requestService.approveLeave(requestData.getUnitId(), requestData.getRequestedBy(),
						requestData.getPersonId(), requestData.getStartDateSkey(), postData);
			}
			else if ("TO".equals(requestData.getRequestType())) {
				RSMRequestNotesPostData postData = new RSMRequestNotesPostData();
				postData.setNotes(requestData.getMgrComment());
				call = requestService.approveTimeOff(requestData.getUnitId(), requestData.getRequestedBy(),
						requestData.getPersonId(), requestData.getStartDateSkey(), requestData.getStartTime(), postData);
			}
			else if ("AB".equals(requestData.getRequestType())) {
				JsonArray postData = new JsonArray();
				JsonObject statusObj = new JsonObject();
				statusObj.addProperty(String.valueOf(requestData.getRequestNo()), "APPROVED");
				postData.add(statusObj);
				call = requestService.updateAvailabilityBulk(postData);
			}
			call.enqueue(new Callback<JsonObject>() {

				@Override
				public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
					try {
						if (response.isSuccessful()) {
							// Converts the Gson body to text and then to org.json to read its
							// message field.
							JSONObject jsonObject = new JSONObject(response.body().toString());
							EventBus.getDefault().post(new MessageEvent(true, jsonObject.getString("message"), false));
						}
						else {
							Gson gson = new GsonBuilder().create();
							// Error bodies are parsed into ApiResponse so their message can appear
							// in the failure snackbar.
							ApiResponse errorResponse = gson.fromJson(response.errorBody().string(), ApiResponse.class);
							EventBus.getDefault().post(new MessageEvent(false, errorResponse.getMessage(), false));
						}
					}
					catch (Exception e) {
						AppLogger.error(logTag, e);
					}
					resetActivityTitle("");
				}

				@Override
				public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
					EventBus.getDefault().post(new MessageEvent(false, t.getMessage(), false));
				}
			});
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Deny request
	 * 
	 * @param requestData Request information to be denied
	 */
	private void denyRequest(RSMWeeklyRequestData requestData) throws Exception {
		// Same shape as approveRequest. Here DO sends only the comment, and AB posts DENIED.
		try {
			RequestService requestService = RemoteApi.createService(RequestService.class,
					UrlSettings.getServerUrl(activityContext), activityContext);
			retrofit2.Call<JsonObject> call = null;
			notifyActivityAttached(getActivity());
			if ("DO".equals(requestData.getRequestType())) {
				RSMRequestNotesPostData postData = new RSMRequestNotesPostData();
				postData.setNotes(requestData.getMgrComment());
				call = requestService.declineLeave(requestData.getUnitId(), requestData.getRequestedBy(),
						requestData.getPersonId(), requestData.getStartDateSkey(), postData);
			}
			else if ("TO".equals(requestData.getRequestType())) {
				RSMRequestNotesPostData postData = new RSMRequestNotesPostData();
				postData.setNotes(requestData.getMgrComment());
				call = requestService.declineTimeOff(requestData.getUnitId(), requestData.getRequestedBy(),
						requestData.getPersonId(), requestData.getStartDateSkey(), requestData.getStartTime(), postData);
			}
			else if ("AB".equals(requestData.getRequestType())) {
				JsonArray postData = new JsonArray();
				JsonObject statusObj = new JsonObject();
				statusObj.addProperty(String.valueOf(requestData.getRequestNo()), "DENIED");
				postData.add(statusObj);
				call = requestService.updateAvailabilityBulk(postData);
			}
			call.enqueue(new Callback<JsonObject>() {

				@Override
				public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
					try {
						if (response.isSuccessful()) {
							JSONObject jsonObject = new JSONObject(response.body().toString());
							EventBus.getDefault().post(new MessageEvent(true, jsonObject.getString("message"), false));
						}
						else {
							Gson gson = new GsonBuilder().create();
							ApiResponse errorResponse = gson.fromJson(response.errorBody().string(), ApiResponse.class);
							EventBus.getDefault().post(new MessageEvent(false, errorResponse.getMessage(), false));
						}
					}
					catch (Exception e) {
						AppLogger.error(logTag, e);
					}
				}

				@Override
				public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
					EventBus.getDefault().post(new MessageEvent(false, t.getMessage(), false));
				}
			});
		}
		catch (Exception e) {
			AppLogger.error(logTag, e);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are forwarded to the shared static detector.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Sorts requests by the requested date time
	 */
	public class RequestedDateTimeComparator implements Comparator {

		@Override
		public int compare(Object obj1, Object obj2) {
			return compareByRequestedDateTime((RSMWeeklyRequestData) obj1, (RSMWeeklyRequestData) obj2);
		}

		public int compareByRequestedDateTime(RSMWeeklyRequestData data1, RSMWeeklyRequestData data2) {
			return String.valueOf(data1.getRequestedDateTime()).compareTo(String.valueOf(data2.getRequestedDateTime()));
		}
	}

}
