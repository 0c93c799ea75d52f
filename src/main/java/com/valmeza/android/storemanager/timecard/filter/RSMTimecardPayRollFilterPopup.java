/*
 * A dialog fragment that lets the user pick departments, check rules and alert severities, then
 * hands the choice back to its target fragment through onActivityResult. The lists given to the
 * constructor are kept by reference. The two adapters toggle selected flags on those same objects,
 * and apply or reset rebuilds the severity list in place. Both handlers then pack all three lists
 * into one map sent as the filterData extra. onCreateView binds the views, places the window,
 * ticks the check boxes from the incoming severities, then sorts and attaches both lists. A target
 * fragment must be set before apply or reset runs.
 */
package com.valmeza.android.storemanager.timecard.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.timecard.RSMTimecardSummaryFragment;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The lint suppression covers the argument constructor. When the framework recreates a fragment it
 * uses the no-argument constructor, which leaves the three lists as the empty ones set at
 * declaration.
 */
@SuppressLint("ValidFragment")
public class RSMTimecardPayRollFilterPopup extends BaseDialogFragment {

    private static final String logTag = "$" + RSMTimecardPayRollFilterPopup.class.getSimpleName() + "$";

    @Bind(R.id.department_recycler_view)
    RecyclerView department_recycler_view;

    @Bind(R.id.check_rule_recycler_view)
    RecyclerView check_rule_recycler_view;

    @Bind(R.id.btn_Reset)
    Button btn_Reset;

    @Bind(R.id.btn_Apply)
    Button btn_Apply;

    @Bind(R.id.softAlertCheckBox)
    CheckBox softAlertCheckBox;

    @Bind(R.id.hardAlertCheckBox)
    CheckBox hardAlertCheckBox;

    private ArrayList<RSMChecks> checkRules = new ArrayList<>();
    private ArrayList<RSMDepartments> departments = new ArrayList<>();
    /**
     * Holds the strings SOFT_ALERT and HARD_ALERT. On open it sets the check boxes, and on apply
     * or reset it is rebuilt in place.
     */
    private ArrayList<String> severities = new ArrayList<>();
    /**
     * Reused by apply and reset. It holds the same list objects, not copies, under
     * departmentsList, checkRuleSetDataList and checkRuleSeverityList.
     */
    private HashMap<String,Object> filterData = new HashMap<>();

    public RSMTimecardPayRollFilterPopup(){
    }

    /**
     * Stores references only, so later selection changes and sorting act on the caller's own
     * lists.
     */
    public RSMTimecardPayRollFilterPopup(ArrayList<RSMChecks> checkRules, ArrayList<RSMDepartments> departments, ArrayList<String> severities){
        try{
            this.departments = departments;
            this.checkRules = checkRules;
            this.severities = severities;
        }
        catch (Exception e){
            AppLogger.error(logTag,e);
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.timecard_payroll_filter_popup,container,false);
        // The zoom wrapper is what gets shown, but binding runs on the inner view v, which holds
        // the ids.
        View zoomView = wrapWithZoom(v);

        try {
            ButterKnife.bind(this, v);
            // Anchors the dialog to the top right. verticalMargin is a fraction of the container
            // height, so 0.05 on a 2000 px tall window places it about 100 px down.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.verticalMargin = 0.05F;
            getDialog().getWindow().setAttributes(params);

            LinearLayoutManager llmDepartment = new LinearLayoutManager(getActivity());
            department_recycler_view.setLayoutManager(llmDepartment);
            department_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            LinearLayoutManager llmCheckRule = new LinearLayoutManager(getActivity());
            check_rule_recycler_view.setLayoutManager(llmCheckRule);
            check_rule_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // Both boxes start unticked and are ticked only for severities already in the list. An
            // empty list leaves both clear.
            if (severities.contains("SOFT_ALERT")) {
                softAlertCheckBox.setChecked(true);
            }
            if (severities.contains("HARD_ALERT")) {
                hardAlertCheckBox.setChecked(true);
            }


            // Runs after the layout managers are set, because a RecyclerView with no layout
            // manager does not lay out its rows.
            setupLists();
        }
        catch (Exception e){
            AppLogger.error(logTag,e);
        }
        return zoomView;
    }

    @OnClick(R.id.closeButton)
    void onCloseButtonClick()
    {
        dismiss();
    }

    private void setupLists() throws Exception
    {
        setupDepartmentList();
        setupCheckRuleList();

    }

    private void setupDepartmentList() throws Exception {

        // Sorting in place also reorders the caller's list, since it is the same object.
        // String.compareTo is case-sensitive, so Zeta sorts before apple.
        Collections.sort(departments, new DepartmentComparator());

        DepartmentFilterAdapter departmentAdapter = new DepartmentFilterAdapter(getActivity(), departments);
        department_recycler_view.setAdapter(departmentAdapter);
    }

    private void setupCheckRuleList() throws Exception {

        // Same in-place sort by name as departments, so the caller's check rule list also ends up
        // in this order.
        Collections.sort(checkRules, new CheckRuleComparator());

        CheckRuleFilterAdapter checkRuleAdapter = new CheckRuleFilterAdapter(getActivity(), checkRules);
        check_rule_recycler_view.setAdapter(checkRuleAdapter);
    }


    @OnClick(R.id.btn_Apply)
    void onapplyClick(){
        try {
            // The selections need no reading back here, because the adapters already flipped flags
            // on these same objects.
            filterData.put("departmentsList", departments);
            filterData.put("checkRuleSetDataList", checkRules);

            // Clearing first makes the result depend only on the two check boxes. Soft ticked and
            // hard unticked gives exactly [SOFT_ALERT], and both unticked gives an empty list.
            severities.clear();

            if(softAlertCheckBox.isChecked()){
                severities.add("SOFT_ALERT");
            }else {
                if(severities.contains("SOFT_ALERT")){
                    severities.remove("SOFT_ALERT");
                }
            }
            if(hardAlertCheckBox.isChecked()){
                severities.add("HARD_ALERT");
            }else {
                if(severities.contains("HARD_ALERT")){
                    severities.remove("HARD_ALERT");
                }
            }
            filterData.put("checkRuleSeverityList", severities);

            // The result is sent by calling the target's onActivityResult directly with the stored
            // request code. The intent only carries the extras.
            Intent intent = new Intent(getActivity(), getTargetFragment().getClass());
            intent.putExtra("filterData", filterData);
            // Apply sends true and reset sends false, both with RESULT_OK. This flag is how the
            // receiver tells them apart.
            intent.putExtra("isFilterApplied", true);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            dismiss();

        }
        catch (Exception e){
            AppLogger.error(logTag, e);
        }

    }

    @OnClick(R.id.btn_Reset)
    void onResetClick(){

        try {

            // Clears every selection on the shared items, so the adapters would show no markers if
            // the lists were shown again.
            for(RSMDepartments department : departments){
                department.setSelected(false);
            }
            for(RSMChecks item : checkRules){
                item.setSelected(false);
            }

            // Reset restores both severities, the same list that apply produces with both boxes
            // ticked.
            severities.clear();
            severities.add("SOFT_ALERT");
            severities.add("HARD_ALERT");

            filterData.put("departmentsList", departments);
            filterData.put("checkRuleSetDataList", checkRules);
            filterData.put("checkRuleSeverityList", severities);

            // Names the summary fragment class directly, where apply uses the target's class.
            // Delivery still goes to getTargetFragment.
            Intent intent = new Intent(getActivity(), RSMTimecardSummaryFragment.class);
            intent.putExtra("filterData", filterData);
            intent.putExtra("isFilterApplied", false);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

            dismiss();

        }
        catch (Exception e){
            AppLogger.error(logTag, e);
        }

    }


    /**
     * Orders departments by name for setupDepartmentList. compare just delegates to
     * compareDepartments.
     */
    public class DepartmentComparator implements Comparator<RSMDepartments> {
        @Override
        public int compare(RSMDepartments lhs, RSMDepartments rhs) {
            return compareDepartments(lhs, rhs);
        }

        public int compareDepartments(RSMDepartments lhs, RSMDepartments rhs) {
            return lhs.getDeptName().compareTo(rhs.getDeptName());
        }

    }

    /**
     * Orders check rules by name for setupCheckRuleList, using the same case-sensitive
     * String.compareTo.
     */
    public class CheckRuleComparator implements Comparator<RSMChecks> {
        @Override
        public int compare(RSMChecks lhs, RSMChecks rhs) {
            return compareCheckRules(lhs, rhs);
        }

        public int compareCheckRules(RSMChecks lhs, RSMChecks rhs) {
            return lhs.getCheckRuleName().compareTo(rhs.getCheckRuleName());
        }

    }

}
