/*
 * Shows a dialog anchored at the top of the screen in which the user picks tasks, staff groups and
 * departments to filter a workload view, and manages named filter presets kept on the server. The
 * selection state lives as flags on the task, staff group and department objects passed in through
 * newInstance. The row adapters and the select-all labels toggle those flags; apply, reset and
 * save read or write them. Apply and reset send the three lists to the target fragment's
 * onActivityResult, so the popup needs a target fragment set before its buttons are used. The
 * saved-filters tab loads presets from the server. Picking a preset marks the matching items and
 * returns to the settings tab, where a name can be saved or deleted.
 */
package com.valmeza.android.storemanager.workload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.WorkloadPreferenceApi;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.model.RSMApplicableTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMColleagueTypeFilterData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workload.dto.WorkloadFilter;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMWorkLoadFilterPopup extends BaseDialogFragment {

	private static final String logTag = "$" + RSMWorkLoadFilterPopup.class.getSimpleName() + "$";

	@Bind(R.id.btnFilterSettings)
	Button mFilterSettingBtn;
	@Bind(R.id.btnSavedFilters)
	Button mSaveFilterBtn;
	@Bind(R.id.btnFilterClose)
	ImageButton mFilterCloseBtn;

	@Bind(R.id.filterSettingsLL)
	LinearLayout mFilterSettingsLL;

	@Bind(R.id.taskList)
	RecyclerView mTaskListView;
	@Bind(R.id.staffGrpList)
	RecyclerView mStaffGrpListView;
	@Bind(R.id.departmentList)
	RecyclerView mDeptListView;

	@Bind(R.id.edtFilterName)
	EditText mFilterNameEdt;
	
	@Bind(R.id.btnFilterSave)
	Button mSaveFiltersBtn;

	@Bind(R.id.btnFilterDelete)
	Button mDeleteFilter;

	@Bind(R.id.btnFilterReset)
	Button mResetFilterBtn;

	@Bind(R.id.btnFilterApply)
	Button mApplyFilterBtn;

	@Bind(R.id.saveFilterLL)
	LinearLayout mSaveFilterLL;

	@Bind(R.id.saveFilterList)
	RecyclerView mSavedFilterList;

	@Bind(R.id.saveFilterErrTV)
	TextView mSavedFilterErrTV;

	@Bind(R.id.selectAllTask)
	TextView mSelectAllTask;

	@Bind(R.id.selectAllStaffGroup)
	TextView mSelectAllStaffGroup;

	@Bind(R.id.selectAllDepartment)
	TextView mSelectAllDepartment;


	/**
	 * These adapters are created by setupAdapters, and savedFilterAdapter on each non-empty load.
	 * The reset and select-all paths call notifyDataSetChanged on whichever instance is current.
	 */
	private RSMTaskListAdapter taskAdapter;
	private RSMStaffGrpListAdapter staffGroupAdapter;
	private RSMDeptListAdapter departmentAdapter;
	private RSMSaveFiltersListAdapter savedFilterAdapter;

	/**
	 * Opened in onCreateView on the activity's private "FilterSharedPref" file.
	 * clearFilterPreferenceFlags is the method here that puts values into it.
	 */
	private SharedPreferences filterPrefs;

	/**
	 * Scratch id lists that collectSelectedFilters clears and refills from the current selection
	 * flags before each save, so ids from an earlier save don't pile up.
	 */
	private List<String> selectedDeptIds;
	private List<String> selectedStaffGroupIds;
	private List<Integer> selectedTaskIds;
	private List<String> filterTypeValues;
	private List<String> filterTypeIds;
	private List<String> filterRoleValues;
	private List<String> filterRoleIds;
	private List<String> filterStatusValues;

	/**
	 * Saved presets keyed by name in a case-insensitive TreeMap, rebuilt on each non-empty load.
	 * Each value is the preset map that applySavedFilter reads.
	 */
	private Map<String, Object> sortedSavedFilters;

	/**
	 * Selects the class of the result Intent in apply and reset. "week" and "day" are the two
	 * handled values; with any other value, the target receives a null Intent.
	 */
	private String filterType = "";

	/**
	 * Each flag means the next tap on its select-all label selects every item. It starts true,
	 * flips on every tap of that label, and the label text is switched to match.
	 */
	private boolean allTasksSelected = true;
	private boolean allStaffGroupsSelected = true;
	private boolean allDepartmentsSelected = true;

	/**
	 * These are the same list objects the adapters hold and that filterParams carries. A flag
	 * toggled in any row is therefore what apply, reset and save see.
	 */
	private List<RSMApplicableTaskData> tasks;
	private List<RSMDepartments> departments;
	private List<RSMStaffGroupData> staffGroups;

	/**
	 * Carries the three lists under "departmentsList", "taskList" and "staffGroupList", and goes
	 * into the result Intent as the "filterData" extra.
	 */
	HashMap<String, Object> filterParams;

	/**
	 * Puts the lists into the arguments Bundle so they are kept with the fragment. The
	 * (Serializable) casts need List implementations that implement Serializable, such as
	 * ArrayList; any other List makes the cast throw ClassCastException here.
	 */
	public static RSMWorkLoadFilterPopup newInstance(List<RSMApplicableTaskData> taskList, List<RSMDepartments> deptList, List<RSMStaffGroupData> staffGrpList, String type) {
 		RSMWorkLoadFilterPopup popup = new RSMWorkLoadFilterPopup();
		Bundle args = new Bundle();
		args.putSerializable("taskList", (Serializable) taskList);
		args.putSerializable("deptList", (Serializable) deptList);
		args.putSerializable("staffGrpList", (Serializable) staffGrpList);
		args.putString("type", type);
		popup.setArguments(args);
		return popup;
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
			Bundle savedInstanceState) {
		// This inflated layout is what ButterKnife binds below. The view returned by wrapWithZoom
		// for it is what onCreateView hands back as the dialog content.
		final View view = inflater.inflate(R.layout.workload_filter_popup_fragment, container, false);
		View v = wrapWithZoom(view);
		// Any exception in the setup is logged and the wrapped view is still returned. Steps after
		// the failing one are skipped, which can leave adapters or lists unset.
		try {
			// Places the dialog window at the top end corner (the right side in left-to-right
			// layouts), offset 50 pixels down from the top edge.
			android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.gravity = Gravity.TOP | Gravity.END;
			params.y = 50;
			getDialog().getWindow().setAttributes(params);

			// Binding has to come before every later line that touches a view field, such as
			// mFilterNameEdt.setFilters or the adapter setup.
			ButterKnife.bind(this, view);
			// Keeps the soft keyboard hidden when the dialog opens, even though the dialog
			// contains the name field.
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
			selectedDeptIds = new ArrayList<>();
			selectedStaffGroupIds = new ArrayList<>();
			selectedTaskIds = new ArrayList<>();
			filterTypeValues = new ArrayList<>();
			filterTypeIds = new ArrayList<>();
			filterRoleValues = new ArrayList<>();
			filterRoleIds = new ArrayList<>();
			filterStatusValues = new ArrayList<>();
			staffGroups = new ArrayList<>();
			tasks = new ArrayList<>();
			departments = new ArrayList<>();
			filterParams = new HashMap<>();

			// Without arguments, the lists stay the empty ones created above, so the adapters show
			// nothing and filterType stays "".
			Bundle bundle = getArguments();
			if (bundle != null) {
				// These lists replace the empty defaults and become the objects shared with the
				// adapters and with filterParams.
				tasks = (List<RSMApplicableTaskData>)bundle.getSerializable("taskList");
				departments = (List<RSMDepartments>) bundle.getSerializable("deptList");
				staffGroups = (List<RSMStaffGroupData>) bundle.getSerializable("staffGrpList");
				filterType = bundle.getString("type");
			}

			// Names typed for a preset are limited to what CommonUtils.alphanumericFilter accepts
			// and to at most 25 characters.
			mFilterNameEdt.setFilters(new InputFilter[]{
					CommonUtils.alphanumericFilter, new InputFilter.LengthFilter(25)
			});

			// Builds the three selection lists before the saved-filter list, which gets only a
			// layout manager here; its adapter arrives when presets load.
			setupAdapters();

			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			mSavedFilterList.setLayoutManager(layoutManager);
			mSavedFilterList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
			// The saved-filters tab text uses the primary color stored in TempDataStore. A value
			// stored without "#", such as "FF0000", becomes "#FF0000", because Color.parseColor
			// needs the prefix for hex input.
			String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
			if (!primaryColor.startsWith("#")) {
				primaryColor = "#" + primaryColor;
			}
			mSaveFilterBtn.setTextColor(Color.parseColor(primaryColor));
		} catch(Exception exception) {
			AppLogger.error(logTag, exception);
		}
		return v;
	}

	/**
	 * Resets the listed flag keys in FilterSharedPref to false in one editor batch. apply writes
	 * them asynchronously. This runs only after a preset delete succeeds.
	 */
	private void clearFilterPreferenceFlags() throws Exception {
		SharedPreferences.Editor editor = filterPrefs.edit();
		editor.putBoolean("isScheduled", false);
		editor.putBoolean("isUnscheduled", false);
		editor.putBoolean("isDayOff", false);
		editor.putBoolean("isTimeOff", false);
		editor.putBoolean("isAvailable", false);
		editor.putBoolean("isUnavailable", false);
		editor.putBoolean("isTaskEligible", false);
		editor.putBoolean("isUnscheduled", false);
		editor.putBoolean("isTaskAssigned", false);
		editor.putBoolean("isJobAssigned", false);
		editor.apply();
	}

	/**
	 * Each setup call builds a fresh adapter over the current list objects. That is how
	 * applySavedFilter gets the lists redrawn with the flags it just set.
	 */
	private void setupAdapters() throws Exception {
		setupDepartmentList();
		setupStaffGroupList();
		setupTaskList();
	}

	/**
	 * Clears the selection flag on every item without notifying any adapter. It is called only
	 * just before the popup dismisses itself after a delete.
	 */
	private void clearAllSelections() throws Exception {
		for (RSMApplicableTaskData task : tasks) {
			task.setSelected(false);
		}
		for (RSMStaffGroupData staffGroup : staffGroups) {
			staffGroup.setSelected(false);
		}
		for (RSMDepartments department : departments) {
			department.setSelected(false);
		}
	}

	/**
	 * Gives the task list a vertical layout manager, divider lines and an adapter over the shared
	 * tasks list. The department and staff-group setups below follow the same steps.
	 */
	private void setupTaskList() throws Exception {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mTaskListView.setLayoutManager(layoutManager);
		mTaskListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		taskAdapter = new RSMTaskListAdapter(tasks);
		mTaskListView.setAdapter(taskAdapter);
	}

	private void setupStaffGroupList() throws Exception {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mStaffGrpListView.setLayoutManager(layoutManager);
		mStaffGrpListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		staffGroupAdapter = new RSMStaffGrpListAdapter(staffGroups);
		mStaffGrpListView.setAdapter(staffGroupAdapter);
	}

	private void setupDepartmentList() throws Exception {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mDeptListView.setLayoutManager(layoutManager);
		mDeptListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
		departmentAdapter = new RSMDeptListAdapter(departments);
		mDeptListView.setAdapter(departmentAdapter);
	}

	/**
	 * A delete targets the name currently in the text field, not a row in the list. With a blank
	 * name, the button is disabled instead, and only applySavedFilter enables it again.
	 */
	@OnClick(R.id.btnFilterDelete)
	void onDeleteFilterClick() {
		if (!CommonUtils.isNullOrBlank(mFilterNameEdt.getText().toString())) {
			// Every path of deleteSavedFilter, including its callbacks and its catch, calls
			// hideProgress to match this showProgress.
			showProgress(getActivity());
			try {
				deleteSavedFilter();
			} catch (Exception exception) {
				AppLogger.error(logTag, exception);
			}
		} else {
			mDeleteFilter.setEnabled(false);
			mDeleteFilter.setClickable(false);
		}
	}

	private void deleteSavedFilter() throws Exception {
		try {
			WorkloadPreferenceApi service = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
			// '+' in the filter name is sent as an encoded space
			service.deleteFilterPreference(mFilterNameEdt.getText().toString().replaceAll("\\+","%20")).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					// The handleResponse result is used as an error flag. The body is read only
					// when no error is reported; a null body throws into the catch below, which
					// still hides the progress.
					try {
						boolean isError = RemoteApi.handleResponse(getActivity(), response, true);
						if (!isError) {
							String responseJsonStr = response.body().toString();

							String message = RemoteApi.extractMessage(getActivity(), responseJsonStr);
							if (!CommonUtils.isNullOrBlank(message)) {
								// A non-blank server message counts as success. The popup then
								// shows the message, clears the stored flags and the selections,
								// and closes.
								showAlert(getString(R.string.R_1000000000435), message);
								clearFilterPreferenceFlags();
								clearAllSelections();
								// dismissAllowingStateLoss avoids the IllegalStateException that
								// dismiss would throw if this callback arrives after the host has
								// saved its state.
								dismissAllowingStateLoss();
							}
						}
						hideProgress();
					} catch (Exception exception) {
						hideProgress();
						AppLogger.error(logTag, exception);
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					// The failure is posted as a MessageEvent on the default EventBus for a
					// subscriber to display. getActivity is checked first because the popup may
					// already be detached when the call fails.
					hideProgress();
					if (getActivity() != null) {
						EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
					}
				}
			});
		} catch (Exception exception) {
			hideProgress();
			AppLogger.error(logTag, exception);
		}
	}

	/**
	 * Closes the popup without sending anything to the target fragment, so a choice not yet
	 * applied is not passed on.
	 */
	@OnClick(R.id.btnFilterClose)
	void onCloseClick() {
		dismissAllowingStateLoss();
	}

	/**
	 * A blank name shows an alert and sends nothing. Otherwise collectSelectedFilters(false)
	 * gathers the selected ids and passes them to saveFilterRequest.
	 */
	@OnClick(R.id.btnFilterSave)
	void onSaveFilterClick() {
		if (!CommonUtils.isNullOrBlank(mFilterNameEdt.getText().toString())) {
			collectSelectedFilters(false);
		} else {
			showAlert(getString(R.string.R_1000000000114), getActivity().getString(R.string.R_1000000000588));
		}
	}

	/**
	 * Posts the WorkloadFilter under the name read from the text field at send time. On a
	 * non-error response with a message, it hides the keyboard, clears the name field and shows
	 * the message; the popup stays open.
	 */
	private void saveFilterRequest(WorkloadFilter filter) {
		try {
			WorkloadPreferenceApi service = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
			// The response is handled asynchronously on Retrofit's callback, so the UI changes
			// below run later, after this method has returned.
			service.saveFilterPreference(mFilterNameEdt.getText().toString(), filter).enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					try {
						boolean isError = RemoteApi.handleResponse(getActivity(), response, true);
						if (!isError) {
							String responseJsonStr = response.body().toString();

							String message = RemoteApi.extractMessage(getActivity(), responseJsonStr);
							if (!CommonUtils.isNullOrBlank(message)) {
								hideKeyboard();
								mFilterNameEdt.setText("");
								showAlert(getString(R.string.R_1000000000435), message);
							}
						}
						hideProgress();
					} catch (Exception exception) {
						hideProgress();
						AppLogger.error(logTag, exception);
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					hideProgress();
					AppLogger.warn(logTag, t.getMessage());
					if (getActivity() != null) {
						EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
					}
				}
			});
		} catch (Exception exception) {
			hideLoader("");
			AppLogger.error(logTag, exception);
		}
	}

	/**
	 * Shows a one-button alert over the activity. The button's listener is empty because
	 * AlertDialog closes itself when a button is pressed.
	 */
	public void showAlert(String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000527),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { }
				});
		dialog.show();
	}

	/**
	 * Closes the soft keyboard only when the name field has focus, using that field's window
	 * token.
	 */
	public void hideKeyboard() {
		if (mFilterNameEdt.isFocused()) {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mFilterNameEdt.getWindowToken(), 0);
		}
	}

	/**
	 * Switches to the settings tab. The settings button gets the filled rounded style, and the
	 * saved-filters button becomes transparent with the primary text color.
	 */
	@OnClick(R.id.btnFilterSettings)
	void onFilterSettingsClick() {
		mFilterSettingBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
		mFilterSettingBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
		mSaveFilterBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
		String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
		if (!primaryColor.startsWith("#")) {
			primaryColor = "#" + primaryColor;
		}
		mSaveFilterBtn.setTextColor(Color.parseColor(primaryColor));
		mSaveFilterBtn.setBackgroundColor(Color.TRANSPARENT);
		// Exactly one of the two containers is visible after a tab switch; here the settings panel
		// is shown and the preset list hidden.
		mSaveFilterLL.setVisibility(View.GONE);
		mFilterSettingsLL.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches to the saved-filters tab, clears every selection and then loads the presets. The
	 * load's response and failure callbacks hide the progress shown here.
	 */
	@OnClick(R.id.btnSavedFilters)
	void onSavedFilterClick() {
		mSaveFilterBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
		mSaveFilterBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
		mFilterSettingBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
		String primaryColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
		if (!primaryColor.startsWith("#")) {
			primaryColor = "#" + primaryColor;
		}
		mFilterSettingBtn.setTextColor(Color.parseColor(primaryColor));
		mFilterSettingBtn.setBackgroundColor(Color.TRANSPARENT);
		mFilterSettingsLL.setVisibility(View.GONE);
		mSaveFilterLL.setVisibility(View.VISIBLE);
		// The selections are cleared before loading, so that applying a preset later starts from
		// no items selected.
		resetAdapterSelections();
		showProgress(getActivity());
		loadSavedFilters();
	}

	/**
	 * Fetches presets with three fixed string keys. An empty map shows the error text instead of
	 * the list. A non-empty map is sorted, and a new adapter is installed over it.
	 */
	private void loadSavedFilters() {
		try {
			WorkloadPreferenceApi service = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
			service.getUnitDropdown("WEEKPLAN_WORKLOAD", "FILTER", "WKPLAN_WKLD_FILTER_PREF").enqueue(new Callback<Map<String, Object>>() {
				@Override
				public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
					try {
						boolean isError = RemoteApi.handleResponse(getActivity(), response, true);
						if (!isError) {
							// The size check runs on the raw body, so one preset is enough to show
							// the list.
							if (response.body().size() != 0) {
								hideProgress();
								mSavedFilterList.setVisibility(View.VISIBLE);
								mSavedFilterErrTV.setVisibility(View.GONE);
								buildSortedSavedFilters(response.body());
								savedFilterAdapter = new RSMSaveFiltersListAdapter(sortedSavedFilters);
								mSavedFilterList.setAdapter(savedFilterAdapter);
							} else {
								hideProgress();
								mSavedFilterList.setVisibility(View.GONE);
								mSavedFilterErrTV.setVisibility(View.VISIBLE);
							}
						} else {
							hideProgress();
						}
					} catch (Exception exception) {
						hideLoader("");
						AppLogger.error(logTag, exception);
					}
				}

				@Override
				public void onFailure(Call<Map<String, Object>> call, Throwable t) {
					dismissAllowingStateLoss();
					AppLogger.warn(logTag, t.getMessage());
					hideProgress();
					if (getActivity() != null) {
						EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
					}
				}
			});
		} catch (Exception exception) {
			hideLoader("");
			AppLogger.error(logTag, exception);
		}
	}

	/**
	 * Example: for keys "Banana" and "apple", plain String order puts "Banana" first, because
	 * uppercase letters sort before lowercase; this comparator yields "apple" then "Banana". Names
	 * differing only in case compare equal, so the TreeMap keeps the first key with the last value
	 * put.
	 */
	private void buildSortedSavedFilters(Map<String, Object> savedFilters) {
		// Filter names are ordered without regard to case
		Comparator<String> comparator = new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return compareIgnoreCase(lhs, rhs);
			}
			public int compareIgnoreCase(String str1, String str2) {
				return str1.toLowerCase().compareTo(str2.toLowerCase());
			}
		};
		sortedSavedFilters = new TreeMap<String, Object>(comparator);
		for (String key : savedFilters.keySet()) {
			sortedSavedFilters.put(key, savedFilters.get(key));
		}
	}

	/**
	 * Clears every flag and redraws the lists, then sends the unselected lists to the target with
	 * isFilterApplied false. The popup closes with dismiss, not dismissAllowingStateLoss.
	 */
	@OnClick(R.id.btnFilterReset)
	void onResetClick() {
		resetAdapterSelections();
		filterParams.put("departmentsList", departments);
		filterParams.put("taskList", tasks);
		filterParams.put("staffGroupList", staffGroups);
		Intent intent = null;
		// The two checks aren't chained with else, but "week" and "day" can't both match, so at
		// most one Intent is built.
		if (filterType.equals("week")) {
			intent = new Intent(getActivity(), RSMWorkloadFragment.class);
		}
		if (filterType.equals("day")) {
			intent = new Intent(getActivity(), RSMWorkloadDailyViewFragment.class);
		}

		if (intent != null) {
			intent.putExtra("filterData", filterParams);
			intent.putExtra("isFilterApplied", false);
		}
		// The Intent is never started; it only carries the extras. The result goes straight to the
		// target fragment's onActivityResult with RESULT_OK, and getTargetRequestCode is passed as
		// the request code.
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		dismiss();
	}

	/**
	 * Clears flags and notifies each adapter in turn. If a list or adapter is null, for example
	 * after onDetach, the NullPointerException is caught and printed, and the remaining lists are
	 * skipped.
	 */
	private void resetAdapterSelections() {
		try {
			for (RSMDepartments dept : departments) {
				dept.setSelected(false);
			}
			departmentAdapter.notifyDataSetChanged();
			for (RSMStaffGroupData grp : staffGroups) {
				grp.setSelected(false);
			}
			staffGroupAdapter.notifyDataSetChanged();
			for (RSMApplicableTaskData task : tasks) {
				task.setSelected(false);
			}
			taskAdapter.notifyDataSetChanged();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Starting with allTasksSelected true, a tap selects every task, sets the flag false and shows
	 * the alternate label; the next tap deselects all and restores the label. Single-row toggles
	 * and reset leave this flag unchanged.
	 */
	@OnClick(R.id.selectAllTask)
	void onClickSelectAllTasks() {
		if (allTasksSelected) {
			allTasksSelected = false;
			mSelectAllTask.setText(getString(R.string.R_1000000000771));
			for (int i = 0; i < tasks.size(); i++) {
				tasks.get(i).setSelected(true);
			}
		} else {
			allTasksSelected = true;
			mSelectAllTask.setText(getString(R.string.R_1000000000581));
			for (int i = 0; i < tasks.size(); i++) {
				tasks.get(i).setSelected(false);
			}
		}
		taskAdapter.notifyDataSetChanged();
	}

	/**
	 * Same two-state toggle as the task label, applied to staff groups with
	 * allStaffGroupsSelected.
	 */
	@OnClick(R.id.selectAllStaffGroup)
	void onClickSelectAllStaffGroup() {
		if (allStaffGroupsSelected) {
			allStaffGroupsSelected = false;
			mSelectAllStaffGroup.setText(getString(R.string.R_1000000000771));
			for (int i = 0; i < staffGroups.size(); i++) {
				staffGroups.get(i).setSelected(true);
			}
		} else {
			allStaffGroupsSelected = true;
			mSelectAllStaffGroup.setText(getString(R.string.R_1000000000581));
			for (int i = 0; i < staffGroups.size(); i++) {
				staffGroups.get(i).setSelected(false);
			}
		}
		staffGroupAdapter.notifyDataSetChanged();
	}

	/**
	 * Same two-state toggle, applied to departments with allDepartmentsSelected.
	 */
	@OnClick(R.id.selectAllDepartment)
	void onClickSelectAllDepartment() {
		if (allDepartmentsSelected) {
			allDepartmentsSelected = false;
			mSelectAllDepartment.setText(getString(R.string.R_1000000000771));
			for (int i = 0; i < departments.size(); i++) {
				departments.get(i).setSelected(true);
			}
		} else {
			allDepartmentsSelected = true;
			mSelectAllDepartment.setText(getString(R.string.R_1000000000581));
			for (int i = 0; i < departments.size(); i++) {
				departments.get(i).setSelected(false);
			}
		}
		departmentAdapter.notifyDataSetChanged();
	}

	/**
	 * Hands the lists to the target as they are, with isFilterApplied true. No ids are collected
	 * here; the selection is carried by the flags on the list items.
	 */
	@OnClick(R.id.btnFilterApply)
	void onApplyClick() {
		filterParams.put("departmentsList", departments);
		filterParams.put("taskList", tasks);
		filterParams.put("staffGroupList", staffGroups);
		Intent intent = null;
		if (filterType.equals("week")) {
			intent = new Intent(getActivity(), RSMWorkloadFragment.class);
		}
		if (filterType.equals("day")) {
			intent = new Intent(getActivity(), RSMWorkloadDailyViewFragment.class);
		}

		if (intent != null) {
			intent.putExtra("filterData", filterParams);
			intent.putExtra("isFilterApplied", true);
		}
		// As with reset, this call needs a target fragment set on the popup.
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		dismiss();
	}

	/**
	 * Rebuilds the three id lists from the items whose flag is set, in list order. For example,
	 * departments A (selected) and B (not) give departmentIds ["A"]. The only caller here passes
	 * false, which sends the filter through saveFilterRequest.
	 */
	private void collectSelectedFilters(boolean isApply) {
		try {
			selectedDeptIds.clear();
			selectedStaffGroupIds.clear();
			selectedTaskIds.clear();
			for (RSMDepartments dept : departments) {
				if (dept.isSelected()) {
					selectedDeptIds.add(dept.getDeptId());
				}
			}
			for (RSMStaffGroupData staffGrp : staffGroups) {
				if (staffGrp.isSelected()) {
					selectedStaffGroupIds.add(staffGrp.getStaffGroupId());
				}
			}
			for (RSMApplicableTaskData task : tasks) {
				if (task.isSelected()) {
					selectedTaskIds.add(task.getTaskId());
				}
			}
			// The filter holds references to the scratch lists, not copies made here, so a later
			// collect call refills the same list objects.
			WorkloadFilter filter = new WorkloadFilter();
			filter.setStaffGroupIds(selectedStaffGroupIds);
			filter.setDepartmentIds(selectedDeptIds);
			filter.setTaskIds(selectedTaskIds);

			if (isApply) {
				if (CommonUtils.isCollectionEmpty(selectedDeptIds)
						&& CommonUtils.isCollectionEmpty(selectedStaffGroupIds)
						&& CommonUtils.isCollectionEmpty(filterRoleIds)
						&& CommonUtils.isCollectionEmpty(selectedTaskIds)
						&& CommonUtils.isCollectionEmpty(filterStatusValues)
						&& CommonUtils.isCollectionEmpty(filterTypeIds)
						&& CommonUtils.isCollectionEmpty(filterRoleValues)
						&& CommonUtils.isCollectionEmpty(filterTypeValues)) {

					filterPrefs.edit().apply();

				} else {
					showProgress(getActivity());
				}
			} else {
				saveFilterRequest(filter);
			}
		} catch (Exception exception) {
			AppLogger.error(logTag, exception);
		}
	}

	/**
	 * Lists preset names in the iteration order of the given map; for the TreeMap built in
	 * loadSavedFilters, that is case-insensitive order. Tapping a row returns to the settings tab
	 * and applies that preset.
	 */
	class RSMSaveFiltersListAdapter extends RecyclerView.Adapter<RSMSaveFiltersListAdapter.RSMViewHolder> {

		private Map<String, Object> savedFilters;
		private Map<String, Object> selectedFilter;
		private List<String> filterNames = new ArrayList<>();

		RSMSaveFiltersListAdapter(Map<String, Object> savedFilters) {
			this.savedFilters = savedFilters;
			// Names are taken once, at construction, and a row's position indexes into this list,
			// so rows don't change if the map changes later.
			filterNames.addAll(savedFilters.keySet());
		}

		@Override
		public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_filter_list_item, parent, false);
			return new RSMViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RSMViewHolder holder, final int position) {
			// Saved-filter rows show only the name; this row layout has no check image.
			holder.mFilterListText.setText(filterNames.get(position));
			holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mFilterSettingBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
					mFilterSettingBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
					mSaveFilterBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
					mSaveFilterBtn.setBackgroundColor(Color.TRANSPARENT);
					mSaveFilterLL.setVisibility(View.GONE);
					mFilterSettingsLL.setVisibility(View.VISIBLE);
					// Finds the map entry whose key equals the tapped name. The name came from
					// this map's keys, so a match is found. selectedFilter stays on the adapter
					// between taps.
					for (String key : savedFilters.keySet()) {
						if (filterNames.get(position).equals(key)) {
							selectedFilter = (Map<String, Object>) savedFilters.get(key);
						}
					}
					// Applying marks the preset's items and rebuilds the three selection lists;
					// the preset is not sent anywhere until apply is pressed.
					applySavedFilter(filterNames.get(position), selectedFilter);
				}
			});
		}

		@Override
		public int getItemCount() {
			return filterNames.size();
		}

		class RSMViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.filterText)
			TextView mFilterListText;
			@Bind(R.id.selectedItemLL)
			LinearLayout mSelectedLL;

			public RSMViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	/**
	 * Shows one row per task, with the check image mirroring the task's flag. A row tap toggles
	 * the flag on the shared task object and updates only that row's image, so no adapter notify
	 * is needed.
	 */
	class RSMTaskListAdapter extends RecyclerView.Adapter<RSMTaskListAdapter.RSMViewHolder> {
		private List<RSMApplicableTaskData> tasks;

		RSMTaskListAdapter(List<RSMApplicableTaskData> tasks) {
			this.tasks = tasks;
		}

		@Override
		public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, parent, false);
			return new RSMViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RSMViewHolder holder, final int position) {
			// task is final and captured by the listener, so a tap toggles the item bound at this
			// moment. A rebind for another position replaces the listener.
			final RSMApplicableTaskData task = tasks.get(position);
			holder.mFilterListText.setText(task.getName());
			holder.mSelectedImage.setVisibility(task.isSelected() ? View.VISIBLE : View.INVISIBLE);
			holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					task.setSelected(!task.isSelected());
					holder.mSelectedImage.setVisibility(task.isSelected() ? View.VISIBLE : View.INVISIBLE);
				}
			});
		}

		@Override
		public int getItemCount() {
			return tasks.size();
		}

		/**
		 * The fields are filled by ButterKnife.bind in the constructor, so they are ready before
		 * onBindViewHolder first runs for this holder.
		 */
		class RSMViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.filterText)
			TextView mFilterListText;
			@Bind(R.id.selectedImage)
			ImageView mSelectedImage;
			@Bind(R.id.selectedItemLL)
			LinearLayout mSelectedLL;

			public RSMViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	/**
	 * Same row behaviour as the task adapter, over staff groups, with each row labelled by
	 * getName.
	 */
	class RSMStaffGrpListAdapter extends RecyclerView.Adapter<RSMStaffGrpListAdapter.RSMViewHolder> {
		private List<RSMStaffGroupData> staffGroups;

		RSMStaffGrpListAdapter(List<RSMStaffGroupData> staffGroups) {
			this.staffGroups = staffGroups;
		}

		@Override
		public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, parent, false);
			return new RSMViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RSMViewHolder holder, final int position) {
			final RSMStaffGroupData staffGroup = staffGroups.get(position);
			holder.mFilterListText.setText(staffGroup.getName());
			holder.mSelectedImage.setVisibility(staffGroup.isSelected() ? View.VISIBLE : View.INVISIBLE);
			holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					staffGroup.setSelected(!staffGroup.isSelected());
					holder.mSelectedImage.setVisibility(staffGroup.isSelected() ? View.VISIBLE : View.INVISIBLE);
				}
			});
		}

		@Override
		public int getItemCount() {
			return staffGroups.size();
		}

		class RSMViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.filterText)
			TextView mFilterListText;
			@Bind(R.id.selectedImage)
			ImageView mSelectedImage;
			@Bind(R.id.selectedItemLL)
			LinearLayout mSelectedLL;

			public RSMViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	/**
	 * Same row behaviour as the task adapter, over departments, with each row labelled by
	 * getDeptName.
	 */
	class RSMDeptListAdapter extends RecyclerView.Adapter<RSMDeptListAdapter.RSMViewHolder> {

		private List<RSMDepartments> departments;

		RSMDeptListAdapter(List<RSMDepartments> departments) {
			this.departments = departments;
		}

		@Override
		public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, parent, false);
			return new RSMViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RSMViewHolder holder, final int position) {
			final RSMDepartments department = departments.get(position);
			holder.mFilterListText.setText(department.getDeptName());
			holder.mSelectedImage.setVisibility(department.isSelected() ? View.VISIBLE : View.INVISIBLE);
			holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					department.setSelected(!department.isSelected());
					holder.mSelectedImage.setVisibility(department.isSelected() ? View.VISIBLE : View.INVISIBLE);
				}
			});
		}

		@Override
		public int getItemCount() {
			return departments.size();
		}

		class RSMViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.filterText)
			TextView mFilterListText;
			@Bind(R.id.selectedImage)
			ImageView mSelectedImage;
			@Bind(R.id.selectedItemLL)
			LinearLayout mSelectedLL;

			public RSMViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	/**
	 * Same row behaviour as the task adapter, over colleague types, with each row labelled by
	 * getColleagueType.
	 */
	class RSMColleagueListAdapter extends RecyclerView.Adapter<RSMColleagueListAdapter.RSMViewHolder> {

		private List<RSMColleagueTypeFilterData> colleagueTypes;

		@Override
		public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_list_item, parent, false);
			return new RSMViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RSMViewHolder holder, final int position) {
			final RSMColleagueTypeFilterData colleagueType = colleagueTypes.get(position);
			holder.mFilterListText.setText(colleagueType.getColleagueType());
			holder.mSelectedImage.setVisibility(colleagueType.isSelected() ? View.VISIBLE : View.INVISIBLE);
			holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					colleagueType.setSelected(!colleagueType.isSelected());
					holder.mSelectedImage.setVisibility(colleagueType.isSelected() ? View.VISIBLE : View.INVISIBLE);
				}
			});
		}

		@Override
		public int getItemCount() {
			return colleagueTypes.size();
		}

		class RSMViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.filterText)
			TextView mFilterListText;
			@Bind(R.id.selectedImage)
			ImageView mSelectedImage;
			@Bind(R.id.selectedItemLL)
			LinearLayout mSelectedLL;

			public RSMViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	/**
	 * Marks the items whose ids appear in the preset and leaves all other flags as they were;
	 * onSavedFilterClick cleared them before the load. It puts the name into the field and enables
	 * delete, so save and delete then act on this preset. Last, setupAdapters redraws the lists.
	 */
	private void applySavedFilter(String filterName, Map<String, Object> selectedFilter) {
		mSaveFilterLL.setVisibility(View.GONE);
		mFilterSettingsLL.setVisibility(View.VISIBLE);
		mFilterNameEdt.setText(filterName);
		mDeleteFilter.setEnabled(true);
		mDeleteFilter.setClickable(true);

		// Task ids arrive from JSON as doubles
		if (!CommonUtils.isCollectionEmpty((List<Double>) selectedFilter.get("taskIds"))) {
			// Each item is checked against every id in the preset. An id without a matching item
			// is ignored, and duplicate ids just set the same flag again.
			for (RSMApplicableTaskData task: tasks) {
				for (Double id : (List<Double>) selectedFilter.get("taskIds")) {
					if (id.doubleValue() == task.getTaskId()) {
						task.setSelected(true);
					}
				}
			}
		}
		// Staff group and department ids are compared as strings with equals, so case and spacing
		// must match exactly.
		if (!CommonUtils.isCollectionEmpty((List<String>) selectedFilter.get("staffGroupIds"))) {
			for (RSMStaffGroupData staffGroup: staffGroups) {
				for (String id : (List<String>) selectedFilter.get("staffGroupIds")) {
					if (id.equals(staffGroup.getStaffGroupId())) {
						staffGroup.setSelected(true);
					}
				}
			}
		}
		if (!CommonUtils.isCollectionEmpty((List<String>) selectedFilter.get("departmentIds"))) {
			for (RSMDepartments department: departments) {
				for (String id : (List<String>) selectedFilter.get("departmentIds")) {
					if (id.equals(department.getDeptId())) {
						department.setSelected(true);
					}
				}
			}
		}
		try {
			setupAdapters();
		} catch (Exception exception) {
			AppLogger.error(logTag, exception);
		}
	}

	/**
	 * Releases the lists, adapters, scratch lists, preset map and preference handle once the popup
	 * is detached. None of them is rebuilt until onCreateView runs again.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		tasks = null;
		departments = null;
		staffGroups = null;
		staffGroupAdapter = null;
		departmentAdapter = null;
		taskAdapter = null;
		savedFilterAdapter = null;
		filterPrefs = null;
		selectedDeptIds = null;
		selectedStaffGroupIds = null;
		selectedTaskIds = null;
		filterTypeValues = null;
		filterTypeIds = null;
		filterRoleValues = null;
		filterRoleIds = null;
		filterStatusValues = null;
		sortedSavedFilters = null;
		filterParams = null;
	}
}
