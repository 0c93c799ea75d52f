/*
 * Collects contract and wage details for a new associate as one page of a multi-step new-hire
 * flow, and writes them into a shared RSMPostAssociateData. onCreateView binds the views, turns
 * the arguments map into lookup lists of departments, staff groups and codes, then shows only the
 * rows the configuration enables. Drop-down, date and radio handlers fill the fields and some
 * hidden codes. Next, back and save each run validateFields, which checks the visible mandatory
 * rows and copies the inputs. Next and back report to the parent through PostAssociateCallback,
 * while save posts the associate to the server.
 */
package com.valmeza.android.storemanager.newhire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.newhire.listener.PostAssociateCallback;
import com.valmeza.android.storemanager.newhire.model.RSMPostAssociateData;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMNewHireContractInfoFragment extends PrintOptions {

	@Bind(R.id.et_weekly_hours_min) EditText et_weekly_hours_min;
	@Bind(R.id.et_weekly_hours_max) EditText et_weekly_hours_max;

	@Bind(R.id.et_wage_effective) EditText et_wage_effective;
	@Bind(R.id.et_wage_rate) EditText et_wage_rate;
	@Bind(R.id.tv_unit) EditText tv_unit;

	@Bind(R.id.et_date_of_hire) EditText et_date_of_hire;
	@Bind(R.id.tv_employee_type) EditText tv_employee_type;

	@Bind(R.id.tv_skill_level) EditText tv_skill_level;
	@Bind(R.id.tv_perf_rating) EditText tv_perf_rating;

	@Bind(R.id.tv_contract_type) EditText tv_contract_type;
	@Bind(R.id.tv_security_group) EditText tv_security_group;
	@Bind(R.id.tv_job_code) EditText tv_job_code;
	@Bind(R.id.tv_department) EditText tv_department;
	@Bind(R.id.tv_staff_group) EditText tv_staff_group;
	@Bind(R.id.mandatoryMinIV)ImageView mandatoryMinIV;
	@Bind(R.id.mandatoryMaxIV)ImageView mandatoryMaxIV;
	@Bind(R.id.labelMin) TextView labelMin;
	@Bind(R.id.labelMax) TextView labelMax;

	@Bind(R.id.EndDateLL) LinearLayout EndDateLL;
	@Bind(R.id.et_endDate) EditText et_endDate;
	@Bind(R.id.mandatoryEndDateIV)ImageView mandatoryEndDateIV;

	/**
	 * Tag for AppLogger; each handler logs its own exceptions under it rather than letting them
	 * reach the caller.
	 */
	final private static String logTag = "$" + RSMNewHireContractInfoFragment.class.getSimpleName() + "$";

	/**
	 * Holds the number parsed from the front of the chosen skill label. It stays 0 until a skill
	 * is picked and is copied into associateData as it is.
	 */
	int skillLevel;
	/**
	 * Follows the same rule for the performance rating, taken from the front of the chosen rating
	 * label.
	 */
	int performanceRating;

	/**
	 * The associate being built across the flow. It comes from the arguments or from
	 * setAssociateData, and populateAssociateData writes into it only when it is not null.
	 */
	RSMPostAssociateData associateData;

	@Bind(R.id.departmentLL)
	LinearLayout departmentLL;
	@Bind(R.id.jobCodeLL)    LinearLayout jobCodeLL;
	@Bind(R.id.securityGroupLL)
	LinearLayout securityGroupLL;
	@Bind(R.id.contractTypeLL) LinearLayout contractTypeLL;
	@Bind(R.id.staffGroupLL)
	LinearLayout staffGroupLL;
	@Bind(R.id.DOHLL) LinearLayout DOHLL;
	@Bind(R.id.associateTypeLL) LinearLayout associateTypeLL;
	@Bind(R.id.skillLevelLL) LinearLayout skillLevelLL;
	@Bind(R.id.performanceRatingLL) LinearLayout performanceRatingLL;
	@Bind(R.id.WeeklyHrsLL) LinearLayout WeeklyHrsLL;
	@Bind(R.id.wageEffLL) LinearLayout wageEffLL;
	@Bind(R.id.wageBaseRateLL) LinearLayout wageBaseRateLL;
	@Bind(R.id.unitLL) LinearLayout unitLL;
	@Bind(R.id.wageTypeLL) LinearLayout wageTypeLL;
	@Bind(R.id.mandatoryContractTypeIV) ImageView mandatoryContractTypeIV;
	@Bind(R.id.mandatoryDOHIV) ImageView mandatoryDOHIV;
	@Bind(R.id.mandatoryAssociateTypeIV) ImageView mandatoryAssociateTypeIV;
	@Bind(R.id.mandatoryJobCodeIV) ImageView mandatoryJobCodeIV;

	@Bind(R.id.mandatorySecurityGroupIV) ImageView mandatorySecurityGroupIV;
	@Bind(R.id.mandatoryDepartmentIV) ImageView mandatoryDepartmentIV;
	@Bind(R.id.mandatoryStaffGroupIV) ImageView mandatoryStaffGroupIV;
	@Bind(R.id.mandatorySkillLevelIV) ImageView mandatorySkillLevelIV;
	@Bind(R.id.mandatoryPerformanceIV) ImageView mandatoryPerformanceIV;
	@Bind(R.id.mandatoryWageEffIV) ImageView mandatoryWageEffIV;
	@Bind(R.id.mandatoryWageBaseRateIV) ImageView mandatoryWageBaseRateIV;
	@Bind(R.id.mandatoryUnitIV) ImageView mandatoryUnitIV;
	@Bind(R.id.mandatoryWageTypeIV) ImageView mandatoryWageTypeIV;

	@Bind(R.id.rb_hourly) RadioButton rb_hourly;
	@Bind(R.id.rb_salaried) RadioButton rb_salaried;

	@Bind(R.id.btn_next) Button btn_next;
	@Bind(R.id.btn_save) Button btn_save;

	/**
	 * Keys that must be filled, read from dataMap. applyFieldVisibility and validateFields both
	 * check them, and several differ from the display keys: the row shown by jobTitleCd is
	 * mandatory through jobTitle, and dept through homeDeptId.
	 */
	List<String> mandatoryFields = new ArrayList<>();
	/**
	 * Starts as an empty map and is replaced by the map from the arguments bundle in onCreateView;
	 * every configuration lookup reads from it.
	 */
	Map<String, Object> dataMap = new TreeMap<>();
	/**
	 * Maps a codeset id such as RWS_JOB_CODES or RWS_EMP_TYPE to its own map of codes to labels;
	 * the drop-downs show the labels.
	 */
	Map<String, Object> codesetMap = new TreeMap<>();
	/**
	 * Holds all staff groups of all departments in one list, so a group can be found by name or
	 * filtered by department id.
	 */
	private List<RSMStaffGroupData> staffGroups = new ArrayList<>();
	/**
	 * Departments built from departmentDetails in onCreateView; they are looked up by name when
	 * copying the inputs and when filtering staff groups.
	 */
	private List<RSMDepartments> departments = new ArrayList<>();

	/**
	 * Codes set by the employee type, radio and unit handlers. They stay empty strings until the
	 * user chooses, and they are copied into associateData either way.
	 */
	String empTypeCode = "";
	String wageTypeCode ="";
	String rateTypeCode = "";
	/**
	 * Maps job codes to labels; populateAssociateData turns the chosen label back into its code by
	 * scanning the entries.
	 */
	Map<String, String> jobCodeMap = new TreeMap<>();
	/**
	 * Maps security group keys to labels, filled from the top level of dataMap rather than from
	 * the codesets.
	 */
	Map<String, String> securityGroupMap = new TreeMap<>();


	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

	}

	@Override
	public void onStart() {
		super.onStart();
		// The parent fragment must implement PostAssociateCallback, otherwise this cast throws.
		// The listener is null until onStart, so the next and back handlers depend on it having
		// run.
		parentListener = (PostAssociateCallback) getParentFragment();
	}

	PostAssociateCallback parentListener;

	/**
	 * Replaces the associate and immediately copies the current view contents into it through
	 * populateAssociateData; failures are logged, not thrown.
	 */
	public void setAssociateData(RSMPostAssociateData data)
	{
		try
		{
			associateData = data;

			populateAssociateData();
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Packs the map and the associate into the arguments under the keys that onCreateView reads
	 * back. dataMap is cast to Serializable, so a map that is not serializable makes the cast
	 * throw here.
	 */
	public RSMNewHireContractInfoFragment newInstance(String label, Map<String, Object> dataMap, RSMPostAssociateData associateData) {
		RSMNewHireContractInfoFragment fragment = new RSMNewHireContractInfoFragment();
		fragment.setLabel(label);

		Bundle args = new Bundle();
		args.putSerializable("newHireDataMap", (Serializable) dataMap);
		args.putSerializable("newHireAssociateData", associateData);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// Views are bound against rootView, the inflated layout, while the fragment returns
		// whatever wrapContentView gives back for it.
		View rootView = inflater.inflate(R.layout.rsm_contract_infornmation_fragment, container, false);
		View ret = wrapContentView(rootView);

		try
		{
			ButterKnife.bind(this, rootView);
			// The dialog stays up while the configuration is parsed, and it is hidden on both the
			// normal path and the exception path below.
			showProgressDialog(getActivity());

			Bundle bundle = this.getArguments();
			if(bundle != null) {
				// Without arguments, dataMap stays the empty default, so departmentDetails below
				// is null, the loop throws, and the catch logs it and hides the dialog.
				dataMap =  (Map<String, Object>) bundle.getSerializable("newHireDataMap");
				associateData = (RSMPostAssociateData) bundle.getSerializable("newHireAssociateData");
			}

			// Any exception in this block skips everything after it, including
			// applyFieldVisibility; it is logged and the progress dialog is hidden.
			mandatoryFields = (List<String>) dataMap.get("mandatoryFields");

			codesetMap = (Map<String, Object>) dataMap.get("codesetIdVsValueVsDescriptionMap");

			// Each department arrives as a generic map whose numbers are Double, hence the Double
			// casts narrowed with intValue and longValue; effDate, endDate and deptCat pass
			// through untyped.
			List<Map<String, Object>> departments = (List<Map<String, Object>>) dataMap.get("departmentDetails");
			for (Map<String, Object> map : departments) {
				RSMDepartments department = new RSMDepartments();
				department.setDeptId((String) map.get("deptId"));
				department.setDeptSkey(((Double) map.get("deptSkey")).intValue());
				department.setDeptType((String) map.get("deptType"));
				department.setDeptName((String) map.get("deptName"));

				department.setEffDate(  map.get("effDate"));
				department.setEndDate( map.get("endDate"));
				department.setDeptLevel((String) map.get("deptLevel"));
				department.setParentDept((String) map.get("parentDept"));
				department.setDeptCat( map.get("deptCat"));

				// Every staff group is copied into the department's own list and, through addAll
				// below, into the flat staffGroups list; a department without staffGrpList makes
				// this loop throw.
				List<Map<String, Object>> st = (List<Map<String, Object>>) map.get("staffGrpList");
				List<RSMStaffGroupData> scL = new ArrayList<>();
				for (Map<String, Object> map1 : st) {
					RSMStaffGroupData staffGroupData = new RSMStaffGroupData();
					staffGroupData.setStaffGroupId((String) map1.get("staffGroupId"));
					staffGroupData.setName((String) map1.get("name"));
					staffGroupData.setUnitId((String) map1.get("unitId"));
					staffGroupData.setDeptId((String) map1.get("deptId"));
					staffGroupData.setEffDate(((Double) map.get("deptSkey")).longValue());
					staffGroupData.setEndDate(((Double) map1.get("endDate")).longValue());
					staffGroupData.setLogicalStaffGrpList(map1.get("logicalStaffGrpList"));

					scL.add(staffGroupData);
				}
				department.setStaffGrpList(scL);
				this.departments.add(department);

				// Duplicates are kept: a staff group listed under two departments appears twice,
				// and the name lookups in populateAssociateData then keep the later entry.
				this.staffGroups.addAll(department.getStaffGrpList());
			}

			// Loaded here for populateAssociateData; onJobCodeClick reloads the same entry on each
			// tap.
			jobCodeMap = (Map<String, String>) codesetMap.get("RWS_JOB_CODES");
			securityGroupMap = (Map<String, String>) dataMap.get("securityGroupMap");

			Map<String, String> fnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(),
					"CONTEXT_AUTHORIZATION_FN_MAP");

			btn_save.setVisibility(View.VISIBLE);

			// Needs dataMap and a non-null mandatoryFields, which is why it runs only after the
			// parsing above.
			applyFieldVisibility();

			hideProgressDialog();

		}
		catch (Exception ex)
		{

			hideProgressDialog();
			AppLogger.error(logTag, ex);
		}

		return ret;
	}

	/**
	 * Each row is VISIBLE when its key under uicMap.SHOW_FIELDS_FOR_NEW_HIRE equals "W", and GONE
	 * otherwise. Its mandatory marker is VISIBLE when the key is in mandatoryFields and INVISIBLE
	 * otherwise, so the marker keeps its space. validateFields checks a mandatory key only when
	 * its row is VISIBLE, so this method also decides which checks run. An empty dataMap changes
	 * nothing.
	 */
	private void applyFieldVisibility()
	{
		try
		{
			if (!UrlSettings.isEmptyMap(dataMap))
			{
				Map<String, Object> uicMap = (Map<String, Object>) dataMap.get("uicMap");

				Map<String, Object> uicMapForNewHire = (Map<String, Object>) uicMap.get("SHOW_FIELDS_FOR_NEW_HIRE");

				// Contract Type
				if("W".equals(uicMapForNewHire.get("contractType")))
				{
					// Unlike the other rows, the contract type marker is shown whenever the row
					// is, without consulting mandatoryFields.
					contractTypeLL.setVisibility(View.VISIBLE);
					mandatoryContractTypeIV.setVisibility(View.VISIBLE);

				} else {
					contractTypeLL.setVisibility(View.GONE);
					mandatoryContractTypeIV.setVisibility(View.INVISIBLE);
				}

				// Security Group
				if("W".equals(uicMapForNewHire.get("securityGrp")))
				{
					securityGroupLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("securityGrp"))
					{
						mandatorySecurityGroupIV.setVisibility(View.VISIBLE);
					}
					else
					{
						mandatorySecurityGroupIV.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					securityGroupLL.setVisibility(View.GONE);
				}
				// Job Code
				if("W".equals(uicMapForNewHire.get("jobTitleCd")))
				{
					jobCodeLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("jobTitle"))
					{
						mandatoryJobCodeIV.setVisibility(View.VISIBLE);
					}
					else
					{
						mandatoryJobCodeIV.setVisibility(View.INVISIBLE);
					}
				} else {
					jobCodeLL.setVisibility(View.GONE);
				}

				// Department
				if("W".equals(uicMapForNewHire.get("dept")))
				{
					departmentLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("homeDeptId"))
					{
						mandatoryDepartmentIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryDepartmentIV.setVisibility(View.INVISIBLE);
					}
				} else {
					departmentLL.setVisibility(View.GONE);
				}

				// Staff Group
				if("W".equals(uicMapForNewHire.get("staffGrp")))
				{
					staffGroupLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("staffGroup"))
					{
						mandatoryStaffGroupIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryStaffGroupIV.setVisibility(View.INVISIBLE);
					}
				} else {
					staffGroupLL.setVisibility(View.GONE);
				}

				// DOH
				if("W".equals(uicMapForNewHire.get("DOH")))
				{
					DOHLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("dateOfHire"))
					{
						mandatoryDOHIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryDOHIV.setVisibility(View.INVISIBLE);
					}
				} else {
					DOHLL.setVisibility(View.GONE);
				}

				// Associate Type
				if("W".equals(uicMapForNewHire.get("empType")))
				{
					associateTypeLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("empType"))
					{
						mandatoryAssociateTypeIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryAssociateTypeIV.setVisibility(View.INVISIBLE);
					}
				} else {
					associateTypeLL.setVisibility(View.GONE);
				}

				// Skill Level
				if("W".equals(uicMapForNewHire.get("skillLevel")))
				{
					skillLevelLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("skillLevel"))
					{
						mandatorySkillLevelIV.setVisibility(View.VISIBLE);
					} else {
						mandatorySkillLevelIV.setVisibility(View.INVISIBLE);
					}
				} else {
					skillLevelLL.setVisibility(View.GONE);
				}

				// Perf Rating
				if("W".equals(uicMapForNewHire.get("perfRating")))
				{
					performanceRatingLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("perfRating"))
					{
						mandatoryPerformanceIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryPerformanceIV.setVisibility(View.INVISIBLE);
					}
				} else {
					performanceRatingLL.setVisibility(View.GONE);
				}

				// Weekly Hours
				if("W".equals(uicMapForNewHire.get("weeklyHours")))
				{
					// Min and max are shown independently by their own keys. Their markers are
					// then set a second time from mandatoryFields, so the final marker state
					// follows mandatoryFields alone. With minWeeklyHrs set to "W" but not
					// mandatory, labelMin and the field show while mandatoryMinIV ends INVISIBLE.
					WeeklyHrsLL.setVisibility(View.VISIBLE);

					if("W".equals(uicMapForNewHire.get("minWeeklyHrs"))){
						mandatoryMinIV.setVisibility(View.VISIBLE);
						labelMin.setVisibility(View.VISIBLE);
						et_weekly_hours_min.setVisibility(View.VISIBLE);
					}else{
						mandatoryMinIV.setVisibility(View.GONE);
						labelMin.setVisibility(View.GONE);
						et_weekly_hours_min.setVisibility(View.GONE);
					}

					if("W".equals( uicMapForNewHire.get("maxWeeklyHrs"))){
						mandatoryMaxIV.setVisibility(View.VISIBLE);
						labelMax.setVisibility(View.VISIBLE);
						et_weekly_hours_max.setVisibility(View.VISIBLE);
					}else{
						mandatoryMaxIV.setVisibility(View.GONE);
						labelMax.setVisibility(View.GONE);
						et_weekly_hours_max.setVisibility(View.GONE);

					}
					if(mandatoryFields.contains("minWeeklyHrs"))
					{
						mandatoryMinIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryMinIV.setVisibility(View.INVISIBLE);
					}

					if(mandatoryFields.contains("maxWeeklyHrs"))
					{
						mandatoryMaxIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryMaxIV.setVisibility(View.INVISIBLE);
					}
				} else {
					WeeklyHrsLL.setVisibility(View.GONE);
				}

				// Wage Eff
				if("W".equals(uicMapForNewHire.get("wageRateEffDate")))
				{
					wageEffLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("wageRateEffDate"))
					{
						mandatoryWageEffIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryWageEffIV.setVisibility(View.INVISIBLE);
					}
				} else {
					wageEffLL.setVisibility(View.GONE);
				}

				// Wage Base Rate
				if("W".equals(uicMapForNewHire.get("wageBaseRate")))
				{
					wageBaseRateLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("baseRate"))
					{
						mandatoryWageBaseRateIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryWageBaseRateIV.setVisibility(View.INVISIBLE);
					}
				} else {
					wageBaseRateLL.setVisibility(View.GONE);
				}

				// The unit is shown together with the base rate
				if(wageBaseRateLL.getVisibility()==View.VISIBLE)
				{
					// The unit has no mandatory key: its marker always follows the row, and
					// validateFields has no case for it.
					unitLL.setVisibility(View.VISIBLE);
					mandatoryUnitIV.setVisibility(View.VISIBLE);
				} else {
					unitLL.setVisibility(View.GONE);
					mandatoryUnitIV.setVisibility(View.GONE);
				}

				// End Date
				if(uicMapForNewHire.containsKey("DOT") && (Boolean) uicMapForNewHire.get("DOT"))
				{
					// DOT must be a Boolean; a string value makes this cast throw, the catch below
					// logs it, and the wage type row is never set. When DOT is absent or false,
					// the row is INVISIBLE rather than GONE, so it keeps its space, but
					// validateFields skips it.
					EndDateLL.setVisibility(View.VISIBLE);
					if(mandatoryFields.contains("endDate"))
					{
						mandatoryEndDateIV.setVisibility(View.VISIBLE);
					} else {
						mandatoryEndDateIV.setVisibility(View.INVISIBLE);
					}
				} else {
					EndDateLL.setVisibility(View.INVISIBLE);
				}

				// Wage Type
				wageTypeLL.setVisibility(View.VISIBLE);
				// The wage type row has no configuration key and is always shown, so the radio
				// check in validateFields applies.
				mandatoryWageTypeIV.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception ex)
		{
			// A missing uicMap or SHOW_FIELDS_FOR_NEW_HIRE throws on first use, and rows after the
			// failing step keep their layout visibility.
			AppLogger.error(logTag, ex);
		}

	}

	/**
	 * Walks mandatoryFields in list order. For each key with a case below, it checks the matching
	 * input only if its row is VISIBLE, and the first blank one shows an alert and returns false.
	 * Keys with no case are ignored. When all checks pass, it copies the inputs into associateData
	 * and returns true; an exception returns false after logging.
	 */
	public boolean validateFields()
	{
		try
		{
			for(int i = 0; i < mandatoryFields.size(); i++) {
				switch (mandatoryFields.get(i)){
					case "contractType":
						if(contractTypeLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_contract_type.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001022));
								return false;
							}
						}
						break;
					case "securityGrp":
						if(securityGroupLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_security_group.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001024));
								return false;
							}
						}
						break;
					case "jobTitle":
						if(jobCodeLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_job_code.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001023));
								return false;
							}
						}
						break;
					case "homeDeptId":
						if(departmentLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_department.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000843));
								return false;
							}
						}
						break;
					case "staffGroup":
						if(staffGroupLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_staff_group.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000114));
								return false;
							}
						}
						break;
					case "dateOfHire":
						if(DOHLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(et_date_of_hire.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000000791));
								return false;
							}
						}
						break;
					case "empType":
						if(associateTypeLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_employee_type.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001025));
								return false;
							}
						}
						break;
					case "skillLevel":
						if(skillLevelLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_skill_level.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001026));
								return false;
							}
						}
						break;
					case "perfRating":
						if(performanceRatingLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(tv_perf_rating.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001027));
								return false;
							}
						}
						break;
					// This check uses the text field's own visibility, which applyFieldVisibility
					// sets only while the weeklyHours row is "W".
					case "minWeeklyHrs":
						if(et_weekly_hours_min.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(et_weekly_hours_min.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001028));
								return false;
							}
						}
						break;
					case "maxWeeklyHrs":
						if(et_weekly_hours_max.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(et_weekly_hours_max.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001029));
								return false;
							}
						}
						break;
					case "wageRateEffDate":
						if(wageEffLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(et_wage_effective.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001030));
								return false;
							}
						}
						break;
					case "baseRate":
						if(wageBaseRateLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(et_wage_rate.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001031));
								return false;
							}
						}
						break;
					// A hidden end date row is INVISIBLE, which also fails this VISIBLE test, so
					// the date is then not required.
					case "endDate":
						if(EndDateLL.getVisibility() == View.VISIBLE){
							if(UrlSettings.isBlankString(et_endDate.getText().toString()))
							{
								showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001032));
								return false;
							}
						}
						break;
				}
				// Evaluated after each mandatory key in the loop. wageTypeLL is made VISIBLE by
				// applyFieldVisibility, so a pair of unchecked radios fails validation.
				if(wageTypeLL.getVisibility() == View.VISIBLE){
					if(!rb_hourly.isChecked() && !rb_salaried.isChecked()) {
						showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001033));
						return false;
					}
				}
			}
			// populateAssociateData catches its own exceptions, so a date or number that fails to
			// parse there is logged and this method still returns true.
			populateAssociateData();

		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
			return false;
		}

		return true;
	}

	/**
	 * Copies the page into associateData. Dates typed in DateFormats.usDate2 are rewritten as
	 * yyyyMMdd, labels are turned back into ids by scanning the lookup lists, and the hidden codes
	 * from the handlers are copied as they are. A blank date or number leaves the previous value
	 * in associateData. Any parse failure aborts the remaining steps, and the catch only logs it.
	 */
	private void populateAssociateData()
	{
		try
		{
			if (associateData != null)
			{
				String dateOfHire = "";
				if(!(UrlSettings.isBlankString(et_date_of_hire.getText().toString()))) {
					SimpleDateFormat dateFormatFrom = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
					// The output uses Locale.US, so the digits of yyyyMMdd are ASCII whatever the
					// device locale.
					SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyyMMdd", Locale.US);
					Date date1 = dateFormatFrom.parse(et_date_of_hire.getText().toString());
					dateOfHire = dateFormatTo.format(date1);

					associateData.setDateOfHire(dateOfHire);
				}
				// The display sequence here, and the zone id and ssn at the end, are set to fixed
				// values on every call.
				associateData.setDisplaySequence(99999);
				associateData.setEmpType(empTypeCode);
				String wageEffectiveDate = "";
				if(!(UrlSettings.isBlankString(et_wage_effective.getText().toString()))) {
					SimpleDateFormat dateFormatFrom = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
					SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyyMMdd", Locale.US);
					Date date1 = dateFormatFrom.parse(et_wage_effective.getText().toString());
					wageEffectiveDate = dateFormatTo.format(date1);

					associateData.setEffDate(wageEffectiveDate);
				}

				// Copied even when no choice was made, in which case 0 is sent.
				associateData.setSkillLevel(skillLevel);
				associateData.setPerformanceRating(performanceRating);

				// There is no break: if two departments share the chosen name, the later one's id
				// wins; if none matches, the previous department stays.
				for(int i = 0; i < departments.size(); i++){
					if(tv_department.getText().toString().equals(departments.get(i).getDeptName())){
						associateData.setHomeDeptId(departments.get(i).getDeptId());
						associateData.setDepartment(tv_department.getText().toString());
					}
				}
				associateData.setRateType(rateTypeCode);
				// Reverse lookup from label to code. A TreeMap iterates in key order, so when two
				// codes share a label, e.g. A1 and B2 both labelled Cashier, B2 is kept.
				for (Map.Entry<String, String> item : jobCodeMap.entrySet())
				{
					if(item.getValue().equals(tv_job_code.getText().toString())){
						associateData.setJobTitleCd(item.getKey());
					}
				}
				// Double.parseDouble throws on text like "abc". That jumps to the catch and skips
				// the staff group, security group, base rate, end date and fixed values below.
				if(!(UrlSettings.isBlankString(et_weekly_hours_min.getText().toString())))
				associateData.setMinNormalHours(Double.parseDouble(et_weekly_hours_min.getText().toString()));
				if(!(UrlSettings.isBlankString(et_weekly_hours_max.getText().toString())))
				associateData.setMaxNormalHours(Double.parseDouble(et_weekly_hours_max.getText().toString()));
				// Matches by staff group name and sets both the name and its id; the last match in
				// staffGroups wins.
				for(int i = 0; i < staffGroups.size(); i++){
					if(tv_staff_group.getText().toString().equals(staffGroups.get(i).getName())){
						associateData.setStaffGroup(tv_staff_group.getText().toString());
						associateData.setPrimaryStaffGroupId(staffGroups.get(i).getStaffGroupId());
					}
				}
				for (Map.Entry<String, String> item : securityGroupMap.entrySet())
				{
					if(item.getValue().equals(tv_security_group.getText().toString())){
						associateData.setSecurityGroup(item.getKey());
					}
				}

				if(!(UrlSettings.isBlankString(et_wage_rate.getText().toString())))
				associateData.setBaseRate(Double.parseDouble(et_wage_rate.getText().toString()));
				if(!(UrlSettings.isBlankString(et_endDate.getText().toString()))) {
				String wageRateEndDate;
					SimpleDateFormat dateFormatFrom = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
					SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyyMMdd", Locale.US);
					Date date1 = dateFormatFrom.parse(et_endDate.getText().toString());
					wageRateEndDate = dateFormatTo.format(date1);

					associateData.setWageRateEndDate(wageRateEndDate);
				}
				// A blank end date sends the fixed far-future value as the end date to update;
				// otherwise the end date converted just above is reused.
				if(UrlSettings.isBlankString(et_endDate.getText().toString())) {
					associateData.setEndDateToUpdate("20991231");
				}
				else{
					associateData.setEndDateToUpdate(associateData.getWageRateEndDate());
				}

				// avgRate receives the wage type code, H or S from the radios, or an empty string
				// if neither was ever checked.
				associateData.setAvgRate(wageTypeCode);
				associateData.setZoneId("1");
				associateData.setSsn("000000000");
			}
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Offers the non-blank descriptions from dataMap's contractTypeList and writes the chosen one
	 * into the field; a missing list makes the loop throw, and the click is only logged.
	 */
	@OnClick(R.id.tv_contract_type)
	void onContractTypeClick(View view){

		try{
			List<Map<String, String>> typeList = (List<Map<String, String>>) dataMap.get("contractTypeList");
			List<String> descriptionList = new ArrayList<>();
			for (Map map: typeList) {
				if(!UrlSettings.isBlankString((String)map.get("description"))) {
					descriptionList.add((String) map.get("description"));
				}
			}
			new DropDownPopup(getActivity(), tv_contract_type, descriptionList, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					tv_contract_type.setText(item);
				}
			});

		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}

	}

	/**
	 * Lists the security group labels in key order; populateAssociateData later maps the chosen
	 * label back to its key.
	 */
	@OnClick(R.id.tv_security_group)
	void onSecurityTypeClick(){

		try {

			List<String> securityGroup = new ArrayList<>();
			for (Map.Entry<String, String> item : securityGroupMap.entrySet())
			{
				securityGroup.add(item.getValue());
			}

			new DropDownPopup(getActivity(), tv_security_group, securityGroup, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					tv_security_group.setText(item);
				}
			});

		} catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}

	}

	@OnClick(R.id.tv_job_code)
	void onJobCodeClick(){

		try {

			// Reloaded on every tap, so jobCodeMap matches the current codesetMap entry that
			// populateAssociateData scans.
			jobCodeMap = (Map<String, String>) codesetMap.get("RWS_JOB_CODES");

			List<String> jobCodesList = new ArrayList<>();
			for (Map.Entry<String, String> item : jobCodeMap.entrySet())
			{
				jobCodesList.add(item.getValue());
			}

			new DropDownPopup(getActivity(), tv_job_code, jobCodesList, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					tv_job_code.setText(item);
				}
			});

		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}

	}

	/**
	 * Offers every department name. Before the popup opens, a chosen staff group sets the field to
	 * its own department, found by matching the group name and then its deptId.
	 */
	@OnClick(R.id.tv_department)
	void onDepartmentClick(){

		try {
			List<String> departmentNames = new ArrayList<>();
			for (RSMDepartments item: departments) {
				departmentNames.add(item.getDeptName());
			}

			// Preselect the department of the chosen staff group
			if(!UrlSettings.isBlankString(tv_staff_group.getText().toString())) {
				String selectedStaffGroup = tv_staff_group.getText().toString();
				for(int i = 0; i < staffGroups.size(); i++){
					if(staffGroups.get(i).getName().equals(selectedStaffGroup)) {
						for(int j = 0; j < departments.size(); j++){
							if(staffGroups.get(i).getDeptId().equals(departments.get(j).getDeptId())) {
								tv_department.setText(departments.get(j).getDeptName());
							}
						}

					}
				}
			}

			new DropDownPopup(getActivity(), tv_department, departmentNames, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					tv_department.setText(item);

				}
			});
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}

	}

	/**
	 * With no department chosen, every staff group is offered. Otherwise only groups whose deptId
	 * equals the id of the department with the chosen name are offered; e.g. a department named
	 * Grocery with id D10 offers the groups whose deptId is D10.
	 */
	@OnClick(R.id.tv_staff_group)
	void onStaffGroupClick(){

		try {
			List<String> staffGroupList = new ArrayList<>();

			if(UrlSettings.isBlankString(tv_department.getText().toString())) {
				for (RSMStaffGroupData item: staffGroups) {
					staffGroupList.add(item.getName());
				}

				new DropDownPopup(getActivity(), tv_staff_group, staffGroupList, new DropDownPopup.OnItemSelectedListener() {
					@Override
					public void onItemSelected(String item) {
						tv_staff_group.setText(item);
					}
				});
			}
			else
			{
				// Only offer the staff groups of the chosen department
				String dep = tv_department.getText().toString();
				for (int i = 0; i < departments.size(); i++){
					if(departments.get(i).getDeptName().equals(dep)){
						for (int j = 0; j < this.staffGroups.size(); j++)
						{
							if(staffGroups.get(j).getDeptId().equals(departments.get(i).getDeptId()))
							{
								staffGroupList.add(staffGroups.get(j).getName());
							}
						}
					}
				}

				new DropDownPopup(getActivity(), tv_staff_group, staffGroupList, new DropDownPopup.OnItemSelectedListener() {
					@Override
					public void onItemSelected(String item) {
						tv_staff_group.setText(item);
					}
				});
			}

		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}

	}

	/**
	 * The picker writes its chosen string into the field. populateAssociateData later parses that
	 * text with DateFormats.usDate2, so the picker's output must use the same pattern or the copy
	 * aborts.
	 */
	@OnClick(R.id.et_date_of_hire)
	void selectCalDate()
	{
		try {

			final RSMDatePickerFragment pickerFragment = new RSMDatePickerFragment(getActivity(),
					et_date_of_hire, false, 2,new RSMDatePickerFragment.DateSelectionListener() {
				@Override
				public void onDateSelected(String dateSelected) {

					et_date_of_hire.setText(dateSelected);
				}
			});

		}
		catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}

	}

	/**
	 * The same kind of picker serves the end date; its text also feeds the end date to update in
	 * populateAssociateData.
	 */
	@OnClick(R.id.et_endDate)
	void selectEndDate()
	{
		try {
			final RSMDatePickerFragment pickerFragment = new RSMDatePickerFragment(getActivity(),
					et_endDate,false, 2,new RSMDatePickerFragment.DateSelectionListener() {
				@Override
				public void onDateSelected(String dateSelected) {

					et_endDate.setText(dateSelected);
				}
			});
		}
		catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Lists the RWS_EMP_TYPE labels; the chosen label sets empTypeCode, which
	 * populateAssociateData copies.
	 */
	@OnClick(R.id.tv_employee_type)
	void onClickAssociaType(){
		try {
			Map<String, String> associateType = (Map<String, String>) codesetMap.get("RWS_EMP_TYPE");

			List<String> associateTypeList = new ArrayList<>();

			for (Map.Entry<String, String> item : associateType.entrySet())
			{
				associateTypeList.add(item.getValue());
			}

			new DropDownPopup(getActivity(), tv_employee_type, associateTypeList, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					tv_employee_type.setText(item);

					// Only the exact label FT maps to F; any other label maps to P.
					if("FT".equals(item)){
						empTypeCode = "F";
					}
					else{
						empTypeCode = "P";
					}
				}
			});
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Labels come from the RWS_SKILL_LEVEL codeset, and the handler keeps both the label and the
	 * number before its first space.
	 */
	@OnClick(R.id.tv_skill_level)
	void onClickSkillLevel(){
		try{
			Map<String, String> skillLevel = (Map<String, String>) codesetMap.get("RWS_SKILL_LEVEL");

			List<String> skillLevelList = new ArrayList<>();

			for (Map.Entry<String, String> item : skillLevel.entrySet())
			{
				skillLevelList.add(item.getValue());
			}

			new DropDownPopup(getActivity(), tv_skill_level, skillLevelList, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					// The entry starts with its numeric level
					String[] part = item.split(" ");
					tv_skill_level.setText(item);
					// For "3 Advanced" the level is 3. The text is set before parsing, and a label
					// without a leading number throws from this callback, which runs after the
					// surrounding try has finished.
					RSMNewHireContractInfoFragment.this.skillLevel = Integer.parseInt(part[0]);
				}
			});
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}

	}

	@OnClick(R.id.tv_perf_rating)
	void onClickPerfRating(){
		try{
			// Uses the same scheme for performance: labels come from RWS_EXP_LEVEL, and the number
			// is the part before the first space, e.g. 2 from "2 Good".
			Map<String, String> perfRating = (Map<String, String>) codesetMap.get("RWS_EXP_LEVEL");

			List<String> perfRatingList = new ArrayList<>();

			for (Map.Entry<String, String> item : perfRating.entrySet())
				{
				perfRatingList.add(item.getValue());
				}

			new DropDownPopup(getActivity(), tv_perf_rating, perfRatingList, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					String[] part = item.split(" ");
					tv_perf_rating.setText(item);
					performanceRating = Integer.parseInt(part[0]);
				}
			});
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}

	@OnClick(R.id.et_wage_effective)
	void selectWageDate()
	{
		try {
			final RSMDatePickerFragment pickerFragment = new RSMDatePickerFragment(getActivity(),
					et_wage_effective, false, 2,new RSMDatePickerFragment.DateSelectionListener() {
				@Override
				public void onDateSelected(String dateSelected) {

					et_wage_effective.setText(dateSelected);
					// The wage effective date has to be after the date of hire
					try {
						SimpleDateFormat dateFormatFrom = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
						SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
						Date date1 = dateFormatFrom.parse(et_wage_effective.getText().toString());
						String s1 = dateFormatTo.format(date1);
						if(!(UrlSettings.isBlankString(et_date_of_hire.getText().toString()))) {
							Date date2 = dateFormatFrom.parse(et_date_of_hire.getText().toString());
							String s2 = dateFormatTo.format(date2);
							// Both dates become yyyyMMdd numbers, whose integer order is calendar
							// order because each part has a fixed width. A wage date on or before
							// the hire date shows an alert, but the chosen date stays in the
							// field.
							if (Integer.parseInt(s1) <= Integer.parseInt(s2))
							{
								showAlertDialog("", getString(R.string.R_1000000002878));
							}
						}
						else
						{
							// With no hire date yet, an alert appears instead, and the wage date
							// is still kept.
							showAlertDialog("", getString(R.string.R_1000000000791));
						}

					}
					catch (ParseException e)
					{
						// A parse failure here is only printed; the field keeps the text the
						// picker wrote.
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception ex) {
			AppLogger.error(logTag, ex);
		}
	}

	/**
	 * Lists the WAGE_RATE_PERIOD labels; only the exact label Per Hour gives rate code H, and any
	 * other label gives M.
	 */
	@OnClick(R.id.tv_unit)
	void onClickUnit(){
		try {
			Map<String, String> wagePay = (Map<String, String>) codesetMap.get("WAGE_RATE_PERIOD");

			List<String> wagePayList = new ArrayList<>();

			for (Map.Entry<String, String> item : wagePay.entrySet())
			{
				wagePayList.add(item.getValue());
			}

			new DropDownPopup(getActivity(), tv_unit, wagePayList, new DropDownPopup.OnItemSelectedListener() {
				@Override
				public void onItemSelected(String item) {
					tv_unit.setText(item);
					if("Per Hour".equals(item)){
						rateTypeCode = "H";
					}
					else
					{
						rateTypeCode = "M";
					}
				}
			});
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}


	/**
	 * Keeps the two radios exclusive by hand: checking one unchecks the other and sets
	 * wageTypeCode to H or S. The uncheck fires this method again for the other button with
	 * checked false, which does nothing, so the calls stop there.
	 */
	@OnCheckedChanged({ R.id.rb_hourly, R.id.rb_salaried })
	void setCheckGroupBy(RadioButton cb) {
		boolean checked = cb.isChecked();

		switch (cb.getId()) {

			case R.id.rb_hourly:
				if (checked) {
					rb_salaried.setChecked(false);
					wageTypeCode = "H";
				}
				break;
			case R.id.rb_salaried:
				if (checked) {
					rb_hourly.setChecked(false);
					wageTypeCode = "S";
				}
				break;
		}

	}

	/**
	 * Validation runs first, which also copies the inputs into associateData. The parent is told
	 * the result even when it is false, together with the literal 2.
	 */
	@OnClick(R.id.btn_next)
	void onNextButtonClick() {
		boolean isValid = validateFields();
		parentListener.onPostResult(isValid, 2, associateData);
	}

	/**
	 * The parent is notified, with 0, only when validation passes; otherwise the user stays here
	 * with the alert from validateFields.
	 */
	@OnClick(R.id.btn_back)
	void onBackButtonClick() {
		boolean isValid = validateFields();

		if(isValid)
		parentListener.onPostResult(isValid, 0, associateData);
	}


	/**
	 * Submits only when validation passes and GlobalData's ALLOWED_TO_SAVE flag is true; in any
	 * other case the same alert is shown.
	 */
	@OnClick(R.id.btn_save)

	void onClickSave(){
		try {
			boolean isValid = validateFields();

			if (isValid && GlobalData.getInstance().getBoolean("ALLOWED_TO_SAVE"))
			{
				submitNewHire();
			}
			else
			{
				showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000001268));
			}
		}
		catch (Exception ex)
		{
			AppLogger.error(logTag, ex);
		}
	}


	/**
	 * Set from the server response in submitNewHire; it supplies the person id for the roster
	 * screen and for the cached hierarchy.
	 */
	RSMSchActiveUsersData addedAssociate;
	/**
	 * Posts associateData as built by the latest validateFields call. Retrofit's enqueue returns
	 * at once and runs one of the two callbacks later on the main thread.
	 */
	private void submitNewHire()
	{
		try
		{
			StoreManagerApi api = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);

			Call<JsonObject> jsonObjectCall = api.addNewHire(associateData);

			jsonObjectCall.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					// The body is read only when RemoteApi.handleResponse returns false for this
					// response.
					if (!RemoteApi.handleResponse(getActivity(), response)) {
						// The new employee sits under metaInfo.addedEmployeeObj. Gson maps it onto
						// RSMSchActiveUsersData, and the TypeToken only supplies that class as a
						// Type.
						JsonObject meta = response.body().get("metaInfo").getAsJsonObject();
						JsonObject addedEmployeeObj = meta.getAsJsonObject("addedEmployeeObj");
						addedAssociate = new RSMSchActiveUsersData();
						Gson gson = new Gson();
						Type founderSetType = new TypeToken<RSMSchActiveUsersData>() {
						}.getType();
						addedAssociate=gson.fromJson(addedEmployeeObj.toString(), founderSetType);
						Intent intent = new Intent(context, RSMRosterAssociateActivity.class);
						intent.putExtra("associatePid", addedAssociate.getPersonId());
						// Add the new associate to the cached reporting hierarchy
						Map<Integer, RSMSchActiveUsersData> alreadyAssociatedList
								= (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(
								new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
								}.getType(),
								"ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
						// Both cached collections must already exist in TempDataStore; each is
						// read, extended and written back. The map is keyed by person id, so a
						// repeated id replaces its entry, while the list simply grows.
						// Empty until the roster has been loaded in this session.
						if (alreadyAssociatedList == null) alreadyAssociatedList = new HashMap<>();
						alreadyAssociatedList.put(addedAssociate.getPersonId(), addedAssociate);
						TempDataStore.getInstance().putObject(
								new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
								}.getType(),
								"ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY", alreadyAssociatedList);
						// A list missing from TempDataStore is replaced by a new one, as the map
						// was above, so the write-back creates the cache entry.
						List<RSMSchActiveUsersData> combinedListOfAlreadyAndNewAssociate = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(
								new TypeToken<List<RSMSchActiveUsersData>>() {
								}.getType(),
								"ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
						if (combinedListOfAlreadyAndNewAssociate == null) combinedListOfAlreadyAndNewAssociate = new ArrayList<>();
						combinedListOfAlreadyAndNewAssociate.add(addedAssociate);
						TempDataStore.getInstance().putObject(
								new TypeToken<List<RSMSchActiveUsersData>>() {
								}.getType(),
								"ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY", combinedListOfAlreadyAndNewAssociate);
						// The roster screen opens before the new-hire fragment is removed below.
						context.startActivity(intent);

						// A non-blank message from the body is posted on the default EventBus as a
						// MessageEvent, for whichever subscriber shows it.
						String respMsg = RemoteApi.extractMessage(context, response.body().toString());
						if (!UrlSettings.isBlankString(respMsg)) {
							EventBus.getDefault().post(new MessageEvent(true, respMsg, false));
						}
						// getActivity is null when the fragment was detached before the response
						// arrived, and the removal is then skipped.
						if (getActivity() != null) {
							FragmentManager fm = getActivity().getSupportFragmentManager();
							FragmentTransaction fragmentTransaction = fm.beginTransaction();
							fragmentTransaction.remove(
									fm.findFragmentByTag("FRAG_TAG_NEW_HIRE"));
							fragmentTransaction.commit();
						}
					}
					// The dialog is hidden on every response, including those that handleResponse
					// dealt with.
					hideProgressDialog();
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					// A network failure only hides the dialog; the user sees no message, and
					// associateData is kept for another try.
					hideProgressDialog();
				}
			});
		}
		catch (Exception ex)
		{
			hideProgressDialog();
			AppLogger.error(logTag, ex);
		}

	}
}
