/*
 * Wires an RSMShiftDetailsSwapPhoneAdapter row holder to its layout. bind looks up each of the
 * eleven view ids under source and stores the cast view in the matching holder field, and unbind
 * clears those same fields. The holder's constructor calls ButterKnife.bind, which reaches this
 * class, so every field is set before the click listener there is attached.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMShiftDetailsSwapPhoneAdapter$RSMViewHolder$$ViewBinder<T extends RSMShiftDetailsSwapPhoneAdapter.RSMViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup. findRequiredView fails if the id is missing from the inflated
        // row, and its error message reports the quoted field name, so a layout lacking any of
        // these ids stops binding at that id.
        View view;
        view = finder.findRequiredView(source, R.id.img_associate, "field 'imgAssociate'");
        // castView converts to the field's declared type (ImageView, TextView or LinearLayout) and
        // fails with the same field label if the view has another type.
        target.imgAssociate = finder.castView(view, R.id.img_associate, "field 'imgAssociate'");
        view = finder.findRequiredView(source, R.id.tv_swap_name, "field 'mSwapName'");
        target.mSwapName = finder.castView(view, R.id.tv_swap_name, "field 'mSwapName'");
        view = finder.findRequiredView(source, R.id.tv_swap_date, "field 'mSwapDate'");
        target.mSwapDate = finder.castView(view, R.id.tv_swap_date, "field 'mSwapDate'");
        view = finder.findRequiredView(source, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
        target.tvScheduleTiming = finder.castView(view, R.id.tv_schedule_timing, "field 'tvScheduleTiming'");
        view = finder.findRequiredView(source, R.id.tv_target_name, "field 'mTargetName'");
        target.mTargetName = finder.castView(view, R.id.tv_target_name, "field 'mTargetName'");
        view = finder.findRequiredView(source, R.id.img_target_swap, "field 'mTargetSwapImage'");
        target.mTargetSwapImage = finder.castView(view, R.id.img_target_swap, "field 'mTargetSwapImage'");
        view = finder.findRequiredView(source, R.id.tv_target_name_swap_shift_details, "field 'mTargetSwapShiftDetails'");
        target.mTargetSwapShiftDetails = finder.castView(view, R.id.tv_target_name_swap_shift_details, "field 'mTargetSwapShiftDetails'");
        view = finder.findRequiredView(source, R.id.tv_source_name, "field 'mSourceName'");
        target.mSourceName = finder.castView(view, R.id.tv_source_name, "field 'mSourceName'");
        view = finder.findRequiredView(source, R.id.img_source_swap, "field 'mSourceSwapImage'");
        target.mSourceSwapImage = finder.castView(view, R.id.img_source_swap, "field 'mSourceSwapImage'");
        view = finder.findRequiredView(source, R.id.tv_source_swap_shift_details, "field 'mSourceSwapShiftDetails'");
        target.mSourceSwapShiftDetails = finder.castView(view, R.id.tv_source_swap_shift_details, "field 'mSourceSwapShiftDetails'");
        view = finder.findRequiredView(source, R.id.llWholeSwapItem, "field 'llWholeSwapItem'");
        target.llWholeSwapItem = finder.castView(view, R.id.llWholeSwapItem, "field 'llWholeSwapItem'");
    }

    @Override
    public void unbind(T target) {
        target.imgAssociate = null;
        target.mSwapName = null;
        target.mSwapDate = null;
        target.tvScheduleTiming = null;
        target.mTargetName = null;
        target.mTargetSwapImage = null;
        target.mTargetSwapShiftDetails = null;
        target.mSourceName = null;
        target.mSourceSwapImage = null;
        target.mSourceSwapShiftDetails = null;
        target.llWholeSwapItem = null;
    }
}
