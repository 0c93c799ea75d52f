package com.valmeza.android.storemanager.requestcalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestQueryService;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.adapter.MonthlyViewAdapter;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMBulkRequestListAdapter;
import com.valmeza.android.storemanager.requestcalendar.adapter.RSMRequestCalendarAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsDisplayData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMBulkRequestData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMBulkRequestPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMDisplayError;
import com.valmeza.android.storemanager.requestcalendar.model.RSMEditBulkRequestPostData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMBulkRequestValidatePostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsFragment;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.RSMDropDownList;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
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
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRequestCalendarFragment extends BaseFragment implements RSMRequestCalendarAdapter.RequestClickListener {

	private static final String TAG = "$" + RSMRequestCalendarFragment.class.getSimpleName() + "$";
	private JSONObject loginContext;

	public static boolean isBulkEditing = false;
	public static String homeUnitId="";
	private Map<String,String> productFeatureMap;
	private SharedPreferences prefs;
	@Bind(R.id.ib_nav_lines)
	ImageButton ib_nav_lines;
	public static long pastEditCutoffDate=0;

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			TempDataStore.getInstance().putObject(new TypeToken<RSMRequestCalendarFilterModel>() {}.getType(), "REQ_FILTER_DATA", filterModel);
			TempDataStore.getInstance().putObject(new TypeToken< List<RSMWeeklyRequestData>>() {}.getType(), "REQUEST_DATA", requestData);
			TempDataStore.getInstance().putObject(new TypeToken< List<RSMWeeklyRequestData>>() {}.getType(), "FILTER_REQUEST_DATA", filteredRequestData);
			TempDataStore.getInstance().putObject(new TypeToken< List<String>>() {}.getType(), "REQ_DATE_LIST", dateList);
			TempDataStore.getInstance().putObject(new TypeToken< List<RSMReqCalStoreData>>() {}.getType(), "REQ_HOLIDAY_LIST", holidayList);
			outState.putString("SAVED_INSTANCE", "instance saved");
			outState.putBoolean("FILTER_APPLIED", filterApplied);
			outState.putString("SEL_WEEK_START_DATE", startDate);
			outState.putString("SEL_WEEK_END_DATE", endDate);
			outState.putInt("MENU_OPTION", menuOption);
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}

	}
	/**
	 * Create new instance of request calendar fragment.
	 *
	 * @param _startDate Start date loaded in the calendar.
	 * @param _endDate End date loaded in the calendar.
	 * @return New instance of request calendar fragment.
	 */
	public static RSMRequestCalendarFragment newInstance(String _startDate,String _endDate) {
		Bundle bundle = new Bundle();
		bundle.putString("SEL_WEEK_START_DATE", _startDate);
		bundle.putString("SEL_WEEK_END_DATE", _endDate);
		RSMRequestCalendarFragment f = new RSMRequestCalendarFragment();
		f.setArguments(bundle);
		return f;
	}
	@Override
	public void onResume() {
		super.onResume();
		AppLogger.info(TAG,"");
		requestClickGuard = false;
	}

	@OnClick(R.id.ib_back_button)
	void onBackClick(View view) {
		getActivity().finish();
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		AppLogger.info(TAG,"");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rsmRequestCalendarFragment = inflater.inflate(R.layout.request_calendar_fragment, container, false);
		View zRsmRequestCalendarFragment = wrapInZoomLayout(rsmRequestCalendarFragment);
		try {
			ButterKnife.bind(this, rsmRequestCalendarFragment);
			notifyActivityAttached(getActivity());
			mReqDropdownTv.setText(R.string.R_1000000000007);
			hideKeyboard();
			statusFilterList = new ArrayList<>();
			typeFilterList = new ArrayList<RSMRequestCalendarFilterData>();
			filterModel = new RSMRequestCalendarFilterModel();
			mReqCalErr.setVisibility(View.GONE);
			errMsgTV.setVisibility(View.GONE);
			prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
			int pastDaysToAllowEditLeave=0;
			if(productFeatureMap.containsKey("PAST_DAYS_ALLOW_TO_EDIT_LEAVE")){
				pastDaysToAllowEditLeave =Integer.valueOf(productFeatureMap.get("PAST_DAYS_ALLOW_TO_EDIT_LEAVE"));
			}
			if(pastDaysToAllowEditLeave>0){
				final Calendar pastCal = Calendar.getInstance();
				pastCal.add(Calendar.DAY_OF_MONTH, -pastDaysToAllowEditLeave);
				SimpleDateFormat pastDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
				pastEditCutoffDate=Long.valueOf(pastDateFormat.format(pastCal.getTime()));
			}


			if (savedInstanceState != null){

				TempDataStore d=TempDataStore.getInstance();

					filterModel = (RSMRequestCalendarFilterModel) d.getObject(new TypeToken< RSMRequestCalendarFilterModel>() {}.getType(),"REQ_FILTER_DATA");
					requestData = (ArrayList<RSMWeeklyRequestData>) d.getObject(new TypeToken<List<RSMWeeklyRequestData>>() {}.getType(),"REQUEST_DATA");
					filteredRequestData = (List<RSMWeeklyRequestData>) d.getObject(new TypeToken<List<RSMWeeklyRequestData>>() {}.getType(),"FILTER_REQUEST_DATA");
					dateList = (List<String>) d.getObject(new TypeToken<List<String>>() {}.getType(),"REQ_DATE_LIST");
					holidayList = (List<RSMReqCalStoreData>) d.getObject(new TypeToken< List<RSMReqCalStoreData>>() {}.getType(),"REQ_HOLIDAY_LIST");
					associateByPersonId = (Map<Integer, RSMSchActiveUsersData>) d.getObject(new TypeToken<Map<Integer,RSMSchActiveUsersData>>() {}.getType(),"ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
					associateList = (List<RSMSchActiveUsersData>) d.getObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(),"ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY_DEFAULT_LIST");
					filterApplied = savedInstanceState.getBoolean("FILTER_APPLIED");
					startDate = savedInstanceState.getString("SEL_WEEK_START_DATE");
					endDate = savedInstanceState.getString("SEL_WEEK_END_DATE");
					menuOption = savedInstanceState.getInt("MENU_OPTION");
					weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate);
					weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate);
					mReqCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYearF, Locale.getDefault()).format(weekStartDate));
					if (filterApplied) {
						btn_filter.setImageResource(R.drawable.rsm_filter_selected);
					} else {
						btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
					}

					setupRecyclerViews();
					refreshView();
					buildWeekDays(weekStartDate, weekEndDate);
					resetActivityTitle("");
					return zRsmRequestCalendarFragment;
			}

			Bundle args = getArguments();

			try {
				String loginContextJsonString = (String) TempDataStore.getInstance().getObject(new com.google.gson.reflect.TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
				loginContext = new JSONObject(loginContextJsonString);

				if (args != null) {
					mWeekDaysLL.removeAllViews();
					startDate = args.getString("SEL_WEEK_START_DATE");
					endDate = args.getString("SEL_WEEK_END_DATE");
					if(CommonUtils.isNullOrBlank(endDate)){
						weekStartDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate));
						endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.endOfWeek(weekStartDate));
					}else{
							weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate);
					}

					weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDate);
					if(args.containsKey("FROM_MY_WORK")){
						fromMyWork = args.getBoolean("FROM_MY_WORK");
						prefs.edit().putBoolean("FROM_MY_WORK", fromMyWork).apply();
						prefs.edit().apply();
					}
				} else {
					if(UrlSettings.isBlankString(TempDataStore.getInstance().getString("SELECTED_DATE"))){
						TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
						TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());
					}
					weekStartDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
					weekEndDate = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
					startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
					endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
				}
				if (fromMyWork) {
					ib_nav_lines.setVisibility(View.GONE);
					ibBackButton.setVisibility(View.VISIBLE);
					tvTitleRequest.setClickable(false);
				} else {
					prefs.edit().putBoolean("FROM_MY_WORK", fromMyWork).apply();
					prefs.edit().apply();
					ib_nav_lines.setVisibility(View.VISIBLE);
					ibBackButton.setVisibility(View.GONE);
					tvTitleRequest.setClickable(true);
				}
				mReqCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYearF, Locale.getDefault()).format(weekStartDate));
				buildWeekDays(weekStartDate, weekEndDate);
				if(CommonUtils.isCollectionEmpty(associateList)) {
					associateList = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
					}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
				}
			} catch (Exception e) {
				AppLogger.error(TAG,e);
			}
			// fails early when the login context carries no user id
			loginContext.getJSONObject("userBasicDetails").getString("userId");
			filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
			homeUnitId=TempDataStore.getInstance().getString("HOME_UNIT_ID");
			filterModel.setAssociateId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
			filterModel.setDefaultAssociateID(loginContext.getJSONObject("userBasicDetails").getString("userId"));
			filterModel.setReportToAssociate(false);
			filterModel.setOrgLevel(Integer.valueOf(TempDataStore.getInstance().getString("UNIT_ORG_LEVEL")));
			JSONArray loginContextJSONArray = loginContext.getJSONArray("uiCustomizationDetails");
			for (int i = 0; i < loginContextJSONArray.length(); i++) {
				JSONObject jObj = loginContextJSONArray.getJSONObject(i);
				if (jObj.has("reporteeType")) {
					if ("D".equals(jObj.getString("reporteeType"))) {
						filterModel.setMyReport("D");
					} else if ("D".equals(jObj.getString("reporteeType"))) {
						filterModel.setMyReport("I");
					} else {
						filterModel.setMyReport("N");
					}
					break;
				}else{
					filterModel.setMyReport("N");
				}
			}
			if (TempDataStore.getInstance().getBoolean("DEFAULT_MONTHLY_VIEW")) {
				menuOption = 2;
				filterApplied = true;
				weekStartDate = CommonUtils.startOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
				weekEndDate = CommonUtils.endOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
				startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
				endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
				mReqCalWeekBtn.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(weekStartDate));
				buildWeekDays(weekStartDate, weekEndDate);
				notifyActivityAttached(getActivity());
				loadFilteredCalendar();
				return zRsmRequestCalendarFragment;
			} else {
				setupRecyclerViews();
				loadRequestCalendar();
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
		return zRsmRequestCalendarFragment;
	}

	/**
	 * Populate the filter option of the request calendar .
	 *  @param _data {@link RSMRequestCalendarData} Data containing the required fields to populate the lists.
	 */
	private void populateFilterOptions(final RSMRequestCalendarData _data) {
		try {

			//  Status Filter List & Type Filter List & Set for filter popup

			statusFilterList.clear();
			Map<String, String> reqStatusMap = _data.getCodesetIdVsValueVsDescriptionMap().get("RWS_REQ_STATUS");
			for (Map.Entry<String, String> status : reqStatusMap.entrySet()) {
				RSMRequestCalendarFilterData data = new RSMRequestCalendarFilterData();
				data.setDescription(status.getValue());
				data.setSelected(false);
				data.setCode(status.getKey());
				statusFilterList.add(data);
			}

			typeFilterList.clear();
			for (int i = 0; i < 3; i++) {
				RSMRequestCalendarFilterData data = new RSMRequestCalendarFilterData();
				switch (i) {
					case 0:
						data.setDescription(this.getResources().getString(R.string.R_1000000000051));
						data.setSelected(false);
						data.setCode("AB");
						break;
					case 1:
						data.setDescription(this.getResources().getString(R.string.R_1000000000050));
						data.setSelected(false);
						data.setCode("TO");
						break;
					case 2:
						data.setDescription(this.getResources().getString(R.string.R_1000000000052));
						data.setSelected(false);
						data.setCode("DO");
						break;

				}
				typeFilterList.add(data);
			}
			filterModel.setTypeList(typeFilterList);
			filterModel.setStatusList(statusFilterList);
		} catch (Exception exception) {
			AppLogger.error(TAG,exception);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			RSMRequestDetailsFragment.editWindowOpen = false;

			if (resultCode == Activity.RESULT_OK) {

				if (requestCode == 1234) {
					Bundle b = data.getExtras();
					if (b != null) {

						if (requestData != null) {
							requestData.clear();
						}
						if (data.hasExtra("isFilterApplied")) {

							filterApplied = data.getBooleanExtra("isFilterApplied", false);
							if (filterApplied) {
								btn_filter.setImageResource(R.drawable.rsm_filter_selected);
							} else {
								btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
							}

							filterModel = (RSMRequestCalendarFilterModel) b.getSerializable("filterData");
							notifyActivityAttached(getActivity());
							loadFilteredCalendar();
						}
					}
				}

				//Display Preference Response
				if (requestCode == 5678) {
					if (data.getExtras() != null) {
						if (requestData != null) {
							requestData.clear();
						}

						if(data.hasExtra("isDisplayPreferenceApplied")) {

							filterApplied = data.getBooleanExtra("isDisplayPreferenceApplied", false);

							menuOption = data.getIntExtra("menuOption", 1);

							// Viewing Weekly requests
							if (menuOption == 1) {
								CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003027), TAG);
								weekStartDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
								weekEndDate = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
								startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
								endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
								mReqCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYearF, Locale.getDefault()).format(weekStartDate));
								buildWeekDays(weekStartDate, weekEndDate);

								// Viewing Monthly requests
							} else if (menuOption == 2) {
								CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003028), TAG);
								weekStartDate = CommonUtils.startOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
								weekEndDate = CommonUtils.endOfMonth(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
										.parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
								startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
								endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
								mReqCalWeekBtn.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(weekStartDate));
								buildWeekDays(weekStartDate, weekEndDate);

								// Viewing Pending requests
							} else if (menuOption == 3) {
								CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003029), TAG);
								Calendar today = Calendar.getInstance();
								SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
								today.setTime(new Date());

								today.add(Calendar.YEAR, 0);
								startDate = yearMonthDayFormat.format(today.getTime());
								endDate = "20991231";
							}
							notifyActivityAttached(getActivity());
							loadFilteredCalendar();

						}
					}
				}
			}

			else if (resultCode == Activity.RESULT_CANCELED) {

				notifyActivityAttached(getActivity());
				loadFilteredCalendar();
			}
			homeUnitId=filterModel.getUnitId();
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		TempDataStore.getInstance().putBoolean("IS_WEEKLY",false);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(RSMRequestCalendarFragment.this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateRequestCalendarPage(MessageEvent message) throws Exception {
		try {
			handleStatusEvent(message);
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void AVPError(RSMDisplayError message) {
		try {
			showSnackbar(message.getErrorMsg(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	/**
	 * Helps to show the status on screen after the request details page is updated.
	 *
	 * @param message {@link MessageEvent} containing the status message, whether the
	 *                details on the page is need to be reloaded.
	 */
	private void handleStatusEvent(MessageEvent message) throws Exception {
		notifyActivityAttached(getActivity());
		if (message.isSuccess()) {
			if(!UrlSettings.isBlankString(message.getMessage())) {
				if (message.isSkipReload()) {
					showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
				} else {
					showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
					reloadAfterStatusChange();
				}
			}else {
				reloadAfterStatusChange();
			}
		} else {
			if (message.isSkipReload()) {
				showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
			} else {
				resetActivityTitle("");
				showSnackbar(message.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
			}
		}
	}

	private void reloadAfterStatusChange() throws Exception {
		notifyActivityAttached(getActivity());
		buildWeekDays(weekStartDate, weekEndDate);
		loadRequestCalendar();
	}

	@OnClick(R.id.tv_req_dropdown)
	void onReqDropdownClick() {
		try {
			showDropDown();
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.tv_bulk_request_location)
	void onBulkReqDropdownClick() {
		try {

			showDropDown();
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	private List<String> buildWeekDays(Date startDate, Date endDate) throws Exception {
		List<String> getDateList = null;
		String selectedDate = "";
		try {
			mWeekDaysLL.removeAllViews();
			if (menuOption == 1) {
				dateList = new ArrayList<>();

				getDateList = CommonUtils.listDates(startDate, endDate);
				dateList=getDateList;
				for (int i = 0; i < getDateList.size(); i++) {
					TextView getTV = new TextView(getActivity());
					LinearLayout.LayoutParams lpWeekTV = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f); /// width for TextView

					Date strDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(getDateList.get(i));

					selectedDate = new SimpleDateFormat("EEE dd", Locale.getDefault()).format(strDate);
					getTV.setText(selectedDate);

					getTV.setTextSize(15);
					getTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
					getTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
					getTV.setLayoutParams(lpWeekTV);
					mWeekDaysLL.addView(getTV);
				}
				return getDateList;
			} else if (menuOption == 2) {
				String date = "";
				List<String> weekDatesList;
				List<String> monthDates = new ArrayList<>();
				weekDatesList = new ArrayList<>();
				dateList = new ArrayList<>();
				Date startOfWeekDate = CommonUtils.startOfWeek(startDate);
				weekDatesList = CommonUtils.listDates(startOfWeekDate, CommonUtils.endOfWeek(startOfWeekDate));

				monthDates = CommonUtils.listDates(startDate, endDate);
				dateList = monthDates;
				for (int i = 0; i < weekDatesList.size(); i++) {
					TextView getTV = new TextView(getActivity());
					LinearLayout.LayoutParams lpWeekTV = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f); /// width for TextView

					Date strDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDatesList.get(i));
					date = new SimpleDateFormat("EEE", Locale.getDefault()).format(strDate);
					getTV.setText(date);
					getTV.setTextSize(15);
					getTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
					getTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
					getTV.setLayoutParams(lpWeekTV);
					mWeekDaysLL.addView(getTV);
				}

				return weekDatesList;
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
		return null;
	}

	public void showDropDown() throws Exception {
		try {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			String startDate= "",endDate="";
			startDate=new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
			endDate=new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);

			if (menuOption == 2) {
				Calendar currDateCal=Calendar.getInstance();
				currDateCal.setTime(new Date());
				Calendar chosenDateCal=Calendar.getInstance();
				chosenDateCal.setTime(weekStartDate);
				if(currDateCal.get(Calendar.MONTH)==chosenDateCal.get(Calendar.MONTH)){
					startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.startOfWeek(new Date()));
					endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.endOfWeek(new Date()));

				}else{
					startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.startOfWeek(weekStartDate));
					endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.endOfWeek(weekStartDate));

				}

			}
			TempDataStore.getInstance().putString("SELECTED_DATE", startDate);
			DialogFragment dropdownDialog = new RSMDropDownList(mReqDropdownTv,startDate,endDate);
			dropdownDialog.setTargetFragment(RSMRequestCalendarFragment.this, 1234);
			dropdownDialog.show(ft, "dialog");
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	/**
	 * Helps to open filter popup.
	 */
	@OnClick(R.id.btn_filter)
	void onFilterClick() {
		try {
			filterModel.setStatusList(statusFilterList);
			filterModel.setAssociateRoster(false);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.addToBackStack(getClass().getName());
			DialogFragment filterDialog = new RSMRequestFilterPopup(filterModel);
			filterDialog.setTargetFragment(RSMRequestCalendarFragment.this, 1234);
			filterDialog.show(ft, "dialog");
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}


	}

	@OnClick(R.id.btn_legend)
	void onLegendClick(View view) {
		try {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			DialogFragment legendFilterDialog = new LegendPopupFragment();

			legendFilterDialog.show(ft, "dialog");
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.btn_add_request)
	void onAddRequestClick() {
		try {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			DialogFragment addRequestFilterDialog = new RSMAddRequestPopupFragment();
			addRequestFilterDialog.show(ft, "dialog");
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.btn_req_nxt)
	void onNextWeekClick() {
		try {
			notifyActivityAttached(context);
			mWeekDaysLL.removeAllViews();
			if (fromMyWork) {
				ib_nav_lines.setVisibility(View.GONE);
				ibBackButton.setVisibility(View.VISIBLE);
				tvTitleRequest.setClickable(false);
			} else {
				ib_nav_lines.setVisibility(View.VISIBLE);
				ibBackButton.setVisibility(View.GONE);
				tvTitleRequest.setClickable(true);
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(weekStartDate);
			if (menuOption == 1) {
				cal.add(Calendar.DATE, 7);
				weekStartDate = cal.getTime();
				weekStartDate = CommonUtils.startOfWeek(weekStartDate);
				cal.setTime(weekEndDate);
				cal.add(Calendar.DATE, 7);
				weekEndDate = cal.getTime();
				mReqCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYearF, Locale.getDefault()).format(weekStartDate));
				dateList.clear();
				buildWeekDays(weekStartDate, weekEndDate);
			} else if (menuOption == 2) {
				cal.add(Calendar.MONTH, 1);
				weekStartDate = cal.getTime();
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.DATE, -1);

				weekEndDate = cal.getTime();
				mReqCalWeekBtn.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(weekStartDate));
				buildWeekDays(weekStartDate, weekEndDate);
			}
			startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
			TempDataStore.getInstance().putString("SELECTED_DATE", startDate);
			endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
			mAllRequestBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
			mAllRequestBtn.setBackgroundColor(Color.TRANSPARENT);
			mPendingRequestBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
			mPendingRequestBtn.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.rounded_corner_blue_button));
			loadFilteredCalendar();
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.btn_req_pre)
	void onPrevClickClick() {
		try {
			notifyActivityAttached(context);

			mWeekDaysLL.removeAllViews();
			if (fromMyWork) {
				ib_nav_lines.setVisibility(View.GONE);
				ibBackButton.setVisibility(View.VISIBLE);
				tvTitleRequest.setClickable(false);
			} else {
				ib_nav_lines.setVisibility(View.VISIBLE);
				ibBackButton.setVisibility(View.GONE);
				tvTitleRequest.setClickable(true);
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(weekStartDate);

			if (menuOption == 1) {
				cal.add(Calendar.DATE, -7);
				weekStartDate = cal.getTime();
				weekStartDate = CommonUtils.startOfWeek(weekStartDate);

				cal.setTime(weekEndDate);
				cal.add(Calendar.DATE, -7);
				weekEndDate = cal.getTime();

				mReqCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYearF, Locale.getDefault()).format(weekStartDate));
				dateList.clear();
				buildWeekDays(weekStartDate, weekEndDate);
			} else if (menuOption == 2) {
				cal.add(Calendar.MONTH, -1);
				weekStartDate = cal.getTime();
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.DATE, -1);

				weekEndDate = cal.getTime();
				mReqCalWeekBtn.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(weekStartDate));
				buildWeekDays(weekStartDate, weekEndDate);
			}
			startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
			TempDataStore.getInstance().putString("SELECTED_DATE", startDate);

			endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
			mAllRequestBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
			mAllRequestBtn.setBackgroundColor(Color.TRANSPARENT);
			mPendingRequestBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
			mPendingRequestBtn.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.rounded_corner_blue_button));
			loadFilteredCalendar();
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(TAG,e);
		}

	}

	@OnClick(R.id.btn_req_cal_date)
	void onReqDateClick() {
		TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);
		try {
			DialogFragment getDate = new RSMWeekDatePickerFragment(mReqCalWeekBtn, startDate, endDate, true, "FROM_REQUEST_CALANDER", null);
			getDate.show(getActivity().getSupportFragmentManager(), "");
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}

	}

	@OnClick(R.id.ib_nav_lines)
	void onNavigationClick(View view) {
		DrawerToggler drawerToggler = (DrawerToggler) getActivity();
		drawerToggler.toggleDrawer(view);
	}

	private void refreshView() throws Exception {
		if (CommonUtils.isCollectionEmpty(filteredRequestData) && CommonUtils.isCollectionEmpty(holidayList)) {
			showEmptyState();
		} else {
			if (menuOption == 1) {
				mWeekDaysLL.setVisibility(View.VISIBLE);
				weeklyViewLL.setVisibility(View.VISIBLE);
				listViewLL.setVisibility(View.GONE);
				monthlyViewGrid.setVisibility(View.GONE);
				mReqCalErr.setVisibility(View.GONE);
				listViewLL.setVisibility(View.GONE);
				listDetailsLL.setVisibility(View.GONE);
				pendingRequestLL.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.primary_color_background));
				onLeaveRequestLL.setBackgroundColor(Color.TRANSPARENT);
				allRequestLL.setBackgroundColor(Color.TRANSPARENT);
				filterPendingRequests(filteredRequestData);
				weeklyViewRL.setVisibility(View.VISIBLE);
				layoutWeeklyCards();
				updateCounts();
			} else if (menuOption == 2) {
				mWeekDaysLL.setVisibility(View.VISIBLE);
				weeklyViewLL.setVisibility(View.VISIBLE);
				listViewLL.setVisibility(View.GONE);
				mReqCalNestedScrollView.setVisibility(View.GONE);
				pendingRequestLL.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.primary_color_background));
				onLeaveRequestLL.setBackgroundColor(Color.TRANSPARENT);
				allRequestLL.setBackgroundColor(Color.TRANSPARENT);
				filterPendingRequests(requestData);
				if(hasMonthlyData){
					monthlyViewGrid.setVisibility(View.VISIBLE);
					mReqCalErr.setVisibility(View.GONE);
				}else{
					monthlyViewGrid.setVisibility(View.GONE);
					mReqCalErr.setVisibility(View.VISIBLE);
				}

				populateMonthlyGrid();
				updateCounts();
			}else if (menuOption == 3) {
				List<String> types=new ArrayList<>();
				for (RSMRequestCalendarFilterData type : filterModel.getTypeList()) {
					if(type.isSelected()){
						types.add(type.getCode());
					}
				}
				List<String> statuses=new ArrayList<>();
				for (RSMRequestCalendarFilterData stat : filterModel.getStatusList()) {
					if(stat.isSelected()){
						statuses.add(stat.getCode());
					}
				}
				bulkRequestList.clear();
				bulkSourceData=new ArrayList<>();
				bulkSourceData = (ArrayList<RSMWeeklyRequestData>)requestData.clone();
				int currentDateSkey = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
				for (RSMWeeklyRequestData reqData: bulkSourceData) {
					for (RSMSchActiveUsersData assData: associateList) {
						if(reqData.getPersonId()==assData.getPersonId() && (reqData.getRequestStatus().equals("R") || reqData.getRequestStatus().equals("P")) && assData.getStaffGroupEffectiveDate()<=currentDateSkey && currentDateSkey<=assData.getStaffGroupEndDate() && assData.getStatusEffectiveDate()<=currentDateSkey && currentDateSkey<=assData.getStatusEndDate()) {

							if(filterApplied){
								if(!UrlSettings.isEmptyCollection(statuses)||!UrlSettings.isEmptyCollection(types)){
									boolean available=true;
									if(types.size()>0){
										available=types.contains(reqData.getRequestType());
									}
									if(available && statuses.size()>0){
										available=statuses.contains(reqData.getRequestStatus());
									}
									if(available) {
										RSMBulkRequestData bulkRequestData=new RSMBulkRequestData();
										bulkRequestData.setStatusEdited(false);
										bulkRequestData.setEditedRequestStatus("");
										bulkRequestData.setAssociateData(assData);
										bulkRequestData.setRequestData(reqData);
										bulkRequestData.setSelectedForBulkEdit(false);
										bulkRequestList.add(bulkRequestData);
									}
								}else{
									RSMBulkRequestData bulkRequestData=new RSMBulkRequestData();
									bulkRequestData.setStatusEdited(false);
									bulkRequestData.setEditedRequestStatus("");
									bulkRequestData.setAssociateData(assData);
									bulkRequestData.setRequestData(reqData);
									bulkRequestData.setSelectedForBulkEdit(false);
									bulkRequestList.add(bulkRequestData);
								}
							}else{
								RSMBulkRequestData bulkRequestData=new RSMBulkRequestData();
								bulkRequestData.setStatusEdited(false);
								bulkRequestData.setEditedRequestStatus("");
								bulkRequestData.setAssociateData(assData);
								bulkRequestData.setRequestData(reqData);
								bulkRequestData.setSelectedForBulkEdit(false);
								bulkRequestList.add(bulkRequestData);
							}

						}
					}
				}
				associateSortAscending=false;
				requestedDatesSortAscending=false;
				requestedOnSortAscending=true;
				final Comparator<RSMBulkRequestData> order = RequestSortKey.ascendingOrder(
						RequestSortKey.combinedOrder(RequestSortKey.REQUESTED_ON_TIME, RequestSortKey.ASSOCIATE_NAME, RequestSortKey.REQUESTED_DATE)
				);
				Collections.sort(bulkRequestList, order);
				bulkRequestAdapter = new RSMBulkRequestListAdapter(getActivity(),bulkRequestList);
				bulk_req_cal_list.setAdapter(bulkRequestAdapter);
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
				linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				bulk_req_cal_list.setLayoutManager(linearLayoutManager);
				weeklyViewLL.setVisibility(View.GONE);
				listViewLL.setVisibility(View.VISIBLE);
				listDetailsLL.setVisibility(View.VISIBLE);
				errMsgTV.setVisibility(View.GONE);
				resetActivityTitle("");
			}
		}
	}

	private void showEmptyState() throws Exception {
		if (menuOption == 1 || menuOption == 2) {
			weeklyViewLL.setVisibility(View.VISIBLE);
			weeklyViewRL.removeAllViews();
			listViewLL.setVisibility(View.GONE);
			monthlyViewGrid.setVisibility(View.GONE);
			mReqCalNestedScrollView.setVisibility(View.GONE);
			mWeekDaysLL.setVisibility(View.GONE);
			mReqCalErr.setVisibility(View.VISIBLE);
			updateCounts();
		} else {
			mWeekDaysLL.setVisibility(View.GONE);
			weeklyViewLL.setVisibility(View.GONE);
			listViewLL.setVisibility(View.VISIBLE);
			listDetailsLL.setVisibility(View.GONE);
			errMsgTV.setVisibility(View.VISIBLE);
		}
		resetActivityTitle("");
	}
	private void populateMonthlyGrid() throws Exception {
		HashMap<String,ArrayList<RSMWeeklyRequestData>> monthlyMap=new HashMap<>();

		Calendar monthEndCal = Calendar.getInstance();
		monthEndCal.setTime(weekStartDate);
		monthEndCal.add(Calendar.MONTH, 1);
		monthEndCal.add(Calendar.DATE, -1);


		for(int j = 0; j< dateList.size(); j++){
			monthlyMap.put(dateList.get(j),new ArrayList<RSMWeeklyRequestData>());
		}
		if(!CommonUtils.isCollectionEmpty(monthlyRequestData)) {
			for (RSMWeeklyRequestData seledtedReq:monthlyRequestData) {
				if(monthlyMap.containsKey(String.valueOf(seledtedReq.getStartDateSkey())) ){
					monthlyMap.get(String.valueOf(seledtedReq.getStartDateSkey())).add(seledtedReq);
				}
			}

			MonthlyViewAdapter monthlyAdapter = new MonthlyViewAdapter(context, monthlyMap, monthEndCal, holidayList, this);
			monthlyViewGrid.setAdapter(monthlyAdapter);
			showMonthlyView();
		} else{
			showEmptyState();
		}
		resetActivityTitle("");

	}
	public void layoutWeeklyCards() {

		try {
			weeklyViewRL.removeAllViews();
				Calendar calendar = Calendar.getInstance();
				WindowManager wm = getActivity().getWindowManager();
				Display display = wm.getDefaultDisplay();
				DisplayMetrics displayMetrics = new DisplayMetrics();
				display.getMetrics(displayMetrics);
				int screenWidth = displayMetrics.widthPixels;
				int screenHeight = displayMetrics.heightPixels;
				try {
					calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateList.get(0)));
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				List<Boolean[]> isSlotFilledMatrix = new ArrayList<>();
				Boolean[] isSlotFilledImArray;
				isSlotFilledImArray = new Boolean[]{false, false, false, false, false, false, false};
				isSlotFilledMatrix.add(isSlotFilledImArray);
				int rowIndexPosition;
				for (int i = 0; i < holidayList.size(); i++) {
					RSMReqCalStoreData seledtedReq = holidayList.get(i);
					Calendar sDate = Calendar.getInstance();
					Calendar eDate = Calendar.getInstance();
					try {
						sDate.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(seledtedReq.getFromDateSkey() + ""));
						eDate.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(seledtedReq.getToDateSkey() + ""));
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					int daysStartOffset = sDate.get(Calendar.DAY_OF_WEEK) - calendar.get(Calendar.DAY_OF_WEEK);
					if (sDate.compareTo(calendar) > 0) {
						if (daysStartOffset < 0) {
							daysStartOffset += 7;
						}
					} else {
						long delta = Math.round((calendar.getTimeInMillis() - sDate.getTimeInMillis())/(24*60*60*1000));
						daysStartOffset = (int) -delta;
						if (daysStartOffset > 0) {
							daysStartOffset = daysStartOffset - 7;
						}
					}

					long diff = eDate.getTimeInMillis() - sDate.getTimeInMillis();
					double dayCount = (double) diff / (24 * 60 * 60 * 1000);
					int actualLeaveDaysCount = (int) Math.round(dayCount) + 1;
					i += actualLeaveDaysCount - 1;
					View requestView = buildHolidayView(seledtedReq, daysStartOffset, actualLeaveDaysCount);
					weeklyViewRL.addView(requestView);
					int columnIndex = daysStartOffset >= 0 ? daysStartOffset : 0;
					int leavDays;
					if (daysStartOffset > 0) {
						int maxLength = 7 - daysStartOffset;
						leavDays = actualLeaveDaysCount <= maxLength ? actualLeaveDaysCount : maxLength;
					} else {
						int valueLDays = actualLeaveDaysCount + daysStartOffset;
						leavDays = valueLDays <= 7 ? valueLDays : 7;
					}
					rowIndexPosition = -1;
					for (int j = 0; j < isSlotFilledMatrix.size(); j++) {
						boolean isSlotFilled = false;
						for (int k = columnIndex; k < (columnIndex + leavDays); k++) {
							if (isSlotFilledMatrix.get(j)[k]) {
								isSlotFilled = true;
								break;
							}
						}
						if (!isSlotFilled) {
							rowIndexPosition = j;
							break;
						}
					}
					if (rowIndexPosition == -1) {
						Boolean[] isSlotFilledMArray = new Boolean[]{false, false, false, false, false, false, false};
						isSlotFilledMatrix.add(isSlotFilledMArray);
						rowIndexPosition = isSlotFilledMatrix.size() - 1;
					}
					for (int k = columnIndex; k < (columnIndex + leavDays); k++) {
						isSlotFilledMatrix.get(rowIndexPosition)[k] = true;
					}

					int margin = (int) this.getContext().getResources().getDimension(R.dimen.rsm_request_card_margin);
					int requestViewHeight = (int) this.getContext().getResources().getDimension(R.dimen.rsm_request_card_ht);
					if (screenWidth < screenHeight) {
						requestViewHeight = (int) (requestViewHeight * 1.17);
					}
					RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) requestView.getLayoutParams();
					// holiday cards sit a fraction of a row lower than request cards
					rlParam.setMargins((screenWidth * (columnIndex)) / 7 + margin, (int) ((rowIndexPosition + 0.375) * requestViewHeight), 0, 0);
			}


				for (int i = 0; i < monthlyRequestData.size(); i++) {
					RSMWeeklyRequestData seledtedReq = monthlyRequestData.get(i);
					Calendar sDate = Calendar.getInstance();
					try {
						sDate.setTime(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(seledtedReq.getStartDateSkey() + ""));
					} catch (ParseException e1) {
						e1.printStackTrace();
					}
					int daysStartOffset = sDate.get(Calendar.DAY_OF_WEEK) - calendar.get(Calendar.DAY_OF_WEEK);

					if (sDate.compareTo(calendar) > 0) {
						if (daysStartOffset < 0) {
							daysStartOffset += 7;
						}
					} else {
						long delta = Math.round((calendar.getTimeInMillis() - sDate.getTimeInMillis()) / (24 * 60 * 60 * 1000));
						daysStartOffset = (int) -delta;
						if (daysStartOffset > 0) {
							daysStartOffset = daysStartOffset - 7;
						}
					}
					View requestView = buildRequestView(seledtedReq, daysStartOffset); // make Ui

					weeklyViewRL.addView(requestView);
					int columnIndex = daysStartOffset >= 0 ? daysStartOffset : 0;
					int leavDays;
					if (seledtedReq.getRequestType().equals("DO")) {
						if (daysStartOffset > 0) {
							int maxLength = 7 - daysStartOffset;
							leavDays = seledtedReq.getActualLeaveDays() <= maxLength ? seledtedReq.getActualLeaveDays() : maxLength;
						} else {
							int valueLDays = seledtedReq.getActualLeaveDays() + daysStartOffset;
							leavDays = valueLDays <= 7 ? valueLDays : 7;
						}


					} else {
						leavDays = 1;
					}
					rowIndexPosition = -1;
					for (int j = 0; j < isSlotFilledMatrix.size(); j++) {
						boolean isSlotFilled = false;
						for (int k = columnIndex; k < (columnIndex + leavDays); k++) {
							if (isSlotFilledMatrix.get(j)[k]) {
								isSlotFilled = true;
								break;
							}
						}
						if (!isSlotFilled) {
							rowIndexPosition = j;
							break;
						}
					}
					if (rowIndexPosition == -1) {
						Boolean[] isSlotFilledMArray = new Boolean[]{false, false, false, false, false, false, false};
						isSlotFilledMatrix.add(isSlotFilledMArray);
						rowIndexPosition = isSlotFilledMatrix.size() - 1;
					}
					for (int k = columnIndex; k < (columnIndex + leavDays); k++) {
						isSlotFilledMatrix.get(rowIndexPosition)[k] = true;
					}

					int margin = (int) this.getContext().getResources().getDimension(R.dimen.rsm_request_card_margin);
					int requestViewHeight = (int) this.getContext().getResources().getDimension(R.dimen.rsm_request_card_ht);
					if (screenWidth < screenHeight) {
						requestViewHeight = (int) (requestViewHeight * 1.17);
					}
					RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) requestView.getLayoutParams();
					rlParam.setMargins((screenWidth * (columnIndex)) / 7 + margin, requestViewHeight * rowIndexPosition, 0, 0);
				}

		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}
	/*
	 * Builds the card for a special day (holiday) in the weekly view.
	 *
	 * */
	private View buildHolidayView(RSMReqCalStoreData holidayItemData, int daysStartOffset, int actualLeaveDaysCount) {
		View holidayView = getLayoutInflater().inflate(R.layout.req_cal_list_item, null);
		ViewHolder mHolder = new ViewHolder(holidayView);
		JSONObject naCategoryMap = new JSONObject();
		try {
			naCategoryMap = new JSONObject(TempDataStore.getInstance().getString("HOLIDAY_NA_CATEGORY_MAP"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//To get the display width
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int displayWidth = displayMetrics.widthPixels;
		int margin = (int) this.getContext().getResources().getDimension(R.dimen.rsm_request_card_margin);
		mHolder.infoContainerLL.getLayoutParams().width = (displayWidth / 7) - margin;

		mHolder.mRequestView.setVisibility(View.GONE);
		mHolder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_day_off));
		if (naCategoryMap.has(holidayItemData.getCategory())) {
			try {
				mHolder.mRequestorName.setText(naCategoryMap.getJSONObject(holidayItemData.getCategory()).getString("description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			mHolder.mRequestorName.setText(holidayItemData.getCategory());
		}
		mHolder.mRequestReason.setVisibility(View.GONE);
		mHolder.mRequestType.setVisibility(View.GONE);
		mHolder.mRequestStatus.setVisibility(View.GONE);
		mHolder.mRequestView.setVisibility(View.GONE);
		mHolder.mLeaveOfAbsenceTv.setVisibility(View.GONE);

		if (daysStartOffset >= 0) {
			if (actualLeaveDaysCount <= (7 - daysStartOffset)) {
				mHolder.mRequestBlockLL.getLayoutParams().width = (displayWidth * actualLeaveDaysCount / 7) - margin;
			} else {
				mHolder.mRequestBlockLL.getLayoutParams().width = displayWidth * (7 - daysStartOffset) / 7;
				mHolder.extendsNextWeekInd.setVisibility(View.VISIBLE);
				if (7 - daysStartOffset == 1) {
					LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mHolder.mRequestReason.getLayoutParams();
					llp.setMargins(0, 0, margin * 5, 0); // llp.setMargins(left, top, right, bottom);
				}
			}
		} else {
			mHolder.extendsPrevWeekInd.setVisibility(View.VISIBLE);
			if (actualLeaveDaysCount + daysStartOffset <= 7) {
				mHolder.mRequestBlockLL.getLayoutParams().width = (displayWidth * (actualLeaveDaysCount + daysStartOffset) / 7) - margin;
			} else {
				mHolder.mRequestBlockLL.getLayoutParams().width = (displayWidth * (7) / 7) - margin;
				mHolder.extendsNextWeekInd.setVisibility(View.VISIBLE);
			}
		}
		return holidayView;
	}
	/*
	 * Builds the card for a request in the weekly view.
	 *
	 * */
	private View buildRequestView(final RSMWeeklyRequestData requestItem, int startDayOffset) {
		View requestView = getLayoutInflater().inflate(R.layout.req_cal_list_item, null);
		requestView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRequestSelected(requestItem);
			}
		});
		ViewHolder mHolder = new ViewHolder(requestView);
		Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.gson.reflect.TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP");
		Map<String, Map<String, String>> allReasonMap = (Map<String, Map<String, String>>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, Map<String, String>>>() {}.getType(), "ALL_REASON_CODE_MAP");

		//To get the display width
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int displayWidth = displayMetrics.widthPixels;
		int margin = (int) this.getContext().getResources().getDimension(R.dimen.rsm_request_card_margin);
		mHolder.infoContainerLL.getLayoutParams().width = (displayWidth / 7) - margin;

		try {
			switch (requestItem.getRequestType()) {
				case "AV":
					mHolder.mRequestView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_available_shift_view));
					mHolder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_available_shift));
					mHolder.mRequestorName.setText(staffGroupMap.get(requestItem.getStaffGrpId()));
					mHolder.mRequestReason.setVisibility(View.GONE);
					mHolder.mRequestStatus.setVisibility(View.VISIBLE);
					String startTime = CommonUtils.formatClockTime(requestItem.getStartTime(), getContext()) + " - " + CommonUtils.formatClockTime(requestItem.getStartTime() + requestItem.getDuration(), getContext());
					mHolder.mRequestStatus.setText(startTime);
					mHolder.mResponseLL.setVisibility(View.VISIBLE);
					if (requestItem.getNumOfResponses() > 0) {
						mHolder.mShiftResponsesTV.setText("" + requestItem.getNumOfResponses());
					} else {
						mHolder.mShiftResponsesTV.setText(String.valueOf(0));
					}
					break;
				case "AD":
				case "SW":
				case "EW":
					break;
				case "DO":
					mHolder.mRequestView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_day_off_view));
					mHolder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_day_off));
					mHolder.mRequestorName.setText(requestItem.getAssociateName());
					mHolder.mRequestReason.setText((CharSequence) allReasonMap.get(requestItem.getRequestType()).get(requestItem.getReason()));
					mHolder.mRequestStatus.setVisibility(View.VISIBLE);
					mHolder.mRequestStatus.setText(Integer.toString(requestItem.getActualLeaveDays()) + getContext().getString(R.string.R_1000000001184));
					mHolder.mRequestView.setVisibility(View.VISIBLE);
					if (startDayOffset >= 0) {
						if (requestItem.getActualLeaveDays() <= (7 - startDayOffset)) {
							mHolder.mRequestBlockLL.getLayoutParams().width = (displayWidth * requestItem.getActualLeaveDays() / 7) - margin;
						} else {
							mHolder.mRequestBlockLL.getLayoutParams().width = displayWidth * (7 - startDayOffset) / 7;
							mHolder.extendsNextWeekInd.setVisibility(View.VISIBLE);
							if (7 - startDayOffset == 1) {
								LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mHolder.mRequestReason.getLayoutParams();
								llp.setMargins(0, 0, margin * 5, 0); // llp.setMargins(left, top, right, bottom);
							}
						}
					} else {
						mHolder.extendsPrevWeekInd.setVisibility(View.VISIBLE);
						if (requestItem.getActualLeaveDays() + startDayOffset <= 7) {
							mHolder.mRequestBlockLL.getLayoutParams().width = (displayWidth * (requestItem.getActualLeaveDays() + startDayOffset) / 7) - margin;
						} else {
							mHolder.mRequestBlockLL.getLayoutParams().width = (displayWidth * (7) / 7) - margin;
							mHolder.extendsNextWeekInd.setVisibility(View.VISIBLE);
						}
					}
					break;
				case "TO":
					mHolder.mRequestView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_day_off_view));
					mHolder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_day_off));
					mHolder.mRequestorName.setText(requestItem.getAssociateName());
					mHolder.mRequestReason.setText((CharSequence) allReasonMap.get(requestItem.getRequestType()).get(requestItem.getReason()));
					mHolder.mRequestStatus.setVisibility(View.VISIBLE);
					mHolder.mRequestStatus.setText(CommonUtils.formatTimeRange(requestItem.getStartTime(), requestItem.getEndTime(), getContext()));
					mHolder.mRequestView.setVisibility(View.VISIBLE);
					break;
				case "AB":
					mHolder.mRequestView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_availability_view));
					mHolder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_reqCal_availability));
					mHolder.mRequestorName.setText(requestItem.getAssociateName());
					mHolder.mRequestReason.setText(CommonUtils.getAvailabilityDescription(requestItem.getPermTempInd()));
					mHolder.mResponseLL.setVisibility(View.INVISIBLE);
					mHolder.mRequestView.setVisibility(View.VISIBLE);
					break;
				default:
					mHolder.mRequestView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
					mHolder.mRequestBlockLL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_white_color));
			}
			mHolder.mRequestType.setText(CommonUtils.getLocalizedCodeName(requestItem.getRequestType(), getContext()));
			if("L".equals(requestItem.getEmpStatus())){
				mHolder.mLeaveOfAbsenceTv.setText(getString(R.string.R_1000000002637));
			}else{
				mHolder.mLeaveOfAbsenceTv.setVisibility(View.GONE);
			}
			mHolder.mRequestStatusImage.setContentDescription(requestItem.getRequestStatus()+"_"+(startDayOffset+1));
			setStatusIcon(requestItem.getRequestStatus(), mHolder.mRequestStatusImage);
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
		return requestView;
	}

	/**
	 * Helps to set the status image denoting the status of the request.
	 *
	 * @param status    String Status of the request represented by icon
	 * @param imageView ImageView in which the apt icon is set.
	 */
	private void setStatusIcon(String status, ImageView imageView) throws Exception {
		if ("P".equals(status) || "R".equals(status)) {
			imageView.setImageResource(R.drawable.rsm_pending_req);
		} else if ("A".equals(status)) {
			imageView.setImageResource(R.drawable.rsm_appr_request);
		} else if ("D".equals(status)) {
			imageView.setImageResource(R.drawable.rsm_decline_request);
		} else if ("C".equals(status)) {
			imageView.setImageResource(R.drawable.rsm_cancel_request);
		}
	}
	private boolean requestClickGuard=false;
	@Override
	public void onRequestSelected(final RSMWeeklyRequestData requestData) {
		try {
			if(!requestClickGuard) {
				requestClickGuard = true;
				if ("AB".equals(requestData.getRequestType())) {
					Intent availIntent = new Intent(getActivity(), RSMAvailRequestTabActivity.class);
					TempDataStore.getInstance().putObject(new com.google.gson.reflect.TypeToken<List<RSMWeeklyRequestData>>() {
					}.getType(), "ROSTER_AVAIL_CLICKED_REQ", requestsByNo.get(requestData.getRequestNo()));
					TempDataStore.getInstance().putObject(new TypeToken<RSMAvailDetailsDisplayData>() {
					}.getType(), "ROSTER_AVAIL_DATA", null);
					startActivity(availIntent);
				} else {
					Intent i = new Intent(getActivity(), RSMRequestDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("REQUEST_DETAILS_DATA", requestData);
					bundle.putString("REQUEST_TYPE", requestData.getRequestType());
					bundle.putString("REQUEST_STATUS", requestData.getRequestStatus());
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	static class ViewHolder {
		@Bind(R.id.request_block_ll)
		RelativeLayout mRequestBlockLL;
		@Bind(R.id.tv_request_cal_name)
		TextView mRequestorName;
		@Bind(R.id.tv_request_reason)
		TextView mRequestReason;
		@Bind(R.id.tv_request_cal_status)
		TextView mRequestStatus;
		@Bind(R.id.tv_request_loa)
		TextView mLeaveOfAbsenceTv;
		@Bind(R.id.tv_request_cal_type)
		TextView mRequestType;
		@Bind(R.id.requestStatusImg)
		ImageView mRequestStatusImage;
		@Bind(R.id.request_cal_view)
		View mRequestView;
		@Bind(R.id.extendsPrevWeekInd)
		ImageView extendsPrevWeekInd;
		@Bind(R.id.extendsNextWeekInd)
		ImageView extendsNextWeekInd;
		@Bind(R.id.responseLL)
		LinearLayout mResponseLL;
		@Bind(R.id.tvShiftResponses)
		TextView mShiftResponsesTV;
		@Bind(R.id.infoContainerLL)
		LinearLayout infoContainerLL;

		ViewHolder(View requestView) {
			ButterKnife.bind(this,requestView);
		}
	}

	public void setupRecyclerViews() throws Exception {
		try {
			mReqCalHolidayList.setLayoutManager(new CustomGridLayoutManager(context, 7));
			mReqCalHolidayList.addItemDecoration(new SpacingItemDecoration(CommonUtils.dpToPx(1)));
			GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			bulk_req_cal_list.setLayoutManager(linearLayoutManager);
			bulk_req_cal_list.addItemDecoration(new ListDividerDecoration(getActivity(),LinearLayoutManager.VERTICAL));
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}
	private void filterPendingRequests(List<RSMWeeklyRequestData> result) throws Exception {
		try {
			hasMonthlyData=false;
			monthlyRequestData=new ArrayList<>();

			if (!CommonUtils.isCollectionEmpty(result)) {
				for (RSMWeeklyRequestData rsmWeeklyRequestData : result) {
					if (rsmWeeklyRequestData.getPersonId() != 0 ) {
						if(associateByPersonId.containsKey(rsmWeeklyRequestData.getPersonId())){
							rsmWeeklyRequestData.setAssociateName(associateByPersonId.get(rsmWeeklyRequestData.getPersonId()).getDisplayName());
						}
					}
					if ("AB".equals(rsmWeeklyRequestData.getRequestType()) || "DO".equals(rsmWeeklyRequestData.getRequestType()) || "TO".equals(rsmWeeklyRequestData.getRequestType())) {
						if ("P".equals(rsmWeeklyRequestData.getRequestStatus()) || "R".equals(rsmWeeklyRequestData.getRequestStatus())) {
							hasMonthlyData=true;
							monthlyRequestData.add(rsmWeeklyRequestData);
						}
					}
				}

			}
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}
	private void filterLeaveRequests(List<RSMWeeklyRequestData> result) throws Exception {
		try {
			monthlyRequestData=new ArrayList<>();

			for (RSMWeeklyRequestData rsmWeeklyRequestData : result) {
				if ("DO".equals(rsmWeeklyRequestData.getRequestType()) || "TO".equals(rsmWeeklyRequestData.getRequestType())) {
					if ("A".equals(rsmWeeklyRequestData.getRequestStatus())) {
						if(rsmWeeklyRequestData.getPersonId()!=0 ){
							if( associateByPersonId.containsKey(rsmWeeklyRequestData.getPersonId())){
								rsmWeeklyRequestData.setAssociateName(associateByPersonId.get(rsmWeeklyRequestData.getPersonId()).getDisplayName());
							}
						}
						monthlyRequestData.add(rsmWeeklyRequestData);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.pendingRequestBtn)
	void onPendingReqClick() {
		try {
			filterPendingRequests(filteredRequestData);
			updateCounts();
			if (menuOption == 1) {
				layoutWeeklyCards();
			} else {
				populateMonthlyGrid();
			}
			pendingRequestLL.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.availability_side_nav_selection_bg));
			onLeaveRequestLL.setBackgroundColor(Color.TRANSPARENT);
			allRequestLL.setBackgroundColor(Color.TRANSPARENT);
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.onLeaveRequestLL)
	void onleaveReqClick() {
		try {
			filterLeaveRequests(filteredRequestData);
			updateCounts();

			if (menuOption == 1) {
				layoutWeeklyCards();
			} else {
				populateMonthlyGrid();
			}
			pendingRequestLL.setBackgroundColor(Color.TRANSPARENT);
			onLeaveRequestLL.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.availability_side_nav_selection_bg));
			allRequestLL.setBackgroundColor(Color.TRANSPARENT);
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.allRequestBtn)
	void onAllReqClick() {
		try {
			filterMonthlyRequests();
			if (menuOption == 1) {
				layoutWeeklyCards();
			} else {
				populateMonthlyGrid();
			}
			updateCounts();

			pendingRequestLL.setBackgroundColor(Color.TRANSPARENT);
			onLeaveRequestLL.setBackgroundColor(Color.TRANSPARENT);
			allRequestLL.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.availability_side_nav_selection_bg));
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	/*
	 * Shows the monthly grid layout
	 *
	 * */
	private void showMonthlyView() {
		mWeekDaysLL.setVisibility(View.VISIBLE);
		weeklyViewLL.setVisibility(View.VISIBLE);
		listViewLL.setVisibility(View.GONE);
		mReqCalNestedScrollView.setVisibility(View.GONE);
		monthlyViewGrid.setVisibility(View.VISIBLE);
		mReqCalErr.setVisibility(View.GONE);
	}


	/*
	 * Method to calculate count for [ON LEAVE] [Pending] requests
	 *
	 * */
	private void updateCounts() throws Exception {
		int pendingCounter = 0;
		int onLeaveCounter = 0;
		int requestCounter = 0;
		if (!CommonUtils.isCollectionEmpty(filteredRequestData)) {
			for (RSMWeeklyRequestData weekData : filteredRequestData) {
				if ("AB".equals(weekData.getRequestType()) || "DO".equals(weekData.getRequestType()) || "TO".equals(weekData.getRequestType())
						|| "AD".equals(weekData.getRequestType()) || "EW".equals(weekData.getRequestType()) || "SW".equals(weekData.getRequestType())
						|| "AV".equals(weekData.getRequestType())) {
					requestCounter++;
					if ("P".equals(weekData.getRequestStatus()) || "R".equals(weekData.getRequestStatus())) {
						pendingCounter++;
					}
					if (("DO".equals(weekData.getRequestType()) || "TO".equals(weekData.getRequestType())) && "A".equals(weekData.getRequestStatus())) {
						onLeaveCounter++;
					}
				}
			}
		}

		tv_pending_request.setText(String.valueOf(pendingCounter));
		tv_on_leave_request.setText(String.valueOf(onLeaveCounter));
		tv_all_request.setText(String.valueOf(requestCounter));
	}

	private void filterMonthlyRequests() throws Exception {
		try {
			hasMonthlyData=false;
			monthlyRequestData=new ArrayList<>();

			if(!UrlSettings.isEmptyCollection(filteredRequestData)) {
				for (RSMWeeklyRequestData rsmWeeklyRequestData : filteredRequestData) {
					hasMonthlyData=true;
					if ("AB".equals(rsmWeeklyRequestData.getRequestType()) || "DO".equals(rsmWeeklyRequestData.getRequestType()) || "TO".equals(rsmWeeklyRequestData.getRequestType()) ) {

						if(rsmWeeklyRequestData.getPersonId()!=0 ){
							if( associateByPersonId.containsKey(rsmWeeklyRequestData.getPersonId())){
								rsmWeeklyRequestData.setAssociateName(associateByPersonId.get(rsmWeeklyRequestData.getPersonId()).getDisplayName());
							}
						}
						monthlyRequestData.add(rsmWeeklyRequestData);
					}
				}
			}
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.btn_display_preference)
	void onDisplayPreferenceClicked() {
		try {
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.addToBackStack(getClass().getName());
			DialogFragment popupFilterDialog = new RSMRequestCalendarDisplayPreferenceFragment(menuOption);
			popupFilterDialog.setTargetFragment(RSMRequestCalendarFragment.this, 5678);
			popupFilterDialog.show(fragmentTransaction, "dialog");
		} catch (Exception e) {
			AppLogger.error(TAG,e);
		}
	}

	public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spacing;

		public SpacingItemDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.set(spacing, spacing, spacing, spacing);
		}
	}
	public class CustomGridLayoutManager extends GridLayoutManager {
		public CustomGridLayoutManager(Context context, int spanCount) {
			super(context, spanCount);
		}
		@Override
		public boolean canScrollHorizontally() {
			return false;
		}

		@Override
		public boolean canScrollVertically() {
			return false;
		}
	}

	private Map<Integer, RSMSchActiveUsersData> associateByPersonId;
	private String startDate, endDate;
	private RSMRequestCalendarFilterModel filterModel;
	private List<RSMRequestCalendarFilterData> statusFilterList;
	private ArrayList<RSMWeeklyRequestData> requestData;
	private List<RSMWeeklyRequestData> filteredRequestData;
	private List<RSMWeeklyRequestData> monthlyRequestData;
	private List<RSMWeeklyRequestData> bulkSourceData;
	private Map<Integer, List<RSMWeeklyRequestData>> requestsByNo;
	private TreeMap<String, List<RSMCurrentUnitData>> unitDataMap;
	private TreeMap<String, RSMSchActiveUsersData> associateLookupMap;
	private Map<String, String> requestStatusMap;
	private Date weekStartDate, weekEndDate;
	private boolean hasMonthlyData = false;
	private int menuOption = 1; // 1: weekly, 2: monthly, 3: list
	@Bind(R.id.req_cal_holidays_list)
	RecyclerView mReqCalHolidayList;
	@Bind(R.id.bulk_req_cal_list)
	RecyclerView bulk_req_cal_list;
	@Bind(R.id.btn_req_cal_date)
	Button mReqCalWeekBtn;
	@Bind(R.id.week_days_ll)
	LinearLayout mWeekDaysLL;
	@Bind(R.id.nestedScrollView)
	NestedScrollView mReqCalNestedScrollView;
	@Bind(R.id.reqCoordinatorLayout)
	CoordinatorLayout mCoordinatorLayout;
	@Bind(R.id.btn_filter)
	ImageButton btn_filter;
	@Bind(R.id.reqCalErr)
	TextView mReqCalErr;
	@Bind(R.id.errMsgTV)
	TextView errMsgTV;
	@Bind(R.id.tv_title_request)
	TextView tvTitleRequest;
	@Bind(R.id.ib_back_button)
	ImageButton ibBackButton;
	@Bind(R.id.tv_req_dropdown)
	TextView mReqDropdownTv;
	@Bind(R.id.monthlyViewGrid)
	GridView monthlyViewGrid;

	private boolean filterApplied = false;
	private boolean fromMyWork = false;

	private List<String> dateList;
	private List<RSMReqCalStoreData> holidayList;
	private List<RSMBulkRequestData> bulkRequestList = new ArrayList<>();

	private List<RSMRequestCalendarFilterData> typeFilterList;
	private RSMBulkRequestListAdapter bulkRequestAdapter;

	@Bind(R.id.tv_all_request)
	TextView tv_all_request;
	@Bind(R.id.tv_on_leave_request)
	TextView tv_on_leave_request;
	@Bind(R.id.tv_pending_request)
	TextView tv_pending_request;
	@Bind(R.id.tv_bulk_req_edit)
	TextView tv_bulk_req_edit;

	@Bind(R.id.allRequestLL)
	LinearLayout allRequestLL;
	@Bind(R.id.onLeaveRequestLL)
	LinearLayout onLeaveRequestLL;
	@Bind(R.id.pendingRequestLL)
	LinearLayout pendingRequestLL;

	@Bind(R.id.allRequestBtn)
	Button mAllRequestBtn;
	@Bind(R.id.pendingRequestBtn)
	Button mPendingRequestBtn;
	@Bind(R.id.listDetailsLL)
	LinearLayout listDetailsLL;
	@Bind(R.id.listViewLL)
	LinearLayout listViewLL;
	@Bind(R.id.weeklyViewLL)
	LinearLayout weeklyViewLL;
	@Bind(R.id.weeklyViewRL)
	RelativeLayout weeklyViewRL;
	@Bind(R.id.associateSort)
	TextView associateSort;
	@Bind(R.id.requestedOnSort)
	TextView requestedOnSort;
	@Bind(R.id.requestedDatesSort)
	TextView requestedDatesSort;
	@Bind(R.id.bulk_edit_optionsLL)
	LinearLayout bulk_edit_optionsLL;
	@Bind(R.id.bulk_status_edit_optionsLL)
	LinearLayout bulk_status_edit_optionsLL;
	private List<RSMSchActiveUsersData> associateList;

	private boolean associateSortAscending=false, requestedOnSortAscending=false, requestedDatesSortAscending=false ;

	/**
	 * Helps to fetch the data required to show the calendar.
	 */

	private void loadRequestCalendar() {
		try {
			RSMFetchAssociateRequestDetailsPostData hierarchyPostData = new RSMFetchAssociateRequestDetailsPostData();
			hierarchyPostData.setEffDate(Integer.valueOf(startDate));
			hierarchyPostData.setEndDate(Integer.valueOf(endDate));
			hierarchyPostData.setFetchWeekCalendar(true);
			hierarchyPostData.setFetchChildUnitByOrgLevelMap(true);
			hierarchyPostData.setFetchSpecialDays(true);
			List<String> codeSetValue = new ArrayList<>();
			codeSetValue.add("AVL_DEN_RSN_CD");
			codeSetValue.add("RWS_REQ_STATUS");
			codeSetValue.add("RWS_REQ_TYPE_CD");
			hierarchyPostData.setCodeValues(codeSetValue);
			RSMFetchRequestCalendarFilterPostData requestCalendarFilterModel = new RSMFetchRequestCalendarFilterPostData();
			requestCalendarFilterModel.setCategoryIds((List<String>) TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {}.getType(), "CATEGORY_ID_LIST"));
			requestCalendarFilterModel.setDepartmentIds(new ArrayList<>());
			requestCalendarFilterModel.setEffDate(Integer.valueOf(startDate));
			requestCalendarFilterModel.setEmployeeIds(new ArrayList<>());
			requestCalendarFilterModel.setEndDate(Integer.valueOf(endDate));
			requestCalendarFilterModel.setFunctionId("LEAVE_APPROVAL");
			requestCalendarFilterModel.setHierarchyLocations(false);
			requestCalendarFilterModel.setLocationUnitId(homeUnitId);
			if(CommonUtils.isNullOrBlank(filterModel.getAssociateId())){
				requestCalendarFilterModel.setManagerId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
			}else{
				requestCalendarFilterModel.setManagerId(filterModel.getAssociateId());
			}
			requestCalendarFilterModel.setOrgLevel(filterModel.getOrgLevel());

			requestCalendarFilterModel.setReporteeType(filterModel.getMyReport());
			String reqStat = "";
			if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())){
				for (RSMRequestCalendarFilterData mrcFilterData : filterModel.getStatusList()) {
					if (mrcFilterData.isSelected()) {
						reqStat = mrcFilterData.getCode();
						break;
					}
				}
			}
			requestCalendarFilterModel.setRequestStatus(reqStat);
			hierarchyPostData.setRequestsLookupFilter(requestCalendarFilterModel);

			hierarchyPostData.setUnitId(filterModel.getUnitId());
			hierarchyPostData.setFetchAllReasonCodes(true);
			TempDataStore.getInstance().putObject(new TypeToken<RSMFetchRequestCalendarFilterPostData>() {}.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY", requestCalendarFilterModel);

			RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(getActivity()), getActivity()).getRequestCalendarContext(hierarchyPostData).enqueue(new Callback<RSMRequestCalendarData>() {
				@Override
				public void onResponse(Call<RSMRequestCalendarData> call, Response<RSMRequestCalendarData> response) {
					try {
						final boolean[] bIgnoreErrors = {false};

						if (!RemoteApi.handleResponse(getActivity(), response, bIgnoreErrors)) {
							RSMRequestCalendarData requestCalData = response.body();
							for (RSMWeeklyRequestData requestDet : requestCalData.getRequestDetails()) {
								if(requestDet.getHoursDetailsList()!=null) {
									requestDet.getHoursDetailsList().size();
								}
							}
							Map<String, Map<String, String>> groupedReasonMap = new HashMap<>();
							if(!CommonUtils.isCollectionEmpty(requestCalData.getAllReasonCodes())){
								for (int i = 0; i < requestCalData.getAllReasonCodes().size(); i++) {

									if (groupedReasonMap.containsKey(requestCalData.getAllReasonCodes().get(i).getRequestTypeCategory())) {
										groupedReasonMap.get(requestCalData.getAllReasonCodes().get(i).getRequestTypeCategory()).put(requestCalData.getAllReasonCodes().get(i).getRequestTypeCode(), requestCalData.getAllReasonCodes().get(i).getRequestTypeDescription());
									} else {
										Map<String, String> codeDescriptionMap = new HashMap<>();
										codeDescriptionMap.put(requestCalData.getAllReasonCodes().get(i).getRequestTypeCode(), requestCalData.getAllReasonCodes().get(i).getRequestTypeDescription());
										groupedReasonMap.put(requestCalData.getAllReasonCodes().get(i).getRequestTypeCategory(), codeDescriptionMap);
									}
								}
							}
							TempDataStore.getInstance().putObject(new TypeToken<Map<String, Map<String, String>>>() {}.getType(), "ALL_REASON_CODE_MAP", groupedReasonMap);

							// Store Code & Value in TempData Store
							List<RSMCodeValueData> availRequestReasonTypes = new ArrayList<RSMCodeValueData>();
							requestStatusMap = requestCalData.getCodesetIdVsValueVsDescriptionMap().get("RWS_REQ_STATUS");
							for (Map.Entry<String, String> unitType : requestCalData.getCodesetIdVsValueVsDescriptionMap().get("AVL_DEN_RSN_CD").entrySet()) {
								RSMCodeValueData data = new RSMCodeValueData();
								data.setCodeValue(unitType.getKey());
								data.setCodeDescription(unitType.getValue());
								availRequestReasonTypes.add(data);
							}
							TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeValueData>>() {}.getType(), "AVAILABILITY_REASON_LIST", availRequestReasonTypes);
							TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "REQUEST_STATUS_MAP", requestStatusMap);
							if (!filterApplied || typeFilterList.isEmpty()) {
								populateFilterOptions(requestCalData);
							}

							holidayList = new ArrayList<>();
							if (!UrlSettings.isEmptyCollection(requestCalData.getSpecialDays())) {
								for (int i = 0; i < requestCalData.getSpecialDays().size(); i++) {
									for (int j = 0; j < dateList.size(); j++) {

										if ((dateList.get(j).compareTo(String.valueOf(requestCalData.getSpecialDays().get(i).getFromDateSkey())) >= 0) && (dateList.get(j).compareTo(String.valueOf(requestCalData.getSpecialDays().get(i).getToDateSkey())) <= 0)) {
											holidayList.add(requestCalData.getSpecialDays().get(i));
										}
									}
								}
							}
							unitDataMap = requestCalData.getChildUnitByOrgLevelMap();
							filterModel.setUnitDataMap(unitDataMap);
							//Get First unit data
							Map.Entry<String, List<RSMCurrentUnitData>> entry = unitDataMap.entrySet().iterator().next();
							filterModel.setDefaultLocation(CommonUtils.formatUnitLabel(unitDataMap.get(entry.getKey()).get(0).getUnitId(), unitDataMap.get(entry.getKey()).get(0).getUnitName()));
							filterModel.setLocation(CommonUtils.formatUnitLabel(unitDataMap.get(entry.getKey()).get(0).getUnitId(), unitDataMap.get(entry.getKey()).get(0).getUnitName()));

							associateLookupMap = requestCalData.getAssociateLookupMap();
							associateList = new ArrayList<RSMSchActiveUsersData>();
							associateByPersonId = new HashMap<>();
							for (Map.Entry<String, RSMSchActiveUsersData> entrySet : associateLookupMap.entrySet()) {
								RSMSchActiveUsersData associate = entrySet.getValue();
								associateByPersonId.put(associate.getPersonId(), associate);
								associateList.add(associate);
							}
							if (!filterApplied) {
								TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY_DEFAULT_LIST", associateList);
							}
							TempDataStore.getInstance().putObject(new TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", associateByPersonId);
							TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY", associateList);
							TempDataStore.getInstance().putObject(new TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {}.getType(), "AVAILABILITY_WEEK_CALENDAR", requestCalData.getWeeksCalendar());

							TempDataStore.getInstance().putObject(new TypeToken<List<Integer>>() {
							}.getType(), "EXCLUDED_PERSONID_LIST_FOR_REQUEST", new ArrayList<Integer>());
							if(TempDataStore.getInstance().getBoolean("SHOW_EMP_STATUS_IN_FILTER")){
								requestData = new ArrayList<>();
								Map<Integer, RSMSchActiveUsersData> finalAssociateByPersonId = associateByPersonId;
								for (RSMWeeklyRequestData weeklyRequestData: requestCalData.getRequestDetails()) {
									weeklyRequestData.setEmpStatus(finalAssociateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus());
									if(!"L".equals(finalAssociateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus())){
										requestData.add(weeklyRequestData);
									}
								}
							}else {
								requestData = requestCalData.getRequestDetails();
							}
							requestsByNo=RfxCollectionUtils.getHashMapFromListGroupedByProperty(requestData, "requestNo");
							requestData.clear();
							for (List<RSMWeeklyRequestData> weeklyRequestDataList: requestsByNo.values()) {

								requestData.add(weeklyRequestDataList.get(0));

							}
							//Filter and send to UI.
							filteredRequestData = new ArrayList<>();
							if (filterApplied) {
								List<String> typesFilteredSelected = new ArrayList<>();
								List<String> statusesFilteredSelected = new ArrayList<>();
								for (int i = 0; i < filterModel.getTypeList().size(); i++) {
									if (filterModel.getTypeList().get(i).isSelected()) {
										typesFilteredSelected.add(filterModel.getTypeList().get(i).getCode());
									}
								}
								for (int i = 0; i < filterModel.getStatusList().size(); i++) {
									if (filterModel.getStatusList().get(i).isSelected()) {
										statusesFilteredSelected.add(filterModel.getStatusList().get(i).getCode());
									}
								}
								for (RSMWeeklyRequestData weeklyData : requestData) {
									boolean isFilteredData = true;
									if (!CommonUtils.isCollectionEmpty(typesFilteredSelected)) {
										if (!typesFilteredSelected.contains(weeklyData.getRequestType())) {
											isFilteredData = false;
										}
									}
									if ((isFilteredData) && !CommonUtils.isCollectionEmpty(statusesFilteredSelected)) {
										isFilteredData = statusesFilteredSelected.contains(weeklyData.getRequestStatus());
									}
									if (isFilteredData) {
										filteredRequestData.add(weeklyData);
									}
								}
							} else {
								filteredRequestData.addAll(requestData);
							}

							//Display filtered data
							refreshView();
							resetActivityTitle("");
						} else {
							clearActivityTitle();
							showEmptyState();
						}
					} catch (Exception e) {
						clearActivityTitle();
						AppLogger.error(TAG,e);
					}
				}

				@Override
				public void onFailure(Call<RSMRequestCalendarData> call, Throwable t) {
					AppLogger.warn(TAG, t.getMessage());
					clearActivityTitle();
				}
			});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(TAG,e);
		}
	}

	private void loadFilteredCalendar() {
		try {
			RSMFetchAssociateRequestDetailsPostData hierarchyPostData = new RSMFetchAssociateRequestDetailsPostData();
			hierarchyPostData.setEffDate(Integer.valueOf(startDate));
			hierarchyPostData.setEndDate(Integer.valueOf(endDate));
			hierarchyPostData.setFetchWeekCalendar(true);
			hierarchyPostData.setFetchChildUnitByOrgLevelMap(true);
			List<String> codeSetValue = new ArrayList<>();
			codeSetValue.add("AVL_DEN_RSN_CD");
			codeSetValue.add("RWS_REQ_STATUS");
			codeSetValue.add("RWS_REQ_TYPE_CD");
			hierarchyPostData.setCodeValues(codeSetValue);
			hierarchyPostData.setFetchSpecialDays(true);

			RSMFetchRequestCalendarFilterPostData requestCalendarFilterModel = new RSMFetchRequestCalendarFilterPostData();
			requestCalendarFilterModel.setCategoryIds((List<String>) TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {}.getType(), "CATEGORY_ID_LIST"));
			requestCalendarFilterModel.setDepartmentIds(new ArrayList<>());
			requestCalendarFilterModel.setEffDate(Integer.valueOf(startDate));
			requestCalendarFilterModel.setEmployeeIds(new ArrayList<>());
			requestCalendarFilterModel.setEndDate(Integer.valueOf(endDate));
			requestCalendarFilterModel.setFunctionId("LEAVE_APPROVAL");
			requestCalendarFilterModel.setHierarchyLocations(false);
			requestCalendarFilterModel.setLocationUnitId(filterModel.getUnitId());
			if(CommonUtils.isNullOrBlank(filterModel.getAssociateId())){
				requestCalendarFilterModel.setManagerId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
			}else{
				requestCalendarFilterModel.setManagerId(filterModel.getAssociateId());
			}
			requestCalendarFilterModel.setOrgLevel(filterModel.getOrgLevel());
			requestCalendarFilterModel.setReporteeType(filterModel.getMyReport());
			String reqStat = "";

			if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())){
				for (RSMRequestCalendarFilterData mrcFilterData : filterModel.getStatusList()) {
					if (mrcFilterData.isSelected()) {
						reqStat = mrcFilterData.getCode();
						break;
					}
				}
			}
			requestCalendarFilterModel.setRequestStatus(reqStat);
			hierarchyPostData.setRequestsLookupFilter(requestCalendarFilterModel);
			hierarchyPostData.setUnitId(filterModel.getUnitId());
			hierarchyPostData.setFetchAllReasonCodes(true);
			TempDataStore.getInstance().putObject(new TypeToken<RSMFetchRequestCalendarFilterPostData>() {}.getType(), "REQUEST_FILTER_DATA_FOR_REPORTING_HIERARCHY", requestCalendarFilterModel);

			RemoteApi.createService(RequestQueryService.class, UrlSettings.getServerUrl(getActivity()), getActivity()).getRequestCalendarContext(hierarchyPostData).enqueue(new Callback<RSMRequestCalendarData>() {
				@Override
				public void onResponse(Call<RSMRequestCalendarData> call, Response<RSMRequestCalendarData> response) {
					try {
						final boolean[] bIgnoreErrors = {false};

						if (!RemoteApi.handleResponse(getActivity(), response, bIgnoreErrors)) {
							RSMRequestCalendarData requestCalData = response.body();

							Map<String, Map<String, String>> groupedReasonMap = new HashMap<>();
							if(!CommonUtils.isCollectionEmpty(requestCalData.getAllReasonCodes())){
								for (int i = 0; i < requestCalData.getAllReasonCodes().size(); i++) {
									if (groupedReasonMap.containsKey(requestCalData.getAllReasonCodes().get(i).getRequestTypeCategory())) {
										groupedReasonMap.get(requestCalData.getAllReasonCodes().get(i).getRequestTypeCategory()).put(requestCalData.getAllReasonCodes().get(i).getRequestTypeCode(), requestCalData.getAllReasonCodes().get(i).getRequestTypeDescription());
									} else {
										Map<String, String> codeDescriptionMap = new HashMap<>();
										codeDescriptionMap.put(requestCalData.getAllReasonCodes().get(i).getRequestTypeCode(), requestCalData.getAllReasonCodes().get(i).getRequestTypeDescription());
										groupedReasonMap.put(requestCalData.getAllReasonCodes().get(i).getRequestTypeCategory(), codeDescriptionMap);
									}
								}
							}
							TempDataStore.getInstance().putObject(new TypeToken<Map<String, Map<String, String>>>() {}.getType(), "ALL_REASON_CODE_MAP", groupedReasonMap);

							// Store Code & Value in TempData Store
							List<RSMCodeValueData> availRequestReasonTypes = new ArrayList<RSMCodeValueData>();
							requestStatusMap = requestCalData.getCodesetIdVsValueVsDescriptionMap().get("RWS_REQ_STATUS");
							for (Map.Entry<String, String> unitType : requestCalData.getCodesetIdVsValueVsDescriptionMap().get("AVL_DEN_RSN_CD").entrySet()) {
								RSMCodeValueData data = new RSMCodeValueData();
								data.setCodeValue(unitType.getKey());
								data.setCodeDescription(unitType.getValue());
								availRequestReasonTypes.add(data);
							}
							TempDataStore.getInstance().putObject(new TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {}.getType(), "AVAILABILITY_WEEK_CALENDAR", requestCalData.getWeeksCalendar());
									TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeValueData>>() {}.getType(), "AVAILABILITY_REASON_LIST", availRequestReasonTypes);
							TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "REQUEST_STATUS_MAP", requestStatusMap);

							if (!filterApplied || typeFilterList.isEmpty()) {
								populateFilterOptions(requestCalData);
							}

							holidayList = new ArrayList<>();
							if (!UrlSettings.isEmptyCollection(requestCalData.getSpecialDays())) {
								for (int i = 0; i < requestCalData.getSpecialDays().size(); i++) {
									for (int j = 0; j < dateList.size(); j++) {
										if ((dateList.get(j).compareTo(String.valueOf(requestCalData.getSpecialDays().get(i).getFromDateSkey())) >= 0) && (dateList.get(j).compareTo(String.valueOf(requestCalData.getSpecialDays().get(i).getToDateSkey())) <= 0)) {
											holidayList.add(requestCalData.getSpecialDays().get(i));
										}
									}
								}
							}
							unitDataMap = requestCalData.getChildUnitByOrgLevelMap();
							filterModel.setUnitDataMap(unitDataMap);
							//Get First unit data
							Map.Entry<String, List<RSMCurrentUnitData>> entry = unitDataMap.entrySet().iterator().next();
							if(!filterApplied) {
								filterModel.setDefaultLocation(CommonUtils.formatUnitLabel(unitDataMap.get(entry.getKey()).get(0).getUnitId(), unitDataMap.get(entry.getKey()).get(0).getUnitName()));
								filterModel.setLocation(CommonUtils.formatUnitLabel(unitDataMap.get(entry.getKey()).get(0).getUnitId(), unitDataMap.get(entry.getKey()).get(0).getUnitName()));
							}
							associateLookupMap = requestCalData.getAssociateLookupMap();
							associateList = new ArrayList<RSMSchActiveUsersData>();
							associateByPersonId = new HashMap<>();
							for (Map.Entry<String, RSMSchActiveUsersData> entrySet : associateLookupMap.entrySet()) {
								RSMSchActiveUsersData associate = entrySet.getValue();
								associateByPersonId.put(associate.getPersonId(), associate);
								associateList.add(associate);
							}

							TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY", associateList);
							TempDataStore.getInstance().putObject(new TypeToken<List<Integer>>() {}.getType(), "EXCLUDED_PERSONID_LIST_FOR_REQUEST", new ArrayList<Integer>());
							TempDataStore.getInstance().putObject(new TypeToken<TreeMap<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", associateByPersonId);

							requestData = requestCalData.getRequestDetails();
							requestsByNo = RfxCollectionUtils.getHashMapFromListGroupedByProperty(requestData, "requestNo");
							requestData.clear();
							for (List<RSMWeeklyRequestData> weeklyRequestDataList: requestsByNo.values()) {

								requestData.add(weeklyRequestDataList.get(0));

							}
							//Filter and send to UI.
							filteredRequestData = new ArrayList<>();
							if (filterApplied) {
								if(TempDataStore.getInstance().getBoolean("SHOW_EMP_STATUS_IN_FILTER")){
									if(filterModel.getActiveAssociate() && filterModel.getLoaAssociate() ){
										Map<Integer, RSMSchActiveUsersData> finalAssociateByPersonId = associateByPersonId;
										for (RSMWeeklyRequestData weeklyRequestData: requestCalData.getRequestDetails()) {
											weeklyRequestData.setEmpStatus(finalAssociateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus());
										}
										requestData=requestCalData.getRequestDetails();
									}else {
										List<RSMWeeklyRequestData> tempRequestDataList = new ArrayList<>();
										if(filterModel.getActiveAssociate()) {
											Map<Integer, RSMSchActiveUsersData> finalAssociateByPersonId = associateByPersonId;
											for (RSMWeeklyRequestData weeklyRequestData : requestCalData.getRequestDetails()) {
												weeklyRequestData.setEmpStatus(finalAssociateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus());
												if ("A".equals(finalAssociateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus())) {
													tempRequestDataList.add(weeklyRequestData);
												}
											}
										}
										if(filterModel.getLoaAssociate()) {
											Map<Integer, RSMSchActiveUsersData> finalAssociateByPersonId = associateByPersonId;
											for (RSMWeeklyRequestData weeklyRequestData : requestCalData.getRequestDetails()) {
												weeklyRequestData.setEmpStatus(finalAssociateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus());
												if ("L".equals(finalAssociateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus())) {
													tempRequestDataList.add(weeklyRequestData);
												}
											}

										}
										if(RfxCollectionUtils.isEmpty(tempRequestDataList)){
											requestData = new ArrayList<>();
											for (RSMWeeklyRequestData weeklyRequestData : requestCalData.getRequestDetails()) {
												weeklyRequestData.setEmpStatus(associateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus());
												if(!"L".equals(associateByPersonId.get(weeklyRequestData.getPersonId()).getEmpStatus())) {
													requestData.add(weeklyRequestData);
												}
											}
										}else {
											requestData = new ArrayList<>();
											requestData.addAll(tempRequestDataList);
										}
									}
								}
								List<String> typesFilteredSelected = new ArrayList<>();
								List<String> statusesFilteredSelected = new ArrayList<>();
								for (int i = 0; i < filterModel.getTypeList().size(); i++) {
									if (filterModel.getTypeList().get(i).isSelected()) {
										typesFilteredSelected.add(filterModel.getTypeList().get(i).getCode());
									}
								}
								for (int i = 0; i < filterModel.getStatusList().size(); i++) {
									if (filterModel.getStatusList().get(i).isSelected()) {
										statusesFilteredSelected.add(filterModel.getStatusList().get(i).getCode());
									}
								}
								for (RSMWeeklyRequestData weeklyData : requestData) {
									boolean isFilteredData = true;
									if (!CommonUtils.isCollectionEmpty(typesFilteredSelected)) {
										if (!typesFilteredSelected.contains(weeklyData.getRequestType())) {
											isFilteredData = false;
										}
									}
									if ((isFilteredData) && !CommonUtils.isCollectionEmpty(statusesFilteredSelected)) {
										isFilteredData = statusesFilteredSelected.contains(weeklyData.getRequestStatus());
									}
									if (isFilteredData) {
										filteredRequestData.add(weeklyData);
									}
								}
							} else {
								requestData = new ArrayList<>();
								for (RSMWeeklyRequestData weeklyDataItem:requestCalData.getRequestDetails()) {
									weeklyDataItem.setEmpStatus(associateByPersonId.get(weeklyDataItem.getPersonId()).getEmpStatus());
									if(!"L".equals(associateByPersonId.get(weeklyDataItem.getPersonId()).getEmpStatus())) {
										requestData.add(weeklyDataItem);
									}
								}
								filteredRequestData.addAll(requestData);
							}

							//Display filtered data
							refreshView();
							resetActivityTitle("");
						} else {
							clearActivityTitle();
							showEmptyState();
						}
					} catch (Exception e) {
						clearActivityTitle();
						AppLogger.error(TAG,e);
					}
				}

				@Override
				public void onFailure(Call<RSMRequestCalendarData> call, Throwable t) {
					AppLogger.warn(TAG, t.getMessage());
					clearActivityTitle();
				}
			});
		} catch (Exception e) {
			clearActivityTitle();
			AppLogger.error(TAG,e);
		}
	}

	@OnClick(R.id.btn_bulk_request_edit)
	void editBulkRequestClick() {
		if(!isBulkEditing){
			isBulkEditing=true;
			tv_bulk_req_edit.setText(R.string.R_1000000000685);
			bulk_edit_optionsLL.setVisibility(View.VISIBLE);
			bulk_status_edit_optionsLL.setVisibility(View.GONE);
		}else{
			isBulkEditing=false;
			tv_bulk_req_edit.setText(getString(R.string.R_1000000000684));
			bulk_edit_optionsLL.setVisibility(View.GONE);
			bulk_status_edit_optionsLL.setVisibility(View.VISIBLE);
		}
		bulkRequestAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.btn_bulkEditReset)
	void resetBulkRequestClick() {
		isBulkEditing=false;
		associateSortAscending=false;
		requestedDatesSortAscending=false;
		requestedOnSortAscending=true;

		bulkSourceData=new ArrayList<>();
		bulkSourceData = (ArrayList<RSMWeeklyRequestData>)requestData.clone();
		bulkRequestList.clear();
		int currentDateSkey = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
		for (RSMWeeklyRequestData reqData: bulkSourceData) {
			for (RSMSchActiveUsersData assData: associateList) {
				if(reqData.getPersonId()==assData.getPersonId() && (reqData.getRequestStatus().equals("R") || reqData.getRequestStatus().equals("P")) && assData.getStaffGroupEffectiveDate()<=currentDateSkey && currentDateSkey<=assData.getStaffGroupEndDate() && assData.getStatusEffectiveDate()<=currentDateSkey && currentDateSkey<=assData.getStatusEndDate()){
					RSMBulkRequestData bulkRequestData=new RSMBulkRequestData();
					bulkRequestData.setStatusEdited(false);
					bulkRequestData.setEditedRequestStatus("");
					bulkRequestData.setAssociateData(assData);
					bulkRequestData.setRequestData(reqData);
					bulkRequestData.setSelectedForBulkEdit(false);

					bulkRequestList.add(bulkRequestData);
				}
			}
		}
		Collections.sort( bulkRequestList, new RequestedOnComparator() );
		bulkRequestAdapter.notifyDataSetChanged();
	}

	@OnClick({R.id.btn_bulkEditSave})
	void saveBulkRequestClick() {


		validateBulkEdit();
	}
	private void submitBulkEdit() {
		try{
			notifyActivityAttached(getActivity());
			isBulkEditing=false;
			tv_bulk_req_edit.setText(getString(R.string.R_1000000000684));
			bulk_edit_optionsLL.setVisibility(View.GONE);
			bulk_status_edit_optionsLL.setVisibility(View.VISIBLE);
			List<RSMBulkRequestData> detailRequestList=new ArrayList<>();
			List<RSMBulkRequestData> availabilityRequestList=new ArrayList<>();
			for(RSMBulkRequestData reqData: bulkRequestList){
				if(reqData.isStatusEdited() && !reqData.getRequestData().getRequestType().equals("AB")) {
					detailRequestList.add(reqData);
				}else if(reqData.isStatusEdited()){
					availabilityRequestList.add(reqData);
				}
			}


			if ((CommonUtils.isCollectionEmpty(detailRequestList) && CommonUtils.isCollectionEmpty(availabilityRequestList))) {
				showMessageDialog(getResources().getString(R.string.R_1000000000684), getResources().getString(R.string.R_1000000000673));
				resetActivityTitle("");
				return;
			}


			List<RSMEditBulkRequestPostData> detailRequestData =new ArrayList<>();
			for (RSMBulkRequestData reqData: detailRequestList) {
				RSMEditBulkRequestPostData data=new RSMEditBulkRequestPostData();
				if(reqData.getRequestData().getRequestType().equals("DO")){
					data.setAvailCd("D");
				}else{
					data.setAvailCd("T");
				}
				data.setEffDateSkey(reqData.getRequestData().getStartDateSkey());
				data.setEmpComment(reqData.getRequestData().getComment());
				data.setMgrComment(reqData.getRequestData().getMgrComment());
				data.setEndDateSkey(reqData.getRequestData().getEndDateSkey());

				data.setEndTime(reqData.getRequestData().getEndTime());
				data.setLeaveReqId(reqData.getRequestData().getRequestNo());
				data.setRequestNo(reqData.getRequestData().getRequestNo());

				data.setReasonCd(reqData.getRequestData().getReason());

				if(reqData.isStatusEdited()){
					data.setReqStatusCd(reqData.getEditedRequestStatus());
				}else {
					data.setReqStatusCd(reqData.getRequestData().getRequestStatus());
				}
				data.setStartTime(reqData.getRequestData().getStartTime());
				data.setPersonId(reqData.getRequestData().getPersonId());
				detailRequestData.add(data);
			}
			RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
					.bulkUpdateRequests(detailRequestData).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						if (!RemoteApi.handleResponse(context, response)) {
							String message = RemoteApi.extractMessage(context, response.body()
									.toString());

							if (!CommonUtils.isNullOrBlank(message)) {
								Map <String,String> requestIds=new HashMap<>();
								for (RSMBulkRequestData reqData: availabilityRequestList) {
									if(!"P".equals(reqData.getEditedRequestStatus()) && !"R".equals(reqData.getEditedRequestStatus())){

										if("A".equals(reqData.getEditedRequestStatus())){
											requestIds.put(String.valueOf(reqData.getRequestData().getRequestNo()),"APPROVED");
										}else if("D".equals(reqData.getEditedRequestStatus())){
											requestIds.put(String.valueOf(reqData.getRequestData().getRequestNo()),"DENIED");
										}else if("C".equals(reqData.getEditedRequestStatus())){
											requestIds.put(String.valueOf(reqData.getRequestData().getRequestNo()),"CANCELLED");
										}
									}else {
										requestIds.put(String.valueOf(reqData.getRequestData().getRequestNo()),"NOT_REVIEWED");
									}
								}
								if(requestIds.size()>0){
									submitBulkStatusChange(requestIds,"SAVE");
								}else{
									EventBus.getDefault().post(new MessageEvent(true, message, false));
								}
							}
							resetActivityTitle("");
						} else {
							clearActivityTitle();
						}
					} catch (Exception e) {
						AppLogger.error(TAG,e);
						resetActivityTitle("");
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					AppLogger.warn(TAG, t.getMessage());
					resetActivityTitle("");
				}
			});
		} catch (Exception e) {
			AppLogger.error(TAG,e);
			resetActivityTitle("");
		}
	}
	private void validateBulkEdit() {
		int maxDayOffCount = TempDataStore.getInstance().getInt("MAX_NO_OF_DAYOFFS_IN_STORE",0);
		int maxTimeOffsCount = TempDataStore.getInstance().getInt("MAX_NO_OF_TIMEOFFS_IN_STORE",0);

		List<RSMBulkRequestValidatePostData> originalData = new ArrayList<>();
		List<RSMBulkRequestValidatePostData> updatedData = new ArrayList<>();
		if(maxDayOffCount!=0 && maxTimeOffsCount != 0) {
			for (int i = 0; i < bulkRequestList.size(); i++) {
				RSMBulkRequestData bulkRequestData = bulkRequestList.get(i);
				if (bulkRequestData.isStatusEdited()) {
					RSMBulkRequestValidatePostData editedData = new RSMBulkRequestValidatePostData();
					editedData.setPersonId(bulkRequestData.getAssociateData().getPersonId());
					editedData.setAvailCd(bulkRequestData.getRequestData().getRequestType());
					editedData.setEffDateSkey(bulkRequestData.getRequestData().getStartDateSkey());
					editedData.setEndDateSkey(bulkRequestData.getRequestData().getEndDateSkey());
					editedData.setStartTime(bulkRequestData.getRequestData().getStartTime());
					editedData.setEndTime(bulkRequestData.getRequestData().getEndTime());
					editedData.setReasonCd(bulkRequestData.getRequestData().getReason());
					editedData.setReqStatusCd(bulkRequestData.getEditedRequestStatus());
					editedData.setUnitId(bulkRequestData.getAssociateData().getHomeUnitId());
					updatedData.add(editedData);
					RSMBulkRequestValidatePostData originalBuilkReqData = new RSMBulkRequestValidatePostData();
					originalBuilkReqData.setPersonId(bulkRequestData.getAssociateData().getPersonId());
					originalBuilkReqData.setAvailCd(bulkRequestData.getRequestData().getRequestType());
					originalBuilkReqData.setEffDateSkey(bulkRequestData.getRequestData().getStartDateSkey());
					originalBuilkReqData.setEndDateSkey(bulkRequestData.getRequestData().getEndDateSkey());
					originalBuilkReqData.setStartTime(bulkRequestData.getRequestData().getStartTime());
					originalBuilkReqData.setEndTime(bulkRequestData.getRequestData().getEndTime());
					originalBuilkReqData.setReasonCd(bulkRequestData.getRequestData().getReason());
					originalBuilkReqData.setReqStatusCd(bulkRequestData.getRequestData().getRequestStatus());
					originalBuilkReqData.setUnitId(bulkRequestData.getAssociateData().getHomeUnitId());
					originalData.add(originalBuilkReqData);
				}
			}


			RSMBulkRequestPostData bulkRequestPostData = new RSMBulkRequestPostData();
			bulkRequestPostData.setOriginal(originalData);
			bulkRequestPostData.setUpdated(updatedData);


			RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
					.checkMaxAssociatesOnLeave(bulkRequestPostData).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						if (!RemoteApi.handleResponse(context, response)) {
							String message = RemoteApi.extractMessage(context, response.body().toString());

							if (1 == response.body().getAsJsonObject().get("statusCode").getAsInt()) {
								submitBulkEdit();

							} else {
								EventBus.getDefault().post(new MessageEvent(true, message, false));
							}
							resetActivityTitle("");
						} else {
							clearActivityTitle();
						}
					} catch (Exception e) {
						AppLogger.error(TAG,e);
						resetActivityTitle("");
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					AppLogger.warn(TAG, t.getMessage());
					resetActivityTitle("");
				}
			});
		}else{
			submitBulkEdit();
		}
	}
	@OnClick({R.id.btnDeleteRequests})
	void deleteBulkRequestClick() {
		notifyActivityAttached(getActivity());
		isBulkEditing=false;
		tv_bulk_req_edit.setText(getString(R.string.R_1000000000684));
		bulk_edit_optionsLL.setVisibility(View.GONE);
		bulk_status_edit_optionsLL.setVisibility(View.VISIBLE);
		List<RSMBulkRequestData> selectedRequestList=new ArrayList<>();
		for(RSMBulkRequestData reqData: bulkRequestList){
			if(reqData.isSelectedForBulkEdit()){
				selectedRequestList.add(reqData);
			}
		}
		if (CommonUtils.isCollectionEmpty(selectedRequestList)) {
			showMessageDialog(getResources().getString(R.string.R_1000000000684), getResources().getString(R.string.R_1000000000673));
			resetActivityTitle("");
			return;
		}
		List<RSMEditBulkRequestPostData> detailRequestData =new ArrayList<>();
		for (RSMBulkRequestData reqData: selectedRequestList) {
			RSMEditBulkRequestPostData data=new RSMEditBulkRequestPostData();
			if(reqData.getRequestData().getRequestType().equals("DO")){
				data.setAvailCd("D");
			}else{
				data.setAvailCd("T");
			}
			data.setEffDateSkey(reqData.getRequestData().getStartDateSkey());
			data.setEmpComment(reqData.getRequestData().getComment());
			data.setMgrComment(reqData.getRequestData().getMgrComment());
			data.setEndDateSkey(reqData.getRequestData().getEndDateSkey());

			data.setEndTime(reqData.getRequestData().getEndTime());
			data.setLeaveReqId(reqData.getRequestData().getRequestNo());

			data.setReasonCd(reqData.getRequestData().getReason());

			if(reqData.isStatusEdited()){
				data.setReqStatusCd(reqData.getEditedRequestStatus());
			}else {
				data.setReqStatusCd(reqData.getRequestData().getRequestStatus());
			}
			data.setStartTime(reqData.getRequestData().getStartTime());
			data.setPersonId(reqData.getRequestData().getPersonId());
			detailRequestData.add(data);
		}
		RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
				.bulkDeleteRequests(detailRequestData).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				try {
					if (!RemoteApi.handleResponse(context, response)) {
						String message = RemoteApi.extractMessage(context, response.body()
								.toString());

						if (!UrlSettings.isBlankString(message)) {
							EventBus.getDefault().post(new MessageEvent(true, message, false));
						}
						resetActivityTitle("");
					} else {
						clearActivityTitle();
					}
				} catch (Exception e) {
					AppLogger.error(TAG,e);
					resetActivityTitle("");
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				AppLogger.warn(TAG, t.getMessage());
				resetActivityTitle("");
			}
		});
	}
	@OnClick({R.id.btnBulkEditReject})
	void declineBulkRequestClick() {
		notifyActivityAttached(getActivity());
		isBulkEditing=false;
		tv_bulk_req_edit.setText(getString(R.string.R_1000000000684));
		bulk_edit_optionsLL.setVisibility(View.GONE);
		bulk_status_edit_optionsLL.setVisibility(View.VISIBLE);
		List<RSMBulkRequestData> detailRequestList=new ArrayList<>();
		List<RSMBulkRequestData> availabilityRequestList=new ArrayList<>();
		for(RSMBulkRequestData reqData: bulkRequestList){
			if(reqData.isSelectedForBulkEdit() && !reqData.getRequestData().getRequestType().equals("AB")) {
				detailRequestList.add(reqData);
			}else if(reqData.isSelectedForBulkEdit()){
				availabilityRequestList.add(reqData);
			}
		}


		if ((CommonUtils.isCollectionEmpty(detailRequestList) && CommonUtils.isCollectionEmpty(availabilityRequestList))) {
			showMessageDialog(getResources().getString(R.string.R_1000000000684), getResources().getString(R.string.R_1000000000673));
			resetActivityTitle("");
			return;
		}


		List<RSMEditBulkRequestPostData> detailRequestData =new ArrayList<>();
		for (RSMBulkRequestData reqData: detailRequestList) {
			RSMEditBulkRequestPostData data=new RSMEditBulkRequestPostData();
			if(reqData.getRequestData().getRequestType().equals("DO")){
				data.setAvailCd("D");
			}else{
				data.setAvailCd("T");
			}
			data.setEffDateSkey(reqData.getRequestData().getStartDateSkey());
			data.setEmpComment(reqData.getRequestData().getComment());
			data.setMgrComment(reqData.getRequestData().getMgrComment());
			data.setEndDateSkey(reqData.getRequestData().getEndDateSkey());

			data.setEndTime(reqData.getRequestData().getEndTime());
			data.setLeaveReqId(reqData.getRequestData().getRequestNo());

			data.setReasonCd(reqData.getRequestData().getReason());

			data.setReqStatusCd("R_D");

			data.setStartTime(reqData.getRequestData().getStartTime());
			data.setPersonId(reqData.getRequestData().getPersonId());
			detailRequestData.add(data);
		}
		RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
				.bulkUpdateRequests(detailRequestData).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				try {
					if (!RemoteApi.handleResponse(context, response)) {
						String message = RemoteApi.extractMessage(context, response.body()
								.toString());

						if (!UrlSettings.isBlankString(message)) {
							Map <String,String> requestIds=new HashMap<>();
							for (RSMBulkRequestData reqData: availabilityRequestList) {
								requestIds.put(String.valueOf(reqData.getRequestData().getRequestNo()),"DENIED");
							}
							if(requestIds.size()>0){
								submitBulkStatusChange(requestIds,"R_D");
							}else{
								EventBus.getDefault().post(new MessageEvent(true, message, false));
							}

						}
						resetActivityTitle("");
					}
				} catch (Exception e) {
					AppLogger.error(TAG,e);
					resetActivityTitle("");
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				AppLogger.warn(TAG, t.getMessage());
				resetActivityTitle("");
			}
		});
	}
	@OnClick({R.id.btnBulkEditApprove})
	void approveBulkRequestClick() {
		notifyActivityAttached(getActivity());
		isBulkEditing=false;
		tv_bulk_req_edit.setText(getString(R.string.R_1000000000684));
		bulk_edit_optionsLL.setVisibility(View.GONE);
		bulk_status_edit_optionsLL.setVisibility(View.VISIBLE);
		List<RSMBulkRequestData> detailRequestList=new ArrayList<>();
		List<RSMBulkRequestData> availabilityRequestList=new ArrayList<>();
		for(RSMBulkRequestData reqData: bulkRequestList){
			if(reqData.isSelectedForBulkEdit() && !reqData.getRequestData().getRequestType().equals("AB")) {
				detailRequestList.add(reqData);
			}else if(reqData.isSelectedForBulkEdit()){
				availabilityRequestList.add(reqData);
			}
		}


		if ((CommonUtils.isCollectionEmpty(detailRequestList) && CommonUtils.isCollectionEmpty(availabilityRequestList))) {
			showMessageDialog(getResources().getString(R.string.R_1000000000684), getResources().getString(R.string.R_1000000000673));
			resetActivityTitle("");
			return;
		}


		List<RSMEditBulkRequestPostData> detailRequestData =new ArrayList<>();
		for (RSMBulkRequestData reqData: detailRequestList) {
			RSMEditBulkRequestPostData data=new RSMEditBulkRequestPostData();
			if(reqData.getRequestData().getRequestType().equals("DO")){
				data.setAvailCd("D");
			}else{
				data.setAvailCd("T");
			}
			data.setEffDateSkey(reqData.getRequestData().getStartDateSkey());
			data.setEmpComment(reqData.getRequestData().getComment());
			data.setMgrComment(reqData.getRequestData().getMgrComment());
			data.setEndDateSkey(reqData.getRequestData().getEndDateSkey());

			data.setEndTime(reqData.getRequestData().getEndTime());
			data.setLeaveReqId(reqData.getRequestData().getRequestNo());

			data.setReasonCd(reqData.getRequestData().getReason());

			data.setReqStatusCd("R_A");

			data.setStartTime(reqData.getRequestData().getStartTime());
			data.setPersonId(reqData.getRequestData().getPersonId());
			detailRequestData.add(data);
		}
		RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context)
				.bulkUpdateRequests(detailRequestData).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				try {
					if (!RemoteApi.handleResponse(context, response)) {
						String message = RemoteApi.extractMessage(context, response.body()
								.toString());

						if (!UrlSettings.isBlankString(message)) {
							Map <String,String> requestIds=new HashMap<>();
							for (RSMBulkRequestData reqData: availabilityRequestList) {
								requestIds.put(String.valueOf(reqData.getRequestData().getRequestNo()),"APPROVED");
							}
							if(requestIds.size()>0){
								submitBulkStatusChange(requestIds,"R_A");
							}else{
								EventBus.getDefault().post(new MessageEvent(true, message, false));
							}

						}
						resetActivityTitle("");
					}
				} catch (Exception e) {
					AppLogger.error(TAG,e);
					resetActivityTitle("");
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				AppLogger.warn(TAG, t.getMessage());
				resetActivityTitle("");
			}
		});
	}

	enum RequestSortKey implements Comparator<RSMBulkRequestData> {
		REQUESTED_ON_TIME {
			@Override
			public int compare(RSMBulkRequestData t1, RSMBulkRequestData t2) {
				return Long.valueOf(t1.getRequestData().getRequestedDateTime()).compareTo( t2.getRequestData().getRequestedDateTime() );
			}
		},
		REQUESTED_DATE {
			@Override
			public int compare(RSMBulkRequestData t1, RSMBulkRequestData t2) {
				return Integer.valueOf(t1.getRequestData().getStartDateSkey()).compareTo( t2.getRequestData().getStartDateSkey() );
			}
		},
		ASSOCIATE_NAME {
			@Override
			public int compare(RSMBulkRequestData t1, RSMBulkRequestData t2) {
				return t1.getAssociateData().getDisplayName().compareTo(t2.getAssociateData().getDisplayName());
			}
		};

		public static Comparator<RSMBulkRequestData> ascendingOrder( final Comparator<RSMBulkRequestData> comparator ) {
			return new Comparator<RSMBulkRequestData>() {
				@Override
				public int compare( RSMBulkRequestData left, RSMBulkRequestData right ) {
					return 1 * comparator.compare( left, right );
				}
			};
		}

		public static Comparator<RSMBulkRequestData> descendingOrder( final Comparator<RSMBulkRequestData> comparator ) {
			return new Comparator<RSMBulkRequestData>() {
				@Override
				public int compare( RSMBulkRequestData left, RSMBulkRequestData right ) {
					return 1 * comparator.compare( right, left );
				}
			};
		}

		public static Comparator<RSMBulkRequestData> combinedOrder( final RequestSortKey... keys ) {
			return new Comparator<RSMBulkRequestData>() {
				@Override
				public int compare( RSMBulkRequestData left, RSMBulkRequestData right ) {
					for ( RequestSortKey key : keys ) {
						int result = key.compare( left, right );

						if ( result != 0 )
							return result;
					}
					return 0;
				}
			};
		}
	}
	public class RequestedOnComparator implements Comparator
	{
		public int compare(Object o1, Object o2) {

			RSMBulkRequestData p1 = (RSMBulkRequestData) o1;
			RSMBulkRequestData p2 = (RSMBulkRequestData) o2;
			return Long.valueOf(p1.getRequestData().getRequestedDateTime()).compareTo( p2.getRequestData().getRequestedDateTime());
		}
	}

	private void submitBulkStatusChange(Map<String, String> requestIds, String status){
		notifyActivityAttached(getActivity());
		RequestService service =	RemoteApi.createService( RequestService.class, UrlSettings.getServerUrl( context ), context );
		List<Map<String, String>> postArrayList=new ArrayList<>();
		postArrayList.add(requestIds);
		JsonArray jsonArray = new JsonArray();
		for (Map.Entry<String, String> entry : requestIds.entrySet()) {
			JsonObject listRequestObj = new JsonObject();
			listRequestObj.addProperty(entry.getKey(),entry.getValue());
			jsonArray.add(listRequestObj);
		}
		service.updateAvailabilityBulk(jsonArray).enqueue( new Callback<JsonObject>() {
			@Override
			public void onResponse( Call<JsonObject> call, Response<JsonObject> response ) {
				try {
					if ( !RemoteApi.handleResponse( context, response ) ) {
						String message = RemoteApi.extractMessage(context, response.body().toString());
						if (!UrlSettings.isBlankString(message)) {
							EventBus.getDefault().post(new MessageEvent(true, message, false));
						}
					}
					resetActivityTitle("");
				} catch (Exception e) {
					AppLogger.error(TAG,e);
					resetActivityTitle("");
				}
			}

			@Override
			public void onFailure( Call<JsonObject> call, Throwable t ) {
				AppLogger.warn( TAG, t.getMessage() );
				resetActivityTitle("");
			}
		} );
	}
	@OnClick(R.id.associateSort)
	void setAssociateSort(){
		if(!associateSortAscending){
			Comparator<RSMBulkRequestData> order = RequestSortKey.ascendingOrder(
					RequestSortKey.combinedOrder(RequestSortKey.ASSOCIATE_NAME, RequestSortKey.REQUESTED_ON_TIME, RequestSortKey.REQUESTED_DATE)
			);
			Collections.sort(bulkRequestList, order);
			associateSortAscending=true;
			associateSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
		}else{
			Comparator<RSMBulkRequestData> order = RequestSortKey.descendingOrder(
					RequestSortKey.combinedOrder(RequestSortKey.ASSOCIATE_NAME, RequestSortKey.REQUESTED_ON_TIME, RequestSortKey.REQUESTED_DATE)
			);
			Collections.sort(bulkRequestList, order);
			associateSortAscending=false;
			associateSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_down, 0);
		}
		requestedDatesSortAscending=false;
		requestedOnSortAscending=true;
		bulkRequestAdapter.notifyDataSetChanged();
	}
	@OnClick(R.id.requestedDatesSort)
	void setRequestedDatesSort(){
		if(!requestedDatesSortAscending){
			Comparator<RSMBulkRequestData> order = RequestSortKey.ascendingOrder(
					RequestSortKey.combinedOrder(RequestSortKey.REQUESTED_DATE, RequestSortKey.ASSOCIATE_NAME, RequestSortKey.REQUESTED_ON_TIME)
			);
			Collections.sort(bulkRequestList, order);
			requestedDatesSortAscending=true;
			requestedDatesSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
		}else{
			Comparator<RSMBulkRequestData> order = RequestSortKey.descendingOrder(
					RequestSortKey.combinedOrder(RequestSortKey.REQUESTED_DATE, RequestSortKey.ASSOCIATE_NAME, RequestSortKey.REQUESTED_ON_TIME)
			);
			Collections.sort(bulkRequestList, order);
			requestedDatesSortAscending=false;
			requestedDatesSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_down, 0);
		}
		associateSortAscending=false;
		requestedOnSortAscending=true;
		bulkRequestAdapter.notifyDataSetChanged();
	}
	@OnClick(R.id.requestedOnSort)
	void setRequestedOnSort(){
		if(!requestedOnSortAscending){
			Comparator<RSMBulkRequestData> order = RequestSortKey.ascendingOrder(
					RequestSortKey.combinedOrder(RequestSortKey.REQUESTED_ON_TIME, RequestSortKey.ASSOCIATE_NAME, RequestSortKey.REQUESTED_DATE)
			);
			Collections.sort(bulkRequestList, order);
			requestedOnSortAscending=true;
			requestedOnSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_up, 0);
		}else{
			Comparator<RSMBulkRequestData> order = RequestSortKey.descendingOrder(
					RequestSortKey.combinedOrder(RequestSortKey.REQUESTED_ON_TIME, RequestSortKey.ASSOCIATE_NAME, RequestSortKey.REQUESTED_DATE)
			);
			Collections.sort(bulkRequestList, order);
			requestedOnSortAscending=false;
			requestedOnSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_sort_arrow_down, 0);
		}
		requestedDatesSortAscending=false;
		associateSortAscending=true;
		bulkRequestAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mReqCalHolidayList.setAdapter(null); // clear views
		bulk_req_cal_list.setAdapter(null); // clear views
		monthlyViewGrid.setAdapter(null); // clear views
	}
}
