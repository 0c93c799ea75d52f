/*
 * Connects the four view ids of an RSMShiftDetailsTaskPhoneAdapter row to its holder fields,
 * looking each up as a required view and casting it to the field's type. unbind sets the same four
 * fields back to null.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsTaskPhoneAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsTaskPhoneAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, and its message names the quoted field.
        view = finder.findRequiredView(source, R.id.ivBullets, "field 'ivBullets'");
        target.ivBullets = finder.castView(view, R.id.ivBullets, "field 'ivBullets'");
        view = finder.findRequiredView(source, R.id.tvTaskTiming, "field 'tvTaskTiming'");
        target.tvTaskTiming = finder.castView(view, R.id.tvTaskTiming, "field 'tvTaskTiming'");
        view = finder.findRequiredView(source, R.id.tvTaskType, "field 'tvTaskType'");
        target.tvTaskType = finder.castView(view, R.id.tvTaskType, "field 'tvTaskType'");
        view = finder.findRequiredView(source, R.id.ivMealBreak, "field 'ivMealBreak'");
        target.ivMealBreak = finder.castView(view, R.id.ivMealBreak, "field 'ivMealBreak'");
    }

    @Override
    public void unbind(T target) {
        target.ivBullets = null;
        target.tvTaskTiming = null;
        target.tvTaskType = null;
        target.ivMealBreak = null;
    }
}
