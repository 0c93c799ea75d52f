/*
 * Connects the views of a timecard footer row to the eight fields of
 * RSMTimeCardDetailsPhoneAdapter.DetailsFooterHolder, used by ButterKnife when that holder's
 * constructor calls ButterKnife.bind. bind finds each required id in the row and casts it into its
 * field, and unbind sets the same fields back to null.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

public class RSMTimeCardDetailsPhoneAdapter$DetailsFooterHolder$$ViewBinder<T extends RSMTimeCardDetailsPhoneAdapter.DetailsFooterHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id makes findRequiredView fail with the quoted field description. Unlike the
        // punch row holder, the footer holder's constructor does not catch that failure.
        View view;
        view = finder.findRequiredView(source, R.id.ivType, "field 'ivType'");
        target.ivType = finder.castView(view, R.id.ivType, "field 'ivType'");
        view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tvScheduled, "field 'tvScheduled'");
        target.tvScheduled = finder.castView(view, R.id.tvScheduled, "field 'tvScheduled'");
        view = finder.findRequiredView(source, R.id.tvActual, "field 'tvActual'");
        target.tvActual = finder.castView(view, R.id.tvActual, "field 'tvActual'");
        view = finder.findRequiredView(source, R.id.tvTotalHrs, "field 'tvTotalHrs'");
        target.tvTotalHrs = finder.castView(view, R.id.tvTotalHrs, "field 'tvTotalHrs'");
        view = finder.findRequiredView(source, R.id.ivAudit, "field 'ivAudit'");
        target.ivAudit = finder.castView(view, R.id.ivAudit, "field 'ivAudit'");
        view = finder.findRequiredView(source, R.id.ivWarning, "field 'ivWarning'");
        target.ivWarning = finder.castView(view, R.id.ivWarning, "field 'ivWarning'");
        view = finder.findRequiredView(source, R.id.timecard_detail_ll, "field 'timecardDetailLl'");
        target.timecardDetailLl = finder.castView(view, R.id.timecard_detail_ll, "field 'timecardDetailLl'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the set of fields that bind assigned.
        target.ivType = null;
        target.tvType = null;
        target.tvScheduled = null;
        target.tvActual = null;
        target.tvTotalHrs = null;
        target.ivAudit = null;
        target.ivWarning = null;
        target.timecardDetailLl = null;
    }
}
