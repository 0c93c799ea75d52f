/*
 * Connects the add-request screen's layout to its activity. bind looks up five views by id in
 * source, casts each one and stores it in the target's field. The Cancel and Submit views also get
 * click listeners that call onCancelClick and onSubmitClick. unbind clears the same five fields.
 */
package com.valmeza.android.storemanager.requestcalendar.add_request_phone;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;

public class RSMAddRequestsActivityPhone$$ViewBinder<T extends RSMAddRequestsActivityPhone> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: when the id is absent, the lookup fails, and the quoted text
        // names the field or method that needed the view.
        view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
        target.mSchTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
        view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
        target.mSchViewPager = (ViewPager) finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
        view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClick'");
        target.btnCancel = (TextView) finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, so a double tap calls onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onCancelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitClick'");
        target.btnSubmit = (TextView) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
        // The same debouncing applies to Submit, so a quick double tap forwards onSubmitClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onSubmitClick();
            }
        });
        view = finder.findRequiredView(source, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.reqCoordinatorLayout, "field 'mCoordinatorLayout'");
    }

    @Override public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on their views.
        target.mSchTabLayout = null;
        target.mSchViewPager = null;
        target.btnCancel = null;
        target.btnSubmit = null;
        target.mCoordinatorLayout = null;
    }
}
