/*
 * Binds the five text views of one alternate work location row. bind finds each view by id inside
 * the row's source view, casts it to TextView and stores it in the matching holder field. A
 * missing id makes findRequiredView throw with the quoted field name in the message. unbind sets
 * the same five fields back to null. The holder's constructor calls this binder through
 * ButterKnife.bind, so the fields are set before the adapter's onBindViewHolder ever writes text
 * into them.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMAlternateWorkLocationFragment$RSMAlternateWorkLocationPhoneAdapter$MyViewHolder$$ViewBinder<T extends RSMAlternateWorkLocationFragment.RSMAlternateWorkLocationPhoneAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.decription_tv, "field 'mDecriptionTv'");
        target.mDecriptionTv = finder.castView(view, R.id.decription_tv, "field 'mDecriptionTv'");
        view = finder.findRequiredView(source, R.id.location_tv, "field 'mLocationTv'");
        target.mLocationTv = finder.castView(view, R.id.location_tv, "field 'mLocationTv'");
        view = finder.findRequiredView(source, R.id.effective_dates_tv, "field 'mEffectiveDatesTv'");
        target.mEffectiveDatesTv = finder.castView(view, R.id.effective_dates_tv, "field 'mEffectiveDatesTv'");
        view = finder.findRequiredView(source, R.id.dest_status_tv, "field 'mDestStatusTv'");
        target.mDestStatusTv = finder.castView(view, R.id.dest_status_tv, "field 'mDestStatusTv'");
        view = finder.findRequiredView(source, R.id.location_count, "field 'mLocationCountTv'");
        target.mLocationCountTv = finder.castView(view, R.id.location_count, "field 'mLocationCountTv'");
    }

    /**
     * Clears every field set in bind.
     */
    @Override public void unbind(T target) {
        target.mDecriptionTv = null;
        target.mLocationTv = null;
        target.mEffectiveDatesTv = null;
        target.mDestStatusTv = null;
        target.mLocationCountTv = null;
    }
}
