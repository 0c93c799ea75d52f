/*
 * Builds a tab page that carries a label and the week's start and end strings in its arguments. On
 * view creation it inflates its layout, wraps it for zooming and reads those strings back into
 * fields.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.reflexisinc.reflexissm41.R;

public class GraphicalViewFragment extends PrintOptions {

    private static final String logTag = "$" + GraphicalViewFragment.class.getSimpleName() + "$";
    private String weekStartDate, weekEndDate;


    /**
     * The label set here is what the schedule details activity shows as this page's tab title. The
     * dates travel in the arguments Bundle so they are still there when the fragment is recreated.
     */
    public static GraphicalViewFragment newInstance(String typeOfSchedule, String weekStartDate, String weekEndDate) {
        GraphicalViewFragment instance = new GraphicalViewFragment();
        instance.setLabel(typeOfSchedule);
        Bundle args = new Bundle();
        args.putString("WEEK_START_DATE", weekStartDate);
        args.putString("WEEK_END_DATE", weekEndDate);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View container1 = inflater.inflate(R.layout.advertise_shift_fragment, container, false);
        // Binding targets the inner inflated view, while the zoom wrapper is what gets returned to
        // the framework.
        View view = wrapInZoomLayout(container1);
        try {
            ButterKnife.bind(this, container1);
            Bundle args = getArguments();
            if (args != null) {
                weekStartDate = args.getString("WEEK_START_DATE");
                weekEndDate = args.getString("WEEK_END_DATE");
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return view;
    }
}
