/*
 * Binds the activity's tab layout and view pager fields to views looked up by id, and routes
 * clicks on the close button to onCloseIconClick through a debouncing listener; unbind clears only
 * the two fields and leaves the click listener in place.
 */
package com.valmeza.android.storemanager.preplan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.reflexisinc.reflexissm41.R;

public class RSMAddLocalTaskActivity$$ViewBinder<T extends RSMAddLocalTaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field in that failure message.
        view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
        target.mSchTabLayout = finder.<TabLayout>castView(view, R.id.tabs, "field 'mSchTabLayout'");
        view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
        target.mSchViewPager = finder.<RSMCustomViewPager>castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
        view = finder.findRequiredView(source, R.id.close_ib, "method 'onCloseIconClick'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap closes the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onCloseIconClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mSchTabLayout = null;
        target.mSchViewPager = null;
    }
}
