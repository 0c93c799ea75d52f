/*
 * Shows a roster filter screen with three multi-select drop-down lists (staff groups, departments
 * and employee statuses) plus part-time/full-time and minor yes/no checkboxes, and keeps each
 * choice in the TempDataStore singleton. onCreateView binds the views, then loadFilterLists reads
 * the saved lists and flags, or builds defaults, and fills the three RecyclerViews; hideDropDowns
 * then collapses them. Each adapter's row click updates the selected flags, the fragment-level
 * selected count and the header label, then writes the whole list back under its FILTER_ key. The
 * close images clear a list's selections, and the checkbox handlers write their state under
 * EMP_TYPE_ and MINOR_INDICATOR_ keys.
 */
package com.valmeza.android.storemanager.roster.phone;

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
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMRosterFilterFragment extends PrintOptions {

    private static final String logTag = "$" + RSMRosterFilterFragment.class.getSimpleName() + "$";

    @Bind(R.id.cbFullTime)
    CheckBox mFullTimeCb;
    @Bind(R.id.cbPartTime)
    CheckBox mPartTimeCb;
    @Bind(R.id.cbMinorYes)
    CheckBox mMinorYesCb;
    @Bind(R.id.cbMinorNo)
    CheckBox mMinorNoCb;
    @Bind(R.id.staff_group_drop_down_tv)
    TextView mStaffGrpTv;
    @Bind(R.id.staff_group_list)
    RecyclerView mStaffGrpListView;
    @Bind(R.id.staffGrpRL)
    RelativeLayout mStaffGroupRL;
    @Bind(R.id.linearLayoutStaffGrp)
    LinearLayout mStaffGrpLL;
    @Bind(R.id.selectionCloseImg)
    ImageView mStaffGrpCloseImg;
    /**
     * Although named as images, the three arrow views are TextViews; the toggle handlers draw the
     * arrow as each one's right compound drawable.
     */
    @Bind(R.id.staffGrpArrowImg)
    TextView mStaffGroupArrowImg;
    @Bind(R.id.departmentRL)
    RelativeLayout mDeptRL;
    @Bind(R.id.deptArrowImg)
    TextView mDeptArrowImg;
    @Bind(R.id.deptSelectionCloseImg)
    ImageView mDeptCloseImg;
    @Bind(R.id.dept_drop_down_tv)
    TextView mDeptTv;
    @Bind(R.id.lilaDeptList)
    LinearLayout mDeptLL;
    @Bind(R.id.dept_list)
    RecyclerView mDeptListView;
    @Bind(R.id.status_drop_down_tv)
    TextView mStatusTv;
    @Bind(R.id.lilaStatusList)
    LinearLayout mStatusListLL;
    @Bind(R.id.status_list)
    RecyclerView mStatusListView;
    @Bind(R.id.statusRL)
    RelativeLayout mStatusRL;
    @Bind(R.id.statusSelectionCloseImg)
    ImageView mStatusCloseImg;
    @Bind(R.id.statusArrowImg)
    TextView mStatusArrowImg;

    /**
     * Receives a part-time entry and then a full-time entry each time loadFilterLists runs, and
     * nothing clears it first, so a second onCreateView on the same instance leaves four entries.
     */
    private List<RSMEmployeeType> employeeTypes = new ArrayList<>();
    /**
     * These three counters are shared by the update*Label methods, the close handlers and the
     * adapters' click handlers. Each counts the selected rows of its list, including the
     * select-all row (the entry whose name equals the R_1000000000434 string) when that row is on.
     * A list of that row plus three groups, all selected, therefore gives 4.
     */
    private int staffGroupSelectedCount = 0;
    private int departmentSelectedCount = 0;
    private int statusSelectedCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.roster_filter_fragment, container, false);
        // Binding has to come first because loadFilterLists writes into the bound views. The
        // checkbox listeners are already attached at that point, so a setChecked call in
        // loadFilterLists that changes a box's state reaches onCheckBoxChange or onMinorCheck,
        // which just store the value that was read.
        ButterKnife.bind(this, rootview);
        loadFilterLists();
        // Runs after loading so that all three lists start collapsed, whatever visibility the
        // layout gives them.
        hideDropDowns();
        return rootview;
    }

    /**
     * Fills the three lists and the checkboxes in a fixed order inside one try. An exception in an
     * early section skips every later section, leaving those views unfilled, and is only logged.
     */
    private void loadFilterLists() {
        try {
            //staff group filter list
            List<RSMStaffGroupData> filterStaffGroupList = (List<RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
            }.getType(), "FILTER_STAFF_GRP_LIST");
            // With no saved filter list, the full STAFF_GRP_LIST from the store is used instead.
            // It is sorted on its name field, and an unselected select-all row with empty group
            // and unit ids is put in front. This built list is not stored under
            // FILTER_STAFF_GRP_LIST until a row is clicked.
            if (RfxCollectionUtils.isEmpty(filterStaffGroupList)) {
                filterStaffGroupList = (List<RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
                }.getType(), "STAFF_GRP_LIST");
                RSMStaffGroupData staffGroupData = new RSMStaffGroupData();
                // Sorting before the insert keeps the select-all row at index 0, which the
                // adapters' click handlers reach through get(0).
                RfxCollectionUtils.sort(filterStaffGroupList, "name");
                staffGroupData.setStaffGroupId("");
                staffGroupData.setName(getString(R.string.R_1000000000434));
                staffGroupData.setUnitId("");
                staffGroupData.setSelected(false);
                filterStaffGroupList.add(0, staffGroupData);
            }
            // The label methods add onto the current count, so it is zeroed first.
            staffGroupSelectedCount = 0;
            updateStaffGroupLabel(filterStaffGroupList);
            mStaffGrpListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mStaffGrpListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The adapter keeps this same list, so row clicks change it in place before storing
            // it.
            StaffGroupAdapter staffGrpAdapter = new StaffGroupAdapter(filterStaffGroupList);
            mStaffGrpListView.setAdapter(staffGrpAdapter);

            //Department list
            List<RSMDepartments> filterDepartmentList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
            }.getType(), "FILTER_DEPT_LIST");
            if (RfxCollectionUtils.isEmpty(filterDepartmentList)) {
                // Departments use the same fallback: DEPARTMENT_LIST sorted on deptName, with a
                // select-all row placed first whose dept id is empty and whose skey is 0.
                filterDepartmentList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "DEPARTMENT_LIST");
                RSMDepartments departments = new RSMDepartments();
                RfxCollectionUtils.sort(filterDepartmentList, "deptName");
                departments.setDeptId("");
                departments.setDeptSkey(0);
                departments.setDeptName(getString(R.string.R_1000000000434));
                departments.setSelected(false);
                filterDepartmentList.add(0, departments);
            }
            departmentSelectedCount = 0;
            updateDepartmentLabel(filterDepartmentList);
            mDeptListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mDeptListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            DepartmentAdapter departmentAdapter = new DepartmentAdapter(filterDepartmentList);
            mDeptListView.setAdapter(departmentAdapter);

            //filterStatusList
            List<RSMEmployeeStatus> statuses = (List<RSMEmployeeStatus>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMEmployeeStatus>>() {
            }.getType(), "FILTER_STATUS_LIST");
            if (RfxCollectionUtils.isEmpty(statuses)) {
                // Without a saved status list, a fixed three-entry list is built, none of it
                // selected: the select-all row with no code, then ACTIVE, then INACTIVE.
                statuses = new ArrayList<>();
                RSMEmployeeStatus statusAll = new RSMEmployeeStatus();
                statusAll.setName(getResources().getString(R.string.R_1000000000434));
                statusAll.setSelected(false);
                statuses.add(statusAll);
                RSMEmployeeStatus statusActive = new RSMEmployeeStatus();
                statusActive.setName(getResources().getString(R.string.R_1000000000795));
                statusActive.setCode("ACTIVE");
                statusActive.setSelected(false);
                statuses.add(statusActive);
                RSMEmployeeStatus statusInactive = new RSMEmployeeStatus();
                statusInactive.setName(getResources().getString(R.string.R_1000000000821));
                statusInactive.setCode("INACTIVE");
                statusInactive.setSelected(false);
                statuses.add(statusInactive);
            }
            statusSelectedCount = 0;
            updateStatusLabel(statuses);
            mStatusListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mStatusListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            StatusAdapter statusAdapter = new StatusAdapter(statuses);
            mStatusListView.setAdapter(statusAdapter);

            //employee type
            RSMEmployeeType partTime = new RSMEmployeeType();
            partTime.setEmployeeType("P");
            partTime.setEmployeeTypeDesc(getResources().getString(R.string.R_1000000000438));
            if (TempDataStore.getInstance().getBoolean("EMP_TYPE_PART_TIME")) {
                partTime.setSelected(true);
                mPartTimeCb.setChecked(true);
            } else {
                partTime.setSelected(false);
                mPartTimeCb.setChecked(false);
            }
            employeeTypes.add(partTime);
            RSMEmployeeType fullTime = new RSMEmployeeType();
            fullTime.setEmployeeType("F");
            fullTime.setEmployeeTypeDesc(getResources().getString(R.string.R_1000000000439));
            if (TempDataStore.getInstance().getBoolean("EMP_TYPE_FULL_TIME")) {
                fullTime.setSelected(true);
                mFullTimeCb.setChecked(true);
            } else {
                fullTime.setSelected(false);
                mFullTimeCb.setChecked(false);
            }
            employeeTypes.add(fullTime);

            //minor indicator
            if (TempDataStore.getInstance().getBoolean("MINOR_INDICATOR_YES")) {
                mMinorYesCb.setChecked(true);
            }
            if (TempDataStore.getInstance().getBoolean("MINOR_INDICATOR_NO")) {
                mMinorNoCb.setChecked(true);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Rebuilds departmentSelectedCount and mDeptTv from the selected flags. A selected select-all
     * entry sets the count to the list size, shows the R_1000000000434 text and ends the loop.
     * Otherwise each selected entry adds one, and the text becomes the count, a space and the
     * R_1000000000785 string. For [select-all off, A on, B on] the count is 2 and the text is "2 "
     * plus that string. A single selected entry shows "1 " plus it, not the name. With nothing
     * selected, the text and the close image are left alone.
     */
    private void updateDepartmentLabel(List<RSMDepartments> filterDepartmentList) {
        try {
            for (RSMDepartments departments : filterDepartmentList) {
                if (departments.isSelected() && getResources().getString(R.string.R_1000000000434).equals(departments.getDeptName())) {
                    departmentSelectedCount = filterDepartmentList.size();
                    mDeptTv.setText(getString(R.string.R_1000000000434));
                    break;
                } else if (departments.isSelected()) {
                    departmentSelectedCount++;
                    mDeptTv.setText(String.valueOf(departmentSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Applies the same counting and text rules as updateDepartmentLabel to the staff group list
     * and mStaffGrpTv.
     */
    private void updateStaffGroupLabel(List<RSMStaffGroupData> filterStaffGroupList) {
        try {
            for (RSMStaffGroupData staffGroupData : filterStaffGroupList) {
                if (staffGroupData.isSelected() && getResources().getString(R.string.R_1000000000434).equals(staffGroupData.getName())) {
                    staffGroupSelectedCount = filterStaffGroupList.size();
                    mStaffGrpTv.setText(getString(R.string.R_1000000000434));
                    break;
                } else if (staffGroupData.isSelected()) {
                    staffGroupSelectedCount++;
                    mStaffGrpTv.setText(String.valueOf(staffGroupSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Applies the same rules again to the status list and mStatusTv.
     */
    private void updateStatusLabel(List<RSMEmployeeStatus> statuses) {
        try {
            for (RSMEmployeeStatus employeeStatus : statuses) {
                if (employeeStatus.isSelected() && getResources().getString(R.string.R_1000000000434).equals(employeeStatus.getName())) {
                    statusSelectedCount = statuses.size();
                    mStatusTv.setText(getString(R.string.R_1000000000434));
                    break;
                } else if (employeeStatus.isSelected()) {
                    statusSelectedCount++;
                    mStatusTv.setText(String.valueOf(statusSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void hideDropDowns() {
        mStaffGrpLL.setVisibility(View.GONE);
        mDeptLL.setVisibility(View.GONE);
        mStatusListLL.setVisibility(View.GONE);
    }

    /**
     * Toggles the staff group list container. Collapsing sets the arrow to rsm_arrow_up_small and
     * expanding sets rsm_arrow_down_small, in the right-hand slot of
     * setCompoundDrawablesWithIntrinsicBounds, where 0 means no drawable in the other slots.
     */
    @OnClick(R.id.staffGrpRL)
    public void onStaffGrpClick() {
        try {
            if (mStaffGrpLL.getVisibility() == View.VISIBLE) {
                mStaffGrpLL.setVisibility(View.GONE);
                mStaffGroupArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
            } else {
                mStaffGrpLL.setVisibility(View.VISIBLE);
                mStaffGroupArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same toggle for the department list and its arrow.
     */
    @OnClick(R.id.departmentRL)
    public void onDeptClick() {
        try {
            if (mDeptLL.getVisibility() == View.VISIBLE) {
                mDeptLL.setVisibility(View.GONE);
                mDeptArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
            } else {
                mDeptLL.setVisibility(View.VISIBLE);
                mDeptArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same toggle for the status list and its arrow.
     */
    @OnClick(R.id.statusRL)
    public void onStatusClick() {
        try {
            if (mStatusListLL.getVisibility() == View.VISIBLE) {
                mStatusListLL.setVisibility(View.GONE);
                mStatusArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
            } else {
                mStatusListLL.setVisibility(View.VISIBLE);
                mStatusArrowImg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Both minor boxes arrive here, and the view id picks which flag to store. The two flags are
     * stored independently, so both boxes, or neither, can be checked at once.
     */
    @OnCheckedChanged({R.id.cbMinorYes, R.id.cbMinorNo})
    public void onMinorCheck(CheckBox checkBox) {
        switch (checkBox.getId()) {
            case R.id.cbMinorYes:
                if (mMinorYesCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_YES", true);

                } else {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_YES", false);
                }
                break;
            case R.id.cbMinorNo:
                if (mMinorNoCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_NO", true);
                } else {
                    TempDataStore.getInstance().putBoolean("MINOR_INDICATOR_NO", false);
                }
                break;
            default:
        }
    }

    /**
     * Same pattern for the employee type boxes, writing EMP_TYPE_FULL_TIME or EMP_TYPE_PART_TIME
     * with the box's current state.
     */
    @OnCheckedChanged({R.id.cbFullTime, R.id.cbPartTime})
    public void onCheckBoxChange(CheckBox checkBox) {
        switch (checkBox.getId()) {
            case R.id.cbFullTime:
                if (mFullTimeCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_FULL_TIME", true);
                } else {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_FULL_TIME", false);
                }
                break;
            case R.id.cbPartTime:
                if (mPartTimeCb.isChecked()) {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_PART_TIME", true);
                } else {
                    TempDataStore.getInstance().putBoolean("EMP_TYPE_PART_TIME", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the staff group filter: hides this close image, empties the label, unselects every
     * entry of the list saved under FILTER_STAFF_GRP_LIST, zeroes the count and saves the list
     * back. It works on the saved list rather than the adapter's list; each row click stores the
     * adapter's list there.
     */
    @OnClick(R.id.selectionCloseImg)
    public void onStaffGrpClose() {
        try {
            mStaffGrpCloseImg.setVisibility(View.GONE);
            mStaffGrpTv.setText(null);
            List<RSMStaffGroupData> staffGroupDataList = (List<RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
            }.getType(), "FILTER_STAFF_GRP_LIST");
            for (RSMStaffGroupData staffGroupData : staffGroupDataList) {
                staffGroupData.setSelected(false);
            }
            staffGroupSelectedCount = 0;
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMStaffGroupData>>() {
            }.getType(), "FILTER_STAFF_GRP_LIST", staffGroupDataList);
            // A new adapter over the cleared list makes every row redraw without its check mark.
            StaffGroupAdapter adapter = new StaffGroupAdapter(staffGroupDataList);
            mStaffGrpListView.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same reset for the department filter, using FILTER_DEPT_LIST and departmentSelectedCount.
     */
    @OnClick(R.id.deptSelectionCloseImg)
    public void onDeptClose() {
        try {
            mDeptCloseImg.setVisibility(View.GONE);
            mDeptTv.setText(null);
            List<RSMDepartments> departmentsList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
            }.getType(), "FILTER_DEPT_LIST");
            for (RSMDepartments department : departmentsList) {
                department.setSelected(false);
            }
            departmentSelectedCount = 0;
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMDepartments>>() {
            }.getType(), "FILTER_DEPT_LIST", departmentsList);
            DepartmentAdapter departmentAdapter = new DepartmentAdapter(departmentsList);
            mDeptListView.setAdapter(departmentAdapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same reset for the status filter, using FILTER_STATUS_LIST and statusSelectedCount.
     */
    @OnClick(R.id.statusSelectionCloseImg)
    public void onStatusClose() {
        try {
            mStatusCloseImg.setVisibility(View.GONE);
            mStatusTv.setText(null);
            List<RSMEmployeeStatus> filterStatusList = (List<RSMEmployeeStatus>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMEmployeeStatus>>() {
            }.getType(), "FILTER_STATUS_LIST");
            for (RSMEmployeeStatus status : filterStatusList) {
                status.setSelected(false);
            }
            statusSelectedCount = 0;
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMEmployeeStatus>>() {
            }.getType(), "FILTER_STATUS_LIST", filterStatusList);
            StatusAdapter adapter = new StatusAdapter(filterStatusList);
            mStatusListView.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Shows each staff group as a drop_down_item row with its name, plus a check mark when
     * selected. It works on the list it was given, not a copy. As an inner class, its row clicks
     * update the fragment's staffGroupSelectedCount, mStaffGrpTv and mStaffGrpCloseImg directly.
     */
    public class StaffGroupAdapter extends RecyclerView.Adapter {

        private List<RSMStaffGroupData> mStaffGroupDataList;

        StaffGroupAdapter(List<RSMStaffGroupData> staffGroupDataList) {
            this.mStaffGroupDataList = staffGroupDataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((StaffGroupViewHolder) holder, position);
        }

        @NonNull
        public StaffGroupViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drop_down_item, parent, false);
            return new StaffGroupViewHolder(itemView);
        }

        /**
         * Both visibility branches are needed because a recycled holder keeps the check mark state
         * of the row it showed before.
         */
        public void bindItem(@NonNull StaffGroupViewHolder holder, int position) {
            RSMStaffGroupData eventTab = mStaffGroupDataList.get(position);
            holder.nameText.setText(eventTab.getName());
            if (eventTab.isSelected()) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mStaffGroupDataList.size();
        }

        public class StaffGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameText;
            ImageView checkMark;

            public StaffGroupViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.dropDownTv);
                checkMark = itemView.findViewById(R.id.imgCheckMark);
                // The whole row is the click target, so tapping either the name or the empty space
                // toggles the entry.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current index in the adapter's list.
                RSMStaffGroupData staffGroupData = mStaffGroupDataList.get(getAdapterPosition());
                if (staffGroupData.isSelected()) {
                    // Tapping the select-all row while it is on clears every entry, zeroes the
                    // count, empties the label and hides the close image.
                    if (getResources().getString(R.string.R_1000000000434).equals(staffGroupData.getName())) {
                        for (RSMStaffGroupData staffGroup : mStaffGroupDataList) {
                            staffGroup.setSelected(false);
                        }
                        staffGroupSelectedCount = 0;
                        mStaffGrpTv.setText(null);
                        mStaffGrpCloseImg.setVisibility(View.GONE);
                    } else {
                        // Turning off an ordinary row takes one from the count; if the select-all
                        // row was on, it is turned off and taken off too. With the select-all row
                        // and three groups all on (count 4), tapping one group gives 3, then 2, so
                        // the label reads "2 " plus the R_1000000000785 string and the close image
                        // is hidden. When the count ends at 1, the label shows the remaining
                        // group's name instead and the close image stays visible.
                        staffGroupSelectedCount--;
                        if (mStaffGroupDataList.get(0).isSelected()) {
                            mStaffGroupDataList.get(0).setSelected(false);
                            staffGroupSelectedCount--;
                        }
                        staffGroupData.setSelected(false);
                        if (staffGroupSelectedCount == 1) {
                            mStaffGrpTv.setText(findSelectedName(mStaffGroupDataList));
                            mStaffGrpCloseImg.setVisibility(View.VISIBLE);
                        } else {
                            mStaffGrpTv.setText(staffGroupSelectedCount == 0 ? " " : String.valueOf(staffGroupSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                            mStaffGrpCloseImg.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Tapping the select-all row while it is off turns every entry on and sets the
                    // count to the list size.
                    if (getResources().getString(R.string.R_1000000000434).equals(staffGroupData.getName())) {
                        staffGroupSelectedCount = mStaffGroupDataList.size();
                        for (RSMStaffGroupData staffGroup : mStaffGroupDataList) {
                            staffGroup.setSelected(true);
                        }
                        mStaffGrpTv.setText(getResources().getString(R.string.R_1000000000434));
                        mStaffGrpCloseImg.setVisibility(View.VISIBLE);
                    } else {
                        // Turning on an ordinary row adds one to the count. At 1 the label shows
                        // the chosen name. At size minus 1 every ordinary row is on, so the
                        // select-all row is turned on as well and counted. With the select-all row
                        // plus three groups (size 4), the first tap gives 1 and that group's name,
                        // and the second gives 2 and "2 " plus the R_1000000000785 string. The
                        // third gives 3, which equals 4 - 1, so row 0 is turned on, the count
                        // becomes 4 and the label shows the R_1000000000434 text.
                        staffGroupSelectedCount++;
                        staffGroupData.setSelected(true);
                        if (staffGroupSelectedCount == 1) {
                            mStaffGrpTv.setText(findSelectedName(mStaffGroupDataList));
                        } else if (staffGroupSelectedCount == mStaffGroupDataList.size() - 1) {
                            mStaffGroupDataList.get(0).setSelected(true);
                            staffGroupSelectedCount++;
                            mStaffGrpTv.setText(getResources().getString(R.string.R_1000000000434));
                        } else {
                            mStaffGrpTv.setText(staffGroupSelectedCount == 0 ? " " : String.valueOf(staffGroupSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                        }
                        mStaffGrpCloseImg.setVisibility(View.VISIBLE);
                    }
                }
                // Every row is redrawn because select-all changes can flip many check marks. The
                // whole list is then saved so that loadFilterLists and onStaffGrpClose read back
                // the current selection.
                notifyDataSetChanged();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMStaffGroupData>>() {
                }.getType(), "FILTER_STAFF_GRP_LIST", mStaffGroupDataList);
            }
        }

        /**
         * Returns the first selected entry's name, or null when none is selected; the click
         * handler calls it only when the count is 1. The parameter hides the adapter field of the
         * same name.
         */
        private String findSelectedName(List<RSMStaffGroupData> mStaffGroupDataList) {
            try {
                for (RSMStaffGroupData staffGroup : mStaffGroupDataList) {
                    if (staffGroup.isSelected()) {
                        return staffGroup.getName();
                    }
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
            return null;
        }
    }

    /**
     * Same structure and selection rules as StaffGroupAdapter, applied to departments with
     * mDeptTv, mDeptCloseImg and departmentSelectedCount, and saved under FILTER_DEPT_LIST.
     */
    private class DepartmentAdapter extends RecyclerView.Adapter {

        private List<RSMDepartments> mRSMDepartmentsList;

        DepartmentAdapter(List<RSMDepartments> rsmDepartmentsList) {
            this.mRSMDepartmentsList = rsmDepartmentsList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((DepartmentViewHolder) holder, position);
        }

        @NonNull
        public DepartmentViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drop_down_item, parent, false);
            return new DepartmentViewHolder(itemView);
        }

        /**
         * Rows show getDeptName, and both visibility branches matter for recycled holders.
         */
        public void bindItem(@NonNull DepartmentViewHolder holder, int position) {
            RSMDepartments rsmDepartments = mRSMDepartmentsList.get(position);
            holder.nameText.setText(rsmDepartments.getDeptName());
            if (rsmDepartments.isSelected()) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mRSMDepartmentsList.size();
        }

        public class DepartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameText;
            ImageView checkMark;

            public DepartmentViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.dropDownTv);
                checkMark = itemView.findViewById(R.id.imgCheckMark);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Follows the same four cases as the staff group click: the select-all row turned
                // on or off, and an ordinary row turned on or off, with row 0 taken as the
                // select-all entry.
                RSMDepartments department = mRSMDepartmentsList.get(getAdapterPosition());
                if (department.isSelected()) {
                    if (getResources().getString(R.string.R_1000000000434).equals(department.getDeptName())) {
                        for (RSMDepartments departments : mRSMDepartmentsList) {
                            departments.setSelected(false);
                        }
                        departmentSelectedCount = 0;
                        mDeptTv.setText(null);
                        mDeptCloseImg.setVisibility(View.GONE);
                    } else {
                        departmentSelectedCount--;
                        // Turning off an ordinary department while select-all is on takes two from
                        // the count, one for that department and one for row 0.
                        if (mRSMDepartmentsList.get(0).isSelected()) {
                            mRSMDepartmentsList.get(0).setSelected(false);
                            departmentSelectedCount--;
                        }
                        department.setSelected(false);
                        if (departmentSelectedCount == 1) {
                            mDeptTv.setText(findSelectedName(mRSMDepartmentsList));
                            mDeptCloseImg.setVisibility(View.VISIBLE);
                        } else {
                            mDeptTv.setText(departmentSelectedCount == 0 ? " " : String.valueOf(departmentSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                            mDeptCloseImg.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (getResources().getString(R.string.R_1000000000434).equals(department.getDeptName())) {
                        departmentSelectedCount = mRSMDepartmentsList.size();
                        for (RSMDepartments departments : mRSMDepartmentsList) {
                            departments.setSelected(true);
                        }
                        mDeptTv.setText(getResources().getString(R.string.R_1000000000434));
                        mDeptCloseImg.setVisibility(View.VISIBLE);
                    } else {
                        departmentSelectedCount++;
                        department.setSelected(true);
                        if (departmentSelectedCount == 1) {
                            mDeptTv.setText(findSelectedName(mRSMDepartmentsList));
                        } else if (departmentSelectedCount == mRSMDepartmentsList.size() - 1) {
                            mRSMDepartmentsList.get(0).setSelected(true);
                            departmentSelectedCount++;
                            mDeptTv.setText(getResources().getString(R.string.R_1000000000434));
                        } else {
                            mDeptTv.setText(departmentSelectedCount == 0 ? " " : String.valueOf(departmentSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                        }
                        mDeptCloseImg.setVisibility(View.VISIBLE);
                    }
                }
                notifyDataSetChanged();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "FILTER_DEPT_LIST", mRSMDepartmentsList);
            }
        }

        /**
         * Returns the first selected department's name, or null if none is selected.
         */
        private String findSelectedName(List<RSMDepartments> departments) {
            try {
                for (RSMDepartments department : departments) {
                    if (department.isSelected()) {
                        return department.getDeptName();
                    }
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
            return null;
        }
    }

    /**
     * Same structure for the status list, saved under FILTER_STATUS_LIST; the default list from
     * loadFilterLists has three entries.
     */
    private class StatusAdapter extends RecyclerView.Adapter {

        private List<RSMEmployeeStatus> mRSMEmployeeStatusList;

        StatusAdapter(List<RSMEmployeeStatus> rsmEmployeeStatusList) {
            this.mRSMEmployeeStatusList = rsmEmployeeStatusList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((StatusViewHolder) holder, position);
        }

        @NonNull
        public StatusViewHolder inflateItemView(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drop_down_item, parent, false);
            return new StatusViewHolder(itemView);
        }

        public void bindItem(@NonNull StatusViewHolder holder, int position) {
            RSMEmployeeStatus employeeStatus = mRSMEmployeeStatusList.get(position);
            holder.nameText.setText(employeeStatus.getName());
            if (employeeStatus.isSelected()) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mRSMEmployeeStatusList.size();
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

            @Override
            public void onClick(View v) {
                // With the default three-entry list, tapping ACTIVE gives count 1 and ACTIVE's
                // name as the label. Tapping INACTIVE next gives 2, which equals 3 - 1, so the
                // select-all row is turned on, the count becomes 3 and the label shows the
                // R_1000000000434 text. Tapping ACTIVE again then gives 2; the select-all row goes
                // off, making it 1, and the label shows INACTIVE's name with the close image still
                // visible.
                RSMEmployeeStatus status = mRSMEmployeeStatusList.get(getAdapterPosition());
                if (status.isSelected()) {
                    if (getResources().getString(R.string.R_1000000000434).equals(status.getName())) {
                        for (RSMEmployeeStatus statuses : mRSMEmployeeStatusList) {
                            statuses.setSelected(false);
                        }
                        statusSelectedCount = 0;
                        mStatusTv.setText(null);
                        mStatusCloseImg.setVisibility(View.GONE);
                    } else {
                        statusSelectedCount--;
                        if (mRSMEmployeeStatusList.get(0).isSelected()) {
                            mRSMEmployeeStatusList.get(0).setSelected(false);
                            statusSelectedCount--;
                        }
                        status.setSelected(false);
                        if (statusSelectedCount == 1) {
                            mStatusTv.setText(findSelectedName(mRSMEmployeeStatusList));
                            mStatusCloseImg.setVisibility(View.VISIBLE);
                        } else {
                            mStatusTv.setText(statusSelectedCount == 0 ? " " : String.valueOf(statusSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                            mStatusCloseImg.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (getResources().getString(R.string.R_1000000000434).equals(status.getName())) {
                        statusSelectedCount = mRSMEmployeeStatusList.size();
                        for (RSMEmployeeStatus employeeStatus : mRSMEmployeeStatusList) {
                            employeeStatus.setSelected(true);
                        }
                        mStatusTv.setText(getResources().getString(R.string.R_1000000000434));
                        mStatusCloseImg.setVisibility(View.VISIBLE);
                    } else {
                        statusSelectedCount++;
                        status.setSelected(true);
                        if (statusSelectedCount == 1) {
                            mStatusTv.setText(findSelectedName(mRSMEmployeeStatusList));
                        } else if (statusSelectedCount == mRSMEmployeeStatusList.size() - 1) {
                            mRSMEmployeeStatusList.get(0).setSelected(true);
                            statusSelectedCount++;
                            mStatusTv.setText(getResources().getString(R.string.R_1000000000434));
                        } else {
                            mStatusTv.setText(statusSelectedCount == 0 ? " " : String.valueOf(statusSelectedCount + " " + getResources().getString(R.string.R_1000000000785)));
                        }
                        mStatusCloseImg.setVisibility(View.VISIBLE);
                    }
                }
                // Saved under FILTER_STATUS_LIST, the key that loadFilterLists and onStatusClose
                // read.
                notifyDataSetChanged();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMEmployeeStatus>>() {
                }.getType(), "FILTER_STATUS_LIST", mRSMEmployeeStatusList);
            }
        }

        /**
         * Returns the first selected status name, or null if none is selected.
         */
        private String findSelectedName(List<RSMEmployeeStatus> statuses) {
            try {
                for (RSMEmployeeStatus status : statuses) {
                    if (status.isSelected()) {
                        return status.getName();
                    }
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
            return null;
        }
    }

}
