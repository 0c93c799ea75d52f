/*
 * Shows a list of staff groups passed in by the caller, lets the user tick groups, and returns the
 * choice to the caller. onCreate inflates the layout, binds the views, configures the list and
 * reads the serialized group list from the intent, then setUpStaffGroupList wraps that list in the
 * adapter. Every button handler works on the adapter's groups. Apply and Reset hand the whole list
 * back with result code 123 and an IS_FILTER_APPLIED flag; Clear only unticks every group in
 * place; Cancel finishes without setting a result.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.openshifts.phone.adapter.StaffGroupAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class RSMOpenShiftFilterActivity extends RSMSuperActivity {

    /**
     * Log tag wrapped in dollar signs, giving "$RSMOpenShiftFilterActivity$".
     */
    private static final String logTag = "$" + RSMOpenShiftFilterActivity.class.getSimpleName() + "$";

    @Bind(R.id.rv_staff_group_list)
    RecyclerView rvStaffGrpList;
    @Bind(R.id.btn_Cancel)
    TextView btnCancel;
    @Bind(R.id.btn_apply)
    TextView btnApply;
    @Bind(R.id.btn_Clear)
    TextView btnClear;
    @Bind(R.id.btn_Reset)
    TextView btnReset;

    private StaffGroupAdapter adapter;
    /**
     * Group list read from the intent extras; it stays null when the intent carries no extras, and
     * the adapter is built with it either way.
     */
    private ArrayList<RSMStaffGroupData> staffGroupList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The content view must be set before ButterKnife.bind, which looks the bound views up in
        // it; wrapWithZoom comes from the superclass and its result is cast to ContentView.
        setContentView((ContentView) wrapWithZoom(li.inflate(R.layout.activity_rsmopen_shift_filter, null, false)));
        // Any exception from binding, reading extras or building the adapter is logged instead of
        // ending the activity, and the remaining steps in the block are skipped.
        try {
            ButterKnife.bind(this);// Bind the views
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RSMOpenShiftFilterActivity.this);
            rvStaffGrpList.setLayoutManager(linearLayoutManager);
            rvStaffGrpList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            rvStaffGrpList.setItemAnimator(new DefaultItemAnimator());
            //get the intent
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // The extra is expected to hold a serialized ArrayList of RSMStaffGroupData and is
                // cast without a type check.
                staffGroupList = (ArrayList<RSMStaffGroupData>) b.getSerializable("STAFF_GROUP_LIST");
            }
            setUpStaffGroupList();  //create the adapter and set it to the recycler view

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Creates the staff group adapter and sets it to the list.
     */
    public void setUpStaffGroupList() throws Exception {

        //set adapter
        adapter = new StaffGroupAdapter(staffGroupList);
        rvStaffGrpList.setAdapter(adapter);
    }

    @OnClick(R.id.btn_apply)
    public void onApplyClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        boolean isFilterApplied = false;

        // Stops at the first ticked group: for groups [A unticked, B ticked, C ticked] the flag is
        // set at B and C is never checked. An empty list leaves the flag false.
        for (RSMStaffGroupData groupData : adapter.getStaffGroups()) {
            if (groupData.isSelected()) {
                isFilterApplied = true;
                break;
            }
        }

        bundle.putBoolean("IS_FILTER_APPLIED", isFilterApplied);
        // The whole list goes back, ticked and unticked groups alike, so the caller has to read
        // each group's selected state to learn the choice.
        bundle.putSerializable("SELECTED_STAFF_GRP", adapter.getStaffGroups());
        intent.putExtras(bundle);
        // Code 123 is also used by onResetClick; Apply with no group ticked returns the same flag
        // and selection states as Reset.
        setResult(123, intent);
        finish();
    }

    @OnClick(R.id.btn_Clear)
    public void onClearClick() {

        for (RSMStaffGroupData staffGroupData : adapter.getStaffGroups()) {
            staffGroupData.setSelected(false);
        }
        // Selection lives in the data objects, so the adapter must be told to redraw; the screen
        // stays open and nothing is returned until Apply or Reset.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_Reset)
    public void onResetClick() {

        // set all the objects to unselected
        for (RSMStaffGroupData staffGroupData : adapter.getStaffGroups()) {
            // Unlike Clear, Reset also returns at once, with the flag forced to false.
            staffGroupData.setSelected(false);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTED_STAFF_GRP", adapter.getStaffGroups());
        bundle.putBoolean("IS_FILTER_APPLIED", false);
        intent.putExtras(bundle);
        setResult(123, intent);
        finish();
    }

    @OnClick(R.id.btn_Cancel)
    public void onCancel() {
        // setResult is never called here, so the caller gets Android's default canceled result
        // with no extras.
        finish();
    }
}
