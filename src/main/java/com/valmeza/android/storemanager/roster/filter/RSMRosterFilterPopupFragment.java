/*
 * Shows a dialog of five checkable filter lists for the roster and returns the chosen selections
 * to a target fragment. The caller's lists are held by reference. onCreateView prepares each
 * RecyclerView, then setUpViews sorts departments and staff groups, attaches one adapter per list
 * and derives the all-selected flags and tick images. Select-all buttons flip one whole list and
 * Reset clears every list. Reset and Apply both put all five lists into filterDataMap and call the
 * target's onActivityResult before dismissing. Selection changes are written onto the element
 * objects themselves, so the caller sees them even after Close.
 */
package com.valmeza.android.storemanager.roster.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.roster.RSMRosterListFragment;
import com.valmeza.android.storemanager.roster.adapters.EmployeeIndicatorAdapter;
import com.valmeza.android.storemanager.roster.adapters.EmployeeStatusAdapter;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeMinorIndicatorData;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.valmeza.android.storemanager.timecard.filter.DepartmentFilterAdapter;
import com.valmeza.android.storemanager.timecard.filter.EmployeeTypeFilterAdapter;
import com.valmeza.android.storemanager.timecard.filter.StaffGroupFilterAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Local Filter fragment for displaying local filters
 *
 */

@SuppressLint("ValidFragment")
public class RSMRosterFilterPopupFragment extends BaseDialogFragment {

    /**
     * Result payload reused across calls: Reset and Apply each overwrite the same five keys with
     * the current list references rather than copies of the lists.
     */
    HashMap<String, Object> filterDataMap = new HashMap<>();
    /**
     * The five source lists, shared with the constructor's caller. None may be null, since
     * setUpViews sorts or iterates each one.
     */
    ArrayList<RSMDepartments> departments;
    ArrayList<RSMEmployeeMinorIndicatorData> minorIndicators;
    ArrayList<RSMEmployeeType> employeeTypes;
    ArrayList<RSMStaffGroupData> staffGroups;
    ArrayList<RSMEmployeeStatus> statuses;
    /**
     * View fields filled by the binder during ButterKnife.bind in onCreateView and cleared by its
     * unbind.
     */
    @Bind(R.id.department_recycler_view)
    RecyclerView department_recycler_view;
    @Bind(R.id.minor_indicator_recycler_view)
    RecyclerView minor_indicator_recycler_view;
    @Bind(R.id.staff_group_recycler_view)
    RecyclerView staff_group_recycler_view;
    @Bind(R.id.employee_type_recycler_view)
    RecyclerView employee_type_recycler_view;
    @Bind(R.id.status_recycler_view)
    RecyclerView status_recycler_view;
    @Bind(R.id.statusSelectedImage)
    ImageView statusSelectedImage;
    @Bind(R.id.typeSelectedImage)
    ImageView typeSelectedImage;
    @Bind(R.id.staffGrpSelectedImage)
    ImageView staffGrpSelectedImage;
    @Bind(R.id.minorSelectedImage)
    ImageView minorSelectedImage;
    @Bind(R.id.deptSelectedImage)
    ImageView deptSelectedImage;
    /**
     * One adapter per list. The select-all handlers call notifyDataSetChanged on the matching
     * adapter, so all of them must exist before any click, which setUpViews ensures.
     */
    private DepartmentFilterAdapter departmentAdapter;
    private StaffGroupFilterAdapter staffGroupAdapter;
    private EmployeeTypeFilterAdapter employeeTypeAdapter;
    private EmployeeStatusAdapter statusAdapter;
    private EmployeeIndicatorAdapter minorIndicatorAdapter;
    /**
     * True when every item of that list was selected. Each flag is computed once by
     * updateSelectedImages and afterwards changed only by its select-all handler, which uses it to
     * choose between selecting and clearing.
     */
    private boolean allDepartmentsSelected;
    private boolean allMinorIndicatorsSelected;
    private boolean allEmployeeTypesSelected;
    private boolean allStaffGroupsSelected;
    private boolean allStatusesSelected;
    String loginContextData;
    /**
     * The view handed back from onCreateView: the inflated layout as wrapped by wrapWithZoom.
     */
    View rootView;

    /**
     * Stores the five lists without copying. The parameter order (departments, employee types,
     * staff groups, minor indicators, statuses) differs from the field order, so callers must
     * match it exactly.
     */
    @SuppressLint("ValidFragment")
    public RSMRosterFilterPopupFragment(ArrayList<RSMDepartments> departments, ArrayList<RSMEmployeeType> employeeTypes
            , ArrayList<RSMStaffGroupData> staffGroups, ArrayList<RSMEmployeeMinorIndicatorData> minorIndicators, ArrayList<RSMEmployeeStatus> statuses) {
        this.departments = departments;
        this.minorIndicators = minorIndicators;
        this.employeeTypes = employeeTypes;
        this.staffGroups = staffGroups;
        this.statuses = statuses;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roster_local_filter_fragment, container, false);
        rootView = wrapWithZoom(view);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this, view);
        loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
        }.getType(), "LOGIN_CONTEXT_DATA");
        // Pins the dialog window to the top-right corner. verticalMargin is a fraction of the
        // screen height, so 0.05f shifts it down by 5%, about 96 px on a 1920 px tall screen.
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
        windowParams.verticalMargin = 0.05f;
        getDialog().getWindow().setAttributes(windowParams);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once and setLayoutManager would throw.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        department_recycler_view.setLayoutManager(mLayoutManager);
        department_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        minor_indicator_recycler_view.setLayoutManager(mLayoutManager2);
        minor_indicator_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        staff_group_recycler_view.setLayoutManager(mLayoutManager3);
        staff_group_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity());
        employee_type_recycler_view.setLayoutManager(mLayoutManager4);
        employee_type_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getActivity());
        status_recycler_view.setLayoutManager(mLayoutManager5);
        status_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Must run after bind, because it writes to the bound RecyclerViews and tick images.
        setUpViews();
        return rootView;
    }

    /**
     * Sorting happens inside the department and staff-group setup, before their adapters are
     * built, so those rows appear in name order. The tick images are updated last, from the item
     * states.
     */
    private void setUpViews() {
        setUpDepartmentAdapter();
        setUpStaffGroupAdapter();
        setUpEmployeeTypeAdapter();
        setUpStatusAdapter();
        setUpMinorIndicatorAdapter();
        updateSelectedImages();

    }

    private void setUpDepartmentAdapter() {
        // Sorts the caller's list in place, so the caller sees the new order too, and Reset and
        // Apply send it back sorted.
        Collections.sort(departments, new DepartmentComparator());
        departmentAdapter = new DepartmentFilterAdapter(getActivity(), departments);
        department_recycler_view.setAdapter(departmentAdapter);
    }

    private void setUpStaffGroupAdapter() {
        Collections.sort(staffGroups, new StaffGroupComparator());
        staffGroupAdapter = new StaffGroupFilterAdapter(getActivity(), staffGroups);
        staff_group_recycler_view.setAdapter(staffGroupAdapter);
    }

    private void setUpEmployeeTypeAdapter() {
        // Employee types, statuses and minor indicators keep the order the caller gave.
        employeeTypeAdapter = new EmployeeTypeFilterAdapter(getActivity(), employeeTypes);
        employee_type_recycler_view.setAdapter(employeeTypeAdapter);

    }

    private void setUpStatusAdapter() {
        statusAdapter = new EmployeeStatusAdapter(getActivity(), statuses);
        status_recycler_view.setAdapter(statusAdapter);

    }

    private void setUpMinorIndicatorAdapter() {
        minorIndicatorAdapter = new EmployeeIndicatorAdapter(getActivity(), minorIndicators);
        minor_indicator_recycler_view.setAdapter(minorIndicatorAdapter);

    }

    /**
     * For each list, the flag ends true only if every item is selected. The loop sets true on each
     * selected item and stops with false at the first unselected one: for [selected, unselected,
     * selected] it goes true, then false, and breaks. An empty list leaves its flag unchanged,
     * which on the first run is the default false, so its tick stays hidden.
     */
    private void updateSelectedImages() {
        for (RSMDepartments departments : departments) {
            if (!departments.isSelected()) {
                allDepartmentsSelected = false;
                break;
            } else {
                allDepartmentsSelected = true;
            }
        }


        for (RSMStaffGroupData staffGroups : staffGroups) {
            if (!staffGroups.isSelected()) {
                allStaffGroupsSelected = false;
                break;
            } else {
                allStaffGroupsSelected = true;
            }
        }


        for (RSMEmployeeType employeeType : employeeTypes) {
            if (!employeeType.isSelected()) {
                allEmployeeTypesSelected = false;
                break;
            } else {
                allEmployeeTypesSelected = true;
            }
        }


        for (RSMEmployeeMinorIndicatorData minorIndicatorData : minorIndicators) {
            if (!minorIndicatorData.isSelected()) {
                allMinorIndicatorsSelected = false;
                break;
            } else {
                allMinorIndicatorsSelected = true;
            }
        }


        for (RSMEmployeeStatus employeeStatus : statuses) {
            if (!employeeStatus.isSelected()) {
                allStatusesSelected = false;
                break;
            } else {
                allStatusesSelected = true;
            }
        }
        // INVISIBLE rather than GONE keeps the tick's space, so the surrounding layout does not
        // shift when it toggles.
        if (allDepartmentsSelected) {
            deptSelectedImage.setVisibility(View.VISIBLE);
        } else {
            deptSelectedImage.setVisibility(View.INVISIBLE);
        }
        if (allEmployeeTypesSelected) {
            typeSelectedImage.setVisibility(View.VISIBLE);
        } else {
            typeSelectedImage.setVisibility(View.INVISIBLE);
        }
        if (allStatusesSelected) {
            statusSelectedImage.setVisibility(View.VISIBLE);
        } else {
            statusSelectedImage.setVisibility(View.INVISIBLE);
        }
        if (allMinorIndicatorsSelected) {
            minorSelectedImage.setVisibility(View.VISIBLE);
        } else {
            minorSelectedImage.setVisibility(View.INVISIBLE);
        }

        if (allStaffGroupsSelected) {
            staffGrpSelectedImage.setVisibility(View.VISIBLE);
        } else {
            staffGrpSelectedImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the whole list based on the flag, not on the item states. If the flag is false
     * because even one item is cleared, every item becomes selected; if it is true, every item is
     * cleared. The flag and tick are set directly, without running updateSelectedImages again.
     */
    @OnClick(R.id.deptSelectAll)
    void onSelectALlDeptClick() {
        if (allDepartmentsSelected) {
            for (RSMDepartments departments : departments) {
                departments.setSelected(false);
            }
            allDepartmentsSelected = false;
            deptSelectedImage.setVisibility(View.INVISIBLE);
        } else {
            for (RSMDepartments departments : departments) {
                departments.setSelected(true);
            }
            allDepartmentsSelected = true;
            deptSelectedImage.setVisibility(View.VISIBLE);
        }

        // Rebinds every row so the list shows the changed states.
        departmentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.typeSelectAll)
    void onTypeSelectAllClick() {
        if (allEmployeeTypesSelected) {
            for (RSMEmployeeType employeeType : employeeTypes) {
                employeeType.setSelected(false);
            }
            allEmployeeTypesSelected = false;
            typeSelectedImage.setVisibility(View.INVISIBLE);
        } else {
            for (RSMEmployeeType employeeType : employeeTypes) {
                employeeType.setSelected(true);
            }
            allEmployeeTypesSelected = true;
            typeSelectedImage.setVisibility(View.VISIBLE);
        }

        employeeTypeAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.staffGrpSelectAll)
    void onStaffGrpSelectAllClick() {
        if (allStaffGroupsSelected) {
            for (RSMStaffGroupData staffGroups : staffGroups) {
                staffGroups.setSelected(false);
            }
            allStaffGroupsSelected = false;
            staffGrpSelectedImage.setVisibility(View.INVISIBLE);
        } else {
            for (RSMStaffGroupData staffGroups : staffGroups) {
                staffGroups.setSelected(true);
            }
            allStaffGroupsSelected = true;
            staffGrpSelectedImage.setVisibility(View.VISIBLE);
        }

        staffGroupAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.minorSelectAll)
    void onMinorSelectClick() {
        if (allMinorIndicatorsSelected) {
            for (RSMEmployeeMinorIndicatorData minorIndicatorData : minorIndicators) {
                minorIndicatorData.setSelected(false);
            }
            allMinorIndicatorsSelected = false;
            minorSelectedImage.setVisibility(View.INVISIBLE);
        } else {
            for (RSMEmployeeMinorIndicatorData minorIndicatorData : minorIndicators) {
                minorIndicatorData.setSelected(true);
            }
            allMinorIndicatorsSelected = true;
            minorSelectedImage.setVisibility(View.VISIBLE);
        }

        minorIndicatorAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.statusSelectAll)
    void onStatusSelectClick() {
        if (allStatusesSelected) {
            for (RSMEmployeeStatus employeeStatus : statuses) {
                employeeStatus.setSelected(false);
            }
            allStatusesSelected = false;
            statusSelectedImage.setVisibility(View.INVISIBLE);
        } else {
            for (RSMEmployeeStatus employeeStatus : statuses) {
                employeeStatus.setSelected(true);
            }
            allStatusesSelected = true;
            statusSelectedImage.setVisibility(View.VISIBLE);
        }

        statusAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.closeButton)
    void onCloseButtonClick() {
        dismiss();
    }

    @OnClick(R.id.btn_Reset)
    void onResetClick() {
        for (RSMDepartments departments : departments) {
            departments.setSelected(false);
        }

        for (RSMEmployeeType employeeType : employeeTypes) {
            employeeType.setSelected(false);
        }

        for (RSMStaffGroupData staffGroups : staffGroups) {
            staffGroups.setSelected(false);
        }

        for (RSMEmployeeMinorIndicatorData indicators : minorIndicators) {
            indicators.setSelected(false);
        }

        for (RSMEmployeeStatus statusData : statuses) {
            statusData.setSelected(false);
        }

        filterDataMap.put("departmentsList", departments);
        filterDataMap.put("employeeTypeList", employeeTypes);
        filterDataMap.put("staffGroupList", staffGroups);
        filterDataMap.put("associateStatusList", statuses);
        filterDataMap.put("minorIndicatorList", minorIndicators);
        // The Intent only carries the data. It is delivered by calling the target fragment's
        // onActivityResult directly, not started. Whoever shows this dialog must have set a target
        // fragment, or getTargetFragment returns null here.
        Intent intent = new Intent(getActivity(), RSMRosterListFragment.class);
        intent.putExtra("filterDataMap", filterDataMap);
        intent.putExtra("isFilterApplied", false);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.btn_Apply)
    void onapplyClick() {

        filterDataMap.put("departmentsList", departments);
        filterDataMap.put("employeeTypeList", employeeTypes);
        filterDataMap.put("staffGroupList", staffGroups);
        filterDataMap.put("associateStatusList", statuses);
        filterDataMap.put("minorIndicatorList", minorIndicators);
        Intent intent = new Intent(getActivity(), RSMRosterListFragment.class);
        intent.putExtra("filterDataMap", filterDataMap);
        intent.putExtra("isFilterApplied", true);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }
    /**
     * Orders departments by compareTo on getDeptName. As a raw Comparator it casts both arguments,
     * so an element that is not an RSMDepartments throws ClassCastException.
     */
    public class DepartmentComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareDepartments((RSMDepartments) o1, (RSMDepartments) o2);
        }

        public int compareDepartments(RSMDepartments f1, RSMDepartments m2) {
            return f1.getDeptName().compareTo(m2.getDeptName());
        }
    }

    /**
     * Orders staff groups by compareTo on getName, casting both arguments the same way as
     * DepartmentComparator.
     */
    public class StaffGroupComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareStaffGroups((RSMStaffGroupData) o1, (RSMStaffGroupData) o2);
        }

        public int compareStaffGroups(RSMStaffGroupData f1, RSMStaffGroupData m2) {
            return f1.getName().compareTo(m2.getName());
        }
    }

}
