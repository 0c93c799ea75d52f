/*
 * Connects the activity's layout views to its fields when ButterKnife binds it, and routes taps on
 * the close button to onClickClose; unbind clears the field references again.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

public class RSMAssociateTemplateDetailsTabActivity$$ViewBinder<T extends RSMAssociateTemplateDetailsTabActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup looks the id up in the source and casts it to the field's type, and
        // the quoted field name is used in the error raised when the id is missing or has the
        // wrong type.
        target.mSchTabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mSchTabLayout'"), R.id.tabs, "field 'mSchTabLayout'");
        target.mSchViewPager = finder.castView((View) finder.findRequiredView(source, R.id.tcViewPager, "field 'mSchViewPager'"), R.id.tcViewPager, "field 'mSchViewPager'");
        target.tvUserImage = finder.castView((View) finder.findRequiredView(source, R.id.tvUserImage, "field 'tvUserImage'"), R.id.tvUserImage, "field 'tvUserImage'");
        target.tv_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tvStaffgroup = finder.castView((View) finder.findRequiredView(source, R.id.tvStaffgroup, "field 'tvStaffgroup'"), R.id.tvStaffgroup, "field 'tvStaffgroup'");
        target.tvRotaion = finder.castView((View) finder.findRequiredView(source, R.id.tvRotaion, "field 'tvRotaion'"), R.id.tvRotaion, "field 'tvRotaion'");
        target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
        target.detailsLL = finder.castView((View) finder.findRequiredView(source, R.id.detailsLL, "field 'detailsLL'"), R.id.detailsLL, "field 'detailsLL'");
        ((View)finder.findRequiredView(source,R.id.btn_close,"method 'onClickClose'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickClose();
            }
        });
    }
    /**
     * Only the fields are cleared here; the click listener stays attached to the close button
     * view.
     */
    @Override public void unbind(T target) {
        target.mSchTabLayout = null;
        target.mSchViewPager = null;
        target.tvUserImage = null;
        target.tv_name = null;
        target.tvStaffgroup = null;
        target.tvRotaion = null;
        target.tvDate = null;
        target.detailsLL = null;
    }
}
