/*
 * Connects the filter dialog's layout to its fragment. bind looks up each required view by id in
 * the source, casts it to the declared field type and stores it on the target. For the five
 * clickable views it also installs a click listener that calls the matching handler on the
 * fragment. unbind clears only those same nine fields and leaves the listeners on the views, so it
 * must run after bind to leave the fragment holding no views once the layout is gone.
 */
package com.valmeza.android.storemanager.forecast;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMForecastFilterFragment$$ViewBinder<T extends com.valmeza.android.storemanager.forecast.RSMForecastFilterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every view bound here must exist in it; the same view object is reused for
        // the cast and for the listener.
        view = (View) finder.findRequiredView(source, R.id.btnFilterClose, "field 'btnFilterClose' and method 'onCloseClick'");
        target.btnFilterClose = (ImageButton) finder.castView(view, R.id.btnFilterClose, "field 'btnFilterClose'");
        // DebouncingOnClickListener ignores a click that comes before the previous debounced click
        // has been re-enabled on the main thread, so a fast double tap runs onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // Views with no click handler are looked up and cast in one expression, since nothing else
        // is done with them.
        target.driverList_RV = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.driverList_RV, "field 'driverList_RV'"), R.id.driverList_RV, "field 'driverList_RV'");
        target.departmentList_RV = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.departmentList_RV, "field 'departmentList_RV'"), R.id.departmentList_RV, "field 'departmentList_RV'");
        view = (View) finder.findRequiredView(source, R.id.select_all_dept_LL, "field 'select_all_dept_LL' and method 'onSelectAllDepartmentClicked'");
        target.select_all_dept_LL = (LinearLayout) finder.castView(view, R.id.select_all_dept_LL, "field 'select_all_dept_LL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllDepartmentClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.select_all_driver_LL, "field 'select_all_driver_LL' and method 'onSelectAllDriverClicked'");
        target.select_all_driver_LL = (LinearLayout) finder.castView(view, R.id.select_all_driver_LL, "field 'select_all_driver_LL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllDriverClicked();
            }
        });
        // Apply and Reset both dismiss the dialog; the debouncing is shared by all such listeners,
        // so a quick second tap on the other button in the same frame is dropped.
        view = (View) finder.findRequiredView(source, R.id.btnFilterApply, "field 'btnFilterApply' and method 'onApplyClick'");
        target.btnFilterApply = (Button) finder.castView(view, R.id.btnFilterApply, "field 'btnFilterApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnFilterReset, "field 'btnFilterReset' and method 'onResetClick'");
        target.btnFilterReset = (Button) finder.castView(view, R.id.btnFilterReset, "field 'btnFilterReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetClick();
            }
        });
        target.select_all_driver_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_all_driver_tv, "field 'select_all_driver_tv'"), R.id.select_all_driver_tv, "field 'select_all_driver_tv'");
        target.select_all_dept_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_all_dept_tv, "field 'select_all_dept_tv'"), R.id.select_all_dept_tv, "field 'select_all_dept_tv'");
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listeners stay on the views and keep a reference to
        // the target until those views are released.
        target.btnFilterClose = null;
        target.driverList_RV = null;
        target.departmentList_RV = null;
        target.select_all_dept_LL = null;
        target.select_all_driver_LL = null;
        target.btnFilterApply = null;
        target.btnFilterReset = null;
        target.select_all_driver_tv = null;
        target.select_all_dept_tv = null;
    }
}
