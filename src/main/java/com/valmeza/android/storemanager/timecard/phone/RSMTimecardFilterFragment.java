/*
 * Shows a filter screen with three collapsible multi-select lists (staff groups, departments and
 * job-code statuses) and two check boxes for part-time and full-time employees. onCreateView
 * inflates and binds the layout, loadFilterData rebuilds each list from TempDataStore under a
 * FILTER_* key or, when that is empty, from a base list, and hideDropDowns then collapses all
 * three lists. On every row click, each list's adapter updates the items' selected flags, a
 * per-list count field in the fragment and that list's summary text together, then writes the
 * whole list back under its FILTER_* key. The close images clear one list's selection in the same
 * store, and check-box changes are stored as booleans.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMTimecardFilterFragment extends PrintOptions {

	private static final String TAG = "$"+RSMTimecardFilterFragment.class.getSimpleName()+"$";

	/**
	 * Passes label to setLabel, inherited from PrintOptions; no arguments Bundle is attached here.
	 */
	public static RSMTimecardFilterFragment newInstance(String label) {
		RSMTimecardFilterFragment fragment = new RSMTimecardFilterFragment();
		fragment.setLabel(label);
		return fragment;
	}
	
	/**
	 * Fields stay package-visible so the generated ViewBinder can assign them; each id here must
	 * match the id the binder looks up.
	 */
	@Bind(R.id.linearLayout2) 							 LinearLayout linearLayout2;
	@Bind(R.id.linearLayoutStaffGrp) 					 LinearLayout mStaffGrpLL;
	@Bind(R.id.staff_group_list)   						 RecyclerView mStaffGrpListView;
	@Bind(R.id.staff_group_drop_down_tv)   				 TextView mStaffGrpTv;
	@Bind(R.id.selectionCloseImg)    					 ImageView mStaffGrpCloseImg;
	/**
	 * The arrow indicators are TextViews; the toggle handlers swap their right-hand compound
	 * drawable rather than an image.
	 */
	@Bind(R.id.staffGrpArrowImg) 						 TextView mStaffGroupArrowImg;
	@Bind(R.id.staffGrpRL) 								 RelativeLayout staffGrpRL;
	@Bind(R.id.linearLayoutType) 						 LinearLayout linearLayoutType;
	@Bind(R.id.cbFullTime)   							 CheckBox mFullTimeCb;
	@Bind(R.id.cbPartTime)   							 CheckBox mPartTimeCb;
	@Bind(R.id.linearLayoutDept) 						 LinearLayout linearLayoutDept;
	@Bind(R.id.dept_list)   							 RecyclerView mDeptListView;
	@Bind(R.id.dept_drop_down_tv)    					 TextView mDeptTv;
	@Bind(R.id.deptSelectionCloseImg)   				 ImageView mDeptCloseImg;
	@Bind(R.id.deptArrowImg) 						     TextView mDeptArrowImg;
	@Bind(R.id.departmentRL)							 RelativeLayout departmentRL;
	@Bind(R.id.linearLayoutStatus) 						 LinearLayout linearLayoutStatus;
	@Bind(R.id.status_list)   							 RecyclerView mStatusListView;
	@Bind(R.id.status_drop_down_tv)    					 TextView mStatusTv;
	@Bind(R.id.statusSelectionCloseImg)   	                 ImageView mStatusCloseImg;
	@Bind(R.id.statusArrowImg) 						     TextView mStatusArrowImg;
	@Bind(R.id.statusRL)                                 RelativeLayout statusRL;
	@Bind(R.id.lilaStatusList) 				             LinearLayout mStatusListLL;
	@Bind(R.id.lilaDeptList) 				             LinearLayout mDeptLL;
	@Bind(R.id.view10) 				 View view10;

	@Bind(R.id.view9) 				 View view9;

	@Bind(R.id.view8) 				 View view8;

	@Bind(R.id.view7) 				 View view7;

	@Bind(R.id.view6) 				 View view6;

	@Bind(R.id.view5) 				 View view5;

	@Bind(R.id.view3) 				 View view3;

	@Bind(R.id.view1) 				 View view1;

	/**
	 * Receives a part-time entry and then a full-time entry in loadFilterData, each marked from
	 * the stored EMP_TYPE_* booleans.
	 */
	private List<RSMEmployeeType> employeeTypes = new ArrayList<RSMEmployeeType>();
	/**
	 * Selected-row counts for the three lists, rebuilt by the updateXText methods and changed by
	 * each adapter's onClick; while the R_1000000000581 row is selected, a count equals the list's
	 * full size.
	 */
	private int 				  staffGroupSelectedCount = 0;
	private int 				  deptSelectedCount = 0;
    private int 				  statusSelectedCount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to
		// container itself.
		View view = inflater.inflate(R.layout.timecard_filter_fragment, container, false);
		// Binding must happen before loadFilterData, which reads the bound views and sets adapters
		// on them.
		ButterKnife.bind(this, view);
		loadFilterData();
		// Called after loadFilterData so all three lists start collapsed, whatever state the
		// layout declares.
		hideDropDowns();
		return view;
	}

	/**
	 * Toggles the staff group list: when it is visible it is hidden and the arrow gets
	 * rsm_arrow_up_small, otherwise it is shown with rsm_arrow_down_small. Any exception is only
	 * logged.
	 */
	@OnClick(R.id.staffGrpRL)
	public void onStaffGrpClick() {
		try {
			if(mStaffGrpLL.getVisibility() == View.VISIBLE) {
				mStaffGrpLL.setVisibility(View.GONE);
				mStaffGroupArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
			} else {
				mStaffGrpLL.setVisibility(View.VISIBLE);
				mStaffGroupArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Same toggle as onStaffGrpClick, applied to mDeptLL and mDeptArrowImg.
	 */
	@OnClick(R.id.departmentRL)
	public void onDeptClick() {
		try {
			if(mDeptLL.getVisibility() == View.VISIBLE) {
				mDeptLL.setVisibility(View.GONE);
				mDeptArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
			} else {
				mDeptLL.setVisibility(View.VISIBLE);
				mDeptArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}
	/**
	 * Same toggle as onStaffGrpClick, applied to mStatusListLL and mStatusArrowImg.
	 */
	@OnClick(R.id.statusRL)
	public void onStatusClick() {
		try {
			if(mStatusListLL.getVisibility() == View.VISIBLE) {
				mStatusListLL.setVisibility(View.GONE);
				mStatusArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
			} else {
				mStatusListLL.setVisibility(View.VISIBLE);
				mStatusArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Stores each box's checked state under its EMP_TYPE_* key. When loadFilterData calls
	 * setChecked with a state that differs from the current one, this listener fires and writes
	 * back the value just read.
	 */
	@OnCheckedChanged({R.id.cbFullTime, R.id.cbPartTime})
	public void onCheckBoxChange(CheckBox checkBox) {
		// Only the two bound check box ids reach here; any other id falls through the switch with
		// no store write.
		switch (checkBox.getId()) {
			case R.id.cbFullTime:
				if(mFullTimeCb.isChecked())
					TempDataStore.getInstance().putBoolean("EMP_TYPE_FULL_TIME", true);
				else
					TempDataStore.getInstance().putBoolean("EMP_TYPE_FULL_TIME", false);
				break;
				
			case R.id.cbPartTime:
				if(mPartTimeCb.isChecked())
					TempDataStore.getInstance().putBoolean("EMP_TYPE_PART_TIME", true);
				else
					TempDataStore.getInstance().putBoolean("EMP_TYPE_PART_TIME", false);
				break;			
		}	
	}

	
	/**
	 * Clears the stored staff group selection: hides the close image, empties the summary text,
	 * sets every stored item's flag to false, zeroes the count and saves the list back. Any
	 * exception stops the remaining steps and is only logged.
	 */
	@OnClick(R.id.selectionCloseImg)
	public void onStaffGrpClose() {
		try {
			mStaffGrpCloseImg.setVisibility(View.GONE);
			mStaffGrpTv.setText(null);
			List<RSMStaffGroupData> staffGroupList;
			// The TypeToken carries the generic list type, which a plain Class object cannot
			// express, to TempDataStore for both reading and writing.
			Type type = new TypeToken<List<RSMStaffGroupData>>() { }.getType();
			staffGroupList = (List<RSMStaffGroupData>)TempDataStore.getInstance().getObject(type, "FILTER_STAFF_GRP_LIST");
			for(RSMStaffGroupData data :staffGroupList) {
				data.setSelected(false);
			}
			staffGroupSelectedCount = 0;
			TempDataStore.getInstance().putObject(type, "FILTER_STAFF_GRP_LIST", staffGroupList);
			// Setting a new adapter over the list just read rebinds every row with the cleared
			// flags.
			StaffGroupAdapter adapter = new StaffGroupAdapter(staffGroupList);
			mStaffGrpListView.setAdapter(adapter);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * Same steps as onStaffGrpClose for FILTER_DEPT_LIST, deptSelectedCount, mDeptTv and
	 * mDeptListView.
	 */
	@OnClick(R.id.deptSelectionCloseImg)
	public void onDeptClose() {
		try {
			mDeptCloseImg.setVisibility(View.GONE);
			mDeptTv.setText(null);
			List<RSMDepartments> deptList;
			Type type = new TypeToken<List<RSMDepartments>>() { }.getType();
			deptList = (List<RSMDepartments>)TempDataStore.getInstance().getObject(type, "FILTER_DEPT_LIST");
			for(RSMDepartments data :deptList) {
				data.setSelected(false);
			}
			deptSelectedCount = 0;
			TempDataStore.getInstance().putObject(type, "FILTER_DEPT_LIST", deptList);
			DeptAdapter adapter = new DeptAdapter(deptList);
			mDeptListView.setAdapter(adapter);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Same steps as onStaffGrpClose for FILTER_JOB_CODE_LIST, statusSelectedCount, mStatusTv and
	 * mStatusListView.
	 */
	@OnClick(R.id.statusSelectionCloseImg)
	public void onStatusClose() {
		try {
			mStatusCloseImg.setVisibility(View.GONE);
			mStatusTv.setText(null);
			List<RSMEmployeeStatus> statusList;
			Type type = new TypeToken<List<RSMEmployeeStatus>>() { }.getType();
			statusList = (List<RSMEmployeeStatus>)TempDataStore.getInstance().getObject(type, "FILTER_JOB_CODE_LIST");
			for(RSMEmployeeStatus data :statusList) {
				data.setSelected(false);
			}
			statusSelectedCount = 0;
			TempDataStore.getInstance().putObject(type, "FILTER_JOB_CODE_LIST", statusList);
			StatusAdapter statusAdapter = new StatusAdapter(statusList);
			mStatusListView.setAdapter(statusAdapter);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * Builds the three lists and the employee types in order; one try covers all of them, so an
	 * exception in an earlier list leaves the later lists without adapters and is only logged.
	 */
	private void loadFilterData() {
		try {
			List<RSMStaffGroupData> staffGroupList;
			Type type = new TypeToken<List<RSMStaffGroupData>>() { }.getType();
			staffGroupList = (List<RSMStaffGroupData>)TempDataStore.getInstance().getObject(type, "FILTER_STAFF_GRP_LIST");
			// The saved filter list is used as is; only when it is empty is STAFF_GRP_LIST read,
			// sorted with the key "name", and given an R_1000000000581 row with empty ids at index
			// 0. For example, base rows C, A, B become the R_1000000000581 row followed by A, B,
			// C.
			if (RfxCollectionUtils.isEmpty(staffGroupList)) {
				staffGroupList = (List<RSMStaffGroupData>)TempDataStore.getInstance().getObject(type, "STAFF_GRP_LIST");
				RSMStaffGroupData rsmStaffGroup = new RSMStaffGroupData();
				
				RfxCollectionUtils.sort(staffGroupList, "name");
				rsmStaffGroup.setStaffGroupId("");
				rsmStaffGroup.setName(getString(R.string.R_1000000000581));
				rsmStaffGroup.setUnitId("");
				rsmStaffGroup.setSelected(false);
				staffGroupList.add(0, rsmStaffGroup);
			}

			staffGroupSelectedCount = 0;
			deptSelectedCount = 0;
			statusSelectedCount = 0;
			// Counts are reset to zero above, so this sets the count purely from the restored
			// flags.
			updateStaffGroupText(staffGroupList);
			mStaffGrpListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
			mStaffGrpListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
			StaffGroupAdapter adapter = new StaffGroupAdapter(staffGroupList);
			mStaffGrpListView.setAdapter(adapter);

			List<RSMDepartments> deptList;
			Type deptType = new TypeToken<List<RSMDepartments>>() { }.getType();
			deptList = (List<RSMDepartments>)TempDataStore.getInstance().getObject(deptType, "FILTER_DEPT_LIST");
			if (RfxCollectionUtils.isEmpty(deptList)) {
				// Same fallback as for staff groups: DEPARTMENT_LIST sorted with the key
				// "deptName", with an R_1000000000581 row at index 0 whose deptSkey is 0.
				deptList = (List<RSMDepartments>)TempDataStore.getInstance().getObject(deptType, "DEPARTMENT_LIST");
				RSMDepartments dept = new RSMDepartments();

				RfxCollectionUtils.sort(deptList, "deptName");
				dept.setDeptId("");
				dept.setDeptSkey(0);
				dept.setDeptName(getString(R.string.R_1000000000581));
				dept.setSelected(false);
				deptList.add(0, dept);
			}
			// Sets deptSelectedCount and mDeptTv from the flags in the restored list, starting
			// from the count reset above.
			updateDeptText(deptList);
			mDeptListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
			mDeptListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
			DeptAdapter deptAdapter = new DeptAdapter(deptList);
			mDeptListView.setAdapter(deptAdapter);

            List<RSMEmployeeStatus> statusList;
            Type jobCodeType = new TypeToken<List<RSMEmployeeStatus>>() { }.getType();
            statusList = (List<RSMEmployeeStatus>)TempDataStore.getInstance().getObject(jobCodeType, "FILTER_JOB_CODE_LIST");
            // This fallback turns each JOB_CODE_DESC_MAP entry into a status, using the key as
            // code and the value as name, in the map's iteration order, with no R_1000000000581
            // row and no sort, so index 0 here is an ordinary status.
            if (RfxCollectionUtils.isEmpty(statusList)) {
                statusList = new ArrayList<RSMEmployeeStatus>();
                Type mapType = new TypeToken<HashMap<String, String>>() { }.getType();
                Map<String, String> map =  (Map<String, String>)TempDataStore.getInstance().getObject(mapType, "JOB_CODE_DESC_MAP");

                for (String k : map.keySet()) {
                    RSMEmployeeStatus rsmEmployeeStatus = new RSMEmployeeStatus();
                    rsmEmployeeStatus.setCode(k);
                    rsmEmployeeStatus.setName(map.get(k));
                    rsmEmployeeStatus.setSelected(false);
                    statusList.add(rsmEmployeeStatus);
                }
            }

            updateStatusText(statusList);
            mStatusListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mStatusListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            StatusAdapter statusAdapter = new StatusAdapter(statusList);
            mStatusListView.setAdapter(statusAdapter);

			
			// The part-time box is set before the full-time one, and each box's state comes from
			// its stored boolean.
			RSMEmployeeType rsmPartTime = new RSMEmployeeType();
			rsmPartTime.setEmployeeType("P");
			rsmPartTime.setEmployeeTypeDesc(getResources().getString(R.string.R_1000000000438));
			if(TempDataStore.getInstance().getBoolean("EMP_TYPE_PART_TIME")) {
				rsmPartTime.setSelected(true);
				mPartTimeCb.setChecked(true);
			} else {
				rsmPartTime.setSelected(false);
				mPartTimeCb.setChecked(false);
			}	
			employeeTypes.add(rsmPartTime);
			
			RSMEmployeeType rsmFullTime = new RSMEmployeeType();
			rsmFullTime.setEmployeeType("F");
			rsmFullTime.setEmployeeTypeDesc(getResources().getString(R.string.R_1000000000439));
			if(TempDataStore.getInstance().getBoolean("EMP_TYPE_FULL_TIME")) { 
				rsmFullTime.setSelected(true);
				mFullTimeCb.setChecked(true);
			} else {
				rsmFullTime.setSelected(false);
				mFullTimeCb.setChecked(false);
			}
			employeeTypes.add(rsmFullTime);
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

	/**
	 * Only the list containers are hidden; the arrow drawables keep their layout state until the
	 * first header click.
	 */
	private void hideDropDowns() {
		mStaffGrpLL.setVisibility(View.GONE);
		mDeptLL.setVisibility(View.GONE);
		mStatusListLL.setVisibility(View.GONE);
	}

	/**
	 * Counts the selected rows and writes the summary text. Each selected row adds one and
	 * rewrites the text as the count followed by R_1000000000785, so with rows 2 and 4 selected
	 * the text ends as "2 " plus that string. A selected R_1000000000581 row instead sets the
	 * count to the list size, shows R_1000000000434 and stops the loop. When nothing is selected
	 * the text is left untouched.
	 */
	private void updateStaffGroupText(List<RSMStaffGroupData> staffGroups) {
		try {
			for(RSMStaffGroupData rsmStaffGroup : staffGroups) {
				if (rsmStaffGroup.isSelected() && getResources().getString(R.string.R_1000000000581).equals(rsmStaffGroup.getName())) {
					staffGroupSelectedCount = staffGroups.size();
					mStaffGrpTv.setText(getString(R.string.R_1000000000434));
					break;
				} else if (rsmStaffGroup.isSelected()) {
					staffGroupSelectedCount++;
					mStaffGrpTv.setText(String.valueOf(String.valueOf(staffGroupSelectedCount) + " " +getResources().getString(R.string.R_1000000000785)));
				}
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}
	
	/**
	 * Same counting as updateStaffGroupText, applied to deptSelectedCount and mDeptTv, matched on
	 * getDeptName.
	 */
	private void updateDeptText(List<RSMDepartments> departments) {
		try {
			for(RSMDepartments rsmDept : departments) {
				if (rsmDept.isSelected() && getResources().getString(R.string.R_1000000000581).equals(rsmDept.getDeptName())) {
					deptSelectedCount = departments.size();
					mDeptTv.setText(getString(R.string.R_1000000000434));
					break;
				} else if (rsmDept.isSelected()) {
					deptSelectedCount++;
					mDeptTv.setText(String.valueOf(String.valueOf(deptSelectedCount) + " " +getResources().getString(R.string.R_1000000000785)));
				}
			}
		} catch (Exception e) {
			AppLogger.error(TAG, e);
		}
	}

    /**
     * Same counting as updateStaffGroupText, applied to statusSelectedCount and mStatusTv.
     */
    private void updateStatusText(List<RSMEmployeeStatus> statuses) {
        try {
            for(RSMEmployeeStatus rsmEmployeeStatus : statuses) {
                if (rsmEmployeeStatus.isSelected() && getResources().getString(R.string.R_1000000000581).equals(rsmEmployeeStatus.getName())) {
                    statusSelectedCount = statuses.size();
                    mStatusTv.setText(getString(R.string.R_1000000000434));
                    break;
                } else if (rsmEmployeeStatus.isSelected()) {
                    statusSelectedCount++;
                    mStatusTv.setText(String.valueOf(String.valueOf(statusSelectedCount) + " " +getResources().getString(R.string.R_1000000000785)));
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
	
	/**
	 * Custom adapter to display staff group types in dropdown
	 *
	 */
	public class StaffGroupAdapter extends RecyclerView.Adapter<StaffGroupAdapter.StaffGroupViewHolder> {

		/**
		 * The same list instance that onClick changes and writes back to TempDataStore; the
		 * constructor keeps the reference without copying it.
		 */
		private List<RSMStaffGroupData> staffGroups;

		StaffGroupAdapter(List<RSMStaffGroupData> staffgroups) {
			this.staffGroups = staffgroups;
		}

		@NonNull
		@Override
		public StaffGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.drop_down_item, parent, false);
			return new StaffGroupViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull StaffGroupViewHolder holder, int position) {
			RSMStaffGroupData staffGroupData = staffGroups.get(position);
			holder.nameText.setText(staffGroupData.getName());
			if (staffGroupData.isSelected()) {
				holder.checkMark.setVisibility(View.VISIBLE);
			} else {
				holder.checkMark.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			return staffGroups.size();
		}

		public class StaffGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView nameText;
			ImageView checkMark;

			public StaffGroupViewHolder(View itemView) {
				super(itemView);
				nameText = itemView.findViewById(R.id.dropDownTv);
				checkMark = itemView.findViewById(R.id.imgCheckMark);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				// Clicking an unselected R_1000000000581 row selects every row; clicking an
				// unselected ordinary row adds one to the count. With four rows, if the count
				// reaches 3 (size minus 1), row 0 is also marked without checking its name, the
				// count becomes 4 and R_1000000000434 is shown. A count of 1 shows that row's
				// name.
				int pos = getAdapterPosition();
				RSMStaffGroupData staffGroupData = staffGroups.get(pos);
				if (!staffGroupData.isSelected()) {
					if (getResources().getString(R.string.R_1000000000581).equals(staffGroupData.getName())) {
						staffGroupSelectedCount = staffGroups.size();
						for (RSMStaffGroupData staffGrp : staffGroups) {
							staffGrp.setSelected(true);
						}
						mStaffGrpTv.setText(getResources().getString(R.string.R_1000000000434));
						mStaffGrpCloseImg.setVisibility(View.VISIBLE);
					} else {
						staffGroupSelectedCount++;
						staffGroupData.setSelected(true);
						if (staffGroupSelectedCount == 1) {
							mStaffGrpTv.setText(findSelectedStaffGroupName(staffGroups));
						} else if (staffGroupSelectedCount == staffGroups.size() - 1) {
							staffGroups.get(0).setSelected(true);
							staffGroupSelectedCount++;
							mStaffGrpTv.setText(getResources().getString(R.string.R_1000000000434));
						} else {
							mStaffGrpTv.setText(staffGroupSelectedCount != 0 ? String.valueOf(staffGroupSelectedCount) + " " + getResources().getString(R.string.R_1000000000785) : " ");
						}
						mStaffGrpCloseImg.setVisibility(View.VISIBLE);
					}
				} else {
					// Deselecting: the R_1000000000581 row clears every row, and the count and
					// text. An ordinary row subtracts one and, when row 0 is selected, clears it
					// and subtracts one more; for example, from 4 the count becomes 2. The close
					// image stays visible only when exactly one row remains.
					if (getResources().getString(R.string.R_1000000000581).equals(staffGroupData.getName())) {
						for (RSMStaffGroupData staffGrp : staffGroups) {
							staffGrp.setSelected(false);
						}
						staffGroupSelectedCount = 0;
						mStaffGrpTv.setText(null);
						mStaffGrpCloseImg.setVisibility(View.GONE);
					} else {
						staffGroupSelectedCount = staffGroupSelectedCount - 1;
						if (staffGroups.get(0).isSelected()) {
							staffGroups.get(0).setSelected(false);
							staffGroupSelectedCount--;
						}
						staffGroupData.setSelected(false);
						if (staffGroupSelectedCount == 1) {
							mStaffGrpTv.setText(findSelectedStaffGroupName(staffGroups));
							mStaffGrpCloseImg.setVisibility(View.VISIBLE);
						} else {
							mStaffGrpTv.setText(staffGroupSelectedCount != 0 ? String.valueOf(staffGroupSelectedCount) + " " + getResources().getString(R.string.R_1000000000785) : " ");
							mStaffGrpCloseImg.setVisibility(View.GONE);
						}
					}
				}

				// A full refresh is used because one click can change the flags of many rows.
				notifyDataSetChanged();
				// Saves the whole list under FILTER_STAFF_GRP_LIST, which loadFilterData and
				// onStaffGrpClose read back.
				TempDataStore.getInstance().putObject(new TypeToken<List<RSMStaffGroupData>>(){}.getType(), "FILTER_STAFF_GRP_LIST", staffGroups);
			}
		}

		/**
		 * Returns the name of the first selected row in list order, or null when no row is
		 * selected.
		 */
		private String findSelectedStaffGroupName(List<RSMStaffGroupData> staffGroups) {
			try {
				for (RSMStaffGroupData staffGroupData : staffGroups) {
					if (staffGroupData.isSelected())
						return staffGroupData.getName();
				}
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
			return null;
		}


	}
	/**
	 * Custom adapter to display Dept types in dropdown
	 *
	 */
	private class DeptAdapter extends RecyclerView.Adapter<DeptAdapter.DeptViewHolder> {

		/**
		 * Holds the department list that onClick changes and saves under FILTER_DEPT_LIST.
		 */
		private List<RSMDepartments> departments;

		DeptAdapter(List<RSMDepartments> departments) {
			this.departments = departments;
		}

		@NonNull
		@Override
		public DeptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.drop_down_item, parent, false);
			return new DeptViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull DeptViewHolder holder, int position) {
			RSMDepartments departmentData = departments.get(position);
			holder.nameText.setText(departmentData.getDeptName());
			if (departmentData.isSelected()) {
				holder.checkMark.setVisibility(View.VISIBLE);
			} else {
				holder.checkMark.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			return departments.size();
		}

		public class DeptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView nameText;
			ImageView checkMark;

			public DeptViewHolder(View itemView) {
				super(itemView);
				nameText = itemView.findViewById(R.id.dropDownTv);
				checkMark = itemView.findViewById(R.id.imgCheckMark);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View view) {
				// Follows the same counting rules as the staff group onClick, applied to
				// deptSelectedCount, mDeptTv and mDeptCloseImg, with row 0 marked at size minus 1
				// without a name check.
				int pos = getAdapterPosition();
				RSMDepartments departmentData = departments.get(pos);
				if (!departmentData.isSelected()) {
					if (getResources().getString(R.string.R_1000000000581).equals(departmentData.getDeptName())) {
						deptSelectedCount = departments.size();
						mDeptTv.setText(getResources().getString(R.string.R_1000000000434));
						for (RSMDepartments dept : departments) {
							dept.setSelected(true);
						}
						mDeptTv.setText(getResources().getString(R.string.R_1000000000434));
						mDeptCloseImg.setVisibility(View.VISIBLE);
					} else {
						deptSelectedCount++;
						departmentData.setSelected(true);
						if (deptSelectedCount == 1) {
							mDeptTv.setText(findSelectedDeptName(departments));
						} else if (deptSelectedCount == departments.size() - 1) {
							departments.get(0).setSelected(true);
							deptSelectedCount++;
							mDeptTv.setText(getResources().getString(R.string.R_1000000000434));
						} else {
							mDeptTv.setText(deptSelectedCount != 0 ? String.valueOf(deptSelectedCount) + " " + getResources().getString(R.string.R_1000000000785) : " ");
						}
						mDeptCloseImg.setVisibility(View.VISIBLE);
					}
				} else {
					if (getResources().getString(R.string.R_1000000000581).equals(departmentData.getDeptName())) {
						for (RSMDepartments dept : departments) {
							dept.setSelected(false);
						}
						deptSelectedCount = 0;
						mDeptTv.setText(null);
						mDeptCloseImg.setVisibility(View.GONE);
					} else {
						deptSelectedCount = deptSelectedCount - 1;
						if (departments.get(0).isSelected()) {
							departments.get(0).setSelected(false);
							deptSelectedCount--;
						}
						departmentData.setSelected(false);
						if (deptSelectedCount == 1) {
							mDeptTv.setText(findSelectedDeptName(departments));
							mDeptCloseImg.setVisibility(View.VISIBLE);
						} else {
							mDeptTv.setText(deptSelectedCount != 0 ? String.valueOf(deptSelectedCount) + " " + getResources().getString(R.string.R_1000000000785) : " ");
							mDeptCloseImg.setVisibility(View.GONE);
						}
					}
				}
				notifyDataSetChanged();
				// Saves the whole department list so that loadFilterData restores these flags the
				// next time the view is created.
				TempDataStore.getInstance().putObject(new TypeToken<List<RSMDepartments>>(){}.getType(), "FILTER_DEPT_LIST", departments);
			}
		}

		/**
		 * Returns the first selected department name in list order, or null.
		 */
		private String findSelectedDeptName(List<RSMDepartments> departments) {
			try {
				for (RSMDepartments dept : departments) {
					if (dept.isSelected())
						return dept.getDeptName();
				}
			} catch (Exception e) {
				AppLogger.error(TAG, e);
			}
			return null;
		}

	}

    /**
     * Custom adapter to display Status types in dropdown
     *
     */
    private class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {

        /**
         * Holds the status list that onClick changes and saves under FILTER_JOB_CODE_LIST.
         */
        private List<RSMEmployeeStatus> statuses;

        StatusAdapter(List<RSMEmployeeStatus> statuses) {
            this.statuses = statuses;
        }

        @NonNull
        @Override
        public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drop_down_item, parent, false);
            return new StatusViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull StatusViewHolder holder, int position) {
            RSMEmployeeStatus employeeStatus = statuses.get(position);
            holder.nameText.setText(employeeStatus.getName());
            if (employeeStatus.isSelected()) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }

        public class StatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameText;
            ImageView checkMark;

            public StatusViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.dropDownTv);
                checkMark = itemView.findViewById(R.id.imgCheckMark);
                itemView.setOnClickListener(this);
            }

            /**
             * Same counting rules as the other two lists, applied to statusSelectedCount. Index 0
             * is treated as the select-all row only when it is the R_1000000000581 row.
             */
            @Override
            public void onClick(View view) {
                int pos = getAdapterPosition();
                RSMEmployeeStatus statusData = statuses.get(pos);
                if (!statusData.isSelected()) {
                    if (getResources().getString(R.string.R_1000000000581).equals(statusData.getName())) {
                        statusSelectedCount = statuses.size();
                        mStatusTv.setText(getResources().getString(R.string.R_1000000000434));
                        for (RSMEmployeeStatus status : statuses) {
                            status.setSelected(true);
                        }
                        mStatusTv.setText(getResources().getString(R.string.R_1000000000434));
                        mStatusCloseImg.setVisibility(View.VISIBLE);
                    } else {
                        statusSelectedCount++;
                        statusData.setSelected(true);
                        if (statusSelectedCount == 1) {
                            mStatusTv.setText(findSelectedStatusName(statuses));
                        } else if (statusSelectedCount == statuses.size() - 1 && getResources().getString(R.string.R_1000000000581).equals(statuses.get(0).getName())) {
                            statuses.get(0).setSelected(true);
                            statusSelectedCount++;
                            mStatusTv.setText(getResources().getString(R.string.R_1000000000434));
                        } else {
                            mStatusTv.setText(statusSelectedCount != 0 ? String.valueOf(statusSelectedCount) + " " + getResources().getString(R.string.R_1000000000785) : " ");
                        }
                        mStatusCloseImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getResources().getString(R.string.R_1000000000581).equals(statusData.getName())) {
                        for (RSMEmployeeStatus dept : statuses) {
                            dept.setSelected(false);
                        }
                        statusSelectedCount = 0;
                        mStatusTv.setText(null);
                        mStatusCloseImg.setVisibility(View.GONE);
                    } else {
                        statusSelectedCount = statusSelectedCount - 1;
                        // The same name check keeps an ordinary selected status at index 0 from
                        // being cleared and counted twice.
                        if (statuses.get(0).isSelected() && getResources().getString(R.string.R_1000000000581).equals(statuses.get(0).getName())) {
                            statuses.get(0).setSelected(false);
                            statusSelectedCount--;
                        }
                        statusData.setSelected(false);
                        if (statusSelectedCount == 1) {
                            mStatusTv.setText(findSelectedStatusName(statuses));
                            mStatusCloseImg.setVisibility(View.VISIBLE);
                        } else {
                            mStatusTv.setText(statusSelectedCount != 0 ? String.valueOf(statusSelectedCount) + " " + getResources().getString(R.string.R_1000000000785) : " ");
                            mStatusCloseImg.setVisibility(View.GONE);
                        }
                    }
                }
                notifyDataSetChanged();
                // Saves the whole status list under the same FILTER_JOB_CODE_LIST key that
                // onStatusClose reads.
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMEmployeeStatus>>(){}.getType(), "FILTER_JOB_CODE_LIST", statuses);
            }
        }

        private String findSelectedStatusName(List<RSMEmployeeStatus> statuses) {
            try {
                for (RSMEmployeeStatus status : statuses) {
                    if (status.isSelected())
                        return status.getName();
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
            return null;
        }

    }

    @Override
	public void onDestroyView() {
		// ButterKnife.unbind calls the generated unbind, which sets every bound field to null
		// after the view is destroyed.
		super.onDestroyView(); ButterKnife.unbind(this);
	}
}
