/*
 * Binds the open-shifts screen's views and clicks to an RSMOpenShiftsPhoneActivity. bind looks up
 * each view by id in the source, casts it and stores it in the matching field of the target. It
 * attaches debounced click listeners to the filter, add and back buttons, each forwarding to one
 * handler method. unbind clears the same fields afterwards.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMOpenShiftsPhoneActivity$$ViewBinder<T extends RSMOpenShiftsPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the layout; the quoted description
        // names the field in that error, so a missing view fails at bind time rather than as a
        // later null field.
        target.rvOpenShiftList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_openShift_list, "field 'rvOpenShiftList'"), R.id.rv_openShift_list, "field 'rvOpenShiftList'");
        target.tvWeekHeading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_week_heading, "field 'tvWeekHeading'"), R.id.tv_week_heading, "field 'tvWeekHeading'");
        target.openShiftErr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.openShiftErr, "field 'openShiftErr'"), R.id.openShiftErr, "field 'openShiftErr'");
        // The filter view is looked up once and reused both for the btnFilter field and for its
        // click listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onFilterClick'");
        target.btnFilter = (ImageButton) finder.castView(view, R.id.btn_filter, "field 'btnFilter'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another,
        // so a fast double tap calls onFilterClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_add_opneShift, "field 'addOpenShiftIB' and method 'onAddOpenShiftClick'");
        target.addOpenShiftIB = (ImageButton) finder.castView(view, R.id.btn_add_opneShift, "field 'addOpenShiftIB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddOpenShiftClick();
            }
        });
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.clOpenShift = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.openshift_CoordinatorLayout, "field 'clOpenShift'"), R.id.openshift_CoordinatorLayout, "field 'clOpenShift'");
        // The back button has a listener but no field, so unbind has nothing of it to clear.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onBackButtonPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonPressed();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rvOpenShiftList = null;
        target.tvWeekHeading = null;
        target.openShiftErr = null;
        target.btnFilter = null;
        target.addOpenShiftIB = null;
        target.swipeRefreshLayout = null;
        target.clOpenShift = null;
    }
}
