/*
 * Shows a small dialog where the user picks one group-by key (Department, StaffGroup, JobCode) and
 * one sort key (Seniority, Performance_Rating, Alphabetical, Full_Timer, Custom), then reports the
 * choice to the fragment that opened it. The opener passes the current keys through the
 * constructor; onCreateView binds the views, pins the dialog near the top right and checks the
 * matching buttons. The two check handlers keep each set of buttons mutually exclusive and record
 * the picked key in groupBy or sortType. Apply sends those keys and Reset sends fixed defaults,
 * both through the target fragment's onActivityResult, while Close just dismisses.
 */
package com.valmeza.android.storemanager.timecard.sort;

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
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.timecard.RSMTimecardPayRollReleaseFragment;
import com.valmeza.android.storemanager.timecard.RSMTimecardSummaryFragment;
import com.reflexisinc.reflexissm41.R;

@SuppressLint("ValidFragment")
public class RSMTimecardManagerSummarySortPopup extends BaseDialogFragment
{
    /**
     * Resolves to "$RSMTimecardManagerSummarySortPopup$", the tag every error in this popup is
     * logged under.
     */
    private static final String logTag = "$"+RSMTimecardManagerSummarySortPopup.class.getSimpleName()+"$";
    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and are null before it
     * runs.
     */
    @Bind(R.id.btn_Reset)
    Button btn_Reset;
    @Bind(R.id.btn_Apply)
    Button btn_Apply;
    @Bind(R.id.departmentRadioBtn)
    RadioButton departmentRadioBtn;
    @Bind(R.id.staffGroupRadioBtn)
    RadioButton staffGroupRadioBtn;
    @Bind(R.id.jobCodeRadioBtn)
    RadioButton jobCodeRadioBtn;

    @Bind(R.id.seniortyRadioBtn)
    RadioButton seniortyRadioBtn;
    @Bind(R.id.performanceRatingRadioBtn)
    RadioButton performanceRatingRadioBtn;
    @Bind(R.id.aplhabeticalRadioBtn)
    RadioButton aplhabeticalRadioBtn;
    @Bind(R.id.fullTimersRadioBtn)
    RadioButton fullTimersRadioBtn;
    @Bind(R.id.customRadioBtn)
    RadioButton customRadioBtn;
    @Bind(R.id.custom_sort_recycler_view)
    RecyclerView custom_sort_recycler_view;

    /**
     * Hold the keys Apply sends back; besides the constructor, they change only when a matching
     * button becomes checked.
     */
    private String sortType = "";
    private String groupBy = "";
    /**
     * Chooses which fragment class Apply and Reset name in their result intent; the extras are the
     * same either way.
     */
    private boolean isSummary;

    /**
     * Used when the system recreates the dialog; an instance built this way has isSummary false
     * and empty keys, so nothing is preselected.
     */
    public RSMTimecardManagerSummarySortPopup() {
    }

    /**
     * groupby and sortby should be keys tested in onCreateView; any other non-null value checks no
     * button but is still returned by Apply unless the user picks one.
     */
    public RSMTimecardManagerSummarySortPopup(boolean isSummary, String groupby, String sortby) {
        this.isSummary = isSummary;
        this.groupBy = groupby;
        this.sortType = sortby;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tiemcard_summary_sort_popup, container, false);
        // The dialog shows the wrapped view, but bind below runs against the inner inflated view,
        // where the ids live.
        View wrappedView = wrapWithZoom(view);
        try
        {
            ButterKnife.bind(this, view);
            final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Places the dialog at the top right; a verticalMargin of 0.05 shifts it down by 5% of
            // the available height.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.verticalMargin = 0.05f;
            getDialog().getWindow().setAttributes(params);

            // Checking a button here fires setCheckGroupBy, which stores the same key and unchecks
            // the others; a null key makes equals throw, which the catch logs, leaving every
            // button unchecked.
            if(groupBy.equals("Department")){
                departmentRadioBtn.setChecked(true);
            }else if(groupBy.equals("StaffGroup")){
                staffGroupRadioBtn.setChecked(true);
            }else if(groupBy.equals("JobCode")){
                jobCodeRadioBtn.setChecked(true);
            }

            // The same applies to the sort key through setCheckSortBy; an unrecognised key checks
            // nothing.
            if(sortType.equals("Seniority")){
                seniortyRadioBtn.setChecked(true);
            }else if(sortType.equals("Performance_Rating")){
                performanceRatingRadioBtn.setChecked(true);
            }else if(sortType.equals("Alphabetical")){
                aplhabeticalRadioBtn.setChecked(true);
            }else if(sortType.equals("Full_Timer")){
                fullTimersRadioBtn.setChecked(true);
            }else if(sortType.equals("Custom")){
                customRadioBtn.setChecked(true);
            }
        }
        catch(Exception e)
        {
            AppLogger.error(logTag,e);
        }
        return wrappedView;
    }

    /**
     * Called for both checking and unchecking, but only a newly checked button acts: it unchecks
     * the other four and stores its key. Each setChecked(false) calls this method again for that
     * button, which does nothing because it is now unchecked, so the calls stop after one level.
     */
    @OnCheckedChanged({R.id.seniortyRadioBtn, R.id.performanceRatingRadioBtn,
            R.id.aplhabeticalRadioBtn, R.id.fullTimersRadioBtn, R.id.customRadioBtn})
    void setCheckSortBy(RadioButton radioButton){
        try {
            boolean isChecked = radioButton.isChecked();
            switch (radioButton.getId()){
                case R.id.seniortyRadioBtn:{
                    if(isChecked){
                        performanceRatingRadioBtn.setChecked(false);
                        aplhabeticalRadioBtn.setChecked(false);
                        fullTimersRadioBtn.setChecked(false);
                        customRadioBtn.setChecked(false);
                        sortType = "Seniority";
                    }
                }
                break;
                case R.id.performanceRatingRadioBtn:{
                    if(isChecked){
                        seniortyRadioBtn.setChecked(false);
                        aplhabeticalRadioBtn.setChecked(false);
                        fullTimersRadioBtn.setChecked(false);
                        customRadioBtn.setChecked(false);
                        sortType = "Performance_Rating";
                    }
                }
                break;
                case R.id.aplhabeticalRadioBtn:{
                    if(isChecked){
                        seniortyRadioBtn.setChecked(false);
                        performanceRatingRadioBtn.setChecked(false);
                        fullTimersRadioBtn.setChecked(false);
                        customRadioBtn.setChecked(false);
                        sortType = "Alphabetical";
                    }
                }
                break;
                // Example: with Seniority checked, tapping Full Timers unchecks Seniority (its own
                // call does nothing) and sets sortType to "Full_Timer".
                case R.id.fullTimersRadioBtn:{
                    if(isChecked){
                        seniortyRadioBtn.setChecked(false);
                        performanceRatingRadioBtn.setChecked(false);
                        aplhabeticalRadioBtn.setChecked(false);
                        customRadioBtn.setChecked(false);
                        sortType = "Full_Timer";
                    }
                }
                break;
                case R.id.customRadioBtn:{
                    if(isChecked){
                        seniortyRadioBtn.setChecked(false);
                        performanceRatingRadioBtn.setChecked(false);
                        aplhabeticalRadioBtn.setChecked(false);
                        fullTimersRadioBtn.setChecked(false);
                        sortType = "Custom";
                    }
                }
                break;
            }

        }catch (Exception e) {
            AppLogger.error(logTag,e);
        }

    }


    /**
     * Follows the same rule as setCheckSortBy for the three group-by buttons; unchecking changes
     * nothing, so groupBy keeps the last checked key.
     */
    @OnCheckedChanged({R.id.departmentRadioBtn, R.id.staffGroupRadioBtn, R.id.jobCodeRadioBtn})
    void setCheckGroupBy(RadioButton radioButton){
        try {
            boolean isChecked = radioButton.isChecked();
            switch (radioButton.getId()){
                case R.id.departmentRadioBtn:{
                    if(isChecked){
                        staffGroupRadioBtn.setChecked(false);
                        jobCodeRadioBtn.setChecked(false);
                        groupBy = "Department";
                    }
                }
                break;
                case R.id.staffGroupRadioBtn:{
                    if(isChecked){
                        departmentRadioBtn.setChecked(false);
                        jobCodeRadioBtn.setChecked(false);
                        groupBy = "StaffGroup";
                    }
                }
                break;
                case R.id.jobCodeRadioBtn:{
                    if(isChecked){
                        staffGroupRadioBtn.setChecked(false);
                        departmentRadioBtn.setChecked(false);
                        groupBy = "JobCode";
                    }
                }
                break;
            }

        }catch (Exception e) {
            AppLogger.error(logTag,e);
        }

    }



    /**
     * Sends the current keys with isSortApplied true to the target fragment under the request code
     * it was registered with, then closes.
     */
    @OnClick(R.id.btn_Apply)
    void onapplyClick()
    {
        try
        {
            if(isSummary) {
                Intent returnIntent = new Intent(getActivity(), RSMTimecardSummaryFragment.class);
                returnIntent.putExtra("sortType", sortType);
                returnIntent.putExtra("sortGroupBy", groupBy);
                returnIntent.putExtra("isSortApplied", true);
                // With no target fragment set this throws before dismiss, so the error is logged
                // and the dialog stays open.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                dismiss();
            }else{
                Intent returnIntent = new Intent(getActivity(), RSMTimecardPayRollReleaseFragment.class);
                returnIntent.putExtra("sortType", sortType);
                returnIntent.putExtra("sortGroupBy", groupBy);
                returnIntent.putExtra("isSortApplied", true);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                dismiss();
            }
        }
        catch(Exception e)
        {
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Sends Alphabetical and Department with isSortApplied false, leaving the popup's own groupBy
     * and sortType unchanged; the receiver gets RESULT_OK either way.
     */
    @OnClick(R.id.btn_Reset)
    void onResetClick()
    {
        try
        {
            if(isSummary) {
                Intent returnIntent = new Intent(getActivity(), RSMTimecardSummaryFragment.class);
                returnIntent.putExtra("sortType", "Alphabetical");
                returnIntent.putExtra("sortGroupBy", "Department");
                returnIntent.putExtra("isSortApplied", false);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                dismiss();
            }else{
                Intent returnIntent = new Intent(getActivity(), RSMTimecardPayRollReleaseFragment.class);
                returnIntent.putExtra("sortType", "Alphabetical");
                returnIntent.putExtra("sortGroupBy", "Department");
                returnIntent.putExtra("isSortApplied", false);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                dismiss();
            }
        }
        catch(Exception e)
        {
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Closes without calling the target fragment, so the target receives no result.
     */
    @OnClick(R.id.closeButton)
    void onCloseClick()
    {
        dismiss();
    }
}
