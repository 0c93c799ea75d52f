/*
 * Binds the fragment's layout views to its fields and click handlers, and clears those fields
 * again. bind looks up each id in the source view, casts the view to the field's type and stores
 * it on the target. Four buttons also get a debouncing click listener that calls the matching
 * target method; the navigation button gets only a listener.
 */
package com.valmeza.android.storemanager.mystore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMMyStorePhoneFragment$$ViewBinder<T extends RSMMyStorePhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field or method in that error.
        view = finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'");
        target.mSchTabLayout = finder.castView(view, R.id.tabs, "field 'mSchTabLayout'");
        view = finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'");
        target.mSchViewPager = finder.castView(view, R.id.tcViewPager, "field 'mSchViewPager'");
        // The same view is stored in a field and given a listener, so its description names both.
        view = finder.findRequiredView(source, R.id.btn_next_week, "field 'mNextWeekBtn' and method 'onNextWeekClick'");
        target.mNextWeekBtn = finder.castView(view, R.id.btn_next_week, "field 'mNextWeekBtn'");
        // A DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onNextWeekClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_prev_week, "field 'mPrevWeekBtn' and method 'onPrevClickClick'");
        target.mPrevWeekBtn = finder.castView(view, R.id.btn_prev_week, "field 'mPrevWeekBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onPrevClickClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cal_date, "field 'mCalWeekBtn' and method 'onCalDateClick'");
        target.mCalWeekBtn = finder.castView(view, R.id.btn_cal_date, "field 'mCalWeekBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onCalDateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_legend, "field 'btn_legend' and method 'onLegendClick'");
        target.btn_legend = finder.castView(view, R.id.btn_legend, "field 'btn_legend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onLegendClick();
            }
        });
        // No field holds the navigation button; only the handler is bound, and it receives the
        // clicked view.
        view = finder.findRequiredView(source, R.id.ib_nav_lines, "method 'onNavigationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onNavigationClick(v);
            }
        });
    }

    /**
     * Nulls the six fields that bind assigned; the navigation button has no field to clear.
     */
    @Override public void unbind(T target) {
        target.mSchTabLayout = null;
        target.mSchViewPager = null;
        target.mNextWeekBtn = null;
        target.mPrevWeekBtn = null;
        target.mCalWeekBtn = null;
        target.btn_legend = null;
    }
}
