/*
 * Turns the associate timecard tab into a launcher for RSMTimecardAssociateDetailsActivity rather
 * than drawing timecard data itself. It runs when the view is created and again when the tab
 * becomes visible. Each time it reads the associate from TempDataStore and, while the static
 * shouldOpenDetails flag is set, starts that activity with week bounds derived from the stored
 * SELECTED_DATE. ASSOCIATE_DATA, ASSOCIATE_MAP and SELECTED_DATE must all be in TempDataStore
 * before the tab shows.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class AssociateTimecardFragment extends PrintOptions {

    private static final String logTag = "$" + AssociateTimecardFragment.class.getSimpleName() + "$";
    // When set, showing this tab opens the associate's timecard details for the selected week
    public static boolean shouldOpenDetails = false;
    private RSMSchActiveUsersData associate;


    /**
     * An instance method that returns a new fragment and leaves its receiver untouched. Arguments
     * stay an empty Bundle, so the label is the only thing passed in.
     */
    public AssociateTimecardFragment newInstance(String screenName){
        AssociateTimecardFragment timecardFragment = new AssociateTimecardFragment();
        timecardFragment.setLabel(screenName);
        Bundle args = new Bundle();
        timecardFragment.setArguments(args);
        return timecardFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.associate_timecard_fragment, container, false);
        View zmLayout = wrapInZoomLayout(view);

        try {
            ButterKnife.bind(this, view);
            // Must come before openTimecardDetails, which dereferences associate. Failures here
            // are logged and the view is still returned.
            associate = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(
                    new TypeToken<RSMSchActiveUsersData>(){}.getType(), "ASSOCIATE_DATA");
            openTimecardDetails();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return zmLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        // isVisible() is false until the fragment has a shown view, so hints that arrive earlier
        // are dropped. The call in onCreateView covers first display.
        if (isVisible()) {
            if(isVisibleToUser) {
                try{
                    openTimecardDetails();
                }catch(Exception e){
                    AppLogger.error(logTag,e);
                }
            }

        }
    }

    /**
     * Only ParseException is handled inside. Anything else, such as a null map or associate,
     * propagates to the caller, which logs it.
     */
    public void openTimecardDetails() throws Exception{

        // The flag is not cleared here, so it triggers again on every later qualifying call.
        if (shouldOpenDetails) {
            Intent in = new Intent(context, RSMTimecardAssociateDetailsActivity.class);

            Bundle bundle = new Bundle();

            // Keyed by Integer person id. An associate absent from the map gives null, which is
            // still put into the extras.
            Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP");
            RSMSchActiveUsersData associateObj = associateMap.get(associate.getPersonId());
            try {
                // SELECTED_DATE must be a yyyyMMdd string; if it fails to parse, the catch logs it
                // and no activity starts. The derived week bounds go out in the same pattern.
                Date startDate = DateUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
                Date endDate = DateUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
                bundle.putSerializable("AssociateDetails", associateObj);
                String wkStartDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate);
                String wkEndDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDate);
                bundle.putString("weekStartDate", wkStartDateStr);
                bundle.putString("weekEndDate", wkEndDateStr);
                bundle.putBoolean("IsFromSchedule", true);
                in.putExtras(bundle);
                getActivity().startActivity(in);
            } catch (ParseException e) {
                AppLogger.error(logTag, e);
            }
        }
    }
}
