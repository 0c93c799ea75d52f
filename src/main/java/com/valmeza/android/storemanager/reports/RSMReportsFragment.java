/*
 * Shows the report list either natively or as a server page in a WebView, depending on the
 * native-reports flag of the landing config. In native mode, loadReportList fetches RSMReportData
 * and refreshReports flattens its folders into header-plus-report rows. Phones show these rows as
 * a tappable list and tablets as a selectable grid with weeks, and the search box filters and
 * regroups them. A phone tap opens the input activity, while a tablet selection is posted with the
 * save button and the returned URL data opens the details activity. Both activities are started
 * with request code 1234, and on return the selections and search are reset.
 */
package com.valmeza.android.storemanager.reports;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ReportService;
import com.valmeza.android.storemanager.calendar.LandingConfig;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.reports.adapters.ReportFilterAdapter;
import com.valmeza.android.storemanager.reports.adapters.ReportListAdapter;
import com.valmeza.android.storemanager.reports.model.RSMExecuteReportData;
import com.valmeza.android.storemanager.reports.model.RSMReportData;
import com.valmeza.android.storemanager.reports.model.RSMReportList;
import com.valmeza.android.storemanager.reports.model.RSMReportListData;
import com.valmeza.android.storemanager.reports.model.RSMReportListPostData;
import com.valmeza.android.storemanager.reports.model.RSMReportUrlData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the available reports, either natively or in a web view.
 */
public class RSMReportsFragment extends BaseFragment implements ReportListAdapter.ReportClickListener {

	private static final String LOG_TAG = "$" + RSMReportsFragment.class.getSimpleName() + "$";
	@Bind(R.id.reports_web_view)
	WebView mReportsWebView;
	@Bind(R.id.rvReportList)
	RecyclerView rvReportList;
	@Bind(R.id.tv_title_request)
	TextView tv_title_request;
	@Bind(R.id.bottomLL)
	LinearLayout bottomLL;
	@Bind(R.id.btn_req_save)
	Button btn_req_save;
	@Bind(R.id.btn_req_clear)
	Button btn_req_clear;
	@Bind(R.id.tvError)
	TextView tvError;
	@Bind(R.id.edt_search)
	EditText searchBoxET;
	@Bind(R.id.btn_cancel_search)
	Button cancelbtn;
	@Bind(R.id.btn_search)
	ImageButton btn_search;


	private String reportUrl = "";
	/**
	 * Sent with every list fetch and report run. Native mode sets TABLET or PHONE from
	 * AppUtils.isTablet, and web mode sets DESKTOP. The list-versus-grid choice elsewhere uses
	 * R.bool.isTab instead.
	 */
	private String deviceType = "PHONE";
	/**
	 * Last report-list response, null until a fetch returns a body. refreshReports, showReportGrid
	 * and onReportClicked all read it.
	 */
	private RSMReportData reportData;
	/**
	 * Flat rows: one header per folder, followed by that folder's reports. Created only in native
	 * mode, so refreshReports depends on onCreateView having taken that branch.
	 */
	private List<RSMReportListData> fullReportList;
	/**
	 * Tablet grid rows, one per fullReportList entry and in the same order. Grid positions index
	 * this list whenever filteredExecuteReports is empty.
	 */
	private List<RSMExecuteReportData> executeReports;
	private ReportFilterAdapter reportAdapter;
	/**
	 * Row last picked in the grid; written only by onPositionChanged and read by onSubmitClick.
	 */
	private RSMExecuteReportData selectedReport;
	/**
	 * Search result rows for the grid. While this list is non-empty, grid positions index it
	 * instead of executeReports.
	 */
	private List<RSMExecuteReportData> filteredExecuteReports;
	private List<RSMReportListData> filteredReportList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.reports_fragment, container, false);
		View view = wrapInZoomLayout(rootView);
		// Views are looked up in rootView, the inflated layout, while the wrapped view is what
		// gets returned as the fragment's view.
		ButterKnife.bind(this, rootView);
		// The fragment instance is kept across configuration changes, so fields such as reportData
		// survive; views are rebound each time onCreateView runs.
		setRetainInstance(true);
		// The landing config is read from TempDataStore and dereferenced right away, so it must be
		// present before this fragment is shown.
		LandingConfig landingConfig = (LandingConfig) TempDataStore.getInstance().getObject(new TypeToken<LandingConfig>() {
		}.getType(), "MANAGER_MOBILE_CONTEXT");

		// The search box, bottom bar and search button start hidden, and web mode leaves them that
		// way.
		searchBoxET.setVisibility(View.GONE);
		bottomLL.setVisibility(View.GONE);
		btn_search.setVisibility(View.GONE);

		// A missing flag becomes false so the check below never sees null; a non-null value is
		// written back unchanged.
		if (landingConfig.getNativeCognosReports() != null) {
			landingConfig.setNativeCognosReports(landingConfig.getNativeCognosReports());
		} else {
			landingConfig.setNativeCognosReports(false);
		}
		// native report list when enabled, otherwise the web report list
		if (landingConfig.getNativeCognosReports() != null && landingConfig.getNativeCognosReports()) {
			fullReportList = new ArrayList<RSMReportListData>();
			executeReports = new ArrayList<RSMExecuteReportData>();
			LinearLayoutManager llm = new LinearLayoutManager(getActivity());
			ListDividerDecoration dividerDecoration = new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
			rvReportList.addItemDecoration(dividerDecoration);
			rvReportList.setLayoutManager(llm);

			searchBoxET.setVisibility(View.GONE);
			bottomLL.setVisibility(View.GONE);
			btn_search.setVisibility(View.VISIBLE);

			deviceType = AppUtils.isTablet(context)?"TABLET":"PHONE";
			// Filters on every text change, so each keystroke rebuilds the rows and replaces the
			// adapter.
			searchBoxET.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// Empty text drops the filter: filteredExecuteReports is nulled and the full
					// rows are rebuilt from reportData.
					if(charSequence.length() > 0) {
						// filter by name, then regroup under a folder header per scope
						if (getActivity().getResources().getBoolean(R.bool.isTab)) {
							// Tablet path: a case-insensitive substring match on the row name.
							// Header rows built by refreshReports have an empty name here, so they
							// never match a non-empty query; for example, the query sal keeps
							// Daily Sales but not its folder header.
							filteredExecuteReports = new ArrayList<>();
							for (RSMExecuteReportData report : executeReports) {
								if (report.getName().toLowerCase().contains(searchBoxET.getText().toString().toLowerCase())) {
									filteredExecuteReports.add(report);
								}
							}
							// Matches are grouped by their scope property, and the groups come out
							// in the returned map's iteration order, not the server's folder
							// order.
							Map<String, List<RSMExecuteReportData>> groupedReportList =
									RfxCollectionUtils.getHashMapFromListGroupedByProperty(filteredExecuteReports, "scope");
							// The list is reused as output: each group gets a freshly built header
							// row followed by its matches.
							filteredExecuteReports.clear();
							for (Map.Entry<String, List<RSMExecuteReportData>> reportListData : groupedReportList.entrySet()) {
								List<RSMExecuteReportData> sameScopeItems = reportListData.getValue();
								RSMExecuteReportData reportListItem = new RSMExecuteReportData();
								reportListItem.setRun(true);
								reportListItem.setDeviceType(deviceType);
								RSMReportListData data = new RSMReportListData();
								data.setHeader(true);
								// The header copies scope, units, custom params, id and folder
								// from the group's first match, so every group must hold at least
								// one item.
								data.setScope(sameScopeItems.get(0).getScope());
								data.setUnitDetailList(sameScopeItems.get(0).getReport().getUnitDetailList());
								data.setCustomParams(sameScopeItems.get(0).getReport().getCustomParams());
								data.setId(sameScopeItems.get(0).getReport().getId());
								data.setFolderName(sameScopeItems.get(0).getReport().getFolderName());
								data.setName(data.getFolderName());
								reportListItem.setReport(data);
								reportListItem.setFolderName(data.getFolderName());
								reportListItem.setScope(data.getScope());
								// Unlike refreshReports, which gives tablet headers an empty name,
								// this header shows the folder name.
								reportListItem.setName(data.getFolderName());
								filteredExecuteReports.add(reportListItem);
								filteredExecuteReports.addAll(sameScopeItems);
							}

							// Builds a new ReportFilterAdapter over the filtered rows, so grid
							// positions now refer to filteredExecuteReports.
							showReportGrid(filteredExecuteReports);
						} else {
							// Phone path: the same filter and regrouping on RSMReportListData,
							// with a new header row per scope, shown through ReportListAdapter.
							filteredReportList = new ArrayList<>();
							for (RSMReportListData report : fullReportList) {
								if (report.getName().toLowerCase().contains(searchBoxET.getText().toString().toLowerCase())) {
									filteredReportList.add(report);
								}
							}
							Map<String, List<RSMReportListData>> groupedReportList =
									RfxCollectionUtils.getHashMapFromListGroupedByProperty(filteredReportList, "scope");
							filteredReportList.clear();
							for (Map.Entry<String, List<RSMReportListData>> reportListData : groupedReportList.entrySet()) {
								List<RSMReportListData> sameScopeItems = reportListData.getValue();
								RSMReportListData reportListItem = new RSMReportListData();
								reportListItem.setUnitDetailList(sameScopeItems.get(0).getUnitDetailList());
								reportListItem.setName(sameScopeItems.get(0).getFolderName());
								reportListItem.setHeader(true);
								reportListItem.setFolderName(sameScopeItems.get(0).getFolderName());
								reportListItem.setScope(sameScopeItems.get(0).getScope());
								filteredReportList.add(reportListItem);
								filteredReportList.addAll(sameScopeItems);
							}
							showReportList(filteredReportList);
						}
					} else {
						filteredExecuteReports = null;
						refreshReports();
					}
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
			// Loading starts only after the watcher is attached, and both loadReportList callbacks
			// call resetActivityTitle afterwards.
			requestActivityRefresh();
			loadReportList();
		} else {
			// Web mode: fullReportList and executeReports stay null and the list view is never
			// filled.
			loadReportWebView();
		}
		return view;
	}

	private void loadReportList() {
		try {
			// A service is created for the current server URL on every call.
			ReportService reportService = RemoteApi.createService(ReportService.class, UrlSettings.getServerUrl(getActivity()), getActivity());
			RSMReportListPostData reportListPostData = new RSMReportListPostData();
			// The body carries module RWS, access flag ALL and the device type, which is also
			// passed as the first argument of fetchReport.
			reportListPostData.setModule("RWS");
			reportListPostData.setDeviceType(deviceType);
			reportListPostData.setAccessFlag("ALL");

			// Retrofit runs the call in the background and delivers the callbacks on the main
			// thread, so the callbacks can update the views directly.
			reportService.fetchReport(deviceType, reportListPostData).enqueue(new retrofit2.Callback<RSMReportData>() {
				@Override
				public void onResponse(retrofit2.Call<RSMReportData> call, retrofit2.Response<RSMReportData> response) {
					try {
						// Retrofit gives a null body for a non-success response, so refreshReports
						// then takes its empty branch and shows tvError.
						reportData = response.body();
						refreshReports();
						resetActivityTitle("");
					} catch (Exception e) {
						AppLogger.error(LOG_TAG, e);
					}
				}

				@Override
				public void onFailure(retrofit2.Call<RSMReportData> call, Throwable t) {
					// On failure the rows shown before stay as they are and no error view is
					// shown; only the title is reset.
					AppLogger.warn(LOG_TAG, t.getMessage());
					resetActivityTitle("");
				}
			});
		} catch (Exception exceptoin) {
			AppLogger.error(LOG_TAG, exceptoin);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Selections are cleared only when a result intent came back for request code 1234, which
		// both report activities use; the search is reset in every case.
		if(data != null){
			if(requestCode==1234)
				clearSelections();
		}
		resetSearch();
	}

	@OnClick(R.id.btn_cancel_search)
	void onCancelSearchClick(View view) {
		resetSearch();
	}

	private void resetSearch() {
		// Emptying filteredExecuteReports makes grid positions index executeReports again.
		if(!CommonUtils.isCollectionEmpty(filteredExecuteReports)){
			filteredExecuteReports.clear();
		}
		searchBoxET.setVisibility(View.GONE);
		cancelbtn.setVisibility(View.GONE);
		btn_search.setVisibility(View.VISIBLE);
		// In native mode, setText fires the watcher, whose empty-text branch nulls
		// filteredExecuteReports and calls refreshReports before the explicit call below.
		searchBoxET.setText("");
		refreshReports();
	}

	@OnClick(R.id.btn_search)
	void onSearchClick() {
		// Shows the search box and cancel button in place of the search button; resetSearch swaps
		// them back.
		searchBoxET.setVisibility(View.VISIBLE);
		cancelbtn.setVisibility(View.VISIBLE);
		btn_search.setVisibility(View.GONE);
		searchBoxET.requestFocus();
	}

	private void refreshReports(){
		// No data, or an empty report list, hides the bottom bar and the list and shows tvError
		// instead.
		if(reportData != null && !CommonUtils.isCollectionEmpty(reportData.getReportList())){
			// Both lists are cleared first so repeated refreshes rebuild rather than append. They
			// are null in web mode, so this branch needs native mode.
			fullReportList.clear();
			executeReports.clear();
			for(RSMReportList list : reportData.getReportList()){
				// Adds one header row per folder, named after the folder. For folder A with
				// reports r1 and r2, fullReportList gets [header A, r1, r2].
				RSMReportListData listData = new RSMReportListData();
				listData.setUnitDetailList(list.getUnitDetailList());
				listData.setName(list.getFolderName());
				listData.setHeader(true);
				listData.setFolderName(list.getFolderName());
				listData.setScope(list.getScope());
				fullReportList.add(listData);
				// Each server report object is updated in place with its folder's units, scope and
				// folder name. Search can then group it by scope, and a click launches it with the
				// folder's units.
				for(RSMReportListData subList : list.getReportList()){
					subList.setUnitDetailList(list.getUnitDetailList());
					subList.setScope(list.getScope());
					subList.setFolderName(list.getFolderName());
					fullReportList.add(subList);
				}
			}
			if(!RfxCollectionUtils.isEmpty(fullReportList)){
				if (getResources().getBoolean(R.bool.isTab)) {
					for(RSMReportListData data: fullReportList){
						RSMExecuteReportData report = new RSMExecuteReportData();
						report.setRun(true);
						report.setDeviceType(deviceType);
						report.setReport(data);
						// Rows whose name equals their folder name get an empty display name, and
						// so does every header row; for example, name Sales with folder Sales
						// shows as blank.
						if(!data.getName().equals(data.getFolderName()))
							report.setName(data.getName());
						else
							report.setName("");
						report.setFolderName(data.getFolderName());
						report.setScope(data.getScope());
						executeReports.add(report);
					}
					showReportGrid(executeReports);
				}else{
					showReportList(fullReportList);
				}
			}

			// Only tablets make the bottom save-and-clear bar and the list visible again here;
			// phones keep the bar hidden.
			if(getResources().getBoolean(R.bool.isTab)){
				bottomLL.setVisibility(View.VISIBLE);
				rvReportList.setVisibility(View.VISIBLE);
				tvError.setVisibility(View.GONE);
			}

		}else{
			bottomLL.setVisibility(View.GONE);
			rvReportList.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
		}
	}

	private void showReportList(List<RSMReportListData> reportListData) {
		// A new adapter is built on every call, with this fragment receiving clicks through
		// onReportClicked.
		ReportListAdapter mAdapter = new ReportListAdapter(getActivity(),
				reportListData, this);
		rvReportList.setAdapter(mAdapter);
	}

	private void showReportGrid(final List<RSMExecuteReportData> reportListData) {
		// The adapter gets the second element of each week entry that has at least two; for
		// example, [[w1, Week 1], [w2]] yields [Week 1]. This reads reportData, so a list must
		// already be loaded.
		List<String> weekList = new ArrayList<String>();
		for(List<String> week : reportData.getWeekList()){
			if(week.size() > 1)
				weekList.add(week.get(1));
		}
		reportAdapter = new ReportFilterAdapter(getActivity(),
				reportListData, weekList, new ReportFilterAdapter.PositionChangeListener() {
			@Override
			public void onPositionChanged(int index) {
				// index is the clicked grid position in whichever list is shown: the filtered rows
				// while any exist, otherwise executeReports. Exactly one row ends up selected. An
				// index out of range deselects every row and leaves selectedReport unchanged.
				if (!CommonUtils.isCollectionEmpty(filteredExecuteReports)) {
					for (int i = 0; i < filteredExecuteReports.size(); i++) {
						if (i == index) {
							filteredExecuteReports.get(i).setSelected(true);
							selectedReport = filteredExecuteReports.get(i);
						} else {
							filteredExecuteReports.get(i).setSelected(false);
						}
					}
				} else {
					for (int i = 0; i < executeReports.size(); i++) {
						if (i == index) {
							executeReports.get(i).setSelected(true);
							selectedReport = executeReports.get(i);
						} else {
							executeReports.get(i).setSelected(false);
						}
					}
				}
				// Redraws every row so the old selection loses its highlight.
				reportAdapter.notifyDataSetChanged();
			}
				});
		rvReportList.setAdapter(reportAdapter);
	}

	@Override
	public void onReportClicked(RSMReportListData data) {
		// This local shadows the field; the week list comes from this.reportData, so a list must
		// have been loaded.
		RSMExecuteReportData reportData = new RSMExecuteReportData();
		reportData.setDeviceType(deviceType);
		reportData.setRun(true);
		Intent intent = new Intent(getActivity(), RSMReportInputActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("WEEK_LIST", (Serializable) this.reportData.getWeekList());
		// The location dropdown is shown only when there is more than one unit.
		if(!RfxCollectionUtils.isEmpty(data.getUnitDetailList()) && data.getUnitDetailList().size() > 1){
			bundle.putSerializable("showLocationDropDown", true);
		}
		else{
			bundle.putSerializable("showLocationDropDown", false);
		}
		// With no units, one unit is built from the home unit values in TempDataStore as [id,
		// name, org level, parent id]. It is set both on the report and as the run's unit; when
		// the report already has units, the run gets no unit here.
		if(RfxCollectionUtils.isEmpty(data.getUnitDetailList())) {
			List<String> unitList = new ArrayList<>();
			unitList.add(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
			unitList.add(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
			unitList.add(String.valueOf(TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL")));
			unitList.add(TempDataStore.getInstance().getString("PARENT_UNIT_ID"));
			List<List<String>> unitDetailList = new ArrayList<>();
			unitDetailList.add(unitList);
			data.setUnitDetailList(unitDetailList);
			reportData.setUnit(unitList);
		}
		reportData.setReport(data);
		bundle.putSerializable("REPORT_DATA", (Serializable) reportData);
		bundle.putSerializable("LOCATION_LIST", (Serializable) data.getUnitDetailList());
		intent.putExtras(bundle);
		// Request code 1234 makes onActivityResult clear selections and reset the search on
		// return.
		startActivityForResult(intent, 1234);
	}

	@OnClick(R.id.btn_req_clear)
	void onClearClick(View view) {
		clearSelections();
	}

	private void clearSelections() {
		// Filtered search rows reuse these objects, so they are cleared too; only the headers
		// built by the search keep their state.
		for (RSMExecuteReportData reportData : executeReports) {
			reportData.setSelected(false);
			reportData.setDisplayWeek("");
			reportData.setDisplayLocation("");
			reportData.setWeekStart("");
			reportData.setWeekEnd("");
			// The unit list is emptied in place, so any holder of the same list sees it empty, and
			// onSubmitClick then rejects this row.
			if (!CommonUtils.isCollectionEmpty(reportData.getUnit())) {
				reportData.getUnit().clear();
			}
		}
		if (reportAdapter != null) {
			reportAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.btn_req_save)
	void onSubmitClick(View view) {
		try {
			// Checks run in order. No selection or no week start gives the first message, and an
			// empty unit list gives the second; only after both pass is the report posted.
			if (selectedReport != null) {
				if (CommonUtils.isNullOrBlank(selectedReport.getWeekStart())) {
					showMessageDialog(getString(R.string.R_1000000000016), getString(R.string.R_1000000001304));
				} else if (CommonUtils.isCollectionEmpty(selectedReport.getUnit())) {
					showMessageDialog(getString(R.string.R_1000000000016), getString(R.string.R_1000000001303));
				} else {
					submitReport(selectedReport);
				}
			} else {
				showMessageDialog(getString(R.string.R_1000000000016), getString(R.string.R_1000000001304));
			}
		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	private void submitReport(final RSMExecuteReportData reportData) {
		try {
			// Report fields are nested under report. The week range, run flag, device type and a
			// unit array copied item by item sit at the top level.
			JsonObject postData = new JsonObject();
			JsonObject report = new JsonObject();
			report.addProperty("id", reportData.getReport().getId());
			report.addProperty("name", reportData.getReport().getName());
			report.addProperty("orgLvl", reportData.getReport().getOrgLvl());
			report.addProperty("path", reportData.getReport().getPath());
			report.addProperty("type", reportData.getReport().getType());
			report.addProperty("showfilter", reportData.getReport().getShowfilter());

			postData.add("report", report);
			postData.addProperty("weekStart", reportData.getWeekStart());
			postData.addProperty("weekEnd", reportData.getWeekEnd());
			postData.addProperty("run", reportData.getRun());
			postData.addProperty("deviceType", reportData.getDeviceType());
			JsonArray unitArray = new JsonArray();
			// getUnit must be non-null; onSubmitClick has already checked that it is non-empty.
			for(int i=0; i<reportData.getUnit().size(); i++){
				unitArray.add(reportData.getUnit().get(i));
			}
			postData.add("unit", unitArray);

			ReportService reportService = RemoteApi.createService(ReportService.class, UrlSettings.getServerUrl(getActivity()), getActivity());
			reportService.invokeReport(postData).enqueue(new retrofit2.Callback<RSMReportUrlData>() {
				@Override
				public void onResponse(retrofit2.Call<RSMReportUrlData> call, retrofit2.Response<RSMReportUrlData> response) {
					try {
						// A non-success response is logged and shown as a message dialog, and the
						// details activity is not opened.
						if (!response.isSuccessful()) {
							AppLogger.warn(LOG_TAG, response.message());
							resetActivityTitle("");
							showMessageDialog(getString(R.string.R_1000000000016), getString(R.string.R_1000000000148));
							return;
						}
						Intent intent = new Intent(getActivity(), RSMReportDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("REPORT_DATA", (Serializable) reportData);
						RSMReportUrlData urlData = response.body();
						bundle.putSerializable("REPORT_URL_DATA", (Serializable) urlData);
						// The dropdown shows when the report's folder lists more than one unit.
						if(reportData.getReport().getUnitDetailList().size() > 1)
							bundle.putSerializable("showLocationDropDown", true);
						else
							bundle.putSerializable("showLocationDropDown", false);
						intent.putExtras(bundle);
						startActivityForResult(intent, 1234);
						resetActivityTitle("");
					} catch (Exception e) {
						AppLogger.error(LOG_TAG, e);
					}
				}

				@Override
				public void onFailure(retrofit2.Call<RSMReportUrlData> call, Throwable t) {
					// A network failure is only logged; unlike a non-success response, no dialog
					// is shown.
					AppLogger.warn(LOG_TAG, t.getMessage());
					resetActivityTitle("");
				}
			});

		} catch (Exception exceoption) {
			AppLogger.error(LOG_TAG, exceoption);
		}
	}

	private void loadReportWebView() {
		String device_id = "DESKTOP";
		// Web mode records DESKTOP, which is also sent in the URL.
		deviceType = device_id;
		String serverUrl = UrlSettings.getServerUrl(context);
		String auth_token = TempDataStore.getInstance().getString("AUTH_TOKEN");
		// The server URL is joined without a separator, so it must end with a slash; a server URL
		// ending in app/ yields app/rar/reportList.jsp. The _ timestamp changes on every load. The
		// auth token and JSESSIONID are added only when a token is stored.
		if(!CommonUtils.isNullOrBlank(auth_token))
			reportUrl = serverUrl + "rar/reportList.jsp?_=" + Calendar.getInstance().getTimeInMillis() + "&deviceType=" + device_id + "&authToken=" + auth_token + "&JSESSIONID=" + TempDataStore.getInstance().getString("JSESSIONID");
		else
			reportUrl = serverUrl + "rar/reportList.jsp?_=" + Calendar.getInstance().getTimeInMillis() + "&deviceType=" + device_id;

		// Cache, SSL choices, history and the current page are cleared before loading.
		mReportsWebView.clearCache(true);
		mReportsWebView.clearSslPreferences();
		mReportsWebView.clearHistory();
		mReportsWebView.clearView();

		// Sent with the first load only: Referer is the server URL and the csrf header carries the
		// auth token.
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("Referer", UrlSettings.getServerUrl(getActivity()));
		extraHeaders.put("X-valmeza-csrf-token-X", TempDataStore.getInstance().getString("AUTH_TOKEN"));

		// The stored JSESSIONID value is set as a cookie for the report URL before the load.
		CookieManager.getInstance().setCookie(reportUrl,TempDataStore.getInstance().getString("JSESSIONID"));

		// The first load starts before the client and the JavaScript setting below; the reload at
		// the end loads the page again with both in place.
		mReportsWebView.loadUrl(reportUrl, extraHeaders);
		mReportsWebView.setWebViewClient(new SslErrorWebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				notifyActivityAttached(getActivity());
				mReportsWebView.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(mReportsWebView, url);
				// Shown again once loading ends; the scripts below need JavaScript enabled and a $
				// function defined by the page.
				mReportsWebView.setVisibility(View.VISIBLE);
				// hide the web page's own header and navigation
				mReportsWebView.loadUrl("javascript:$('#appHeader').hide();");
				mReportsWebView.loadUrl("javascript:$('.globallinkbar').hide();");
				mReportsWebView.loadUrl("javascript:$('.titletblbg').hide();");
				mReportsWebView.loadUrl("javascript:$('.mhfull-tblouter').hide();");
				mReportsWebView.loadUrl("javascript:$('.topnavbar').hide();");
				mReportsWebView.loadUrl("javascript:$('.sidenav-row').hide();");
				mReportsWebView.loadUrl("javascript:$('#sideMenu').hide();");
				mReportsWebView.loadUrl("javascript:$('#sidenav-wrapper').hide();");
				clearActivityTitle();
			}
		});
		mReportsWebView.getSettings().setJavaScriptEnabled(true);
		mReportsWebView.reload();
	}
	

    /**
     * The host activity must implement DrawerToggler, or this cast throws ClassCastException.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        ((DrawerToggler) getActivity()).toggleDrawer(view);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields; the retained fragment outlives its views and rebinds in the
		// next onCreateView.
		ButterKnife.unbind(this);
	}
}
