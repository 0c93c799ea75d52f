/*
 * Shows a list of schedule alerts fetched from the server. newInstance stores counts in the
 * argument bundle, and onCreateView inflates the layout and reads two of those counts back.
 * onActivityCreated uses the IS_WEEKLY flag in TempDataStore to choose between a weekly request
 * and a daily request. Each request's callback passes the returned list to showAlerts. showAlerts
 * fills a placeholder in each alert's message from that alert's JSON argument, filters the alerts
 * by the selected date, sorts them by alert day, and then shows either the list or the error text.
 */
package com.valmeza.android.storemanager.schedule.bottom_panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleAlertAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMAlertReportsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAlertsFragment extends PrintOptions {

	private int openShiftCount;
	private int requestCount;
	/**
	 * Wraps the simple class name in dollar signs; this tag is used for every log call and for the
	 * screen-view event.
	 */
	private static final String logTag = "$" + RSMAlertsFragment.class.getSimpleName() + "$";

	@Bind(R.id.alertListView)
	RecyclerView mAlertListView;

	@Bind(R.id.alertErr)
	TextView mAlertErr;

	/**
	 * Only the label is set directly. The four counts go into the argument bundle, whose keys must
	 * match the ones onCreateView reads.
	 */
	public static RSMAlertsFragment newInstance(String title, int openShiftCount, int requestCount, int scheduleNotesCount, int payAlertsCount) {
		RSMAlertsFragment alertsFragment = new RSMAlertsFragment();
		alertsFragment.setLabel(title);
		Bundle bundle = new Bundle();
		bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
		bundle.putInt("REQUEST_COUNT", requestCount);
		bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
		bundle.putInt("PAY_ALERTS_COUNT", payAlertsCount);
		alertsFragment.setArguments(bundle);
		return alertsFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.alerts_fragment, container, false);
		View presentationView = wrapInZoomLayout(rootView);
		// Binding uses rootView, the inflated layout, while the zoom wrapper built around it is
		// the view returned to the framework.
		ButterKnife.bind(this, rootView);
		try {
			notifyActivityAttached(this.getActivity());

			Bundle bundle = this.getArguments();
			if (bundle != null) {
				// The current field value, zero on a fresh instance, is the default when a key is
				// absent.
				openShiftCount = bundle.getInt("OPEN_SHIFT_COUNT", openShiftCount);
				requestCount = bundle.getInt("REQUEST_COUNT", requestCount);
			}
		} catch (Exception e) {
			// On an exception the error is logged and the title is reset, and the wrapped view is
			// still returned.
			AppLogger.error(logTag, e);
			resetActivityTitle("");
		}
		return presentationView;
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonUtils.logScreenView(this.getActivity(), getResources().getString(R.string.R_1000000003066), logTag);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// IS_WEEKLY comes from the shared TempDataStore, so it must be set before this fragment's
		// activity is created.
		boolean isWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
		if (isWeekly) {
			loadWeeklyAlerts();
		} else {
			loadDailyAlerts();
		}
	}

	/**
	 * Asks for alerts by HOME_UNIT_ID and GEN_SHIFT_ID; the daily variant below also sends
	 * SELECTED_DATE.
	 */
	private void loadWeeklyAlerts() {
		try {
			WeekPlanApi scheduleApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context);
			Call<List<RSMAlertReportsData>> scheduleAlertsCall = scheduleApi.listScheduleLevelAlerts(TempDataStore.getInstance().getString("HOME_UNIT_ID"), TempDataStore.getInstance().getString("GEN_SHIFT_ID"));
			scheduleAlertsCall.enqueue(new Callback<List<RSMAlertReportsData>>() {
				@Override
				public void onResponse(Call<List<RSMAlertReportsData>> call, Response<List<RSMAlertReportsData>> response) {
					// A false result from handleResponse is treated as a usable body; on true,
					// only the title is reset and the views are left as they are.
					if (!RemoteApi.handleResponse(context, response, true)) {
						showAlerts(response.body());
					} else {
						resetActivityTitle("");
					}
				}

				@Override
				public void onFailure(Call<List<RSMAlertReportsData>> call, Throwable t) {
					resetActivityTitle("");
					AppLogger.warn(logTag, t.getMessage());
				}
			});
		} catch (Exception e) {
			AppLogger.error(logTag, e);
			resetActivityTitle("");
		}
	}

	private void loadDailyAlerts() {
		try {
			WeekPlanApi scheduleApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(context), context);
			Call<List<RSMAlertReportsData>> scheduleAlertsCall = scheduleApi.listScheduleLevelAlertsByDate(TempDataStore.getInstance().getString("HOME_UNIT_ID"), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), TempDataStore.getInstance().getString("SELECTED_DATE"));
			scheduleAlertsCall.enqueue(new Callback<List<RSMAlertReportsData>>() {
				@Override
				public void onResponse(Call<List<RSMAlertReportsData>> call, Response<List<RSMAlertReportsData>> response) {
					if (!RemoteApi.handleResponse(context, response, true)) {
						showAlerts(response.body());
					} else {
						resetActivityTitle("");
					}
				}

				@Override
				public void onFailure(Call<List<RSMAlertReportsData>> call, Throwable t) {
					resetActivityTitle("");
					AppLogger.warn(logTag, t.getMessage());
				}
			});
		} catch (Exception e) {
			AppLogger.error(logTag, e);
			resetActivityTitle("");
		}
	}

	/**
	 * Orders alerts by ascending alert day and places null days after all non-null days. For
	 * example, days [B, null, A] sort to [A, B, null]. Two nulls compare equal, so the stable
	 * Collections.sort keeps them in the order they were received.
	 */
	public class AlertDayComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			return compareAlertDays((RSMAlertReportsData) o1, (RSMAlertReportsData) o2);
		}

		public int compareAlertDays(RSMAlertReportsData rsmAlertReportsData1, RSMAlertReportsData rsmAlertReportsData2) {
			if (rsmAlertReportsData1.getAlertDay() == null) {
				if (rsmAlertReportsData2.getAlertDay() == null) {
					return 0;
				} else {
					return 1;
				}
			} else if (rsmAlertReportsData2.getAlertDay() == null) {
				return -1;
			} else {
				return rsmAlertReportsData1.getAlertDay().compareTo(rsmAlertReportsData2.getAlertDay());
			}
		}
	}

	private void showAlerts(List<RSMAlertReportsData> alertReportList) {
		try {
			List<RSMAlertReportsData> filteredReportsList = new ArrayList();
			if (!UrlSettings.isEmptyList(alertReportList)) {

				for (RSMAlertReportsData mRSMAlertReportsData : alertReportList) {
					// Only alerts with a non-blank first argument get their description rewritten;
					// that argument is a JSON object holding the placeholder values.
					if (!UrlSettings.isBlankString(mRSMAlertReportsData.getAlertArgument1())) {
						String argument = mRSMAlertReportsData.getAlertArgument1();
						// The regex matches one backslash, so every backslash is removed before
						// parsing; for example, {\"role\":\"Cashier\"} becomes {"role":"Cashier"}.
						argument = argument.replaceAll("\\\\", "");
						// The placeholder runs from the first "{" to the first "}", including both
						// braces, and temp is the same text without the braces. For example,
						// "Shift {role} is open" gives replace "{role}" and temp "role". With the
						// argument {"role":"Cashier"}, the message becomes "Shift Cashier is
						// open". Every occurrence of that one placeholder is replaced, but any
						// other placeholder is left as written.
						String replace = mRSMAlertReportsData.getErrorDescription().substring(mRSMAlertReportsData.getErrorDescription().indexOf("{"), mRSMAlertReportsData.getErrorDescription().indexOf("}") + 1);
						String temp = mRSMAlertReportsData.getErrorDescription().substring(mRSMAlertReportsData.getErrorDescription().indexOf("{") + 1, mRSMAlertReportsData.getErrorDescription().indexOf("}"));
						JSONObject json = new JSONObject(argument);
						Map<String, String> mapData = (Map) toMap(json);
						String replaceWith = mapData.get(temp);
						String message = mRSMAlertReportsData.getErrorDescription().replace(replace, replaceWith);
						mRSMAlertReportsData.setErrorDescription(message);
					}
				}
				boolean isIsWeekly = TempDataStore.getInstance().getBoolean("IS_WEEKLY");
				boolean isBroadcastSuccess = TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN");
				// In weekly view or after an above-store login, every alert is kept; otherwise
				// only alerts whose alert day equals SELECTED_DATE are kept.
				if (isIsWeekly || isBroadcastSuccess) { // Add all entries
					filteredReportsList.addAll(alertReportList);
				} else { // Add entries for only selected date
					for (RSMAlertReportsData mRSMAlertReportsData : alertReportList) {
						if (TempDataStore.getInstance().getString("SELECTED_DATE").equals(mRSMAlertReportsData.getAlertDay())) {
							filteredReportsList.add(mRSMAlertReportsData);
						}
					}
				}
			}
			// A null or empty response leaves filteredReportsList empty, which leads to the
			// error-text branch.
			if (!CommonUtils.isCollectionEmpty(filteredReportsList)) {
				// Sorting happens after filtering, so the adapter receives the final ordered list.
				Collections.sort(filteredReportsList, new AlertDayComparator());
				mAlertErr.setVisibility(View.GONE);
				mAlertListView.setVisibility(View.VISIBLE);
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				mAlertListView.setLayoutManager(layoutManager);
				mAlertListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
				RSMScheduleAlertAdapter scheduleAlertAdapter = new RSMScheduleAlertAdapter(getActivity(), filteredReportsList);
				mAlertListView.setAdapter(scheduleAlertAdapter);
				resetActivityTitle("");
			} else {
				resetActivityTitle("");
				mAlertListView.setVisibility(View.GONE);
				mAlertErr.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// Any exception above is logged here, for example a description without braces failing
			// in substring. In that case the views and the title are left unchanged.
			AppLogger.error(logTag, e);
		}
	}

	/**
	 * Copies each top-level key with its value read through getString, so nested objects and
	 * numbers become their text form. If an exception occurs, the loop stops and the keys copied
	 * so far are returned.
	 */
	public Map<String, Object> toMap(JSONObject jsonobj) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Iterator<String> keys = jsonobj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, jsonobj.getString(key));
			}
		} catch (Exception e) {
			AppLogger.error(logTag, e);
		}
		return map;
	}
}
