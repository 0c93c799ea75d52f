/*
 * Shows a dialog that lets a manager filter the timecard summary by department, job code, staff
 * group and employee type, plus an optional reporting scope (direct, indirect or my location). The
 * caller passes the four lists to the constructor; onCreateView binds views, places the dialog,
 * shows only the reporting options the authorization map grants, restores the last scope from the
 * "FilterSharedPref" preferences and fills the recycler views through adapters. Apply and reset
 * put the same list objects and a reportee type code into one map, save the scope, hand the map to
 * the target fragment's onActivityResult and dismiss. Apply reads no item selection itself, so any
 * selection state travels on the list items.
 */
package com.valmeza.android.storemanager.timecard.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.timecard.RSMTimecardSummaryFragment;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.valmeza.android.storemanager.timecard.model.RSMJobCode;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lint flags fragments with non-default constructors; the suppression is needed because the lists
 * arrive through the four-argument constructor.
 */
@SuppressLint("ValidFragment")
public class RSMTimecardManagerSummaryFilterPopup extends BaseDialogFragment {

	/**
	 * Tag passed to AppLogger.error by every catch block in this class.
	 */
	private static final String logTag = "$" + RSMTimecardManagerSummaryFilterPopup.class.getSimpleName() + "$";
	@Bind(R.id.department_recycler_view)
	RecyclerView department_recycler_view;

	@Bind(R.id.job_code_recycler_view)
	RecyclerView job_code_recycler_view;

	@Bind(R.id.staff_group_recycler_view)
	RecyclerView staff_group_recycler_view;

	@Bind(R.id.employee_type_recycler_view)
	RecyclerView employee_type_recycler_view;

	private List<String> selectedValues = new ArrayList<>();
	private List<String> selectedIds = new ArrayList<>();

	@Bind(R.id.btn_Reset)
	Button btn_Reset;

	@Bind(R.id.btn_Apply)
	Button btn_Apply;
	@Bind(R.id.reportFilterLayout)
	LinearLayout mReportFilterLayout;
	@Bind(R.id.reportDirectRB)
	RadioButton mReportDirectRb;
	@Bind(R.id.reportIndirectRB)
	RadioButton mReportIndirectRb;
	@Bind(R.id.reportMyLocationRB)
	RadioButton mReportMyLocationRb;
	@Bind(R.id.reportEmployeeTypeLayout)
	LinearLayout mReportEmpTypeLayout;
	@Bind(R.id.reportEmployeeTypeList)
	RecyclerView mReportEmpTypeList;
	@Bind(R.id.reportIndirectFilter)
	LinearLayout mReportIndirectLayout;
	@Bind(R.id.tvOrgLevel)
	TextView mOrgLevelTv;
	@Bind(R.id.tvLocation)
	TextView mLocationTv;
	@Bind(R.id.myLocationReportLayout)
	LinearLayout mMyLocationReportLayout;
	@Bind(R.id.reportTypeLayout)
	LinearLayout mReportTypeLayout;
	private String reporteeType;

	/**
	 * Opened in onCreateView, so restoreReportSelection, onApplyClick and onResetClick depend on
	 * that having run; if it is null their calls throw and the exception is only logged.
	 */
	private SharedPreferences prefs;

	/**
	 * Maps org level codes to display names; filled only when indirect reportees are authorized.
	 */
	private HashMap<String, String> orgLevelNames = new HashMap<>();

	/**
	 * Empty defaults let the setup code run after the no-arg constructor; the four-argument
	 * constructor replaces them with the caller's list references, so sorting and setSelected act
	 * on the caller's own objects.
	 */
	private ArrayList<RSMDepartments> departments = new ArrayList<>();
	private ArrayList<RSMJobCode> jobCodes = new ArrayList<>();
	private ArrayList<RSMEmployeeType> employeeTypes = new ArrayList<>();
	private ArrayList<RSMStaffGroupData> staffGroups = new ArrayList<>();
	/**
	 * One map reused across apply and reset; each call overwrites the same five keys before
	 * sending it.
	 */
	private HashMap<String, Object> filterData = new HashMap<>();

	/**
	 * Used by the system when it re-creates the fragment. The lists are not available then, so
	 * the popup closes itself in onCreate.
	 */
	public RSMTimecardManagerSummaryFilterPopup() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	/**
	 * The caller must also set a target fragment, because apply and reset report through
	 * getTargetFragment().
	 */
	public RSMTimecardManagerSummaryFilterPopup(ArrayList<RSMDepartments> departments, ArrayList<RSMJobCode> jobCodes, ArrayList<RSMEmployeeType> employeeTypes, ArrayList<RSMStaffGroupData> staffGroups) {
		try {
			this.departments = departments;
			this.jobCodes = jobCodes;
			this.employeeTypes = employeeTypes;
			this.staffGroups = staffGroups;
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are bound against the inflated layout, but the zoom wrapper around it is what the
		// dialog displays.
		View view = inflater.inflate(R.layout.timecard_summary_filter_popup, container, false);
		View zoomView = wrapWithZoom(view);
		try {
			ButterKnife.bind(this, view);
			// Anchors the dialog at the top right; verticalMargin is a fraction of the screen
			// height, so on a 2000 px tall window the dialog sits about 100 px below the top.
			WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
			wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
			wmlp.verticalMargin = 0.05f;
			getDialog().getWindow().setAttributes(wmlp);

			// The authorization map may be absent or empty; each lookup below first checks it with
			// isMapEmpty.
			Map<String, String> contextAuthFnMap =
					(Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
					}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
			prefs = getActivity().getSharedPreferences("FilterSharedPref",
					Context.MODE_PRIVATE);

			// If no customization data is stored, getReporteeType throws, and the outer catch
			// skips everything below, leaving the lists without adapters.
			RSMUiCustomizationData customizationData =
					(RSMUiCustomizationData) TempDataStore.getInstance().getObject(new TypeToken<RSMUiCustomizationData>() {
					}.getType(), "UI_CUSTOMIZATION_DETAILS");
			String reporteeType = customizationData.getReporteeType();
			// Any value other than D or I, including null, becomes N.
			if ("D".equals(reporteeType)) {
				this.reporteeType = "D";
			} else if ("I".equals(reporteeType)) {
				this.reporteeType = "I";
			} else {
				this.reporteeType = "N";
			}

			// When the hierarchy flag is off the whole reporting section is hidden, yet
			// restoreReportSelection still runs below and sets its hidden buttons.
			if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
				mReportFilterLayout.setVisibility(View.VISIBLE);

				RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
				mReportEmpTypeList.setLayoutManager(mLayoutManager1);
				mReportEmpTypeList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

				// Each radio button is shown only when the map holds "Y" under the key named by
				// its string resource.
				if (!CommonUtils.isMapEmpty(contextAuthFnMap) && "Y".equals(contextAuthFnMap.get(getString(R.string.MY_LOCATION_REPORTEES)))) {
					mReportMyLocationRb.setVisibility(View.VISIBLE);
				} else {
					mReportMyLocationRb.setVisibility(View.GONE);
				}
				if (!CommonUtils.isMapEmpty(contextAuthFnMap) && "Y".equals(contextAuthFnMap.get(getString(R.string.DIRECT_REPORTEES)))) {
					mReportDirectRb.setVisibility(View.VISIBLE);
				} else {
					mReportDirectRb.setVisibility(View.GONE);
				}
				if (!CommonUtils.isMapEmpty(contextAuthFnMap) && "Y".equals(contextAuthFnMap.get(getString(R.string.INDIRECT_REPORTEES)))) {
					String loginContextDataStr = (String) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<String>() {
					}.getType(), "LOGIN_CONTEXT_DATA");
					orgLevelNames = StoreManagerJsonUtils.parseGroupAttributeDescriptions(loginContextDataStr);
					// Shows the name for the home unit's org level; the location line joins id and
					// name with a space, so id 1203 and name Main give "1203 Main".
					mOrgLevelTv.setText(orgLevelNames.get(TempDataStore.getInstance().getString("UNIT_ORG_LEVEL")));
					mLocationTv.setText(String.format("%s %s", TempDataStore.getInstance().getString("HOME_UNIT_ID"), TempDataStore.getInstance().getString("HOME_UNIT_NAME")));
					mReportIndirectRb.setVisibility(View.VISIBLE);
				} else {
					mReportIndirectRb.setVisibility(View.GONE);
				}
			} else {
				mReportFilterLayout.setVisibility(View.GONE);
			}

			// Listeners are already attached by ButterKnife.bind, so each setChecked here that
			// changes a button's state also runs onButtonCheck, which applies the same visibility
			// again.
			restoreReportSelection();

			// Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot
			// be attached to two RecyclerViews.
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			department_recycler_view.setLayoutManager(mLayoutManager);
			department_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

			RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
			job_code_recycler_view.setLayoutManager(mLayoutManager2);
			job_code_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

			RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
			staff_group_recycler_view.setLayoutManager(mLayoutManager3);
			staff_group_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

			RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity());
			employee_type_recycler_view.setLayoutManager(mLayoutManager4);
			employee_type_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

			// Adapters are set last, after every list has its layout manager.
			setupLists();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
		return zoomView;
	}

	/**
	 * Checks the saved keys in priority order direct, indirect, location, and the first true one
	 * wins; with none saved, as on first use, the buttons stay as the layout defines them.
	 */
	private void restoreReportSelection() {
		try {
			if (prefs.getBoolean("DIRECT_REPORT", false)) {
				mReportDirectRb.setChecked(true);
				mReportIndirectRb.setChecked(false);
				mReportMyLocationRb.setChecked(false);
				mReportTypeLayout.setVisibility(View.VISIBLE);
				mMyLocationReportLayout.setVisibility(View.GONE);
				mReportIndirectLayout.setVisibility(View.GONE);
				mReportEmpTypeLayout.setVisibility(View.VISIBLE);
				setupReportEmployeeTypeList();
			} else if (prefs.getBoolean("INDIRECT_REPORT", false)) {
				mReportIndirectRb.setChecked(true);
				mReportDirectRb.setChecked(false);
				mReportMyLocationRb.setChecked(false);
				mReportTypeLayout.setVisibility(View.VISIBLE);
				mReportIndirectLayout.setVisibility(View.VISIBLE);
				mReportEmpTypeLayout.setVisibility(View.VISIBLE);
				mMyLocationReportLayout.setVisibility(View.GONE);
				setupReportEmployeeTypeList();
			} else if (prefs.getBoolean("LOCATION_REPORT", false)) {
				mReportMyLocationRb.setChecked(true);
				mReportDirectRb.setChecked(false);
				mReportIndirectRb.setChecked(false);
				mReportTypeLayout.setVisibility(View.GONE);
				mReportIndirectLayout.setVisibility(View.GONE);
				mReportEmpTypeLayout.setVisibility(View.GONE);
				mMyLocationReportLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * The first setup that throws stops the remaining ones, and the exception reaches
	 * onCreateView's catch.
	 */
	private void setupLists() throws Exception {
		setupDepartmentList();
		setupJobCodeList();
		setupStaffGroupList();
		setupEmployeeTypeList();
	}

	private void setupDepartmentList() throws Exception {
		// Sorts the caller's list in place with case-sensitive String.compareTo, so "Zoo" sorts
		// before "apple" because 'Z' (90) is lower than 'a' (97); a null name throws.
		Collections.sort(departments, new DepartmentComparator());
		DepartmentFilterAdapter adapter = new DepartmentFilterAdapter(getActivity(), departments);
		department_recycler_view.setAdapter(adapter);
	}

	private void setupJobCodeList() throws Exception {
		Collections.sort(jobCodes, new JobCodeComparator());
		JobCodeFilterAdapter adapter = new JobCodeFilterAdapter(getActivity(), jobCodes);
		job_code_recycler_view.setAdapter(adapter);
	}

	private void setupStaffGroupList() throws Exception {
		Collections.sort(staffGroups, new StaffGroupComparator());
		StaffGroupFilterAdapter adapter = new StaffGroupFilterAdapter(getActivity(), staffGroups);
		staff_group_recycler_view.setAdapter(adapter);
	}

	/**
	 * Employee types are not sorted and keep the caller's order.
	 */
	private void setupEmployeeTypeList() throws Exception {
		EmployeeTypeFilterAdapter adapter = new EmployeeTypeFilterAdapter(getActivity(), employeeTypes);
		employee_type_recycler_view.setAdapter(adapter);
	}

	/**
	 * Builds a second adapter over the same employeeTypes list used by the main employee type
	 * list, and a new one on each direct or indirect selection.
	 */
	private void setupReportEmployeeTypeList() throws Exception {
		EmployeeTypeFilterAdapter employeeTypeFilterAdapter = new EmployeeTypeFilterAdapter(getActivity(), employeeTypes);
		mReportEmpTypeList.setAdapter(employeeTypeFilterAdapter);
	}

	/**
	 * Runs for both checking and unchecking; only the newly checked button acts, and the
	 * setChecked(false) calls it makes trigger further callbacks that fall through their isChecked
	 * test.
	 */
	@OnCheckedChanged({R.id.reportDirectRB, R.id.reportIndirectRB, R.id.reportMyLocationRB})
	void onButtonCheck(RadioButton button) {
		try {
			boolean isChecked = button.isChecked();
			switch (button.getId()) {
				case R.id.reportDirectRB:
					if (isChecked) {
						mReportDirectRb.setChecked(true);
						mReportIndirectRb.setChecked(false);
						mReportMyLocationRb.setChecked(false);
						mReportTypeLayout.setVisibility(View.VISIBLE);
						mMyLocationReportLayout.setVisibility(View.GONE);
						mReportIndirectLayout.setVisibility(View.GONE);
						mReportEmpTypeLayout.setVisibility(View.VISIBLE);
						setupReportEmployeeTypeList();
					}
					break;

				// Same as direct except that the indirect filter layout, with org level and
				// location, is shown.
				case R.id.reportIndirectRB:
					if (isChecked) {
						mReportIndirectRb.setChecked(true);
						mReportDirectRb.setChecked(false);
						mReportMyLocationRb.setChecked(false);
						mReportTypeLayout.setVisibility(View.VISIBLE);
						mReportIndirectLayout.setVisibility(View.VISIBLE);
						mReportEmpTypeLayout.setVisibility(View.VISIBLE);
						mMyLocationReportLayout.setVisibility(View.GONE);
						setupReportEmployeeTypeList();
					}
					break;

				// My location hides the report type and employee type sections and shows only the
				// location layout.
				case R.id.reportMyLocationRB:
					if (isChecked) {
						mReportMyLocationRb.setChecked(true);
						mReportDirectRb.setChecked(false);
						mReportIndirectRb.setChecked(false);
						mReportTypeLayout.setVisibility(View.GONE);
						mReportIndirectLayout.setVisibility(View.GONE);
						mReportEmpTypeLayout.setVisibility(View.GONE);
						mMyLocationReportLayout.setVisibility(View.VISIBLE);
					}
					break;

				default:
					break;
			}
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	@OnClick(R.id.btn_Apply)
	void onApplyClick() {
		try {

			filterData.put("departmentsList", departments);
			filterData.put("employeeTypeList", employeeTypes);
			filterData.put("jobCodeList", jobCodes);
			filterData.put("staffGroupList", staffGroups);

			// Stays empty when no reporting button is checked, as when the hierarchy section is
			// hidden.
			String reporteeType = "";
			if (mReportDirectRb.isChecked()) {
				reporteeType = "D";
			} else if (mReportIndirectRb.isChecked()) {
				reporteeType = "I";
			} else if (mReportMyLocationRb.isChecked()) {
				reporteeType = "N";
			}
			// Exactly one of the three keys ends up true, which restoreReportSelection relies on;
			// the final else covers both my location and no button checked.
			SharedPreferences.Editor prefsEditor = prefs.edit();
			if (mReportDirectRb.isChecked()) {
				prefsEditor.putBoolean("DIRECT_REPORT", true);
				prefsEditor.putBoolean("INDIRECT_REPORT", false);
				prefsEditor.putBoolean("LOCATION_REPORT", false);
			} else if (mReportIndirectRb.isChecked()) {
				prefsEditor.putBoolean("DIRECT_REPORT", false);
				prefsEditor.putBoolean("INDIRECT_REPORT", true);
				prefsEditor.putBoolean("LOCATION_REPORT", false);
			} else {
				prefsEditor.putBoolean("DIRECT_REPORT", false);
				prefsEditor.putBoolean("INDIRECT_REPORT", false);
				prefsEditor.putBoolean("LOCATION_REPORT", true);
			}
			prefsEditor.apply();
			filterData.put("reporteeType", reporteeType);
			// The Intent only carries extras; it is passed straight to the target fragment's
			// onActivityResult, and nothing is started from its class.
			Intent intent = new Intent(getActivity(), RSMTimecardSummaryFragment.class);
			intent.putExtra("filterData", filterData);
			intent.putExtra("isFilterApplied", true);
			// If no target fragment was set this call throws, the exception is logged and the
			// dialog stays open.
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
			dismiss();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Clears the selection flag on every item of all four lists, sends reportee type N with
	 * isFilterApplied false and saves my location as the scope.
	 */
	@OnClick(R.id.btn_Reset)
	void onResetClick() {
		try {
			for (RSMDepartments department : departments) {
				department.setSelected(false);
			}
			for (RSMEmployeeType employeeType : employeeTypes) {
				employeeType.setSelected(false);
			}
			for (RSMJobCode jobCode : jobCodes) {
				jobCode.setSelected(false);
			}
			for (RSMStaffGroupData staffGroup : staffGroups) {
				staffGroup.setSelected(false);
			}
			filterData.put("departmentsList", departments);
			filterData.put("employeeTypeList", employeeTypes);
			filterData.put("jobCodeList", jobCodes);
			filterData.put("staffGroupList", staffGroups);
			filterData.put("reporteeType", "N");
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean("DIRECT_REPORT", false);
			prefsEditor.putBoolean("INDIRECT_REPORT", false);
			prefsEditor.putBoolean("LOCATION_REPORT", true);
			prefsEditor.apply();
			Intent intent = new Intent(getActivity(), RSMTimecardSummaryFragment.class);
			intent.putExtra("filterData", filterData);
			intent.putExtra("isFilterApplied", false);
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
			dismiss();
		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Closes without sending a result or touching the saved scope; changes already made to list
	 * items are not undone.
	 */
	@OnClick(R.id.closeButton)
	void onCloseButtonClick() {
		dismiss();
	}

	/**
	 * Raw Comparator, so compare casts both arguments and an element of another type throws
	 * ClassCastException; the job code and staff group comparators below follow the same pattern.
	 */
	public class DepartmentComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareDepartments((RSMDepartments) obj1, (RSMDepartments) obj2);
		}

		public int compareDepartments(RSMDepartments u1, RSMDepartments u2) {
			return u1.getDeptName().compareTo(u2.getDeptName());
		}
	}

	public class JobCodeComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareJobCodes((RSMJobCode) obj1, (RSMJobCode) obj2);
		}

		public int compareJobCodes(RSMJobCode u1, RSMJobCode u2) {
			// Orders job codes by description with case-sensitive comparison; a null description
			// throws.
			return u1.getJobCodeDesc().compareTo(u2.getJobCodeDesc());
		}
	}

	public class StaffGroupComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareStaffGroups((RSMStaffGroupData) obj1, (RSMStaffGroupData) obj2);
		}

		public int compareStaffGroups(RSMStaffGroupData u1, RSMStaffGroupData u2) {
			// Orders staff groups by name with case-sensitive comparison; a null name throws.
			return u1.getName().compareTo(u2.getName());
		}
	}
}
