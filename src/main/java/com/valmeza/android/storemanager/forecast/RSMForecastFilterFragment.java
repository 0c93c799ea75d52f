/*
 * Shows a dialog where the user ticks forecast drivers (metrics) and departments, then hands the
 * choice back to the fragment that opened it. newInstance keeps the caller's lists by reference.
 * onCreateView fills a missing department list from TempDataStore, marks the preselected items,
 * and builds one RecyclerView per list, each with a select-all row whose label shows whether every
 * item is ticked. The select-all, apply and reset handlers all work on the selected flags inside
 * those shared model objects. Apply and Reset report back by calling onActivityResult on the
 * target fragment directly, then dismiss.
 */
package com.valmeza.android.storemanager.forecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.forecast.adapter.DepartmentFilterAdapter;
import com.valmeza.android.storemanager.forecast.adapter.MetricFilterAdapter;
import com.valmeza.android.storemanager.forecast.model.RSMForecastMetricDataModel;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class RSMForecastFilterFragment extends BaseDialogFragment {


    /**
     * Tag passed to AppLogger with every exception caught below; each handler logs and carries on
     * rather than rethrowing.
     */
    private static final String logTag = "$" + RSMForecastFilterFragment.class.getSimpleName() + "$";
    @Bind(R.id.btnFilterClose)
    ImageButton btnFilterClose;
    @Bind(R.id.driverList_RV)
    RecyclerView driverList_RV;
    @Bind(R.id.departmentList_RV)
    RecyclerView departmentList_RV;
    @Bind(R.id.btnFilterApply)
    Button btnFilterApply;
    @Bind(R.id.btnFilterReset)
    Button btnFilterReset;
    /**
     * Set only in newInstance and shared with the caller, not copied, so setSelected on these
     * items changes the caller's objects.
     */
    private List<RSMForecastMetricDataModel> metricList;
    private List<RSMDepartments> departmentList;
    private List<RSMDepartments> selectedDepartments;
    private List<RSMForecastMetricDataModel> selectedMetrics;
    private MetricFilterAdapter driverAdapter;
    private DepartmentFilterAdapter departmentAdapter;
    private Context callerContext;
    /**
     * Created fresh in onCreateView and filled only on a valid Apply, under the keys
     * departmentsList, unSelectedDepartmentsList and driverList; each valid Apply overwrites them.
     */
    private HashMap<String, Object> filterData;
    /**
     * Toggle state for the select-all rows, kept apart from the item flags: both start false even
     * when every item is already ticked, so the first click on a new instance always selects all.
     */
    private boolean allDriversSelected = false;
    private boolean allDepartmentsSelected = false;
    @Bind(R.id.select_all_dept_LL)
    LinearLayout select_all_dept_LL;
    @Bind(R.id.select_all_driver_LL)
    LinearLayout select_all_driver_LL;
    @Bind(R.id.select_all_driver_tv)
    TextView select_all_driver_tv;
    @Bind(R.id.select_all_dept_tv)
    TextView select_all_dept_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forecast_filter_fragment, container, false);
        View rootView = wrapWithZoom(view);

        // The dialog window is pinned to the top end corner and shifted 50 pixels down, since y
        // counts from the top edge under TOP gravity.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = 50;
        getDialog().getWindow().setAttributes(params);
        // Binding uses the inflated layout, not the wrapped root, and must come before the setup
        // calls below, which read the bound views.
        ButterKnife.bind(this, view);

        filterData = new HashMap<>();

        loadDepartments();
        // Applied after loadDepartments, so a list it read from TempDataStore is marked too; only
        // on the first view (driverAdapter still null, so only the model flags change), so a turn
        // keeps the ticks the user changed.
        if (driverAdapter == null)
            applySelections(selectedDepartments, selectedMetrics);
        setupDriverList();
        setupDepartmentList();
        return rootView;
    }

    private void setupDepartmentList() {

        try{
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            departmentList_RV.setLayoutManager(layoutManager);

            departmentList_RV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // The label is R_1000000000581 when any department is unticked; an empty list leaves
            // isSelected true and shows R_1000000000771.
            boolean isSelected = true;
            for(RSMDepartments metricDataModel : departmentList ) {
                if(!metricDataModel.isSelected()){
                    isSelected = false;
                    break;
                }
            }
            if(!isSelected) {
                select_all_dept_tv.setText(getString(R.string.R_1000000000581));
            }
            else {
                select_all_dept_tv.setText(getString(R.string.R_1000000000771));
            }

            // Built after the label from the same list, so rows and label agree on first show; a
            // null departmentList throws in the loop above, the catch logs it and no adapter is
            // set.
            departmentAdapter = new DepartmentFilterAdapter(callerContext, departmentList);
            departmentList_RV.setAdapter(departmentAdapter);
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    private void setupDriverList() {
        try{
            boolean isSelected = true;
            // Same all-ticked check as for departments; a null metricList throws here and leaves
            // driverAdapter null.
            for(RSMForecastMetricDataModel metricDataModel : metricList ) {
                if(!metricDataModel.isSelected()){
                    isSelected = false;
                    break;
                }
            }
            if(!isSelected) {
                select_all_driver_tv.setText(getString(R.string.R_1000000000581));
            }
            else {
                select_all_driver_tv.setText(getString(R.string.R_1000000000771));
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            driverList_RV.setLayoutManager(layoutManager);
            driverList_RV.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            driverAdapter = new MetricFilterAdapter(metricList, callerContext);
            driverList_RV.setAdapter(driverAdapter);
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    public static RSMForecastFilterFragment newInstance(List<RSMForecastMetricDataModel> metricList, List<RSMDepartments> departmentList, List<RSMDepartments> selectedDepartments, List<RSMForecastMetricDataModel> selectedMetrics, Context context){
        RSMForecastFilterFragment fragment = new RSMForecastFilterFragment();
        fragment.metricList = metricList;
        fragment.departmentList = departmentList;
        fragment.selectedDepartments = selectedDepartments;
        fragment.selectedMetrics = selectedMetrics;

        fragment.callerContext = context;
        return fragment;
    }

    private void applySelections(List<RSMDepartments> selectedDepartments, List<RSMForecastMetricDataModel> selectedMetrics) {
        try{
            // Matching is by id with equals in nested loops, costing n*m comparisons, and flags
            // are only set to true, never cleared. Example: departments STORE, A, B with selected
            // B marks B and leaves STORE and A as they were.
            for(RSMDepartments department : departmentList){
                for(RSMDepartments selectedDepartment: selectedDepartments){
                  // A null id in a selected entry throws, and the catch then skips the metric loop
                  // as well.
                  if(selectedDepartment.getDeptId().equals(department.getDeptId())){
                        department.setSelected(true);
                    }
                }
            }
            for(RSMForecastMetricDataModel metric: metricList){
                for(RSMForecastMetricDataModel selectedMetric : selectedMetrics){
                    if(selectedMetric.getMetricId().equals(metric.getMetricId()))
                        metric.setSelected(true);
                }
            }
            // Only driver rows are refreshed here; department rows take their flags when their
            // adapter is built.
            if(driverAdapter!=null)
                driverAdapter.notifyDataSetChanged();
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    private void loadDepartments(){
        try{
            Type departmentType = null;
            RSMDepartments storeDept = new RSMDepartments();
            storeDept.setDeptId("STORE");
            storeDept.setDeptName(getString(R.string.R_1000000000313));
            // A list passed to newInstance is used as is: it is neither sorted nor given a STORE
            // entry.
            if(departmentList == null) {
                departmentType = new TypeToken<List<RSMDepartments>>() {
                }.getType();
                departmentList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(departmentType, "DEPARTMENT_LIST");
                // Sorting by deptName happens before STORE is inserted, so STORE stays at index 0
                // rather than at its alphabetical place.
                RfxCollectionUtils.sort(departmentList, "deptName");
                boolean found = false;
                for(RSMDepartments dept : departmentList){
                    if(dept.getDeptId().equals("STORE")){
                        found = true;
                    }
                }
                if(!found) {
                    departmentList.add(0, storeDept);//department list to add store
                    // Writing the list back means the next read already holds STORE, so the check
                    // above finds it and the entry is added only once.
                    TempDataStore.getInstance().putObject(departmentType, "DEPARTMENT_LIST", departmentList);
                }
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btnFilterClose)
    void onCloseClick(){
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.select_all_driver_LL)
    void onSelectAllDriverClicked(){
        try{
            // Flips the toggle and forces every driver to that value. Example: with two of five
            // ticked and the toggle false, one click ticks all five and shows R_1000000000771; the
            // next click unticks all five.
            allDriversSelected = !allDriversSelected;

            for(RSMForecastMetricDataModel metricDataModel : metricList ){
                metricDataModel.setSelected(allDriversSelected);
            }
            // If driverAdapter is null this throws after the flags have changed; the catch logs it
            // and the label stays as it was.
            driverAdapter.notifyDataSetChanged();

            if(!allDriversSelected){
                select_all_driver_tv.setText(getString(R.string.R_1000000000581));
            }
            else{
                select_all_driver_tv.setText(getString(R.string.R_1000000000771));
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.select_all_dept_LL)
    void onSelectAllDepartmentClicked(){
        try{
            allDepartmentsSelected = !allDepartmentsSelected;

            for(RSMDepartments departmentDataModel : departmentList ){
                departmentDataModel.setSelected(allDepartmentsSelected);
            }
            departmentAdapter.notifyDataSetChanged();

            if(!allDepartmentsSelected){
                select_all_dept_tv.setText(getString(R.string.R_1000000000581));
            }
            else{
                select_all_dept_tv.setText(getString(R.string.R_1000000000771));
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    public void showAlert(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,getString(R.string.R_1000000000527),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.show();
    }

    @OnClick(R.id.btnFilterApply)
    void onApplyClick(){
        try{
            // Selections are read through the adapters; a null adapter throws here and the catch
            // logs it without closing the dialog.
            List<RSMForecastMetricDataModel> metricsList = driverAdapter.getSelectedMetrics();
            List<RSMDepartments> depts = departmentAdapter.getSelectedDepartments();
            List<RSMDepartments> unselectedDepts = departmentAdapter.getUnselectedDepartments();

            // Departments are checked before drivers, so with both empty only the R_1000000000694
            // message is shown; null and empty lists are treated alike.
            if(depts != null && depts.size() > 0) {
                if (metricsList != null && metricsList.size() > 0) {
                    filterData.put("departmentsList", depts);
                    filterData.put("unSelectedDepartmentsList", unselectedDepts);
                    filterData.put("driverList", metricsList);
                    // The intent names RSMForecastFragment but is never started; it only carries
                    // the extras to the target fragment's onActivityResult, called directly with
                    // the target request code and RESULT_OK.
                    Intent intent = new Intent(getActivity(),RSMForecastFragment.class);
                    intent.putExtra("filterData",filterData);
                    intent.putExtra("isFilterApplied",true);
                    // dismiss comes after the callback, so a null target fragment throws first,
                    // the catch logs it, and the dialog stays open.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    dismiss();
                }
                else{
                    //Driver Field not selected
                    showAlert(getString(R.string.R_1000000000696),getString(R.string.R_1000000000695));
                }
            }
            else{
                //Dept not selected
                showAlert(getString(R.string.R_1000000000696),getString(R.string.R_1000000000694));
            }
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btnFilterReset)
    void onResetClick(){
        try{
            // Reset clears every flag in the shared lists first, then sends only
            // isResetFilterApplied, with no filterData, and closes.
            resetFilters();
            Intent intent = new Intent(getActivity(),RSMForecastFragment.class);
            intent.putExtra("isResetFilterApplied",true);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dismiss();
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    private void resetFilters() {
        try{
            allDriversSelected = false;
            allDepartmentsSelected = false;
            for(RSMForecastMetricDataModel metricDataModel : metricList ){
                metricDataModel.setSelected(allDriversSelected);
            }
            for(RSMDepartments departmentDataModel : departmentList ){
                departmentDataModel.setSelected(allDepartmentsSelected);
            }
            // Department rows refresh before driver rows; a null departmentAdapter throws here and
            // skips the driver refresh too.
            departmentAdapter.notifyDataSetChanged();
            driverAdapter.notifyDataSetChanged();
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Adapters are removed from the lists and every reference is dropped, including the
        // caller's lists and context, so the dialog keeps none of them after detach.
        driverList_RV.setAdapter(null);
        departmentList_RV.setAdapter(null);
        metricList=null;
        departmentList=null;
        driverAdapter=null;
        departmentAdapter=null;
        callerContext=null;
        filterData=null;

    }
}
