/*
 * Shows the punches of one timecard as a list, with a message view in place of the list when there
 * is nothing to show. newInstance packs the timecard, the active-users data and the week start
 * date into the argument bundle, and onCreateView binds the views and reads those values back into
 * fields. onActivityCreated runs after onCreateView and picks which view is visible; when a
 * timecard is present it calls loadErrorDetails. That method flattens the punches of every shift
 * into one list, stamps each punch with its shift's date, and hands the list to a
 * TimecardPunchAdapter.
 */
package com.valmeza.android.storemanager.timecard.error_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.TimecardPunchAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardShiftsData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class shows punch error details summary info screen
 */

public class RSMManagerSummaryErrorDetailsFragment extends PrintOptions {
    @Bind(R.id.errorViewList)
    RecyclerView errorViewList;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    private static final String TAG = "$" + RSMManagerSummaryErrorDetailsFragment.class.getSimpleName() + "$";

    private RSMTimecardDetailsData timecardDetails;
    private RSMSchActiveUsersData schActiveUsersData;
    private String weekStartDate;

    /**
     * The bundle keys written here must match those read in onCreateView; the schedule data
     * travels under the key mSchAdvData. The title is passed through setLabel, not the bundle.
     */
    public static RSMManagerSummaryErrorDetailsFragment newInstance(final String title, RSMTimecardDetailsData timecardDetails, RSMSchActiveUsersData schActiveUsersData,String weekStartDate) {
        RSMManagerSummaryErrorDetailsFragment fragment = new RSMManagerSummaryErrorDetailsFragment();
        fragment.setLabel(title);
        Bundle arguments = new Bundle();
        arguments.putSerializable("timecardDetails", timecardDetails);
        arguments.putSerializable("mSchAdvData", schActiveUsersData);
        arguments.putSerializable("weekStartDate",weekStartDate);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timecard_error_list_details_fragment, container, false);
        // Views are bound from the inner layout, while the zoom wrapper is what gets returned to
        // the framework.
        View rootView = wrapInZoomLayout(view);
        try {
            // An exception while binding or reading arguments is only logged, and the wrapped view
            // is still returned.
            ButterKnife.bind(this, view);
            Bundle arg = getArguments();
            errorViewList.setLayoutManager(new LinearLayoutManager(context));
            timecardDetails = (RSMTimecardDetailsData) arg.getSerializable("timecardDetails");
            schActiveUsersData = (RSMSchActiveUsersData) arg.getSerializable("mSchAdvData");
            weekStartDate = (String) arg.getSerializable("weekStartDate");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            // Without a timecard only the message view is shown, loadErrorDetails is not called
            // and no adapter is set.
            if (timecardDetails!= null) {
                errorViewList.setVisibility(View.VISIBLE);
                errorMsgTV.setVisibility(View.GONE);
                loadErrorDetails(timecardDetails);
            } else {
                errorViewList.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Example: two shifts with two and zero punches give a two-item list, and both punches get the
     * first shift's date as punch date and shift date. The punch objects are changed in place, so
     * the passed timecard holds the new dates too. Exceptions propagate to the caller's catch.
     */
    public void loadErrorDetails(RSMTimecardDetailsData timecardDetails) throws Exception {
        List<RSMTimecardPunchData> punchList=new ArrayList<RSMTimecardPunchData>();
        // If shifts exist but none has punches, the list view is still shown with an empty
        // adapter. The message appears only when the shift list is null or empty.
        if (timecardDetails.getShifts() != null && timecardDetails.getShifts().size() > 0) {
            for(int i=0;i<timecardDetails.getShifts().size();i++){
                if(timecardDetails.getShifts().get(i).getPunches()!=null && timecardDetails.getShifts().get(i).getPunches().size()>0){
                    for(int j=0;j<timecardDetails.getShifts().get(i).getPunches().size();j++){
                        // This overwrites whatever punch date the punch already had with its
                        // shift's date.
                        timecardDetails.getShifts().get(i).getPunches().get(j).setPunchDate(timecardDetails.getShifts().get(i).getShiftDate());
                        timecardDetails.getShifts().get(i).getPunches().get(j).setShiftDate(timecardDetails.getShifts().get(i).getShiftDate());
                        punchList.add(timecardDetails.getShifts().get(i).getPunches().get(j));
                    }
                }
            }
            errorViewList.setVisibility(View.VISIBLE);
            errorMsgTV.setVisibility(View.GONE);
        } else {
            errorViewList.setVisibility(View.GONE);
            errorMsgTV.setVisibility(View.VISIBLE);
        }
        // An adapter is set even for an empty list. It also receives the whole timecard and the
        // values read in onCreateView.
        TimecardPunchAdapter appsAdapter = new TimecardPunchAdapter(context, punchList,timecardDetails, schActiveUsersData,weekStartDate);
        errorViewList.setAdapter(appsAdapter);
    }


}
