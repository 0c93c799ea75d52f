/*
 * Binds the activity's annotated view fields to views in the inflated layout and wires the close
 * button. bind runs from ButterKnife.bind after setContentView, and unbind clears the same eight
 * fields.
 */
package com.valmeza.android.storemanager.workpattern.shift_template.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftTemplateDetailsTabActivity$$ViewBinder<T extends RSMShiftTemplateDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a missing id fails with the quoted field text instead
     * of leaving the field null. castView then converts the view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvStaffGroup = finder.castView((View) finder.findRequiredView(source, R.id.tvStaffGroup, "field 'tvStaffGroup'"), R.id.tvStaffGroup, "field 'tvStaffGroup'");
        target.tvShiftTime = finder.castView((View) finder.findRequiredView(source, R.id.tvShiftTime, "field 'tvShiftTime'"), R.id.tvShiftTime, "field 'tvShiftTime'");
        target.detailsLL = finder.castView((View) finder.findRequiredView(source, R.id.detailsLL, "field 'detailsLL'"), R.id.detailsLL, "field 'detailsLL'");
        target.mSchTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'"), R.id.tabs, "field 'mSchTabLayout'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession. It
        // routes to the activity's onViewClicked, which finishes the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mSchViewPager = finder.castView((View) finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'"), R.id.tcViewPager, "field 'mSchViewPager'");
        target.alertShiftList = finder.castView((View) finder.findRequiredView(source, R.id.alert_shift_list, "field 'alertShiftList'"), R.id.alert_shift_list, "field 'alertShiftList'");
    }

    /**
     * Nulls only the fields that bind set; the click listener stays attached to the close button's
     * view.
     */
    @Override public void unbind(T target) {
        target.tvName = null;
        target.tvStaffGroup = null;
        target.tvShiftTime = null;
        target.detailsLL = null;
        target.mSchTabLayout = null;
        target.btnClose = null;
        target.mSchViewPager = null;
        target.alertShiftList = null;
    }
}
